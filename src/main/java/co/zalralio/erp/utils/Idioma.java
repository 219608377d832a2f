/*
 * Session-scoped language selector that holds the chosen language code and its Locale, plus a
 * static label-to-Locale map for the language picker. cambiarIdioma applies codigoIdioma to the
 * context locale when it matches a listed Locale. It then rebuilds both this map and the skin map
 * in Presentacion.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Controlador de idiomas de la aplicacion
 */
@ManagedBean(eager = true, name = "idioma")
@SessionScoped
public class Idioma implements Serializable {
	
	private String codigoIdioma = PropertiesManagerUtils.getProperty("locate.idioma.default");
	private Locale locale = new Locale(codigoIdioma);
	/**
	 * Static, so every session reads the same map, and each call to loadCombo replaces it.
	 */
	private static volatile Map<String, Object> idiomas;

	public Idioma(){}
	
	public Locale getLocale(){
		return locale;
	}
	
	public Map<String, Object> getIdiomas() {
		return idiomas;
	}
	
	public String getCodigoIdioma() {
		return codigoIdioma;
	}

	public void setCodigoIdioma(String codigo) {
		this.codigoIdioma = codigo;
	}

	@PostConstruct
	private void cargaInicial(){
		Locale localeInit = new Locale(PropertiesManagerUtils.getProperty("locate.idioma.default"));
		ControladorContexto.setLocale(localeInit);
		loadCombo();
	}
	
	private static void loadCombo(){
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		// se llena un mapa nuevo y luego se publica, otra sesion nunca ve uno a medio llenar
		Map<String, Object> idiomas = new LinkedHashMap<String, Object>();
        idiomas.put(bundle.getString("label_spanish"), new Locale("ES"));
        idiomas.put(bundle.getString("label_english"), Locale.ENGLISH);
        Idioma.idiomas = idiomas;
	}
	
	public void cambiarIdioma() {
		for(Map.Entry<String, Object> idioma : idiomas.entrySet()) {
			// Locale toString gives the lowercase language, so the entries compare as "es" and
			// "en". Any other code leaves the locale unchanged.
			if (idioma.getValue().toString().equals(codigoIdioma)) {
				locale = new Locale(codigoIdioma);
				ControladorContexto.setLocale(locale);
		    }
		}	
		// Rebuilt after the locale is set, so the labels are read again from the "mensaje" bundle.
		loadCombo();
		Presentacion.loadCombo();
	}
	
	/**
	 * Reverse lookup that returns the label whose Locale matches codigoIdioma, or null when none
	 * does.
	 */
	public String getKeyCodigo(){
		for(Map.Entry<String, Object> idioma : idiomas.entrySet()) {
			if (idioma.getValue().toString().equals(codigoIdioma)) {
				return idioma.getKey();
		    }
		}		
		return null;
	}
}
