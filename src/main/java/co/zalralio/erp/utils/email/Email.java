/*
 * Holds the data of one outgoing mail: recipients, subject, body and attachments. The lists start
 * empty and their getters return them as they are, so callers fill cc and attachments by adding to
 * the returned lists. Attach pairs a file name and content type with a stream.
 */
package co.zalralio.erp.utils.email;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Correo a enviar por {@link EmailSender}: destinatarios, asunto, contenido y adjuntos.
 */
public class Email implements Serializable {

	/**
	 * addTo is the only adder; getToList hands out this same list.
	 */
	private List<String> toList = new ArrayList<String>();
	private List<String> ccList = new ArrayList<String>();
	private String subject;
	private String content;
	private List<Attach> attachments = new ArrayList<Attach>();

	public void addTo(String to) {
		toList.add(to);
	}

	public List<String> getToList() {
		return toList;
	}

	public List<String> getCcList() {
		return ccList;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Attach> getAttachments() {
		return attachments;
	}

	/**
	 * Archivo adjunto del correo.
	 */
	public static class Attach implements Serializable {

		private String name;
		private String contentType;
		/**
		 * transient, so after Java serialization the stream comes back null while name and
		 * contentType survive.
		 */
		private transient InputStream inputStream;

		public Attach(String name, String contentType, InputStream inputStream) {
			this.name = name;
			this.contentType = contentType;
			this.inputStream = inputStream;
		}

		public String getName() {
			return name;
		}

		public String getContentType() {
			return contentType;
		}

		public InputStream getInputStream() {
			return inputStream;
		}
	}
}
