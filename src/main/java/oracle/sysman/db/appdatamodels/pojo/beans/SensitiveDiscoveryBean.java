/*
 * Groups a list of SensitiveAttrBean column entries under one application, described by its suite
 * type, name, owner and type. Entries are added one at a time with addAttrBean or replaced as a
 * whole with setAttreanList. toString prints the header followed by each entry's own multi-line
 * text.
 */
package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.ArrayList;

public class SensitiveDiscoveryBean 
{
    public static final String SENSITIVE_DISCOVERY = "DDRM_SENSITIVE_DISCOVERY";
    public static final String APP_SUITE_TYPE = "APP_SUITE_TYPE";
    public static final String APP_NAME = "APP_NAME";
    public static final String APP_OWNER = "APP_OWNER";
    public static final String TYPE = "TYPE";

    private String                m_appSuiteType  = null;
    private String                m_appName  = null;
    private String                m_appOwner  = null;
    private String                m_type  = null;
    /**
     * Starts as an empty list and has package access, so other classes in this package can reach
     * it directly.
     */
    ArrayList<SensitiveAttrBean> m_beanList = new ArrayList<SensitiveAttrBean>();

    public SensitiveDiscoveryBean()
    {
    }

    public void setAppSuiteType(String appSuiteType)
    {
        m_appSuiteType = appSuiteType;
    }

    public String getAppSuiteType()
    {
        return m_appSuiteType;
    }

    public void setAppName(String appName)
    {
        m_appName = appName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public void setAppOwner(String appOwner)
    {
        m_appOwner = appOwner;
    }

    public String getAppOwner()
    {
        return m_appOwner;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * Stores the caller's list itself. The list should not be null, since addAttrBean and toString
     * use it without a check.
     */
    public void setAttreanList(ArrayList<SensitiveAttrBean> beanList)
    {
        m_beanList = beanList;
    }

    public ArrayList<SensitiveAttrBean> getAttrBeanList()
    {
        return m_beanList;
    }

    public void addAttrBean(SensitiveAttrBean bean)
    {
        m_beanList.add(bean);
    }

    /**
     * Each entry's text already begins with a newline, so together with the one added here, a
     * blank line separates consecutive entries.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("\nSensitiveDiscoveryBean:");
        buff.append("\nApp Suite Type:" + m_appSuiteType);
        buff.append("\nApp Name:" + m_appName);
        buff.append("\nApp Owner:" + m_appOwner);
        buff.append("\nType:" + m_type);
        buff.append("\n  Sensitive Attribute List:");

        for (SensitiveAttrBean bean : m_beanList)
        {
            buff.append("\n" + bean.toString());
        }

        return buff.toString();
    }
}
