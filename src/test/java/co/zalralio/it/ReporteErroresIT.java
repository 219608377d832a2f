/*
 * Checks that an unexpected server error is shown to the user and mailed to the test SMTP stub,
 * which stores each mail as an `.eml` file under `ServidorPruebas.CORREOS`. Both tests count the
 * files before acting and compare afterwards, polling with `esperarCorreos` because sending runs
 * asynchronously. The second test calls `ReporteErrores` directly in the test JVM, with a
 * hand-built system profile pointing at the same stub port.
 */
package co.zalralio.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import co.zalralio.erp.utils.email.Email;
import co.zalralio.erp.utils.email.EmailSender;
import co.zalralio.pruebas.ServidorPruebas;
import co.zalralio.security.action.PerfilSistemaAction;
import co.zalralio.security.entities.PerfilSistema;
import co.zalralio.security.utils.ReporteErrores;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.htmlunit.html.HtmlPage;
import org.junit.jupiter.api.Test;

/**
 * Reporte de errores por correo al servidor SMTP de prueba de stubs/.
 */
class ReporteErroresIT extends PruebaNavegador {

	private static List<Path> correos() throws Exception {
		// `Files.list` holds a directory handle, so the stream is closed by try-with-resources.
		try (Stream<Path> archivos = Files.list(ServidorPruebas.CORREOS)) {
			return archivos.filter(a -> a.toString().endsWith(".eml")).collect(Collectors.toList());
		}
	}

	/**
	 * Espera hasta 10 s a que lleguen mas correos que los que habia.
	 */
	private static List<Path> esperarCorreos(int antes) throws Exception {
		// 20 checks 500 ms apart give the 10 s limit; on timeout the unchanged list is returned
		// and the caller's count assertion fails.
		for (int i = 0; i < 20 && correos().size() <= antes; i++) {
			Thread.sleep(500);
		}
		return correos();
	}

	@Test
	void errorEnUnaPantallaSeMuestraYSeEnviaPorCorreo() throws Exception {
		String moneda = unico("Moneda");
		sql("INSERT INTO informacion_base.moneda (nombre, codigo, fecha_creacion, user_name) VALUES ('" + moneda
				+ "', 'X', now(), 'prueba')");
		int antes = correos().size();
		HtmlPage pagina = clic(menu(ingresar("admin", "Admin2026"), 2), "gesPais:nuevo");
		// un nombre mas largo que la columna: la base de datos rechaza el registro
		pagina = llenar(pagina, "regPais:guardar", "regPais:nombre", unico("Pais").repeat(8), "regPais:moneda", moneda);
		assertTrue(texto(pagina).contains("Ocurrió un error inesperado, el error fue reportado al administrador."));

		List<Path> correos = esperarCorreos(antes);
		assertEquals(antes + 1, correos.size());
		// The file whose path sorts last is taken as the new mail.
		Path correo = correos.stream().max(Path::compareTo).get();
		// The envelope must come from the system sender and go to both configured recipients.
		assertTrue(Files.readString(correo).startsWith(
				"X-Envelope-From: erp@localhost\r\nX-Envelope-To: soporte@localhost, admin@localhost\r\n"));
		try (InputStream entrada = Files.newInputStream(correo)) {
			MimeMessage mensaje = new MimeMessage(null, entrada);
			assertTrue(mensaje.getSubject().matches(".*Clase: co\\.zalralio\\..*PaisDao.*; Método: guardarPais; Línea: .*"),
					mensaje.getSubject());
			// The body carries the text of the database exception behind the failed save.
			assertTrue(new String(mensaje.getInputStream().readAllBytes()).contains("could not execute statement"));
		}
	}

	@Test
	void sinReportarErroresNoSeEnviaYUnErrorEnCursoNoSeRepite() throws Exception {
		// Mirrors the `-Dmail.smtp.ssl.trust=localhost` given to Payara, since this mail is sent
		// from the test JVM.
		System.setProperty("mail.smtp.ssl.trust", "localhost");
		PerfilSistema perfil = new PerfilSistema();
		perfil.setEmailServerHost("localhost");
		perfil.setEmailServerPort(2526);
		perfil.setEmailServerUser("erp@localhost");
		perfil.setEmailServerPassword("-jb2a7u7rvstixlj7ufhhk4la");
		perfil.setEmailReportarErrores("prueba@localhost");
		// `ReporteErrores` reads the static profile, so replacing it points reporting at the stub
		// without the server.
		PerfilSistemaAction.perfilSistema = perfil;
		int antes = correos().size();

		// `reportarErrores` is not yet enabled, so after 2 s no new file may appear.
		ReporteErrores.ejecutarHiloReporteErrorMetAsync(new IllegalStateException("sin reporte"));
		Thread.sleep(2000);
		assertEquals(antes, correos().size());

		perfil.setReportarErrores(true);
		Exception error = new IllegalStateException("repetido");
		// Two errors with the same message sent back to back must yield a single mail, checked
		// again after 2 s so a late second one would be caught.
		ReporteErrores.ejecutarHiloReporteErrorMetAsync(error);
		ReporteErrores.ejecutarHiloReporteErrorMetAsync(new IllegalStateException("repetido"));
		assertEquals(antes + 1, esperarCorreos(antes).size());
		Thread.sleep(2000);
		assertEquals(antes + 1, correos().size());

		// un correo que no se puede armar no se da por enviado
		Email email = new Email();
		// The doubled "@" makes the address invalid, so `sendEmail` must fail with
		// `AddressException`.
		email.addTo("prueba@@localhost");
		email.setSubject("sin enviar");
		email.setContent("sin enviar");
		assertThrows(AddressException.class, () -> EmailSender.sendEmail(email));
	}
}
