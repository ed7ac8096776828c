/*
 * Runs database shutdown and startup steps for a Data Guard configuration from a TableInfo whose
 * rows each hold an operation, an instance id and a db_unique_name. doClientOp walks the rows in
 * order. For each row it resolves the database, by db_unique_name on 21c configurations or
 * otherwise through the instance's parent, gathers host and database credentials and calls
 * DGRemoteCtrl to stop or start it. doClientOpMT first groups the rows per database and runs each
 * group through doClientOp on its own BounceThread. It uses the ConfigBean's clientOpsInProg
 * counter and bounceError field, guarded by the bean's monitor, to wait for every thread and
 * report the first failure. isListType, convertToStartup and containsReissue inspect or rewrite an
 * operation list.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.FailoverBean;
import oracle.sysman.db.dg.ReinstateBean;
import oracle.sysman.db.dg.StateBean;
import oracle.sysman.db.dg.SwitchoverBean;
import oracle.sysman.db.dg.SwitchoverJob;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 * This class will cycle through a TableInfo where the first column is the operation (SHUTDOWN|STARTUP),
 * the second column is the instance id, and row[3] is the db_unique_name.
 */
public class ClientOperation {
  /**
   * Returns true only when every row's operation equals type ignoring case, so a list with no rows
   * also yields true, while a null list yields false. For example, rows SHUTDOWN and shutdown with
   * type "SHUTDOWN" give true, but a single STARTUP row makes it return false at that row.
   */
  public static boolean isListType(TableInfo opList, String type) {
    if (opList == null)
      return false;

    Vector rows = opList.getAllRows();

    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);

      String operation = row[0];

      if (!operation.equalsIgnoreCase(type)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Builds a new list with the same rows in order, where each SHUTDOWN operation becomes STARTUP
   * and any other operation is kept; null input gives null. The rewrite is made on the array taken
   * from opList's rows before it is added to the new list.
   */
  public static TableInfo convertToStartup(TableInfo opList, ResourceBundle bundle) {
    if (opList == null)
      return null;

    Vector rows = opList.getAllRows();

    TableInfo newlist = new TableInfo(bundle);

    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);

      if (row[0].equalsIgnoreCase("SHUTDOWN"))
        row[0] = "STARTUP";

      newlist.addValue(row);
    }

    return newlist;
  }

  /**
   * Takes the repository connection from the bean's PageInfo and runs the rows serially through
   * doClientOp; with no PageInfo or no connection it logs an error and returns without doing
   * anything or throwing.
   */
  public static void doClientOp(ConfigBean configBean, TableInfo opList) throws SQLException,
      VxxStandbyException {
    PageInfo pageInfo = configBean.getPageInfo();

    OracleConnection repSess = null;
    if (pageInfo != null) {
      repSess = StandbyUtil.getRepConnection(pageInfo);
    }

    if (repSess == null) {
      StandbyUtil.logger
          .error("ClientOperation.doClientOp(): no repository session. Cannot perform client operation.");

      return;
    } // end of if

    doClientOp(configBean, opList, repSess);
  } // end of method doClientOp()

  /**
   * same as doClientOp but splits bounce event per database. Multithreaded.
   */
  public static void doClientOpMT(ConfigBean configBean, TableInfo opList, OracleConnection repSess,
      ResourceBundle bundle) throws SQLException, VxxStandbyException {
    // Passing a null StateBean means no switchover progress output is written and the switchover
    // TDE startup override in doClientOp never applies.
    doClientOpMT(configBean, opList, repSess, bundle, null);
  } // end of method doClientOpMT()

  /**
   * This is the actual method implementation. The previous methods
   * are simply wrappers to ensure consistency.
   *
   * @param configBean
   * @param opList
   * @param repSess
   * @param bundle
   * @param rcbean
   * @throws SQLException
   * @throws VxxStandbyException
   */
  public static void doClientOpMT(ConfigBean configBean, TableInfo opList, OracleConnection repSess,
      ResourceBundle bundle, StateBean rcbean) throws SQLException, VxxStandbyException {
    // A null list is a no-op, so no threads are started and the bean's counter and error field are
    // left untouched.
    if (opList == null)
      return;

    if (StandbyUtil.logger.isDebugEnabled()) {
      StandbyUtil.logger.debug("ClientOperation.doClientOpMT(): begin");
    }

    // Maps each database name to its own TableInfo, so rows keep their relative order within one
    // database while different databases run in parallel.
    Hashtable allOpLists = new Hashtable();

    Vector rows = opList.getAllRows();

    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);

      /*
       * row[3] contains the db_unique_name
       */
      ConfigInfo configInfo = configBean.getConfig();

      // REISSUE and OPENING rows are skipped
      if (row[0].equalsIgnoreCase("REISSUE") || row[0].equalsIgnoreCase("OPENING")) {
        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger.info("ClientOperation.doClientOpMT(): skipping row " + row[0]);
        }
        continue;
      }

      String instancelist = null;

      DBInfo dbInfo;

      // On 21c configurations the database is found by the db_unique_name in row[3], and a miss
      // fails the whole call before any thread starts; other configurations look up the instance
      // id in row[1] and use the instance's parent database.
      if (configInfo.is21c()) {
        String db_unique_name = row[3];
        dbInfo = configInfo.getDbInfo(db_unique_name);
        if (dbInfo == null) {
          if (StandbyUtil.logger.isErrorEnabled()) {
            StandbyUtil.logger.error("ClientOperation.doClientOpMT(): could not find db_unique_name "
                + db_unique_name);
          }
          throw new VxxStandbyException(StandbyUtil.getMessage("DB_UNIQUE_NAME_NOT_FOUND",
              configBean.getBundle()));
        }
      } else {
        // get the DBInfo from the InstanceInfo
        InstanceInfo instInfo = configInfo.getInstanceInfo(row[1]);
        if (instInfo == null) {
          if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("ClientOperation.doClientOpMT(): could not find instance ID "
                + row[1]);
          }
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
              configBean.getBundle()));
        }

        dbInfo = (DBInfo) instInfo.getParent();

        if (dbInfo == null) {
          Object args[] = { instInfo.getInstanceName() };
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_PARENT_INFO", args, configBean
              .getBundle()));
        }
      }

      //
      // get the list for this database
      //
      TableInfo dbList = (TableInfo) allOpLists.get(dbInfo.getName());
      // The first row seen for a database creates its list and later rows for that database are
      // appended. Example: rows for A, B, A produce two lists, A with two rows and B with one.
      if (dbList == null) {
        dbList = new TableInfo(bundle);
        allOpLists.put(dbInfo.getName(), dbList);
      } // end of if

      dbList.addValue(row);
    } // end of for

    //
    // need to create a thread for each database.
    // we will also have to pause here until the last thread completes
    //
    configBean.clientOpsInProg = 0;
    // Clearing bounceError keeps an error from an earlier call from being reported for this one;
    // the counter is reset to zero just above for the same reason.
    configBean.bounceError = null;

    // Hashtable key order is not defined, so the order in which database threads start is not tied
    // to row order.
    Enumeration allDBListEnum = allOpLists.keys();

    while (allDBListEnum.hasMoreElements()) {
      String name = (String) allDBListEnum.nextElement();

      TableInfo dbList = (TableInfo) allOpLists.get(name);

      // The counter is raised under the bean's lock before the thread starts, so each thread's
      // decrement in its finally block always follows its own increment and the count never drops
      // below zero. Example: with databases A and B the count reaches 2 and the wait below ends
      // only after both threads decrement it.
      synchronized (configBean) {
        configBean.clientOpsInProg++;
      }

      /*
       * security context info is not propagated to newly created threads, so the
       * parent thread's context is passed to the new thread.
       */
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

      if (StandbyUtil.logger.isDebugEnabled()) {
        StandbyUtil.logger.debug("ClientOperation.doClientOpMT(): creatomg a mew bounce thread");
      }

      // Each thread gets the bean, its database's rows, the shared repository connection, rcbean
      // and the caller's security context.
      Thread thread = new Thread(new BounceThread(configBean, dbList, repSess, rcbean, secContext));

      thread.start();
    } // end of while

    //
    // wait for all threads to complete
    //
    while (opsInProg(configBean) > 0) {
      try {
        // Polls every two seconds through opsInProg, which reads the counter under the bean's
        // lock; the loop ends only when every BounceThread has run its finally block.
        Thread.sleep(2000L);
      } catch (InterruptedException ie) {
      }
    }

    //
    // did off thread get error ?
    //
    if (configBean.bounceError != null) {
      // Only the first error recorded by any thread is raised, and only after all threads have
      // finished; errors from other databases are dropped.
      throw new VxxStandbyException(configBean.bounceError);
    }
  } // end of method doClientOpMT()

  /**
   * Reads clientOpsInProg while holding the bean's monitor, the same lock the threads use to
   * update it, so the polling loop sees their decrements.
   */
  private static int opsInProg(ConfigBean bean) {
    synchronized (bean) {
      return bean.clientOpsInProg;
    }
  }

  /**
   * Runnable that performs one database's group of operations on a worker thread and reports back
   * through the shared ConfigBean fields clientOpsInProg and bounceError.
   */
  public static class BounceThread implements Runnable {
    OracleConnection repSess;

    ConfigBean bean;

    TableInfo opList;

    StateBean rcbean;

    // need to store this reference to EMSecurityContext object when creating
    // a new thread
    EMSecurityContext m_secContext;

    /**
     * This constructor leaves rcbean null, so doClientOp runs without switchover output or the TDE
     * startup override.
     */
    public BounceThread(ConfigBean _bean, TableInfo _opList, OracleConnection _repSess,
        EMSecurityContext secContext) {
      bean = _bean;
      repSess = _repSess;
      opList = _opList;
      m_secContext = secContext;
    } // end of method BounceThread()


    // constructor that also passes the rcbean
    public BounceThread(ConfigBean _bean, TableInfo _opList, OracleConnection _repSess,
        StateBean _rcbean, EMSecurityContext secContext) {
      rcbean = _rcbean;
      bean = _bean;
      repSess = _repSess;
      opList = _opList;
      m_secContext = secContext;
    }

    /**
     * Installs the parent's security context, asks the target connection pool to skip its is-alive
     * check during the restart, then runs doClientOp for this thread's rows. Any exception becomes
     * a message that is stored only if no other thread has stored one yet.
     */
    @Override
    public void run() {
      DBMetaConnectionPool connPoolObject = null;
      boolean resetFlag = false;
      try {
        /*
         * set the parent's security context in this thread
         */
        if (m_secContext != null) {
          EMSecurityContext.setSecurityContext(m_secContext);
        }
        /*
         * set the bypass-is-alive flag on the target connection pool so it does not
         * try to reconnect while the database is restarted
         */
        EMTargetLoginService tls = EMSecurityContext.getSecurityContext().getTargetLoginService();
        // Failing to get the pool is only logged, so the operations still run without the bypass
        // flag.
        try {
          connPoolObject = (DBMetaConnectionPool) tls.getTargetConnectionPool(bean
              .getTargetName(), bean.getTargetType());
          // resetFlag records that this thread turned the flag on, so the finally block turns it
          // off only in that case and leaves a flag set elsewhere alone.
          if (!(connPoolObject.getByPassIsAliveForDBRestart())) {
            connPoolObject.setByPassIsAliveForDBRestart(true);
            resetFlag = true;
          }
        } catch (Exception e) {
          StandbyUtil.logger
              .error("BounceThread.run(), Cannot get connection pool for "
                  + bean.getTargetName() + ":" + bean.getTargetType());
        }
        ClientOperation.doClientOp(bean, opList, repSess, rcbean);

      } catch (Exception ex) {
        // Falls back to toString when the exception has no message, so the stored error is not
        // null, which doClientOpMT would otherwise read as success.
        String msg = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
        synchronized (bean) {
          if (bean.bounceError == null) {
            bean.bounceError = msg;
          }
        }
      } finally {
        // The finally block decrements the counter even on error, so the wait loop in doClientOpMT
        // cannot hang on a failed thread, and it clears the security context installed for this
        // thread.
        if (connPoolObject != null && resetFlag) {
          connPoolObject.setByPassIsAliveForDBRestart(false);
        }
        synchronized (bean) {
          bean.clientOpsInProg--;
        }
        EMSecurityContext.clearSecurityContext();
      } // end of finally
    } // end of method run()
  } // end of class BounceThread

  public static void doClientOp(ConfigBean configBean, TableInfo opList, OracleConnection repSess)
      throws SQLException, VxxStandbyException {
    doClientOp(configBean, opList, repSess, null);
  }

  /**
   * Processes rows one at a time in list order and stops at the first exception, so rows after a
   * failed one are not run. For each row it resolves the database, picks the instance or database
   * target info, gets host and database credentials, then issues a shutdown or startup through
   * DGRemoteCtrl.
   */
  public static void doClientOp(ConfigBean configBean, TableInfo opList, OracleConnection repSess,
      StateBean rcbean) throws SQLException, VxxStandbyException {

    // Declared outside the loop, so once a switchover, failover or reinstate state switches it to
    // abort, every later shutdown row in the same call also uses abort.
    String shutdown_opt = "immediate";

    if (opList == null) {
      if (StandbyUtil.logger.isInfoEnabled()) {
        StandbyUtil.logger.info("ClientOperation.doClientOp(): null opList");
      }
      return;
    } // end of if

    if (StandbyUtil.logger.isInfoEnabled()) {
      StandbyUtil.logger.info("ClientOperation: opList::" + opList.toString());
    }

    Vector rows = opList.getAllRows();

    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);

      /*
       * row[3] contains the db_unique_name
       */
      ConfigInfo configInfo = configBean.getConfig();

      String errname = null;
      String instancelist = null;
      InstanceInfo instInfo = null;

      DBInfo dbInfo;

      // A missing database on either path is reported as NO_HOST_CREDENTIALS_ERROR, either here
      // for an unknown instance id or just below for a null database.
      if (configInfo.is21c()) {
        String db_unique_name = row[3];
        dbInfo = configInfo.getDbInfo(db_unique_name);
      } else {
        instInfo = configInfo.getInstanceInfo(row[1]);
        if (instInfo == null) {
          if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find instance ID "
                + row[1]);
          }
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
              configBean.getBundle()));
        }
        dbInfo = (DBInfo) instInfo.getParent();
      }

      if (dbInfo == null) {
        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find db_unique_name "
              + row[1]);
        }
        throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
            configBean.getBundle()));
      }

      // process the database
      StandbyTargetInfo dbsinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);

      StandbyTargetInfo sinfo = null;

      // For RAC the operation targets one instance: the row's instance or, on 21c where none was
      // resolved, the database's master EMD instance. Its SID becomes instancelist and the error
      // name, and its target info is attached to dbsinfo. Single-instance databases use the
      // database target info for both and leave instancelist null.
      if (dbInfo.isRAC()) {
        if (instInfo == null)
          instInfo = dbInfo.getMasterEMDInfo();

        sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);
        errname = instInfo.getSid();
        instancelist = instInfo.getSid();
        dbsinfo.instInfo = sinfo;
      } else {
        sinfo = dbsinfo;
        errname = dbInfo.getName();
      }

      // Either target info may be null when the target was not found, which is reported as
      // DB_NOT_DISCOVERED with the SID or database name.
      if (sinfo == null || dbsinfo == null) {
        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find targetInfo for "
              + errname);
        }
        Object[] args = { errname };
        throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", args,
            configBean.getBundle()));
      }

      // first find the credentials for this host
      String name = dbsinfo.targetName;
      String host = sinfo.hostName;
      String sid = sinfo.SID;

      Object[] osCreds = null;

      // Host credentials are looked up by host name. On failure they are taken from the request's
      // user and passwd parameters, which fill the first two slots of a four-element array;
      // without a user parameter the call fails with a message naming the host.
      try {
        osCreds = configBean.getHostCredMgr().getCredentialsException(host);
      } catch (VxxStandbyException ex) {
        PageInfo pageInfo = configBean.getPageInfo();
        HttpServletRequest request = pageInfo.getServletRequest();
        String user = request.getParameter("user");

        // we don't have a user parameter, so we don't have credentials for the nodes
        if (user == null) {
          if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger
                .info("ClientOperation.doClientOp(): could not find OS Creds for " + host);
          }
          Object[] args = { host };
          String msg = "The agent cannot be contacted on {0}. Please verify the agent "
              + "is up and the credentials are valid for this agent.";
          throw new VxxStandbyException(MessageFormat.format(msg, args));
        }

        // found credentials on the URL
        osCreds = new String[4];
        osCreds[0] = user;
        osCreds[1] = request.getParameter("passwd");

        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger.info("ClientOperation.doClientOp(): found host creds on URL");
        }
      } // end of catch

      String[] dbCreds = null;
      // Database credentials are looked up by target name; the empty-credential fallback is used
      // only when DGTestMode is on and the request has a user parameter, otherwise
      // NO_DB_CREDENTIALS_ERROR is thrown.
      try {
        dbCreds = (String[]) configBean.getDBCredMgr().getCredentialsException(name);
      } catch (VxxStandbyException ex) {
        // try looking in the URL
        PageInfo pageInfo = configBean.getPageInfo();
        HttpServletRequest request = pageInfo.getServletRequest();
        if (!(StandbyUtil.getDGMode("DGTestMode")) || request.getParameter("user") == null) {
          if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find DB Creds for "
                + name);
          }
          Object[] args = { name };
          throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args,
              configBean.getBundle()));
        }

        // in test mode, use empty DB credentials
        dbCreds = new String[4];
        dbCreds[0] = "";
        dbCreds[1] = "";
      } // end of catch VxxStandbyException

      // now determine the operation of the given instance, shutdown/startup
      boolean isEMShutdown = false;
      // Any operation containing SHUTDOWN in any case shuts down; only STARTUP and STARTUP MOUNT
      // start up, and any other operation has its credentials resolved but issues nothing.
      String operation = row[0];

      // check if its shutdown
      if (operation.toUpperCase().contains("SHUTDOWN")) {
        isEMShutdown = true;
        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger.info("ClientOperation.doClientOp(): shutdown immediate instance "
              + sid + " : " + sinfo.targetName);
        }

        // issue the sql
        String[] presql = configBean.getDBCredMgr().getPreSql(name);

        StateBean statebean = configBean.getStateBean();
        // Shutdown uses abort instead of immediate when the bean's current state is a switchover,
        // failover or reinstate.
        if (statebean != null
            && (statebean instanceof SwitchoverBean || statebean instanceof FailoverBean 
                || statebean instanceof ReinstateBean)) {
          shutdown_opt = "abort";
        }

        Object[] args = { dbsinfo.targetName };
        // Progress output is written only when rcbean is a SwitchoverBean.
        if (rcbean instanceof SwitchoverBean)
          ((SwitchoverBean) rcbean).writeJobOutput("SO_SHUTTING_DOWN_DATABASE",
              args);

        if (StandbyUtil.logger.isDebugEnabled()) {
          StandbyUtil.logger.debug(
              "ClientOperation.doClientOpMT(): shutting down db," + dbsinfo.targetName);
        }

        // The pre-SQL from the credential manager is passed along with the shutdown mode and
        // credentials, and instancelist limits a RAC shutdown to one instance.
        DGRemoteCtrl.shutdownDB(repSess, dbInfo.is10i(), shutdown_opt, dbsinfo, osCreds, dbCreds,
            presql, instancelist, configBean.getBundle(), configBean.getDBStatePerlPath(),
            configBean.getLoginUserName());
      } // end of if shutdown
      else if (operation.equalsIgnoreCase("STARTUP") || operation
          .equalsIgnoreCase("STARTUP MOUNT")) {
        // write the output
        if (rcbean != null && rcbean instanceof SwitchoverJob) {
          Object[] args = { dbsinfo.targetName };
          String msg = StandbyUtil.getMessage("SO_STARTING_DATABASE", args, configBean.getBundle());

          SwitchoverJob soj = (SwitchoverJob) rcbean;
          if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger.debug("ClientOperation.doClientOp():" + msg);
          }
          soj.writeOutput(msg);
        }

        // Releases that are not 10i start nomount, except the database named in bouncePrimarySite,
        // which starts mount and clears that field so no later startup in the call gets it. 10i
        // starts mount, or open when is110 holds and the operation is plain STARTUP. Example: 10i
        // with is110 and STARTUP MOUNT gives mount.
        String startop = "mount";

        if (!dbInfo.is10i()) {
          startop = "nomount";

          if (configBean.bouncePrimarySite != null && configBean.bouncePrimarySite.equals(dbInfo
              .getName())) {
            startop = "mount";
            configBean.bouncePrimarySite = null;
          }
        } // end of if not 10i
        else {
          if (dbInfo.is110() && operation.equalsIgnoreCase("STARTUP"))
            startop = "open";

        }

        // check for TDE encryption
        try {
          // Replaces the mode when rcbean is a SwitchoverBean, the configuration is 11204 and the
          // database is non-RAC or RAC on a configuration that is not 120, then pauses three
          // seconds. Example: STARTUP with TDE unused and the standby PDB open gives force open,
          // while STARTUP MOUNT always gives force mount.
          if (rcbean != null && rcbean instanceof SwitchoverBean && !isEMShutdown
              && configInfo.is11204()
              && (dbInfo.isRAC() && !configInfo.is120() || !dbInfo.isRAC())) {
            if (operation.equalsIgnoreCase("STARTUP")
                && (!rcbean.isTDEInUse() || rcbean.isWalletAutoLogin())
                && rcbean.isStandbyPDBOpen()) {
              startop = "force open";
            } else {
              startop = "force mount";
            }
            if (StandbyUtil.logger.isDebugEnabled()) {
              StandbyUtil.logger.debug("ClientOperation.doClientOp() startop : "+startop);
            }
            Thread.sleep(3000);
          }
       } catch (InterruptedException e) {}

        // issue the sql
        String[] postsql = configBean.getDBCredMgr().getPostSql(name);

        if (StandbyUtil.logger.isInfoEnabled()) {
          StandbyUtil.logger
              .info("ClientOperation.doClientOp(): startup instance " + sid + " : " + sinfo
                  .targetName);
        }

        // The post-SQL and the chosen startop are passed, and instancelist limits a RAC startup to
        // one instance.
        DGRemoteCtrl.startupDB(repSess, dbInfo.is10i(), dbsinfo, osCreds, dbCreds, postsql,
            startop, instancelist, configBean.getBundle(), configBean.getDBStatePerlPath(),
            configBean.getLoginUserName());
      if(StandbyUtil.logger.isDebugEnabled()){
        StandbyUtil.logger.
              debug("ClientOperation.doClientOp(): End of the method ");
      }
      } // end of if startup
    } // end of for
  } // end of method doClientOp()

  /**
   * Returns true at the first row whose operation is REISSUE ignoring case; a null or empty list
   * gives false.
   */
  public static boolean containsReissue(TableInfo opList) {
    if (opList == null)
      return false;

    Vector rows = opList.getAllRows();

    for (int i = 0; i < rows.size(); i++) {
      String[] row = (String[]) rows.elementAt(i);

      if (row[0].equalsIgnoreCase("REISSUE")) {
        return true;
      }
    }
    return false;
  }
} // end of class ClientOperation
