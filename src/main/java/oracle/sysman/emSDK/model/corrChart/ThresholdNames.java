package oracle.sysman.emSDK.model.corrChart;

/**
 * These are the standard threshold names and are used as plain string keys.
 */
public final class ThresholdNames
{
  /** Standard name given to warning thresholds. Equals {@value WARNING_THRESHOLD} */
  public static final String WARNING_THRESHOLD = "warning";

  /** Standard name given to critical thresholds. Equals {@value CRITICAL_THRESHOLD} */
  public static final String CRITICAL_THRESHOLD = "critical";

  private ThresholdNames()
  {
  }
}
