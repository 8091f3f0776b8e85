/*
 * Shows and edits the transactions of one stock account in a modal dialog: an entry panel sits
 * above a sortable table that ends with a sum row, which every method here treats as the last
 * model row. The Add button acts on the current mode (0 add, 1 update, 2 delete). Double-clicking
 * a row, the Update/Delete radio buttons and clearScreen switch that mode. Each successful
 * database change patches the table, recomputes the sum row and sets the modified flag. Templates
 * can fill the entry fields, and bulk template loads come back through the ITemplateBulkLoad
 * methods at the end, which validate, number and insert many rows at once.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.CustomNumber;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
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
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This class displays the details of stock accounts for a particular stock.
 */
public class DlgSADetails extends BaseJDialog implements IFACommon, ITemplateBulkLoad {

	/**
	 * This id is used for column setting functionality.
	 */
	private static final Integer screenId = ScreenDetails.SA_TR_DTLS;

	/**
	 * Dialog title.
	 */
	private JLabel lblTitle = new JLabel();

	/**
	 * Note label.
	 */
	private JNote lblNote = new JNote(
			"Note : Adding record here will save it into database.");

	/**
	 * Transaction type label.
	 */
	private JMandatoryLabel lblTrType = new JMandatoryLabel("Transaction Type : ");

	/**
	 * Transaction type list.
	 */
	private JComboBox lstTrType = new JComboBox();

	/**
	 * Currency label.
	 */
	private JLabel lblCurrency1 = new JLabel();

	/**
	 * Current price label.
	 */
	private JLabel lblCurrentPrice = new JLabel("Current Price : ");

	/**
	 * Current price text field.
	 */
	private JStringTextField txtCurrentPrice = new JStringTextField(20);

	/**
	 * Transaction quantity label.
	 */
	private JMandatoryLabel lblTrQty = new JMandatoryLabel("Transaction Qty. : ");

	/**
	 * Transaction quantity text field.
	 */
	private JNumberTextField txtTrQty = new JNumberTextField(7, 2);

	/**
	 * Transaction price label.
	 */
	private JMandatoryLabel lblTrPrice = new JMandatoryLabel("Price : ");

	/**
	 * Transaction price text field.
	 */
	private JNumberTextField txtTrPrice = new JNumberTextField(7, 3);

	/**
	 * Transaction price currency label.
	 */
	private JLabel lblCurrency2 = new JLabel();

	/**
	 * Transaction fees label.
	 */
	private JLabel lblTrFees = new JLabel("Transaction Fees : ");

	/**
	 * Transaction fees text field.
	 */
	private JNumberTextField txtTrFees = new JNumberTextField(7, 3);

	/**
	 * Transaction fees currency label.
	 */
	private JLabel lblCurrency3 = new JLabel();

	/**
	 * Transaction amount label.
	 */
	private JLabel lblTrAmount = new JLabel("Amount : ");

	/**
	 * Transaction amount text field.
	 */
	private JStringTextField txtTrAmount = new JStringTextField(20);

	/**
	 * Transaction amount currency label.
	 */
	private JLabel lblCurrency4 = new JLabel();

	/**
	 * Transaction date label.
	 */
	private JLabel lblTrDate = new JLabel("Transaction Date :");

	/**
	 * Transaction date text field.
	 */
	private JDateTextField txtTrDate = new JDateTextField(13);

	/**
	 * Transaction date image button.
	 */
	private JImageButton btnTrDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change Transaction Date");

	/**
	 * Clear transaction date image button.
	 */
	private JImageButton btnClearTrDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear Transaction Date");

	/**
	 * Current quantity label.
	 */
	private JLabel lblCurQty = new JLabel("Current Qty.  :");

	/**
	 * Current quantity text field.
	 */
	private JStringTextField txtCurQty = new JStringTextField(20);

	/**
	 * Description label.
	 */
	private JLabel lblTrDesc = new JLabel("Description : ");

	/**
	 * Description text field.
	 */
	private JStringTextField txtTrDesc = new JStringTextField(100);

	/**
	 * Transaction date chooser object.
	 */
	private JCalendar trDate;

	/**
	 * Vector having correspoding Ids of transaction types.
	 */
	Vector vTrType = null;

	/**
	 * All columns multilist.
	 */
	private JMultilist table;

	/**
	 * Table sorter object.
	 */
	private TableSorter sorter;

	/**
	 * Update radio button.
	 */
	private JRadioButton rbUpdate = new JRadioButton("Update");

	/**
	 * Delete radio button.
	 */
	private JRadioButton rbDelete = new JRadioButton("Delete");

	/**
	 * Add, Update or Delete button.
	 */
	private JButton btnAdd = new JButton("Add");

	/**
	 * Clear button.
	 */
	private JButton btnClear = new JButton("Clear");

	/**
	 * Close button.
	 */
	private JButton btnClose = new JButton("Close");

	/**
	 * Save to file button.
	 */
	private JButton btnSaveToFile = new JButton("Save To File");

	/**
	 * File chooser object.
	 */
	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Current mode of screen.
	 */
	private int mode = 0;

	/**
	 * Bean object, used for delete details.
	 */
	private SADetailsBean deleteBean = null;

	/**
	 * Bean object, used for update details.
	 */
	private SADetailsBean updateBean = null;

	/**
	 * Security Id of details to display.
	 */
	Integer securityId;

	/**
	 * This flag is used to open window in read only mode.
	 */
	boolean readOnly = false;

	/**
	 * This flag is true when any addition, deletion or updation occurs on the
	 * screen.
	 */
	boolean modified = false;

	/**
	 * Contains details of parent to this screen.
	 */
	private SAMasterBean parentBean = null;

	/**
	 * Contructs the dialog.
	 * 
	 * @param parent
	 *            The parent frame of this modal dialog.
	 * @param title
	 *            The dialog title.
	 * @param bReadOnly
	 *            True to open this dialog in read only mode.
	 * @param detailsBean
	 *            The parent bean object whose details are to be displayed.
	 */
	public DlgSADetails(Frame parent, String title, boolean bReadOnly,
			SAMasterBean detailsBean) {
		// The stock id taken from the parent bean scopes the select, insert, update and delete
		// calls made below.
		super(parent, title, true);
		parentBean = detailsBean;
		securityId = detailsBean.getSecurityId();
		readOnly = bReadOnly;
		// With a null layout every component is placed by absolute setBounds coordinates, so
		// moving one field means shifting its neighbours by hand.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(455, 520);
		setLocation(290, 200);
		setResizable(false);

		lblTitle.setText(detailsBean.getSecurityName());
		lblTitle.setBounds(10, 10, 420, 20);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getSubTitleFont());

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 35, 425, 160);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblTrType.setBounds(10, 10, 95, 20);
		lstTrType.setBounds(105, 10, 95, 20);

		lblCurrentPrice.setBounds(220, 10, 85, 20);
		txtCurrentPrice.setBounds(295, 10, 65, 20);
		// The current price is display only and is filled from the parent bean further down.
		txtCurrentPrice.setEditable(false);
		lblCurrency1.setBounds(365, 10, 50, 20);
		lblCurrency1.setForeground(LBL_BORDER_GRAY);
		lblCurrency1.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		// The four currency labels each repeat the parent's currency, with a leading space as
		// padding inside the line border.
		lblCurrency1.setText(new StringBuffer(" ").append(
				detailsBean.getCurrency()).toString());

		lblTrQty.setBounds(10, 40, 95, 20);
		txtTrQty.setBounds(105, 40, 80, 20);
		lblTrPrice.setBounds(250, 40, 55, 20);
		txtTrPrice.setBounds(295, 40, 65, 20);
		lblCurrency2.setBounds(365, 40, 50, 20);
		lblCurrency2.setForeground(LBL_BORDER_GRAY);
		lblCurrency2.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblCurrency2.setText(new StringBuffer(" ").append(
				detailsBean.getCurrency()).toString());

		lblTrFees.setBounds(10, 70, 95, 20);
		txtTrFees.setBounds(105, 70, 80, 20);
		lblCurrency3.setBounds(190, 70, 50, 20);
		lblCurrency3.setForeground(LBL_BORDER_GRAY);
		lblCurrency3.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblCurrency3.setText(new StringBuffer(" ").append(
				detailsBean.getCurrency()).toString());

		lblTrAmount.setBounds(250, 70, 50, 20);
		txtTrAmount.setBounds(295, 70, 65, 20);
		// The amount is never typed: calculateAmount fills it when quantity, price or fees lose
		// focus and when the type changes.
		txtTrAmount.setEditable(false);
		txtTrAmount.setForeground(IMP_TXT_VAL_FG);
		lblCurrency4.setBounds(365, 70, 50, 20);
		lblCurrency4.setForeground(LBL_BORDER_GRAY);
		lblCurrency4.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblCurrency4.setText(new StringBuffer(" ").append(
				detailsBean.getCurrency()).toString());

		lblTrDate.setBounds(10, 100, 95, 20);
		txtTrDate.setBounds(105, 100, 80, 20);
		// The date cannot be typed; it is set through the calendar button or emptied with the
		// clear button.
		txtTrDate.setEditable(false);
		btnTrDate.setBounds(190, 100, 20, 20);
		btnClearTrDate.setBounds(215, 100, 20, 20);

		lblCurQty.setBounds(250, 100, 75, 20);
		txtCurQty.setBounds(330, 100, 85, 20);
		// Current quantity is written by updateSumRowData from the sum row's total.
		txtCurQty.setEditable(false);
		txtCurQty.setForeground(IMP_TXT_VAL_FG);

		lblTrDesc.setBounds(10, 130, 95, 20);
		txtTrDesc.setBounds(105, 130, 310, 20);

		// A missing current price shows as blank text rather than a formatted zero.
		if (detailsBean.getCurrentPrice() == null) {
			txtCurrentPrice.setText("");
		} else {
			txtCurrentPrice.setText(FAUtil.formatAmount(detailsBean
					.getCurrentPrice(), ""));
		}

		// One calendar is built here and reused by doActionForDate on every press of the date
		// button.
		trDate = new JCalendar(this, "Transaction Date", true);

		lblNote.setBounds(10, 405, 400, 20);
		rbUpdate.setBounds(135, 430, 70, 20);
		rbDelete.setBounds(135, 455, 70, 20);
		btnAdd.setBounds(210, 440, 75, 20);
		btnClear.setBounds(290, 440, 70, 20);
		btnClose.setBounds(365, 440, 70, 20);

		btnSaveToFile.setBounds(10, 440, 95, 20);

		/*
		 * Configuring table
		 */
		String colNames[] = { "Stock Row No", // 0
				"Stock Id", // 1
				"Transaction Type", // 2
				"Transaction Type Id", // 3
				"Trans. Date", // 4
				"Trans. Qty.", // 5
				"Trans. Price", // 6
				"Trans. Fees", // 7
				"Trans. Amount", // 8
				"Desciption", // 9
				"Qty Purchased", // 10
				"Qty Sold" }; // 11

		// The arrays colNames, tlpColNames, tlpColType, colWidth and colTypes line up by index, so
		// position n describes table column n in all of them; code below reads rows by these
		// positions, for example column 3 as type id and column 5 as quantity.
		String[] tlpColNames = { "STOCK_ROW_NO", "STOCK_ID", "TRANSACTION_TYPE",
				"TRANSACTION_TYPE_ID", "TRANS_DATE", "TRANS_QTY", "TRANS_PRICE",
				"TRANS_FEES", "TRANS_AMOUNT", "DESCIPTION", "QTY_PURCHASED",
				"QTY_SOLD" };

		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN,
				TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN,
				TLP_SYSTEM_COLUMN };

		// A width of 0 hides the id columns and the purchased/sold totals, which stay in the model
		// for the code that reads rows.
		int colWidth[] = { 0, 0, 100, 0, 90, 90, 90, 90, 100, 250, 0, 0 };

		Class colTypes[] = { Integer.class, Integer.class, String.class,
				Integer.class, Date.class, Integer.class, Double.class,
				Double.class, Double.class, String.class, Integer.class,
				Integer.class };
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// The sorter is the model behind the table; row reads and writes go through it, converting
		// between view and model indexes where sorting reorders rows.
		sorter = (TableSorter) table.getModel();

		JScrollPane jspTable = new JScrollPane(table);
		getContentPane().add(jspTable);
		jspTable.setBounds(10, 225, 425, 180);

		// The template panel comes from the base dialog and sits between the entry panel and the
		// table.
		JPanel pnlTemplate = getTemplatePanel(0);
		pnlTemplate.setBounds(10, 200, pnlTemplate.getPreferredSize().width,
				pnlTemplate.getPreferredSize().height);

		getContentPane().add(lblTitle);

		panel.add(lblTrType);
		panel.add(lstTrType);
		panel.add(lblCurrentPrice);
		panel.add(txtCurrentPrice);
		panel.add(lblCurrency1);

		panel.add(lblTrQty);
		panel.add(txtTrQty);
		panel.add(lblTrPrice);
		panel.add(txtTrPrice);
		panel.add(lblCurrency2);

		panel.add(lblTrFees);
		panel.add(txtTrFees);
		panel.add(lblCurrency3);
		panel.add(lblTrAmount);
		panel.add(txtTrAmount);
		panel.add(lblCurrency4);

		panel.add(lblTrDate);
		panel.add(txtTrDate);
		panel.add(btnTrDate);
		panel.add(btnClearTrDate);
		panel.add(lblCurQty);
		panel.add(txtCurQty);
		panel.add(lblTrDesc);
		panel.add(txtTrDesc);
		getContentPane().add(panel);
		getContentPane().add(pnlTemplate);
		getContentPane().add(lblNote);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		// The group makes Update and Delete exclusive: selecting one deselects the other, and both
		// changes reach itemStateChanged.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		// Types fill the combo and rows plus the sum row fill the table before clearScreen resets
		// the selection and puts the screen into add mode.
		loadTransactionTypeData();
		loadMultilistData();

		clearScreen();
		registerListener();

		// Built last, once the table holds its rows, from the same aligned column arrays; screenId
		// identifies this screen for column settings.
		new TableLayoutPopup(this, table, jspTable, screenId,
				ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
				colWidth, false);
	}

	/**
	 * Refer to <code>java.awt.event.ActionListener</code>.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// One button serves three actions chosen by mode; setScreenMode sets its text to Add,
		// Update or Delete to match.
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
		} else if (source == btnTrDate) {
			doActionForDate();
		} else if (source == btnClearTrDate) {
			// Both the date field and the reusable calendar are emptied.
			txtTrDate.setDate((Date) null);
			trDate.setDate(null);
		} else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		} else if (source == btnSaveTemplate) {
			doActionForSaveTemplate();
		} else if (source == btnOpenTemplate) {
			doActionForOpenTemplate();
		} else if (source == btnBatchLoadTemplate) {
			doActionForBatchLoadTemplate();
		}

	}

	/**
	 * Refer to <code>java.awt.event.ItemListener</code>.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				// setScreenMode re-selects this radio button and so fires this handler again; mode
				// is set before that call, so the repeat returns here instead of repopulating.
				if (mode == 1) {
					return;
				}
				// Shows the working copy again, including edits stored into it when Delete was
				// chosen.
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2) {
					return;
				}
				// Pending field edits are stored into updateBean before the fields show
				// deleteBean's stored values, so switching back to Update does not lose them.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if (source == lstTrType) {
			// The sign of the amount depends on the selected type (see calculateAmount), so a type
			// change recomputes it.
			txtTrAmount.setText(FAUtil.formatAmount(calculateAmount()));
		}

	}

	/**
	 * Selects the row having the given security row number and shows it in
	 * update mode.
	 * 
	 * @param iSecurityRowNo
	 *            Security row number of the record to show.
	 */
	public void showRecordInUpdateMode(Integer iSecurityRowNo) {
		// Stays -1 when no row carries the requested row number.
		int iRowNo = -1;
		SADetailsBean dataBean = null;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			// i is a model index; the match is converted to its view position, which is what
			// selection and populateSelectedRow work with. The null check also passes over the sum
			// row, whose row number column is empty.
			dataBean = SADetailsBean.getRowBean(sorter, i);
			if (dataBean.getSecurityRowNo() != null
					&& dataBean.getSecurityRowNo().equals(iSecurityRowNo)) {
				iRowNo = sorter.getRowViewIndex(i);
				sorter.setSelectedRow(iRowNo);
				break;
			}
		}
		// No match shows message 4051 and leaves the screen as it was.
		if (iRowNo == -1) {
			String[] sParams = { "Stock Details Account" };
			MessageBox.showMessage(this, 4051, sParams);
			return;
		}
		populateSelectedRow(iRowNo);
	}

	/**
	 * Populates the screen on double click of a table row.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount,
			int selectedRow) {
		// Only a double click opens a row; single clicks just select it.
		if (e.getSource() == table) {
			if (clickCount == 2) {
				populateSelectedRow(selectedRow);
			}
		}
	}

	/**
	 * Refer to java.awt.event.MouseListener#mouseClicked(MouseEvent).
	 * 
	 */
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		Object source = e.getSource();
		// Clicking the inherited template label shows a timed popup with message 10051 explaining
		// templates for a stock.
		if (source == lblTemplate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400, 90);
			splashWin.setRelativeLocation(35, 250);
			splashWin.setTitle("Template : ");
			String[] sParams = { "a stock" };
			splashWin.setText(MessagePool.getMessage(10051, sParams));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}

	}

	/**
	 * Shows details of the given row in update mode.
	 * 
	 * @param selectedRow
	 *            Row number.
	 */
	public void populateSelectedRow(int selectedRow) {
		// The last row is the sum row.
		if (selectedRow >= table.getRowCount() - 1) {
			// A row at or past the last index is the sum row, which cannot be edited, so message
			// 1008 is shown instead.
			MessageBox.showMessage(this, 1008);
			return;
		}

		sorter.getRow(selectedRow);
		// Two getRowBean calls on the same row: deleteBean keeps the stored values for delete,
		// while updateBean collects the user's edits for update.
		deleteBean = SADetailsBean.getRowBean(sorter, selectedRow);
		updateBean = SADetailsBean.getRowBean(sorter, selectedRow);

		// Sells sit in the table with negative quantities (see formatRowData), so the absolute
		// value is shown and edited; for example -30 becomes 30 in both beans.
		int iQty = deleteBean.getTrQty().intValue();
		if (iQty < 0) {
			iQty = iQty * -1;
		}
		deleteBean.setTrQty(new Integer(iQty));
		updateBean.setTrQty(new Integer(iQty));
		populateScreen(deleteBean);
		// An opened row starts in update mode; delete mode is reached through the Delete radio
		// button.
		mode = 1;
		setScreenMode();
	}

	/**
	 * Refer to <code>java.awt.event.FocusListener</code>.
	 */
	public void focusLost(FocusEvent e) {
		Object object = e.getSource();
		// Quantity, price and fees are the three inputs of calculateAmount, so leaving any of them
		// refreshes the amount.
		if (object == txtTrQty || object == txtTrPrice || object == txtTrFees) {
			txtTrAmount.setText(FAUtil.formatAmount(calculateAmount()));
		}
	}

	/**
	 * Loads transaction types.
	 */
	private void loadTransactionTypeData() {
		try {
			// Ids go into vTrType in the same order as names go into the combo, so a combo index
			// also indexes vTrType, as updateBeanData relies on.
			vTrType = new Vector(2);
			TreeMap tmTrType = (TreeMap) SystemCodeCache
					.getCategoryAsTable(FAConstants.CAT_SA_TR_TYPE);

			// TreeMap iterates keys in ascending order, which fixes the combo order that
			// calculateAmount (index 0) and doValidateData (index 1) depend on.
			Set setTrType = tmTrType.keySet();
			Iterator itTrType = setTrType.iterator();
			Object key = null;
			lstTrType.removeAllItems();
			while (itTrType.hasNext()) {
				key = itTrType.next();
				vTrType.add(FAUtil.getCInt(key));
				lstTrType.addItem(tmTrType.get(key));
			}
		} catch (FAException faEx) {
			// A failed load reports message 5001 naming the transaction types.
			String[] sParams = { "Transaction Type" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Loads data into multilist.
	 */
	private void loadMultilistData() {
		try {
			SADetailsBean bean = new SADetailsBean();
			bean.setSecurityId(securityId);
			// Newest transactions first; on the same date the larger amount comes first.
			bean.setAppendQuery("order by tr_date desc, tr_amount desc");
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			sorter.removeAllRows();
			Object rowData[] = null;
			for (int i = 0; i < len; i++) {
				rowData = ((BaseBean) data.get(i)).getRowData();
				// Sell quantities are negated by formatRowData before rows enter the table.
				sorter.addRow(formatRowData(rowData));
			}

			// The sum row goes after all data rows, carrying only its label until updateSumRowData
			// fills the totals; with 7 rows it reads "Total (7)".
			Object sumRow[] = new Object[12];
			sumRow[2] = new StringBuffer("Total (").append(len).append(")")
					.toString(); // SUM Row
			sorter.addRow(sumRow);
			updateSumRowData();
		} catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Updates underlying bean data.
	 * 
	 */
	private void updateBeanData(SADetailsBean bean) {
		// The amount is recomputed from the inputs rather than parsed from the amount text.
		bean.setTrDesc(txtTrDesc.getText().trim());
		bean.setTrAmount(calculateAmount());

		int index = lstTrType.getSelectedIndex();
		if (index > -1) {
			// vTrType holds the id behind each combo entry; no selection stores a null type id.
			bean.setTrTypeId((Integer) vTrType.elementAt(index));
		} else {
			bean.setTrTypeId(null);
		}

		// The date is reset first and set only when the field has text.
		bean.setTrDate((Date) null);
		if (txtTrDate.getText() != null) {
			bean.setTrDate(txtTrDate.getDate());
		}

		// Blank quantity, price or fees become null rather than 0; rejecting missing quantity and
		// price is left to the validators.
		if (txtTrQty.getText().length() > 0) {
			bean.setTrQty(new Integer(txtTrQty.getInt()));
		} else {
			bean.setTrQty(null);
		}

		if (txtTrPrice.getText().length() > 0) {
			bean.setTrPrice(new Double(txtTrPrice.getDouble()));
		} else {
			bean.setTrPrice(null);
		}

		if (txtTrFees.getText().length() > 0) {
			bean.setTrFees(new Double(txtTrFees.getDouble()));
		} else {
			bean.setTrFees(null);
		}
	}

	/**
	 * Populates the screen from the specified bean.
	 * 
	 * @param bean
	 *            Bean object.
	 */
	private void populateScreen(SADetailsBean bean) {
		// Each field is emptied before it is set, so a null value in the bean leaves the field
		// blank instead of showing the previous row's value.
		txtTrDesc.setText(bean.getTrDesc());
		lstTrType.setSelectedIndex(-1);
		if (bean.getTrType() != null) {
			// The combo entry is chosen by the type's display name, not by its id.
			lstTrType.setSelectedItem(bean.getTrType());
		}
		txtTrDate.setText("");
		if (bean.getTrDate() != null) {
			txtTrDate.setDate(bean.getTrDate());
		}
		txtTrQty.setText("");
		if (bean.getTrQty() != null) {
			txtTrQty.setInt(bean.getTrQty().intValue());
		}
		txtTrPrice.setText("");
		if (bean.getTrPrice() != null) {
			txtTrPrice.setDouble(bean.getTrPrice().doubleValue());
		}
		txtTrFees.setText("");
		if (bean.getTrFees() != null) {
			txtTrFees.setDouble(bean.getTrFees().doubleValue());
		}
		txtTrAmount.setText(FAUtil.formatAmount(bean.getTrAmount(), ""));
	}

	/**
	 * Saves template.
	 */
	private void doActionForSaveTemplate() {
		// Template saving uses its own validation, which also checks the description with
		// parseForTemplate and skips the balance check.
		if (!doValidateTempateData()) {
			return;
		}
		// A fresh bean receives only the entry field values; no row number or stock id is set on
		// it.
		SADetailsBean bean = new SADetailsBean();
		updateBeanData(bean);
		DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate(this,
				SA_TR_DETLS_TMPL, bean);
		dlgSaveTemplate.showParentCenter();
	}

	/**
	 * Opens template.
	 */
	private void doActionForOpenTemplate() {
		try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this,
					SA_TR_DETLS_TMPL, false);
			dlgOpenTemplate.showParentCenter();
			// Cancelling the template dialog leaves the screen unchanged.
			if (!dlgOpenTemplate.isSelected()) {
				return;
			}
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			SADetailsBean bean = null;
			// In add mode a fresh bean keeps the date already on screen. In other modes updateBean
			// is reused, so the template writes into the bean that doActionForUpdate will later
			// save.
			if (mode == 0) {
				bean = new SADetailsBean();
				bean.setTrDate(txtTrDate.getDate());
			} else {
				bean = updateBean;
			}
			bean.populateFromTemplate(templateBean.getTemplateText());
			// The amount is recomputed from the template's values before the fields are filled.
			bean.calculateAmount();
			populateScreen(bean);
		} catch (FAException faEx) {
			String[] sParams = { "Template" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Does batch load template.
	 */
	private void doActionForBatchLoadTemplate() {
		try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this,
					SA_TR_DETLS_TMPL, true); // Data for multiple rows...
			dlgOpenTemplate.showParentCenter();
			if (!dlgOpenTemplate.isSelected()) {
				return;
			}

			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			SADetailsBean modelDataBean = new SADetailsBean();
			// The model bean and the template are handed to the bulk dialog together with this
			// dialog, which implements ITemplateBulkLoad for the callbacks below.
			modelDataBean.populateFromTemplate(templateBean.getTemplateText());

			DlgBulkLoadTemplate dlgBulkLoadTemplate = new DlgBulkLoadTemplate(
					this, templateBean, modelDataBean);
			dlgBulkLoadTemplate.showParentCenter();
		} catch (FAException faEx) {
			String[] sParams = { "Template" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Choosing date from calendar.
	 */
	private void doActionForDate() {
		// The calendar opens on the date shown, or on today when the field is empty.
		Calendar cDate = txtTrDate.getCalendar();
		if (cDate == null) {
			cDate = Calendar.getInstance();
		}
		trDate.setCalendar(cDate);
		// isOkPressed is read after setVisible(true) returns, and only OK copies the chosen date
		// into the field.
		trDate.setVisible(true);
		if (trDate.isOkPressed()) {
			txtTrDate.setDate(trDate.getDate());
		}
		trDate.setVisible(false);
	}

	/**
	 * Adds transaction details.
	 */
	private void doActionForAdd() {
		try {
			if (!doValidateData()) {
				return;
			}
			// The new row number is one above the highest in the whole SA_DETAILS table, not only
			// this stock's rows; for example 60042 gives 60043. When the table is empty MAX is
			// null and numbering starts at 60001.
			List rows = FASqlExecutor
					.select("SELECT MAX(SECURITY_ROW_NO) AS MAX_ID FROM SA_DETAILS");
			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0))
					.get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(60001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}

			SADetailsBean bean = new SADetailsBean();
			bean.setSecurityRowNo(maxId);
			bean.setSecurityId(securityId);
			// Ids are set before the field values are copied in.
			updateBeanData(bean);

			int iRows = FASqlExecutor.insert(bean);
			// Exactly one inserted row counts as success; any other count shows message 5000 and
			// is logged.
			if (iRows == 1) {
				MessageBox.showMessage(this, 101);
				// The new row goes just above the sum row, keeping the sum row last.
				sorter.insertRow(table.getRowCount() - 1, formatRowData(bean
						.getRowData()));
				updateSumRowData();
				clearScreen();
				// After the insert the new row is the second-last model row. It is selected after
				// clearScreen because clearScreen clears the selection.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 2));
				modified = true;
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(
						" rows inserted in database.").toString());
			}

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Updates data in table.
	 */
	private void doActionForUpdate() {
		try {
			if (!doValidateData()) {
				return;
			}
			// updateBean already carries the row number from populateSelectedRow; only the field
			// values are copied in.
			updateBeanData(updateBean);
			updateBean.setSecurityId(securityId);

			int iRows = FASqlExecutor.updateAll(updateBean);
			if (iRows == 1) {
				MessageBox.showMessage(this, 102);
				// The selected view row cannot move while the table is disabled in update mode; it
				// is converted to a model index for updateRow.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex(viewRowIndex);

				sorter.updateRow(selectedRow, formatRowData(updateBean
						.getRowData()));
				updateSumRowData();
				// clearScreen clears the selection and returns to add mode, so the same view row
				// is selected again afterwards.
				clearScreen();
				sorter.setSelectedRow(viewRowIndex);
				modified = true;
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(
						" rows updated in database.").toString());
			}

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Deletes data from table.
	 */
	private void doActionForDelete() {
		try {
			String[] sParams = { "selected record" };
			// Nothing is deleted unless the confirmation (message 3001) is accepted.
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001,
					sParams);
			if (!bDelete) {
				return;
			}
			// The delete is keyed only by stock id and the row number stored in deleteBean.
			SADetailsBean bean = new SADetailsBean();
			bean.setSecurityId(securityId);
			bean.setSecurityRowNo(deleteBean.getSecurityRowNo());

			int iRows = FASqlExecutor.delete(bean);
			if (iRows == 1) {
				MessageBox.showMessage(this, 103);
				// The selected view row is converted to its model index before removal, then the
				// totals are recomputed.
				int selectedRow = sorter.getRowModelIndex(table
						.getSelectedRow());
				sorter.removeRow(selectedRow);
				updateSumRowData();
				clearScreen();
				modified = true;
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(
						" rows deleted in database.").toString());
			}

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Saves stock details to text file.
	 */
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			// A configured default directory is used when one exists.
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}
			// The suggested file name is built from the stock name after parseForFileName.
			fileChooser
					.setSelectedFile(new File(new StringBuffer("SA_Details_")
							.append(
									FAUtil.parseForFileName(parentBean
											.getSecurityName())).append(".txt")
							.toString()));

			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				int rows = sorter.getRowCount();
				// The report has eight columns (S No, type, date, quantity, price, fees, amount,
				// description) and one row per table row, the sum row included.
				Object[][] data = new Object[rows][8];
				int i = 0;
				SADetailsBean bean = null;
				Integer qtyCurrent = null;
				Integer qtyPurchased = null;
				Integer qtySold = null;
				Double earnings = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for (i = 0; i < rows; i++) {
					// Rows are walked in view order so the report follows the current sort, while
					// each bean is read at its model index.
					iModelIndex = sorter.getRowModelIndex(i);
					bean = SADetailsBean.getRowBean(sorter, iModelIndex);

					data[i][1] = bean.getTrType();
					data[i][2] = FAUtil.formatDate(bean.getTrDate(), 13);
					data[i][3] = FAUtil.formatNumber(bean.getTrQty());
					data[i][4] = FAUtil.formatAmount(bean.getTrPrice());
					data[i][5] = FAUtil.formatAmount(bean.getTrFees());
					data[i][6] = FAUtil.formatAmount(bean.getTrAmount());
					data[i][7] = bean.getTrDesc();

					// The last model row is the sum row: its quantity, amount and purchased/sold
					// totals feed the header lines, and its S No cell stays empty. Other rows are
					// numbered 1, 2, 3 in view order.
					if (iModelIndex == rows - 1) {
						qtyCurrent = bean.getTrQty();
						earnings = bean.getTrAmount();
						qtyPurchased = bean.getTotPurchaseQty();
						qtySold = bean.getTotSoldQty();
					} else {
						data[i][0] = new Integer(++iRowNo);
					}
				}

				String[][] header = {
						{ "S No", "Transaction", "Transaction", "Transaction",
								"Transaction", "Transaction", "Transaction",
								"Description" },
						{ "", "Type", "Date", "Quantity", "Price", "Fees",
								"Amount", "" } };
				// One alignment letter per report column, in the same order as the header.
				char alignment[] = { 'C', 'L', 'C', 'R', 'R', 'R', 'R', 'L' };
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				// The table text is rendered first and printed after the header lines.
				String tableStr = table.getTableString();

				out.println(new StringBuffer("Stock Name            : ")
						.append(parentBean.getSecurityName()).toString());
				out.println(new StringBuffer("Symbol                : ")
						.append(parentBean.getSymbol()).toString());
				out.println(new StringBuffer("Current Price         : ")
						.append(
								FAUtil.formatAmount(parentBean
										.getCurrentPrice())).toString());
				out.println(new StringBuffer("Current Value         : ")
						.append(
								FAUtil
										.formatAmount(parentBean
												.getCurrentValue())).toString());
				out.println(new StringBuffer("Quantity Purchased    : ")
						.append(FAUtil.formatNumber(qtyPurchased)).toString());
				out.println(new StringBuffer("Quantity Sold         : ")
						.append(FAUtil.formatNumber(qtySold)).toString());
				out.println(new StringBuffer("Current Quantity      : ")
						.append(FAUtil.formatNumber(qtyCurrent)).toString());
				out.println(new StringBuffer("Total Earnings        : ")
						.append(FAUtil.formatAmount(earnings)).toString());
				out.println(new StringBuffer("Currency              : ")
						.append(parentBean.getCurrency()).toString());
				out.println(new StringBuffer("Description           : ")
						.append(parentBean.getDescription()).toString());
				out.println(new StringBuffer("Report Execution Date : ")
						.append(FAUtil.formatDate(new java.util.Date(), 15))
						.toString());
				out.println(tableStr);

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			// The writer is closed in finally whether or not writing succeeded.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}
	}

	/**
	 * Validates data before execuion of add or update operation.
	 * 
	 * @return True is validates success, false otherwise.
	 */
	private boolean doValidateData() {
		// Type, quantity and price are checked in that order; the first missing one shows message
		// 4002 naming the field and takes focus.
		if (lstTrType.getSelectedIndex() < 0) {
			String[] sParams = { "Transaction Type" };
			MessageBox.showMessage(this, 4002, sParams);
			lstTrType.requestFocus();
			return false;
		} else if (FAUtil.isBlankOrNull(txtTrQty.getText())) {
			String[] sParams = { "Transaction Qty." };
			MessageBox.showMessage(this, 4002, sParams);
			txtTrQty.requestFocus();
			return false;
		} else if (FAUtil.isBlankOrNull(txtTrPrice.getText())) {
			String[] sParams = { "Price" };
			MessageBox.showMessage(this, 4002, sParams);
			txtTrPrice.requestFocus();
			return false;
		}
		// The second combo entry must not take more than is held. getBalance sums the table
		// quantities, where sells are already negative, to give the quantity currently held.
		if (lstTrType.getSelectedIndex() == 1) {
			int balance = getBalance(sorter.getData(), false);

			if (mode == 0) {
				// In add mode a nonzero quantity is refused when nothing is held (4036). Otherwise
				// a quantity above the balance is refused (4034 with the balance); for example
				// balance 50 and quantity 60 is refused and shows 50.
				if (balance == 0 && txtTrQty.getInt() != 0) {
					MessageBox.showMessage(this, 4036);
					txtTrQty.requestFocus();
					return false;
				}
				if (txtTrQty.getInt() > balance) {
					String[] sParams = { "Transaction Qty.",
							new StringBuffer().append(balance).toString() };
					MessageBox.showMessage(this, 4034, sParams);
					txtTrQty.requestFocus();
					return false;
				}
			} else // mode is UPDATE
			{
				// In update mode the type is locked, so the open row is of this type, and its own
				// quantity is added back. For example, balance 20 after an existing 30: a change
				// to 45 gives 20+30-45=5 and is allowed; a change to 60 gives -10 and is refused,
				// showing 50.
				int currentQty = deleteBean.getTrQty().intValue();
				int newbalance = balance + (currentQty - txtTrQty.getInt());
				if (newbalance < 0) {
					String[] sParams = {
							"Transaction Qty.",
							new StringBuffer().append(balance + currentQty)
									.toString() };
					MessageBox.showMessage(this, 4034, sParams);
					txtTrQty.requestFocus();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns balance amount present in table.
	 * 
	 * @param data
	 *            Data.
	 * @param templateData
	 *            Indicates whether data is template row data or not.<br>
	 *            Treats last row as sum row and excludes it from calculation if
	 *            false is passed.
	 * @return Remaining balance.
	 */
	private int getBalance(Object data[][], boolean templateData) {
		// Unreadable type cells fall back to 101 and quantity cells to 0.
		int iTrType = 101;
		int iCurrQty = 0;
		int balance = 0;
		// Table data ends with the sum row, which is left out.
		int iRowCnt = templateData ? data.length : (data.length - 1);
		for (int i = 0; i < iRowCnt; i++) {
			// Column 3 holds the type id and column 5 the quantity.
			iTrType = FAUtil.getInt(data[i][3], 101);
			// Rows of type 103 do not change the held quantity.
			if (103 != iTrType)
			// dividend transactions are skipped
			{
				iCurrQty = FAUtil.getInt(data[i][5], 0);
				// Table rows already carry sells as negatives, but template rows do not, so only
				// template rows of type 102 are negated here; table rows of +100, -40 and a 103
				// row give 60.
				if (102 == iTrType && templateData) {
					iCurrQty *= -1;
				}
				balance += iCurrQty;
			}
		}
		return balance;
	}

	/**
	 * Validates before saveing data for template.
	 * 
	 * @return True on success, false otherwise.
	 */
	private boolean doValidateTempateData() {
		// The same three required-field checks as doValidateData, followed by the description
		// check below instead of a balance check.
		if (lstTrType.getSelectedIndex() < 0) {
			String[] sParams = { "Transaction Type" };
			MessageBox.showMessage(this, 4002, sParams);
			lstTrType.requestFocus();
			return false;
		} else if (FAUtil.isBlankOrNull(txtTrQty.getText())) {
			String[] sParams = { "Transaction Qty." };
			MessageBox.showMessage(this, 4002, sParams);
			txtTrQty.requestFocus();
			return false;
		} else if (FAUtil.isBlankOrNull(txtTrPrice.getText())) {
			String[] sParams = { "Price" };
			MessageBox.showMessage(this, 4002, sParams);
			txtTrPrice.requestFocus();
			return false;
		} else {
			String sValue = txtTrDesc.getText();
			// A description that parseForTemplate rejects shows message 4065.
			if (!FAUtil.parseForTemplate(sValue)) {
				String[] sParams = { "Description" };
				MessageBox.showMessage(this, 4065, sParams);
				txtTrDesc.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets sum row data.
	 * 
	 * @return Sum row data.
	 */
	public Object[] getSumRowDetails() {
		// Returns the last model row, which is the sum row.
		return sorter.getRow(sorter.getRowCount() - 1);
	}

	/**
	 * Sets sum row data.
	 */
	private void updateSumRowData() {
		// All row colours are cleared and then set again for every row below.
		table.removeAllFGColor();
		table.removeAllBGColor();

		// The slots hold purchased quantity, sold quantity (negative, as stored), total fees and
		// total amount.
		Number[] sumData = new Number[4];
		sumData[0] = new Integer(0); // purchase
		sumData[1] = new Integer(0); // sold
		sumData[2] = new Double(0); // fees
		sumData[3] = new Double(0); // amount

		SADetailsBean dataBean = null;
		Integer iPurchase = new Integer(101);
		Integer iSell = new Integer(102);

		int iRowCnt = table.getRowCount();
		// Every model row except the last, which is the sum row itself.
		for (int i = 0; i < iRowCnt - 1; i++) // Last row is Total Row..
		{
			dataBean = SADetailsBean.getRowBean(sorter, i);

			// Type 101 rows get LOSS_FG, 102 rows PROFIT_FG, and any other type DIVIDEND_FG; fees
			// and amounts are summed for all of them.
			if (iPurchase.equals(dataBean.getTrTypeId())) {
				sumData[0] = FAUtil.addInteger(dataBean.getTrQty(),
						sumData[0]);
				table.setRowFGColor(i, LOSS_FG);
			} else if (iSell.equals(dataBean.getTrTypeId())) {
				sumData[1] = FAUtil.addInteger(dataBean.getTrQty(),
						sumData[1]);
				table.setRowFGColor(i, PROFIT_FG);
			} else // mainly for Dividend...
			{
				table.setRowFGColor(i, DIVIDEND_FG);
			}
			sumData[2] = FAUtil.addDouble(dataBean.getTrFees(),
					sumData[2]);
			sumData[3] = FAUtil.addDouble(dataBean.getTrAmount(),
					sumData[3]);
		}

		SADetailsBean totalRow = SADetailsBean.getRowBean(sorter, iRowCnt - 1); // Last
		// row...

		totalRow.setTrType(new StringBuffer("Total (").append(
				iRowCnt - 1).append(")").toString());
		// Purchases plus negative sells give the held quantity; for example 100 and -40 give 60,
		// and the sold total is stored as 0-(-40)=40.
		totalRow.setTrQty(FAUtil.addInteger(sumData[0], sumData[1]));

		totalRow.setTrFees(FAUtil.round((Double) sumData[2]));
		totalRow.setTrAmount(FAUtil.round((Double) sumData[3]));

		totalRow.setTotPurchaseQty((Integer) sumData[0]);
		totalRow.setTotSoldQty(FAUtil.subtractInteger(new Integer(0),
				(Integer) sumData[1]));

		// The filled bean is written back over the last model row.
		sorter.updateRow(iRowCnt - 1, totalRow.getRowData());

		table.setRowBGColor(iRowCnt - 1, SUM_ROW_BG);
		table.setRowFGColor(iRowCnt - 1, SUM_ROW_FG);

		// The current quantity field mirrors the sum row's total quantity.
		txtCurQty.setText(FAUtil.formatNumber(totalRow.getTrQty(), ""));
		table.repaint();
	}

	/**
	 * Formats the data.
	 * 
	 * @param rowData
	 *            SA details data.
	 * @return Formatted data.
	 */
	private Object[] formatRowData(Object rowData[]) {
		// Type 102 quantities are negated in place and the same array is returned; for example 30
		// becomes -30. Passing a row through twice would flip it back.
		if (new Integer(102).equals((Integer) rowData[3])) {
			rowData[5] = FAUtil.subtractInteger(new Integer(0),
					(Integer) rowData[5]);
		}
		return rowData;
	}

	/**
	 * Calculates amount from the quantity and price values.
	 * 
	 * @return Amount.
	 */
	private Double calculateAmount() {
		// For example, quantity 10, price 12.5 and fees 2 give -127 when combo index 0 is selected
		// and 123 for the other entries.
		double amount = 0;
		if (FAUtil.isBlankOrNull(txtTrQty.getText())
				|| FAUtil.isBlankOrNull(txtTrPrice.getText())) {
			amount = 0;
		} else {
			amount = txtTrPrice.getDouble() * txtTrQty.getDouble();
		}
		// Index 0 yields a negative amount, while the other types stay positive; fees are
		// subtracted in every case.
		if (lstTrType.getSelectedIndex() == 0) // Purchase
		{
			amount *= -1;
		}
		if (!FAUtil.isBlankOrNull(txtTrFees.getText())) {
			amount -= txtTrFees.getDouble();
		}
		return new Double(amount);
	}

	/**
	 * Gets sum row data.
	 * 
	 * @return Sum row data.
	 */
	public Object[] getSumRowData() {
		// Same sum row as getSumRowDetails, located through the table's row count.
		return sorter.getRow(table.getRowCount() - 1);
	}

	/**
	 * Returns true is table was modified.
	 * 
	 * @return True if data was modified, false otherwise.
	 */
	public boolean isModified() {
		// Lets the caller tell whether anything was added, updated or deleted while the dialog was
		// open.
		return modified;
	}

	/**
	 * Clears the cntents of screen.
	 * 
	 */
	private void clearScreen() {
		// The selection is cleared before switching to mode 0, which also drops both row beans in
		// setScreenMode.
		table.clearSelection();
		mode = 0;
		setScreenMode();

		lstTrType.setSelectedIndex(-1);
		txtTrQty.setText("");
		txtTrPrice.setText("");
		txtTrFees.setText("");
		// The amount is reset directly to the text "0.00".
		txtTrAmount.setText("0.00");
		// The transaction date defaults to today.
		txtTrDate.setCalendar(Calendar.getInstance());
		txtTrDesc.setText("");
	}

	/**
	 * Sets up the components for current screen mode.
	 */
	private void setScreenMode() {
		// Editability is first set from readOnly alone, then the mode branches below override it.
		lstTrType.setEnabled(!readOnly);
		txtTrQty.setEditable(!readOnly);
		txtTrPrice.setEditable(!readOnly);
		txtTrFees.setEditable(!readOnly);
		btnTrDate.setEnabled(!readOnly);
		btnClearTrDate.setEnabled(!readOnly);
		txtTrDesc.setEditable(!readOnly);

		btnClear.setEnabled(!readOnly);
		btnAdd.setEnabled(!readOnly);
		// Save To File is enabled only in add mode, below.
		btnSaveToFile.setEnabled(false);

		setTemplateEnabled(mode, readOnly);

		table.setEnabled(true);
		// Both radio buttons start disabled and unselected; only the update and delete branches
		// turn them on.
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);

		if (mode == 0) {
			// Returning to add mode drops the beans of any row that was open.
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			if (readOnly) {
				table.requestFocus();
			} else {
				lstTrType.requestFocus();
			}
		} else if (mode == 1) {
			btnAdd.setText("Update");
			// The table is disabled while a row is open, so the selection that update and delete
			// rely on cannot move.
			table.setEnabled(false);
			lstTrType.setEnabled(false);
			// In read-only mode the radio buttons stay off and Clear is enabled as the way out.
			rbUpdate.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);
			if (readOnly) {
				btnClear.setEnabled(readOnly);
				btnClear.requestFocus();
			} else {
				txtTrQty.requestFocus();
			}
		} else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			// This selection fires itemStateChanged, which returns at once because mode is already
			// 2.
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			lstTrType.setEnabled(false);
			// Delete mode shows the stored values but lets none be changed.
			txtTrQty.setEditable(false);
			txtTrPrice.setEditable(false);
			txtTrFees.setEditable(false);
			btnTrDate.setEnabled(false);
			btnClearTrDate.setEnabled(false);
			txtTrDesc.setEditable(false);

			btnAdd.requestFocus();
		}
	}

	/**
	 * Populates the table of DlgOpenTemplate in which it is opened with this
	 * multilist header.
	 * 
	 * @param templateTable
	 *            Template table whose header is to be populated.
	 */
	public void populateTableHeader(JMultilist templateTable) {
		// The template table takes the same column names and types as this table.
		TableSorter templateSorter = (TableSorter) templateTable.getModel();
		templateSorter.setColumnNames(sorter.getColumnNames()); // Set column
		// names..
		templateSorter.setColumnTypes(sorter.getColumnTypes()); // Set column
		// types....

		int colWidths[] = table.getColumnWidth();
		// The amount column is hidden in the template table.
		colWidths[8] = 0; // Transaction amount...
		templateTable.setColumnWidth(colWidths);

		// Comparators for the quantity, price and fees columns of the template table.
		templateSorter.setColumnComparator(5, new CustomNumber());
		templateSorter.setColumnComparator(6, new CustomDecimal());
		templateSorter.setColumnComparator(7, new CustomDecimal());
	}

	/**
	 * Returns components map to be set in each row of template table.<br>
	 * One hash map for each <code>JTable</code> column having following key
	 * value pair.<br>
	 * Key : Integer value of column index.<br>
	 * Value : Editor text field for the column.<br>
	 * 
	 */
	public HashMap getEditableComponentRow() {
		HashMap hmComponents = new HashMap();
		// Editors match the entry fields: quantity (7,2), price and fees (7,3), description (100).
		// Columns not listed get no editor here.
		hmComponents.put(new Integer(5), new JNumberTextField(7, 2));
		hmComponents.put(new Integer(6), new JNumberTextField(7, 3));
		hmComponents.put(new Integer(7), new JNumberTextField(7, 3));
		hmComponents.put(new Integer(9), new JStringTextField(100));
		return hmComponents;
	}

	/**
	 * Adds one user provided data in template.<br>
	 * 
	 * @param alDates
	 *            Seleted dates <code>java.util.Date</code>.
	 * @param modelData
	 *            Model row data.
	 * @return Duplicated user rows data with different dates.
	 */
	public Object[][] getBulkDataUserRows(ArrayList alDates, Object modelData[]) {
		// One output row for each selected date.
		Object[][] bulkDataRows = new Object[alDates.size()][];

		SADetailsBean modelBean = SADetailsBean.getRowBean(modelData);
		Date uDate = null;
		for (int i = 0; i < alDates.size(); i++) {
			uDate = (Date) alDates.get(i);
			// The same bean is reused, so rows differ only by the date set just before each
			// getTemplateRowData call.
			modelBean.setTrDate(uDate);
			bulkDataRows[i] = modelBean.getTemplateRowData();
		}
		return bulkDataRows;
	}

	/**
	 * Saves the bulk rows to save.
	 * 
	 * @param data
	 *            Template data rows.
	 * @param dlgBulkLoad
	 *            The dialog from which this function is called.
	 * @return True if saving succeeds, false otherwise.
	 */
	public boolean doSaveBulkDataRows(Object[][] data,
			DlgBulkLoadTemplate dlgBulkLoad) {
		try {
			// Beans are collected first and inserted together, so a failed check stops the load
			// before anything is written.
			List alData = new Vector();

			// Row numbers are assigned as in doActionForAdd but consecutively; with MAX 60010,
			// three rows get 60011, 60012 and 60013.
			List rows = FASqlExecutor
					.select("SELECT MAX(SECURITY_ROW_NO) AS MAX_ID FROM SA_DETAILS");

			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0))
					.get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(60001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}

			SADetailsBean bean = null;
			Object rowData[] = null;
			int iRowCnt = data.length;
			boolean isSellTrType = false;

			for (int i = 0; i < iRowCnt; i++) {
				rowData = data[i];
				bean = SADetailsBean.getRowBean(rowData);
				// The flag turns on once any row has type 102 and stays on.
				if (!isSellTrType) {
					if (new Integer(102).equals(bean.getTrTypeId())) {
						isSellTrType = true;
					}
				}
				// The first row missing a date, quantity or price stops the whole load with
				// message 4002 on the bulk dialog.
				if (bean.getTrDate() == null) {
					String[] sParams = { "Transaction Date" };
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					return false;
				} else if (bean.getTrQty() == null) {
					String[] sParams = { "Trans. Qty." };
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					return false;
				} else if (bean.getTrPrice() == null) {
					String[] sParams = { "Trans. Price" };
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					txtTrPrice.requestFocus();
					return false;
				}
				bean.setSecurityRowNo(maxId);
				bean.setSecurityId(parentBean.getSecurityId());
				// Each bean computes its own amount from its values.
				bean.calculateAmount();
				alData.add(bean);
				maxId = FAUtil.addInteger(maxId, 1);
			}

			if (isSellTrType) {
				// A negative held quantity in the table counts as 0.
				int currBalance = getBalance(sorter.getData(), false);
				if (currBalance < 0) {
					currBalance = 0;
				}
				// For example, held 50 and template rows selling 80 and buying 20: getBalance
				// gives -60, tmplBalance is 60, and the final -10 is refused with 50 and 60 in
				// message 4079.
				int tmplBalance = getBalance(data, true) * -1;
				int iFinalBalance = currBalance - tmplBalance;

				if (iFinalBalance < 0) {
					String[] sParams = {
							new StringBuffer().append(currBalance).toString(),
							new StringBuffer().append(tmplBalance).toString() };
					MessageBox.showMessage(dlgBulkLoad, 4079, sParams);
					return false;
				}
			}

			// All rows go in one insert call. The table is then reloaded from the database before
			// the count is checked, so it shows what was actually stored.
			int iDBRowCnt = FASqlExecutor.insert(alData);
			loadMultilistData(); // With sum row...
			// An inserted count different from the row count returns false after message 5000.
			if (iDBRowCnt != iRowCnt) {
				MessageBox.showMessage(dlgBulkLoad, 5000);
				FAUtil
						.debug(new StringBuffer(String.valueOf(iDBRowCnt))
								.append(" rows inserted in database instead of ")
								.append(iRowCnt).toString());
				return false;
			}

		} catch (FAException faEx) {
			MessageBox.showMessage(dlgBulkLoad, 5000);
			FAException.printTrace(faEx);
			return false;
		}
		// Set only after every check and the insert have succeeded.
		modified = true;
		return true;
	}

	/**
	 * Hides and disposes the dialog.
	 * 
	 */
	public void closeWindow() {
		// The dialog is hidden first and then its resources are released.
		setVisible(false);
		dispose();
	}
}
