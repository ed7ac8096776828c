/*
 * Serves analytics queries over REST under /analytics, either by forwarding each named query to
 * the server's internal named-query endpoint or by running bundle-stored SQL over JDBC against the
 * repository or a warehouse the parent target sends data to. processQuery first stores the clamped
 * row limit in m_limit, which getQueryString later reads to build the pagination clause, then
 * checks the security context and target type and picks a path. On the forwarding path
 * callEMNamedQuery posts a payload from buildGenericQueryJSONObjectString. On the JDBC path
 * executeQuery resolves text through getQueryString and binds parameters. Partial results are
 * merged with concatResult, and buildSuccessResponse or buildErrorResponse shapes the reply.
 */
package oracle.sysman.db.restfulapi.analytics;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;
import static javax.ws.rs.core.Response.Status.SERVICE_UNAVAILABLE;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.analytics.bean.AnalyticsConfiguration;
import oracle.sysman.db.restfulapi.analytics.bean.AnalyticsResult;
import oracle.sysman.db.restfulapi.analytics.bean.AnalyticsResultItem;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefWarehouseInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.webservices.outbound.InternalTokenProvider;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Root resource; the per-request fields m_limit and servletRequest are read by helper methods, so
 * a request's limit must be set before any query text is built.
 */
@Path("/analytics")
public class AnalyticsNamedQueryAPI 
{
	/**
	 * Injected by JAX-RS and read only by buildEMRequestURL; when it is null the forwarding
	 * endpoint is null too.
	 */
	@Context
	protected HttpServletRequest servletRequest;
	
	public static final String PREFIX = "AnalyticsNamedQueryAPI";

	/**
	 * Requested limits above this are lowered to it, with a warning, rather than rejected.
	 */
	public static final int MAX_ROW_LIMIT     = 80000;
	/**
	 * Used when the caller omits the limit parameter.
	 */
	public static final int DEFAULT_ROW_LIMIT = 40000;

	/**
	 * Analytics ids looked up in the repository; this one is tried first and the direct-load id
	 * second, only when the first yields no warehouse.
	 */
	public static final String ADW_XA_ID = "xawh";
	public static final String ADW_DIRECT_LOAD_XA_ID = "xawh_direct_load";
	
	/**
	 * Filled with page "1" and the limit twice; for limit 40000 it becomes "OFFSET ( 1 - 1) *
	 * 40000 ROWS FETCH NEXT 40000 ROWS ONLY", so only the first page is ever returned.
	 */
	public static final String PAGINATION_QUERY = "OFFSET ( {0} - 1) * {1} ROWS FETCH NEXT {2} ROWS ONLY";
  public static final String EM_NAMED_QUERY_URL = "/em/api/internalNamedQueries/actions/query";
	public static final String EM_NQ_QUERY_PATTERN = ".*(\\w\\w\\w)DataFromEMRepo";
	public static final String DBM_TARGET_TYPE = "oracle_dbmachine";
	public static final String EXADATA_CLOUD_TARGET_TYPE = "oracle_exadata_infrastructure";
	public static final String ZDLRA_TARGET_TYPE = "oracle_dblra";

	// Query strings
	public static final String GET_METRIC_COLUMN_DISPLAY_NAME_QUERY = "emxa-exadata-analytics-getMetricColumnDisplayNamesFromEMRepo";
	/**
	 * Supplies every error and log message text, looked up by key.
	 */
	public static final String MESSAGE_RESOURCE_BUNDLE_NAME = "oracle.sysman.db.restfulapi.analytics.DbRestfulapiAnalyticsMsg";
	
	//Dynamic Query Aliases
	public static final String GET_HOSTS_QUERY_NAME = "hostsQueryName";

	// A dynamic query string takes the place of a name, an operator, a number or a quoted format in the query text
	private static final String DYNAMIC_QUERY_STRING_PATTERN =
		"(?i:NOT\\s+)?[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?|\\d+(\\.\\d+)?|'[A-Za-z0-9_]*'";
	
	/**
	 * Shared by all instances for logging errors and warnings.
	 */
	private static final Logger m_log =  Logger.getLogger(AnalyticsNamedQueryAPI.class.getName());
	/**
	 * Maps query names to SQL text; static, so it is loaded once and shared by all requests.
	 */
	private static ResourceBundle m_queryResource = ResourceBundle.getBundle(AnalyticsQueryList.class.getName());

	/**
	 * Loaded per instance with the default locale, so message text does not follow the request
	 * locale.
	 */
	private ResourceBundle m_msgResBundle = ResourceBundle.getBundle(MESSAGE_RESOURCE_BUNDLE_NAME);

	/**
	 * Holds the validated limit as a decimal string; processQuery overwrites it on each call
	 * before executeQuery reads it through getQueryString.
	 */
	private String m_limit = Integer.toString(DEFAULT_ROW_LIMIT);
  
	/** JSON Serializer. **/
	private static final ObjectMapper OMAPPER = new ObjectMapper();


	/**
	 * A method that can be used by external users to run a named query.
	 */
  @POST
  @Path("/actions/query")
  @Produces({ MediaType.APPLICATION_JSON})
  public Response processQuery(@QueryParam("targetName") String parentTargetName,
               @QueryParam("targetTypeName") String parentTargetType,
               @QueryParam("limit") String limit,
               AnalyticsQueryDetails queryParameters)
  {
    // Start of the request, reported back in the processing-time header.
    long startTime = System.currentTimeMillis();
    
    Connection repoConn = null;
    AnalyticsResult finalResult = new AnalyticsResult();
    finalResult.setResult(new AnalyticsResultItem());

    Connection dbConnection = null;
    
    try {
    	// A non-numeric value makes Integer.parseInt throw, and a negative one throws in
    	// validateRowLimit; both end here as 400.
    	m_limit = validateRowLimit(limit);
    }
    catch (Exception e) {
    	return buildErrorResponse(
     	         new AnalyticsError(e.toString()),
     	         BAD_REQUEST);    	  
    }
    
	// The finally block closes dbConnection, which may be the repository connection or a warehouse
	// connection opened below.
	try {
	
		// *** DO SOME ERROR CHECKING ***
	
		if (EMSecurityContext.getSecurityContext() == null)
		{
		    String errMsg = m_msgResBundle.getString("EM_DOWN");
		    m_log.severe(errMsg);
		    return buildErrorResponse(
		        new AnalyticsError(errMsg),
		        SERVICE_UNAVAILABLE);
		}
			
		EMSecurityContext.getSecurityContext();
		// Repository connection taken from the security context; the warehouse lookups below need
		// it.
		repoConn = EMSecurityContext.getConnection();
		      
		// An absent or empty list of query names is a client error, checked before the target
		// type.
		if (queryParameters == null
		      ||
		      queryParameters.getQueryNames() == null
		      ||
		      queryParameters.getQueryNames().size() == 0)
		{
		    String errMsg = m_msgResBundle.getString("NO_QUERY");
		    m_log.severe(errMsg);
		    return buildErrorResponse(
		        new AnalyticsError(errMsg),
		        BAD_REQUEST);    
		}
		  
		// Comparison ignores case; a null type fails all three checks, because
		// equalsIgnoreCase(null) is false, so a missing type is rejected here.
		if (!DBM_TARGET_TYPE.equalsIgnoreCase(parentTargetType) &&
		         !EXADATA_CLOUD_TARGET_TYPE.equalsIgnoreCase(parentTargetType) &&
		         !ZDLRA_TARGET_TYPE.equalsIgnoreCase(parentTargetType))
		{
			// Only Database Machine, Oracle Exadata Cloud and Recovery Appliance
			// targets are supported.
		    String errMsg = "The Analytics Named Query REST API only support Database Machine, Oracle Exadata Cloud, and Recovery Appliance.";
		    m_log.severe(errMsg); 
		    return buildErrorResponse(
		        new AnalyticsError(errMsg),
		        BAD_REQUEST);
		}

		if ((parentTargetName == null || parentTargetName.length() ==0) &&
		         (parentTargetType == null || parentTargetType.length() == 0)) {
			
			// If no parent target information is provided, query the EM repository
			queryParameters.setIsUseEMRepository(true);
		}
	
		// *** DECISION TIME *** 
	
	
		if (queryParameters != null && 
		        queryParameters.getIsUseEMRepository() == true && 
		        repoConn != null)
		{
			// Named-query path: each call goes over HTTP to the internal endpoint, and no JDBC
			// connection is used.
			if (queryParameters.getIsUseNamedQuery() == true)
			{   
				// The external callers queries the EM repository directly for 
				// the list of queries inputed by the user
				if (queryParameters.getQueryNames() != null)
				{
					// More than one query name given
					if ( queryParameters.getQueryNames().size() > 1)
					{
						// With several names the compute-method list is ignored, and each name is
						// sent once with the same parameters and criteria.
						for (String value : queryParameters.getQueryNames())
						{
							// Run the queries in the list one by one.
							// One query per time.
							AnalyticsResult callResult = callEMNamedQuery(value, queryParameters.getParameters(), queryParameters.getCriteria());
							finalResult.concatResult(callResult);
						}
					} 
					else if (queryParameters.getComputeMethods() != null && 
					    queryParameters.getComputeMethods().size() > 0)
					{
						// Single name with compute methods: one call per method, with the method
						// written into the caller's parameter map under "computeMethod". For
						// methods ["AVG","MAX"] that is two calls whose results are concatenated.
						List<String> methods = queryParameters.getComputeMethods();
						AnalyticsResult callResult = null;
						
						// Run the queries only for the compute methods in the list.
						for (int i=0; i<methods.size(); i++)
						{
							// When the parameter map is null no call is made, and an empty result
							// is returned.
							if (queryParameters.getParameters() != null)
							{
								queryParameters.getParameters().put("computeMethod", methods.get(i));
								callResult = callEMNamedQuery(queryParameters.getQueryNames().get(0), queryParameters.getParameters(), queryParameters.getCriteria());
								finalResult.concatResult(callResult);
							}
						}
					}					
					else
					{
						finalResult.concatResult(callEMNamedQuery(queryParameters.getQueryNames().get(0), queryParameters.getParameters(), queryParameters.getCriteria()));	
					}
				}
		
				// Returns before any JDBC connection exists, so the finally block has nothing to
				// close.
				return buildSuccessResponse(finalResult, startTime);
			}
			else 
			{
				// The external callers queries the EM repository directly 
				// using the list of query strings inputed by the user
				dbConnection = repoConn;
			}
		}
		else if (queryParameters != null &&
		    queryParameters.getIsUseEMRepository() == false &&
		    (parentTargetName != null && parentTargetName.length() != 0))
		{			
			// Connect to the warehouse the parent target sends its data to.
			String xaId = GefDbUtils.getAnalyticsId(repoConn, ADW_XA_ID);
			// Fallback id used only when the primary id gives no warehouse.
			String xaId_load = GefDbUtils.getAnalyticsId(repoConn, ADW_DIRECT_LOAD_XA_ID);

			boolean useDataWarehouse = false;
			
			GefWarehouseInfo gefWarehouseInfo = null;
			// A blank or missing id skips the lookup; when the fallback wins, xaId is swapped so
			// the source list below belongs to the same warehouse.
			if(xaId != null && xaId.length() >0)
				gefWarehouseInfo = GefDbUtils.getWarehouseInfo(repoConn,  xaId);
			if(gefWarehouseInfo == null && xaId_load != null && xaId_load.length() >0)
			{
				gefWarehouseInfo = GefDbUtils.getWarehouseInfo(repoConn,  xaId_load);
				xaId = xaId_load;
			}
				
			// Without warehouse info a named parent target cannot be served, so the code goes to
			// the OCI_BRIDGE_NOT_SETUP error.
			if (gefWarehouseInfo != null)
			{
				String credName = gefWarehouseInfo.getDbCredName();
				String targetName = gefWarehouseInfo.getTargetName();
				String targetType = gefWarehouseInfo.getTargetType();
	
				// Check if the Parent Target Name has an Autonomous Data Warehouse
				List<GefSourceInfo> sourceInfo = GefDbUtils.getAllAnalyticsSources(repoConn, xaId);
				
				// The parent target must be one of the warehouse's registered sources; name and
				// type are both matched ignoring case.
				for (GefSourceInfo src : sourceInfo)
				{
					if (src.getTargetName().equalsIgnoreCase(parentTargetName) &&
							src.getTargetType().equalsIgnoreCase(parentTargetType))
					{	
						useDataWarehouse = true;
						break;
					}
				}
				
				// The warehouse connection uses the warehouse's named credential, looked up for
				// the current user.
				if (useDataWarehouse)
				{
					// Get the connection to the wh
					if (dbConnection == null) 
					{
						//Get the credential
						EMCredentialReference credRef = retrieveNamedCreds(credName, EMSecurityContext.getSecurityContext().getEMUser());
						//Get the connection to the warehouse
						dbConnection = DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), repoConn);
						
					}
				}
				else
				{
					// This is an error scenario: user passed in a targetName but it is not sending to ADW
					String errMsg = MessageFormat.format(m_msgResBundle.getString("DBM_NOT_REGISTERED_WITH_ADW"), parentTargetName, targetName);
					// The parent target is known but does not feed this warehouse; reported as a
					// server-side configuration error.
					m_log.severe(errMsg);
					return buildErrorResponse(
							new AnalyticsError(errMsg), 
							INTERNAL_SERVER_ERROR);						
				}
			}
			else 
			{
				// This is an error scenario.  The user passed in a Parent Target but there is no
				// Autnonmous Data Warehouse pushing to the OCI Bridge
				String errMsg = m_msgResBundle.getString("OCI_BRIDGE_NOT_SETUP");
				m_log.severe(errMsg);
				return buildErrorResponse(
						new AnalyticsError(errMsg), 
						INTERNAL_SERVER_ERROR);
			}			
		} 
		
		// Process the query string
		if (dbConnection != null) 
		{
			if (queryParameters.getQueryNames() == null || queryParameters.getQueryNames().size() == 0)
			{
				return buildSuccessResponse(finalResult, startTime);
			}
			

			// Compute methods on the JDBC path: "computeMethod" is overwritten only when that key
			// already exists in the dynamic strings. Each pass reruns every query name, and no
			// pass runs at all when the dynamic strings are null.
			if (queryParameters != null && 
					queryParameters.getComputeMethods() != null && 
					queryParameters.getComputeMethods().size() > 0)
					{
				// Run the queries only for the compute methods in the list.
					List<String> methods = queryParameters.getComputeMethods();
					for (int i=0; i<methods.size(); i++)
					{
	
						if (queryParameters.getDynamicQueryStrings() != null)
						{
							if (queryParameters.getDynamicQueryStrings().get("computeMethod") != null)
								queryParameters.getDynamicQueryStrings().put("computeMethod", methods.get(i));
	
							finalResult.concatResult(executeQuery(dbConnection, queryParameters));
						}
					}
					return buildSuccessResponse(finalResult, startTime);
			} 
			else
			{			
				// All query names run once, in list order, on one connection.
				finalResult.concatResult(executeQuery(dbConnection, queryParameters));
			}

			return buildSuccessResponse(finalResult, startTime);
		} else 
			return buildErrorResponse(
				new AnalyticsError(m_msgResBundle.getString("DB_CONNECTION_IS_NULL")), 
				INTERNAL_SERVER_ERROR);		
	} 
	catch (Exception e) {
		// Logs which names failed, then the stack trace, before answering 500.
		m_log.severe(MessageFormat.format(m_msgResBundle.getString("ANALYTICS_QUERY_FAILED"), queryParameters.getQueryNames().toString()));
		m_log.log(Level.SEVERE, e.toString(), e);
		return buildErrorResponse(e, INTERNAL_SERVER_ERROR);
	} finally {
		// Closing in finally releases the connection on success and on error alike; a close
		// failure also becomes a 500 response.
		try {
			if (dbConnection != null)
				dbConnection.close();
		} catch (Exception exception) {
	    return buildErrorResponse(exception, INTERNAL_SERVER_ERROR);
		}
	}
}
	
  /**
   * A method that can be used by external users to obtain configuration information.
   * @param parentTargetName
   *          Parent Target Name
   */
  @GET
  @Path("/actions/configuration")
  public Response configuration(@QueryParam("target") String parentTargetName,
                                @QueryParam("type") String parentTargetType)
  {
    // Used only for the processing-time header.
    long startTime = System.currentTimeMillis();
    AnalyticsResult result = null;
    AnalyticsConfiguration config = new AnalyticsConfiguration();
    
    // Fails only when both name and type are missing; one of them is enough to go on.
    if (( parentTargetName == null || parentTargetName.length() == 0) &&
         (parentTargetType == null || parentTargetType.length() == 0))
       return buildErrorResponse(
          new AnalyticsError(m_msgResBundle.getString("CONFIGURATION_WITHOUT_TARGET")),
          INTERNAL_SERVER_ERROR);

    try
    {
      // Connect to the target(s)
      Connection repoConn = null;
      // Uses the execution context's connection rather than the security context's; when it is
      // null the empty configuration is returned as success.
      repoConn = EMExecutionContext.getExecutionContext().getConnection();
      Connection dbConnection = null;
      
      if (repoConn != null) 
      {
			  // The EM id is reported even when no warehouse is configured.
			  String emid = GefDbUtils.getEMId(repoConn);
			  m_log.finer("[AnalyticsNamedQueryAPI][configuration]: " + emid);
			  config.setEmid(emid);

				// Get the WH connection for the Parent Target Name
			  String xaId = GefDbUtils.getAnalyticsId(repoConn, ADW_XA_ID);
				String xaId_load = GefDbUtils.getAnalyticsId(repoConn, ADW_DIRECT_LOAD_XA_ID);
				GefWarehouseInfo gefWarehouseInfo = null;
				
				// Same primary-then-direct-load fallback as in processQuery, with xaId swapped so
				// the source list matches.
				if (xaId != null && xaId.length() >0)
					gefWarehouseInfo = GefDbUtils.getWarehouseInfo(repoConn,  xaId);
				if (gefWarehouseInfo == null && xaId_load != null && xaId_load.length() >0) 
				{
					gefWarehouseInfo = GefDbUtils.getWarehouseInfo(repoConn,  xaId_load);	
					xaId = xaId_load;
				}
				
				if (gefWarehouseInfo != null) 
				{
					String credName = gefWarehouseInfo.getDbCredName();
					String targetName = gefWarehouseInfo.getTargetName();
					String targetType = gefWarehouseInfo.getTargetType();
	
					// Check if the Parent Target Name has an Autonomous Data Warehouse
					List<GefSourceInfo> sourceInfo = GefDbUtils.getAllAnalyticsSources(repoConn, xaId);
					// On a match the warehouse is marked configured, and a connection is opened
					// with its named credential; a credential or connect failure lands in the
					// catch and turns into a 500.
					for (GefSourceInfo src : sourceInfo)
					{
						if (src.getTargetName().equalsIgnoreCase(parentTargetName) &&
						src.getTargetType().equalsIgnoreCase(parentTargetType))
						{	
							config.setWarehouseConfigured(true);
							// Get the connection to the wh
							//Get the credential
							EMCredentialReference credRef = retrieveNamedCreds(credName, EMSecurityContext.getSecurityContext().getEMUser());
							//Get the connection to the warehouse
							dbConnection = DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), repoConn);
						    break;
						}
					}
					// The connection is only opened and closed here; none of its data reaches the
					// configuration.
					if (dbConnection != null)
						dbConnection.close();
				}

				// Exact, case-sensitive type match, unlike the checks in processQuery.
				if (ZDLRA_TARGET_TYPE.equals(parentTargetType)) {
					String queryName = "emxa-exadata-analytics-getDBMTargetFromZDLRAFromEMRepo";
					Map<String, String> parameters = new HashMap<String, String>();
					parameters.put("parentTargetName", parentTargetName);
					parameters.put("parentTargetType", parentTargetType);
					// The named query goes through the HTTP endpoint; criteria are null, so the
					// payload has no criteria entry.
					result = callEMNamedQuery(queryName, parameters, null);
					if (result != null && result.getResult() != null && result.getResult().getItems() != null) {
						List<TreeMap<String, Object>> items = result.getResult().getItems();
						// The parent is replaced only when exactly one row comes back; with zero
						// or several rows the parent name and type stay unset.
						if (items != null && items.size() == 1) {
							config.setParentTargetName((String)items.get(0).get("dbm_target_name"));
							config.setParentTargetType((String)items.get(0).get("dbm_target_type"));							
						}
					}
					
				}
				else {
					// Other target types are echoed back as their own parent.
					config.setParentTargetName(parentTargetName);
					config.setParentTargetType(parentTargetType);
				}
		  }
		  return buildSuccessResponse(config, startTime); 
		} 
		catch (Exception e) 
		{
		  // Any failure, including credential and connection errors, is logged with the target
		  // name and returned as 500.
		  m_log.severe(MessageFormat.format(
		      m_msgResBundle.getString("ADW_CONFIGURATION_ERROR"),
		      parentTargetName));
		  return buildErrorResponse(e, INTERNAL_SERVER_ERROR);
		} 
  }
  
  
  
  /**
   * Runs every query name in order on the given connection, which the caller owns and closes. Each
   * row becomes a TreeMap keyed by column name, so keys come back sorted. Each partial result
   * records its own response time before it is concatenated.
   */
  public AnalyticsResult executeQuery(Connection dbConnection, AnalyticsQueryDetails queryParameters) throws Exception 
  {
	  ResultSet rs;
	  ResultSetMetaData rsMD;
	  List<TreeMap<String, Object>> items;
	  
	  AnalyticsResult finalResult = new AnalyticsResult();
	  
  	  for (String queryName : queryParameters.getQueryNames())
  	  {
	    long endTime;
	    // Per-query timer, so each partial result reports only its own time.
	    long startTime = System.currentTimeMillis();
	
	    // Look up the query text and append the pagination clause.
	    String page_query = getQueryString(queryName, queryParameters.getDynamicQueryStrings());
	    
		// getQueryString throws rather than returning empty, so this guard is a second check.
		if (page_query == null || page_query.length() == 0)
			throw new AnalyticsInvalidQueryException(m_msgResBundle.getString("EMPTY_QUERY"));
		
        PreparedStatement statement = dbConnection.prepareStatement(page_query);
        Map<String, String> parameterMap = queryParameters.getParameters();
		if (parameterMap != null && parameterMap.values() != null)
	  	{
	  		// Binding is positional and follows the map's iteration order: for a map iterating
	  		// a="x" then b="y", ? number 1 gets "x" and number 2 gets "y". The SQL placeholders
	  		// must match that order.
	  		Object [] parameters = parameterMap.values().toArray();
			if ( parameters != null)
			{
			  for (int i = 0; i < parameters.length; i++)
			  {
	   		      statement.setObject(i+1, parameters[i]);
			  }
		  	}
		}

        rs = statement.executeQuery();
	    
        AnalyticsResult rsData = new AnalyticsResult();
	    rsMD = rs.getMetaData();
	    int columnCount = rsMD.getColumnCount();
	    AnalyticsResultItem rsItem = new AnalyticsResultItem();
	    items = new ArrayList<TreeMap<String, Object>>();        
	    while(rs.next()) 
	    {
	      TreeMap<String, Object> table = new TreeMap<String, Object>();
	      for (int i=1; i<=columnCount; i++)
	      {
    	      	// Values are stored as strings; null or empty values leave the column out of the
    	      	// row, and a repeated column name keeps the later value.
    	      	if (rs.getObject(i) != null && rs.getObject(i).toString().length() > 0)
	        	      table.put(rsMD.getColumnName(i), rs.getObject(i).toString());
	      }     
	      items.add(table);
	    }
	    rsItem.setItems(items);
	    rsItem.setCount(items.size());
	    rsData.setResult(rsItem);
	      
	    // Closed only on the normal path; the caller's finally closes the connection itself.
	    rs.close();
	    statement.close();
	    endTime = System.currentTimeMillis();
	    rsData.setResponseTimeMs(endTime - startTime);

	    finalResult.concatResult(rsData);
  	  }  
  	  
      return finalResult;
  }
  
  /**
   * Resolves a credential reference: with no GUID, it derives one from a credential set name for
   * the target type. It returns null unless a GUID, target name and target type are all present,
   * and set-type references are bound to the target.
   */
  public EMCredentialReference getCredsReference(String credGuid,
      String targetName,
      String targetType,
      String credSetName) throws EMCredentialException {
    EMCredentialReference credRef = null;
    EMCredentialService cs= EMSecurityContext.getCredentialService();
    if (credGuid == null && targetType!=null && credSetName != null)
    {
      HashMap<String, String> map = new HashMap<String, String>();
      // Extra info is built from an empty map.
      EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity(); 
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extrainfo, activity);
      credGuid = ref.getReferenceGuid();
    }
    if (credGuid != null && targetName != null && targetType!=null)
    {
      credRef = cs.getCredentialReference(credGuid);
      this.updateCredRef(credRef, targetName, targetType);
    }
    return credRef;
  }
  
  /**
   * Null or blank names give null rather than an error; a failed lookup is logged with the
   * credential and user, then rethrown.
   */
  public EMCredentialReference retrieveNamedCreds(String credName, String emUser) throws Exception
  {
    if ((credName != null) && (!credName.trim().equals("")))
    {                   
      // Create Credential reference using the named credential
      EMCredentialReference credRef = null;
      try
      {
        credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, credName, null, EMCredentialObjectFactory.createDefaultActivity());
        return credRef;
      }
      catch (Exception ex)
      {
        String errMsg = MessageFormat.format(m_msgResBundle.getString("NAMED_CRED_NOT_EXIST"), credName, emUser); 
        m_log.severe(errMsg);
        throw ex; 
      } 
    }  
    return null;
  }
  
  /**
   * Only set-type references carry a target binding; other reference types are left unchanged. The
   * name-only setter is used when no type is given.
   */
  public void updateCredRef(EMCredentialReference credRef, String targetName, String targetType) throws EMCredentialException 
  {
    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;

      if(targetType != null)
	      credRefSet.setTargetName(targetName, targetType);
      else
	      credRefSet.setTargetName(targetName);	      
    }
  }

	/**
	 * JACKSON database object writer.
	 */
	public String convertFromObjectToJSON(Object obj, String entityId)
	            throws Exception
	{
	// The object is serialized first and stored as a string, so PAYLOAD_BODY holds escaped JSON
	// text; for {"a":1} it becomes "{\"a\":1}", not a nested object.
	String resultJSON = OMAPPER.writer().writeValueAsString(obj);

	JSONObject payloadJSON = new JSONObject();
	payloadJSON.put("PAYLOAD_BODY", resultJSON);
	payloadJSON.put("EntityID", entityId);

	String payloadBody = payloadJSON.toString();
	return payloadBody;
	}

	public AnalyticsResult callEMNamedQuery(String queryName, 
												Map<String, String>queryParameters, 
												Map<String, String> criteria) throws Exception
	{
		// The endpoint is on this same server, built from the incoming request.
		String endpoint = buildEMRequestURL(EM_NAMED_QUERY_URL);
		String payload = null;

		payload = buildGenericQueryJSONObjectString(queryName, queryParameters, criteria);

		// InternalTokenProvider is registered on the client so it takes part in the outbound call.
		javax.ws.rs.client.Client client =
			javax.ws.rs.client.ClientBuilder.newBuilder()
			.register(InternalTokenProvider.class)
			.build();
		Object obj = null;
		try {
			WebTarget target = 
				client.target(endpoint);
          
			// The body is read as a string whatever the HTTP status; the client is closed in
			// finally even when the call throws.
			Response clientResp = target.request().header("Content-Type", MediaType.APPLICATION_JSON).
					accept(new String[] { MediaType.APPLICATION_JSON })
					.buildPost(Entity.entity(payload, MediaType.APPLICATION_JSON))
					.invoke();

			// convert the JSON response body to an AnalyticsResult
			obj = clientResp.readEntity(String.class);
		} finally {
			client.close();
		}

		ObjectMapper mapper = new ObjectMapper();
	
		AnalyticsResult result = new AnalyticsResult();
		// A body that does not map to AnalyticsResult makes Jackson throw, and processQuery turns
		// that into a 500.
		result = mapper.readValue((String)obj, AnalyticsResult.class);
		
		// Only the display-name query gets its labels translated.
		if (queryName.equals(GET_METRIC_COLUMN_DISPLAY_NAME_QUERY)) {
			result=populateTranslatedDisplayNames(result);
		}
		
	  return result;
	}


    /**
     * Fills METRIC_NAME_LABEL and METRIC_COLUMN_LABEL on each row from the resource bundle and NLS
     * ids the row names, in the request locale. The bundle name and ids are held outside the loop,
     * so a row lacking them reuses the previous row's values. A missing key makes getString throw.
     */
    protected AnalyticsResult populateTranslatedDisplayNames(AnalyticsResult result) {
    	
    	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		if (result != null && result.getResult()!=null) {
			
			List<TreeMap<String, Object>> items = result.getResult().getItems();
			if(items != null && items.size()>0) {

				String resBundleName = null;
				String metricNameNLSID = null;
				String metricColumnNLSID = null;
				String tempResBundleName = null;
				ResourceBundle resBundle = null;
				
				for (TreeMap<String, Object> tmap: items ) {
					
					// Keys are matched ignoring case, so differently cased column names from the
					// endpoint are still found.
					Iterator<String> iterator = tmap.keySet().iterator();
					while(iterator.hasNext()) {
						String key = iterator.next();
						if (key.equalsIgnoreCase("TYPE_RESOURCE_BUNDLE")) {
							resBundleName = (String)tmap.get(key);			
						} else if (key.equalsIgnoreCase("METRIC_GROUP_LABEL_NLSID")) { 
							metricNameNLSID = (String)tmap.get(key);
						} else if (key.equalsIgnoreCase("METRIC_COLUMN_LABEL_NLSID")) {
							metricColumnNLSID = (String)tmap.get(key);
						}
	
					}
					
					// tempResBundleName is never assigned, so the bundle is fetched again for
					// every row that names one.
					if (resBundleName!=null && !resBundleName.equalsIgnoreCase(tempResBundleName)) {
						resBundle = ResourceBundle.getBundle(resBundleName, locale);
					}
					
					if (resBundle != null) {
						tmap.put("METRIC_NAME_LABEL", resBundle.getString(metricNameNLSID));
						tmap.put("METRIC_COLUMN_LABEL", resBundle.getString(metricColumnNLSID));
					}
				}			
			}
		}
    	return result;
    }
	
	/**
	 * Builds the request body for the internal endpoint. For {"keyValue":"a,b","x":"1","y":""} the
	 * parameters are [{"alias":"keyValue","value":["a","b"]},{"alias":"x","value":"1"}]: y is
	 * dropped because it is empty.
	 */
	protected String buildGenericQueryJSONObjectString(String queryName, 
					Map<String, String>queryParameters, 
					Map<String, String> criteria) throws JSONException
	{
		JSONObject payload = null;

		// Without a query name there is nothing to build
		if (queryName == null) return null;

		payload = new JSONObject();
		payload.put("queryName", queryName);

		// The parameters array is written whenever the map is non-null, even if empty; criteria
		// are written only when non-empty.
		JSONArray params = new JSONArray();
		JSONArray criteriaArray = new JSONArray();
				
		// process the query parameters
		if (queryParameters != null)
		{
			
			Iterator<String> iterator = queryParameters.keySet().iterator();
			
		    while(iterator.hasNext()) {
			   
			   String key = iterator.next();
			   String value = queryParameters.get(key);

			   ArrayList<String> valueList = new ArrayList<String>();
			   
			   // Only these two keys are split on commas; "a" alone stays a plain string, because
			   // the list form is used only for more than one token.
			   if (key.equalsIgnoreCase("keyValue") || key.equalsIgnoreCase("targetName"))
			   {
				   StringTokenizer token = new StringTokenizer(value, ",");
				   while (token.hasMoreElements())
				   {
					   String element = token.nextToken();
					   valueList.add(element);				   
				   }
			   }
				
			   JSONObject param = new JSONObject();
			   
			   if (valueList.size() > 1)
			   {
				   param.put("alias", key);
				   param.put("value", valueList);			  
				   params.put(param);			   
			   }
			   else if (value!= null && value.length()!=0) 
			   {
				   // single value, not split into a list
				   param.put("alias", key);
				   param.put("value", value);			  
				   params.put(param);
			   }			   
		    }
			payload.put("parameters", params);
		}
		
		if (criteria != null && criteria.size() != 0)
		{
			
			// For {criteriaType:"EQ",name:"c1",HOST:"h1"} the result is criteria
			// [{"criteriaType":"EQ","name":"c1","columns":[{"HOST":"h1"}]}]; every other key
			// becomes its own one-entry column object.
			JSONObject oneCriteria = new JSONObject();
			oneCriteria.put("criteriaType", criteria.get("criteriaType"));
			oneCriteria.put("name", criteria.get("name"));

			JSONArray columns = new JSONArray();
			Iterator<String> iterator = criteria.keySet().iterator();
			
		    while(iterator.hasNext()) {
			   
			   String key = iterator.next();
			   if (!key.equalsIgnoreCase("name") && !key.equalsIgnoreCase("criteriaType"))
			   {
				   JSONObject param = new JSONObject();
				   param.put(key, criteria.get(key));
				   columns.put(param);
			   }
		    }
			oneCriteria.put("columns", columns);
			criteriaArray.put(oneCriteria);
			
			payload.put("criteria", criteriaArray);
		}

		// The payload is sent as a plain JSON string.
		return payload.toString();
	}
	

  /**
   * The entity is pretty-printed JSON; the processing-time header holds the milliseconds since
   * startTime.
   */
  protected Response buildSuccessResponse(Object object, long startTime)
    throws IOException 
  {
    // Status is always 200 here; failures go through buildErrorResponse.
    Response.ResponseBuilder response = Response.ok();
    response.header("Content-type", MediaType.APPLICATION_JSON);
    // Record how long it took to process the request.
    response.header("orcl-em-processing-time",
        System.currentTimeMillis() - startTime);
    response.entity(OMAPPER.writer().withDefaultPrettyPrinter()
        .writeValueAsString(object));
    return response.build();
  }
  
  protected Response buildErrorResponse(Exception e,
                                      Response.Status httpStatus) 
    {
    m_log.severe("HTTP Status Code: " + httpStatus);
    // Both the message and the exception's toString go back to the caller.
    AnalyticsError error = new AnalyticsError(e.getMessage(), e.toString());
    m_log.severe("Error Response: " + e.toString());
    return Response.status(httpStatus).type(MediaType.APPLICATION_JSON).entity(error).build();
    }
  
  protected Response buildErrorResponse(
                                      AnalyticsError error,
                                      Response.Status httpStatus) 
  {
  // Used for checks that fail before any exception, with a message from the bundle.
  m_log.severe("HTTP Status Code: " + httpStatus);
  m_log.severe("Error Reponse: " + error.getErrorMessage());
  return Response.status(httpStatus).type(MediaType.APPLICATION_JSON).entity(error).build();
  }

  /**
   * Turns a query name into SQL plus the pagination clause. Every non-null dynamic string must
   * match DYNAMIC_QUERY_STRING_PATTERN as a whole, because String.matches anchors both ends:
   * "s.host_name", "NOT LIKE", "12.5" and "'ABC'" pass, while anything with spaces or symbols
   * fails.
   */
  private String getQueryString(String queryName,  Map<String, String> dynamicQueryStrings) throws Exception 
  {
    // Built from m_limit, so processQuery must have set it first.
    String page_query = MessageFormat.format(PAGINATION_QUERY, "1", m_limit, m_limit);
  	String queryContent = null;
  	
  	if (dynamicQueryStrings != null)
  	{
  		for (String dynamicString : dynamicQueryStrings.values())
  		{
  			// Null values skip validation; MessageFormat later inserts them as "null".
  			if (dynamicString != null && !dynamicString.matches(DYNAMIC_QUERY_STRING_PATTERN))
  				throw new AnalyticsInvalidQueryException(MessageFormat.format(m_msgResBundle.getString("INVALID_DYNAMIC_QUERY_STRING"), dynamicString));
  		}
  		// Aliases are expanded on a copy, so the request's next query is checked against the strings as given.
  		dynamicQueryStrings = new LinkedHashMap<String, String>(dynamicQueryStrings);
  	}
  	
 	  try {
 		  // A name missing from the bundle throws, and the catch below reports it as an empty
 		  // query.
 		  queryContent = m_queryResource.getString(queryName);
 		  if (queryContent != null && queryContent.length() >0)
 		  {
 			  if (dynamicQueryStrings != null && dynamicQueryStrings.values()!= null)
 			  {
				// Expanded after validation, so the substituted host SQL comes from the query
				// bundle and not from the request.
				processDynamicQueryString(dynamicQueryStrings);
 				  Object [] dynamicStrings = dynamicQueryStrings.values().toArray();
 	 			  // Arguments follow map order: with hostsQueryName first and computeMethod
 	 			  // second, {0} gets the host query SQL and {1} gets the method.
 	 			  queryContent = MessageFormat.format(queryContent, dynamicStrings);
 			  }
 			  else
 				  queryContent = m_queryResource.getString(queryName);
 		  }

       } catch (Exception e) {
         // Also catches MessageFormat failures on malformed query text, which are reported as an
         // empty query too.
         throw new AnalyticsInvalidQueryException(m_msgResBundle.getString("EMPTY_QUERY"));
       }
	   
	  // One space separates the query from the OFFSET clause, so the stored SQL must not end in a
	  // clause that conflicts with it.
	  if (queryContent != null && queryContent.length() >0)
		  return queryContent + " " + page_query;
	  m_log.severe(m_msgResBundle.getString("EMPTY_QUERY"));
	  throw new AnalyticsInvalidQueryException(m_msgResBundle.getString("EMPTY_QUERY"));
  }

  /**
   * Replaces the hostsQueryName value with its SQL text when it names a bundle key; unknown values
   * stay as given. The map must be mutable, which the copy made in getQueryString ensures.
   */
  private void processDynamicQueryString(Map<String, String> dynamicQueryStrings) {
		// If a dynamic query parameter is itself a query alias, it is not 
		// automatically transformed to a query string when the parameterized query is formed
		// This is especially a problem with host queries
		if (dynamicQueryStrings != null) {
			// Check for the different dynamic query parameters which are themselves named query aliases.
			String hostQueryName = dynamicQueryStrings.get(GET_HOSTS_QUERY_NAME);
			if(hostQueryName != null && m_queryResource.containsKey(hostQueryName)) {
				dynamicQueryStrings.put(GET_HOSTS_QUERY_NAME, m_queryResource.getString(hostQueryName));
			}
		}
		
	}

  /**
   * Null gives "40000"; "100000" gives "80000" with a warning; "-1" throws; "0" is accepted and
   * fetches no rows; non-numeric input throws NumberFormatException.
   */
  private String validateRowLimit(String rowLimit) throws Exception {
      int userLimit = DEFAULT_ROW_LIMIT;

      if (rowLimit != null) {
        userLimit = Integer.parseInt(rowLimit);
        if (userLimit < 0) {
          String msg = MessageFormat.format(m_msgResBundle.getString("INVALID_QUERY_ROW_ERROR"), rowLimit);
          m_log.severe("Exception : " + msg);
          throw new AnalyticsInvalidQueryException(msg); 
        }
        if (userLimit > MAX_ROW_LIMIT) {
          String msg = MessageFormat.format(m_msgResBundle.getString("EXCEED_MAX_ROW_VALUE"), Integer.toString(userLimit),
              Integer.toString(MAX_ROW_LIMIT));
          m_log.warning(msg);
          userLimit = MAX_ROW_LIMIT;
        }
      }
      return Integer.toString(userLimit);
  }
  
  /**
   * Joins scheme, "://", local name, ":", local port and the relative path, so the call goes to
   * the server instance that got the request rather than the client-facing host.
   */
  private String buildEMRequestURL(String relativeUrl) {
		String baseUrl = null;

		if (servletRequest != null) {
			baseUrl = 
					servletRequest.getScheme()+"://"+servletRequest.getLocalName() + ":" +
							servletRequest.getLocalPort() + 
							relativeUrl;
		}
		return baseUrl;
	}

}
