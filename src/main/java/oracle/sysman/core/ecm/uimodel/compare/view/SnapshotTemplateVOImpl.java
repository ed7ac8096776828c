package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the template id, snapshot type and collection type as named bind
 * variables.
 */
public class SnapshotTemplateVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor.
   */
  public SnapshotTemplateVOImpl() {
  }

  /**
   * Gets the value of variable bindTemplateId
   */
  public oracle.jbo.domain.Number getbindTemplateId() {
    // The name string must match the bind variable declared for the view; an unknown name is not
    // checked at compile time.
    return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("bindTemplateId");
  }

  /**
   * Sets <code>value</code> as variable bindTemplateId
   */
  public void setbindTemplateId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("bindTemplateId", value);
  }

  /**
   * Gets the value of variable bindSnapshotType
   */
  public String getbindSnapshotType() {
    return (String)ensureVariableManager().getVariableValue("bindSnapshotType");
  }

  /**
   * Sets <code>value</code> as variable bindSnapshotType
   */
  public void setbindSnapshotType(String value) {
    ensureVariableManager().setVariableValue("bindSnapshotType", value);
  }

  /**
   * Gets the value of variable bindCollectionType
   */
  public String getbindCollectionType() {
    return (String)ensureVariableManager().getVariableValue("bindCollectionType");
  }

  /**
   * Sets <code>value</code> as variable bindCollectionType
   */
  public void setbindCollectionType(String value) {
    ensureVariableManager().setVariableValue("bindCollectionType", value);
  }
}
