package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MgmtCsConfigStandardLibraryVOImpl extends EMViewObjectImpl
{
  
  /**
   * This is the default constructor (do not remove)
   */
  public MgmtCsConfigStandardLibraryVOImpl()
  {
  }

  /**
   * Returns the variable value for targetType variable defined in the VO Def.
   * @return variable value for targetType
   */
  public String gettargetType()
  {
    // Each accessor here works on a bind variable by name. A name that does not match the view
    // definition exactly, including case, breaks the lookup.
    return (String) ensureVariableManager().getVariableValue("targetType");
  }

  /**
   * Sets <code>value</code> for targetType variable defined in the VO Def.
   * @param value value to bind as targetType
   */
  public void settargetType(String value)
  {
    ensureVariableManager().setVariableValue("targetType", value);
  }
  
  /**
   * Returns the variable value for lifeCycleState variable defined in the VO Def.
   * @return variable value for lifeCycleState
   */
  public Integer getlifeCycleState()
  {
    // The cast needs the variable to hold an Integer. Any other numeric type stored under this
    // name causes a ClassCastException here.
    return (Integer) ensureVariableManager().getVariableValue("lifeCycleState");
  }

  /**
   * Sets <code>value</code> for lifeCycleState variable defined in the VO Def.
   * @param value value to bind as lifeCycleState
   */
  public void setlifeCycleState(Integer value)
  {
    ensureVariableManager().setVariableValue("lifeCycleState", value);
  }
  
  
  /**
   * Returns the variable value for csType variable defined in the VO Def.
   * @return variable value for csType
   */
  public Integer getcsType()
  {
    // Like lifeCycleState, this variable has to hold an Integer for the cast to succeed.
    return (Integer) ensureVariableManager().getVariableValue("csType");
  }

  /**
   * Sets <code>value</code> for csType variable defined in the VO Def.
   * @param value value to bind as csType
   */
  public void setcsType(Integer value)
  {
    ensureVariableManager().setVariableValue("csType", value);
  }
  
  /**
   * Returns the variable value for keyword variable defined in the VO Def.
   * @return variable value for keyword
   */
  public String getkeyword()
  {
    return (String) ensureVariableManager().getVariableValue("keyword");
  }

  /**
   * Sets <code>value</code> for keyword variable defined in the VO Def.
   * @param value value to bind as keyword
   */
  public void setkeyword(String value)
  {
    // Only later query executions see the new keyword; rows already fetched keep their values.
    ensureVariableManager().setVariableValue("keyword", value);
  }
  
  /**
   * Returns the variable value for csguid variable defined in the VO Def.
   * @return variable value for csguid
   */
  public Raw getcsguid()
  {
    // Named "csguid" in lower case, distinct from the "csGuid" variable used by the detail view;
    // the two spellings are separate names.
    return (Raw) ensureVariableManager().getVariableValue("csguid");
  }

  /**
   * Sets <code>value</code> for csguid variable defined in the VO Def.
   * @param value value to bind as csguid
   */
  public void setcsguid(Raw value)
  {
    ensureVariableManager().setVariableValue("csguid", value);
  }
}
