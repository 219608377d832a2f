package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.zalralio.pruebas.ContextoFaces;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Validacion XSS con la politica AntiSamy de la carpeta del servidor y expresiones regulares de
 * erp.properties.
 */
class EncodeFilterTest {

	private final List<FacesMessage> mensajes = new ArrayList<>();

	@BeforeEach
	void crear() {
		ContextoFaces.crear(mensajes);
	}

	@AfterEach
	void liberar() {
		ContextoFaces.liberar();
	}

	@ParameterizedTest
	@ValueSource(strings = { "%3Cscript%3Ealert(1)%3C/script%3E", "&lt;script&gt;alert(1)&lt;/script&gt;",
			"\\x3cscript\\x3ealert(1)\\x3c/script\\x3e", "%26lt%3Bscript%26gt%3Balert(1)&lt;/script%253E" })
	void rechazaElScriptCodificado(String entrada) throws Exception {
		assertEquals("<script>alert(1)</script>", EncodeFilter.canonicalize(entrada));
		assertFalse(EncodeFilter.validarXSS(entrada, "formulario:nombre", null));
		assertFalse(mensajes.isEmpty());
	}

	@Test
	void laExpresionDeLetrasRechazaDigitosConSuMensaje() throws Exception {
		assertTrue(EncodeFilter.validarXSS("José Pérez", "formulario:nombre", "locate.regex.letras"));
		assertTrue(mensajes.isEmpty());
		assertFalse(EncodeFilter.validarXSS("José 2", "formulario:nombre", "locate.regex.letras"));
		assertEquals(1, mensajes.size());
		assertEquals("Solo se permiten letras.", mensajes.get(0).getSummary());
	}
}
