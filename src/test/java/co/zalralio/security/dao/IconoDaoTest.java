package co.zalralio.security.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

/**
 * Iconos sembrados del menu.
 */
class IconoDaoTest {

	@Test
	void iconoPorIdONulo() throws Exception {
		EntityManager em = BaseDatosPrueba.entityManager();
		try {
			IconoDao dao = BaseDatosPrueba.conEntityManager(new IconoDao(), em);
			assertEquals("municipio.gif", dao.iconoXId(3).getNombre());
			assertNull(dao.iconoXId(99));
		} finally {
			em.close();
		}
	}
}
