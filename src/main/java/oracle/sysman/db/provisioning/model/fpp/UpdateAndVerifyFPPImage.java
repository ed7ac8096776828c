/*
 * Runs as a job procedure step that reads the JSON response of an earlier REST step, pulls image
 * details out of it, and records them in the repository. execute first calls getRestResponse,
 * which finds the REST step by its fixed position in the job tree and fetches that step's
 * parameters. It then copies the response body into REST_RESPONSE_BODY and parses its top-level
 * fields into instance fields. updateGIVersionStatus then reads those fields together with job
 * variables to upsert the image, the series flag, the version and the Oracle Home properties.
 * Job-log output goes through writeToJobLog, which writes nothing until execute has set the
 * execution context and connection.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class UpdateAndVerifyFPPImage implements Function
{
	private String m_separator = "/";
	private static final Logger s_log = Logger.getLogger(UpdateAndVerifyFPPImage.class);
	
	private static final String FPP_REST_STEP_NAME = "GetImages";
	/**
	 * Set by execute and read by the variable lookups and the job-log writers, so execute has to
	 * run before those methods produce output.
	 */
	private ExecutionContext executionContext;
	private Connection conn;
	private ExecutionData execData;
	private String homePath=null;
	/**
	 * Flags stored as 1 or 0. A missing "complete" field leaves the default of 1, so the image is
	 * treated as complete.
	 */
	private int completedStatus = 1;
	private int nonRollingPatch =0;
	/**
	 * Image attributes stay null unless the response has the matching top-level key; they are
	 * passed as they are to the image upsert.
	 */
	private String owner =null;
	private String serverName = null;
	private String imageType = null;
	private String imageState = null;
	private String imageVersion = null;
	private String platformName = null;

	/**
	 * Both arguments are ignored apart from the context. Any Exception caught here is written to
	 * the job error log and the server log, and execute returns null.
	 */
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {

		try {
	        conn = EMExecutionContext.getExecutionContext().getConnection();

			executionContext = ctx;
			execData = executionContext.getExecutionData();
			// This assignment replaces the connection taken on the previous line, so getConn and
			// the job-log writers use the step context's connection.
			conn = executionContext.getConnection();
	        // Must come first: updateGIVersionStatus builds the image record from the fields this
	        // call fills.
	        getRestResponse();
	        updateGIVersionStatus();
	        
	        
        } catch(SQLException e) {
        	writeErrMsgToJobLog("\n\n SQLException  Exception  occurred . " +  e.getMessage());
        	logError("\n\n SQLExceptionException  occurred. " +  e);
        }catch(Exception e) {
        	writeErrMsgToJobLog("\n\n Exception Exception  occurred . " +  e.getMessage());
        	logError("\n\n Exception Exception  occurred. " +  e);
        }

		return null;
	}
	
	
	/* Use RestUtil.getJobParameters() to get the REST Response data and store it  in REST_RESPONSE_BODY variable */

	private void getRestResponse() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("\n============================================================================\n");
			writeDebugMsgToJobLog("Verifying Image Details");
			writeDebugMsgToJobLog("\n============================================================================\n");

	        ExecutionData data = executionContext.getExecutionData();

	      // Navigate the execution tree to retrieve the REST Step details
	        StepState parentPhase   = 
	        		executionContext.getCurrentState().getParent().getChildren().get(1).getChildren().get(0);
	        StepState jobStep = parentPhase.getChildren().get(2);

	        Variable<ScalarValue> restResponseBody =
	          (Variable<ScalarValue>)data.getVar("REST_RESPONSE_BODY");

	        // Obtain Job ID of the Rest Step
	        String jobID = jobStep.getJobID();
	        List<String[]> jobParams = null;
	        s_log.severe("\nREST Step JOB ID   "  + jobID, false);
	        // Use RestUtil function getJobParameters to obtain job details

	        try
	        {
	          // A failure here is logged and then passed to logError, which throws, so the loop
	          // below runs only after a successful fetch.
	          jobParams =
	            RestUtil.getJobParameters(executionContext.getContextConnection(), jobID);
	        }
	        catch(Exception e)
	        {	  
	        	writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  " + jobID+ "\n" + e.getMessage());
	        	s_log.severe("\nException ocurred while fetching the job parameters for Job ID  " + jobID +e);
	        	logError("\n\nError occurred while fetching Job Parameters\n");
	        }

	        // Set the entire REST Response  into REST_RESPONSE_BODY.ACTUAL_VALUE variable  as a string

	        if (jobParams != null)
	        {
	          // Each entry is read as name, type, then values. For a scalar the value is at index
	          // 2; for any other type it is taken from index 4.
	          for (String param[]:jobParams)
	          {
	            if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0]))
	            {
	              if ("scalar".equalsIgnoreCase(param[1]))
	              {
	            	  try{
	            		  // When REST_RESPONSE_BODY appears more than once, each later match
	            		  // overwrites the earlier value.
	            		  restResponseBody.getValue().setActualValue(param[2]);
	            	  }catch(LockedVariableException e)
	  				{
	            		 writeErrMsgToJobLog("\n\n Error in setting the Response Body " +  e.getMessage());
	            		logError("\n\nError in setting the Response Body " + e.getMessage());
	  				}
	              }
	              else
	              {
	            	  try{
	            		  restResponseBody.getValue().setActualValue(param[4]);
	            	  	}catch(LockedVariableException e)
			  				{
	            		  writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
	            		  logError("\n\nError in setting the Response Body " + e.getMessage());
			  				}
	              }
	            }
	          }
	        }

	        	      
	        // Reads the variable back even when no parameter matched, so the body parsed is
	        // whatever the variable already held.
	        String response = restResponseBody.getValue().getActualValue();
	        ObjectMapper oMapper = new ObjectMapper();
	        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	        
	        try {
	             JsonNode tree = oMapper.readTree(response);
		         // Only top-level fields are visited; nested objects are written to the debug log
		         // as whole values and are never searched.
		         Iterator<Map.Entry<String, JsonNode>> iter = tree.getFields();
		         while(iter.hasNext()) {
		          Map.Entry<String, JsonNode> node = iter.next();
		          writeDebugMsgToJobLog("\n"+node.getKey()+":"+node.getValue());
		          if(node.getKey().equals("complete") ) {
		        	  // Any text other than a case-insensitive "true" gives 0. For example,
		        	  // "complete":"false" sets 0, and the check after the loop then raises an
		        	  // error.
		        	  completedStatus =  "TRUE".equalsIgnoreCase(node.getValue().asText())?1:0;
		          }

		          if(node.getKey().equals("owner") ) {
		        	  owner = node.getValue().asText();
		          }

		          if(node.getKey().equals("containsNonRollingPatch") ) {
		        	  nonRollingPatch=  "TRUE".equalsIgnoreCase(node.getValue().asText())?1:0;
		          }

		          if(node.getKey().equals("homePath") ) {
			        	  homePath=  node.getValue().asText();
		          }

		          // Both keys write the same field, so whichever of serverName or clientName comes
		          // later in the object wins.
		          if(node.getKey().equals("serverName") || node.getKey().equals("clientName")) {
		        	  serverName=  node.getValue().asText();
		          }
		          if(node.getKey().equals("imageState") ) {
		        	  imageState=  node.getValue().asText();
		          }
		          if(node.getKey().equals("imageType") ) {
		        	  imageType=  node.getValue().asText();
		          }
		          if(node.getKey().equals("version") ) {
		        	  imageVersion=  node.getValue().asText();
		          }
		          if(node.getKey().equals("platform") ) {
			        	  platformName=  node.getValue().asText();
			          }
		         }
		         // Checked only after every field has been read, so all the values are already in
		         // the debug log when the error is raised.
		         if (completedStatus==0) {
		        	 writeErrMsgToJobLog("\n\n Image  Completion status is FALSE. Cannot proceed further. " );
		             logError("\n\nImage  Completion status is FALSE. Cannot proceed further ");
		          } 

	     }catch(JsonGenerationException e) {
	    	 writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. " +  e.getMessage());
	    	 logError("\n\n JsonGenerationException Exception while Generating JSON. " + e);	 
	     }catch(JsonMappingException e) {
	    	 writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. " +  e.getMessage());
	    	 logError("\n\n JsonGenerationException Exception while mapping  JSON. " + e);
	     }catch(IOException e)
	     {
	    	 writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. " +  e.getMessage());
	    	 logError("\n\n JsonGenerationException Exception while generating JSON. " + e);	 
	     }     
		}catch(Exception e)
		{
	    	 writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . " +  e.getMessage());
	    	 logError("\n\n JsonGenerationException Exception while getting Response from FPP server. " + e);
		}

	}
    
	/**
	 * Depends on getRestResponse having filled the image fields, and on the job variables for the
	 * series, version, image ID, name, hash and reference target.
	 */
	private void updateGIVersionStatus() throws SQLException, ProcedureException {
		writeDebugMsgToJobLog("\n============================================================================\n");
		writeDebugMsgToJobLog("Updating FPP Image and Version details in the Enterprise Manager repository");
		writeDebugMsgToJobLog("\n============================================================================\n");
		
        // Timestamp in yyyy-MM-dd HH:mm:ss form, using the EM session locale; it becomes the
        // version's date column.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
        final Date now = new Date();
        final String currentDate = dateFormat.format(now);
        final GIManager giManager = new GIManager(getConn());

        final String seriesID = getVariableValueAsString("DATABASE_SERIES_ID");
        String versionId = getVariableValueAsString("DB_GI_IMAGE_VERSION");//GIVERSIONID
        final String image_ID = getVariableValueAsString("DATABASE_IMAGE_ID");
        
        String versionStatus = GIVersionObject.DRAFT;
        List<GIVersionObject> existingVersions = null;
        // Versions are listed before this run's version is upserted.
        existingVersions = giManager.getVersions(seriesID, null);
        // Zero or one existing versions make the new version CURRENT. With two or more it stays
        // DRAFT; for example, three existing versions give DRAFT.
        if (null == existingVersions || existingVersions.isEmpty() || (null != existingVersions && existingVersions.size() == 1)) {
            versionStatus = GIVersionObject.CURRENT;
        }
        
        final String imageName = getVariableValueAsString("IMAGE_NAME");
        final String hashCode = getVariableValueAsString("HASHCODE"); 
        
        writeDebugMsgToJobLog("\nUpdating FPP image  details");
        // The arguments after the EM user are an empty string, the non-rolling and completion
        // flags from the response, and a trailing 0.
        FPPImageObject fppObj = new FPPImageObject(image_ID,imageName,serverName,owner,homePath,imageState,imageType,
        		imageVersion,platformName,EMExecutionContext.getExecutionContext().getEMUser(),
        		"", nonRollingPatch,completedStatus,0);
        RAW imageID=null;
        
        try {
        	// On SQLException imageID stays null and logError throws, so the steps below are not
        	// reached through this path.
        	imageID = FPPUtil.upsertFppImage(fppObj, getConn());
        }catch(SQLException e) {
        	s_log.severe( "\nException occurred during upsert of the FPP Image", e.getMessage());
        	logError("\nException occurred during upsert of the FPP Image");
        }
        
        try {
        	//Set Marked_For_DELETION to 0 for the series
        	s_log.info("Updating FPP series flag for series " + seriesID );
        	writeDebugMsgToJobLog("\nUpdating FPP series flag");
        	// Resets the marked-for-deletion flag to 0 for the series, so a series that was
        	// flagged is treated as active again once this image is recorded.
        	FPPUtil.updateIsMarkedForDeletedFlag(seriesID, 0);
        }catch(SQLException e) {
        	s_log.severe( "\nException occurred during updating flag for series",e.getMessage());
        	logError("\nException occurred while updating the series");
        }
        
        writeDebugMsgToJobLog("\nUpdating version details");
        // With no series ID the version, Oracle Home and patch updates are all skipped, and only
        // the image and series-flag updates take place.
        if (!DbProvCommonUtil.isNullOrEmpty(seriesID)) {
            // The ID returned by the upsert replaces the one from the job variable, so the calls
            // below use the stored version ID.
            versionId = giManager.upsertVersion(new GIVersionObject(versionId,
                    seriesID,
                    imageName,
                    homePath,
                    versionStatus,
                    "0", hashCode,
                    currentDate, GIVersionObject.READY));
            
            final String homeName = getVariableValueAsString("REF_TARGET_NAME");
            // The reference target is looked up as an oracle_home target; its GUID links the
            // home's properties and patch info to the version.
            final String ohGuid = DbProvCommonUtil.getTargetGUID(homeName, "oracle_home");
            
            writeDebugMsgToJobLog("\nUpdating Oracle Home and version properties"); 
            giManager.upsertOHTargetProperties(ohGuid, versionId);

            // The property definition is created only when it is missing, which lets the version
            // property below be set on first use.
            if (giManager.getPropertyIDByName(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue()) == null) {
                giManager.addImagePropertyDefinition(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue(), "scalar");
            }
            giManager.addImageVersionProperty(versionId,GIPropEnum.VERSION_BUG_INFO_AVAIL, "true" );
           giManager.upsertVersionPatchInfo(ohGuid, versionId);

     } 
      writeDebugMsgToJobLog("\nUpdated FPP Image and Version Details\n"); 
	} 
	
	/**
	 * Deletes the working directory on the host of the reference Oracle Home, using the
	 * credentials named by REF_HOST_CREDENTIALS with normal host credentials. The removal's own
	 * failure is written only to the server log and is not rethrown, while failures in the lookups
	 * before it propagate.
	 */
	public void removeWorkDir() throws Exception{
		
		//Get the following variables
		/* WORKING_DIRECTORY
		 * REF_TARGET_NAME
		 * REF_HOST_CREDENTIALS
		 */
		String workDir  = getVariableValueAsString("WORKING_DIRECTORY");
		String homeName = getVariableValueAsString("REF_TARGET_NAME");
		String credVar = "REF_HOST_CREDENTIALS";
		String credValue = getVariableValueAsString(credVar);
		TargetInstance tgtInst = null;

	    // The host is resolved from the target instance, so the directory is removed on the
	    // machine that runs the reference home.
	    tgtInst = TargetManager.getInstance().getTargetInstance(homeName,"oracle_home");

        String targetHost = tgtInst.getHost();

        EMCredentialReference credRef = DbProvCommonUtil.getCredentialReference(credValue, targetHost,
                "host",
                "HostCredsNormal");
        
		writeDebugMsgToJobLog("\nDeleting Work Direcoty" + workDir);
		
		try{
	        ConfigUtil.removeFile(targetHost, workDir,
	                credRef);
                
		}catch(Exception e){
			s_log.severe("Error removing file: " + workDir + " from target: " + targetHost);
		}
	}
	
	/**
	 * Writes the message with its cause to the server log and the job error log, then throws a
	 * ProcedureException that carries only the message.
	 */
	private void logError(String message, Exception e) throws ProcedureException
	{
		s_log.severe(message, e);
		writeToJobLog(message, true);
		throw new ProcedureException(message);
	}
	

    public Connection getConn()
    {
        return conn;
    }
	
	 public void writeErrMsgToJobLog(final String errorMessage)
	    {
	        writeToJobLog(errorMessage, true);
	    }
	     
	
	 /**
	  * Opens a new writer for each message and flushes and closes it in the finally block. isErr
	  * selects the error or output stream. Nothing is written while the context or connection is
	  * null. IO and SQL failures go only to the server log, so logging never interrupts the step.
	  */
	 private void writeToJobLog(final String message, final boolean isErr)
	 {
		 Writer writer = null;
		 if(executionContext != null)
		 {
			 if(conn != null)
			 {			        	
				 try
				 {
					 if(isErr)
						 writer = executionContext.getErrorWriter(getConn());
					 else
						 writer = executionContext.getOutputWriter(getConn());

					 if(writer != null)
						 writer.write(message);
				 }
				 catch (IOException ioException)
				 {
					 s_log.severe("Error occurred while logging data", ioException);
				 }
				 catch(SQLException sqlException)
				 {
					 s_log.severe("Error occurred while logging data", sqlException);
				 }
				 finally
				 {
					 if(writer != null)
					 {
						 try
						 {
							 writer.flush();
							 writer.close();
						 }
						 catch(IOException ioException)
						 {
							 s_log.severe("Unable to close writer", ioException);
						 }
					 }
				 }
			 }
		 }
	 }
	 
	
	 public void writeDebugMsgToJobLog(final String debugMessage)
	    {
	        writeToJobLog(debugMessage, false);
	    }
	 
	 /**
	  * Writes the message to the job error log, then throws. Callers use this to stop the step
	  * after reporting.
	  */
	 private void logError(String message) throws ProcedureException
	    {
	        writeErrMsgToJobLog(message);
	        throw new ProcedureException(message);
	    }
	 
	 /**
	  * A null executionData falls back to the data saved by execute. The result is null when there
	  * is no data, the variable is missing, or it has no scalar value.
	  */
	 public String getVariableValueAsString(final String sVarName, ExecutionData executionData)
	    {
	        ExecutionData eData = executionData == null ? this.execData : executionData;

	        String variableValue = null;
	        if ( null != eData )
	        {
	        	@SuppressWarnings("unchecked")
				Variable<ScalarValue> v = (Variable<ScalarValue>) eData.getVar(sVarName);
	            if ( null != v && null != v.getValue() && v.getValue() instanceof ScalarValue )
	            {
	                variableValue = v.getValue().getActualValue();
	            }
	        }
	        
	        return variableValue;
	    }

	    public String getVariableValueAsString(final String sVarName)
	    {
	        return getVariableValueAsString(sVarName, null);
	    }

}
