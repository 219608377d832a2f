/*
 * Runs MenuDao.menusRol against a seeded test database inside a transaction that is rolled back
 * after each test, so edits to visibility and validity never persist. Roles 1 and 2 come from the
 * seed data, and ids reduces results to menu ids for compact assertions.
 */
package co.zalralio.security.dao;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.BaseDatosPrueba;
import co.zalralio.security.entities.*;

import java.util.*;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Menus visibles y vigentes de los roles sembrados.
 */
class MenuDaoTest {

	private EntityManager em;
	private MenuDao dao;
	private Rol administrador;
	private Rol consulta;

	@BeforeEach
	void preparar() throws Exception {
		em = BaseDatosPrueba.entityManager();
		em.getTransaction().begin();
		dao = BaseDatosPrueba.conEntityManager(new MenuDao(), em);
		// em.find returns null if the seeds lack role 1 or 2.
		administrador = em.find(Rol.class, 1);
		consulta = em.find(Rol.class, 2);
	}

	@AfterEach
	void deshacer() {
		em.getTransaction().rollback();
		em.close();
	}

	private List<Integer> ids(Rol... roles) throws Exception {
		return dao.menusRol(List.of(roles)).stream().map(Menu::getId).collect(Collectors.toList());
	}

	@Test
	void losMenusSembradosUnaVezYEnOrden() throws Exception {
		List<Menu> menus = dao.menusRol(List.of(consulta, administrador));
		// Both roles together still give each menu once, in id order.
		assertEquals(List.of(1, 2, 3, 4, 5, 6), menus.stream().map(Menu::getId).collect(Collectors.toList()));
		assertNull(menus.get(0).getIcono());
		assertEquals("pais.gif", menus.get(1).getIcono().getNombre());
	}

	@Test
	void sinLosOcultosNiLosVencidosNiLosQuitadosAlRol() throws Exception {
		// 86400000 ms is 24 hours, so the date is already past and ends validity.
		Date ayer = new Date(System.currentTimeMillis() - 86400000L);
		em.find(Menu.class, 6).setVisible(false);
		em.find(Menu.class, 5).setFechaFinVigencia(ayer);
		// Ends only role 2's link to menu 4, not menu 4 itself.
		em.createQuery("SELECT rm FROM RolMenu rm WHERE rm.rolMenuPK.rol.id=2 AND rm.rolMenuPK.menu.id=4", RolMenu.class)
				.getSingleResult().setFechaFinVigencia(ayer);
		// The administrator loses 6 (hidden) and 5 (expired) but keeps 4.
		assertEquals(List.of(1, 2, 3, 4), ids(administrador));
		// Consulta also loses 4 through its expired link.
		assertEquals(List.of(1, 2, 3), ids(consulta));
		// 4 remains because the administrator still reaches it.
		assertEquals(List.of(1, 2, 3, 4), ids(administrador, consulta));
	}
}
