/*
 * Reads the workload analyzer HTML report from a directory object on the target database and saves
 * it in the repository. executeCommand checks the required job parameters, opens a target
 * connection and a repository connection, then hands both to retrieveAndSaveAnalyzerReport. Each
 * failing step goes through logError, which logs a warning and writes the message to the job
 * output. The result is a two-element array: {5, 0} on success, otherwise {4, code}, where code is
 * 1 for a missing parameter, 2 for a connection, 7 for SQL, 6 for I/O and 3 for anything else.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RetrieveWorkloadAnalyzerReport implements CommandExecutor
{
    /**
     * Logger instance.
     */
    private static final Logger m_log = Logger.getLogger(RetrieveWorkloadAnalyzerReport.class);

    /**
     * Constructor
     */
    public RetrieveWorkloadAnalyzerReport() {
        // Do nothing
    }

    /**
     * Override executeCommand
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager commandMgr)
    {
        String s_targetName = (String) commandParameters.get("targetName");
        String s_targetType = (String) commandParameters.get("targetType");
        String s_dbCredRefGuid = (String) commandParameters.get("dbCredRefGUID");
        String s_workloadName = (String) commandParameters.get("workloadName");
        String s_directoryObjectName = (String) commandParameters.get("directoryObjectName");

        if (s_targetName == null || s_targetType == null || s_dbCredRefGuid == null ||
                s_workloadName == null || s_directoryObjectName == null) {
            CommandHelper.writeOutput(commandMgr, "A required job parameter is null");
            return new int [] {4, 1};
        }

        Connection targetConnection = null;
        Connection repositoryConnection = null;

        // errorCode stays at -1 while every step succeeds; a step that fails sets a code of zero
        // or more, and the check after that step returns at once. exception keeps the cause, if
        // there is one, so logError can append its message.
        int errorCode = -1;
        Exception exception = null;

        try
        {
            // Get connection to the target database.
            try {
                targetConnection = DbreplayPojoUtil.createTargetConnection(s_targetName, s_targetType, s_dbCredRefGuid);
                // A null connection with no exception still gives code 2, but exception stays
                // null, so only the bare message is logged and written.
                if(targetConnection == null) {
                    errorCode = 2;
                }
            } catch (Exception e) {
                errorCode = 2;
                exception = e;
            }
            // For example, if createTargetConnection throws, errorCode is 2 and the job returns
            // {4, 2} before the repository is contacted.
            if (errorCode > -1) {
                String message = "Could not get connection to target "+s_targetName+" ("+s_targetType+")";
                logError(message, exception, commandMgr);
                return new int [] {4, errorCode};
            }

            // repository connection
            try {
                repositoryConnection = DbreplayPojoUtil.getConnection();
                if (repositoryConnection == null) {
                    errorCode = 2;
                }
            } catch (Exception e) {
                errorCode = 2;
                exception = e;
            }
            if (errorCode > -1) {
                String message = "Could not get connection to the repository";
                logError(message, exception, commandMgr);
                return new int [] {4, errorCode};
            }

            // Get the report
            try {
                // The data type string is bound as the second parameter of the repository update.
                retrieveAndSaveAnalyzerReport(targetConnection, repositoryConnection,
                        s_workloadName, s_directoryObjectName, "workload_analyzer_report_html");
            } catch(SQLException sqle) {
                errorCode = 7;
                exception = sqle;
            } catch(IOException ioe) {
                errorCode = 6;
                exception = ioe;
            } catch(Exception e) {
                errorCode = 3;
                exception = e;
            }
            if (errorCode > -1) {
                String message = "Could not retrieve or save the workload analyzer report for captured workload "+s_workloadName;
                logError(message, exception, commandMgr);
                return new int [] {4, errorCode};
            }

        }
        finally
        {
            // close
            JDBCUtil.close(targetConnection);
        }

        // This is reached only when every step left errorCode at -1.
        int retStatus[] = { 5, 0 };
        return retStatus;
    }

    /**
     * Reads the workload analyzer report from the target and saves it in the repository.
     * @throws Exception if no report is found or the save fails
     */
    private void retrieveAndSaveAnalyzerReport(Connection targetConnection, Connection repositoryConnection,
            String workload,
            String directory,
            String workloadAnalysisReportDataType)
                    throws Exception
                    {
        String reportDataStr;

        // The report is read from the file named "wcr_cap_analysis.html" in the given directory
        // object. A null or empty result is treated as a missing report.
        reportDataStr = CaptureReplayUtil.getFile(targetConnection, directory, "wcr_cap_analysis.html");
        if (reportDataStr == null || reportDataStr.isEmpty()) {
            throw new Exception("No report found");
        }

        // save the report
        OracleCallableStatement cstmt = null;
        try
        {
            // Parameters are bound in the order workload name, data type and report text, matching
            // the positions of the update SQL.
            cstmt = (OracleCallableStatement) repositoryConnection.prepareCall(DBReplayCaptureSQLs.getUpdateCaptureReportSql());
            // If prepareCall returns null, the save is skipped and no error is raised, so the job
            // still reports success.
            if (cstmt != null) {
                cstmt.setString(1, workload);
                cstmt.setString(2, workloadAnalysisReportDataType);
                cstmt.setString(3, reportDataStr);
                cstmt.execute();
            }
        }
        finally
        {
            // Closing in finally releases the statement even when execute throws.
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Log and write to command manager
     * @param message
     * @param exception
     */
    private void logError(String message, Exception exception, CommandManager commandMgr) {
        String sExpMessage = null;
        if (exception != null) {
            // When a cause exists, the warning carries the exception. The isLoggable check skips
            // the call when WARNING is disabled.
            if (m_log.isLoggable(Level.WARNING)) {
                m_log.warning(message, exception);
            }
            sExpMessage = exception.getMessage();
        } else {
            if (m_log.isLoggable(Level.WARNING)) {
                m_log.warning(message);
            }
        }
        // The cause's message is appended only when it is non-empty, giving for example "Could not
        // get connection to the repository: <cause message>".
        if (sExpMessage != null && !sExpMessage.isEmpty()) {
            message += ": "+sExpMessage;
        }
        CommandHelper.writeOutput(commandMgr, message);
    }

}
