// Stands in for the Baidu location SDK's LocationClientOption: how a LocationClient should locate.
// The stand-in client never locates, so the options are not kept.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
