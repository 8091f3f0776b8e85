/*
 * Shows label text or icon in a fixed dark red foreground colour. Every constructor passes its
 * arguments to JLabel and then calls initialize, so the colour is set however the label is built.
 */
package com.java.financial.assistant.custom.components;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JMandatoryLabel extends JLabel
{
	public JMandatoryLabel()
	{
		super();
		initialize();
	}
	
	public JMandatoryLabel(String strText)
	{
		super(strText);
		initialize();
	}
	
	public JMandatoryLabel(Icon icon)
	{
		super(icon);
		initialize();
	}
	
	public JMandatoryLabel(Icon icon, int horizontalAlignment)
	{
		super(icon, horizontalAlignment);
		initialize();
	}
	
	public JMandatoryLabel(String strText, Icon icon, int horizontalAlignment)
	{
		super(strText, icon, horizontalAlignment);
		initialize();
	}
	
	public JMandatoryLabel(String strText, int horizontalAlignment)
	{
		super(strText, horizontalAlignment);
		initialize();
	}
	
	/**
	 * Runs after the JLabel constructor. A later setForeground call on the label replaces this
	 * colour.
	 */
	private void initialize()
	{
		this.setForeground(new Color(180, 0, 0));
	}
}
