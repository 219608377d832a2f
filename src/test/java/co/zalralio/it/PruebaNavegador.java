package co.zalralio.it;

import co.zalralio.pruebas.BaseDatosPrueba;
import co.zalralio.pruebas.ServidorPruebas;

import java.util.stream.Collectors;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlOption;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base de las pruebas que usan el programa como un usuario, con un navegador HtmlUnit.
 */
abstract class PruebaNavegador {

	protected WebClient navegador;

	@BeforeAll
	static void iniciarServidor() throws Exception {
		ServidorPruebas.iniciar();
	}

	@BeforeEach
	void abrirNavegador() {
		navegador = new WebClient(BrowserVersion.FIREFOX);
		navegador.getOptions().setThrowExceptionOnScriptError(false);
		navegador.getOptions().setCssEnabled(false);
	}

	@AfterEach
	void cerrarNavegador() {
		navegador.close();
	}

	protected HtmlPage abrir(String pagina) throws Exception {
		return navegador.getPage(ServidorPruebas.URL_BASE + pagina);
	}

	protected HtmlPage ingresar(String usuario, String clave) throws Exception {
		HtmlPage pagina = abrir("home.jsf");
		escribir(pagina, "login:usuario", usuario);
		escribir(pagina, "login:password", clave);
		return clic(pagina, "login:ingresar");
	}

	/**
	 * Abre una pantalla desde su entrada del menu de cabecera (el id del menu sembrado). La tabla que
	 * contiene el boton repite su clic; los navegadores cortan esa repeticion y HtmlUnit no, por eso
	 * se le quita el onclick antes del clic.
	 */
	protected HtmlPage menu(HtmlPage pagina, int idMenu) throws Exception {
		((HtmlElement) pagina.getElementById("menuTabPanelForm:tablaMenu_" + idMenu)).removeAttribute("onclick");
		return clic(pagina, "menuTabPanelForm:iconoButton_" + idMenu);
	}

	protected static HtmlPage clic(HtmlPage pagina, String id) throws Exception {
		return clic((HtmlElement) pagina.getElementById(id));
	}

	protected static HtmlPage clic(HtmlElement elemento) throws Exception {
		HtmlPage siguiente = elemento.click();
		siguiente.getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) siguiente.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	protected static void escribir(HtmlPage pagina, String id, String valor) {
		((HtmlInput) pagina.getElementById(id)).setValue(valor);
	}

	protected static HtmlPage elegir(HtmlPage pagina, String id, String etiqueta) {
		HtmlSelect lista = (HtmlSelect) pagina.getElementById(id);
		HtmlPage siguiente = lista.setSelectedAttribute(lista.getOptionByText(etiqueta), true);
		siguiente.getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) siguiente.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	protected static String texto(HtmlPage pagina) {
		return pagina.asNormalizedText();
	}

	/**
	 * @return un nombre que no se repite entre pruebas, solo de letras: base y una palabra al azar
	 */
	protected static String unico(String base) {
		StringBuilder palabra = new StringBuilder("Q");
		for (long n = System.nanoTime(); palabra.length() < 8; n /= 26) {
			palabra.append((char) ('a' + n % 26));
		}
		return base + " " + palabra;
	}

	/**
	 * Corre SQL sobre la base de pruebas, p. ej. para crear datos de una prueba.
	 */
	protected static void sql(String sentencia) throws Exception {
		BaseDatosPrueba.psql("-d", BaseDatosPrueba.NOMBRE, "-c", sentencia);
	}

	/**
	 * Llena los campos de un formulario (texto o listas, por la etiqueta de la opcion) y oprime un boton.
	 */
	protected static HtmlPage llenar(HtmlPage pagina, String boton, String... idsYValores) throws Exception {
		for (int i = 0; i < idsYValores.length; i += 2) {
			if (pagina.getElementById(idsYValores[i]) instanceof HtmlSelect) {
				pagina = elegir(pagina, idsYValores[i], idsYValores[i + 1]);
			} else {
				escribir(pagina, idsYValores[i], idsYValores[i + 1]);
			}
		}
		return clic(pagina, boton);
	}

	/**
	 * @return el texto de una celda de una fila (desde 0, sin el encabezado) de la tabla
	 */
	protected static String celda(HtmlPage pagina, String tabla, int fila, int columna) {
		return ((HtmlTable) pagina.getElementById(tabla)).getCellAt(fila + 1, columna).asNormalizedText().trim();
	}

	/**
	 * @return los textos de las opciones de una lista
	 */
	protected static String opciones(HtmlPage pagina, String lista) {
		return ((HtmlSelect) pagina.getElementById(lista)).getOptions().stream().map(HtmlOption::getText)
				.collect(Collectors.joining(","));
	}

	/**
	 * @return el indice de la fila de la tabla cuya primera columna es el nombre, o -1
	 */
	protected static int fila(HtmlPage pagina, String tabla, String nombre) {
		HtmlTable html = (HtmlTable) pagina.getElementById(tabla);
		for (int i = 1; html != null && i < html.getRowCount(); i++) {
			if (celda(pagina, tabla, i - 1, 0).equals(nombre)) {
				return i - 1;
			}
		}
		return -1;
	}
}
