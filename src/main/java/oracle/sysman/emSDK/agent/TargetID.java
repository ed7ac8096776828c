/*
 * Identifies a target by type and name, with equality, hashing, ordering and text form all based
 * on the combined "type.name" string. Instances come from the generateID factories: when the
 * static cache flag is on, one shared instance per type and name pair is kept in a concurrent map
 * and returned on later calls, otherwise each call builds a new object. Type names are
 * canonicalised through a second map so equal types share one String. Fixed target-type sets and a
 * node-name helper sit alongside.
 */
package oracle.sysman.emSDK.agent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import oracle.sysman.gcagent.common.StringUtils;

/**
 * Class which defines a unique identifier for targets, based upon the target name and the target type.
 * Instances of this class are immutable.  Instances of this class are suitable for equality operators.
 * 
 */
public class TargetID
  implements Comparable<TargetID>
{
  public static final String NO_TARGET_NAME = "__no-name__";
  public static final String AGENT_TYPE = "oracle_emd";
  public static final String HOST_TYPE = "host";
  public static final String ORACLE_HOME_TYPE = "oracle_home";
  public static final String BUDDY_AGENT_TYPE = "oracle_emd_proxy";
  public static final String HA_AGENT_TYPE = "oracle_emd_pool";

  /** A list of target types allowed for agent-local usage */
  public static final Set<String> LOCAL_TYPES_ALLOWED_ON_REMOTEAGENT = 
      new HashSet<String>(Arrays.asList( new String [] { 
          HOST_TYPE, 
          ORACLE_HOME_TYPE,
          AGENT_TYPE, 
          BUDDY_AGENT_TYPE,
          HA_AGENT_TYPE
      }));

  /**
   * Holds the three agent types, each of which also appears in the set above.
   */
  public static final Set<String> LOCAL_TYPES_DISALLOWED_IN_CACHE = 
      new HashSet<String>(Arrays.asList( new String [] { 
          AGENT_TYPE, 
          BUDDY_AGENT_TYPE, 
          HA_AGENT_TYPE
      }));

  /**
   * Maps each type name seen to the first String instance stored for that text; filled by
   * getTypeForName and never cleared here.
   */
  private static ConcurrentHashMap<String, String> stringMap =
      new ConcurrentHashMap<String, String>();

  /**
   * Cache of IDs keyed by type, a "<@#$>" separator, then name; written only while useCache is
   * true, under a lock on the map itself.
   */
  private static Map<String, TargetID> instances = new ConcurrentHashMap<String, TargetID>();

  public static TargetID generateID(String targetTypeName, String targetName)
  {
    // Null comes back when caching is off, so the next step builds an uncached instance.
    TargetID instance = getORInsertUsingCache(targetTypeName, targetName);

    if (instance == null)
      instance = new TargetID(targetTypeName, targetName);

    return (instance);
  }

  public static TargetID generateID(String typeAndName)
  {
    int pos = typeAndName.indexOf(".");

    // Rejects input with no dot or with the first dot at either end. The split is at the first
    // dot, so "host.db1.example" yields type "host" and name "db1.example".
    if (pos == -1 || pos == 0 || pos == typeAndName.length() - 1)
      return (null);

    String type = typeAndName.substring(0, pos);
    String name = typeAndName.substring(pos + 1);

    return (generateID(type, name));
  }

  public static Collection<TargetID> getKnownIDs()
  {
    ArrayList<TargetID> list;

    // Locks the same object as the cache insert, and the copy gives callers a snapshot unaffected
    // by later inserts.
    synchronized (instances)
    {
      list = new ArrayList<TargetID>(instances.values());
    }

    return (list);
  }

  private static boolean useCache;

  public static void setUseCache(boolean value)
  {
    useCache = value;
  }

  public static boolean isUseCache()
  {
    return (useCache);
  }

  private String targetName;
  private String targetTypeName;
  private int hashcode;
  private String desc;

  private TargetID(String targetTypeName, String targetName)
  {
    StringUtils.checkEmpty(targetName, "targetName");
    this.targetName = targetName;

    // A null type becomes the empty string, so desc for name "x" is ".x".
    if (targetTypeName == null)
      targetTypeName = "";

    this.targetTypeName = getTypeForName(targetTypeName);

    // desc drives equals, hashCode, compareTo and toString; the hash is computed once here because
    // the fields are never reassigned.
    desc = targetTypeName + "." + targetName;
    hashcode = desc.hashCode();
  }

  public String getName()
  {
    return (targetName);
  }

  public String getTypeName()
  {
    return (targetTypeName);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof TargetID))
      return (false);

    TargetID other = (TargetID) obj;

    return (desc.equals(other.desc));
  }

  @Override
  public int hashCode()
  {
    return (hashcode);
  }

  @Override
  public String toString()
  {
    return (desc);
  }

  @Override
  public int compareTo(TargetID o)
  {
    return (desc.compareTo(o.desc));
  }

  public static String getTypeForName(String value)
  {
    if (value == null)
      return (value);

    // putIfAbsent returns the earlier stored value, or null when this call stored it; either way
    // the caller gets the first instance registered for this text.
    String result = stringMap.putIfAbsent(value, value);

    if (result == null)
      result = value;

    return (result);
  }

  private static TargetID getORInsertUsingCache(String targetTypeName,
                                                String targetName)
  {
    if (!useCache)
      return (null);

    String key = targetTypeName + "<@#$>" + targetName;
    // The unlocked read serves the common hit; on a miss the key is read again under the lock so
    // two threads racing on one key store only one instance.
    TargetID instance = instances.get(key);

    if (instance == null)
    {
      synchronized (instances)
      {
        instance = instances.get(key);

        if (instance == null)
        {
          instance = new TargetID(targetTypeName, targetName);
          instances.put(key, instance);
        }
      }
    }

    return (instance);
  }

  /**
   * Return the short node name given the agent name.
   * @param agentName agent name
   * @return the short node name.
   */
  public static String computeShortNodeName(String agentName)
  {
    // For "myhost.example.com:3872" the host part is "myhost.example.com", the short name
    // "myhost", the replace gives "myhost:3872", and the final pass turns the colon into an
    // underscore: "myhost_3872".
    String[] agtparts = agentName.split(Pattern.quote(":"));
    String hostName = agtparts[0];
    String[] hostparts = hostName.split(Pattern.quote("."));
    String shortHN = hostparts[0];
    String nodeName = agentName.replace(hostName, shortHN);
    return nodeName.replaceAll("[^A-Za-z0-9._]", "_");
  }

}
