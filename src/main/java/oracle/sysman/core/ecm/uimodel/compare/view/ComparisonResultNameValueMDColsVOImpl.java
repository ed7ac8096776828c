package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 *   View Object class for the comparison result name and value columns for a config type.
 *   Required for model API for bind variable support.
 *
 */
public class ComparisonResultNameValueMDColsVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonResultNameValueMDColsVOImpl() {
  }

  /**
   * Gets the bind variable deltaSnapId
   * @return a value of type Number
   */
  public Number getdeltaSnapId() {
    // The bind variable name must match the one declared in the view's query definition; a
    // mismatch is found only at run time.
    return (Number)getNamedWhereClauseParam("deltaSnapId");
  }

  /**
   * Sets <value>value</value> as the bind variable deltaSnapId
   */
  public void setdeltaSnapId(Number value) {
    setNamedWhereClauseParam("deltaSnapId", value);
  }

  /**
   * Gets the bind variable collectionType
   * @return a value of type String
   */
  public String getcollectionType() {
    return (String)getNamedWhereClauseParam("collectionType");
  }

  /**
   * Sets <value>value</value> as the bind variable collectionType
   */
  public void setcollectionType(String value) {
    // Sets the collectionType bind parameter; it takes effect on the next execution of the query.
    setNamedWhereClauseParam("collectionType", value);
  }
}
