package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigDeploymentBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigDeploymentModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * The View bean for the Deployment tab of server configuration.
 * @ingroup view
 */
public class ServerConfigDeploymentViewBean extends BaseViewBean
{

    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

    /** 
     * Name of the properties file that contains the text strings for WLSCommon 
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    /**
     * Name of the properties file that contains the text strings for common 
     * Servers properties found in Weblogic.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    

    /**
     * Name of the properties file that contains the text strings for Servers properties 
     */
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(ServerConfigDeploymentViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    
    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigDeploymentViewBean";

    public static final String STAGING_MODE_EXTERNAL_STAGE = "external_stage";
    
    /**
     * Required public default constructor
     */
    public ServerConfigDeploymentViewBean()
    {
    }
    

    
    @Override
    public String getPageTitle()
    {
        // The cast requires the current handle to be a JMXHandle.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }
    
    
    /**
     * Retrieve the DeploymentBean from the model bean. This method
     * gets a DeploymentBean which contains ServerConfigDeploymentBean data. Will be 
     * used by view bean. 
     * 
     * @return
     *    ServerConfigDeploymentBean object holding all the Deployment data displayed in Deployment tab,
     *    or null if it cannot be retrieved
     */
    public ServerConfigDeploymentBean getServerConfigDeploymentBean()
    {
        /** Try used to catch any exception thrown 
         * by the model bean.
         */
        try
        {
            ServerConfigDeploymentModelBean model = (ServerConfigDeploymentModelBean) getModel();
            // A missing model gives null rather than an exception.
            if (model == null)
                return null;
            return model.getServerConfigDeploymentBean();

        }
        catch (Exception e)
        {
            // Model failures are logged as severe and hidden from the page by returning null.
            LOG.severe("Error in ServerConfigDeploymentViewBean in method getServerConfigDeploymentBean(): ", e);
            return null;
        }

    }


    /**
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigDeploymentModelBean";
    }

    /**
     * Holds the list of staging modes.
     * @return
     *    List of SelectItem objects
     */
    public List<SelectItem> getStagingModes(){
        // A TreeMap keyed by the localized label sorts the choices alphabetically in the current
        // locale, so their order can change with language.
        Map<String, String> entry = new TreeMap<String, String>();

        /** Populate all JMX value mapping with Resource bundle display name */
        
        entry.put(getLocalizedMessage(ServerConfigDeploymentViewBean.PROPERTY_FILE_NAME_CORE, "core.server.serverconfigdeployment.stagingmode.label.stage"),
                  "stage");
        // Each choice submits its fixed staging mode value, whatever the localized label.
        entry.put(getLocalizedMessage(ServerConfigDeploymentViewBean.PROPERTY_FILE_NAME_CORE, "core.server.serverconfigdeployment.stagingmode.label.nostage"),
                  "nostage");
        // Because labels are the keys, two labels that translate to the same text would collapse
        // into one entry, and the later put wins.
        entry.put(getLocalizedMessage(ServerConfigDeploymentViewBean.PROPERTY_FILE_NAME_CORE, "core.server.serverconfigdeployment.stagingmode.label.externalstage"),
                  ServerConfigDeploymentViewBean.STAGING_MODE_EXTERNAL_STAGE);

        // keySet and values of the same map iterate in the same key order, so label and value at
        // each index stay paired.
        String[] labelarray = entry.keySet().toArray(new String[0]);
        Object[] valuearray = entry.values().toArray();
        return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
    }
    
    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }

}
