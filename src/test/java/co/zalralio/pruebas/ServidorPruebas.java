/*
 * Starts the complete program once per JVM for the integration tests: it recreates the
 * `erp_prueba` database, points the system profile at the stub's SMTP port, clears earlier mails
 * and server state, then launches the Python SMTP stub and Payara Micro as child processes. A
 * shutdown hook stops both when the JVM exits. `iniciar` returns only once `home.jsf` answers with
 * HTTP 200, so every test can use `URL_BASE` right away.
 */
package co.zalralio.pruebas;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Programa completo para las pruebas de integracion: la base erp_prueba recien creada, el SMTP de
 * prueba de stubs/ y Payara Micro con target/erp.war. Se inicia una vez por JVM y se detiene al
 * terminar.
 */
public final class ServidorPruebas {

	public static final String URL_BASE = "http://localhost:8280/erp/";
	public static final Path CORREOS = Paths.get("target/correos-prueba");

	private static Process payara;
	private static Process smtp;

	private ServidorPruebas() {
	}

	public static synchronized void iniciar() throws Exception {
		// Guarded and `synchronized` so repeated `@BeforeAll` calls from several test classes
		// start the servers only once.
		if (payara != null) {
			return;
		}
		BaseDatosPrueba.recrear();
		// The stub listens on 2526, so the application's profile must send there.
		BaseDatosPrueba.psql("-d", BaseDatosPrueba.NOMBRE, "-c", "UPDATE seguridad.perfil_sistema SET email_server_port = 2526");
		// Starting with an empty mail folder keeps counts from earlier runs out of the tests.
		borrar(CORREOS);
		borrar(Paths.get("target/payara-prueba"));
		smtp = new ProcessBuilder("/usr/bin/python3", "stubs/smtp_prueba.py", "--puerto", "2526", "--carpeta",
				CORREOS.toString()).redirectErrorStream(true).redirectOutput(new File("target/smtp-prueba.log")).start();
		payara = new ProcessBuilder("java", "-Derp.basedatos=" + BaseDatosPrueba.NOMBRE, "-Dmail.smtp.ssl.trust=localhost",
				"-jar", "target/payara-micro.jar", "--deploy", "target/erp.war", "--port", "8280", "--nocluster", "--rootdir",
				"target/payara-prueba").redirectErrorStream(true).redirectOutput(new File("target/payara-prueba.log")).start();
		// Both processes outlive the tests otherwise, so they are destroyed when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			payara.destroy();
			smtp.destroy();
		}));
		// Up to 180 checks one second apart, about three minutes, for Payara to deploy the war.
		for (int i = 0; i < 180; i++) {
			if (responde()) {
				return;
			}
			Thread.sleep(1000);
		}
		throw new IllegalStateException("Payara Micro no respondio, ver target/payara-prueba.log");
	}

	private static boolean responde() {
		try {
			// Any failure, such as a refused connection while starting, counts as not ready; only
			// status 200 counts as up.
			HttpURLConnection conexion = (HttpURLConnection) new URL(URL_BASE + "home.jsf").openConnection();
			return conexion.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	private static void borrar(Path carpeta) throws Exception {
		if (Files.exists(carpeta)) {
			try (Stream<Path> archivos = Files.walk(carpeta)) {
				// Reverse order visits children before their folders, so each folder is empty when
				// it is deleted.
				archivos.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
