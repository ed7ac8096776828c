package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * VO for the targets whose prerequisites are not satisfied.
 *
 */
public class PrereqUnsatTargetsVOImpl extends ViewObjectImpl
{
  /**
   * This is the default constructor used for constructing the VO.
   */
  public PrereqUnsatTargetsVOImpl()
  {
  }

  /**
   * @Override
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    // Only delegates; query behaviour comes entirely from the base class.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * @Override
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // Only delegates to the base class.
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * @Override
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // Only delegates to the base class.
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * @Override
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // Only delegates to the base class.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

}
