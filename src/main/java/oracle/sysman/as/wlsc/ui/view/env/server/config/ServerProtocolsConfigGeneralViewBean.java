/*
 * Gives the general protocols page its configuration object by casting the generic model to
 * ServerProtocolsConfigGeneralModelBean and returning that model's ServerProtocolsGeneralBean.
 * getModelBeanName supplies the viewScope name of that same model type. Every failure becomes
 * null, so anything bound to the getter sees an absent bean rather than an exception.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsGeneralBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerProtocolsConfigGeneralModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerProtocolsConfigGeneralViewBean extends BaseViewBean
{
    /**
     * Resource bundle names; the server bundle is also the one passed to LOG.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

    private final static Logger LOG = Logger.getLogger(ServerConfigGeneralViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public ServerProtocolsGeneralBean getServerProtocolsGeneralBean()
    {
        try
        {
            ServerProtocolsConfigGeneralModelBean model = (ServerProtocolsConfigGeneralModelBean)getModel();
            // A missing model is treated as a normal case and returns null without logging.
            if (null == model)
            {
                return null;
            }
            ServerProtocolsGeneralBean configBean = model.getServerProtocolsGeneralBean();
            return configBean;
        }
        catch (Exception e)
        {
            LOG.severe("Error in ServerProtocolsConfigGeneralViewBean in method getServerProtocolsGeneralBean() : ", e);
            return null;
        }
    }
 
    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigGeneralModelBean";
    }

    public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerProtocolsConfigGeneralViewBean";
}
