// Stands in for the Umeng update SDK's UmengUpdateAgent. There is no update service, so no update is
// ever found or offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
