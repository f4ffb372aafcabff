package com.garnerel.common;

import com.dorlevel.tools.helper.AesCipher;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;

/**
 * 加密工具: the AES sign of a request value, and values kept encrypted in the preferences.
 */
public class EncryptUtils {
	private static final EncryptUtils instance = new EncryptUtils();

	public static EncryptUtils getInstance() {
		return instance;
	}

	public String getAESEncryptCode(String plain) {
		try {
			return new AesCipher().encrypt(plain);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			return "";
		}
	}

	public void saveEncryptCode(String key, String plain) {
		PrefsHelper.putString(key, getAESEncryptCode(plain));
	}
}
