package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
ViewObject of child delta information, bound by collection type, metadata id,<br>
comp delta entry id and comp delta snap ids.
 */
public class ComparisonChildDeltaVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor (do not remove)
   * 
   */
  public ComparisonChildDeltaVOImpl() {
  }

  /**
   * Gets the value of the bind variable collectionType
   * @return the collectionType
   */
  public String getcollectionType() {
    // In this view every value is a named where-clause parameter, so each one is bound into the
    // query.
    return (String) getNamedWhereClauseParam("collectionType");
  }

  /**
   * Sets <code>value</code> as the bind variable collectionType
   * @param value value to bind as collectionType
   */
  public void setcollectionType(String value) {
    setNamedWhereClauseParam("collectionType", value);
  }

  /**
   * Gets the value of the bind variable metadata_id
   * @return the metadata_id
   */
  public Raw getmetadata_id() {
    // The bind name is metadata_id with an underscore, unlike metadataId in the sibling views; the
    // accessor names follow the bind name.
    return (Raw) getNamedWhereClauseParam("metadata_id");
  }

  /**
   * Sets <code>value</code> as the bind variable metadata_id
   * @param value value to bind as metadata_id
   */
  public void setmetadata_id(Raw value) {
    setNamedWhereClauseParam("metadata_id", value);
  }

  /**
   * Gets the value of the bind variable compDeltaEntryId
   * @return the compDeltaEntryId
   */
  public Number getcompDeltaEntryId() {
    return (Number) getNamedWhereClauseParam("compDeltaEntryId");
  }

  /**
   * Sets <code>value</code> as the bind variable compDeltaEntryId
   * @param value value to bind as compDeltaEntryId
   */
  public void setcompDeltaEntryId(Number value) {
    setNamedWhereClauseParam("compDeltaEntryId", value);
  }

  /**
   * Gets the value of the bind variable refCompDeltaSnapId
   * @return the refCompDeltaSnapId
   */
  public Number getrefCompDeltaSnapId() {
    // The reference and compared snap ids are separate binds, both Number, so swapping them
    // compares the snapshots in the other direction.
    return (Number) getNamedWhereClauseParam("refCompDeltaSnapId");
  }

  /**
   * Sets <code>value</code> as the bind variable refCompDeltaSnapId
   * @param value value to bind as refCompDeltaSnapId
   */
  public void setrefCompDeltaSnapId(Number value) {
    setNamedWhereClauseParam("refCompDeltaSnapId", value);
  }

  /**
   * Gets the value of the bind variable compDeltaSnapId
   * @return the compDeltaSnapId
   */
  public Number getcompDeltaSnapId() {
    return (Number) getNamedWhereClauseParam("compDeltaSnapId");
  }

  /**
   * Sets <code>value</code> as the bind variable compDeltaSnapId
   * @param value value to bind as compDeltaSnapId
   */
  public void setcompDeltaSnapId(Number value) {
    setNamedWhereClauseParam("compDeltaSnapId", value);
  }
}
