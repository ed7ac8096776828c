package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.validation.Parameter;
import oracle.sysman.db.restfulapi.common.validation.ValidationUtil;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.exception.PrivilegeAnalysisDeleteCaptureRunSQLException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisManager;

/**
 * Manager class to delete a capture run of a PA capture
 */

public class PrivilegeAnalysisDeleteCaptureRunManager extends PrivilegeAnalysisManager
{
    private String runName;

    /**
     * Constructor of PrivilegeAnalysisDeleteCaptureRunManager
     *
     * @param servletContext: Servlet context
     * @param targetConnection: DB connection
     * @param uriInfo: UriInfo passed from resource class
     * @param runName the run to be deleted
     * @param captureId the capture where the run is to be deleted
     */

    public PrivilegeAnalysisDeleteCaptureRunManager(ServletContext servletContext, Connection targetConnection, UriInfo uriInfo, String captureId, String runName) throws SQLException
    {
        // The super constructor loads the capture for the given id, so a bad capture id fails
        // before the run name is checked.
        super(servletContext, targetConnection, uriInfo, captureId);
        this.runName = runName;
        ValidationUtil.validateNonEmptyRequestBody(runName);
        // Run name validation covers only emptiness and the generic parameter rules. Whether the
        // run exists is left to DELETE_RUN.
        ValidationUtil.validateParameters(new Parameter("runName", runName));
    }

    /**
     * Deletes the existing PA capture run for the given capture and run.
     */

    public void deleteCaptureRun() throws SQLException
    {
        try(
            PreparedStatement preparedStatement = targetConnection.prepareStatement("BEGIN    DBMS_PRIVILEGE_CAPTURE.DELETE_RUN(        name => ?,        run_name => ?    ); END;");
        ) {
            preparedStatement.setString(1, capture.getName());
            preparedStatement.setString(2, runName);
            preparedStatement.execute();
        } catch (Exception ex) {
            // Errors are mapped with the capture and run name, so a missing run can be reported in
            // terms of those names.
            throw PrivilegeAnalysisDeleteCaptureRunSQLException.throwProperDeleteCaptureRunException(ex, capture, runName);
        }
    }
}
