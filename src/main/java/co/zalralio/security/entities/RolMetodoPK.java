/*
 * Embeddable composite key of rol_metodo, made of a role reference, a metodo reference and a
 * permission string of up to 20 characters. Because the permission is part of the key, one role
 * can hold several distinct permissions on the same metodo as separate rows. equals and hashCode
 * both work on the role id, the metodo id and the permission string.
 */
package co.zalralio.security.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Llave del permiso de un rol sobre un modulo.
 */
@Embeddable
public class RolMetodoPK implements Serializable {

	private Rol rol;
	private Metodo metodo;
	private String permiso;

	@ManyToOne
	@JoinColumn(name="id_rol", nullable=false)
	public Rol getRol() {
		return rol;
	}

	public void setRol(Rol rol) {
		this.rol = rol;
	}

	@ManyToOne
	@JoinColumn(name="id_metodo", nullable=false)
	public Metodo getMetodo() {
		return metodo;
	}

	public void setMetodo(Metodo metodo) {
		this.metodo = metodo;
	}

	/**
	 * Part of the key, so changing it on a managed entity changes the row's identity rather than
	 * updating a column.
	 */
	@Column(name="permiso", nullable=false, length=20)
	public String getPermiso() {
		return permiso;
	}

	public void setPermiso(String permiso) {
		this.permiso = permiso;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Three-step fold with multiplier 31: role id, then metodo id, then the permission's
		// String hash, with each null counting as 0; this keeps equal keys on equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((rol == null) ? 0 : rol.getId());
		result = prime * result + ((metodo == null) ? 0 : metodo.getId());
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
		RolMetodoPK other = (RolMetodoPK) obj;
		if (rol == null) {
			if (other.rol != null)
				return false;
		} else if (other.rol == null || rol.getId() != other.rol.getId())
			return false;
		if (metodo == null) {
			if (other.metodo != null)
				return false;
		} else if (other.metodo == null || metodo.getId() != other.metodo.getId())
			return false;
		// The permission is compared with String.equals, so text that differs only in letter case
		// gives different keys.
		if (permiso == null) {
			if (other.permiso != null)
				return false;
		} else if (!permiso.equals(other.permiso))
			return false;
		return true;
	}
}
