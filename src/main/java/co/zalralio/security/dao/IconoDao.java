package co.zalralio.security.dao;

import co.zalralio.security.entities.Icono;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class IconoDao implements Serializable {

	@PersistenceContext(unitName = "ERPImp")
	private EntityManager em;

	/**
	 * Retorna el registro de un icono de BD con base a una llave primaria
	 * 
	 * @param idIcono
	 * @return
	 * @throws Exception
	 */
	public Icono iconoXId(final int idIcono) throws Exception {

		List<Icono> listaIconos = em.createQuery(
				"SELECT I FROM Icono I WHERE I.id=:idIcono")
				.setParameter("idIcono", idIcono).getResultList();

		if (listaIconos.size() > 0) {
			return listaIconos.get(0);
		}

		return null;
	}

}
