/*
 * Decides whether this model's page content renders, based on the target's version, and checks the
 * agent's monitoring plug-in against a minimum version, keeping a formatted error message for the
 * page. initializeData stores the target instance, sets renderPage, and then calls checkAgentVer,
 * which reads that stored instance for the host. The remaining fields are plain properties set by
 * callers.
 */
package oracle.sysman.emas.model.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class OAMOICModel extends EMASObject {

    public static final String BEAN_NAME = "viewScope.emas_model_iam_oam_OAMOICModel";
    private String isCluster;
    /**
     * Holds "true" or "false" as text; stays null when the target lookup failed.
     */
    private String renderPage;
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(),
                                                               NLSUtil.getClientLocale());
    private static final String MIN_VER = "12.1.0.4.0";

    private boolean pluginVerError = false;
    private TargetInstance inst = null;
    /**
     * Null unless the plug-in check fails.
     */
    private String pluginErrMsg = null;

    @Override
    public void initializeData() {
        super.initializeData();
        // A lookup failure is ignored: inst stays null and renderPage is never set.
        try {
            inst =
                    TargetManager.getInstance().getTargetInstance(getTargetName(),
                                                                                  getTargetType());
        } catch (Exception e) {
        }
        Pattern pattern = Pattern.compile("11\\.1\\.1");

        if (inst != null) {
            // appVersion is tried before version here, the reverse of the order in
            // OAMHomeModel.getOAMVersion.
            String versionStr = inst.getProperty("appVersion");
            if (versionStr == null) {
                versionStr = inst.getProperty("version");
            }
            Matcher matcher = pattern.matcher(versionStr != null ? versionStr : "");
            // The pattern may match anywhere in the string, so "11.1.1.7.0" hides the page
            // ("false"), while "11.1.2.3.0" or "12.2.1.4.0" renders it ("true").
            if (versionStr != null && matcher.find()) {
                setRenderPage("false");
            } else {
                setRenderPage("true");
            }
        }
        // Runs even when inst is null; the plug-in message then has an empty host.
        checkAgentVer();
    }

    /**
     * When the plug-in is older than MIN_VER, this sets the flag and formats AGENT_PLUGIN_VER_ERR
     * with MIN_VER as the first and second arguments and the host as the third. Otherwise nothing
     * changes, so a message from an earlier failing check is kept.
     */
    public void checkAgentVer() {
        String fmwMonitoringPluginVersion = IAMUtils.checkAgentVer(getTargetName() , getTargetType());
        if(new EMPluginVersion(MIN_VER).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion)) > 0)
        {
            setPluginVerError(true);
            pluginErrMsg  = MessageFormat.format(m_bundle.getString("AGENT_PLUGIN_VER_ERR"), 
                                                 MIN_VER, MIN_VER, inst != null ? inst.getHost() : "");
        }
    }
    
    
    public OAMOICModel() {
        super();
    }

    public void setPluginErrMsg(String pluginErrMsg) {
        this.pluginErrMsg = pluginErrMsg;
    }

    public String getPluginErrMsg() {
        return pluginErrMsg;
    }

    public void setIsCluster(String isCluster) {
        this.isCluster = isCluster;
    }

    public String getIsCluster() {
        return isCluster;
    }

    public void setRenderPage(String renderPage) {
        this.renderPage = renderPage;
    }

    public String getRenderPage() {
        return renderPage;
    }

    public void setPluginVerError(boolean pluginVerError) {
        this.pluginVerError = pluginVerError;
    }

    public boolean getPluginVerError() {
        return pluginVerError;
    }
}
