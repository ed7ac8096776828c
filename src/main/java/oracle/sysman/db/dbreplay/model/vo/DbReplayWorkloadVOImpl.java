package oracle.sysman.db.dbreplay.model.vo;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DbReplayWorkloadVOImpl extends EMViewObjectImpl {
  
  public DbReplayWorkloadVOImpl() {
  }

  public oracle.jbo.domain.Number getp_Id() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_Id");
  }

  public void setp_Id(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_Id", value);
  }
  
  /**
   * Replaces any earlier filter, so only rows whose status equals statusId are returned.
   */
  public void applyStatusFilter(oracle.jbo.domain.Number statusId) {
      // Old positional parameters are cleared first, so none is left over to bind with the new
      // clause.
      setWhereClauseParams(null); // Always clean up WhereClauseParams before setting new Where clause
      setWhereClause(null); // Removes the previous Where clause 
      setWhereClause("ResourceEO.STATUS = :1");
      // The positional parameter at index 0 binds to the placeholder :1 in the clause above.
      setWhereClauseParam(0, statusId);
      executeQuery(); 
  }

  /**
   * Drops any status filter and reloads every row the base query returns.
   */
  public void initWorkloadVO() {
    setWhereClauseParams(null); // Clears any previous WhereClauseParams
    setWhereClause(null); // Removes the previous Where clause 
    executeQuery(); 
}  

}
