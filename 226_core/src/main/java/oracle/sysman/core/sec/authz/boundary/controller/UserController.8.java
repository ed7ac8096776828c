package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantedSecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleCollection;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourcePrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.sec.authz.pojos.UserDataForValidation;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
public class UserController {

	// A separate constants instance is created for each controller instance; only its response
	// codes and the fetch size limit are read.
	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(UserController.class);

	/**
	 * Handles the {@code userId/excludedRoles} path, which lists all the roles that are excluded for the user
	 * This API supports filtering, sorting and pagination
	 * 
	 * Filtering:
	 * 		Filter the roles based on name and name like
	 * 
	 * Sorting:
	 * 		sort the roles by the given comma separated fields
	 * 
	 * Pagination:
	 * 		The pagination links to the next and previous pages are provided
	 * 
	 * @param userId  				The user identifier (Guid)
	 * @param nameContains   		Return the roles containing string
	 * @param name       			Return a role with the given match string
	 * @param limit      			Limit the number of returned items
	 * @param page       			Paging token generated previously
	 * @param sort       			Sort by provided field
	 * 
	 * @return javax.ws.rs.core.Response
	 */
    @GET
    @Path("{userId}/excludedRoles") 
	public Response listExcludedRoles(@PathParam("userId") String userId
			                          ,@QueryParam("nameContains") String nameContains
			                          ,@QueryParam("name") String name
			                          ,@QueryParam("limit") Integer limit
			                          ,@QueryParam("page") String page
			                          ,@QueryParam("sort") String sort
			                          )
	{
		try
		{
			//If the userId is not a valid hex decimal
			String errMsgToRes;
			ErrorResponse errorResponse;
			
			// The id format is checked before the privilege check, so a malformed id gets invalid
			// input even for a caller without the privilege.
			if(!RestUtil.isIdHexaDecimal(userId))
			{		
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", userId );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();	
			}		
				
			//check if the EM user has the privilege to access this API
			if(!RestUtil.currentEMUserHasManageUserPrivilege() )
			{
				String currentEMUserName = RestUtil.getCurrentEMUser();

				errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentEMUserName );		

				MissingPrivErrorResponse errorResponse1 = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV
						, errMsgToRes
						, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});

				return  getErrorResponse(errorResponse1);			
			}
			
			//Validate User Id
			UserService userSvc = new UserService();
							
			String userNameInRepos = null;			

			try
			{
				userNameInRepos = userSvc.getUserName(userId);
				
				if(userNameInRepos == null)
				{
					errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
					
					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					
					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}
			catch(Exception e)
			{
				errMsgToRes = RestUtil.getErrorTextFromStack(e.getMessage());
				
				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
				
				logger.severe(errMsgToRes,e);
				
				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
		    
		   
		    
			//fetch the role list
	        List<RoleSummary> roles = null;
	        int countInCurrentFetch = 0;
	        
			RoleQueryCriteria roleQueryCriteria = null;
			
			String currentPageToken = null;
			
			if(page == null)
			{
				// It is first call, Prepare the query criteria based on request parameters

				// limit parameter is applicable only for the first call, for subsequent calls it 
				// will be taken from the token
				if(limit != null)
				{
					// Limit must lie in 1 to MAX_DATA_FETCH_SIZE inclusive; a null limit is passed
					// on unchanged and left to the query criteria.
					if(limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)
					{
						errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit"
								, 1, CONST.MAX_DATA_FETCH_SIZE);

						errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();												
					}
				}
				
				roleQueryCriteria = new RoleQueryCriteria(); 

				// An empty filter string is treated the same as an absent one, so "?nameContains="
				// does not narrow the result.
				roleQueryCriteria.setNameLike( (nameContains != null && nameContains.isEmpty()) ? null : nameContains);

				roleQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);

				roleQueryCriteria.setLimit(limit);

				if(sort != null)
				{
					// Sort fields are split on commas as given; no trimming is done, so spaces
					// after commas stay part of the field names.
					roleQueryCriteria.setSortBy(Arrays.asList(sort.split(",")));
				}
				
			}
			else
			{
				try 
				{
					// A page token replaces all filter, sort and limit parameters; any of those
					// sent alongside it are ignored.
					roleQueryCriteria = (RoleQueryCriteria) RoleQueryCriteria.decodeCriteria(page, RoleQueryCriteria.class.getName());
					
					currentPageToken = page;
				}
				catch (Exception e) 
				{						
					String errMsgToLog = "ERROR: Failed to parse page token for Excluded Roles, Message=" + e.getMessage();

					logger.severe(errMsgToLog, e);

					errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");

					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}

			// Set after decoding as well as on the first call, because a page token never holds
			// the user id; this binds every page to the user in the path.
			roleQueryCriteria.setUserIdForExcludedRoles(userId);
			
			RoleService roleSvc = new RoleService();

			QueryResultData queryResultData = null;
			
			try
			{			
				queryResultData = roleSvc.getRoles(roleQueryCriteria);	
			}
			catch (Exception e) 
			{							
				String errMsgToLog = "ERROR: Failed to get list of Excluded Roles, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_ROLE_LIST");

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
			
			List<RoleModel> rolesModel = (List<RoleModel>) queryResultData.getResultData();
			
			// A null result list from the service fails here with a NullPointerException, which
			// the outer Throwable handler turns into a response, so the null check below only
			// guards the mapped list.
			roles = rolesModel.stream().map(e -> RoleSummary.from(e)).collect(Collectors.toList());
			
			if(roles != null)
			{
				countInCurrentFetch = roles.size();
			}

			String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
					.path(UserController.class).toString(), userId, "excludedRoles").toString();

			Map<String, Link> linksMap = null;

			try
			{
				//Need to set to null so that we don't pass this while preparing next and previous page parameters.
				roleQueryCriteria.setUserIdForExcludedRoles(null);

				linksMap = getLinks(queryResultData, roleQueryCriteria, currentPageUrl);
			}
			catch (Exception e)
			{
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Excluded Roles, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");

				// Token preparation failures are reported with the invalid input code, not as a
				// server error.
				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}

			//Create a role list object containing paginated data.
			RoleCollection roleList = new RoleCollection();

			roleList.setCount(countInCurrentFetch );

			roleList.setLinks(linksMap);

			roleList.setItems(roles);

			//Convert the role list object to json string

	        ObjectMapper mapper = new ObjectMapper(); 

	        String jsonOutput = null;

	        try
	        {
	        	// Null fields such as absent previous or next links are left out of the JSON
	        	// rather than written as null.
	        	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	        	jsonOutput = mapper.writeValueAsString(roleList);				
	        }
	        catch (Exception e) 
	        {
	        	String errMsgToLog = "ERROR: Failed preparing Excluded Roles json, Message=" + e.getMessage();

				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE",  "Roles" );

				errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}         
	        


			// The body is sent as a prebuilt JSON string, so the mapper settings above decide the
			// output format instead of the JAX-RS provider.
			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

		} 
		
		catch (Throwable t)
		{
			return RestUtil.getErrorInProcessingRequest(t);
		}		
	}

    /**
	 * Handles the {@code userId}/{secureResourceType}/grantedSecureResources path, which lists all 
	 * the Granted Secure Resources of the user
	 * This API supports filtering, sorting and pagination
	 *  
	 * Filtering:
	 * 		Filter the granted resources based on secureResourceType, subtype, name and name like 
	 * 
	 * Sorting:
	 * 		sort the granted secure resources by the given comma separated fields
	 * 
	 * Pagination:
	 * 		The pagination links to the next and previous pages are provided
	 * 
	 * @param userId  				The user identifier (Guid)
	 * @param secureResourceType   	The input secure resource type. For ex. CREDENTIAL
	 * @param name 					Return a secure resource with the given name
	 * @param nameContains 			Return a secure resource containing the string
	 * @param secureResourceSubtype For ex. keyValue
	 * @param page 					Generated by previous request with GET method
	 * @param limit 				Limit the number of returned items
	 * @param sortBy 				Sort by provided field
	 * 
	 * @return javax.ws.rs.core.Response
	 */
    @GET
    @Path("{userId}/{secureResourceType}/grantedSecureResources") 
	public Response listGrantedSecureResources(@PathParam("userId") String userId
			                          		  ,@PathParam("secureResourceType") String secureResourceType
			                                  ,@QueryParam("name") String name
			                                  ,@QueryParam("nameContains") String nameContains
			                                  ,@QueryParam("secureResourceSubtype") String secureResourceSubtype
			                                  ,@QueryParam("page") String page
			                                  ,@QueryParam("limit") Integer limit
			                                  ,@QueryParam("sort") String sortBy)					                          
	{
		try
		{
			//If the userId is not a valid hex decimal
			String errMsgToRes;
			ErrorResponse errorResponse;
			
			if(!RestUtil.isIdHexaDecimal(userId))
			{		
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", userId );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();	
			}
			
			//Validate User Id
			UserService userSvc = new UserService();

			String currentUser = RestUtil.getCurrentEMUser();
			
			// Unlike the excluded roles method, a failure in this lookup is not caught locally and
			// reaches the outer Throwable handler.
			String userNameOfId = userSvc.getUserName(userId);
			
			// The comparison is made on user names, so a user asking about their own id is allowed
			// without the user management privilege; an unknown id gives a null name, fails the
			// comparison and falls through to the privilege check.
			boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
			
			//Listing the resources of another user requires the user management privilege
			if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
			{
				errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
				
				MissingPrivErrorResponse errorResponse1 = new MissingPrivErrorResponse(
						CONST.RESP_CODE_INSUFFICIENT_PRIV
						, errMsgToRes
						, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
				
				return  getErrorResponse(errorResponse1);	
			}
			
			//Validate user id and secureResourceType
			UserDataForValidation userDataForValidation = userSvc.getUserDataForValidation(userId, secureResourceType);
			
			String userNameInRepos = userDataForValidation.getName();
			
			// An unknown user is reported as resource not found here, while the excluded roles
			// method reports the same case as invalid input.
			if(userNameInRepos == null)
			{
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
				
				errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND, errMsgToRes);
				
				return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
			}		
			
			// A null type means the path segment did not match a known secure resource type for
			// this user data.
			if(userDataForValidation.getSecureResourceType() == null)
			{
				errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", secureResourceType );		

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();    
			}	
			
			
			ResourceQueryCriteria rsrcQueryCriteria = null;
			
			// Fetch Instance List
			CommonResourceService commonResourceService = new CommonResourceService();
			
			List<SecureResourcePrivilegeSummary> l_objInstList = null;
			
			int l_totalDataInDB = 0;
			
			String currentPageToken = null;
				
			if(page == null)
			{
				// It is first call, Prepare the query criteria based on request parameters

				// limit parameter is applicable only for the first call, for subsequent calls it 
				// will be taken from the token
				if(limit != null)
				{
					if(limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE)
					{
						errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit"
								, 1, CONST.MAX_DATA_FETCH_SIZE);

						errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

						return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();												
					}
				}
				
				rsrcQueryCriteria = new ResourceQueryCriteria(); 

				rsrcQueryCriteria.setNameLike( (nameContains != null && nameContains.isEmpty()) ? null : nameContains);

				rsrcQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
				
				rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty()) ? null : secureResourceSubtype);

				rsrcQueryCriteria.setLimit(limit);

				if(sortBy != null)
				{
					rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
				}
				
			}
			else
			{
				try 
				{
					rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page, ResourceQueryCriteria.class.getName());
					
					currentPageToken = page;
				}
				catch (Exception e) 
				{						
					String errMsgToLog = "ERROR: Failed to parse page token for Granted Secure Resources for the user, Message=" + e.getMessage();

					logger.severe(errMsgToLog, e);

					errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");

					errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

					return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
			}
			
	        Map<String, Link> linksMap;
	        
	        String prevPageToken;
	        
	        String nextPageToken;
	        
	        int countInCurrentFetch = 0;
			
			try 
			{

				// The user is identified to the resource query by name from the repository, not by
				// the id given in the path.
				l_objInstList = SecureResourcePrivilegeSummary.from(commonResourceService.getGrantedSecureResources(secureResourceType
						, rsrcQueryCriteria, userNameInRepos));
				
				// Only the total row count is read here; the offset arithmetic below depends on it
				// being the count for this query rather than the size of the current page.
				l_totalDataInDB = commonResourceService.getTotalResourceCount();
				
				countInCurrentFetch = l_objInstList.size();
				
				linksMap = null;
				
				prevPageToken = null;
				
				nextPageToken = null;

			} 
			catch (Exception e) 
			{
				String errMsgToLog = "Failed to get Granted Secure Resources data for the user, Error=" + e.getMessage();
				
				logger.severe(errMsgToLog, e );

				errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_GRANTED_RESOURCES") 	+ ", " + RestUtil.getErrorTextFromStack(e.getMessage());

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}
			
			try 
			{		    		
		        Integer pOffset = rsrcQueryCriteria.getOffSet();

		        pOffset = pOffset == null ? 0 : pOffset.intValue();

		        // Unboxed into an int, so a decoded page token or first-call criteria whose limit
		        // is still null at this point throws here and is reported as a token preparation
		        // failure.
		        int pLimit = rsrcQueryCriteria.getLimit();

		        Integer nextOffSet = null;

		        Integer prevOffSet = null;

		        int totalSize = l_totalDataInDB;

		        // Worked example: offset 20, limit 10, total 35 gives a next offset of 30 because
		        // 35 > 30; with a total of exactly 30 no next link is produced, since the
		        // comparison is strict.
		        if (totalSize > (pOffset + pLimit)) 
		        {
		            nextOffSet = pOffset + pLimit;
		        }

		        // Worked example: offset 20, limit 10 gives a previous offset of 10; offset 5,
		        // limit 10 gives 5 - 10 < 0, so no previous link, even though rows 0 to 4 exist
		        // before this page.
		        if (0 <= (pOffset - pLimit)) 
		        {
		            prevOffSet = pOffset - pLimit;
		        }
		                		       
		        String currentPageUrl = Paths.get(RestUtil.getUriBuilder()
		        		.path(UserController.class).toString(), userId, secureResourceType, "grantedSecureResources").toString();
		        
		        // The resource type is cleared before the tokens are built so it is not encoded
		        // into them; it travels in the path instead, and a decoded token carries no type
		        // of its own.
		        rsrcQueryCriteria.setResourceType(null);
		        		       
		        if (prevOffSet != null) 
		        {
		            // Each neighbour token is built from its own copy so that setting its offset
		            // does not change the criteria used for the current page token below.
		            ResourceQueryCriteria rsrcQueryCriteriaForPrev = (ResourceQueryCriteria) rsrcQueryCriteria.copy();

		            rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);

		            prevPageToken = getPrevPageToken(null /* fetched list */, rsrcQueryCriteriaForPrev);
		        }

		        if (nextOffSet != null)
		        {
		            ResourceQueryCriteria rsrcQueryCriteriaForNext = (ResourceQueryCriteria) rsrcQueryCriteria.copy();

		            rsrcQueryCriteriaForNext.setOffSet(nextOffSet);

		            nextPageToken = getNextPageToken(null /* fetched list */, rsrcQueryCriteriaForNext);
		        }

		        // The current token is always rebuilt from the criteria, so the page value the
		        // caller sent is replaced rather than echoed back.
		        currentPageToken = getCurrentPageToken(rsrcQueryCriteria);

		        linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);

			}
			catch (Exception e)
			{
				String errMsgToLog = "ERROR: Failed to prepare page tokens for Granted Secure Resources for the user, Message=" + e.getMessage();

				errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");

				errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);

				logger.severe(errMsgToLog, e);

				return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
			}				
			
			//Create a granted resource list object containing paginated data.
			GrantedSecureResourceCollection grantedResourceList = new GrantedSecureResourceCollection();

			grantedResourceList.setCount(countInCurrentFetch);

			grantedResourceList.setLinks(linksMap);

			grantedResourceList.setItems(l_objInstList);

			//Convert the granted resource list object to json string			

	        ObjectMapper mapper = new ObjectMapper(); 

	        String jsonOutput = null;
	        
	        try
	        {
	        	mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	        	jsonOutput = mapper.writeValueAsString(grantedResourceList);				
	        }
	        catch (Exception e) 
	        {
	        	String errMsgToLog = "ERROR: Failed to generate json output of Granted Secure Resources for the user, Message=" + e.getMessage();
	        	 
				logger.severe(errMsgToLog, e);

				errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", "Granted Secure Resources" );

				errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);

				return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			}      

			return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();			

		} 
		
		catch (Throwable t)
		{
			return RestUtil.getErrorInProcessingRequest(t);
		}		
	}
}
