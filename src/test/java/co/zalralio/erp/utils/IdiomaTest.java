/*
 * Checks that Idioma ignores a language code it does not offer. Both the view locale and its own
 * locale stay at the initial Spanish.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import co.zalralio.pruebas.ContextoFaces;

import java.lang.reflect.Method;
import java.util.*;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.junit.jupiter.api.*;

/**
 * Cambio del idioma de la vista entre los idiomas ofrecidos.
 */
class IdiomaTest {

	/**
	 * Mocked view root that records setLocale calls, so the tests can tell whether the language
	 * actually changed.
	 */
	private final UIViewRoot vista = mock(UIViewRoot.class);
	private Idioma idioma;

	@BeforeEach
	void preparar() throws Exception {
		FacesContext contexto = ContextoFaces.crear(new ArrayList<>());
		when(contexto.getViewRoot()).thenReturn(vista);
		idioma = new Idioma();
		// el @PostConstruct que correria el contenedor
		Method cargaInicial = Idioma.class.getDeclaredMethod("cargaInicial");
		cargaInicial.setAccessible(true);
		cargaInicial.invoke(idioma);
		verify(vista).setLocale(new Locale("es"));
		clearInvocations(vista);
	}

	@AfterEach
	void liberar() {
		ContextoFaces.liberar();
	}

	@Test
	void unCodigoNoOfrecidoDejaElIdioma() {
		idioma.setCodigoIdioma("fr");
		idioma.cambiarIdioma();
		verify(vista, never()).setLocale(any());
		assertEquals(new Locale("es"), idioma.getLocale());
	}
}
