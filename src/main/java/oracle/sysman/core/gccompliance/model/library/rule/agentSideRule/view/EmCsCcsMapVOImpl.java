package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Exposes the csGuid and snapshotType variables of the EmCsCcsMap view through the variable
 * manager.
 */
public class EmCsCcsMapVOImpl extends EMViewObjectImpl
{
  /**
   * API returns the variable value.
   */
  public Raw getcsGuid()
  {
    // csGuid is kept as a Raw, not a String. A value of any other type set under this name fails
    // here with a ClassCastException.
    return (Raw) ensureVariableManager().getVariableValue("csGuid");
  }

  /**
   * API sets the variable value.
   */
  public void setcsGuid(Raw value)
  {
    ensureVariableManager().setVariableValue("csGuid", value);
  }

  /**
   * API returns the variable value.
   */
  public String getsnapshotType()
  {
    return (String) ensureVariableManager().getVariableValue("snapshotType");
  }

  /**
   * API sets the variable value.
   */
  public void setsnapshotType(String value)
  {
    ensureVariableManager().setVariableValue("snapshotType", value);
  }

  public EmCsCcsMapVOImpl()
  {
    super();
  }
  
}
