/*
 * Turns text into a lowercase hexadecimal SHA-512 digest of its UTF-8 bytes. A 64-byte digest
 * gives 128 characters.
 */
package co.zalralio.security.utils;

import co.zalralio.erp.utils.ControladorContexto;

import java.io.Serializable;
import java.security.MessageDigest;

public class Criptografia implements Serializable {

	private MessageDigest patronEncriptacion;

	public Criptografia() {
		try {
			// If the algorithm cannot be loaded, the error is reported and the field stays null.
			// Any later encriptar call then fails inside its try block.
			patronEncriptacion = MessageDigest.getInstance("SHA-512");
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
	}

	public String encriptar(String texto) {

		StringBuilder cadena = new StringBuilder();
		try {

			patronEncriptacion.update(texto.getBytes("UTF-8"));
			// digest also resets the shared MessageDigest, so each call hashes only its own text.
			byte[] bytes = patronEncriptacion.digest();
			String caracter;

			for (int i = 0; i < bytes.length; i++) {

				// The byte is sign-extended to an int. For example, byte -1 gives "ffffffff" and
				// byte 10 gives "a".
				caracter = Integer.toHexString(bytes[i]);

				while (caracter.length() < 2) {
					caracter = "0" + caracter;
				}
				
				// Los bytes negativos salen con prefijo "ffffff"; se toman los dos ultimos digitos
				caracter = caracter.substring(caracter.length() - 2);
				cadena = cadena.append(caracter);
			}

		} catch (Exception e) {
			// On any failure the error is reported, and whatever hex text was built so far is
			// returned.
			ControladorContexto.mensajeError(e);
		}

		return cadena.toString();
	}

	public static void main(String[] args) {
		Criptografia obj = new Criptografia();
		String resultado;
		resultado = obj.encriptar("PASSWORD_PLACEHOLDER");
		System.out.println("Clave1:" + resultado);
		// Prints the digest, then a copy with every 'f' turned into '-', and every '1' and '5'
		// swapped by way of the temporary '@'.
		resultado = resultado.replace("f", "-");
		resultado = resultado.replace("1", "@");
		resultado = resultado.replace("5", "1");
		resultado = resultado.replace("@", "5");
		System.out.println("Clave2:" + resultado);
	}

}
