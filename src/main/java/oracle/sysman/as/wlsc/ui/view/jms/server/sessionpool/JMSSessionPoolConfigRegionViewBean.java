package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSSessionPoolConfigBean;
import oracle.sysman.as.wlsc.model.jms.server.sessionpool.JMSSessionPoolConfigRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the session pool configuration region, which also supplies the acknowledge mode
 * choices.
 */
public class JMSSessionPoolConfigRegionViewBean
  extends BaseConfigRegionViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSSessionPoolConfigRegionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  /**
   * Backing bean Name.
   */
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSSessionPoolConfigRegionViewBean";
  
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
  public JMSSessionPoolConfigRegionViewBean()
  {}
  
  public UIComponent getPageRootUIComponent()
  {
    return _pageRootUIComponent;
  }
  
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
   * This method will retrieve the JMS session pool config bean from the model bean.
   *
   * @return Returns JMSSessionPoolConfigBean, or null if unavailable
   */
  public JMSSessionPoolConfigBean getJMSSessionPoolConfigBean()
  {
    // Any failure, including a model of the wrong type, is logged at severe level and yields null,
    // the same result as having no model.
    try
    {
      JMSSessionPoolConfigRegionModelBean model = (JMSSessionPoolConfigRegionModelBean)getModel();
      if (model == null)
        {
          return null;
        }
      return model.getJMSSessionPoolConfigBean();
    }
        catch (Exception e)
        {
          LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
        "data.retrieve.error"), e);
        }
    return null;
  }
  
  /**
   * Returns the selectable acknowledge modes as label/value pairs.
   */
public List<LabelValueBean> getAcknowledgeModes()
  {
    List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        
    // The values "Auto", "Client", "Dups-Ok" and "None" are what get stored, so they must match
    // what the model accepts. Only the labels are translated.
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.session.jmssessionpoolconfig.acknowledgemode.auto.label"),"Auto"));
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.session.jmssessionpoolconfig.acknowledgemode.client.label"),"Client"));
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.session.jmssessionpoolconfig.acknowledgemode.dupsok.label"),"Dups-Ok"));
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.session.jmssessionpoolconfig.acknowledgemode.none.label"),"None"));
    
    
    return list;
  }
  
  /**
   * Returns the model bean name.
   */
  public String getModelBeanName()
  {
    // This must match the pageFlowScope name of the session pool config model bean.
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSSessionPoolConfigRegionModelBean"; 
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
