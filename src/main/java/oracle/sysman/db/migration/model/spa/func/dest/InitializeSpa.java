/*
 * Fills in the SPA task, trial, comparison and metric names the user left blank, and writes each
 * generated value back as a job variable. execute sets the provisioning context, then calls
 * parseInputData. parseInputData reads the STS, staging and naming variables, ensures a
 * UNIQUE_TIMESTAMP and STS_NAME_REMAPPED exist, logs the settings, and looks up the destination
 * target into m_targetInstance. execute then builds the missing names from the shared timestamp. A
 * provisioning context set here is cleared in the finally block whether the step succeeds or
 * fails.
 */
package oracle.sysman.db.migration.model.spa.func.dest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Fills in any SPA task, trial, comparison and metric names the user left blank, and writes them
 * back as job variables so later steps reuse the same values.
 */
public class InitializeSpa extends MigrationCommonComputeStep {
    /**
     * Filled from job variables by parseInputData; execute reads only the task, trial, comparison
     * and metric names and uniqueStr, and replaces blank ones with generated values.
     */
    private String stsName, stsOwner, stagingTable, stagingTableOwner, spaTask, trialSourceName, trialDestName,
            compareExecName, uniqueStr, metric, stsNameRemapped;
    /**
     * Starts empty and is replaced by a fixed-size Arrays.asList view only when SCHEMAS is
     * non-blank.
     */
    private List<String> schemas = new ArrayList<String>();

    public Object execute() throws ProcedureException {
        boolean ctxSet = false;
        List<String> messages = new ArrayList<String>();

        try {
            // ctxSet records whether this call set the context, so the finally block clears only a
            // context this step created.
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext()
                    .getJobOwner());

            // Must run before the defaults below because it sets uniqueStr; if it throws, no
            // default name is generated or written.
            parseInputData();

            // Generated names share one suffix, so with UNIQUE_TIMESTAMP "1700000000000" the task
            // becomes "SPA_TASK_EM_DP_1700000000000" and the source trial
            // "TS_EM_DP_1700000000000".
            if (ConfigDataUtil.isNullOrEmpty(spaTask)) {
                spaTask = "SPA_TASK_EM_DP_" + uniqueStr;
                setVariableValue("SPA_TASK", spaTask);
                writeDebugMsgToJobLog("\nSPA Task: " + spaTask + "\n");
            }
            if (ConfigDataUtil.isNullOrEmpty(trialSourceName)) {
                trialSourceName = "TS_EM_DP_" + uniqueStr;
                setVariableValue("TRIAL_SOURCE_NAME", trialSourceName);
                writeDebugMsgToJobLog("\nSQL Trial Execution Name for Source DB Statistics: " + trialSourceName);
            }
            if (ConfigDataUtil.isNullOrEmpty(trialDestName)) {
                trialDestName = "TD_EM_DP_" + uniqueStr;
                setVariableValue("TRIAL_DEST_NAME", trialDestName);
                writeDebugMsgToJobLog("\nSQL Trial Execution name for Destination DB Statistics: " + trialDestName);
            }
            if (ConfigDataUtil.isNullOrEmpty(compareExecName)) {
                compareExecName = "CE_EM_DP_" + uniqueStr;
                setVariableValue("COMPARE_EXEC_NAME", compareExecName);
                writeDebugMsgToJobLog("\nExecution Name for Comparison: " + compareExecName);
            }
            // Unlike the other defaults, the metric carries no timestamp suffix; it is still
            // written back so later steps compare on the same metric.
            if (ConfigDataUtil.isNullOrEmpty(metric)) {
                metric = "elapsed_time";
                setVariableValue("METRIC", metric);
                writeDebugMsgToJobLog("\nMetric for Comparison: " + metric + "\n");
            }

            writeDebugMsgToJobLog("\n");

        } catch (LockedVariableException e) {
            // A LockedVariableException from any setVariableValue call lands here, not only one
            // for STS_NAME.
            logError("Unable to write the value for STS_NAME: " + e.getMessage(), e);
            throw new ProcedureException("Unable to write the value for STS_NAME: " + e.getMessage(), e);
        } catch (Exception e) {
            // Any other failure, including a NullPointerException raised in parseInputData, is
            // logged and wrapped so the job step fails with the original message.
            logError("DP Initialization failed: " + e.getMessage(), e);
            throw new ProcedureException("DP Initialization failed: " + e.getMessage(), e);
        } finally {
            // The messages list is flushed in finally, so anything queued reaches the job log even
            // when initialization throws.
            for (String msg : messages) {
                writeDebugMsgToJobLog(msg + "\n");
            }
            if (ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }

        // Always returns null; results reach later steps only through the job variables set above.
        return null;
    }

    private void parseInputData() throws ProcedureException, LockedVariableException {

        // The timestamp is stored back as a job variable, so a rerun of this step keeps the same
        // suffix and regenerates the same names.
        uniqueStr = getVariableValueAsString("UNIQUE_TIMESTAMP");

        // The first run stores the current time in milliseconds, e.g. "1700000000000", and that
        // value becomes the suffix of every generated name.
        if (ConfigDataUtil.isNullOrEmpty(uniqueStr)) {
            uniqueStr = System.currentTimeMillis() + "";
            setVariableValue("UNIQUE_TIMESTAMP", uniqueStr);
        }

        stsName = getVariableValueAsString("STS_NAME");
        stsNameRemapped = getVariableValueAsString("STS_NAME_REMAPPED");
        stsOwner = getVariableValueAsString("STS_OWNER");
        stagingTable = getVariableValueAsString("STAGING_TABLE_NAME");
        stagingTableOwner = getVariableValueAsString("STAGING_TABLE_OWNER");

        spaTask = getVariableValueAsString("SPA_TASK");
        trialSourceName = getVariableValueAsString("TRIAL_SOURCE_NAME");
        trialDestName = getVariableValueAsString("TRIAL_DEST_NAME");
        compareExecName = getVariableValueAsString("COMPARE_EXEC_NAME");
        metric = getVariableValueAsString("METRIC");
        String schemasStr = getVariableValueAsString("SCHEMAS");

        if (schemasStr != null && !schemasStr.trim().isEmpty()) {
            // Entries are not trimmed, so "HR, SCOTT" yields "HR" and " SCOTT".
            schemas = Arrays.asList(schemasStr.split(","));
        }

        writeDebugMsgToJobLog("\nSQL Tuning Set (STS) Name: " + stsName);
        writeDebugMsgToJobLog("\nRemapped STS Name: " + stsNameRemapped);
        writeDebugMsgToJobLog("\nSTS Owner: " + stsOwner);
        writeDebugMsgToJobLog("\nStaging Table Name: " + stagingTable);
        // The owner line is logged only when an owner was supplied.
        if (!DbProvCommonUtil.isNullOrEmpty(stagingTableOwner)) {
            writeDebugMsgToJobLog("\nStaging Table Owner: " + stagingTableOwner);
        }
        writeDebugMsgToJobLog("\nSPA Task: " + spaTask);
        writeDebugMsgToJobLog("\nExecution Name for Trial at Source: " + trialSourceName);
        writeDebugMsgToJobLog("\nExecution Name for Trial at Destination: " + trialDestName);
        writeDebugMsgToJobLog("\nExecution Name for Comparison : " + compareExecName);
        writeDebugMsgToJobLog("\nMetric for Comparison: " + metric);

        // Schemas are logged only when SCHEMAS held at least one entry.
        if (schemas != null && schemas.size() > 0) {
            writeDebugMsgToJobLog("\nSchemas Imported: " + Arrays.toString(schemas.toArray()));
        }

        // logError is used for validation here, and the code below goes on even after it is
        // reached.
        if (DbProvCommonUtil.isNullOrEmpty(stsName)) {
            logError("STS name is empty. Specify a valid STS.");
        }

        // The remapped name is built from the first 10 characters of the STS name plus the unique
        // suffix, so "CUSTOMER_SQLSET" with suffix "1700000000000" gives
        // "CUSTOMER_S1700000000000". If stsName is also empty, the length call fails with a
        // NullPointerException, which execute logs and rethrows.
        if (DbProvCommonUtil.isNullOrEmpty(stsNameRemapped)) {
            stsNameRemapped = stsName;
            // Names of 10 characters or fewer are kept whole, so "SALES" with suffix
            // "1700000000000" becomes "SALES1700000000000".
            if (stsNameRemapped.length() > 10) {
                stsNameRemapped = stsNameRemapped.substring(0, 10);
            }
            stsNameRemapped = stsNameRemapped + uniqueStr;
            // Stored so reruns and later steps reuse the same remapped name; a supplied
            // STS_NAME_REMAPPED is left untouched.
            setVariableValue("STS_NAME_REMAPPED", stsNameRemapped);
        }

        if (DbProvCommonUtil.isNullOrEmpty(stagingTable)) {
            // As with the STS name, an empty staging table is only logged, and the target lookup
            // below still runs.
            logError("Staging Table Name is empty. Specify a valid Staging Table Name.");
        }

        writeDebugMsgToJobLog("\n================================================================\n");
        writeDebugMsgToJobLog("\tDestination Target Details" + "\n");
        writeDebugMsgToJobLog("================================================================\n");

        String targetName = this.getVariableValueAsString("DEST_TARGET");
        // An empty target name or type is only logged, so getTargetInstance is still called with
        // it.
        if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
            logError("Target name is empty. Specify a valid target name (DEST_TARGET).");
        }
        writeDebugMsgToJobLog("\tDestination Target Name: " + targetName + "\n");
        String targetType = this.getVariableValueAsString("DEST_TARGET_TYPE");
        if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
            logError("Target type is empty. Specify a valid target type (DEST_TARGET_TYPE).");
        }
        writeDebugMsgToJobLog("\tDestination Target Type: " + targetType + "\n");

        writeDebugMsgToJobLog("\nAbout to fetch the destination database target details from the EM repository...\n\n");

        // get the instance representing that particular target
        try {
            // Sets the inherited m_targetInstance. On TargetException the error is logged, the
            // field keeps whatever value it held before, and parseInputData returns normally.
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
            logError("Unable to find the target in EM: " + e.getMessage(), e);
        }

    }

}
