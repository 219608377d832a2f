/*
 * Holds application-wide constants in static fields. Most are read once, when the class is first
 * loaded, through PropertiesManagerUtils.getProperty under "locate.*" keys, and some are converted
 * to long, int or boolean. The rest are fixed literals for a JavaScript call, table attributes,
 * CSS class names and component id prefixes. Static initializers run in textual order, so a
 * constant built from another must be declared after it. A failing conversion in any initializer
 * stops the whole class from loading.
 */
package co.zalralio.erp.utils;

import java.io.Serializable;

/**
 * Every member is static and final, so each property value is captured once per class loader and
 * later changes to the properties are not seen through these fields.
 */
public class ConstantesErp implements Serializable {

    //********* LOCALIZACIONES
    public static final String RUTA_UPLOADFILE_GLASSFISH = PropertiesManagerUtils.getProperty( "locate.carpeta.servidor.glassfish" );
    public static final String CARPETA_ARCHIVOS_SUBIDOS = PropertiesManagerUtils.getProperty( "locate.carpeta.archivos" );
    public static final String RUTA_IMG = PropertiesManagerUtils.getProperty( "locate.carpeta.img" );
    public static final String CARPETA_ICONOS_MENU = PropertiesManagerUtils.getProperty( "locate.carpeta.img.menu" );
    public static final String CARPETA_ICONOS_MENU_CABECERA = PropertiesManagerUtils.getProperty( "locate.carpeta.img.menu.cabecera" );
    public static final String POLICY_FILE_LOCATION = PropertiesManagerUtils.getProperty( "locate.carpeta.policy.file" );
    /**
     * Relies on RUTA_UPLOADFILE_GLASSFISH being initialized first, which holds because it is
     * declared above; if getProperty returns null for either part, the text "null" is concatenated
     * instead of failing.
     */
    public static final String RUTA_FACES_CONFIG = RUTA_UPLOADFILE_GLASSFISH + PropertiesManagerUtils.getProperty( "locate.carpeta.archivo.faces.config" );
    public static final String CARPETA_ARCHIVOS_REPORTES = PropertiesManagerUtils.getProperty( "locate.carpeta.archivos.reportes" );
    public static final String CARPETA_REPORTES_JRXML = PropertiesManagerUtils.getProperty( "locate.carpeta.archivos.jrxml" );

    //********* FUNCIONES JAVASCRIPT
    public static final String FUNCION_STATUS = "RichFaces.$('migaPan:statPane').show();";

    //********* PROYECTO ERP
    public static final String NOMBRE_PROYECTO = PropertiesManagerUtils.getProperty( "locate.nombre.proyecto" );
    /**
     * Long.parseLong throws NumberFormatException on a missing or non-numeric property, which
     * surfaces as ExceptionInInitializerError and leaves every constant here unreachable.
     */
    public final static long MB_MAX_ADJUNTOS = Long.parseLong( PropertiesManagerUtils.getProperty( "locate.maximo.adjunto.mb" ) );
    /**
     * Fixed at 1024, so ONE_KILO_BYTE * ONE_KILO_BYTE is 1,048,576.
     */
    public static final long ONE_KILO_BYTE = 1024;

    //********* PARAMETROS DEL CORREO SMTP
    public final static String MAIL_SERVER_SMTP = PropertiesManagerUtils.getProperty( "locate.mail.server" );
    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; a missing property or
     * any other text gives false, so these flags default to false.
     */
    public final static boolean MAIL_AUTENTICACION = Boolean.parseBoolean( PropertiesManagerUtils.getProperty( "locate.mail.autenticacion" ) );
    public final static String MAIL_SERVER_USER = PropertiesManagerUtils.getProperty( "locate.mail.server.user" );
    public final static String MAIL_SERVER_PWD = PropertiesManagerUtils.getProperty( "locate.mail.server.pwd" );
    public final static boolean MAIL_START_TLS = Boolean.parseBoolean( PropertiesManagerUtils.getProperty( "locate.mail.start.tls" ) );
    public final static String MAIL_FROM_DEFAULT = PropertiesManagerUtils.getProperty( "locate.mail.from" );
    public final static String MAIL_URL_IMG = PropertiesManagerUtils.getProperty( "locate.mail.url.img" );

    //********* UNIDADES DE TIEMPO CONFIGURACION
    public final static String UNIDAD_TIEMPO_SEGUNDO = PropertiesManagerUtils.getProperty( "locate.unidad.segundo" );
    /**
     * ControladorFechas.getFechaLimite matches these values with equals in the order second,
     * minute, hour, day, week, month, year. If two properties share a value, the earlier unit
     * wins, and a unit matching none leaves the date unchanged.
     */
    public final static String UNIDAD_TIEMPO_MINUTO = PropertiesManagerUtils.getProperty( "locate.unidad.minuto" );
    public final static String UNIDAD_TIEMPO_HORA = PropertiesManagerUtils.getProperty( "locate.unidad.hora" );
    public final static String UNIDAD_TIEMPO_DIA = PropertiesManagerUtils.getProperty( "locate.unidad.dia" );
    public final static String UNIDAD_TIEMPO_SEMANA = PropertiesManagerUtils.getProperty( "locate.unidad.semanas" );
    public final static String UNIDAD_TIEMPO_MES = PropertiesManagerUtils.getProperty( "locate.unidad.mes" );
    public final static String UNIDAD_TIEMPO_ANYO = PropertiesManagerUtils.getProperty( "locate.unidad.anyos" );

    //********* MIGAPAN
    public final static int NUMERO_MIGAS = Integer.parseInt( PropertiesManagerUtils.getProperty( "locate.miga.numero" ) );
    //********* TABLAS

    public static final String CELLSPACING_0 = "0";
    public static final String CELLSPACING_1 = "1";
    public static final String CELLSPACING_4 = "4";
    public static final String CELLSPACING_8 = "8";
    public static final String CELLSPADDING_1 = "1";
    public static final String CELLSPADDING_0 = "0";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String FOOTER = "footer";
    public static final String ID = "id";
    public static final String HEADER = "header";
    public static final String CELLSPACING = "cellspacing";
    public static final String CELLPADDING = "cellpadding";
    public static final String VAL_1 = "1";
    public static final String VAL_2 = "2";
    public static final String CSS_TABLA_CENTER = "tablaCenter";
    public static final String CSS_TABLA_PRINCIPAL_ICONO = "tablaPrincipalIcono";
    public static final String CSS_FLECHA_MENU = "flechaMenu";
    public static final String CSS_TABLA_INI_MENU = "tablaIniMenu";
    public static final String CSS_FOOTER_MENU = "footerMenu";
    public static final String CSS_TAB_PESTANYA = "tabPestanyaEstilo";
    public static final String CSS_TABLA_ICONO_TEXTO = "tablaIconoTexto";
    public static final String CSS_TAMANYO_ICONO_GRANDE = "tamanyoIconoGrande";
    //Css del componente menu
    public static final String CSS_RICH_ITM_SEL = "rf-ddm-itm-sel";
    /**
     * Class names with the RichFaces "rf-ddm-" prefix; they must stay identical to the class names
     * RichFaces renders, or styles tied to them will not apply.
     */
    public static final String CSS_RICH_LST = "rf-ddm-lst";
    /**
     * These id values end in an underscore so that a suffix can be appended to build distinct ids.
     */
    public static final String TABLA_INI_ID = "tablaIni_";
    public static final String TABLA_MENU_ID = "tablaMenu_";
    public static final String TABLA_PRINCIPAL_ID = "tablaPrincipal_";
    public static final String TABLA_ICONO_PEQUENYO = "tamanyoIconoPequenyo";

    /**
     * The trailing colon is the default JSF separator between a naming container's id and a child
     * id, so appending a child id yields a client id.
     */
    public static final String MENU_TAB_FORM = "menuTabPanelForm:";
    public static final String MENU_TAB_PANEL = "menuTabPanelZalralio";
    public static final String ICONO_BUTTON_ID = "iconoButton_";
    public static final String MENU_ESTILO = "estilo";
    public static final String MENU_NUM_COLUMNAS = "numColumnas";
    public static final String IMG_FLECHA_ABAJO_16 = "flechaAbajoNegra_16.gif";
}
