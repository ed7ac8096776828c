package oracle.sysman.swlib.impl.component.upgrade;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.impl.component.CompImplRsrc;

/**
 * Provides an enumeration of the status types of an upgraded location
 *
 */
public  class UpgradedLocationStatusType extends Enumerated
{

  /** Status Type is Not Started */
  public final static UpgradedLocationStatusType NOT_STARTED
  = new UpgradedLocationStatusType(0, CompImplRsrc.UPGRADE_LOCATION_STATUS_NOT_STARTED);
  
  /** Status Type is Done */
  public final static UpgradedLocationStatusType DONE
  = new UpgradedLocationStatusType(1, CompImplRsrc.UPGRADE_LOCATION_STATUS_DONE);
  
  /** Status Type is ORA_ERROR */
  public final static UpgradedLocationStatusType ORA_ERROR
  = new UpgradedLocationStatusType(2, CompImplRsrc.UPGRADE_LOCATION_STATUS_ORA_ERROR);
  
  /** Status Type is USER_ERROR */
  public final static UpgradedLocationStatusType USER_ERROR
  = new UpgradedLocationStatusType(3, CompImplRsrc.UPGRADE_LOCATION_STATUS_USER_ERROR);
  

  /**
   * Every lookup method scans this array, so a new constant has to be added here or its lookups
   * return null.
   */
  private static final UpgradedLocationStatusType[] ALL_TYPES =
      new UpgradedLocationStatusType[] {NOT_STARTED, DONE, ORA_ERROR, USER_ERROR };

  

  ///////////////////////////////////////////////////////////////////////////
  //
  // STATIC ACCESS METHODS
  //

  /**
   * Gets an instance of {@link UpgradedLocationStatusType} given an integer status type.
   *
   * @param code An integer representing the status type.
   * @return The instance corresponding to the code, or null if no such instance found.
   */
  static public final UpgradedLocationStatusType fromCode(int code) {
      // Returns null for a code that no constant has, for example 4.
      return (UpgradedLocationStatusType)Enumerated.fromCode(ALL_TYPES, code);
   }

  /**
   * Gets an instance of {@link UpgradedLocationStatusType} given the corresponding
   * Resource key.
   *
   * @param key The resource key representing the status type to retrieve.
   * @return The instance corresponding to the status type, or null if no such instance found.
   */
  static public final UpgradedLocationStatusType fromKey( String key) {
    // Matches on the resource key, not on the integer code.
    return (UpgradedLocationStatusType)Enumerated.fromRsrcKey( ALL_TYPES, key);
  }  
  
  /**
   * Gets an instance of {@link UpgradedLocationStatusType } given the corresponding
   * Java string key.
   *
   * @param ss The resource key string
   * @return The instance corresponding to the status type, or null if no such instance found.
   */
  static public final UpgradedLocationStatusType fromString( String ss) {
    return (UpgradedLocationStatusType)Enumerated.fromString(ALL_TYPES, ss);
  }



  ///////////////////////////////////////////////////////////////////////////
  //
  // CONSTRUCTOR
  //

  /**
   * Private constructor to prevent instantiation from external code.
   *
   * @param code The single code to represent this instance.
   * @param key The resource key of this instance.
   */
  private UpgradedLocationStatusType(int code, ResourceKey key)
  {
    // The code and key are stored by Enumerated; the lookups above search on them.
    super(code, key);
  }

  protected Object ReadResolve()
  {
    return fromCode(_code);
  }

  private Object readResolve()
  {
    return ReadResolve();
  }
  
}

//EOF
