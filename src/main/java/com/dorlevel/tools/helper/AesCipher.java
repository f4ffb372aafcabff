/*
 * Encrypts and decrypts UTF-8 text with AES-256 in CBC mode and exchanges the ciphertext as Base64
 * strings. The constructor derives the key and IV once. Each method re-initialises one shared
 * Cipher with that key and IV before it runs, so any instance can decrypt what another produced.
 * Calls on the same instance must not overlap.
 */
package com.dorlevel.tools.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

	private final Cipher cipher;
	private final SecretKeySpec keySpec;
	private AlgorithmParameterSpec ivSpec;

	public AesCipher() throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// The 32-byte key is the SHA-256 digest of a fixed UTF-8 passphrase, so every instance
		// gets the same key.
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update("AES_KEY_PLACEHOLDER".getBytes("UTF-8"));
		byte[] rs = new byte[32];
		System.arraycopy(digest.digest(), 0, rs, 0, 32);
		// The encrypt and decrypt calls both use this one Cipher, and each call runs init first to
		// reset whatever state the previous call left.
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		keySpec = new SecretKeySpec(rs, "AES");
		byte[] iv = new byte[16];
		Arrays.fill(iv, (byte) 0x00);
		ivSpec = new IvParameterSpec(iv);
	}

	public final String encrypt(String strPlain)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		// doFinal pads to a multiple of 16 bytes, so 5 plaintext bytes give 16 ciphertext bytes.
		// Base64.DEFAULT wraps long output with newlines.
		byte[] encrypted = cipher.doFinal(strPlain.getBytes("UTF-8"));
		String encryptedData = new String(Base64.encode(encrypted,
				Base64.DEFAULT), "UTF-8");
		return encryptedData;
	}

	public final String decrypt(String strCrypt)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		byte[] decoded = Base64.decode(strCrypt, Base64.DEFAULT);
		// Input that was not produced with this key and IV usually fails the padding check and
		// throws BadPaddingException.
		byte[] plain = cipher.doFinal(decoded);
		String decryptedData = new String(plain, "UTF-8");
		return decryptedData;
	}
}
