/*
 * Evaluates an init parameter prerequisite by reading the parameter's current value from the
 * database model and comparing it in a PrereqResultBean; on failure, message RCU-6107 goes to the
 * soft-prerequisite handling.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class InitParamPrereqHelper extends PrereqHelper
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
    PrereqResultBean result = null;
    String result_s = null;
    long result_l = 0;

    try
    {
      // The prereq identifier is the parameter name; any exception from the lookup counts as no
      // value.
      result_s = model.getOptionsModel().getDatabaseModel().getInitParameterValue(prereq.getIdentifier());
    }
    catch(Exception e)
    {
      result_s = null;
    }
    
    // A found value is set as the result and evaluated directly; otherwise the bean comes from the
    // base evaluation.
    if(result_s != null)
    {
      result = new PrereqResultBean(prereq);
      result.setResult(result_s);
      result.evaluatePrereq();
    }
    else
    {
      result = super.evaluatePrereq(prereq, model);
      result.setResult(result_s);
      result.evaluatePrereq();
    }
    
    if (!result.isSuccess())
    {
      // Values and results carry their units in the message, followed by the comparison operator.
      String[] args = {result.getIdentifier(), result.getValueWithUnit(), result.getResultWithUnit(), result.getOperatorString()};
      String errMsg = RCUResource.getMessage("RCU-6107", args);
      handleSoftPrereq(result, model, errMsg);
    }
    
    return result;
  }
}
