/*
 * Holds the state of one database job being prepared in the console (target and repository
 * connections, database facts read from v$ views and repository properties, credentials, schedule,
 * start time and job name) and submits it as a job. A caller usually initializes with both
 * connections, which reads the live instance state and then the target properties and ROOH
 * configuration, then fills in credentials, schedule and start time through the accessors before
 * calling submitJob. submitJob builds a Job from getJobParameters, the chosen schedule and the
 * credential references, submits it, writes any large parameters into CLOBs and commits the
 * repository connection only after every step succeeds; otherwise it rolls back. The protected
 * parameter and type hooks can be overridden to shape the job. The CDB flag, database credential
 * reference, ROOH configuration and PDB recovery catalog answer are worked out on first use and
 * cached in fields.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Extends DBParamsObject, whose inherited fields (m_dbStatus, m_dbVersion, m_targetName and
 * others) the init methods below fill in.
 */
public class DBJobObject extends DBParamsObject 
{
    /**
     * Shared by all instances and by the static helpers. It uses the same category name as the
     * EMLogger handed to the superclass constructor.
     */
    private static final Category m_logger = Category.getInstance(
      "em.util.rec");
      
  /**
   * CTX_TYPE_PROPERTY, CTX_TYPE_SUMMARY and JOB_EXEC_ID_PAGE_PROPERTY are joined into the path
   * that the deprecated getJobSummary returns.
   */
  public static final String CTX_TYPE_PROPERTY = "ctxType";
  public static final String CTX_TYPE_SUMMARY = "ctxSummary";
  public static final String JOB_EXEC_ID_PAGE_PROPERTY = "execId";
  public static final String JOB_RESULTS_PAGE = "jobs/results";
  /**
   * Created lazily by getJobScheduleBean. Together with m_scheduleSegmentBean, it decides in
   * isScheduleBeanInUse which bean submitJob reads the schedule from.
   */
  private ScheduleBean m_scheduleBean = null;
  private ScheduleSegmentBean m_scheduleSegmentBean = null;
  private static String IMMEDIATE = "Immediately";
  /**
   * -1 means no sequence value has been fetched yet. getJobName fetches one only while the field
   * is -1, so a failed fetch, which also yields -1, is retried on the next call.
   */
  private int m_nextID = -1;
  private String m_jobDesc;
  private String m_jobName;
  private String m_jobId;
  private String m_execId;
  /**
   * Starts as the IMMEDIATE label and is only read back through getJobSchedule. submitJob takes
   * its schedule from setSchedule or the schedule beans instead.
   */
  private String m_jobSchedule = IMMEDIATE;
  /**
   * Start date and time, edited piecewise by the setStartDate, Hour, Minute and AmPm setters. The
   * constructor seeds it with the current time, so any field not set keeps today's value.
   */
  private GregorianCalendar m_startTime = null;
  public ArrayList prevPageIndices;
  
  
  /**
   * Live connection to the target database used by the v$ queries. initDBStatus, initCompatible,
   * initDBInfo and isCDB return early when it is null; initDBMode expects it to be set already.
   */
  protected EMConnection m_targetConn = null;
  /**
   * Repository connection for target properties, the job sequence, job submission and ROOH
   * lookups; submitJob returns null at once when it is null. The setters mostly pass an
   * EMConnection, which is stored in this OracleConnection field.
   */
  protected OracleConnection m_repConn = null;
  
  /**
   * 1-based page number of the wizard. getSelectedIndex turns it into a 0-based index, and
   * getMaxPageSequence reports it unchanged.
   */
  int pageSequence = 1; //the page sequence
  
  /**
   * Host and database credential sources. When a segment bean is present, its reference is read;
   * the reference fields hold a reference set directly, or the one kept after saveCredentials has
   * persisted a new reference and dropped the bean.
   */
  protected EMCredsSegmentBean m_hostEMCredsSegmentBean = null;
  protected EMCredentialReference m_hostEMCredRef = null;
  protected EMCredsSegmentBean m_dbEMCredsSegmentBean = null;
  protected EMCredentialReference m_dbCredRef = null;
  
  /**
   * Passes an EMLogger on the same category to the superclass and seeds the start time with the
   * current moment.
   */
  public DBJobObject() 
  {
    super(new EMLogger("em.util.rec"));

    prevPageIndices = new ArrayList();

    m_startTime = new GregorianCalendar();

  }

  
  /**
   * Lightweight initializer: it stores the connection and copies status, instance name and version
   * from the first v$instance row. A SQL failure is logged and leaves the earlier values in place.
   */
  public void initialize(EMConnection conn)
  {
    m_targetConn = conn;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
       stmt = 
          m_targetConn.prepareStatement("select status, instance_name, version from v$instance");
      result = stmt.executeQuery();
      if (result.next())
      {
        m_dbStatus = result.getString(1);
        m_instanceName = result.getString(2);
        m_dbVersion = result.getString(3);        
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.initialize() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Reads status, instance name and version, plus the PDB name and container id when connected to
   * a PDB, then the compatible parameter. Without SYS privileges no query runs: the status is
   * assumed OPEN, m_hasSysPriv is set to false and initCompatible is skipped.
   */
  public void initDBStatus()
  {
    if (m_targetConn == null)
      return;
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      
      if (!m_targetConn.checkSysPrivs()) {
          m_dbStatus= "OPEN";
          m_hasSysPriv = false;
          return;
      }

      // For a PDB, v$instance is joined to V$CONTAINERS limited to the session's CON_ID, so the
      // single row carries the PDB's name and id as columns 4 and 5.
      boolean isPDB = isPDB();
      String   sql = "select status, instance_name, version from v$instance";
      if (isPDB)
          sql = "select i.status, i.instance_name, i.version, c.name, c.con_id "+
                  "from v$instance i, V$CONTAINERS c "+
                  "where c.con_id = (SELECT SYS_CONTEXT ('USERENV', 'CON_ID') FROM DUAL)";
       stmt = m_targetConn.prepareStatement(sql);
      
      result = stmt.executeQuery();
      if (result.next())
      {
        m_dbStatus = result.getString(1);
        m_instanceName = result.getString(2);
        m_dbVersion = result.getString(3);     
        if (isPDB)
        {
            String pdbName = result.getString(4);
            setPdbName(pdbName);
            
            int pdbConId = result.getInt (5);
            setPdbConId(pdbConId);  
        }
      }
      // Runs only after the status query succeeds; an SQLException above skips it.
      initCompatible();
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.initDBStatus() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Copies the value of the compatible initialization parameter into m_compatible; a missing row
   * leaves the field unchanged.
   */
  public void initCompatible()
  {
    if (m_targetConn == null)
      return;
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      stmt = 
        m_targetConn.prepareStatement("select value from v$parameter  where name='compatible'");
      result = stmt.executeQuery();
      if (result.next())
      {
        m_compatible = result.getString(1);     
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.initCompatible() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Reads archive log mode, DBID, name and control file type, plus flashback state, unique name
   * and role on 10g and later, then works out and caches the CDB flag through isCDB. m_targetConn
   * must be set before this is called.
   */
  public void initDBMode()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      if (isDB10orHigher())
      {
        stmt = 
          m_targetConn.prepareStatement("SELECT log_mode, dbid, name, flashback_on, controlfile_type, db_unique_name, database_role from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          m_alMode = rs.getString(1);
          m_dbid = rs.getLong(2);
          m_dbName = rs.getString(3);
          // flashback_on is compared with YES exactly, so any other value, such as NO, gives
          // false.
          m_flashbackOn = (rs.getString(4).equals("YES"));
          m_controlfileType = rs.getString(5);
          m_dbUniqueName = rs.getString(6);
          m_databaseRole = rs.getString(7);          
        }
      }
      else
      {
        stmt = 
          m_targetConn.prepareStatement("SELECT log_mode, dbid, name, controlfile_type from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          m_alMode = rs.getString(1);
          m_dbid = rs.getLong(2);
          // Before 10g, on 9.0.1 and later, a name already known from the repository properties is
          // kept when it matches ignoring case, for example orcl against ORCL. On releases before
          // 9.0.1 the queried name always replaces it.
          if ( isDB901orHigher() )
          {
            String name = rs.getString(3);
            if ( !name.equalsIgnoreCase(m_dbName) )
              m_dbName = name;
          }
          else
            m_dbName = rs.getString(3);
          
          m_controlfileType = rs.getString(4);
        }   
      } 
      
      stmt.close();
    }
    catch (SQLException e) 
    {
      m_logger.error("DBJobObject.initDBMode() SQLException: " + e);
    }  
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // Runs whether or not the query succeeded. isCDB caches its answer, so later calls skip the
    // V$DATABASE query.
    isCDB();
  }
  
  
  
  /**
   * Fills log mode, DBID, name, status and version from a join of v$database and v$instance; only
   * the first row is read.
   */
  public void initDBInfo()
  {
    if (m_targetConn == null)
      return;
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      stmt = m_targetConn.prepareStatement(
       "select d.log_mode, d.dbid, d.name, i.status, i.version from v$database d, v$instance i");
      result = stmt.executeQuery();
      if (result.next())
      {
        m_alMode = result.getString(1);
        m_dbid = result.getLong(2);
        m_dbName = result.getString(3);
        m_dbStatus = result.getString(4);
        m_dbVersion = result.getString(5);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.initDBInfo() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Main initializer. It stores both connections and the target identity and reads the live state
   * from the target. When a repository connection exists, it then reads the target properties and
   * the ROOH configuration.
   */
  public void initialize(EMConnection conn, EMConnection repConn, 
    String targetName, String targetType)
  {
    m_targetConn = conn;
    m_repConn = repConn;
    m_targetName = targetName;
    m_targetType = targetType;

    initDBStatus();

    if (m_repConn != null)
    {
      // Must run before setRoohConfig, because the fallback path there uses the host target name
      // and Oracle home filled in here.
      setOracleHome(m_targetName, m_targetType);

      setRoohConfig();
    }
  }

  
  /**
   * getRepositoryConnection and getRepConnection both return this same field.
   */
  public void setRepositoryConnection(EMConnection repConn)
  {
    m_repConn = repConn;
  }
  
  public OracleConnection getRepositoryConnection()
  {
    return m_repConn;
  }
  

  public void setTargetConnection(EMConnection targetConn)
  {
    m_targetConn = targetConn;
  }
  
  public EMConnection getTargetConnection()
  {
    return m_targetConn;
  }
  
  public OracleConnection getRepConnection()
  {
    return m_repConn;
  }
  
  public void setRepConnection(OracleConnection conn)
  {
    m_repConn = conn;
  }
  
  /**
   * Close errors are logged, not thrown. A null connection raises a NullPointerException, which
   * the generic catch also just logs.
   */
  public void closeRepConnection()
  {
    try 
    {
      m_repConn.close();
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.closeRepConnection() SQLException: " + e);
    }
    catch (Exception e)
    {
      m_logger.error("DBJobObject.closeRepConnection() Exception: " + e);
    }
  }

  /**
   * Uses the current m_targetType as the type.
   */
  public void setOracleHome(String targetName)
  {
    setOracleHome(targetName, m_targetType);
  }
  
  /**
   * Loads target properties from the repository tables for one name and type, sends each row by
   * property name to the matching inherited field, then resolves the TNS connect descriptor. It
   * does nothing without a repository connection. Any exception, including one from
   * getConnectDescriptor, is only logged.
   */
  public void setOracleHome(String targetName, String targetType)
  {
    OraclePreparedStatement stmt = null; 
    ResultSet rs = null;
    
    try
    {
      if (m_repConn != null)
      {
          stmt = (OraclePreparedStatement) m_repConn.prepareStatement(
            "select p.property_name, p.property_value, t.target_guid, t.timezone_region, t.host_name from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name IN ('OracleHome', 'Name','MachineName', 'SID', 'Port', 'DBVersion', 'DBName', 'VersionBanner', 'InstanceName','ServiceName','IS_ROOT','Protocol','PreferredConnectString','orcl_gtp_os')");
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();

        while (rs.next())
        {
          String propName = rs.getString(1);

          // set hostTargetName
          m_hostTargetName = rs.getString(5);
          // Only the OracleHome row also sets the target GUID and time zone region, so both stay
          // unset when that property is absent.
          if (propName.equals("OracleHome"))
          {
            m_oracleHome = rs.getString(2);
            m_targetGUID = rs.getString(3);
            m_timezoneRegion = rs.getString(4);
          } 
          else if (propName.equals("MachineName"))
          {
            m_host = rs.getString(2);
          } 
          else if (propName.equals("InstanceName"))
          {
            m_sid = rs.getString(2);
          }
          else if ( propName.equals("SID") && targetType.equals("oracle_pdb") )
          {
            // SID replaces the instance name only for oracle_pdb targets; other types take it from
            // the InstanceName property.
            m_sid = rs.getString(2);
          }
          else if (propName.equals("ServiceName"))
          {
            m_serviceName = rs.getString(2);
          } 
          else if (propName.equals("Port"))
          {
            m_port = rs.getString(2);
          }
          else if (m_dbVersion == null && propName.equals("DBVersion"))
          {
            // The repository DBVersion is used only when no version was read from the live
            // instance, so the live value wins when initDBStatus ran first.
            m_dbVersion = rs.getString(2);
          }
          else if (propName.equals("DBName"))
          {
            // The DB name also serves as the unique name here. initDBMode later overwrites
            // m_dbUniqueName with db_unique_name on 10g and later.
            m_dbName = rs.getString(2);
            m_dbUniqueName = m_dbName;
          }
          else if (propName.equals("VersionBanner"))
          {
            m_versionBanner = rs.getString(2);
          }
          else if (propName.equals("Name"))
          {
            m_name = rs.getString(2);
          }
          else if (propName.equals("IS_ROOT"))
          {
            // IS_ROOT can only set m_isRoot to true; a No value leaves an earlier true in place.
            if (rs.getString(2).equalsIgnoreCase("Yes"))
              m_isRoot = true;
          }
          else if (propName.equals("orcl_gtp_os"))
          {
            m_osName = rs.getString(2);
          }
         
        }
        stmt.close();

        // Resolved after the property loop with the same name and type, through the OMS HA lookup
        // in getConnectDescriptor.
        m_tnsDescriptor = getConnectDescriptor(targetName, targetType, m_repConn);  
        
        m_logger.debug("DBJobObject setOracleHome(): m_tnsDescriptor="+m_tnsDescriptor);
      }
    }
    catch (Exception e)
    {
      m_logger.error("DBJobObject.setOracleHome SQLException:", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }  
  
  /**
   * Opens a new target connection with the user, password and role from the credential-aware
   * getters. It first asks DBConnectionUtil to connect by target name and type. When name or type
   * is empty, or that attempt fails, it falls back to the stored TNS descriptor, and an
   * SQLException from that path reaches the caller.
   */
  public EMConnection createTargetConnection() throws SQLException 
  {
      String connectString = null;
      EMConnection targetConn = null;
      String targetName = getTargetName();
      String targetType = getTargetType();
      try
      {
        if(!(LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType)))
          targetConn = (EMConnection)DBConnectionUtil.getConnection(targetName,targetType,getTargetUserName(),getTargetPassword(),getTargetRole());
      }
      catch(InvalidArgumentException | SQLException e)
      {
        m_logger.error("GenerateRmanScripts.setDatabaseInfo(): Exception occurred while fetching Connect Descriptor for DB target " + targetName + " and type " + targetType, e);
      }
      if(null == targetConn)
      {
          connectString = getTNSDescriptor();
          targetConn =
                 createConnection(connectString,
                                  getTargetUserName(),
                                  getTargetPassword(),
                                  getTargetRole());
      }
      return targetConn;
  }
  
  /**
   * Created once with the now, oneTimeOnly and indefinite settings and 5-minute accuracy. Creating
   * it makes isScheduleBeanInUse true for as long as no segment bean exists.
   */
  public ScheduleBean getJobScheduleBean()
  {
    if (m_scheduleBean == null)
    {
      m_scheduleBean = new ScheduleBean();
      // limit the accuracy to 5 minutes
      m_scheduleBean.init("now", "oneTimeOnly", "indefinite",
                          -1, null, null, 0, 0, true);
      m_scheduleBean.set5MinuteAccuracy();                    
    }

    return m_scheduleBean;
  }

  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    if (m_scheduleSegmentBean == null)
    {
      m_scheduleSegmentBean = new ScheduleSegmentBean();
    }

    return m_scheduleSegmentBean;
  }

  /**
   * True only when the schedule bean has been created and the segment bean has not. submitJob then
   * reads the schedule bean; otherwise it reads the segment bean.
   */
  public boolean isScheduleBeanInUse()
  {
    if (m_scheduleSegmentBean == null && m_scheduleBean != null)
      return true;
    else
      return false;
  }
  
  public int getPageSequence()
  {
    return pageSequence;
  }

  public void setPageSequence(int pageSeq)
  {
    pageSequence = pageSeq;
  }

  /**
   * 0-based view of the 1-based page sequence: page 1 gives index 0.
   */
  public int getSelectedIndex()
  {
    return (pageSequence - 1);
  }
  
  public void setSelectedIndex(int index)
  {
    
  }
  
  public int getMaxPageSequence()
  {
    return (pageSequence);
  }
  
  /**
   * Builds PREFIX_TARGET_NNNNNN, with the id zero-padded to six digits and only the last six
   * digits of a longer id kept. Prefix SQLScript, target orcl and id 42 give
   * SQLScript_orcl_000042, and id 12345678 gives 345678. When the result is longer than 64
   * characters, the target name loses that excess: a 70-character name drops 6 target characters.
   * This happens only when the target name is longer than the excess; otherwise the name is
   * returned as built.
   */
  protected String getUniqueJobName(String prefix, int id)
  {
    String idStr = "" + id;
    String jobID = "000000";
    
    //if there are more than six digits in the id, just use the last six digits
    if (idStr.length() > 6)
      idStr = idStr.substring(idStr.length() - 6);
    // With id -1, as a failed getNextID returns, idStr is -1 and the suffix becomes 0000-1.
    jobID = jobID.substring(0, 6 - idStr.length()) + idStr;
    
    String jobName = prefix + "_" + m_targetName + "_" + jobID;

    int maxJobName = 64; // the maximum size of JOB_NAME is 64 bytes

    if (jobName.length() > maxJobName)
    {
      int xtraChars = jobName.length() - maxJobName;
      if (m_targetName.length() > xtraChars)
      {
        jobName = prefix + "_" +
          m_targetName.substring(0, m_targetName.length() - xtraChars) +
          "_" + jobID;
      }
    }
    
    return jobName;
  }
  
  public void setJobDescription(String desc)
  {
    m_jobDesc = desc;
  }
  
  public String getJobDescription() 
  {
    return m_jobDesc;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;    
  }

  /**
   * Generates a name on first use when none is set or the set one is blank. It fetches the next
   * repository sequence value, builds the unique name from the job type, upper-cases it and stores
   * it, so later calls return the same name.
   */
  public String getJobName()
  {
    if (m_jobName == null || m_jobName.trim().length() == 0)
    {
      if (m_nextID == -1)
        m_nextID = getNextID();
      
      m_jobName = getUniqueJobName(getJobType(), m_nextID).toUpperCase();
    }
    
    return m_jobName;
  }
  
  /**
   * Uses the same field as setJobName; getDBJobName returns it without generating a default.
   */
  public void setDBJobName(String jobName)
  {
    m_jobName = jobName;
  }
  
  public String getDBJobName()
  {
    return m_jobName;
  }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;    
  }

  public String getJobId()
  {
    return m_jobId;
  }
  
  public void setExecId(String execId)
  {
    m_execId = execId;    
  }
  
  public String getExecId()
  {
    return m_execId;
  }

  public void setJobSchedule(String schedule)
  {
    m_jobSchedule = schedule;    
  }

  public String getJobSchedule()
  {
    return m_jobSchedule;
  }
  
  /**
   * Parses a MEDIUM-style date in the current locale and copies only year, month and day into the
   * calendar, so the hour, minute and AM/PM already there survive. An unparsable value is logged
   * and leaves the calendar unchanged.
   */
  protected void setDate(String value, GregorianCalendar calendar)
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    Date date;
    try 
    {
      date = df.parse(value);
      GregorianCalendar c = new GregorianCalendar();
      c.setTime(date);
      calendar.set(calendar.YEAR, c.get(c.YEAR));
      calendar.set(calendar.MONTH, c.get(c.MONTH));
      calendar.set(calendar.DAY_OF_MONTH, c.get(c.DAY_OF_MONTH));
      
      if(m_logger.isDebugEnabled())
         m_logger.debug("JDOE_TEST:date finished setStartDate");
    }
    catch (ParseException e)
    {
      m_logger.error("Parse exception in DBJobObject: " + e);
    }
  }
  
  /**
   * Uses the same MEDIUM style and locale as setDate, so a formatted date can be parsed back;
   * getTime below uses the LONG time style.
   */
  protected String getDate(GregorianCalendar calendar)
  {
    Date date = calendar.getTime();
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()); 
    return df.format(date); 
  }
  
  protected String getTime(GregorianCalendar calendar)
  {
    Date date = calendar.getTime();
    DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG, getLocale()); 
    return df.format(date);
  }
  
  
  public void setStartDate(String value)
  {
    setDate(value, m_startTime);
  }
  
  public String getStartDate()
  {
    return getDate(m_startTime);
  }
  
  /**
   * Sets the 12-hour HOUR field, so 0 to 11 is the expected range, and AM or PM comes from
   * setStartTimeAmPm. A non-numeric value throws NumberFormatException.
   */
  public void setStartTimeHour(String value)
  {
    m_startTime.set(m_startTime.HOUR, Integer.parseInt(value));
  }
  
  /**
   * Zero-pads to two digits, so 7 becomes 07. Noon and midnight read as 00 because HOUR is the
   * 12-hour field.
   */
  public String getStartTimeHour()
  {
    String value = Integer.toString(m_startTime.get(m_startTime.HOUR));
    if (value.length() == 1) value = "0" + value;
    return value;
  }
  
  public void setStartTimeMinute(String value)
  {
    m_startTime.set(m_startTime.MINUTE, Integer.parseInt(value));
  }
  
  public String getStartTimeMinute()
  {
    String value = Integer.toString(m_startTime.get(m_startTime.MINUTE));
    if (value.length() == 1) value = "0" + value;
    return value;
  }
  
  /**
   * Any value other than exactly pm, including PM, selects AM.
   */
  public void setStartTimeAmPm(String value)
  {
    if (value.equals("pm"))
      m_startTime.set(m_startTime.AM_PM, m_startTime.PM);
    else
      m_startTime.set(m_startTime.AM_PM, m_startTime.AM);
  }
  
  public String getStartTimeAmPm()
  {
    if (m_startTime.get(m_startTime.AM_PM) == m_startTime.PM)
      return "pm";
    else  
      return "am";
  }

  public void setStartTime(GregorianCalendar st)
  {
    m_startTime = st;        
  }

  public GregorianCalendar getStartTime()
  {
    return m_startTime;        
  }

  
   /**
    * Returns a fixed Perl test snippet that prints the database status; nothing from this object's
    * state goes into it.
    */
   public String getJobPerlScript() throws Exception
   {
      StringBuffer script = new StringBuffer();
      script.append("# main procedure for DBJob testing\n");
      script.append("$username = \"system\";\n");
      script.append("$password = \"manager\";\n");
      script.append("$db_status = get_db_status();\n");
      script.append("print \"Database is $db_status\n\";\n");
      
      return script.toString();
   }

  /**
   * submitJob returns an empty string if this returns null, and passes every entry to the job as a
   * variable.
   */
  public Parameter[] getJobParameters() throws Exception
  {
    Parameter[] params = new Parameter[1];

    // add a generic job parameter, the descendents have to add more
    params[0] = new Parameter("is_rac", "false");

    return params;
  }
  
  /**
   * Single-parameter hooks that return null here. The array forms below wrap each result in a
   * one-element array, and submitJob skips, with a warning, a pair whose name or value is null.
   */
  protected String getLargeJobParameterName()
  {
    return null;
  }
  
  protected String getLargeJobParameterValue()
  {
    return null;
  }

  /**
   * submitJob reads the names and values arrays in parallel by index, so an overriding values
   * array must be at least as long as the names array.
   */
  protected String[] getLargeJobParameterNames()
  {
    String[] name = new String[1];
    name[0] = getLargeJobParameterName();
    return name;
  }
  
  protected String[] getLargeJobParameterValues()
  {
    String[] value = new String[1];
    value[0] = getLargeJobParameterValue();
    return value;
  }
  
  protected JobCredRecord[] getJobOverridenCredentials() throws SQLException
  {

    return null;
  }
      
  /**
   * The job type submitted; it is also the prefix of generated job names and the start of the
   * default description.
   */
  public String getJobType() 
  {
    return "SQLScript";
  }
  
  public String getJobName(String jobType, int nextID) 
  {
    return getUniqueJobName(jobType, nextID);
  }
  
  public int getNextID()
  {
    return getNextID(m_repConn, getJobType());
  }  
  
  /**
   * Takes the next value of db_job_sequence from the repository. It returns -1 when there is no
   * connection, no row or an SQLException, which is logged. The jobType argument does not affect
   * the query.
   */
  public static int getNextID(OracleConnection repConn, String jobType)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    int nextID = -1;

    try
    {
      if (repConn != null)
      {
        stmt = (OraclePreparedStatement) repConn.prepareStatement(
            "select db_job_sequence.nextval from dual");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          nextID = rs.getInt(1);
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject getNextID SQLException: " + e);
      return nextID;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return nextID;
  }

    /**
     * Schedule set from outside the schedule beans; when non-null, submitJob uses it ahead of
     * either bean.
     */
    private Schedule m_schedule = null;

    public void setSchedule(Schedule  m_schedule) {
        this.m_schedule = m_schedule;
    }

    /**
     * Returns null without a repository connection, an empty string when getJobParameters returns
     * null, and the job id on success. The job is submitted, its large parameters are written into
     * CLOBs and the repository commit comes last. Any failure or early return before the commit is
     * rolled back in the finally block. An empty rman_perl_script makes the finally block throw an
     * exception with the NO_JOB_SCRIPT_ERROR text, which replaces the null return.
     */
    public String submitJob() throws Exception
    {
        int result = -1;

        if (m_repConn == null)
        {
            m_logger.error("DBJobObject.submitJob: repository connection failure");
            return null;
        }

    boolean isCommitted = false;
    logMsgStart(m_logger);
    boolean emptyLargeParamError = false;
    boolean exceptionError = false;
    try
    {
      Target[] targets = getTargets();
      // targets must be non-empty, and only the first entry is logged. Outside debug mode logMsg
      // calls getJobName, so the default name may already be generated here, before the explicit
      // check below.
      logMsg("Target against which job is submitted:" + targets[0].getName() + "::" + targets[0].getType());
        String jobType = getJobType();
        Parameter[] params = getJobParameters();
        // Returning here still runs the finally block, which rolls back and logs the stop.
        if (params == null)
        {
            m_logger.error("DBJobObject.submitJob: Null Parameters");
            return "";
        }

        // Only logs that the two RMAN script parameters are present; their values are not logged
        // at this point.
        for (int i = 0; i < params.length; i++)
        {
            Parameter param = params[i];
            if (param != null)
            {
                String paramName = param.getName();
                if (paramName != null &&
                        ("rman_perl_script".equals(paramName) ||
                                "modified_rman_perl_script".equals(paramName)))
                {
                    logMsg("DBJobObject.submitJob params[" + i + "]: name = " + paramName);
                }
            }
        }

        // When no description was set, the default is the job type followed by Job:.
        if (m_jobDesc == null)
        {
            m_jobDesc = jobType + " Job: ";
        }

        // getJobName is called only for its side effect of generating and storing m_jobName.
        if (getDBJobName() == null || getDBJobName().trim().equals(""))
        {
            getJobName();
        }

        Schedule schedule = null;

        if (m_schedule != null)
        {
            // a schedule set from outside the beans takes precedence
            schedule = m_schedule;
        } else if (isScheduleBeanInUse())
        {
            logMsg("DBJobObject submitJob use ScheduleBean");
            ScheduleData schData = new ScheduleData(m_scheduleBean);
            schedule = schData.getSchedule();
        } else
        {
            logMsg("DBJobObject submitJob use ScheduleSegmentBean");
            schedule = JobUIUtil.getSchedule(m_scheduleSegmentBean);
        }
        // m_jobName is read directly, because the check above makes sure it was generated if
        // blank.
        Job job = Job.createForNew(m_jobName, getJobType(), m_jobDesc);
        job.setJobTargetType(null);
        job.setSchedule(schedule);
        Set<Status> notifyStates = null;
        job.setNotifyStates(notifyStates);
        job.setSystemJobType(Job.SystemJobType.NONE);
        job.addTargets(targets);
        job.addVariables((Variable[]) (Object) params);
        // Credentials are saved and attached only when a host credential reference is available.
        // saveCredentials commits on the connection from EMSecurityContext before the job itself
        // is submitted.
        if (useHostCredRef())
        {
            saveCredentials();
            addJobCredentials(targets, job);
        }
        JobManager.instance().submitJob(m_repConn, job);


        // The ids exist only after submission, and the large-parameter CLOBs below are looked up
        // by this job id.
        m_jobId = job.getJobId();
        m_execId = job.getExecutionId();

        if (logMsgDebugEnabled(m_logger))
        {
            logMsg("DBJobObject.submitJob jobName: " + m_jobName);
            logMsg("DBJobObject.submitJob jobDesc: " + getJobDescription());
            logMsg("DBJobObject.submitJob jobType: " + getJobType());
            logMsg("DBJobObject.submitJob jobId: " + m_jobId);
            logMsg("DBJobObject.submitJob execId: " + m_execId);
        }

        String[] largeParamNames = getLargeJobParameterNames();
        String[] largeParamValues = getLargeJobParameterValues();
        logMsg("DBJobObject.submitJob: largeParamNames length = " + largeParamNames.length);
        for (int i = 0; i < largeParamNames.length; i++)
        {
            String largeParamName = largeParamNames[i];
            String largeParamValue = largeParamValues[i];

            logMsg("DBJobObject.submitJob: largeParamName = " + largeParamName +
                    ", largeParamValue = " + largeParamValue);

            // A pair with a null name or value is skipped with a warning, which is exactly what
            // the base hooks produce.
            if (largeParamName != null && largeParamValue != null)
            {
                // Fetches this parameter's CLOB for update. It is null when the name is not among
                // the submitted parameters; otherwise the string is written from position 1, still
                // before the commit.
                CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(m_repConn,
                        m_jobId, null,
                        largeParamName);
                if (largeParam != null)
                {
                    // The largeParam will be null if the passed in largeParamName is not in the params array 
                    logMsg("DBJobObject.submitJob: largeParameterValue=" + largeParamValue);
                    logMsg("DBJobObject.submitJob: ## Completed");

                    largeParam.putString(1L, largeParamValue);
                } else
                {
                    logMsgError("DBJobObject.submitJob: the large input parameter: " + largeParamName +
                            " is not in the param list");
                }

                // rman_perl_script must exist and be non-empty. Otherwise the flag makes the
                // finally block roll back and throw NO_JOB_SCRIPT_ERROR, so the caller sees that
                // exception, not this null.
                if ("rman_perl_script".equals(largeParamName) && (largeParam == null || largeParamValue.isEmpty()))
                {
                    emptyLargeParamError = true;
                    logMsgError("DBJobObject.submitJob: empty: rman_perl_script");
                    return null;
                }

            } else
            {
                logMsgWarn("largeParamName == null || largeParamValue == null");
            }
        }

        // The commit follows all CLOB writes, so a failure at any earlier step leaves nothing
        // committed on this connection.
        m_repConn.commit();
        isCommitted = true;
        return m_jobId;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      m_logger.error("DBJobObject submitJob Exception: " + e);
        exceptionError = true;
        throw e;
    }
        finally
        {
            // isCommitted is still false on every early return and every exception, so each of
            // those paths rolls back.
            if (!isCommitted)
            {
                JDBCUtil.forceTransactionRollback(m_repConn);

            }
            // The run is logged as failed both for the empty-script case and for any exception.
            logMsgStop(emptyLargeParamError || exceptionError, m_logger);
            if (emptyLargeParamError)
            {
                // Thrown from finally, this exception replaces the method's return value.
                ResourceBundle bundle = ResourceBundle.getBundle(BackupMsg.class.getName(), getLocale());
                String error = bundle.getString("NO_JOB_SCRIPT_ERROR");
                Exception e = new Exception(error);
                throw e;
            }
        }
    }
   
  /**
   * Resolves the OMS Perl path from the page context and stores it through the inherited setter.
   */
  public void setOMSPerlPath(PageInfo pageInfo)
  {
    setOMSPerlPath(DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null));
  }

  /**
   * Builds /console/jobs/results$ctxType=ctxSummary$execId=<id>, with $ as the separator; a null
   * execution id appears as null.
   */
  @Deprecated
  public String getJobSummary()
  {
    return("/console/jobs/results" + "$" + CTX_TYPE_PROPERTY + "=" +
      CTX_TYPE_SUMMARY + "$" + JOB_EXEC_ID_PAGE_PROPERTY + "=" + getExecId());
  }

  public  String getJobResultsURL(PageInfo pageInfo)
  {
    String executionId = getExecId();

    String jobURL = getJobResultsURL(pageInfo, executionId);

    return jobURL;
  }

  /**
   * Returns null when either argument is null. When the request carries non-blank cmeTarget and
   * cmeType parameters, the URL points to the faces execution details page with execId, type and
   * target properties; otherwise JobResultsURLCreator builds the standard job run page URL. For
   * example, cmeTarget=db1 with a blank cmeType takes the second path.
   */
  public static  String getJobResultsURL(PageInfo pageInfo, String executionId)
  {
    if (((pageInfo == null) || (executionId == null)))
      return null;

    ServletContext servletContext = pageInfo.getServletContext(); 
    HttpServletRequest servletRequest = pageInfo.getServletRequest();  

        //Check if job is for Non-CME or CME Target 
    String cmeTargetName = servletRequest.getParameter("cmeTarget");
    String cmeTargetType = servletRequest.getParameter("cmeType");
    String jobURL = null;
    if ((null != cmeTargetName &&
     null != cmeTargetType) &&
    (cmeTargetName.trim().length() > 0 &&
    cmeTargetType.trim().length() > 0))
    {
      // get Url for View job details Page
      String page =
          EMServletUtil.getFacesContextUrl(servletContext).concat("/core-jobs-results-executionDetails");
      m_logger.debug("DBJobObject getJobResultsURL(): CME Target Name" +
                     cmeTargetName);
      m_logger.debug("DBJobObject getJobResultsURL(): CME Target Type" +
                     cmeTargetType);
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("execId", executionId);
      properties.put("type", cmeTargetType);
      properties.put("target", cmeTargetName);
      jobURL = URLUtil.getURL(page, properties, null);
      m_logger.debug("DBJobObject getJobResultsURL(): Job URL when CME Target " +
                     jobURL);
    } else
    {
      m_logger.debug("DBJobObject getJobResultsURL(): Not CME Target ");
      JobResultsURLCreator jobresultURL = new JobResultsURLCreator(executionId);
      jobURL =  jobresultURL.createJobsRunPageURL(servletContext, servletRequest);
      m_logger.debug("DBJobObject getJobResultsURL(): Job URL when not CME Target " +
                     jobURL);
    }
    return jobURL;
  }
  

  /**
   * Counts jobs whose upper-cased name matches, so the check ignores case, and returns true only
   * for a zero count. A null name is checked as the empty string; SQL errors are logged and
   * rethrown.
   */
  public static boolean isJobNameUnique(OracleConnection repConn, String jobName) 
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    
    if (jobName == null) jobName = "";
    
    try
    {
      stmt = (OraclePreparedStatement) repConn.prepareStatement(
        "SELECT count(*) FROM mgmt$jobs WHERE upper(job_name) = ?");
      stmt.setString(1, jobName.toUpperCase());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (rs.getInt(1) == 0) return true;
      }        
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.isJobNameUnique():" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return false;
  }

  /**
   * An InvalidArgumentException from DBConnectionUtil is wrapped in SQLException, so callers deal
   * with one exception type; the result is cast to EMConnection.
   */
  public static EMConnection createConnection(String connStr,
                                              String user, String password, 
    String role) throws SQLException
  {    
    Connection conn = null;

    try
    {
        conn = DBConnectionUtil.getConnection(connStr, user, password, role, false);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e);
    }   
    
    return (EMConnection) conn;
  }
  
  public static EMConnection createConnection(String connStr, 
    EMCredential cred) throws SQLException
  {
    Connection conn = null;

    try
    {
        conn = DBConnectionUtil.getConnection(connStr, cred, false);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e);
    }  
    
    return (EMConnection) conn;
  }
  
  /**
   * Gets a repository connection from DBConnectionUtil and hands it to the four-argument form.
   */
  public static EMConnection createConnection(String targetName, String targetType, 
    EMCredential cred) throws SQLException
  {
    Connection repConn = DBConnectionUtil.getReposConnection();

    return createConnection(targetName, targetType, cred, repConn);
  }

  /**
   * Unlike the connect-string forms, this one only logs an InvalidArgumentException and returns
   * null; other exceptions propagate.
   */
  public static EMConnection createConnection(String targetName, String targetType, 
    EMCredential cred, Connection repConn) throws SQLException
  {
    Connection conn = null;
    try
    {
        conn = DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
    }
    catch (InvalidArgumentException e)
    {
      m_logger.error("DBJobObject createConnection():Exception occurred while fetching Connect " +
                    "Descriptor for target " + targetName + "using getConnection :" + e.getMessage());
    }
    return (EMConnection) conn;
  }  
  
  /**
   * Resolves the descriptor through the OMS HA API and logs it through RecUtils. The anonymous
   * class instance lets getEnclosingMethod supply this method's name for the log. Any exception,
   * checked or not, is logged and wrapped in SQLException.
   */
  public static String getConnectDescriptor(String targetName, 
    String targetType, Connection repConn) throws SQLException  
  {
      String connectDescriptor=null;
      if(m_logger.isDebugEnabled())
      {
            m_logger.debug("DBJobObject.getConnectDescriptor begins" + targetName+" , "+targetType+" , "+repConn);
      }
      try
      {
           connectDescriptor = DBConnectionUtil.getConnectDescriptorOMSforHA(targetName, targetType, repConn);
           RecUtils.logConnectDescriptor(DBJobObject.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(), connectDescriptor, " Constructed using DBConnectionUtil.getConnectDescriptorOMSforHA API", targetName+" , "+targetType+" , "+repConn);
           if(m_logger.isDebugEnabled())
           {
              m_logger.debug("DBJobObject.getConnectDescriptor ends, returning connect descriptor: "+connectDescriptor);
          }
          return connectDescriptor;
      }
      catch (Exception e)
      {
          m_logger.error("DBJobObject getConnectDescriptor():Exception occurred while fetching Connect " +
                                "Descriptor for target " + targetName +" , "+targetType+"using getConnectDescriptor :" + e.getMessage());
          throw new SQLException(e);
      }
  }
  
  /**
   * Same flow as getConnectDescriptor but through the agent HA API; its closing debug message
   * reuses getConnectDescriptor's wording.
   */
  public static String getConnectDescriptorAgent(String targetName, 
            String targetType, Connection repConn) throws SQLException  
  {
      String connectDescriptor = null;
      if(m_logger.isDebugEnabled())
      {
          m_logger.debug("DBJobObject.getConnectDescriptorAgent begins" + targetName+" , "+targetType+" , "+repConn);
      }
      try
      {
          connectDescriptor = DBConnectionUtil.getConnectDescriptorAgentforHA(targetName, targetType, repConn);
          RecUtils.logConnectDescriptor(DBJobObject.class.getName(), new Object(){}.getClass().getEnclosingMethod().getName(),connectDescriptor, " Constructed using DBConnectionUtil.getConnectDescriptorAgentforHA API", targetName+" , "+targetType+" , "+repConn);
          if(m_logger.isDebugEnabled())
         {
             m_logger.debug("DBJobObject.getConnectDescriptor ends, returning connect descriptor: "+connectDescriptor);
         }
          return connectDescriptor;
      }
      catch (Exception e)
      {

          m_logger.error("DBJobObject getConnectDescriptorAgent():Exception occurred while fetching Connect " +
                                "Descriptor for target " + targetName+" , "+targetType + "using getConnectDescriptorAgent :" + e.getMessage());
          throw new SQLException(e);
      }
  }

    // looks up the connect descriptor as a RAC database target
    @Deprecated
    public static String getRacConnectDescriptor(String targetName, Connection repConn, String version) throws SQLException
    {
        String connectDescriptor = null;

        // The version argument is not used; the lookup is the plain rac_database connect
        // descriptor.
        connectDescriptor = getConnectDescriptor(targetName, "rac_database", repConn);

        return connectDescriptor;
    }

    /**
     * Splits a connect descriptor on (, ) and = and returns the trimmed token after the first
     * PROTOCOL key, matched ignoring case. For (ADDRESS=(PROTOCOL=TCPS)(HOST=h)) the tokens run
     * ADDRESS, PROTOCOL, TCPS, so TCPS is returned. A null string, or one without PROTOCOL, gives
     * TCP.
     */
    public static String getProtocol(String connStr)
    {
      if (connStr != null)
      {
        StringTokenizer st = new StringTokenizer(connStr, "()=");

        while (st.hasMoreTokens())
        {
          String token = st.nextToken();
          if (token.trim().equalsIgnoreCase("PROTOCOL"))
          {
            return st.nextToken().trim();
          }
        }
      }
      
      return "TCP";
    }

    public EMCredsSegmentBean getHostCredsSegmentBean()
    {
      return m_hostEMCredsSegmentBean;
    }


    public void setHostCredsSegmentBean(EMCredsSegmentBean hostHostCredsSegmentBean)
    {
      m_hostEMCredsSegmentBean = hostHostCredsSegmentBean;
    }


    public EMCredsSegmentBean getDBCredsSegmentBean()
    {
      return m_dbEMCredsSegmentBean;
    }


    public void setDBCredsSegmentBean(EMCredsSegmentBean dbCredsSegmentBean)
    {
      m_dbEMCredsSegmentBean = dbCredsSegmentBean;
    }

    /**
     * When a database credential reference resolves, reads the user name from it and stores it in
     * the superclass, then returns the superclass value. On failure the earlier superclass value
     * is returned. A missing preferred credential (PrefCredNoSet) is logged only at debug level.
     */
    @Override
    public String getTargetUserName()
    {
      EMCredentialReference dbCredRef = getDBCredRef();
      if (dbCredRef != null)
      {
        String targetUserName = null;

        try
        {
          targetUserName = getDBUserName(dbCredRef);
          super.setTargetUserName(targetUserName);
        }
        catch (EMCredentialException e)
        {
          EMCredentialException.ErrorCode errorCode = e.getErrorCode();
          if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
            m_logger.debug("DBJobObject getTargetUserName(): " + e); // Ignore the exception and let the caller handle it
          else
            m_logger.error("DBJobObject getTargetUserName(): " + e);
        }
        catch (Exception ex)
        {
          m_logger.error("DBJobObject getTargetUserName(): " + ex);
        }
      }
      
      return super.getTargetUserName();
    }


    /**
     * credRef must be non-null; a null credential inside it gives null. The name comes from the
     * DBUserName attribute.
     */
    public static String getDBUserName(EMCredentialReference credRef)
      throws EMCredentialException
    {
      String userName = null;
      EMCredential emCred = credRef.getCredential();
      if (emCred != null)
      {
        userName = new String(emCred.getAttributeValue("DBUserName"));
      }
      
      return userName;
    }


    /**
     * Same pattern as getTargetUserName, for the DBPassword attribute.
     */
    @Override
    public String getTargetPassword()
    {
      EMCredentialReference dbCredRef = getDBCredRef();        
      if (dbCredRef != null)
      {
        String targetPassword = null;
        
        try
        {
          targetPassword = getDBPassword(dbCredRef);
          super.setTargetPassword(targetPassword);
        }
        catch (EMCredentialException e)
        {
          EMCredentialException.ErrorCode errorCode = e.getErrorCode();
          if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
            m_logger.debug("DBJobObject getTargetPassword(): " + e); // Ignore the exception and let the caller handle it
          else
            m_logger.error("DBJobObject getTargetPassword(): " + e);
        }
        catch (Exception ex)
        {
          m_logger.error("DBJobObject getTargetPassword(): " + ex);
        }
      }
      
      return super.getTargetPassword();
    }


    public static String getDBPassword(EMCredentialReference credRef)
      throws EMCredentialException
    {
        String       password = null;
        EMCredential emCred   = credRef.getCredential();
        if (emCred != null)
            password = new String(emCred.getAttributeValue("DBPassword"));
        return password;
    }


    /**
     * Same pattern for the DBRole attribute; isTargetRoleHAPrived relies on this result.
     */
    @Override
    public String getTargetRole()
    {
      EMCredentialReference dbCredRef = getDBCredRef();
      if (dbCredRef != null)
      {
        String targetRole = null;
        try
        {
          targetRole = getDBRole(dbCredRef);
          super.setTargetRole(targetRole);
        }
        catch (EMCredentialException e)
        {
          EMCredentialException.ErrorCode errorCode = e.getErrorCode();
          if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
            m_logger.debug("DBJobObject getTargetRole(): " + e); // Ignore the exception and let the caller handle it
          else
            m_logger.error("DBJobObject getTargetRole(): " + e);
        }
        catch (Exception ex)
        {
          m_logger.error("DBJobObject getTargetRole(): " + ex);
        }
      }
      
      return super.getTargetRole();
    }


    public static String getDBRole(EMCredentialReference credRef)
      throws EMCredentialException
    {
        String       role   = null;
        EMCredential emCred = credRef.getCredential();
        if (emCred != null)
            role = new String(emCred.getAttributeValue("DBRole"));
        return role;
    }


    /**
     * Checks the cached reference first, then the database segment bean, then the target
     * connection in the security context via setDBCredRef. The first non-null result is cached, so
     * later bean changes are ignored until setDBCredRef(ref) replaces it. An exception from the
     * bean returns null without trying the security context.
     */
    public EMCredentialReference getDBCredRef()
    {
        if (m_dbCredRef != null)
            return m_dbCredRef;

        if (m_dbEMCredsSegmentBean != null)
        {
            try
            {
                m_dbCredRef = m_dbEMCredsSegmentBean.getCredentialReference();
            }
            catch (EMCredentialException e)
            {
              m_logger.warn("DBJobObject.getDBCredRef() EMCredentialException: " + e);
                return null;
            }
        }
        
        if (m_dbCredRef == null)
          setDBCredRef();
          
        return(m_dbCredRef);        
    }


    public void setDBCredRef(EMCredentialReference dbCredRef)
    {
      m_dbCredRef = dbCredRef;
    }
    
    
    /**
     * Finds this target's connection in the security context and takes its credential reference; a
     * credential-set reference is bound to this target name and type. A missing context or
     * connection leaves m_dbCredRef unchanged. Any exception, including a failed cast to
     * DBMetaConnection, is logged.
     */
    public void setDBCredRef()
    {
      String targetName = getTargetName();
      String targetType = getTargetType();
      
      try
      {      
          EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
          
          if (secContext == null)
            return;
            
          EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);

          if (targetConn == null)
            return;
            
          DBMetaConnection metaConn = (DBMetaConnection) targetConn;
          
          m_dbCredRef = metaConn.getCredentialReference();
          
          if (m_dbCredRef instanceof EMCredentialReferenceForCredSet)
          {
            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)m_dbCredRef;
            refset.setTargetName(targetName, targetType);
          }
      }
      catch (Exception e)
      {
        m_logger.error("DBJobObject setDBCredRef(): " + e);
      }        
            
      return;
    }

    /**
     * True when getHostCredRef yields a reference; only then does submitJob save and attach
     * credentials.
     */
    public boolean useHostCredRef()
    {
        return getHostCredRef() != null;
    }

    // Returns an error message for the given credentials segment, or null if there is none.
    public static String validateCredential(EMCredsSegmentBean credsSegmentBean, Locale locale)
    {
      // A null bean gives the ERR_NOCREDENTIALS message, and a bean whose save option is unchecked
      // gives null; otherwise the named-credential check decides. getCredentialReference runs
      // before the save check, so its exception message is returned even when nothing would be
      // saved.
      String           error = null;      
      try
      {
        if (credsSegmentBean == null)
        {
          ResourceBundle bundle = 
                      ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale);
          return bundle.getString("ERR_NOCREDENTIALS");         
        }
        
        EMCredentialReference credRef = credsSegmentBean.getCredentialReference();
      
        if (!credsSegmentBean.isSaveCredSelected())
        	return null;

        error = validateCredentialName(credRef, locale);  
      }    
      catch (Exception e)
      {
        m_logger.debug("DBJobObject.validateCredential() Exception: " + e);
        error = e.getMessage();
        if (error == null)
          error = e.toString();
      }
      
      return error;
    }
    
    
    /**
     * Unlike validateCredential, a null bean is not an error here and gives null, and exceptions
     * are logged at error level rather than debug.
     */
    public static String validateCredentialName(EMCredsSegmentBean credsSegmentBean, Locale locale)
    {
      String error = null;
      
      try
      {
        if (credsSegmentBean == null)
          return null;
        
        if (!credsSegmentBean.isSaveCredSelected())
          return null;
        
        EMCredentialReference credRef = credsSegmentBean.getCredentialReference();
        
        error = validateCredentialName(credRef, locale);
      }   
      catch (Exception e)
      {
        m_logger.error("DBJobObject.validateCredentialName() Exception: " + e);
        error = e.getMessage();
        if (error == null)
          error = e.toString();
      }      
      
      return error;
    }


    /**
     * Only new-credential references are checked. An existing name gives NAMED_CRED_EXISTS_ERROR
     * formatted with that name. The codes CredNameExists and InvalidCredTypeColumn map to fixed
     * messages; other codes return the exception's message, or its toString when the message is
     * null.
     */
    private static String validateCredentialName(EMCredentialReference credRef, Locale locale)
    {
      if (credRef == null)
        return null;
      
      String error = null;

      try
      {    
        if (credRef.getCredReferenceType() == 
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        {
          EMCredentialReferenceForNewCred newCredRef = 
            (EMCredentialReferenceForNewCred)credRef;

          String credName = newCredRef.getCredentialInfo().getCredName();
          
          /* If credential already exists, return error*/
          if (DBVerifyRemoteOp.checkNameCredExist(credName))
          {
            ResourceBundle bundle = 
              ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
            
            MessageFormat msgFmt = 
              new MessageFormat(bundle.getString("NAMED_CRED_EXISTS_ERROR"));
            
            Object[] args = {credName};

            error = msgFmt.format(args);
          }        
        }
      }
      catch (EMCredentialException e)
      {
        EMCredentialException.ErrorCode errorCode = e.getErrorCode();

        ResourceBundle bundle = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
        if (errorCode == EMCredentialException.ErrorCode.CredNameExists)
        {
          error = bundle.getString("NAMED_CRED_EXISTS_ERROR2");
        }
        else if (errorCode == EMCredentialException.ErrorCode.InvalidCredTypeColumn)
        {
          error = bundle.getString("INCORRECT_PASSWORD_ERROR");
        }
        else
        {
          m_logger.error("DBJobObject.validateCredentialName() EMCredentialException: " + e);
          error = e.getMessage();
          if (error == null)
            error = e.toString();
        }
      }
        
      return error;
    }
    
    
    /**
     * A host segment bean takes precedence over m_hostEMCredRef. After saveCredentials clears the
     * bean, this returns the saved reference. Bean failures are logged as warnings and give null.
     */
    public EMCredentialReference getHostCredRef()
    {
      EMCredentialReference emCredRef = null;
        
      try
      {
        if (m_hostEMCredsSegmentBean != null)
        {          
          emCredRef = m_hostEMCredsSegmentBean.getCredentialReference();
        }
        else
        {
          emCredRef = m_hostEMCredRef;
        }
      }
      catch (EMCredentialException e)
      {
        m_logger.warn("DBJobObject.getHostCredRef() EMCredentialException: " + e);
        return null;
      }
        
      return emCredRef;
    }
    
    
    public void setHostCredRef(EMCredentialReference credentialReference)
    {
        m_hostEMCredRef = credentialReference;
    }


    /**
     * Returns null on any failure; a missing preferred credential is logged only at debug level.
     */
    public String _getHostUserName()
    {
        try
        {
            EMCredentialReference credentialReference = getHostCredRef();
            return(getHostUserName(credentialReference));
        }
        catch (EMCredentialException e)
        {
            EMCredentialException.ErrorCode errorCode = e.getErrorCode();
            if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
                m_logger.debug("DBJobObject _getHostUserName(): " + e); // Ignore the exception and let the caller handle it
            else
                m_logger.error("DBJobObject _getHostUserName(): " + e);
        }
        catch (Exception ex)
        {
            m_logger.error("DBJobObject _getHostUserName(): " + ex);
        }

        return null;
    }


    /**
     * A null reference or credential gives null. The user name comes from getTargetUsername, not
     * from an attribute lookup.
     */
    public static String getHostUserName(EMCredentialReference credentialReference)
        throws EMCredentialException
    {
        String       userName = null;
        if (credentialReference != null)
        {
            EMCredential emCred   = credentialReference.getCredential();
            if (emCred != null)
                userName = emCred.getTargetUsername(); // HostUserName
        }
        return userName;
    }


    /**
     * Same handling as _getHostUserName, for the HostPassword attribute.
     */
    public String _getHostPassword()
    {
        try
        {
            EMCredentialReference credentialReference = getHostCredRef();
            return(getHostPassword(credentialReference));
        }
        catch (EMCredentialException e)
        {
            EMCredentialException.ErrorCode errorCode = e.getErrorCode();
            if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
                m_logger.debug("DBJobObject _getHostPassword(): " + e); // Ignore the exception and let the caller handle it
            else
                m_logger.error("DBJobObject _getHostPassword(): " + e);
        }
        catch (Exception ex)
        {
            m_logger.error("DBJobObject _getHostPassword(): " + ex);
        }
        return null;
    }


    public static String getHostPassword(EMCredentialReference credentialReference)
        throws EMCredentialException
    {
        String       password = null;
        if (credentialReference != null)
        {
            EMCredential emCred   = credentialReference.getCredential();
            if (emCred != null)
                password = new String(emCred.getAttributeValue("HostPassword"));
        }
        return password;
    }


    /**
     * Alias accessors for the host segment bean field that getHostCredsSegmentBean also returns.
     */
    public EMCredsSegmentBean getEMCredsSegmentBean()
    {
      return m_hostEMCredsSegmentBean;
    }

    public void setEMCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
    {
      m_hostEMCredsSegmentBean = credsSegmentBean;
    }

    public String initEMCredsSegmentBean(EMConnection repConn)
    {
      return initEMCredsSegmentBean(repConn,true);      
    }
    
    /**
     * Builds the host credentials bean only when none exists, with a localized title and
     * instructions. On failure it returns the exception message and skips initEmdUrl. Otherwise it
     * calls initEmdUrl, even when the bean already existed, and returns null to signal success.
     */
    public String initEMCredsSegmentBean(EMConnection repConn,boolean saveNewCred)
    {
      if (m_hostEMCredsSegmentBean == null)
      {
          try
        {
          ResourceBundle bundle = 
              ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());

          String titleText = bundle.getString("HOST_CREDENTIALS");
          String instructionText = bundle.getString("HOST_CREDS_INSTR");

          m_hostEMCredsSegmentBean =
                    initEMCredsSegmentBean("haDBHostCreds", "host", getTargetName(), 
                                           getTargetType(), titleText, instructionText, saveNewCred);
        }
        catch(EMCredentialException e)
        {
            m_logger.error("DBJobObject initEMCredsSegmentBean(): " + e);
            String error = e.getMessage();
            return error;
        }
        catch(Exception ex)
        {
            m_logger.error("DBJobObject initEMCredsSegmentBean(): " + ex);
            String error = ex.getMessage();
            return error;
        }
      }

      initEmdUrl(repConn);
      
      return null;
    }

    /**
     * repConn is not passed on; the call goes to the six-argument form. Each shorter overload
     * below supplies a default of true, first for saving new credentials, then for showing SYSDBA
     * credential sets.
     */
    public static EMCredsSegmentBean initEMCredsSegmentBean(EMConnection repConn,
                                                       String credsName,
                                                       String credsType,
                                                       String targetName,
                                                       String targetType,
                                                       String titleText,
                                                       String instructionText ) 
        throws EMCredentialException, Exception
        {

            return initEMCredsSegmentBean(credsName, credsType,targetName, targetType, titleText, instructionText);
        }

    public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName, String credsType,
      String targetName, 
      String targetType, String titleText, String instructionText)
      throws EMCredentialException, Exception
      {
       return   initEMCredsSegmentBean(credsName,credsType,targetName,targetType,titleText,instructionText,true);   
      }
    
    public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName , String credsType ,
                                                            String targetName, String targetType,
                                                            String titleText, String instructionText,
                                                            boolean saveNewCred)
                                                            throws EMCredentialException, Exception
    
    {
         return   initEMCredsSegmentBean(credsName, credsType,targetName, targetType,titleText,instructionText,saveNewCred,true);
    }
    /**
     * Sets up an edit-mode credentials bean for the TARGETS stripe. For credsType host it offers
     * DBHostCreds. For oracle_database or rac_database it offers DBCreds with the normal and
     * SYSDBA sets, or, when displaySYSDBA is false, only the normal set filtered to DBRole normal.
     * Any other credsType gets neither restriction. Preferred-credential search is enabled only
     * when matching preferred credentials are set for the target.
     */
    public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName , 
                                                            String credsType ,
                                                            String targetName, 
                                                            String targetType, 
                                                            String titleText, 
                                                            String instructionText,
                                                            boolean saveNewCred,
                                                            boolean displaySYSDBA)
                                                             throws EMCredentialException, Exception
    {
      // A null target name becomes the empty string before it reaches the bean and the
      // preferred-credential checks.
      if (targetName == null) targetName = "";

      EMCredsSegmentBean emCredsSegmentBean = null;
      emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(credsName);
      emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity(); 
      emCredsSegmentBean.setActivity(activity); 
      emCredsSegmentBean.setStripeName("TARGETS"); 

      emCredsSegmentBean.setTarget(targetName, targetType);
      emCredsSegmentBean.setAuthenticatingTargetType(credsType);
      emCredsSegmentBean.setTitle(titleText);  
      emCredsSegmentBean.setInstruction(instructionText);
      emCredsSegmentBean.setPasswordVerificationAllowed(true);
      emCredsSegmentBean.setAlwaysSaveNewCred(saveNewCred);

      boolean showPreferredCreds = false;
    
      if ("host".equals(credsType))
      {
        showPreferredCreds = CredsUtil.isPrefCredsSet("DBHostCreds", targetName, targetType);
        
        emCredsSegmentBean.setSupportedCredSets(new String[]{"DBHostCreds"});
      }
      else if ("oracle_database".equals(credsType) || "rac_database".equals(credsType))
      {            
        // For database credentials, either the normal or the SYSDBA preferred set is enough.
        showPreferredCreds = CredsUtil.isPrefCredsSet("DBCredsNormal", targetName, targetType) ||
                             CredsUtil.isPrefCredsSet("DBCredsSYSDBA", targetName, targetType);
        
        emCredsSegmentBean.setSupportedCredTypes(new String[]{"DBCreds"});
        if (displaySYSDBA)
            emCredsSegmentBean.setSupportedCredSets(new String[] {"DBCredsNormal", "DBCredsSYSDBA"});
        else
            { //only normal user creds are shown
              emCredsSegmentBean.setSupportedCredSets(new String[]{"DBCredsNormal"});      
              EMCredFilterCriteria filterCriteria =  EMCredentialObjectFactory.createFilterCriteria();
              String credType="DBCreds";
              String credColumn = "DBRole";
              List<String> allowedValues=new Vector<String>();
              allowedValues.add("normal");
              filterCriteria.setCriteria(credType,credColumn,allowedValues,EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
              emCredsSegmentBean.setFilterCriteria(filterCriteria);
              // set the normal and sysdba role hints
              emCredsSegmentBean.addConfigOption("dbcreds.force_normal_role", "true");
              emCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "false");
        }                                
      }

      emCredsSegmentBean.setSearchByCredSet(showPreferredCreds);

      if (showPreferredCreds)
          emCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

        // Applied after every setting, so the bean takes in the complete configuration.
        emCredsSegmentBean.applyInputSettings();
        return emCredsSegmentBean;
    }

    /**
     * A missing bean counts as save selected, so a directly set reference is still passed on. A
     * bean with save unchecked passes null for that side.
     */
    public void saveCredentials()
        throws EMCredentialException, SQLException
    {
      EMCredsSegmentBean hostCredsSegmentBean = getHostCredsSegmentBean();
      EMCredsSegmentBean dbCredsSegmentBean   = getDBCredsSegmentBean();
      
      boolean saveHost = hostCredsSegmentBean == null ? true : hostCredsSegmentBean.isSaveCredSelected();
      boolean saveDB   = dbCredsSegmentBean == null ? true : dbCredsSegmentBean.isSaveCredSelected();
      EMCredentialReference         hostCredRef        = getHostCredRef();
      EMCredentialReference         dbCredRef          = getDBCredRef();
      
      saveCredentials(saveHost ? hostCredRef : null, saveDB ? dbCredRef : null, this);
    }
    
    
    /**
     * Persists only references that have no reference GUID yet. After saving, obj switches to the
     * saved reference and drops its bean, so getHostCredRef and getDBCredRef return it. Returns
     * without action when there is no security context or credential service. Commits once for
     * both references and closes the connection it obtained in every case.
     */
    public static void saveCredentials(EMCredentialReference      hostCredRef, 
                                       EMCredentialReference      dbCredRef,
                                       DBJobObject                obj)
        throws EMCredentialException, SQLException
    {
        EMSecurityContext    sc   = EMSecurityContext.getSecurityContext();
        Connection           conn = null;
        if (sc == null)
            return;

        try
        {
            conn = EMSecurityContext.getConnection();

            EMCredentialService cs = EMSecurityContext.getCredentialService();
            if (cs == null)
                return;

            if (hostCredRef != null && hostCredRef.getReferenceGuid() == null)   // New Saved Credentials
            {
                cs.saveCredentialReference(conn, hostCredRef);
                if (obj != null)
                {
                    obj.setHostCredRef(hostCredRef);
                    obj.setHostCredsSegmentBean(null);
                }
            }
            
            if (dbCredRef != null && dbCredRef.getReferenceGuid() == null)   // New Saved Credentials
            {
                cs.saveCredentialReference(conn, dbCredRef);
                if (obj != null)
                {
                    obj.setDBCredRef(dbCredRef);
                    obj.setDBCredsSegmentBean(null);
                }
            }
            
            conn.commit();
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }
    
    
    /**
     * Takes the host credential reference from the host creds segment bean.
     * 
     * @throws EMCredentialException
     * @throws SQLException
     */
    
    @Deprecated
    public void handleCredsBeanSelection() 
        throws EMCredentialException, SQLException
    {
        // Returns without change when there is no host bean or security context; otherwise copies
        // the bean's reference into m_hostEMCredRef.
        EMCredsSegmentBean credsSegmentBean = getEMCredsSegmentBean();
        
        if (credsSegmentBean == null)
            return;
        
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc == null)
            return;
        
        EMSecurityContext.getConnection();
        
        m_hostEMCredRef = credsSegmentBean.getCredentialReference();
    }
    
    /**
     * Attaches the same host and database references to every target, under the keys hostCreds and
     * dbCreds; getDBCredRef may return null.
     */
    protected void addJobCredentials(Target[] targets, Job job)
      {
        for (int i = 0; i < targets.length; i++)
          {
            Target target = targets [i];
  
            job.addJobCredential(target, "hostCreds", getHostCredRef());
            job.addJobCredential(target, "dbCreds", getDBCredRef());
          }
      }

    /**
     * Empty hook called at the end of initEMCredsSegmentBean.
     */
    protected void initEmdUrl(EMConnection repConn)
    {
        //to be implemented in child class
    }


    /**
     * A PDB connection is never a CDB. Next a cached answer is returned. No target connection
     * gives false without caching, and releases before 12.1 cache false. Otherwise the CDB column
     * of V$DATABASE decides, with YES in any case meaning true. A failed query also caches false.
     */
    public boolean isCDB()
    {
        if (isPDB())  // not cdb when connecting to pdb
          return false;
          
        // check if it is already initialized
        if (isCdbInitialized())
            return getIsCDB();

        EMConnection targetConnection = getTargetConnection();

        if (targetConnection == null)
          return false;
        
        // first check if container db is supported
        if (!isDB121orHigher())
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBJobObject.isCDB(): isDB121orHigher() == false; isCDB == false");
            setIsCDB(false);
            return getIsCDB();
        }

        boolean isCdb = false;

        PreparedStatement stmt = null;
        ResultSet         rs   = null;
        try
        {
            stmt           = targetConnection.prepareStatement("select CDB from V$DATABASE");
            rs             = stmt.executeQuery();
            if (rs.next())
            {
                String inUse = rs.getString(1);
                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBJobObject.isCDB(): inUse == " + inUse);
                isCdb = "YES".equalsIgnoreCase(inUse);
            }
        }
        catch (SQLException e)
        {
            m_logger.error("DBJobObject.isCDB() SQLException: " + e);            
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        setIsCDB(isCdb);
        
        return getIsCDB();
    }
    
    
    public boolean isTargetRoleHAPrived()
    {
        String targetRole = getTargetRole();
        return(isTargetRoleHAPrived(targetRole));
    }


    /**
     * Case-insensitive match, so sysdba and SysBackup give true, while normal or null give false.
     */
    public static boolean isTargetRoleHAPrived(String targetRole)
    {
        if (targetRole == null)
            return false;
            
        targetRole = targetRole.toUpperCase(); // IMPORTANT: to be case-insensitive
        return targetRole.equals("SYSDBA") || targetRole.equals("SYSBACKUP");
    }
    
    
    /**
     * TCPS for targets that DBConnectionUtil reports as secure; TCP otherwise, and also when the
     * check throws.
     */
    public String getTargetProtocol(String targetName, String targetType)
    {
      try
      {
        if (!DBConnectionUtil.isSecureTarget(targetName, targetType, m_repConn))
          return "TCP";
        else
          return "TCPS";
      }
      catch (SQLException e)
      {
        m_logger.error("DBJobObject.getTargetProtocol() SQLException: " + e);
      }
      
      return "TCP";
    }
    
    /**
     * These overrides only pass through to the superclass implementations.
     */
    @Override
    public void cdbTargetSwitch (String targetName, String targetType)
    {
        super.cdbTargetSwitch(targetName, targetType);
    }

    @Override
    public String getPdbName()
    {
        return super.getPdbName();
    }

    @Override
    public void setPdbName(String pdbName)
    {
        super.setPdbName(pdbName);
    }

    @Override
    public int getPdbConId()
    {
        return super.getPdbConId();
    }

    @Override
    public void setPdbConId(int pdbConId)
    {
        super.setPdbConId(pdbConId);
    }
    
    
    
    /**
     * Reads LOCAL_UNDO_ENABLED from database_properties on the given connection; TRUE in any case
     * means enabled. The inverse is also stored in m_localUndoOff, so a missing row or SQL error
     * records local undo as off.
     */
    protected boolean isLocalUndoEnabled(EMConnection targetConnection)
    {
        boolean retVal = false;

        PreparedStatement stmt = null;
        ResultSet         rs   = null;
        try
        {
            stmt = targetConnection.prepareStatement("SELECT property_value " +
                                                     "FROM database_properties " +
                                                     "WHERE property_name = 'LOCAL_UNDO_ENABLED'");
            rs   = stmt.executeQuery();
            if (rs.next())
            {
                String localUndo = rs.getString(1);
                retVal = "TRUE".equalsIgnoreCase(localUndo);

                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBJobObject.isLocalUndoEnabled() retVal: " + retVal);
            }
        }
        catch (SQLException e)
        {
            m_logger.error("DBJobObject.isLocalUndoEnabled() SQLException: " + e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        if (m_logger.isDebugEnabled())
          m_logger.debug("DBJobObject.isLocalUndoEnabled(): retVal == " + retVal);
          
        setLocalUndoOff(!retVal);
        
        return retVal;
    }
    
    
    private boolean m_localUndoOff = false;
    
    public void setLocalUndoOff(boolean localUndoOff)
    {
        m_localUndoOff = localUndoOff;
    }
    
    
    public boolean getLocalUndoOff()
    {
        return m_localUndoOff;
    }
    
    
    /**
     * True only for a PDB for which isPDBRecoveryCatalog is false.
     */
    public boolean getDisablePDBRecoveryCatalog()
    {
        if (isPDB() && !isPDBRecoveryCatalog())
          return true;
        else
          return false;
    }    
    
    private Boolean m_pdbRecoveryCatalog = null;
    
    /**
     * Computed once and cached in m_pdbRecoveryCatalog, so the version check runs only on the
     * first call; releases below 19.0 give false.
     */
    public boolean isPDBRecoveryCatalog()
    {
        if (m_pdbRecoveryCatalog != null)
          return m_pdbRecoveryCatalog.booleanValue();
          
        boolean retVal = false;

        // check if pdb recovery catalog is supported
        if (!isDB190orHigher())
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBJobObject.isPDBRecoveryCatalog(): false");

            m_pdbRecoveryCatalog = Boolean.FALSE;
            
            return false;
        }
        
        if (m_logger.isDebugEnabled())
          m_logger.debug("DBJobObject.isPDBRecoveryCatalog(): retVal == " + retVal);
                    
        m_pdbRecoveryCatalog = new Boolean(retVal);
        
        return retVal;
    }
    

    /**
     * Hands the lazily loaded ROOH configuration to ConfigUtil; that configuration may be null
     * when neither lookup found one.
     */
    public boolean validateROOHCompliance(String name)
    {
        ROOHConfig roohConfig = getROOHConfig();
        return ConfigUtil.validateROOHCompliance(roohConfig, name);
    }


    /**
     * Calls isROOHIssueAnError directly on the result of getROOHConfig, so a ROOH configuration
     * must have been found.
     */
    public boolean isROOHIssueAnError()
    {
        ROOHConfig roohConfig = getROOHConfig();
        return roohConfig.isROOHIssueAnError();
    }
    
    
    /**
     * Runs only while no configuration is cached. It first reads the configuration the repository
     * records for this target. If that is null and a host credential reference exists, it asks
     * ConfigUtil to read the configuration from the host, using the host target name, OMS Perl
     * path and Oracle home, so setOracleHome must have run first. Fallback errors are logged and
     * leave the field null, so a later call tries again.
     */
    private void setRoohConfig()
    {
        if (m_roohConfig == null)
        {
            String targetName = getTargetName();
            String targetType = getTargetType();
                        
            if (m_logger.isDebugEnabled())
              m_logger.debug("DBJobObject: setRoohConfig(): targetName: " + targetName +
                             ", targetType: " + targetType);

            EMConnection repConn = (EMConnection)getRepConnection();
            
            m_roohConfig = DBJobObject.initRoohConfig(repConn, targetName, targetType);
            
            if (m_logger.isDebugEnabled())
              m_logger.debug("DBJobObject: setRoohConfig(): roohConfig = " + m_roohConfig);
            
            if (m_roohConfig == null) // failed to get remote ROOH config; try local ROOH config
            {
                EMCredentialReference hostCredRef = getHostCredRef();
                if (hostCredRef != null)
                {
                  try
                  {
                    m_roohConfig = ConfigUtil.getROOHConfig(repConn, getHostTargetName(), 
                                                        hostCredRef, getOMSPerlPath(), getOracleHome());
                    
                    if (m_logger.isDebugEnabled())
                      m_logger.debug("DBJobObject: setRoohConfig(): roohConfig = " + m_roohConfig);
                    
                    
                  }
                  catch(Exception e)
                  {
                    m_logger.error("DBJobObject: setRoohConfig(): Exception: " + e.toString());
                  }
                }
            }
        }
    }

    /**
     * A null result is retried on every call, because setRoohConfig runs whenever the field is
     * null.
     */
    @Override
    public ROOHConfig getROOHConfig()
    {
        if (m_roohConfig == null)
            setRoohConfig();

        return m_roohConfig;
    }

    /**
     * Returns null when any argument is null or when the repository lookup throws; exceptions are
     * logged, not rethrown.
     */
    public static ROOHConfig initRoohConfig(EMConnection repConn,
                                            String targetName,
                                            String targetType)
    {
        if (m_logger.isDebugEnabled())
            m_logger.debug("DBJobObject: initRoohConfig(): targetName: " + targetName +
                           " targetType: " + targetType + " repConn: " + (repConn==null?"null":repConn.toString()));

        if (targetName != null &&
            targetType != null &&
            repConn != null)
        {
            ROOHConfig roohConfig = null;
            try
            {
                roohConfig =  ConfigUtil.getROOHConfigFromReposForDB(repConn, targetName, targetType);

                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBJobObject: initRoohConfig(): roohConfig: " + (roohConfig==null?"null":roohConfig.toString()));

            }
            catch(Exception e)
            {
                m_logger.error("DBJobObject: initRoohConfig(): Exception: " + e.toString());
            }
            
            return roohConfig;
        }
        else
        {
            if (m_logger.isDebugEnabled())
              m_logger.debug("DBJobObject: initRoohConfig(): null error, return null");

            return null;
        }
    }

    /**
     * In debug mode this writes straight to the debug log. Otherwise it prefixes the job name and
     * passes the message to the inherited logMsg(msg, logger). The prefix comes from getJobName,
     * which can generate and store a default job name from the sequence on first use.
     */
    private void logMsg(String msg)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug(msg);
        }
        else
        {
            String jobName = getJobName();
            if (jobName != null && !jobName.isEmpty())
            {
                msg = jobName + ": " + msg;
            }
            logMsg(msg, m_logger);
        }
    }

    /**
     * Always logs at warn level. Outside debug mode it also sends a WARN-prefixed copy through
     * logMsg, which adds the job-name prefix.
     */
    private void logMsgWarn(String msg)
    {
        m_logger.warn(msg);
        if (!m_logger.isDebugEnabled())
        {
            logMsg("WARN: " + msg);
        }
    }

    /**
     * Mirrors logMsgWarn at error level, with an ERROR prefix.
     */
    private void logMsgError(String msg)
     {
         m_logger.error(msg);
         if (!m_logger.isDebugEnabled())
         {
             logMsg("ERROR: " + msg);
         }
     }
  
}
