/*
 * Writes one audit record to the repository by calling the mgmt_audit.audit_log stored procedure
 * on a connection the caller supplies. auditLog binds the record's fields by position to the
 * thirty placeholders of AUDIT_LOG, sending SQL NULL for absent values, packs the initiator
 * context into a database struct through getInitiatorCtxObj, and derives a context type from the
 * current security context. If the call does not complete it forces a rollback on the connection
 * and rethrows; the statement is closed on every path, but the connection is left open for the
 * caller. After a successful call the elapsed time is added to the security context's
 * per-operation statistics.
 */
package oracle.sysman.emdrep.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AuditLogHandler 
{

  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, AuditLogHandler.class);

  /**
   * Database object type that the 15-element array from getInitiatorCtxObj is bound as, for
   * parameter 27.
   */
  private static final String INITIATOR_CTX_TYPE = "MGMT_AUDIT_INITIATOR_CTXT_OBJ";

  /**
   * Placeholders are bound by position in auditLog, so this order must match each setter's index:
   * 1-6 operation and primary object, 7-21 the fifteen supplementary values, 22-26 target, job and
   * session, 27 the initiator struct, 28 the CLOB, 29 the transaction type, 30 the context type.
   * Inserting a parameter means renumbering every binding after it.
   */
  private static final String AUDIT_LOG = ("BEGIN mgmt_audit.audit_log(" + "p_operation_name    => ?,"
    + "p_operation_status  => ?," + "p_operation_message => ?," + "p_pri_object_type   => ?,"
    + "p_pri_object_name   => ?," + "p_pri_object_owner  => ?," + "p_evt_attr_data_1   => ?,"
    + "p_evt_attr_data_2   => ?," + "p_evt_attr_data_3   => ?," + "p_evt_attr_data_4   => ?,"
    + "p_evt_attr_data_5   => ?," + "p_evt_attr_data_6   => ?," + "p_evt_attr_data_7   => ?,"
    + "p_evt_attr_data_8   => ?," + "p_evt_attr_data_9   => ?," + "p_evt_attr_data_10  => ?,"
    + "p_evt_attr_data_11  => ?," + "p_evt_attr_data_12  => ?," + "p_evt_attr_data_13  => ?,"
    + "p_evt_attr_data_14  => ?," + "p_evt_attr_data_15  => ?," + "p_target_name       => ?,"
    + "p_target_type       => ?," + "p_job_name          => ?," + "p_job_type          => ?,"
    + "p_audit_session_guid=> ?," + "p_initiator_ctx     => ?," + "p_audit_clob_value1 => ?,"
    + "p_txn_type          => ?," + "p_audit_context_type=> ?);" + "END;");

  /**
   * Returns null for a null context, and that null is handed on to JDBCUtil.setStruct unchanged;
   * otherwise the array order must follow the attribute order of the struct type.
   */
  private static Object[] getInitiatorCtxObj(AuditInitiatorCtx ctx)
  {
    if (ctx == null)
      return null;

    // Nine identity fields fill slots 0-8, then three custom attribute name/value pairs fill 9-14,
    // so names sit at odd indexes and values at the even index after each.
    Object[] elements = new Object[15];

    elements[0]  = ctx.getOrganizationId();
    elements[1]  = ctx.getComponentId();
    elements[2]  = ctx.getUpstreamCompName();
    elements[3]  = ctx.getRemoteCompType();
    elements[4]  = ctx.getEmUser();
    elements[5]  = ctx.getAuthType();
    elements[6]  = ctx.getSessionId();
    elements[7]  = ctx.getIPAddress();
    elements[8]  = ctx.getHostName();
    elements[9]  = ctx.getCAName1();
    elements[10] = ctx.getCAValue1();
    elements[11] = ctx.getCAName2();
    elements[12] = ctx.getCAValue2();
    elements[13] = ctx.getCAName3();
    elements[14] = ctx.getCAValue3();

    return elements;
  }
    
  /**
   * auditRecord must not be null, since its getters are called without a check, and operation name
   * and status are bound with setString as they come. No commit is done here; the caller owns the
   * transaction on conn.
   */
  public static void auditLog(Connection conn, 
                              AuditInitiatorCtx ctx, 
                              AuditRecord auditRecord,
                              String auditSessionGuid, 
                              int txnType)
    throws  SQLException
  {
    // To avoid string concatenation
    if (m_log.isDebugEnabled())
    {
      m_log.debug("auditLog: auditSessionGuid: " + auditSessionGuid + " txnType: " + txnType);
    }

    long startTime = System.currentTimeMillis();
    
    OracleCallableStatement cstmt = null;

    //---------------------------------------------------
    // set for audit_context_type
    //---------------------------------------------------
    String auditContextType = null;
    // Only a JOB_PBS or JOB_CONSOLE context yields "Job"; any other context type, or no security
    // context at all, leaves auditContextType null and parameter 30 is bound as SQL NULL.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null) 
    {
      EMUserInfo.ContextType contextType = sc.getContextType();
      if (contextType == EMUserInfo.ContextType.JOB_PBS ||
          contextType == EMUserInfo.ContextType.JOB_CONSOLE)
      {
        auditContextType = "Job";
      }
    }

    // Set true only after execute returns, so the finally block can tell a completed call from any
    // exit by exception, including runtime exceptions that the catch does not handle.
    boolean success = false;
    try
    {
      // Prepare the call.
      cstmt = (OracleCallableStatement)conn.prepareCall(AUDIT_LOG);

      // Set the parameters.
      cstmt.setString(1,auditRecord.getOperationName());
      cstmt.setString(2,auditRecord.getOperationStatus());

      // Each optional string is bound with setNull and an explicit VARCHAR type when absent,
      // rather than passing null to setString, so the driver always knows the parameter type.
      if (auditRecord.getOperationMessage() != null)
      {  
        cstmt.setString(3, auditRecord.getOperationMessage()); 
      }
      else 
      {
        cstmt.setNull(3, Types.VARCHAR);
      }
      
      if (auditRecord.getPriObjectType() != null)
      {
        cstmt.setString(4, auditRecord.getPriObjectType());
      }
      else 
      {
        cstmt.setNull(4, Types.VARCHAR);
      }

      if (auditRecord.getPriObjectName() != null)
      {
        cstmt.setString(5, auditRecord.getPriObjectName());
      }
      else 
      {
        cstmt.setNull(5, Types.VARCHAR);
      }

      if (auditRecord.getPriObjectOwner() != null)
      {
        cstmt.setString(6, auditRecord.getPriObjectOwner());
      }
      else 
      {
        cstmt.setNull(6, Types.VARCHAR);
      }
      
      // Supplementary value n goes to parameter n + 6; for example getEvtSuppData9 binds index 15
      // and getEvtSuppData15 binds index 21.
      if (auditRecord.getEvtSuppData1() != null)
      {
        cstmt.setString(7, auditRecord.getEvtSuppData1());
      }
      else 
      {
        cstmt.setNull(7, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData2() != null)
      {
        cstmt.setString(8, auditRecord.getEvtSuppData2());
      }
      else 
      {
        cstmt.setNull(8, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData3() != null)
      {
        cstmt.setString(9, auditRecord.getEvtSuppData3());
      }
      else 
      {
        cstmt.setNull(9, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData4() != null)
      {
        cstmt.setString(10, auditRecord.getEvtSuppData4());
      }
      else 
      {
        cstmt.setNull(10, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData5() != null)
      {
        cstmt.setString(11, auditRecord.getEvtSuppData5());
      }
      else 
      {
        cstmt.setNull(11, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData6() != null)
      {
        cstmt.setString(12, auditRecord.getEvtSuppData6());
      }
      else 
      {
        cstmt.setNull(12, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData7() != null)
      {
        cstmt.setString(13, auditRecord.getEvtSuppData7());
      }
      else 
      {
        cstmt.setNull(13, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData8() != null)
      {
        cstmt.setString(14, auditRecord.getEvtSuppData8());
      }
      else
      {
        cstmt.setNull(14, Types.VARCHAR);
      }

      if (auditRecord.getEvtSuppData9() != null)
      {
        cstmt.setString(15, auditRecord.getEvtSuppData9());
      }
      else
      {
        cstmt.setNull(15, Types.VARCHAR);
      }
      
      if (auditRecord.getEvtSuppData10() != null)
      {
        cstmt.setString(16, auditRecord.getEvtSuppData10());
      }
      else
      {
        cstmt.setNull(16, Types.VARCHAR);
      }
          
      if (auditRecord.getEvtSuppData11() != null)
      {
        cstmt.setString(17, auditRecord.getEvtSuppData11());
      }
      else
      {
        cstmt.setNull(17, Types.VARCHAR);
      }
       
      if (auditRecord.getEvtSuppData12() != null)
      {
        cstmt.setString(18, auditRecord.getEvtSuppData12());
      }
      else
      {
        cstmt.setNull(18, Types.VARCHAR);
      }

      if (auditRecord.getEvtSuppData13() != null)
      {
        cstmt.setString(19, auditRecord.getEvtSuppData13());
      }
      else
      {
        cstmt.setNull(19, Types.VARCHAR);
      }

      if (auditRecord.getEvtSuppData14() != null)
      {
        cstmt.setString(20, auditRecord.getEvtSuppData14());
      }
      else
      {
        cstmt.setNull(20, Types.VARCHAR);
      }

      if (auditRecord.getEvtSuppData15() != null)
      {
        cstmt.setString(21, auditRecord.getEvtSuppData15());
      }
      else
      {
        cstmt.setNull(21, Types.VARCHAR);
      }

      if (auditRecord.getTargetName() != null)
      {
        cstmt.setString(22, auditRecord.getTargetName());
      }
      else
      {
        cstmt.setNull(22, Types.VARCHAR);
      }

      if (auditRecord.getTargetType() != null)
      {
        cstmt.setString(23, auditRecord.getTargetType());
      }
      else
      {
        cstmt.setNull(23, Types.VARCHAR);
      }

      if (auditRecord.getJobName() != null)
      {
        cstmt.setString(24, auditRecord.getJobName());
      }
      else
      {
        cstmt.setNull(24, Types.VARCHAR);
      }

      if (auditRecord.getJobType() != null)
      {
        cstmt.setString(25, auditRecord.getJobType());
      }
      else
      {
        cstmt.setNull(25, Types.VARCHAR);
      }
     
      // A null session GUID is sent as SQL NULL rather than skipped, because every placeholder
      // must be bound before execute.
      if (auditSessionGuid != null)
      {
        cstmt.setString(26, auditSessionGuid);
      }
      else
      {
        cstmt.setNull(26, Types.VARCHAR);
      }

      // Set the initiator context object.
      JDBCUtil.setStruct(conn, cstmt, 27, INITIATOR_CTX_TYPE, getInitiatorCtxObj(ctx));
      
      // The null case uses Types.CLOB, not VARCHAR, so the null matches the CLOB parameter type.
      if (auditRecord.getClobValue() != null)
      {
        cstmt.setCLOB(28, auditRecord.getClobValue());
      }
      else
      {
        cstmt.setNull(28, Types.CLOB);
      }

      // A primitive, so it has no null case and is always sent as given.
      cstmt.setInt(29, txnType);

      if (auditContextType != null)
      {
        cstmt.setString(30, auditContextType);
      }
      else
      {
        cstmt.setNull(30, Types.VARCHAR);
      }

      // Execute.
      cstmt.execute();
      success = true;
    }
    catch (SQLException e)
    {
      // The exception is logged at error level and rethrown unchanged, so the caller still sees
      // the database failure after the rollback in the finally block has run.
      m_log.error("Could not log the audit record " + e);
      throw e;
    }
    finally
    {
      // Runs on every failed exit, whether SQLException or runtime exception, before the exception
      // reaches the caller.
      if (!success)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      
      JDBCUtil.close(cstmt);

      if (m_log.isDebugEnabled())
      {
        if (success)
        {
          m_log.debug("auditLog: success");
        }
        else 
        {
          m_log.debug("auditLog: fail");
        }
      }
    }
    // Reached only when no exception escaped, so failed calls are never timed; the interval spans
    // from before prepareCall through closing the statement.
    long endTime = System.currentTimeMillis();
    // sc was read before the call; with no security context the measured time is dropped.
    if (sc != null) 
    {
      sc.addOneOperationTime(EMPerfStats.OperationName.AuditLog, endTime-startTime);
    }
  }
}
