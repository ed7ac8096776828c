/*
 * Exposes typed properties over this view object's bind values for one comparison result detail.
 * compDeltaEntryId goes through the named where-clause parameter API. The other five values are
 * read and written by name through the variable manager from ensureVariableManager. Each getter
 * casts the stored Object to its declared type.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonAllColumnResDetailVOImpl extends EMViewObjectImpl {

  public ComparisonAllColumnResDetailVOImpl()
  {
  }
  
  

  /**
   * Unlike the other properties here, this value is stored as a named where-clause parameter.
   */
  public oracle.jbo.domain.Number getcompDeltaEntryId() {
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("compDeltaEntryId");
  }
  
  public void setcompDeltaEntryId(oracle.jbo.domain.Number value) {
        setNamedWhereClauseParam("compDeltaEntryId",value);
  }
  
  /**
   * Returns a Raw. If a value of another type was stored under "metadataId", the cast throws
   * ClassCastException.
   */
  public oracle.jbo.domain.Raw getmetadataId() {
        return (oracle.jbo.domain.Raw)ensureVariableManager().getVariableValue("metadataId");
  }
  
  public void setmetadataId(oracle.jbo.domain.Raw value) {
        ensureVariableManager().setVariableValue("metadataId", value);
  }
  
  /**
   * The following String properties share the same pattern: each getter casts whatever is stored
   * under its name, and each setter replaces it.
   */
  public String getcollectionType() {
        return (String)ensureVariableManager().getVariableValue("collectionType");
  }
  
  public void setcollectionType(String value) {
        ensureVariableManager().setVariableValue("collectionType", value);
  }
  
  public String getConfigPropertyUiName() {
        return (String)ensureVariableManager().getVariableValue("ConfigPropertyUiName");
  }
  
  public void setConfigPropertyUiName(String value) {
        ensureVariableManager().setVariableValue("ConfigPropertyUiName", value);
  }
  
  public String getRightConfigPropValue() {
        return (String)ensureVariableManager().getVariableValue("RightConfigPropValue");
  }
  
  public void setRightConfigPropValue(String value) {
        ensureVariableManager().setVariableValue("RightConfigPropValue", value);
  }
  
  public String getLeftConfigPropValue() {
        return (String)ensureVariableManager().getVariableValue("LeftConfigPropValue");
  }
  
  public void setLeftConfigPropValue(String value) {
        ensureVariableManager().setVariableValue("LeftConfigPropValue", value);
  }

}
