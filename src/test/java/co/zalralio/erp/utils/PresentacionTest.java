/*
 * Tests how Presentacion loads skin options from the locate.skins property. Entries are separated
 * by semicolons, each one a bundle key and a skin name separated by a comma. The resulting map
 * goes from bundle label to skin name, ordered by label without regard to case.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.ContextoFaces;

import java.util.*;

import javax.faces.model.SelectItem;

import org.junit.jupiter.api.*;

/**
 * Opciones de presentacion (skins) leidas de locate.skins y ordenadas por su etiqueta.
 */
class PresentacionTest {

	/**
	 * Original value, restored after each test because one test overwrites this shared system
	 * property.
	 */
	private final String skins = PropertiesManagerUtils.getProperty("locate.skins");

	@BeforeEach
	void crear() {
		ContextoFaces.crear(new ArrayList<>());
	}

	@AfterEach
	void liberar() {
		PropertiesManagerGenerico.systemParameters.setProperty("locate.skins", skins);
		ContextoFaces.liberar();
	}

	@Test
	void ordenaSinDistinguirMayusculas() {
		List<SelectItem> items = new ArrayList<>(List.of(new SelectItem("1", "vino"), new SelectItem("2", "Rubí"),
				new SelectItem("3", "azul")));
		Presentacion.orderSkins(items);
		// The order ignores case, so "Rubí" with its capital R lands between "azul" and "vino".
		assertEquals("azul Rubí vino", items.get(0).getLabel() + " " + items.get(1).getLabel() + " " + items.get(2).getLabel());
	}

	@Test
	void lasOpcionesDeErpPropertiesQuedanOrdenadas() {
		Presentacion.loadCombo();
		Map<String, Object> presentaciones = new Presentacion().getPresentaciones();
		assertEquals(List.of("Cerezo japonés", "Cielo azul", "Clásico", "Marino profundo", "Pueblo esmeralda", "Rubí",
				"Vino"), new ArrayList<>(presentaciones.keySet()));
		assertEquals("japanCherry", presentaciones.get("Cerezo japonés"));
		assertEquals("blueSky", presentaciones.get("Cielo azul"));
	}

	@Test
	void lasEntradasMalFormadasSeOmiten() {
		// Only entries with exactly one comma survive. The one without a comma, the empty one and
		// the one with two commas are dropped.
		PropertiesManagerGenerico.systemParameters.setProperty("locate.skins",
				"label_skin_wine,wine;sinComa;;label_skin_ruby,ruby,extra;label_skin_classic,classic");
		Presentacion.loadCombo();
		// Map.equals ignores order, so this compares content only.
		assertEquals(Map.of("Vino", "wine", "Clásico", "classic"), new Presentacion().getPresentaciones());
	}
}
