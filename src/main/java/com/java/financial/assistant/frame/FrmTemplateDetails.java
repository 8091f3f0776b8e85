/*
 * Swing frame that lists transaction templates in a sortable table and lets the user edit or
 * delete one. The template-type combo and a parallel vector of type ids are filled from the system
 * code cache. Table rows are loaded from the database, where they are ordered by template id. A
 * double-click copies a row into two beans: one keeps the original values and the other takes the
 * user's edits. The int field mode (0 idle, 1 update, 2 delete) decides what setScreenMode enables
 * and what the Update/Delete button does. After a successful write, the model row is patched in
 * place rather than the whole table being reloaded.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmTemplateDetails extends BaseJFrame implements IFACommon {

	/**
	 * Gives both the window title and the saved table-layout settings of this screen.
	 */
	private static final Integer screenId = ScreenDetails.MANAGE_TMPL;
	
	private JMandatoryLabel lblTemplateName = new JMandatoryLabel("Template Name :");
	private JStringTextField txtTemplateName = new JStringTextField(80);

	private JLabel lblTemplateDesc = new JLabel("Template Desc. :");
	private JStringTextField txtTemplateDesc = new JStringTextField(100);

	private JMandatoryLabel lblTemplateType = new JMandatoryLabel("Template Type :");
	private JComboBoxField lstTemplateType = new JComboBoxField();

	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status :");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	private JMultilist table;
	private TableSorter sorter;
	
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnUpdate = new JButton("Update");
	private JButton btnClear = new JButton("Clear");	
	private JButton btnClose = new JButton("Close");	

	/**
	 * 0 means no row is loaded, 1 means the update form is shown, and 2 means the delete
	 * confirmation view is shown; setScreenMode reads it after every change.
	 */
	private int mode = 0;	
	/**
	 * Holds the type ids in the same order as the combo items, so that the entry at position n is
	 * the id of combo item n.
	 */
	private Vector vTmplTypeDtls = new Vector();	
			
	/**
	 * Keeps the row's values exactly as loaded; they are shown in delete mode, and
	 * doActionForUpdate compares the entered name against its name.
	 */
	private TrTemplateBean deleteBean = null;
	/**
	 * Collects the user's edits; it is kept across switches between update and delete modes, so
	 * edits are not lost when the delete view is shown.
	 */
	private TrTemplateBean updateBean = null;

	private static Dimension dlialogOffSet = new Dimension(50,50);
	
	public FrmTemplateDetails() {
		
		getContentPane().setLayout(null);
		this.setBackground(IFACommon.FRAME_BG);
		this.setForeground(IFACommon.FRAME_FG);		
		this.setSize(450, 510);
		this.setLocation(290,200);
		
		JPanel pnlInput = new JPanel(null);
		pnlInput.setBounds(10, 10, 425, 130);
		pnlInput.setBorder(BorderFactory.createEtchedBorder());
		this.lblTemplateName.setBounds(10, 10, 85, 20);
		this.txtTemplateName.setBounds(95, 10, 320, 20);
		this.lblTemplateDesc.setBounds(10, 40, 85, 20);
		this.txtTemplateDesc.setBounds(95, 40, 320, 20);
		txtTemplateDesc.setAllowSpace(true);
		this.lblTemplateType.setBounds(10, 70, 85, 20);
		this.lstTemplateType.setBounds(95, 70, 320, 20);
		this.lblStatus.setBounds(10, 100, 85, 20);
		this.rbActive.setBounds(95, 100, 80, 20);
		this.rbInActive.setBounds(175, 100, 80, 20);

		this.rbUpdate.setBounds(10, 425, 65, 20);
		this.rbDelete.setBounds(10, 445, 65, 20);
		this.btnUpdate.setBounds(120, 435, 75, 20);
		this.btnClear.setBounds(200, 435, 75, 20);
		this.btnRefresh.setBounds(280, 435, 75, 20);
		this.btnClose.setBounds(360, 435, 75, 20);

		// These seven arrays must line up index by index; showSelectedRowData and
		// paintInActiveRows read row values by these positions, for example index 5 for status.
		String[] colNames = {"Template Id", "Template Name", "Template Type Id", "Template Type", "Template Text", "Status", "Description"};
		String[] tlpColNames = {"TEMPLATE_ID", "TEMPLATE_NAME", "TEMPLATE_TYPE_ID", "TEMPLATE_TYPE", "TEMPLATE_TEXT", "STATUS", "DESCRIPTION"};
		Integer[] tlpColType = {IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN };
		// Width 0 applies to the template id, type id and template text columns, which tlpColType
		// marks as system columns.
		int[] colWidth = {0, 150, 0, 130, 0, 70, 160};					
		Class[] colTypes = { Integer.class, String.class, Integer.class, String.class, String.class, String.class, String.class};			
		table = new JMultilist(colNames ,  colTypes);
		table.setColumnWidth(colWidth);
		// The table's model is a TableSorter, so rows are added, found and removed through the
		// sorter rather than the table.
		sorter = (TableSorter) table.getModel();
		JScrollPane pane = new JScrollPane(table);
		getContentPane().add(pane);		
		pane.setBounds(10, 170, 425, 250);
		
		cbShowActiveOnly.setBounds(275, 145, 160, 20);
		
		pnlInput.add(this.lblTemplateName);
		pnlInput.add(this.txtTemplateName);
		pnlInput.add(this.lblTemplateDesc);
		pnlInput.add(this.txtTemplateDesc);
		pnlInput.add(this.lblTemplateType);
		pnlInput.add(this.lstTemplateType);
		pnlInput.add(this.lblStatus);
		pnlInput.add(this.rbActive);
		pnlInput.add(this.rbInActive);
		
		getContentPane().add(pnlInput);
		getContentPane().add(this.cbShowActiveOnly);
		getContentPane().add(this.rbUpdate);
		getContentPane().add(this.rbDelete);
		getContentPane().add(this.btnRefresh);		
		getContentPane().add(this.btnUpdate);
		getContentPane().add(this.btnClear);
		getContentPane().add(this.btnClose);		

		//Only one mode can be selected at a time
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		//Only one status can be selected at a time
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
				
		this.setTitle(ScreenDetails.getScreenName(screenId));

		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// Types are loaded before the rows and before clearScreen, so the combo has items when its
		// selection is reset.
		loadTemplateTypeData();
		loadMultilistData();
		clearScreen();
		this.show();
		registerListener();

		new TableLayoutPopup(this ,table ,pane , screenId ,ScreenDetails.TBL_MAIN,tlpColNames,colNames,tlpColType,colWidth,false);		
	}
	
	private void loadTemplateTypeData() {
		try{
			Object key = null;
			Object value = null;
			int iCount = 0;
			
			vTmplTypeDtls.clear();			
			
			// A TreeMap is iterated in ascending key order, so the combo items and vTmplTypeDtls
			// are filled in the same sorted order.
			TreeMap tmTransType = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_TR_TEMPLATE_TYPE);
			Set setTransType = tmTransType.keySet();
			
			Iterator itTransType = setTransType.iterator();
			
			lstTemplateType.removeAllItems();	
			
			while(itTransType.hasNext()) {
				key = itTransType.next();
				value = tmTransType.get(key);
				
				vTmplTypeDtls.add(FAUtil.getCInt(key));				
				lstTemplateType.addItem(value);				
			}
			
		}		
		catch(Exception faEx){						
			String[] sParams = { "Transaction Type" };			
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}		
	}
	
	private void loadMultilistData() {
		try{	
			// Clearing the selection first means no selected index is left pointing at a row that
			// is about to be removed.
			table.clearSelection();
			sorter.removeAllRows();
			
			TrTemplateBean tmplBean = new TrTemplateBean();
			// This text is appended to the bean-generated query, so rows reach the sorter sorted
			// by TEMPLATE_ID.
			tmplBean.setAppendQuery("order by TEMPLATE_ID;");
			
			// Without this check every template is fetched, whether active or not.
			if(cbShowActiveOnly.isSelected()){
				tmplBean.setActive(true);
			}
			
			List data = FASqlExecutor.select(tmplBean);
			int len = data.size();
			for (int i = 0; i < len; i++) {
				// getRowData must return values in the column order set up in the constructor.
				Object[] rowData = ((BaseBean) data.get(i)).getRowData();
				sorter.addRow(rowData);					
			}
			paintInActiveRows();
		}		
		catch(FAException faEx){						
			String[] sParams = { "Multilist" };			
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}						
	}
	
	/**
	 * Only a double-click on this table loads a row; because the index is a model index,
	 * sorter.getRow reads the right row even when the view is sorted.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRowModelIndex) {
		if (e.getSource() == table) {
			if (clickCount == 2) {
				showSelectedRowData(selectedRowModelIndex);
			}
		}
	}
	
	private void showSelectedRowData(int selectedRow) {
		// Two separate beans are built from the same row, so edits made through updateBean never
		// change the original values held in deleteBean.
		Object[] rowData = sorter.getRow(selectedRow);
		
		deleteBean = new TrTemplateBean();
		deleteBean.setTemplateId((Integer)rowData[0]);
		deleteBean.setTemplateName((String)rowData[1]);
		deleteBean.setTemplateTypeId((Integer)rowData[2]);		
		deleteBean.setTemplateText((String)rowData[4]);
		deleteBean.setActive((String)rowData[5]);
		deleteBean.setTemplateDesc((String)rowData[6]);
		
		updateBean = new TrTemplateBean();
		updateBean.setTemplateId((Integer)rowData[0]);
		updateBean.setTemplateName((String)rowData[1]);
		updateBean.setTemplateTypeId((Integer)rowData[2]);		
		updateBean.setTemplateText((String)rowData[4]);
		updateBean.setActive((String)rowData[5]);
		updateBean.setTemplateDesc((String)rowData[6]);
		
		populateScreen(deleteBean);
		
		mode = 1;
		setScreenMode();		
	}

	private void updateBeanData(TrTemplateBean bean){		
		bean.setTemplateName(this.txtTemplateName.getText().trim());
		bean.setTemplateDesc(this.txtTemplateDesc.getText().trim());
		// The selected combo entry is mapped back to a type id through the parallel id vector.
		bean.setTemplateTypeId(FAUtil.getListValue(this.lstTemplateType,vTmplTypeDtls));	
		
		/* Update Status */
		if(this.rbActive.isSelected()){
			bean.setActive(true);				
		}else{
			bean.setActive(false);				
		}
	}
	
	private void populateScreen(TrTemplateBean bean){		
		txtTemplateName.setText(bean.getTemplateName());
		txtTemplateDesc.setText(bean.getTemplateDesc());

		/* Select Template Type */
		lstTemplateType.setSelectedIndex(-1);
		if(bean.getTemplateType()!=null){
			lstTemplateType.setSelectedItem(bean.getTemplateType());	
		}
		
		if(bean.isActive()){
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}else{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
		
	}
	
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnClear) {
			clearScreen();
		}
		else if (source == btnUpdate) {
			// In mode 0 the button does nothing here, and setScreenMode also keeps it disabled in
			// that mode.
			if(mode == 1){
				doActionForUpdate();
			}else if(mode == 2){
				doActionForDelete();
			}
		}		
		else if (source == btnClose) {
			closeWindow();
		}
		else if (source == btnRefresh) {				
			loadMultilistData();
		}		
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();

		// setScreenMode itself calls setSelected on these radio buttons, which fires this method
		// again; the checks against mode stop that second event from repopulating the form.
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				if (mode == 1) {
					//Already selected. don't populate again
					return;					
				}else{						
					// Mode can only be 2 at this point, so the edits saved when delete was chosen
					// are restored into the form.
					populateScreen(updateBean);
					mode = 1;
					setScreenMode();
				}			
			}						
		}else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if(mode == 2) {
					return;
				}else{
					//Keep the edited values before showing the original data for deletion
					updateBeanData(updateBean);
					populateScreen(deleteBean);
					mode = 2;
					setScreenMode();
				}				
			}
		}else if(source == cbShowActiveOnly){
			// Changing the filter reloads the whole table; setScreenMode enables this checkbox
			// only in mode 0.
			loadMultilistData();			
		}
	}
		
	public void refreshForTemplateDataChange(RefreshEvent rEvent) {
		// Only refresh events whose mode is 1 are handled.
		if (rEvent.getMode() != 1) {
			return;
		}
		if (mode == 0 ) {
			this.loadMultilistData();
		}else{		
			// For example, if template 7 is being edited and the event key is 7, message 1039 is
			// shown, the form is cleared and the table reloaded; if the key is 9, the table is
			// reloaded and the form keeps its edits.
			Integer eventTemplId = rEvent.getKey1Integer();
					
			if (deleteBean.getTemplateId().equals(eventTemplId) ) {
				String[] sParams = { "Template Data" };
				MessageBox.showMessage(this, 1039 ,sParams);
				clearScreen();
			}			
			
			this.loadMultilistData();
		}		
	}	

	private void doActionForUpdate() {
		try{			
			// Validate data once again before updating
			if (!doValidateData()) {
				return;
			}
	
			String templateName = txtTemplateName.getText().trim();
					
			// deleteBean holds the name as loaded, so a name left unchanged is not checked, and
			// the template does not count itself as a duplicate.
			if(!templateName.equals(deleteBean.getTemplateName())){				
				//Check if name is duplicate only if updated name is different than current one.
				if (isDuplicate(templateName)) {
					return;
				}
			}
	
			// The id is taken before updateBeanData runs, and that call does not change it; it is
			// later used to find the model row.
			Integer templateId = updateBean.getTemplateId();
			updateBeanData(updateBean);
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
				
			int iRows = FASqlExecutor.updateAll(updateBean);
			// Any count other than 1, such as 0 when the row is already gone, shows message 5000
			// and leaves the form in update mode for another try.
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database." );
				return;
			} else {
				MessageBox.showMessage(this, 102);
				// The view row index is read before clearScreen clears the selection, so the row
				// can be selected again afterwards. The model row is found by the template id,
				// since a refresh may have cleared the selection.
				int			viewRowIndex	= table.getSelectedRow();
				int			selectedRow		= sorter.findValueColumn(templateId, 0);
				// The model row is overwritten with the bean's new values, so the table shows the
				// change without a database reload.
				sorter.updateRow(selectedRow,updateBean.getRowData() );
				// The row may have switched between active and inactive, so the row colours are
				// recalculated.
				paintInActiveRows();
				clearScreen();
				if (viewRowIndex >= 0) {
					sorter.setSelectedRow(viewRowIndex);
				}
			}
		}
		catch (FAException faEx){
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	private void doActionForDelete() {
		try{
			String[] sParams = { "Template '"+ deleteBean.getTemplateName() + "'" };
			boolean bDelete = MessageBox.showConfirmMessage(this
														   , 3001
														   , sParams);
			if (!bDelete) {
				return;
			}
					
			// A new bean holding only the id is passed to delete, so the other fields of
			// deleteBean take no part in the delete.
			TrTemplateBean bean = new TrTemplateBean();
			bean.setTemplateId(deleteBean.getTemplateId());	
			
			int iRows = FASqlExecutor.delete(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database." );
				return;
			} else {
				MessageBox.showMessage(this, 103);
				// The model row is found by the template id, since a refresh may have cleared the
				// selection.
				int selectedRow = sorter.findValueColumn(bean.getTemplateId(), 0);
				// Removing a row shifts the later model indexes, so all row colours are
				// recalculated straight after.
				sorter.removeRow(selectedRow);
				paintInActiveRows();
				clearScreen();
			}
		}
		catch (FAException faEx){
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	private boolean doValidateData(){		
		String sTemplateName = txtTemplateName.getText();
		// Only the name is required here; the status always has one radio button selected, and the
		// type combo is not checked.
		if (FAUtil.isBlankOrNull(sTemplateName)) {
			String[] sParams = { "Template Name" };
			MessageBox.showMessage(this, 4002 ,sParams);
			txtTemplateName.requestFocus();
			return false;
		}		
		return true;
	}

	private boolean isDuplicate(String templateName) throws FAException{		
		// The count covers every row with this exact name, whether active or not; the name goes
		// through DBUtil.escapeForDB before it is placed in the SQL text.
		String query = "SELECT COUNT(*) AS COUNT FROM FA_TR_TEMPLATE WHERE TEMPLATE_NAME='" +
					   DBUtil.escapeForDB(templateName) +
					   "'";
		
		List rows = FASqlExecutor.select(query);
		// A COUNT(*) query returns exactly one row, so reading element 0 is enough.
		HashMap map = (HashMap)rows.get(0);
		
		int count = FAUtil.getInt(map.get("COUNT"));
		if (count > 0) {
			String[] args = {"Template Name",templateName};
			MessageBox.showMessage(this, 4020 ,args);
			txtTemplateName.requestFocus();
			return true;
		}
		return false;
	}
	
	private void paintInActiveRows() {
		// All colours are removed first, so that after rows are added, removed or changed no old
		// colour stays on a row index that now holds a different template.
		table.removeAllFGColor();
		table.removeAllBGColor();
		
		int			iRowCnt		= sorter.getRowCount();
		
		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = sorter.getRow(i);
			// The status is compared as the display text in column 5, so any other value,
			// including null, leaves the row in default colours.
			if ("In Active".equals((String) rowData[5] )) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	private void clearScreen() {
		table.clearSelection();
		// Mode 0 makes setScreenMode drop both beans, so a later mode switch cannot bring back a
		// previously loaded template.
		mode = 0;
		setScreenMode();

		txtTemplateName.setText("");
		txtTemplateDesc.setText("");
		lstTemplateType.setSelectedIndex(-1);
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
	}
	
	private void setScreenMode() {

		// Every control is first set to a common baseline, and the branches below change only what
		// differs, so the outcome never depends on the previous mode.
		this.txtTemplateName.setEditable(true);
		this.txtTemplateDesc.setEditable(true);
		// The type combo is enabled only in mode 0, so the type cannot be changed while a row is
		// loaded for update or delete.
		this.lstTemplateType.setEnabled(false);
		this.cbShowActiveOnly.setEnabled(true);
		this.table.setEnabled(true);
		
		this.rbActive.setEnabled(true);
		this.rbInActive.setEnabled(true);

		this.rbUpdate.setEnabled(false);
		this.rbUpdate.setSelected(false);	
		this.rbDelete.setEnabled(false);
		this.rbDelete.setSelected(false);
				
		this.btnUpdate.setEnabled(false);
		this.btnRefresh.setEnabled(false);
		this.btnUpdate.setText("Update");
		
		if(mode == 0){
			updateBean = null;
			deleteBean = null;	
			
			this.lstTemplateType.setEnabled(true);	
			this.btnRefresh.setEnabled(true);
			table.requestFocus();	
		}
		else if(mode == 1){
			this.btnUpdate.setEnabled(true);
			// The table is disabled while a row is loaded, so a new double-click cannot replace
			// the beans mid-edit.
			this.table.setEnabled(false);
			this.rbUpdate.setSelected(true);
			this.rbUpdate.setEnabled(true);	
			this.rbDelete.setEnabled(true);	
			this.cbShowActiveOnly.setEnabled(false);
			txtTemplateName.requestFocus();
		}
		else if(mode == 2){
			this.btnUpdate.setText("Delete");
			this.btnUpdate.setEnabled(true);
			this.table.setEnabled(false);
			this.rbDelete.setSelected(true);
			this.rbUpdate.setEnabled(true);	
			this.rbDelete.setEnabled(true);	
			// In delete mode the name, description and status are read-only, so the form shows
			// exactly the values the confirmation refers to.
			this.rbActive.setEnabled(false);
			this.rbInActive.setEnabled(false);
			this.cbShowActiveOnly.setEnabled(false);					
			this.txtTemplateName.setEditable(false);
			this.txtTemplateDesc.setEditable(false);					
			btnUpdate.requestFocus();
		}		
	}	

	public void closeWindow() {
		// The frame is removed from GUIManager before it is disposed.
		GUIManager.closeFrmTemplateDetails();
		this.dispose();
	}

}
