/*
 * Enumerates the time windows offered for the job execution summary. Each entry pairs a span in
 * minutes with a message id for its label. Callers either look an entry up by minutes or index the
 * shared list by ordinal, so the list order must match the declaration order.
 */
package oracle.sysman.core.jobs.ui.health;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;

public enum JobExecSummaryInterval
{
  LAST_30_MIN(30,"HEALTH_EXEC_IN_LAST_30_MIN"),  
  LAST_1_HR(60,"HEALTH_EXEC_IN_LAST_1_HR"),         
  LAST_2_HR(120,"HEALTH_EXEC_IN_LAST_2_HRS"),       
  LAST_4_HR(240,"HEALTH_EXEC_IN_LAST_4_HRS"), 
  LAST_1_DAY(24 * 60,"HEALTH_EXEC_IN_LAST_1_DAY");

  int m_interval;
  String m_nlsId;
  private static final String s_rsBndl = "oracle.sysman.resources.emSDK.job.JobSDKMsg";

  JobExecSummaryInterval(int interval,String nlsId)
  {
    m_interval = interval;
    m_nlsId = nlsId;
  }

  public int interval()
  {
    return m_interval;
  }

  public String text(Locale locale)
  {
    NLSedString text = new NLSedStringImpl(m_nlsId, m_nlsId, s_rsBndl);
    return text.getString(locale);
  }

  /**
   * Linear search by minutes. A value with no entry, such as 45 or the -1 used for an absent
   * session setting, gives null.
   */
  public static JobExecSummaryInterval getJobExecSumInterval(int interval)
  { 
    for(JobExecSummaryInterval o : EnumSet.allOf(JobExecSummaryInterval.class))
    {
      if(interval == o.interval())
        return o;
    }
    return null;
  }

  /**
   * Built from EnumSet in ordinal order, so index i holds the constant whose ordinal is i.
   */
  public static final List<JobExecSummaryInterval> s_List = new ArrayList<JobExecSummaryInterval>(EnumSet.allOf(JobExecSummaryInterval.class));
  public static List<JobExecSummaryInterval> getJobExecSumIntvlList()
  {
    return  s_List;
  }
}
