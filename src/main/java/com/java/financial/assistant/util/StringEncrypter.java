package com.java.financial.assistant.util;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the passwords the application keeps: the database password in
 * FAConfig.properties and the passwords of the password manager. The text is encrypted with AES
 * under a key built into the application, and the result is given as Base64 text, which fits in a
 * properties file and a text column. The same text always gives the same encrypted form; the
 * encrypted form of n bytes of UTF-8 text is 4 * ceil(16 * (n / 16 + 1) / 3) characters long,
 * e.g. 44 characters for a password of 16 to 31 characters.
 */
public class StringEncrypter
{
	private static final String ALGORITHM = "AES";

	/**
	 * ECB uses no IV, which is what makes the same text always give the same result. Changing the
	 * mode or padding makes every stored value unreadable.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * UTF-8 is used both ways, so non-ASCII passwords round-trip whatever the platform's default
	 * charset is.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * The key text. Changing it makes every password stored earlier unreadable.
	 */
	private static final String KEY_TEXT = "FinancialAssistant.StringEncrypter";

	private Cipher encryptCipher;

	private Cipher decryptCipher;

	/**
	 * Builds the ciphers for both directions.
	 * @throws Exception if the JDK does not offer the cipher
	 */
	public StringEncrypter() throws Exception
	{
		// AES-128 key: the first 16 bytes of the SHA-256 digest of the key text.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_TEXT.getBytes(CHARSET));
		// SHA-256 gives 32 bytes, and only the first 16 are used, giving AES-128. Using more bytes
		// changes the key and breaks stored values.
		SecretKeySpec key = new SecretKeySpec(digest, 0, 16, ALGORITHM);

		// A Cipher is not thread-safe, so each instance serves one call at a time.
		encryptCipher = Cipher.getInstance(TRANSFORMATION);
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);

		decryptCipher = Cipher.getInstance(TRANSFORMATION);
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * Encrypts the text.
	 * @param sText plain text
	 * @return encrypted text in Base64
	 * @throws Exception if the encryption fails
	 */
	public String encrypt(String sText) throws Exception
	{
		// doFinal returns the cipher to its initialised state, so the same instance serves the
		// next call.
		byte[] bEncrypted = encryptCipher.doFinal(sText.getBytes(CHARSET));
		return Base64.getEncoder().encodeToString(bEncrypted);
	}

	/**
	 * Decrypts text made by encrypt.
	 * @param sEncrypted encrypted text in Base64
	 * @return plain text
	 * @throws Exception if the text is not in the form encrypt gives
	 */
	public String decrypt(String sEncrypted) throws Exception
	{
		// Text that is not Base64 fails in decode with IllegalArgumentException; altered bytes
		// usually fail in doFinal with a padding error.
		byte[] bDecrypted = decryptCipher.doFinal(Base64.getDecoder().decode(sEncrypted));
		return new String(bDecrypted, CHARSET);
	}
}
