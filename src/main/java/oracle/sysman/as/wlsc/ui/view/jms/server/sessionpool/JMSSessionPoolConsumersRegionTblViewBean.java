package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jms.server.sessionpool.JMSSessionPoolConsumersRegionTblModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the table of consumers in a session pool. It handles deleting the selected rows
 * and the text of the delete confirmation.
 */
public class JMSSessionPoolConsumersRegionTblViewBean
  extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSSessionPoolConsumersRegionTblViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  /**
   * Backing bean Name.
   */
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSSessionPoolConsumersRegionTblViewBean";
  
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
  public JMSSessionPoolConsumersRegionTblViewBean()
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
   * Returns the model bean name.
   */
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSSessionPoolConsumersRegionTblModelBean";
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
  
    /**
     * This is a dialog listener. It returns immediately only on a "no" outcome, and every other
     * outcome proceeds with the delete.
     */
    public void doDelete(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.no))
      {
        // Delete cancelled.
        return;
      }
    
    JMSSessionPoolConsumersRegionTblModelBean model = null;
    
    try
    {
      // A missing model throws inside the try block, so the user sees the error popup instead of a
      // failed request.
      model = (JMSSessionPoolConsumersRegionTblModelBean) getModel();
      
      if (model == null)
        {
          throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,
            "init.error.no.model.bean"));
        }
      
      
      // The rows are read from the table's current selection when the dialog closes, so they may
      // differ from the rows listed in the confirmation text if the selection changed in between.
      List<ConsoleValueObject> rows = getTable().getSelectedRows();
      
      // Call the delete method.
      model.delete(rows);
     
      
      String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.jmsconnectionconsumer.deletejmsconnectionconsumer.success");
      GeneralViewUtils.showConfirmationMessage(confirmMessage,ChangeCenterViewUtil.getPageTempleteID());
      
      /*
       * Reload the table data after the delete.
       */
      JMSSessionPoolConsumersRegionTblModelBean tableModel = (JMSSessionPoolConsumersRegionTblModelBean)getModel();
      tableModel.initializeData();

      _renderPageRootUIComponent();
      // The inputs are reset after re-rendering so the region comes back in its initial state.
      initPage();
    }
    catch (Exception e)
    {
      // Every failure, including a failed reload after a successful delete, ends up in this single
      // error popup.
      LOG.warning("Exception ocurred when committing change to MBean.", e);

      String concise = getLocalizedMessage(JMSSessionPoolConsumersRegionTblViewBean.PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String details = GeneralUtil.getMessage(e);
      GeneralViewUtils.launchErrorPopup(concise, details, e);
    }

 
    
    
  }
  
  /**
   * Builds the delete confirmation text listing the selected consumers.
   */
  public String getDeleteConfirmation()
  {
      // A null selection yields an empty name list. Names are joined with ", ", so for example a
      // selection of A and B gives "A, B".
      List<ConsoleValueObject> rows = getTable().getSelectedRows();
      StringBuffer consumerListToDelete = new StringBuffer();
      if (rows != null)
      {
          for (int i = 0; i < rows.size(); i++)
          {
              ConsoleValueObject cvo = rows.get(i);
              if (i > 0)
              consumerListToDelete.append(", ");
              consumerListToDelete.append(cvo.getName());
          }
      }

      // The names are inserted into the HTML text without any escaping.
      return "<html> "+
      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                     "jms.consumer.dialog.delete.confirmation.text")
                     +"<br>"+consumerListToDelete + " </html>";
  }

}
