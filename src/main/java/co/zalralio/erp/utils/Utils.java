/*
 * Supplies deployment details: the application server instance name and install root come from JVM
 * system properties, and the project name and server folder come from PropertiesManagerUtils.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;

public class Utils implements Serializable {

	public static String getNombreInstancia() {
		return System.getProperty("com.sun.aas.instanceName");
	}
	
	public static String getNombreAplicacion() throws Exception{
		String nombreAplicacion = PropertiesManagerUtils.getProperty("locate.nombre.proyecto");
		return nombreAplicacion;
	}
	
	public static String RUTA_SERVIDOR(){
		// The two parts are joined with no separator between them, and if the install root
		// property is unset, concatenation puts the text null at the front.
		String ruta = System.getProperty("com.sun.aas.installRoot") + PropertiesManagerUtils.getProperty("locate.carpeta.servidor.glassfish");
		return ruta;
	}
	
}
