package oracle.sysman.e2e.model.ad4j.util;

/**
 * This class defines default values for certain attribute values.
 *
 */
public class AttrDefaultValues
{

  /**
   * Default value for attribute "poll_interval".
   */
  public static final String DEFAULT_POLL_INTERVAL = "200";

  /**
   * Default value for attribute "poll_duration".
   */
  public static final String DEFAULT_POLL_DURATION = "10";
  
  /**
   * Default value for attribute "trace_file"
   */
  public static final String DEFAULT_TRACE_FILE = "traceactive";
  
  /**
   * Default value for attribute "thread_details"
   */
  public static final String DEFAULT_THREAD_DETAILS = "allactive";

}
