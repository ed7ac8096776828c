/*
 * Serves a POST-only REST resource under /grafana that lets a dashboard client check what is
 * enabled, list target types, targets, metric groups, metrics and named credentials, and run
 * metric or custom SQL queries against the EM repository or against database targets. Each
 * endpoint checks an OMS enable property, reads the JSON body, lets MetricService apply its
 * repository defaults, and then either delegates to MetricService or runs its own SQL. The /query
 * endpoint works in two phases. First it validates every target and opens one [ResultSet,
 * Statement, Connection] triple per target name, collected in a nested list. Then it returns a
 * StreamingOutput that walks that list in the same target order, writes JSON with Jackson and
 * closes each triple. Row, column, timeout and series-count limits come from OMS properties with
 * static defaults, and errors become a 400 response carrying a message and a refId.
 */
package oracle.sysman.db.restfulapi.grafana;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsql.SQLExecutorController;
import oracle.sysman.db.restfulapi.metric.MetricService;
import oracle.sysman.db.restfulapi.metric.QueryPayload;
import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The throttle annotations name the OMS properties and filter classes that cap requests per user
 * per time interval and the number of concurrent requests to this resource.
 */
@Path("/grafana")
@MaxUserRequestPerTimeInterval (maxNumberOfRequestProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user" ,
resetTimeIntervalProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user.interval.sec" ,
filterClass = GrafanaPerUserMaxRequestThrottle.class)
@MaxConcurrentAccess (maxNumberOfAccessCountProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.concurrent.request",
filterClass = GrafanaConcurrentSessionLimitThrottle.class)
public class GrafanaController extends DbAbstractRestAPI
{
  // Injected per request; its path is passed to MetricService and setClientInfo together with the
  // module name for each connection the resource opens.
  @Context
  UriInfo uriInfo;

  // logger for the Grafana REST API
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.Grafana");
  // Module name passed to every MetricService lookup and to setClientInfo, so sessions opened here
  // carry the same module tag.
  private static final String E2E_MODULE = "Grafana";
  // Set by initializeManager; stays null if that lookup fails. The target-query helpers fetch
  // their own security context locally rather than reading this field.
  private EMSecurityContext sc = null;

  // instance of MetricService
  private MetricService metricService = new MetricService();

  // Boolean OMS property names. They are read through SQLExecutorController on each request: the
  // first gates every gated endpoint, and the other two additionally gate custom SQL against the
  // repository and against targets.
  static String GRAFANA_ENABLED = "oracle.sysman.db.restfulapi.grafana.enable";
  static String REPOSITORY_QUERY_ENABLED = "oracle.sysman.db.restfulapi.grafana.executesql.repository.query.enable";
  static String TARGET_QUERY_ENABLED ="oracle.sysman.db.restfulapi.grafana.executesql.target.query.enable";

  // The repository and target timeout constants hold the same property key, so both kinds of
  // custom query are capped by one OMS setting.
  static String REPOSITORY_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.grafana.throttle.query.timeout";
  static String TARGET_QUERY_TIMEOUT =  "oracle.sysman.db.restfulapi.grafana.throttle.query.timeout";
  // Fallback in seconds when the timeout property is unset; the error text for interrupted queries
  // reports the effective value in seconds.
  static int DEFAULT_QUERY_TIMEOUT = 180;
  // Defaults for the limits: time-series rows per series (10000), general-query rows (100) and
  // general-query columns (10). The OMS properties that follow override them.
  static int DEFAULT_MAX_DATAPOINTS = 10000;
  static int DEFAULT_MAX_ROWS = 100;
  static int DEFAULT_MAX_COLUMNS = 10;
  static String MAX_DATAPOINTS_PROPERTY =  "oracle.sysman.db.restfulapi.grafana.throttle.timeseries.maxdatapoints";
  static String MAX_ROWS_PROPERTY = "oracle.sysman.db.restfulapi.grafana.throttle.nontimeseries.maxnumrows";
  static String MAX_COLUMNS_PROPERTY =  "oracle.sysman.db.restfulapi.grafana.throttle.nontimeseries.maxnumcolumns";

  // Custom-query series types. The "(Repository)" options run once on the request's JDBCURL and
  // namedCredential. The "(Target)" options run once per target name, each with its own entry from
  // namedCreds.
  static String REP_TS_QUERY_OPTION ="Timeseries Query(Repository)";
  static String TGT_TS_QUERY_OPTION = "Timeseries Query(Target)";
  static String REP_GNL_QUERY_OPTION ="General Query(Repository)";
  static String TGT_GNL_QUERY_OPTION = "General Query(Target)";
  // Writers stop after this many distinct series in one result set; the 101st series triggers the
  // break and is never opened.
  static int MAX_NUM_OF_METRICS =100;
  // Each metric series type begins with "EM", and /query routes a target to the metric path by an
  // upper-case startsWith("EM") test.
  static String RAW_SERIES_TYPE = "EM Metrics(Raw)";
  static String DAILY_SERIES_TYPE = "EM Metrics Daily";
  static String HOURLY_SERIES_TYPE = "EM Metrics Hourly";

  // Whitelist for isValidSeriesType. The match is exact and case-sensitive, so "em metrics daily"
  // is rejected.
  static ArrayList<String> seriesTypesList = new ArrayList<String>(Arrays.asList(RAW_SERIES_TYPE,DAILY_SERIES_TYPE
    ,HOURLY_SERIES_TYPE,REP_TS_QUERY_OPTION,TGT_TS_QUERY_OPTION,REP_GNL_QUERY_OPTION,TGT_GNL_QUERY_OPTION));

  // isValidVersion compares only the number after the first character, so "v4" means 4 and is the
  // highest accepted version.
  static String LATEST_API_VERSION ="v4";
  @Override
  public void initializeManager() throws Exception
  {
    // A failed lookup is logged and not rethrown, so initialization still completes with sc left
    // null.
    try {
      sc = EMSecurityContext.getSecurityContext();
    } catch (Exception e) {
      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
    }
  }
  
  // Connectivity probe: it opens a management connection from JDBCURL and namedCredential and
  // closes it at once, answering ["ok"] only if the login succeeded.
  @POST
  @Path("/v1/")
  public Response test(InputStream incomingData)
  {
    Connection conn = null; 
    String incomingJson = "";
    JSONObject fieldsJson = null;
    
    try
    {
      checkAndThrowIfApiNotOpen();
      
      //extract incoming JSON payload
      incomingJson = getIncomingJson(incomingData);
      fieldsJson = new JSONObject(incomingJson);
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      // Jettison's get throws JSONException when a key is absent, so a body without JDBCURL or
      // namedCredential ends in the catch as a 400.
      String jdbcUrl = (String) fieldsJson.get("JDBCURL");      
      String dbNamedCred = (String) fieldsJson.get("namedCredential");
      
      conn = metricService.getMgmtConnection(jdbcUrl, dbNamedCred);
      
    } catch (Throwable ex)
    {
      // Some throwables carry no message; a fixed text replaces null so the client gets a readable
      // message instead of "null".
      String msg = ( ex.getMessage() !=null ? ex.getMessage(): "Nullpointer exception");    
      s_log.error(msg,ex);      
      return sendGrafanaErrorMessage(msg,new Target());
    }
    finally
    {
      // The connection only proves that the credentials work, so it is closed on both the success
      // and the error path.
      if (conn!=null) {
        JDBCUtil.close(conn);
      }
    }
    
    // Success body is a JSON array holding the single string "ok".
    JSONArray  json = new JSONArray();
    json.put("ok"); 
    return Response.ok(json.toString(), MediaType.APPLICATION_JSON).build();
    
  }
  
  // Reports the three OMS flags without calling checkAndThrowIfApiNotOpen, so a client can still
  // learn that the API is switched off.
  @POST
  @Path("/v1/enablestatus")
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  public Response getEnableStatus()
  {
    boolean isGrafanaAPI = getOMSPropValue(GRAFANA_ENABLED);    
    boolean isRepoQuery = getOMSPropValue(REPOSITORY_QUERY_ENABLED);
    boolean isTargetQuery = getOMSPropValue(TARGET_QUERY_ENABLED);
    
    JSONObject jsonObj = new JSONObject();
    
    try
    {
      jsonObj.put("grafanaAPIEnabled",isGrafanaAPI);
      jsonObj.put("repositoryQueryEnabled", isRepoQuery);
      jsonObj.put("targetQueryEnabled", isTargetQuery);  
      return Response.ok(jsonObj.toString(), MediaType.APPLICATION_JSON).build();
    } catch (JSONException e)
    {
      // Only JSONObject.put can fail here; its message is returned as a 400 with default refId
      // "A".
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
        
  }
  
  // Lists target types through MetricService; the API-open check runs in its own try so a refusal
  // returns before setContext is called.
  @POST
  @Path("/v1/targettypes")
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  public Response fetchTargetTypes(@Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
     try
    {
      checkAndThrowIfApiNotOpen();
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    
    // setContext and removeContext bracket each request, and the finally block runs removeContext
    // on the success return and on the error return alike.
    try
    {
      // set security context
      setContext();
      //extract incoming JSON payload
      String incomingJson = getIncomingJson(incomingData);            
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      return metricService.fetchTargetTypes(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,-1,-1);
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    finally
    {
      // remove security context
      removeContext();
    }    
  }
  
  
  
  
  // Returns the EM release-update version as {"releaseUpdateVersion": ...}. Unlike most endpoints
  // it does not call checkAndThrowIfApiNotOpen.
  @POST
  @Path("/v1/emruversion")
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  public Response fetchEMVersion(@Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
    try
    {
      // set security context
      setContext();
      //extract incoming JSON payload
      String incomingJson = getIncomingJson(incomingData);      
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      // This inner catch takes any Throwable from getEMVersion, including Errors, and turns it
      // into the same 400 body the outer catch produces.
      try
      {              
        String emVersion = metricService.getEMVersion(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson);     
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("releaseUpdateVersion", emVersion);
        return Response.ok(jsonObj.toString(),MediaType.APPLICATION_JSON).build();                   
      } catch (Throwable e)
      {
        return sendGrafanaErrorMessage(e.getMessage(),new Target());
      }  
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    finally
    {
      // remove security context
      removeContext();
    }    
  }

  
  
  // Lists targets through MetricService after the API-open gate, with the same setContext and
  // removeContext bracket.
  @POST
  @Path("/v1/targets")
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  public Response fetchTargets(@Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
     try
    {
      checkAndThrowIfApiNotOpen();
      Response resp = null;
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    
    try
    {
      // set security context
      setContext();
      //extract incoming JSON payload
      String incomingJson = getIncomingJson(incomingData);            
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      // Tries "targettype" and falls back to "targetType". If neither key exists, the second get
      // throws and the request ends as a 400.
      String targetType ="";
      try {
        targetType = (String) fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String) fieldsJson.get("targetType");
      }
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      return metricService.fetchTargets(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,-1,-1);
    } catch (Exception e)
    {
      s_log.error("Error while getting Targets  operation: " + e.getMessage(), e);
      if ( e.getMessage().indexOf("ORA-01017") !=-1)
      {
      }
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    finally
    {
      // remove security context
      removeContext();
    }    
  }
  
  // Lists metric groups through MetricService; the key lookup for the target type and the error
  // handling follow fetchTargets.
  @POST
  @Path("/v1/metricgroups")
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  public Response fetchMetricGroups(@Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
     try
    {
      checkAndThrowIfApiNotOpen();
      Response resp = null;
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    
    try
    {
      // set security context
      setContext();
      //extract incoming JSON payload
      String incomingJson = getIncomingJson(incomingData);            
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      String targetType ="";
      try {
        targetType = (String) fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String) fieldsJson.get("targetType");
      }
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      return metricService.fetchMetricGroups(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,-1,-1,true);
    } catch (Exception e)
    {
      s_log.error("Error while getting metricgroups  operation: " + e.getMessage(), e);      
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    finally
    {
      // remove security context
      removeContext();
    }    
  }
  
 
  
  // Lists the metrics of a group. v1 needs no seriesType; later versions require one from
  // seriesTypesList, and the raw series asks MetricService for all data types instead of numeric
  // ones only.
  @POST
  @Path( "/{version}/metrics")
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  public Response fetchMetricsByGroup(@PathParam("version") String apiVersion, @Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
    Response resp;
    try {
      // Throws for a version above v4 and, through Integer.valueOf, for a non-numeric suffix; the
      // catch returns both as 400.
      isValidVersion(apiVersion);
      checkAndThrowIfApiNotOpen();
      resp = null;
    } catch (Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    } 

    try
    {
      // set security context
      setContext();
      //extract incoming JSON payload
      String incomingJson = getIncomingJson(incomingData);            
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      // targetType is mandatory because get throws when it is absent, while targetNames is read
      // with optJSONArray, which yields null instead of failing.
      String targetType = (String) fieldsJson.get("targetType");
      JSONArray targetNames = fieldsJson.optJSONArray("targetNames");

      // Empty for v1, so the check for the raw series fails and v1 always requests NUMERIC
      // metrics.
      String seriesType="";

      if ( !apiVersion.equals("v1")) {
        seriesType = (String) fieldsJson.get("seriesType");
      }

      if ( !apiVersion.equals("v1")) {
        // A blank or whitespace-only seriesType is rejected before the whitelist check, with its
        // own message.
        if ( seriesType ==null || seriesType.trim().length()==0 ) {
          return sendGrafanaErrorMessage("seriesType is missing in the payload.",new Target() );
        }

        if ( ! isValidSeriesType(seriesType)) {
          return sendGrafanaErrorMessage("Invalid seriesType.",new Target());
        }
      }

      // Example: "EM Metrics(Raw)" gives ALL; "EM Metrics Daily", "EM Metrics Hourly" or v1's
      // empty string give NUMERIC.
      String metricDataType ="NUMERIC";
      if ( seriesType.equals(RAW_SERIES_TYPE)) {
        metricDataType ="ALL";
      }
      
      resp = metricService.fetchMetricsOfGroup(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,-1,-1 ,metricDataType,apiVersion);
    } catch (Exception e)
    {
      s_log.error("Error while getting metrics  operation: " + e.getMessage(), e);      
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    finally
    {
      // remove security context
      removeContext();
    }    
    // Returned after the finally block, so removeContext has already run when the response leaves.
    return resp;
  }

 
  // Lists the named credentials of the calling EM user. targetNames is read with getJSONArray,
  // which throws when it is absent, so the list is required here.
  @POST
  @Path("/v1/namedcreds")
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)
  public Response fetchNamedCreds(@Context HttpServletRequest httpRequest, final InputStream incomingData)
  {
    try
    {
      checkAndThrowIfApiNotOpen();
      
      Response resp = null;
    } catch (Exception e)
    {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    
    try
    {
      // The user name comes from the execution context and is upper-cased before MetricService
      // receives it.
      String userName = EMExecutionContext.getExecutionContext().getEMUser();
      userName = userName.toUpperCase();
      // set security context
      setContext();
      String incomingJson = getIncomingJson(incomingData);            
      JSONObject fieldsJson = new JSONObject(incomingJson);      
      
      String targetType ="";
      try {
        targetType = (String) fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String) fieldsJson.get("targetType");
      }
      
      JSONArray targetNames = fieldsJson.getJSONArray("targetNames");
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      return metricService.fetchNamedCredentials(E2E_MODULE, httpRequest, uriInfo.getPath(),userName, fieldsJson,-1,-1);
      
    } catch (Exception e)
    {
      s_log.error("Error while getting Named credentials  operation: " + e.getMessage(), e);      
      // The message gets a fixed prefix so the client can tell a credential lookup failure apart
      // from other errors.
      return sendGrafanaErrorMessage("Error occured while getting named credentials:"+e.getMessage(),new Target());
    }   
    finally
    {
      // remove security context
      removeContext();
    }   
  }


  // General-query types get the OMS row cap (default 100); every other series type gets the
  // datapoint cap (default 10000). The result is applied per series by the writers.
  int getRowLimit(QueryPayload payLoad,String seriesType) {
    int rowLimit ;
    if ( seriesType.equals(TGT_GNL_QUERY_OPTION) || seriesType.equals( REP_GNL_QUERY_OPTION))  {        
      rowLimit = getMaxRows();
    } else {
      rowLimit = getMaxDatapoints();
    }
    return rowLimit;
  }
  // Main data endpoint. Phase one validates each target and opens its result sets, filling results
  // in target order. Phase two streams them as JSON after this method has returned, and the stream
  // closes every triple once writing ends.
  @POST
  @Path("/{version}/query")
  @javax.ws.rs.Consumes(MediaType.APPLICATION_JSON)
  @javax.ws.rs.Produces(MediaType.APPLICATION_JSON)

  public Response fetchTimeSeriesForMetrics(@PathParam("version") String apiVersion,
      @Context HttpServletRequest httpRequest, final InputStream incomingData) throws Exception
  {    
    try {
      isValidVersion(apiVersion);
      checkAndThrowIfApiNotOpen();
    } catch (Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(),new Target());
    }
    
    Response resp = null; 
    // A one-element array so the anonymous StreamingOutput can read it. It holds the target being
    // processed, so error bodies carry that target's refId.
    final Target[] currTarget = new Target[1];
    
    // Each valid target adds exactly one entry, a list with one [ResultSet, Statement, Connection]
    // triple per target name or a single triple for repository queries. The writer reads the
    // entries back by position.
    List<List<List<Object>>> results = new ArrayList<>();   
    // Default metric data type passed to getTimeseriesForMetric; only a v2+ raw-series target
    // replaces it, with NUMBER or STRING.
    String dataType="NUMBER";
    
    try
    {
      // set security context
      setContext();
    
      String incomingJson = getIncomingJson(incomingData);      
      // Unknown properties are ignored, so extra fields sent by the client do not break
      // deserialization into QueryPayload.
      ObjectMapper mapper = new ObjectMapper();

      // ignore unknown properties in the payload
      mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
      // The same body is parsed twice: into a Jettison object for JDBCURL and namedCredential, and
      // with Jackson into QueryPayload for targets, range and timeout.
      JSONObject fieldsJson = new JSONObject(incomingJson);
      
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      final QueryPayload payLoad = mapper.readValue(incomingJson, QueryPayload.class);
      
      List<Target> targets =payLoad.getTargets();
      // Read once and shared by all targets in phase one and by the writers in phase two.
      int colLimit = getMaxColumns();
      for ( Target target: targets) {
        try {
          currTarget[0] = target;
          if ( !isValidSeriesType(target.getSeriesType()) )
          {
            return sendGrafanaErrorMessage("Invalid seriesType.",new Target() );
          }
          
          // Payload validation applies to metric series and to target-side custom queries;
          // repository custom queries skip it and only need their rawQuery.
          if ( target.getSeriesType().toUpperCase().startsWith("EM")
            || target.getSeriesType().equals(TGT_TS_QUERY_OPTION) 
            || target.getSeriesType().equals(TGT_GNL_QUERY_OPTION)) 
          {
            MetricService.validatePayloadValue("targetType", target.getTargetType());
            if ( target.getTargetNames() ==null || target.getTargetNames().size() ==0) {
              throw new Exception("targetNames is missing/empty in the payload.");
            }

            for ( String targetName : target.getTargetNames()) {
              MetricService.validatePayloadValue("targetName", targetName);
            }
            // Both ends of the range are required for these types, and an empty string counts as
            // missing.
            if ( payLoad.getRange().getFrom() ==null || payLoad.getRange().getFrom().isEmpty()
              || payLoad.getRange().getTo() ==null || payLoad.getRange().getTo().isEmpty()) {
                return sendGrafanaErrorMessage("from/to date is missing in the payload(",new Target() );
            }
            if ( target.getSeriesType().toUpperCase().startsWith("EM")){
              MetricService.validatePayloadValue("metricGroup", target.getMetricGroup());
              MetricService.validatePayloadValue("metric", target.getMetric());               
            }

            String metricDataType = target.getMetricDataType();
            
            //metric data type is only used when version is not v1 and series type is the raw series
            if (  !(apiVersion.equals("v1") ) && target.getSeriesType().equals(RAW_SERIES_TYPE) ) {
              
              // Only the exact upper-case strings NUMBER and STRING are accepted; for example
              // "number" is rejected with an exception.
              if ( metricDataType ==null 
                || !(metricDataType.equals("NUMBER")||metricDataType.equals("STRING") )) {
                throw new Exception("metricDataType contains Invalid data.Only NUMBER/STRING is allowed");
              }
              dataType = metricDataType;
            }
            
            //throw exception if data type is sent for any other timeseries
            if ( !target.getSeriesType().equals(RAW_SERIES_TYPE) ) {
              // A non-blank metricDataType on any other series type fails the request, while null
              // or whitespace is accepted.
              if ( !( metricDataType ==null  
                || metricDataType.trim().length()==0 ) ) {
                throw new Exception("metricDataType is not allowed in the payload.");
              }
            }
            
            if (target.getSeriesType().equals(TGT_TS_QUERY_OPTION) 
              ||target.getSeriesType().equals(TGT_GNL_QUERY_OPTION))
            {
              // Target custom queries consume namedCreds by position, one per target name, so
              // entry i is used for targetNames[i]. A list shorter than targetNames makes
              // get(idx++) throw and the request fails as a 400.
              if ( target.getNamedCreds() ==null || target.getNamedCreds().size() ==0) {
                throw new Exception("namedCreds contains Invalid data.");
              }
              for( String credName: target.getNamedCreds()){
                if ( credName ==null || credName.trim().length()==0) {
                  throw new Exception("namedCreds contains Invalid data.");
                }
              }  
            }    
          }
          
          // Metric series: one result triple per target name, all opened before anything is
          // written.
          if (target.getSeriesType().toUpperCase().startsWith("EM")) 
          {
            List<List<Object>> tList = new ArrayList<>();
            for ( String targetName : target.getTargetNames()) {
              
              List<Object> metResult = null;
              try
              {
                metResult = getTimeseriesForMetric(httpRequest, target.getMetric(),target.getSeriesType(),target.getValue(), fieldsJson, payLoad, target,targetName,dataType);                  
                tList.add(metResult);
              } catch(Throwable t){
                s_log.error("Exception while getting timeseries data for built-in query option "+t.getMessage(),t);  
                // The failed call leaves metResult null. The throwable is then passed to the
                // per-target catch, which closes every triple already stored in results.
                closeJDBCStuff(metResult);
                throw t;
              }    
            }
            results.add(tList);
            
          } else if (target.getSeriesType().equals(REP_TS_QUERY_OPTION)) {
            
            // The repository-query flag is checked here, when such a target is met, not at request
            // entry.
            checkAndThrowIfRepQueryNotAllowed();
            // Repository custom queries use the request-level namedCredential and ignore the
            // target's namedCreds and targetNames.
            String dbNamedCred = (String) fieldsJson.get("namedCredential");
            List<List<Object>> tList = new ArrayList<>();
            List<Object> metResult = null;
            try {
              metResult = getTimeseriesForQuery(httpRequest,target.getRawQuery(), fieldsJson, 
                payLoad,target.getOffset(),"REPOSITORY",null,null,dbNamedCred,payLoad.getQueryTimeout(),colLimit,target);
              tList.add(metResult);
              results.add(tList);
            } catch ( Throwable t) {
              s_log.error("Exception while getting timeseries data for repository query option "+t.getMessage(),t);  
              closeJDBCStuff(metResult);
              throw t;
            }
            
          } else if (target.getSeriesType().equals(TGT_TS_QUERY_OPTION)) {
  
            
            // Needs both the API flag and the target-query flag; checked once per target before
            // any connection is opened.
            checkAndThrowIfTargetQueryNotAllowed();
            
            List<List<Object>> tList = new ArrayList<>();
            int idx = 0;
            for ( String targetName : target.getTargetNames()) 
            {
              // Each target name needs the caller's Run Any SQL permission, checked before its
              // connection is opened.
              isTargetQueryAllowed(target.getTargetType(),targetName);
              List<Object> metResult = null;
              try
              {
                metResult = getTimeseriesForQuery(httpRequest, target.getRawQuery(), fieldsJson,  payLoad, target.getOffset(), "TARGET",targetName,target.getTargetType(),target.getNamedCreds().get(idx++),payLoad.getQueryTimeout(),colLimit,target);                  
                tList.add(metResult);
              } catch(Throwable t){
                s_log.error("Exception while getting timeseries data for built-in query option "+t.getMessage(),t);
                closeJDBCStuff(metResult);
                throw t;
              }    
            }
            results.add(tList);
  
          } else if (target.getSeriesType().equals(REP_GNL_QUERY_OPTION) ) {
            checkAndThrowIfRepQueryNotAllowed();
            String dbNamedCred = (String) fieldsJson.get("namedCredential");
            List<List<Object>> tList = new ArrayList<>();
            List<Object> metResult = null;
            try {
              metResult = getTimeseriesForGeneralQuery(httpRequest,target ,fieldsJson, payLoad, "REPOSITORY", null,null,dbNamedCred,payLoad.getQueryTimeout(),colLimit);
              tList.add(metResult);
              results.add(tList);
            } catch ( Throwable t) {
              s_log.error("Exception while getting timeseries data for General query(repository) option "+t.getMessage(), t);
              closeJDBCStuff(metResult);
              throw t;
            }
  
          } else if ( target.getSeriesType().equals(TGT_GNL_QUERY_OPTION) ) {
            
            checkAndThrowIfTargetQueryNotAllowed();
            List<List<Object>> tList = new ArrayList<>();
            int idx = 0;
            for ( String targetName : target.getTargetNames()) 
            {
              isTargetQueryAllowed(target.getTargetType(),targetName);
              List<Object> metResult =null;
              try {
                metResult = getTimeseriesForGeneralQuery(httpRequest,target, fieldsJson,payLoad,"TARGET",targetName,target.getTargetType(),target.getNamedCreds().get(idx++),payLoad.getQueryTimeout(),colLimit);  
                tList.add(metResult);
              } catch (Throwable t) {
                s_log.error("Exception while getting timeseries data for General Query(Target) option "+t.getMessage(),t); 
                closeJDBCStuff(metResult);
                throw t;
              }
            }
            results.add(tList);
          } 
        } catch(Throwable e){
          s_log.error("error on /query of the result",e);
          closeAllConnections(results);
          return sendGrafanaErrorMessage(e.getMessage(),currTarget[0]);
        }
      }

        // The stream runs after this method has returned, when the entity is written. By then the
        // finally block has already called removeContext, and the result sets opened above stay
        // open until written.
        StreamingOutput stream = new StreamingOutput() {
          public void write(OutputStream os) throws IOException, WebApplicationException {
            JsonGenerator jg = null;
            try {
              ObjectMapper objectMapper = new ObjectMapper();
              int rowLimit;
              try {
                // Writes a top-level JSON array holding one object per series or table, in target
                // order.
                jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
                jg.writeStartArray();
                // Advances once per target, which works because phase one added exactly one
                // results entry per target in the same order.
                int tarIdx = 0;
                for ( Target target: targets) {
                  try {
                    rowLimit = getRowLimit(payLoad,target.getSeriesType());
                    List<List<Object>> tList = results.get(tarIdx++);
                    if (target.getSeriesType().toUpperCase().startsWith("EM")) {
                      int tListIdx = 0;
                      for ( String targetName : target.getTargetNames()) {
                        String grafanaTarget;
                        // Series naming example: target "cpu" with names ["db1"] gives "cpu"; with
                        // ["db1","db2"] it gives "cpu_db1" and "cpu_db2"; an empty target with
                        // ["db1"] gives "db1".
                        if ( target.getTargetNames().size() ==1) {
                          grafanaTarget = ! target.getTarget().isEmpty() ? target.getTarget() : targetName;
                        } else  {
                          grafanaTarget = ! target.getTarget().isEmpty() ? target.getTarget()+"_"+targetName : targetName;
                        }
                        List<Object> listObj = tList.get(tListIdx++);
                        // v1 and v2 use the Angular writers, which emit target plus datapoints
                        // only. v3 and v4 add refId and a fields array describing each column.
                        if ( apiVersion.equalsIgnoreCase("v1") || apiVersion.equalsIgnoreCase("v2")) {
                          writeMericTimeseriesResultAngular(jg,targetName,target.getTargetType(),target.getMetricGroup(),target.getMetric(),rowLimit,grafanaTarget,target.getRefId(),listObj);
                        } else {
                          writeMericTimeseriesResult(jg,targetName,target.getTargetType(),target.getMetricGroup(),target.getMetric(),rowLimit,grafanaTarget,target.getRefId(),listObj,target.getMetricDataType());
                        }
                        
                      }
                    } 
                    else if ( target.getSeriesType().equals(REP_TS_QUERY_OPTION) ) {
                      // Repository query types have exactly one triple, at index 0.
                      List<Object> listObj = tList.get(0);
                      if ( apiVersion.equalsIgnoreCase("v1") || apiVersion.equalsIgnoreCase("v2")) {
                        writeTimeseriesForCustomTSQueryAngular(jg,listObj,target.getTarget(),rowLimit,colLimit);
                      } else {
                        writeTimeseriesForCustomTSQuery(jg,listObj,target.getTarget(),rowLimit,colLimit,target.getRefId());
                      }
                      
                      
                    }  
                    else if ( target.getSeriesType().equals(TGT_TS_QUERY_OPTION) ) {
                      
                    int tListIdx = 0;
                    for ( String targetName : target.getTargetNames()) 
                    {
                      // For target queries the target name comes first: names ["db1"] with target
                      // "cpu" give "db1_cpu"; an empty target falls back to the metric, as in
                      // "db1_<metric>".
                      String grafanaTarget = ! target.getTarget().isEmpty() ? targetName+"_"+target.getTarget() : targetName+"_"+target.getMetric();
                      List<Object> listObj = tList.get(tListIdx++);
                      if ( apiVersion.equalsIgnoreCase("v1") || apiVersion.equalsIgnoreCase("v2")) {
                        writeTimeseriesForCustomTSQueryAngular(jg,listObj,target.getTarget(),rowLimit,colLimit);
                      } else {
                        writeTimeseriesForCustomTSQuery(jg,listObj,grafanaTarget,rowLimit,colLimit,target.getRefId());
                      }
                     
                    } 
                    }  
                    else if ( target.getSeriesType().equals(REP_GNL_QUERY_OPTION) ) {
                    List<Object> listObj = tList.get(0);
                    if ( apiVersion.equalsIgnoreCase("v1") || apiVersion.equalsIgnoreCase("v2")) {
                      writeNonTimeseriesForGeneralQueryAngular(jg,listObj,target,rowLimit,colLimit,target.getTarget());
                    } else {
                      writeNonTimeseriesForGeneralQuery(jg,listObj,target,rowLimit,colLimit,target.getTarget(),target.getRefId());
                    }
                  }  
                  else if ( target.getSeriesType().equals(TGT_GNL_QUERY_OPTION) ) {
                    int tListIdx = 0;
                    for ( String targetName : target.getTargetNames()) 
                    {
                      String grafanaTarget = ! target.getTarget().isEmpty() ?  targetName+"_"+target.getTarget() : targetName+"_"+target.getMetric();
                      List<Object> listObj = tList.get(tListIdx++);
                      if ( apiVersion.equalsIgnoreCase("v1") || apiVersion.equalsIgnoreCase("v2")) {
                        writeNonTimeseriesForGeneralQueryAngular(jg,listObj,target,rowLimit,colLimit,target.getTarget());
                      } else {
                        writeNonTimeseriesForGeneralQuery(jg,listObj,target,rowLimit,colLimit,grafanaTarget,target.getRefId());
                      }
                      
                    }
                  } 
                  } catch(Throwable e){
                    s_log.error("error on /query of the result",e);
                    closeAllConnections(results);
                    throw e;
                  }
                }
                // The array is closed and flushed only when all targets were written. On failure
                // the partial array is flushed and writeExceptionAsJson appends an error object to
                // the same stream.
                jg.writeEndArray();               
                jg.flush(); 
                jg.close();
              } catch(Throwable e){
                s_log.error(e.getMessage(),e);
                closeAllConnections(results);
                throw e; 
              }
              
            } catch(Throwable t){
              s_log.error(t.getMessage(),t);
              jg.flush(); 
              try{
                closeAllConnections(results);
              }catch (Throwable ct) { 
                s_log.error("Error cleaningup resulset and connections:"+ct.getMessage(), ct);
              }
              writeExceptionAsJson(os, t,currTarget[0]);
            } finally {
              try{
                closeAllConnections(results);
              }catch (Throwable ct) {
                s_log.error("Error cleaningup resulset and connections:"+ct.getMessage(), ct);
              }
              
            }
            
          }
        };          
      // Returns 200 with the lazy entity. Every check that can produce a 400 has already run
      // above.
      return Response.ok().entity(stream).type("application/json").build();      
    } catch(Throwable ex)
    {
      s_log.error("Error ",ex);
      closeAllConnections(results);
      return sendGrafanaErrorMessage(ex.getMessage(),currTarget[0]);
      
    } finally
    {
      removeContext();
    }
  
  }

  // Closes result set, statement and connection of one triple at the DBSQLUtil index positions,
  // skipping null slots; a null list is ignored.
  private void closeJDBCStuff(List<Object> metResult)
  {
    if ( metResult !=null) {
      if ( metResult.get(DBSQLUtil.RESULTSET_IDX) !=null) {        
        JDBCUtil.close( (ResultSet) metResult.get(DBSQLUtil.RESULTSET_IDX));
      }
      if ( metResult.get(DBSQLUtil.STMT_IDX) !=null) {        
        JDBCUtil.close((Statement) metResult.get(DBSQLUtil.STMT_IDX));
      }
      if ( metResult.get(DBSQLUtil.CONN_IDX) !=null) {        
        JDBCUtil.close((Connection) metResult.get(DBSQLUtil.CONN_IDX));
      }
    }
    
  }

  // Throws instead of returning false, so callers simply call it and let the exception end the
  // request.
  private void isTargetQueryAllowed(String targetType,String targetName) throws Exception
  {
    if ( !SQLExecutorController.hasRunSQLPermission(targetType,targetName) )
    {
      throw new Exception("EM User lacks Run Any SQL priviliege");
    }
  }

  // Closes every triple in the three-level results list and removes each first-level entry
  // afterwards, so later calls see an empty list. Example: [[t1,t2],[t3]] closes t1 and t2,
  // removes that entry, then closes t3 and leaves []. Null or empty triples are skipped. A
  // non-empty triple with fewer than three slots throws, which stops the cleanup of later entries.
  private void closeAllConnections(List<List<List<Object>>> result) throws Exception
  {
    int tListIdx = 0;
    if ( result ==null || result.size() ==0) 
    {
      return;
    }
    
    // close the result set, statement and connection of every entry and remove the entries
    ListIterator<List<List<Object>>> lisItr = result.listIterator();
    while( lisItr.hasNext() ) 
    {
      List<List<Object>> tList = lisItr.next();
      for (List<Object> listObj : tList) 
      {
        if (listObj ==null || listObj.size() < 3) 
        {
          if (listObj !=null && listObj.size() >0) 
          {
            throw new Exception("Warning!! Connections might have not been closed.ListObj size is:"+listObj.size());  
          }      
          continue;
        }
        
        EMConnection connection = null;
        PreparedStatement statement = null;
        ResultSet rs =null;

        // Agent-executed triples hold null statement and connection slots, so for them only the
        // result set is closed.
        if (listObj.get(DBSQLUtil.RESULTSET_IDX)!=null) {
          rs = (ResultSet) listObj.get(DBSQLUtil.RESULTSET_IDX);
        }
        if (listObj.get(DBSQLUtil.STMT_IDX)!=null) {
          statement = (PreparedStatement) listObj.get(DBSQLUtil.STMT_IDX);
        }
        if (listObj.get(DBSQLUtil.CONN_IDX)!=null) {
          connection = (EMConnection) listObj.get(DBSQLUtil.CONN_IDX);
        }
        
        JDBCUtil.close(statement, rs);
        // The client info is reset before the connection is closed; failures in either step are
        // only logged, so the remaining triples still get closed.
        if (connection !=null)
        {
          try{
            MetricService.resetClientInfo(connection);
            JDBCUtil.close(connection);
          } catch (Throwable e)
          {
            s_log.error("Erro while resetting client info:"+e.getMessage(), e);
          }
        }        
      }
      
      // remove list of connection from third level
      lisItr.remove();
    }
    
  }

  // Reads the body as UTF-8 and joins the lines with no separator. JSON never needs whitespace
  // between tokens and allows no raw newline inside strings, so dropping the line breaks does not
  // change the parsed result. Closing the reader also closes the request stream.
  protected String getIncomingJson(InputStream incoming) throws Exception
  {
    StringBuilder input = new StringBuilder();
    
    BufferedReader in = null;

    try {
      in =  new BufferedReader(new InputStreamReader(incoming, "UTF-8"));
      
      String line = null;
      while ((line = in.readLine()) != null) {
        input.append(line);
      }
    } finally {
      if (in!= null) {
        in.close();
      }
    }

    return input.toString();
  }

  /**
   * Custom timeseries 
   * variable timespan in sql 
   * also need to apply the offset       
   */
  protected List<Object> getTimeseriesForQuery(HttpServletRequest httpRequest,String queryTxt, JSONObject fieldsJson, QueryPayload payLoad, String offsetStr,String executedOn,String targetName,String targetType,String dbNamedCred,Integer queryTimeoutFromGUI,int colLimit,Target target) throws Exception
  {
    // Runs a custom time-series query that must return time_sec, metric and value. It wraps the
    // query to turn time_sec into epoch seconds, filters it to the range shifted by the offset,
    // and orders it by metric and time. The result goes back as a triple for the streaming writer.
    EMConnection connection = null;
    ResultSet rs = null;
    PreparedStatement statement = null;

    try {
      
      // JDBCURL is read even for target runs, so get throws and fails the request if the key is
      // absent.
      String jdbcUrl =  (String) fieldsJson.get("JDBCURL");
      List<Object> bindValues = target.getBindValues();
      // Any "?" in the raw text, including one inside a string literal, requires at least one bind
      // value.
      if ( target.getRawQuery().contains("?") && (target.getBindValues() ==null || target.getBindValues().size() ==0 )) {
        throw new Exception("Query contains ? but bindValues missing in the payload");
      }
      
      boolean isExecuteViaAgent = false;
      EMCredentialReference dbCredsRef = null;
      // For targets the named credential is resolved for the current EM user first, so a bad name
      // fails here as an EMCredentialException. A direct connection is opened only when agent
      // execution is off for that target.
      if (  executedOn.equals("TARGET")) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo
          (new HashMap<String, String>());
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        dbCredsRef =EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(),dbNamedCred,extraInfo,activity);
        
        isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType,targetName); 
         if ( !isExecuteViaAgent ) {
          s_log.debug("executing Grafana query via OMS to target");
           connection = getTargetConnection(targetType,targetName,dbNamedCred);
        }
      } else {
        connection = metricService.getMgmtConnection(jdbcUrl, dbNamedCred);
      }

    String queryTxt2="";
    StringBuffer allColumns = new StringBuffer("");
    String time_sec_colum_type="";
    // Direct path: the user query is prepared only to read its result metadata and is never
    // executed. The metadata confirms the three required columns and records the time_sec type
    // name for the wrapper.
    if ( !isExecuteViaAgent) {
      PreparedStatement fstmt = connection.prepareStatement(queryTxt);
      ResultSetMetaData fMetaData = fstmt.getMetaData();
      try {
        // Builds the column list the wrapper re-selects beside the converted time. For "select d
        // time_sec, m metric, v value" it yields "METRIC,VALUE", spelled as the driver reports the
        // names.
        for (int i = 1; i <= fMetaData.getColumnCount(); i++) {
          if ( fMetaData.getColumnName(i).equalsIgnoreCase("time_sec")) {
            time_sec_colum_type = fMetaData.getColumnTypeName(i);
            continue;
          } else {
            if ( allColumns.length()  > 0) {
              allColumns.append(",");
            }
            allColumns.append(fMetaData.getColumnName(i));          
          }
        }
        boolean  timeColFound = false;
        boolean  metricColFound = false;
        boolean  valueColFound = false;  
    
        int noOfColumns1 = fMetaData.getColumnCount();
           for (int i = 1; i <= noOfColumns1; i++) {
              if (fMetaData.getColumnName(i).equalsIgnoreCase("time_sec"))
                {
                   timeColFound = true;  
                   // The type name is matched by prefix, so "TIMESTAMP WITH TIME ZONE" and
                   // "TIMESTAMP WITH LOCAL TIME ZONE" both pass along with DATE.
                   if (!(   fMetaData.getColumnTypeName(i).equals("DATE") 
                   || fMetaData.getColumnTypeName(i).startsWith("TIMESTAMP"))) {
                      throw new Exception("time_sec column datatype must be a DATE/TIMESTAMP type but found:"+fMetaData.getColumnTypeName(i));                       
                    }       
                }
                else if (fMetaData.getColumnName(i).equalsIgnoreCase("metric"))
                  metricColFound = true;
                else if (fMetaData.getColumnName(i).equalsIgnoreCase("value"))
                  valueColFound = true;
           }

            if ( !timeColFound) {
              throw new Exception("time_sec column not found in the query.");
            }
            
            if ( !metricColFound) {
              throw new Exception("metric column not found in the query.");
            }
            
            if ( !valueColFound) {
              throw new Exception("value column not found in the query.");
            }
            // The count is checked after the names, so a query with all three columns plus another
            // one fails only at this point.
            if ( noOfColumns1 !=3) {
              throw new Exception("Query must contain only these 3 columns:time_sec,metric,value.");
            }
      } catch(Throwable t){
        s_log.error(t.getMessage(),t);
        JDBCUtil.close(connection);
        throw t;
      } finally
      {
        // The metadata-only statement is closed whether validation passed or failed.
        fstmt.close();  
      }      
    } else {
      // Agent path: no connection is available, so the columns are found in the SQL text. "
      // metric" and " time_sec" need a leading space, so "as metric" matches but ",metric" does
      // not. value is not checked on this path.
      boolean metricColumnFound = queryTxt.toLowerCase().indexOf(" metric") !=-1;
      boolean timesecColumnFound = queryTxt.toLowerCase().indexOf(" time_sec") !=-1;

      if ( !timesecColumnFound) {
        throw new Exception("time_sec column not found in the query.");
      }

      if ( !metricColumnFound) {
        throw new Exception("metric column not found in the query.");
      }
      // Takes the text between the first "select" and the first "from", splits it on commas and
      // keeps the part after the last " as ". Example: "select ts as time_sec, n as metric, v as
      // value from t" yields "metric,value". A comma inside a function call also splits.
      int selPos = queryTxt.toLowerCase().indexOf("select");
      selPos = selPos + "select".length();
      int fromPos = queryTxt.toLowerCase().indexOf("from");
      queryTxt2 =  queryTxt.substring(selPos,fromPos);    
      StringTokenizer st1 = new StringTokenizer(queryTxt2,",");
      while(st1.hasMoreTokens()) {
        String token = st1.nextToken().trim();
        int asPos = token.toLowerCase().lastIndexOf(" as ");
        if ( asPos !=-1) {
          asPos = asPos + " as ".length();
          token = token.toLowerCase();
          token = token.substring(asPos);          
        }

        if (token.equalsIgnoreCase("time_sec")) {        
          continue;
        }
        if ( allColumns.length()  > 0) {
          allColumns.append(",");
        }
        allColumns.append(token);
      }
    }
      
      // Offset in hours: "2h" gives 2, "3d" gives 72, and any other suffix leaves 0. A non-numeric
      // remainder throws NumberFormatException.
      int offset=0;
      if ( offsetStr !=null && ! offsetStr.isEmpty()) { 
        // in case offset h or d handling
        String offsetTxt =offsetStr;
        if ( offsetTxt.endsWith("h")) {
          offsetTxt = offsetTxt.replace("h", "");
          offset = Integer.valueOf(offsetTxt);
        } else if ( offsetTxt.endsWith("d")) {
          offsetTxt = offsetTxt.replace("d", "");
          offset = Integer.valueOf(offsetTxt) * 24;
        }
      }
      
      Timestamp fromTimestamp =null;
      Timestamp toTimestamp =null;
      if ( payLoad.getRange().getFrom() !=null && !payLoad.getRange().getFrom().isEmpty()
        && payLoad.getRange().getTo() !=null && !payLoad.getRange().getTo().isEmpty())
      {
        // The 'Z' is quoted, so it is a literal and parsing uses the JVM default zone.
        // Timestamp.toString prints in that same zone, so the bound string keeps the request's
        // digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        Date fromDate = format.parse(payLoad.getRange().getFrom());
        Date toDate = format.parse(payLoad.getRange().getTo());
        fromTimestamp = new Timestamp(fromDate.getTime());
        toTimestamp = new Timestamp(toDate.getTime());
      }

      // time_sec is cast to timestamp unless its type already carries a time zone. On the agent
      // path the type name is empty, so the cast is always applied.
      String timeSecExpression = "cast(time_sec as timestamp)";
      if ( time_sec_colum_type.indexOf("WITH TIME ZONE") !=-1) 
      {
        timeSecExpression = "time_sec";
      }
      String newQueryTxt = queryTxt; 
      // Converts time_sec to whole epoch seconds: the UTC date minus 1970-01-01 gives days, and
      // multiplying by 86400 and truncating gives seconds. Example: 1.5 days gives 129600. The
      // writers multiply by 1000 to get milliseconds.
      queryTxt = " SELECT trunc(( cast("+timeSecExpression+" at time zone 'UTC' as date)   - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)  AS time_sec"
                 +","+allColumns.toString()
                 +" FROM (" + newQueryTxt +" )";
      
      SQL sql;
      if ( fromTimestamp !=null && toTimestamp !=null)
      {
        // Binds are positional: the user's values come first, because their "?" markers sit inside
        // the inner query, then from, offset, to, offset. Subtracting offset/24 days moves both
        // bounds earlier by the offset in hours.
        queryTxt = queryTxt 
                   + " WHERE  cast("+timeSecExpression+" at time zone 'UTC' as date) >= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date) "
                   + "AND  cast("+timeSecExpression+" at time zone 'UTC' as date) <= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date) "  
                   + " order by metric,time_sec";
        if ( isExecuteViaAgent) {
          // The agent conversion is applied only on this ranged branch.
          queryTxt = SQLExecutorController.convertQueryToAgentCompatible(queryTxt);
        }
        sql = new SQL(queryTxt,RunsAgainst.Repository,SQL.SQLType.SQL);
        bindParameterValues(bindValues, sql);
        sql.addParameter(InputDataType.STRING, fromTimestamp.toString());
        sql.addParameter(InputDataType.INT, offset);
        sql.addParameter(InputDataType.STRING, toTimestamp.toString());
        sql.addParameter(InputDataType.INT, offset);        
      }
      else 
      {
        // Without a range the window is unbounded, but rows are still ordered by metric and
        // time_sec, which the writers need to group consecutive rows into one series.
        queryTxt = queryTxt + " order by metric,time_sec";
        sql = new SQL(queryTxt,RunsAgainst.Repository,SQL.SQLType.SQL);
        bindParameterValues(bindValues, sql);
      }
      s_log.debug("Query:"+queryTxt);      
      // Agent execution returns a result set with null statement and connection slots; the agent
      // call receives the datapoint cap as row limit and colLimit as column limit.
      if (  executedOn.equals("TARGET")) {
        if ( isExecuteViaAgent) {
          s_log.debug("executing Grafana query via OMS to target");
          ResultSet rows =  DBSQLUtil.executeSQLViaAgent(targetName,targetType,sql, dbNamedCred,getMaxDatapoints(),colLimit);
          List<Object> listObj = new ArrayList<>();
          listObj.add(DBSQLUtil.RESULTSET_IDX,rows);
          listObj.add(DBSQLUtil.STMT_IDX,statement);
          listObj.add(DBSQLUtil.CONN_IDX,connection);
          return listObj;
        }
      }
      
      // Tags the session with module and request path; writers and error handlers reset this tag
      // before closing the connection.
      MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest);
      // The effective timeout is the smaller of the OMS property and the client's queryTimeout, as
      // computed by the timeout helpers.
      Integer timeout =  executedOn.equals("TARGET") ? getTargetQueryTimeout(queryTimeoutFromGUI) : getRepQueryTimeout(queryTimeoutFromGUI);
      List<Object> listObj =  DBSQLUtil.getResultSetWithTimeout(connection,sql,timeout);
      rs = (ResultSet) listObj.get(0);
      statement = (PreparedStatement) listObj.get(1);

      return listObj;
    }
    catch (EMCredentialException ce)
    {      
       // A credential failure is rewrapped with an "Invalid Named Credential:" prefix so the
       // client sees which kind of error occurred.
       s_log.error(" error occured: "+ce.getMessage(), ce);
       String errMsg = "Invalid Named Credential:"+ce.getMessage();
       throw new Exception(errMsg);
    } catch(Throwable ex)
    {
      s_log.error("error occurred:"+ex.getMessage(), ex);
      
      JDBCUtil.close(statement, rs);
      if (connection !=null)
      {
        try{
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        } catch (Throwable ex2)
        {
          s_log.error("Error reset client info:"+ex2.getMessage(),ex2);
        }
      }
      
      // The code treats an ORA-01013 message as a timeout and replaces it with a message stating
      // the effective limit in seconds.
      if ( ex.getMessage().indexOf("ORA-01013") !=-1) {
        s_log.error("Exception while executing query:"+ex.getMessage(),ex);
        Integer queryTimeout = (Integer) ( executedOn.equals("TARGET") ? getTargetQueryTimeout(queryTimeoutFromGUI) : getRepQueryTimeout(queryTimeoutFromGUI) );
        String errMsg = "Query execution was interrupted, maximum statement execution time("+queryTimeout+" seconds) exceeded.";      
        throw new Exception(errMsg);
      }
      throw ex;      
    }

  }
  
  // Writes the v3/v4 time-series frames for a custom query. Rows are grouped by consecutive metric
  // value. Each new metric opens an object with target, refId, fields and datapoints, and later
  // rows of that metric append points of time in milliseconds followed by the remaining columns.
  // The triple is closed in finally.
  protected void writeTimeseriesForCustomTSQuery(JsonGenerator jg, List<Object> listObj,String targetName,int rowLimit,int colLimit,String refId) throws Exception
  {    
    EMConnection connection = null;
    ResultSet rs = null;
    PreparedStatement statement = null;
        try {

          int numOfPoints = 0;
          // Sentinel, so the first non-empty metric always starts a new series.
          String prevMetric="??";
          boolean firstRow = true;
          boolean rememberToClose = false;

        rs= (ResultSet) listObj.get(0);
        statement = (PreparedStatement) listObj.get(1);
        connection = (EMConnection) listObj.get(2);

          ResultSetMetaData metaData = rs.getMetaData();
          int noOfColumns = metaData.getColumnCount();
          int noOfMetrics=0;
          while (rs.next()) {
            
          String metric = rs.getString("metric");
            // Rows with a null or empty metric are skipped and do not count as points.
            if ( metric == null || metric.isEmpty()) {
              continue;
            }
            
            if (metric.equals(prevMetric)) {
              // Rows beyond rowLimit for the current metric are skipped but still read, so the
              // next metric can start its own series.
              if ( rowLimit !=-1 && numOfPoints >= rowLimit) {
                continue;
              }

              Long time=new Long(0);
              jg.writeStartArray();
              for (int i = 1; i <= noOfColumns; i++) {
                if ( metaData.getColumnName(i).equalsIgnoreCase("time_sec")) 
                {
                  if ( rs.getObject("time_sec") !=null) {
                    // time_sec comes from the wrapper's trunc expression, a NUMBER that JDBC
                    // returns as BigDecimal; a null time is written as 0.
                    time = ((BigDecimal) rs.getObject("time_sec")).longValue();
                  } 

                  jg.writeObject( time * 1000);
                  continue;
                } else if ( metaData.getColumnName(i).equalsIgnoreCase("metric") ) {
                   continue;

                }
                else {

                  String value = rs.getString(i);

                  // A null value is written as 0; text that parses as a double goes through
                  // castAndWrite, and other text is written as a string.
                  if ( value == null) {
                    value = "0";
                  }
                  if ( !isNumericValue(value)) {
                    jg.writeObject(value);
                  } else {
                    castAndWrite(jg,rs.getObject(i));
                  }

                }
              } // for
              jg.writeEndArray();
              numOfPoints++;
              continue;
              
            }
            
            if (metric.equals(prevMetric)) {
                continue;
            } 
            
            numOfPoints=0;
            prevMetric = metric;

            noOfMetrics++;
            
            if ( firstRow) {
              firstRow = false;
            } else {
                // Closes the previous metric's datapoints array and object before the next one
                // opens.
                jg.writeEndArray(); // for datapoints
                jg.writeEndObject();
                
                rememberToClose = false;
            }

            // Breaks after closing the previous series, with rememberToClose false, so the 101st
            // metric leaves no object open.
            if ( noOfMetrics > MAX_NUM_OF_METRICS ) {
              break;
            }
              //fields array start
            
            jg.writeStartObject();
            jg.writeObjectField("target", metric);                
            rememberToClose = true;
            jg.writeObjectField("refId",refId);
            jg.writeObjectField("target",metric);
            jg.writeArrayFieldStart("fields");
          jg.writeStartObject();
          jg.writeObjectField("name", "time_sec");
          jg.writeObjectField("type", "time");
          jg.writeEndObject();
          
          jg.writeStartObject();
          jg.writeObjectField("name", metric);
            // The value field's type is decided from this first row only: "number" if it parses as
            // a double (a null counts as "0"), otherwise "string".
            for (int i = 1; i <= noOfColumns; i++) {
                if ( metaData.getColumnName(i).equalsIgnoreCase("value")) {
                  String value = rs.getString(i);

                  if ( value == null) {
                    value = "0";
                  }
                  String valueType="number";

                  if ( !isNumericValue(value)) {
                    valueType="string";
                  } 

                  jg.writeObjectField("type", valueType);
                }
            }
            
            jg.writeEndObject();
            jg.writeEndArray();
            //fields array close
            
            jg.writeArrayFieldStart("datapoints");
            jg.writeStartArray();
              Long time=new Long(0);
            for (int i = 1; i <= noOfColumns; i++) {
                if ( metaData.getColumnName(i).equalsIgnoreCase("time_sec")) 
                {
                  if ( rs.getObject("time_sec") !=null) {
                    time = ((BigDecimal) rs.getObject("time_sec")).longValue();
                  } 

                  jg.writeObject( time * 1000);
                  continue;
                } else if ( metaData.getColumnName(i).equalsIgnoreCase("metric") ) {
                   continue;

                }
                else {

                  String value = rs.getString(i);

                  if ( value == null) {
                    value = "0";
                  }
                  if ( !isNumericValue(value)) {
                    jg.writeObject(value);
                  } else {
                    castAndWrite(jg,rs.getObject(i));
                  }

                }
            } // for
            jg.writeEndArray();
            numOfPoints++;
            
          } // while

          // No usable row: one object named after the target with empty fields and datapoints
          // keeps the output array well formed.
          if ( firstRow) { // empty result set            
            jg.writeStartObject();
            jg.writeObjectField("target", targetName);            
            
            //write fields
            jg.writeArrayFieldStart("fields");
            jg.writeEndArray();
            //fields array close
            
            jg.writeArrayFieldStart("datapoints");
            jg.writeEndArray(); 
            jg.writeEndObject();
          }

          if ( rememberToClose ) {
            jg.writeEndArray(); 
            jg.writeEndObject();
          }
        }
        finally
        {
          JDBCUtil.close(statement, rs);
          if (connection!=null) {
            try{
              MetricService.resetClientInfo(connection);
              JDBCUtil.close(connection);
            }
            catch(Throwable ex)
            {
              s_log.error("error reset client info:"+ex.getMessage(), ex);
            }
          }
        }    
  }

  // Gets the metric SQL from MetricService, opens a non-management connection from the request's
  // JDBCURL and namedCredential, tags it and runs the query. It returns the triple, or closes the
  // connection and rethrows on failure.
  protected List<Object> getMetricTimesSeries(HttpServletRequest httpRequest,String targetName,String targetType,String metricGroup,String metricName,
    String offsetTxt,String fromDateUTC,String toDateUTC,String seriesType,String valueColumnName,String remoteJDBCUrl,String remoteNamedCred,String dataType) throws Exception
  {
    EMConnection connection = null;

    SQL sql = metricService.getMetricTimeSeriesQuery(targetName, targetType, metricGroup, metricName, offsetTxt, fromDateUTC, toDateUTC, seriesType,valueColumnName,"1000",dataType);
     connection = metricService.getNonMgmtConnection(remoteJDBCUrl, remoteNamedCred);
      MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest);
      List<Object> listObj =null ;
      try {
        listObj = DBSQLUtil.getResultSet(connection, sql);
        return listObj;
    } catch (Throwable ex)
    {
      s_log.error(" error occured:"+ex.getMessage(), ex);
      if (connection !=null)
      {
        try{
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        } catch (Throwable ex2)
        {
          s_log.error("error reset client info:"+ex2.getMessage(), ex2);
        }
      }
      throw ex;
    }
  }

  // Writes the v3/v4 frames for a metric series. Consecutive rows with the same key form one
  // series whose name is the default target plus the key. Points are [column 2, column 1], with
  // column 1 as the value; a null value becomes 0, and number types go through castAndWrite.
  public void writeMericTimeseriesResult(JsonGenerator jg, String targetName, String targetType,String metricGroup,String metricName,Integer rowLimit, String defaultGrafanaTarget,String grafanaRefId,List<Object> listObj,String dataType) throws Exception
  {
    PreparedStatement statement = null;
    ResultSet rs = null;
    EMConnection connection = null; 
    try {
      // An absent dataType means number; the written field type is lower-cased, so "STRING"
      // becomes "string".
      if ( dataType ==null || dataType.isEmpty()) {
        dataType="number";
      }
      
      rs = (ResultSet) listObj.get(0);
     statement = (PreparedStatement) listObj.get(1);
     connection = (EMConnection) listObj.get(2);

    int numOfPoints=0;
    int numOfMetrics=0;
    // Sentinel that matches no real key, so the first keyed row always opens a series.
    String previousKeyPart="???";  
    boolean firstRow = true;

    while ((rs!= null) && (rs.next()))
    {
      String entityName =rs.getString("entity_name");
      entityName = ( (entityName ==null ||entityName.trim().isEmpty()) ? "" : entityName.trim());

      String keyPart1Val = rs.getString("key_part_1");
      String keyPart2Val = rs.getString("key_part_2");
      String keyPart3Val = rs.getString("key_part_3");
      String keyPart4Val = rs.getString("key_part_4");
      String keyPart5Val = rs.getString("key_part_5");
      String keyPart6Val = rs.getString("key_part_6");
      String keyPart7Val = rs.getString("key_part_7");

      // Key example: entity "" with key parts "cpu0" and "user" gives "cpu0_user". The first key
      // part is appended with no separator, so entity "db1" and part "x" give "db1x".
      StringBuffer combinedKeyPart =new StringBuffer("");
      combinedKeyPart.append( (entityName ==null ||entityName.trim().isEmpty()) ? "" : entityName.trim());
      combinedKeyPart.append( (keyPart1Val ==null ||keyPart1Val.trim().isEmpty()) ? "" : keyPart1Val.trim() );
      combinedKeyPart.append( (keyPart2Val ==null ||keyPart2Val.trim().isEmpty()) ? "" : ("_"+keyPart2Val.trim()) );
      combinedKeyPart.append( (keyPart3Val ==null ||keyPart3Val.trim().isEmpty()) ? "" : ("_"+keyPart3Val.trim()) );
      combinedKeyPart.append( (keyPart4Val ==null ||keyPart4Val.trim().isEmpty()) ? "" : ("_"+keyPart4Val.trim()) );
      combinedKeyPart.append( (keyPart5Val ==null ||keyPart5Val.trim().isEmpty()) ? "" : ("_"+keyPart5Val.trim()) );
      combinedKeyPart.append( (keyPart6Val ==null ||keyPart6Val.trim().isEmpty()) ? "" : ("_"+keyPart6Val.trim()) );
      combinedKeyPart.append( (keyPart7Val ==null ||keyPart7Val.trim().isEmpty()) ? "" : ("_"+keyPart7Val.trim()) );

      String combinedKeyPartStr = combinedKeyPart.toString();

      // A row without any key part is routed into the default-target series by making
      // previousKeyPart equal to the default name.
      if ( combinedKeyPartStr ==null || combinedKeyPartStr.isEmpty()) {
        previousKeyPart = defaultGrafanaTarget;
      }
      
      if ( previousKeyPart.equals(defaultGrafanaTarget))      
      {
          // The default series object and its fields are written only once, on the first such row.
          if (  firstRow) {
            firstRow = false;
            
            jg.writeStartObject();
            jg.writeObjectField("targettype", targetType);
            jg.writeObjectField("targetName", targetName);
            jg.writeObjectField("metricGroup", metricGroup);
            jg.writeObjectField("metric", metricName);
            jg.writeObjectField("refId",grafanaRefId);
            jg.writeObjectField("target",defaultGrafanaTarget );
            jg.writeArrayFieldStart("fields");
            jg.writeStartObject();
            
            jg.writeObjectField("name", "time_sec");
            jg.writeObjectField("type", "time");
            jg.writeEndObject();
            jg.writeStartObject();
            jg.writeObjectField("name", defaultGrafanaTarget );
            jg.writeObjectField("type", dataType.toLowerCase());
            jg.writeEndObject();
            jg.writeEndArray();      
            jg.writeArrayFieldStart("datapoints");
          }
          
          jg.writeStartArray();
          BigDecimal zero = BigDecimal.ZERO;
          jg.writeObject(rs.getObject(2));
          if (null == rs.getObject(1))
          {
            jg.writeObject(zero);
          }
          else
          {
            if ( dataType.equalsIgnoreCase("number")) {
              castAndWrite(jg,rs.getObject(1));
            } else {
              jg.writeObject(rs.getObject(1));
            }
            
          }
          jg.writeEndArray();
          
          numOfPoints++;
          
          // For the unkeyed series, reaching rowLimit breaks out of the whole loop instead of
          // skipping the row.
          if ( rowLimit != -1 && numOfPoints >= rowLimit ) {
           break;
         }
                    
      } 
      else if ( previousKeyPart.equals(combinedKeyPartStr))
      {
        // For keyed series, rows over the limit are skipped but still read, so a later key can
        // open its own series.
        if ( rowLimit != -1 && numOfPoints >= rowLimit ) {
              continue;
            }

            jg.writeStartArray();
            BigDecimal zero = BigDecimal.ZERO;
            jg.writeObject(rs.getObject(2));
            if (null == rs.getObject(1))
            {
              jg.writeObject(zero);
            }
            else
            {
              if ( dataType.equalsIgnoreCase("number")) {
                castAndWrite(jg,rs.getObject(1));
              } else {
                jg.writeObject(rs.getObject(1));
              }
            }
            jg.writeEndArray();
            
            numOfPoints++;
      } 
      else 
      {     
        // another metric   
        numOfMetrics++;
        numOfPoints=0;

        if ( firstRow) {
          firstRow = false;
        }
          // The 101st distinct key breaks before the previous series is closed; the final closing
          // after the loop closes it.
          if ( numOfMetrics > MAX_NUM_OF_METRICS ) {
                  break;
          }   

          if ( numOfMetrics >1) {
            jg.writeEndArray();
            jg.writeEndObject();
          }
            jg.writeStartObject();
            jg.writeObjectField("targettype", targetType);
            jg.writeObjectField("targetName", targetName);
            jg.writeObjectField("metricGroup", metricGroup);
            jg.writeObjectField("metric", metricName);
            jg.writeObjectField("refId",grafanaRefId);
           
            // Naming example: default "cpu" and key "cpu0_user" give "cpu_cpu0_user"; an empty key
            // or a key equal to the target name keeps "cpu".
            if ( combinedKeyPartStr.length() ==0) {
              jg.writeObjectField("target" ,defaultGrafanaTarget );
            } else if ( combinedKeyPartStr.equals(targetName)) {
              jg.writeObjectField("target" ,defaultGrafanaTarget );
            } else {
              jg.writeObjectField("target",defaultGrafanaTarget+"_"+combinedKeyPartStr );
            }

            //write fields
            jg.writeArrayFieldStart("fields");
            //first time column
            jg.writeStartObject();
            
            jg.writeObjectField("name", "time_sec");
            jg.writeObjectField("type", "time");
            jg.writeEndObject();
            
            //metric column
            jg.writeStartObject();
            if ( combinedKeyPartStr.length() == 0) {
              jg.writeObjectField("name" ,defaultGrafanaTarget );
            } else if ( combinedKeyPartStr.equals(targetName) ) {
              jg.writeObjectField("name" ,defaultGrafanaTarget );
            } else {
              jg.writeObjectField("name",defaultGrafanaTarget+"_"+combinedKeyPartStr );
            }
            jg.writeObjectField("type", dataType.toLowerCase());
            jg.writeEndObject();
            
            //ends here
            jg.writeEndArray();
            //fields array close
            
            //datapoints array start
            jg.writeArrayFieldStart("datapoints");

            previousKeyPart = combinedKeyPartStr;
            jg.writeStartArray();
            BigDecimal zero = BigDecimal.ZERO;
            jg.writeObject(rs.getObject(2));

            if (null == rs.getObject(1))
            {
              jg.writeObject(zero);
            }
            else
            {
              if ( dataType.equalsIgnoreCase("number")) {
                castAndWrite(jg,rs.getObject(1));
              } else {
                jg.writeObject(rs.getObject(1));
              }
            }
            jg.writeEndArray();
            numOfPoints++;
           
      }
    }

    // Empty result: opens an object with empty fields and an open datapoints array, which the
    // closing after the loop completes.
    if ( firstRow) { // empty result set    
      jg.writeStartObject();
      jg.writeObjectField("targettype", targetType);
      jg.writeObjectField("targetName", targetName);
      jg.writeObjectField("metricGroup", metricGroup);
      jg.writeObjectField("metric", metricName);
      jg.writeObjectField("refId",grafanaRefId);
      jg.writeObjectField("target",defaultGrafanaTarget );
      //write fields
        jg.writeArrayFieldStart("fields");
        //ends here
        jg.writeEndArray();
        jg.writeArrayFieldStart("datapoints");

    }

    // Closes the series still open in every case: the last keyed or default series, or the empty
    // placeholder.
    jg.writeEndArray();
    jg.writeEndObject();

    }
  finally
  {
    JDBCUtil.close(statement, rs);
    if (connection!=null) {
      try{
        MetricService.resetClientInfo(connection);
        JDBCUtil.close(connection);
      }
      catch(Throwable ex)
      {
        s_log.error("error reset client info:"+ex.getMessage(), ex);
      }
    }
  }
}

  // Maps client labels to the names MetricService expects before fetching the series. Example: "EM
  // Metrics Hourly" with "MAXIMUM" gives HOURLY and MAX_VALUE; the raw series always uses the
  // "value" column whatever aggregation was sent.
  protected List<Object> getTimeseriesForMetric(HttpServletRequest httpRequest,String metricName,String seriesType,String valueColumn,JSONObject fieldsJson,QueryPayload payLoad, Target target,String targetName,String dataType) throws Exception
  {
    String offsetTxt = target.getOffset();

    String targetType = target.getTargetType();    
        
    String metricGroup = target.getMetricGroup();
    String fromDate = payLoad.getRange().getFrom();
    String toDate =  payLoad.getRange().getTo();

    if (seriesType.startsWith("EM Metrics")) {

      // The literal "blank" selects the plain value column; any label not listed here passes
      // through unchanged.
      if ( valueColumn.equals("blank")) {
        valueColumn="value";
      } else if ( valueColumn.equalsIgnoreCase("Standard Deviation"))  {
        valueColumn="STDDEV_VALUE";
      } else if ( valueColumn.equalsIgnoreCase("MAXIMUM"))  {
        valueColumn="MAX_VALUE";
      } else if ( valueColumn.equalsIgnoreCase("MINIMUM"))  {
        valueColumn="MIN_VALUE";
      } else if ( valueColumn.equalsIgnoreCase("AVERAGE"))  {
        valueColumn="AVG_VALUE";
      }

      if ( seriesType.equals(RAW_SERIES_TYPE) ) {
        seriesType="RAW";
        valueColumn = "value";
      } else if (seriesType.equals(DAILY_SERIES_TYPE)) {
        seriesType ="DAILY";
      } else if ( seriesType.equals(HOURLY_SERIES_TYPE)) {
        seriesType = "HOURLY";
      } 
    }

      // Metric series always run on the request-level JDBCURL and namedCredential, whatever target
      // names are queried.
      String jdbcUrl =  (String) fieldsJson.get("JDBCURL");
      String dbNamedCred =  (String) fieldsJson.get("namedCredential");
      
      List<Object> listObj = getMetricTimesSeries(httpRequest, targetName, targetType, metricGroup, metricName, offsetTxt, fromDate, toDate, seriesType,valueColumn,jdbcUrl,dbNamedCred,dataType);
    return listObj;
  }

  // Builds {"message": ..., "refId": ...} with Jackson. A null target is replaced, and a null
  // refId is set to "A" on the target object passed in. If serialization fails, the JSON is
  // assembled by string concatenation instead.
  public static String embedInGrafanaErrorFormat(String msg,Target target) {
    if (target ==null) {
      target = new Target();
    }

    if ( target.getRefId() ==null ) {
      target.setRefId("A");
    }

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("message", msg);
    params.put("refId", target.getRefId());
    try {
      String payload  = new ObjectMapper().writeValueAsString(params);
      return payload;
    } catch (Exception ex) {
      s_log.error("Could not construct JSON from error msg:" + msg);
      return "{\"message\":\""+msg+"\",\"refId\":\""+target.getRefId()+"\"}";
    }
  }

  // Every error response from this resource uses status 400 with a JSON body; a null message
  // becomes the text "null".
  public static Response sendGrafanaErrorMessage(String msg,Target target) {

    msg = (msg == null ? "null" : msg);

    String errMsg =  embedInGrafanaErrorFormat(msg,target);

    return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).type(MediaType.APPLICATION_JSON).build();
  }

  // Runs a free-form query for table output. The $FROM_TIME_STAMP$ and $TO_TIME_STAMP$
  // placeholders are replaced with the range as inline timestamp literals rather than bind values,
  // and the query is run on the repository or on a target under the same timeout and agent rules
  // as custom time series.
  private List<Object> getTimeseriesForGeneralQuery(HttpServletRequest httpRequest,Target target,JSONObject fieldsJson,QueryPayload payLoad,String executedOn,String targetName,String targetType,String dbNamedCred,Integer queryTimeoutFromGUI,int colLimit) throws Exception
  {
    Timestamp fromTimestamp =null;  
    Timestamp toTimestamp =null;
    String query = target.getRawQuery();
    s_log.debug("generl query " + query);
    Date fromDate =null;
    Date toDate =null;
    if ( payLoad.getRange().getFrom() !=null && !payLoad.getRange().getFrom().isEmpty()
      && payLoad.getRange().getTo() !=null && !payLoad.getRange().getTo().isEmpty() ) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.US);
       fromDate = format.parse(payLoad.getRange().getFrom());
       toDate = format.parse(payLoad.getRange().getTo());
      fromTimestamp = new Timestamp(fromDate.getTime());
      toTimestamp = new Timestamp(toDate.getTime());
    }    

    List<Object> bindValues = target.getBindValues();
    
    // Any "?" in the text requires bind values; these are the only parameters bound, because the
    // dates are inlined.
    if ( target.getRawQuery().contains("?") && (bindValues ==null || bindValues.size() ==0)) {
      throw new Exception("Query contains ? but bindValues missing in the payload");
    }
    
    if ( fromTimestamp !=null && toTimestamp !=null) 
    {
      
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");
      // replace the $FROM_TIME_STAMP$ and $TO_TIME_STAMP$ placeholders with the range dates
      
      query = query.replace("$FROM_TIME_STAMP$", "cast(TO_TIMESTAMP('"+format.format(fromDate)+"', 'YYYY-MM-DD HH24:MI:SS') as date)");
      query = query.replace("$TO_TIME_STAMP$", "cast(TO_TIMESTAMP('"+format.format(toDate)+"', 'YYYY-MM-DD HH24:MI:SS') as date)");
    }
    s_log.debug("Query:"+query);
    SQL sql = new SQL(query,RunsAgainst.Repository,SQL.SQLType.SQL);
    bindParameterValues(bindValues, sql);
    String jdbcUrl =  (String) fieldsJson.get("JDBCURL");
    EMConnection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try {
      int maxRows = getMaxRows();    
      int maxColumns = getMaxColumns();
      
      // Target runs resolve the named credential for the current user first; agent execution then
      // returns a triple with null statement and connection, capped by the OMS row and column
      // limits.
      if (  executedOn.equals("TARGET")) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo
          (new HashMap<String, String>());
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReference dbCredsRef =EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(),dbNamedCred,extraInfo,activity);
         
        boolean isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType,targetName);
        
        if (isExecuteViaAgent ) {
          s_log.debug("executing Grafana query via OMS to target");
          ResultSet rows =  DBSQLUtil.executeSQLViaAgent(targetName,targetType,sql, dbNamedCred,maxRows,maxColumns);
          List<Object> listObj = new ArrayList<>();
          listObj.add(DBSQLUtil.RESULTSET_IDX,rows);
          listObj.add(DBSQLUtil.STMT_IDX,statement);
          listObj.add(DBSQLUtil.CONN_IDX,connection);
          return listObj;
        }
        
        s_log.debug("executing Grafana query via OMS to target");
        connection = getTargetConnection(targetType,targetName,dbNamedCred);
      } else {
        connection = metricService.getMgmtConnection(jdbcUrl, dbNamedCred);
      }
      
      MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest);
      // Uses the same min(OMS, client) rule as custom time series.
      Integer queryTimeout = (Integer) ( executedOn.equals("TARGET") ? getTargetQueryTimeout(queryTimeoutFromGUI) : getRepQueryTimeout(queryTimeoutFromGUI) );
      List<Object> listObj = DBSQLUtil.getResultSetWithTimeout(connection, sql,queryTimeout);             
      return listObj;
    }
    catch (EMCredentialException ce)
    {      
      s_log.error(" error occured: "+ce.getMessage(), ce);
      String errMsg = "Invalid Named Credential:"+ce.getMessage();
      throw new Exception(errMsg);
    } catch(Throwable ex)
    {
      s_log.error("error occurred:"+ex.getMessage(), ex);
      if (connection !=null)
      {
        try{
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        } catch (Throwable e)
        {
          s_log.error("error reset client info:"+e.getMessage(), e);
        }
      }
      
      // An ORA-01013 message is reported as a timeout with the effective limit, matching the
      // custom time-series path.
      if ( ex.getMessage().indexOf("ORA-01013") !=-1) {
        s_log.error("Exception while executing query:"+ex.getMessage(),ex);
        Integer queryTimeout = (Integer) ( executedOn.equals("TARGET") ? getTargetQueryTimeout(queryTimeoutFromGUI) : getRepQueryTimeout(queryTimeoutFromGUI) );
        String errMsg = "Query execution was interrupted, maximum statement execution time("+queryTimeout+" seconds) exceeded.";      
        throw new Exception(errMsg);
      }
      throw ex;
      
    }
    
  }
  
  // Writes one v3/v4 table frame: a fields array built from result metadata, then datapoints with
  // one array per row. Both are capped at colLimit columns and rowLimit rows, and LOB columns are
  // left out of the fields.
  private void writeNonTimeseriesForGeneralQuery(JsonGenerator jg, List<Object> listObj,Target target,int rowLimit,int colLimit,String grafanaTarget,String refId) throws Exception
  {   
    EMConnection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    
    try {
      rs= (ResultSet) listObj.get(0);
      statement = (PreparedStatement) listObj.get(1);
      connection = (EMConnection) listObj.get(2);

    ResultSetMetaData rsmd = rs.getMetaData();

     int columnCount = rsmd.getColumnCount();      

      jg.writeStartObject();
    jg.writeObjectField("refId", refId);
    jg.writeObjectField("target", grafanaTarget);
    jg.writeArrayFieldStart("fields"); 
     
    for (int i = 1; i<= columnCount; i++) { 
  
          // Type mapping from the JDBC class name: a name containing "timestamp" in any case, or
          // "DATE", gives time; a name containing "String" gives string; anything else gives
          // number. Example: java.math.BigDecimal gives number and oracle.sql.TIMESTAMP gives
          // time.
          String className = rsmd.getColumnClassName(i);
      String className2= className;
      boolean isLOB  = className.indexOf("Blob")!=-1 ? true : (className.indexOf("Clob")!=-1 ? true :false);    

      if ( !isLOB ) {

        jg.writeStartObject();
        jg.writeObjectField("name", rsmd.getColumnName(i));        
      
        if ( className.toLowerCase().indexOf("timestamp") !=-1 || className.indexOf("DATE") !=-1) {
          className2 = "time";
          jg.writeObjectField("type", className2);
        } else {
          if ( className.indexOf("String") ==-1) {
          
            className2="number";
            jg.writeObjectField("type", className2);
          } else {
            className2="string";
            jg.writeObjectField("type", className2);
          } 
        }        
        
        
        jg.writeEndObject();
      } 

      
      // Columns are counted from 1, so colLimit 10 emits at most columns 1 to 10; skipped LOB
      // columns still count toward the cap.
      if (i !=-1 && i >= colLimit ) {
        break;
      }
    }

    jg.writeEndArray();
    jg.writeArrayFieldStart("datapoints");
    
    int r=1;
     while ( rs.next())  {     

       jg.writeStartArray();

     for (int i = 1; i<= columnCount; i++) { 

          String className = rsmd.getColumnClassName(i);

          boolean isLOB  = className.indexOf("Blob")!=-1 ? true : (className.indexOf("Clob")!=-1 ? true :false);    
          
          // SQL NULL becomes JSON null; non-null LOB values are not written.
          if ( rs.getObject(i) == null) {
            jg.writeObject(null);                         
          }
          else if ( !isLOB)
          {
            if ( className.indexOf("TIMESTAMP") ==-1)
            {
              jg.writeObject(rs.getObject(i));              
            }
            else
            {
              // The oracle.sql timestamp types are converted to java.sql.Timestamp before writing;
              // the time-zone forms need the statement's connection for the conversion.
              switch(className) {
              case "oracle.sql.TIMESTAMP":              
                jg.writeObject( ((oracle.sql.TIMESTAMP) rs.getObject(i)).timestampValue());
                break;
              case "oracle.sql.TIMESTAMPTZ":              
                jg.writeObject( ((oracle.sql.TIMESTAMPTZ) rs.getObject(i)).timestampValue(rs.getStatement().getConnection()));
                break;
              case "oracle.sql.TIMESTAMPLTZ":
                jg.writeObject( ((oracle.sql.TIMESTAMPLTZ) rs.getObject(i)).timestampValue(rs.getStatement().getConnection()));
                break;
                default:
                jg.writeObject(rs.getObject(i));
              }
            }
          }

          if (i !=-1 && i >= colLimit ) {
            break;
          }
      }

       jg.writeEndArray();

       // r starts at 1 and the check follows the write, so rowLimit 100 emits exactly 100 rows at
       // most.
       if ( rowLimit !=-1 && r >= rowLimit ) {
         break;
       }
       r++;
    }                

    jg.writeEndArray();
    jg.writeEndObject();      
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      if (connection!=null) {
        try{
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        }
        catch(Throwable ex)
        {
          s_log.error("error reset client info:"+ex.getMessage(), ex);
        }
      }
    }
  }
  
  // Resolves the named credential for the current EM user and opens a direct JDBC connection to
  // the target through DBSQLUtil.
  private EMConnection getTargetConnection(String targetType,String targetName,String dbNamedCred)  throws Exception {
   
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo
      (new HashMap<String, String>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    EMCredentialReference dbCredsRef =EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(),dbNamedCred,extraInfo,activity);
    
    return DBSQLUtil.getTargetConnection(targetType,targetName,dbCredsRef.getCredential());    
  }
   
  // Writes {"message","refId"} straight onto the response stream, used when an error happens while
  // streaming. The message falls back to toString, colons become spaces and newlines are dropped,
  // so "ORA-00942: table" becomes "ORA-00942  table". A failure here is only logged.
  private void writeExceptionAsJson(OutputStream os,Throwable t,Target target)
  {
    String msg = t.getLocalizedMessage();
    if ( msg == null || msg.isEmpty()) {
      msg = t.toString();
    }
    msg = msg.replace(":", " ");
    msg = msg.replace("\n", "");
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
      if(target ==null)
      {
        target= new Target();
      }
      jg.writeStartObject();
      jg.writeFieldName("message");  
      jg.writeString(msg);

      jg.writeFieldName("refId");
      jg.writeString(target.getRefId() ==null ? "A" : target.getRefId() );
      jg.writeEndObject();
      jg.flush();
      jg.close();
    } catch (Exception e)
    {
      s_log.error("Error while constructing error json", e); 
    }

  }
  
  
  
  
  // Target custom queries need both the master API flag and the target-query flag to be true.
  private void checkAndThrowIfTargetQueryNotAllowed() throws Exception {
    if ( ( isGrafanaAPIOpen() && getOMSPropValue(TARGET_QUERY_ENABLED) )) {
      s_log.debug("Grafana API enabled for target query execution!");
    } else {
      throw new Exception("Executing Custom query against Oracle Enterprise Manager (OEM) Target(s) through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");
    }  
  }
  
  // Repository custom queries need both the master API flag and the repository-query flag.
  private void checkAndThrowIfRepQueryNotAllowed() throws Exception {
    if ( ( isGrafanaAPIOpen() && getOMSPropValue(REPOSITORY_QUERY_ENABLED))) {
      s_log.debug("Grafana API enabled for repository query executon!");
    } else {
      throw new Exception("Executing Custom query against Oracle Enterprise Manager (OEM) Repository through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");
    }
  }
  
  private void checkAndThrowIfApiNotOpen() throws Exception {  
    if ( ( isGrafanaAPIOpen()) ) {
      s_log.debug("Grafana API enabled!");
    } else {
      throw new Exception("Querying Oracle Enterprise Manager (OEM) Repository through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");
    }
  }
  
  private boolean isGrafanaAPIOpen(){  
        return getOMSPropValue(GRAFANA_ENABLED);
    }

   private boolean getOMSPropValue(String propKey) {
        return SQLExecutorController.getOMSPropValueAsBoolean(propKey);
    }
   
    // Effective timeout is the smaller of the OMS value (default 180) and the client's value, with
    // a null client value replaced by SQLExecutorController's default. Example: client 600 and OMS
    // 180 give 180; client 30 gives 30.
    private Integer getRepQueryTimeout(Integer timeoutFromGUI) {
        if (timeoutFromGUI == null ) {
          timeoutFromGUI =SQLExecutorController.DEFAULT_QUERY_TIMEOUT;
        }
        Integer timeoutOMS =SQLExecutorController.getOMSPropValueAsNumber(REPOSITORY_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
        return ( timeoutOMS.intValue() < timeoutFromGUI.intValue() ? timeoutOMS : timeoutFromGUI );
   }
    
   // Same rule as getRepQueryTimeout; since both constants hold one property key, the two methods
   // return the same value for the same input.
   private Integer getTargetQueryTimeout(Integer timeoutFromGUI) {
     if (timeoutFromGUI == null ) {
       timeoutFromGUI =SQLExecutorController.DEFAULT_QUERY_TIMEOUT;
     }
     Integer timeoutOMS =SQLExecutorController.getOMSPropValueAsNumber(TARGET_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
     return ( timeoutOMS.intValue() < timeoutFromGUI.intValue() ? timeoutOMS : timeoutFromGUI );
}
   
   // Per-series point cap for time-series output and the row cap passed to agent execution of
   // custom time-series queries.
   private Integer getMaxDatapoints() {
     Integer maxDatapoints =SQLExecutorController.getOMSPropValueAsNumber(MAX_DATAPOINTS_PROPERTY, DEFAULT_MAX_DATAPOINTS);
     return maxDatapoints;
   }
   
   // Row cap for general queries, used by getRowLimit and by agent execution.
   private Integer getMaxRows() {
     Integer maxRows =SQLExecutorController.getOMSPropValueAsNumber(MAX_ROWS_PROPERTY, DEFAULT_MAX_ROWS);
     return maxRows;
   }
   
   // Column cap for general and custom queries, shared by agent execution and the table writers.
   private Integer getMaxColumns() {
     Integer maxColumns =SQLExecutorController.getOMSPropValueAsNumber(MAX_COLUMNS_PROPERTY, DEFAULT_MAX_COLUMNS);
     return maxColumns;
   }
  
   // A null input is not in the list, so it returns false; the caller then answers "Invalid
   // seriesType.".
   private boolean isValidSeriesType( String input) {
     if ( seriesTypesList.contains(input))
     {
       return true;
     }
    return false;
   }
   
   // Drops the first character and parses the rest, so "v3" passes, "v5" throws "Invalid version",
   // and "vx" or "" throw from parsing. Lower numbers such as "v0" pass, and the method never
   // returns false.
   private boolean isValidVersion(String version) throws Exception {
     int versionNumInput  = Integer.valueOf(version.substring(1));
     int latestVersion = Integer.valueOf(LATEST_API_VERSION.substring(1));
     if ( versionNumInput > latestVersion ) {
       throw new Exception("Invalid version");
     }
     return true;
   }
  
   // Double.parseDouble trims surrounding whitespace and accepts forms such as "NaN", "Infinity"
   // and "1e3", so all of these count as numeric.
   private boolean isNumericValue(String value) {
     if ( value ==null || value.isEmpty()) {
       return false;
     }

     try {
       Double.parseDouble(value);
       return true;
     }catch(NumberFormatException nfe) {
      // not a number
      return false;
     }  
   }
   
   
   // Writes the v1/v2 custom time-series format: one object per consecutive metric with only
   // target and datapoints. Each point lists the value columns first and the time in milliseconds
   // last, and numbers are written directly rather than through isNumericValue.
   protected void writeTimeseriesForCustomTSQueryAngular(JsonGenerator jg, List<Object> listObj,String targetName,int rowLimit,int colLimit) throws Exception
   {    

     EMConnection connection = null;
     ResultSet rs = null;
     PreparedStatement statement = null;
         try {

           int numOfPoints = 0;
           String prevMetric="??";
           boolean firstRow = true;
           boolean rememberToClose = false;

           rs= (ResultSet) listObj.get(0);
         statement = (PreparedStatement) listObj.get(1);
         connection = (EMConnection) listObj.get(2);

           ResultSetMetaData metaData = rs.getMetaData();
           int noOfColumns = metaData.getColumnCount();
           int noOfMetrics=0;
           while (rs.next()) {

           String metric = rs.getString("metric");
             if ( metric == null || metric.isEmpty()) {
               continue;
             }

             if (metric.equals(prevMetric)) {
               if ( rowLimit !=-1 && numOfPoints >= rowLimit) {
                 continue;
               }

               Long time=new Long(0);
               jg.writeStartArray();
               for (int i = 1; i <= noOfColumns; i++) {
                 if ( metaData.getColumnName(i).equalsIgnoreCase("time_sec")) 
                 {
                   if ( rs.getObject("time_sec") !=null) {
                     time = ((BigDecimal) rs.getObject("time_sec")).longValue();
                   }                   
                   continue;
                 } else if ( metaData.getColumnName(i).equalsIgnoreCase("metric") ) {
                    continue;
                 }
                 else {

                  // A null value becomes 0; BigDecimal is written as a double, and other types are
                  // written as they are.
                  Object value = rs.getObject(i);

                  if ( value == null) {
                    value = Integer.valueOf("0");
                  }
                  if ( value instanceof BigDecimal ) {
                      jg.writeObject(((BigDecimal) value).doubleValue());
                    } else if ( value instanceof Double ) {
                      jg.writeObject(((Double) value).doubleValue());
                    } else if ( value instanceof Integer ) {
                      jg.writeObject(((Integer) value).intValue());
                    } else if ( value instanceof Long ) {
                      jg.writeObject(((Long) value).longValue());
                    } else  {
                      jg.writeObject(value);
                    }                  
                 }
               } // for
               
               // Time goes last, after the value columns, which is the reverse of the v3/v4
               // writer.
               jg.writeObject( time * 1000);
               jg.writeEndArray();
               numOfPoints++;
               continue;

             }

             if (metric.equals(prevMetric)) {
                 continue;
             } 

             numOfPoints=0;
             prevMetric = metric;

             noOfMetrics++;

             if ( firstRow) {
               firstRow = false;
             } else {
               // Closes the previous metric before the next opens; as in the v3/v4 writer, the
               // break for the 101st metric leaves nothing open.
               jg.writeEndArray(); // for datapoints
                 jg.writeEndObject();

                 rememberToClose = false;
             }

             if ( noOfMetrics > MAX_NUM_OF_METRICS ) {
               break;
             }

             jg.writeStartObject();
             jg.writeObjectField("target", metric);                
             rememberToClose = true;

             jg.writeArrayFieldStart("datapoints");
             jg.writeStartArray();
             Long time=new Long(0);
             for (int i = 1; i <= noOfColumns; i++) {
                 if ( metaData.getColumnName(i).equalsIgnoreCase("time_sec")) 
                 {
                   if ( rs.getObject("time_sec") !=null) {
                     time = ((BigDecimal) rs.getObject("time_sec")).longValue();
                   }                   
                   continue;
                 } else if ( metaData.getColumnName(i).equalsIgnoreCase("metric") ) {
                    continue;
                 }
                 else {

                  Object value = rs.getObject(i);

                  if ( value == null) {
                    value = Integer.valueOf("0");
                  }
                  if ( value instanceof BigDecimal ) {
                      jg.writeObject(((BigDecimal) value).doubleValue());
                    } else if ( value instanceof Double ) {
                      jg.writeObject(((Double) value).doubleValue());
                    } else if ( value instanceof Integer ) {
                      jg.writeObject(((Integer) value).intValue());
                    } else if ( value instanceof Long ) {
                      jg.writeObject(((Long) value).longValue());
                    } else  {
                      jg.writeObject(value);
                    }                  
                 }
             }
             jg.writeObject( time * 1000);
             jg.writeEndArray();
             numOfPoints++;

           } // while

           // Empty result: one object named after the target with an empty datapoints array.
           if ( firstRow) { // empty result set            
             jg.writeStartObject();
             jg.writeObjectField("target", targetName);            

             jg.writeArrayFieldStart("datapoints");
             jg.writeEndArray(); 
             jg.writeEndObject();
           }

           if ( rememberToClose ) {
             jg.writeEndArray(); 
             jg.writeEndObject();
           }
         }
         finally
         {
           JDBCUtil.close(statement, rs);
           if (connection!=null) {
             try{
               MetricService.resetClientInfo(connection);
               JDBCUtil.close(connection);
             }
             catch(Throwable ex)
             {
               s_log.error("error reset client info:"+ex.getMessage(), ex);
             }
           }
         }    
   }
   
  // Writes the v1/v2 metric format. Series are grouped by key as in writeMericTimeseriesResult,
  // but there are no fields and no dataType, and points are [column 1, column 2] with the value
  // first. A null value becomes BigDecimal zero.
  public void writeMericTimeseriesResultAngular(JsonGenerator jg, String targetName, String targetType,String metricGroup,String metricName,Integer rowLimit, String defaultGrafanaTarget,String grafanaRefId,List<Object> listObj) throws Exception
  {
    PreparedStatement statement = null;
    ResultSet rs = null;
    EMConnection connection = null; 
    try {     
      rs = (ResultSet) listObj.get(0);
     statement = (PreparedStatement) listObj.get(1);
     connection = (EMConnection) listObj.get(2);

    int numOfPoints=0;
    int numOfMetrics=0;
    String previousKeyPart="???";  
    boolean firstRow = true;

    while ((rs!= null) && (rs.next()))
    {
      String entityName =rs.getString("entity_name");
      entityName = ( (entityName ==null ||entityName.trim().isEmpty()) ? "" : entityName.trim());

      String keyPart1Val = rs.getString("key_part_1");
      String keyPart2Val = rs.getString("key_part_2");
      String keyPart3Val = rs.getString("key_part_3");
      String keyPart4Val = rs.getString("key_part_4");
      String keyPart5Val = rs.getString("key_part_5");
      String keyPart6Val = rs.getString("key_part_6");
      String keyPart7Val = rs.getString("key_part_7");

      StringBuffer combinedKeyPart =new StringBuffer("");
      // entityName was already trimmed and turned to "" when blank, so it can be appended without
      // the null check the v3/v4 writer repeats.
      combinedKeyPart.append(entityName );
      combinedKeyPart.append( (keyPart1Val ==null ||keyPart1Val.trim().isEmpty()) ? "" : keyPart1Val.trim() );
      combinedKeyPart.append( (keyPart2Val ==null ||keyPart2Val.trim().isEmpty()) ? "" : ("_"+keyPart2Val.trim()) );
      combinedKeyPart.append( (keyPart3Val ==null ||keyPart3Val.trim().isEmpty()) ? "" : ("_"+keyPart3Val.trim()) );
      combinedKeyPart.append( (keyPart4Val ==null ||keyPart4Val.trim().isEmpty()) ? "" : ("_"+keyPart4Val.trim()) );
      combinedKeyPart.append( (keyPart5Val ==null ||keyPart5Val.trim().isEmpty()) ? "" : ("_"+keyPart5Val.trim()) );
      combinedKeyPart.append( (keyPart6Val ==null ||keyPart6Val.trim().isEmpty()) ? "" : ("_"+keyPart6Val.trim()) );
      combinedKeyPart.append( (keyPart7Val ==null ||keyPart7Val.trim().isEmpty()) ? "" : ("_"+keyPart7Val.trim()) );

      String combinedKeyPartStr = combinedKeyPart.toString();

      if (combinedKeyPartStr ==null || combinedKeyPartStr.isEmpty() ) {
        previousKeyPart = defaultGrafanaTarget;
      }
      
      if ( previousKeyPart.equals(defaultGrafanaTarget))      
      {
          if (  firstRow) {
            firstRow = false;
            
            jg.writeStartObject();
            jg.writeObjectField("targettype", targetType);
            jg.writeObjectField("targetName", targetName);
            jg.writeObjectField("metricGroup", metricGroup);
            jg.writeObjectField("metric", metricName);
            jg.writeObjectField("refId",grafanaRefId);
            jg.writeObjectField("target",defaultGrafanaTarget );
            jg.writeArrayFieldStart("datapoints");
          }
          jg.writeStartArray();
          
          BigDecimal value = BigDecimal.ZERO;
          if ( rs.getObject(1) == null) {          
            jg.writeObject(value);
          } else {
            jg.writeObject(rs.getObject(1));
          }
          
          jg.writeObject(rs.getObject(2));
          
          jg.writeEndArray();
          
          numOfPoints++;
          
          // As in the v3/v4 writer, hitting rowLimit on the unkeyed series ends the loop, while
          // keyed series only skip extra rows.
          if ( rowLimit != -1 && numOfPoints >= rowLimit ) {
           break;
         }
                    
      } 
      else if ( previousKeyPart.equals(combinedKeyPartStr))
      {
        if ( rowLimit != -1 && numOfPoints >= rowLimit ) {
              continue;
            }

            jg.writeStartArray();
            BigDecimal value = BigDecimal.ZERO;
          if ( rs.getObject(1) == null) {          
            jg.writeObject(value);
          } else {
            jg.writeObject(rs.getObject(1));
          }
          
          jg.writeObject(rs.getObject(2));
          
          jg.writeEndArray();
          
          numOfPoints++;
      } 
      else 
      {     
        // another metric   
        numOfMetrics++;
        numOfPoints=0;

        if ( firstRow) {
          firstRow = false;
        }
          // The 101st key breaks before closing the previous series; the closing after the loop
          // closes it.
          if ( numOfMetrics > MAX_NUM_OF_METRICS ) {
                  break;
          }   

          if ( numOfMetrics >1) {
            jg.writeEndArray();
            jg.writeEndObject();
          }
            jg.writeStartObject();
            jg.writeObjectField("targettype", targetType);
            jg.writeObjectField("targetName", targetName);
            jg.writeObjectField("metricGroup", metricGroup);
            jg.writeObjectField("metric", metricName);
            jg.writeObjectField("refId",grafanaRefId);
           
            if ( combinedKeyPartStr.length() ==0) {
              jg.writeObjectField("target" ,defaultGrafanaTarget );
            } else if ( combinedKeyPartStr.equals(targetName)) {
              jg.writeObjectField("target" ,defaultGrafanaTarget );
            } else {
              jg.writeObjectField("target",defaultGrafanaTarget+"_"+combinedKeyPartStr );
            }

            jg.writeArrayFieldStart("datapoints");

            previousKeyPart = combinedKeyPartStr;
          jg.writeStartArray();
          BigDecimal value = BigDecimal.ZERO;
          if ( rs.getObject(1) == null) {          
            jg.writeObject(value);
          } else {
            jg.writeObject(rs.getObject(1));
          }
          
          jg.writeObject(rs.getObject(2));
          
          jg.writeEndArray();          
          numOfPoints++;
           
      }
    }

    // Empty result: the placeholder object with an open datapoints array, completed by the closing
    // after the loop.
    if ( firstRow) { // empty result set    
      jg.writeStartObject();
      jg.writeObjectField("targettype", targetType);
      jg.writeObjectField("targetName", targetName);
      jg.writeObjectField("metricGroup", metricGroup);
      jg.writeObjectField("metric", metricName);
      jg.writeObjectField("refId",grafanaRefId);
      jg.writeObjectField("target",defaultGrafanaTarget );
      jg.writeArrayFieldStart("datapoints");
    }

    jg.writeEndArray();
    jg.writeEndObject();

    }
  finally
  {
    JDBCUtil.close(statement, rs);
    if (connection!=null) {
      try{
        MetricService.resetClientInfo(connection);
        JDBCUtil.close(connection);
      }
      catch(Throwable ex)
      {
        s_log.error("error reset client info:"+ex.getMessage(), ex);
      }
    }
  }
}
 
   
  // Writes the v1/v2 table format: an object with target, a columns array of {text}, a rows array
  // and type "table", using the same column and row caps as the v3/v4 table writer.
  private void writeNonTimeseriesForGeneralQueryAngular(JsonGenerator jg, List<Object> listObj,Target target,int rowLimit,int colLimit, String grafanaTarget) throws Exception
  {   
    EMConnection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      jg.writeStartObject();      
      jg.writeObjectField("target", grafanaTarget);

      
      rs= (ResultSet) listObj.get(0);
      statement = (PreparedStatement) listObj.get(1);
      connection = (EMConnection) listObj.get(2);

    ResultSetMetaData rsmd = rs.getMetaData();

     int columnCount = rsmd.getColumnCount();      
   
    jg.writeArrayFieldStart("columns");
     
    for (int i = 1; i<= columnCount; i++) { 

          String className = rsmd.getColumnClassName(i);
      boolean isLOB  = className.indexOf("Blob")!=-1 ? true : (className.indexOf("Clob")!=-1 ? true :false);    

      if ( !isLOB ) {

        jg.writeStartObject();
        jg.writeObjectField("text", rsmd.getColumnName(i));                 
        jg.writeEndObject();
      } 
      
      if (i !=-1 && i >= colLimit ) {
        break;
      }
    }

    jg.writeEndArray();
    jg.writeArrayFieldStart("rows");

    int r=1;
     while ( rs.next())  {     

       jg.writeStartArray();

     for (int i = 1; i<= columnCount; i++) { 
          String className = rsmd.getColumnClassName(i);
          boolean isLOB  = className.indexOf("Blob")!=-1 ? true : (className.indexOf("Clob")!=-1 ? true :false);    
          // LOB columns are skipped in rows as in the columns list, and SQL NULL becomes an empty
          // string instead of JSON null.
          if ( !isLOB) {
            if ( rs.getObject(i) == null) {
              jg.writeObject("");                         
            }
            else if ( className.indexOf("TIMESTAMP") ==-1)
            {
              jg.writeObject(rs.getObject(i));              
            }
            else
            {
              switch(className) {
              case "oracle.sql.TIMESTAMP":              
                jg.writeObject( ((oracle.sql.TIMESTAMP) rs.getObject(i)).timestampValue());
                break;
              case "oracle.sql.TIMESTAMPTZ":              
                jg.writeObject( ((oracle.sql.TIMESTAMPTZ) rs.getObject(i)).timestampValue(rs.getStatement().getConnection()));
                break;
              case "oracle.sql.TIMESTAMPLTZ":
                jg.writeObject( ((oracle.sql.TIMESTAMPLTZ) rs.getObject(i)).timestampValue(rs.getStatement().getConnection()));
                break;
                default:
                jg.writeObject(rs.getObject(i));
              }
            }
          }

          if (i !=-1 && i >= colLimit ) {
            break;
          }
      }
       
       jg.writeEndArray();

       // Same cap as the v3/v4 table writer: rowLimit 100 emits at most 100 rows.
       if ( rowLimit !=-1 && r >= rowLimit ) {
         break;
       }
       r++;
    }                

    jg.writeEndArray();

    jg.writeObjectField("type", "table");
    
    jg.writeEndObject();      
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      if (connection!=null) {
        try{
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        }
        catch(Throwable ex)
        {
          s_log.error("error reset client info:"+ex.getMessage(), ex);
        }
      }
    }
  }
  
  // Normalizes numbers for JSON: BigDecimal 12.50 is written as 12.5, Double, Integer and Long
  // keep their values, and a String is parsed with Double.valueOf, which throws if it is not
  // numeric; callers check isNumericValue before passing text. Anything else is written as it is.
  private void castAndWrite(JsonGenerator jg,Object value) throws IOException {
      
        if ( value instanceof BigDecimal ) {
          jg.writeObject(((BigDecimal) value).doubleValue());
        } else if ( value instanceof Double ) {
          jg.writeObject(((Double) value).doubleValue());
        } else if ( value instanceof Integer ) {
          jg.writeObject(((Integer) value).intValue());
        } else if ( value instanceof Long ) {
          jg.writeObject(((Long) value).longValue());
        } else if ( value instanceof String ) {
          jg.writeObject(Double.valueOf( (String) value));
        } else  {
          jg.writeObject(value);
        }
  }
  
  // Adds the client's bind values in list order, so they must match the order of the "?" markers.
  // null binds an empty string; BigDecimal and Long bind as DOUBLE, Double as DOUBLE, Integer as
  // INT, and anything else is cast to String. A non-String value such as a boolean throws
  // ClassCastException, which is logged with its index and rethrown.
  private void bindParameterValues(List<Object> bindValues,SQL sql ) throws Exception {
    int idx =-1;
    Object curObj =null;
    try {      
      if ( bindValues !=null) {
        for ( int i=0;i< bindValues.size(); i++)
        {
          idx = i;
          Object obj = bindValues.get(i);
          curObj = obj;
          
          if ( obj ==null) {
            sql.addParameter(InputDataType.STRING, "");  
          } else {          
          if ( obj instanceof BigDecimal ) {
            sql.addParameter(InputDataType.DOUBLE, ((BigDecimal) obj).doubleValue());  
          } else if ( obj instanceof Long ) {
            sql.addParameter(InputDataType.DOUBLE, ((Long) obj).longValue());
          } else if ( obj instanceof Double ) {
            sql.addParameter(InputDataType.DOUBLE, (Double) obj);
          } else if ( obj instanceof Integer ) {
            sql.addParameter(InputDataType.INT, (Integer) obj);
          }  else {
            sql.addParameter(InputDataType.STRING, (String) obj);
          }
          }
        }
      }
    } catch (Exception ex) {
        s_log.debug("error casting query parameter value at index:"+idx+" having value as:"+curObj ,ex);
        throw ex;
    }
  }
  
}
