package oracle.sysman.emdrep.repoless;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class stores target types for all targets everywhere. All metadata is passed around in a TargetMetadata object, which describes
 * everything about a target type. A target type contains a version string, which can be compared to any other version of the same
 * target type to determine which one is the NEWEST. Versions are dot-separated decimals containing any number of segments.
 *
 */
public class TargetTypeCache
{
  private Log4jLogger m_log;

  /**
   * Holds one entry per target type string; a newer version replaces the older rather than being
   * kept alongside it.
   */
  private Map<String, TargetMetadata> m_types;

  public TargetTypeCache()
  {
    m_log = Log4jLogger.getLogger("repoless.TargetTypeCache");
    m_types = new HashMap<String, TargetMetadata>();
  }

  /**
   * Retrieves the newest configured version of a type, by target type string. ie "oracle_database".
   * @param type non-null type string
   * @return the newest type found, or null if not found
   */
  public synchronized TargetMetadata getNewestTargetMetadata(String type)
  {
    TargetMetadata spec = m_types.get(type);
    return spec;
  }

  /**
   * Stores a version of a type, replacing any metadata stored for the same target type.
   * @param metadata non-null target metadata
   */
  public synchronized void updateTargetMetadata(TargetMetadata metadata)
  {
    String type = metadata.getTargetType();
    // Replaces unconditionally; callers use isNewerType first if only newer versions should win.
    m_types.put(type, metadata);
  }

  /**
   * Updates target types, the list of types may or may not contain the same type -- other than
   * being a bulk method, it is the same as updateTargetMetadata with a list.
   * @param metadatas list of target metadatas and may be empty.
   */
  public synchronized void updateTargetMetadatas(List<TargetMetadata> metadatas)
  {
    for (TargetMetadata metadata : metadatas) {
      // Later entries of the same type overwrite earlier ones in list order.
      updateTargetMetadata(metadata);
    }

    dumpData();
  }

  private void dumpData()
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Cache has the following types");
      for (TargetMetadata type : m_types.values()) {
        m_log.debug(type.getTargetType() + " version " + type.getMetaVer());
      }
    }
  }

  /**
   * Compares two version strings.
   * @param v1 non-null version string
   * @param v2 non-null version string
   * @return the difference is all-levels comparison (ie 5.1.1.1 and 5.2 returns -1)
   */
  public static int compareVersions(String v1, String v2) throws NumberFormatException
  {
    // Throws NumberFormatException when a segment is not numeric.
    return VersionUtil.compareVersions(v1, v2, 1);
  }

  /**
   * Determines if a version describes the newest version of a target type.
   * @param type target type string
   * @param version version string
   * @return true if the type is newer than the stored type for that target type (by string)
   */
  public synchronized boolean isNewerType(String type, String version) throws NumberFormatException
  {
    // Synchronized like the other accessors, so it does not read the map while an update is in
    // progress.
    TargetMetadata metadata = m_types.get(type);
    if (metadata == null) {
      // An unknown type counts as newer, so its first version is always accepted.
      return true;
    }
    String existingVer = metadata.getMetaVer();
    // Strictly greater: an equal version is not newer, e.g. "5.1" against stored "5.1" gives
    // false.
    if (compareVersions(version, existingVer) > 0) {
      return true;
    }
    return false;
  }

  /**
   * Retrieves all type data for caching or diff
   * @return map of target type as String and metadata
   */
  Map<String, TargetMetadata> getAllTypes()
  {
    // Returns the live map, not a copy; changes through it bypass the synchronized methods.
    return m_types;
  }
}
