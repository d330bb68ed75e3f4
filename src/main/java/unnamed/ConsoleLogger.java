/*
 * Formats log records with a BracketLogLayout and prints each as a line on standard output through
 * an auto-flushing ISO8859_1 writer. A shared instance named "console" is created when the class
 * loads. Enabling builds a new writer and disabling drops it, so write checks the flag before
 * printing.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

public class ConsoleLogger extends NamedObject
{
	public static ConsoleLogger INSTANCE = new ConsoleLogger();
	public PrintWriter writer;
	public BracketLogLayout formatter = null;
	public boolean enabled = true;
	
	public static ConsoleLogger getInstance(){
		return INSTANCE;
	}

	public ConsoleLogger(){
		this("console", BracketLogLayout.getDefault());
	}
	
	/**
	 * parameter formatter layout
	 */
	public ConsoleLogger(String name, BracketLogLayout fmt){
		this(name, fmt, true);
	}

	/**
	 * parameter enabled switch
	 */
	public ConsoleLogger(String name, BracketLogLayout fmt, boolean enabled)
	{
		super(name);
		setFormatter(fmt);
		setEnabled(enabled);

	}

	public void logRecord(LogLevel lvl, DateTime timestamp, long millis, Stack stack, Object message, Throwable e)
	{
		// The text is built even while the logger is disabled; write then discards it.
		write(formatter.format(lvl, timestamp, millis, stack, message, e));
	}

	public void write(String formattedMessage)
	{
		if (enabled) writer.println(formattedMessage);
	}

	public void setFormatter(BracketLogLayout formatter)
	{
		this.formatter = formatter;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;

		if (this.enabled)
		{
			try
			{
				// Autoflush is on, so each println also flushes the buffer; every call that
				// enables the logger replaces the writer with a new one over System.out.
				writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out, "ISO8859_1")), true);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
		}
		else
			writer = null;
	}
}
