package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/***
 * View object for retrieving an MD5 hash; the value to hash is passed
 * through the keyValue bind variable in the where clause.
 * 
 */

public class MD5HashVOImpl extends EMViewObjectImpl {

  /**
   * The value to hash is given only through the keyValue bind variable.
   */
  public MD5HashVOImpl() {
  }

  /**
     * Gets the bind variable for keyValue
   * 
   * BIND VARIABLE USED IN WHERE CLAUSE
   * 
   * */
  public String getkeyValue() {
    return (String) getNamedWhereClauseParam("keyValue");
  }

  /**
     * Sets <code>value</code> for bind variable keyValue
   * 
   * BIND VARIABLE USED IN WHERE CLAUSE
   * 
   * */
  public void setkeyValue(String value) {
    // The name must match the bind variable declared in the view's where clause.
    setNamedWhereClauseParam("keyValue", value);
  }
}
