package co.zalralio.security.utils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Permiso que un rol tiene sobre un modulo (metodo) del sistema.
 */
public class ModuloPermiso implements Serializable {

	private String modulo;
	private String permiso;

	public ModuloPermiso(String modulo, String permiso) {
		this.modulo = modulo;
		this.permiso = permiso;
	}

	public String getModulo() {
		return modulo;
	}

	public String getPermiso() {
		return permiso;
	}

	@Override
	public int hashCode() {
		return Objects.hash(modulo, permiso);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ModuloPermiso)) {
			return false;
		}
		ModuloPermiso other = (ModuloPermiso) obj;
		return Objects.equals(modulo, other.modulo) && Objects.equals(permiso, other.permiso);
	}
}
