/*
 * Presents a fixed-layout picker of active reminder categories and opens the reminder details
 * frame for the chosen one. loadCategoryNames reads REMINDER_CATEGORY ordered by name and appends
 * each name to the combo and each id to vCategoryIds at matching positions. The constructor calls
 * it once, and refreshForReminderCategoryDataChange calls it again while keeping the user's
 * choice. The Open button validates the selection, maps it to an id and passes that to GUIManager.
 * Close notifies GUIManager and disposes the frame.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class FrmOpenReminderAccount extends BaseJFrame implements IFACommon 
{
	private static final Integer screenId = ScreenDetails.OPEN_RA_ACCT;
     
    private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
    private JComboBoxField lstCategoryName = new JComboBoxField();
    private JButton btnOpen = new JButton("Open");
    private JButton btnClose = new JButton("Close");
    
    /**
     * Holds one id per combo item, in item order. It is replaced, not cleared, on each reload.
     */
    private Vector vCategoryIds = new Vector(10);
	    
    public FrmOpenReminderAccount()
    {
		super();
		
		// Absolute positioning: each component below is drawn exactly at its setBounds rectangle
		// inside the 400x130 frame.
		getContentPane().setLayout(null);
		
		//frame size & colors
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(400,130);
		setLocation(290,170);
				
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,370,40);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblCategoryName.setBounds(10,10,90,20);
		lstCategoryName.setBounds(100,10,260,20);
		
		btnOpen.setBounds(240,70,70,20);
		btnClose.setBounds(315,70,70,20);
		
		panel.add(lblCategoryName);
		panel.add(lstCategoryName);
		
		getContentPane().add(panel);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);
		
		setTitle(ScreenDetails.getScreenName(screenId));
		
		// Loading runs before the window is shown, and registerListener is called last, after
		// show.
		loadCategoryNames();
		clearScreen();
		show();
		registerListener();
    }		
	
	private void loadCategoryNames()
	{
		try
		{	
			// Both lists are reset before the query. A failed select therefore leaves an empty
			// combo and an empty id vector that still agree with each other.
			vCategoryIds = new Vector(10);			
			
			lstCategoryName.removeAllItems();
			
			String query = "SELECT CATEGORY_ID, CATEGORY_NAME FROM REMINDER_CATEGORY " +
						   "WHERE ACTIVE='Y' " + 
						   "ORDER BY CATEGORY_NAME";
			
			List data = FASqlExecutor.select(query);
			
			int count = data.size();
			for(int i=0; i<count; i++)
			{
				HashMap hmRow = (HashMap)data.get(i);	
				
				// Name and id are appended in the same iteration, so combo index i always pairs
				// with vCategoryIds element i.
				lstCategoryName.addItem(hmRow.get("CATEGORY_NAME"));
					
				vCategoryIds.add(hmRow.get("CATEGORY_ID"));					
			}
			
			// Clears any item the combo selected while items were added, so the user must pick
			// one.
			lstCategoryName.setSelectedIndex(-1);
		}
		catch(FAException faEx)
		{
			String[] sParams = new String[1];
			sParams[0] = "Category";
			
			// Message 5001 is shown with "Category" as its parameter, and the exception is
			// swallowed here.
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();	
		}
	}
	
	public void refreshForReminderCategoryDataChange(RefreshEvent rEvent)
	{
		Integer selectedId = null;
		// -1 means no selection. In that case no id is captured, and the list is reloaded with
		// nothing selected.
		int iIndex = lstCategoryName.getSelectedIndex();
		if(iIndex != -1)
		{
			selectedId = FAUtil.getListValue(lstCategoryName, vCategoryIds);	
		}
		loadCategoryNames();
		int selectedIndex = -1;
		if(iIndex != -1)
		{
			// The id saved before the reload is passed with the new vector to FAUtil.getIndex, so
			// the selection follows the category rather than its old position.
			selectedIndex = FAUtil.getIndex(selectedId, vCategoryIds);	
		}
		lstCategoryName.setSelectedIndex(selectedIndex);		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		// Sources are compared by identity. Events from anything other than these two buttons are
		// ignored.
		if(source == btnOpen)
		{
			doActionForOpen();	
		}
		else if(source == btnClose)
		{
			closeWindow();	
		}
	}
	
	private void doActionForOpen()
	{
		try
		{
			// Opening needs a chosen category. Otherwise, message 4003 names the missing field and
			// focus moves to the combo.
			if(lstCategoryName.getSelectedIndex() == -1)
			{
				String[] sParams = new String[1];
				sParams[0] = "Category Name";
				
				MessageBox.showMessage(this,4003, sParams);
				lstCategoryName.requestFocus();
				return;
			}
			
			// The matching unlock is in finally, so it runs on both normal and exceptional exit
			// from the details call.
			lock();
			
			Integer iCategoryId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
			
			GUIManager.getFrmReminderADetails(iCategoryId);
		}
		finally
		{	
			unlock();
		}
	}
	
	private void clearScreen()
	{
		lstCategoryName.setSelectedIndex(-1);
		lstCategoryName.requestFocus();
	}
	
	public void closeWindow()
	{
		GUIManager.closeFrmOpenReminderAccount();
		dispose();	
	}
}
