/*
 * Reads a Data Guard broker configuration into ConfigInfo and DBInfo objects and sends changes to
 * the broker over one connection to the primary. createConfigObject is the main read path: it
 * builds the members from the broker view, adds the configuration values and observers, and reads
 * each member's state and instance through getProperty. Last, updateRACMembersFromEMRepos replaces
 * instance lists using the repository connection of the security context. Broker documents come
 * back as XML, and parseTable turns them into TableInfo rows. Most changes call a DGUtil wrapper
 * and pass its return code to checkReturn, so SQL failures and nonzero codes both leave as
 * VxxStandbyException with the ORA number in exceptionId.
 */
package oracle.sysman.db.dg.xml;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.FailoverCondsProperties;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.EnumInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.xml.sax.SAXException;

/**
 * Data Guard broker access of a configuration whose primary is older than 12.1 (or reached
 * without SYSDBA/SYSDG): the members come from V$DG_BROKER_CONFIG, their state and properties
 * from DBMS_DRS.GET_PROPERTY2, and every change goes through the DBMS_DRS functions of DGUtil.
 * The RAC members and their instances are taken from the Enterprise Manager repository.
 * ConfigImpl12 and ConfigImpl21 extend it for the later releases. A failed broker call is thrown
 * as a VxxStandbyException that keeps the ORA error code.
 */
public class ConfigImpl
{
  /**
   * The two fast-start failover modes that createConfigObject stores and that updateAfoMode
   * compares against, ignoring case; FORCE_DISABLED is written out there.
   */
  private static final String DISABLED = "DISABLED";
  private static final String ENABLED = "ENABLED";
  /**
   * SQL collection type into which EmoJDBCUtil.setArray binds the member-name lists for both
   * repository queries of updateRACMembersFromEMRepos.
   */
  private static final String MEDIUM_STRING_ARRAY = "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY";

  /**
   * createConfigObject reads these columns by position: 1 member name, 2 connect identifier, 3
   * broker role, 4 redo source, 5 enabled flag. Reordering the select list breaks that mapping.
   */
  private static final String GET_MEMBERS_SQL =
    "SELECT DATABASE, CONNECT_IDENTIFIER, DATAGUARD_ROLE, REDO_SOURCE, ENABLED FROM V$DG_BROKER_CONFIG";
  private static final String GET_PROTECTION_MODE_SQL = "SELECT PROTECTION_MODE FROM V$DATABASE";

  // The protection mode as ConfigInfo holds it ("1" to "3") and as DBMS_DRS names it.
  private static final Hashtable<String, String> m_modeNames = new Hashtable<String, String>();
  /**
   * Filled once when the class loads; updateProtectionMode looks up the page's code here, so "2"
   * is sent to the broker as MaxAvailability.
   */
  static
  {
    m_modeNames.put("1", "MaxProtection");
    m_modeNames.put("2", "MaxAvailability");
    m_modeNames.put("3", "MaxPerformance");
  }

  /** The connection to the primary that the broker calls go through. */
  protected OracleConnection oconn;
  /**
   * Message bundle passed on to every DBInfo and TableInfo built here, and used for the INACTIVE
   * text in getStatus.
   */
  protected ResourceBundle m_DGBundle;
  /**
   * Bean of the page that last called initDRC.
   */
  protected ConfigBean m_configBean;
  /**
   * Release flags are computed once in the constructor from the connection given there.
   * setConnection leaves them as they were, and setReleaseFlags copies three of them into each
   * member.
   */
  protected boolean is112;
  protected boolean is21c;
  protected boolean is23c;

  public ConfigImpl(OracleConnection oconn, ResourceBundle bundle)
  {
    // The connection must be stored before the version checks below, since isVersionEqualOrHigher
    // reads it.
    this.oconn = oconn;
    this.m_DGBundle = bundle;
    this.is112 = isVersionEqualOrHigher("11.2");
    this.is21c = isVersionEqualOrHigher("21.0");
    this.is23c = isVersionEqualOrHigher("23.0");
  }  // ConfigImpl

  public OracleConnection getConnection()
  {
    return oconn;
  }

  public void setConnection(OracleConnection conn)
  {
    this.oconn = conn;
  }

  /** Whether the primary is of release 11.2 or later. */
  public boolean is112()
  {
    return is112;
  }

  /** Whether the primary is of release 21 or later. */
  public boolean is21c()
  {
    return is21c;
  }

  /** Whether the primary's release is the given one ("11.2", "12.1.0.2", ...) or later. */
  protected boolean isVersionEqualOrHigher(String version)
  {
    // An EMConnection answers the check itself; any other connection is compared by its JDBC
    // metadata below.
    if (oconn instanceof EMConnection)
      return ((EMConnection)oconn).isVersionEqualOrHigher(version);
    try
    {
      String[] parts = version.split("\\.");
      int major = Integer.parseInt(parts[0]);
      int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
      int dbMajor = oconn.getMetaData().getDatabaseMajorVersion();
      return dbMajor > major || (dbMajor == major && oconn.getMetaData().getDatabaseMinorVersion() >= minor);
    }
    catch (SQLException | RuntimeException ex)
    {
      // A failed metadata read, or an unparsable part such as "x.1", reports the release as older
      // instead of throwing.
      return false;
    }
  }

  /** Reads the broker configuration for the page bean. */
  public ConfigInfo initDRC(ConfigBean bean) throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:initDRC()");
    // The bean is kept before reading, so it is set even when createConfigObject then throws.
    m_configBean = bean;
    ConfigInfo configInfo = createConfigObject();
    // The bean goes into the result only after the whole read has succeeded.
    configInfo.setConfigBean(bean);
    return configInfo;
  }

  /** The document that the reader parsed last. */
  public StandbyXMLDoc getXMLDoc(StandbyXMLReader xr)
  {
    return xr.getXMLDoc();
  }

  /** Marks each member with the releases that the primary is of. */
  protected void setReleaseFlags(DBInfo dbInfo)
  {
    // Each flag other than the three cached ones calls isVersionEqualOrHigher again, which on a
    // plain connection reads the driver metadata every time.
    dbInfo.set10iVer(isVersionEqualOrHigher("10.1"));
    dbInfo.setIs102(isVersionEqualOrHigher("10.2"));
    dbInfo.setIs10203(isVersionEqualOrHigher("10.2.0.3"));
    dbInfo.setIs10204(isVersionEqualOrHigher("10.2.0.4"));
    dbInfo.setIs110(isVersionEqualOrHigher("11.0"));
    dbInfo.setIs111(isVersionEqualOrHigher("11.1"));
    dbInfo.setIs112(is112);
    dbInfo.setIs120(isVersionEqualOrHigher("12.0"));
    dbInfo.setIs12102(isVersionEqualOrHigher("12.1.0.2"));
    dbInfo.setIs180(isVersionEqualOrHigher("18.0"));
    dbInfo.setIs19c(isVersionEqualOrHigher("19.0"));
    dbInfo.setIs20c(isVersionEqualOrHigher("20.0"));
    dbInfo.setIs21c(is21c);
    dbInfo.setIs23c(is23c);
  }

  /**
   * Builds the configuration: its members (V$DG_BROKER_CONFIG), its name, protection mode,
   * fast-start failover settings and observers, and each member's state and instance. An empty
   * broker view is error 16532.
   */
  public ConfigInfo createConfigObject() throws VxxStandbyException
  {
    ConfigInfo configInfo = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // Each row is one broker member; the loop builds one DBInfo per row, with the broker name as
      // both its name and its unique name.
      pstmt = oconn.prepareStatement(GET_MEMBERS_SQL);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        // ConfigInfo is created on the first row only, so a null value after the loop means the
        // view had no rows.
        if (configInfo == null)
          configInfo = new ConfigInfo();
        String member = rset.getString(1);
        String dgrole = rset.getString(3);
        DBInfo dbInfo = new DBInfo(m_DGBundle);
        dbInfo.setName(member);
        dbInfo.setDbUniqueName(member);
        dbInfo.setConnectDescriptor(rset.getString(2));
        // The role text becomes the standby type through getStandbyType, so "PHYSICAL STANDBY" is
        // stored as "physical", while a PRIMARY row keeps "PRIMARY" and is also flagged primary.
        dbInfo.setStandbyType(getStandbyType(dgrole));
        dbInfo.setPrimary("PRIMARY".equalsIgnoreCase(dgrole));
        dbInfo.setRedoSource(rset.getString(4));
        // Only the text TRUE, in any case, makes the member enabled ("YES"); FALSE, any other text
        // or a null column gives "NO".
        dbInfo.setEnabled("TRUE".equalsIgnoreCase(rset.getString(5)) ? "YES" : "NO");
        setReleaseFlags(dbInfo);
        configInfo.addDB(dbInfo);
      }
    }
    catch (SQLException ex)
    {
      // The JDBC error code is kept as exceptionId, so a caller can tell broker errors apart.
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    finally
    {
      // Runs on success and failure alike, closing the statement and result set before the broker
      // calls below.
      JDBCUtil.close(pstmt, rset);
    }

    // An empty broker view is raised as error 16532 instead of returning an empty ConfigInfo.
    if (configInfo == null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.createConfigObject: Dataguard Broker Configuration does not exist");
      throw new VxxStandbyException(16532, "Dataguard Broker Configuration does not exist.",
                                    new String[0]);
    }

    try
    {
      configInfo.setName(getConfigName());
      configInfo.setProtectionMode(getProtectionMode());
      // Configuration-level values come from DBMS_DRS properties without a member name, while the
      // member values below go through getProperty with the broker name.
      configInfo.setStatus(DGUtil.getDbmsDrsProperty(oconn, DGUtil.DRS_STATUS_PROPERTY));
      configInfo.setState(DGUtil.getDbmsDrsProperty(oconn, DGUtil.DRS_INTENDED_STATE_PROPERTY));
      configInfo.setEnabled(DGUtil.getDbmsDrsProperty(oconn, "ENABLED"));
      // A null answer means disabled; any non-null value other than DISABLED, whatever its text,
      // is stored as ENABLED.
      String fsfo = queryString(StandbyUtil.GET_FSFO_ENABLED);
      configInfo.setAfoMode(fsfo != null && !DISABLED.equalsIgnoreCase(fsfo) ? ENABLED : DISABLED);
      readObservers(configInfo);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }

    // One entry per member, filled in list order. The array is sized from getDBSize, which must
    // match the number of members that getDBList yields.
    EnumInfo[] dbEnum = new EnumInfo[configInfo.getDBSize()];
    int i = 0;
    for (DBInfo dbInfo : configInfo.getDBList())
    {
      // The broker name keys every property read for this member.
      String dbName = dbInfo.getBrokerName();
      // State is read first for each member, so a broker failure here aborts the whole build with
      // its error.
      readMemberState(dbInfo);
      if (dbInfo.isPrimary())
      {
        // Only the primary's FastStartFailoverTarget is read; a value "a,b" becomes the list [a,
        // b], split on commas without trimming.
        String targets = getProperty("FastStartFailoverTarget", dbName, oconn);
        if (!StandbyUtil.checkEmpty(targets))
          configInfo.setAfoTargets(Arrays.asList(targets.split(",")));
      }
      // Every member first gets a single instance built from its broker properties;
      // updateRACMembersFromEMRepos replaces that list for the members it newly marks as RAC.
      InstanceInfo inst = new InstanceInfo();
      inst.setHostName(getProperty("HostName", dbName, oconn));
      inst.setInstanceName(getProperty("InstanceName", dbName, oconn));
      dbInfo.addInstance(inst);
      // The SID is read only for enabled members for which isDBLRA is false; other members keep an
      // instance without a SID.
      if (dbInfo.isEnabled() && !dbInfo.isDBLRA())
      {
        try
        {
          inst.setSid(getProperty("SidName", dbName, oconn));
        }
        catch (VxxStandbyException e)
        {
          // a member that cannot be reached keeps no SID
          if (e.exceptionId != 16625)
            throw e;
        }
      }
      // The enum entry mirrors the member for the page: its broker name, object id and enabled
      // text.
      EnumInfo onedbenum = new EnumInfo();
      onedbenum.name = dbName;
      onedbenum.id = dbInfo.getObjectID();
      onedbenum.enabled = dbInfo.getEnabledString();
      dbEnum[i++] = onedbenum;
      // For these members the display name is built by StandbyUtil.getDBLRA from the broker name.
      if (dbInfo.isDBLRA())
        dbInfo.setDisplayName(StandbyUtil.getDBLRA(dbName));
    }
    configInfo.dbEnum = dbEnum;

    // The repository pass runs last, so it can replace the instances built above.
    return updateRACMembersFromEMRepos(configInfo);
  }

  /** The standby type that DBInfo holds for a broker role. */
  protected static String getStandbyType(String dgrole)
  {
    // Role names are compared ignoring case; a role not listed here, such as PRIMARY, or null is
    // returned unchanged.
    if ("PHYSICAL STANDBY".equalsIgnoreCase(dgrole))
      return "physical";
    if ("LOGICAL STANDBY".equalsIgnoreCase(dgrole))
      return "logical";
    if ("SNAPSHOT STANDBY".equalsIgnoreCase(dgrole))
      return "snapshot";
    if ("FAR SYNC INSTANCE".equalsIgnoreCase(dgrole))
      return "far_sync_instance";
    if ("RECOVERY APPLIANCE".equalsIgnoreCase(dgrole))
      return "recovery_appliance";
    return dgrole;
  }

  /** The first column of the query's first row, or null. */
  private String queryString(String sql) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = oconn.prepareStatement(sql);
      rset = pstmt.executeQuery();
      // Only the first row is read; both an empty result and a null first column give null.
      return rset.next() ? rset.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /** The configuration's simple name. */
  private String getConfigName() throws SQLException
  {
    CallableStatement cstmt = null;
    try
    {
      // The statement's first parameter must be the VARCHAR out parameter that receives the name.
      cstmt = oconn.prepareCall(StandbyUtil.GET_CONFIG_SIMPLE_NAME_SQL);
      cstmt.registerOutParameter(1, Types.VARCHAR);
      cstmt.execute();
      return cstmt.getString(1);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /** The primary's protection mode, "1" (maximum protection) to "3" (maximum performance). */
  private String getProtectionMode() throws SQLException
  {
    // A missing row is treated as empty text and falls through to "3". "MAXIMUM AVAILABILITY"
    // contains AVAILABILITY and gives "2". PROTECTION is tested first, and text with neither word
    // gives "3".
    String mode = queryString(GET_PROTECTION_MODE_SQL);
    String value = mode == null ? "" : mode.toUpperCase();
    if (value.indexOf("PROTECTION") != -1)
      return "1";
    if (value.indexOf("AVAILABILITY") != -1)
      return "2";
    return "3";
  }

  /** The registered observers and their hosts, the master first. */
  private void readObservers(ConfigInfo configInfo) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Observer names and hosts are kept in two lists of equal length, matched by index; with no
    // observers, both are set empty.
    ArrayList<String> obs = new ArrayList<String>();
    ArrayList<String> hosts = new ArrayList<String>();
    try
    {
      pstmt = oconn.prepareStatement(StandbyUtil.GET_OBSERVER_DETAILS_SQL);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        obs.add(rset.getString(1));
        hosts.add(rset.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    configInfo.setAfoObservers(obs);
    configInfo.setAfoObserverHosts(hosts);
  }

  /** Reads the member's status and intended state from the broker. */
  private void readMemberState(DBInfo dbInfo) throws VxxStandbyException
  {
    // Both values come from the broker for the member's broker name; a broker error is thrown as a
    // VxxStandbyException.
    dbInfo.setStatus(getProperty(DGUtil.DRS_STATUS_PROPERTY, dbInfo.getBrokerName(), oconn));
    dbInfo.setState(getProperty(DGUtil.DRS_INTENDED_STATE_PROPERTY, dbInfo.getBrokerName(), oconn));
  }

  /**
   * Marks the members that the repository knows as cluster databases RAC, and gives each of them
   * its cluster name and the instances that the repository holds for it. A member that is already
   * RAC keeps its instances; without a repository connection nothing changes.
   */
  public ConfigInfo updateRACMembersFromEMRepos(ConfigInfo configInfo) throws VxxStandbyException
  {
    // Members for which isDBLRA is true are left out of the repository lookup; with no other
    // members, nothing is queried.
    ArrayList<String> names = new ArrayList<String>();
    for (DBInfo dbInfo : configInfo.getDBList())
    {
      if (!dbInfo.isDBLRA())
        names.add(dbInfo.getBrokerName());
    }
    if (names.isEmpty())
      return configInfo;

    Connection repconn = null;
    OraclePreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // The repository connection is opened here and closed in the finally block on every path,
      // including the early returns.
      repconn = EMSecurityContext.getConnection();
      // without a user's repository (no security context) the members stay as the broker has them
      if (repconn == null)
        return configInfo;
      pstmt = (OraclePreparedStatement)repconn.prepareStatement(DGUtil.VERIFY_TARGET_TYPES_SQL);
      // The member names are bound as one SQL array, so a single query covers all members.
      EmoJDBCUtil.setArray(repconn, pstmt, 1, MEDIUM_STRING_ARRAY, names.toArray(new String[0]));
      rset = pstmt.executeQuery();
      ArrayList<String> racDbs = new ArrayList<String>();
      Set<DBInfo> newRacs = new HashSet<DBInfo>();
      // Rows for names the configuration does not hold, or whose TargetType is not rac_database,
      // are skipped.
      while (rset.next())
      {
        DBInfo dbInfo = configInfo.getDbInfo(rset.getString("DBUniqueName"));
        if (dbInfo == null || !"rac_database".equals(rset.getString("TargetType")))
          continue;
        // racDbs lists every RAC member the repository names, including those already marked RAC,
        // while newRacs holds only the members switched to RAC now. Only the latter get their
        // instances rebuilt.
        racDbs.add(dbInfo.getBrokerName());
        if (!dbInfo.isRAC())
        {
          dbInfo.setRAC(true);
          newRacs.add(dbInfo);
        }
      }
      // The first statement is closed and its variables cleared before the second query reuses
      // them, so the finally block closes only what is still open.
      JDBCUtil.close(pstmt, rset);
      rset = null;
      pstmt = null;
      // When every RAC member was already marked, the instances are left as they were and no
      // second query runs.
      if (newRacs.isEmpty())
        return configInfo;

      String[] dbArray = racDbs.toArray(new String[0]);
      pstmt = (OraclePreparedStatement)repconn.prepareStatement(DGUtil.GET_RAC_INST_PROPERTIES_SQL);
      EmoJDBCUtil.setArray(repconn, pstmt, 1, MEDIUM_STRING_ARRAY, dbArray);
      // The same name array is bound to both parameters of the instance query.
      EmoJDBCUtil.setArray(repconn, pstmt, 2, MEDIUM_STRING_ARRAY, dbArray);
      rset = pstmt.executeQuery();
      // The single instance that createConfigObject built from broker properties is dropped before
      // the repository's instances are added.
      for (DBInfo dbInfo : newRacs)
        dbInfo.getInstanceList().clear();
      while (rset.next())
      {
        DBInfo dbInfo = configInfo.getDbInfo(rset.getString("DBUniqueName"));
        if (dbInfo == null || !newRacs.contains(dbInfo))
          continue;
        // A rac_database row carries the cluster name. Any other row for the member is one of its
        // instances, with host, instance name and SID.
        if ("rac_database".equals(rset.getString("TargetType")))
        {
          dbInfo.setClusterName(rset.getString("ClusterName"));
        }
        else
        {
          InstanceInfo inst = new InstanceInfo();
          inst.setHostName(rset.getString("MachineName"));
          inst.setInstanceName(rset.getString("InstanceName"));
          inst.setSid(rset.getString("SID"));
          dbInfo.addInstance(inst);
        }
      }
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    finally
    {
      // Closes the connection, statement and result set; those already closed and cleared above
      // are null here.
      JDBCUtil.close(repconn, pstmt, rset);
    }
    return configInfo;
  }

  /** Reads again the status and intended state of each member, for the log file details. */
  public void initLogSummary(ConfigInfo configInfo) throws VxxStandbyException
  {
    // With no configuration there is nothing to refresh.
    if (configInfo == null)
      return;
    for (DBInfo dbInfo : configInfo.getDBList())
      readMemberState(dbInfo);
  }

  // ---------------------------------------------------------------- properties

  public String getConfigProperty(String propName, OracleConnection oconn) throws VxxStandbyException
  {
    try
    {
      // A configuration-level property, read without a member name.
      return DGUtil.getDbmsDrsProperty(oconn, propName);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  public String getMemberProperty(String propName, DBInfo dbInfo, OracleConnection oconn)
    throws VxxStandbyException
  {
    return getProperty(propName, dbInfo.getBrokerName(), oconn);
  }

  public String getProperty(String propName, String dbName, OracleConnection oconn)
    throws VxxStandbyException
  {
    try
    {
      // Reads the property for the member's broker name. A failing call keeps its ORA number in
      // exceptionId, which createConfigObject checks for 16625.
      return DGUtil.getDbMonitorProperty(oconn, dbName, propName);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** A property of the broker object of that id. */
  public String getPropertyUsingID(String propName, String objectID, OracleConnection oconn)
    throws VxxStandbyException
  {
    try
    {
      return DGUtil.getDbmsDrsPropertyUsingID(oconn, propName, objectID);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** The table that a broker document holds; null for no document, empty when it is no table. */
  protected TableInfo parseTable(String doc) throws VxxStandbyException
  {
    // No document gives null. getStatusDetails and getTable pass that on, while getFSFOConditions
    // turns it into an empty table.
    if (doc == null)
      return null;
    try
    {
      StandbyXMLReader xr = new StandbyXMLReader();
      // The document is parsed as UTF-8 bytes. A parse error becomes a VxxStandbyException with
      // only its message, so exceptionId stays 0.
      xr.parseDocFromByteArray(doc.getBytes("UTF8"), m_DGBundle);
      StandbyXMLDoc outDoc = getXMLDoc(xr);
      // Only a document parsed as a table yields rows; any other document type gives an empty
      // TableInfo, not null.
      if (outDoc instanceof TableXMLDoc)
        return ((TableXMLDoc)outDoc).getInfoObject();
      return new TableInfo(m_DGBundle);
    }
    catch (SAXException | UnsupportedEncodingException ex)
    {
      throw new VxxStandbyException(ex.getMessage());
    }
  }

  public TableInfo getStatusDetails(OracleConnection oconn, DBInfo info) throws VxxStandbyException
  {
    return parseTable(getProperty(DGUtil.DRS_STATUS_SUMMARY_PROPERTY, info.getBrokerName(), oconn));
  }

  public TableInfo getTable(String paramName, DBInfo dbInfo) throws VxxStandbyException
  {
    return parseTable(getProperty(paramName, dbInfo.getBrokerName(), oconn));
  }

  /**
   * The member's severity, message and status code (V$DG_BROKER_CONFIG); a failure comes back in
   * the same form, an inactive broker (16555) as the INACTIVE text.
   */
  public String[] getStatus(DBInfo dbInfo, OracleConnection oconn)
  {
    // Default result when the view has no row for the member: severity SUCCESS, message Normal,
    // code 0.
    String[] errors = new String[] { "SUCCESS", "Normal", "0" };
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = oconn.prepareStatement(DGUtil.GET_STATUS_SQL);
      // The broker name is the only bind parameter of the status query.
      pstmt.setString(1, dbInfo.getBrokerName());
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        int status = rs.getInt(1);
        // The result order differs from the column order: severity from column 3, message from
        // column 2, code from column 1. A row whose code is 16555 ends as Unknown, the INACTIVE
        // text, "16555".
        errors[0] = rs.getString(3);
        errors[1] = rs.getString(2);
        errors[2] = Integer.toString(status);
        if (status == 16555)
        {
          errors[0] = "Unknown";
          errors[1] = m_DGBundle.getString("INACTIVE");
        }
      }
    }
    catch (SQLException ex)
    {
      // A failing query is reported in the same three slots, with "0" as severity, the SQL message
      // and its error code. A message naming ORA-16555 is again shown as inactive.
      errors[0] = "0";
      errors[1] = ex.getMessage();
      errors[2] = Integer.toString(ex.getErrorCode());
      if (errors[1] != null && errors[1].indexOf("ORA-16555") != -1)
      {
        errors[0] = "Unknown";
        errors[1] = m_DGBundle.getString("INACTIVE");
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return errors;
  }

  /** The fast-start failover conditions, one row each (name, then status or description). */
  public TableInfo getFSFOConditions(OracleConnection oconn, String id) throws VxxStandbyException
  {
    TableInfo table = parseTable(getConfigProperty(DGUtil.FSFO_CONDITION_PROPERTIES, oconn));
    // An absent conditions document becomes an empty table, so setFailoverCondsProperties can
    // iterate without a null check.
    return table == null ? new TableInfo(m_DGBundle) : table;
  }

  /**
   * Fills the failover conditions of the bean: the health conditions with their status, and the
   * ORA- errors (a condition named by its number) with their description.
   */
  public void setFailoverCondsProperties(ConfigBean configBean, FailoverCondsProperties props)
    throws VxxStandbyException
  {
    Vector condName = new Vector();
    Vector condStatus = new Vector();
    Vector errorName = new Vector();
    Vector errorDesc = new Vector();
    // The id passed is null when there is no bean or no configuration in it.
    TableInfo table = getFSFOConditions(oconn, configBean == null || configBean.getConfig() == null ?
                                               null : configBean.getConfig().getObjectID());
    for (Object o : table.getAllRows())
    {
      String[] row = (String[])o;
      // Rows with no columns or an empty first column are skipped.
      if (row.length == 0 || StandbyUtil.checkEmpty(row[0]))
        continue;
      // A one-column row gets an empty status or description.
      String value = row.length > 1 ? row[1] : "";
      // A first column of digits only, after trimming, is an ORA- error: " 123 " is stored as
      // "123". Other names are stored as they are, untrimmed.
      if (row[0].trim().matches("\\d+"))
      {
        errorName.add(row[0].trim());
        errorDesc.add(value);
      }
      else
      {
        condName.add(row[0]);
        condStatus.add(value);
      }
    }
    // The four vectors go to the bean's properties one call each, with names and values kept in
    // matching order.
    props.initFailoverCondName(condName);
    props.initFailoverCondStatus(condStatus);
    props.initErrorName(errorName);
    props.initErrorDesc(errorDesc);
  }

  // ---------------------------------------------------------------- changes

  /** Throws the broker's error when a DBMS_DRS call returned one. */
  protected void checkReturn(int retCode, String operation) throws VxxStandbyException
  {
    // Zero is success. Any other code has its message looked up on this object's connection, is
    // logged, and is thrown with the code as exceptionId. For example, code 16532 during
    // disable_database() X gives "ORA-16532 <message> performing disable_database() X.".
    if (retCode != 0)
    {
      String sqlErrorMsg = DGUtil.getSQLErrorMsg(oconn, retCode);
      StandbyUtil.logger.error("Error running " + operation + " ORA-" + retCode);
      throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + sqlErrorMsg +
                                    " performing " + operation + ".", new String[0]);
    }
  }

  /**
   * DGUtil takes an ArrayList, and Arrays.asList yields a fixed-size list of another type, so the
   * values are copied into a new ArrayList.
   */
  private static ArrayList<String> params(String... values)
  {
    return new ArrayList<String>(Arrays.asList(values));
  }

  public void addConfig(ConfigInfo configInfo) throws VxxStandbyException
  {
    try
    {
      // The new configuration is named by configInfo and built on the primary's connect
      // descriptor, so getPrimary must not return null here.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_CREATE_CONFIG,
                    params(configInfo.getName(), configInfo.getPrimary().getConnectDescriptor())),
                  "create_configuration() " + configInfo.getName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  public void addDB(DBInfo dbInfo) throws VxxStandbyException
  {
    try
    {
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_ADD_DATABASE,
                    params(dbInfo.getBrokerName(), dbInfo.getConnectDescriptor())),
                  "add_database() " + dbInfo.getBrokerName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Adds the database, then disables it. */
  public void addDBDisabled(DBInfo dbInfo) throws VxxStandbyException
  {
    // If addDB throws, nothing is disabled; if disable throws, the member stays added and enabled.
    addDB(dbInfo);
    disable(dbInfo.getBrokerName());
  }

  /** Removes the member; its redo destinations too when removeDest. */
  public void removeSite(DBInfo dbInfo, boolean removeDest) throws VxxStandbyException
  {
    try
    {
      // removeDest true passes 0 and false passes 1 as the extra argument.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_REMOVE_DATABASE,
                    params(dbInfo.getBrokerName()), removeDest ? 0 : 1),
                  "remove_database() " + dbInfo.getBrokerName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Removes the configuration; the redo destinations too when removeDest. */
  public void removeConfig(ConfigInfo configInfo, boolean removeDest) throws VxxStandbyException
  {
    try
    {
      // Same mapping as removeSite: removeDest true passes 0, false passes 1.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_REMOVE_CONFIG, removeDest ? 0 : 1),
                  "remove_configuration() " + configInfo.getName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Sets the configuration's protection mode ("1" to "3"). */
  public TableInfo updateProtectionMode(ConfigInfo configInfo) throws VxxStandbyException
  {
    try
    {
      // The code "1" to "3" is turned into the DBMS_DRS mode name through m_modeNames before the
      // call.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_SET_PROTECTION_MODE,
                    m_modeNames.get(configInfo.getProtectionMode())),
                  "set_protection_mode() " + configInfo.getProtectionMode());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    // No result table comes back; callers get null after a successful change.
    return null;
  }

  /**
   * Enables or disables fast-start failover (ENABLED, DISABLED, FORCE_DISABLED); 16827 (flashback
   * disabled) is only a warning.
   */
  public void updateAfoMode(ConfigInfo configInfo) throws VxxStandbyException
  {
    String mode = configInfo.getAfoMode();
    int retCode;
    try
    {
      // The mode text is compared ignoring case. FORCE_DISABLED and DISABLED call the same
      // function with 1 and 0. Any other text is thrown with exceptionId 0, and no broker call is
      // made.
      if (ENABLED.equalsIgnoreCase(mode))
        retCode = DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_ENABLE_FSFO);
      else if ("FORCE_DISABLED".equalsIgnoreCase(mode))
        retCode = DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_DISABLE_FSFO, 1);
      else if (DISABLED.equalsIgnoreCase(mode))
        retCode = DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_DISABLE_FSFO, 0);
      else
        throw new VxxStandbyException(0, "Invalid FSFO mode " + mode, new String[0]);
      // 16827 is logged and the change counts as done; every other nonzero code is thrown by
      // checkReturn.
      if (retCode == 16827)
        StandbyUtil.logger.warn("Warning : The broker detected that the Flashback Database feature was disabled. ORA-" + retCode);
      else
        checkReturn(retCode, "fast-start failover " + mode);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  public TableInfo setState(DBInfo dbInfo, String newState) throws VxxStandbyException
  {
    return setState(dbInfo, newState, null);
  }

  /** Moves the member to the state: apply on or off, redo transport on or off. */
  public TableInfo setState(DBInfo dbInfo, String newState, String args) throws VxxStandbyException
  {
    String name = dbInfo.getBrokerName();
    int retCode = 0;
    try
    {
      // Both APPLY-ON names call setApplyOn with args, the APPLY-READY names and APPLY-OFF stop
      // apply, and the READ-WRITE and REDO-TRANSPORT names switch redo transport. Any other state
      // calls nothing, leaves retCode 0, and returns null without error.
      if ("PHYSICAL-APPLY-ON".equals(newState) || "LOGICAL-APPLY-ON".equals(newState))
        retCode = DGUtil.setApplyOn(oconn, name, args);
      else if ("PHYSICAL-APPLY-READY".equals(newState) || "LOGICAL-APPLY-READY".equals(newState) ||
               "APPLY-OFF".equals(newState))
        retCode = DGUtil.setApplyOff(oconn, name);
      else if ("REDO-TRANSPORT-ON".equals(newState) || "READ-WRITE-XPTON".equals(newState))
        retCode = DGUtil.setTransportOn(oconn, name);
      else if ("READ-WRITE".equals(newState) || "REDO-TRANSPORT-OFF".equals(newState))
        retCode = DGUtil.setTransportOff(oconn, name);
      checkReturn(retCode, "setState " + newState + " " + name);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    return null;
  }

  public void setMemberProperty(DBInfo dbInfo, String propName, String propValue)
    throws VxxStandbyException
  {
    // A plain name and value are wrapped in a PropertyInfo, so both setters share one path.
    setMemberProperty(dbInfo, new PropertyInfo(propName, propValue, 0, ""));
  }

  /** Sets the member's property; an empty value resets it. */
  public void setMemberProperty(DBInfo dbInfo, PropertyInfo prop) throws VxxStandbyException
  {
    try
    {
      // An empty value, as StandbyUtil.checkEmpty judges it, goes through the reset function
      // instead of being set as an empty value.
      if (StandbyUtil.checkEmpty(prop.value))
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_RESET_DB_PROPERTY,
                      params(dbInfo.getBrokerName(), prop.name)),
                    "reset_db_property() " + dbInfo.getBrokerName() + " " + prop.name);
      else
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_SET_DB_PROPERTY,
                      params(dbInfo.getBrokerName(), prop.name, prop.value)),
                    "set_db_property() " + dbInfo.getBrokerName() + " " + prop.name + " = " + prop.value);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  public void setConfigProperty(String propname, String propval) throws VxxStandbyException
  {
    try
    {
      // The name and value go as the two string parameters of the set-configuration function; a
      // nonzero return is thrown with its code.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_SET_CONFIG_PROPERTY,
                    params(propname, propval)),
                  "set_config_property() " + propname + " = " + propval);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Turns a fast-start failover condition (a health condition or an ORA- error) on or off. */
  public void setFSFOConfigProperty(String propname, boolean enable) throws VxxStandbyException
  {
    try
    {
      // The flag only chooses between the enable and disable condition functions; both take the
      // condition name alone.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, enable ? DGUtil.DRS_ENABLE_FS_FAILOVER_CONDITION :
                                                        DGUtil.DRS_DISABLE_FS_FAILOVER_CONDITION,
                                                params(propname)),
                  "set_fs_failover_condition() " + propname + " = " + enable);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Disables the member; "0" names the whole configuration. */
  public void disable(String memberName) throws VxxStandbyException
  {
    try
    {
      // The name "0" selects the configuration-wide function; any other name is taken as a
      // member's broker name.
      if ("0".equals(memberName))
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_DISABLE_CONFIGURATION),
                    "disable_configuration()");
      else
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_DISABLE_DATABASE, params(memberName)),
                    "disable_database() " + memberName);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  public TableInfo enable(String memberName) throws VxxStandbyException
  {
    return enable(oconn, memberName);
  }

  /** Enables the member; "0" names the whole configuration. */
  public TableInfo enable(OracleConnection oconn, String memberName) throws VxxStandbyException
  {
    try
    {
      // The DBMS_DRS call runs on the given connection, while checkReturn reads the message of a
      // failure through this object's own connection.
      if ("0".equals(memberName))
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_ENABLE_CONFIGURATION),
                    "enable_configuration()");
      else
        checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_ENABLE_DATABASE, params(memberName)),
                    "enable_database() " + memberName);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    return null;
  }

  /** Enables the whole configuration. */
  public TableInfo enable(OracleConnection oconn, ConfigInfo configInfo) throws VxxStandbyException
  {
    // Enabling the whole configuration is the "0" case of enable by name.
    return enable(oconn, "0");
  }

  /** Stops the observer of the configuration (releases before 12.2 have one). */
  public void stopObserver(boolean is122AndAbove) throws VxxStandbyException
  {
    // Delegates to the by-name variant with a null observer name.
    stopObserver((String)null);
  }

  public void stopObserver(String obsName) throws VxxStandbyException
  {
    try
    {
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_STOP_OBSERVER, obsName),
                  "stop_observer() " + obsName);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Sets the broker's health check interval (seconds; "0" stops the checks). */
  public void toggleHC(String objectID, String interval) throws VxxStandbyException
  {
    try
    {
      // The interval is passed as text, unchanged, to the health-check toggle function.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_TOGGLE_HC, interval),
                  "toggle_hc() " + interval);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Has the broker check the configuration's health now. */
  public void verifyObject(OracleConnection conn) throws VxxStandbyException
  {
    try
    {
      // Runs on the given connection and, unlike checkReturn, looks up the failure message through
      // that same connection, without logging.
      int retCode = DGUtil.executeDbmsDrsFunction(conn, DGUtil.DRS_HEALTH_CHECK);
      if (retCode != 0)
        throw new VxxStandbyException(retCode, "ORA-" + retCode + " " + DGUtil.getSQLErrorMsg(conn, retCode) +
                                      " performing health_check.", new String[0]);
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /** Runs a DBMS_DRS operation on the member; its result table, or null when it gives none. */
  protected TableInfo runOperation(String operation, ArrayList<String> strParams, String dbName)
    throws VxxStandbyException
  {
    try
    {
      // The operation returns both a code and a client operations document. The code is checked
      // first, so a failing operation is thrown before any table is parsed.
      DRSOperationResult result = DGUtil.executeDbmsDrsOperation(oconn, operation, strParams);
      checkReturn(result.getReturnCode(), operation + " " + dbName);
      // parseTable gives null when the operation returned no document.
      return parseTable(result.getClientOpTable());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
  }

  /**
   * A switchover to the member (its client operations table), or a failover to it, complete when
   * context, else immediate (no table).
   */
  public TableInfo doMove(DBInfo dbInfo, boolean failover, boolean context) throws VxxStandbyException
  {
    // A switchover goes through runOperation and returns its client operations table; a failover
    // is a plain function call and returns null.
    if (!failover)
      return runOperation(DGUtil.DRS_DO_SWITCHOVER, params(dbInfo.getBrokerName()), dbInfo.getBrokerName());
    try
    {
      // context true sends COMPLETE_FAILOVER and false sends IMMEDIATE_FAILOVER, together with the
      // member's broker name.
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_DO_FAILOVER,
                    params(dbInfo.getBrokerName(), context ? DGUtil.COMPLETE_FAILOVER : DGUtil.IMMEDIATE_FAILOVER)),
                  "failover " + dbInfo.getBrokerName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    return null;
  }

  /** Converts a physical standby to a snapshot standby, or a snapshot standby back to physical. */
  public TableInfo convertStandby(ConfigInfo configInfo, DBInfo dbInfo, boolean isFailover)
    throws VxxStandbyException
  {
    // A member whose standby type is snapshot, in any case, is converted back through an operation
    // that returns a table. Any other type goes to the snapshot conversion function, and null is
    // returned.
    if ("snapshot".equalsIgnoreCase(dbInfo.getStandbyType()))
      return runOperation(DGUtil.DRS_CONVERT_TO_PHYSICAL, params(dbInfo.getBrokerName()), dbInfo.getBrokerName());
    try
    {
      checkReturn(DGUtil.executeDbmsDrsFunction(oconn, DGUtil.DRS_CONVERT_TO_SNAPSHOT,
                    params(dbInfo.getBrokerName())),
                  "convert to snapshot standby " + dbInfo.getBrokerName());
    }
    catch (SQLException ex)
    {
      throw new VxxStandbyException(ex.getErrorCode(), ex.getMessage(), new String[0]);
    }
    return null;
  }

  /** Reinstates the member (a former primary) as a standby. */
  public TableInfo reinstateDB(DBInfo dbInfo) throws VxxStandbyException
  {
    // Reinstatement runs as an operation, so the result is its client operations table, or null
    // when it returns no document.
    return runOperation(DGUtil.DRS_REINSTATE_DB, params(dbInfo.getBrokerName()), dbInfo.getBrokerName());
  }
} // ConfigImpl
