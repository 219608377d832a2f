/*
 * JPA entity for table rol_menu in schema seguridad, linking one role to one menu. The pair held
 * in the embedded RolMenuPK is the whole primary key, so a role and menu can appear together in
 * one row only. The only other column is the nullable timestamp fecha_fin_vigencia.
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
 * Relacion rol y menu; su llave es RolMenuPK.
 */
@Entity
@Table(name="rol_menu", schema = "seguridad")
public class RolMenu implements Serializable {

	private RolMenuPK rolMenuPK;
	private Date fechaFinVigencia;

	@EmbeddedId
	public RolMenuPK getRolMenuPK() {
		return rolMenuPK;
	}

	public void setRolMenuPK(RolMenuPK rolMenuPK) {
		this.rolMenuPK = rolMenuPK;
	}

	/**
	 * Nullable column mapped as TIMESTAMP, so the time of day is stored with the date.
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
