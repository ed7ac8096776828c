/*
 * View object for detail rows that are looked up by five Raw bind parameters. The typed getter and
 * setter pairs read and write those named where-clause parameters, which must all be set before a
 * query runs. The query hooks only call the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSAssocDetailVOImpl
        extends EMViewObjectImpl
{

  @Override
  protected void create()
  {
    // The in-memory row match compares the same five parameters as the setters below; it is set
    // before super.create so it is in place when creation finishes.
    setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
    super.create();
  }

  public Raw gettargetGuid()
  {
    return (Raw)getNamedWhereClauseParam("targetGuid");
  }

  public void settargetGuid(Raw value)
  {
    setNamedWhereClauseParam("targetGuid", value);
  }

  public Raw getrootTargetGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootTargetGuid");
  }

  public void setrootTargetGuid(Raw value)
  {
    setNamedWhereClauseParam("rootTargetGuid", value);
  }

  public Raw getrootCsGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootCsGuid");
  }

  public void setrootCsGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCsGuid", value);
  }

  public Raw getchildGuid()
  {
    return (Raw)getNamedWhereClauseParam("childGuid");
  }

  public void setchildGuid(Raw value)
  {
    setNamedWhereClauseParam("childGuid", value);
  }

  public Raw getchildRqsGuid()
  {
    return (Raw)getNamedWhereClauseParam("childRqsGuid");
  }

  public void setchildRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("childRqsGuid", value);
  }

  /**
   * executeQueryForCollection - delegates to the superclass.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    // Each of these overrides only calls the superclass and returns its result unchanged.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - delegates to the superclass.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    boolean hasNext = super.hasNextForCollection(qc);
    return hasNext;
  }

  /**
   * createRowFromResultSet - delegates to the superclass.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc,
                                               ResultSet resultSet)
  {
    ViewRowImpl row = super.createRowFromResultSet(qc, resultSet);
    return row;
  }

  /**
   * getQueryHitCount - delegates to the superclass.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long hitCount = super.getQueryHitCount(viewRowSet);
    return hitCount;
  }
}
