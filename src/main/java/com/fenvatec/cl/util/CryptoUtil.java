/*
 * Provides MD5 hex digests of GB2312-encoded text and DES encryption and decryption that carry
 * ciphertext as Base64 text through a hand-written codec. encrypt builds a DES key from the key
 * string's default-charset bytes, encrypts the data's default-charset bytes and Base64-encodes
 * them; decrypt decodes, decrypts and returns an empty string on any failure. The encoder adds a
 * space after every fifteen groups and the decoder skips whitespace, so its output decodes to the
 * same bytes.
 */
package com.fenvatec.cl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CryptoUtil {
	private final static char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	private static byte[] DES_KEY_BYTES = new byte[]{1,2,3,4,5,6,7,8};
    /**
     * 中文表达式
     */
	private static String CHINESE_REGEX = "[\u4e00-\u9fa5]+";
	
	/**
	 * Maps a character to its 6-bit value, e.g. 'a' to 26 and '0' to 52; '=' counts as 0 so padded
	 * groups still decode, and any other character throws.
	 */
	private static int base64Value(char ch) {
		if (ch >= 'A' && ch <= 'Z')
			return ch - 'A';
		if (ch >= 'a' && ch <= 'z')
			return ch - 'a' + 26;
		if (ch >= '0' && ch <= '9')
			return ch - '0' + 26 + 26;
		switch(ch) {
		case '+': return 62;
		case '/': return 63;
		case '=': return 0;
		default:
			throw new RuntimeException("unexpected code: " + ch);
		}
	}

    public final static String md5(String s) {
        MessageDigest mdInst = null;
        try {
        	// 获得MD5摘要算法的 MessageDigest 对象
            mdInst = MessageDigest.getInstance("MD5");

            // 使用指定的字节更新摘要
            mdInst.reset();
            // Hashes the GB2312 bytes of s, so the same text in another encoding gives a different
            // digest.
            mdInst.update(s.getBytes("GB2312"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        // 获得摘要
        byte[] md = mdInst.digest();
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < md.length; i ++) {
        	// Single-digit hex gets a leading zero, e.g. 0x0A becomes "0a", so 16 digest bytes
        	// give 32 characters.
        	if(Integer.toHexString(0xFF & md[i]).length() == 1) {
        		buf.append("0").append(Integer.toHexString(0xFF & md[i]));
        	} else {
        		buf.append(Integer.toHexString(0xFF & md[i]));
        	}
        }
        
        return buf.toString().toLowerCase();
    }
	
	/**
	 * DES 加密，结果为 Base64 文本
	 */
	public static String encrypt(String strdata,String strkey) {
		// Key and data use the platform default charset, which decrypt must match.
		byte[] bkey=strkey.getBytes();
		byte[] data=strdata.getBytes();
		try{
			// The Base64 round trip returns the same key bytes; DESKeySpec uses the first 8 and
			// rejects keys shorter than 8 bytes.
			Key k = createDesKey(base64Decode(base64Encode(bkey)));
		    Cipher cip = Cipher.getInstance("DES");
		    cip.init(Cipher.ENCRYPT_MODE, k);
		    data = cip.doFinal(data);
		}catch(Exception ex){ex.printStackTrace();}
		String result=null;
		try{
			result=base64Encode(data);
		}catch(Exception ex){ex.printStackTrace();}
		return  result;
	}

	private static String base64Encode(byte[] data) {
		int nCount = 0; 
		int totalChar = data.length + 0;

		int nBinaryData = 0;
		StringBuffer encoded = new StringBuffer(data.length * 3 / 2);
		
		// Java 'byte's are signed but we need an unsigned byte, so
		// we use the 'bVal' variable to convert between the two.

		int i = 0;
		int bVal = 0;
		// Packs three unsigned bytes into 24 bits and emits four 6-bit indexes, e.g. 'M','a','n' =
		// 0x4D616E gives "TWFu".
		for (; i < totalChar - 2; i += 3) {
			
			bVal = (int) data[i];
			bVal &= 0xFF;		// convert to unsigned

			nBinaryData = (bVal << 16);

			bVal = (int) data[i + 1];	
			bVal &= 0xFF;		// convert to unsigned			

			nBinaryData |= (bVal << 8);

			bVal = (int) data[i + 2];
			bVal &= 0xFF;		// convert to unsigned
						
			nBinaryData |= bVal;
			encoded.append(BASE64_CHARS[(nBinaryData >> 18) & 0x0003F]);
			encoded.append(BASE64_CHARS[(nBinaryData >> 12) & 0x0003F]);
			encoded.append(BASE64_CHARS[(nBinaryData >> 6) & 0x0003F]);
			encoded.append(BASE64_CHARS[nBinaryData & 0x0003F]);

			// Insert a space after every 15 groups
			if (nCount++ >= 14) { 			
					encoded.append(" ");
					nCount = 0;			
			}
		}
		// Two bytes remain, e.g. after one group of a 5-byte input: their 16 bits fill three
		// characters and '=' pads the fourth.
		if (i == totalChar - 2) {
			bVal = (int) data[i];
			bVal &= 0xFF;
			nBinaryData = (bVal << 16);	

			bVal = (int) data[i + 1];
			bVal &= 0xFF;
			nBinaryData |= (bVal << 8);
			encoded.append(BASE64_CHARS[(nBinaryData >> 18) & 0x0003F]);
			encoded.append(BASE64_CHARS[(nBinaryData >> 12) & 0x0003F]);
			encoded.append(BASE64_CHARS[(nBinaryData >> 6) & 0x0003F]);
			encoded.append("=");
		} else if (i == totalChar - 1) {
			bVal = (int) data[i];
			bVal &= 0xFF;
			nBinaryData = (bVal << 16);	
			encoded.append(BASE64_CHARS[(nBinaryData >> 18) & 0x0003F]);
			encoded.append(BASE64_CHARS[(nBinaryData >> 12) & 0x0003F]);
			encoded.append("==");
		}
		return encoded.toString();
	}

	/**
	 * Reads four characters at a time and writes three bytes, or fewer when '=' ends the group,
	 * after which it returns; each group must have all four characters.
	 */
	private static void decodeBase64Into(String data, OutputStream stream) throws IOException {
		int i = 0;
		int n = data.length();
		while (true) {
			// skip whitespace between groups
			if (i < n && data.charAt(i) <= ' ') {
				i++;
				continue;
			}
			if (i == n)
				return;
			// Rebuilds 24 bits; e.g. "TWE=" gives 0x4D6100, writing 0x4D and 0x61 before stopping
			// at the '=' in the fourth place.
			int bitBuf = (base64Value(data.charAt(i)) << 18) + (base64Value(data.charAt(i + 1)) << 12)
					+ (base64Value(data.charAt(i + 2)) << 6) + base64Value(data.charAt(i + 3));
			stream.write(bitBuf >> 16 & 0xFF);
			if (data.charAt(i + 2) == '=')
				return;
			stream.write(bitBuf >> 8 & 0xFF);
			if (data.charAt(i + 3) == '=')
				return;
			stream.write(bitBuf & 0xFF);
			i += 4;
		}
	}
	
	/**
	 * DES 解密
	 * @param strdata
	 *        加密后的 Base64 数据
	 */
	public static String decrypt(String strdata,String strkey) {
		byte[] data;
		byte[] bkey=strkey.getBytes();
		byte[] decrypted = null;
		try{
			data = base64Decode(strdata);
			Key k = createDesKey(base64Decode(base64Encode(bkey)));
		    Cipher cip = Cipher.getInstance("DES");
		    cip.init(Cipher.DECRYPT_MODE, k);
		    decrypted = cip.doFinal(data);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		// decrypted stays null if any step failed, such as bad Base64 or a padding error, so
		// failures yield ""; bytes are read in the default charset.
		return decrypted==null?"":new String(decrypted);

	}
	
    /**
     * 根据Key生成器
     *
     * @param desKeyData 8位Byte
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    private static Key createDesKey(byte[] desKeyData)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        DESKeySpec desKeySpec = new DESKeySpec(desKeyData);
        // 创建一个密匙工厂，然后用它把KeySpec转换成SecretKey对象。
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key desKey = keyFactory.generateSecret(desKeySpec);
        return desKey;
    }
	
	private static byte[] base64Decode(String data) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try{
			decodeBase64Into(data, stream);
		}catch(IOException ioe) {
			// ByteArrayOutputStream writes do not throw, but the checked IOException must be
			// handled; it is rethrown unchecked.
			throw new RuntimeException();
		}	
		byte decoded[] = stream.toByteArray();
		try {
			stream.close();
			stream = null;
		} catch(IOException ioe) {
			System.err.println("Error while decoding BASE64: " + ioe.toString());
		}
		return decoded;
	}	
}
