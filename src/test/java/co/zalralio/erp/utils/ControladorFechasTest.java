/*
 * Unit tests of ControladorFechas' static date helpers and of its validarRangoFecha JSF validator.
 * Before each test a mocked FacesContext from ContextoFaces is created, collecting queued messages
 * into mensajes, and it is released after. The validator is driven through a mocked UIComponent
 * whose attribute map holds the limits and the validarHora flag. Expected values are compared as
 * formatted text so that results are read in local time.
 */
package co.zalralio.erp.utils;

import static co.zalralio.erp.utils.ControladorFechas.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import co.zalralio.pruebas.ContextoFaces;

import java.text.SimpleDateFormat;
import java.util.*;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.junit.jupiter.api.*;

/**
 * Calculos de fechas y el validador de rango de fechas.
 */
class ControladorFechasTest {

	/**
	 * Full pattern; both helpers use its prefixes so one constant covers minute, second and
	 * millisecond precision.
	 */
	private static final String FORMATO = "yyyy-MM-dd HH:mm:ss.SSS";
	private final List<FacesMessage> mensajes = new ArrayList<>();
	private FacesContext contexto;

	@BeforeEach
	void crear() {
		contexto = ContextoFaces.crear(mensajes);
	}

	@AfterEach
	void liberar() {
		ContextoFaces.liberar();
	}

	/**
	 * The pattern is cut to the text's length: "2024-01-31 22:00" (16 chars) parses with
	 * "yyyy-MM-dd HH:mm", leaving seconds and milliseconds at 0.
	 */
	private static Date fecha(String texto) throws Exception {
		return new SimpleDateFormat(FORMATO.substring(0, texto.length())).parse(texto);
	}

	/**
	 * Formats with the full pattern and keeps the first largo characters: 10 gives the date, 19
	 * adds seconds, 23 adds milliseconds.
	 */
	private static String texto(Date fecha, int largo) {
		return new SimpleDateFormat(FORMATO).format(fecha).substring(0, largo);
	}

	/**
	 * @param limites nombre y valor de cada limite: mindate, maxdate o los dos
	 * @return si el validador rechaza el valor con el mensaje del rango
	 */
	private boolean fueraDeRango(Object valor, String validarHora, Object... limites) {
		UIComponent componente = mock(UIComponent.class);
		Map<String, Object> atributos = new HashMap<>();
		// limites is read as name/value pairs, so an odd count would index past the array end.
		for (int i = 0; i < limites.length; i += 2) {
			atributos.put((String) limites[i], limites[i + 1]);
		}
		atributos.put("validarHora", validarHora);
		when(componente.getAttributes()).thenReturn(atributos);
		try {
			new ControladorFechas().validarRangoFecha(contexto, componente, valor);
			return false;
		} catch (ValidatorException e) {
			// Only a ValidatorException with exactly this summary counts as rejection; another
			// summary yields false, and other exceptions propagate to fail the test.
			return "La fecha está fuera del rango permitido.".equals(e.getFacesMessage().getSummary());
		}
	}

	@Test
	void fechaLimitePorCadaUnidadDeErpProperties() throws Exception {
		// Adds 3 of each unit to 2024-01-31 22:00. hora crosses midnight to 02-01 01:00, semana
		// adds 21 days, and mes clamps to 04-30 since April has no 31st. The unknown unit siglo
		// returns the date unchanged.
		Date inicial = fecha("2024-01-31 22:00");
		String[] casos = { "segundo 2024-01-31 22:00:03", "minuto 2024-01-31 22:03:00", "hora 2024-02-01 01:00:00",
				"dia 2024-02-03 22:00:00", "semana 2024-02-21 22:00:00", "mes 2024-04-30 22:00:00",
				"anyo 2027-01-31 22:00:00", "siglo 2024-01-31 22:00:00" };
		for (String caso : casos) {
			String[] partes = caso.split(" ", 2);
			assertEquals(partes[1], texto(getFechaLimite(inicial, 3, partes[0]), 19), caso);
		}
	}

	@Test
	void primerYUltimoDiaDelMesYDeLaSemana() throws Exception {
		// The month argument is zero-based, so 1 is February, and 2024 being a leap year gives the
		// 29th.
		assertEquals("2024-02-29", texto(ultimoDiaMes(2024, 1), 10));
		assertEquals("2024-02-01", texto(primerDiaMes(2024, 1), 10));
		// The default locale is process-wide, so it is restored in finally to keep other tests'
		// week calculations unaffected.
		Locale original = Locale.getDefault();
		try {
			// la semana empieza el domingo en Estados Unidos
			Locale.setDefault(Locale.US);
			// 2024-05-12 is a Sunday, so it is its own week start, at midnight; Wednesday the
			// 15th's week ends Saturday the 18th at 23:59:59.999.
			assertEquals("2024-05-12 00:00:00.000", texto(diaInicialSemana(fecha("2024-05-12 08:00")), 23));
			assertEquals("2024-05-18 23:59:59.999", texto(diaFinalSemana(fecha("2024-05-15 08:00")), 23));
		} finally {
			Locale.setDefault(original);
		}
	}

	@Test
	void sumarMesesYDiasQuedanALaMedianoche() throws Exception {
		// January 31 plus one month clamps to February 29 and the time of day is dropped to
		// midnight.
		assertEquals("2024-02-29 00:00:00", texto(sumarMeses(fecha("2024-01-31 15:30"), 1), 19));
		// Three days from December 30 cross the year into 2025-01-02, also at midnight.
		assertEquals("2025-01-02 00:00:00", texto(sumarDias(fecha("2024-12-30 15:30"), 3), 19));
		assertNull(sumarMeses(null, 1));
	}

	@Test
	void edadDeUnaFechaQueNoEsMesDiaAnyo() {
		// A year-first string yields null instead of an age.
		assertNull(calcularEdad("1990-05-20"));
	}

	@Test
	void horasEntreFechasEInicioYFinDelDia() throws Exception {
		Date inicio = fecha("2024-05-15 13:45:10.500");
		// A 90-minute span gives 1.5 hours; a reversed span gives 0.0 rather than -1.5.
		assertEquals(1.5, restarFechas(inicio, new Date(inicio.getTime() + 90 * 60000)));
		assertEquals(0.0, restarFechas(inicio, new Date(inicio.getTime() - 90 * 60000)));
		assertEquals("2024-05-15 00:00:00.000", texto(inicioDeDia(inicio), 23));
		assertEquals("2024-05-15 23:59:59.999", texto(finDeDia(inicio), 23));
	}

	@Test
	void rangoConFechasMinimaYMaxima() throws Exception {
		Date limite = fecha("2024-05-10 10:00");
		// One second before the minimum is rejected.
		assertTrue(fueraDeRango(fecha("2024-05-10 09:59:59"), null, "mindate", limite));
		// los milisegundos no cuentan; con validarHora "si" el limite es excluyente
		assertFalse(fueraDeRango(fecha("2024-05-10 10:00:00.900"), null, "mindate", limite));
		assertTrue(fueraDeRango(fecha("2024-05-10 10:00:00.900"), "si", "mindate", limite));
		// Without validarHora, one second past the maximum is rejected, though a fraction of a
		// second is not.
		assertTrue(fueraDeRango(fecha("2024-05-10 10:00:01"), null, "maxdate", limite));
		// With validarHora "si", the maximum itself is excluded, while an hour earlier passes.
		assertTrue(fueraDeRango(limite, "si", "maxdate", limite));
		assertFalse(fueraDeRango(fecha("2024-05-10 09:00"), "si", "maxdate", limite));
		// con los dos limites tambien se revisa el maximo
		Date minimo = fecha("2024-05-01");
		// The minimum is met but the date is past the maximum, so it is rejected.
		assertTrue(fueraDeRango(fecha("2024-05-11"), null, "mindate", minimo, "maxdate", limite));
		assertFalse(fueraDeRango(fecha("2024-05-09"), null, "mindate", minimo, "maxdate", limite));
	}

	@Test
	void rangoConHoyComoLimite() {
		// Dates a full day away keep the result independent of the time the test runs against the
		// string limit "today".
		Date ayer = new Date(System.currentTimeMillis() - 86400000L);
		Date manyana = new Date(System.currentTimeMillis() + 86400000L);
		assertTrue(fueraDeRango(ayer, null, "mindate", "today"));
		assertFalse(fueraDeRango(manyana, null, "mindate", "today"));
		assertTrue(fueraDeRango(manyana, null, "maxdate", "today"));
		assertFalse(fueraDeRango(ayer, null, "maxdate", "today"));
	}
}
