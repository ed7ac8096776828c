/*
 * Handles GEF callbacks for an analytic by linking it to a warehouse resource of the configured
 * service. execute reads the action and the analytic id from the helper. On bridge creation or
 * analytic upgrade it derives the service URI, looks up the warehouse resource id through
 * RestAPICallWrapper, and saves the URI, id and credential settings as modifiable properties. On
 * bridge deletion it blanks those properties, and after a transfer it reads them back to report
 * the transferred size. Each path that ends normally fills one CallbackResult and passes it to
 * helper.done; setHelper must run before execute, which uses the helper without a null check.
 */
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
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper.CallbackResult;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper.CallbackStatus;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper.LEVEL;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

public class CallbackWrapper implements GEFCallbackExecutor {

    private static final Logger s_logger = Logger.getLogger(CallbackWrapper.class);

    /**
     * Set through setHelper and read again at the start of execute; execute calls methods on it
     * right away, so a null here makes execute throw before any result is reported.
     */
    private GEFCallbackHelper helper = null;

    private static final String LOG_PREFIX_NAME = "[CallbackWapper]";

    /**
     * The constructor builds this logger without a helper; execute rebuilds it with the current
     * helper, so extractRegion and getCredProps log through the logger of the last execute.
     */
    private oracle.sysman.db.metric.extractor.callback.CallbackLogger _eLogger;
    private final String SERVICENAME_DEV = "operationsinsights-dev";
    /**
     * The only name getServiceName returns, so it becomes the first host label of every URI built
     * by getBaseUri.
     */
    private final String SERVICENAME = "operationsinsights";
    
    public CallbackWrapper() {
        _eLogger = new oracle.sysman.db.metric.extractor.callback.CallbackLogger(CallbackWrapper.LOG_PREFIX_NAME, s_logger, null);
    }

    /**
     * This method is called by GEF utility API to set the helper to be used
     * for performing the callbacks
     *
     * @param helper
     */
    @Override
    public void setHelper(GEFCallbackHelper helper) {
        this.helper = helper;
    }

    public GEFCallbackHelper getHelper() {
        return this.helper;
    }

    /**
     * This method will perform the call-back operations
     */
    @Override
    public boolean execute() {

        // Set to true on each branch right after helper.done, so the method returns true whenever
        // it completes normally; false is never returned.
        boolean status = false;
        CallbackResult result = null;
        Connection con = null;
        helper = getHelper();
        _eLogger = new oracle.sysman.db.metric.extractor.callback.CallbackLogger(CallbackWrapper.LOG_PREFIX_NAME, s_logger, helper);
        String callbackAction = helper.getAction();

        _eLogger.logError( String.format("Executing callback for: %s", callbackAction));
        String analyticsId = helper.getAnalyticsId();
        String opsiWHResourceId = null;
        String baseUrl = null;
        String ociCredentialName = null;
        // One result object is shared by all branches, and each branch sets its status and message
        // before the single helper.done call for that path.
        result = new CallbackResult();
        if (callbackAction != null && !callbackAction.isEmpty()) {
            if (analyticsId != null && !analyticsId.isEmpty()) {
                // callbackAction is known to be non-empty here, so the string switch cannot throw
                // on a null selector.
                switch (callbackAction) {
                    case "post_analytics_upgrade":
                        _eLogger.logDebug( String.format("Executing callback for: %s", callbackAction));
                        // falls through: an upgrade re-creates the resource like a new bridge
                    case "pre_oci_bridge_creation":
                        _eLogger.logDebug( String.format("Executing callback for: %s", callbackAction));
                        try {
                            // The connection may be null; that is checked only after the REST
                            // lookup below, so a null connection still runs the lookup and then
                            // reports ERROR.
                            con = helper.getConnection();
                            Map<String, Object> dataForCallback = helper.getDataForCallback();
                            String emID = helper.getEmId();
                            _eLogger.logDebug("emID: " + emID);
                            // If the "oci_credential" entry is missing, gefCred is null and the
                            // next line throws; the general catch below turns that into ERROR with
                            // the generic message.
                            GefCredential gefCred = (GefCredential) dataForCallback.get("oci_credential");
                            baseUrl = gefCred.getBaseUrl();
                            _eLogger.logDebug("baseUrl: " + baseUrl);
                            _eLogger.logDebug("analyticsId: " + analyticsId);
                            ociCredentialName = gefCred.getOciCredentialName();
                            _eLogger.logDebug("ociCredentialName: " + ociCredentialName);
                            if (baseUrl == null) {
                                _eLogger.logError("Can not get baseUrl from callback data. ");
                                result.setMessage("Can not create resouce for the new oci bridge . ");
                                result.setCallbackStatus(CallbackStatus.ERROR);
                            } else if (ociCredentialName == null) {
                                _eLogger.logError("Can not get ociCredentialName from callback data. ");

                                result.setMessage("Can not create resouce for the new oci bridge . ");
                                result.setCallbackStatus(CallbackStatus.ERROR);
                            } else {
                                String proxyCredGuid = gefCred.getProxyCredentialGuid();
                                // getBaseUri throws CallbackException for a URL with fewer than
                                // three dot-separated parts, and the first catch below reports its
                                // message.
                                String baseUri = getBaseUri(baseUrl);
                                RestAPICallWrapper restWapper = new RestAPICallWrapper(baseUri, ociCredentialName, helper, proxyCredGuid);

                                opsiWHResourceId = restWapper.getOpsiWHResourceID();

                                _eLogger.logInfo(" opsiWHResourceId : " + opsiWHResourceId);
                                ArrayList<GefProperties> newProps = new ArrayList<GefProperties>();
                                // The rewritten baseUri is stored here, not the incoming baseUrl,
                                // so post_transfer later builds its RestAPICallWrapper from this
                                // stored value without rewriting it again.
                                GefProperties props = new GefProperties("analytic_modifiable_properties", "baseurl", baseUri, "analytic_modifiable_properties");
                                newProps.add(props);
                                props = new GefProperties("analytic_modifiable_properties", "opsi_wh_resourceid", opsiWHResourceId, "analytic_modifiable_properties");
                                newProps.add(props);
                               
                                AnalyticModifiableProperties credProps = new AnalyticModifiableProperties();
                                credProps.setOciCredentialName(ociCredentialName);
                                if (proxyCredGuid != null) {
                                    credProps.setProxyCredentialId(proxyCredGuid);
                                }
                                _eLogger.logDebug("DEV-DEBUG: credProps.toString()" + credProps.toString());
                                // post_transfer passes this stored text to getCredProps, which
                                // parses it with Jackson into AnalyticModifiableProperties, so
                                // what toString writes must stay readable by that parse.
                                props = new GefProperties("analytic_modifiable_properties", "oci_credential_name", credProps.toString(), "analytic_modifiable_properties");

                                newProps.add(props);
                                if (con != null) {
                                    // A closed helper connection is replaced by a fresh one from
                                    // DBHelper, which this method owns and closes in the finally
                                    // block; an open helper connection is used and left open.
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
                                    // SUCCESS is set only after updateModifiableProps returns; an
                                    // exception from it goes to the general catch instead.
                                    result.setCallbackStatus(CallbackStatus.SUCCESS);

                                } else {
                                    _eLogger.logDebug(String.format("Executing callback for: %s", callbackAction) + "Connection is null.");
                                    result.setMessage("Can not create resouce for the new oci bridge . ");
                                    result.setCallbackStatus(CallbackStatus.ERROR);
                                }
                            }
                        } catch (CallbackException cbe) {
                            _eLogger.logError(String.format("Callback Exception in Executing callback for: %s", callbackAction) + cbe.getMessage());
                            result.setMessage(cbe.getMessage());

                            result.setCallbackStatus(CallbackStatus.ERROR);
                        } catch (Exception ex) {
                            _eLogger.logError(String.format("Exception in Executing callback for: %s", callbackAction), ex);
                            result.setMessage("Can not create resouce for the new oci bridge . ");
                            result.setCallbackStatus(CallbackStatus.ERROR);

                        }
                        break;
                    case "post_oci_bridge_deletion":
                        _eLogger.logInfo( String.format("Executing callback for: %s", callbackAction));
                        try {
                            con = helper.getConnection();
                            ArrayList<GefProperties> newProps = new ArrayList<GefProperties>();
                            // The three properties are overwritten with empty strings rather than
                            // removed, using the same names the creation branch writes.
                            GefProperties props = new GefProperties("analytic_modifiable_properties", "baseurl", "", "analytic_modifiable_properties");
                            newProps.add(props);
                            props = new GefProperties("analytic_modifiable_properties", "oci_credential_name", "", "analytic_modifiable_properties");
                            newProps.add(props);
                            props = new GefProperties("analytic_modifiable_properties", "opsi_wh_resourceid", "", "analytic_modifiable_properties");
                            newProps.add(props);

                            if (con != null) {
                                GefDbUtils.updateModifiableProps(con, analyticsId, newProps);
                                result.setCallbackStatus(CallbackStatus.SUCCESS);

                            } else {
                                result.setMessage(String.format("Executing callback for: %s", callbackAction) + "Connection is null.");
                                result.setCallbackStatus(CallbackStatus.ERROR);
                            }

                        } catch (Exception ex) {
                            _eLogger.logError( String.format("Executing callback for: %s", callbackAction) + "Error in update analytic modifiable props.", ex);
                            result.setMessage(String.format("Executing callback for: %s, error message: %s", callbackAction, ex.getMessage()));
                            result.setCallbackStatus(CallbackStatus.ERROR);
                        }
                        break;
                    case "post_transfer":
                        _eLogger.logInfo( String.format("Executing callback for: %s", callbackAction));
                        helper.log(LEVEL.INFO, String.format("Helper - Executing callback for: %s", callbackAction));
                        try {
                            con = helper.getConnection();
                            if (con == null) {
                                result.setMessage(String.format("Executing callback for: %s", callbackAction) + "Connection is null.");
                                result.setCallbackStatus(CallbackStatus.ERROR);
                                // This break leaves the switch from inside the try, so control
                                // still reaches helper.done with the ERROR result.
                                break;
                            }

                            GefAnalytics analytics = GefDbApi.getAnalyticInfo(con, analyticsId);
                            ArrayList<GefAnalyticProp> analyticProps = analytics.getSubsetOfProps("analytic_modifiable_properties");
                            // Only the three known names are picked up; if a name appears twice
                            // the later value wins, and a missing name leaves its variable null.
                            for (GefAnalyticProp prop : analyticProps) {
                                _eLogger.logDebug( String.format(" Modifiable props -- prop.getPropertyName(): %s, prop.getPropertyValue() : %s", prop.getPropertyName(), prop.getPropertyValue()));
                                if ("baseurl".equals(prop.getPropertyName())) {
                                    baseUrl = prop.getPropertyValue();

                                } else if ("oci_credential_name".equals(prop.getPropertyName())) {
                                    ociCredentialName = prop.getPropertyValue();
                                } else if ("opsi_wh_resourceid".equals(prop.getPropertyName())) {
                                    opsiWHResourceId = prop.getPropertyValue();

                                }
                            }

                            // The checks run in this order, so only the first missing value is
                            // reported, with the resource id checked before the base URL and the
                            // credential name.
                            if (opsiWHResourceId == null) {
                                _eLogger.logError( String.format("Can not get opsiWHResourceId for the callback: %s", callbackAction));

                                result.setMessage(String.format("Can not get opsiWHResourceId for the callback: %s", callbackAction));
                                result.setCallbackStatus(CallbackStatus.ERROR);

                            } else if (baseUrl == null) {
                                _eLogger.logError( String.format("Can not get baseUrl for the callback: %s", callbackAction));
                                result.setMessage(String.format("Can not get baseUrl for the callback: %s", callbackAction));
                                result.setCallbackStatus(CallbackStatus.ERROR);

                            } else if (ociCredentialName == null) {
                                _eLogger.logError( String.format("Can not get ociCredentialName for the callback: %s", callbackAction));
                                result.setMessage(String.format("Can not get ociCredentialName for the callback: %s", callbackAction));
                                result.setCallbackStatus(CallbackStatus.ERROR);

                            } else {
                                Map<String, Object> dataForCallback = helper.getDataForCallback();
                                // The value is cast to Long and unboxed; a missing or null entry
                                // throws here and the general catch reports ERROR.
                                long transferredFileSize = (Long) dataForCallback.get("transferred_file_size");
                                _eLogger.logDebug("transferedFileSize: " + transferredFileSize);
                                // One timestamp is taken and passed as both time arguments of
                                // updateEMWHUsage.
                                ZonedDateTime  startTimeStamp =  EMObjectStoreUtils.utcNow();
                                // A zero size skips the credential parse and the REST call but
                                // still falls through to SUCCESS below; for example, a size of 0
                                // ends with SUCCESS and the "no transfer needed" message.
                                if (transferredFileSize == 0) {
                                    _eLogger.logDebug("transferedFileSize is 0, no transfer needed.");
                                    result.setMessage("transferedFileSize is 0, no transfer needed.");
                                } else {
                                    AnalyticModifiableProperties credProps = getCredProps(ociCredentialName);
                                    // A parse failure is raised, so the first catch below reports
                                    // ERROR.
                                    if (credProps == null) {
                                        _eLogger.logError( "Error at getting credentials for API call. "
                                                + "ociCredentialName: " + ociCredentialName + " transfersize: " + transferredFileSize);

                                        throw new CallbackException("Error at getting credentials for API call.  ");
                                    } else {
                                        // The stored baseurl is used as is here, because the
                                        // creation branch already rewrote it with getBaseUri.
                                        RestAPICallWrapper restWapper = new RestAPICallWrapper(baseUrl, credProps.getOciCredentialName(), helper, credProps.getProxyCredentialId());
                                        restWapper.updateEMWHUsage(opsiWHResourceId, transferredFileSize, startTimeStamp, startTimeStamp);
                                        result.setMessage("Post transfer sucessed. Total size: " + transferredFileSize);
                                    }
                                }
                                result.setCallbackStatus(CallbackStatus.SUCCESS);
                                _eLogger.logInfo( "Post transfer sucessed.  ");
                            }
                        } catch (CallbackException cbe) {
                            _eLogger.logError(String.format("Callback Exception in Executing callback for: %s", callbackAction) + cbe.getMessage());
                            result.setMessage("Failed to transfer file size: " + cbe.getMessage());
                            result.setCallbackStatus(CallbackStatus.ERROR);
                        } catch (Exception ex) {
                            _eLogger.logError( String.format("Executing callback for: %s", callbackAction) + "Error in update analytic modifiable props.", ex);
                            result.setMessage("Failed to transfer file size: " + ex.getMessage());
                            result.setCallbackStatus(CallbackStatus.ERROR);
                        }
                        break;
                    // Unknown actions still reach helper.done with ERROR, so the caller always
                    // gets a result for them.
                    default:
                        _eLogger.logInfo(String.format("Do not surport callback for: %s", callbackAction));
                        result.setMessage("No custom action for the callback : ");
                        result.setCallbackStatus(CallbackStatus.ERROR);
                        break;
                }
                helper.done(result);
                status = true;
            } else {
                _eLogger.logError("Can not get analyticsId from callback data. ");
                result.setMessage("No analyticsId defined.");
                result.setCallbackStatus(CallbackStatus.ERROR);
                helper.done(result);
                status = true;
            }

        } else {
            _eLogger.logError( "No callback action defined.");
            result.setMessage("No custom action for the callback : ");
            result.setCallbackStatus(CallbackStatus.ERROR);
            helper.done(result);
            status = true;
        }
        return status;
    }

    /**
     * Keeps only the region from the given URL and rebuilds the host from the service name, that
     * region and a fixed domain suffix. extractRegion is called a second time when the string is
     * built; both calls return the same value for the same input.
     */
    public String getBaseUri(String baseUrl) throws CallbackException {
        //replace the region in baseURl to opsiwh region.
        //https://operationsinsights.ap-tokyo-1.oci.oraclecloud.com
        String region = extractRegion(baseUrl);
        if (region == null) {
            throw new CallbackException("Invalid base Url format. ");
        }
        return "https://" + getServiceName() + "." + extractRegion(baseUrl) + ".oci.oraclecloud.com";

    }

    /**
     * Splits on dots and takes the third token from the end; for a URL shaped A.B.C.D.E the tokens
     * are five and index 2 gives C. StringTokenizer drops empty tokens, so repeated dots do not
     * shift the count, and a path without dots stays in the last token. Fewer than three tokens,
     * including an empty string, return null. The constructor throws on a null URL; execute checks
     * for null before calling.
     */
    private String extractRegion(String baseUrl) {
        String region = "";

        List<String> tokens = new ArrayList<String>();

        StringTokenizer tokenizer = new StringTokenizer(baseUrl, ".");

        while (tokenizer.hasMoreElements()) {
            tokens.add(tokenizer.nextToken());
        }

        //region is the third token from the end, e.g. ap-tokyo-1
        if (tokens.size() >= 3) {
            region = tokens.get(tokens.size() - 3);

        } else {
            region = null;
        }

        _eLogger.logDebug("extractRegion:" + region);

        return region;

    }

    /**
     * Always returns SERVICENAME in the shown code.
     */
    private String getServiceName() {
        String serviceName = SERVICENAME; 

        return serviceName;
    }

    /**
     * Parses the stored credential text as JSON, ignoring unknown fields. A parse failure that
     * Jackson reports as an IOException is logged and yields null, which the post_transfer branch
     * turns into a CallbackException. Other exceptions are not caught here.
     */
    public AnalyticModifiableProperties getCredProps(String ociCredentialName) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        AnalyticModifiableProperties credProps = null;
        try {
            credProps = mapper.readValue(ociCredentialName, new TypeReference<AnalyticModifiableProperties>() {
            });
        } catch (IOException ex) {
            _eLogger.logError(" Exception when parse the ociCredentialProperty. " + ex.getLocalizedMessage(), ex);
            _eLogger.logError(" Exception when parse the ociCredentialProperty: " + ociCredentialName);
        }
        return credProps;

    }
}
