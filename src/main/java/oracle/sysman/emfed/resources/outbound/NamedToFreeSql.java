/*
 * Serves a POST endpoint that runs a stored named query across every federated EM site the user
 * can reach by rewriting it as a free-form SQL request. A shared CounterManager caps concurrent
 * requests, and the finally block gives the slot back. The handler first checks a config switch
 * and parses the payload. It then loads each site's EM version into EMSiteCacheManager's cache and
 * requires every site to be at least 13.5.0.11. Next it looks up the named query through
 * NamedQueryDao and builds the free-SQL payload with ResourceUtil. It hands that payload to
 * FederatedFreeSQL and reshapes the reply into the named-query response layout.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.client.Client;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.dao.NamedQueryDao;
import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQuery;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.CounterManager;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleLimitExceeded;
import oracle.sysman.core.uifwk.metadata.namedQuery.UsageTypeEnum;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.emfed.emcon.EMVersionInfo;
import oracle.sysman.emfed.exception.LocalizedApiConcurrencyLimitException;
import oracle.sysman.emfed.exception.LocalizedCannotParseRequestException;
import oracle.sysman.emfed.exception.LocalizedIncompatibleVersionException;
import oracle.sysman.emfed.exception.LocalizedInvalidParameterException;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.EMSiteCacheManager;
import oracle.sysman.emfed.util.EMSiteConnectionUtility;
import oracle.sysman.emfed.util.ResourceUtil;
import oracle.sysman.emfed.util.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/* This API takes in a namedSql query payload, passes the payload to FreeSqlQuery, uses the result from FreeSql API call and returns back the formatted response.
 */
@Path("/fed/namedToFreeFormQueries")
public class NamedToFreeSql  extends BaseResourceService {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(NamedToFreeSql.class);
         
    /**
     * Does the actual fan-out. getAggregatedData gives it the free-SQL payload built from the
     * named query.
     */
    private FederatedFreeSQL federatedFreeSQL = new FederatedFreeSQL();    
    private JobResource jobResource = new JobResource();
    private IncidentsResource incidentsResource = new IncidentsResource();
    private ProblemsResource problemsResource = new ProblemsResource();
    private TargetStatusResource targetStatusResource = new TargetStatusResource();
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Key of the single field in the reply sent when the user has no federated sites.
     */
    private final static String FED_RESPONSE_KEY = "fedResponse";
    public static final String NO_FED_EM_SITES_CONFIGURED = "NO_FED_EM_SITES_CONFIGURED";
    private static final String LOG_SERVICE_NAME = "FEDERATION:NAMEDSQL_TO_FREESQL:";
    
    private String groupByType = null;
    
    /**
     * Static, so every instance shares one concurrency counter. The limit comes from config and
     * defaults to 25.
     */
    private static volatile CounterManager counterManager = new CounterManager("oracle.sysman.federation.namedToFreeFormQuery.maxConcurrentRequests", getMaxRequestLimit(), 5000);
          
    //max number of concurrent requests allowed.
    private static int getMaxRequestLimit() {
        // Read again on every construction, so a config change reaches the shared counter the next
        // time an instance is created.
        ConfigManager configMgr = ConfigManager.getInstance();
        return configMgr.getIntProperty("oracle.sysman.federation.namedToFreeFormQuery.maxConcurrentRequests", 25);
    }
    
    /**
     * Resets the shared limit only when the configured value differs. For example, raising the
     * property from 25 to 40 makes the next construction call setAllowedCount(40).
     */
    public NamedToFreeSql(){
        int maxLimitRepo = getMaxRequestLimit();
        if (counterManager.getMaxAllowedCount() != maxLimitRepo) {
            counterManager.setAllowedCount(maxLimitRepo);
        }
    }
    
    /*
     * @POST
     * This is the method to which the service request comes in.
     * It consumes JSON and returns JSON object.
     */
    @POST
    @Path("/actions/query")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Object getAggregatedData(String payload,
                                    @DefaultValue("false") @QueryParam("isSqlMonitorEnabled")
                                    Boolean enableMonitoring,
                                    @Context HttpServletRequest request) throws JsonProcessingException {
        
        try{
            // Takes a concurrency slot before any work. When the limit is reached the
            // ThrottleLimitExceeded handler below builds the error response.
            counterManager.addCountFor("oracle.sysman.federation.freeFormQuery.maxConcurrentRequests");
            
            ConfigManager configMgr = ConfigManager.getInstance();
            /* Check if the Named Sql to freeformsql api is disabled. */
            if (configMgr.getBooleanProperty("oracle.sysman.federation.namedToFreeSqDisabled", true)) {
                // Reached when the property is true or absent, since its default is true. Unless
                // configuration sets it to false, the endpoint answers 404 with an empty JSON
                // object.
                return Response.status(Response.Status.NOT_FOUND).entity(objectMapper.createObjectNode()).build();
            }
            
            ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
            
            /* Parse the NamedQuery payload that came into this method. */
            JsonNode namedQueryPayloadNode = null;
            ObjectNode statusJsonNode = null;
            
            // A null or empty body is rejected before parsing, with the same localized error used
            // by the other outbound resources.
            if(StringUtil.isEmpty(payload)){
                m_log.warn(LOG_SERVICE_NAME+":: payload is required and cannot be empty");
                return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
            }
            
            try{
                // Anything that is not valid JSON is answered with a cannot-parse error rather
                // than propagating the exception.
                namedQueryPayloadNode = objectMapper.readTree(payload);
            }catch(JsonProcessingException e){
                    m_log.error(LOG_SERVICE_NAME+"The Request payload is not in JSON format: "+payload);
                    return this.createLocalizedErrorResponse(new LocalizedCannotParseRequestException("INVALID_PAYLOAD_ERROR_MESSAGE"));
            }
             
            /* Make a FreeFormSql API call with the freeSqlQueryPayloadNode payload.*/
            /* Just return the exact client response object to the client, Don't convert it to a string format. 
             * Creating a new Objectnode with the fedResponse
             */
            ObjectNode fedResponse = null;
            ObjectNode result = null;
            @SuppressWarnings("unused")
            long currentTimeInNanoForFedVesrionCheck = System.currentTimeMillis();
                        
            /* Check if the Em versions of all Federated EM sites meet Enterprise Mgr product version 13.5.0.11. */
            Boolean allFedEmsVersionValid = true;
            EMSiteConnectionUtility emSiteConnectionUtility = EMSiteConnectionUtility.getInstance();
            // Only the sites available to the current user take part in both the version check and
            // the query.
            List<EMSiteInfo> emSiteInfoList = emSiteConnectionUtility.getUserEMSiteInfoList();
            
            // With no sites there is nothing to query. The reply is a plain object whose
            // fedResponse field holds the localized no-sites message, not an error response.
            if(emSiteInfoList == null || emSiteInfoList.size() == 0){
                m_log.info(LOG_SERVICE_NAME+"EMSite Info list is empty.");
                statusJsonNode = objectMapper.createObjectNode();
                statusJsonNode.put(FED_RESPONSE_KEY, fedRB.getString(NO_FED_EM_SITES_CONFIGURED));
                return statusJsonNode;
            }
            
            ArrayNode resultArrayNode = objectMapper.createArrayNode();
            EMSiteCacheManager emSiteCacheManagerInstance = EMSiteCacheManager.getInstance();
            
            /* Ensuring that the client is opened and released successfully. */
            EMSiteConnectionUtility.EMClient emClient = emSiteConnectionUtility.getEMClient();
            
            try{
                Client remoteClient  = emClient.getClientRef();
                emSiteCacheManagerInstance.populateEMVersionCache(remoteClient, emSiteConnectionUtility, emSiteInfoList, fedRB, resultArrayNode);
            }finally{
                if(emClient!=null){
                    emClient.release();
                }
            }
            
            // Filled by populateEMVersionCache above and keyed by site GUID. Each listed site is
            // looked up by its GUID.
            HashMap<String, EMVersionInfo> emVersionInfoCacheMap = emSiteCacheManagerInstance.getEmVersionInfoCacheMap();
            
            EMVersionInfo emVersionObj = null;
            for (EMSiteInfo emSiteInfo : emSiteInfoList) {
                emVersionObj = emVersionInfoCacheMap.get(emSiteInfo.getEmSite_GUID());
                allFedEmsVersionValid = ResourceUtil.validateEMVersion(emVersionObj.getEmProductVersion(), "13.5.0.11");
                if (allFedEmsVersionValid) {
                    continue; /* continue if successful. */
                } else {
                    break; /* break the loop in case a fed EM version is found that is not compatible. */
                }
            }
            /* If all federated EMs are compatible then, execute the following  */
            if (allFedEmsVersionValid) {
                /* Get the queryName from the passed NamedQuery payload. */
                JsonNode queryNameNode = namedQueryPayloadNode.get("queryName");
                // The payload must carry a non-null queryName. Without one the request is rejected
                // before any lookup.
                if (queryNameNode == null || queryNameNode.isNull()) {
                    m_log.warn(LOG_SERVICE_NAME+":: queryName is required in the payload");
                    return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
                }
                // asText yields the node's text form, so a numeric queryName is looked up by its
                // digits.
                String queryName = queryNameNode.asText();
                // Returns null if the DAO lookup fails. That case is reported as an error response
                // instead of reaching the payload builder.
                NamedQuery namedQueryDetailsObj = getNamedQueryDetails(queryName);
                // A failed lookup gives null, which becomes an invalid-payload error here.
                if (namedQueryDetailsObj == null) {
                    return this.createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
                }
                String namedQueryDetails = objectMapper.writeValueAsString(namedQueryDetailsObj);
                // Combines the caller's payload with the stored query definition into the body the
                // free-SQL API expects.
                ObjectNode freeSqlQueryPayloadNode = ResourceUtil.getFreeSqlQueryPayload(namedQueryPayloadNode, namedQueryDetailsObj);
                
                String freeSqlQueryPayload = null;
                try{
                    freeSqlQueryPayload = objectMapper.writeValueAsString(freeSqlQueryPayloadNode);
                }catch(JsonProcessingException e){
                    m_log.error(LOG_SERVICE_NAME+"The FreeSql payload built using NamedSql payload is not in JSON format.");
                }
                     
                // A serialization failure leaves the payload null, and in that case the method
                // returns null.
                if(freeSqlQueryPayload == null){
                    return null;
                }
                // Passes the same monitoring flag and request on. The cast assumes the free-SQL
                // handler answered with an ObjectNode.
                fedResponse = (ObjectNode) federatedFreeSQL.getAggregatedData(freeSqlQueryPayload, enableMonitoring, request);
                // Reshaping is needed because dashboard callers expect the named-query field
                // names, not the free-SQL ones.
                result = modifyFreeSqlFormatToNamedSqlFormat(fedResponse);
            
            } else {
                // The required version is passed as a message argument so the localized text can
                // name it.
                return createLocalizedErrorResponse(new LocalizedIncompatibleVersionException("FED_EM_FREESQL_VERSION_NOT_MET", "13.5.0.11"));
            }
            
            return result;
        }catch(ThrottleLimitExceeded tle) {
            // Reports the shared limit in force when the request was refused.
            int apiLimit = counterManager.getMaxAllowedCount();
            m_log.error(LOG_SERVICE_NAME+": You have hit the API''s maximum number of concurrent access limit of "+apiLimit);
            
            return this.createLocalizedErrorResponse(new LocalizedApiConcurrencyLimitException(tle.getMessage()));
        }finally {
            // Runs on every exit, including the early returns above, so each request gives back
            // the slot it took.
            counterManager.decrementCountFor("oracle.sysman.federation.freeFormQuery.maxConcurrentRequests");
        }
    }
    
    /**
     * Builds a new object with only three fields, so any other field in the free-SQL reply is
     * dropped.
     */
    private ObjectNode modifyFreeSqlFormatToNamedSqlFormat(ObjectNode fedResponse) {
        /*
         * Important: The FedResponse from the FreeSql API is in a different format than what is acceptable by the dashboards for the NamedQuery/FedQuery APIs.
         * A final change is done here in this method, to modify the response to be in the format as expected by the NamedQuery/FedQuery API callers.
         */
        ObjectNode modifiedFedResponse = objectMapper.createObjectNode();
        modifiedFedResponse.put("result", fedResponse.get("result"));
        // The timing field is renamed: responseTimeInMilliSeconds in the free-SQL reply becomes
        // responseTimeMs.
        modifiedFedResponse.put("responseTimeMs", fedResponse.get("responseTimeInMilliSeconds"));
        modifiedFedResponse.put("fedResponseSummary", fedResponse.get("fedResponseSummary"));
        return modifiedFedResponse;
    }
    
    /**
     * Turns an EMException into a logged error and a null result, so callers test for null instead
     * of catching.
     */
    private NamedQuery getNamedQueryDetails(String queryName){
        try{
            NamedQuery namedQuery = NamedQueryDao.getNamedQuery(queryName, getUsageType());
            return namedQuery;
        }catch(EMException e){
            m_log.error(LOG_SERVICE_NAME+"Error occurred while retrieving the NamedQuery object using the queryName: "+e.getMessage());
        }
        return null;
    }
    
    /**
     * Protected so a subclass can look queries up under a different usage type. This class uses
     * EM_SDK.
     */
    protected UsageTypeEnum getUsageType() {
        return  UsageTypeEnum.EM_SDK;
    }
    
    @SuppressWarnings("unused")
    private ObjectNode constructTargetStatusPayload(ObjectNode namedQueryPayloadNode){
        String groupType = "*"; ArrayNode groupNameArr = null;
        ArrayNode parameters = (ArrayNode) namedQueryPayloadNode.get("parameters");
        
        for(JsonNode parameterObj : parameters){
            if("groupType".equals(parameterObj.get("alias").asText())) {
                groupType = parameterObj.get("value").asText();
            }else if("groupName".equals(parameterObj.get("alias").asText())){
                /* It has to be a string array. */
                groupNameArr = (ArrayNode) parameterObj.get("value");
            }else if("targetType".equals(parameterObj.get("alias").asText())){
                groupByType = parameterObj.get("value").asText();
            }
        }
        
        ArrayNode targetsArr = objectMapper.createArrayNode();
        
        for(JsonNode groupName1: groupNameArr){
            ObjectNode targetObj = objectMapper.createObjectNode();
            targetObj.put("targetName", groupName1);
            targetObj.put("targetType", groupType);
            targetsArr.add(targetObj);
        }
        
        ObjectNode targetStatusPayload = objectMapper.createObjectNode();
        targetStatusPayload.put("targets", targetsArr);
        ObjectNode params = null;
        targetStatusPayload.put("params", params);
        
        return targetStatusPayload;
        
    }
    
}
