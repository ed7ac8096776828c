/*
 * Fills a DomainAppSummaryBean with the type, version, source and plan paths, health, state,
 * staging modes and security model of one application deployment. getSummary calls initializeData
 * on first use; that method creates the summary bean, loads it in getSummaryBeanData, records
 * whether EM runs without a repository, and looks up the EM target instance for the current target
 * name and type. The deployment handle comes from the inter-page "handle" parameter or, failing
 * that, from the target name and type. A failure while reading the MBean is logged and leaves the
 * summary partly filled.
 */
package oracle.sysman.as.wlsc.model.deployment.home;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.home.DomainAppSummaryBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;

public class DomainAppDeploySummRegionModelBean extends BaseModelBean {

  /**
   * The log.
   */
  private static final Logger LOG = Logger.getLogger(DomainAppDeploySummRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /** The EL name to use for accessing this model bean object. */
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeploySummRegionModelBean";

  /** Summary data shown in this region. */
  private DomainAppSummaryBean m_summaryBean;

  /**
   * @return the summary bean, initialized on first access
   */
  public DomainAppSummaryBean getSummary() {
    // Lazy load: the summary is built only once per bean instance unless initializeData is called
    // again.
    if (m_summaryBean == null) {
      this.initializeData();
    }
    return m_summaryBean;
  }
  
  /**
   * Starts true and is not assigned anywhere else in this class, so getIsWlsServer always returns
   * true.
   */
  private boolean m_isWlsServer = true;
  
  public boolean getIsWlsServer() {
      return m_isWlsServer;
  }
  /** Flag for Repository less mode. */
  private boolean m_isRepolessMode;

  /**
   * Initialize bean data
   *
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#initializeData()
   */
  @Override
  public void initializeData() {
    super.initializeData();
    WLSModelContext ctx = this.getWLSModelContext();
    // A new summary bean is created on each call, so values from an earlier load never carry over.
    m_summaryBean = new DomainAppSummaryBean();

    getSummaryBeanData(ctx);
    // Set after the summary is loaded; getSummaryBeanData does not read it.
    m_isRepolessMode = EMServletUtil.isEMRepositoryless();

    String deploymentTargetName = super.getTargetName();
    String deploymentTargetType = super.getTargetType();

    // only look up the target when both name and type are set
    if (deploymentTargetName != null && deploymentTargetType != null)
    {
        try 
        {
            TargetInstance tInst =
              TargetManager.getInstance().getTargetInstance(getTargetName(), deploymentTargetType);
            if (!m_isRepolessMode && tInst != null) {
            }
        } catch (TargetException e) {
          // A failed target lookup is logged only at fine level and does not affect the summary
          // already filled.
          if (LOG.isFineEnabled()) {
            LOG.fine("DeploymentHomeModel.initializeData exception :" + e, e);
          }
        }
      }
      
  }

  /**
   * Populates the summary bean from the app deployment MBean
   *
   * @param context {@link WLSModelContext}
   */
  private void getSummaryBeanData(WLSModelContext context) {
    Handle handle = getAppDeploymentHandle();
    try {
      // get the app deployment mbean and deal with it with depending on type
      WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getMBean(context, (JMXHandle)handle);
      // Only an AppDeploymentMBean fills the summary; any other MBean leaves every field at the
      // new bean's defaults.
      if (anMBean instanceof AppDeploymentMBean) {
        AppDeploymentMBean appDeployMBean = (AppDeploymentMBean)anMBean;

        // Application Type
        m_summaryBean.setAppType(appDeployMBean.getModuleType());
        // Each display string is derived from the raw value set just before it, so the raw setter
        // must run first.
        m_summaryBean.setDisplayAppType(DeploymentModelUtil.getAppDeploymentTypeDisplayString(m_summaryBean.getAppType()));
        // Application Version
        m_summaryBean.setAppVersion(appDeployMBean.getVersionIdentifier());
        // source path
        m_summaryBean.setAppSourcePath(EmasViewUtil.hyphenate(appDeployMBean.getAbsoluteSourcePath()));
        // plan path
        m_summaryBean.setAppPlanPath(EmasViewUtil.hyphenate(appDeployMBean.getAbsolutePlanPath()));
        // Application Health
        m_summaryBean.setHealth(DeploymentUtils.getApplicationHealth(appDeployMBean, context));
        m_summaryBean.setDisplayHealth(DeploymentModelUtil.getAppDeploymentHealthDisplayString(m_summaryBean.getHealth()));
        // Application State
        m_summaryBean.setState(DeploymentUtils.getApplicationState(appDeployMBean, null, context));
        m_summaryBean.setDisplayState(DeploymentModelUtil.getAppDeploymentStateDisplayString(m_summaryBean.getState()));
        
        // Staging Mode
        String stagingMode = appDeployMBean.getStagingMode();
        // An empty staging mode is shown as the localized "none" label instead of a blank value.
        if (StringUtils.isEmptyString(stagingMode))
        {
          m_summaryBean.setStagingMode(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                  "app.applicationoverview.stagingmode.none"));
        }
        else
        {
          m_summaryBean.setStagingMode(stagingMode);
        }
        
        // Plan Staging Mode
        String planStagingMode = appDeployMBean.getPlanStagingMode();
        // The plan staging mode follows the same rule, using the same "none" label.
        if (StringUtils.isEmptyString(planStagingMode))
        {
          m_summaryBean.setPlanStagingMode(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                  "app.applicationoverview.stagingmode.none"));
        }
        else
        {
          m_summaryBean.setPlanStagingMode(planStagingMode);
        }
        
        //Determine security model used to provide access control.
        String securityModel = appDeployMBean.getSecurityDDModel();
        // When JACC is enabled for this context, the localized JACC label replaces the security
        // model read from the deployment.
        if ( SecurityUtils.isJACCEnabled( context ) )
        {
          securityModel = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                              "app.deploymentsecuritymodel.jacc");
        }
        m_summaryBean.setSecurityDDModel( securityModel );
        
      }
    } catch (Exception e) {
      // Any exception stops filling at that point; fields set earlier keep their values and the
      // rest stay unset.
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Gets the app deployment handle used in this page
   *
   * @return {@link Handle}
   */
  public Handle getAppDeploymentHandle() {

    Handle handle = null;
    // use the handle if its cached in the params
    String hndleStr = (String)InterPageMessageBean.getCurrentInstance().getParams().get("handle");
    handle = HandleUtils.getHandle(hndleStr);

    // get the handle from the query parameters
    if (handle == null) {
      String targetName = super.getTargetName();
      String targetType = super.getTargetType();
      // Both the target name and type are needed; if either is null the method returns null.
      if (targetName != null && targetType != null) {
        handle = HandleUtils.getAppDeploymentHandle(targetName, targetType);
      }
      LOG.fine("DomainAppDeploySummRegionModelBean:getAppDeploymentHandle::HANDLE from targets=" + handle);
    }


    return handle;

  }

  
}
