/*
 * Stores the file held in uploadedFile in one or more directories under a cleaned, timestamped
 * name, after checking its extension and, optionally, its size. The outcome is reported as a
 * status string: "ok", "extInvalida", "tamanyoInvalido" or "null". The stored name is kept in
 * fileName for the caller, and delete removes a stored name from a set of directories.
 * uploadedFile must be set before upload or uploadValTamanyo is called, or they return "null".
 */
package co.zalralio.erp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.Calendar;

import javax.ejb.Stateless;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.primefaces.model.UploadedFile;

@Stateless
public class FileUploadBean implements Serializable {
	
	private UploadedFile uploadedFile;
	private String fileName;
		
	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String upload(String[] extAceptadas, String[] ubicaciones) {
		if (uploadedFile != null) {
			String nombreArchivo = uploadedFile.getFileName();
			//se quitan los caracteres especiales y se reemplaza el espacio en blanco por underscore(_)
			nombreArchivo = ValidacionesAction.quitarCaracteresEspeciales(nombreArchivo).replace(" ", "_");
			// Spaces and plus signs become underscores before the base name and extension are
			// split.
			nombreArchivo = nombreArchivo.replace("+", "_");
			String prefix=FilenameUtils.getBaseName(nombreArchivo);
			String suffix=FilenameUtils.getExtension(nombreArchivo);
			
			boolean ban = false;
			// The extension must match an entry of extAceptadas exactly, including case. An empty
			// array rejects every file.
			for (String ext : extAceptadas) {
				if (suffix.equals(ext)) {
					ban = true;
					break;
				}
			}
			
			if (ban) {
				File file = null;
				OutputStream output = null;
				Calendar now = Calendar.getInstance();
				//se concatena el milisegundo en que fue subido el archivo al nombre del archivo
				String reName = prefix.replaceAll(" ", "") + "_" + now.getTimeInMillis() + "." + suffix;				
				// The same renamed file is written to every location, creating any missing
				// directory first.
				for (String ubicacion : ubicaciones) {
					try {
						fileExist(ubicacion);
						file = new File(ubicacion, reName);
						output = new FileOutputStream(file);
						try (InputStream input = uploadedFile.getInputstream()) {
							IOUtils.copy(input, output);
						}
					} catch (Exception e) {
						// Only the file in the current location is removed on failure. Copies
						// already written to earlier locations stay, and fileName keeps its
						// previous value, since it is set only after all writes succeed.
						if (file != null) {
							file.delete();
						}
						ControladorContexto.mensajeError(e);
						return "null";
					} finally {
						IOUtils.closeQuietly(output);
					}
				}
				fileName = reName;		
				return "ok";
			} else {
				return "extInvalida";
			}
		}
		return "null";
	}
	
	public String uploadValTamanyo(String[] extAceptadas, String[] ubicaciones, long tamanyo) {
		if(uploadedFile != null && tamanyo > 0){
			long size = uploadedFile.getSize();
			// The size is rounded up to whole megabytes before comparing: 1.2 MB counts as 2, so a
			// limit of 1 rejects it. A tamanyo of zero or less returns "null" without uploading.
			double kilobytes = (size/1024.0),megabytes = (kilobytes/1024.0);
			long tamMb = Math.round(Math.ceil(megabytes));//se redondea al entero mayor
			if (tamMb <= tamanyo) {
				return upload(extAceptadas, ubicaciones);				
			} else {
				return "tamanyoInvalido";
			}
		}
	 	return "null";
	}
	
	public static void fileExist(String ubicacion) {
		File fileExiste = new File(ubicacion);
		if (!fileExiste.exists()) {
			fileExiste.mkdirs();
		}
	}

	/**
	 * Locations where the name does not exist are skipped, so the loop goes on without error.
	 */
	public void delete(String[] ubicaciones, String fileName) {
		for (String ubicacion : ubicaciones) {
			File fileExiste = new File(ubicacion, fileName);
			if (fileExiste.exists()) {
				fileExiste.delete();
			}
		}

	}

	/**
	 * Copia un archivo de una ubicacion a otra
	 * 
	 * @param origen
	 * @param destino
	 * @throws java.io.IOException
	 */
	public static void copyFile(File origen, File destino) throws IOException {

		// The whole length of origen is passed to transferTo in a single call. Both channels are
		// closed when it ends, or when opening a channel or the transfer fails.
		try (FileChannel in = new FileInputStream(origen).getChannel(); // canal de entrada
				FileChannel out = new FileOutputStream(destino).getChannel()) { // canal de salida
			// copiar el archivo
			in.transferTo(0, origen.length(), out);
		}
	}

}
