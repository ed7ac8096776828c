/*
 * Supplies extra name/value rows for a J2EE application's general region: its application version,
 * its deployment plan version and the target it is deployed to, each added only when a value is
 * present. The deployed-to row carries navigation parameters that open that target's home
 * activity. In repository-less mode the deployed-on target comes from the farm model. Otherwise it
 * comes from a repository query over the given connection. Row labels come from the deployment
 * message bundle in the caller's locale.
 */
package oracle.sysman.emas.model.deployment;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.as.WLFarmHomeModel;
import oracle.sysman.emas.model.region.DeploymentSummaryModel;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;

public class DeploymentGeneralRegion extends GeneralRegionIntegratorBase
{
    private static final Logger s_log = Logger.getLogger(DeploymentGeneralRegion.class);

    public String getDataSource()
    {
        // The fixed data source name this region integrator reports.
        return "emas";
    }

    public List<NameValuePairBean> getNVBeans(Connection connection, String targetName,
            String targetType, Locale locale)
    {
        // Rows are returned in the order they are added; a TargetException stops collection and
        // returns whatever was added before it.
        List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
        ResourceBundle bundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(), locale);

        try {
            TargetInstance appInstance = TargetManager.getInstance().getTargetInstance(targetName,
                    targetType);
            // See if we have an application version
            String appVersion = appInstance.getProperty("appVersion");
            // Example: an appVersion property of "1.0" yields one row labelled with the localized
            // APP_VERSION text and value "1.0"; an empty or missing property adds no row.
            if (!SDKUtil.isEmpty(appVersion)) {
                // Add it to the nv beans
                NameValuePairBean appVersionNvBean = new NameValuePairBean();
                appVersionNvBean.setName(bundle.getString("APP_VERSION"));
                appVersionNvBean.setValue(appVersion);
                extraInfo.add(appVersionNvBean);
            }

            // See if we have an deployment plan version
            String planVersion = appInstance.getProperty("planVersion");
            if (!SDKUtil.isEmpty(planVersion)) {
                // Add it to the nv beans
                NameValuePairBean planVersionNvBean = new NameValuePairBean();
                planVersionNvBean.setName(bundle.getString("DEP_PLAN_VERSION"));
                planVersionNvBean.setValue(planVersion);
                extraInfo.add(planVersionNvBean);
            }

            // Get the "deployed on" value
            String deployedOnTargetName = null;
            String deployedOnDisplayName = null;
            String deployedOnTargetType = null;
            if (EMServletUtil.isEMRepositoryless()) {
                TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance(targetName, targetType);
                if (deployedOnInst != null) {
                   deployedOnTargetName = deployedOnInst.getName();
                   deployedOnDisplayName = deployedOnInst.getDisplayName();
                   deployedOnTargetType = deployedOnInst.getType();
                }
            } else {
                // The connection is cast to OracleConnection for the repository query, and the
                // result is used only when it holds exactly three entries, read as name, display
                // name and type.
                String[] deployedOnValues = DeploymentSummaryModel.getDeployedOnValuesReposMode(targetName, targetType, (OracleConnection) connection);
                if (deployedOnValues != null && deployedOnValues.length == 3) {
                   deployedOnTargetName = deployedOnValues[0];
                   deployedOnDisplayName = deployedOnValues[1];
                   deployedOnTargetType = deployedOnValues[2];
                }
            }
            // The check uses the target name, while the row shows the display name; the three
            // navigation pairs ask for the deployed-on target's home activity.
            if (!SDKUtil.isEmpty(deployedOnTargetName)) {
                  NameValuePairBean nvBean = new NameValuePairBean();
                  nvBean.setName(bundle.getString("DEPLOYED_TO"));
                  nvBean.setValue(deployedOnDisplayName);
                  List<String[]> navParams = new ArrayList<String[]>();
                  navParams.add(new String[] { "sdk_navi_param_activity_type", "TARGET_HOME" });
                  navParams.add(new String[] { "target", deployedOnTargetName });
                  navParams.add(new String[] { "type", deployedOnTargetType });
                  nvBean.setNav(navParams);
                  nvBean.setNavAction("navigateToLogicalActivity");
                  extraInfo.add(nvBean);
            }
        } catch (TargetException e) {
            // Failures are logged only at finer level and otherwise swallowed, so the region shows
            // fewer rows instead of failing.
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error getting general region extra fields for J2EE Application: "
                        + targetName, e);
            }
        }
        return extraInfo;
    }
}
