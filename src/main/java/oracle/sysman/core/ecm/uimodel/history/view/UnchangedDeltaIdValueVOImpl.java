package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for unchanged delta id values. It uses the same four bind variable names as
 * UnchangedDeltaEntryValueVOImpl, and callers set them before the query runs.
 */
public class UnchangedDeltaIdValueVOImpl extends EMViewObjectImpl {
  /**Default constructor.
   */
  public UnchangedDeltaIdValueVOImpl() {
  }


  /**Returns the variable value (deltaEntryGuid) for named bind
     * variable DeltaEntryGuid for WHERE clause.
     * @return variable value for DeltaEntryGuid
     */
  public Raw getdeltaEntryGuid() {
    // The literal must equal the bind variable name in the query definition, including the
    // lowercase first letter.
    return (Raw)getNamedWhereClauseParam("deltaEntryGuid");
  }

   /**Sets <value> as the variable value for bind variable
     * DeltaEntryGuid for WHERE clause.
     * @param value value to bind as DeltaEntryGuid
     */
  public void setdeltaEntryGuid(Raw value) {
    setNamedWhereClauseParam("deltaEntryGuid", value);
  }


  /**Returns the variable value (snapshotType) for named bind
     * variable SnapshotType for WHERE clause.
     * @return variable value for SnapshotType
     */
  public String getsnapshotType() {
    return (String)getNamedWhereClauseParam("snapshotType");
  }

  /**Sets <value> as the variable value for bind variable
     * SnapshotType for WHERE clause.
     * @param value value to bind as SnapshotType
     */
  public void setsnapshotType(String value) {
    // Binds the snapshot type under the name snapshotType, which must match the query's bind
    // variable name.
    setNamedWhereClauseParam("snapshotType", value);
  }

  /**Returns the variable value (targetType) for named bind
     * variable TargetType for WHERE clause.
     * @return variable value for TargetType
     */
  public String gettargetType() {
    return (String)getNamedWhereClauseParam("targetType");
  }

  /**Sets <value> as the variable value for bind variable
     * TargetType for WHERE clause.
     * @param value value to bind as TargetType
     */
  public void settargetType(String value) {
    // Binds the target type under the name targetType, which must match the query's bind variable
    // name.
    setNamedWhereClauseParam("targetType", value);
  }

  /**Returns the variable value (deltaTime) for named bind
     * variable DeltaTime for WHERE clause.
     * @return variable value for DeltaTime
     */
  public Date getdeltaTime() {
    return (Date)getNamedWhereClauseParam("deltaTime");
  }

  /**Sets <value> as the variable value for bind variable
     * DeltaTime for WHERE clause.
     * @param value value to bind as DeltaTime
     */
  public void setdeltaTime(Date value) {
    // Binds the delta time under the name deltaTime as an oracle.jbo.domain.Date. Setting it does
    // not run the query.
    setNamedWhereClauseParam("deltaTime", value);
  }
}
