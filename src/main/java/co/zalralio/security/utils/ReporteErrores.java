/*
 * Emails exception reports on a background thread when the system profile enables error reporting
 * and lists recipients. The static entry point drops repeats while a report for the same exception
 * text is still pending, starts a thread that builds the subject and sends the stack trace, and
 * clears the pending mark when the send ends, whether it succeeds or fails.
 */
package co.zalralio.security.utils;

import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.erp.utils.Utils;
import co.zalralio.erp.utils.email.Email;
import co.zalralio.erp.utils.email.EmailSender;
import co.zalralio.security.action.PerfilSistemaAction;
import co.zalralio.security.entities.PerfilSistema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReporteErrores implements Serializable, Runnable{

	private Exception exception;
	/**
	 * Shared across all threads, this holds the toString of each exception whose report is still
	 * in progress.
	 */
	private static List<String> seleccionExcp = Collections.synchronizedList(new ArrayList<String>());
	
	public ReporteErrores(Exception exception){
		this.exception = exception;
	}
	
	public static void ejecutarHiloReporteErrorMetAsync(Exception e){
		try {
			if(null == seleccionExcp){
				seleccionExcp = Collections.synchronizedList(new ArrayList<String>());
			}
			// The key is toString, the class name plus message, so two exceptions with the same
			// type and message count as one, even when they are thrown from different places.
			if(null != e && !seleccionExcp.contains(e.toString())){
				seleccionExcp.add(e.toString());
				PerfilSistemaAction.cargarInfoPerfilSistema();
				PerfilSistema ps = PerfilSistemaAction.perfilSistema;
				if(null != ps && ps.isReportarErrores() && null != ps.getEmailReportarErrores()){
					ReporteErrores re = new ReporteErrores(e);
					Thread thread = new Thread(re);
					thread.start();
				}else{
					// The mark is cleared when reporting is disabled, so the same error can be
					// checked again later.
					seleccionExcp.remove(e.toString());
				}
			}
		} catch (Exception ex) {
			ControladorContexto.printErrorLog(ex);
		}
	}
	

	@Override
	public void run() {
		try {
			enviarCorreoErrorMetSync();
		} catch (Exception e) {
			ControladorContexto.printErrorLog(e);
		}
		
	}
	
	public void enviarCorreoErrorMetSync(){
		StringBuilder subject =  new StringBuilder();
		try {
			armarSubject(subject);
			PerfilSistema ps = PerfilSistemaAction.perfilSistema;
			Email email = new Email();
			String[] emailsAEnviar = ps.getEmailReportarErrores().split(",");
			if(null != emailsAEnviar){
				for(String emailRep : emailsAEnviar){
					email.addTo(emailRep);
				}
			}
			email.setContent(Parametros.getExceptionStackTraceAsString(exception));
			email.setSubject(subject.toString());
			EmailSender.sendEmail(email); 
			// The mark is cleared after the send and also in the catch below, so a later
			// occurrence of the same error is reported again.
			seleccionExcp.remove(exception.toString());
		} catch (Exception ex) {
			seleccionExcp.remove(exception.toString());
			ControladorContexto.printErrorLog(ex);
		}
	}
	
	private void armarSubject(StringBuilder subject){
		// An empty stack trace makes the stackTrace[0] access throw; the exception is caught in
		// enviarCorreoErrorMetSync, which then logs it and clears the mark.
		subject.append("Instancia: ");
		subject.append(Utils.getNombreInstancia()+"; ");
		StackTraceElement[] stackTrace = exception.getStackTrace();
		subject.append("Error: ");
		subject.append(stackTrace[0].getClassName()+"; ");
		// Only the first frame whose class name contains co.zalralio is added, with its class,
		// method and line, and the loop stops there.
		for(StackTraceElement stackTElemt : stackTrace){
			if(stackTElemt.getClassName().contains("co.zalralio")){
				subject.append("Clase: ");
				subject.append(stackTElemt.getClassName()+"; ");
				subject.append("Método: ");
				subject.append(stackTElemt.getMethodName()+"; ");
				subject.append("Línea: ");
				subject.append(stackTElemt.getLineNumber());
				break;
			}
		}
	}

}
