/*
 * Loads the visible, still-valid menus that the given roles can reach, with each menu's icon
 * fetched in the same query, ordered by the orden field.
 */
package co.zalralio.security.dao;

import co.zalralio.security.entities.Menu;
import co.zalralio.security.entities.Rol;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class MenuDao implements Serializable {

	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	public List<Menu> menusRol(final List<Rol> roles) throws Exception {

		StringBuilder query = new StringBuilder();
		query.append("SELECT DISTINCT m FROM Menu m ");
		// The icon is fetched eagerly, so it is already loaded when menus are used after the
		// query.
		query.append("LEFT JOIN FETCH m.icono i ");
		query.append("LEFT JOIN m.rolesMenu rm ");
		query.append("WHERE m.visible=:visible ");
		query.append("AND m.fechaFinVigencia IS NULL ");
		// These conditions on rm drop menus with no active role link, despite the LEFT JOIN.
		// DISTINCT stops a menu reached through several roles from repeating.
		query.append("AND rm.fechaFinVigencia IS NULL ");
		query.append("AND rm.rolMenuPK.rol IN (:roles) ");
		query.append("ORDER BY m.orden");

		Query q = em.createQuery(query.toString());
		q.setParameter("roles", roles);
		q.setParameter("visible", true);
		return q.getResultList();
	}
}
