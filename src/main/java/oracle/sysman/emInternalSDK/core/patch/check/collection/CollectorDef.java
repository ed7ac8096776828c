/*
 * Pairs a collector name with the name of its implementing class and an optional map of default
 * arguments. The name has no getter and is exposed only through getKey.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.Map;

public class CollectorDef implements HashableElement
{
  private String name;
  private String collectorClassName;
  /**
   * Kept by reference, not copied; null when built with the two-argument constructor.
   */
  private Map<String, Object> defaultArgs;
  
  public CollectorDef(String name, String collectorClassName, Map<String, Object> defaultArgs)
  {
      this.name = name;
      this.collectorClassName = collectorClassName;
      this.defaultArgs = defaultArgs;
  }
  
  public CollectorDef(String name, String collectorClassName)
  {
      this(name, collectorClassName, null);
  }
  
  public void setName(String name)
  {
      this.name = name;
  }
  
  public void setCollectorClassName(String collectorClassName)
  {
      this.collectorClassName = collectorClassName;
  }
  
  public String getCollectorClassName()
  {
      return collectorClassName;
  }
  
  public void setDefaultArgs(Map<String, Object> defaultArgs)
  {
      this.defaultArgs = defaultArgs;
  }
  
  public Map<String, Object> getDefaultArgs()
  {
      return defaultArgs;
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
