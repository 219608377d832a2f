package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Objects;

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

	@Column(name="permiso", nullable=false, length=20)
	public String getPermiso() {
		return permiso;
	}

	public void setPermiso(String permiso) {
		this.permiso = permiso;
	}

	@Override
	public int hashCode() {
		return Objects.hash(rol == null ? null : rol.getId(), metodo == null ? null : metodo.getId(), permiso);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RolMetodoPK)) {
			return false;
		}
		RolMetodoPK other = (RolMetodoPK) obj;
		return Objects.equals(rol == null ? null : rol.getId(), other.rol == null ? null : other.rol.getId()) && Objects.equals(metodo == null ? null : metodo.getId(), other.metodo == null ? null : other.metodo.getId()) && Objects.equals(permiso, other.permiso);
	}
}
