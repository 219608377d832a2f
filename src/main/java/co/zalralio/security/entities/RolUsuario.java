/*
 * JPA entity for table rol_usuario in schema seguridad, assigning a role to a user. RolUsuarioPK,
 * embedded, holds both references as the complete primary key, so a user gets a given role in only
 * one row. A nullable timestamp fecha_fin_vigencia is kept alongside.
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
 * Relacion rol y usuario; su llave es RolUsuarioPK.
 */
@Entity
@Table(name="rol_usuario", schema = "seguridad")
public class RolUsuario implements Serializable {

	private RolUsuarioPK rolUsuarioPK;
	private Date fechaFinVigencia;

	@EmbeddedId
	public RolUsuarioPK getRolUsuarioPK() {
		return rolUsuarioPK;
	}

	public void setRolUsuarioPK(RolUsuarioPK rolUsuarioPK) {
		this.rolUsuarioPK = rolUsuarioPK;
	}

	/**
	 * Optional column, TIMESTAMP-mapped, so the stored value keeps the hour as well as the day.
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
