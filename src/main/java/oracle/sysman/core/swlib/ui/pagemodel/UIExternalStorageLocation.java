/*
 * Holds the display data for an external storage location: name, URI, host, status text and code,
 * ID, tenant, a credential reference GUID and space figures. Space sizes and the last-computed
 * time are kept as raw longs and only turned into display strings by SWLibUtil when their getters
 * are called. Identity and status come from a constructor, while the credential GUID and the space
 * figures are filled in later through their setters; until setSpaceDetails runs, every space
 * getter formats zero.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.Map;

import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

/**
 * Javabean representing the External Storage Location UI component.
 */
public class UIExternalStorageLocation extends BaseStorageLocation
{
    String m_host = null;
    String m_name = null;
    String m_uri = null;
    String m_status;
    int m_statusCode;
    long m_locID;
    Map<String, String> m_attr;
    String m_hostName;
    String m_credRefGUID = null;

    long m_availableSpace;
    long m_totalSpace;
    long m_delEntUsedSpace;
    long m_usedSpace;
    long m_lastComputed;

    String m_tenantId;

    public UIExternalStorageLocation(String name, String uri, String status, int statusCode, long locID, final String tenantId)
    {
        // Delegates with a null host name, so getHost and getHostName both return null for
        // locations built through this constructor.
        this (name, uri, status, statusCode, locID, null, tenantId);
    }

    public UIExternalStorageLocation(String name, String uri, String status, int statusCode, long locID, String hostName, final String tenantId)
    {
        m_name = name;
        m_uri = uri;
        m_status = status;
        m_statusCode = statusCode;
        m_locID = locID;
        // The hostName argument lands in m_host, which is the field both getHost and getHostName
        // read.
        m_host = hostName;
        m_tenantId = tenantId;
    }

    public String getHost()
    {
        return m_host;
    }

    @Override
    public int getStatusCode()
    {
        return m_statusCode;
    }

    /**
     * Text and numeric code are replaced in one call so the label shown never disagrees with the
     * code that getStatusCode reports.
     */
    public void setStatus(String status, int statusCode)
    {
        m_statusCode = statusCode;
        m_status = status;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    public String getURI()
    {
        return m_uri;
    }

    /**
     * External locations keep no separate path, so the URI doubles as the file path.
     */
    public String getFilePath()
    {
        return m_uri;
    }

    public String getHostName()
    {
        return m_host;
    }

    public String getStatus()
    {
        return m_status;
    }

    @Override
    public long getID()
    {
        return m_locID;
    }
    public String getCredRefGUID()
    {
    	return m_credRefGUID;
    }
    /**
     * Stays null unless this setter is called, since no constructor accepts a GUID.
     */
    public void setCredRefGUID (String guid)
    {
    	m_credRefGUID = guid;
    }
    
    @Override
    public String getAvailableSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_availableSpace);
    }

    @Override
    public String getTotalSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_totalSpace);
    }

    @Override
    public String getDeletedEntitiesUsedSpace()
    {
        // Used and deleted-entity figures pass an extra true flag to getSpaceDetailStr, unlike
        // total and available space.
        return SWLibUtil.getSpaceDetailStr(m_delEntUsedSpace, true);
    }

    @Override
    public String getUsedSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_usedSpace, true);
    }

    @Override
    public String getLastComputed()
    {
        return SWLibUtil.getFormattedDateTime(m_lastComputed);
    }

    /**
     * Argument order is total, available, deleted-entity, used, last-computed, so callers passing
     * positional longs must match it; lastComputed is later formatted by
     * SWLibUtil.getFormattedDateTime.
     */
    public void setSpaceDetails(long totalSpace, long availableSpace, long delEntUsedSpace, long usedSpace, long lastComputed)
    {
        this.m_totalSpace = totalSpace;
        this.m_availableSpace = availableSpace;
        this.m_delEntUsedSpace = delEntUsedSpace;
        this.m_usedSpace = usedSpace;
        this.m_lastComputed = lastComputed;
    }
    
    @Override
    public String getTenantId()
    {
        return m_tenantId;
    }
}
