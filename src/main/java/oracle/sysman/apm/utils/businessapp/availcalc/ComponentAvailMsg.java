/*
 * Supplies the default English labels for availability statuses as a ListResourceBundle, keyed by
 * the ComponentAvailMsgID constants. Java's ResourceBundle lookup finds it by this class's name.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

import java.util.ListResourceBundle;

/**
* <p>Resource Bundle for ComponentAvailMsgID.java</p>
*/
public class ComponentAvailMsg extends ListResourceBundle
{
  /**
   * Hands back the shared static table itself; ListResourceBundle reads it to build its key
   * lookup.
   */
  public Object [][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a message key with its display text.
   */
  static final Object[][] contents =
  {
      {ComponentAvailMsgID.UP_STATUS, "Up"},
      
      {ComponentAvailMsgID.DOWN_STATUS, "Down"},
      
      {ComponentAvailMsgID.BLACKOUT_STATUS, "Under blackout"},
      {ComponentAvailMsgID.UNKNOWN_STATUS, "Unknown"},
      {ComponentAvailMsgID.ERROR_STATUS, "System Error"},
      {ComponentAvailMsgID.AGENT_DOWN_STATUS, "Agent Down"},
      {ComponentAvailMsgID.UNREACHABLE_STATUS, "Unreachable"},
      {ComponentAvailMsgID.STATUS_PENDING_STATUS, "Status Pending"},
      
      {ComponentAvailMsgID.BLACKED_OUT, "Blacked Out"},
      {ComponentAvailMsgID.BROWNOUT_STATUS, "Under Maintenance Brownout"},
      {ComponentAvailMsgID.UNKNOWN_AVAILABILITY, "Unknown Availability"},
      {ComponentAvailMsgID.NOTUP_STATUS, "Not up"},
      {ComponentAvailMsgID.NA_SMALL, "n/a"},
      
      {ComponentAvailMsgID.BEACON, "Beacon"},
  };
}
