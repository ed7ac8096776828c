/*
 * Unpacks an SQL tuning set from a staging table on the destination database and creates a SPA
 * task for it. execute sets the provisioning context, then calls parseInputData to read the STS,
 * owner, staging-table, task and schema variables and to look up the destination target. It then
 * opens a remote connection, builds an SPAHandler and calls unpackAndCreateSPATask. Messages the
 * handler adds to a shared list are written to the job log in finally, and any failure is logged
 * and rethrown as a ProcedureException.
 */
package oracle.sysman.db.migration.model.spa.func.dest;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.spa.func.MigrationCommonComputeStep;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Unpack the STS from the staging table and create a SPA task for it
 *
 */

public class UnpackAndCreateSPATask extends MigrationCommonComputeStep {
    /**
     * Old and new STS owners are kept separately because the handler receives both.
     * stagingTableOwner is optional, and whether it is set decides which handler constructor is
     * used.
     */
    private String stsName, newStsOwner, oldStsOwner, stagingTable, stagingTableOwner, spaTask, stsNameRemapped;

    private List<String> schemas = new ArrayList<String>();

    /**
     * Unpacks the STS from the staging table on the destination and creates the SPA task there.
     * Errors are logged and rethrown.
     */
    public Object execute() throws ProcedureException {
        boolean ctxSet = false;
        List<String> messages = new ArrayList<String>();
        Connection remoteConn = null;

        try {
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext()
                    .getJobOwner());

            // Runs before the remote connection is opened, so the fields and m_targetInstance are
            // set by then.
            parseInputData();
            remoteConn = getRemoteDatabaseConnection();

            SPAHandler spahandler = null;
            // Without a staging table owner, the constructor that omits it is used; otherwise the
            // owner is passed between stagingTable and spaTask. Both calls pass oldStsOwner last.
            if (DbProvCommonUtil.isNullOrEmpty(stagingTableOwner)) {
                spahandler = new SPAHandler(remoteConn, messages, stsName, stsNameRemapped, newStsOwner, stagingTable,
                        spaTask, schemas, oldStsOwner);
            } else {
                spahandler = new SPAHandler(remoteConn, messages, stsName, stsNameRemapped, newStsOwner, stagingTable,
                        stagingTableOwner, spaTask, schemas, oldStsOwner);
            }

            spahandler.unpackAndCreateSPATask();

        } catch (Exception e) {

            logError("Unpack and create SPA task step failed: " + e.getMessage(), e);
            // Only the message is carried into the new exception; the original exception and its
            // stack trace go to logError alone. The finally block still runs, closing the
            // connection and clearing the context.
            throw new ProcedureException("Unpack and create SPA task step failed: " + e.getMessage());

        } finally {
            // Runs on both success and failure, so the handler's messages appear in the log even
            // when the step throws.
            for (String msg : messages) {
                writeDebugMsgToJobLog(msg + "\n");
            }
            JDBCUtil.close(remoteConn);
            // Clears the context only if this call set it, as recorded in ctxSet.
            if (ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }

        return null;
    }

    private void parseInputData() throws ProcedureException, LockedVariableException {

        stsName = getVariableValueAsString("STS_NAME");
        stsNameRemapped = getVariableValueAsString("STS_NAME_REMAPPED");
        newStsOwner = getVariableValueAsString("STS_OWNER");
        oldStsOwner = getVariableValueAsString("OLD_STS_OWNER");
        stagingTable = getVariableValueAsString("STAGING_TABLE_NAME");
        stagingTableOwner = getVariableValueAsString("STAGING_TABLE_OWNER");

        spaTask = getVariableValueAsString("SPA_TASK");
        String schemasStr = getVariableValueAsString("SCHEMAS");

        if (schemasStr != null && !schemasStr.trim().isEmpty()) {
            // Entries are not trimmed, so "HR, SCOTT" gives "HR" and " SCOTT". A null or blank
            // value keeps the empty default list.
            schemas = Arrays.asList(schemasStr.split(","));
        }

        writeDebugMsgToJobLog("\nSQL Tuning Set (STS) Name: " + stsName);
        writeDebugMsgToJobLog("\nRemapped STS Name: " + stsNameRemapped);
        writeDebugMsgToJobLog("\nOld STS Owner: " + oldStsOwner);
        writeDebugMsgToJobLog("\nNew STS Owner: " + newStsOwner);
        writeDebugMsgToJobLog("\nStaging Table Name: " + stagingTable);
        // The owner is logged only when present, matching the constructor choice in execute.
        if (!DbProvCommonUtil.isNullOrEmpty(stagingTableOwner)) {
            writeDebugMsgToJobLog("\nStaging Table Owner: " + stagingTableOwner);
        }
        writeDebugMsgToJobLog("\nSPA Task: " + spaTask);

        writeDebugMsgToJobLog("\n\n================================================================\n");
        writeDebugMsgToJobLog("\tDestination Target Details" + "\n");
        writeDebugMsgToJobLog("================================================================\n");

        String targetName = this.getVariableValueAsString("DEST_TARGET");
        writeDebugMsgToJobLog("\tDestination Target Name: " + targetName + "\n");
        String targetType = this.getVariableValueAsString("DEST_TARGET_TYPE");
        writeDebugMsgToJobLog("\tDestination Target Type: " + targetType + "\n");

        writeDebugMsgToJobLog("\nAbout to fetch the destination database target details from the EM repository...\n\n");

        // get the instance representing that particular target
        try {
            // Sets the inherited m_targetInstance. A TargetException is logged and not rethrown,
            // leaving the field unchanged.
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        } catch (TargetException e) {
            logError("Unable to find the target in EM: " + e.getMessage(), e);
        }

    }

}
