package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This view object exposes the rootCsName query variable through typed get and set methods.
 */
public class RootCsVOImpl extends EMViewObjectImpl {
  public RootCsVOImpl() {
  }

  /**
   * Gets the query variable named rootCsName.
   */
  public String getrootCsName() {
    return (String)ensureVariableManager().getVariableValue("rootCsName");
  }

  /**
   * Sets the query variable named rootCsName 
   * @param value
   */
  public void setrootCsName(String value) {
    ensureVariableManager().setVariableValue("rootCsName", value);
  }
}
