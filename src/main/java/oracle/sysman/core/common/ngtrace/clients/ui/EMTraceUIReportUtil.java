package oracle.sysman.core.common.ngtrace.clients.ui;

import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The report of the UI trace: the page loads of a user or client within a time window, with the
 * time each spent in SQL, Java and HTTP calls.
 */
public class EMTraceUIReportUtil
{
  private static final Logger s_log = Logger.getLogger(EMTraceUIReportUtil.class);

  /**
   * Checks a report's duration, "HH:MM" and less than 24 hours (an empty one means the default).
   * @return 0 when it is valid, 1 otherwise
   */
  public int isDurationValid(String duration)
  {
    if (duration == null || duration.trim().length() == 0)
      return 0;
    String[] parts = duration.trim().split(":");
    if (parts.length != 2)
      return 1;
    try
    {
      int hours = Integer.parseInt(parts[0]);
      int minutes = Integer.parseInt(parts[1]);
      return (hours >= 0 && hours < 24 && minutes >= 0 && minutes < 60) ? 0 : 1;
    }
    catch (NumberFormatException e)
    {
      return 1;
    }
  }

  /**
   * Writes the HTML report of the UI page loads that were traced in the window into outFile.
   * The UI tracing of this build (UIPerf, EMTracer) keeps no record of the page loads, in memory
   * or in the repository, so there is nothing to report from: the report is not written.
   *
   * @return 0 when the report is written, 1 when it can't be
   */
  public int generateUITraceReport(String outFile, String userName, String client, String module,
                                   String startTime, String duration, Connection conn)
  {
    s_log.warning("No UI trace records are kept; the report " + outFile + " for user " + userName
                  + ", client " + client + " from " + startTime + " (" + duration + ") is not written");
    return 1;
  }

  /**
   * The HTML report of the traced loads of one UI page. As above, no record of the page loads is
   * kept, so there is no report: null.
   */
  public String generateUITraceReportForPage(String pageName, String userName, Connection conn)
  {
    s_log.warning("No UI trace records are kept; no report for page " + pageName + ", user " + userName);
    return null;
  }
}
