package co.zalralio.erp.utils;

import co.zalralio.security.utils.Parametros;

import java.awt.Color;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.beanutils.BeanComparator;

@ManagedBean
@RequestScoped
/**
 * <b>Descripcion:</b>Clase que contiene las validaciones generales de los atributos de los bindings
 * <b>Caso de Uso:</b>
 */
public class ValidacionesAction  implements Serializable {

	/**
	 * @Atributo mensajeBusqueda tipo String almacenamos el mensaje a retornar en las busquedas que se realizan
	 */
	private String mensajeBusqueda;

	/**
	 * @Atributo mensajeBusquedaPopUp tipo String es el mensaje usado por los popUps de busqueda
	 */
	private String mensajeBusquedaPopUp;

	/**
	 * @Atributo idFocus tipo String usado para almacenar el id del componente o campo
	 */
	private String idFocus;

	/**
	 * @Atributo conservarMsg tipo Boolean para conservar el mensaje del pop up de busqueda
	 */
	private boolean conservarMsg;

	/**
	 * @return atributo getMensajeBusqueda
	 */
	public String getMensajeBusqueda() {
		return mensajeBusqueda;
	}

	/**
	 * @param mensajeBusqueda the mensajeBusqueda to set
	 */
	public void setMensajeBusqueda(String mensajeBusqueda) {
		this.mensajeBusqueda = mensajeBusqueda;
	}

	/**
	 * @return the mensajeBusquedaPopUp
	 */
	public String getMensajeBusquedaPopUp() {
		return mensajeBusquedaPopUp;
	}

	/**
	 * @param mensajeBusquedaPopUp atributo the mensajeBusquedaPopUp to set
	 */
	public void setMensajeBusquedaPopUp(String mensajeBusquedaPopUp) {
		this.mensajeBusquedaPopUp = mensajeBusquedaPopUp;
	}

	/**
	 * @return atributo getIdFocus
	 */
	public String getIdFocus() {
		return idFocus;
	}

	/**
	 * @param idFocus atributo the idFocus to set
	 */
	public void setIdFocus(String idFocus) {
		this.idFocus = idFocus;
	}

	public boolean isConservarMsg() {
		return conservarMsg;
	}

	public void setConservarMsg(boolean conservarMsg) {
		this.conservarMsg = conservarMsg;
	}

	/**
	 * <b>Descripcion:</b> Metodo para la funcionalidad de controlar la entrada de correos invalidos y no permitir el ingreso de xss <br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param contexto Objeto de la clase FacesContext con el contexto JSF
	 * @param componentToValidate Objeto de la clase UIComponent
	 * @param value Objeto que representa el dato a validar
	 * @throws ValidatorException Excepcion lanzada
	 */
	public void validarEmailXSS(FacesContext contexto, UIComponent componentToValidate, Object value) throws ValidatorException {
		ResourceBundle bundle = contexto.getApplication().getResourceBundle(contexto, "mensaje");
		String valorEmail = value.toString();
		String emailId = componentToValidate.getClientId(contexto);
		if (!valorEmail.equals("")) {
			if (valorEmail.length() > 150) {
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, MessageFormat.format(bundle.getString("javax.faces.validator.LengthValidator.MAXIMUM"), 150), null);
				throw new ValidatorException(message);
			}
			// Expression regular
			Pattern p = Pattern.compile("^([A-Za-z0-9._%'-]+@[A-Za-z0-9.-]+\\.[a-zA-Z]{2,4}){0,}$");
			Matcher m = p.matcher(valorEmail);
			if (!m.find()) {
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", bundle.getString("message_add_email"));
				throw new ValidatorException(message);
			}
		}
		try {
			if (!EncodeFilter.validarXSS(valorEmail, emailId, null)) {
				/** si contiene XSS, pasamos el campo a in valido */
				((UIInput) componentToValidate).setValid(false);
			}
		} catch (Exception e) {
			Parametros.getLog().error(Parametros.getExceptionStackTraceAsString(e));
			contexto.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_error"), ""));
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo que valida los campos de cantidad y tipo empaque o unidad de medida contra el combo cuando cantidad es mayor a 0 y el combo es 0 <br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param contexto Objeto FacesContext con el contexto de JSF
	 * @param toValidate Componente a validar
	 * @param value Objeto con el valor del campo
	 */
	public void validarDuoTxtCombo(FacesContext contexto, UIComponent toValidate, Object value) {
		String idAsociado = (String) toValidate.getAttributes().get("idAsociado");
		String bundleAsociado = (String) toValidate.getAttributes().get("bundle");
		// Creado para indicar un mensaje particular por componente
		String mensajeAsociado = (String) toValidate.getAttributes().get("mensaje");
		String tipoAsociado = (String) toValidate.getAttributes().get("tipo");
		if (bundleAsociado == null) {
			bundleAsociado = "mensajeInformacionBase";
		}
		if (mensajeAsociado == null) {
			mensajeAsociado = "unidad_medida_message_seleccione";
		}
		ResourceBundle bundle = contexto.getApplication().getResourceBundle(contexto, bundleAsociado);
		Integer valorCombo = (Integer) value;
		HtmlInputText campoInput = (HtmlInputText) toValidate.findComponent(idAsociado);
		if (tipoAsociado == null || "Integer".equals(tipoAsociado)) {
			// Cantidad -- Tipo Empaque
			Integer valorAsociado = (Integer) campoInput.getValue();
			if (valorAsociado != null && valorAsociado instanceof Integer) {
				if (valorAsociado > 0 && valorCombo == 0) {
					contexto.addMessage(campoInput.getClientId(), new FacesMessage(FacesMessage.SEVERITY_ERROR, MessageFormat.format(bundle.getString(mensajeAsociado), campoInput.getLabel()), null));
				}
			}
		} else if ("Double".equals(tipoAsociado)) {
			// Cantidad -- Unidad de Medida
			Double valorAsociado = (Double) campoInput.getValue();
			if (valorAsociado != null && valorAsociado instanceof Double) {
				if (valorAsociado > 0 && valorCombo == 0) {
					contexto.addMessage(campoInput.getClientId(), new FacesMessage(FacesMessage.SEVERITY_ERROR, MessageFormat.format(bundle.getString(mensajeAsociado), campoInput.getLabel()), null));
				}
			}
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo para validar selectonemenu requerido para tipos de datos Integer, Short y String<br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param contexto Objeto FacesContext con el contexto de JSF
	 * @param toValidate Componente a validar
	 * @param value Objeto con el valor del campo
	 */
	public void validarComboRequerido(FacesContext contexto, UIComponent toValidate, Object value) {
		ResourceBundle bundle = contexto.getApplication().getResourceBundle(contexto, "mensaje");
		String tipoAsociado = (String) toValidate.getAttributes().get("tipo");
		String clientId = toValidate.getClientId(contexto);
		if (tipoAsociado == null || "Integer".equals(tipoAsociado)) {
			// Cantidad -- Tipo Empaque
			Integer valorCombo = (Integer) value;
			if (valorCombo == 0) {
				contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_campo_requerido"), null));
			}
		} else if ("Short".equals(tipoAsociado)) {
			Short valorCombo = (Short) value;
			if (valorCombo == 0) {
				contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_campo_requerido"), null));
			}
		} else if ("String".equals(tipoAsociado)) {
			String valorCombo = (String) value;
			if (valorCombo == null || "0".equals(valorCombo)) {
				contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_campo_requerido"), null));
			}
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo para validar un rango de fechas segun mindate y maxdate<br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param contexto Objeto FacesContext con el contexto de JSF
	 * @param toValidate Componente a validar
	 * @param value Objeto con el valor del campo
	 */
	@Deprecated
	public void validarRangoFecha(FacesContext contexto, UIComponent toValidate, Object value) {
		ResourceBundle bundle = contexto.getApplication().getResourceBundle(contexto, "mensaje");
		Date mindate = null;
		try {
			mindate = (Date) toValidate.getAttributes().get("mindate");
		} catch (Exception e) {
			String mindateS = (String) toValidate.getAttributes().get("mindate");
			if (mindateS.contains("today")) {
				mindate = ControladorFechas.inicioDeDia(new Date());
			}
		}
		Date maxdate = null;
		try {
			maxdate = (Date) toValidate.getAttributes().get("maxdate");
		} catch (Exception e) {
			String maxdateS = (String) toValidate.getAttributes().get("maxdate");
			if (maxdateS.contains("today")) {
				maxdate = new Date();
			}
		}
		String clientId = toValidate.getClientId(contexto);
		Date valorFecha = (Date) value;
		if (valorFecha != null) {
			boolean ban = false;
			if (mindate != null && mindate.compareTo(valorFecha) > 0) {
				ban = true;
			} else if (maxdate != null && maxdate.compareTo(valorFecha) < 0) {
				ban = true;
			}
			if (ban == true) {
				contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_validar_rango_fecha"), null));
			}
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo que valida que 2 comboBox (SelectOneMenu) tengan diferente ID si es mayor de 0 <br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param contexto Objeto FacesContext con el contexto de JSF
	 * @param toValidate Componente a validar
	 * @param value Objeto con el valor del campo
	 */
	public void validarDiferenteIdCombo(FacesContext contexto, UIComponent toValidate, Object value) {
		String comboComparar = (String) toValidate.getAttributes().get("comboComparar");
		String bundleMsg = (String) toValidate.getAttributes().get("bundleMsg");
		String msg = (String) toValidate.getAttributes().get("msg");
		ResourceBundle bundle = contexto.getApplication().getResourceBundle(contexto, bundleMsg);
		HtmlSelectOneMenu campoSelectOneMenu = (HtmlSelectOneMenu) toValidate.findComponent(comboComparar);
		Integer idCombo1 = (Integer) campoSelectOneMenu.getValue();
		Integer idCombo2 = (Integer) value;
		String clientId = toValidate.getClientId(contexto);
		if (idCombo2 > 0) {
			if (idCombo2.equals(idCombo1)) {
				contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString(msg), null));
			}
		}
		validarComboRequerido(contexto, toValidate, value);
	}

	/**
	 * <b>Descripcion:</b> Metodo que valida que la fecha final sea mayor a la inicial <br/>
	 * <b>Caso de Uso: </b>
	 *
	 * @param context Objeto FacesContext con el contexto de JSF
	 * @param component Componente a validar
	 * @param value Objeto con el valor del campo
	 */
	public void validarFechasContrato(FacesContext context, UIComponent component, Object value) {
		ResourceBundle bundle = context.getApplication().getResourceBundle(context, "mensaje");
		FacesMessage message;
		Date fechaFin = (Date) value;
		UIInput findComponent = (UIInput) component.findComponent("calFechaInicio");
		Date fechaInicio = (Date) findComponent.getValue();
		if (fechaInicio != null && fechaFin != null) {
			if (fechaFin.before(fechaInicio)) {
				message = new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_validar_fechas_mayor"), "");
				throw new ValidatorException(message);
			}
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo para ordenar las listas con BeanComparator
	 * <b>Caso de Uso:</b>
	 *
	 * @param lista
	 * @param nombrePropiedad
	 * @return
	 * @throws Exception
	 */
	public static List<Object> sort(List<Object> lista, String nombrePropiedad) throws Exception {
		Collections.sort(lista, new BeanComparator(nombrePropiedad));

		return lista;
	}

	/**
	 * <b>Descripcion:</b>Metodo para comparar listas y validar si hubo eliminaciones o adiciones de datos
	 * <b>Caso de Uso:</b>
	 *
	 * @param actualesIds
	 * @param nuevosIds
	 * @return
	 */
	public static List<DatosGuardar> validarListas(List<Integer> actualesIds, List<Integer> nuevosIds) {
		List<DatosGuardar> datos = new ArrayList<DatosGuardar>();
		if (actualesIds != null && nuevosIds != null) {
			if (nuevosIds.size() > 0) {
				if (actualesIds.size() > 0) {
					Collections.sort(actualesIds);
					Collections.sort(nuevosIds);
					if (!actualesIds.equals(nuevosIds)) {
						for (Integer idAct : actualesIds) {
							if (!nuevosIds.contains(idAct)) {
								datos.add(cargarInformacionObject(idAct, "DELETE"));
							}
						}
						for (Integer idNue : nuevosIds) {
							if (!actualesIds.contains(idNue)) {
								datos.add(cargarInformacionObject(idNue, "INSERT"));
							}
						}
					}
				} else {
					for (Integer idNuevo : nuevosIds) {
						datos.add(cargarInformacionObject(idNuevo, "INSERT"));
					}
				}
			} else {
				if (actualesIds.size() > 0) {
					for (Integer idActual : actualesIds) {
						datos.add(cargarInformacionObject(idActual, "DELETE"));
					}
				}
			}
		}
		return datos;
	}

	/**
	 * <b>Descripcion:</b>Metodo para comparar listas cuando se relacionan clases con relacion bidireccional
	 * <b>Caso de Uso:</b>Se compara el idClase seleccionada,con los ids actuales e ids nuevos
	 * para saber si tiene INSERT, DELETE o UPDATE
	 *
	 * @param actualesIds
	 * @param nuevosIds
	 * @param idSeleccionado
	 * @param idAnterior
	 * @return
	 */
	public static List<DatosGuardar> validarListas(List<Integer> actualesIds, List<Integer> nuevosIds, int idSeleccionado, int idAnterior) {
		List<DatosGuardar> datos = new ArrayList<DatosGuardar>();
		if (actualesIds != null && nuevosIds != null) {
			if (nuevosIds.size() > 0) {
				if (actualesIds.size() > 0) {
					Collections.sort(actualesIds);
					Collections.sort(nuevosIds);
					if (!actualesIds.equals(nuevosIds)) {
						for (Integer idAct : actualesIds) {
							if (!nuevosIds.contains(idAct)) {
								datos.add(cargarInformacionObject(idAct, "DELETE"));
							}
						}

						for (Integer idNue : nuevosIds) {
							if (!actualesIds.contains(idNue)) {
								datos.add(cargarInformacionObject(idNue, "INSERT"));
							}
						}
					}
					if (idSeleccionado != 0) {
						validarDatosCargados(datos, idSeleccionado, idAnterior);
					}
				} else {
					for (Integer idNuevo : nuevosIds) {
						datos.add(cargarInformacionObject(idNuevo, "INSERT"));
					}
				}
			} else {
				if (actualesIds.size() > 0) {
					for (Integer idActual : actualesIds) {
						datos.add(cargarInformacionObject(idActual, "DELETE"));
					}
				}
			}
		}
		return datos;
	}

	/**
	 * <b>Descripcion:</b>Metodo para colocar la clase seleccionada y clase anterior al momento de modificar
	 * su relacion ,quitando la relacion.
	 * <b>Caso de Uso:</b>
	 *
	 * @param datos
	 * @param idSeleccionado
	 * @param idAnterior
	 */
	private static void validarDatosCargados(List<DatosGuardar> datos, int idSeleccionado, int idAnterior) {
		List<Integer> listIds = new ArrayList<Integer>();
		if (datos != null) {
			for (DatosGuardar datosGuardar : datos) {
				listIds.add(datosGuardar.getIdClase());
			}
			if (!listIds.contains(idSeleccionado)) {
				datos.add(cargarInformacionObject(idSeleccionado, "UPDATE"));
			}
			if (idAnterior != 0 && !listIds.contains(idAnterior)) {
				datos.add(cargarInformacionObject(idAnterior, "UPDATE"));
			}
		}
	}

	/**
	 * <b>Descripcion:</b>Metodo que retorna el objeto DatosGuardar con la linea con atributos idClase y accion
	 * <b>Caso de Uso:</b>
	 *
	 * @param id
	 * @param accion
	 * @return
	 */
	public static DatosGuardar cargarInformacionObject(int id, String accion) {
		DatosGuardar datosObj = new DatosGuardar();
		datosObj.setIdClase(id);
		datosObj.setAccion(accion);
		return datosObj;
	}

	/** Clase interna DatosGuardar
	 * <b>Informacion de la clase</b>
	 * <li>Nombre de la clase: DatosGuardar</li>
	 * <li>Funcionalidad: maneja la accion que se ejecuta al guardar la informacion</li>
	 * <li>Descripcion:</li> */
	public static class DatosGuardar {
		/**
		 * @Atributo accion tipo String representa el tipo de accion (DELETE, INSERT o UPDATE)
		 */
		private String accion;

		/**
		 * @Atributo idClase tipo int es el id del objeto seleccionado
		 */
		private int idClase;

		/**
		 * @return atributo getAccion
		 */
		public String getAccion() {
			return accion;
		}

		/**
		 * @param accion atributo the accion to set
		 */
		public void setAccion(String accion) {
			this.accion = accion;
		}

		/**
		 * @return atributo getIdClase
		 */
		public int getIdClase() {
			return idClase;
		}

		/**
		 * @param idClase atributo the idClase to set
		 */
		public void setIdClase(int idClase) {
			this.idClase = idClase;
		}
	}

	/**
	 * <b>Descripcion:</b> Metodo que obtiene el la etiqueta de acuerdo a su id, lo usan loas managers
	 * <b>Caso de Uso: </b>
	 *
	 * @param items List<SelectItem> datos obtenidos desde faces-config
	 * @param value Object id buscado
	 * @return Object valor etiqueta del registro
	 */
	public static Object getLabel(List<SelectItem> items, Object value) {
		if (items != null) {
			for (SelectItem selectItem : items) {
				String valueString = selectItem.getValue().toString();
				if (valueString != null && value != null) {
					if (valueString.equals(value.toString())) {
						return selectItem.getLabel();
					}
				}
			}
		}
		return null;
	}

	/**
	 * <b>Descripcion:</b> Funcion para validar la existencia de mensajes con id nulo para mensajes globales
	 * <b>Caso de Uso: </b>
	 *
	 * @return Boolean true o false si contiene mensajes globales
	 */
	public static boolean existeMensajeGlobal() {
		return FacesContext.getCurrentInstance().getMessageList(null).size() > 0;
	}

	/**
	 * <b>Descripcion:</b> Metodo para limpiar el mensaje que se muestra
	 * <b>Caso de Uso: </b>Requerido en la pagina inicio
	 *
	 * @return
	 */
	public String getLimpiarMensaje() {
		if (!conservarMsg) {
			mensajeBusqueda = "";
		}
		conservarMsg = false;
		return "";
	}

	/**
	 * <b>Descripcion:</b> Metodo que limpia el mensajeBusquedaPopUp el cual es usado en los pop up de busquedas
	 * <b>Caso de Uso: </b>
	 *
	 * @return String mensaje a retornar
	 */
	public String getLimpiarMensajePopUp() {
		mensajeBusquedaPopUp = "";
		return "";
	}

	/**
	 * <b>Descripcion:</b> retorna el ultimo dia de un mes
	 * <b>Caso de Uso: </b>
	 *
	 * @param anio
	 * @param mes
	 * @return
	 */
	@Deprecated
	public static Date ultimoDiaMes(Integer anio, Integer mes) {
		Calendar calFin = Calendar.getInstance();
		calFin.set(anio, mes, 1);
		calFin.set(anio, mes, calFin.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calFin.getTime();
	}

	/**
	 * <b>Descripcion:</b> devuelve el primer dia de un mes
	 * <b>Caso de Uso: </b>
	 *
	 * @param anio
	 * @param mes
	 * @return
	 */
	@Deprecated
	public static Date primerDiaMes(Integer anio, Integer mes) {
		Calendar calFin = Calendar.getInstance();
		calFin.set(anio, mes, 1);
		calFin.set(anio, mes, calFin.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calFin.getTime();
	}

	/**
	 * <b>Descripcion:</b> Metodo que dada la unidad de tiempo (segundo, minuto, hora, dia, semana, mes, anio) y su valor devuelve una fecha resultado tiempo despues
	 * <b>Caso de Uso: </b>
	 *
	 * @param fechaInicial
	 * @param valorSuma
	 * @param unidadValor
	 * @return
	 */
	@Deprecated
	public static Date getFechaLimite(Date fechaInicial, int valorSuma, String unidadValor) {
		Calendar fechaCalendario = Calendar.getInstance();
		fechaCalendario.setTime(fechaInicial);

		if (ConstantesErp.UNIDAD_TIEMPO_SEGUNDO.equals(unidadValor)) {
			fechaCalendario.add(Calendar.SECOND, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_MINUTO.equals(unidadValor)) {
			fechaCalendario.add(Calendar.MINUTE, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_HORA.equals(unidadValor)) {
			fechaCalendario.add(Calendar.HOUR, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_DIA.equals(unidadValor)) {
			fechaCalendario.add(Calendar.DAY_OF_MONTH, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_SEMANA.equals(unidadValor)) {
			fechaCalendario.add(Calendar.WEEK_OF_MONTH, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_MES.equals(unidadValor)) {
			fechaCalendario.add(Calendar.MONTH, valorSuma);
		} else if (ConstantesErp.UNIDAD_TIEMPO_ANYO.equals(unidadValor)) {
			fechaCalendario.add(Calendar.YEAR, valorSuma);
		}
		return fechaCalendario.getTime();
	}

	/**
	 * <b>Descripcion:</b> Metodo utilidad que quita los caracteres especiales ej: 'éñ'
	 * <b>Caso de Uso: </b>
	 *
	 * @param valCadena
	 * @return
	 */
	public static String quitarCaracteresEspeciales(String valCadena) {
		String normalized = Normalizer.normalize(valCadena, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\P{ASCII}+");
		normalized = pattern.matcher(normalized).replaceAll("");
		return normalized;
	}

	/**
	 * <b>Descripcion: </b>Metodo para parsear el string en un valor hexadecimal, y asi pasarlo al RGB
	 * <b>Caso de Uso: </b>
	 *
	 * @param hexstring
	 * @return
	 */
	public static Color parseStringtoColor(String hexstring) {
		Integer i = Integer.parseInt(hexstring.substring(1), 16);
		Color color = new Color(i);
		return color;
	}

	/**
	 * <b>Descripcion:</b> Metodo que verifica si un String es numerico
	 * <b>Caso de Uso: </b>
	 *
	 * @param cadena
	 * @return
	 */
	public static boolean isNumber(String cadena) {
		boolean isNumber = true;
		try {
			Integer.parseInt(cadena);
		} catch (NumberFormatException nfe) {
			isNumber = false;
		}
		return isNumber;
	}

	/**
	 * <b>Descripcion:</b> Metodo para realizar validacion de campo nulo o vacio para cadenas de caracteres String
	 * <b>Caso de Uso: </b>
	 *
	 * @param val
	 * @return
	 */
	public static boolean nullOrEmpty(String val) {
		if (val == null || "".equals(val)) {
			return true;
		}
		return false;
	}

	/**
	 * Funcion para recortar cadenas de caracteres
	 *
	 * @param cadena
	 * @param numCaracteres
	 * @return
	 */
	public static String cadenaCorta(String cadena, int numCaracteres) {
		if (cadena != null && !cadena.equals("")) {
			if (cadena.length() > numCaracteres) {
				cadena = cadena.substring(0, numCaracteres - 3) + "...";
			}
		}
		return cadena;
	}

	/**
	 * Metodo para verificar si la edad es mayor a la indicada en el atributo validarEdad del componente
	 *
	 * @param context
	 * @param toValidate
	 * @param value
	 */
	public void validarMayoriaEdad(FacesContext context, UIComponent toValidate, Object value) {
		ResourceBundle bundle = context.getApplication().getResourceBundle(context, "mensaje");
		String clientId = toValidate.getClientId(context);
		// Edad a Validar
		String valorEdad = (String) toValidate.getAttributes().get("validarEdad");
		int validarEdad = Integer.parseInt(valorEdad);
		Date dateValue = (Date) value;
		DateFormat fechaInputText = new SimpleDateFormat("MM/dd/yyyy");
		String convertido = fechaInputText.format(dateValue);
		Integer edad = ControladorFechas.calcularEdad(convertido);
		try {
			if (edad <= validarEdad) {
				String message = MessageFormat.format(bundle.getString("message_menor_anyos_actividad"), valorEdad);
				ControladorContexto.mensajeError(null, clientId, message);
			}
		} catch (Exception e) {
			ControladorContexto.mensajeError(e, null, null);
		}
	}
}
