/*
 * Exercises login, logout, the redirect of private pages, the language and skin choices, and
 * opening screens from the header menu, all through the browser helpers of `PruebaNavegador`. Two
 * small readers pull the header menu text and the RichFaces skin stylesheet link so that changes
 * can be compared before and after. The logout test also checks the session record the server
 * writes to the database.
 */
package co.zalralio.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.jupiter.api.Test;

/**
 * Ingreso, salida, paginas privadas, idioma y menu de cabecera.
 */
class SesionIT extends PruebaNavegador {

	private static String textoMenu(HtmlPage pagina) {
		return pagina.getElementById("menuTabPanelForm").asNormalizedText();
	}

	private static String hojaSkin(HtmlPage pagina) {
		// The attribute node found by XPath is turned into text only to compare it before and
		// after a skin change.
		return pagina.getFirstByXPath("//link[contains(@href, 'skinning.ecss')]/@href").toString();
	}

	@Test
	void claveErradaMuestraElMensajeDeAutenticacion() throws Exception {
		HtmlPage pagina = ingresar("admin", "otraClave");
		assertTrue(texto(pagina).contains("Usuario o contraseña incorrectos."));
		// After a failed login the form is shown again, so the login button is still there.
		assertNotNull(pagina.getElementById("login:ingresar"));
	}

	@Test
	void ingresoMuestraUsuarioRolesYMenu() throws Exception {
		HtmlPage pagina = ingresar("admin", "Admin2026");
		assertTrue(texto(pagina).contains("Administrador del sistema (Administrador)"));
		assertTrue(textoMenu(pagina).contains("Información base"));
		assertNotNull(pagina.getElementById("menuTabPanelForm:iconoButton_6"));
	}

	@Test
	void salidaVuelveAlInicioYCierraElRegistroDeSesion() throws Exception {
		// Logging out must return to the login form and close the latest session record.
		HtmlPage pagina = clic(ingresar("admin", "Admin2026"), "cabecera:salir");
		assertNotNull(pagina.getElementById("login:ingresar"));
		EntityManager em = BaseDatosPrueba.entityManager();
		// The highest id is the most recent session, which must belong to admin and have its end
		// date filled in.
		Object[] ultima = (Object[]) em.createNativeQuery(
				"SELECT user_name, fecha_fin FROM seguridad.registro_sesion ORDER BY id DESC LIMIT 1").getSingleResult();
		assertEquals("admin", ultima[0]);
		assertNotNull(ultima[1]);
	}

	@Test
	void paginaPrivadaSinIngresarLlevaAlInicio() throws Exception {
		HtmlPage pagina = abrir("informacionBase/gesPais.jsf");
		// A private page requested without a session ends on `home.jsf` showing the login form and
		// not the country screen.
		assertTrue(pagina.getUrl().toString().endsWith("/home.jsf"));
		assertNotNull(pagina.getElementById("login:ingresar"));
		assertNull(pagina.getElementById("gesPais"));
	}

	@Test
	void cambioDeIdiomaTraduceTextosYMenu() throws Exception {
		HtmlPage pagina = ingresar("admin", "Admin2026");
		// The page returned by `elegir` is ignored because the selection stays in the same DOM
		// that `aplicar` then submits.
		elegir(pagina, "cabecera:idioma", "Inglés");
		pagina = clic(pagina, "cabecera:aplicar");
		assertTrue(textoMenu(pagina).contains("Base information"));
		assertTrue(texto(pagina).contains("Sign out"));
		// Option labels are translated too, so in the English UI Spanish is listed as "Spanish"
		// rather than "Español".
		elegir(pagina, "cabecera:idioma", "Spanish");
		pagina = clic(pagina, "cabecera:aplicar");
		assertTrue(textoMenu(pagina).contains("Información base"));
	}

	@Test
	void otraPresentacionCambiaLaHojaDeEstilosDeRichFaces() throws Exception {
		HtmlPage pagina = ingresar("admin", "Admin2026");
		String hoja = hojaSkin(pagina);
		elegir(pagina, "cabecera:skin", "Rubí");
		pagina = clic(pagina, "cabecera:aplicar");
		assertNotEquals(hoja, hojaSkin(pagina));
		// The label "Rubí" maps to the option value "ruby".
		assertEquals("ruby", ((HtmlSelect) pagina.getElementById("cabecera:skin")).getSelectedOptions().get(0).getValueAttribute());
	}

	@Test
	void entradaDelMenuAbreSuPantallaConLaMigaDePan() throws Exception {
		HtmlPage pagina = menu(ingresar("admin", "Admin2026"), 6);
		assertNotNull(pagina.getElementById("gesTipoDocumento"));
		assertTrue(pagina.getElementById("migaPan:migas").asNormalizedText().contains("Tipos de documento"));
		// Navigating through the menu must keep the session, so no login message appears.
		assertFalse(texto(pagina).contains("Usuario o contraseña"));
	}
}
