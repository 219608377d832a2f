package co.zalralio.erp.utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.owasp.esapi.codecs.Codec;
import org.owasp.esapi.codecs.HTMLEntityCodec;
import org.owasp.esapi.codecs.JavaScriptCodec;
import org.owasp.esapi.codecs.PercentCodec;
import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;

/**
 * Filtro creado especificamente para realizar el XSS de las paginas que se creen desde el sistema.
 * <p>
 * Utiliza AntiSamy para validar que no se inyecte javascript en las paginas.
 * 
 */
@ManagedBean
@RequestScoped
public class EncodeFilter implements Filter, Serializable {

	@Override
	public void init(FilterConfig config) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		chain.doFilter(request, response);
	}

	/**
	 * Metodo para validar con las politica definida de AntiSamy para validar el
	 * XSS del usuario al ingresar informacion.
	 * 
	 * @param dirtyInput
	 *            llega informacion
	 * @param idInput
	 *            parametro para enviar a la terminal el mensaje, codigo del
	 *            componente donde se encuentra en la pagina.
	 * @param nameRegEx
	 *            nombre de la propiedad que contiene la expresion regular
	 *            con la que se valida la informacion.
	 * @return false si alguna validacion es false
	 * @throws Exception
	 */
	public static boolean validarXSS(String dirtyInput, String idInput, String nameRegEx) throws Exception {
		boolean blnValidate = true;
		// valida el filtro inyeccion.
		if (dirtyInput != null) {
			// Instancia de la politica definida de AntiSamy
			Policy policy = Policy.getInstance(ConstantesErp.POLICY_FILE_LOCATION);
			// instancia de la clase de AntiSamy
			AntiSamy as = new AntiSamy();
			// se canonicaliza el parametro para eliminar mascaras utilizadas para
			// ataques XSS
			String canonicalize = canonicalize(dirtyInput);
			// limpia el nuevo html anteriormente canonicalizado
			CleanResults cr = as.scan(canonicalize, policy, AntiSamy.SAX);
			// se genera un validador para recibir los errores definidos en la
			// validacion.
			if (cr.getErrorMessages() != null && cr.getNumberOfErrors() > 0) {
				for (int i = 0; i < cr.getNumberOfErrors(); i++) {
					// Mensaje generado para recibir en la terminal
					ControladorContexto.error(false, idInput, cr.getErrorMessages().get(i));
				}
				blnValidate = false;
			} else {
				// valida los caracteres 
				blnValidate = validarCaracteres(dirtyInput, idInput, nameRegEx);
			}
		}
		return blnValidate;
	}

	/**
	 * Metodo para evaluar las variables del modelo con expresiones regulares,
	 * esto permite que en lugar de validar todas las letras, o validar por
	 * codigo ascii, exastencia de caracteres. Las regex ofrecen una forma mas
	 * sencilla de validar los dato.
	 * <p>
	 * Por medio de las regex se permite evalular caracteres alfanumericos,
	 * permitidos, proibidos o en exclusividad, tambien se puede validar si la
	 * variables cuenta con un numero minimo o un numero maximo de caracteres o
	 * de letras, las expresiones regulares pueden retornar libremente el dato,
	 * si este esta OK o denegar la peticion si no se cumple lo que especifican.
	 * 
	 * @param dirtyInput
	 *            llega informacion
	 * @param idInput
	 *            parametro para enviar a la terminal el mensaje, codigo del
	 *            componente donde se encuentra en la pagina.
	 * @param nameRegEx
	 *            nombre de la propiedad que contiene la expresion regular
	 *            con la que se valida la informacion.
	 * @return false si alguna validacion es false
	 */
	public static boolean validarCaracteres(String dirtyInput, String idInput, String nameRegEx) {
		boolean blnValidInputCaracteres = true;
		// valida los objetos que se encuentras vacios.
		if (dirtyInput != null && idInput != null && nameRegEx != null) {
			// obtiene de PropertiesManagerUtils la regEx para
			// formar la expresion regular
			String property = PropertiesManagerUtils.getProperty(nameRegEx);
			// separa la regex del mensaje opcional
			String[] regExMsg = property.split("<-@@@->");
			// guarda la regexPrincipal que debe estar en la posicion 0
			String regExVar = regExMsg[0];
			// valida la regEx del caracteres a validar
			if (regExVar != null) {
				// Compila el regular expression
				Pattern p = Pattern.compile(regExVar);
				// Comparar con el input recibido, si no cumple se genera
				// un mensaje de error
				if (!p.matcher(dirtyInput).matches()) {
					// bundle para obtener las etiquetas definidas para el
					// proyecto.
					ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
					// Mensaje generado para recibir en la terminal
					// se verifica si viene dos mensajes existe una posicion mas
					if (regExMsg.length == 2 && regExMsg[1] != null)
						ControladorContexto.error(false, idInput, bundle.getString(regExMsg[1]));
					else
						ControladorContexto.error(false, idInput, bundle.getString("message_juego_caracter_no_valida"));
					blnValidInputCaracteres = false;
				}
			}
		}
		return blnValidInputCaracteres;
	}

	/**
	 * Metodo para canonicalizar el parametro, esto permite que se limpie todo
	 * espacio, jighining con la mascara para realizar los cambio de exploraror
	 * al codigo ascii. se parametriza ya que se pueden utilizar diferentes
	 * metodos de canonicalizacion, este nos permite mantener un consistente
	 * procedimiento para excribir codigos.
	 * 
	 * @param dirtyInput
	 *            parametro inicial en el cual se desea validar el ataque XSS
	 * @return String parametro canonicalizado.
	 */
	public static String canonicalize(String dirtyInput) {
		if (dirtyInput == null) {
			return null;
		} else {
			String working = dirtyInput;
			boolean clean = false;
			while (!clean) {
				clean = true;
				// lista de los codecs que se require en la canonicalizacion.
				List<Codec> codecs = new ArrayList<Codec>();
				HTMLEntityCodec htmlCodec = new HTMLEntityCodec();
				PercentCodec percentCodec = new PercentCodec();
				JavaScriptCodec javaScriptCodec = new JavaScriptCodec();
				// se agregan los codecs a la lista
				codecs.add(htmlCodec);
				codecs.add(percentCodec);
				codecs.add(javaScriptCodec);
				for (Iterator<Codec> i = codecs.iterator(); i.hasNext();) {
					Codec codec = i.next();
					String old = working;
					working = codec.decode(working);
					if (!old.equals(working)) {
						// si el contenido nuevo es desigual a la inicial no se
						// logra estabilidad
						clean = false;
					}
				}
			}
			// retorna la nueva version canonicalizada
			return working;
		}
	}

	/**
	 * Metodo base para validar los componentes con un prerender de unoson los
	 * componentes para validar los atributos, parametros en tiempo de ejecucion
	 * de componentes de la terminal.
	 * 
	 * @param context
	 *            fases del componente
	 * @param toValidate
	 *            componente a validar
	 * @param value
	 *            valor recibido del componente.
	 */
	public static void validarScripting(FacesContext context, UIComponent toValidate, Object value) {

		String dirtyInput = (String) value;
		// Valor del compoenente en el jsf
		String idInput = toValidate.getClientId();
		String nameRegEx = (String) toValidate.getAttributes().get("nameRegEx");
		try {
			// Si el input no fue valido se setea al componente de entrada como
			// invalido
			if (!validarXSS(dirtyInput, idInput, nameRegEx))
				((UIInput) toValidate).setValid(false);

		} catch (Exception e) {
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}

	/**
	 * Obtiene la llave del mapa cuyo valor, como texto, es igual al valor
	 * recibido.
	 * 
	 * @param hm
	 *            mapa de datos
	 * @param value
	 *            valor que se busca en el mapa.
	 * @return la llave encontrada o null si ninguna coincide
	 */
	public static Object getKey(Map<?, ?> hm, Object value) {
		for (Object o : hm.keySet())
			if (hm.get(o) != null && value != null) {
				Object x = hm.get(o).toString();
				if (x.equals(value.toString()))
					return o;
			}
		return null;
	}

	@Override
	public void destroy() {
	}
}
