package co.zalralio.security.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import co.zalralio.erp.utils.ControladorFechas;
import co.zalralio.erp.utils.SecureIdentityLoginModule;
import co.zalralio.pruebas.BaseDatosPrueba;
import co.zalralio.security.entities.Usuario;

import org.junit.jupiter.api.Test;

/**
 * La unidad de persistencia y el esquema del script se corresponden.
 */
class IdentityDaoTest {

	@Test
	void elAdministradorSembradoIngresaConLaClaveDelReadme() throws Exception {
		IdentityDao dao = BaseDatosPrueba.conEntityManager(new IdentityDao(), BaseDatosPrueba.entityManager());
		Usuario admin = dao.consultarNombreUsuario("admin");
		assertNotNull(admin);
		String firma = SecureIdentityLoginModule
				.doSign("Admin2026" + ControladorFechas.formatDate(admin.getFechaCreacion(), "mm dd yyyy hh:mm:ss.SSS"));
		Usuario validado = dao.validarNombreUsuario("admin", firma);
		assertNotNull(validado);
		assertEquals("Administrador", dao.consultarRoles(validado).get(0).getNombre());
	}
}
