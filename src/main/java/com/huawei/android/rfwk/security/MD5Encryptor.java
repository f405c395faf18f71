package com.huawei.android.rfwk.security;

import com.huawei.android.rfwk.utils.Log;

import java.security.MessageDigest;

public class MD5Encryptor {

	private final String TAG = getClass().getSimpleName();
	private static MD5Encryptor md5Encryptor;

	/**
	 * Devuelve una instancia de MD5Encryptor.
	 * @return una instancia de MD5Encryptor.
	 */
	public static MD5Encryptor getInstance() {
		// The instance is created on the first call and reused. It keeps no per-call state.
		if(md5Encryptor == null) {
			md5Encryptor = new MD5Encryptor();
		}
		return md5Encryptor;
	}

	/**
	 * Devuelve una cadena de caracteres encryptada con MD5.
	 * @param textToEncrypt Lo que se quiere encryptar.
	 * @return Una cadena de caracteres encryptada con MD5.
	 */
	public String MD5(String textToEncrypt) {
		String md5string = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuffer sb = new StringBuffer();
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on that charset.
			byte[] buf = textToEncrypt.getBytes();
			byte[] md5 = md.digest(buf);
			for (int i = 0; i < md5.length; i++) {
				// Prefixing "0" and keeping the last two characters pads each byte to two hex
				// digits, e.g. 0x0a gives "0a". The result is 32 lowercase hex characters, or null
				// on any exception.
				String tmpStr = "0" + Integer.toHexString(md5[i] & 0xff);
				sb.append(tmpStr.substring(tmpStr.length() - 2));
			}
			md5string = sb.toString();
		} catch (Exception e) {
			Log.w(TAG, String.format("Error al intentar encryptar (%s): %s", textToEncrypt, e));
		}
		return md5string;
	}
}
