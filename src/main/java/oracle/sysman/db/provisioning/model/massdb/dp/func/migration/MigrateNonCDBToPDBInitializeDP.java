/*
 * Prepares the job variables for moving a non-CDB database into a PDB, using a maintenance window
 * as its input. It reads the window ID from a job variable and loads the window's targets. It
 * keeps the targets that are not cloud targets, plus the name=value input text of the first one
 * kept, and copies each pair into job variables, renaming some keys on the way. When no
 * destination CDB name is given, it looks one up for the first kept target, and for sources older
 * than 12.2 it rejects a destination that has local undo enabled. setInputData must run before
 * loadDPVariables, and both must run before the destination checks, because each step reads fields
 * the one before it filled.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MigrateNonCDBToPDBInitializeDP extends DbProvCommonComputeStep {

    /**
     * execute compares the source database version against this value and treats a compareVersions
     * result of -1 as a source older than 12.2.
     */
    private static final String     DB_12_2_BASE_VERSION          = "12.2.0.0.0";
    /**
     * Holds the newline-separated name=value text of the first kept target. It stays null when no
     * target is kept or when that target carries no input, and loadDPVariables then sets nothing.
     */
    private String                  mInputData                    = null;
    /**
     * Holds the GUIDs of the kept targets in the order the window returns them; only the first one
     * is used, to look up the successor CDB.
     */
    protected ArrayList<String>     mTargetGuidList;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected String                mMaintenanceWindowId          = null;
    protected String                mMaintenanceWindowPurpose;
    /**
     * These five fields are filled by loadDPVariables from matching input keys and read later by
     * execute; null means the key was absent.
     */
    private   String                deleteSrcDatabase             = null;
    private   String                destCDBName                   = null;
    private   String                sourceTargetName              = null;
    private   String                targetType                    = null;
    private   String                dbCreds                       = null;

    /**
     * Rebuilds mTargetGuidList on every call. mInputData holds the input of the first target that
     * is kept, so the input of skipped cloud targets is never used.
     */
    protected void setInputData() throws ProcedureException, SQLException {
        String inputData = null;
        mTargetGuidList = new ArrayList<String>();
        mInputData = null;
        List<GIMaintenanceWindowTarget> maintTargets = null;
        maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        // An empty window fails here, but a window whose targets are all cloud targets passes and
        // leaves the list empty, which execute must then guard against.
        if (maintTargets.size() < 1) {
            writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
            throw new ProcedureException("\n No targets are added to the maintenance windows");
        }

        for (GIMaintenanceWindowTarget tgt : maintTargets) {
            inputData = tgt.getmInputDataNVP();
            if (inputData != null) {
                // Carriage returns are stripped so that text with CRLF line endings splits cleanly
                // on newline, without leaving a trailing CR on each value.
                inputData = inputData.replace("\r", "");
            }

            String targetGuid = tgt.getmTargetGuid();
            // Cloud targets are skipped before they are recorded, so neither their GUID nor their
            // input is ever used.
            if (PaasApi.isPaasTarget(targetGuid, getConn())) {
                String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                String message = "\nIgnoring target :" + targetName
                        + " as cloud maintenance operations are not supported on Oracle Cloud";
                writeDebugMsgToJobLog(message);
                // targets that are cloud targets cannot be processed using cloud
                // maintenance window.
                // no need to loop through them
                continue;
            }
            // Example: for targets A (cloud), B and C, A is skipped, B's input becomes mInputData,
            // and the list ends as [B, C].
            if (mTargetGuidList.isEmpty()) {
                mInputData = inputData;
            }
            mTargetGuidList.add(tgt.getmTargetGuid());
        }
    }

    /**
     * Each line is split on '='. Because split drops trailing empty strings, "DEST_PDB_NAME="
     * yields one piece, so the value is empty. A bare "=" yields zero pieces and is skipped. A
     * line with more than one '=' is skipped unless its name is PATCH_LIST.
     */
    protected void loadDPVariables() throws ProcedureException {
        if (mInputData == null) {
            return;
        }

        // process each name=value pair from the input NVP
        String[] lines = mInputData.split("\n");
        for (String line : lines) {
            // split this name=value pair into name and value pieces
            String[] pair = line.split("=");
            String name = "";
            String value = "";

            if (pair.length == 2) {
                // we have both a name and a value
                name = pair[0];
                value = pair[1];
            } else if (pair.length == 1) {
                // we have just the name--no value. this is acceptable.
                name = pair[0];
            } else if (pair.length <= 2 || (!pair[0].equalsIgnoreCase("PATCH_LIST"))) {
                // ignore this pair
                continue;
            } else {
                // this name value pair has multiple '=' in it. PATCH_LIST can have '=' for cases new-home.
                // parse it nicely and we'll be fine.
                name = pair[0];
                // Example: "PATCH_LIST=a=b" splits into three pieces, and the value is taken from
                // the text after the first '=', which gives "a=b".
                value = line.substring(line.indexOf("=") + 1);
            }
            
            // Names are matched without regard to case. Several keys are stored under other
            // variable names, for example target_list as target_name and privilege_credential as
            // ORACLE_HOME_ROOT_CRED_NAME. A locked variable stops the whole load.
            try {
                // Set values
                if (name.equalsIgnoreCase("MIGRATION_TYPE")) {
                    // An empty or missing value falls back to DBCLONE.
                    if(DbProvCommonUtil.isNullOrEmpty(value))
                        value = "DBCLONE";

                    setVariableValue("MIGRATION_TYPE", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("DEST_CDB_NAME")) {
                    destCDBName = value;
                    setVariableValue("DEST_CDB_NAME", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("DEST_PDB_NAME")) {
                    setVariableValue("DEST_PDB_NAME", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("DEST_CDB_TYPE")) {
                    setVariableValue("DEST_CDB_TYPE", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("target_type")) {
                    targetType = value;
                    setVariableValue("target_type", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("target_list")) {
                    // The value of target_list is kept as the source target name for the version
                    // lookup in execute.
                    sourceTargetName = value;
                    setVariableValue("target_name", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("IMAGE_NAME")) {
                    setVariableValue("IMAGE_NAME", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("TARGET_HOST_LIST")) {
                    setVariableValue("ORACLE_HOME_TARGET_LIST", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("ORACLE_HOME_TARGET_DETAILS")) {
                    setVariableValue("ORACLE_HOME_TARGET_NAME_LIST", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("DB_CREDS_NAME")) {
                    dbCreds = value;
                    setVariableValue("DB_CREDS_NAME", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("DELETE_SRC_DB")) {
                    // An empty value is stored as "true", so deleteSrcDatabase is non-empty and
                    // execute does not set the default again.
                    if (DbProvCommonUtil.isNullOrEmpty(value)) {
                        value = "true";
                    }
                    deleteSrcDatabase = value;
                    setVariableValue("DELETE_SRC_DB", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("purpose")) {
                    // map purpose with migration names
                    setVariableValue("OPERATION_TYPE", value);
                    writeDebugMsgToJobLog("\n\nOPERATION_TYPE | " + value);
                } else if (name.equalsIgnoreCase("normal_credential")) {
                    setVariableValue("normal_credential", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else if (name.equalsIgnoreCase("privilege_credential")) {
                    // map to Oracle home credential name
                    setVariableValue("ORACLE_HOME_ROOT_CRED_NAME", value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                } else {
                    // Names that match none of the branches above are copied through unchanged.
                    setVariableValue(name, value);
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                }
            } catch (LockedVariableException lveEx) {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
        }
    }

    @Override
    public Object execute() throws ProcedureException {

        try {
            // The manager must exist before setInputData, which reads the window's targets through
            // it.
            giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
            writeDebugMsgToJobLog("\nStarting pre processing routine...");
            writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
            mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
            writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
            setInputData();
            writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");

            writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
            loadDPVariables();
            // If destination CDB is empty, get destination CDB name using ConfigUtil and set destination CDB name
            if (DbProvCommonUtil.isNullOrEmpty(destCDBName)) {

                writeDebugMsgToJobLog("Fetching destination CDB name\n");
                // This guard is needed because setInputData leaves the list empty when every
                // target in the window was a cloud target.
                if (mTargetGuidList.isEmpty()) {
                    throw new ProcedureException("No supported targets found in the maintenance window to find the destination CDB");
                }
                // The successor CDB is looked up only from the first kept target. The version and
                // local undo checks below run only on this path, not when DEST_CDB_NAME was
                // supplied.
                destCDBName = ConfigUtil.isSuccessorCDBExists(mTargetGuidList.get(0), getConn());
                if (DbProvCommonUtil.isNullOrEmpty(destCDBName)) {
                    throw new ProcedureException("Destination CDB not found");
                }
                setVariableValue("DEST_CDB_NAME", destCDBName);
                writeDebugMsgToJobLog("Destination CDB name: " + destCDBName);

                // Retrieve source database version
                String srcDbVersion = ConfigUtil.getRdbmsVersionForHome(getConn(), sourceTargetName, targetType);
                writeDebugMsgToJobLog("Source DB Version: " + srcDbVersion);

                // If source database version is less than version 12.2.0.0.0 and
                // if destination CDB is having local undo mode then fail the job and do not proceed further
             
                if(VersionUtil.compareVersions(srcDbVersion, DB_12_2_BASE_VERSION) == -1 ) {
                    // The SYSDBA credential reference is built from the DB_CREDS_NAME value and
                    // the destination CDB name, and is used only to query the local undo setting.
                    EMCredentialReference srcDbCredRef = ConfigUtil.getCredentialReference(dbCreds, destCDBName, targetType, "DBCredsSYSDBA");
                    boolean localUndo = ConfigUtil.isLocalUndoEnabled(destCDBName, targetType, srcDbCredRef.getCredential(), getConn());
                 
                    if (localUndo) {
                        writeDebugMsgToJobLog("Source database version is " + srcDbVersion + ". Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
                        throw new ProcedureException("Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
                    }
                }
            }
            
            // DELETE_SRC_DB might not have been specified explicitly in DPS.
            // So set it to true by default.
            if (DbProvCommonUtil.isNullOrEmpty(deleteSrcDatabase)) {
                // This covers an input that has no DELETE_SRC_DB line at all, which the handling
                // in loadDPVariables never sees.
                setVariableValue("DELETE_SRC_DB", "true");
                writeDebugMsgToJobLog("\n\nDELETE_SRC_DB | " + getVariableValueAsString("DELETE_SRC_DB"));
            }

            writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
            return null;
        } catch (Exception e) {
            // Any exception from the steps above, including the ProcedureExceptions thrown here,
            // is rethrown as a new ProcedureException with the original message appended directly
            // to this text.
            throw new ProcedureException("Error occurred in the execute funtions. Check OMS logs for details"
                    + e.getMessage());
        }
    }
}
