/*
 * Backs the general region of a connector configuration page. It fetches the connector
 * configuration bean from the page-flow-scoped general-region model. It supplies localized
 * true/false option lists for the access outside, global access and deploy-as-a-whole settings. It
 * also reports whether the model's JMX handle is a module handle. The true and false labels are
 * resolved once at construction and shared by all three option getters, and reader failures are
 * logged at severe level and yield null or false.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigGeneralRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorConfigGeneralRegionViewBean
extends BaseAppConfigRegionViewBean
{
    private static final Logger LOG=Logger.getLogger(ConnectorConfigGeneralRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigGeneralRegionViewBean"; //$NON-NLS-1$

    /**
     * Static, so it is initialized before the instance label fields that read it during
     * construction.
     */
    private static String J2EEBUNDLE="oracle.sysman.as.wlsc.model.rsc.j2ee";

    /**
     * Returns null for a missing model or a failed lookup, logging the failure at severe level.
     */
    public ConnectorConfigurationBean getConnectorConfigurationBean() {
        try {

            // The cast assumes the page-flow model is the general-region model; another type
            // throws and the catch returns null.
            ConnectorConfigGeneralRegionModelBean model=(ConnectorConfigGeneralRegionModelBean) getModel();
            if(model == null) return null;
            return model.getConnectorConfigurationBean();

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return null;
        }

    }

    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigGeneralRegionModelBean"; //$NON-NLS-1$
    }

    /**
     * Loaded for each bean instance, so the labels follow the locale of the request that creates
     * the bean.
     */
    private String trueVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.configurationgeneral.true.label");
    private String falseVal=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.configurationgeneral.false.label");

    /**
     * Provide trueFalse options list of Access Outside in JSP
     */
    public List<SelectItem> getAccessOutsideOptions() {
        // Sorted by key in the TreeMap, so false comes before true; each call returns a new list.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();

        entry.put("true", new SelectItem("true", trueVal));	
        entry.put("false", new SelectItem("false", falseVal));	

        ArrayList<SelectItem> ret=new ArrayList<SelectItem>(entry.values());
        return ret;    	
    }

    /**
     * Provide trueFalse options list of GlobalAccess in JSP
     */
    public List<SelectItem> getGlobalAccessOptions() {
        // Same content and order as getAccessOutsideOptions, false then true, but built separately
        // so each field binds its own list.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();

        entry.put("true", new SelectItem("true", trueVal));	
        entry.put("false", new SelectItem("false", falseVal));	

        return new ArrayList<SelectItem>(entry.values());
    }

    /**
     * Provide trueFalse options list of DeployAsAWhole in JSP
     */
    public List<SelectItem> getDeployAsAWholeOptions() {
        // Also false then true, built fresh on each call from the shared labels.
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();

        entry.put("true", new SelectItem("true", trueVal));	
        entry.put("false", new SelectItem("false", falseVal));	

        return new ArrayList<SelectItem>(entry.values());
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

    /**
    * Whether the model's JMX handle is a module handle.
    */
    public boolean getIsModule(){
        // True only when the model exists and its handle is a ModuleHandle. A missing model, a
        // null handle (instanceof is false for null) or any exception yields false.
        try
        {
            ConnectorConfigGeneralRegionModelBean model=(ConnectorConfigGeneralRegionModelBean) this.getModel();
            if(model == null) return false;


            // The handle is read inside the try, so a failure in getJMXHandle is logged and
            // reported as false.
            Handle handle=model.getJMXHandle();
            if(!(handle instanceof ModuleHandle)) return false;

        }    catch (Exception e) {
            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return false;
        }

        return true;
    }
}
