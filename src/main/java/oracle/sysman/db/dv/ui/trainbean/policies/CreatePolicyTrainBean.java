/*
 * Drives the train for creating a security policy. getModel reads the PolicyModel from the
 * page-flow scope. Submit commits the creation and shows a confirmation dialog naming the policy.
 * Both submit and cancel put the model's target name and type into the inter-page message bean, so
 * the following page knows the target.
 */
package oracle.sysman.db.dv.ui.trainbean.policies;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for creating Security Policy
 * 
 *
 */
public class CreatePolicyTrainBean extends AbstractTrainViewBean
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(CreatePolicyTrainBean.class);

  public CreatePolicyTrainBean()
  {
    super();
  }

  @Override
  public Object getResult()
  {
    return null;
  }

  @Override
  public String getProcessName()
  {
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
    return rscBundle.getString("POLICY_CREATE_HEADER");
    
  }

  public void processSubmit(ActionEvent actionEvent)
  {
    PolicyModel policyModel = getModel();
        
    // The target parameters are set before the commit, so they reach the next page whether the
    // create succeeds or fails.
    setTargetNameAndTypeInIpmBean();

    s_log.debug("calling processSubmit");

    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                                 NLSUtil.getClientLocale());
        
    try
    {
      // If commitCreate throws, the success message and dialog are skipped, and the exception text
      // is shown as an error message on the page instead.
      policyModel.commitCreate();
      MessageFormat msgFmt = new MessageFormat(rscBundle.getString("POLICY_CREATED_MSG_1"));
      Object[] args = { policyModel.getName() };
      // The policy name fills argument {0} of the bundle pattern.
      String successMsg = msgFmt.format(args);
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", successMsg, true);
    }
    catch (Exception e)
    {
      s_log.debug("Exception during create Policy" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      // The same localized text is used for both the summary and the detail of the message.
      addMessage(FacesMessage.SEVERITY_ERROR, msg.getLocalizedMessage(), msg.getLocalizedMessage());
    }
  }
  
  /**
   * Does nothing when called.
   */
  public void initializeTaskFlow()
  {
    
  }
  

  public void processCancel(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();

  }

  private void setTargetNameAndTypeInIpmBean()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    // The model is fetched again here rather than passed in by the caller.
    PolicyModel policyModel = getModel();

    Map<String, String> params = ipmBean.getParams();
    params.put("target", policyModel.getTargetName());
    params.put("type", policyModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  public PolicyModel getModel()
  {
    PolicyModel policyModel =
    (PolicyModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_model}", PolicyModel.class);

    s_log.debug("getting policyModel in CreatePolicyTrainBean - "+policyModel);
    // The model is dereferenced here, so the page flow must hold it before any train action runs.
    s_log.debug("connection is policyModel is - "+policyModel.getEMConnection(policyModel.getTargetName(), policyModel.getTargetType()));

    return policyModel;
  }
}
