package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Maturity of an entity, such as a software component release.
 */
public class MaturityType extends oracle.sysman.emSDK.swlib.util.Enumerated
{
  /**
   * Codes rise with maturity and equal the array index; isHighest and the getNext methods rely on
   * both.
   */
  private static final MaturityType UNTESTED   = new MaturityType( 0, ComponentRsrc.MAT_UNTESTED );

  private static final MaturityType BETA       = new MaturityType( 1, ComponentRsrc.MAT_BETA );

  private static final MaturityType PRODUCTION = new MaturityType( 2, ComponentRsrc.MAT_PRODUCTION );

  private static final MaturityType[] ALL_TYPES = {
      UNTESTED, BETA, PRODUCTION
  };

  /**
   * Get an array of all legal maturity values.
   */
  public static MaturityType[] getAllTypes()
  {
    return ALL_TYPES;
  }


  public static final MaturityType getLowest()
  {
    return UNTESTED;
  }


  public static final MaturityType getHighest()
  {
    return PRODUCTION;
  }


  /**
   * Test whether this is the highest possible maturity.
   */
  public final boolean isHighest()
  {
    // With three entries the highest code is 2, which is PRODUCTION.
    return (this._code == (ALL_TYPES.length - 1));
  }


  /**
   * Test whether this is the lowest possible maturity.
   */
  public final boolean isLowest()
  {
    return (this._code == 0);
  }


  /**
   * Get the next highest maturity, returning highest if currently highest.
   */
  public final MaturityType getNextHighest()
  {
    // Clamped at the top: PRODUCTION.getNextHighest() returns PRODUCTION and never goes past the
    // array.
    if( this._code < (ALL_TYPES.length - 1) ) {
      return ALL_TYPES[ this._code + 1 ];
    } else {
      return ALL_TYPES[ ALL_TYPES.length - 1 ];
    }
  }

  /**
   * Get the next lowest maturity, returning lowest if currently lowest.
   */
  public final MaturityType getNextLowest()
  {
    // Clamped at the bottom: UNTESTED.getNextLowest() returns UNTESTED.
    if( this._code > 0 ) {
      return ALL_TYPES[ this._code - 1 ];
    } else {
      return ALL_TYPES[ 0 ];
    }
  }


  /**
   * Convert a resource key string into a typed maturity.
   */
  public static final MaturityType fromKeyString( String localized )
  {
    return (MaturityType) Enumerated.fromRsrcKey( ALL_TYPES, localized );
  }

  /**
   * Convert a string into a typed maturity.
   */
  public static final MaturityType fromString( String localized )
  {
    return (MaturityType) Enumerated.fromString( ALL_TYPES, localized );
  }


  /**
   * Map a code into the corresponding typed maturity.
   */
  public static final MaturityType fromCode( int code )
  {
    return (MaturityType) Enumerated.fromCode( ALL_TYPES, code );
  }


  private MaturityType( int code, ResourceKey rsrc )
  {
    super( code, rsrc );
  }

  /**
   * Resolves a deserialized copy to the shared constant.
   */
  protected Object readResolve()
  {
    return fromCode( this._code );
  }

  /**
   * Get the integer code for this maturity level.
   */
  @Override
  public int getCode()
  {
    return this._code;
  }
}
