/*
 * Creates or deletes a named database credential for a job step by running shell scripts that call
 * the cloud control plane through the `oci` CLI and `jq`. `execute` reads the request type and job
 * variables and builds the two endpoint prefixes into instance fields. CREATE then runs the enable
 * script, takes the password it prints, stores a new credential, and publishes the credential's
 * name and GUID as job variables. DELETE removes the credential by GUID, runs the disable script,
 * and then fails if any top-level step of this execution completed with errors. Both scripts use
 * the same pattern: a child shell, a single-thread reader that drains its merged output, and a
 * bounded wait.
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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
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
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * The Class CredentialsManagement used to create and delete fusion
 * credentials and execute data masking scripts for the fusion DB.
 */
public class CredentialsManagementV2 extends DbProvCommonComputeStep {
	
  private static final Logger logger = Logger.getLogger(CredentialsManagementV2.class);
  /**
   * `find` returns the first `passwd:` occurrence in the script output, and because `.` does not
   * match a newline the group captures only the rest of that line.
   */
  private static final Pattern PASSWORD_PATTERN = Pattern.compile("passwd:(.*)");
  // timeout for script execution and for reading its output asynchronously
  private static final long SCRIPT_EXEC_TIMEOUT_MINUTES = 30;
  
  // region specific ADP URL endpoints
  private String baseUrl;
  private String opsUrl;
  /**
   * These are read from job variables in `execute` and passed as positional arguments to the
   * scripts, together with the URL fields. `execute` must therefore set all four before either
   * script method runs.
   */
  private String ociRegion;
  private String podDbId;

  /**
   * Returns null on every path. A wrong argument count is a silent no-op, while missing variables
   * or an unknown type raise `ProcedureException`.
   */
  public Object execute() throws ProcedureException {

    Object retVal = null;
    writeDebugMsgToJobLogWithNewLine("\n CredentialsManagement.execute(): IN");
    
    final Object[] args = getArguments();
	
    // Exactly one argument, the request type, is expected. Any other count, including none,
    // returns before any variable is read.
    if(args  == null || args.length != 1) {
      writeDebugMsgToJobLogWithNewLine("\n CredentialsManagement.execute(): OUT");
      return retVal;
    }
    
    String type = (String) args[0];

    // Only the three variables checked below must be non-blank. The target name and type are
    // passed to credential creation exactly as read.
    String targetType = getVariableValueAsString("DB_TARGET_TYPE");
    String targetName = getVariableValueAsString("DB_TARGET_NAME");
    String adpStack = getVariableValueAsString("ADP_STACK");
    ociRegion = getVariableValueAsString("OCI_REGION");
    podDbId = getVariableValueAsString("POD_DB_ID");
    
    // Each blank variable appends ", NAME", and `substring(2)` drops the leading separator. For
    // example, blank ADP_STACK and POD_DB_ID give ", ADP_STACK, POD_DB_ID", which is reported as
    // "ADP_STACK, POD_DB_ID".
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

    // The stack value "pint", matched ignoring case, selects fixed host prefixes. Any other stack
    // value is inserted into the host names. Both branches embed the region and end in the same
    // API path version, and the ops prefix adds an internal path segment.
    if (adpStack.equalsIgnoreCase("pint")) {
      baseUrl = "https://adppreprod-pint." + ociRegion + ".oci.oraclecloud.com/20191001/";
      opsUrl = "https://adppreprod-pint-adp-ops." + ociRegion + ".oci.oraclecloud.com/20191001/internal/";
    } else {
      baseUrl = "https://" + adpStack + "-adp." + ociRegion + ".oci.oraclecloud.com/20191001/";
      opsUrl = "https://" + adpStack + "-adp-ops." + ociRegion + ".oci.oraclecloud.com/20191001/internal/";
    }

    writeDebugMsgToJobLogWithNewLine("\n ADP base URL: " + baseUrl);
    writeDebugMsgToJobLogWithNewLine("\n ADP ops URL: " + opsUrl);
    
    // print the requested type
    writeDebugMsgToJobLog("\n\n Type: " + type);
      
    // create or delete credentials as per request
    if (type.equalsIgnoreCase("CREATE")) {
      // The type is matched ignoring case, so "create" and "Create" behave the same as "CREATE".
      createCredential(targetName, targetType);
    } else if (type.equalsIgnoreCase("DELETE")) {
      String fusionNamedCredsGuid =
          getVariableValueAsString("FUSION_NAMED_CREDS_GUID");

      // A blank GUID only logs an error and returns normally. In that case the disable script and
      // the step-status check never run.
      if (StringUtils.isBlank(fusionNamedCredsGuid)) {
        writeDebugMsgToJobLogWithNewLine(
            "\n\n Error: Fusion named credential GUID is null or empty, cannot delete the named credential");
      } else {
        deleteCredential(fusionNamedCredsGuid);
      }
    } else {
      throw new ProcedureException(
          "\n\n Error: Type of credential management unrecognized; expected CREATE or DELETE");
    }

    writeDebugMsgToJobLogWithNewLine("\n CredentialsManagement.execute(): OUT");
    return retVal;
  }

  /**
   * Creates the procedure exception from a throwable.
   *
   * @param errorMessage the error message
   * @param cause the procedure exception throwable
   * @return the procedure exception
   */
  private ProcedureException createProcedureExceptionFromThrowable(String errorMessage, Throwable cause) {
    // The prefixed message is both logged and used as the exception message, so both carry the
    // same leading blank lines.
    errorMessage = "\n\n" + errorMessage;
    writeDebugMsgToJobLogWithNewLine(errorMessage);
    writeDebugMsgToJobLogWithNewLine(cause.getMessage());
    return new ProcedureException(errorMessage, cause);
  }
  
  /**
   * Reads and returns output of a process execution.
   *
   * @param outputStringFuture the future through which the output string is fetched
   * @return the output string (in case exception occurs, empty string is returned)
   */
  private String getOutputString(Future<String> outputStringFuture){
    // The empty default is what callers log when the read fails or times out, so an empty output
    // log means the output could not be read.
    String outputString = "";
    try {
      // read output stream with timeout which must be more than script exec time
      outputString = outputStringFuture.get(SCRIPT_EXEC_TIMEOUT_MINUTES, TimeUnit.MINUTES);
    } catch (Exception e) {
		// Cancelling with interruption stops the reader thread if it is still blocked on the
		// stream.
		outputStringFuture.cancel(true);
        logger.severe("Exception occurred while reading script output", e);
        writeDebugMsgToJobLogWithNewLine(
            "\n\n Exception occurred while reading script output. Please check log files for full details: " + e);
      }
    return outputString;
  } 
   
  /**
   * Executes a shell script to get fusion credentials
   * and populate the fetched credential attributes.
   *
   * @param credentialAttributes the list to populate with the fetched attributes
   */
  private void populateCredentialAttributes(List<EMCredentialAttribute> credentialAttributes) throws ProcedureException {

    // Positional parameters are $1 the base URL, $2 the ops URL, $3 the pod DB id and $4 the
    // region. The script posts the enable action and exits 1 when no work request id comes back
    // unless the status is 409 Conflict. For a non-conflict response it polls the work request
    // every 60 seconds until FAILED or SUCCEEDED. FAILED exits 0 before the password line is
    // printed, so the Java side then fails on the missing password. A 409 Conflict skips the
    // polling and goes directly to reading the secret.
    String enableScript = "\n enableCommand=$(oci --auth instance_principal  raw-request --http-method POST --target-uri "
        + "\"$1\"podDbs/\"$3\""
        + "/actions/enableDataMasking) \n" + "echo $enableCommand | jq '.' \n"
        + "workRequestId=$(jq -r \'.headers.\"opc-work-request-id\"\' <<< \"$enableCommand\") \n"
        + "echo \"WorkRequestId:\"${workRequestId} \n"
        + "enableCommandStatus=$(jq -r \'.status\' <<< \"$enableCommand\") \n"
        + "reqId=$(jq -r \'.headers.\"opc-request-id\"\' <<<\"$enableCommand\")\n"
        + "if [[ $workRequestId = null && $enableCommandStatus != \"409 Conflict\" ]]; \n"
        + "then \n"
        + "echo  \"API response message: opc-req-id: \"$reqId\"\nError code: \"$enableCommandStatus \n"
        + "exit 1 \n" 
        + "fi \n"
        + "if [[ $enableCommandStatus != \"409 Conflict\" ]];\n"
        + "then \n"
        + "checkWorkReqCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
        + "\"$1\"workRequests/$workRequestId) \n"
        + "echo $checkWorkReqCommand | jq '.' \n"
        + "status=$(jq -r \'.data.status\' <<< \"$checkWorkReqCommand\") \n" 
        + "echo ${status} \n"
        + "while [[ $status != \"FAILED\" && $status != \"SUCCEEDED\" ]] \n"
        + "do \n"
        + "checkWorkReqCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
        + "\"$1\"workRequests/$workRequestId) \n"
        + "echo $checkWorkReqCommand | jq '.' \n"
        + "status=$(jq -r \'.data.status\' <<< \"$checkWorkReqCommand\") \n"
        + "echo ${status} \n"
        + "sleep 60 \n"
        + "done \n"
        + "echo ${status} \n" 
        + "if [[ $status == \"FAILED\" ]]; \n"
        + "then \n"
        + "exit 0 \n"
        + "fi \n" 
        + "fi \n"
        + "\n"
        + " getPodDbCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
		+ "\"$2\"podDbs/\"$3\") \n" 
		+ "filterDetails=$(jq -r '.data.vaultData | map(select(.name == \"c##datamasking.password\"))' <<< \"$getPodDbCommand\") \n" 
		+ "echo $filterDetails | jq '.' \n" 
		+ "secretId=$(jq -r '.[0].secretId' <<< \"$filterDetails\") \n" 
		+ "echo ${secretId} \n" 
		+ "vaultCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri  https://secrets.vaults."
		+ "\"$4\".oci.oraclecloud.com/20190301/secretbundles/$secretId) \n" 
		+ "echo $vaultCommand | jq '.' \n" 
		+ "secretContent=$(jq -r '.data.secretBundleContent.content' <<< \"$vaultCommand\") \n" +
		"secret=$(echo $secretContent==== | fold -w 4 | sed ' $ d' | base64 -di) \n" +
		"echo \"passwd:\"${secret}\n"; 

    // This logs the script text only; the URLs and ids arrive as arguments and appear in the
    // process output.
    writeDebugMsgToJobLogWithNewLine("\n\n Enable script: " + enableScript);

    // With `sh -c`, the word after the script becomes $0, so the four values that follow bind to
    // $1 through $4 in this order.
    ProcessBuilder processBuilder = new ProcessBuilder("sh", "-c", enableScript, "sh", baseUrl, opsUrl, podDbId, ociRegion);
    // Merging stderr into stdout lets one reader drain everything. A child blocked on a full,
    // unread error pipe could otherwise never exit before the timeout.
    processBuilder.redirectErrorStream(true);
    // The reader runs on its own thread so the child's output pipe keeps draining while this
    // thread blocks in `waitFor`.
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    try {
      Process process = processBuilder.start();
      Future<String> outputStringFuture = executorService.submit(new OutputReaderCallable(process.getInputStream()));
      // wait for process to exit with timeout which must be more than script exec time
      if (!process.waitFor(SCRIPT_EXEC_TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
        // Killing the process closes its output, so the reader reaches end of stream and
        // `getOutputString` returns whatever was captured before the kill.
        process.destroyForcibly();
        String outputString = getOutputString(outputStringFuture);
        writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
        throw new ProcedureException("\n\n Error: While executing the enable script: Timed out");
      }

      // get exit value simply if wait succeeded; this will not actually wait or throw
      int exitValue = process.waitFor();
      String outputString = getOutputString(outputStringFuture);
      writeDebugMsgToJobLogWithNewLine("\n Process exited with value: " + exitValue);
      if (exitValue != 0) {
        writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
        throw new ProcedureException("\n\n Error: While executing the enable script");
      }

      // `find` runs on the whole merged output. An exit status of 0 without a non-empty `passwd:`
      // value, as after a FAILED work request, is treated as failure.
      Matcher matcher = PASSWORD_PATTERN.matcher(outputString);
      if (!matcher.find() || StringUtils.isEmpty(matcher.group(1))) {
        writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
        throw new ProcedureException("\n\n Error: Failed to find the password in the output log");
      }
      // The password is stored as the `DBPassword` attribute beside a fixed user name and the
      // Normal role.
      String password = matcher.group(1);
      
      // add username, fetched password and role to the credential attributes list
      credentialAttributes.add(
          EMCredentialObjectFactory.createCredentialAttribute("DBUserName",
              "C##DATAMASKING[FUSION]".toCharArray()));
      credentialAttributes.add(
          EMCredentialObjectFactory.createCredentialAttribute("DBPassword",
              password.toCharArray()));
      credentialAttributes.add(
          EMCredentialObjectFactory.createCredentialAttribute("DBRole", "Normal".toCharArray()));
    } catch (Exception e) {
      // Every failure in this block is wrapped a second time under this message, including the
      // `ProcedureException`s thrown above for timeout, exit status and missing password.
      throw createProcedureExceptionFromThrowable("Error: While trying to fetch fusion credentials", e);
    } finally {
      // Shutting down after each run lets the reader thread end, whether the method returned or
      // threw.
      executorService.shutdown();
    }
  }
  
  /**
   * Creates the fusion database credential.
   *
   * @param targetName the database target name
   * @param targetType the database target type
   */
  private void createCredential(String targetName, String targetType) throws ProcedureException {

    writeDebugMsgToJobLogWithNewLine(
        "\n\n *******************************************************************************");
    writeDebugMsgToJobLogWithNewLine("\n\n                          CREATING CREDENTIALS                                  ");
    writeDebugMsgToJobLogWithNewLine(
        "\n\n *******************************************************************************\n");
  
    // The nanosecond suffix gives each call a distinct credential name, for example "NormalCred"
    // followed by the current `nanoTime` value.
    String fusionCredentialName = "NormalCred" + System.nanoTime();

    // credential attributes
    List<EMCredentialAttribute> credentialAttributes = new ArrayList<>();
    
    // Runs before anything is written to the repository, so a script failure leaves no credential
    // behind.
    populateCredentialAttributes(credentialAttributes); 
    
    // create credential in the repository
    String fusionCredentialGuid;
    try {
      EMCredential emCredential = EMCredentialObjectFactory.createCredential(
          targetType, "DBCreds", credentialAttributes);

      EMCredentialInfo credentialInfo = EMCredentialObjectFactory.createCredentialInfo();
      // The credential is stored in the TARGETS stripe with instance scope and bound to the given
      // target name and type.
      credentialInfo.setStripeName("TARGETS");
      credentialInfo.setCredName(fusionCredentialName);
      credentialInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      credentialInfo.setTargetName(targetName);
      credentialInfo.setTargetType(targetType);

      EMSecurityContext.getSecurityContext();
      EMCredentialService credentialService = EMSecurityContext.getCredentialService();
      Connection repoConn = getConn();

      fusionCredentialGuid =
          credentialService.createCredential(repoConn, credentialInfo, emCredential);
      // This `ProcedureException` is not one of the caught types, so it propagates unwrapped and
      // the commit below is skipped.
      if (StringUtils.isBlank(fusionCredentialGuid)) {
        throw new ProcedureException("Error: Failed to create fusion named credential");
      }

      // The commit happens only after a non-blank GUID is returned, which makes the stored
      // credential durable.
      repoConn.commit();

    } catch (EMCredentialException | SQLException e) {
      throw createProcedureExceptionFromThrowable("Error: While creating the fusion named credential", e);
    }

    // Only the published variable carries the job owner. The repository name stays without the
    // suffix; for example "NormalCred42" is published as "NormalCred42:" followed by the job
    // owner.
    fusionCredentialName += ":" + getExecutionContext().getJobOwner();

    writeDebugMsgToJobLogWithNewLine(
        "\n Fusion named credential " + fusionCredentialName + " created successfully with GUID " + fusionCredentialGuid);

    try {
      // Later steps read these variables, and DELETE reads FUSION_NAMED_CREDS_GUID back to find
      // the credential to remove.
      setVariableValue("FUSION_NAMED_CREDS", fusionCredentialName);
      setVariableValue("FUSION_NAMED_CREDS_GUID", fusionCredentialGuid);
    } catch (LockedVariableException e) {
      throw createProcedureExceptionFromThrowable("Error: While setting the fusion named credential compute variable", e);
    }
  }
  
  /**
   * Executes a shell script to disable
   * data masking for the database.
   */
  private void invokeDisableScript() throws ProcedureException {
    // Positional parameters are $1 the base URL and $2 the pod DB id. The script exits 1 only when
    // no work request id comes back and the status is not 409 Conflict. A conflict exits 0
    // immediately. Otherwise it polls every 60 seconds until FAILED or SUCCEEDED, and its final
    // status is that of the last `echo`, which is 0 for either result.
    String disableScript = "\n disableCommand=$(oci --auth instance_principal  raw-request --http-method POST --target-uri "
        + "\"$1\"podDbs/\"$2\""
        + "/actions/disableDataMasking) \n" + "echo $disableCommand | jq '.' \n"
        + "workRequestId=$(jq -r \'.headers.\"opc-work-request-id\"\' <<< \"$disableCommand\") \n"
        + "echo \"WorkRequestId:\"${workRequestId} \n"
        + "disableCommandStatus=$(jq -r \'.status\' <<< \"$disableCommand\") \n"
        + "reqId=$(jq -r \'.headers.\"opc-request-id\"\' <<<\"$disableCommand\") \n"
        + "if [[ $workRequestId = null && $disableCommandStatus != \"409 Conflict\" ]]; \n"
        + "then \n"
        + "echo  \"API response message: \"$reqId\"\nError code: \"$disableCommandStatus \n"
        + "exit 1 \n"
        + "fi \n" 
        + "if [[ $disableCommandStatus == \"409 Conflict\" ]]; \n"
        + "then \n"
        + "echo  \"API response message: opc-req-id: \"$reqId\"\nResponse code: \"$disableCommandStatus \n"
        + "exit 0 \n"
        + "fi \n" 
        + "checkWorkReqCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
        + "\"$1\"workRequests/$workRequestId) \n" + "echo $checkWorkReqCommand | jq '.' \n"
        + "status=$(jq -r \'.data.status\' <<< \"$checkWorkReqCommand\") \n" + "echo ${status} \n"
        + "while [[ $status != \"FAILED\" && $status != \"SUCCEEDED\" ]] \n" + "do \n"
        + "checkWorkReqCommand=$(oci --auth instance_principal raw-request --http-method GET --target-uri "
        + "\"$1\"workRequests/$workRequestId) \n" + "echo $checkWorkReqCommand | jq '.' \n"
        + "status=$(jq -r \'.data.status\' <<< \"$checkWorkReqCommand\") \n" + "echo ${status} \n"
        + "sleep 60 \n" + "done \n" + "echo ${status} \n";

    // The ops URL and region are not passed here, because this script uses only $1 and $2.
    ProcessBuilder processBuilder = new ProcessBuilder("sh", "-c", disableScript, "sh", baseUrl, podDbId);
    processBuilder.redirectErrorStream(true);
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    try {
      Process process = processBuilder.start();
      Future<String> outputStringFuture = executorService.submit(new OutputReaderCallable(process.getInputStream()));
      // wait for process to exit with timeout which must be more than script exec time
      if (!process.waitFor(SCRIPT_EXEC_TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
        process.destroyForcibly();
        String outputString = getOutputString(outputStringFuture);
        writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
        throw new ProcedureException("\n\n Error: While executing the disable script: Timed out");
      }

      // get exit value simply if wait succeeded; this will not actually wait or throw
      int exitValue = process.waitFor();
      String outputString = getOutputString(outputStringFuture);
      writeDebugMsgToJobLogWithNewLine("\n Process exited with value: " + exitValue);
      // Unlike the enable path, the output is logged on success as well, since this script prints
      // no password.
      writeDebugMsgToJobLogWithNewLine("\n Process output log: " + outputString);
      if (exitValue != 0) {
        throw new ProcedureException("\n\n Error: While executing the disable script");
      }

      writeDebugMsgToJobLogWithNewLine("\n Successfully executed the disable script");
    } catch (Exception e) {
      throw createProcedureExceptionFromThrowable("Error: While trying to invoke the disable script", e);
    } finally {
      executorService.shutdown();
    }
   }

  /**
   * Deletes a credential, then disables data masking and checks for step failures.
   *
   */
  private void deleteCredential(String credsGuid) throws ProcedureException {

    writeDebugMsgToJobLogWithNewLine(
        "\n\n *******************************************************************************");
    writeDebugMsgToJobLogWithNewLine("\n\n                          DELETING CREDENTIALS                                   ");
    writeDebugMsgToJobLogWithNewLine(
        "\n\n *******************************************************************************\n");
  
    // Declared outside the try so the `finally` block can hand the same connection, or null if
    // `getConn` failed, to `getReportList`.
    Connection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      EMCredentialService credentialService = EMSecurityContext.getCredentialService();
      conn = getConn();
      // The delete is committed on its own connection before the disable script starts.
      credentialService.deleteCredential(conn, credsGuid);
      conn.commit();
    } catch (EMCredentialException | SQLException e) {
      throw createProcedureExceptionFromThrowable("Error: While deleting the fusion named credential", e);
    } finally {
	  // The disable script and the step check run even when the delete threw. The nested `finally`
	  // makes `getReportList` run, and close the connection, even if the script fails. Under Java
	  // rules, an exception from either of them replaces any exception already propagating from
	  // above.
	  try {
      // invoke disable script
        invokeDisableScript();
      } finally {
      // check for step failures
        getReportList(conn);
	}
    }
  }

  /**
   * @param conn conn to retrieve list
   * @throws ProcedureException if a top level step completed with errors
   */
  public void getReportList(Connection conn) throws ProcedureException {
    try {
      ProcedureManager pm = ProcedureManagerFactory.instance(conn).getManager();
      ProcedureExecution pe = pm.getExecution(getExecutionContext().getExecutionGUID());
      /*Get 0th level steps (not including Root) */
      StepState ss = pe.getExecutionRoot();
      List <StepState> stepList = ss.getChildren();
      for(StepState step : stepList) {
    	  if (step.getStatus() == Status.COMPLETED_WITH_ERRORS) {
    		  throw new ProcedureException("\n\n Error: Job got failed please resubmit the procedure");
    	  }
      }
    } finally {
      JDBCUtil.close(conn);
    }
  } 

  /**
   * Custom callable to read the output input stream of process.
   */
  private static class OutputReaderCallable implements Callable<String> {

  /**
   * The merged stdout and stderr stream of the child process, which `call` consumes and closes.
   */
  private final InputStream inputStream;

  OutputReaderCallable(InputStream inputStream) {
 	  this.inputStream = inputStream;
  }
	
  @Override
  public String call() throws IOException {
    StringBuilder sb = new StringBuilder();
    // The platform default charset decodes the bytes. Try-with-resources closes the reader and the
    // process stream once end of stream is reached or a read throws.
    try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
	  String line;
      // `readLine` strips the line terminators, and appending "\n" normalizes every line ending,
      // so the last line also ends with "\n". The loop blocks until the child closes its output,
      // normally at exit or when it is killed.
      while ((line = br.readLine()) != null) {
      	sb.append(line).append("\n");
      }
    }

    return sb.toString();
  }
  }
  
}
