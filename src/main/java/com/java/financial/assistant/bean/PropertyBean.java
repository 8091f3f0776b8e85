/*
 * Holds the application settings: debug and trace switches, prompt choices, look-and-feel, minimum
 * password length, database connection values, default directory, inactive-record colours and a
 * few display switches. The field initialisers supply defaults until loadPropertyBean copies every
 * setting from FAConfig over them. After that call, reads reflect the configuration rather than
 * the defaults. The remaining methods are plain accessors over one field each, except getRowData,
 * getAttributes and toString.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;

import java.awt.Color;

public class PropertyBean extends BaseBean implements IFACommon
{
	/**
	 * The defaults below hold only until loadPropertyBean runs; a fresh instance has minPswdLength
	 * 5 and dbType "MSAccess".
	 */
	private boolean debug=false;
	private boolean showTrace=true;
	private boolean promptAtStart=true;
	private boolean promptAtDelete=false;
	
	private boolean nativeLookFeel=true;
	private Integer minPswdLength=new Integer(5);
	private String dbType="MSAccess";
	private String dbUserId="";
	private String dbPassword="";
	private String dbUrl="";
	private String dbDriver="";
	
	private String defaultDir="";
	
	/**
	 * The initial colours come from DEF_INACTIVE_FG and DEF_INACTIVE_BG, which this class reaches
	 * unqualified through its supertypes.
	 */
	private Color inActiveFg=DEF_INACTIVE_FG;
	private Color inActiveBg=DEF_INACTIVE_BG;
	private boolean activeRecOnly=false;
	
	private boolean showReminderMsg=true;
	
	private boolean saveLayoutOnExit=true;

	/**
	 * Nothing in this class assigns it, so getAttributes returns null unless other code sets it.
	 */
	public static DBAttributeMapping[] attributes=null;

	public PropertyBean()
	{
		super();
	}
	/**
	 * Copies each setting from FAConfig through its setter, one per field, so any value set
	 * earlier by a setter is replaced. The minimum password length is wrapped in an Integer before
	 * storing. If an FAException is thrown part way through, the fields already set keep their new
	 * values and the later ones keep their prior values.
	 */
	public void loadPropertyBean()throws FAException
	{
		setDebug(FAConfig.isDebug());
		setShowTrace(FAConfig.isShowTrace());
		setPromptAtStart(FAConfig.isPromptAtStart());		
		setPromptAtDelete(FAConfig.isPromptAtDelete());
		setDBType(FAConfig.getDBType());
		setDBUserId(FAConfig.getDBUserId());
		String sTemp=FAConfig.getDBPassword();
		setDBPassword(sTemp);
		setDBUrl(FAConfig.getDBUrl());
		setDBDriver(FAConfig.getDBDriver());
		setMinPswdLength(new Integer(FAConfig.getMinPswdLength()));
		setNativeLookFeel(FAConfig.isNativeLookAndFeel());
		setDefaultDir(FAConfig.getDefaultDir());
		setInActiveFg(FAConfig.getInActiveFg());
		setInActiveBg(FAConfig.getInActiveBg());
		setActiveRecOnly(FAConfig.isActiveRecOnly());
		setShowReminderMsg(FAConfig.isShowReminderMsg());
		setSaveLayoutOnExit(FAConfig.isSaveLayoutOnExit());
	}
	/**
	 * No table row is built for the settings, so this returns null and callers must allow for a
	 * null array.
	 */
	public Object[] getRowData()
	{
		return null;
	}
	public DBAttributeMapping[] getAttributes()
    {
      return attributes;
    }
	public boolean isDebug()
	{
		return debug;
	}
	public void setDebug(boolean pValue)
	{
		debug=pValue;
	}
	
	public boolean isShowTrace()
	{
		return showTrace;
	}
	public void setShowTrace(boolean pValue)
	{
		showTrace=pValue;
	}
	public boolean isPromptAtStart()
	{
		return promptAtStart;
	}
	public void setPromptAtStart(boolean pValue)
	{
		promptAtStart=pValue;
	}
	public boolean isPromptAtDelete()
	{
		return promptAtDelete;
	}
	public void setPromptAtDelete(boolean pValue)
	{
		promptAtDelete=pValue;
	}
	public boolean isNativeLookFeel()
	{
		return nativeLookFeel;
	}
	public void setNativeLookFeel(boolean pValue)
	{
		nativeLookFeel=pValue;
	}
	/**
	 * The value is boxed, so a direct setMinPswdLength(null) leaves it null. loadPropertyBean
	 * always stores a non-null Integer.
	 */
	public Integer getMinPswdLength()
	{
		return minPswdLength;
	}
	public void setMinPswdLength(Integer pValue)
	{
		minPswdLength=pValue;
	}
	public String getDefaultDir()
	{
		return defaultDir;
	}
	public void setDefaultDir(String pValue)
	{
		defaultDir=pValue;
	}
	public String getDBType()
	{
		return dbType;
	}
	public void setDBType(String pValue)
	{
		dbType=pValue;
	}
	public String getDBUserId()
	{
		return dbUserId;
	}
	public void setDBUserId(String pValue)
	{
		dbUserId=pValue;
	}
	public String getDBPassword()
	{
		return dbPassword;
	}
	public void setDBPassword(String pValue)
	{
		dbPassword=pValue;
	}
	public String getDBUrl()
	{
		return dbUrl;
	}
	public void setDBUrl(String pValue)
	{
		dbUrl=pValue;
	}
	public String getDBDriver()
	{
		return dbDriver;
	}
	public void setDBDriver(String pValue)
	{
		dbDriver=pValue;
	}
	public Color getInActiveFg()
	{
		return inActiveFg;
	}
	public void setInActiveFg(Color pValue)
	{
		inActiveFg=pValue;
	}
	public Color getInActiveBg()
	{
		return inActiveBg;
	}
	public void setInActiveBg(Color pValue)
	{
		inActiveBg=pValue;
	}
	
	public boolean isActiveRecOnly()
	{
		return activeRecOnly;
	}
	public void setActiveRecOnly(boolean pValue)
	{
		activeRecOnly=pValue;
	}
	
	public boolean isShowReminderMsg()
	{
		return showReminderMsg;
	}
	public void setShowReminderMsg(boolean pValue)
	{
		showReminderMsg=pValue;
	}
	public boolean isSaveLayoutOnExit()
    {
        return saveLayoutOnExit;
    }
    public void setSaveLayoutOnExit(boolean saveLayoutOnExit)
    {
        this.saveLayoutOnExit = saveLayoutOnExit;
    }
	/**
	 * Writes a "PropertyBean :" header, then one name=value line for each field from debug through
	 * activeRecOnly. showReminderMsg and saveLayoutOnExit are not printed. Colours print through
	 * Color.toString and the Integer as its number, so a default instance shows minPswdLength=5.
	 */
	public String toString()
	{
		StringBuffer sbStr=new StringBuffer(100);
		sbStr.append("PropertyBean :");
		sbStr.append("\ndebug=").append(debug);
		sbStr.append("\nshowTrace=").append(showTrace);
		sbStr.append("\npromptAtStart=").append(promptAtStart);
		sbStr.append("\npromptAtDelete=").append(promptAtDelete);
		sbStr.append("\nnativeLookFeel=").append(nativeLookFeel);
		sbStr.append("\nminPswdLength=").append(minPswdLength);
		sbStr.append("\ndbType=").append(dbType);
		sbStr.append("\ndbUserId=").append(dbUserId);
		sbStr.append("\ndbPassword=").append(dbPassword);
		sbStr.append("\ndbUrl=").append(dbUrl);
		sbStr.append("\ndbDriver=").append(dbDriver);
		sbStr.append("\ndefaultDir=").append(defaultDir);
		sbStr.append("\ninActiveFg=").append(inActiveFg);
		sbStr.append("\ninActiveBg=").append(inActiveBg);
		sbStr.append("\nactiveRecOnly=").append(activeRecOnly);
		sbStr.append("\n");
		return sbStr.toString();
	}
 }
