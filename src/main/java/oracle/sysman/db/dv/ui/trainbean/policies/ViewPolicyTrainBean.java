/*
 * Backs a read-only policy view step inside a train. It supplies the localized header, and on
 * submit or cancel it only copies the policy model's target name and type into the inter-page
 * message bean for the following page, saving nothing.
 */
package oracle.sysman.db.dv.ui.trainbean.policies;

import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for view policies view in LCM/clone trains
 */
public class ViewPolicyTrainBean extends AbstractTrainViewBean
{
  private static final Log4jLogger  s_log = Log4jLogger.getInstance(ViewPolicyTrainBean.class);

  public ViewPolicyTrainBean()
  {
    super();
  }

  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    return rscBundle.getString("POLICY_VIEW_HEADER");
  }

  public void processCancel(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();
  }

  public void processSubmit(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();
  }

  /**
   * Initialize the task flow
   */
  public void initializeTaskFlow()
  {
  }

  /**
   * Sets the target and type in IPM Bean
   */
  private void setTargetNameAndTypeInIpmBean()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    PolicyModel policyModel = getModel();

    Map<String, String> params = ipmBean.getParams();
    // Overwrites any earlier "target" and "type" entries in the shared params map.
    params.put("target", policyModel.getTargetName());
    params.put("type", policyModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  public PolicyModel getModel()
  {
    // Looked up from pageFlowScope on each call, and the bean must exist there because the next
    // lines call methods on it.
    PolicyModel policyModel = (PolicyModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_view_model_1}", PolicyModel.class);
    s_log.debug("getting policyModel in ViewPolicyTrainBean - " +  policyModel);
    // The connection lookup runs on every call, even with debug output off, because the log string
    // is built before debug is called.
    s_log.debug("connection is policyModel is - " + policyModel.getEMConnection(policyModel.getTargetName(), policyModel.getTargetType()));
    return policyModel;
  }
}
