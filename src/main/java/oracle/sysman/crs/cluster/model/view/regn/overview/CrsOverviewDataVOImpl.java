/*
 * View object that exposes the named where-clause bind parameters cls_name and tgt_type through
 * typed getters and setters. Setting a parameter stores it on the view object, and it is read back
 * from there by name. The query, row-creation and hit-count overrides only call the superclass and
 * return its result.
 */
package oracle.sysman.crs.cluster.model.view.regn.overview;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Class: CrsOverviewDataVOImpl 
 * This class provides a view object implementation over the CrsOverviewDataVO.xml
 **/
public class CrsOverviewDataVOImpl extends EMViewObjectImpl
{

  public CrsOverviewDataVOImpl()
  {
    super();
  }

  /**
   * Casts the stored bind value to String, so a value of another type stored under this name would
   * throw ClassCastException here.
   */
  public String getcls_name()
  {
    return (String) getNamedWhereClauseParam("cls_name");
  }

  public void setcls_name(String value)
  {
    setNamedWhereClauseParam("cls_name", value);
  }

  public String gettgt_type()
  {
    return (String) getNamedWhereClauseParam("tgt_type");
  }

  public void settgt_type(String value)
  {
    setNamedWhereClauseParam("tgt_type", value);
  }

  /**
   * This override and the next three pass their arguments straight to the superclass and return
   * its result unchanged, so behavior is that of EMViewObjectImpl.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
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
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

}
