package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
ViewObject of basic attribute column comparison results, bound by comp delta snap id.<br>
 */
public class ComparisonAttrColumnBasicResultVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove)
   * 
   */
  public ComparisonAttrColumnBasicResultVOImpl() {
  }

  /**
   * Gets the value of the variable collectionType
   * @return the collectionType
   */
  public String getcollectionType() {
    // Read from the variable manager, unlike refCompDeltaSnapId below, which is a named
    // where-clause parameter.
    return (String) ensureVariableManager().getVariableValue("collectionType");
  }

  /**
   * Sets <code>value</code> as the variable collectionType
   * @param value value to bind as collectionType
   */
  public void setcollectionType(String value) {
    ensureVariableManager().setVariableValue("collectionType", value);
  }

  /**
   * Gets the value of the variable compDeltaSnapId
   * @return the compDeltaSnapId
   */
  public Number getcompDeltaSnapId() {
    return (Number) ensureVariableManager().getVariableValue("compDeltaSnapId");
  }

  /**
   * Sets <code>value</code> as the variable compDeltaSnapId
   * @param value value to bind as compDeltaSnapId
   */
  public void setcompDeltaSnapId(Number value) {
    ensureVariableManager().setVariableValue("compDeltaSnapId", value);
  }

  /**
   * Gets the value of the variable metadataId
   * @return the metadataId
   */
  public Raw getmetadataId() {
    return (Raw) ensureVariableManager().getVariableValue("metadataId");
  }

  /**
   * Sets <code>value</code> as the variable metadataId
   * @param value value to bind as metadataId
   */
  public void setmetadataId(Raw value) {
    ensureVariableManager().setVariableValue("metadataId", value);
  }

  /**
   * Gets the value of the bind variable refCompDeltaSnapId
   * @return the refCompDeltaSnapId
   */
  public Number getrefCompDeltaSnapId() {
    // refCompDeltaSnapId is a named where-clause parameter, so it is bound into the query, while
    // the other three values here sit in the variable manager.
    return (Number) getNamedWhereClauseParam("refCompDeltaSnapId");
  }

  /**
   * Sets <code>value</code> as the bind variable refCompDeltaSnapId
   * @param value value to bind as refCompDeltaSnapId
   */
  public void setrefCompDeltaSnapId(Number value) {
    // Binding goes through setNamedWhereClauseParam; the new value applies when the query is next
    // executed.
    setNamedWhereClauseParam("refCompDeltaSnapId", value);
  }
}
