/*
 * Exposes the view's targetType and version bind variables as typed accessors, reading and writing
 * them through the variable manager and casting what is read back to String.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ARUReleaseVOImpl extends EMViewObjectImpl
{
  public String gettargetType()
  {
    return (String)ensureVariableManager().getVariableValue("targetType");
  }

  public void settargetType(String value)
  {
    ensureVariableManager().setVariableValue("targetType", value);
  }

  public String getversion()
  {
    return (String)ensureVariableManager().getVariableValue("version");
  }

  public void setversion(String value)
  {
    ensureVariableManager().setVariableValue("version", value);
  }
}
