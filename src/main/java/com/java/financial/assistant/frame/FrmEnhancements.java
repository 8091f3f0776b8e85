package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JUserArea;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * This class is used to display the enhancements file.
*/
public class FrmEnhancements extends BaseJFrame implements IFACommon 
{
	/** Holds the id of this screen. */
	private static final Integer screenId = ScreenDetails.HLP_ENHANCEMENTS;

	/** Holds an instance of title label. */
	private JLabel lblTitle = new JLabel("*** Enhancements ***");

	/** Holds an instance of Text Area. */
	private JUserArea txtText = new JUserArea(true);

	/** Holds an instance of maximize button used to show popup for text area. */
	private JButton btnTAMaximize = new JButton("+");

	/** Holds an instance of Close Button. */
	private JButton btnClose = new JButton("Close");
	
	/**
	 * Constructor
	 */
	public FrmEnhancements() 
	{
		super();
		// Null layout, so every component below is placed by absolute setBounds values and will
		// not move when the frame is resized.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(635, 530);

		setTitle(ScreenDetails.getScreenName(screenId));

		lblTitle.setBounds(10, 10, 615, 20);
		lblTitle.setHorizontalAlignment(JLabel.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
	
		JScrollPane spLogs = new JScrollPane(txtText, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
												JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		spLogs.setBounds(10, 40, 610, 420);
		txtText.setEditable(false);

		btnTAMaximize.setMargin(new Insets(0, 0, 0, 0));
		btnTAMaximize.setBounds(600, 20, 20, 20);

		btnClose.setBounds(282, 470, 70, 20);
		getContentPane().add(btnClose);

		
		getContentPane().add(lblTitle);
		getContentPane().add(spLogs);
		getContentPane().add(btnTAMaximize);

		// Empty the text area before loading; the file lines are appended, not set, so any earlier
		// text would stay in front of them.
		clearScreen();
		loadEnhancementsFile();
		// Listeners are registered only after the frame is shown and filled, so loading cannot
		// fire this frame's handlers.
		show();
		registerListener();
	}

	/**
	 * This method is used to capture action events on screen.
	 * 
	 * @param e Specifies the ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
		if (source == btnClose) 
		{
			closeWindow();
		} 
		else if (source == btnTAMaximize) 
		{
			doActionForTAMaximize();
		}
	}

	/**
	 * This method is used to load enhancements file.
	 */
	private void loadEnhancementsFile()
	{
		BufferedReader in = null;
		try
		{
			String sFile = "com/java/financial/assistant/resources/Enhancements.txt";
			in = new BufferedReader(new InputStreamReader(FAUtil.getResource(sFile).openStream()));
			String sLine = "";
			while ((sLine = in.readLine()) != null) 
			{
				// readLine strips line terminators, so each line gets the separator back to keep
				// the file's line breaks.
				txtText.append(sLine + FAConstants.NEW_LINE);
			}

			// Appending leaves the caret at the end; moving it to 0 scrolls the view back to the
			// first line.
			txtText.setCaretPosition(0);
		}
		catch (Exception ex) 
		{
			// A missing or unreadable file is only logged, and the frame still opens with whatever
			// text was read so far.
			System.err.println("Exception in FrmEnhancements.loadEnhancementsFile()\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException ioe)
			{
				System.err.println("Financial Assistant Application::Exception while closing file :" + ioe.getMessage());
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * This method is used to show or hide the popup for text area.
	 */
	private void doActionForTAMaximize() 
	{
		// The dialog is modal, so showParentCenter blocks until it closes and the lines after it
		// run only then.
		DlgTextArea dlgTextArea = new DlgTextArea(this, "Enhancements - Text", true, txtText.getText(), true, true);
		// The button shows "-" only while the dialog is open and goes back to "+" once it returns.
		btnTAMaximize.setText("-");
		dlgTextArea.showParentCenter();
		btnTAMaximize.setText("+");
		// Whatever text the dialog returns replaces the frame's text, and the caret is reset to
		// the top.
		txtText.setText(dlgTextArea.getText());
		txtText.setCaretPosition(0);
	}

	/**
	 * This method is used to clear all values from screen.
	 */
	private void clearScreen() 
	{
		txtText.setText("");
		btnTAMaximize.setEnabled(true);
		btnClose.requestFocus();
	}

	/**
	 * This method is used to close this window.
	 */
	public void closeWindow() 
	{
		// GUIManager is told the frame is closing before dispose releases it.
		GUIManager.closeFrmEnhancements();
		dispose();
	}
}
