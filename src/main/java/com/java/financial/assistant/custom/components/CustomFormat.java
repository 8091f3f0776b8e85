package com.java.financial.assistant.custom.components;

import java.text.Format;

/**
 * Holds the Format and the horizontal alignment that JMultilist uses for one column in place of
 * its type-based formatting. The alignment is a SwingConstants value such as RIGHT (4).
 */
public class CustomFormat
{
	private Format format = null;
	/**
	 * -1 is no SwingConstants alignment. The constructor is the only way to build this class and
	 * always sets both fields.
	 */
	private int alignment = -1;

	public CustomFormat(Format format, int alignment)
	{
		this.format = format;
		this.alignment = alignment;
	}

	public Format getFormat()
	{
		return format;
	}

	public int getAlignment()
	{
		return alignment;
	}
}
