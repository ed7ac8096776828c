/*
 * Backs the pool region of an outbound connection configuration. It fetches the connector
 * configuration bean from the page-flow-scoped pool-region model. It also supplies a localized
 * true/false option list for each boolean pool setting. All five per-setting getters delegate to
 * getTrueFalseOptions, so they share the same two labels, which are resolved once when the bean is
 * constructed.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnOutbndConnConfigPoolRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnPoolRegionViewBean
extends BaseAppConfigRegionViewBean
{

    private static final Logger LOG=Logger.getLogger(ConnOutbndConnPoolRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnOutbndConnPoolRegionViewBean"; //$NON-NLS-1$

    /**
     * Static and set at class initialization, so it is ready when the instance label fields read
     * it during construction.
     */
    private static String J2EEBUNDLE="oracle.sysman.as.wlsc.model.rsc.j2ee";

    /**
     * Returns null if no model exists or the lookup fails; failures are logged at severe level
     * with the common bundle's retrieval message.
     */
    public ConnectorConfigurationBean getConnectorConfigurationBean() {
        try {

            // The cast assumes the page-flow model is the pool-region model; another type throws
            // and the catch returns null.
            ConnOutbndConnConfigPoolRegionModelBean model=(ConnOutbndConnConfigPoolRegionModelBean) getModel();
            if(model == null) return null;
            return model.getConnectorConfigurationBean();

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return null;
        }

    }


    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigPoolRegionModelBean"; //$NON-NLS-1$
    }

    /**
     * Resolved for each bean instance, so these labels follow the locale of the request.
     */
    private String trueVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigpool.true.label"); //$NON-NLS-1$
    private String falseVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigpool.false.label"); //$NON-NLS-1$

    /**
     * Provide trueFalse options list
     */
    public List<SelectItem> getTrueFalseOptions() {
        // The TreeMap sorts by key, so the list is false followed by true. A new ArrayList is
        // built on each call, so one caller's list is separate from another's.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();

        entry.put("true", new SelectItem("true", trueVal));	
        entry.put("false", new SelectItem("false", falseVal));	

        ArrayList<SelectItem> ret=new ArrayList<SelectItem>(entry.values());
        return ret;    	
    }

    /**
     * Each of these getters lets a page field bind its own property name; they return separate but
     * equal lists.
     */
    public List<SelectItem> getShrinkEnableOpts() {
        return getTrueFalseOptions();
    }
    public List<SelectItem> getTestConnectionsOnCreateOpts() {
        return getTrueFalseOptions();
    }
    public List<SelectItem> getTestConnectionsOnReleaseOpts() {
        return getTrueFalseOptions();
    }
    public List<SelectItem> getTestConnectionsOnReserveOpts() {
        return getTrueFalseOptions();
    }
    public List<SelectItem> getMatchConnectionsSupportedOpts() {
        return getTrueFalseOptions();
    }


    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

}
