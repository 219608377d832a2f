/*
 * Immutable pair of a module name and a permission string, both fixed by the constructor with no
 * setters. equals and hashCode use both strings with null-tolerant comparison, so instances behave
 * as value objects in sets and as map keys.
 */
package co.zalralio.security.utils;

import java.io.Serializable;

/**
 * Permiso que un rol tiene sobre un modulo (metodo) del sistema.
 */
public class ModuloPermiso implements Serializable {

	private String modulo;
	private String permiso;

	/**
	 * Accepts nulls for either argument; equals and hashCode treat null as a regular value.
	 */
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

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds both strings' hashes with multiplier 31 and nulls as 0; for ("A","B") this is
		// (31+65)*31+66 = 3042.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((modulo == null) ? 0 : modulo.hashCode());
		result = prime * result + ((permiso == null) ? 0 : permiso.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ModuloPermiso other = (ModuloPermiso) obj;
		if (modulo == null) {
			if (other.modulo != null)
				return false;
		} else if (!modulo.equals(other.modulo))
			return false;
		if (permiso == null) {
			if (other.permiso != null)
				return false;
		} else if (!permiso.equals(other.permiso))
			return false;
		return true;
	}
}
