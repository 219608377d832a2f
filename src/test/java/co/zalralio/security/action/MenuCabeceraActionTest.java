/*
 * Tests that MenuCabeceraAction turns the menus MenuDao returns for the user's roles into a
 * RichFaces tab panel. Before each test a faces context is created, and the mocked dao and an
 * IdentityAction are written into the action's private fields by reflection. The identity carries
 * the same role list the mock is stubbed with. The first test feeds a three-level hierarchy in
 * mixed order and finds the built components by their generated ids. The second covers an empty
 * menu list and an unauthenticated user.
 */
package co.zalralio.security.action;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import co.zalralio.pruebas.ContextoFaces;
import co.zalralio.security.dao.MenuDao;
import co.zalralio.security.entities.*;

import java.lang.reflect.Field;
import java.util.*;

import javax.faces.component.*;
import javax.faces.component.html.*;

import org.junit.jupiter.api.*;
import org.richfaces.component.*;

/**
 * Arbol de componentes del menu de cabecera armado con los menus de los roles del usuario.
 */
public class MenuCabeceraActionTest {

	private final MenuDao menuDao = mock(MenuDao.class);
	private final IdentityAction identity = new IdentityAction();
	private final MenuCabeceraAction menuCabecera = new MenuCabeceraAction();
	/**
	 * This exact list is both the mock's stub argument and identity.roles, so the stub matches the
	 * list the action passes to the dao.
	 */
	private final List<Rol> roles = List.of(new Rol(), new Rol());

	/**
	 * Fields are looked up by name, so a renamed field fails setup with NoSuchFieldException.
	 */
	private static void poner(MenuCabeceraAction accion, String campo, Object valor) throws Exception {
		Field field = MenuCabeceraAction.class.getDeclaredField(campo);
		field.setAccessible(true);
		field.set(accion, valor);
	}

	@BeforeEach
	void preparar() throws Exception {
		// Components are created inside getTabPanelMenu, so a faces context must exist first;
		// liberar clears it after each test.
		ContextoFaces.crear(new ArrayList<>());
		poner(menuCabecera, "menuDao", menuDao);
		poner(menuCabecera, "identificacion", identity);
		identity.setId(1);
		identity.setAutenticado(true);
		identity.roles = roles;
	}

	@AfterEach
	void liberar() {
		ContextoFaces.liberar();
	}

	/**
	 * An Icono is created only for a non-null icon name, so passing null leaves getIcono() null
	 * for entries without an image.
	 */
	private static Menu menu(int id, String nombre, String url, Menu padre, String icono) {
		Menu menu = new Menu();
		menu.setId(id);
		menu.setNombre(nombre);
		menu.setUrl(url);
		menu.setMenuPadre(padre);
		if (icono != null) {
			menu.setIcono(new Icono());
			menu.getIcono().setNombre(icono);
		}
		return menu;
	}

	/**
	 * Depth-first search over facets and children that stops at the first match. It returns null
	 * when no id matches, so callers that dereference the result end with NullPointerException.
	 */
	private static UIComponent buscar(UIComponent raiz, String id) {
		UIComponent encontrado = id.equals(raiz.getId()) ? raiz : null;
		for (Iterator<UIComponent> i = raiz.getFacetsAndChildren(); encontrado == null && i.hasNext();) {
			encontrado = buscar(i.next(), id);
		}
		return encontrado;
	}

	/**
	 * Takes the first child of the header facet; any other component type there throws
	 * ClassCastException.
	 */
	private static HtmlOutputText encabezado(UIComponent componente) {
		return (HtmlOutputText) componente.getFacet("header").getChildren().get(0);
	}

	@Test
	void pestanyasEntradasYTercerNivel() throws Exception {
		// Names starting with "mensajeMenu." are expected as #{...} value expressions, while plain
		// names such as "Ayuda" become literal text.
		Menu base = menu(1, "mensajeMenu.menu_informacion_base_label", null, null, null);
		Menu reportes = menu(3, "Reportes", null, base, null);
		reportes.setMostrarUltimoNivel(true);
		Menu izquierda = menu(4, "Izquierda", "a.izquierda", reportes, null);
		izquierda.setPosicionIzquierda(true);
		Menu derecha = menu(5, "Derecha", "a.derecha", reportes, null);
		derecha.setPosicionIzquierda(false);
		Menu utilidades = menu(6, "Utilidades", null, base, null);
		// Child 7 comes before its parent 6 and the root 8 comes last, so placement cannot depend
		// on list order alone.
		when(menuDao.menusRol(roles)).thenReturn(List.of(
				menu(7, "mensajeMenu.menu_moneda_label", "monedaAction.inicializarBusqueda", utilidades, "moneda.gif"),
				base, menu(2, "Paises", "paisAction.inicializarBusqueda", base, "pais.gif"), reportes, izquierda,
				derecha, utilidades, menu(8, "Ayuda", "ayuda.ver", null, null)));

		// pestanyas: solo los menus sin padre, en el orden de la lista
		UITabPanel panel = menuCabecera.getTabPanelMenu();
		// Only base (id 1) and Ayuda (id 8) have no parent, giving two tabs.
		assertEquals(2, panel.getChildCount());
		UITab pestanya = (UITab) panel.getChildren().get(0);
		UITab ayuda = (UITab) panel.getChildren().get(1);
		assertEquals("id1", pestanya.getId());
		assertEquals("#{mensajeMenu.menu_informacion_base_label}",
				encabezado(pestanya).getValueExpression("value").getExpressionString());
		assertEquals("Ayuda", encabezado(ayuda).getValue());
		// A top-level menu with a url gets that url as its action expression.
		assertEquals("#{ayuda.ver}", ayuda.getActionExpression().getExpressionString());

		// una tabla con un marco por entrada
		UIComponent tabla = pestanya.getChildren().get(0);
		// Base has three children: Paises 2, Reportes 3 and Utilidades 6, one frame each.
		assertEquals(3, tabla.getChildCount());
		HtmlCommandButton boton = (HtmlCommandButton) buscar(tabla, "iconoButton_2");
		// Image path is the fixed prefix plus the icon name.
		assertEquals("/img/menu/cabecera/pais.gif", boton.getImage());
		assertEquals("#{paisAction.inicializarBusqueda}", boton.getActionExpression().getExpressionString());

		// mostrarUltimoNivel: los hijos a izquierda y derecha segun posicionIzquierda
		UIComponent marco = buscar(tabla, "tablaIni_3");
		// Child 0 of the frame holds Izquierda (posicionIzquierda true) and child 1 holds Derecha
		// (false).
		assertEquals("tablaPrincipal_4", marco.getChildren().get(0).getChildren().get(0).getId());
		assertEquals("tablaPrincipal_5", marco.getChildren().get(1).getChildren().get(0).getId());

		// si no, el tercer nivel va en un menu desplegable
		UIMenuItem moneda = (UIMenuItem) buscar(tabla, "tablaPrincipal_6").getChildren().get(1).getChildren().get(0);
		assertEquals("id7", moneda.getId());
		assertEquals("#{mensajeMenu.menu_moneda_label}", moneda.getValueExpression("label").getExpressionString());
		assertEquals("#{monedaAction.inicializarBusqueda}", moneda.getActionExpression().getExpressionString());
	}

	@Test
	void sinMenusUnaPestanyaDeAvisoYSinSesionNinguna() throws Exception {
		when(menuDao.menusRol(roles)).thenReturn(List.of());
		UITabPanel panel = menuCabecera.getTabPanelMenu();
		// With no menus, a single notice tab is built.
		assertEquals(1, panel.getChildCount());
		assertEquals("No tiene menús asignados", encabezado(panel.getChildren().get(0)).getValue());

		MenuCabeceraAction sinSesion = new MenuCabeceraAction();
		poner(sinSesion, "menuDao", menuDao);
		identity.setAutenticado(false);
		poner(sinSesion, "identificacion", identity);
		// An unauthenticated identity yields an empty panel.
		assertEquals(0, sinSesion.getTabPanelMenu().getChildCount());
		// With the default of one call, this shows that only the authenticated action queried the
		// dao.
		verify(menuDao).menusRol(any());
	}
}
