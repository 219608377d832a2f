/*
 * Integration tests of ControladorReportes and ServletReportes using a real JasperReports template
 * that each test writes to disk. Setup creates a mocked Faces context and reflectively injects an
 * IdentityAction whose user name equals the pruebaReportes folder name. It then writes the JRXML
 * into the controller's jrxml folder, and teardown deletes the template, the user folder and any
 * generated report. The tests cover PDF and XLS files, in-memory label printing, the session plus
 * servlet delivery path and downloads limited to report folders.
 */
package co.zalralio.erp.utils;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import co.zalralio.pruebas.ContextoFaces;
import co.zalralio.security.action.IdentityAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/**
 * Reportes desde una plantilla JRXML escrita por la prueba en la carpeta jrxml de erp.properties.
 */
class ControladorReportesTest {

	/**
	 * Base name used both for the .jrxml file on disk and as the template argument to
	 * generarReporte and generarEtiqueta.
	 */
	private static final String PLANTILLA = "pruebaControladorReportes";

	/**
	 * Minimal 300x200 report: the titulo parameter prints once in the title band and the nombre
	 * field once per detail row, so each Fila yields one text line.
	 */
	private static final String JRXML = "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\""
			+ " name=\"prueba\" pageWidth=\"300\" pageHeight=\"200\" columnWidth=\"260\" leftMargin=\"20\""
			+ " rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">"
			+ "<parameter name=\"titulo\" class=\"java.lang.String\"/><field name=\"nombre\" class=\"java.lang.String\"/>"
			+ "<title><band height=\"20\">" + texto("$P{titulo}") + "</band></title>"
			+ "<detail><band height=\"20\">" + texto("$F{nombre}") + "</band></detail></jasperReport>";

	private final List<FacesMessage> mensajes = new ArrayList<>();
	/**
	 * Its name becomes the user name given to identity, and the tests expect the controller's
	 * per-user copy of each report to land in this folder.
	 */
	private final File carpetaUsuario = new File(
			ConstantesErp.RUTA_UPLOADFILE_GLASSFISH + ConstantesErp.CARPETA_ARCHIVOS_REPORTES, "pruebaReportes");
	private FacesContext contexto;
	private ControladorReportes reportes;
	private File plantilla;

	/**
	 * Fila del reporte.
	 */
	public static class Fila {
		private final String nombre;

		public Fila(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	private static String texto(String expresion) {
		return "<textField><reportElement x=\"0\" y=\"0\" width=\"260\" height=\"20\"/>"
				+ "<textFieldExpression><![CDATA[" + expresion + "]]></textFieldExpression></textField>";
	}

	@BeforeEach
	void preparar() throws Exception {
		contexto = ContextoFaces.crear(mensajes);
		reportes = new ControladorReportes();
		IdentityAction identity = new IdentityAction();
		identity.setUserName(carpetaUsuario.getName());
		// The controller's identity field is private, so it is set by reflection instead of by
		// injection.
		Field campo = ControladorReportes.class.getDeclaredField("identity");
		campo.setAccessible(true);
		campo.set(reportes, identity);
		plantilla = new File(reportes.getCarpetaReportes() + "/" + ConstantesErp.CARPETA_REPORTES_JRXML,
				PLANTILLA + ".jrxml");
		// mkdirs creates the jrxml folder when absent so the template write cannot fail on a
		// missing directory.
		plantilla.getParentFile().mkdirs();
		Files.writeString(plantilla.toPath(), JRXML);
	}

	@AfterEach
	void limpiar() {
		ContextoFaces.liberar();
		FileUtils.deleteQuietly(plantilla);
		FileUtils.deleteQuietly(carpetaUsuario);
		// Only delete when a name was recorded; the servlet path leaves it empty, and a File built
		// from an empty name would point at the folder itself.
		if (!reportes.getNombreArchivoGenerado().isEmpty()) {
			FileUtils.deleteQuietly(generado());
		}
	}

	private void generar(boolean pdf) {
		reportes.setGenerarPdf(pdf);
		HashMap<String, Object> parametros = new HashMap<>();
		parametros.put("titulo", "Listado de prueba");
		// Two rows, so the output should contain Bogota and Cali below the title "Listado de
		// prueba".
		reportes.generarReporte(List.<Object>of(new Fila("Bogota"), new Fila("Cali")), PLANTILLA, parametros);
	}

	private File generado() {
		return new File(reportes.getCarpetaReportes(), reportes.getNombreArchivoGenerado());
	}

	/**
	 * @return respuesta http cuyo cuerpo queda en escrito
	 */
	private static HttpServletResponse respuesta(ByteArrayOutputStream escrito) throws Exception {
		HttpServletResponse respuesta = mock(HttpServletResponse.class);
		// Anonymous stream that copies each written byte into escrito; always ready and ignoring
		// listeners, which is enough for blocking writes.
		when(respuesta.getOutputStream()).thenReturn(new ServletOutputStream() {
			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener escucha) {
			}

			public void write(int b) {
				escrito.write(b);
			}
		});
		return respuesta;
	}

	@Test
	void generaElPdfEnLaCarpetaDeReportesYLoCopiaALaDelUsuario() throws Exception {
		generar(true);
		// The name is Reporte_ followed by 8 and 10 digit groups and .pdf; the name itself is
		// passed as the failure message.
		assertTrue(reportes.getNombreArchivoGenerado().matches("Reporte_\\d{8}_\\d{10}\\.pdf"),
				reportes.getNombreArchivoGenerado());
		byte[] pdf = Files.readAllBytes(generado().toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, US_ASCII));
		// The user folder must hold a byte-identical copy of the file in the report folder.
		assertArrayEquals(pdf, Files.readAllBytes(new File(carpetaUsuario, generado().getName()).toPath()));
		assertTrue(mensajes.isEmpty());
	}

	@Test
	void generaElXlsEnUnaCarpetaNuevaAunqueFalleLaLlamadaARundll32() throws Exception {
		// Pointing the report folder at a path that does not exist yet shows the controller
		// creates it. The empty message list shows generation succeeds even where the rundll32
		// call fails.
		reportes.setCarpetaReportes(carpetaUsuario + "/xls");
		generar(false);
		assertTrue(mensajes.isEmpty());
		assertTrue(generado().getName().endsWith(".xls"));
		// Opening it with HSSFWorkbook confirms the legacy .xls format, and the extracted text
		// proves the parameter and rows were rendered.
		try (ExcelExtractor extractor = new ExcelExtractor(new HSSFWorkbook(new FileInputStream(generado())))) {
			String texto = extractor.getText();
			assertTrue(texto.contains("Listado de prueba") && texto.contains("Cali"), texto);
		}
		assertTrue(new File(carpetaUsuario, generado().getName()).isFile());
	}

	@Test
	void etiquetaSinArchivoSeImprimeDesdeMemoria() {
		// With file output off, the label is printed from memory; success is judged only by no
		// message being queued.
		reportes.setGenerarFile(false);
		reportes.generarEtiqueta(List.<Object>of(new Fila("Bogota")), PLANTILLA, new HashMap<>(), "ref");
		assertTrue(mensajes.isEmpty());
	}

	@Test
	void conServletDejaElPdfEnLaSesionQueReportesDevuelve() throws Exception {
		ExternalContext externo = contexto.getExternalContext();
		HttpSession sesion = mock(HttpSession.class);
		// getSession(false) and the context path are stubbed so the controller can store the bytes
		// and build the redirect target /erp/Reportes.
		when(externo.getSession(false)).thenReturn(sesion);
		when(externo.getRequestContextPath()).thenReturn("/erp");
		reportes.setGenerarFile(false);
		reportes.setGenerarServlet(true);
		generar(true);
		ArgumentCaptor<byte[]> bytes = ArgumentCaptor.forClass(byte[].class);
		verify(sesion).setAttribute(eq("bytes"), bytes.capture());
		assertEquals("%PDF", new String(bytes.getValue(), 0, 4, US_ASCII));
		verify(externo).redirect("/erp/Reportes");
		// Nothing is written to disk on this path, so no file name is recorded.
		assertEquals("", reportes.getNombreArchivoGenerado());

		// /Reportes devuelve el pdf de la sesion; sin reporte responde 404
		HttpServletRequest peticion = mock(HttpServletRequest.class);
		when(peticion.getSession(false)).thenReturn(sesion);
		// The servlet reads the same bytes from the session attribute "bytes" that the controller
		// stored there.
		when(sesion.getAttribute("bytes")).thenReturn(bytes.getValue());
		ByteArrayOutputStream escrito = new ByteArrayOutputStream();
		HttpServletResponse respuesta = respuesta(escrito);
		new ServletReportes().doGet(peticion, respuesta);
		verify(respuesta).setContentType("application/pdf");
		assertArrayEquals(bytes.getValue(), escrito.toByteArray());
		when(sesion.getAttribute("bytes")).thenReturn(null);
		// The same response mock is reused: the first call set the PDF content type, and this one,
		// with no bytes in the session, must send 404.
		new ServletReportes().doGet(peticion, respuesta);
		verify(respuesta).sendError(404);
	}

	@Test
	void descargaSoloArchivosDeLasCarpetasDeReportes() throws Exception {
		String carpeta = reportes.getCarpetaReportes();
		// el mensaje es la ruta pedida: lo rechaza la validacion y no la lectura del archivo
		for (String fuera : new String[] { carpeta + "/../../WEB-INF/antisamy.xml",
				carpeta + "/../../reportes_otro/a.pdf" }) {
			// Both paths climb out of the report folder with "..", and the check happens before
			// any file is opened.
			assertEquals(fuera,
					assertThrows(FileNotFoundException.class, () -> reportes.descargarReporte(fuera)).getMessage());
		}

		// dentro de la carpeta se escribe el archivo en la respuesta
		File reporte = new File(carpetaUsuario, "descarga.pdf");
		// Written inside the user folder, which counts as one of the allowed report folders.
		FileUtils.writeStringToFile(reporte, "%PDF-prueba", US_ASCII);
		ByteArrayOutputStream escrito = new ByteArrayOutputStream();
		HttpServletResponse respuesta = respuesta(escrito);
		// The download writes through the external context's response, so it is stubbed to the
		// capturing mock.
		when(contexto.getExternalContext().getResponse()).thenReturn(respuesta);
		reportes.descargarReporte(reporte.getPath());
		assertEquals("%PDF-prueba", escrito.toString(US_ASCII));
		verify(respuesta).setContentType("application/pdf");
		// responseComplete tells JSF the response is already written, so no page is rendered after
		// the download.
		verify(contexto).responseComplete();
	}
}
