/*
 * Writes a two-sheet workbook with POI in both xlsx and xls formats, then reads it back through
 * ExcelSheetReader.leerArchivoExcel. The reader maps each sheet name to a list of rows, and each
 * row to a list of cells. A second test checks how nombreCelda turns a column number and a row
 * number into a spreadsheet reference.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Lectura de un libro de dos hojas escrito con POI.
 */
class ExcelSheetReaderTest {

	/**
	 * JUnit creates a fresh folder for each invocation, so the xlsx and xls runs write separate
	 * files.
	 */
	@TempDir
	Path carpeta;

	@ParameterizedTest
	@ValueSource(strings = { "xlsx", "xls" })
	void leeTodasLasHojasConSusFilasYCeldas(String extension) throws Exception {
		File archivo = carpeta.resolve("datos." + extension).toFile();
		// The try block closes the workbook and the stream before reading starts, so the file is
		// complete on disk when the reader opens it.
		try (Workbook libro = "xlsx".equals(extension) ? new XSSFWorkbook() : new HSSFWorkbook();
				OutputStream salida = new FileOutputStream(archivo)) {
			Sheet paises = libro.createSheet("Paises");
			Row fila = paises.createRow(0);
			fila.createCell(0).setCellValue("Colombia");
			// Column B is left empty. The reader skips empty cells, so this number is read back at
			// index 1, not 2.
			fila.createCell(2).setCellValue(57);
			paises.createRow(1).createCell(0).setCellValue("Peru");
			libro.createSheet("Monedas").createRow(0).createCell(0).setCellValue("COP");
			libro.write(salida);
		}
		Map<String, List<List<Cell>>> hojas = new ExcelSheetReader().leerArchivoExcel(archivo.getPath());
		assertEquals(Set.of("Paises", "Monedas"), hojas.keySet());
		List<List<Cell>> filas = hojas.get("Paises");
		assertEquals(2, filas.size());
		assertEquals("Colombia", filas.get(0).get(0).getStringCellValue());
		// la columna B vacia no ocupa lugar en la fila
		assertEquals(57.0, filas.get(0).get(1).getNumericCellValue());
		assertEquals("Peru", filas.get(1).get(0).getStringCellValue());
		assertEquals("COP", hojas.get("Monedas").get(0).get(0).getStringCellValue());
	}

	@Test
	void nombreDeCeldaConUnaYDosLetras() {
		ExcelSheetReader lector = new ExcelSheetReader();
		// Columns count from 1. Column 3 gives C. Column 53 is 2*26+1, which gives B followed by
		// A, so BA.
		assertEquals("C5", lector.nombreCelda(3, 5));
		assertEquals("BA12", lector.nombreCelda(53, 12));
	}
}
