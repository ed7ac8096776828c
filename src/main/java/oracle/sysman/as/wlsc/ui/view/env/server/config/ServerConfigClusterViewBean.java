package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigClusterBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigClusterModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * View bean for Cluster tab of server configuration. 
 */
public class ServerConfigClusterViewBean extends BaseViewBean
{

    /** 
     * Name of the properties file that contains the text strings for WLSCommon 
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    /**
     * Name of the properties file that contains the text strings for common 
     * properties found in Weblogic.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    
    /**
     * Bundle name shared with the other server configuration view beans.
     */
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    
    /**
     * Name of the properties file that contains the text strings for server properties 
     */
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(ServerConfigGeneralViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    
    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigClusterViewBean";
    
    /**
     * Required public default constructor
     */
    public ServerConfigClusterViewBean()
    {
    }

    /**
         * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigClusterModelBean";
    }

    @Override
    public String getPageTitle()
    {
        // The cast requires the current handle to be a JMXHandle.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }

    /**
     * Retrieve the Cluster Bean from the model bean. This method
     * gets a Cluster Bean which contains ServerConfigCluster data. Will be 
     * used by view bean. 
     * 
     * @return
     *    ServerConfigClusterBean object holding all the view data for cluster tab,
     *    or null if it cannot be retrieved
     */
    public ServerConfigClusterBean getServerConfigClusterBean()
    {
        /** Try used to catch any exception thrown 
         * by "getServerConfigClusterBean".
         */
        try
        {
            /** Cast the model
             * a) The Cluster Bean is initiated using model object.
             */
            ServerConfigClusterModelBean model = (ServerConfigClusterModelBean) getModel();
            // With no model bound, null is returned, so the page must tolerate a missing cluster
            // bean.
            if (model == null)
                return null;
            ServerConfigClusterBean configBean = model.getServerConfigClusterBean();
            return configBean;
                    
        }
        catch (Exception e)
        {
            // Any exception from the model is logged as severe and reported to the page as null
            // instead of being rethrown.
            LOG.severe("Error in ServerConfigClusterViewBean in method getServerConfigClusterBean() : ", e);
            return null;
        }
    }

}
