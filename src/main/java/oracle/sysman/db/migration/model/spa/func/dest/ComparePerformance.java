/*
 * Runs the performance comparison step on the destination database. Job variables name a SPA task,
 * the trial executions and the comparison metric, and these are passed to SPAHandler over a remote
 * connection. execute sets the provisioning context, calls parseInputData to fill the fields and
 * look up the destination target, and opens the connection. It then runs two comparisons in turn:
 * one against the normal destination trial and one against the trial without indexes. Handler
 * messages collect in a list that is written to the job log at the end.
 */
package oracle.sysman.db.migration.model.spa.func.dest;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Compares the performance of the trial executions at source and destination.
 *
 */
public class ComparePerformance extends MigrationCommonComputeStep {
    /**
     * Execution names and the metric come straight from job variables and are not checked here, so
     * null values reach SPAHandler as they are.
     */
    private String spaTask, trialSourceName, trialDestName, compareExecName, trialDestNameNoIndexes,
            compareExecNameNoIndexes, metric;
    private List<String> schemas = new ArrayList<String>();
    private List<String> fullModeUserSchemas = new ArrayList<String>();
    /**
     * The "300" default holds only until parseInputData runs. That method overwrites the field and
     * sets "300" again when the variable is null or empty.
     */
    private String perSQLTimeLimit = "300";

    public Object execute() throws ProcedureException {
        // Records whether this call set the provisioning context, so the finally block clears only
        // a context that this call set.
        boolean ctxSet = false;
        // SPAHandler fills this list during the run, and finally flushes it to the job log, so
        // messages from a failed run still reach the log.
        List<String> messages = new ArrayList<String>();
        Connection remoteConn = null;

        try {
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext()
                    .getJobOwner());
            // Runs before the remote connection is opened, so the fields and m_targetInstance are
            // already set by then.
            parseInputData();
            remoteConn = getRemoteDatabaseConnection();

            // The four nulls leave those handler arguments unset; this step supplies only the task
            // name, the schemas and the full-mode user schemas.
            SPAHandler spahandler = new SPAHandler(remoteConn, messages, null, null, null, null, spaTask, schemas,
                    fullModeUserSchemas);
            spahandler.runTrialsAndCompare(compareExecName, trialSourceName, trialDestName, metric, perSQLTimeLimit);
            // The second comparison reuses the same source trial but compares it with the
            // destination trial run without indexes, under its own comparison execution name.
            spahandler.comparePerfwithNoIndexes(compareExecNameNoIndexes, trialSourceName, trialDestNameNoIndexes,
                    metric, perSQLTimeLimit);
        } catch (Exception e) {
            // This catch block rethrows nothing itself, unlike the one in UnpackAndCreateSPATask,
            // which wraps the error in a ProcedureException.
            logError("Compare performance step failed: " + e.getMessage(), e);
        } finally {
            for (String msg : messages) {
                writeDebugMsgToJobLog(msg + "\n");
            }
            JDBCUtil.close(remoteConn);
            if (ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }

        return null;
    }

    private void parseInputData() throws ProcedureException, LockedVariableException {
        spaTask = getVariableValueAsString("SPA_TASK");
        trialSourceName = getVariableValueAsString("TRIAL_SOURCE_NAME");
        trialDestName = getVariableValueAsString("TRIAL_DEST_NAME");
        compareExecName = getVariableValueAsString("COMPARE_EXEC_NAME");
        trialDestNameNoIndexes = getVariableValueAsString("TRIAL_DEST_NAME_NO_INDEXES");
        compareExecNameNoIndexes = getVariableValueAsString("COMPARE_EXEC_NAME_NO_INDEXES");
        metric = getVariableValueAsString("METRIC");

        String schemasStr = getVariableValueAsString("SCHEMAS");

        if (schemasStr != null && !schemasStr.trim().isEmpty()) {
            // Splits on commas without trimming, so "HR, SCOTT" yields "HR" and " SCOTT". A null
            // or blank value keeps the empty default list. Arrays.asList returns a fixed-size
            // list.
            schemas = Arrays.asList(schemasStr.split(","));
        }

        String fullModeUserSchemasStr = getVariableValueAsString("FULL_MODE_USER_SCHEMAS");
        if (fullModeUserSchemasStr != null && !fullModeUserSchemasStr.trim().isEmpty())
            fullModeUserSchemas = Arrays.asList(fullModeUserSchemasStr.split(","));

        perSQLTimeLimit = getVariableValueAsString("PER_SQL_TIME_LIMIT");
        if (ConfigDataUtil.isNullOrEmpty(perSQLTimeLimit)) {
            perSQLTimeLimit = "300";
        }

        writeDebugMsgToJobLog("\nSPA Task: " + spaTask);
        writeDebugMsgToJobLog("\nExecution Name for Trial at Source: " + trialSourceName);
        writeDebugMsgToJobLog("\nExecution Name for Trial at Destination: " + trialDestName);
        writeDebugMsgToJobLog("\nExecution Name for Comparison: " + compareExecName);
        writeDebugMsgToJobLog("\nExecution Name for Trial at Destination without Indexes: " + trialDestNameNoIndexes);
        writeDebugMsgToJobLog("\nExecution Name for Comparison without Indexes: " + compareExecNameNoIndexes);
        writeDebugMsgToJobLog("\nMetric for Comparison: " + metric);
        writeDebugMsgToJobLog("\nPer-SQL Time Limit: " + perSQLTimeLimit);

        writeDebugMsgToJobLog("\n\n================================================================\n");
        writeDebugMsgToJobLog("\tDestination Target Details" + "\n");
        writeDebugMsgToJobLog("================================================================\n");

        String targetName = this.getVariableValueAsString("DEST_TARGET");
        writeDebugMsgToJobLog("\tDestination Target Name: " + targetName + "\n");
        String targetType = this.getVariableValueAsString("DEST_TARGET_TYPE");
        writeDebugMsgToJobLog("\tDestination Target Type: " + targetType + "\n");

        writeDebugMsgToJobLog("\nAbout to fetch the destination database details from the EM repository.\n\n");

        // get the instance representing that particular target
        try {
            // m_targetInstance is an inherited field. If the lookup throws TargetException, the
            // error is logged and the field keeps its previous value.
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
            logError("Unable to find the target in EM: " + e.getMessage(), e);
        }

    }

}
