/*
 * Supplies a view object whose in-memory row match keeps only rows with the bound child rule GUID,
 * child RqsGuid and root CsGuid, plus ObjectType 1 and IsException 1. Typed getters and setters
 * read and write the three named bind variables that the match refers to, so these should be set
 * before rows are matched. The query, fetch, row-creation and hit-count overrides only delegate to
 * the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The VO to fetch the default policy exceptions
 *
 */
public class PolicyDefaultAssocExcObjVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor used for constructing the VO.
   */
  public PolicyDefaultAssocExcObjVOImpl()
  {
  }

  /**
   * @Override
   */
  protected void create()
  {
    super.create();
    // The match is attached after super.create() so that the base setup is already complete. The
    // colon names are the bind variables set through the accessors below, and the literal 1 terms
    // narrow the rows further.
    setRowMatch(new RowMatch(
        "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1 and IsException = 1"));
  }

  public Raw getrootCsGuid()
  {
    // The value is cast to Raw, so a value of any other type stored under this name fails with a
    // ClassCastException.
    return (Raw) getNamedWhereClauseParam("rootCsGuid");
  }

  public void setrootCsGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCsGuid", value);
  }

  public Raw getchildRqsGuid()
  {
    return (Raw) getNamedWhereClauseParam("childRqsGuid");
  }

  public void setchildRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("childRqsGuid", value);
  }

  public Raw getchildGuid()
  {
    return (Raw) getNamedWhereClauseParam("childGuid");
  }

  public void setchildGuid(Raw value)
  {
    setNamedWhereClauseParam("childGuid", value);
  }

  /**
   * @Override
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * @Override
   */
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * @Override
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * @Override
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

}
