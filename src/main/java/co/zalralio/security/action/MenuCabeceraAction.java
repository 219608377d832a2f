package co.zalralio.security.action;

import co.zalralio.erp.utils.ConstantesErp;
import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.security.dao.MenuDao;
import co.zalralio.security.entities.Icono;
import co.zalralio.security.entities.Menu;
import co.zalralio.security.entities.Rol;
import co.zalralio.security.utils.Parametros;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.ejb.Remove;
import javax.el.MethodExpression;
import javax.enterprise.context.SessionScoped;
import javax.faces.component.html.HtmlCommandButton;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlPanelGrid;
import javax.faces.component.html.HtmlPanelGroup;
import javax.inject.Inject;
import javax.inject.Named;

import org.richfaces.component.Mode;
import org.richfaces.component.SwitchType;
import org.richfaces.component.UIDropDownMenu;
import org.richfaces.component.UIMenuItem;
import org.richfaces.component.UIOutputPanel;
import org.richfaces.component.UITab;
import org.richfaces.component.UITabPanel;
import org.richfaces.component.UITooltip;

@Named("menuCabecera")
@SessionScoped
public class MenuCabeceraAction implements Serializable {

    /** Objeto Panetab UI, es el menu principal. */
    private transient UITabPanel tabPanelMenu;

    /** Lista de menus. */
    private List<Menu> menusNavegacion;

    /** Menu Dao. */
    @EJB
    private MenuDao menuDao;

    /** Identificacion. */
    @Inject
    private IdentityAction identificacion;

    /**
     * Se obtiene el menu.
     *
     * @return UITabPanel El panel con el menu.
     */
    public UITabPanel getTabPanelMenu() {
        if (identificacion != null && identificacion.getId() != null && identificacion.isAutenticado()
                && (tabPanelMenu == null || tabPanelMenu.getChildCount() == 0)) {
            tabPanelMenu = crearMenu();
        }
        if (tabPanelMenu == null) {
            tabPanelMenu = new UITabPanel();
        }
        return tabPanelMenu;
    }

    /**
     * Se establece el menu.
     *
     * @param tabPanelMenu El panel con el menu.
     */
    public void setTabPanelMenu(final UITabPanel tabPanelMenu) {
        this.tabPanelMenu = tabPanelMenu;
    }

    /**
     * Se crea el menu.
     *
     * @return UITabPanel El panel con el menu.
     */
    public UITabPanel crearMenu() {
        UITabPanel tabPanelMenu = new UITabPanel();
        UITab tabItem = new UITab();

        final List<Rol> roles = identificacion.getRoles();
        try {
            if (roles != null && roles.size() > 0) {
                tabPanelMenu.setSwitchType(SwitchType.ajax);

                menusNavegacion = menuDao.menusRol(roles);
                if (menusNavegacion.size() > 0) {
                    final List<Menu> menusPadres = extraerMenus(null);
                    for (final Menu menu : menusPadres) {
                        tabItem = crearTabItem(menu);

                        final List<Menu> subMenus = extraerMenus(menu);
                        if (subMenus.size() > 0 && (menu.getUrl() == null || menu.getUrl().equals(""))) {
                            final HtmlPanelGrid tabla = new HtmlPanelGrid();
                            tabla.setColumns(subMenus.size());
                            tabla.setCellspacing(ConstantesErp.CELLSPACING_0);
                            tabla.setCellpadding(ConstantesErp.CELLSPADDING_1);

                            agregarMenusHijos(subMenus, tabItem, tabla);
                        }

                        tabItem.setRender(ConstantesErp.MENU_TAB_FORM + ConstantesErp.MENU_TAB_PANEL);
                        tabPanelMenu.getChildren().add(tabItem);
                    }
                } else {
                    tabItem = crearTabItem(null);
                    tabItem.setRender(ConstantesErp.MENU_TAB_FORM + ConstantesErp.MENU_TAB_PANEL);
                    tabPanelMenu.getChildren().add(tabItem);
                }
            }
        } catch (final Exception e) {
            ControladorContexto.mensajeError(e);
        }
        return tabPanelMenu;
    }

    /**
     * Se agregan los menus hijos del menu principal.
     *
     * @param subMenus Lista de menus hijos.
     * @param tabItem  La pestaña o item del menu principal.
     * @param tabla    La tabla que contiene los menus hijos.
     * @throws Exception Si ocurre un error.
     */
    private void agregarMenusHijos(final List<Menu> subMenus, final UITab tabItem, final HtmlPanelGrid tabla)
            throws Exception {
        for (final Menu subMenu : subMenus) {
            final List<Menu> subMenusII = extraerMenus(subMenu);
            if (subMenusII.size() > 0) {

                final HtmlPanelGrid tablaIni = crearTablaMarco(subMenu);
                tablaIni.setId(ConstantesErp.TABLA_INI_ID + subMenu.getId());

                final boolean subMenusNivel3 = verificarSubMenusNivel3(subMenusII);
                if (subMenusNivel3 || (subMenu.getMostrarUltimoNivel() != null && subMenu.getMostrarUltimoNivel())) {
                    final int numColumnsIzq =
                            subMenu.getNumeroColumnasIzquierda() != null ? subMenu.getNumeroColumnasIzquierda() : 2;
                    final int numColumnsDer =
                            subMenu.getNumeroColumnasDerecha() != null ? subMenu.getNumeroColumnasDerecha() : 0;

                    tablaIni.setColumns(numColumnsDer != 0 ? 2 : numColumnsIzq);

                    final HtmlPanelGrid tablaIzq = crearTablaIzq(subMenusII, numColumnsIzq);
                    tablaIni.getChildren().add(tablaIzq);

                    final HtmlPanelGrid tablaDer = crearTablaDer(subMenusII, numColumnsDer);
                    tablaIni.getChildren().add(tablaDer);

                    tabla.getChildren().add(tablaIni);
                    tabItem.getChildren().add(tabla);
                } else {
                    final Boolean posicion =
                            subMenu.getPosicionHorizontal() != null ? subMenu.getPosicionHorizontal() : false;
                    final HtmlPanelGrid tablaPrincipal = tablaIconoNombreMenu(subMenu, posicion, subMenusII);

                    final String cssIni = tablaPrincipal.getStyleClass();
                    tablaPrincipal.setStyleClass(cssIni + " " + ConstantesErp.CSS_TABLA_CENTER);

                    tablaIni.getChildren().add(tablaPrincipal);

                    tabla.getChildren().add(tablaIni);
                    tabItem.getChildren().add(tabla);
                }
            } else {
                final HtmlPanelGrid tablaIni = crearTablaMarco(subMenu);
                tablaIni.setId(ConstantesErp.TABLA_INI_ID + subMenu.getId());

                final Boolean posicion =
                        subMenu.getPosicionHorizontal() != null ? subMenu.getPosicionHorizontal() : false;
                final HtmlPanelGrid tablaPrincipal = tablaIconoNombreMenu(subMenu, posicion, null);

                final String cssIni = tablaPrincipal.getStyleClass();
                tablaPrincipal.setStyleClass(cssIni + " " + ConstantesErp.CSS_TABLA_CENTER);

                tablaIni.getChildren().add(tablaPrincipal);

                tabla.getChildren().add(tablaIni);
                tabItem.getChildren().add(tabla);
            }
        }
    }

    /**
     * Se crea una tabla con el icono y nombre del menu.
     *
     * @param subMenu        El menu hijo.
     * @param posicionHori   El flag para indicar si el menu se muestra en posición horizontal o vertical.
     * @param subMenusII     La lista de subMenus de un menu.
     * @return HtmlPanelGrid La tabla con el menu principal.
     * @throws Exception Si ocurre un error.
     */
    private HtmlPanelGrid tablaIconoNombreMenu(final Menu subMenu, final boolean posicionHori,
            final List<Menu> subMenusII) throws Exception {
        final String tamanyoIcono = posicionHori ? ICONO_HORI.get(ConstantesErp.MENU_ESTILO) : ICONO_VERT.get(ConstantesErp.MENU_ESTILO);
        final int numColumnas = posicionHori ? Integer.parseInt(ICONO_HORI.get(ConstantesErp.MENU_NUM_COLUMNAS)) : Integer.parseInt(ICONO_VERT.get(ConstantesErp.MENU_NUM_COLUMNAS));

        //tabla que contiene un solo row.
        final HtmlPanelGrid tablaPrincipal = new HtmlPanelGrid();
        tablaPrincipal.setColumns(numColumnas);
        tablaPrincipal.setCellspacing(ConstantesErp.CELLSPACING_0);
        tablaPrincipal.setCellpadding(ConstantesErp.CELLSPADDING_0);
        tablaPrincipal.setId(ConstantesErp.TABLA_PRINCIPAL_ID + subMenu.getId());
        tablaPrincipal.setStyleClass(ConstantesErp.CSS_TABLA_PRINCIPAL_ICONO);

        final HtmlCommandButton iconoButton = new HtmlCommandButton();
        final Icono icono = subMenu.getIcono();
        String ruta = "";
        if (icono != null) {
            ruta = ConstantesErp.RUTA_IMG + ConstantesErp.CARPETA_ICONOS_MENU_CABECERA + "/" + icono.getNombre();
            iconoButton.setImage(ruta);
        }
        iconoButton.setStyleClass(tamanyoIcono);
        iconoButton.setId(ConstantesErp.ICONO_BUTTON_ID + subMenu.getId());
        if (subMenu.getUrl() != null) {
            final MethodExpression methodExpression = Parametros.getMethodExpression(subMenu.getUrl());
            iconoButton.setActionExpression(methodExpression);
        }
        iconoButton.setOnclick(ConstantesErp.FUNCION_STATUS);

        final HtmlOutputText nombreMenu = nombreMenu(subMenu);

        //tabla del icono con el nombre del menu.
        final HtmlPanelGrid tablaMenu = new HtmlPanelGrid();
        tablaMenu.setColumns(numColumnas);
        tablaMenu.setCellspacing(posicionHori ? ICONO_HORI.get(ConstantesErp.CELLSPACING) : ICONO_VERT.get(ConstantesErp.CELLSPACING));
        tablaMenu.setCellpadding(posicionHori ? ICONO_HORI.get(ConstantesErp.CELLPADDING) : ICONO_VERT.get(ConstantesErp.CELLPADDING));
        tablaMenu.setStyleClass(ConstantesErp.CSS_TABLA_ICONO_TEXTO);
        tablaMenu.getChildren().add(iconoButton);
        tablaMenu.getChildren().add(nombreMenu);
        tablaMenu.setId(ConstantesErp.TABLA_MENU_ID + subMenu.getId());
        final String idBoton = "'" + ConstantesErp.MENU_TAB_FORM + iconoButton.getId() + "'";
        tablaMenu.setOnclick("document.getElementById(" + idBoton + ").click()");

        //tabla con la imagen de flecha
        final HtmlPanelGrid tablaImg = new HtmlPanelGrid();
        tablaImg.setStyleClass(ConstantesErp.CSS_TABLA_CENTER);
        tablaImg.setCellpadding(ConstantesErp.CELLSPADDING_0);
        if (subMenusII == null || subMenusII.size() <= 0) {
            if (!ConstantesErp.TABLA_ICONO_PEQUENYO.equals(tamanyoIcono)) {
                tablaImg.setCellspacing(ConstantesErp.CELLSPACING_8);
                tablaMenu.getChildren().add(tablaImg);
            }
        }

        UIOutputPanel outputPanelToolTip = new UIOutputPanel();
        outputPanelToolTip.getChildren().add(tablaMenu);

        String descripcion = subMenu.getDescripcion();
        if (descripcion != null && !"".equals(descripcion)) {
            UITooltip toolTip = new UITooltip();
            HtmlOutputText textoToolTip = new HtmlOutputText();
            if (descripcion.contains("label_") || descripcion
                        .contains("_label")) {
                textoToolTip.setValueExpression(ConstantesErp.VALUE, Parametros.getValueExpression(descripcion));
            } else {
                textoToolTip.setValue(descripcion);
            }
            toolTip.getChildren().add(textoToolTip);
            outputPanelToolTip.getChildren().add(toolTip);
        }

        tablaPrincipal.getChildren().add(outputPanelToolTip);

        //verificacion si el icono tiene hijos
        if (subMenusII != null && subMenusII.size() > 0) {
            //flechita
            tablaImg.setCellspacing(ConstantesErp.CELLSPACING_0);
            final UIDropDownMenu menuPrincipal = new UIDropDownMenu();
            menuPrincipal.setStyleClass(ConstantesErp.CSS_FLECHA_MENU);

            final HtmlGraphicImage imagenFlecha = new HtmlGraphicImage();
            imagenFlecha.setValue(ConstantesErp.RUTA_IMG + "/" + ConstantesErp.IMG_FLECHA_ABAJO_16);
            tablaImg.getChildren().add(imagenFlecha);

            menuPrincipal.getFacets().put(ConstantesErp.LABEL, tablaImg);

            for (final Menu menu : subMenusII) {
                final UIMenuItem menuItem = crearItem(menu);
                menuPrincipal.getChildren().add(menuItem);
            }
            tablaPrincipal.getChildren().add(menuPrincipal);
        }
        return tablaPrincipal;
    }


    /**
     * Se verifica si alguno de los submenus tiene a su vez menus hijos.
     *
     * @param subMenusValidar Los submenus a validar.
     * @return boolean true si algun submenu tiene hijos.
     * @throws Exception Si ocurre un error.
     */
    private boolean verificarSubMenusNivel3(final List<Menu> subMenusValidar) throws Exception {
        for (final Menu menu : subMenusValidar) {
            final List<Menu> subMenus = extraerMenus(menu);
            if (subMenus.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Se crea una tabla que contiene un marco para los submenus del menu principal.
     *
     * @param subMenu       El submenu.
     * @return HtmlPanelGrid El componente.
     */
    private HtmlPanelGrid crearTablaMarco(final Menu subMenu) {
        final HtmlPanelGrid tablaIni = new HtmlPanelGrid();
        tablaIni.setCellspacing(ConstantesErp.CELLSPACING_1);
        tablaIni.setCellpadding(ConstantesErp.CELLSPADDING_0);
        tablaIni.setStyleClass(ConstantesErp.CSS_TABLA_INI_MENU + " " + ConstantesErp.CSS_RICH_ITM_SEL);

        final HtmlPanelGroup panelGroup = new HtmlPanelGroup();
        final HtmlOutputText header = nombreMenu(subMenu);
        panelGroup.getChildren().add(header);
        tablaIni.setFooterClass(ConstantesErp.CSS_FOOTER_MENU + " " + ConstantesErp.CSS_RICH_ITM_SEL);
        tablaIni.getFacets().put(ConstantesErp.FOOTER, panelGroup);
        return tablaIni;
    }

    /**
     * Se colocan  los menus en la parte izquierda.
     *
     * @param subMenusII    La lista de menus hijos.
     * @param numColumns    El numero de columnas de la tabla izquierda.
     * @return HtmlPanelGrid La tabla con los submenus.
     * @throws Exception Si ocurre un error.
     */
    private HtmlPanelGrid crearTablaIzq(final List<Menu> subMenusII, final int numColumns) throws Exception {
        final HtmlPanelGrid tablaIzq = new HtmlPanelGrid();
        tablaIzq.setColumns(numColumns);
        tablaIzq.setCellspacing(ConstantesErp.CELLSPACING_0);
        tablaIzq.setCellpadding(ConstantesErp.CELLSPADDING_0);
        tablaIzq.setStyleClass(ConstantesErp.CSS_TABLA_CENTER);

        for (final Menu subMenuII : subMenusII) {
            final Boolean posicionHorizontal =
                    subMenuII.getPosicionHorizontal() != null ? subMenuII.getPosicionHorizontal() : false;
            final Boolean posicionIzquierda = subMenuII.getPosicionIzquierda();

            if (posicionIzquierda != null && posicionIzquierda) {
                final List<Menu> subMenusIII = extraerMenus(subMenuII);
                final HtmlPanelGrid tablaPrincipal =
                        tablaIconoNombreMenu(subMenuII, posicionHorizontal, subMenusIII);

                tablaIzq.getChildren().add(tablaPrincipal);
            }
        }
        return tablaIzq;
    }

    /**
     * Se colocan los menus en la parte derecha.
     *
     * @param subMenusII    La lista de menus hijos.
     * @param numColumns    El numero de columnas de la tabla derecha.
     * @return HtmlPanelGrid La tabla con los submenus.
     * @throws Exception Si ocurre un error.
     */
    private HtmlPanelGrid crearTablaDer(final List<Menu> subMenusII, final int numColumns) throws Exception {
        final HtmlPanelGrid tablaDer = new HtmlPanelGrid();
        tablaDer.setColumns(numColumns);
        tablaDer.setCellspacing(ConstantesErp.CELLSPACING_0);
        tablaDer.setCellpadding(ConstantesErp.CELLSPADDING_1);
        tablaDer.setStyleClass(ConstantesErp.CSS_TABLA_CENTER);

        for (final Menu subMenuII : subMenusII) {
            final Boolean posicionHorizontal =
                    subMenuII.getPosicionHorizontal() != null ? subMenuII.getPosicionHorizontal() : false;
            final Boolean posicionIzquierda = subMenuII.getPosicionIzquierda();

            if (posicionIzquierda != null && posicionIzquierda) {
                continue;
            } else {
                final List<Menu> subMenusIII = extraerMenus(subMenuII);
                final HtmlPanelGrid tablaPrincipal =
                        tablaIconoNombreMenu(subMenuII, posicionHorizontal, subMenusIII);

                tablaDer.getChildren().add(tablaPrincipal);
            }
        }
        return tablaDer;
    }

    /**
     * Se crea un TabItem.
     *
     * @param menu El menu
     * @return UITab El menu principal.
     * @throws Exception Si ocurre un error.
     */
    private UITab crearTabItem(final Menu menu) throws Exception {
        final ResourceBundle bundleMenu = ControladorContexto.getBundle("mensajeMenu");

        final UITab tabItem = new UITab();
        final HtmlPanelGroup panelGroup = new HtmlPanelGroup();

        HtmlOutputText seccionLabel = new HtmlOutputText();
        if (menu != null) {
            final String id = ConstantesErp.ID + menu.getId();
            tabItem.setId(id);

            seccionLabel = nombreMenu(menu);

            if (menu.getUrl() != null) {
                final MethodExpression methodExpression = Parametros.getMethodExpression(menu.getUrl());

                tabItem.setActionExpression(methodExpression);
            }
        } else {

            seccionLabel.setValue(bundleMenu.getString("generic_menu_not_exist_label"));
        }
        panelGroup.getChildren().add(seccionLabel);

        tabItem.setStyleClass(ConstantesErp.CSS_TAB_PESTANYA + " " + ConstantesErp.CSS_RICH_LST);
        tabItem.getFacets().put(ConstantesErp.HEADER, panelGroup);
        return tabItem;
    }

    /**
     * Se obtiene el nombre del menu.
     *
     * @param menu El menu.
     * @return HtmlOutputText El título.
     */
    private HtmlOutputText nombreMenu(final Menu menu) {
        final HtmlOutputText seccionLabel = new HtmlOutputText();
        if (!menu.getNombre().contains("label_") && !menu.getNombre().contains("_label")) {
            seccionLabel.setValue(menu.getNombre());
        } else {
            seccionLabel.setValueExpression(ConstantesErp.VALUE, Parametros.getValueExpression(menu.getNombre()));
        }
        return seccionLabel;
    }

    /**
     * Se crea un item para el menu.
     *
     * @param menu El menu.
     * @return UIMenuItem Item para los menus hijos.
     * @throws Exception Si ocurre un error.
     */
    private UIMenuItem crearItem(final Menu menu) throws Exception {
        final UIMenuItem menuItem = new UIMenuItem();
        final String id = ConstantesErp.ID + menu.getId();
        menuItem.setId(id);
        if (!menu.getNombre().contains("label_") && !menu.getNombre().contains("_label")) {
            menuItem.setLabel(menu.getNombre());
        } else {
            menuItem.setValueExpression(ConstantesErp.LABEL, Parametros.getValueExpression(menu.getNombre()));
        }
        if (menu.getUrl() != null) {
            menuItem.setActionExpression(Parametros.getMethodExpression(menu.getUrl()));
        }
        final Icono icono = menu.getIcono();
        if (icono != null) {
            menuItem.setIcon(ConstantesErp.RUTA_IMG + ConstantesErp.CARPETA_ICONOS_MENU_CABECERA + "/" + icono
                    .getNombre());
        }
        menuItem.setOnclick(ConstantesErp.FUNCION_STATUS);
        menuItem.setMode(Mode.server);
        return menuItem;
    }

    /**
     * Se obtiene los hijos de un menu. Si padreMenu es nulo entonces se obtienen
     * sólo los menus padres del rol.
     *
     * @param padreMenu El menú del cual se obtendrán sus hijos.
     * @return List<Menu> La lista de sub menus.
     * @throws Exception Si ocurre un error.
     */
    private List<Menu> extraerMenus(final Menu padreMenu) throws Exception {
        final List<Menu> hijosMenu = new ArrayList<>();
        for (final Menu menu : menusNavegacion) {
            final Menu padre = menu.getMenuPadre();

            if (padreMenu == null) {
                if (padre == padreMenu) {
                    hijosMenu.add(menu);
                }
            } else if (padre != null && padreMenu.getId() == padre.getId()) {
                hijosMenu.add(menu);
            }
        }
        return hijosMenu;
    }

    /**
     * El método de destrucción.
     */
    @Remove
    public void destroy() {
        //No se requiere implementarse por el momento.
    }

    public static final Map<String, String> ICONO_HORI = new HashMap<String, String>();
    public static final Map<String, String> ICONO_VERT;

    static {
        ICONO_HORI.put(ConstantesErp.MENU_ESTILO, ConstantesErp.TABLA_ICONO_PEQUENYO);
        ICONO_HORI.put(ConstantesErp.MENU_NUM_COLUMNAS, ConstantesErp.VAL_2);
        ICONO_HORI.put(ConstantesErp.CELLSPACING, ConstantesErp.CELLSPACING_0);
        ICONO_HORI.put(ConstantesErp.CELLPADDING, ConstantesErp.CELLSPADDING_1);
        ICONO_VERT = new HashMap<String, String>();
        ICONO_VERT.put(ConstantesErp.MENU_ESTILO, ConstantesErp.CSS_TAMANYO_ICONO_GRANDE);
        ICONO_VERT.put(ConstantesErp.MENU_NUM_COLUMNAS, ConstantesErp.VAL_1);
        ICONO_VERT.put(ConstantesErp.CELLSPACING, ConstantesErp.CELLSPACING_4);
        ICONO_VERT.put(ConstantesErp.CELLPADDING, ConstantesErp.CELLSPADDING_0);
    }
}
