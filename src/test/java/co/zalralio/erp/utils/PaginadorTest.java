/*
 * Moves a Paginador with setOpcion and then paginar. The options are 'f' first, 'n' next, 'l'
 * last, 'p' previous and 'a' current. Each step checks the zero-based start offset and the
 * one-based first and last item shown, using pages of 10 unless paginarRangoDefinido sets another
 * size.
 */
package co.zalralio.erp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Movimientos del paginador sobre 45 registros en paginas de 10.
 */
class PaginadorTest {

	private static void verificar(Paginador paginador, int inicio, int itemInicial, int itemFinal) {
		assertEquals(inicio, paginador.getInicio(), "inicio");
		assertEquals(itemInicial, paginador.getItemInicial(), "itemInicial");
		assertEquals(itemFinal, paginador.getItemFinal(), "itemFinal");
	}

	/**
	 * paginar reads the option set just before it. Returning the paginator lets moves be chained.
	 */
	private static Paginador mover(Paginador paginador, char opcion, long total) throws Exception {
		paginador.setOpcion(opcion);
		paginador.paginar(total);
		return paginador;
	}

	@Test
	void primeraSiguienteUltimaYAnterior() throws Exception {
		Paginador paginador = new Paginador();
		verificar(mover(paginador, 'f', 45), 0, 1, 10);
		verificar(mover(paginador, 'n', 45), 10, 11, 20);
		// With 45 records the last page starts at offset 40 and shows only items 41 to 45.
		verificar(mover(paginador, 'l', 45), 40, 41, 45);
		verificar(mover(paginador, 'p', 45), 30, 31, 40);
	}

	@Test
	void primeraConMenosRegistrosQueElRangoSeTopaEnElTotal() throws Exception {
		// With 4 records the first page is cut at the total, so it shows 1 to 4.
		verificar(mover(new Paginador(), 'f', 4), 0, 1, 4);
		// sin registros la ultima pagina no queda antes del primero
		verificar(mover(new Paginador(), 'l', 0), 0, 1, 0);
	}

	@Test
	void actualEnLaUltimaPaginaSeVuelveUltimaYAnteriorEnLaPrimeraSeVuelvePrimera() throws Exception {
		Paginador paginador = mover(new Paginador(), 'l', 45);
		// con un registro mas, quedarse en la pagina que terminaba en el total lleva a la nueva ultima
		verificar(mover(paginador, 'a', 51), 50, 51, 51);
		assertEquals('l', paginador.getOpcion());

		paginador = mover(new Paginador(), 'f', 45);
		// 'p' on the first page stays at offset 0 and turns the option into 'f'.
		verificar(mover(paginador, 'p', 45), 0, 1, 10);
		assertEquals('f', paginador.getOpcion());
	}

	@Test
	void actualEnUnaPaginaIntermediaSoloTopaElFinal() throws Exception {
		Paginador paginador = mover(mover(new Paginador(), 'f', 45), 'n', 45);
		// From the page showing 11 to 20, shrinking the total to 15 keeps start 10 and only lowers
		// the last item to 15.
		verificar(mover(paginador, 'a', 15), 10, 11, 15);
	}

	@Test
	void rangoDefinidoQuedaParaLasSiguientesPaginas() throws Exception {
		Paginador paginador = new Paginador();
		paginador.setOpcion('f');
		// The range of 20 is stored, so the following 'n' advances by 20 instead of 10.
		paginador.paginarRangoDefinido(45L, 20);
		verificar(paginador, 0, 1, 20);
		verificar(mover(paginador, 'n', 45), 20, 21, 40);
		assertEquals(20, paginador.getRango());
	}
}
