/*
 * Backs the authentication region of an outbound connection configuration page. It fetches the
 * connector configuration bean from the page-flow-scoped model named by getModelBeanName. It also
 * supplies localized option lists for reauthentication support and for resource authentication
 * source. The four labels are resolved once when the bean is constructed and reused by both option
 * getters, and getMsgResourceClassName names the deployment message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnOutbndConnConfigAuthRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnAuthRegionViewBean
extends BaseAppConfigRegionViewBean
{

    private static final Logger LOG=Logger.getLogger(ConnOutbndConnAuthRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnOutbndConnAuthRegionViewBean"; //$NON-NLS-1$
    /**
     * Static, so it is set at class initialization, before the instance label fields below read it
     * during construction.
     */
    private static String J2EEBUNDLE="oracle.sysman.as.wlsc.model.rsc.j2ee";

    /**
     * Returns null both when no model is available and when reading fails, so callers cannot tell
     * the two cases apart; a failure is logged at severe level with a message from the common
     * bundle.
     */
    public ConnectorConfigurationBean getConnectorConfigurationBean() {
        try {

            // The cast assumes the page-flow model is the authentication-region model; any other
            // type throws ClassCastException, which the catch turns into null.
            ConnOutbndConnConfigAuthRegionModelBean model=(ConnOutbndConnConfigAuthRegionModelBean) getModel();
            if(model == null) return null;
            return model.getConnectorConfigurationBean();

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return null;
        }

    }

    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigAuthRegionModelBean"; //$NON-NLS-1$
    }

    /**
     * These labels are looked up for each bean instance, so they follow the locale of the request
     * that creates the bean.
     */
    private String trueVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigauthentication.reauthenticationSupport.true.label"); //$NON-NLS-1$
    private String falseVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigauthentication.reauthenticationSupport.false.label"); //$NON-NLS-1$
    private String contVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigauthentication.resourceAuthenticationSource.container.label"); //$NON-NLS-1$
    private String appVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigauthentication.resourceAuthenticationSource.application.label"); //$NON-NLS-1$

    /**
     * Get supported reAuthentication values for the JSP's select component
     */
    public List<SelectItem> getReauthSupportOpts() {
        // The TreeMap orders entries by key, so the list comes out as false then true regardless
        // of insertion order; each call builds a fresh list.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();
        entry.put("true", new SelectItem("true", trueVal));			
        entry.put("false", new SelectItem("false", falseVal));	    	

        ArrayList<SelectItem> ret=new ArrayList<SelectItem>(entry.values());
        return ret;
    }

    /**
     * Get supported resourceAuthenticationSource values for the JSP's select component
     */
    public List<SelectItem> getResAuthSrcOpts() {
        // Sorted by key, so Application precedes Container in the returned list (A < C); each
        // item's value is the key itself and its label is the localized text.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();
        entry.put("Container", new SelectItem("Container", contVal));	
        entry.put("Application", new SelectItem("Application", appVal));	
        ArrayList<SelectItem> ret=new ArrayList<SelectItem>(entry.values());
        return ret;
    }

    /**
     *
     * @see oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean#getMsgResourceClassName()
     */
    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

}
