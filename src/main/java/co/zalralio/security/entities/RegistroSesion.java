/*
 * Maps the seguridad.registro_sesion table, one row per user session. It stores the person as a
 * plain id rather than a mapped relation. Start and end each split into a DATE column and a TIME
 * column.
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
 * Registro del inicio y del fin de cada sesion de un usuario.
 */
@Entity
@Table(name="registro_sesion", schema = "seguridad")
public class RegistroSesion implements Serializable {

	private int id;
	/**
	 * A plain int column, so no Persona entity is loaded or checked by JPA.
	 */
	private int idPersona;
	private Date fechaInicio;
	private Date horaInicio;
	private Date fechaFin;
	private Date horaFin;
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

	@Column(name="id_persona", nullable=false)
	public int getIdPersona() {
		return idPersona;
	}

	public void setIdPersona(int idPersona) {
		this.idPersona = idPersona;
	}

	/**
	 * DATE keeps only the day and TIME keeps only the time of day, so the full start moment needs
	 * both getters.
	 */
	@Column(name="fecha_inicio", nullable=false)
	@Temporal(TemporalType.DATE)
	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	@Column(name="hora_inicio", nullable=false)
	@Temporal(TemporalType.TIME)
	public Date getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(Date horaInicio) {
		this.horaInicio = horaInicio;
	}

	/**
	 * fecha_fin and hora_fin are the only nullable date columns, so a row can hold a start with no
	 * end recorded yet.
	 */
	@Column(name="fecha_fin")
	@Temporal(TemporalType.DATE)
	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	@Column(name="hora_fin")
	@Temporal(TemporalType.TIME)
	public Date getHoraFin() {
		return horaFin;
	}

	public void setHoraFin(Date horaFin) {
		this.horaFin = horaFin;
	}

	@Column(name="user_name", nullable=false, length=50)
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
