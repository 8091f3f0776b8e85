/*
 * Swing window for keeping bank-account categories, with an entry form (name, description,
 * currency, status, maturity reminder) above a sortable multilist of stored rows. The constructor
 * places every component with fixed bounds, loads the currency list and the table rows, clears the
 * form into Add mode and then calls registerListener. A double-click on a row copies it into two
 * beans and switches to Update mode, and the Update/Delete radio buttons move between modes 1 and
 * 2. The single Add button runs an insert, update or delete through FASqlExecutor according to the
 * mode. On success the table row is changed in place, inactive rows are repainted, the form is
 * cleared and a refresh event is sent through GUIManager; mode, updateBean and deleteBean are the
 * state these steps share.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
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
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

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

/**
 * Events reach this frame only through its public methods: tableSelectionChanged, actionPerformed,
 * itemStateChanged and refreshForCurrencyDataChange.
 */
public class FrmBACategory
            extends BaseJFrame implements IFACommon {
      /**
       * Used both for the window title and as the screen key passed to TableLayoutPopup.
       */
      private static final Integer screenId = ScreenDetails.BA_CATG;

      private JLabel lblTitle = new JLabel();
      private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
      private JStringTextField txtCategoryName = new JStringTextField(80);
      private JLabel lblCategoryDesc = new JLabel("Category Desc : ");
      private JStringTextField txtCategoryDesc = new JStringTextField(100);
      private JMandatoryLabel lblCurrency = new JMandatoryLabel("Currency : ");
      private JComboBoxField lstCurrency = new JComboBoxField();
      private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
      private JRadioButton rbActive = new JRadioButton("Active");
      private JRadioButton rbInActive = new JRadioButton("In Active");
      private JCheckBox cbShowMaturityReminder = new JCheckBox("Show Maturity Reminder");

      private JMultilist table;
      private TableSorter sorter;

      private JRadioButton rbUpdate = new JRadioButton("Update");
      private JRadioButton rbDelete = new JRadioButton("Delete");

      private JButton btnAdd = new JButton("Add");
      private JButton btnClear = new JButton("Clear");
      private JButton btnClose = new JButton("Close");
      private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

      /**
       * Holds the currency values that match the combo entries; FAUtil.getListValue and
       * FAUtil.getIndex use it to convert between a combo position and a currency id.
       */
      private Vector vCurrencyCode = new Vector(10);

      /** 0 for Add, 1 for Update and 2 for Delete. */
      private int mode = 0;

      /**
       * Keeps the row exactly as it was double-clicked, and doActionForUpdate compares the new
       * name against it. It is null in Add mode because setScreenMode clears it.
       */
      private BACategoryBean deleteBean = null;
      /**
       * Receives the user's edits in Update mode. itemStateChanged saves the form into it before
       * showing deleteBean, so switching back to Update restores those edits.
       */
      private BACategoryBean updateBean = null;

      public FrmBACategory() {
            String title = ScreenDetails.getScreenName(screenId);
            getContentPane().setLayout(null);
            setBackground(FRAME_BG);
            setForeground(FRAME_FG);
            // The content pane has no layout manager, so every setBounds call below fixes the
            // final pixel position and size.
            this.setSize(510, 445);
            this.setLocation(290, 200);

            // Label for Title
            lblTitle.setText(title);
            lblTitle.setBounds(10, 10, 485, 30);
            lblTitle.setHorizontalAlignment(JLabel.CENTER);
            lblTitle.setFont(GUIManager.getTitleFont());

            // Panel for First Screen part.
            JPanel panel = new JPanel(null);
            panel.setBounds(10, 50, 485, 100);
            panel.setBorder(BorderFactory.createEtchedBorder());

            lblCategoryName.setBounds(10, 10, 90, 20);
            txtCategoryName.setBounds(100, 10, 170, 20);
            lblCurrency.setBounds(280, 10, 55, 20);
            lstCurrency.setBounds(335, 10, 140, 20);
            lblCategoryDesc.setBounds(10, 40, 90, 20);
            txtCategoryDesc.setBounds(100, 40, 375, 20);
            lblStatus.setBounds(10, 70, 80, 20);
            rbActive.setBounds(90, 70, 70, 20);
            rbInActive.setBounds(160, 70, 70, 20);
            cbShowMaturityReminder.setBounds(325, 70, 150, 20);

            rbUpdate.setBounds(110, 370, 70, 20);
            rbDelete.setBounds(190, 370, 70, 20);
            btnAdd.setBounds(270, 370, 75, 20);
            btnClear.setBounds(350, 370, 70, 20);
            btnClose.setBounds(425, 370, 70, 20);

            //table
            String[] colNames = new String[]{
                        "Category Id", "Category Name", "Currency", "Currency Id",
                        "Status", "Category Desc", "Show Reminder"
            };
            // Database-style names for the same seven columns, in the same order as colNames; only
            // TableLayoutPopup uses them.
            String[] tlpColNames = {
                        "CATEGORY_ID", "CATEGORY_NAME", "CURRENCY", "CURRENCY_ID",
                        "STATUS", "CATEGORY_DESC", "SHOW_REMINDER"
            };

            // The two system columns are Category Id and Currency Id, and colWidth gives both of
            // them a width of 0.
            Integer[] tlpColType = {TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                                    TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                                    TLP_USER_COLUMN};


            // Positions must match the array from getRowData: 0 category id, 1 name, 2 currency
            // symbol, 3 currency id, 4 status text, 5 description, 6 reminder flag. The code below
            // reads rows by these indexes.
            int[] colWidth = new int[]{
                        0, 170, 80, 0, 80, 200, 110
            };
            Class[] colTypes = new Class[]{
                        Integer.class, String.class, String.class, Integer.class,
                        String.class, String.class, String.class
            };

            table = new JMultilist(colNames, colTypes);
            table.setColumnWidth(colWidth);
            // All row reads and writes go through the sorter. getRowModelIndex and getRowViewIndex
            // convert between the sorted view position and the stored model position.
            sorter = (TableSorter) (table.getModel());

            JScrollPane scrollPane = new JScrollPane(table);

            getContentPane().add(scrollPane);
            scrollPane.setBounds(10, 180, 485, 170);

            cbShowActiveOnly.setBounds(335, 155, 160, 20);

            // adding components.
            getContentPane().add(lblTitle);
            panel.add(lblCategoryName);
            panel.add(txtCategoryName);
            panel.add(lblCategoryDesc);
            panel.add(txtCategoryDesc);
            panel.add(lblCurrency);
            panel.add(lstCurrency);
            panel.add(lblStatus);
            panel.add(rbActive);
            panel.add(rbInActive);
            panel.add(cbShowMaturityReminder);
            getContentPane().add(cbShowActiveOnly);
            getContentPane().add(panel);
            getContentPane().add(rbUpdate);
            getContentPane().add(rbDelete);
            getContentPane().add(btnAdd);
            getContentPane().add(btnClear);
            getContentPane().add(btnClose);

            // Grouping makes Update and Delete exclusive, so selecting one deselects the other and
            // fires itemStateChanged for both.
            ButtonGroup bgMode = new ButtonGroup();
            bgMode.add(rbDelete);
            bgMode.add(rbUpdate);

            ButtonGroup bgStatus = new ButtonGroup();
            bgStatus.add(rbActive);
            bgStatus.add(rbInActive);

            this.setTitle(title);

            // The filter starts from the saved configuration, and loadMultilistData reads it in
            // the next calls.
            cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

            // Currencies are loaded before clearScreen and any row selection, because
            // populateScreen and clearScreen set the combo index. registerListener is called last,
            // after the start-up selections have been made.
            loadCurrencyData();
            loadMultilistData();
            clearScreen();
            show();
            registerListener();

            // Built last from the same column arrays. The constructed object is not kept in a
            // field.
            new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
                                 tlpColNames, colNames, tlpColType, colWidth, false);
      }

      private void loadCurrencyData() {
            // Emptied first so the vector reflects only the latest currency load and cannot drift
            // out of line with the combo entries.
            vCurrencyCode.clear();
            FAUtil.loadCurrency(this, lstCurrency, vCurrencyCode);
      }

      /**
       * This method is used to load data in multilist. It will clear the
       * multilist and add rows in multilist for the records in database.
       */
      private void loadMultilistData() {
            try {
                  // Existing rows are removed first, so a reload replaces the table rather than
                  // appending to it. If the select then fails, the rows stay removed.
                  sorter.removeAllRows();

                  BACategoryBean bean = new BACategoryBean();
                  bean.setAppendQuery("order by category_name");
                  // The selection is widened with setSelectAll only when the active-only box is
                  // unchecked.
                  if (!cbShowActiveOnly.isSelected()) {
                        bean.setSelectAll(true);
                  }

                  List data = FASqlExecutor.select(bean);

                  for (int i = 0, len = data.size(); i < len; i++) {
                        // Each bean turns itself into the seven-column array described at the
                        // column definitions.
                        Object[] rowData = ((BaseBean) data.get(i)).getRowData();
                        sorter.addRow(rowData);
                  }

                  // Colors are assigned by row position, so they are recomputed after every
                  // reload.
                  paintInActiveRows();
            } catch (FAException faEx) {
                  String[] sParams = new String[1];
                  sParams[0] = "Multilist";
                  // Message 5001 is shown with "Multilist" as its parameter.
                  MessageBox.showMessage(this, 5001, sParams);
                  faEx.printStackTrace();
            }
      }

      /**
       * Called when currency data changes elsewhere. The selected index and text are captured
       * before the reload because loadCurrencyData replaces the combo contents. If nothing was
       * selected, the combo stays empty. If the selected currency text no longer exists, message
       * 1032 is shown and the window closes. Otherwise the same text is reselected, because its
       * position may have changed.
       */
      public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
            int iIndex = lstCurrency.getSelectedIndex();
            String sOptionText = (String) lstCurrency.getSelectedItem();
            loadCurrencyData();
            // Table symbols are refreshed even when the method later closes the window.
            refreshTableCurrency();
            if (iIndex < 0) {
                  lstCurrency.setSelectedIndex(-1);
                  return;
            }

            if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
                  lstCurrency.setSelectedIndex(-1);
                  MessageBox.showMessage(this, 1032);
                  closeWindow();
                  return;
            }

            lstCurrency.setSelectedItem(sOptionText);
      }

      private void refreshTableCurrency() {
            int iRowCnt = sorter.getRowCount();
            Object[] rowData = null;
            for (int i = 0; i < iRowCnt; i++) {
                  rowData = sorter.getRow(i);
                  // Column 2 shows the symbol derived from the currency id in column 3. setValueAt
                  // takes a view position, so model row i is converted first; for example, model
                  // row 0 sorted into view row 4 is written at 4.
                  sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer) rowData[3]), sorter.getRowViewIndex(i), 2);
            }
      }

      /**
       * Reacts only to a double-click on this table; single clicks and other sources are ignored.
       * selectedRow is passed directly to sorter.getRow.
       */
      public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
            if (e.getSource() == table) {
                  if (clickCount == 2) {
                        Object[] rowData = sorter.getRow(selectedRow);

                        // Two separate beans are built from the same row, so edits written into
                        // updateBean leave the original values in deleteBean untouched.
                        deleteBean = new BACategoryBean();
                        deleteBean.setCategoryId((Integer) rowData[0]);
                        deleteBean.setCategoryName((String) rowData[1]);
                        deleteBean.setCurrencyId((Integer) rowData[3]);
                        deleteBean.setActive((String) rowData[4]);
                        deleteBean.setCategoryDesc((String) rowData[5]);
                        deleteBean.setShowMaturityReminder((String) rowData[6]);

                        updateBean = new BACategoryBean();
                        updateBean.setCategoryId((Integer) rowData[0]);
                        updateBean.setCategoryName((String) rowData[1]);
                        updateBean.setCurrencyId((Integer) rowData[3]);
                        updateBean.setActive((String) rowData[4]);
                        updateBean.setCategoryDesc((String) rowData[5]);
                        updateBean.setShowMaturityReminder((String) rowData[6]);

                        populateScreen(deleteBean);
                        // mode is set to 1 before setScreenMode. When setScreenMode selects
                        // rbUpdate, the item event sees mode 1 and returns without repopulating.
                        mode = 1;
                        setScreenMode();
                  }
            }
      }

      /**
       * Copies only the form fields into the bean. The category id and last update time are set by
       * the callers.
       */
      private void updateBeanData(BACategoryBean bean) {
            bean.setCategoryName(txtCategoryName.getText().trim());
            bean.setCategoryDesc(txtCategoryDesc.getText().trim());
            // The currency id comes from the combo position through vCurrencyCode, so this relies
            // on doValidateData having checked that a currency is selected.
            bean.setCurrencyId(FAUtil.getListValue(lstCurrency, vCurrencyCode));
            if (cbShowMaturityReminder.isSelected()) {
                  bean.setShowMaturityReminder(true);
            } else {
                  bean.setShowMaturityReminder(false);
            }
            if (rbActive.isSelected()) {
                  bean.setActive(true);
            } else {
                  bean.setActive(false);
            }
      }

      /**
       * This method is used to populate screen with passed bean data.
       * @param bean BACategoryBean
       */
      private void populateScreen(BACategoryBean bean) {
            txtCategoryName.setText(bean.getCategoryName());
            // Translates the stored currency id into a combo position through vCurrencyCode.
            lstCurrency.setSelectedIndex(FAUtil.getIndex(bean.getCurrencyId(), vCurrencyCode));
            txtCategoryDesc.setText(bean.getCategoryDesc());
            cbShowMaturityReminder.setSelected(bean.isShowMaturityReminder());
            // Both status buttons are set explicitly rather than relying on the button group.
            if (bean.isActive()) {
                  rbActive.setSelected(true);
                  rbInActive.setSelected(false);
            } else {
                  rbActive.setSelected(false);
                  rbInActive.setSelected(true);
            }
      }

      /**
       * btnAdd is one button whose caption setScreenMode changes to Add, Update or Delete. The
       * action performed depends on mode, not on the caption.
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
            }

      }

      /**
       * Item events fire on both selection and deselection; only selection acts. The same-mode
       * guards stop repeated events from setScreenMode's own setSelected calls from repopulating
       * the form.
       */
      public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            if (source == rbUpdate) {
                  if (rbUpdate.isSelected()) {
                        if (mode == 1) {
                              return;
                        }
                        populateScreen(updateBean);
                        mode = 1;
                        setScreenMode();
                  }
            } else if (source == rbDelete) {
                  if (rbDelete.isSelected()) {
                        if (mode == 2) {
                              return;
                        }
                        // The current form contents are saved into updateBean before the untouched
                        // deleteBean is displayed, so unsaved edits survive a round trip to
                        // Delete.
                        updateBeanData(updateBean);
                        populateScreen(deleteBean);
                        mode = 2;
                        setScreenMode();
                  }
            } else if (source == cbShowActiveOnly) {
                  // Toggling the filter reloads the whole table from the database.
                  loadMultilistData();
            }
      }

      private void doActionForAdd() {
            try {
                  // Read before validation, but it is used only after doValidateData has rejected
                  // a blank name.
                  String categoryName = txtCategoryName.getText().trim();
                  if (!doValidateData()) {
                        return;
                  }

                  if (isDuplicate(categoryName)) {
                        return;
                  }

                  // The new id is computed in the application as MAX(CATEGORY_ID) + 1, not
                  // supplied by the database.
                  List rows = FASqlExecutor.select("SELECT MAX(CATEGORY_ID) AS MAX_ID FROM BA_CATEGORY");

                  // MAX over an empty table yields SQL NULL, and getCInt is given null as its
                  // default. That null selects 20001 as the first id; otherwise, for example, a
                  // max of 20005 gives 20006.
                  Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
                  if (maxId == null) {
                        maxId = new Integer(20001);
                  } else {
                        maxId = new Integer(maxId.intValue() + 1);
                  }

                  BACategoryBean bean = new BACategoryBean();
                  bean.setCategoryId(maxId);
                  bean.setLastUpdateTime(new Timestamp(new Date().getTime()));

                  updateBeanData(bean);

                  int iRows = FASqlExecutor.insert(bean);

                  // Anything other than exactly one inserted row is reported as failure, and the
                  // table is left unchanged.
                  if (iRows != 1) {
                        MessageBox.showMessage(this, 5000);
                        FAUtil.debug("Only " + iRows + " rows inserted in database.");
                        return;
                  }
                  MessageBox.showMessage(this, 101);


                  // The row is appended from the bean just inserted, not reloaded from the
                  // database.
                  sorter.addRow(bean.getRowData());
                  paintInActiveRows();
                  clearScreen();
                  // The new row is the last model row. Its model index is converted to a view
                  // index so the selection lands on it after sorting; this runs after clearScreen
                  // has cleared the earlier selection.
                  sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
                  // Fire refresh event.
                  GUIManager.fireBACategoryDataChange(new RefreshEvent(0, maxId));
            } catch (FAException faEx) {
                  MessageBox.showMessage(this, 5000);
                  faEx.printStackTrace();
            }
      }

      /**
       * This method is used to do actions for updates.
       */
      private void doActionForUpdate() {
            try {
                  if (!doValidateData()) {
                        return;
                  }

                  String categoryName = txtCategoryName.getText().trim();
                  // The duplicate query runs only when the name differs from the original. For
                  // example, keeping "Savings" skips it, while renaming "Savings" to "Current"
                  // checks "Current".
                  if (!categoryName.equals(deleteBean.getCategoryName())) {
                        if (isDuplicate(categoryName)) {
                              return;
                        }
                  }

                  updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
                  updateBeanData(updateBean);
                  // The id is captured for the refresh event that is fired after clearScreen.
                  Integer categoryId = updateBean.getCategoryId();

                  int iRows = FASqlExecutor.updateAll(updateBean);
                  if (iRows != 1) {
                        MessageBox.showMessage(this, 5000);
                        FAUtil.debug("Only " + iRows + " rows updated in database.");
                        return;
                  }
                  MessageBox.showMessage(this, 102);

                  // The double-click selection is still present because the table was only
                  // disabled. It must be read before clearScreen clears it; afterwards the same
                  // view row is reselected.
                  int viewRowIndex = table.getSelectedRow();
                  int selectedRow = sorter.getRowModelIndex(viewRowIndex);
                  // updateRow takes a model index, hence the conversion of the selected view row.
                  sorter.updateRow(selectedRow, updateBean.getRowData());
                  paintInActiveRows();
                  clearScreen();
                  sorter.setSelectedRow(viewRowIndex);
                  // Fire refresh event.
                  GUIManager.fireBACategoryDataChange(new RefreshEvent(1, categoryId));
            } catch (FAException faEx) {
                  MessageBox.showMessage(this, 5000);
                  faEx.printStackTrace();
            }
      }

      /**
       * This method is used to do actions for delete.
       */
      private void doActionForDelete() {
            // Three checks must pass in order, and any negative result aborts with no database
            // change: user confirmation (3001), no linked BA_DETAILS rows, and
            // FAUtil.checkForDeletePrompt.
            try {
                  String[] sParams = new String[1];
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

                  Integer categoryId = deleteBean.getCategoryId();

                  BACategoryBean bean = new BACategoryBean();
                  bean.setCategoryId(categoryId);

                  // A details bean keyed by the same category id is added to the list before the
                  // category bean. Both go to FASqlExecutor.delete in one call.
                  BADetailsBean dtlsBean = new BADetailsBean();
                  dtlsBean.setCategoryId(deleteBean.getCategoryId());

                  List lstDelete = new Vector(2);
                  lstDelete.add(dtlsBean);
                  lstDelete.add(bean);

                  int iRows = FASqlExecutor.delete(lstDelete);
                  // The returned count must be exactly 1, or the table and form are left as they
                  // are.
                  if (iRows != 1) {
                        MessageBox.showMessage(this, 5000);
                        FAUtil.debug("Only " + iRows + " rows deleted in database.");
                        return;
                  }
                  MessageBox.showMessage(this, 103);

                  // Read before clearScreen, which clears the selection; the view index is
                  // converted to the model index that removeRow takes.
                  int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
                  sorter.removeRow(selectedRow);
                  paintInActiveRows();
                  clearScreen();
                  // Fire refresh event.
                  GUIManager.fireBACategoryDataChange(new RefreshEvent(2, categoryId));
            } catch (FAException faEx) {
                  MessageBox.showMessage(this, 5000);
                  faEx.printStackTrace();
            }
      }

      /**
       * This method is used to check the duplicacy in database.
       * @param categoryName String
       * @return boolean
       * @throws FAException
       */
      private boolean isDuplicate(String categoryName) throws FAException {
            // The name is passed through DBUtil.escapeForDB before being placed inside the quoted
            // SQL literal.
            List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM BA_CATEGORY WHERE CATEGORY_NAME='"
                                             + DBUtil.escapeForDB(categoryName) + "'");

            // A COUNT(*) query always returns one row, so get(0) exists. Any count above zero
            // shows message 4020 with the field label and name, puts focus on the name field and
            // returns true.
            if (FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT")) > 0) {
                  String[] sParams = new String[]{"Category Name", categoryName};
                  MessageBox.showMessage(this, 4020, sParams);
                  txtCategoryName.requestFocus();
                  return true;
            }
            return false;
      }


      /**
       * This method is used to check whether records exists in BA_DETAILS or not.
       * @return boolean
       * @throws FAException
       */
      private boolean isDeletePossible() throws FAException {
            // The three message parameters are the category name, the linked record type and the
            // details screen name, used by message 1017.
            String[] sParams = new String[3];

            sParams[0] = deleteBean.getCategoryName();
            // The id is an Integer, so it is concatenated without quoting or escaping.
            String sqlStr = "SELECT COUNT(*) AS COUNT FROM BA_DETAILS WHERE CATEGORY_ID=" + deleteBean.getCategoryId();
            List list = FASqlExecutor.select(sqlStr);
            HashMap hmData = (HashMap) list.get(0);
            if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
                  sParams[1] = "Bank Account";
                  sParams[2] = ScreenDetails.getScreenName(ScreenDetails.BA_DTLS);
                  MessageBox.showMessage(this, 1017, sParams);
                  return false;
            }
            return true;
      }

      /**
       * Checks run in order and stop at the first failure: a non-blank name, then a selected
       * currency (index -1 means none). Each failure shows message 4002 with the field label and
       * moves focus there.
       */
      private boolean doValidateData() {
            if (FAUtil.isBlankOrNull(txtCategoryName.getText())) {
                  String[] sParams = new String[1];
                  sParams[0] = "Category Name";
                  MessageBox.showMessage(this, 4002, sParams);
                  txtCategoryName.requestFocus();
                  return false;
            } else if (lstCurrency.getSelectedIndex() == -1) {
                  String[] sParams = new String[1];
                  sParams[0] = "Currency";
                  MessageBox.showMessage(this, 4002, sParams);
                  lstCurrency.requestFocus();
                  return false;
            }
            return true;
      }


      /**
       * Colors are stored per row position, so all of them are removed first and rebuilt. This
       * keeps stale colors from sitting on rows that shifted after an add or remove.
       */
      private void paintInActiveRows() {
            table.removeAllFGColor();
            table.removeAllBGColor();
            int iRowCnt = sorter.getRowCount();
            Object[] rowData = null;
            for (int i = 0; i < iRowCnt; i++) {
                  rowData = sorter.getRow(i);
                  // Only rows whose status text equals "In Active" are colored.
                  if ("In Active".equals((String) rowData[4])) {
                        table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                        table.setRowFGColor(i, GUIManager.getInActiveFGColor());
                  }
            }
            table.repaint();
      }

      /**
       * Returns to Add mode: setScreenMode with mode 0 nulls both beans. The defaults are Active
       * status, empty text fields, no currency and the reminder checked.
       */
      private void clearScreen() {
            table.clearSelection();
            mode = 0;
            setScreenMode();
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
            txtCategoryName.setText("");
            txtCategoryDesc.setText("");
            lstCurrency.setSelectedIndex(-1);
            cbShowMaturityReminder.setSelected(true);
      }

      /**
       * This method is used to available and not available the controls on screen.
       */
      private void setScreenMode() {
            // Every control is first reset to its Add-mode state, and only then does each mode
            // apply its restrictions, so switching modes never leaves restrictions from the
            // previous one behind.
            txtCategoryName.setEditable(true);
            txtCategoryDesc.setEditable(true);
            lstCurrency.setEnabled(true);
            table.setEnabled(true);
            rbUpdate.setEnabled(false);
            rbUpdate.setSelected(false);
            rbDelete.setEnabled(false);
            rbDelete.setSelected(false);
            cbShowActiveOnly.setEnabled(true);
            cbShowMaturityReminder.setEnabled(true);
            rbActive.setEnabled(true);
            rbInActive.setEnabled(true);

            if (mode == 0) {
                  updateBean = null;
                  deleteBean = null;
                  btnAdd.setText("Add");
                  txtCategoryName.requestFocus();
            } else if (mode == 1) {
                  btnAdd.setText("Update");
                  table.setEnabled(false);
                  rbUpdate.setSelected(true);
                  rbUpdate.setEnabled(true);
                  rbDelete.setEnabled(true);
                  cbShowActiveOnly.setEnabled(false);
                  lstCurrency.setEnabled(false);
                  txtCategoryName.requestFocus();
            } else if (mode == 2) {
                  btnAdd.setText("Delete");
                  table.setEnabled(false);
                  rbDelete.setSelected(true);
                  rbUpdate.setEnabled(true);
                  rbDelete.setEnabled(true);
                  rbActive.setEnabled(false);
                  rbInActive.setEnabled(false);
                  cbShowActiveOnly.setEnabled(false);
                  cbShowMaturityReminder.setEnabled(false);
                  txtCategoryName.setEditable(false);
                  txtCategoryDesc.setEditable(false);
                  lstCurrency.setEnabled(false);
                  btnAdd.requestFocus();
            }
      }

      /**
       * GUIManager is notified before the frame is disposed. This method is also reached from
       * refreshForCurrencyDataChange when the selected currency has disappeared.
       */
      public void closeWindow() {
            GUIManager.closeFrmBACategory();
            dispose();
      }
}
