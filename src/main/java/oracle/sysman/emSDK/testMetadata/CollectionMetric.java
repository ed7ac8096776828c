/*
 * Holds a metric's columns and properties for each metadata Version. Each add method records an
 * item twice: in a TreeMap of ordered lists for retrieval in insertion order, and in a HashMap of
 * sets for membership checks, both keyed by the same Version object. Lookups first map a requested
 * version to a stored one with resolveVersion, then read the list or set. Adds pass through the
 * inherited mutability check, which setMutability can switch off for the metric and cascade to its
 * properties.
 */
package oracle.sysman.emSDK.testMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedMap;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;

/**
 * Java class for CollectionMetric class to test access to the Management Repository.
 */
public class CollectionMetric extends TestMetric
{
  private String                                      name;

  /**
   * Version to ArrayList, sorted by Version so that lastKey gives the highest version and headMap
   * finds lower ones.
   */
  private java.util.TreeMap                           versionPropertiesLists = new java.util.TreeMap();
  private java.util.TreeMap                           versionColumnsLists    = new java.util.TreeMap();
                                                     
  /**
   * resolveVersion returns a key taken from the matching TreeMap, and the add methods put that
   * same key into both maps, so the set lookup finds it.
   */
  private java.util.HashMap                           versionPropertiesMaps  = new HashMap(16);
  private java.util.HashMap                           versionColumnsMaps     = new HashMap(16);
	
  private final static org.apache.log4j.Category      m_log                  = org.apache.log4j.Category.getInstance("console.csm.target");

  /**
   * Cascading marks every stored property immutable whatever the mutable argument is; columns are
   * plain strings and have nothing to cascade to.
   */
  void setMutability(boolean mutable, boolean cascade)
  {
    setMutability(mutable);
    if (cascade)
    {
      Iterator i = versionPropertiesLists.values().iterator();
      while (i.hasNext())
      {
        Iterator j = ((java.util.ArrayList) i.next()).iterator();
        while (j.hasNext())
        {
          ((MetricProperty) j.next()).setMutability(false);
        }
      }
    }
  }

  /**
   * Returns false and logs when no set exists for the resolved version, which happens only when no
   * columns were ever added or a null version became a 1.0 that is not stored.
   */
  public boolean isValidColumn(Version version, String columnName)
  {
    version = resolveVersion(version, versionColumnsLists);
    HashSet set = (HashSet)versionColumnsMaps.get(version);
    if (set != null)
      return set.contains(columnName);
    else
      m_log.error("Metric Descriptor is empty. : " + version.toString());
    return false;
  }

  public boolean isValidProperty(Version version, String propName)
  {
    version = resolveVersion(version, versionPropertiesLists);     
    HashSet set = (HashSet)versionPropertiesMaps.get(version);
    if (set != null)
      return set.contains(propName);
    else
      m_log.warn("Query Descriptor is empty. : " + version.toString());
    return false;
  }

  public MetricProperty[] getProperties(Version version)
  {
    version = resolveVersion(version, versionPropertiesLists);     
    ArrayList properties = (java.util.ArrayList)versionPropertiesLists.get(version);
    if (properties != null)
    {
      MetricProperty[] propArr = new MetricProperty[properties.size()];
      return (MetricProperty[])properties.toArray(propArr);
    }
    else
    {
      m_log.error("CollectionMetric.getProperties : No array for this version : " + version.toString());             
      return new MetricProperty[0]; 
    }
  }

  public String[] getColumnNames(Version version)
  {
    version = resolveVersion(version, versionColumnsLists);
    ArrayList list = (java.util.ArrayList) versionColumnsLists.get(version);
    if (list != null)
    {
      String[] names = new String[list.size()];
      return (String[])list.toArray(names);
    }
    else
    {
      m_log.error("CollectionMetric.getColumnNames : No array for this version : " + version.toString());              
      return new String[0];
    }
  }
  /**
   * Uses the highest stored version; TreeMap.lastKey throws NoSuchElementException when no column
   * has been added.
   */
  public String[] getColumnNames()
  {
      return getColumnNames((Version) versionColumnsLists.lastKey());
  }
  void addMetricColumn(Version version, String name)
        throws TestMetadataException
  {
    checkMutability();
    java.util.ArrayList columns = (java.util.ArrayList) versionColumnsLists.get(version);
    if (columns == null)
    {
      columns = new java.util.ArrayList(16);
      versionColumnsLists.put(version, columns);
    }
    // The list keeps duplicates and insertion order while the set holds each name once, so a name
    // added twice is listed twice but checked once.
    columns.add(name);

    java.util.HashSet columnHash =(HashSet) versionColumnsMaps.get(version); 
    if (columnHash == null)
    {
      columnHash = new java.util.HashSet(16);
      versionColumnsMaps.put(version, columnHash);
    }
    columnHash.add(name);
  }
  
  void addProperty(MetricProperty property)
        throws TestMetadataException
  {
    checkMutability();  

    // Properties are filed under their own type-metadata version rather than a version passed in.
    Version version = property.getTypeMetaVer();
    java.util.ArrayList properties = (java.util.ArrayList) versionPropertiesLists.get(version);
    if (properties == null)
    {
      properties = new java.util.ArrayList(16);
      versionPropertiesLists.put(version, properties);
    }
    properties.add(property);

    java.util.HashSet propHash =(HashSet) versionPropertiesMaps.get(version); 
    if (propHash == null)
    {
      propHash = new java.util.HashSet(16);
      versionPropertiesMaps.put(version, propHash);
    }
    propHash.add(property.getPropertyName());
  }

  /**
   * When the exact version is missing, picks the greatest stored version below it, or the smallest
   * stored version if none is below. Example with keys A < B: a request between them gives A, one
   * above B gives B, one below A gives A.
   */
  private Version resolveVersion(Version ver, java.util.TreeMap map)
  {
    if (ver != null && map != null && !map.isEmpty() && !map.containsKey(ver))
    {
 		  m_log.debug("CollectionMetric.resolveVersion " + ver); 
      SortedMap sub = map.headMap(ver);
      if (sub != null && !sub.isEmpty())
        ver = (Version)sub.lastKey();
      else
        ver = (Version)map.firstKey(); 

      m_log.debug("CollectionMetric.resolveVersion result = " + ver); 
    }
    // A null request skips the search and becomes Version("1.0"), which is used whether or not
    // that key is stored.
    if (ver == null)
    {
      ver = new Version("1.0");
    }
    return ver;
  }

  public void print() 
  {
    System.out.println("CollectionMetric");
    System.out.println("\tMutable: " + getMutability());  
    System.out.println("\tMetric Name: " + getMetricName());  
    System.out.println("\tMetric Order: " + getOrder());
    System.out.println("\tInteractive: " + getIsInteractive());
    try 
    {
      Iterator keys = versionColumnsLists.keySet().iterator();
      System.out.print("Columns:");
      while (keys.hasNext())
      {
        Version version = (Version)keys.next();
        String[] columns = getColumnNames(version);
        for (int i = 0; i < columns.length; i++)
        {

          System.out.print(" " + columns[i]);
        }
      }
      System.out.print("\n");
    
      keys = versionPropertiesLists.keySet().iterator();
      System.out.println("Properties: ");
      while (keys.hasNext())
      {
        Version version = (Version)keys.next();
        MetricProperty[] props = getProperties(version);
        for (int i = 0; i < props.length ; i++)
        {
          props[i].print();
        }
      }
    }
    catch (Exception e) 
    {
        e.printStackTrace();
    }
  }
}
