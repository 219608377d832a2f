package co.zalralio.erp.informacionBase.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.erp.informacionBase.entities.*;
import co.zalralio.pruebas.BaseDatosPrueba;

import java.util.*;
import java.util.stream.Collectors;

import javax.faces.model.SelectItem;
import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Consultas con la condicion que arma DepartamentoAction, en una transaccion que se deshace.
 */
class DepartamentoDaoTest {

	private EntityManager em;
	private DepartamentoDao dao;
	private Pais pais;
	private Pais otro;

	static Departamento departamento(EntityManager em, String nombre, Pais pais, boolean vigente) throws Exception {
		Departamento departamento = new Departamento();
		departamento.setPais(pais);
		return MonedaDaoTest.registro(em, departamento, nombre, vigente);
	}

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new DepartamentoDao(), em);
		pais = PaisDaoTest.pais(em, "Zqpais Uno", true);
		otro = PaisDaoTest.pais(em, "Zqpais Dos", true);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	private List<String> buscar(String vigencia, Pais paisBuscar, String nombre) throws Exception {
		StringBuilder consulta = new StringBuilder();
		List<SelectItem> parametros = new ArrayList<>();
		if (paisBuscar != null) {
			consulta.append("AND d.pais.id=:idPaisBuscar ");
			parametros.add(new SelectItem(paisBuscar.getId(), "idPaisBuscar"));
		}
		consulta.append("AND UPPER(d.nombre) LIKE UPPER(:keyword) ");
		parametros.add(new SelectItem("%" + nombre + "%", "keyword"));
		List<String> nombres = dao.consultarDepartamentos(0, 10, vigencia, consulta, parametros).stream()
				.map(d -> d.getNombre() + "/" + d.getPais().getNombre()).collect(Collectors.toList());
		assertEquals(nombres.size(), dao.cantidadDepartamentos(vigencia, consulta, parametros).intValue());
		return nombres;
	}

	@Test
	void buscaPorVigenciaPaisYNombre() throws Exception {
		departamento(em, "Zqdep Boyaca", pais, true);
		departamento(em, "Zqdep Antioquia", pais, true);
		departamento(em, "Zqdep Cauca", pais, false);
		departamento(em, "Zqdep Antioquia", otro, true);
		assertEquals(List.of("Zqdep Antioquia/Zqpais Uno", "Zqdep Boyaca/Zqpais Uno"), buscar("IS NULL ", pais, "zqdep"));
		assertEquals(List.of("Zqdep Cauca/Zqpais Uno"), buscar("IS NOT NULL ", pais, "zqdep"));
		assertEquals(2, buscar("IS NULL ", null, "ANTIOQUIA").size());
	}

	@Test
	void nombreExisteEnElMismoPais() throws Exception {
		Departamento antioquia = departamento(em, "Zqdep Antioquia", pais, true);
		Departamento boyaca = departamento(em, "Zqdep Boyaca", pais, true);
		assertEquals(antioquia.getId(), dao.nombreExiste("Zqdep Antioquia", pais.getId()).getId());
		assertNull(dao.nombreExiste("Zqdep Antioquia", otro.getId()));
		assertNull(dao.nombreExisteActualizar("Zqdep Antioquia", antioquia.getId(), pais.getId()));
		assertEquals(antioquia.getId(), dao.nombreExisteActualizar("Zqdep Antioquia", boyaca.getId(), pais.getId()).getId());
	}
}
