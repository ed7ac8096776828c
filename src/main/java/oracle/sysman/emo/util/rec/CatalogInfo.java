/*
 * Loads, checks and holds the recovery catalog settings for one target database. The settings come
 * from the repository tables mgmt_rcvcat_config and mgmt_rcvcat_repos, through initRcvcatCred or
 * the initRCInfo overloads. A connect string is then resolved in one of three ways: from a
 * discovered catalog target's descriptor, from a preferred override, or built from host, port and
 * SID. That string is used to open catalog connections for the verify methods, which check schema
 * version, target registration, privileges and duplicates. Most results are reported through the
 * shared m_errTitle and m_errMsg fields rather than by throwing, so callers read getErrTitle and
 * getErrMsg after each call. Discovery state, the parallel database arrays indexed by
 * selectedIndex, and the cached connection m_rcConn are shared by nearly every method, so the
 * settings must be loaded before any verification or connection method runs.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.crypt.Crypt;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

public class CatalogInfo
  implements RmanConstants
{
  /**
   * Passed to ConnectionPoolForRCConnectionsImpl in setUpPool as the maximum pool size, with
   * INITIAL_CONNECTIONS and WAIT_IF_BUSY as the initial size and busy-wait flag.
   */
  private static final int MAX_CONNECTIONS = 8;
  private static final int INITIAL_CONNECTIONS = 5;
  private static final boolean WAIT_IF_BUSY = true;

  private HALogger m_logger = null;
  
  /**
   * Mirrors the use_rcvcat column: true only when the stored value is exactly "YES".
   */
  private boolean useRC = false;
  /**
   * When true the catalog database is a target in mgmt_targets, and its connect string comes from
   * the target's descriptor instead of rcHost, rcPort and rcSID.
   */
  private boolean isRcvcatDiscovered;
  private boolean isTargetRegistered = false;
  private boolean m_isTargetConfigured = false;

  private String rcUsername = "";
  private String rcSelectedUsername = "";
  private String rcPassword = "";
  private String rcConnStr = "";
  private String rcHost = "";
  private String rcPort = "";
  private String rcSID = "";
  private String m_rcTargetName = "";
  private String m_rcTargetType = "";
  /**
   * Either "SID" or "SERVICE_NAME"; decides whether rcSID is passed as the SID or as the service
   * name when a descriptor is built.
   */
  private String rcConnectType = "SID";;
  private String rcProtocol = "TCP";

  /**
   * Opened by verifyRcvcatTargetConnection and kept open for later use through
   * getRcTargetConnection.
   */
  private Connection m_rcTargetConn;
  /**
   * Cached catalog connection returned by getRcConnection(false); it is replaced only when
   * recreate is true or through setRcConnection or getRcConnectionPool.
   */
  private Connection m_rcConn;

  /**
   * Set to true by verifyRcvcatUserConnection when the catalog user lacks the default
   * RECOVERY_CATALOG_OWNER role (m_needRmanRole) or the CREATE TYPE privilege (m_needRmanPriv).
   */
  private boolean m_needRmanRole;
  private boolean m_needRmanPriv;

  private String rcTargetGUID = "";
  private String rcGUID = "";
  /**
   * Credential-store reference for the catalog password; stays "" when the password was stored
   * encrypted in the config row itself.
   */
  private String rcCredsGUID = "";
  /**
   * Set by getRcPassword when the credential lookup fails, so callers can tell a missing password
   * from an empty one.
   */
  private boolean isRcCredsBad =  false;

  /**
   * Index shared by m_databases, m_databaseTypes and m_targetGUIDs; a value of -1, set through
   * setSelectedIndex, makes the getters fall back to extrSelectedDatabase or null.
   */
  private int selectedIndex = 0;
  private String extrSelectedDatabase = "";

  /**
   * Snapshot filled by saveOrigRCInfo and restored by revertToOrigRCInfo.
   */
  private boolean isRcvcatDiscovered_saved;
  private boolean isTargetRegistered_saved;
  private String rcUsername_saved = "";
  private String rcPassword_saved = "";
  private String rcConnStr_saved = "";
  private String rcHost_saved = "";
  private String rcPort_saved = "";
  private String rcSID_saved = "";
  private String rcConnectType_saved = "SID";;
  private String rcProtocol_saved = "TCP";
  private String rcTargetGUID_saved = "";
  private String rcGUID_saved = "";
  private int selectedIndex_saved;

  /**
   * Parallel arrays: entry i of each describes the same database, as display name "name (type
   * display name)", target type and target GUID.
   */
  private String[] m_databases;
  private String[] m_databaseTypes;
  private String[] m_targetGUIDs;
  private String[] m_displayedTypes;
  /**
   * Created lazily in initRcvcatCred, the first time a config-stored encrypted password has to be
   * decrypted.
   */
  private Crypt crypt;


  private String m_errTitle = "";
  private String m_errMsg = "";
  private DBParamsObject m_dbParamsObject;
  private ResourceBundle m_catalogBundle;
  private Locale   m_locale;
  /**
   * Catalogs whose rcver version is at or above this value get the extra catalog-type check in
   * verifyRcvcatSchema.
   */
  private static final String ZDLRA_RC_VERSION_21c = "21.1";

  

  public CatalogInfo()
  {
  }


  /**
   * dbParamsObject must be non-null because its locale picks the CatalogMsg bundle, which is later
   * used for error texts in getRcPassword, initRCInfo, getRcConnection and getRcConnectionPool.
   */
  public CatalogInfo(DBParamsObject dbParamsObject, HALogger logger)
  {
	  m_logger = logger;
      m_dbParamsObject = dbParamsObject;
      m_locale = dbParamsObject.getLocale();
      m_catalogBundle = ResourceBundle.getBundle(
              CatalogMsg.class.getName(), m_locale );
  }
  
  /**
   * Returns true when a repository row exists for the target with either this EM user or a null
   * em_user. Any exception returns false and leaves its text in m_errMsg.
   */
  public boolean isUserRecoveryCatalogSettingsPresent( Connection repConn, String targetGuid, String userName )
  {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      try
      {
    	  stmt = repConn.prepareStatement(
                  "select em_user, target_guid from mgmt_rcvcat_repos where target_guid = HEXTORAW(?) and (em_user = ? or em_user is null)");

          stmt.setString(1, targetGuid);
          stmt.setString(2, userName);
          rs = stmt.executeQuery();
          if (!rs.next())
              return false;
          return true;
      }
      
      catch (Exception e)
      {
    	  m_logger.debug("CatalogInfo : " + "isUserRecoveryCatalogSettingsPresent() - Exception while getting User specific RCS" + e);
    	  m_errMsg = e.toString();
    	  return false;    	  
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }
  
  /**
   * Reads the credential reference of the shared setting, the row whose em_user is '*'. If several
   * rows match, the last one read wins; the result is null when none match or on error.
   */
  public String  getSharedRCSRecoveryCatalogCredGuid( Connection repConn, String targetGuid )
  {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String rcCredsGUID = null;
      
      try
      {
    	  stmt = repConn.prepareStatement(
                  "select c.RCVCAT_PASSWORD from MGMT_RCVCAT_REPOS r, MGMT_RCVCAT_CONFIG c "
                  + " where r.RCVCAT_GUID=c.RCVCAT_GUID and "
                  + " r.EM_USER= '*' and r.TARGET_GUID= ?");

          stmt.setString(1, targetGuid);
          rs = stmt.executeQuery();
          while (rs.next())
          {
        	  rcCredsGUID = rs.getString("RCVCAT_PASSWORD");
          }
          return rcCredsGUID;
      }
      catch (Exception e)
      {
    	  m_logger.debug("CatalogInfo : " + "getSharedRCSRecoveryCatalogCredGuid() - Exception while getting  Shared RCS CredGuid" + e);
    	  m_errMsg = e.toString();
    	  return rcCredsGUID;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }

  /**
   * Finds which repository setting applies to the target and loads it into this object. For a
   * non-PDB target at 19.17 or later that belongs to a Data Guard configuration, it first collects
   * the members that have an active catalog for this user or for the shared '*' user. If exactly
   * one member has one, that member's setting is used; if several do and this target is one of
   * them, this target's own setting is used. In every other Data Guard case only the use_rcvcat
   * flag is read. Errors are logged, not thrown, so the object may be left partly filled.
   */
  public void initRcvcatCred(Connection repConn, boolean bUseSuppliedTGUID, String strSuppliedTGUID,
                             String targetGUID, ResourceBundle commonMsgBundle, String emUser)
  {
    m_errTitle = "";
    m_errMsg = "";
    boolean is1917 = false, isNonDG = true, isPDB = false;
    HashMap<String, String> registeredTargets = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    OraclePreparedStatement stmt1 = null;
    ResultSet rs1 = null;
    try
    {
      // Yields [target name, target type]; when the lookup returns nothing, is1917 stays false, so
      // tgtDetails is never indexed in the branches below.
      String[] tgtDetails = RecUtils.getTargetNameTargetTypeFromMgmtTargets(repConn, targetGUID);
      if(!(LangUtil.isEmpty(tgtDetails)))
      {
        m_logger.debug("CatalogInfo.initRcvcatCred: (Target Name, Target Type) - (" + tgtDetails[0] + ", " + tgtDetails[1] + ")");
        isPDB = tgtDetails[1].equalsIgnoreCase("oracle_pdb");
        String dbVersion = StandbyUtil.getDatabaseVersion(tgtDetails[0], tgtDetails[1], (EMConnection) repConn);
        // For example, "19.18.0.0.0" compares at or above "19.17.0.0.0" and sets is1917, while
        // "19.16.0.0.0" leaves it false.
        if(!(LangUtil.isEmpty(dbVersion)) && VersionUtil.compareVersions(dbVersion, "19.17.0.0.0") >= 0)
          is1917 = true;
      }
      if(!isPDB && is1917)
      {
        List<String> dgTargetGuids = StandbyUtil.getDGMembersTargetGuids((OracleConnection) repConn, tgtDetails[0], tgtDetails[1]);
        // isNonDG stays true when no Data Guard members are returned, which sends the target down
        // the ordinary lookup path.
        if(!(LangUtil.isEmpty(dgTargetGuids)))
        {
          isNonDG = false;
          m_logger.debug("CatalogInfo.initRcvcatCred: Trying to find out the number of catalogs configured in the data guard configuration with the following databases: " +  dgTargetGuids.toString());
          stmt1 = (OraclePreparedStatement) repConn.prepareStatement(
          "select t.target_name, t.target_guid from  mgmt_targets t, mgmt_rcvcat_repos r" +
          " where t.target_guid = r.target_guid AND r.em_user IN (?,'*') AND r.use_rcvcat = 'YES' AND t.target_guid IN (SELECT hextoraw(column_value) FROM table (cast(? AS MGMT_TARGET_GUID_ARRAY)))");
          stmt1.setString(1, emUser);
          // The member GUIDs are bound as a MGMT_TARGET_GUID_ARRAY collection and unpacked in the
          // SQL through table(cast(...)).
          String[] dgTgtGuids = Arrays.copyOf(dgTargetGuids.toArray(), dgTargetGuids.size(), String[].class);
          EmoJDBCUtil.setArray(repConn, stmt1, 2,
                   "MGMT_TARGET_GUID_ARRAY", dgTgtGuids);
          rs1 = stmt1.executeQuery();
          while(rs1.next())
          {
            // Keyed by target name, so a member with both a user row and a '*' row counts only
            // once.
            registeredTargets.put(rs1.getString(1),rs1.getString(2));
          }
        }
      }
      // Example: members A and B both have an active catalog. If the current target is A, the map
      // has 2 entries including A, and A's own setting is loaded. If the current target is C, the
      // map has no C key, and control falls to the else branch.
      if(isPDB || isNonDG || !is1917 || registeredTargets.size() == 1 || ( registeredTargets.size() > 1 && registeredTargets.containsKey(tgtDetails[0])))
      {
        // Search for this user
        stmt = repConn.prepareStatement(
          "SELECT r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_guid, r.target_guid, t.target_name, t.type_display_name, t.target_type, s.use_rcvcat, r.em_user, p.property_value, s.em_user" +
          " FROM mgmt_rcvcat_config r " +
               " left outer join mgmt_targets t " +
                  "    on r.target_guid = t.target_guid, " +
          "       mgmt_rcvcat_repos s " +
               " left outer join MGMT_RCVCAT_RA_CONFIG_INFO p " +
                 "    on (s.RA_CONFIG_INFO_GUID = p.RA_CONFIG_INFO_GUID " +
                    "      AND p.property_name = ?)" +
          " WHERE (s.target_guid = HEXTORAW(?) and (s.em_user IN (?,null,'*')) " +
                " AND (r.rcvcat_guid = s.rcvcat_guid)  " +
                " AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database'))" +
          " order by s.em_user desc");
        // Binds the property name, so column 11 carries only the RAOverrideConnectStr value of the
        // linked RA configuration, or null.
        stmt.setString(1, "RAOverrideConnectStr");
        m_logger.debug("CatalogInfo.initRcvcatCred bUseSuppliedTGUID: " + bUseSuppliedTGUID)  ;
        // A Data Guard member uses the GUID chosen from registeredTargets; otherwise the caller's
        // supplied GUID is used when bUseSuppliedTGUID is set, or else the current target GUID.
        if(!isNonDG && is1917 && !isPDB)
          stmt.setString(2, registeredTargets.size() == 1 ? registeredTargets.entrySet().iterator().next().getValue() : registeredTargets.get(tgtDetails[0]));
        else if (bUseSuppliedTGUID)
          stmt.setString(2, strSuppliedTGUID);
        else
          stmt.setString(2, targetGUID);
        stmt.setString(3, emUser);
        rs = stmt.executeQuery();
    
        // Only the first row of the em_user-ordered result is used.
        if (rs.next())
        {
          setTargetConfigured(true);
          boolean useTheRc = rs.getString(9).equals( "YES" );
          m_logger.debug("CatalogInfo.initRcvcatCred useTheRc: " + useTheRc);
          String rcCredsGUID = "";
          String rcPassword = "";
          String rcTarget = rs.getString(6);
          String rcType = rs.getString(8);
          m_logger.debug("CatalogInfo.initRcvcatCred rcTarget: " + rcTarget + ", rcType: " + rcType);
          // emUser now holds the config row's own em_user. When it is empty, column 2 is an
          // encrypted password stored in the row; when it is set, column 2 is a credential
          // reference resolved through getRcPassword.
          emUser = rs.getString(10);
          m_logger.debug("CatalogInfo.initRcvcatCred emUser:" + emUser);
          if (emUser == null || emUser.equals(""))
          {
            m_logger.debug("CatalogInfo.initRcvcatCred empty emUser");
            if (crypt == null)
            {
              crypt = new Crypt();
            }
            String encryptedPassword = rs.getString(2);
            if (encryptedPassword != null)
            {
              rcPassword = crypt.decrypt(encryptedPassword, "mgmt_recovery_catalog");
            }
          }
          else
          {
        	rcCredsGUID = rs.getString(2);
            rcPassword = getRcPassword(rcCredsGUID, rcTarget, rcType);
          }

          String connStr = rs.getString(3);
          String prefConnStr = rs.getString(11);
          m_logger.debug("CatalogInfo.initRcvcatCred connStr:" + connStr);
          m_logger.debug("CatalogInfo.initRcvcatCred prefConnStr:" + prefConnStr);
          // When an override exists, the stored string is kept as the original (returned by
          // getJDBCRcConnStr) and the override becomes rcConnStr.
          if (prefConnStr != null && !prefConnStr.isEmpty())
          {
              setOrigRcConnStr(connStr);
              connStr = prefConnStr;
              m_logger.debug("CatalogInfo.initRcvcatCred new connStr:" + connStr);
          }
          
          // Initialize the recovery catalog object with all the relevant information
          initRCInfo(useTheRc, rs.getString(1), rcPassword, connStr,
                     rs.getString(4), rs.getString(5), rcTarget, rcType, rs.getString(7), rcCredsGUID,
                     commonMsgBundle);
                     
          // For a discovered catalog, the descriptor is fetched from the target; the call stores
          // it in rcConnStr or m_origRcConnStr, and the return value is only logged.
          if (getRcDiscovered())
          {
            connStr = initRcConnStr(rcTarget, rcType, repConn);
            m_logger.debug("CatalogInfo.initRcvcatCred dynamic connStr:" + connStr);
          }
        }
      }
      else
      {
        // A Data Guard case with no single applicable member: only useRC and the configured flag
        // are set, and no credentials or connect string are loaded.
        m_logger.debug("CatalogInfo.initRcvcatCred executing else");
        JDBCUtil.close(stmt,rs);
        stmt = repConn.prepareStatement("SELECT s.use_rcvcat FROM mgmt_rcvcat_repos s WHERE s.target_guid = HEXTORAW(?) and (s.em_user IN (?,null,'*'))");
        if(!isNonDG && is1917 && !isPDB)
          stmt.setString(1, registeredTargets.size() == 1 ? registeredTargets.entrySet().iterator().next().getValue() : registeredTargets.get(tgtDetails[0]));
        else
          stmt.setString(1, targetGUID);
        stmt.setString(2, emUser);
        rs = stmt.executeQuery();
        if(rs.next())
        {
          boolean useTheRc = rs.getString(1).equals( "YES" );
          m_logger.debug("CatalogInfo.initRcvcatCred useTheRc: " + useTheRc);
          setUseRC(useTheRc);          
          setTargetConfigured(true);          
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo.initRcvcatCred() SQLException: ", e);
    }
    catch (ProcedureException ex)
    {
      m_logger.error("CatalogInfo.initRcvcatCred() ProcedureException: ", ex);
    }
    finally
    {
      JDBCUtil.close(stmt1,rs1);
      JDBCUtil.close(stmt, rs);
    }

    return;
  }

  /**
   * Returns "" when the credential store fails. The error title and message are set on this
   * object: a missing reference or credential gets the RC_CREDS_ERROR text, other errors get their
   * own message, or toString when that is null.
   */
  private String getRcPassword (String rcCredsGUID, String rcTarget, String rcType)
  {
    String password = "";
    String error = null;

    try
    {
      password = RmanObject.getPassword(rcCredsGUID, rcTarget, rcType);
    }
    catch (EMCredentialException e)
    {
      m_logger.error("CatalogInfo EMCredentialException: getRcPassword(): " + e);
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();

      if (errorCode == EMCredentialException.ErrorCode.ReferenceNotFound
          || errorCode == EMCredentialException.ErrorCode.CredentialNotFound)
      {
        error = m_catalogBundle.getString("RC_CREDS_ERROR");
      }
      else
      {
        error = e.getMessage();
      }
      if (error == null)
        error = e.toString();

      if (error != null)
      {
        setErrTitle(m_catalogBundle.getString("RC_ERROR_TITLE"));
        setErrMsg(error);
      }

      isRcCredsBad = true;
    }
    return password;
  }

  /**
   * Opens a fresh catalog connection, because recreate is true, and reads the highest version from
   * rcver. A catalog at 21.1 or later that isZdlraRc does not report as NOT_ZDLRA passes at once.
   * Otherwise the check fails when the target database version is greater than the catalog
   * version. ORA-00942 means rcver is absent and maps to NO_RC_ERROR.
   */
  public boolean verifyRcvcatSchema(Connection repConn, ResourceBundle commonMsgBundle , DBParamsObject dbParamsObject)
  {
    m_errTitle = "";
    m_errMsg = "";

    initRcConnStr(repConn);

    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = getRcConnection(true).prepareStatement("SELECT max(version) from rcver");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String rcVersion = rs.getString(1);
        m_logger.debug("CatalogInfo.verifyRcvcatSchema rcVersion:" + rcVersion);
        
        if(DBParamsObject.compareVersion(rcVersion, ZDLRA_RC_VERSION_21c) >= 0)
        {
          String rcGUID = getRcGUID();
          String rcTargetGUID = getRcTargetGUID();
          Category logger = Category.getInstance("em.util.rec");
          m_logger.debug("CatalogInfo.verifyRcvcatSchema rcGUID:" + rcGUID  + ", rcTargetGUID:" + rcTargetGUID);        
          AmObject.ZdlraRcType rcType = AmObject.isZdlraRc((EMConnection)repConn, rcGUID, rcTargetGUID, logger);
          m_logger.debug("CatalogInfo.verifyRcvcatSchema rcType:" + rcType);
          if (rcType != AmObject.ZdlraRcType.NOT_ZDLRA)
          {
            m_errTitle = "";
            m_errMsg = "";
            m_logger.debug("CatalogInfo.verifyRcvcatSchema rcType == " + rcType + ": return true");
            return true;
          }
         
        }
        if ( dbParamsObject.compareDBVersionTo("12.1.0.2") < 0 )
        {
           String separator = new String(".");
           StringTokenizer rcVersionTokens = new StringTokenizer(rcVersion.trim(),separator);
           if(rcVersionTokens.hasMoreTokens())
              rcVersion = rcVersionTokens.nextToken();
           if(rcVersionTokens.hasMoreTokens())
           {
              rcVersion += separator;
              rcVersion += rcVersionTokens.nextToken();
           }
        }
        
        if (dbParamsObject.compareDBVersionTo(rcVersion) > 0)
        {
          Object[] args = {rcVersion};
          m_errMsg = MessageFormat.format(commonMsgBundle.getString("OLD_RC_ERROR"), args);
          return false;
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatSchema() SQLException: " + e);
      m_logger.error("CatalogInfo verifyRcvcatSchema() SQLException errorCode: " + e.getErrorCode());
      if(e.toString().indexOf("ORA-00942") != -1)
        m_errMsg = commonMsgBundle.getString("NO_RC_ERROR");
      else
        m_errMsg = e.toString();
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Both error fields are cleared on success, so a true result leaves no leftover title from
    // above.
    m_errTitle = "";
    m_errMsg = "";
    return true;
  }

  /**
   * A pre-10g database that is started but not mounted and has a name is matched by name alone,
   * and a pre-10g database with no target connection is accepted without a check. Other pre-10g
   * databases must match dbid, resetlogs change number and resetlogs time in the catalog; 10g and
   * later match dbid only. The result is also stored in isTargetRegistered. dbStatus must be
   * non-null for pre-10g calls.
   */
  public boolean verifyTargetInRC(Connection repConn, Connection targetConn, 
    boolean isDB10orHigher,  String dbStatus, String dbName,
    long dbid, ResourceBundle commonMsgBundle)
  {
    // Let's treat a pre-10g nomount database specially
    if (!isDB10orHigher && dbStatus.equals("STARTED") && dbName != null
        && dbName.length() > 0)
    {
      return verifyPre10NomountTargetInRC(dbName, commonMsgBundle);
    }
    else if (!isDB10orHigher && targetConn == null)
      return true;

    isTargetRegistered = false;

    long resetlogsChangeNum = 0L;
    String resetlogsTime = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The resetlogs values are read from the target so that the catalog query matches the exact
      // incarnation and not just any incarnation with the same dbid.
      if (!isDB10orHigher && targetConn != null)
      {
        // The target has to be pre-10g if the targetConn is not null.
        // We need to retrieve dbid, resetlogs_change# and resetlogs_time
        // from the target for a pre-10g target database.
        stmt = targetConn.prepareStatement(
                    "select dbid,resetlogs_change#,TO_CHAR(resetlogs_time, 'MM-DD-YYYY HH24:MI:SS') from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          resetlogsChangeNum = rs.getLong(2);
          resetlogsTime = rs.getString(3);
        }
        JDBCUtil.close(stmt);
      }
    }
    catch (java.sql.SQLException e)
    {
      m_logger.error("CatalogInfo VerifyTargetInRC() SQLException: " + e);
      JDBCUtil.close(stmt, rs);
      m_errTitle = commonMsgBundle.getString("TARGET_ERROR_TITLE");
      m_errMsg = e.toString();
      return isTargetRegistered;
    }

    try
    {
      if (isDB10orHigher)
      {
        stmt = getRcConnection(true).prepareStatement("select db_key,dbinc_key," +
                   "current_incarnation from rc_database_incarnation where dbid = ?");
        stmt.setLong(1, dbid);
      }
      else
      {
        stmt = getRcConnection(true).prepareStatement("select db_key,dbinc_key," +
                   "current_incarnation from rc_database_incarnation where dbid = ? " +
                   "and resetlogs_change# = ? and TO_CHAR(resetlogs_time,'MM-DD-YYYY HH24:MI:SS') = ?");
        stmt.setLong(1, dbid);
        stmt.setLong(2, resetlogsChangeNum);
        stmt.setString(3, resetlogsTime);
      }

      rs = stmt.executeQuery();
      // Any matching incarnation row counts as registered.
      if (rs.next())
      {
        m_logger.debug("CatalogInfo.verifyTargetInRC target registered:" + dbid);
        isTargetRegistered = true;

        m_errTitle = commonMsgBundle.getString("TARGET_REGISTERED");
        m_errMsg = "";
      }
      else
      {
        m_logger.debug("CatalogInfo.verifyTargetInRC target NOT registered:" + dbid);
        m_errTitle = commonMsgBundle.getString("WARNING");
        m_errMsg = commonMsgBundle.getString("TARGET_UNREGISTERED");
      }
      JDBCUtil.close(stmt);
    }
    catch (SQLException e)
    {
      // A catalog query failure returns false with m_errMsg set, while m_errTitle keeps whatever
      // value it had before.
      m_logger.error("CatalogInfo verifyTargetInRC() SQLException: " + e);
      m_errMsg = e.toString();

    }
    JDBCUtil.close(stmt, rs);

    return isTargetRegistered;
  }

  /**
   * Case-insensitive name match against current incarnations only; for example "orcl" is bound as
   * "ORCL".
   */
  public boolean verifyPre10NomountTargetInRC(String dbName, ResourceBundle commonMsgBundle)
  {
    isTargetRegistered = false;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getRcConnection(true).prepareStatement(
                 "select db_key from rc_database_incarnation where upper(NAME) = ? and CURRENT_INCARNATION = 'YES'");
      stmt.setString(1, dbName.toUpperCase() );
      rs = stmt.executeQuery();
      if (rs.next())
        isTargetRegistered = true;
      else
        m_errMsg = commonMsgBundle.getString("TARGET_UNREGISTERED");

      JDBCUtil.close(stmt);
    }
    catch (java.sql.SQLException e)
    {
        m_logger.error("CatalogInfo VerifyPre10NomountTargetInRC() SQLException: " + e);
        m_errTitle = commonMsgBundle.getString("TARGET_ERROR_TITLE");
        m_errMsg = e.toString();
        return isTargetRegistered;
    }
    JDBCUtil.close(stmt, rs);
    m_logger.info("====verifyPre10NomountTargetInRC returns: " + isTargetRegistered);
    return isTargetRegistered;
  }

  /**
   * Connects to the catalog database with the supplied credentials and role, keeps that connection
   * in m_rcTargetConn without closing it, and copies the instance status into dbParamsObject.
   * ORA-00942 (error code 942) maps to RC_DB_USER_PRIVS_ERROR.
   */
  public boolean verifyRcvcatTargetConnection(Connection repConn, String username, String password, String role,
                                              ResourceBundle commonMsgBundle, DBParamsObject dbParamsObject)
  {
    m_errTitle = "";
    m_errMsg = "";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String connStr = initRcConnStr(repConn);

    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");
    try
    {
      // Create a new connection
      m_rcTargetConn = new ConnectionUtil(m_dbParamsObject,
				connStr, username, password, role).getConnection();
      stmt = m_rcTargetConn.prepareStatement("select status, instance_name, version from v$instance");
      result = stmt.executeQuery();
      if ( result.next() )
      {
         dbParamsObject.setDbStatus( result.getString(1) );
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatTargetConnection() SQLException: " + e);
      int errorCode = e.getErrorCode();
      switch (errorCode)
      {
        case 942:
          m_errMsg = m_catalogBundle.getString("RC_DB_USER_PRIVS_ERROR");
          return false;
      }
      m_logger.error("CatalogInfo verifyRcvcatTargetConnection() SQLException errorCode: " + errorCode);
      m_errMsg = e.toString();
      return false ;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    m_errTitle = "";
    m_errMsg = "";
    return true;

  }

  /**
   * Connects with the supplied credentials but looks up the RCVER table owned by the stored
   * rcUsername, uppercased. The connection is always closed. A false return may also mean an SQL
   * error, which leaves m_errMsg set, so callers must check the message to tell the two apart.
   */
  public boolean verifyRcvcatUserAlreadyExists(Connection repConn, String username, String password, String role,
                                               ResourceBundle commonMsgBundle, DBParamsObject dbParamsObject)
  {
    m_errTitle = "";
    m_errMsg = "";
    boolean flag = false;
    String connStr = initRcConnStr(repConn);
    Connection rcTargetConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String rcVersion = "";
    try
    {
      // Create a new connection
      rcTargetConn = new ConnectionUtil(m_dbParamsObject, connStr,
				username, password, role).getConnection();
      
      stmt = rcTargetConn.prepareStatement("select table_name from all_tables where table_name=? and owner=?");
      stmt.setString(1,"RCVER");
      stmt.setString(2,rcUsername.toUpperCase());
      
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String table = rs.getString(1) ;
        if(table.equals("RCVER"))
        flag = true;
        m_errMsg = commonMsgBundle.getString("RECOVERY_CATALOG_SCHEMA_ALREADY_EXISTS_ERROR");
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatUserAlreadyExists() SQLException: " + e);
      m_logger.error("CatalogInfo verifyRcvcatUserAlreadyExists() SQLException errorCode: " + e.getErrorCode());
      m_errMsg = e.toString();
      return false;
    }    
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(rcTargetConn);
      
    }
    return flag;
  }
  
  /**
   * A discovered catalog is matched by the selected target GUID, with the connect string bound as
   * ""; an undiscovered one is matched by connect string, with the GUID bound as null. Version,
   * catalog user and EM user must match as well. Any exception returns true, so callers treat the
   * failure like a duplicate and stop.
   */
  public boolean checkIfRcExists(Connection repConn, ResourceBundle commonMsgBundle, String rcUsername, String EMUserName)
  {
    m_errMsg = "";
    m_errTitle = commonMsgBundle.getString("ERROR");
    boolean duplicateRCExists = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(
                     "select rcvcat_guid from mgmt_rcvcat_config where " + 
                     "(target_guid = HEXTORAW(?) or rcvcat_connect_str = ?) and rcvcat_version = ? " +
                     "and rcvcat_username = ? and em_user = ?");
      stmt.setString(1, getRcDiscovered() ? getSelectedGUID() : null);
      stmt.setString(2, getRcDiscovered() ? "" : getRcConnStr());
      // getRcvcatVersion, called here and again in the log line, opens the catalog connection when
      // none is cached and clears both error fields.
      stmt.setString(3, getRcvcatVersion(repConn, commonMsgBundle));
      stmt.setString(4, rcUsername);
      stmt.setString(5, EMUserName);
      m_logger.debug("CatalogInfo.checkIfRcExists() Properties: " +
                     "Is RC DB discovered: " + getRcDiscovered() + "\n" +
                     "RC DB Target GUID: " + (getRcDiscovered() ? getSelectedGUID() : null) + "\n" +
                     "RC Connect String: " + (getRcDiscovered() ? "" : getRcConnStr()) + "\n" +
                     "RC Version: " + getRcvcatVersion(repConn, commonMsgBundle) + "\n" +
                     "RC Username: " + rcUsername + "\n" +
                     "EM Username: " + EMUserName);
      rs = stmt.executeQuery();
      if (rs != null && rs.next())
      {
        duplicateRCExists = true;
        m_logger.error("CatalogInfo.checkIfRcExists(): Duplicate catalog found. Throwing error: " + 
                MessageFormat.format(commonMsgBundle.getString("RECOVERY_CATALOG_ALREADY_EXISTS_TEXT"),
                                     rcUsername, getRcDatabase()));
        m_errTitle = commonMsgBundle.getString("RECOVERY_CATALOG_ALREADY_EXISTS_TITLE");
        m_errMsg = MessageFormat.format(commonMsgBundle.getString("RECOVERY_CATALOG_ALREADY_EXISTS_TEXT"),
                                        rcUsername, getRcDatabase());
      }
    }
    catch(Exception e)
    {
      m_logger.error("CatalogInfo checkIfRcExists() Exception: ", e);
      m_errMsg = MessageFormat.format(commonMsgBundle.getString("RECOVERY_CATALOG_ERROR_OCCURED_TEXT"),
                                      e.toString());
      return true;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return duplicateRCExists;
  }
  
  /**
   * When no connect string is set, one is built from host, protocol, port and SID or service name
   * and stored in rcConnStr. The result is true when the repository already has that connect
   * string with the same catalog user, and also on SQL error.
   */
  public boolean verifyRcvcatAlreadyConfigured(Connection repConn, ResourceBundle commonMsgBundle)
  {
    m_errTitle = "";
    m_errMsg = "";
    boolean flag = false;

    if (rcConnStr == null || rcConnStr.length() == 0)
    {
      // not a discovered DB
      if (rcConnectType == null || rcConnectType.equals("SID"))
      {
        rcConnStr = getTNSDescriptorForUndiscoveredTargets(
          rcHost, rcProtocol, rcPort, rcSID, null);
      }
      else
      {
        rcConnStr = getTNSDescriptorForUndiscoveredTargets(
          rcHost, rcProtocol, rcPort, null, rcSID);
      }
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Check if the repository already has this rcvcat_connect_str
      // and name
      stmt = repConn.prepareStatement(
        "select RCVCAT_CONNECT_STR, RCVCAT_USERNAME from mgmt_rcvcat_config where RCVCAT_CONNECT_STR=? and RCVCAT_USERNAME=?");

      stmt.setString(1, rcConnStr);
      stmt.setString(2, rcUsername);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        flag = true;
        m_errMsg = commonMsgBundle.getString("RECOVERY_CATALOG_SCHEMA_ALREADY_CONFIGURED_ERROR");
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatAlreadyConfigured() SQLException: " + e);
      m_logger.error("CatalogInfo verifyRcvcatAlreadyConfigured() SQLException errorCode: " + e.getErrorCode());
      m_errMsg = e.toString();
      return true;
    }
    finally
    {
      // The finally block closes repConn as well, so the caller's repository connection cannot be
      // reused after this call.
      JDBCUtil.close(repConn, stmt, rs);
    }

    return flag;
  }

  /**
   * For a discovered catalog, the display name must contain " (", because the target name is cut
   * off before it; for example "rcdb (Database Instance)" gives "rcdb".
   */
  public String getRcvcatTargetHost(Connection repConn)
  {
  String displayName = getRcDatabase();  
  // If the RC is in discovered target
  if (getRcDiscovered())
  {
  String dbName = displayName.substring(0, displayName.indexOf(" ("));
  return getRcvcatTargetHost2(repConn,dbName,getRcvcatTargetType()); 
  }
    return rcHost;
  }

  /**
   * Returns "" when no matching target row exists or the query fails; for an undiscovered catalog
   * it returns rcHost without querying.
   */
  public String getRcvcatTargetHost2(Connection repConn,String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String host = "";
    if(!getRcDiscovered())
    {
      return rcHost;
    }
    try
    {
      stmt = repConn.prepareStatement(
                 "select host_name from mgmt_targets where target_name=? and target_type=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        host = rs.getString(1);
      }
      JDBCUtil.close(stmt);
    }
    catch (java.sql.SQLException e)
    {
      m_logger.error("CatalogObject.setTripletForRC() SQLException: " + e);
      return host;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return host;
  }
  
  /**
   * Uses the selected entry of m_databaseTypes for a discovered catalog, so the arrays must be
   * filled and selectedIndex must be valid.
   */
  public String getRcvcatTargetType()
  {
    String targetType = "oracle_database"; 
    if(getRcDiscovered())
    {
      targetType = m_databaseTypes[selectedIndex];
    }
    return targetType;
  }
  
  /**
   * Once true, later descriptor lookups in initRcConnStr(name, type, repConn) return the cached
   * JDBC string for the life of this object.
   */
  private boolean rcConnStrInitialized = false;
  /**
   * Returns a row only when the current user holds RECOVERY_CATALOG_OWNER and that role was
   * granted RECOVERY_CATALOG_USER with admin option.
   */
  private static final String RC_UPGRADE_PRIVS =
      "SELECT NULL FROM user_role_privs u"
    + " WHERE granted_role = 'RECOVERY_CATALOG_OWNER'"
    + "   AND EXISTS ( SELECT NULL FROM role_role_privs r"
                     + "          WHERE r.role = u.granted_role"
                     + "            AND r.admin_option = 'YES'"
                     + "            AND r.granted_role = 'RECOVERY_CATALOG_USER')";

  private String initRcConnStr(String name, String type, Connection repConn)
    throws SQLException
  {
    // The cached path returns m_origRcConnStr when it is set, otherwise rcConnStr.
    if (rcConnStrInitialized)
    {
        return getJDBCRcConnStr();
    }

    String connStr = DBJobObject.getConnectDescriptor(name, type, repConn);

    // The flag is set only after the descriptor lookup succeeds, so if getConnectDescriptor
    // throws, a later call retries the lookup.
    rcConnStrInitialized = true;

    // check if there is preferred rc connection string
    // and set corresponding properties
    // save the pre-fetched connection string so that its dynamically built on-the-fly
    if (isPreferredRcConnStr())
    {
        setOrigRcConnStr(connStr);
    }
    else
    {
        setRcConnStr(connStr);
    }

    return connStr;
  }

  /**
   * A discovered catalog takes its descriptor from the selected database after removing the "
   * (type)" suffix. An undiscovered one builds it from host, protocol, port and SID or service
   * name. Returns rcConnStr, which can differ from the string JDBC uses when an override is set;
   * after an SQL error the current rcConnStr is returned unchanged.
   */
  private String initRcConnStr(Connection repConn)
  {
    if (isRcvcatDiscovered)
    {
      String displayName = m_databases[selectedIndex];
      String dbName = displayName.substring(0, displayName.indexOf(" ("));
      String dbType = m_databaseTypes[selectedIndex];

      try
      {
        String connStr = initRcConnStr(dbName, dbType, repConn);

        // check if there is preferred rc connection string
        // and set corresponding properties
        // save the pre-fetched connection string so that its dynamically built on-the-fly
        if (isPreferredRcConnStr())
        {
            setOrigRcConnStr(connStr);
        } else
        {
            setRcConnStr(connStr);
      }

      }
      catch (java.sql.SQLException e)
      {
        m_logger.error("CatalogInfo initRcConnStr() SQLException: " + e);
      }
    }
    else
    {
      if (rcConnectType == null || rcConnectType.equals("SID"))
      {
          rcConnStr = getTNSDescriptorForUndiscoveredTargets(
          rcHost, rcProtocol, rcPort, rcSID, null);
      }
      else
      {
          rcConnStr = getTNSDescriptorForUndiscoveredTargets(
          rcHost, rcProtocol, rcPort, null, rcSID);
      }
    }

    return rcConnStr;
  }
  
  /**
   * Reuses a cached catalog connection when one exists, so changed credentials take effect only
   * after getRcConnection(true) or a fresh object. Any SQL error, including a connect failure,
   * returns false. The role and CREATE TYPE checks only run when validateRoleAndPriv is set, and
   * CREATE TYPE is only checked for 10g or later.
   */
  public boolean verifyRcvcatUserConnection(Connection repConn, boolean validateRoleAndPriv, boolean isDB10orHigher)
  {
    m_errTitle = "";
    m_errMsg = "";
    boolean gotConnection = false;
    initRcConnStr(repConn);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      gotConnection = true;
      
      String getRecoveryCatalogOwnerRole = "select count(*) from user_role_privs where default_role='YES' and granted_role='RECOVERY_CATALOG_OWNER'";
      stmt = getRcConnection().prepareStatement(getRecoveryCatalogOwnerRole);
      rs = stmt.executeQuery();

      if (validateRoleAndPriv)
      {
        if (rs.next())
        {
          int roleCount = rs.getInt(1);
          if (roleCount == 0)
            m_needRmanRole = true;
        }

        if (isDB10orHigher)
        {
          JDBCUtil.close(stmt, rs);
          String getCreateTypePriv = "select count(*) from session_privs where privilege='CREATE TYPE'";
          stmt = getRcConnection().prepareStatement(getCreateTypePriv);
          rs = stmt.executeQuery();

          if (rs.next())
          {
            int privCount = rs.getInt(1);
            if (privCount == 0)
              m_needRmanPriv = true;
          }
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatUserConnection() SQLException: " + e);
      m_logger.error("CatalogInfo verifyRcvcatUserConnection() SQLException errorCode: " + e.getErrorCode());
      m_errMsg = e.toString();
      gotConnection = false;
      return gotConnection;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return gotConnection;
  }

  /**
   * True only when RC_UPGRADE_PRIVS returns a row; m_errMsg is set only when the query fails.
   */
  public boolean verifyRcvcatUpgradePrivs(Connection repConn)
  {
    m_errTitle = "";
    m_errMsg = "";

    initRcConnStr(repConn);

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = getRcConnection().prepareStatement(RC_UPGRADE_PRIVS);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return true;
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogInfo verifyRcvcatUpgradePrivs() SQLException: " + e);
      m_logger.error("CatalogInfo verifyRcvcatUpgradePrivs() SQLException errorCode: " + e.getErrorCode());
      m_errMsg = e.toString();
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return false;
  }

  public boolean getNeedRmanRole()
  {
    return m_needRmanRole;
  }

  public boolean getNeedRmanPriv()
  {
    return m_needRmanPriv;
  }

  /**
   * Returns "" when rcver does not exist yet (ORA-00942) or the query fails. Both error fields are
   * cleared before returning, even after a failure, so an empty result is the only sign of it.
   */
  public String getRcvcatVersion(Connection repConn, ResourceBundle commonMsgBundle)
  {
    m_errTitle = "";
    m_errMsg = "";
    initRcConnStr(repConn);

    m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String rcVersion = "";
    try
    {
      stmt = getRcConnection().prepareStatement("SELECT max(version) from rcver");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rcVersion = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      if (e.getMessage().contains("00942"))
      {
        m_logger.error("The Recovery Catalog version can only be determined after the catalog is created");
      }
      else
      {
        m_logger.error("CatalogInfo getRcvcatVersion() SQLException: " + e);
        m_logger.error("CatalogInfo getRcvcatVersion() SQLException errorCode: " + e.getErrorCode());
      }
      m_errMsg = e.toString();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    m_errTitle = "";
    m_errMsg = "";

    return rcVersion;
  }

  /**
   * Runs the main overload first and then stores the credential reference, which removeRCInfo
   * leaves untouched.
   */
  public void initRCInfo(boolean p_userRC, String p_rcUsername,
                          String p_rcPassword, String p_rcConnStr,
                          String p_rcGUID, String p_rcTargetGUID,
                          String p_targetName, String p_targetType,
                          String p_targetTypeDisplayName, String p_rcCredsGUID,
                          ResourceBundle commonMsgBundle)
  {
    initRCInfo (p_userRC, p_rcUsername,
               p_rcPassword, p_rcConnStr,
               p_rcGUID, p_rcTargetGUID,
               p_targetName, p_targetType,
               p_targetTypeDisplayName,
               commonMsgBundle);
    setRcCredsGUID (p_rcCredsGUID);
  }

  /**
   * Classifies the catalog by its target GUID. An empty GUID means an undiscovered catalog whose
   * host, port and SID are parsed from the connect string. A GUID with no target name means the
   * catalog target cannot be resolved, so an error is set and the settings are cleared. Otherwise
   * the catalog is discovered and the database arrays hold just that target. p_rcConnStr must be
   * non-null on the undiscovered path.
   */
  public void initRCInfo(boolean p_userRC, String p_rcUsername,
                          String p_rcPassword, String p_rcConnStr,
                          String p_rcGUID, String p_rcTargetGUID,
                          String p_targetName, String p_targetType,
                          String p_targetTypeDisplayName,
                          ResourceBundle commonMsgBundle)

  {
    // save the recovery catalog information from the repository
    setUseRC(p_userRC);
    setRcTargetName(p_targetName);
    setRcTargetType(p_targetType);
    setRcUsername(p_rcUsername);
    setRcPassword(p_rcPassword);
    setRcConnStr(p_rcConnStr);
    setRcGUID(p_rcGUID);

    if (p_rcTargetGUID == null)
      p_rcTargetGUID = "";
    setRcTargetGUID(p_rcTargetGUID);

    if (p_rcTargetGUID.length() == 0)
    {
      setRcDiscovered(false);

      // get the HOST/PORT/SID from the connect string
      parseTNSDescriptor(p_rcConnStr);
    }
    // catalog target has a GUID but no target name
    else if (p_targetName == null || p_targetName.length() == 0)
    {
      // A PDB set to use its CDB's catalog gets a privilege hint rather than the generic not-found
      // message.
      if(m_dbParamsObject.isPDB() && m_dbParamsObject.getPdbUseCdbRC())
      {              
        m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");        
        m_errMsg = m_catalogBundle.getString("PDB_RC_TARGET_PRIVS_INFO");
      }
      else
      {        
        m_errTitle = commonMsgBundle.getString("RC_ERROR_TITLE");        
        m_errMsg = commonMsgBundle.getString("RC_NOT_FOUND_ERROR");
      }
      // Clears the credentials and connection fields, sets useRC to false and leaves the
      // discovered flag true.
      removeRCInfo(true);
    }
    else
    {
      // rcvcat_guid is in mgmt_targets (catalog on discovered target)
      setRcDiscovered(true);
      m_databases = new String[1];
      // For example, name "rcdb" with type display name "Database Instance" is stored as "rcdb
      // (Database Instance)".
      m_databases[0] = p_targetName + " (" + p_targetTypeDisplayName + ")";
      m_databaseTypes = new String[1];
      m_databaseTypes[0] = p_targetType;
      selectedIndex = 0;
    }
  }

  /**
   * Sets only the use flag and the credentials; discovery state, host fields and the database
   * arrays keep their current values.
   */
  public void initRCInfo(boolean p_useRC, String p_rcUsername,
                          String p_rcPassword, String p_rcConnStr)
  {
    // save the recovery catalog information from the repository
    setUseRC(p_useRC);
    setRcUsername(p_rcUsername);
    setRcPassword(p_rcPassword);
    setRcConnStr(p_rcConnStr);
  }

  /**
   * Loads every database, PDB and RAC database target except RAC member instances. It runs only
   * while m_targetGUIDs is null, so the one-element arrays set by initRCInfo are replaced on the
   * first call. A null repConn leaves empty arrays, which also block any later load.
   */
  public void populateDiscoveredDatabases(Connection repConn)
  {
    // Already populated
    if (m_targetGUIDs != null)
      return;

    // Try and protect ourself against population errors
    if (repConn == null)
    {
      m_databases = new String[0];
      m_databaseTypes = new String[0];
      m_targetGUIDs = new String[0];
      return;
    }

    // Get all the database names from the repository
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector databaseVector = new Vector();
    Vector typeVector = new Vector();
    Vector guidVector = new Vector();

    try
    {
      stmt = repConn.prepareStatement(
                 "SELECT target_name, target_type, target_guid, type_display_name FROM mgmt_targets"
                 + " WHERE (target_type = 'oracle_database' OR target_type = 'oracle_pdb' OR target_type = 'rac_database') AND target_guid NOT IN (SELECT member_target_guid FROM mgmt$target_members WHERE aggregate_target_type='rac_database' AND member_target_type != 'oracle_pdb')");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String type = rs.getString(2);
        String guid = rs.getString(3);

        // Add the target type display name to the database name
        // to make PDB database name distinct from CDB database
        name += " (" + rs.getString(4) + ")";

        databaseVector.add(name);
        typeVector.add(type);
        guidVector.add(guid);
      }
      JDBCUtil.close(stmt);
    }
    catch (java.sql.SQLException e)
    {
      // Rows read before a failure are still copied into the arrays below.
      m_logger.error("CatalogInfo.populateDiscoveredDatabases() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_databases = new String[databaseVector.size()];
    databaseVector.copyInto(m_databases);
    m_databaseTypes = new String[databaseVector.size()];
    typeVector.copyInto(m_databaseTypes);
    m_targetGUIDs = new String[databaseVector.size()];
    guidVector.copyInto(m_targetGUIDs);

    databaseVector.removeAllElements();
    typeVector.removeAllElements();
    guidVector.removeAllElements();

    // For a discovered catalog, selectedIndex moves to the row whose GUID equals rcTargetGUID;
    // with no match it keeps its old value.
    if (isRcvcatDiscovered)
    {
      for (int i = 0; i < m_targetGUIDs.length; i++)
      {
        if (rcTargetGUID.equals(m_targetGUIDs[i]))
        {
          selectedIndex = i;
          return;
        }
      }
    }
  }

  public boolean getUseRC()
  {
    return useRC;
  }

  public void setUseRC(boolean use)
  {
    useRC = use;
  }
  
  public void setRcTargetName(String p_targetName)
  {
    m_rcTargetName = p_targetName;
  }

  public String getRcTargetName()
  {
    return m_rcTargetName;
  }
  
  public void setRcTargetType(String p_targetType)
  {
    m_rcTargetType = p_targetType;
  }

  public String getRcTargetType()
  {
    return m_rcTargetType;
  }
    
  public String getRcGUID()
  {
    return rcGUID;
  }

  public void setRcGUID(String guid)
  {
    rcGUID = guid;
  }

  public String getRcTargetGUID()
  {
    return rcTargetGUID;
  }

  public void setRcTargetGUID(String guid)
  {
    rcTargetGUID = guid;
  }

  public String getRcUsername()
  {
    return rcUsername;
  }

  public void setRcUsername(String username)
  {
    rcUsername = username;
  }

  public String getRcCredsGUID()
  {
    return rcCredsGUID;
  }

  public void setRcCredsGUID(String credsGUID)
  {
    rcCredsGUID = credsGUID;
  }

  /**
   * True when there is no credential reference, which is the case when initRcvcatCred read an
   * encrypted password stored in the config row.
   */
  public boolean isRcObsolete()
  {
    return (this.rcCredsGUID == null || this.rcCredsGUID.equals(""));
  }

  public boolean isRcCredsBad()
  {
    return isRcCredsBad;
  }

  public String getRcSelectedUsername()
  {
    return rcSelectedUsername;
  }

  public void setRcSelectedUsername(String username)
  {
    rcSelectedUsername = username;
  }

  public String getRcPassword()
  {
    return rcPassword;
  }

  public void setRcPassword(String password)
  {
    rcPassword = password;
  }

  /**
   * Returns "******" for any non-empty password, so it can be shown without revealing the value.
   */
  public String getRcSecretPassword()
  {
    String password = getRcPassword();
    if (password != null && !password.equals(""))
      return "******";
    return password;
  }

  /**
   * Ignores the mask value, so a form that posts back "******" unchanged keeps the real password.
   */
  public void setRcSecretPassword (String password)
  {
    // we only want to set the password if it has changed
    if (password != null && !password.equals("******"))
      setRcPassword(password);
  }

  public Connection getRcConnection() throws SQLException
  {
    return getRcConnection(false);
  }

  /**
   * Throws when rcConnStr is empty but connects with getJDBCRcConnStr, which uses m_origRcConnStr
   * whenever that is set. With recreate true, the old connection is closed first.
   */
  public Connection getRcConnection(boolean recreate) throws SQLException
  {
    if (m_rcConn==null)
        m_logger.debug("CatalogInfo.getRcConnection: " + m_rcConn);
    else
        m_logger.debug("CatalogInfo.getRcConnection: m_rcConn != null");
    
    if (!recreate && m_rcConn!=null)
        return m_rcConn;

    if (recreate && m_rcConn!=null)
          JDBCUtil.close(m_rcConn);

    if (rcConnStr == null || rcConnStr.length() == 0)
    {
        throw  new SQLException(m_catalogBundle.getString("DB_CONNECTION_STRING_IS_EMPTY"));
    }
    
    String connStr = getJDBCRcConnStr();
    // Create a new connection
    m_rcConn = new ConnectionUtil(m_dbParamsObject, connStr,
                                        rcUsername, rcPassword, null).getConnection();
    
    return m_rcConn;
  }
  
  /**
   * Replaces the cached connection without closing the previous one.
   */
  public void setRcConnection(Connection conn)
  {
      m_rcConn = conn;
  }

  public Connection getRcTargetConnection()
  {
    return m_rcTargetConn;
  }

  public void setRcTargetConnection(Connection conn)
  {
    m_rcTargetConn = conn;
  }

  public String getRcConnStr()
  {
    return rcConnStr;
  }

  public void setRcConnStr(String connStr)
  {
    rcConnStr = connStr;
  }

  public String getRcHost()
  {
    return rcHost;
  }

  public void setRcHost(String host)
  {
    rcHost = host;
  }

  public String getRcPort()
  {
    return rcPort;
  }

  public void setRcPort(String port)
  {
    rcPort = port;
  }

  public String getRcSID()
  {
    return rcSID;
  }

  public void setRcSID(String sid)
  {
    rcSID = sid;
  }

  public String getRcConnectType()
  {
    return rcConnectType;
  }

  public void setRcConnectType(String connectType)
  {
    rcConnectType = connectType;
  }

  public String getRcProtocol()
  {
    return rcProtocol;
  }

  public void setRcProtocol(String protocol)
  {
    rcProtocol = protocol;
  }

  public String[] getDiscoveredDatabases()
  {
    return m_databases;
  }

  /**
   * Needs m_databases to be filled unless selectedIndex is -1.
   */
  public String getSelectedDatabase()
  {
    if (selectedIndex == -1)
    {
      return extrSelectedDatabase;
    }
    return m_databases[selectedIndex];
  }

  /**
   * Matches the full display name, including the " (type)" suffix. When nothing matches,
   * selectedIndex keeps its old value, and the name is kept in extrSelectedDatabase only if the
   * index is already -1.
   */
  public void setSelectedDatabase(String database)
  {
    // Find the index of the selected database
    for (int i = 0; i < m_databases.length; i++)
    {
      if (m_databases[i].equals(database))
      {
        selectedIndex = i;
        break;
      }
    }

    if (selectedIndex == -1)
    {
      extrSelectedDatabase = database;
    }
  }

  public String getSelectedDatabaseType()
  {
    if (selectedIndex == -1)
    {
      return null;
    }
    return m_databaseTypes[selectedIndex];
  }

  public String getSelectedDatabaseWithoutType()
  {
    String displayName = getSelectedDatabase();
    return removeType(displayName);
  }

  public String getRcDatabaseWithoutType()
  {
    String displayName = getRcDatabase();
    return removeType(displayName);
  }

  /**
   * For example "orcl (Database Instance)" becomes "orcl", while a name without " (" is returned
   * unchanged.
   */
  private String removeType(String displayName)
  {
    String dbName = displayName;
    int index = displayName.indexOf(" (");

    if (index != -1)
    {
      dbName = displayName.substring(0, index);
    }

    return dbName;
  }

  public String getSelectedGUID()
  {
    if (selectedIndex == -1)
    {
      return null;
    }
    return m_targetGUIDs[selectedIndex];
  }

  /**
   * An undiscovered catalog is shown as host:port:sid, for example "db1:1521:ORCL".
   */
  public String getRcDatabase()
  {
    if (getRcDiscovered())
      return m_databases[selectedIndex];
    return rcHost + ":" + rcPort + ":" + rcSID;
  }

  public void setTargetConfigured(boolean configured)
  {
    m_isTargetConfigured = configured;
  }

  public boolean getTargetConfigured()
  {
    return m_isTargetConfigured;
  }

  public boolean getRcDiscovered()
  {
    return isRcvcatDiscovered;
  }

  public void setRcDiscovered(boolean discovered)
  {
    isRcvcatDiscovered = discovered;
  }

  public void setTargetRegistered(boolean registered)
  {
    isTargetRegistered = registered;
  }

  public boolean getTargetRegistered()
  {
    return isTargetRegistered;
  }

  public boolean getTargetUnregistered()
  {
    return !isTargetRegistered;
  }

  /**
   * Captures only the connection and discovery fields; useRC, rcCredsGUID, m_origRcConnStr, target
   * name and type, and the database arrays are not saved.
   */
  public void saveOrigRCInfo()
  {
    isRcvcatDiscovered_saved = isRcvcatDiscovered;
    isTargetRegistered_saved = isTargetRegistered;
    rcUsername_saved = rcUsername;
    rcPassword_saved = rcPassword;
    rcConnStr_saved = rcConnStr;
    rcHost_saved = rcHost;
    rcPort_saved = rcPort;
    rcSID_saved = rcSID;
    rcConnectType_saved = rcConnectType;
    rcProtocol_saved = rcProtocol;
    rcTargetGUID_saved = rcTargetGUID;
    rcGUID_saved = rcGUID;
    selectedIndex_saved = selectedIndex;
  }

  public void revertToOrigRCInfo()
  {
    isRcvcatDiscovered = isRcvcatDiscovered_saved;
    isTargetRegistered = isTargetRegistered_saved;
    rcUsername = rcUsername_saved;
    rcPassword = rcPassword_saved;
    rcConnStr = rcConnStr_saved;
    rcHost = rcHost_saved;
    rcPort = rcPort_saved;
    rcSID = rcSID_saved;
    rcConnectType = rcConnectType_saved;
    rcProtocol = rcProtocol_saved;
    rcTargetGUID = rcTargetGUID_saved;
    setRcGUID (rcGUID_saved);
    selectedIndex = selectedIndex_saved;
  }

  /**
   * Leaves rcGUID, rcCredsGUID, m_origRcConnStr, target name and type, and the database arrays as
   * they are.
   */
  public void removeRCInfo(boolean rcvcatDiscovered)
  {
    isRcvcatDiscovered = rcvcatDiscovered;
    isTargetRegistered = false;
    rcUsername = "";
    rcSelectedUsername = "";
    rcPassword = "";
    rcConnStr = "";
    rcHost = "";
    rcPort = "";
    rcSID = "";
    rcConnectType = "SID";
    rcProtocol = "TCP";
    rcTargetGUID = "";
    selectedIndex = 0;
    setUseRC(false);
  }

  /**
   * The descriptor must be non-null. After whitespace is removed, the token that follows each
   * keyword is its value; for example
   * "(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=s1))" sets rcProtocol
   * TCP, rcHost h1, rcPort 1521, rcSID s1 and rcConnectType SERVICE_NAME.
   */
  private void parseTNSDescriptor(String descriptor)
  {
    // Need to remove all the white space in the connect string
    descriptor = descriptor.replaceAll("\\s+", "");

    // Let's use java.util.StringTokenizer for now
    StringTokenizer st = new StringTokenizer(descriptor, "()=");
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if (token.equals("HOST"))
      {
        rcHost = st.nextToken();
      }
      else if (token.equals("PORT"))
      {
        rcPort = st.nextToken();
      }
      else if (token.equals("SID"))
      {
        rcSID = st.nextToken();
        rcConnectType = "SID";
      }
      else if (token.equals("SERVICE_NAME"))
      {
        rcSID = st.nextToken();
        rcConnectType = "SERVICE_NAME";
      }
      else if (token.equals("PROTOCOL"))
      {
        rcProtocol = st.nextToken();
      }
    }
  }

  public String getErrTitle()
  {
    return m_errTitle;
  }

  private void setErrTitle(String title)
  {
    m_errTitle = title;
  }

  public String getErrMsg()
  {
    return m_errMsg;
  }

  private void setErrMsg(String msg)
  {
    m_errMsg = msg;
  }

  /**
   * The index is not bounds-checked; -1 switches the getters to extrSelectedDatabase and null.
   */
  public void setSelectedIndex(int index)
  {
    selectedIndex = index;
  }
  public int getSelectedIndex()
  {
    return selectedIndex;
  }
  
  public boolean removeRcvcats(EMConnection repConn, String catalogGUID)
  {
    return removeRcvcats(repConn, catalogGUID, null);
  }

  /**
   * Deletes the base catalog's config row together with every VPC row based on it, then sets
   * use_rcvcat to NO in the repository rows for the base GUID and each GUID in vpcList. No commit
   * is issued in this method.
   */
  public boolean removeRcvcats(EMConnection repConn, String catalogGUID, String[] vpcList)
  {
    boolean status = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // delete all vpcs and the base rcvcat
      stmt = repConn.prepareStatement(
             "DELETE FROM mgmt_rcvcat_config WHERE rcvcat_guid = HEXTORAW(?) or "
             + "(vpcbase_guid IS NOT null and vpcbase_guid = HEXTORAW(?))");
      m_logger.debug("CatalogInfo.removeRcvcats deleteRcvcatConfig");
      stmt.setString(1, catalogGUID);
      stmt.setString(2, catalogGUID);
      stmt.execute();
      
      m_logger.debug("CatalogInfo.removeRcvcats() updated rows: " + stmt.getUpdateCount());
      stmt.close();

      String sql = "update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";
      if (vpcList != null)
      {
        sql = "update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";
        for (int i = 0; i < vpcList.length; i++)
        {
          // One placeholder per VPC GUID; with two entries they are bound as parameters 3 and 4
          // below.
          sql += " or rcvcat_guid = ?";
        }
      }

      stmt = repConn.prepareStatement(sql);
      m_logger.debug("CatalogInfo updateRcvcatRepos and resetting to Control file");
      stmt.setString(1, "NO");
      stmt.setString(2, catalogGUID);
      if (vpcList != null)
      {
        for (int i = 0; i < vpcList.length; i++)
        {
          stmt.setString(3 + i, vpcList[i]);
        }
      }
      stmt.execute();

      stmt.close();
      
      status = true;
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogItemObject.removeRcvcats() SQLException: " + e);
      setErrMsg(e.toString());
      return status;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return status;
  }

  // See if we are overriding the rc connection string
  private String getJDBCRcConnStr()
  {
      // The original string, when present, is the one JDBC connects with; rcConnStr then holds the
      // override.
      if(m_origRcConnStr != null && !m_origRcConnStr.isEmpty())
      {
          return m_origRcConnStr;
      }
      
      return rcConnStr;
  }

  /**
   * Non-empty only while a preferred connect string is in effect.
   */
  private String m_origRcConnStr = null;

  public void setOrigRcConnStr(String origRcConnStr) {
      m_origRcConnStr = origRcConnStr;
  }

  private String getOrigRcConnStr() {
      return m_origRcConnStr;
  }

  /**
   * The current string becomes the original; a second call would make the first override the
   * original, for example A then P1 gives orig A, and P1 then P2 gives orig P1.
   */
  public void setPreferredRcConnStr (String preferredRcConnStr )
  {
      String rcConnStr = getRcConnStr();
      setOrigRcConnStr (rcConnStr);
      setRcConnStr (preferredRcConnStr);        
  }

  protected boolean isPreferredRcConnStr()
  {
      String origRcConnStr = getOrigRcConnStr();
      return origRcConnStr != null && !origRcConnStr.isEmpty();
  }

  private ConnectionPoolForRCConnectionsImpl pool = null;
  private void setUpPool(DBParamsObject dbParamsObject, String connStr,
          String username, String password, String role) throws SQLException
  {
      pool = new ConnectionPoolForRCConnectionsImpl
              (dbParamsObject, connStr, username, password, role,
                      INITIAL_CONNECTIONS, MAX_CONNECTIONS, WAIT_IF_BUSY);
      m_logger.debug("Connection pool created" + pool);
  }
  public void destroyPool() {      
      // Only drops the reference; connections already handed out are not closed here.
      pool = null;
  }
  /**
   * Builds a new pool on every call, replacing the previous one, and seeds m_rcConn from the pool
   * only when no connection is cached.
   */
  public ConnectionPoolForRCConnectionsImpl getRcConnectionPool()
          throws SQLException
  {
      if (rcConnStr == null || rcConnStr.length() == 0)
      {
          throw  new SQLException(m_catalogBundle.getString("DB_CONNECTION_STRING_IS_EMPTY"));            
      }

      String connStr = getJDBCRcConnStr();

      setUpPool(m_dbParamsObject, connStr, rcUsername, rcPassword, null);
      if (m_rcConn == null)
      {
          m_rcConn = pool.getConnection();
      }
    return pool;
  }

  /********************************************************************
   * Use this method to get connection descriptor for undiscovered
   * target i.e. when there is no entry in MGMT_TARGETS table for this
   * particular database.
   * At least one argument from "SID" and "Service Name" is expected
   * to be null.
   * @param host : Database host
   * @param protocol : TCP, IPC etc.
   * @param port
   * @param sid : SID of the database
   * @param service : Service name
   * @return Properly formatted tns descriptor.
   *******************************************************************/
  private static String getTNSDescriptorForUndiscoveredTargets(String host,
          String protocol, String port, String sid, String service)
  {
    // Returns null when the descriptor cannot be built; the failure is logged through
    // StandbyUtil.logger.
    String descriptor = null;
    try
    {
      descriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets
              (host, protocol, port, sid, service, false);
      // The anonymous class is used only to get this method's name reflectively for the log entry.
      RecUtils.logConnectDescriptor(CatalogInfo.class.getName(),
                                    new Object() { }.getClass().getEnclosingMethod().getName(),
                                    descriptor,
                                    " Constructed using DBConnectionUtil." +
                                    "getConnectDescriptorForUndiscoveredTargets API", "sid: " +
                                    sid + " and service name: " + service + " HOST NAME: " +
                                    host + " protocol is: " + protocol + " PORT is:  " +
                                    port);
    }
    catch (InvalidArgumentException ex)
    {
      StandbyUtil.logger.error("CatalogInfo.getTNSDescriptorForUndiscoveredTargets(): " +
                               "Exception occurred while building Connect Descriptor for DB target with SID: "
                               + sid + " and service name: " + service + " HOST NAME: " + host +
                               " protocol is: " + protocol + " PORT is:  " + port, ex);
    }
    catch (SQLException ex)
    {
      StandbyUtil.logger.error("CatalogInfo.getTNSDescriptorForUndiscoveredTargets(): " +
                               "Exception occurred while building Connect Descriptor for DB target with SID: "
                               + sid + " and service name: " + service + " HOST NAME: " + host +
                               " protocol is: " + protocol + " PORT is:  " + port, ex);
    }
    return descriptor;
  }
}
