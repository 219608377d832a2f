/*
 * Handles login checks and permission lookups against the persistence unit "ERPImp". A user is
 * matched by id or by user name together with the password, and is kept only while their end date
 * is unset or not yet past. The user's active roles come from consultarRoles, and those roles feed
 * consultarModulosPermitidos to get method names paired with permissions. Session records are
 * stored with persist and later updated with merge.
 */
package co.zalralio.security.dao;

import co.zalralio.security.entities.RegistroSesion;
import co.zalralio.security.entities.Rol;
import co.zalralio.security.entities.Usuario;
import co.zalralio.security.utils.ModuloPermiso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Remove;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class IdentityDao implements Serializable {

	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	/**
	 * The password is compared with the stored column value exactly as given. A null
	 * fechaFinVigencia means no end date; otherwise it must be at or after the moment of the call.
	 * Returns the first match, or null when none matches.
	 */
	public Usuario validarIdentificacion(final int idUsuario,
			final String password) throws Exception {

		List<Usuario> usuarios = em
				.createQuery(
						"SELECT u FROM "
								+ Usuario.class.getCanonicalName()
								+ " u "
								+ "WHERE u.id=:idUsuario and u.password=:password AND "
								+ "(u.fechaFinVigencia IS NULL OR u.fechaFinVigencia >= :fechaActual)")
				.setParameter("idUsuario", idUsuario)
				.setParameter("fechaActual", new Date())
				.setParameter("password", password).getResultList();

		if (usuarios.size() > 0) {
			return usuarios.get(0);
		}
		return null;
	}

	/**
	 * Same rules as validarIdentificacion, but the user is found by nombreUsuario instead of id.
	 * The first match wins.
	 */
	public Usuario validarNombreUsuario(final String nombreUsuario,
			final String password) throws Exception {

		List<Usuario> usuarios = em
				.createQuery(
						"SELECT u FROM "
								+ Usuario.class.getCanonicalName()
								+ " u "
								+ "WHERE u.nombreUsuario=:nombreUsuario AND u.password=:password AND "
								+ "(u.fechaFinVigencia IS NULL OR u.fechaFinVigencia >= :fechaActual)")
				.setParameter("nombreUsuario", nombreUsuario)
				.setParameter("fechaActual", new Date())
				.setParameter("password", password).getResultList();

		if (usuarios.size() > 0) {
			return usuarios.get(0);
		}
		return null;
	}

	/**
	 * Returns the Rol entities from this user's RolUsuario rows whose end date is unset or not yet
	 * reached. The usuario argument must be non-null, because its id is read directly.
	 */
	public List<Rol> consultarRoles(final Usuario usuario) throws Exception {

		StringBuilder query = new StringBuilder();
		query.append("SELECT ru.rolUsuarioPK.rol "
				+ "FROM RolUsuario ru ");
		query.append("WHERE ru.rolUsuarioPK.usuario.id=:idUsuario ");
		query.append("AND (ru.fechaFinVigencia IS NULL OR ru.fechaFinVigencia>=:fechaActual)");

		Query q = em.createQuery(query.toString());

		q.setParameter("idUsuario", usuario.getId());
		q.setParameter("fechaActual", new Date());

		return q.getResultList();
	}

	/**
	 * The select builds one ModuloPermiso per distinct pair of method name and permission. Only
	 * RolMetodo rows with no end date and a role in the given list are used. The RolUsuario alias
	 * is tied only by role, not by user, so a pair counts when any active assignment of that role
	 * exists.
	 */
	public List<ModuloPermiso> consultarModulosPermitidos(final List<Rol> roles)
			throws Exception {

		List<ModuloPermiso> modulos = new ArrayList<ModuloPermiso>();
		
		Date fechaHoy = new Date();

		//Seleccionando los modulos asignados por roles
		List<ModuloPermiso> modulosRolMetodo = em
				.createQuery(
						"SELECT DISTINCT new "
								+ ModuloPermiso.class.getCanonicalName()
								+ "(mtd.nombreMetodo, rmtd.rolMetodoPK.permiso) FROM Metodo mtd, RolMetodo rmtd, RolUsuario ru "
								+ "WHERE rmtd.fechaFinVigencia IS NULL "
								+ "AND rmtd.rolMetodoPK.rol IN (:roles) "
								+ "AND mtd.id = rmtd.rolMetodoPK.metodo.id "
								+ "AND (ru.fechaFinVigencia IS NULL OR (ru.fechaFinVigencia IS NOT NULL AND ru.fechaFinVigencia >= :fechaHoy)) "
								+ "AND rmtd.rolMetodoPK.rol = ru.rolUsuarioPK.rol")
				.setParameter("roles", roles)
				.setParameter("fechaHoy", fechaHoy).getResultList();

		// The result is copied into a new list, so callers always get a modifiable list that may
		// be empty.
		if (modulosRolMetodo != null && modulosRolMetodo.size() > 0) {
			modulos.addAll(modulosRolMetodo);
		}

		return modulos;
	}

	/**
	 * Marks the end of the bean's life for the container; there is nothing to release.
	 */
	@Remove
	public void destroy() {
	}

	/**
	 * Registra la sesion creada despues de ingresar al sistema
	 * 
	 * @param registroSesion
	 * @throws Exception
	 */
	public void registrarSesion(final RegistroSesion registroSesion)
			throws Exception {
		em.persist(registroSesion);
	}

	/**
	 * Modifica el registro de la sesion
	 * 
	 * @param registroSesion
	 * @throws Exception
	 */
	public void modificarSesion(final RegistroSesion registroSesion)
			throws Exception {
		// merge copies the state onto a managed instance; the argument itself stays detached.
		em.merge(registroSesion);
	}

	/**
	 * Consulta el usuario por su identificacion
	 * 
	 * @param idUsuario
	 * @return el usuario o null si no existe
	 * @throws Exception
	 */
	public Usuario consultarIdentificacion(final Integer idUsuario) throws Exception {
		return em.find(Usuario.class, idUsuario);
	}

	/**
	 * Unlike validarNombreUsuario, this lookup checks neither password nor end date. It returns
	 * the first user with that name, or null.
	 */
	public Usuario consultarNombreUsuario(final String username)
			throws Exception {

		List<Usuario> users = em
				.createQuery(
						"SELECT u FROM Usuario u "
								+ "WHERE u.nombreUsuario=:username ")
				.setParameter("username", username).getResultList();

		if (users.size() > 0) {
			return users.get(0);
		}
		return null;
	}

}
