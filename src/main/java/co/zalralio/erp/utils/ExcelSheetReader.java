/*
 * Reads every sheet of a spreadsheet file into memory, keyed by sheet name, with each sheet as a
 * list of rows and each row as the list of its cells. The workbook type is chosen from the file
 * extension, and only "xlsx" and "xls" are read. nombreCelda separately turns a 1-based column
 * number and a row number into an A1-style cell reference.
 */
package co.zalralio.erp.utils;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

@Stateless
public class ExcelSheetReader implements Serializable {

	public Map<String, List<List<Cell>>> leerArchivoExcel(String fileName) throws Exception {

		Map<String, List<List<Cell>>> excelDataList = new HashMap<String, List<List<Cell>>>();

		// The extension match below is exact and case-sensitive. So "DATA.XLSX", or any other
		// extension, leaves workbook null and the method returns an empty map after closing the
		// stream.
		String suffix = FilenameUtils.getExtension(fileName);

		String sheetName;
		Workbook workbook = null;

		FileInputStream fileInputStream = new FileInputStream(fileName);

		try {
			if ("xlsx".equals(suffix)) {
				workbook = new XSSFWorkbook(fileInputStream);
			}
			else if ("xls".equals(suffix)) {
				POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
				workbook = new HSSFWorkbook(fsFileSystem);
			}
		} catch (Exception e) {
			// un archivo que no se puede leer como libro no deja el stream abierto
			fileInputStream.close();
			throw e;
		}

		if (workbook != null) {
			for (int sheetIndex = 0; sheetIndex < workbook.getNumberOfSheets(); sheetIndex++) {

				List<List<Cell>> cellDataList = new ArrayList<List<Cell>>();

				Sheet sheet = workbook.getSheetAt(sheetIndex);

				sheetName = sheet.getSheetName();

				Iterator<Row> rowIterator = sheet.rowIterator();

				while (rowIterator.hasNext()) {

					Row row = rowIterator.next();

					// cellIterator yields only the cells that exist in the row. Blank columns are
					// skipped, so a cell's index in the list need not equal its column index.
					Iterator<Cell> iterator = row.cellIterator();

					List<Cell> cellTempList = new ArrayList<Cell>();

					while (iterator.hasNext()) {

						Cell cell = iterator.next();

						cellTempList.add(cell);
					}

					cellDataList.add(cellTempList);
				}

				excelDataList.put(sheetName, cellDataList);
			}
		}

		if (fileInputStream != null) {
			fileInputStream.close();
		}

		return excelDataList;
	}

	public String nombreCelda(int columna, int fila) {

		String[] abecedario = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

		// Converts the 1-based column to 0-based. Example: columna 28 becomes 27, 27/26 gives pos
		// 1 and col 27-26=1, so the name is "A"+"B" and fila 5 yields "AB5". Columna 3 gives pos 0
		// and just "C5".
		columna--;

		int pos = columna / abecedario.length;

		int col = columna - (abecedario.length * pos);

		String nombreCelda = "";

		if (pos > 0) {

			nombreCelda = abecedario[pos - 1];
		}

		nombreCelda = nombreCelda + abecedario[col];

		return nombreCelda + fila;

	}
}
