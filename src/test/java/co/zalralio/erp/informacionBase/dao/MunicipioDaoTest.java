/*
 * Integration test of MunicipioDao.nombreExisteDepartamento, which looks for a municipality name
 * within one department. Setup persists one country with two departments inside a transaction that
 * is rolled back and closed after the test. Both the two-argument and the three-argument overloads
 * are exercised.
 */
package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.*;
import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Nombre repetido de municipios en el mismo departamento, en una transaccion que se deshace.
 */
class MunicipioDaoTest {

	private EntityManager em;
	private MunicipioDao dao;
	private Pais pais;
	private Departamento uno;
	private Departamento dos;

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new MunicipioDao(), em);
		pais = PaisDaoTest.pais(em, "Zqpais Uno", true);
		uno = DepartamentoDaoTest.departamento(em, "Zqdep Uno", pais, true);
		dos = DepartamentoDaoTest.departamento(em, "Zqdep Dos", pais, true);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	/**
	 * Sets the department before registro persists, so the row is inserted with its department
	 * reference.
	 */
	private Municipio municipio(String nombre, Departamento departamento, boolean vigente) throws Exception {
		Municipio municipio = new Municipio();
		municipio.setDepartamento(departamento);
		return MonedaDaoTest.registro(em, municipio, nombre, vigente);
	}

	@Test
	void nombreExisteEnElMismoDepartamento() throws Exception {
		Municipio tunja = municipio("Zqmun Tunja", uno, true);
		Municipio paipa = municipio("Zqmun Paipa", uno, true);
		// The two-argument form searches by name and department; the same name under department
		// dos returns null.
		assertEquals(tunja.getId(), dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId()).getId());
		assertNull(dao.nombreExisteDepartamento("Zqmun Tunja", dos.getId()));
		// The third argument excludes one municipality: excluding tunja itself gives null, and
		// excluding paipa still returns tunja.
		assertNull(dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId(), tunja.getId()));
		assertEquals(tunja.getId(), dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId(), paipa.getId()).getId());
	}
}
