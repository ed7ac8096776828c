/*
 * Holds the display data for a storage location with a path: name, status text and code,
 * last-modified text, space figures, ID, tenant and an optional credential reference. Every value
 * is set in the single constructor and only the status can change afterwards, through setStatus.
 * Space sizes and the last-computed time stay raw and are formatted by SWLibUtil on each getter
 * call, while the last-modified value is stored already as a string.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

public class UIOMSStorageLocation extends BaseStorageLocation
{
    String m_name;
    String m_path;
    String m_status;
    int m_statusCode;
    /**
     * Already a display string, unlike m_lastComputed, which is formatted on every read.
     */
    String m_lastModified;
    long m_totalSpace;
    long m_availableSpace;
    long m_delEntUsedSpace;
    long m_locID;
    long m_lastComputed;
    long m_usedSpace;

    String m_tenantId;

    /**
     * May be null; isHavingCred reports whether one was supplied.
     */
    EMCredentialReference m_credRef;
    
    /**
     * Positional order matters: statusCode follows the two space sizes, and lastComputed sits
     * between locID and delEntUsedSpace, so swapping longs here compiles but shows wrong figures.
     */
    public UIOMSStorageLocation(String name, String path, String status, String lastModified, long totalSpace, long availableSpace,
            int statusCode, long locID, long lastComputed, long delEntUsedSpace, long usedSpace, String tenantId, EMCredentialReference credRef)
    {
        m_name = name;
        m_path = path;
        m_status = status;
        m_lastModified = lastModified;
        m_totalSpace = totalSpace;
        m_availableSpace = availableSpace;
        m_statusCode = statusCode;
        m_locID = locID;
        m_lastComputed = lastComputed;
        m_delEntUsedSpace = delEntUsedSpace;
        m_usedSpace = usedSpace;
        m_tenantId = tenantId;
        m_credRef = credRef;
    }

    @Override
    public int getStatusCode()
    {
        return m_statusCode;
    }

    public void setStatus(String status, int statusCode)
    {
        m_status = status;
        m_statusCode = statusCode;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    public String getPath()
    {
        return m_path;
    }

    public String getStatus()
    {
        return m_status;
    }

    public String getLastModified()
    {
        return m_lastModified;
    }

    @Override
    public String getTotalSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_totalSpace);
    }

    @Override
    public String getAvailableSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_availableSpace);
    }

    @Override
    public String getDeletedEntitiesUsedSpace()
    {
        // As with used space, the extra true flag is passed only for deleted-entity and used
        // figures.
        return SWLibUtil.getSpaceDetailStr(m_delEntUsedSpace, true);
    }

    @Override
    public long getID()
    {
        return m_locID;
    }

    @Override
    public String getLastComputed()
    {
        return SWLibUtil.getFormattedDateTime(m_lastComputed);
    }

    @Override
    public String getUsedSpace()
    {
        return SWLibUtil.getSpaceDetailStr(m_usedSpace, true);
    }

    @Override
    public String getTenantId()
    {
        return m_tenantId;
    }
    
    public EMCredentialReference getCredRef()
    {
    	return m_credRef;
    }
    /**
     * True exactly when a non-null reference was given to the constructor, because m_credRef has
     * no setter.
     */
    public boolean isHavingCred()
    {
    	return (m_credRef!=null);
    }
    
}
