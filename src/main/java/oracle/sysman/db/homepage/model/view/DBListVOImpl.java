/*
 * View object for a database list. Each override (query execution, next-row check, row creation,
 * hit count) only calls the superclass and returns its result, so behavior is the framework's own.
 */
package oracle.sysman.db.homepage.model.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DBListVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public DBListVOImpl()
  {
  }

  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  @Override
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl 
    value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
