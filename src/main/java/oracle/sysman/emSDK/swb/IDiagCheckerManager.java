/*
 * Lists available checkers, starts checker runs, and reads back runs, run reports, findings and a
 * findings summary. Runs and findings can be fetched by one id, by a list of ids, or by filter
 * fields; every call declares DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

// This class is aggregated by the driver to provide checker management
// functionality
public interface IDiagCheckerManager
{
   List<IDiagChecker> getCheckerList() throws DiagException;

   IDiagChecker getChecker(String name) throws DiagException;

   void runChecker(String jobID, String targetName, int userInput,
      Map<String, String> checkerSelection) throws DiagException;

   String getRunReport(long checkerRunId) throws DiagException;

   List<IDiagCheckerRun> getCheckerRuns() throws DiagException;

   /**
    * Time bounds here are java.util.Date, while the findings filter takes java.sql.Timestamp.
    */
   List<IDiagCheckerRun> getCheckerRuns(String checkerName, String targetType,
      int status, int type, Date startTime, Date endTime)
      throws DiagException;

   List<IDiagCheckerRun> getCheckerRuns(long id, int type)
      throws DiagException;

   List<IDiagCheckerRun> getCheckerRuns(List<Long> runIds, int type)
      throws DiagException;

   Map<String, Integer> getCheckerFindingSummary()
      throws DiagException;

   List<IDiagCheckerFinding> getCheckerFindings(long id, int type)
      throws DiagException;

   List<IDiagCheckerFinding> getCheckerFindings(List<Long> ids, int type)
      throws DiagException;

   /**
    * The incidents list narrows findings to specific incident ids; open and priority are int
    * filter codes.
    */
   List<IDiagCheckerFinding> getCheckerFindings(String checkerType,
      String targetType, int open, int priority, Timestamp startTime,
      Timestamp endTime, List<Long> incidents, int type)
      throws DiagException;
}
