package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for manual violations, bound by root standard guid, target name and type, and
 * language and country.
 */
public class CSManualViolsVOImpl extends EMViewObjectImpl {
  /**This is the default constructor.
   */
  public CSManualViolsVOImpl() {
  }

  /**Gets the value of the named bind parameter rootCsGuid.
   * @return the rootCsGuid
   */
  public Raw getrootCsGuid() {
                    return (Raw)getNamedWhereClauseParam("rootCsGuid");
                }

  /**Sets <code>value</code> for the named bind parameter rootCsGuid.
   * @param value value to set the rootCsGuid
   */
  public void setrootCsGuid(Raw value) {
                    // Only stores the bind value; the caller must re-execute the query for it to
                    // apply.
                    setNamedWhereClauseParam("rootCsGuid", value);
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

  /**Gets the value of the named bind parameter plang.
   * @return the plang
   */
  public String getplang() {
                    // Together with pcountry, this names the locale used by the query; both are
                    // plain strings, passed as they are.
                    return (String)getNamedWhereClauseParam("plang");
                }

  /**Sets <code>value</code> for the named bind parameter plang.
   * @param value value to set the plang
   */
  public void setplang(String value) {
                    setNamedWhereClauseParam("plang", value);
                }

  /**Gets the value of the named bind parameter pcountry.
   * @return the pcountry
   */
  public String getpcountry() {
                    return (String)getNamedWhereClauseParam("pcountry");
                }

  /**Sets <code>value</code> for the named bind parameter pcountry.
   * @param value value to set the pcountry
   */
  public void setpcountry(String value) {
                    setNamedWhereClauseParam("pcountry", value);
                }
}
