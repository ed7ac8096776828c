/*
 * Loads and saves the HTTP session settings of an enterprise application's deployment plan.
 * doFetch and update walk the same chain: first descriptor, then the application descriptor, then
 * its session descriptor. doFetch reads this chain from the loaded domain configuration and copies
 * the session attributes into the plan form's configuration bean, which it keeps in
 * _appConfigBean. update reads the chain from an edit of the deployment configuration, writes that
 * bean's values back and reports the outcome through page messages. initializeData and
 * getApplicationConfigurationBean both trigger fetchData, so the bean is filled before the page
 * reads it.
 */
package oracle.sysman.as.wlsc.model.deployment.ear.config;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.ear.ApplicationConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarConfigGeneralRegionModelBean extends DeploymentPlanModelBean {

    private final static Logger LOG = Logger.getLogger(EarConfigGeneralRegionModelBean.class,
         "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

     /**
      * Scoped expression key under which this bean is looked up in page flow scope.
      */
     public static final String BEAN_NAME =          
         "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ear_config_EarConfigGeneralRegionModelBean";


    /**
     * Set only when doFetch reaches a session descriptor and the plan form has a configuration
     * bean; update skips all session writes while it is null.
     */
    private ApplicationConfigurationBean _appConfigBean;
    /**
     * Monitoring attribute name as read at the last fetch, kept so update can tell whether the
     * user changed it.
     */
    private String _origMntrAttrName;

    public EarConfigGeneralRegionModelBean() {
    }

    /**
     * Base setup must run before fetchData because the fetch uses the target name, type and
     * context that the base set up; any failure is logged and not rethrown, so the page still
     * opens.
     */
    public void initializeData() {
        try {
            super.initializeData();
            fetchData();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Lazy load: if a fetch cannot reach a session descriptor, the field stays null and every
     * later call tries fetchData again.
     */
    public ApplicationConfigurationBean getApplicationConfigurationBean() throws Exception {
        if(_appConfigBean == null) {
            fetchData();
        }
        return _appConfigBean;
    }


    public void doFetch(Handle handle, DeploymentPlanForm planForm) throws Exception {
        WLSModelContext context = getWLSModelContext();
        DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
        String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
        WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
        WLSMBeanWrapper[] descMBeans = helper.getDescriptors(appDepConfigMBean);
        // Only the first descriptor is used; if any link of the chain is missing, _appConfigBean
        // keeps whatever value it had before.
        if(descMBeans[0] != null) {
            WLSMBeanWrapper weblogicAppBean = helper.getWeblogicApplicationDescriptor(descMBeans[0]);
            if(weblogicAppBean != null) {
                WLSMBeanWrapper sessionBean = helper.getSessionDescriptor(weblogicAppBean);
                if(sessionBean != null) {
                    // The values are written into the plan form's own configuration object, so the
                    // form and this bean share that object.
                    _appConfigBean = planForm.getApplicationConfiguration();
                    if(_appConfigBean != null) {
                        _appConfigBean.setHandle(handle);
                        // Overview values are filled before the session values, from the same
                        // context and application name.
                        getOverviewPageData(context, appName, _appConfigBean);
                        // The session descriptor flag is set and the other presence flags are reset
                        // to false on every fetch before the session values are copied in.
                        _appConfigBean.setSessionDescriptorBeanPresent(true);
                        _appConfigBean.setApplicationEntityCacheBeanPresent(false);
                        _appConfigBean.setMaxCacheSizeBeanPresent(false);
                        //Session Configuration
                        _appConfigBean.setTimeoutSecs(sessionBean.getAttributeInt("TimeoutSecs"));
                        _appConfigBean.setDebugEnabled(sessionBean.getAttributeBoolean("DebugEnabled"));
                        _appConfigBean.setInvalidationIntervalSecs(sessionBean.getAttributeInt("InvalidationIntervalSecs"));
                        _appConfigBean.setMaxInMemorySessions(sessionBean.getAttributeInt("MaxInMemorySessions"));
                        _appConfigBean.setCookieMaxAgeSecs(sessionBean.getAttributeInt("CookieMaxAgeSecs"));
                        // The fetched name is kept both in the form and in _origMntrAttrName, for
                        // the comparison in update.
                        _origMntrAttrName = sessionBean.getAttributeString("MonitoringAttributeName");
                        _appConfigBean.setMonitoringAttributeName(_origMntrAttrName);
                    }
                }
            }
        }
    }

    /**
     * Works on an edit of the deployment configuration, not on the loaded read copy that doFetch
     * uses. A success message is still added when the descriptor chain is incomplete and nothing
     * is written. On any failure an error message is added, and the exception is then rethrown
     * wrapped in EMSystemException. appName is null in that message if the failure comes before it
     * is set.
     */
    public void update(Object obj) {        
        String appName = null;
        try {
            WLSModelContext context = getWLSModelContext();
            DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
            appName = DeploymentUtils.getApplicationName(getTargetName(), getTargetType());
            WLSMBeanWrapper appDepConfigMBean = helper.editDeploymentConfiguration();
            WLSMBeanWrapper[] descMBeans = helper.getDescriptors(appDepConfigMBean);
            if(descMBeans[0] != null) {
                WLSMBeanWrapper weblogicAppBean = helper.getWeblogicApplicationDescriptor(descMBeans[0]);
                if(weblogicAppBean != null) {
                    WLSMBeanWrapper sessionBean = helper.getSessionDescriptor(weblogicAppBean);
                    if(sessionBean != null && _appConfigBean != null) {
                        updateOverviewPageData(context, appName, _appConfigBean);
                        sessionBean.setAttribute("TimeoutSecs", _appConfigBean.getTimeoutSecs());
                        sessionBean.setAttribute("DebugEnabled", _appConfigBean.isDebugEnabled());
                        sessionBean.setAttribute("InvalidationIntervalSecs", _appConfigBean.getInvalidationIntervalSecs());
                        sessionBean.setAttribute("MaxInMemorySessions", _appConfigBean.getMaxInMemorySessions());
                        sessionBean.setAttribute("CookieMaxAgeSecs", _appConfigBean.getCookieMaxAgeSecs());
                        String mntrAttrName = _appConfigBean.getMonitoringAttributeName();
                        // The name is written only when it is non-null and differs from the
                        // fetched one. For example, a name fetched as "X" and still "X" is
                        // skipped, while "Y" is written.
                        if(mntrAttrName != null && !mntrAttrName.equals(_origMntrAttrName)) {
                            sessionBean.setAttribute("MonitoringAttributeName", mntrAttrName);
                        }
                    }
                }
            }
            addMessage(1, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                       "updateaction.success", new Object[] {appName}));
        } catch (Exception e) {
            addMessage(3, getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                                       "updateaction.errors", new Object[] {appName}));
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("Error updating Enterprise Application configuration."),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }
}
