/*
 * Backs the monitoring page of a web service module, reading its data through the model bean
 * returned by getModel() and cast to WebServiceModMntrModelBean. getIsWebApp builds on
 * getMonitorWebServiceBean, and getIsJaxRPC builds on getWebServiceMntrPortsTblModelBean. The data
 * getters catch any exception, log a warning and return null or false, so the page can still
 * render when the model is missing or fails. The help id map is built on first use and then
 * reused.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webservice;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.deployment.webservice.MonitorWebServiceBean;
import oracle.sysman.as.wlsc.model.deployment.webservice.WebServiceMntrPortsTblModelBean;
import oracle.sysman.as.wlsc.model.deployment.webservice.WebServiceModMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WebService Module Monitor View Bean.
 */

public class WebServiceModMntrViewBean extends BaseTabsViewBean {

    /**
     * The bundle named here is the same one getMsgResourceClassName returns, so keys such as
     * "data.retrieve.error" come from one message source.
     */
    private static final Logger LOG = Logger.getLogger(WebServiceModMntrViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_webservice_WebServiceModMntrViewBean";


    /**
     * Stays empty when there is no model; otherwise it holds the header computed by the last
     * getPageHeader call.
     */
    private String _pageHeader = "";

    @Override
    public String getPageHeader() {
        // The header is rebuilt on every call, with the JMX handle's display name as the only
        // argument of the localized pattern.
        WebServiceModMntrModelBean model = (WebServiceModMntrModelBean) getModel();
        if (model != null) {
            Handle handle = model.getJMXHandle();
            _pageHeader = getLocalizedMessage("webservice.module.pageheader.label",
                    new Object[] { handle.getDisplayName() });
        }
        return _pageHeader;
    }

    /**
     * Get the corresponding MonitorWebServiceBean.
     * 
     * @return instance of MonitorWebServiceBean
     */
    public MonitorWebServiceBean getMonitorWebServiceBean() {
        // A missing model and a thrown exception both give null, so callers need only a null
        // check.
        try {
            WebServiceModMntrModelBean model = (WebServiceModMntrModelBean) getModel();
            if (model == null) {
                return null;
            }
            return model.getMonitorWebServiceBean();

        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    /**
     * @return whether the ports table model is JAX-RPC
     */
    public boolean getIsJaxRPC() {
        // False is the result for a missing table model, for an exception, and for a non-JAX-RPC
        // model alike.
        boolean isJaxRPC = false;
        try {
            WebServiceMntrPortsTblModelBean model = getWebServiceMntrPortsTblModelBean();
            if (model == null) {
                return false;
            }
            isJaxRPC = model.isJaxRPC();
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            isJaxRPC = false;
        }
        return isJaxRPC;
    }

    /**
     * @return whether the deployment type is WEBAPP
     */
    public boolean getIsWebApp() {
        boolean isWebApp = false;
        try {
            // This getter already catches its own errors and returns null, so only the type check
            // below can throw here.
            MonitorWebServiceBean cvo = getMonitorWebServiceBean();
            if (cvo == null) {
                return false;
            }

            String deployType = cvo.getDeploymentType();
            // The match ignores case, so "webapp" also counts; an exception here is caught below
            // and gives false.
            if (deployType.equalsIgnoreCase("WEBAPP")) {
                isWebApp = true;
            }

        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            isWebApp = false;
        }
        return isWebApp;
    }

    /**
     * Get the WebService ports table model bean.
     */
    public WebServiceMntrPortsTblModelBean getWebServiceMntrPortsTblModelBean() {
        // Uses the same null-or-exception policy as getMonitorWebServiceBean.
        try {
            WebServiceModMntrModelBean model = (WebServiceModMntrModelBean) getModel();
            if (model == null) {
                return null;
            }
            return model.getWebServiceMntrPortsTblModelBean();
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }

    }

    /**
     * Get the WebService Ports Table UIBean
     * 
     * @return the ports table UI bean
     */
    public TableUIBean getWebServiceMntrPortsTable() {
        try {
            // A new table bean is created on every call and bound by a view-scope name, not to the
            // model returned by getModel.
            return new TableUIBean(
                    "viewScope.oracle_sysman_as_wlsc_model_deployment_webservice_WebServiceMntrPortsTblModelBean");
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    @Override
    public String getModelBeanName() {
        // The casts throughout this class assume that the bean under this name is a
        // WebServiceModMntrModelBean.
        return ("viewScope.oracle_sysman_as_wlsc_model_deployment_webservice_WebServiceModMntrModelBean");
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    /**
     * Null until the first getHelpIdMap call.
     */
    private Map<String, String> helpIdMap;

    @Override
    public Map<String, String> getHelpIdMap() {
        // Built only once; later calls return the same map instance, so any change a caller makes
        // to it is seen by every later read.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();

            helpIdMap.put("WAM_sdi38", "J2EEwebappwebappmonitorrunningtitle");
            helpIdMap.put("WAM_sdi39", "J2EEwebappwebappmonitorservletstitle");
            helpIdMap.put("WAM_sdi40", "J2EEwebappwebappmonitorsessionstitle");
            helpIdMap.put("WAM_sdi41", "J2EEwebappwebappmonitorpageflowstitle");
            helpIdMap.put("WAM_sdi42", "J2EEwebappwebappmonitorworkloadtitle");
            helpIdMap.put("WAM_sdi43", "J2EEwebservicecomponentmonitorwebserviceclientstitle");
        }
        return helpIdMap;
    }

    /**
     * Returns an empty string if the model call throws, and that failure is logged only at fine
     * level.
     */
    public String getWLSCHoppingLinkText() {
        String result = "";
        try {
            result = this.getModel().getWLSCModuleHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "app.deploymenttype.WEBAPP", "WebServiceModuleOverviewPage");
        } catch (Exception ex) {
            LOG.fine(ex.getMessage());
        }
        return result;
    }
}
