/*
 * Provides hashing helpers, a connectivity check and AES-CBC string encryption with PKCS5 padding.
 * An instance holds one Cipher plus a 32-byte key buffer and a 16-byte IV buffer; every encrypt or
 * decrypt call refills those buffers from the given strings and re-initialises the cipher, so
 * calls on one instance overwrite each other's state. The Simple variants hash the key with SHA256
 * first, generateRandomIV produces hex text usable as the IV string, and ciphertext travels as
 * Base64 text.
 */
package com.syralia.qsrcorelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NetworkUtils {

	Cipher _cx;
	byte[] _key;
	byte[] _iv;
	
	public NetworkUtils() throws NoSuchAlgorithmException, NoSuchPaddingException {
		_cx = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Sized for an AES-256 key and the 16-byte AES block used as IV; encryptDecrypt zero-fills
		// and refills both on every call.
		_key = new byte[32];
		_iv = new byte[16];
	}

	/**
	 * Returns the lowercase hex of the UTF-8 SHA-256 digest, 64 characters, cut to return_length:
	 * 32 keeps the first 16 digest bytes as 32 hex characters, a length above 64 returns all 64,
	 * and a negative one throws from substring.
	 */
	public static String SHA256 (String text, int return_length) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(text.getBytes("UTF-8")); // Change this to "UTF-16" if needed
		byte[] digest = md.digest();

		StringBuffer sb = new StringBuffer();
		for (byte b : digest) {
			sb.append(String.format("%02x", b)); //bytes to hex
		}
		
		int req_length =sb.toString().length();
		if (return_length < req_length) req_length = return_length;
		return sb.toString().substring(0, req_length);
	}
	
	/**
	 * True only for an active network that reports connected; no active network gives false.
	 */
	public static boolean checkIfHasNetwork(Context context) {
        ConnectivityManager cm = 
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                
        return activeNetwork != null && activeNetwork.isConnected();
    }
	
	private String encryptDecrypt(String text, String key, 
			EncryptMode encryptMode, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		String encoded = "";

		// Key and IV bytes longer than the buffers are cut, so a 40-byte key keeps its first 32
		// bytes; shorter ones leave zero bytes at the end, so a 16-byte key still yields a 32-byte
		// AES-256 key ending in 16 zeros.
		int kl = key.getBytes("UTF-8").length;

		if (key.getBytes("UTF-8").length > _key.length) {
			kl = _key.length;
		}

		int skl = secretKey.getBytes("UTF-8").length;
		if (secretKey.getBytes("UTF-8").length > _iv.length) {
			skl = _iv.length;
		}

		// Zero-filling first is needed because the buffers persist between calls: without it a
		// short key would keep trailing bytes from a previous longer one.
		Arrays.fill(_key, (byte) 0);
		Arrays.fill(_iv, (byte) 0);
		System.arraycopy(key.getBytes("UTF-8"), 0, _key, 0, kl);
		System.arraycopy(secretKey.getBytes("UTF-8"), 0, _iv, 0, skl);

		SecretKeySpec keySpec = new SecretKeySpec(_key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(_iv);
		
		if (encryptMode.equals(EncryptMode.ENCRYPT)) {
			_cx.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] results = _cx.doFinal(text.getBytes("UTF-8"));
			encoded = Base64.encodeToString(results, Base64.DEFAULT);
		}

		// Decrypt Base64-decodes the text before doFinal, so it expects what the encrypt branch
		// produced with the same key and IV strings.
		if (encryptMode.equals(EncryptMode.DECRYPT)) {
			_cx.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			byte[] decodedValue = Base64.decode(text.getBytes(), Base64.DEFAULT);
			byte[] decryptedVal = _cx.doFinal(decodedValue);
			encoded = new String(decryptedVal);
		}

		return encoded;
	}
	
	public String decrypt(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		return encryptDecrypt(text, key, EncryptMode.DECRYPT, iv);
	}

	public String decryptSimple(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException {
		// SHA256(key, 32) yields exactly 32 hex characters, which are 32 UTF-8 bytes and fill the
		// key buffer with no zero padding, so a passphrase of any length maps to a full AES-256
		// key.
		return encryptDecrypt(text, SHA256(key, 32), EncryptMode.DECRYPT, iv);
	}
	
	public String encrypt(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		return encryptDecrypt(text, key, EncryptMode.ENCRYPT, iv);
	}

	public String encryptSimple(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException {
		return encryptDecrypt(text, SHA256(key, 32), EncryptMode.ENCRYPT, iv);
	}

	/**
	 * Draws 16 secure random bytes and returns their hex, 32 characters, cut to return_length;
	 * passing 16 gives 16 characters whose UTF-8 bytes exactly fill the IV buffer.
	 */
	public static String generateRandomIV(int return_length) {
		SecureRandom random = new SecureRandom();
		byte bytes[] = new byte[16];
		random.nextBytes(bytes);

		StringBuffer sb = new StringBuffer();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b)); //bytes to hex
		}

		int req_length =sb.toString().length();
		if (return_length < req_length) req_length = return_length;
		return sb.toString().substring(0, req_length);
	}

	private enum EncryptMode {
		ENCRYPT, 
		DECRYPT
	}

	/**
	 * Hashes s in the platform default charset and returns 32 lowercase hex characters; each byte
	 * is masked with 0xFF and left-padded, so 0x0A appears as "0a"; an empty string is returned
	 * only if MD5 is unavailable.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create zero-padded hex string
			StringBuilder hexString = new StringBuilder();
			for (byte aByte : messageDigest) {
				String h = Integer.toHexString(0xFF & aByte);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
