/*
 * Measures the high-availability state of one database target and records what it finds in a
 * Recommendations object, then compares that state with the user's recommendation choices.
 * setupTargetConnection reads the target's port, SID or service name and host from repository
 * properties and opens a validated connection. The initRTO, initRPO, Data Guard, redo, network and
 * unsupported-type methods then fill m_data from the target, the repository and scripts run on the
 * host. getHASettings builds the HA beans, and setHABeans turns gaps against m_recs into
 * recommendation flags, so m_recs must be set first. setOverallRec grades the result, and
 * updateMaaData stores m_data serialized in db_ha_maa.
 */
package oracle.sysman.db.haepa.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.ha.DGTableItem;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAConfigAdvisorBean;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.rec.DBServiceParamsObject;

public class TargetBean
{
  /**
   * One shared logger for every instance. All failures below are reported through it, and most of
   * them are not passed on to the caller.
   */
  private static Logger  m_log = Logger.getLogger("db.epa");


  // *** start vars from DBServicesParams object ***
  private DBServiceParamsObject m_dbServiceParamsObject = null;
  // *** end vars from DBServicesParams object ***

  // *** start vars from hagui object
  private HABean m_haBean = null;
  private HAConfigAdvisorBean m_haAdvBean = null;
  private Connection m_targetConnection = null;

  private AdvisorDataBean m_advisorBean;
    
  /**
   * Collects every measured value and recommendation flag for the target. updateMaaData serializes
   * this whole object into the repository row.
   */
  private Recommendations m_data;
  /**
   * The user's recommendation choices. setHABeans, getRedoRateandSize and setRecommendationData
   * read from this, so it must be set through setRecs or setRecommendationData before those run.
   */
  private RecommendationData m_recs;

  private String m_target;
  private String m_targetType;
  private EMCredentialReference m_hostCredRef;
  /**
   * Taken from the recommendation data. determineRTT uses it as the default peer host, and
   * getMaxDefault passes it to its script.
   */
  private String m_standbyTargetHost;
  private ResourceBundle m_bundle;
  private Locale m_locale;

  /**
   * Created lazily by getReposConnection and then reused by every repository query and script call
   * in this bean.
   */
  private EMConnection m_reposConn = null;

  public TargetBean(String target, String type) {

    m_target = target;
    m_targetType = type;

    // m_locale is later passed to the remote script runners and to HABean, so messages from them
    // follow the client's locale.
    m_locale   = NLSUtil.getClientLocale();
    String bundleName = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale locale = NLSUtil.getClientLocale();
    m_bundle   = ResourceBundle.getBundle(bundleName, locale);  

    // Starting the creation of the recommendations.
    m_data = new Recommendations(target, type);
    // The bundle is handed to Recommendations at construction. A later setBundle call changes only
    // this bean's copy and does not change m_data's.
    m_data.setBundle(m_bundle);
  }
    
  public Recommendations getData() {
    return m_data;
  }

  public void setAdvisorBean( AdvisorDataBean dataBean ) {
    m_advisorBean = dataBean;
  }

  public String getTargetName() {
    return m_target;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setHostCreds(EMCredentialReference credRef ) {
    m_hostCredRef = credRef;
  }

  public void setBundle(ResourceBundle bundle) {
    m_bundle = bundle;
  }

  public ResourceBundle getBundle() {
    return m_bundle;
  }

  public void setDbServiceParamsObject(DBServiceParamsObject dbServiceParamsObject)
  {
    m_dbServiceParamsObject = dbServiceParamsObject;
  }

  /**
   * Lazily creates the service parameter holder. setupTargetConnection sets the field to null so
   * that the next call here starts from an empty object.
   */
  public DBServiceParamsObject getDbServiceParamsObject()
  {
    if (m_dbServiceParamsObject == null) {
      m_dbServiceParamsObject = new DBServiceParamsObject(new EMLogger("ha.epa"));
    }
    return m_dbServiceParamsObject;
  }

  public void setTargetConnection(Connection targetConnection)
  {
    m_targetConnection = targetConnection;
  }

  public Connection getTargetConnection()
  {
     return m_targetConnection;
  }

  /**
   * Estimates the time to restore and recover the target from its existing backups, in seconds,
   * and stores it as the current RTO. If the database has no backup bytes to list, the stored
   * value is -1.
   */
  public void initRTO() throws Exception
  {
    OracleCallableStatement stmt  = null;
    Connection conn = getTargetConnection();

    // Determining the RTO will reconcile the target's backups.
    final String sb = "DECLARE \n" +
      "lbRec dbms_rcvman.lbRec_t;\n" +
      "lbCursor      dbms_rcvman.lbCursor_t;\n" +
      "first         boolean;\n" +
      "ret           boolean;\n" +
      "uscn          number;\n" +
      "utime         date;\n" +
      "retVal        clob;\n" +
      "valtype       varchar2(1024);   \n" +
      "value         varchar2(1024);\n" +
      "dbid          number;\n" +
      "totalBytes    number;\n" +
      "recoveryBytes    number;\n" +
      "outputTime    number;\n" +
      "totalTime    number;\n" +
      "outputTime2    number;\n" +
      "restoreRateBytes   number;\n" +
      "recoveryRateBytes   number;\n" +
      "total number;\n" +
      "BEGIN\n" +
      // This implies that we determine the RTO based on the latest backup
      "valtype := 'UNTILTIME';   \n" +
      "value := 'LATEST'; \n" +
      "retVal := '#';\n" +
      "if (valtype = 'UNTILSCN') then " +
      " uscn := to_number(value);\n" +
      "elsif (valtype = 'UNTILTIME') \n" +
      "then if ( value = 'LATEST' ) \n" +
      "then  select SYSDATE into utime from dual; \n" +
      "else \n" +
      "begin \n" +
      "select max(completion_time) into utime from v$backup_set;\n" +
      "exception when others then null;\n" +
      "end;    \n" +
      "end if; \n" +
      // get the dbid for reconciling the backups
      "select dbid into dbid from v$database;\n" +
      "first := TRUE;\n" +
      "dbms_rcvman.resetAll;\n" +
      "dbms_rcvman.setDatabase(NULL, NULL, NULL, dbid, NULL);\n" +
      // set apps to think we have both current and old incarnations of this db 
      "dbms_rcvman.setAllIncarnations(TRUE); \n" +
      "dbms_rcvman.setDeviceTypeAny;\n" +
      "if (uscn is not null) then \n" +
      " dbms_rcvman.setUntilSCN(scn => uscn); \n" +
      "elsif (utime is not null) then \n" +
      " dbms_rcvman.setUntilTime(unttime => utime);  \n" +
      " uscn := dbms_rcvman.getUntilScn;   \n" +
      "end if; \n" +
      // To determine/estimate the restore rate...
      "select avg(OUTPUT_BYTES_PER_SEC) into restoreRateBytes from " +
      " v$RMAN_BACKUP_JOB_DETAILS;\n" + 
      "uscn := dbms_rcvman.getUntilScn;   \n" + 
      "totalBytes := 0;\n" +
      // run recovery simulation 
      "loop ret := dbms_rcvman.listBackup(lbRecOut      => lbRec," +
      "firstCall     => first, only_obsolete => FALSE,\n" +
      " redundancy    => 1," +
      "piped_call    => FALSE," +
      "lbCursor      => lbCursor," +
      "lbState       => dbms_rcvman.lbStatePck);\n" + 
      " if (not ret) then exit;" +
      "end if; " +
      "if (lbRec.fname is not null " +
      "and (lbRec.file_type = 'PIECE' or lbRec.backup_type = 'COPY' or \n" +
      "   lbRec.backup_type = 'PROXY COPY') " +
      "and lbRec.obsolete != 'YES') then \n" +
      "   if (lbRec.file_type != 'ARCHIVED LOG') THEN  \n" +
      "     retVal := retVal || lbRec.fname || '@' || lbRec.file_type " +
      "|| '@' || lbRec.device_type " +
      "||'@' || lbRec.status || '@'" +
      "|| lbRec.bs_tag || '@' || lbRec.bs_type || '#';\n" +
      "     totalBytes := totalBytes + lbRec.bytes;\n" +
      "   end if; \n" +
      " end if; \n" +
      " first := FALSE;\n" +
      "end loop; \n" +
      "outputTime := totalBytes/restoreRateBytes;\n" +
      "total := -1;\n" +
      "if (totalBytes > 0) then\n" +
      // to determine/estimate the apply rate
      " select sum(blocks*block_size) into recoveryBytes from " +
      " v$archived_log where backup_count=0;\n" +
      // Fetch recovery rate from managed recovery area
      " BEGIN\n" +
      "  select total*1024 into recoveryRateBytes from " +
      "v$recovery_progress where item='Average Apply Rate';\n" +
      "  EXCEPTION WHEN OTHERS THEN\n" +
      "     recoveryRateBytes := recoveryBytes;\n" +
      " END;\n" +
      " outputTime2 := recoveryBytes/recoveryRateBytes ;\n" +
      " if (outputTime2 is not null) then \n" +
      "   totalTime := outputTime2 + outputTime;\n" +
      " else\n" +
      "   totalTime := outputTime;\n" +
      " end if; \n" +
      " total := round(totalTime,0);\n" +
      " dbms_rcvman.resetAll; \n" +
      " end if;\n" +
      "end if;\n" +
      "? := total;\n" +
      "END; \n";

    try {
      stmt = (OracleCallableStatement) 
        ((OracleConnection)conn).prepareCall(sb);

      stmt.clearParameters();
      // The only bind is the trailing "? := total" in the PL/SQL block, which is returned as
      // NUMERIC.
      stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
      stmt.execute();

      // If total ends up NULL, for example when the restore rate is unknown, getLong returns 0 as
      // JDBC specifies for SQL NULL. In that case the stored RTO is 0 rather than -1.
      m_data.setCurrRto(stmt.getLong(1));

    } catch (SQLException e) {
      String msg = e.getMessage();
      // The rcvman record type fails to resolve when the connected user cannot use DBMS_RCVMAN.
      // That case alone is raised as a generic Exception. Any other SQL error is only logged and
      // leaves the current RTO unchanged.
      if (msg != null &&
          msg.indexOf("DBMS_RCVMAN.LBREC_T' must be declared") != -1) {
        m_log.severe("initRTO(): insufficient privs to determine database RTO", new Object[] {  });
        throw new Exception("Insufficient privileges to determine database RTO for " + m_target);
      }
      else {
        m_log.severe("initRTO(): SQLException: " + e, new Object[] {  });
      }
    } finally {
      try {
        JDBCUtil.close(stmt);
      } catch (Exception ex) {
        m_log.severe("initRTO(): Exception: " + ex, new Object[] {  });
      }
    } 
  }

  /**
   * Rebuilds the recommendation choices from their saved string form and reapplies them. The
   * standby host is then cached, so determineRTT and getMaxDefault have a peer to target.
   */
  public void setRecommendationData( String recs) {

      m_recs = new RecommendationData();
      m_recs.restoreValues(recs);
      m_recs.updateRecommendations();
      // initialize the standby host
      m_standbyTargetHost = m_recs.getStandbyHost();
  }

  public void setRecs(RecommendationData recs) {
      m_recs = recs;
  }

  // Used by the AdvisorDataBean.
  public HABean getHABean()
  {
    return m_haBean;
  }

  public HAConfigAdvisorBean getHAConfigAdvisorBean() 
  {
      return m_haAdvBean;
  }

  /**
   * Links the HA beans and sets each recommendation flag. A flag is true only when the feature is
   * missing from the current configuration and the user's choices ask for it. For example, the RAC
   * flag is true when hagui.isRac is false and m_recs.isRac is true. Each flag is paired with the
   * URL of its setup page.
   */
  public void setHABeans(HABean habean)
  {
      m_haBean = habean;
      HAConfigAdvisorBean hagui = m_haBean.getHAConfigAdvisorBean();
      m_haAdvBean = hagui;

      // m_recs is read without a null check, so setRecommendationData or setRecs must run before
      // this method.
      m_data.setDgMax(m_recs.getIsMaxDG());
      m_data.setDg(m_recs.getIsDG());
      // if DG is missing recommendation is true
      m_data.setDgRec(!hagui.isDG && (m_recs.getIsDG() || m_recs.getIsMaxDG()));
      m_data.setDgRecUrl(hagui.dgUrl);

      m_data.setRacRec(!hagui.isRac && m_recs.isRac);                
      m_data.setRacRecUrl(hagui.racUrl);

      m_data.setBackRec(!hagui.isBackup && m_recs.isBackup);
      m_data.setBackRecUrl(hagui.rmanUrl);  

      m_data.setAsmRec(!hagui.isAsm && m_recs.isAsm);
      m_data.setAsmRecUrl(hagui.asmUrl);

      m_data.setFlashRec(!hagui.isFlashback && m_recs.isFlash);
      m_data.setFlashRecUrl(hagui.fraUrl);

      // chk if fra is missing
      m_data.setFraRec(!m_haBean.getBRBean().getValidFra() && m_recs.isFra);
      m_data.setFraRecUrl(hagui.fraUrl);

      // if ultra is missing then we need to recommend
      m_data.setUltraRec(!hagui.data_corruptions_protection && m_recs.isUltra);
      m_data.setUltraRecUrl(hagui.dbUltra);

      // If distributed db is missing then we need to recommend
      m_data.setDistDbRec(!hagui.isStreams && m_recs.isStreams);
      m_data.setDistDbRecUrl(hagui.streamsUrl);

      // The five target RTO values, one per failure class, are copied unchanged from the user's
      // choices. They are used for display and for the overall grading in setOverallRec.
      m_data.setSiteRto(m_recs.getSiteRto());
      m_data.setCompRto(m_recs.getCompRto());
      m_data.setStorageRto(m_recs.getStorageRto());
      m_data.setDataCorrRto(m_recs.getDataCorrRto());
      m_data.setHumanErrRto(m_recs.getHumanErrRto());
  }

  public boolean getIsOverallRec()
  {
    return true;
  }

  // Determine the current RPO
  public void initRPO()
  {
    OracleCallableStatement stmt = null;
    Connection conn = getTargetConnection();

    // The elapsed time is computed from Julian day numbers plus seconds past midnight, so it is
    // correct across day boundaries. For example, a backup at 23:00:00 (82800) on day J and the
    // current time 01:00:00 (3600) on day J+1 give 86400 + (3600 - 82800) = 7200 s.
    final String query = "DECLARE \n" +
	      "NDATE_1   NUMBER;\n" +
	      "NDATE_2   NUMBER;\n" +
	      "NSECOND_1 NUMBER;\n" +
	      "NSECOND_2 NUMBER;\n" +
	      "startTime     date;\n" +
	      "endTime       date;\n" +
	      "elapsedTime   NUMBER;\n" +
	      "BEGIN\n" +
	      // This implies that we determine the RPO based on the latest backup
	      "select max(completion_time) into startTime from v$backup_set;\n" +
	      "select sysdate into endTime from dual;\n" +
	      "NDATE_1 := TO_NUMBER(TO_CHAR(startTime, 'J'));\n" +
	      "NDATE_2 := TO_NUMBER(TO_CHAR(endTime, 'J'));\n" +
	      "NSECOND_1 := TO_NUMBER(TO_CHAR(startTime, 'SSSSS'));\n" +
	      "NSECOND_2 := TO_NUMBER(TO_CHAR(endTime, 'SSSSS'));\n" +
	      "elapsedTime := (((NDATE_2 - NDATE_1) * 86400)+" +
	      "(NSECOND_2 - NSECOND_1));\n" +
	      "? := elapsedTime;\n" +
	      "END; \n";

	    try {
	      stmt = (OracleCallableStatement)((OracleConnection)conn).prepareCall(query);

	      stmt.clearParameters();
	      stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
	      stmt.execute();
	      // When no backup set exists, max(completion_time) is NULL. elapsedTime is then NULL and
	      // getLong returns 0.
	      m_data.setCurrRpo(stmt.getLong(1));
	    } catch (SQLException e) {
	      m_log.severe("initRPO(): SQLException: " + e, new Object[] {  });
	    } finally {
	      try {
	        JDBCUtil.close(stmt);
	      } catch (Exception ex) {
	        m_log.severe("initRPO(): Exception: " + ex, new Object[] {  });
	      }
	    }
  }

  /**
   * When the target is in Data Guard, measures RTO and RPO on one standby. A standby target is
   * measured over its own connection with an empty standby name. A primary opens a new connection
   * to the first entry in its Data Guard table, and any further standbys are not measured.
   */
  public void getDgRtoRpo()
  {
    if (!m_haAdvBean.isDG) {
      return;
    }

    if (m_haAdvBean.isStandby) {

      // Connect to local standby.
      getDgRtoRpo(getTargetConnection(), "");

    } else {

      // Connect to the first standby of the Data Guard configuration.
      Vector dgList = m_haBean.getDGBean().getDgTableInfo();
      if (dgList != null && dgList.size()>0) {
         DGTableItem stby = (DGTableItem)dgList.get(0); 
         if (stby != null) {
           try {
             // The standby's host, port and SID come from the repository. The user name, password
             // and role are copied from the primary's service parameters, so setupTargetConnection
             // must have run first.
             DBServiceParamsObject stbyObj = new DBServiceParamsObject(new EMLogger("ha.epa"));           
             StandbyTargetInfo sinfo =  StandbyTargetService.getDBTargetInfo(getReposConnection(), 
                                              stby.getName(), stby.getType());
             stbyObj.setHost(sinfo.hostName);
             stbyObj.setPort(sinfo.port);
             stbyObj.setSid(sinfo.SID);
             
             stbyObj.setTargetName(stby.getName());
             stbyObj.setTargetType(stby.getType());
             stbyObj.setTargetUserName(getDbServiceParamsObject().getTargetUserName());
             stbyObj.setTargetPassword(getDbServiceParamsObject().getTargetPassword());
             stbyObj.setTargetRole(getDbServiceParamsObject().getTargetRole());
             // This connection is opened here and is closed once the standby has been measured.
             Connection conn = stbyObj.createTargetConnection();
             if (conn != null) {
               try {
                 getDgRtoRpo(conn, stby.getName());
               } finally {
                 // The standby connection is closed in finally, so it is released even when the
                 // measurement throws. Exceptions that occur while connecting are logged and not
                 // rethrown.
                 conn.close();
               }
             }

           } catch (SQLException e) {
             m_log.severe("getDgRtoRpo SQLException : " + e.getMessage(), new Object[] {  });
           } catch (Exception e) {
             m_log.severe("getDgRtoRpo Exception : " + e.getMessage(), new Object[] {  });
           }

         }
      } 
    }


  }

  // Get the Dataguard RTO and RPO
  public void getDgRtoRpo(Connection conn, String stbyTargetName)
  {

    OracleResultSet rs = null;
    OraclePreparedStatement pstmt = null;

	    // Each interval string is converted to seconds as days*86400 + hours*3600 + minutes*60 +
	    // seconds, so "+00 00:01:30" becomes 90. DECODE then pivots the 'apply finish time' and
	    // 'transport lag' rows into one row of two columns, RTO and RPO. A missing statistic sums
	    // to NULL, and getInt reads NULL as 0.
	    String query = "SELECT SUM(DECODE(name, 'apply finish time', value, null)) RTO, " +
	            " SUM(DECODE(name, 'transport lag', value, null)) RPO  from " +
	            "(SELECT name, extract(day from p.val) *86400 + extract(hour from p.val) *3600 + extract(minute from p.val) *60 + extract(second from p.val) value " +
	            "from (SELECT name,to_dsinterval(value) val from v$dataguard_stats) p )" ;

	    try
	    {
	    	  pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
		    	rs = (OracleResultSet)pstmt.executeQuery();
		    	while(rs.next()) {
              int rto = rs.getInt(1);
              int rpo = rs.getInt(2);

              // Need to take the lowest RPO/RTO
              long cRto = m_data.getCurrRtoVal();
              // A value of -1 means no RTO has been stored yet. In that case the first standby
              // measured is always taken.
              if ( cRto == -1 || rto < cRto ) {
                m_data.setCurrRto(rto);
                m_data.setCurrRpo(rpo);
                m_data.setLowStandbyRto( stbyTargetName );
              }

              m_log.fine("DG Rto: " + rto+ " Rpo: " + rpo);
            }

          // Close the cursor!
          EmoJDBCUtil.close(pstmt, rs);

          // This is a cross join with the 'standby has been open' row. If that statistic does not
          // exist, no rows come back and the startup time is not added.
          query = "SELECT * from (select SUM(DECODE(name, 'estimated startup time', value, 0)) from v$dataguard_stats),(select value from v$dataguard_stats where name='standby has been open')";
          pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
          rs = (OracleResultSet)pstmt.executeQuery();
          while(rs.next()) {
              int estTime = rs.getInt(1);
              m_log.fine("Est startup time is " + estTime);

              // We need to add the estimated startup time to the current RPO
              long rpo = m_data.getCurrRpoVal() + estTime;
              // The startup estimate is added to whatever RPO is currently stored, including one
              // set by initRPO when the standby did not win the comparison above.
              m_data.setCurrRpo(rpo);
          }

        } catch (SQLException e) {
            m_log.severe("getDgRtoRpo SQLException : " + e.getMessage(), new Object[] {  });
        } finally {
            EmoJDBCUtil.close(pstmt, rs);
        }
  }

   // This value has to be determined at the repository level from the information
  // that is put in by the agent
  public void getRedoRateandSize()
  {
     OracleResultSet rs = null;
     OraclePreparedStatement pstmt = null;

     try
     {
       //prepare SYSMAN connection
       EMConnection conn = getReposConnection();
       // This is the peak redo generation rate for this target from the repository metrics, in MB
       // per second (bytes/1024/1024). A NULL max is read as 0.0.
       String query = "SELECT max(value)/1024/1024 from gc$metric_values WHERE entity_name=? AND entity_type=? " +
                      " and metric_group_name='instance_throughput' and metric_column_name='redosize_ps' ";

        pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
        pstmt.setString(1, m_target);  
        pstmt.setString(2, m_targetType);  
        rs = (OracleResultSet)pstmt.executeQuery();
        while(rs.next()) {
          Double redoRate = rs.getDouble(1);
          // Round this to 2 decimal places
          double roundOff =  (double) Math.round(redoRate * 100) / 100;
          redoRate = new Double(roundOff);
          // To compute mbps: multiply mb/second by 1024.0*1024.0*8.0/1000000.0 (returning values in bits)
          double tmpBandwidth = 10.0 * redoRate.doubleValue() * 1024.0 * 1024.0 * 8.0 / 1000000.0;
          tmpBandwidth = (double) Math.round(tmpBandwidth) / 10.0;
          Double minBandwidth = new Double(tmpBandwidth);

          m_data.setRedoRate(redoRate);
          m_data.setMinBandwidth(minBandwidth);
          // The available bandwidth is copied from the user's choices, so it can be shown next to
          // the computed minimum.
          m_data.setAvailBandwidth( m_recs.getAvailBandwidth() );

          m_log.fine("Peak redo rate is " + redoRate);
        }

        // Close the cursor!
        EmoJDBCUtil.close(pstmt, rs);

        // This is the total tablespace size of the target in GB. The target_guid is looked up by
        // name and type in mgmt_targets.
        query = "select sum(TABLESPACE_SIZE)/1024/1024/1024  from mgmt$db_tablespaces where " +
                "target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)";
        pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
        pstmt.setString(1, m_target);
        pstmt.setString(2, m_targetType);
        rs = (OracleResultSet)pstmt.executeQuery();
        while(rs.next()) {
          double size = rs.getDouble(1);

          // Fra size is always 2 time db size + 10% of db size
          double fraSize = 2 * size + ( size * 0.10 );

          if ( size > 0 ) {
             double roundOff =  (double) Math.round(size * 100) / 100;
             size = roundOff;
          }

          if ( fraSize > 0 ) {
             double roundOff =  (double) Math.round(fraSize * 100) / 100;
             fraSize = roundOff;
          }
     
          // Set the size and fra size
          m_data.setDbSize(size);
          m_data.setFraSizeRec(fraSize);

          m_log.fine("DB Size is " + m_data.getDbSizeVal() );
        }

       } catch (SQLException e) {
          m_log.severe("getRedoRateandSize SQLException : " + e.getMessage(), new Object[] {  });
       } finally {
          EmoJDBCUtil.close(pstmt, rs);
     }
  }

  // Escapes a value for use inside a double-quoted Perl string literal.
  private static String perlEscape(String value)
  {
    if (value == null) {
      return null;
    }
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '$' || c == '@') {
        escaped.append('\\');
      }
      escaped.append(c);
    }
    return escaped.toString();
  }

  // Use the OS to determine the round trip time of the standby host
  public String determineRTT() throws Exception
  {
    try {

      String standbyHost = getStandbyTargetHost();
      // If it is DG and this ia primary then we need to get the Dataguard host
      // so that we can determine the RTT
      if( m_haAdvBean.isDG && !m_haAdvBean.isStandby ) {
        Vector dgList = m_haBean.getDGBean().getDgTableInfo();
        if (dgList != null && dgList.size()>0) {
           DGTableItem stby = (DGTableItem)dgList.get(0); 
           if (stby != null) {
             standbyHost = stby.getActualHost();
           }
        }
      }

      String[] arguments = new String[] { };

      StringBuffer input = new StringBuffer();

      // The script reads the peer host from EM_TARGET_NAME. perlEscape stops quotes, $ or @ in the
      // host name from breaking the generated Perl.
      input.append(" $ENV{EM_TARGET_NAME} = \"" + perlEscape(standbyHost) + "\";\n");
      input.append("require \"osresp.pl\";\n"); 
      input.append("exit 0; \n"); 

      String outputDelimiter = "|";

      // Call the perl script and save the return values
      ArrayList retVals = DBVerifyRemoteOp.runPerlScript( getReposConnection(),
                                                          m_data.getDbHostname(),
                                                          "host",
                                                          m_hostCredRef,
                                                          input.toString(),
                                                          arguments,
                                                          outputDelimiter,
                                                          m_locale );

      int sz = retVals.size();

      // The runner's list holds the exit value, the severity and the error message at indexes 0 to
      // 2. The script output follows from index 3.
      String exitVal = (String)retVals.get(0);
      String severity = (String)retVals.get(1);
      String errMsg = (String)retVals.get(2);

      if (errMsg.length() != 0) {
        m_log.severe(" Error: " + errMsg, new Object[] {});
        throw new Exception(errMsg);
      } else {
         if (sz > 2) {
           String val = null;
           // The result is read from the second-to-last element and must start with "em_result=".
           // substring(10) strips that 10-character prefix, so "em_result=0.734" gives 0.734,
           // which is stored as 0.73.
           String res = (String)retVals.get(sz-2);

           if( res != null && res.startsWith("em_result="))
           {
             val = res.substring(10, res.length());
           }

           if (val != null) {
              double rtt = Double.parseDouble(val);

              // Round this to 2 decimal places
              double roundOff =  (double) Math.round(rtt * 100) / 100;
              rtt = roundOff;

              m_data.setRTT(rtt);
              m_data.setRTTHost(standbyHost);
              // The send and receive sizing also depends on whether the database is 11g or higher.
              // That value comes from the HA bean, so getHASettings must have run.
              m_data.updateSendRcv( m_haBean.getIsDB11gOrHigher() );
              m_log.fine("rtt time: " + Double.toString(rtt));
            } else {
              m_log.fine("cannot determine rtt time to node " + standbyHost );
            }
         } 
      }      
    } catch (Exception e ) {
        m_log.severe("Error occurred running osresp.pl on host " + m_data.getDbHostname() + " : " + e.toString(), new Object[] {  });
	throw e;
    }

    return null;
  }

  public String getStandbyTargetHost() {
    return m_standbyTargetHost;
  }

  public void setStandbyTargetHost( String host ) {
    m_standbyTargetHost = host;
  }

  /**
   * Reads the target's repository properties into m_data: the port, then the SID, or the service
   * name for a rac_database target. The host is resolved separately, and the connect descriptor is
   * stored on the service parameters. Every exception is logged and swallowed, so callers go on
   * with whatever m_data already holds.
   */
  private void getTargetConfig() throws Exception
  {

    TargetProperty[] props = null;

    try {
      EMConnection conn = getReposConnection();

      // Getting the targets machine name and host for later use
      EntityManager manager = EntityManager.instance();
      ManageableEntity mTarget = 
              new ManageableEntity(m_targetType, m_target);

      String connectDescriptor = DBJobObject.getConnectDescriptor(m_target,m_targetType,conn);
      getDbServiceParamsObject().setConnectDescriptor(connectDescriptor);

      // we may need to do this differently - i know we can get machine and
      // host information after we have a connection due to the discovery piece
      // of the login dialog but we can get it here.
      props = manager.getProperties(conn, mTarget);

      String sid = null, servName = null, host = null;
      String cluster = null;

      // Property names are matched without regard to case. If a name appears more than once, the
      // last one wins.
      for (int j = 0; j < props.length; j++)
      {
        if (props[j].getName().equalsIgnoreCase("port"))
        {
          m_data.setDbPort(props[j].getValue());
        }
        if (props[j].getName().equalsIgnoreCase("machinename"))
        {
          host = props[j].getValue();
        }
        if (props[j].getName().equalsIgnoreCase("clustername"))
        {
          cluster = props[j].getValue();
        }
        if (props[j].getName().equalsIgnoreCase("sid"))
        {
          sid = props[j].getValue();
        }
        if (props[j].getName().equalsIgnoreCase("servicename"))
        { 
          servName = props[j].getValue();
        }
      }

      // A RAC database is reached through its service name rather than an instance SID, so the
      // service name is stored in the SID slot that setupTargetConnection reads.
      if ( m_targetType.equals("rac_database") ) {
          m_data.setDbSid(servName);
      } else {
          m_data.setDbSid(sid);
      }

      // The host from AdvisorUtil replaces any machinename property found above.
      host = AdvisorUtil.getTargetHost(m_target, m_targetType);

      m_data.setDbHostname(host);

    } catch (Exception e) {
       m_log.severe("getTargetConfig Exception" + e.getMessage(), new Object[] {  });
    } 
  }

  /** 
   *  Setup the target connection and also validate the creds
   */ 
  public void setupTargetConnection( String user, String pwd, String role )
                                   throws SQLException, Exception
  {
    // Looks up the target's connection details, builds new service parameters with the given
    // credentials, opens the target connection, and checks it by querying v$instance. The instance
    // status is stored in m_data. SQL errors are rethrown, and other errors are only logged.
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Set to null as we always need to account for the changed creds
    m_dbServiceParamsObject = null;

    // See if we need to do this...maybe on the getHASettings we 
    // need to do this to get the settings for the HA Bean
    getTargetConfig();

    String host = m_data.getDbHostname();
    String port = m_data.getDbPort();
    String sid  = m_data.getDbSid();

    // First create the connection.
    getDbServiceParamsObject().setPort( port );
    getDbServiceParamsObject().setSid( sid );
    getDbServiceParamsObject().setHost(host);
    getDbServiceParamsObject().setTargetName(m_target);
    getDbServiceParamsObject().setTargetType(m_targetType);
    getDbServiceParamsObject().setTargetUserName(user);
    getDbServiceParamsObject().setTargetPassword(pwd);
    getDbServiceParamsObject().setTargetRole(role);

    try {
       m_log.fine("Connecting to Host: " + host + 
                  " Port: " + port +
                  " Sid: " + sid +
                  " User: " + user +
                  " Role: " + role);

       // The new connection replaces any earlier target connection. All later target queries, and
       // the credentials used for standby connections, depend on this step.
       setTargetConnection(getDbServiceParamsObject().createTargetConnection());

       stmt = getTargetConnection().prepareStatement(
                "select status, instance_name, version from v$instance");
       result = stmt.executeQuery();

       // Only the status column is used. A query that succeeds at all shows that the credentials
       // work.
       if (result.next()) {
          m_data.setDbStatus( result.getString(1) );
       }

    } catch (SQLException e) {
         m_log.severe("setupTargetConnection SQLException : " + e.getMessage(), new Object[] {  });
         throw e;
    } catch (Exception e) {
       m_log.severe("setupTargetConnection Exception : " + e.getMessage(), new Object[] {  });
    } finally {
       EmoJDBCUtil.close(stmt, result);
    }
  }

  /**
   * Finds the OS type of the primary host with find_os.pl. On Linux only, it reads the default and
   * maximum socket send and receive buffer sizes from /proc into m_data. Every failure is logged
   * and not rethrown.
   */
  public String getMaxDefault() throws Exception
  {
       String val = "";

       try {

          String[] arguments = new String[] { };

          StringBuffer input = new StringBuffer();

          // First need to determine the host for the primary and standby
          // For now we will just use one but we will have to change this.
          input.append(" $ENV{EM_TARGET_NAME} = \"" + perlEscape(getStandbyTargetHost()) + "\";\n");
          input.append("require \"find_os.pl\";\n"); 
          input.append("if(($osType = get_osType()) == -1) {\n");
          input.append("print \"em_error=unsupported OS\n\";\n");
          input.append("exit 1;\n");
          input.append("}\n");
          input.append("print \"em_result=$osType\n\";\n");
          input.append("exit 0; \n"); 

          String outputDelimiter = "|";

          // Call the perl script and save the return values
          ArrayList retVals = DBVerifyRemoteOp.runPerlScript( getReposConnection(),
                                                              m_data.getDbHostname(),
                                                              "host",
                                                              m_hostCredRef,
                                                              input.toString(),
                                                              arguments,
                                                              outputDelimiter,
                                                              m_locale );

          int sz = retVals.size();

          // Determine the OS to be able to find out what interface to look for.

          String exitVal = (String)retVals.get(0);
          String severity = (String)retVals.get(1);
          String errMsg = (String)retVals.get(2);

          // This is currently determined at the beginning of the calculate recommendations
          // So we can not fail at this point.
          if (errMsg.length() != 0) {
             m_log.severe(" Error: " + errMsg, new Object[] {});
          }

          val = "";

          if (sz > 3) {

            // The first line of script output, at index 3 after the exit value, severity and error
            // message, carries "em_result=<osType>". For example, "em_result=LNX" leaves val as
            // "LNX".
            String res = (String)retVals.get(3);

            // The first value returned from the command above is the real value
            // that we need.
            if( res != null && res.startsWith("em_result="))
            {
              val = res.substring(10, res.length());
            } 
          }

          m_log.fine("Host OS Type: " + val);

          // If we can not determine the OS that is ok since the DG is already
          // set up on this host. So we are not going to throw an exception at this point
          // but we will not update the Maximum Values.
          if (val != null && val.equals("LNX")) {

            // The four cat outputs are separated by the "|" delimiter, so the runner returns them
            // as elements 3 to 6: wmem_default, wmem_max, rmem_default and rmem_max, in that
            // order.
            ArrayList params = DBVerifyRemoteOp.runOsScript( getReposConnection(),
                             m_data.getDbHostname(), "host", m_hostCredRef,
                             "cat /proc/sys/net/core/wmem_default; echo \"|\"; " + 
                             "cat /proc/sys/net/core/wmem_max; echo \"|\"; " +
                             "cat /proc/sys/net/core/rmem_default; echo \"|\"; " +
                             "cat /proc/sys/net/core/rmem_max",
                             null, outputDelimiter, m_locale );

            exitVal = (String)params.get(0);
            severity = (String)params.get(1);
            errMsg = (String)params.get(2);
  
            if (errMsg.length() != 0) {
               m_log.fine(" Error determining OS type: " + errMsg);
               throw new Exception(errMsg);
            } else {
               m_log.fine("OS command Output: " + (String) params.get(3));
               // The values are parsed as long byte counts. A parse failure goes to the catch
               // below, and any values already set stay in m_data.
               m_data.setDefSend( Long.parseLong((String) params.get(3)) );
               m_data.setMaxSend( Long.parseLong((String) params.get(4)) );
               m_data.setDefRcv( Long.parseLong((String) params.get(5)) );
               m_data.setMaxRcv( Long.parseLong((String) params.get(6)) ); 
            } 
          } 
       } catch (Exception e) {
            m_log.severe("Error while getting max_default for host " + m_data.getDbHostname() + " : " + e.toString(), new Object[] {  });
       }

       return null;
  }

  /**
   * Counts the distinct tables that logical standby cannot support, as reported by the target's
   * DBA_LOGSTDBY_UNSUPPORTED view, and stores the count in m_data.
   */
  public void getUnsupportedDataTypes()
  {
    OracleResultSet rs = null;
    OraclePreparedStatement pstmt = null;

    try {
      Connection conn = getTargetConnection();
      String query = "SELECT Count(unique(TABLE_NAME)) from SYS.DBA_LOGSTDBY_UNSUPPORTED";
      pstmt = (OraclePreparedStatement)conn.prepareStatement(query);
      rs = (OracleResultSet)pstmt.executeQuery();
      while(rs.next()) {
        m_data.setUnsupportedCount(rs.getInt(1));
        m_log.fine("Count of unsupported tables " + m_data.getUnsupportedCount());
      }

    } catch (SQLException e) {
       m_log.severe("Unsupported DataTypes SQLException : " + e.getMessage(), new Object[] {  });
    } catch (Exception e) {
       m_log.severe("Exception : " + e.getMessage(), new Object[] {  });
    } finally {
       EmoJDBCUtil.close(pstmt, rs);
    } 
  }

  /**
   * Builds the HA beans from the repository in the order they depend on: properties first, then
   * Data Guard, backup and recovery, and ASM information, then the advisor bean that reads them.
   * It then hands the beans to setHABeans. A failure is only logged, and the earlier beans stay in
   * place.
   */
  public void getHASettings()
  {
     try {
        HABean haBean = new HABean(m_locale, null);
        haBean.setTargetName(m_target);
        haBean.setTargetType(m_targetType);
        haBean.setConnection(getReposConnection());

        // Determine the settings for the target 
        haBean.initBeans();
        haBean.initializeProperties();          

        // The DG and BR bean are still needed so we will leave those 
        haBean.initializeDGInfo();
        haBean.initializeBRInfo();
        haBean.getAVBean().initASM();

        HAConfigAdvisorBean advBean = 
                     new HAConfigAdvisorBean(m_locale, m_target, m_targetType, haBean );
        // The advisor bean is attached to haBean before initAdvisor runs, and setHABeans later
        // reads it back with getHAConfigAdvisorBean.
        haBean.setHAConfigAdvisorBean(advBean);
        advBean.setConnection(getReposConnection());
        advBean.initAdvisor();

        // Now update the TargetBean.
        setHABeans(haBean);

     } catch (Exception e ) {
        m_log.severe("HA Settings  Exception : " + e.getMessage(), new Object[] {  });
     }
  }
     
  /**
   * Returns the cached repository connection and creates it on first use. If the connection fails,
   * the error is logged and null is returned. The field stays null, so the next call tries again.
   */
  public EMConnection getReposConnection() {
    if (m_reposConn == null) {
     try {
        m_reposConn = AdvisorUtil.getRepositoryConnection();
     } catch (SQLException e) {
        m_log.severe("HA getReposConnection  Exception : " + e.getMessage(), new Object[] {  });
     }
    }
    return m_reposConn;
  }

  /**
   * Writes the run's results to this target's db_ha_maa row: the recommendation count, RTO, RPO,
   * success status 15, the serialized m_data as bind 5, and the update time.
   */
  public void updateMaaData()
  {
    OraclePreparedStatement pstmt = null;

    Connection conn = getReposConnection();

    try {
      pstmt = (OraclePreparedStatement)
                   conn.prepareStatement(" update db_ha_maa set total_recs=?, rto=?, rpo=?, " +
                    "maa_status=?, maa_data=?, last_update=SYSDATE where target_guid= (select target_guid from mgmt_targets where target_Name=? and " +
                    "target_type=? )");

      pstmt.setInt(1,  m_data.getTotalRecs() );

      // Current RTO
      if ( m_data.getCurrRtoVal() >= 0)
         pstmt.setLong( 2,  m_data.getCurrRtoVal() );
      else
         pstmt.setNull( 2, java.sql.Types.NUMERIC);

      // Updating the RPO
      if ( m_data.getCurrRpoVal() >= 0)
        pstmt.setLong( 3,  m_data.getCurrRpoVal() );
      else
        pstmt.setNull( 3, java.sql.Types.NUMERIC);

      // Updating the StatusId- Success
        pstmt.setInt(4,  15);

      // writeData fills bind 5, maa_data, so binds 6 and 7 must be set after it.
      writeData(m_data, pstmt);
      pstmt.setString(6, m_target);
      pstmt.setString(7, m_targetType);
      pstmt.execute();

    } catch (SQLException e) {
      m_log.severe("UpdateMAAData SQLException : " + e.getMessage(), new Object[] {  });
    } catch (Exception e) {
    	m_log.severe("UpdateMAAData Exception : " + e.getMessage(), new Object[] {  });
    } finally {
    	EmoJDBCUtil.close(pstmt);
    }
  }

  /**
   * Marks this target's db_ha_maa row with failed status 25 and the current time. The saved RTO,
   * RPO and data columns are left unchanged.
   */
  public void updateFailedMaaStatus()
  {
    OraclePreparedStatement pstmt = null;

    Connection conn = getReposConnection();

    try {
      pstmt = (OraclePreparedStatement)
                 conn.prepareStatement(" update db_ha_maa set " +
                    "maa_status=?, last_update=SYSDATE where target_guid= (select target_guid from mgmt_targets where target_Name=? and " +
                    "target_type=? )");

      // Updating the StatusId- Failed
      pstmt.setInt(1,  25);
      pstmt.setString(2, m_target);
      pstmt.setString(3, m_targetType);
      pstmt.execute();

    } catch (SQLException e) {
        m_log.severe("SQLException : " + e.getMessage(), new Object[] {  });
    } catch (Exception e) {
        m_log.severe("Exception : " + e.getMessage(), new Object[] {  });
    } finally {
        EmoJDBCUtil.close(pstmt);
    }
  }

  /*
  * Write an object to the supplied PreparedStatement as parameter 5.
  */
  public static void writeData(Object obj, PreparedStatement ps) 
                                  throws SQLException, IOException 
  {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    ObjectOutputStream oout = new ObjectOutputStream(baos);

    oout.writeObject( obj );

    // now write binary data
    oout.close();

    ps.setBytes(5, baos.toByteArray());
  }  // end of writeData() 

  /**
   * Grades the current RTO and RPO against the limits chosen by index and stores a status image
   * with its message. If either current value is -1, the result is unknown.
   */
  public void setOverallRec() {

    // First determine the users RTO, RPO
    long currRto = m_data.getCurrRtoVal();
    long currRpo = m_data.getCurrRpoVal();

    if ( currRto == -1 || currRpo == -1) {
       m_data.setOverallRec("/images/unknown_status.png", m_bundle.getString("EPA_ADVISOR_OVERALL_UNKREC") );  
    } else { 
       // Map the site RTO index to the allowed RTO and RPO in seconds.
       long valRTO = 0;
       // Maps the index to an allowed number of seconds. Indexes outside 0 to 3 become -1, which
       // the checks below report as unknown instead of pass or fail.
       switch(m_data.getSiteRto()) {
         case 0: valRTO = 0; break;           // Customer is unwillng to tolerate any downtime
         case 1: valRTO = 600; break;         // 10 minutes
         case 2: valRTO = 3600; break;        // 1 hour
         case 3: valRTO = 86400; break;       // 1 day
         default: valRTO = -1; break;         // If we do not have the index, fail during the checks below.
       }
       long valRPO = 0;
       // This index is also read from getSiteRto(), so with index 2 both limits are 3600 seconds.
       int rpoIndex = m_data.getSiteRto();
       switch(rpoIndex) {
         case 0: valRPO = 0; break;           // Customer is unwillng to tolerate any data loss
         case 1: valRPO = 600; break;         // 10 minutes
         case 2: valRPO = 3600; break;        // 1 hour
         case 3: valRPO = 86400; break;       // 1 day
         default: valRPO = -1; break;         // If we do not have the index, fail during the checks below.
       }

      m_log.fine("currRto: " + currRto + " currRpo: " + currRpo);
      m_log.fine("valRto: " + valRTO + " valRpo: " + valRPO);

      // Determine the proper MAA status
      String recStatus = "";
      String overallRec = "";

      // compare the RTO and RPO to see if they meet the recommendation
      if ( valRPO == -1 || valRTO == -1 ) { 
          recStatus = "/images/unknown_status.png";
          overallRec = m_bundle.getString("EPA_ADVISOR_OVERALL_INS_REC");
      } else if ( currRto > valRTO || currRpo > valRPO ) { 
          recStatus = "/images/warning_status.png";
          overallRec = m_bundle.getString("EPA_ADVISOR_OVERALL_REC");
      } else {
          recStatus = "/images/checkmark_status.png";
          overallRec = m_bundle.getString("EPA_ADVISOR_OVERALL_REC_MEETS");
      }

      m_data.setOverallRec(recStatus, overallRec );      
    } 
  }
}
