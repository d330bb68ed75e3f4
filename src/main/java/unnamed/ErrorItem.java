/*
 * Turns an error key into display text by translating it through the shared static messageSource
 * and filling in the template. newFormat, false after construction, picks one of two template
 * styles. The old style substitutes |R|NN markers from replaces and turns {NN...} spans into
 * anchors from links. The new style turns {text|url} spans into anchors whose url may carry a ?d
 * index into indexes. Each style throws if it meets the other's markers, and without a message
 * source the bare key is returned.
 */
package unnamed;

import java.text.ParseException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorItem {
	public String key, title;
	public int[] indexes;
	public String[] replaces, links;
	public boolean newFormat;

	public static TranslatableBase messageSource;
	public ErrorItem(String key, String[] links) {
		this(key, links, null, null);
	}
	public ErrorItem(String key, String[] links, String[] replaces) {
		this(key, links, null, replaces);
	}
	public ErrorItem(String key, String[] links, String title, String[] replaces) {
		// Old-style markers carry two-digit indexes, so both arrays are capped; oversized arrays
		// are rejected before any field is set.
		if (links != null && links.length > 99)
			throw new RuntimeException("A mensagem de erro não pode ter mais do que 99 links.");
		if (replaces != null && replaces.length > 99)
			throw new RuntimeException("A mensagem de erro não pode ter mais do que 99 replaces.");
		this.key = key;
		this.links = links;
		this.replaces = replaces;
		this.title = title;
		newFormat = false;
	}
	public static void setMessageSource(TranslatableBase mSource) {
		messageSource = mSource;
	}
	public String getMessage() {
		String errorCode = "";
		if (messageSource == null) {
			System.err.println("Chamada ao validate sem a devida inicialização dos parametros da aplicação.\n" +
					"Continuando sem as devidas mensagens de erro...");
			return key;
		}
		String show = messageSource.translate("showErrorCode");
		// When the translated showErrorCode setting is yes in any letter case, the key is
		// prefixed, e.g. key E12 gives "E12 : ...".
		if (show != null && show.equalsIgnoreCase("yes"))
			errorCode = key + " : ";
		if (newFormat) {
			return errorCode + formatLinks();
		} else {
			return errorCode + buildOldMessage();
		}
	}
	private String formatLinks() {
		String original = messageSource.translate(key);
		Matcher anyIndex = Pattern.compile("\\{\\d\\d[^\\}]+\\}").matcher(original);
		if (anyIndex.find()) {
			throw new RuntimeException("Wrong pattern in error " + key + " message: old pattern being used with the new error handler.");
		}
		String stripped = StringUtils.stripAccents(original, true);
		String result = stripped;
		// iterates over the {text|url} links found in the message
		for (Iterator it = new Iterator() {
			private String text;
			private Pattern pat;
			private Matcher matcher;
			private boolean has;
			{
				text = stripped;
				// A link is a brace, text without '|', a '|', a url without '|' or '}', then a
				// closing brace.
				pat = Pattern.compile("\\{[^\\|]+\\|[^\\|\\}]+\\}");
				reset();
			}
			private void reset() {
				matcher = pat.matcher(text);
				has = false;
			}
			public boolean hasNext() {
				// Each call consumes a match, so the loop must call hasNext exactly once before
				// each next, or links are skipped.
				has = matcher.find();
				return has;
			}
			public String next() {
				if (has || matcher.find()) {
					has = false;
					return matcher.group();
				} else {
					return null;
				}
			}
		}; it.hasNext(); ){
			String link = (String)it.next();
			result = StringUtils.replace(result, link, buildLink(link));
		}
		return result;
	}
	private String buildLink(String link) {
		String[] fields = link.split("\\|");
		String text = StringUtils.remove(fields[0], "{");
		String url = StringUtils.remove(fields[1], "}");

		if (url.indexOf('?') != -1) {
			// Only the first '?' plus one digit is replaced, by indexes at that position, so
			// indexes must be set beforehand. For example, {aqui|form?1} with indexes {5, 7}
			// becomes <a href="form7">aqui</a>.
			url = url.replaceFirst("\\?\\d", indexToString(Integer.parseInt(url.substring(url.indexOf('?')+1, url.indexOf('?')+2))));
		}
		TextBuffer buffer = new TextBuffer();
		buffer.append("<a href=\"");
		buffer.append(url);
		buffer.append("\">");
		buffer.append(text);
		buffer.append("</a>");
		return buffer.toString();
	}
	private String indexToString(int index) {
		return Integer.toString(indexes[index]);
	}
	private String buildOldMessage() {
		String original = messageSource.translate(key);
		Matcher anyIndex = Pattern.compile("\\{[^\\|]+\\|[^\\|\\}]+\\}").matcher(original);
		if (anyIndex.find()) {
			throw new RuntimeException("Wrong pattern in error " + key + " message: new pattern being used with the old error handler.");
		}
		String message = StringUtils.stripAccents(original, true);

		// With replaces null, any |R| markers are left in the text as they are.
		if (replaces != null) {
			int ridx;
			// Each |R|NN marker is replaced by replaces[NN]; e.g. "Valor |R|00 invalido" with
			// replaces {"X"} gives "Valor X invalido". An index past the array or non-digit
			// characters raise a RuntimeException wrapping a ParseException at the marker
			// position.
			while ((ridx = message.indexOf("|R|")) != -1) {
				try {
					int indice = Integer.parseInt(message.substring(ridx + "|R|".length(), ridx + "|R|".length() + 2));
					if (indice < replaces.length) {
						message = StringUtils.replaceFirst(message, message.substring(ridx, ridx + "|R|".length() + 2), replaces[indice]);
					} else {
						throw new RuntimeException(
								new ParseException("Falta de parametros para substituir os replaces \n\t\t" + message, ridx));
					}
				} catch (NumberFormatException e) {
					throw new RuntimeException(new ParseException("Mensagem no formato errado\n\t\t" + message, ridx));
				}
			}
		}
		if (links != null) {
			// All closing braces become </a> first, then each {NN opener becomes an anchor to
			// links[NN]; e.g. "{01ver}" with links {"a", "b"} gives <a href="b">ver</a>.
			String html = StringUtils.replace(message, "}", "</a>");
			int oidx;
			while ((oidx = html.indexOf("{")) != -1) {
				try {
					int indice = Integer.parseInt(html.substring(oidx + "{".length(), oidx + "{".length() + 2));
					if (indice < links.length) {
						html = StringUtils.replaceFirst(html, html.substring(oidx, oidx + "{".length() + 2),
								"<a href=\"" + links[indice] + "\">");
					} else {
						throw new RuntimeException(new ParseException("Falta de parametros para substituir links \n\t\t" + html, oidx));
					}
				} catch (NumberFormatException e) {
					throw new RuntimeException(new ParseException("Mensagem no formato errado\n\t\t" + html, oidx));
				}
			}
			message = html;
		}
		return message;
	}
}
