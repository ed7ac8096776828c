/*
 * Exposes three bind variables of a view object as typed getters and setters, each reading or
 * writing its value by name through the variable manager: collectionType as a String,
 * compDeltaSnapId as a Number and metadataId as a Raw.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonKeyColumnResultVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonKeyColumnResultVOImpl() {
  }

  public String getcollectionType() {
      return (String)ensureVariableManager().getVariableValue("collectionType");
  }

  public void setcollectionType(String value) {
      ensureVariableManager().setVariableValue("collectionType", value);
  }

  public oracle.jbo.domain.Number getcompDeltaSnapId() {
      return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compDeltaSnapId");
  }

  public void setcompDeltaSnapId(oracle.jbo.domain.Number value) {
      ensureVariableManager().setVariableValue("compDeltaSnapId", value);
  }

  /**
   * The cast throws ClassCastException if the variable holds another type; a null value passes
   * through the cast unchanged.
   */
  public Raw getmetadataId() {
      return (Raw)ensureVariableManager().getVariableValue("metadataId");
  }

  public void setmetadataId(Raw value) {
      ensureVariableManager().setVariableValue("metadataId", value);
  }
}
