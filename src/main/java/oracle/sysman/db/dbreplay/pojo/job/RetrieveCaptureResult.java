package oracle.sysman.db.dbreplay.pojo.job;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This command is used to retrieve a capture report and store it in the repository.
 *
 */
public class RetrieveCaptureResult implements CommandExecutor {

    /**
     * The logger is shared by all instances and used only for warnings and fine-level traces.
     */
    private static final Logger m_log = Logger.getLogger(RetrieveCaptureResult.class);

    // Query to get the report
    private static final String GET_CAPTURE_REPORT_SQL =
        "BEGIN ? := dbms_workload_capture.report(?, ?); END;";
       
    /**
     * Executes a job for retrieving a capture report from the target database.
     *
     * @param commandName the name of the command
     * @param commandParameters the command parameters
     * @param manager the job command manager
     * @return int[] a 2-element array indicating the success or failure of this execution attempt
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

        String targetName = (String)commandParameters.get("targetName");
        String targetType = (String)commandParameters.get("targetType");
        String dbCredRefGuid = (String)commandParameters.get("dbCredRefGUID");
        String workloadName = (String)commandParameters.get("workloadName");

        String captureIdString = (String)commandParameters.get("captureId");
        // A missing or non-numeric captureId throws here, outside the try, so the connection
        // cleanup and error reporting below do not cover it.
        long captureId = Long.valueOf(captureIdString);

        EMConnection targetConnection = null;
        Connection repositoryConnection = null;
        Exception exception = null;
        // The value -1 means no error so far. Each stage sets a code above -1 to stop the sequence
        // at that stage.
        int errorCode = -1;

        try {
            // Each stage is tried separately so that its failure is reported with a stage-specific
            // message. Any exception while connecting maps to exit code 2.
            try {
                targetConnection =
                        (EMConnection)DbreplayPojoUtil.createTargetConnection(targetName, 
                                                                               targetType,
                                                                               dbCredRefGuid);
                if (targetConnection == null) {
                    errorCode = 2;
                }
            } catch (Exception e) {
                errorCode = 2;
                exception = e;
            }

            // The exception is null when the connection came back null without throwing. logError
            // then logs only the message.
            if (errorCode > -1) {
                String errorMessage =
                    "Could not get connection to target " + targetName + " (" + targetType + ")";
                this.logError(errorMessage, exception, manager);
                return new int[] { 4, errorCode };
            }

            try {
                // The repository connection is never closed in the finally below; only the target
                // connection is.
                repositoryConnection = DbreplayPojoUtil.getConnection();
                if (repositoryConnection == null) {
                    errorCode = 2;
                }
            } catch (Exception e) {
                errorCode = 2;
                exception = e;
            }

            if (errorCode > -1) {
                String errorMessage = "Could not get connection to EM repository";
                this.logError(errorMessage, exception, manager);
                return new int[] { 4, errorCode };
            }

            try {
                this.retrieveAndSaveCaptureReport(targetConnection, repositoryConnection, 
                                                  captureId, workloadName, 
                                                  "HTML", 
                                                  "capture_report_html");
            } catch (SQLException sqle) {
                // Report failures map to exit codes 7 for SQL, 6 for I/O and 3 for anything else,
                // including a missing report.
                errorCode = 7;
                exception = sqle;
            } catch (IOException ioe) {
                errorCode = 6;
                exception = ioe;
            } catch (Exception e) {
                errorCode = 3;
                exception = e;
            }

            if (errorCode > -1) {
                String errorMessage = "Could not retrieve or save the HTML report";
                this.logError(errorMessage, exception, manager);
                return new int[] { 4, errorCode };
            }

            try {
                // The XML report is fetched only for versions that support the ASH report.
                // Otherwise that step is skipped, and the job still succeeds once the HTML report
                // has been saved.
                String dbVersion = targetConnection.getDBVersion();
                if (DbreplayPojoUtil.isAshReportSupported(dbVersion)) {
                    this.retrieveAndSaveCaptureReport(targetConnection, repositoryConnection, 
                                                      captureId, workloadName, 
                                                      "XML", 
                                                      "capture_report_xml");
                } else {
                    if (m_log.isFineEnabled()) {
                        m_log.fine("ASH Analytics report is not supported for the database" +
                                      " version (" + dbVersion + ") of the target (" + targetName + ").");
                    }
                }
            } catch (SQLException sqle) {
                errorCode = 7;
                exception = sqle;
            } catch (IOException ioe) {
                errorCode = 6;
                exception = ioe;
            } catch (Exception e) {
                errorCode = 3;
                exception = e;
            }

            if (errorCode > -1) {
                String errorMessage = "Could not retrieve or save the ASH Analytics report";
                this.logError(errorMessage, exception, manager);
                return new int[] { 4, errorCode };
            }
        } finally {
            // The target connection is closed on every path, including the early returns above.
            JDBCUtil.close(targetConnection);
        }

        return new int[] { 5, 0 };
    }

    /**
     * Retrieves a capture report and store it in the repository.
     * 
     * @param targetConnection a connection to the target database
     * @param repositoryConnection a connection to the management repository
     * @param captureId the id of the capture
     * @param workloadName the name of the capture workload
     * @param reportType the capture report type
     * @param dataName the data name under which the report is saved
     */
    private void retrieveAndSaveCaptureReport(Connection targetConnection,
                                              Connection repositoryConnection,
                                              long captureId, String workloadName,
                                              String reportType, String dataName) 
        throws Exception {
        String report = this.getCaptureReport(targetConnection, workloadName, reportType, captureId);
        this.saveCaptureReport(repositoryConnection, report, dataName, workloadName);
    }


    /**
     * Retrieves a capture report in a String.
     * 
     * @param targetConnection a connection to the target database
     * @param workloadName the name of the capture workload
     * @param reportType the capture report type
     * @param captureId the id of the capture
     * @return String the capture report
     */
    private String getCaptureReport(Connection targetConnection, String workloadName, 
                                    String reportType, long captureId) 
        throws Exception{

        OracleCallableStatement stmt = null;
        CLOB result = null;
        String resultString = null;

        try {
            stmt =
(OracleCallableStatement)targetConnection.prepareCall(RetrieveCaptureResult.GET_CAPTURE_REPORT_SQL);
            // If stmt were null, result would stay null and the check below would throw, so no
            // report is ever returned as null.
            if (stmt != null) {
                // Register output parameter
                stmt.registerOutParameter(1, OracleTypes.CLOB);

                // Set input parameters
                stmt.setLong(2, captureId);
                stmt.setString(3, reportType);

                // Execute query
                stmt.execute();

                // Get result
                result = stmt.getCLOB(1);
            } 

            // Throw error if failed to retrieve report
            if (result == null) {
                throw new Exception("Failed to retrieve " + reportType + " report for capture " +
                                    workloadName);
            }
            
            // The string is built before the finally frees the temporary CLOB, so freeing it
            // cannot affect the returned text.
            resultString = DbreplayPojoUtil.clobToString(result);
        } finally {
            JDBCUtil.close(stmt);

            // Only temporary LOBs are freed. This runs even when an exception was thrown after the
            // CLOB was fetched.
            if (result != null && result.isTemporary()) {
                result.freeTemporary();
            }
        }

        return resultString;
    }

    /**
     * Saves a capture report to the repository.
     * 
     * @param repositoryConnection a connection to the management repository
     * @param report a capture report
     * @param dataName the capture report data name
     * @param workloadName the name of the capture workload
     */
    private void saveCaptureReport(Connection repositoryConnection, String report, 
                                   String dataName, String workloadName)
        throws SQLException {

        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement)repositoryConnection
                    .prepareCall(DBReplayCaptureSQLs.getUpdateCaptureReportSql());
            if (stmt != null) {
                // The bind order is workload name, data name, then report body, and it must match
                // the placeholders in the update SQL.
                stmt.setString(1, workloadName);
                stmt.setString(2, dataName);
                stmt.setString(3, report);
                stmt.execute();
            }
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Builds a standard error message and performs logging.
     * 
     * @param errorMessage the error message
     * @param exception the exception thrown
     * @param manager the command manager
     */
    private void logError(String errorMessage, Exception exception, CommandManager manager) {
        String exceptionMessage = null;

        if (exception != null) {
            // When an exception is present it is logged with its stack trace. Otherwise only the
            // message is logged.
            if (m_log.isLoggable(Level.WARNING)) {
                m_log.warning(errorMessage, exception);
            }
            
            exceptionMessage = exception.getMessage();
        } else if (m_log.isLoggable(Level.WARNING)) {
            m_log.warning(errorMessage);
        }

        // The job output gets the message followed by the exception text, with ": " between them,
        // only when that text is non-empty.
        if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
            errorMessage += ": " + exceptionMessage;
        }

        CommandHelper.writeOutput(manager, errorMessage);
    }
}
