package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Objects;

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

	@Override
	public int hashCode() {
		return Objects.hash(rol == null ? null : rol.getId(), usuario == null ? null : usuario.getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RolUsuarioPK)) {
			return false;
		}
		RolUsuarioPK other = (RolUsuarioPK) obj;
		return Objects.equals(rol == null ? null : rol.getId(), other.rol == null ? null : other.rol.getId()) && Objects.equals(usuario == null ? null : usuario.getId(), other.usuario == null ? null : other.usuario.getId());
	}
}
