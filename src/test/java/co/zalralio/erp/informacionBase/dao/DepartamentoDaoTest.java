/*
 * Integration test of DepartamentoDao's duplicate-name lookups, which are scoped to a country.
 * Before each test it opens an EntityManager from BaseDatosPrueba, begins a transaction, hands
 * that EntityManager to a new DAO and persists two countries. After each test it rolls back and
 * closes, so none of the rows created here outlive the test.
 */
package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.*;
import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Nombre repetido de departamentos en el mismo pais, en una transaccion que se deshace.
 */
class DepartamentoDaoTest {

	private EntityManager em;
	private DepartamentoDao dao;
	private Pais pais;
	private Pais otro;

	/**
	 * Also used by MunicipioDaoTest; it only sets the country, then lets MonedaDaoTest.registro
	 * fill the shared properties and persist.
	 */
	static Departamento departamento(EntityManager em, String nombre, Pais pais, boolean vigente) throws Exception {
		Departamento departamento = new Departamento();
		departamento.setPais(pais);
		return MonedaDaoTest.registro(em, departamento, nombre, vigente);
	}

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		// The DAO must share this EntityManager, or it could not see the uncommitted rows inserted
		// inside the open transaction.
		dao = BaseDatosPrueba.conEntityManager(new DepartamentoDao(), em);
		pais = PaisDaoTest.pais(em, "Zqpais Uno", true);
		otro = PaisDaoTest.pais(em, "Zqpais Dos", true);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	@Test
	void nombreExisteEnElMismoPais() throws Exception {
		Departamento antioquia = departamento(em, "Zqdep Antioquia", pais, true);
		Departamento boyaca = departamento(em, "Zqdep Boyaca", pais, true);
		// The same name under the other country gives null. On update, passing the record's own id
		// excludes it, while passing boyaca's id still finds antioquia.
		assertEquals(antioquia.getId(), dao.nombreExiste("Zqdep Antioquia", pais.getId()).getId());
		assertNull(dao.nombreExiste("Zqdep Antioquia", otro.getId()));
		assertNull(dao.nombreExisteActualizar("Zqdep Antioquia", antioquia.getId(), pais.getId()));
		assertEquals(antioquia.getId(), dao.nombreExisteActualizar("Zqdep Antioquia", boyaca.getId(), pais.getId()).getId());
	}
}
