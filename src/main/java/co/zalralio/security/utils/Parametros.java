package co.zalralio.security.utils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.enterprise.context.Dependent;
import javax.faces.context.FacesContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parametros generales del aplicativo: el log y la construccion de expresiones EL.
 */
@Dependent
public class Parametros implements Serializable {

	private static final Logger LOG = LogManager.getLogger("co.zalralio");

	public static Logger getLog() {
		return LOG;
	}

	/**
	 * @param e excepcion
	 * @return la traza completa de la excepcion
	 */
	public static String getExceptionStackTraceAsString(Exception e) {
		StringWriter traza = new StringWriter();
		e.printStackTrace(new PrintWriter(traza));
		return traza.toString();
	}

	/**
	 * Construye la expresion de metodo de una accion, p. ej. paisAction.inicializarBusqueda.
	 * 
	 * @param metodo ruta del metodo sin #{}
	 * @return la expresion que retorna el outcome de la navegacion
	 */
	public static MethodExpression getMethodExpression(String metodo) {
		FacesContext contexto = FacesContext.getCurrentInstance();
		ExpressionFactory fabrica = contexto.getApplication().getExpressionFactory();
		return fabrica.createMethodExpression(contexto.getELContext(), "#{" + metodo + "}", String.class, new Class<?>[0]);
	}

	/**
	 * Construye la expresion de valor de una propiedad o de una llave de un bundle, p. ej.
	 * mensajeMenu.pais_label.
	 * 
	 * @param valor ruta del valor sin #{}
	 * @return la expresion
	 */
	public static ValueExpression getValueExpression(String valor) {
		FacesContext contexto = FacesContext.getCurrentInstance();
		ExpressionFactory fabrica = contexto.getApplication().getExpressionFactory();
		return fabrica.createValueExpression(contexto.getELContext(), "#{" + valor + "}", Object.class);
	}
}
