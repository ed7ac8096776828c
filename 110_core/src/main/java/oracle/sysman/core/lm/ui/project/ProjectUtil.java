package oracle.sysman.core.lm.ui.project;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.manager.LifecycleManager;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;

/**
 * Decides whether the project end date field is read-only; true means the date cannot be set.
 */
public class ProjectUtil
{
  public static boolean cannotSetEndDate(String ownerEL, String statusEL)
  {
    boolean disabled = false;

    // the end date is disabled if the current user is neither the owner nor
    // a super user, or if the status is missing or not an active status
    String owner = (String)AdfUtil.evaluateExpression(ownerEL, String.class);

    if(!SdkModelUtil.isOwnerOrSuper(owner, true))
    {
      disabled = true;
    }
    else
    {
      String statChar =
        (String)AdfUtil.evaluateExpression(statusEL, String.class);
      if(statChar != null && !statChar.isEmpty())
      {
        // Only the first character of the status value is used as the status id.
        ProjectStatus status = ProjectStatus.valueOfId(statChar.charAt(0));
        if(!LifecycleManager.isActiveStatus(status))
        {
          disabled = true;
        }
      }
      else
      {
        // A null or empty status also disables the end date.
        disabled = true;
      }
    }
    return disabled;
  }
}
