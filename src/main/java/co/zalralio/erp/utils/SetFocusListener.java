/*
 * A JSF phase listener that runs just before the response is rendered. It takes the first client
 * id that has queued faces messages and hands it to the ValidacionesAction bean as the id to
 * focus.
 */
package co.zalralio.erp.utils;

import java.util.Iterator;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

public class SetFocusListener implements PhaseListener{

	public void afterPhase(PhaseEvent event) {
    }

    public void beforePhase(PhaseEvent event) {
    	String idFocus = null;
    	String clientIdWithMessages = null;

    	// When no FacesContext is available, nothing is looked up or set.
    	if(ControladorContexto.getFacesContext() != null){
	    	ValidacionesAction validaciones  = ControladorContexto.getContextBean(ValidacionesAction.class);
	    	
		      /*
		       * find clientId with Messages
		       * fill idFocus
		       */
		      Iterator<String> clientIdsWithMessages = ControladorContexto.getFacesContext().getClientIdsWithMessages();
		 
		      // Only the first client id with messages is used; any others are ignored.
		      if (clientIdsWithMessages.hasNext()){
		          clientIdWithMessages = clientIdsWithMessages.next();
		 
		          if (idFocus == null) {
		              idFocus = clientIdWithMessages;
		          }
		      }
		 
		      /*
		       * if idFocus was filled, pass it to ValidacionesAction
		       */
		      if (idFocus != null) {
		          validaciones.setIdFocus(idFocus);
		      }
    	}

    }
 
    /**
     * RENDER_RESPONSE comes after validation has queued its messages, so beforePhase sees them.
     */
    public PhaseId getPhaseId() {

        return PhaseId.RENDER_RESPONSE;
    }
}
