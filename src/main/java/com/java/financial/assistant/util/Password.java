/*
 * Hashes passwords with MD5 over a random two-byte salt and checks candidates against the stored
 * value. A stored value is the encoded salt (4 characters) followed by the encoded 16-byte digest
 * (32 characters), with each byte written as two characters from a 16-character alphabet.
 * chkPasswd rehashes the candidate with the salt read back from the stored value and compares the
 * two strings.
 */
package com.java.financial.assistant.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class Password {
	
	/**
	 * The supported alphabet; don't alter.
	 */
	private final static String alphabet = "AU7NQF8X6TPCLR9Z";
	
	/**
	 * The default salt length in bytes
	 */
	private static final int SALT_LENGTH = 2;
	
	public Password(){
		
	}
	
	public String returnPassword(String password){
		String encrypted = encrypt(password);
		return encrypted;
	}
	
	/**
	 * @param clientPwd
	 * @param truePwd
	 * @return
	 */
	public boolean chkPasswd(String clientPwd, String truePwd) {
		// truePwd must be non-null and at least four characters long, since those characters hold
		// the salt. If hashing fails, encrypt returns null and the check gives false.
		String clPwd = this.encrypt(clientPwd, truePwd);
		
		if (truePwd.equals(clPwd)){
			return true;
		} else {
			return false;
		}

	}
	
	/** Returns an md5 hash of pwd */
	private byte[] encrypt(byte[] pwd)  {
		byte[] hash = (byte[])null;
		
		try{
			MessageDigest sha = MessageDigest.getInstance("MD5");
			sha.update(pwd);
			hash = sha.digest();
		}catch (Exception ex ){
			ex.printStackTrace();
		}
		
		return hash;

	}

/** Returns the encoded salt followed by the encoded md5 hash of pwd and salt */
	private String encrypt(String pwd, byte[] salt){
		String result = null;
		
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(byteOut);
			// writeChars emits each char as two bytes, so "abc" plus the salt digests 8 bytes. Any
			// exception, including the one raised when a null digest reaches encode, is caught and
			// gives a null result.
			dataOut.writeChars(pwd);
			dataOut.write(salt, 0, salt.length);
			dataOut.flush();
			result = new StringBuffer(encode(salt)).append(encode(encrypt(byteOut.toByteArray()))).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
		
	}

	public String encrypt(String pwd, String encSalt) {
		String result = null;
		
		// Only the first four characters are decoded, yielding the two salt bytes; the rest of the
		// stored value is not read here.
		byte[] salt = decode(encSalt, 4);
		
		return encrypt(pwd, salt);
		
	}
	
	public String encrypt(String pwd) {
		byte[] salt = new byte[SALT_LENGTH];
		// A fresh salt is drawn per call, so the same password encrypts differently each time;
		// stored values are checked with chkPasswd rather than by calling this again.
		new SecureRandom().nextBytes(salt);
		
		return encrypt(pwd, salt);
		
	}
	
	/** Encodes buffer as a string using alphabet characters */
	private String encode(byte[] buffer) {
		StringBuffer encoded = new StringBuffer(buffer.length * 2);
		int lower;
		int upper;
		
		for (int i=0; i<buffer.length; i++) {
			// Each byte becomes two characters, high nibble first; masking before the shift keeps
			// sign extension out, so byte 0xA3 gives indices 10 and then 3.
			lower = buffer[i] & 0x0f;
			upper = (buffer[i] & 0xf0) >> 4;
			encoded.append(alphabet.charAt(upper));
			encoded.append(alphabet.charAt(lower));
		}
		
		return encoded.toString();
	}
	
	/** Decodes encoded into a byte array */
	private byte[] decode(String encoded) {
		return decode(encoded, encoded.length());
	}
	
	/** Decodes length characters in encoded into a byte array */
	private byte[] decode(String encoded, int length) {
		if (length > encoded.length()) {
			throw new IllegalArgumentException("decode: length cannot exceed " +
				"encoded.length");
		}
		
		byte[] buffer = new byte[length / 2];
		int i = 0;
		int j = 0;
		int val;
		
		while (i < length) {
			// The inverse of encode: two characters make one byte, with the first giving the high
			// nibble, so length must be even.
			val = alphabet.indexOf(encoded.charAt(i)) << 4;
			val |= alphabet.indexOf(encoded.charAt(i + 1));
			buffer[j] = (byte)val;
			i += 2;
			j += 1;
		};
		
		return buffer;
	}
	
	private String bytesToString (byte[] b ){
		
		StringBuffer sb = new StringBuffer ();
		
		for (int i =0 ; i < b.length; i++){
				sb.append(Character.toUpperCase (Character.forDigit((b[i] >>4 ), 16 )));
				sb.append(Character.toUpperCase (Character.forDigit((b[i]&0xf), 16  )));
				sb.append('h');
				sb.append(',');
		}
		return sb.toString();
		
	}

}
