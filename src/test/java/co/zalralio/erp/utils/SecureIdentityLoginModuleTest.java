/*
 * Checks that SecureIdentityLoginModule.decode undoes encode, including for base-36 results
 * shorter than 16 bytes and for a negative one. It also checks that main prints an encoded sample.
 */
package co.zalralio.erp.utils;

import static co.zalralio.erp.utils.SecureIdentityLoginModule.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/**
 * Codificacion reversible de claves y firma de las claves de los usuarios.
 */
class SecureIdentityLoginModuleTest {

	@Test
	void decodificaLoCodificadoAunConMenosDeDieciseisBytes() throws Exception {
		assertEquals("clave", new String(decode(encode("clave"))));
		String corto = null;
		// Tries numbered inputs until one encodes to a base-36 value whose byte form is under 16
		// bytes, the short case this test targets. The search stops at 10000 tries.
		for (int i = 0; corto == null && i < 10000; i++) {
			String codificado = encode("clave" + i);
			if (new BigInteger(codificado, 36).toByteArray().length < 16) {
				corto = "clave" + i;
			}
		}
		assertEquals(corto, new String(decode(encode(corto))));
		// la clave del servidor de correo sembrada (negativa) vuelve a codificarse igual
		String sembrada = "-jb2a7u7rvstixlj7ufhhk4la";
		// The leading minus makes the base-36 value negative. Decoding and encoding again must
		// give back exactly the same text.
		assertEquals(sembrada, encode(new String(decode(sembrada))));
	}

	@Test
	void mainImprimeLaClaveDeEjemploCodificada() throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		try {
			main(new String[0]);
		} finally {
			System.setOut(original);
		}
		String impreso = salida.toString().trim();
		assertTrue(impreso.startsWith("crypted code:"), impreso);
		// "crypted code:" is 13 characters, so substring(13) leaves only the encoded value to
		// decode.
		assertEquals("clave", new String(decode(impreso.substring(13))));
	}
}
