/*
 * Encrypts and decrypts strings reversibly with AES, and builds hexadecimal digests. encode and
 * decode share one key built from cryptKey: the constant is AES-encrypted under itself, the first
 * 15 base-36 characters of that result are kept, and "." is appended. encode turns the ciphertext
 * into base-36 text through a signed BigInteger. decode reverses that, restoring the 16-byte block
 * with fillBytesEmpty before decrypting. doSign chains the MD5 and SHA-1 hex digests.
 */
package co.zalralio.erp.utils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SecureIdentityLoginModule implements Serializable{

	/**
	 * La clave de palabra
	 */
	static final String cryptKey = "CHANGE_ME_KEY15";

	public static String encode(String secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
		if (secret != null) {
			return encodeJREAES(secret, true);
		}

		return null;
	}

	public static char[] decode(String secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
		if (secret != null) {
			return decodeJREAES(secret);
		}

		return null;
	}

	/**
	 * With deriveKey false, cryptKey plus "." is used directly, so that text must encode to a
	 * valid AES key length or init throws. The derived key is 15 base-36 characters plus ".",
	 * which is 16 ASCII bytes, an AES-128 key. The derived text must have at least 15 characters
	 * or substring throws.
	 */
	public static String encodeJREAES(String secret, boolean deriveKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
		String keyText;
		if (deriveKey) {
			// 1st generate key from the word
			keyText = encodeJREAES(cryptKey, false);
			// we only take the first 15 chars of the derived key
			keyText = keyText.substring(0, 15);

		} else {
			keyText = cryptKey;
		}

		SecretKeySpec key = new SecretKeySpec((keyText + ".").getBytes("UTF8"), "AES");
		// Mode and padding are the provider defaults for "AES", so decodeJREAES must request the
		// same name.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encoding = cipher.doFinal(secret.getBytes("UTF8"));

		// The signed constructor makes the number negative when the first ciphertext byte has its
		// high bit set, so the text can start with "-".
		BigInteger number = new BigInteger(encoding);
		return number.toString(36);
	}

	public static char[] decodeJREAES(String secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

		// The key is rebuilt exactly as in encodeJREAES with deriveKey true, so only text from
		// encode decrypts here.
		String keyText = encodeJREAES(cryptKey, false);
		// we only take the first 15 chars of the derived key
		keyText = keyText.substring(0, 15);

		SecretKeySpec key = new SecretKeySpec((keyText + ".").getBytes("UTF8"), "AES");
		BigInteger number = new BigInteger(secret, 36);

		byte[] encoding = fillBytesEmpty(number);

		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] decode = cipher.doFinal(encoding);

		return new String(decode, "UTF8").toCharArray();
	}

	/**
	 * toByteArray drops redundant sign bytes. For example, a block starting 00 00 05 comes back as
	 * 14 bytes, so the block is left-padded again to 16 bytes.
	 */
	private static byte[] fillBytesEmpty(BigInteger n) {
		byte[] encoding = n.toByteArray();

		// we need always 16 bytes and the BigInteger would
		// sometimes not return the full 16 bytes
		int bigLength = 16;

		int length = encoding.length;
		if (length < bigLength) {
			byte[] encodingTmp = new byte[16];
			// The pad byte restores sign extension: 0x00 for non-negative values and 0xFF for
			// negative ones.
			byte byteMissing = (byte) ((n.compareTo(new BigInteger("0")) >= 0) ? 0x00 : 0xFF);

			for (int i = 0; i < bigLength; i++) {
				// This pads the first 16 - length positions. With length 14, i = 0 and 1 get the
				// pad byte, and i = 2..15 copy encoding[0..13].
				if (i + length +1 <= 16) {
					encodingTmp[i] = byteMissing;

				} else {
					encodingTmp[i] = encoding[i - (bigLength - length)];
				}

			}
			encoding = encodingTmp;
		}
		return encoding;
	}
	
	public static String encodeMD5(String secret) throws Exception {
		// getBytes() uses the platform default charset, so digests of non-ASCII text depend on it.
		byte[] textoPlano = secret.getBytes();
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(textoPlano);
		return toHexadecimal(messageDigest.digest());
	}
	
	public static String encodeSHA1(String secret) throws Exception {
		byte[] textoPlano = secret.getBytes();
		MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
		messageDigest.update(textoPlano);
		return toHexadecimal(messageDigest.digest());
	}
	
	public static String doSign(String text) throws Exception {
		if (text != null) {
			// The SHA-1 is taken over the MD5 hex text, not over the raw digest bytes. A null
			// input returns null.
			return encodeSHA1(encodeMD5(text));
		}

		return null;
	}

	private static String toHexadecimal(byte[] datos) {
		String resultado = "";
		ByteArrayInputStream input = new ByteArrayInputStream(datos);
		int leido = input.read();
		boolean ult0 = false;
		while (leido != -1) {
			String cadAux = Integer.toHexString(leido);
			// Values below 16 give one hex digit, which is prefixed with "a". ult0 records whether
			// the last byte was such a value.
			if (cadAux.length() < 2){
				resultado += "a";
				if (cadAux.length() == 1){
					ult0 = true;
				}
			}else{
				ult0 = false;
			}
			resultado += cadAux;
			leido = input.read();
		}

		if (ult0) {
			// This drops the "a" before the final digit. For bytes 0f 05, "af" + "a5" = "afa5"
			// becomes "af5".
			resultado = resultado.substring(0, resultado.length() - 2)+resultado.charAt(resultado.length()-1);
		}
		return resultado;

	}
	
	public static void main(String[] args) {
		
		try{
		System.out.println("crypted code:" +  new String(SecureIdentityLoginModule.encode("clave")));
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
