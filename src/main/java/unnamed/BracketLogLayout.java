/*
 * Formats one log record as a line of bracketed fields: the first letter of the level, an optional
 * timestamp, the elapsed time padded to padWidth, and each stack element, followed by the message
 * and the error's stack trace. The bracket characters come from the two-character pattern given to
 * setPattern, which every constructor calls before setting the date format and pad width. DEFAULT
 * is one shared instance built with "[]" and a pad width of 4.
 */
package unnamed;

import java.util.Stack;

public class BracketLogLayout extends NamedObject {
  
  // default instance 
  
  public static BracketLogLayout DEFAULT = new BracketLogLayout();
  
  public static BracketLogLayout getDefault() {
    return DEFAULT;
  }
  
  
  //
  // Instance variables ......................................................... 
  //
  
  public char prefix = '[';
  
  public char suffix = ']';
  
  public String pattern = null;
  
  public String dateFormat = null;
  
  public int padWidth = 0;
  
  //
  // Constructors ..............................................................
  //
  
  public BracketLogLayout() {
    // Pattern "[]" gives prefix '[' and suffix ']'.
    this("default","[]","yyyy-MM-dd HH:mm:ss",4);
  }
  
  public BracketLogLayout(String id, String pattern, String dateFormat, int padWidth) {
    super(id);
    setPattern(pattern);
    setDateFormat(dateFormat);
    setPadWidth(padWidth);
  }

  
  //
  // Exported operations .......................................................
  //
  
  public String format(LogLevel logLevel, DateTime timestamp, long elapsedTime, Stack stack,
                       Object msg,  Throwable error) {
    
    StringBuffer txt = new StringBuffer();
    
    txt.append(prefix);
    // Only the first character of the level's text is written, so logLevel must not be null.
    txt.append(logLevel.toString().charAt(0));
    txt.append(suffix);
    txt.append(' ');
    
    if(timestamp != null) {
       txt.append(prefix);
       txt.append(timestamp.toString());
       txt.append(suffix);
       txt.append(' ');
    }
    
    // A negative elapsed time means there is none. The blank filler is padWidth+3 wide, covering
    // prefix, suffix and trailing space, so the columns after it keep their place.
    if (elapsedTime >= 0) {
      String timeText = Long.toString(elapsedTime);
      txt.append(prefix);
      txt.append(StringUtils.padLeftWith(timeText,' ',padWidth));
      txt.append(suffix);
      txt.append(' ');
    }
    else 
      txt.append(StringUtils.padLeftWith("",' ',padWidth+3));
    
    if (stack != null && stack.size() > 0) {
      txt.append(prefix);
      // Elements are joined as "] [". A stack of a and b gives "[a] [b] ".
      for (int i =0; i < stack.size(); i++) {
        if (i > 0) 
          txt.append(suffix).append(' ').append(prefix);
        txt.append(stack.elementAt(i));
      }
      txt.append(suffix);
      txt.append(' ');
    }
    
    if (msg != null) 
      txt.append(msg.toString());
    
    if (error != null) {
      // The line separator only goes between the message and the trace, so a record with only an
      // error starts directly with the trace.
      if (msg != null)
        txt.append(SystemParameters.lineSeparator);
      txt.append(StringUtils.stackTraceToString(error));
    }
      
    
    return txt.toString();
  }
  
  /**
   * The pattern needs at least two characters. Its first becomes the prefix and its second the
   * suffix, and any other characters are ignored.
   */
  public void setPattern(String pattern) {
    this.prefix = pattern.charAt(0);
    this.suffix = pattern.charAt(1);
    this.pattern = pattern;
  }
  
  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }
  
  public void setPadWidth(int padWidth) {
    this.padWidth = padWidth;
  }

}
