/*
 * Tests the XSS guard of EncodeFilter. canonicalize must undo layered encodings, validarXSS must
 * reject a script, and validarScripting must mark a field invalid when the regex property named by
 * its attribute cannot be found. Each test runs inside a mocked Faces context, created before the
 * test and released after it.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import co.zalralio.pruebas.ContextoFaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Validacion XSS con la politica AntiSamy de la carpeta del servidor y expresiones regulares de
 * erp.properties.
 */
class EncodeFilterTest {

	/**
	 * Collects the FacesMessage objects queued through the mocked context, so a test can check
	 * that a rejection was reported.
	 */
	private final List<FacesMessage> mensajes = new ArrayList<>();

	@BeforeEach
	void crear() {
		ContextoFaces.crear(mensajes);
	}

	@AfterEach
	void liberar() {
		ContextoFaces.liberar();
	}

	@Test
	void rechazaElScriptCodificado() throws Exception {
		// The input mixes percent escapes, HTML entities and a doubly percent-escaped character.
		// canonicalize must remove every layer to reach the plain tag asserted below.
		String entrada = "%26lt%3Bscript%26gt%3Balert(1)&lt;/script%253E";
		assertEquals("<script>alert(1)</script>", EncodeFilter.canonicalize(entrada));
		assertFalse(EncodeFilter.validarXSS(entrada, "formulario:nombre", null));
		assertFalse(mensajes.isEmpty());
	}

	@Test
	void unErrorAlValidarDejaElCampoInvalido() {
		// la propiedad de la expresion regular no existe en erp.properties
		UIInput campo = mock(UIInput.class);
		when(campo.getAttributes()).thenReturn(Map.of("nameRegEx", "locate.regex.no.existe"));
		when(campo.getClientId()).thenReturn("formulario:nombre");
		// The call gets a null context and a harmless value, yet the field still ends invalid,
		// because the regex property named in nameRegEx does not exist.
		EncodeFilter.validarScripting(null, campo, "Bogota");
		verify(campo).setValid(false);
	}
}
