/*
 * Evaluates a component prerequisite through the base PrereqHelper and, on failure, builds message
 * RCU-6105 from the result's identifier and passes it with the result to the soft-prerequisite
 * handling.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class DBComponentPrereqHelper extends PrereqHelper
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

    // The base class does the actual evaluation; a passing result is returned as it is.
    PrereqResultBean result = super.evaluatePrereq(prereq, model);
    if (!result.isSuccess())
    {
      // The identifier is the only message argument.
      String[] args = {result.getIdentifier()};
      String errMsg = RCUResource.getMessage("RCU-6105", args);
      handleSoftPrereq(result, model, errMsg);
    }

    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
    return result;
  }
}
