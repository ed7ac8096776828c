/*
 * Drives the train for viewing a command rule. The train title comes from the client-locale
 * message bundle. Cancel and submit both just copy the command rule model's target name and type
 * into the inter-page message bean for the next page.
 */
package oracle.sysman.db.dv.ui.trainbean.cmdrules;

import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ViewCmdruleTrainBean extends AbstractTrainViewBean
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(ViewCmdruleTrainBean.class);

  public ViewCmdruleTrainBean()
  {
    super();
  }

  @Override
  public Object getResult()
  {
    // Viewing produces no result object.
    return null;
  }

  @Override
  public String getProcessName()
  {
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
    return rscBundle.getString("VIEW_CMD_RULE_HEADER");
  }

  public void processCancel(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();

  }

  /**
   * Submit saves nothing and behaves exactly like cancel.
   */
  public void processSubmit(ActionEvent actionEvent)
  {

    setTargetNameAndTypeInIpmBean();

  }

  private void setTargetNameAndTypeInIpmBean()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    CommandRuleModel realmModel = getModel();

    Map<String, String> params = ipmBean.getParams();
    // The target and type keys are written on each call, replacing any earlier values in the
    // params map.
    params.put("target", realmModel.getTargetName());
    params.put("type", realmModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  public CommandRuleModel getModel()
  {
    CommandRuleModel cmdruleModel =
      (CommandRuleModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_view_cmdrule_model}",
                                                    CommandRuleModel.class);
              s_log.debug("getting cmdruleModel in ViewCmdruleTrainBean - " + cmdruleModel);
        // The connection is read only for this log line, yet it requires the model to be present
        // in the page-flow scope.
        s_log.debug("connection is cmdruleModel is - " + cmdruleModel.getEMConnection(cmdruleModel.getTargetName(),
                                                                                    cmdruleModel.getTargetType()));
   return cmdruleModel;
  }

}
