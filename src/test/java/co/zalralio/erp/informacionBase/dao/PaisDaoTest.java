package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.*;
import co.zalralio.pruebas.BaseDatosPrueba;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Consultas de paises por nombre y vigencia, en una transaccion que se deshace.
 */
class PaisDaoTest {

	private EntityManager em;
	private PaisDao dao;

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

	private List<String> buscar(int inicio, String vigencia, String nombre) throws Exception {
		List<String> nombres = dao.consultarPaises(inicio, 10, vigencia, nombre).stream().map(Pais::getNombre)
				.collect(Collectors.toList());
		assertEquals(inicio + nombres.size(), dao.cantidadPaises(vigencia, nombre).intValue());
		return nombres;
	}

	@Test
	void buscaPorNombreYVigenciaConSuMoneda() throws Exception {
		Pais sur = pais(em, "Zqpais Sur", true);
		pais(em, "Zqpais Norte", true);
		pais(em, "Zqpais Viejo", false);
		assertEquals(List.of("Zqpais Norte", "Zqpais Sur"), buscar(0, "IS NULL", "zqpais"));
		assertEquals(List.of("Zqpais Sur"), buscar(1, "IS NULL", "ZQPAIS"));
		assertEquals(List.of("Zqpais Viejo"), buscar(0, "IS NOT NULL", "zqpais"));
		assertEquals("Moneda Zqpais Sur", ((Moneda) dao.consultarObjeto("moneda", sur.getId())).getNombre());
	}

	@Test
	void nombreExisteYEnOtroPaisAlActualizar() throws Exception {
		Pais norte = pais(em, "Zqpais Norte", true);
		Pais sur = pais(em, "Zqpais Sur", true);
		assertEquals(norte.getId(), dao.nombreExiste("Zqpais Norte").getId());
		assertNull(dao.nombreExiste("Zqpais"));
		assertNull(dao.nombreExisteActualizar("Zqpais Norte", norte.getId()));
		assertEquals(norte.getId(), dao.nombreExisteActualizar("Zqpais Norte", sur.getId()).getId());
	}
}
