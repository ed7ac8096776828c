package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
View object of table columns, bound by collection type and metadata id.
 */
public class ComparisonAllTableColumnVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove)
   */
  public ComparisonAllTableColumnVOImpl() {
  }

  /**
   * Gets the value of the variable collectionType
   * @return the collectionType
   */
  public String getcollectionType() {
    // collectionType is held in the variable manager, not set as a named where-clause parameter as
    // in the child delta view.
    return (String) ensureVariableManager().getVariableValue("collectionType");
  }

  /**
   * sets <code>value</code> as the variable collectionType
   * @param value value to set the collectionType
   */
  public void setcollectionType(String value) {
    ensureVariableManager().setVariableValue("collectionType", value);
  }
  
  /**
   * Gets the value of the variable metadataId
   * @return the metadataId
   */
  public Raw getmetadataId() {
    // metadataId is a Raw value; callers must pass a Raw, not a String.
    return (Raw) ensureVariableManager().getVariableValue("metadataId");
  }

  /**
   * sets <code>value</code> as the variable metadataId
   * @param value value to set the metadataId
   */
  public void setmetadataId(Raw value) {
    ensureVariableManager().setVariableValue("metadataId", value);
  }
}
