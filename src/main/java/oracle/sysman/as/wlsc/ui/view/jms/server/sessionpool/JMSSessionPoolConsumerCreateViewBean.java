package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import javax.faces.component.UIComponent;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSConnectionConsumerTableBean;
import oracle.sysman.as.wlsc.model.jms.server.sessionpool.JMSSessionPoolConsumerCreateModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

import weblogic.descriptor.BeanAlreadyExistsException;

/**
 * Backing bean for the page that creates a connection consumer under a session pool. A successful
 * create or a cancel returns to the JMS session edit page.
 */
public class JMSSessionPoolConsumerCreateViewBean
  extends BaseViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSSessionPoolConsumerCreateViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  /**
   * Backing bean Name.
   */
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSSessionPoolConsumerCreateViewBean";
  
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
   * The no-argument constructor is needed because the bean is created by name from BEAN_NAME.
   */
  public JMSSessionPoolConsumerCreateViewBean()
  {}
  
    private String _pageHeader = ""; 
    
    public String getPageHeader()
    {
        return _pageHeader;
    }
    
    public void setPageHeader(String param)
    {
        _pageHeader = param;
    }
    
    /**
     * This is the PageRoot UIComponent that this page is using. The UI
     * components to be rendered in page
     */
    
    private UIComponent _pageRootUIComponent = null;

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
   * Returns the model bean name.
   */
  public String getModelBeanName()
  {   
    // The scope here is viewScope, and the package segment is "sessionpool", unlike the "session"
    // segment used by the region beans.
    return "viewScope.oracle_sysman_as_wlsc_model_jms_server_sessionpool_JMSSessionPoolConsumerCreateModelBean"; 
  }
  
  /**
   * This method will retrieve the JMS connection consumer config bean from the model bean.
   *
   * @return Returns JMSConnectionConsumerTableBean, or null if unavailable
   */
  public JMSConnectionConsumerTableBean getJMSConnectionConsumerConfigBean()
  {
    // Unlike the region beans, a failure here is only logged as a warning, with the message key as
    // raw text, and the method returns null.
    try
    {
      JMSSessionPoolConsumerCreateModelBean model = (JMSSessionPoolConsumerCreateModelBean)getModel();
      if (model == null)
        return null;
      return model.getJMSConnectionConsumerConfigBean();
    }
        catch (Exception e)
        {
          LOG.warning("data.retrieve.error", e);
        }
    return null;
  }
  
  /**
   * On success this returns the outcome that goes to the session edit page. On any failure it
   * returns an empty outcome, so the user stays on the create page with an error dialog.
   */
  public String doCreate()
  {
    String outcome = "goto_as_wlsc_edit_JmsSession";
    JMSSessionPoolConsumerCreateModelBean model = null;
    
    try
    {
      model = (JMSSessionPoolConsumerCreateModelBean)getModel();
      if (model == null)
        {
          // A missing model is turned into an exception so that it takes the same error path as a
          // failed save.
          throw new IllegalArgumentException(getLocalizedMessage(JMSSessionPoolConsumerCreateViewBean.PROPERTY_FILE_NAME_WLSCOMMON,
            "init.error.no.model.bean"));
        }
      model.saveChanges();
      
      String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.jmsconnectionconsumer.createjmsconnectionconsumer.success");
      // The confirmation is shown before rendering. It is displayed only if the save did not
      // throw.
      GeneralViewUtils.showConfirmationMessage(confirmMessage,ChangeCenterViewUtil.getPageTempleteID());
      
      _renderPageRootUIComponent();
      
      /*
       * Set this so the consumer tab is disclosed to show the
       * newly added Consumer.
       */
      ADFContext adfCtx = ADFContext.getCurrent();
      // This request-scoped flag makes the next page open the consumers tab so that the new
      // consumer is visible.
      adfCtx.getRequestScope().put("discloseConsumerTab", "true");
    }
    catch(Exception e)
    {
      Exception e1 = e;

      // A duplicate name surfaces as a RuntimeException wrapping BeanAlreadyExistsException
      if (e1.getCause() instanceof java.lang.RuntimeException &&
          e1.getCause().getCause() instanceof BeanAlreadyExistsException)
      {
        // The original exception is kept as the cause, so the logged details still include it.
        e1 = new Exception(getLocalizedMessage(JMSSessionPoolConsumerCreateViewBean.PROPERTY_FILE_NAME_GLOBAL, "createaction.name.duplicate"), e1);
      }
      
      outcome = "";
      LOG.warning("Exception ocurred when committing change to MBean.", e1);

      String concise = getLocalizedMessage(JMSSessionPoolConsumerCreateViewBean.PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String details = GeneralUtil.getMessage(e1);
      // The error dialog is attached to the inline message layout of the page template.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, concise, details, true, "emT:inlineMsgParentLayout");
    }    
    
    return outcome;
  }
  
  public String doCancel()
  {
    /*
     * On cancel, we want the 'consumers' tab to be
     * disclosed.  This is because we were on it to do
     * the creation.
     */
    ADFContext adfCtx = ADFContext.getCurrent();
    // The consumers tab is disclosed here as well, so that a cancel returns to the tab the user
    // started from.
    adfCtx.getRequestScope().put("discloseConsumerTab", "true");

    return "goto_as_wlsc_edit_JmsSession";
  }
}
