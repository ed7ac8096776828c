package oracle.sysman.eml.license.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.sysman.eml.license.PackObject;

/**
 * Singleton class for Cache holder object.
 * 
 * This is single most class which holds data of 
 * 
 * 1) Refresh Cache Object
 *   This object holds cache objects, returns and 
 * allows Read and write locks for synch purpose.
 *   
 * 2) Read Cache Object
 *    This object is available for each request so that
 *    all such objects are immutable and synching
 *    them is not required.
 * 
 */
public class LicenseCacheHolder
{

  //Unique Instance of the Object.
  private static LicenseCacheHolder licenseCacheHolder = new LicenseCacheHolder();

  /*
   * Target-Pack Decoupled Cache Map
   * Hash code Allocation Structure
   * <P>
   * Key is Target Type Value is Target Name Set. This Target Name will have List of Packs
   * for Target
   * i.e. Key    ( Target Type )      |  Value
   *      NULL   (   oracle_db   )    |   { "db1.example" : [ "Provisioning" ], 
   *                                      "db2.example" : [ "Provisioning", "App Testing" ]
   *                                       }
   */
  private Map<String, Map<String, Set<String>>>       targetToPackCache                = null;

  /*
   * Pack Target Count Cache
   * Hash code Allocation Structure
   * It keeps track of targets grouped by packs.
   */
  private Map<String, Integer>                 targetPackCountCache    = null;

  /*
   * Singleton way of keeping Pack meta Data
   * Hash code Allocation Structure
   * Map between TARGET TYPE and list of all packs for target type.
   * Key is Target Type and the values are list of PACK
   */
  private Map<String, ArrayList<String>>       typePackMetaData                  = null;

  /*
   * Pack Defination Cache.
   * Hash code Allocation Structure
   * Pack defination information
   */
  private Map<String, PackObject>                   packDefination                          = null;

  /*
   * Lock to be used while performing on either of Map
   * These maps includes @targetToPackCache and @targetPackCountCache
   */
  private ReentrantReadWriteLock               m_cache_lock                           = new ReentrantReadWriteLock();

  //Private Constructor for the Instance which can be used to guarantee Singleton.
  private LicenseCacheHolder()
  {
  }

  /**
   * Get the singleton instance of the Object
   * @return
   */
  public static LicenseCacheHolder getInstance()
  {
    return licenseCacheHolder;
  }

  /**
   * Read Lock Aquire
   * @see java.util.concurrent.locks.ReadWriteLock#readLock
   */
  void aquireReadLock()
  {
    // The lock is neither taken nor released inside this class; every lock() must be paired by the
    // caller with an unlock() on the same thread.
    m_cache_lock.readLock().lock();
  }

  /**
   * Read Lock Release
   */
  void releaseReadLock()
  {
    m_cache_lock.readLock().unlock();
  }

  /**
   * Write Lock Aquire
   * @see java.util.concurrent.locks.ReadWriteLock#writeLock
   */
  void aquireWriteLock()
  {
    m_cache_lock.writeLock().lock();
  }

  /**
   * Write Lock Release
   */
  void releaseWriteLock()
  {
    m_cache_lock.writeLock().unlock();
  }
  
  
  /**
   * Clears all cached maps.
   */
  public void destroy()
  {
    // Fields are nulled without taking the write lock; the read methods then report missing data.
    targetToPackCache = null;
    targetPackCountCache = null;
    packDefination = null;
    typePackMetaData = null;

  }

  /**
   * Allows only internal clients to use methods to push data in cache.
   */

  /**
   * Set the pack target count cache.
   * 
   * @param m_pack_target_cache
   */
  void setTargetPackCountCache(Map<String, Integer> m_pack_target_cache)
  {
    targetPackCountCache = m_pack_target_cache;
  }

  /**
   * Set the target - to - pack cache.
   * 
   * @param m_target_pack_cache
   */
  void setTargetToPackCache(Map<String, Map<String, Set<String>>> m_target_pack_cache)
  {
    targetToPackCache = m_target_pack_cache;
  }

  /**
   * <P> setPackDefCache() method accepts Map object which stores Pack Defination
   * 
   * @param m_pack_def
   */
  void setPackDefCache(Map<String, PackObject> m_pack_def)
  {
    packDefination = m_pack_def;
  }

  /**
   * Set the target type - to - packs metadata.
   * 
   * @param m_type_pack_metadata
   */
  void setTargetPackMetaData(Map<String, ArrayList<String>> m_type_pack_metadata)
  {
    typePackMetaData = m_type_pack_metadata;
  }

  /**
   * <P>This method is package level method of Package Object.</P>
   * <P>getPackDefCache() method returns Singleton Map object which stores Pack Defination</P>
   * @return
   */
  Map<String, PackObject> getPackDefCache()
  {
    return packDefination;
  }

  /**
   * <P>This method is package level method of Package Object.</P>
   * <P>getTargetToPackCache() method returns Singleton Map object which stores Target Object
   * Tuple structure </P>
   * @return
   */
  Map<String, Map<String, Set<String>>> getTargetToPackCache()
  {
    return targetToPackCache;
  }

  /**
   * <P>This method is package level method of Package Object.</P>
   * <P>getTargetPackCountCache() method returns Singleton Map object which stores Pack and its number.
   * Following is the Key-Value pair for this object
   * Key: Pack Name as a String
   * Value: An integer equal to a number of targets having these pack is returned</P>
   * 
   * @return
   */
  Map<String, Integer> getTargetPackCountCache()
  {
    return targetPackCountCache;
  }

  /*
  * Cache Methods to be read from outside world.
  * These methods are available for Read Segment Cache and
  * other external callers...
  */

  /**
   * <P>Checks if the <code>pack</code> is granted for <code>target</code> <code>targetType</code>. 
   * In case of missing Information, method returns false.</P>
   * 
   * @param targetType
   * @param targetName
   * @param packValue
   * @return
   */
  boolean isPackGrantedOnTarget(String targetType, String targetName,
      String packValue)
  {
    if (targetToPackCache == null)
      return false;
    // Lookups go type, then name, then pack set; a missing level at any step yields false.
    Map<String, Set<String>> map = targetToPackCache.get(targetType);
    if (map == null)
      return false;
    Set<String> set = map.get(targetName);
    if (set == null)
      return false;

    return set.contains(packValue);
  }

  /**
   * <P>Read-only set of packs granted to the target identified by <code>targetType</code> and
   * <code>targetName</code> is returned. In case of missing information null is returned.</P>
   * 
   * @param targetType
   * @param targetName
   * @return
   */
  Set<String> getGrantedPackList(String targetType, String targetName)
  {
    if (targetToPackCache == null)
      return null;
    Map<String, Set<String>> map = targetToPackCache.get(targetType);
    if (map == null)
      return null;
    Set<String> set = map.get(targetName);
    if (set == null)
      return null;

    // Wrapped read-only; the set itself stays shared with the cache.
    return Collections.unmodifiableSet(set);
  }

  /**
   * <P>is Target Type - TO - Pack Mapping information is valid. This method tests if
   * <code>packValue</code> is available within <code>targetType</code>.
   * 
   * @param targetType
   * @param packValue
   * @return
   */

  boolean isTypeToPackMappingValid(String targetType, String packValue)
  {

    if (typePackMetaData != null && targetType != null
        && typePackMetaData.get(targetType) != null)

      return typePackMetaData.get(targetType).contains(packValue);

    // Auto-unboxed to false.
    return Boolean.FALSE;

  }

  /**
   * <P>Returns all target names cached for <code>targetType</code>, or null </P>
   * 
   * @param targetType
   * @return
   */
  Set<String> getAllTargets(String targetType)
  {
    if (targetToPackCache == null)
      return null;
    Map<String, Set<String>> map = targetToPackCache.get(targetType);
    if (map == null)
      return null;

    // Returns the live key set of the cached map, not a copy.
    return map.keySet();
  }

  /**
   * <P>Returns read-only list of packs for <code>targetType</code>, or null </P>
   * 
   * @param targetType
   * @return
   */

  List<String> getPackListFromPackMetaData(String targetType)
  {
    if (typePackMetaData != null
        && typePackMetaData.get(targetType) != null)
      return Collections.unmodifiableList(typePackMetaData.get(targetType));

    return null;
  }

  /**
   * <P>Returns true if pack meta data contains
   * target type identified by <code> targetType</code></P>
   * @param targetType
   * @return
   */
  boolean isTargetPackMetaDataContains(String targetType)
  {
    // An empty metadata map is treated the same as a missing one.
    if (targetType != null && typePackMetaData != null
        && typePackMetaData.size() != 0)
      return typePackMetaData.containsKey(targetType);

    return Boolean.FALSE;
  }

  /**
   * <P>Returns true if target pack cache contain
   * target type object identified by <code> targetType</code></P>
   * @param targetType
   * @return
   */

  boolean isTargetPackCacheContainsTargetType(String targetType)
  {
    if (targetToPackCache == null)
      return false;

    return targetToPackCache.containsKey(targetType);
  }

  /**
   * <P>Returns true if target pack cache contain
   * target object identified by <code> targetType</code> and 
   * <code>targetName</code> or false otherwise</P>
   * @param targetType
   * @param targetName
   * @return
   */

  boolean isTargetPresentInTarToPackCache(String targetType, String targetName)
  {
    if (targetToPackCache == null)
      return Boolean.FALSE;

    Map<String, Set<String>> map = targetToPackCache.get(targetType);
    if (map == null)
      return Boolean.FALSE;

    return map.containsKey(targetName);
  }

  /**
   * True when the pack count map has a key equal to value, which is a pack label; false while the
   * map is unset.
   */
  boolean isTargetPackCountCacheContains (String value)
  {
    if (targetPackCountCache == null)
      return false;
    return targetPackCountCache.containsKey(value);
    
  }
}
