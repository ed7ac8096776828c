/*
 * Serves two read-only JSON GET endpoints under mtmOmsPatcher that report OMSPatcher operation
 * records. Each request first requires the current EM user to hold EM_MONITOR, then validates its
 * input, asks a fresh MtmOmsPatcherService for data and serializes the result with Jackson,
 * leaving null fields out. The list endpoint builds an OperationQueryCriteria either from its
 * query parameters or by decoding a page token, then wraps the rows with a count and the paging
 * links from RestfulUtil.getLinks. Expected failures become ErrorResponse bodies with an
 * invalid-input or internal-server-error code, and anything else thrown goes to
 * RestfulUtil.getErrorInProcessingRequest.
 */
package oracle.sysman.core.mtmomspatcher.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.core.mtmomspatcher.filters.OperationQueryCriteria;
import oracle.sysman.core.mtmomspatcher.filters.QueryResultData;
import oracle.sysman.core.mtmomspatcher.schema.ErrorResponse;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.mtmomspatcher.schema.MissingPrivErrorResponse;
import oracle.sysman.core.mtmomspatcher.schema.MissingPrivilegeSummary;
import oracle.sysman.core.mtmomspatcher.schema.PatchOperation;
import oracle.sysman.core.mtmomspatcher.schema.PatchOperationCollection;
import oracle.sysman.core.mtmomspatcher.schema.PatchOperationSummary;
import oracle.sysman.core.mtmomspatcher.service.MtmOmsPatcherService;
import oracle.sysman.core.mtmomspatcher.service.RestfulUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Both endpoints sit under this path and read and write JSON; the method-level paths below are
 * resolved relative to it.
 */
@Path("mtmOmsPatcher")
@Consumes("application/json")
@Produces("application/json")
public class MtmOmsPatcherController {

	
	/**
	 * Written to only when token decoding, the service call, link building or JSON writing fails;
	 * the client gets a localized message instead of the exception text.
	 */
	private final Logger logger   = Logger.getLogger( MtmOmsPatcherController.class );    // Logger


	/**
	 * Holds no per-request state: each endpoint creates its own service and ObjectMapper, so
	 * nothing is shared between calls but the logger.
	 */
	public MtmOmsPatcherController() {
	}
	


    /**
     * GET /mtmOmsPatcher/operations
     * 
     * Gets the list of OMSPatcher Operation details
     * 
     * @param  ruStartsWith
     *         Value of the parameter gets used to filter the OMS Patcher execution data based on release update
     * @param  inPastDays 
     *         Get the execution data belongs to last ( this) no. of days
     * 
     * @param  status 
     *         Get the operations that matches this status
     * 
     * @param  reposAdminStartsWith
     *         Value of the parameter gets used to filter the OMS Patcher execution data based on repository
     *         admin
     * 
     * @param  limit
     *         To control the maximum number of records in the result data
     * 
     * @param  page
     *         Optional:The page parameter specifies a page token that identifies the page to retrieve.
     * 
     * @param  sort
     *         Optional:comma-separated list of sort attributes
     * 
     * @return Response Json that includes below infomation of OMS Patcher Operations
     *         List of Operations details entries
     *         Paging information
     * 
     */
    @GET
    @Path( "operations" )
    public Response listOperations(
    		@QueryParam( "ruStartsWith"  ) String ruStartsWith,
    		@QueryParam( "inPastDays"   ) String inPastDays,
    		@QueryParam( "status"   ) String status,
    		@QueryParam( "reposAdminStartsWith"   ) String reposAdminStartsWith,
    		@QueryParam( "limit"  ) Integer limit,
    		@QueryParam( "page"   ) String page,
    		@QueryParam( "sort"   ) String sort
    ) {
    	
       // Any Throwable not handled by the inner catches, including one from the privilege check
       // itself, is turned into a response here rather than reaching the container.
       try {
 
         // check privileges
    	if ( !RestfulUtil.currentEMUserHasEmMonitorPriv() ) {
    		
    		// The privilege check runs before any parameter validation, so an unprivileged caller
    		// gets this error even with bad input; the body names EM_MONITOR as the missing
    		// privilege.
    		String errMsgToRes = RestfulUtil.getLocalized( "USER_HAS_INSUFFICIENT_PRIV", 
    				RestfulUtil.getCurrentEMUser() ) ;
    		MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
				RestfulUtil.RESP_CODE_INSUFFICIENT_PRIV,
				errMsgToRes,
				new MissingPrivilegeSummary[] {RestfulUtil.getPrivilegeForErrorResponse( "EM_MONITOR" )}
				 );
    		return RestfulUtil.getErrorResponse( errorResponse );  
    	}    	
    	
        OperationQueryCriteria operationQueryCriteria = null;
        int countInCurrentFetch = 0 ;
        
        String currentPageToken = null;
        String errMsgToRes    = null;
        String errMsgToLog    = null;
        ErrorResponse errorResponse = null;
        
        // filter for repositories: 
        
        String reposAdminUserContains = null;
        
        // The raw filter values are kept as given; blank ones are turned into null when the
        // criteria are built below.
        String ruContains = ruStartsWith;
        reposAdminUserContains = reposAdminStartsWith;
 
        
         
        // With no page token the criteria come from the query parameters; with a token those
        // parameters are ignored and the token alone decides the query.
        if ( page == null) {
        	         
        	 // no page param, check the parameters, apply validations, build page query criteria
        	
             if ( (limit != null) && ( limit< 1 || limit > RestfulUtil.MAX_DATA_FETCH_SIZE)) {
                errMsgToRes = RestfulUtil.getLocalized( "PARAM_LIMIT_VAL_MSG", 
                		"limit", 1, RestfulUtil.MAX_DATA_FETCH_SIZE);
                errorResponse = 
	              new ErrorResponse(
	            	RestfulUtil.RESP_CODE_INVALID_INPUT, 
    		   	    errMsgToRes);
                 return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
             }
             // A missing or blank inPastDays stays null, meaning no date filter; non-numeric text
             // such as "abc" is mapped to -1 so it fails the same check as 0 or a negative number.
             Integer l_inPastDays = null;
             if (inPastDays != null && !inPastDays.trim().isEmpty()) {
            	 try {
            		 l_inPastDays = Integer.parseInt( inPastDays);
            	 } catch ( NumberFormatException e) {
            		 l_inPastDays = -1;
            	 }
            	 if (l_inPastDays != null &&  l_inPastDays< 1 ) {
                    errMsgToRes = RestfulUtil.getLocalized( "PARAM_IN_PAST_DAYS_VAL_MSG", 
                		"inPastDays");
                    errorResponse = 
	                  new ErrorResponse(
	                	RestfulUtil.RESP_CODE_INVALID_INPUT, 
        		   	    errMsgToRes);
                     return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
            	 }
             }
             operationQueryCriteria = new OperationQueryCriteria() ; 
        	 // Blank or whitespace-only filters become null so they are treated as absent;
        	 // non-blank values are passed untrimmed, so " 13" stays " 13".
        	 operationQueryCriteria.setRuLike(ruContains == null || ruContains.trim().isEmpty() ? 
        			 null : ruContains);
        	 operationQueryCriteria.setInPastDays( l_inPastDays);
        	 // Status is passed through as given; no check against known status values happens
        	 // here.
        	 operationQueryCriteria.setStatus(status == null || status.trim().isEmpty() ? 
        			 null : status);        				 
        	 operationQueryCriteria.setReposAdminUserLike(
        			 reposAdminUserContains == null || reposAdminUserContains.trim().isEmpty() ? 
        					 null : reposAdminUserContains);        				 
             operationQueryCriteria.setLimit(limit);   
             
             // The sort list is split on commas without trimming, so "a, b" gives "a" and " b"; a
             // null sort leaves the criteria's sort unset.
             if ( sort != null) {
            	 operationQueryCriteria.setSortBy(Arrays.asList( sort.split(",")));
             }
         
        } else {
        	
       	 // page is not null, build a page criteria doing parsing and use it, effectively ignoring other param values.
            try {
           	 // The token is decoded back into a full OperationQueryCriteria, carrying the filters,
           	 // limit and sort of the request that produced it; any decoding exception is logged
           	 // and answered with the invalid-input code.
           	 operationQueryCriteria = (OperationQueryCriteria)  OperationQueryCriteria.decodeCriteria( 
           			 page,
           			 OperationQueryCriteria.class.getName() );
           	 currentPageToken = page;
              } catch (Exception e) {
                errMsgToLog = "ERROR: Failed to parse page token for OMS Patcher Operations list, "
                		+ "Message=" + e.getMessage();
		        logger.severe( errMsgToLog, e);
                errMsgToRes = RestfulUtil.getLocalized( "PAGE_TOKEN_PARSING_FAILURE");
                errorResponse = 
  	              new ErrorResponse(
  	            	RestfulUtil.RESP_CODE_INVALID_INPUT, 
      		   	    errMsgToRes);
                return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
              }
        	        	
        }
       
        // A new service instance is made per request; its failure below is reported with the
        // internal-server-error code.
        MtmOmsPatcherService svc = new MtmOmsPatcherService();
        
        QueryResultData queryResultData = null;
        try {
             queryResultData = svc.listOperations( operationQueryCriteria );
        } catch (Exception e) {
            errMsgToLog = "ERROR: Failed to get list of OMS Patcher Operations, " + 
           		 "Message=" + e.getMessage();
            logger.severe( errMsgToLog, e);
            errMsgToRes = RestfulUtil.getLocalized( "ERROR_GETTING_OMSPAT_EXEC_DATA_LIST");
            errorResponse = 
                   new ErrorResponse(
                 	RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR, 
   		   	        errMsgToRes);               
            return Response.status(RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        }
        
        
        // The service returns untyped result data, and this endpoint relies on it being a list of
        // operation summaries.
        @SuppressWarnings("unchecked")
		List<PatchOperationSummary> operationDataList = (List<PatchOperationSummary>)queryResultData.getResultData();
        
        // A null list leaves the count at 0.
        if (operationDataList != null) 
               countInCurrentFetch = operationDataList.size(); 
        
        // build url for current page request, it is being used to build the links.
        
         String currentPageUrl = RestfulUtil.getUriBuilder().
    		    path(MtmOmsPatcherController.class).
    		    path(MtmOmsPatcherController.class, "listOperations").
    		    build().toString();
        
        
		Map<String, Link> linksMap = null;
		// A failure while building links is reported with the invalid-input code, not the
		// server-error code used for the service and JSON failures.
		try {
		     linksMap = RestfulUtil.getLinks( queryResultData, operationQueryCriteria, currentPageUrl);
		} catch (Exception e) {
            errMsgToLog = "ERROR: Failed to prepare page tokens for OMS Patcher Operations, " +
           		 "Message=" + e.getMessage();
            logger.severe( errMsgToLog, e);
            errMsgToRes = RestfulUtil.getLocalized( "PAGE_TOKEN_PREPRATION_FAILURE");
            errorResponse = 
                   new ErrorResponse(
                 	RestfulUtil.RESP_CODE_INVALID_INPUT, 
   		   	        errMsgToRes);               
            return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
		}
         
        
        // The count is the number of rows in this fetch only, not a total across pages.
        PatchOperationCollection dataCollection = 
        		new PatchOperationCollection();
        
        dataCollection.setItems( operationDataList );
        dataCollection.setCount( countInCurrentFetch );     
        dataCollection.setLinks( linksMap );
        
        
        //  create ObjectMapper instance
         ObjectMapper mapper = new ObjectMapper();

        String jsonOutput = null;
        try {
             // leave null fields out of the json
             mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
             jsonOutput=mapper.writeValueAsString( dataCollection );
        } catch (Exception e) {			
            errMsgToLog = "ERROR: Failed preparing OMS Patcher Operations list json, " +
           		 "Message=" + e.getMessage();
            logger.severe( errMsgToLog, e);
            errMsgToRes = RestfulUtil.getLocalized( "JSON_TEXT_PREPRATION_FAILURE", "OMS Patcher Operations");
            errorResponse = 
                   new ErrorResponse(
                 	RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR, 
   		   	        errMsgToRes);               
            return Response.status(RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        	
		}        
        
        
       // The entity is the JSON string written above, so the runtime sends it as is.
       return Response.status(RestfulUtil.RESP_CODE_SUCCESS).entity(jsonOutput).build();

       } catch( Throwable t ) {
    	   return RestfulUtil.getErrorInProcessingRequest( t );
       } 
    	
    }
    
    /**
     * GET /mtmOmsPatcher/operations/{operationId}
     * 
     * Gets the OMSPatcher Operation details
     * 
     * @param  operationId 
     *         hexadecimal id of the OMS Patcher operation
     * 
     * 
     * @return Response Json that includes below infomation of given OMS Patcher execution
     *         Operation details
     * 
     */
    @GET
    @Path( "operations/{operationId}" )
    public Response getOperation(
    		@PathParam( "operationId"  ) String operationId
    ) {
    	
       // Same outer guard as the list endpoint: any uncaught Throwable is turned into a response
       // by getErrorInProcessingRequest.
       try {
 
         // check privileges
    	if ( !RestfulUtil.currentEMUserHasEmMonitorPriv() ) {
    		
    		// Identical EM_MONITOR check to the list endpoint, done before the id is looked at.
    		String errMsgToRes = RestfulUtil.getLocalized( "USER_HAS_INSUFFICIENT_PRIV", 
    				RestfulUtil.getCurrentEMUser() ) ;
    		MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(
				RestfulUtil.RESP_CODE_INSUFFICIENT_PRIV,
				errMsgToRes,
				new MissingPrivilegeSummary[] {RestfulUtil.getPrivilegeForErrorResponse( "EM_MONITOR" )}
				 );
    		return RestfulUtil.getErrorResponse( errorResponse );  
    	}    	
    	
        String errMsgToRes    = null;
        String errMsgToLog    = null;
        ErrorResponse errorResponse = null;
 
 
        
        // The id must pass isIdHexaDecimal before the service is called; a rejected id is echoed
        // back in the localized message.
        if ( !RestfulUtil.isIdHexaDecimal( operationId )) {
            errMsgToRes = RestfulUtil.getLocalized( "ERROR_INVALID_PATH_PARAM_INPUT", operationId);
            errorResponse = 
              new ErrorResponse(
            	RestfulUtil.RESP_CODE_INVALID_INPUT, 
		   	    errMsgToRes);
             return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
         
        }
       
        MtmOmsPatcherService svc = new MtmOmsPatcherService();
        
        QueryResultData queryResultData = null;
        try {
             // A service failure is logged with the requested id and answered with the
             // internal-server-error code.
             queryResultData = svc.getOperation( operationId );
        } catch (Exception e) {
            errMsgToLog = "ERROR: Failed to get OMS Patcher Operation for operationId=" + operationId +  ", " + 
           		 "Message=" + e.getMessage();
            logger.severe( errMsgToLog, e);
            errMsgToRes = RestfulUtil.getLocalized( "ERROR_GETTING_OMSPAT_OPERATION_DATA");
            errorResponse = 
                   new ErrorResponse(
                 	RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR, 
   		   	        errMsgToRes);               
            return Response.status(RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        }
        
        // For a single lookup the result data is a PatchOperation, or null when nothing matches.
        PatchOperation operationData = (PatchOperation)queryResultData.getResultData();
         
        // A lookup that finds nothing gets the same invalid-input message as a malformed id, so
        // the two cases look alike to the client.
        if ( operationData == null) {
            errMsgToRes = RestfulUtil.getLocalized( "ERROR_INVALID_PATH_PARAM_INPUT", operationId);
            errorResponse = 
               new ErrorResponse(
            	RestfulUtil.RESP_CODE_INVALID_INPUT, 
		   	    errMsgToRes);
             return Response.status(RestfulUtil.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();        	
         }
        
 
        
        //  create ObjectMapper instance
         ObjectMapper mapper = new ObjectMapper();

        String jsonOutput = null;
        try {
             // leave null fields out of the json
             mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
             // The operation is serialized directly, with no collection wrapper, count or links.
             jsonOutput=mapper.writeValueAsString( operationData );
        } catch (Exception e) {			
            errMsgToLog = "ERROR: Failed preparing OMS Patcher Operation data json, " +
           		 "Message=" + e.getMessage();
            logger.severe( errMsgToLog, e);
            errMsgToRes = RestfulUtil.getLocalized( "JSON_TEXT_PREPRATION_FAILURE", "OMS Patcher Operation");
            errorResponse = 
                   new ErrorResponse(
                 	RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR, 
   		   	        errMsgToRes);               
            return Response.status(RestfulUtil.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        	
		}        
        
 
       // Success returns the already serialized JSON string as the entity.
       return Response.status(RestfulUtil.RESP_CODE_SUCCESS).entity(jsonOutput).build();

       } catch( Throwable t ) {
    	   return RestfulUtil.getErrorInProcessingRequest( t );
       } 
    	
    }

}
