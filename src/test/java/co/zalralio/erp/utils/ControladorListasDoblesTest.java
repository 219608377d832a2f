/*
 * Tests ControladorListasDobles, which moves items between two lists and re-sorts by a property
 * whose name is passed as a string. pasarItems moves a whole list in a direction given by
 * "agregar" or "quitar", and pasarItem moves a single item. Items are small beans exposing only
 * nombre, and the assertions compare their names in order.
 */
package co.zalralio.erp.utils;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Paso de items entre dos listas ordenadas por nombre.
 */
class ControladorListasDoblesTest {

	private final ControladorListasDobles controlador = new ControladorListasDobles();

	/**
	 * Item de las listas.
	 */
	public static class Item {
		private final String nombre;

		public Item(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	private static List<Object> items(String... nombres) {
		return Stream.of(nombres).map(Item::new).collect(toList());
	}

	private static List<String> nombres(List<Object> lista) {
		return lista.stream().map(i -> ((Item) i).getNombre()).collect(toList());
	}

	@Test
	void pasarItemsMueveTodosEnAmbosSentidosYOrdena() {
		List<Object> lista1 = items("Cali", "Armenia");
		List<Object> lista2 = items("Bogota");
		// "agregar" empties lista1 into lista2 and sorts the result: Cali, Armenia and Bogota
		// become Armenia, Bogota, Cali.
		controlador.pasarItems("agregar", "nombre", lista1, lista2);
		assertEquals(List.of(), lista1);
		assertEquals(List.of("Armenia", "Bogota", "Cali"), nombres(lista2));

		lista1.add(new Item("Medellin"));
		// "quitar" moves everything back, including the newly added Medellin, leaving lista2 empty
		// and lista1 sorted.
		controlador.pasarItems("quitar", "nombre", lista1, lista2);
		assertEquals(List.of("Armenia", "Bogota", "Cali", "Medellin"), nombres(lista1));
		assertEquals(List.of(), lista2);
	}

	@Test
	void pasarItemMueveUnoEnAmbosSentidosYOrdena() {
		List<Object> lista1 = items("Cali", "Armenia", "Bogota");
		// Copied into an ArrayList; the controller adds to and removes from both lists.
		List<Object> lista2 = new ArrayList<>(items("Tunja", "Pasto"));
		// lista1.get(2) is Bogota. Moving it sorts both lists, so lista1 becomes Armenia, Cali and
		// lista2 becomes Bogota, Pasto, Tunja.
		controlador.pasarItem(lista1.get(2), "agregar", "nombre", lista1, lista2);
		assertEquals(List.of("Armenia", "Cali"), nombres(lista1));
		assertEquals(List.of("Bogota", "Pasto", "Tunja"), nombres(lista2));

		// After that sort lista2.get(2) is Tunja, and a null direction moves it from lista2 back
		// into lista1.
		controlador.pasarItem(lista2.get(2), null, "nombre", lista1, lista2);
		assertEquals(List.of("Armenia", "Cali", "Tunja"), nombres(lista1));
		assertEquals(List.of("Bogota", "Pasto"), nombres(lista2));
	}
}
