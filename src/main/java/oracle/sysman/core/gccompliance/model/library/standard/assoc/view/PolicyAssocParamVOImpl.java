package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Association parameters VO Impl.
 */
public class PolicyAssocParamVOImpl extends EMViewObjectImpl 
{
  /**
   * Create; installs the row match on the child, target and root keys.
   */
  @Override
  protected void create() 
  {
    super.create();
    
    // Each :name is a named where-clause parameter bound through the setters below; the five must
    // be set before the match is applied, and renaming one here means renaming its accessor string
    // too.
    String expr1 = "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid";
    // Installed after super.create() so the view object is fully set up first; the match filters
    // rows in memory against the current parameter values.
    setRowMatch(new RowMatch(expr1));
  }
  
  /**
  * Gets value of named where-clause parameter targetGuid.
  * @return value of named where-clause parameter targetGuid
  */
  public Raw gettargetGuid()
  {
    // The cast assumes the parameter was bound as a Raw; another type bound under this name fails
    // here with a ClassCastException.
    return (Raw)getNamedWhereClauseParam("targetGuid");
  }

  /**
  * Sets <value> for named where-clause parameter targetGuid.
  * @param value value to bind as parameter targetGuid
  */
  public void settargetGuid(Raw value)
  {
    setNamedWhereClauseParam("targetGuid", value);
  }

  /**
  * Gets value of named where-clause parameter rootTargetGuid.
  * @return value of named where-clause parameter rootTargetGuid
  */
  public Raw getrootTargetGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootTargetGuid");
  }

  /**
  * Sets <value> for named where-clause parameter rootTargetGuid.
  * @param value value to bind as parameter rootTargetGuid
  */
  public void setrootTargetGuid(Raw value)
  {
    setNamedWhereClauseParam("rootTargetGuid", value);
  }

  /**
  * Gets value of named where-clause parameter rootCsGuid.
  * @return value of named where-clause parameter rootCsGuid
  */
  public Raw getrootCsGuid()
  {
    return (Raw)getNamedWhereClauseParam("rootCsGuid");
  }

  /**
  * Sets <value> for named where-clause parameter rootCsGuid.
  * @param value value to bind as parameter rootCsGuid
  */
  public void setrootCsGuid(Raw value)
  {
    setNamedWhereClauseParam("rootCsGuid", value);
  }
  
  /**
   * Gets value of named where-clause parameter childGuid.
   * @return value of named where-clause parameter childGuid
   */
  public Raw getchildGuid()
  {
    return (Raw)getNamedWhereClauseParam("childGuid");
  }
  
  /**
   * Sets <value> for named where-clause parameter childGuid.
   * @param value value to bind as parameter childGuid
   */
  public void setchildGuid(Raw value)
  {
    setNamedWhereClauseParam("childGuid", value);
  }
  
  /**
   * Gets value of named where-clause parameter childRqsGuid.
   * @return value of named where-clause parameter childRqsGuid
   */
  public Raw getchildRqsGuid()
  {
    return (Raw)getNamedWhereClauseParam("childRqsGuid");
  }
  
  /**
   * Sets <value> for named where-clause parameter childRqsGuid.
   * @param value value to bind as parameter childRqsGuid
   */
  public void setchildRqsGuid(Raw value)
  {
    setNamedWhereClauseParam("childRqsGuid", value);
  }
  
  /**
   * executeQueryForCollection - delegates to the superclass.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) 
  {
      // Pure delegation; it is kept as an override point so query hooks can be added without
      // touching callers.
      super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * hasNextForCollection - delegates to the superclass.
   */
  @Override
  protected boolean hasNextForCollection(Object qc) 
  {
      // Returns whatever the superclass reports; false ends row fetching for this query
      // collection.
      boolean bRet = super.hasNextForCollection(qc);
      
      return bRet;
  }
  
  /**
   * createRowFromResultSet - delegates to the superclass.
   */
  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
  {
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
      
      return value;
  }
  
  /**
   * getQueryHitCount - delegates to the superclass.
   */
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) 
  {
      // The count comes from the superclass unchanged, so it reflects the query, not the in-memory
      // row match.
      long value = super.getQueryHitCount(viewRowSet);
      
      return value;
  }
}
