/*
 * Embeddable composite key of rol_usuario, made of many-to-one references to a role and a user,
 * joined through the non-null columns id_rol and id_usuario. Equality and hashing look only at the
 * two referenced ids. A key built with a freshly loaded user therefore matches one built with
 * another instance carrying the same id.
 */
package co.zalralio.security.entities;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Llave de la relacion de un rol con un usuario.
 */
@Embeddable
public class RolUsuarioPK implements Serializable {

	private Rol rol;
	private Usuario usuario;

	@ManyToOne
	@JoinColumn(name="id_rol", nullable=false)
	public Rol getRol() {
		return rol;
	}

	public void setRol(Rol rol) {
		this.rol = rol;
	}

	@ManyToOne
	@JoinColumn(name="id_usuario", nullable=false)
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With multiplier 31 and nulls as 0, role 2 and user 9 hash to (31+2)*31+9 = 1032.
		result = prime * result + ((rol == null) ? 0 : rol.getId());
		result = prime * result + ((usuario == null) ? 0 : usuario.getId());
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
		RolUsuarioPK other = (RolUsuarioPK) obj;
		// The same null-then-id rule applies to both references: null equals only null, and
		// otherwise the ids decide.
		if (rol == null) {
			if (other.rol != null)
				return false;
		} else if (other.rol == null || rol.getId() != other.rol.getId())
			return false;
		if (usuario == null) {
			if (other.usuario != null)
				return false;
		} else if (other.usuario == null || usuario.getId() != other.usuario.getId())
			return false;
		return true;
	}
}
