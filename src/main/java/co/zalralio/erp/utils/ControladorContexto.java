package co.zalralio.erp.utils;

import co.zalralio.security.utils.Parametros;
import co.zalralio.security.utils.ReporteErrores;

import java.beans.Introspector;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;

/**
 * Metodos de ayuda sobre el contexto JSF actual: bundles, beans, EJBs, redirecciones, idioma y
 * mensajes. Hereda de {@link Mensaje} el metodo error que arma los mensajes con llaves del bundle.
 */
public class ControladorContexto extends Mensaje {

	/**
	 * @return el contexto JSF de la peticion actual o null fuera de una peticion
	 */
	public static FacesContext getFacesContext() {
		return FacesContext.getCurrentInstance();
	}

	/**
	 * @return el contexto externo de la peticion actual
	 */
	public static ExternalContext getExternalContext() {
		return getFacesContext().getExternalContext();
	}

	/**
	 * Obtiene el bundle de mensajes registrado en el faces-config con el nombre de variable dado.
	 * 
	 * @param var nombre de la variable del bundle, p. ej. "mensaje"
	 * @return el bundle en el idioma de la vista actual
	 */
	public static ResourceBundle getBundle(String var) {
		FacesContext contexto = getFacesContext();
		return contexto.getApplication().getResourceBundle(contexto, var);
	}

	/**
	 * Obtiene el bean de la clase dada por su nombre EL (nombre de la clase con la primera letra en
	 * minuscula, p. ej. validacionesAction).
	 * 
	 * @param clase clase del bean
	 * @return el bean del contexto
	 */
	public static <T> T getContextBean(Class<T> clase) {
		FacesContext contexto = getFacesContext();
		String nombre = Introspector.decapitalize(clase.getSimpleName());
		return contexto.getApplication().evaluateExpressionGet(contexto, "#{" + nombre + "}", clase);
	}

	/**
	 * Busca por JNDI el EJB de la clase dada dentro del modulo de la aplicacion.
	 * 
	 * @param clase clase del EJB
	 * @return el EJB
	 * @throws NamingException si no se encuentra
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getContextoDao(Class<T> clase) throws NamingException {
		return (T) new InitialContext().lookup("java:module/" + clase.getSimpleName());
	}

	/**
	 * Redirecciona a una ruta dentro de la aplicacion.
	 * 
	 * @param ruta ruta bajo el contexto de la aplicacion, p. ej. "/home.jsf"
	 * @throws IOException
	 */
	public static void redirect(String ruta) throws IOException {
		ExternalContext externo = getExternalContext();
		externo.redirect(externo.getRequestContextPath() + ruta);
	}

	/**
	 * Termina la sesion del usuario y redirecciona a la ruta dada.
	 * 
	 * @param ruta ruta bajo el contexto de la aplicacion
	 * @throws IOException
	 */
	public static void invalidateSession(String ruta) throws IOException {
		HttpSession sesion = (HttpSession) getExternalContext().getSession(false);
		if (sesion != null) {
			sesion.invalidate();
		}
		redirect(ruta);
	}

	/**
	 * Establece el idioma de la vista actual.
	 * 
	 * @param locale idioma
	 */
	public static void setLocale(Locale locale) {
		FacesContext contexto = getFacesContext();
		if (contexto != null && contexto.getViewRoot() != null) {
			contexto.getViewRoot().setLocale(locale);
		}
	}

	/**
	 * @param clientId id del componente o null para los mensajes globales
	 * @return la cantidad de mensajes del componente
	 */
	public static int contextMsgListSize(String clientId) {
		return getFacesContext().getMessageList(clientId).size();
	}

	/**
	 * Escribe la traza de la excepcion en el log.
	 * 
	 * @param e excepcion
	 */
	public static void printErrorLog(Exception e) {
		Parametros.getLog().error(Parametros.getExceptionStackTraceAsString(e));
	}

	public static void mensajeInformacion(String clientId, String mensaje) {
		agregarMensaje(FacesMessage.SEVERITY_INFO, clientId, mensaje);
	}

	public static void mensajeError(String mensaje) {
		mensajeError(null, mensaje);
	}

	public static void mensajeError(String clientId, String mensaje) {
		agregarMensaje(FacesMessage.SEVERITY_ERROR, clientId, mensaje);
	}

	/**
	 * Registra la excepcion, la reporta por correo y muestra el mensaje de error general.
	 * 
	 * @param e excepcion
	 */
	public static void mensajeError(Exception e) {
		mensajeError(e, null, null);
	}

	/**
	 * Registra la excepcion (si la hay), la reporta por correo y muestra el mensaje dado o, si es
	 * null, el mensaje de error general.
	 * 
	 * @param e excepcion, puede ser null
	 * @param clientId id del componente o null para un mensaje global
	 * @param mensaje texto a mostrar, puede ser null
	 */
	public static void mensajeError(Exception e, String clientId, String mensaje) {
		if (e != null) {
			printErrorLog(e);
			ReporteErrores.ejecutarHiloReporteErrorMetAsync(e);
		}
		if (getFacesContext() != null) {
			mensajeError(clientId, mensaje != null ? mensaje : getBundle("mensaje").getString("message_error"));
		}
	}

	private static void agregarMensaje(FacesMessage.Severity severidad, String clientId, String mensaje) {
		getFacesContext().addMessage(clientId, new FacesMessage(severidad, mensaje, null));
	}
}
