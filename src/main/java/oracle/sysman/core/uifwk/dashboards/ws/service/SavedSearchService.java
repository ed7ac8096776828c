/*
 * Exposes REST endpoints under emws/emcore/savedSearches to create, read, list, update and delete
 * saved searches, building each response with helpers inherited from BaseService. Out-of-box saved
 * searches are read from the classpath through OOBDashboardLoader, while user-created ones are
 * read and written through SavedSearchDao. For reads, updates and deletes, the owner passes
 * without a role check; anyone else needs VIEW, EDIT or FULL privilege on the search's GUID and
 * otherwise gets a not-found response. Listing returns its results one page at a time: a
 * serialized token is sent back in the ORCL-EM-NEXT-PAGE header, and the client returns it in the
 * page query parameter to get the next page.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import oracle.sysman.core.uifwk.dashboards.ws.dao.SavedSearchDao;
import oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader;
import oracle.sysman.core.uifwk.dashboards.ws.model.SavedSearch;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.util.SecurityUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParamsToken;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.ListParamsUtil;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jettison.json.JSONException;

/**
 * Service Definitions for Saved Search CRUD
 */
@Path("/emws/emcore")
public class SavedSearchService extends BaseService {
	
	/**
	 * Each endpoint wraps its finest-level trace in isFinestEnabled, so the message string is only
	 * concatenated when that level is on.
	 */
	private final Logger logger = Logger.getLogger(SavedSearchService.class);
		
	
    /**
     * Create a Saved Search (POST /emws/emcore/savedSearches)
     * @param jsonInput -- contains the create saved search body
     * @return JsonObject -- <SavedSearch>
     */
  	@Path("savedSearches")	
	@POST
	@Consumes({"application/json;charset=utf-8"})
	@Produces("application/json;charset=utf-8")
    public Object createSavedSearch (String jsonInput) { 
  		if (logger.isFinestEnabled()) {
  		  logger.finest("In service call to create saved search: [POST] emws/emcore/savedSearches/");
  		}

		// The create privilege is checked before the body is examined, so a caller without it gets
		// the conflict response even when the body is empty or malformed.
		if (!SecurityUtil.hasCreateSavedSearchPriv()) {
  			return createConflictErrorResponse();
  		}

		//Check input
		if (StringUtil.isEmpty(jsonInput)) {
			//Missing json body by application/json;charset=utf-8 header
			logger.warning("Exception : Json body parameter is required and cannot be empty");
			return createMissingParameterErrorResponse(new InvalidParameterException("Json body parameter is required and cannot be empty"));				
		}			

		try {
			// A parse failure from jsonUtil surfaces as IOException, which the outer catch turns
			// into an invalid-parameter response.
			SavedSearch input = jsonUtil.fromJson(jsonInput, SavedSearch.class);

			// Validate mandatory fields
			if (StringUtil.isEmpty(input.getProviderId())) {
				logger.warning("Exception : 'providerId' is required and cannot be empty");
				return createMissingParameterErrorResponse(new InvalidParameterException("providerId"));				
			}
			if (StringUtil.isEmpty(input.getDisplayName())) {
				logger.warning("Exception : 'displayName' is required and cannot be empty");
				return createMissingParameterErrorResponse(new InvalidParameterException("displayName"));				
			}				

			// invalid if oob saved search
			if ((input.getIsOobSavedSearch() != null) && (input.getIsOobSavedSearch())) {			
				// Only an explicit true is rejected; a null or false isOobSavedSearch passes, so a
				// client cannot create an entry flagged as out-of-box.
				String msg = MessageFormat.format("Read-only property {0} cannot be supplied in the json payload", "isOobSavedSearch");
				InvalidParameterException ipe = new InvalidParameterException(msg); 
				logger.warning(ipe.getMessage());
				return createInvalidParameterErrorResponse(ipe);
			}
			
			// assign an id for this newly created saved search - used in the response object
			String id = UUID.randomUUID().toString();
			// Any id sent in the payload is overwritten with a fresh random UUID, so the server
			// alone picks the identifier that appears in the creation response.
			input.setId(id);
			
			// The authenticated user name is taken from the request and passed to the DAO along
			// with the input.
			String user = LoginUtil.getUserName(req);
			try {
			  	SavedSearch newSavedSearch =  SavedSearchDao.createSavedSearch(input, user);

				//Build the create response 
				return createOKCreationResponse(newSavedSearch);
			}   catch (EMException e) {
				logger.warning("Exception : " + e.toString());			
				return createErrorResponseWithStatusCode(e);
			}
		} catch (IOException ioe) {
			logger.severe("Exception : " + ioe.toString());			
			InvalidParameterException ipe = new InvalidParameterException("Invalid json body parameter, could not parse");
			return createInvalidParameterErrorResponse(ipe);
		}
    }

    
    /**
     * Retrieve saved search details (GET /emws/emcore/savedSearches/id)
     * @param savedSearchId -- Saved Search Id
     * @return JsonObject -- <SavedSearch>
     */		
	@Path("savedSearches/{savedSearchId}")
	@GET
	@Produces("application/json;charset=utf-8")
    public Object getSavedSearch (@PathParam("savedSearchId") String savedSearchId) {
			
		if (logger.isFinestEnabled()) {
		  logger.finest("In service call to [GET] emws/emcore/savedSearches/" + savedSearchId);
		}

		// An empty id is answered as not found rather than as a missing parameter; update and
		// delete follow the same rule.
		if (StringUtil.isEmpty(savedSearchId)) {
			logger.warning("Exception : Saved Search Id is required and cannot be empty");
			return createNotFoundErrorResponse(savedSearchId);
		}

		// The classpath is checked first, so an id matching an out-of-box search is returned with
		// no owner or privilege check; only a NotFoundException moves on to the database lookup.
		try {
			// Check if the given savedSearchId a OOB saved search
			SavedSearch oob = oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader.getSavedSearchFromClasspath(savedSearchId);
			return createOKResponse(oob);
		} catch (IOException | JSONException  eio) {			
		  // A classpath read or JSON failure ends the request here; it does not fall back to the
		  // database.
		  logger.warning("Exception : " + eio.toString());			
		  return createErrorResponseWithStatusCode(eio);
		} catch (NotFoundException eval) {			
			try {
				// Check if the given savedSearchId a user created saved search
				SavedSearch existing = SavedSearchDao.getSavedSearch(savedSearchId);
				if (existing != null) {			
					// check if the user has view privilege
					// owner is special and can be done without a role check
					if (!SecurityUtil.isOwnerCurrentUser(existing.getOwner())){	
						// A non-owner without VIEW gets the same not-found response as for an id
						// that does not exist.
						if (!SecurityUtil.hasSavedSearchPriv(SecurityUtil.PRIV_LEVEL.VIEW, existing.getSavedSearchGuid()))
							return createNotFoundErrorResponse(savedSearchId);
					}
					return createOKResponse(existing);
				}
			} catch (EMException e) {			
			  logger.warning("Exception : " + e.toString());			
			  return createErrorResponseWithStatusCode(e);
			}

	  	    // Reached when the DAO returns null for the id.
	  	    return createNotFoundErrorResponse(savedSearchId);
		}
    }

	
    /**
     * Get the list of Saved Searches (GET /emws/emcore/savedSearches)
     * @return JsonObject -- <SavedSearches>
     */	
	@Path("savedSearches")
	@GET
  	@Produces("application/json;charset=utf-8")
	public Object getSavedSearches (@QueryParam("type") String type,
		         	 @QueryParam("displayName") String displayName,
		         	 @QueryParam("limit") Integer limit,
		         	 @QueryParam("page") String page,
		         	 @QueryParam("sortOrder") String sortOrder,
		         	 @QueryParam("sortBy") String sortBy ){
		if (logger.isFinestEnabled()) {
		  logger.finest("In service call to [GET] emws/emcore/savedSearches/");
		}

		// Only the exact string UserCreated selects the database branch below; any other value,
		// including a differently cased one, takes the out-of-box branch.
		if (StringUtil.isEmpty(type)) {
			//If not provided, the default is considered to be OracleProvided
			type = "OracleProvided";
		} 
		
		//Check the paging parameters
		DashboardsListParams params = null;
	    try {
	        HashMap<String, String> filters = new HashMap<String, String>();
	        filters.put("displayName", displayName);
			// An InvalidParameterException raised while building the limit, page, sort and
			// displayName filter becomes an invalid-parameter response before any data is read.
			params = DashboardsListParams.builder()
	        		.limit(limit)
	        		.page(page)
	        		.sortOrder(sortOrder)
	        		.sortBy(sortBy)	        			        		
	                .filters(filters)
	        		.build();
	    } catch (InvalidParameterException e) {
	    	logger.warning("Exception : " + e.toString());
	        return createInvalidParameterErrorResponse(e);
	    }	     
	    DashboardsListParamsToken pageToken = null;
	    // The offset written into the next-page token is 1 on a first request, otherwise one more
	    // than the offset carried by the incoming token.
	    int nextPageOffset = 1;
	    
		if (!StringUtil.isEmpty(page))
	    {
	    	try {
	    		// A token that fails to decode with an IO, class lookup or argument error is
	    		// reported as an unparseable page parameter.
	    		pageToken = DashboardsListParamsToken.getFromToken(page);
	    	} catch (IOException | ClassNotFoundException	| IllegalArgumentException e) {
	    	    InvalidParameterException ipe = new InvalidParameterException("Invalid page parameter, could not parse");
	    	    return createInvalidParameterErrorResponse(ipe);
	        }
	    	 //If the parameters sent with the token has been tampered
	        //throw an error, see DashboardsListParamsToken.validatePageTokenParams
	        try {
	        	// The decoded token must agree with the parameters built from this request; a
	        	// mismatch is returned as an invalid parameter.
	        	DashboardsListParamsToken.validatePageTokenParams(pageToken, params);
	        } catch (InvalidParameterException ipe) {
	        	return createInvalidParameterErrorResponse(ipe);
	        }
	        
	        if(pageToken != null)
	        {
	        	//The next page follows the page offset carried by the token
	        	nextPageOffset = pageToken.getNextPageOffset() + 1;
	        }	        
	    }
	     	  
	    if (type.equals("UserCreated")) {
	    	int startIndex = 0;
	    	if(pageToken != null)
	    	{
	    		int pageOffset = pageToken.getNextPageOffset();
	    		int pageSize = pageToken.getPageSize(); 	    	
	        	// Example: a token with offset 2 and page size 10 starts the DAO read at index 20,
	        	// and the next token built below carries offset 3.
	        	startIndex = pageOffset * pageSize;
	    	}
	    	try {	    		
		    	Results<SavedSearch> results = SavedSearchDao.getSavedSearchList(startIndex, params); 		   	
		    	Map<String, String> headers = null;
		    	// The header is only built when the DAO reports more rows; otherwise headers stays
		    	// null and no next-page header is sent.
		    	if(results.getHasMore())
		        {
		    		// The new token carries this request's params and nextPageOffset, with the two
		    		// middle arguments passed as null.
		    		DashboardsListParamsToken paramsToken = new DashboardsListParamsToken(params, null, null, nextPageOffset);
		    		try
		    		{
		    			String pageTokenString = DashboardsListParamsToken.getToken(paramsToken);
		    			headers = new HashMap<String, String>();
		    			headers.put("ORCL-EM-NEXT-PAGE", pageTokenString);
		    		}
		    		catch(IOException e)
		    		{
		              logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
		              return createErrorResponseWithStatusCode(e);
		    		}
		        }		    	
		    	List<SavedSearch> savedSearches = results.getItems();
		    	
                // A null or empty item list yields an empty ResultsList, and any next-page header
                // built above is dropped.
                if ( (savedSearches != null) && (savedSearches.size() > 0)) {
    		    	ResultsList resultsList = ResultsList.builder()
    		    			.items(savedSearches)
    		    			.build();
    		    	return createOKResponse(resultsList, headers);
                }
                else {
	    		   	return createOKResponse(ResultsList.builder().build());
	    	    }
		    } catch (EMException e) {
				logger.warning("Exception : " + e.toString());			        	
		        return createErrorResponseWithStatusCode(e);
		    }
	    } // return user created
	    else {
	    	// Get the oob saved search ids
	    	List<String> idList = oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader.getOOBSavedSearchIds();
	    	// With no out-of-box ids, an empty result is returned without applying params or
	    	// building a token.
	    	if (idList.isEmpty()) {
	    		return createOKResponse(ResultsList.builder().build());
	    	}
	    	
	    	//we have to create an object for every element in the list
	    	List<SavedSearch> rawList = new ArrayList<SavedSearch>();
	    	for(String id : idList)
	    	{
	    			try {
	    				// Each out-of-box search is loaded on its own; one that fails to load is
	    				// logged and skipped, so rawList can hold fewer entries than idList.
	    				rawList.add(oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader.getSavedSearchObjectFromClasspath(id));
					} catch (NotFoundException | JSONException | IOException e) {
						String msg = MessageFormat.format("Failed to get JSON for savedSearch {0}, Exception {1}", id, e.getMessage());
						logger.severe(msg);
					}
	    	}
	    	if(rawList.isEmpty())
	    		return createOKResponse(ResultsList.builder().build());
	    		    	
	    	// The three method references give ListParamsUtil each entry's display name, creation
	    	// time and id, against which it applies params and the page token.
	    	List<SavedSearch> processedList = ListParamsUtil.applyParamsToList(SavedSearch.class,
	    			rawList, 
	    			params, 
	    			pageToken,
	    			SavedSearch::getDisplayName,
	    			SavedSearch::getTimeCreated,		        			
	    			SavedSearch::getId);
	    	
	    	if(processedList.isEmpty())
	    		return createOKResponse(ResultsList.builder().build());
	    	Map<String, String> headers = null;
	    	// The next-page token is derived from processedList before that list is cut to the
	    	// limit, so getHeaderToken still sees any entries past the limit; an empty token means
	    	// no header is sent.
	    	try {	                
	            //this is for paging request
	            String headerToken = ListParamsUtil.getHeaderToken(SavedSearch.class,
	            							  params, 
	            							  processedList,
	            							  SavedSearch::getId,
	            							  nextPageOffset);
	            if(!StringUtil.isEmpty(headerToken))
	            {        			   
					headers = new HashMap<String, String>();
					headers.put("ORCL-EM-NEXT-PAGE", headerToken);
	            }
	        }
	        catch (IOException e) {
	            logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
	            return createErrorResponseWithStatusCode(e);
		    }
	    	// Only the first params.getLimit() entries are returned; for example, with limit 10
	    	// and 14 processed entries, 10 are sent.
	    	processedList = processedList.stream().limit(params.getLimit()).collect(Collectors.toList());   
			if ( (processedList != null) && (processedList.size() > 0)) {
		    	ResultsList resultsList = ResultsList.builder()
		    			.items(processedList)
		    			.build();
		    	return createOKResponse(resultsList, headers);
			}
	    	return createOKResponse(ResultsList.builder().build());
	    }
    }

	
    /**
     * Update saved search details (PUT /emws/emcore/savedSearches/savedSearchId)
     * @param savedSearchId
     * @param jsonInput
     * @return JsonObject -- <SavedSearch>
     */
	@Path("savedSearches/{savedSearchId}")	
	@PUT
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
    public Object updateSavedSearch (@PathParam("savedSearchId") String savedSearchId ,
    								 String jsonInput) {
		if (logger.isFinestEnabled()) {
		  logger.finest("In service call to update saved search: [PUT] emws/emcore/savedSearches/" + savedSearchId);
		}

		if (StringUtil.isEmpty(savedSearchId)) {
			logger.warning("Exception : Saved Search Id is required and cannot be empty");
			return createNotFoundErrorResponse(savedSearchId);
		}		

		//Check input
		if (StringUtil.isEmpty(jsonInput)) {
			//Missing json body by application/json;charset=utf-8 header
			logger.warning("Exception : Json body parameter is required and cannot be empty");
			return createMissingParameterErrorResponse(new InvalidParameterException("Json body parameter is required and cannot be empty"));				
		}			

		try {
			// The body is parsed into a JsonNode here only so the read-only fields can be
			// inspected below; an IOException here goes to the outer catch.
			JsonNode json = jsonUtil.toJsonNode(jsonInput); 	

			//Load the existing saved search to get its owner and guid for the privilege check
			try {
				SavedSearch existing = SavedSearchDao.getSavedSearch(savedSearchId);

				if (existing == null) {
					// A missing id is reported before any privilege or body check.
					return createNotFoundErrorResponse(savedSearchId);
				}

				// check if the user has edit privilege
				// owner is special and can be done without a role check
				if (!SecurityUtil.isOwnerCurrentUser(existing.getOwner())){	
					// A non-owner without EDIT gets not found, the same answer as for a missing
					// id.
					if (!SecurityUtil.hasSavedSearchPriv(SecurityUtil.PRIV_LEVEL.EDIT, existing.getSavedSearchGuid()))
						return createNotFoundErrorResponse(savedSearchId);
				}
				
				// An id in the body must equal the path id, and an isOobSavedSearch value must
				// match the stored flag; because this check runs after the privilege check, a
				// caller without rights sees not found rather than this message.
				if ( (json.has("id") && (!json.get("id").getTextValue().equals(savedSearchId))) ||
					 (json.has("isOobSavedSearch") && (json.get("isOobSavedSearch").asBoolean() != existing.getIsOobSavedSearch())) ){
					String msg = MessageFormat.format("Read-only property {0} cannot be modified", "id/isOobSavedSearch");
					logger.warning("Exception : " + msg);
					InvalidParameterException ipe = new InvalidParameterException(msg); 
					return createInvalidParameterErrorResponse(ipe);
				}

				// OOB saved searches are read-only
				if (existing.getIsOobSavedSearch()) {
				  // An out-of-box entry stored in the database is refused with not found, even for
				  // its owner and even when the body leaves the read-only fields alone.
				  logger.warning("Cannot update an OOB saved search");
				  return createNotFoundErrorResponse(savedSearchId);
				}
				
				String user = LoginUtil.getUserName(req);
				// The body is parsed a second time, now into a SavedSearch for the DAO; the
				// JsonNode above serves only the read-only field checks.
				SavedSearch savedSearchInput = jsonUtil.fromJson(jsonInput, SavedSearch.class);
				
				// call the Dao to handle updates
				SavedSearch updDashboard = SavedSearchDao.updateSavedSearch(savedSearchId, savedSearchInput, user);
			
				// The response carries the entity returned by the DAO after the update, not the
				// parsed input.
				return createOKResponse(updDashboard);
			}
			catch (EMException e) {			
				logger.warning("Exception : " + e.toString());			
				return createErrorResponseWithStatusCode(e);
			}
		} catch (IOException ioe) {
			// Reached when the body cannot be parsed, either as a JsonNode or as a SavedSearch.
			logger.severe("Exception : " + ioe.toString());			
			InvalidParameterException ipe = new InvalidParameterException("Invalid json body parameter, could not parse");
			return createInvalidParameterErrorResponse(ipe);
		}
    }


    /**
     * Delete saved search (DELETE /emws/emcore/savedSearches/savedSearchId)
     * @param savedSearchId
     */
	@Path("savedSearches/{savedSearchId}")	
	@DELETE
	@Produces("application/json;charset=utf-8")
    public Object deleteSavedSearch (@PathParam("savedSearchId") String savedSearchId) {
		if (logger.isFinestEnabled()) {
		  logger.finest("In service call to [DELETE] emws/emcore/savedSearches/" + savedSearchId);
		}

		if (StringUtil.isEmpty(savedSearchId)) {
			logger.warning("Exception : Saved Search Id is required and cannot be empty");
			return createNotFoundErrorResponse(savedSearchId);
		}		

		try {
			//Load the existing saved search to get its owner and guid for the privilege check
			SavedSearch existing = SavedSearchDao.getSavedSearch(savedSearchId);
				
			if (existing == null) {
				return createNotFoundErrorResponse(savedSearchId);
			} 

			// check if the user has full privilege
			// owner is special and can be done without a role check
			if (!SecurityUtil.isOwnerCurrentUser(existing.getOwner())){	
				// Anyone but the owner needs FULL privilege to delete.
				if (!SecurityUtil.hasSavedSearchPriv(SecurityUtil.PRIV_LEVEL.FULL, existing.getSavedSearchGuid()))
					return createNotFoundErrorResponse(savedSearchId);
			}
			// The out-of-box check comes after the privilege check, and both refusals return the
			// same not-found response.
			if (existing.getIsOobSavedSearch()) {
				logger.warning("Exception : OOB Saved Search cannot be deleted");
				return createNotFoundErrorResponse(savedSearchId);
			}
  			SavedSearchDao.deleteSavedSearch(savedSearchId);
  			// A successful delete returns an empty no-content response instead of the removed
  			// entity.
  			return createNoContentResponse();
		
		} catch (EMException e) {
		    	
			logger.warning("Exception : " + e.toString());			        	
			return createErrorResponseWithStatusCode(e);
		}
    }	

}
