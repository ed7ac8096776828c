package oracle.sysman.emInternalSDK.core.clonecomponents.service.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * Lists the Software Library storage locations that are configured, by storage type, for the
 * clone components.
 */
public class CloneOhSwlibManager {

  /**
   * The configured read-only storage types (HTTP, NFS, external agent) and their location names.
   */
  public Map<StoragePluginType, List<String>> fetchConfiguredReadOnlyStorageTypeAndNames()
      throws StorageException {
    return fetchConfigured(StoragePluginType.getAllDefaultReadOnlyTypes());
  }

  /**
   * The configured writeable storage types (OMS shared, agent) and their location names.
   */
  public Map<StoragePluginType, List<String>> fetchConfiguredWriteableStorageTypeAndLocations()
      throws StorageException {
    return fetchConfigured(StoragePluginType.getAllDefaultWriteableTypes());
  }

  private Map<StoragePluginType, List<String>> fetchConfigured(StoragePluginType[] types)
      throws StorageException {
    Map<StoragePluginType, List<String>> typesAndLocs = new LinkedHashMap<StoragePluginType, List<String>>();
    StorageManager stoMgr = StorageManagerFactory.getInstance().getStorageManager();
    for (StoragePluginType type : types) {
      StoragePlugin plugin = stoMgr.getStoragePlugin(type);
      if (plugin == null || !plugin.isConfigured())
        continue;
      List<String> locs = new ArrayList<String>();
      for (Object loc : plugin.getAllStorageLocations())
        locs.add((String) loc);
      if (!locs.isEmpty())
        typesAndLocs.put(type, locs);
    }
    return typesAndLocs;
  }
}
