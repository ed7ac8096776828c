/*
 * Produces an AWR HTML report for a database target and supplies the snapshot, baseline and
 * instance lists that a page uses to choose the report inputs. The user's choices live in
 * m_newPara. runAwrReport reads them, resolves the DBID through getDbID and checks the snapshot
 * range and instance. It then picks a dbms_workload_repository function based on RAC status,
 * target type and database version, and buffers the output rows in m_report. On success it copies
 * the parameters into m_oldPara so isNewReport can detect a later change. Data comes from the
 * bean's own connection, or from a central AWR warehouse connection opened and closed inside each
 * call when isCentralAWR is set. init must run before the parameter accessors, because it creates
 * both parameter objects and sets the PDB-user, standby and primary-data flags.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class GlobalAwrReportBean extends DBMonitoringObject implements AwrReportConst, DataIntegrityIntf {
  
  /**
   * Values a caller can pass to setLovType to name the list of values being edited: begin
   * snapshot, end snapshot, baseline or instance.
   */
  public static final String LOVTYPE_BEGIN_SS = "beginSS";
  public static final String LOVTYPE_END_SS = "endSS";
  public static final String LOVTYPE_BASELINE = "baseline";
  public static final String LOVTYPE_INSTANCE = "instance";
  /**
   * isRac returns true only when the target type equals this string exactly.
   */
  protected static final String TYPE_RAC_DATABASE = "rac_database";
  
  // exported events from this bean
  public static final String INVALID_SNAPSHOT = "invalidSnapshot";
  /**
   * runAwrReport uses this as the message of the SQLException it throws when a snapshot number is
   * 0 or -1, so the text reaches AdvisorTasksController.enhanceMessage.
   */
  public static final String INVALID_ENTRY = "invalidEntry";

  /**
   * getShowReport returns false while this is true, whatever m_report holds.
   */
  protected boolean m_errors = false;

  /**
   * Holds the current user choices; every parameter getter and setter on the bean reads or writes
   * this object, so it must exist (init) before any of them is called.
   */
  protected ReportParameters m_newPara;
  /**
   * Holds the parameters of the last successful report, written by copyPara; isNewReport compares
   * it with m_newPara.
   */
  protected ReportParameters m_oldPara;

  /**
   * Starts at -1; getDbID falls back to this value when it cannot resolve one, and in local mode
   * it overwrites it with every value it returns.
   */
  protected long m_dbID = -1;
  /**
   * Null means no report; runAwrReport clears it on a validation or SQL failure and rebuilds it
   * from scratch on success.
   */
  protected StringBuffer m_report  = null;
  /**
   * Instance number bound by the single-instance report functions when getInstanceNumbers returns
   * null.
   */
  protected int defaultInstancenum = 1;
  /**
   * Chooses the central warehouse connection over getConnection in every query path; change it
   * through setIsCentralAWR so the cached lists are rebuilt.
   */
  protected boolean isCentralAWR; 

  protected boolean m_isPDBAWR;

  /**
   * Lazily built list caches: null means the matching getter rebuilds the list on its next call.
   */
  protected SnapshotsLOVUIDS snapshotsLOVUIDS = null;
  protected BaselinesLOVUIDS baselineLOVUIDS = null;
  protected InstancesLOVUIDS instanceLOVUIDS = null;

  protected String m_dbName;
  protected String m_hostName;

  protected String lovType;
  /**
   * DBID that getDbID returns unchanged in central mode, with no query.
   */
  protected long m_cawrMappedDbID;
  protected boolean m_showCentralAwr;
  protected String dbVersion;
  /**
   * When true, getShowReport hides a report that is still held in m_report.
   */
  protected boolean forceNoReport;

  protected String emId;
  
  protected String m_cmeTarget;
  protected String m_cmeType;

  // Determines whether the AWR data is fetched from root or pdb.
  protected AwrReportConst.AWR  m_AWRView = null;

  /**
   * Set to true by init when TargetUtils.hasPrivsForTarget returns false; together with the
   * version check it forces PDB AWR data and the container DBID.
   */
  boolean isPdbUser = false;
  
  /**
   * Filled lazily from CAWRUtils.getCAWTargetType by getAWRSource the first time it is needed.
   */
  private String cawTargetType;

  /**
   * Set to true by checkForPrimaryData for a standby target whose own AWR is not enabled, or whose
   * version is below 23.
   */
  protected boolean isPrimaryData = false;

  // true if the database version is 23 or higher
  private boolean m_b23g = false;

  /**
   * @return Returns the m_AWRView.
   * Returning a string as we cant check enums in jsp's
   */
  public String getAWRView() {

    // The view is computed once and cached until resetAWRView or setAWRView. Example: source
    // AWR_PDB, AWR location 0 and no standby at version 23 or higher gives AWR_ROOT; with location
    // 1 it stays AWR_PDB.
    if (m_AWRView == null) {
      AwrReportConst.AWR src = getAWRSource();
      // if src is pdb and the AWR location is 0, the data is read from root
      if (AwrReportConst.AWR.AWR_PDB.equals(src) && getAWRLoc() == 0 && !isStandbyDBEQGT23()) {
        m_AWRView = AwrReportConst.AWR.AWR_ROOT;
      } else {
        m_AWRView = src;
      }
      // This override runs after the choice above and wins over it. It applies to any ATP target,
      // and to a PDB user when isAwrSupportedforPdb("12.1") is false.
      if ("oracle_cloud_atp".equals(this.getTargetType()) || (isPdbUser && !isAwrSupportedforPdb("12.1")))
        m_AWRView = AwrReportConst.AWR.AWR_PDB;
    }
    return m_AWRView.toString();
  }

  /**
   * @param view The name of the AWR view to set.
   */
  public void setAWRView(String view) {
   // The name must match an AWR constant exactly; Enum.valueOf throws IllegalArgumentException for
   // any other string and NullPointerException for null.
   m_AWRView  = AwrReportConst.AWR.valueOf(view);
  }

  /**
   * @param m_cmeTarget The m_cmeTarget to set.
   */
  public void setCmeTarget(String m_cmeTarget) {
    this.m_cmeTarget = m_cmeTarget;
  }

  /**
   * @return Returns the m_cmeTarget.
   */
  public String getCmeTarget() {
    return m_cmeTarget;
  }

  /**
   * @param m_cmeType The m_cmeType to set.
   */
  public void setCmeType(String m_cmeType) {
    this.m_cmeType = m_cmeType;
  }

  /**
   * @return Returns the m_cmeType.
   */
  public String getCmeType()
  {
    return m_cmeType;
  }
  
  public void setCawTargetType(String cawTargetType) {
    this.cawTargetType = cawTargetType;
  }
 
  public String getCawTargetType() {
    return this.cawTargetType;
  }
  
  /**
   * Reflects the connection version seen by init, not the current connection.
   */
  public boolean getInstanceVersion_gte23() {
    return m_b23g;
  }

  private boolean dataInUse = false;

  /**
   * Order matters here. The parameter objects come first because setAWRLoc and getAWRLoc go
   * through m_newPara. The PDB-user flag must be known before the AWR-location decision that reads
   * it.
   */
  protected void init(EMConnection conn) throws Exception   {

    m_newPara = new ReportParameters();
    m_oldPara = new ReportParameters();
    
    emId = CAWRUtils.getEMId();
    
    // Cached here and read back only through getInstanceVersion_gte23.
    m_b23g = conn.isVersionEqualOrHigher("23");
    checkStandbyDBEQGT23(conn);
    
    // Makes an Inline Call for finding the pdb user using TargetUtils.hasPrivsForTarget()
    // Populates the isPdbUser
    if(!TargetUtils.hasPrivsForTarget(this.getTargetName(), this.getTargetType()))
        this.isPdbUser = true;
    
    // Selects AWR location 1, which getDbID and getAWRView then treat as reading PDB data through
    // the container DBID.
    if ("oracle_cloud_atp".equals(this.getTargetType()) || (isPdbUser && !isAwrSupportedforPdb("12.1")))
    {
        setAWRLoc(1);
    } 
    
    
    // Must run after the connection-based flags, because it queries the same target through
    // TargetUtils.
    checkForPrimaryData();
 
  }

 public boolean getDataInUse(){
   return dataInUse;
 }

 public void setDataInUse(boolean obj){
   dataInUse = obj; 
 }

  public void setIsPrimaryData(boolean isPrimaryData) {
   this.isPrimaryData = isPrimaryData;
  }

  public boolean getIsPrimaryData() {
    return this.isPrimaryData;
  }

  public String getHeader() 
  {
    // Looked up in the DBMsg bundle for the bean's locale on every call.
    return getString("AWR_REPORT");
  }

  public SnapshotsLOVUIDS getSnapshotsLOVUIDS() 
  {
    // Built on first access. If the rebuild fails the field stays null, so the next call tries
    // again.
    if (snapshotsLOVUIDS == null) 
    {
      refreshSnapShots();
    }
    return snapshotsLOVUIDS;
  }

  /**
   * Only clears the cache; the next getSnapshotsLOVUIDS call queries again with the current mode
   * and view.
   */
  public void resetSnapshotsLOVUIDS() 
  {
    snapshotsLOVUIDS = null;
  }

  public void resetBaselinesLOVUIDS() 
  {
    baselineLOVUIDS = null;
  }
  
  /**
   * Resets the old View so a fresh one is fetched from the Kernel. 
   */
  public void resetAWRView() 
  {
    m_AWRView = null;
  }

  /**
   * Rebuilds the snapshot list from either the warehouse or the local connection, keyed by the
   * DBID and AWR view in force at the time of the call. On failure it logs and returns, leaving
   * the previous list in place.
   */
  private void refreshSnapShots()
  {
          EMConnection conn  = null;
          EMConnection cawrConn = null;
          final boolean isPDB        = isPDBAWR();
          final String db_type =  getCmeType();
          final boolean is_pdb_1 = getAWRLoc() == 1; 
          // getAWRView may compute and cache the view as a side effect if it was reset.
          final String AWRLoc = getAWRView();
          
          try
          {
                  if (this.isCentralAWR)
                  {
                          cawrConn = CAWRUtils.getCentralAWRConnection();
                          conn = cawrConn; 
                  }
                  else
                          conn = getConnection();
                  
                  // getDbID is evaluated here, so in central mode the mapped DBID is used and in
                  // local mode m_dbID is refreshed.
                  snapshotsLOVUIDS =     new SnapshotsLOVUIDS(conn,
                                        getDbID(), getTargetName(), getTargetType(),
                                        this.isCentralAWR, emId, AWRLoc);
                  
          } catch(Exception e)
          {
                s_log.error("Error occurred while refreshing the snapshots for switching between Central AWR and Local Historical mode",e);
                return;
          }
          finally
          {
              // Only the warehouse connection opened in this method is closed; the one from
              // getConnection is left open.
              JDBCUtil.close(cawrConn);
          }
  }

  /**
   * Same pattern as refreshSnapShots but for baselines. A failure logs and leaves the old baseline
   * list untouched.
   */
  private void refreshBaselines()
  {
          EMConnection conn  = null;
          EMConnection cawrConn = null;
          final boolean isPDB        = isPDBAWR();
          final String db_type =  getCmeType();
          final boolean is_pdb_1 = getAWRLoc() == 1;
          final String AWRLoc = getAWRView();
          
          try 
          {
                  if (this.isCentralAWR)
                  {
                          cawrConn = CAWRUtils.getCentralAWRConnection();
                          conn = cawrConn;
                  }
                  else
                          conn = getConnection();
                  baselineLOVUIDS = new BaselinesLOVUIDS(conn,getDbID(), AWRLoc );
          } catch(Exception e)
          {
                s_log.error("Error occurred while refreshing the baselines for switching between Central AWR and Local Historical mode ",e);
                return;
          }
          finally
          {
              JDBCUtil.close(cawrConn);
          }
  }

  public BaselinesLOVUIDS getBaselineLOVUIDS() 
  {
    // Lazy build; a failed refresh leaves the field null and the getter returns null.
    if (baselineLOVUIDS == null) {
      refreshBaselines();
    }
    return baselineLOVUIDS;
}
  
  /**
   * @param instanceLOVUIDS
   */
  public void setInstanceLOVUIDS(InstancesLOVUIDS instanceLOVUIDS) 
  {
    this.instanceLOVUIDS = instanceLOVUIDS;
  }
  
  /**
   * @return
   */
  public InstancesLOVUIDS getInstanceLOVUIDS() {
          // Lazy build, using the begin, end and baseline values current at the time of the first
          // call.
          if (instanceLOVUIDS == null) {
                  refreshInstances();
          }
          return instanceLOVUIDS;
  }
  
  /**
   * refreshed the instances list based on type selection i.e Central or local 
   */
  private void refreshInstances()
  {
          EMConnection conn  = null;
          EMConnection cawrConn = null;

          try
          {   
                  if (this.isCentralAWR)
                  {
                          try
                          {
                                  cawrConn = CAWRUtils.getCentralAWRConnection();
                                  conn = cawrConn;
                          }
                          catch(Exception e)
                          {
                                s_log.error("Unable to connect to central AWR Warehouse ",e);
                          }
                  }
                  /** Seeking local instances **/
                  else
                  {
                          conn = getConnection();
                  }
                  // Passes the current snapshot range and baseline, so the instance list reflects
                  // the user's selection at refresh time.
                  instanceLOVUIDS = new InstancesLOVUIDS(conn, getDbID(), getBeginSS(), getEndSS(),getBaseline());
          }
          finally 
          {
              JDBCUtil.close(cawrConn);
          }
      }

  public String getString(String MsgID) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                 getLocale());
    // ResourceBundle.getString throws MissingResourceException when the key is absent from the
    // bundle.
    String things = rb.getString(MsgID);
    return things;
 }

  public boolean getShowReport() {
    // A report shows only when all four hold: no error flag, a non-empty buffer, and no forced
    // hide.
    return (!m_errors && m_report != null && m_report.length() > 0 && !forceNoReport);
  }

  /**
   * -1 is the "nothing chosen" marker: getBeginSS and getEndSS render it as an empty string.
   */
  public void resetLovValues() 
  {
    setBeginSS("-1");
    setEndSS("-1");
    setBaseline(null);
    setInstanceNames(null);  
  }

  public void setDbID(long id) {
    m_dbID = id;
        
  }

 /**
  * <p>
  * Returns the DB ID to be used for generating the  report. This
  * DBID could be different when switching between lcl/root or pdb modes.
  * </p>
  *
  * @return Long
  */
  public long getDbID() 
  {
    final boolean isPDB        = isPDBAWR();
    final String db_type =  getCmeType();
    final boolean is_pdb_1 = getAWRLoc() == 1;
    Long dbid = null;
    boolean isPDB1 = false;

    if (this.isCentralAWR) {
      dbid = this.m_cawrMappedDbID; 
    }
    else 
    {
      EMConnection con = getConnection();

      if ( null == dbid && null != con ) {
          try {
            // The CME target name and type take priority, with the bean's own target as the
            // fallback; the standby checks below are made against that pair.
            String cmeTargetName =  getCmeTargetName() != null ? getCmeTargetName() : getTargetName();
            String cmeTargetType =  getCmeTargetType() != null ? getCmeTargetType() : getTargetType();
            if (TargetUtils.isStandbyVersionGTDB23(cmeTargetName, cmeTargetType, con)) {
              try {
                // A target counts as a PDB here only when it is a PDB and not the CDB root; a
                // failure in this check is logged and leaves it false.
                isPDB1 = TargetUtils.isPDB(cmeTargetName, cmeTargetType, cmeTargetName, cmeTargetType) && TargetUtils.isNotCDBRoot(cmeTargetName, cmeTargetType);
              } catch(Exception e) {
                s_log.error("Exception calling TargetUtils.isPDB ", e);
              }
              if (TargetUtils.isAWREnabled(con, isPDB1)) {
                dbid = TargetUtils.getAWREnabledStandbyDBIdOrNull(con, isPDB1);
              }
            }

            if (null == dbid) {
              // Example: isPDBAWR true and getAWRLoc 1 selects con_dbid from v$database, which
              // getConDBID turns into -1 if the query fails. Any other combination uses the
              // connection's DBID.
              dbid = isPDBAWR()  && getAWRLoc() == 1  ? getConDBID() :  con.getDBID() ;
            }

            if ("oracle_cloud_atp".equals(this.getTargetType()) || (isPdbUser && !isAwrSupportedforPdb("12.1")))
              dbid= getConDBID();

          }catch(Exception e) {
            s_log.error(e, e);
          }
      }

      // If the connection is null, or an exception occurs before any assignment, dbid stays null.
      // The previously stored DB ID is then kept and returned.
      if (null == dbid)
        dbid = m_dbID;
      // In local mode the resolved value is stored, so later fallbacks return the last successful
      // DBID.
      m_dbID = dbid;
    }
    return dbid;
  }

  public boolean getIsCentralAWR()
  {
     return isCentralAWR;
  }
  /**
   * Lists are rebuilt eagerly and only when the value actually changes; setting the same value
   * twice costs nothing. The instance list is rebuilt only for RAC targets.
   */
  public void setIsCentralAWR(boolean val)
  {

     boolean refreshds = (isCentralAWR != val);
     isCentralAWR = val;
     if (refreshds)
    {
      isCentralAWR = val;      
      refreshSnapShots();
      refreshBaselines();
      if(isRac())  
      refreshInstances();
    }
  }
  
  private boolean isRac() {
    {
          String ttype = getTargetType();
          if(TYPE_RAC_DATABASE.equals(ttype))
          return true;
          return false;
    }
    
  }
  /**
   *<p>
   * Returns the instance name. This is used
   * to generated AWR Global report
   *</p>
   *
   *@return the instance name
   */
  public String getInstanceName()
  {
    PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
    String instanceName = null;
    try
    {
      EMConnection conn = getConnection();
      if(conn != null)
      {
        sqlStmt = getConnection().prepareStatement("select instance_name from v$instance");
        resultSet = sqlStmt.executeQuery();
        if (resultSet.next ()) {
           instanceName =  resultSet.getString(1) ;
        }
      }
    } catch (SQLException e)
    {
      s_log.error(e, e);
    }
    finally {
       JDBCUtil.close(sqlStmt, resultSet);
    }
    return instanceName;
  }

  public long getConDBID() {
        return getConDBID(getConnection());
  }

   /**
    * <p>
    * Returns the con_dbid . This is used
    * to generated AWR Global report
    * </p>
    *
    * @return con_dbid the con_dbid
    */
  public static long getConDBID(EMConnection conn) {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    long conDBID = -1;
    try {
      if(conn != null) {
        sqlStmt = conn.prepareStatement("select con_dbid from v$database");
        resultSet = sqlStmt.executeQuery();
        if (resultSet.next ()) {
          conDBID =  resultSet.getLong(1) ;
        }
      }
    } catch (SQLException e) {
      s_log.error(e, e);
    } finally {
       JDBCUtil.close(sqlStmt, resultSet);
    }
    return conDBID;
  }

  /**
   * @see #getInstanceNames
   */
  public void setInstanceNames(String instanceNames) {
    m_newPara.setInstanceNames(instanceNames);
  }

  /**
   * @return  The instance number[s], separated by comma,
   *          to be used for generating AWR/SWRF report.
   */
  public String getInstanceNames() {
    return m_newPara.getInstanceNames();
  }

  /**
   * @see #getInputType
   */
  public void setInputType(int inputType) {
    m_newPara.setInputType(inputType);
  }

  /**
   * @return  The report type chosen by user:
   *          range/base line?
   */
  public int getInputType() {
    return m_newPara.getInputType();
  }
  
  /**
   * @see #getAWRLoc
   */
  public void setAWRLoc(int AWRLoc) {
    m_newPara.setAWRLoc(AWRLoc);  
  }

  /**
   * @return  The report type chosen by user:
   *          Local or Remote
   */
  public int getAWRLoc() {
    return m_newPara.getAWRLoc();
  }

  /**
   * @return  The base line chosen by user.
   */
  public String getBaseline() {
    return m_newPara.getBaseline();
  }

  /**
   * @see #getBaseline
   */
  public void setBaseline(String baseline) {
    m_newPara.setBaseline(baseline);
  }

  /**
   * @return  The Begin snapshot chosen by user.
   */
  public String getBeginSS() {
    // Values of 0 or below are shown as an empty string. Example: after resetLovValues the stored
    // -1 gives "".
    return (m_newPara.getBeginSS() <= 0) ? "" : new Integer (m_newPara.getBeginSS()).toString();
  }

  /**
   * @see #getBeginSS
   */
  public void setBeginSS(String beginSS) {
    // The string must be a decimal integer; new Integer throws NumberFormatException for an empty
    // string, null or text.
    m_newPara.setBeginSS(new Integer(beginSS));
  }

  /**
   * @return  The End snapshot chosen by user.
   */
  public String getEndSS() {
    // Same rendering as getBeginSS: 0 or below gives "".
    return (m_newPara.getEndSS() <= 0) ? "" : new Integer (m_newPara.getEndSS()).toString();
  }

  /**
   * @see #getEndSS
   */
  public void setEndSS(String endSS) {
    // Same rule as setBeginSS: only decimal integer strings are accepted.
    m_newPara.setEndSS(new Integer(endSS));
  }

  /**
   * @return  Does the user pick base line [for set mode]?
   */
  public boolean getSetModeBsln() {
    // Input type 0 is treated as baseline mode; runAwrReport applies its range checks only to
    // input type 1.
    return m_newPara.getInputType() == 0;
  }

  /**
   * which LOV is editing
   */
   public void setLovType(String ssType) {
     lovType = ssType;
   }

   public String getLovType() {
     return lovType;
   }

   /**
    * displays the content heading to reflect switch between local and Central AWR
    */
   public boolean getShowCentralAwr()
   {
           return m_showCentralAwr;
   }
   
  /**
   * sets the value for m_showCentralAwr
   */
   public void setShowCentralAwr( boolean m_showCentralAwr )
   {
           this.m_showCentralAwr = m_showCentralAwr;
   }
  /**
   *return the database name
   */
  public String getDbName()
  {
    // Loaded lazily together with the host name. After a failed load both stay null and the next
    // call retries.
    if(m_dbName==null)
    {
      loadDbInfo();
    }
    return m_dbName;
  }
  /**
   *return the hostName
   */
  public String getHostName()
  {
    if(m_hostName==null)
    {
      loadDbInfo();
    }
    return m_hostName;
  }
  /**
   *Load the DB Information
   */
  private void loadDbInfo()
  {
     try
     {
       EMConnection conn = getConnection();
       // Both values come from one call, keyed by "DB_NAME" and "HOST_NAME"; a missing key leaves
       // the field null.
       Map<String, String> dbinfo = PerformanceUtils.getDatabaseDetails(conn);
       m_dbName = dbinfo.get("DB_NAME");
       m_hostName = dbinfo.get("HOST_NAME");
     }
     catch(Exception e)
     {
       s_log.error("Unable to get the Database Name");
     }
  }
  /**
   * return the report as needed.
   * Note java bean property not maintained.
   *
   * @see runAwrReport
   */
  public String getAwrReport() {
    // Generates the report on first access. If generation fails, m_report stays null and the
    // error message from runAwrReport is returned instead.
    if (m_report == null) {
      // runAwrReport sets m_report only on success. On failure it returns the message, which is
      // shown in place of the report, or "" when there is none.
      String error = runAwrReport();
      if (m_report == null)
        return (error == null) ? "" : error;
    }
    return m_report.toString();
  }

  public boolean isNewReport() {
    // True when no report exists yet or the current parameters differ from the ones used for the
    // last successful report.
    return (m_newPara.equals(m_oldPara) == false || m_report == null);
  }

  /**
   * Set once by init from the connection and read by getAWRView when deciding between the root and
   * PDB views.
   */
  private boolean standbyDBEQGT23 = false;

  public void setStandbyDBEQGT23(boolean standbyDBEQGT23)
  {
    this.standbyDBEQGT23 = standbyDBEQGT23;
  }

  public boolean isStandbyDBEQGT23()
  {
    return standbyDBEQGT23;
  }

  /**
   * Returns null on success and an error message otherwise. Validation failures return a bundle
   * message without throwing, while SQL failures pass through enhanceMessage. m_report is left
   * null in every failure case.
   */
  public String runAwrReport() 
  {
    String result = null;
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    EMConnection centralAWRConn = null;
    
    //If Target is ATP and if its an ATP-D user, instance is evaluated by default as 0
    String atpdInstance        = "";

    try 
    {
    	long dbid;
        EMConnection conn = getConnection();
        if (isCentralAWR) 
        {
        	try {
                centralAWRConn = CAWRUtils.getCentralAWRConnection();
                conn = centralAWRConn ;
                s_log.debug("AWR Report: Connection comes from Central AWR");
            } catch (Exception e) {
                s_log.error("Unable to connect to central AWR Warehouse ", e);
                conn = null;
            }
        }
        // A missing connection, including a warehouse connection that could not be opened, becomes
        // a SQLException so the common catch below produces the message.
        if (conn == null) {
        	throw (new SQLException());
		}
        
        if(s_log.isDebugEnabled()) {
        	try {
            	String connectionUrl = conn.getMetaData().getURL();
            	s_log.debug("AWR Report: Connection URL = "+connectionUrl);
            } catch (SQLException ex) {
                s_log.error("AWR Report: Could not retrieve connection descriptor", ex);
            } 
        }
         
        // update snapshot # before any query
        dbid    = getDbID();
        // The snapshots are recalculated before begin and end are read, so the values checked and
        // bound below are those this call leaves in m_newPara.
        m_newPara.calSnapshots(conn, dbid, getAWRView());
        
        int beginSS    = m_newPara.getBeginSS();
        int endSS      = m_newPara.getEndSS();
        String instanceName = m_newPara.getInstanceNames();
        
       boolean isRacPDB = m_newPara.isRacPDB(conn,dbid);
       
       
       // This instance list is built without a connection, only to call getInstanceNamesForRac
       // with the report connection; it does not replace the cached instanceLOVUIDS.
       InstancesLOVUIDS instanceslov = new InstancesLOVUIDS(getDbID(), getBeginSS(), getEndSS(), getBaseline());
       ArrayList<String> instanceNamesForRac = instanceslov.getInstanceNamesForRac(conn);// lists out instance for the current snapshots

       ResourceBundle advisorMsgRb = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), getLocale());
 
       // check if the begin and end snapshot id are not valid
       if( m_newPara.getInputType() == 1 )
       {
           // check if the begin and end snapshot id are not positive
           if( (beginSS <= 0) || (endSS <= 0) )
           {
               m_report = null;
               return( advisorMsgRb.getString("INVALID_NEGATIVE_SNAPSHOT_ID") );
           }
           // check if the report type is range and begin snapshot id > end snapshot id
           if( beginSS >= endSS )
           {
               m_report = null;
               return( advisorMsgRb.getString("INVALID_COMAPRE_SNAPSHOT_ID") );
           }
       }

        // For every input type, 0 or -1 still means no snapshot was resolved. The thrown exception
        // is caught below, clears m_report and becomes the returned message.
        if ((beginSS == 0) || (endSS == 0) || ( beginSS == -1) || (endSS == -1) )
        {
         	String msg = GlobalAwrReportBean.INVALID_ENTRY;
        	throw new SQLException(msg);
        }

       // get instance numbers
       String instanceNumbers = m_newPara.getInstanceNumbers(conn,dbid, getTargetName(), getTargetType());
       s_log.debug("AWR Report: m_newPara.getInstanceNumbers returned: " + instanceNumbers); 

       boolean isRac = false;
       // In central mode RAC status is queried through the warehouse connection for this DBID;
       // locally the parameter object decides without a connection.
       if (isCentralAWR) {
     	  isRac = m_newPara.isRac(conn, dbid);
       } else {
         isRac = m_newPara.isRac();  
       }
      
       /**
        * For RAC DBs and PDBs in RAC DBs, the chosen instance
        * must belong to the current snapshots or baseline
       */
       if((isRac || isRacPDB) && (instanceName != null && (!instanceName.trim().isEmpty()))) {
        // Example: instances inst1 and inst2 in the current snapshots and a chosen "inst3" returns
        // INVALID_INSTANCE_NAME with no report query run.
        if (!instanceNamesForRac.contains(instanceName)) {//check against current snapshots or baseline
            m_report = null;
            return(advisorMsgRb.getString("INVALID_INSTANCE_NAME"));
     	}
       }
        
        if (isRac)
        {
           if (conn.isVersionEqualOrHigher("11.2.0")) {
               sqlStmt = conn.prepareStatement
                         ("select output from "+
                          "table(dbms_workload_repository.awr_global_report_html(?, ?, ?, ?))" ); 
              // ATP and ATP-D targets bind an empty instance string instead of the looked-up
              // numbers.
              if("oracle_cloud_atp".equals(this.getTargetType()) || "oracle_cloud_atpd".equals(this.getTargetType()))  
                sqlStmt.setString(2, atpdInstance); 
              else
                sqlStmt.setString(2, instanceNumbers); 
           } 
           else if (!conn.isVersionEqualOrHigher("10.1.0.2")) {
               sqlStmt = conn.prepareStatement
                         ("select output from "+
                          "table(dbms_workload_repository.swrf_report(?, ?, ?, ?))" ); 
               sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : new Integer(instanceNumbers).intValue()); 
           } else {
               sqlStmt = conn.prepareStatement
                         ("select output from "+
                          "table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))" ); 
               sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : new Integer(instanceNumbers).intValue()); 
          }
        }
        else
        {
          // A non-RAC target uses the single-instance report, except ATP types, which go through
          // the global report with an empty instance string as in the RAC branch.
          String sql = null;
          sql = "select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))";

          if ("oracle_cloud_atp".equals(this.getTargetType()) || "oracle_cloud_atpd".equals(this.getTargetType()))
          {
            sqlStmt = conn.prepareStatement("select output from "+
                                             "table(dbms_workload_repository.awr_global_report_html(?, ?, ?, ?))" );
            sqlStmt.setString(2, atpdInstance);
          }
          else
          {
            sqlStmt = conn.prepareStatement(sql); 
            sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : new Integer(instanceNumbers).intValue());   
          }
        }
      if(s_log.isDebugEnabled()) 
      {        
        s_log.debug("Is Central AWR Enabled - "+isCentralAWR);
        s_log.debug("AWR report parameters =" + dbid + "/" +
                    beginSS + "/" + endSS + "/" + instanceNumbers);
      }
          
        // Every branch shares parameters 1, 3 and 4; only parameter 2 differs in type between the
        // global (string) and single-instance (integer) functions.
        sqlStmt.setLong(1, getDbID());
       
        sqlStmt.setInt(3, beginSS);
        sqlStmt.setInt(4, endSS);

        resultSet = sqlStmt.executeQuery();

        // Each output row becomes one line; a null row is written as a single space so the line is
        // still kept.
        m_report  = new StringBuffer();
        while ( resultSet.next () )
        {
          String s = resultSet.getString(1);
          if (s == null)
            s = " ";
          m_report.append(s).append("\n");
        }

        // Reached only after the query has run, so m_oldPara records only parameters that produced
        // a report.
        copyPara();
  
       }
       catch (SQLException e) 
       {
         m_report = null;
         s_log.error(e, e);
         result = AdvisorTasksController.enhanceMessage(e.getMessage(), "8.0", this.getLocale());
      }
      finally
      {
            JDBCUtil.close(	centralAWRConn , sqlStmt , resultSet);
      }
       
       if(s_log.isDebugEnabled()) {
       	s_log.debug("AWR Report generation completed");
       }
       return result;
     }


  /**
   * Copies begin, end, AWR location and instance names only; baseline and input type are not
   * copied into m_oldPara.
   */
  protected void copyPara()
  {
    m_oldPara.setBeginSS(m_newPara.getBeginSS());
    m_oldPara.setEndSS(m_newPara.getEndSS());
    m_oldPara.setAWRLoc(m_newPara.getAWRLoc());
    /** avoids a null pointer exception for instance names **/
    if (m_newPara.getInstanceNames() == null) {
      m_oldPara.setInstanceNames(null);
    }else{
      m_oldPara.setInstanceNames(new String(m_newPara.getInstanceNames()));  
    }
   }

   /**
    * Unlike getBeginSS, returns the raw number, so an unset value shows as "-1" instead of "".
    */
   public String getBeginSSString() 
   {
     return new Integer(m_newPara.getBeginSS()).toString();
   }

   public String getEndSSString() 
   {
     return new Integer(m_newPara.getEndSS()).toString();
   }

  public ReportParameters getReportParameters() {
    return m_newPara;
  }

  // log
  protected static Category s_log = Category.getInstance(GlobalAwrReportBean.class);

  
  /**
   * Writes the whole stack trace as a single error entry instead of passing the throwable to the
   * logger.
   */
  public static final void logStackTrace(Throwable t)
  {
 
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  } 
  
 /**
  * <p>
  * Sets the mapped DBID in the central AWR.
  * </p>
  */
  public void setCawrMappedDbID(long m_mappedDbID)
  {
     m_cawrMappedDbID = m_mappedDbID;
  }
  /* returning the value assigned above */
  public long getCawrMappedDbID()
  {
    return m_cawrMappedDbID;
  }
  
  /**
   * <p>
   * Sets the DB version 
   * </p>
   */
   public void setDbVersion(String dbVersion) {
     this.dbVersion = dbVersion;
   }
    
  /**
   * @return db version of the connection else version in Central AWR database
   */
  public String getDbVersion()
  {
          if ( dbVersion == null )
          {
                 /**
                  * Incase of Local AWR mode
                  */
                  if ( ! isCentralAWR )
                  {
                          dbVersion = this.getConnection().getDBVersion();
                  }
                  else
                  {
                          try 
                          {
                                   /**
                                    * Populate the dbversion from the dbversion column in CAW schema
                                    */
                                    dbVersion = CAWRUtils.getDbVersionInCentralAWR( getTargetName() ,getTargetType() );
                          }
                         catch(Exception e)
                         {
                               s_log.error("Error occurred while getting the db version from central AWR database",e);
                         }
                   }
           } 
          
          return dbVersion;
  }

    public  void setForceNoReport(boolean forceNoReport) {
      this.forceNoReport = forceNoReport;
    }
    /** Returns if the report should not be shown 
        This is used to prevent the display of an old report 
     **/ 

    public boolean isForceNoReport() {
      return forceNoReport;
    }

    /**
     * is PDB AWR
     * @return boolean
     */
    public boolean  isPDBAWR()
    {
        // True only when getAWRSource resolves to AWR_PDB; DBA_HIST and AWR_ROOT both give false.
        return AwrReportConst.AWR.AWR_PDB.equals(getAWRSource());
    }
    
    public AwrReportConst.AWR  getAWRSource()
    {
      // The warehouse target type is fetched once and reused.
      if (null == cawTargetType)
      {
        new CAWRUtils();
        cawTargetType = CAWRUtils.getCAWTargetType();
      }
      
      // In central mode a warehouse target of type oracle_pdb is always PDB data, with no query
      // against the connection.
      if (isCentralAWR && "oracle_pdb".equals(cawTargetType))
        return  AwrReportConst.AWR.AWR_PDB;
            
      return getAWRSource(getConnection());
    }
    
    /**
     * Returns DBA_HIST unless the connection is at 12.2 or higher and the query returns a row.
     * Then the interval in days decides: below 40150 gives AWR_PDB, otherwise AWR_ROOT. Example: 1
     * day gives AWR_PDB. Any failure, including a null value that parseInt rejects, is logged and
     * DBA_HIST is returned.
     */
    public static AwrReportConst.AWR getAWRSource(EMConnection conn)
    {
      final int snapIntDays = 40150;
      AWR source    = AwrReportConst.AWR.DBA_HIST;
      try {

        if(conn != null && conn.isVersionEqualOrHigher("12.2"))
        {
               PreparedStatement ps = null;
               ResultSet rs = null;
               try
               {
                 // The subquery yields a DBID only when v$database reports a con_dbid different
                 // from its dbid; otherwise no row comes back and the default remains.
                 ps = conn.prepareStatement(" select extract(day from snap_interval) from awr_pdb_wr_control  where dbid = (select con_dbid from v$database where con_dbid != dbid)");

                 rs = ps.executeQuery();
                 if(rs.next())
                 {
                    int  snapIntervalDays =  Integer.parseInt(rs.getString(1));
                    source = ( snapIntervalDays < snapIntDays) ? AwrReportConst.AWR.AWR_PDB : AwrReportConst.AWR.AWR_ROOT;
                 }
            }
            finally 
            {
              JDBCUtil.close(ps, rs);
            }
            
        }
      }
      catch(Exception e)
       {
             s_log.error("Unable to fetch AWR Source from database");
        }
      return source;
    }

    public void setIsPdbUser(boolean isPdbUser) {
        this.isPdbUser = isPdbUser;
    }

    public boolean getIsPdbUser() {
        return this.isPdbUser;
    }
    /**
     * Returns the session user, or null when there is no row or the query fails; the caller then
     * falls back to the login user name.
     */
    static String getInternalUser(EMConnection conn) throws SQLException {
      Statement stmt = null;
      ResultSet rs = null;
      try {
        stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT sys_context('USERENV', 'SESSION_USER') FROM dual" );
        if ( rs.next() ) {
          return rs.getString(1);
        }
        return null;
      } catch ( SQLException e ) {
        logStackTrace(e);
        return null;
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }
/*
**  Create an STS with the strName name/label and specified strDescription. On the target database specified
**  load the STS from the AWR snapshots between beginSnapshotID and endSnapshotID.
*/
  public static String createSTS(String strName, 
                                      String strDescription,
                                      String beginSnapshotID,
                                      String endSnapshotID,
                                      EMConnection con
  )
  {
      // Creates the tuning set, then loads it from the snapshot range with version-specific
      // PL/SQL. It returns "" on success or the SQL error message on failure. strDescription must
      // not be null because its length is read, and both snapshot IDs must be decimal integer
      // strings.
      OracleCallableStatement   sqlStmt = null;
      String                    error ="";
      String                    username = "";
      long                      containerDBID = -1;
      String                    sql           = "";
      boolean                   bSTSCreated = false;

      try {

        if(con == null) {
          throw (new SQLException());
        }

        username = getInternalUser(con);

        if(username == null) {
          // Use login credentials
          username = con.getUserName();

        }

        // Owner and container DBID are resolved before anything is created; -1 from getConDBID
        // falls back to the connection's DBID.
        containerDBID = getConDBID(con);
        if(containerDBID == -1) {
          containerDBID =  con.getDBID() ;
        }

        Boolean bDescription = (strDescription.length() > 0);
        // %1$S inserts the argument in upper case. Example: with a description the call reads
        // SQLSET_NAME => ?, DESCRIPTION => ?, SQLSET_OWNER => ?, and without one the middle part
        // is empty.
        sql = String.format("BEGIN DBMS_SQLTUNE.CREATE_SQLSET(SQLSET_NAME => ?, %1$S SQLSET_OWNER => ?); END;",
                              bDescription ? "description => ?, " : "" );

        sqlStmt = (OracleCallableStatement)con.prepareCall(sql);

        // i tracks the next bind position. Example at 10.2 or higher with a description: name is
        // 1, description 2, owner 3.
        int i = 1;
        sqlStmt.setString(i++, strName);
        if(bDescription) {
          sqlStmt.setString(i++, strDescription);
        }
        //Set owner only for 10.2 and above versions
        if(con.isVersionEqualOrHigher("10.2")) {
            sqlStmt.setString(i++, username);
        }
        sqlStmt.execute();
        // From this point a failure must drop the set, because it already exists in the database.
        bSTSCreated = true;          // next sql execution failure will cause a drop of the STS

        // The bind counter restarts because a new statement is prepared; the create statement is
        // closed first so only one is open at a time.
        i = 1;
        JDBCUtil.close(sqlStmt);
        sqlStmt = null;
        if(con.isVersionEqualOrHigher("12.2.0.1")) {
          sqlStmt = (OracleCallableStatement)con.prepareCall("DECLARE SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR;"+
                                                                      "BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(BEGIN_SNAP => ?, END_SNAP => ?, DBID => ?) ) P;  DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?);  END; ");
        } else if(con.isVersionEqualOrHigher("10.2")) {
            sqlStmt = (OracleCallableStatement)con.prepareCall("DECLARE SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR; BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?,?) ) P;  DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?);  END; ");
        } else {
          sqlStmt = (OracleCallableStatement)con.prepareCall("DECLARE SQLSET_CUR  DBMS_SQLTUNE.SQLSET_CURSOR; BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?, ?, NULL, NULL, NULL, NULL, NULL, 1, NULL) ) P;  DBMS_SQLTUNE.LOAD_SQLSET(?, SQLSET_CUR);  END; ");
        }
        sqlStmt.setInt(i++, Integer.parseInt(beginSnapshotID));
        sqlStmt.setInt(i++, Integer.parseInt(endSnapshotID));

        if(con.isVersionEqualOrHigher("12.2.0.1")) {
          sqlStmt.setLong(i++, containerDBID);
        }

        sqlStmt.setString(i++, strName);
        if(con.isVersionEqualOrHigher("10.2")) {
          sqlStmt.setString(i++, username);
        }
        sqlStmt.execute();

      } catch(SQLException e) {
          logStackTrace(e);
          error = e.getMessage();
          // The drop runs only if the create succeeded. An error during the drop is logged and the
          // original load error is still returned.
          if(bSTSCreated) {
            try {
              s_log.warn("Dropping STS. Error during load of STS.");
              // The load statement is closed before it is replaced, and the last statement is
              // closed in the finally block.
              JDBCUtil.close(sqlStmt);
              sqlStmt =(OracleCallableStatement)con.prepareCall("BEGIN DBMS_SQLTUNE.DROP_SQLSET( sqlset_name => ? ); END;");
              sqlStmt.setString(1, strName);
              sqlStmt.execute();
              s_log.warn("Error during load of STS. STS Dropped.");

            } catch(SQLException e2) {
              logStackTrace(e2);
              s_log.error("Error during drop of STS: " + e2.getMessage());
            }
          }
      } finally {
          JDBCUtil.close(sqlStmt);
      }

      return error;
  }

  /**
   * Returns true when VersionUtil.compareVersion of the bean's database version against the given
   * version is below 1. The version comes from getDbVersion and may need a query on first use.
   */
  protected boolean isAwrSupportedforPdb(String instanceVersionOrLower) {

      String dbVersion = null;


          dbVersion = this.getDbVersion();
 
      return (VersionUtil.compareVersion(dbVersion, instanceVersionOrLower ) < 1);
  }  

  /**
   * Only standby targets can set the flag. At version 23 or higher it is set when AWR is not
   * enabled on the standby; below 23 it is always set. Non-standby targets leave it unchanged, and
   * any exception is logged.
   */
  protected void checkForPrimaryData() {
    boolean isPDB =  false;
    EMConnection con = getConnection();
    try {
        String cmeTargetName =  getCmeTargetName() != null ? getCmeTargetName() : getTargetName();
        String cmeTargetType =  getCmeTargetType() != null ? getCmeTargetType() : getTargetType();
        if (TargetUtils.isStandBy(cmeTargetName, cmeTargetType, con)) {
          if (con.isVersionEqualOrHigher("23")) {
            try {
              isPDB = TargetUtils.isPDB(cmeTargetName, cmeTargetType, cmeTargetName, cmeTargetType) && TargetUtils.isNotCDBRoot(cmeTargetName, cmeTargetType);
            } catch(Exception e) {
              s_log.error("Exception calling TargetUtils.isPDB ", e);
            }
            if (!TargetUtils.isAWREnabled(con, isPDB)) {
              setIsPrimaryData(true);
            }
          } else {
            setIsPrimaryData(true);
          }
        }
    } catch(Exception e) {
      s_log.error(e, e);
    }
  } 

  public boolean isStandBy() {
    EMConnection con = getConnection();
    String cmeTargetName =  getCmeTargetName() != null ? getCmeTargetName() : getTargetName();
    String cmeTargetType =  getCmeTargetType() != null ? getCmeTargetType() : getTargetType();
    // Uses the CME target when one is set, otherwise the bean's own target.
    return TargetUtils.isStandBy(cmeTargetName, cmeTargetType, con);
  }

  /**
   * Returns false only when a standby at version 23 or higher has AWR enabled and a standby DBID
   * is found. Non-standby targets and older standbys return true.
   */
  public boolean isDataFromPrimaryOnStandby() {
    EMConnection con = getConnection();
    String cmeTargetName =  getCmeTargetName() != null ? getCmeTargetName() : getTargetName();
    String cmeTargetType =  getCmeTargetType() != null ? getCmeTargetType() : getTargetType();
    boolean isPDB =  false;
    Long dbid = null;
    if (TargetUtils.isStandBy(cmeTargetName, cmeTargetType, con)) {
      if (con.isVersionEqualOrHigher("23")) {
        try {
          isPDB = TargetUtils.isPDB(cmeTargetName, cmeTargetType, cmeTargetName, cmeTargetType) && TargetUtils.isNotCDBRoot(cmeTargetName, cmeTargetType);
        } catch(Exception e) {
          s_log.error("Exception calling TargetUtils.isPDB ", e);
        }
        if (TargetUtils.isAWREnabled(con, isPDB)) {
          dbid = TargetUtils.getAWREnabledStandbyDBIdOrNull(con, isPDB);
        }
      }
    }
    return (dbid == null);
  }

  /**
   * Stores the result in standbyDBEQGT23, which getAWRView later reads when choosing between the
   * root and PDB views.
   */
  private void checkStandbyDBEQGT23(EMConnection conn) {
    setStandbyDBEQGT23(TargetUtils.isStandbyVersionGTDB23(conn));
  }

}
