package oracle.sysman.core.common.ccr;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The post load of a discovery upload when the repository is a configuration collector
 * repository (CCRConfig.getIsRepositoryCCR()). Such a repository keeps what the collectors
 * upload and manages no targets, so the discovered targets are not made into entities: the
 * load is recorded in the log, and its raw rows stay for the collector's own processing.
 */
public class CCRDiscoveryPostLoad
{
  private static final Logger s_log = Logger.getLogger(CCRDiscoveryPostLoad.class);

  public static void executePostLoad(Connection conn,
                                     boolean isEmpty,
                                     String targetGuid,
                                     String collectionName,
                                     String timestamp,
                                     String emdURLString,
                                     String version,
                                     String configMetadataVer,
                                     String snapshotId,
                                     ArrayList<String> listMetricGuids,
                                     ArrayList<String> listTableNames,
                                     boolean[] arrayNoPrevious,
                                     HashMap<String, String> supData,
                                     String[][] nvPairArrayPreLoadOut)
  {
    s_log.info("Collector repository: discovery load " + snapshotId + " of collection " + collectionName
               + " for target " + targetGuid + " from " + emdURLString + " at " + timestamp
               + (isEmpty ? " is empty" : " is kept as uploaded"));
  }
}
