/*
 * Backs an OAM home page view. On initialisation it resolves the current target's instance,
 * derives an integer version code from its version property, records whether a repository is
 * present, and flags an agent plug-in older than a fixed minimum. initializeData must run before
 * the getters mean anything; until then oamVersion is 0 and both flags are false. getOAMVersion is
 * static, so other models can apply the same version mapping to any target instance.
 */
package oracle.sysman.emas.model.iam.oam;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.OAMMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class OAMHomeModel extends EMASObject {

    public static final String BEAN_NAME                                                = "viewScope.emas_model_iam_oam_OAMHomeModel";

    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAMHomeModel.class);

    /**
     * Codes returned by getOAMVersion. It can also return 4, and it returns 0 (equal to DOGWOOD)
     * when inst is null or an exception is caught.
     */
    public static final int DOGWOOD = 0, DOGWOOD_PS1 = 1, R2PS1 = 2;
    /**
     * Compared component by component as numbers, so "12.1.0.10.0" sorts above "12.1.0.4.0".
     */
    private static final String MIN_VER = "12.1.0.4.0";
    /**
     * Set only by checkAgentVer; nothing in this class clears it once it is true.
     */
    private boolean pluginVerError = false;

    private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(),
                                                               NLSUtil.getClientLocale());
    private ResourceBundle sdk_bundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
                                                                 NLSUtil.getClientLocale());

    private int oamVersion = 0;
    private boolean gridMode;
    private List<AccessClientInfo> applicationDomainsList;
    /**
     * Looked up in initializeData; stays null if that lookup throws.
     */
    TargetInstance instance;
    private String ACCESS_CLIENT_APPLICATIONS_METRIC = "Access_Clients_Applications";
    private List<String> ACCESS_CLIENT_APPLICATIONS_COLS =
        Arrays.asList(new String[] { "Name", "Host", "Process", "AuthnRequests.persec",
                                     "AuthnLatency", "AuthnSuccessFailure.rate", "AuthzLatency",
                                     "AuthzRequests.persec", "AuthzSuccessFailure.rate" });
    /**
     * Keeps insertion order. initializeData adds a "Name" key with a null value, and a repeated
     * call just overwrites that entry.
     */
    private LinkedHashMap<String, String> ACCESS_CLIENT_APPLICATIONS_KEY =
        new LinkedHashMap<String, String>();

    @Override
    public void initializeData() {
        super.initializeData();
        try {
            // Grid mode is the inverse of repositoryless, so it is true when a repository is
            // present.
            gridMode = !EMServletUtil.isEMRepositoryless();
            instance = TargetManager.getInstance().getTargetInstance(getTargetName(),
                                                                                     getTargetType());
            // The steps run in order, so an exception here skips the key setup and the plug-in
            // check, and pluginVerError stays false.
            oamVersion = getOAMVersion(this, instance);
            ACCESS_CLIENT_APPLICATIONS_KEY.put("Name", null);
            checkAgentVer();
        } catch (Exception e) {
            // Initialisation failures are always logged.
            String message = m_bundle.getString("METRICS_COLLECTION_ERROR");
            m_log.error(message, e);
        }
    }

    /**
     * Rounds Float values to whole numbers, so 7.6f becomes "8".
     */
    private String getMetricValueAsString(Map<String, Object> mets, String metricName) {
        return getMetricValueAsString(mets, metricName, 0);
    }

    /**
     * Strings come back as stored. Float values are formatted for the client locale with exactly
     * roundPos fraction digits, or with the format's defaults when roundPos is negative. Any other
     * type, including a missing key, yields "0", and a null or empty map or a null name yields
     * null. For example, 2.456f with roundPos 1 gives "2.5" in an English locale.
     */
    private String getMetricValueAsString(Map<String, Object> mets, String metricName, int roundPos) {
        if (mets != null && !mets.isEmpty() && metricName != null) {
            Object value = mets.get(metricName);
            if (value instanceof String) {
                value = (value != null) ? value : sdk_bundle.getString("UNAVAILABLE");
                return (String)value;
            } else if (value instanceof Float) {
                NumberFormat numForm =
                    NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
                if (roundPos >= 0) {
                    numForm.setMaximumFractionDigits(roundPos);
                    numForm.setMinimumFractionDigits(roundPos);
                }
                return numForm.format(value);
            } else {
                return "0";
            }
        }
        return null;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public void setApplicationDomainsList(List<AccessClientInfo> applicationDomainsList) {
        this.applicationDomainsList = applicationDomainsList;
    }

    public List<AccessClientInfo> getApplicationDomainsList() {
        return applicationDomainsList;
    }

    public int getOamVersion() {
        return oamVersion;
    }

    /**
     * Reads the "version" property and falls back to "appVersion". Exactly "11.1.1.3.0" maps to
     * DOGWOOD; "11.1.1.5.0", "11.1.1.7.0" and "11.1.2.0.0" map to DOGWOOD_PS1; any other string,
     * such as "12.2.1.4.0", maps to R2PS1.
     */
    public static int getOAMVersion(EMASObject emasObj, TargetInstance inst) {
        int version = 0;
        String versionStr;
        try {
            if (inst != null) {
                versionStr = inst.getProperty("version");
                if (versionStr == null) {
                    versionStr = inst.getProperty("appVersion");
                }
                Pattern wls = Pattern.compile("10\\.");
                Matcher matcher = wls.matcher(versionStr);
                if (versionStr != null && versionStr.equals("11.1.1.3.0")) {
                    version = DOGWOOD;
                } else {
                    if (versionStr != null &&
                        (versionStr.equals("11.1.1.5.0") || versionStr.equals("11.1.1.7.0") ||
                         versionStr.equals("11.1.2.0.0"))) {
                        version = DOGWOOD_PS1;
                    } else {
                        version = R2PS1;
                    }
                }
                if (versionStr != null && matcher.find()) {
                    version = 4;
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and the method returns whatever version was assigned
            // before the failure.
            m_log.error(e.getMessage());
        }
        return version;
    }

    /**
     * A plug-in version such as "12.1.0.3.0" sorts below MIN_VER, so the flag is set. An equal or
     * newer version leaves the flag as it was.
     */
    public void checkAgentVer() {
        String fmwMonitoringPluginVersion =
            IAMUtils.checkAgentVer(getTargetName(), getTargetType());
        // Numeric comparison per component; a null plug-in version makes the comparison throw.
        if (new EMPluginVersion(MIN_VER).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0) {
            setPluginVerError(true);
        }
    }

    public void setPluginVerError(boolean pluginVerError) {
        this.pluginVerError = pluginVerError;
    }

    public boolean getPluginVerError() {
        return pluginVerError;
    }
}
