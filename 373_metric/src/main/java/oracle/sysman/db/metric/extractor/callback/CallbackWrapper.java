package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackExecutor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

/**
 * GEF callback executor that dispatches on the helper's action. Every path ends in exactly one
 * helper.done(result) and returns true, so failures reach the caller only through the result
 * status and message.
 */
public class CallbackWrapper implements GEFCallbackExecutor {

    private static final Logger s_logger = Logger.getLogger(oracle.sysman.db.metric.extractor.callback.CallbackWrapper.class);
    private GEFCallbackHelper helper = null;
    private static final String LOG_PREFIX_NAME = "[CallbackWapper]";
    private CallbackLogger _eLogger ;
    private final String SERVICENAME_DEV = "operationsinsights-dev";

    private final String SERVICENAME = "operationsinsights";

    public CallbackWrapper() {
        _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, null);
    }

    public void setHelper(GEFCallbackHelper helper) {
        this.helper = helper;
    }

    public GEFCallbackHelper getHelper() {
        return helper;
    }

    @Override
    public boolean execute() {
        helper = getHelper();
        // Rebuilt with the helper so that log lines also go through it. The constructor's logger
        // has no helper.
        _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, helper);

        // setHelper must have been called before execute. Otherwise this dereferences null.
        String callbackAction = helper.getAction();
        _eLogger.logInfo(String.format("Executing callback for: %s", callbackAction));

        String analyticsId = helper.getAnalyticsId();

        String opsiWHResourceId = null;
        String baseUrl = null;
        String ociCredentialName = null;

        GEFCallbackHelper.CallbackResult result = new GEFCallbackHelper.CallbackResult();
        // Both precondition failures are reported through done with ERROR, but execute still
        // returns true.
        if (callbackAction == null || callbackAction.isEmpty()) {
            _eLogger.logInfo("No callback action defined.");
            result.setMessage("No custom action for the callback : ");
            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
            helper.done(result);
            return true;
        }

        if (analyticsId == null || analyticsId.isEmpty()) {
            _eLogger.logInfo("Can not get analyticsId from callback data. ");
            result.setMessage("No analyticsId defined.");
            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
            helper.done(result);
            return true;
        }

        switch (callbackAction) {
            case "post_analytics_upgrade":
                _eLogger.logDebug(String.format("Executing callback for: %s", callbackAction));
                // falls through to the bridge creation handling
            case "pre_oci_bridge_creation":

                _eLogger.logDebug(String.format("Executing callback for: %s", callbackAction));

                try {
                    Connection con = helper.getConnection();
                    Map<String, Object> dataForCallback = helper.getDataForCallback();

                    String emID = helper.getEmId();
                    _eLogger.logDebug(String.format("emID: %s", emID));

                    // If oci_credential is absent, gefCred is null and the next line throws. The
                    // generic catch reports that as ERROR.
                    GefCredential gefCred =
                            (GefCredential)dataForCallback.get("oci_credential");
                    baseUrl = gefCred.getBaseUrl();
                    _eLogger.logDebug(String.format("baseUrl: %s", baseUrl));

                    _eLogger.logDebug(String.format("analyticsId: %s", analyticsId));
                    ociCredentialName = gefCred.getOciCredentialName();
                    _eLogger.logDebug(String.format("ociCredentialName: %s", ociCredentialName));

                    if (baseUrl == null) {
                        _eLogger.logError("Can not get baseUrl from callback data. ");
                        result.setMessage("Can not create resouce for the new oci bridge . ");
                        result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                    } else if (ociCredentialName == null) {
                        _eLogger.logError("Can not get ociCredentialName from callback data. ");
                        result.setMessage("Can not create resouce for the new oci bridge . ");
                        result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                    } else {
                        String proxyCredGuid = gefCred.getProxyCredentialGuid();
                        String baseUri = getBaseUri(baseUrl);


                        RestAPICallWrapper restWapper =
                                new RestAPICallWrapper(baseUri,
                                        ociCredentialName,
                                        helper, proxyCredGuid);
                        opsiWHResourceId = restWapper.getOpsiWHResourceID();
                        _eLogger.logInfo(" opsiWHResourceId : " + opsiWHResourceId);

                        ArrayList<GefProperties> newProps = new ArrayList<>();
                        GefProperties props =
                                new GefProperties("analytic_modifiable_properties", "baseurl",
                                        baseUri, "analytic_modifiable_properties");
                        newProps.add(props);
                        props = new GefProperties("analytic_modifiable_properties", "opsi_wh_resourceid",
                                opsiWHResourceId, "analytic_modifiable_properties");
                        newProps.add(props);

                        AnalyticModifiableProperties credProps = new AnalyticModifiableProperties();
                        credProps.setOciCredentialName(ociCredentialName);
                        // The proxy credential is optional and is only set when present.
                        if(proxyCredGuid != null )
                            credProps.setProxyCredentialId(proxyCredGuid);
                        props = new GefProperties("analytic_modifiable_properties",
                                "oci_credential_name",
                                credProps.toString(), "analytic_modifiable_properties");
                        newProps.add(props);
                        if (con != null) {
                            // When the helper's connection is already closed, a separate
                            // connection from DBHelper is opened just for this update and closed
                            // afterwards. The helper's own connection is never closed here.
                            if (con.isClosed()) {
                                con = DBHelper.getDBConnection();
                                try {
                                    GefDbUtils.updateModifiableProps(con, analyticsId, newProps);
                                } finally {
                                    con.close();
                                }
                            } else {
                                _eLogger.logDebug("update modifiable props..... size: " + newProps.size());
                                GefDbUtils.updateModifiableProps(con, analyticsId, newProps);
                            }
                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.SUCCESS);
                        } else{
                            _eLogger.logDebug(String.format("Executing callback for: %s", callbackAction)
                                    + "Connection is null."
                            );
                            result.setMessage("Can not create resouce for the new oci bridge . ");
                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                        }
                    }
                } catch (CallbackException cbe) {
                    _eLogger.logError(String.format("Callback Exception in Executing callback for: %s", callbackAction)
                            + cbe.getMessage());
                    result.setMessage(cbe.getMessage());
                    result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                } catch (Exception ex) {
                    _eLogger.logError(String.format("Exception in Executing callback for: %s", callbackAction), ex);
                    result.setMessage("Can not create resouce for the new oci bridge . ");
                    result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                }

                break;
            case "post_oci_bridge_deletion":
                _eLogger.logInfo(String.format("Executing callback for: %s", callbackAction));
                try {
                    Connection con = helper.getConnection();
                    // Bridge deletion clears all three properties written at creation by setting
                    // them to empty strings rather than removing them.
                    ArrayList<GefProperties> newProps = new ArrayList<>();
                    GefProperties props =
                            new GefProperties("analytic_modifiable_properties", "baseurl",
                                    "", "analytic_modifiable_properties");
                    newProps.add(props);
                    props = new GefProperties("analytic_modifiable_properties", "oci_credential_name",
                            "", "analytic_modifiable_properties");
                    newProps.add(props);
                    props = new GefProperties("analytic_modifiable_properties", "opsi_wh_resourceid",
                            "", "analytic_modifiable_properties");
                    newProps.add(props);

                    if (con != null) {
                        GefDbUtils.updateModifiableProps(con, analyticsId, newProps);
                        result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.SUCCESS);
                    } else{
                        result.setMessage(
                                String.format("Executing callback for: %s", callbackAction)
                                       + "Connection is null."
                        );
                        result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                    }
                } catch (Exception ex) {
                    _eLogger.logError(String.format("Executing callback for: %s", callbackAction)
                            + "Error in update analytic modifiable props.", ex);
                    result.setMessage(String.format("Executing callback for: %s, error message: %s", callbackAction, ex.getMessage()));
                    result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                }
                break;
            case "post_transfer":
                _eLogger.logInfo(String.format("Executing callback for: %s", callbackAction));
                helper.log(GEFCallbackHelper.LEVEL.INFO,
                        String.format("Helper - Executing callback for: %s", callbackAction));
                try {
                    Connection con = helper.getConnection();
                    if (con != null) {
                        GefAnalytics analytics = GefDbApi.getAnalyticInfo(con, analyticsId);
                        ArrayList<GefAnalyticProp> analyticProps =
                                analytics.getSubsetOfProps("analytic_modifiable_properties");
                        for (GefAnalyticProp prop : analyticProps) {
                            _eLogger.logDebug(String.format(" Modifiable props -- prop.getPropertyName(): %s, prop.getPropertyValue() : %s",
                                    prop.getPropertyName(), prop.getPropertyValue()));
                            // If a property name repeats, the last one in the list wins.
                            if ("baseurl".equals(prop.getPropertyName())) {
                                baseUrl = prop.getPropertyValue();
                            } else if ("oci_credential_name".equals(prop.getPropertyName())) {
                                ociCredentialName = prop.getPropertyValue();
                            } else if ("opsi_wh_resourceid".equals(prop.getPropertyName())) {
                                opsiWHResourceId = prop.getPropertyValue();
                            }
                        }

                        // Only null counts as missing here. Empty strings left by bridge deletion
                        // pass these checks.
                        if (opsiWHResourceId == null) {
                            _eLogger.logError(String.format("Can not get opsiWHResourceId for the callback: %s", callbackAction));
                            result.setMessage(String.format("Can not get opsiWHResourceId for the callback: %s", callbackAction));
                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                        } else if (baseUrl == null) {
                            _eLogger.logError(String.format("Can not get baseUrl for the callback: %s", callbackAction));
                            result.setMessage(String.format("Can not get baseUrl for the callback: %s", callbackAction));
                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                        } else if (ociCredentialName == null) {
                            _eLogger.logError(String.format("Can not get ociCredentialName for the callback: %s", callbackAction));
                            result.setMessage(String.format("Can not get ociCredentialName for the callback: %s", callbackAction));
                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                        } else {
                            Map<String, Object> dataForCallback = helper.getDataForCallback();
                            // The value is cast to Long and then unboxed. A missing key gives a
                            // NullPointerException, and a value stored as Integer gives a
                            // ClassCastException. Both fall to the generic catch below and give
                            // ERROR.
                            long transferredFileSize = (long) dataForCallback.get("transferred_file_size");
                            _eLogger.logDebug("transferedFileSize: " + transferredFileSize);

                            // One timestamp is passed as both the start and the end of the usage
                            // record.
                            ZonedDateTime startTimeStamp = EMObjectStoreUtils.utcNow();

                            // A zero size makes no REST call, but the status set below is still
                            // SUCCESS.
                            if (transferredFileSize == 0) {
                                _eLogger.logDebug("transferedFileSize is 0, no transfer needed.");
                                result.setMessage("transferedFileSize is 0, no transfer needed.");
                            } else {
                                AnalyticModifiableProperties credProps = getCredProps(ociCredentialName);

                                if( credProps == null ) {
                                    _eLogger.logError( "Error at getting credentials for API call. ociCredentialName: " + ociCredentialName
                                            + " transfersize: " + transferredFileSize);
                                    throw new CallbackException("Error at getting credentials for API call.  ");

                                } else {

                                    // The stored baseurl property already holds the URI built by
                                    // getBaseUri during bridge creation, so it is used as is and
                                    // no region is extracted here.
                                    RestAPICallWrapper restWapper =
                                            new RestAPICallWrapper(baseUrl,
                                                    credProps.getOciCredentialName(),
                                                    helper, credProps.getProxyCredentialId());
                                    restWapper.updateEMWHUsage(opsiWHResourceId, transferredFileSize, startTimeStamp, startTimeStamp);
                                    result.setMessage("Post transfer sucessed. Total size: " + transferredFileSize);
                                }
                            }

                            result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.SUCCESS);
                            _eLogger.logInfo("Post transfer sucessed.  ");
                        }

                    } else{
                        result.setMessage(
                                String.format("Executing callback for: %s", callbackAction)
                                        + "Connection is null."
                        );
                        result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                    }
                } catch (CallbackException cbe) {
                    _eLogger.logError(String.format("Callback Exception in Executing callback for: %s", callbackAction)
                            + cbe.getMessage());

                    result.setMessage("Failed to transfer file size: " + cbe.getMessage());
                    result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                } catch (Exception ex) {
                    _eLogger.logError(String.format("Executing callback for: %s", callbackAction)
                            + "Error in update analytic modifiable props.", ex);
                    result.setMessage("Failed to transfer file size: " + ex.getMessage());
                    result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
                }
                break;
            default:
                _eLogger.logInfo(String.format("Do not surport callback for: %s", callbackAction));
                result.setMessage("No custom action for the callback : ");
                result.setCallbackStatus(GEFCallbackHelper.CallbackStatus.ERROR);
        }
        helper.done(result);
        return true;
    }

    public String getBaseUri(String baseUrl) throws CallbackException {
        String region = extractRegion(baseUrl);
        if (region == null)
            throw new CallbackException("Invalid base Url format. ");
        return "https://" + getServiceName() + "." + extractRegion(baseUrl) + ".oci.oraclecloud.com";
    }

    // The region is the third token from the end of the dot-separated host.
    private String extractRegion(String baseUrl) {
        String region = "";
        List<String> tokens = new ArrayList<>();
        // The whole string is split, path included, so any dot after the host changes which token
        // is picked. StringTokenizer drops empty tokens, so doubled or leading dots add nothing to
        // the count.
        StringTokenizer tokenizer = new StringTokenizer(baseUrl, ".");

        while (tokenizer.hasMoreElements()) {
            tokens.add(tokenizer.nextToken());
        }

        // Fewer than three tokens yields null, which getBaseUri treats as an invalid format.
        if (tokens.size() >= 3)
            region = tokens.get(tokens.size() - 3);
        else
            region = null;

        _eLogger.logDebug("extractRegion:" + region);
        return region;
    }

    private String getServiceName() {
        String serviceName = SERVICENAME;
        return serviceName;
    }


    /**
     * Parses the stored credential JSON. Unknown fields are ignored, and empty JSON strings for
     * object fields become null. Returns null when parsing fails, after logging both the error and
     * the raw input.
     */
    public AnalyticModifiableProperties getCredProps(String ociCredentialName) {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        AnalyticModifiableProperties credProps = null;
        try {
            credProps = mapper.readValue(ociCredentialName, new TypeReference<AnalyticModifiableProperties>() {
            });
        } catch (IOException ex) {
            _eLogger.logError( " Exception when parse the ociCredentialProperty. " + ex.getLocalizedMessage(), ex);
            _eLogger.logError( " Exception when parse the ociCredentialProperty: " + ociCredentialName);
        }

        return credProps;
    }



}
