/*
 * Reads and writes countries through the JPA persistence unit ERPImp, in a stateless bean. Listing
 * pairs a count and a page query that filter by a validity condition and a case-insensitive name
 * fragment. Other methods check duplicate names, test whether a named relation has rows, read a
 * single attribute and load or save countries.
 */
package co.zalralio.erp.informacionBase.dao;

import co.zalralio.erp.informacionBase.entities.Pais;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class PaisDao implements Serializable
{
	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	@SuppressWarnings("unchecked")
	public List<Pais> consultarPaises(int inicio, int rango, String condicionVigencia, String nombreBuscar) throws Exception
	{
		// The name fragment is wrapped in % and both sides are uppercased, so "col" matches any
		// name containing it in any case; an empty fragment matches every non-null name.
		return em.createQuery("SELECT p FROM Pais p "
							+ " WHERE (UPPER(p.nombre) LIKE UPPER (:keyword)) "
							+ " AND p.fechaFinVigencia "
							+ condicionVigencia
							+ " ORDER BY p.nombre").setParameter("keyword", "%"+nombreBuscar+"%").setFirstResult(inicio).setMaxResults(rango).getResultList();
	}
	
	@SuppressWarnings("unchecked")
	public List<Pais> consultarPaisesVigentes() throws Exception
	{
		return em.createQuery("SELECT p FROM Pais p WHERE p.fechaFinVigencia IS NULL ORDER BY p.nombre").getResultList();
	}
	
	// Reads the country attribute named by nomObject
	public Object consultarObjeto(String nomObject, short idPais) throws Exception
	{
		// nomObject is placed into the select as an attribute of Pais; getSingleResult throws when
		// no country has this id.
		return em.createQuery("SELECT p."+nomObject+" FROM Pais p WHERE p.id=:idPais").setParameter("idPais", idPais).getSingleResult();
	}
	
	public Long cantidadPaises(String condicionVigencia, String nombreBuscar) throws Exception
	{
		// Uses the same name and validity filter as consultarPaises, so the count equals the rows
		// available for paging.
		return (Long) em.createQuery("SELECT COUNT(p) FROM Pais p "
									+ "WHERE (UPPER(p.nombre) LIKE UPPER (:keyword)) "
									+ " AND p.fechaFinVigencia "
									+ condicionVigencia).setParameter("keyword", "%"+nombreBuscar+"%").getSingleResult();
	}

	public void guardarPais(Pais pais) throws Exception
	{
		em.persist(pais);
	}

	public void editarPais(Pais pais) throws Exception
	{
		em.merge(pais);
	}
	
	@SuppressWarnings("unchecked")
	public Pais nombreExiste(String nombre) throws Exception
	{
		// Exact, case-sensitive match on the stored name; first match or null.
		List<Pais> results = em.createQuery("FROM Pais p WHERE p.nombre=:nombre").setParameter("nombre", nombre).getResultList();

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
	public Pais nombreExisteActualizar(String nombre, short id) throws Exception
	{
		// Excludes the country being edited so it does not clash with its own name.
		List<Pais> results = em.createQuery("FROM Pais p WHERE p.nombre=:nombre AND p.id <>:id").setParameter("nombre", nombre).setParameter("id", id).getResultList();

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
	public boolean relacionesPais(short idPais, String entidad) throws Exception
	{
		// entidad names a collection attribute of Pais; true when the join yields at least one row
		// for this country.
		List<Pais> results = em.createQuery("SELECT p FROM Pais p JOIN p."+entidad+" WHERE p.id=:id").setParameter("id", idPais).getResultList();

		if (results.size() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public Pais consultarPais(short identificadorPais) throws Exception
	{
		// Returns null when no country has this identifier.
		return em.find(Pais.class, identificadorPais);
	}
}
