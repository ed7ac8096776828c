/*
 * View object for AssocSummaryVO whose four overrides each call the EMViewObjectImpl method and
 * return its result unchanged, so query execution, row creation and hit counting behave as in the
 * parent class.
 */
package oracle.sysman.core.ecm.uimodel.search.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Class representing the view object component for AssocSummaryVO. 
 */
 
public class AssocSummaryVOImpl extends EMViewObjectImpl {
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Reports whether more rows remain exactly as the parent does; returning false early would end
   * row fetching for the collection.
   */
  @Override
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

}
