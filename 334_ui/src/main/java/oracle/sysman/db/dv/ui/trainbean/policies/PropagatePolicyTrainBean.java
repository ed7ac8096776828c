/*
 * Drives a multi-step train that propagates selected policies to destination databases. doNext
 * checks a step before leaving it. Step 1 needs at least one ticked policy, and step 2 needs a
 * non-empty destination list that passes PropagatePolicyValidator. On submit the pageFlowScope
 * model starts the propagate job, and the execution id it returns becomes a job results link shown
 * in a confirmation dialog. Submit and cancel both first copy the model's target name and type
 * into the inter-page message bean, so the next page still knows its target.
 */
package oracle.sysman.db.dv.ui.trainbean.policies;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PropagatePolicyModel;
import oracle.sysman.db.dv.ui.pagemodel.policies.PropagatePolicyValidator;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for propagate policies LCM/clone train
 */
public class PropagatePolicyTrainBean extends AbstractTrainViewBean
{
  private static final Log4jLogger                s_log = Log4jLogger.getInstance(PropagatePolicyTrainBean.class);

  public PropagatePolicyTrainBean()
  {
    super();
  }

  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    // The header text comes from the UI message bundle in the client's locale, so each request can
    // get a different language.
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    return rscBundle.getString("POLICY_PROPAGATE_HEADER");
  }

  public void processCancel(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();
  }

  public void processSubmit(ActionEvent actionEvent)
  {
    // Copied before the job is submitted, so the target and type are in place even when submission
    // throws.
    setTargetNameAndTypeInIpmBean();
    PropagatePolicyModel policyPropagateModel = getModel();
    s_log.debug("calling processSubmit");

    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    try
    {
      // The returned map must carry the execution id under "EXEC_ID", which getPropagateJobURL
      // reads.
      HashMap<String, String> jobDetails = policyPropagateModel.submitPropagateJob();
      String jobURL = getPropagateJobURL(jobDetails);
      // The job URL fills placeholder {0} of the localized success text.
      MessageFormat msgFmt = new MessageFormat(rscBundle.getString("POLICY_PROPAGATE_SUCCES_MSG"));
      Object[] args = new Object[]{jobURL};
      String successMsg = msgFmt.format(args);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", successMsg, true);
      
    }
    catch (Exception e)
    {
      // A failure from the job or from building the URL ends here and shows an error message
      // instead of the confirmation dialog.
      s_log.debug("Exception during propagate Policy" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      addMessage(FacesMessage.SEVERITY_ERROR, msg.getLocalizedMessage(), msg.getLocalizedMessage());
    }
  }

  /**
   * Builds the results link from the current servlet context and request, so it needs a live faces
   * request.
   */
  private String getPropagateJobURL(HashMap<String, String> jobDetails)
  {
    String jobExecutionId = jobDetails.get("EXEC_ID");
    ServletContext servletContext = AdfUtil.servletContext();
    HttpServletRequest servletRequest = (HttpServletRequest) AdfUtil.servletRequest();
    return PdbJobUtil.getJobResultsUrl(servletContext, servletRequest, jobExecutionId);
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
    PropagatePolicyModel policyPropagateModel = getModel();

    Map<String, String> params = ipmBean.getParams();
    // Existing "target" and "type" entries in the shared params map are overwritten.
    params.put("target", policyPropagateModel.getTargetName());
    params.put("type", policyPropagateModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  public PropagatePolicyModel getModel()
  {
    // Resolved from pageFlowScope on every call rather than cached, so each caller in the task
    // flow reaches the same model.
    PropagatePolicyModel policyPropagateModel = (PropagatePolicyModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_propagate_model}", PropagatePolicyModel.class);
    s_log.debug("getting policyPropagateModel in PropagatePolicyTrainBean - " +  policyPropagateModel);
    return policyPropagateModel;
  }

  /**
   * validates the polidies and destination db names
   * It over rrides the next to allow validation before movng to next step
   */
  public String doNext()
  {
    // Steps other than 1 and 2 keep the parent's outcome, while steps 1 and 2 replace it with the
    // result of their own check.
    String retVal = super.doNext();
    int currentStep = getCurrentStep();
    switch (currentStep)
    {
      case 1:
        retVal = validateGeneralStep();
        break;
      case 2:
        retVal = validateDestDbsStep();
        break;
      default:
        break;
    }
    return retVal;
  }

  /**
   * Validates at least one policy selected
   */
  private String validateGeneralStep()
  {
    // Starts from the parent's outcome and returns null on failure, and a null outcome makes JSF
    // stay on the current view.
    String retVal = super.doNext();
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    List<PolicyModel> listPolicies = new ArrayList<PolicyModel>();
    
    // A null policy list counts as nothing selected. For example, three listed policies with none
    // ticked give an empty list and the error dialog.
    if(getModel().getSelectedPoliciesModel() != null )
    {
      for (PolicyModel selPolicy : getModel().getSelectedPoliciesModel())
      {
        if (selPolicy.getIsSelected())
          listPolicies.add(selPolicy);
      }
    }
    if (listPolicies.size() == 0)
    {
      String errMsg = rscBundle.getString("NO_DV_POLICY_SELECTED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errMsg, false);
      retVal = null;
    }
    return retVal;
  }

  /**
   * Validates at least one destiantion db is selected and
   * validates each destination db name
   */
  private String validateDestDbsStep()
  {
    String retVal = super.doNext();
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    // A missing or empty destination list stops here, before the validator runs.
    if (getModel().getDestDbsList() == null || getModel().getDestDbsList().size() == 0)
    {
      String errMsg = rscBundle.getString("NO_DEST_DB_SELECTED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errMsg, false);
      retVal = null;
      return retVal;
    }
    if (getModel().getDestDbsList() != null && getModel().getDestDbsList().size() > 0)
    {
      PropagatePolicyValidator validator = new PropagatePolicyValidator(getModel().getDestDbsList());
      validator.validate();
      // The dialog appears only when the validator flags an error and also supplies at least one
      // message.
      if (validator.isErrExist() && validator.getListErrMsgs().size() > 0)
      {
        // All validator messages go into one HTML dialog, so messages "A" and "B" give
        // "<html>A<br>B<br></html>".
        String completeErrMsg = "";
        completeErrMsg = "<html>";
        for (String msg : validator.getListErrMsgs())
        {
          completeErrMsg += msg + "<br>";
        }
        completeErrMsg += "</html>";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", completeErrMsg, false);
        retVal = null;
      }
    }
    return retVal;
  }
}
