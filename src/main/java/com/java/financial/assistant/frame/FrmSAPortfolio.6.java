package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.bean.SmartEarningBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.util.FAUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JLabel;

public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel {

  // Quick Filter
  private JComboBoxField lstCategories = new JComboBoxField();

  // Calculated Info (Read Only)
  private JStringTextField txtSecurityName = new JStringTextField(80);
  private JStringTextField txtStatus = new JStringTextField(10);
  private JStringTextField txtExpPercentEarnings = new JStringTextField(30);
  private JStringTextField txtPercentEarnings = new JStringTextField(30);
  private JStringTextField txtPercentHolding = new JStringTextField(30);
  private JStringTextField txtTotExpEarnings = new JStringTextField(20);
  private JLabel lblRelativeTrend = new JLabel();

  // UI Controls for Calculated Info (Read Only)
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

  // Filter Criteria Operators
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
  private JComboBoxField lstHQMaxSalePrice = new JComboBoxField();
  private JComboBoxField lstHQAvgSalePrice = new JComboBoxField();
  private JComboBoxField lstHQMinSalePrice = new JComboBoxField();

  // UI Controls for Filter Criteria
  private JStringTextField txtHCategoryName = new JStringTextField(80);
  private JStringTextField txtHStockName = new JStringTextField(80);
  private JNumberTextField txtHExpPctEarnings = new JNumberTextField(3, 3);
  private JNumberTextField txtHPctEarnings = new JNumberTextField(3, 3);
  private JNumberTextField txtHTotExpEarnings = new JNumberTextField(14, 3);
  private JNumberTextField txtHEarnings = new JNumberTextField(14, 3);
  private JNumberTextField txtHCurrPrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHCurrQty = new JNumberTextField(8, 2);
  private JNumberTextField txtHCurrValue = new JNumberTextField(14, 3);
  private JNumberTextField txtHTotDivindedAmt = new JNumberTextField(8, 3);
  private JNumberTextField txtHTotFees = new JNumberTextField(7, 3);
  private JNumberTextField txtHExpFees = new JNumberTextField(7, 3);
  private JNumberTextField txtHTotPurchaseAmt = new JNumberTextField(14, 3);
  private JNumberTextField txtHTotSaleAmt = new JNumberTextField(14, 3);
  private JNumberTextField txtHTotQtyPurchased = new JNumberTextField(8, 2);
  private JNumberTextField txtHTotQtySold = new JNumberTextField(8, 2);
  private JNumberTextField txtHMaxPurchasePrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHAvgPurchasePrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHMinPurchasePrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHMaxSalePrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHAvgSalePrice = new JNumberTextField(7, 3);
  private JNumberTextField txtHMinSalePrice = new JNumberTextField(7, 3);

  // Bean List
  private ArrayList categoryBeanList = null;

  private boolean isMultiCategoryMode = false;

  /**
   * The list index picks the operator: -1 (nothing selected) and 0 let every record through. Null
   * data only passes the "Is Null" test, and every text comparison ignores case. Example: "Starts
   * With" with "ab" matches "ABC" but not null.
   */
  private boolean validRecordForStringFilter(JComboBoxField list, String sQueryValue, String sDataValue) {
    int index = list.getSelectedIndex();
    switch (index) {
      case -1 :
      case 0 :
        return true;

      case 1 : // Is Null
        if (sDataValue == null) {
          return true;
        }
        break;

      case 2 : // Is Not Null
        if (sDataValue != null) {
          return true;
        }
        break;

      case 3 : // Equals
        if ((sDataValue != null) && sDataValue.equalsIgnoreCase(sQueryValue)) {
          return true;
        }
        break;

      case 4 : // Not Equals
        if ((sDataValue != null) && !sDataValue.equalsIgnoreCase(sQueryValue)) {
          return true;
        }
        break;

      case 5 : // Starts With
        // The query value is lowercased without a null check, so the text field must give a
        // non-null string for operators 5 to 8.
        if ((sDataValue != null) && sDataValue.toLowerCase().startsWith(sQueryValue.toLowerCase())) {
          return true;
        }
        break;

      case 6 : // Ends With
        if ((sDataValue != null) && sDataValue.toLowerCase().endsWith(sQueryValue.toLowerCase())) {
          return true;
        }
        break;

      case 7 : // Contains
        if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) != -1)) {
          return true;
        }
        break;

      case 8 : // Does Not Contain
        if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) == -1)) {
          return true;
        }
        break;
    }
    return false;
  }

  /**
   * Validates portfolio bean data for the given filter criteria
   * @param dataBean Bean Object
   * @return boolean
   */
  private boolean validForFilterCriteria(SAPortfolioBean dataBean) {
    // Each criterion must pass; the first failing one rejects the bean, so the checks combine with
    // AND and their order only affects how soon a bean is rejected.
    if (!validRecordForStringFilter(lstHQCategoryName, txtHCategoryName.getText(), dataBean.getCategoryName())) {
      return false;
    }
    if (!validRecordForStringFilter(lstHQStockName, txtHStockName.getText(), dataBean.getSecurityName())) {
      return false;
    }
    // Percent fields go through the percent filter while the remaining numeric fields use the
    // number filter.
    if (!validRecordForPercentFilter(lstHQExpPctEarnings, txtHExpPctEarnings.getText(), dataBean.getExpPercentEarnings())) {
      return false;
    }
    if (!validRecordForPercentFilter(lstHQPctEarnings, txtHPctEarnings.getText(), dataBean.getPercentEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotExpEarnings, txtHTotExpEarnings.getText(), dataBean.getTotExpectedEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQEarnings, txtHEarnings.getText(), dataBean.getEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrPrice, txtHCurrPrice.getText(), dataBean.getCurrentPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrQty, txtHCurrQty.getText(), dataBean.getCurrentQty())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrValue, txtHCurrValue.getText(), dataBean.getCurrentValue())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotDivindedAmt, txtHTotDivindedAmt.getText(), dataBean.getTotDividendAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotFees, txtHTotFees.getText(), dataBean.getTotFeesAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQExpFees, txtHExpFees.getText(), dataBean.getExpectedTradingFee())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotPurchaseAmt, txtHTotPurchaseAmt.getText(), dataBean.getTotPurchaseAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotSaleAmt, txtHTotSaleAmt.getText(), dataBean.getTotSellAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotQtyPurchased, txtHTotQtyPurchased.getText(), dataBean.getTotQtyPurchased())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotQtySold, txtHTotQtySold.getText(), dataBean.getTotQtySold())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMaxPurchasePrice, txtHMaxPurchasePrice.getText(), dataBean.getMaxPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQAvgPurchasePrice, txtHAvgPurchasePrice.getText(), dataBean.getAvgPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMinPurchasePrice, txtHMinPurchasePrice.getText(), dataBean.getMinPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMaxSalePrice, txtHMaxSalePrice.getText(), dataBean.getMaxSellPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQAvgSalePrice, txtHAvgSalePrice.getText(), dataBean.getAvgSellPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMinSalePrice, txtHMinSalePrice.getText(), dataBean.getMinSellPrice())) {
      return false;
    }
    return true;
  }

  /**
   * Calculates smart amount and duration
   * @param data List
   * @return SmartEarningBean
   */
  private SmartEarningBean calculateSmarEarnings(List data) {
    // Rows are expected in transaction order, since the first and last rows supply the dates and
    // the pool is settled row by row.
    int iSize = data.size();
    int iCurQty = 0;
    Date startDate = null;
    Date endDate = null;
    SADetailsBean detailsBean = null;
    double dAmount = 0;
    double dPoolAmount = 0;
    double dTotalAmount = 0;

    for (int i = 0; i < iSize; i++) {
      detailsBean = (SADetailsBean) data.get(i);
      // Type 101 adds and type 102 subtracts the quantity; any other type, or an id read as the
      // default 0, leaves the running quantity unchanged.
      int iTrType = FAUtil.getInt(detailsBean.getTrTypeId(), 0);
      switch (iTrType) {
        case 101 : // Buy
          iCurQty += FAUtil.getInt(detailsBean.getTrQty(), 0);
          break;
        case 102 : // Sell
          iCurQty -= FAUtil.getInt(detailsBean.getTrQty(), 0);
          break;
      }

      // Determine Start and End Date
      if (detailsBean.getTrType() != null) {
        // The start date comes only from the first row and the end date only from the last row,
        // and only when that row's type is set. A single-row list therefore never gets an end date
        // from this loop.
        if (i == 0) {
          startDate = detailsBean.getTrDate();
        }
        else if (i == (iSize - 1)) {
          endDate = detailsBean.getTrDate();
        }
      }

      // Smart Amount
      dAmount = detailsBean.getTrAmount();
      // Positive amounts go into a pool; a negative amount draws the pool down, and any shortfall
      // below zero is added to the total and the pool restarts at zero. Example: +100, -150 adds
      // 50 to the total; +100, -150, -30 adds 50 and then 30, giving 80.
      if (dAmount > 0) {
        dPoolAmount += dAmount;
      }
      else if (dAmount < 0) {
        dPoolAmount += dAmount;
        if (dPoolAmount < 0) {
          dTotalAmount += dPoolAmount * -1;
          dPoolAmount = 0;
        }
      }
    }

    // Current Quantity > 0 Then Smart End Date is Today
    if (iCurQty > 0) {
      endDate = new Date();
    }

    SmartEarningBean smartBean = new SmartEarningBean();
    smartBean.setStartDate(startDate);
    smartBean.setEndDate(endDate);
    smartBean.setTotalSmartAmount(new Double(dTotalAmount));
    return smartBean;
  }

  /**
   * Returns the selected category id, or all category ids as a comma separated list
   * @return String
   */
  private String getCategoryList() {
    String sReturn = "";

    // Only when multi-category mode is on and a specific category is picked (index 0 is treated as
    // "all") does this return one id; otherwise every loaded id is joined, e.g. ids 3, 7 and 9
    // give "3, 7, 9".
    if (isMultiCategoryMode && (lstCategories.getSelectedIndex() != 0)) {
      String sCategory = (String) lstCategories.getSelectedItem();
      for (int i = 0; i < categoryBeanList.size(); i++) {
        SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
        if (categoryBean.getCategoryName().equals(sCategory)) {
          // Name matching is case sensitive here, unlike the string filters. If no name matches,
          // the loop falls through and an empty string is returned.
          return categoryBean.getCategoryId() + "";
        }
      }
    }
    else {
      for (int i = 0; i < categoryBeanList.size(); i++) {
        SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
        sReturn += categoryBean.getCategoryId() + ", ";
      }
      // Strips the trailing ", " separator. With an empty category list the string is still empty
      // here, so this substring call throws StringIndexOutOfBoundsException; callers need at least
      // one category bean loaded.
      sReturn = sReturn.substring(0, sReturn.length() - 2);
    }
    return sReturn;
  }

  /**
   * Populates bean data to UI
   * @param bean SAPortfolioBean
   */
  private void populateScreen(SAPortfolioBean bean) {
    // Read Only Information
    txtSecurityName.setText(bean.getSecurityName());

    // Cleared first so a bean with no active flag does not keep the status shown for the
    // previously displayed bean.
    txtStatus.setText("");
    if (bean.getActiveInd() != null) {
      txtStatus.setText(bean.isActive() ? "Active" : "In Active");
    }

    txtExpPercentEarnings.setText(FAUtil.formatPercent(bean.getExpPercentEarnings()));
    txtPercentEarnings.setText(FAUtil.formatPercent(bean.getPercentEarnings()));
    txtPercentHolding.setText(FAUtil.formatPercent(bean.getPercentHolding()));

    txtTotExpEarnings.setText(FAUtil.formatAmount(bean.getTotExpectedEarnings(), ""));
    txtCurrPrice.setText(FAUtil.formatAmount(bean.getCurrentPrice(), ""));
    txtCurrQty.setText(FAUtil.formatNumber(bean.getCurrentQty(), ""));
    txtCurrValue.setText(FAUtil.formatAmount(bean.getCurrentValue(), ""));
    txtTotDividendAmt.setText(FAUtil.formatAmount(bean.getTotDividendAmt(), ""));
    txtEarnings.setText(FAUtil.formatAmount(bean.getEarnings(), ""));
    txtTotPurchaseAmt.setText(FAUtil.formatAmount(bean.getTotPurchaseAmt(), ""));
    txtTotSellAmt.setText(FAUtil.formatAmount(bean.getTotSellAmt(), ""));
    txtTotQtyPurchased.setText(FAUtil.formatNumber(bean.getTotQtyPurchased(), ""));
    txtTotQtySold.setText(FAUtil.formatNumber(bean.getTotQtySold(), ""));
    txtMaxPurchasePrice.setText(FAUtil.formatAmount(bean.getMaxPurchasePrice(), ""));
    txtAvgPurchasePrice.setText(FAUtil.formatAmount(bean.getAvgPurchasePrice(), ""));
    txtMinPurchasePrice.setText(FAUtil.formatAmount(bean.getMinPurchasePrice(), ""));
    txtTotalFees.setText(FAUtil.formatAmount(bean.getTotFeesAmt(), ""));
    txtMaxSellPrice.setText(FAUtil.formatAmount(bean.getMaxSellPrice(), ""));
    txtAvgSellPrice.setText(FAUtil.formatAmount(bean.getAvgSellPrice(), ""));
    txtMinSellPrice.setText(FAUtil.formatAmount(bean.getMinSellPrice(), ""));
    txtExpectedFees.setText(FAUtil.formatAmount(bean.getExpectedTradingFee(), ""));

    txtPercentSmartEarnings.setText(FAUtil.formatPercent(bean.getSmartPercentEarnings()));
    txtSmartTotAmt.setText(FAUtil.formatAmount(bean.getSmartTotalAmount(), ""));

    // Each date field is emptied before being set, so a null date leaves a blank field rather than
    // the previous bean's value.
    txtLastPurchaseDate.setText("");
    if (bean.getLastPurchaseDate() != null) {
      txtLastPurchaseDate.setDate(bean.getLastPurchaseDate());
    }

    txtLastSellDate.setText("");
    if (bean.getLastSellDate() != null) {
      txtLastSellDate.setDate(bean.getLastSellDate());
    }

    txtSmartStartDate.setText("");
    if (bean.getSmartStartDate() != null) {
      txtSmartStartDate.setDate(bean.getSmartStartDate());
    }

    txtSmartEndDate.setText("");
    if (bean.getSmartEndDate() != null) {
      txtSmartEndDate.setDate(bean.getSmartEndDate());
    }

    txtSmartDuration.setText("");
    if (bean.getSmartDuration() != null) {
      txtSmartDuration.setText(bean.getSmartDuration());
    }

    // Set color to fields based on amount
    Color foreground = IFACommon.NORMAL_FG;
    if (bean.getTotExpectedEarnings() != null) {
      double dValue = bean.getTotExpectedEarnings().doubleValue();
      if (dValue < 0) {
        foreground = LOSS_FG;
      }
      else if (dValue > 0) {
        foreground = PROFIT_FG;
      }
    }
    txtSecurityName.setForeground(foreground);
    txtExpPercentEarnings.setForeground(foreground);
    txtTotExpEarnings.setForeground(foreground);
    txtPercentSmartEarnings.setForeground(foreground);

    // Earnings
    txtEarnings.setForeground(NORMAL_FG);
    if (bean.getEarnings() != null) {
      double dValue = bean.getEarnings().doubleValue();
      if (dValue < 0) {
        txtEarnings.setForeground(LOSS_FG);
      }
      else if (dValue > 0) {
        txtEarnings.setForeground(PROFIT_FG);
      }
    }

    // Percent Earnings
    txtPercentEarnings.setForeground(NORMAL_FG);
    if (bean.getPercentEarnings() != null) {
      double dValue = bean.getPercentEarnings().doubleValue();
      if (dValue < 0) {
        txtPercentEarnings.setForeground(LOSS_FG);
      }
      else if (dValue > 0) {
        txtPercentEarnings.setForeground(PROFIT_FG);
      }
    }

    Icon trendIcon = null;
    String toolTipText = null;
    // The trend is shown only for securities already in the map. A null stored price or a null
    // current price counts as 0, and equal prices leave both icon and tooltip cleared.
    if (hmTrendMap.containsKey(bean.getSecurityId())) {
      Double lastPrice = (Double) hmTrendMap.get(bean.getSecurityId());
      double oldPrice = (lastPrice == null ? 0 : lastPrice.doubleValue());
      double newPrice = (bean.getCurrentPrice() == null ? 0 : bean.getCurrentPrice().doubleValue());
      if (oldPrice < newPrice) {
        // The tooltip shows the rounded size of the change with its sign, e.g. an old price of
        // 10.00 and a new one of 12.50 gives "+ " followed by 2.5 as formatted.
        toolTipText = new StringBuffer("+ ").append(decimalFormater.format(FAUtil.round(newPrice - oldPrice))).toString();
        trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/up_trend.gif");
      }
      else if (oldPrice > newPrice) {
        toolTipText = new StringBuffer("- ").append(decimalFormater.format(FAUtil.round(oldPrice - newPrice))).toString();
        trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/down_trend.gif");
      }
    }
    // Set even when null so the icon and tooltip from the previous bean are removed.
    lblRelativeTrend.setIcon(trendIcon);
    lblRelativeTrend.setToolTipText(toolTipText);
  }

  /**
   * Creates and returns class instance
   * @return BaseLatestQuote
   */
  private BaseLatestQuote getLatestQuoteClassInstance(String sClassName) {
    BaseLatestQuote classInstance = null;
    // A null or blank class name returns null without trying to load a class.
    if ((sClassName == null) || (sClassName.trim().length() == 0)) {
      return classInstance;
    }

    // Any failure to load, instantiate or cast the class is swallowed and null is returned, so
    // callers must handle a null instance.
    try {
      Class currQuoteClass = Class.forName(sClassName);
      classInstance = (BaseLatestQuote) currQuoteClass.newInstance();
    }
    catch (Exception e) {
    }
    return classInstance;
  }

  /**
   * Clear Filter
   */
  private void doActionForClearFilter() {
    clearFilterPanel();
  }
}
