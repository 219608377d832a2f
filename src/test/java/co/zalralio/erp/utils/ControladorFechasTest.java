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

import org.junit.jupiter.api.*;

/**
 * Calculos de fechas y el validador de rango de fechas.
 */
class ControladorFechasTest {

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

	private static Date fecha(String texto) throws Exception {
		return new SimpleDateFormat(FORMATO.substring(0, texto.length())).parse(texto);
	}

	private static String texto(Date fecha, int largo) {
		return new SimpleDateFormat(FORMATO).format(fecha).substring(0, largo);
	}

	private boolean fueraDeRango(Object valor, String limite, Object fecha, String validarHora) {
		UIComponent componente = mock(UIComponent.class);
		Map<String, Object> atributos = new HashMap<>(Map.of(limite, fecha));
		atributos.put("validarHora", validarHora);
		when(componente.getAttributes()).thenReturn(atributos);
		mensajes.clear();
		new ControladorFechas().validarRangoFecha(contexto, componente, valor);
		return mensajes.size() == 1 && "La fecha está fuera del rango permitido.".equals(mensajes.get(0).getSummary());
	}

	@Test
	void fechaLimitePorCadaUnidadDeErpProperties() throws Exception {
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
		assertEquals("2024-02-29", texto(ultimoDiaMes(2024, 1), 10));
		assertEquals("2024-02-01", texto(primerDiaMes(2024, 1), 10));
		Locale original = Locale.getDefault();
		try {
			// la semana empieza el domingo en Estados Unidos
			Locale.setDefault(Locale.US);
			assertEquals("2024-05-12 00:00:00.000", texto(diaInicialSemana(fecha("2024-05-12 08:00")), 23));
			assertEquals("2024-05-18 23:59:59.999", texto(diaFinalSemana(fecha("2024-05-15 08:00")), 23));
		} finally {
			Locale.setDefault(original);
		}
	}

	@Test
	void sumarMesesYDiasQuedanALaMedianoche() throws Exception {
		assertEquals("2024-02-29 00:00:00", texto(sumarMeses(fecha("2024-01-31 15:30"), 1), 19));
		assertEquals("2025-01-02 00:00:00", texto(sumarDias(fecha("2024-12-30 15:30"), 3), 19));
		assertNull(sumarMeses(null, 1));
	}

	@Test
	void horasEntreFechasEInicioYFinDelDia() throws Exception {
		Date inicio = fecha("2024-05-15 13:45:10.500");
		assertEquals(1.5, restarFechas(inicio, new Date(inicio.getTime() + 90 * 60000)));
		assertEquals(0.0, restarFechas(inicio, new Date(inicio.getTime() - 90 * 60000)));
		assertEquals("2024-05-15 00:00:00.000", texto(inicioDeDia(inicio), 23));
		assertEquals("2024-05-15 23:59:59.999", texto(finDeDia(inicio), 23));
	}

	@Test
	void rangoConFechasMinimaYMaxima() throws Exception {
		Date limite = fecha("2024-05-10 10:00");
		assertTrue(fueraDeRango(fecha("2024-05-10 09:59:59"), "mindate", limite, null));
		// los milisegundos no cuentan; con validarHora "si" el limite es excluyente
		assertFalse(fueraDeRango(fecha("2024-05-10 10:00:00.900"), "mindate", limite, null));
		assertTrue(fueraDeRango(fecha("2024-05-10 10:00:00.900"), "mindate", limite, "si"));
		assertTrue(fueraDeRango(fecha("2024-05-10 10:00:01"), "maxdate", limite, null));
		assertTrue(fueraDeRango(limite, "maxdate", limite, "si"));
		assertFalse(fueraDeRango(fecha("2024-05-10 09:00"), "maxdate", limite, "si"));
	}

	@Test
	void rangoConHoyComoLimite() {
		Date ayer = new Date(System.currentTimeMillis() - 86400000L);
		Date manyana = new Date(System.currentTimeMillis() + 86400000L);
		assertTrue(fueraDeRango(ayer, "mindate", "today", null));
		assertFalse(fueraDeRango(manyana, "mindate", "today", null));
		assertTrue(fueraDeRango(manyana, "maxdate", "today", null));
		assertFalse(fueraDeRango(ayer, "maxdate", "today", null));
	}
}
