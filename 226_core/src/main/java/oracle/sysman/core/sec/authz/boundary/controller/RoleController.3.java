package oracle.sysman.core.sec.authz.boundary.controller;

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
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeCollection;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.Link;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceCollection;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceSummary;
import oracle.sysman.core.sec.authz.filters.GranteeQueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.GranteeModel;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("roles")
@Consumes("application/json")
@Produces("application/json")
public class RoleController
{
  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger logger = Logger.getLogger( RoleController.class );
  
  /**
   * REST API: Get list of secure resources granted to a role through a privilege
   * 
   * @param roleId
   *          - String Role for which list of secure resources is asked
   * @param privilegeName
   *          - String privilege of the role
   * @param nameContains
   *          - String resource name contains
   * @param name
   *          - String resource name
   * @param type
   *          - String resource subtype
   * @param limit
   *          - Integer number of resources to be returned in the response
   * @param page
   *          - String page token used for pagination
   * @param sortBy
   *          - String comma separated sort attributes
   * @return Response
   */
  @Path("{roleId}/privilegeGrants/{privilegeName}/secureResources")
  @GET
  public Response listSecureResources( @PathParam("roleId") String roleId , 
                                       @PathParam("privilegeName") String privilegeName,
                                       @QueryParam("nameContains") String nameContains,
                                       @QueryParam("name") String name, 
                                       @QueryParam("type") String type,
                                       @QueryParam("limit") Integer limit,
                                       @QueryParam("page") String page,
                                       @QueryParam("sort") String sortBy )
  {
    try
    {
      // The role id must pass the hexadecimal check before any service call; otherwise the request
      // is rejected as invalid input, with the id echoed back in the message.
      if ( !RestUtil.isIdHexaDecimal(roleId) )//roleId is not hexadecimal
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{ roleId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      RoleService svc = new RoleService();
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee( roleId , currentUser, false );
      Integer outCode = null;
      String  outMsg  = null;
      // A null result means the role was not found for this id and user, and is answered with a
      // resource not found error.
      if ( roleDataForGrantee == null )
      {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg  = CredentialUIUtils.getNLS( "ERROR_ROLE_NOT_FOUND_FOR_INPUT" );
        ErrorResponse errorResponse = new ErrorResponse( outCode , outMsg );
        return UserController.getErrorResponse( errorResponse );
      }
      // Access is allowed when the caller holds this role or has the role management privilege;
      // otherwise the reply names MANAGE_SYSTEM_ROLE as the missing privilege.
      if ( !roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege() )
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse( CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                                                               errMsgToRes, 
                                                                               new MissingPrivilegeSummary[]{ RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
        return UserController.getErrorResponse( errorResponse );
      }
      
      ResourceQueryCriteria rsrcQueryCriteria = null;
      List<SecureResourceSummary> l_objInstList = null;
      int l_totalDataInDB = 0;
      String  currentPageToken = null;
      // A page token takes the place of every filter, sort and limit parameter. Those parameters,
      // and the limit range check, apply only to the first request.
      if ( page == null )
      {
        // A missing limit is allowed and passed on as null. An explicit limit must fall between 1
        // and MAX_DATA_FETCH_SIZE inclusive.
        if ( limit != null && ( limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE ))
        {
          String errMsgToRes = CredentialUIUtils.getNLS( "PARAM_LIMIT_VAL_MSG", new Object[]{ "limit" , 1 , CONST.MAX_DATA_FETCH_SIZE } );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        rsrcQueryCriteria = new ResourceQueryCriteria();
        // Empty strings are turned into null so that an empty query parameter means no filter, not
        // a match on the empty string.
        rsrcQueryCriteria.setNameLike( nameContains != null && nameContains.isEmpty() ? null : nameContains );
        rsrcQueryCriteria.setName( name != null && name.isEmpty() ? null :  name );
        rsrcQueryCriteria.setSubtype( type != null && type.isEmpty() ? null : type );
        rsrcQueryCriteria.setLimit( limit );
        if ( sortBy != null )
        {
          // Each comma separated part becomes one sort key as given, so any blank or empty parts
          // are passed on unchanged.
          rsrcQueryCriteria.setSortBy( Arrays.asList( sortBy.split(",")));
        }
      }
      else
      {
        try
        {
          // A token that cannot be decoded is rejected as invalid input, not treated as an
          // internal error.
          rsrcQueryCriteria = (ResourceQueryCriteria)ResourceQueryCriteria.decodeCriteria( page , ResourceQueryCriteria.class.getName() );
          currentPageToken = page;
        }
        catch( Exception e )
        {
          String errMsgToLog = "ERROR: Failed to parse page token for Secure Resources of a Role, Message=" + e.getMessage();
          logger.severe( errMsgToLog , e );
          String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PARSING_FAILURE" );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return  Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
      }
      
      int countInCurrentFetch = 0;//this means total in current fetch
      Map<String, Link> linksMap;
      String prevPageToken = null;
      String nextPageToken = null;
      try{
        l_objInstList = SecureResourceSummary.from( svc.getSecureResourcesForPriv( roleId, privilegeName, rsrcQueryCriteria ) );
        // The total is read from the service after the fetch on the same RoleService instance, so
        // it depends on getSecureResourcesForPriv having run first; moving this call earlier would
        // break the paging arithmetic below.
        l_totalDataInDB  = svc.getTotalResourceCountOfRole( );
        countInCurrentFetch = l_objInstList.size();
        linksMap = null;
      }
      catch( Exception e )
      {
        String err_msg = "Failed to get Secure Resources of the Role, Error=" + e.getMessage();
        
        // ORA-20181 is reported for an invalid privilege name
        if(err_msg.contains("ORA-20181"))
        {
        	err_msg = CredentialUIUtils.getNLS( "ERROR_INVALID_PRIVILEGE_NAME" );
        	ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , err_msg );
            return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        
        logger.severe( err_msg , e );
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity( err_msg ).build();
      }
      try
      {
        // A page token only holds whatever offset and limit were encoded into it; a fresh query
        // has no offset, so it starts at 0. getLimit() is unboxed into an int here, so a criteria
        // whose limit is still null would throw and be reported as a page token preparation
        // failure.
        Integer pOffset = rsrcQueryCriteria.getOffSet();
        pOffset = ( pOffset == null ) ? 0 : pOffset.intValue();
        int pLimit = rsrcQueryCriteria.getLimit();
        Integer nextOffSet = null;
        Integer prevOffSet = null;
        int totalSize = l_totalDataInDB;
        // The next page exists only when rows remain past this page. For example, with 25
        // resources, offset 10 and limit 10, 25 > 20, so next starts at 20; at offset 20 nothing
        // follows.
        if ( totalSize > ( pOffset.intValue( ) + pLimit ))
        {
          nextOffSet = pOffset.intValue( ) + pLimit;
        }
        // A previous page is offered only when a full page fits before this one. For example,
        // offset 10 with limit 10 gives previous offset 0, while offset 5 with limit 10 gives no
        // previous link.
        if ( 0 <= ( pOffset.intValue( ) - pLimit ))
        {
          prevOffSet = pOffset.intValue( ) - pLimit;
        } 
        
        String currentPageUrl = RestUtil.getUriBuilder( ).path( RoleController.class ).path( RoleController.class , "listSecureResources" ).build( new Object[]{ roleId , privilegeName } ).toString( );
        // The resource type is cleared so that it is left out of the encoded prev, next and
        // current tokens.
        rsrcQueryCriteria.setResourceType( null );//Clear the resourceType filter before preparing the page tokens
        if ( prevOffSet != null )
        {
          // Each neighbour token is built from a copy, so changing its offset leaves the criteria
          // for the current page unchanged.
          ResourceQueryCriteria rsrcQueryCriteriaForPrev = rsrcQueryCriteria.copy();//For previous
          rsrcQueryCriteriaForPrev.setOffSet( prevOffSet );
          prevPageToken = UserController.getPrevPageToken( null , rsrcQueryCriteriaForPrev );
        }
        if ( nextOffSet != null )
        {
          ResourceQueryCriteria rsrcQueryCriteriaForNext = rsrcQueryCriteria.copy();//For next
          rsrcQueryCriteriaForNext.setOffSet( nextOffSet );
          nextPageToken = UserController.getNextPageToken( null , rsrcQueryCriteriaForNext );
        }
        // The current token is always rebuilt from the criteria actually used, which replaces the
        // raw token taken from the request.
        currentPageToken = UserController.getCurrentPageToken( rsrcQueryCriteria );
        linksMap = UserController.getLinks( prevPageToken , 
                                           nextPageToken , 
                                           currentPageToken ,
                                           currentPageUrl ) ;
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Secure Resources of the Role, Message=" + e.getMessage();
        String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PREPRATION_FAILURE" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        logger.severe( errMsgToLog , e );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      
      //Adding count in list of secure resources
      SecureResourceCollection resourceList = new SecureResourceCollection();
      resourceList.setUserName( null );
      resourceList.setCount( countInCurrentFetch );
      resourceList.setLinks( linksMap );
      resourceList.setItems( l_objInstList );
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        // Null fields are left out of the JSON, so an absent links map or user name does not
        // appear in the response.
        mapper.setSerializationInclusion( JsonInclude.Include.NON_NULL );
        jsonOutput = mapper.writeValueAsString( resourceList );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to generate json output for Secure Resources of the Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "JSON_TEXT_PREPRATION_FAILURE" , new Object[]{ "Resources" } );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      return Response.status( CONST.RESP_CODE_SUCCESS ).entity( jsonOutput ).build();
    }
    catch( Throwable t )
    {
      return RestUtil.getErrorInProcessingRequest( t );
    }
  }
  
  /**
   * REST API: to list the grantees of a Role
   * 
   * @param roleId
   *                      - String Role for which grantees are asked
   * @param nameContains
   *                      - String principal name contains
   * @param name
   *                      - String principal name
   * @param granteeType
   *                      - String principal type
   * @param limit
   *                      - Integer Number of grantees to be returned in the response
   * @param page
   *                      - String used to specify the position in a list to return
   * @param sortBy
   *                      - String comma separated sort attributes
   * @return Response
   */
  @Path("{roleId}/grantees")
  @GET
  public Response listRoleGrantees( @PathParam("roleId") String roleId,
                                    @QueryParam("nameContains") String nameContains,
                                    @QueryParam("name") String name,
                                    @QueryParam("type") String granteeType,
                                    @QueryParam("limit") Integer limit,
                                    @QueryParam("page") String page,
                                    @QueryParam("sort") String sortBy)
  {
    try 
    {
      // Same hexadecimal role id check as for secure resources.
      if ( !RestUtil.isIdHexaDecimal(roleId) )//roleId is not hexadecimal
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{ roleId });
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      RoleService svc = new RoleService();
      
      String currentUser = RestUtil.getCurrentEMUser();
      RoleDataForGrantee roleDataForGrantee = svc.getRoleDataForGrantee( roleId , currentUser, false );
      Integer outCode = null;
      String  outMsg  = null;
      if ( roleDataForGrantee == null )
      {
        outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
        outMsg  = CredentialUIUtils.getNLS( "ERROR_ROLE_NOT_FOUND_FOR_INPUT" );
        ErrorResponse errorResponse = new ErrorResponse( outCode , outMsg );
        return UserController.getErrorResponse( errorResponse );
      }
      // Same access rule as for secure resources: the caller must hold this role or have the role
      // management privilege.
      if ( !roleDataForGrantee.isGranteeHasTheRole() && !RestUtil.currentEMUserHasManageRolePrivilege() )
      {
        String errMsgToRes = CredentialUIUtils.getNLS( "USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
        MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse( CONST.RESP_CODE_INSUFFICIENT_PRIV, 
                                                                               errMsgToRes, 
                                                                               new MissingPrivilegeSummary[]{ RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE") });
        return UserController.getErrorResponse( errorResponse );
      }
      
      List<GranteeSummary> grantees = null;
      //this means total data in current fetch
      int countInCurrentFetch = 0;
      GranteeQueryCriteria granteeQryCriteria = null;
      String  currentPageToken = null;
      if ( page == null )
      {
        // Same limit range rule as for secure resources; a missing limit is passed on as null.
        if ( limit != null && ( limit < 1 || limit > CONST.MAX_DATA_FETCH_SIZE ))
        {
          String errMsgToRes = CredentialUIUtils.getNLS( "PARAM_LIMIT_VAL_MSG", new Object[]{ "limit" , 1 , CONST.MAX_DATA_FETCH_SIZE });
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
        granteeQryCriteria = new GranteeQueryCriteria();
        granteeQryCriteria.setNameLike( nameContains != null && nameContains.isEmpty() ? null : nameContains );
        granteeQryCriteria.setName( name != null && name.isEmpty() ? null :  name );
        granteeQryCriteria.setType( granteeType != null && granteeType.isEmpty() ? null : granteeType );
        granteeQryCriteria.setLimit( limit );
        granteeQryCriteria.setRoleId( roleId );
        if ( sortBy != null )
        {
          granteeQryCriteria.setSortBy( Arrays.asList( sortBy.split(",")));
        }
      }
      else
      {
        try
        {
          granteeQryCriteria = (GranteeQueryCriteria)GranteeQueryCriteria.decodeCriteria( page , GranteeQueryCriteria.class.getName() );
          // The role id is taken from the path again and not from the token, so a token always
          // applies to the role in the URL.
          granteeQryCriteria.setRoleId( roleId );
          currentPageToken = page;
        }
        catch( Exception e )
        {
          String errMsgToLog = "ERROR: Failed to parse page token for Grantees of Role, Message=" + e.getMessage();
          logger.severe( errMsgToLog , e );
          String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PARSING_FAILURE" );
          ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
          return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
        }
      }
      QueryResultData queryResultData = null;
      try
      {
        // The second argument is passed as null here. Any failure from the service is answered
        // with a localized 500 error.
        queryResultData = svc.getGrantees( granteeQryCriteria , null );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to get list of Grantees of Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog , e );
        String errMsgToRes = CredentialUIUtils.getNLS( "ERROR_GETTING_ROLE_GRANTEES_LIST" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      // The unchecked cast assumes getGrantees returns GranteeModel rows for this criteria.
      List<GranteeModel> granteesModel  = ( List )queryResultData.getResultData( );
      grantees = GranteeSummary.from( granteesModel );
      // The null check keeps the count at 0 when no grantee list is produced.
      if ( grantees != null )
      {
        countInCurrentFetch = grantees.size( );
      }
      String currentPageUrl = RestUtil.getUriBuilder( ).path( RoleController.class ).path( RoleController.class , "listRoleGrantees" ).build( new Object[]{ roleId } ).toString( );
      Map<String, Link> linksMap = null;
      String prevPageToken = null;
      String nextPageToken = null;
      try
      {
        // The role id is cleared so it is not encoded into the links and tokens. The next request
        // puts it back from the path.
        granteeQryCriteria.setRoleId( null );//Clear the roleId before preparing links and page tokens
        linksMap = UserController.getLinks( queryResultData , 
                                            granteeQryCriteria , 
                                            currentPageUrl );
        prevPageToken = UserController.getPrevPageToken( queryResultData , granteeQryCriteria );
        nextPageToken = UserController.getNextPageToken( queryResultData , granteeQryCriteria );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed to prepare page tokens for Grantees of Role, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "PAGE_TOKEN_PREPRATION_FAILURE" );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INVALID_INPUT , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INVALID_INPUT ).entity( errorResponse ).build();
      }
      GranteeCollection granteeList = new GranteeCollection();
      granteeList.setCount( countInCurrentFetch );
      granteeList.setLinks( linksMap );
      granteeList.setItems( grantees );
      // Unlike the resource listing, this response also sets the previous and next tokens
      // directly, in addition to the links.
      granteeList.setPreviousPage( prevPageToken );
      granteeList.setNextPage( nextPageToken );
      
      ObjectMapper mapper = new ObjectMapper();
      String jsonOutput = null;
      try
      {
        mapper.setSerializationInclusion( JsonInclude.Include.NON_NULL );
        jsonOutput = mapper.writeValueAsString( granteeList );
      }
      catch( Exception e )
      {
        String errMsgToLog = "ERROR: Failed preparing Grantees json, Message=" + e.getMessage();
        logger.severe( errMsgToLog, e );
        String errMsgToRes = CredentialUIUtils.getNLS( "JSON_TEXT_PREPRATION_FAILURE" , new Object[]{ "Grantees" } );
        ErrorResponse errorResponse = new ErrorResponse( CONST.RESP_CODE_INTERNAL_SERVER_ERROR , errMsgToRes );
        return Response.status( CONST.RESP_CODE_INTERNAL_SERVER_ERROR ).entity( errorResponse ).build();
      }
      return Response.status( CONST.RESP_CODE_SUCCESS ).entity( jsonOutput ).build();
    }
    catch ( Throwable t )
    {
      return RestUtil.getErrorInProcessingRequest( t );
    }    
  }

}
