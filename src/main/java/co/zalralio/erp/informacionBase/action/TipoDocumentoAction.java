/*
 * Backs the screens for listing, creating, editing and changing the validity of document types in
 * a request-scoped JSF bean that delegates persistence to TipoDocumentoDao. A listing first asks
 * the DAO for a count, hands it to the paginator, then fetches one page filtered by the validity
 * choice and a name fragment, and posts a search message through ValidacionesAction. Saving and
 * validity changes update the entity in the shared tipoDocumento field and then rerun the listing,
 * so the user always lands back on the management view. The name validator must run while
 * tipoDocumento is set, because it reads its id to tell a new record from an edit.
 */
package co.zalralio.erp.informacionBase.action;

import co.zalralio.erp.informacionBase.dao.TipoDocumentoDao;
import co.zalralio.erp.informacionBase.entities.TipoDocumento;
import co.zalralio.erp.utils.ControladorContexto;
import co.zalralio.erp.utils.EncodeFilter;
import co.zalralio.erp.utils.Paginador;
import co.zalralio.erp.utils.ValidacionesAction;
import co.zalralio.security.action.IdentityAction;

import java.io.Serializable;
import java.text.MessageFormat;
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
import javax.inject.Inject;

import org.apache.commons.lang3.text.WordUtils;

@ManagedBean
@RequestScoped
public class TipoDocumentoAction implements Serializable
{
	/**
	 * Current page of results, replaced on every call to consultarTiposDocumento; the DAO result
	 * is stored as returned, so it may be null or empty.
	 */
	private List<TipoDocumento> listaTiposDocumento;
	/**
	 * Record being created or edited; nuevoTipoDocumento, editarTipoDocumento or setTipoDocumento
	 * must fill it before saving, changing validity or validating a name.
	 */
	private TipoDocumento tipoDocumento;
	private Paginador paginador = new Paginador();
	/**
	 * Validity filter: "no" selects records with an end date, and any other value, including this
	 * default, selects those without one.
	 */
	private String vigencia = "si";
	/**
	 * Name fragment for the search; empty means no name criterion in the result messages.
	 */
	private String nombreBuscar = "";
	/**
	 * Bundle key, including its bundle prefix, for the breadcrumb text, chosen by whether a record
	 * is being registered or modified.
	 */
	private String mensajeMiga;

	@Inject
	private IdentityAction identity;

	@EJB
	private TipoDocumentoDao tipoDocumentoDao;

	public List<TipoDocumento> getListaTiposDocumento()
	{
		return listaTiposDocumento;
	}

	public void setListaTiposDocumento(List<TipoDocumento> listaTiposDocumento)
	{
		this.listaTiposDocumento = listaTiposDocumento;
	}

	public TipoDocumento getTipoDocumento()
	{
		return tipoDocumento;
	}

	/**
	 * Returns the registration outcome as well, so the setter can also serve as a navigation
	 * action that opens the form for the given record.
	 */
	public String setTipoDocumento(TipoDocumento tipoDocumento)
	{
		this.tipoDocumento = tipoDocumento;
		return "regTipoDocumento";
	}

	public String getVigencia()
	{
		return vigencia;
	}

	public void setVigencia(String vigencia)
	{
		this.vigencia = vigencia;
	}

	public String getNombreBuscar()
	{
		return nombreBuscar;
	}

	public void setNombreBuscar(String nombreBuscar)
	{
		this.nombreBuscar = nombreBuscar;
	}

	public String getMensajeMiga()
	{
		return mensajeMiga;
	}

	public void setMensajeMiga(String mensajeMiga)
	{
		this.mensajeMiga = mensajeMiga;
	}

	public Paginador getPaginador()
	{
		return paginador;
	}

	public void setPaginador(Paginador paginador)
	{
		this.paginador = paginador;
	}

	public String nuevoTipoDocumento()
	{
		tipoDocumento = new TipoDocumento();
		mensajeMiga = "mensajeInformacionBase.tipo_documento_label_registrar";
		return "regTipoDocumento";
	}

	public String editarTipoDocumento(TipoDocumento tipoDocumento)
	{
		this.tipoDocumento = tipoDocumento;
		mensajeMiga = "mensajeInformacionBase.tipo_documento_label_modificar";
		return "regTipoDocumento";
	}

	public String inicializarBusqueda()
	{
		// Clearing the name criterion before querying makes the list show every record matching
		// the current validity filter.
		nombreBuscar = "";
		return consultarTiposDocumento();
	}

	public String consultarTiposDocumento()
	{
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		ResourceBundle bundleInfo = ControladorContexto.getBundle("mensajeInformacionBase");
		String mensajeBusqueda = "";

		ValidacionesAction validaciones = ControladorContexto.getContextBean(ValidacionesAction.class);

		try
		{
			// "si" lists current records, "no" lists those whose validity has ended
			String condicionVigencia = "IS NULL";
			
			if ("no".equals(vigencia))
			{
				condicionVigencia = "IS NOT NULL";
			}
			
			// The count uses the same condition and name as the page query, so the paginator's
			// total matches the rows that can be paged.
			Long cantidadTiposDocumento = tipoDocumentoDao.cantidadTiposDocumento(condicionVigencia, nombreBuscar);
			
			if (cantidadTiposDocumento != null)
			{
				// The total is given to the paginator before its start and range are read for the
				// page query; with a null count the previous paging values are reused.
				paginador.paginar(cantidadTiposDocumento);
			}

			listaTiposDocumento = tipoDocumentoDao.consultarTiposDocumento(paginador.getInicio(), paginador.getRango(), condicionVigencia, nombreBuscar);
			
			// Four cases: rows found with a name gives the "records exist for criterion" text;
			// rows found with no name leaves the text empty; no rows and no name posts a global
			// "no records" notice; no rows with a name gives the "no records for criterion" text.
			if ((listaTiposDocumento != null && listaTiposDocumento.size() > 0) || (nombreBuscar == null || "".equals(nombreBuscar)))
			{
				if (listaTiposDocumento != null && listaTiposDocumento.size() > 0)
				{
					if (nombreBuscar != null && !"".equals(nombreBuscar))
					{
						// The name is wrapped in double quotes after the name label, e.g.
						// criterion abc gives: label, colon, "abc".
						mensajeBusqueda = MessageFormat.format(bundle.getString("message_existen_registros_criterio_busqueda"), bundleInfo.getString("tipo_documento_label_s"), bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
					}
				} 
				else
				{
					ControladorContexto.mensajeInformacion(null, bundle.getString("message_no_existen_registros"));
				}
			}
			else
			{
				mensajeBusqueda = MessageFormat.format(bundle.getString("message_no_existen_registros_criterio_busqueda"), bundle.getString("label_nombre") + ": " + '"' + nombreBuscar + '"');
			}
			
			// Always set, even when empty, so an earlier search message does not linger.
			validaciones.setMensajeBusqueda(mensajeBusqueda);
		}
		catch (Exception e)
		{
			// Any failure is reported as a page message, and the management view is still
			// returned.
			ControladorContexto.mensajeError(e);
		}

		return "gesTipoDocumento";
	}

	public String guardarTipoDocumento()
	{
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");

		try
		{
			// Stored names are fully capitalized, e.g. "cÉDULA de extranjería" becomes "Cédula De
			// Extranjería"; the validator applies the same change so duplicate checks compare the
			// stored form.
			tipoDocumento.setNombre(WordUtils.capitalizeFully(tipoDocumento.getNombre()));
			tipoDocumento.setUserName(identity.getUserName());
			
			// A nonzero id marks a record already persisted, so it is edited; id 0 means a new
			// record that also gets its creation date.
			if (tipoDocumento.getId() != 0)
			{
				tipoDocumentoDao.editarTipoDocumento(tipoDocumento);
				ControladorContexto.mensajeInformacion(null, bundle.getString("message_registro_modificar"));
			}
			else
			{
				tipoDocumento.setFechaCreacion(new Date());
				tipoDocumentoDao.guardarTipoDocumento(tipoDocumento);
				ControladorContexto.mensajeInformacion(null, bundle.getString("message_registro_guardar"));
			}
		}
		catch (Exception e)
		{
			ControladorContexto.mensajeError(e);
		}
		
		// Returns through inicializarBusqueda even after a failure, so the list is reloaded with
		// the name criterion cleared.
		return inicializarBusqueda();
	}

	/**
	 * True ends the record's validity by stamping today as its end date; false restores it by
	 * clearing the end date.
	 */
	public String vigenciaTiposDocumento(boolean vigente)
	{
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");

		StringBuilder regVigentesUsados = new StringBuilder();
		StringBuilder regExito = new StringBuilder();

		String mensajeCambioVigencia = "message_inicio_vigencia_satisfactorio";

		try
		{
			if (vigente)
			{
				mensajeCambioVigencia = "message_fin_vigencia_satisfactorio";

				tipoDocumento.setFechaFinVigencia(new Date());
				tipoDocumento.setUserName(identity.getUserName());
				tipoDocumentoDao.editarTipoDocumento(tipoDocumento);
				// The saved name feeds the success message.
				regExito.append(tipoDocumento.getNombre());
			}
			else
			{
				tipoDocumento.setFechaFinVigencia(null);
				tipoDocumento.setUserName(identity.getUserName());
				tipoDocumentoDao.editarTipoDocumento(tipoDocumento);
				regExito.append(tipoDocumento.getNombre());
			}

			if (regVigentesUsados.length() > 0)
			{
				ControladorContexto.mensajeError(bundle.getString("message_registro_vigencia_con_relaciones") + ": " + regVigentesUsados);
			}
			
			if (regExito.length() > 0)
			{
				ControladorContexto.mensajeInformacion(null, bundle.getString(mensajeCambioVigencia) + ": " + regExito);
			}
		}
		catch (Exception e)
		{
			ControladorContexto.mensajeError(e);
		}

		// Reruns the listing with the unchanged filter, so a record whose validity just changed
		// drops out of the current view.
		return consultarTiposDocumento();
	}
	
	/**
	 * JSF validator for the name field: it rejects a name already used by another record and a
	 * name that fails the character check, marking the input invalid in either case.
	 */
	public void validarNombreXSS(FacesContext contexto, UIComponent toValidate, Object value)
	{
		ResourceBundle bundle = ControladorContexto.getBundle("mensaje");
		String nombre = (String) value;
		String clientId = toValidate.getClientId(contexto);
		
		try
		{
			// Reading the id here requires tipoDocumento to be set; if it is null the exception is
			// caught below and the input is marked invalid.
			short id = tipoDocumento.getId();
			String nombreCapitalize = WordUtils.capitalizeFully(nombre);
			
			TipoDocumento tipoDocumentoAux;
			
			// When editing, the record itself is excluded from the duplicate check
			if(id != 0)
			{
				tipoDocumentoAux = tipoDocumentoDao.nombreExisteActualizar(nombreCapitalize, id);
			} 
			else 
			{
				tipoDocumentoAux = tipoDocumentoDao.nombreExiste(nombreCapitalize);
			}
			
			if(tipoDocumentoAux != null)
			{
				// A duplicate whose validity has ended gets its own message, separate from a
				// duplicate that is still active.
				if (tipoDocumentoAux.getFechaFinVigencia() != null)
				{
					contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_ya_existe_sin_vigencia"), null));
					((UIInput) toValidate).setValid(false);
				} 
				else
				{
					contexto.addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, bundle.getString("message_ya_existe_verifique"), null));
					((UIInput) toValidate).setValid(false);
				}
			}
			
			// Runs even after a duplicate was found, so both problems can be flagged in one pass.
			if(!EncodeFilter.validarXSS(nombre, clientId, "locate.regex.letras.numeros"))
			{
				((UIInput) toValidate).setValid(false);
			}
		}
		catch (Exception e)
		{
			ControladorContexto.mensajeError(e);
			((UIInput) toValidate).setValid(false);
		}
	}
}
