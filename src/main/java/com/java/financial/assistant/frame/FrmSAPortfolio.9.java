package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import javax.swing.JLabel;

/**
 * Portfolio frame: a read-only detail area for the selected security, a filter panel of operator
 * lists and values, and a results table; IFACommon and ITableHeaderPanel are the interfaces it
 * implements.
 */
public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel {
    private JStringTextField txtSecurityName = new JStringTextField(80);
    private JStringTextField txtStatus = new JStringTextField(10);
    private JStringTextField txtExpPercentEarnings = new JStringTextField(30);
    private JStringTextField txtPercentEarnings = new JStringTextField(30);
    private JStringTextField txtPercentHolding = new JStringTextField(30);
    private JStringTextField txtTotExpEarnings = new JStringTextField(20);
    private JLabel lblRelativeTrend = new JLabel();
    private JStringTextField txtCurrPrice = new JStringTextField(20);
    private JStringTextField txtCurrQty = new JStringTextField(20);
    private JStringTextField txtCurrValue = new JStringTextField(20);
    private JStringTextField txtTotDividendAmt = new JStringTextField(20);
    private JStringTextField txtEarnings = new JStringTextField(20);
    private JStringTextField txtTotPurchaseAmt = new JStringTextField(20);
    private JStringTextField txtTotSellAmt = new JStringTextField(20);
    private JStringTextField txtTotQtyPurchased = new JStringTextField(20);
    private JStringTextField txtTotQtySold = new JStringTextField(20);
    private JStringTextField txtMaxPurchasePrice = new JStringTextField(20);
    private JStringTextField txtAvgPurchasePrice = new JStringTextField(20);
    private JStringTextField txtMinPurchasePrice = new JStringTextField(20);
    private JDateTextField txtLastPurchaseDate = new JDateTextField(13);
    private JStringTextField txtTotalFees = new JStringTextField(20);
    private JStringTextField txtMaxSellPrice = new JStringTextField(20);
    private JStringTextField txtAvgSellPrice = new JStringTextField(20);
    private JStringTextField txtMinSellPrice = new JStringTextField(20);
    private JDateTextField txtLastSellDate = new JDateTextField(13);
    private JStringTextField txtExpectedFees = new JStringTextField(20);
    private JStringTextField txtPercentSmartEarnings = new JStringTextField(30);
    private JStringTextField txtSmartTotAmt = new JStringTextField(20);
    private JDateTextField txtSmartStartDate = new JDateTextField(13);
    private JDateTextField txtSmartEndDate = new JDateTextField(13);
    private JStringTextField txtSmartDuration = new JStringTextField(50);
    private JComboBoxField lstHQCategoryName = new JComboBoxField();
    private JComboBoxField lstHQStockName = new JComboBoxField();
    private JComboBoxField lstHQExpPctEarnings = new JComboBoxField();
    private JComboBoxField lstHQPctEarnings = new JComboBoxField();
    private JComboBoxField lstHQTotExpEarnings = new JComboBoxField();
    private JComboBoxField lstHQEarnings = new JComboBoxField();
    private JComboBoxField lstHQCurrPrice = new JComboBoxField();
    private JComboBoxField lstHQCurrQty = new JComboBoxField();
    private JComboBoxField lstHQCurrValue = new JComboBoxField();
    private JComboBoxField lstHQTotDivindedAmt = new JComboBoxField();
    private JComboBoxField lstHQTotFees = new JComboBoxField();
    private JComboBoxField lstHQExpFees = new JComboBoxField();
    private JComboBoxField lstHQTotPurchaseAmt = new JComboBoxField();
    private JComboBoxField lstHQTotSaleAmt = new JComboBoxField();
    private JComboBoxField lstHQTotQtyPurchased = new JComboBoxField();
    private JComboBoxField lstHQTotQtySold = new JComboBoxField();
    private JComboBoxField lstHQMaxPurchasePrice = new JComboBoxField();
    private JComboBoxField lstHQAvgPurchasePrice = new JComboBoxField();
    private JComboBoxField lstHQMinPurchasePrice = new JComboBoxField();
    private JComboBoxField lstHQLastPurchaseDate = new JComboBoxField();
    private JComboBoxField lstHQMaxSalePrice = new JComboBoxField();
    private JComboBoxField lstHQAvgSalePrice = new JComboBoxField();
    private JComboBoxField lstHQMinSalePrice = new JComboBoxField();
    private JStringTextField txtHCategoryName = new JStringTextField(80);
    private JStringTextField txtHStockName = new JStringTextField(80);
    /**
     * The two numbers give each field's size and decimals, so a filter value must fit the widest
     * value the matching column can hold, e.g. (14, 3) for totals and (3, 3) for percentages.
     */
    private JNumberTextField txtHExpPctEarnings = new JNumberTextField(3, 3);
    private JNumberTextField txtHPctEarnings = new JNumberTextField(3, 3);
    private JNumberTextField txtHTotExpEarnings = new JNumberTextField(14, 3);
    private JNumberTextField txtHEarnings = new JNumberTextField(14, 3);
    private JNumberTextField txtHCurrPrice = new JNumberTextField(7, 3);
    private JNumberTextField txtHCurrQty = new JNumberTextField(8, 2);
    private JNumberTextField txtHCurrValue = new JNumberTextField(14, 3);
    private JNumberTextField txtHTotDivindedAmt = new JNumberTextField(8, 3);
    private JNumberTextField txtHTotFees = new JNumberTextField(7, 3);
    private JMultilist table;

    /**
     * Clears the detail area and deselects the table row; the filter panel is left as it is, so
     * the same filtered rows stay visible.
     */
    private void clearScreen() {
        // Deselecting first keeps a selection handler, if one fires, from filling the fields again
        // before they are blanked.
        table.clearSelection();
        txtSecurityName.setText("");
        txtStatus.setText("");
        txtExpPercentEarnings.setText("");
        txtPercentEarnings.setText("");
        txtPercentHolding.setText("");
        txtTotExpEarnings.setText("");
        txtCurrPrice.setText("");
        txtCurrQty.setText("");
        txtCurrValue.setText("");
        txtTotDividendAmt.setText("");
        txtEarnings.setText("");
        txtTotPurchaseAmt.setText("");
        txtTotSellAmt.setText("");
        txtTotQtyPurchased.setText("");
        txtTotQtySold.setText("");
        txtMaxPurchasePrice.setText("");
        txtAvgPurchasePrice.setText("");
        txtMinPurchasePrice.setText("");
        txtLastPurchaseDate.setText("");
        txtTotalFees.setText("");
        txtMaxSellPrice.setText("");
        txtAvgSellPrice.setText("");
        txtMinSellPrice.setText("");
        txtLastSellDate.setText("");
        txtExpectedFees.setText("");
        txtPercentSmartEarnings.setText("");
        txtSmartTotAmt.setText("");
        txtSmartStartDate.setText("");
        txtSmartEndDate.setText("");
        txtSmartDuration.setText("");

        // set icon to null and tool tip to null
        // to refresh the trend image and the
        // trend tool tip
        lblRelativeTrend.setIcon(null);
        lblRelativeTrend.setToolTipText(null);
    }

    /**
     * Resets every filter to its first entry and empties every value field; the lists must never
     * be empty here, or setSelectedIndex(0) throws.
     */
    private void clearFilterPanel() {
        // Index 0 is taken to be the neutral entry of each list, so resetting to it removes that
        // column's condition.
        lstHQCategoryName.setSelectedIndex(0);
        lstHQStockName.setSelectedIndex(0);
        lstHQExpPctEarnings.setSelectedIndex(0);
        lstHQPctEarnings.setSelectedIndex(0);
        lstHQTotExpEarnings.setSelectedIndex(0);
        lstHQEarnings.setSelectedIndex(0);
        lstHQCurrPrice.setSelectedIndex(0);
        lstHQCurrQty.setSelectedIndex(0);
        lstHQCurrValue.setSelectedIndex(0);
        lstHQTotDivindedAmt.setSelectedIndex(0);
        lstHQTotFees.setSelectedIndex(0);
        lstHQExpFees.setSelectedIndex(0);
        lstHQTotPurchaseAmt.setSelectedIndex(0);
        lstHQTotSaleAmt.setSelectedIndex(0);
        lstHQTotQtyPurchased.setSelectedIndex(0);
        lstHQTotQtySold.setSelectedIndex(0);
        lstHQMaxPurchasePrice.setSelectedIndex(0);
        lstHQAvgPurchasePrice.setSelectedIndex(0);
        lstHQMinPurchasePrice.setSelectedIndex(0);
        lstHQLastPurchaseDate.setSelectedIndex(0);
        lstHQMaxSalePrice.setSelectedIndex(0);
        lstHQAvgSalePrice.setSelectedIndex(0);
        lstHQMinSalePrice.setSelectedIndex(0);
        // Each value field pairs with the list above it of the same suffix; the two must be
        // cleared together so no stale value is applied on the next filter.
        txtHCategoryName.setText("");
        txtHStockName.setText("");
        txtHExpPctEarnings.setText("");
        txtHPctEarnings.setText("");
        txtHTotExpEarnings.setText("");
        txtHEarnings.setText("");
        txtHCurrPrice.setText("");
        txtHCurrQty.setText("");
        txtHCurrValue.setText("");
        txtHTotDivindedAmt.setText("");
        txtHTotFees.setText("");
        txtHExpFees.setText("");
        txtHTotPurchaseAmt.setText("");
        txtHTotSaleAmt.setText("");
        txtHTotQtyPurchased.setText("");
        txtHTotQtySold.setText("");
        txtHMaxPurchasePrice.setText("");
        txtHAvgPurchasePrice.setText("");
        txtHMinPurchasePrice.setText("");
        txtHLastPurchaseDate.setText("");
        txtHMaxSalePrice.setText("");
        txtHAvgSalePrice.setText("");
        txtHMinSalePrice.setText("");
    }

    /**
     * Turns the refresh, filter and close controls on or off around a latest-quote run; pass false
     * before the run starts and true when it ends.
     */
    private void enableForLatestQuoteRun(boolean bEnable) {
        lstCategories.setEnabled(bEnable);
        cbShowActiveOnly.setEnabled(bEnable);
        cbShowQtyRecsOnly.setEnabled(bEnable);
        cbUseCutOffDate.setEnabled(bEnable);
        cbHideRestricted.setEnabled(bEnable);
        btnRefresh.setEnabled(bEnable);
        btnClose.setEnabled(bEnable);
        // The quotes button is switched off too, so a second run can't start while one is active.
        btnLatestQuotes.setEnabled(bEnable);
        btnClearFilter.setEnabled(bEnable);
        // The flag is always the reverse of the enabled state, so closeWindow knows a run is still
        // active only while the controls are off.
        isGetQuoteInProcess = !bEnable;
        // Focus moves to the clear button, which stays enabled, so it never rests on a control
        // this call has just disabled.
        btnClear.requestFocus();
    }

    /**
     * Stops any running quote thread before the frame is released, so the thread doesn't keep
     * updating a disposed window.
     */
    public void closeWindow() {
        if (isGetQuoteInProcess) {
            // The isAlive check skips the stop call for a thread that has already finished even
            // though the flag was not reset.
            if (latestQuoteThread.isAlive())
                latestQuoteThread.stopThread();
        }
        // The GUI manager is told first, then the frame is disposed, so the manager drops its
        // reference before the window goes away.
        GUIManager.closeFrmSAPortfolio();
        dispose();
    }
}
