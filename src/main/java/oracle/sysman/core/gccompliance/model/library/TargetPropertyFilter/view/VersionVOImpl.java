/*
 * Reads and writes the pTargetType bind variable through the variable manager rather than as a
 * named where-clause parameter.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class VersionVOImpl extends EMViewObjectImpl
{

  public VersionVOImpl()
  {
  }

  public java.lang.String getpTargetType()
  {
    return (String)ensureVariableManager().getVariableValue("pTargetType");
  }

  public void setpTargetType(java.lang.String value)
  {
    // ensureVariableManager is called on every access, so the setter can be used before any
    // variable has been read.
    ensureVariableManager().setVariableValue("pTargetType", value);
  }
}
