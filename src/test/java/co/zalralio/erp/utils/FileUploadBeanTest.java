/*
 * Drives FileUploadBean with a mocked PrimeFaces UploadedFile. The tests cover a successful upload
 * to several folders, a refused extension, and the size-limited variant at and past its limit.
 * upload and uploadValTamanyo return a status string ("ok", "extInvalida" or "tamanyoInvalido"),
 * and after success getFileName gives the stored name.
 */
package co.zalralio.erp.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.primefaces.model.UploadedFile;

/**
 * Carga de archivos de PrimeFaces en carpetas temporales.
 */
class FileUploadBeanTest {

	/**
	 * uploadValTamanyo takes its limit in megabytes; this is one megabyte in bytes.
	 */
	private static final int UN_MEGA = 1024 * 1024;

	@TempDir
	Path carpeta;

	/**
	 * A single bean per test instance; each call to subir replaces its uploaded file, so the size
	 * test reuses the bean for two uploads.
	 */
	private final FileUploadBean bean = new FileUploadBean();

	private void subir(String nombre, byte[] contenido) throws IOException {
		UploadedFile archivo = mock(UploadedFile.class);
		when(archivo.getFileName()).thenReturn(nombre);
		when(archivo.getSize()).thenReturn((long) contenido.length);
		// thenAnswer builds a new stream on every call, so the bean can read the full content once
		// for each target folder.
		when(archivo.getInputstream()).thenAnswer(i -> new ByteArrayInputStream(contenido));
		bean.setUploadedFile(archivo);
	}

	@Test
	void guardaConNombreLimpioYFechadoEnCadaUbicacion() throws Exception {
		// The name has a parent-path prefix, an ñ, a space and a plus sign. The expected stored
		// name drops the prefix, folds ñ to n, and turns the space and the plus into underscores.
		// It also adds a 13-digit number before the extension.
		subir("../Año 2024+informe.pdf", "contenido".getBytes(UTF_8));
		// The second location is nested and does not exist yet, so the upload must create it
		// before writing.
		String[] ubicaciones = { carpeta.resolve("a").toString(), carpeta.resolve("b/c").toString() };
		assertEquals("ok", bean.upload(new String[] { "xls", "pdf" }, ubicaciones));
		assertTrue(bean.getFileName().matches("Ano_2024_informe_\\d{13}\\.pdf"), bean.getFileName());
		for (String ubicacion : ubicaciones) {
			assertEquals("contenido", Files.readString(Path.of(ubicacion, bean.getFileName())));
		}
	}

	@Test
	void rechazaLaExtensionNoAceptada() throws Exception {
		subir("programa.exe", new byte[] { 1 });
		assertEquals("extInvalida", bean.upload(new String[] { "pdf" }, new String[] { carpeta.toString() }));
		// A refused extension writes nothing to the folder and leaves the file name null.
		assertEquals(0, carpeta.toFile().list().length);
		assertNull(bean.getFileName());
	}

	@Test
	void uploadValTamanyoAceptaHastaElLimiteEnMegasYRechazaLoQueLoPasa() throws Exception {
		String[] pdf = { "pdf" };
		String[] ubicacion = { carpeta.toString() };
		// One byte over the limit is refused and nothing is written. Exactly one megabyte is
		// accepted, so the limit is inclusive.
		subir("grande.pdf", new byte[UN_MEGA + 1]);
		assertEquals("tamanyoInvalido", bean.uploadValTamanyo(pdf, ubicacion, 1));
		assertEquals(0, carpeta.toFile().list().length);
		subir("justo.pdf", new byte[UN_MEGA]);
		assertEquals("ok", bean.uploadValTamanyo(pdf, ubicacion, 1));
		assertEquals(UN_MEGA, new File(carpeta.toFile(), bean.getFileName()).length());
	}
}
