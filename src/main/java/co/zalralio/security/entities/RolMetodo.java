/*
 * JPA entity for table rol_metodo in schema seguridad, recording a role's permission on a metodo.
 * The embedded RolMetodoPK supplies the full primary key, including the permission text, and a
 * nullable timestamp fecha_fin_vigencia is the only non-key column.
 */
package co.zalralio.security.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Relacion rol y metodo; su llave es RolMetodoPK.
 */
@Entity
@Table(name="rol_metodo", schema = "seguridad")
public class RolMetodo implements Serializable {

	private RolMetodoPK rolMetodoPK;
	private Date fechaFinVigencia;

	@EmbeddedId
	public RolMetodoPK getRolMetodoPK() {
		return rolMetodoPK;
	}

	public void setRolMetodoPK(RolMetodoPK rolMetodoPK) {
		this.rolMetodoPK = rolMetodoPK;
	}

	/**
	 * Mapped as TIMESTAMP and nullable, so a row may carry no end date at all.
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
