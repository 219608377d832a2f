/*
 * Embeddable composite key of rol_menu, made of two many-to-one references joined through the
 * non-null columns id_rol and id_menu. equals and hashCode compare only the ids of the referenced
 * objects. Two keys that hold different instances of the same role and menu are therefore equal,
 * which keeps lookups and persistence-context identity consistent.
 */
package co.zalralio.security.entities;

import java.io.Serializable;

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

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Folds the role id and then the menu id with multiplier 31, and a null side counts as 0;
		// for role 5 and menu 7 the result is (31*1+5)*31+7 = 1123.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((rol == null) ? 0 : rol.getId());
		result = prime * result + ((menu == null) ? 0 : menu.getId());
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
		RolMenuPK other = (RolMenuPK) obj;
		// A null reference matches only another null; otherwise both ids must agree, mirroring the
		// fields used by hashCode.
		if (rol == null) {
			if (other.rol != null)
				return false;
		} else if (other.rol == null || rol.getId() != other.rol.getId())
			return false;
		if (menu == null) {
			if (other.menu != null)
				return false;
		} else if (other.menu == null || menu.getId() != other.menu.getId())
			return false;
		return true;
	}
}
