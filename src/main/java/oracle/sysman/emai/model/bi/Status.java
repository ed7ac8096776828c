/*
 * Status values for domain elements, plus factory methods that map status strings, service-status
 * strings and integer codes onto them. Any input a factory does not recognise yields
 * INDETERMINATE.
 */
package oracle.sysman.emai.model.bi;

/**
 * <p><b> Summary: Defines Status of elements in the domain
 */
public enum Status{

    DOWN,
    UP,
    ERROR,
    AGENT_DOWN,
    UNREACHABLE,
    BLACKOUT,
    UNKNOWN,
    PENDING,
    INDETERMINATE,
    BLANK,
    PARTIALLY_UP,
    UP_CLUSTERED,
    DOWN_CLUSTERED;

  private final static String UP_STRING = "Up";
  private final static String DOWN_STRING = "Down";

  private final static String INSTANCE_SERVICE_STATUS_STOPPED = "STOPPED";
  private final static String INSTANCE_SERVICE_STATUS_PARTIALLY_STARTED = "PARTIALLY_STARTED";
  private final static String INSTANCE_SERVICE_STATUS_FULLY_STARTED = "FULLY_STARTED";
  private final static String INSTANCE_SERVICE_STATUS_INDETERMINATE = "INDETERMINATE";


  /**
   * The match is exact and case-sensitive, so "Up" gives UP but "up" gives INDETERMINATE. A null
   * argument throws NullPointerException.
   */
  public static Status createStatusFromString( String statusString ) {
    Status status = INDETERMINATE;
    if( statusString.equals(UP_STRING)){
      status = UP;
    } else if( statusString.equals(DOWN_STRING)){
      status = DOWN;
    }
    return status;
  }

  /**
   * Only STOPPED and FULLY_STARTED are mapped, so "PARTIALLY_STARTED" and "INDETERMINATE" both
   * return INDETERMINATE.
   */
  public static Status createStatusFromInstanceServiceStatus( String serviceStatusString ) {
    Status status = INDETERMINATE;
    if( serviceStatusString.equals(INSTANCE_SERVICE_STATUS_STOPPED)){
      status = DOWN;
    } else if( serviceStatusString.equals(INSTANCE_SERVICE_STATUS_FULLY_STARTED)){
      status = UP;
    } 
    return status;
  }
  
  public static Status createStatusFromInteger( Integer statusInteger ) {
    Status status = INDETERMINATE;
    // The switch unboxes its argument, so null throws NullPointerException. Codes outside 0 to 6,
    // such as 7, return INDETERMINATE.
    switch( statusInteger ) {
      case 0 : status = DOWN; break;
      case 1 : status = UP; break;
      case 2 : status = ERROR; break;
      case 3 : status = AGENT_DOWN; break;
      case 4 : status = UNREACHABLE; break;
      case 5 : status = BLACKOUT; break;
      case 6 : status = PENDING; break;
    }
    return status;
  }
}
