/*
 * Compares Criptografia.encriptar with a reference SHA-512 hex string built from MessageDigest,
 * and checks the two lines main prints to the console.
 */
package co.zalralio.security.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Hash SHA-512 en hexadecimal.
 */
class CriptografiaTest {

	@Test
	void losBytesNegativosQuedanEnDosDigitos() throws Exception {
		// The non-ASCII character makes the UTF-8 bytes matter; the test passes only if encriptar
		// hashes the same bytes.
		String texto = "Contraseña2026";
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(texto.getBytes(StandardCharsets.UTF_8));
		StringBuilder esperado = new StringBuilder();
		for (byte b : digest) {
			// For a byte, %02x formats its unsigned value, so -1 gives "ff" and 10 gives "0a",
			// always two digits.
			esperado.append(String.format("%02x", b));
		}
		Criptografia criptografia = new Criptografia();
		assertEquals(esperado.toString(), criptografia.encriptar(texto));
		// el digest se reinicia entre llamadas
		assertEquals(esperado.toString(), criptografia.encriptar(texto));
	}

	@Test
	void mainImprimeElHashDelEjemploYSuVariante() {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// Output is captured in memory, and finally restores the console even if main throws.
		System.setOut(new PrintStream(salida, true));
		try {
			Criptografia.main(new String[0]);
		} finally {
			System.setOut(original);
		}
		// The captured output must consist of exactly these two lines, in this order.
		assertLinesMatch(Stream.of(
				"Clave1:2374f4c922b9abf0752d9d36c637ad0f6d7222890a6f4c477671ae3f91b6b248dca7af2dbfe47583482f06cec2f2223886003be24b85a6b93e633f710decdd5f",
				"Clave2:2374-4c922b9ab-0712d9d36c637ad0-6d7222890a6-4c477675ae3-95b6b248dca7a-2db-e47183482-06cec2-2223886003be24b81a6b93e633-750decdd1-"),
				salida.toString().lines());
	}
}
