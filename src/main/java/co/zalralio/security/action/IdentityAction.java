/*
 * Keeps one user's authentication state for the HTTP session and answers access checks from it.
 * login finds the user by user name or by id, derives the password value to validate, stores a
 * session record and loads roles and module permissions; every failed path ends in logout(false),
 * which closes that record and clears the user's fields. validateAccess and autorizado only read
 * the autenticado, id and permisos fields that login sets, so they deny access until a login
 * succeeds.
 */
package co.zalralio.security.action;

import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.erp.utils.ControladorFechas;
import co.zalralio.erp.utils.SecureIdentityLoginModule;
import co.zalralio.security.dao.IdentityDao;
import co.zalralio.security.entities.RegistroSesion;
import co.zalralio.security.entities.Rol;
import co.zalralio.security.entities.Usuario;
import co.zalralio.security.utils.ModuloPermiso;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.enterprise.context.SessionScoped;
import javax.faces.event.ComponentSystemEvent;
import javax.inject.Inject;
import javax.inject.Named;

import org.richfaces.component.UITabPanel;

/**
 * Clase acción que se encarga de la autenticación, las autorizaciones del Usuario.
 * 
 */
@Named("identity")
@SessionScoped
public class IdentityAction implements Serializable {
	/**
	 * Module and permission pairs granted by the user's roles, loaded by login and searched by
	 * autorizado; null until a login succeeds.
	 */
	protected List<ModuloPermiso> permisos;
	protected List<Rol> roles;
	/**
	 * Stored at login and given its end date and time in logout.
	 */
	private RegistroSesion registroSesion;
	protected Integer id;
	protected String password;
	protected String nombreUsuario;
	protected String userName;
	protected String nombreRoles;

	/**
	 * Becomes true only after the password validation returns a user; until then validateAccess
	 * redirects and autorizado returns false.
	 */
	protected boolean autenticado;

	@Inject
	private MenuCabeceraAction menuCabecera;
	@EJB
	protected IdentityDao dao;

	public IdentityAction() {

	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<Rol> getRoles() {
		return roles;
	}

	public List<ModuloPermiso> getPermisos() {
		return permisos;
	}

	public boolean isAutenticado() {
		return autenticado;
	}

	public void setAutenticado(boolean autenticado) {
		this.autenticado = autenticado;
	}

	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public RegistroSesion getRegistroSesion() {
		return registroSesion;
	}

	public void setRegistroSesion(RegistroSesion registroSesion) {
		this.registroSesion = registroSesion;
	}

	public String getNombreRoles() {
		return nombreRoles;
	}

	public void setNombreRoles(String nombreRoles) {
		this.nombreRoles = nombreRoles;
	}

	/**
	 * Se ingresa un usuario al sistema, se asignan los roles, permisos y
	 * modulos correspondientes con los que el usuario quedara validado para
	 * insertar, eliminar y modificar informacion dentro del sistema.
	 * 
	 * @return Si el usuario ha sido logueado correctamente.
	 */
	public boolean login(boolean nombreUsuario) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		boolean sinRoles = false;

		try {
			// The parameter shadows the nombreUsuario field: true looks the user up by the name in
			// the field, false by the id field; this lookup supplies the creation date used for
			// the password value.
			Usuario usuarioAutenticado = nombreUsuario ? dao.consultarNombreUsuario(this.nombreUsuario)
					: dao.consultarIdentificacion(this.id);
			
			if(usuarioAutenticado != null){
				// The typed password plus the creation date, formatted with the pattern below,
				// goes through doSign, and the result overwrites the password field and is what
				// the validation call receives.
				if (this.password != null) {
					String valPasw = this.password + ControladorFechas
							.formatDate(usuarioAutenticado.getFechaCreacion(), "mm dd yyyy hh:mm:ss.SSS");
					this.password = SecureIdentityLoginModule.doSign(valPasw);
				}
	
				if (!nombreUsuario) {
					usuarioAutenticado = dao.validarIdentificacion(this.id, this.password);
				} else {
					usuarioAutenticado = dao.validarNombreUsuario(this.nombreUsuario, this.password);
				}
	
				if (usuarioAutenticado != null) {
					this.autenticado = true;
					this.nombreUsuario = usuarioAutenticado.getNombreCompleto();
					this.userName = usuarioAutenticado.getNombreUsuario();
					this.id = usuarioAutenticado.getId();
					registroSesion = new RegistroSesion();
					registroSesion.setIdPersona(usuarioAutenticado.getId());
					registroSesion.setFechaInicio(new Date());
					registroSesion.setHoraInicio(new Date());
					registroSesion.setUserName(this.userName);
					dao.registrarSesion(registroSesion);
	
					roles = dao.consultarRoles(usuarioAutenticado);
					// A user with no roles is rejected even though the password matched, and the
					// session record just stored is then closed by logout(false) below.
					if (roles != null && roles.size() > 0) {
						permisos = dao.consultarModulosPermitidos(roles);
	
						// Joins the role names with a comma and a space, e.g. roles Admin and
						// Ventas give "Admin, Ventas".
						StringBuilder nombreRoles = new StringBuilder();
						for (Rol rol : roles) {
							if (nombreRoles.length() >= 1) {
								nombreRoles.append(", ");
							}
							nombreRoles.append(rol.getNombre());
						}
						this.nombreRoles = nombreRoles.toString();
	
						return true;
					} else {
						sinRoles = true;
						String message = bundle.getString("message_error_autenticacion_sin_roles");
						ControladorContexto.mensajeError(message);
					}
				}
			}
			// sinRoles stops the generic error from being added on top of the no-roles message; an
			// unknown user or a wrong password reaches here with it false.
			if (!sinRoles) {
				ControladorContexto.mensajeError(bundle.getString("message_error_autenticacion"));
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(bundle.getString("message_error_autenticacion"));
			ControladorContexto.mensajeError(e);
		}
		// Clears credentials, identity and permissions but keeps the HTTP session.
		this.logout(false);
		return false;
	}

	/**
	 * Termina la session del usuario
	 * 
	 * @return Url del Home al final.
	 */
	public String logout(boolean destroySession) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		try {
			if (registroSesion != null) {
				registroSesion.setFechaFin(new Date());
				registroSesion.setHoraFin(new Date());
				dao.modificarSesion(registroSesion);
			}
			// true invalidates the session and goes to /home.jsf; false keeps the session and only
			// clears the fields, as login does after a failure.
			if (destroySession) {
				ControladorContexto.invalidateSession("/home.jsf");
			} else {
				limpiarCampos();
			}
		} catch (Exception e) {
			// The error is added only while the faces context holds no messages yet.
			if (ControladorContexto.contextMsgListSize(null) == 0) {
				ControladorContexto.mensajeError(e, null, bundle.getString("message_error_autenticacion"));
			}
		}

		return "urlHome";
	}

	/**
	 * Reads the templateIsPublic attribute of the event's component and redirects a user who is
	 * not authenticated to /home.jsf unless that attribute is exactly "yes".
	 */
	public void validateAccess(ComponentSystemEvent event) {
		try {
			String templateIsPublic = (String) event.getComponent().getAttributes().get("templateIsPublic");
			if (!autenticado && (templateIsPublic == null || !"yes".equals(templateIsPublic))) {
				ControladorContexto.redirect("/home.jsf");
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
	}

	/**
	 * Resets roles, permissions, credentials, identity and the session record, then gives the
	 * header menu a new empty UITabPanel.
	 */
	private void limpiarCampos() {
		this.roles = null;
		this.permisos = null;
		autenticado = false;
		id = null;
		password = null;
		nombreUsuario = null;
		userName = null;
		registroSesion = null;
		menuCabecera.setTabPanelMenu(new UITabPanel());
	}

	@Remove
	public void destroy() {

	}

	/**
	 * Valida si a la persona autenticada se le permite acceder en el modulo y
	 * permiso ingresado
	 * 
	 * @param modulo
	 * @param permiso
	 * @return si la persona autenticada tiene esos permisos en el modulo
	 */
	public boolean autorizado(String modulo, String permiso) {
		// Access needs a non-null id and autenticado; the list is first searched with contains,
		// which relies on ModuloPermiso.equals, and if that misses the loop compares the modulo
		// and permiso strings directly, so either match grants access.
		boolean respuesta = false;
		if (this.id != null && this.autenticado) {
			if (permisos != null) {
				if (!permisos.contains(new ModuloPermiso(modulo, permiso))) {
					for (ModuloPermiso m : permisos) {
						String moduloPer = m.getModulo();
						String permisoPer = m.getPermiso();
						if (moduloPer.equals(modulo) && permisoPer.equals(permiso)) {
							return true;
						}
					}
				} else {
					respuesta = true;
				}
			}
		}
		return respuesta;
	}
}
