package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.*;

/**
 * Bundles cargados por su variable del faces-config de la carpeta del servidor.
 */
class PropertiesManagerGenericoTest {

	@AfterEach
	void restaurar() throws Exception {
		new PropertiesManagerUtils();
	}

	@Test
	void nombreBaseEIdiomaPorDefectoDelFacesConfig() throws Exception {
		new PropertiesManagerGenerico("mensajeMenu", null);
		assertEquals("Departamentos", PropertiesManagerGenerico.getProperty("menu_departamento_label"));
		new PropertiesManagerGenerico("mensaje", "en");
		assertEquals("Search", PropertiesManagerUtils.getProperty("label_buscar"));
		assertEquals("-", PropertiesManagerUtils.getProperty("locate.skins", "-"));
	}

	@Test
	void unaVariableQueNoEstaEnElFacesConfigFalla() {
		Exception error = assertThrows(Exception.class, () -> new PropertiesManagerGenerico("mensajeNoExiste", "es"));
		assertEquals("No se encontro ningun recurso con el nombre mensajeNoExiste en el faces-config", error.getMessage());
	}
}
