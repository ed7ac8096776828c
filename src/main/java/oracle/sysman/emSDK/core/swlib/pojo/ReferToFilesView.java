package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * A Pojo class that will specify all the storage types that will be supported for
 * the Add files to components Panel.
 * <p>
 * Note that {@link StoragePluginType#AGENT} and
 * {@link StoragePluginType#OMS} are not allowed.
 * The following items will be prepopulated by default.
 * <ul>
 * <li> StoragePluginType.HTTP
 * <li> StoragePluginType.NFS
 * <li> StoragePluginType.EXTAGENT
 * </ul>
 */
public class ReferToFilesView
{
    List<StoragePluginType> m_storageType = new ArrayList<StoragePluginType>();
    
    public ReferToFilesView()
    {
        // These are the defaults; setStorageTypes replaces the whole list.
        m_storageType.add(StoragePluginType.HTTP);
        m_storageType.add(StoragePluginType.NFS);
        m_storageType.add(StoragePluginType.EXTAGENT);        
    }

    public void setStorageTypes(List<StoragePluginType> storageTypes)
    {
        if(storageTypes == null || storageTypes.size() < 1)
        {
            throw new IllegalArgumentException("Please specify non-null and non-empty list.");
        }
        for(StoragePluginType sp : storageTypes)
        {
            // OMS and AGENT are rejected, so only read-only storage types can be listed; a null
            // element throws NullPointerException here.
            if(sp.equals(StoragePluginType.OMS) || sp.equals(StoragePluginType.AGENT))
            {
                throw new IllegalArgumentException("Only read only storage types are supported in this list.");
            }
        }
        // The caller's list is stored as given, not copied, so later changes the caller makes to
        // it still show through.
        m_storageType = storageTypes;
    }
    
    public List<StoragePluginType> getStorageTypes()
    {
        // The read-only view stops changes made through this getter.
        return Collections.unmodifiableList(m_storageType);
    }    
}
