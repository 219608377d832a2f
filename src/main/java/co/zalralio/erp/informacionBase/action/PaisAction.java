package co.zalralio.erp.informacionBase.action;

import co.zalralio.erp.informacionBase.dao.MonedaDao;
import co.zalralio.erp.informacionBase.dao.PaisDao;
import co.zalralio.erp.informacionBase.entities.Moneda;
import co.zalralio.erp.informacionBase.entities.Pais;
import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.erp.utils.EncodeFilter;
import co.zalralio.erp.utils.Paginador;
import co.zalralio.erp.utils.ValidacionesAction;
import co.zalralio.security.action.IdentityAction;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.inject.Inject;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Clase PaisAction Clase que representa La conversación Web
 */
@ManagedBean
@RequestScoped
public class PaisAction implements Serializable {

	/**
	 * Variable pais
	 */
	private Pais pais;

	/**
	 * Para realizar paginación
	 */
	private Paginador paginador = new Paginador();

	/**
	 * Lista de paises consultados
	 */
	private List<Pais> paises;

	/**
	 * Listado de Monedas en el combo
	 */
	private List<SelectItem> itemsMonedas;

	/**
	 * Atributo que indica si aplica filtro de vigencia o no
	 */
	private String vigencia = "si";

	/**
	 * Nombre usado para buscar un país
	 */
	private String nombreBuscar = "";

	/**
	 * Clave mensaje de la miga de pan
	 */
	private String mensajeMiga;

	@Inject
	private IdentityAction identity;

	@EJB
	private PaisDao paisDao;

	@EJB
	private MonedaDao monedaDao;

	/**
	 * Obtener objeto pais
	 * 
	 * @return Pais
	 */
	public Pais getPais() {
		return pais;
	}

	/**
	 * Establecer pais
	 * 
	 * @param pais
	 *            Pais
	 */
	public String setPais(Pais pais) {
		this.pais = pais;
		return "regPais";
	}

	/**
	 * Obtener lista de paises
	 * 
	 * @return List
	 */
	public List<Pais> getPaises() {
		return paises;
	}

	/**
	 * Establecer lista de paises
	 * 
	 * @param paises
	 *            List
	 */
	public void setPaises(List<Pais> paises) {
		this.paises = paises;
	}

	/**
	 * Obtener listado de items de monedas
	 * 
	 * @return List
	 */
	public List<SelectItem> getItemsMonedas() {
		return this.itemsMonedas;
	}

	/**
	 * Establecer la lista de monedas
	 * 
	 * @param itemsMonedas
	 *            List
	 */
	public void setItemsMonedas(List<SelectItem> itemsMonedas) {
		this.itemsMonedas = itemsMonedas;
	}

	/**
	 * Obtener paginador
	 * 
	 * @return objeto paginador
	 */
	public Paginador getPaginador() {
		return paginador;
	}

	/**
	 * Establecer [paginador]
	 * 
	 * @param paginador
	 *            Paginador
	 */
	public void setPaginador(Paginador paginador) {
		this.paginador = paginador;
	}

	/** Obtener vigencia aplicada para la busqueda */
	public String getVigencia() {
		return vigencia;
	}

	/**
	 * Establecer vigencia aplicada para la busqueda
	 * 
	 * @param vigencia
	 *            Vigencia
	 */
	public void setVigencia(String vigencia) {
		this.vigencia = vigencia;
	}

	/** Obtener nombreBuscar usado para buscar pais */
	public String getNombreBuscar() {
		return nombreBuscar;
	}

	/**
	 * Establecer nombre buscado
	 * 
	 * @param nombreBuscar
	 *            Nombre buscado
	 */
	public void setNombreBuscar(String nombreBuscar) {
		this.nombreBuscar = nombreBuscar;
	}

	public String getMensajeMiga() {
		return mensajeMiga;
	}

	public void setMensajeMiga(String mensajeMiga) {
		this.mensajeMiga = mensajeMiga;
	}

	/**
	 * Método para inicializar la búsqueda de paises
	 */
	public String inicializarBusqueda() {
		this.nombreBuscar = "";
		return consultarPaises();
	}

	/**
	 * Metodo para realizar la consulta de paises
	 */
	public String consultarPaises() {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		ResourceBundle bundleInfo = ControladorContexto.getBundle("mensajeInformacionBase");
		String mensajeBusqueda = "";
		ValidacionesAction validaciones = ControladorContexto.getContextBean(ValidacionesAction.class);
		try {
			String condicionVigencia = "IS NULL";
			if ("no".equals(vigencia)) {
				condicionVigencia = "IS NOT NULL";
			}
			Long cantidadPaises = paisDao.cantidadPaises(condicionVigencia, nombreBuscar);
			if (cantidadPaises != null) {
				paginador.paginar(cantidadPaises);
			}
			paises = paisDao.consultarPaises(paginador.getInicio(), paginador.getRango(), condicionVigencia,
					nombreBuscar);
			cargarMonedaPais();
			if ((paises == null || paises.size() <= 0) && (nombreBuscar != null && !"".equals(nombreBuscar))) {
				// NO existe ningun Pais con el criterio de busqueda puesto:
				mensajeBusqueda = MessageFormat.format(
						bundle.getString("message_no_existen_registros_criterio_busqueda"),
						bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
			} else {
				if (paises != null && paises.size() > 0) {
					// Existen Paises con el criterio de busqueda puesto:
					if (nombreBuscar != null && !"".equals(nombreBuscar)) {
						mensajeBusqueda = MessageFormat.format(
								bundle.getString("message_existen_registros_criterio_busqueda"),
								bundleInfo.getString("pais_label_s"),
								bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
					}
				} else {
					// No existe ningun Pais registrado en la bd
					ControladorContexto.mensajeInformacion(null, bundle.getString("message_no_existen_registros"));
				}
			}
			validaciones.setMensajeBusqueda(mensajeBusqueda);
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "gesPais";
	}

	/**
	 * Método para cargar el objeto moneda de un pais
	 *
	 */
	public void cargarMonedaPais() throws Exception {
		if (paises != null) {
			for (Pais pais : paises) {
				Moneda moneda = (Moneda) paisDao.consultarObjeto("moneda", pais.getId());
				pais.setMoneda(moneda);
			}
		}
	}

	/**
	 * Metodo para obtener un nuevo pais
	 * 
	 * @return Mensaje.
	 */
	public String nuevoPais() {
		try {
			pais = new Pais();
			pais.setMoneda(new Moneda());
			mensajeMiga = "mensajeInformacionBase.pais_label_registrar";
			cargarComboMonedas();
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "regPais";
	}

	/**
	 * Metodo para consultar y editar un pais
	 * 
	 * @param pais
	 *            Objeto pais que será editado.
	 * @return String para redireccionar Mensaje.
	 */
	public String editarPais(Pais pais) {
		try {
			this.pais = pais;
			mensajeMiga = "mensajeInformacionBase.pais_label_modificar";
			cargarComboMonedas();
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "regPais";
	}

	/**
	 * Metodo para guardar el pais
	 * 
	 * @return String De referencia para el mensaje
	 */
	public String guardarPais() {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		try {
			// Encapsular y normalizar nombre pais
			String message = "message_registro_modificar";
			pais.setNombre(WordUtils.capitalizeFully(pais.getNombre()));
			pais.setUserName(identity.getUserName());
			if (pais.getId() != 0) {
				paisDao.editarPais(pais);
			} else {
				message = "message_registro_guardar";
				pais.setFechaCreacion(new Date());
				paisDao.guardarPais(pais);
			}
			// Muestra mensaje de información
			ControladorContexto.mensajeInformacion(null,
					MessageFormat.format(bundle.getString(message), pais.getNombre()));
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			return "regPais";
		}
		return this.inicializarBusqueda();
	}

	/**
	 * Método para cambio de vigencia
	 * 
	 * @param vigente
	 *            true si el pais está vigente y se le termina la vigencia.
	 * @return Mensaje.
	 */
	public String vigenciaPaises(boolean vigente) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		StringBuilder regVigentesUsados = new StringBuilder();
		StringBuilder regExito = new StringBuilder();
		String mensajeCambioVigencia = "";
		try {
			if (vigente) { // Establecer fecha fin
				mensajeCambioVigencia = "message_fin_vigencia_satisfactorio";
				pais.setFechaFinVigencia(new Date());
				pais.setUserName(identity.getUserName());
				paisDao.editarPais(pais);
				regExito.append(pais.getNombre());
			} else { // Quitar fecha fin
				mensajeCambioVigencia = "message_inicio_vigencia_satisfactorio";
				pais.setFechaFinVigencia(null);
				pais.setUserName(identity.getUserName());
				paisDao.editarPais(pais);
				regExito.append(pais.getNombre());
			}
			if (regVigentesUsados.length() > 0) {
				ControladorContexto.mensajeError(
						bundle.getString("message_registro_vigencia_con_relaciones") + ": " + regVigentesUsados);
			}
			if (regExito.length() > 0) {
				ControladorContexto.mensajeInformacion(null,
						bundle.getString(mensajeCambioVigencia) + ": " + regExito);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return consultarPaises();
	}

	/**
	 * Método Validacion del nombre del país contra Codigos XSS
	 * 
	 * @param contexto
	 *            Contexto FacesContext
	 * @param toValidate
	 *            Objeto UIComponent a validar
	 * @param value
	 *            Objeto con valor a validar
	 */
	public void validarNombreXSS(FacesContext contexto, UIComponent toValidate, Object value) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String nombre = (String) value;
		String clientId = toValidate.getClientId(contexto);
		try {
			short id = pais.getId();
			String nombreCapitalize = WordUtils.capitalizeFully(nombre);
			Pais paisAux;
			if (id != 0) {
				paisAux = paisDao.nombreExisteActualizar(nombreCapitalize, id);
			} else {
				paisAux = paisDao.nombreExiste(nombreCapitalize);
			}
			if (paisAux != null) {
				if (paisAux.getFechaFinVigencia() != null) {
					contexto.addMessage(clientId,
							new FacesMessage(FacesMessage.SEVERITY_ERROR,
									bundle.getString("message_ya_existe_sin_vigencia"), null));
					((UIInput) toValidate).setValid(false);
				} else {
					contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR,
							bundle.getString("message_ya_existe_verifique"), null));
					((UIInput) toValidate).setValid(false);		
				}
			}
			if ((!EncodeFilter.validarXSS(nombre, clientId, "locate.regex.letras"))) {
				((UIInput) toValidate).setValid(false);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}

	/**
	 * Metodo para cargar el combo de monedas vigentes.
	 */
	private void cargarComboMonedas() throws Exception {
		itemsMonedas = new ArrayList<>();
		List<Moneda> resMonedas = monedaDao.consultarMonedasVigentes();
		if (resMonedas != null) {
			for (Moneda moneda : resMonedas) {
				itemsMonedas.add(new SelectItem(moneda.getId(), moneda.getNombre()));
			}
		}
	}
}
