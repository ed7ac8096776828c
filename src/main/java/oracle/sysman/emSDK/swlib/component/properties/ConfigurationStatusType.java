/*
 * Defines three configuration states (fully configured, partially configured and requiring
 * configuration) with codes 0 to 2. Each state is a public singleton found by code, resource key
 * or string through the Enumerated helpers over ALL_TYPES.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class ConfigurationStatusType
  extends Enumerated
{
  public static final ConfigurationStatusType FULLY_CONFIGURED = new ConfigurationStatusType(0, PropRsrc.CFG_FULLY_CONFIGURED);
  public static final ConfigurationStatusType PARTIALLY_CONFIGURED = new ConfigurationStatusType(1, PropRsrc.CFG_PARTIALLY_CONFIGURED);
  public static final ConfigurationStatusType REQUIRES_CONFIGURATION = new ConfigurationStatusType(2, PropRsrc.CFG_REQUIRES_CONFIGURATION);
  /**
   * The lookups search only this array, so a new state must be listed here to be found.
   */
  private static final ConfigurationStatusType[] ALL_TYPES = { FULLY_CONFIGURED, PARTIALLY_CONFIGURED, REQUIRES_CONFIGURATION };
  
  public static final ConfigurationStatusType fromCode(int code)
  {
    return (ConfigurationStatusType)Enumerated.fromCode(ALL_TYPES, code);
  }
  
  public static final ConfigurationStatusType fromKey(String key)
  {
    return (ConfigurationStatusType)Enumerated.fromRsrcKey(ALL_TYPES, key);
  }
  
  public static final ConfigurationStatusType fromString(String str)
  {
    return (ConfigurationStatusType)Enumerated.fromString(ALL_TYPES, str);
  }
  
  private ConfigurationStatusType(int code, ResourceKey key)
  {
    super(code, key);
  }
  
  /**
   * The capitalized name does not match the serialization hook readResolve, so Java serialization
   * reaches this method only through readResolve below.
   */
  protected Object ReadResolve()
  {
    return fromCode(this._code);
  }

  /**
   * Java serialization calls this hook, and through ReadResolve it replaces the read object with
   * the constant of the same code, keeping one instance per state.
   */
  protected Object readResolve()
  {
    return ReadResolve();
  }
}
