package oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl;

/**
 * The kind of blackout that a process control job puts its targets under while it runs: a patch
 * blackout, or a notification blackout that keeps or suspends the service level agreement.
 */
public enum BlackoutType
{
  PATCH,
  NOTIFICATION_NO_SLA,
  NOTIFICATION_SLA
}
