package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes a single Integer bind variable, lifeCycleState; the accessors
 * below read and write it by that exact name.
 */
public class EmCsgComplianceStandardReferenceVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor.
   */
  public EmCsgComplianceStandardReferenceVOImpl()
  {
  }

  /**Gets the value of the bind variable named lifeCycleState.
   */
  public Integer getlifeCycleState()
  {
    // The name must match the bind variable declared for this view, or the lookup finds no
    // variable; the cast fails if a non-Integer value was stored.
    return (Integer)ensureVariableManager().getVariableValue("lifeCycleState");
  }

  /**Sets <code>value</code> to the bind variable named lifeCycleState.
   */
  public void setlifeCycleState(Integer value)
  {
    ensureVariableManager().setVariableValue("lifeCycleState", value);
  }
}
