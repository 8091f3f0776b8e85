package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.bean.SmartEarningBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SADetailsComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel  {
	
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
	
	private JStringTextField txtHCategoryName  = new JStringTextField(80);
	private JStringTextField txtHStockName  = new JStringTextField(80);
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

	private JMultilist table;
	private TableSorter sorter;
	private JScrollPane hScrollPane = null;
	private JScrollPane scrollPane = null;
	
	/**
	 * Scrolls the header filter pane and the table pane together so the given field sits roughly
	 * centred. The offset is clamped at 0; for example, a field at x = 100 in a 400-wide pane
	 * gives -100, which becomes 0.
	 */
	private void resetScrollBarView(Component component) {       
        Point point = component.getLocation();
        JScrollBar  sb1 = this.hScrollPane.getHorizontalScrollBar();
        JScrollBar  sb2 = this.scrollPane.getHorizontalScrollBar();
        // Both scroll bars get the same value so the filter fields stay aligned with their table
        // columns.
        int iValue = point.x - this.hScrollPane.getWidth()/2;
        if (iValue < 0) iValue = 0;
        
        sb1.setValue(iValue);
        sb2.setValue(iValue);
    }	

	//-----------------------------  Filter Panel  -------------------------------------------------//
	
	private boolean validateFilterCriteria() {
		
		// The trimmed text is written back so a field containing only spaces counts as empty in
		// the check below.
		String text = txtHCategoryName.getText().trim();
		txtHCategoryName.setText(text);
		
		// For the text filters, operator choices above index 4 need a value. For the numeric
		// filters below, the threshold is index 2. Each failing field is scrolled into view and
		// given focus, and only the first failure is reported.
		if(lstHQCategoryName.getSelectedIndex() > 4 && txtHCategoryName.getText().length() == 0) {
			resetScrollBarView(txtHCategoryName);
			String []sParams = {"Category Name"};
			MessageBox.showMessage(this, 4005, sParams);
			txtHCategoryName.requestFocus();
			return false;
		}
		
		text = txtHStockName.getText().trim();
		txtHStockName.setText(text);
		
		if(lstHQStockName.getSelectedIndex() > 4 && txtHStockName.getText().length() == 0) {
			resetScrollBarView(txtHStockName);
			String []sParams = {"Stock Name"};
			MessageBox.showMessage(this, 4005, sParams);
			txtHStockName.requestFocus();
			return false;
		}
		
		if(lstHQExpPctEarnings.getSelectedIndex() > 2 && txtHExpPctEarnings.getText().length() == 0) {
			resetScrollBarView(txtHExpPctEarnings);
			String []sParams = {"Exp. % Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHExpPctEarnings.requestFocus();
			return false;
		}
		
		
		if(lstHQPctEarnings.getSelectedIndex() > 2 && txtHPctEarnings.getText().length() == 0) {
			resetScrollBarView(txtHPctEarnings);
			String []sParams = {"% Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHPctEarnings.requestFocus();
			return false;
		}
		
		
		if(lstHQTotExpEarnings.getSelectedIndex() > 2 && txtHTotExpEarnings.getText().length() == 0) {
			resetScrollBarView(txtHTotExpEarnings);
			String []sParams = {"Tot. Exp. Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotExpEarnings.requestFocus();
			return false;
		}
		
		if(lstHQEarnings.getSelectedIndex() > 2 && txtHEarnings.getText().length() == 0) {
			resetScrollBarView(txtHEarnings);
			String []sParams = {"Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHEarnings.requestFocus();
			return false;
		}
				
		
		if(lstHQCurrPrice.getSelectedIndex() > 2 && txtHCurrPrice.getText().length() == 0) {
			resetScrollBarView(txtHCurrPrice);
			String []sParams = {"Curr. Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrPrice.requestFocus();
			return false;
		}
		
		if(lstHQCurrQty.getSelectedIndex() > 2 && txtHCurrQty.getText().length() == 0) {
			resetScrollBarView(txtHCurrQty);
			String []sParams = {"Curr. Qty."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrQty.requestFocus();
			return false;
		}
		
		
		if(lstHQCurrValue.getSelectedIndex() > 2 && txtHCurrValue.getText().length() == 0) {
			resetScrollBarView(txtHCurrValue);
			String []sParams = {"Curr. Value"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrValue.requestFocus();
			return false;
		}
		
		if(lstHQTotDivindedAmt.getSelectedIndex() > 2 && txtHTotDivindedAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotDivindedAmt);
			String []sParams = {"Tot. Dividend Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotDivindedAmt.requestFocus();
			return false;
		}		
		
		if(lstHQTotFees.getSelectedIndex() > 2 && txtHTotFees.getText().length() == 0) {
			resetScrollBarView(txtHTotFees);
			String []sParams = {"Total Fees"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotFees.requestFocus();
			return false;
		}
		
		if(lstHQExpFees.getSelectedIndex() > 2 && txtHExpFees.getText().length() == 0) {
			resetScrollBarView(txtHExpFees);
			String []sParams = {"Expected Fees"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHExpFees.requestFocus();
			return false;
		}
		
		if(lstHQTotPurchaseAmt.getSelectedIndex() > 2 && txtHTotPurchaseAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotPurchaseAmt);
			String []sParams = {"Tot. Purchase Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotPurchaseAmt.requestFocus();
			return false;
		}
		
		if(lstHQTotSaleAmt.getSelectedIndex() > 2 && txtHTotSaleAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotSaleAmt);
			String []sParams = {"Tot. Sell Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotSaleAmt.requestFocus();
			return false;
		}
		
		if(lstHQTotQtyPurchased.getSelectedIndex() > 2 && txtHTotQtyPurchased.getText().length() == 0) {
			resetScrollBarView(txtHTotQtyPurchased);
			String []sParams = {"Tot. Qty. Purchased"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotQtyPurchased.requestFocus();
			return false;
		}
		
		if(lstHQTotQtySold.getSelectedIndex() > 2 && txtHTotQtySold.getText().length() == 0) {
			resetScrollBarView(txtHTotQtySold);
			String []sParams = {"Tot. Qty. Sold"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotQtySold.requestFocus();
			return false;
		}
		
		if(lstHQMaxPurchasePrice.getSelectedIndex() > 2 && txtHMaxPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHMaxPurchasePrice);
			String []sParams = {"Max. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMaxPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQAvgPurchasePrice.getSelectedIndex() > 2 && txtHAvgPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHAvgPurchasePrice);
			String []sParams = {"Avg. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHAvgPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQMinPurchasePrice.getSelectedIndex() > 2 && txtHMinPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHMinPurchasePrice);
			String []sParams = {"Min. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMinPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQMaxSalePrice.getSelectedIndex() > 2 && txtHMaxSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHMaxSalePrice);
			String []sParams = {"Max. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMaxSalePrice.requestFocus();
			return false;
		}
		
		if(lstHQAvgSalePrice.getSelectedIndex() > 2 && txtHAvgSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHAvgSalePrice);
			String []sParams = {"Avg. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHAvgSalePrice.requestFocus();
			return false;
		}
		
		if(lstHQMinSalePrice.getSelectedIndex() > 2 && txtHMinSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHMinSalePrice);
			String []sParams = {"Min. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMinSalePrice.requestFocus();
			return false;
		}

		return true;
	}
	
	
	
	//------------------------------------------ Table/Row/Column -----------------------------------//
	
	
	private void updateSumRowData(ArrayList alAllDetailsBean) {
		
		// All colours are cleared before the loop, because rows may have moved since the last pass
		// and their old colours would otherwise remain.
		table.removeAllFGColor();
		table.removeAllBGColor();
									
		// Running totals, one slot per summed column. Slots 2, 9 and 10 are quantities and must
		// stay Integer, because they are later cast to Integer for the setters; the rest are
		// Doubles.
		Number []sumData = new Number[11];
		sumData[0] = new Double(0.0);
		sumData[1] = new Double(0.0);
		sumData[2] = new Integer(0);
		sumData[3] = new Double(0.0);
		sumData[4] = new Double(0.0);
		sumData[5] = new Double(0.0);
		sumData[6] = new Double(0.0);
		sumData[7] = new Double(0.0);
		sumData[8] = new Double(0.0);
		sumData[9] = new Integer(0);
		sumData[10] = new Integer(0);
		
		SAPortfolioBean dataBean = null;
		int iRowCnt = table.getRowCount();
		
		// the last row holds the totals
		for(int i=0; i < iRowCnt - 1; i ++) {
			dataBean = SAPortfolioBean.getRowBean(sorter, i);
			
			// Inactive rows are greyed out, but the current-price cell keeps its own background so
			// it still stands apart.
			if(!dataBean.isActive()) {
			    table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
				table.setCellBGColor(i, 7, IFACommon.CURR_PRICE_BG);
				table.setCellFGColor(i, 7, IFACommon.NORMAL_FG);
			}
			
			sumData[0] = FAUtil.addDouble(dataBean.getTotExpectedEarnings(), sumData[0]);		
			sumData[1] = FAUtil.addDouble(dataBean.getEarnings(), sumData[1]);
			sumData[2] = FAUtil.addInteger(dataBean.getCurrentQty(), sumData[2]);
			sumData[3] = FAUtil.addDouble(dataBean.getCurrentValue(), sumData[3]);			
			sumData[4] = FAUtil.addDouble(dataBean.getTotDividendAmt(), sumData[4]);
			sumData[5] = FAUtil.addDouble(dataBean.getTotFeesAmt(), sumData[5]);
			sumData[6] = FAUtil.addDouble(dataBean.getExpectedTradingFee(), sumData[6]);
			
			sumData[7] = FAUtil.addDouble(dataBean.getTotPurchaseAmt(), sumData[7]);

			sumData[8] = FAUtil.addDouble(dataBean.getTotSellAmt(), sumData[8]);
			sumData[9] = FAUtil.addInteger(dataBean.getTotQtyPurchased(), sumData[9]);

			sumData[10] = FAUtil.addInteger(dataBean.getTotQtySold(), sumData[10]);
						
			// Each data row gets its cell colours inside this loop, after any inactive-row colours
			// are set, so the earnings colours win in those cells.
			setCellColor(i, dataBean);
		}
		
		// The last row is the totals row; it is read back as a bean, overwritten with the sums,
		// and pushed back into the sorter, so the table must hold at least one row or the index
		// goes to -1.
		dataBean = SAPortfolioBean.getRowBean(sorter, iRowCnt - 1);
		
		double dPurchaseAmt = 0.0;
		// Each sum is null-checked because the FAUtil add helpers may leave a slot null. The casts
		// assume slots 3, 4, 6, 7 and 8 still hold Doubles, matching how they were seeded.
		if(sumData[7] != null) dPurchaseAmt = dPurchaseAmt + ((Double)sumData[7]).doubleValue();
		
		double dSellAmt = 0.0;
		if(sumData[8] != null) dSellAmt = dSellAmt + ((Double)sumData[8]).doubleValue();
		
		if(sumData[4] != null) dSellAmt = dSellAmt + ((Double)sumData[4]).doubleValue();
		
		Double dPercentEarning = null;
		// Realised % earnings: (sales + dividends - purchases) / purchases. Example: bought 1000,
		// sold 900, dividends 150, gives (1050 - 1000) / 1000 = 0.05. It stays null when either
		// side is zero, so the totals row shows no ratio rather than -100% or a division by zero.
		double  diff = dSellAmt - dPurchaseAmt;
		
		if((dPurchaseAmt != 0) && (dSellAmt != 0))
			dPercentEarning = new Double((double) diff/dPurchaseAmt);
		
		// From here the current holding value is added and expected fees subtracted to give the
		// expected % earnings. This must come after the realised ratio above, since dSellAmt is
		// reused and would otherwise include unrealised value.
		if(sumData[3] != null) {
			double dCurrentValue = ((Double)sumData[3]).doubleValue();
			dSellAmt += dCurrentValue;
		}
		if(sumData[6] != null) {
			double dTotExpectedFees = ((Double)sumData[6]).doubleValue();
			dSellAmt -= dTotExpectedFees;
		}
		
		Double dExpPercentEarning = null;
		    // Continuing the example, a current value of 200 and expected fees of 20 give (1050 +
		    // 200 - 20 - 1000) / 1000 = 0.23.
		    diff = dSellAmt - dPurchaseAmt;
				
		if((dPurchaseAmt != 0) && (dSellAmt != 0))
			dExpPercentEarning = new Double((double) diff/dPurchaseAmt);
		
		dataBean.setExpPercentEarnings(dExpPercentEarning);
		dataBean.setPercentEarnings(dPercentEarning);
				
		dataBean.setTotExpectedEarnings(FAUtil.round((Double)sumData[0]));		
		dataBean.setEarnings(FAUtil.round((Double)sumData[1]));		
		
		dataBean.setCurrentQty((Integer)sumData[2]);
		dataBean.setCurrentValue(FAUtil.round((Double)sumData[3]));
		// The totals row always represents the whole portfolio, so its holding share is fixed at
		// 1.0.
		dataBean.setPercentHolding(new Double(1.0));
		
		dataBean.setTotDividendAmt(FAUtil.round((Double)sumData[4]));	
		dataBean.setTotFeesAmt(FAUtil.round((Double)sumData[5]));
		dataBean.setExpectedTradingFee(FAUtil.round((Double)sumData[6]));		
		
		dataBean.setTotPurchaseAmt(FAUtil.round((Double)sumData[7]));
		dataBean.setTotSellAmt(FAUtil.round((Double)sumData[8]));
		
		dataBean.setTotQtyPurchased((Integer)sumData[9]);
		dataBean.setTotQtySold((Integer)sumData[10]);
		
		// The details are sorted before the smart-earnings calculation, which takes its start and
		// end dates from them.
		Collections.sort(alAllDetailsBean, new SADetailsComparator());
		
		SmartEarningBean smartBean = calculateSmarEarnings(alAllDetailsBean);
		
		dataBean.setSmartTotalAmount(smartBean.getTotalSmartAmount());		
		
		dataBean.setSmartStartDate(smartBean.getStartDate());
		dataBean.setSmartEndDate(smartBean.getEndDate());
		
		String sDuration = FAUtil.getDurationText(FAUtil.toCalendar(dataBean.getSmartStartDate()), 
				                                        FAUtil.toCalendar(dataBean.getSmartEndDate()));
		dataBean.setSmartDuration(sDuration);
		
		// The smart % is only set for a positive base amount, and only when above -1, so a loss
		// larger than the base amount leaves the previous value. This assumes
		// getTotExpectedEarnings is non-null here; it was just set from a rounded sum.
		if(dataBean.getSmartTotalAmount() != null && dataBean.getSmartTotalAmount().doubleValue() > 0.0) {
			double dSmartPerEarnings = dataBean.getTotExpectedEarnings()/dataBean.getSmartTotalAmount();			
			if(dSmartPerEarnings > -1) {
				dataBean.setSmartPercentEarnings(new Double(dSmartPerEarnings)); 
			}			
		}
		
		// The totals bean is written back before colouring, so setCellColor sees the same values
		// the row displays.
		sorter.updateRow(iRowCnt - 1, dataBean.getRowData());	
		setCellColor(iRowCnt - 1, dataBean);
		
		
		// Column colours are applied first, and the totals-row colours after, so the totals row
		// overrides them.
		table.setColumnBGColor(7, IFACommon.CURR_PRICE_BG);
		table.setColumnFGColor(11, IFACommon.DIVIDEND_FG);
		
		table.setColumnFGColor(12, IFACommon.LOSS_FG);
		table.setColumnFGColor(13, IFACommon.LOSS_FG);
		
		table.setRowBGColor(iRowCnt - 1, IFACommon.SUM_ROW_BG);
		table.setRowFGColor(iRowCnt - 1, IFACommon.SUM_ROW_FG);
		table.setCellFGColor(iRowCnt - 1, 1, Color.blue);
		table.setCellFGColor(iRowCnt - 1, 11, IFACommon.PROFIT_FG);
		table.setCellFGColor(iRowCnt - 1, 12, IFACommon.LOSS_FG);
		
		table.setCellFGColor(iRowCnt - 1, 13, IFACommon.LOSS_FG);
		
		table.repaint();
		
	}
	
	
	/**
	 * Colours the earnings cells of one row. Columns 1, 2, 3 and 5 follow the sign of total
	 * expected earnings; column 4 follows % earnings and column 6 follows earnings. Zero or null
	 * keeps the normal colour. Columns 4 and 6 are reset to normal first so a stale loss or profit
	 * colour from a previous pass does not remain.
	 */
	private void setCellColor(int iRowNo, SAPortfolioBean dataBean) {

		Color foreground = IFACommon.NORMAL_FG;
		
		if(dataBean.getTotExpectedEarnings() != null) {
			double dValue = dataBean.getTotExpectedEarnings().doubleValue();
			if(dValue < 0.0) foreground = IFACommon.LOSS_FG;
			else if(dValue > 0.0) foreground = IFACommon.PROFIT_FG;
		}
		
		table.setCellFGColor(iRowNo, 1, foreground);
		table.setCellFGColor(iRowNo, 2, foreground);
		table.setCellFGColor(iRowNo, 3, foreground);
		table.setCellFGColor(iRowNo, 5, foreground);
		
		table.setCellFGColor(iRowNo, 4, IFACommon.NORMAL_FG);
		
		if(dataBean.getPercentEarnings() != null) {
			double dValue = dataBean.getPercentEarnings().doubleValue();
			if(dValue < 0.0) table.setCellFGColor(iRowNo, 4, IFACommon.LOSS_FG);
			else if(dValue > 0.0) table.setCellFGColor(iRowNo, 4, IFACommon.PROFIT_FG);
		}

		table.setCellFGColor(iRowNo, 6, IFACommon.NORMAL_FG);
		
		if(dataBean.getEarnings() != null) {
			double dValue = dataBean.getEarnings().doubleValue();
			if(dValue < 0.0) table.setCellFGColor(iRowNo, 6, IFACommon.LOSS_FG);
			else if(dValue > 0.0) table.setCellFGColor(iRowNo, 6, IFACommon.PROFIT_FG);
		}		
	}
	
}
