/*
 * Unit-tests `IdentityAction` against the real test database without a container: the DAO and the
 * private header menu are injected by reflection, and a mocked `FacesContext` collects messages in
 * `mensajes`. Each test runs inside a transaction that is rolled back afterwards, so expiring
 * users or roles does not leak into other tests. `ingresar` logs in by user name, while one test
 * logs in by identification alone.
 */
package co.zalralio.security.action;

import static org.junit.jupiter.api.Assertions.*;

import co.zalralio.pruebas.*;
import co.zalralio.security.dao.IdentityDao;
import co.zalralio.security.entities.*;
import co.zalralio.security.utils.ModuloPermiso;

import java.lang.reflect.Field;
import java.util.*;

import javax.faces.application.FacesMessage;
import javax.persistence.EntityManager;

import org.junit.jupiter.api.*;

/**
 * Ingreso contra la base de pruebas y permisos por modulo del usuario autenticado.
 */
class IdentityActionTest {

	private final List<FacesMessage> mensajes = new ArrayList<>();
	private EntityManager em;
	private IdentityAction identity;

	@BeforeEach
	void preparar() throws Exception {
		// The context is created first so any message added while setting up the action lands in
		// `mensajes`.
		ContextoFaces.crear(mensajes);
		em = BaseDatosPrueba.entityManager();
		// The rollback in `liberar` undoes every change a test makes through this EntityManager.
		em.getTransaction().begin();
		identity = new IdentityAction();
		identity.dao = BaseDatosPrueba.conEntityManager(new IdentityDao(), em);
		// `menuCabecera` is private and normally injected, so a fresh instance is set by
		// reflection for `login` to use.
		Field menu = IdentityAction.class.getDeclaredField("menuCabecera");
		menu.setAccessible(true);
		menu.set(identity, new MenuCabeceraAction());
	}

	@AfterEach
	void liberar() {
		em.getTransaction().rollback();
		em.close();
		ContextoFaces.liberar();
	}

	private boolean ingresar(String usuario, String clave) {
		identity.setNombreUsuario(usuario);
		identity.setPassword(clave);
		return identity.login(true);
	}

	/**
	 * Expects exactly one message and clears the list, so a second rejection in the same test is
	 * checked on its own.
	 */
	private void verificarRechazo(String mensaje) {
		assertFalse(identity.isAutenticado());
		assertNull(identity.getId());
		assertEquals(mensaje, mensajes.get(0).getSummary());
		assertEquals(1, mensajes.size());
		mensajes.clear();
	}

	@Test
	void autorizadoSoloConElPermisoDelModuloYConSesion() {
		identity.permisos = List.of(new ModuloPermiso("pais", "consultar"), new ModuloPermiso("moneda", "crear"));
		// Holding the permission is not enough; `autorizado` also needs an id and an authenticated
		// session.
		assertFalse(identity.autorizado("pais", "consultar"));
		identity.setId(1);
		identity.setAutenticado(true);
		assertTrue(identity.autorizado("pais", "consultar"));
		assertFalse(identity.autorizado("pais", "crear"));
	}

	@Test
	void ingresaConRolesPermisosYRegistroDeSesion() {
		assertTrue(ingresar("consulta", "Consulta2026"));
		assertEquals("Usuario de consulta", identity.getNombreUsuario());
		assertEquals("Consulta", identity.getNombreRoles());
		assertTrue(identity.getRegistroSesion().getId() > 0);
		assertTrue(identity.autorizado("tipoDocumento", "consultar"));
		assertFalse(identity.autorizado("tipoDocumento", "crear"));
		// The seeded read-only user has 5 module permissions, none of them for creating document
		// types.
		assertEquals(5, identity.getPermisos().size());
	}

	@Test
	void ingresaPorIdentificacion() {
		// solo la identificacion, sin nombre de usuario
		identity.setId(1);
		identity.setPassword("Admin2026");
		assertTrue(identity.login(false));
		assertEquals("Administrador", identity.getNombreRoles());
		assertTrue(identity.autorizado("pais", "vigencia"));
	}

	@Test
	void usuarioDesconocidoOClaveErradaNoIngresan() {
		assertFalse(ingresar("nadie", "Admin2026"));
		verificarRechazo("Usuario o contraseña incorrectos.");
		assertFalse(ingresar("admin", "Consulta2026"));
		verificarRechazo("Usuario o contraseña incorrectos.");
	}

	@Test
	void usuarioVencidoNoIngresa() {
		// Setting the end of validity one minute in the past makes user 1 expired only inside this
		// rolled-back transaction.
		em.find(Usuario.class, 1).setFechaFinVigencia(new Date(System.currentTimeMillis() - 60000));
		assertFalse(ingresar("admin", "Admin2026"));
		verificarRechazo("Usuario o contraseña incorrectos.");
	}

	@Test
	void usuarioSinRolesVigentesNoIngresa() {
		// Expiring user 2's only role gives a different message from a wrong password, and no
		// roles are kept.
		em.createQuery("SELECT ru FROM RolUsuario ru WHERE ru.rolUsuarioPK.usuario.id=2", RolUsuario.class)
				.getSingleResult().setFechaFinVigencia(new Date(System.currentTimeMillis() - 60000));
		assertFalse(ingresar("consulta", "Consulta2026"));
		verificarRechazo("El usuario no tiene roles asignados.");
		assertNull(identity.getRoles());
	}
}
