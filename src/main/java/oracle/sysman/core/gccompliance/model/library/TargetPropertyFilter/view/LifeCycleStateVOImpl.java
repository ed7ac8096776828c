/*
 * Reads and writes the view object's bind variable named value through its variable manager, using
 * typed string accessors.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class LifeCycleStateVOImpl extends EMViewObjectImpl
{

  public LifeCycleStateVOImpl()
  {
  }

  public java.lang.String getvalue()
  {
    // The cast means a non-String value stored under this name throws ClassCastException here.
    return (String)ensureVariableManager().getVariableValue("value");
  }

  public void setvalue(java.lang.String value)
  {
    ensureVariableManager().setVariableValue("value", value);
  }
}
