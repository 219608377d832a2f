package co.zalralio.security.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.BaseDatosPrueba;
import co.zalralio.security.entities.RegistroSesion;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

/**
 * Inicio y fin de una sesion registrados en una transaccion que se deshace.
 */
class RegistroSesionDaoTest {

	@Test
	void registraYCierraLaSesion() throws Exception {
		EntityManager em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		try {
			RegistroSesionDao dao = BaseDatosPrueba.conEntityManager(new RegistroSesionDao(), em);
			RegistroSesion registro = new RegistroSesion();
			registro.setIdPersona(2);
			registro.setUserName("consulta");
			registro.setFechaInicio(new Date());
			registro.setHoraInicio(new Date());
			dao.registrarSesion(registro);
			em.flush();
			em.clear();
			assertNull(em.find(RegistroSesion.class, registro.getId()).getHoraFin());
			registro.setFechaFin(new Date());
			registro.setHoraFin(new Date());
			dao.modificarSesion(registro);
			em.flush();
			em.clear();
			assertNotNull(em.find(RegistroSesion.class, registro.getId()).getHoraFin());
		} finally {
			em.getTransaction().rollback();
			em.close();
		}
	}
}
