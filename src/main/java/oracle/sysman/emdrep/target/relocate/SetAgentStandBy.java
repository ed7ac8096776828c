/*
 * Does repository-side checks and bookkeeping for moving a target's monitoring from one agent to
 * another. setBackUpMap refuses host and agent targets and types by their monitoredBy value, and
 * asks RelocateTargetUtils whether the move is allowed. It then records the target GUID against
 * both the source and destination agent through the EM_TARGET_RELOCATE PL/SQL package in one
 * transaction. Problems come back as a message string rather than an exception, with null meaning
 * the mapping was recorded.
 */
package oracle.sysman.emdrep.target.relocate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SetAgentStandBy
{
  /**
   * Shared log4j category. The class keeps no other state, so one instance can serve calls on
   * different connections.
   */
  protected final static Category s_log = Category.getInstance("em.setAgentStandBy");
  private final static String HOST ="host" ;
  private final static String AGENT = "oracle_emd";
  /**
   * Anonymous PL/SQL block with two inputs, the target GUID as RAW and an agent string;
   * setBackUpMap runs it once per agent.
   */
  private final static String RECORD_AGENTTARGET_SQL="BEGIN EM_TARGET_RELOCATE.UPDATE_TARGET_AGENT_LIST(?,?);END; ";
  /**
   * Bind 1 is the function's INTEGER result, so the inputs start at index 2.
   */
  private final static String CHECK_AGENTTARGET_SQL="BEGIN ? := EM_TARGET_RELOCATE.CHECK_TARGET_AGENT_LIST(?,?);END; ";
  
  
 /**
  * Resolves the target's GUID, converts the hex string to RAW and runs CHECK_TARGET_AGENT_LIST.
  * The statement is closed in finally, and failures from the GUID lookup or the call propagate to
  * the caller.
  */
 public boolean checkToRelocate(String agentStr, String targetName, String targetType, Connection conn) throws Exception{
   boolean okToRelocate = true;
   String tgtGUID = null;
   OracleCallableStatement stmt = null;
   try{
       
      tgtGUID = TargetUtil.getTargetGuid(conn, targetName, targetType);
      byte[] tgtGUIDBytes = RAW.hexString2Bytes(tgtGUID);
      RAW tgtGUIDVal =new RAW(tgtGUIDBytes);
      stmt = (OracleCallableStatement)conn.prepareCall(CHECK_AGENTTARGET_SQL);
      stmt.setRAW(2,tgtGUIDVal);     
      stmt.setString(3,agentStr); 
      stmt.registerOutParameter(1,java.sql.Types.INTEGER);      
      stmt.execute();     
     
         
   }
   finally
   {
     JDBCUtil.close(stmt);
   }
   return okToRelocate; 
 }  
  
 /**
  * Checks run in order: type name, monitoredBy, agent URL lookups, GUID lookup, then move
  * conditions. The first check that fails decides the returned message.
  */
 public String setBackUpMap(String srcAgent, String destAgent, String targetName, String targetType,String userName,
                               Connection m_repConn)
 {
    String mappingError=null;
    int okToMap = 0;
    String tgtGUID = null;
    OracleCallableStatement stmt=null;
    Boolean prevAutoCommit = null;
    try
    {
       // The comparison ignores case, so HOST or Oracle_EMD are refused too.
       if((HOST.equalsIgnoreCase(targetType)) || (AGENT.equalsIgnoreCase(targetType)))
       {
          mappingError = "Not eligible to move " + targetName +":"+targetType + " from "  + srcAgent+  " to " + destAgent + " Target should not be host/agent";
          return mappingError;
       }
       int monitoredBy = EntityUtil.getMonitoredBy(m_repConn ,   targetType );
       // Types for which getMonitoredBy returns 3 are refused with the repository-target message.
       if(monitoredBy == 3)
       {
         mappingError = "Not eligible to move " + targetName +":"+targetType + " from "  + srcAgent+  " to " + destAgent + " Target should not be a repository target.";
         return mappingError;
       }
       
       String srcAgentUrl = EMDLocator.locateEMD(m_repConn,srcAgent,AGENT);
       String destAgentUrl = EMDLocator.locateEMD(m_repConn,destAgent,AGENT);
       tgtGUID = TargetUtil.getTargetGuid(m_repConn, targetName, targetType) ;      
       okToMap = RelocateTargetUtils.checkMoveConditionsForTarget(tgtGUID, userName, srcAgentUrl, destAgentUrl, m_repConn) ;
       
       
    }
    catch(SQLException se)
    {
      if(okToMap ==0)
      {
       mappingError = "Not eligible to move " + targetName +":"+targetType + " from "  + srcAgent+  " to " + destAgent + " due to " + se.getErrorCode()+":"+se.getMessage();
       s_log.error(mappingError);
      }
      else if(tgtGUID == null)
      {
       mappingError = "Invalid target specified " + targetName +":"+targetType + " " + se.getErrorCode()+":"+se.getMessage();
       s_log.error(mappingError);
      }
      
      return mappingError;
    }
    catch(Exception e)
    {
      // tgtGUID is still null when the failure happened before or during the GUID lookup, and such
      // failures are reported as an invalid target.
      if(tgtGUID == null)
      {
          mappingError = "Invalid target specified " + targetName +":"+targetType + " " + e.getMessage();  
          s_log.error(mappingError);        
      }
      else
      {
          mappingError = "Not eligible to move " + targetName +":"+targetType + " from "  + srcAgent+  " to " + destAgent + " due to " + e.getMessage();
          s_log.error(mappingError);
      }

      return mappingError;
    }
    try
    {
         // The two list updates must commit together. On failure they are rolled back, and
         // auto-commit is restored afterwards.
         prevAutoCommit = Boolean.valueOf(m_repConn.getAutoCommit());
         m_repConn.setAutoCommit(false);
         // tgtGUID is a hex string from TargetUtil; the same RAW value is bound for both
         // executions.
         byte[] tgtGUIDBytes = RAW.hexString2Bytes(tgtGUID);
         RAW tgtGUIDVal =new RAW(tgtGUIDBytes);
         stmt = (OracleCallableStatement)m_repConn.prepareCall(RECORD_AGENTTARGET_SQL);
         stmt.setRAW(1,tgtGUIDVal);
         stmt.setString(2,srcAgent);
         stmt.execute();      
      
         // The prepared call is reused with only the agent bind changed, so this second run
         // records the destination agent.
         stmt.setRAW(1,tgtGUIDVal);
         stmt.setString(2,destAgent);
         stmt.execute();
         m_repConn.commit();
      
      
    }
    catch(SQLException sq)
    {
      s_log.error("Not able to move " + targetName +":"+targetType + " from "  + srcAgent+  " to " + destAgent+ " due to "+sq.getErrorCode() + ":"+sq.getMessage());
      // The returned reason is the SQL message followed by the vendor error code.
      mappingError = sq.getMessage()+ " "+ new Integer(sq.getErrorCode()).toString();
      try
      {
        m_repConn.rollback();
      }
      catch(SQLException rbe)
      {
        s_log.error("Fails to Rollback " +rbe.getMessage());
      }
    }
    finally
    {
      try
      {
        if(stmt != null)
        {
          stmt.close();
        }
      }
      catch(SQLException sqe)
      {
        s_log.error("Fails to Close " +sqe.getMessage());
      }
      try
      {
        if(prevAutoCommit != null)
        {
          m_repConn.setAutoCommit(prevAutoCommit.booleanValue());
        }
      }
      catch(SQLException ace)
      {
        s_log.error("Fails to restore auto-commit " +ace.getMessage());
      }
    }    
    return mappingError;
 }
 
 
}
