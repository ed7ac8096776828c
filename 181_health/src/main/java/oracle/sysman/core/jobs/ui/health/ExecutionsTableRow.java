/*
 * Builds one row of a job-executions summary for a single time window. It reads string counts from
 * a name/value map whose keys are a status prefix, then "_INTERVAL_IN_MIN_", then the window
 * length in minutes. A missing or empty value becomes the "DATA_NOT_AVAILABLE" marker. The row's
 * display name comes from the matching JobExecSummaryInterval in the request's locale.
 */
package oracle.sysman.core.jobs.ui.health;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.LangUtil;

public class ExecutionsTableRow 
{
  private static final String RUNNING = "EXECUTING_STATUS";
  private static final String COMPLETE = "COMPLETED_STATUS";
  private static final String DELAYED = "SCHEDULED_STATUS";
  private static final String OTHERS = "OTHERS_STATUS";
  private static final String ALL = "ALL_STATUS";
  @Deprecated
  private static final String AVG_DELAY = "AVERAGE_DELAY";
  private static final String INTERVAL_IN_MIN = "_INTERVAL_IN_MIN_";
  /**
   * Holds the value under the "ALL_STATUS" key and is returned by getTotal.
   */
  private String m_sched_total;
  private String m_totalLink;
  private String m_running;
  private String m_runningLink;
  private String m_complete;
  private String m_delayed;
  private String m_delayedLink;
  private String m_others;
  private String m_othersLink;
  @Deprecated
  private String m_avg_delay;
  private String m_name;


  public ExecutionsTableRow(HttpServletRequest request, ServletContext context, Map<String, String> infoMap, int interval_min)
  {
    // No code here assigns the link fields again, so their getters return the empty string.
    m_totalLink = "";
    m_runningLink = "";
    m_delayedLink = "";
    m_othersLink = "";
    m_name = "";

    // For example, interval_min 30 gives "_INTERVAL_IN_MIN_30", so the running key becomes
    // "EXECUTING_STATUS_INTERVAL_IN_MIN_30".
    String appLbl = INTERVAL_IN_MIN + Integer.toString(interval_min);

    String totalLabel = ALL + appLbl;
    String runningLabel = RUNNING + appLbl;
    String completLabel = COMPLETE + appLbl;
    String delayedLabel = DELAYED + appLbl;
    String othersLabel = OTHERS + appLbl;
    String avg_delayLabel =  AVG_DELAY + appLbl;

    // Values are kept as strings and not parsed, so any non-empty text in the map is shown
    // unchanged.
    m_running = SetZeroIfEmpty(infoMap.get(runningLabel)); 
    m_complete = SetZeroIfEmpty(infoMap.get(completLabel)); 
    m_delayed = SetZeroIfEmpty(infoMap.get(delayedLabel));
    m_others = SetZeroIfEmpty(infoMap.get(othersLabel));    
    m_sched_total = SetZeroIfEmpty(infoMap.get(totalLabel));
    m_avg_delay = SetZeroIfEmpty(infoMap.get(avg_delayLabel));  


    // If no interval object matches interval_min, m_name keeps the empty string set above.
    JobExecSummaryInterval invl_obj = JobExecSummaryInterval.getJobExecSumInterval(interval_min);
    
    if (invl_obj != null)
      m_name =invl_obj.text(request.getLocale());

  }

  /*
   * Returns the argument, or the "DATA_NOT_AVAILABLE" marker if it is
   * null or empty
   */
  private String SetZeroIfEmpty(String s)
  {

    
    return 
        LangUtil.isEmpty(s) ?      
            "DATA_NOT_AVAILABLE"
            :
                s;      
  }

  public String getTotal()
  {
    return m_sched_total;
  }

  public String getTotalLink()
  {
    return m_totalLink;
  }

  public String getRunning()
  {
      return m_running;
  }

  public String getRunningLink()
  {
    return m_runningLink;
  }

  public String getComplete()
  {
 
      return m_complete;   
  }

  public String getDelayed()
  {
    return m_delayed;
  }

  public String getDelayedLink()
  {
    return m_delayedLink;

  }

  public String getOthers()
  {

    { return m_others;
    }
   
  }

  public String getOthersLink()
  {
    return m_othersLink;
  }

  public String getAvg_delay()
  {
    return m_avg_delay;
  }
  public String getName()
  {
    return m_name;
  }
}
