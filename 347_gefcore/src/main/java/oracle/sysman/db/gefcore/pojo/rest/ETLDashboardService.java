package oracle.sysman.db.gefcore.pojo.rest;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.gefcore.pojo.bean.GefJobs;
import oracle.sysman.db.gefcore.pojo.bean.GefWHConsumer;
import oracle.sysman.db.gefcore.pojo.bean.GefWHConsumerProp;
import oracle.sysman.db.gefcore.pojo.bean.GefWarehouse;
import oracle.sysman.db.gefcore.pojo.restutil.ETLDashboardUtils;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor.CallbackExecutesOn;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor.CallbackType;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.db.gef.pojo.util.GefSDKUtils;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jackson.map.ser.std.SerializerBase;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

  /**
   * REST APIs for the ETL Dashboard
   *
   */
  @Path("/emdb/gef/dashboard")
  public class ETLDashboardService
  {
  /**
   * Every handler logs with info on entry and with severe in its catch block, before it chooses
   * the error shape it returns.
   */
  private final Logger s_log = Logger.getLogger(ETLDashboardService.class);
  /**
   * Loaded once when the class initializes, using the client locale NLSUtil reports at that
   * moment, so later requests share that one bundle. All failure messages and audit operation
   * names are looked up here by key. A key absent from the bundle makes getString throw
   * MissingResourceException, which the surrounding catch turns into an error response.
   */
  private static ResourceBundle m_configBundle = 
    ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                             NLSUtil.getClientLocale());

  public static final String FORWARD_SLASH               = "/";
  public static final String ETL_DASHBOARD_SERVICE_PATH  = FORWARD_SLASH 
                                                          + "dashboard";
  // ETL operations (pause, resume etc.)                                                          
  public static final String RESUME_OP                   = "resume";
  // ETL operations (pause, resume etc.)  
  public static final String PAUSE_OP                    = "pause";
  // ETL operations (pause, resume etc.)  
  public static final String RESTART_ETL                 = "restart";
  // ETL operations (pause, resume etc.)  
  public static final String DECONFIG_ETL                = "removeetl";

  /**
   * Reassigned to a fresh ObjectMapper in getEtlJobsData and in exceptionResponse before each use,
   * so no mapper configuration carries from one call into another.
   */
  protected ObjectMapper oMapper;
  /**
   * Static and shared by every instance. No filter is ever added to it in this class, and it is
   * handed to filteredWriter in exceptionResponse.
   */
  protected static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

    /*Request for getConsolidatedData*/
    /**
     * api to get consolidated dash boardData of all analytic.
     * @return
     */
    @Path("consolidatedData")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConsolidatedData()
    {
    // The whole payload comes from ETLDashboardUtils.getDashboardSummaryData. Any exception,
    // including a failure inside that call, becomes a 400 response through exceptionResponse
    // rather than a 500.
    try {
        JSONObject op = ETLDashboardUtils.getDashboardSummaryData();
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving getConsolidatedData: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getConsolidatedData  " + e.getLocalizedMessage();
        // Wraps the single message in a list so that exceptionResponse serializes it as a
        // one-element JSON array. For example, a failure whose text is "timeout" gives [" Error
        // while retrieving getConsolidatedData  timeout"].
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }} 
    
    @Path("searchdata")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSearchData() 
    {
    // Returns an object whose only key is typeData, holding the target types from
    // ETLDashboardUtils.getSearchTargetTypes. Errors are reported as 400 through
    // exceptionResponse.
    try { 
        JSONObject op = new JSONObject();
        JSONArray targetTypes  = ETLDashboardUtils.getSearchTargetTypes();
        op.put("typeData", targetTypes);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
    s_log.severe("ETLDashboardService : Error while retrieving getSearchData: "+e.getMessage(), e);
    String internalErrMsg = " Error while retrieving getSearchData  " + e.getLocalizedMessage();
    List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
    return exceptionResponse(errorMessages);
    }}

    /*Request for getsourceDetails*/
    /**
     * api to get the source details
     * @param playload
     * @return
     */
    @Path("sourcedetailsdata")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getsourcedetailsData(String playload) 
    {
    // The connection is opened before the body is parsed, so a repository failure is reported even
    // when the payload is valid. Every failure here becomes a 500 with plain text, not the 400
    // JSON shape.
    Connection repoConn = null;
    JSONObject op = new JSONObject();
    try {
        repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("calling api: playload from  getsourcedetailsData method", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        
        // optJSONArray yields null when a key is absent or not an array. An omitted filter such as
        // group_name therefore reaches getSourceDetailsJson as null instead of as an empty array.
        JSONArray ociServiceArr = dataSourceInfoObj.optJSONArray("oci_service");
        JSONArray groupNameArr = dataSourceInfoObj.optJSONArray("group_name");
        JSONArray targetNameArr = dataSourceInfoObj.optJSONArray("target_name");
        JSONArray targetTypeArr = dataSourceInfoObj.optJSONArray("target_type");
        JSONArray statusArr = dataSourceInfoObj.optJSONArray("status");
    
        // The result is JSON text and must parse as an array, because the next step wraps it in
        // new JSONArray. Text that is an object or is malformed throws JSONException and ends in
        // the 500 branch.
        String srcDetails = GefDbApiUi.getSourceDetailsJson(repoConn,ociServiceArr,
                                                            groupNameArr,targetNameArr,
                                                            targetTypeArr,statusArr);

        // createJson must return an object with rowCount and tableData keys. JSONObject.get throws
        // if either is absent, so the response always carries count and srcDetails together or
        // fails as a whole.
        JSONObject dataTable = ETLDashboardUtils.createJson(new JSONArray(srcDetails));
        op.put("count", dataTable.get("rowCount"));
        op.put("srcDetails", dataTable.get("tableData"));
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related getsourcedetailsData ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related getsourcedetailsData " +
                                                                         e.getMessage()).build();
    }}
    
    
    @Path("etljobdetails")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getEtlJobsData(String payload) 
    {
    try {
        // Parses the body once and logs each filter field before use. The values logged are the
        // same defaults read below: an empty string for absent text keys and 0 for an absent
        // duration.
        s_log.info("calling api: payload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(payload);
        s_log.info("dataSourceInfo get id  ", new Object[]{dataSourceInfoObj.optString("analyticid")});
        s_log.info("dataSourceInfo get duration  ", new Object[]{dataSourceInfoObj.optInt("duration")});
        s_log.info("dataSourceInfo get uom  ", new Object[]{dataSourceInfoObj.optString("durationUom")});
        s_log.info("dataSourceInfo get status  ", new Object[]{dataSourceInfoObj.optString("status")});
        
        // optString returns "" and optInt returns 0 for absent or unconvertible keys. A request
        // without duration is therefore passed to getGefJobInfo as duration 0 together with
        // whatever durationUom holds.
        String analyticsId = dataSourceInfoObj.optString("analyticid");
        int duration = dataSourceInfoObj.optInt("duration");
        String uom = dataSourceInfoObj.optString("durationUom");
        String status = dataSourceInfoObj.optString("status");
        
        boolean flag = false;
        JSONArray jobarr = new JSONArray();
        // Each call takes a new repository connection from ETLDashboardUtils inline, and the list
        // it returns is walked once below.
        ArrayList<GefJobs> dsUijsonList = GefDbApiUi.getGefJobInfo(ETLDashboardUtils.getRepConnection(), analyticsId,
                                                                   duration, uom, status);
        // Each GefJobs bean is turned into JSON text by Jackson and then parsed back into a
        // Jettison JSONObject so it can go into a Jettison JSONArray. The JSON keys are whatever
        // property names Jackson derives from the bean.
        oMapper = new ObjectMapper();
        for (GefJobs gj : dsUijsonList) {
            String jsonStr = oMapper.writeValueAsString(gj);
            JSONObject jsonObj = new JSONObject(jsonStr);
            jobarr.put(jsonObj);
            // The match ignores case: "Primary Data Collection" and "primary data collection" both
            // set the flag. A job whose operation is null throws NullPointerException here, and
            // the request then returns 400 through exceptionResponse.
            if ("primary data collection".equals(gj.getGefJobOperation().toLowerCase())) {
                flag = true;
            }
        }
        // The array is kept only when at least one job is primary data collection. Jobs with
        // operations ["Primary Data Collection", "Transfer"] are both returned; jobs ["Transfer",
        // "Purge"] give jobDetails: [] even though two jobs were found.
        if (!flag) {
            jobarr = new JSONArray();
        }
        JSONObject op = new JSONObject();
        op.put("jobDetails", jobarr);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving getEtlJobsData: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getEtlJobsData  " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }}
    
    @Path("latestetldetails")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLatestEtlDetails() 
    {
    // getLastSuccessfulETL returns JSON text, which is parsed into an array. The empty array
    // created first is replaced at once. createLatestUploadJson is an instance method, so a
    // throwaway ETLDashboardUtils is built only to call it.
    try {
        JSONArray etlArr = new JSONArray();
        String latestetlDet = GefDbApiUi.getLastSuccessfulETL(ETLDashboardUtils.getRepConnection());
        etlArr = new JSONArray(latestetlDet);
        JSONObject op = new ETLDashboardUtils().createLatestUploadJson(etlArr);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving getLatestEtlDetails: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getLatestEtlDetails  " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    } }
    
    @Path("uploadsummary")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response uploadSummary() 
    {
    // Same shape as getLatestEtlDetails: the transfer summary text is parsed as a JSON array and
    // returned under upload_summary. Text that is not an array fails as a 400.
    try {
        JSONArray uplArr = new JSONArray();
        String uplData = GefDbApiUi.getTransferSummary(ETLDashboardUtils.getRepConnection());
        uplArr = new JSONArray(uplData);
        JSONObject op = new JSONObject();
        op.put("upload_summary", uplArr);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving uploadSummary: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving uploadSummary  " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }}
    @Path("etlsummary")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response etlSummary() 
    {
    try {
        // Unlike the upload summary, getETLSummary already returns a JSONArray, so it is placed
        // under etl_summary with no parsing step.
        JSONArray etlArr = GefDbApiUi.getETLSummary(ETLDashboardUtils.getRepConnection());
        JSONObject op = new JSONObject();
        op.put("etl_summary", etlArr);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving etlSummary: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving etlSummary  " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }  }
    
    /**
     * API to check status of oci_service and check for target availability.
     * @return
     */
    @Path("checkandregisterociservice")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkAndRegisteOciService()
    {
    // The returned object, including whatever registration it reports, comes wholly from
    // ETLDashboardUtils.checkAndRegisteOciService. This handler only serializes that object or
    // maps an exception to a 400.
    try {
        JSONObject op = ETLDashboardUtils.checkAndRegisteOciService();
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving checkAndRegisteOciService: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving checkAndRegisteOciService  " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }  }
    
    @Path("analytic/{analyticId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyicParams(@PathParam("analyticId") String analyticId) 
    {    Connection repoConn = null;
    // Builds one object with params, applicableTargets, cloudSetupdata, failureMsg, isLoadDefined,
    // isError, an optional errormsg and isCloudServ. Any failure outside the inner credential
    // catch discards it all and returns a 400.
    try {
        repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLDashboardService : getAnalyicParams called", new Object[0]);
        s_log.info("ETLDashboardService : getAnalyicParams analyticId " + analyticId, new Object[0]);
        JSONObject op = new JSONObject();
        JSONArray applicableTargets =  ETLDashboardUtils.getApplicableTargets(analyticId);
        JSONArray cloudSetupdata = new JSONArray() ;
        String failureMsg = "";
        // Only EMCredentialException is caught here, so a credential problem with OCI bridges does
        // not fail the request. cloudSetupdata stays an empty array and failureMsg carries the
        // exception text; any other exception from getOciBridges still reaches the outer catch.
        try {
            cloudSetupdata = ETLDashboardUtils.getOciBridges(analyticId);
        }
        catch(EMCredentialException credEx) {
          s_log.severe("ETLDashboardService : Error while retrieving OCI bridges: "+credEx.getMessage(), credEx);
          failureMsg = credEx.getMessage();
        }
        // params is always the empty string in this response.
        op.put("params", "");
        op.put("applicableTargets", applicableTargets);
        op.put("cloudSetupdata", cloudSetupdata);
        op.put("failureMsg", failureMsg);
        boolean isLoadDefined = GefUtils.isLoadDefined(repoConn ,analyticId); 
        op.put("isLoadDefined",isLoadDefined );
        String errormsg = null;
        
        // The checks run in order and stop at the first failure. Load defined, warehouse
        // configured, load required and consumer status 7 gives no error. Status 5 in that case
        // gives CONSUMER_IN_ERROR. loadRequired false gives CONSUMER_NOT_CONFIGURED, and an
        // unconfigured warehouse gives WH_NOT_CONFIGURED. When no load is defined, none of these
        // checks runs and isError is false.
        if (isLoadDefined) {
          if (GefUtils.isGefWarehouseConfigured(repoConn)) {
            if (GefUtils.loadRequired(repoConn, analyticId)) {
              if (GefDbApi.getGefWhConsumerStatus(repoConn, 
                analyticId) != 7) {
                errormsg = m_configBundle.getString("CONSUMER_IN_ERROR");
              }
            }
            else {
              errormsg = m_configBundle.getString("CONSUMER_NOT_CONFIGURED");
            }
          }
          else {
            errormsg = m_configBundle.getString("WH_NOT_CONFIGURED");
          }
        }
        // isError is present in every successful response; errormsg appears only when isError is
        // true.
        if (errormsg != null) {
          op.put("isError", true);
          op.put("errormsg", errormsg);
        }
        else {
          op.put("isError", false);
        }
        // isCloudServ is computed after all the warehouse checks, so a failure there fails the
        // whole request even when the checks above passed.
        boolean isCloudServ = GefUtils.isCloudService(repoConn, analyticId); 
        op.put("isCloudServ",isCloudServ );
       return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving getAnalyicParams: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getAnalyicParams: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    } }

  @Path("isLoadDefined/{analyticId}")
  @GET
  @Produces(MediaType.APPLICATION_JSON)

  public Response isLoadDefined(@PathParam("analyticId")
    String analyticId) {
    Connection repoConn = null;
    try {
        // Reports only GefUtils.isLoadDefined for the analytic in the path, under the key
        // isLoadDefined. Errors are returned as 400 through exceptionResponse.
        repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLDashboardService : isLoadDefined analyticId " + analyticId, new Object[0]);
        JSONObject op = new JSONObject();
        boolean isLoadDefined = GefUtils.isLoadDefined(repoConn ,analyticId); 
        op.put("isLoadDefined", isLoadDefined);
       return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving isLoadDefined: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving isLoadDefined: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }}


  @Path("activeAnalyticsWithLoad")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getActiveAnalyticsWithLoad() {
    Connection conn = null;
    try {
      // Returns the bare array of active analytic types that meet three conditions: a load is
      // defined, warehouse consumer status is -1, and transfer_dest equals "oss" ignoring case.
      s_log.info("ETLDashboardService : getActiveAnalytics called", 
                 new Object[0]);
      conn = ETLDashboardUtils.getRepConnection();
      JSONArray analyticsParams = 
        ETLDashboardUtils.getActiveAnalyticTypes();
      JSONArray analyticsParamsWithLoad = new JSONArray();
      // The && chain short-circuits, so getGefWhConsumerStatus is queried only for analytics whose
      // load is defined. A type object without analytic_id or transfer_dest makes getString throw,
      // and the whole list then fails as a 400.
      for (int i = 0; i < analyticsParams.length(); i++) {
          JSONObject analyticType = analyticsParams.getJSONObject(i);
          if (GefUtils.isLoadDefined(conn, 
              analyticType.getString("analytic_id")) && 
          GefDbApi.getGefWhConsumerStatus(conn, 
              analyticType.getString("analytic_id")) == -1 && analyticType.getString("transfer_dest").equalsIgnoreCase("oss")){
            analyticsParamsWithLoad.put(analyticType);
          }
      }
      return Response.ok(analyticsParamsWithLoad.toString(4)).build();
    } catch (Exception e) {
      s_log.severe("ETLDashboardService : Error while retrieving getActiveAnalytics: " + 
                   e.getMessage(), e);
      String internalErrMsg = " Error while retrieving getActiveAnalytics: " + 
        e.getLocalizedMessage();
      List<String> errorMessages = 
        new ArrayList<String>(Arrays.asList(internalErrMsg));
      return exceptionResponse(errorMessages);
    }
  }
  
  @Path("onpremActiveAnalyticsWithLoad")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getOnpremActiveAnalyticsWithLoad() {
    Connection conn = null;
    try {
      // The on-prem counterpart selects types whose transfer_dest is not "oss" and whose consumer
      // status is -1. It does not call isLoadDefined. For example, transfer_dest "local" with
      // status -1 appears here, while "OSS" with a defined load and status -1 appears only in
      // activeAnalyticsWithLoad.
      s_log.info("ETLDashboardService : getActiveAnalytics called", 
                 new Object[0]);
      conn = ETLDashboardUtils.getRepConnection();
      JSONArray analyticsParams = ETLDashboardUtils.getActiveAnalyticTypes();
      JSONArray analyticsParamsWithLoad = new JSONArray();
      for (int i = 0; i < analyticsParams.length(); i++) {
        JSONObject analyticType = analyticsParams.getJSONObject(i);
        // transfer_dest is tested first, so the status query is skipped for oss types.
        if(!analyticType.getString("transfer_dest").equalsIgnoreCase("oss") && (GefDbApi.getGefWhConsumerStatus(conn,
                analyticType.getString("analytic_id"))== -1)) {
          analyticsParamsWithLoad.put(analyticType);
        }
      }
      return Response.ok(analyticsParamsWithLoad.toString(4)).build();
    } catch (Exception e) {
      s_log.severe("ETLDashboardService : Error while retrieving Analytics type requiring on-prem warehouse: " + 
                   e.getMessage(), e);
      String internalErrMsg = " Error while retrieving Analytics type requiring on-prem warehouse: " + 
        e.getLocalizedMessage();
      List<String> errorMessages = 
        new ArrayList<String>(Arrays.asList(internalErrMsg));
      return exceptionResponse(errorMessages);
    }
  }

    @Path("activeAnalytics")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getActiveAnalytics() 
    {
    try {
       // Returns the active analytic types unfiltered, as a bare JSON array rather than wrapped in
       // an object.
       s_log.info("ETLDashboardService : getActiveAnalytics called", new Object[0]);
       
        JSONArray analyticsParams =  ETLDashboardUtils.getActiveAnalyticTypes();
       return Response.ok(analyticsParams.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving getActiveAnalytics: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getActiveAnalytics: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }  }

    /**
     * triggers a job that adds a source.
     * @return
     */
    @Path("createsource")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSource(String playload) 
    {
    // Submits a source job whose action is fixed to ADD, for the one target in the body's
    // target_id. For cloud-service analytics it also checks the named OCI bridge credential and
    // attaches the bridge to the analytic if no bridge is attached yet.
    s_log.info("before try calling api: createSource ", new Object[0]);
    Connection repConn = null;
    try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        s_log.info("dataSourceInfo get id  ", new Object[]{dataSourceInfoObj.optString("analyticid")});
        s_log.info("dataSourceInfo sourceType  ", new Object[]{dataSourceInfoObj.optString("sourceType")});
        String execId = null;
        String action = "ADD";
        String analyticsId = dataSourceInfoObj.optString("analyticid");
        String target_id = dataSourceInfoObj.optString("target_id");
        String extfreq = dataSourceInfoObj.optString("extractfreq");
        String ociBridge = dataSourceInfoObj.optString("sourceType");
        repConn = ETLDashboardUtils.getRepConnection();
        s_log.info("dataSourceInfo get extractfreq  ", new Object[]{extfreq});
        s_log.info("dataSourceInfo get ociBridge  ", new Object[]{ociBridge});
        // The job API takes an array, but this endpoint always sends exactly one GUID. An absent
        // target_id becomes [""] because optString returns "".
        String[] targetGuids = {target_id};
        Map<String, String> sourceProps = new HashMap<>();
        // sourceProps stays empty for analytics that are not cloud services, so oci_bridge is sent
        // only when the cloud check is true.
        if (GefUtils.isCloudService(repConn, analyticsId)){
            sourceProps.put("oci_bridge", ociBridge);
            // Any failure while resolving the bridge and its OCI credential, including a null
            // bridge, is replaced by an EMException carrying MISSING_OCI_CRED_ACCESS. The
            // EMException catch below then returns status 9 with that message instead of a 500.
            try {
              GefCredential bridgeConsumer = GefDbApi.getOCICredFromName(repConn, ociBridge);
              GefDbUtils.getCredForGuid(bridgeConsumer.getOciCredentialGuid());
            } catch(Exception e) {
              throw new EMException(m_configBundle.getString("MISSING_OCI_CRED_ACCESS"));
            }
            // The bridge is associated only when the analytic has none, so a second createSource
            // naming a different bridge does not replace an existing association.
            if (!GefDbApi.ociBridgeExists(repConn, analyticsId)) {
              JSONArray analyticList = new JSONArray();
              analyticList.put(analyticsId);
              GefUtils.associateBridgeToAnalyticType(repConn, analyticList, ociBridge);
            }
        }
        // This submission happens after any bridge association above. A submission that throws
        // therefore leaves that association in place.
        execId = GEFJobUtils.submitSourceOpsJob(analyticsId, action, targetGuids, sourceProps);
        
        JSONObject op = new JSONObject();
        op.put("executionid", execId);
        op.put("analyticid", dataSourceInfoObj.optString("analyticid"));
        op.put("sourceType", dataSourceInfoObj.optString("sourceType"));
        // status 0 marks success; the EMException branch answers with status 9 and error_msg.
        op.put("status", 0);
        return Response.ok(op.toString(4)).build();
    } catch (EMException e) {
        s_log.severe("[ETLDashboardService] Error related createSource ", e);
        JSONObject statusObj = new JSONObject();
        try {
            statusObj.put("status", 9);
            statusObj.put("error_msg", e.getMessage());
            return Response.ok(statusObj.toString(4)).build();
        } catch (JSONException f) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related createSource " +
                                                                             f.getMessage()).build();
        }
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related createSource ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related createSource " +
                                                                         e.getMessage()).build();
    }}

    /**
     * returns the last Error encountered in ETL run
     * @param playload1
     * @return
     */
    @Path("showerror")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response showError(String playload1) 
    {
    try {
        s_log.info("calling api: playload from  showError method", new Object[0]);
        // Reads analytic_id and source_id, using underscore keys rather than the analyticid key
        // that createSource and removeGroup use. The errors come back as an array under errormsg.
        JSONObject dataSourceInfoObj = new JSONObject(playload1);
        s_log.info("dataSourceInfo get analytic_id  ", new Object[]{dataSourceInfoObj.optString("analytic_id")});
        s_log.info("dataSourceInfo sourceType  ", new Object[]{dataSourceInfoObj.optString("source_id")});
        String analytic_id = dataSourceInfoObj.optString("analytic_id");
        String source_id = dataSourceInfoObj.optString("source_id");
        //reset an empty source_id to null
        if (null != source_id && "".equals(source_id)){
            source_id = null;
        }
        JSONArray errorMsg = 
                ETLDashboardUtils.getSourceError(analytic_id, source_id);
        JSONObject op = new JSONObject();
        op.put("errormsg", errorMsg);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related showError ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related showError " +
                                                                         e.getMessage()).build();
    }}
    
    @Path("fixupgrade")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response fixUpgrade(String payload) 
    {
    Connection repConn = null;
    try {
        // The integer from GefUtils.fixUpgrade is passed back untouched as status. Nothing is
        // committed in this handler.
        repConn = ETLDashboardUtils.getRepConnection();
        s_log.info("calling api: payload from  fixUpgrade method", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(payload);
        s_log.info("dataSourceInfo get analytic_id  ", new Object[]{dataSourceInfoObj.optString("analytic_id")});
        String analytic_id = dataSourceInfoObj.optString("analytic_id");
        int returncode =  GefUtils.fixUpgrade(repConn, analytic_id);
        JSONObject op = new JSONObject();
        op.put("status", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related fixUpgrade ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related fixUpgrade " +
                                                                         e.getMessage()).build();
    }}
    /**
     * Fetch Analytics Info given Analytics Id
     * 
     * @param analyticId
     * @return AnalyticsInfo details
     */
    @Path("getAnalyticInfo/{analyticId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyticInfo(@PathParam("analyticId") String analyticId)
    {
        // Returns ETLDashboardUtils.getAnalyticInfo for the path's analyticId as the whole body.
        // Failures give 500 with plain text.
        try {
            s_log.info("In: ETLDashboardService.getAnalicInfo",
                    new Object[0]);
    
            JSONObject analyticsInfo = ETLDashboardUtils.getAnalyticInfo(analyticId);

            return Response.ok(analyticsInfo.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error while fetching Analytics Info ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error while fetching Analytics Info " +
                            e.getMessage())
                    .build();
        }
    }

    @Path("runanalyticsdiagnosis/{analyticId}/{action}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response runAnalyticsDiagnosis(@PathParam("analyticId") String analyticId,@PathParam("action")String diagAction) 
    {
    try {
        s_log.info("calling api: ETLDashboardService.runAnalyticsDiagnosis method", new Object[0]);
        // Passing null as the target GUID asks runDiagnosis for the analytic as a whole;
        // runSourceDiagnosis makes the same call with a target GUID. The action path segment is
        // forwarded unchanged.
        JSONArray diagMsgList = ETLDashboardUtils.runDiagnosis(analyticId, null, diagAction);
        JSONObject op = new JSONObject();
        op.put("diagMsgList", diagMsgList);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related runAnalyticsDiagnosis ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related runAnalyticsDiagnosis " +
                                                                         e.getMessage()).build();
    }}
    
    /**
     * runs the health check/advisory check for a particular source.
     * @param analyticId
     * @param targetGuid
     * @param diagAction
     * @return
     */
    @Path("runsourcediagnosis/{analyticId}/{targetGuid}/{action}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response runSourceDiagnosis(@PathParam("analyticId") String analyticId,@PathParam("targetGuid") String targetGuid,
    @PathParam("action")String diagAction) 
    {
        
    // Identical to runAnalyticsDiagnosis except that the targetGuid path segment narrows the
    // diagnosis to one source.
    try {s_log.info("calling api: ETLDashboardService.runSourceDiagnosis method", new Object[0]);
        JSONArray diagMsgList = ETLDashboardUtils.runDiagnosis(analyticId, targetGuid, diagAction);
        JSONObject op = new JSONObject();
        op.put("diagMsgList", diagMsgList);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related runSourceDiagnosis ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related runSourceDiagnosis " +
                                                                         e.getMessage()).build();
    }}
    
    /**
     * runs the diagnosis on the primary extract
     * @return
     */
    @Path("runextractdiagnosis/{analyticId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response runExtractorsDiagnosis(@PathParam("analyticId") String analyticId) 
    {
        Connection repConn = null;
    try {s_log.info("calling api: ETLDashboardService.runExtractorsDiagnosis method", new Object[0]);
        repConn = ETLDashboardUtils.getRepConnection();
        // Starts false, so an analytic with no primary-extract check results reports isExtWarn
        // false.
        boolean extractStat = false;
        
        ArrayList<GefHealthCheck> healtchkListPri= new ArrayList<>();
        
        // Runs the checks under the fixed name PRI_EXT_JOB; the empty list created just above is
        // replaced by this result.
        healtchkListPri=
                GefDbApiUi.runAnalyticsDiagnosis(repConn, analyticId, "PRI_EXT_JOB");
            
        for (GefHealthCheck hp : healtchkListPri) {
            //status not complete means warning
            if ((null != hp.getHealthCheckResult()) && (!"complete".equals(hp.getHealthCheckResult().toLowerCase()))){
                extractStat = true;
            }
        }
        JSONObject op = new JSONObject();
        op.put("isExtWarn",extractStat );
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related runExtractorsDiagnosis ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related runExtractorsDiagnosis " +
                                                                         e.getMessage()).build();
    }}
    
    /**
     * removes group from repository 
     * also will remove it's elements from the repository
     * @return
     */
    @Path("removegroup")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeGroup(String playload) 
    {
    Connection repConn = null;
    
    try {
        // The body uses keys analyticid and grpTgtGuid. The group's sources are listed before
        // removal and passed to the post_remove_group callback afterwards.
        s_log.info("calling api removegroup: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        s_log.info("dataSourceInfo get grpTgtGuid  ", new Object[]{dataSourceInfoObj.optString("grpTgtGuid")});
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{dataSourceInfoObj.optString("analyticid")});
        String analytic_id = dataSourceInfoObj.optString("analyticid");
        String grpTgtGuid = dataSourceInfoObj.optString("grpTgtGuid");
        repConn = ETLDashboardUtils.getRepConnection();
        // Read before removeGroup runs, so the callback parameter reflects the sources that
        // belonged to the group at the time of removal.
        List<String> sourcesToRemove = GefDbApi.getSourceList(repConn, analytic_id, grpTgtGuid);
        int returncode = GefDbApiUi.removeGroup(repConn, grpTgtGuid, analytic_id);
        // The commit comes before the callback. If the callback then throws, the removal stays
        // committed while the caller receives an error response.
        repConn.commit();
        // The post_remove_group callback runs only when removeGroup returns 0. Other return codes
        // are passed back under returncode with no callback.
        if (returncode == 0) {
          GefUtils.executeCallback(repConn, analytic_id, "post_remove_group", 
          GefUtils.getPostGroupRemovalParam(sourcesToRemove), 
          CallbackType.POST,CallbackExecutesOn.UI);
        }
       
        JSONObject op = new JSONObject();
        op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (EMException e) {
        s_log.severe("[ETLDashboardService] Error related removegroup ", e);
        JSONObject statusObj = new JSONObject();
        try {
            statusObj.put("returncode", 9);
            statusObj.put("error_msg", e.getMessage());
            return Response.ok(statusObj.toString(4)).build();
        } catch (JSONException f) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related removeGroup " +
                                                                             f.getMessage()).build();
        }
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related removeGroup ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related removeGroup " +
                                                                         e.getMessage()).build();
    }}
    
    /**
     * This method will be called when a user want to delete a bridge
     * @param playload request holding the bridge name (gefCredName)
     * @return returns 0 if operation is successful else
     * error code
     */
    @Path("deletebridge")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteCred(String playload) 
    {
    Connection repConn = null;
    try {
        // Refuses the deletion, with returncode 9 and a localized failuremsg, when any analytic
        // that uses the bridge still has ETL sources or when a warehouse consumer uses it. Both
        // refusals happen before anything is changed.
        repConn = ETLDashboardUtils.getRepConnection();
        s_log.info("calling api deletebridge: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        s_log.info("dataSourceInfo get gefCredName  ", new Object[]{dataSourceInfoObj.optString("gefCredName")});
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{dataSourceInfoObj.optString("analyticid")});
        String gefCredName = dataSourceInfoObj.optString("gefCredName");
        // Every analytic bound to this bridge is checked. The first analytic with ETL sources ends
        // the loop with a refusal, and an empty list skips the check.
        List<String> analyticIdList = GefDbApi.getAllBridgeConsumers(repConn, gefCredName);
        for (String analyticId: analyticIdList) {
          if (GefUtils.etlSourcesExist(repConn, analyticId))  {
            JSONObject op = new JSONObject();
            op.put("returncode", 9);
            op.put("failuremsg", m_configBundle.getString("UNABLE_TO_DELETE_OCIBRIDGE"));
            return Response.ok(op.toString(4)).build();
          }
        }
        if (GefUtils.warehouseConsumerExists(repConn, gefCredName))  {
          JSONObject op = new JSONObject();
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("UNABLE_TO_DELETE_OCIBRIDGE_CONSUMER_EXISTS"));
          return Response.ok(op.toString(4)).build();
        }
        // A return of 9 is turned into an exception on purpose: control then reaches the catch,
        // where the connection is rolled back and a 500 is returned.
        int returncode =  deleteOCIbridge(repConn, analyticIdList, gefCredName);
        if (returncode == 9){
            throw new Exception(m_configBundle.getString("UNABLE_TO_DELETE_OCIBRIDGE"));
        }
        JSONObject op = new JSONObject();
        op.put("returncode", 0);
        // The commit runs after the success object is built, so a failed commit is caught below,
        // rolled back, and reported as a 500 instead of returning returncode 0.
        repConn.commit();
      return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related deleteCred ", e);
        // repConn is still null here when getRepConnection itself threw. In that case there is
        // nothing to roll back, so the rollback is skipped.
        try {
          if (repConn != null) {
            repConn.rollback();
          }
        }catch(SQLException sqr) {
            // A failed rollback is only logged. The response still reports the original
            // exception's message.
            s_log.severe("Exception while rollback db transaction"+sqr);
        }
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related deleteCred " +
                                                                         e.getMessage()).build();
    }}
    
    /**
     * Toggles the status of failed ETL to enable/disable
     * @param playload1
     * @return
     */
    @Path("toggleetlstatus")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response toggleETLStatus(String playload1) 
    {
    try {
        s_log.info("calling api: playload from  toggleETLStatus method", new Object[0]);
        // Passes analytic_id and source_id to ETLDashboardUtils.toggleETL and returns whatever
        // status object it builds. Absent keys arrive there as empty strings.
        JSONObject dataSourceInfoObj = new JSONObject(playload1);
        s_log.info("dataSourceInfo get analytic_id  ", new Object[]{dataSourceInfoObj.optString("analytic_id")});
        s_log.info("dataSourceInfo sourceType  ", new Object[]{dataSourceInfoObj.optString("source_id")});
        String analytic_id = dataSourceInfoObj.optString("analytic_id");
        String source_id = dataSourceInfoObj.optString("source_id");
        JSONObject statusObj = ETLDashboardUtils.toggleETL(analytic_id,source_id);
        return Response.ok(statusObj.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related createSource ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related createSource " +
                                                                         e.getMessage()).build();
    }}
    
    @Path("runetl")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response runETL(String playload1) 
    {
    try {
        s_log.info("calling api runETL: playload from  toggleETLStatus method", new Object[0]);
        // Reads the same analytic_id and source_id keys and makes the same
        // ETLDashboardUtils.toggleETL call as toggleETLStatus. The body is the status object
        // toggleETL returns.
        JSONObject dataSourceInfoObj = new JSONObject(playload1);
        s_log.info("dataSourceInfo get analytic_id  ", new Object[]{dataSourceInfoObj.optString("analytic_id")});
        s_log.info("dataSourceInfo source_id  ", new Object[]{dataSourceInfoObj.optString("source_id")});
        String analytic_id = dataSourceInfoObj.optString("analytic_id");
        String source_id = dataSourceInfoObj.optString("source_id");
        JSONObject statusObj = ETLDashboardUtils.toggleETL(analytic_id,source_id);
        return Response.ok(statusObj.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related createSource ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related createSource " +
                                                                         e.getMessage()).build();
    }} 
    
    /**
     * pause resume ETL based on the flag.
     * @param playload1
     * @return
     */
    @Path("pauseresumeEtl")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response pauseResumeEtl(String playload1) 
    {
    
    // These locals are declared outside the try so that both catch blocks can put the operation
    // into the response, audit it, and roll back the connection.
    Connection repConn = null;
    String puaseOrResumeOps = null;
    String analyticId = null;
    // Starts at 9, so any path that never assigns it reports 9. This covers an unknown operation
    // and a deconfigure whose pauseOp returns false.
    int returnCode = 9;
    String auditOperation = null;
    try {s_log.info("calling api runETL: playload from  toggleETLStatus method", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload1);
        s_log.info("dataSourceInfo get analytic_id  ", new Object[]{dataSourceInfoObj.optString("analytic_id")});
        s_log.info("dataSourceInfo source_id  ", new Object[]{dataSourceInfoObj.optString("group_id")});
        analyticId = dataSourceInfoObj.optString("analytic_id");
        String groupId = dataSourceInfoObj.optString("group_id");
        puaseOrResumeOps = dataSourceInfoObj.optString("puaseOrResumeOps");

        returnCode = 9;
        repConn = ETLDashboardUtils.getRepConnection();
        // optString gives "" for an absent puaseOrResumeOps, so the switch does not see null. A
        // value matching no constant reaches default and is answered with status 9.
        switch (puaseOrResumeOps) {
        case RESUME_OP:
            // Resume checks user access only for cloud-service analytics; verifyUserAccess may
            // throw EMException, which is answered with status 9. With an empty group_id, resumeOp
            // runs for the whole analytic and resumeETL still runs afterwards with the empty
            // group.
            if (GefUtils.isCloudService(repConn ,analyticId)) {
              GEFJobUtils.verifyUserAccess(repConn ,analyticId);
            }
            auditOperation = m_configBundle.getString("GEF_RESUME_ETL");
            if (null == groupId || "".equals(groupId)){
                 GefUtils.resumeOp(repConn, analyticId);
            }
            returnCode = GefDbApiUi.resumeETL(repConn, analyticId, groupId);
            break;
        case PAUSE_OP:
            // Pause runs no access check. With an empty group_id, pauseOp runs for the whole
            // analytic before pauseETL, and pauseETL alone supplies the return code.
            auditOperation = m_configBundle.getString("GEF_PAUSE_ETL");
            if (null == groupId || "".equals(groupId)){
                 GefUtils.pauseOp(repConn, analyticId);
            }
            returnCode = GefDbApiUi.pauseETL(repConn, analyticId, groupId);
           break;
        case RESTART_ETL:
                // Restart assumes a valid bridge unless the analytic is a cloud service, in which
                // case both user access and the bridge are checked.
                boolean isOCIBridgeValid = true;
                if (GefUtils.isCloudService(repConn ,analyticId)) {
                  GEFJobUtils.verifyUserAccess(repConn ,analyticId);
                  isOCIBridgeValid = GefDbApi.ociBridgeValid(repConn, analyticId);
                }
                auditOperation = m_configBundle.getString("GEF_RESTART_ETL");
                // An invalid bridge is audited with 9 and answered with INVALID_OCI_BRIDGE right
                // away, skipping the pause and resume steps and the commit.
                if (!isOCIBridgeValid){
                    JSONObject statusObj = new JSONObject();
                    statusObj.put("status", 9);
                    statusObj.put("puaseOrResumeOps", puaseOrResumeOps);
                    statusObj.put("error_msg", m_configBundle.getString("INVALID_OCI_BRIDGE"));
                    GefUtils.gefUserActionAudit(auditOperation,analyticId,9);
                    return Response.ok(statusObj.toString(4)).build();
                }
                // With no group, resumeOp runs only if pauseOp succeeded, and control then falls
                // through to the resumeETL below. With a group, pauseETL must return 0 before
                // resumeETL runs, and the break inside the else keeps resumeETL from running a
                // second time.
                if (null == groupId || "".equals(groupId)){
                    if (GefUtils.pauseOp(repConn, analyticId)) {
                       GefUtils.resumeOp(repConn, analyticId);
                    }
                   
                }
                else {
                    returnCode = GefDbApiUi.pauseETL(repConn, analyticId, groupId);
                    if (returnCode == 0){
                        returnCode = GefDbApiUi.resumeETL(repConn, analyticId, groupId);
                    }
                    break;
                }
                returnCode = GefDbApiUi.resumeETL(repConn, analyticId, groupId);
                break;
        case DECONFIG_ETL:
                auditOperation = m_configBundle.getString("GEF_DECONFIG_ANALYTICS");
                // Deconfigure goes ahead only if pauseOp succeeds. The source list is read before
                // deConfigureAnalyticsType removes the sources, and the commit comes before the
                // post_deconfigure callback, which runs only on a return code of 0.
                if (GefUtils.pauseOp(repConn, analyticId)){
                    List<String> sourcesToRemove = GefDbApi.getSourceList(repConn, analyticId, null);
                    returnCode = GefDbApiUi.deConfigureAnalyticsType(repConn, analyticId);
                    repConn.commit();
                    if (returnCode == 0) {
                    GefUtils.executeCallback(repConn, analyticId, "post_deconfigure", 
                    GefUtils.getPostDeconfigParam(sourcesToRemove), CallbackType.POST,
                    CallbackExecutesOn.UI);
                    }
                }
                break;
        default:
            break;
        }
        
        // Every case that breaks out of the switch, including default, reaches this common
        // response. The commit and the audit run after it is built, so a commit failure goes to
        // the rollback branch.
        JSONObject statusObj = new JSONObject();
        statusObj.put("status", returnCode);
        statusObj.put("puaseOrResumeOps", puaseOrResumeOps);
        repConn.commit();
        GefUtils.gefUserActionAudit(auditOperation,analyticId,returnCode);
        return Response.ok(statusObj.toString(4)).build();
    } catch (EMException e) {
        s_log.severe("[ETLDashboardService] Error related pauseResumeEtl API ", e);
        JSONObject statusObj = new JSONObject();
        try {
            statusObj.put("status", 9);
            statusObj.put("puaseOrResumeOps", puaseOrResumeOps);
            statusObj.put("error_msg", e.getMessage());
            GefUtils.gefUserActionAudit(auditOperation,analyticId,returnCode);
            return Response.ok(statusObj.toString(4)).build();
        } catch (JSONException f) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related pauseResumeEtl API " +
                                                                             f.getMessage()).build();
        }
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related pauseResumeEtl API ", e);
        try {
            // The connection is null when getRepConnection itself failed, so rollback is attempted
            // only once a connection exists. If the rollback fails, its message replaces the
            // original one in the 500 response.
            if (repConn != null) {
                repConn.rollback();
            }
        } catch (SQLException f) {
            s_log.severe("[ETLDashboardService] Error related pauseResumeEtl API ", f);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related pauseResumeEtl API " +
                                                                             f.getMessage()).build();
        }
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related pauseResumeEtl API " +
                                                                         e.getMessage()).build();
    }} 
    
    @Path("whtargetlist")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWHTargetList() 
    {
    Connection repoConn = null;
    JSONArray op = new JSONArray();
    try {
        // Returns GefUtils.getADWTarget as a bare array; the empty array assigned first is
        // replaced on success and discarded on failure.
        repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLWarehouseService : getWHTarget called", new Object[0]);
        op = GefUtils.getADWTarget(repoConn);
        
       return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLWarehouseService : Error while retrieving getWHTargetList: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getWHTargetList: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }} 

  @Path("onpremwhtargetlist")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getOnpremWhTargetList() {
    Connection repoConn = null;
    JSONArray op = new JSONArray();
    try {
        // The on-prem counterpart of getWHTargetList, returning GefUtils.getDBTargetList as a bare
        // array.
        repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLWarehouseService : getOnpremWhTarget called",
                   new Object[] { });
        op = GefUtils.getDBTargetList(repoConn);

        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLWarehouseService : Error while retrieving getOnpremWhTargetList: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getOnpremWhTargetList: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    } }
    @Path("whcredlist/{targetName}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWHCredList(@PathParam("targetName") String targetName) 
    {
    
    JSONArray opArray = new JSONArray();
    try { s_log.info("ETLWarehouseService : getWHCredList called", new Object[0]);
        // Credentials for the warehouse target named in the path come from
        // ETLDashboardUtils.getADWCredList and are returned as a bare array.
        opArray = ETLDashboardUtils.getADWCredList(targetName);
        return Response.ok(opArray.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLWarehouseService : Error while retrieving getWHCredList: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getWHCredList: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }   } 
    
    @Path("whconsumerlist")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWHConsumerlist() 
    {
    Connection repoConn = null;
    JSONArray opArray = new JSONArray();
    // Each consumer triggers a second lookup of its warehouse by warehouse id, so the cost grows
    // with the number of consumers. A warehouse lookup that returns null throws here, and the
    // whole list then fails as a 400.
    try {  repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLWarehouseService : getWHConsumerlist called", new Object[0]);
        List<GefWHConsumer> whConsumerList = GefDbApi.getWHConsumerDetails(repoConn);
        for (GefWHConsumer whConsumer:whConsumerList) {
          JSONObject t = new JSONObject();
          GefWarehouse wh = GefDbApi.getWarehouseDetails(repoConn,whConsumer.getWarehouseId());
          t.put("target_guid",wh.getTargetGuid());
          t.put("target_name",wh.getTargetName());
          t.put("target_type",wh.getTargetType());
          t.put("warehouse_id",whConsumer.getWarehouseId());
          t.put("analytic_id", whConsumer.getAnalyticId());
          t.put("analytic_name", whConsumer.getAnalyticsDisplayName());
          t.put("status", whConsumer.getStatusDisplayName());
          // oci_bridge_name is added only in this list; the on-prem list omits it.
          t.put("oci_bridge_name",whConsumer.getOciBridge());
          //get properties
          JSONArray opPropArray = new JSONArray();
          // Properties are copied field by field into property_category, property_name,
          // property_value and property_type, the same four keys that addWHConsumer and
          // modifyWHConsumer read back.
          List<GefWHConsumerProp> whConsumerPropList = whConsumer.getWarehouseConsumerProp();
          for (GefWHConsumerProp whConsumerProp:whConsumerPropList) {
            JSONObject p = new JSONObject();
            p.put("property_category", whConsumerProp.getPropertyCategory());
            p.put("property_name", whConsumerProp.getPropertyName());
            p.put("property_value", whConsumerProp.getPropertyValue());
            p.put("property_type", whConsumerProp.getPropertyType());
            opPropArray.put(p);
          }
          t.put("consumer_properties",opPropArray);
          opArray.put(t);
        }
        return Response.ok(opArray.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLWarehouseService : Error while retrieving getWHConsumerlist: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getWHConsumerlist: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }  } 
    @Path("getOnpremWhconsumerlist")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getOnpremWhconsumerlist() 
    {
    Connection repoConn = null;
    JSONArray opArray = new JSONArray();
    // Builds the same entries as getWHConsumerlist from the same getWHConsumerDetails call,
    // without oci_bridge_name and without filtering the consumers.
    try {   repoConn = ETLDashboardUtils.getRepConnection();
        s_log.info("ETLWarehouseService : getOnpremWhconsumerlist called", new Object[0]);
        List<GefWHConsumer> whConsumerList = GefDbApi.getWHConsumerDetails(repoConn);
        for (GefWHConsumer whConsumer:whConsumerList) {
          JSONObject t = new JSONObject();
          GefWarehouse wh = GefDbApi.getWarehouseDetails(repoConn,whConsumer.getWarehouseId());
          t.put("target_guid",wh.getTargetGuid());
          t.put("target_name",wh.getTargetName());
          t.put("target_type",wh.getTargetType());
          t.put("warehouse_id",whConsumer.getWarehouseId());
          t.put("analytic_id", whConsumer.getAnalyticId());
          t.put("analytic_name", whConsumer.getAnalyticsDisplayName());
          t.put("status", whConsumer.getStatusDisplayName());
          //get properties
          JSONArray opPropArray = new JSONArray();
          List<GefWHConsumerProp> whConsumerPropList = whConsumer.getWarehouseConsumerProp();
          for (GefWHConsumerProp whConsumerProp:whConsumerPropList) {
            JSONObject p = new JSONObject();
            p.put("property_category", whConsumerProp.getPropertyCategory());
            p.put("property_name", whConsumerProp.getPropertyName());
            p.put("property_value", whConsumerProp.getPropertyValue());
            p.put("property_type", whConsumerProp.getPropertyType());
            opPropArray.put(p);
            // transfer_host and transfer_dir are matched ignoring case and copied to the top level
            // of the entry as well as staying in consumer_properties. When a name occurs twice,
            // the later value wins because put replaces the key.
            if ("transfer_host".equalsIgnoreCase(whConsumerProp.getPropertyName())) { 
              t.put("transfer_host", whConsumerProp.getPropertyValue());
            }
            if ("transfer_dir".equalsIgnoreCase(whConsumerProp.getPropertyName())) { 
              t.put("transfer_dir", whConsumerProp.getPropertyValue());
            }
          }
          t.put("consumer_properties",opPropArray);
          opArray.put(t);
        }
        return Response.ok(opArray.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLWarehouseService : Error while retrieving getOnpremWhconsumerlist: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving getOnpremWhconsumerlist: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    } } 
    @Path("addwhconsumer")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response addWHConsumer(String playload) 
    {
    // Registers a warehouse consumer: builds its properties from the body, tests a login to the
    // warehouse target, attaches an OCI bridge if the analytic has none, reuses or creates the
    // warehouse row, creates the consumer and submits a setup job. The outcome is audited whether
    // creation succeeded or not.
    JSONObject op = new JSONObject();
    Connection repoConn = null;
    try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        String targetGuid = dataSourceInfoObj.optString("target_guid");
        String targetType = dataSourceInfoObj.optString("target_type");
        String targetName = dataSourceInfoObj.optString("target_name");
        String analyticId = dataSourceInfoObj.optString("analytic_id");
        s_log.info("dataSourceInfo target_guid  ", new Object[]{targetGuid});
        s_log.info("dataSourceInfo target_name  ", new Object[]{targetName});
        s_log.info("dataSourceInfo target_type  ", new Object[]{targetType});
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
        GefWHConsumer whConsumer = new GefWHConsumer(); 
        whConsumer.setAnalyticId(analyticId);
        String credGuid = null;
        // optJSONArray returns null when consumer_properties is absent, and length() then throws,
        // giving a 500. Each element must carry all four keys, since getString throws on any
        // absent one.
        JSONArray conPropList = dataSourceInfoObj.optJSONArray("consumer_properties");
        for (int i = 0; i < conPropList.length(); i++) {
            JSONObject conProp = conPropList.optJSONObject(i);
            String propertyCategory = conProp.getString("property_category");
            String propertyName  = conProp.getString("property_name");
            String propertyValue  = conProp.getString("property_value");
            String propertyType  = conProp.getString("property_type");
            s_log.info("dataSourceInfo property_category ", new Object[]{propertyCategory});
            s_log.info("dataSourceInfo property_name ", new Object[]{propertyName});
            s_log.info("dataSourceInfo property_value ", new Object[]{propertyValue});
            s_log.info("dataSourceInfo property_type ", new Object[]{propertyType});
            GefWHConsumerProp consumerProp = new GefWHConsumerProp();
            consumerProp.setPropertyCategory(propertyCategory);
            consumerProp.setPropertyName(propertyName);
            // DB_CRED_GUID is matched ignoring case and the last match wins. When none is present,
            // credGuid stays null and is passed to getCredForGuid as null.
            if (propertyName.equalsIgnoreCase("DB_CRED_GUID")) {
              credGuid = propertyValue;
            }
            consumerProp.setPropertyValue(propertyValue);
            consumerProp.setPropertyType(propertyType);
            whConsumer.addWarehouseConsumerProp(consumerProp);
        }
        repoConn = ETLDashboardUtils.getRepConnection();
        int returncode = -1;
            EMCredential cred = GefDbApi.getCredForGuid(credGuid);
            Connection dbConnection = null;
            // Opens a connection only to prove that the credential can log in. An SQLException
            // becomes returncode 9 with INVALID_WH_CRED. The finally block closes a connection
            // that did open, and still runs when the catch returns.
            try {
              dbConnection = GEFJobUtils.getDbConnection(targetName, targetType, cred);
            }
            catch (SQLException e) {
              op.put("returncode", 9);
              op.put("failuremsg", m_configBundle.getString("INVALID_WH_CRED"));             
              return Response.ok(op.toString(4)).build();
            }
            finally {
              if (dbConnection != null) {
                dbConnection.close();
              }
            }
            
            // The bridge's OCI credential is resolved before the association, so a bridge that
            // cannot be resolved fails the request before any association is written.
            if (!GefDbApi.ociBridgeExists(repoConn, analyticId)) {
              String ociBridgeName = dataSourceInfoObj.optString("oci_bridge_name");
              GefCredential bridgeConsumer = GefDbApi.getOCICredFromName(repoConn, ociBridgeName);
              GefDbUtils.getCredForGuid(bridgeConsumer.getOciCredentialGuid());
              JSONArray analyticsList = new JSONArray();
              analyticsList.put(analyticId);
              GefUtils.associateBridgeToAnalyticType(repoConn, analyticsList, ociBridgeName);
            }
            String whId = null;
            // A target already registered as a warehouse has its existing warehouse id reused, so
            // one warehouse row can serve several consumers. A newly created row that comes back
            // with a null id ends the request with returncode 9 and UNABLE_TO_CREATE_WH.
            if (!GefUtils.isTargetConfiguredAsWH(repoConn, targetGuid)) {
              GefWarehouse gefWH = new GefWarehouse();
              gefWH.setTargetGuid(targetGuid);
              gefWH.setTargetName(targetName);
              gefWH.setTargetType(targetType);
              gefWH.setEmInfo(GefUtils.getEMInfo(repoConn));
              whId = GefDbApi.createGefWarehouse(repoConn, gefWH);
              if (whId == null) {
                op.put("returncode", 9);
                op.put("failuremsg", m_configBundle.getString("UNABLE_TO_CREATE_WH"));             
                return Response.ok(op.toString(4)).build();
              }
            }
            else {
              GefWarehouse gefWH = GefDbApi.getTargetWarehouseDetails(repoConn, targetGuid);
              whId = gefWH.getWarehouseId();
            }
            whConsumer.setWarehouseId(whId);
            returncode = GefDbApi.createGefWHConsumer(repoConn, whConsumer);
            // The setup job is submitted only when the consumer row was created with return code
            // 0. Any other code is passed back with UNABLE_TO_CREATE_CONSUMER and no executionId.
            if (returncode == 0) {
              String executionId = GefSDKUtils.submitWareHouseJob(repoConn, analyticId, "setup");            
              op.put("executionId", executionId);
            }
            else {
              op.put("failuremsg", m_configBundle.getString("UNABLE_TO_CREATE_CONSUMER"));
            }
            GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_CREATE_WH_CONSUMER"),analyticId,returncode);
            op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related configureWHConsumer ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related configureWHConsumer " +
                                                                         e.getMessage()).build();
    }}
   
    @Path("rerunsetup/{analyticId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response rerunSetup(@PathParam("analyticId") String analyticId) 
    {    Connection repoConn = null;
    try {
        s_log.info("ETLDashboardService : rerunSetup analyticId " + analyticId, new Object[0]);

        // runWarehouseSetup returns JSON text with a boolean status and either a message or a
        // jobId.
        repoConn = ETLDashboardUtils.getRepConnection();

        JSONObject op = new JSONObject();
        
        String reRunSetupResp = GefDbUtils.runWarehouseSetup(repoConn ,analyticId); 
        JSONObject resp = new JSONObject(reRunSetupResp);
        // A false status gives returncode 9 with the message. A true status gives only
        // executionId, with no returncode key. An absent status, or an absent message or jobId for
        // the branch taken, throws and is reported as 400.
        if (!resp.getBoolean("status")) {
          op.put("returncode", 9);
          op.put("failuremsg", resp.getString("message"));   
        } else {
          op.put("executionId", resp.getString("jobId"));
        }
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while running rerunSetup: "+e.getMessage(), e);
        String internalErrMsg = " Error while running rerunSetup: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    } } 
    
    @Path("modifywhconsumer")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response modifyWHConsumer(String playload) 
    {
    // Replaces an existing consumer's properties for the warehouse_id and analytic_id in the body.
    // Property parsing and the credential login test work as in addWHConsumer, and the bridge may
    // be switched before the update is written.
    Connection repoConn = null;
    JSONObject op = new JSONObject();
    try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        String targetGuid = dataSourceInfoObj.optString("target_guid");
        String targetType = dataSourceInfoObj.optString("target_type");
        String targetName = dataSourceInfoObj.optString("target_name");
        String warehouseId = dataSourceInfoObj.optString("warehouse_id");
        String analyticId = dataSourceInfoObj.optString("analytic_id");
        String ociBridgeName = dataSourceInfoObj.optString("oci_bridge_name");
        s_log.info("dataSourceInfo target_guid  ", new Object[]{targetGuid});
        s_log.info("dataSourceInfo target_name  ", new Object[]{targetName});
        s_log.info("dataSourceInfo target_type  ", new Object[]{targetType});
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
        s_log.info("dataSourceInfo warehouse_id  ", new Object[]{warehouseId});
        GefWHConsumer whConsumer = new GefWHConsumer(); 
        whConsumer.setWarehouseId(warehouseId);
        whConsumer.setAnalyticId(analyticId);
        String credGuid = null;
        JSONArray conPropList = dataSourceInfoObj.optJSONArray("consumer_properties");
        for (int i = 0; i < conPropList.length(); i++) {
            JSONObject conProp = conPropList.optJSONObject(i);
            String propertyCategory = conProp.getString("property_category");
            String propertyName  = conProp.getString("property_name");
            String propertyValue  = conProp.getString("property_value");
            String propertyType  = conProp.getString("property_type");
            s_log.info("dataSourceInfo property_category ", new Object[]{propertyCategory});
            s_log.info("dataSourceInfo property_name ", new Object[]{propertyName});
            if (propertyName.equalsIgnoreCase("DB_CRED_GUID")) {
              credGuid = propertyValue;
            }
            s_log.info("dataSourceInfo property_value ", new Object[]{propertyValue});
            s_log.info("dataSourceInfo property_type ", new Object[]{propertyType});
            GefWHConsumerProp consumerProp = new GefWHConsumerProp();
            consumerProp.setPropertyCategory(propertyCategory);
            consumerProp.setPropertyName(propertyName);
            consumerProp.setPropertyValue(propertyValue);
            consumerProp.setPropertyType(propertyType);
            whConsumer.addWarehouseConsumerProp(consumerProp);
        }
        repoConn = ETLDashboardUtils.getRepConnection();
        
        //verify that the consumer may be edited
        if (!GefSDKUtils.editCredValidation(repoConn, analyticId)) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("UNABLE_TO_EDIT_CONSUMER"));             
          return Response.ok(op.toString(4)).build();
        }
        // Reached only after editCredValidation allows the edit, so a refused edit never opens a
        // test connection.
        EMCredential cred = GefDbApi.getCredForGuid(credGuid);
        Connection dbConnection = null;
        try {
          dbConnection = GEFJobUtils.getDbConnection(targetName, targetType, cred);
        }
        catch (SQLException e) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("INVALID_WH_CRED"));             
          return Response.ok(op.toString(4)).build();
        }
        finally {
          if (dbConnection != null) {
            dbConnection.close();
          }
        }
        // The bridge changes only when the requested name differs from the current one. The new
        // bridge's credential is resolved first, so a bridge that cannot be resolved fails before
        // the current one is detached; then the old link is removed and the new one added. A null
        // current bridge throws here and ends in a 500.
        GefCredential currentOCIBridge = GefDbApi.getOCICred(repoConn, analyticId);
        if (!ociBridgeName.equals(currentOCIBridge.getGefCredentialName())) {
          GefCredential bridgeConsumer = GefDbApi.getOCICredFromName(repoConn, ociBridgeName);
          GefDbUtils.getCredForGuid(bridgeConsumer.getOciCredentialGuid());
          GefUtils.removeConsumerFromBridge(repoConn, analyticId, currentOCIBridge);
          JSONArray analyticsList = new JSONArray();
          analyticsList.put(analyticId);
          GefUtils.associateBridgeToAnalyticType(repoConn, analyticsList, ociBridgeName);
        }
            // A return code of 0 submits a new setup job. Any other code is still audited and
            // passed back, with no executionId and no failure message.
            int returncode = GefDbApi.updateGefWHConsumer(repoConn, whConsumer);

            if (returncode == 0) {
              String executionId =  GefSDKUtils.submitWareHouseJob(repoConn, analyticId, "setup"); 
              op.put("executionId", executionId);
            }
            GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_EDIT_WH_CONSUMER"),analyticId,returncode);
            op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related modifyWHConsumer ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related modifyWHConsumer " +
                                                                         e.getMessage()).build();
    }}
    @Path("modifyonpremwhconsumer")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response modifyOnpremWhConsumer(String playload) 
    {
    // Same flow as modifyWHConsumer without any OCI bridge handling; a successful update submits
    // the on-prem setup job instead.
    Connection repoConn = null;
    JSONObject op = new JSONObject();
    try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        String targetGuid = dataSourceInfoObj.optString("target_guid");
        String targetType = dataSourceInfoObj.optString("target_type");
        String targetName = dataSourceInfoObj.optString("target_name");
        String warehouseId = dataSourceInfoObj.optString("warehouse_id");
        String analyticId = dataSourceInfoObj.optString("analytic_id");
        s_log.info("dataSourceInfo target_guid  ", new Object[]{targetGuid});
        s_log.info("dataSourceInfo target_name  ", new Object[]{targetName});
        s_log.info("dataSourceInfo target_type  ", new Object[]{targetType});
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
        s_log.info("dataSourceInfo warehouse_id  ", new Object[]{warehouseId});
        GefWHConsumer whConsumer = new GefWHConsumer(); 
        whConsumer.setWarehouseId(warehouseId);
        whConsumer.setAnalyticId(analyticId);
        String credGuid = null;
        JSONArray conPropList = dataSourceInfoObj.optJSONArray("consumer_properties");
        for (int i = 0; i < conPropList.length(); i++) {
            JSONObject conProp = conPropList.optJSONObject(i);
            String propertyCategory = conProp.getString("property_category");
            String propertyName  = conProp.getString("property_name");
            String propertyValue  = conProp.getString("property_value");
            String propertyType  = conProp.getString("property_type");
            s_log.info("dataSourceInfo property_category ", new Object[]{propertyCategory});
            s_log.info("dataSourceInfo property_name ", new Object[]{propertyName});
            if (propertyName.equalsIgnoreCase("DB_CRED_GUID")) {
              credGuid = propertyValue;
            }
            s_log.info("dataSourceInfo property_value ", new Object[]{propertyValue});
            s_log.info("dataSourceInfo property_type ", new Object[]{propertyType});
            GefWHConsumerProp consumerProp = new GefWHConsumerProp();
            consumerProp.setPropertyCategory(propertyCategory);
            consumerProp.setPropertyName(propertyName);
            consumerProp.setPropertyValue(propertyValue);
            consumerProp.setPropertyType(propertyType);
            whConsumer.addWarehouseConsumerProp(consumerProp);
        }
        repoConn = ETLDashboardUtils.getRepConnection();
        
        //verify that the consumer may be edited
        if (!GefSDKUtils.editCredValidation(repoConn, analyticId)) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("UNABLE_TO_EDIT_CONSUMER"));             
          return Response.ok(op.toString(4)).build();
        }
        EMCredential cred = GefDbApi.getCredForGuid(credGuid);
        Connection dbConnection = null;
        try {
          dbConnection = GEFJobUtils.getDbConnection(targetName, targetType, cred);
        }
        catch (SQLException e) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("INVALID_WH_CRED"));             
          return Response.ok(op.toString(4)).build();
        }
        finally {
          if (dbConnection != null) {
            dbConnection.close();
          }
        }
        int returncode = GefDbApi.updateGefWHConsumer(repoConn, whConsumer);

        if (returncode == 0) {
          String executionId =  GefSDKUtils.submitOnpremWareHouseJob(repoConn, analyticId, "setup"); 
          op.put("executionId", executionId);
        }
        GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_EDIT_WH_CONSUMER"),analyticId,returncode);
        op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related modifyonpremwhconsumer ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related modifyonpremwhconsumer " +
                                                                         e.getMessage()).build();
    } }
    @Path("deletewhconsumer")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteWHConsumer(String playload) 
    {
    // Removes a cloud warehouse consumer. It is refused when the analytic still has ETL sources.
    // Otherwise the cleanup job is submitted first, the consumer row removed, and the analytic
    // detached from its OCI bridge. warehouse_id is only logged; the consumer is looked up by
    // analytic id.
    JSONObject op = new JSONObject();
    Connection repoConn = null;
    try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        String warehouseId = dataSourceInfoObj.optString("warehouse_id");
        String analyticId = dataSourceInfoObj.optString("analytic_id");
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
        s_log.info("dataSourceInfo warehouse_id  ", new Object[]{warehouseId});
         repoConn = ETLDashboardUtils.getRepConnection(); 
         if (GefUtils.etlSourcesExist(repoConn, analyticId)) {
           op.put("returncode", 9);
           op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_CONSUMER"));             
           return Response.ok(op.toString(4)).build();
         }
          //Start the job that drops the objects from ADW
        String executionId =  GefSDKUtils.submitWareHouseJob(repoConn, analyticId, "cleanup");
        op.put("executionId", executionId);
        int returncode = 0;
        GefWHConsumer whConsumer = GefDbApi.getWHConsumerDetails(repoConn, analyticId);
        returncode = GefDbApi.removeGefWHConsumer(repoConn, whConsumer);
        GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_DELETE_WH_CONSUMER"),analyticId,returncode);
        // Only 9 is treated as a removal failure here; any other code continues to the bridge
        // detach and is passed back as returncode.
        if (returncode == 9) {
            op.put("returncode", 9);
            op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_CONSUMER"));             
            return Response.ok(op.toString(4)).build();
        }
        GefCredential credential = GefDbApi.getOCICred(repoConn, analyticId); 
        GefUtils.removeConsumerFromBridge(repoConn, analyticId, credential);
        op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related deleteWHConsumer ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related deleteWHConsumer " +
                                                                         e.getMessage()).build();
    }}
    
    @Path("deleteonpremwhconsumer")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteOnpremWhConsumer(String playload) 
    {
      // On-prem counterpart of deleteWHConsumer: same refusal and order of cleanup job, removal
      // and audit, using the on-prem job and leaving OCI bridges untouched.
      JSONObject op = new JSONObject();
      Connection repoConn = null;
      try {
        s_log.info("calling api: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        String warehouseId = dataSourceInfoObj.optString("warehouse_id");
        String analyticId = dataSourceInfoObj.optString("analytic_id");
        s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
        s_log.info("dataSourceInfo warehouse_id  ", new Object[]{warehouseId});
        repoConn = ETLDashboardUtils.getRepConnection(); 
        if (GefUtils.etlSourcesExist(repoConn, analyticId)) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_CONSUMER"));             
          return Response.ok(op.toString(4)).build();
        }
        //Start the job that drops the objects from the warehouse
        String executionId =  GefSDKUtils.submitOnpremWareHouseJob(repoConn, analyticId, "cleanup");
        op.put("executionId", executionId);
        int returncode = 0;
        GefWHConsumer whConsumer = GefDbApi.getWHConsumerDetails(repoConn, analyticId);
        returncode = GefDbApi.removeGefWHConsumer(repoConn, whConsumer);
        GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_DELETE_WH_CONSUMER"),analyticId,returncode);
        if (returncode == 9) {
          op.put("returncode", 9);
          op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_CONSUMER"));             
          return Response.ok(op.toString(4)).build();
        }
        op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
      } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related deleteOnpremWhConsumer ", e);
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related deleteOnpremWhConsumer " +
                                                                               e.getMessage()).build();
      } }
    
    
    @Path("iswhenabled")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response isWhEnabled() 
    {
    try {
        s_log.info("ETLDashboardService : isWhEnabled called", new Object[0]);
        JSONObject op = new JSONObject();
        // Returns GefUtils.isWarehouseEnabled under isWhEnabled; it takes no connection here.
        boolean isWh = GefUtils.isWarehouseEnabled(); 
        op.put("isWhEnabled", isWh);
       return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("ETLDashboardService : Error while retrieving isWhEnabled: "+e.getMessage(), e);
        String internalErrMsg = " Error while retrieving isWhEnabled: " + e.getLocalizedMessage();
        List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
        return exceptionResponse(errorMessages);
    }} 
    
    @Path("clearerrors")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response clearerrors(String playload) 
    {
    // Clears the errors of analyticid and commits. Unlike most handlers, any exception, not only
    // EMException, is answered with HTTP 200, returncode 9 and error_msg; only a failure to build
    // that JSON gives a 500.
    Connection repConn = null;
    try {
        s_log.info("calling api clearerrors: playload", new Object[0]);
        JSONObject dataSourceInfoObj = new JSONObject(playload);
        s_log.info("dataSourceInfo analytic_id: ", 
                   new Object[] { dataSourceInfoObj.optString("analyticid") });

        String analytic_id = dataSourceInfoObj.optString("analyticid");
        repConn = ETLDashboardUtils.getRepConnection();
        int returncode = GefDbApiUi.clearErrors(repConn, analytic_id);
        repConn.commit();
        JSONObject op = new JSONObject();
        op.put("returncode", returncode);
        return Response.ok(op.toString(4)).build();
    } catch (Exception e) {
        s_log.severe("[ETLDashboardService] Error related clearerrors: ", e);
        JSONObject statusObj = new JSONObject();
        try {
            statusObj.put("returncode", 9);
            statusObj.put("error_msg", e.getMessage());
            return Response.ok(statusObj.toString(4)).build();
        } catch (JSONException f) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related clearerrors " +
                                                                             f.getMessage()).build();
        }
    }} 
    
    /**
     * Runs the pre_oci_bridge_deletion callback for every bound analytic, deletes the credential,
     * then runs post_oci_bridge_deletion and an audit for each. It does not commit; deleteCred
     * commits or rolls back around it. With an empty list only the deletion runs.
     */
    private int deleteOCIbridge(Connection reposConn, List<String> analyticIdList, String gefCredName) throws SQLException, Exception {
      // Read once before the deletion and reused to build both the pre and post callback
      // parameters.
      GefCredential credential = GefDbApi.getOCICredFromName(reposConn, gefCredName);
      for (String analyticId : analyticIdList) {
        GefUtils.executeCallback(reposConn, analyticId, "pre_oci_bridge_deletion", 
        GefUtils.getOCICallbackParam(credential), CallbackType.PRE,CallbackExecutesOn.UI);
      }
      int returncode = GefDbApi.deleteGefCred(reposConn, gefCredName);
      // A return of 9 skips the post callbacks and audits. deleteCred turns that 9 into an
      // exception so the deletion is rolled back.
      if (returncode == 9) {
        return returncode;
      }
      for (String analyticId : analyticIdList) {
        GefUtils.executeCallback(reposConn, analyticId, "post_oci_bridge_deletion", 
        GefUtils.getOCICallbackParam(credential), CallbackType.POST,
        CallbackExecutesOn.UI);
        GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_DELETE_OCIBRIDGE"),analyticId,returncode);
      }
      return returncode;
    }
    /**
     * Serializes the given object, which every caller in this class passes as a one-element list
     * of strings, with null fields left out and a pretty printer. It is returned as 400 with an
     * application/json type. If serialization itself fails, the response becomes a 500 whose body
     * is that failure's localized message.
     */
    protected Response exceptionResponse(Object message) {
      String msg;
      try {
          oMapper = new ObjectMapper();
          oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
          msg = 
                  oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
          return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
      } catch (Exception e1) {
          s_log.severe(e1.getLocalizedMessage(), e1);

          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
      }
  }
    /**
     * Jackson serializer that writes a Jettison JSONObject through writeRawValue. The object's
     * toString() text is inserted as JSON rather than quoted as a string or walked as a bean.
     */
    public static class JsonObjectSerializer extends SerializerBase<JSONObject> {

      public JsonObjectSerializer() {
          // Registers JSONObject as the type this serializer handles.
          super(JSONObject.class, true);
      }

      @Override
      public void serialize(JSONObject jsonObject, JsonGenerator jsonGenerator, 
          SerializerProvider serializerProvider) throws IOException {
          // The raw text is written as given, so the output is only as valid as the JSONObject's
          // own toString().
          jsonGenerator.writeRawValue(jsonObject.toString());
      }
  }
    
  @Path("isOnpremWarehouseEnabled")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response isOnpremWarehouseEnabled() {
      try {
          s_log.info("ETLDashboardService : isOnpremWarehouseEnabled called", 
                     new Object[0]);
          JSONObject op = new JSONObject();
          // Returns GefUtils.isOnpremWarehouseEnabled under isOnpremWarehouseEnabled; failures
          // give 400 through exceptionResponse.
          boolean isOpWhEnabled = GefUtils.isOnpremWarehouseEnabled();
          op.put("isOnpremWarehouseEnabled", isOpWhEnabled);
          return Response.ok(op.toString(4)).build();
      } catch (Exception e) {
          s_log.severe("ETLDashboardService : Error while retrieving isOnpremWarehouseEnabled: " + 
                       e.getMessage(), e);
          String internalErrMsg = " Error while retrieving isOnpremWarehouseEnabled: " + 
            e.getLocalizedMessage();
          List<String> errorMessages = 
              new ArrayList<String>(Arrays.asList(internalErrMsg));
          return exceptionResponse(errorMessages);
      } }
        
        /**
         * Overloads the Java method name of the cloud getWHCredList, but JAX-RS routes to it by
         * its own path, which takes both target name and type. It reads the list from
         * ETLDashboardUtils.getonPremDBCredList.
         */
        @Path("onpremwhcredlist/{targetName}/{targetType}")
        @GET
        @Produces(MediaType.APPLICATION_JSON)
        public Response getWHCredList(@PathParam("targetName") String targetName,@PathParam("targetType") String targetType) 
        {
        
        JSONArray opArray = new JSONArray();
        try { s_log.info("ETLWarehouseService : getWHCredList called", new Object[0]);
            opArray = ETLDashboardUtils.getonPremDBCredList(targetName,targetType);
            return Response.ok(opArray.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLWarehouseService : Error while retrieving getDBCredList: "+e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getDBCredList: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }   } 

    @Path("configureonpremwarehouse")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response configureOnpremWarehouse(String playload) 
    {
      // On-prem counterpart of addWHConsumer: the same property parsing, credential login test,
      // warehouse reuse or creation, consumer creation and audit, with no OCI bridge step. It
      // submits the on-prem setup job on a return code of 0.
      JSONObject op = new JSONObject();
      Connection repoConn = null;
      try {
          s_log.info("calling api: playload", new Object[0]);
          JSONObject dataSourceInfoObj = new JSONObject(playload);
          String targetGuid = dataSourceInfoObj.optString("target_guid");
          String targetType = dataSourceInfoObj.optString("target_type");
          String targetName = dataSourceInfoObj.optString("target_name");
          String analyticId = dataSourceInfoObj.optString("analytic_id");
          s_log.info("dataSourceInfo target_guid  ", new Object[]{targetGuid});
          s_log.info("dataSourceInfo target_name  ", new Object[]{targetName});
          s_log.info("dataSourceInfo target_type  ", new Object[]{targetType});
          s_log.info("dataSourceInfo analytic_id  ", new Object[]{analyticId});
          GefWHConsumer whConsumer = new GefWHConsumer(); 
          whConsumer.setAnalyticId(analyticId);
          String credGuid = null;
          JSONArray conPropList = dataSourceInfoObj.optJSONArray("consumer_properties");
          for (int i = 0; i < conPropList.length(); i++) {
              JSONObject conProp = conPropList.optJSONObject(i);
              String propertyCategory = conProp.getString("property_category");
              String propertyName  = conProp.getString("property_name");
              String propertyValue  = conProp.getString("property_value");
              String propertyType  = conProp.getString("property_type");
              s_log.info("dataSourceInfo property_category ", new Object[]{propertyCategory});
              s_log.info("dataSourceInfo property_name ", new Object[]{propertyName});
              s_log.info("dataSourceInfo property_value ", new Object[]{propertyValue});
              s_log.info("dataSourceInfo property_type ", new Object[]{propertyType});
              GefWHConsumerProp consumerProp = new GefWHConsumerProp();
              consumerProp.setPropertyCategory(propertyCategory);
              consumerProp.setPropertyName(propertyName);
              if (propertyName.equalsIgnoreCase("DB_CRED_GUID")) {
                credGuid = propertyValue;
              }
              consumerProp.setPropertyValue(propertyValue);
              consumerProp.setPropertyType(propertyType);
              whConsumer.addWarehouseConsumerProp(consumerProp);
          }
          repoConn = ETLDashboardUtils.getRepConnection();
          int returncode = -1;
          // As in the other consumer handlers, credGuid is null when no DB_CRED_GUID property was
          // sent, and that null is passed to getCredForGuid.
          EMCredential cred = GefDbApi.getCredForGuid(credGuid);
          Connection dbConnection = null;
          try {
            dbConnection = GEFJobUtils.getDbConnection(targetName, targetType, cred);
          }
          catch (SQLException e) {
            op.put("returncode", 9);
            op.put("failuremsg", m_configBundle.getString("INVALID_WH_CRED"));             
            return Response.ok(op.toString(4)).build();
          }
          finally {
            if (dbConnection != null) {
              dbConnection.close();
            }
          }
          
          String whId = null;
          // A target already registered as a warehouse reuses its warehouse id. Otherwise a row is
          // created with the EM info, and a null id ends the request with returncode 9.
          if (!GefUtils.isTargetConfiguredAsWH(repoConn, targetGuid)) {
            GefWarehouse gefWH = new GefWarehouse();
            gefWH.setTargetGuid(targetGuid);
            gefWH.setTargetName(targetName);
            gefWH.setTargetType(targetType);
            gefWH.setEmInfo(GefUtils.getEMInfo(repoConn));
            whId = GefDbApi.createGefWarehouse(repoConn, gefWH);
            if (whId == null) {
              op.put("returncode", 9);
              op.put("failuremsg", m_configBundle.getString("UNABLE_TO_CREATE_WH"));             
              return Response.ok(op.toString(4)).build();
            }
          }
          else {
            GefWarehouse gefWH = GefDbApi.getTargetWarehouseDetails(repoConn, targetGuid);
            whId = gefWH.getWarehouseId();
          }
          whConsumer.setWarehouseId(whId);
          returncode = GefDbApi.createGefWHConsumer(repoConn, whConsumer);
          if (returncode == 0) {
            String executionId = GefSDKUtils.submitOnpremWareHouseJob(repoConn, analyticId, "setup");            
            op.put("executionId", executionId);
          }
          else {
            op.put("failuremsg", m_configBundle.getString("UNABLE_TO_CREATE_CONSUMER"));
          }
          GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_CREATE_WH_CONSUMER"),analyticId,returncode);
          op.put("returncode", returncode);
          return Response.ok(op.toString(4)).build();
      } catch (Exception e) {
          s_log.severe("[ETLDashboardService] Error related configureOnpremWarehouse ", e);
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("[ETLDashboardService] Error related configureOnpremWarehouse " +
                                                                           e.getMessage()).build();
      } }
  }
