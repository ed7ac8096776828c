/*
 * Runs as a job step that, depending on its single CREATE or DELETE argument, sets up or tears
 * down a named database credential used for data masking. execute checks the required job
 * variables, builds the masking service's base and ops endpoints into fields, and then dispatches.
 * CREATE runs a shell script that enables masking and prints the masking user's secret, parses
 * that secret out of the output, stores a credential in the repository and writes its name and
 * GUID back to job variables. DELETE removes the credential by that GUID, runs a disable script,
 * then fails if any top-level step of the job execution completed with errors.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.masking;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.commons.lang.StringUtils;

/**
 * Relies on the common compute step for job variables, job-log output, the execution context and
 * the repository connection.
 */
public class CredentialsManagementV2 extends DbProvCommonComputeStep {

    /**
     * find() matches the first output line holding passwd: and captures the rest of that line,
     * since the dot does not cross newlines; output ending in passwd:abc and a newline yields abc.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("passwd:(.*)");
    /**
     * The four fields below are set by execute and only read afterwards by the script methods, so
     * execute must fill them before either script runs.
     */
    private String baseUrl;
    private String opsUrl;
    private String ociRegion;
    private String podDbId;

    /**
     * Always returns null; failures surface only as ProcedureException.
     */
    @Override
    public Object execute() throws ProcedureException {
        writeDebugMsgToJobLogWithNewLine("\n CredentialsManagement.execute(): IN");

        Object[] args = getArguments();
        // With no arguments or more than one, nothing is validated or run, and the step just logs
        // IN and OUT and returns null.
        if (args != null && args.length == 1) {
            String type = (String) args[0];
            String targetType = getVariableValueAsString("DB_TARGET_TYPE");
            String targetName = getVariableValueAsString("DB_TARGET_NAME");
            String adpStack = getVariableValueAsString("ADP_STACK");
            ociRegion = getVariableValueAsString("OCI_REGION");
            podDbId = getVariableValueAsString("POD_DB_ID");

            // Each blank variable adds a comma-prefixed name, and substring(2) drops the first ",
            // "; blank ADP_STACK and POD_DB_ID give the message tail ADP_STACK, POD_DB_ID.
            StringBuilder errorSb = new StringBuilder();
            if (StringUtils.isBlank(adpStack)) {
                errorSb.append(", ADP_STACK");
            }

            if (StringUtils.isBlank(ociRegion)) {
                errorSb.append(", OCI_REGION");
            }

            if (StringUtils.isBlank(podDbId)) {
                errorSb.append(", POD_DB_ID");
            }

            if (errorSb.length() > 0) {
                throw new ProcedureException("\n\n Error: Following variables cannot be blank: " + errorSb.substring(2));
            }

            // The stack value pint, in any letter case, maps to a fixed preprod host prefix; any
            // other stack, such as dev, gives hosts starting dev-adp and dev-adp-ops in the given
            // region.
            if (adpStack.equalsIgnoreCase("pint")) {
                baseUrl = "https://adppreprod-pint." + ociRegion + ".oci.oraclecloud.com/20191001/";
                opsUrl = "https://adppreprod-pint-adp-ops." + ociRegion
                        + ".oci.oraclecloud.com/20191001/internal/";
            } else {
                baseUrl = "https://" + adpStack + "-adp." + ociRegion + ".oci.oraclecloud.com/20191001/";
                opsUrl = "https://" + adpStack + "-adp-ops." + ociRegion + ".oci.oraclecloud.com/20191001/internal/";
            }

            writeDebugMsgToJobLogWithNewLine("\n ADP base URL: " + baseUrl);
            writeDebugMsgToJobLogWithNewLine("\n ADP ops URL: " + opsUrl);
            writeDebugMsgToJobLog("\n\n Type: " + type);

            // Matching ignores case, so delete also selects the DELETE path; any other value
            // throws.
            if (type.equalsIgnoreCase("CREATE")) {
                createCredential(targetName, targetType);
            } else if (type.equalsIgnoreCase("DELETE")) {
                // This GUID is the one a CREATE run of this step stored in job variables.
                String fusionNamedCredsGuid = getVariableValueAsString("FUSION_NAMED_CREDS_GUID");

                if (StringUtils.isBlank(fusionNamedCredsGuid)) {
                    // A blank GUID is only logged: no credential is deleted, the disable script
                    // does not run, and the step still succeeds.
                    writeDebugMsgToJobLogWithNewLine("\n\n Error: Fusion named credential GUID is null or empty, cannot delete the named credential");
                } else {
                    deleteCredential(fusionNamedCredsGuid);
                }
            } else {
                throw new ProcedureException("\n\n Error: Type of credential management unrecognized; expected CREATE or DELETE");
            }
        }

        writeDebugMsgToJobLogWithNewLine("\n CredentialsManagement.execute(): OUT");

        return null;
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw in front; the message
     * gets two leading newlines and both it and the cause's message are logged first.
     */
    private ProcedureException createProcedureExceptionFromThrowable(String errorMessage, Throwable cause) {
        errorMessage = "\n\n" + errorMessage;
        writeDebugMsgToJobLogWithNewLine(errorMessage);
        writeDebugMsgToJobLogWithNewLine(cause.getMessage());
        return new ProcedureException(errorMessage, cause);
    }

    /**
     * Reads the whole stream as text and always closes the reader, which also closes the stream;
     * an IOException becomes a ProcedureException.
     */
    private String readInputStream(InputStream inputStream) throws ProcedureException {
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            Throwable primaryException = null;

            try {
                // Every line gets a trailing newline, so a stream holding a and b with no final
                // newline returns a, newline, b, newline; an empty stream returns an empty string.
                while((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } catch (Throwable readException) {
                primaryException = readException;
                throw readException;
            } finally {
                if (br != null) {
                    if (primaryException != null) {
                        try {
                            br.close();
                        } catch (Throwable closeException) {
                            primaryException.addSuppressed(closeException);
                        }
                    } else {
                        br.close();
                    }
                }

            }
        } catch (IOException exception) {
            throw this.createProcedureExceptionFromThrowable("Error: While trying to read the input stream",
                    exception);
        }

        return sb.toString();
    }

    /**
     * Runs the enable script, takes the secret it prints, and appends three attributes (user name,
     * password, role) to the caller's list; on any failure nothing is appended and a
     * ProcedureException is thrown.
     */
    private void populateCredentialAttributes(List<EMCredentialAttribute> credentialAttributes)
            throws ProcedureException {
        // Job variable values reach the script through the environment, not through the script text
        String enableScript = "\n"
                + " enableCommand=$(oci --auth instance_principal  raw-request --http-method POST --target-uri \"${MASKING_BASE_URL}podDbs/"
                + "${MASKING_POD_DB_ID}/actions/enableDataMasking\") \n" + "echo $enableCommand | jq '.' \n"
                + "workRequestId=$(jq -r '.headers.\"opc-work-request-id\"' <<< \"$enableCommand\") \n"
                + "echo \"WorkRequestId:\"${workRequestId} \n"
                + "enableCommandStatus=$(jq -r '.status' <<< \"$enableCommand\") \n"
                + "reqId=$(jq -r '.headers.\"opc-request-id\"' <<<\"$enableCommand\")\n"
                + "if [[ $workRequestId = null && $enableCommandStatus != \"409 Conflict\" ]]; \n" + "then \n"
                + "echo  \"API response message: opc-req-id: \"$reqId\"\n"
                + "Error code: \"$enableCommandStatus \n"
                + "exit 1 \n" + "fi \n" + "if [[ $enableCommandStatus != \"409 Conflict\" ]];\n"
                + "then \n" + "checkWorkReqCommand=$(oci"
                + " --auth instance_principal raw-request --http-method GET --target-uri \"${MASKING_BASE_URL}"
                + "workRequests/$workRequestId\") \n" + "echo $checkWorkReqCommand | jq '.' \n"
                + "status=$(jq -r '.data.status' <<< \"$checkWorkReqCommand\") \n"
                + "echo ${status} \n" + "while [[ $status != \"FAILED\" && $status != \"SUCCEEDED\" ]] \n"
                + "do \n" + "checkWorkReqCommand=$(oci"
                + " --auth instance_principal raw-request --http-method GET --target-uri \"${MASKING_BASE_URL}"
                + "workRequests/$workRequestId\") \n" + "echo $checkWorkReqCommand | jq '.' \n"
                + "status=$(jq -r '.data.status' <<< \"$checkWorkReqCommand\") \n"
                + "echo ${status} \n" + "sleep 60 \n" + "done \n" + "echo ${status} \n" + "if [[ $status == \"FAILED\" ]]; \n"
                + "then \n" + "exit 0 \n" + "fi \n" + "fi \n" + "\n"
                + " getPodDbCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
                + "\"${MASKING_OPS_URL}podDbs/${MASKING_POD_DB_ID}\") \n"
                + "filterDetails=$(jq -r '.data.vaultData | map(select(.name == \"c##datamasking.password\"))' <<< \"$getPodDbCommand\") \n"
                + "echo $filterDetails | jq '.' \n"
                + "secretId=$(jq -r '.[0].secretId' <<< \"$filterDetails\") \n"
                + "echo ${secretId} \n"
                + "vaultCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri"
                + "  \"https://secrets.vaults.${MASKING_OCI_REGION}.oci.oraclecloud.com/20190301/secretbundles/$secretId\") \n"
                + "echo $vaultCommand | jq '.' \n"
                + "secretContent=$(jq -r '.data.secretBundleContent.content' <<< \"$vaultCommand\") \n"
                + "secret=$(echo $secretContent==== | fold -w 4 | sed ' $ d' | base64 -di) \n"
                + "echo \"passwd:\"${secret}" + "\n";

        // The script's last step pads the secret content with four equals signs, cuts it into
        // 4-character lines and drops the final line; a 6-character content thus becomes 8
        // characters ending in two equals signs, while an 8-character content just loses the added
        // line, before base64 decoding.
        writeDebugMsgToJobLogWithNewLine("\n\n Enable script: " + enableScript);
        // The script posts the enable action, exits 1 when no work request ID comes back unless
        // the status is 409 Conflict, and for any non-409 response polls the work request every 60
        // seconds until FAILED or SUCCEEDED. It then reads the pod database from the ops endpoint,
        // picks the vault entry for the masking user's password, fetches its secret bundle, and
        // prints passwd: followed by the decoded secret.
        ProcessBuilder processBuilder = new ProcessBuilder(new String[]{"sh", "-c", enableScript});

        try {
            // All four values the script references are set here; a null field would make put
            // throw, which the catch below wraps.
            processBuilder.environment().put("MASKING_BASE_URL", this.baseUrl);
            processBuilder.environment().put("MASKING_OPS_URL", this.opsUrl);
            processBuilder.environment().put("MASKING_OCI_REGION", this.ociRegion);
            processBuilder.environment().put("MASKING_POD_DB_ID", this.podDbId);
            // Error output is merged into the standard output, which is read in full before
            // waitFor, so the script never blocks on a full pipe buffer.
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();
            String outputString = readInputStream(process.getInputStream());
            // Called only after the output reached end of stream, so the process has already
            // closed its output.
            int exitValue = process.waitFor();
            writeDebugMsgToJobLogWithNewLine("\n Process exited with value: " + exitValue);
            // A nonzero exit, such as the script's exit 1 when no work request was returned, ends
            // here; the thrown exception is itself caught and wrapped below.
            if (exitValue != 0) {
                writeDebugMsgToJobLogWithNewLine("\n Process error log: " + readInputStream(process.getErrorStream()));
                writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
                throw new ProcedureException("\n\n Error: While executing the enable script");
            }

            Matcher matcher = PASSWORD_PATTERN.matcher(outputString);
            // The script's FAILED branch exits 0 without printing a passwd line, so that case is
            // rejected here rather than by the exit check.
            if (!matcher.find() || StringUtils.isEmpty(matcher.group(1))) {
                writeDebugMsgToJobLogWithNewLine("\n Process error log: " + readInputStream(process.getErrorStream()));
                writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
                throw new ProcedureException("\n\n Error: Failed to find the password in the output log");
            }

            // Reuses the match from find above, so the password is the text after the first
            // passwd: up to the end of that line.
            String password = matcher.group(1);
            // The user name and role are fixed; only the password comes from the script.
            credentialAttributes.add(
                    EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
                            "C##DATAMASKING[FUSION]".toCharArray()));
            credentialAttributes.add(
                    EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
            credentialAttributes.add(
                    EMCredentialObjectFactory.createCredentialAttribute("DBRole", "Normal".toCharArray()));
        } catch (Exception exception) {
            throw this.createProcedureExceptionFromThrowable("Error: While trying to fetch fusion credentials", exception);
        }
    }

    /**
     * The script runs before the credential service is touched, so a script failure leaves nothing
     * in the repository and no job variables set.
     */
    private void createCredential(String targetName, String targetType) throws ProcedureException {
        writeDebugMsgToJobLogWithNewLine(
                "\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine(
                "\n\n                          CREATING CREDENTIALS                                  ");
        writeDebugMsgToJobLogWithNewLine(
                "\n\n *******************************************************************************\n");

        // The nanosecond timestamp suffix gives each run its own credential name, for example
        // NormalCred followed by the digits of System.nanoTime().
        String fusionCredentialName = "NormalCred" + System.nanoTime();
        List<EMCredentialAttribute> credentialAttributes = new ArrayList<>();
        this.populateCredentialAttributes(credentialAttributes);
        String fusionCredentialGuid;

        try {
            EMCredential emCredential = EMCredentialObjectFactory.createCredential(targetType, "DBCreds", credentialAttributes);
            EMCredentialInfo credentialInfo = EMCredentialObjectFactory.createCredentialInfo();
            // Stored in the TARGETS stripe with instance scope, bound to the given target name and
            // type.
            credentialInfo.setStripeName("TARGETS");
            credentialInfo.setCredName(fusionCredentialName);
            credentialInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
            credentialInfo.setTargetName(targetName);
            credentialInfo.setTargetType(targetType);
            EMSecurityContext.getSecurityContext();
            EMCredentialService credentialService = EMSecurityContext.getCredentialService();
            Connection repoConn = this.getConn();
            fusionCredentialGuid = credentialService.createCredential(repoConn, credentialInfo, emCredential);
            // This ProcedureException is not among the caught types, so it propagates unwrapped
            // and the commit is skipped.
            if (StringUtils.isBlank(fusionCredentialGuid)) {
                throw new ProcedureException("Error: Failed to create fusion named credential");
            }

            // Commits the credential on the repository connection before its GUID is published to
            // job variables.
            repoConn.commit();
        } catch (EMCredentialException | SQLException exception) {
            throw this.createProcedureExceptionFromThrowable("Error: While creating the fusion named credential", exception);
        }

        // The stored name gets a colon and the job owner appended, so NormalCred123 under owner X
        // becomes NormalCred123:X; the GUID is unchanged.
        fusionCredentialName = fusionCredentialName + ":" + this.getExecutionContext().getJobOwner();
        writeDebugMsgToJobLogWithNewLine(
                "\n Fusion named credential " + fusionCredentialName + " created successfully with GUID "
                        + fusionCredentialGuid);

        try {
            // The DELETE path of execute later reads FUSION_NAMED_CREDS_GUID to find the
            // credential to remove.
            this.setVariableValue("FUSION_NAMED_CREDS", fusionCredentialName);
            this.setVariableValue("FUSION_NAMED_CREDS_GUID", fusionCredentialGuid);
        } catch (LockedVariableException exception) {
            throw this.createProcedureExceptionFromThrowable(
                    "Error: While setting the fusion named credential compute variable", exception);
        }
    }

    /**
     * Runs the disable script and throws if it exits nonzero; the outcome of the polled work
     * request does not affect the result.
     */
    private void invokeDisableScript() throws ProcedureException {
        // Job variable values reach the script through the environment, not through the script text
        String disableScript = "\n"
                + " disableCommand=$(oci --auth instance_principal  raw-request --http-method POST --target-uri "
                + "\"${MASKING_BASE_URL}podDbs/${MASKING_POD_DB_ID}/actions/disableDataMasking\") \n"
                + "echo $disableCommand | jq '.' \n"
                + "workRequestId=$(jq -r '.headers.\"opc-work-request-id\"' <<< \"$disableCommand\") \n"
                + "echo \"WorkRequestId:\"${workRequestId} \n"
                + "disableCommandStatus=$(jq -r '.status' <<< \"$disableCommand\") \n"
                + "reqId=$(jq -r '.headers.\"opc-request-id\"' <<<\"$disableCommand\") \n"
                + "if [[ $workRequestId = null && $disableCommandStatus != \"409 Conflict\" ]]; \n" + "then \n"
                + "echo  \"API response message: \"$reqId\"\n" + "Error code: \"$disableCommandStatus \n"
                + "exit 1 \n" + "fi \n" + "if [[ $disableCommandStatus == \"409 Conflict\" ]]; \n"
                + "then \n" + "echo  \"API response message: opc-req-id: \"$reqId\"\n"
                + "Response code: \"$disableCommandStatus \n" + "exit 0 \n" + "fi \n"
                + "checkWorkReqCommand=$(oci"
                + " --auth instance_principal raw-request --http-method GET --target-uri \"${MASKING_BASE_URL}"
                + "workRequests/$workRequestId\") \n" + "echo $checkWorkReqCommand | jq '.' \n"
                + "status=$(jq -r '.data.status' <<< \"$checkWorkReqCommand\") \n"
                + "echo ${status} \n" + "while [[ $status != \"FAILED\" && $status != \"SUCCEEDED\" ]] \n"
                + "do \n" + "checkWorkReqCommand=$(oci"
                + " --auth instance_principal raw-request --http-method GET --target-uri \"${MASKING_BASE_URL}"
                + "workRequests/$workRequestId\") \n" + "echo $checkWorkReqCommand | jq '.' \n"
                + "status=$(jq -r '.data.status' <<< \"$checkWorkReqCommand\") \n"
                + "echo ${status} \n" + "sleep 60 \n" + "done \n" + "echo ${status} \n" + "";
        // The script posts the disable action, exits 1 when no work request ID returns unless the
        // status is 409 Conflict, exits 0 at once on 409 Conflict, and otherwise polls the work
        // request every 60 seconds until FAILED or SUCCEEDED, exiting 0 either way.
        ProcessBuilder processBuilder = new ProcessBuilder(new String[]{"sh", "-c", disableScript});

        try {
            // The disable script references only these two values, so region and ops endpoint are
            // not passed.
            processBuilder.environment().put("MASKING_BASE_URL", this.baseUrl);
            processBuilder.environment().put("MASKING_POD_DB_ID", this.podDbId);
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();
            String outputString = readInputStream(process.getInputStream());
            int exitValue = process.waitFor();
            writeDebugMsgToJobLogWithNewLine("\n Process exited with value: " + exitValue);
            if (exitValue != 0) {
                writeDebugMsgToJobLogWithNewLine("\n Process error log: " + readInputStream(process.getErrorStream()));
                writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
                throw new ProcedureException("\n\n Error: While executing the disable script");
            } else {
                // Output is logged on success as well, so the polled work request status appears
                // in the job log.
                writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
            }

            writeDebugMsgToJobLogWithNewLine("\n Successfully executed the disable script");
        } catch (Exception exception) {
            throw this.createProcedureExceptionFromThrowable("Error: While trying to invoke the disable script",
                    exception);
        }
    }

    /**
     * Steps run in this order: delete the credential and commit, run the disable script, check
     * the job's steps, then close the connection. The disable script and the step check run in
     * finally blocks, so they run even when the delete throws. An exception from a later step
     * replaces one from an earlier step.
     */
    private void deleteCredential(String credsGuid) throws ProcedureException {
        writeDebugMsgToJobLogWithNewLine(
                "\n\n *******************************************************************************");
        writeDebugMsgToJobLogWithNewLine(
                "\n\n                          DELETING CREDENTIALS                                   ");
        writeDebugMsgToJobLogWithNewLine(
                "\n\n *******************************************************************************\n");

        // Stays null if the credential service lookup fails before getConn, and that null is what
        // the later step check receives.
        Connection conn = null;

        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService credentialService = EMSecurityContext.getCredentialService();
            conn = this.getConn();
            credentialService.deleteCredential(conn, credsGuid);
            // Commits the delete before the disable script runs, so the credential stays removed
            // even if the disable step fails.
            conn.commit();
        } catch (EMCredentialException | SQLException exception) {
            throw this.createProcedureExceptionFromThrowable("Error: While deleting the fusion named credential",
                    exception);
        } finally {
            try {
                this.invokeDisableScript();
            } finally {
                // Receives the connection used for the delete, and closes it.
                this.getReportList(conn);
            }
        }
    }

    /**
     * Loads this job execution by its GUID through the given connection and throws on the first
     * top-level step that completed with errors; the connection is closed afterwards in every
     * case.
     */
    public void getReportList(Connection conn) throws ProcedureException {
        try {
            ProcedureManager procedureManager = ProcedureManagerFactory.instance(conn).getManager();
            ProcedureExecution procedureExecution = procedureManager.getExecution(
                    this.getExecutionContext().getExecutionGUID());
            StepState root = procedureExecution.getExecutionRoot();
            List<StepState> children = root.getChildren();

            // Only direct children of the execution root are checked; deeper steps are not
            // inspected.
            for (StepState child : children) {
                if (child.getStatus() == Status.COMPLETED_WITH_ERRORS) {
                    throw new ProcedureException("\n\n Error: Job got failed please resubmit the procedure");
                }
            }
        } finally {
            // Closing here also releases the connection that deleteCredential used, whether or not
            // the execution lookup succeeded.
            JDBCUtil.close(conn);
        }

    }
}
