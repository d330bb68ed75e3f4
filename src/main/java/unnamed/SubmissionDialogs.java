/*
 * Builds the confirm dialogs shown after a server-side submission check, one listing errors and
 * one listing warnings. Each list becomes an HTML body with one heading per message and is shown
 * with the help stylesheet.
 */
package unnamed;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

/**
 * Declaração Recapitulativa
 */
public class SubmissionDialogs {
	
	public static ConfirmDialog createErrorDialog(Frame parent, List errors) {
		// Unlike the warning dialog, this one passes an explicit size of 650 by 350.
		return new ConfirmDialog(
				parent,
				1,
				"Submissão Falhou",
				"Existem erros na declaração",
				null,
				"Por favor, corrija os erros e tente de novo.",
				buildHtmlMessage(errors),
				"/v2010/DeclRecapitulativa/ajuda/ajudaPF.css",
				"Lista de erros detectados no servidor",
				650, 350);
	}
	public static ConfirmDialog createWarningDialog(Frame parent, List warnings) {
		return new ConfirmDialog(
				parent,
				2,
				"Submissão da Declaração Recapitulativa",
				"Existem avisos na declaração",
				null,
				"Tem a certeza que deseja continuar com a submissão?",
				buildHtmlMessage(warnings),
				"/v2010/DeclRecapitulativa/ajuda/ajudaPF.css",
				"Lista de avisos detectados no servidor");
	}
	private static String buildHtmlMessage(List errors) {
		// A null or empty list gives an empty string rather than an empty HTML page.
		if (errors == null  ||  errors.isEmpty()) {
			return "";
		}
		StringBuffer buffer = new StringBuffer("<html><body>");
		for (Iterator i = errors.iterator(); i.hasNext();) {
			// Each entry is cast to String, so the list must hold only strings. The text is
			// inserted as it stands, with no HTML escaping.
			buffer.append("<h2>")
				.append((String) i.next())
				.append("</h2>");
		}
		buffer.append("</body></html>");
		return buffer.toString();
	}
} // end of class SubmissionDialogs
