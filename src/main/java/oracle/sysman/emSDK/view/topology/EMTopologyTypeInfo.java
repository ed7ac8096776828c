/*
 * Mutable value holder that pairs a topology, by its ID and display name, with one target's name
 * and type. The target type's display label is not stored; it is looked up from the stored type on
 * each call, so it follows any later setTargetType change.
 */
package oracle.sysman.emSDK.view.topology;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EMTopologyTypeInfo
{
    private String m_strTargetName                 = null;
    private String m_strTargetType                 = "";
    private String m_strTopologyTypeDisplayName    = "";
    private String m_strTopologyID                 = "";

    /**
     * Parameter order is topology ID, topology display name, target name, target type; all four
     * are stored as given, nulls included.
     */
    public EMTopologyTypeInfo(String strTopologyID, String strTopologyTypeDisplayName, String strTargetName, String strTargetType)
    {
        this.m_strTopologyID = strTopologyID;
        this.m_strTopologyTypeDisplayName = strTopologyTypeDisplayName;
        this.m_strTargetName = strTargetName;
        this.m_strTargetType = strTargetType;
    }

    public void setTopologyTypeDisplayName(String strTopologyTypeDisplayName)
    {
        this.m_strTopologyTypeDisplayName = strTopologyTypeDisplayName;
    }

    public String getTopologyTypeDisplayName()
    {
        return this.m_strTopologyTypeDisplayName;
    }

    public void setTargetName(String strTargetName)
    {
        this.m_strTargetName = strTargetName;
    }

    public String getTargetName()
    {
        return this.m_strTargetName;
    }

    public void setTargetType(String strTargetType)
    {
        this.m_strTargetType = strTargetType;
    }

    public String getTargetType()
    {
        return this.m_strTargetType;
    }

    /**
     * Asks TargetMetricUtil for the localized label of the current target type on every call;
     * nothing is cached here.
     */
    public String getTargetTypeDisplayName()
    {
        return TargetMetricUtil.getLocalizedTargetTypeLabel(m_strTargetType);
    }

    public void setTopologyID(String strTopologyID)
    {
        this.m_strTopologyID = strTopologyID;
    }

    public String getTopologyID()
    {
        return this.m_strTopologyID;
    }

}
