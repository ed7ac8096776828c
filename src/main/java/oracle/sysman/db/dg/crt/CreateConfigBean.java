/*
 * Backs the wizard pages that either create a new Data Guard broker configuration or add a standby
 * to an existing one. The constructor picks the mode from whether the CreateBean already holds a
 * ConfigInfo, then builds the primary and standby DBInfo objects that later steps fill in.
 * validatePage sends each page to its validator; page 1 queries the primary through getPrmyInfo,
 * rejects unsupported databases and records flags (archive mode, force logging, ASM, OMF, recovery
 * area) for later pages. configBroker starts the broker and hands both sites to the
 * version-specific CreateStandbyConfig from getConfigObj, which handleFailure reuses to undo the
 * work. doAdd, incrProcess, doneProcess, cancelProcess and refreshProcess drive a CreateProcBean
 * progress tracker that is shared with the view through the servlet request attribute
 * "processBean".
 */
package oracle.sysman.db.dg.crt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.CreateStandbyConfig10i;
import oracle.sysman.db.dg.util.CreateStandbyConfig9i;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Create Data Guard pages common backing bean.
 */

public abstract class CreateConfigBean {
  public static final int UNKNOWN = 0;
  protected EMConnection   stbySess;    // standby db (EM) connection
  protected EMConnection   prmySess; //Primary db (EM) connection
  protected StandbyTargetInfo stbyInfo;

  /**
   * Message bundle taken from the CreateBean in the constructor; every user-facing error thrown
   * here is looked up in it by key.
   */
  protected ResourceBundle m_DGBundle;
  protected ConfigInfo   mConfig;       // broker configuration
  protected DBInfo         primarySite; // primary database information
  protected DBInfo         standbySite; // standby database information
  protected boolean        isAddSite;   // add or create standby?

  protected boolean        stbyDrsStart;// was DRS started on standby?
  protected DGCloneAttributes cloneAttr;// clone attributes if standby set up by clone

  /**
   * Set by configBroker and kept so that handleFailure and removeStandby can undo what it created;
   * null until configBroker has reached getConfigObj.
   */
  protected CreateStandbyConfig createConfig;
  /**
   * Set to true by getPrmyInfo when the primary is in NOARCHIVELOG mode; it is only ever set to
   * true here, so a value from an earlier call persists.
   */
  private boolean needArchMode;
  /**
   * Set to true by getPrmyInfo when the primary reports FORCE_LOGGING = NO, and can also be
   * changed through setNeedForceLog.
   */
  private boolean needForceLog;

  protected String    stbyArchDest;     // standby archive destination
  protected String    stbyArchDestOrig;     // Original standby archive destination

  protected CreateProcBean processBean; // holds information about the process
  /**
   * Becomes true once doAdd starts processing and is not reset in this class.
   */
  private boolean   creationInProgress = false; // is creation underway?
  /**
   * Private repository connection, taken from the process bean in doAdd or given through
   * setPrivateRepConnection; handleFailure, setDGStatusProperty and setupMonitoringUser9i need it.
   */
  protected OracleConnection privRepConn; // reference to private repository connection
  /**
   * When true, handleFailure skips all rollback.
   */
  protected boolean         jobSubmitted;
  /**
   * Gates incrProcess and doneProcess; when false the progress bean is not advanced.
   */
  protected boolean         updateSteps = true;
  protected String          stbyTargetName;
  protected CreateBean      createBean;
  /**
   * Raw value from column 0 of the selected log destination row (see setImportDest);
   * getSelectedDest parses it as an int and returns -1 when it is null.
   */
  protected String          selectedDest; //Selected DB logfile Destination
  protected String  prmyVersion; // Primary database Release Version
  protected String prmydbID;    // Primary database DBID
  /**
   * Numeric choice set from a request string by setLogicalTableChoice.
   */
  protected int logicalTableType;
  /**
   * isPrmyOMF, isPrmyASM and isPrmyRecArea are derived in getPrmyInfo; OMF is set only when ASM
   * was not detected.
   */
  protected boolean isPrmyOMF;
  protected boolean isPrmyASM;
  protected boolean isPrmyRecArea;
  protected String m_prmyRecArea;
  /**
   * The primary's "compatible" parameter; getPrmyInfo reads it before any early return, so job
   * steps also have it.
   */
  protected String m_prmyCompat;
  protected ArchiveLogAttr  m_ladAttribute;


  public static final String DB_CREATE_FILE_DEST     = "db_create_file_dest";
  public static final String DB_RECOVERY_FILE_DEST   = "db_recovery_file_dest";
  /**
   * getPrmyInfo reads the columns by position (1 status, 2 parallel, 3 host, 4 instance), so the
   * column order must not change.
   */
  public static final String INST_QUERY =
       "select status, parallel, host_name, instance_name from v$instance";
  /**
   * Read by position in getPrmyInfo: 1 DBID, 2 controlfile type, 3 log mode, 4 force logging, 5
   * role, 6 protection mode, 7 open mode.
   */
  public static final String DB_QUERY =
             "SELECT DBID, CONTROLFILE_TYPE, LOG_MODE, FORCE_LOGGING, DATABASE_ROLE, PROTECTION_MODE, OPEN_MODE from v$database";
  public static final String ADD_SUPP_LOG_SQL = "ALTER DATABASE ADD SUPPLEMENTAL LOG DATA (PRIMARY KEY, UNIQUE INDEX) COLUMNS";
  public static final String STBY_FILE_MGMT_SQL = "alter system set standby_file_management=auto";
  public static final String ASM_DATAFILE_SQL =
    "select count(1) from v$asm_client";

  /**
   * 9i form of the ASM test: any returned row means at least one datafile name begins with '+'.
   */
  public static final String ASM_DATAFILE_SQL_9i =
    "select name from v$datafile where name like '+%'";

  /**
   * 10g-and-later form: always returns one row, and a count above zero of ONLINE datafiles whose
   * name begins with '+' marks the primary as ASM.
   */
  public static final String ASM_DATAFILE_SQL_10G =
      "select count(1) from v$datafile where name like '+%' and status = 'ONLINE'";
  protected CreateStandbyRedoLogsTable srlTable;

  /**
   * Constructor for CreateConfigBean.
   */
  public CreateConfigBean(final CreateBean bean)
  {
      // createBean, prmySess and m_DGBundle must be set before initConfigInfo, which reads all
      // three.
      createBean = bean;
      prmySess = createBean.getPrmySess();
      m_DGBundle = createBean.getBundle();
      initConfigInfo();
  }

  public void setStbySess(EMConnection sess)
  {
    stbySess = sess;
  }

  /**
   * Only the target name is used; the session is not read, and the result is
   * StandbyUtil.validateName applied to the target.
   */
  protected final String _getSiteName9i(EMConnection sess, String target)
    throws SQLException
   {
    return StandbyUtil.validateName(target);
  }

  /**
   * Prefers the db_unique_name of the given session, and falls back to the validated target name
   * when that parameter is null or empty.
   */
  protected final String _getSiteName10g(EMConnection sess, String target)
    throws SQLException
   {
    String name = sess.getDatabaseParameter("db_unique_name");
    if (name != null && !name.equals(""))
        return name;

    return StandbyUtil.validateName(target);
  }

  // to be overridden
  protected
  abstract String _getSiteName(EMConnection sess, String target)
    throws SQLException;


  /**
   * Builds a site name for the standby from the primary's db_unique_name, or from destination SID
   * and host when that parameter is empty or cannot be read (the SQLException is swallowed).
   */
  protected String getSiteName()
  {
    String sitename = null;
    try{
         sitename = prmySess.getDatabaseParameter("db_unique_name");
    }catch (SQLException e)
    {
    }
    if (sitename == null || sitename.equals(""))
    {
      // Fallback name is SID + "_" + short host name; for SID STBY and host node1.domain this
      // gives STBY_node1 before validateName. A host with no dot, or whose only dot is at index 0,
      // is used whole.
      sitename =
        StandbyUtil.validateName(createBean.getDestSid()
          + "_"
          + (createBean.getDestHostName().indexOf(".") > 0 ?
            createBean.getDestHostName().substring(0, createBean.getDestHostName().indexOf(
                ".")) :
            createBean.getDestHostName()));
    }
    else
    {
      // append a numeric suffix until the name is unique in the configuration
      String origsitename = sitename;
      // Numeric suffix starts at 1, or at 2 when adding a site; the loop keeps appending rising
      // numbers until StandbyUtil.isSiteNameUnique accepts the name within mConfig, e.g. prmy
      // becomes prmy1 if that name is free.
      int i = 1;

      if (isAddSite)
          i++;

      sitename = origsitename + Integer.toString(i);

      while (!StandbyUtil.isSiteNameUnique(mConfig, sitename))
      {
        sitename = origsitename + Integer.toString(i++);
      }
    }
    return sitename;
  }

  //check if we are creating standby for earlier db specified
  boolean isAddSite()
  {
    return isAddSite;
  }

  public void setIsAddSite(boolean add)
  {
      isAddSite = add;
  }

  /**
   * Decides create versus add mode: with no ConfigInfo on the CreateBean a fresh configuration and
   * primary site are built; otherwise both are taken from the existing configuration and isAddSite
   * becomes true.
   */
  private void initConfigInfo()
  {
      if (createBean.getConfigInfo() == null)
      {
          // create new broker configuration
          isAddSite = false;
          mConfig = new ConfigInfo();
          // try to initialze it with MC config,
          // if one already exists
          ConfigBean configBean = new ConfigBean(
             createBean.getPageInfo());
          // The ConfigBean is attached to the new configuration so any existing broker
          // configuration can be loaded into it.
          configBean.setDGBundle(m_DGBundle);
          mConfig.setConfigBean(configBean);

          // the session is only set here when no pageinfo is available
          if(createBean.getPageInfo()==null)
          {
            // Loading is attempted here only without page info; a VxxStandbyException does not
            // stop construction, it is just logged.
            try
            {
              configBean.setEMConnection(prmySess);
              configBean.initializeConfig();
            }
            catch (VxxStandbyException e)
            {
              if (!isAddSite)
              {
                // Two specific ORA codes are logged at info level and any other message at warn
                // level; the code goes on in each case.
                if (e.getMessage().indexOf("ORA-16532") != -1)
                {
                    StandbyUtil.logger.info(
                      "CreateConfigBean.initConfigInfo(): Error initializing config: " +
                        e.getMessage());
                }
                else if (e.getMessage().indexOf("ORA-16525") != -1)
                {
                    StandbyUtil.logger.info(
                      "CreateConfigBean.initConfigInfo(): Error initializing config: " +
                        e.getMessage());
                }
                else
                    StandbyUtil.logger.warn(
                    "CreateConfigBean.initConfigInfo(): Warning initializing config: " +
                      e.getMessage());
              }
            }
          }
          // A new configuration starts OFFLINE under the validated configuration name from the
          // CreateBean.
          mConfig.setName(
               StandbyUtil.validateName(
                   createBean.getConfigName()));
          mConfig.setState("OFFLINE");

          // The new primary site is marked PRIMARY, typed physical, and given one empty
          // InstanceInfo that getPrmyInfo and validatePage1 fill in later.
          primarySite = new DBInfo(m_DGBundle);
          primarySite.setPrimary(true);
          primarySite.setParent(mConfig);
          primarySite.setState("PRIMARY");
          primarySite.setDefaultState("PRIMARY");
          primarySite.setStandbyType("physical");
          InstanceInfo pdb = new InstanceInfo();
          primarySite.addInstance(pdb);

      }
      else
      {
          isAddSite = true;
          mConfig = createBean.getConfigInfo();
          primarySite = mConfig.getPrimary();
      }

      // In both modes the standby site is new, starts as STANDBY with one empty InstanceInfo, and
      // is added to mConfig only later by configBroker.
      standbySite = new DBInfo(m_DGBundle);
      standbySite.setParent(mConfig);
      standbySite.setState("STANDBY");
      standbySite.setDefaultState("STANDBY");
      InstanceInfo sdb = new InstanceInfo();
      standbySite.addInstance(sdb);

      // Only a new configuration needs its primary added; in add mode the primary already belongs
      // to mConfig.
      if (!isAddSite)
          mConfig.addDB(primarySite);
  }

  public ConfigInfo getConfigInfo()
  {
    return mConfig;
  }

 /**
  * Runs getPrmyInfo first, so the primary's checks and flags are in place before validatePrimary
  * and naming.
  */
 public String validatePage1()
         throws VxxStandbyException, SQLException
   {
      String warning = null;

      primarySite.setDisplayName(createBean.getPrmyTarget());
      if(createBean.getClusterName() != null)
            primarySite.setClusterName(createBean.getClusterName());
      // we will query for the primary database information
      //  and put away the name for this site
      getPrmyInfo();

      // Prerequisite checks run for interactive pages and for EMCLI job steps, but not for other
      // job steps.
      if (!createBean.isJobStep() || createBean.isEMCLIJobStep()) {
       // perform prerequisite checks here
       warning = validatePrimary();
      }

      // Naming and connect descriptor are set only when creating; an added standby keeps the
      // existing primary's values.
      if (!isAddSite)
      {
          // get the primary database site name
          String sitename = _getSiteName(
                prmySess,
                createBean.getPrmyInfo().targetName);
          primarySite.setName(sitename);

          String connectDesc = primarySite.getConnectDescriptor();
          //  if the connect descriptor is empty, look it up for the primary target
          if(StandbyUtil.checkEmpty(connectDesc))
          {
             connectDesc = getConnectDescriptor(createBean.getTruePrmyInfo());
          }
          // With an SSH tunnel port set, the descriptor is rewritten by
          // DBCloneUtil.getTNSForSSHTunnel to go through localhost on that port; otherwise it is
          // used as is.
          primarySite.setConnectDescriptor(StandbyUtil.checkEmpty(createBean.getSrcSSHTunnelPort()) ? connectDesc : DBCloneUtil.getTNSForSSHTunnel(connectDesc,
                                        "localhost", createBean.getSrcSSHTunnelPort()));
          primarySite.getSingleInstance().setName(sitename);
      }

      // The warning is shown only in the interactive page flow with page info; job steps and calls
      // without page info get null and the warning is dropped.
      if (!createBean.isJobStep() && !createBean.isEMCLIJobStep() && createBean.getPageInfo() != null)
          return StandbyUtil.setWarning(createBean.getPageInfo().getServletRequest(), warning);
      else return null;
  }


  /**
   * Asks DBJobObject for the target's descriptor via the repository connection; an SQLException is
   * logged and null is returned.
   */
  protected String getConnectDescriptor(StandbyTargetInfo info)
  {
      String ret = null;
      try
      {
          ret = DBJobObject.getConnectDescriptor(info.getTargetName(), info.getTargetType(), createBean.getRepConnection());
          // The anonymous Object subclass is used only to get the name of the current method for
          // the log entry.
          StandbyUtil.logConnectDescriptor(CreateConfigBean.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), ret,
                  " Constructed using DBJobObject.getConnectDescriptorOMS API", info.getTargetName() + " , " + info.getTargetType());
      }
      catch (SQLException e)
      {
          StandbyUtil.logger.error("CreateConfigBean.getConnectDescriptor: Exception occurred while fetching Connect Descriptor for DB target "
                  + info.getTargetName() + " and type " + info.getTargetType(), e);
      }

      if (StandbyUtil.logger.isInfoEnabled())
      {
      	StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor(): returning " + ret);
      }
      return ret;
  }

   /**
    * Like getConnectDescriptor, but a rac_database with no descriptor falls back to the instance
    * target on the master agent.
    */
   protected String getConnectDescriptor11g(StandbyTargetInfo info)
   {
     if (StandbyUtil.logger.isInfoEnabled())
     {
	StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor11g(): target: " +
			       info.targetName);
     }

     String ret = null;
     try
     {
       ret = DBJobObject.getConnectDescriptor(info.getTargetName(), info.getTargetType(), createBean.getRepConnection());
       // Log it
       StandbyUtil.logConnectDescriptor(CreateConfigBean.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), ret,
               " Constructed using DBJobObject.getConnectDescriptor API", info.getTargetName() + " , " + info.getTargetType());
     }
     catch (SQLException e)
     {
       StandbyUtil.logger.error("CreateConfigBean.getConnectDescriptor11g(): Exception occurred while fetching Connect Descriptor for DB target "
             + info.getTargetName() + " and type " + info.getTargetType(), e);
     }

     // The fallback runs only for RAC targets whose first lookup gave null; a single-instance
     // target just returns null.
     if(info.targetType.equals("rac_database") && ret == null)
     {
       // get master instance - then corresponding instance target and connect descriptor for it
      try
      {
         // RacDatabaseUtil names the instance target on the master agent; it is resolved as an
         // oracle_database target and its descriptor comes from
         // DBConnectionUtil.getConnectDescriptorOMS.
         String master_inst_target = RacDatabaseUtil.getInstOnMasterAgent(
            createBean.getRepConnection(),info.targetName);
         if (master_inst_target != null)
         {
        //convert mstr_inst string to DBTargetInfo to request for connect descriptor for db instance
        StandbyTargetInfo master_inst_info = StandbyTargetService.getDBTargetInfo(createBean.getRepConnection(), master_inst_target, "oracle_database");
        if (master_inst_info != null)
        {

           if (StandbyUtil.logger.isDebugEnabled())
           {
              StandbyUtil.logger.debug("CreateConfigBean.getConnectDescriptor11g(): RAC: using master instance: " +
                 master_inst_info.targetName);
           }
           ret = DBConnectionUtil.getConnectDescriptorOMS(master_inst_info.getTargetName(),
                       master_inst_info.getTargetType(), createBean.getRepConnection());
           // Log it
           StandbyUtil.logConnectDescriptor(CreateConfigBean.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), ret,
                      " Constructed using DBConnectionUtil.getConnectDescriptorOMS API", master_inst_info.getTargetName() + " , " + master_inst_info.getTargetType());
         }
        }
      }
      catch(InvalidArgumentException | SQLException e)
      {
       // Failures in the fallback are logged, leaving ret null.
       StandbyUtil.logger.error("CreateConfigBean.getConnectDescriptor11g(): Exception occurred while fetching "+
                                "Connect Descriptor for master instance: " + info.getTargetName() + " , " + info.getTargetType(), e);
      }
     }

   if (StandbyUtil.logger.isInfoEnabled())
   {
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor11g(): returning " + ret);
   }
     return ret;
}


  // 11.2 version: a SCAN database gets no further lookup
  protected String getConnectDescriptor112(StandbyTargetInfo info)
  {
     // For a rac_database with no descriptor, a SCAN database returns null, while other RAC
     // databases go through getConnectDescriptor11g, which repeats the first lookup and then tries
     // the master instance.
     if (StandbyUtil.logger.isInfoEnabled())
     {
       StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor112(): target: " +
			       info.targetName);
     }
     String ret = null;
    try
     {
         ret = DBJobObject.getConnectDescriptor(info.getTargetName(), info.getTargetType(), createBean.getRepConnection());
         // Log it
         StandbyUtil.logConnectDescriptor(CreateConfigBean.class.getName(), new Object() { }.getClass().getEnclosingMethod().getName(), ret,
                 " Constructed using DBJobObject.getConnectDescriptor API", info.getTargetName() + " , " + info.getTargetType());
     }
     catch (SQLException e)
     {
          StandbyUtil.logger.error("CreateConfigBean.getConnectDescriptor112(): Exception occurred while fetching "+
                                   "Connect Descriptor for DB target " + info.getTargetName() + " and type " + info.getTargetType(), e);
     }

     if (StandbyUtil.logger.isInfoEnabled())
     {
       StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor112(): Connect Descriptor is  " + ret);
     }

     // cdt is null - extra call for RAC 11g database versions and above
     if(info.targetType.equals("rac_database") && ret == null)
     {
        // RACDBConnection.getInstance is called here only to ask whether the RAC database uses
        // SCAN.
        RACDBConnection inst = RACDBConnection.getInstance(info.targetName, info.targetType, createBean.getRepConnection());
        if(!inst.isScanDatabase()) //if not scan database
        {
                ret = getConnectDescriptor11g(info);
        }
      }

     if (StandbyUtil.logger.isInfoEnabled())
     {
         StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor112(): returning Connect Descriptor " + ret);
     }
     return ret;
 }

  /**
   * Checks that the primary can take a standby and records facts about it; each failed rule throws
   * VxxStandbyException with a bundle message, and the method returns null when it completes.
   */
  protected String getPrmyInfo()
          throws SQLException, VxxStandbyException
  {
        boolean isRAC = false;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            String stmt = INST_QUERY;

            pstmt = (OraclePreparedStatement) prmySess.prepareStatement(stmt);
            rset = (OracleResultSet) pstmt.executeQuery();
            // An empty v$instance result is treated as missing data rather than a valid state.
            if (!rset.next())
            {
                throw new VxxStandbyException(
                        m_DGBundle.getString(
                                "ADD_DRWIZ_NODATA_ERROR"));
            }
            String prmystate = rset.getString(1);
            // The parallel column reads "YES" on a cluster database; that value is used below for
            // the 9.2 check.
            isRAC = "YES".equals(rset.getString(2));
            if (primarySite != null && primarySite.getSingleInstance() != null)
            {
                primarySite.getSingleInstance().setHostName(rset.getString(3));
            }

            // Instance name and SID are copied from instance_name only when creating, because an
            // added standby keeps the existing primary's values.
            if (!isAddSite)
            {
                primarySite.getSingleInstance().setInstanceName(rset.getString(4));
                primarySite.getSingleInstance().setSid(rset.getString(4));
            }

            m_prmyCompat = prmySess.getDatabaseParameter("compatible");
            // Non-EMCLI job steps stop here, so they skip every check below and leave the ASM, OMF
            // and recovery area flags untouched.
            if (createBean.isJobStep() && !createBean.isEMCLIJobStep() )
                return null;

            if (prmystate == null)
            {
                throw new VxxStandbyException(m_DGBundle.getString(
                  "ADD_DRWIZ_NODATA_ERROR"));
            }
            else if (prmystate.equalsIgnoreCase("STARTED"))
            {
              throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_PRMY_NOMOUNT_ERROR"));
            }

            prmyVersion = prmySess.getDBVersion();
            if (prmyVersion == null)
            {
               throw new VxxStandbyException(
                  m_DGBundle.getString(
                    "ADD_DRWIZ_NODATA_ERROR"));
            }
            // Oracle version
            else if (StandbyUtil.compareVersion(prmyVersion, "9.2") < 0)
            {
              throw new VxxStandbyException(
                m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_VERSION_ERROR"));
            }
            else if (StandbyUtil.compareVersion(prmyVersion, "9.2") == 0 && isRAC)
            {
              throw new VxxStandbyException

                ("Data Guard broker 9.2 cannot be used to manage a cluster database.");

            }
            // check database edition
            if (!prmySess.isEnterpriseEdition())
            {
              throw new VxxStandbyException(
                m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_EDITION_ERROR"));
            }

            // The first statement and result set are closed before the same variables are reused
            // for the v$database query; the finally block closes only the last pair.
            JDBCUtil.close(pstmt, rset);

            stmt = DB_QUERY;
            pstmt = (OraclePreparedStatement) prmySess.prepareStatement(stmt);
            rset = (OracleResultSet) pstmt.executeQuery();
            if (!rset.next())
            {
                throw new VxxStandbyException(
                        m_DGBundle.getString(
                                "ADD_DRWIZ_NODATA_ERROR"));
            }
            prmydbID = rset.getString(1);
            String prmy_ctrl_file_type = rset.getString(2);
            String prmymode = rset.getString(3);
            String prmyforce = rset.getString(4);
            String prmyrole = rset.getString(5);
            rset.getString(6);
            String prmyopenmode = rset.getString(7);


            if (prmymode == null || prmydbID == null || prmy_ctrl_file_type==null  ||
                prmyforce==null || prmyrole == null)
            {
              throw new VxxStandbyException(
                m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));

            }
            // compatible must be present and at least 9.0, so for example 8.1.7 throws the
            // compatibility error.
            if(m_prmyCompat == null )
            {
              throw new VxxStandbyException(
                m_DGBundle.getString(
                  "ADD_DRWIZ_NODATA_ERROR"));
            }
            else if (StandbyUtil.compareVersion(m_prmyCompat, "9.0") < 0)
            {
                throw new VxxStandbyException(
                        m_DGBundle.getString(
                                "ADD_DRWIZ_COMPAT_ERROR"));
            }

            // checkSpName, checkOpen and checkLogical are empty in this class and let subclasses
            // add version-specific rules.
            checkSpName(prmySess);
            checkOpen(prmyopenmode);

            if (!prmyrole.equalsIgnoreCase("PRIMARY"))
              throw new VxxStandbyException(
                  m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_ROLE_ERROR"));

            // A controlfile type other than CURRENT is rejected only when creating; add mode
            // accepts it.
            if (!prmy_ctrl_file_type.equalsIgnoreCase("CURRENT") &&
                !isAddSite())
            {
              throw new VxxStandbyException(
                  m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_CONTROLFILE_ERROR"));
            }

            // NOARCHIVELOG is rejected while the database is OPEN; the mounted case passes and
            // sets needArchMode below.
            if (prmymode.equalsIgnoreCase("NOARCHIVELOG") &&
                prmystate.equalsIgnoreCase("OPEN"))
            {
              throw new VxxStandbyException(
                  m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_NOARCHIVELOG_ERROR"));
            }
            // The primary is mounted in NOARCHIVELOG mode, so later steps are told to enable it.
            if (prmymode.equalsIgnoreCase("NOARCHIVELOG"))
                needArchMode = true;
            // A FORCE_LOGGING of NO only sets a flag for later steps and is not an error.
            if(prmyforce.equalsIgnoreCase("NO"))
                needForceLog=true;

            // The platform recorded for the primary target must be known, or creation stops here.
            if (createBean.getPrmyInfo().Platform==null)
            {
              throw new VxxStandbyException(
                  m_DGBundle.getString(
                  "ADD_DRWIZ_PRMY_ARCH_ERROR"));
            }
            if (StandbyUtil.logger.isDebugEnabled())
            {
              StandbyUtil.logger.debug(
                "osName = " +
                  createBean.getPrmyInfo().Platform);
            }

            checkLogical();
            JDBCUtil.close(pstmt, rset);
            m_prmyRecArea = prmySess.getDatabaseParameter(DB_RECOVERY_FILE_DEST);
            // A non-empty db_recovery_file_dest marks the primary as using a recovery area;
            // getDisableSALChoice reads this flag.
            if(!StandbyUtil.checkEmpty(m_prmyRecArea) )
                isPrmyRecArea = true;

            stmt = ASM_DATAFILE_SQL_10G;
            
            
            boolean is10gOrHigher = (StandbyUtil.compareVersion(prmyVersion, "10.0.0.0") >= 0);
            if(!is10gOrHigher)
            {
              stmt = ASM_DATAFILE_SQL_9i;
            }
            
            pstmt = (OraclePreparedStatement) prmySess.prepareStatement(stmt);
            rset = (OracleResultSet) pstmt.executeQuery();
            if (rset.next()) {
              if(!is10gOrHigher)        // default 9i behaviour
              {
                isPrmyASM = true;
              }
              else // 10.0.0.0 and above
              {
                int count = 0;
                count = rset.getInt(1);
                if(count > 0 )
                  isPrmyASM = true;
              }
              
            }
            // Without ASM datafiles, db_create_file_dest decides: a value starting with '+' means
            // ASM, any other non-empty value means OMF, empty leaves both false.
            if (!isPrmyASM ) {
                String oval = prmySess.getDatabaseParameter(DB_CREATE_FILE_DEST);
                if (!StandbyUtil.checkEmpty(oval)) {
                    if (oval.startsWith("+")){
                      isPrmyASM = true;
                    }
                    else {
                        isPrmyOMF = true;
                    }
                }
            }

        }
        finally
        {
            JDBCUtil.close(pstmt, rset) ;
        }

        return null;
    }

  protected boolean getIsPrmyOMF(){
      return isPrmyOMF;
  }

  protected boolean getIsPrmyASM(){
      return isPrmyASM;
  }


  public void setIsPrmyASM(boolean isPrmyASM)
  {
      this.isPrmyASM = isPrmyASM;
  }



  public String getPrmyDBID() {
      return prmydbID;
  }


  protected void checkLogical()
    throws SQLException, VxxStandbyException
  {

  }

  protected void checkOpen(String state) throws SQLException, VxxStandbyException
  {

  }

  protected void checkSpName(EMConnection sess) throws SQLException, VxxStandbyException
  {

  }

  /**
   * Shared check that the session has a non-empty db_unique_name; it throws the NOSPNAME error
   * otherwise.
   */
  protected void _checkSpName(EMConnection sess) throws SQLException, VxxStandbyException
  {
    String spname = sess.getDatabaseParameter("db_unique_name");
    if (spname == null || spname.equals(""))
    {
        throw new VxxStandbyException(
                m_DGBundle.getString(
                        "ADD_DRWIZ_NOSPNAME_ERROR"));
    }
  }

  protected String validatePrimary()
           throws SQLException, VxxStandbyException
  {
    return null;
  }

  /**
   * Skipped in add mode; when creating, a primary on a port other than 1521 must have
   * local_listener set, or the error names the primary role.
   */
  protected final String _validatePrimary10g()
          throws SQLException, VxxStandbyException
  {
    // skip this check if adding standby
    if (isAddSite()) {
      return null;
    }

    if (createBean.getPrmyInfo().port != null && !createBean.getPrmyInfo().port.equals("1521")) {

      String loclistener =
              prmySess.getDatabaseParameter("local_listener");
      if (loclistener == null || loclistener.length() == 0) {
        Object[] args = {m_DGBundle.getString("PRIMARY_ROLE")};
        throw new VxxStandbyException(StandbyUtil.getMessage(
                "ADD_DRWIZ_PRMY_LOCLISTENER_ERROR",
                args, m_DGBundle));
      }
    }
    return null;
  }

 public boolean needArchLogMode()
  {
    return needArchMode;
  }

  public void setNeedForceLog(boolean forceLog)
  {
     needForceLog = forceLog;
  }

   public boolean needForceLog()
  {
    return needForceLog;
  }

  /**
   * Both config factories use the primary session, the create type and selectedDest, so
   * setImportDest should run before these if a destination was chosen.
   */
  protected final CreateStandbyConfig10i getConfigObj10g()
  {
    return
      new CreateStandbyConfig10i(prmySess,
                                 createBean.getCreateType(),
                                 selectedDest,
                                 m_DGBundle);
  }
  protected final CreateStandbyConfig9i getConfigObj9i()
  {
    return
      new CreateStandbyConfig9i(prmySess,
                                createBean.getCreateType(),
                                selectedDest,
                                m_DGBundle);
  }
  // to be overridden

  abstract protected CreateStandbyConfig getConfigObj();

  /*****************************************************************
   * DB creation section
   *****************************************************************/

  public void configBroker()
    throws SQLException, VxxStandbyException
  {
    // Without a configuration nothing can be added, so this fails with the no-data message.
    if (mConfig == null)
    {
      StandbyUtil.logger.error(
        "config == null; aborting");
      throw new VxxStandbyException(m_DGBundle.getString(
                                    "ADD_DRWIZ_NODATA_ERROR"));
    }

    mConfig.addDB(standbySite);

    String errmsg = null;

    // Set DRS Start = TRUE
    setDrsStart(prmySess, "TRUE");

    // The broker must be running before the configuration is built, so this waits for it after
    // dg_broker_start is set.
    StandbyUtil.waitForDR(prmySess);

    configLogical();

    // createConfig is stored before use so handleFailure can undo even a partly finished add.
    createConfig = getConfigObj();
    if (!isAddSite())
    {
      // When creating, the primary takes the standby's type before the configuration is built.
      primarySite.setStandbyType(standbySite.getStandbyType());
      createConfig.addDRConfiguration(mConfig, primarySite, standbySite);
    }
    else
      createConfig.addSite(mConfig, primarySite, standbySite);
  }

  /**
   * Undoes configBroker's work: removes the whole configuration when creating, or only the standby
   * when adding; does nothing if configBroker never got a config object or a job was submitted.
   */
  public void handleFailure()
  {
    if (createConfig == null || jobSubmitted) {
      return;
    }
    try
    {
        if (!isAddSite())
        {
            createConfig.removeConfig();


          // update the primary's dynamic properties after removing the config
          StandbyTargetService.updateDynamicProperties(
             privRepConn,
             createBean.getPrmyTarget(),
             createBean.getPrmyType(),
             true,
             m_DGBundle);
        }
        else
            createConfig.removeStandby();
    }

    catch (Exception e)
    {
        // Any removal error is only logged at debug level, and removeStbyTarget below still runs.
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug(
                    "CreateConfigBean.handleFailure(): exception from addBean.handleFailure(): " +
                            e.getMessage());
    }
    removeStbyTarget();
  }

  protected void removeStbyTarget() {

  }

  public void removeStandby()
  {
    if (createConfig != null)
        createConfig.removeStandby();
  }

  public DBInfo getPrmySite()
  {
    return primarySite;
  }

  public DBInfo getStbySite()
  {
    return standbySite;
  }

  /**
   * Builds "ALTER SYSTEM SET dg_broker_start = <val> SCOPE=BOTH", so with "TRUE" the broker is
   * started in memory and in the parameter file; val is inserted as given.
   */
  public static void setDrsStart(EMConnection sess, String val)
          throws SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateConfigBean.setDrsStart(): " + val);
    String stmt = new StringBuffer("ALTER SYSTEM SET dg_broker_start = ")
            .append(val).append(" SCOPE=BOTH").toString();
    sess.executeDDL(stmt);
  }

    /**
     * Modifies the locations of the Data Guard broker metadata files.
     *
     * @param   sess database connection.
     * @param   location directory of the metadata files.
     * @throws SQLException if any error occurs
     */
    public static void modifyBrokerMetadataFilesLocation(EMConnection sess, String location)
            throws SQLException
    {
        // The broker is stopped while the file parameters change and started again at the end; if
        // any DDL fails, the exception leaves the broker stopped.
        setDrsStart(sess, "FALSE");

        String name = sess.getDatabaseParameter("db_unique_name") ;
        String version = sess.getDBVersion() ;

        if( StandbyUtil.compareVersion( version, "10.2.0.0") >= 0 &&
            StandbyUtil.compareVersion( version, "11.0.0.0") < 0)
        {
            String wstmt1 = new StringBuffer("ALTER SYSTEM SET ").
                append("dg_broker_config_file1").append("=").
                append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr1").append(name).
                append("a").append(".dat").append("'").
                append(" SCOPE=BOTH").toString() ;
            sess.executeDDL(wstmt1);

            String wstmt2 = new StringBuffer("ALTER SYSTEM SET ").
                            append("dg_broker_config_file2").append("=").
                            append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr2").append(name).
                            append("b").append(".dat").append("'").
                            append(" SCOPE=BOTH").toString() ;
            sess.executeDDL(wstmt2);
        }

        // For every version the files end up as dr1<name>.dat and dr2<name>.dat under the location
        // after addTerminatorDefault, so on 10.2 these replace the suffixed values set above.
        String stmt= new StringBuffer("ALTER SYSTEM SET ").
                            append("dg_broker_config_file1").append("=").
                            append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr1").append(name).append(".dat").
                            append("'").
                            append(" SCOPE=BOTH").toString() ;
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyUtil.modifyBrokerMetadataFilesLocation(): " + stmt);
        sess.executeDDL(stmt);

        String stmt2= new StringBuffer("ALTER SYSTEM SET ").
                            append("dg_broker_config_file2").append("=").
                            append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr2").append(name).append(".dat").
                            append("'").
                            append(" SCOPE=BOTH").toString() ;

         if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StandbyUtil.modifyBrokerMetadataFilesLocation(): " + stmt2);
        sess.executeDDL(stmt2);

        setDrsStart(sess, "TRUE");
    }


    /**
     * Logical standby setup hook; does nothing by default.
     */
    protected void configLogical()
            throws SQLException
    {
    }

    /**
     * Adds primary key and unique index supplemental logging on the given session; errors go to
     * the caller.
     */
    protected void suppLog(EMConnection sess)
            throws SQLException
    {
        String stmt = ADD_SUPP_LOG_SQL;
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("CreateConfigBean.suppLog(): " + stmt);
        sess.executeDDL(stmt);
    }

    public String getStbyArchDest()
    {
        return stbyArchDest;
    }

    public String getStbyArchDestOrig()
    {
        return stbyArchDestOrig;
    }

    public void setStbyArchDest(String _name)
    {
        stbyArchDest = _name;
    }

    // to be overridden
    public boolean getUsingRecArea()
    {
        return false;
    }

    // to be overridden
    public boolean getShowDBName()
    {
        return false;
    }

    // to be overridden
    public boolean getShowRecArea()
    {
        return false;
    }

    // to be overridden
    public boolean getShowSPName()
    {
        return false;
    }

    //to be overridden
    public boolean getShowStbyHost()
    {
        return true;
    }

    /**
     * Reads from stbyInfo, which must be non-null.
     */
    public String getStbyTargetName()
    {
        return stbyInfo.targetName;
    }

    public void setStbyTargetName(String _name)
    {
        stbyTargetName = _name;
    }

    // to be overridden
    public boolean getIsExisting()
    {
        return true;
    }

    public DBTableUI getDbTable()
    {
        return null;
    }

    public LogicalTableUI getLogicalTable()
    {
        return null;
    }

    public void setLogicalTableChoice(String val)
    {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric value.
        logicalTableType = Integer.parseInt(val);
    }

    public String getLogicalTableChoice()
    {
        return Integer.toString(logicalTableType);
    }


    // to be overridden by create pages
    public String getJobMsg()
    {
        return null;
    }

    public String getSummaryIntro()
    {
        return null;
    }

    public boolean jobSubmitted()
    {
        return jobSubmitted;
    }

    public boolean getCreationInProgress()
    {
        return creationInProgress;
    }

    public String getClonePurpose()
    {
        return null;
    }

    /**
     * Returns -1 when no destination is selected; otherwise the stored value must parse as an int.
     */
    public int getSelectedDest()
    {
        if (selectedDest==null)
            return -1;
        return Integer.parseInt(selectedDest);
    }

    protected String getStbyType()
    {
      return "physical";
    }

    public void clearSelectedDest()
    {
        selectedDest = null;
    }


    /*
     * Used for disabling fields during create
     */
    // Oracle home of destination
    public String getDestOracleHome() {
        return stbyInfo.oHome;
    }

    // SID of destination
    public String getDestSid() {
        return stbyInfo.SID;
    }

    /*
     * Used in create bean to determine if a separate login will be needed
     * to login to the standby
     */
    public boolean needStandbyLogin()
            throws VxxStandbyException, SQLException {
      return false;
    }

    /**
     * Sets standby_file_management to auto on the primary only when creating; any failure is
     * logged at debug level and ignored.
     */
    protected void setStbyFileMgmt()
    {
        try
        {
            if (!isAddSite() && prmySess != null)
            {
                String stmt = "alter system set standby_file_management=auto";
                prmySess.executeDDL(stmt);
            }

        }
        catch (Exception e)
        {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("CreateConfigBean.setStbyFileMgmt(): setting " +
                        "standby_file_management=auto failed" + e.getMessage());
        }
    }

    /**
     *  @return Arc File Size (KB)
     */
    public String getDestSize()
    {
        return null;
    }

    /**
     *    Sets Arc File Size (KB)
     * @param val - destination file size
     */
  public void setDestSize(String val)
  {

  }

  // Job submission methods
  // adds standby to config
  abstract public void addConfig()
          throws VxxStandbyException, SQLException, Exception;

  public Parameter[] prepareStandbyJob()
          throws VxxStandbyException, SQLException, Exception
  {
    return null;
  }

  public void submitJob()
          throws VxxStandbyException, SQLException, Exception
  {
  }

  public void setStbyConnectDescriptor(String connDesc)
  {
  }

  public DGCloneAttributes getDGCloneAttributes()
  {
    return cloneAttr;
  }

  public void setDGCloneAttributes(DGCloneAttributes attributes)
  {
      cloneAttr = attributes;
  }

  /* DB creation methods */
  public void doAdd()
          throws VxxStandbyException, SQLException, Exception
  {
      HttpServletRequest request = createBean.getPageInfo().getServletRequest();
      request.setAttribute("processBean", processBean);

      privRepConn = processBean.getPrivRepConn();

    creationInProgress = true;
    // Non-RAC creations set refresh type 10 on the process bean; RAC creations keep its default.
    if(!createBean.getIsRac()){
        processBean.setRefreshType(10);
    }
    processBean.startProcessing();
  }

  public void cleanup()
  {
      // nothing to do here
  }

  /**
   * Moves the progress tracker on one step, but only if one exists and step updates are on.
   */
  public void incrProcess()
  {
      if ( processBean != null && updateSteps )
        processBean.nextStep();
  }

  /**
   * Finishing moves one more step, pauses through processBean.sleep(3), then marks processing done
   * so refreshProcess can redirect.
   */
  public void doneProcess()
  {
      if ( processBean != null && updateSteps) {
        processBean.nextStep();
        processBean.sleep(3);
        processBean.setProcessingDone();
      }
  }

  /**
   * Reports cancellation only when a process bean exists and says it was cancelled.
   */
  public boolean isCancelled()
  {
      if (processBean != null && processBean.processingCancelled()) {
         if (StandbyUtil.logger.isDebugEnabled())
             StandbyUtil.logger.debug(
                     "CreateConfigBean.addConfig(): standby creation cancelled");
          return true;
      }
      return false;
  }

  /**
   * Refreshes the primary target's dynamic properties; the last argument is true only when
   * creating. Failures are logged at debug level and ignored.
   */
  public void setDGStatusProperty() {
    try
    {
      StandbyTargetService.updateDynamicProperties(
         privRepConn,
            createBean.getPrmyTarget(),
            createBean.getPrmyType(),
            true,
            m_DGBundle,
            !isAddSite());
    }
    catch(Exception e)
    {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateConfigBean.setDGStatusProperty() failed: " +
              e.getMessage() );
    }

  }

  // this method has to run on primary (source) database
  public void setupMonitoringUser()
  {
    // do nothing
  }

  // grants the monitoring user of the primary target the privileges it needs
  protected void setupMonitoringUser9i()
  {
      if (!isAddSite() && prmySess != null &&
         privRepConn != null)
      {
        try{
          String user = StandbyTargetService.getMonitoringUser(privRepConn,
                  createBean.getPrmyTarget(),
                  "oracle_database");
          String stmt = "grant select any dictionary to " + user;
          prmySess.executeDDL(stmt);
          stmt = "grant execute on sys.dbms_drs to " + user;
          prmySess.executeDDL(stmt);
        }
        catch(SQLException e)
        {
          if(StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("CreateConfigBean.setupMonitoringUser9i(): non-essential operation failed : "+e.getMessage());
        }
      }
    }

  /**
   * Asks the process bean to cancel and republishes it; if it still does not report cancelled, an
   * information box with CREATE_PROC_NO_CANCEL is placed on the request.
   */
  public void cancelProcess()
  {
      if (processBean != null) {

          HttpServletRequest request = createBean.getPageInfo().getServletRequest();

          processBean.cancelProcessing();
          processBean.setPageInfo(createBean.getPageInfo());
          request.setAttribute("processBean", processBean);

          // show an information message when the process could not be cancelled
          if( !processBean.processingCancelled() ){
              Hashtable info = new Hashtable();
              info.put("titleText", m_DGBundle.getString("INFORMATION"));
              info.put("mainText", m_DGBundle.getString(
                      "CREATE_PROC_NO_CANCEL"));
              request.setAttribute("info", info);
          }

      }
  }

  /**
   * Returns the view to show next: the processing page while running or when no bean exists, the
   * redirect page once done, and a thrown error if processing failed.
   */
  public String refreshProcess()
          throws VxxStandbyException
  {
      if(processBean == null){
          return "database/dataguard/processing" ;
      }

      HttpServletRequest request = createBean.getPageInfo().getServletRequest();

      // The bean is dropped when done, so a later refresh returns the processing page.
      if (processBean.processingDone()) {
          processBean = null;
          request.setAttribute("processBean", null);
          return "database/dataguard/dgRedirect";
      } else if (processBean.processingError()) {
          throw new VxxStandbyException(processBean.getError());
      }

      processBean.setPageInfo(createBean.getPageInfo());
      request.setAttribute("processBean", processBean);

      return "database/dataguard/processing";
  }


  // Show archive log destination table
  public boolean getShowLogDestTable()
  {
    // The table is shown only when it exists and has at least one row.
    if (createBean.getLogDestTable() == null ||
        createBean.getLogDestTable().getRowCount()==0)
      return false;
    return true;
  }

  /** Set import standby archive dest to selected from table
   */
  protected void setImportDest()
  {
    if (createBean.getPageInfo() == null)
    {
        return;
    }

    HttpServletRequest request =
         createBean.getPageInfo().getServletRequest();
    String tmp =
           request.getParameter("logDestTable:selected");
    // The request gives a row index; column 0 of that row becomes selectedDest, and a non-numeric
    // index throws NumberFormatException.
    if (tmp != null && tmp.length() != 0)
      selectedDest =
           (String)createBean.getLogDestTable().getDataAt(Integer.parseInt(tmp), 0);
  }

  /**
   * Pages 1 to 6 go to their validators; any other page number returns null.
   */
  public String validatePage(int page)
  throws VxxStandbyException, SQLException
  {
      switch (page) {
          case 1:
              return validatePage1();
          case 2:
              return validatePage2();
          case 3:
              return validatePage3();
          case 4:
              return validatePage4();
          case 5:
              return validatePage5();
          case 6:
              return validatePage6();
      }
      return null;
  }
  // to be overridden
  abstract public void populateStbyArchDest();

  protected String getSRLSize()
  {
      return null;
  }

  public String getUseOMFTip()
  {
    return null;
  }

  /**
   * Creates a new, empty standby redo logs table.
   */
  public CreateStandbyRedoLogsTable getStandbyRedoLogsTable() {
    return new CreateStandbyRedoLogsTable();
  }

  public void setStandbyRedoLogsTable(CreateStandbyRedoLogsTable
                                      redoLogsTable) {
    this.srlTable = redoLogsTable;
  }


  public boolean getShowSRLTable() {
      return false;
  }
  // To be overridden by subclass
  protected ArrayList getLogfileList() {
   return null;
  }

  /**
   * The choice is disabled when the primary has a recovery area and the standby is not logical.
   */
  public boolean getDisableSALChoice()
  {
      return (isPrmyRecArea && !createBean.getIsLogical());
  }

  protected String getUseOmfString()
  {
        return null;
  }

  abstract public String validatePage2()
    throws VxxStandbyException, SQLException;
  abstract public String validatePage3()
      throws VxxStandbyException, SQLException;
  abstract public String validatePage4()
      throws VxxStandbyException, SQLException;
  abstract public String validatePage5()
      throws VxxStandbyException, SQLException;
  abstract public String validatePage6()
      throws VxxStandbyException, SQLException;
  public void setPrivateRepConnection(OracleConnection conn)
  {
      privRepConn =conn;
  }
}
