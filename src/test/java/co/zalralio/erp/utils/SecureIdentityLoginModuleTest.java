package co.zalralio.erp.utils;

import static co.zalralio.erp.utils.SecureIdentityLoginModule.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/**
 * Codificacion reversible de claves y firma de las claves de los usuarios.
 */
class SecureIdentityLoginModuleTest {

	@Test
	void decodificaLoCodificadoAunConMenosDeDieciseisBytes() throws Exception {
		assertEquals("clave", new String(decode(encode("clave"))));
		String corto = null;
		for (int i = 0; corto == null && i < 10000; i++) {
			String codificado = encode("clave" + i);
			if (new BigInteger(codificado, 36).toByteArray().length < 16) {
				corto = "clave" + i;
			}
		}
		assertTrue(corto != null, "ninguna clave con menos de 16 bytes");
		assertEquals(corto, new String(decode(encode(corto))));
		// la clave del servidor de correo sembrada (negativa) vuelve a codificarse igual
		String sembrada = "-jb2a7u7rvstixlj7ufhhk4la";
		assertEquals(sembrada, encode(new String(decode(sembrada))));
	}

	@Test
	void laFirmaDeLaClaveConLaFechaDeCreacionEsElHashSembrado() throws Exception {
		String fecha = ControladorFechas.formatDate(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2026-01-15 10:20:30.123"),
				"mm dd yyyy hh:mm:ss.SSS");
		assertEquals("20 15 2026 10:20:30.123", fecha);
		assertEquals("f1e5abd928828049dffe13fa486bf915206522c8", doSign("Admin2026" + fecha));
	}
}
