package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.bean.SmartEarningBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import javax.swing.JCheckBox;

/**
 * Portfolio frame. Loads the multilist data, builds the SQL queries for
 * holdings, transactions and smart earnings, applies the record filters,
 * and provides the numeric filter helpers.
 */
public class FrmSAPortfolio extends BaseJFrame implements IFACommon,ITableHeaderPanel
{
	private JCheckBox cbHideRestricted = new JCheckBox("Hide Restricted Records");
	private JCheckBox cbUseCutOffDate = new JCheckBox("Use Cut Off Date");	
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity != 0 Only");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	private TableSorter sorter; 
	private String currency = "";	
	
	private void loadMultilistData(boolean bShowChangeMsg)
	{
		try
		{
			Double oldCurrValue = null;
			if(bShowChangeMsg && sorter.getRowCount()>0)
				oldCurrValue = getTotalCurrentValue();
			
			// first delete all current rows
			sorter.removeAllRows();
			
			String sShowActiveInd = "'Y'";
			if( !cbShowActiveOnly.isSelected())
			{
				sShowActiveInd = "'Y', 'N'";
			}
			
			// now load the multilist data again
			StringBuffer sbQuery = new StringBuffer();
			sbQuery.append("SELECT ");
			sbQuery.append("T1.CATEGORY_ID, ");
			sbQuery.append("T1.ISIN_NO, ");
			sbQuery.append("T5.CATEGORY_NAME, ");
			sbQuery.append("T1.SECURITY_ID, ");
			sbQuery.append("T1.SECURITY_NAME, ");
			sbQuery.append("T1.CURR_PRICE, ");
			sbQuery.append("T1.SYMBOL, ");
			sbQuery.append("T1.DESCRIPTION, ");
			// CURR_QTY is bought minus sold, so it goes negative when more was sold than bought
			// inside the cut-off window; a security with no purchase or sale rows in the window
			// gets NULL from the LEFT JOIN.
			sbQuery.append("(QTY_PURCHASED - QTY_SOLD) AS CURR_QTY, "); // CURR_QTY
			// A negative quantity is valued at zero rather than as a negative holding. With 10
			// bought and 15 sold, CURR_QTY is -5 but CURR_VALUE is 0.
			sbQuery.append("(IIF((CURR_QTY < 0),0,CURR_QTY) * CURR_PRICE) AS CURR_VALUE, "); // CURR_VALUE
			
			// Earnings are sale cash minus purchase cash plus dividends. TOT_PURC_AMT is negated
			// in T3, so the subtraction takes out purchase cost as a positive amount: selling for
			// 1200 after buying for 1000 with 50 in dividends gives 250.
			sbQuery.append("(T2.TOT_SALE_AMT - T3.TOT_PURC_AMT + T4.TOT_DIVD_AMT) AS EARNINGS, "); // ACT TOT EARNINGS
			// Expected earnings treat the current value as if it were sold now. Holding 500 on top
			// of 250 already earned gives 750.
			sbQuery.append("(CURR_VALUE + EARNINGS) AS TOT_EXPT_EARNINGS, "); // TOTAL EXPECTED EARNINGS
			sbQuery.append("T4.TOT_DIVD_AMT, ");
			sbQuery.append("(T2.SALE_FEES + T3.PURC_FEES) AS TOT_FEES_AMT, ");
			sbQuery.append("T3.TOT_PURC_AMT, ");
			sbQuery.append("T2.TOT_SALE_AMT, ");
			
			
			sbQuery.append("T3.QTY_PURCHASED, ");
			sbQuery.append("T2.QTY_SOLD, ");
			
			sbQuery.append("T3.MAX_PURC_PRICE, ");
			sbQuery.append("T2.MAX_SALE_PRICE, ");
			sbQuery.append("T3.AVG_PURC_PRICE, ");
			sbQuery.append("T2.AVG_SALE_PRICE, ");
			sbQuery.append("T3.MIN_PURC_PRICE, ");
			sbQuery.append("T2.MIN_SALE_PRICE, ");
			
			sbQuery.append("T3.LAST_PURC_DATE, ");
			sbQuery.append("T2.LAST_SALE_DATE, ");
			sbQuery.append("T1.ACTIVE, ");
			
			sbQuery.append("T5.TMP_TRADING_FEE AS TRADING_FEE, ");
			sbQuery.append("T5.TMP_FEE_TYPE AS FEE_TYPE ");
						
			sbQuery.append("FROM ");
			// The bracketed "[...]. AS" derived-table syntax and IIF/ISNULL are Access/Jet SQL.
			// The outer joins are nested in parentheses because that dialect requires it when
			// there is more than one join.
			sbQuery.append("((([SELECT CATEGORY_ID, ISIN_NO, SECURITY_ID, SECURITY_NAME, IIF(ISNULL(FACE_VALUE),0,FACE_VALUE) AS CURR_PRICE, ACTIVE, SYMBOL, DESCRIPTION ");
			sbQuery.append("FROM SA_MASTER ");
			sbQuery.append("WHERE ACTIVE IN (").append(sShowActiveInd).append(") ");
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND SHOW_IN_PORTFOLIO <> 'N' ");
			}
			// getCategoryList() is spliced in without quoting and must yield a non-empty comma
			// list, because an empty IN () list is a syntax error. It is applied again in every
			// subquery so the aggregates cover the same securities as T1.
			sbQuery.append("AND CATEGORY_ID IN (").append(getCategoryList()).append(")");
			sbQuery.append("]. AS T1 ");
			
			sbQuery.append("LEFT JOIN ");
			sbQuery.append("[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_FEES)),0,SUM(B.TR_FEES)) AS SALE_FEES, IIF(ISNULL(SUM(B.TR_QTY)),0,SUM(B.TR_QTY)) AS QTY_SOLD, IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) AS TOT_SALE_AMT, ");
			sbQuery.append("MAX(B.TR_PRICE) AS MAX_SALE_PRICE, MIN(B.TR_PRICE) AS MIN_SALE_PRICE, ");
			// Average price is weighted by quantity, and a zero total quantity gives 0 instead of
			// dividing by zero. Sales of 10 at 5 and 30 at 7 average (50+210)/40 = 6.5.
			sbQuery.append("IIF((SUM(B.TR_QTY) = 0.0),0,SUM(B.TR_PRICE * B.TR_QTY) /  SUM(B.TR_QTY)) AS AVG_SALE_PRICE, ");
			sbQuery.append("MAX(TR_DATE) AS LAST_SALE_DATE ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			// Transaction type 102 feeds the sale aggregates, 101 the purchase aggregates and 103
			// the dividends. Each subquery repeats the master filters so rows of hidden or
			// inactive securities never enter a sum.
			sbQuery.append("AND B.SA_TR_TYPE_ID = 102 ");
			if(cbUseCutOffDate.isSelected())
			{
				// With the cut-off enabled, only transactions strictly after the security's
				// cut-off date count. Securities without a cut-off keep their whole history.
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append("GROUP BY B.SECURITY_ID]. AS T2 ");
			sbQuery.append("ON T1.SECURITY_ID = T2.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			// Purchase amounts are negated here, so purchase amounts are stored with the opposite
			// sign to sales.
			sbQuery.append("[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_FEES)),0,SUM(B.TR_FEES)) AS PURC_FEES, IIF(ISNULL(SUM(B.TR_QTY)),0,SUM(B.TR_QTY)) AS QTY_PURCHASED, (IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) * -1) AS TOT_PURC_AMT, ");
			sbQuery.append("MAX(B.TR_PRICE) AS MAX_PURC_PRICE, MIN(B.TR_PRICE) AS MIN_PURC_PRICE, ");
			sbQuery.append("IIF((SUM(B.TR_QTY) = 0.0),0,SUM(B.TR_PRICE * B.TR_QTY) /  SUM(B.TR_QTY)) AS AVG_PURC_PRICE, ");
			sbQuery.append("MAX(TR_DATE) AS LAST_PURC_DATE ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbQuery.append("AND B.SA_TR_TYPE_ID = 101 ");
			if(cbUseCutOffDate.isSelected())
			{
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append("GROUP BY B.SECURITY_ID]. AS T3 ");
			sbQuery.append("ON T1.SECURITY_ID = T3.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			sbQuery.append("[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) AS TOT_DIVD_AMT ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbQuery.append("AND B.SA_TR_TYPE_ID = 103 ");
			if(cbUseCutOffDate.isSelected())
			{
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append("GROUP BY B.SECURITY_ID]. AS T4 ");
			sbQuery.append("ON T1.SECURITY_ID = T4.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			sbQuery.append("[SELECT CATEGORY_ID, CATEGORY_NAME , IIF(ISNULL(TRADING_FEE),0,TRADING_FEE) AS TMP_TRADING_FEE, IIF(ISNULL(FEE_TYPE),0,FEE_TYPE) AS TMP_FEE_TYPE ");
			sbQuery.append("FROM SA_CATEGORY ");
			sbQuery.append("WHERE CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append("]. AS T5 ");
			sbQuery.append("ON T1.CATEGORY_ID = T5.CATEGORY_ID ");
			
			// Rows come back ordered by security id, and that is the order in which rows are added
			// to the table.
			sbQuery.append("ORDER BY T1.SECURITY_ID ");
			
			// load the holding data
			List mainData = FASqlExecutor.select(sbQuery.toString(), new SAPortfolioBean());
			SAPortfolioBean dataBean = null;
			
			double dTotExpEarnings = 0;
			double dTotCurrentValue = 0;
			
			// APPLY FILTERING CRITERIA
			int len = mainData.size();
			// Only rows that pass every filter are kept. Percent holding is computed after this
			// loop because it needs the totals of the kept rows only.
			List newMainData = new ArrayList(len);
			HashSet hsExcludedIds = new HashSet();
			
			boolean bShowQtyRecsOnly = cbShowQtyRecsOnly.isSelected();
			for(int i=0; i<len; i++)
			{
				// calculate the expected earnings and include based on the criteria
				dataBean = (SAPortfolioBean)mainData.get(i);
				// The derived fields are calculated before filtering because the filter criteria
				// may test them.
				dataBean.calculateExpectedTradingFee();
				dataBean.calculateExpPercentEarnings();
				dataBean.calculatePercentEarnings();
				
				// now check if any filter
				if( !validForFilterCriteria(dataBean))
				{
					// Ids of excluded securities are collected so the smart-earnings query skips
					// their transactions. Otherwise the sum row would include holdings that are
					// not shown.
					hsExcludedIds.add(dataBean.getSecurityId());
					continue;
				}
				
				// check qty filter
				if( bShowQtyRecsOnly && FAUtil.getInt(dataBean.getCurrentQty(), 0)==0)
				{
					hsExcludedIds.add(dataBean.getSecurityId());
					continue;
				}
				
				// add expected earnings and current value for % holding calculation later
				dTotCurrentValue += FAUtil.getDouble(dataBean.getCurrentValue(),0.0);
				dTotExpEarnings += FAUtil.getDouble(dataBean.getTotExpectedEarnings(),0.0);				
				newMainData.add(dataBean);
			}
			
			// get the SA details set for smart earnings calculation (excluded the filtered out holdings)
			StringBuffer sbSmartEarnings = new StringBuffer(200);			
			sbSmartEarnings.append("SELECT A.SECURITY_ID, TR_DATE, TR_AMOUNT, SA_TR_TYPE_ID, TR_QTY ");
			sbSmartEarnings.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbSmartEarnings.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbSmartEarnings.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			if(cbHideRestricted.isSelected())
			{
				sbSmartEarnings.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			if(hsExcludedIds.size()>0)
			{
				// The ids are appended unquoted, so they must be numeric. A non-empty set is
				// checked above because NOT IN () is not valid SQL.
				sbSmartEarnings.append("AND A.SECURITY_ID NOT IN(");
				Iterator itQtyZero = hsExcludedIds.iterator();
				while(itQtyZero.hasNext())
				{
					sbSmartEarnings.append(itQtyZero.next()).append(",");
				}
				sbSmartEarnings.deleteCharAt(sbSmartEarnings.length()-1);
				sbSmartEarnings.append(") ");
			}			
			if(cbUseCutOffDate.isSelected())
			{
				sbSmartEarnings.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			sbSmartEarnings.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			// Sorting by security and then date keeps each per-security list in chronological
			// order, and the smart-earnings calculation relies on that order.
			sbSmartEarnings.append("ORDER BY A.SECURITY_ID, TR_DATE, SA_TR_TYPE_ID ");
			List smartData = FASqlExecutor.select(sbSmartEarnings.toString(), new SADetailsBean());
			SADetailsBean detailsBean = null;
			
			// store seperate lists for each security for smart earnings calculation
			HashMap hmSecurityDtls = new HashMap();
			ArrayList alDetailsBean = null;
			ArrayList alAllDetailsBean = new ArrayList();
			if(smartData!=null && smartData.size()>0)
			{
				int iSmartCnt = smartData.size();
				for(int k=0; k<iSmartCnt; k++)
				{
					detailsBean = (SADetailsBean)smartData.get(k);
					
					alDetailsBean = (ArrayList)hmSecurityDtls.get(detailsBean.getSecurityId());
					
					if(alDetailsBean==null)
					{
						alDetailsBean = new ArrayList();
						hmSecurityDtls.put(detailsBean.getSecurityId(), alDetailsBean);
					}
					alDetailsBean.add(detailsBean);
					
					alAllDetailsBean.add(detailsBean);
				}				
			}			
			
			// add to the table
			len = newMainData.size();
			int iCount = 0;
			SmartEarningBean smartBean = null;
			for(int i=0; i<len; i++)
			{
				dataBean = (SAPortfolioBean)newMainData.get(i);
				
				double dPerHolding = 0;
				// If the total current value is zero, every row gets a 0% holding instead of a
				// division by zero. Values of 300 and 700 give 0.3 and 0.7.
				if(dTotCurrentValue!=0.0)
				{
					dPerHolding = FAUtil.getDouble(dataBean.getCurrentValue(),0.0)/dTotCurrentValue;
				}
				dataBean.setPercentHolding(new Double(dPerHolding));
				
				// now calculate the smart earnings
				alDetailsBean = (ArrayList)hmSecurityDtls.get(dataBean.getSecurityId());				
				if(alDetailsBean!=null && alDetailsBean.size()>0)
				{
					smartBean = calculateSmarEarnings(alDetailsBean);					
					dataBean.setSmartTotalAmount(smartBean.getTotalSmartAmount());
					dataBean.setSmartStartDate(smartBean.getStartDate());
					dataBean.setSmartEndDate(smartBean.getEndDate());
					
					String sDuration = FAUtil.getDurationText(FAUtil.toCalendar(dataBean.getSmartStartDate()), FAUtil.toCalendar(dataBean.getSmartEndDate()));					
					dataBean.setSmartDuration(sDuration); // set duration
				
					// The percentage is computed only for a positive smart amount. A result of -1
					// or lower is left unset.
					if(dataBean.getSmartTotalAmount()!=null && dataBean.getSmartTotalAmount()>0)
					{
						double dSmartPerEarnings = dataBean.getTotExpectedEarnings()/dataBean.getSmartTotalAmount();
						if(dSmartPerEarnings> -1)
							dataBean.setSmartPercentEarnings(new Double(dSmartPerEarnings));
					}						
				}
				
				sorter.addRow(dataBean.getRowData());
				iCount++;
			}
			
			// insert the sum line
			SAPortfolioBean sumRow = new SAPortfolioBean();
			sumRow.setSecurityName(new StringBuffer("Total (").append(iCount).append(")").toString());
			sorter.addRow(sumRow.getRowData());
			
			// update the sum row
			updateSumRowData(alAllDetailsBean);			
			
			// check current value change
			Double newCurrValue = null;
			// The total is read after the reload so the message can report the change against the
			// value captured before the rows were removed.
			if(bShowChangeMsg && sorter.getRowCount()>0)
				newCurrValue = getTotalCurrentValue();
				
			// now show the new total
			if(bShowChangeMsg && oldCurrValue!=null && newCurrValue!=null)
			{
				Double netChange = FAUtil.subtractDouble(newCurrValue, oldCurrValue);
				String[] sParams = new String[]{FAUtil.formatAmount(netChange),currency};
				MessageBox.showMessage(this, 111, sParams);
			}
		}
		catch(FAException faEx)
		{
			String[] sParams = new String[]{"Multilist"};
			// A query failure shows message 5001 and leaves the table with whatever rows were
			// added before the failure.
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();
		}
		
	}
	
	
	/**
	 * Index 0 (or no selection) matches everything, 1 matches only null, 2 only non-null, and 3 to
	 * 8 are =, !=, >, <, >= and <= against the query value. For cases 5 to 8 a blank query value
	 * unboxes null and throws. The data value is rounded with FAUtil.round before comparing.
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			dQueryValue = new Double(sQueryValue);
		
		if(dDataValue!=null)
			dDataValue = FAUtil.round(dDataValue);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(dDataValue==null) return true; break;
			case 2: if(dDataValue!=null) return true; break;
			case 3: if(dDataValue!=null && dDataValue.equals(dQueryValue)) return true; break;
			case 4: if(dDataValue!=null && !dDataValue.equals(dQueryValue)) return true; break;
			case 5: if(dDataValue!=null && dDataValue>dQueryValue) return true; break;
			case 6: if(dDataValue!=null && dDataValue<dQueryValue) return true; break;
			case 7: if(dDataValue!=null && dDataValue>=dQueryValue) return true; break;
			case 8: if(dDataValue!=null && dDataValue<=dQueryValue) return true; break;
		}		
		return false;
	}
	
	
	
	/**
	 * The query value is entered as a percent and divided by 100, and the data is rounded to 4
	 * places. Entering 12.5 compares 0.125 against a stored 0.12499, which rounds to 0.1250.
	 */
	public static boolean validRecordForPercentFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			dQueryValue = new Double((new Double(sQueryValue).doubleValue())/100);
		
		if(dDataValue!=null)
			dDataValue = FAUtil.round(dDataValue, 4);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(dDataValue==null) return true; break;
			case 2: if(dDataValue!=null) return true; break;
			case 3: if(dDataValue!=null && dDataValue.equals(dQueryValue)) return true; break;
			case 4: if(dDataValue!=null && !dDataValue.equals(dQueryValue)) return true; break;
			case 5: if(dDataValue!=null && dDataValue>dQueryValue) return true; break;
			case 6: if(dDataValue!=null && dDataValue<dQueryValue) return true; break;
			case 7: if(dDataValue!=null && dDataValue>=dQueryValue) return true; break;
			case 8: if(dDataValue!=null && dDataValue<=dQueryValue) return true; break;
		}		
		return false;
	}
	
	
	/**
	 * This is the integer version of the same operator indexes. A query value that is not an
	 * integer makes new Integer throw NumberFormatException.
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Integer iDataValue)
	{
		int index = list.getSelectedIndex();
		Integer iQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			iQueryValue = new Integer(sQueryValue);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(iDataValue==null) return true; break;
			case 2: if(iDataValue!=null) return true; break;
			case 3: if(iDataValue!=null && iDataValue.equals(iQueryValue)) return true; break;
			case 4: if(iDataValue!=null && !iDataValue.equals(iQueryValue)) return true; break;
			case 5: if(iDataValue!=null && iDataValue.intValue()>iQueryValue.intValue()) return true; break;
			case 6: if(iDataValue!=null && iDataValue.intValue()<iQueryValue.intValue()) return true; break;
			case 7: if(iDataValue!=null && iDataValue.intValue()>=iQueryValue.intValue()) return true; break;
			case 8: if(iDataValue!=null && iDataValue.intValue()<=iQueryValue.intValue()) return true; break;
		}		
		return false;
	}
}
