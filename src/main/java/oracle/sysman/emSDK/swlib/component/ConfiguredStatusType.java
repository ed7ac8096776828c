package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Configured status of the component.
 *
 */
public class ConfiguredStatusType extends oracle.sysman.emSDK.swlib.util.Enumerated
{
  /**
   * Codes double as positions in ALL_TYPES, so fromCode and readResolve depend on the order 0, 1.
   */
  private static final ConfiguredStatusType INCOMPLETE = new ConfiguredStatusType( 0, ComponentRsrc.STATUS_CONFIGURE_INCOMPLETE );
  private static final ConfiguredStatusType COMPLETE   = new ConfiguredStatusType( 1, ComponentRsrc.STATUS_CONFIGURE_COMPLETE);

  /**
   * The shared array itself is returned by getAllTypes, so a caller that writes into it changes
   * the lookups for everyone.
   */
  private static final ConfiguredStatusType[] ALL_TYPES = { INCOMPLETE, COMPLETE };

  /**
   * Get an array of all legal status values.
   */
  public static ConfiguredStatusType[] getAllTypes()
  {
    return ALL_TYPES;
  }

  /**
   * Get the incomplete status.
   */
  public static final ConfiguredStatusType getIncomplete()
  {
    return INCOMPLETE;
  }

  /**
   * Get the complete status.
   */
  public static final ConfiguredStatusType getComplete()
  {
    return COMPLETE;
  }


  /**
   * Convert a resource key string into a typed status.
   */
  public static final ConfiguredStatusType fromKeyString( String localized )
  {
    return (ConfiguredStatusType) Enumerated.fromRsrcKey( ALL_TYPES, localized );
  }

  /**
   * Convert a string into a typed status.
   */
  public static final ConfiguredStatusType fromString( String localized )
  {
    return (ConfiguredStatusType) Enumerated.fromString( ALL_TYPES, localized );
  }


  /**
   * Map a code into the corresponding typed ConfiguredStatusType.
   */
  public static final ConfiguredStatusType fromCode( int code )
  {
    return (ConfiguredStatusType) Enumerated.fromCode( ALL_TYPES, code );
  }


  private ConfiguredStatusType( int code, ResourceKey rsrc )
  {
    super( code, rsrc );
  }

  /**
   * Swaps a deserialized copy for the shared constant so that identity comparison keeps working.
   */
  protected Object readResolve()
  {
    return fromCode( this._code );
  }

  /**
   * Get the integer code for this status.
   */
  @Override
  public int getCode()
  {
    return this._code;
  }
}
