/*
 * Reads and writes Moneda rows as a stateless EJB through an EntityManager that the container
 * injects. A paged listing takes two calls that share one WHERE fragment and one parameter list:
 * cantidadMonedas gives the total and consultarMonedas gives one page. Both bind each SelectItem
 * label as a parameter name and its value as that parameter's value. Before saving, nombreExiste
 * and codigoExiste both go through monedaExiste to find a clash with any other row.
 */
package co.zalralio.erp.informacionBase.dao;

import co.zalralio.erp.informacionBase.entities.Moneda;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.faces.model.SelectItem;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class MonedaDao implements Serializable
{
	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	@SuppressWarnings("unchecked")
	public List<Moneda> consultarMonedasVigentes() throws Exception
	{
		// A null fechaFinVigencia is what marks a currency as current here, and rows come back
		// sorted by nombre.
		return em.createQuery("SELECT m FROM Moneda m WHERE m.fechaFinVigencia IS NULL ORDER BY m.nombre").getResultList();
	}

	// consulta trae la condicion completa desde "WHERE m.fechaFinVigencia ..."
	public Long cantidadMonedas(StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		// Every named parameter in consulta needs a SelectItem with that label, and every label
		// must appear in consulta, or JPA rejects the binding; an empty list binds nothing.
		Query q = em.createQuery("SELECT COUNT(m) FROM Moneda m " + consulta);

		for (SelectItem parametro : parametros)
		{
			q.setParameter(parametro.getLabel(), parametro.getValue());
		}

		// JPQL COUNT yields a Long, which is why the cast holds.
		return (Long) q.getSingleResult();
	}

	@SuppressWarnings("unchecked")
	public List<Moneda> consultarMonedas(int inicio, int rango, StringBuilder consulta, List<SelectItem> parametros) throws Exception
	{
		Query q = em.createQuery("SELECT m FROM Moneda m " + consulta + " ORDER BY m.nombre");

		// Each item carries the parameter name as label and its value
		for (SelectItem parametro : parametros)
		{
			q.setParameter(parametro.getLabel(), parametro.getValue());
		}

		// inicio is zero-based, so inicio 20 with rango 10 returns the 21st to 30th currency in
		// name order.
		q.setFirstResult(inicio).setMaxResults(rango);
		return q.getResultList();
	}

	public void guardarMoneda(Moneda moneda) throws Exception
	{
		em.persist(moneda);
	}

	public void editarMoneda(Moneda moneda) throws Exception
	{
		// merge copies the state into a managed instance and returns it; that copy is discarded
		// here, so the argument itself stays unmanaged.
		em.merge(moneda);
	}

	// Otra moneda (distinta de id) con el mismo nombre
	public Moneda nombreExiste(String nombre, short id) throws Exception
	{
		return monedaExiste("nombre", nombre, id);
	}

	// Otra moneda (distinta de id) con el mismo codigo
	public Moneda codigoExiste(String codigo, short id) throws Exception
	{
		return monedaExiste("codigo", codigo, id);
	}

	@SuppressWarnings("unchecked")
	private Moneda monedaExiste(String atributo, String valor, short id) throws Exception
	{
		// atributo becomes part of the JPQL path, so it must be a Moneda property such as nombre
		// or codigo. Leaving out id lets an edited currency keep its own name or code. A new
		// currency still carries the default id 0. The first match is returned, or null when there
		// is none.
		List<Moneda> results = em.createQuery("FROM Moneda m WHERE m." + atributo + "=:valor AND m.id <>:id").setParameter("valor", valor).setParameter("id", id).getResultList();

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
