package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Escreve campos de largura fixa num registo de tamanho limitado.
 */
public class FixedWidthWriter extends Writer
{
	public PrintWriter out = null;
	/**
	 * position counts characters written into the current register. Writes stop once it reaches
	 * registerSize.
	 */
	public int position = 0, registerSize = 0;

	/**
	 * @register-size - is the count of chars to be stored in this print phase
	 */
	public FixedWidthWriter(Writer output, int registerSize)
	{
		if (output instanceof PrintWriter) 
			out = (PrintWriter) output;
		else
			out = new PrintWriter(output, true);

		this.registerSize = registerSize;
	}

	/**
	 * Escreve o valor alinhado à esquerda, completado com espaços até à largura indicada.
	 */
	public void writeLeftAligned(String value, int width) throws IOException
	{

		// Only the starting position is checked, so a write that begins below the limit can still
		// run past registerSize.
		if (position < registerSize)
		{
			if (value == null)
				value = "";

			// Text longer than the width is truncated on the right, and null is written as blanks.
			// Example: "ABCDEF" at width 4 gives "ABCD".
			if (value.length() > width) value = value.substring(0, width);
			out.print(StringUtils.pad(value, ' ', width, false));
			position += width;
		}
		else
		{
			throw new IOException(new StringBuffer().append("exceeded register size '").append(position).append("' >= '").append(registerSize).append("'").toString());
		}

	}

	/**
	 * @argument-value - a sequence of chars to be writen as value
	 * @argument-width - the maximum count of digits used to be written as strings
	 */
	public void writeZeroPadded(String value, int width) throws IOException
	{
		if (position < registerSize)
		{
			if (value == null) value = "";

			if (value.length() > width) value = value.substring(0, width);
			// Padded on the left with zeros, for example "42" at width 5 gives "00042". Truncation
			// keeps the leftmost digits.
			out.print(StringUtils.pad(value, '0', width, true));
			position += width;
		}
		else
		{
			throw new IOException(new StringBuffer().append("exceeded register size '").append(position).append("' >= '").append(registerSize).append("'").toString());
		}
	}

	/**
	 * @argument-value - Can't be null or the conversion will corrupt the program
	 */
	public void writeInteger(Integer value, int width) throws IOException
	{
		// A null value throws NullPointerException here.
		writeZeroPadded(value.toString(), width);
	}

	public void writeInt(int value, int width) throws IOException
	{
		writeInteger(new Integer(value), width);
	}

	public void writeLong(long value, int width) throws IOException
	{
		writeZeroPadded(String.valueOf(value), width);
	}

	public void writeByte(byte value, int width) throws IOException
	{
		writeZeroPadded(String.valueOf(value), width);
	}

	/**
	 * Field with a separate field type
	 */
	public void writeField(DateTime date, String pattern) throws IOException
	{
		if (position < registerSize)
		{
			String text;
			if (date != null)
			{
				text = date.format(pattern);
			}
			else
			{
				// With no date, the pattern is written with y, m and d replaced by 0. It must not be null.
				text = normalizeDate(pattern);
			}

			out.print(text);
			// position grows by the formatted length, not by any fixed width.
			position += text.length();
		}
		else
		{
			throw new IOException(new StringBuffer().append("exceeded register size '").append(position).append("' >= '").append(registerSize).append("'").toString());
		}
	}

	/**
	 * Normalizes a date pattern by replacing y, m and d with 0
	 */
	public static String normalizeDate(String val)
	{
		// Lower and upper case letters are both replaced, for example "yyyy-MM-dd" becomes
		// "0000-00-00".
		val = new String(val);
		val = StringUtils.replaceIgnoreCase(val, "y", "0");
		val = StringUtils.replaceIgnoreCase(val, "m", "0");
		val = StringUtils.replaceIgnoreCase(val, "d", "0");
		return val;
	}

	public void newLine()
	{
		out.println();
		// The newline counts as a single character toward the register size, whatever the
		// platform's separator length.
		position++;
	}

	public void flush() throws IOException
	{
		out.flush();
	}

	public void close() throws IOException
	{
		out.close();
	}

	public void write(char[] cbuf, int off, int len) throws IOException
	{
		out.write(cbuf, off, len);
	}
}
