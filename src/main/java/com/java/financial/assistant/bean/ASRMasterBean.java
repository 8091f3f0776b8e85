/*
 * Holds one AS_REPORT_MASTER row: report name, cycle, start and end dates, description, active
 * flag and last update time, plus an account map carried alongside. The attribute mappings pair
 * each column with a getter/setter property. getInsertString turns the same fields, in mapping
 * order, into a literal SQL insert, passing the bOracle flag to the date and time formatting.
 * getRowData builds an eight-slot display row with the cycle description from SystemCodeCache and
 * an "Active"/"In Active" label that setActive(String) reads back.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

/**
 * This is bean class for AS_REPORT_MASTER table.
 */
public class ASRMasterBean extends BaseBean implements IDBMappingBean
{
	private Integer reportId;
	private String reportName;
	private Integer reportCycleId;
	private String reportDesc;
	private Date startDate;
	private Date endDate;
	/**
	 * Starts true; both setActive overloads and setActiveInd write this one flag.
	 */
	private boolean active = true;
	private Timestamp lastUpdateTime;
	/**
	 * Only affects getActiveInd, which returns null while it is true.
	 */
	private boolean selectAll = false;
	private String reportCycle;
	/**
	 * Raw HashMap with no key or value types declared; this class only stores and returns it, and
	 * it is neither mapped to a column nor included in the insert.
	 */
	private HashMap accountList;

	/**
	 * ReportId alone passes true as the last argument; LastUpdateTime is a java.sql.Timestamp
	 * while the two dates are java.util.Date, and getInsertString formats them with different
	 * FAUtil helpers.
	 */
	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("AS_REPORT_MASTER", "ReportId", "java.lang.Integer",
									"REPORT_ID",	true),
		new DBAttributeMapping("AS_REPORT_MASTER", "ReportName", "java.lang.String",
									"REPORT_NAME",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "ReportCycleId", "java.lang.Integer",
									"REPORT_CYCLE_ID",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "StartDate", "java.util.Date",
									"START_DATE",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "EndDate", "java.util.Date",
									"END_DATE",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "ReportDesc", "java.lang.String",
									"REPORT_DESC",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "ActiveInd", "java.lang.String",
									"ACTIVE",	false),
		new DBAttributeMapping("AS_REPORT_MASTER", "LastUpdateTime", "java.sql.Timestamp",
									"LAST_UPDATE_TIME",	false)
	};


	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}

	public boolean isSelectAll()
	{
		return selectAll;
	}
	
	public void setSelectAll(boolean bSelectAll)
	{
		this.selectAll = bSelectAll;
	}
	
	public boolean isActive()
	{
		return active;
	}

	public void setActive(String sActive)
	{
		// Exact match on "In Active" only; null and any other text leave the report active,
		// matching the label in getRowData slot 6.
		if ("In Active".equals(sActive))
			this.active = false;
		else
			this.active = true;
	}

	public void setActive(boolean bActive)
	{
		this.active = bActive;
	}

	public String getActiveInd()
	{
		// With selectAll true the result is null regardless of active; otherwise it is Y or N.
		if (selectAll)
			return null;
		
		return active ? "Y" : "N";
	}
	
	public void setActiveInd(String sActive)
	{
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	public Integer getReportCycleId()
	{
		return reportCycleId;
	}
	
	public void setReportCycleId(Integer pReortCycleId)
	{
		this.reportCycleId = pReortCycleId;
	}

	public String getReportCycle()
	{
		// A null id gives null without a cache call; otherwise, e.g., cycle id 1 is looked up as
		// "1" under CAT_REPORT_CYCLE.
		if (reportCycleId == null)
			return null;
		else
			return SystemCodeCache.getCodeDesc(FAConstants.CAT_REPORT_CYCLE, 
																					String.valueOf(getReportCycleId()));
	}
	
	public Integer getReportId()
	{
		return reportId;
	}
	
	public void setReportId(Integer pReportId)
	{
		this.reportId = pReportId;
	}
	
	public String getReportName()
	{
		return reportName;
	}
	
	public void setReportName(String pReportName)
	{
		this.reportName = pReportName;
	}

	public String getReportDesc()
	{
		return reportDesc;
	}
	
	public void setReportDesc(String pReportDesc)
	{
		this.reportDesc = pReportDesc;
	}

	public Date getStartDate()
	{
		return startDate;
	}
	
	public void setStartDate(Date pStartDate)
	{
		this.startDate = pStartDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}
	
	public void setEndDate(Date pEndDate)
	{
		this.endDate = pEndDate;
	}

	public void setAccountList(HashMap pAccountList)
	{
		this.accountList = pAccountList;
	}

	public HashMap getAccountList()
	{
		return accountList;
	}

	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}

	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nreportId=").append(reportId);
		sbStr.append("\nreportName=").append(reportName);
		sbStr.append("\nreportCycleId=").append(reportCycleId);
		sbStr.append("\nreportCycle=").append(reportCycle);
		sbStr.append("\nreportDesc=").append(reportDesc);
		sbStr.append("\nstartDate=").append(startDate);
		sbStr.append("\nendDate=").append(endDate);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
	

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		// Slot order: 0 id, 1 name, 2 cycle description, 3 cycle id, 4 start date, 5 end date, 6
		// status label, 7 description; lastUpdateTime and accountList are left out.
		Object[] rowData = new Object[8];
		
		rowData[0] = getReportId();
		rowData[1] = getReportName();
		rowData[2] = getReportCycle();
		rowData[3] = getReportCycleId();
		rowData[4] = getStartDate();
		rowData[5] = getEndDate();
		rowData[6] = (isActive())? "Active" : "In Active";
		rowData[7] = getReportDesc();

		return rowData;		
	}

	/**
	 * The column list and the appended values follow the attribute order exactly, so they must
	 * change together. The active flag is wrapped in a Boolean for getBooleanQuery, and only the
	 * two dates and the timestamp receive bOracle.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(400);		
		
		sbQuery.append("insert into AS_REPORT_MASTER ").append(
						"(REPORT_ID, REPORT_NAME, REPORT_CYCLE_ID, START_DATE, END_DATE, ") .append(
						"REPORT_DESC, ACTIVE, LAST_UPDATE_TIME) values (");

		sbQuery.append(FAUtil.getIntegerQuery(reportId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(reportName)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(reportCycleId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(startDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(endDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(reportDesc)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
