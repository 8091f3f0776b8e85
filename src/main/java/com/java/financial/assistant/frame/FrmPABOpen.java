/*
 * Lets the user choose an active category from a combo box and open its details screen through
 * GUIManager. The combo shows category names, and vCategoryIds holds the ids at the same
 * positions. FAUtil.getListValue uses this pairing to turn the selected index into an id. When
 * category data changes, refreshForPABCategoryDataChange reloads both lists and reselects the
 * earlier choice by id.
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

public class FrmPABOpen extends BaseJFrame implements IFACommon {
	private static final Integer screenId = ScreenDetails.OPEN_PAB_ACCT;

	private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
	private JComboBoxField lstCategoryName = new JComboBoxField();
	private JButton btnOpen = new JButton("Open");
	private JButton btnClose = new JButton("Close");

	/**
	 * Parallel to the combo items: index i holds the id of item i. It is rebuilt on each load.
	 */
	private Vector vCategoryIds = new Vector(10);

	public FrmPABOpen() {
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(400, 130);
		setLocation(290, 170);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 370, 40);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblCategoryName.setBounds(10, 10, 90, 20);
		lstCategoryName.setBounds(100, 10, 260, 20);
		btnOpen.setBounds(240, 70, 70, 20);
		btnClose.setBounds(315, 70, 70, 20);

		panel.add(lblCategoryName);
		panel.add(lstCategoryName);
		getContentPane().add(panel);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);

		setTitle(ScreenDetails.getScreenName(screenId));

		loadCategoryNames();

		clearScreen();
		show();
		registerListener();
	}

	/**
	 * Loads only categories with ACTIVE='Y', sorted by name, into the combo and the id Vector in
	 * step, then leaves nothing selected.
	 */
	private void loadCategoryNames(){
		try{
			vCategoryIds = new Vector(10);
			lstCategoryName.removeAllItems();

			HashMap hmRow = null;

			String query = "SELECT CATEGORY_ID, CATEGORY_NAME FROM PAB_CATEGORY WHERE ACTIVE='Y' ORDER BY CATEGORY_NAME";
			List data = FASqlExecutor.select(query);

			int count = data.size();
			for(int i=0; i<count; i++){
				hmRow = (HashMap)data.get(i);
				lstCategoryName.addItem(hmRow.get("CATEGORY_NAME"));
				vCategoryIds.add(hmRow.get("CATEGORY_ID"));
			}

			lstCategoryName.setSelectedIndex(-1);
		}catch (FAException faEx) {
			String[] sParams = {"Category"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Captures the selected id before reloading because indexes shift. For example, if B was at
	 * index 1 and a category A is added, B moves to index 2; getIndex finds it again by id.
	 */
	public void refreshForPABCategoryDataChange(RefreshEvent rEvent){
		Integer selectedId = null;
		int iIndex = lstCategoryName.getSelectedIndex();
		if(iIndex != -1){
			selectedId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
		}

		loadCategoryNames();

		int selectedIndex = -1;
		if(iIndex != -1){
			selectedIndex = FAUtil.getIndex(selectedId, vCategoryIds);
		}
		lstCategoryName.setSelectedIndex(selectedIndex);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == btnOpen){
			doActionForOpen();
		}else if(source == btnClose){
			closeWindow();
		}
	}

	/**
	 * Requires a selection. If the chosen category's details frame is already open, it shows a
	 * message first, and getFrmPABMaster is called in both cases. The finally block runs unlock on
	 * every exit.
	 */
	private void doActionForOpen(){
		try{
			if(lstCategoryName.getSelectedIndex() == -1){
				String[] sParams = {"Category Name"};
				MessageBox.showMessage(this, 4003, sParams);
				lstCategoryName.requestFocus();
				return;
			}

			lock();
			Integer iCategoryId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
			if(GUIManager.getFrmPABMasterIfOpened(iCategoryId) != null){
				String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.PAB_DTLS)};
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmPABMaster(iCategoryId);
				return;
			}

			GUIManager.getFrmPABMaster(iCategoryId);
		}finally{
			unlock();
		}
	}

	/**
	 * Leaves the combo empty and focused, so Open is refused until a category is chosen.
	 */
	private void clearScreen(){
		lstCategoryName.setSelectedIndex(-1);
		lstCategoryName.requestFocus();
	}

	/**
	 * Informs GUIManager before disposing of this frame.
	 */
	public void closeWindow() {
		GUIManager.closeFrmPABOpen();
		dispose();
	}
}
