/*
 * Drives SQL Tuning Set (STS) work on a target database through PL/SQL calls on one JDBC
 * connection: it creates an STS and loads it from a temporary AWR baseline, or returns a preferred
 * STS read from Quick SPA settings, and it can pack an STS into a staging table. The AWR query
 * text is built in one place (getSQLforLoad) and reused both to count the captured SQL and to
 * populate the STS. Progress lines go to a caller-owned message list. Each database step prepares,
 * runs and closes its own statement, and turns SQLExceptions into logged, wrapped Exceptions.
 */
package oracle.sysman.db.migration.model.spa.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class STSHandler {
  private Connection connection = null;

  /**
   * Caller-owned list; each step appends a line before it runs and another after it succeeds, so a
   * failure leaves the last "...ing" line as the final entry.
   */
  private List<String> messages = null;

  /**
   * Suffix for the temporary AWR baseline names, so handlers built with different values do not
   * reuse the same baseline name.
   */
  private String uniqueStr = null;

  /**
   * Supplies the target's name, type and version property, which decide the PDB dbid clause and
   * the preferred-STS lookup.
   */
  private TargetInstance m_targetInstance = null;

  private static final Logger logger = Logger.getLogger(STSHandler.class);

  public STSHandler(Connection connection, List<String> messages, String uniqueStr,
      TargetInstance targetInstance) {
    super();
    this.connection = connection;
    this.messages = messages;
    this.uniqueStr = uniqueStr;
    this.m_targetInstance = targetInstance;
  }

  /**
   * Creates and loads a new STS, or picks the preferred or the given one
   * @throws Exception
   */
  public Map<String, String> handleSTS(boolean createSTS, boolean usePreferredSTS, String stsName,
      String stsOwner, String stsDesc, int baselineDays, List<String> schemas) throws Exception {

    // The map starts with the caller's name and owner as given; the alias lookup below changes
    // only the local owner used for creation, not the returned entry.
    Map<String, String> stsMap = new HashMap<String, String>();
    stsMap.put("STS_NAME", stsName);
    stsMap.put("STS_OWNER", stsOwner);

    // If the alias lookup fails, the error is only logged and the owner passed in is used
    // unchanged.
    try {
      stsOwner = ExecutionUtils.getExtAuthUserAlias(this.connection, stsOwner);
    } catch (SQLException e) {
      logger.severe("Error occurred while checking for user alias: " + e.getMessage(), e);

    }
    if (createSTS) {
      // When creation is requested but no name is given, nothing is created and the empty STS_NAME
      // check below throws.
      if (!ConfigDataUtil.isNullOrEmpty(stsName)) {
        createSTS(stsName, stsOwner, stsDesc);
        loadSTS(stsName, stsOwner, baselineDays, schemas);
      }
    } else if (usePreferredSTS) {
      // The preferred settings replace the caller's name and owner entirely; the same empty-name
      // check still applies to them.
      stsMap = getPreferredSTS();
    }

    if (ConfigDataUtil.isNullOrEmpty(stsMap.get("STS_NAME"))) {
      String errMsg =
          "No existing SQL Tuning Set (STS) is passed. \n"
              + "Either pass an existing STS or set 'create new STS' property to true or set preferred STS.";
      logger.severe(
          "No existing SQL Tuning Set (STS) is passed. \n"
              + "Either pass an existing STS or set 'create new STS' property to true or set preferred STS.",
          new Object[] {});
      throw new Exception("No existing SQL Tuning Set (STS) is passed. \n"
          + "Either pass an existing STS or set 'create new STS' property to true or set preferred STS.");
    }
    return stsMap;
  }

  /**
   * Create STS with the given name
   * @param stsName
   * @param stsOwner
   * @param stsDesc
   * @throws Exception
   */
  private void createSTS(String stsName, String stsOwner, String stsDesc) throws Exception {

    messages.add("Creating SQL Tuning Set (STA) with the name '" + stsName + "'...");

    String sql =
        "BEGIN\n" + "DBMS_SQLTUNE.CREATE_SQLSET (\n" + "sqlset_name => ? \n"
            + ", sqlset_owner => ? \n" + ", description => ? \n" + ");\n" + "END;";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      stmt.setString(3, stsDesc);
      stmt.executeUpdate();

      messages.add("Created STS successfully.\n");
    } catch (SQLException sqle) {
      String errMsg = "Unable to create STS: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Creates the AWR baseline
   * @param name
   * @param days
   * @throws Exception
   */
  private void createAWRBaseline(String name, int days) throws Exception {
    messages.add("Creating AWR Baseline with the name '" + name + "' and duration as 'last " + days
        + " days'...");

    // The day count is joined into the SQL text, not bound; for days = 7 the baseline spans
    // sysdate - 7 to sysdate and carries an expiration of 7 days.
    String sql =
        "BEGIN\n\n" + "DBMS_WORKLOAD_REPOSITORY.create_baseline(\n" + "start_time => sysdate - "
            + days + ",\n" + "end_time => sysdate,\n" + "baseline_name => ?,\n"
            + "expiration => 7);\n" + "END;";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.executeUpdate();
      messages.add("Created AWR Baseline successfully.\n");
    } catch (SQLException sqle) {
      String errMsg = "Unable to create AWR Baseline: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Drop the AWR baseline
   * @param name
   * @throws Exception
   */
  private void dropAWRBaseline(String name) throws Exception {
    messages.add("Dropping AWR Baseline with the name '" + name + "'...");

    String sql =
        "BEGIN\n\n" + "DBMS_WORKLOAD_REPOSITORY.drop_baseline(\n" + "baseline_name => ?);\n"
            + "END;";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.executeUpdate();

      messages.add("Dropped AWR Baseline successfully.\n");
    } catch (SQLException sq) {
      logger.severe("Unable to drop AWR Baseline: " + sq.getMessage(), sq);
      // Unlike the other steps, this wraps the SQLException directly, so the Exception message is
      // the SQLException's text without the "Unable to drop" prefix.
      throw new Exception(sq);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the sql to be fired for STS load
   * @return
   */
  private String getSQLforLoad(List<String> schemas) {
    // With no schemas, the filter excludes SQL parsed by SYS; the literal is nested inside the
    // PL/SQL string, hence the doubled quotes.
    String filter = "'parsing_schema_name not in (''SYS'')'";

    // Example: schemas [" hr ", "scott"] give the filter 'parsing_schema_name in
    // (''HR'',''SCOTT'')' after trimming, upper-casing and dropping the trailing comma.
    if (schemas != null && schemas.size() > 0) {
      filter = "'parsing_schema_name in (";

      for (String schema : schemas) {
        // quotes are doubled twice: once for the filter literal, once for the enclosing literal
        filter = filter + "''" + schema.trim().toUpperCase().replace("'", "''''") + "''" + ",";
      }
      filter = filter.substring(0, filter.length() - 1);
      filter = filter + ")'";
    }
    String version = this.m_targetInstance.getProperty("orcl_gtp_target_version");

    // Any compareVersions result other than 1 is treated as the target being 12.2 or later; this
    // reads the target property, so a missing property goes straight into that comparison.
    boolean versionGreaterThanOrEqualTo122 = VersionUtil.compareVersions("12.2.0.0.0", version) != 1;

    String dbid_clause = "";

    // Only for a 12.2-or-later target of type oracle_pdb is the AWR read limited to the current
    // container's dbid, looked up from v$pdbs by the session's CON_ID.
    if (versionGreaterThanOrEqualTo122
        && "oracle_pdb".equalsIgnoreCase(this.m_targetInstance.getType())) {
      dbid_clause = " , dbid => "
          + "(select dbid from v$pdbs where con_id in (select sys_context('USERENV','CON_ID') from dual)) ";
    }

    // The query has exactly one bind placeholder, the baseline name, which every caller must set
    // first.
    String sql =
        "select VALUE(p) from table("
            + "\nDBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY( baseline_name => ?, basic_filter => "
            + filter + " " + dbid_clause + ")) p ";

    return sql;
  }

  /**
   * Method to fetch the SQl count from AWR
   * @param baselineDays
   * @param schemas
   * @return
   * @throws Exception
   */
  public int getAWRSqlCount(int baselineDays, List<String> schemas) throws Exception {
    // The prefix differs from the one in loadSTS, so counting and loading use separate baselines
    // even with the same uniqueStr.
    String baselineName = "BL_VAL_EM_DP_" + this.uniqueStr;
    createAWRBaseline(baselineName, baselineDays);

    String sql = getSQLforLoad(schemas);

    PreparedStatement stmt = null;
    ResultSet rs = null;

    int sqlCount = 0;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, baselineName);
      rs = stmt.executeQuery();
      // The count is the number of rows the baseline query returns; no value in a row is read.
      while (rs.next()) {
        sqlCount++;
      }
    } catch (SQLException sqle) {
      String errMsg = "Unable to read SQL count from AWR: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      // The statement is closed before the drop runs; if the drop itself throws, that exception
      // leaves this method in place of any earlier one.
      JDBCUtil.close(stmt, rs);
      // The temporary baseline is dropped once the query is done, whether or not it succeeded.
      dropAWRBaseline(baselineName);
    }
    return sqlCount;
  }

  /**
   * Loads the STS from a newly created AWR baseline
   * @param stsName
   * @param stsOwner
   * @param baselineDays
   * @param schemas
   * @throws Exception
   */
  private void loadSTS(String stsName, String stsOwner, int baselineDays, List<String> schemas)
      throws Exception {

    // This baseline is not dropped in this method; it stays until the expiration set in
    // createAWRBaseline.
    String baselineName = "BASELINE_EM_DP_" + this.uniqueStr;
    createAWRBaseline(baselineName, baselineDays);

    messages.add("Loading STS '" + stsName + "'...");

    // The cursor query from getSQLforLoad is embedded as text, so its baseline placeholder comes
    // first and the sqlset name and owner placeholders follow it.
    String sql =
        "declare\n" + "baseline_ref_cur DBMS_SQLTUNE.SQLSET_CURSOR;\n" + "begin\n"
            + "open baseline_ref_cur for\n" + getSQLforLoad(schemas) + ";\n"
            + "DBMS_SQLTUNE.LOAD_SQLSET(sqlset_name => ?, populate_cursor => baseline_ref_cur,"
            + "sqlset_owner => ?);\n" + "end;";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      // Bind order follows placeholder order in the combined block: baseline name, then STS name,
      // then owner.
      stmt.setString(1, baselineName);
      stmt.setString(2, stsName);
      stmt.setString(3, stsOwner);
      stmt.executeUpdate();
      messages.add("STS loaded successfully.\n");
    } catch (SQLException sqle) {
      String errMsg = "Unable to load STS from AWR: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the preferred STS from Quick SPA setup
   * @return
   * @throws SQLException
   */
  private Map<String, String> getPreferredSTS() throws SQLException {

    messages.add("Fetching preferred STS from Quick SPA setup...");

    // Settings are read with the execution context's connection, not the handler's connection, and
    // are keyed by the target's name and type.
    OneClickSettingBean settings =
        OneClickSettingService.querySettings(m_targetInstance.getName(),
            m_targetInstance.getType(), EMExecutionContext.getExecutionContext().getConnection());

    Map<String, String> preferredSTSMap = new HashMap<String, String>();
    // Entries are copied as returned; an empty or null STS name here makes handleSTS throw.
    preferredSTSMap.put("STS_NAME", settings.getStsName());
    preferredSTSMap.put("STS_OWNER", settings.getStsOwner());
    messages.add("Preferred STS name is " + settings.getStsName() + ", "
        + "Owner is " + settings.getStsOwner() + "\n");
    return preferredSTSMap;
  }

  /**
   * Creates the staging table
   * @param tableName
   * @param stagingTableSchema
   * @throws Exception
   */
  private void createStagingTable(String tableName, String stagingTableSchema) throws Exception {
    messages.add("Creating staging table with the name '" + tableName + "'...");

    // Passing NULL for tablespace_name lets the package choose the tablespace for the new staging
    // table.
    String sql =
        "BEGIN\n\n"
            + "DBMS_SQLTUNE.CREATE_STGTAB_SQLSET (table_name => ?, schema_name => ?, tablespace_name => NULL);\n"
            + "END; ";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, tableName);
      stmt.setString(2, stagingTableSchema);

      stmt.executeUpdate();

      messages.add("Staging table created successfully.\n");
    } catch (SQLException sqle) {
      String errMsg = "Unable to create staging table: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Packs and stages the STS to the given tables
   * @param stsName
   * @param stsOwner
   * @param stageTableName
   * @param stagingTableSchema
   * @throws Exception
   */
  public void packAndStageSTS(String stsName, String stsOwner, String stageTableName,
      String stagingTableSchema) throws Exception {

    // Only the owner is upper-cased before the alias lookup; the staging schema is passed to it as
    // given.
    if (!ConfigDataUtil.isNullOrEmpty(stsOwner)) {
      stsOwner = stsOwner.toUpperCase();
    }

    // Both lookups are in one try, so if the first fails the staging schema keeps its original
    // value and the failure is only logged.
    try {
      stsOwner = ExecutionUtils.getExtAuthUserAlias(this.connection, stsOwner);
      stagingTableSchema = ExecutionUtils.getExtAuthUserAlias(this.connection, stagingTableSchema);
    } catch (SQLException e) {
      logger.severe("Error occurred while checking for user alias: " + e.getMessage(), e);
    }

    // The staging table must exist before PACK_STGTAB_SQLSET runs; a creation failure throws here
    // and packing is never attempted.
    createStagingTable(stageTableName, stagingTableSchema);

    messages.add("Packing the SQL Tuning Set (STS) to staging table...");

    String sql =
        "BEGIN\n" + "DBMS_SQLTUNE.PACK_STGTAB_SQLSET ( \n" + "sqlset_name => ?\n"
            + ", sqlset_owner => ?\n" + ", staging_table_name => ?\n"
            + ", staging_schema_owner => ?\n" + ");\n" + "END;";

    PreparedStatement stmt = null;

    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, stsName);
      stmt.setString(2, stsOwner);
      stmt.setString(3, stageTableName);
      stmt.setString(4, stagingTableSchema);
      stmt.executeUpdate();

      messages.add("Packed the STS '" + stsName + "' successfully.\n");
    } catch (SQLException sqle) {
      // The message names both the STS and the staging table so the failing pair can be identified
      // from the log and the thrown Exception.
      String errMsg =
          "Unable to pack the STS '" + stsName + "' into staging table '" + stageTableName + "': \n"
              + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    } finally {
      JDBCUtil.close(stmt);
    }
  }
}
