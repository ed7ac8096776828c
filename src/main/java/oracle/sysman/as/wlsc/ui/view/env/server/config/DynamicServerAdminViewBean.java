package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.env.server.config.DynamicServerAdminModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Bean class associated with the DynamicServerAdmin.page. 
 */
public class DynamicServerAdminViewBean extends BaseViewBean 
{

    /** Initialize the Logger **/
    private static final Logger LOG = Logger.getLogger(
                    DynamicServerAdminViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_DynamicServerAdminViewBean";
                    
   /**
    * The localized page header text
    */
   private String m_pageHeader = MessageUtils.getLocalizedMessage(
                                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                         "server.template.title");
   
    /**
         * Required public default constructor
     */
    public DynamicServerAdminViewBean()
    {
    }
    
    /**
     * Returns the page header for this view bean.
     * @return
     *    String
     */
    @Override
    public String getPageHeader() 
    {
        // The header is resolved once, when the bean is created, and is the same for every server
        // template shown.
        return m_pageHeader;
    }

    @Override
    public String getPageTitle()
    {
        // Titles the page using the current JMX handle and the "settings.for" key.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }

    /**
     * This function calls the model bean to get the SvrTemplateHandle
     * @return
     *    String
     */
    public String getSvrTemplateHandle() 
    {
        DynamicServerAdminModelBean model = (DynamicServerAdminModelBean) getModel();
        // Returns null rather than throwing when no model bean is available.
        if(model==null) return null;
        return model.getSvrTemplateHandle();                      
    }

    /**
     * This function calls the model bean to get the OutputText
     * @return
     *    String
     */
    public String getOutputText() 
    {
        DynamicServerAdminModelBean model = (DynamicServerAdminModelBean) getModel();
        // Like getSvrTemplateHandle, a missing model gives null.
        if(model==null) return null;
        return model.getOutputText();                                              
    }

    /**
     * @see oracle.sysman.emas.sdk.pic.view.PICViewBeanBase#getModelBeanName()
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_DynamicServerAdminModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }
}
