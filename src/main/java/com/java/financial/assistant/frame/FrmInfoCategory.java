/*
 * Shows a Swing window for maintaining information categories: a form (name, description, active
 * or in-active status, secure flag) above a sortable table of the stored rows. One action button
 * is relabelled Add, Update or Delete by the mode field. Double-clicking a row copies it into two
 * beans: deleteBean keeps the values as loaded, and updateBean receives the form edits, with the
 * Update and Delete radio buttons switching between them. Each successful insert, update or delete
 * goes through FASqlExecutor, changes the table model in place, recolours in-active rows, resets
 * the form to add mode and fires a RefreshEvent of kind 0, 1 or 2 carrying the category id.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.InfoADetailsBean;
import com.java.financial.assistant.bean.InfoCategoryBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This is 'Information Category' screen. This is used to add / update / delete 
 * Category name.
 */
public class FrmInfoCategory extends BaseJFrame 
                                implements IFACommon {

    /**
     * Used both for the window title and for the TableLayoutPopup registration of the main table.
     */
    private static final Integer screenId = ScreenDetails.INFO_CATG;

	private JLabel lblTitle = new JLabel();
	private JMandatoryLabel lblCategoryName = 
	                                new JMandatoryLabel("Category Name : ");
	private JStringTextField txtCategoryName = 
	                                        new JStringTextField(80);
	private JLabel lblCategoryDesc = new JLabel("Category Desc : ");
	private JStringTextField txtCategoryDesc = 
	                                        new JStringTextField(100);
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	private JCheckBox cbSecure = new JCheckBox("");
	private JMandatoryLabel lblSecure = new JMandatoryLabel("Secure");
	
    private JMultilist table;
    /**
     * The table's own model, cast once in the constructor; every row is added, updated or removed
     * through it, and view indexes must be mapped to model indexes before use.
     */
    private TableSorter  sorter;
    
    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	
	private JCheckBox cbShowActiveOnly = 
	                        new JCheckBox("Show Active Records Only");
	
	// 0 = add, 1 = update, 2 = delete
	private int mode = 0;
	/**
	 * Holds the row exactly as loaded by a double-click; it is used for the delete, for the
	 * original-name comparison during update and for the secure-to-unsecure check. It is null in
	 * add mode.
	 */
	private InfoCategoryBean deleteBean = null;
	/**
	 * Carries the edited values in update mode; updateBeanData copies the form into it when
	 * switching to Delete, so the edits reappear when switching back to Update.
	 */
	private InfoCategoryBean updateBean = null;
	
	/**
     * Constructor for the window.
	 */
	public FrmInfoCategory() {
	    String title = ScreenDetails.getScreenName(screenId);
	    
		// With a null layout every setBounds call below is an absolute pixel position inside the
		// 510 by 445 frame.
		getContentPane().setLayout(null);
		this.setBackground(IFACommon.FRAME_BG);
		this.setForeground(IFACommon.FRAME_FG);
		this.setSize(510, 445);
		this.setLocation(290, 200);

		lblTitle.setText(title);
		lblTitle.setBounds(10, 10, 485, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 50, 485, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblCategoryName.setBounds(10, 10, 90, 20);
		txtCategoryName.setBounds(100, 10, 375, 20);
		
		lblCategoryDesc.setBounds(10, 40, 90, 20);
		txtCategoryDesc.setBounds(100, 40, 375, 20);
		
		lblStatus.setBounds(10, 70, 80, 20);
		rbActive.setBounds(90, 70, 90, 20);
		rbInActive.setBounds(180, 70, 90, 20);
		cbSecure.setBounds(320, 70, 20, 20);
		lblSecure.setBounds(343, 70, 35, 20);

		rbUpdate.setBounds(110, 370, 70, 20);
		rbDelete.setBounds(190, 370, 70, 20);
		btnAdd.setBounds(270, 370, 75, 20);
		btnClear.setBounds(350, 370, 70, 20);
		btnClose.setBounds(425, 370, 70, 20);

		String colNames[] = {
            "Category Id",
            "Category Name",
            "Status",
            "Secure",
            "Category Desc"
		};

	    String tlpColNames[] = {
            "CATEGORY_ID",
            "CATEGORY_NAME",
            "STATUS",
            "SECURE",
            "CATEGORY_DESC"
	    };

        Integer tlpColType[] = {
            IFACommon.TLP_SYSTEM_COLUMN,
            IFACommon.TLP_USER_COLUMN,
            IFACommon.TLP_USER_COLUMN,
            IFACommon.TLP_USER_COLUMN,
            IFACommon.TLP_USER_COLUMN
        };


		// Element 0, the Category Id column, keeps the array default of 0, while the visible
		// columns get 190 + 80 + 80 + 210 = 560 pixels.
		int colWidth[] = new int[5];
		colWidth[1] = 190;
		colWidth[2] = 80;
		colWidth[3] = 80;
		colWidth[4] = 210;

		
		// Column order must match colNames and the row arrays, because tableSelectionChanged casts
		// element 0 to Integer and elements 1 to 4 to String.
		Class colTypes[] = {Integer.class, String.class, String.class, 
                            String.class, String.class};

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		sorter = (TableSorter)table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 180, 485, 170);

		cbShowActiveOnly.setBounds(335, 155, 160, 20);

		getContentPane().add(lblTitle);
        panel.add(lblCategoryName);
        panel.add(txtCategoryName);
        panel.add(lblCategoryDesc);
        panel.add(txtCategoryDesc);
        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);
        panel.add(cbSecure);
        panel.add(lblSecure);
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(panel);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);
        
        // Putting the two mode buttons in one group makes selecting one deselect the other;
        // bgStatus does the same for Active and In Active.
        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);
        
        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);
		
		this.setTitle(title);

		// loadMultilistData reads this checkbox, so its stored preference must be applied before
		// the first load.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        loadMultilistData();
        clearScreen();
        show();
		registerListener();
		
		// The popup gets the database-style names and the system/user column kinds alongside the
		// display names and widths; the instance is not kept.
		new TableLayoutPopup(this, table, 
		        scrollPane, screenId, ScreenDetails.TBL_MAIN, 
		        tlpColNames, colNames, tlpColType, colWidth, false);
	}
	
	/**
	 * This will take care of loading multi-list with all information 
	 * categories.
	 */
	private void loadMultilistData() {
	        
	    // The model is emptied before the select, so if the select fails the table stays empty and
	    // message 5001 is shown with the parameter "Multilist".
	    try {
	        sorter.removeAllRows();
	
	        InfoCategoryBean bean = new InfoCategoryBean();
	        bean.setAppendQuery("order by category_name");

	        // Only when the checkbox is cleared is selectAll requested; otherwise the bean's own
	        // filter applies, and rows are ordered by category_name either way.
	        if (!cbShowActiveOnly.isSelected()) {
	            bean.setSelectAll(true);
	        }
	
	        List data = FASqlExecutor.select(bean);
	        
	        int len = data.size();
		    for (int i = 0; i < len; i++) {
		        Object rowData[] = ((BaseBean)data.get(i)).getRowData();
			    sorter.addRow(rowData);
	        }
	        paintInActiveRows();		    
	    } catch (FAException faEx) {
	        String sParams[] = {"Multilist"};
	        MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
	    }
	}

	public void tableSelectionChanged(EventObject e, int clickCount, 
	                                int selectedRow) {
	    
	    // double click on a row opens it for update
	    if ((e.getSource() == table) && 
	            (clickCount == 2)) {

            // Reached only for a double-click on the table; single clicks or events from other
            // sources change nothing.
            Object rowData[] = sorter.getRow(selectedRow);

            deleteBean = new InfoCategoryBean();
            deleteBean.setCategoryId((Integer)rowData[0]);
            deleteBean.setCategoryName((String)rowData[1]);
            deleteBean.setActive((String)rowData[2]);
            deleteBean.setSecure((String)rowData[3]);
            deleteBean.setCategoryDesc((String)rowData[4]);

            // A second, separate bean is built from the same row so that form edits can go into
            // updateBean while deleteBean keeps the original values.
            updateBean = new InfoCategoryBean();
            updateBean.setCategoryId((Integer)rowData[0]);
            updateBean.setCategoryName((String)rowData[1]);
            updateBean.setActive((String)rowData[2]);
            updateBean.setSecure((String)rowData[3]);
            updateBean.setCategoryDesc((String)rowData[4]);
            
            // At this point both beans hold identical values, so showing deleteBean gives the same
            // form as showing updateBean.
            populateScreen(deleteBean);
            mode = 1;
            setScreenMode();
	    } 
	}
	
	/**
	 * Copies only the trimmed texts and the two flags into the bean; the id and the timestamp are
	 * left for the caller to set.
	 */
	private void updateBeanData(InfoCategoryBean bean) {
	    
	    bean.setCategoryName(txtCategoryName.getText().trim());
	    bean.setCategoryDesc(txtCategoryDesc.getText().trim());

	    if (rbActive.isSelected()) {
	        bean.setActive(true);
	    } else {
	        bean.setActive(false);
	    }
	    
	    if (cbSecure.isSelected()) {
	        bean.setSecure(true);
	    } else {
	        bean.setSecure(false);
	    }
	}
	
	/**
	 *  This method will take care of populating bean data in screen
	 */
	private void populateScreen(InfoCategoryBean bean) {
	    
	    txtCategoryName.setText(bean.getCategoryName());
	    txtCategoryDesc.setText(bean.getCategoryDesc());
	    cbSecure.setSelected(bean.isSecure());
        
	    // Both radio buttons are set explicitly, so the form always shows exactly one status.
	    if (bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
	    } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
	    }
	}
	
    /** Implemented method of ActionListener interface **/
	public void actionPerformed(ActionEvent e) {
	    
	    Object source = e.getSource();
		
		if (source == btnAdd) {
		    
		    // The one button's meaning depends on mode, which setScreenMode also reflects in the
		    // button text.
		    if (mode == 0) {
		        doActionForAdd();
		    } else if (mode == 1) {
		        doActionForUpdate();
		    } else if (mode == 2) {
		        doActionForDelete();
		    }
		} else if (source == btnClear) {
		    clearScreen();
		} else if (source == btnClose) {
		    closeWindow();
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
        
        Object source = e.getSource();
        
        if (source == rbUpdate) {
            
            if (rbUpdate.isSelected()) {
                
                // setScreenMode sets mode to 1 before it selects rbUpdate, so the item event fired
                // by that selection returns here instead of repopulating the form.
                if (mode == 1) {
	                return;
	            }
	            
                // Coming back from delete mode, this restores the edits saved into updateBean when
                // Delete was chosen.
                populateScreen(updateBean);
	            mode = 1;
                setScreenMode();
            }
        } else if (source == rbDelete) {
            
            if (rbDelete.isSelected()) {
                
                if (mode == 2) {
                    return;
                }
                
                // Captures the current form edits before the form is overwritten with the original
                // values from deleteBean.
                updateBeanData(updateBean);
                populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        } else if (source == cbShowActiveOnly) {
            // This checkbox is disabled in update and delete modes, so a reload only happens in
            // add mode, when no row is being edited.
            loadMultilistData();
        }
    }
	
	/** 
	 * This method will take care of Add new information category
	 */
	private void doActionForAdd() {
	    
	    try {
		    String categoryName = txtCategoryName.getText().trim();
		    //validating data
		    if (!doValidateData() || isDuplicate(categoryName)) {
		        return;
	    	}

	        String sql = "SELECT MAX(CATEGORY_ID) AS MAX_ID FROM INFO_CATEGORY";
	        List rows = FASqlExecutor.select(sql);
			HashMap hmData = (HashMap)rows.get(0);
		        
	        // MAX over an empty table gives no value, so the default null makes the first category
	        // get id 8501; otherwise, for example, a current maximum of 8503 gives 8504.
	        Integer maxId = FAUtil.getCInt(hmData.get("MAX_ID"), null);
	        
	        if (maxId == null) {
	            maxId = new Integer(8501);
	        } else {
	            maxId = new Integer(maxId.intValue() + 1);
	        }
	        
	        InfoCategoryBean bean = new InfoCategoryBean();
	        bean.setCategoryId(maxId);
	        bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
	        updateBeanData(bean);
	        
	        // Any row count other than 1 shows message 5000 and leaves the form filled, so the
	        // user can retry.
	        int iRows = FASqlExecutor.insert(bean);
	        
	        //insert unsuccessful
	        if (iRows != 1) {
	            MessageBox.showMessage(this, 5000);
	            FAUtil.debug("Only " + iRows + " rows inserted in database.");
	            return;
	        }

	        //show Added message
	        MessageBox.showMessage(this, 101);
	        
	        //add to multilist and prepare for next insertion
            sorter.addRow(bean.getRowData());
            //colored in case of In-Active
            paintInActiveRows();
            //clear all fields
            clearScreen();
            //setting focus
            sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
            
            // Kind 0 with the new id tells other listeners through GUIManager that a category was
            // added.
            GUIManager.fireInfoCategoryDataChange(
                    new RefreshEvent(0, maxId));
	    } catch(FAException faEx) {
	        MessageBox.showMessage(this, 5000);
	        faEx.printStackTrace();
	    }
	}

	private void doActionForUpdate() {

	    try {
	        //validating data
	        if (!doValidateData()) {
		        return;
		    }
	
		    String categoryName = txtCategoryName.getText().trim();
		    // The duplicate check is skipped when the name is unchanged from the loaded row; for
		    // example, editing only the description of an existing category does not report it as
		    // a duplicate of itself.
		    if (!categoryName.equals(deleteBean.getCategoryName()) && 
	    	        	isDuplicate(categoryName)) {
		        return;
		    }
	
	        // The form edits are written into updateBean before the password check, so a refused
	        // password returns with updateBean already changed but nothing saved.
	        updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
        	updateBeanData(updateBean);
	        
	        //if secure changes to unsecure ask PASSWORD
	        if (deleteBean.isSecure() && !updateBean.isSecure()) {
	            // Turning a secure category into a non-secure one needs a successful SUPERUSER
	            // password dialog; other changes to the secure flag need none.
	            DlgPassword dlgPassword = 
	                new DlgPassword(this, true, "SUPERUSER");
	            
	            dlgPassword.showParentCenter();
	            if (!dlgPassword.isLoginSuccess()) {
	                return;
	            }
	        }
	        
	        Integer categoryId = updateBean.getCategoryId();
	        
	        int iRows = FASqlExecutor.updateAll(updateBean);
	        if (iRows != 1) {
	            MessageBox.showMessage(this, 5000);
	            FAUtil.debug("Only " + iRows + " rows updated in database.");
	            return;
	        }
	        
	        //show Updated message
	        MessageBox.showMessage(this, 102);
	        
	        // The table is disabled in update mode, so the selected row is still the
	        // double-clicked one; its view index is mapped to the model index for the update and
	        // reused to reselect the row afterwards.
	        int viewRowIndex = table.getSelectedRow();
	        int selectedRow = sorter.getRowModelIndex(viewRowIndex);
	        //update the sorter
	        sorter.updateRow(selectedRow, updateBean.getRowData());
	        
	        //colored in case of In-Active
	        paintInActiveRows();
	        //clear all the fields
	        clearScreen();
	        //setting focus
            sorter.setSelectedRow(viewRowIndex);
	        
	        // Kind 1 with the category id signals an update to listeners registered with
	        // GUIManager.
	        GUIManager.fireInfoCategoryDataChange(
	                new RefreshEvent(1, categoryId));
	    } catch(FAException faEx) {
	        MessageBox.showMessage(this, 5000);
	        faEx.printStackTrace();
	    }
	}

	private void doActionForDelete() {

	    try {
	        // Three checks run in order: the user's confirmation (3001), the check that no
	        // INFO_DETAILS rows use the category, and FAUtil's delete prompt; failing any one
	        // returns without deleting.
	        String sParams[] = new String[1];
	        sParams[0] = "Category '" + deleteBean.getCategoryName() + "'";
	        boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
	            
	        if (!bDelete) {
	            return;
	        }

	        if (!isDeletePossible()) {
	            return;
	        }

	        if (!FAUtil.checkForDeletePrompt(this)) {
		        return;
		    }

			Integer   categoryId = deleteBean.getCategoryId();
			InfoCategoryBean bean = new InfoCategoryBean();
			bean.setCategoryId(categoryId);
			
			InfoADetailsBean dtlsBean = new InfoADetailsBean();
			dtlsBean.setCategoryId(deleteBean.getCategoryId());
			
			// The list holds the details bean before the category bean, and both are keyed only by
			// the category id.
			List lstDelete = new Vector(2);
			lstDelete.add(dtlsBean);
			lstDelete.add(bean);
			
			int iRows = FASqlExecutor.delete(lstDelete);
			if (iRows != 1) {
			    MessageBox.showMessage(this, 5000);
			    FAUtil.debug("Only " + iRows + " rows deleted in database.");
	            return;
	        }

			//show Deleted message
			MessageBox.showMessage(this, 103);
		
	        //remove from multilist 
            int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            // The selected view row is mapped to its model index before removal, because the
            // sorter may show rows in a different order.
            sorter.removeRow(selectedRow);
            //colored in case of In-Active
            paintInActiveRows();
            //clear all the fields
            clearScreen();
            
            // Kind 2 with the removed id signals the deletion to listeners registered with
            // GUIManager.
            GUIManager.fireInfoCategoryDataChange(
                        new RefreshEvent(2, categoryId));
		    
		} catch(FAException faEx) {
	        MessageBox.showMessage(this, 5000);
	        faEx.printStackTrace();
		}
	}
	   
	private boolean isDuplicate(String categoryName) throws FAException {
	        
	        
	    // Counts rows with exactly this name, with the name escaped by DBUtil before it is placed
	    // inside the quotes; a count above zero shows message 4020 and focuses the name field.
	    String sql = "SELECT COUNT(*) AS COUNT FROM INFO_CATEGORY" + 
	            " WHERE CATEGORY_NAME='" +
	            DBUtil.escapeForDB(categoryName) + "'";
	    
	    List list = FASqlExecutor.select(sql);
	    HashMap hmData = (HashMap)list.get(0);
	    
	    if (FAUtil.getInt(hmData.get("COUNT")) > 0 ) {
	        //Name already exists message
	        String sParams[] = new String[2];
	        sParams[0] = "Category Name";
	        sParams[1] = categoryName;
	        MessageBox.showMessage(this, 4020, sParams);
            txtCategoryName.requestFocus();
	        return true;
	    }
	    return false;
	}
	
	private boolean isDeletePossible()  throws FAException{

	    // A delete is refused while any INFO_DETAILS row references the category id; message 1017
	    // names the category and the Information Account screen.
	    String sql = "SELECT COUNT(*) AS COUNT FROM INFO_DETAILS" + 
	        " WHERE CATEGORY_ID=" +
	        deleteBean.getCategoryId();

        List list = FASqlExecutor.select(sql);
        HashMap hmData = (HashMap)list.get(0);

        
	    if (FAUtil.getInt(hmData.get("COUNT")) > 0 ) {
		    //category is still used in the 'Information Account' screen
		    String sParams[] = new String[3];
		    sParams[0] = deleteBean.getCategoryName();
		    sParams[1] = "Information Account";
		    sParams[2] = ScreenDetails.getScreenName(ScreenDetails.INFO_DTLS);
		    MessageBox.showMessage(this, 1017, sParams);
			return false;
		}
	    return true;
	}
	
	private boolean doValidateData() {
	    //category name is mandatory
		if (FAUtil.isBlankOrNull(txtCategoryName.getText())) {
		    String sParams[] = {"Category Name"};
		    MessageBox.showMessage(this, 4002, sParams);
            txtCategoryName.requestFocus();
		    return false;
		}
		return true;
	}
	
	/**
	 * This method will take care of colored the rows of multilist
	 */
	private void paintInActiveRows() {
	    int iRowCnt;
	    Object rowData[];
	    
	    // All colours are cleared first, so rows that became active again or moved lose their old
	    // highlighting.
	    table.removeAllFGColor();
        table.removeAllBGColor();

        iRowCnt = sorter.getRowCount();
        for (int i = 0; i < iRowCnt; i++) {
            rowData = sorter.getRow(i);
            //In-Active
            if ("In Active".equals(((String)rowData[2]))) { 
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
	}
	
	
	/**
     * clears the screen
     */
    private void clearScreen() {
    	// Going back to add mode makes setScreenMode null both beans, so a new double-click is
    	// needed before any update or delete.
    	table.clearSelection(); 
    	
		//setting mode to Add
		mode = 0;
		setScreenMode();
		
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		cbSecure.setSelected(false);

		txtCategoryName.setText("");
		txtCategoryDesc.setText("");
    }
    
	/**
	 * this method will take care of the the modes. Available screen modes
	 * are 	'Add', 'Update', 'Delete'
	 */
	private void setScreenMode() {
	    
        // Every control is first reset to its add-mode state and each branch then disables what
        // its mode forbids, so the result never depends on the previous mode.
        txtCategoryName.setEditable(true);
        txtCategoryDesc.setEditable(true);
        table.setEnabled(true);
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
	    cbShowActiveOnly.setEnabled(true);
	    cbSecure.setEnabled(true);
	    rbActive.setEnabled(true);
	    rbInActive.setEnabled(true);

	    if (mode == 0) {
	        updateBean = null;
	        deleteBean = null;

	        btnAdd.setText("Add");
            txtCategoryName.requestFocus();
        } else if (mode == 1) {
            btnAdd.setText("Update");
            // The table is disabled so the selection cannot move away from the row that the beans
            // and getSelectedRow refer to.
            table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);
            txtCategoryName.requestFocus();
        } else if (mode == 2) {
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            // In delete mode the form only shows deleteBean's values: the fields are read-only and
            // the status and secure controls are disabled.
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            cbSecure.setEnabled(false);
            txtCategoryName.setEditable(false);
            txtCategoryDesc.setEditable(false);
            btnAdd.requestFocus();
        } 
	}
	
	/**
	 * This will take care of closing the screen
	 */
	public void closeWindow() {
	    // GUIManager is told about the close before the frame is disposed.
	    GUIManager.closeFrmInfoCategory();
	    dispose();
	}
}
