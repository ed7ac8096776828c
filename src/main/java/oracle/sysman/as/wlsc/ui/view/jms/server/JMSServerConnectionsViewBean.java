/*
 * Backs the JMS server connections table. It names the page-flow-scoped model bean, the table
 * model key and the message bundle, and builds the destroy confirmation text from the selected
 * rows. When the dialog is confirmed, goDestroyConfirmed passes the selected rows to the model's
 * doDestroyConnections. It then shows up to two inline messages and re-renders the stored table
 * panel component. Exceptions from any of these steps are logged and reported on the page, not
 * rethrown.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.server.JMSServerConnectionsTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * UI bean for all JMS Server JMS connections
 */
public class JMSServerConnectionsViewBean extends BaseTableViewBean
{

  private static final Logger LOG = Logger.getLogger(JMSServerConnectionsViewBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  final public static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerConnectionsViewBean";
  
  private UIComponent _mainTablePanelUIComponent;

  public JMSServerConnectionsViewBean()
  {
  }
  
  /**
   * Key under which the table model for this page is kept.
   */
  public String getTableModelScopeParameter()
  {
    return "view_key_JMSServerConnectionsTableModelBean_table_model";
  }

  public String getModelBeanName()
  {
     return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerConnectionsTableModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  
  public List getClientIDPolicyTypes()
  {
    return JMSServerTableUtils.getClientIDPolicyTypes();
  }
  
  /**
   * With the lower-case d, JavaBeans introspection exposes this as the property
   * destroyConfirmation. It joins the localized introduction with the currently selected rows.
   */
  public String getdestroyConfirmation(){
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "destroyconnection.assistant.step1.introduction"), getTable().getSelectedRows());
  }
  
  public UIComponent getMainTablePanelUIComponent()
  {
    return _mainTablePanelUIComponent;
  }
  
  /**
   * Holds the panel that goDestroyConfirmed re-renders after a destroy.
   */
  public void setMainTablePanelUIComponent(UIComponent data)
  {
    _mainTablePanelUIComponent = data;
  }
  
  public void goDestroyConfirmed(DialogEvent event)
  {
    // Order matters: destroy first, then report, then re-render. If the model call throws, no
    // message is shown and the panel is not refreshed; the catch reports the error instead.
    try
    {
      Map<String, List<String>> result = ((JMSServerConnectionsTableModelBean)getModel()).doDestroyConnections(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destroyconnection",result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurd when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result)
  {
        // The model's result keys successes under "0" and failures under "1". Each non-empty list
        // gives its own inline message, so both may appear. With prefix
        // jms.server.destroyconnection, the texts come from jms.server.destroyconnection.success
        // and jms.server.destroyconnection.cancelled. A null map throws here, and the exception
        // surfaces in the caller's catch.
        List<String> success = result.get("0");
        List<String> failed = result.get("1");

        if (success != null && !success.isEmpty())
        {
          String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                                                        msgIDPrefix + ".success"),
                                                                       success);
          AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
          AdfUtil.showMessageDialog(type, msg, msg, true,
                                    "emT:inlineMsgParentLayout"); 
        }
        
        if (failed != null && !failed.isEmpty())
        {
          String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                                                        msgIDPrefix + ".cancelled"),
                                                                       failed);
          AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
          AdfUtil.showMessageDialog(type, msg, msg, true,
                                    "emT:inlineMsgParentLayout"); 
        }
  }
}
