/*
 * Displays a fixed-layout window for choosing an active SA_CATEGORY category and opening its
 * details frame. Category names go into the combo and category ids into vCategoryIds in the same
 * name order, so one index addresses both. The constructor loads the list once, and
 * refreshForSACategoryDataChange reloads it while trying to keep the selected category. Open
 * validates the selection, derives the id through FAUtil from that parallel vector and passes it
 * to GUIManager. Close notifies GUIManager and then disposes the window.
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

public class FrmOpenSecurityAccount extends BaseJFrame implements IFACommon 
{
	private static final Integer screenId = ScreenDetails.OPEN_SA_ACCT;
     
    private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
    private JComboBoxField lstCategoryName = new JComboBoxField();
    private JButton btnOpen = new JButton("Open");
    private JButton btnClose = new JButton("Close");
    
    /**
     * Ids aligned with the combo items by position. The vector is replaced with a fresh one on
     * every load.
     */
    private Vector vCategoryIds = new Vector(10);
    
    public FrmOpenSecurityAccount()
    {
		super();
		
		// With no layout manager, the fixed bounds below decide where each component appears. The
		// panel spans x 10 to 380, and the buttons are placed beneath it.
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
		
		// Loading precedes show, so the first paint already has the category list and no
		// selection.
		loadCategoryNames();
		clearScreen();
		show();
		registerListener();
    }		
    private void loadCategoryNames()
	{
		try
		{	
			// Both collections are cleared before querying. If select fails, the combo and vector
			// stay empty and consistent.
			vCategoryIds = new Vector(10);			
			
			lstCategoryName.removeAllItems();
			
			String query = "SELECT CATEGORY_ID, CATEGORY_NAME FROM SA_CATEGORY " +
						   "WHERE ACTIVE='Y' " + 
						   "ORDER BY CATEGORY_NAME";
			
			List data = FASqlExecutor.select(query);
			
			int count = data.size();
			for(int i=0; i<count; i++)
			{
				HashMap hmRow = (HashMap)data.get(i);	
				
				// One name and one id per row, added together, keep index i of the combo matched
				// to element i of vCategoryIds.
				lstCategoryName.addItem(hmRow.get("CATEGORY_NAME"));
					
				vCategoryIds.add(hmRow.get("CATEGORY_ID"));					
			}
			
			// Resets any selection left by adding items, so the user must pick a category.
			lstCategoryName.setSelectedIndex(-1);
		}
		catch(FAException faEx)
		{
			String[] sParams = new String[1];
			sParams[0] = "Category";
			
			// Message 5001 with "Category" as its parameter reports the failed load, and the
			// exception goes no further.
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();	
		}
	}
	
	public void refreshForSACategoryDataChange(RefreshEvent rEvent)
	{
		Integer selectedId = null;
		// The selection is saved as an id before the reload, since a combo index could point at a
		// different category once the rows are re-read.
		int iIndex = lstCategoryName.getSelectedIndex();
		if(iIndex != -1)
		{
			selectedId = FAUtil.getListValue(lstCategoryName, vCategoryIds);	
		}
		loadCategoryNames();
		int selectedIndex = -1;
		if(iIndex != -1)
		{
			// FAUtil.getIndex receives the saved id and the new vector to find where to select
			// again. Without a prior selection, -1 leaves the combo unselected.
			selectedIndex = FAUtil.getIndex(selectedId, vCategoryIds);	
		}
		lstCategoryName.setSelectedIndex(selectedIndex);		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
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
			// No category selected: message 4003 names the field, focus goes to the combo, and
			// nothing is opened.
			if(lstCategoryName.getSelectedIndex() == -1)
			{
				String[] sParams = new String[1];
				sParams[0] = "Category Name";
				
				MessageBox.showMessage(this,4003, sParams);
				lstCategoryName.requestFocus();
				return;
			}
			
			// unlock runs from finally whether the details call returns normally or throws.
			lock();
			
			Integer iCategoryId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
			
			GUIManager.getFrmSADetails(iCategoryId);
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
		GUIManager.closeFrmOpenSecurityAccount();
		dispose();	
	}
}
