/*
 * Serves a GET endpoint that returns one page of a target's properties as JSON.
 * computeTargetProperties turns the query parameters into a request bean and checks them.
 * retrieveTargetProperties loads the full property list through the repository connection,
 * reverses it when descending order is asked for, cuts out one page and builds Base64 cursors for
 * the previous and next pages. getPropertyValuesFromADBTargets fills in known values for
 * properties that have no fixed value list. Results pass through fields inherited from
 * DiscoveryService (response, msgResponse, links), so each call resets them before doing work.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.IntStream;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.discovery.beans.GetTargetPropertiesListRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetTargetPropertiesListResponse;
import oracle.sysman.db.restfulapi.discovery.beans.TargetProperty;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

@Path("/targetProperties")
public class TargetPropertiesAPI extends DiscoveryService{

	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(TargetPropertiesAPI.class);
	/**
	 * Encodes the page cursors returned as previousID and nextID.
	 */
	protected static final Base64.Encoder encoder = Base64.getEncoder();
	
	public TargetPropertiesAPI() {
		super();
	}

	@GET
	@Consumes("application/json")
	@Produces("application/json")	
	public Response computeTargetProperties(@QueryParam("limit")Integer limit,
											@QueryParam("page")String page,
											@QueryParam("targetName")String targetName,
											@QueryParam("targetType")String targetType,
											@QueryParam("isSystemOnly")Boolean isSystemOnly,
											@QueryParam("isGlobalOnly")Boolean isGlobalOnly,
											@QueryParam("sortOrder")String sortOrder){
		
		// Inherited fields keep the outcome of the last call on this instance, so they are reset
		// before the context is set and the request is parsed.
		response = null; 
		clearProperties();
		
		try {
			setContext();
			GetTargetPropertiesListRequest targetPropertiesListReq = new GetTargetPropertiesListRequest(limit,page,sortOrder,targetName,targetType,isSystemOnly, isGlobalOnly);
			// The request bean records missing or invalid parameters while it is built; when any
			// exist, the collected message is passed to triggerInvalidParamException before the
			// repository is read.
			if(targetPropertiesListReq.isMissingParameters())
				triggerInvalidParamException(targetPropertiesListReq.getMissedParametersErrormessage());
			GetTargetPropertiesListResponse targetPropertiesListResponse = retrieveTargetProperties(targetPropertiesListReq);
			// The page is serialized into msgResponse with the inherited mapper and filter
			// provider before the 200 response is built by getSuccessResponse.
			msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(targetPropertiesListResponse);
			response = getSuccessResponse(javax.ws.rs.core.Response.Status.OK.getStatusCode());
			return response;
		}
		catch(AuthException e){
			// Each specific exception is logged and turned into a WebApplicationException built
			// from the inherited errorCode, responseStatus and universalErrorMessage fields, with
			// no exception text appended.
			s_log.error("Exception while validating target DB credentials. "+e.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
		}
		catch(BadRequestException e){
			s_log.error("Exception while validating input params. "+e.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
		}
		catch(ServiceUnavailableException e){
			s_log.error("Exception while trying to acces to service. "+e.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
		}
		catch(NotFoundException e){
			s_log.error("Exception while retrieving data from service. "+e.getMessage());
			throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
		}
		catch (Exception e) { 
			// Anything else lands here, including the RuntimeException that wraps an SQLException
			// from retrieveTargetProperties; the error details are reset to defaults and the
			// exception message is appended to the universal one.
			s_log.error("Error occured during doGuidedDiscovery with error "+ ":" + e.getMessage());
			setDefaultErrorMessageDetails();
			throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
		} 
	}
	
	//Fetch list of target properties from internal API and convert it to GET response 
	private GetTargetPropertiesListResponse retrieveTargetProperties(GetTargetPropertiesListRequest targetPropertiesRequest){
		
		// The list stays empty and both cursors stay empty strings when the repository returns no
		// properties.
		List<TargetProperty> properties = new ArrayList<TargetProperty>();
		String previousID="",nextID="";
		// A cursor is this prefix plus a property's display NLS ID, Base64-encoded, and names the
		// first property of the page it leads to.
		String paginationPrefix="nlSID:";
		
		try{
			int pageStartIndex=0, pageEndIndex=0;
			// The page ID value is matched against display NLS IDs, not list positions.
			String pivotPropID = targetPropertiesRequest.getPageIDValue();
			
		    TargetProperties tgtProperties = TargetProperties.getInstance(repConn,locale,targetPropertiesRequest.getTargetName(), targetPropertiesRequest.getTargetType(), targetPropertiesRequest.getIsSystemOnly(), targetPropertiesRequest.getIsGlobalOnly());
		    List<TargetPropertyDef> fullPropsList = tgtProperties.getTargetProperties();
		    
		    //Execute logic further on property list only if it is non null and non empty
		    if(fullPropsList!= null&& !fullPropsList.isEmpty()){
			    //Reverse the list for providing descending sorted results if requested
			    if(targetPropertiesRequest.getSortOrder().equalsIgnoreCase("DESC"))
			    	Collections.reverse(fullPropsList);
		    	
		    	//Set the index to start fetching properties from the provided page ID, default 0
		    	if(StringUtils.isNotBlank(pivotPropID)){
		    		// Takes the first index whose display NLS ID equals the pivot, searched after
		    		// any DESC reversal; an ID that is not found restarts at index 0 instead of
		    		// failing.
		    		pageStartIndex = IntStream.range(0, fullPropsList.size()).filter(property -> fullPropsList.get(property).getPropertyDisplayNlsID().equals(pivotPropID)).findFirst().orElse(0);
		    	}
		    	
		    	// The end index is exclusive and clamped to the list size. Example: 25 properties,
		    	// limit 10, start 20 gives min(30, 25) = 25, a last page of 5.
		    	pageEndIndex = (pageStartIndex+targetPropertiesRequest.getLimit()) <=fullPropsList.size()?(pageStartIndex+targetPropertiesRequest.getLimit() ):fullPropsList.size();
		    	
		    	//Fetch 'limit' number of target properties from starting index
		    	ListIterator<TargetPropertyDef> targetPropIterator = fullPropsList.listIterator(pageStartIndex);
		    	// Stops at pageEndIndex or at the end of the list, whichever comes first.
		    	while(targetPropIterator.hasNext() && targetPropIterator.nextIndex()<pageEndIndex){
		    		TargetPropertyDef targetPropertyDef = targetPropIterator.next();
		    		// A property with a non-empty fixed value list gets an empty value set; every
		    		// other property runs its own repository query for known values, so a page of
		    		// 10 such properties runs 10 queries.
		    		properties.add(new TargetProperty(targetPropertyDef.getPropertyName(), targetPropertyDef.getPropertyValue(), 
		    				targetPropertyDef.getPropertyType(), targetPropertyDef.getPropertyDisplayName(), 
		    				targetPropertyDef.getPropertyDisplayNlsID(), targetPropertyDef.isComputed(),
		    				targetPropertyDef.isReadOnly(), targetPropertyDef.getFixedValues(), (targetPropertyDef.getFixedValues() != null 
		    				&& !targetPropertyDef.getFixedValues().isEmpty()) ? new HashSet<String>() : getPropertyValuesFromADBTargets(targetPropertyDef.getPropertyName())));
		    	}
		    
		    	//Get the pagination IDs for next and previous pages
		    	if((pageStartIndex-targetPropertiesRequest.getLimit())>=0)
		    		previousID=encoder.encodeToString((paginationPrefix+fullPropsList.get(pageStartIndex-targetPropertiesRequest.getLimit()).getPropertyDisplayNlsID()).getBytes());
		    	// With the previous-page check above: 25 properties, limit 10, start 10 take the
		    	// previous cursor from index 0, and since end 20 < 25 the next cursor comes from
		    	// index 20. At start 0 there is no previous cursor, and at end 25 there is no next
		    	// one.
		    	if(pageEndIndex<fullPropsList.size())
		    		nextID=encoder.encodeToString((paginationPrefix+fullPropsList.get(pageEndIndex).getPropertyDisplayNlsID()).getBytes());
		    }
		}
		catch(SQLException e){
			// An SQL failure is passed up so the caller returns an error status.
			s_log.error("Exception while retrieving target properties. "+e.getMessage());
			throw new RuntimeException(e.getMessage(), e);
		}
		
		// Links are built from the limit, the page and both cursors; an empty cursor is passed
		// when there is no previous or next page.
		links = getLinkList(DiscoveryADBServices.TARGET_PROPERTIES.getService(),targetPropertiesRequest.getLimit(), targetPropertiesRequest.getPage(), previousID, nextID);
		
		GetTargetPropertiesListResponse targetPropertiesCollection = new GetTargetPropertiesListResponse(properties, links, targetPropertiesRequest.getTargetName(), 
																											   targetPropertiesRequest.getTargetType(), 
																											   targetPropertiesRequest.getIsSystemOnly(), 
																											   targetPropertiesRequest.getIsGlobalOnly());
		return targetPropertiesCollection;
	}
	
	//Retrieve all distinct values of the property across Autonomous Database targets (ATP, ADW)
	private Set<String> getPropertyValuesFromADBTargets(String propertyName){
		// Collects the distinct values of the named property across all targets of the two types
		// in the subquery; a SQL NULL value is added as null.
		Set<String> propValues = new HashSet<String>();
		
		PreparedStatement queryStmt = null;
		ResultSet resultSet = null;
		try {
			queryStmt = repConn
					.prepareStatement(" SELECT distinct(property_value) "+
										" FROM  mgmt$target_properties tp "+
										" WHERE tp.target_guid in "+
										"      ( "+
										" SELECT target_guid "+
										"         FROM sysman.mgmt_targets "+
										"         WHERE target_type in ('oracle_cloud_atp','oracle_cloud_adw'))"+
										"  AND property_name = ?" +
										"  ");
			queryStmt.clearParameters();
			queryStmt.setString(1,propertyName);
			resultSet = queryStmt.executeQuery();
			while(resultSet.next()){
				propValues.add(resultSet.getString("property_value"));
			}
		} catch (SQLException e) {
			// A failed query gives an empty set instead of an error, so the property is still
			// returned, only with no known values.
			propValues = new HashSet<String>();
		} 
		finally {
			// The result set is closed before its statement, on both the success and the failure
			// path.
			JDBCUtil.close(resultSet);
			JDBCUtil.close(queryStmt);
		}
		return propValues;
	}
}
