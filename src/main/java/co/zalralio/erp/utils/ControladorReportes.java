package co.zalralio.erp.utils;

import co.zalralio.security.action.IdentityAction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;

/**
 * Controlador para centralizar los reportes del sistema, esta 
 * clase se encarga de imprimir o generar reportes con los JRXML
 * 
 */
@ManagedBean
@RequestScoped
public class ControladorReportes implements Serializable {

	/**
	 * Componente que contiene el objeto de identity.
	 */
	@Inject
	private IdentityAction identity;
	
	/**
	 * Ruta por defecto de los reportes en el glassfish.
	 */
	private String rutaReportesGlassfish = ConstantesErp.RUTA_UPLOADFILE_GLASSFISH + 
			ConstantesErp.CARPETA_ARCHIVOS_REPORTES;
	
	/**
	 * ruta donde se encuentran las plantilas jrxml para ser generadas.
	 */
	private String carpetaReportes;
	
	/**
	 * Carpeta donde se encuentran las plantillas de reportes
	 */
	private String carpetaArchivosReportes = ConstantesErp.CARPETA_ARCHIVOS_REPORTES;
	
	/**
	 * nombre que tiene el reporte generado.
	 */
	private String nombreArchivoGenerado = "";
	
	/**
	 * Nombre para asignar al archivo generado.
	 */
	private String nombreAsignarReporte;
	
	/**
	 * Variable usada para cambiar la ruta de servidor donde va ser guardado el reporte 
	 */
	private String cambiarRutaServidor;
	
	/**
	 * Atributo boolean para saber si se desea poner un nombre automaticamente
	 */
	private boolean nombreAutoGenerado = true;
	
	/**
	 * Variable para activar la creacion fisica del reporte en el servidor
	 */
	private boolean generarFile = true;
	
	/**
	 * Genera el reporte en un servlet para que sea descargado.
	 */
	private boolean generarServlet = false;
	
	/**
	 * Si genera pdf o xls
	 */
	private boolean generarPdf = true;
	
	public String getCarpetaArchivosReportes() {
		return carpetaArchivosReportes;
	}

	public String getNombreArchivoGenerado() {
		return nombreArchivoGenerado;
	}

	public void setNombreArchivoGenerado(String nombreArchivoGenerado) {
		this.nombreArchivoGenerado = nombreArchivoGenerado;
	}

	public String getCarpetaReportes() {
		//se valida la ruta por defecto de los reportes.
		if (carpetaReportes == null || "".equals(carpetaReportes)) {
			carpetaReportes = rutaReportesGlassfish + "/" + ConstantesErp.CARPETA_ARCHIVOS_SUBIDOS;
		}
		return carpetaReportes;
	}

	public void setCarpetaReportes(String carpetaReportes) {
		this.carpetaReportes = carpetaReportes;
	}

	public String getNombreAsignarReporte() {
		return nombreAsignarReporte;
	}

	public void setNombreAsignarReporte(String nombreAsignarReporte) {
		this.nombreAsignarReporte = nombreAsignarReporte;
	}

	public String getCambiarRutaServidor() {
		return cambiarRutaServidor;
	}

	public void setCambiarRutaServidor(String cambiarRutaServidor) {
		this.cambiarRutaServidor = cambiarRutaServidor;
	}

	public boolean getNombreAutoGenerado() {
		return nombreAutoGenerado;
	}

	public void setNombreAutoGenerado(boolean nombreAutoGenerado) {
		this.nombreAutoGenerado = nombreAutoGenerado;
	}

	public boolean getGenerarFile() {
		return generarFile;
	}

	public void setGenerarFile(boolean generarFile) {
		this.generarFile = generarFile;
	}

	public boolean getGenerarServlet() {
		return generarServlet;
	}

	public void setGenerarServlet(boolean generarServlet) {
		this.generarServlet = generarServlet;
	}

	public boolean isGenerarPdf() {
		return generarPdf;
	}

	public void setGenerarPdf(boolean generarPdf) {
		this.generarPdf = generarPdf;
	}

	/**
	 * Genera el reporte de acuerdo a las variables enviadas para generar.
	 * 
	 * @param lista lista con los datos que se van tener en el reporte generado
	 * @param nombreArchivoJrxml Nombre del jrxml de donde se va generar el reporte.
	 * @param map parametros del reporte
	 */
	public void generarReporte(List<Object> lista, String nombreArchivoJrxml, HashMap<String, Object> map) {
		//genera la fecha actual
		Date currentDate = new Date();
		// se genero el formato para mostrar la fecha
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy");
		// se genero el formato para mostrar la hora
		SimpleDateFormat hoursFormat = new SimpleDateFormat("HHmmssSSSS");
		// se genera el strign de la fecha con el formato definido
		String dateString = dateFormat.format(currentDate);
		// se genera el strign de la fecha con el formato definido
		String horaString = hoursFormat.format(currentDate);
		// expresion para tener el Nombre
		String fileName = null;
		String extension = (generarPdf? ".pdf" : ".xls");
		if(nombreAutoGenerado == false && nombreAsignarReporte != null){
			fileName = nombreAsignarReporte + extension;
		} else {
			String nombreReporte = "Reporte_";
			if(nombreAsignarReporte != null && !"".equals(nombreAsignarReporte)){
				nombreReporte = nombreAsignarReporte;
			}
			fileName = nombreReporte +dateString +"_" +horaString + extension;
		}
		if(fileName != null){
			fileName =  ValidacionesAction.quitarCaracteresEspeciales(fileName).replace(" ", "_");
		}
		try {
			//valida el listado del reporte
			if(lista != null && lista.size() > 0){
				//datasource del reporte.
				JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
				//carga el arhivo jarxml.
				JasperDesign jd = JRXmlLoader.load(rutaReportesGlassfish + "/" +
					ConstantesErp.CARPETA_ARCHIVOS_SUBIDOS + "/" + ConstantesErp.CARPETA_REPORTES_JRXML + "/" + nombreArchivoJrxml + ".jrxml");  
				//compila el jrxml. 
				JasperReport report = JasperCompileManager.compileReport(jd); 
				//Se pasan el datasource, map con los parametros y el reporte compilado.
				JasperPrint print = JasperFillManager.fillReport(report, map, ds); 
				//genera la ruta y el nombre del archivo, ruta del servidor + nombre del archivo.
				String ruta = getCarpetaReportes() + "/" + fileName;
				//validar si se genera el Pdf
				if (generarPdf) {
					// si se genera como un archivo
					if (generarFile) {
						// Valida el directorio si este existe sino lo crea
						verificarDirectorio(getCarpetaReportes());
						// se genera el archivo desde el JasperPrint
						JasperExportManager.exportReportToPdfFile(print, ruta);
						// copia el reporte al servidor.
						copiarReporteServidor(fileName);
						// variable asignar el nombre del reporte generado
						nombreArchivoGenerado = fileName;
					}
					// si se genera por medio de un servlet pdf
					if (generarServlet) {
						// se exporta el reporte a un array de bytes.
						byte bytes[] = JasperExportManager.exportReportToPdf(print);
						// http servlet session.
						HttpSession session = (HttpSession) ControladorContexto.getExternalContext()
								.getSession(false);
						// se agrega a la session el array de bytes.
						session.setAttribute("bytes", bytes);
						// redirecciona al resultado del reporte.
						ControladorContexto.redirect("/Reportes");
					}
				} else {
					//exportar a xls - excel
					// Valida el directorio si este existe sino lo crea
					verificarDirectorio(getCarpetaReportes());
					File outputFile = new File(ruta);
					//el fos se cierra al terminar o al fallar la exportacion
					try (FileOutputStream fos = new FileOutputStream(outputFile)) {
						JRXlsExporter exporterXLS = new JRXlsExporter();
						exporterXLS.setExporterInput(new SimpleExporterInput(print));
						exporterXLS.setExporterOutput(new SimpleOutputStreamExporterOutput(fos));
						SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
						configuration.setOnePagePerSheet(true);
						configuration.setDetectCellType(true);
						configuration.setCollapseRowSpan(false);
						exporterXLS.setConfiguration(configuration);
						exporterXLS.exportReport();
					}
					// copia el reporte al servidor.
					copiarReporteServidor(fileName);
					// variable asignar el nombre del reporte generado
					nombreArchivoGenerado = fileName;
					// el reporte ya quedo generado: si no se puede abrir el archivo solo queda en el log
					try {
						new ProcessBuilder("rundll32", "SHELL32.DLL,ShellExec_RunDLL", outputFile.getPath()).start();
					} catch (IOException e) {
						ControladorContexto.printErrorLog(e);
					}
				}
			}
		}catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
	}
	
	/**
	 * Genera el reporte en pdf para una impresara predeterminada.
	 * 
	 * @param lista lista con los datos que se van tener en el reporte generado
	 * @param nombreArchivoJrxml Nombre del jrxml de donde se va generar el reporte.
	 * @param map parametros del reporte
	 * @param referencia referencia que se agrega al nombre del archivo generado
	 */
	public void generarEtiqueta(List<Object> lista, String nombreArchivoJrxml, HashMap<String, Object> map, 
			String referencia) {
		//genera la fecha actual
		Date currentDate = new Date();
		// se genero el formato para mostrar la fecha
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy");
		// se genero el formato para mostrar la hora
		SimpleDateFormat hoursFormat = new SimpleDateFormat("HHmmss");
		// se genera el strign de la fecha con el formato definido
		String dateString = dateFormat.format(currentDate);
		// se genera el strign de la fecha con el formato definido
		String horaString = hoursFormat.format(currentDate);
		// expresion para tener el Nombre
		String fileName = null;
		if(nombreAutoGenerado == false && nombreAsignarReporte != null){
			fileName = nombreAsignarReporte + ".pdf";
		} else {
			String nombreReporte = "Reporte_";
			if(nombreAsignarReporte != null && !"".equals(nombreAsignarReporte)){
				nombreReporte = nombreAsignarReporte;
			}
			fileName = nombreReporte +"_"+referencia+"_" +dateString +"_" +horaString +".pdf";
		}
		if(fileName != null){
			fileName =  ValidacionesAction.quitarCaracteresEspeciales(fileName).replace(" ", "_");
		}
		try {
			//valida el listado del reporte
			if(lista != null && lista.size() > 0){
				//datasource del reporte.
				JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
				//carga el arhivo jarxml.
				JasperDesign jd = JRXmlLoader.load(rutaReportesGlassfish + "/" +
					ConstantesErp.CARPETA_ARCHIVOS_SUBIDOS + "/" + ConstantesErp.CARPETA_REPORTES_JRXML + "/" + nombreArchivoJrxml + ".jrxml");  
				//compila el jrxml. 
				JasperReport report = JasperCompileManager.compileReport(jd); 
				//Se pasan el datasource, map con los parametros y el reporte compilado.
				JasperPrint print = JasperFillManager.fillReport(report, map, ds); 
				// si se genera como un archivo
					if (generarFile){
						// Valida el directorio si este existe sino lo crea
						verificarDirectorio(getCarpetaReportes());
						// se genera el archivo desde el JasperPrint
						JasperExportManager.exportReportToPdfFile(print, getCarpetaReportes() +"/"+ fileName);
						// copia el reporte al servidor.
						copiarReporteServidor(fileName);
						// variable asignar el nombre del reporte generado
						nombreArchivoGenerado = fileName;
					}
					// si se genera por medio de un servlet pdf
					if(generarServlet){
						// se exporta el reporte a un array de bytes.
						byte bytes[] = JasperExportManager.exportReportToPdf(print);
						// http servlet session.
						HttpSession session = (HttpSession) ControladorContexto.getExternalContext().getSession(false);
						// se agrega a la session el array de bytes.
						session.setAttribute("bytes", bytes);
						// redirecciona al resultado del reporte.
						ControladorContexto.redirect("/Reportes");
					}
					// envia el pdf generado a la impresora predeterminada
					// sin archivo generado se imprime el pdf desde memoria
				    InputStream inputStream = generarFile ? new FileInputStream(getCarpetaReportes() +"/"+ fileName)
				    		: new ByteArrayInputStream(JasperExportManager.exportReportToPdf(print));
				    DocFlavor docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
				    Doc document = new SimpleDoc(inputStream, docFlavor, null);
				    PrintRequestAttributeSet requestAttributeSet = new HashPrintRequestAttributeSet();
				    PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
				    if (defaultPrintService != null) {
				    	DocPrintJob printJob = defaultPrintService.createPrintJob();
				    	try {
				    		printJob.print(document, requestAttributeSet);
				    	} catch (Exception e) {
				    		ControladorContexto.mensajeError(e);
				    	}
				    }
				    inputStream.close();
				    
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
	}
	
	/**
	 * Copia el reporte generado en el servidor en una ruta especifica.
	 * 
	 * @param fileName
	 * 		archivo copiar
	 * @throws IOException
	 */
	private void copiarReporteServidor(String fileName) throws IOException{
		//ruta generica usuario.
		String rutaGenerica = rutaReportesGlassfish +"/"+ identity.getUserName();
		//valida si se puso una ruta alterna del usuario.
		if(cambiarRutaServidor != null && !"".equals(cambiarRutaServidor)){
			rutaGenerica = cambiarRutaServidor;
		}
		//valida el directorio de la ruta del usuario.
		verificarDirectorio(rutaGenerica);
		//file a copiar.
		File fileACopiar = new  File(getCarpetaReportes() +"/"+ fileName);
		//valida si existe el fichero a copiar.
		if(fileACopiar.exists()){
			//file base contenedor.
			File fileServidorDir = new File(rutaReportesGlassfish);
			//file a copiar.
			File fileServidor = new File(rutaGenerica +"/"+ fileName);
			//valida si existe el archivo en el servidor.
			if(!fileServidor.exists()){
				//se valida la existencia del fileServidorDir
				if(!fileServidorDir.exists())
					fileServidorDir.mkdirs();

				//file entrada y file resultado, se cierran al terminar o al fallar la copia
				try (InputStream in = new FileInputStream(fileACopiar);
						OutputStream out = new FileOutputStream(fileServidor)) {
					//crea arreglo byte
					byte[] buf = new byte[1024];
					//Declara int del largo.
					int len;
					//incrementador de copiado.
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				}
			}
		}
	}
	
	/**
	 * Indica si un archivo se encuentra dentro de una carpeta base.
	 * 
	 * @param archivo archivo a verificar
	 * @param base carpeta base
	 * @return true si el archivo esta dentro de la carpeta base
	 * @throws IOException
	 */
	private boolean estaDentroDe(File archivo, String base) throws IOException {
		if (base == null || "".equals(base)) {
			return false;
		}
		String raiz = new File(base).getCanonicalPath();
		if (!raiz.endsWith(File.separator)) {
			raiz = raiz + File.separator;
		}
		return archivo.getCanonicalPath().startsWith(raiz);
	}
	
	/**
	 * Valida un directorio especifico si no existe se crea la ruta.
	 * @param ruta
	 */
	private void verificarDirectorio(String ruta){
		//se crea el file para direccionar el direccioanrio.
		File revisarCarpeta = new File(ruta);
		//se valida si existe el archivo.
		if (!revisarCarpeta.exists()) {
			//si no existe se lo crea.
			revisarCarpeta.mkdirs();
		}
	}
	
	/**
	 * Genera la compilacion previa del reporte para esto se deja listo para las impresiones.
	 * 
	 * @param nombreReporte
	 * 		reporte que se desea compilar
	 */
	public void compilarReportes(String nombreReporte){
		try {
			//carga el arhivo jarxml.
			JasperDesign jd = JRXmlLoader.load(getCarpetaReportes() + "/" + ConstantesErp.CARPETA_REPORTES_JRXML +"/"+ nombreReporte + ".jrxml"); 
			//compila el jrxml. 
			JasperCompileManager.compileReport(jd);
		} catch (JRException e) {
			ControladorContexto.mensajeError(e);
		} 
	}
	
	/**
	 * Descarga un reporte escribiendolo en la respuesta como archivo adjunto
	 * para que el navegador lo descargue.
	 * 
	 * @param rutaReporte
	 * 		archivo o ruta donde esta el reporte que se desea descargar
	 * @throws IOException
	 */
	public void descargarReporte(String rutaReporte) throws IOException{
		//fichero que se va a descargar.
		File reporte = new File(rutaReporte);
		//el fichero debe estar dentro de alguna de las carpetas de reportes.
		if (!estaDentroDe(reporte, rutaReportesGlassfish) && !estaDentroDe(reporte, getCarpetaReportes())
				&& !estaDentroDe(reporte, cambiarRutaServidor)) {
			throw new FileNotFoundException(rutaReporte);
		}
		//contexto actual.
		FacesContext ctx = FacesContext.getCurrentInstance();
		//inicializa el fichero de entrada, se cierra al terminar o al fallar la descarga.
		try (FileInputStream fis = new FileInputStream(reporte)) {
			byte[] bytes = new byte[1000];
			int read = 0;
			if (!ctx.getResponseComplete()) {
				String fileName = reporte.getName();
				String contentType = fileName.endsWith(".xls") ? "application/vnd.ms-excel" : "application/pdf";
				HttpServletResponse response = (HttpServletResponse) ctx.getExternalContext().getResponse();
				response.setContentType(contentType);
				response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
				ServletOutputStream out = response.getOutputStream();
				
				while ((read = fis.read(bytes)) != -1) {
					out.write(bytes, 0, read);
				}
				out.flush();
				out.close();
				ctx.responseComplete();
			}
		}
	}
}
