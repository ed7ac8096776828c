/*
 * Describes one diagnostic problem: its key, first and last incidents, service request and bug
 * number, last incident source, impact and data flag, incident and package counts, last comment
 * and active state. The getters and compare are not declared to throw. The methods that fetch
 * related incidents, packages, user actions or the activity log, or that add a comment, are
 * declared to throw DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public interface IDiagProblem {
    String RELATION_NAME = "vproblem";
    String F_PROBLEM_ID = "problem_id";
    String F_PROBLEM_KEY = "problem_key";
    String F_PROBLEM_DESC = "problem_desc";
    String F_FIRST_INCIDENT = "first_incident";
    String F_FIRSTINC_TIME = "firstinc_time";
    String F_LAST_INCIDENT = "last_incident";
    String F_LASTINC_TIME = "lastinc_time";
    String F_IMPACT1 = "impact1";
    String F_IMPACT2 = "impact2";
    String F_IMPACT3 = "impact3";
    String F_IMPACT4 = "impact4";
    String F_SERVICE_REQUEST = "service_request";
    String F_BUG_NUMBER = "bug_number";
    String F_IMPACT1_STR = "impact_str1";
    String F_IMPACT2_STR = "impact_str2";
    String F_IMPACT3_STR = "impact_str3";
    String F_IMPACT4_STR = "impact_str4";
    /**
     * Several names do not echo their constant: F_LASTINC_SOURCE is source, F_LASTINC_HASDATA is
     * flood_controlled, F_NO_INCIDENTS is incident_cnt and F_LAST_COMMENT is detail. Search by the
     * string value rather than the constant name.
     */
    String F_LASTINC_SOURCE = "source";
    String F_LASTINC_IMPACT = "last_incident_impact";
    String F_LASTINC_ADVISOR_RESULTS = "advisor";
    String F_LASTINC_HASDATA = "flood_controlled";
    String F_NO_INCIDENTS = "incident_cnt";
    String F_LAST_COMMENT = "detail";
    String F_PACKAGE_CNT = "package_cnt";
    String F_ACTIVE = "active_status";

    /**
     * This is an int index, 0, placed beside the string field names.
     */
    int F_PROBLEM_ID_INDEX = 0;

    /**
     * Only the active status has a constant here, with value 1.
     */
    int STATUS_ACTIVE = 1;

    String getTargetType();

    String getTargetName();

    long getProblemId();

    String getProblemKey();

    long getFirstIncidentId();

    Date getFirstIncidentTime();

    long getLastIncidentId();

    Date getLastIncidentTime();

    String getServiceRequest();

    String getBugNumber();

    int getLastIncidentSrc();

    String getLastIncidentImpact();

    boolean hasLastIncidentData();

    int getNoIncidents();

    String getLastComment();

    int getPackageCount();

    boolean isActive();

    IDiagIncident getLastIncident() throws DiagException;

    IDiagIncident getFirstIncident() throws DiagException;

    List<IDiagIncident> getIncidents() throws DiagException;

    IDiagIncident getIncident(long incidentId) throws DiagException;

    /**
     * The count argument limits how many recent incidents are asked for.
     */
    List<IDiagIncident> getLatestIncidents(int count) throws DiagException;

    /**
     * IDiagProblemManager has a method of the same name that takes a problem id.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    IDiagIncident getLastDumpedIncident() throws DiagException;

    List<IDiagPackage> getPackages() throws DiagException;

    Map<IDiagUserAction, IDiagIncident> getUserActions() throws DiagException;

    List<IDiagActivityLogEntry> getActivityLog() throws DiagException;

    void addComment(String comment) throws DiagException;

    int compare(IDiagProblem other, String field);
}
