package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for rule association details, with an in-memory row match limited to ObjectType 1.
 */
public class RuleDefaultAssocDetailVOImpl extends EMViewObjectImpl
{

  @Override
  protected void create()
  {
    super.create();
    // The row match is set after super.create so the view is already initialized; it uses the same
    // bind variables that the accessors below set, so rows filtered in memory match the query's
    // rule, RQS and root guids.
    setRowMatch(new RowMatch("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));

  }

  /**
   * Gets the value of the named where-clause bind variable, childGuid
   * @return The value of childGuid
   */
  public Raw getchildGuid()
  {
    return (Raw)getNamedWhereClauseParam("childGuid");
  }

  /**
   * Sets a value to the named where-clause bind variable, childGuid
   * @param value The value to be set to childGuid
   */
  public void setchildGuid(Raw value)
  {
    setNamedWhereClauseParam("childGuid", value);
  }
  /**
   * Gets the value of the named where-clause bind variable, childRqsGuid
   * @return The value of childRqsGuid
   */
  public Raw getchildRqsGuid()
  {
    return (Raw)getNamedWhereClauseParam("childRqsGuid");
  }

  /**
   * Sets a value to the named where-clause bind variable, childRqsGuid
   * @param value The value to be set to childRqsGuid
   */
  public void setchildRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("childRqsGuid", value);
  }
  /**
   * Reads the rootCsGuid bind variable that the row match also uses.
   */
  public Raw getrootCsGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootCsGuid");
  }

  /**
   * Sets a value to the named where-clause bind variable, rootCsGuid
   * @param value The value to be set to rootCsGuid
   */
  public void setrootCsGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCsGuid", value);
  }

  /**
   * These overrides only call the superclass and return its result, so they keep the default query
   * behavior.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
