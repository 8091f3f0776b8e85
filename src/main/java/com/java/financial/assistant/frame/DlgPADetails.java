/*
 * Runs a modal dialog for viewing and editing the payment rows of one loan/policy master record.
 * Rows are loaded from the database into a sortable table, picked by double-click or by row
 * number, edited in a form, and written back with insert, update or delete calls. An integer mode
 * (add, update, delete) is shared by the button handler, the radio buttons and setScreenMode; it
 * decides what the single action button does and which fields are editable. Two beans copied from
 * the picked row carry the edited values and the original values. After every change,
 * populateSumData recomputes the total paid and the installment count, which are shown in the form
 * and written by the text export; the dialog also saves and opens entry templates and supplies the
 * bulk-load callbacks that turn a template and a list of dates into new rows.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PADetailsBean;
import com.java.financial.assistant.bean.PAMasterBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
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
import com.java.financial.assistant.custom.model.CustomFileFilter;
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

/**
 * The four ITemplateBulkLoad methods near the end serve the bulk template dialog. The action,
 * item, mouse and table-selection handlers above them drive the single-record editing flow.
 */
public class DlgPADetails extends BaseJDialog implements IFACommon, ITemplateBulkLoad {

	/**
	 * Passed to TableLayoutPopup together with ScreenDetails.TBL_MAIN to identify this screen's
	 * table layout.
	 */
	private static final Integer	screenId		= ScreenDetails.PA_TR_DTLS;

	private JLabel							lblTitle				= new JLabel();

	private JNote							lblNote				= new JNote(
																						"Note : Adding record here will save it into database.");
	private JMandatoryLabel				lblAmount			= new JMandatoryLabel(
																						"Payment Amount :");
	/**
	 * Negative values are allowed (set in the constructor); updateBeanData reads this field as a
	 * Double, or as null when the text is blank.
	 */
	private JNumberTextField			txtAmount			= new JNumberTextField(
																						8, 3);
	private JLabel							lblPaymentType		= new JLabel(
																						"Payment Type :");
	/**
	 * Holds payment type names only; the id for the item at index i is kept at index i of
	 * vPymtTypeDetails.
	 */
	private JComboBox						lstPaymentType		= new JComboBox();

	private JLabel							lblPaymentDate		= new JLabel(
																						"Payment Date :");
	/**
	 * Not editable by typing; it changes only through the calendar button, the clear-date button,
	 * clearScreen (today's date) and populateScreen.
	 */
	private JDateTextField				txtPaymentDate		= new JDateTextField(
																						13);
	private JImageButton					btnPaymentDate		= new JImageButton(
																						"com/java/financial/assistant/images/date.gif",
																						"Select/Change Payment Date");
	private JImageButton					btnClearPaymentDate	= new JImageButton(
																						"com/java/financial/assistant/images/delete.gif",
																						"Clear Paymenet Date");
	private JLabel							lblCurrency			= new JLabel(
																						"Currency :");
	private JStringTextField			txtCurrency			= new JStringTextField(
																						20);
	private JLabel							lblCycleAmt			= new JLabel(
																						"Cycle Amount : ");
	private JStringTextField			txtCycleAmt			= new JStringTextField(
																						20);
	private JLabel							lblPymtCycle		= new JLabel(
																						"Payment Cycle :");
	private JStringTextField			txtPymtCycle		= new JStringTextField(
																						20);
   private JLabel                   lblNoOfInstallments= new JLabel(
                                                                      "Installments Paid :");
   private JStringTextField         txtNoOfInstallments= new JStringTextField(
                                                                      10);
	private JLabel							lblTotalAmtPaid	= new JLabel(
																						"Total Amount Paid : ");
	private JStringTextField			txtTotalAmtPaid	= new JStringTextField(
																						20);

	private JLabel							lblDesc				= new JLabel(
																						"Description : ");
	private JStringTextField			txtDesc				= new JStringTextField(
																						100);

	/**
	 * One calendar dialog is reused on every click of btnPaymentDate, and its value is copied back
	 * only when OK was pressed.
	 */
	private JCalendar						paymentDate;						// created
																						// in
																						// constructor

	private JMultilist					table;
	/**
	 * Model behind the table. Code that works from a table (view) row must convert with
	 * getRowModelIndex or getRowViewIndex, because sorting changes the view order.
	 */
	private TableSorter					sorter;

	private JRadioButton					rbUpdate				= new JRadioButton(
																						"Update");
	private JRadioButton					rbDelete				= new JRadioButton(
																						"Delete");
	private JButton						btnAdd				= new JButton("Add");
	private JButton						btnClear				= new JButton(
																						"Clear");
	private JButton						btnClose				= new JButton(
																						"Close");
	private JButton						btnSaveToFile		= new JButton(
																						"Save To File");
	private JFileChooser					fileChooser			= new JFileChooser();
	
	// 0 = add, 1 = update, 2 = delete
	private int								mode					= 0;
	/**
	 * Untouched copy of the picked row. It is shown in delete mode and supplies the row number
	 * used as the delete key; setScreenMode sets it to null in add mode.
	 */
	private PADetailsBean				deleteBean;
   /**
    * Second copy of the picked row that receives the user's edits. Edits survive a switch to
    * delete mode and back, because itemStateChanged saves the form into this bean first.
    */
   private PADetailsBean            updateBean;
   /**
    * Fixed at construction; when true, setScreenMode disables every editing control and leaves
    * browsing and the Clear button.
    */
   private boolean                  readOnly             = false;
   /**
    * Set after each successful insert, update, delete or bulk save and never reset, so isModified
    * reports whether the database changed while the dialog was open.
    */
   private boolean                  modified             = false;
   /**
    * Only populateSumData recomputes this and totNoOfInst; the text export and getTotalAmtPaid
    * read the cached values.
    */
   private Double                   totAmtPaid           = new Double(
                                                                   0);
   private Integer                  totNoOfInst          = new Integer(
																							0);

	/**
	 * Payment type ids, kept in the same order as the items of lstPaymentType so that a combo
	 * index maps to an id.
	 */
	private Vector							vPymtTypeDetails	= new Vector(
																						4);

	/**
	 * Master record for this dialog; its policy id keys every query, insert, update and delete,
	 * and its fields fill the header of the text export.
	 */
	private PAMasterBean				parentBean			= null;

	/**
	 * masterBean must not be null, because the title, currency, cycle fields and policy id are
	 * read from it directly. The content pane has no layout manager, so every component gets
	 * explicit bounds.
	 */
	public DlgPADetails(Frame parent, String title, boolean bReadOnly, 
	 												PAMasterBean masterBean) {
		super(parent, title, true);
		setResizable(false);
		parentBean = masterBean;
      readOnly = bReadOnly;
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(455, 510);
		setLocation(290, 200);

		lblTitle.setBounds(10, 10, 420, 20);
		lblTitle.setHorizontalAlignment(JLabel.CENTER);
		lblTitle.setFont(GUIManager.getSubTitleFont());
		lblTitle.setText(masterBean.getPolicyNo());

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 35, 425, 160);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblAmount.setBounds(10, 10, 90, 20);
		txtAmount.setBounds(100, 10, 100, 20);
		// Negative amounts are accepted here and are later drawn in the loss colour by
		// populateSumData.
		txtAmount.setAllowNegative(true);
		
		lblPaymentType.setBounds(230, 10, 95, 20);
		lstPaymentType.setBounds(315, 10, 100, 20);

		lblPaymentDate.setBounds(10, 40, 90, 20);
		txtPaymentDate.setBounds(100, 40, 80, 20);
		txtPaymentDate.setEditable(false);
		btnPaymentDate.setBounds(185, 40, 20, 20);
		btnClearPaymentDate.setBounds(210, 40, 20, 20);

		lblCurrency.setBounds(255, 40, 60, 20);
		txtCurrency.setBounds(315, 40, 100, 20);
		txtCurrency.setEditable(false);

		lblPymtCycle.setBounds(10, 70, 90, 20);
		txtPymtCycle.setBounds(100, 70, 100, 20);
		txtPymtCycle.setEditable(false);

		lblCycleAmt.setBounds(230, 70, 95, 20);
		txtCycleAmt.setBounds(315, 70, 100, 20);
		txtCycleAmt.setEditable(false);

      lblNoOfInstallments.setBounds(10, 100, 90, 20);
      txtNoOfInstallments.setBounds(100, 100, 100, 20);
      txtNoOfInstallments.setEditable(false);
      txtNoOfInstallments.setForeground(IMP_TXT_VAL_FG);
      txtNoOfInstallments.setText("0");
      
      lblTotalAmtPaid.setBounds(215, 100, 100, 20);
      txtTotalAmtPaid.setBounds(315, 100, 100, 20);
		txtTotalAmtPaid.setEditable(false);
		txtTotalAmtPaid.setForeground(IMP_TXT_VAL_FG);
		txtTotalAmtPaid.setText("0.00");

		lblDesc.setBounds(10, 130, 90, 20);
		txtDesc.setBounds(100, 130, 315, 20);

		// Created with this dialog as owner and then reused by doActionForDate.
		paymentDate = new JCalendar(this, "Payment Date", true);

		lblNote.setBounds(10, 405, 400, 20);
		rbUpdate.setBounds(135, 430, 70, 20);
		rbDelete.setBounds(135, 455, 70, 20);
		btnAdd.setBounds(210, 440, 75, 20);
		btnClear.setBounds(290, 440, 70, 20);
		btnClose.setBounds(365, 440, 70, 20);
		btnSaveToFile.setBounds(10, 440, 95, 20);		

		// Column order: 0 row number, 1 policy id, 2 amount, 3 type id, 4 type name, 5 date, 6
		// description. These indexes are hard-coded in populateSelectedRow, populateSumData,
		// doActionForSaveToFile and getEditableComponentRow.
		String[] colNames = new String[] {
												"Policy Row No",
												"Policy Id",
												"Payment Amount",
												"Payment Type Id",
												"Payment Type",
												"Payment Date",
												"Desciption"
										  };
		
		// Parallel to colNames, one entry per column in the same order, for the layout popup.
		String[] tlpColNames = new String[] {
														"POLICY_ROW_NO",
														"POLICY_ID",	
														"PAYMENT_AMOUNT",
														"PAYMENT_TYPE_ID",
														"PAYMENT_TYPE",
														"PAYMENT_DATE",
														"DESCIPTION"
		 											  };
		
		// Row number, policy id and type id are marked as system columns; the other four are user
		// columns.
		Integer[] tlpColType = new Integer[] {
												TLP_SYSTEM_COLUMN,
												TLP_SYSTEM_COLUMN,
												TLP_USER_COLUMN,
												TLP_SYSTEM_COLUMN,
												TLP_USER_COLUMN,
												TLP_USER_COLUMN,
												TLP_USER_COLUMN
											 };
		
		// Widths for columns 0, 1 and 3 stay at the array default of 0.
		int[] colWidth = new int[colNames.length];
		colWidth[2] = 100;
		colWidth[4] = 100;
		colWidth[5] = 100;
		colWidth[6] = 180;

		Class[] colTypes = new Class[] {
												Integer.class,
												Integer.class,
												Float.class,
												Integer.class,
												String.class,
												Date.class,
												String.class
											};
		
		table = new JMultilist(colNames, colTypes);
      table.setColumnWidth(colWidth);
		sorter = (TableSorter) table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 225, 425, 180);
		
		// The template panel comes from the base dialog and is sized to its own preferred size,
		// placed between the form panel and the table.
		JPanel templatePanel = getTemplatePanel(0);
		templatePanel.setBounds(10, 200,
										templatePanel.getPreferredSize().width,
										templatePanel.getPreferredSize().height);
		
		fileChooser.setFileFilter(
		 new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		getContentPane().add(lblTitle);

		panel.add(lblAmount);
		panel.add(txtAmount);
		panel.add(lblPaymentType);
		panel.add(lstPaymentType);
		panel.add(lblPaymentDate);
		panel.add(txtPaymentDate);
		panel.add(btnPaymentDate);
		panel.add(btnClearPaymentDate);
		panel.add(lblCurrency);
		panel.add(txtCurrency);
		panel.add(lblCycleAmt);
		panel.add(txtCycleAmt);
		panel.add(lblTotalAmtPaid);
		panel.add(txtTotalAmtPaid);
		panel.add(lblPymtCycle);
		panel.add(txtPymtCycle);
		panel.add(lblNoOfInstallments);
		panel.add(txtNoOfInstallments);
		panel.add(lblDesc);
		panel.add(txtDesc);

		getContentPane().add(panel);

		getContentPane().add(templatePanel);
		getContentPane().add(lblNote);

		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		// The group makes Update and Delete mutually exclusive, so selecting one deselects the
		// other and fires itemStateChanged for both.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		// Set values taken from the master record
		txtCurrency.setText(masterBean.getCurrency());
		
		// A missing cycle amount or payment cycle is shown as blank text rather than passed to the
		// formatter.
		if (masterBean.getCycleAmount() == null) {
			txtCycleAmt.setText("");
		} else {
			txtCycleAmt.setText(FAUtil.formatAmount(masterBean.getCycleAmount()));
		}

		if (masterBean.getPaymentCycle() == null) {
			txtPymtCycle.setText("");
		} else {
			txtPymtCycle.setText(masterBean.getPaymentCycle());
		}

		// load data to screen.
		loadPaymentTypeData();
		loadMultilistData();

		clearScreen();
		registerListener();

		// Attaches the layout popup to the table using the parallel column arrays and widths; the
		// popup object is not kept in a field.
		new TableLayoutPopup(this, table, scrollPane, screenId,
										 ScreenDetails.TBL_MAIN, tlpColNames,
										 colNames, tlpColType, colWidth, false);
	}

	/**
	 * This method loads the Payment type data from the system code cache to screen
	 */
	private void loadPaymentTypeData() {
		// On FAException, message 5001 is shown with "Payment Type" and the stack trace is
		// printed.
		try {
			int iCount = 0;
			// Rebuilt on each call so that reloading does not append duplicate ids after the old
			// ones.
			vPymtTypeDetails = new Vector(4);
			TreeMap tmTransType 
										 = (TreeMap) SystemCodeCache.getCategoryAsTable(
													FAConstants.CAT_PA_TR_TYPE);
			Object key = null;
			// TreeMap keys iterate in ascending order, so the combo lists types in key order and
			// the id vector follows the same order.
			Set setTransType = tmTransType.keySet();
			Iterator itTransType = setTransType.iterator();
			lstPaymentType.removeAllItems();
			while (itTransType.hasNext()) {
				key = itTransType.next();
				// The id added here lands at the same index as the name added on the next line,
				// which keeps the two lists aligned.
				vPymtTypeDetails.add(FAUtil.getCInt(key));
				lstPaymentType.addItem(tmTransType.get(key));
			}
		} catch (FAException faEx) {
			String[] sParams = new String[] { "Payment Type" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * The Add button has three meanings: it runs add, update or delete depending on mode.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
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
		} else if (source == btnPaymentDate) {
			doActionForDate();
		} else if (source == btnClearPaymentDate) {
			// Clears both the visible field and the calendar dialog's own date, so the next
			// calendar opening falls back to the current time.
			txtPaymentDate.setDate((Date) null);
			paymentDate.setDate(null);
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
	 * setScreenMode selects a radio button itself after mode has been set, and the early returns
	 * on an unchanged mode stop that programmatic selection from repopulating the form.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				if (mode == 1) {
					return;
				}
				// Shows updateBean, including any edits saved when the user switched to Delete.
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2) {
					return;
				}
				// Saves the current form into updateBean before showing the original values from
				// deleteBean, so the edits are not lost.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		}
	}

	/**
	 * Public entry that opens a record by its row number. It scans model rows, and on a match
	 * selects the row's view position and loads it in update mode. For example, row number 40005
	 * at model row 3, displayed at view row 0 after sorting, leads to populateSelectedRow(0).
	 */
	public void showRecordInUpdateMode(Integer iPolicyRowNo) {
		int iRowNo = -1;
		PADetailsBean dataBean = null;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			dataBean = PADetailsBean.getRowBean(sorter, i);
			// Rows whose row number is null are skipped, never matched.
			if (dataBean.getPolicyRowNo() != null && 
			 dataBean.getPolicyRowNo().equals(iPolicyRowNo)) {
				iRowNo = sorter.getRowViewIndex(i);
				sorter.setSelectedRow(iRowNo);
				break;
			}
		}
		// No matching row shows message 4051 and leaves the form unchanged.
		if (iRowNo == -1) {
			String[] sParams = new String[] { "Loan/Policy Payment Details" };
			MessageBox.showMessage(this, 4051, sParams);
			return;
		}
		populateSelectedRow(iRowNo);
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// Only a double-click on the table loads a row; single clicks just move the selection.
		if (e.getSource() == table && clickCount == 2) {
			populateSelectedRow(selectedRow);
		}
	}

	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		Object source = e.getSource();
		// Clicking the template label shows a help popup built from message 10051.
		if (source == lblTemplate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400, 90);
			splashWin.setRelativeLocation(35, 250);
			splashWin.setTitle("Template : ");
			String[] sParams = new String[] {
													  "a loan/policy payment"
										 		  };
			splashWin.setText(MessagePool.getMessage(10051, sParams));
         splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}

	/**
	 * Builds two independent beans from the same table row. deleteBean keeps the loaded values and
	 * updateBean takes the edits. mode is set to 1 before setScreenMode, so the Update radio
	 * selection it triggers returns early in itemStateChanged.
	 */
	private void populateSelectedRow(int selectedRow) {
		Object[] rowData = sorter.getRow(selectedRow);
		deleteBean = new PADetailsBean();
		deleteBean.setPolicyRowNo((Integer) rowData[0]);
		deleteBean.setPolicyId((Integer) rowData[1]);
		deleteBean.setPaymentAmount((Double) rowData[2]);
		deleteBean.setPaymentTypeId((Integer) rowData[3]);
		deleteBean.setPaymentDate((Date) rowData[5]);
		deleteBean.setDescription((String) rowData[6]);
		
		updateBean = new PADetailsBean();
		updateBean.setPolicyRowNo((Integer) rowData[0]);
		updateBean.setPolicyId((Integer) rowData[1]);
		updateBean.setPaymentAmount((Double) rowData[2]);
		updateBean.setPaymentTypeId((Integer) rowData[3]);
		updateBean.setPaymentDate((Date) rowData[5]);
		updateBean.setDescription((String) rowData[6]);

		populateScreen(deleteBean);
		mode = 1;
		setScreenMode();
	}

	/**
	 * This method searches the database for resulted record and loads to screen
	 */
	private void loadMultilistData() {
		try {
			// Only the policy id is set on the query bean, so the select returns this policy's
			// rows, newest payment date first and larger amounts first within a date.
			PADetailsBean bean = new PADetailsBean();
			bean.setPolicyId(parentBean.getPolicyId());
			bean.setAppendQuery("order by payment_date desc,"
			 				+ " payment_amount desc");
			List data = FASqlExecutor.select(bean);

			// load the payment data to the sorter model
			int len = data.size();
			// Existing rows are removed first, so each call replaces the table contents instead of
			// appending.
			sorter.removeAllRows();
			for (int i = 0; i < len; i++) {
				Object[] rowData = ((BaseBean) data.get(i)).getRowData();
				sorter.addRow(rowData);
			}
			// Totals and row colours depend on the new rows, so they are recomputed after every
			// reload.
			populateSumData();
		} catch (FAException faEx) {
			String[] sParams = new String[] { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Copies the form into the given bean and leaves its row number and policy id untouched. A
	 * blank amount becomes null. The type id is looked up from the combo selection through the
	 * parallel id vector, and the date is cleared before the field's date is applied.
	 */
	private void updateBeanData(PADetailsBean bean) {
		bean.setDescription(txtDesc.getText().trim());
		bean.setPaymentTypeId(FAUtil.getListValue(lstPaymentType, 
					vPymtTypeDetails));
		bean.setPaymentAmount(
		 txtAmount.getText().length() > 0
			? new Double(txtAmount.getDouble() )
			: null );
		bean.setPaymentDate((Date) null);
		if (txtPaymentDate.getText() != null) {
			bean.setPaymentDate(txtPaymentDate.getDate());
		}
	}

	/**
	 * Reverse of updateBeanData: fills the form from the bean. Each field is emptied first, so a
	 * null amount, date or type in the bean shows as blank instead of keeping the previous value.
	 */
	private void populateScreen(PADetailsBean bean) {
		txtDesc.setText(bean.getDescription());
		//clean values
		txtAmount.setText("");
		if (bean.getPaymentAmount() != null) {
			txtAmount.setDouble(bean.getPaymentAmount());
		}
		
		txtPaymentDate.setText("");
		if(bean.getPaymentDate() != null) {
			txtPaymentDate.setDate(bean.getPaymentDate());
		}
		// reset the selection before applying the bean's payment type
		lstPaymentType.setSelectedIndex(-1);
		if (bean.getPaymentType() != null) {
			lstPaymentType.setSelectedItem(bean.getPaymentType());
		}
	}

	/**
	 * Validates first, then fills a fresh bean from the form (with no row number or policy id) and
	 * hands it to the save-template dialog under the payment-details template type.
	 */
	private void doActionForSaveTemplate() {
		if (!doValidateTempateData()) { return; }
		PADetailsBean bean = new PADetailsBean();
		updateBeanData(bean);
		DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate( this,
											PA_TR_DETLS_TMPL, bean);
		dlgSaveTemplate.showParentCenter();
	}

	/**
	 * In add mode, the template is applied to a new bean that already holds the form's current
	 * date; in update or delete mode, it is applied to updateBean. In both cases the result is
	 * then shown in the form.
	 */
	private void doActionForOpenTemplate() {
		try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this,
										IFACommon.PA_TR_DETLS_TMPL, false);
			dlgOpenTemplate.showParentCenter();
			if (!dlgOpenTemplate.isSelected()) {
				return;
			}
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			PADetailsBean bean = null;
			if (mode == 0) {
				bean = new PADetailsBean();
				bean.setPaymentDate(txtPaymentDate.getDate());
			} else {
				bean = updateBean;
			}
			bean.populateFromTemplate(templateBean.getTemplateText());
			populateScreen(bean);
		} catch (FAException faEx) {
			String[] sParams = new String[] { "Template" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Opens the template chooser with its third argument set to true, builds a model bean from the
	 * chosen template, and passes this dialog to the bulk-load dialog, which can then use the
	 * ITemplateBulkLoad methods below.
	 */
	private void doActionForBatchLoadTemplate() {
	 try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this,
										IFACommon.PA_TR_DETLS_TMPL, true);
			dlgOpenTemplate.showParentCenter();
			if (!dlgOpenTemplate.isSelected()) {
				return;
			}
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			PADetailsBean modelDataBean = new PADetailsBean();
			modelDataBean.populateFromTemplate(templateBean.getTemplateText());

			DlgBulkLoadTemplate dlgBulkLoadTemplate = new DlgBulkLoadTemplate(this,
						templateBean, modelDataBean);
			dlgBulkLoadTemplate.showParentCenter();
		} catch (FAException faEx) {
			String[] sParams = new String[] { "Template" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}


	/**
	 * Seeds the calendar with the field's date, or with the current time when the field is empty,
	 * then shows it.
	 */
	private void doActionForDate() {
		Calendar cDate = txtPaymentDate.getCalendar();
		if (cDate == null)
			cDate = Calendar.getInstance();
		paymentDate.setCalendar(cDate);
		paymentDate.setVisible(true);
		// The chosen date is copied only when OK was pressed; cancelling leaves the field as it
		// was.
		if (paymentDate.isOkPressed())
			txtPaymentDate.setDate(paymentDate.getDate());
		paymentDate.setVisible(false);
	}

	/**
	 * The new row number is the current maximum POLICY_ROW_NO plus one, or 40001 when the table
	 * has no rows. For example, a maximum of 40017 gives 40018. The bean gets that number and the
	 * parent policy id before the form values are copied in.
	 */
	private void doActionForAdd() {
		try {
			if (!doValidateData()) { return; }
			List rows = FASqlExecutor.select(
			 "SELECT MAX(POLICY_ROW_NO) AS MAX_ID FROM PA_DETAILS");
			// A null default is passed, so an empty table, where MAX returns null, yields null and
			// selects the 40001 branch.
			Integer maxId = FAUtil.getCInt((((HashMap)rows.get(0)).get("MAX_ID")), 
			 							null);
			// first row number when the table is still empty
			if (maxId == null) {
				maxId = new Integer(40001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}

			// Update and insert data into database
			PADetailsBean bean = new PADetailsBean();
			bean.setPolicyRowNo(maxId);
			bean.setPolicyId(parentBean.getPolicyId());
			updateBeanData(bean);
			int iRows = FASqlExecutor.insert(bean);
			// Exactly one inserted row counts as success; any other count shows message 5000 and
			// leaves the table untouched.
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}
			modified = true;
			MessageBox.showMessage(this, 101);
			// Insert data to multilist
			sorter.addRow(bean.getRowData());

			// Clear the screen and populate selected row
			clearScreen();
			// Takes the last model index and converts it to its view position, so the highlight
			// follows the current sort order.
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
			populateSumData();
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Requires updateBean, which is set when a row is picked. The form is copied into it and the
	 * policy id is reset from the master record before the update.
	 */
	private void doActionForUpdate() {
		try {
			if (!doValidateData()) { return; }
			updateBeanData(updateBean);
			updateBean.setPolicyId(parentBean.getPolicyId());
			int iRows = FASqlExecutor.updateAll(updateBean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}
			modified = true;
			MessageBox.showMessage(this, 102);

			// Update data in multilist
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());

			// Clear the screen and populate selected row
			clearScreen();
			// Reselects the same view position after the form has been reset to add mode.
			sorter.setSelectedRow(viewRowIndex);
			populateSumData();
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Asks for confirmation with message 3001. The delete key bean carries only the policy id and
	 * the row number from deleteBean.
	 */
	private void doActionForDelete() {
		try {
			String[] sParams = new String[] { "selected record" };
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001,
						 sParams);
			if (!bDelete) { return; }
			PADetailsBean bean = new PADetailsBean();
			bean.setPolicyId(parentBean.getPolicyId());
			bean.setPolicyRowNo(deleteBean.getPolicyRowNo());
			int iRows = FASqlExecutor.delete(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
				return;
			}
			modified = true;
			MessageBox.showMessage(this, 103);
			// The selected view row is converted to its model index before removal, because
			// removeRow works on the model.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);

			// Clear the screen
			clearScreen();
			populateSumData();
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}
			// The default file name is "PA_Details_" followed by the policy number passed through
			// parseForFileName, plus ".txt".
			fileChooser.setSelectedFile(new File("PA_Details_"
			 + FAUtil.parseForFileName(parentBean.getPolicyNo()) + ".txt"));
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				int rows = sorter.getRowCount();
				// The export keeps five columns: serial number, amount, type name, date and
				// description, taken from columns 2, 4, 5 and 6 of each row.
				Object[][] data = new Object[rows][5];
				int i = 0;
				Object[] rowData = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for (i = 0; i < rows; i++) {
					// Iterates view positions and fetches the model row for each, so the file
					// lists rows in the order currently displayed.
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					// Serial numbers start at 1, following display order.
					data[i][0] = new Integer(i + 1);
					data[i][1] = FAUtil.formatAmount(rowData[2]);
					data[i][2] = rowData[4];
					data[i][3] = FAUtil.formatDate((Date) rowData[5], 13);
					data[i][4] = rowData[6];
				}
				String[][] header = new String[][] {
																 {
																	"S No", "Payment Amount",
				 									   "Payment Type", "Payment Date", 
																	"Description"
																  }
																 };
				// One alignment code per exported column, in header order.
				char[] alignment = new char[]       {
																	'C', 'R', 'L', 
																	'C', 'L'
																 };
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();

				// The header block repeats the master record's fields; null-guarded optional
				// fields print as blank instead of "null".
				out.println("Policy Number         : "
				 		+ parentBean.getPolicyNo());
				out.println("Policy Owner Name     : "
				 		+ parentBean.getOwnerName());
				out.println("Plicy Type            : "
				 		+ (parentBean.getPolicyType() == null 
				 		 ? "" : parentBean.getPolicyType()));
				out.println("Institute Name        : "
				 		+ parentBean.getInstituteName());
				out.println("Institute Loacation   : "
				 		+ (parentBean.getInstituteLoc() == null 
				 		 ? "" : parentBean.getInstituteLoc()));
				out.println("Policy Start Date     : "
				 		+ FAUtil.formatDate(parentBean.getStartDate(), 13));
				out.println("Policy End Date       : "
				 		+ FAUtil.formatDate(parentBean.getEndDate(), 13));
				out.println("Policy Duration       : "
				 		+ parentBean.getDuration());
				out.println("Policy Start Amount   : "
				 		+ FAUtil.formatAmount(parentBean.getStartAmount()));
				out.println("Policy End Amount     : "
				 		+ FAUtil.formatAmount(parentBean.getEndAmount()));
				out.println("Interest Rate         : "
				 		+ FAUtil.formatAmount(parentBean.getInterestRate()));
				out.println("Interest Cycle        : "
				 		+ (parentBean.getInterestCycle() == null
				 		 ? "" : parentBean.getInterestCycle()));
				out.println("Interest Amount       : "
				 		+ FAUtil.formatAmount(parentBean.getInterestAmt()));
				 
				// Uses the totals cached by the last populateSumData call rather than recomputing
				// them.
				out.println("Installments Paid     : "
                 + FAUtil.formatNumber(totNoOfInst));
				out.println("Cycle Amount          : "
				 		+ FAUtil.formatAmount(parentBean.getCycleAmount()));
				out.println("Total Amount Paid     : "
             + FAUtil.formatAmount(totAmtPaid));

				out.println("Payment Cycle         : "
				 		+ parentBean.getPaymentCycle());
				out.println("Currency              : "
				 		+ parentBean.getCurrency());
				out.println("Policy Description    : "
				 		+ (parentBean.getDescription() == null 
				 		  ? "" : parentBean.getDescription()));
				out.println("Report Execution Date : "
				 		+ FAUtil.formatDate(new java.util.Date(), 15));
				out.println(tableStr);

				String[] sParams = new String[] { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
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
	 * This method validates the data in the screen and generates and display
	 * validation errors if present
	 * 
	 * @return Valid or Invalid indicator
	 */
	private boolean doValidateData() {
		// Check Payment Amount
		if (FAUtil.isBlankOrNull(txtAmount.getText())) {
			String[] sParams = new String[] { "Payment Amount" };
			MessageBox.showMessage(this, 4002, sParams);
			txtAmount.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * This method validates the data for generation of template
	 * 
	 * @return Valid or Invalid indicator
	 */
	private boolean doValidateTempateData() {
		// Check Amount
		if (FAUtil.isBlankOrNull(txtAmount.getText())) {
			String[] sParams = new String[] { "Payment Amount" };
			MessageBox.showMessage(this, 4002, sParams);
			txtAmount.requestFocus();
			return false;
		}

		// Check Description
		String sValue = txtDesc.getText();
		if (!FAUtil.parseForTemplate(sValue)) {
			String[] sParams = new String[] { "Description" };
			MessageBox.showMessage(this, 4065, sParams);
			txtDesc.requestFocus();
			return false;
		}
		
		return true;
	}


	/**
	 * Recomputes the totals, colours the rows by sign of the amount and
	 * counts the installment payments (type 101)
	 */
	private void populateSumData() {
		totAmtPaid = new Double(0);
		totNoOfInst = new Integer(0);

		Object[] rowData = null;
		int iPymtType = 0;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			iPymtType = 0;
			
			// A null type id stays 0 and so is never counted as an installment.
			if (rowData[3] != null) {
				iPymtType = ((Integer) rowData[3]).intValue();
			}
			
			if (rowData[2] != null) {
				if (((Double)rowData[2]).doubleValue() < 0) {
					table.setRowFGColor(i, LOSS_FG);
				} else {
					table.setRowFGColor(i, PROFIT_FG);
				}
			} else {
				table.setRowFGColor(i, NORMAL_FG);
			}
			
			// Only type id 101 is counted; every other type still adds its amount to the total
			// below.
			switch (iPymtType) {
				case 101 :
               totNoOfInst = FAUtil.addInteger(totNoOfInst, 1);
					break;
					
				default :
					break;
			}
			
			totAmtPaid = FAUtil.addDouble(rowData[2], totAmtPaid);
		}
		txtTotalAmtPaid.setText(FAUtil.formatAmount(totAmtPaid));
      txtNoOfInstallments.setText(FAUtil.formatNumber(totNoOfInst));
		// Repaints so the new row colours appear immediately.
		table.repaint();
	}

	/**
	 * This method returns the total amount paid for this policy
	 * 
	 * @return Returns the totAmtPaid.
	 */
	public Double getTotalAmtPaid() {
		// Never returns null; a null total is reported as zero.
		if (totAmtPaid == null) { return new Double(0); }
		return totAmtPaid;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * This method clears the data entry screen
	 */
	private void clearScreen() {
		table.clearSelection();
		lstPaymentType.setSelectedIndex(-1);
		
		mode = 0;
		setScreenMode();
		txtAmount.setText("");

		txtPaymentDate.setCalendar(Calendar.getInstance());
		txtDesc.setText("");
	}

	/**
	 * Applies the readOnly defaults to every control first, deselects and disables both radio
	 * buttons, then applies the overrides for the current mode.
	 */
	private void setScreenMode() {
		txtAmount.setEditable(!readOnly);
		lstPaymentType.setEnabled(!readOnly);
		txtDesc.setEditable(!readOnly);
		btnPaymentDate.setEnabled(!readOnly);
		btnClearPaymentDate.setEnabled(!readOnly);
		btnClear.setEnabled(!readOnly);
		btnAdd.setEnabled(!readOnly);
		// Save To File is enabled only in add mode, in the mode 0 branch below.
		btnSaveToFile.setEnabled(false);
		setTemplateEnabled(mode, readOnly);
		
		table.setEnabled(true);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		
		// Discarding both beans means update and delete cannot run until a row is picked again.
		if (mode == 0) {
         updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			if (readOnly) {
				table.requestFocus();
			} else {
				txtAmount.requestFocus();
			}
		} else if (mode == 1) {
			btnAdd.setText("Update");
			table.setEnabled(false);
			// Setting the radio selection fires itemStateChanged, which returns at once because
			// mode is already 1.
			rbUpdate.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);
			if (readOnly) {
				// In read-only mode only Clear stays enabled, so the user can leave update mode.
				btnClear.setEnabled(readOnly);
				btnClear.requestFocus();
			} else {
				txtAmount.requestFocus();
			}
		} else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);
			// Delete mode locks the entry fields regardless of readOnly, so the form only shows
			// the row that will be removed.
			txtAmount.setEditable(false);
			lstPaymentType.setEnabled(false);
			txtDesc.setEditable(false);
			btnPaymentDate.setEnabled(false);
			btnClearPaymentDate.setEnabled(false);
			btnAdd.requestFocus();
		}
	}
	
	/**
	 * Copies this table's column names, types and widths into the bulk-load table so both have the
	 * same column layout. It also sets a CustomDecimal comparator on the amount column, index 2.
	 */
	public void populateTableHeader(JMultilist templateTable) {
		TableSorter templateSorter = (TableSorter) templateTable.getModel();
		templateSorter.setColumnNames(sorter.getColumnNames());
		templateSorter.setColumnTypes(sorter.getColumnTypes());
		templateTable.setColumnWidth(table.getColumnWidth());
		templateSorter.setColumnComparator(2, new CustomDecimal());
	}
	
	/**
	 * Keys are column indexes: 2 gets a numeric field that accepts negatives like txtAmount, and 6
	 * gets a description field. Other columns have no editor in this map.
	 */
	public HashMap getEditableComponentRow () {
		HashMap hmComponents = new HashMap();
		JNumberTextField txpTmplAmount = new JNumberTextField(8, 3);
		txpTmplAmount.setAllowNegative(true);
		hmComponents.put(new Integer(2), txpTmplAmount);
		hmComponents.put(new Integer(6), new JStringTextField(100));
		return hmComponents;
	}
	
	/**
	 * Builds one row per date from a single bean made from the template row, changing only its
	 * payment date each time. The result length equals alDates.size(), so an empty list gives an
	 * empty array.
	 */
	public Object[][] getBulkDataUserRows (ArrayList alDates, Object[] modelData) {
		Object[][] bulkDataRows = new Object[alDates.size()][];
		PADetailsBean bean = PADetailsBean.getRowBean(modelData);
		Date uDate = null;
		for (int i = 0; i < alDates.size(); i++) {
			uDate = (Date) alDates.get(i);
			bean.setPaymentDate(uDate);
			bulkDataRows[i] = bean.getTemplateRowData();
		}
		return bulkDataRows;
	}
	
	/**
	 * Returns true only when every row passes the checks and the insert count matches. The
	 * modified flag is set only in that case.
	 */
	public boolean doSaveBulkDataRows(Object[][] data, DlgBulkLoadTemplate dlgBulkLoad) {
		try {
			List alData = new Vector();
			List rows = FASqlExecutor.select(
			 "SELECT MAX(POLICY_ROW_NO) AS MAX_ID FROM PA_DETAILS");
			Integer maxId = FAUtil.getCInt((((HashMap)rows.get(0)).get("MAX_ID")), 
			 null);
			// first row number when the table is still empty
			if (maxId == null) {
				maxId = new Integer(40001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}
			
			Object[] rowData = null;
			PADetailsBean bean = null;
			int iRowCnt = data.length;
			
			for (int i = 0; i < iRowCnt; i++) {
				rowData = data[i];
				bean = PADetailsBean.getRowBean(rowData);
				// A missing date or amount in any row rejects the whole batch before anything is
				// inserted.
				if(bean.getPaymentDate() == null) {
					String[] sParams = new String[] { "Payment Date" };
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					return false;
				}
				
				if(bean.getPaymentAmount() == null) {
					String[] sParams = new String[] { "Payment Amount" };
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					return false;
				}
				
				bean.setPolicyRowNo(maxId);
				bean.setPolicyId(parentBean.getPolicyId());
				alData.add(bean);
				// Rows get consecutive numbers from the current maximum plus one; for example, a
				// maximum of 40010 and three rows gives 40011, 40012 and 40013.
				maxId = FAUtil.addInteger(maxId, 1);
			}
			int iDBRowCnt = FASqlExecutor.insert(alData);
			// The table is reloaded from the database even when the count does not match, so it
			// shows whatever was actually stored.
			loadMultilistData();
			if (iDBRowCnt != iRowCnt) {
				MessageBox.showMessage(dlgBulkLoad, 5000);
				FAUtil.debug(iDBRowCnt + " rows inserted in database instead of " 
				 + iRowCnt);
				return false;
			}
		} catch (FAException faEx) {
			MessageBox.showMessage(dlgBulkLoad, 5000);
			FAException.printTrace(faEx);
			return false;
		}
		modified = true;
		return true;
	}
	
	/**
	 * This method closes the currently opened window
	 */
	public void closeWindow() {
		// Hides the dialog, then releases its window resources.
		setVisible(false);
		dispose();
	}

}
