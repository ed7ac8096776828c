package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class contains the View Object instance code for View object RuleResultByTargetVO.
 */
public class RuleResultByTargetVOImpl extends EMViewObjectImpl
{
  /**
   * These accessors read and write named bind variables by string name, so each name must match a
   * bind variable on the view object.
   */
  public Raw getrootCSGuid() {
    return (Raw)getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets the value for the bind variable 'rootCSGuid'.
   * @param value   value to set
   */
  public void setrootCSGuid(Raw value) {
    setNamedWhereClauseParam("rootCSGuid", value);
  }
  public Raw getruleGuid() {
    return (Raw)getNamedWhereClauseParam("ruleGuid");
  }

  /**
   * Sets the value for the bind variable 'ruleGuid'.
   * @param value   value to set
   */
  public void setruleGuid(Raw value) {
    setNamedWhereClauseParam("ruleGuid", value);
  }
  public Raw getruleRqsGuid() {
    return (Raw)getNamedWhereClauseParam("ruleRqsGuid");
  }

  /**
   * Sets the value for the bind variable 'ruleRqsGuid'.
   * @param value   value to set
   */
  public void setruleRqsGuid(Raw value) {
    setNamedWhereClauseParam("ruleRqsGuid", value);
  }

    /**
     * This is the default constructor.
     */
    public RuleResultByTargetVOImpl()
    {
    }
    
    /**
     * This override only passes the call on, so query execution behaves as in the superclass.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }
    
    /**
     * The result of the superclass check is returned unchanged.
     */
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }
    
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        
        // The row built by the superclass is returned unchanged, with no extra fields filled in.
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        
        return value;
    }
    
    /**
     * The hit count comes from the superclass and is not adjusted here.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}
