/*
 * Browser-driven integration tests of the department and municipality screens, using helpers
 * inherited from PruebaNavegador. Each test seeds its own countries through SQL, with names built
 * by unico. It then logs in, moves through menu entries and forms, and reads confirmation texts,
 * table cells and combo options. The tests cover name uniqueness within a parent, search, edit,
 * ending and restoring validity, breadcrumb navigation, and a department combo that follows the
 * chosen country.
 */
package co.zalralio.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Pantallas de departamentos y municipios, tambien registrados desde su pais o departamento.
 */
class DepartamentoMunicipioIT extends PruebaNavegador {

	/**
	 * Two countries per test, so the same department name can be tried under a different country.
	 */
	private String paisA;
	private String paisB;

	@BeforeEach
	void crearPaises() throws Exception {
		paisA = unico("Pais");
		paisB = unico("Pais");
		// One SQL batch inserts a currency, then both countries. The VALUES list supplies the two
		// names, and GROUP BY n gives one row per name, each taking the highest currency id.
		sql("INSERT INTO informacion_base.moneda (nombre, codigo, fecha_creacion, user_name) VALUES ('" + unico("Moneda")
				+ "', 'X', now(), 'prueba'); INSERT INTO informacion_base.pais (nombre, id_moneda, fecha_creacion, user_name) "
				+ "SELECT n, max(m.id), now(), 'prueba' FROM informacion_base.moneda m, (VALUES ('" + paisA + "'), ('" + paisB
				+ "')) AS p (n) GROUP BY n");
	}

	/**
	 * Opens the new-department form from the listing, picks the country, types the name and saves.
	 */
	private HtmlPage nuevoDepartamento(HtmlPage pagina, String pais, String nombre) throws Exception {
		return llenar(clic(pagina, "gesDepartamento:nuevo"), "regDepartamento:guardar", "regDepartamento:cmbPais", pais,
				"regDepartamento:nombre", nombre);
	}

	@Test
	void departamentosPorPaisConNombreRepetidoSoloEnOtroPais() throws Exception {
		String nombre = unico("Departamento");
		// Menu entry 3 leads to the department listing; below, entry 2 reaches the country listing
		// and entry 4 the municipality listing.
		HtmlPage pagina = nuevoDepartamento(menu(ingresar("admin", "Admin2026"), 3), paisA, nombre);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));
		// The same name in the same country is refused. In the other country it is saved.
		pagina = nuevoDepartamento(pagina, paisA, nombre);
		assertTrue(texto(pagina).contains("Ya existe un registro con este valor, verifique."));
		pagina = nuevoDepartamento(menu(pagina, 3), paisB, nombre);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));

		pagina = llenar(pagina, "gesDepartamento:buscar", "gesDepartamento:idPaisBuscar", paisB,
				"gesDepartamento:nombreBuscar", nombre);
		// Row 0 of the results, column 1, holds the country name.
		assertEquals(paisB, celda(pagina, "gesDepartamento:departamentos", 0, 1));
		// The search criteria are echoed on the page as quoted values.
		assertTrue(texto(pagina).contains("País: \"" + paisB + "\", Nombre: \"" + nombre + "\""));

		pagina = llenar(clic(pagina, "gesDepartamento:departamentos:0:editar"), "regDepartamento:guardar",
				"regDepartamento:nombre", nombre + " Norte");
		assertTrue(texto(pagina).contains("El registro se modificó correctamente."));
		pagina = llenar(pagina, "gesDepartamento:buscar", "gesDepartamento:nombreBuscar", nombre + " Norte");
		// The validity button on row 0 ends the record's validity. Searching again with vigencia
		// "No" finds the record, and the same button then restores it.
		pagina = clic(pagina, "gesDepartamento:departamentos:0:vigencia");
		assertTrue(texto(pagina).contains("Se terminó la vigencia de: " + nombre + " Norte"));
		pagina = llenar(pagina, "gesDepartamento:buscar", "gesDepartamento:vigencia", "No");
		pagina = clic(pagina, "gesDepartamento:departamentos:0:vigencia");
		assertTrue(texto(pagina).contains("Se restauró la vigencia de: " + nombre + " Norte"));
	}

	@Test
	void departamentoDesdeSuPaisYMunicipioDesdeSuDepartamento() throws Exception {
		String departamento = unico("Departamento");
		String municipio = unico("Municipio");
		HtmlPage pagina = llenar(menu(ingresar("admin", "Admin2026"), 2), "gesPais:buscar", "gesPais:nombreBuscar", paisA);
		// The row action opens a department form whose country is fixed text, not a combo.
		pagina = clic(pagina, "gesPais:paises:0:registrarDepartamento");
		assertEquals(paisA, pagina.getElementById("regDepartamentoPais:pais").asNormalizedText());
		pagina = llenar(pagina, "regDepartamentoPais:guardar", "regDepartamentoPais:nombre", departamento);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));
		// The breadcrumb shows the path taken. Clicking its "Países" link returns to the country
		// listing, and the trail shrinks to that single step.
		assertEquals("Países\nRegistrar departamento\nDepartamentos", pagina.getElementById("migaPan:migas").asNormalizedText());
		pagina = clic(pagina.getAnchors().stream().filter(a -> a.asNormalizedText().equals("Países")).findFirst().get());
		assertNotNull(pagina.getElementById("gesPais"));
		assertEquals("Países", pagina.getElementById("migaPan:migas").asNormalizedText());

		pagina = llenar(menu(pagina, 3), "gesDepartamento:buscar", "gesDepartamento:nombreBuscar", departamento);
		// The department must be in row 0, because the registrarMunicipio link below targets row
		// 0.
		assertEquals(0, fila(pagina, "gesDepartamento:departamentos", departamento));
		pagina = clic(pagina, "gesDepartamento:departamentos:0:registrarMunicipio");
		assertEquals(departamento, pagina.getElementById("regMunicipioDpto:departamento").asNormalizedText());
		pagina = llenar(pagina, "regMunicipioDpto:guardar", "regMunicipioDpto:nombre", municipio);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));
		pagina = llenar(pagina, "gesMunicipio:buscar", "gesMunicipio:nombreBuscar", municipio);
		// In the municipality table, column 1 holds the department and column 2 the country.
		assertEquals(departamento, celda(pagina, "gesMunicipio:municipios", 0, 1));
		assertEquals(paisA, celda(pagina, "gesMunicipio:municipios", 0, 2));
	}

	@Test
	void municipiosConElComboDeDepartamentosQueSigueAlPais() throws Exception {
		String depA = unico("Departamento");
		String depB = unico("Departamento");
		String nombre = unico("Municipio");
		// Seeds one department for each country, matched by country name.
		sql("INSERT INTO informacion_base.departamento (nombre, id_pais, fecha_creacion, user_name) SELECT d, p.id, now(), "
				+ "'prueba' FROM informacion_base.pais p, (VALUES ('" + depA + "', '" + paisA + "'), ('" + depB + "', '" + paisB
				+ "')) AS v (d, n) WHERE p.nombre = v.n");
		HtmlPage pagina = clic(menu(ingresar("admin", "Admin2026"), 4), "gesMunicipio:nuevo");
		pagina = elegir(pagina, "regMunicipio:cmbPais", paisA);
		// Only the chosen country's department is offered, after a blank first entry.
		assertEquals("," + depA, opciones(pagina, "regMunicipio:cmbdepartamento"));
		// The search combo on the listing follows the chosen country in the same way.
		pagina = elegir(clic(pagina, "regMunicipio:volver"), "gesMunicipio:idPaisBuscar", paisB);
		assertEquals("," + depB, opciones(pagina, "gesMunicipio:idDepBuscar"));
		pagina = elegir(clic(pagina, "gesMunicipio:nuevo"), "regMunicipio:cmbPais", paisA);
		pagina = llenar(pagina, "regMunicipio:guardar", "regMunicipio:cmbdepartamento", depA, "regMunicipio:nombre", nombre);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));

		pagina = clic(pagina, "gesMunicipio:nuevo");
		pagina = llenar(elegir(pagina, "regMunicipio:cmbPais", paisA), "regMunicipio:guardar", "regMunicipio:cmbdepartamento",
				depA, "regMunicipio:nombre", nombre);
		// The same name under the same department is refused. Under the other country's department
		// it is saved.
		assertTrue(texto(pagina).contains("Ya existe un registro con este valor, verifique."));
		pagina = llenar(elegir(pagina, "regMunicipio:cmbPais", paisB), "regMunicipio:guardar", "regMunicipio:cmbdepartamento",
				depB, "regMunicipio:nombre", nombre);
		assertTrue(texto(pagina).contains("El registro se guardó correctamente."));

		pagina = elegir(pagina, "gesMunicipio:idPaisBuscar", paisB);
		assertEquals("," + depB, opciones(pagina, "gesMunicipio:idDepBuscar"));
		pagina = llenar(pagina, "gesMunicipio:buscar", "gesMunicipio:idDepBuscar", depB, "gesMunicipio:nombreBuscar", nombre);
		// The row count includes the header row, so subtracting 1 leaves exactly one result.
		assertEquals(1, ((HtmlTable) pagina.getElementById("gesMunicipio:municipios")).getRowCount() - 1);
		assertEquals(depB, celda(pagina, "gesMunicipio:municipios", 0, 1));
		pagina = llenar(clic(pagina, "gesMunicipio:municipios:0:editar"), "regMunicipio:guardar", "regMunicipio:nombre",
				nombre + " Alto");
		assertTrue(texto(pagina).contains("El registro se modificó correctamente."));
		pagina = llenar(pagina, "gesMunicipio:buscar", "gesMunicipio:nombreBuscar", nombre + " Alto");
		// Ends the validity of the renamed municipality found by the search above.
		pagina = clic(pagina, "gesMunicipio:municipios:0:vigencia");
		assertTrue(texto(pagina).contains("Se terminó la vigencia de: " + nombre + " Alto"));
	}
}
