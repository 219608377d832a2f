/*
 * Integration test of PaisDao's duplicate-name lookups, run in a transaction rolled back after
 * each test. Its static pais helper, reused by the department and municipality tests, persists a
 * currency before each country.
 */
package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.*;
import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Nombre repetido de paises, en una transaccion que se deshace.
 */
class PaisDaoTest {

	private EntityManager em;
	private PaisDao dao;

	/**
	 * Each country gets its own vigente currency named after it, all with code ZQ. The currency is
	 * persisted first so the country references a managed row.
	 */
	static Pais pais(EntityManager em, String nombre, boolean vigente) throws Exception {
		Pais pais = new Pais();
		pais.setMoneda(MonedaDaoTest.moneda(em, "Moneda " + nombre, "ZQ", true));
		return MonedaDaoTest.registro(em, pais, nombre, vigente);
	}

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new PaisDao(), em);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	@Test
	void nombreExisteYEnOtroPaisAlActualizar() throws Exception {
		Pais norte = pais(em, "Zqpais Norte", true);
		Pais sur = pais(em, "Zqpais Sur", true);
		assertEquals(norte.getId(), dao.nombreExiste("Zqpais Norte").getId());
		// Searching by the common prefix alone returns null, showing names match exactly.
		assertNull(dao.nombreExiste("Zqpais"));
		assertNull(dao.nombreExisteActualizar("Zqpais Norte", norte.getId()));
		// Passing norte's own id when updating hides norte, while sur's id does not.
		assertEquals(norte.getId(), dao.nombreExisteActualizar("Zqpais Norte", sur.getId()).getId());
	}
}
