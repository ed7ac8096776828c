/*
 * Describes one incident within a package: its problem, type, whether it is the main incident,
 * exclusion state, full and incremental sizes, creation time and error facility, number and
 * arguments. Only getDetails is declared to throw DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagPkgIncident {
    String RELATION_NAME = "vips_package_incident_detail";
    String F_PACKAGE_ID = "package_id";
    String F_PROBLEM_ID = "problem_id";
    String F_INCIDENT_ID = "incident_id";
    String F_TYPE = "type";
    String F_EXCLUDE = "exclude";
    String F_FULL_SIZE = "full_size";
    String F_INCREMENTAL_SIZE = "incremental_size";
    String F_INCIDENT_CREATE_TIME = "create_time";
    String F_ERROR_FACILITY = "error_facility";
    String F_ERROR_NUMBER = "error_number";
    String SORT_DETAILS = "sort_details";

    long getPackageId();

    long getProblemId();

    long getIncidentId();

    int getIncidentType();

    boolean isMainIncident();

    boolean isExcludedByUser();

    boolean isExcludedBySystem();

    /**
     * Both sizes are longs, as in IDiagPackage.getFullSize and getIncrementalSize.
     */
    long getFullSize();

    long getIncrementalSize();

    Date getCreationTime();

    String getErrorFacility();

    int getErrorNumber();

    /**
     * Takes an index to pick one error argument string.
     */
    String getErrorArg(int index);

    String getDetails() throws DiagException;

    int compare(IDiagPkgIncident other, String field);
}
