/*
 * Integration test of TipoDocumentoDao's duplicate-name lookups, for both creating and updating.
 * Each test runs in a transaction that is rolled back and closed afterwards.
 */
package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.TipoDocumento;
import co.zalralio.pruebas.BaseDatosPrueba;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Nombre repetido de tipos de documento, en una transaccion que se deshace.
 */
class TipoDocumentoDaoTest {

	private EntityManager em;
	private TipoDocumentoDao dao;

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new TipoDocumentoDao(), em);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	/**
	 * Document types need no extra references, so registro alone fills and persists them.
	 */
	private TipoDocumento tipo(String nombre, boolean vigente) throws Exception {
		return MonedaDaoTest.registro(em, new TipoDocumento(), nombre, vigente);
	}

	@Test
	void nombreExisteYEnOtroTipoAlActualizar() throws Exception {
		TipoDocumento cedula = tipo("Zqdoc Cedula", true);
		TipoDocumento pasaporte = tipo("Zqdoc Pasaporte", true);
		assertEquals(cedula.getId(), dao.nombreExiste("Zqdoc Cedula").getId());
		assertNull(dao.nombreExiste("Zqdoc"));
		// Updating cedula under its own name is not a conflict; the same name with pasaporte's id
		// is.
		assertNull(dao.nombreExisteActualizar("Zqdoc Cedula", cedula.getId()));
		assertEquals(cedula.getId(), dao.nombreExisteActualizar("Zqdoc Cedula", pasaporte.getId()).getId());
	}
}
