package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigCoherenceBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigCoherenceModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for Coherence tab of server configuration. 
 * */
public class ServerConfigCoherenceViewBean extends BaseViewBean
{

    /** 
     * Name of the properties file that contains the text strings 
     * for common Servers properties found in Weblogic.
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

    /**
     * Name of the properties file that contains the text strings for common 
     * Servers properties found in Weblogic.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

    /**
     * Name of the properties file that contains the text strings for Servers related properties 
     */
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(ServerConfigCoherenceViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    
    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigCoherenceViewBean";
    
    
    /**
     * Required public default constructor
     */
    public ServerConfigCoherenceViewBean()
    {
    }
    
    
    @Override
    public String getPageTitle()
    {
        // Titled from the current JMX handle with the "settings.for" key, like the other server
        // tabs.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }
    
    /**
     * Retrieve the CoherenceBean from the model bean. This method
     * gets a CoherenceBean which contains ServerConfigCoherenceBean data. Will be 
     * used by view bean. 
     * 
     * @return
     *    ServerConfigCoherenceBean object holding all the view data for Coherence tab,
     *    or null if it cannot be retrieved
     */
    public ServerConfigCoherenceBean getServerConfigCoherenceBean()
    {
        /** Try used to catch any exception thrown 
         * by "getServerConfigCoherenceBean".
         */
        try
        {
            /** Cast the model
             * a) The Coherence Bean is initiated using model object.
             */
            ServerConfigCoherenceModelBean model = (ServerConfigCoherenceModelBean) getModel();
            if (model == null)
                return null;
            // A null model or any exception gives null, which getFieldRender treats as "do not
            // render".
            return model.getServerConfigCoherenceBean();

        }
        catch (Exception e)
        {
            // Exceptions are logged and swallowed so that rendering the page does not fail.
            LOG.severe("Error in getting ServerConfigCoherenceBean(): ", e);
            return null;
        }


    }


    


    /**
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigCoherenceModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }

    /**
     * Decides on rendering or not the next set of fields in the GUI, based on options selected in the coherence tab.
     */
    public boolean getFieldRender(){
        // Defaults to hidden; a null bean, no association allowed, or an empty cluster all keep it
        // false.
        boolean render=false;
        ServerConfigCoherenceBean config=this.getServerConfigCoherenceBean();
        // "None" in any letter case counts as no cluster selected.
        final String enable="None";
        
        // GUI field will be visible if a coherence cluster is selected in the corresponding select field
        if(config!=null&&config.isCanAssoWithCoherenceCluster()&&config.getCoherenceCluster()!=null&&!config.getCoherenceCluster().isEmpty()&&!config.getCoherenceCluster().equalsIgnoreCase(enable)){
            render=true;
            
        }
        return render;
    }
    
}
