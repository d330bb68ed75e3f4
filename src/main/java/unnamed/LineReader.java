package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * BufferedReader que lê um número exato de caracteres.
 */
public class LineReader extends BufferedReader {
	public StringBuffer textBuffer;
	public char[] buffer;	
	public int chunkSize = 256;
	
	/**
	 * @see java.io.BufferedReader
	 */
	public LineReader(String message) {
		this(new StringReader(message));
	}
	public LineReader(Reader in) {
		super(in);
		// The buffer length is fixed here from chunkSize, so chunkSize must not be raised above it
		// afterwards.
		buffer = new char[chunkSize];
		textBuffer = new StringBuffer();
	}
	/**
	 * Reads exactly the given number of characters, in chunks of at most
	 * chunkSize characters.
	 * 
	 * @param chars the number of chars to read.
	 * @return String the chars read.
	 * @throws IOException This exception is thrown when the end of stream
	 * is reached before all the chars were read.
	 */
	public String readChars(int chars) throws IOException {
		if(chars == 0)
			return "";
		// textBuffer is reused across calls. Each call returns a new String built from it.
		textBuffer.setLength(0);
		// Larger requests are split into chunk-sized calls; for example, 600 chars are read as 256
		// + 256 + 88.
		if(chars > chunkSize) {
			StringBuffer otherBuffer = new StringBuffer("");
			while(chars > 0) {
				if(chars > chunkSize) {
					otherBuffer.append(readChars(chunkSize));
					chars -= chunkSize;
				}
				else {
					otherBuffer.append(readChars(chars));
					chars = 0;
				}
			}
			return otherBuffer.toString();
		}
		else {
			int charsRead = 0;
			do {
				// A short read leaves the remaining count for the next pass. If a read returns -1
				// first, an IOException is thrown.
				chars = chars - charsRead;
				charsRead = read(buffer, 0, chars);
				if(charsRead == -1)
					throw new IOException("Incomplete message. Expecting more data...");
				textBuffer.append(new String(buffer, 0, charsRead));
			} while(charsRead < chars);
			return textBuffer.toString();
		}
	}
}
