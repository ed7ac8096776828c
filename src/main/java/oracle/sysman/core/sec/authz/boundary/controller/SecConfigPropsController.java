/*
 * Returns the system security configuration as JSON over GET on "securityConfigurationProperties".
 * A new CommonResourceService loads the stored configuration model,
 * SecurityConfigurationProperties.from converts it, and Jackson serializes the result. Loading and
 * serializing each have their own catch that logs the error and answers 500 with a localized
 * message, and an outer catch turns any other Throwable into an error response. No privilege check
 * runs before the data is read.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.SecurityConfigurationProperties;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("securityConfigurationProperties")
@Consumes("application/json")
@Produces("application/json")
public class SecConfigPropsController 
{
	/**
	 * Holds the response codes used by this controller's error responses.
	 */
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(SecConfigPropsController.class);
	
	@GET
	public Response getSecurityConfigurationProperties() 
	{
		try 
		{	   
			SecurityConfigurationProperties dataFromDB = null;
    	    CommonResourceService commonResourceService = new CommonResourceService();
    	    try
    	    {
    	    	// Convert SecurityConfigPropsModel to SecurityConfigurationProperties
    	    	dataFromDB = SecurityConfigurationProperties.from(commonResourceService.getSecurityConfigPropsModel());
    	    }
    	    catch(Exception e)
    	    {
    	    	// A load failure is logged with the exception's detail, but the client receives
    	    	// only the localized "ERROR_GETTING_SYSTEM_SECURITY_CONFIG" text.
    	    	String errMsgToLog = "Failed to get System Security Configuration, Error=" + e.getMessage();
    	        logger.severe(errMsgToLog, e);
    	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_SYSTEM_SECURITY_CONFIG");
    	    	ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        	    return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
    	    }	
    	    ObjectMapper mapper = new ObjectMapper();
    	    
    	    String jsonOutput = null;
    	    try 
    	    {
    	    	 // This mapper keeps Jackson's default inclusion, so null fields appear as null in
    	    	 // the JSON instead of being left out.
    	    	 jsonOutput = mapper.writeValueAsString(dataFromDB);
    	    }    	
    	    catch(Exception e)
    	    {
    	    	String errMsgToLog = "ERROR: Failed to generate output for System Security Configuration, Message=" + e.getMessage();
        	    logger.severe(errMsgToLog, e);
        	    String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"System Security Configuration"});
        	    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        	    return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
    	    }
    	    // Status 200 with the pre-serialized JSON string as the entity.
    	    return Response.ok().entity(jsonOutput).build();
        }
		catch(Throwable t)
		{
		    // Catches any Throwable not handled by the inner catches, so the endpoint never
		    // propagates an exception to the container.
		    return RestUtil.getErrorInProcessingRequest(t);
		}
	} 
}
