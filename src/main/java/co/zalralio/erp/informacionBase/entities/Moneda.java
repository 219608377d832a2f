/*
 * Maps the informacion_base.moneda table with property access, since @Id is on getId. MonedaDao
 * reads and writes these rows and treats a null fechaFinVigencia as a current currency.
 */
package co.zalralio.erp.informacionBase.entities;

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
 * Moneda que usan los paises.
 */
@Entity
@Table(name="moneda", schema = "informacion_base")
public class Moneda implements Serializable {

	/**
	 * short, the same type MonedaDao's duplicate checks take. IDENTITY leaves it at 0 until the
	 * database assigns it on insert.
	 */
	private short id;
	private String nombre;
	private String codigo;
	private Date fechaCreacion;
	/**
	 * Null marks the currency as current; consultarMonedasVigentes selects exactly those rows.
	 */
	private Date fechaFinVigencia;
	private String userName;

	@Id
	@Column(name="id", nullable=false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public short getId() {
		return id;
	}

	public void setId(short id) {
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
	 * The setter checks nothing; MonedaDao.codigoExiste is where a repeated code is looked up
	 * before saving.
	 */
	@Column(name="codigo", nullable=false, length=10)
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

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
