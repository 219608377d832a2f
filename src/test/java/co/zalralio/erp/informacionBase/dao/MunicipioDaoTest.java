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
 * Consultas con la condicion que arma MunicipioAction, en una transaccion que se deshace.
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

	private Municipio municipio(String nombre, Departamento departamento, boolean vigente) throws Exception {
		Municipio municipio = new Municipio();
		municipio.setDepartamento(departamento);
		return MonedaDaoTest.registro(em, municipio, nombre, vigente);
	}

	private List<String> buscar(String vigencia, Departamento departamento, String nombre) throws Exception {
		StringBuilder consulta = new StringBuilder("AND m.departamento.pais.id=:idPaisBuscar ");
		List<SelectItem> parametros = new ArrayList<>(List.of(new SelectItem(pais.getId(), "idPaisBuscar")));
		if (departamento != null) {
			consulta.append("AND m.departamento.id=:idDepBuscar ");
			parametros.add(new SelectItem(departamento.getId(), "idDepBuscar"));
		}
		consulta.append("AND UPPER(m.nombre) LIKE UPPER(:keyword) ");
		parametros.add(new SelectItem("%" + nombre + "%", "keyword"));
		List<String> nombres = dao.consultarMunicipios(0, 10, vigencia, consulta, parametros).stream()
				.map(m -> m.getNombre() + "/" + m.getDepartamento().getNombre()).collect(Collectors.toList());
		assertEquals(nombres.size(), dao.cantidadMunicipios(vigencia, consulta, parametros).intValue());
		return nombres;
	}

	@Test
	void buscaPorVigenciaPaisDepartamentoYNombre() throws Exception {
		municipio("Zqmun Tunja", uno, true);
		municipio("Zqmun Duitama", uno, true);
		municipio("Zqmun Paipa", uno, false);
		municipio("Zqmun Tunja", dos, true);
		assertEquals(List.of("Zqmun Duitama/Zqdep Uno", "Zqmun Tunja/Zqdep Uno"), buscar("IS NULL ", uno, "zqmun"));
		assertEquals(List.of("Zqmun Paipa/Zqdep Uno"), buscar("IS NOT NULL ", uno, "zqmun"));
		// mismo nombre: primero el de menor id
		assertEquals(List.of("Zqmun Tunja/Zqdep Uno", "Zqmun Tunja/Zqdep Dos"), buscar("IS NULL ", null, "TUNJA"));
	}

	@Test
	void nombreExisteEnElMismoDepartamento() throws Exception {
		Municipio tunja = municipio("Zqmun Tunja", uno, true);
		Municipio paipa = municipio("Zqmun Paipa", uno, true);
		assertEquals(tunja.getId(), dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId()).getId());
		assertNull(dao.nombreExisteDepartamento("Zqmun Tunja", dos.getId()));
		assertNull(dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId(), tunja.getId()));
		assertEquals(tunja.getId(), dao.nombreExisteDepartamento("Zqmun Tunja", uno.getId(), paipa.getId()).getId());
	}
}
