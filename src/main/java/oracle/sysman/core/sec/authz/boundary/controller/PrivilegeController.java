/*
 * Serves a read-only JSON listing of the privileges reported by the CLI command
 * "get_supported_privileges", filtered, sorted and paged on the server. listPrivileges builds a
 * PrivilegeQueryCriteria either from the query parameters or by decoding a page token, runs the
 * command, and hands its JSON output and the criteria to getPrivilegeList. getPrivilegeList maps
 * each record to a PrivilegeSummary, filters and sorts them, cuts out the page at the criteria's
 * offset and limit, and attaches prev/next/current links whose tokens carry copies of the criteria
 * with shifted offsets. Each failure becomes an ErrorResponse with status 400 or 500 instead of an
 * exception.
 */
package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.RepositoryInterface;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeProperties;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegePropertiesCollection;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.PrivilegeQueryCriteria;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("privileges")
@Consumes("application/json")
@Produces("application/json")
public class PrivilegeController {
	
	
	
	
	/**
	 * Upper bound for the "limit" parameter; a value outside 1..MAX_DATA_FETCH_SIZE is rejected
	 * with 400 before any command runs.
	 */
	private final Integer MAX_DATA_FETCH_SIZE = RepositoryInterface.DEFAULT_MAX_LIMIT;
	private final Integer RESP_CODE_SUCCESS = 200;
	private final Integer RESP_CODE_INTERNAL_SERVER_ERROR = 500;
	public final Integer RESP_CODE_INSUFFICIENT_PRIV = 403;
	private final Integer RESP_CODE_INVALID_INPUT = 400;
	private final Logger logger = Logger.getLogger(PrivilegeController.class);
	
	
	/**
	 * Handles GET on "privileges". When "page" is given it wins: the token is decoded into the
	 * full earlier criteria and the other query parameters are ignored. This lets a client follow
	 * next/prev links without repeating its filters.
	 */
	@GET
    public Response listPrivileges(
    		@QueryParam("name") String name,
    		@QueryParam("nameContains") String nameContains,
    		@QueryParam("secureResourceType") String secureResourceType,
    		@QueryParam("sort") String sortBy ,
    		@QueryParam("limit") Integer limit ,
    		@QueryParam("page") String page) 
    {
		try 
		{
			PrivilegeQueryCriteria privQueryCriteria = null;
			if(page == null) 
			{
    		    if(limit != null) 
    		    {
    		    	if(limit < 1 || limit > MAX_DATA_FETCH_SIZE) 
    		    	{
    		    		String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[] {"limit", 1, MAX_DATA_FETCH_SIZE});
    	    	    	ErrorResponse errorResponse = new ErrorResponse(RESP_CODE_INVALID_INPUT, errMsgToRes);
    	    	    	return Response.status(RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    		    	}	
    		    }
    		    privQueryCriteria = new PrivilegeQueryCriteria();
    		    // An empty string is stored as null, so "?name=" behaves as if the parameter were
    		    // absent rather than matching only an empty name.
    		    privQueryCriteria.setNameLike( nameContains != null && nameContains.isEmpty() ? null : nameContains);
    		    privQueryCriteria.setName(name != null && name.isEmpty() ? null : name);
    		    privQueryCriteria.setResourceType(secureResourceType != null && secureResourceType.isEmpty() ? null : secureResourceType);
    		    privQueryCriteria.setLimit(limit);
    		    if(sortBy != null) 
    		    {
    		    	// The sort value is split on commas into items such as "name:desc";
    		    	// getPrivilegeList reads each item as field:order.
    		    	privQueryCriteria.setSortBy(Arrays.asList(sortBy.split(","))); 	
    		    }
       	    }
       	    else 
       	    {
    		  try {
    		      // A token that cannot be decoded into a PrivilegeQueryCriteria is a client
    		      // error, so it maps to 400 rather than 500.
    		      privQueryCriteria = (PrivilegeQueryCriteria) PrivilegeQueryCriteria.decodeCriteria(page, PrivilegeQueryCriteria.class.getName());
    		  } 
    		  catch(Exception e) 
    		  {
    			String errMsgToLog = "ERROR: Failed to parse page token for Privileges, Message=" + e.getMessage();
    	        logger.severe(errMsgToLog, e);
    	        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
    	        ErrorResponse errorResponse = new ErrorResponse(RESP_CODE_INVALID_INPUT, errMsgToRes);
    	        return Response.status(RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
    		  }   		  
       	    }
			
	        // The full privilege list always comes from the command; filtering and paging happen
	        // afterwards in memory.
	        CommandBuilder command = CommandBuilder.For("get_supported_privileges");
	        CLIResponse response = CommandInvoker.getInstance().invoke(command);
       
	        if(response.isSuccess())
	        {
	    	   PrivilegeCollection privilegeCollection = null;
	    	   try
	       	   {
	    		   // When the command returns no items, getPrivilegeList returns null and that
	    		   // null is what gets serialized.
	    		   privilegeCollection = getPrivilegeList(response.getOutput(), privQueryCriteria);
	       	   }
	       	   catch(Exception e)
	       	   {
	       		 String errMsgToLog = "ERROR: Failed to get Privileges, Message=" + e.getMessage();
        	     logger.severe(errMsgToLog, e);
        	     String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_PRIVILEGES");
        	     ErrorResponse errorResponse = new ErrorResponse(RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
        	     return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
	       	   }
	    	   ObjectMapper mapper = new ObjectMapper();
	    	   String jsonOutput = null;
	    	   try 
	    	   {
	    		   // With NON_NULL, summary fields the command left unset are omitted from the
	    		   // JSON instead of written as null.
	    		   mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL); // Don't include NULLs in response
	    	       jsonOutput = mapper.writeValueAsString(privilegeCollection);
	    	   }
	    	   catch(Exception e)
	    	   {
	    		   String errMsgToLog = "ERROR: Failed preparing Privileges json, Message=" + e.getMessage();
	    	       logger.severe(errMsgToLog, e);
	    	       String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Privileges"} );
	    	       ErrorResponse errorResponse = new ErrorResponse(RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
	    	       return Response.status(RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build(); 
	    	   }
	       	   return Response.status(RESP_CODE_SUCCESS).entity(jsonOutput).build();
	        }
	        else
	        {
	    	    // A failed command passes its own error text to the client with status 500.
	    	    ErrorResponse errorResponse = new ErrorResponse(RESP_CODE_INTERNAL_SERVER_ERROR,response.getError());
        	    return UserController.getErrorResponse(errorResponse);
	        }
		}
		catch(Throwable t)
		{
			// Catches every Throwable, including runtime errors and unboxing failures, so the
			// endpoint always answers with a built Response.
			return RestUtil.getErrorInProcessingRequest(t);
		}
    }
	
	
	/**
	 * Parses the command's JSON into PrivilegePropertiesCollection, then filters, sorts and pages
	 * it per the criteria. Returns null when the parsed item list is null or empty, so no count or
	 * links are produced in that case.
	 */
	private PrivilegeCollection getPrivilegeList(String pJsonTxtFromEmcli, PrivilegeQueryCriteria privQueryCriteria)
			throws IOException, Exception
	{
		PrivilegePropertiesCollection privilegePropsColl = null;
	    List<PrivilegeSummary> finalListOfPrivs = new ArrayList<PrivilegeSummary>();
		
	    ObjectMapper mapper = new ObjectMapper();
	    privilegePropsColl = (PrivilegePropertiesCollection) mapper.readValue(pJsonTxtFromEmcli, PrivilegePropertiesCollection.class);
	    List<PrivilegeProperties> privPropsList = privilegePropsColl.getItems();
	    PrivilegeCollection privilegeCollection = null;
	    if(privPropsList != null && privPropsList.size() > 0)
	    {
	    	List<PrivilegeSummary> privList = new ArrayList<PrivilegeSummary>();
		    for(PrivilegeProperties privPropObj : privPropsList)
		    {
			    PrivilegeSummary privObj = new PrivilegeSummary();
			    privObj.setName(privPropObj.getName());
			    privObj.setDisplayName(privPropObj.getDisplayName());
			    privObj.setDescription(privPropObj.getDescription());
			    privObj.setSecureResourceType(privPropObj.getResourceType());
			    privObj.setIncludedPrivileges(privPropObj.getIncludedPrivileges());
			    privObj.setSecureResourceTypeDescription(privPropObj.getResourceDescription());
			    privObj.setIsGrantedToSuperUser(privPropObj.getIsGrantedToSuperUser());
			    privObj.setSecureResourceTypeDisplayName(privPropObj.getResourceTypeDisplayName());
			    privObj.setScope(privPropObj.getScope());
			    privObj.setIsDefault(privPropObj.getIsDefault());
			    privObj.setApplicableTypes(privPropObj.getApplicableTypes());
			    privObj.setIsDefaultToSuperUser(privPropObj.getIsDefaultToSuperUser());
			    privObj.setPrivilegeRequiredToGrant(privPropObj.getPrivRequiredToGrant());
			    
			    privList.add(privObj);
		    }
		    
		    String l_Name = privQueryCriteria.getName();
		    String l_NameContains = privQueryCriteria.getNameLike();
		    String l_ResourceType = privQueryCriteria.getResourceType();
		    List<PrivilegeSummary> workListOfPrivs = new ArrayList<PrivilegeSummary>();
		    
		    // Filter values are lower-cased here and names below, so all three filters match
		    // case-insensitively.
		    String nameSrchLower = l_Name != null && !l_Name.isEmpty() ? l_Name.toLowerCase() : null;
		    String nameContainsSrchLower = l_NameContains != null && !l_NameContains.isEmpty() ? l_NameContains.toLowerCase() : null;
		    String resourceTypeSrchLower = l_ResourceType != null && !l_ResourceType.isEmpty() ? l_ResourceType.toLowerCase() : null;
		    
		    String privNameLower;
		    if(nameSrchLower == null && nameContainsSrchLower == null && resourceTypeSrchLower == null)
		    {
		    	workListOfPrivs.addAll(privList);
		    }
		    else
		    {
		    	for(PrivilegeSummary priv : privList)
		    	{
			    	privNameLower = priv.getName().toLowerCase();
		    		// Name filters combine with AND: with nameContains "view" and name
		    		// "view_target", only a privilege named exactly "view_target" (any case)
		    		// passes.
		    		if((nameContainsSrchLower != null  && !privNameLower.contains(nameContainsSrchLower)) ||
					   (nameSrchLower != null && !privNameLower.equals(nameSrchLower)))
			    	{
			    		continue;
			    	}
		    		if(resourceTypeSrchLower != null)
		    		{
			    		String rsrcType = priv.getSecureResourceType();
			    		// A privilege with no resource type is compared as "", so it never matches
			    		// a non-empty resourceType filter.
			    		rsrcType = rsrcType == null ? "" : rsrcType;
			    		rsrcType = rsrcType.toLowerCase();
			    		if(!rsrcType.equals(resourceTypeSrchLower))
			    		{
			    			continue;
			    		}	
		    		}
		    		workListOfPrivs.add(priv);
		    	}
		    }
		    
		    // Without sort items the list is sorted by name ascending, so paging offsets refer to
		    // a stable order.
		    List<String> l_SortByList = privQueryCriteria.getSortBy();
		    if (l_SortByList == null || l_SortByList.size() == 0 ) 
		    {
		    	l_SortByList = new ArrayList<String>();
			    l_SortByList.add("name:asc");
    		}
            if(l_SortByList.size() > 0)
            {
        		// Each recognised item re-sorts the whole list, so with several "name" items the
        		// last one decides the order.
        		for(int i = 0; i < l_SortByList.size(); i++)
        		{
        			String[] sortByNmOrder = l_SortByList.get(i).split(":");
        		    // Only the "name" field is recognised; other fields and orders are skipped. An
        		    // item without ":" is sorted ascending.
        		    if("name".equals(sortByNmOrder[0]))
        		    {
        		      if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
        		      {
        		        // The sort uses String's natural, case-sensitive order, unlike the
        		        // case-insensitive filters above.
        		        Collections.sort(workListOfPrivs, Comparator.comparing(PrivilegeSummary::getName));
        		      }
        		      else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
        		      {
        		        Collections.sort(workListOfPrivs, Comparator.comparing(PrivilegeSummary::getName).reversed());
        		      }
        		    }
        		}
            }
            
            // A criteria built from query parameters has no offset, so the first request starts at
            // 0.
            Integer offset = privQueryCriteria.getOffSet();
	        offset = offset == null ? 0 : offset;
	        int limit = privQueryCriteria.getLimit();
	        Integer nextOffSet = null, prevOffSet = null;
	        int totalSize = workListOfPrivs.size();
	        // Example with offset 20, limit 10 and 25 matches: 25 > 30 fails so there is no next
	        // page, and 20 - 10 = 10 gives a previous page at offset 10.
	        if(totalSize > offset + limit) 
			{
				nextOffSet = offset + limit;
			}
			// With offset 0 and limit 10, 0 - 10 is negative, so the first page has no previous
			// link.
			if(0 <= offset - limit) 
			{
				prevOffSet = offset - limit;
			}
	        
			if(totalSize > 0 ) 
			{
				int startIndx = offset;
				int endIndx = offset + limit - 1;
				// The end index is clamped to the last element; in the example above items 20
				// through 24 are copied.
				endIndx = endIndx > totalSize - 1 ? totalSize - 1 : endIndx;
				for(int i = startIndx; i <= endIndx; i++) 
				{
					finalListOfPrivs.add(workListOfPrivs.get(i));
				}
			}
			
			String prevPageToken = null, nextPageToken = null, currentPageToken = null;
			if(prevOffSet != null)
			{
				// The criteria is copied before the offset is changed, so the unchanged original
				// still produces the current-page token below.
				PrivilegeQueryCriteria privQueryCriteriaForPrev = privQueryCriteria.copy();
				privQueryCriteriaForPrev.setOffSet(prevOffSet);
				prevPageToken = UserController.getPrevPageToken(null, privQueryCriteriaForPrev);
			}
			if(nextOffSet != null)
			{
				PrivilegeQueryCriteria privQueryCriteriaForNext = privQueryCriteria.copy();
				privQueryCriteriaForNext.setOffSet(nextOffSet);
				nextPageToken = UserController.getNextPageToken(null, privQueryCriteriaForNext);
			}
			currentPageToken = UserController.getCurrentPageToken(privQueryCriteria);
        
	        // The links point back at this controller's path, so following a token re-enters
	        // listPrivileges with "page" set.
	        String currentPageUrl = RestUtil.getUriBuilder().path(PrivilegeController.class).toString();
	        Map<String, Link> linkMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
	        
			privilegeCollection = new PrivilegeCollection();
		    // Count is the number of items on this page, not the total number of matches.
		    privilegeCollection.setCount(finalListOfPrivs.size());
		    privilegeCollection.setItems(finalListOfPrivs);
		    privilegeCollection.setLinks(linkMap);   
	    }    
	    
		return privilegeCollection;
	}
}
