/*
 * Stateless EJB that writes session log records through the ERPImp persistence unit, either
 * inserting a new record or updating an existing one.
 */
package co.zalralio.security.dao;

import co.zalralio.security.entities.RegistroSesion;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class RegistroSesionDao implements Serializable {
	
	@PersistenceContext(unitName="ERPImp")
	private EntityManager em;
	
    public void registrarSesion(RegistroSesion registroSesion) throws Exception{
    	// persist makes the given instance managed and inserts it on flush.
    	em.persist(registroSesion);
	}
    
    public void modificarSesion(RegistroSesion registroSesion) throws Exception{
    	// merge copies the state onto a managed copy; the argument itself stays detached.
    	em.merge(registroSesion);
    }
    
}
