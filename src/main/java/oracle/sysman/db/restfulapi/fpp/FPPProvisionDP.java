/*
 * Runs as a deployment procedure step that registers a cluster in EM either as an FPP server or as
 * one or more FPP clients, chosen by the FPP_CONFIGURATION_TYPE variable. execute must call init
 * first, because the variable lookups and job-log writes read the execution data, connection and
 * context it stores. Registration goes through FPPRegistrationService, then the server details are
 * fetched and printed as pretty JSON, and for a server the repository is polled for the background
 * sync job's outcome. Service and SQL failures become ProcedureException, while a returned -1
 * marks a run that failed without throwing.
 */
package oracle.sysman.db.restfulapi.fpp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateFppServerDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegisterFppClientDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.ServerRegistrationProperties;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.fpp.pojo.response.FppServer;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Target;
import oracle.sysman.db.restfulapi.fpp.service.FPPRegistrationService;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class that is the executor of the FPP Server Management procedure
 * <p>
 * Method ends with -1 in case of an error; failures are reported by
 * throwing ProcedureException with a detailed message.
 */
public class FPPProvisionDP implements Function
{
  /**
   * Execution state set by init and read by every later call; writeToJobLog writes nothing while
   * the context or connection is null.
   */
  private ExecutionData execData;
  private Connection conn;
  private ExecutionContext executionContext;

  private static final Logger logger = Logger.getLogger(FPPProvisionDP.class);

  /**
   * Finds finished, top-level job executions whose job id is stored as the
   * SYNC_JOB_SUBMISSION_GUID property of the cluster whose hex GUID is bound to the single
   * placeholder, newest scheduled first, returning job name then status.
   */
  private static final String checkSyncStatus = "select jobs.JOB_NAME, jobs.STATUS from MGMT$JOB_EXECUTION_HISTORY jobs inner join EM_PAF_EXECUTIONS paf \n"
    + "on jobs.EXECUTION_ID = paf.EXECUTION_GUID\nwhere jobs.JOB_ID in (select hextoraw(PROPERTY_VALUE) from DB_GI_FPP_PROPERTIES_E where \n" +
    "CLUSTER_TARGET_GUID = hextoraw( ? ) and PROPERTY_NAME = 'SYNC_JOB_SUBMISSION_GUID') \n"
    + "and jobs.END_TIME IS NOT NULL and paf.PARENT_EXECUTION_GUID IS NULL order by jobs.SCHEDULED_TIME desc";

  /**
   * "server" and "client" run their registration; any other value leaves output false, so the
   * caller gets -1, as it also does when a registration returns false. A successful run returns
   * null after ending the job log with a blank line.
   */
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
    this.init(ctx);

    String fpp_config_type = getVariableValueAsString("FPP_CONFIGURATION_TYPE");

    Boolean output = false;

    switch (fpp_config_type) {
    case "server":
      output = registerFPPServer();
      break;
    case "client":
      output = registerFPPClient();
      break;
    default:
      break;
    }
    
    if (!output) {
      return -1;
    }

    writeToJobLog("\n", false);

    return null;
  }

  /**
   * Method to register FPP clients in EM
   * 
   * @throws ProcedureException when registration or validation fails
   */
  private Boolean registerFPPClient() throws ProcedureException {
    String serverName = getVariableValueAsString("FPP_SERVER_TARGET_NAME");
    writeToJobLog("FPP Server cluster target name is " + serverName, false);

    String clientNames = getVariableValueAsString("TARGET_NAME");
    // TARGET_NAME is a comma-separated list, so "c1,c2" gives two clients handled in order; split
    // does not trim surrounding spaces.
    String[] clientNameList = clientNames.split(",");

    // serverId lives outside the loop, so a client that needs no registration reuses the id of the
    // last client registered in this run, or null if none was registered yet.
    String serverId = null;
    FPPRegistrationService service = FPPRegistrationService.getInstance();

    // Each client is checked, registered if needed, then confirmed against the server's client
    // list; the first client not found there ends the method with false and leaves the remaining
    // clients unprocessed.
    for (String clientName : clientNameList) {
      try {
        writeToJobLog("FPP Client cluster target name is " + clientName, false);

        //Verify client is already registered
        if (this.isClientRegistrationRequired(clientName)) {
          RegisterFppClientDetails clientDetails = new RegisterFppClientDetails();
          clientDetails.setServerName(serverName);
          clientDetails.setClientName(clientName);

          //If client is registered better to print the status
          serverId = service.registerClient(clientDetails);
          writeToJobLog("\nSuccessfully registered FPP Client [" + clientName + "] in EM.", false);
        }
        else {
          writeToJobLog("\nCluster is already registered as a FPP Client [" + clientName + "] in EM.", false);
        }

        //Retrieve FPP server details
        FppServer fppServer = service.getServerDetails(serverId);
        if (null != fppServer) {
          ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
          writeToJobLog("\nPrint the details of the FPP Server including clients and REST users", false);
          writeToJobLog("********************************************************************", false);
          writeToJobLog(writer.writeValueAsString(fppServer), false);
          writeToJobLog("********************************************************************", false);

          boolean isAssociated = false;

          //Check if client is successfully associated with the FPP Server
          for (Target client : fppServer.getClients()) {
            if (clientName.equals(client.getTargetName())) {
              writeToJobLog("FPP Client [" + clientName + "] has associated with FPP Server " + fppServer.getTargetName(), false);
              isAssociated = true;
              break;
            }
          }
          if (!isAssociated) {
            writeToJobLog("FPP Client [" + clientName + "] registration failed ", false);
            return false;
          }
        }
      }
      catch (ValidationException e) {
        //Errors captured by framework to check for "CLIENT_REGISTRATION_EXISTS" case
        ErrorResponse response = (ErrorResponse)e.getResponse().getEntity();
        logger.severe("\nFailed while validating FPP Client registration request in EM ", e);
        // A CLIENT_REGISTRATION_EXISTS validation error is treated like an already registered
        // client and the loop moves on; any other validation error stops the whole step.
        if ("CLIENT_REGISTRATION_EXISTS".equals(response.getCode())) {
          writeToJobLog("Cluster is already registered as a FPP Client [" + clientName + "] in EM.", false);
        }
        else {
          throw new ProcedureException("\nFailed while validating FPP Client registration request in EM \n" + response.getMessage());
        }
      }
      catch (FPPRegistrationException e) {
        logger.severe("\nFailed while registering FPP Client in EM ", e);
        throw new ProcedureException("\nFailed while registering FPP Client in EM " + e.getLocalizedMessage());
      }
      catch (JsonProcessingException e) {
        logger.severe("\nFailed while parsing the FPP Server details ", e);
        throw new ProcedureException("\nFailed while parsing the FPP Server details " + e.getLocalizedMessage());
      }
    }

    return true;
  }

  /**
   * Method to register FPP server in EM and wait for its sync job
   * 
   * @throws ProcedureException when registration, validation or sync status check fails
   */
  private Boolean registerFPPServer() throws ProcedureException {
    // The promised five minutes matches the polling loop below, which sleeps one minute before
    // each of at most five queries.
    writeToJobLog("In this step, the cluster will be registered as an FPP Server in EM.\n" +
        "Waiting for the Sync job to be completed with a maximum buffer time of 5 minutes.", false);

    CreateFppServerDetails registerServer = new CreateFppServerDetails();
    String clusterName = getVariableValueAsString("TARGET_NAME");
    writeToJobLog("\nCluster Name is " + clusterName, false);
    
    //Assumption is REST tunnel URL always in this format
    String hostname = getVariableValueAsString("REFERENCE_HOST");
    String restUrl = "https://" + hostname + ":8894/rhp-restapi/rhp";
    writeToJobLog("Rest URL is " + restUrl, false);
    String hostCreds = getVariableValueAsString("NORMAL_USER");
    writeToJobLog("Host Credential is " + hostCreds, false);
    String restUserName = getVariableValueAsString("REST_USER_NAME");
    writeToJobLog("Rest User Name is " + restUserName, false);
    // The password goes only into the request; unlike the other inputs it is not written to the
    // job log.
    String restUserPwd = getVariableValueAsString("REST_USER_PASSWORD");

    registerServer.setName(clusterName);

    ServerRegistrationProperties properties = new ServerRegistrationProperties();
    properties.setRestUrl(restUrl);
    properties.setAgentCredential(hostCreds);
    registerServer.setProperties(properties);

    CreateRestUserDetails userDetails = new CreateRestUserDetails();
    userDetails.setUsername(restUserName);
    userDetails.setPassword(restUserPwd);
    registerServer.setRestUser(userDetails);

    FPPRegistrationService service = new FPPRegistrationService();

    String serverId = null;
    String restURL = null;
    try {
      //Register the FPP Server
      serverId = service.registerServer(registerServer);
      // A null id without an exception counts as failure and makes execute return -1.
      if (serverId == null){
        return false;
      }
      writeToJobLog("\nRegistered FPP Server id is " + serverId, false);
      writeToJobLog("FPP Server is registered successfully and sync job is submitted in background.", false);

      FppServer fppServer = service.getServerDetails(serverId);

      if (null != fppServer) {
        ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
        writeToJobLog("\nPrint the details of the FPP Server including clients and REST users", false);
        writeToJobLog("********************************************************************", false);
        writeToJobLog(writer.writeValueAsString(fppServer), false);
        writeToJobLog("********************************************************************", false);

        //Check the sync job status in database
        EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
        List<List<Object>> syncStatus = null;
        // Counts down from five, so the first query runs after one minute and the last after five;
        // the loop stops at the first non-empty result whose first row is non-null.
        for (int bufferCounter = 5; bufferCounter > 0; bufferCounter--) {
          //Wait for one minute
          TimeUnit.MINUTES.sleep(1);
          // The new server id is bound as the cluster GUID that the sync query converts with
          // hextoraw.
          syncStatus = sqlOperation.executeSelectQuery(checkSyncStatus, new Object[] { serverId });

          if (null == syncStatus || syncStatus.isEmpty() || null == syncStatus.get(0)) {
            continue; //may be DB operation is not completed. Need to re-check
          }
          else {
            break;
          }
        }

        // Rechecks the last result because the loop also ends when all five queries came back
        // empty.
        if(null != syncStatus && !syncStatus.isEmpty() && null != syncStatus.get(0)) {
          // Rows arrive newest first and both branches break, so only the first row with non-null
          // name and status is reported; rows with a null column are skipped.
          for (List<Object> syncJob : syncStatus) {
            if(null != syncJob.get(0) && null != syncJob.get(1)) {
              String dpJobName = (String) syncJob.get(0);
              String syncJobStatus = (String) syncJob.get(1);
              // Any status other than exactly "Succeeded" is written to the error stream as a
              // warning, yet the method still returns true.
              if (!"Succeeded".equals(syncJobStatus)) {
                //Notification message
                writeToJobLog("\nWarning: Sync job status is " + syncJobStatus + ".\nCheck the sync job DP [" + dpJobName
                    + "] and take corresponding action.", true);
                break;
              } else if ("Succeeded".equals(syncJobStatus)) {
                writeToJobLog("Sync job completed successfully.[" + dpJobName + "]", false);
                break;
              }
            }
          }
        }
        else {
          writeToJobLog("Unable to check the sync job status. Verify it manually in procedure activity page.", false);
        }
      }
    }
    catch (ValidationException e) {
      ErrorResponse response = (ErrorResponse)e.getResponse().getEntity();
      logger.severe("\nFailed while validating FPP Server registration request in EM ", e);
      throw new ProcedureException("\nFailed while validating FPP Server registration request in EM \n" + response.getMessage());
    }
    catch (FPPRegistrationException e) {
      logger.severe("\nFailed while registering FPP Server in EM ", e);
      throw new ProcedureException("\nFailed while registering FPP Server in EM " + e.getLocalizedMessage());
    }
    catch (JsonProcessingException e) {
      logger.severe("\nFailed while parsing the FPP Server details ", e);
      throw new ProcedureException("\nFailed while parsing the FPP Server details " + e.getLocalizedMessage());
    }
    catch (SQLException e) {
      logger.severe("\nFailed while parsing the FPP Server details ", e);
      throw new ProcedureException("\nFailed while parsing the FPP Server details " + e.getLocalizedMessage());
    }
    catch (InterruptedException e) {
      logger.severe("\nFailed while retrieving the status of Sync job ", e);
      throw new ProcedureException("\nFailed while retrieving the status of Sync job " + e.getLocalizedMessage());
    }

    return true;
  }

  /**
   * If getConnection throws, this.conn has not been assigned in this call, so the log line is
   * attempted only when an earlier connection exists; the failure always surfaces as
   * ProcedureException.
   */
  private void init(ExecutionContext executionContext) throws ProcedureException {
    try {
      this.conn = executionContext.getConnection();
      this.execData = executionContext.getExecutionData();
      this.executionContext = executionContext;
    }
    catch (SQLException e) {
      if (conn != null) {
        writeToJobLog("Exception occured while fetching connection data from the Deployment Procedure", false);

      }
      throw new ProcedureException("Exception occured while fetching connection data from the Deployment Procedure");
    }
  }

  /**
   * This method returns the value of a variable as string
   * 
   * @param sVarName String name of the variable
   * @return The value of variable as string
   */
  public String getVariableValueAsString(String sVarName) {
    // Returns null when init has stored no execution data, the variable is absent, or its value is
    // not a ScalarValue; callers such as the switch in execute receive that null as is.
    ExecutionData executionData = this.execData;
    if (null != executionData) {
      Variable v = executionData.getVar(sVarName);
      if (null == v || null == v.getValue() || !(v.getValue() instanceof ScalarValue)) {
        return null;
      }
      return ((ScalarValue)v.getValue()).getActualValue();
    }
    return null;
  }

  /**
   * Sends message to stdout or stderr
   *
   * @param message  the trace message which needs to be written to the output
   * stream
   * @param isErr    checks whether the message is regular log or error message
   * <code>true/false</code>
   * <code>true</code> if error stream to be printed, <code>false</code> if
   * normal output stream to be printed
   */
  private void writeToJobLog(String message, boolean isErr) {
    // Each call obtains a fresh writer from the context, prefixes the message with a newline, and
    // flushes and closes it in finally. IO and SQL errors are only logged, so a failed write never
    // stops the procedure.
    Writer writer = null;
    if (null != this.executionContext && null != this.conn) {
      try {
        if (isErr) {
          writer = this.executionContext.getErrorWriter(this.getConn());
        }
        else {
          writer = this.executionContext.getOutputWriter(this.getConn());
        }
        if (null != writer) {
          writer.write("\n" + message);
        }
      }
      catch (IOException e) {
        logger.severe("Error occured while logging data", e);
      }
      catch (SQLException e) {
        logger.severe("Error occured while logging data", e);
      }
      finally {
        if (null != writer) {
          try {
            writer.flush();
            writer.close();
          }
          catch (IOException e) {
            logger.severe("Unable to close writer", e);
          }
        }

      }
    }
  }

  private Connection getConn() {
    return conn;
  }

  /**
   * Checks whether the given cluster still needs to be registered as an FPP Client
   *
   * @param clientName cluster target name of the client
   * @return <code>false</code> if the client is already registered in EM
   */
  private boolean isClientRegistrationRequired(String clientName) throws ProcedureException {
    try {
      // Uses the connection from EMExecutionContext rather than the conn field, and a missing or
      // empty GUID aborts with ProcedureException, which the client loop does not catch.
      String targetGUID = FPPValidatorUtil.getClusterTargetGuid(clientName, EMExecutionContext.getExecutionContext().getConnection());
      if (null == targetGUID || targetGUID.isEmpty()) {
        throw new ProcedureException("Failed to retrieve the target guid for cluster target " + clientName);
      }

      EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
      // COUNT yields one row; registration is skipped only when that count is a non-zero
      // BigDecimal, so 1 gives false and 0 gives true. A null result, a null first row or a value
      // of another type also gives true.
      String client_verification_sql = "SELECT COUNT(1) FROM DB_GI_FPP_CLIENT WHERE CLIENT_TARGET_GUID = ?";
      List<List<Object>> clientVerification = sqlOperation.executeSelectQuery(client_verification_sql, new Object[] { targetGUID });

      if (clientVerification == null || clientVerification.get(0) == null) {
        //check null
        return true;
      }
      //check that count is 0;
      Object client_verification_output = clientVerification.get(0).get(0);
      if (client_verification_output instanceof BigDecimal && !BigDecimal.valueOf(0).equals(client_verification_output)) {
        writeToJobLog("\nProvided [" + clientName + "] is already registered as an FPP Client in EM", false);
        return false;
      }
      else {
        return true;
      }
    }
    catch (SQLException e) {
      // Query failures become a ProcedureException that propagates out of registerFPPClient and
      // stops the remaining clients.
      throw new ProcedureException("Failed to validate Client registration details in EM.");
    }
  }
}
