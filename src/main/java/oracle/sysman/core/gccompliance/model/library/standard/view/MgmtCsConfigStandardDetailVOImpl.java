package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MgmtCsConfigStandardDetailVOImpl extends EMViewObjectImpl{
  
  /**
   * This is the default constructor (do not remove)
   */
  public MgmtCsConfigStandardDetailVOImpl() {
  }
  
  /**
   * Returns the variable value for csGuid variable defined in the VO Def.
   * @return variable value for csGuid
   */
  public Raw getcsGuid() {
    // Reads the "csGuid" bind variable. The name must match the variable in the view definition
    // exactly, including case.
    return (Raw) ensureVariableManager().getVariableValue("csGuid");
  }
  
  /**
   * Sets <code>value</code> for csGuid variable defined in the VO Def.
   * @param value value to bind as csGuid
   */
  public void setcsGuid(Raw value) {
    // The new value applies only to queries executed after this call.
    ensureVariableManager().setVariableValue("csGuid", value);
  }
}
