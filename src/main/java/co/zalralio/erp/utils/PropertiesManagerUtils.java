package co.zalralio.erp.utils;

/**
 * Parametros de la aplicacion, leidos del archivo erp.properties del class path.
 */
public class PropertiesManagerUtils extends PropertiesManagerGenerico {

	/**
	 * Archivo de parametros de la aplicacion
	 */
	private static final String ARCHIVO_PARAMETROS = "erp.properties";

	static {
		try {
			new PropertiesManagerUtils();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public PropertiesManagerUtils() throws Exception {
		super(ARCHIVO_PARAMETROS);
	}

	/**
	 * Declarado aqui para que la llamada cargue esta clase, y con ella el archivo de parametros.
	 * 
	 * @param property llave del parametro
	 * @return el valor o null si no existe
	 */
	public static String getProperty(String property) {
		return PropertiesManagerGenerico.getProperty(property);
	}
}
