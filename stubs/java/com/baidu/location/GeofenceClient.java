// Stands in for the Baidu location SDK's GeofenceClient. There is no location service, so no geofence
// is ever entered or left.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

	public GeofenceClient(Context context) {
	}
}
