/*
 * Maps the seguridad.metodo_menu table, a link row with its own generated id that joins one Metodo
 * to one Menu. Each module-menu pair takes a separate row.
 */
package co.zalralio.security.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Relacion de un modulo con un menu.
 */
@Entity
@Table(name="metodo_menu", schema = "seguridad")
public class MetodoMenu implements Serializable {

	private int id;
	private Metodo metodo;
	private Menu menu;

	@Id
	@Column(name="id", nullable=false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Both links are required, and ManyToOne is eager by default, so loading a link row also loads
	 * its Metodo and its Menu. The Menu in turn brings along its parent chain.
	 */
	@ManyToOne
	@JoinColumn(name="id_metodo", nullable=false)
	public Metodo getMetodo() {
		return metodo;
	}

	public void setMetodo(Metodo metodo) {
		this.metodo = metodo;
	}

	@ManyToOne
	@JoinColumn(name="id_menu", nullable=false)
	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}
}
