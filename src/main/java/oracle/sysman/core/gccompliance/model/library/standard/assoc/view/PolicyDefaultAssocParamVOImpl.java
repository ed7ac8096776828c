/*
 * Supplies a view object whose in-memory row match keeps only rows for the bound child rule GUID,
 * child RqsGuid and root CsGuid with ObjectType 1. Typed accessors read and write the named bind
 * variables, including an objectType bind variable held as a Number. The query, fetch,
 * row-creation and hit-count overrides only delegate to the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * VO to fetch the default parameters for a policy
 *
 */
public class PolicyDefaultAssocParamVOImpl extends EMViewObjectImpl
{
  /**
   * This is the default constructor used for constructing the VO.
   */
  public PolicyDefaultAssocParamVOImpl()
  {
  }

  /**
   * @Override
   */
  protected void create()
  {
    super.create();
    // Unlike the exception view object, this match has no IsException term. Every ObjectType 1 row
    // that carries the three bound GUIDs passes, whether or not it is an exception.
    setRowMatch(new RowMatch("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
  }

  public Raw getrootCsGuid()
  {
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

  public oracle.jbo.domain.Number getobjectType()
  {
    // The value is cast to oracle.jbo.domain.Number rather than Raw, so whatever is bound under
    // objectType must be a Number.
    return (oracle.jbo.domain.Number) getNamedWhereClauseParam("objectType");
  }

  public void setobjectType(oracle.jbo.domain.Number value)
  {
    setNamedWhereClauseParam("objectType", value);
  }

}
