/*
 * Drives the JMS modules table and its restart action. The confirmation popup text is formatted
 * from a localized message and the table's selected rows. When the user answers yes,
 * goRestartConfirmed passes the selected rows to the model's doRestartModules. The returned
 * outcome is then shown as up to two inline dialogs, one for successes and one for failures. The
 * table intro text is read from the model, and a failure there is logged at fine level and gives
 * an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.jms.modules;

import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.modules.JMSModulesTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.modules.utils.JMSModulesTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JMSModulesTableViewBean extends BaseTableViewBean
{
  private final static Logger LOG = Logger.getLogger(JMSModulesTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_modules_JMSModulesTableViewBean";
  
  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModulesTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  public String getTableIntroText()
  {
    String result = "";
    
    try
    {
      result = ((JMSModulesTableModelBean)getModel()).getTableIntroText();
    }
    catch (Exception e)
    {
      LOG.fine("Error in getTableIntroText : " + e.getMessage());
    }
    
    return result;
  }
  
  public String getRestartConfirmation()
  {
    return JMSModulesTableUtils.formatPopupConfirmation(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.module.restart.confirmation"),
                                                      getTable().getSelectedRows());
  }
  
  public void goRestartConfirmed(DialogEvent event)
  {
    // Any outcome other than yes does nothing. The selected rows are read again here, so the
    // restart acts on the selection at the moment of confirmation.
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        Map<String, List<String>> result = ((JMSModulesTableModelBean)getModel()).doRestartModules(getTable().getSelectedRows());
        
        _showMessageDialog("jms.module.restart", result);
      }
      catch (Exception e)
      {
        // An exception from the model call or from showing the dialogs is logged as a warning and
        // passed to the general error reporter instead of reaching the dialog framework.
        LOG.warning("Exception occurd when executing the control task.", e);
        GeneralViewUtils.reportErrorOnOperation(e);
      }
    }
  }
  
  //  the result holds the successful instances under key "0" and the
  //   failed instances under key "1"
  private void _showMessageDialog (String msgIDPrefix, Map<String, List<String>> result)
  {
    // A missing or empty list for a key shows no dialog for it. Example: success [A, B] with
    // failed [C] gives one confirmation dialog and then one warning dialog. With both absent,
    // nothing is shown.
    List<String> success = result.get("0");
    List<String> failed = result.get("1");
    
    if (success != null && ! success.isEmpty())
    {
      // The message key is the prefix plus ".success", for example jms.module.restart.success,
      // formatted with the successful names. The same text serves as both message and short
      // description.
      String shortDesc = 
        JMSModulesTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".success"), success);
 
      String msg = shortDesc;
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
      
      AdfUtil.showMessageDialog(type, msg, shortDesc, true, "emT:inlineMsgParentLayout");
    }

    if (failed != null && ! failed.isEmpty())
    {
      String shortDesc = 
        JMSModulesTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", msgIDPrefix + ".failed"), failed);
      String msg = shortDesc;
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
      
      AdfUtil.showMessageDialog(type, msg, shortDesc, true, "emT:inlineMsgParentLayout");
    }
  }
}
