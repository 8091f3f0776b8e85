/*
 * Shows a block of text in a resizable dialog where a scrollable JUserArea fills the window,
 * editable unless the caller asks for read-only. After the dialog closes, the caller can read back
 * the possibly edited text with getText().
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.custom.components.JUserArea;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;

/**
 * A dialog for viewing or editing the text in a text area.
 */
public class DlgTextArea extends BaseJDialog implements IFACommon
{
	private JUserArea				txtText		= null;
	private JScrollPane				spText		= null;
	/**
	 * Constructor.
	 */
	public DlgTextArea(Frame parent, String title, boolean modal, String text, boolean readOnly)
	{
		// The short form always passes false for useDefaultColor.
		this(parent, title, modal, text, readOnly, false);
	}

	/**
	 * Constructor.
	 */
	public DlgTextArea(Frame parent, String title, boolean modal, String text, boolean readOnly, boolean useDefaultColor)
	{
		super(parent, title, modal);

		this.getContentPane().setLayout(new BorderLayout());
		this.setBackground(FRAME_BG);
		this.setForeground(FRAME_FG);
		this.setSize(900, 800);
		this.setResizable(true);
		// The flag is handed to JUserArea, and isUseDefaultColor reads it back from there.
		txtText		= new JUserArea(useDefaultColor);
		spText		= new JScrollPane(txtText, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		spText.setBounds(10, 40, 610, 420);

		txtText.setText(text);
		txtText.setEditable(!readOnly);
		// Moving the caret to position 0 makes the view open at the start of the text rather than
		// wherever setText left the caret.
		txtText.setCaretPosition(0);
		
		this.getContentPane().add(spText);

		this.registerListener();
	}
	
	public boolean isUseDefaultColor(){
		return txtText.isUseDefaultColor();
	}
	/**
	 * Return the text available in the textarea.
	 */
	public String getText()
	{
		return txtText.getText();
	}

	/**
	 * Close current window.
	 */
	public void closeWindow()
	{
		// dispose also hides the window, which ends a modal wait in the caller.
		this.dispose();
	}
}
