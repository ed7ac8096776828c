/*
 * Supports the general settings page for a server network channel. It reads the channel config
 * from the view-scoped model and derives two flags from it: one for the protocol fields and one
 * for the listen address and port fields. A checkbox change sets both flags to the new value and
 * asks the base class to re-render the three UI components, which the page binds through their
 * setters. Both flags are refreshed every time getServerChannelConfigBean runs, so their values
 * depend on the order in which the page calls the getters.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerChannelConfigBean;
import oracle.sysman.as.wlsc.model.env.server.config.ChannelConfigGeneralModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChannelConfigGeneralViewBean extends BaseViewBean
{

private static final Logger LOG = Logger.getLogger(ChannelConfigGeneralViewBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ChannelConfigGeneralViewBean";
  
  public static final String PROPERTY_FILE_NAME_GLOBAL      = "oracle.sysman.as.wlsc.model.rsc.global";

  public static final String PROPERTY_FILE_NAME_WLSCOMMON   = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

  public static final String PROPERTY_FILE_NAME_CORE        = "oracle.sysman.as.wlsc.model.rsc.core";
  
  public static final String PROPERTY_FILE_NAME_SERVER      = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

  /**
   * Set from the channel's enabled state or from the checkbox, and returned as is by
   * getDisableProtocols.
   */
  private boolean _editProtocol = false;
  
  /**
   * After a model read this is true only when the server is running and the channel is enabled.
   */
  private boolean _editlistenAddrPort = false;
  private UIComponent _protocolUIComponent = null;
  private UIComponent _listenAddrPortUIComponent = null;
  private UIComponent _listenAddrUIComponent = null;
  
  public ChannelConfigGeneralViewBean()
  {
  
  }

  public ServerChannelConfigBean getServerChannelConfigBean()
  {

    try
    {
      ChannelConfigGeneralModelBean model = (ChannelConfigGeneralModelBean) getModel();
      if (model == null)
      {
        return null;
      }

      ServerChannelConfigBean serverChannelConfigBean = model.getServerChannelConfigBean();
      // For example, an enabled channel on a stopped server sets the protocol flag to true and the
      // listen address and port flag to false.
      _editProtocol = serverChannelConfigBean.isEnabled();
      if (!serverChannelConfigBean.isServerRunning())
      {
        _editlistenAddrPort = false;
      }
      else
      {
        _editlistenAddrPort = serverChannelConfigBean.isEnabled();
      }
  
      return serverChannelConfigBean;
     }
    catch (Exception e)
    {
      LOG.severe("Error in ChannelConfigGeneralViewBean in method getServerChannelConfigBean()", e);
      return null;
    }
  }
  
  /*
   *  (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
      return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelConfigGeneralModelBean";
  }

  /**
   * Returns the cached flag without reading the model, so it holds whatever the last
   * getServerChannelConfigBean call or checkbox change left.
   */
  public boolean getDisableProtocols()
  {
    return _editProtocol;
  }
  
  public boolean getDisableListenAddrPort()
  {
    // Reading the bean again refreshes both cached flags, so a value set earlier by the checkbox
    // is replaced by the model's enabled state.
    ServerChannelConfigBean _serverChannelConfigBean = this.getServerChannelConfigBean();
    if(_serverChannelConfigBean.isServerRunning() == false)
    {
      _editlistenAddrPort = false;
    }
    return _editlistenAddrPort;
  }
  
  public void checkBoxClicked(ValueChangeEvent event)
  {
    // The event's new value is cast to Boolean and unboxed, and both flags receive the same value.
    _editProtocol = (Boolean)event.getNewValue();
    _editlistenAddrPort = (Boolean)event.getNewValue();
    // All three bound components are re-rendered so that the page reflects the new flags.
    _renderProtocolUIComponent();
    _renderListenAddrPortUIComponent();
    _renderListenAddrUIComponent();
  }

  protected void _renderProtocolUIComponent()
  {
    renderUIComponent(_protocolUIComponent);
  }
  
  public void setProtocolUIComponent(UIComponent component)
  {
    _protocolUIComponent = component;
  }

  public UIComponent getProtocolUIComponent()
  {
    return _protocolUIComponent;
  }
  
  public void setListenAddrPortUIComponent(UIComponent component)
  {
    _listenAddrPortUIComponent = component;
  }

  public UIComponent getListenAddrPortUIComponent()
  {
    return _listenAddrPortUIComponent;
  }

  protected void _renderListenAddrPortUIComponent()
  {
    renderUIComponent(_listenAddrPortUIComponent);
  }
  
  protected void _renderListenAddrUIComponent()
  {
    renderUIComponent(_listenAddrUIComponent);
  }
  
  public void setListenAddrUIComponent(UIComponent component)
  {
    _listenAddrUIComponent = component;
  }

  public UIComponent getListenAddrUIComponent()
  {
    return _listenAddrUIComponent;
  }
}
