/*
 * Runs the personal address book window for one category: it loads the category, fills a sortable
 * table with that category's people, and lets the user add, update or delete a person through one
 * form. Picking a row, by double click or by a search hit, copies it into two beans. deleteBean
 * keeps the values as loaded and is used for delete, the read-only check and the dependents'
 * status update; updateBean receives the user's edits. The mode field, applied through
 * setScreenMode, decides which fields and buttons are live. Dates are kept in a D..M..Y.. database
 * form and shown as day-month-year text, with toDBDate and toUserDate converting at each boundary.
 * Every successful add, update or delete reloads the relation choices, recolours inactive rows and
 * fires a GUIManager refresh event; the table can also be exported as a text report.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PABCategoryBean;
import com.java.financial.assistant.bean.PABDetailsBean;
import com.java.financial.assistant.bean.PABMasterBean;
import com.java.financial.assistant.bean.PABSearchBean;
import com.java.financial.assistant.custom.components.DateChooser;
import com.java.financial.assistant.custom.components.JEditableComboBox;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.Table;

import java.awt.Dimension;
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

/**
 * Personal Address Book Screen
 */
public class FrmPABMaster extends BaseJFrame implements IFACommon {

    /**
     * Screen key used both for the window title and for the table layout that TableLayoutPopup
     * stores for this screen.
     */
    private static final Integer screenId = ScreenDetails.PAB_DTLS;

    // Main Screen Components
    private JLabel lblTitle = new JLabel();
    /**
     * Marked mandatory because doValidateData refuses to add or update while the name is blank.
     */
    private JMandatoryLabel lblName = new JMandatoryLabel("Person Name : ");
    private JStringTextField txtName = new JStringTextField(80);
    private JImageButton btnDetails = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Dependent Details Screen");

    private JLabel lblRelation = new JLabel("Relation : ");
    /**
     * Editable combo whose choices come from loadRelationData; typed text longer than 30
     * characters is rejected by doValidateData.
     */
    private JEditableComboBox txtRelation = new JEditableComboBox();

    private JLabel lblBirthDate = new JLabel("Birth Date : ");
    /**
     * Holds either a user-format date or NULL_DATE. The constructor makes it read-only, so only
     * the date chooser and the clear button change it, which keeps its text in the shape toDBDate
     * can split.
     */
    private JStringTextField txtBirthDate = new JStringTextField(12);
    private JImageButton btnBirthDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Birth Date");
    private JImageButton btnClearBirthDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Birth Date");

    private JLabel lblAnniversaryDate = new JLabel("Anniversary Date : ");
    private JStringTextField txtAnniversaryDate = new JStringTextField(12);
    private JImageButton btnAnniversaryDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Anniversary Date");
    private JImageButton btnClearAnniversaryDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Anniversary Date");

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

    private JLabel lblDesc = new JLabel("Description : ");
    private JStringTextField txtDesc = new JStringTextField(100);

    /**
     * One of the two status buttons below is always selected, because clearScreen and
     * populateScreen each set both of them explicitly.
     */
    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    /**
     * Its label matches the status text that paintInActiveRows compares against when it colours
     * rows.
     */
    private JRadioButton rbInActive = new JRadioButton("In Active");

    /**
     * Starts from the FAConfig setting, reloads the table when toggled, and is disabled in update
     * and delete modes.
     */
    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

    /**
     * Shows one row per person, with 20 columns in the order of the cols array built in the
     * constructor; the two id columns get zero width.
     */
    private JMultilist table;
    /**
     * The table's own model, cast once. Every row read or write in this class goes through it, and
     * its view/model index methods convert between displayed positions and stored rows.
     */
    private TableSorter sorter;

    // Other Screen Components
    private DateChooser dateChooser;
    /**
     * Shared save dialog; the constructor gives it a text-file filter and doActionForSaveToFile
     * sets its folder and suggested name on each use.
     */
    private JFileChooser fileChooser = new JFileChooser();

    /**
     * These two radio buttons switch an already loaded row between editing and deleting;
     * setScreenMode enables them only in modes 1 and 2.
     */
    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");
    /**
     * One button performs add, update or delete depending on mode; setScreenMode relabels it so
     * the text shows which one will run.
     */
    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");
    private JButton btnSaveToFile = new JButton("Save To File");

    // Operational Objects

    // 0 --> Add Mode; 1 --> Update Mode; 2 --> Delete Mode
    private int mode = 0;

    /**
     * The category whose people are listed. It stays null when the category cannot be found, and
     * the constructor then stops building the frame.
     */
    private PABCategoryBean parentBean = null;
    /**
     * Holds the selected row exactly as it was loaded. It supplies the keys for delete and for the
     * dependents update, and it decides whether the details dialog opens read-only. setScreenMode
     * clears it in add mode.
     */
    private PABMasterBean deleteBean = null;
    /**
     * A separate copy of the selected row that receives the screen edits. It is saved on update
     * and handed to the details dialog. setScreenMode also clears it in add mode.
     */
    private PABMasterBean updateBean = null;

    // Constants
    private static final String NULL_DATE = "  -   -";

    /**
     * Builds the window for the given category id. The category is loaded before any layout so
     * that a missing category ends construction before any component or dialog is created.
     */
    public FrmPABMaster(Integer iCategoryId) {

        loadCategoryBean(iCategoryId);
        // loadCategoryBean has already shown a message and closed the window in this case, so
        // nothing more is built.
        if(parentBean == null) {
            return;
        }

        // Here we will construct Form
        super.getContentPane().setLayout(null);
        super.setBackground(FRAME_BG);
        super.setForeground(FRAME_FG);
        // Every component below uses absolute bounds, because the content pane layout was set to
        // null; resizing the frame does not move anything.
        super.setSize(590, 670);
        super.setLocation(150, 50);

        // Title Label Construct
        lblTitle.setBounds(10, 10, 560, 30);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());

        // Details Panel
        JPanel panel = new JPanel(null);
        panel.setBounds(10, 50, 560, 255);
        panel.setBorder(BorderFactory.createEtchedBorder());

        // Name
        lblName.setBounds(10, 10, 90, 20);
        txtName.setBounds(100, 10, 180, 20);
        btnDetails.setBounds(285, 10, 20, 20);

        // Relation
        lblRelation.setBounds(345, 10, 55, 20);
        txtRelation.setBounds(400, 10, 150, 20);

        // Birth Date
        lblBirthDate.setBounds(10, 40, 90, 20);
        txtBirthDate.setBounds(100, 40, 100, 20);
        // Both date fields are made read-only in the same way, so a date can only be picked or
        // cleared.
        txtBirthDate.setEditable(false);
        btnBirthDate.setBounds(205, 40, 20, 20);
        btnClearBirthDate.setBounds(230, 40, 20, 20);

        // Anniversary Date
        lblAnniversaryDate.setBounds(300, 40, 100, 20);
        txtAnniversaryDate.setBounds(400, 40, 100, 20);
        txtAnniversaryDate.setEditable(false);
        btnAnniversaryDate.setBounds(505, 40, 20, 20);
        btnClearAnniversaryDate.setBounds(530, 40, 20, 20);

        // Work Phone
        lblWorkPhone.setBounds(10, 70, 90, 20);
        txtWorkPhone.setBounds(100, 70, 150, 20);

        // Home Phone
        lblHomePhone.setBounds(325, 70, 75, 20);
        txtHomePhone.setBounds(400, 70, 150, 20);

        // Cell Phone
        lblCellPhone.setBounds(10, 100, 90, 20);
        txtCellPhone.setBounds(100, 100, 150, 20);

        // Fax Number
        lblFaxNumber.setBounds(325, 100, 75, 20);
        txtFaxNumber.setBounds(400, 100, 150, 20);

        // Company
        lblCompany.setBounds(10, 130, 90, 20);
        txtCompany.setBounds(100, 130, 150, 20);

        // E-Mail
        lblEMail.setBounds(355, 130, 45, 20);
        txtEMail.setBounds(400, 130, 150, 20);

        // Address 1 & Address 2
        lblAddress1.setBounds(10, 160, 70, 20);
        txtAddress1.setBounds(80, 160, 310, 20);
        txtAddress2.setBounds(400, 160, 150, 20);

        // City & State
        lblCity.setBounds(10, 190, 70, 20);
        txtCity.setBounds(80, 190, 80, 20);
        lblState.setBounds(170, 190, 40, 20);
        txtState.setBounds(210, 190, 70, 20);

        // Country & Zip Code
        lblCountry.setBounds(290, 190, 50, 20);
        txtCountry.setBounds(340, 190, 70, 20);
        lblZipCode.setBounds(420, 190, 60, 20);
        txtZipCode.setBounds(480, 190, 70, 20);

        // Description
        lblDesc.setBounds(10, 220, 70, 20);
        txtDesc.setBounds(80, 220, 250, 20);

        // Status
        lblStatus.setBounds(355, 220, 45, 20);
        rbActive.setBounds(400, 220, 80, 20);
        rbInActive.setBounds(480, 220, 70, 20);

        //Table components
        String cols[] = {"Address Id", "Category Id", "Person Name", "Relation", "Status",
                         "Birth Date", "Anniversary Date", "Work Phone", "Home Phone", "Cell Phone", "Fax Number",
                         "Company", "E-Mail", "Address 1", "Address 2", "City",  "State", "Country", "Zip Code", "Description"
        };

// @formatter:off
        // No need to localize these (keep as is)
        String[] tlpColNames = {"ADDRESS_ID", "CATEGORY_ID", "PERSON_NAME", "RELATION",  "STATUS",
                                "BIRTH_DATE", "ANNIVERSARY_DATE", "WORK_PHONE", "HOME_PHONE", "CELL_PHONE", "FAX_NUMBER",
                                "COMPANY", "E-MAIL", "ADDRESS_1", "ADDRESS_2", "CITY",  "STATE", "COUNTRY",
                                "ZIP_CODE", "DESCRIPTION"
        };

        // The 20 entries line up with cols, tlpColNames, colWidth and colClasses. The first two
        // columns are system columns (the ids) and the rest are user columns in the layout popup.
        Integer[] tlpColType = new Integer[] {TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,           // Address Id, Category Id, Person Name, Relation, Status
                                              TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,      // Birth Date, Anniversary Date, Work Phone, Home Phone, Cell Phone, Fax Number
                                              TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,      // Company, E-Mail, Address 1, Address 2, City, State
                                              TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN                                                           // Country, Zip Code, Description
        };
// @formatter:on

        int colWidth[] = new int[]{0, 0, 150, 100, 90, 90, 110, 100, 100, 100, 100, 150, 130, 180, 110, 80, 80, 80, 80, 180};

        // Column types: the two ids are Integer and everything else is String, including status
        // and both dates, which the table holds in user format.
        Class colClasses[] = new Class[]{Integer.class, Integer.class, String.class, String.class,
                                         String.class, String.class, String.class,
                                         String.class, String.class, String.class,
                                         String.class, String.class, String.class,
                                         String.class, String.class, String.class,
                                         String.class, String.class, String.class,
                                         String.class
        };

        // Setting values to Table
        table = new JMultilist(cols, colClasses);
        // The widths of 0 for address id and category id keep those columns in the model for
        // lookups while hiding them from view.
        table.setColumnWidth(colWidth);
        sorter = (TableSorter) table.getModel();
        JScrollPane scrollPane = new JScrollPane(table);
        super.getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 335, 560, 245);

        // Show Active Records
        cbShowActiveOnly.setBounds(400, 310, 160, 20);

        // Updates Options
        rbUpdate.setBounds(180, 590, 70, 20);
        rbDelete.setBounds(255, 590, 70, 20);
        btnAdd.setBounds(345, 590, 75, 20);
        btnClear.setBounds(425, 590, 70, 20);
        btnClose.setBounds(500, 590, 70, 20);
        btnSaveToFile.setBounds(10, 590, 110, 20);

        // Load Other Screen Components
        dateChooser = new DateChooser(this, "", true);
        // Only .txt files are offered, matching the suggested RPT_PAB_ file name.
        fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
        fileChooser.setLocation(50, 50);
        
        // Adding Components to Form
        super.getContentPane().add(lblTitle);

        panel.add(lblName);
        panel.add(txtName);
        panel.add(btnDetails);

        panel.add(lblRelation);
        panel.add(txtRelation);

        panel.add(lblBirthDate);
        panel.add(txtBirthDate);
        panel.add(btnBirthDate);
        panel.add(btnClearBirthDate);

        panel.add(lblAnniversaryDate);
        panel.add(txtAnniversaryDate);
        panel.add(btnAnniversaryDate);
        panel.add(btnClearAnniversaryDate);

        panel.add(lblWorkPhone);
        panel.add(txtWorkPhone);

        panel.add(lblHomePhone);
        panel.add(txtHomePhone);

        panel.add(lblCellPhone);
        panel.add(txtCellPhone);

        panel.add(lblFaxNumber);
        panel.add(txtFaxNumber);

        panel.add(lblCompany);
        panel.add(txtCompany);

        panel.add(lblEMail);
        panel.add(txtEMail);

        panel.add(lblAddress1);
        panel.add(txtAddress1);
        panel.add(txtAddress2);

        panel.add(lblCity);
        panel.add(txtCity);
        panel.add(lblState);
        panel.add(txtState);

        panel.add(lblCountry);
        panel.add(txtCountry);
        panel.add(lblZipCode);
        panel.add(txtZipCode);

        panel.add(lblDesc);
        panel.add(txtDesc);

        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);

        super.getContentPane().add(panel);
        super.getContentPane().add(cbShowActiveOnly);

        // Adding components to Form
        super.getContentPane().add(rbUpdate);
        super.getContentPane().add(rbDelete);
        super.getContentPane().add(btnAdd);
        super.getContentPane().add(btnClear);
        super.getContentPane().add(btnClose);
        super.getContentPane().add(btnSaveToFile);

        // Setting Button Group
        ButtonGroup bgMode = new ButtonGroup();
        // A group so that update and delete exclude each other; setScreenMode still deselects both
        // when it leaves those modes.
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);

        ButtonGroup bgStatus = new ButtonGroup();
        // Makes active and inactive exclusive, so the status saved by updateBeanData always
        // matches exactly one button.
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        super.setTitle(ScreenDetails.getScreenName(screenId));
        // The checkbox is set before the first load, so loadMultilistData applies the configured
        // active-only filter from the start.
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        // The relations are loaded after the table data, and clearScreen then resets the form and
        // puts the screen in add mode.
        this.loadMultilistData();
        this.loadRelationData();
        this.clearScreen();
        super.show();
        // Called after the initial load, clear and show.
        this.registerListener();

        // Setting Up Table Layout Popup
        new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, cols, tlpColType, colWidth, false);

    }

    /**
     * Loads Category Bean based on the given Category Id.
     */
    private void loadCategoryBean(Integer iCategoryId) {
        try {
            // A bean carrying only the id serves as the select key; the row returned by the
            // database replaces it below.
            parentBean = new PABCategoryBean();
            parentBean.setCategoryId(iCategoryId);
            List vCategory = FASqlExecutor.select(parentBean);
            int len = vCategory.size();
            if(len == 0) {
                if(parentBean == null) {
                    MessageBox.showMessage(this, 1034);
                } else {
                    // The "not found" message is shown before the window is closed.
                    String[] sParams = new String[]{"Account"};
                    MessageBox.showMessage(this, 1018, sParams);
                }
                // With no matching category parentBean is cleared and the window closes, so the
                // constructor stops building the frame.
                parentBean = null;
                this.closeWindow();
                return;
            }
            // Only the first matching row is used as the category.
            parentBean = (PABCategoryBean) vCategory.get(0);
            lblTitle.setText(parentBean.getCategoryName());
        } catch (FAException faEx) {
            // On a query error, parentBean keeps the key-only bean built above, so the constructor
            // continues and the title stays empty.
            String[] sParams = new String[]{"Category"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Returns null when no category is loaded; otherwise it returns the id of the category this
     * window lists.
     */
    public Integer getParentCategoryId() {
        return (parentBean == null) ? null : parentBean.getCategoryId();
    }

    /**
     * Reloads Multilist Data for the current Category.
     */
    private void loadMultilistData() {
        try {
            // Rebuilds the table from scratch on each call, so rows are never duplicated by
            // repeated loads.
            sorter.removeAllRows();
            PABMasterBean bean = new PABMasterBean();
            bean.setCategoryId(parentBean.getCategoryId());
            // The query is narrowed to the current category, and this ordering text is appended to
            // the generated select.
            bean.setAppendQuery("order by name desc");
            // Setting the active flag on the query bean narrows the select when the checkbox is
            // ticked; left unset, rows of both statuses come back.
            if(cbShowActiveOnly.isSelected()) {
                bean.setActive(true);
            }
            List data = FASqlExecutor.select(bean);
            int len = data.size();
            for(int i = 0; i < len; i++) {
                // getRowData gives the values in the table's column order: index 4 is the status
                // and indexes 5 and 6 are the two dates.
                Object[] rowData = ((BaseBean) data.get(i)).getRowData();
                // Converting DB Format to User Format Date
                rowData[5] = toUserDate(rowData[5]);
                rowData[6] = toUserDate(rowData[6]);
                sorter.addRow(rowData);
            }
            // Rows were replaced, so the inactive colouring is redone.
            paintInActiveRows();
        } catch (FAException faEx) {
            String[] sParams = new String[]{"Multilist"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Load Relation Data from Database.
     */
    private void loadRelationData() {
        try {
            // Emptying the combo first keeps repeated reloads from stacking duplicate entries.
            txtRelation.removeAllItems();
            // Merges the relations used by people and by their dependents, so the combo offers
            // every value entered on either screen, sorted and without duplicates.
            String sqlQuery = "SELECT DISTINCT DATA FROM (SELECT DISTINCT RELATION AS DATA FROM PAB_MASTER"
                              + " UNION SELECT DISTINCT RELATION AS DATA FROM PAB_DETAILS) ORDER BY DATA";
            List vData = FASqlExecutor.select(sqlQuery);
            Object oValue = null;
            int iLen = vData.size();
            for(int i = 0; i < iLen; i++) {
                // Each result row is a map keyed by the column alias DATA, which the query above
                // sets.
                oValue = ((HashMap) vData.get(i)).get("DATA");
                // A null relation from either table is skipped, so no blank entry appears in the
                // list.
                if(oValue != null) {
                    txtRelation.addItem(oValue);
                }
            }
        } catch (FAException faEx) {
            String[] sParams = new String[]{"Relation"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Methods related to Cross Screen Data Refresh & Update
    //---------------------------------------------------------------------------------------------------------------------------

    public void refreshForPABCategoryDataChange(RefreshEvent rEvent) {
        // Key1 of the event carries the category id that changed.
        Integer iCategoryId = rEvent.getKey1Integer();
        // Reacts only to mode 1 events that concern this window's own category; all others are
        // ignored.
        if(rEvent.getMode() == 1 && iCategoryId.equals(parentBean.getCategoryId())) {
            // Reloading may find that the category is gone. In that case loadCategoryBean closes
            // the window and leaves parentBean null.
            this.loadCategoryBean(iCategoryId);
            if(parentBean == null) {
                return;
            } else {
                lblTitle.setText(parentBean.getCategoryName());
            }
        } else {
            return;
        }
    }

    /**
     * Entry point used by a search: it selects the person's row and shows it for update. When the
     * search also names a dependent row number, it then opens the details dialog on that row.
     */
    public void showDetailsDialog(PABSearchBean searchBean) {
        // The details dialog opens only when the person was found, because it relies on the beans
        // that showAccountUpdateMode fills.
        boolean success = showAccountUpdateMode(searchBean);
        if(success && searchBean.getPABRowNo() != null) {
            showDetailsScreen(searchBean);
        }
    }

    /**
     * Selects the searched person's row and shows it in update mode.
     *
     * @return True, if the row was found, False otherwise.
     */
    private boolean showAccountUpdateMode(PABSearchBean searchBean) {
        // The value -1 means no row matched; it stays -1 if the loop finds nothing.
        int iRowNo = -1;
        Object[] rowData = null;
        int iRowCnt = sorter.getRowCount();
        for(int i = 0; i < iRowCnt; i++) {
            rowData = sorter.getRow(i);
            // Compares the hidden address id column with the searched id; rows with a null id are
            // skipped.
            if(rowData[0] != null && ((Integer) rowData[0]).equals(searchBean.getAddressId())) {
                iRowNo = sorter.getRowViewIndex(i);
                sorter.setSelectedRow(iRowNo);
                break;
            }
        }
        // If the person is not in the table, perhaps because the active-only filter hides them, a
        // not-found message is shown and the caller skips the details dialog.
        if(iRowNo == -1) {
            String[] sParams = new String[]{"Person"};
            MessageBox.showMessage(this, 4051, sParams);
            return false;
        }
        // iRowNo is a view index; it is mapped back to the model index for showRowForUpdate.
        sorter.setSelectedRow(iRowNo);
        showRowForUpdate(sorter.getRowModelIndex(iRowNo));
        return true;
    }

    /**
     * Opens the Dependent Details dialog for the row given in the search bean.
     */
    private void showDetailsScreen(PABSearchBean searchBean) {
        // Without a dependent row number there is nothing to focus, so the dialog is not opened
        // from here.
        if(searchBean.getPABRowNo() == null) {
            return;
        }

        String sTitle = ScreenDetails.getScreenName(ScreenDetails.PAB_DPTS_DTLS);
        boolean readOnly = false;
        // The dialog is read-only in delete mode or when the record as loaded is inactive. The
        // check reads deleteBean, so a status change not yet saved does not affect it.
        if((mode == 2) || (!deleteBean.isActive())) {
            readOnly = true;
        }

        // Passes updateBean, so the dialog works with the edited copy, together with the dependent
        // row to show.
        DlgPABDetails dlgPABDetails = new DlgPABDetails(this, sTitle, readOnly, this.updateBean, searchBean.getPABRowNo());
        dlgPABDetails.showRelative(new Dimension(50, 10));
    }


    /**
     * User has made a selection on table, populate relevant fields on screen.
     */
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
        // Only a double click on the main table loads a row. selectedRow is passed on unchanged as
        // the index that showRowForUpdate reads from the sorter.
        if(e.getSource() == table && clickCount == 2) {
            showRowForUpdate(selectedRow);
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Methods related to Screen Data update
    //---------------------------------------------------------------------------------------------------------------------------

    /**
     * @param bean updateBean method updates bean from current screen data.
     */
    private void updateBeanData(PABMasterBean bean) {
        // Copies every form field into the bean. It is used both for a new bean in doActionForAdd
        // and for updateBean in update mode and when switching to delete.
        bean.setName(txtName.getText());
        bean.setRelation(txtRelation.getText());
        // Dates go back to D..M..Y.. form. A cleared field (NULL_DATE) becomes null, and blank
        // parts of a date are left out.
        bean.setBirthDate(toDBDate(txtBirthDate.getText()));
        bean.setAnniversaryDate(toDBDate(txtAnniversaryDate.getText()));
        bean.setWorkPhone(txtWorkPhone.getText());
        bean.setHomePhone(txtHomePhone.getText());
        bean.setCellPhone(txtCellPhone.getText());
        bean.setFaxNumber(txtFaxNumber.getText());
        bean.setCompany(txtCompany.getText());
        bean.setEMail(txtEMail.getText());
        bean.setAddress1(txtAddress1.getText());
        bean.setAddress2(txtAddress2.getText());
        bean.setCity(txtCity.getText());
        bean.setState(txtState.getText());
        bean.setCountry(txtCountry.getText());
        bean.setZipCode(txtZipCode.getText());
        bean.setDescription(txtDesc.getText());

        // The bean's status follows whichever status button is selected.
        if(rbActive.isSelected()) {
            bean.setActive(true);
        } else {
            bean.setActive(false);
        }
    }

    /**
     * @param bean populateScreen method updates screen data from current bean.
     */
    private void populateScreen(PABMasterBean bean) {
        // The reverse of updateBeanData: it fills every field from the bean and turns stored dates
        // into user format, with a null date shown as NULL_DATE.
        txtName.setText(bean.getName());
        txtRelation.setText(bean.getRelation());
        txtBirthDate.setText(toUserDate(bean.getBirthDate()));
        txtAnniversaryDate.setText(toUserDate(bean.getAnniversaryDate()));
        txtWorkPhone.setText(bean.getWorkPhone());
        txtHomePhone.setText(bean.getHomePhone());
        txtCellPhone.setText(bean.getCellPhone());
        txtFaxNumber.setText(bean.getFaxNumber());
        txtCompany.setText(bean.getCompany());
        txtEMail.setText(bean.getEMail());
        txtAddress1.setText(bean.getAddress1());
        txtAddress2.setText(bean.getAddress2());
        txtCity.setText(bean.getCity());
        txtState.setText(bean.getState());
        txtCountry.setText(bean.getCountry());
        txtZipCode.setText(bean.getZipCode());
        txtDesc.setText(bean.getDescription());

        // Both buttons are set explicitly, so the screen never shows a stale status from the
        // previous row.
        if(bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Methods related to IFACommonListener Action Events
    //---------------------------------------------------------------------------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The same button runs add, update or delete according to mode, so its label and its
        // action always agree.
        if(source == btnAdd) {
            if(mode == 0) {
                doActionForAdd();
            } else if(mode == 1) {
                doActionForUpdate();
            } else if(mode == 2) {
                doActionForDelete();
            }
        } else if(source == btnClear) {
            clearScreen();
        } else if(source == btnClose) {
            closeWindow();
        } else if(source == btnBirthDate) {
            doActionForBirthDate();
        } else if(source == btnClearBirthDate) {
            // Clearing writes the blank pattern, which updateBeanData then stores as a null date.
            txtBirthDate.setText(NULL_DATE);
        } else if(source == btnAnniversaryDate) {
            doActionForAnniversaryDate();
        } else if(source == btnClearAnniversaryDate) {
            txtAnniversaryDate.setText(NULL_DATE);
        } else if(source == btnDetails) {
            doActionForDetails();
        } else if(source == btnSaveToFile) {
            doActionForSaveToFile();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        // Switching back to update mode restores the screen from updateBean, so edits made before
        // switching to delete are not lost.
        if(source == rbUpdate) {
            if(rbUpdate.isSelected()) {
                // setScreenMode itself selects rbUpdate after mode has been set to 1, and that
                // fires this handler again; this early return stops the screen from being
                // repopulated a second time.
                if(mode == 1) {
                    return;
                }
                populateScreen(updateBean);
                mode = 1;
                setScreenMode();
            }
        } else if(source == rbDelete) {
            if(rbDelete.isSelected()) {
                if(mode == 2) {
                    return;
                }
                // The current edits are saved into updateBean first, and only then is the
                // unchanged deleteBean shown. This is why deleting always acts on the values as
                // loaded.
                this.updateBeanData(updateBean);
                this.populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        } else if(source == cbShowActiveOnly) {
            // The checkbox is enabled only in add mode, so reloading here never drops a row that
            // is being edited.
            this.loadMultilistData();
        }
    }

    /**
     * Opens the Dependent Details dialog for the selected person.
     */
    private void doActionForDetails() {
        // Opens the dependents dialog for the current person without focusing a specific dependent
        // row.
        String sTitle = ScreenDetails.getScreenName(ScreenDetails.PAB_DPTS_DTLS);
        boolean readOnly = false;
        // The button is disabled in add mode, so deleteBean is set whenever this runs. The
        // read-only rule is the same as in showDetailsScreen.
        if((mode == 2) || (!deleteBean.isActive())) {
            readOnly = true;
        }
        DlgPABDetails dlgPABDetails = new DlgPABDetails(this, sTitle, readOnly, this.updateBean);
        dlgPABDetails.showRelative(new Dimension(50, 10));
    }

    /**
     * Processes Person's Birth Date
     */
    private void doActionForBirthDate() {
        String sDBDate = null;
        String sDate = txtBirthDate.getText();
        // An existing date is converted to DB form so the chooser opens on it; an empty field
        // starts the chooser at today's date.
        if(sDate != null && !NULL_DATE.equals(sDate)) {
            sDBDate = toDBDate(sDate);
        } else {
            sDBDate = this.getTodayDBDate();
        }
        // The value returned is in user format despite the variable name. It is NULL_DATE when the
        // user confirms a blank date and null when the chooser is cancelled.
        sDBDate = this.showDateChooser(sDBDate, "Birth Date Screen");
        // A cancelled chooser leaves the field unchanged.
        if(sDBDate != null) {
            txtBirthDate.setText(sDBDate);
        }
    }

    /**
     * Processes Persons Anniversary Date
     */
    private void doActionForAnniversaryDate() {
        String sDBDate = null;
        String sDate = txtAnniversaryDate.getText();
        // Same flow as doActionForBirthDate, applied to the anniversary field.
        if(sDate != null && !NULL_DATE.equals(sDate)) {
            sDBDate = toDBDate(sDate);
        } else {
            sDBDate = this.getTodayDBDate();
        }
        sDBDate = this.showDateChooser(sDBDate, "Anniversary Date Screen");
        if(sDBDate != null) {
            txtAnniversaryDate.setText(sDBDate);
        }
    }

    /**
     * Inserting Actions for New Person
     */
    private void doActionForAdd() {
        try {
            // Validation runs before any database access, so a blank name never reaches the id
            // query.
            if(!this.doValidateData()) {
                return;
            }
            // A new address id is one more than the largest id in the table.
            List rows = FASqlExecutor.select("SELECT MAX(ADDRESS_ID) AS MAX_ID FROM PAB_MASTER");
            Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
            // MAX returns null when the table is empty, and numbering then starts at 7001. For
            // example, a current maximum of 7042 gives 7043.
            if(maxId == null) {
                maxId = new Integer(7001);
            } else {
                maxId = new Integer(maxId.intValue() + 1);
            }
            PABMasterBean bean = new PABMasterBean();
            bean.setAddressId(maxId);
            bean.setCategoryId(parentBean.getCategoryId());
            // The timestamp is set before updateBeanData, which does not touch it.
            bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
            this.updateBeanData(bean);
            int iRows = FASqlExecutor.insert(bean);
            // The insert counts as a success only when exactly one row is reported. Any other
            // count shows the generic error and is logged.
            if(iRows == 1) {
                MessageBox.showMessage(this, 101);
                // The new bean returns dates in DB form, so they are converted before the row is
                // added to the table, like every other row.
                Object[] rowData = bean.getRowData();
                rowData[5] = toUserDate((String) rowData[5]);
                rowData[6] = toUserDate((String) rowData[6]);
                // The row is appended to the table directly instead of reloading the whole table.
                sorter.addRow(rowData);
                paintInActiveRows();
                // Code to update Others screen
                this.loadRelationData();                                                                                                // Updates Relation Data
                // clearScreen drops the table selection, so the new row is selected only
                // afterwards. The new row is the last model row, mapped to its view position.
                this.clearScreen();
                sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));

                // Trigger all pab master objects to update list of data.
                GUIManager.firePABMasterDataChange(new RefreshEvent(0, maxId));
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer().append(iRows).append(" rows inserted in database.").toString());
            }
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * Updating Actions Person
     */
    private void doActionForUpdate() {
        // Declared outside the try so the catch can roll back and the finally can always release
        // the connection.
        FADataBaseManager dbManager = null;
        try {
            if(!this.doValidateData()) {
                return;
            }
            dbManager = FADataBaseManager.getInstance();
            // The id is captured for the refresh event fired after a successful update.
            Integer iAddressId = updateBean.getAddressId();
            updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
            this.updateBeanData(updateBean);
            // Sets the ACTIVE flag of every dependent of this person to the master's new status
            // indicator. The dependents are matched by the address id of the row as loaded.
            String sqlQuery = new StringBuffer().append("UPDATE PAB_DETAILS SET ACTIVE='").append(updateBean.getActiveInd()).append("' WHERE ADDRESS_ID=").append(deleteBean.getAddressId()).toString();
            FAUtil.debug(new StringBuffer().append("Running Query:").append(sqlQuery).toString());
            // The dependents update runs on the same connection as the master update below, so it
            // is committed or rolled back together with it.
            int iRows = dbManager.executeUpdate(sqlQuery);
            iRows = FASqlExecutor.updateAll(updateBean, dbManager);
            // Commit happens only when exactly one master row is updated; any other count shows
            // the generic error.
            if(iRows == 1) {
                dbManager.commit();
                MessageBox.showMessage(this, 102);
                Object[] rowData = updateBean.getRowData();
                rowData[5] = toUserDate((String) rowData[5]);
                rowData[6] = toUserDate((String) rowData[6]);
                // The selected view row is read before clearScreen clears the selection, and is
                // then mapped to the stored row so the right model entry is replaced.
                int viewRowIndex = table.getSelectedRow();
                int selectedRow = sorter.getRowModelIndex(viewRowIndex);
                sorter.updateRow(selectedRow, rowData);

                // Code to update Others screen
                this.loadRelationData();
                this.clearScreen();
                // After the form is cleared, the same view row is selected again, and the colours
                // are redone because the status may have changed.
                sorter.setSelectedRow(viewRowIndex);
                paintInActiveRows();

                // Trigger all pab master objects to update list of data.
                GUIManager.firePABMasterDataChange(new RefreshEvent(1, iAddressId));
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer().append(iRows).append(" rows updated in database.").toString());
            }
        } catch (FAException faEx) {
            // A failed rollback is ignored, so the original error still reaches the user and the
            // stack trace.
            try {
                if(dbManager != null) {
                    dbManager.rollback();
                }
            } catch (FAException inEx) {}
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        } finally {
            if(dbManager != null) {
                // The connection is released on every path, whether the update committed, was
                // rejected by count or failed.
                dbManager.releaseConnection();
            }
        }
    }

    /**
     * Deleting Action for Address
     */
    private void doActionForDelete() {
        FADataBaseManager dbManager = null;
        try {
            String[] sParams = new String[]{"selected record"};
            // Two confirmations are required: this message and then the general delete prompt from
            // FAUtil. Declining either one changes nothing.
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
            if(!bDelete) {
                return;
            }
            if(!FAUtil.checkForDeletePrompt(this)) {
                return;
            }
            dbManager = FADataBaseManager.getInstance();
            // All dependents of the person are deleted first, on the same connection, so they go
            // with the master row in one commit or rollback.
            PABDetailsBean detailsBean = new PABDetailsBean();
            detailsBean.setAddressId(deleteBean.getAddressId());
            int iRows = FASqlExecutor.delete(detailsBean, dbManager);
            // The master row is matched on both address id and category id, taken from the row as
            // loaded.
            PABMasterBean bean = new PABMasterBean();
            bean.setAddressId(deleteBean.getAddressId());
            bean.setCategoryId(deleteBean.getCategoryId());
            iRows = FASqlExecutor.delete(bean, dbManager);

            // Only the master delete count decides the commit; exactly one row must be removed.
            if(iRows == 1) {
                dbManager.commit();
                MessageBox.showMessage(this, 103);
                // The model index is taken before clearScreen, because clearing drops the
                // selection and the selected row would no longer be available.
                int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());

                // Code to update Others screen
                this.loadRelationData();
                this.clearScreen();
                // The row is removed only after clearScreen, and the colouring is redone because
                // the row indexes have shifted.
                sorter.removeRow(selectedRow);
                paintInActiveRows();
                // Trigger all pab master objects to update list of data.
                GUIManager.firePABMasterDataChange(new RefreshEvent(2, bean.getAddressId()));
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer().append(iRows).append(" rows deleted in database.").toString());
            }
        } catch (FAException faEx) {
            try {
                if(dbManager != null) {
                    dbManager.rollback();
                }
            } catch (FAException inEx) {}
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        } finally {
            if(dbManager != null) {
                dbManager.releaseConnection();
            }
        }
    }

    private void doActionForSaveToFile() {
        PrintWriter out = null;
        try {
            // Starts in the configured default folder when one is set.
            File defDir = FAConfig.getDefaultFile();
            if(defDir != null) {
                fileChooser.setCurrentDirectory(defDir);
            }
            // Suggests RPT_PAB_ followed by the category name made file-safe and the .txt
            // extension.
            fileChooser.setSelectedFile(new File(new StringBuffer().append("RPT_PAB_").append(FAUtil.parseForFileName(parentBean.getCategoryName())).append(".txt").toString()));
            // Nothing is written if the user cancels the save dialog.
            if(FAUtil.showSaveFileDialog(this, fileChooser)) {
                File outFile = fileChooser.getSelectedFile();
                // FileWriter replaces any existing file at the chosen path.
                out = new PrintWriter(new FileWriter(outFile));

                int rows = sorter.getRowCount();
                // Adding Serial No to present data
                Object[][] data = new Object[rows][19];
                int i = 0;
                Object[] rowData = null;
                for(i = 0; i < rows; i++) {
                    // Each view position is mapped to its stored row, so the report follows the
                    // table's current sort order and filter.
                    rowData = sorter.getRow(sorter.getRowModelIndex(i));
                    // Serial numbers start at 1 in displayed order.
                    data[i][0] = new Integer(i + 1);
                    // Each table column k from 2 to 19 lands in report column k-1, after the
                    // serial number.
                    data[i][1] = rowData[2];
                    data[i][2] = rowData[3];
                    data[i][3] = rowData[4];
                    data[i][4] = rowData[5];
                    data[i][5] = rowData[6];
                    data[i][6] = rowData[7];
                    data[i][7] = rowData[8];
                    data[i][8] = rowData[9];
                    data[i][9] = rowData[10];
                    data[i][10] = rowData[11];
                    data[i][11] = rowData[12];
                    data[i][12] = rowData[13];
                    data[i][13] = rowData[14];
                    data[i][14] = rowData[15];
                    data[i][15] = rowData[16];
                    data[i][16] = rowData[17];
                    data[i][17] = rowData[18];
                    data[i][18] = rowData[19];
                }

                // The header has two lines; the second adds "Date" under the two date columns.
                String[][] header = new String[][]{{"S No", "Person Name", "Relation", "Status", "Birth Date", "Anniversary", "Work Phone", "Home Phone", "Cell Phone", "Fax Number", "Company", "E-Mail", "Address 1", "Address 2", "City", "State", "Country", "Zip/Pin Code", "Description"},
                                                   {"", "", "", "", "Date", "Date", "", "", "", "", "", "", "", "", "", "", "", "", ""}
                };
                // One alignment per report column: centred for serial number, relation, status and
                // dates, and left-aligned for the rest.
                char[] alignment = {'C', 'L', 'C', 'C', 'C', 'C', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L'};
                // In this block the local table is the text report table, not the JMultilist field
                // of the same name.
                Table table = new Table(header, data, alignment);
                table.setCellLeftPadding(1);
                table.setCellRightPadding(1);
                table.setTableLeftPadding(1);
                table.setTableTopPadding(2);
                table.setTableBottomPadding(2);
                String tableStr = table.getTableString();
                out.println(new StringBuffer().append("\n\t\t\tReport Personal Address Book - ").append(parentBean.getCategoryName()).toString());
                out.println("");
                // Stamps the report with the current date, formatted by FAUtil.
                out.println(new StringBuffer().append("Report Execution Date : ").append(FAUtil.formatDate(new Date(), 15)).toString());
                out.println(tableStr);
                // When the active-only filter is on, the report notes that only active records are
                // listed.
                if(cbShowActiveOnly.isSelected()) {
                    out.println(" Where Status='Active'");
                }
                String[] sParams = new String[]{outFile.getPath()};
                MessageBox.showMessage(this, 104, sParams);
            }
        } catch (Exception ex) {
            // Any failure, including file errors, shows the generic error. The writer is still
            // closed in the finally block.
            MessageBox.showMessage(this, 5000);
            FAException.printTrace(ex);
        } finally {
            try {
                if(out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                FAException.printTrace(ex);
            }
        }
    }

    /**
     * This method will validate Screen Data. In case of failure, it displays
     * the appropriate message to user.
     *
     * @return True, if Validated Successfully, False otherwise.
     */
    private boolean doValidateData() {
        // Validating Name
        if(FAUtil.isBlankOrNull(txtName.getText())) {
            // A blank or null name stops the save and moves focus back to the name field.
            String[] sParams = new String[]{"Person Name"};
            MessageBox.showMessage(this, 4002, sParams);
            txtName.requestFocus();
            return false;
        }
        // Validating Relation
        String sValue = txtRelation.getText();
        // The relation is limited to 30 characters: a 31-character value is rejected and focus
        // moves to the combo. A null value passes.
        if(sValue != null && sValue.length() > 30) {
            String[] sParams = new String[]{"Relation", "30"};
            MessageBox.showMessage(this, 4033, sParams);
            txtRelation.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Loads a stored row, given by model index, into both beans and shows it in update mode.
     */
    private void showRowForUpdate(int selectedRow) {
        Object[] rowData = sorter.getRow(selectedRow);
        deleteBean = new PABMasterBean();
        // Address Id, Category Id, Person Name, Relation, Status
        deleteBean.setAddressId((Integer) rowData[0]);
        deleteBean.setCategoryId((Integer) rowData[1]);
        deleteBean.setName((String) rowData[2]);
        deleteBean.setRelation((String) rowData[3]);
        // The status is set from the table's status text.
        deleteBean.setActive((String) rowData[4]);
        // Birth Date, Anniversary Date, Work Phone, Home Phone, Cell Phone, Fax Number
        deleteBean.setBirthDate(toDBDate((String) rowData[5]));
        deleteBean.setAnniversaryDate(toDBDate((String) rowData[6]));
        deleteBean.setWorkPhone((String) rowData[7]);
        deleteBean.setHomePhone((String) rowData[8]);
        deleteBean.setCellPhone((String) rowData[9]);
        deleteBean.setFaxNumber((String) rowData[10]);
        // Company, E-Mail, Address 1, Address 2, City, State
        deleteBean.setCompany((String) rowData[11]);
        deleteBean.setEMail((String) rowData[12]);
        deleteBean.setAddress1((String) rowData[13]);
        deleteBean.setAddress2((String) rowData[14]);
        deleteBean.setCity((String) rowData[15]);
        deleteBean.setState((String) rowData[16]);
        // Country, Zip Code, Description
        deleteBean.setCountry((String) rowData[17]);
        deleteBean.setZipCode((String) rowData[18]);
        deleteBean.setDescription((String) rowData[19]);

        // A second, separate bean is built from the same row, so edits go into updateBean while
        // deleteBean keeps the values as loaded.
        updateBean = new PABMasterBean();
        // Address Id, Category Id, Person Name, Relation, Status
        updateBean.setAddressId((Integer) rowData[0]);
        updateBean.setCategoryId((Integer) rowData[1]);
        updateBean.setName((String) rowData[2]);
        updateBean.setRelation((String) rowData[3]);
        updateBean.setActive((String) rowData[4]);
        // Birth Date, Anniversary Date, Work Phone, Home Phone, Cell Phone, Fax Number
        updateBean.setBirthDate(toDBDate((String) rowData[5]));
        updateBean.setAnniversaryDate(toDBDate((String) rowData[6]));
        updateBean.setWorkPhone((String) rowData[7]);
        updateBean.setHomePhone((String) rowData[8]);
        updateBean.setCellPhone((String) rowData[9]);
        updateBean.setFaxNumber((String) rowData[10]);
        // Company, E-Mail, Address 1, Address 2, City, State
        updateBean.setCompany((String) rowData[11]);
        updateBean.setEMail((String) rowData[12]);
        updateBean.setAddress1((String) rowData[13]);
        updateBean.setAddress2((String) rowData[14]);
        updateBean.setCity((String) rowData[15]);
        updateBean.setState((String) rowData[16]);
        // Country, Zip Code, Description
        updateBean.setCountry((String) rowData[17]);
        updateBean.setZipCode((String) rowData[18]);
        updateBean.setDescription((String) rowData[19]);

        // Both beans hold the same values at this point, so showing deleteBean shows the row as
        // stored.
        this.populateScreen(deleteBean);
        // mode is set before setScreenMode, so the rbUpdate selection it triggers is ignored by
        // itemStateChanged.
        mode = 1;
        setScreenMode();
    }

    /**
     * Method to show Date Chooser. The month is mandatory.
     *
     * @return the chosen date in user format, NULL_DATE if cleared, or null if cancelled.
     */
    private String showDateChooser(String sDate, String sTitle) {
        // The single shared chooser is reused for both dates, so the title and starting date are
        // set on each call.
        dateChooser.setTitle(sTitle);
        dateChooser.setDate(sDate);
        // Resetting the OK flag keeps an earlier confirmation from being read as this one;
        // isOkPressed is checked right after setVisible returns.
        dateChooser.setOkPressed(false);
        dateChooser.setVisible(true);
        if(dateChooser.isOkPressed()) {
            String sDBDate = dateChooser.getDate();
            // Confirming an empty date means the date was cleared.
            if(FAUtil.isBlankOrNull(sDBDate)) {
                return NULL_DATE;
            }
            // A date without a month marker is refused: a message is shown and the chooser reopens
            // on that partial date, repeating until a month is given, the date is blanked or the
            // chooser is cancelled.
            if(sDBDate.indexOf("M") == -1) {
                String[] sParams = new String[]{"Month"};
                MessageBox.showMessage(this, 4002, sParams);
                return this.showDateChooser(sDBDate, sTitle);
            }
            return toUserDate(sDBDate);
        }
        return null;
    }

    /**
     * Builds today's date in DB form. For example, day 5 of month 3 gives "D05M03Y" followed by
     * the four-digit year.
     */
    private String getTodayDBDate() {
        Calendar calendar = Calendar.getInstance();
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so 1 is added to get month numbers 1 to 12.
        int iMonth = calendar.get(Calendar.MONTH) + 1;
        int iYear = calendar.get(Calendar.YEAR);
        String sDate = "D";
        // Days and months are padded to two digits, because toUserDate reads exactly two
        // characters after D and after M.
        if(iDay < 10) {
            sDate = new StringBuffer().append(sDate).append("0").append(iDay).toString();
        } else {
            sDate = new StringBuffer().append(sDate).append(iDay).toString();
        }
        sDate = new StringBuffer().append(sDate).append("M").toString();
        if(iMonth < 10) {
            sDate = new StringBuffer().append(sDate).append("0").append(iMonth).toString();
        } else {
            sDate = new StringBuffer().append(sDate).append(iMonth).toString();
        }
        sDate = new StringBuffer().append(sDate).append("Y").append(iYear).toString();
        return sDate;
    }

    /**
     * This method will paint Inactive rows with the inactive colors.
     * Please call this method whenever Multilist or its Model is Structurally changed.
     */
    private void paintInActiveRows() {
        // All colours are cleared first, so a row that is now active loses its old inactive
        // colouring.
        table.removeAllFGColor();
        table.removeAllBGColor();
        int iRowCnt = sorter.getRowCount();
        for(int i = 0; i < iRowCnt; i++) {
            Object[] rowData = sorter.getRow(i);
            // A row is coloured only when its status text is exactly "In Active".
            if("In Active".equals((String) rowData[4])) {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
    }

    /**
     * Converting from User Format Date to Internal DB Format Date
     * User Format --> [DD]-[MMM]-[YYYY] such as 07-Jan-2002
     * Internal DB Format --> D[DD]M[MM]Y[YYYY] such as D07M01Y2002
     */
    private String toDBDate(String sUserDate) {
        // A missing date or the blank pattern becomes null, so no date is stored.
        if(sUserDate == null || NULL_DATE.equals(sUserDate)) {
            return null;
        }
        String sDBDate = "";
        // The text is split at its first and last dash. For example, "09-Nov-" plus a year gives
        // day "09", month "Nov" and that year, which becomes "D09M11Y" followed by the year.
        int iFirst = sUserDate.indexOf("-");
        int iLast = sUserDate.lastIndexOf("-");
        String sDay = sUserDate.substring(0, iFirst);
        String sMonth = sUserDate.substring(iFirst + 1, iLast);
        String sYear = sUserDate.substring(iLast + 1);
        // Blank parts are left out, so a date with no day gives only M and Y parts. The blank
        // pattern's spaces in the day and month positions are dropped here in the same way.
        if(sDay.trim().length() > 0) {
            sDBDate = new StringBuffer().append(sDBDate).append("D").append(sDay).toString();
        }
        if(sMonth.trim().length() > 0) {
            // The month name is matched against SHORT_MONTHS by position. Indexes 0 to 8 are
            // padded ("M01" to "M09") and later ones are not ("M10" to "M12"). A name that matches
            // nothing adds no month part.
            int iLen = IFormat.SHORT_MONTHS.length;
            for(int i = 0; i < iLen; i++) {
                if(sMonth.equals(IFormat.SHORT_MONTHS[i])) {
                    if(i < 9) {
                        sDBDate = new StringBuffer().append(sDBDate).append("M0").append(i + 1).toString();
                    } else {
                        sDBDate = new StringBuffer().append(sDBDate).append("M").append(i + 1).toString();
                    }
                    break;
                }
            }
        }
        if(sYear.trim().length() > 0) {
            sDBDate = new StringBuffer().append(sDBDate).append("Y").append(sYear).toString();
        }
        return sDBDate;
    }

    /**
     * Converting DB Format to User Format Date
     * User Format --> [DD]-[MMM]-[YYYY] such as 07-Jan-2002
     * Internal DB Format --> D[DD]M[MM]Y[YYYY] such as D07M01Y2002
     */
    private String toUserDate(Object sDBDate) {
        // The argument comes from bean getters or table row data and is cast to String.
        String sDate = (String) sDBDate;
        // A null or blank stored date is shown as the blank pattern.
        if(FAUtil.isBlankOrNull(sDate)) {
            return NULL_DATE;
        }
        String sUserDate = "";
        int iYear = sDate.indexOf("Y");
        int iMonth = sDate.indexOf("M");
        int iDay = sDate.indexOf("D");
        if(iDay != -1) {
            // Exactly two characters after D are taken as the day, so the stored day must be two
            // digits.
            sUserDate = new StringBuffer().append(sUserDate).append(sDate.substring(iDay + 1, iDay + 3)).append("-").toString();
        } else {
            // A missing day or month is replaced by spaces of the same width, so the dashes stay
            // in the positions that toDBDate splits on.
            sUserDate = new StringBuffer().append(sUserDate).append("  -").toString();
        }
        if(iMonth != -1) {
            String sMonth = sDate.substring(iMonth + 1, iMonth + 3);
            int month = Integer.parseInt(sMonth);
            // The two-digit month number picks its short name from SHORT_MONTHS. For example,
            // "M11" gives index 10.
            sUserDate = new StringBuffer().append(sUserDate).append(IFormat.SHORT_MONTHS[month - 1]).append("-").toString();
        } else {
            sUserDate = new StringBuffer().append(sUserDate).append("   -").toString();
        }
        if(iYear != -1) {
            // Four characters after Y are taken as the year. If there is no Y, nothing follows the
            // last dash.
            sUserDate = new StringBuffer().append(sUserDate).append(sDate.substring(iYear + 1, iYear + 5)).toString();
        }
        return sUserDate;
    }

    /**
     * Returns the form to add mode with empty fields, blank dates and Active selected; it also
     * drops the table selection.
     */
    private void clearScreen() {
        table.clearSelection();
        rbActive.setSelected(true);
        rbInActive.setSelected(false);
        txtName.setText("");
        txtRelation.setText("");
        txtBirthDate.setText(NULL_DATE);
        txtAnniversaryDate.setText(NULL_DATE);
        txtWorkPhone.setText("");
        txtHomePhone.setText("");
        txtCellPhone.setText("");
        txtFaxNumber.setText("");
        txtCompany.setText("");
        txtEMail.setText("");
        txtAddress1.setText("");
        txtAddress2.setText("");
        txtCity.setText("");
        txtState.setText("");
        txtCountry.setText("");
        txtZipCode.setText("");
        txtDesc.setText("");
        // clearScreen sets mode 0 here, and setScreenMode then clears both beans.
        mode = 0;
        this.setScreenMode();
    }

    /**
     * Turns every control back on first and then applies only the restrictions of the current
     * mode, so no restriction from the previous mode remains.
     */
    private void setScreenMode() {
        table.setEnabled(true);
        txtName.setEditable(true);
        txtRelation.setEnabled(true);
        btnBirthDate.setEnabled(true);                                                 // Birth Date
        btnClearBirthDate.setEnabled(true);
        btnAnniversaryDate.setEnabled(true);                                     // Anniversary Date
        btnClearAnniversaryDate.setEnabled(true);
        txtWorkPhone.setEditable(true);                                               // Work Phone
        txtHomePhone.setEditable(true);                                              // Home Phone
        txtCellPhone.setEditable(true);                                                // Cell Phone
        txtFaxNumber.setEditable(true);                                              // Fax Number
        txtCompany.setEditable(true);                                                  // Company
        txtEMail.setEditable(true);                                                           // E-Mail
        txtAddress1.setEditable(true);                                                    // Address 1
        txtAddress2.setEditable(true);                                                    // Address 2
        txtCity.setEditable(true);                                                              // City
        txtState.setEditable(true);                                                          // State
        txtCountry.setEditable(true);                                                      // Country
        txtZipCode.setEditable(true);                                                      // Zip Code
        txtDesc.setEditable(true);                                                            // Description

        // Deselecting these fires item events, but itemStateChanged only acts on a selection, so
        // this causes no mode change.
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
        btnDetails.setEnabled(true);
        cbShowActiveOnly.setEnabled(true);
        btnSaveToFile.setEnabled(true);
        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);

        // Add mode drops both beans, and the details button is disabled because there is no person
        // to show dependents for.
        if(mode == 0) {
            updateBean = null;
            deleteBean = null;
            btnAdd.setText("Add");
            btnDetails.setEnabled(false);
            txtName.requestFocus();
        } else if(mode == 1) {
            btnAdd.setText("Update");
            // The table is locked while a row is loaded, so the selection that doActionForUpdate
            // and doActionForDelete rely on cannot change.
            table.setEnabled(false);
            // This selection reaches itemStateChanged, which returns at once because mode is
            // already 1.
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);
            btnSaveToFile.setEnabled(false);
            txtName.requestFocus();
        } else if(mode == 2) {
            btnAdd.setText("Delete");
            table.setEnabled(false);
            // In the same way, the handler returns at once here because mode is already 2.
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            btnSaveToFile.setEnabled(false);
            // In delete mode every field is read-only and focus goes to the button, which now
            // reads Delete.
            txtName.setEditable(false);
            txtRelation.setEnabled(false);
            btnBirthDate.setEnabled(false);                                                 // Birth Date
            btnClearBirthDate.setEnabled(false);
            btnAnniversaryDate.setEnabled(false);                                     // Anniversary Date
            btnClearAnniversaryDate.setEnabled(false);
            txtWorkPhone.setEditable(false);                                               // Work Phone
            txtHomePhone.setEditable(false);                                              // Home Phone
            txtCellPhone.setEditable(false);                                                // Cell Phone
            txtFaxNumber.setEditable(false);                                              // Fax Number
            txtCompany.setEditable(false);                                                  // Company
            txtEMail.setEditable(false);                                                           // E-Mail
            txtAddress1.setEditable(false);                                                    // Address 1
            txtAddress2.setEditable(false);                                                    // Address 2
            txtCity.setEditable(false);                                                              // City
            txtState.setEditable(false);                                                          // State
            txtCountry.setEditable(false);                                                      // Country
            txtZipCode.setEditable(false);                                                      // Zip Code
            txtDesc.setEditable(false);                                                            // Description
            btnAdd.requestFocus();
        }
    }

    /**
     * Also called from loadCategoryBean before the frame is built; GUIManager is notified first,
     * then the chooser and the frame are disposed.
     */
    public void closeWindow() {
        GUIManager.closeFrmPABMaster();
        // The chooser is null when construction stopped early for a missing category.
        if(dateChooser != null) {
            dateChooser.dispose();
        }
        super.dispose();
    }
}
