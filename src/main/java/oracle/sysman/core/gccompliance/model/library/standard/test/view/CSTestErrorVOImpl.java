/*
 * Provides the view object for test error rows. Each of its four query hooks only calls the
 * EMViewObjectImpl version and hands back that result, so query execution, row iteration, row
 * building and counting behave exactly as the base class defines them.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSTestErrorVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CSTestErrorVOImpl()
  {
  }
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
     * The hit count is passed through as a long, with no change to the base value.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);

        return value;
    }

}
