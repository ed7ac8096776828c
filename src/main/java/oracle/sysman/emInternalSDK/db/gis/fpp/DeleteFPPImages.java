package oracle.sysman.emInternalSDK.db.gis.fpp;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Performs the FPP image version delete operation.
 */
public class DeleteFPPImages {
	
	
	
	/**
	 * Instantiates a new delete fpp images.
	 */
	public DeleteFPPImages(){}
	
	
	/** The Constant s_log. */
	private static final Logger s_log = Logger.getLogger(DeleteFPPSeriesAndImages.class);
	/** output print stream. */
	PrintStream mOutPrintStream = null;
	/** Properties. */
	Properties mProps = null;
	/** properties. */
	String properties = null;
	/** connection. */
	private Connection mConnection = null;
	/** The procedure name. */
	private String procName = null;
	/** The table length. */
	private Integer tableLength = 160;
	/** Config data loader. */
	private FPPDatabaseImageConfigDataLoader loader = new FPPDatabaseImageConfigDataLoader();
	/** The cfg data. */
	private ConfigData cfgData = null;
	/** The user params. */
	private Map<String, Object> params = null;
	/** GI manager. */
	private GIManager giManager = null;
	/** reportOnly. */
	private boolean reportOnly = false;
	/** The response. */
	private DeleteSeriesImageResponsePayload response = new DeleteSeriesImageResponsePayload();
	
	
	/**
	 * Returns an instance of DeleteFPPImages.
	 *
	 * @param out the output.
	 * @param props the props
	 */
	public DeleteFPPImages(PrintStream out, String props) {
		mOutPrintStream = out;
		properties = props;
		
	}
	
	/**
	 * Returns an instance of DeleteFPPImages.
	 *
	 * @param props the properties
	 * @param conn the connection
	 * @param out the output
	 */
	public DeleteFPPImages(String props, Connection conn,PrintStream out) {
		mOutPrintStream = out;
	    properties = props;
	    mConnection = conn;
	}


	/**
	 * Runs the delete operation.
	 * @return the delete series image response payload
	 * @throws Exception in case of an error
	 */
	public DeleteSeriesImageResponsePayload doWork() throws Exception {	
		response = performOperation();		 
		return response;
	}	
	
	
	/**
	 * Invokes the methods for various operations.
	 *
	 * @return the delete series image response payload
	 */
	private DeleteSeriesImageResponsePayload performOperation() {
		
        // The two-argument constructor leaves the connection null, so it is taken from the
        // execution context here; a failure ends the run with a fatal status and HTTP 400 before
        // any lookup or delete.
        if (mConnection == null) {
            try {
                mConnection = EMExecutionContext.getExecutionContext().getConnection();
            } catch (SQLException e) {
                s_log.severe("Error While getting the connection" + "\n" + e.getMessage());
                this.setResponse("Error While getting the connection", ValidationResult.Status.FAILURE_FATAL.toString(), Response.Status.BAD_REQUEST.getStatusCode());
                return response;
            }
        }
        
        // The GI manager must be built after the connection is settled, because the version
        // lookups and deletes below go through it.
        giManager = new GIManager(mConnection);       
		FPPDatabaseImageConfigDataLoader.OPERATION operation = FPPDatabaseImageConfigDataLoader.getOperation("DELETE");
		// The procedure name must be set before submitProceudre, which looks up the procedure
		// configuration by this name.
		this.procName = operation.getDynamicDPName();		
		try {	
			// The version is only validated here; its row is deleted after the procedure is
			// submitted, so a failed submission leaves the version in place.
			response = validateAndSetSeriesImageData();			
			// Any non-200 code, including the 400 for an unknown version, stops the run before
			// submission.
			if(response.getStatusCode() != 200) {
				mOutPrintStream.println("Error while deleting series and image on FPP server.Check OMS logs for more details.\n");
				s_log.severe("Error in deleting series and image on FPP server. Check OMS logs for more details.");			
				return response;
			}
			// With REPORT_ONLY true, both the procedure submission and the metadata delete are
			// skipped, and the response stays the validation result.
			if(!reportOnly) {
				response = submitProceudre(properties,false);			
				response = deleteVersionData(loader.getScalarValue(params, FPPConstants.VERSION_ID));
			}
		}
		catch(Exception e) {
			s_log.severe("Error while submitting delete series : "+ e.getMessage(),e);
			String internalErrMsg= "Error while submitting delete series: " + e.getLocalizedMessage();			
			List<String> resultMessage = new ArrayList<String>(Arrays.asList(internalErrMsg));
			// The built internal message is not used; the caller gets only the fixed text with a
			// fatal status and HTTP 400.
			this.setResponse("Error while submitting delete series : ", ValidationResult.Status.FAILURE_FATAL.toString(), Response.Status.BAD_REQUEST.getStatusCode());
            return response;
		}
		return response;
		
	}
	
	/**
	 * Invokes the FPPUtil methods and sets the data in the response paylod.
	 *
	 * @return the delete series image response payload
	 * @throws Exception the exception
	 */
	public DeleteSeriesImageResponsePayload validateAndSetSeriesImageData() throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		// The properties string must be JSON that maps to DeleteRequestPayload; a parse error
		// propagates to performOperation, which turns it into a 400.
		DeleteRequestPayload payload = oMapper.readValue(properties, DeleteRequestPayload.class);
		
		/** Load the data from the payload to the params. */
		params = loader.convert(payload);
		String fppVersionId= loader.getScalarValue(params, FPPConstants.VERSION_ID);	
		// Boolean.valueOf gives false for a missing, null or any non "true" value, so the
		// procedure is submitted by default.
		reportOnly = Boolean.valueOf(loader.getScalarValue(params, FPPConstants.REPORT_ONLY));
		
		boolean validVersion = isValidVersion(fppVersionId);
		if (!validVersion) {
			String message = "\n The version" + fppVersionId + "does not exists";
			mOutPrintStream.println(message);
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			response.setMessage(message);
			return response;
		}
		
		// The version is fetched a second time after isValidVersion; its image id becomes the
		// series id and, with the image name, derives the FPP image id.
		GIVersionObject giObject = giManager.getVersion(fppVersionId);
		String seriesID= giObject.getmImageId();		
		String id= FPPUtil.getFPPImageID(seriesID, giObject.getmName());
		loader.setInputParam(params, FPPConstants.IMAGE_NAME, giObject.getmName());
		// The image name and ids are put in params before the delete, because submitProceudre
		// later loads params into the procedure configuration.
		loader.setInputParam(params, "IMAGE_ID", id);
		loader.setInputParam(params, FPPConstants.SERIES_ID, seriesID);		
		return setResponse("Version id '" + fppVersionId + "' is valid.", ValidationResult.Status.SUCCESS.toString(), Response.Status.OK.getStatusCode());
	}

	/**
	 * Deletes the given version in the database and sets the result in the response payload.
	 *
	 * @param fppVersionId the version id
	 * @return the delete series image response payload
	 */
	private DeleteSeriesImageResponsePayload deleteVersionData(String fppVersionId) {
		String resultMessage = null;
		
		/**
		 * Deletes the given version in the database
		 */
		try {
			FPPUtil.deleteVersion(fppVersionId, mConnection);
			resultMessage = "Version id '" + fppVersionId + "' deleted successfully.";
			mOutPrintStream.println(resultMessage);		
			// setResponse changes the shared response field in place and returns that same object.
			response = setResponse(resultMessage, ValidationResult.Status.SUCCESS.toString(), Response.Status.OK.getStatusCode());	
		}
		catch(Exception e) {			
			s_log.severe("Error in deleting Version id '" + fppVersionId + "'. Check OMS logs for more details",e.getMessage());
			resultMessage = "Error in deleting Version id '" + fppVersionId + "'. Check OMS logs for more details.";
			mOutPrintStream.println(resultMessage);
			response = setResponse(resultMessage, ValidationResult.Status.FAILURE_FATAL.toString(), Response.Status.BAD_REQUEST.getStatusCode());
		}	
	    return response;
		
	}
	
	/**
	 * Submits FPP Series delete procedure.
	 *
	 * @param properties the properties
	 * @param json the json
	 * @return the delete series image response payload
	 * @throws SQLException the SQL exception
	 * @throws PAFException the PAF exception
	 * @throws Exception the exception
	 */
	private DeleteSeriesImageResponsePayload submitProceudre(String properties, boolean json) throws SQLException,PAFException, Exception {
		
		ObjectMapper oMapper = new ObjectMapper();
		DeleteRequestPayload payload = oMapper.readValue(properties, DeleteRequestPayload.class);
		
		// This connection always comes from the execution context, even when one was passed to the
		// constructor.
		java.sql.Connection conn = EMExecutionContext.getExecutionContext().getConnection();	
		ProcedureConfiguration procConfig = ConfigDataUtil.getProcedureConfigurationForProcedure(conn, this.procName);
		ConfigData cfgData = procConfig.getConfigData();
	    // The params filled during validation are copied into the procedure configuration, so
	    // validation must run first.
	    loader.loadData(params, cfgData);
	    
	    // submitting the produre
	    boolean suffixDate=true;
	    ProcedureExecution exec = ConfigDataUtil.submitDpAndGetExecId(conn, procConfig, this.procName, "DeleteFPPSeries", suffixDate);
	    // This is true only when the json field parses as "true"; any other value prints the
	    // tracking text.
	    boolean jsonFormat =  Boolean.parseBoolean(payload.getJson()) ? Boolean.valueOf(payload.getJson()) : false;
	    if(!jsonFormat) {
		   mOutPrintStream.println("Delete operation has been submitted successfully with the instance name : " + "'" + exec.getName()+ "'" + " and execution_guid=" +"'" +exec.getGUID() +"'" );
		   mOutPrintStream.println("You can track the status of operation using the following:");
		   mOutPrintStream.println("EMCLI:");
		   mOutPrintStream.println("emcli get_instance_status -exec=" + exec.getGUID());
		   // Unset or empty EM_HOST and EM_PORT are replaced by placeholders in the printed
		   // tracking URL.
		   String emHostName = System.getenv("EM_HOST");                   
		   String emPort = System.getenv("EM_PORT");
		   if(emHostName==null || emHostName.isEmpty() ) {
		      emHostName="<EM Host>";
		   }
		   if(emPort==null || emPort.isEmpty() ) {
		     emPort="<EM Port>";
		   }
		   mOutPrintStream.println("Browser:" + "\n"+"  https://" + emHostName  +":"+ emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+exec.getGUID() + "\n");
	    }
	    // A new payload is returned; the version delete that runs after submission sets its
	    // message and status on it.
	    DeleteSeriesImageResponsePayload response= new DeleteSeriesImageResponsePayload();
	    response.setStatus(ValidationResult.Status.SUCCESS.toString());
	    response.setMessage("Successfully submitted " + exec.getName() + " procedure.");
	    response.setStatusCode(Response.Status.OK.getStatusCode());
	    response.setSubmissionId(exec.getSubmissionGUID());
	    response.setExecutionId(exec.getGUID());
	    response.setSubmissionName(exec.getName());
	    response.setSubmissionBy(exec.getCreatedBy());
	    return response;		


	}
	
	
	
	/**
	 * Checks whether the version ID is valid or not. If yes, returns true else false.
	 *
	 * @param versionId the version id
	 * @return true, if the version ID is valid, else false.
	 */
	private boolean isValidVersion(String versionId) {
		boolean versionExists = false;
		try {
			// A SQLException is reported as "not found", so a database error and a missing version
			// look the same to the caller.
			GIVersionObject giObject = giManager.getVersion(versionId);			
			if (giObject != null)
				return true;
			else {
				mOutPrintStream.println("Version not found");
				return false;
			}
		} 
		catch (SQLException e) {
			mOutPrintStream.println("Error in retrieving version. Check OMS logs for more details.");
			s_log.severe("Error in retrieving version. Check OMS logs for more details",e.getMessage());
			return false;
		}
	
	}	
	
	/**
	 * Sets the response parameters.
	 *
	 * @param msg the msg
	 * @param status the status
	 * @param code the code
	 * @return the delete series image response payload
	 */
	private DeleteSeriesImageResponsePayload setResponse(String msg, String status, int code) {
		response.setStatus(status);
		response.setStatusCode(code);
		response.setMessage(msg);
		return response;
	}
}
