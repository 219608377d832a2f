/*
 * Checked exception signalling that an email attachment does not exist; each constructor only
 * passes its message and cause on to Exception.
 */
package co.zalralio.erp.utils.email;

import java.io.Serializable;

public class EmailAttachmentNotExistException extends Exception implements Serializable{
	
	private static final long serialVersionUID = -1891364432961543865L;

	public EmailAttachmentNotExistException() {
	}
	
	public EmailAttachmentNotExistException(String message) {
		super(message);
	}
	
	public EmailAttachmentNotExistException(Throwable cause) {
		super(cause);
	}
	
	public EmailAttachmentNotExistException(String message, Throwable cause) {
		super(message, cause);
	}

}
