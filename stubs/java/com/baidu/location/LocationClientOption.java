// Stand-in for the location SDK's options: the values a LocationClient is started with.
package com.baidu.location;

public class LocationClientOption {
	/**
	 * No code here reads timeOut, while the SDK's client stops waiting for a fix after it.
	 */
	int timeOut;
	String coorType;
	String addrType;
	String prodName;

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Any address type ("detail") asks for city and address along with the position. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
