/*
 * Runs as a procedure step that registers a cluster in EM either as an FPP Server or as one or
 * more FPP Clients, based on the FPP_CONFIGURATION_TYPE variable. execute must call init first,
 * because variable lookup and job-log writing both depend on the execution data, connection and
 * context that init stores in fields. Both paths build request objects from procedure variables,
 * call FPPRegistrationService, then fetch the server details and print them to the job log as
 * pretty JSON. The server path also polls the repository for the background sync job's status.
 * Service, JSON, SQL and interrupt errors are logged and rethrown as ProcedureException, which
 * stops the step.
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
import oracle.sysman.db.restfulapi.fpp.pojo.response.ErrorResponse;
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

public class FPPProvisionDP implements Function{


	/**
	 * These three fields stay null until init runs; while null, variable lookups return null and
	 * log writes do nothing.
	 */
	private ExecutionData execData;

	private Connection conn;
	
	private ExecutionContext executionContext;
	
	private static final Logger logger = Logger.getLogger(FPPProvisionDP.class);
	
	/**
	 * Lists finished top-level executions of the sync job whose id is stored as the cluster's
	 * SYNC_JOB_SUBMISSION_GUID property, newest first, so the first row is the latest run; column
	 * 0 is the job name and column 1 its status.
	 */
	private static final String checkSyncStatus = "select jobs.JOB_NAME, jobs.STATUS from MGMT$JOB_EXECUTION_HISTORY jobs inner join EM_PAF_EXECUTIONS paf \n"
												+ "on jobs.EXECUTION_ID = paf.EXECUTION_GUID\n"
												+ "where jobs.JOB_ID in (select hextoraw(PROPERTY_VALUE) from DB_GI_FPP_PROPERTIES_E where \n"
												+ "CLUSTER_TARGET_GUID = hextoraw( ? ) and PROPERTY_NAME = 'SYNC_JOB_SUBMISSION_GUID') \n"
												+ "and jobs.END_TIME IS NOT NULL and paf.PARENT_EXECUTION_GUID IS NULL order by jobs.SCHEDULED_TIME desc";


	/**
	 * Returns null on success and -1 when the chosen registration returns false; any configuration
	 * type other than "server" or "client" matches no case, leaves output false and so also
	 * returns -1.
	 */
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		init(ctx);
		
		//Fetch the configuration type provided by the user.
		String fpp_config_type = getVariableValueAsString("FPP_CONFIGURATION_TYPE");
		Boolean output = false;
		
		switch(fpp_config_type) {
			case "server" : output = registerFPPServer();
							break;
			case "client" : output = registerFPPClient();
							break;
		}
		
		if(output == false) {
			return -1;
		}
		
		// The trailing newline is written only on the success path.
		writeToJobLog("\n",false);
		return null;
	}
	
	/**
	 * Handles TARGET_NAME as a comma-separated list in order, so "c1,c2" processes c1 then c2;
	 * spaces are not trimmed. It returns false at the first client missing from the server's
	 * client list, and later names are not attempted.
	 */
	private Boolean registerFPPClient() throws ProcedureException{
		//Fetch FPP server target name
		String serverName = getVariableValueAsString("FPP_SERVER_TARGET_NAME");
		writeToJobLog("FPP Server cluster target name is " + serverName,false);
		
		String clientNames = getVariableValueAsString("TARGET_NAME");
		String[] clientNameList = clientNames.split(",");
		
		// Both variables live outside the loop, so serverId keeps its value across iterations: a
		// client that is skipped as already registered uses the id from an earlier registration in
		// this run, or null if there was none.
		FppServer fppServer = null;
		String serverId = null;
		FPPRegistrationService service = FPPRegistrationService.getInstance();
		
		for(String clientName : clientNameList) {
			//Logic to add the client to fpp server
			try{
				writeToJobLog("FPP Client cluster target name is " + clientName,false);
				
				// A client already recorded in the repository is not sent to the service again,
				// but its association is still checked below.
				if(isClientRegistrationRequired(clientName)) {
					RegisterFppClientDetails clientDetails = new RegisterFppClientDetails();
					clientDetails.setServerName(serverName);
					clientDetails.setClientName(clientName);
					
					serverId = service.registerClient(clientDetails);
					writeToJobLog("Successfully registered FPP Client [" + clientName + "] in EM.",false);
				}
				else {
					writeToJobLog("Cluster is already registered as a FPP Client [" + clientName + "] in EM.",false);
				}
								
				
				//Fetch the registered server details from repo.
				fppServer = service.getServerDetails(serverId);
				
				// The client counts as associated only if its name exactly equals,
				// case-sensitively, one of the server's client target names.
				if(null != fppServer) {
					ObjectMapper Obj = new ObjectMapper();
					ObjectWriter writer = Obj.writer().withDefaultPrettyPrinter();
					
					writeToJobLog("Print the details of the FPP Server including clients and REST users",false);
					writeToJobLog("********************************************************************",false);
					writeToJobLog(writer.writeValueAsString(fppServer),false);
					writeToJobLog("********************************************************************",false);
					boolean isAssociated = false;
					for(Target client : fppServer.getClients()) {
						if(clientName.equals(client.getTargetName())) {
							writeToJobLog("FPP Client [" + clientName + "] has associated with FPP Server " + fppServer.getTargetName(),false);
							isAssociated = true;
							break;
						}
					}
					if(isAssociated == false) {
						writeToJobLog("FPP Client [" + clientName + "] registration failed ",false);
						return false;
					}
				}
				
			} catch (ValidationException e) {
				// The error entity is expected to be an ErrorResponse, which carries the code and
				// message used below.
				ErrorResponse response = (ErrorResponse) e.getResponse().getEntity();
				logger.severe( "\n" + "Failed while validating FPP Client registration request in EM " , e);
				// An existing-registration code is not fatal and the loop moves on to the next
				// client; any other validation code aborts the whole step.
				if("CLIENT_REGISTRATION_EXISTS".equals(response.getCode())) {
					writeToJobLog("Cluster is already registered as a FPP Client [" + clientName + "] in EM." ,false);
				}
				else {
					throw new ProcedureException("\n" + "Failed while validating FPP Client registration request in EM \n" + response.getMessage());
				}
			} catch (FPPRegistrationException e) {
				logger.severe( "\n" + "Failed while registering FPP Client in EM " , e);
				throw new ProcedureException("\n" + "Failed while registering FPP Client in EM " + e.getLocalizedMessage());
			} catch (JsonProcessingException e) {
				logger.severe( "\n" + "Failed while parsing the FPP Server details " , e);
				throw new ProcedureException("\n" + "Failed while parsing the FPP Server details " + e.getLocalizedMessage());
			} 
		}
		
		return true;
		
	}

	/**
	 * Builds the server request from TARGET_NAME, REFERENCE_HOST, NORMAL_USER and the REST user
	 * inputs, and registers it. It returns false only when the service returns a null id. A
	 * non-succeeded sync job produces just a warning, so the method still returns true.
	 */
	private Boolean registerFPPServer() throws ProcedureException{

		writeToJobLog("In this step, the cluster will be registered as an FPP Server in EM.\nWaiting for the Sync job to be completed with a maximum buffer time of 5 minutes.",false);
		
		CreateFppServerDetails registerServer = new CreateFppServerDetails();
		
		String clusterName = getVariableValueAsString("TARGET_NAME");
		writeToJobLog("Cluster Name is " + clusterName,false);
		
		String hostname = getVariableValueAsString("REFERENCE_HOST");
		String restUrl = "https://"+hostname+":8894/rhp-restapi/rhp";
		writeToJobLog("Rest URL is " + restUrl,false);
		
		String hostCreds = getVariableValueAsString("NORMAL_USER");
		writeToJobLog("Host Credential is " + hostCreds,false);
		
		String restUserName = getVariableValueAsString("REST_USER_NAME");
		writeToJobLog("Rest User Name is " + restUserName,false);
		
		// The password is read but, unlike the other inputs, is not written to the job log.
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
			serverId = service.registerServer(registerServer);
			
			// A null id makes execute return -1 without the trailing newline.
			if(serverId == null) {
				return false;
			}
			writeToJobLog("Registered FPP Server id is " + serverId,false);
			
			writeToJobLog("FPP Server is registered successfully and sync job is submitted in background.",false);
			
			//Fetch the registered server details from repo.
			FppServer fppServer = service.getServerDetails(serverId);
			
			if(null != fppServer) {
				ObjectMapper Obj = new ObjectMapper();
				ObjectWriter writer = Obj.writer().withDefaultPrettyPrinter();
				
				writeToJobLog("Print the details of the FPP Server including clients and REST users",false);
				writeToJobLog("********************************************************************",false);
				writeToJobLog(writer.writeValueAsString(fppServer),false);
				writeToJobLog("********************************************************************",false);
				
				EMRepoSQLOperation sqlOperation  = EMRepoSQLOperation.getInstance();

				List<List<Object>> syncStatus = null;
				// Sleeps before each query, so the first check comes after one minute and the loop
				// waits at most five minutes; it stops early once a non-null first row appears.
				for(int bufferCounter = 5; bufferCounter > 0; bufferCounter--) {
					TimeUnit.MINUTES.sleep(1);
					syncStatus = sqlOperation.executeSelectQuery(checkSyncStatus, new Object[] {serverId});
					if(null != syncStatus && !syncStatus.isEmpty()) {
						if(null != syncStatus.get(0)) {
							break;
						}
					}
				}
				
				// The same non-empty test decides whether a status can be reported or whether the
				// user is asked to check manually.
				if(null != syncStatus && !syncStatus.isEmpty() && null != syncStatus.get(0)) {
					// Both branches break, so only the first row with non-null name and status is
					// reported; a status other than "Succeeded" goes to the error writer as a
					// warning.
					for(List<Object> syncJob : syncStatus) {
						if(null != syncJob.get(0) && null != syncJob.get(1)) {
							String dpJobName = (String) syncJob.get(0);
							String syncJobStatus = (String) syncJob.get(1);
							
							if (!("Succeeded".equals(syncJobStatus))) {
								writeToJobLog("\nWarning: Sync job status is " + syncJobStatus + ".\n" + "Kindly check the sync job DP [" + dpJobName +  "] and take corresponding action.",true);
								break;
							}
							else if ("Succeeded".equals(syncJobStatus)) {
								writeToJobLog("Sync job completed successfully.[" + dpJobName +  "]",false);
								break;
							}
						}
					}
				}
				else {
					writeToJobLog("Unable to check the sync job status. Kindly verify it manually in procedure activity page.",false);
				}
			}

		} catch (ValidationException e) {
			ErrorResponse response = (ErrorResponse) e.getResponse().getEntity();
			logger.severe( "\n" + "Failed while validating FPP Server registration request in EM " , e);
			throw new ProcedureException("\n" + "Failed while validating FPP Server registration request in EM \n" + response.getMessage());
		
		} catch (FPPRegistrationException e) {
			logger.severe( "\n" + "Failed while registering FPP Server in EM " , e);
			throw new ProcedureException("\n" + "Failed while registering FPP Server in EM " + e.getLocalizedMessage());
		} catch (JsonProcessingException e) {
			logger.severe( "\n" + "Failed while parsing the FPP Server details " , e);
			throw new ProcedureException("\n" + "Failed while parsing the FPP Server details " + e.getLocalizedMessage());
		} catch (SQLException e) {
			logger.severe( "\n" + "Failed while parsing the FPP Server details " , e);
			throw new ProcedureException("\n" + "Failed while parsing the FPP Server details " + e.getLocalizedMessage());
		} catch (InterruptedException e) {
			logger.severe( "\n" + "Failed while retrieving the status of Sync job " , e);
			throw new ProcedureException("\n" + "Failed while retrieving the status of Sync job " + e.getLocalizedMessage());
		}
		return true;

	}
	
	
		

	/*** Initialize the connection and execution objects of the procedure. */
	private void init(ExecutionContext executionContext) throws ProcedureException {
		// The connection is requested first; if that throws, execData and executionContext are not
		// set and the step fails with a ProcedureException.
		try {
		    conn = executionContext.getConnection();
		    execData = executionContext.getExecutionData();
		    this.executionContext = executionContext;
		} catch (SQLException e) {
			if (conn != null) {
			    writeToJobLog("Exception occured while fetching connection data from the Deployment Procedure", false);
			}
		    throw new ProcedureException("Exception occured while fetching connection data from the Deployment Procedure");
		}
    }
	
	/**
	 * Returns null when init has not stored execution data, when the variable is absent, or when
	 * its value is not a ScalarValue.
	 */
	public String getVariableValueAsString(String sVarName) {
	/* Retrieve a procedure input variable as a string */
    	if (null != execData) {
			Variable v = execData.getVar(sVarName);
			if (null != v && null != v.getValue() && v.getValue() instanceof ScalarValue) {
			    return ((ScalarValue) v.getValue()).getActualValue();
			}
		}
		return null;
    }
	
	/**
	 * This method writes to the standard output or standard error of the
	 * job.
	 * 
	 * @param logContent is a string
	 * @param isErr - flag is set to true if any error message is to be printed.
	 */
	private void writeToJobLog(String logContent,boolean isErr)
	{
		Writer writer = null;
		try
		{
		  // Each call gets a fresh writer, prefixes the content with a newline, then flushes and
		  // closes it in the finally block. Nothing is written before init succeeds, and I/O or
		  // SQL errors are only logged, never thrown.
		  if (executionContext != null && conn != null)
		  {
		    if (isErr)
		      writer = executionContext.getErrorWriter(getConn());
		    else
		      writer = executionContext.getOutputWriter(getConn());

		    if (writer != null)
		    	writer.write("\n" + logContent);
		    }
		  }
		  catch (IOException e) {
			logger.severe("Error occured while logging data",e);
		  } catch (SQLException e) {
			logger.severe("Error occured while logging data",e);
		  }
		  finally
		  {
			  if (writer != null)
				try {
					writer.flush();
					writer.close();
			      }
			      catch (IOException e) {
			    	logger.severe("Unable to close writer",e);
				}
		  }
		}
	
	private Connection getConn() {
	    return conn;
	}
	
	/**
	 * Resolves the cluster's target GUID using the connection from EMExecutionContext, not the
	 * procedure's stored connection, and throws if no GUID is found. It then counts matching
	 * DB_GI_FPP_CLIENT rows: a BigDecimal count of 1 returns false, while 0, a non-BigDecimal
	 * value or a null result returns true.
	 */
	private boolean isClientRegistrationRequired(String clientName) throws ProcedureException {
		try {
			//Get the client target guid.
			String targetGUID = FPPValidatorUtil.getClusterTargetGuid(clientName, EMExecutionContext.getExecutionContext().getConnection());
			if(null == targetGUID || targetGUID.isEmpty()) {
				throw new ProcedureException("Failed to retrieve the target guid for cluster target " + clientName);
			}
			//Do client verification. If client is already registered in EM, skip its registration.
			EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
		
			String client_verification_sql = "SELECT COUNT(1) FROM DB_GI_FPP_CLIENT WHERE CLIENT_TARGET_GUID = ?";
	
			List<List<Object>> clientVerification = sqlOperation.executeSelectQuery(client_verification_sql, new Object[] { targetGUID });
			if (clientVerification == null || clientVerification.get(0) == null ) {
				return true;
			}
			
			Object client_verification_output = clientVerification.get(0).get(0);
			if ( client_verification_output instanceof BigDecimal && !BigDecimal.valueOf(0).equals(client_verification_output)) {
				writeToJobLog("\n" + "Provided [" + clientName + "] is already registered as an FPP Client in EM", false);
				return false;
			}
			
		} catch (SQLException e) {
			// Only the SQL failure becomes a ProcedureException here; the exception's own message
			// is not included.
			throw new ProcedureException("Failed to validate Client registration details in EM.");
		}
		
		return true;
	}
		

}
