/*
 * Lists the storage locations for one storage plugin type so the user can pick one.
 * setInputParamMap must come first: it supplies the shared input map and reads the STORAGE_TYPE
 * entry. initTaskFlow then loads the locations through the matching storage plugin, and
 * getStorageLocation exposes them to the page. setSelectedLocations writes the user's choice back
 * into the same map under SELECTED_LOCS, so the caller that owns the map sees it.
 */
package oracle.sysman.emas.pagemodel.osbresourcecomp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceContextImpl;

/**
 * Model to generate list of storage locations based on storage type.
 * 
 */
public class StorageSelectorPageModel
{

  /**
   * Map owned by the caller; this class reads the storage type from it and writes the selection
   * into it.
   */
  Map m_inputMap;
  StoragePluginType m_stype;
  /**
   * Stays null until loadStorageLocations runs, so with no storage type getStorageLocation returns
   * null.
   */
  List<UIStorageLocation> m_storageLocs;

  public StorageSelectorPageModel()
  {
  }

  // Entry point of the task flow; loads the storage locations when a storage type is set.
  public String initTaskFlow()
  {
    try {
      if (m_stype != null) {
        loadStorageLocations();
      }
      // The same outcome is returned whether or not locations were loaded.
      return "ret_initMethod";
    }
    catch (StorageException se) {
      // Both storage and SQL failures become the same generic EMSystemException, with the original
      // exception attached as the cause.
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error was encountered while loading the page. Please see logs for detail."),
                                  null, se);
    }
    catch (SQLException se) {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(
                                                       "An error was encountered while loading the page. Please see logs for detail."),
                                  null, se);
    }
  }

  /**
   * Returns a short code for the current type; the existing comment on the else branch covers the
   * fallback.
   */
  public String getStorageType()
  {
    String stype = null;
    // The else branch maps every remaining type, not only EXTAGENT, and an unset type to
    // "eagent".
    if (StoragePluginType.OMS.equals(m_stype)) {
      stype = "oms";
    }
    else if (StoragePluginType.HTTP.equals(m_stype)) {
      stype = "http";
    }
    else if (StoragePluginType.AGENT.equals(m_stype)) {
      stype = "wagent";
    }
    else if (StoragePluginType.NFS.equals(m_stype)) {
      stype = "nfs";
    }
    else {
      stype = "eagent";
    }
    return stype;
  }

  public void loadStorageLocations() throws StorageException, SQLException
  {
    // Get connection and EM User from the run-time context
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    // Installs a provisioning context built from the current connection and EM user before any
    // storage manager call.
    ProvisioningRequest.setContext(new oracle.sysman.emas.model.osbresourcecomp.OSBResourceContextImpl(emCtx.getConnection(), emCtx.getEMUser()));

    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    StoragePlugin sp = null;
    // Requires m_stype to be non-null; initTaskFlow checks this before calling.
    if (m_stype.equals(StoragePluginType.OMS)) {
      sp = smgr.getStoragePlugin(StoragePluginType.OMS);
    }
    else if (m_stype.equals(StoragePluginType.HTTP)) {
      sp = smgr.getStoragePlugin(StoragePluginType.HTTP);
    }
    else if (m_stype.equals(StoragePluginType.AGENT)) {
      sp = smgr.getStoragePlugin(StoragePluginType.AGENT);
    }
    else if (m_stype.equals(StoragePluginType.NFS)) {
      sp = smgr.getStoragePlugin(StoragePluginType.NFS);
    }
    else {
      // Any type other than the four above uses the EXTAGENT plugin.
      sp = smgr.getStoragePlugin(StoragePluginType.EXTAGENT);
    }

    // Replaced on each load, so reloading does not append to earlier results.
    m_storageLocs = new ArrayList<UIStorageLocation>();
    Iterable locs = sp.getAllStorageLocations();
    if (locs != null) {
      for (Iterator locsIter = locs.iterator(); locsIter.hasNext();) {
        // The plugin's iterable is treated as location names; each name is then resolved to its
        // full StorageLocation.
        String storageLocName = (String)locsIter.next();
        StorageLocation sl = sp.getStorageLocation(storageLocName);
        UIStorageLocation tmpSL = null;

        // got to special case the below two since they have additional attributes.
        if (!m_stype.equals(StoragePluginType.AGENT) && !m_stype.equals(StoragePluginType.EXTAGENT)) {
          // Non-agent entries get no host and no stored StorageLocation. The status is localized
          // to the client locale.
          m_storageLocs.add(new UIStorageLocation(sl.getName(), sl.getPathURI().toString(),
                                                  sl.getStatus().getKey().localize(NLSUtil.getClientLocale()),
                                                  m_stype));
        }
        else {
          // The host is read from the HOST_NAME additional attribute; the credential reference
          // starts null.
          tmpSL = new UIStorageLocation(sl.getName(), sl.getPathURI().toString(),
                                        sl.getStatus().getKey().localize(NLSUtil.getClientLocale()),
                                        (String)sl.getAdditionalAttributes().get("HOST_NAME"), null,
                                        m_stype);
          // for agent types, keep the underlying StorageLocation object as well
          tmpSL.setStorageLocation(sl);
          m_storageLocs.add(tmpSL);
        }
      }
    }

  }

  public List<UIStorageLocation> getStorageLocation()
  {
    return m_storageLocs;
  }

  /**
   * Only the first element is stored. The list must be non-empty, and setInputParamMap must
   * already have set m_inputMap.
   */
  public void setSelectedLocations(List locs)
  {
    // setting it to the value Map
    m_inputMap.put("SELECTED_LOCS", locs.get(0));
  }

  public void setInputParamMap(Map inputMap)
  {
    m_inputMap = inputMap;
    // get the storageType from the InputMap.
    m_stype = (StoragePluginType)inputMap.get("STORAGE_TYPE");
  }

}
