package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * This class holds all the basic info required  for a discovered Instances 
 * @class RacInstanceTargetEntity
 * 
 */
public class RacInstanceTargetEntity
{
  /**
   * Can be changed through setTargetName; discoveredTargetName keeps the name the entity was built
   * with.
   */
  private String                          targetName;
  private String                          discoveredTargetName;
  private String                          targetType;
  private String                          hostName;
  private String                          emdUrl;
  private HashMap<String, TargetEntityProperty> targetEnityPropertiesMap;
  /**
   * Every addProperty and setProperties call also writes here, so this instance mirrors the
   * property map by name and value.
   */
  TargetInstance                          targetInstance;
  /**
   * Only the two constructors that take the flag set this; the others leave it false.
   */
  private boolean 						  existingTarget;

  /**
   * Creates a fresh TargetInstance, so the entity starts with no properties.
   */
  public RacInstanceTargetEntity(String targetName, String targetType)
  {
    this.targetInstance = new TargetInstance(targetType, targetName);
    this.targetName = targetName;
    this.discoveredTargetName = targetName;
    this.targetType = targetType;
    this.targetEnityPropertiesMap = new HashMap<String, TargetEntityProperty>();
  }
  
  /**
   * Wraps the given instance without copying it, so later property writes through this entity
   * change the caller's instance too.
   */
  public RacInstanceTargetEntity(TargetInstance tgtInstance)
  {
    this.targetInstance = tgtInstance;
    this.targetName = tgtInstance.getName();
    this.discoveredTargetName = tgtInstance.getName();
    this.targetType = tgtInstance.getType();
    this.targetEnityPropertiesMap = new HashMap<String, TargetEntityProperty>();
  }

  public RacInstanceTargetEntity(String targetName, String targetType, boolean existingTarget)
  {
    this.targetInstance = new TargetInstance(targetType, targetName);
    this.targetName = targetName;
    this.discoveredTargetName = targetName;
    this.targetType = targetType;
    this.targetEnityPropertiesMap = new HashMap<String, TargetEntityProperty>();
    this.existingTarget = existingTarget;
  }
  
  public RacInstanceTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    this.targetInstance = tgtInstance;
    this.targetName = tgtInstance.getName();
    this.discoveredTargetName = tgtInstance.getName();
    this.targetType = tgtInstance.getType();
    this.targetEnityPropertiesMap = new HashMap<String, TargetEntityProperty>();
    this.existingTarget = existingTarget;
  }


  /**
   * @return the targetName
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * @param targetName the targetName to set
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * @return the discoveredName
   */
  public String getDiscoveredTargetName()
  {
    return discoveredTargetName;
  }

  /**
   * @return the targetType
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * @param hostName the hostName to set
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * @return the hostName
   */
  public String getHostName()
  {
    return hostName;
  }
  /**
   * @param propertyName the property name to add
   * @param propertyValue the property value to add
   * @param propertyDisplayName property display name
   */
  public void addProperty(String propertyName, String propertyValue, String propertyDisplayName)
  {
    // A second add under the same name replaces the map entry; the new entry is always built with
    // its last flag true.
    this.targetEnityPropertiesMap.put(propertyName, new TargetEntityProperty(propertyName,
            propertyValue, propertyDisplayName, true));
    // The TargetInstance receives only name and value; the display name and flag stay in the map.
    this.targetInstance.addProperty(new TargetProperty(propertyName, propertyValue));
  }

  /**
   * add target property to TargetEntityProperty object
   * 
   * @param property
   */
  public void addProperty(TargetEntityProperty property)
  {
    this.targetEnityPropertiesMap.put(property.getPropertyName(), property);
    this.targetInstance.addProperty(new TargetProperty(property.getPropertyName(), property.getPropertyValue()));
  }

  /**
   * @param propertyName the name of the property
   * @return the property value for the provided property name
   */
  public String getPropertyValue(String propertyName)
  {
    String propVal = null;
    // Reads from the TargetInstance, not the map, so a value present there but never added through
    // this entity is still returned; a property that is absent gives null.
    if (targetInstance.getProperty(propertyName) != null)
    {
      // The cast assumes the stored property value is a String; any other type throws
      // ClassCastException.
      propVal = (String) targetInstance.getProperty(propertyName);
    }
    return propVal;
  }

  /**
   * @param propertyName the name of the property
   * @return the TargetEntityProperty for the provided property name
   */
  public TargetEntityProperty getProperty(String propertyName)
  {
    return targetEnityPropertiesMap.get(propertyName);
  }

  /**
   * @return a list of the entity properties
   */
  public List<TargetEntityProperty> getProperties()
  {
    // A new list each call, so changing it leaves the map alone; order follows HashMap iteration,
    // not insertion.
    return new ArrayList<TargetEntityProperty>(targetEnityPropertiesMap.values());
  }

  /**
   * clear and set the properties map 
   * @param properties the properties to set
   */
  public void setProperties(List<TargetEntityProperty> properties)
  {
    // Only the map is cleared; properties already on the TargetInstance stay and the new ones are
    // added beside them, so the two stores can drift apart. A null list throws after the clear,
    // leaving the map empty.
    targetEnityPropertiesMap.clear();
    for (TargetEntityProperty prop:properties)
    {
      targetEnityPropertiesMap.put(prop.getPropertyName(), prop);
      targetInstance.addProperty(new TargetProperty(prop.getPropertyName(), prop.getPropertyValue()));
    }
  }

  /**
   * @param emdUrl the emdUrl to set
   */
  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  /**
   * @return the emdUrl of this target entity
   */
  public String getEmdUrl()
  {
    return emdUrl;
  }

  public TargetInstance getTargetInstance()
  {
    return targetInstance;
  }
  
  public boolean isExistingTarget()
  {
    return existingTarget;
  }


}
