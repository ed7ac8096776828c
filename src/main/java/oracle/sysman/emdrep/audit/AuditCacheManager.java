package oracle.sysman.emdrep.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Caches the audit configuration read from the repository and refreshes it when a
 * REFRESH_AUDIT_CONFIG admin message arrives. Readers check the cache flag without a lock and load
 * it on first use.
 */
public class AuditCacheManager implements IAdminMsgCallback
{
  // Switch types and cache keys.
  private static final String MGMT_MEDIUM_STRING_ARRAY   = "MGMT_MEDIUM_STRING_ARRAY";
  private static final int    AUDIT                      = 0;
  private static final int    PARTIAL_AUDIT              = 1;
  private static final int    NO_AUDIT                   = 2;
  private static final String REFRESH_AUDIT_CONFIG       = "REFRESH_AUDIT_CONFIG";
  private static final String LAST_TIMESTAMP             = "last_timestamp";
  private static       String AUDIT_SWITCH               = "auditSwitch";
  private static       String AUDIT_OPERATIONS           = "auditOperations";
  private static       String SYSTEM_AUDIT_SWITCH        = "systemAuditSwitch";
  private static       String SYSTEM_AUDIT_OPERATIONS    = "systemAuditOperations";
  
  // Get audit configuration.
  private static final String GET_AUDIT_CONFIG = ("BEGIN mgmt_audit_admin.get_audit_config(" + "p_audit_switch          => ?," + "p_partial_auditable_ops => ?,"
      + "p_system_audit_switch   => ?," + "p_system_auditable_ops  => ?" + "); END;");

  private ArrayList        m_partialAuditableOps = null;
  /**
   * Until the first load succeeds, user auditing reads as off and system auditing reads as on.
   */
  private int              m_auditSwitch         = NO_AUDIT;
  private ArrayList        m_systemAuditableOps  = null;
  private int              m_systemAuditSwitch   = AUDIT;
  private volatile boolean m_cacheInitialized    = false;
  private Object           m_cacheLock           = new Object();
  private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, AuditCacheManager.class);

  private ArrayList<String> m_msgPayload    = new ArrayList<String>();
  private boolean           m_msgAvailable = false;

  private static volatile AuditCacheManager m_cacheManager = null;

  private AuditCacheManager()
  {
  }
  
  /**
   * Factory method to obtain the instance of AuditCacheManager.
   * @return AuditCacheManager
   */
  public static AuditCacheManager getInstance()
  {
    // Double-checked creation: the outer test skips the lock once the instance exists, and the
    // inner test stops two threads that both passed the outer test from each creating an instance.
    if (m_cacheManager == null)
    {
      synchronized(AuditCacheManager.class)
      {
        if (m_cacheManager == null)
        {
          AuditCacheManager cacheManager = new AuditCacheManager();

          m_cacheManager = cacheManager;
        }
      }
    }
      
    return m_cacheManager;
  }

  /**
   * Retrieve the Audit switch from AuditCacheManager instance. Audit switch indicate whether auditing is turned on or not. By default Audit is turned off.
   * 
   * @return boolean
   */
  public boolean getAuditSwitch()
  {
    boolean auditSwitch   = false;

    //  Make sure that cache is initialized.
    if (!m_cacheInitialized)
    {
      initializeAuditCache();
    }

    // AUDIT and PARTIAL_AUDIT both count as on; only NO_AUDIT and any other value count as off.
    if (m_auditSwitch == AUDIT || m_auditSwitch == PARTIAL_AUDIT)
    {
      auditSwitch   = true;
    }
    else
    {
      auditSwitch   = false;
    }

    if (m_log.isDebugEnabled())
    { 
      m_log.debug("AuditCacheManager.getAuditSwitch() returns " + auditSwitch);
    }
    
    return auditSwitch;
  }

  /**
   * Check whether the given operation is part of auditable operations or not
   * 
   * @param op
   *          name of the operation
   * @return boolean true --> operation is auditable; false otherwise
   */
  public boolean isOperationAuditable(String op)
  {
    boolean result   = false;

    //  Make sure that cache is initialized.
    if (!m_cacheInitialized)
    {
      initializeAuditCache();
    }

    //  First, check for system operations.
    if (m_systemAuditSwitch == AUDIT && 
        m_systemAuditableOps != null && m_systemAuditableOps.size() > 0 &&
        op != null && m_systemAuditableOps.contains(op.toUpperCase()))
    {
      result = true;
      
      return result;
    }
    
    //  Second, check for normal/partial operations.
    //  By default result is false, the exact value of result will be determined based on the operation name.
    if ((m_auditSwitch == PARTIAL_AUDIT) || (m_auditSwitch == AUDIT))
    {
      // A null op or an empty list gives false rather than an exception.
      if (m_partialAuditableOps != null && m_partialAuditableOps.size() > 0 &&
          op != null && m_partialAuditableOps.contains(op.toUpperCase()))
      {
        result = true;
      }
    
      if (m_log.isDebugEnabled())
      { 
        m_log.debug("AuditCacheManager.isOperationAuditable() returns " + result + " for operation " + op );
      }
    }
    
    return result;
  }
  
  /**
   * Initialize the AuditCacheManager with Audit information fetched from database
   * 
   */
  private void initializeAuditCache()
  {
    Connection     conn      = null;
    Hashtable      result    = null;  
  
    // The flag is tested again inside the lock so that only one thread runs the database fetch. A
    // thread that waited on the lock finds the flag set and skips the fetch.
    if (!m_cacheInitialized)
    {
      synchronized(m_cacheLock)
      {
        if (!m_cacheInitialized)
        {
          try
          {
            ConnectionService connSrv = ConnectionService.getInstance();
            conn = (OracleConnection)connSrv.getPrivateConnection();
  
            // Fetch audit configuration
            result  = fetchAuditConfig(conn);
            
            //  Cache audit data.
            if (result != null)
            {
              // The keys are the ones fetchAuditConfig writes; a missing switch entry would make
              // the unboxing throw.
              m_auditSwitch         = ((Integer)result.get(this.AUDIT_SWITCH)).intValue();
              m_partialAuditableOps = (ArrayList)result.get(this.AUDIT_OPERATIONS);
              m_systemAuditSwitch   = ((Integer)result.get(this.SYSTEM_AUDIT_SWITCH)).intValue();
              m_systemAuditableOps  = (ArrayList)result.get(this.SYSTEM_AUDIT_OPERATIONS);
              
              if (m_log.isDebugEnabled())
              {
                m_log.debug("Fetched the Audit cache data.  auditSwitch = " + m_auditSwitch + " partialOps = " + m_partialAuditableOps +
                            " systemAuditSwitch = " + m_systemAuditSwitch + " systemOps = " + m_systemAuditableOps);
              }
              // The flag is set only after all four fields are assigned, so no reader sees it true
              // while fields are still empty. If the fetch throws, it stays false and the next
              // caller tries the load again.
              m_cacheInitialized = true;
            }
            
            // Fetch any changes custom audit information
            AuditSessionHandler.fetchCustomAttributes(conn);
            
            // Reigster the call back for any refresh Audit Cache message at any time
            registerAdminMsgCallback();
          }
          catch(SQLException e)
          {
            // Failure leaves the defaults in place and retries the load on the next call. The
            // callback is not registered in this case, because registration comes after the
            // statements that threw.
            m_cacheInitialized = false;
            m_log.warn("SQLException in initializeAuditCache " + e.getMessage());
            m_log.warn(e, e);
          }
          finally
          {
            // The private connection is always closed here, whether the load succeeded or failed.
            JDBCUtil.close(conn);
          }
        }
      }
    }
  }

  /**
   * Gets the audit switch, operations, system audit switch and system operations
   * 
   * @param conn
   *          database connection
   * @return hashtable containing audit switch, operations list, system audit switch and system operations list
   * @throws SQLException
   */
  public static Hashtable fetchAuditConfig(Connection conn) throws SQLException
  {
    OracleCallableStatement   cstmt      = null;
    boolean         success     = false;
    ARRAY  opArray     = null;
    ARRAY  systemOpArray = null;
    String      opName      = null;
    ArrayList       partialAuditableOps = new ArrayList();
    // The switches start at -1 but are overwritten by getInt before use. A SQL NULL comes back as
    // 0, which is AUDIT.
    int             auditSwitch = -1;
    ArrayList       systemAuditableOps = new ArrayList();
    int             systemAuditSwitch = -1;
    Hashtable       auditCache = new Hashtable();
    long            startTime = System.currentTimeMillis();

    try
    {
      // Invoke stored procedure "MGMT_AUDIT_ADMIN.get_audit_config".
      cstmt = (OracleCallableStatement)conn.prepareCall(GET_AUDIT_CONFIG);
      
      // Register parameters.
      cstmt.registerOutParameter(1, Types.INTEGER);   
      // Both list parameters use the named database collection type MGMT_MEDIUM_STRING_ARRAY,
      // which must exist in the schema.
      cstmt.registerOutParameter(2, Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);   
      cstmt.registerOutParameter(3, Types.INTEGER);   
      cstmt.registerOutParameter(4, Types.ARRAY, MGMT_MEDIUM_STRING_ARRAY);   

      // Execute.
      cstmt.execute();
 
      // Extract auditSwitch.
      auditSwitch = cstmt.getInt(1);

      opArray = (cstmt.getARRAY(2));

      Object[] ops = null;

      // A null collection leaves the list empty rather than null, so callers never see a null list
      // from this method.
      if (opArray != null)
      {
        ops = (Object[])opArray.getArray();
      }

      if (ops != null)
      {
        for (int i = 0; i < ops.length; i++)
        {
          opName = (String)ops[i];
          partialAuditableOps.add(opName);
        }
      }
      // Extract systemAuditSwitch
      systemAuditSwitch = cstmt.getInt(3);
      
      // Extract system operations
      systemOpArray = (cstmt.getARRAY(4));

      ops = null;
      if (systemOpArray != null)
      {
        ops = (Object[])systemOpArray.getArray();
      }

      if (ops != null)
      {
        for (int i = 0; i < ops.length; i++)
        {
          opName = (String)ops[i];
          systemAuditableOps.add(opName);
        }
      }

      success = true;
      // Results go into the table only after every read succeeds; any SQLException is rethrown,
      // and no partial table is returned.
      auditCache.put(AUDIT_SWITCH, new Integer(auditSwitch));
      auditCache.put(AUDIT_OPERATIONS, partialAuditableOps);
      auditCache.put(SYSTEM_AUDIT_SWITCH, new Integer(systemAuditSwitch));
      auditCache.put(SYSTEM_AUDIT_OPERATIONS, systemAuditableOps);
    
      if (m_log.isDebugEnabled())
      {
        m_log.debug(("Audit Switch:" + auditSwitch + " Auditable operations:" + partialAuditableOps) + " System Audit Switch:" + systemAuditSwitch
            + " System Operations:" + systemAuditableOps);
      }
    }
    catch (SQLException e)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("ERROR while fetching audit configuration: " + e.getMessage());
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
      String msg = "";

      if (m_log.isDebugEnabled())
      {
        if (success)
        {
          msg = msg + " Audit Cache data successfully fetched";
        }
        else
        {
          msg = msg + " Failed to fecth Audit Cache data";
        }

        m_log.debug("Audit cache refresh time interval is : " + (System.currentTimeMillis() - startTime) + " ms" + msg);
      }
    }

    return auditCache;
  }

  
  /**
   * Process the refresh message received by the event bus.
   * 
   * @param msg
   */
  private synchronized void processMessage(String msg)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Entering processMessage :");
    }
    
    OracleConnection conn = null;
    Hashtable result       = null;
    
    // Every timestamp received is appended and none is ever removed, so this list grows with each
    // refresh message.
    m_msgPayload.add(msg);

    m_msgAvailable  = true;

    try
    {
      ConnectionService connSrv = ConnectionService.getInstance();
      conn = (OracleConnection)connSrv.getPrivateConnection();
      
      result = fetchAuditConfig(conn);
                
      if (result != null)
      {
        synchronized (m_cacheLock)
        {
          m_auditSwitch         = ((Integer)result.get(this.AUDIT_SWITCH)).intValue();
          m_partialAuditableOps = (ArrayList)result.get(this.AUDIT_OPERATIONS);
          m_systemAuditSwitch   = ((Integer)result.get(this.SYSTEM_AUDIT_SWITCH)).intValue();
          m_systemAuditableOps  = (ArrayList)result.get(this.SYSTEM_AUDIT_OPERATIONS);
     
          m_msgAvailable = false;
        }
        if(m_log.isDebugEnabled())
        {
          m_log.debug("Fetched the Latest Data at " + msg + " Audit cache refreshed");
        }
      }
    }
    catch(SQLException e)
    {
      m_log.warn("SQLException in refreshing Audit Cache " + e.getMessage());
      m_log.warn(e, e);
    }
    finally
    {
      JDBCUtil.close(conn);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Exiting processMessage :");
      }
    }
  }

  /**
   * Registers the Audit Cache Refresh Callback.
   * 
   */
  private void registerAdminMsgCallback() 
  {
    // Registers the singleton, which is this object whenever it was obtained through getInstance.
    IAdminMsgCallback handler = AuditCacheManager.this.getInstance();
    RegisterAdminMsgHandler.registerCallback(REFRESH_AUDIT_CONFIG,handler);
  }

  /**
   * An asynchronous callback that is invoked by the AdminMsg cache it attempts to retrieve the latest audit policy configuration.
   * 
   */
  public void handleAdminMsg(IAdminMsg adminMsg)
  {
     // The timestamp is only logged; the refresh always refetches the whole configuration,
     // whatever the message holds.
     HashMap params = adminMsg.getParams();
     String lastTimestamp = (String) params.get(LAST_TIMESTAMP);
     if (m_log.isInfoEnabled()) 
     {
       m_log.info("Event bus cache received a new message as audit  configuartion changed at " + lastTimestamp);
     }
     processMessage(lastTimestamp);
  }

  /**
   * Check whether system audit is on or not
   * 
   * @return boolean 
   *         true --> system audit switch is on
   *         false --> system audit switch is off
   */
  public boolean isSystemAuditOn()
  {
    boolean retVal = false;
    
    //  Make sure that cache is initialized.
    if (!m_cacheInitialized)
    {
      initializeAuditCache();
    }
    
    // The system switch counts as on only for AUDIT; PARTIAL_AUDIT counts as off here.
    if (m_systemAuditSwitch == AUDIT)
    {
      retVal = true;
    }
    else
    {
      retVal = false;
    }
    
    return retVal;
  }

  /**
   *  Retrieve audit level
   *  
   *  @return int Audit level set in memory
   */
  public int getAuditLevel()
  {
    // Returns the raw field without triggering a load, so before the first load this returns
    // NO_AUDIT.
    return m_auditSwitch; 
  }
  
  /**
   *  Set audit level.
   *  
   *  @param  auditSwitch  Audit level.
   */
  public void setAuditLevel(int auditSwitch)
  {
    // A value set here is overwritten by the next refresh message.
    m_auditSwitch = auditSwitch;
  }
  
  /**
   *  Retrieve auditable operations (partial audit).
   *  
   *  @return ArrayList Auditable operations set in memory.
   */
  public ArrayList getAuditableOps()
  {
    return m_partialAuditableOps;
  }
  
  /**
   *  Set auditable operations (partial audit).
   *  
   *  @param  partialAuditableOps  Auditable operations.
   */
  public void setAuditableOps(ArrayList partialAuditableOps)
  {
    m_partialAuditableOps = partialAuditableOps;
  }  
}
