/*
 * Acts as a deployment-procedure step that passes or fails depending on whether the current target
 * falls inside its slot's success quota. execute reads the ssaTargetName and sscList variables,
 * then getSlotMaintDetails loads the target's slot number and maintenance id into fields that the
 * later queries bind. For the sscList entry of that slot, getTotalTargetsInSlot counts the slot's
 * targets, the percentage turns that into a target count, and getSlotResult checks whether this
 * target's name is among that many names in alphabetical order. A false result, a missing slot or
 * a SQL error ends in ProcedureException, and writeToJobLog sends progress to the job log over the
 * procedure's connection.
 */
package oracle.sysman.cfw.fleetops.mw;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetopsTestComputeWithOptions implements Function
{
  /**
   * Execution data of the running procedure, set by execute; the variable helpers fall back to it
   * when they are passed null.
   */
  private ExecutionData  execData;
  private static final Logger      logger = Logger.getLogger(CfwFleetopsTestComputeFunction.class);
  /**
   * Set only after a connection has been obtained; writeToJobLog stays silent while this or conn
   * is null.
   */
  private ExecutionContext        executionContext; 
  private Connection conn;
  private String ssaTargetName;
  /**
   * Filled by getSlotMaintDetails and then bound into the count and result queries, where it must
   * parse as an int.
   */
  private String slotNumber;
  private String maintId;
  /**
   * Comma-separated slot=percentage entries read from the sscList variable, for example
   * "1=50,2=100".
   */
  private String sscList;
  private String slotSsc;
   
   
  private Connection getConn(){
    return conn;
  }
  
  /**
   * Order matters: connection and context are stored first so that writeToJobLog and the queries
   * can use them, then the variables are read, then the slot details are loaded. Returns null on a
   * pass and signals failure only by throwing ProcedureException. If no sscList entry starts with
   * the slot number, or the count query yields no row, no check runs and the step passes.
   */
  public Object execute(ExecutionContext executionContext, Object[] arg) throws ProcedureException{
    execData = executionContext.getExecutionData();
   
    
    try{
      conn = executionContext.getConnection();
      execData = executionContext.getExecutionData();
      this.executionContext = executionContext;
    }
    catch (SQLException e)
    {
      if (getConn() != null){
        writeToJobLog("Exception occured while fetching connection data from the Deployment Procedure", true);
      }
      throw new ProcedureException("Exception occured while fetching connection data from the Deployment Procedure");
    }
    getVariableValueAsString("isTestPass", null);
    ssaTargetName = getVariableValueAsString("ssaTargetName", null);
    sscList = getVariableValueAsString("sscList", null);
    writeToJobLog("Slots Success criteria List = " +sscList,false);
    writeToJobLog("Target name  = " +ssaTargetName,false);
    writeToJobLog("Slot Number = " +slotNumber,false);
    
    try{
      // Must run before the loop, because the prefix match and both later queries need slotNumber
      // and maintId.
      getSlotMaintDetails();
      if(null == slotNumber){
        writeToJobLog("Failing the DP", true);
        throw new ProcedureException("No slot found for target " + ssaTargetName);
      }
      List<String> sscList1 = FleetOperationUtil.explodeString(sscList, ",");
      if(null != sscList){
        for(String s : sscList1){
          writeToJobLog("Checking the entry = " +s,false);
          // Only entries whose slot part before "=" equals slotNumber match. Every
          // matching entry is evaluated in turn.
          if(s.startsWith(slotNumber + "=")){
            int index = s.indexOf("=");
            // The text after the first "=" is taken as the success percentage.
            slotSsc = s.substring(index+1);
            writeToJobLog("Slots Success criteria is"+slotSsc, false);  
            int totalTargetsInSlot = getTotalTargetsInSlot();
            if(totalTargetsInSlot != -1){
              // A non-numeric percentage throws NumberFormatException, which is not a SQLException
              // and so is not caught by the handler below.
              int slotsscint = new Integer(slotSsc);
              // For 50 percent of 5 targets this gives 2.5, which rounds to 3. For 0 targets it
              // gives 0, so no name can match and the DP fails.
              double successTgts= (double)(slotsscint*totalTargetsInSlot) / 100;
              // round half up to the nearest whole target count
              long ss = (long) Math.floor(successTgts + 0.5);
                            
              boolean testResult = getSlotResult((int)ss);
              writeToJobLog("Result : "+testResult, false);
              
              if(testResult){
                writeToJobLog("Passing the DP", false);
              }
              else{
                writeToJobLog("Failing the DP", true);
                throw new ProcedureException("Have to fail the DP for testing purposes");
              }       
              
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      writeToJobLog("Failing the DP", true);
      throw new ProcedureException(e.getMessage());
    }
    return null;
    }
    
    
   
  /**
   * Looks the variable up in eData, or in the stored execData when eData is null. Returns its text
   * only when the value is a ScalarValue; a missing variable, a null value, another value type or
   * no execution data all give null.
   */
  public String getVariableValueAsString(String sVarName, ExecutionData eData)
  {
    String sRetVar = null;
    ExecutionData executionData = eData;
    if (null == executionData)
    {
      executionData = execData;
    }
    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if (null != v && null != v.getValue() && v.getValue() instanceof ScalarValue)
      {
        sRetVar = ((ScalarValue)v.getValue()).getActualValue();
      }

    }
    return sRetVar;
  }
  
  
   /**
    * Falls back to the stored execData in the same way as getVariableValueAsString. Returns the
    * updated ScalarValue, or null when the variable is missing or not scalar, in which case
    * nothing is changed.
    */
   public ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData)
    throws ProcedureException, LockedVariableException
    {
      ValueObject retObj = null;
      ExecutionData exData = executionData;
      if (null == exData)
      {
        exData = execData;
      }
      if (null != exData)
      {
        Variable v = exData.getVar(sVarName);
        if (null != v && null != v.getValue() && v.getValue() instanceof ScalarValue)
        {
          // The variable is unlocked before its value is replaced, and this method does not lock
          // it again.
          v.unlock();
          ((ScalarValue)v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }

      }
      return retObj;
    }
  
  
  
  /**
   * Writes one message to the job's error output when isErr is true, and to its normal output
   * otherwise. Does nothing until both executionContext and conn are set. I/O and SQL errors are
   * logged rather than rethrown, so logging never fails the step.
   */
  private void writeToJobLog(String message, boolean isErr){
    Writer writer = null;
    if(executionContext != null && conn != null){
      try
      {
        if(isErr){
          writer = executionContext.getErrorWriter(getConn());
        }
        else{
          writer = executionContext.getOutputWriter(getConn());
        }
        if(writer!= null){
          writer.write(message);
        }
      }
      catch (IOException e)
      {
        logger.severe("Error occured while logging data", e);
      }
      catch (SQLException e)
      {
        logger.severe("Error occured while logging data", e);
      }
      finally{
        if(writer != null){
          try
          {
            writer.flush();
            writer.close();
          }
          catch (IOException e)
          {
            logger.severe("Unable to close writer", e);
          }
        }
      }
    }
  }
  
  
  
  /**
   * Looks up the slot number and maintenance id of the target named ssaTargetName and stores them
   * in fields; the caller checks slotNumber for null.
   */
  private void getSlotMaintDetails()
      throws SQLException
  {
		
		
		String sql = "select slot_number,maint_id from GP_CFW_MAINT_TGT_EXECS_VIEW t1, mgmt$target t2 where t1.target_guid=t2.target_guid and t2.target_name=?";

		PreparedStatement pStmt = null;
		ResultSet rset = null;				
		try
		{
      pStmt = getConn().prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1,ssaTargetName);
			rset = pStmt.executeQuery();
			if (null != rset)
			{
				// If the target has several rows, the last row read wins. If it has none, both
				// fields keep their earlier values.
				while (rset.next())
				{
					slotNumber = rset.getString(1);
          maintId = rset.getString(2);
				}
			}
		}
    finally{
      JDBCUtil.close(pStmt,rset);
    }
   
  }
  
  
  /**
   * Counts the execution rows for the stored maintId and slotNumber. count(*) with no GROUP BY
   * returns one row, so the result is the count, zero included; -1 remains only if no row is read.
   */
  private int getTotalTargetsInSlot()
      throws SQLException
  {
		
		
		String sql = "select count(*) as TOTALTGTSINSLOT from gp_cfw_maint_tgt_executions where maint_id = ? and slot_number = ?";

		PreparedStatement pStmt = null;
		ResultSet rset = null;				
    int TOTALTGTSINSLOT=-1;
		try
		{
      pStmt = getConn().prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1,maintId);
      pStmt.setInt(2,new Integer(slotNumber));
			rset = pStmt.executeQuery();
			if (null != rset)
			{
				while (rset.next())
				{
          TOTALTGTSINSLOT= rset.getInt(1);
				}
			}
		}
    finally{
      JDBCUtil.close(pStmt,rset);
    }
   
    return TOTALTGTSINSLOT;
  }
  
  
  private boolean getSlotResult(int successTgtCount)
      throws SQLException
  {
		
		
		// Yields 'true' when ssaTargetName is among the first successTgtCount names. The inner
		// query sorts the slot's target names and rownum is applied outside it, so the cut follows
		// alphabetical order. For example, names a, b, c, d with a count of 3 give true for c and
		// false for d.
		String sql = "select case when ?  IN(select target_name from (select t2.target_name from  GP_CFW_MAINT_TGT_EXECS_VIEW t1,mgmt$target t2 "+
		"where  t1.target_guid = t2.target_guid and t1.maint_id=? and  t1.slot_number=? order by t2.target_name asc ) "+
		" where rownum <= ?) " + 
		" then 'true' else 'false' " + 
    " end from dual";

		PreparedStatement pStmt = null;
		ResultSet rset = null;				
    boolean result=false;
		try
		{
      pStmt = getConn().prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1,ssaTargetName);
      pStmt.setString(2,maintId);
      pStmt.setInt(3,new Integer(slotNumber));
      pStmt.setInt(4,successTgtCount);
			rset = pStmt.executeQuery();
			if (null != rset)
			{
				// With no row the method returns false, which execute treats as a failed check.
				while (rset.next())
				{
          result= rset.getBoolean(1);
				}
			}
		}
    finally{
      JDBCUtil.close(pStmt,rset);
    }
   
    return result;
  }
}
