/*
 * Caches metadata for each target, keyed by its name and type. On a miss it derives the metadata
 * from the newest generic metadata for the target's type, which RepolessTargetManager holds, then
 * stores the result. clearMetadataCache empties the table, so later lookups derive the metadata
 * again.
 */
package oracle.sysman.emdrep.repoless;

import java.util.Hashtable;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class TargetMetadataCache
{
  private static Log4jLogger s_log = Log4jLogger.getLogger(TargetMetadataCache.class.getName());

  private Hashtable<TargetKey, TargetMetadata> m_cache = new Hashtable<TargetKey, TargetMetadata>();

  public TargetMetadata getTargetMetadata(TargetInstance target)
  {
    TargetKey key = new TargetKey(target.getName(), target.getType());

    TargetMetadata metadata = m_cache.get(key);
    if (metadata != null) {
      if (s_log.isInfoEnabled())
        s_log.info("Found metadata in cache for target " + target.getName() + " " + target.getType());
      return metadata;
    }

    // A type without generic metadata returns null and caches nothing, so each later call for that
    // target asks the manager again.
    RepolessTargetManager manager = RepolessTargetManager.getInstance();
    TargetMetadata gMetadata = manager.getNewestTargetMetadata(target.getType());
    if (gMetadata == null) {
      if (s_log.isInfoEnabled())
        s_log.info("Did not find generic metadata type " + target.getType());

      return null;
    }
    if (s_log.isInfoEnabled())
      s_log.info("calculate  metadata for target " + target.getName() + " " + target.getType());

    // The target-specific metadata is cached, not the generic one.
    TargetMetadata sMetadata = gMetadata.getMetadataForTgt(target);
    m_cache.put(key, sMetadata);
    return sMetadata;
  }

  public void clearMetadataCache()
  {
    if (s_log.isInfoEnabled())
      s_log.info("clear metadata cache due to target cache change");
    m_cache.clear();
  }
}
