/*
 * Lets the user choose a Microsoft Access .mdb file and turns its path into an ODBC JDBC URL. The
 * caller can pass an existing URL to setDBUrl, which keeps only the file path after "DBQ=" and
 * remembers it for Reset. The user browses for a file or types a path, and Select requires a
 * non-blank path, sets the flag read by isSelect and closes the dialog. The caller then reads
 * getDBUrl, which puts the Access driver prefix in front of the current text; closing any other
 * way leaves isSelect false.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class DlgDBUrlAccess extends BaseJDialog implements IFACommon
{

	/**
	 * Clicking this label pops up a timed help window with message 10008.
	 */
	private JLink lblFile = new JLink("Database File :");
	private JButton btnBrowse = new JButton("Browse");
	private JStringTextField txtFile = new JStringTextField(200);
	private JFileChooser fileChooser = new JFileChooser();
	
	private JButton btnReset = new JButton("Reset");
	private JButton btnSelect = new JButton("Select");
	private JButton btnClose = new JButton("Close");
	
	/**
	 * Path last given through setDBUrl; Reset puts it back into the text field.
	 */
	private String databaseUrl = "";
	private boolean bSelect = false;
	
	public DlgDBUrlAccess(Frame parent, boolean modal)
	{
		super(parent, "Databse URL - Access Database", modal);
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(455, 130);
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 425, 45);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblFile.setBounds(10, 10, 85, 20);
		txtFile.setBounds(95, 10, 235, 20);
		btnBrowse.setBounds(335, 10, 80, 20);
		
		btnReset.setBounds(225, 70, 65, 20);
		btnSelect.setBounds(295, 70, 70, 20);
		btnClose.setBounds(370, 70, 65, 20);
		
		fileChooser.setFileFilter(new CustomFileFilter("mdb", "Microsoft Accss Database Files"));
		fileChooser.setLocation(50, 50);
		
		getContentPane().add(panel);
		panel.add(lblFile);
		panel.add(txtFile);
		panel.add(btnBrowse);
		getContentPane().add(btnReset);
		getContentPane().add(btnSelect);
		getContentPane().add(btnClose);
		
		// Runs before any setDBUrl call, so the dialog starts with an empty path and with bSelect
		// false.
		clearPannel();
		registerListener();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		Object source = e.getSource();
		
		if(source == lblFile)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(230, 35);
			splashWin.setRelativeLocation(50, 70);
			splashWin.setTitle("Database File : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10008));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		
		if(object == btnBrowse)
		{
			doActionForBrowse();
		}
		else if(object == btnReset)
		{
			doActionForReset();
		}
		else if(object == btnSelect)
		{
			doActionForSelect();
		}
		else if(object == btnClose)
		{
			closeWindow();
		}
	}
	
	public boolean isSelect()
	{
		return bSelect;
	}
	
	/**
	 * Keeps only what follows "DBQ=". For example, "...;DBQ=C:\data\fa.mdb" gives index + 4 just
	 * past the four characters of "DBQ=", leaving "C:\data\fa.mdb". Without "DBQ=" the whole
	 * string is used, and null or blank gives "".
	 */
	public void setDBUrl(String dbUrl)
	{
		String sUrl = "";
		
		if(FAUtil.isBlankOrNull(dbUrl))
		{
			sUrl = "";
		}
		else
		{
			int index = dbUrl.indexOf("DBQ=");
			if(index != -1)
			{
				sUrl = dbUrl.substring(index + 4);
			}
			else
			{
				sUrl = dbUrl;
			}
		}
		
		databaseUrl = sUrl;
		txtFile.setText(sUrl);
	}
	
	public String getDBUrl()
	{
		// Built from the field's current text, not from databaseUrl, so it includes the user's
		// edits. A blank field gives the prefix alone.
		return new StringBuffer("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=").append(txtFile.getText()).toString();		
	}
	
	private void doActionForReset()
	{
		txtFile.setText(databaseUrl);
		txtFile.requestFocus();
	}
	
	private void doActionForBrowse()
	{
		//	Set Current Path
		File dbFile = new File(txtFile.getText());
		// Opens the chooser on the current file when the typed path names an existing file.
		if((dbFile != null) && (dbFile.exists()) && (dbFile.isFile()))
		{
			fileChooser.setSelectedFile(dbFile);
		}
		
		int returnVal = fileChooser.showOpenDialog(this);
		
		// 0 is JFileChooser.APPROVE_OPTION; cancel or an error leaves the field unchanged.
		if(returnVal != 0)
			return;	//	no selection or OK not pressed
		
		File file = fileChooser.getSelectedFile();
		String sPath = file.getPath();
		String[] sParams = new String[]{sPath};
		
		// The suffix must be exactly ".mdb"; otherwise message 4029 names the expected pattern
		// instead of the chosen path.
		if(!sPath.endsWith(".mdb"))
		{
			sParams[0] = "*.mdb";
			MessageBox.showMessage(this, 4029, sParams);
			return;
		}
		
		// The chooser can return a typed name that does not exist; message 4024 then reports that
		// path.
		if(file.exists() && file.isFile())
		{
			dbFile = fileChooser.getSelectedFile();
			txtFile.setText(dbFile.getPath());
		}
		else
		{
			MessageBox.showMessage(this, 4024, sParams);
		}
	}
	
	/**
	 * Only checks that the path is not blank; it does not check that the file exists before
	 * marking the dialog as selected.
	 */
	private void doActionForSelect()
	{
		String sFile = txtFile.getText();
		if(FAUtil.isBlankOrNull(sFile))
		{
			String[] sParams = new String[]{"Database File"};
			MessageBox.showMessage(this, 4002, sParams);
			txtFile.requestFocus();
			return;
		}
		
		bSelect = true;
		closeWindow();
	}
	
	private void clearPannel()
	{
		bSelect = false;
		txtFile.setText("");
		txtFile.requestFocus();
	}
	
	
	public void closeWindow()
	{
		setVisible(false);
		dispose();
	}
}
