package co.zalralio.erp.utils;

import co.zalralio.security.utils.Parametros;

import java.io.Serializable;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.html.HtmlOutputText;
import javax.inject.Inject;

import org.apache.logging.log4j.Logger;
import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultMenuModel;
import org.primefaces.model.menu.MenuElement;
import org.primefaces.model.menu.MenuModel;

/**
 * Permite tener una miga de pan de las paginas navegar
 * <p>
 * Las migas se construyen de forma dinamica como elementos de un menu.
 * 
 */
@ManagedBean
@SessionScoped
public class ControladorMigaPan implements Serializable {

	/**
	 * Migas de pan del sistema
	 */
	private MenuModel migas;

	/**
	 * Objeto de parametros del aplicativo
	 */
	@Inject
	private Parametros parametros;

	/**
	 * @return migas
	 *         {@link ControladorMigaPan#migas}
	 */
	public MenuModel getMigas() {
		return migas;
	}

	/**
	 * @param migas
	 *            {@link ControladorMigaPan#migas}
	 */
	public void setMigas(MenuModel migas) {
		this.migas = migas;
	}

	/**
	 * Obtiene la miga de pan, siempre y cuando el listado de las migas no sea
	 * null, valida el camino, de la misma manera anexa una miga de pan.
	 * 
	 * @param action
	 *            Accion que tiene el objeto para colocar en la pagina a donde
	 *            redirecciona cuando oprima la miga.
	 * @param label
	 *            Fragment o titulo que tiene el objeto para ser colocado en el
	 *            titulo de la miga de pan.
	 * @return Las migas creadas en la sesion de trabajo
	 */
	public MenuModel obtenerMigas(String action, String label) {
		/**
		 * se trae el bundle
		 */
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		try {
			// valida las migas
			if (migas != null) {
				List<MenuElement> backupMigas = migas.getElements();
				// inicializa las migas
				inicializarMigaPan();
				// obtiene el camino de las migas
				obtenerCaminoMigaPan(backupMigas, label);
			} else {
				// inicializa las migas
				inicializarMigaPan();
			}
			// obtiene la ultima miga de pan
			obtenerUltimaMigaPan(action, label);
		} catch (Exception e) {
			/**
			 * Error al crear ala miga de pan.
			 */
			ControladorContexto.mensajeError(bundle.getString("error_miga_pan"));
			parametros.getLog().error(parametros.getExceptionStackTraceAsString(e));
		}
		return getMigas();
	}

	/**
	 * Inicializa las migas, y crea el primer objeto que es la traida al pagina
	 * principal del sistema.
	 * 
	 * @throws Exception
	 */
	public void inicializarMigaPan() throws Exception {
		// inicializa las migas
		migas = new DefaultMenuModel();
        // urlHome miga del home de la miga de pan.
        addMiga("urlHome", "");
	}

	/**
	 * Obtiene el camino de las migas, ya que este debe ser una historia de los
	 * acontecimientos.
	 * 
	 * @param backupMigas
	 * @throws Exception
	 */
	private void obtenerCaminoMigaPan(List<MenuElement> backupMigas, String label) throws Exception {
		int inicio = 1;
		// valida el tamanio del listado, se pone el numero de migas que se desameos que se vea.
		if (backupMigas.size() > ConstantesErp.NUMERO_MIGAS) {
			inicio = backupMigas.size() - ConstantesErp.NUMERO_MIGAS;
		}
		// recorre el listado de las migas
		for (int i = inicio; i < backupMigas.size(); i++) {
			DefaultMenuItem menuElement = (DefaultMenuItem) backupMigas.get(i);
			// valida si se necesita agregar retornar la miga
			if (!"".equals(label) && !menuElement.getFragment().equals(label)) {
				// crea la miga
				addMiga(menuElement.getCommand(), menuElement.getFragment());
			} else {
				break;
			}
		}
	}

	/**
	 * Obtiene la ultima miga de pan, si se cumple con lo parametros necesarios
	 * para ser creada.
	 * 
	 * @param action
	 *            Accion que tiene el objeto para colocar en la pagina a donde
	 *            redirecciona cuando oprima la miga.
	 * @param label
	 *            Fragment o titulo que tiene el objeto para ser colocado en el
	 *            titulo de la miga de pan.
	 * @throws Exception
	 */
	private void obtenerUltimaMigaPan(String action, String label) throws Exception {
		// valida los datos si estos no estan vacios
		if (!"".equals(action) && !"".equals(label)) {
			// crea la ultima miga
			addMiga("#{" + action + "}", label);
		}
	}

	/**
	 * Agrega un nuevo elemento al listado de las migas
	 * 
	 * @param action
	 *            Accion que tiene el objeto para colocar en la pagina a donde
	 *            redirecciona cuando oprima la miga.
	 * @param label
	 *            Fragment o titulo que tiene el objeto para ser colocado en el
	 *            titulo de la miga de pan.
	 * @throws Exception
	 */
	public void addMiga(String action, String label) throws Exception {
		DefaultMenuItem item = new DefaultMenuItem();
		item.setFragment(label);
		// variable que contiene el titulo final de la miga de pan.
		String valueTitulo = "";
		// label del titulo.
		HtmlOutputText seccionLabel = new HtmlOutputText();
		// valida el label.
		if (label != null && !"".equals(label)) {
			// arreglo para los label.
			String[] expresiones = label.split(",");
			// recorre los labels.
			for (String expresion : expresiones) {
				// valida el label que se va recorrer
				if (expresion.contains("label_") || expresion.contains("_label")) {
					// obtiene el label del bundle; sin el valor local de una parte anterior.
					seccionLabel.setValue(null);
					seccionLabel.setValueExpression("value", Parametros.getValueExpression(expresion));
				} else {
					seccionLabel.setValue(expresion);
				}
				valueTitulo += " " + seccionLabel.getValue();
			}
		}
		// valor de la miga.
		item.setValue(valueTitulo);
		// id de la miga de pan, es debido al total de las migas.
		item.setId(Integer.toString(migas.getElements().size()));
		// muestra el panel de estado al oprimir la miga.
		item.setOnclick(ConstantesErp.FUNCION_STATUS);
		// accion que se realiza a la miga al ser oprimida.
		item.setCommand(action);
		// se define que no se van realizar ajax.
		item.setAjax(false);
		// se adiciona la miga de pan.
		migas.addElement(item);
	}
}
