package co.zalralio.erp.informacionBase.action;

import co.zalralio.erp.informacionBase.dao.DepartamentoDao;
import co.zalralio.erp.informacionBase.dao.MunicipioDao;
import co.zalralio.erp.informacionBase.dao.PaisDao;
import co.zalralio.erp.informacionBase.entities.Departamento;
import co.zalralio.erp.informacionBase.entities.Municipio;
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

@ManagedBean
@RequestScoped
public class MunicipioAction implements Serializable {

	@Inject
	private IdentityAction identity;

	/** inject Servicio Pais */
	@EJB
	private PaisDao paisDao;

	/** inject Servicio Departamento */
	@EJB
	private DepartamentoDao departamentoDao;

	/** inject Servicio Municipio */
	@EJB
	private MunicipioDao municipioDao;

	/** Manejo de paginación */
	private Paginador paginador = new Paginador();

	/** Variable para poblar departamento */
	private Departamento departamento;

	/** Variable para poblar municipio editar y listar */
	private Municipio municipio;

	/** Lista de municipios consultados */
	private List<Municipio> listaMunicipios;

	/** Listado de Paises en el combo de poblado */
	private List<SelectItem> itemsPais;

	/** Listado de Departamentos en el combo de poblado */
	private List<SelectItem> itemsDepartamento;

	/** Atributo que indica si aplica filtro de vigencia o no */
	private String vigencia = "si";

	/** Nombre usado para buscar un municipio */
	private String nombreBuscar = "";

	/** Clave mensaje de la miga de pan */
	private String mensajeMiga;

	/** Bandera para saber la ruta de retorno al presionar Guardar */
	private String banderaSalida;
	
	/** Pais escogido para realizar la búsqueda */
	private short idPaisBuscar;

	/** Departamento escogido para realizar la búsqueda */
	private int idDepBuscar;

	/** Obtener objeto de paginación */
	public Paginador getPaginador() {
		return paginador;
	}

	/** Obtención lista de municipios */
	public List<Municipio> getListaMunicipios() {
		return listaMunicipios;
	}

	/**
	 * Establecer lista de municipios
	 * 
	 * @param listaMunicipios
	 *            Lista de municipios
	 */
	public void setListaMunicipios(List<Municipio> listaMunicipios) {
		this.listaMunicipios = listaMunicipios;
	}

	/** Obtener el municipio */
	public Municipio getMunicipio() {
		return municipio;
	}

	/**
	 * Establecer el municipio
	 * 
	 * @param municipio
	 *            Municipio
	 */
	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}

	/** Obtener listado de items de paises */
	public List<SelectItem> getItemsPais() {
		return itemsPais;
	}

	/** Obtener listado de items de departamentos */
	public List<SelectItem> getItemsDepartamento() {
		return itemsDepartamento;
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

	/** Obtener nombreBuscar usado para buscar municipio */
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

	/** Obtener objeto departamento */
	public Departamento getDepartamento() {
		return departamento;
	}

	/**
	 * Establecer objeto departamento para obtener el id
	 * 
	 * @param departamento
	 *            Objeto departamento
	 */
	public void setDepartamento(Departamento departamento) {
		this.departamento = departamento;
	}

	public String getMensajeMiga() {
		return mensajeMiga;
	}

	public void setMensajeMiga(String mensajeMiga) {
		this.mensajeMiga = mensajeMiga;
	}

	public int getIdDepBuscar() {
		return idDepBuscar;
	}

	public void setIdDepBuscar(int idDepBuscar) {
		this.idDepBuscar = idDepBuscar;
	}

	public short getIdPaisBuscar() {
		return idPaisBuscar;
	}

	public void setIdPaisBuscar(short idPaisBuscar) {
		this.idPaisBuscar = idPaisBuscar;
	}

	/**
	 * Método para dejar los filtros por defecto y realizar la consulta de
	 * municipios
	 */
	public String inicializarBusqueda() {
		this.nombreBuscar = "";
		this.idDepBuscar = 0;
		this.idPaisBuscar = 0;
		this.municipio = null;
		return consultarMunicipios();
	}

	/**
	 * Método para consultar Municipios
	 */
	public String consultarMunicipios() {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		ResourceBundle bundleInfo = ControladorContexto.getBundle("mensajeInformacionBase");
		String mensajeBusqueda = "";
		ValidacionesAction validaciones = ControladorContexto.getContextBean(ValidacionesAction.class);
		List<SelectItem> parametros = new ArrayList<>();
		StringBuilder consulta = new StringBuilder();
		StringBuilder unionMensajesBusqueda = new StringBuilder();
		banderaSalida = "1";
		try {
			String condicionVigencia = "IS NULL ";
			if ("no".equals(vigencia)) {
				condicionVigencia = "IS NOT NULL ";
			}
			llenarPaises();
			busquedaAvanzada(consulta, parametros, bundle, unionMensajesBusqueda, bundleInfo);
			Long cantidadMunicipios = municipioDao.cantidadMunicipios(condicionVigencia, consulta, parametros);
			if (cantidadMunicipios != null) {
				paginador.paginar(cantidadMunicipios);
			}
			listaMunicipios = municipioDao.consultarMunicipios(paginador.getInicio(), paginador.getRango(),
					condicionVigencia, consulta, parametros);
			if ((listaMunicipios == null || listaMunicipios.size() <= 0) && (!"".equals(unionMensajesBusqueda.toString()))) {
				// NO existe ningun Municipio con el criterio de busqueda puesto:
				mensajeBusqueda = MessageFormat.format(
						bundle.getString("message_no_existen_registros_criterio_busqueda"),
						unionMensajesBusqueda);
			} else {
				if (listaMunicipios != null && listaMunicipios.size() > 0) {
					// Existen Municipios con el criterio de busqueda puesto:
					if (!"".equals(unionMensajesBusqueda.toString())) {
						mensajeBusqueda = MessageFormat.format(
								bundle.getString("message_existen_registros_criterio_busqueda"),
								bundleInfo.getString("municipio_label_s"), unionMensajesBusqueda);
					}
				} else {
					// No existe ningun Municipio registrado en la bd
					ControladorContexto.mensajeInformacion(null, bundle.getString("message_no_existen_registros"));
				}
			}
			validaciones.setMensajeBusqueda(mensajeBusqueda);
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "gesMunicipio";
	}

	/**
	 * Metodo búsqueda avanzada para tratar el filtrado con la condición "AND"
	 */
	private void busquedaAvanzada(StringBuilder consulta, List<SelectItem> parametros, ResourceBundle bundle,
			StringBuilder unionMensajesBusqueda, ResourceBundle bundleInfo) throws Exception {
		boolean seAgregoMens = false;
		String comaEspacio = ", ";
		if (this.idPaisBuscar != 0) {
			consulta.append("AND m.departamento.pais.id=:idPaisBuscar ");
			SelectItem item = new SelectItem(this.idPaisBuscar, "idPaisBuscar");
			parametros.add(item);
			String nombrePais = (String) ValidacionesAction.getLabel(itemsPais, this.idPaisBuscar);
			unionMensajesBusqueda
					.append(bundleInfo.getString("pais_label") + ": " + '"' + nombrePais + '"');
			seAgregoMens = true;
		}
		if (this.idDepBuscar != 0) {
			consulta.append("AND m.departamento.id=:idDepBuscar ");
			SelectItem item = new SelectItem(this.idDepBuscar, "idDepBuscar");
			parametros.add(item);
			String nombreDep = (String) ValidacionesAction.getLabel(itemsDepartamento, this.idDepBuscar);
			unionMensajesBusqueda.append((seAgregoMens ? comaEspacio : "") + bundleInfo.getString("departamento_label") 
					+ ": " + '"' + nombreDep + '"');
			seAgregoMens = true;
		}
		if (nombreBuscar != null && !"".equals(nombreBuscar)) {
			consulta.append("AND UPPER(m.nombre) LIKE UPPER(:keyword) ");
			SelectItem item = new SelectItem("%" + nombreBuscar + "%", "keyword");
			parametros.add(item);
			unionMensajesBusqueda
					.append((seAgregoMens ? comaEspacio : "") + bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
		}
	}

	/**
	 * Método preparar el nuevo municipio o Editar
	 *
	 * @param municipio
	 *            Objeto municipio a Editar o Crear
	 * @return Cadena de consulta de municipios
	 */
	public String registrarMunicipio(Municipio municipio) {
		String forward = "regMunicipio";
		try {
			if (municipio == null) {
				this.municipio = new Municipio();
				this.municipio.setDepartamento(new Departamento());
				this.municipio.getDepartamento().setPais(new Pais());
				mensajeMiga = "mensajeInformacionBase.municipio_label_registrar";
			} else {
				this.municipio = municipio;
				mensajeMiga = "mensajeInformacionBase.municipio_label_modificar";
			}
			llenarPaises();
			banderaSalida="1";
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return forward;
	}

	/**
	 * Método insertar o editar municipio
	 */
	public String agregarEditarMunicipio() {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String message = "message_registro_modificar";
		String salida = "";
		try {
			// Encapsular y normalizar nombre municipio
			municipio.setNombre(WordUtils.capitalizeFully(municipio.getNombre()));
			municipio.setUserName(identity.getUserName());
			if (municipio.getId() != 0) {
				municipioDao.editarMunicipio(municipio);
			} else {
				message = "message_registro_guardar";
				municipio.setFechaCreacion(new Date());
				municipioDao.agregarMunicipio(municipio);
			}
			
			// Muestra mensaje de información
			ControladorContexto.mensajeInformacion(null,
					MessageFormat.format(bundle.getString(message), municipio.getNombre()));
			if ("1".equals(banderaSalida) || "2".equals(banderaSalida)) {
				salida = inicializarBusqueda();
			}
			return salida;
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			return "regMunicipio";
		}
	}

	/**
	 * Método para cambio de vigencia
	 */
	public String vigenciaMunicipios(boolean vigente) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		StringBuilder regVigentesUsados = new StringBuilder();
		StringBuilder regExito = new StringBuilder();
		String mensajeCambioVigencia = "";
		String salida = "";
		try {
			if (vigente) { // Establecer fecha fin
				mensajeCambioVigencia = "message_fin_vigencia_satisfactorio";
				municipio.setFechaFinVigencia(new Date());
				municipio.setUserName(identity.getUserName());
				municipioDao.editarMunicipio(municipio);
				regExito.append(municipio.getNombre() + ", ");
			} else { // Quitar fecha fin
				mensajeCambioVigencia = "message_inicio_vigencia_satisfactorio";
				municipio.setFechaFinVigencia(null);
				municipio.setUserName(identity.getUserName());
				municipioDao.editarMunicipio(municipio);
				regExito.append(municipio.getNombre() + ", ");
			}
			if (regVigentesUsados.length() > 0) {
				ControladorContexto.mensajeError(
						bundle.getString("message_registro_vigencia_con_relaciones") + ": "
								+ regVigentesUsados.substring(0, regVigentesUsados.length() - 2));
			}
			if (regExito.length() > 0) {
				ControladorContexto.mensajeInformacion(null,
						bundle.getString(mensajeCambioVigencia) + ": "
								+ regExito.substring(0, regExito.length() - 2));
			}
			salida = consultarMunicipios();
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return salida;
	}

	/**
	 * Método para llenar la lista de paises vigentes y luego la de
	 * departamentos
	 * 
	 */
	private void llenarPaises() throws Exception {
		itemsPais = new ArrayList<>();
		List<Pais> listaPaisesVigentes = paisDao.consultarPaisesVigentes();
		if (listaPaisesVigentes != null) {
			for (Pais pais : listaPaisesVigentes) {
				itemsPais.add(new SelectItem(pais.getId(), pais.getNombre()));
			}
		}
		llenarDepartamentosPais();
	}

	/**
	 * Método para obtener la lista de departamentos del pais seleccionado
	 * 
	 */
	public void llenarDepartamentosPais() {
		try {
			short idPais = 0;
			// Limpiar combo de departamentos.
			itemsDepartamento = new ArrayList<>();
			if (municipio != null && municipio.getDepartamento() != null
					&& municipio.getDepartamento().getPais() != null) {
				idPais = municipio.getDepartamento().getPais().getId();
			} else {
				idPais = idPaisBuscar;
			}
			List<Departamento> listaDepartamentosPaisVigentes = departamentoDao
					.consultarDepartamentosPaisVigentes(idPais);
			if (listaDepartamentosPaisVigentes != null) {
				for (Departamento departamento : listaDepartamentosPaisVigentes) {
					itemsDepartamento.add(new SelectItem(departamento.getId(), departamento.getNombre()));
				}
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
	}

	/**
	 * Método Validacion del nombre del Municipio contra Codigos XSS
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
		UIInput findComponent = (UIInput) toValidate.findComponent("cmbdepartamento");
		int departamento = 0;
		
		if ("1".equals(banderaSalida)) {
			departamento = (int) findComponent.getValue();
		}
		if ("2".equals(banderaSalida)) {
			departamento = this.departamento.getId();
		}
		try {
			int id = municipio.getId();
			String nombreCapitalize = WordUtils.capitalizeFully(nombre);
			Municipio municipioTemp;
			if (id != 0) {
				municipioTemp = municipioDao.nombreExisteDepartamento(nombreCapitalize, departamento, id);
			} else {
				municipioTemp = municipioDao.nombreExisteDepartamento(nombreCapitalize, departamento);
			}
			if (municipioTemp != null) {
				if (municipioTemp.getFechaFinVigencia() != null) {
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
	 * Método preparar el nuevo municipio o Editar desde el departamento
	 * seleccionado
	 *
	 * @param municipio
	 *            Objeto municipio a Editar o null para Crear
	 * @return Cadena de registro de municipio por departamento
	 */
	public String registroMunicipio(Municipio municipio) {
		String forward = "regMunicipioDpto";
		try {
			if (municipio == null) {
				this.municipio = new Municipio();
				this.municipio.setDepartamento(this.departamento);
				this.municipio.getDepartamento().setPais(new Pais());
				mensajeMiga = "mensajeInformacionBase.municipio_label_registrar";
			} else {
				this.municipio = municipio;
				mensajeMiga = "mensajeInformacionBase.municipio_label_modificar";
			}
			banderaSalida="2";
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return forward;
	}
}
