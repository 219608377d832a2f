/*
 * Integration test of MonedaDao's name and code duplicate checks. It runs inside a transaction
 * that is rolled back after every test. The static helpers registro and moneda are reused by the
 * other DAO tests to build and persist base-information records of any entity type.
 */
package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.Moneda;
import co.zalralio.pruebas.BaseDatosPrueba;

import java.util.*;

import javax.persistence.EntityManager;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.jupiter.api.*;

/**
 * Nombre y codigo repetidos de monedas, en una transaccion que se deshace.
 */
class MonedaDaoTest {

	private EntityManager em;
	private MonedaDao dao;

	/**
	 * Guarda un registro de informacion base con su nombre, creado hoy y vigente o no.
	 */
	static <T> T registro(EntityManager em, T entidad, String nombre, boolean vigente) throws Exception {
		// Properties are set by name through bean reflection, so one helper serves any entity
		// exposing nombre, fechaCreacion, fechaFinVigencia and userName. An entity lacking one of
		// them makes PropertyUtils throw.
		PropertyUtils.setProperty(entidad, "nombre", nombre);
		PropertyUtils.setProperty(entidad, "fechaCreacion", new Date());
		// vigente true leaves the end date null; false stamps it with the current moment.
		PropertyUtils.setProperty(entidad, "fechaFinVigencia", vigente ? null : new Date());
		PropertyUtils.setProperty(entidad, "userName", "prueba");
		// Only persisted, not flushed or committed; the rollback in each test's after hook
		// discards it.
		em.persist(entidad);
		return entidad;
	}

	static Moneda moneda(EntityManager em, String nombre, String codigo, boolean vigente) throws Exception {
		Moneda moneda = new Moneda();
		moneda.setCodigo(codigo);
		return registro(em, moneda, nombre, vigente);
	}

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new MonedaDao(), em);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	@Test
	void nombreYCodigoExistenEnOtraMoneda() throws Exception {
		Moneda oro = moneda(em, "Zqpeso Oro", "ZQO", true);
		// Passing (short) 0 finds oro, while passing oro's own id returns null, so the second
		// argument excludes one record and 0 excludes none.
		assertEquals(oro.getId(), dao.nombreExiste("Zqpeso Oro", (short) 0).getId());
		assertEquals(oro.getId(), dao.codigoExiste("ZQO", (short) 0).getId());
		assertNull(dao.nombreExiste("Zqpeso Oro", oro.getId()));
		assertNull(dao.codigoExiste("ZQO", oro.getId()));
		// A bare prefix of the stored name finds nothing, so the match is on the whole name.
		assertNull(dao.nombreExiste("Zqpeso", (short) 0));
	}
}
