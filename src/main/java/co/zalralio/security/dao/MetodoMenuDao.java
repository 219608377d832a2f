/*
 * Stores, updates and deletes MetodoMenu links between a Metodo and a Menu. It also looks them up
 * by the method and menu pair, or by method alone. relacionesMetodoMenu reports whether a menu
 * still has links before that menu is removed.
 */
package co.zalralio.security.dao;

import co.zalralio.security.entities.Menu;
import co.zalralio.security.entities.Metodo;
import co.zalralio.security.entities.MetodoMenu;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class MetodoMenuDao implements Serializable {

	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	public void guardarMetodoMenu(final MetodoMenu metodoMenu)
			throws Exception {
		em.persist(metodoMenu);
	}

	public void editarMetodoMenu(final MetodoMenu metodoMenu)
			throws Exception {
		em.merge(metodoMenu);
	}

	public void eliminarMetodoMenu(final MetodoMenu metodoMenu)
			throws Exception {
		// remove only accepts a managed entity, so the detached argument is merged first and the
		// managed copy is deleted.
		em.remove(em.merge(metodoMenu));
	}

	/**
	 * Consulta el objeto metodoMenu.
	 * 
	 * @param metodo
	 * @param menu
	 * @return
	 * @throws Exception
	 */
	public MetodoMenu consultarMetodoMenu(final Metodo metodo,
			final Menu menu) throws Exception {

		MetodoMenu metodoMenu = null;

		StringBuilder query = new StringBuilder();
		query.append("SELECT mm FROM MetodoMenu mm ");
		query.append("WHERE mm.metodo=:metodo ");
		query.append("AND mm.menu=:menu ");

		Query q = em.createQuery(query.toString());

		q.setParameter("metodo", metodo);
		q.setParameter("menu", menu);

		// getResultList runs once for the size check and again to read row zero. The first link
		// found is returned, or null when the pair has none.
		if (q.getResultList().size() > 0) {
			metodoMenu = (MetodoMenu) q.getResultList().get(0);
		}
		return metodoMenu;
	}

	/**
	 * Consulta todos los objetos metodoMenu.
	 * 
	 * @param metodo
	 * @return
	 * @throws Exception
	 */
	public List<MetodoMenu> consultarTodosMetodoMenu(final Metodo metodo)
			throws Exception {

		StringBuilder query = new StringBuilder();
		query.append("SELECT mm FROM MetodoMenu mm ");
		query.append("WHERE mm.metodo=:metodo ");

		Query q = em.createQuery(query.toString());

		q.setParameter("metodo", metodo);

		return q.getResultList();
	}

	/**
	 * Indica si el menu tiene relaciones metodoMenu, para evitar violar la
	 * integridad referencial.
	 * 
	 * @param idMenu
	 * @return
	 * @throws Exception
	 */
	public boolean relacionesMetodoMenu(final int idMenu) throws Exception {

		// Only the size of this result is read. For example, a menu with two links gives size 2
		// and the method returns true.
		List<Menu> results = em
				.createQuery(
						"SELECT mm FROM MetodoMenu mm  "
								+ "WHERE mm.menu.id=:idMenu")
				.setParameter("idMenu", idMenu).getResultList();

		if (results.size() > 0) {
			return true;
		}

		return false;
	}

}
