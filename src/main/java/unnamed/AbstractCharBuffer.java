package unnamed;

/**
 * Base for text appenders: subclasses supply single-character append and capacity reservation, and
 * every other append form is built on those two.
 */
public abstract class AbstractCharBuffer implements TextAppender {

  private String textValue = null;
  private int charCount = 2048;

  public AbstractCharBuffer() {
    this(2048);
  }

  public AbstractCharBuffer(int size) {
    if (size < 0) {
      throw new IllegalArgumentException("size must be >= 0");
    }

    this.charCount = size;
	// Calls the subclass's ensureCapacity before the subclass constructor has run, so an override
	// must not depend on its own fields being initialised.
	ensureCapacity(size);
  }
  
  public AbstractCharBuffer(String value) {
	this(value.length());
    this.textValue = value;
	// Appends onto the empty buffer reserved by this(value.length()); a null value fails earlier
	// in value.length().
	setText( textValue );
  }

  /**
  * Appends a character to the output stream
  */
  public abstract TextAppender append(char c);

  /**
  * Appends a character array to the output stream
  */
  public TextAppender append(char text[], int start, int length) {
    // Appends one character at a time through append(char); no bounds check beyond the array's own
    // index check.
    for (int i = 0; i < length; i++) {
      append(text[start + i]);
    }

    return (this);
  }

  /**
  * Appends a String to the output stream
  */
  public TextAppender append(String string) {
    return (append(string.toCharArray(), 0, string.length()));
  }
  
  
  /**
   * Acrescenta o separador de linha.
   * @see unnamed.TextAppender#NEWLINE
   */
  public TextAppender newLine() {
    return (append(TextAppender.NEWLINE));
  }
  
  /**
   * Reserva no mínimo a capacidade especificada para o texto.
   * @param capacity
   */
  public abstract void ensureCapacity( int capacity );

  /**
   * Define novo texto, limpando o buffer antigo.
   * @param text
   */
  public void setText( String text ) {
	int length = (text != null) ? text.length() : 0;

	// Reserves at least the construction size, even for a null or shorter text.
	ensureCapacity( Math.max( charCount, length ) );

	  if (text != null) {
		append( text );
	  }
  }


}
