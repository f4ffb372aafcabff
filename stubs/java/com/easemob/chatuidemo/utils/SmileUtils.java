// Stands in for the Easemob demo app's SmileUtils, which turns emoticon codes in a message into pictures.
// The app ships no emoticon pictures, so the text is shown as it is.
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

	public static Spannable getSmiledText(Context context, String text) {
		return new SpannableString(text == null ? "" : text);
	}
}
