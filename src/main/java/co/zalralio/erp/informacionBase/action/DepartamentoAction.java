package co.zalralio.erp.informacionBase.action;

import co.zalralio.erp.informacionBase.dao.DepartamentoDao;
import co.zalralio.erp.informacionBase.dao.PaisDao;
import co.zalralio.erp.informacionBase.entities.Departamento;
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
public class DepartamentoAction implements Serializable {

	private Paginador paginador = new Paginador();
	private Departamento departamento;
	private Pais pais;
	private List<Departamento> listaDepartamentos;
	private List<SelectItem> itemsPaises;
	private String vigencia = "si";
	private String nombreBuscar = "";
	private String mensajeMiga;
	private String banderaSalida;
	private short idPaisBuscar;

	@EJB
	private DepartamentoDao departamentoDao;
	@EJB
	private PaisDao paisDao;
	@Inject
	private IdentityAction identity;

	/**
	 * Método que permite convertir el valor que será encapsulado por el
	 * atributo listaDepartamentos de tipo {@link java.util.List}.
	 * 
	 * @return El <em>listaDepartamentos</em> con los diferentes datos
	 *         recolectados
	 */
	public List<Departamento> getListaDepartamentos() {
		return listaDepartamentos;
	}

	/**
	 * Método que permite convertir el valor que será encapsulado por el
	 * atributo listaDepartamentos de tipo {@link java.util.List}.
	 * 
	 * @param listaDepartamentos
	 *            Lista de los departamentos encontradas
	 */
	public void setListaDepartamentos(List<Departamento> listaDepartamentos) {
		this.listaDepartamentos = listaDepartamentos;
	}

	/**
	 * @return Obtiene el valor de <strong>departamento</strong>.
	 */
	public Departamento getDepartamento() {
		return departamento;
	}

	/**
	 * Asigna el valor de departamento.
	 * 
	 * @param departamento
	 * @throws Exception
	 */
	public void setDepartamento(Departamento departamento) throws Exception {
		this.departamento = departamento;
	}

	/**
	 * Método que retorna el valor de itemsPaises.
	 * 
	 * @return Obtiene el valor de <strong>itemsPaises</strong>.
	 */
	public List<SelectItem> getItemsPaises() {
		return itemsPaises;
	}

	/**
	 * Método que asigna el valor de itemsPaises.
	 * 
	 * @param itemsPaises
	 */
	public void setItemsPaises(List<SelectItem> itemsPaises) {
		this.itemsPaises = itemsPaises;
	}

	/**
	 * @return Obtiene el valor de <strong>vigencia</strong>.
	 */
	public String getVigencia() {
		return vigencia;
	}

	/**
	 * Asigna el valor de vigencia.
	 * 
	 * @param vigencia
	 */
	public void setVigencia(String vigencia) {
		this.vigencia = vigencia;
	}

	/**
	 * @return Obtiene el valor de <strong>nombreBuscar</strong>.
	 */
	public String getNombreBuscar() {
		return nombreBuscar;
	}

	/**
	 * Asigna el valor de nombreBuscar.
	 * 
	 * @param nombreBuscar
	 */
	public void setNombreBuscar(String nombreBuscar) {
		this.nombreBuscar = nombreBuscar;
	}

	/**
	 * @return Obtiene el valor de <strong>pais</strong>.
	 */
	public Pais getPais() {
		return pais;
	}

	/**
	 * Asigna el valor de pais.
	 * 
	 * @param pais
	 */
	public void setPais(Pais pais) {
		this.pais = pais;
	}

	/**
	 * Método que retorna el valor de mensajeMiga.
	 * 
	 * @return Obtiene el valor de <strong>mensajeMiga</strong>.
	 */
	public String getMensajeMiga() {
		return mensajeMiga;
	}

	/**
	 * Método que asigna el valor de mensajeMiga.
	 * 
	 * @param mensajeMiga
	 */
	public void setMensajeMiga(String mensajeMiga) {
		this.mensajeMiga = mensajeMiga;
	}

	/**
	 * @return Obtiene el valor de <strong>paginador</strong>.
	 */
	public Paginador getPaginador() {
		return paginador;
	}

	/**
	 * Asigna el valor de paginador.
	 * 
	 * @param paginador
	 */
	public void setPaginador(Paginador paginador) {
		this.paginador = paginador;
	}

	/**
	 * Método para retornar el valor del atributo <strong>idPaisBuscar</strong>
	 * de tipo short.
	 * 
	 * @return the idPaisBuscar
	 */
	public short getIdPaisBuscar() {
		return idPaisBuscar;
	}

	/**
	 * Método para asignar el valor del atributo <strong>idPaisBuscar</strong>
	 * de tipo short.
	 * 
	 * @param idPaisBuscar
	 *            El idPaisBuscar a establecer
	 */
	public void setIdPaisBuscar(short idPaisBuscar) {
		this.idPaisBuscar = idPaisBuscar;
	}

	/**
	 * Método para retornar la vista de registro del departamento cargando el
	 * combo de países.
	 * 
	 * @param departamento
	 *            Objeto contiene el departamento
	 * @return Ruta de la vista de registro del departamento
	 */
	public String registrarDepartamento(Departamento departamento) {
		try {
			if (departamento == null) {
				this.departamento = new Departamento();
				this.departamento.setPais(new Pais());
			} else {
				this.departamento = departamento;
			}
			cargarComboPaises();
			banderaSalida = "1";
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "regDepartamento";
	}

	/**
	 * Método para inicializar los datos de la búsqueda.
	 * 
	 * @return Ruta de la vista de gestión de departamentos
	 */
	public String inicializarBusqueda() {
		nombreBuscar = "";
		idPaisBuscar = 0;
		return consultarDepartamentos();
	}

	/**
	 * Método para consultar los departamentos y visualizar mensajes,
	 * según corresponda tras llevar a cabo la ejecución de la búsqueda.
	 * 
	 * @return Ruta de la vista de gestión de departamentos
	 */
	public String consultarDepartamentos() {
		// Se definen objetos utilizados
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
			cargarComboPaises();
			// Recoge el resultado de la búsqueda avanzada y establecer su
			// respectivo mensaje combinado
			busquedaAvanzada(consulta, parametros, bundle, unionMensajesBusqueda, bundleInfo);
			// Obtiene la cantidad de registros totales en función de los
			// criterios definidos para su respectivamente procesamiento y
			// paginación
			Long cantidadDepartamentos = departamentoDao.cantidadDepartamentos(condicionVigencia, consulta, parametros);
			if (cantidadDepartamentos != null) {
				paginador.paginar(cantidadDepartamentos);
			}
			listaDepartamentos = departamentoDao.consultarDepartamentos(paginador.getInicio(), paginador.getRango(),
					condicionVigencia, consulta, parametros);
			if (listaDepartamentos == null || !(listaDepartamentos.size() > 0)) {
				if ("".equals(unionMensajesBusqueda.toString())) {
					ControladorContexto.mensajeInformacion(null, bundle.getString("message_no_existen_registros"));
				} else {
					mensajeBusqueda = MessageFormat.format(
							bundle.getString("message_no_existen_registros_criterio_busqueda"), unionMensajesBusqueda);
				}
			} else {
				if (!"".equals(unionMensajesBusqueda.toString())) {
					mensajeBusqueda = MessageFormat.format(
							bundle.getString("message_existen_registros_criterio_busqueda"),
							bundleInfo.getString("departamento_label_s"), unionMensajesBusqueda);
				}
			}
			validaciones.setMensajeBusqueda(mensajeBusqueda);
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "gesDepartamento";
	}

	/**
	 * Método para dar paso a la búsqueda avanzada de departamentos.
	 * 
	 * @param consulta
	 *            Generada para la respectiva consulta
	 * @param parametros
	 *            Lista de items para contener los parámetros a la
	 *            <em>consulta</em>
	 * @param bundle
	 *            Se ha de usar para definir mensajes de tipo properties
	 * 
	 * @param unionMensajesBusqueda
	 *            Utilizado para que contenga la unión de los mensajes
	 * 
	 * @param bundleInfo
	 *            Se ha de usar para definir mensajes de tipo properties
	 * @throws Exception
	 */
	private void busquedaAvanzada(StringBuilder consulta, List<SelectItem> parametros, ResourceBundle bundle,
			StringBuilder unionMensajesBusqueda, ResourceBundle bundleInfo) throws Exception {

		boolean seAgregoMens = false;
		String comaEspacio = ", ";
		// Código del país
		if (idPaisBuscar != 0) {
			consulta.append("AND d.pais.id=:idPaisBuscar ");
			SelectItem item = new SelectItem(idPaisBuscar, "idPaisBuscar");
			parametros.add(item);
			String nombrePais = (String) ValidacionesAction.getLabel(itemsPaises, idPaisBuscar);
			unionMensajesBusqueda.append(bundleInfo.getString("pais_label") + ": " + '"' + nombrePais + '"');
			seAgregoMens = true;
		}
		// Nombre
		if (nombreBuscar != null && !"".equals(nombreBuscar)) {
			consulta.append("AND UPPER(d.nombre) LIKE UPPER(:keyword) ");
			SelectItem item = new SelectItem("%" + nombreBuscar + "%", "keyword");
			parametros.add(item);
			unionMensajesBusqueda.append(
					(seAgregoMens ? comaEspacio : "") + bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
		}
	}
	
	/**
	 * Método para guardar los departamentos creados o modificados y visualizar
	 * mensaje, según corresponda.
	 * 
	 * @return Ruta de la vista de gestión de departamentos
	 */
	public String guardarDepartamento() {
		// Se definen objetos utilizados
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String mensajeMostrar = "message_registro_modificar";
		try {
			// Se define por defecto obtener el formato de nombre a primera letra mayuscula
			departamento.setNombre(WordUtils.capitalizeFully(departamento.getNombre()));
			//El campo userName será el usuario que editó por última vez.
			departamento.setUserName(identity.getUserName());
			if (departamento.getId() != 0) {
				// Persistir el registro
				departamentoDao.editarDepartamento(departamento);
			} else {
				// Persistir el registro
				mensajeMostrar = "message_registro_guardar";
				departamento.setFechaCreacion(new Date());
				departamentoDao.guardarDepartamento(departamento);
			}
			ControladorContexto.mensajeInformacion(null, MessageFormat.format(bundle.getString(mensajeMostrar), departamento.getNombre()));
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return inicializarBusqueda();
	}

	/**
	 * Método para cambiar la vigencia de los departamentos y visualizar
	 * mensaje de error, según corresponda.
	 * 
	 * @param vigente
	 *            El valor actual de la vigencia del departamento.
	 * @return Ruta de la vista de gestión de departamentos
	 */
	public String vigenciaDepartamentos(boolean vigente) {
		// Se definen objetos utilizados
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		StringBuilder regVigentesUsados = new StringBuilder();
		StringBuilder regExito = new StringBuilder();
		String mensajeCambioVigencia = "";

		try {
			if (vigente) {
				mensajeCambioVigencia = "message_fin_vigencia_satisfactorio";
				departamento.setUserName(identity.getUserName());
				departamento.setFechaFinVigencia(new Date());
				// Persistir el registro
				departamentoDao.editarDepartamento(departamento);
				regExito.append(departamento.getNombre());
			} else {
				mensajeCambioVigencia = "message_inicio_vigencia_satisfactorio";
				departamento.setFechaFinVigencia(null);
				// Persistir el registro
				departamentoDao.editarDepartamento(departamento);
				regExito.append(departamento.getNombre());
			}
			if (regVigentesUsados.length() > 0) {
				ControladorContexto.mensajeError(
						bundle.getString("message_registro_vigencia_con_relaciones") + ": " + regVigentesUsados);
			}
			if (regExito.length() > 0) {
				ControladorContexto.mensajeInformacion(null, bundle.getString(mensajeCambioVigencia) + ": " + regExito);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}

		return consultarDepartamentos();
	}

	/**
	 * Método para cargar los datos en el combo de países de la búsqueda
	 * avanzada de los despartamentos.
	 * 
	 * @throws Exception
	 */
	private void cargarComboPaises() throws Exception {
		itemsPaises = new ArrayList<>();
		List<Pais> resPais = paisDao.consultarPaisesVigentes();
		if (resPais != null) {
			for (Pais pais : resPais) {
				itemsPaises.add(new SelectItem(pais.getId(), pais.getNombre()));
			}
		}
	}
	/**
	 * Método para realizar la validación del nombre del departamento.
	 * 
	 * @param contexto
	 *            Contexto de la aplicación.
	 * @param toValidate
	 *            El componente que deberá ser validado.
	 * @param value
	 *            El valor que debe ser validado.
	 */
	public void validarNombreXSS(FacesContext contexto, UIComponent toValidate, Object value) {
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String nombre = (String) value;
		String clientId = toValidate.getClientId(contexto);
		UIInput findComponent = (UIInput) toValidate.findComponent("cmbPais");
		
		short pais = 48;
		if("1".equals(banderaSalida)){
			pais = (short) findComponent.getValue();
		}
		
		if("2".equals(banderaSalida)){
			pais = this.pais.getId();
		}
		
		
		try {
			// Si se necesita obtener el formato de nombre a primera letra mayuscula estará con WordUtils.capitalizeFully(nombre), de lo contrario
			// asignarlo y no cambiarlo con nombre.
			String nombreCapitalize = WordUtils.capitalizeFully(nombre);
			Departamento departamentoAux;
			//Primero id: Para los que son diferentes del departamento actual, que se puedan llegar a afectar al editar.
			if (departamento.getId() != 0) {
				departamentoAux = departamentoDao.nombreExisteActualizar(nombreCapitalize, departamento.getId(), pais);
			} else {
				departamentoAux = departamentoDao.nombreExiste(nombreCapitalize, pais);
			}
			if (departamentoAux != null) {
				if(departamentoAux.getFechaFinVigencia() != null){
					ControladorContexto.mensajeError(bundle.getString("message_ya_existe_sin_vigencia"));
				} else {				
					ControladorContexto.mensajeError(bundle.getString("message_ya_existe_verifique"));
				}
				((UIInput) toValidate).setValid(false);
			}
			if (!EncodeFilter.validarXSS(nombre, clientId, "locate.regex.letras")) {
				((UIInput) toValidate).setValid(false);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}
	/**
	 * Método para retornar la vista de registro del departamento desde el
	 * país seleccionado.
	 * 
	 * @param departamento
	 *            Objeto contiene el departamento
	 * @return Ruta de la vista de registro del departamento del país
	 */
	public String registroDepartamento(Departamento departamento) {
		try {
			if (departamento == null) {
				this.departamento = new Departamento();
				this.departamento.setPais(pais);
				mensajeMiga = "mensajeInformacionBase.departamento_label_registrar";
			} else {
				this.departamento = departamento;
				mensajeMiga = "mensajeInformacionBase.departamento_label_modificar";
			}
			banderaSalida = "2";
		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
		}
		return "regDepartamentoPais";
	}

}
