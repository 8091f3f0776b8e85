/*
 * Multi-line text area whose background follows the IFACommon colours when it is enabled,
 * disabled, made editable or made read-only. The useDefaultColor flag, set only at construction,
 * turns off that recolouring.
 */
package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;

import javax.swing.JTextArea;

public class JUserArea extends JTextArea implements IFACommon
{
	/**
	 * Set only by a constructor. When true, the enabled and editable overrides change state but
	 * leave the background colour alone.
	 */
	boolean useDefaultColor = false;
	
	public JUserArea()
	{
		super();
	}
	
	public JUserArea(String sMsg)
	{
		super(sMsg);
	}
	
	public JUserArea(boolean useDefaultColor)
	{
		super();
		this.useDefaultColor = useDefaultColor;
	}
	
	public JUserArea(String sMsg, boolean useDefaultColor)
	{
		super(sMsg);
		this.useDefaultColor = useDefaultColor;
	}
	
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		// The state change above still happens. Only the recolouring is skipped.
		if(useDefaultColor)
		{
			return;
		}
		if (enable)
		{
			this.setBackground(IFACommon.ENABLE_BG);
		}
		else
		{
			this.setBackground(IFACommon.DISABLE_BG);
		}
	}

	public void setEditable(boolean enable)
	{
		super.setEditable(enable);
		if(useDefaultColor)
		{
			return;
		}
		if (enable)
		{
			this.setBackground(IFACommon.EDITABLE_BG);
		}
		else
		{
			this.setBackground(IFACommon.NON_EDITABLE_BG);
		}
	}
	
	public boolean isUseDefaultColor()
	{
		return useDefaultColor;
	}
}
