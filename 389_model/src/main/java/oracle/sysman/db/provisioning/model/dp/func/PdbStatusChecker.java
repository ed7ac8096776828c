/*
 * Checks that a pluggable database is not in restricted mode before a provisioning job continues,
 * failing the step when it is. execute first calls initialize, which fills the PDB name, container
 * target name, target type and credential from variables or targets that depend on the running
 * procedure's name. It then rejects missing values, opens a connection to the container database
 * and asks whether the PDB is restricted. A restricted PDB makes the step print its plug-in
 * violations to the job log and throw, while an unrestricted one lets it return normally. The
 * connection is closed on every path once it has been opened.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBViolationInfo;

/**
 * This class is the step to check the PDB restricted mode.
 */
public class PdbStatusChecker extends DbProvCommonComputeStep {

    private static final Logger    logger                               = Logger.getLogger(PdbStatusChecker.class);

    // Procedure names
    private static final String    PROC_PDB_CLONE                       = "pdb_clone_procedure";
    private static final String    PROC_DB_PDB_CLONE                    = "noncdb_pdb_clone";
    private static final String    PROC_PDB_RELOCATION                  = "pdb_relocate_procedure";
    private static final String    PROC_PDB_CREATE                      = "config_pdb_create_procedure";
    private static final String    PROC_UPDATE_PDB                      = "UPDATE_PDB";

    /**
     * Filled by initialize() for the running procedure and then read by execute() and the helpers,
     * so initialize() must run before any of them.
     */
    private String                 pdbName                              = null;
    private String                 cdbTargetName                        = null;
    private String                 cdbTargetType                        = null;
    private String                 cdbCredName                          = null;
    /**
     * Resolved credential passed to the connection call; it stays null when the create-PDB path
     * finds no target list.
     */
    private EMCredential           cdbCred                              = null;


    /**
     * executes current step's job
     *
     * @return : result as an object
     * @throws ProcedureException
     */
    @Override
    public Object execute() throws ProcedureException {

        // initialize() runs right after this banner, so an unsupported procedure fails before any
        // value is checked.
        writeDebugMsgToJobLogWithNewLine("\n\t===========   Checking pluggable database mode   ===========\n");

        // read the procedure's variables
        initialize();

        // verify PDB target name
        if (DbProvCommonUtil.isNullOrEmpty(pdbName)) {
            // The checks run in the order name, container target name, container type, so only the
            // first missing value is reported; on the create path with no target list all three
            // are unset and the PDB name error is raised.
            String errMsg = "PDB name not provided.";
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
        }
        writeDebugMsgToJobLogWithNewLine("PDB Name: " + this.pdbName);

        // verify target name
        if (DbProvCommonUtil.isNullOrEmpty(cdbTargetName)) {
            String errMsg = "CDB target name not provided.";
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
        }
        writeDebugMsgToJobLogWithNewLine("CDB Target Name: " + this.cdbTargetName);

        // verify target type
        if (DbProvCommonUtil.isNullOrEmpty(cdbTargetType)) {
            String errMsg = "CDB target type not provided.";
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
        }
        writeDebugMsgToJobLogWithNewLine("CDB Target Type: " + this.cdbTargetType);

        // print credential name if provided
        if (!DbProvCommonUtil.isNullOrEmpty(cdbCredName)) {
            // The credential name is optional and only echoed here; the credential itself was
            // already resolved by initialize().
            writeDebugMsgToJobLogWithNewLine("CDB Credential Name: " + this.cdbCredName);
        }
        writeDebugMsgToJobLog("\n");

        // establish connection to CDB
        Connection cdbConn = null;
        // Starts false so that only a positive answer from the query can send the step down the
        // failure branch.
        boolean pdbRestrictedMode = false;
        try {
            // Connection failures are logged with their stack trace and rethrown as a
            // ProcedureException before the try/finally below, so there is nothing to close when
            // the connection cannot be opened.
            cdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCred);
        } catch (SQLException | InvalidArgumentException e) {
            String errorMsg = "Unable to connect to the CDB '" + cdbTargetName + "': "
                    + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeErrMsgToJobLog(errorMsg);
            throw new ProcedureException(errorMsg);
        }

        // From here on the finally block closes the connection whether the check passes, fails or
        // throws.
        try {
            // Get PDB restricted mode
            try {
                // A SQL failure while checking is not treated as "not restricted": it becomes a
                // ProcedureException and the step fails.
                pdbRestrictedMode = PDBConfigUtil.isPdbInRestrictedMode(cdbConn, pdbName);
            } catch (SQLException e) {
                String errorMsg = "Error while checking if the PDB '" + pdbName + "' is in restricted mode: "
                        + e.getLocalizedMessage();
                logger.severe(errorMsg);
                writeErrMsgToJobLog(errorMsg);
                throw new ProcedureException(errorMsg);
            }

            // Print the violations in case PDB is in restricted mode
            if (pdbRestrictedMode) {
                // A restricted PDB fails the step, but only after the violations are written to
                // the job log so the job output shows why.
                String errorMsg = "The PDB '" + pdbName + "' is in restricted mode. ";
                writeErrMsgToJobLog(errorMsg);
                logger.severe(errorMsg);
                String infoMsg = "Review the PDB_PLUG_IN_VIOLATIONS which are printed below.";
                writeDebugMsgToJobLog(infoMsg);
                writeDebugMsgToJobLog("\n");
                // Print the violations
                printPdbPlugInViolations(cdbConn);
                // If printing the violations fails, printPdbPlugInViolations throws its own
                // ProcedureException first and this exception is never reached.
                throw new ProcedureException(errorMsg);
            } else {
                String infoMsg = "The PDB '" + pdbName + "' is not in restricted mode.";
                logger.info(infoMsg);
                writeDebugMsgToJobLogWithNewLine(infoMsg);
            }
        } finally {
            // A failure to close is only logged at info level, so it cannot hide the step's own
            // result or exception.
            if (cdbConn != null) {
                try {
                    cdbConn.close();
                } catch (SQLException e) {
                    logger.info("Unable to close the CDB connection: " + e.getLocalizedMessage());
                }
            }
        }

        // A null result with no exception is the success outcome of this step.
        return null;
    }

    /**
     * Gets and prints PDB plug in violations.
     *
     * @param cdbConn
     *            CDB connection
     * @throws ProcedureException
     */
    private void printPdbPlugInViolations(Connection cdbConn) throws ProcedureException {

        // Any exception from fetching or formatting is caught, so even an unchecked error becomes
        // a ProcedureException that execute() lets pass up.
        try {
            // Get PDB violations
            List<PDBViolationInfo> violations = PDBConfigUtil.getPDBViolations(cdbConn, pdbName);

            // A null or empty list prints nothing at all, not even the header, and the method
            // returns quietly.
            if (violations != null && violations.size() > 0) {
                // Print the formatted violations table header
                writeDebugMsgToJobLog(
                        "\n-------------------------------------------------------------------------------------------------");
                writeDebugMsgToJobLog("\nCause\t\tType\t\tStatus\t\tMessage");
                writeDebugMsgToJobLog(
                        "\n-------------------------------------------------------------------------------------------------");

                // Print the violations
                for (PDBViolationInfo v : violations) {

                    // Each row is written as cause, type, status and message separated by single
                    // tabs, in the column order of the header above.
                    String cause = v.getCause();
                    String type = v.getType();
                    String message = v.getMessage();
                    String status = v.getStatus();

                    // Print the violation info
                    writeDebugMsgToJobLog("\n" + cause + "\t" + type + "\t" + status + "\t" + message);
                }
            }

        } catch (Exception e) {
            // The logger receives the prefixed message while the job log receives only the raw
            // exception text.
            String errorMsg = "Error while printing the violations for PDB '" + pdbName + "': "
                    + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeErrMsgToJobLog(e.getLocalizedMessage());
            throw new ProcedureException(errorMsg);
        }
    }

    /**
     * Initialize member variables
     *
     * @throws ProcedureException
     */
    private void initialize() throws ProcedureException {

        // The procedure name decides which variable names hold the values; any name not listed
        // falls through to the default branch and fails the step.
        switch (this.getCurrentProcedure().getName()) {
            // Plain PDB clone uses the variable names DEST_CDB_TARGET, DEST_CDB_TYPE and
            // DEST_CDB_CREDS, unlike the other three variable-driven procedures below.
            case PROC_PDB_CLONE:
                this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
                this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET");
                this.cdbTargetType = getVariableValueAsString("DEST_CDB_TYPE");
                this.cdbCredName = getVariableValueAsString("DEST_CDB_CREDS");
                setCredentials();
                break;
            // Non-CDB clone, relocation and PDB update read the same four variables and differ
            // only in the case label.
            case PROC_DB_PDB_CLONE:
                this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
                this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
                this.cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
                this.cdbCredName = getVariableValueAsString("DEST_CDB_CRED");
                setCredentials();
                break;
            case PROC_PDB_RELOCATION:
                this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
                this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
                this.cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
                this.cdbCredName = getVariableValueAsString("DEST_CDB_CRED");
                setCredentials();
                break;
            case PROC_UPDATE_PDB:
                this.pdbName = getVariableValueAsString("DEST_PDB_NAME");
                this.cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
                this.cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
                this.cdbCredName = getVariableValueAsString("DEST_CDB_CRED");
                setCredentials();
                break;
            case PROC_PDB_CREATE:
                // CDB target list
                TargetList cdbTargetsForPDBCreation = this.getExecData().getTargetList("cdbListForPDBCreation");
                // With no target list the fields stay null and execute() fails on the missing PDB
                // name.
                if (cdbTargetsForPDBCreation != null) {
                    // Only the first container target in the list is used.
                    Target cdbTarget = (Target) cdbTargetsForPDBCreation.getValues().get(0);

                    // List of PDB names
                    List<String> pdbNames = this.getListTargetProperty(cdbTarget, "PDB_NAME");

                    // Get PDB name
                    if (pdbNames != null && pdbNames.size() > 0) {
                        // Only the first PDB name is taken; an empty or null property leaves
                        // pdbName null, so execute() rejects it.
                        this.pdbName = pdbNames.get(0);
                    }

                    // CDB target name
                    this.cdbTargetName = cdbTarget.getName();

                    // CDB target type
                    this.cdbTargetType = cdbTarget.getType();

                    // CDB credentials
                    EMCredentialReference cdbCredRef = (EMCredentialReference) cdbTarget.getCredentials()
                            .get("target_database_creds");
                    // The target's own credential reference is tried first; an error here is only
                    // logged at info level so that the job-parameter fallback below can still run.
                    try {
                        this.cdbCred = cdbCredRef != null ? cdbCredRef.getCredential() : null;
                    } catch (EMCredentialException e) {
                        String errMsg = "Unable to get CDB credentials: " + e.getLocalizedMessage();
                        logger.info(errMsg, e);
                    }

                    // Retrieve credentials from job parameters
                    if (this.cdbCred == null) {
                        // Fallback to the DEST_CDB_CREDS variable, looked up against the execution
                        // data, when the target supplied no usable credential.
                        this.cdbCredName = this.getVariableValueAsString("DEST_CDB_CREDS",
                                this.getExecData());
                        setCredentials();
                    }
                }
                break;
            // Unknown procedures are logged as severe and stop the step before any connection is
            // attempted.
            default:
                logger.severe("Unsupported procedure: " + this.getCurrentProcedure().getName());
                throw new ProcedureException("Unsupported procedure: " + this.getCurrentProcedure().getName());
        }
    }

    /**
     * Gets credentials based on credential set name.
     *
     * @throws ProcedureException
     */
    private void setCredentials() throws ProcedureException {
        // The reference is looked up by the named credential set together with the target and the
        // "DBCredsSYSDBA" set name.
        try {
            // get CDB credentials
            EMCredentialReference cdbCredRef = DbProvCommonUtil.getCredentialReference(cdbCredName, cdbTargetName,
                            cdbTargetType, "DBCredsSYSDBA");
            // Unlike the first attempt on the create path, any credential or SQL error here is
            // fatal and becomes a ProcedureException.
            this.cdbCred = cdbCredRef.getCredential();
        } catch (EMCredentialException | SQLException e) {
            // Log and Throw any exceptions related to credential
            String errMsg = "Unable to get CDB credentials: " + e.getLocalizedMessage();
            logger.severe(errMsg, e);
            throw new ProcedureException(errMsg);
        }
    }
}
