package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The identifier is set to the value before evaluation. This changes the caller's PrereqBean as a
 * side effect.
 */
public class DBVersionPrereqHelper extends PrereqHelper
{
  /**
   * Evaluate a prerequisite check.
   * @param prereq
   * @param model
   * @return A PrereqResultBean that describes the result.
   */
  @Override
  public PrereqResultBean evaluatePrereq(PrereqBean prereq, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");

    // The version to check is taken from the value and used as identifier
    prereq.setIdentifier(prereq.getValue());

    PrereqResultBean result = super.evaluatePrereq(prereq, model);
    if (!result.isSuccess())
    {
      // Argument order for RCU-6106 is the expected version, the actual result, then the operator.
      String[] args = {result.getValue(), result.getResult(), result.getOperatorString()};
      String errMsg = RCUResource.getMessage("RCU-6106", args);
      handleSoftPrereq(result, model, errMsg);
    }

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
    return result;
  }
}
