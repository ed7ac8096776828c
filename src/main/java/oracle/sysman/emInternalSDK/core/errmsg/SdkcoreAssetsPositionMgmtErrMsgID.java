package oracle.sysman.emInternalSDK.core.errmsg;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * 
 * This class defines error messages ID for assets management.
 * 
 *  
 *
 */
public final class SdkcoreAssetsPositionMgmtErrMsgID {

  /**
   * Hiding Constructor
   */
  private SdkcoreAssetsPositionMgmtErrMsgID() {

  }

  //2801-2900: Used for errors originating from PositionManagement

  /**
   * Position of class {0} of relative position {1} and position extension {2} in container {3} of type {4} is already occupied by target {5}
   * of type {6} on overlapping position of class {7} of relative position {8} and position extension {9}. Cannot place target to this position.
   */
  public static final ErrorID EMS2801 = new EMSErrorID(2801);

  /**
   * Position of class {0} of relative position {1} and position extension {2} is not valid for container of name {3} and type {4}. Such
   * position does not exist in this container.
   */
  public static final ErrorID EMS2802 = new EMSErrorID(2802);

  /**
   * Target of type {0} is not a hardware container intended for components placement.
   */
  public static final ErrorID EMS2803 = new EMSErrorID(2803);
  
  /**
   * Target of type {0} is not possible to place to position of class {1} of container {2} of type {3}. Target does not fit to this position.
   */
  public static final ErrorID EMS2804 = new EMSErrorID(2804);

  /**
   * Target {0} of type {1} is already placed into container {2} of type {3}. Cannot place target into another container.
   */
  public static final ErrorID EMS2805 = new EMSErrorID(2805);

  /**
   * Position of class {0} is not valid for container of name {1} and type {2}. Such position does not exist in this container.
   */
  public static final ErrorID EMS2806 = new EMSErrorID(2806);

  /**
   * Relative position {0} is not valid for position of class {1} in container of name {2} and type {3}. Such position does not exist in container.
   */
  public static final ErrorID EMS2807 = new EMSErrorID(2807);

  /**
   * Position extension {0} is not valid for position of class {1} in container of name {2} and type {3}. Such position does not exist in container.
   */
  public static final ErrorID EMS2808 = new EMSErrorID(2808);

  /**
   * Position of class {0} of relative position {1} and position extension {2} of placed target {3} of type {4} is overlapping with another placed target {5} of type {6} on position
   * of class {7} of relative position {8} and position extension {9}. Cannot place targets to overlapping positions.
   */
  public static final ErrorID EMS2809 = new EMSErrorID(2809);

  /**
   * Cannot place target to container {0} of type {1}. Container is system target and current user does not have privileges to add or remove targets as members to/from system. Contact administrator and ask for adding privileges which allow system target modification or login as another user.
   */
  public static final ErrorID EMS2810 = new EMSErrorID(2810);
}
