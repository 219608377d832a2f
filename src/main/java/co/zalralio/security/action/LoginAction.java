/*
 * Request-scoped handler for the login form that delegates to the session's IdentityAction and
 * turns its result into a navigation outcome.
 */
package co.zalralio.security.action;

import co.zalralio.erp.utils.ControladorContexto;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.inject.Inject;

/**
 * Define las acciones en recursos que se realizan sobre las autenticaciones
 * de Usuario.
 * 
 */
@ManagedBean
@RequestScoped
public class LoginAction implements Serializable {
	@Inject
	private IdentityAction identity;

	/**
	 * Returns urlHome when login succeeds; a failed login, or an identity that was not injected,
	 * returns gesLogin, and only the latter adds a generic error here.
	 */
	public String validateLogin(boolean nombreUsuario) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");

		if (identity != null) {
			if (identity.login(nombreUsuario)) {
				return "urlHome";
			}
		} else {
			ControladorContexto.mensajeError(bundle.getString("message_error"));
		}

		return "gesLogin";
	}

}
