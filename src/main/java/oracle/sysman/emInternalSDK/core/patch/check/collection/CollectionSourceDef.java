/*
 * Holds a collection source's name, its CollectionSourceType, the name of the collector to run and
 * optional collector arguments, all changeable through setters. getKey returns the name, so
 * renaming an element changes the key it reports.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.Map;

/**
 * Definition of a collection source: its name, type, collector name and the arguments for the collector.
 */
public class CollectionSourceDef implements HashableElement
{
  private String name;
  private CollectionSourceType type;
  private String collectorName;
  /**
   * The map is kept by reference, not copied, so changes made by its owner show through this
   * object.
   */
  private Map<String, Object> collectionArgs;
  
  /**
   * Collector name and arguments stay null.
   */
  public CollectionSourceDef(String name, CollectionSourceType type)
  {
    this(name, type, null, null);
  }
  
  public CollectionSourceDef(String name, CollectionSourceType type, String collectorName)
  {
      this(name, type, collectorName, null);
  }
  
  public CollectionSourceDef(String name, CollectionSourceType type, String collectorName, Map<String, Object> collectionArgs)
  {
      this.name = name;
      this.type = type;
      this.collectorName = collectorName;
      this.collectionArgs = collectionArgs;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setType(CollectionSourceType type)
  {
    this.type = type;
  }
  
  public CollectionSourceType getType()
  {
    return type;
  }
    
  public void setCollectorName(String collectorName)
  {
      this.collectorName = collectorName;
  }
    
  public String getCollectorName()
  {
      return collectorName;
  }
    
  public void setCollectionArgs(Map<String, Object> collectionArgs)
  {
      this.collectionArgs = collectionArgs;
  }
    
  public Map<String, Object> getCollectionArgs()
  {
      return collectionArgs;
  }
   
  /**
   * A null name gives a null key.
   */
  @Override
  public String getKey()
  {
    return name;
  }

}
