package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.TipoDocumento;
import co.zalralio.pruebas.BaseDatosPrueba;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Consultas de tipos de documento por nombre y vigencia, en una transaccion que se deshace.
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

	private TipoDocumento tipo(String nombre, boolean vigente) throws Exception {
		return MonedaDaoTest.registro(em, new TipoDocumento(), nombre, vigente);
	}

	private List<String> buscar(String vigencia, String nombre) throws Exception {
		List<String> nombres = dao.consultarTiposDocumento(0, 10, vigencia, nombre).stream()
				.map(TipoDocumento::getNombre).collect(Collectors.toList());
		assertEquals(nombres.size(), dao.cantidadTiposDocumento(vigencia, nombre).intValue());
		return nombres;
	}

	@Test
	void buscaPorNombreYVigencia() throws Exception {
		tipo("Zqdoc Pasaporte", true);
		tipo("Zqdoc Cedula", true);
		tipo("Zqdoc Libreta", false);
		assertEquals(List.of("Zqdoc Cedula", "Zqdoc Pasaporte"), buscar("IS NULL", "zqdoc"));
		assertEquals(List.of("Zqdoc Libreta"), buscar("IS NOT NULL", "ZQDOC"));
	}

	@Test
	void nombreExisteYEnOtroTipoAlActualizar() throws Exception {
		TipoDocumento cedula = tipo("Zqdoc Cedula", true);
		TipoDocumento pasaporte = tipo("Zqdoc Pasaporte", true);
		assertEquals(cedula.getId(), dao.nombreExiste("Zqdoc Cedula").getId());
		assertNull(dao.nombreExiste("Zqdoc"));
		assertNull(dao.nombreExisteActualizar("Zqdoc Cedula", cedula.getId()));
		assertEquals(cedula.getId(), dao.nombreExisteActualizar("Zqdoc Cedula", pasaporte.getId()).getId());
	}
}
