package oracle.sysman.emSDK.agent.alert;

/**
 * Describes an event raised on a target.
 */
public class AlertDescription
{
  public enum AlertSeverity
  {
  }
}
