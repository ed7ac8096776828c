package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the csGuid where-clause parameter and also holds an isTest
 * variable.
 */
public class ConfigDriftCsTargetAssocVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public ConfigDriftCsTargetAssocVOImpl() {
  }

  /**
   *@return the bind var.
   */
  public Raw getcsGuid() {
    // csGuid is a named where-clause bind parameter, so a new value affects only queries run after
    // it is set.
    return (Raw) getNamedWhereClauseParam("csGuid");
  }

  /**
   *Sets <code>value</code> as the bind var.
   */
  public void setcsGuid(Raw value) {
    setNamedWhereClauseParam("csGuid", value);
  }

  /**
   *@return the variable.
   */
  public Number getisTest() {
    // isTest is read from the variable manager, not from the where-clause parameters, and is cast
    // to Number.
    return (Number) ensureVariableManager().getVariableValue("isTest");
  }

  /**
   *Sets <code>value</code> as the variable.
   */
  public void setisTest(Number value) {
    ensureVariableManager().setVariableValue("isTest", value);
  }
}
