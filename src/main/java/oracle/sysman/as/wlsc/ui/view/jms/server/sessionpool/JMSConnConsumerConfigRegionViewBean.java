package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSConnectionConsumerTableBean;
import oracle.sysman.as.wlsc.model.jms.server.sessionpool.JMSConnConsumerConfigRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the connection consumer configuration region. It reads its data from the model
 * bean that getModelBeanName names.
 */
public class JMSConnConsumerConfigRegionViewBean
  extends BaseConfigRegionViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSConnConsumerConfigRegionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  /**
   * Backing bean Name.
   */
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSConnConsumerConfigRegionViewBean";
  
  /**
   * Property file name for the global RBs.
   */
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
  
  /**
   * Property file name for common msgs.
   */
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  
  /**
   * The PageRoot UIComponent that this page uses. The UI components to be
   * rendered in the page.
   */
  private UIComponent _pageRootUIComponent = null;

  /**
   * The no-argument constructor is needed because the bean is created by name from BEAN_NAME.
   */
  public JMSConnConsumerConfigRegionViewBean()
  {}

  public UIComponent getPageRootUIComponent()
  {
    return _pageRootUIComponent;
  }

  /**
   * This is bound by the page, so it stays null until the page has bound its root component.
   */
  public void setPageRootUIComponent(UIComponent data)
  {
    _pageRootUIComponent = data;
  }
  
  protected void _renderPageRootUIComponent()
  {
    renderUIComponent(_pageRootUIComponent);
  }

  /**
   * This method will reset the page components.
   */
  public void initPage()
  {
    // set components to normal initial states when return to page
    PageUtil.resetAllInputComponents(_pageRootUIComponent);
  }
  
  /**
   * This method will retrieve the JMS connection consumer config bean from the model bean.
   *
   * @return Returns JMSConnectionConsumerTableBean, or null if unavailable
   */
  public JMSConnectionConsumerTableBean getJMSConnectionConsumerConfigBean()
  {
    try
    {
      // The cast fails if the named model bean is of another type. That failure is caught below
      // and logged.
      JMSConnConsumerConfigRegionModelBean model =(JMSConnConsumerConfigRegionModelBean)getModel();
      if (model == null)
      {
        return null;
      } 
      return model.getJMSConnectionConsumerConfigBean();
    }
    catch (Exception e)
    {
      LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
        "data.retrieve.error"), e);
    }
    return null;
  }

  /**
   * Returns the model bean name.
   */
  public String getModelBeanName()
  {
    // The scope prefix must match the scope under which the model bean is registered, or no model
    // is found.
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSConnConsumerConfigRegionModelBean"; 
  }
  
  /**
   * Returns the resource bundle name for this BackingBean.
   *
   * @return The name of the resource bundle file.
   */
  public String getMsgResourceClassName()
  {  
    return "oracle.sysman.as.wlsc.model.rsc.jms"; 
  }
}
