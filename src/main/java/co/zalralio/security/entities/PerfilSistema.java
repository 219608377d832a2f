/*
 * JPA entity for the seguridad.perfil_sistema row, which holds the SMTP server settings, the error
 * reporting switch and its recipient list, plus creation data. EmailSender reads the mail fields,
 * and ReporteErrores reads reportarErrores and emailReportarErrores to decide whether and where to
 * send error reports. The mapping annotations sit on the getters, so JPA reads and writes the
 * state through the accessors.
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

@Entity
@Table(name="perfil_sistema", schema = "seguridad")
public class PerfilSistema implements Serializable{
	
	/**
	 * The id is a short; PerfilSistemaDao looks up the row with the key 1.
	 */
	private short id;
	private String emailServerHost;
	private String emailServerUser;
	/**
	 * Holds an encoded value that EmailSender decodes with SecureIdentityLoginModule.decode before
	 * connecting.
	 */
	private String emailServerPassword;
	private int emailServerPort;
	/**
	 * When this is false, ReporteErrores sends no error email.
	 */
	private boolean reportarErrores;
	/**
	 * A comma-separated list of addresses; ReporteErrores splits it on commas without trimming, so
	 * spaces after the commas stay in each address.
	 */
	private String emailReportarErrores;
	private Date fechaCreacion;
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
	
	@Column(name="email_server_host", nullable=false, length=99)
	public String getEmailServerHost() {
		return emailServerHost;
	}

	public void setEmailServerHost(String emailServerHost) {
		this.emailServerHost = emailServerHost;
	}

	@Column(name="email_server_user", nullable=false, length=99)
	public String getEmailServerUser() {
		return emailServerUser;
	}

	public void setEmailServerUser(String emailServerUser) {
		this.emailServerUser = emailServerUser;
	}

	@Column(name="email_server_password", nullable=false, length=99)
	public String getEmailServerPassword() {
		return emailServerPassword;
	}

	public void setEmailServerPassword(String emailServerPassword) {
		this.emailServerPassword = emailServerPassword;
	}

	@Column(name="email_server_port", nullable=false)
	public int getEmailServerPort() {
		return emailServerPort;
	}

	public void setEmailServerPort(int emailServerPort) {
		this.emailServerPort = emailServerPort;
	}
	
	@Column(name="reportar_errores", nullable=false)
	public boolean isReportarErrores() {
		return reportarErrores;
	}

	public void setReportarErrores(boolean reportarErrores) {
		this.reportarErrores = reportarErrores;
	}

	@Column(name="email_reportar_errores", nullable=true, length=250)
	public String getEmailReportarErrores() {
		return emailReportarErrores;
	}

	public void setEmailReportarErrores(String emailReportarErrores) {
		this.emailReportarErrores = emailReportarErrores;
	}

	/**
	 * With TemporalType.DATE only the calendar date is stored; any time of day is dropped.
	 */
	@Column(name="fecha_creacion", nullable=false)
	@Temporal(TemporalType.DATE)
	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	@Column(name="user_name", nullable=false, length=50)
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash mixes every field, id included, so changing any field changes the hash; an
		// instance held in a hash-based collection can then no longer be found.
		final int prime = 31;
		int result = 1;
		result = prime	* result	+ ((emailReportarErrores == null) ? 0 : emailReportarErrores.hashCode());
		result = prime	* result + ((emailServerHost == null) ? 0 : emailServerHost.hashCode());
		result = prime	* result + ((emailServerPassword == null) ? 0 : emailServerPassword.hashCode());
		result = prime * result + emailServerPort;
		result = prime * result	+ ((emailServerUser == null) ? 0 : emailServerUser.hashCode());
		result = prime * result	+ ((fechaCreacion == null) ? 0 : fechaCreacion.hashCode());
		result = prime * result + id;
		// The values 1231 and 1237 are the same ones Boolean.hashCode uses for true and false.
		result = prime * result	+ (reportarErrores ? 1231 : 1237);
		result = prime * result	+ ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality compares every field, not only id, so two rows with the same id but different
		// settings are unequal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class equality means an instance of a subclass is never equal to a PerfilSistema.
		if (getClass() != obj.getClass())
			return false;
		PerfilSistema other = (PerfilSistema) obj;
		if (emailReportarErrores == null) {
			if (other.emailReportarErrores != null)
				return false;
		} else if (!emailReportarErrores.equals(other.emailReportarErrores))
			return false;
		if (emailServerHost == null) {
			if (other.emailServerHost != null)
				return false;
		} else if (!emailServerHost.equals(other.emailServerHost))
			return false;
		if (emailServerPassword == null) {
			if (other.emailServerPassword != null)
				return false;
		} else if (!emailServerPassword.equals(other.emailServerPassword))
			return false;
		if (emailServerPort != other.emailServerPort)
			return false;
		if (emailServerUser == null) {
			if (other.emailServerUser != null)
				return false;
		} else if (!emailServerUser.equals(other.emailServerUser))
			return false;
		if (fechaCreacion == null) {
			if (other.fechaCreacion != null)
				return false;
		} else if (!fechaCreacion.equals(other.fechaCreacion))
			return false;
		if (id != other.id)
			return false;
		if (reportarErrores != other.reportarErrores)
			return false;
		if (userName == null) {
			if (other.userName != null)
				return false;
		} else if (!userName.equals(other.userName))
			return false;
		return true;
	}
	
}
