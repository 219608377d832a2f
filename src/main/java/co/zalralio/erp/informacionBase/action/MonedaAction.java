package co.zalralio.erp.informacionBase.action;

import co.zalralio.erp.informacionBase.dao.MonedaDao;
import co.zalralio.erp.informacionBase.entities.Moneda;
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

@ManagedBean
@RequestScoped
public class MonedaAction implements Serializable {

	@Inject
	private IdentityAction identity;
	@EJB
	private MonedaDao monedaDao;
	private List<Moneda> listaMonedas;
	private Moneda moneda;
	private Paginador paginador = new Paginador();
	private String nombreBuscar;
	private String vigencia = "si";

	/**
	 * Método que permite convertir el valor que será encapsulado por el
	 * atributo listaMonedas de tipo {@link java.util.List}.
	 * 
	 * @return El <em>listaMonedas</em> con los diferentes datos recolectados
	 */
	public List<Moneda> getListaMonedas() {
		return listaMonedas;
	}

	/**
	 * Método que permite convertir el valor que será encapsulado por el
	 * atributo listaMonedas de tipo {@link java.util.List}.
	 * 
	 * @param listaMonedas
	 *            Lista de las monedas encontradas
	 */
	public void setListaMonedas(List<Moneda> listaMonedas) {
		this.listaMonedas = listaMonedas;
	}

	/**
	 * @return the moneda
	 */
	public Moneda getMoneda() {
		return moneda;
	}

	/**
	 * @param moneda
	 *            the moneda to set
	 */
	public void setMoneda(Moneda moneda) {
		this.moneda = moneda;
	}

	/**
	 * @return the paginador
	 */
	public Paginador getPaginador() {
		return paginador;
	}

	/**
	 * @param paginador
	 *            the paginador to set
	 */
	public void setPaginador(Paginador paginador) {
		this.paginador = paginador;
	}

	/**
	 * @return the nombreBuscar
	 */
	public String getNombreBuscar() {
		return nombreBuscar;
	}

	/**
	 * @param nombreBuscar
	 *            the nombreBuscar to set
	 */
	public void setNombreBuscar(String nombreBuscar) {
		this.nombreBuscar = nombreBuscar;
	}

	/**
	 * @return the vigencia
	 */
	public String getVigencia() {
		return vigencia;
	}

	/**
	 * @param vigencia
	 *            the vigencia to set
	 */
	public void setVigencia(String vigencia) {
		this.vigencia = vigencia;
	}

	public String inicializarBusqueda() {
		nombreBuscar = "";
		return consultarMonedas();
	}

	/**
	 * Consultar Monedas
	 * 
	 * @return Ruta de la vista de gestión de monedas
	 */
	public String consultarMonedas() {
		// Se definen objetos utilizados
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		ResourceBundle bundleInfoBase = ControladorContexto
				.getBundle("mensajeInformacionBase");
		ValidacionesAction validaciones = ControladorContexto
				.getContextBean(ValidacionesAction.class);
		listaMonedas = new ArrayList<Moneda>();
		List<SelectItem> parametros = new ArrayList<SelectItem>();
		StringBuilder consulta = new StringBuilder();
		StringBuilder unionMensajesBusqueda = new StringBuilder();
		String mensajeBusqueda = "";

		try {
			// Recoge el resultado de la búsqueda avanzada y establecer su
			// respectivo mensaje combinado
			busquedaAvanzada(consulta, parametros, bundle, unionMensajesBusqueda);
			// Obtiene la cantidad de registros totales en función de los
			// criterios definidos para su respectivamente procesamiento y
			// paginación
			Long cantidad = monedaDao.cantidadMonedas(consulta, parametros);
			if (cantidad != null) {
				paginador.paginar(cantidad);
			}
			listaMonedas = monedaDao.consultarMonedas(paginador.getInicio(),
					paginador.getRango(), consulta, parametros);
			if (listaMonedas == null || !(listaMonedas.size() > 0)) {
				if ("".equals(unionMensajesBusqueda.toString())) {
					ControladorContexto.mensajeInformacion(null,
							bundle.getString("message_no_existen_registros"));
				} else {
					mensajeBusqueda = MessageFormat
							.format(bundle
									.getString("message_no_existen_registros_criterio_busqueda"),
									unionMensajesBusqueda);
				}
			} else {
				if (!"".equals(unionMensajesBusqueda.toString())) {
					mensajeBusqueda = MessageFormat
							.format(bundle
									.getString("message_existen_registros_criterio_busqueda"),
									bundleInfoBase
											.getString("moneda_label_s"),
									unionMensajesBusqueda);
				}
			}
			validaciones.setMensajeBusqueda(mensajeBusqueda);
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "gesMoneda";
	}

	private void busquedaAvanzada(StringBuilder consulta,
			List<SelectItem> parametros, ResourceBundle bundle,
			StringBuilder unionMensajesBusqueda) {

		consulta.append("WHERE m.fechaFinVigencia ");
		if ("no".equals(vigencia)) {
			consulta.append("IS NOT NULL ");
		} else {
			consulta.append("IS NULL ");
		}

		// Nombre
		if (nombreBuscar != null && !"".equals(nombreBuscar)) {
			consulta.append("AND UPPER(m.nombre) LIKE UPPER(:keyword) ");
			SelectItem item = new SelectItem("%" + nombreBuscar + "%", "keyword");
			parametros.add(item);
			unionMensajesBusqueda.append(bundle.getString("label_nombre") + ": "
					+ '"' + nombreBuscar + '"');
		}
	}

	/**
	 * Método para dar paso a las acciones de registrar o modificar los
	 * respectivos datos de las monedas.
	 * 
	 * @param moneda
	 *            Objeto de la moneda
	 * @return Ruta para indicar hacia donde debe ir el flujo
	 */
	public String agregarEditarMoneda(Moneda moneda) {
		if (moneda != null) {
			this.moneda = moneda;
		} else {
			this.moneda = new Moneda();
		}
		return "regMoneda";
	}

	/**
	 * Método para realizar la validación del nombre de la moneda utilizada.
	 * 
	 * @param contexto
	 *            Contexto de la aplicación.
	 * @param toValidate
	 *            El componente que deberá ser validado.
	 * @param value
	 *            El valor que debe ser validado.
	 */
	public void validarNombreXSS(FacesContext contexto, UIComponent toValidate,
			Object value) {
		// Se definen los objetos útiles
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String nombre = (String) value;
		String clientId = toValidate.getClientId(contexto);

		try {
			short id = moneda.getId();
			Moneda monedaAux = monedaDao.nombreExiste(nombre, id);
			if (monedaAux != null) {
				String mensajeExistencia = "message_ya_existe_verifique";
				// Valida la existencia de la fecha
				if (monedaAux.getFechaFinVigencia() != null) {
					mensajeExistencia = "message_ya_existe_sin_vigencia";
				}
				ControladorContexto.mensajeError(bundle
						.getString(mensajeExistencia));
				((UIInput) toValidate).setValid(false);
			}
			if (!EncodeFilter.validarXSS(nombre, clientId,
					"locate.regex.letras.numeros")) {
				((UIInput) toValidate).setValid(false);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}

	/**
	 * Método para realizar la validación del código de la moneda utilizada.
	 * 
	 * @param contexto
	 *            Contexto de la aplicación.
	 * @param toValidate
	 *            El componente que deberá ser validado.
	 * @param value
	 *            El valor que debe ser validado.
	 */
	public void validarCodigoXSS(FacesContext contexto, UIComponent toValidate,
			Object value) {
		// Se definen los objetos útiles
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String codigo = (String) value;
		String clientId = toValidate.getClientId(contexto);

		try {
			short id = moneda.getId();
			Moneda monedaAux = monedaDao.codigoExiste(codigo, id);
			if (monedaAux != null) {
				String mensajeExistencia = "message_ya_existe_verifique";
				// Valida la existencia de la fecha
				if (monedaAux.getFechaFinVigencia() != null) {
					mensajeExistencia = "message_ya_existe_sin_vigencia";
				}
				contexto.addMessage(clientId, new FacesMessage(
						FacesMessage.SEVERITY_ERROR, bundle
								.getString(mensajeExistencia), null));
				((UIInput) toValidate).setValid(false);
			}
			if (!EncodeFilter.validarXSS(codigo, clientId,
					"locate.regex.letras.numeros")) {
				((UIInput) toValidate).setValid(false);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}

	/**
	 * Método para cambiar la vigencia de la moneda y visualizar mensaje de
	 * error, según corresponda.
	 * 
	 * @param vigente
	 *            El valor actual de la vigencia de la moneda
	 * @return Ruta de la vista de gestión de monedas
	 */
	public String vigenciaMoneda(boolean vigente) {
		// Se definen objetos utilizados
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String mensajeCambioVigencia = "message_fin_vigencia_satisfactorio";
		try {
			moneda.setUserName(identity.getUserName());
			if (vigente) {
				moneda.setFechaFinVigencia(new Date());
			} else {
				mensajeCambioVigencia = "message_inicio_vigencia_satisfactorio";
				moneda.setFechaFinVigencia(null);
			}
			// Actualiza la información en base a la vigencia
			monedaDao.editarMoneda(moneda);
			ControladorContexto.mensajeInformacion(null, bundle
					.getString(mensajeCambioVigencia)
					+ ": " + moneda.getNombre());
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return consultarMonedas();
	}

	/**
	 * Método para guardar las monedas creados o modificados y visualizar
	 * mensaje de error, según corresponda.
	 * 
	 * @return Redirigir a la consulta de monedas
	 */
	public String guardarMoneda() {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String mensajeRegistro = "message_registro_modificar";
		try {
			// El campo userName será el usuario que editó por última vez.
			moneda.setUserName(identity.getUserName());
			if (moneda.getId() != 0) {
				// Persistir el registro a editar
				monedaDao.editarMoneda(moneda);
			} else {
				mensajeRegistro = "message_registro_guardar";
				moneda.setFechaCreacion(new Date());
				monedaDao.guardarMoneda(moneda);
			}
			ControladorContexto.mensajeInformacion(null, MessageFormat.format(bundle
					.getString(mensajeRegistro), moneda.getNombre()));
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return consultarMonedas();
	}
}
