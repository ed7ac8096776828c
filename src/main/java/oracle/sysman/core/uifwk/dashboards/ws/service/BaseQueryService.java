package oracle.sysman.core.uifwk.dashboards.ws.service;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.sysman.core.uifwk.dashboards.ws.model.freeQuery.FreeQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryParameterDetails;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.SecurityUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Base query service methods
 */
public class BaseQueryService
   extends BaseService
{
  private static final Logger logger =
    Logger.getLogger(BaseQueryService.class);

  /**
   * Service name used for testing various query service paths,i.e. freeQuery,
   * namedQuery, etc.
   */
  enum ServiceName
  {  
     INTERNAL_QUERY("InternalQueryService"),
     FREE_QUERY("FreeQueryService"),
     NAMED_QUERY("NamedQueryService");

    private final String                    label;

    ServiceName(
        String label) 
    {
       this.label = label;
    }

  
    public String toString() {
        return label;
    }
  };
  
 
  /** Provider id for runbooks */
  final static String PROVIDER_RUNBOOKS = "runbooks";

  /** Error message for missing query privilege on target*/
 final static String ERROR_MSG_PRIVILEGE_CHECK = "Cannot execute query, missing \"{0}\" privilege to database target: \"{1}\"";

  /** Error message used when NO connection details are found in the payload */  
  final static String ERROR_MSG_MISSING_TGT_CONN =
     "Verify targetName, targetType and credentialName are included as part of the payload";
  
  /** The service name to check tests for */  
  protected ServiceName serviceName = null;
   
  
  /**
   * Sets the value from the json payload 
   * @param jsonParam The parameter to parse out JSON fields from for adding to the Name Query Param
   * @param parameter The Named Query Parameter
   * @param jsonUtil The JsonUtil
   * @throws JSONException, JsonMappingException, IOException
   */
  protected static void setParameterValue(JSONObject jsonParam, NamedQueryParameterDetails parameter, JsonUtil jsonUtil)  
      throws JSONException, IOException, JsonMappingException 
  {
    // A missing key and an explicit JSON null both leave the parameter value unchanged.
    if (!jsonParam.isNull("value")) {
      Object valueObj = jsonParam.opt("value");
      // String values are kept as is; other JSON values (numbers, arrays, objects) go through
      // jsonUtil so the parameter holds plain Java types rather than Jettison objects.
      if (valueObj instanceof String)
      {
        parameter.setValue(valueObj);
      }
      else
      {
        parameter.setValue(jsonUtil.fromJson(jsonParam.getString("value"),Object.class));
      }
    }
  }  


  /**
   * Parse the optional context id from the payload
   * @param jsonPayload
   * @param input
   * @param in_serviceName
   */
  protected static void setContextIdFromPayload(
    JSONObject jsonPayload,
    NamedQuery input,
    String in_serviceName)
  {
     // optString yields an empty string when the key is absent, so only a non-empty contextId is
     // stored.
     String contextId = jsonPayload.optString("contextId");
      if (!StringUtil.isEmpty(contextId))
      {
         input.setContextId(contextId);
         if (logger.isFinestEnabled())
         {
            logger.finest(MessageFormat
                .format(
                   "{1}: Called by context id \"{0}\"",
                   input.getContextId(),in_serviceName));
         }
      }
  }

  /**
   * Retrieve target connection details from the payload and set them on the
   * query object.
   * @param jsonPayload
   * @param input
   * @param in_serviceName
   * @throws LocalizedInvalidParameterException
   */
  protected static void setTargetConnectionFromPayload(
    JSONObject jsonPayload,
    NamedQuery input,
    String in_serviceName)
      throws LocalizedInvalidParameterException
  {
      // retrieve target connection details from payload JSON
      JSONObject targetConnection =
        jsonPayload.optJSONObject("targetConnection");
      // The targetConnection block is optional; when absent nothing is set here and any
      // requirement for it is enforced later in isValidTargetQuery.
      if (targetConnection != null)
      { 
         if (logger.isFinestEnabled())
         {
            logger.finest(MessageFormat
                .format(
                   "{0}: Retrieve target connection details from payload...",
                   in_serviceName));
         }
         // optString turns missing keys into empty strings, which the emptiness check below then
         // rejects; credentialOwner is optional and is not checked.
         input.setTargetName(targetConnection.optString("targetName"));
         input.setTargetType(targetConnection.optString("targetType"));
         input.setCredentialName(targetConnection.optString("credentialName"));
         input.setCredentialOwner(targetConnection.optString("credentialOwner"));
         
         if (logger.isFinestEnabled())
         {
            logger
               .finest(MessageFormat
                  .format(
                     "{4}: Target connection details: targetName = {0}, targetType = {1}, "
                         + "credentialName = {2}, credentialOwner = {3}",
                     input.getTargetName(),
                     input.getTargetType(),
                     input.getCredentialName(),
                     input.getCredentialOwner(),
                     in_serviceName));
         }

         // Once targetConnection is supplied it must be complete: targetName, targetType and
         // credentialName are all required.
         if(StringUtil.isEmpty(input.getTargetName()) ||
              StringUtil.isEmpty(input.getTargetType()) ||
              StringUtil.isEmpty(input.getCredentialName())) {
             LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException(
                     "RESP_MSG_MISSING_QUERY_CONNECTION_DETAILS");
               logger.warning(MessageFormat.format("{0}. {1}", ipe.getMessage(),ERROR_MSG_MISSING_TGT_CONN), new Object[]{});
               throw ipe;
         }            

      }
  }


  /**
   * Validates the query has target connection information and the required
   * privileges when it is a DATABASE_TARGET internal/named query.
   * @param query
   * @param hasTargetDetails
   * @return whether the query is a target database query
   * @throws LocalizedInvalidParameterException
   * @throws LocalizedNotAuthorizedOrNotFoundException
   */
  protected boolean isValidTargetDBNamedQuery(
    NamedQuery query,
    boolean hasTargetDetails)
    throws LocalizedInvalidParameterException, LocalizedNotAuthorizedOrNotFoundException
  {

    // Only DATABASE_TARGET queries from the internal or named services are checked here; free
    // queries are validated in isValidTargetDBFreeQuery.
    boolean isTargetQuery = "DATABASE_TARGET".equals(query.getDataSource())
        && ((ServiceName.INTERNAL_QUERY==serviceName) || (ServiceName.NAMED_QUERY==serviceName));   

    if (isTargetQuery)
    {     
      if (logger.isFinestEnabled())
      {
         logger
            .finest(MessageFormat
               .format(
                  "{0}: Validate targetName, targetType and credentialName are not empty "
                      + "since they are required for DATABASE_TARGET Internal/Named Queries...",serviceName));
      }


      // Internal/Named Queries for DATABASE_TARGET should include target connection
      // details when executing...
      if (!hasTargetDetails)
      {
         if (logger.isFinestEnabled())
         {
            logger
               .finest(MessageFormat.format(
            	   "{0}: Internal/Named Query doesn''t have target details", serviceName));
         }
          LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException(
                  "RESP_MSG_MISSING_QUERY_CONNECTION_DETAILS");
            logger.warning(MessageFormat.format("{0}. {1}", ipe.getMessage(),ERROR_MSG_MISSING_TGT_CONN), new Object[]{});
            // The prefix is hidden so the client sees only the localized message.
            ipe.hidePrefix();  // hide the exception prefix            
            throw ipe;
      }
      // Check if user has Connect privilege on target user chooses
      verifyConnectPriv(query.getTargetName(), query.getTargetType());
              
      // Check whether the Named Query is of type ALTER_SYSTEM and issued by Runbooks
      if ((ServiceName.INTERNAL_QUERY == serviceName) && 
              (NamedQuery.QueryType.ALTER_SYSTEM == query.getSqlType())) {    
          // if provider Id does not contain Runbooks, then fail as NOT_SUPPORTED
          if (!query.getProviderId().toLowerCase().contains(PROVIDER_RUNBOOKS)){               
              // getProviderId is not null-checked above, so an ALTER_SYSTEM internal query with no
              // provider id ends in a NullPointerException rather than this error; matching is
              // case-insensitive and accepts any id containing "runbooks".
              logger.warning(MessageFormat.format("ALTER SYSTEM queries are only allowed for Runbooks provider", query.getQueryName()), new Object[]{});
              LocalizedInvalidParameterException ipe1 = new LocalizedInvalidParameterException("RESP_MSG_PROVIDER_IS_INVALID_OR_NOT_SUPPORTED");
              ipe1.hidePrefix();  // hide the exception prefix    
              throw ipe1;
          }
          else {
              if(logger.isFinestEnabled()){
                  logger.finest("ALTER_DEBUG: this a valid Runbooks Target Database ALTER SYSTEM named query");
              }
          }            
      }        
    }

    return isTargetQuery;
 }

 /**
  * Validates the required privileges and action of a free query that has
  * target connection information.
  * @param query
  * @param hasTargetDetails
  * @return whether the query is a target database query
  * @throws LocalizedInvalidParameterException
  * @throws LocalizedNotAuthorizedOrNotFoundException
  */
 protected boolean isValidTargetDBFreeQuery(
   NamedQuery query,
   boolean hasTargetDetails)
   throws LocalizedInvalidParameterException, LocalizedNotAuthorizedOrNotFoundException
 {    
   String targetName = query.getTargetName();
   String targetType = query.getTargetType();
   
   // A free query without complete target details is not a target query and skips all privilege
   // checks here.
   boolean isTargetQuery = (ServiceName.FREE_QUERY==serviceName) && hasTargetDetails;   
     
   if (isTargetQuery)
   {     
        // Check if user has Connect privilege on target user chooses
        verifyConnectPriv(targetName, targetType);
        
        // Free queries run arbitrary SQL, so besides connect privilege they also need the
        // run-any-SQL privilege on the target.
        if (!SecurityUtil.hasRunAnySqlPriv(targetName, targetType))
        {
           if(logger.isFinestEnabled()){
               logger.finest(MessageFormat.format(
                   ERROR_MSG_PRIVILEGE_CHECK, "Run any sql on Database", targetName));
              }
           
          throw new LocalizedNotAuthorizedOrNotFoundException();
        }
        // The cast assumes that, in the free query service, the query object is always a
        // FreeQuery; any other NamedQuery here throws ClassCastException.
        FreeQuery freeQuery = (FreeQuery) query;
        if(StringUtil.isEmpty(freeQuery.getAction())){
            logger.warning(MessageFormat.format(
                    "\"Exception: \"{0}\" is required and cannot be empty.", "action" )
                ,new Object[0]);
              throw new LocalizedInvalidParameterException("MISSING_REQUIRED_PARAMETER", "action");
        }    
   }

   return isTargetQuery;
}
   
   
/**
 * Check if user has Connect privilege on specified target
 * @param targetName the target name
 * @param targetType e.g. "host" 
 * @throws LocalizedNotAuthorizedOrNotFoundException
 */
private void verifyConnectPriv(String targetName, String targetType)
         throws LocalizedNotAuthorizedOrNotFoundException {
      // Denied access throws the not-authorized-or-not-found exception, so callers cannot tell a
      // missing target from one they lack privilege on.
      if (!SecurityUtil.hasConnectPriv(targetName, targetType)){
         if(logger.isFinestEnabled()){
             logger.finest(MessageFormat.format(
                 ERROR_MSG_PRIVILEGE_CHECK, "Connect Target", targetName));
            }
          throw new LocalizedNotAuthorizedOrNotFoundException();
      }      
}
   
 /**
  * Validates the query has target connection information when needed,
  * dispatching to the free query or named query validation.
  * @param query
  * @return whether the query is a target database query
  * @throws LocalizedInvalidParameterException
  * @throws LocalizedNotAuthorizedOrNotFoundException
  */
  protected boolean isValidTargetQuery(NamedQuery query) throws LocalizedInvalidParameterException, LocalizedNotAuthorizedOrNotFoundException 
  {
     String targetName = query.getTargetName();
     String targetType = query.getTargetType();
     String credentialName = query.getCredentialName();
      
      // check if query has target connection information
      boolean hasTargetDetails =
          !StringUtil.isEmpty(targetName) && 
          !StringUtil.isEmpty(targetType) &&
          !StringUtil.isEmpty(credentialName);

       if (logger.isFinestEnabled())
       {
          logger
             .finest(MessageFormat
                .format(
                   "{4}: Validating query has target connection details: hasTargetDetails = {0} [{1}, {2}, {3}]",
                   hasTargetDetails,
                   targetName,
                   targetType,
                   credentialName,
                   serviceName));
       }
       
       // Any serviceName other than FREE_QUERY, including null, takes the named query path, which
       // treats only INTERNAL_QUERY and NAMED_QUERY as target queries.
       return  (ServiceName.FREE_QUERY == (serviceName)) ?  isValidTargetDBFreeQuery(query,hasTargetDetails):  isValidTargetDBNamedQuery(query,hasTargetDetails);
       
  }


  /**
   * Gets serviceName
   * 
   * @return the service name
   */
   protected  String getServiceName(){
      // Throws NullPointerException if serviceName was never set, since it starts as null.
      return serviceName.toString();
   }

}
