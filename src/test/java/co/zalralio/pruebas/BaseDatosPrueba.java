package co.zalralio.pruebas;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Base de datos de pruebas erp_prueba en el PostgreSQL local: se crea de nuevo con el script del
 * proyecto y da EntityManagers de la unidad ERPImp fuera del contenedor.
 */
public final class BaseDatosPrueba {

	public static final String NOMBRE = "erp_prueba";

	private static EntityManagerFactory emf;

	private static boolean creada;

	private BaseDatosPrueba() {
	}

	/**
	 * Borra la base de pruebas y la crea con src/main/sql/erp.sql.
	 */
	public static synchronized void recrear() throws Exception {
		creada = true;
		psql("-c", "DROP DATABASE IF EXISTS " + NOMBRE + " WITH (FORCE)");
		psql("-v", "db=" + NOMBRE, "-f", "src/main/sql/erp.sql");
	}

	/**
	 * Corre psql como el superusuario sobre la base de pruebas (o sobre postgres si aun no existe).
	 */
	public static void psql(String... argumentos) throws Exception {
		List<String> comando = new ArrayList<>(Arrays.asList("psql", "-h", "localhost", "-U", "postgres", "-q",
				"-v", "ON_ERROR_STOP=1"));
		comando.addAll(Arrays.asList(argumentos));
		Process proceso = new ProcessBuilder(comando).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (proceso.waitFor() != 0) {
			throw new IllegalStateException("fallo " + comando);
		}
	}

	/**
	 * @return un EntityManager sobre la base de pruebas, que se crea si aun no se creo en esta JVM
	 */
	public static synchronized EntityManager entityManager() throws Exception {
		if (emf == null) {
			if (!creada) {
				recrear();
			}
			Map<String, Object> propiedades = new HashMap<>();
			propiedades.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
			propiedades.put("javax.persistence.jtaDataSource", null);
			propiedades.put("javax.persistence.jdbc.url", "jdbc:postgresql://localhost:5432/" + NOMBRE);
			propiedades.put("javax.persistence.jdbc.user", "erp");
			propiedades.put("javax.persistence.jdbc.password", "erp");
			propiedades.put("hibernate.transaction.jta.platform",
					"org.hibernate.engine.transaction.jta.platform.internal.NoJtaPlatform");
			emf = Persistence.createEntityManagerFactory("ERPImp", propiedades);
		}
		return emf.createEntityManager();
	}

	/**
	 * Pone el EntityManager en el campo em de un DAO, como lo haria el contenedor.
	 */
	public static <T> T conEntityManager(T dao, EntityManager em) throws Exception {
		Field campo = dao.getClass().getDeclaredField("em");
		campo.setAccessible(true);
		campo.set(dao, em);
		return dao;
	}
}
