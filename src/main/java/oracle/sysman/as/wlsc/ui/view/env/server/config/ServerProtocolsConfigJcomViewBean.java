/*
 * Gives the JCOM protocols page its configuration object by casting the generic model to
 * ServerProtocolsConfigJcomModelBean and returning that model's ServerProtocolsJcomBean.
 * getModelBeanName supplies the viewScope name of that same model type. Every failure becomes
 * null, so anything bound to the getter sees an absent bean rather than an exception.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsJcomBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerProtocolsConfigJcomModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerProtocolsConfigJcomViewBean extends BaseViewBean
{
    /**
     * Resource bundle names; the server bundle is also the one passed to LOG.
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

    private final static Logger LOG = Logger.getLogger(ServerProtocolsConfigJcomViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public ServerProtocolsJcomBean getServerProtocolsJcomBean()
    {
        try
        {
            ServerProtocolsConfigJcomModelBean model = (ServerProtocolsConfigJcomModelBean)getModel();
            // A missing model is treated as a normal case and returns null without logging.
            if (null == model)
            {
                return null;
            }
            ServerProtocolsJcomBean configBean = model.getServerProtocolsJcomBean();
            return configBean;
        }
        catch (Exception e)
        {
            LOG.severe("Error in ServerProtocolsConfigJcomViewBean in method getServerProtocolsJcomBean() : ", e);
            return null;
        }
    }

    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigJcomModelBean";
    }

    public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerProtocolsConfigJcomViewBean";
}
