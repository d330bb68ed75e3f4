/*
 * Holds generated text either as a finished string or as an input stream. getContent turns a
 * stream into a string the first time it is asked for, then caches that string in text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Declaração Recapitulativa
 * 
 * models the source of textual generated content, which may be streamed or already finished and available to be read.
 */
public class ContentSource {

	private int code;
	private String text;
	private InputStream stream;
	private Map headers;
	private List messages;
	public ContentSource(int code, String text, List messages, Map headers) {
		this.code = code;
		this.text = text;
		this.stream = null;
		this.messages = messages;
		this.headers = headers;
	}
	public ContentSource(int code, InputStream stream, List messages, Map headers) {
		this.code = code;
		this.text = null;
		this.stream = stream;
		this.messages = messages;
		this.headers = headers;
	}
	
	public String getContent() {
        if (text == null) {
            // Only the first call reads the stream. Later calls return the cached string and do
            // not touch the stream again.
            text = readStream(stream);
        }
		return text;
	}

	public boolean isStream() {
		// Stays true after the content has been read, because stream is never cleared, so toString
		// keeps returning "(stream)".
		return stream != null;
	}
	
	public String toString() {
		if (!isStream()) {
			return text;
		}
		return "(stream)";
	}
	
	public String readStream(InputStream stream)
	{
	    BufferedReader rd = new BufferedReader(new InputStreamReader(stream));
	    String receivedLine;
	    StringBuffer content = new StringBuffer();
	
	    try
	    {
	        while( (receivedLine = rd.readLine()) != null ) {
	            // Every line gets a "\n", so "\r\n" endings become "\n" and the result always ends
	            // with a newline. For example, "a\r\nb" gives "a\nb\n".
	            content.append(receivedLine + "\n");
	        }
	    }
	    catch( IOException e ) {
            // On a read failure the stack trace is printed and the lines read so far are returned.
            e.printStackTrace();
	    }
	    finally
	    {
	        try { rd.close(); }
	        catch(IOException e) {
                e.printStackTrace();
	        }
	    }
	
	    return content.toString();
	}
} // end of class ContentSource
