package oracle.sysman.emInternalSDK.cfw.core.instancesize;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * An instance size of a service type: a named group of parameters (memory, storage, ...) with its
 * display name and description, whether it ships with the framework, and its parameters' values.
 */
public class InstanceSizeParamGroup implements Serializable
{
  private final String m_internalName;
  private final boolean m_outOfBox;
  private final String m_displayName;
  private final String m_description;
  private String m_serviceType;
  private List<ValueHolder> m_values;

  public InstanceSizeParamGroup(String internalName, boolean outOfBox, String displayName, String description)
  {
    m_internalName = internalName;
    m_outOfBox = outOfBox;
    m_displayName = displayName;
    m_description = description;
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getServiceType()
  {
    return m_serviceType;
  }

  public void setServiceType(String serviceType)
  {
    m_serviceType = serviceType;
  }

  public List<ValueHolder> getValues()
  {
    return m_values;
  }

  public void setValues(List<ValueHolder> values)
  {
    m_values = values;
  }
}
