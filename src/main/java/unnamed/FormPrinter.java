/*
 * Builds an HTML print page for the Rosto form held in an entry store. buildPrintPage wraps the
 * body in a full document whose body calls the browser's print() on load, under a heading saying
 * the listing is not a proof document. buildBody adds its own copy of the style rules and a hidden
 * Rosto marker, then hands the table rendering to HtmlRenderer. The header flag given at
 * construction goes straight to that renderer.
 */
package unnamed;

/**
 * Este objecto cria a pagina de impressão
 */
public class FormPrinter
{
	private EntryStore formStore;
	/**
	 * Passed to HtmlRenderer on every buildBody call.
	 */
	private boolean withHeader;

	public FormPrinter(EntryStore store, boolean withHeader)
	{
		this.formStore = store;
		this.withHeader = withHeader;
	}

	/**
	 * Builds the full HTML page, which calls print() when loaded
	 */
	public String buildPrintPage() throws Exception
	{
		StringBuffer cont = new StringBuffer();

		cont.append("<html>");
		cont.append("<head>");
		// The declared charset is iso-8859-1; the heading below writes its accented character raw,
		// while the title uses HTML entities.
		cont.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
		cont.append("<title>Imprima usando a fun&ccedil;&atilde;o do browser</title>");
		cont.append("<style type=\"text/css\">");
		cont.append("<!--");
		cont.append("TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}");
		cont.append("INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}");
		cont.append("TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }");
		cont.append("TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }");
		cont.append("TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }");
		cont.append("TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }");
		cont.append("-->");
		cont.append("</style>");

		cont.append("</head>");
		// The onload handler opens the browser's print dialog as soon as the page loads.
		cont.append("<body onload=\"print()\"><br>");
		cont.append("<H2 align=center>Esta Listagem não serve como Comprovativo</H2>");
		cont.append("<br>");
		// buildBody repeats the same style block, so the full page carries the rules twice and the
		// body stays styled when it is used without this wrapper.
		cont.append(buildBody());
		cont.append("</body>");
		cont.append("</html>");

		return cont.toString();
	}

	public String buildBody() throws Exception
	{
		// A new TextPadder is made on each call and passed only to the renderer.
		TextPadder fmt = new TextPadder();
		StringBuffer cont = new StringBuffer();

		cont.append("<style type=\"text/css\">");
		cont.append("<!--");
		cont.append("TD.NRM { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}");
		cont.append("INPUT { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;}");
		cont.append("TH.HDR { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;background-color: #DDDDDD;border: solid 1px #DDDDDD; }");
		cont.append("TD.DSC { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: blue;background-color: #EEEEEE;border-left: solid 1px #EEEEEE;border-bottom: solid 1px #EEEEEE; }");
		cont.append("TD.IL { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;color: white;width: 8pt;background-color: black;text-align: center;vertical-align: center;border-top: solid 1px #000000;border-left: solid 1px #000000; }");
		cont.append("TD.F { font-size: 8pt;font-family: Arial, Helvetica, sans-serif;border-top: solid 1px #000000;border-left: solid 1px #000000; }");
		cont.append("-->");
		cont.append("</style>");

		// The hidden input named Rosto with value 1 goes out before the rendered form.
		cont.append("<input type=hidden name=Rosto value=1>");
		// The Rosto entry is looked up by FormTypes.ROSTO_TYPE and cast to FormModel; the
		// arguments 0 and "1" are passed to HtmlRenderer unchanged.
		cont.append(HtmlRenderer.render((FormModel) this.formStore.resolve(FormTypes.ROSTO_TYPE), fmt, this.withHeader, 0, "1"));

		return (cont.toString());
	}
}
