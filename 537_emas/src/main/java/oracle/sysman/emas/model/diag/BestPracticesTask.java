package oracle.sysman.emas.model.diag;

import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.view.postDiscTasks.PostDiscTaskBase;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Task for the global target best practices fmw diagnostics
 */
public class BestPracticesTask extends PostDiscTaskBase
{
  /**
   * Implements the doAction function
   * 
   * @return Next page to navigate to
   */
  public String doAction()
  {
    /* Retrieve global variables */
    InterPageMessageBean lIpmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    Map<String, Object> lParams = lIpmBean.getParams();

    /* Set local parameters */
    lParams.put("mwType", getMwType());

    // The next page comes from the post-discovery task configuration, not from this class.
    return super.getPostDiscTaskInfo().getAction();
  }
}
