/*
 * Describes one execution of a checker: its checker, parameter values keyed by parameter, result,
 * status, run type, triggering incident, generated incidents, and start and end times. The status
 * and run-type codes put ALL after the real values (5 and 4), while the source codes put ALL first
 * at 1.
 */
package oracle.sysman.emSDK.swb;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface IDiagCheckerRun
{
   // Status values
   public static final int CHECKER_RUN_STATUS_RUNNING = 1;
   public static final int CHECKER_RUN_STATUS_INTERRUPTED = 2;
   public static final int CHECKER_RUN_STATUS_COMPLETED = 3;
   public static final int CHECKER_RUN_STATUS_ERROR = 4;
   public static final int CHECKER_RUN_STATUS_ALL = 5;

   // Run types
   public static final int CHECKER_RUN_TYPE_AUTOMATIC = 1;
   public static final int CHECKER_RUN_TYPE_REACTIVE = 2;
   public static final int CHECKER_RUN_TYPE_MANUAL = 3;
   public static final int CHECKER_RUN_TYPE_ALL = 4;

   // Run Source Type Values
   public static final int CHECKER_RUN_SOURCE_ALL = 1;
   public static final int CHECKER_RUN_SOURCE_RUN = 2;
   public static final int CHECKER_RUN_SOURCE_INCIDENT = 3;
   public static final int CHECKER_RUN_SOURCE_PROBLEM = 4;

   IDiagChecker getChecker();

   boolean getResult();

   Map<IDiagCheckerParam, String> getParameters();

   /**
    * Raw List with no declared element type, so callers must cast each element.
    */
   List getIncidentsGenerated();

   long getTriggeringIncident();

   long getID();

   int getStatus();

   int getRunType();

   String getName();

   Timestamp getStartTime();

   Timestamp getEndTime();
}
