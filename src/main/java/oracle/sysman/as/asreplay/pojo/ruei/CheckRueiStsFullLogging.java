/*
 * Job command that asks a RUEI server, through one RUEIGateway, whether each application in the
 * pipe-separated applicationNames parameter has Sts full logging enabled, and collects the ones
 * that do not or whose check failed. The outcome is stored as job parameters of the given job and
 * execution. A "true"/"false" flag goes under the name passed in jobParamNameForEnableLogging.
 * Only when that flag is true are the pipe-joined names stored under
 * jobParamNameForLoggingAppNames. Both parameters use the same
 * EM_ASREPLAY_JOBS.CREATE_SCALAR_JOB_PARAM call, each on its own connection from the
 * CommandManager.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.as.asreplay.pojo.AsreplayPropertyUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CheckRueiStsFullLogging implements CommandExecutor {
    private static Logger m_log = Logger.getLogger(CheckRueiStsFullLogging.class);

    // If true the SSL certificate from RUEI server will be validated.
    private boolean SSL_cert_validate = true;

    // Results are { status, reason code }.
    @SuppressWarnings("unchecked")
    public int[] executeCommand(String jobType,
            @SuppressWarnings("rawtypes") HashMap params,
            CommandManager commandManager) {
        String rueiUrlStr = (String) params.get("rueiUrl");
        String rueiUser = (String) params.get("rueiUser");
        String rueiPassword = (String) params.get("rueiPassword");
        String applicationNamesStr = (String) params.get("applicationNames");
        String rueiCharset = (String) params.get("rueiCharset");
        // Lower-cased with Locale.US, so "TRUE" or "True" also turn debugging on; a missing
        // debugRueiCommands entry throws NullPointerException here instead of producing a result
        // array.
        boolean debugRueiCommands = "true".equals(((String) params
                .get("debugRueiCommands")).toLowerCase(Locale.US));
        String jobId = (String) params.get("jobId");
        String executionId = (String) params.get("executionId");
        String jobParamNameForEnableLogging = (String) params
                .get("jobParamNameForEnableLogging");
        String jobParamNameForLoggingAppNames = (String) params
                .get("jobParamNameForLoggingAppNames");

        URL rueiUrl = null;
        // A malformed rueiUrl ends the command with { 3, 2 } before any RUEI or database call is
        // made.
        try {
            rueiUrl = new URL(rueiUrlStr);
        } catch (MalformedURLException e) {
            m_log.warning("CheckRueiStsFullLogging", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 3, 2 };
        }

        // The pipe is escaped because a bare | is regex alternation; "A|B" gives { "A", "B" }, and
        // an empty string gives a single empty name that is checked like any other.
        String[] appNames = applicationNamesStr.split("\\|");

        try {
            RUEIGateway rueiGateway = new RUEIGateway(rueiUrl, rueiUser, rueiPassword);
            if (!SSL_cert_validate) {
                rueiGateway.setNonValidating();
            }

            // This call catches every exception per application itself, so the IOException handled
            // below can only come from constructing the gateway or from setNonValidating.
            String loggingAppNamesStr = getLoggingAppNames(rueiGateway, appNames,
                    rueiCharset, debugRueiCommands, commandManager);

            // An empty result means every application already has the logging enabled, so the flag
            // is written as "false" and no names parameter is created.
            boolean enableLogging = !loggingAppNamesStr.isEmpty();
            // The flag is always written first; if it fails with SQLException the names parameter
            // is not attempted and the command returns { 4, 7 }.
            createEnableLoggingJobParam(jobId, executionId,
                    jobParamNameForEnableLogging, enableLogging, commandManager);
            if (enableLogging) {
                createLoggingAppNamesJobParam(jobId, executionId,
                        jobParamNameForLoggingAppNames, loggingAppNamesStr,
                        commandManager);
            }

        } catch (IOException e) {
            m_log.warning("CheckRueiStsFullLogging", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 4, 6 };
        } catch (SQLException e) {
            m_log.warning("CheckRueiStsFullLogging", e);
            AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            return new int[] { 4, 7 };
        }
        
        return new int[] { 5, 0 };
    }

    /**
     * Queries each application in turn and keeps those for which getStsFullLogginEnabled returns
     * false or throws; a failure only writes its message to the job output and the loop goes on.
     * With A enabled, B disabled and C failing, the result is "B|C"; when every check returns true
     * it is the empty string.
     */
    private String getLoggingAppNames(RUEIGateway rueiGateway, String[] apps,
            String rueiCharset, boolean debugRueiCommands, CommandManager commandManager) {
        String logginvAppNamesStr = "";
        ArrayList<String> appNames = new ArrayList<String>();
        for (String app : apps) {
            try {
                if (!rueiGateway.getStsFullLogginEnabled(app, rueiCharset,
                        debugRueiCommands, commandManager)) {
                    appNames.add(app);
                }
            } catch (Exception e) {
                appNames.add(app);
                AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
            }
        }
        if (appNames.size() > 0) {
            logginvAppNamesStr = AsreplayPropertyUtil.join(appNames, "|");
        }

        return logginvAppNamesStr;
    }

    /**
     * Stores the flag as the text "true" or "false" through the scalar job-parameter procedure,
     * keyed by job id, execution id and the parameter name passed in.
     */
    private void createEnableLoggingJobParam(String jobId, String executionId,
            String jobParamNameForEnableLogging, boolean enableLogging,
            CommandManager commandManager) throws SQLException {
        OracleCallableStatement stmt = null;
        OracleConnection conn = null;
        // Connection and statement are declared outside the try so the finally block hands them to
        // JDBCUtil.close whether or not the call succeeded.
        try {
            conn = (OracleConnection) commandManager.getContextConnection();
            stmt = (OracleCallableStatement) conn
                    .prepareCall("BEGIN EM_ASREPLAY_JOBS.CREATE_SCALAR_JOB_PARAM(?, ?, ?, ?); END;");
            stmt.setString(1, jobId);
            stmt.setString(2, executionId);
            stmt.setString(3, jobParamNameForEnableLogging);
            stmt.setString(4, enableLogging ? "true" : "false");
            stmt.execute();
        } finally {
            JDBCUtil.close(conn, stmt);
        }
    }

    /**
     * Same procedure call as createEnableLoggingJobParam, but the value is the pipe-joined
     * application names; executeCommand calls it only when that string is non-empty.
     */
    private void createLoggingAppNamesJobParam(String jobId, String executionId,
            String jobParamNameForLoggingAppNames, String loggingAppNames,
            CommandManager commandManager) throws SQLException {
        OracleCallableStatement stmt = null;
        OracleConnection conn = null;
        try {
            conn = (OracleConnection) commandManager.getContextConnection();
            stmt = (OracleCallableStatement) conn
                    .prepareCall("BEGIN EM_ASREPLAY_JOBS.CREATE_SCALAR_JOB_PARAM(?, ?, ?, ?); END;");
            stmt.setString(1, jobId);
            stmt.setString(2, executionId);
            stmt.setString(3, jobParamNameForLoggingAppNames);
            stmt.setString(4, loggingAppNames);
            stmt.execute();
        } finally {
            JDBCUtil.close(conn, stmt);
        }
    }
}
