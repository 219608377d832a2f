/*
 * Holds the system profile in a static field shared by all callers and loads it through the DAO
 * from the container context on first use.
 */
package co.zalralio.security.action;

import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.security.dao.PerfilSistemaDao;
import co.zalralio.security.entities.PerfilSistema;

import java.io.Serializable;

public class PerfilSistemaAction implements Serializable {

	public static PerfilSistema perfilSistema;
	
	public static void cargarInfoPerfilSistema() throws Exception{
		// Once it is set, the profile is never reloaded, so database changes made later are not
		// seen until the field is cleared.
		if (perfilSistema == null) {
			PerfilSistemaDao perfilSistemaDao = ControladorContexto.getContextoDao(PerfilSistemaDao.class);
			perfilSistema = perfilSistemaDao.findPerfilSistema();
		}
	}
	
}
