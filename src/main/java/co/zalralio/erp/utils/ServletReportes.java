package co.zalralio.erp.utils;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet que muestra el reporte PDF que {@link ControladorReportes} deja en el atributo
 * <code>bytes</code> de la sesion antes de redireccionar a <code>/Reportes</code>.
 * 
 */
@WebServlet("/Reportes")
public class ServletReportes extends HttpServlet {

	/**
	 * Escribe en la respuesta, como application/pdf, los bytes del reporte guardados en la sesion.
	 * Si no hay sesion o no tiene reporte responde 404.
	 * 
	 * @param request peticion del navegador
	 * @param response respuesta donde se escribe el pdf
	 * @throws IOException si no se puede escribir la respuesta
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// sesion actual, sin crear una nueva.
		HttpSession sesion = request.getSession(false);
		// bytes del reporte que dejo ControladorReportes.
		Object bytes = (sesion != null ? sesion.getAttribute("bytes") : null);
		if (!(bytes instanceof byte[])) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		byte[] reporte = (byte[]) bytes;
		response.setContentType("application/pdf");
		response.setContentLength(reporte.length);
		response.getOutputStream().write(reporte);
	}
}
