package oracle.sysman.emInternalSDK.cfw.core.handler;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;

/**
 * What a handler of the cloud framework is for: a kind of entity, and the key (a service type,
 * family or other name) that picks the handler among those of the kind. Keys match without case.
 */
public class HandlerType implements Serializable
{
  private final CfwEntityType m_handlerType;
  private final String m_key;

  public HandlerType(CfwEntityType handlerType, String key)
  {
    m_handlerType = handlerType;
    m_key = key;
  }

  public CfwEntityType getHandlerType()
  {
    return m_handlerType;
  }

  public String getKey()
  {
    return m_key;
  }

  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof HandlerType))
      return false;
    HandlerType type = (HandlerType) other;
    return m_handlerType == type.m_handlerType &&
      ((m_key == null) ? type.m_key == null : m_key.equalsIgnoreCase(type.m_key));
  }

  @Override
  public int hashCode()
  {
    return ((m_handlerType == null) ? 0 : m_handlerType.hashCode()) * 31 +
      ((m_key == null) ? 0 : m_key.toUpperCase(java.util.Locale.ENGLISH).hashCode());
  }

  @Override
  public String toString()
  {
    return m_handlerType + ":" + m_key;
  }
}
