/*
 * Runs the target compliance result query, either filtered to one target name and type, or
 * unfiltered with a row-limit check. applyTargetCriteriaAndExecute resets the bind variables,
 * where clause and flags, then picks a view criteria and calls the overridden executeQuery. That
 * method drops the target criteria whenever the stored targetTypeOut is a group or generic system
 * type. isMaxRowLimit asks a database function whether the limit is reached, and the maxed-out and
 * render flags record the outcome for callers to read.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.view;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.central.targetCompliance.view.common.TargetResultLibraryVO;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetResultLibraryVOImpl extends EMViewObjectImpl implements TargetResultLibraryVO{

    /**
     * True only after the unfiltered path finds the row limit reached and runs an empty query.
     */
    private boolean isMaxedOut=false;
    /**
     * Set back to true on each apply call and cleared only when a name or type filter is given.
     */
    private boolean isRenderTCOut=true;
    /**
     * Read by executeQuery; set only through setTargetTypeOut, never by
     * applyTargetCriteriaAndExecute.
     */
    private String targetTypeOut=null;
    private static final String TGT_COMPOSITE="composite";
    private static final String DUMMY_QRY = new StringBuffer("SELECT null as target_guid, ").
            append("null as target_name, ").
            append("null as type_display_name, ").
            append("null as target_type, ").
            append("0 as crit_cs, ").
            append("0 as warn_cs, ").
            append("0 as compliant_cs, ").
            append("0 as crit_violations,").
            append("0 as warn_violations, ").
            append("0 as mwarn_violations, ").
            append("0 as compliance_score ").
            append("FROM DUAL").toString();


  /**This is the default constructor
   */
  public TargetResultLibraryVOImpl() {
  }

  @Override
  public void applyTargetCriteriaAndExecute(String targetName, String targetType)
  {
    
    // Remove the Criteria which was used previously for All queries
    removeApplyViewCriteriaName("TargetResultLibraryVOCriteria");
    // Both criteria are removed first, so a criteria left from an earlier call does not combine
    // with the one chosen below.
    removeApplyViewCriteriaName("TargetResultLibraryVOCriteria1");
    
    // Set the Where cause to default
    settName(null);
    settType(null);
    // Reset to 1=1 so that a 1=0 left by the maxed-out branch no longer empties the results.
    setWhereClause("1=1");
    isMaxedOut=false;
    isRenderTCOut = true;
    // Execute query with or without filter criteria
    if( (targetName!=null && !targetName.equals("")) || (targetType!=null && !targetType.equals("")) ){
      setIsRenderTC(false);
      // For these two types neither the target criteria nor the name and type binds are set, so
      // the query runs with the null binds set above.
      if(!"oracle_dbmachine".equals(targetType) &&
         !"oracle_exadata_infrastructure".equals(targetType))
      {
        // Group and generic system types still get the name and type binds, but not the target
        // criteria.
        if (!CSRUtil.isGroupOrGenericSystemTargetType(targetType))
        {
          setApplyViewCriteriaName("TargetResultLibraryVOCriteria");
        }
        settName(targetName);
        settType(targetType);
      }
      executeQuery();
    }
    else{
      //To show the limit exceeded msg
      if(getWhereClauseParams()!=null && getWhereClauseParams().length<=2 ){
        if(isMaxRowLimit()){
          setIsMaxedOut(true);
          // 1=0 makes the query return no rows, while the flag tells the caller that the limit was
          // hit.
          setWhereClause("1=0");
          executeQuery();
        }
        else{
          setIsMaxedOut(false);
          setApplyViewCriteriaName("TargetResultLibraryVOCriteria1");
          executeQuery();
        }
      }
      else{
        setIsMaxedOut(false);
        setApplyViewCriteriaName("TargetResultLibraryVOCriteria1");
        executeQuery();
      }
    }
  
  }

  @Override
  public void executeQuery()
  {
    // Checks targetTypeOut, not the type passed to applyTargetCriteriaAndExecute, so this removal
    // depends on setTargetTypeOut having been called earlier.
    if (CSRUtil.isGroupOrGenericSystemTargetType(getTargetTypeOut()))
    //group and generic system target types are not filtered by target criteria
    {
      removeApplyViewCriteriaName("TargetResultLibraryVOCriteria");
    }
    super.executeQuery();
 
  }

  private boolean isMaxRowLimit(){

    Connection conn=null;
    PreparedStatement st = null;
    CallableStatement call =null;
    boolean result=false;
    try{
       String sql="commit";
       // The prepared statement is used here only to reach the transaction's JDBC connection for
       // the callable statement.
       st = this.getDBTransaction().createPreparedStatement(sql, 1);
       conn=st.getConnection();
       call=conn.prepareCall("begin ? := EM_COMPLIANCE_EVAL.is_max_row_limit; end;");
       // The function's boolean result is registered and read as a BIT out parameter at position
       // 1.
       call.registerOutParameter(1, java.sql.Types.BIT);
       call.execute();
       result = call.getBoolean(1);
      } 
      catch (java.sql.SQLException se) {
         
         s_log.severe("Error while checking is_max_row_limit.",se);
         // On a database error the limit counts as not reached, so the caller runs the unfiltered
         // criteria.
         result = false;
        
      }
    finally{
          JDBCUtil.close(call);
          JDBCUtil.close(st);
      }
      return result;
  }

  public String gettName() {
    // tName and tType are named bind variables held by the view object's variable manager; setting
    // them to null clears the filter values.
    return (String) ensureVariableManager().getVariableValue("tName");
}
  
  public void settName(String value) {
      ensureVariableManager().setVariableValue("tName", value);
  } 
  public String gettType() {
      return (String) ensureVariableManager().getVariableValue("tType");
  }
    
  public void settType(String value) {
      ensureVariableManager().setVariableValue("tType", value);
  }

  public void setIsMaxedOut(boolean isMaxedOut)
  {
    this.isMaxedOut=isMaxedOut;
  }
  
  public boolean getIsMaxedOut(){
    return isMaxedOut;
    }

        
    public void setIsRenderTC(boolean isRenderTCOut)
    {
        this.isRenderTCOut = isRenderTCOut;
    }
  
    public boolean getIsRenderTCOut(){
       return isRenderTCOut;
    }
    
    /**
     * Sets the target type checked by executeQuery.
     */
    
    public void setTargetTypeOut(String targetTypeOut)
    {
        this.targetTypeOut = targetTypeOut;
    }
    
    public String getTargetTypeOut()
    {
        return targetTypeOut;
    }
    
  private static final Logger s_log = Logger.getLogger(TargetResultLibraryVOImpl.class);
}
