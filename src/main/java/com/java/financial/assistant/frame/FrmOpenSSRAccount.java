/*
 * Lets the user choose an active report from SS_REPORT_MASTER and opens the report details frame
 * for it. loadReportNames fills the combo with report names and vReportName with the matching
 * report ids, both in REPORT_NAME order. The constructor loads once, and
 * refreshForSSCategoryDataChange reloads while trying to keep the current choice. Open checks that
 * a report is selected, converts the selection to an id with FAUtil and the parallel vector, and
 * passes it to GUIManager. Close notifies GUIManager before disposing.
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

public class FrmOpenSSRAccount extends BaseJFrame implements IFACommon 
{
	private static final Integer screenId = ScreenDetails.OPEN_SSR_ACCT;
     
    private JMandatoryLabel lblReportName = new JMandatoryLabel("Report Name : ");
    private JComboBoxField lstReportName = new JComboBoxField();
    private JButton btnOpen = new JButton("Open");
    private JButton btnClose = new JButton("Close");
    
    /**
     * Despite its name, this vector stores report ids, one per combo item in the same order. It
     * starts with capacity 5 but is rebuilt with capacity 10 on each load.
     */
    private Vector vReportName = new Vector(5);
    
    public FrmOpenSSRAccount()
    {
		super();
		
		// A null layout makes the setBounds calls below the only source of position and size.
		getContentPane().setLayout(null);
		
		//frame size & colors
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(400,130);
		setLocation(290,170);
				
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,370,40);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblReportName.setBounds(10,10,90,20);
		lstReportName.setBounds(100,10,260,20);
		
		btnOpen.setBounds(240,70,70,20);
		btnClose.setBounds(315,70,70,20);
		
		panel.add(lblReportName);
		panel.add(lstReportName);
		
		getContentPane().add(panel);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);
		
		setTitle(ScreenDetails.getScreenName(screenId));
		
		loadReportNames();
		clearScreen();
		show();
		registerListener();
    }		
    
    public void refreshForSSCategoryDataChange(RefreshEvent rEvent)
	{
		Integer selectedId = null;
		// The current report id must be read before loadReportNames, because that call empties the
		// combo and replaces vReportName.
		int iIndex = lstReportName.getSelectedIndex();
		if(iIndex != -1)
		{
			selectedId = FAUtil.getListValue(lstReportName, vReportName);	
		}
		loadReportNames();
		int selectedIndex = -1;
		if(iIndex != -1)
		{
			// The saved id and the rebuilt vector go to FAUtil.getIndex to choose the index to
			// restore. If nothing was selected, the index remains -1.
			selectedIndex = FAUtil.getIndex(selectedId, vReportName);	
		}
		lstReportName.setSelectedIndex(selectedIndex);		
	}
	
	private void loadReportNames()
	{
	    try
	    {
	        // The vector and combo are both reset before the query, so a failed select leaves them
	        // empty and still aligned.
	        vReportName = new Vector(10);
	        
	        lstReportName.removeAllItems();
	        
	        String query = "SELECT REPORT_ID, REPORT_NAME FROM SS_REPORT_MASTER " +
	        			   "WHERE ACTIVE='Y' " +
	        			   "ORDER BY REPORT_NAME";

	        List data = FASqlExecutor.select(query);
	        
	        int count = data.size();
	        for(int i=0; i<count; i++)
	        {
	        	HashMap hmRow = (HashMap)data.get(i);	
	            // The REPORT_NAME and REPORT_ID of the same row are added together. For example,
	            // the second name shown (index 1) matches vReportName element 1.
	            lstReportName.addItem(hmRow.get("REPORT_NAME"));
	             
	            vReportName.add(hmRow.get("REPORT_ID"));
	        }
	        
	        // No report is preselected after loading, so the user must choose one.
	        lstReportName.setSelectedIndex(-1);
	    }
	    catch(FAException faEx)
		{
			String[] sParams = new String[1];
			sParams[0] = "Report";
			
			// Load failures show message 5001 with "Report" as its parameter rather than reaching
			// the caller.
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();	
		}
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
			// With no report chosen, message 4003 names the field, focus returns to the combo, and
			// the method returns.
			if(lstReportName.getSelectedIndex() == -1)
			{
				String[] sParams = new String[1];
				sParams[0] = "Report Name";
				
				MessageBox.showMessage(this,4003, sParams);
				lstReportName.requestFocus();
				return;
			}
			
			// lock and the finally-block unlock bracket the id lookup and the details frame call.
			lock();
			
			Integer iReportId = FAUtil.getListValue(lstReportName, vReportName);
			
			GUIManager.getFrmSSRDetails(iReportId);
		}
		finally
		{	
			unlock();
		}
	}
	
	private void clearScreen()
	{
		lstReportName.setSelectedIndex(-1);
		lstReportName.requestFocus();
	}
	
	public void closeWindow()
	{
		GUIManager.closeFrmOpenSSRAccount();
		dispose();	
	}
}
