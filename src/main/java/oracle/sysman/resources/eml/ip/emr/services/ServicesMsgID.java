package oracle.sysman.resources.eml.ip.emr.services;

/**
 * The registered names of the services report messages of ServicesMsg; each value is its
 * field's name.
 */
public final class ServicesMsgID
{
  public static final String PERF_METRIC_ROLLOVER_TEXT = "PERF_METRIC_ROLLOVER_TEXT";
  public static final String USAGE_METRIC_ROLLOVER_TEXT = "USAGE_METRIC_ROLLOVER_TEXT";
  public static final String USER_SELECTED_PERF_METRIC_ROLLOVER_TEXT = "USER_SELECTED_PERF_METRIC_ROLLOVER_TEXT";
  public static final String USER_SELECTED_USAGE_METRIC_ROLLOVER_TEXT = "USER_SELECTED_USAGE_METRIC_ROLLOVER_TEXT";
}
