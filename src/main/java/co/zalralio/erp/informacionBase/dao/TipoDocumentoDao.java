/*
 * Persists and queries TipoDocumento rows as a stateless EJB. The listing and its count build the
 * same filter, a case-insensitive substring search on nombre plus a validity condition, so a page
 * and its total agree when both get the same arguments. Of the two duplicate-name lookups, one
 * suits creation and one suits editing.
 */
package co.zalralio.erp.informacionBase.dao;

import co.zalralio.erp.informacionBase.entities.TipoDocumento;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class TipoDocumentoDao implements Serializable
{
	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	@SuppressWarnings("unchecked")
	public List<TipoDocumento> consultarTiposDocumento(int inicio, int rango, String condicionVigencia, String nombreBuscar) throws Exception
	{
		// condicionVigencia is appended right after t.fechaFinVigencia, so " IS NULL" keeps only
		// current types. nombreBuscar "" becomes "%%" and matches every non-null name, while null
		// becomes "%null%". UPPER on both sides makes the match ignore case.
		return em.createQuery("SELECT t FROM TipoDocumento t "
							+ " WHERE (UPPER(t.nombre) LIKE UPPER (:keyword)) "
							+ " AND t.fechaFinVigencia "
							+ condicionVigencia
							+ " ORDER BY t.nombre").setParameter("keyword", "%"+nombreBuscar+"%").setFirstResult(inicio).setMaxResults(rango).getResultList();
	}

	public Long cantidadTiposDocumento(String condicionVigencia, String nombreBuscar) throws Exception
	{
		// Must receive the same condicionVigencia and nombreBuscar as the page query for the total
		// to match the pages.
		return (Long) em.createQuery("SELECT COUNT(t) FROM TipoDocumento t "
									+ "WHERE (UPPER(t.nombre) LIKE UPPER (:keyword)) "
									+ " AND t.fechaFinVigencia "
									+ condicionVigencia).setParameter("keyword", "%"+nombreBuscar+"%").getSingleResult();
	}

	public void guardarTipoDocumento(TipoDocumento tipoDocumento) throws Exception
	{
		em.persist(tipoDocumento);
	}

	public void editarTipoDocumento(TipoDocumento tipoDocumento) throws Exception
	{
		em.merge(tipoDocumento);
	}

	@SuppressWarnings("unchecked")
	public TipoDocumento nombreExiste(String nombre) throws Exception
	{
		// Exact match on nombre with no id exclusion; returns the first hit or null.
		List<TipoDocumento> results = em.createQuery("FROM TipoDocumento t WHERE t.nombre=:nombre").setParameter("nombre", nombre).getResultList();

		if (results.size() > 0)
		{
			return results.get(0);
		}
		else
		{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public TipoDocumento nombreExisteActualizar(String nombre, short id) throws Exception
	{
		// Excluding id keeps the row being edited from matching its own name.
		List<TipoDocumento> results = em.createQuery("FROM TipoDocumento t WHERE t.nombre=:nombre AND t.id <>:id").setParameter("nombre", nombre).setParameter("id", id).getResultList();

		if (results.size() > 0)
		{
			return results.get(0);
		}
		else
		{
			return null;
		}
	}
}
