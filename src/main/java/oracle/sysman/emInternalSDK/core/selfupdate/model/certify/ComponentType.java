package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The component that an OS platform or a bug fix of a certification applies to, as the component
 * attribute states it. One instance a value, so that components compare with ==.
 */
public final class ComponentType
{
  private static final ConcurrentHashMap<String, ComponentType> s_types =
    new ConcurrentHashMap<String, ComponentType>();

  private final String value;

  private ComponentType(String value)
  {
    this.value = value;
  }

  /** The component that the attribute's text states; null for none. */
  public static ComponentType fromValue(String value)
  {
    return (value == null) ? null : s_types.computeIfAbsent(value, ComponentType::new);
  }

  /** The component's text, as the attribute states it. */
  public String value()
  {
    return value;
  }
}
