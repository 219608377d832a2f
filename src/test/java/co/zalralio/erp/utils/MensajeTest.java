/*
 * Checks that mensajeMostrar joins bundle texts for comma-separated keys. Each text is followed by
 * a space, but a literal slash is not. A null bundle gives an empty string.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

/**
 * Mensajes armados con llaves del bundle separadas por comas.
 */
class MensajeTest {

	private final ResourceBundle bundle = ResourceBundle.getBundle("mensaje", new Locale("es"));

	@Test
	void cadaLlaveLlevaEspacioYLaBarraVaPegada() {
		assertEquals("Nombre /Código ", Mensaje.mensajeMostrar(bundle, "label_nombre,/,label_codigo"));
		assertEquals("", Mensaje.mensajeMostrar(null, "label_nombre"));
	}
}
