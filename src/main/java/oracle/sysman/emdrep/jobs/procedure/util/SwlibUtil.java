package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwlibUtil {
  private static final Logger s_log = Logger.getLogger(SwlibUtil.class);

  /**
   * Returns the SearchManager from ComponentManagerFactory.
   * 
   * @throws PAFException
   */
  public static SearchManager getSearchManager() throws PAFException {
    // The PAF context is installed first because the search manager is obtained under the current
    // provisioning context.
    setPAFProvisionContext();
    SearchManager sm;
    try {
      sm = ComponentManagerFactory.getInstance().getSearchManager();
    }
    catch (ComponentException e) {
      throw new PAFException("Cannot search from Software Library", e);
    }
    return sm;
  }

  public static void setPAFProvisionContext() {
    ProvisioningRequest.setContext(new PAFProvisionContext());
  }

  public static void clearPAFProvisionContext() {
    ProvisioningRequest.clearContext();
  }

  /**
   * add the entity's files to the map if not already in the map
   * 
   * @param map
   *          a map from the filename or full path name of the file in the software library to its content
   *          stream.
   */
  public static void addToMap(Component entity, Map<String, InputStream> map) throws ComponentException,
      StorageException {
    if (entity != null && entity.hasFileSet()) {
      Iterable<FileEntry> iter = entity.getFileSet().getFileEntries();
      for (FileEntry fe : iter) {
        // When two entities share a path the first stream stays in the map and the later one is
        // skipped.
        if (map.containsKey(fe.getPath())) {
          // an existing entry with the same path is kept and the collision is logged
          s_log.warning("SwlibUtil.addToMap: refusing to override existing entry for " + fe.getPath()
              + ", the entities must not have filename collisions!", new Object[0]);
        }
        else
          map.put(fe.getPath(), fe.getInputStream());
      }
    }
  }
}
