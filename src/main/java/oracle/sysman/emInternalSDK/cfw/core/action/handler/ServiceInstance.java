/*
 * Holds one service instance given to a script action as a plain serializable bean. Each field
 * starts null and is set and read through its own setter and getter, with no checks and no
 * copying, so the properties map and resource provider returned are the very objects last set.
 */
package oracle.sysman.emInternalSDK.cfw.core.action.handler;

import java.util.Map;

/**
 * A service instance that a script action works on: its GUID, name, target type and properties,
 * and its resource provider.
 */
public class ServiceInstance implements java.io.Serializable
{
  private String m_guid;
  private String m_name;
  private String m_targetType;
  private Map<String,String> m_properties;
  /**
   * Refers to the provider object itself; setting it does not link the provider back to this
   * instance.
   */
  private ResourceProvider m_resourceProvider;

  public String getGuid()
  {
    return m_guid;
  }

  public void setGuid(String guid)
  {
    m_guid = guid;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public Map<String,String> getProperties()
  {
    return m_properties;
  }

  public void setProperties(Map<String,String> properties)
  {
    m_properties = properties;
  }

  public ResourceProvider getResourceProvider()
  {
    return m_resourceProvider;
  }

  public void setResourceProvider(ResourceProvider resourceProvider)
  {
    m_resourceProvider = resourceProvider;
  }
}
