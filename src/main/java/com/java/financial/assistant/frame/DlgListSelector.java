package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.bean.MultiSelectTemplateBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.JCustomList;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class is used to show the From List and To List of data.
 * It allow user to move data from from list to To List or vice-versa.
 * 
 */
public class DlgListSelector extends BaseJDialog implements IFACommon {
    /**
     * Field names are swapped against their captions: lblToList shows "From List" at the left,
     * lblFromList shows "To List" at the right.
     */
    private JLabel lblTitle = new JLabel();
    private JLabel lblToList = new JLabel("From List : ");
    private JLabel lblFromList = new JLabel("To List : ");
    private JCustomList customList = new JCustomList(180, 130);
    private JNote lblNote1 = new JNote("Note : Selecting records here will not");
    private JNote lblNote2 = new JNote("            save it into database.");
    private JButton btnReset = new JButton("Reset");
    private JButton btnSelect = new JButton("Select");
    private JButton btnClose = new JButton("Close");
    private DefaultListModel toModel;
    private DefaultListModel fromModel;
    private boolean selectPressed = false;
    private Map hmToList;
    private Map hmFullList;
    private Map hmRevFullList;
    private String recordType = "";
    private Integer templateType = null;

    /**
     * Constructs an instance of DlgListSelector with the specified owner frame,title,list modes and Map object.
     *@param parent - parent frame.
     *@param title - title of the dialog.
     *@param readOnly - mode to hande.
     *@param fullList - Map of full data used in the From list .
     *@param toList - Map of data used in To List.
     */
    public DlgListSelector(Frame parent, String title, boolean readOnly, Map fullList, Map toList) {
        // The dialog is modal, so the caller's constructor call returns only after the dialog is
        // closed; read isSelectPressed and getToList afterwards.
        super(parent, title, true);
        // The caller's map is held, not copied; loadListData writes into it, so the caller sees
        // the values refreshed from the full list.
        this.hmToList = toList;
        this.hmFullList = fullList;

        init(title, readOnly, false);
    }

    /**
     * Constructs an instance of DlgListSelector with the specified parameter.
     * Also shows the Open Template and Save Template buttons.
     * @param parent - parent frame.
     * @param title - title of the dialog.
     * @param readOnly - mode to hande.
     * @param fullList - Map of full data used in the From list .
     * @param toList - Map of data used in To List.
     * @param templateType - Type of the Template.
     * @param recordType - Record type of the template screen.
     */
    public DlgListSelector(Frame parent, String title, boolean readOnly, Map fullList, Map toList,
            Integer templateType, String recordType) {
        super(parent, title, true);
        this.hmToList = toList;
        this.hmFullList = fullList;
        this.recordType = recordType;
        this.templateType = templateType;
        init(title, readOnly, true);
    }

    /**
     * Initializes the GUI
     *@param title - title of the dialog.
     *@param readOnly - mode to hande.
     *@param showTemplate - if <tt>true</tt> shows the Open and Save Template buttons, else otherwise.
     */
    private void init(String title, boolean readOnly, boolean showTemplate) {
        JPanel panel = new JPanel(null);

        int iTmplPanelHeight = 0;
        if (showTemplate) {
            // The template panel sits at y=50 and every control below is pushed down 30 pixels to
            // make room for it.
            JPanel templatePanel = this.getMultiSelectTemplatePanel(0);
            templatePanel.setBounds(10, 50, templatePanel.getPreferredSize().width, templatePanel.getPreferredSize().height);
            getContentPane().add(templatePanel);
            iTmplPanelHeight = 30;
        }

        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(480, 300 + iTmplPanelHeight);
        setLocation(290, 200);
        setResizable(false);

        lblTitle.setText(title);
        lblTitle.setBounds(10, 10, 455, 30);
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());
        panel.setBounds(10, iTmplPanelHeight + 50, 455, 170);
        panel.setBorder(BorderFactory.createEtchedBorder());
        lblToList.setBounds(10, 5, 80, 20);
        lblFromList.setBounds(260, 5, 80, 20);
        customList.setBounds(10, 30, customList.getWidth(), customList.getHeight());
        lblNote1.setBounds(10, 220 + iTmplPanelHeight, 210, 15);
        lblNote2.setBounds(10, 235 + iTmplPanelHeight, 210, 15);
        btnReset.setBounds(245, 230 + iTmplPanelHeight, 70, 20);
        btnSelect.setBounds(320, 230 + iTmplPanelHeight, 70, 20);
        btnClose.setBounds(395, 230 + iTmplPanelHeight, 70, 20);

        getContentPane().add(lblTitle);
        panel.add(lblToList);
        panel.add(lblFromList);
        panel.add(customList);
        getContentPane().add(panel);
        getContentPane().add(lblNote1);
        getContentPane().add(lblNote2);
        getContentPane().add(btnReset);
        getContentPane().add(btnSelect);
        getContentPane().add(btnClose);

        toModel = customList.getToModel();
        fromModel = customList.getFromModel();

        // Reverse map from display value back to key. Two keys with equal values collapse into one
        // entry, the last one iterated winning, so saving or selecting returns a single key for
        // both rows.
        hmRevFullList = new LinkedHashMap(hmFullList.size());
        Set seKeys = hmFullList.keySet();
        Iterator itKeys = seKeys.iterator();
        Object key = null;
        Object value = null;
        while (itKeys.hasNext()) {
            key = itKeys.next();
            value = hmFullList.get(key);
            hmRevFullList.put(value, key);
        }

        // Must run after hmRevFullList is built and the models are fetched, since the list models
        // are filled here.
        loadListData(hmToList);

        selectPressed = false;
        btnSelect.setEnabled(!readOnly);
        btnReset.setEnabled(!readOnly);
        customList.setEnabled(!readOnly);

        registerListener();
    }

    /**
     * Loads the list data.
     *@param toListData - To List data.
     */
    private void loadListData(Map toListData) {
        toModel.clear();
        fromModel.clear();

        // Iterates keys in value order so both lists show entries sorted by display text, whatever
        // order hmFullList keeps.
        Set seKeys = FAUtil.sortMapByValue(hmFullList, true).keySet();
        Iterator itKeys = seKeys.iterator();
        Object key = null;
        Object value = null;
        while (itKeys.hasNext()) {
            key = itKeys.next();
            value = hmFullList.get(key);
            // Only keys present in the full list are shown; keys in toListData that have no
            // full-list entry are left in the map but never displayed.
            if (toListData.containsKey(key)) {
                toModel.addElement(value);
                // Replaces each To List value with the one from the full list, keeping the map in
                // step with the displayed text.
                toListData.put(key, value);
            } else {
                fromModel.addElement(value);
            }
        }
    }

    /**
     * Calls appropriate method for the source component action has happened.
     *@param event - <tt>ActionEvent</tt>
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == this.btnReset) {
            // Reset button pressed.
            doActionForReset();
        } else if (object == this.btnSaveTemplate) {
            // Save Template button pressed.
            doActionForSaveTemplate();
        } else if (object == this.btnOpenTemplate) {
            // Open Template button pressed.
            doActionForOpenTemplate();
        } else if (object == this.btnSelect) {
            // Select button pressed.
            doActionForSelect();
        } else if (object == this.btnClose) {
            // Close button pressed.
            closeWindow();
        }
    }

    /**
     * Calls appropriate method for the source component that has been clicked by the user.
     *@param e - <tt>MouseEvent</tt>
     */
    public final void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);

        Object source = e.getSource();
        // lblTemplate is never set up in this class; the help splash shows message 10052 with the
        // record type as its parameter, hidden again after 10 seconds.
        if (source == lblTemplate) {
            SplashWindow splashWin = new SplashWindow(this);
            splashWin.setSize(435, 75);
            splashWin.setRelativeLocation(35, 100);
            splashWin.setTitle("Template : ");
            String sParams[] = {recordType};
            splashWin.setText(MessagePool.getMessage(10052, sParams));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);
        }
    }

    /**
     * Invoked when 'SAVE TEMPLATE' button is pressed.
     */
    private void doActionForSaveTemplate() {
        // Validate the current data and go further
        if (!doValidateTempateData()) {
            // Atleast should have one record in the TO List
            return;
        }

        int iSize = toModel.getSize();
        MultiSelectTemplateBean mulSelTemplBean = new MultiSelectTemplateBean();
        Object value = null;
        Object key = null;
        // Prepare MultiSelectTemplateBean and set into DlgSaveTemplate
        for (int i = 0; i < iSize; i++) {
            value = toModel.getElementAt(i);
            // Maps the displayed value back to its key through the reverse map; the template
            // stores keys, not display text.
            key = hmRevFullList.get(value);
            mulSelTemplBean.addRecord(key);
        }

        DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate(this, this.templateType, mulSelTemplBean);
        dlgSaveTemplate.showParentCenter();
    }

    /**
     * Invoked when 'OPEN TEMPLATE' button is pressed.
     */
    private void doActionForOpenTemplate() {
        try {
            // Get the template type and template ID from the DlgOpenTemplate
            DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this, this.templateType, false);
            dlgOpenTemplate.showParentCenter();

            // User have pressed cancel button, so we simply return
            if (!dlgOpenTemplate.isSelected()) {
                return;
            }

            // Fetch the selected template from the DlgOpenTemplate
            TrTemplateBean trTemplBean = dlgOpenTemplate.getSelectedTemplate();
            
            // Create the MultiSelectTemplateBean from the TrTemplateBean.
            MultiSelectTemplateBean mulSelTemplBean = new MultiSelectTemplateBean();
            mulSelTemplBean.populateFromTemplate(trTemplBean.getTemplateText());
            
            populateData(mulSelTemplBean);
        } catch (FAException faEx) {
            String sParams[] = {"Template"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Populates data from the MultiSelectTemplateBean.
     * @param multiSelectTemplateBean - MultiSelectTemplateBean.
     */
    private void populateData(MultiSelectTemplateBean multiSelectTemplateBean) {
        // Redundant with loadListData, which clears both models again.
        toModel.clear();
        fromModel.clear();

        ArrayList alTmplData = multiSelectTemplateBean.getGetAllRecords();
        HashMap hmTemplToList = new HashMap();

        int iSize = alTmplData.size();
        Object tmplData = null;
        // Place the selected records from the full list to TO List
        for (int i = 0; i < iSize; i++) {
            tmplData = alTmplData.get(i);
            Set seKeys = hmFullList.keySet();
            Iterator itKeys = seKeys.iterator();
            Object key = null;
            while (itKeys.hasNext()) {
                key = itKeys.next();
                // Place the selected record to To List
                if (key != null && String.valueOf(key).equals(tmplData)) {
                    Object value = hmFullList.get(key);
                    hmTemplToList.put(key, value);
                }
            }
        }
        // A fresh map is passed, so opening a template never alters hmToList; Reset still returns
        // to the lists given at construction.
        loadListData(hmTemplToList);
    }

    /**
     * Invoked when 'RESET' button is pressed.
     */
    private void doActionForReset() {
        // Reset clears the select flag and reloads from the To List as last committed by the
        // constructor or Select.
        selectPressed = false;
        loadListData(hmToList);
    }

    /**
     * Invoked when 'SELECT' button is pressed.
     */
    private void doActionForSelect() {
        int iSize = toModel.getSize();
        // A new map replaces the caller's one; the original map passed in keeps its old contents,
        // so callers must fetch the result through getToList.
        hmToList = new LinkedHashMap();
        Object key = null;
        Object value = null;
        // Update the To List data
        for (int i = 0; i < iSize; i++) {
            key = toModel.getElementAt(i);
            // Element is the display value; the reverse map gives its key, so the result maps key
            // to value like the input maps did.
            value = hmRevFullList.get(key);
            hmToList.put(value, key);
        }

        selectPressed = true;
        closeWindow();
    }

    /**
     * Validates the data in the Save template screen.
     * @return boolean - <tt>true</tt> if data is valid, <tt>false</tt> otherwise.
     */
    private boolean doValidateTempateData() {
        // Saving an empty template is refused with message 4081 and focus goes back to the list.
        if (toModel.getSize() == 0) {
            // Atleast should have one record in the TO List
            MessageBox.showMessage(this, 4081);
            customList.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Method to find whether the 'SELECT' button is pressed or not.
     * @return boolean - true if 'SELECT' button is pressed.
     */
    public boolean isSelectPressed() {
        return selectPressed;
    }

    /**
     * Method to get the TO List data.
     * @return Map - containing the TO List data.
     */
    public Map getToList() {
        return hmToList;
    }

    /**
     * Closes the window calling the dispose() method.
     */
    public void closeWindow() {
        setVisible(false);
        dispose();
    }
}
