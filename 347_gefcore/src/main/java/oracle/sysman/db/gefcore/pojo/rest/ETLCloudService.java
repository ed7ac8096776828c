/*
 * Exposes JAX-RS endpoints that list credentials, create, modify, test and check OCI bridges, and
 * attach analytics to a bridge as its consumers. Each handler parses a jettison JSON payload, gets
 * a repository connection from getRepConnection, delegates to GefUtils, GefDbApi and GefSDKUtils,
 * and answers with a JSONObject indented four spaces that carries a returncode. Handlers that
 * write commit at the end and roll back in their catch block, turning any exception into a 500
 * reply. The credential lists, the analytics list and the connectivity probe instead send failures
 * through exceptionResponse as a 400 JSON array. Creating or editing a bridge first probes OCI
 * with testOCICred and stops on an "Error:" reply before anything is written.
 */
package oracle.sysman.db.gefcore.pojo.rest;

import java.io.UnsupportedEncodingException;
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
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.restutil.ETLDashboardUtils;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor.CallbackExecutesOn;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor.CallbackType;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.db.gef.pojo.util.GefSDKUtils;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Class that acts as a delegate for all oci bridge/oci proxy - related backend
 * operations from UI
 *
 */
@Path("/emdb/gef/cloudservice")
public class ETLCloudService {
    /**
     * Per-instance logger. Note that the info calls below pass the payload value as a second
     * argument, without a format placeholder in the message.
     */
    private final Logger s_log = Logger.getLogger(ETLCloudService.class);
    /**
     * Message texts for failuremsg values and audit labels. The bundle is loaded once when the
     * class initialises, so it uses the client locale that was in effect at that moment for every
     * later request.
     */
    private static ResourceBundle      m_configBundle = ResourceBundle.getBundle(
            GefCoreMsg.class.getName(), NLSUtil.getClientLocale());

    public static final String FORWARD_SLASH = "/";
    public static final String ETL_CLOUD_SERVICE_PATH = "/cloudservice";
    protected ObjectMapper oMapper;
    /**
     * Shared by every instance and used only by exceptionResponse. Nothing shown adds filters to
     * it, so it starts empty.
     */
    public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

    /**
     * GET Method to fetch Gef OCI Bridge credentials TargetList
     * 
     * @return Response
     */
    @GET
    @Path("etlcredlist")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getEtlCredList() {
        // Each credential-list endpoint follows the same shape: fetch a JSONArray, then reply 200
        // with it indented four spaces. Any exception becomes a 400 through exceptionResponse,
        // whose body is a one-element JSON array holding the message, for example [ " Error while
        // retrieving getEtlCredList: ..." ].
        JSONArray credParams;
        try{
            s_log.info("ETLCloudService : getEtlCredList called");
            // Returns one object per OCI bridge in the repository, or an empty array when there
            // are none.
            credParams = getEtlCredListFromDb();
            return Response.ok(credParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getEtlCredList: " +
                    e.getMessage(), e);
            

            String internalErrMsg = " Error while retrieving getEtlCredList: " +
                    e.getLocalizedMessage();

            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }

    };

    /**
     * GET Method to fetch OCI credentials TargetList
     * 
     * @return Response
     */
    @GET
    @Path("ocicredlist")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getOciCredList() {
        // Same flow as getEtlCredList, but the array comes from ETLDashboardUtils instead of a
        // direct repository query.
        JSONArray credParams;
        try{
            s_log.info("ETLCloudService : getOciCredList called");
            credParams = getOciCredListFromDb();
            return Response.ok(credParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getOciCredList: " +
                    e.getMessage(), e);
            

            String internalErrMsg = " Error while retrieving getOciCredList: " +
                    e.getLocalizedMessage();

            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }

    };

    /**
     * GET Method to fetch OCI Proxy credentials TargetList
     * 
     * @return Response
     */
    @GET
    @Path("proxycredlist")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProxyCredList() {
        // Same flow as getOciCredList, reading the proxy credential list instead.
        JSONArray credParams;
        try{
            s_log.info("ETLCloudService : getProxyCredList called");
            credParams = getProxyCredListFromDb();
            return Response.ok(credParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getProxyCredList: " +
                    e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getProxyCredList: " +
                    e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }

    };

    /**
     * POST Method to create an oci bridge
     * 
     * @return Response
     */
    @POST
    @Path("createocibridge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSource(String playload) {
        // Expects payload keys baseUrl, bucketName, selectedCred (OCI credential GUID),
        // selectedCredName, etlcredName (the new bridge name) and selectedProxy. optString yields
        // an empty string for any key that is missing.
        Connection reposConn = null;
        try {
            s_log.info("calling api: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get baseUrl  ", dataSourceInfoObj.optString("baseUrl"));
            s_log.info("dataSourceInfo sourceType  ",
                    dataSourceInfoObj.optString("bucketName"));
            s_log.info("dataSourceInfo selectedCred  ",
                    dataSourceInfoObj.optString("selectedCred"));
            s_log.info("dataSourceInfo etlcredName  ",
                    dataSourceInfoObj.optString("etlcredName"));
            s_log.info("dataSourceInfo selectedCredName  ",
                    dataSourceInfoObj.optString("selectedCredName"));
            s_log.info("dataSourceInfo selectedProxy  ",
                    dataSourceInfoObj.optString("selectedProxy"));
            // Probes the bucket with the chosen credential and proxy before anything is stored, so
            // an unreachable bucket never reaches the repository.
            String[] response = GefUtils.testOCICred(
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    dataSourceInfoObj.optString("selectedProxy")).split(":", 2);
            // The probe result is split at its first ":" and an "Error:<message>" reply stops
            // creation, answered with returncode 31 and the text after that colon; a reply
            // with no colon goes on to create the bridge.
            if (response.length == 2 && response[0].equals("Error")) {
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }
            // The last argument, the analytic id, is null here, so the bridge is created without a
            // consumer. createSourceBridge passes one instead.
            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"),
                    dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    Integer.valueOf(7), null, null, null);
            gfrec.setProxyCredentialGuid(dataSourceInfoObj.optString("selectedProxy"));
            reposConn = getRepConnection();
            // Any return code other than 9 is copied to the reply without a failuremsg, and the
            // transaction is committed whatever the code is.
            int returncode = GefDbApi.createGefCredential(reposConn,
                    gfrec);
            reposConn.commit();
            JSONObject op = new JSONObject();
            op.put("returncode", returncode);
            // A code of 9 gets the localized UNABLE_TO_CREATE_OCIBRIDGE text so the UI can show
            // why creation was refused.
            if(returncode==9){
                op.put("failuremsg", m_configBundle.getString("UNABLE_TO_CREATE_OCIBRIDGE"));
            }
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLCloudService] Error related createSource ", e);
            // Rollback undoes whatever createGefCredential wrote before the failure. A failed
            // rollback is only logged, and the reply stays the original 500.
            try {
                if (reposConn != null)
                    reposConn.rollback();
            } catch (SQLException ex) {
                s_log.severe("[ETLCloudService] Error related createSource ", ex);
            }
            return Response
                        .status(Status.INTERNAL_SERVER_ERROR)
                        .entity("[ETLCloudService] Error related createSource " +
                                e.getMessage()).build();
        }
    };

    /**
     * POST Method to create oci bridge consumer
     * 
     * @return Response
     */
    @POST
    @Path("createbridgeconsumer")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createBridgeConsumer(String playload) {
        // Expects analyticsId as a JSON array of analytic ids and ociCred as the bridge name.
        // Every id is linked to that bridge in one transaction, so a failure part way rolls back
        // every link made so far.
        Connection reposConn = null;
        try {
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            JSONArray analyticsList = dataSourceInfoObj.optJSONArray("analyticsId");
            String gefCredName = dataSourceInfoObj.optString("ociCred");
            reposConn = getRepConnection();
            GefUtils.associateBridgeToAnalyticType(reposConn,analyticsList,gefCredName);
            reposConn.commit();
            JSONObject op = new JSONObject();
            // The reply is always 0 on success. Failures do not produce a refusal code; they come
            // back as a 500 with the exception message.
            op.put("returncode", 0);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createBridgeConsumer ", e);
            try {
                if (reposConn != null)
                    reposConn.rollback();
            } catch (SQLException ex) {
                s_log.severe("[ETLDashboardService] Error related createBridgeConsumer ", e);
            }
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related createBridgeConsumer " +
                            e.getMessage()).build();
        }
    }

    /**
     * Detaches analytics from a bridge. The payload holds analyticsId as an array of ids and
     * gefCredName as the bridge name. It refuses with returncode 9 when any listed analytic still
     * has ETL sources.
     */
    @POST
    @Path("deletebridgeconsumer")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteBridgeConsumer(String playload) {
        Connection reposConn = null;
        try {
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            JSONArray analyticsList = dataSourceInfoObj.optJSONArray("analyticsId");
            String gefCredName = dataSourceInfoObj.optString("gefCredName");
            reposConn = getRepConnection();
            // All ids are checked before any removal, so a refusal leaves every consumer attached.
            // For example, ids [A, B] where only B has sources returns 9 and A is not detached.
            // The early return needs no rollback because nothing has been written yet.
            for (int counter = 0 ; counter < analyticsList.length() ; counter++) {
               if (GefUtils.etlSourcesExist(reposConn,analyticsList.getString(counter))) {
                   JSONObject op = new JSONObject();
                   op.put("returncode", 9);
                   op.put("failuremsg", m_configBundle.getString("UNABLE_TO_DELETE_OCIBRIDGE"));
                   return Response.ok(op.toString(4)).build();
               }
            }
            // The bridge credential is looked up once by name and reused for each removal in the
            // loop below.
            GefCredential credential = GefDbApi.getOCICredFromName(reposConn,gefCredName);
            for (int counter = 0 ; counter < analyticsList.length() ; counter++) {
                String analyticId = analyticsList.getString(counter);
                GefUtils.removeConsumerFromBridge(reposConn,analyticId,credential);
            }
            reposConn.commit();
            JSONObject op = new JSONObject();
            op.put("returncode", 0);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related deleteBridgeConsumer ", e);
            try {
                if (reposConn != null)
                    reposConn.rollback();
            } catch (SQLException ex) {
                s_log.severe("[ETLDashboardService] Error related deleteBridgeConsumer ", e);
            }
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related deleteBridgeConsumer " +
                            e.getMessage()).build();
        }
    }

    /**
     * POST Method to create an oci bridge and submit the source job
     * 
     * @return Response
     */
    @POST
    @Path("createbridgeexport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSourceBridge(String playload) {
        // Creates a bridge already bound to one analytic and then submits a source job for it.
        // Beyond the createSource keys, it reads analyticid, target_id, extractfreq and
        // sourceType. extractfreq is only logged.
        Connection getConn = null;
        try {
            s_log.info("calling api: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get baseUrl  ", dataSourceInfoObj.optString("baseUrl"));
            s_log.info("dataSourceInfo sourceType  ",
                    dataSourceInfoObj.optString("bucketName"));
            s_log.info("dataSourceInfo selectedCred  ",
                    dataSourceInfoObj.optString("selectedCred"));
            s_log.info("dataSourceInfo etlcredName  ",
                    dataSourceInfoObj.optString("etlcredName"));
            s_log.info("dataSourceInfo selectedCredName  ",
                    dataSourceInfoObj.optString("selectedCredName"));
            
            String analytic_id = dataSourceInfoObj.optString("analyticid");
            String[] response = GefUtils.testOCICred(
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    dataSourceInfoObj.optString("selectedProxy")).split(":", 2);
            // Same split-at-first-colon probe check as createSource: an "Error:<text>" reply
            // returns code 31 with that text, before anything is written.
            if (response.length == 2 && response[0].equals("Error")) {
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }
            // Unlike createSource, the credential carries analytic_id as its last argument, which
            // ties the new bridge to that analytic.
            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"),
                    dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    Integer.valueOf(7), null, null, analytic_id);            
            if(dataSourceInfoObj.optString("selectedProxy")!=null)
                gfrec.setProxyCredentialGuid(dataSourceInfoObj.optString("selectedProxy"));

            getConn = getRepConnection();
            // Runs the analytic's pre_oci_bridge_creation callback with the new bridge's
            // parameters before the insert, inside the same transaction. An exception from the
            // callback stops creation and rolls back.
            GefUtils.executeCallback(getConn,analytic_id,
                        "pre_oci_bridge_creation",GefUtils.getOCICallbackParam(gfrec),
                        CallbackType.PRE,CallbackExecutesOn.UI);
            int returncode = GefDbApi.createGefCredential(getConn,
                    gfrec);
            JSONObject op = new JSONObject();
            op.put("returncode", returncode);
            // The source job is submitted only when the credential was created (code 0). Any other
            // code is returned without a failuremsg, and the commit below still runs.
            if (returncode == 0) {
                s_log.info("dataSourceInfo sourceType  ",
                        dataSourceInfoObj.optString("sourceType"));
                String execId = null;
                String action ="ADD";
                String analyticsId = dataSourceInfoObj.optString("analyticid");
                String target_id = dataSourceInfoObj.optString("target_id");
                String extfreq = dataSourceInfoObj.optString("extractfreq");
                String ociBridge = dataSourceInfoObj.optString("sourceType");
                s_log.info("dataSourceInfo get extractfreq  ", extfreq);
                s_log.info("dataSourceInfo get ociBridge  ", ociBridge);
                // The job targets exactly one target GUID and receives sourceType under the
                // oci_bridge property. The ADD action asks for the source to be added for
                // analyticsId.
                String[] targetGuids = { target_id };
                Map<String, String> sourceProps =
                    new HashMap<String, String>();
                sourceProps.put("oci_bridge",
                                ociBridge);
                // The job is submitted before the commit below, so its execution id is already in
                // the reply object when the transaction ends.
                execId = GEFJobUtils.submitSourceOpsJob(analyticsId, action, targetGuids, sourceProps);
                op.put("executionid", execId);
                op.put("analyticid",dataSourceInfoObj.optString("analyticid"));
                op.put("sourceType",dataSourceInfoObj.optString("sourceType"));
                
            }
            // Commit comes after the callback, the insert and the job submission, so a failure in
            // any of them rolls back the credential row too.
            getConn.commit();
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLCloudService] Error related createSourceBridge ", e);
            try {
                if (getConn != null)
                    getConn.rollback();
            } catch (SQLException e1) {
            }
            return Response
                        .status(Status.INTERNAL_SERVER_ERROR)
                        .entity("[ETLCloudService] Error related createSourceBridge " +
                                e.getMessage()).build();
        }
    }

    /**
     * POST Method to update consumer bridge
     * 
     * @return Response
     */
    @POST
    @Path("modifyconsumerbridge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response modifyConsumerBridge(String playload) {
        // Moves a single analytic (analyticsId is a string here, not an array) from its current
        // bridge to the bridge named newGefCredName. A setup warehouse job is then resubmitted
        // when a load is defined for it.
        Connection reposConn = null;
        try {
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            String analyticsId = dataSourceInfoObj.optString("analyticsId");
            String newGefCredName = dataSourceInfoObj.optString("newGefCredName");
            reposConn = getRepConnection();
            // A failed validation refuses with code 9 and UNABLE_TO_REMOVE_OCIBRIDGE before any
            // lookup or change.
            if (!GefSDKUtils.editCredValidation(reposConn,analyticsId)) {
                JSONObject op = new JSONObject();
                op.put("returncode", 9);
                op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_OCIBRIDGE"));
                return Response.ok(op.toString(4)).build();
            }
            // Resolving the new bridge by name first means a missing target bridge fails, and
            // rolls back, before the old link is removed.
            GefCredential bridgeConsumer = GefDbApi.getOCICredFromName(reposConn,newGefCredName);
            GefDbUtils.getCredForGuid(bridgeConsumer.getOciCredentialGuid());
            GefCredential oldGefCred = GefDbApi.getOCICred(reposConn,analyticsId);
            // The old link is removed before the new one is added, and both happen in the same
            // transaction. A failure while associating therefore restores the old binding on
            // rollback.
            GefUtils.removeConsumerFromBridge(reposConn, analyticsId, oldGefCred);
            // associateBridgeToAnalyticType takes a JSONArray, so the single id is wrapped in a
            // one-element array.
            JSONArray analyticsList = new JSONArray();
            analyticsList.put(analyticsId);
            GefUtils.associateBridgeToAnalyticType(reposConn,analyticsList,newGefCredName);
            // analytic_exec_id stays an empty string when no load is defined, meaning no job was
            // submitted.
            String execId = "";
            if (GefUtils.isLoadDefined(reposConn,analyticsId))
                execId = GefSDKUtils.submitWareHouseJob(reposConn, analyticsId, "setup");

            reposConn.commit();
            JSONObject op = new JSONObject();
            op.put("returncode", 0);
            op.put("analytic_exec_id", execId);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related modifyConsumerBridge ", e);
            try {
                if (reposConn != null)
                    reposConn.rollback();
            } catch (SQLException ex) {
                s_log.severe("[ETLDashboardService] Error related modifyConsumerBridge ", e);
            }
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related modifyConsumerBridge " +
                            e.getMessage()).build();
        }
    }

    /**
     * GET Method to fetch Analytics LOV for credentials
     *
     * @return Response
     */
    @GET
    @Path("anlyticforcredlov")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyticsLovForCred() {
        try{
            s_log.info("ETLCloudService : getAnalyticsLovForCred called");
            // The empty list is replaced by the repository result. Each GefAnalytics becomes
            // {analyticid, analyticname}, with the name taken from the analytic type description,
            // and the whole array is wrapped under "analyticlist".
            ArrayList<GefAnalytics> gaList = new ArrayList<GefAnalytics>();
            gaList = GefDbApiUi.getAnalyticsLovForCred(getRepConnection());
            JSONArray opArray = new JSONArray();
            for(GefAnalytics ga : gaList)
            {
                JSONObject t =
                    new JSONObject();
                t.put("analyticid", ga.getAnalyticId());
                t.put("analyticname", ga.getAnalyticTypeDesc());
                opArray.put(t);
            }
            JSONObject op = new JSONObject();
            op.put("analyticlist", opArray);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getAnalyticsLovForCred: " + e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getAnalyticsLovForCred: " +
            e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }

    };

    /**
     * POST Method to modify an oci bridge
     *
     * @return Response
     */
    @POST
    @Path("modifyocibridge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response modifyOciBridge(String playload) {
        // Rewrites an existing bridge, identified by etlcredName, with new URL, bucket, credential
        // and proxy values. Every consumer is revalidated, the deletion and creation callbacks are
        // run, and a setup job is resubmitted for each consumer that has a load.
        Connection repConn = null;
        try {
            s_log.info("calling api: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            repConn = getRepConnection();
            s_log.info("dataSourceInfo get baseUrl  ", dataSourceInfoObj.optString("baseUrl"));
            s_log.info("dataSourceInfo sourceType  ",
                    dataSourceInfoObj.optString("bucketName"));
            s_log.info("dataSourceInfo selectedCred  ",
                    dataSourceInfoObj.optString("selectedCred"));
            s_log.info("dataSourceInfo selectedProxy  ",
                    dataSourceInfoObj.optString("selectedProxy"));
            s_log.info("dataSourceInfo etlcredName  ",
                    dataSourceInfoObj.optString("etlcredName"));
            s_log.info("dataSourceInfo selectedCredName  ",
                    dataSourceInfoObj.optString("selectedCredName"));
            String eltCredName = dataSourceInfoObj.optString("etlcredName");
            // The consumer list drives every later loop. A bridge with no consumers is still
            // probed and updated, but no callbacks, jobs or audit entries are produced.
            List<String> analyticIdList = GefDbApi.getAllBridgeConsumers(repConn,eltCredName);
            // If any single consumer fails validation, the whole edit is refused with code 9
            // before the probe or any write.
            for (String analytic_id : analyticIdList) {
                if (!GefSDKUtils.editCredValidation(repConn,analytic_id)) {
                    JSONObject op = new JSONObject();
                    op.put("returncode", 9);
                    op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_OCIBRIDGE"));
                    return Response.ok(op.toString(4)).build();
                }
            }

            String[] response = GefUtils.testOCICred(
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    dataSourceInfoObj.optString("selectedProxy")).split(":", 2);
            // Same probe check as createSource: an "Error:<text>" reply returns 31 with that text,
            // and nothing has been written yet.
            if (response.length == 2 && response[0].equals("Error")) {
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }
            // The analytic id is null, so this record carries only the bridge settings used by
            // updateGefCredential.
            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"),
                    dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"),
                    dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"),
                    Integer.valueOf(7), null, null, null);
            // Only the setProxyCredentialGuid call depends on this check. The callback loops that
            // follow run in every case, whatever their indentation suggests.
            if (dataSourceInfoObj.optString("selectedProxy") != null)
                gfrec.setProxyCredentialGuid(dataSourceInfoObj.optString("selectedProxy"));
                //Call pre- and post-callbacks for all deletions
                for (String analytic_id : analyticIdList) {
                    // The old record is read by name before updateGefCredential runs, so the
                    // deletion callbacks receive the stored, pre-edit settings. It is re-read for
                    // each consumer.
                    GefCredential oldGefCred = GefDbApi.getOCICredFromName(repConn,eltCredName);                    
                    // The edit is presented to callbacks as a deletion followed by a creation. For
                    // each consumer, pre- and post-deletion callbacks run with the old parameters,
                    // then, in a second loop, pre-creation callbacks run with the new ones. All of
                    // this happens before the update.
                    GefUtils.executeCallback(repConn,analytic_id,
                                "pre_oci_bridge_deletion",GefUtils.getOCICallbackParam(oldGefCred),
                                CallbackType.PRE,CallbackExecutesOn.UI);
                    GefUtils.executeCallback(repConn,analytic_id,
                                "post_oci_bridge_deletion",GefUtils.getOCICallbackParam(oldGefCred),
                                CallbackType.POST,CallbackExecutesOn.UI);
                }
               //Call pre-callback for creation
                for (String analytic_id : analyticIdList) {
                    GefUtils.executeCallback(repConn,analytic_id,
                                "pre_oci_bridge_creation",GefUtils.getOCICallbackParam(gfrec),
                                CallbackType.PRE,CallbackExecutesOn.UI);  
                }
                //Now update the credentials
                int returncode = GefDbApi.updateGefCredential(repConn,gfrec);
                // Holds one {analytic_name, job_exec_id} entry per consumer whose setup job was
                // submitted. For example, with consumers A and B where only A has a load defined,
                // the array has one entry for A.
                JSONArray analyticExecArr = new JSONArray();
                // Jobs are submitted only when the update returned 0. Otherwise the array stays
                // empty and the code is still returned and audited.
                if(returncode==0)
                {
                    for (String analytic_id : analyticIdList) {
                        if (GefUtils.isLoadDefined(repConn,analytic_id)) {
                            GefAnalytics analyticObj = GefDbApi.getAnalyticInfo(repConn,analytic_id);
                            String execId = GefSDKUtils.submitWareHouseJob(repConn, analytic_id, "setup");
                            JSONObject analyticExecObj =
                                new JSONObject();
                            analyticExecObj.put("analytic_name", analyticObj.getAnalyticTypeDesc());
                            analyticExecObj.put("job_exec_id", execId);
                            analyticExecArr.put(analyticExecObj);
                        }
                    }
                }

                // Each consumer gets an audit record labelled GEF_EDIT_OCIBRIDGE with the update's
                // return code, whether it succeeded or not.
                for (String analytic_id : analyticIdList) {
                    GefUtils.gefUserActionAudit(m_configBundle.getString("GEF_EDIT_OCIBRIDGE"),analytic_id,returncode);
                }
                JSONObject op = new JSONObject();
                op.put("returncode", returncode);
                op.put("analytic_exec_id", analyticExecArr);
                // One commit covers the update and everything the callbacks and job submissions
                // wrote through repConn.
                repConn.commit();
                return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            try {
                if (repConn != null)
                    repConn.rollback();
            } catch (SQLException sqr) {
                s_log.severe("Exception while rollback db transaction" + sqr);
            }
            return Response
                        .status(Status.INTERNAL_SERVER_ERROR)
                        .entity("[ETLDashboardService] Error related createSource " +
                                e.getMessage()).build();
        }
    };


    /**
     * POST Method to check whether the consumers of an oci bridge can be edited
     *
     * @return Response
     */
    @POST
    @Path("checkocibridge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkOciBridge(String payload) {
        // Read-only pre-check used before editing. It returns 0 when every affected consumer
        // passes editCredValidation, or 9 with a message on the first one that fails.
        Connection repConn = null;
        try {
            s_log.info("calling api: payload");
            JSONObject dataSourceInfoObj = new JSONObject(payload);
            repConn = getRepConnection();
            JSONObject op = new JSONObject();
            String analytic_id = dataSourceInfoObj.optString("analytic_id");
            String ociBridgeName = dataSourceInfoObj.optString("oci_bridge_name");
            String wh_id = dataSourceInfoObj.optString("wh_id");
            List<String> analyticIdList = new ArrayList<String>();
            // A non-empty analytic_id limits the check to that one analytic. Otherwise every
            // consumer of oci_bridge_name is checked, and an empty consumer list yields 0.
            if(analytic_id!=null && !analytic_id.equals(""))
                analyticIdList.add(analytic_id);
            else
                analyticIdList = GefDbApi.getAllBridgeConsumers(repConn,ociBridgeName);
            for (String analyticId : analyticIdList) {
                if (!GefSDKUtils.editCredValidation(repConn,analyticId)) {
                    op.put("returncode", 9);
                    // The message depends on wh_id: a non-empty wh_id gives
                    // UNABLE_TO_EDIT_CONSUMER, while an empty or missing one gives
                    // UNABLE_TO_REMOVE_OCIBRIDGE.
                    if(null!=wh_id && !"".equals(wh_id)){
                        op.put("failuremsg", m_configBundle.getString("UNABLE_TO_EDIT_CONSUMER"));
                    }else{
                        op.put("failuremsg", m_configBundle.getString("UNABLE_TO_REMOVE_OCIBRIDGE"));
                    }
                    return Response.ok(op.toString(4)).build();
                }
            }
            op.put("returncode", 0);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLCloudService] Error related checkOciBridge ", e);
            // No rollback is needed here because this handler never writes.
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                       .entity("[ETLCloudService] Error related checkOciBridge " +
                               e.getMessage()).build();
        }
    };


    /**
     * Post Method to test oci
     * 
     * @return Response
     */
    @POST
    @Path("testocibridge")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response testOCIBridge(String payload) {

        try {
            s_log.info("calling api: playload");
            
            JSONObject dataSourceInfoObj = new JSONObject(payload);
            s_log.info("dataSourceInfo selectedCredName  ",
                    dataSourceInfoObj.optString("selectedCredName"));
            s_log.info("dataSourceInfo get baseUrl  ", dataSourceInfoObj.optString("baseUrl"));
            s_log.info("dataSourceInfo bucketName  ",
                    dataSourceInfoObj.optString("bucketName"));
            // The credential GUID comes from ocicredguid, not selectedCred as in the create and
            // modify handlers.
            String ociCredGuid = dataSourceInfoObj.optString("ocicredguid");
            String response = GefUtils.testOCICred(ociCredGuid, dataSourceInfoObj.optString("baseUrl"),dataSourceInfoObj.optString("bucketName"),dataSourceInfoObj.optString("selectedProxy"));
            // The raw probe string is returned as the body without wrapping it in JSON, so the
            // caller itself has to read an "Error:<text>" prefix.
            return Response.ok(response).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while checking oci bridge connectivity: " + e.getMessage(), e);
            String internalErrMsg = " Error while checking oci bridge connectivity: " +
            e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }    
    
    
    /**
     * GET Method to check if proxy preference is enabled or disabled
     * 
     * @return Response
     */
    @GET
    @Path("isproxyenabled")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProxyPref() {
        Connection repConn = null;
        try{
            repConn = getRepConnection();
            s_log.info("ETLCloudService : getProxyPref called");
            JSONObject op = new JSONObject();
            // The reply is {"isProxyEnabled": true|false}, taken from the repository preference
            // read by enableProxyInput.
            boolean proxyStat = GefDbApiUi.enableProxyInput(repConn);
            op.put("isProxyEnabled", proxyStat);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getProxyPref: " +
                    e.getMessage(), e);
            return Response
            .status(Status.INTERNAL_SERVER_ERROR)
            .entity("[ETLCloudService] Error related getProxyPref " +
                    e.getMessage()).build();
        }
    };

    /**
     * Serialises any object to pretty-printed JSON, leaving out null properties and applying the
     * shared filterProvider, and returns it as a 400 reply. Callers pass a List<String>, which
     * becomes a JSON array of strings. If serialisation itself fails, the reply is a plain 500
     * carrying that failure's message.
     */
    protected Response exceptionResponse(Object message) {
        try {
            // A new mapper is built on every call and stored in the protected oMapper field,
            // replacing any earlier one.
            oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(Inclusion.NON_NULL);
            String msg =
                oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
            return Response.status(Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e1) {
            s_log.severe(e1.getLocalizedMessage(), e1);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
        }
    }

    /**
     * Maps each bridge from getAllOCIBridges to an object with eight keys. analytic_type_desc is
     * always an empty string here. A SQLException is logged and rethrown so getEtlCredList turns
     * it into a 400.
     */
    private JSONArray getEtlCredListFromDb() throws JSONException,
            SQLException {
        Connection repConn = null;
        JSONArray creds = new JSONArray();
        try {
            repConn = getRepConnection();
            List<GefCredential> ociBridges =
                GefDbApi.getAllOCIBridges(repConn);
            for (GefCredential ociBridge : ociBridges) {
                JSONObject bridgeObj = new JSONObject();
                bridgeObj.put("gef_credential_name",
                              ociBridge.getGefCredentialName());
                bridgeObj.put("oci_credential_name",
                              ociBridge.getOciCredentialName());
                bridgeObj.put("oci_credential_guid",
                              ociBridge.getOciCredentialGuid());
                bridgeObj.put("base_url", ociBridge.getBaseUrl());
                bridgeObj.put("oci_bucket_name",
                              ociBridge.getOciBucketName());
                bridgeObj.put("analytic_id", ociBridge.getAnalyticId());
                bridgeObj.put("analytic_type_desc", "");
                bridgeObj.put("proxy_credential_guid",
                              ociBridge.getProxyCredentialGuid());
                creds.put(bridgeObj);
            }
            s_log.info("getEtlCredListFromDb : JSONArray - " +
                    creds.toString());

        } catch (SQLException sqle) {
            s_log.severe("Error occured while getEtlCredListFromDb ", sqle);
            throw sqle;
        }
        return creds;
    }

    /**
     * Delegates to ETLDashboardUtils.getOciCredList. JSON and credential-store exceptions are
     * logged and rethrown, while an UnsupportedEncodingException passes up without being logged
     * here.
     */
    private JSONArray getOciCredListFromDb() throws UnsupportedEncodingException,
            EMCredentialException, JSONException {
        Connection repConn = null;
        JSONArray opArray = new JSONArray();
        try {
            opArray = ETLDashboardUtils.getOciCredList();
            s_log.info("JSONArray - " + opArray.toString());

        } catch (JSONException | EMCredentialException ex) {
            s_log.severe("Excption occured while getOciCredListFromDb ",
                         ex);
            throw ex;
        }
        return opArray;
    }

    /**
     * Mirrors getOciCredListFromDb for the proxy credential list, with the same logging and
     * rethrow rules.
     */
    private JSONArray getProxyCredListFromDb() throws UnsupportedEncodingException,
            EMCredentialException, JSONException {
        Connection repConn = null;
        JSONArray opArray = new JSONArray();
        try {
            opArray = ETLDashboardUtils.getProxyCredList();
            s_log.info("JSONArray - " + opArray.toString());

        } catch (JSONException | EMCredentialException ex) {
            s_log.severe("Exception occured while getProxyCredListFromDb ",
                         ex);
            throw ex;
        }
        return opArray;
    }

    /**
     * Returns the repository connection bound to the current EM security context, or null when
     * there is no context. The caller owns the transaction on this connection and commits or rolls
     * back itself.
     */
    public static Connection getRepConnection() throws SQLException {
        Connection repConn = null;
        EMSecurityContext sc =
            EMSecurityContext.getSecurityContext();
        if (sc != null)
            repConn = EMSecurityContext.getConnection();
        return repConn;
    }
}
