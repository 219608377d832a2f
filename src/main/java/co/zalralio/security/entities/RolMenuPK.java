package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Llave de la relacion de un rol con un menu.
 */
@Embeddable
public class RolMenuPK implements Serializable {

	private Rol rol;
	private Menu menu;

	@ManyToOne
	@JoinColumn(name="id_rol", nullable=false)
	public Rol getRol() {
		return rol;
	}

	public void setRol(Rol rol) {
		this.rol = rol;
	}

	@ManyToOne
	@JoinColumn(name="id_menu", nullable=false)
	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	@Override
	public int hashCode() {
		return Objects.hash(rol == null ? null : rol.getId(), menu == null ? null : menu.getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RolMenuPK)) {
			return false;
		}
		RolMenuPK other = (RolMenuPK) obj;
		return Objects.equals(rol == null ? null : rol.getId(), other.rol == null ? null : other.rol.getId()) && Objects.equals(menu == null ? null : menu.getId(), other.menu == null ? null : other.menu.getId());
	}
}
