/*
 * Wraps a TargetSelectorTarget, forwards its identity, host, status and location accessors to it,
 * and adds its own Oracle home and database version fields. The version is cached after it is set
 * or read from the wrapped target's properties.
 */
package oracle.sysman.db.haepa.ui;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class AdvTargetSelectorTarget extends TargetSelectorTarget
{
    /**
     * The name and GUID setters write through to this wrapped object, so the change is seen by
     * anything else holding the same target.
     */
    private TargetSelectorTarget m_target;
    private String m_oracleHome;
    private String m_dbVersion = null;
    public AdvTargetSelectorTarget(TargetSelectorTarget target)
    {
        m_target = target;
    }

    public String getTargetName()
    {
        return m_target.getTargetName();
    }

    public void setTargetname(String name)
    {
        m_target.setTargetName(name);
    }

    public void setTargetName(String name)
    {
        m_target.setTargetName(name);
    }

    public String getTargetGUID()
    {
        return m_target.getTargetGUID();
    }

    public void setTargetGUID(String guid)
    {
        m_target.setTargetGUID(guid);
    }

    public String getDisplayName()
    {
        return m_target.getDisplayName();
    }

    public String getTargetType()
    {
        return m_target.getTargetType();
    }

    public String getHostName()
    {
        return m_target.getHostName();
    }

    public int getCurrentStatus()
    {
        return m_target.getCurrentStatus();
    }

    public String getEmdUrl()
    {
        return m_target.getEmdUrl();
    }

    public String getTimeZone()
    {
        return m_target.getTimeZone();
    }

    public void setOracleHome(String oracleHome)
    {
        m_oracleHome = oracleHome;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }
    
    public void setDbVersion(String dbVersion)
    {
        m_dbVersion = dbVersion;
    }
    
    /**
     * Returns the set or cached version first; otherwise reads the "DBVersion" property from the
     * wrapped target and caches it. If there is no property map or no such property, the result is
     * null, and the lookup runs again on the next call.
     */
    public String getDbVersion()
    {
        if(m_dbVersion != null)
        {
            return m_dbVersion;
        }
        Map properties = m_target.getTargetProperties();
        if(properties != null)
        {
            TargetProperty prop = (TargetProperty)(properties.get("DBVersion"));
            if(prop != null)
            {
                m_dbVersion = prop.getValue();
            }
        }
        return m_dbVersion;
    }
    
}
