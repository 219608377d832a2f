/*
 * JPA entity for table usuario in schema seguridad. It holds a generated id, a required login name
 * (50 characters), a required password column (100 characters), a required full name (150
 * characters), a required creation timestamp and a nullable end timestamp. The class only carries
 * these values through getters and setters, which carry the mapping. It computes or checks nothing
 * itself, so any transformation of the password happens in its callers.
 */
package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Usuario del sistema. La fecha de creacion, con milisegundos, hace parte del hash del password.
 */
@Entity
@Table(name="usuario", schema = "seguridad")
public class Usuario implements Serializable {

	private int id;
	private String nombreUsuario;
	private String password;
	private String nombreCompleto;
	private Date fechaCreacion;
	private Date fechaFinVigencia;

	@Id
	@Column(name="id", nullable=false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name="nombre_usuario", nullable=false, length=50)
	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	/**
	 * Stores whatever string is set, up to the column's 100 characters; no hashing or validation
	 * occurs here.
	 */
	@Column(name="password", nullable=false, length=100)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name="nombre_completo", nullable=false, length=150)
	public String getNombreCompleto() {
		return nombreCompleto;
	}

	public void setNombreCompleto(String nombreCompleto) {
		this.nombreCompleto = nombreCompleto;
	}

	/**
	 * Mapped as TIMESTAMP rather than DATE so the time of day is persisted, not just the calendar
	 * day.
	 */
	@Column(name="fecha_creacion", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	/**
	 * Unlike fecha_creacion, this column may be null.
	 */
	@Column(name="fecha_fin_vigencia")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Date fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}
}
