/*
 * Checked exception signalling that an email attachment is too big; each constructor only passes
 * its message and cause on to Exception.
 */
package co.zalralio.erp.utils.email;

import java.io.Serializable;

public class EmailAttachmentTooBigException extends Exception implements Serializable{

	private static final long serialVersionUID = -1891364432961543865L;

	public EmailAttachmentTooBigException() {
	}

	public EmailAttachmentTooBigException(String message) {
		super(message);
	}

	public EmailAttachmentTooBigException(Throwable cause) {
		super(cause);
	}

	public EmailAttachmentTooBigException(String message, Throwable cause) {
		super(message, cause);
	}

}
