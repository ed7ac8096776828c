package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedResourceTypeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.UserOwnedResourceTypeSummary;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.UserOwnedResourceTypeModel;
import oracle.sysman.core.sec.authz.pojos.UserSearchDetails;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("users")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserController {

  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger           logger = Logger.getLogger(UserController.class);


  @GET
  @Path("{userId}/ownedSecureResourceTypes")
  public Response listOwnedResourceTypes(@PathParam("userId") String userId,@QueryParam("name") String name,@QueryParam("nameContains") String nameContains,@QueryParam("page") String page, 
                           @QueryParam("limit") Integer limit,
                           @QueryParam("sort") String sortBy) {
    try{
      // The id is checked as hexadecimal before any lookup. An id that does not pass this check is
      // answered with an invalid-input response and never reaches the service.
      if(!RestUtil.isIdHexaDecimal(userId)){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();        
      }
      
      UserService svc = new UserService();
      String currentUser = RestUtil.getCurrentEMUser();
      String userNameOfId = svc.getUserName(userId);
      // equals is called on the current user's name, so a null lookup result simply gives false
      // here. The missing user is then reported by the null check that follows.
      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
     
      if(userNameOfId == null){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();        
      }
      
     //If get details of current login user id then no need to check MANAGE_USER privilege
      if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
                                                              errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }
      
      else{
        ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
        List<UserOwnedResourceTypeSummary> ownedResTypesSummary;
        UserService userService = new UserService();
        List<UserOwnedResourceTypeModel> userOwnedResTypesModelList = null;
        int l_totalDataInDB = 0;
        
        String nextPageToken = null, prevPageToken = null, currentPageToken = null;
      
        if(page==null)
        {
          //parse request for limit
          if(limit != null && (  limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
          {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
          rsrcSubtypeQryCriteria = new ResourceSubtypeQueryCriteria();
          // Empty strings are turned into null, so a parameter such as "?nameContains=" applies no
          // filter instead of matching on an empty value.
          rsrcSubtypeQryCriteria.setNameLike(nameContains!=null && nameContains.isEmpty() ? null : nameContains);
          rsrcSubtypeQryCriteria.setName(name!=null && name.isEmpty() ? null : name);
          rsrcSubtypeQryCriteria.setLimit(limit);
          
          if(sortBy!=null){
            // Sort keys are split on commas, so "name,type" becomes two keys. The keys are passed
            // on without checking them.
            rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
          }
        }
        else{
          try{
            // The page token is decoded back into a full criteria object. Any decode failure is
            // reported as invalid input rather than as a server error.
            rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria )ResourceSubtypeQueryCriteria.decodeCriteria(page,ResourceSubtypeQueryCriteria.class.getName());
            currentPageToken = page;
          }
          catch(Exception e){
            String errMsgToLog = "ERROR: Failed to parse page token for User Owned Secure Resource Types, Message="+e.getMessage();
            logger.severe(errMsgToLog, e);
            
            //create error response
            String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
          }
        }


        int countInCurrentFetch = 0;
        Map<String, Link> linksMap;
        try {
          userOwnedResTypesModelList = userService.getUserOwnedResTypes(userId,rsrcSubtypeQryCriteria);
          ownedResTypesSummary = UserOwnedResourceTypeSummary.from(userOwnedResTypesModelList,userId);
          // The total must be read after getUserOwnedResTypes has run on this same service
          // instance. The next link depends on this total, not on the size of the fetched list.
          l_totalDataInDB = userService.getUserOwnedResourceTypesCount();
          countInCurrentFetch =  ownedResTypesSummary.size();
        }
        catch(Exception e){
          String err_msg = "Failed to get User Owned Secure Resource Types data, Error="+e.getMessage();
          logger.severe(err_msg, e);
          // A data access failure returns the raw message as plain text, not as an ErrorResponse.
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build();
          
        }
        
        try{
          // A criteria object built from query parameters may carry no offset, so a missing offset
          // is treated as the first row.
          Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
          pOffset = pOffset == null ? 0:pOffset;

          // The limit is unboxed to a primitive int here. A null limit throws at this point, and
          // the surrounding catch reports that as a page-token preparation failure.
          int pLimit = rsrcSubtypeQryCriteria.getLimit();
          Integer  nextOffSet = null, prevOffSet = null;

          int totalSize = l_totalDataInDB;
          // A next page exists only when rows remain past this page. With offset 0, limit 10 and a
          // total of 25, the next offset is 10. With offset 20, limit 10 and a total of 25, there
          // is no next page because 25 is not greater than 30.
          if ( totalSize > pOffset + pLimit ) {
            nextOffSet = pOffset + pLimit;
          }

          // A previous page exists only when stepping back a full page stays at or above zero.
          // Offset 20 with limit 10 gives a previous offset of 10. Offset 5 with limit 10 gives
          // -5, so no previous link is made and the rows before offset 5 cannot be reached through
          // a prev link.
          if( 0 <=  pOffset - pLimit )  {
            prevOffSet = pOffset - pLimit;
          }

          String currentPageUrl =  Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),userId,"ownedSecureResourceTypes").toString();
  
  
          if ( prevOffSet != null ){
            // The criteria are copied before the offset is changed, so the current page's criteria
            // and the token built later from them keep their own offset.
            ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
            rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
            prevPageToken = getPrevPageToken(null,rsrcSubtypeQueryCriteriaForPrev);
          }
          
          if ( nextOffSet != null ) {
              ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
              rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
              nextPageToken = getNextPageToken(null,rsrcSubtypeQueryCriteriaForNext);
          }
          
          // The current token is rebuilt from the criteria even when a page token came in. The
          // returned "current" link therefore always reflects the criteria that were actually
          // used.
          currentPageToken = getCurrentPageToken(rsrcSubtypeQryCriteria);
          
          linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to prepare page tokens for User Owned Secure Resourcce Types, Message="+e.getMessage();

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
          
          logger.severe(errMsgToLog, e);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
        }

        //Now create output object
         UserOwnedResourceTypeCollection userOwnedResTypesCollection = new UserOwnedResourceTypeCollection();
         // The count is the number of items in this page, not the total in the database.
         userOwnedResTypesCollection.setCount(countInCurrentFetch);
         userOwnedResTypesCollection.setLinks(linksMap);
         userOwnedResTypesCollection.setItems(ownedResTypesSummary);

        //Now serialize the output
         ObjectMapper mapper = new ObjectMapper();
         String jsonOutput = null;
         try{
           // Null fields such as absent prev or next links are left out of the JSON instead of
           // being written as null.
           mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
           jsonOutput = mapper.writeValueAsString(userOwnedResTypesCollection);
         }
         catch(Exception e){
           String errMsgToLog = "ERROR: Failed to generate output for User Owned Secure Resource Types, Message="+e.getMessage();
           logger.severe(errMsgToLog, e);

           //create error response
           String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User Owned Secure Resource Types"});
           ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,errMsgToRes); 
           
           return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
         }

         return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();
      } 
    } catch(Throwable t){
      // Anything not handled above, including unchecked errors, is turned into a generic
      // processing error.
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }


  @GET
  @Path("{userId}/ownedSecureResourceTypes/{resourceType}/ownedSecureResources")
  public Response listOwnedResources(@PathParam("userId") String userId,@PathParam("resourceType") String resourceType,
                                     @QueryParam("name") String name,@QueryParam("nameContains") String nameContains,
                                     @QueryParam("page") String page,
                                     @QueryParam("limit") Integer limit,
                                     @QueryParam("sort") String sortBy) {

    
    try{
      // The same id check, user lookup and privilege rule apply here as for the resource type
      // listing.
      if(!RestUtil.isIdHexaDecimal(userId)){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();        
      }

      UserService svc = new UserService();
      String currentUser = RestUtil.getCurrentEMUser();
      String userNameOfId = svc.getUserName(userId);
      boolean isCurrentUserIdGiven = currentUser.equals(userNameOfId);
     
      if(userNameOfId == null){
        String errMsgToRes = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_RESOURCE_NOT_FOUND,errMsgToRes); 
        return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();        
      }
      
     //If get details of current login user id then no need to check MANAGE_USER privilege
      if(!isCurrentUserIdGiven && !RestUtil.currentEMUserHasManageUserPrivilege())
      {
        String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV,
                                                              errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("USER_MGMT")});
        return getErrorResponse(errorResponse);
      }

      else{
        ResourceSubtypeQueryCriteria rsrcSubtypeQryCriteria = null;
        List<SecureResourceSummary> ownedResSummary;
        UserService userService = new UserService();
        List<SecResourceModel> userOwnedResModelList = null;
        int l_totalDataInDB = 0;
        
        String nextPageToken = null, prevPageToken = null, currentPageToken = null;
      
        if(page==null)
        {
          //parse request for limit
          if(limit != null && (  limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE))
          {
            String errMsgToRes = CredentialUIUtils.getNLS("PARAM_LIMIT_VAL_MSG", new Object[]{"limit", 1, CONST.MAX_DATA_FETCH_SIZE});
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
          }
          rsrcSubtypeQryCriteria = new ResourceSubtypeQueryCriteria();
          rsrcSubtypeQryCriteria.setNameLike(nameContains!=null && nameContains.isEmpty() ? null : nameContains);
          rsrcSubtypeQryCriteria.setName(name!=null && name.isEmpty() ? null : name);
          rsrcSubtypeQryCriteria.setLimit(limit);
          if(sortBy!=null){
            rsrcSubtypeQryCriteria.setSortBy(Arrays.asList(sortBy.split(",")));
          }
        }
        else{
          try{
            // As with resource types, a page token replaces every filter, the limit and the sort
            // order given in the query.
            rsrcSubtypeQryCriteria = (ResourceSubtypeQueryCriteria )ResourceSubtypeQueryCriteria.decodeCriteria(page,ResourceSubtypeQueryCriteria.class.getName());
            currentPageToken = page;
          }
          catch(Exception e){
            String errMsgToLog = "ERROR: Failed to parse page token for User Owned Secure Resources, Message="+e.getMessage();
            logger.severe(errMsgToLog, e);
            
            //create error response
            String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PARSING_FAILURE");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
            return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
          }
        }


        int countInCurrentFetch = 0;
        Map<String, Link> linksMap;
        try {
          userOwnedResModelList = userService.getUserOwnedResources(userId, resourceType, rsrcSubtypeQryCriteria);
          ownedResSummary = SecureResourceSummary.from(userOwnedResModelList);
          // The total must be read after getUserOwnedResources has run on this same service
          // instance, because the next link depends on it.
          l_totalDataInDB = userService.getUserOwnedResourceCount();
          // The count is taken from the model list. The list type for this endpoint is summarised
          // from the models without the user id.
          countInCurrentFetch =  userOwnedResModelList.size();                     
        }
        catch(Exception e){
          String err_msg = "Failed to get User Owned Secure resources data, Error="+e.getMessage();
          // A failure whose message contains this database error code is answered with a
          // resource-not-found status and a message about the resource type name. Every other
          // failure is logged and returned as a server error.
          if (err_msg.contains("ORA-20181")){
            err_msg = CredentialUIUtils.getNLS("ERROR_INVALID_RESOURCE_TYPE_NAME");
            ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, err_msg);
            return Response.status(CONST.RESP_CODE_RESOURCE_NOT_FOUND).entity(errorResponse).build();
          }
          logger.severe(err_msg, e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(err_msg).build(); 
        }
        
        try{
          Integer pOffset = rsrcSubtypeQryCriteria.getOffSet();
          pOffset = pOffset == null ? 0:pOffset;


          int pLimit = rsrcSubtypeQryCriteria.getLimit();
          Integer  nextOffSet = null, prevOffSet = null;

          int totalSize = l_totalDataInDB;
          // Same paging rule as for resource types. With offset 10, limit 10 and a total of 15,
          // there is no next page and the previous offset is 0.
          if ( totalSize > pOffset + pLimit ) {
            nextOffSet = pOffset + pLimit;
          }

          if( 0 <=  pOffset - pLimit )  {
            prevOffSet = pOffset - pLimit;
          }

          // The resource type is placed into the link path as given, so the links point back to
          // the same type.
          String currentPageUrl =  Paths.get(RestUtil.getUriBuilder().path(UserController.class).toString(),userId,"ownedSecureResourceTypes",resourceType,"ownedSecureResources").toString();
  
  
          if ( prevOffSet != null ){
            ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForPrev = rsrcSubtypeQryCriteria.copy();
            rsrcSubtypeQueryCriteriaForPrev.setOffSet(prevOffSet);
            prevPageToken = getPrevPageToken(null ,rsrcSubtypeQueryCriteriaForPrev);
          }
          
          if ( nextOffSet != null ) {
              ResourceSubtypeQueryCriteria rsrcSubtypeQueryCriteriaForNext = rsrcSubtypeQryCriteria.copy();
              rsrcSubtypeQueryCriteriaForNext.setOffSet(nextOffSet);
              nextPageToken = getNextPageToken(null,rsrcSubtypeQueryCriteriaForNext);
          }
          
          currentPageToken = getCurrentPageToken(rsrcSubtypeQryCriteria);
          
          linksMap = getLinks(prevPageToken, nextPageToken, currentPageToken, currentPageUrl);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to prepare page tokens for User Secure Owned Resources, Message="+e.getMessage();

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("PAGE_TOKEN_PREPRATION_FAILURE");
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT,errMsgToRes); 
          
          logger.severe(errMsgToLog, e);
          return Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();          
        }

        //Now create output object
        SecureResourceCollection userOwnedResCollection = new SecureResourceCollection();
        userOwnedResCollection.setCount(countInCurrentFetch);
        userOwnedResCollection.setLinks(linksMap);
        userOwnedResCollection.setItems(ownedResSummary);

        //Now serialize the output
        ObjectMapper mapper = new ObjectMapper();
        String jsonOutput = null;
        try{
          mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
          jsonOutput = mapper.writeValueAsString(userOwnedResCollection);
        }
        catch(Exception e){
          String errMsgToLog = "ERROR: Failed to generate output for User Owned Secure Resources, Message="+e.getMessage();
          logger.severe(errMsgToLog, e);

          //create error response
          String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User Owned Secure Resources"});
          ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR,errMsgToRes); 
          
          return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
        }
        return Response.status(CONST.RESP_CODE_SUCCESS).entity(jsonOutput).build();

      }
    } catch(Throwable t){
      return RestUtil.getErrorInProcessingRequest(t);
    }
  }  
  
  // Returns the name of the first search attribute holding more than size entries, or an empty string
  private String verifySearchAttributeInputArray(UserSearchDetails userSearchDetails, int size)
  {
    String propName = "";
    
    if(userSearchDetails.getNameMatches() != null && userSearchDetails.getNameMatches().length > size)
      propName = "nameMatches";
    else if(userSearchDetails.getEmailMatches() != null && userSearchDetails.getEmailMatches().length > size)
      propName = "emailMatches";
    else if(userSearchDetails.getContactMatches() != null && userSearchDetails.getContactMatches().length > size)
      propName = "contactMatches";
    else if(userSearchDetails.getLocationMatches() != null && userSearchDetails.getLocationMatches().length > size)
      propName = "locationMatches";
    else if(userSearchDetails.getDepartmentMatches() != null && userSearchDetails.getDepartmentMatches().length > size)
      propName = "departmentMatches";
    else if(userSearchDetails.getCostCenterMatches() != null && userSearchDetails.getCostCenterMatches().length > size)
      propName = "costCenterMatches";
    else if(userSearchDetails.getLineOfBusinessMatches() != null && userSearchDetails.getLineOfBusinessMatches().length > size)
      propName = "lineOfBusinessMatches";
    else if(userSearchDetails.getDescriptionMatches() != null && userSearchDetails.getDescriptionMatches().length > size)
      propName = "descriptionMatches";
    else if(userSearchDetails.getAuthenticationTypes() != null && userSearchDetails.getAuthenticationTypes().length > size)
      propName = "authenticationTypes";
    
    // An empty result means every attribute is within the limit.
    return propName;

  }
  
}
