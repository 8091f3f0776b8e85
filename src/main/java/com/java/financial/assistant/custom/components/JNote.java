/*
 * Shows a note as a label in dark red, bold 11-point MS Sans Serif. Each constructor defers to
 * JLabel and then calls initialize.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JNote extends JLabel
{
	public JNote()
	{
		super();
		initialize();
	}
	
	public JNote(String strText)
	{
		super(strText);
		initialize();
	}
	
	public JNote(Icon icon)
	{
		super(icon);
		initialize();
	}
	
	public JNote(Icon icon, int horizontalAlignment)
	{
		super(icon, horizontalAlignment);
		initialize();
	}
	
	public JNote(String strText, Icon icon, int horizontalAlignment)
	{
		super(strText, icon, horizontalAlignment);
		initialize();
	}
	
	public JNote(String strText, int horizontalAlignment)
	{
		super(strText, horizontalAlignment);
		initialize();
	}
	
	/**
	 * Sets both colour and font on every construction path. Later setForeground or setFont calls
	 * on the label override them.
	 */
	private void initialize()
	{
		this.setForeground(new Color(180, 0, 0));
		this.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
	}
}
