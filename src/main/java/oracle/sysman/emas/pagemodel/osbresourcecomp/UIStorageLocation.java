/*
 * Holds the display values for one storage location: name, path URI, localized status, plugin type
 * and, for agent types, host name. The four-argument constructor leaves host and credential
 * reference null. The credential reference and the underlying StorageLocation can be attached
 * after construction through setters.
 */
package oracle.sysman.emas.pagemodel.osbresourcecomp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * UI representation of the storage location. This takes care of all representation
 * required for displaying in the UI.
 *
 * It can also hold the actual storage location.
 *
 */
public class UIStorageLocation {
    String m_host = null;
    String m_name = null;
    String m_uri = null;
    String m_status;
    StoragePluginType m_stype;
    EMCredentialReference m_credRef;

    /**
     * Set only through setStorageLocation. StorageSelectorPageModel sets it for AGENT and EXTAGENT
     * locations only, so for other types it stays null.
     */
    StorageLocation m_sLoc = null;

    public UIStorageLocation(String name,
                            String uri,
                            String status,
                            StoragePluginType stype)
    {
        // Delegates with a null host and a null credential reference.
        this(name, uri, status, null, null, stype);
    }

    public UIStorageLocation(String name,
                            String uri,
                            String status,
                            String host,
                            EMCredentialReference credRef,
                            StoragePluginType stype)
    {
        m_name = name;
        m_uri = uri;
        m_status = status;
        m_host = host;
        m_stype = stype;
        m_credRef = credRef;
    }

    public String getName()
    {
        return m_name;
    }

    public String getHostName()
    {
        return m_host;
    }

    public String getPathURI()
    {
        return m_uri;
    }

    public String getStatus()
    {
        return m_status;
    }

    public StoragePluginType getStorageType()
    {
        return m_stype;
    }


    public EMCredentialReference getCredentialReference()
    {
        return m_credRef;
    }

    public void setCredentialReference(EMCredentialReference credRef)
    {
        // Replaces any credential reference given to the constructor.
        m_credRef = credRef;
    }

    public void setStorageLocation(StorageLocation sl)
    {
        m_sLoc = sl;
    }

    public StorageLocation getStorageLocation()
    {
        return m_sLoc;
    }
}
