package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the connection consumer runtime table region. It adds no data access of its own
 * beyond the base table bean.
 */
public class JMSConnConsumerRuntimeRegionViewBean
extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSConnConsumerRuntimeRegionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
 
  /**
  * Backing bean Name.
  */
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSConnConsumerRuntimeRegionViewBean";
  
  /**
   * Property file name for the global RBs.
   */
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
  
  /**
   * Property file name for common msgs.
   */
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  
  /**
   * Property file name for core msgs.
   */
  public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

  /**
   * The PageRoot UIComponent that this page uses. The UI components to be
   * rendered in the page.
   */
  private UIComponent _pageRootUIComponent = null;
  
  /**
   * The no-argument constructor is needed because the bean is created by name from BEAN_NAME.
   */
  public JMSConnConsumerRuntimeRegionViewBean()
  {}

  public UIComponent getPageRootUIComponent()
  {
  return _pageRootUIComponent;
  }

  public void setPageRootUIComponent(UIComponent data)
  {
  _pageRootUIComponent = data;
  }
  
  /**
   * This re-renders only the bound root component, and it does nothing useful until
   * setPageRootUIComponent has been called.
   */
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
  * Returns the model bean name.
  */
  public String getModelBeanName()
  {
     // This must match the scope and name under which the runtime model bean is registered.
     return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSConnConsumerRuntimeRegionModelBean"; 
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
