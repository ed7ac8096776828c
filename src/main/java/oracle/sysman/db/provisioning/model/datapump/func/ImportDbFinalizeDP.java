/*
 * Finishes a Data Pump import job step by checking the results of earlier steps rather than doing
 * new work. execute sets the provisioning context for the job owner and returns at once when
 * VALIDATE_ONLY is "yes" in any case. Otherwise it connects to the destination database as SYSDBA
 * and reports stale table and index statistics in the job log, then fails the step if
 * IMPORT_SCRIPT_EXIT_CODE is 5. The context is cleared in finally, but only when this call set it.
 * A further helper reads a log file from the import host into IMPORT_SCRIPT_OUTPUT, using
 * getCredentialReference to build host credentials.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This function is used to run various checks and then verify the exit code 
 * of import script.
 */
public class ImportDbFinalizeDP extends DbProvCommonComputeStep {

    private static final Logger s_logger = Logger.getLogger(ImportDbFinalizeDP.class);

    @Override
    public Object execute () throws ProcedureException {
        // Records whether setProvisioningContext succeeded, so the finally block clears only a
        // context that this call set.
        boolean ctxSet = false;

        try {
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
                    getExecutionContext().getJobOwner());

            String validateOnly = getVariableValueAsString("VALIDATE_ONLY");
            // The null and empty check comes before equalsIgnoreCase, so a missing VALIDATE_ONLY
            // runs the full checks; "Yes" or "YES" skips both and returns null as the step result.
            if (!DbProvCommonUtil.isNullOrEmpty(validateOnly) &&
                    validateOnly.equalsIgnoreCase("yes")) {
                // Do nothing in case of precheck.
                return null;
            }

            // check for gather stats
            checkGatherStats();

            // Runs after the statistics check, so a failure there means the exit code is never
            // examined.
            checkScriptExitCode();

        } catch (Exception e) {
            // Every failure lands here and is logged and rewrapped with the same localized
            // message, including the ProcedureException that logError throws for exit code 5.
            s_logger.severe("Error during Cloud Data Migration DP function execution: "+e.getLocalizedMessage(),e);
            throw new ProcedureException(e.getLocalizedMessage(),e);
        } finally {
            if (ctxSet) {
                // Runs on both success and failure, so the thread never keeps a context that this
                // call installed.
                ProvisioningRequest.clearContext();
            }
        }
        return null;
    }

    private void checkScriptExitCode() throws ProcedureException {
        // A null or empty exit code passes silently, and only the value 5 fails the step; "0" or
        // "1" pass. A non-numeric value makes parseInt throw NumberFormatException, which execute
        // wraps in a ProcedureException.
        String exitCode = getVariableValueAsString("IMPORT_SCRIPT_EXIT_CODE");
        writeDebugMsgToJobLog("Script exitCode: "+exitCode+"\n");
        if (!DbProvCommonUtil.isNullOrEmpty(exitCode)) {
            int exitCodeInt = Integer.parseInt(exitCode);
            if(exitCodeInt==5) {
                logError("Data Pump job is completed with errors. Exit code: 5. Logs are available at previous step 'Import data from dump files'.", null);
            }
        }
    }

    // check for gather stats
    private void checkGatherStats() throws Exception {
        // PostCreateNewPdb writes these same variable names with the new PDB's target name and
        // type.
        String targetName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
        String targetType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
        
        /**** Get destination credentials ****/
        EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(
                getVariableValueAsString("CLOUD_DB_CREDENTIAL"), targetName, targetType, "DBCredsSYSDBA");
        // The credential comes from CLOUD_DB_CREDENTIAL, falling back to the DBCredsSYSDBA set,
        // and is resolved against that target. The repository connection from the execution
        // context is passed in for the lookup.
        Connection destDbConn = DBConnectionUtil.getConnection(targetName, targetType,
               credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
        String pdbName = getVariableValueAsString("NEW_PDB_NAME");
        
        // The staleTables and staleIndexes keys are read below; if either is absent,
        // equalsIgnoreCase on null throws NullPointerException, which execute wraps.
        Map<String, String> staleStats = ExecutionUtils.getStaleStatistics(destDbConn, pdbName);
        
        // display info msg
        writeDebugMsgToJobLog("Checking if table or index statistics are stale\n"); 
        writeDebugMsgToJobLog("Running sql ...\n");
        // Echoes the counting queries together with the values exactly as returned, so the job log
        // shows what was compared.
        writeDebugMsgToJobLog("Select count(*) from ALL_TAB_STATISTICS where stale_stats="
                + "'YES': "+staleStats.get("staleTables")+" stale tables\n");
        writeDebugMsgToJobLog("Select count(*) from ALL_IND_STATISTICS where stale_stats="
                + "'YES': "+staleStats.get("staleIndexes")+" stale indexes\n");
        
        // Treats statistics as stale when either value differs from "no rows selected", ignoring
        // case. For example, staleTables "no rows selected" with staleIndexes "3" is stale. The
        // result only adds a log line and never fails the step.
        boolean areStatsStale = !staleStats.get("staleTables").equalsIgnoreCase("no rows selected") ||
                !staleStats.get("staleIndexes").equalsIgnoreCase("no rows selected");
        if(areStatsStale) {
            writeDebugMsgToJobLog("Statistics are stale. Gather accurate statistics after migration completes.\n");
        }

    }

    /**
     * Logs the cause to the server log only; the thrown ProcedureException carries the message but
     * not e, so callers see no cause.
     */
    private void logError(String message, Exception e) throws ProcedureException {
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Fetches the file named by DIRECTIVE_LOG_FILE from IMPORT_HOST_NAME with host credentials,
     * decodes it as UTF-8 and stores the whole text in IMPORT_SCRIPT_OUTPUT. Any failure becomes a
     * ProcedureException through logError.
     */
    private void setScriptOutput() throws ProcedureException {
        InputStream inStream = null;
        try {
            String hostName = getVariableValueAsString("IMPORT_HOST_NAME");
            EMCredentialReference hostCredRef = getCredentialReference(getVariableValueAsString(
                    "HOST_NAMED_CREDENTIAL"), hostName, "host", "HostCredsNormal");
            Target tgt = new JobTarget(hostName, "host");
            inStream = getExecutionContext().getFile(tgt, 
                    getVariableValueAsString("DIRECTIVE_LOG_FILE"), hostCredRef);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, 
                    Charset.forName(StandardCharsets.UTF_8.name())));

            String line = null;
            StringBuilder textBuilder = new StringBuilder();
            // readLine strips line terminators and the loop appends "\n" after each line. For
            // example, "a\r\nb" becomes "a\nb\n".
            while ((line = reader.readLine()) != null) {
                textBuilder.append(line);
                textBuilder.append("\n");
            }
            setVariableValue("IMPORT_SCRIPT_OUTPUT", textBuilder.toString());
        } catch (Exception e) {
            logError("Error occured while reading remote file. " + e.getMessage(), e);
        } finally {
            if(inStream != null) {
                // Close errors are swallowed so they cannot replace the result or the exception
                // from the try block.
                try { inStream.close(); } catch (Exception ignore) {}
            }
        }
    }

    /**
     * Returns null when both credName and targetType are empty; otherwise it builds a set-based or
     * named reference and saves it through the credential service on getConn() before returning
     * it.
     */
    private EMCredentialReference getCredentialReference(String credName,
            String targetName, String targetType, String credSetName)
                    throws EMCredentialException {
        EMCredentialReference credRef = null;
        String prefCredSetName = null;
        // A preferred set name is used only when no named credential is given, so a named
        // credential always takes precedence over credSetName.
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            prefCredSetName = credSetName;
        }

        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            // Create Credential reference for named credential set.
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                // Target type is not known, so no credential set reference can be built.
                return credRef;
            }
            EMCredentialReferenceForCredSet credRefForCredSet = 
                    EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                            prefCredSetName, null,
                            EMCredentialObjectFactory.createDefaultActivity());
            // The target name is optional; without it the set reference is built for the target
            // type alone.
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
            credRef = credRefForCredSet;
        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            String sCredName = null;
            String sCredOwner = null;
            // "NAME:OWNER" is split into name and owner, for example "MYCRED:ADMIN" gives name
            // MYCRED and owner ADMIN. A plain name belongs to the current EM user.
            if (credName.indexOf(":") != -1) {
                List<String> credList = DbProvCommonUtil.explodeString(credName,
                        ":");
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            } else {
                sCredName = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
                    sCredOwner, sCredName, null,
                    EMCredentialObjectFactory.createDefaultActivity());
        }
        // Only a reference that was actually built is saved; the null return from an empty input
        // skips the save.
        if (null != credRef) {
            EMSecurityContext.getCredentialService().saveCredentialReference(
                    getConn(), credRef);
        }
        return credRef;
    }
}
