package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for default associations, matched against child, request and root keys.
 */
public class PolicyDefaultAssocCAVOImpl extends EMViewObjectImpl 
{
  /**
   * Create; installs the row match for non-exception rows of object type 1.
   */
  @Override
  protected void create() 
  {
    super.create();
    
    // ObjectType = 1 and IsException = 0 are fixed in the expression, so only non-exception rows
    // of that object type ever match, whatever parameters are bound.
    String expr1 = "RuleGuid = :childGuid1 and RqsGuid = :childRqsGuid1 and RootCsGuid = :rootCsGuid1 and ObjectType = 1 and IsException = 0";
    // Set after super.create(); the three :...1 parameters must be bound through the setters below
    // before matching.
    setRowMatch(new RowMatch(expr1));
  } 
  
  /**
   * Gets value of named where-clause parameter rootCsGuid1.
   * @return value of named where-clause parameter rootCsGuid1
   */
  public Raw getrootCsGuid1()
  {
    // The parameter names carry a 1 suffix and must match the tokens in the row match expression
    // exactly.
    return (Raw)getNamedWhereClauseParam("rootCsGuid1");
  }
  
  /**
   * Sets <value> for named where-clause parameter rootCsGuid1.
   * @param value value to bind as parameter rootCsGuid1
   */
  public void setrootCsGuid1(Raw value)
  {
    setNamedWhereClauseParam("rootCsGuid1", value);
  }
  
  /**
   * Gets value of named where-clause parameter childRqsGuid1.
   * @return value of named where-clause parameter childRqsGuid1
   */
  public Raw getchildRqsGuid1()
  {
    return (Raw)getNamedWhereClauseParam("childRqsGuid1");
  }
  
  /**
   * Sets <value> for named where-clause parameter childRqsGuid1.
   * @param value value to bind as parameter childRqsGuid1
   */
  public void setchildRqsGuid1(Raw value)
  {
    setNamedWhereClauseParam("childRqsGuid1", value);
  }
  
  /**
   * Gets value of named where-clause parameter childGuid1.
   * @return value of named where-clause parameter childGuid1
   */
  public Raw getchildGuid1()
  {
    return (Raw)getNamedWhereClauseParam("childGuid1");
  }
  
  /**
   * Sets <value> for named where-clause parameter childGuid1.
   * @param value value to bind as parameter childGuid1
   */
  public void setchildGuid1(Raw value)
  {
    setNamedWhereClauseParam("childGuid1", value);
  }
  
  /**
   * executeQueryForCollection - delegates to the superclass.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) 
  {
      super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * hasNextForCollection - delegates to the superclass.
   */
  @Override
  protected boolean hasNextForCollection(Object qc) 
  {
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
      // Delegates unchanged, so the hit count ignores the in-memory row match and its fixed
      // filters.
      long value = super.getQueryHitCount(viewRowSet);
      
      return value;
  }
}
