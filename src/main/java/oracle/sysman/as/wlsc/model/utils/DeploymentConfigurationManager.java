/*
 * Builds a fully initialized DeploymentConfigurationHelper for a deployed application from its
 * AppDeploymentMBean, through one shared instance. The Handle overload resolves the MBean with
 * DeploymentUtils and returns null when none is found. The MBean overload derives the install
 * directory and plan path, constructs the helper and then calls completeInitialization. Every
 * construction or initialization failure is logged at warning level and rethrown wrapped in
 * ManagementException.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.File;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.tools.SessionHelper;
import weblogic.management.configuration.AppDeploymentMBean;

public class DeploymentConfigurationManager {
    private static final DeploymentConfigurationManager INSTANCE = new DeploymentConfigurationManager();

    private static final Logger LOG = Logger.getLogger(
        DeploymentConfigurationManager.class,
        "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    private static final int MAX_CACHED_DEPLOYMENTCONFIGURATIONS = 3;
    private static DeploymentConfigurationHelper[] cachedConfigurations = new DeploymentConfigurationHelper[MAX_CACHED_DEPLOYMENTCONFIGURATIONS];

    public static final DeploymentConfigurationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE, created when the class loads, is the only instance.
     */
    private DeploymentConfigurationManager() {
    }

    public DeploymentConfigurationHelper getDeploymentConfiguration(
            WLSModelContext modelContext, Handle handle)
            throws ManagementException {

        // Get AppDeploymentMBean for the application and create a new one
        AppDeploymentMBean appDeploymentMBean = DeploymentUtils
                .getAppDeploymentMBean(modelContext, handle);
        if (appDeploymentMBean != null) {
            return getDeploymentConfiguration(appDeploymentMBean, modelContext);
        }
        return null;
    }

    public DeploymentConfigurationHelper getDeploymentConfiguration(
        AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext)
        throws ManagementException {
        DeploymentConfigurationHelper dch;
        // Create a DeploymentConfigurationHelper using the source path and
        // plan path
        dch = createDeploymentConfigurationHelper(appDeploymentMBean,
            modelContext);
        try {
            // The helper is returned only after completeInitialization succeeds, so callers never
            // receive a half-initialized one.
            dch.completeInitialization();
            return dch;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.WARNING)) {
                LOG.warning("Exception occurs in getDeploymentConfiguration.", e);
            }
            throw new ManagementException(e);
        }

    }

    private DeploymentConfigurationHelper createDeploymentConfigurationHelper(
            AppDeploymentMBean appDeploymentMBean, WLSModelContext modelContext) throws ManagementException {
        DeploymentConfigurationHelper dch = null;
        
        String sourcePath = appDeploymentMBean.getAbsoluteSourcePath();
        String installDir = appDeploymentMBean.getAbsoluteInstallDir();
        String planPath = appDeploymentMBean.getAbsolutePlanPath();

        File sourceFile = new File(sourcePath);

        // With no install directory recorded, the source file's parent is used; a relative source
        // path such as app.ear has no parent, so its absolute form, for example /work/app.ear, is
        // tried and gives /work.
        if (weblogic.utils.StringUtils.isEmptyString(installDir)) {
            installDir = sourceFile.getParent();
            if (installDir == null) {
                String absolutePath = sourceFile.getAbsolutePath();
                if (absolutePath != null) {
                    File absoluteFile = new File(absolutePath);
                    installDir = absoluteFile.getParent();
                }
            }
        }

        if (weblogic.utils.StringUtils.isEmptyString(planPath)) {
            // The SessionHelper is obtained from DeploymentUtils and handed back through
            // releaseSessionHelper once the plan name and candidate plan locations are read.
            SessionHelper sessionHelper = DeploymentUtils.getSessionHelper();
            sessionHelper.setApplication(sourceFile);
            String planFileName = sessionHelper.getNewPlanName();
            File[] planChoices = sessionHelper.findPlans();
            if (planChoices != null && planChoices.length > 0) {
                // Joins the first candidate location with the new plan name, so /apps/plan and
                // Plan.xml give /apps/plan/Plan.xml; with no candidates, planPath keeps its empty
                // value.
                planPath = planChoices[0].getAbsolutePath() + File.separator
                        + planFileName;
            }
            DeploymentUtils.releaseSessionHelper(sessionHelper);
            try {
                // The two constructions differ only in the fourth argument: true on this branch,
                // where the MBean had no plan path, and false when it supplied one.
                dch = new DeploymentConfigurationHelper(installDir, sourcePath,
                        planPath, true, false, modelContext);
            } catch (Exception e) {
                if (LOG.isLoggable(Level.WARNING)) {
                    LOG.warning("Exception occurs in createDeploymentConfigurationHelper.", e);
                }
                throw new ManagementException(e);
            }
        } else {
            try {
                dch = new DeploymentConfigurationHelper(installDir, sourcePath,
                        planPath, false, false, modelContext);
            } catch (Exception e) {
                if (LOG.isLoggable(Level.WARNING)) {
                    LOG.warning("Exception occurs in createDeploymentConfigurationHelper.", e);
                }
                throw new ManagementException(e);
            }

        }
        return dch;
    }
}
