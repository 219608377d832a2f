/*
 * JPA entity for table rol in schema seguridad, holding a database-generated integer id and a
 * required name of at most 50 characters. The mapping annotations sit on the getters, so the
 * provider reads and writes state through these accessors rather than the fields.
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
 * Rol de los usuarios.
 */
@Entity
@Table(name="rol", schema = "seguridad")
public class Rol implements Serializable {

	private int id;
	private String nombre;

	/**
	 * IDENTITY generation leaves id at 0 on a new instance until the row is inserted and flushed.
	 */
	@Id
	@Column(name="id", nullable=false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name="nombre", nullable=false, length=50)
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
