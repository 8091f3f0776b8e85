/*
 * Represents a USER_MASTER row and also serves as a lookup helper over a list of such beans.
 * Instances supply the attributes mapping, a three-cell display row and an insert statement. The
 * static methods scan a caller-supplied list to translate between user id, name, bean and active
 * state. The selectAll flag is not persisted, but it changes what getActiveInd reports.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

public class UserBean extends BaseBean implements IDBMappingBean
{

    private Integer   userId;
    private String    userName;
    /**
     * Primitive and initialised to true, so a new bean starts active and never has an unset state.
     */
    private boolean   active           = true;
    private Timestamp lastUpdateTime;
    /**
     * Not listed in attributes or the insert. When it is true, getActiveInd reports null whatever
     * active holds.
     */
    private boolean   selectAll        = false;

    public UserBean() {
        super();
    }

    public static DBAttributeMapping attributes[] = new DBAttributeMapping[] {
        new DBAttributeMapping("USER_MASTER", "UserId", "java.lang.Integer", "USER_ID", true),
        new DBAttributeMapping("USER_MASTER", "UserName", "java.lang.String", "USER_NAME", false),
        new DBAttributeMapping("USER_MASTER", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("USER_MASTER", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
    };

    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public boolean isSelectAll() {
        return this.selectAll;
    }

    public void setSelectAll(boolean bSelectAll) {
        this.selectAll = bSelectAll;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(String sActive) {
        if ("In Active".equals(sActive))
            this.active = false;
        else
            this.active = true;

    }

    public void setActive(boolean bActive) {
        this.active = bActive;
    }

    /**
     * Returns null while selectAll is set. Otherwise it returns "Y" or "N" from the primitive
     * flag.
     */
    public String getActiveInd() {
        if (this.selectAll)
            return null;

        return this.active ? "Y" : "N";
    }

    /**
     * Passes false as FAUtil.getBoolean's second argument, while TrTemplateBean passes true.
     */
    public void setActiveInd(String sActive) {
        this.active = FAUtil.getBoolean(sActive, false);
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer pUserId) {
        this.userId = pUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String pUsrName) {
        this.userName = pUsrName;
    }

    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp pLastUpdTime) {
        this.lastUpdateTime = pLastUpdTime;
    }

    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);
        sbStr.append("\nuserId=").append(this.userId);
        sbStr.append("\nuserName=").append(this.userName);
        sbStr.append("\nactive=").append(this.active);
        sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
        sbStr.append("\n");
        return sbStr.toString();
    }

    public Object[] getRowData() {
        Object[] rowData = new Object[3];
        rowData[0] = getUserId();
        rowData[1] = getUserName();
        rowData[2] = (this.isActive()) ? "Active" : "In Active";
        return rowData;
    }

    /**
     * Every static lookup below does a linear scan and returns on the first match, so duplicate
     * ids or names resolve to the earliest one. Every element must be a UserBean with a non-null
     * key field, because the cast or the equals call would otherwise throw.
     */
    public static String getUserName(Integer iUserId, List vData) {
        int iSize = vData.size();
        for (int i = 0; i < iSize; i++) {
            UserBean bean = (UserBean) vData.get(i);
            if (bean.getUserId().equals(iUserId))
                return bean.getUserName();
        }

        // A missing id yields an empty string, not null, so callers cannot tell it apart from a
        // user whose name is empty.
        return "";
    }

    public static Integer getUserId(String sUserName, List vData) {
        int iSize = vData.size();
        for (int i = 0; i < iSize; i++) {
            UserBean bean = (UserBean) vData.get(i);
            if (bean.getUserName().equals(sUserName))
                return bean.getUserId();
        }

        return null;
    }

    public static boolean isUserActive(Integer iValue, List vData) {
        int iSize = vData.size();
        for (int i = 0; i < iSize; i++) {
            UserBean bean = (UserBean) vData.get(i);
            if (bean.getUserId().equals(iValue))
                return bean.isActive();
        }

        // An unknown id reports false, the same answer an inactive user gives.
        return false;
    }

    public static UserBean getUserBean(String sUserName, List vData) {
        int iSize = vData.size();
        for (int i = 0; i < iSize; i++) {
            UserBean bean = (UserBean) vData.get(i);
            if (bean.getUserName().equals(sUserName))
                return bean;
        }
        return null;
    }

    public static UserBean getUserBean(Integer iUserId, List vData) {
        int iSize = vData.size();
        for (int i = 0; i < iSize; i++) {
            UserBean bean = (UserBean) vData.get(i);
            if (bean.getUserId().equals(iUserId))
                return bean;
        }
        return null;
    }

    /**
     * The primitive flag is boxed because getBooleanQuery takes a Boolean. The columns and values
     * are appended in the same order, and only the timestamp depends on bOracle.
     */
    public String getInsertString(boolean bOracle) {
        StringBuffer sbQuery = new StringBuffer(180);
        sbQuery.append("insert into USER_MASTER (USER_ID, USER_NAME, ACTIVE, LAST_UPDATE_TIME) ");
        sbQuery.append("values (");
        sbQuery.append(FAUtil.getIntegerQuery(this.userId)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.userName)).append(", ");
        sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");
        sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
        sbQuery.append(");");
        return sbQuery.toString();
    }

}
