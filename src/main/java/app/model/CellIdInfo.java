/*
 * Plain holder for one mobile cell's identity: the cell ID, country, network and location area
 * codes, radio type and a system ID, all printed by toString.
 */
package app.model;

/**
 * @name CellIDInfo
 * 
 */
public class CellIdInfo {

	public String cellId;   	                   // 基站id-cid
	public int mobileCountryCode;               //国家代码 - mcc 
	public int mobileNetworkCode;		 		  //移动网号 - mnc
	public int locationAreaCode;                //位置区域码
	public String radioType; 	//移动的2G/ GPRS, 联通的WCDMA
	public int systemId;

	@Override
	public String toString() {
		return "CellIDInfo [cellId=" + cellId + ", mobileCountryCode="
				+ mobileCountryCode + ", mobileNetworkCode="
				+ mobileNetworkCode + ", locationAreaCode=" + locationAreaCode
				+ ", radioType=" + radioType + ", systemId=" + systemId + "]";
	}

}
