package oracle.sysman.emSDK.swb;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public interface IDiagDriver
{

   // Constants
   static final String EMPTY_SORT_KEY = "";
   int DO_NOT_GET_IDS = -1;

   /**
    * This older form also takes a connection and a properties map. Drivers made by DriverFactory
    * only ever receive the one-argument setContext.
    */
   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   void setContext(
      DiagDriverContext driverContext,
      Connection connection,
      Map<String, Object> properties) throws DiagException;

   void setContext(
      DiagDriverContext driverContext) throws DiagException;

   DiagDriverContext getContext();

   boolean isSupported(
      Connection connection,
      String targetType,
      String targetName) throws DiagException;

   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   void onEndRequest(
      Map<String, Object> properties);

   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   String getTargetType();

   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   String getTargetName();

   // Returns whether or not the credentials associated with the driver 
   // context provide write access.
   boolean hasWriteAccess();

   // Returns whether or not the credentials associated with the driver 
   // context provide read access.
   boolean hasReadAccess();

   /**
    * Returns the summary of the diagnostic data.
    * 
    * @throws DiagException
    */
   IDiagSummary getSummary() throws DiagException;

   IDiagProblemManager getProblemManager();

   IDiagIncidentManager getIncidentManager();

   IDiagPackageManager getPackageManager();

   IDiagCheckerManager getCheckerManager();

   IDiagUserActionManager getUserActionManager();

   // Uses an activity parent: package, problem, or incident
   List<IDiagActivityLogEntry> getActivityLog(
      int parentType,
      long parentId) throws DiagException;

   /**
    * Retrieves the activity log entries for all the incidents of a given job.
    * 
    * @param jobId
    * @throws DiagException
    */
   List<IDiagActivityLogEntry> getActivityLog(
      String jobId) throws DiagException;

   /**
    * activityLogType takes the ACT_ constants. The returned entry is the one just written.
    */
   IDiagActivityLogEntry addActivityLogEntry(
      int activityLogType,
      int parentType,
      long parentId,
      String detail) throws DiagException;

   void sortActivityLog(
      List<IDiagActivityLogEntry> activityLogs,
      String sortKey,
      boolean ascending);

   /**
    * retrieves the ADR settings
    * 
    * @param bUserVisibleOnly
    * @throws DiagException
    */
   IDiagSettings getSettings(
      boolean bUserVisibleOnly) throws DiagException;

   // Updates ADR settings
   boolean setSettings(
      IDiagSettings setting) throws DiagException;

   IDiagFileInfo getFileInfo(
      String file) throws DiagException;

   boolean checkFileExist(
      String file) throws DiagException;

   /**
    * Obtains the trace map for a given component.
    * 
    * @param component
    * @throws DiagException
    */
   String getTraceMap(
      String component) throws DiagException;

   /**
    * Obtains the content of the trace file for a given component and trace
    * name.
    * 
    * @param component
    * @param traceName
    * @throws DiagException
    */
   String getTrace(
      String component,
      String traceName) throws DiagException;

   IDiagPredicate getPredicate();
}
