package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object with two string bind parameters for target name and target type.
 */
public class CSErrorsVOImpl extends EMViewObjectImpl {
  /**This is the default constructor.
   */
  public CSErrorsVOImpl() {
  }

  /**Gets the value of the named bind parameter targetName.
   * @return the targetName
   */
  public String gettargetName() {
                    return (String)getNamedWhereClauseParam("targetName");
                }

  /**Sets <code>value</code> for the named bind parameter targetName.
   * @param value value to set the targetName
   */
  public void settargetName(String value) {
                    // Sets the named where-clause bind value; it takes effect on the next query
                    // execution, not the current rows.
                    setNamedWhereClauseParam("targetName", value);
                }

  /**Gets the value of the named bind parameter targetType.
   * @return the targetType
   */
  public String gettargetType() {
                    return (String)getNamedWhereClauseParam("targetType");
                }

  /**Sets <code>value</code> for the named bind parameter targetType.
   * @param value value to set the targetType
   */
  public void settargetType(String value) {
                    setNamedWhereClauseParam("targetType", value);
                }
}
