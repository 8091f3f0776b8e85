package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.SystemCodeCache;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FrmSAPortfolio extends BaseJFrame implements
		IFACommon,
		ITableHeaderPanel
{
	private JLabel lblTitle = new JLabel();
	private JComboBoxField lstCategories = new JComboBoxField();
	private JLabel lblCurrencyValue = new JLabel("");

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
	private JComboBoxField lstHQLastSaleDate = new JComboBoxField();
	
	private JCheckBox cbHideRestricted = new JCheckBox("Hide Restricted Records");
	private JCheckBox cbUseCutOffDate = new JCheckBox("Use Cut Off Date");
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity != 0 Only");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	private JMultilist table;
	private TableSorter sorter;
	private JTableHeader tableHeader;
	private int totalColumnWidth = 0;

	private JButton btnSaveToFile = new JButton("Save To File");
	private JButton btnLatestQuotes = new JButton("Get Current Quotes...");
	private JButton btnClearFilter = new JButton("Clear Filters");
	private JButton btnClear = new JButton("Clear");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close");
	
	private JPanel hPanel = new JPanel(null);
	private JScrollPane hScrollPane = null;
	private JScrollPane scrollPane = null;
	private int colWidth[] = null;
	private int colIndex[] = null;
	
	private Object[] objHQItems = null;
	private Object[] objHItems = null;

	// Bean for Portfolio
	private SAPortfolioBean portfolioBean = null;

	// Beans for SACategory
	private ArrayList categoryBeanList = null;
	private boolean isMultiCategoryMode = false;
	private int categoryIndex = 0;

	private boolean bValidQtyChecked = true;
	private boolean bActiveChecked = FAConfig.isActiveRecOnly();
	private boolean bUseCutOffChecked = false;
	private boolean bHideRestrictedChecked = true;
	
	private void loadStringQueryData(){
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);		

		lstHQCategoryName.removeAllItems();
		lstHQStockName.removeAllItems();

		// The blank first entry gives each query combo a no-choice option ahead of the cached
		// values.
		lstHQCategoryName.addItem("");
		lstHQStockName.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key,value;
		// A TreeMap iterates in key order, so the options appear sorted by key, not by value.
		while(itList.hasNext()){
			key = itList.next();
			value = tmList.get(key);
			lstHQCategoryName.addItem(value);
			lstHQStockName.addItem(value);
		}	
		
	}

	private void loadNumberQueryData(){
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);		

		lstHQExpPctEarnings.removeAllItems();
		lstHQPctEarnings.removeAllItems();
		lstHQTotExpEarnings.removeAllItems();
		lstHQEarnings.removeAllItems();
		lstHQCurrPrice.removeAllItems();
		lstHQCurrQty.removeAllItems();
		lstHQCurrValue.removeAllItems();
		lstHQTotDivindedAmt.removeAllItems();
		lstHQTotFees.removeAllItems();
		lstHQExpFees.removeAllItems();
		lstHQTotPurchaseAmt.removeAllItems();
		lstHQTotSaleAmt.removeAllItems();
		lstHQTotQtyPurchased.removeAllItems();
		lstHQTotQtySold.removeAllItems();

		lstHQMaxPurchasePrice.removeAllItems();
		lstHQAvgPurchasePrice.removeAllItems();
		lstHQMinPurchasePrice.removeAllItems();
		lstHQLastPurchaseDate.removeAllItems();		
		lstHQMaxSalePrice.removeAllItems();
		lstHQAvgSalePrice.removeAllItems();
		lstHQMinSalePrice.removeAllItems();
		lstHQLastSaleDate.removeAllItems();		
				
		lstHQExpPctEarnings.addItem("");
		lstHQPctEarnings.addItem("");
		lstHQTotExpEarnings.addItem("");
		lstHQEarnings.addItem("");
		lstHQCurrPrice.addItem("");
		lstHQCurrQty.addItem("");
		lstHQCurrValue.addItem("");
		lstHQTotDivindedAmt.addItem("");
		lstHQTotFees.addItem("");
		lstHQExpFees.addItem("");
		lstHQTotPurchaseAmt.addItem("");
		lstHQTotSaleAmt.addItem("");
		lstHQTotQtyPurchased.addItem("");
		lstHQTotQtySold.addItem("");

		lstHQMaxPurchasePrice.addItem("");
		lstHQAvgPurchasePrice.addItem("");
		lstHQMinPurchasePrice.addItem("");
		lstHQLastPurchaseDate.addItem("");		
		lstHQMaxSalePrice.addItem("");
		lstHQAvgSalePrice.addItem("");
		lstHQMinSalePrice.addItem("");
		lstHQLastSaleDate.addItem("");		
		
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key,value;
		// Every numeric and date query combo gets the same option list from one pass over the
		// cache.
		while(itList.hasNext()){
			key = itList.next();
			value = tmList.get(key);			
			lstHQExpPctEarnings.addItem(value);
			lstHQPctEarnings.addItem(value);
			lstHQTotExpEarnings.addItem(value);
			lstHQEarnings.addItem(value);
			lstHQCurrPrice.addItem(value);
			lstHQCurrQty.addItem(value);
			lstHQCurrValue.addItem(value);
			lstHQTotDivindedAmt.addItem(value);
			lstHQTotFees.addItem(value);
			lstHQExpFees.addItem(value);
			lstHQTotPurchaseAmt.addItem(value);
			lstHQTotSaleAmt.addItem(value);
			lstHQTotQtyPurchased.addItem(value);
			lstHQTotQtySold.addItem(value);

			lstHQMaxPurchasePrice.addItem(value);
			lstHQAvgPurchasePrice.addItem(value);
			lstHQMinPurchasePrice.addItem(value);
			lstHQLastPurchaseDate.addItem(value);
			lstHQMaxSalePrice.addItem(value);
			lstHQAvgSalePrice.addItem(value);
			lstHQMinSalePrice.addItem(value);
			lstHQLastSaleDate.addItem(value);			
		}
	}

 	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		// Only mode 1 events change the label. The currency always comes from the first bean, so
		// categoryBeanList must be non-empty here.
		if (rEvent.getMode() != 1)
			return;
		String sCurrency = ((SACategoryBean)categoryBeanList.get(0)).getCurrency();
		lblCurrencyValue.setText(sCurrency);
	}
	
	private void loadCategories() {

		// In single-category mode the combo stays empty, and the first bean is used instead.
		if (!isMultiCategoryMode)
			return;
		SACategoryBean categoryBean;
		
		// ALL sits at index 0, so the bean at list position i shows at index i+1 and categoryIndex
		// 0 means ALL.
		lstCategories.addItem("ALL");
		for (int i = 0; i < categoryBeanList.size(); i++) {
			categoryBean = (SACategoryBean)categoryBeanList.get(i);
			lstCategories.addItem(categoryBean.getCategoryName());
		}
		lstCategories.setSelectedIndex(categoryIndex);
	}


	private void setPortfolioTitle() {

		if (isMultiCategoryMode) {
			lblTitle.setText((String)lstCategories.getSelectedItem());
		} else {
			SACategoryBean categoryBean = (SACategoryBean)categoryBeanList.get(0);
			lblTitle.setText(categoryBean.getCategoryName());			
		}

		// Latest quotes are only available when all shown categories share one quote class
		HashSet hsLatestQuoteClass = new HashSet();
		boolean bEnableLatestQuote = false;
	
		for (int i = 0; i < categoryBeanList.size(); i++) {
			SACategoryBean categoryBean = (SACategoryBean)categoryBeanList.get(i);
			// In single mode, or with ALL selected, every bean counts. Otherwise only the beans
			// whose name matches the selection count.
			if (!isMultiCategoryMode || "ALL".equals(lstCategories.getSelectedItem()) || categoryBean.getCategoryName().equals(lstCategories.getSelectedItem()))
				hsLatestQuoteClass.add(categoryBean.getLatestQuoteClass());
		}
		// An empty set also disables the button, as does a null quote class in any shown category.
		if (hsLatestQuoteClass.size() == 1 && !hsLatestQuoteClass.contains(null))
			bEnableLatestQuote = true;
		btnLatestQuotes.setEnabled(bEnableLatestQuote);

	}

	public final void mouseReleased(MouseEvent e) {

		if (e.getSource() == tableHeader)
			modifyHeaderView();

	}
	
	/**
	 * Syncs the stored column order and widths with the table header and
	 * lays out the filter panel again when either has changed.
	 */
	public void modifyHeaderView() {

		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();

		int colCnt = sorter.getColumnCount();
		int index = -1;
		// This is read before the loop below, because that loop rewrites totalColumnWidth.
		boolean bWidthChange = totalColumnWidth != columnModel.getTotalColumnWidth();
		boolean bIndexChange = false;
		for (int i = 0; i < colCnt; i++) {
			index = sorter.getColumnModelIndex(i);
			if (index != colIndex[i]) {
				bIndexChange = true;
			}
			// The new order is stored even when nothing moved, so the next comparison uses the
			// current layout.
			colIndex[i] = index;
		}

		if (bWidthChange || bIndexChange) {
			int iWidth = 0;
			for (int i = 0; i < colCnt; i++) {
				// colWidth[i] holds the width of model column i, wherever that column now sits in
				// the view.
				tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(i));
				iWidth = tableColumn.getWidth();
				if (iWidth != colWidth[i]) {
					// The total is adjusted by the difference only. For a total of 300 with one
					// column going from 100 to 130, the new total is 330. It relies on
					// totalColumnWidth having matched the sum of colWidth beforehand.
					totalColumnWidth = totalColumnWidth - colWidth[i] + iWidth;
					colWidth[i] = iWidth;
				}
			}
			showFilterPannel();
		}
	}

	/**
	 * Places the query and filter components above their table columns.
	 */
	public void showFilterPannel() {
		int iSumTotal = 1;

		int iWidth = 0;
		Component comp = null;
		int index = -1;
		int iColCnt = sorter.getColumnCount();
		for (int i = 0; i < iColCnt; i++) {
			// colIndex maps view position to model index, and colWidth is held per model index, so
			// the boxes follow the columns' on-screen order after a drag.
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHQItems[index];
			if (comp != null) {
				// Each box starts 1 px right of its column and is 1 px narrower, so adjacent boxes
				// keep a 1 px gap. For widths 80 and 120 the bounds are x=1,w=79 and x=81,w=119. A
				// null slot advances nothing, so the next box moves left into that column.
				comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		iSumTotal = 1;

		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		// The panel must be as wide as all columns together, or its scroll pane cannot scroll to
		// the far columns.
		hPanel.setSize(totalColumnWidth, 45);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 45));
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// The header panel's scroll bar takes the table's position, so after a relayout the filter
		// row stays aligned with the visible columns.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());
		repaint();
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		
		if (source == btnClear)
			clearScreen();
		else if (source == btnRefresh) {
			if (!validateFilterCriteria())
				return;
			doActionForRefresh();
		}
		else if (source == btnClearFilter)
			doActionForClearFilter();
		else if (source == btnClose)
			closeWindow();
		else if (source == btnSaveToFile)
			doActionForSaveToFile();
		else if (source == btnLatestQuotes)
			doActionForLatestQuotes();
	}
	
	public void itemStateChanged(ItemEvent e) {

		Object source = e.getSource();

		if (source == cbShowActiveOnly) {
			// Comparing against the stored flag makes the event raised by the revert below a
			// no-op, so a rejected toggle does not refresh twice.
			if (cbShowActiveOnly.isSelected() != bActiveChecked) {
				if (!validateFilterCriteria()) {
					cbShowActiveOnly.setSelected(bActiveChecked);
					bActiveChecked = cbShowActiveOnly.isSelected();
					return;
				}
				// The flag is updated only after the refresh, so a failed validation leaves the
				// old state in place.
				doActionForRefresh();
				bActiveChecked = cbShowActiveOnly.isSelected();
			}
		} else if (source == cbHideRestricted) {
			if (cbHideRestricted.isSelected() != bHideRestrictedChecked) {
				if (!validateFilterCriteria()) {
					cbHideRestricted.setSelected(bHideRestrictedChecked);
					bHideRestrictedChecked = cbHideRestricted.isSelected();
					return;
				}
				doActionForRefresh();
				bHideRestrictedChecked = cbHideRestricted.isSelected();
			}		
		} else if (source == cbShowQtyRecsOnly) {
			if (cbShowQtyRecsOnly.isSelected() != bValidQtyChecked) {
				if (!validateFilterCriteria()) {
					cbShowQtyRecsOnly.setSelected(bValidQtyChecked);
					bValidQtyChecked = cbShowQtyRecsOnly.isSelected();
					return;
				}
				doActionForRefresh();
				bValidQtyChecked = cbShowQtyRecsOnly.isSelected();
			}		
		} else if (source == cbUseCutOffDate) {
			if (cbUseCutOffDate.isSelected() != bUseCutOffChecked) {
				if (!validateFilterCriteria()) {
					cbUseCutOffDate.setSelected(bUseCutOffChecked);
					bUseCutOffChecked = cbUseCutOffDate.isSelected();
					return;
				}
				doActionForRefresh();
				bUseCutOffChecked = cbUseCutOffDate.isSelected();
			}
		} else if (source == lstCategories) {
			// A combo change fires both DESELECTED and SELECTED. Only the latter is handled, so
			// each change refreshes once.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				return;
	    	if (lstCategories.getSelectedIndex() != categoryIndex) {
	    		if (!validateFilterCriteria()) {
	    			// This revert fires a new SELECTED event whose index equals categoryIndex, so
	    			// it is ignored.
	    			lstCategories.setSelectedIndex(categoryIndex);
					return;
	    		}
	    		// The title and the latest-quotes button read the new selection, so they must be
	    		// updated before the refresh.
	    		setPortfolioTitle();
				doActionForRefresh();
				categoryIndex = lstCategories.getSelectedIndex();
			}
		}
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		
		if (e.getSource() == table) {
    		// A single click loads the row into the screen, and a double click selects it.
    		if (clickCount == 1) {
    			portfolioBean = SAPortfolioBean.getRowBean(sorter, selectedRow);
    			// Only the last row gets the expected trading fee calculated before it is shown.
    			if (selectedRow == sorter.getRowCount() - 1)
    				portfolioBean.calculateExpectedTradingFee();
    			populateScreen(portfolioBean);
    		}
    		else if (clickCount == 2) {
    			doActionForSelect(selectedRow);
    		}
		}
	}

}
