package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.sec.authz.CommonResourceService;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GrantedSecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantToUsersDetails;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourcePrivilegeSummary;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * REST controller for roles. Includes revoking a role from users and listing
 * the secure resources granted through a role, with paging.
 */
@Path("roles")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RoleController {
	  private final RestApiConstants CONST = new RestApiConstants();
	  private final Logger logger = Logger.getLogger(RoleController.class);
	  
	
	@PUT
	  @Path("{roleId}/actions/revokeFromUsers")
	  public Response revokeFromUsers(@PathParam("roleId") String roleId,
	      RoleGrantToUsersDetails pRoleGrantTousersDetails) {
	    try {
	      // Check whether roleId is valid or not, if it is not valid return HTTP
	      // Code 400
	      if (!RestUtil.isIdHexaDecimal(roleId)) {
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	            .entity(errorResponse).build();
	      }

	      // outCode stays null while every check passes. Each later step runs only while it is
	      // null, so the first failure found is the one reported.
	      String outMsg = null;
	      Integer outCode = null;
	      RoleService svc = new RoleService();
	      RoleDataForGrantee roleDataForGrantee = null;
	      String currentUser = RestUtil.getCurrentEMUser();

	      // Perform null Check on input and set Invalid Input Response Code
	      // 400
	      if (pRoleGrantTousersDetails == null || pRoleGrantTousersDetails.getUsers() == null
	          || pRoleGrantTousersDetails.getUsers().size() == 0) {
	        outCode = CONST.RESP_CODE_INVALID_INPUT;
	        outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
	      }

	      List<RoleGrantSummary> users = null;
	      // Get role data for current user and check that current user has
	      // privilege to revoke
	      if (outCode == null) {
	        // This point is reached only when the input check has passed. roleDataForGrantee stays
	        // non-null from here on whenever outCode is still null, and the later steps rely on
	        // that.
	        roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
	        // If role does not exist, return HTTP Code 404 for Resource not
	        // found
	        if (roleDataForGrantee == null) {
	          outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
	          outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
	        }
	        else if (roleDataForGrantee.getIsPrivate()) {
	          // If current does not have the role, return HTTP Code 403, User
	          // has insufficient privilege
	          if (!roleDataForGrantee.isGranteeHasTheRole()) {
	            outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
	            outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",
	                roleDataForGrantee.getName());
	            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	            return UserController.getErrorResponse(errorResponse);
	          }
	          // If current does not have grant with admin on the role, return
	          // HTTP Code 403, User has insufficient privilege
	          else if (!roleDataForGrantee.isGranteeHasWithAdmin()) {
	            outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
	            outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_WITH_ADMIN",
	                roleDataForGrantee.getName());
	            ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	            return UserController.getErrorResponse(errorResponse);
	          }
	        }
	        // For a role that is not private, the current user needs the manage
	        // role privilege, otherwise send HTTP Code 403, User has insufficient
	        // privilege
	        else if (!RestUtil.currentEMUserHasManageRolePrivilege()){
	        	String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
	    		MissingPrivErrorResponse errorResponse =
	    				new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
	    		return UserController.getErrorResponse(errorResponse);
	          
	        }
	      }

	      // Create a List of unique uppercase user-names to revoke role from
	      ArrayList<String> usersToRevoke = new ArrayList<String>();
	      String name = null;
	      if (outCode == null) {
	        users = pRoleGrantTousersDetails.getUsers();
	        for (RoleGrantSummary grantee : users) {
	          name = grantee.getName();
	          if (name != null && !name.trim().isEmpty()) {
	            name = name.trim().toUpperCase();
	            // Names are trimmed and uppercased before the duplicate check, so " bob " and
	            // "BOB" count as one user, and blank names are dropped.
	            if (!usersToRevoke.contains(name)) {
	              usersToRevoke.add(name);
	            }
	          }
	        }
	      }

	      // If list of user-names to revoke is empty then send invalid input
	      // HTTP Code 400
	      if (outCode == null && usersToRevoke.size() == 0) {
	        outCode = CONST.RESP_CODE_INVALID_INPUT;
	        outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_INPUT");
	      }

	      // Revoke role from Owner is not allowed, if found in the list, send
	      // invalid input HTTP Code 400
	      if (outCode == null) {
	        // The owner is compared against the trimmed, uppercased names. If the owner is in the
	        // list, the whole request is refused and no user loses the role.
	        String ownerOfTheRole = roleDataForGrantee.getOwner();
	        if (usersToRevoke.contains(ownerOfTheRole)) {
	          outCode = CONST.RESP_CODE_INVALID_INPUT;
	          outMsg = CredentialUIUtils.getNLS("ERROR_REVOKING_ROLE_FROM_OWNER", ownerOfTheRole);
	        }
	      }

	      // At this point, we are ready to perform revoking
	      if (outCode == null) {
	        try {
	          // The role is revoked by name and type, not by id. The count in the message is the
	          // number of distinct names sent, not a count confirmed by the service.
	          svc.revokeRoleFromUsers(roleDataForGrantee.getName(), roleDataForGrantee.getType(),
	              usersToRevoke);
	          // Create a success code and success message
	          outCode = CONST.RESP_CODE_SUCCESS;
	          int countOfUsers = usersToRevoke.size();
	          outMsg = CredentialUIUtils.getNLS("ROLE_REVOKED_FROM_USERS",
	              roleDataForGrantee.getName(), countOfUsers + "");
	          
	          // The success body is a plain map holding the code and the message as strings, not
	          // an ErrorResponse.
	          HashMap<String, String> successResponse = new HashMap<String, String>();
	          successResponse.put("code", outCode + "");
	          successResponse.put("message", outMsg);

	          return Response.status(outCode).entity(successResponse).build();
	        }
	        catch (Exception e) {
	          outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
	          outMsg = CredentialUIUtils.getNLS("ERROR_REVOKING_ROLE_FROM_USERS",
	              roleDataForGrantee.getName());
	          String errMsg = RestUtil.getErrorTextFromStack(e.getMessage());
	          outMsg = outMsg + ", " + errMsg;
	          logger.severe(outMsg, e);
	        }
	      }

	      ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	      return Response.status(outCode).entity(errorResponse).build();
	    }
	    catch (Throwable t) {
	      return RestUtil.getErrorInProcessingRequest(t);
	    }
	  }
	
	/** List grants for role.
	   * 
	   * @param roleId id of the role
	   * @param secureResourceType type of the granted secure resources
	   * @param name exact resource name filter
	   * @param nameContains resource name substring filter
	   * @param secureResourceSubtype resource subtype filter
	   * @param page page token of a previous response
	   * @param limit page size
	   * @param sortBy comma separated sort attributes
	   * @return the granted secure resources as JSON, or an error response
	   */
	  @GET
	  @Path("{roleId}/{secureResourceType}/grantedSecureResources")
	  public Response listGrantedSecureResources(@PathParam("roleId") String roleId,
			  @PathParam("secureResourceType") String secureResourceType,
	      @QueryParam(value = "name") String name,
	      @QueryParam(value = "nameContains") String nameContains,
	      @QueryParam(value="secureResourceSubtype") String secureResourceSubtype,
	      @QueryParam(value = "page") String page, @QueryParam(value = "limit") Integer limit,
	      @QueryParam(value = "sort") String sortBy) {
	    try {
	      // Check for invalid role-id
	      if (!RestUtil.isIdHexaDecimal(roleId)) {
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", roleId);
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	            .entity(errorResponse).build();
	      }

	      RoleService svc = new RoleService();

	      String currentUser = RestUtil.getCurrentEMUser();

	      // For current user, check whether the role is granted to the user or not
	      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser,
	          false, secureResourceType);

	      Integer outCode = null;
	      String outMsg = null;

	      if (roleDataForGrantee == null) {
	        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
	        outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
	        ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
	        return UserController.getErrorResponse(errorResponse);
	      }
	      else {
	        // Check for invalid secureResourceType
	        if (roleDataForGrantee.getSecureResourceType() == null) {
	          String errMsgToRes =
	              CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", secureResourceType);
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	              .entity(errorResponse).build();
	        }
	        else if (roleDataForGrantee.getIsPrivate()) {
	          if (!roleDataForGrantee.isGranteeHasTheRole()) {
	            String errMsgToRes =CredentialUIUtils.getNLS("ERROR_USER_NOT_HAVING_THE_PRIV_ROLE",roleDataForGrantee.getName());
	            ErrorResponse errorResponse =
	                new ErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV.intValue(), errMsgToRes);
	            return Response.status(CONST.RESP_CODE_INSUFFICIENT_PRIV.intValue())
	                .entity(errorResponse).build();
	          }
	        }
	        // User has not granted with role
	        else if (!roleDataForGrantee.isGranteeHasTheRole()) {
	          if (!RestUtil.currentEMUserHasManageRolePrivilege()){
	          	String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", currentUser);
	      		MissingPrivErrorResponse errorResponse =
	      				new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes,new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
	      		return UserController.getErrorResponse(errorResponse);
	          }
	        		 
	         
	        }
	      }

	      // Resource query criteria, built from the parameters or the page token
	      ResourceQueryCriteria rsrcQueryCriteria = null;
	      // Common Resource Service used to fetch the granted resources
	      CommonResourceService commonResourceService = new CommonResourceService();

	      List<SecureResourcePrivilegeSummary> l_objInstList = null;

	      int l_totalDataInDB = 0;
	      String currentPageToken = null;
	      // Check whether page token is being provided or not, if
	      // provided, then that will be used for creating query
	      // criteria object
	      if (page == null) {
	        // Validate Page Size
	        if (limit != null
	            && (limit.intValue() < 1 || limit.intValue() > CONST.MAX_DATA_FETCH_SIZE.intValue())) {
	          String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", "limit", 1,
	              CONST.MAX_DATA_FETCH_SIZE);
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue())
	              .entity(errorResponse).build();
	        }

	        rsrcQueryCriteria = new ResourceQueryCriteria();
	        // Empty filter strings are turned into null so they are treated as no filter rather
	        // than as a match on an empty name.
	        rsrcQueryCriteria.setNameLike((nameContains != null && nameContains.isEmpty()) ? null
	            : nameContains);
	        rsrcQueryCriteria.setName((name != null && name.isEmpty()) ? null : name);
	        rsrcQueryCriteria.setSubtype((secureResourceSubtype != null && secureResourceSubtype.isEmpty()) ? null : secureResourceSubtype);

	        rsrcQueryCriteria.setLimit(limit);
	        if (sortBy != null) {
	          // The sort value is split on commas as given, so "name,type" becomes two attributes.
	          // Spaces and empty entries are kept as they are.
	          rsrcQueryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
	        }
	      }
	      else {
	        // decode page token
	        try {
	          // When a page token is given, it supplies the whole query, including filters, limit,
	          // offset and sort. The name, nameContains, subtype, limit and sort parameters are
	          // ignored, and the limit range check is skipped.
	          rsrcQueryCriteria = (ResourceQueryCriteria) ResourceQueryCriteria.decodeCriteria(page,
	              ResourceQueryCriteria.class.getName());
	          currentPageToken = page;
	        }
	        catch (Exception e) {
	          String errMsgToLog =
	              "ERROR: Failed to parse page token for Granted Secure Resources for the role, Message="
	                  + e.getMessage();
	          logger.severe(errMsgToLog, e);
	          String errMsgToRes =CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
	          ErrorResponse errorResponse =
	              new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	          return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
	              .build();
	        }
	      }

	      int countInCurrentFetch = 0;
	      GrantedSecureResourceCollection grantedResourceList;
	      Map<String, Link> linksMap;
	      String prevPageToken = null;
	      String nextPageToken = null;

	      // Prepare the object summary list
	      try {
	        // Rows and the total count come from the same service instance. The count is read
	        // after the fetch, and it is what decides whether a next page exists.
	        l_objInstList = SecureResourcePrivilegeSummary.from(commonResourceService
	            .getGrantedSecureResources(secureResourceType,rsrcQueryCriteria, roleDataForGrantee.getName()));

	        // Get object instance count
	        l_totalDataInDB = commonResourceService.getTotalResourceCount();

	        countInCurrentFetch = l_objInstList.size();
	        // no need to prepare the links map, it will be prepared later
	        // based on criteria
	        linksMap = null;
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "Failed to get Granted Secure Resources data for the role, Error=" + e.getMessage();
	        logger.severe(errMsgToLog, e);
	        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_GETTING_GRANTED_RESOURCES") + ", " + RestUtil.getErrorTextFromStack(e.getMessage());
	        ErrorResponse errorResponse = new ErrorResponse(
	            CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue())
	            .entity(errorResponse).build();
	      }

	      try {
	        // Prepare the page tokens
	        // get Offset from rsrcQueryCriteria
	        Integer pOffset = rsrcQueryCriteria.getOffSet();
	        pOffset = (pOffset == null) ? 0 : pOffset;
	        int pLimit = rsrcQueryCriteria.getLimit();
	        Integer nextOffSet = null;
	        Integer prevOffSet = null;
	        int totalSize = l_totalDataInDB;
	        // With offset 20, limit 10 and 45 rows in total, the next page starts at 30 because 45
	        // > 30. At offset 40 there is no next page, because 45 is not greater than 50.
	        if (totalSize > (pOffset + pLimit)) {
	          nextOffSet = pOffset + pLimit;
	        }
	        // A previous page exists only when stepping back a full page stays at or above zero.
	        // Offset 20 with limit 10 gives a previous offset of 10, while offset 5 with limit 10
	        // gives none.
	        if ((0 <= (pOffset - pLimit))) {
	          prevOffSet = pOffset - pLimit;
	        }

	        String currentPageUrl =
	            Paths.get(RestUtil.getUriBuilder().path(RoleController.class).toString(), roleId,secureResourceType, "grantedSecureResources").toString();
	        // Clear the resource type from the query criteria before building
	        // the page tokens
	        rsrcQueryCriteria.setResourceType(null);

	        if (prevOffSet != null) {
	          // Each neighbour token is built from its own copy, so setting its offset leaves the
	          // current criteria's offset unchanged for the current-page token.
	          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();
	          rsrcQueryCriteriaForPrev.setOffSet(prevOffSet);
	          prevPageToken = UserController.getPrevPageToken(null, rsrcQueryCriteriaForPrev);
	        }
	        if (nextOffSet != null) {
	          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();
	          rsrcQueryCriteriaForNext.setOffSet(nextOffSet);
	          nextPageToken = UserController.getNextPageToken(null, rsrcQueryCriteriaForNext);

	        }
	        // The current token is rebuilt from the criteria even when a page token came in. This
	        // replaces the value assigned when that token was decoded.
	        currentPageToken = UserController.getCurrentPageToken(rsrcQueryCriteria);
	        linksMap = UserController.getLinks(prevPageToken, nextPageToken, currentPageToken,
	            currentPageUrl);
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "ERROR: Failed to prepare page tokens for Granted Secure Resources for the role, Message="
	                + e.getMessage();
	        // A failure while building tokens is reported with the invalid-input code rather than
	        // as a server error.
	        String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
	        logger.severe(errMsgToLog, e);
	        return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse)
	            .build();
	      }

	      grantedResourceList = new GrantedSecureResourceCollection();
	      grantedResourceList.setCount(countInCurrentFetch);
	      grantedResourceList.setLinks(linksMap);
	      grantedResourceList.setItems(l_objInstList);

	      // Generate JSON text from the granted resource collection built above
	      ObjectMapper mapper = new ObjectMapper();
	      String jsonOutput = null;

	      try {
	        // Null fields such as absent links are left out of the JSON rather than written as
	        // null.
	        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	        jsonOutput = mapper.writeValueAsString(grantedResourceList);
	      }
	      catch (Exception e) {
	        String errMsgToLog =
	            "ERROR: Failed to generate json output of Granted Secure Resources for the role, Message="
	                + e.getMessage();
	        logger.severe(errMsgToLog, e);
	        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE","Granted Secure Resources");
	        ErrorResponse errorResponse =
	            new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue(), errMsgToRes);
	        return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR.intValue())
	            .entity(errorResponse).build();
	      }

	      return Response.status(CONST.RESP_CODE_SUCCESS.intValue()).entity(jsonOutput).build();

	    }
	    catch (Throwable t) {
	      return RestUtil.getErrorInProcessingRequest(t);
	    }

	  }

}
