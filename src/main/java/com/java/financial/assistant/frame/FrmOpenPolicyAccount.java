/*
 * Shows a small fixed-layout window where the user picks one active policy category and opens its
 * details frame. On construction and on each category refresh, loadCategoryNames queries
 * PA_CATEGORY and fills the combo box and vCategoryIds in the same row order, so a combo index and
 * a vector index refer to the same row. Open turns the selection into a category id through FAUtil
 * and that parallel vector, then hands the id to GUIManager. Close tells GUIManager the window is
 * closing and then disposes the frame.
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

public class FrmOpenPolicyAccount extends BaseJFrame implements IFACommon
{
	private static final Integer screenId = ScreenDetails.OPEN_PA_ACCT;
     
    private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
    private JComboBoxField lstCategoryName = new JComboBoxField();
    private JButton btnOpen = new JButton("Open");
    private JButton btnClose = new JButton("Close");
    
    /**
     * Category ids kept in the same order as the combo items. The 10 is only an initial capacity,
     * and each reload replaces the whole vector.
     */
    private Vector vCategoryIds = new Vector(10);
    
    public FrmOpenPolicyAccount()
    {
		super();
		
		// With a null layout, every component is placed by its setBounds coordinates. The buttons
		// sit at y=70, below the 40-pixel-high panel that starts at y=10.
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
		
		// The list is filled before show, so the window first appears with its categories loaded
		// and nothing selected.
		loadCategoryNames();
		clearScreen();
		show();
		registerListener();
    }		
			
	private void loadCategoryNames()
	{
		try
		{	
			// The id vector and the combo are both emptied before the query runs. If select
			// throws, they stay empty together rather than out of step.
			vCategoryIds = new Vector(10);			
			
			lstCategoryName.removeAllItems();
			
			String query = "SELECT CATEGORY_ID, CATEGORY_NAME FROM PA_CATEGORY " +
						   "WHERE ACTIVE='Y' " + 
						   "ORDER BY CATEGORY_NAME";
			
			List data = FASqlExecutor.select(query);
			
			int count = data.size();
			for(int i=0; i<count; i++)
			{
				HashMap hmRow = (HashMap)data.get(i);	
				
				// Each row adds its name and its id together. With rows ordered by name, the third
				// item shown (index 2) matches the third id in the vector.
				lstCategoryName.addItem(hmRow.get("CATEGORY_NAME"));
					
				vCategoryIds.add(hmRow.get("CATEGORY_ID"));					
			}
			
			// Adding items can leave the first one selected, so the selection is cleared to force
			// an explicit choice.
			lstCategoryName.setSelectedIndex(-1);
		}
		catch(FAException faEx)
		{
			// A query failure shows message 5001 with "Category" as its parameter and does not
			// propagate to the caller.
			String[] sParams = new String[1];
			sParams[0] = "Category";
			
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();	
		}
	}
	
	public void refreshForPACategoryDataChange(RefreshEvent rEvent)
	{
		// The selected id is read before the reload, because loadCategoryNames clears the combo
		// and replaces vCategoryIds, which loses the old selection.
		Integer selectedId = null;
		int iIndex = lstCategoryName.getSelectedIndex();
		if(iIndex != -1)
		{
			selectedId = FAUtil.getListValue(lstCategoryName, vCategoryIds);	
		}
		loadCategoryNames();
		int selectedIndex = -1;
		if(iIndex != -1)
		{
			// The id captured earlier and the rebuilt vector go to FAUtil.getIndex to find the
			// index to select again. With no prior selection, the index stays -1.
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
			// With nothing selected, message 4003 names the field and focus returns to the combo,
			// and no details frame is opened.
			if(lstCategoryName.getSelectedIndex() == -1)
			{
				String[] sParams = new String[1];
				sParams[0] = "Category Name";
				
				MessageBox.showMessage(this,4003, sParams);
				lstCategoryName.requestFocus();
				return;
			}
			
			// unlock sits in finally, so it also runs if reading the id or opening the details
			// frame throws.
			lock();
			
			Integer iCategoryId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
			
			GUIManager.getFrmPADetails(iCategoryId);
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
		GUIManager.closeFrmOpenPolicyAccount();
		dispose();	
	}
}
