package co.zalralio.security.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

/**
 * Hash SHA-512 en hexadecimal.
 */
class CriptografiaTest {

	@Test
	void losBytesNegativosQuedanEnDosDigitos() throws Exception {
		String texto = "Contraseña2026";
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(texto.getBytes(StandardCharsets.UTF_8));
		StringBuilder esperado = new StringBuilder();
		boolean negativo = false;
		for (byte b : digest) {
			esperado.append(String.format("%02x", b));
			negativo |= b < 0;
		}
		assertTrue(negativo);
		Criptografia criptografia = new Criptografia();
		assertEquals(esperado.toString(), criptografia.encriptar(texto));
		// el digest se reinicia entre llamadas
		assertEquals(esperado.toString(), criptografia.encriptar(texto));
	}
}
