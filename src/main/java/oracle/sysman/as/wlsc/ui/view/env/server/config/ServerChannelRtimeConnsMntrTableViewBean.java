/*
 * View bean for the table of server channel runtime connections. It supplies the model bean name,
 * the message bundle and a page title built from the current JMX handle.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Server Channels tab table information. 
 */
public class ServerChannelRtimeConnsMntrTableViewBean extends BaseTableViewBean
{

    private static final Logger LOG = Logger.getLogger(ServerChannelRtimeConnsMntrTableViewBean.class,
                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    
    /** The view bean name. */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerChannelRtimeConnsMntrTableViewBean";
    
    /**
     * Required public default constructor
     */
    public ServerChannelRtimeConnsMntrTableViewBean()
    {
    }

    @Override
    public String getPageTitle()
    {
        // The base class builds the title from the "settings.for" message key and the handle,
        // which must be a JMXHandle or the cast throws ClassCastException.
        return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
    }

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerChannelRtimeConnsMntrTableModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        // This is the same bundle the logger above is bound to.
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }

}
