/*
 * Holds snapshotTemplateId as a named where-clause parameter rather than a variable-manager value,
 * and has its rows managed by key once created. Its query, row-building and hit-count overrides
 * only delegate to the superclass.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonKeyRuleVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor
   */
  public ComparisonKeyRuleVOImpl() {
  }

  public oracle.jbo.domain.Number getsnapshotTemplateId() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("snapshotTemplateId");
  }

  /**
   * This goes through setNamedWhereClauseParam, unlike the variable-manager accessors in the
   * sibling view objects.
   */
  public void setsnapshotTemplateId(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("snapshotTemplateId", value);
  }

  /**
   * This and the three overrides that follow call the superclass and return its result unchanged.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * create - rows of this view object are managed by key.
   */
  protected void create() {
    super.create();
    // The flag is set after super.create(), so it is applied on top of the base creation.
    setManageRowsByKey(true);
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
