/*
 * Keeps the connection pools a console user has opened to secure targets, and routes login,
 * lookup, connection checkout and logout through them. Every login overload ends in one of three
 * core methods: one for CredRecord, one for EMCredentialReference and one for Subject. Each core
 * method finds the handler for the target type and returns early if a pool already exists for the
 * target. Otherwise it logs in through the handler, stores the returned pool and records the
 * elapsed time; the credential-reference and Subject paths also write audit records. Pools live in
 * m_targetConnections: a standalone target's key maps straight to its pool, while a parent's key
 * maps to a nested map of pools for itself and its children. The child selections in
 * m_currentChildME and m_currentChildMEParent change which key a lookup builds, so they must be
 * set before a connection for that child is fetched.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.TargetSecurityManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.eml.sec.targetauth.EMTargetLoginState;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMTargetLoginService
{
  private static final Log4jLogger s_log = LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH,
      EMTargetLoginService.class);

  /**
   * Kept for the target URL accessors; the five caches below are read from this state once, in the
   * constructor.
   */
  private EMTargetLoginState m_loginState   = null;

  private EMUserInfo m_userInfo = null;
  
  /**
   * Keyed by makeKey strings; a value is either an EMTargetConnectionPool for a standalone target
   * or a Map of pools for a parent and its children. Lookups and updates lock on this object.
   */
  private LRUCache m_targetConnections = null;

  /**
   * Credential reference shared by a parent and its children, stored under the parent's name|type
   * key by credential-reference logins when the handler reports common parent credentials, and
   * read through getParentTargetCredential.
   */
  private LRUCache m_parentTargetCreds = null;

  /**
   * Maps a target's name|type key to the child entity currently selected for it; the stored pair
   * carries parent fields only when the selection is parent-dependent, and that changes the key
   * the connection lookup builds.
   */
  private LRUCache m_currentChildME = null;
  
  /**
   * Reverse map from a parent-dependent child's name|type key to its parent pair, so a lookup by
   * the child's own name and type can still build the four-part key.
   */
  private LRUCache m_currentChildMEParent = null;

  /**
   * Records which target each checked-out connection came from, so releaseTargetConnection can
   * return it without the caller naming the target again.
   */
  private HashMap  m_connectionsUsed = null;

  /**
   * Session attribute name: the class's fully qualified name followed by _TARGET_LOGIN_TIME,
   * holding the millis of the latest repository-less login.
   */
  private static final String TARGET_LOGIN_TIME = (EMTargetLoginService.class.getName() + "_" + "TARGET_LOGIN_TIME");

  /**
   * Supplies a new EMUserInfo of its own to receive the user name set on repository-less logins.
   */
  public EMTargetLoginService(EMTargetLoginState loginState)
  {
    this(loginState, new EMUserInfo());
  }

  /**
   * The fields hold the references obtained here, so replacing a collection inside the state
   * object later is not seen by this service.
   */
  public EMTargetLoginService(EMTargetLoginState loginState, EMUserInfo userInfo)
  {
    m_targetConnections = loginState.getTargetConnections();
    m_parentTargetCreds = loginState.getParentTargetCreds();
    m_currentChildME = loginState.getChildMEState();
    m_currentChildMEParent = loginState.getChildMEParentState();
    m_connectionsUsed = loginState.getConnectionsUsed();
    m_loginState = loginState;
    m_userInfo = userInfo;
  }

  /**
   * Opens a repository connection from the security context, runs the five-argument CredRecord
   * login with saveCredentials false and an empty extra-info map, and closes that connection in
   * the finally block even when the login throws.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void doTargetLogin(CredRecord credRecord, EMTargetInfo targetInfo) throws Exception
  {
    Connection c = null;
    try
    {
      Map extraInfo = new HashMap();
      boolean saveCreds = false;
      // The context returned here is not used; only the static getConnection call that follows
      // supplies the connection.
      EMSecurityContext.getSecurityContext();
      c = EMSecurityContext.getConnection();
      doTargetLogin(credRecord, targetInfo, extraInfo, saveCreds, c);
    }
    finally
    {
      JDBCUtil.close(c);
    }
  }

  /**
   * Same flow as the CredRecord overload above, but through the credential-reference core login,
   * which also checks the CONNECT privilege, audits the attempt and may cache the credential for
   * the parent.
   */
  public void doTargetLogin(EMCredentialReference credRef, EMTargetInfo targetInfo) throws Exception
  {
    Connection c = null;
    try
    {
      Map extraInfo = new HashMap();
      boolean saveCreds = false;
      EMSecurityContext.getSecurityContext();
      c = EMSecurityContext.getConnection();
      doTargetLogin(credRef, targetInfo, extraInfo, saveCreds, c);
    }
    finally
    {
      JDBCUtil.close(c);
    }

  }

  /**
   * Forwards with a new empty extra-info map to the five-argument request overload, so the handler
   * never sees a null map from this entry point.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void doTargetLogin(CredRecord credRecord, EMTargetInfo targetInfo, HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    doTargetLogin(credRecord, targetInfo, new HashMap(), request, response);

  }

  /**
   * Forwards with a new empty extra-info map to the credential-reference request overload.
   */
  public void doTargetLogin(EMCredentialReference credRef, EMTargetInfo targetInfo, HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    doTargetLogin(credRef, targetInfo, new HashMap(), request, response);

  }

  /**
   * Opens its own repository connection and passes it down, so the seven-argument overload sees a
   * non-null connection and leaves closing it to this method's finally block.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void doTargetLogin(CredRecord credRecord, EMTargetInfo targetInfo, Map extraInfo, HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    boolean saveCreds = false;
    Connection c = null;
    try {
      EMSecurityContext.getSecurityContext();
      c = EMSecurityContext.getConnection();
      doTargetLogin(credRecord, targetInfo, extraInfo,saveCreds ,c, request, response);        
    } finally {
      JDBCUtil.close(c);
    }

  }

  /**
   * Same as the CredRecord request overload above, with credential saving turned off and the
   * connection closed here.
   */
  public void doTargetLogin(EMCredentialReference credRef, EMTargetInfo targetInfo, Map extraInfo, HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    boolean saveCreds = false;
    Connection c = null;
    try {
      EMSecurityContext.getSecurityContext();
      c = EMSecurityContext.getConnection();
      doTargetLogin(credRef, targetInfo, extraInfo,saveCreds ,c, request, response);        
    } finally {
      JDBCUtil.close(c);
    }

  }

  /**
   * After the core login in repository-less mode, a pool count of exactly one after login is
   * treated as the first target login: the HTTP session is replaced and the security context
   * carried into the new one. Every repository-less login then stamps the login time on the
   * session.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void doTargetLogin(CredRecord credRecord, EMTargetInfo targetInfo, Map extraInfo, boolean saveCredentials, Connection connection , HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    boolean isConnectionCreated = false;
    try {
      // A caller-supplied connection is used and left open; only a connection opened here is
      // closed in the finally block.
      if(connection == null)
      {
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
        isConnectionCreated = true;
      }
      doTargetLogin(credRecord, targetInfo, extraInfo,saveCredentials ,connection);
      if(EMServletUtil.isEMRepositoryless())
      {
        if(s_log.isDebugEnabled())
          s_log.debug("User has logged in to :" + getTargetConnectionCount() + " targets");
        // The count sums pools across nested maps, so a parent map holding two child pools gives 2
        // and logging into the second child does not replace the session again.
        if(getTargetConnectionCount() == 1)
        {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          // Remove the em.securitycontext attribute before invalidating the old session.
          HttpSession session = request.getSession();
          session.setAttribute("em.securitycontext", null);
          if (s_log.isDebugEnabled()) {
            s_log.debug("Invaliding old session");
          }
          // invalidateOldSession returns the replacement session, which is the one used from here
          // on; the context captured before the swap is stored on it.
          session = AuthUtils.invalidateOldSession(request);
          session.setAttribute("em.securitycontext", sc);
          // Set after the swap so the inactivity timeout applies to the replacement session.
          AuthUtils.setMaxInactiveTime(request);
        }
        // Records the current millis under TARGET_LOGIN_TIME, later read by getTargetLoginTime and
        // isTargetLogonSince.
        setTargetLoginTime(request.getSession());
      }
    } finally {
      if(isConnectionCreated)
      {
        JDBCUtil.close(connection);
      }
    }
  }
  /**
   * Mirrors the CredRecord seven-argument overload above step for step, delegating to the
   * credential-reference core login instead.
   */
  public void doTargetLogin(EMCredentialReference credRef, EMTargetInfo targetInfo, Map extraInfo, boolean saveCredentials, Connection connection , HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    boolean isConnectionCreated = false;
    try {
      if(connection == null)
      {
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
        isConnectionCreated = true;
      }
      doTargetLogin(credRef, targetInfo, extraInfo,saveCredentials ,connection);
      if(EMServletUtil.isEMRepositoryless())
      {
        if(s_log.isDebugEnabled())
          s_log.debug("User has logged in to :" + getTargetConnectionCount() + " targets");
        if(getTargetConnectionCount() == 1)
        {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          // Remove the em.securitycontext attribute before invalidating the old session.
          HttpSession session = request.getSession();
          session.setAttribute("em.securitycontext", null);
          if (s_log.isDebugEnabled()) {
            s_log.debug("Invaliding old session");
          }
          session = AuthUtils.invalidateOldSession(request);
          session.setAttribute("em.securitycontext", sc);
          AuthUtils.setMaxInactiveTime(request);
        }
        setTargetLoginTime(request.getSession());
      }
    } finally {
      if(isConnectionCreated)
      {
        JDBCUtil.close(connection);
      }
    }
  }

  /**
   * Finds the handler for the target type, returns quietly if a pool already exists, otherwise
   * logs in through the handler's pool interface, stores the pool and optionally saves the
   * credentials. Unlike the credential-reference path it makes no privilege check, writes no audit
   * record and caches no parent credential.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void doTargetLogin(CredRecord credRecord, EMTargetInfo targetInfo, Map extraInfo, boolean saveCredentials, Connection connection) throws Exception
  {
    long startTime = System.currentTimeMillis();
    boolean isConnectionCreated = false;
    try {
      if(connection == null)
      {
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
        isConnectionCreated = true;
      }
      // Checked after a connection may have been opened; the finally block still closes that
      // connection when this exception is thrown.
      if(targetInfo == null)
      {
        throw new Exception("EMTargetInfo is null");
      }
      EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
      // Handler configuration is keyed by the secure target type alone; a type with no registered
      // configuration fails the login.
      EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(targetInfo.getSecureTargetType());
      if(authConfigInfo == null)
      {
        throw new Exception("Failed to get EMTargetAuthConfigInfo");
      }

      // A pool already found for this target ends the login without an error; the new credentials
      // are neither used nor saved, and no timing is recorded.
      Object o = getTargetConnectionObject(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType());      
      if (o != null)
      {
        s_log.error("Target Connection Already exists for target : " + targetInfo.getSecureTargetName() + " type : " + targetInfo.getSecureTargetType() +  ".So not creating new connection." );
        return;
      }
      
      EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();
      // The cast requires the registered handler to also implement EMTargetAuthPoolIntfc; a
      // handler that does not makes this line throw ClassCastException.
      EMTargetAuthPoolIntfc poolIntfc = (EMTargetAuthPoolIntfc)handler;
      EMTargetConnectionPool connectionPool = poolIntfc.login(targetInfo, credRecord, extraInfo);
      
      if(connectionPool == null)
      {
        throw new Exception("Null connection returned by handler");
      }
      // Stored before any credential save, so a failure to save does not undo the login.
      setTargetConnectionObject(connection, handler,targetInfo, connectionPool);
      // Saving is best effort: any exception is logged and swallowed, and the login still counts
      // as successful.
      try
      {
        if(saveCredentials)
        { 
          if(connection != null)
          {
            handler.saveCredentials(targetInfo, credRecord, connection);
          }
          else
          {
            s_log.error("SaveCreds cannot be called with null connection");
          }
        }
      }catch(Exception e)
      {
        s_log.error("Save credentials failed", e);
      }
      if(EMServletUtil.isEMRepositoryless())
      {
        // Drops the repository-less target cache so its next read reflects the new login.
        RepolessTargetManager.invalidateAllTargetsCache();
      }
      
      long endTime = System.currentTimeMillis();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // Adds the elapsed millis to the TargetLogin statistic, e.g. start 1000 and end 1250 adds
      // 250; early returns and exceptions skip this.
      sc.addOneOperationTime( EMPerfStats.OperationName.TargetLogin,endTime - startTime);
    }
    finally {
      if(isConnectionCreated)
      {
        JDBCUtil.close(connection);
      }
    }
  }

  /**
   * Same sequence as the CredRecord core login, with three additions: the handler must grant the
   * EM user CONNECT on the target, the handler login is audited as SUCCESS or FAILURE, and the
   * credential is cached for the parent when parent credentials are shared with children.
   */
  public void doTargetLogin(EMCredentialReference credRef, EMTargetInfo targetInfo, Map extraInfo, boolean saveCredentials, Connection connection) throws Exception
  {
    long startTime = System.currentTimeMillis();
    boolean isConnectionCreated = false;
    try {
      if(connection == null)
      {
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
        isConnectionCreated = true;
      }
      if(targetInfo == null)
      {
        throw new Exception("EMTargetInfo is null");
      }
      EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
      EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(targetInfo.getSecureTargetType());
      if(authConfigInfo == null)
      {
        throw new Exception("Failed to get EMTargetAuthConfigInfo");
      }
      
      EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();
      //Check for user privilege on Connect
      if(!handler.isUserPrivilegedForConnect(targetInfo)) {
        throw new Exception("EM User lacks CONNECT privilege on target");
      }

      Object o = getTargetConnectionObject(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType());      
      if (o != null)
      {
        s_log.error("Target Connection Already exists for target : " + targetInfo.getSecureTargetName() + " type : " + targetInfo.getSecureTargetType() +  ".So not creating new connection." );
        return;
      }
      
      EMTargetConnectionPool connectionPool = null;
      EMTargetAuthPoolIntfc poolIntfc = (EMTargetAuthPoolIntfc)handler;
      try {
        connectionPool = poolIntfc.login(targetInfo, credRef, extraInfo);
        // Audit is written only when the event name is non-null and non-empty;
        // getTargetLoginAuditEvent is public and overridable, so a subclass returning an empty
        // string turns login auditing off.
        if(getTargetLoginAuditEvent() != null && !getTargetLoginAuditEvent().equals(""))
        {
          AuditRecord audRecord = getAuditRecord(targetInfo, getTargetLoginAuditEvent(), "SUCCESS", connectionPool, null);
          auditLog(getTargetLoginAuditEvent(), audRecord);
        }
      }catch(Exception loginException) {
        if(getTargetLoginAuditEvent() != null && !getTargetLoginAuditEvent().equals(""))
        {
          AuditRecord audRecord = getAuditRecord(targetInfo, getTargetLoginAuditEvent(), "FAILURE", null, loginException);
          auditLog(getTargetLoginAuditEvent(), audRecord);
        }
        throw loginException;
      }
      
      // A handler that returns null instead of throwing is still treated as a failed login.
      if(connectionPool == null)
      {
        throw new Exception("Null connection returned by handler");
      }
      setTargetConnectionObject(connection, handler,targetInfo, connectionPool);

        /* 
         * Cache the credentials for the parent when the target is a parent or a child
         * and the parent credentials are shared with the children.
         */
        if ((handler.getParentTargetInfo(connection, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType())!=null ||
             handler.isParent(connection, targetInfo.getSecureTargetName(),  targetInfo.getSecureTargetType()))
             && handler.isParentCredentialsCommon(connection, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType()))
        {
          // Stored under the parent's key whether the target is a child or the parent itself,
          // replacing any earlier credential for that parent.
          setParentTargetCredsObject(connection,handler, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType(),  credRef);
        }

      try
      {
        if(saveCredentials)
        { 
          if(connection != null)
          {
            handler.saveCredentials(targetInfo, credRef, connection);
          }
          else
          {
            s_log.error("SaveCreds cannot be called with null connection");
          }
        }
      }catch(Exception e)
      {
        s_log.error("Save credentials failed", e);
      }
      if(EMServletUtil.isEMRepositoryless())
      {
        RepolessTargetManager.invalidateAllTargetsCache();
      }
      
      long endTime = System.currentTimeMillis();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      sc.addOneOperationTime( EMPerfStats.OperationName.TargetLogin,endTime - startTime);
    }
    finally {
      if(isConnectionCreated)
      {
        JDBCUtil.close(connection);
      }
    }
  }

  /**
   * Subject-based login: audited like the credential-reference path, but with no CONNECT privilege
   * check, no parent credential caching and no repository-less cache invalidation.
   */
  public void doTargetLogin(Subject subject, EMTargetInfo targetInfo, Map extraInfo,   boolean saveCredentials, Connection connection) throws Exception
  {
    long startTime = System.currentTimeMillis();
    boolean isConnectionCreated = false;
    try {
      if(connection == null)
      {
        EMSecurityContext.getSecurityContext();
        connection = EMSecurityContext.getConnection();
        isConnectionCreated = true;
      }
      if(targetInfo == null)
      {
        throw new Exception("EMTargetInfo is null");
      }
      EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
      EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(targetInfo.getSecureTargetType());
      if(authConfigInfo == null)
      {
        throw new Exception("Failed to get EMTargetAuthConfigInfo");
      }
      

      Object o = getTargetConnectionObject(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType());      
      if (o != null)
      {
        s_log.error("Target Connection Already exists for target : " + targetInfo.getSecureTargetName() + " type : " + targetInfo.getSecureTargetType() +  ".So not creating new connection." );
        return;
      }
      
      EMTargetConnectionPool connectionPool = null;
      EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();
      EMTargetAuthPoolIntfc poolIntfc = (EMTargetAuthPoolIntfc)handler;
      try {
        // The Subject is passed as is to the handler's pool interface; turning it into a target
        // login is the handler's work.
        connectionPool = poolIntfc.login(targetInfo, subject, extraInfo);
        if(getTargetLoginAuditEvent() != null && !getTargetLoginAuditEvent().equals(""))
        {
          AuditRecord audRecord = getAuditRecord(targetInfo, getTargetLoginAuditEvent(), "SUCCESS", connectionPool, null); 
          auditLog(getTargetLoginAuditEvent(), audRecord);
        }
      }catch(Exception loginException) {
        if(getTargetLoginAuditEvent() != null && !getTargetLoginAuditEvent().equals(""))
        {
          AuditRecord audRecord = getAuditRecord(targetInfo, getTargetLoginAuditEvent(), "FAILURE", null, loginException); 
          auditLog(getTargetLoginAuditEvent(), audRecord);
        }
        throw loginException;
      }
      
      if(connectionPool == null)
      {
        throw new Exception("Null connection returned by handler");
      }
      setTargetConnectionObject(connection, handler, targetInfo, connectionPool);
      
      long endTime = System.currentTimeMillis();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      sc.addOneOperationTime( EMPerfStats.OperationName.TargetLogin,endTime - startTime);
    }
    finally {
      if(isConnectionCreated)
      {
        JDBCUtil.close(connection);
      }
    }
  }

  /**
   * Picks where the pool goes from the handler's view of the target: a child goes into its
   * parent's nested map, a parent into its own nested map, any other target directly at the top
   * level. Example: child db1 (type dbt) of parent cl1 (type clt), with parent fields on its
   * EMTargetInfo, lands under cl1|clt with the inner key db1|dbt||cl1|clt.
   */
  private void setTargetConnectionObject(Connection repConn, EMTargetConnectionHandler handler, EMTargetInfo targetInfo, Object obj) throws Exception
  {
    if(obj == null)
    {
      // Null pool, target, name or type fail the login before anything is stored.
      throw new Exception("Connection object cannot be null");
    }
    if(targetInfo == null)
    {
      throw new Exception("Secure target object cannot be null");
    }
    String secureTargetName = targetInfo.getSecureTargetName();
    String secureTargetType = targetInfo.getSecureTargetType();
    if(secureTargetName == null)
    {
      throw new Exception("Secure target name object cannot be null");
    }
    if(secureTargetType == null)
    {
      throw new Exception("Secure target type object cannot be null");
    }

    // Asked against the repository connection; a non-null result marks the target as a child.
    EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, secureTargetName, secureTargetType);
    if (parentTargetInfo != null)
    {
      String sParentTargetName = parentTargetInfo.getSecureTargetName();
      String sParentTargetType = parentTargetInfo.getSecureTargetType();
      synchronized (m_targetConnections) {
        Map childCons = (Map)m_targetConnections.get(makeKey(sParentTargetName, sParentTargetType));
        // The nested map is created by the first child or parent login under that parent and
        // reused by later ones.
        if (childCons == null) {
          childCons = new HashMap();
          m_targetConnections.put(makeKey(sParentTargetName, sParentTargetType),  childCons);
        }
        // note that it replaces the existing value if the key is already available
        childCons.put(makeKey(targetInfo),  obj);
      }
    } else if (handler.isParent(repConn, secureTargetName, secureTargetType)) {
      synchronized (m_targetConnections) {
        // A parent's own pool sits in the same nested map as its children, keyed by makeKey of its
        // own info, which is plain name|type when no parent fields are set on that info.
        Map childCons = (Map)m_targetConnections.get(makeKey(secureTargetName, secureTargetType));
        if (childCons == null) {
          childCons = new HashMap();
          m_targetConnections.put(makeKey(secureTargetName, secureTargetType),  childCons);
        }
        // note that it replaces the existing value if the key is already available
        childCons.put(makeKey(targetInfo),  obj);
      }
    } else {
      synchronized (m_targetConnections) {
        // A standalone entry overwrites any earlier value at the same key.
        m_targetConnections.put(makeKey(targetInfo),  obj);
      }
    }
    if(EMServletUtil.isEMRepositoryless())
    {
      // Counted after the store, so one means this pool is the only one, and its user name becomes
      // the EM user.
      if(getTargetConnectionCount() == 1)
      {
        String name="";
        EMTargetConnectionPool pool = (EMTargetConnectionPool)obj;
        name = pool.getUsername();
        m_userInfo.setEMUser(name);
      }
    }
      
  }
  
  /**
   * Silently skips a null credential, name or type. Only children and parents are recorded, both
   * under the parent's key; a standalone target's credential is not cached.
   */
  private void setParentTargetCredsObject(Connection repConn, EMTargetConnectionHandler handler, 
      String secureTargetName, String secureTargetType,
      EMCredentialReference cred ) throws Exception
  {
    if (cred==null || secureTargetName==null || secureTargetType==null)
    {
      return;
    }
    
    // called with secureTargetName, secureTargetType as the name and type of the target
    // for which the cache is done.  It might be the parent or just a target.
    EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, secureTargetName, secureTargetType);
    if (parentTargetInfo!=null)
    {
      String sParentTargetName = parentTargetInfo.getSecureTargetName();
      String sParentTargetType = parentTargetInfo.getSecureTargetType();
      synchronized (m_parentTargetCreds) {
        // note that it replaces the existing value if the key is already available
        m_parentTargetCreds.put(makeKey(sParentTargetName, sParentTargetType),  cred);
      }
    } else if (handler.isParent(repConn, secureTargetName, secureTargetType)) {
      synchronized (m_parentTargetCreds) {
        // note that it replaces the existing value if the key is already available
        m_parentTargetCreds.put(makeKey(secureTargetName, secureTargetType), cred);
      }
    } 
      
  }

  /**
   * Resolves its own repository connection and handler and drops the cached credential for the
   * parent key; any failure, including a type with no configuration, is logged rather than thrown.
   */
  private void removeParentTargetCredsObject(String secureTargetName, String secureTargetType)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection repConn = EMSecurityContext.getConnection();
      EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
      EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(secureTargetType);
      EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();

      if (repConn==null || handler==null || secureTargetName==null || secureTargetType==null)
      {
        return;
      }

      // called with secureTargetName, secureTargetType as the name and type of the target
      // for which the cache is done.  It might be the parent or just a target.
      EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, secureTargetName, secureTargetType);
      // Given a child, the whole parent entry is removed, which also affects that parent's other
      // children.
      if (parentTargetInfo!=null)
      {
        String sParentTargetName = parentTargetInfo.getSecureTargetName();
        String sParentTargetType = parentTargetInfo.getSecureTargetType();
        synchronized (m_parentTargetCreds) {
          m_parentTargetCreds.remove(makeKey(sParentTargetName, sParentTargetType));
        }
      } else if (handler.isParent(repConn, secureTargetName, secureTargetType)) {
        synchronized (m_parentTargetCreds) {
          m_parentTargetCreds.remove(makeKey(secureTargetName, secureTargetType));
        }
      } 
    } catch (Exception e) {
      s_log.error("Exception while removing parent creds", e);
    }
        
  }

  /**
   * Selects which child entity connection lookups for the given target resolve to. With
   * isParentDependent, child db1|dbt under cl1|clt is looked up as db1|dbt||cl1|clt, and a reverse
   * entry lets lookups by db1|dbt find cl1|clt; otherwise the plain key db1|dbt is used.
   */
  public void setCurrentChildME(String secureTargetName, String secureTargetType, String childMEName, String childMEType, boolean isParentDependent ) 
  {
  	try {
      synchronized (m_currentChildME) {
        if (isParentDependent) {
          m_currentChildME.put(makeKey(secureTargetName, secureTargetType), new TargetNameTypePair(childMEName, childMEType, secureTargetName, secureTargetType));
        } else {
          m_currentChildME.put(makeKey(secureTargetName, secureTargetType), new TargetNameTypePair(childMEName, childMEType));
        }
      }
      // The reverse map is only written for parent-dependent selections, so an older reverse entry
      // for the same child stays until clearCurrentChildMEParent removes it.
      synchronized (m_currentChildMEParent) {
        if (isParentDependent) {
          m_currentChildMEParent.put(makeKey(childMEName, childMEType), new TargetNameTypePair(secureTargetName, secureTargetType));
        }
      }
  	} catch (Exception e) {
  		s_log.error("Exception while clearing currentChildME is ", e );
  	}
  }
  
  /**
   * Removes only the forward selection; the reverse entry in m_currentChildMEParent is cleared
   * separately with clearCurrentChildMEParent.
   */
  public void clearCurrentChildME(String secureTargetName, String secureTargetType) 
  {
  	try {
      synchronized (m_currentChildME) {
        if ( m_currentChildME.get(makeKey(secureTargetName, secureTargetType)) != null ) {
          m_currentChildME.remove(makeKey(secureTargetName, secureTargetType));
        }
      }
  	} catch (Exception e) {
  		s_log.error("Exception while clearing currentChildME is ", e );
  	}
  }
  
  /**
   * Drops the reverse parent entry for a child; while it remains, lookups by the child's own name
   * and type keep using the four-part key.
   */
  public void clearCurrentChildMEParent(String childMEName, String childMEType) 
  {
    try {
      synchronized (m_currentChildMEParent) {
        if ( m_currentChildMEParent.get(makeKey(childMEName, childMEType)) != null ) {
          m_currentChildMEParent.remove(makeKey(childMEName, childMEType));
        }
      }
    } catch (Exception e) {
      s_log.error("Exception while clearing currentChildME is ", e );
    }
  }
  
  /**
   * Returns null instead of a pair whose name or type is null or empty, so callers treat a blank
   * selection as no selection.
   */
  public TargetNameTypePair getCurrentChildME(String secureTargetName, String secureTargetType) 
  {
  	TargetNameTypePair tgtNameType = null;	
  	try {
      synchronized (m_currentChildME) {
        tgtNameType = (TargetNameTypePair)m_currentChildME.get(makeKey(secureTargetName, secureTargetType));
        if (tgtNameType == null ||
            tgtNameType.getTargetName() == null || 
            tgtNameType.getTargetName().length()<=0 || 
            tgtNameType.getTargetType() == null || 
            tgtNameType.getTargetType().length() <=0) {
          
          tgtNameType = null;
        }
      }
  	} catch (Exception e) {
  		s_log.error("Exception while clearing currentChildME is ", e );
  	}
    return tgtNameType;
  }


  /**
   * Same blank filtering as getCurrentChildME, applied to the parent pair recorded for a child;
   * getTargetConnectionObject consults it only when no forward selection exists.
   */
  public TargetNameTypePair getCurrentChildMEParent(String childMEName, String childMEType) 
  {
    TargetNameTypePair tgtNameType = null;	
    try {
      synchronized (m_currentChildMEParent) {
        tgtNameType = (TargetNameTypePair)m_currentChildMEParent.get(makeKey(childMEName, childMEType));
        if (tgtNameType == null ||
          tgtNameType.getTargetName() == null || 
          tgtNameType.getTargetName().length()<=0 || 
          tgtNameType.getTargetType() == null || 
          tgtNameType.getTargetType().length() <=0) {
          
          tgtNameType = null;
        }
      }
    } catch (Exception e) {
      s_log.error("Exception while clearing currentChildME is ", e );
    }
    return tgtNameType;
  }

  
  /**
   * After logout, a repository-less session with no remaining pools is invalidated.
   */
  public void doTargetLogout(HttpServletRequest req, HttpServletResponse resp, EMTargetInfo targetInfo)
  {
    doTargetLogout(targetInfo);
    if(EMServletUtil.isEMRepositoryless() && getTargetConnectionCount() == 0)
    {
      HttpSession session = req.getSession();
      session.invalidate();
    }
    
  }

  /**
   * For a parent, or a child whose credentials are shared with its parent, every pool in the
   * parent's nested map is closed and the map and the cached parent credential are removed, so
   * siblings are logged out too. Otherwise only the target's own pool is closed and removed.
   * Errors in that part are only logged at debug level, and the cache invalidation and timing
   * still run.
   */
  public void doTargetLogout(EMTargetInfo targetInfo)
  {
    long startTime = System.currentTimeMillis();
    if(s_log.isDebugEnabled())
    {
      s_log.debug("In doTargetLogout. TargetInfo=" + targetInfo);
    }
    // These lookups sit outside the try, so a null targetInfo or a type with no handler
    // configuration throws to the caller.
    String secureTargetName = targetInfo.getSecureTargetName();
    String secureTargetType = targetInfo.getSecureTargetType();
    EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
    EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(secureTargetType);
    EMTargetConnectionHandler handler = authConfigInfo.getConnectionHandler();
    String loginUser=null;
    AuditRecord audRecord = null;
    Map childConn = null;
    String sParentTargetName = null;
    String sParentTargetType = null;
    try
    {
      // The repository connection comes from the security context and is not closed by this
      // method.
      Connection repConn = EMSecurityContext.getConnection();
            
      if (handler.isParent(repConn, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType())
          || handler.isParentCredentialsCommon(repConn, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType()) ) {
        EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType());
        if (parentTargetInfo != null) {
          sParentTargetName = parentTargetInfo.getSecureTargetName();
          sParentTargetType= parentTargetInfo.getSecureTargetType();          
        } else {
          // With no parent found, the target stands in as parent only if it is one; a standalone
          // target with common credentials leaves both names null, so the lookup below uses the
          // key null|null.
          if (handler.isParent(repConn, targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType())) {
            sParentTargetName = targetInfo.getSecureTargetName();
            sParentTargetType= targetInfo.getSecureTargetType(); 
          }           
        }

        synchronized (m_targetConnections) {
          childConn = (Map)m_targetConnections.get(makeKey(sParentTargetName, sParentTargetType));
        }
      }
      if (childConn!=null && childConn.size()>0) {
        Set childConnKeys = childConn.keySet();
        if (childConnKeys!=null && childConnKeys.size() > 0) {
          Iterator chidConnKeysIter = childConnKeys.iterator();
          while (chidConnKeysIter.hasNext()) {
            // close all child connections held under the parent's map
            String sChildConnKey = (String)chidConnKeysIter.next();
            Object o = childConn.get(sChildConnKey);
            if(o != null)
            {
              EMTargetConnectionPool pool = (EMTargetConnectionPool)o;
              if(getTargetLogoutAuditEvent() != null && !getTargetLogoutAuditEvent().equals(""))
              {
                audRecord = getAuditRecord(targetInfo, getTargetLogoutAuditEvent(), "SUCCESS", pool, null);
              }
              // Each pool's permission cache is cleared before the pool is closed, since clearing
              // borrows a connection from that pool.
              clearPermCache(pool);
              pool.close();
              auditLog(getTargetLogoutAuditEvent(), audRecord);
            }
          }
        }
        // remove the child connections map that was stored under "parent targetName|parent targetType"
        removeTargetConnection(makeKey(sParentTargetName, sParentTargetType)); 
        // Afterwards getParentTargetCredential returns null for this parent.
        removeParentTargetCredsObject(sParentTargetName, sParentTargetType);
      } else {
        // The lookup honours any current child selection, so with one set it can return the
        // selected child's pool.
        Object o = getTargetConnectionObject(secureTargetName, secureTargetType);
        if(o != null)
        {
          EMTargetConnectionPool pool = null;
          EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, secureTargetName, secureTargetType);
          // A child's pool is taken out of its parent's nested map under the lock; the nested map
          // itself stays even if it becomes empty.
          if (parentTargetInfo != null) {
            synchronized (m_targetConnections) {
              sParentTargetName = parentTargetInfo.getSecureTargetName();
              sParentTargetType= parentTargetInfo.getSecureTargetType();
              childConn = (Map)m_targetConnections.get(makeKey(sParentTargetName, sParentTargetType));
              pool = (EMTargetConnectionPool)childConn.remove(makeKey(targetInfo));
            }
          } else {
            pool = (EMTargetConnectionPool)o;
            // removeTargetConnection also clears the repository-less user name when the cache
            // count reaches zero.
            removeTargetConnection(makeKey(secureTargetName, secureTargetType));
          }
          // Kept for invalidating this user's repository-less cache entry for the target after the
          // try.
          loginUser=pool.getUsername();
          if(getTargetLogoutAuditEvent() != null && !getTargetLogoutAuditEvent().equals(""))
          {
            audRecord = getAuditRecord(targetInfo, getTargetLogoutAuditEvent(), "SUCCESS", pool, null);
          }
          clearPermCache(pool);
          pool.close();
          auditLog(getTargetLogoutAuditEvent(), audRecord);
        }
      }
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Exception while closing connection is:", e);
      }
    }
    
    if(EMServletUtil.isEMRepositoryless())
    {
      RepolessTargetManager.getInstance().invalidateCacheEntry(secureTargetName, secureTargetType, loginUser);
      RepolessTargetManager.invalidateAllTargetsCache();
    }       
        
    long endTime = System.currentTimeMillis();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.addOneOperationTime( EMPerfStats.OperationName.TargetLogout,endTime - startTime);

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Out of doTargetLogout");
    }
            
  }

  /**
   * True only when a pool is found and its isAlive reports true; a found pool that is not alive
   * counts as not logged in.
   */
  public boolean isUserLoggedIntoTarget(String secureTargetName, String secureTargetType){
    Object o = getTargetConnectionObject(secureTargetName, secureTargetType);
    if(o == null)
    {
      return false;
    }
    EMTargetConnectionPool connectionPool = (EMTargetConnectionPool) o;
    return connectionPool.isAlive();    
  }

  /**
   * Throws instead of returning null when no pool is found; getLoggedInUser catches this to detect
   * that the user has not logged in.
   */
  public EMTargetConnectionPool getTargetConnectionPool(String secureTargetName, String secureTargetType) throws Exception
  {
    Object o = getTargetConnectionObject(secureTargetName, secureTargetType);
    if(o == null)
    {
      throw new Exception("No such pool. secureTargetName=" + secureTargetName + " secureTargetType=" + secureTargetType);
    }
    return (EMTargetConnectionPool) o;
  }

  /**
   * Checks a connection out of the pool and records its origin in m_connectionsUsed; returns null
   * when no pool is found. Connections taken here go back through releaseTargetConnection, which
   * relies on that record.
   */
  public EMTargetConnection getTargetConnection(String secureTargetName, String secureTargetType)
  {
    Object o = getTargetConnectionObject(secureTargetName, secureTargetType);
    EMTargetConnection conn = null;
    if(o != null)
    {
      EMTargetConnectionPool connectionPool = (EMTargetConnectionPool) o;
      conn = connectionPool.getConnection();
      synchronized (m_connectionsUsed) {
        // The connection object is the map key, so its equals and hashCode identify it again on
        // release.
        m_connectionsUsed.put(conn, new TargetNameTypePair(secureTargetName, secureTargetType));
      }
    }
    return conn;
  }

  /**
   * A connection not obtained through getTargetConnection, or released a second time, finds no
   * record and is ignored. The pool is looked up again by name and type, so the connection goes to
   * whichever pool that lookup finds at release time.
   */
  public void releaseTargetConnection(EMTargetConnection conn)
  {
    TargetNameTypePair tntp = null;
    synchronized (m_connectionsUsed) {
      tntp = (TargetNameTypePair)m_connectionsUsed.remove(conn);
    }
    if(tntp != null)
    {
      Object o = getTargetConnectionObject(tntp.m_targetName, tntp.m_targetType);
      EMTargetConnectionPool pool = (EMTargetConnectionPool)o;
      pool.releaseConnection(conn);
    }
  }

  /**
   * Closes every pool, both top-level and inside parent nested maps, writing a TARGET_LOGOUT audit
   * record for each, then empties the cache. It does not clear the repository-less user name, and
   * the parent credential and child selection maps are left as they are.
   */
  public void closeAllTargetConnections()
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("In closeAllTargetConnections");
    }
    synchronized(m_targetConnections) {          
      // An empty cache skips the loop, the debug summary and the clear.
      if(m_targetConnections.getCount() != 0)
      {
        int count = 0;
        Set keys = m_targetConnections.keySet();
        if(keys != null && keys.size() > 0)
        {
          Iterator it = keys.iterator();
          while(it.hasNext())
          {
            String k = (String)it.next();
            Object o = m_targetConnections.get(k);
            if(o != null && o instanceof EMTargetConnectionPool)
            {
              EMTargetConnectionPool pool = (EMTargetConnectionPool) o;
              AuditRecord audRecord = null;
              // Uses the fixed TARGET_LOGOUT event rather than getTargetLogoutAuditEvent, naming
              // the pool's target and user.
              audRecord = new AuditRecord("TARGET_LOGOUT","SUCCESS");
              audRecord.setPrimaryObject(null, pool.getUsername(), null);		
              if (pool != null) {					
                if(pool.getUsername()!=null)
                  audRecord.setOperationMessage(pool.getUsername().toUpperCase() + " Logged out successfully");
                audRecord.setTargetName(pool.getSecureTargetName());
                audRecord.setTargetType(pool.getSecureTargetType());
                }
              
              clearPermCache(pool);
              pool.close();
              auditLog("TARGET_LOGOUT",audRecord);
              // Tallies pools, e.g. one standalone pool plus a parent map with three entries gives
              // 4.
              count++;
            }
            else if(o != null && o instanceof Map) {
              Map childKeysMap = (Map)o;
              Set childKeys = childKeysMap.keySet();
              Iterator itc = childKeys.iterator();
              while (itc.hasNext()) {
                String childKey = (String)itc.next();
                Object co = childKeysMap.get(childKey);
                EMTargetConnectionPool pool = (EMTargetConnectionPool) co;
                AuditRecord audRecord = null;
                audRecord = new AuditRecord("TARGET_LOGOUT","SUCCESS");
                audRecord.setPrimaryObject(null, pool.getUsername(), null);     
                if (pool != null) {         
                  if(pool.getUsername()!=null)
                    audRecord.setOperationMessage(pool.getUsername().toUpperCase() + " Logged out successfully");
                  audRecord.setTargetName(pool.getSecureTargetName());
                  audRecord.setTargetType(pool.getSecureTargetType());
                  }
                
                clearPermCache(pool);
                pool.close();
                auditLog("TARGET_LOGOUT",audRecord);
                count++;
              }
            }              
          }
        }
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Out of closeAllTargetConnections. Closed " + count + " connections");
        }
        // Cleared in one step after the loop instead of removing entries while iterating the key
        // set.
        m_targetConnections.clear();
      }
    }
  }

  /**
   * Borrows one connection to reach the target auth service, then returns it to the pool; callers
   * run this before closing the pool so the borrow can succeed.
   */
  private void clearPermCache( EMTargetConnectionPool pool) 
  {
    EMTargetConnection c = pool.getConnection();
    clearPermCache(c);
    pool.releaseConnection(c);
  }
  
  /**
   * Only connections that are TargetSecurityManager instances have a permission cache to clear;
   * other connections are left alone, and a failure to clear is ignored.
   */
  private void clearPermCache( EMTargetConnection c) 
  {
    // instanceof is false if c is null
    if (c instanceof TargetSecurityManager ) {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      try {
        EMTargetAuthService tas = sc.getTargetAuthService(c);
        tas.clearCache();
      } catch (Exception e) {
        // Ignoring this error because it just means that the cache wasn't cleared
      }
    }
  }

  /**
   * Stored in the shared login state rather than in this service.
   */
  public void setTargetUrl(String targetUrl)
  {
    m_loginState.setTargetUrl(targetUrl);
  }

  public String getTargetUrl()
  {
    return m_loginState.getTargetUrl();
  }

  /**
   * Reports the LRUCache's getSize value as is, not the pool total that getTargetConnectionCount
   * computes.
   */
  public int getTargetConnectionSize()
  {
    synchronized(m_targetConnections)
    {
      return m_targetConnections.getSize();
    }
  }
  
  /**
   * Counts pools: a top-level pool counts one and a nested map adds its size, e.g. a|t mapped to a
   * pool plus cl1|clt mapped to a map of two gives 3. Values of other types are ignored.
   */
  public int getTargetConnectionCount()
  {
    synchronized(m_targetConnections)
    {
      int count = 0;
      Set keys = m_targetConnections.keySet();
      if(keys != null && keys.size() > 0)
      {
        Iterator it = keys.iterator();
        while(it.hasNext())
        {
          String k = (String)it.next();
          Object o = m_targetConnections.get(k);
          if(o != null && o instanceof EMTargetConnectionPool)
          {
            count++;
          }
          else if(o != null && o instanceof Map) {
            Map childKeysMap = (Map)o;
            if (childKeysMap!=null) {
              count += childKeysMap.size();
            }
          }
        }
      }
      return count;
    }
  }

  /**
   * Builds the four-part child key when both parent name and type on the info are non-empty, e.g.
   * db1|dbt||cl1|clt, and name|type otherwise; a null info gives null.
   */
  private String makeKey(EMTargetInfo targetInfo)
  {
    String secureTargetName = null;
    String secureTargetType = null;
    if (targetInfo!=null) {
      secureTargetName = targetInfo.getSecureTargetName();
      secureTargetType = targetInfo.getSecureTargetType();
        if (targetInfo.getParentTargetName()!=null && targetInfo.getParentTargetName().length()>0 &&
            targetInfo.getParentTargetType() != null && targetInfo.getParentTargetType().length() > 0){
          return makeKey(secureTargetName, secureTargetType,targetInfo.getParentTargetName(),targetInfo.getParentTargetType());
        }
          return makeKey(secureTargetName, secureTargetType);
    }
      return null;

  }

  /**
   * Null parts become the text null through string concatenation, e.g. makeKey(null, null) gives
   * null|null.
   */
  private String makeKey(String secureTargetName, String secureTargetType)
  {
    return secureTargetName + "|" + secureTargetType;
  }

  /**
   * The double bar separates the child part from the parent part, e.g. db1, dbt, cl1, clt gives
   * db1|dbt||cl1|clt.
   */
  private String makeKey( String childMETargetName, String childMETargetType, String parentTargetName, String parentTargetType){
    return childMETargetName + "|" + childMETargetType + "||" + parentTargetName + "|" + parentTargetType;
  }

  /**
   * Builds the key in one of three ways: from a current child selection for the target, from a
   * recorded parent when the target is a parent-dependent child, or from plain name|type. A miss
   * or a nested map at the top level falls back to getTargetConnectionObjectFromTree, whose result
   * comes from inside a nested map, so callers receive a pool or null.
   */
  private Object getTargetConnectionObject(String secureTargetName, String secureTargetType) 
  {  
    Object o = null;
    synchronized(m_targetConnections) {

      // getCurrentChildME locks m_currentChildME while this thread holds m_targetConnections, so
      // these two locks nest in that order here.
      TargetNameTypePair childME = getCurrentChildME(secureTargetName,secureTargetType);
      if (childME != null) {
        String sChildMEName = childME.getTargetName();
        String sChildMEType = childME.getTargetType();
        
        if (childME.getParentTargetName()!=null && childME.getParentTargetName().length()>0 && childME.getParentTargetType()!=null && childME.getParentTargetType().length()>0) {
          o = m_targetConnections.get(makeKey(sChildMEName, sChildMEType, childME.getParentTargetName(), childME.getParentTargetType()));
          
        } else {
          o = m_targetConnections.get(makeKey(sChildMEName, sChildMEType));
       
        }
      } else { // it is either set by the parent
        TargetNameTypePair parentT = getCurrentChildMEParent(secureTargetName,secureTargetType);
        
        if (parentT!=null) {
          String sParentName = parentT.getTargetName();
          String sParentType = parentT.getTargetType();
          
          if (sParentName != null && sParentName.length()>0 && sParentType != null && sParentType.length()>0 ) {
            o = m_targetConnections.get(makeKey(secureTargetName, secureTargetType, sParentName, sParentType));
            
          }
        } else { // or in the case of singles, the map entry would be by the secureTargetName and secureTargetType

          o = m_targetConnections.get(makeKey(secureTargetName, secureTargetType));
          
        }
      }
    }
    // Nothing found at the top level, or a child map was found: look in the parent's child map
    if (o == null || (o != null && o instanceof Map)) {
      o = getTargetConnectionObjectFromTree(secureTargetName, secureTargetType);
      
    }
    return o;
  }
  
  
  /**
   * Asks the handler whether the target is a child or a parent to find the relevant nested map,
   * then builds the same key variant as getTargetConnectionObject and looks it up inside that map.
   * Example: child db1|dbt of cl1|clt with no selection is found in the nested map under cl1|clt
   * at key db1|dbt.
   */
  private Object getTargetConnectionObjectFromTree(String secureTargetName, String secureTargetType) 
  {  
    // Values of m_targetConnections are either connection pools or, for parents,
    // maps of the child connections keyed by the child's key.
  
    Object o = null;
    EMTargetConnectionHandler handler = null;
    Map childCons = null;
    EMTargetAuthConfigService configService = EMTargetAuthConfigService.getInstance();
    EMTargetAuthConfigInfo authConfigInfo = configService.getTargetHandlerConfigInfo(secureTargetType);
    if(authConfigInfo != null) {
      handler = authConfigInfo.getConnectionHandler();      
    }
    
    // without a handler the child map is not known here
    synchronized (m_targetConnections) {
      if (handler!=null)
      {
        try {
          // Handler or connection errors are swallowed and leave childCons null, which makes the
          // result null.
          Connection repConn = EMSecurityContext.getConnection(true);
          EMTargetInfo parentTargetInfo = handler.getParentTargetInfo(repConn, secureTargetName, secureTargetType);
          if (parentTargetInfo != null) {
            String sParentTargetName = parentTargetInfo.getSecureTargetName();
            String sParentTargetType = parentTargetInfo.getSecureTargetType();
            childCons = (Map)m_targetConnections.get(makeKey(sParentTargetName, sParentTargetType));
          } else {
            if (handler.isParent(repConn, secureTargetName, secureTargetType)) {

              childCons = ((Map)m_targetConnections.get(makeKey(secureTargetName, secureTargetType)));
            }          
          }
        }catch (Exception e) {
            // no child connections for this
          }
      }
 
    
      // With a child selection, the selected child's key is looked up in the nested map found for
      // the target named in the call.
      TargetNameTypePair childME = getCurrentChildME(secureTargetName,secureTargetType);
      if (childME != null) {
        String sChildMEName = childME.getTargetName();
        String sChildMEType = childME.getTargetType();
        if (childME.getParentTargetName()!=null && childME.getParentTargetName().length()>0 
            && childME.getParentTargetType()!=null && childME.getParentTargetType().length()>0) {
          if (childCons!=null && childCons.size() > 0) {
            o = childCons.get(makeKey(sChildMEName, sChildMEType, childME.getParentTargetName(), childME.getParentTargetType()));
          }
        } else {
          if (childCons!=null && childCons.size() > 0) {
            o = childCons.get(makeKey(sChildMEName, sChildMEType));
          }
        }
      } else {
        TargetNameTypePair parentT = getCurrentChildMEParent(secureTargetName,secureTargetType);
        if (parentT!=null) {
          String sParentName = parentT.getTargetName();
          String sParentType = parentT.getTargetType();
          if (sParentName != null && sParentName.length()>0 && sParentType != null && sParentType.length()>0 && childCons != null && childCons.size() > 0) {

            o = childCons.get(makeKey(secureTargetName, secureTargetType, sParentName, sParentType));
          }
        } else {
            if (childCons != null && childCons.size() > 0) {
              o = childCons.get(makeKey(secureTargetName, secureTargetType));
            }
          }
      }
    }
    return o;

  }


  /*
   * Query the map for the credential for the parentTarget Name/parentTargetType pair
   */
  public EMCredentialReference getParentTargetCredential( String secureTargetName, String secureTargetType  )
  {
    // Expects the parent's name and type; credentials are stored only under parent keys, so asking
    // with a child's own name and type finds nothing.
    EMCredentialReference cred = null;
    
    synchronized(m_parentTargetCreds) {
      cred = (EMCredentialReference)m_parentTargetCreds.get(makeKey(secureTargetName, secureTargetType ) );
      
    }
    return cred;
  }


  /**
   * Removing a parent key drops its whole nested map without closing the pools in it; the logout
   * code here closes them before calling this.
   */
  private void removeTargetConnection(String key)
  {
    synchronized(m_targetConnections)
    {
      m_targetConnections.remove(key);
      if(EMServletUtil.isEMRepositoryless() && m_targetConnections.getCount() == 0)
      {
        m_userInfo.setEMUser(null);
      }
    }
  }

  // inner class to help in mapping target name and type for use in connections mapping
  public class TargetNameTypePair {
    /**
     * The name and type fields are package-private and read directly by releaseTargetConnection as
     * well as through the getters.
     */
    String m_targetName;
    String m_targetType;
    
    // These fields are used where isParentDependent = true
    String m_parentTargetName;
    String m_parentTargetType;
    
    /**
     * Pair with no parent fields; lookups built from it use the plain name|type key.
     */
    public TargetNameTypePair (String tn , String tt){
      m_targetName = tn;
      m_targetType = tt;
    }

    /**
     * With parent fields set, getTargetConnectionObject and its fallback build the four-part key
     * from them.
     */
    public TargetNameTypePair (String tn , String tt, String parentTargetName, String parentTargetType){
      m_targetName = tn;
      m_targetType = tt;
      m_parentTargetName = parentTargetName;
      m_parentTargetType = parentTargetType; 
    }


    public void setTargetName(String m_targetName) {
      this.m_targetName = m_targetName;
    }


    public String getTargetName() {
      return m_targetName;
    }


    public void setTargetType(String m_targetType) {
      this.m_targetType = m_targetType;
    }


    public String getTargetType() {
      return m_targetType;
    }


    public void setParentTargetName(String m_parentTargetName) {
      this.m_parentTargetName = m_parentTargetName;
    }


    public String getParentTargetName() {
      return m_parentTargetName;
    }


    public void setParentTargetType(String m_parentTargetType) {
      this.m_parentTargetType = m_parentTargetType;
    }


    public String getParentTargetType() {
      return m_parentTargetType;
    }

  }
  
  /**
   * Returns 0 when the attribute is missing or not a Long, so isTargetLogonSince is false for any
   * non-negative time before a login has been stamped.
   */
  public static Long getTargetLoginTime(HttpSession session) {
    Long time = new Long(0);
    Object obj = session.getAttribute(TARGET_LOGIN_TIME);
    if (obj != null && obj instanceof Long) {
      time = (Long)obj;
    }
    return time;
  }
  
  /**
   * Wall-clock millis from Date, the same scale as System.currentTimeMillis.
   */
  private static Long setTargetLoginTime(HttpSession session) {
    Long time = new Long((new Date()).getTime());
    session.setAttribute(TARGET_LOGIN_TIME, time);
    return time;
  }
  
  /**
   * Strictly later: a login stamped at exactly the given millis, e.g. both 5000, does not count.
   */
  public static boolean isTargetLogonSince(HttpSession session, Long time) {
    return (getTargetLoginTime(session) > time);
  }

  /**
  * getLoggedInUser
  * 
  * @param secureTargetName
  * @param secureTargetType
  * @return
  * @throws TargetConnectionException
  */
  public static String getLoggedInUser(String secureTargetName, String secureTargetType) throws TargetConnectionException {
    
    // Returns the user name of the pool found for the target through the current security
    // context's login service; a missing context, a missing pool or a null user name all end in
    // TargetConnectionException.
    String retval = null;
 
    EMSecurityContext sc = EMSecurityContext.getSecurityContext(); 
    if (sc != null) {
      EMTargetLoginService tls = sc.getTargetLoginService();
      try { 
        EMTargetConnectionPool tcp = tls.getTargetConnectionPool(secureTargetName, secureTargetType);
        if (tcp != null) {
          retval = tcp.getUsername();
        } 
      } catch (Exception e) {
        // Do nothing ... this just means user has never logged in
      } 
      if (retval != null) {
        return retval;
      }
    }
    throw new TargetConnectionException("Not yet logged in");
  }
 
  /**
   * auditLog
   * 
   * @param auditEvent
   * @param audRecord
   */
  protected void auditLog(String auditEvent, AuditRecord audRecord)
  {
    // Writes only when a context exists, the event name is non-empty, the record is non-null and
    // the audit service has the event switched on; errors go to the debug log and never reach the
    // caller, so an audit failure does not break login or logout.
    try
    {
      AuditService auditSvc = null;
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if( (sc != null) && (auditEvent != null) && !auditEvent.equals("") && (audRecord != null))
      {
        auditSvc = sc.getAuditService();
        if( (auditSvc != null) && auditSvc.isAuditOn(auditEvent) && (audRecord != null))
        {
          auditSvc.auditLog(audRecord, 1);
        }
          }
    } catch(Exception e)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("The exception while writing em audit log w.r.t target login is ", e);
      }
    }
  }
  
  /**
   * Public and overridable; an empty return turns off auditing in the credential-reference and
   * Subject login paths.
   */
  public String getTargetLoginAuditEvent()
  {
    return "TARGET_LOGIN";
  }
  
  /**
   * Used for the audit records in doTargetLogout; closeAllTargetConnections writes TARGET_LOGOUT
   * regardless of this value.
   */
  public String getTargetLogoutAuditEvent()
  {
    return "TARGET_LOGOUT";
  }
  
  /**
   * Returns null when the target info is null or the event or status is blank, and auditLog then
   * writes nothing. The message is event:user:status, e.g. TARGET_LOGIN:dbuser:SUCCESS, or
   * TARGET_LOGIN::FAILURE when no pool is given. The record uses getTargetName and getTargetType,
   * not the secure name and type.
   */
  public AuditRecord getAuditRecord(EMTargetInfo targetInfo, String auditEvent, String auditEventStatus, EMTargetConnectionPool targetConn, Exception e)
  {
    AuditRecord audRecord = null;
    if (targetInfo!=null && auditEvent!=null && auditEvent.trim().length()>0 && auditEventStatus!=null && auditEventStatus.trim().length()>0) {
      audRecord = new AuditRecord(auditEvent, auditEventStatus);  
        audRecord.setPrimaryObject(targetInfo.getTargetType(), targetInfo.getTargetName(), null);
        audRecord.setTargetName(targetInfo.getTargetName());
        audRecord.setTargetType(targetInfo.getTargetType()); 
        String sTargetLoginUserName= "";
        if (targetConn!=null && targetConn.getUsername()!=null) {
          sTargetLoginUserName = targetConn.getUsername();
        }
        audRecord.setOperationMessage(auditEvent + ":" + sTargetLoginUserName + ":" + auditEventStatus );
      }
      return audRecord;
  }
  
}
