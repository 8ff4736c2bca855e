// Stand-in for the location SDK's listener: told of each fix a LocationClient gets.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
