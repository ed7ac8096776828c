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
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.ConfigDataUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Performs the FPP series delete operation.
 */
public class DeleteFPPSeriesAndImages {
	
	
	
	/**
	 * Instantiates a new delete fpp series and images.
	 */
	public DeleteFPPSeriesAndImages(){}
	
	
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
	/** The validated series id. */
	private String seriesID = null;
	/** The response. */
	private DeleteSeriesImageResponsePayload response = new DeleteSeriesImageResponsePayload();
	
	
	/**
	 * Returns an instance of DeleteFPPSeriesAndImages.
	 *
	 * @param out the output.
	 * @param props the props
	 */
	public DeleteFPPSeriesAndImages(PrintStream out, String props) {
		mOutPrintStream = out;
		properties = props;
		
	}
	
	/**
	 * Returns an instance of DeleteFPPSeriesAndImages.
	 *
	 * @param props the properties
	 * @param conn the connection
	 * @param out the output
	 */
	public DeleteFPPSeriesAndImages(String props, Connection conn,PrintStream out) {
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
        // execution context here; a failure returns a fatal status with HTTP 400.
        if (mConnection == null) {
            try {
                mConnection = EMExecutionContext.getExecutionContext().getConnection();
            } catch (SQLException e) {
                s_log.severe("Error While getting the connection" + "\n" + e.getMessage());
                this.setResponse("Error While getting the connection", ValidationResult.Status.FAILURE_FATAL.toString(), Response.Status.BAD_REQUEST.getStatusCode());
                return response;
            }
        }
        
        giManager = new GIManager(mConnection);       
		FPPDatabaseImageConfigDataLoader.OPERATION operation = FPPDatabaseImageConfigDataLoader.getOperation("DELETE");
		// The procedure name must be set before submitProceudre, which looks up the procedure
		// configuration by this name.
		this.procName = operation.getDynamicDPName();		
		try {	
			// The series is only validated here; its metadata rows are deleted after the procedure
			// is submitted, so a failed submission leaves them in place.
			response = validateAndSetSeriesImageData();			
			// Any non-200 code, such as the 400 for an unknown series, stops the run before
			// submission.
			if(response.getStatusCode() != 200) {
				mOutPrintStream.println("Error in creating series and image on FPP server.Check OMS logs for more details.\n");
				s_log.severe("Error in creating series and image on FPP server. Check OMS logs for more details.");			
				return response;
			}
			// With REPORT_ONLY true, both the procedure submission and the metadata delete are
			// skipped.
			if(!reportOnly) {
				response = submitProceudre(properties,false);			
				response = deleteSeriesImageData(seriesID);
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
		DeleteRequestPayload payload = oMapper.readValue(properties, DeleteRequestPayload.class);
		
		/** Load the data from the payload to the params. */
		params = loader.convert(payload);
		String fppseriesID= loader.getScalarValue(params, FPPConstants.SERIES_ID);
		String seriesName = loader.getScalarValue(params, FPPConstants.SERIES_NAME);
		String serverName =  loader.getScalarValue(params,FPPConstants.SERVER_NAME);
		// Boolean.valueOf gives false for a missing or non "true" value, so submission is the
		// default.
		reportOnly = Boolean.valueOf(loader.getScalarValue(params, FPPConstants.REPORT_ONLY));		
		// When no series id is given, it is derived from the server and series names, so the
		// request must carry either the id or both names.
		if(FPPUtil.isNullOrEmpty(fppseriesID)) {
			fppseriesID= FPPUtil.getFPPSeriesGuid(serverName, seriesName);
		}
		// A SQLException during the lookup also counts as a missing series.
		boolean seriesExists = checkValidSeriesId(fppseriesID);		
		if (!seriesExists) {
			String message = "\n The series" + fppseriesID + "does not exists";
			mOutPrintStream.println(message);
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			response.setMessage(message);
			return response;
		}			
		seriesID = fppseriesID;
		return setResponse("Series id '" + fppseriesID + "' is valid.", ValidationResult.Status.SUCCESS.toString(), Response.Status.OK.getStatusCode());
	}

	/**
	 * Deletes the given series image in the database and sets the result in the response payload.
	 *
	 * @param fppseriesID the series id
	 * @return the delete series image response payload
	 */
	private DeleteSeriesImageResponsePayload deleteSeriesImageData(String fppseriesID) {
		String resultMessage = null;
		try {
			mOutPrintStream.println("Image id '" + fppseriesID + "' will be deleted from the Fleet Metadata tables ");
			// The series id is passed as the image id, because here the image and the series share
			// one id.
			giManager.deleteFPPImage(fppseriesID);			
			resultMessage = "Image id '" + fppseriesID + "' deleted successfully.";
			mOutPrintStream.println(resultMessage);			
			response = setResponse(resultMessage, ValidationResult.Status.SUCCESS.toString(), Response.Status.OK.getStatusCode());
		}
		catch(Exception e) {
			s_log.severe("Error in deleting Image id '" + fppseriesID + "'. Check OMS logs for more details",e.getMessage());
			resultMessage = "Error in deleting Image id '" + fppseriesID + "'. Check OMS logs for more details.";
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
	    // The params from validation are copied into the procedure configuration, so validation
	    // must run first.
	    loader.loadData(params, cfgData);
	    
	    // submitting the produre
	    boolean suffixDate=true;
	    ProcedureExecution exec = ConfigDataUtil.submitDpAndGetExecId(conn, procConfig, this.procName, "DeleteFPPSeries", suffixDate);
	    // This is true only when the json field parses as "true"; otherwise the tracking text is
	    // printed.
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
	    // A new payload is returned; the metadata delete that runs after submission sets its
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
	 * Checks valid series id.
	 *
	 * @param seriesID the series id
	 * @return true, if successful
	 */
	private boolean checkValidSeriesId(final String seriesID) {
		
		boolean seriesExists = false;
		try {
			FPPSeriesObject fppObj = FPPUtil.getSeries(seriesID, mConnection);			
			if (fppObj != null)
				seriesExists = true;
			else {
				mOutPrintStream.println("Invalid Series ID: " + seriesID);
				seriesExists = false;
			}

		} 
		catch (SQLException e) {
			s_log.severe("Error in retrieving series details for the given series id " + seriesID + " : " + e.getMessage(), e);
			mOutPrintStream.println("Error in retrieving series details for the given series id " + seriesID+ ". Check OMS logs for more details.");
			return false;
		}
		return seriesExists;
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
