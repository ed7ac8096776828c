package oracle.sysman.emSDK.logmgmt;

/**
 * Defines the message types for the source of the message.
 *
 */
public enum MessageType
{
  /**
   * Designates error messages belonging to a diagnostic incident
   */
  INCIDENT_ERROR,

  /**
   * Designates error messages not belonging to a diagnostic incident
   */
  ERROR,

  /**
   * Designates warning messages
   */
  WARNING,

  /**
   * Designates notification messages
   */
  NOTIFICATION,

  /**
   * Designates trace messages
   */
  TRACE,

  /**
   * Designates unknown messages.
   */
  UNKNOWN;

}
