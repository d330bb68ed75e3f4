/*
 * Chainable text sink contract: each append and newLine returns an appender for further calls.
 */
package unnamed;

public interface TextAppender {

    public static final String NEWLINE = SystemParameters.lineSeparator;

    TextAppender append(char c);

    TextAppender append(char buff[], int offset, int len);

    TextAppender append(String str);

    TextAppender newLine();

}
