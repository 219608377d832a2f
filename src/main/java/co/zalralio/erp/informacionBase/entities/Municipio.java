/*
 * Maps the informacion_base.municipio table, each row a municipality tied to one Departamento,
 * which in turn points to a Pais. Annotations sit on the getters, so JPA reads and writes through
 * them.
 */
package co.zalralio.erp.informacionBase.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Municipio de un departamento.
 */
@Entity
@Table(name="municipio", schema = "informacion_base")
public class Municipio implements Serializable {

	/**
	 * Generated by the database on insert; 0 until the entity is persisted.
	 */
	private int id;
	private String nombre;
	private Departamento departamento;
	private Date fechaCreacion;
	/**
	 * Nullable, unlike fechaCreacion; null means no end of validity is set.
	 */
	private Date fechaFinVigencia;
	private String userName;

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

	/**
	 * Required link (nullable=false). LAZY is a hint; if it is honored the Departamento is fetched
	 * on first access, which needs an open persistence context, and reaching its Pais may need
	 * another fetch.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="id_departamento", nullable=false)
	public Departamento getDepartamento() {
		return departamento;
	}

	public void setDepartamento(Departamento departamento) {
		this.departamento = departamento;
	}

	/**
	 * Stored as a full timestamp, date and time.
	 */
	@Column(name="fecha_creacion", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	@Column(name="fecha_fin_vigencia")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Date fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}

	@Column(name="user_name", nullable=false, length=50)
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
