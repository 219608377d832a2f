/*
 * Drives the country, currency and document-type screens through HtmlUnit as real users would,
 * against the running test server. The shared walk `recorrer` takes the menu entry, the form-id
 * prefixes of the list screen and the edit screen, and the extra field pairs a screen needs. Each
 * record gets a fresh letters-only name from `unico`, so runs never collide on the uniqueness
 * check. Currencies and rows for the paging and read-only tests are seeded straight into the
 * database with `sql`.
 */
package co.zalralio.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.Stream;

import org.htmlunit.html.HtmlPage;
import org.junit.jupiter.api.Test;

/**
 * Pantallas de paises, monedas y tipos de documento.
 */
class InformacionBaseIT extends PruebaNavegador {

	/**
	 * Crea, busca, edita, termina y restaura la vigencia y rechaza el nombre repetido en una pantalla.
	 */
	private void recorrer(int idMenu, String ges, String tabla, String reg, String nombre, String... otrosCampos)
			throws Exception {
		// The name pair is placed first so that index 1 always holds the name value, which the
		// duplicate check near the end overwrites.
		String[] campos = Stream.concat(Stream.of(reg + ":nombre", nombre), Arrays.stream(otrosCampos)).toArray(String[]::new);
		HtmlPage pagina = clic(menu(ingresar("admin", "Admin2026"), idMenu), ges + ":nuevo");
		pagina = llenar(pagina, reg + ":guardar", campos);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."), texto(pagina));

		// `unico` returns base, a space and an eight-letter word, so "Pais Qabcdefg" is searched
		// as "Qabcdefg"; with no space `indexOf` gives -1 and the whole name is used.
		pagina = llenar(pagina, ges + ":buscar", ges + ":nombreBuscar", nombre.substring(nombre.indexOf(' ') + 1));
		assertTrue(texto(pagina).contains("Se encontraron"));
		// The search word is unique, so the new record must be the only row, at index 0.
		assertEquals(0, fila(pagina, ges + ":" + tabla, nombre));

		String editado = nombre + " Editado";
		pagina = llenar(clic(pagina, ges + ":" + tabla + ":0:editar"), reg + ":guardar", reg + ":nombre", editado);
		assertTrue(texto(pagina).contains("El registro se modificó correctamente."));

		// After ending validity, the default search no longer lists the record, which is why its
		// row becomes -1.
		pagina = clic(llenar(pagina, ges + ":buscar", ges + ":nombreBuscar", editado), ges + ":" + tabla + ":0:vigencia");
		assertTrue(texto(pagina).contains("Se terminó la vigencia de: " + editado));
		assertEquals(-1, fila(pagina, ges + ":" + tabla, editado));
		// Filtering by validity "No" lists ended records, and the row index is looked up because
		// other ended records may appear.
		pagina = llenar(pagina, ges + ":buscar", ges + ":vigencia", "No");
		pagina = clic(pagina, ges + ":" + tabla + ":" + fila(pagina, ges + ":" + tabla, editado) + ":vigencia");
		assertTrue(texto(pagina).contains("Se restauró la vigencia de: " + editado));

		// Reusing the same field values with the edited name makes the only difference the name,
		// so the rejection comes from the repeated name.
		campos[1] = editado;
		pagina = llenar(clic(pagina, ges + ":nuevo"), reg + ":guardar", campos);
		assertTrue(texto(pagina).contains("Ya existe un registro con este valor, verifique."));
	}

	/**
	 * Creates a currency directly in the database so the country form can pick it by its label in
	 * the currency list.
	 */
	private static String moneda() throws Exception {
		String moneda = unico("Moneda");
		sql("INSERT INTO informacion_base.moneda (nombre, codigo, fecha_creacion, user_name) VALUES ('" + moneda
				+ "', 'X', now(), 'prueba')");
		return moneda;
	}

	@Test
	void paises() throws Exception {
		// The country form needs a currency, so one is seeded and chosen by its name.
		recorrer(2, "gesPais", "paises", "regPais", unico("Pais"), "regPais:moneda", moneda());
	}

	@Test
	void monedas() throws Exception {
		String nombre = unico("Moneda");
		// "Moneda " is 7 characters, so `substring(7)` leaves the eight-letter word, e.g. "Moneda
		// Qabcdefg" gives code "Qabcdefg".
		recorrer(5, "gesMoneda", "monedas", "regMoneda", nombre, "regMoneda:codigo", nombre.substring(7));
	}

	@Test
	void tiposDeDocumento() throws Exception {
		recorrer(6, "gesTipoDocumento", "tiposDocumento", "regTipoDocumento", unico("Documento"));
	}

	@Test
	void nombreConDigitosOScriptSeRechazaJuntoAlCampo() throws Exception {
		String moneda = moneda();
		HtmlPage pagina = clic(menu(ingresar("admin", "Admin2026"), 2), "gesPais:nuevo");
		pagina = llenar(pagina, "regPais:guardar", "regPais:nombre", "Pais 123", "regPais:moneda", moneda);
		assertTrue(texto(pagina).contains("Solo se permiten letras."));
		pagina = llenar(pagina, "regPais:guardar", "regPais:nombre", "<script>alert(1)</script>");
		assertTrue(texto(pagina).contains("The script tag is not allowed"));
		// The save button is still present, so the form stays open with the errors next to the
		// field instead of leaving the page.
		assertNotNull(pagina.getElementById("regPais:guardar"));
	}

	@Test
	void paginacionCambiaElRangoYPasaALaSegundaPagina() throws Exception {
		String prefijo = unico("Pagina");
		// `chr(64 + n)` for n = 1..11 gives names ending in A through K, all sharing the unique
		// prefix so the search returns exactly these 11.
		sql("INSERT INTO informacion_base.tipo_documento (nombre, fecha_creacion, user_name) SELECT '" + prefijo
				+ " ' || chr(64 + n), now(), 'prueba' FROM generate_series(1, 11) n");
		HtmlPage pagina = menu(ingresar("admin", "Admin2026"), 6);
		pagina = llenar(pagina, "gesTipoDocumento:buscar", "gesTipoDocumento:nombreBuscar", prefijo);
		assertEquals("1-10 de 11", pagina.getElementById("gesTipoDocumento:items").asNormalizedText());
		pagina = elegir(pagina, "gesTipoDocumento:rango", "20");
		assertEquals("1-11 de 11", pagina.getElementById("gesTipoDocumento:items").asNormalizedText());
		// Back at 10 per page, the second page holds only the eleventh record, "K", in row 0.
		pagina = clic(elegir(pagina, "gesTipoDocumento:rango", "10"), "gesTipoDocumento:siguiente");
		assertEquals("11-11 de 11", pagina.getElementById("gesTipoDocumento:items").asNormalizedText());
		assertEquals(0, fila(pagina, "gesTipoDocumento:tiposDocumento", prefijo + " K"));
	}

	@Test
	void usuarioDeConsultaVeLaListaSinBotonesDeCambio() throws Exception {
		String pais = unico("Pais");
		// Any existing currency will do for the foreign key, so the smallest id is used.
		sql("INSERT INTO informacion_base.pais (nombre, id_moneda, fecha_creacion, user_name) SELECT '" + pais
				+ "', min(id), now(), 'prueba' FROM informacion_base.moneda");
		HtmlPage pagina = llenar(menu(ingresar("consulta", "Consulta2026"), 2), "gesPais:buscar", "gesPais:nombreBuscar", pais);
		assertEquals(0, fila(pagina, "gesPais:paises", pais));
		// The read-only user still sees the row but none of the change buttons are rendered.
		assertNull(pagina.getElementById("gesPais:nuevo"));
		assertNull(pagina.getElementById("gesPais:paises:0:editar"));
		assertNull(pagina.getElementById("gesPais:paises:0:vigencia"));
		assertNull(pagina.getElementById("gesPais:paises:0:registrarDepartamento"));
	}
}
