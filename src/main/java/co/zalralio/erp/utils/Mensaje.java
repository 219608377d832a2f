/*
 * Helpers for queuing error messages in the JSF context. A message is either literal text or built
 * from a comma-separated list of message-bundle keys.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class Mensaje implements Serializable {
	
	
	/**
	 * Metodo que convierte valores obtenidos en un array y lo pasa por el bundle
	 * @Nota 'cadena' es una cadena de String que esta separado por ',','/' y eso se convertira en un String separado por espacio
	 * @param bundle
	 * @param cadena
	 * @return la frase completa
	 */
	public static String mensajeMostrar(ResourceBundle bundle, String cadena){
		String mensajeMostrar = "";
        // Example: "a,/,b" gives the text of key a plus a space, then "/" with no space, then key
        // b plus a space. A missing key makes ResourceBundle.getString throw
        // MissingResourceException.
        String[] valoresMostrar = cadena.split(",");
        if (valoresMostrar != null && valoresMostrar.length > 0 && bundle!=null) {
            for (String cad : valoresMostrar) {
				if("/".equals(cad)){
					mensajeMostrar += cad;
				}else{
					mensajeMostrar += bundle.getString(cad) + " ";
				}
            }
        }
		return mensajeMostrar;
	}
	
	/**
	 * With etiqueta true, mensajes is a key list translated through mensajeMostrar; otherwise it
	 * is shown as is. A null idInput sends the message without a component id.
	 */
	public static void error(boolean etiqueta,String idInput,String mensajes){
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		
		if(idInput!=null){
			if(etiqueta){
				ControladorContexto.mensajeError(idInput, mensajeMostrar(bundle,mensajes));
			}else{
				ControladorContexto.mensajeError(idInput, mensajes);
			}
		}else{
			if(etiqueta){
				ControladorContexto.mensajeError(mensajeMostrar(bundle,mensajes));
			}else{
				ControladorContexto.mensajeError(mensajes);
			}
		}
	}
	
	@Deprecated
	public static void quitarFacesMessages(FacesContext context) {
		Iterator<FacesMessage> messages = context.getMessages();
		while (messages.hasNext()) {
			// The iterator's remove drops each queued message from the context.
			messages.next();
			messages.remove();
		}
	}

	@Deprecated
	public static void mensajeRequeridos(FacesContext contexto, ResourceBundle bundle, String campo){
		// The message is attached to the component id given in campo, with the required-field text
		// as summary and no detail.
		contexto.addMessage(campo, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_campo_requerido"), null));
	}

}
