/*
 * Reads and writes municipalities through the JPA persistence unit ERPImp, in a stateless bean.
 * Paged listing uses a count query and a page query that take the same validity condition, extra
 * JPQL fragment and named parameters, so callers must pass identical values to both. The remaining
 * methods check duplicate names within a department, test links to other entities, list active
 * municipalities of a department and load or save single records.
 */
package co.zalralio.erp.informacionBase.dao;

import co.zalralio.erp.informacionBase.entities.Municipio;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.faces.model.SelectItem;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class MunicipioDao implements Serializable
{
	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	@SuppressWarnings("unchecked")
	public List<Municipio> consultarMunicipios(int inicio, int rango, String condicionVigencia, StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		StringBuilder query = new StringBuilder();
		query.append("SELECT m FROM Municipio m ");
		// Fetching the department and its country lets the list show both without further loads.
		query.append("JOIN FETCH m.departamento d ");
		query.append("JOIN FETCH d.pais ");
		query.append("WHERE m.fechaFinVigencia ");
		query.append(condicionVigencia);
		query.append(consulta);
		// Sorting by id after name keeps municipalities with equal names in a fixed order, so
		// paging does not repeat or skip them.
		query.append(" ORDER BY m.nombre,m.id");
		
		Query q = em.createQuery(query.toString());
		
		// Each item carries the parameter name as label and its value
		for (SelectItem parametro : parametros)
		{
			// Each label must match a named parameter in the fragment, e.g. label "nombre" binds
			// :nombre.
			q.setParameter(parametro.getLabel(), parametro.getValue());
		}
		
		q.setFirstResult(inicio).setMaxResults(rango);
		return q.getResultList();
	}

	public Long cantidadMunicipios(String condicionVigencia, StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(m) FROM Municipio m ");
		query.append("WHERE m.fechaFinVigencia ");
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
	public Municipio nombreExisteDepartamento(String nombre, int idDepartamento) throws Exception
	{
		// A name clashes only within the same department; the first match is returned, or null
		// when none.
		List<Municipio> results = em.createQuery("SELECT m FROM Municipio m WHERE m.nombre=:nombre AND m.departamento.id=:idDepartamento").setParameter("nombre", nombre).setParameter("idDepartamento", idDepartamento).getResultList();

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
	public Municipio nombreExisteDepartamento(String nombre, int idDepartamento, int id) throws Exception
	{
		// Variant for edits: the municipality with this id is left out, so keeping its own name is
		// not a clash.
		List<Municipio> results = em.createQuery("SELECT m FROM Municipio m WHERE m.nombre=:nombre AND m.departamento.id=:idDepartamento AND m.id <>:id").setParameter("nombre", nombre).setParameter("idDepartamento", idDepartamento).setParameter("id", id).getResultList();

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
	public List<Municipio> municipioRelacionado(int id, String entidadRelacionada) throws Exception
	{
		// entidadRelacionada names a collection attribute of Municipio; a non-empty result means
		// at least one related row exists for this municipality.
		return em.createQuery("SELECT m FROM Municipio m JOIN m."+entidadRelacionada+" WHERE m.id=:id ").setParameter("id", id).getResultList();
	}

	public void agregarMunicipio(Municipio municipio) throws Exception
	{
		em.persist(municipio);
	}

	public void editarMunicipio(Municipio municipio) throws Exception
	{
		em.merge(municipio);
	}

	@SuppressWarnings("unchecked")
	public List<Municipio> consultarMunicipiosVigentes(int idDepartamento) throws Exception
	{
		return em.createQuery("SELECT m FROM Municipio m WHERE m.departamento.id=:id AND m.fechaFinVigencia IS NULL ORDER BY m.nombre").setParameter("id", idDepartamento).getResultList();
	}
	
	public Municipio consultarMunicipio(int identificadorMunicipio) throws Exception
	{
		// Returns null when no municipality has this identifier.
		return em.find(Municipio.class, identificadorMunicipio);
	}
}
