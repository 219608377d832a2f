package co.zalralio.pruebas;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ExpressionFactory;
import javax.el.StandardELContext;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * FacesContext de prueba (Mockito): los bundles del proyecto en espanyol, una fabrica EL real y
 * los mensajes agregados en una lista.
 */
public abstract class ContextoFaces extends FacesContext {

	/**
	 * Crea el contexto y lo deja como el actual.
	 * 
	 * @param mensajes lista donde quedan los mensajes agregados con addMessage
	 * @return el contexto
	 */
	public static FacesContext crear(List<FacesMessage> mensajes) {
		FacesContext contexto = mock(FacesContext.class);
		Application aplicacion = mock(Application.class);
		ExpressionFactory fabrica = ExpressionFactory.newInstance();
		when(contexto.getApplication()).thenReturn(aplicacion);
		when(contexto.getExternalContext()).thenReturn(mock(ExternalContext.class));
		when(contexto.getELContext()).thenReturn(new StandardELContext(fabrica));
		when(aplicacion.getExpressionFactory()).thenReturn(fabrica);
		when(aplicacion.getResourceBundle(any(), anyString()))
				.thenAnswer(i -> ResourceBundle.getBundle(i.getArgument(1), new Locale("es")));
		doAnswer(i -> mensajes.add(i.getArgument(1))).when(contexto).addMessage(any(), any());
		when(contexto.getMessageList(any())).thenAnswer(i -> new ArrayList<>(mensajes));
		setCurrentInstance(contexto);
		return contexto;
	}

	/**
	 * Quita el contexto actual.
	 */
	public static void liberar() {
		setCurrentInstance(null);
	}
}
