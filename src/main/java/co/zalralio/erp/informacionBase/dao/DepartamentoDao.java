/*
 * Reads and writes departments through the JPA persistence unit ERPImp, in a stateless bean. Paged
 * listing is split into a count and a page query that share the same validity condition, an extra
 * JPQL fragment and a list of named parameters, so both must receive identical arguments for the
 * totals to match the pages. The other methods answer lookups used elsewhere: duplicate names
 * within a country, whether a department is referenced by municipalities or farms, and navigation
 * between municipality, department and country.
 */
package co.zalralio.erp.informacionBase.dao;

import co.zalralio.erp.informacionBase.entities.Departamento;
import co.zalralio.erp.informacionBase.entities.Pais;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.faces.model.SelectItem;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class DepartamentoDao implements Serializable
{
	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	@SuppressWarnings("unchecked")
	public List<Departamento> consultarDepartamentos(int inicio, int rango, String condicionVigencia, StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		// The validity condition and the extra fragment are appended after the end-date column, so
		// the fragment must begin with an operator such as " AND ...".
		StringBuilder query = new StringBuilder();
		query.append("SELECT d FROM Departamento d ");
		// Fetching the country in the same query lets each listed department show its country
		// without further loads.
		query.append("JOIN FETCH d.pais ");
		query.append("WHERE d.fechaFinVigencia ");
		query.append(condicionVigencia);
		query.append(consulta);
		query.append(" ORDER BY d.nombre");
		
		Query q = em.createQuery(query.toString());
		
		// Each item carries the parameter name as label and its value
		for (SelectItem parametro : parametros)
		{
			// For example, an item labeled "idPais" with value 3 binds :idPais to 3; each label
			// must match a named parameter in the fragment.
			q.setParameter(parametro.getLabel(), parametro.getValue());
		}
		
		// Paging is applied in the query, returning at most rango rows starting at offset inicio.
		q.setFirstResult(inicio).setMaxResults(rango);
		return q.getResultList();
	}

	public Long cantidadDepartamentos(String condicionVigencia, StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(d) FROM Departamento d ");
		query.append("WHERE d.fechaFinVigencia ");
		query.append(condicionVigencia);
		query.append(consulta);
		
		Query q = em.createQuery(query.toString());
		
		for (SelectItem parametro : parametros)
		{
			q.setParameter(parametro.getLabel(), parametro.getValue());
		}
		
		return (Long) q.getSingleResult();
	}

	@SuppressWarnings("unchecked")
	public List<Departamento> consultarDepartamentoVigentes() throws Exception
	{
		return em.createQuery("SELECT d FROM Departamento d WHERE d.fechaFinVigencia IS NULL ORDER BY d.nombre").getResultList();
	}

	public void guardarDepartamento(Departamento departamento) throws Exception
	{
		em.persist(departamento);
	}

	public void editarDepartamento(Departamento departamento) throws Exception
	{
		em.merge(departamento);
	}
	
	@SuppressWarnings("unchecked")
	public Departamento nombreExiste(String nombre, short idPais) throws Exception
	{
		// Names are unique per country, so the same name under another country is not a match; the
		// first match is returned, or null when none.
		List<Departamento> results = em.createQuery("FROM Departamento d JOIN FETCH d.pais WHERE d.nombre=:nombre AND d.pais.id =:idPais").setParameter("nombre", nombre).setParameter("idPais", idPais).getResultList();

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
	public Departamento nombreExisteActualizar(String nombre, int id, short idPais) throws Exception
	{
		// Same as nombreExiste but skips the department with this id, so saving an edit without
		// renaming does not collide with itself.
		List<Departamento> results = em.createQuery("FROM Departamento d JOIN FETCH d.pais WHERE d.nombre=:nombre AND d.id <>:id AND d.pais.id =:idPais").setParameter("nombre", nombre).setParameter("id", id).setParameter("idPais", idPais).getResultList();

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
	public boolean departamentoUtilizado(int idDepartamento) throws Exception
	{		
		// Checks municipalities first and returns true as soon as one is found, so the farm query
		// only runs when there are none.
		List<Departamento> results = em.createQuery("SELECT d FROM Departamento d JOIN d.municipios WHERE d.id=:id").setParameter("id", idDepartamento).getResultList();
				
		if(results.size() > 0)
		{
			return true;
		}
		
		results = em.createQuery("SELECT d FROM Departamento d JOIN d.fincas WHERE d.id=:id").setParameter("id", idDepartamento).getResultList();
		
		if(results.size() > 0)
		{
			return true;
		}
		
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public Departamento departamentoMunicipio(int idMunicipio) throws Exception
	{
		// Returns null when no municipality has this id, rather than throwing.
		List<Departamento> results = em.createQuery("SELECT m.departamento FROM Municipio m WHERE m.id=:idMunicipio").setParameter("idMunicipio", idMunicipio).getResultList();
		
		if(results.size() > 0)
		{
			return results.get(0);
		}
		
		return null;
	}
	
	public Pais departamentoPais(int idDepartamento) throws Exception
	{
		// getSingleResult throws when no department has this id.
		return (Pais) em.createQuery("SELECT d.pais FROM Departamento d WHERE d.id=:id").setParameter("id", idDepartamento).getSingleResult();
	}
	
	@SuppressWarnings("unchecked")
	public List<Departamento> consultarDepartamentosPaisVigentes(short idPais) throws Exception
	{
		return em.createQuery("SELECT d FROM Departamento d WHERE d.pais.id=:id AND d.fechaFinVigencia IS NULL ORDER BY d.nombre").setParameter("id", idPais).getResultList();
	}

	public Departamento consultarDepartamentoXId(int identificadorDepartamento) throws Exception
	{
		// Returns null when no department has this identifier.
		return em.find(Departamento.class, identificadorDepartamento);
	}
}
