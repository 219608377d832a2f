/*
 * Tests the validators of ValidacionesAction with a mocked Faces context and mocked inputs, along
 * with its static list and string helpers. Some validators throw ValidatorException carrying the
 * message. Others queue a message in the context, which lands in mensajes, and may mark the field
 * invalid. campo builds an input whose attributes drive each validator, and resumenes drains the
 * collected summaries so one test can check several rounds.
 */
package co.zalralio.erp.utils;

import static co.zalralio.erp.utils.ValidacionesAction.*;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import co.zalralio.pruebas.ContextoFaces;

import java.util.*;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.junit.jupiter.api.*;

/**
 * Validadores de los formularios y utilidades de listas y cadenas.
 */
class ValidacionesActionTest {

	/**
	 * Filled by the mocked context as validators queue messages. resumenes empties it between
	 * rounds.
	 */
	private final List<FacesMessage> mensajes = new ArrayList<>();
	private final ValidacionesAction validaciones = new ValidacionesAction();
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
	 * Arguments alternate key and value, so campo("tipo", "Short") gives an attribute map with
	 * tipo=Short. The client id is stubbed only for this test's context.
	 */
	private UIInput campo(Object... atributos) {
		UIInput campo = mock(UIInput.class);
		Map<String, Object> mapa = new HashMap<>();
		for (int i = 0; i < atributos.length; i += 2) {
			mapa.put((String) atributos[i], atributos[i + 1]);
		}
		when(campo.getAttributes()).thenReturn(mapa);
		when(campo.getClientId(contexto)).thenReturn("formulario:campo");
		return campo;
	}

	/**
	 * Renders each DatosGuardar as its action followed by its id, separated by spaces, for example
	 * "DELETE1 INSERT4".
	 */
	private static String acciones(List<DatosGuardar> datos) {
		StringBuilder acciones = new StringBuilder();
		for (DatosGuardar dato : datos) {
			acciones.append(dato.getAccion()).append(dato.getIdClase()).append(' ');
		}
		return acciones.toString().trim();
	}

	/**
	 * Clears the list after reading, so the next assertion sees only newer messages.
	 */
	private List<String> resumenes() {
		List<String> resumenes = new ArrayList<>();
		mensajes.forEach(m -> resumenes.add(m.getSummary()));
		mensajes.clear();
		return resumenes;
	}

	@Test
	void validarListasDaLasAltasYBajas() {
		// Old list 3,1,2 against new list 2,4,3: 1 was removed and 4 was added, giving DELETE1
		// INSERT4. The second case shows that element order alone produces nothing.
		assertEquals("DELETE1 INSERT4", acciones(validarListas(asList(3, 1, 2), asList(2, 4, 3))));
		assertEquals("", acciones(validarListas(asList(2, 1), asList(1, 2))));
		assertEquals("INSERT5 INSERT6", acciones(validarListas(asList(), asList(5, 6))));
		assertEquals("DELETE7", acciones(validarListas(asList(7), asList())));
	}

	@Test
	void validarListasActualizaElSeleccionadoYElAnterior() {
		// Traced cases: 1,2 to 2,3 with selected 9 and previous 1 gives DELETE1 INSERT3 UPDATE9,
		// with no UPDATE for the deleted 1. Unchanged lists give UPDATE for both 9 and 8. Selected
		// 3, which is also inserted, gives only INSERT3, and a previous of 0 adds nothing. An
		// empty old list gives only the insert.
		assertEquals("DELETE1 INSERT3 UPDATE9", acciones(validarListas(asList(1, 2), asList(2, 3), 9, 1)));
		assertEquals("UPDATE9 UPDATE8", acciones(validarListas(asList(1), asList(1), 9, 8)));
		assertEquals("INSERT3", acciones(validarListas(asList(1), asList(1, 3), 3, 0)));
		assertEquals("INSERT4", acciones(validarListas(asList(), asList(4), 9, 8)));
	}

	@Test
	void utilidadesDeCadenasYEtiquetas() {
		List<SelectItem> items = List.of(new SelectItem((short) 1, "Colombia"), new SelectItem((short) 2, "Peru"));
		// The item values are Short, yet the int 2 finds "Peru"; a value with no item gives null.
		assertEquals("Peru", getLabel(items, 2));
		assertNull(getLabel(items, 3));
		assertEquals("Nandu Jose", quitarCaracteresEspeciales("Ñandú José"));
		// Longer than 8, so it is cut to 5 characters plus three dots, 8 in total. A string of
		// exactly 8 is left as is.
		assertEquals("abcde...", cadenaCorta("abcdefghij", 8));
		assertEquals("abcdefgh", cadenaCorta("abcdefgh", 8));
		assertTrue(isNumber("-12"));
		assertFalse(isNumber("12a"));
	}

	@Test
	void correoLargoMalFormadoOConScript() {
		UIInput correo = campo();
		// 145 + 6 = 151 characters, one over the 150 limit.
		assertEquals("El valor supera el máximo de 150 caracteres.", assertThrows(ValidatorException.class,
				() -> validaciones.validarEmailXSS(contexto, correo, "a".repeat(145) + "@b.com")).getFacesMessage()
				.getSummary());
		assertEquals("El correo electrónico no es válido.", assertThrows(ValidatorException.class,
				() -> validaciones.validarEmailXSS(contexto, correo, "ana.correo.com")).getFacesMessage().getDetail());
		validaciones.validarEmailXSS(contexto, correo, "ana.perez@correo.com.co");
		// A valid address and an empty one neither throw, nor queue a message, nor touch validity.
		validaciones.validarEmailXSS(contexto, correo, "");
		verify(correo, never()).setValid(anyBoolean());
		assertTrue(mensajes.isEmpty());
		// el script codificado pasa la expresion regular pero no la politica AntiSamy
		validaciones.validarEmailXSS(contexto, correo, "%3Cscript%3Ealert%281%29%3C%2Fscript%3E@correo.com");
		verify(correo).setValid(false);
		assertFalse(mensajes.isEmpty());
	}

	@Test
	void comboRequeridoSegunSuTipo() {
		// Each type's empty form (int 0 without tipo, short 0, string "0", and null) produces the
		// required-field message. The non-zero values below produce none.
		validaciones.validarComboRequerido(contexto, campo(), 0);
		validaciones.validarComboRequerido(contexto, campo("tipo", "Short"), (short) 0);
		validaciones.validarComboRequerido(contexto, campo("tipo", "String"), "0");
		validaciones.validarComboRequerido(contexto, campo("tipo", "String"), null);
		assertEquals(Collections.nCopies(4, "Campo obligatorio."), resumenes());
		validaciones.validarComboRequerido(contexto, campo(), 3);
		validaciones.validarComboRequerido(contexto, campo("tipo", "Short"), (short) 2);
		validaciones.validarComboRequerido(contexto, campo("tipo", "String"), "CO");
		assertTrue(mensajes.isEmpty());
	}

	@Test
	void dosCombosConElMismoId() {
		HtmlSelectOneMenu otro = mock(HtmlSelectOneMenu.class);
		when(otro.getValue()).thenReturn(3);
		// comboComparar names the other combo. bundleMsg and msg give the message shown when both
		// combos hold the same id.
		UIInput combo = campo("comboComparar", "cmbOtro", "bundleMsg", "mensaje", "msg", "message_ya_existe_verifique");
		when(combo.findComponent("cmbOtro")).thenReturn(otro);
		// 4 differs from the other combo's 3 and passes. 3 matches and is reported as a duplicate.
		// 0 is reported as required instead.
		validaciones.validarDiferenteIdCombo(contexto, combo, 4);
		assertTrue(mensajes.isEmpty());
		validaciones.validarDiferenteIdCombo(contexto, combo, 3);
		assertEquals(List.of("Ya existe un registro con este valor, verifique."), resumenes());
		validaciones.validarDiferenteIdCombo(contexto, combo, 0);
		assertEquals(List.of("Campo obligatorio."), resumenes());
	}

	@Test
	void cantidadMayorQueCeroPideElCombo() {
		HtmlInputText cantidad = mock(HtmlInputText.class);
		// idAsociado names the quantity input. The combo is only required when that quantity is
		// above zero.
		UIInput combo = campo("idAsociado", "cantidad", "bundle", "mensaje", "mensaje", "message_campo_requerido");
		when(combo.findComponent("cantidad")).thenReturn(cantidad);
		when(cantidad.getValue()).thenReturn(0);
		validaciones.validarDuoTxtCombo(contexto, combo, 0);
		assertTrue(mensajes.isEmpty());
		when(cantidad.getValue()).thenReturn(2);
		validaciones.validarDuoTxtCombo(contexto, combo, 0);
		assertEquals(List.of("Campo obligatorio."), resumenes());
	}

	@Test
	void rangoDesdeHoyAceptaLaFechaDeHoy() {
		UIInput fecha = campo("mindate", "today");
		// The start of today passes the mindate "today" bound. A moment 24 hours earlier is
		// reported as out of range.
		validaciones.validarRangoFecha(contexto, fecha, ControladorFechas.inicioDeDia(new Date()));
		assertTrue(mensajes.isEmpty());
		validaciones.validarRangoFecha(contexto, fecha, new Date(System.currentTimeMillis() - 86400000L));
		assertEquals(List.of("La fecha está fuera del rango permitido."), resumenes());
	}

	@Test
	void fechaFinalAntesDeLaInicial() {
		UIInput inicio = mock(UIInput.class);
		UIInput fin = campo();
		when(fin.findComponent("calFechaInicio")).thenReturn(inicio);
		// Dates are in epoch milliseconds, so an end at 1999 is one millisecond before the start
		// at 2000.
		when(inicio.getValue()).thenReturn(new Date(2000));
		assertEquals("La fecha final debe ser mayor que la fecha inicial.", assertThrows(ValidatorException.class,
				() -> validaciones.validarFechasContrato(contexto, fin, new Date(1999))).getFacesMessage().getSummary());
		// la misma fecha o una fecha vacia pasan
		assertDoesNotThrow(() -> validaciones.validarFechasContrato(contexto, fin, new Date(2000)));
		assertDoesNotThrow(() -> validaciones.validarFechasContrato(contexto, fin, null));
		// With no start date, any end date passes, even epoch zero.
		when(inicio.getValue()).thenReturn(null);
		assertDoesNotThrow(() -> validaciones.validarFechasContrato(contexto, fin, new Date(0)));
	}

	@Test
	void mayoriaDeEdadDesdeElCumpleanyos() {
		UIInput nacimiento = campo("validarEdad", "18");
		Calendar fecha = Calendar.getInstance();
		// Born exactly 19 years ago passes the limit of more than 18.
		fecha.add(Calendar.YEAR, -19);
		validaciones.validarMayoriaEdad(contexto, nacimiento, fecha.getTime());
		assertTrue(mensajes.isEmpty());
		// cumple 19 manyana: tiene 18, que no es mas de 18
		fecha.add(Calendar.DATE, 1);
		validaciones.validarMayoriaEdad(contexto, nacimiento, fecha.getTime());
		assertEquals(List.of("La edad debe ser mayor de 18 años."), resumenes());
	}
}
