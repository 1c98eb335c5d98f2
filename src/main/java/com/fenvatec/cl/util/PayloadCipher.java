/*
 * Encrypts strings with DES and returns the ciphertext as lowercase hex. The constructor builds an
 * encrypting and a decrypting cipher from one key. encrypt takes the text's GB2312 bytes,
 * padAndCrypt zero-pads them to whole 8-byte blocks and encrypts them, and each output byte
 * becomes two hex digits.
 */
package com.fenvatec.cl.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class PayloadCipher {
	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	public PayloadCipher(String keyStr) {
		SecretKeySpec secretKey = new SecretKeySpec(keyStr.getBytes(), "DES");
		
		try {
			this.encryptCipher = Cipher.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		
		try {
			this.encryptCipher.init(1, secretKey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		
		try {
			this.decryptCipher = Cipher.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		try {
			this.decryptCipher.init(2, secretKey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	private byte[] padAndCrypt(byte[] data) {
		// Fills the last block with zero bytes: 13 bytes grow to 16 with three zeros, while
		// lengths already a multiple of 8, including 0, pass unchanged. Returns null if the cipher
		// throws.
		if (data.length % 8 != 0) {
			byte[] arrayOfByte = new byte[data.length
					+ (8 - data.length % 8)];
			for (int i = 0; i < data.length; i++)
				arrayOfByte[i] = data[i];

			for (int i = data.length; i < arrayOfByte.length; i++)
				arrayOfByte[i] = 0;

			data = arrayOfByte;
		}
		try {
			return this.encryptCipher.doFinal(data);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;

	}

	public final String encrypt(String paramString) {
		try {
			byte[] arrayOfByte = padAndCrypt(paramString.getBytes("GB2312"));
			int i = arrayOfByte.length;
			StringBuffer hex = new StringBuffer(2 * i);

			for (int j = 0; j < i; j++) {
				int k;
				// Adds 256 to a negative byte to reach 0 to 255, so -1 prints as 'ff'; values
				// under 16 get a leading 0, so 10 prints as '0a'.
				for (k = arrayOfByte[j]; k < 0; k += 256);
				if (k < 16)
					hex.append("0");
				hex.append(Integer.toString(k, 16));
			}
			return hex.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
