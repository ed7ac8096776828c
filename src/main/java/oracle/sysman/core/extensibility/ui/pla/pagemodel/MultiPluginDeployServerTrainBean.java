/*
 * Drives the multi-plugin server deploy train and guards moves between its steps. Moving forward
 * from step 1 decides whether the prerequisite step is skipped and, if it is not, starts the
 * prerequisite check and its polling. Moving forward from step 3 checks the chosen credentials,
 * and on any failure shows a dialog and stays on the page. Moving back from step 2 is refused
 * while prerequisites run; otherwise their data is cleared first. Other steps just use the base
 * train behaviour.
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.extensibility.ui.pla.model.MultiPluginDeployServerTrainModel;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class MultiPluginDeployServerTrainBean extends AbstractTrainViewBean
{
  public Object getResult()
  {
    return null;
  }

  /**
   * Every train step is reported as read-only.
   */
  public boolean isTrainStepReadonly()
  {
    return true;
  }

  public String getProcessName()
  {
    return PLAUtils.getResourceString("PROCESS_NAME_MULTI_DEPLOY_OMS");
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  public void processTrain(ActionEvent ae)
  {
  }

  /**
   * Returning null keeps the train on the current step. Only the final super.doNext() moves
   * forward.
   */
  public String doNext()
  {
    int stepNum = getCurrentStep();

    MultiPluginDeployServerTrainModel model = PLAUtils.getMultiPluginDeployServerModel();

    if (stepNum == 1)
    {
      boolean canPrereqStepSkip = model.canPreReqStepSkipped();
      // The skip flag goes on the model before refreshTrain, so the rebuilt train shows or hides
      // step 2 to match it.
      model.setTrainStep2Skipped(canPrereqStepSkip);

      refreshTrain();

      if (!canPrereqStepSkip)
      {
        // The check is started first and the polling that follows it second. Both run as EL
        // methods on the trainView bean.
        PLAUtils.invokeELMethod("#{trainView.doFlexPreReqCheck}", Object.class, new Class[0]);

        PLAUtils.invokeELMethod("#{trainView.pollPreReq}", Object.class, new Class[0]);
      }
    }
    else if (stepNum == 3)
    {
      // The role check below runs only when the PDB admin user property is on. The admin-user and
      // named-credential checks after it run in every case.
      boolean isPDBAEnabled = PLAUtils.getPDBAdminUserEnabledProperty();
      if (isPDBAEnabled)
        try
        {
          EMCredsSegmentBean credsSegmentBean = model.getCredsSegmentBean();
          EMCredential emCredential = credsSegmentBean.getCredentialReference().getCredential();
          String userName = emCredential.getTargetUsername();

          // SYS must connect as SYSDBA, any other user as NORMAL
          if ("SYS".equalsIgnoreCase(userName)) {
            // Roles are compared without regard to case, so "SysDba" passes here.
            if (!"sysdba".equalsIgnoreCase(new String(emCredential.getAttributeValue("DBRole")))) {
              PLAUtils.showMessageDialgo(PLAUtils.getResourceString("INVALID_CRED_HEADER"), PLAUtils.getResourceString("INCORRECT_USER_ROLE_MSG", new Object[] { userName, "SYSDBA" }));

              return null;
            }
          }
          else if (!"normal".equalsIgnoreCase(new String(emCredential.getAttributeValue("DBRole")))) {
            PLAUtils.showMessageDialgo(PLAUtils.getResourceString("INVALID_CRED_HEADER"), PLAUtils.getResourceString("INCORRECT_USER_ROLE_MSG", new Object[] { userName, "NORMAL" }));

            return null;
          }
        }
        catch (EMCredentialException e)
        {
          // If the credential cannot be read, its exception message is shown in the same
          // invalid-credential dialog.
          PLAUtils.showMessageDialgo(PLAUtils.getResourceString("INVALID_CRED_HEADER"), e.getMessage());

          return null;
        }

      // Returns an error message, or null when the user passes. validateNamedCredentials below
      // follows the same rule, where null means valid.
      String errorMsg = PLAUtils.isLCMAdminUser(model.getCredsSegmentBean(), model.getConnection());
      if (errorMsg != null)
      {
        PLAUtils.showMessageDialgo(PLAUtils.getResourceString("INVALID_CRED_HEADER"), errorMsg);

        return null;
      }

      errorMsg = PLAUtils.validateNamedCredentials(model.getCredsSegmentBean());

      if (errorMsg != null)
      {
        PLAUtils.showMessageDialgo(PLAUtils.getResourceString("INVALID_CRED_HEADER"), errorMsg);

        return null;
      }

    }

    return super.doNext();
  }

  public String doPrev()
  {
    int stepNum = getCurrentStep();

    if (stepNum == 2)
    {
      // While the prerequisite check reports IN_PROGRESS, the user stays on step 2, so running
      // results are not cleared in the middle of the run.
      String preReqStatus = (String)PLAUtils.getValueFromExpression("#{trainView.preReqStatus}", String.class);

      if ("IN_PROGRESS".equals(preReqStatus))
      {
        return null;
      }

      // Prerequisite data is cleared before the train goes back to step 1.
      PLAUtils.invokeELMethod("#{trainView.clearPrereqData}", Object.class, new Class[0]);
    }

    return super.doPrev();
  }
}
