/*
 * Declares the message keys for availability status labels; each constant's value is its own name.
 * ComponentAvailMsg maps these keys to display text.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

/**
* <p>Message ID class for ComponentAvailMsgID</p>
*/
public class ComponentAvailMsgID
{
  /**
   * The values are plain strings, so they can be passed straight to ResourceBundle.getString on
   * the ComponentAvailMsg bundle.
   */
  public static final String UP_STATUS = "UP_STATUS";
  public static final String DOWN_STATUS = "DOWN_STATUS";
  public static final String UNMONITORED_STATUS = "UNMONITORED_STATUS";
  public static final String BLACKOUT_STATUS = "BLACKOUT_STATUS";
  public static final String UNKNOWN_STATUS = "UNKNOWN_STATUS";
  public static final String ERROR_STATUS = "ERROR_STATUS";
  public static final String AGENT_DOWN_STATUS = "AGENT_DOWN_STATUS";
  public static final String UNREACHABLE_STATUS = "UNREACHABLE_STATUS";
  public static final String STATUS_PENDING_STATUS = "STATUS_PENDING_STATUS";
  public static final String BLACKED_OUT = "BLACKED_OUT";
  public static final String BROWNOUT_STATUS = "BROWNOUT_STATUS";
  public static final String UNKNOWN_AVAILABILITY = "UNKNOWN_AVAILABILITY";
  public static final String NOTUP_STATUS = "NOTUP_STATUS";
  public static final String NA_SMALL = "NA_SMALL";
  public static final String BEACON = "BEACON";
}
