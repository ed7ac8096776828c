/*
 * Lists password profiles as JSON over GET on "securePasswordProfiles", and only for callers who
 * hold the user-management privilege. The privilege check runs first, so an unauthorized caller
 * never causes a database read. The profiles come from CommonResourceService, are converted into
 * SecurePasswordProfileSummary items, and are wrapped in a SecurePasswordProfileCollection with a
 * count. Loading and serializing failures each map to a 500 ErrorResponse with a localized
 * message.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecurePasswordProfileCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecurePasswordProfileSummary;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("securePasswordProfiles")
@Consumes("application/json")
@Produces("application/json")
public class SecPwdProfilesController {

	/**
	 * Holds the success, 403 and 500 codes used throughout this controller.
	 */
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(SecPwdProfilesController.class);
	
		
	@GET
	public Response listSecurePasswordProfiles() 
	{
		try
		{
			// The check comes before any data access; a caller without the privilege gets 403 and
			// nothing is loaded.
			if( !RestUtil.currentEMUserHasManageUserPrivilege() )
			{
			    String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {RestUtil.getCurrentEMUser()});
		    	// The 403 body names the current user in its message and lists the missing
		    	// "USER_MGMT" privilege, so the client can tell which grant is needed.
		    	MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{ RestUtil.getPrivilegeForErrorResponse("USER_MGMT") });
			    return UserController.getErrorResponse(errorResponse);
			}	
		
			List<SecurePasswordProfileSummary> dataFromDB = null;
    	    CommonResourceService commonResourceService = new CommonResourceService();
    	    try
    	    {
    	       // The converted list may be null; the lines below treat that as an empty result.
    	       dataFromDB = SecurePasswordProfileSummary.from(commonResourceService.getPasswordProfiles());
    	    }
    	    catch(Exception e)
    	    {
    	    	String errMsgToLog = "Failed to get Password Profiles, Error=" + e.getMessage();
    	        logger.severe(errMsgToLog, e);
    	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_PASSWORD_PROFILES");
    	    	ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        	    return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
    	    }	
    	    // A null list becomes count 0 with an empty items array, so clients always receive an
    	    // "items" array rather than an omitted field.
    	    int profCount = dataFromDB != null ? dataFromDB.size() : 0;
    	    SecurePasswordProfileCollection passProfList = new SecurePasswordProfileCollection();
    	    passProfList.setCount(profCount);
    	    passProfList.setItems(dataFromDB != null ? dataFromDB : new ArrayList<SecurePasswordProfileSummary>());
    	    
    	    ObjectMapper mapper = new ObjectMapper();
    	    String jsonOutput = null;
    	    try 
    	    {
    	    	 // NON_NULL drops profile fields that have no value instead of writing them as
    	    	 // null.
    	    	 mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL); // Don't include NULLs in response
    	    	 jsonOutput = mapper.writeValueAsString(passProfList);
    	    }
    	    catch(Exception e)
    	    {
    	    	String errMsgToLog = "ERROR: Failed to generate output for Password Profiles, Message=" + e.getMessage();
        	    logger.severe(errMsgToLog, e);
        	    String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Password Profiles"});
        	    ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        	    return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
    	    }
    	    // The count equals the full list size; this endpoint has no paging or filtering.
    	    return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
		}
		catch(Throwable t)
		{
		    // Catches any remaining Throwable, including failures in the privilege check itself,
		    // and turns it into an error response.
		    return RestUtil.getErrorInProcessingRequest(t);
		}
	}
}
