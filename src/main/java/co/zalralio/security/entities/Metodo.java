/*
 * Maps the seguridad.metodo table, one module per row. MetodoMenu ties each module to a Menu.
 */
package co.zalralio.security.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Modulo del sistema sobre el que los roles tienen permisos.
 */
@Entity
@Table(name="metodo", schema = "seguridad")
public class Metodo implements Serializable {

	private int id;
	private String nombreMetodo;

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
	 * Required name of up to 100 characters, read and written through this getter under property
	 * access.
	 */
	@Column(name="nombre_metodo", nullable=false, length=100)
	public String getNombreMetodo() {
		return nombreMetodo;
	}

	public void setNombreMetodo(String nombreMetodo) {
		this.nombreMetodo = nombreMetodo;
	}
}
