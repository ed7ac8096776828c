package oracle.sysman.emdrep.audit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.NUMBER;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.HostNameResolution;

import org.apache.log4j.Category;

public class AuditManager
implements Service, EMService
{
    private boolean m_auditSwitch = false;
    private boolean m_auditSwitchFetched = false;
    public static javax.servlet.ServletContext svlctx = null;
    
    private String sessionType    = "HTTP SESSION";
    private int    REMOTE_OP      = 19;
    private int    GET_FILE       = 20;
    private int    PUT_FILE       = 21;
    private int    FILE_TRANSFER  = 22;
    private String OP_REMOTE_OP   = "REMOTE_OPERATION_JOB";
    private String OP_GET_FILE    = "GET_FILE";
    private String OP_PUT_FILE    = "PUT_FILE";
    private String OP_FILE_TRANSFER = "FILE_TRANSFER";

    private final Category m_log  = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, AuditManager.class);

    /**
     * Indicates that audit records created must be part of the current transaction.
     * That is, rollback will also roll back the audit records. Only data related to the parent transaction will be audited.
     * Records of failed operations would still go into the audit- provided the calling layer
     * catches exceptions and does not rollback the transaction.
     */
    public static final int TRANSACTIONAL = 0 ;
    
    /**
     * Indicates that a separate transaction will be created and committed to ensure that
     * audit records are persisted irrespective of how the main transaction proceeds later.
     * 
     */
    public static final int AUTONOMOUS = 1 ;
    
    /**
     * To indicate a successful operation.
     */
    public static final String SUCCESS = "SUCCESS";
    
    /**
     * To indicate an unsuccessful operation.
     */
    public static final String FAILURE = "FAILURE";    
       
    private AuditCacheManager m_auditCacheManager;
    
    /**
     * Callers share the instance kept by the service registry; this method never creates one, so
     * it returns whatever the registry holds, which may be null.
     */
    public static final synchronized AuditManager getInstance() {
      AuditManager auditManager =
      (AuditManager)EMServiceUtil.getEMService(AuditManager.class.getName());
      return auditManager;
    }
    public void destroy() {
    }

    public void init(javax.servlet.ServletContext context) 
    throws IllegalStateException, SQLException, IOException {
        // A null context fails fast, because init() reads svlctx to decide the mode.
        if(context == null) {
            throw new IllegalStateException("AuditManager not initialized yet.");
        }
        // The context is kept in a static field, so the last init call sets the mode check for
        // every instance.
        svlctx = context;
        init();
   }
    public void init() throws IOException {
        // The cache manager is only created in enterprise mode; otherwise it stays null and every
        // audit check reports off.
        if (EMServletUtil.isEnterpriseMode(svlctx))
        {
            //Initialize cache manager
            m_auditCacheManager = AuditCacheManager.getInstance();
            if (m_log.isDebugEnabled())
                m_log.debug("Audit Cache initialized from Audit Manager...");
        }
    }
    
    /**
     * Check if Audit System is on
     * @return boolean
     */
    public boolean isAuditOn()
    {
        boolean retVal = false;
        // With no cache manager, audit counts as off rather than failing, so callers simply skip
        // logging.
        if (m_auditCacheManager != null)
        {
            retVal = m_auditCacheManager.getAuditSwitch();
        }
        else
        {
            if (m_log.isDebugEnabled())
                m_log.debug("AuditCacheManager is null inside AuditManager");
        }
        return retVal;
    }
    
    /**
     * isAuditOn()
     * @param opName
     * @return boolean
     */
    public boolean isAuditOn(String opName)
    {
        // The global switch is checked first, so a per-operation setting has no effect while
        // auditing is off system-wide.
        if (!isAuditOn())
            return false;
        
        if (m_log.isDebugEnabled())
            m_log.debug("Audit is " + m_auditCacheManager.isOperationAuditable(opName) +
                        " enabled for : " +opName);
        
        return m_auditCacheManager.isOperationAuditable(opName);
    }
    
    /**
     * auditLog()
     * @param request
     * @param auditRecord
     * @param txnType
     * @throws SQLException
     */
    public void auditLog(HttpServletRequest request, AuditRecord auditRecord, int txnType)
    throws SQLException
    {
        // The session is fetched before the audit check, so this overload may create a session
        // even when nothing gets logged.
        HttpSession session      = request.getSession();        
        Connection conn          = null; 
        String userName          = null;
        
        // Returns before a connection is borrowed, so disabled operations cost no database work.
        if (!isAuditOn(auditRecord.getOperationName()))
        {
            return;
        }
        
        try
        {
            userName = LoginUtil.getUserName(request);
            ServletContext context = session.getServletContext();
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
            // This connection comes from the request and is closed in finally whether or not the
            // insert succeeded.
            conn = (OracleConnection) connSrv.getConnection(request);
            auditLog(conn, userName, null, auditRecord, null, txnType);
        }
        catch (SQLException e)
        {
            m_log.error("Could not log the audit record " + e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn); 
        }
    }
    
    /**
     * auditLog()
     *
     * @param conn. The Connection object of the parent transaction to be used by the audit data insert statement if needed.
     * @param ctx. The AuditInitiator object with contextual data on the user fired operation.
     * @param auditRecord. The Audit Record for an operation.
     * @param txnType. The type of audit transaction needed - autonomous or part of the current parent transaction (Refer to values)
     * @exception SQLException. Indicates audit procedure call exceptions such as connection idle longer than timeout, etc.
     * @exception IllegalArgumentException.  Indicates a missing userName.
     *
     */
     public void auditLog(  Connection conn,
                           AuditInitiatorCtx ctx,
                           AuditRecord auditRecord,
                           int txnType
                        )
     throws SQLException, IllegalArgumentException 
     {
         // The user is read before the audit check, so a null ctx throws even when auditing is
         // off.
         String userName = ctx.getEmUser();

         if (!isAuditOn(auditRecord.getOperationName()))
         {
             return;
         }
                 
         try
         {
             // The caller owns conn and it is not closed here; TRANSACTIONAL records therefore
             // follow the caller's commit or rollback.
             auditLog(conn,userName, ctx, auditRecord, null, txnType);
         }
         catch (SQLException e)
         {
             m_log.error("Could not log the audit record " + e.getMessage(), e);
             throw e;
         }
     }
     
    /**
     * auditLog
     *
     * @param request HttpServletRequest 
     * @param ctx
     * @param auditRecord
     * @param auditSessionGuid
     * @param txnType '0' will indicate a 'parent' transaction and '1' will indicate an autonomous transaction
     */
    public void auditLog(HttpServletRequest request, 
                         AuditInitiatorCtx  ctx, 
                         AuditRecord auditRecord,
                         String auditSessionGuid,
                         int txnType)
    throws SQLException
    {
        Connection conn = null; 
        String userName = ctx.getEmUser();
        if (!isAuditOn(auditRecord.getOperationName()))
        {
            return;
        }        
        
        try
        {                                 
            HttpSession session = request.getSession();
            ServletContext cxt = session.getServletContext();            
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(cxt, ConnectionService.class.getName());
            // A private connection is used rather than the request's one, and it is closed in
            // finally.
            conn = (OracleConnection)connSrv.getPrivateConnection();
            auditLog(conn, userName, ctx, auditRecord, auditSessionGuid, txnType);
        }
        catch(SQLException exc)
        {  
          m_log.error("Could not Log audit data, Error:"+exc);
          throw exc;
        }  
        finally
        {
            JDBCUtil.close(conn); 
        }
    }
     
    /**
     * auditLog
     *
     * @param session HttpSession 
     * @param auditRecord
     * @param txnType '0' will indicate a 'parent' transaction and '1' will indicate an autonomous transaction
     */
    
    public void auditLog( HttpSession session,    
                          AuditRecord auditRecord,
                          int txnType)
    throws SQLException
    {
        Connection conn = null; 
        String auditSessionGuid = null;
        // The user is resolved from the session before the audit check; a missing user only fails
        // later, inside the shared worker.
        String userName = LoginUtil.getUserName(session);
        
        if (!isAuditOn(auditRecord.getOperationName()))
        {
            return;
        }
        
        try
        {
            EMSecurityContext sc = EMServletUtil.getSecurityContext(session);
            // Without a security context the record is still written, but with no audit session
            // GUID.
            if(sc != null)
                auditSessionGuid = sc.getAuditSessionGuid();
            ServletContext context = session.getServletContext();            
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
            conn = (OracleConnection)connSrv.getPrivateConnection();
            auditLog(conn, userName, null, auditRecord, auditSessionGuid, txnType);
        }
        catch (SQLException e)
        {
            m_log.error("Could not log the audit record " + e.getMessage(), e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }    
    
    /**
     * auditLog()
     * 
     * @param conn
     * @param userName
     * @param ctx
     * @param auditRecord
     * @param auditSessionGuid
     * @param txnType
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    
     private void auditLog ( Connection conn, String userName,   
                                    AuditInitiatorCtx ctx,
                                    AuditRecord auditRecord,
                                    String auditSessionGuid,
                                    int txnType
                            )
     throws SQLException, IllegalArgumentException {

          // Every public overload ends here, so a missing user is rejected before any database
          // call.
          if (userName == null)
          {          
              throw new IllegalArgumentException("UserName does not existto log audit record");
          }

          try
          {      
                AuditLogHandler.auditLog(conn,ctx, auditRecord, auditSessionGuid, txnType);                          
          }
          catch (SQLException e)
          {
              m_log.error("Could not log the audit record " + e.getMessage(), e);
              throw e;
          }
    }
    
    /**
     * Records the audit entry for a dispatched job step. The step parameters
     * are mapped to the supplemental audit columns according to the command
     * (remoteOp, getFile, putFile or fileTransfer); other commands are ignored.
     * Steps of system jobs are not logged.
     *     
     * @param commandName Name of the job step command
     * @param jobIdStr ID of the job
     * @param stepId The job step ID.
     * @param stepParams A hash map containing various info concerning job steps
     */
     public void setJobStepInfo(String commandName, 
                                String jobIdStr, 
                                String stepId,
                                HashMap stepParams) throws SQLException{
           
         // Only the recognised commands below are mapped; any other command returns before a
         // connection is opened.
         ConnectionService connSrv = ConnectionService.getInstance();
         Connection conn                 = null;
         OracleCallableStatement cstmt   = null;
         OracleCallableStatement pstmt   = null;
 
         int  opCode            = 0;
         String opName          = null;
         AuditInitiatorCtx ctx  = new AuditInitiatorCtx();
         AuditRecord audRecord  = null;
         String objectName      = null;
         String objectType      = null;
         String objectOwner     = null;
         NUMBER   systemJob     = null;
         
         //Columns to be stored @ Audit store
         String stepIdcolVal1   = stepId;
         // Dispatch is recorded as a success; no failure path sets this column.
         String stepStatuscolVal2 = SUCCESS;
         String colVal3         = null;
         String colVal4         = null;
         String colVal5         = null;
         String colVal6         = null;
         String colVal7         = null;
         String colVal8         = null;
         String colVal9         = null;
         String colVal10        = null;
         String colVal11        = null;
         String colVal12        = null;
         String colVal13        = null;
         String colVal14        = null;         
         //Map the step parameters to the audit columns for the command
         if(commandName.trim().equals("remoteOp"))
         {
             opCode   = this.REMOTE_OP;
             opName   = this.OP_REMOTE_OP;
             colVal3  = (String)stepParams.get("args");
             colVal5  = (String)stepParams.get("remoteCommand");
             colVal6  = (String)stepParams.get("targetName");
             colVal7  = (String)stepParams.get("targetType");
             colVal8  = (String)stepParams.get("username");
         }
         else if(commandName.trim().equals("getFile"))
         {
             opCode   = this.GET_FILE;
             opName   = this.OP_GET_FILE;
             colVal3  = (String)stepParams.get("destFile");
             colVal4  = (String)stepParams.get("destType");
             colVal5  = (String)stepParams.get("sourceFile"); //Source FILE
             colVal6  = (String)stepParams.get("targetName");
             colVal7  = (String)stepParams.get("targetType");
             colVal8  = (String)stepParams.get("username");
         }
         else if(commandName.trim().equals("putFile"))
         {
             opCode   = this.PUT_FILE;
             opName   = this.OP_PUT_FILE;
             colVal3  = (String)stepParams.get("destFile");
             colVal4  = (String)stepParams.get("sourceFile");
             colVal5  = (String)stepParams.get("sourceType");
             colVal6  = (String)stepParams.get("targetName");
             colVal7  = (String)stepParams.get("targetType");
             colVal8  = (String)stepParams.get("username");         
         }
         else if(commandName.trim().equals("fileTransfer"))
         {
             opCode = this.FILE_TRANSFER;
             opName = this.OP_FILE_TRANSFER;
             colVal3 = (String)stepParams.get("destFile");
             colVal4 = (String)stepParams.get("destTargetName");
             colVal5 = (String)stepParams.get("destTargetType");
             colVal6 = (String)stepParams.get("destArgs");
             colVal7 = (String)stepParams.get("destCommand");
             colVal8 = (String)stepParams.get("destUsername");
             colVal9 = (String)stepParams.get("sourceFile");
             colVal10 = (String)stepParams.get("sourceTargetName");
             colVal11 = (String)stepParams.get("sourceTargetType");
             colVal12 = (String)stepParams.get("sourceArgs");
             colVal13 = (String)stepParams.get("sourceCommand");
             colVal14 = (String)stepParams.get("sourceUsername");
         }
         else
             return;
         try{            
            // Returns only when all four job operations are off; a command whose own operation is
            // off still goes on and is filtered later in auditLog.
            if (!isAuditOn(this.OP_REMOTE_OP) && !isAuditOn(this.OP_GET_FILE)
                    && !isAuditOn(this.OP_PUT_FILE) && !isAuditOn(this.OP_FILE_TRANSFER)) {
                return;
            }
            
            String jobQuery =  "BEGIN em_job_audit.get_job_step_info (?, ?, ?, ?, ?); END;"; 
            conn = (OracleConnection)connSrv.getPrivateConnection();            
            cstmt= (OracleCallableStatement) 
            conn.prepareCall(jobQuery);
            cstmt.setString(1,jobIdStr);
            cstmt.registerOutParameter(2, Types.VARCHAR);
            cstmt.registerOutParameter(3, Types.VARCHAR);
            cstmt.registerOutParameter(4, Types.VARCHAR);
            // Output 5 is the system-job flag, read as an Oracle NUMBER so that isZero can be
            // tested.
            cstmt.registerOutParameter(5, OracleTypes.NUMBER);
            
            cstmt.execute();
            
            
            objectName = cstmt.getString(2);
            objectType = cstmt.getString(3);
            objectOwner = cstmt.getString(4);
            systemJob =  cstmt.getNUMBER(5);
            // A null flag would throw here; any non-zero value marks a system job, which is never
            // audited.
            if (!systemJob.isZero()) {  // non-zero means it is a system job, return without logging
                if (m_log.isDebugEnabled())
                    m_log.debug("Job ID:"+jobIdStr+" is not logged since it is not a user job");
                return;
            }
            ctx.setRemoteCompType("Job Dispatcher");
            // The job owner becomes the audited user, so a null owner makes auditLog throw
            // IllegalArgumentException.
            ctx.setEmUser(objectOwner);
            ctx.setSessionId(jobIdStr);
            ctx.setUpstreamCompName("Others");
            
            // A configured console host is canonicalised; otherwise the local canonical host name
            // is used.
            String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
            if( hostName == null)
                hostName = HostNameResolution.GetCanonicalHostName();
            else
                hostName = HostNameResolution.GetCanonicalHostName(hostName);
            
            ctx.setHostName(hostName);
            // If the name does not resolve, the host name itself is stored in the IP address
            // field.
            String ipAddress = hostName;
            if(hostName != null)
            {
                try
                {
                    ipAddress = java.net.InetAddress.getByName(hostName).getHostAddress();
                }
                catch(UnknownHostException ex)
                {
                    //Fall back to the host name
                    ipAddress = hostName;
                }
            }
            
            ctx.setIPAddress(ipAddress);            
            //Set job step info in AuditRecord
            audRecord = new AuditRecord(opName, SUCCESS);
            audRecord.setPrimaryObject(objectType, objectName, objectOwner);
            audRecord.setOperationMessage("Job " + objectName + " successfully dispatched");
            //Set step supplemental value
            audRecord.setEvtSuppData1(stepIdcolVal1);
            audRecord.setEvtSuppData2(stepStatuscolVal2);
            audRecord.setEvtSuppData3(colVal3);
            audRecord.setEvtSuppData4(colVal4);
            audRecord.setEvtSuppData5(colVal5);
            audRecord.setEvtSuppData6(colVal6);
            audRecord.setEvtSuppData7(colVal7);
            audRecord.setEvtSuppData8(colVal8);
            audRecord.setEvtSuppData9(colVal9);
            audRecord.setEvtSuppData10(colVal10);
            audRecord.setEvtSuppData11(colVal11);
            audRecord.setEvtSuppData12(colVal12);
            audRecord.setEvtSuppData13(colVal13);
            audRecord.setEvtSuppData14(colVal14);
            
            audRecord.setJobName(objectName);
            audRecord.setJobType(objectType);
            // The record is AUTONOMOUS so it is committed whatever happens to the job transaction;
            // the private connection and statement are closed in finally.
            auditLog(conn,ctx,audRecord,AuditManager.AUTONOMOUS);
            
         }catch(SQLException e){
             if(m_log.isDebugEnabled())
                 m_log.debug("SQLException::setJobStepInfo::"+e.getMessage());
             throw e;
         }
         finally{
             JDBCUtil.close(conn,cstmt);
         }
     }
    
}
