/*
 * Sends one email over authenticated STARTTLS SMTP, using the host, port, user and encoded
 * password from the cached system profile. The recipients, subject, body text and any attachments
 * are taken from an Email object and assembled into a multipart MIME message. The profile must be
 * loadable first, and the transport is opened before the message is built and closed after
 * sending.
 */
package co.zalralio.erp.utils.email;

import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.erp.utils.SecureIdentityLoginModule;
import co.zalralio.security.action.PerfilSistemaAction;
import co.zalralio.security.entities.PerfilSistema;

import com.sun.mail.smtp.SMTPTransport;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class EmailSender implements Serializable {

	public static void sendEmail(Email email) throws Exception {
		// Loads the profile only on the first call; later calls reuse the cached static instance.
		PerfilSistemaAction.cargarInfoPerfilSistema();
		PerfilSistema perfilSistema = PerfilSistemaAction.perfilSistema;

		String mailhost = perfilSistema.getEmailServerHost();

		String user = perfilSistema.getEmailServerUser();

		// The stored password is kept encoded and is decoded here just before connecting.
		String password = new String(SecureIdentityLoginModule.decode(perfilSistema.getEmailServerPassword()));

		int port = perfilSistema.getEmailServerPort();

		// Get system properties
		Properties props = System.getProperties();

		// System.getProperties returns the live JVM-wide properties, so these SMTP settings are
		// shared by every mail session created in the process.
		props.put("mail.smtp.host", mailhost);
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.starttls.required", "true");
		props.put("mail.smtp.auth","true");

		// Get session
		Session session = Session.getInstance(props, null);

		SMTPTransport t = (SMTPTransport) session.getTransport("smtp");
		// Connecting happens outside the try, so a connection failure propagates without being
		// logged here and without reaching the close in finally.
		t.connect(mailhost, port, user, password);

		try {
			Message message = new MimeMessage(session);
			// The sender address is the SMTP login user.
			message.setFrom(new InternetAddress(user));

			Iterator<String> ite = email.getToList().iterator();
			while (ite.hasNext()) {
				message.addRecipient(Message.RecipientType.TO,new InternetAddress(ite.next()));
			}

			Iterator<String> iteCc = email.getCcList().iterator();
			while (iteCc.hasNext()) {
				message.addRecipient(Message.RecipientType.CC,new InternetAddress(iteCc.next()));
			}

			message.setSubject(email.getSubject());

			// Now set the actual message
			//Create the message part
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			// Fill the message
			messageBodyPart.setText(email.getContent());

			// Create a multipart message for attachment
			MimeMultipart multipart = new MimeMultipart();

			// Set text message part
			multipart.addBodyPart(messageBodyPart);

			// Part two is attachment
			List<Email.Attach> attachments = email.getAttachments();
			// A null attachment list sends only the text part; each attachment gets its own body
			// part named by attach.getName().
			if (attachments != null) {
				for (Email.Attach attach : attachments) {
					// ByteArrayDataSource reads the whole stream into memory before the part is
					// added.
					DataSource source = new ByteArrayDataSource(attach.getInputStream(), attach.getContentType());
					messageBodyPart = new MimeBodyPart();
					messageBodyPart.setDataHandler(new DataHandler(source));
					messageBodyPart.setFileName(attach.getName());
					multipart.addBodyPart(messageBodyPart);
				}
			}

			// Send the complete message parts
			message.setContent(multipart);

			// Send message
			t.sendMessage(message, message.getAllRecipients());

		} catch (Exception ex) {
			// The error is logged and then rethrown, so the caller still sees the failure.
			ControladorContexto.printErrorLog(ex);
			// el correo no salio: quien llama recibe el error
			throw ex;
		} finally {
			// Runs on success and on failure, so the connection opened above is closed in both
			// cases.
			t.close();
		}
	}

}
