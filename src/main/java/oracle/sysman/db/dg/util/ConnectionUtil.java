package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;

public class ConnectionUtil
{
  //
  // These contains a list of db instance mapped to host
  //
  public static final String RAC_INST_LIST_SQL =
    "select instance_name, host_name from gv$instance";
  

  /**
   * See if we can create a connection to the target using various ways to get
   * the credentials.
   * May throw an exception while accessing the database.
   */
  public static boolean needDBLogin(PageInfo pageInfo, ConfigBean configBean,
                                    String targetName, String targetType, boolean saveSess)
    throws SQLException, VxxStandbyException
  {
      return needDBLogin(pageInfo, configBean, targetName,
              targetType, saveSess, null);
  }
    
  public static boolean needDBLogin(PageInfo pageInfo, ConfigBean configBean,
                                    String targetName, String targetType, boolean saveSess,
                                    String connectString)
    throws SQLException, VxxStandbyException
  {
    OracleConnection repConn = null;
    boolean needDBLogin = false;
    
   
    // Get a normal connection
    repConn = configBean.getNormalRepConn();
    needDBLogin = needDBLogin(repConn, pageInfo, configBean, targetName, 
                              targetType, saveSess, connectString);
    
    return needDBLogin;
  }
     /**
    * 
    * @param repsess         a connection to the repository
    * @param pageInfo
    * @param configBean
    * @param targetName
    * @param targetType
    * @param saveSess        If true, then after a successful connect the Connection is saved for later use
    * @return                true if a password is required false if we already have one we can use
    * @throws SQLException
    */
  public static boolean needDBLogin(OracleConnection repsess, PageInfo pageInfo, ConfigBean configBean,
                                    String targetName, String targetType, boolean saveSess, String connectString)
    throws SQLException, VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() Entering,   " +
                                      " target details "  + targetName + " : " + targetType);

    boolean needLogin = true;
    String[] creds = null;
    DGCredentialsMgr dgCredMgr = configBean.getDBCredMgr();
       
    // use DBInfo to resolve the name to the target name for DB
    // and use that to locate it in DGCredMgr
    DBInfo dbInfo = configBean.getConfig().getDB(targetName);
    if (dbInfo != null)
    {
      StandbyTargetInfo stbyInfo = dbInfo.getDBTargetInfo(repsess);
      if (stbyInfo != null && stbyInfo.targetName != null)
        targetName = stbyInfo.getTargetName();
      if (stbyInfo != null)
        targetType = stbyInfo.getTargetType();
    }

    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() looking for target "  + targetName + " : " + targetType);

    creds = (String[]) dgCredMgr.getCredentials(targetName,targetType, repsess);
    
    // if we found creds, but there was an osauth connection, then we're done, no password needed
    if ((creds != null) && (creds[0].equals("0")))
      return false;
    
    // Try the available sources of credentials one after the other
    do
    {
      // Only arrays with at least user, password and role get a connect string. Shorter or null
      // arrays go to testDBConnection unchanged, and checkCreds will reject them.
      if (creds != null && creds.length >= 3)
      {
        // add the connectstring to the creds from dgcredsmgr
        if (connectString == null && dbInfo != null)
        {
          connectString = StandbyUtil.getConnectString(repsess, dbInfo);
        }
        if ((connectString != null) && (connectString.length() != 0))
          creds = copyCreds(creds, connectString);
      }

      // see if I can connecto to the db using the creds I have
      if (StandbyUtil.logger.isDebugEnabled()) 
        StandbyUtil.logger.debug("1st try testdbconnection");
      needLogin = testDBConnection(repsess, configBean, creds, targetName, targetType, true, saveSess);
      
      if (!needLogin) 
      {
          if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target "  + targetName +
                                                          " : " + targetType + " found in DG cache");
          return false;
      }
      
      // the remaining attempts need a connect string
      if ((connectString == null) || (connectString.length() == 0))
      {
        if (dbInfo != null)
          connectString = StandbyUtil.getConnectString(repsess, dbInfo);
        if (connectString == null || connectString.length() == 0)
          return true;
      }
      
      // try all credentials for other targets
      if (needLogin)
      {
        Enumeration credsEnum = dgCredMgr.keys();
        while (credsEnum.hasMoreElements())
        {
          String dbTargetName = (String) credsEnum.nextElement();
          // The target's own entry was already tried above, so it is skipped here.
          if (dbTargetName.equals(targetName))
          {
            continue;
          }

          // skip/ignore if we stored a credref for the target
          if  (dgCredMgr.get(dbTargetName) instanceof EMCredentialReference)
            continue;
          creds = (String[]) dgCredMgr.getCredentials(dbTargetName);
          // see if I can connecto to the db using the creds I have

          if (StandbyUtil.logger.isDebugEnabled()) 
            StandbyUtil.logger.debug("2nd try testdbconnection using creds from target : " + dbTargetName);
          // Credentials from another target are paired with this target's connect string and
          // tested against this target. A success also caches them under this target's name.
          needLogin = testDBConnection(repsess, configBean, copyCreds(creds, connectString), targetName, targetType, true, saveSess);
          if (!needLogin) 
          {
              if (StandbyUtil.logger.isDebugEnabled()) 
                  StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target "  + dbTargetName +
                                                              " : " + targetType + "  found in DG cache");
              break;
          }
        }
      }

      // try pageInfo DB creds
      if (needLogin && (pageInfo!=null))
      {
        creds = StandbyUtil.getCredentials(pageInfo, 
                                                    targetName, targetType);
        if (StandbyUtil.logger.isDebugEnabled()) 
          StandbyUtil.logger.debug("3rd try testdbconnection ");
        needLogin = testDBConnection(repsess, configBean, creds, 
                                     targetName, targetType, true, saveSess);
        if (!needLogin && StandbyUtil.logger.isDebugEnabled()) 
             StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target "  + targetName +
                                                          " : " + targetType + "  found in DB cache");
      }

      // try context creds
      if (needLogin && pageInfo!=null && configBean.getContextDBInfo() != null)
      {
        
        DBInfo contextDBInfo = configBean.getContextDBInfo();
        String contextTargetName = contextDBInfo.getName();
        creds = StandbyUtil.getCredentials(pageInfo,
                                                      contextTargetName, 
                                                      contextDBInfo.getTargetType());

        if (StandbyUtil.logger.isDebugEnabled()) 
          StandbyUtil.logger.debug("4th try testdbconnection");
        needLogin = testDBConnection(repsess, configBean, copyCreds(creds, connectString), targetName, targetType, true, saveSess);
        
        // The break sits inside the debug check, so with debug logging off a success here falls
        // through to the next block. That block is itself guarded by needLogin and is skipped.
        if (!needLogin && StandbyUtil.logger.isDebugEnabled()) 
        {
          StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target "  + contextTargetName +
                                                          " found in DB cache");
          break;
        }
      }

      // try the creds of the context database target
      if (needLogin && pageInfo!=null && configBean.getContextDBInfo() != null)
      {
        StandbyTargetInfo dbTargetInfo;
        DBInfo contextDBInfo = configBean.getContextDBInfo();
        dbTargetInfo = contextDBInfo.getDBTargetInfo(pageInfo);
        if (dbTargetInfo != null)
        {
          String contextTargetName = dbTargetInfo.getTargetName();
          creds = StandbyUtil.getCredentials(pageInfo,
                                                      contextTargetName,
                                                      dbTargetInfo.targetType);
          if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("5th try testdbconnection ");
          needLogin = testDBConnection(repsess, configBean,
                                       copyCreds(creds, connectString), targetName, targetType, true, saveSess);
          if (!needLogin && StandbyUtil.logger.isDebugEnabled()) 
          {
            StandbyUtil.logger.debug("ConnectionUtil:needDBLogin() using creds from target "  + contextTargetName +
                                                            " found in DB cache");
            break;
          }
        }
      }
    }
    while (false);

    return needLogin;
  }

  /**
   * Builds the 5-element layout that checkCreds requires: user, password, role, connect string and
   * credential type. For example, {"sys","pw","SYSDBA"} with "h:1521/s" becomes
   * {"sys","pw","SYSDBA","h:1521/s",""}. Input shorter than 3 elements yields null.
   */
  private static String[] copyCreds(String[] origCreds, String connectString)
  {
    if (origCreds == null || origCreds.length < 3)
      return null;
    String[] creds = new String[5];
    creds[0] = origCreds[0];
    creds[1] = origCreds[1];
    creds[2] = origCreds[2];
    creds[3] = connectString;
    // The credential type is kept only for 5-element input. Otherwise it becomes "", which still
    // passes checkCreds' non-null test.
    if(origCreds.length == 5)
    	creds[4] = origCreds[4]; //credential type
    else
    	creds[4] = "";
    return creds;
  }

  /**
   * Check if the creds are complete and use the SYSDBA or SYSDG role
   */
  public static boolean checkCreds(String creds[])
  {
    // Requires exactly five non-null elements and a role of SYSDBA or SYSDG, compared ignoring
    // case. Any other role, such as NORMAL, is refused.
    if (creds != null && creds.length == 5 &&
        creds[0] != null && creds[1] != null && creds[2] != null &&
        creds[3] != null && creds[4] != null &&
        (creds[2].equalsIgnoreCase("SYSDBA") || creds[2].equalsIgnoreCase("SYSDG")))
      return true;
    return false;
  }

  /**
   * See if the credentials can be used to connect to the target.
   * Cache them if successful.
   * Cache the Connection so that it can be reused (used by database operations)
   */
  public static boolean testDBConnection(ConfigBean configBean, String []creds,
                                         String targetName, String targetType,
                                         boolean saveCreds, boolean saveSess)
    throws VxxStandbyException
  {
      return testDBConnection(null, configBean, creds, targetName, targetType, 
                              saveCreds, saveSess);
  }
    /**
   * 
   * @param repSess         a connection to the repository, may be null
   * @param configBean
   * @param creds
   * @param targetName
   * @param targetType
   * @param saveCreds
   * @param saveSess
   * @return                true if a password is required false if we already have one we can use
   * @throws VxxStandbyException 

   */
  public static boolean testDBConnection(OracleConnection repSess, ConfigBean configBean, 
                                         String []creds, String targetName, 
                                         String targetType, boolean saveCreds,
                                         boolean saveSess)
    throws VxxStandbyException
  {
      
    StandbyUtil.logger.debug("ConnectionUtil.testDBConnection called used for the target " + targetName + 
                            " : " + targetType);
                            
    boolean needLogin = true;
    try
    {
      EMConnection sess;

      // Try a cached connection
      if (((sess = configBean.getConnMgr().getConnection(
                                                   targetName, targetType)) != null)
          && (sess.getUnWrappedConnection() != null))
      {
        
        sess.refresh();
        needLogin = false;
        return needLogin;
      }
      
      // Try to get connection using new cred method
      EMCredential emCreds = null;
      // A stored credential reference takes priority over the credentials held directly in the
      // manager. A failure to resolve the reference is logged and falls back to the manager.
      if (configBean.getDBCredMgr().getCredRef(targetName) != null)
      {
          try
          {
              emCreds = configBean.getDBCredMgr().getCredRef(targetName).getCredential();
            }
          catch (EMCredentialException e)
          {
              StandbyUtil.logger.debug("ConnectionUtil.testDBConnection: EMCredentialException when trying to get Credential from CredRef: " + e.getMessage());
          }
      }    
      // fall back to the credentials held by the credentials manager
      if(emCreds == null)
      { 
          emCreds = configBean.getDBCredMgr().getCredentials(targetName, targetType);
      }
      if(emCreds == null)
      { 
          StandbyUtil.logger.debug("ConnectionUtil.testDBConnection: DB Credentials for target "
                                    + targetName + " : " + targetType + "is not available in DGCredentialsMgr, "+
                                    "so trying to establish the database connection with the credentials array.");
      }                                                                        
      // Try to get a connection using the creds array, but only if a recognizable creds array (this will sometimes be unnecessary, like if only an emCred was set)
      if (checkCreds(creds))
      {    
          if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConnectionUtil.testDBConnection: CredentialType : "
                                        + creds[4] + " is used for the target " +
                                        targetName + " : " + targetType);    
          
          final ConnectThread connthread;
          
          // The Kerberos thread constructor is used only when an EMCredential is available.
          // Otherwise a Kerberos-typed array falls back to the user/password/role constructor.
          if ((creds[4] != null && (creds[4].equalsIgnoreCase("DBKerberosCreds") || creds[4].equalsIgnoreCase("DBKerberosKeytabCreds"))) && (emCreds!=null))
              connthread = new ConnectThread(creds, EMSecurityContext.getSecurityContext(), targetName, targetType, emCreds, repSess);
          else
              connthread = new ConnectThread(creds, EMSecurityContext.getSecurityContext(), targetName, targetType, repSess);
          
          // Start the thread which runs connect to database with these credentials
          connthread.start();
          
          // wait starts
          if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): Begin waiting for connection ");
              
          connthread.bwait(30000);
         
          if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): Done waiting for connection ");
  
          // get connection after wait is done
          sess = connthread.claimConnection();
          
          // cache connection and creds
          if (sess != null)
          {
              if (StandbyUtil.logger.isDebugEnabled()) 
                  StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): got connection");
              // Add the creds to the cred manager so that future pages
              // that need it can use it.
              if (saveCreds)
              {
                  
                  configBean.getDBCredMgr().addCredentials(targetName, creds);
                  
                  // For a RAC database the same creds are also stored under each instance's target
                  // name. Later lookups by instance target then find them. An instance whose
                  // lookup fails with SQLException is logged and skipped.
                  if(targetType.equalsIgnoreCase("rac_database"))
                  {
                      //adding racinstances to dbcredmgr
                      DBInfo dbInfo = configBean.getConfig().getDB(targetName);
                      if(dbInfo != null)
                      {
                        Vector instList = dbInfo.getInstanceList();
                        for (int i=0; i < instList.size(); i++)
                        {
                          InstanceInfo instinfo = (InstanceInfo)instList.elementAt(i);
                          try
                          {
                            StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(configBean.getNormalRepConn(),instinfo);
                            if (sinfo != null) {
                                String instTargetname = sinfo.getTargetName();
                                configBean.getDBCredMgr().addCredentials(instTargetname, creds);
                            }
                          }
                         catch (SQLException e)
                         {
                           StandbyUtil.logger.error("ConnectionUtil:testDBConnection(): Error occured while adding RAC Instances to DBCredMgr" + e.getMessage());
                         }
                       }
                     }
                  }
                }

              // Cache the connection for use by database operations
              if (saveSess)
              {
                  // if there was a connection already for this target, close it
                  EMConnection oldsess = configBean.getConnMgr().getConnection(
                                                                             targetName, targetType);  
                  
                  // The previous cached connection for this target is closed before it is
                  // replaced, so it is not left open once it is no longer reachable from the
                  // manager. Close failures are ignored.
                  if(null!=oldsess)
                  {
                      try
                      {
                          oldsess.close();
                        }
                      catch(SQLException e)
                      {
                        
                      }
                  }
                  
                  configBean.getConnMgr().addConnection(targetName, targetType,
                                                        sess);
                  
              }
              else
              {
                  // When the session is not to be kept, the connection only served to prove the
                  // credentials work.
                  sess.close();
              }
              needLogin = false;
          }
          else
          {
              // if waiting for connection timed out, throw an exception
              if (StandbyUtil.logger.isDebugEnabled()) 
                  StandbyUtil.logger.debug("ConnectionUtil:testDBConnection(): null connection");
              if (connthread.getTimedOut())
              {
                  if (StandbyUtil.logger.isDebugEnabled()) 
                      StandbyUtil.logger.debug("ConnectionUtil:testDBConnection() Connection attempt timed out");
                  Object[] args = { targetName };
                  throw new VxxStandbyException(StandbyUtil.getMessage("CONNECT_TIMEOUT_ERROR", args, configBean.getBundle()));
              }
          }
      }
    }
    catch (SQLException ex)
    {
        // Save the exception that caused this failed login for possible use in error message
        configBean.setLastConnExc(ex.getMessage());
        if (StandbyUtil.logger.isDebugEnabled()) 
          StandbyUtil.logger.debug("ConnectionUtil:testDBConnection() SQLException " + ex.toString());
    }
    return needLogin;
  }

  /**
   * Transfers values from the parameters to the connect javabean.
   */
  public static void setConnectBean(ConfigBean bean, 
                                    DBInfo dbInfo,
                                    PageInfo pageInfo,
                                    String connstring, 
                                    String role, 
                                    String header,
                                    String connmsg,
                                    int selected,
                                    boolean lock,
                                    boolean dblogin,
                                    boolean handleSkipOnErrors)
    throws SQLException, VxxStandbyException
  {
    HttpServletRequest request = null;
    OracleConnection repSess = null;
    
    if (pageInfo != null)
        request = pageInfo.getServletRequest();
    else
        repSess = bean.getNormalRepConn();

    ConnectBean connbean = bean.getConnBean();
    if (connbean == null)
    {
      connbean = new ConnectBean();
      bean.setConnBean(connbean);
    }
    
    if (dbInfo != null)
      {
        // The target lookup uses the page when one is present, otherwise the repository connection
        // taken from the bean.
        StandbyTargetInfo stbyInfo = (pageInfo != null) ? dbInfo.getDBTargetInfo(pageInfo):
                                     dbInfo.getDBTargetInfo(repSess);
        if (stbyInfo != null && stbyInfo.targetName != null)
              connbean.initCreds((pageInfo != null) ? pageInfo : null, stbyInfo.targetName, stbyInfo.targetType, dblogin);   
      }
    connbean.setDBInfo(dbInfo);
    connbean.setConnectString(connstring);
    if (pageInfo != null)
        connbean.setTitle(StandbyUtil.formatOEMTitle(request, header));
    connbean.setHeader(header);
    connbean.setConnectMsg(connmsg);
  }

  /**
   * Setup the bean and return the URL to which we redirect so the user can
   * enter login information.
   */
  public static String setupDBLogin(PageInfo pageinfo, ConfigBean bean, 
                                    DBInfo dbinfo, String event,
                                    boolean handleskip)
    throws VxxStandbyException, SQLException
  {
    StandbyTargetInfo sinfo = dbinfo.getDBTargetInfo(pageinfo);
    String conntarget;
    if (sinfo == null)
    {
       // An undiscovered database is allowed only when both the DGTestMode and RAC modes are on.
       // In that case the DataGuard name is used as the login target.
       if ((StandbyUtil.getDGMode("DGTestMode") == true) && (StandbyUtil.getDGMode("RAC")== true))
       {
         if (StandbyUtil.logger.isDebugEnabled()) 
           StandbyUtil.logger.debug("ConnectionUtil.setupDBLogin:setupDBLogin() db not discovered.");
         conntarget = dbinfo.getName();
       }
        else
        {
          Object [] args = {dbinfo.getName()};
          throw new VxxStandbyException(
                StandbyUtil.getMessage("DB_NOT_DISCOVERED", args,
                              bean.getBundle()));
        }
    }
    else
         conntarget = sinfo.targetName; 
    Object loginArg[] = {conntarget};
    String loginHeader
    = StandbyUtil.getMessage("LOGIN_DB_TITLE", loginArg, bean.getBundle());
    String loginMsg = StandbyUtil.getMessage("LOGIN_DB_MSG", loginArg, 
                                             bean.getBundle());
    String connstring = StandbyUtil.getConnectString(pageinfo, dbinfo);
    setConnectBean(bean, dbinfo, pageinfo, connstring, "sysdba", loginHeader,
                   loginMsg, 2, true, true, handleskip);
    bean.getConnBean().setConnectTarget(conntarget);
    bean.getConnBean().initDBCredsBean("prmyDBHostCreds", false);
    return buildURL(bean, pageinfo, conntarget, event);
  }

  /**
   * Setup the bean and return the URL to which we redirect so the user can
   * enter login information for the host.
   * Throws an exception if the database or one of its instances
   * is not discovered.
   */
  public static String setupNodeLogin(PageInfo pageinfo, ServletContext srvltCtxt, 
                                      ConfigBean bean, DBInfo dbinfo, String event, String msg)
    throws VxxStandbyException, SQLException
  {
    OracleConnection repSess = null;
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin");
    String credtarget;
    String host;
    String clustername;
    String sid;  // for RAC
    String conntarget = dbinfo.getName();
    
    if (pageinfo == null)
    {
        repSess = bean.getNormalRepConn();
    }
    
    // determine the host name and clustername for credentials 
    StandbyTargetInfo sinfo = (pageinfo != null) ? dbinfo.getDBTargetInfo(pageinfo):
                                        dbinfo.getDBTargetInfo(repSess);
    
    if (sinfo == null)
    {
      Object [] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
                                           args, bean.getBundle()));
    }
    host = sinfo.hostName;
    credtarget = host;
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin: target " + credtarget);

    clustername = sinfo.ClusterName;
    
    // for RAC, even though we login to a particular host, we use the
    // cluster name for cached credentials
    // We need to ensure the instances and hosts are discovered so we
    // can validate creds later
    if ((dbinfo.isRAC()) == true)
    {
      // RAC broker+cluster name should be truly unique, so use this for the target name
      credtarget = clustername + "_" + dbinfo.getBrokerName();
      if (StandbyUtil.logger.isDebugEnabled())   
        StandbyUtil.logger.debug("ConnectionUtil:setupNodeLogin: RAC target " + credtarget);
      // Every remaining instance must resolve to a discovered target before the login page is set
      // up. Otherwise INSTANCE_NOT_DISCOVERED is thrown.
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      VxxStandbyException exc = null;
      for (int i=0; i < instanceList.size(); i++)
      {
        InstanceInfo instinfo = (InstanceInfo)instanceList.elementAt(i);
        instinfo.getHostName();
        sid = instinfo.getSid();
        sinfo = StandbyTargetService.getDBTargetInfo((pageinfo != null)?
                                        StandbyUtil.getRepConnection(pageinfo) : repSess, instinfo);
        if (sinfo == null)
        {
          Object []args = {sid};
          throw new VxxStandbyException(
                StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED", args, 
                                       bean.getBundle()));
        }
      }

    }

    // Setup the title.

    Object loginarg[] = {host};
    String loginheader = null;
    
    if(dbinfo.isRAC() && clustername != null && !clustername.equals(""))
    {
        loginarg[0] = clustername;
        loginheader = StandbyUtil.getMessage("LOGIN_CLUSTER_TITLE", loginarg, 
                                          bean.getBundle());
    }
    else
    {
        loginheader = StandbyUtil.getMessage("LOGIN_HOST_TITLE", loginarg, 
                                          bean.getBundle());
    }
   
    setConnectBean(bean, dbinfo, pageinfo, null, null, loginheader, msg, 0, false, false, false);
    bean.getConnBean().setConnectTarget(credtarget);
    return buildURL(bean, pageinfo, conntarget, event);
  }
  
  public static String setupObserverNodeLogin(PageInfo pageinfo,ConfigBean bean, String host,
                                                String event, String msg, String loginheader, String key)
   throws VxxStandbyException, SQLException
   {
      setConnectBean(bean, new DBInfo(bean.getBundle()), pageinfo, null, null, loginheader, msg, 0, false, false, false);
      bean.getConnBean().setConnectTarget(host);
      bean.getConnBean().initCreds(pageinfo, host, "host", false);
      bean.getConnBean().initHostCredsBean(host, "host","prmyDBHostCreds");
      bean.getConnBean().setCacheTarget(key);
   
     if(pageinfo != null)
     {
      return buildURL(bean, pageinfo, null, event);
     }
    return null;
   }
   
  public static String setupClusterLogin(PageInfo pageinfo, ConfigBean bean, DBInfo dbinfo,
                                                                    String clusterName, String event, String msg,String loginheader, String key)
  throws VxxStandbyException, SQLException
  {
  
    setConnectBean(bean, dbinfo, pageinfo, null, null, loginheader, msg, 0, false, false, false);
    bean.getConnBean().initCreds(pageinfo, clusterName, "cluster", false);
    bean.getConnBean().setConnectTarget(clusterName);
    bean.getConnBean().setCacheTarget(key);
  	if(pageinfo != null)
  	{
  	 return buildURL(bean, pageinfo, null, event);
  	}
   return null;
  }
  

/**
   * Setup the bean with creds attempted to save user from having to type them
   */
  public static void setupNodeLoginPrefCreds(PageInfo pageinfo, ConfigBean bean,
                                    DBInfo dbinfo)
    throws VxxStandbyException, SQLException
  {
    String credtarget;
    String host;
    String clustername;
    String sid;  // for RAC
    StandbyTargetInfo sinfo = dbinfo.getDBTargetInfo(pageinfo);
    
    // determine the host name and clustername for credentials 
    
    if (sinfo == null)
    {
      Object [] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
                                           args, bean.getBundle()));
    }
    host = sinfo.hostName;
    credtarget = host;

    clustername = sinfo.ClusterName;
    
    // for RAC, even though we login to a particular host, we use the
    // cluster name for cached credentials
    // We need to ensure the instances and hosts are discovered so we
    // can validate creds later
    if ((dbinfo.isRAC()) == true)
    {
      // RAC broker+cluster name should be truly unique, so use this for the target name
      credtarget = clustername + "_" + dbinfo.getBrokerName();
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      VxxStandbyException exc = null;
      for (int i=0; i < instanceList.size(); i++)
      {
        InstanceInfo instinfo = (InstanceInfo)instanceList.elementAt(i);
        host = instinfo.getHostName();
        sid = instinfo.getSid();
        sinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageinfo), instinfo);
        if (sinfo == null)
        {
          Object []args = {sid};
          throw new VxxStandbyException(
                StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED", args, 
                                       bean.getBundle()));
        }
      }
    }

    setConnectBean(bean, dbinfo, pageinfo, null, null, null, null, 0, false, false, false);
    bean.getConnBean().setConnectTarget(credtarget);

  }


 public static String buildURL(ConfigBean bean, PageInfo pageinfo, 
                                String conntarget, String event)
  {
    // Without a page there is no request to build from, so an empty URL is returned.
    if (pageinfo == null)
      return "";
    String refparam = null;
    String reftarget = null;
    // Only switchover and failover add a dbName parameter to the connect-page URL. Any other
    // event, including null, adds none.
    if (event != null && (event.equalsIgnoreCase("switchover")
                          || event.equalsIgnoreCase("failover")))
    {
      refparam = "dbName"; // the key is the name of the db
      reftarget = conntarget;
    }
    // Create the url for the connect page.
    HttpServletRequest request = pageinfo.getServletRequest();
    String referer = StandbyUtil.buildRedirectURL(request, event, null, null);
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:setupDBLogin() referer="+referer);
    // The referer is stored on the bean so that getReferer can send the user back after the login
    // succeeds.
    bean.setReferer(referer);
    String url = StandbyUtil.buildRedirectURL(request, "dgConnect", 
                                              refparam, reftarget);
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:setupDBLogin() redirect url="+url);
    return url;
  }

  /**
   * Handle a user attempt to login to a host node.  This gathers the
   * information the user entered, attempts a connection.
   * If the connection was successful, the credentials are cached and
   * the referring url is returned.
   * If the credentials are bad or there was no connection, an exception is
   * thrown.
   */
  public static String handleHostCredentials(PageInfo pageinfo, ConfigBean bean)
    throws VxxStandbyException, ConnectException, SQLException
  {
    return handleHostCredentials(pageinfo, bean, true);
  }
  
  public static String handleHostCredentials(PageInfo pageinfo, ConfigBean bean, boolean loadprops)
    throws VxxStandbyException, ConnectException, SQLException
  {
    boolean isdba;

    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials");
    HttpServletRequest request = pageinfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ConnectBean connbean = bean.getConnBean();

    if(loadprops)
    {
    // Load the properties the user has input into the javabean
      BeanUtils.setPropertiesFromRequest(connbean, request, errors);
      StandbyUtil.checkErrors(errors);
    }
    String target = connbean.getConnectTarget();
    EMCredsSegmentBean credBean = connbean.getDBHostCredsBean();   
    if (credBean == null)                                
    {                                                                                   
      credBean = connbean.getHostCredsBean();        
    }
    
    connbean.initHostCreds(credBean);
    DBInfo dbinfo = connbean.getDBInfo();
    // Both the database info and a credentials bean are required. If either is missing, a
    // bad-credentials error is raised.
    if (dbinfo == null || credBean == null)
    {                  
      StandbyUtil.logger.error("ConnectionUtil.handleHostCredentials: null dbinfo");
      errors.put("mainText", StandbyUtil.getMessage("BAD_HOST_CREDENTIALS_ERROR",
                          bean.getBundle()));
      throw new VxxStandbyException(errors);                                
    } 
    
    if (!dbinfo.isRAC())
    {
      isdba = testCreds(pageinfo, target, connbean, bean.getBundle());
    }
    else
    {
      // if RAC, the login target is the cluster, but need to authenicate against all nodes.
      // If fails on remote node, need to login again.
      Vector instanceList = cleanupInstanceList(dbinfo, bean, pageinfo);
      // test against all hosts
      for (int i=0; i < instanceList.size(); i++)
      {
        InstanceInfo instInfo = (InstanceInfo)instanceList.elementAt(i);
        StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageinfo), instInfo);
        if (sinfo == null)
        {
          Object []args = {instInfo.getSid()};
          throw new VxxStandbyException(
                StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED", args, 
                                       bean.getBundle()));
        }
        String host = sinfo.hostName;
        try
          {
            if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: testing creds for host "+host);
            isdba = testCreds(pageinfo, host, connbean, bean.getBundle());
            bean.getHostCredMgr().addCredentials(host, connbean.getHostCreds());
          }
        catch (ConnectException e)
          {
            if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: exception : " + e.getMessage());
            // A failed check on one RAC host is tolerated only if a master agent exists and this
            // instance is not that master's host and SID. A failure on the master, or with no
            // master known, is rethrown.
            if (dbinfo.getMasterEMDInfo() == null)
            {
              throw e; 
            }
            else
            {
              StandbyTargetInfo minfo = StandbyTargetService.getDBTargetInfo(StandbyUtil.getRepConnection(pageinfo), 
                                                                dbinfo.getMasterEMDInfo());
              if (minfo == null)
              {
                throw e; // relay exception
              }
              if (minfo.hostName.equals(host) && minfo.SID.equals(sinfo.SID))
              {
                throw e;
              }
            }
          }
      }
    } 
     // At this point, creds are good and can add them to the hash, and
    // mark to connect with them.  They need to be added if RAC
    String cachetarget = target;
    // A cache target set by the observer or cluster login setup overrides the connect target as
    // the key for the host credentials.
    if (connbean.getCacheTarget() != null)
    {
     cachetarget = connbean.getCacheTarget();
    }
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil.handleHostCredentials: adding creds for "+cachetarget);
    bean.getHostCredMgr().addCredentials(cachetarget, connbean.getHostCreds());
    // The connect bean is cleared once the credentials are cached, so the next login starts fresh.
    bean.setConnBean(null);
    
    return getReferer(bean);
  }
  
  /**
   * Handle a user request to login with a connectstring and role.  This
   * caches the creds using the current target name as the credentials
   * manager key and marks the current target as logged in.  If save is
   * true, the connection is cached for reuse.
   */
  public static String handleDBLoginConnect(PageInfo pageInfo,
                                            ConfigBean bean,
                                            boolean save)
    throws VxxStandbyException, ConnectException
  {
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect");
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    ConnectBean connbean = bean.getConnBean();

    // Load the properties the user has input into the javabean
    BeanUtils.setPropertiesFromRequest(connbean, request, errors);
    StandbyUtil.checkErrors(errors);
    
    // try to save the creds that user entered in the dialog box for future use
    EMCredsSegmentBean credBean = connbean.getDBCredsBean();

    try 
    {
      if (credBean != null) 
      {
          // The credential reference entered in the dialog is placed on the connect bean before
          // login, so login can use it. A failure aborts as a ConnectException.
          connbean.setDBCreds(credBean.getCredentialReference());
      }
    } 
    catch (EMCredentialException e) 
    {
        StandbyUtil.logger.error("ConnectionUtil.handleDBLoginConnect: EMCredentialException when trying to close connection: "
                          + e.getMessage());
      throw new ConnectException(e.getMessage());
    }
               

    // Try to connect so we can log in the user and resuse the connection for database operation
    EMConnection connection = null;

    connection = connbean.login(pageInfo);
    if (connection != null)
    {
      if (StandbyUtil.logger.isDebugEnabled()) 
          StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect: connect successful");
    }
    else
    {
      throw new ConnectException(StandbyUtil.getMessage("NO_CONNECTION_ERROR", 
                                                        bean.getBundle()));
    }

    String target = connbean.getConnectTarget();
    String targetType = connbean.getConnectTargetType();
    
    // The connect bean is detached from the config bean here. The local reference is still used
    // below to read the entered values.
    bean.setConnBean(null);

    // Store the credentials with the target as key.  This will be used
    // later to find any needed credentials (such as connect string)

    String[] creds = new String[5];
    creds[0] = connbean.getUserName();
    creds[1] = connbean.getPassword();
    creds[2] = connbean.getRole();
    creds[3] = connbean.getConnectString();
    creds[4] = connbean.getCredType();
    bean.getDBCredMgr().addCredentials(target, creds);
    
    try
    {
        if (credBean != null)
        {
          // add the cred ref to the cred manager
            bean.getDBCredMgr().addCredRef(target, credBean.getCredentialReference());
            if(targetType.equalsIgnoreCase("rac_database"))
            {
              DBInfo dbInfo = bean.getConfig().getDB(target); 
              if(dbInfo != null)
              {
                Vector instList = dbInfo.getInstanceList();
                for (int i=0; i < instList.size(); i++)
                {
                  InstanceInfo instinfo = (InstanceInfo)instList.elementAt(i);
                    
                  try
                  {
                      StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(bean.getNormalRepConn(),instinfo);
                      if (sinfo != null) {
                          String instTargetname = sinfo.getTargetName();
                          bean.getDBCredMgr().addCredRef(instTargetname, credBean.getCredentialReference());
                          bean.getDBCredMgr().addCredentials(instTargetname, creds);
                      }
                  }
                 catch (SQLException e)
                 {
                   StandbyUtil.logger.error("ConnectionUtil:testDBConnection(): while adding rac instance to dbcredmgr");
                 }
               }
              }
            }
          }
    }
    catch (EMCredentialException e)
    {
        StandbyUtil.logger.error("ConnectionUtil.handleDBLoginConnect: EMCredentialException when trying to add cred ref to dbcredmgr: " + e.getMessage()); 
    }
                
    
    // Indicate we're successfully logged in
    bean.addDBLogin(target);
    
    // if save is true, we can resuse this connection for database operations.
    if (save)
    {  
      // Reuse the connection we got above
      if (StandbyUtil.logger.isDebugEnabled()) 
        StandbyUtil.logger.debug("ConnectionUtil.handleDBLoginConnect: cache the connection");
      // The login connection itself is cached, so no second connect is made.
      bean.getConnMgr().addConnection(target, targetType, connection);
    }
    else
    {
      try
      {
        connection.close();
      }
      catch (SQLException e)
      {
        StandbyUtil.logger.error("ConnectionUtil.handleDBLoginConnect: SQLException when trying to close connection: "
                        + e.getMessage());
      }
    }

    return getReferer(bean);
  }
  
  public static String getReferer(ConfigBean bean)
  {
    String referer = bean.getReferer();
    if (referer == null)
      referer = "/";
    if (StandbyUtil.logger.isDebugEnabled()) 
      StandbyUtil.logger.debug("ConnectionUtil:handleHostCredentials() referer="+referer);
    return referer;
  }

  /**
   * See if we can login to the host using credentials stored in the javabean.
   * @return true is valid SYSDBA credentials
   */
  public static boolean testCreds(PageInfo pageInfo, String target,
                                  ConnectBean connbean, ResourceBundle bundle)
    throws ConnectException
  {
    try
    {  
      OracleConnection repsess = StandbyUtil.getRepConnection(pageInfo); 
      
      // Need to determine if there is a public agent available.  If not,
      // we cannot do anything....
      // get target info for the host so we have the guid
      StandbyTargetInfo sinfo = StandbyTargetService.getHostTargetInfo(repsess, target); 
      if (sinfo == null)
      {
        Object [] hostArg = {target};
        throw new ConnectException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", hostArg, bundle));
      }
      RACEmdInfo emd = RACServices.getEMDFromRep(repsess, sinfo.getTargetName(), sinfo.targetType);
      // Host credentials can be verified only through an agent that answers pings. Otherwise the
      // user is asked to retry.
      if (emd != null && emd.pingStatus == true)
      {
        return DGRemoteCtrl.verifyDBACredentials(repsess, sinfo, connbean.getHostCreds(),bundle);      
      }
      else
      {
          Object[] args = new Object[1];
          args[0] = (emd==null?sinfo.getTargetName(): emd.hostName);
          String msg = StandbyUtil.getMessage("NO_AGENT",  args, bundle) + " " + StandbyUtil.getMessage("RETRY_OPERATION",  bundle); 
          throw new ConnectException(msg);
      }
    }
    catch (SQLException e)
    {
      throw new ConnectException(e.getMessage());
    }
    catch (VxxStandbyException e)
    {
      // The exception is the client side is sometimes empty, if
      // a problem occurred at the server.
      if (e.getMessage().equals("null"))
      {
        throw new ConnectException(StandbyUtil.getMessage("REMOTE_OP_ERROR", bundle));
      }
      throw new ConnectException(e.getMessage());
    }
    
  }

  /**
   * Gets credentials for every database in the dataguard config
   *@param configBean
   *@param pageInfo
   *@param eventName
   *@param skipPrimary if true, a disabled or offline primary is skipped
   *@return false if a login is required
   */
   public static boolean getAllDBCreds( ConfigBean configBean, PageInfo pageInfo,
                                        String eventName, boolean skipPrimary)
        throws VxxStandbyException, SQLException
    { 
        return getAllDBCreds(configBean, pageInfo,
                eventName, skipPrimary, true);
    }
    
   public static boolean getAllDBCreds( ConfigBean configBean, PageInfo pageInfo,
                                        String eventName, boolean skipPrimary, boolean getStandbyCreds)
        throws VxxStandbyException, SQLException
    {        
        if (configBean == null || configBean.getConfig() == null)
            throw new RuntimeException("getAllDBCreds: null ConfigBean");
        ConfigInfo configInfo = configBean.getConfig();
        Enumeration theEnum = configInfo.getDBEnum();                                     
        // get the creds for the primary database
        while (theEnum.hasMoreElements())
        {
            DBInfo dbInfo = (DBInfo) theEnum.nextElement();
            String dbTargetName = dbInfo.getName();
            // Only the primary is handled in this loop. It stops after the first primary whose
            // credentials are obtained.
            if (!dbInfo.isPrimary())  
                continue;  // only one primary
            if (StandbyUtil.logger.isDebugEnabled()) 
                StandbyUtil.logger.debug("DataguardController:getAllDBCreds() primary db="+dbTargetName);
            // Don't require for primary if it is disabled
            if (!dbInfo.isDBEnabled() || dbInfo.isDBOffline())
            {
                 if (StandbyUtil.logger.isDebugEnabled()) 
                    StandbyUtil.logger.debug("DataguardController:getAllDBCreds() primary disabled or offline="+dbTargetName);
                // A disabled or offline primary is skipped when skipPrimary is set. Otherwise the
                // method returns true, meaning no login is requested.
                if (skipPrimary)
                    continue;
                else
                    return true;   // just the primary db and it doesnt qualify
            }

            // primary not disabled, get the creds
            if (! getDBCreds(configBean, pageInfo,  dbInfo, eventName, skipPrimary))
                return false;
            break;   // only one exists      
        }
        
        // get creds for all started standbys
        theEnum = configInfo.getDBEnum();                                     
        while (theEnum.hasMoreElements())
        {
            DBInfo dbInfo = (DBInfo) theEnum.nextElement();
            String dbTargetName = dbInfo.getName();
            // Standbys are handled here, excluding the primary and those reported by isDBLRA. Only
            // enabled, online standbys have their credentials gathered.
            if (dbInfo.isPrimary() || dbInfo.isDBLRA())
                continue;
            // standby database
            if (StandbyUtil.logger.isDebugEnabled()) 
                StandbyUtil.logger.debug("DataguardController:getAllDBCreds() standby db="+dbTargetName);
            if (dbInfo.isDBEnabled() && !dbInfo.isDBOffline())
            {
                if (! getDBCreds(configBean, pageInfo,  dbInfo, eventName, true,getStandbyCreds))
                    return false;
            }
            else
            {
                if (StandbyUtil.logger.isDebugEnabled()) 
                      StandbyUtil.logger.debug("DataguardController:getAllDBCreds() standby disabled or offline="+dbTargetName);
            }
        }
        return true;
    }
    
    public static boolean getDBCreds( ConfigBean configBean, PageInfo pageInfo,
                                        DBInfo dbInfo, String eventName, boolean handleSkipOnErrors)
        throws VxxStandbyException, SQLException
    { 
        // handleSkipOnErrors is not passed on. This overload always calls the longer one with
        // true, true.
        return getDBCreds( configBean, pageInfo,
                        dbInfo,  eventName,  true,true);
    }
    public static boolean getDBCreds( ConfigBean configBean, PageInfo pageInfo,
                                        DBInfo dbInfo, String eventName, boolean handleSkipOnErrors, boolean getStandbyCreds)
        throws VxxStandbyException, SQLException
    {
        String dbTargetName = dbInfo.getName();
        // A database already marked as logged in on the bean needs nothing further.
        if (!configBean.isDBLogin(dbTargetName))
        {
            try
            {
                if(!needDBLogin(pageInfo, configBean, dbInfo.getName(), dbInfo.getTargetType(), true))
                {
					return true;
                }
            }
            catch (SQLException ex)
            {
                // An SQLException while probing credentials is logged and treated as login needed.
                StandbyUtil.logger.error("DataguardController:getDBCreds() SQLException " + ex.toString());
            }
            
            // When getStandbyCreds is false, a missing login is not turned into a redirect, and
            // true is returned anyway.
            if (!getStandbyCreds)
            {
                return true;
            }
            
            if (StandbyUtil.logger.isDebugEnabled()) 
            StandbyUtil.logger.debug("DataguardController:getDBCreds() redirecting to dglogin page");
            // A redirect to the login page is set only when there is a page. Without one, false is
            // still returned.
            if (pageInfo != null)
            {
                String url = ConnectionUtil.setupDBLogin(pageInfo, configBean, dbInfo, 
                                                      eventName, handleSkipOnErrors);
                if (StandbyUtil.logger.isDebugEnabled()) 
                    StandbyUtil.logger.debug("DataguardController:getDBCreds() redirect url="+url);
                StandbyUtil.setPageForward(pageInfo, new PageForward(url,true));
            }                                

            return false;   
        }
        
        return true;
    }

  /**
   * Finds a connection for a database.  The connection will be
   * SYSDBA or SYSDG.
   */
  public static EMConnection getDBConnection(OracleConnection repsess, PageInfo pageinfo, 
                                             ConfigBean bean, DBInfo dbInfo)
  {
      // With MAX_TRIES of 0, only one connect attempt is made.
      return getDBConnection(repsess, pageinfo, bean, dbInfo, 0);
  }  
  public static EMConnection getDBConnection(OracleConnection repsess, PageInfo pageinfo, 
                                             ConfigBean bean, DBInfo dbInfo, int MAX_TRIES)
  {
    if(dbInfo != null && dbInfo.getDBTargetInfo() != null)
    {  
      if (StandbyUtil.logger.isDebugEnabled()) 
        StandbyUtil.logger.debug("ConnectionUtil.getDBConnection: target  " +
                                 dbInfo.getDBTargetInfo().getTargetName());
    }

    EMConnection conn = null;
    try
    {
      // make sure usable credentials are cached for the database
      needDBLogin(repsess, pageinfo, bean, dbInfo.getName(), dbInfo.getTargetType(), false, null);

      // get the creds for the DB
      String[] creds = (String[])bean.getDBCredMgr().getCredentials(dbInfo.getName());
      // The credentials are looked up under the DataGuard database name first, then under the
      // database's target name.
      if (creds == null && dbInfo.getDBTargetInfo() != null)
      {
        creds = (String[])bean.getDBCredMgr().getCredentials(dbInfo.getDBTargetInfo().getTargetName());
      }
      EMCredential dbCreds = null;
      boolean iscredKerberos = false;
      // check if the creds are Kerberos creds
      if(creds != null && creds.length == 5 && (creds[4].equalsIgnoreCase("DBKerberosCreds") || creds[4].equalsIgnoreCase("DBKerberosKeytabCreds")) ){
          iscredKerberos = true;
          
          //if the credentials are Kerberos then get EMCRedential using dbcredmgr
          if (bean.getDBCredMgr().getCredRef(dbInfo.getDBTargetInfo().getTargetName()) != null)
          {
              try
              {
                  dbCreds = bean.getDBCredMgr().getCredRef(dbInfo.getDBTargetInfo().getTargetName()).getCredential();
                }
              catch (EMCredentialException e)
              {
                  StandbyUtil.logger.error("ConnectionUtil.getDBConnection: EMCredentialException when trying to get Credential from CredRef: " + e.getMessage());
              }
          }    
          if(dbCreds == null)
          { 
              dbCreds = bean.getDBCredMgr().getCredentials(dbInfo.getDBTargetInfo().getTargetName(),dbInfo.getDBTargetInfo().getTargetType());
          }   
      }
      // A connection is attempted only for SYSDBA or SYSDG credentials. Otherwise null is
      // returned.
      if(creds != null &&
         (creds[2].equalsIgnoreCase("SYSDBA") ||
          creds[2].equalsIgnoreCase("SYSDG")))
      {
          String targetName = dbInfo.getName();
          String targetType = dbInfo.getTargetType();
          if ( dbInfo.getDBTargetInfo() != null)
          {
              targetName = dbInfo.getDBTargetInfo().getTargetName();
              targetType = dbInfo.getDBTargetInfo().getTargetType();
          }
          
          if(iscredKerberos && dbCreds != null)
              conn = StandbyUtil.connectDB(targetName, targetType, repsess, creds, dbCreds);
          else
              conn = StandbyUtil.connectDB(targetName, targetType, repsess, creds);
          
          // now try again to connect
          int tries = 0;
          // Up to MAX_TRIES retries are made, 15 s apart. For example, MAX_TRIES 4 allows 5
          // attempts in all, over about 60 s.
          while (tries < MAX_TRIES)
          {
            if (StandbyUtil.logger.isDebugEnabled()) 
              StandbyUtil.logger.debug("ConnectionUtil.getDBConnection: fetching connection for " +
                                       dbInfo.getName() + " ,try " + tries);
            if (conn != null)
              break;
            // Sleep for 15 seconds before trying again.
            try
            {
                // An interruption is swallowed, so the retry count advances as if the full sleep
                // had happened.
                TimeUnit.SECONDS.sleep(15);
            }
            catch(Exception e)
            {
                // do nothing for intterrruption, start to wait again
            }
            tries++;
            if(iscredKerberos && dbCreds != null)
                conn = StandbyUtil.connectDB(targetName, targetType, repsess, creds, dbCreds);
            else    
                conn = StandbyUtil.connectDB(targetName, targetType, repsess, creds);
          }
          if (StandbyUtil.logger.isDebugEnabled()) 
            StandbyUtil.logger.debug("ConnectionUtil.getDBConnection: got a connection to " +
                                     dbInfo.getName());
          return conn;
      }
    }
    catch (SQLException e)
    {
        StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception " + e);
    }
    catch (VxxStandbyException e)
    {
      StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception " + e);
    }
    return conn;
  }
       /**
    * 
    * @param pageinfo       pageInfo probably from a jsp, can be null
    * @param bean
    * @param dbInfo
    * @return 
    */
  public static EMConnection getDBConnection(PageInfo pageinfo, ConfigBean bean, DBInfo dbInfo)
  {
    try 
    {
        return getDBConnection(StandbyUtil.getRepConnection(pageinfo), pageinfo, bean, dbInfo);
    } 
    catch (SQLException e) 
    {
        StandbyUtil.logger.error("ConnectionUtil.getDBConnection exception " + e);
    }
    return null;
  }

 

  /**
   * Run the select to get the list of instances from the target rac database,
   * then determine if the current instance and hosts actually exist in the
   * database, and weed out ones that are not.  Some the RAC info on DGbroker may
   * be out of date.
   */
  public static Vector cleanupInstanceList(DBInfo dbinfo, ConfigBean bean, PageInfo pageinfo)     
  throws VxxStandbyException, SQLException
  {
      StandbyTargetInfo sinfo = (pageinfo==null) ? 
                                dbinfo.getDBTargetInfo(bean.getNormalRepConn()) : dbinfo.getDBTargetInfo(pageinfo);
      return cleanupInstanceList(dbinfo, sinfo, bean);
  }
  
  public static Vector cleanupInstanceList(DBInfo dbinfo, StandbyTargetInfo sinfo,    
                                            ConfigBean bean)                      
  throws VxxStandbyException, SQLException
  {
    // Without a cached connection to the database, the broker's instance list is returned
    // unfiltered.
    EMConnection conn = (sinfo == null) ? null : bean.getConnMgr().getConnection(
    sinfo.getTargetName(), sinfo.getTargetType());   
        
    return cleanupInstanceList(dbinfo, sinfo, bean.getBundle(), conn);
  }
  
  public static Vector cleanupInstanceList(DBInfo dbinfo, StandbyTargetInfo sinfo, ResourceBundle bundle, EMConnection conn)
    throws VxxStandbyException, SQLException
  {
      if (sinfo == null)
    {
      Object [] args = {dbinfo.getName()};
      throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED",
                                           args, bundle));
    }
     Vector instanceList = dbinfo.getInstanceList();
     if (conn == null)                                       
     {       
        return instanceList;
     }
     String list[][] =
     StandbyUtil.executeMultiColQuery(conn, RAC_INST_LIST_SQL, 2);
     // loop through all instances returned from BRoker, checking they exist
     Vector newlist = new Vector();
     VxxStandbyException exc = null;
     for (int i=0; i < instanceList.size(); i++)
     {
      
      // RAC broker service indicates this is real and active
      InstanceInfo instinfo = (InstanceInfo)instanceList.elementAt(i);
      String sid = instinfo.getSid();
      String host = instinfo.getHostName();

      // Check to see if instance is listed by real oracle
      for (int j=0; j < list.length; j++)
      {
        String rsid = list[j][0];
        String rhost = list[j][1];
        boolean sidmatch;
               
        // SIDs are compared ignoring case on Windows hosts and exactly elsewhere. Host names are
        // not compared.
        if (sinfo.OS != null && StandbyUtil.isArchNT(sinfo.OS))
        {
            // if inst is on Windows, be case-insensitive on SID
            sidmatch = rsid.equalsIgnoreCase(sid);
        }
        else
        {
            sidmatch = rsid.equals(sid);
        }

        // A broker instance is kept only if its SID appears among the rows of gv$instance. Broker
        // order is kept and duplicates are not added.
        if (sidmatch)
        {
          newlist.addElement(instinfo);
          break;
        } 
      }
     
     } 
     return newlist; 
  }
  
  //Thread to establish connection.
    private static class ConnectThread extends DGThread
   {
    
      private EMConnection conn;
      private String[] creds;
      private EMSecurityContext secContext;
      private String targetName;
      private String targetType;
      private EMCredential emCreds;
      private OracleConnection repoConn;
      private boolean abandoned;

      public ConnectThread(String []_creds, EMSecurityContext _secContext,
                           String _targetName, String _targetType, OracleConnection _repoConn)
      {
        creds = _creds;
        secContext = _secContext;
        targetName = _targetName;
        targetType = _targetType;
        repoConn = _repoConn;
      }
      public ConnectThread(String [] _creds, EMSecurityContext _secContext,
                           String _targetName, String _targetType, EMCredential _emCreds, 
                           OracleConnection _repoConn)
      {
        creds = _creds;
        secContext = _secContext;
        targetName = _targetName;
        targetType = _targetType;
        emCreds = _emCreds;
        repoConn = _repoConn;
      }

      public EMConnection getConnection()
      {
        return conn;
      }

      // Returns the connection; if none yet, a later one is closed instead of kept.
      private synchronized EMConnection claimConnection()
      {
        abandoned = (conn == null);
        return conn;
      }

      private synchronized void storeConnection(EMConnection c)
      {
        if (abandoned && c != null)
        {
          try
          {
            c.close();
          }
          catch (SQLException e)
          {
            StandbyUtil.logger.error("ConnectionUtil.ConnectThread: could not close connection " + e.getMessage());
          }
        }
        else
          conn = c;
      }

      @Override
      protected void runOperation()
      {
        try
        {
          if (secContext != null)
            EMSecurityContext.setSecurityContext(secContext);
          String connectDescriptor = null;
          // The Kerberos path is taken only when the credential type names a Kerberos kind and an
          // EMCredential was supplied. Otherwise creds[0..2] (user, password, role) are used
          // directly.
          if((creds[4] != null && (creds[4].equalsIgnoreCase("DBKerberosCreds") || creds[4].equalsIgnoreCase("DBKerberosKeytabCreds"))) && (emCreds!=null))
          {
              try
              {
                  connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, repoConn);
                  //---- Object for Logging what has been passed
                  StandbyUtil.logConnectDescriptor(ConnectThread.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API", targetName+" , "+targetType);
                  storeConnection((EMConnection)DBConnectionUtil.getConnection(connectDescriptor,  emCreds,  false));
              }
              catch (InvalidArgumentException | SQLException e)
              {
                  StandbyUtil.logger.warn("ConnectionUtil.ConnectThread: Exception occurred while establishing Connection for DB target using EM creds " + targetName + " and type " + targetType + " using the connect Descriptor " + connectDescriptor, e);
                  throw new SQLException(e);
              }
          }
          else
          {
              try
              {
                  connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, repoConn);
                  //---- Object for Logging what has been passed
                  StandbyUtil.logConnectDescriptor(ConnectThread.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API", targetName+" , "+targetType);
                  storeConnection((EMConnection) DBConnectionUtil.getConnection(connectDescriptor,  creds[0],  creds[1],  creds[2], false));
              }
              catch (InvalidArgumentException | SQLException e)
              {
                  StandbyUtil.logger.warn("ConnectionUtil.ConnectThread: Exception occurred while fetching Connection for DB target using creds and role " + targetName + " and type " + targetType + " using the connect Descriptor " + connectDescriptor, e);
                  throw new SQLException(e);
              }
          }
        }
        catch (SQLException e)
        {
          // eat any exception, since calling thread wont know this
          // in this case conn will be null
          StandbyUtil.logger.error("ConnectionUtil.ConnectThread: ", e);
        }
        finally
        {
          // Always clears the security context on this worker thread. This keeps the caller's
          // context, which is installed above, from staying on the thread after the operation,
          // even when connecting failed.
          EMSecurityContext.clearSecurityContext();
        }
      }
   }//ConnectThread
   
    /**
  *  Save a set of credentials entered by user
  * @param credsBean
  * @throws Exception
  */
    public static void saveCredentials(EMCredsSegmentBean credsBean) throws Exception
    {
        if ((credsBean != null) && (credsBean.isSaveCredSelected()))
        {
            saveCredentials(credsBean.getCredentialReference());        
        }
    }

  /**
 * Save a set of credentials entered by user
 * @param ecr
 * @throws Exception
 */
	public static void saveCredentials(EMCredentialReference ecr)
			throws Exception {
		Connection conn = null;
		try {
			// Only references without a GUID are saved. One that already has a GUID is left as it
			// is.
			if (ecr.getReferenceGuid() == null) {
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext
						.getCredentialService();
				conn = EMSecurityContext.getConnection();
				cs.saveCredentialReference(conn, ecr);
				conn.commit();
			}
		} catch (Exception e) {
			// The transaction is rolled back before the exception is rethrown, so a partial save
			// does not stay. A rollback failure is logged, and the original exception is still
			// thrown.
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (Exception ex) {
				StandbyUtil.logger.error("ConnectionUtil: Could not rollback credentials");
			}
			throw e;
		}
	}

    public static Connection getTargetConnection(Connection repSess, ServletContext servletContext, String targetType, String targetName, EMCredentialReference ecr) throws SQLException, EMCredentialException
    {
        Connection connection = null;  
        try
        {
            String connectDescriptor = DBJobObject.getConnectDescriptor(targetName, targetType, repSess);
            //---- Object for Logging what has been passed
            StandbyUtil.logConnectDescriptor(ConnectionUtil.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBJobObject.getConnectDescriptor API", targetName+" , "+targetType);
            connection = (EMConnection) DBConnectionUtil.getConnection(connectDescriptor, ecr.getCredential(), false);
      }      
        catch (InvalidArgumentException | SQLException e)
        {
            StandbyUtil.logger.error("ConnectionUtil.getTargetConnection(): Exception occurred while fetching Connection to DB target " + targetName + " and type " + targetType, e);
            // Only the message is kept in the new SQLException. The original cause is logged
            // above.
            throw new SQLException(e.getMessage());
        }
        return connection;
    }
}
