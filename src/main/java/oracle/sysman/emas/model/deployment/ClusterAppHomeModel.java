/*
 * Backs the home page of an application deployed to a WebLogic cluster. initializeData reads the
 * page's target status and the target's names and ClusterName property. From those it derives the
 * JRF flag, an informational text, an admin-server warning and the target name separator. The
 * getters only return what initializeData stored, so they give null or the initial values before
 * it runs.
 */
package oracle.sysman.emas.model.deployment;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

public class ClusterAppHomeModel extends EMASObject
{
    private static final Logger s_log = Logger.getLogger(ClusterAppHomeModel.class);

    public static final String BEAN_NAME = "viewScope.emas_model_deployment_ClusterAppHomeModel";

    private String m_displayName;

    private String m_canonicalName;

    private String m_clusterName;

    private String m_clusterCanonicalName;

    private String m_targetNameSep;

    private String m_jrfInfoText;

    private boolean m_jrfEnabled;

    private String m_noMetricsMsg;

    public String getTargetNameSep()
    {
        return m_targetNameSep;
    }

    public String getNoMetricsMsg()
    {
        return m_noMetricsMsg;
    }

    /**
     * Kept as the string "true" or "false" rather than a boolean, starting as "false".
     */
    private String m_showUnavailableStr = Boolean.toString(Boolean.FALSE);

    public String getShowUnavailableStr()
    {
        return m_showUnavailableStr;
    }

    @Override
    public void initializeData()
    {
        super.initializeData();

        Integer deploymentStatus = (Integer) AdfUtil.evaluateExpression(
                "#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}",
                Integer.class);

        // "true" only when a status is known and differs from the up status code; a null status
        // yields "false".
        this.m_showUnavailableStr = Boolean.toString(deploymentStatus != null
                && deploymentStatus.intValue() != AvailState.AVAIL_UP.getStatusCode());

        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
        ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(),
                NLSUtil.getClientLocale());
        try {
            TargetInstance tInst = TargetManager.getInstance().getTargetInstance(
                    this.getTargetName(),
                    this.getTargetType());
            m_displayName = tInst.getDisplayName();
            m_canonicalName = tInst.getName();
            m_clusterName = tInst.getProperty("ClusterName");
            // The cluster's canonical name is extracted from the application target's canonical
            // name, not from the ClusterName property.
            m_clusterCanonicalName = WLSUtils.extractServerName(m_canonicalName);
        } catch (TargetException e) {
            // Log exception.
            if (s_log.isFinerEnabled()) {
                s_log.finer("ClusterAppHomeModel.initializeData exception :" + e, e);
            }
        }
        // Runs even when the target lookup above failed, in which case m_clusterCanonicalName is
        // still null.
        m_jrfEnabled = WLSUtils.isJrfEnabled(m_clusterCanonicalName, "weblogic_cluster");
        // The JRF text is only set in repository-less mode and the admin-server warning only in
        // repository mode, so at most one of the two messages is ever populated.
        if (!m_jrfEnabled && isRepolessMode) {
            m_jrfInfoText = asBundle.getString("CLUSTER_HOME_NO_JRF");
        }
        if (!isRepolessMode && !WLSUtils.isAdminServerRunning(m_clusterCanonicalName,
                "weblogic_cluster")) {
            m_noMetricsMsg = asBundle.getString("CLUSTER_APP_HOME_ADMINSERVER_DOWN");
        }
        String deploymentTargetName = this.getTargetName();
        // The separator is derived from the application's own target name, not from the cluster's.
        m_targetNameSep = WLSUtils.getTargetNameSeparator(deploymentTargetName);
    }

    public String getJrfInfoText()
    {
        return m_jrfInfoText;
    }

    public boolean isJrfEnabled()
    {
        return m_jrfEnabled;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public String getCanonicalName()
    {
        return m_canonicalName;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    public String getClusterCanonicalName()
    {
        return m_clusterCanonicalName;
    }

}
