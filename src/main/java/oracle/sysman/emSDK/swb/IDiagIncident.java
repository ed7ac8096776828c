/*
 * View of one diagnostic incident: its problem, target, creation and purge times, status, error
 * facility, error number and arguments, components, ECID, impact, files and correlation keys. The
 * string constants name columns of the incident relation, plus a sort key, SORT_DETAILS. The int
 * constants are code sets for the flag-status column, a separate workflow status, and incident
 * source. Only setTracking and registerIncidentFile change anything; compare orders two incidents
 * by a sort key.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;
import java.util.List;

public interface IDiagIncident
{
   // Table columns
   public static final String RELATION_NAME = "vincident";

   public static final String F_INCIDENT_ID = "incident_id";
   public static final String F_PROBLEM_ID = "problem_id";
   public static final String F_INCIDENT_CREATE_TIME = "create_time";
   public static final String F_INCIDENT_CLOSE_TIME = "close_time";
   public static final String F_STATUS = "status";
   public static final String F_FLAGS = "flags";
   public static final String F_FLOOD_CONTROLLED = "flood_controlled";
   public static final String F_ERROR_FACILITY = "error_facility";
   public static final String F_ERROR_NUMBER = "error_number";
   public static final String F_ERROR_ARG1 = "error_arg1";
   public static final String F_ERROR_ARG2 = "error_arg2";
   public static final String F_ERROR_ARG3 = "error_arg3";
   public static final String F_ERROR_ARG4 = "error_arg4";
   public static final String F_ERROR_ARG5 = "error_arg5";
   public static final String F_ERROR_ARG6 = "error_arg6";
   public static final String F_ERROR_ARG7 = "error_arg7";
   public static final String F_ERROR_ARG8 = "error_arg8";
   public static final String F_SIGNALING_COMPONENT = "signaling_component";
   public static final String F_SIGNALING_SUBCOMPONENT = "signaling_subcomponent";
   public static final String F_SUSPECT_COMPONENT = "suspect_component";
   public static final String F_SUSPECT_SUBCOMPONENT = "suspect_subcomponent";
   public static final String F_ECID = "ecid";
   public static final String F_IMPACT = "impact";
   public static final String F_IMPACT_STR = "impact_str";
   public static final String F_STATUS_STR = "status_str";
   public static final String F_ACTIVE = "active_status";

   // For sorting
   public static final String SORT_DETAILS = "sort_details";

   // Column indexes
   public static final int F_INCIDENT_ID_INDEX = 0;
   /**
    * Positional column indexes: the incident id comes first (0) and the problem id second (1).
    */
   public static final int F_PROBLEM_ID_INDEX = 1;

   // Table enums (rules)
   //    F_STATUS column
   //    values related to flag status of the incident
   public static final int INCSTATUS_NULL = 0;
   /**
    * INCSTATUS codes 0 to 7 belong to the F_STATUS column. INCSTATUS_CLOSED and STATUS_CLOSED are
    * both 4 but belong to different sets, so compare a value only within its own set.
    */
   public static final int INCSTATUS_INFLIGHT = 1;
   public static final int INCSTATUS_READY = 2;
   public static final int INCSTATUS_TRACKING = 3;
   public static final int INCSTATUS_CLOSED = 4;
   public static final int INCSTATUS_DATAREMOVED = 5;
   public static final int INCSTATUS_PURGED = 6;
   public static final int INCSTATUS_INCOMPLETE = 7;

   //    incident status column
   //    values related to status of the incident
   public static final int STATUS_NEW = 0;
   public static final int STATUS_REVIEWED = 1;
   public static final int STATUS_PACKAGED = 2;
   public static final int STATUS_UPLOADED = 3;
   public static final int STATUS_CLOSED = 4;

   // Incident Source values
   public static final int SOURCE_SYSTEM_GENERATED = 0;
   /**
    * The source codes are not contiguous: system-generated is 0 and user-generated is 4.
    */
   public static final int SOURCE_USER_GENERATED = 4;

   // Accessor
   String getTargetType();

   String getTargetName();

   public IDiagProblem getProblem();

   long getIncidentId();

   long getProblemId();

   Date getCreationTime();

   /**
    * Unlike the plain getters, this declares DiagException.
    */
   Date getPurgeTime() throws DiagException;

   int getStatus();

   String getStatusString();

   int getFlags();

   boolean hasData();

   String getErrorFacility();

   int getErrorNumber();

   /**
    * argNum selects one of the eight error-argument columns; the valid range and numbering base
    * are defined by implementations.
    */
   String getErrorArg(
      int argNum);

   String getSignalingComponent();

   String getSuspectComponent();

   String getECID();

   String getImpactStr();

   boolean isActive();

   boolean ranUserAction();

   boolean isUserGenerated();

   boolean isPurgeEnabled();

   /**
    * Changes incident state and can fail with DiagException.
    */
   void setTracking(
      boolean tracking) throws DiagException;

   @Deprecated
   List<IDiagUserAction> getUserActions() throws DiagException;

   List<IDiagFile> getFiles() throws DiagException;

   /**
    * Attaches the file at filePath to this incident; failures surface as DiagException.
    */
   void registerIncidentFile(
      String filePath) throws DiagException;

   List<IDiagCorrKey> getCorrKeys() throws DiagException;

   String getDetails();

   // For sorting
   int compare(
      IDiagIncident diagIncident,
      String sortKey);
}
