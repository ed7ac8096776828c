/*
 * Finds diagnostic problems by id list, key, start date or predicate, returns bucket counts for a
 * time range, and sets a problem's service request or bug number. Every method is declared to
 * throw DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IDiagProblemManager {
    List<Long> getProblemIds() throws DiagException;

    List<IDiagProblem> getProblems(Collection<Long> problemIds) throws DiagException;

    List<IDiagProblem> getProblems(String problemKey) throws DiagException;

    /**
     * Takes a since date and a maxRows cap.
     */
    List<IDiagProblem> getProblems(Date since, int maxRows) throws DiagException;

    IDiagProblem getProblem(String problemKey) throws DiagException;

    IDiagProblem getProblem(long problemId) throws DiagException;

    /**
     * Uses the same predicate, sort, maxRows and rowCount shape as
     * IDiagPackageManager.queryPackages.
     */
    List<IDiagProblem> queryProblems(IDiagPredicate predicate, String sortColumn, boolean ascending, int maxRows, List<Long> rowCount) throws DiagException;

    IDiagIncident getLastDumpedIncident(long problemId) throws DiagException;

    List<IDiagPrbBktCount> getProblemBucketCounts(Date startTime, Date endTime) throws DiagException;

    void setServiceRequest(long problemId, String serviceRequest) throws DiagException;

    void setBugNumber(long problemId, String bugNumber) throws DiagException;
}
