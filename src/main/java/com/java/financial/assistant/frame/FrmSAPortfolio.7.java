package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.bean.UserQuoteBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.Table;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel{	
	
	private FrmSAPortfolio outer = this;
	private JComboBoxField lstCategories = new JComboBoxField();
	private JLabel lblCurrencyValue = new JLabel("");	
	private JCheckBox cbUseCutOffDate = new JCheckBox("Use Cut Off Date");
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity != 0 Only");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	private JMultilist table;	
	private TableSorter sorter;	
	private JFileChooser fileChooser = new JFileChooser();
	private ArrayList categoryBeanList = null;
	private boolean isMultiCategoryMode = false;
	private boolean isGetQuoteInProcess = false;
	private LatestQuotesThread latestQuoteThread;
	private HashMap hmTrendMap = new HashMap();
		
	private void doActionForSelect(int selectedRow) {
		try {
			if (selectedRow == table.getRowCount() - 1) {
				MessageBox.showMessage(this, 1014);
				return;
			}
			// The detail screen is opened only when the row is active and both its category and
			// its security master record are still active in the database. Each check stops at the
			// first failure with its own message.
			SAPortfolioBean dataBean = SAPortfolioBean.getRowBean(sorter, selectedRow);
			if (GUIManager.getFrmSADetailsIfOpened(dataBean.getCategoryId()) != null) {
				String sParams[] = { ScreenDetails.getScreenName(ScreenDetails.SA_DTLS)};
				MessageBox.showMessage(this, 1016, sParams);
				// If a details screen for this category is already open, it is brought forward
				// instead of opening a second one.
				GUIManager.getFrmSADetails(dataBean.getCategoryId());
				return;
			}
			if (!dataBean.isActive()) {
				MessageBox.showMessage(this, 1033);
				return;
			}
			SACategoryBean categoryBean = new SACategoryBean();
			categoryBean.setCategoryId(dataBean.getCategoryId());
			categoryBean.setActive(true);
			List vData = FASqlExecutor.select(categoryBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1035);
				return;
			}
			SAMasterBean masterBean = new SAMasterBean();
			masterBean.setCategoryId(dataBean.getCategoryId());
			masterBean.setSecurityId(dataBean.getSecurityId());
			masterBean.setActive(true);
			vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1036);
				return;
			}			
			FrmSADetails fSADetails = GUIManager.getFrmSADetails(dataBean.getCategoryId());
			fSADetails.showSecurityUpdateMode(dataBean.getSecurityId());			
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Runs in the background and fetches a latest quote for every non-total row, then writes the
	 * accepted prices back to the security master records. It calls the owner's enable method with
	 * true on every exit path so the screen is never left disabled.
	 */
	static class LatestQuotesThread extends Thread {
		
		final FrmSAPortfolio owner;
		
		LatestQuotesThread(FrmSAPortfolio owner) {			
			this.owner = owner;
		}
		
		public void run() {	
			owner.enableForLatestQuoteRun(false);
			// The quote provider comes from the first category in the list, so every row in the
			// portfolio is priced by that one provider, even in multi-category mode.
			String sLatestQuoteClass = ((SACategoryBean) (owner.categoryBeanList.get(0))).getLatestQuoteClass();
			BaseLatestQuote classInstance = owner.getLatestQuoteClassInstance(sLatestQuoteClass);
			if (classInstance == null) {
				String sParams[] = { sLatestQuoteClass };
				MessageBox.showMessage(owner.outer, 4061, sParams);
				owner.enableForLatestQuoteRun(true);
				return;
			}
			int iRowCnt = owner.sorter.getRowCount();
			if (iRowCnt == 0) {
				MessageBox.showMessage(owner.outer, 1024);
				owner.enableForLatestQuoteRun(true);
				return;
			}
			SAPortfolioBean dataBean = null;
			HashMap hmCurrentQuotes = new HashMap();
			// The loop stops one row short because the last row is the totals row and has no
			// security of its own.
			for (int i = 0; i < iRowCnt - 1; i++) {
				// The loop reads this flag each time round, so stopThread takes effect before the
				// next row is priced, not in the middle of a quote call.
				if (!owner.isGetQuoteInProcess) {
					FAUtil.debug("Returning from Portfolio.LatestQuotesThread without completing task.");
					owner.enableForLatestQuoteRun(true);					
					return;
				}
				dataBean = SAPortfolioBean.getRowBean(owner.sorter, i);
				UserQuoteBean userQuoteBean = owner.getUserQuoteBean(dataBean);
				classInstance.getCurrentQuote(userQuoteBean);
				// A quote is skipped when it carries no price or when the provider sent back a
				// different stock id. This keeps a mismatched reply from overwriting another
				// security's price.
				if (userQuoteBean == null || 
						userQuoteBean.getCurrentPrice() == null ||
						userQuoteBean.getStockId() != dataBean.getSecurityId()) {
					FAUtil.debug(new StringBuffer("Invalid bean or bean data returned : ").append(userQuoteBean).toString());
					continue;
				}
				FAUtil.debug(new StringBuffer("LatestQuote : ").append(dataBean.getSecurityName()).append(" : ").append(userQuoteBean).toString());
				SAMasterBean bean = new SAMasterBean();
				bean.setCategoryId(dataBean.getCategoryId());
				bean.setSecurityId(dataBean.getSecurityId());
				bean.setCurrentPrice(userQuoteBean.getCurrentPrice());
				bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
				// The price the row showed before this run is stored by security id, so the
				// reloaded table can compare old and new prices for the trend.
				owner.hmTrendMap.put(dataBean.getSecurityId(), dataBean.getCurrentPrice());
				// The map is keyed by security id, so if a security appears in more than one row,
				// only the last row's update is kept.
				hmCurrentQuotes.put(bean.getSecurityId(), bean);
			}
			if (hmCurrentQuotes.size() == 0) {
				owner.enableForLatestQuoteRun(true);
				MessageBox.showMessage(owner.outer, 1025);
				return;
			}
			int iSize = hmCurrentQuotes.size();
			// Update the current price into database
			if (iSize > 0) {
				String sParams[] = { iSize + "", sLatestQuoteClass};
				// Nothing is written to the database until the user confirms the count of quotes
				// found.
				boolean bRetValue = MessageBox.showConfirmMessage(owner.outer, 1022, sParams);
				if (!bRetValue) {
					owner.enableForLatestQuoteRun(true);
					return;
				}
				List alData = new ArrayList(hmCurrentQuotes.values());
				for (int i = 0; i < alData.size(); i++) {
					SAMasterBean bean = (SAMasterBean) alData.get(i);
					try {
						int iRows = FASqlExecutor.update(bean);
						// Each update must touch exactly one row. The first update that does not
						// stops the run, and the updates already made before it are not rolled
						// back.
						if (iRows != 1) {
							MessageBox.showMessage(owner.outer, 5000);
							FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows updated in database.").toString());
							owner.enableForLatestQuoteRun(true);
							return;
						}
					} catch (Exception ex) {
						// An exception ends the update loop without a message, and the screen is
						// still reloaded below.
						break;						
					}
				}
			}
			owner.clearScreen();
			owner.loadMultilistData(true);
			owner.enableForLatestQuoteRun(true);
		}
		
		/**
		 * This only clears the flag that the run loop polls. It does not interrupt a quote request
		 * already in progress.
		 */
		public void stopThread() {
			FAUtil.debug("Going to stop the Portfolio.LatestQuotesThread for Portfolio.");
			owner.isGetQuoteInProcess = false;
		}		
	}
	
	private UserQuoteBean getUserQuoteBean(SAPortfolioBean portfolioBean) {
		UserQuoteBean userQuoteBean = new UserQuoteBean();
		userQuoteBean.setStockId(portfolioBean.getSecurityId());
		userQuoteBean.setStockName(portfolioBean.getSecurityName());				
		userQuoteBean.setCurrentQty(portfolioBean.getCurrentQty());
		userQuoteBean.setReferenceNo(portfolioBean.getISINNo());
		userQuoteBean.setDescription(portfolioBean.getDescription());
		userQuoteBean.setStockSymbol(portfolioBean.getSecuritySymbol());
		userQuoteBean.setCategoryName(portfolioBean.getCategoryName());
		userQuoteBean.setCurrency(lblCurrencyValue.getText());
		userQuoteBean.setQueryType("Latest Quote");
		return userQuoteBean;
	}
	
	/**
	 * This checks up front that the provider class can be created before asking the user. The
	 * instance is then dropped, and the thread creates its own.
	 */
	private void doActionForLatestQuotes() {
		if (!validateFilterCriteria()) {
			return;
		}
		String sLatestQuoteClass = ((SACategoryBean) (categoryBeanList.get(0))).getLatestQuoteClass();
		BaseLatestQuote classInstance = getLatestQuoteClassInstance(sLatestQuoteClass);
		if (classInstance == null) {
			String sParams[] = { sLatestQuoteClass };
			MessageBox.showMessage(this, 4052, sParams);
			return;
		}
		classInstance = null;
		String sParams[] = { sLatestQuoteClass };
		boolean bReturn = MessageBox.showConfirmMessage(this, 3055, sParams);
		if (!bReturn) {
			return;
		}
		latestQuoteThread = new LatestQuotesThread(this);
		latestQuoteThread.start();
	}
	
	private void doActionForRefresh() {
		// A refresh is refused while a quote run is active, because the thread reloads the table
		// itself when it finishes.
		if (isGetQuoteInProcess) {
			MessageBox.showMessage(this, 1026);
			return;
		}
		clearScreen();
		loadMultilistData(false);
	}
	
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}
			String sCategoryName = "";
			String sCategoryDesc = "";
			String sCategoryNameList = "";
			if (isMultiCategoryMode) {
				int iIndex = lstCategories.getSelectedIndex();
				// An index of 0 or below means the first entry, which stands for all categories,
				// or no selection. Real categories start at index 1, so the bean list is read at
				// iIndex-1.
				if (iIndex <= 0) {
					sCategoryName = "ALL";
					sCategoryDesc = "";
					for (int i = 0; i < categoryBeanList.size(); i++) {
						SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
						sCategoryNameList = new StringBuffer(sCategoryNameList).append(categoryBean.getCategoryName()).append(", ").toString();
					}
					// This removes the trailing ", " left by the loop. The list must not be empty
					// here, or substring would get a negative end index.
					sCategoryNameList = sCategoryNameList.substring(0, sCategoryNameList.length() - 2);
				} else {
					SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(iIndex-1);
					sCategoryName = categoryBean.getCategoryName();
					sCategoryDesc = categoryBean.getCategoryDesc();
					sCategoryNameList = sCategoryName;
				}
			} else {
				SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(0);
				sCategoryName = categoryBean.getCategoryName();
				sCategoryDesc = categoryBean.getCategoryDesc();
				sCategoryNameList = sCategoryName;
			}
			fileChooser.setSelectedFile(
					new File(new StringBuffer("SA_Portfolio_").append(
					FAUtil.parseForFileName(sCategoryName)).append(".txt").toString()));
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
				// There are 31 report columns by default. In the all-categories view one more
				// column is added for the category name, giving 32. The header and alignment
				// arrays below must match these counts.
				int MIN_COL_CNT = 31;
				int iSize = MIN_COL_CNT;
				if (isMultiCategoryMode && lstCategories.getSelectedIndex() == 0) {
					iSize++;
				}
				int rows = sorter.getRowCount();
				Object data[][] = new Object[rows][iSize];
				int i = 0;
				SAPortfolioBean dataBean = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for (i = 0; i < rows; i++) {
					// Rows are written in the on-screen sorted order by turning each view index
					// into its model index.
					iModelIndex = sorter.getRowModelIndex(i);
					dataBean = SAPortfolioBean.getRowBean(sorter, iModelIndex);
					// The totals row is the last model row and gets no serial number, so its S No
					// cell is left empty wherever the sort places it.
					if (iModelIndex != rows - 1) {
						data[i][0] = new Integer(++iRowNo);	
					}
					int iAdd = 0;
					if (isMultiCategoryMode && lstCategories.getSelectedIndex() == 0) {
						iAdd = 1;
						data[i][0 + iAdd] = dataBean.getCategoryName();
					}
					// The counter starts at 1 because column 0 is the serial number. iAdd moves
					// every later column right by one when the category column is present. For
					// example, Stock Name lands in column 1, or in column 2 in the all-categories
					// view.
					int iCounter = 1;
					data[i][iCounter++ + iAdd] = dataBean.getSecurityName();
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getSmartPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getExpPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotExpectedEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getCurrentPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getCurrentQty());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getCurrentValue());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getPercentHolding());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotDividendAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotFeesAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getExpectedTradingFee());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotPurchaseAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotSellAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getTotQtyPurchased());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getTotQtySold());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMaxPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getAvgPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMinPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getLastPurchaseDate(), 13);
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMaxSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getAvgSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMinSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getLastSellDate(), 13);
					data[i][iCounter++ + iAdd] = dataBean.getActive();
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getSmartTotalAmount());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getSmartStartDate(), 13);
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getSmartEndDate(), 13);
					data[i][iCounter++ + iAdd] = dataBean.getSmartDuration();
				}
				String[][] header = null;
				char alignment[] = null;
				int colWidths[] = null;
				// Both header rows and the alignment array must have exactly iSize entries and
				// follow the order of the data columns filled above. Adding a column means
				// changing all four places.
				if (iSize == MIN_COL_CNT) {
					header = new String[][]{
							{ "S No", "Stock Name",  "Smart %", 
								"Exp. %", "%", "Tot. Exp.", "Earnings", "Current", "Current", "Current", 
									"%", "Tot Dividend", "Expected", "Total", "Tot Purchase", "Tot. Sell", "Tot. Qty.", "Tot. Qty.",  
										"Max Purchase", "Avg Purchase", "Min Purchase", "Last Purcase", "Max. Sell", "Avg. Sell", "Min. Sell", "Last Sell",
										"Status", "Smart Tot.", "Smart Start", "Smart End", "Smart"},
							{ "", "", "Earnings", "Earnings", "Earnings", "Earnings", "", "Price", "Quantity", "Value", 
								"Holding", "Amount", "Fee", "Fees", "Amount", "Amount",
									"Purchased", "Sold", "Price", "Price", "Price", "Date", "Price", "Price", "Price", "Date", 
										"", "Amount", "Date", "Date", "Duration"} };
					alignment = new char[] { 'C', 'L', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R',
							'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'C', 'R', 'R', 'R',
							'C', 'L', 'R', 'C', 'C', 'L'};
				} else {
					header = new String[][]{
							{ "S No", "Category Name", "Stock Name",  "Smart %", 
								"Exp. %", "%", "Tot. Exp.", "Earnings", "Current", "Current", "Current", 
									"%", "Tot Dividend", "Expected", "Total", "Tot Purchase", "Tot. Sell", "Tot. Qty.", "Tot. Qty.",  
										"Max Purchase", "Avg Purchase", "Min Purchase", "Last Purcase", "Max. Sell", "Avg. Sell", "Min. Sell", "Last Sell",
										"Status", "Smart Tot.", "Smart Start", "Smart End", "Smart"},
							{ "", "", "", "Earnings", "Earnings", "Earnings", "Earnings", "", "Price", "Quantity", "Value", 
								"Holding", "Amount", "Fee", "Fees", "Amount", "Amount",
									"Purchased", "Sold", "Price", "Price", "Price", "Date", "Price", "Price", "Price", "Date",  
										"", "Amount", "Date", "Date", "Duration"} };
					alignment = new char[] { 'C', 'L', 'L', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R',
							'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'C', 'R', 'R',
							'R', 'C', 'L', 'R', 'C', 'C', 'L'};
				}
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();
				out.println(new StringBuffer("Portfolio Name        : ").append(sCategoryNameList).toString());
				out.println(new StringBuffer("Description           : ").append(sCategoryDesc).toString());
				out.println(new StringBuffer("Currency              : ").append(lblCurrencyValue.getText()).toString());
				out.println(new StringBuffer("Report Execution Date : ").append(FAUtil.formatDate(new Date(), 15)).toString());				
				out.println(tableStr);
				if (cbShowActiveOnly.isSelected()) {
					out.println("Records with Active status are shown only.");
				}
				if (cbShowQtyRecsOnly.isSelected()) {
					out.println("Records with Current Quantity > 0 are shown only.");
				}
				if (cbUseCutOffDate.isSelected()) {
					out.println("Cut Off Date for each stock has been used if defined.");
				}
				String sParams[] = { outFile.getPath()};
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			// The writer is closed here on every path, including when the dialog is cancelled and
			// the writer was never opened.
			try {
				if (out != null)
					out.close();
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}
	}
}
