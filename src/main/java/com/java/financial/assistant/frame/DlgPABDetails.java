package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PABDetailsBean;
import com.java.financial.assistant.bean.PABMasterBean;
import com.java.financial.assistant.custom.components.DateChooser;
import com.java.financial.assistant.custom.components.JEditableComboBox;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.Table;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * This class is used to show Dependent Details.
 */
public class DlgPABDetails extends BaseJDialog implements IFACommon {
	private static final Integer screenId = ScreenDetails.PAB_DPTS_DTLS;

	private JNote lblNote = new JNote("Note : Adding record here will save it into database.");

	// Top Components
	private JLabel lblName = new JLabel("Person Name : ");
	private JStringTextField txtName = new JStringTextField(80);
	private JLabel lblRelation = new JLabel("Relation : ");
	private JStringTextField txtRelation = new JStringTextField(30);
	private JLabel lblBirthDate = new JLabel("Birth Date : ");
	private JStringTextField txtBirthDate = new JStringTextField(12);
	private JLabel lblAnniversaryDate = new JLabel("Anniversary Date : ");
	private JStringTextField txtAnniversaryDate = new JStringTextField(12);
	private JLabel lblWorkPhone = new JLabel("Work Phone : ");
	private JStringTextField txtWorkPhone = new JStringTextField(30);
	private JLabel lblHomePhone = new JLabel("Home Phone : ");
	private JStringTextField txtHomePhone = new JStringTextField(30);
	private JLabel lblCellPhone = new JLabel("Cell Phone : ");
	private JStringTextField txtCellPhone = new JStringTextField(30);
	private JLabel lblFaxNumber = new JLabel("Fax Number : ");
	private JStringTextField txtFaxNumber = new JStringTextField(30);
	private JLabel lblCompany = new JLabel("Company Name : ");
	private JStringTextField txtCompany = new JStringTextField(80);
	private JLabel lblEMail = new JLabel("E-Mail : ");
	private JStringTextField txtEMail = new JStringTextField(50);
	private JLabel lblAddress1 = new JLabel("Address : ");
	private JStringTextField txtAddress1 = new JStringTextField(80);
	private JStringTextField txtAddress2 = new JStringTextField(80);
	private JLabel lblCity = new JLabel("City : ");
	private JStringTextField txtCity = new JStringTextField(30);
	private JLabel lblState = new JLabel("State : ");
	private JStringTextField txtState = new JStringTextField(30);
	private JLabel lblCountry = new JLabel("Country : ");
	private JStringTextField txtCountry = new JStringTextField(30);
	private JLabel lblZipCode = new JLabel("Zip Code : ");
	private JStringTextField txtZipCode = new JStringTextField(10);

	// Center Panel Components
	private JMandatoryLabel lblDName = new JMandatoryLabel("Name : ");
	private JStringTextField txtDName = new JStringTextField(80);
	private JLabel lblDRelation = new JLabel("Relation : ");
	private JEditableComboBox txtDRelation = new JEditableComboBox();
	private JLabel lblDBirthDate = new JLabel("Birth Date : ");
	private JStringTextField txtDBirthDate = new JStringTextField(12);
	private JImageButton btnDBirthDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Anniversary Date");
	private JImageButton btnDClearBirthDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Anniversary Date");
	private JLabel lblPhone = new JLabel("Phone : ");
	private JStringTextField txtPhone = new JStringTextField(30);
	private JLabel lblDesc = new JLabel("Description : ");
	private JStringTextField txtDesc = new JStringTextField(100);
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");

	// Dependent List
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	private JButton btnSaveToFile = new JButton("Save To File");
	private JFileChooser fileChooser = new JFileChooser();
	private JMultilist table;
	private TableSorter sorter;
	private DateChooser dateChooser;

	// Bottom Panel Components
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");

	// Other Component
	// Screen mode: 0 = Add, 1 = Update, 2 = Delete
	private int mode = 0;
	private boolean readOnly = false;
	private PABMasterBean masterBean = null;
	private PABDetailsBean deleteBean = null;
	private PABDetailsBean updateBean = null;
	private static final String NULL_DATE = "  -   -";

	/**
	 * This method is used to construct the dependent details screen
	 * @param parent
	 *  	Frame : Parent
	 * @param title
	 *  	String : Title of the Screen
	 * @param bReadOnly
	 *  	boolean : ReadOnly Mode
	 * @param masterBean
	 *  	PABMasterBean : Master bean containing the information of the parent record
	 */
	public DlgPABDetails(Frame parent, String title, boolean bReadOnly, PABMasterBean masterBean) {
		// This is a modal dialog, so the caller blocks until it closes.
		super(parent, title, true);
		setResizable(false);
		this.masterBean = masterBean;
		this.readOnly = bReadOnly;
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(590, 650);
		setLocation(150, 50);

		// ///////////// Top Panel Components /////////////////////////
		final JPanel masterPanel = new JPanel(null);
		masterPanel.setBounds(10, 10, 560, 235);
		masterPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "   Person Details   ", TitledBorder.LEADING, TitledBorder.TOP, new Font("Vardana", Font.PLAIN, 11)));

		lblName.setBounds(10, 20, 90, 20);
		txtName.setBounds(100, 20, 180, 20);
		txtName.setEditable(false);
		lblRelation.setBounds(345, 20, 55, 20);
		txtRelation.setBounds(400, 20, 150, 20);
		txtRelation.setEditable(false);

		lblBirthDate.setBounds(10, 50, 90, 20);
		txtBirthDate.setBounds(100, 50, 100, 20);
		txtBirthDate.setEditable(false);
		lblAnniversaryDate.setBounds(300, 50, 100, 20);
		txtAnniversaryDate.setBounds(400, 50, 100, 20);
		txtAnniversaryDate.setEditable(false);

		lblWorkPhone.setBounds(10, 80, 90, 20);
		txtWorkPhone.setBounds(100, 80, 150, 20);
		txtWorkPhone.setEditable(false);
		lblHomePhone.setBounds(325, 80, 75, 20);
		txtHomePhone.setBounds(400, 80, 150, 20);
		txtHomePhone.setEditable(false);

		lblCellPhone.setBounds(10, 110, 90, 20);
		txtCellPhone.setBounds(100, 110, 150, 20);
		txtCellPhone.setEditable(false);
		lblFaxNumber.setBounds(325, 110, 75, 20);
		txtFaxNumber.setBounds(400, 110, 150, 20);
		txtFaxNumber.setEditable(false);

		lblCompany.setBounds(10, 140, 90, 20);
		txtCompany.setBounds(100, 140, 150, 20);
		txtCompany.setEditable(false);
		lblEMail.setBounds(355, 140, 45, 20);
		txtEMail.setBounds(400, 140, 150, 20);
		txtEMail.setEditable(false);

		lblAddress1.setBounds(10, 170, 70, 20);
		txtAddress1.setBounds(80, 170, 310, 20);
		txtAddress1.setEditable(false);
		txtAddress2.setBounds(400, 170, 150, 20);
		txtAddress2.setEditable(false);

		lblCity.setBounds(10, 200, 70, 20);
		txtCity.setBounds(80, 200, 80, 20);
		txtCity.setEditable(false);
		lblState.setBounds(170, 200, 40, 20);
		txtState.setBounds(210, 200, 70, 20);
		txtState.setEditable(false);
		lblCountry.setBounds(290, 200, 50, 20);
		txtCountry.setBounds(340, 200, 70, 20);
		txtCountry.setEditable(false);
		lblZipCode.setBounds(420, 200, 60, 20);
		txtZipCode.setBounds(480, 200, 70, 20);
		txtZipCode.setEditable(false);

		// ///////////// Center Panel Components /////////////////////////
		final JPanel detailsPanel = new JPanel(null);
		detailsPanel.setBounds(10, 255, 560, 115);
		detailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "   Dependent Details   ", TitledBorder.LEADING, TitledBorder.TOP, new Font("Vardana", Font.PLAIN, 11)));

		lblDName.setBounds(10, 20, 70, 20);
		txtDName.setBounds(80, 20, 200, 20);
		lblDRelation.setBounds(345, 20, 55, 20);
		txtDRelation.setBounds(400, 20, 150, 20);

		lblDBirthDate.setBounds(10, 50, 70, 20);
		txtDBirthDate.setBounds(80, 50, 100, 20);
		txtDBirthDate.setEditable(false);
		btnDBirthDate.setBounds(185, 50, 20, 20);
		btnDClearBirthDate.setBounds(210, 50, 20, 20);
		lblPhone.setBounds(345, 50, 55, 20);
		txtPhone.setBounds(400, 50, 150, 20);

		lblDesc.setBounds(10, 80, 70, 20);
		txtDesc.setBounds(80, 80, 250, 20);
		lblStatus.setBounds(355, 80, 45, 20);
		rbActive.setBounds(400, 80, 80, 20);
		rbInActive.setBounds(480, 80, 70, 20);

		// ////////////////// Center Multilist Components ///////////////////////
		final String[] colNames = { "PAB Row No.", "Address Id", "Name", "Relation", "Status", "Birth Date", "Phone", "Description" };
		final String[] tlpColNames = { "PAB_ROW_NO", "ADDRESS_ID", "NAME", "RELATION", "STATUS", "BIRTH_DATE", "PHONE", "DESCRIPTION" };
		final Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
		// Width 0 hides the two system columns, which are the row number and the address id. They
		// still hold the keys that showRowForUpdate reads.
		final int[] colWidth = { 0, 0, 150, 100, 90, 90, 100, 180 };
		final Class[] colTypes = { Integer.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class };
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);

		// This cast assumes JMultilist installs a TableSorter as its model.
		sorter = (TableSorter) table.getModel();

		final JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);

		cbShowActiveOnly.setBounds(400, 375, 160, 20);
		scrollPane.setBounds(10, 400, 560, 150);
		lblNote.setBounds(10, 550, 560, 20);

		// /////////////////// Bottom Panel Components //////////////////////////////
		rbUpdate.setBounds(180, 585, 70, 20);
		rbDelete.setBounds(255, 585, 70, 20);
		btnAdd.setBounds(345, 585, 75, 20);
		btnClear.setBounds(425, 585, 70, 20);
		btnClose.setBounds(500, 585, 70, 20);
		btnSaveToFile.setBounds(10, 585, 95, 20);

		// Date Chooser Objects
		dateChooser = new DateChooser(this, "", true);

		// File Chooser Objects
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		// ////////////////// Add components to their panels /////////////////////////
		masterPanel.add(lblName);
		masterPanel.add(txtName);
		masterPanel.add(lblRelation);
		masterPanel.add(txtRelation);
		masterPanel.add(lblBirthDate);
		masterPanel.add(txtBirthDate);
		masterPanel.add(lblAnniversaryDate);
		masterPanel.add(txtAnniversaryDate);
		masterPanel.add(lblWorkPhone);
		masterPanel.add(txtWorkPhone);
		masterPanel.add(lblHomePhone);
		masterPanel.add(txtHomePhone);
		masterPanel.add(lblCellPhone);
		masterPanel.add(txtCellPhone);
		masterPanel.add(lblFaxNumber);
		masterPanel.add(txtFaxNumber);
		masterPanel.add(lblCompany);
		masterPanel.add(txtCompany);
		masterPanel.add(lblEMail);
		masterPanel.add(txtEMail);
		masterPanel.add(lblAddress1);
		masterPanel.add(txtAddress1);
		masterPanel.add(txtAddress2);
		masterPanel.add(lblCity);
		masterPanel.add(txtCity);
		masterPanel.add(lblState);
		masterPanel.add(txtState);
		masterPanel.add(lblCountry);
		masterPanel.add(txtCountry);
		masterPanel.add(lblZipCode);
		masterPanel.add(txtZipCode);

		detailsPanel.add(lblDName);
		detailsPanel.add(txtDName);
		detailsPanel.add(lblDRelation);
		detailsPanel.add(txtDRelation);
		detailsPanel.add(lblDBirthDate);
		detailsPanel.add(txtDBirthDate);
		detailsPanel.add(btnDBirthDate);
		detailsPanel.add(btnDClearBirthDate);
		detailsPanel.add(lblPhone);
		detailsPanel.add(txtPhone);
		detailsPanel.add(lblDesc);
		detailsPanel.add(txtDesc);
		detailsPanel.add(lblStatus);
		detailsPanel.add(rbActive);
		detailsPanel.add(rbInActive);

		getContentPane().add(masterPanel);
		getContentPane().add(detailsPanel);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(lblNote);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		// ////////////// Group Radio Button objects /////////////////////////////
		final ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		final ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		// /////////////////////////////////////////////////////////////////////

		setTitle(ScreenDetails.getScreenName(screenId));
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		// The rows are loaded before clearScreen, and clearScreen calls table.clearSelection and
		// sets the mode. The listeners are registered last, so this setup fires no handlers.
		loadMultilistData();
		loadRelationData();
		populateMasterData();
		clearScreen();

		// Register Listener to objects
		registerListener();

		@SuppressWarnings("unused")
		final TableLayoutPopup tlp = new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);
	}

	/**
	 * This method is used to construct the dependent details screen with a
	 * given row selected.
	 * @param parent
	 *            Frame : Parent
	 * @param title
	 *            String : Title of the Screen
	 * @param bReadOnly
	 *            boolean : ReadOnly Mode
	 * @param masterBean
	 *            PABMasterBean : Master information bean
	 * @param iPABRowNo
	 *            Integer : PAB_ROW_NO to be selected as default in the screen
	 */
	public DlgPABDetails(Frame parent, String title, boolean bReadOnly, PABMasterBean masterBean, Integer iPABRowNo) {
		this(parent, title, bReadOnly, masterBean);

		// The first lookup column is 0, which is PAB_ROW_NO, so the search matches the row number,
		// not the name. It returns a model index, or -1 when no row holds that number.
		int index = sorter.findValueColumn(iPABRowNo, 0);
		if (index == -1) {
			MessageBox.showMessage(this, 4027);
		} else {
			// Selection is set by view index, because the sorter may have reordered rows. The
			// model index is then passed on for reading row data.
			sorter.setSelectedRow(sorter.getRowViewIndex(index));
			showRowForUpdate(index);
		}
	}

	/**
	 * This method is used to populate the master details on screen
	 */
	private void populateMasterData() {
		txtName.setText(masterBean.getName());
		txtRelation.setText(masterBean.getRelation());
		txtBirthDate.setText(toUserDate(masterBean.getBirthDate()));
		txtAnniversaryDate.setText(toUserDate(masterBean.getAnniversaryDate()));
		txtWorkPhone.setText(masterBean.getWorkPhone());
		txtHomePhone.setText(masterBean.getHomePhone());
		txtCellPhone.setText(masterBean.getCellPhone());
		txtFaxNumber.setText(masterBean.getFaxNumber());
		txtCompany.setText(masterBean.getCompany());
		txtEMail.setText(masterBean.getEMail());
		txtAddress1.setText(masterBean.getAddress1());
		txtAddress2.setText(masterBean.getAddress2());
		txtCity.setText(masterBean.getCity());
		txtState.setText(masterBean.getState());
		txtCountry.setText(masterBean.getCountry());
		txtZipCode.setText(masterBean.getZipCode());
	}

	/**
	 * This method is used to load the multilist with the data in the database.
	 * It reloads the entire multilist data from the database.
	 */
	private void loadMultilistData() {
		try {
			sorter.removeAllRows();
			PABDetailsBean bean = new PABDetailsBean();
			bean.setAddressId(masterBean.getAddressId());
			// Newest rows sort by name descending here. The display order can still be changed by
			// the sorter.
			bean.setAppendQuery("order by name desc");
			if (cbShowActiveOnly.isSelected()) {
				bean.setActive(true);
			}
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			Object[] rowData;
			for (int i = 0; i < len; i++) {
				// Column order follows getRowData: 0 row no, 1 address id, 2 name, 3 relation, 4
				// status, 5 birth date, 6 phone, 7 description. The indexes used throughout this
				// class depend on this order.
				rowData = ((BaseBean) data.get(i)).getRowData();
				rowData[5] = toUserDate(rowData[5]);
				sorter.addRow(rowData);
			}
			paintInActiveRows();
		} catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method is used to load the Relation combo box with the data in the
	 * database.
	 */
	private void loadRelationData() {
		try {
			txtDRelation.removeAllItems();
			// Relations from both the master table and the details table are offered, so one list
			// of choices is shared. Null values are skipped in the loop below.
			String sqlQuery = "SELECT DISTINCT DATA FROM (SELECT DISTINCT RELATION AS DATA FROM PAB_MASTER UNION SELECT DISTINCT RELATION AS DATA FROM PAB_DETAILS) ORDER BY DATA";
			List vData = FASqlExecutor.select(sqlQuery);
			Object oValue = null;
			int iLen = vData.size();
			for (int i = 0; i < iLen; i++) {
				oValue = ((HashMap) vData.get(i)).get("DATA");
				if (oValue != null) {
					txtDRelation.addItem(oValue);
				}
			}
		} catch (FAException faEx) {
			String[] sParams = { "Relation" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method is used to detect event on the Jmultilist.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		if ((e.getSource() == table) && (clickCount == 2)) {
			showRowForUpdate(selectedRow);
		}
	}

	/**
	 * This method is used to update the bean data from the screen
	 * @param bean
	 * 		PABDetailsBean : Bean to be updated
	 */
	private void updateBeanData(PABDetailsBean bean) {
		bean.setName(txtDName.getText());
		bean.setRelation(txtDRelation.getText());
		bean.setBirthDate(toDBDate(txtDBirthDate.getText()));
		bean.setPhone(txtPhone.getText());
		bean.setDescription(txtDesc.getText());
		if (rbActive.isSelected()) {
			bean.setActive(true);

		} else {
			bean.setActive(false);
		}
	}

	/**
	 * This method is used to populate the screen with the bean data
	 * @param bean
	 * 		PABDetailsBean : Bean containing the data for the screen
	 */
	private void populateScreen(PABDetailsBean bean) {
		txtDName.setText(bean.getName());
		txtDRelation.setText(bean.getRelation());
		txtDBirthDate.setText(toUserDate(bean.getBirthDate()));
		txtPhone.setText(bean.getPhone());
		txtDesc.setText(bean.getDescription());
		if (bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);

		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
	}

	/**
	 * This method is used to capture the action events on the components with
	 * the listner.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnAdd) {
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
		} else if (source == btnDBirthDate) {
			doActionForBirthDate();
		} else if (source == btnDClearBirthDate) {
			txtDBirthDate.setText(NULL_DATE);
		} else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		}
	}

	/**
	 * This method is used to capture the itemStateChanged event on the
	 * components with the listner.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				// The mode check stops re-entry. setScreenMode selects these buttons itself, and
				// that fires this listener again.
				if (mode == 1) {
					return;
				}
				// updateBean is non-null only after a row is shown. Mode 0 keeps rbUpdate
				// disabled, so this branch runs only while a row is loaded.
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}

		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2) {
					return;
				}
				// The fields the user has edited are saved into updateBean before the read-only
				// delete view replaces them. Switching back to Update then restores the edits
				// instead of the original row.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if (source == cbShowActiveOnly) {
			loadMultilistData();
		}
	}

	/**
	 * This method is used to do all action for Date Chooser screen including
	 * calling it
	 */
	private void doActionForBirthDate() {
		// Get Date
		String sDBDate = null;
		final String sDate = txtDBirthDate.getText();
		// When no date is set, the chooser opens on today's date.
		if ((sDate != null) && !(NULL_DATE.equals(sDate))) {
			sDBDate = toDBDate(sDate);
		} else {
			sDBDate = getTodayDBDate();
		}

		// Show Date Chooser
		sDBDate = showDateChooser(sDBDate, "Birth Date Screen");
		if (sDBDate != null) {
			txtDBirthDate.setText(sDBDate);
		}
	}

	/**
	 * This method is used to do ADD action for Dependent details (Save the
	 * details into the database).
	 */
	private void doActionForAdd() {
		try {
			// Validate data
			if (!doValidateData()) {
				return;
			}

			// Get PAB Row No for new record
			final List rows = FASqlExecutor.select("SELECT MAX(PAB_ROW_NO) AS MAX_ID FROM PAB_DETAILS");
			// New row numbers are MAX + 1 across all of PAB_DETAILS, not per address. The read and
			// the insert are separate statements, so two concurrent adds can get the same number.
			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				// Fresh Id
				maxId = new Integer(70001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}

			// Populate bean and add it into database
			final PABDetailsBean bean = new PABDetailsBean();
			bean.setPABRowNo(maxId);
			bean.setAddressId(masterBean.getAddressId());
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(bean);
			final int iRows = FASqlExecutor.insert(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
			} else {
				MessageBox.showMessage(this, 101);
				final Object[] rowData = bean.getRowData();
				// Column 5 comes from the bean in DB format, so it is converted to user format
				// before display. Every row in the sorter holds user-format dates, and toDBDate
				// relies on that when a row is read back.
				rowData[5] = toUserDate((String) rowData[5]);
				sorter.addRow(rowData);
				paintInActiveRows();
				loadRelationData();
				clearScreen();
				// The new row is added at the end of the model. The last model index is mapped to
				// its view position so the selection lands on it even when the rows are sorted.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
			}
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method is used to do UPDATE action for Dependent details (Update the
	 * data in the database).
	 */
	private void doActionForUpdate() {
		try {
			// Validate data
			if (!doValidateData()) {
				return;
			}

			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(updateBean);
			final int iRows = FASqlExecutor.updateAll(updateBean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
			} else {
				MessageBox.showMessage(this, 102);
				final Object[] rowData = updateBean.getRowData();
				rowData[5] = toUserDate((String) rowData[5]);

				// Update multilist
				final int iTableRow = table.getSelectedRow();
				final int selectedRow = sorter.getRowModelIndex(iTableRow);
				sorter.updateRow(selectedRow, rowData);

				// Load Relation Data with new information
				loadRelationData();
				clearScreen();
				// The same view row is selected again after the update. If the edit changed the
				// sorted column, the row may have moved and a different row would be highlighted.
				sorter.setSelectedRow(iTableRow);
				paintInActiveRows();
			}
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method is used to do DELETE action for Dependent details (Delete the
	 * data from the database).
	 */
	private void doActionForDelete() {
		try {
			// Ask user whether to delete or not
			final String[] sParams = { "selected record" };
			final boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			if (!bDelete) {
				return;
			}

			// This is a second confirmation step after the yes/no prompt. Either one can cancel
			// the delete.
			if (!FAUtil.checkForDeletePrompt(this)) {
				return;
			}
			// The delete bean carries only the two key fields, so FASqlExecutor.delete matches on
			// PAB_ROW_NO and ADDRESS_ID and ignores any edited values.
			final PABDetailsBean bean = new PABDetailsBean();
			bean.setPABRowNo(deleteBean.getPABRowNo());
			bean.setAddressId(deleteBean.getAddressId());
			final int iRows = FASqlExecutor.delete(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
			} else {
				MessageBox.showMessage(this, 103);

				// Delete a single row in the table
				final int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());

				// Load Relation Data with new information
				loadRelationData();
				clearScreen();

				sorter.removeRow(selectedRow);
				paintInActiveRows();
			}
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method is used to do SAVE TO FILE action for Dependent details (Save
	 * data into a text file).
	 * It also shows file chooser screen and waits for the file name to write
	 * the data.
	 */
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			// Set Default File
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}
			fileChooser.setSelectedFile(new File("PAB_Details_" + FAUtil.parseForFileName(masterBean.getName()) + ".txt"));

			// Get File name to write
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				final File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				// Populate Table values for printing
				final int rows = sorter.getRowCount();
				// Six output columns are filled: the serial number, then model columns 2, 3, 5, 6
				// and 7. The IDs and the status are left out. The loop runs in view order, so the
				// file follows the on-screen sort.
				Object[][] data = new Object[rows][6];
				Object[] rowData = null;
				int iModelIndex = -1;

				int iRowNo = 0;
				for (int i = 0; i < rows; i++) {
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					data[i][0] = new Integer(i + 1);
					data[i][1] = rowData[2];
					data[i][2] = rowData[3];
					data[i][3] = rowData[5];
					data[i][4] = rowData[6];
					data[i][5] = rowData[7];
				}

				String[][] header = { { "S No", "Name", "Relation", "Birth Date", "Phone", "Description" } };
				char[] alignment = new char[] { 'C', 'L', 'L', 'L', 'L', 'L' };

				final Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				final String tableStr = table.getTableString();

				// Data
				out.println("\t\t\tPersonal Address Book Details\n\n");
				out.println("Person Name      : " + masterBean.getName());
				out.println("Relation         : " + masterBean.getRelation());
				out.println("Birth Date       : " + toUserDate(masterBean.getBirthDate()));
				out.println("Anniversary Date : " + toUserDate(masterBean.getAnniversaryDate()));
				out.println("Work Phone       : " + masterBean.getWorkPhone());
				out.println("Home Phone       : " + masterBean.getHomePhone());
				out.println("Cell Phone       : " + masterBean.getCellPhone());
				out.println("Fax Numebr       : " + masterBean.getFaxNumber());
				out.println("Company          : " + masterBean.getCompany());
				out.println("E-Mail           : " + masterBean.getEMail());
				out.println("Address          : " + masterBean.getAddress1());
				out.println("                   " + masterBean.getAddress2());
				out.println("City             : " + masterBean.getCity());
				out.println("State            : " + masterBean.getState());
				out.println("Country          : " + masterBean.getCountry());
				out.println("Zip/Pin Code     : " + masterBean.getZipCode());
				out.println("Description      : " + masterBean.getDescription());

				// Table Details
				out.println(tableStr);

				// Inform user about successful operation
				final String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			try {
				// out stays null when the dialog is cancelled or the writer cannot be opened, so
				// close is called only after a successful open.
				if (out != null) {
					out.close();
				}
			} catch (Exception exFOS) {
				FAException.printTrace(exFOS);
			}
		}
	}

	/**
	 * This method is used to validate the data on the screen for validation
	 * errors.
	 * @return boolean : true if success, false otherwise.
	 */
	private boolean doValidateData() {

		// Do not allow blank Name
		if (FAUtil.isBlankOrNull(txtDName.getText())) {
			final String[] sParams = { "Name" };
			MessageBox.showMessage(this, 4002, sParams);
			txtDName.requestFocus();
			return false;
		}

		// Do not allow more than 30 chars for Relation
		String sValue = txtDRelation.getText();
		// The relation is capped at 30 characters, the same as the master relation field width.
		if ((sValue != null) && (sValue.length() > 30)) {
			final String[] sParams = { "Relation", "30" };
			MessageBox.showMessage(this, 4033, sParams);
			txtDRelation.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * This method is used to select the particular row in the main screen.
	 */
	private void showRowForUpdate(int selectedRow) {
		// Fetch bean details
		Object[] rowData = sorter.getRow(selectedRow);
		// Two separate beans are built from the same row. deleteBean holds the stored values for
		// display and delete. updateBean collects edits, so switching between modes never changes
		// the values that will be deleted.
		deleteBean = new PABDetailsBean();
		deleteBean.setPABRowNo((Integer) rowData[0]);
		deleteBean.setAddressId((Integer) rowData[1]);
		deleteBean.setName((String) rowData[2]);
		deleteBean.setRelation((String) rowData[3]);
		deleteBean.setActive((String) rowData[4]);
		// The row date is in user format, and it goes back to DB format for the bean.
		deleteBean.setBirthDate(toDBDate((String) rowData[5]));
		deleteBean.setPhone((String) rowData[6]);
		deleteBean.setDescription((String) rowData[7]);
		updateBean = new PABDetailsBean();
		updateBean.setPABRowNo((Integer) rowData[0]);
		updateBean.setAddressId((Integer) rowData[1]);
		updateBean.setName((String) rowData[2]);
		updateBean.setRelation((String) rowData[3]);
		updateBean.setActive((String) rowData[4]);
		updateBean.setBirthDate(toDBDate((String) rowData[5]));
		updateBean.setPhone((String) rowData[6]);
		updateBean.setDescription((String) rowData[7]);
		populateScreen(deleteBean);

		// Set mode to Update after filling data in screen
		mode = 1;
		setScreenMode();
	}

	/**
	 * This method is used to show date chooser for user.
	 * @return String : Date selected by user in user format, null if cancelled.
	 */
	private String showDateChooser(String sDate, String sTitle) {
		dateChooser.setTitle(sTitle);
		dateChooser.setDate(sDate);
		// The OK flag is reset before the modal chooser opens, so a press left over from an
		// earlier use cannot count as confirmation.
		dateChooser.setOkPressed(false);
		dateChooser.setVisible(true);
		if (!dateChooser.isOkPressed()) {
			return null;
		}
		final String sDBDate = dateChooser.getDate();
		// A blank pick is treated as clearing the field, which is different from cancelling.
		// Cancelling returns null and leaves the field unchanged.
		if (FAUtil.isBlankOrNull(sDBDate)) {
			return NULL_DATE;
		}
		// A date with no month part is rejected. The chooser opens again with the partial date and
		// keeps looping until the user picks a month or cancels.
		if (sDBDate.indexOf("M") == -1) {
			final String[] sParams = { "Month" };
			MessageBox.showMessage(this, 4002, sParams);
			return showDateChooser(sDBDate, sTitle);
		}
		return toUserDate(sDBDate);
	}

	/**
	 * This method is used to get Today's date in DB format.
	 * @return String : Today's date in DB format.
	 */
	private String getTodayDBDate() {
		final Calendar calendar = Calendar.getInstance();
		final int iDay = calendar.get(Calendar.DAY_OF_MONTH);
		final int iMonth = calendar.get(Calendar.MONTH) + 1;
		final int iYear = calendar.get(Calendar.YEAR);

		// Parse date for db format
		String sDate = "D";
		// Day and month are zero padded to two digits, so the result matches the fixed widths
		// toUserDate reads. For example, 5 March 2024 gives "D05M03Y2024".
		if (iDay < 10) {
			sDate += ("0" + iDay);
		} else {
			sDate += iDay;
		}
		sDate += "M";
		if (iMonth < 10) {
			sDate += ("0" + iMonth);
		} else {
			sDate += iMonth;
		}
		sDate += ("Y" + iYear);
		return sDate;
	}

	/**
	 * This method is used to change the row color for table.
	 */
	private void paintInActiveRows() {
		// All colours are cleared first because row positions shift after adds and deletes.
		// Inactive rows are then coloured again using the current model indexes.
		table.removeAllFGColor();
		table.removeAllBGColor();
		final int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			// Column 4 holds the status text, and only the exact string "In Active" is treated as
			// inactive.
			if ("In Active".equals((String) rowData[4])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	 * This method is used to convert user date format to database date format.
	 * @param sUserDate
	 * 		String : User date format
	 * @return String : taken as parameter in DB format.
	 */
	private String toDBDate(String sUserDate) {
		// This is the reverse of toUserDate. A partly blank user date keeps only the parts that
		// are present. For example, "  -" + SHORT_MONTHS[2] + "-2005" gives "M03Y2005". A fully
		// blank date gives null, so the column is stored empty.
		if ((sUserDate == null) || NULL_DATE.equals(sUserDate)) {
			return null;
		}
		String sDBDate = "";
		// The input must contain at least one '-'. With exactly one, iFirst equals iLast, and
		// substring(iFirst + 1, iLast) throws.
		final int iFirst = sUserDate.indexOf("-");
		final int iLast = sUserDate.lastIndexOf("-");

		final String sDay = sUserDate.substring(0, iFirst);
		final String sMonth = sUserDate.substring(iFirst + 1, iLast);
		final String sYear = sUserDate.substring(iLast + 1);

		// Set Day
		if (sDay.trim().length() > 0) {
			sDBDate += ("D" + sDay);
		}

		// Set Month
		if (sMonth.trim().length() > 0) {
			final int iLen = IFormat.SHORT_MONTHS.length;
			for (int i = 0; i < iLen; i++) {
				// A month text that matches no entry in SHORT_MONTHS is dropped without notice,
				// and the result then has no M part.
				if (sMonth.equals(IFormat.SHORT_MONTHS[i])) {
					// Months 1 to 9 get a leading zero, so every M part is two digits, as
					// toUserDate expects.
					if (i < 9) {
						sDBDate += "M0" + (i + 1);
					} else {
						sDBDate += "M" + (i + 1);
					}
					break;
				}
			}
		}

		// Set Year
		if (sYear.trim().length() > 0) {
			sDBDate += ("Y" + sYear);
		}
		return sDBDate;
	}

	/**
	 * This method is used to convert DB date format to user date format.
	 * @param sDBDate
	 * 		String : DB Date format
	 * @return String : taken as parameter in user format.
	 */
	private String toUserDate(Object sDBDate) {
		// Sample Date : D01M07Y2005

		final String sDate = (String) sDBDate;
		if (FAUtil.isBlankOrNull(sDate)) {
			return NULL_DATE;
		}
		String sUserDate = "";
		final int iYear = sDate.indexOf("Y");
		final int iMonth = sDate.indexOf("M");
		final int iDay = sDate.indexOf("D");

		// Set Day
		if (iDay != -1) {
			// This assumes exactly two digits follow each letter. A shorter remainder after D or M
			// throws StringIndexOutOfBoundsException.
			sUserDate += sDate.substring(iDay + 1, iDay + 3) + "-";
		} else {
			sUserDate += "  -";
		}

		// Set Month
		if (iMonth != -1) {
			final String sMonth = sDate.substring(iMonth + 1, iMonth + 3);
			// A month outside 01..SHORT_MONTHS.length fails here, either as NumberFormatException
			// or as an array index error.
			final int month = Integer.parseInt(sMonth);
			sUserDate += IFormat.SHORT_MONTHS[month - 1] + "-";
		} else {
			sUserDate += "   -";
		}

		// Set Year
		if (iYear != -1) {
			// The year must be four characters after Y. Anything shorter throws here.
			sUserDate += sDate.substring(iYear + 1, iYear + 5);
		}
		return sUserDate;
	}

	/**
	 * This method is used to clear the bean from the screen
	 */
	private void clearScreen() {
		table.clearSelection();
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		txtDName.setText("");
		txtDRelation.setText("");
		txtDBirthDate.setText(NULL_DATE);
		txtPhone.setText("");
		txtDesc.setText("");
		mode = 0;
		setScreenMode();
	}

	/**
	 * This method is used to change the screen mode.
	 */
	private void setScreenMode() {
		// Every control is reset to its Add-mode state first, and each branch then changes only
		// what differs. Adding a control means adding it to this base block too.
		table.setEnabled(true);
		txtDName.setEditable(!readOnly);
		txtDRelation.setEnabled(!readOnly);
		btnDBirthDate.setEnabled(!readOnly);
		btnDClearBirthDate.setEnabled(!readOnly);
		txtPhone.setEditable(!readOnly);
		txtDesc.setEditable(!readOnly);
		btnClear.setEnabled(!readOnly);
		btnAdd.setEnabled(!readOnly);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		btnSaveToFile.setEnabled(false);
		cbShowActiveOnly.setEnabled(true);
		rbActive.setEnabled(!readOnly);
		rbInActive.setEnabled(!readOnly);

		if (mode == 0) {
			// Leaving Add mode clears both beans, so Update and Delete cannot act on a row that is
			// no longer shown.
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			txtDName.requestFocus();
		} else if (mode == 1) {
			btnAdd.setText("Update");
			// The table is locked while a row is being edited or deleted. This keeps the selected
			// view row, which is used after the save, fixed.
			table.setEnabled(false);
			rbUpdate.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);
			cbShowActiveOnly.setEnabled(false);
			// In read-only mode, Clear is the only way back to Add mode, so it stays enabled and
			// takes focus.
			if (readOnly) {
				btnClear.setEnabled(readOnly);
				btnClear.requestFocus();
			} else {
				txtDName.requestFocus();
			}
		} else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtDName.setEditable(false);
			txtDRelation.setEnabled(false);
			btnDBirthDate.setEnabled(false);
			btnDClearBirthDate.setEnabled(false);
			txtPhone.setEditable(false);
			txtDesc.setEditable(false);
			btnAdd.requestFocus();
		}
	}

	/**
	 * This method is used to clean up resources.
	 */
	public void closeWindow() {
		setVisible(false);
		// The shared date chooser belongs to this dialog and is disposed together with it.
		dateChooser.dispose();
		dispose();
	}
}
