/*
 * A dialog for picking a foreground and a background color for a sample text label with a Swing
 * JColorChooser. colorMode says which of the two colors the chooser is editing. The Foreground and
 * Background buttons switch it and load the label's matching color into the chooser. stateChanged
 * writes each chooser change into the label and into the matching field. Callers seed the colors
 * with setTextForeground and setTextBackground, show the dialog, then read isOkPressed and the
 * color getters; Ok and Cancel both hide and dispose the dialog.
 */
package com.java.financial.assistant.custom.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DlgColorChooser extends JDialog implements ChangeListener
{
	/**
	 * When passed as colorMode, any value other than FOREGROUND is treated as background by init
	 * and stateChanged.
	 */
	public static final int FOREGROUND = 1;
	public static final int BACKGROUND = 2;
	public static final int FOREGROUND_BACKGROUND = 3;
	
	public static final String TEXT_FOREGROUND = "Foreground Color";
	public static final String TEXT_BACKGROUND = "Background Color";
	
	private JColorChooser colorChooser;
	/**
	 * The last chosen colors, returned by the getters. The setters and stateChanged keep them in
	 * step with the preview label.
	 */
	private Color          foreGround = Color.black;
	private Color          backGround = Color.white;
	private String         previewText = "";
	private int            option = FOREGROUND_BACKGROUND;
	
	private JLabel       lblPreviewText = new JLabel(previewText,SwingConstants.CENTER);
	private JButton      btnForeground  = new JButton("Foreground");	
	private JButton      btnBackground  = new JButton("Background");	
	protected JButton    btnOk          = new JButton("Ok");
	protected JButton    btnCancel      = new JButton("Cancel");

	protected boolean    okPressed = false;
	
	/**
	 * Decides which color the chooser edits and which button gets focus when the dialog is shown.
	 */
	private int colorMode = FOREGROUND;
	
	public DlgColorChooser(Frame parent, String title, boolean modal)
	{
		this(parent, title, modal, FOREGROUND);
	}
	
	public DlgColorChooser(Frame parent, String title, boolean modal, int colorMode)
	{
		super(parent,title,modal);
		init(colorMode);
	}
	
	/**
	 * Replacing the chooser's own preview with an empty panel leaves the large bold label as the
	 * only preview, showing both colors together. The change listener goes on the selection model,
	 * so every pick in the chooser reaches stateChanged.
	 */
	private void init(int colorMode)
	{
		okPressed = false;
		this.colorMode = colorMode;
		
		getContentPane().setLayout(new BorderLayout());
		this.colorChooser = new JColorChooser();

		if( colorMode == FOREGROUND )
		{
			colorChooser.setBorder(BorderFactory.createTitledBorder(TEXT_FOREGROUND));
		}
		else
		{
			colorChooser.setBorder(BorderFactory.createTitledBorder(TEXT_BACKGROUND));
		}
		colorChooser.getPreviewPanel().getPreferredSize();
		colorChooser.setPreviewPanel(new JPanel());

		lblPreviewText.setForeground(foreGround);
		lblPreviewText.setBackground(backGround);
		lblPreviewText.setOpaque(true);
		lblPreviewText.setFont(new Font("SansSerif",Font.BOLD,24));
		lblPreviewText.setBorder(BorderFactory.createLineBorder(Color.darkGray));
		lblPreviewText.setPreferredSize(new Dimension(100, 65));
		
		JPanel pnlPreview =new JPanel(new BorderLayout());
		pnlPreview.add(lblPreviewText, BorderLayout.CENTER);
		pnlPreview.setBorder(BorderFactory.createTitledBorder("Preview"));
		
		JPanel pnlTop = new JPanel();
		pnlTop.add(this.btnForeground);
		pnlTop.add(this.btnBackground);

		JPanel pnlBottom = new JPanel(new BorderLayout());
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(this.btnOk);
		pnlButtons.add(this.btnCancel);
		
		pnlBottom.add(pnlPreview, BorderLayout.NORTH);
		pnlBottom.add(pnlButtons, BorderLayout.CENTER);
		pnlBottom.add(new JPanel(), BorderLayout.SOUTH);
		
		getContentPane().add(pnlTop,BorderLayout.NORTH);
		getContentPane().add(colorChooser, BorderLayout.CENTER);
		getContentPane().add(pnlBottom,BorderLayout.SOUTH);
		
		pack();
		setResizable(true);
		
		SymAction lSymAction = new SymAction();
		btnForeground.addActionListener(lSymAction);
		btnBackground.addActionListener(lSymAction);
		btnOk.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);		
		
		colorChooser.getSelectionModel().addChangeListener(this);		
	}
	
	/**
	 * Handles all four buttons. The two if chains are separate, but a click has a single source,
	 * so at most one action runs.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
		    Object object = event.getSource();
		    if (object == btnForeground)
		    {
		    	DlgColorChooser.this.doActionForForeground();
		    }
		    else if (object == btnBackground)
		    {
		    	DlgColorChooser.this.doActionForBackground();
		    }
		    
			if (object == btnOk)
			{
				DlgColorChooser.this.btnOk_ActionPerformed(event);
			}
			else if (object == btnCancel)
			{
				DlgColorChooser.this.btnCancel_ActionPerformed(event);
			}
		}
	}
	
	/**
	 * Records the option and disables the button for the color that may not be chosen.
	 * FOREGROUND_BACKGROUND, or any other value, leaves both buttons enabled. colorMode is not
	 * changed.
	 */
	public void enableOption(int pValue)
	{
		option = pValue;
		btnBackground.setEnabled(true);
		btnForeground.setEnabled(true);
		
		if( pValue == FOREGROUND )
		{
			btnBackground.setEnabled(false);
		}
		else if( pValue == BACKGROUND )
		{
			btnForeground.setEnabled(false);
		}
	}


	public int getEnabledOption()
	{
		return option;
	}
	
	public void setPreviewText(String pValue)
	{
		previewText = pValue;
		lblPreviewText.setText(previewText);
	}
	
	public String getPreviewText()
	{
		return previewText;
	}
	
	private void btnOk_ActionPerformed(java.awt.event.ActionEvent event)
	{
		okPressed = true;
		closeWindow();
	}
	
	private void btnCancel_ActionPerformed(java.awt.event.ActionEvent event)
	{
		okPressed = false;
		closeWindow();
	}
	
	/**
	 * colorMode must be set before setColor, because setColor can notify stateChanged. If the
	 * order were swapped, the old mode would copy this color into the other one.
	 */
	private void doActionForForeground()
	{
		colorChooser.setBorder(BorderFactory.createTitledBorder(TEXT_FOREGROUND));
		colorMode = FOREGROUND;
		colorChooser.setColor(lblPreviewText.getForeground());
	}
	
	private void doActionForBackground()
	{
		colorChooser.setBorder(BorderFactory.createTitledBorder(TEXT_BACKGROUND));
		colorMode = BACKGROUND;
		colorChooser.setColor(lblPreviewText.getBackground());
	}
	
	/**
	 * Disposes as well as hides. The color fields and okPressed stay readable afterwards for the
	 * caller.
	 */
	private void closeWindow()
	{
		setVisible(false);
		dispose();		
	}
	
	/**
	 * Updates the chooser only while it edits the foreground, so the chooser always shows the
	 * color of the current mode. Any stateChanged this triggers writes back the same color.
	 */
	public void setTextForeground(Color fgColor)
	{
		foreGround = fgColor;
		lblPreviewText.setForeground(fgColor);
		
		if( colorMode == FOREGROUND )
		{
			colorChooser.setColor(lblPreviewText.getForeground());
		}
	}
	
	public void setTextBackground(Color bgColor)
	{
		backGround = bgColor;
		lblPreviewText.setBackground(bgColor);
		
		if( colorMode == BACKGROUND )
		{
			colorChooser.setColor(lblPreviewText.getBackground());
		}
	}

	public boolean isOkPressed()
	{
		return okPressed;
	}
	
	public Color getTextForeground()
	{		
		return foreGround;
	}

	public Color getTextBackground()
	{		
		return backGround;		
	}
	
	/**
	 * Overrides the dialog's setFont so that only the preview text is restyled.
	 */
	public void setFont(Font font)
	{
		lblPreviewText.setFont(font);
	}

    /**
     * Centers the dialog over its parent, focuses the button for the current mode and clears
     * okPressed before showing, so the result reflects only this showing.
     */
    public void setVisible(boolean b)
    {

        if(b)
        {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();

            setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
            bounds.y + (bounds.height - abounds.height)/2);

	        if( colorMode == FOREGROUND )
	        {
		        btnForeground.requestFocus();
	        }
	        else
	        {
		        btnBackground.requestFocus();
	        }

            okPressed = false;
        }

        super.setVisible(b);
    }

	/**
	 * Any colorMode other than FOREGROUND updates the background.
	 */
	public void stateChanged(ChangeEvent e) 
	{
		Color newColor = colorChooser.getColor();
		if( colorMode == FOREGROUND )
		{
			foreGround = newColor;
			lblPreviewText.setForeground(newColor);
		}
		else
		{
			backGround = newColor;
			lblPreviewText.setBackground(newColor);
		}
	}

}
