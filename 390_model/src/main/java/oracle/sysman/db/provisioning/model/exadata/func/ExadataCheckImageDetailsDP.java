/*
 * Implements a provisioning procedure step that checks, after a REST step has run, whether an
 * image was fully created on the FPP server. execute() reads its inputs from procedure variables
 * and calls getRestResponse(). That method copies the REST step's response body into this step's
 * REST_RESPONSE_BODY variable and parses its top-level JSON fields into instance fields. The
 * shared completedStatus field then decides whether execute() sets ROLL_BACK_FLAG. Other helpers
 * build the variables and delete URL for a DELETE REST call and remove series and image metadata
 * from the repository.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.RestUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ExadataCheckImageDetailsDP extends DbProvCommonComputeStep
{	    
	private static final Logger logger = Logger.getLogger(ExadataCheckImageDetailsDP.class);
		
	/**
	 * Filled from procedure variables at the start of execute(); the cleanup and URL helpers read
	 * them later, so they hold nothing until execute() has run.
	 */
	private String imageId;
	private String versionNameId;	
	private String versionName;
	private String imageName;
	private String fppServerGuid;
	private String jobStatusParam;
	private String isExistingSeries;
	private String homePath=null;
	/**
	 * 1 only when the response has a top-level "complete" field whose text is "true" in any case;
	 * it stays 0 on empty, unparsable or failing responses, which all count as incomplete.
	 */
	private int completedStatus=0;
	/**
	 * Like completedStatus, this is 1 only for a "containsNonRollingPatch" value of "true" in any
	 * case; the String fields below take the text of the response fields with matching keys.
	 */
	private int nonRollingPatch=0;
	private String owner=null;
	private String serverName=null;
	private String imageType=null;
	private String imageState=null;
	private String imageVersion=null;
	private String platformName=null;
	
	/**
	 * Names of procedure variables; the REST-step constants are also the keys of the map that
	 * populateRestStepVariables() returns.
	 */
	public static final String IMAGE_NAME = "IMAGE_NAME";
	public static final String VERSION_NAME = "VERSION_NAME";
	public static final String IS_EXISTING_SERIES = "IS_EXISTING_SERIES";
	public static final String ASYNC_CALL = "ASYNC_CALL";
	public static final String AUTH_TYPE = "AUTH_TYPE";
	public static final String HEADERS = "HEADERS";
	public static final String SUCCESS_RESPONSE_CODES = "SUCCESS_RESPONSE_CODES";
	public static final String JOB_SUCCESS_STATUS_VALUE = "JOB_SUCCESS_STATUS_VALUE";
	public static final String JOB_TERMINAL_STATUS_PARAMETER = "JOB_TERMINAL_STATUS_PARAMETER";
	public static final String JOB_TERMINAL_STATUS_VALUES = "JOB_TERMINAL_STATUS_VALUES";
	public static final String JOB_URL = "JOB_URL";
	public static final String METHOD = "METHOD";
	public static final String PAYLOAD = "PAYLOAD";
	public static final String REST_PROVIDER = "REST_PROVIDER";
	public static final String JOB_STATUS_PARAMETER = "JOB_STATUS_PARAMETER";
	public static final String RESPONSE_METHOD = "RESPONSE_METHOD";	
   
    @Override
    public Object execute() throws ProcedureException
    {
      	// Records whether the provisioning context was actually set, so the finally block clears
      	// it only in that case.
      	boolean ctxSet=false;
      	try{
      		// Set the Provisioning Request context
      		ctxSet=new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),getExecutionContext().getJobOwner());
      		
      		//Get the required Context.
      		imageId=getVariableValueAsString("DATABASE_SERIES_ID");
      		versionNameId=getVariableValueAsString("DATABASE_IMAGE_ID");
      		imageName=getVariableValueAsString(IMAGE_NAME);
      		versionName = getVariableValueAsString(VERSION_NAME);
      		fppServerGuid = getVariableValueAsString("FPP_SERVER_GUID");
      		jobStatusParam= getVariableValueAsString(JOB_STATUS_PARAMETER);
      		isExistingSeries = getVariableValueAsString(IS_EXISTING_SERIES);
      	
      		//Print the Standalone stepinput parameters to job log
      		writeDebugMsgToJobLog("\n\tImage Name = "+imageName+"\n");
      		writeDebugMsgToJobLog("\n\tVersion Name = "+versionName+"\n");
      		writeDebugMsgToJobLog("\n\tFPP Server Guid = "+fppServerGuid+"\n");
      		writeDebugMsgToJobLog("\n\tjob status param = "+jobStatusParam+"\n");
      	    
      	    //read the REST step response
      	    getRestResponse();
      	    writeDebugMsgToJobLog("\n\tcompleted status = "+completedStatus);
      	    // A null or empty body, a missing "complete" field or any value other than "true" all
      	    // leave the status at 0, so the rollback flag is set.
      	    if (completedStatus==0) {      	    	
      	    	setVariableValue("ROLL_BACK_FLAG", "true");
      	    	writeDebugMsgToJobLog("Rollback flag was set to: " + getVariableValueAsString("ROLL_BACK_FLAG"));
      	    } 
            
            writeDebugMsgToJobLog("\n================================================================\n\n");            
	    } catch (Exception e) {
	         // Reached when a helper has thrown; the rollback flag is set only if the image was
	         // not confirmed complete before the failure.
	         if (completedStatus==0) {
	        	 try {
	        		 setVariableValue("ROLL_BACK_FLAG", "true");
	        	 } catch (LockedVariableException e1) {
	        		 writeErrMsgToJobLog("\n\n Error setting the rollback flag " + e1.getMessage());
	        	 }
	         }
	         // logError always throws, so the step ends with a ProcedureException that keeps the
	         // cause, after the finally block has run.
	         logError("Error occurred while finalize." + e.getMessage(),e);
      	     writeDebugMsgToJobLog("\n================================================================\n\n");
	    }  finally
	    {
	      // Clear the Provisioning Request Context
	      if(ctxSet)
	      {
	        ProvisioningRequest.clearContext();
	      }
	    }
		// Returned only when no exception escaped the try block.
		return null;
      }

    /**
     * Finds the REST step's job, copies its REST_RESPONSE_BODY parameter into this step's variable
     * of the same name, and then parses that body. Because logError always throws, any error
     * logged here ends up in the outer catch, which logs it again and throws a new
     * ProcedureException to execute().
     */
    private void getRestResponse() throws ProcedureException{
    	
        try{
        	writeDebugMsgToJobLog("\n============================================================================\n");
            writeDebugMsgToJobLog("Verifying Image Details");
            writeDebugMsgToJobLog("\n============================================================================\n");
            
            writeDebugMsgToJobLog("----------------------RESPONSE---------------");
        	ExecutionData data = (ExecutionData)getExecData();
        	
        	// Navigates the step tree by fixed positions: the current state's parent, that
        	// parent's second child, that child's first child, then its third child is taken as
        	// the REST job step. Changing the order of steps in the procedure would point this at
        	// a different step.
        	StepState parentPhase = (StepState)((StepState)getExecutionContext().getCurrentState().getParent().getChildren().get(1)).getChildren().get(0);
        	StepState jobStep = (StepState)parentPhase.getChildren().get(2);
        	
        	// This step's own variable; it receives the body copied from the REST job's
        	// parameters.
        	Variable<ScalarValue> restResponseBody = data.getVar("REST_RESPONSE_BODY");
        
        	String jobID = jobStep.getJobID();
        	List<String[]> jobParams = null;
        	writeDebugMsgToJobLog("\nREST Step JOB ID   " + jobID + "\n");
        	logger.severe("\nREST Step JOB ID   " + jobID);
        	
        	try{
        		// Each row is a String array with the name in column 0 and the value type in
        		// column 1; the value is in column 2 or 4, as the comment below explains.
        		jobParams = RestUtil.getJobParameters(getConn(), jobID);
        	 }catch(Exception e){
                 writeErrMsgToJobLog("\nException ocurred while fetching job parameters for Job ID  "+jobID+"\n"+e.getMessage());
                 logger.severe("\nException ocurred while fetching the job parameters for Job ID  "+jobID+e);
                 logError("\n\nError occurred while fetching Job Parameters\n");
            }        	 
             
        	 // Only rows named REST_RESPONSE_BODY, compared ignoring case, are used; if several
        	 // match, the last one wins. With no rows, the variable keeps whatever value it
        	 // already had.
        	 if(jobParams!= null){
        		 for(String[] param : jobParams){        			 
        			 // a scalar value is taken from the 3rd column, otherwise from the 5th
        			 if ("REST_RESPONSE_BODY".equalsIgnoreCase(param[0])){
        				 if ("scalar".equalsIgnoreCase(param[1])){
        					 try {
        						 ((ScalarValue) restResponseBody.getValue()).setActualValue(param[2]);
        					 } catch (LockedVariableException e) {
        						 writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
        						logError("\n\nError in setting the Response Body " + e.getMessage());
        		             }
        				 } else{        					 
        					 try {
        						 ((ScalarValue) restResponseBody.getValue()).setActualValue(param[4]);
        					 } catch (LockedVariableException e) {
        						 writeErrMsgToJobLog("\n\n Error in setting the Response Body " + e.getMessage());
        						 logError("\n\nError in setting the Response Body " + e.getMessage());
        		             }
        				 } 
        			 }        			         			 
        		 }     		 
        	 }
        	 
        	writeDebugMsgToJobLog("\n----------------------RESPONSE---------------");
        	 
            String response= ((ScalarValue) restResponseBody.getValue()).getActualValue();
            writeDebugMsgToJobLog("\n Rest Response Body: " + response + "\n");
            // An empty body ends the check early with status 0, and execute() then sets the
            // rollback flag.
            if (response == null || response == ""||response.equals(""))
            {
            	completedStatus=0;
            	return;
            }
            ObjectMapper oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    		try{
    			JsonNode tree = oMapper.readTree(response);
    			
    			// Only top-level fields are visited; keys inside nested objects or arrays are not
    			// matched.
    			Iterator<Map.Entry<String, JsonNode>> iter = tree.getFields();
    			
    			while (iter.hasNext()){
    				Map.Entry<String, JsonNode> node = iter.next();
    				writeDebugMsgToJobLog("\n" + node.getKey() + ":" + node.getValue());
    				// For example, "complete": true gives asText() "true", so the status becomes
    				// 1, while "complete": "yes" gives 0.
    				if (node.getKey().equals("complete"))
    					completedStatus=("TRUE".equalsIgnoreCase(node.getValue().asText()))? 1:0;
    				
    				if (node.getKey().equals("owner"))
    					owner=node.getValue().asText();
    				
    				if (node.getKey().equals("containsNonRollingPatch"))
    					nonRollingPatch=("TRUE".equalsIgnoreCase(node.getValue().asText()))? 1:0;
    				
    				if (node.getKey().equals("homePath"))
    					homePath=node.getValue().asText();
    				
    				// Both keys write the same field, so if both are present the one that appears
    				// later in the JSON wins.
    				if (node.getKey().equals("serverName") || node.getKey().equals("clientName"))
    					serverName=node.getValue().asText();
    				    				
    				if (node.getKey().equals("imageState"))
    					imageState=node.getValue().asText();
    				
    				if (node.getKey().equals("imageType"))
    					imageType=node.getValue().asText();
    				
    				if (node.getKey().equals("version"))
    					imageVersion=node.getValue().asText();
    				
    				if (node.getKey().equals("platform"))
    					platformName=node.getValue().asText();					
        			    				
    			}
    			
    			// This also fires when "complete" is absent. logError throws here, and since a
    			// ProcedureException is not one of the JSON exceptions below, the outer catch
    			// handles it.
    			if (completedStatus==0){
        			 writeErrMsgToJobLog("\n\n Image  Completion status is FALSE. Cannot proceed further. ");
        			 logError("\n\nImage  Completion status is FALSE. Cannot proceed further ");       			        		
        		 }
    			
    		}catch(JsonGenerationException e){
            	writeErrMsgToJobLog("\n\n JsonGenerationException Exception while Generating JSON. "+e.getMessage());
            	logError("\n\n JsonGenerationException Exception while Generating JSON. "+e);            	        		
            }catch (JsonMappingException e) {
            	writeErrMsgToJobLog("\n\n JsonMappingException Exception while mapping JSON. "+e.getMessage());
            	logError("\n\n JsonGenerationException Exception while mapping  JSON. "+e);            	            	
			} catch (IOException e) {
				writeErrMsgToJobLog("\n\n IOException Exception while generating JSON. "+e.getMessage());
				logError("\n\n JsonGenerationException Exception while generating JSON. "+e);            	            	
			}
    		
        } catch(Exception e){
        	writeErrMsgToJobLog("\n\n IOException Exception while getting Response from FPP server . "+e.getMessage());
        	logError("\n\n JsonGenerationException Exception while getting Response from FPP server. "+e);            	            	
        }
    
        
    }
    
    /**
     * Deletes repository metadata for the image version and, when the series was created by this
     * run, for the series as well. It reads imageId, versionNameId, versionName and
     * isExistingSeries, so it depends on execute() having loaded them.
     */
    private void cleanGIandFPPMetadata() throws ProcedureException {    	
    	GIManager giManager = new GIManager(this.getConn()); 
    	new FPPUtil();
    	  	
    	writeDebugMsgToJobLog("\n============================================================================\n");
    	writeDebugMsgToJobLog("Cleaning GI and FPP Metadata due an error during REST steps");
    	writeDebugMsgToJobLog("\n============================================================================\n");
    	try{
    		writeDebugMsgToJobLog("Cleaning entries for Tables:");
    		// Only the exact string "false" removes the series and its image definition; any other
    		// value keeps the series and removes only the version below.
    		if (isExistingSeries.equals("false")){
    			writeDebugMsgToJobLog("\n\t DB_GI_FPP_SERIES");
    			writeDebugMsgToJobLog("\n\t DB_GI_DEFINITIONS");
    			writeDebugMsgToJobLog("\n\t DB_GI_IMG_PROPERTIES");
    			writeDebugMsgToJobLog("\n\t DB_GI_VERSIONS");
    			writeDebugMsgToJobLog("\n\t DB_GI_VER_PROPERTIES");
    			FPPUtil.deleteFPPSeries(imageId);
    			giManager.deleteFPPImage(imageId);
    		}
    		writeDebugMsgToJobLog("\n\t DB_GI_FPP_IMAGE");
    		writeDebugMsgToJobLog("\n\t DB_GI_FPP_SER_IMAGE_ASSOC");
    		// The version and its series association are removed in every case that reaches this
    		// line.
    		FPPUtil.deleteFPPImage(versionNameId);
    		writeDebugMsgToJobLog("\tRemoved metadata and series assoc for \n");
    		writeDebugMsgToJobLog("\tVersion name: " + versionName+"\n");
    		}catch(SQLException e){
    			logger.severe("\nException Occurred while removing metada for version name" + versionName,e.getMessage());
    			logError("\nException Occurred while getting veriosn name "+ versionName);
    		}       
    }
    
    /**
     * Writes each fixed REST variable from populateRestStepVariables() into a procedure variable.
     * If populating fails, logError throws before the loop runs.
     */
    private void setRemoveImageRestStepData() throws IOException,ProcedureException{
    	writeDebugMsgToJobLog("Setting  import REST Step data...");
        Map<String,String> fppVars = new HashMap<>();
    	try{
    		fppVars = populateRestStepVariables();
    	}catch(Exception e){
    		writeErrMsgToJobLog("\n\nException while populating REST variables"+e.getMessage());
    		logError("\nException while populating REST variables"+e.getMessage());    		
    	}
     
        fppVars.forEach((key, value)-> 
         { 
        	 logger.info("Key: "+ key +", Value: "+ value);
        	 try{ 
        		 String valueString = value;
                 // Valid for remove rest step -- URIs delimited array uses escape character for url
                 if (valueString.contains(",")){
               	 valueString = valueString.replaceAll(",", "\\\\,");
               }  
                 setVariableValue(key, valueString);
                 writeDebugMsgToJobLog("\n Set variable: "+ key +" Value: "+getVariableValueAsString(key));
        	 }catch(LockedVariableException e1){
 	        writeErrMsgToJobLog("\n\n Error Setting the variables for REST step"+e1.getMessage());
         }});               
    }
    
    /**
     * Returns a new map on each call, describing an asynchronous DELETE call with basic
     * authentication. The call counts as successful on codes 200, 201 or 202. The job is then
     * polled with GET, where JOB_URL and JOB_STATUS_PARAMETER are paths into the response and
     * SUCCEEDED is the success value among the terminal statuses.
     */
    public static Map<String,String> populateRestStepVariables() throws Exception{
    	final Map<String,String> fppVariables = new HashMap();
    	fppVariables.put(ASYNC_CALL, "true");
    	fppVariables.put(AUTH_TYPE, "BASIC");
    	fppVariables.put(HEADERS, "Content-Type: application/json");
    	fppVariables.put(SUCCESS_RESPONSE_CODES, "200,201,202");
    	fppVariables.put(JOB_SUCCESS_STATUS_VALUE, "SUCCEEDED");
    	fppVariables.put(JOB_TERMINAL_STATUS_VALUES, "SUCCEEDED,FAILED,STOPPED,SUSPENDED");
    	fppVariables.put(JOB_URL, "/links/0/uri");
    	fppVariables.put(METHOD, "DELETE");    			    	
    	fppVariables.put(JOB_STATUS_PARAMETER, "/status");
    	fppVariables.put(RESPONSE_METHOD, "GET");
    	return fppVariables;
    }
    
    /**
     * Builds REST_DEL_URL as the FPP server's base URI plus "/images/" plus versionName. If
     * FPPUtil.getURI returns null, the variable is left unchanged and the log line shows its
     * previous value.
     */
    private void setRestStepURLData() throws ProcedureException{    	
    	String url=null;
    	String delImageURL=null;  
    	try{    
    		url= FPPUtil.getURI(fppServerGuid, this.getConn());  
    		if (url !=null){
    			delImageURL = url+"/images/"+versionName;
    			setVariableValue("REST_DEL_URL", delImageURL);
    		}    			   		
    	}catch(ProcedureException e){
    		writeErrMsgToJobLog("\n\n Error while getting REST URL details "+e.getMessage());
    		// Like the other catch, this rethrows through logError, so the final log line runs
    		// only after success or a null URI.
    		logError("\n\nError while getting REST URL details "+e.getMessage());    		
    	}catch(LockedVariableException e){
        	writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step "+e.getMessage());
        	logError("\n\nError setting URL variables import image REST step "+e.getMessage());
        }    	
    	writeDebugMsgToJobLog("\nFPP DEL :REST URL is :"+ getVariableValueAsString("REST_DEL_URL"));        
    }
    
    /**
     * Always throws after writing the message to the job log, so callers never continue past it.
     */
    private void logError(String message) throws ProcedureException {
        writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n");
      }
      
      /**
       * Same as above, but keeps the original exception as the cause of the thrown
       * ProcedureException.
       */
      private void logError(String message, Throwable cause) throws ProcedureException {
        writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n",cause);
      }
      
}
