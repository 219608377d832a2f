/*
 * Stateless EJB that reads the single system profile row through the ERPImp persistence unit.
 */
package co.zalralio.security.dao;

import co.zalralio.security.entities.PerfilSistema;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class PerfilSistemaDao implements Serializable{

	@PersistenceContext(unitName="ERPImp")
	private EntityManager em;
	
	
	public PerfilSistema findPerfilSistema() throws Exception{
		// The key is a fixed 1, cast to short to match the entity id type; find returns null if
		// that row is absent.
		return em.find(PerfilSistema.class, (short) 1);
	}
	
}
