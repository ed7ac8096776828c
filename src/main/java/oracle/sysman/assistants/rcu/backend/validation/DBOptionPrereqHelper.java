/*
 * Evaluates a database option prerequisite through the base PrereqHelper and, on failure, builds
 * message RCU-6103 from the identifier, the prereq value and the found result before the
 * soft-prerequisite handling.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class DBOptionPrereqHelper extends PrereqHelper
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

    PrereqResultBean result = super.evaluatePrereq(prereq, model);
    if (!result.isSuccess())
    {
      // The argument order must match the placeholders of RCU-6103: identifier, value, then
      // result.
      String[] args = {result.getIdentifier(), result.getValue(), result.getResult()};
      String errMsg = RCUResource.getMessage("RCU-6103", args);
      handleSoftPrereq(result, model, errMsg);
    }
    
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
    return result;
  }
}
