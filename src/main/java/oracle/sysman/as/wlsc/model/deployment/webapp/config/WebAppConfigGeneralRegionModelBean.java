/*
 * Reads a web application's WebLogic descriptor settings (context root, session, container and JSP
 * values) into a WebAppConfigurationBean and writes user edits back through an editable deployment
 * configuration. doFetch takes the bean from the plan form and fills it from the descriptor MBeans
 * found for the handle. getWebAppConfigurationBean calls the inherited fetchData when no bean is
 * held yet. update reads the fields that doFetch sets (_webAppConfigBean, _isModule,
 * _origMntrAttrName), so it needs a completed fetch before it runs.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp.config;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.WebAppConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.DeploymentConfigHelper;
import oracle.sysman.as.wlsc.model.deployment.DeploymentPlanModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * MBean Class for "General Information" sub-tab within Configure WebApp Tab.
 */
public class WebAppConfigGeneralRegionModelBean extends DeploymentPlanModelBean {

    private static final Logger          LOG                      =
                                                                          Logger
                                                                                  .getLogger(
                                                                                          WebAppConfigGeneralRegionModelBean.class,
                                                                                          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    /**
     * The pageFlowScope prefix keeps one instance of this bean for each page flow.
     */
    public static final String           BEAN_NAME                =
                                                                          "pageFlowScope."
                                                                                  + "oracle_sysman_as_wlsc_model_deployment_webapp_config_WebAppConfigGeneralRegionModelBean";

    /**
     * Set to true in doFetch when the handle is a ModuleHandle and never set back to false in this
     * class; update uses it to skip writing overview data for modules.
     */
    private boolean                      _isModule                = false;
    /**
     * Taken from the plan form in doFetch, and only when a weblogic webapp descriptor exists; it
     * stays null otherwise, and getWebAppConfigurationBean then fetches again on each call.
     */
    private WebAppConfigurationBean      _webAppConfigBean;

    /**
     * Monitoring attribute name as it was read at fetch time, so update writes that attribute only
     * when the user changed it.
     */
    private String                       _origMntrAttrName;
  
    /**
     * Initializes the data, logging any failure.
     */
    @Override
    public void initializeData() {
        // Any failure in the inherited initialization is logged and swallowed, so the page still
        // loads with whatever data was gathered.
        try {
            super.initializeData();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }

    }

    /**
     * 
     * @return WebAppConfigurationBean
     */
    public WebAppConfigurationBean getWebAppConfigurationBean() throws Exception {
        // Lazy load: the first caller starts the fetch, and later callers get the cached bean.
        if (_webAppConfigBean == null) {
            fetchData();
        }
        return _webAppConfigBean;
    }

    /**
     * Fetches the web application configuration from its deployment descriptors.
     */
    @Override
    public void doFetch(Handle handle , DeploymentPlanForm planForm ) throws Exception {

        // instanceof is false for a null handle, so _isModule then keeps its current value.
        if (handle instanceof ModuleHandle) {
            _isModule = true;
        }
        WLSModelContext context = getWLSModelContext();
        DeploymentConfigHelper helper = getDeploymentConfigHelper(context);

        String appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());

        // Opens the domain configuration for reading; update opens it for editing instead, through
        // editDeploymentConfiguration.
        WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration(true);
        WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);

        // When no weblogic webapp descriptor is found among the module descriptors, nothing is
        // fetched and _webAppConfigBean keeps its earlier value.
        WLSMBeanWrapper weblogicWebAppBean = helper.getWeblogicWebAppDescriptor(descMBeans);
        if (weblogicWebAppBean != null) 
        {
            // Get Session descriptor MBean.
            WLSMBeanWrapper sessionBean =
                             helper.getFirstChildSessionDescriptor(weblogicWebAppBean);
            // The plan form supplies the bean object, and the descriptor values below are copied
            // onto it.
            _webAppConfigBean = planForm.getWebAppConfiguration();
            if (sessionBean != null && _webAppConfigBean != null) {
                // Overview data is loaded here and loaded again after the context root and handle
                // are set, so the second load sees the bean's handle.
                getOverviewPageData(context, appName, _webAppConfigBean);
                // Get context root from... weblogic-webapp.xml's contextRoots
                // list.
                String[] contextRoots = weblogicWebAppBean.getAttributeStringArray("ContextRoots");
                // Only the first context root is shown; with a null or empty array the bean keeps
                // its existing value.
                if (contextRoots != null && contextRoots.length > 0) {
                    _webAppConfigBean.setContextRoot(contextRoots[0]);
                }
                _webAppConfigBean.setHandle(handle);
                getOverviewPageData(context, appName, _webAppConfigBean);
                // All five descriptor-present flags are reset to false on every fetch, before the
                // session values are copied.
                _webAppConfigBean.setSessionDescriptorBeanPresent(false);
                _webAppConfigBean.setContainerDescriptorBeanPresent(false);
                _webAppConfigBean.setJspDescriptorBeanPresent(false);
                _webAppConfigBean.setServletDescriptorBeanPresent(false);
                _webAppConfigBean.setLoggingBeanPresent(false);
                
                // Session Timeout...
                _webAppConfigBean.setTimeoutSecs(sessionBean
                                                 .getAttributeInt("TimeoutSecs"));
                // Session Debug Enabled...
                _webAppConfigBean.setDebugEnabled(sessionBean
                                                  .getAttributeBoolean("DebugEnabled"));
                // Session Invalidation Interval...
                _webAppConfigBean
                        .setInvalidationIntervalSecs(sessionBean
                                                     .getAttributeInt("InvalidationIntervalSecs"));
                // Session Max Number In Cache...
                _webAppConfigBean.setMaxInMemorySessions(sessionBean
                                                         .getAttributeInt("MaxInMemorySessions"));
                // Session Cookie Max Age...
                _webAppConfigBean.setCookieMaxAgeSecs(sessionBean
                                                      .getAttributeInt("CookieMaxAgeSecs"));
                // Session Monitoring Attribute Name...
                _origMntrAttrName =
                                    sessionBean
                                            .getAttributeString("MonitoringAttributeName");
                // The same value is kept in _origMntrAttrName and in the bean, so update can later
                // compare the edited value with the fetched one.
                _webAppConfigBean.setMonitoringAttributeName(_origMntrAttrName);
            }
            
            // Container and JSP values are read whether or not the session block above ran; each
            // descriptor is handled only when present.
            WLSMBeanWrapper containerBean = helper.getFirstChildContainerDescriptor(weblogicWebAppBean);
            if (containerBean != null) 
            {
                _webAppConfigBean.setServletReloadCheckSecs(containerBean.getAttributeInt("servletReloadCheckSecs"));
                _webAppConfigBean.setIndexDirectoryEnabled(containerBean.getAttributeBoolean("indexDirectoryEnabled"));
                _webAppConfigBean.setIndexDirectorySortBy(containerBean.getAttributeString("indexDirectorySortBy"));
                _webAppConfigBean.setResourceReloadCheckSecs(containerBean.getAttributeInt("resourceReloadCheckSecs"));
                _webAppConfigBean.setSessionMonitoringEnabled(containerBean.getAttributeBoolean("sessionMonitoringEnabled"));
                // minimumNativeFileSize is read as a long, unlike the int and boolean container
                // attributes.
                _webAppConfigBean.setMinimumNativeFileSize(containerBean.getAttributeLong("minimumNativeFileSize"));
            }

            WLSMBeanWrapper jspDescBean = helper.getFirstChildJspDescriptor(weblogicWebAppBean);
            if (jspDescBean != null) {
                _webAppConfigBean.setPageCheckSeconds(jspDescBean.getAttributeInt("pageCheckSeconds"));
                _webAppConfigBean.setKeepgenerated(jspDescBean.getAttributeBoolean("keepgenerated"));
                _webAppConfigBean.setVerbose(jspDescBean.getAttributeBoolean("verbose"));
            }      
        }
    }

    
    /**
     * Writes the bean's values into the editable descriptors. A success message is added only
     * after every write; on any exception an error message is added and the exception is rethrown
     * as EMSystemException.
     */
    @Override
    public void update(Object obj) {
        // Declared outside the try so the error message in the catch can name the application; if
        // the failure comes before the name is resolved, the message gets null.
        String appName = null;
        try {
            Handle handle = getJMXHandle();
            WLSModelContext context = getWLSModelContext();
            DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
            appName = JMXDeploymentUtils.getApplicationName(getTargetName(), getTargetType());
            // Edit mode, unlike the read-only load in doFetch, so the setAttribute and
            // invokeOperation calls below change configuration.
            WLSMBeanWrapper appDepConfigMBean = helper.editDeploymentConfiguration(true);
            WLSMBeanWrapper[] descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);

            // Changes are written only when the first descriptor returned for the handle is
            // non-null; otherwise only the success message is added.
            if (descMBeans[0] != null) {
                WLSMBeanWrapper weblogicWebAppBean = helper.getWeblogicWebAppDescriptor(descMBeans);
                if (weblogicWebAppBean != null) {

                    // Attempt to update the context root...
                    String contextRoot = _webAppConfigBean.getContextRoot();
                    // An empty context root clears the list, for example roots {"/a","/b"} lead to
                    // two removeContextRoot calls. A non-empty value such as "/shop" replaces the
                    // whole list with {"/shop"}, dropping any other roots.
                    if (StringUtils.isEmptyString(contextRoot)) {
                        // Remove all old values.
                        String[] contextRoots =
                                                weblogicWebAppBean
                                                        .getAttributeStringArray("ContextRoots");
                        if (contextRoots != null) {
                            for (String ctxroot : contextRoots) {
                                weblogicWebAppBean.invokeOperation(
                                                                   "removeContextRoot",
                                                                   ctxroot);
                            }
                        }
                    } else {
                        // Attempt to set the new value.
                        weblogicWebAppBean.setAttribute("ContextRoots",
                                                        new String[] { contextRoot });
                    }
                    // Overview data is written back only for application targets, not for module
                    // handles.
                    if (!_isModule) {
                        updateOverviewPageData(context, appName, _webAppConfigBean);
                    }
                    WLSMBeanWrapper sessionBean =
                                                  helper.getFirstChildSessionDescriptor(weblogicWebAppBean);
                    // Each session attribute is written on every update, except the monitoring
                    // attribute name below.
                    if (sessionBean != null && _webAppConfigBean != null) {
                        sessionBean.setAttribute("TimeoutSecs",
                                                 _webAppConfigBean.getTimeoutSecs());
                        sessionBean
                                .setAttribute("DebugEnabled",
                                              _webAppConfigBean.isDebugEnabled());
                        sessionBean
                                .setAttribute("InvalidationIntervalSecs",
                                              _webAppConfigBean.getInvalidationIntervalSecs());
                        sessionBean
                                .setAttribute("MaxInMemorySessions",
                                              _webAppConfigBean.getMaxInMemorySessions());
                        sessionBean
                                .setAttribute("CookieMaxAgeSecs",
                                              _webAppConfigBean.getCookieMaxAgeSecs());
                        String mntrAttrName = _webAppConfigBean.getMonitoringAttributeName();
                        // Written only when non-null and different from the fetched value; for
                        // example, fetched "X" and still "X" leaves the descriptor untouched.
                        if (mntrAttrName != null && !mntrAttrName.equals(_origMntrAttrName)) {
                            sessionBean
                                    .setAttribute("MonitoringAttributeName",
                                                  mntrAttrName);
                        }
                    }
                    
                    
                    // Container settings are written whenever the container descriptor exists,
                    // using the values that doFetch copied or the user edited.
                    WLSMBeanWrapper containerBean = helper.getFirstChildContainerDescriptor(weblogicWebAppBean);
                    if (containerBean != null) 
                    {
                        containerBean.setAttribute("servletReloadCheckSecs" , _webAppConfigBean.getServletReloadCheckSecs());
                        containerBean.setAttribute("indexDirectoryEnabled" , _webAppConfigBean.isIndexDirectoryEnabled());
                        containerBean.setAttribute("indexDirectorySortBy" , _webAppConfigBean.getIndexDirectorySortBy());
                        containerBean.setAttribute("resourceReloadCheckSecs" , _webAppConfigBean.getResourceReloadCheckSecs());
                        containerBean.setAttribute("sessionMonitoringEnabled" , _webAppConfigBean.isSessionMonitoringEnabled());
                        // Boxed explicitly as a Long so the value keeps the long type that doFetch
                        // read with getAttributeLong.
                        containerBean.setAttribute("minimumNativeFileSize" , Long.valueOf(_webAppConfigBean.getMinimumNativeFileSize()));
                    }
                    
                    // JSP settings go back the same way, only when a JSP descriptor is present.
                    WLSMBeanWrapper jspDescBean = helper.getFirstChildJspDescriptor(weblogicWebAppBean);
                    if(jspDescBean != null) {
                        jspDescBean.setAttribute("pageCheckSeconds", _webAppConfigBean.getPageCheckSeconds());
                        jspDescBean.setAttribute("keepgenerated", _webAppConfigBean.isKeepgenerated());
                        jspDescBean.setAttribute("verbose", _webAppConfigBean.isVerbose());
                    }
                }
            }

            // Added only after all descriptor writes succeed, with the application name filled
            // into the localized text.
            addMessage(1,
                       getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                           "updateaction.success",
                                           new Object[] { appName }));

        } catch (Exception e) {
            addMessage(3,
                       getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                           "updateaction.errors",
                                           new Object[] { appName }));
            // The original exception is wrapped, so its message and cause reach the caller after
            // the error message has been added to the page.
            throw new EMSystemException(
                                        MessageType.ERROR,
                                        new LocalizedMessage("Error updating WebApp General Configuration."),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    

    /**
     * 
     * @return boolean
     */
    public boolean isModule() {
        // True once doFetch has run with a ModuleHandle.
        return _isModule;
    }

}
