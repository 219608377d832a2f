package co.zalralio.security.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.BaseDatosPrueba;
import co.zalralio.security.entities.*;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Relacion de los modulos con las entradas del menu sembradas, en una transaccion que se deshace.
 */
class MetodoMenuDaoTest {

	private EntityManager em;
	private MetodoMenuDao dao;

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new MetodoMenuDao(), em);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	@Test
	void consultaGuardaYEliminaLaRelacion() throws Exception {
		Metodo pais = em.find(Metodo.class, 1);
		Menu menuPais = em.find(Menu.class, 2);
		Menu pestanya = em.find(Menu.class, 1);
		assertEquals(1, dao.consultarMetodoMenu(pais, menuPais).getId());
		assertNull(dao.consultarMetodoMenu(pais, pestanya));
		assertEquals(1, dao.consultarTodosMetodoMenu(pais).size());
		assertTrue(dao.relacionesMetodoMenu(2));
		assertFalse(dao.relacionesMetodoMenu(1));

		MetodoMenu nuevo = new MetodoMenu();
		nuevo.setMetodo(pais);
		nuevo.setMenu(pestanya);
		dao.guardarMetodoMenu(nuevo);
		assertTrue(dao.relacionesMetodoMenu(1));
		assertEquals(2, dao.consultarTodosMetodoMenu(pais).size());
		dao.eliminarMetodoMenu(nuevo);
		assertEquals(1, dao.consultarTodosMetodoMenu(pais).size());
	}
}
