/*
 * Runs an Oracle SQL Performance Analyzer (SPA) workflow over a caller-supplied JDBC connection,
 * appending progress lines to a shared messages list as each step runs. unpackAndCreateSPATask
 * prepares the data: it renames the SQL tuning set inside its staging table, unpacks it, drops the
 * staging table and creates an analysis task on the renamed set. runTrialsAndCompare and
 * comparePerfwithNoIndexes then record trials under that task and compare them, and getReport
 * fetches a comparison by its execution name. All steps read the owner, table and task names fixed
 * in the constructors.
 */
package oracle.sysman.db.migration.model.spa.util;

import java.io.Reader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class SPAHandler {
  /**
   * Owned by the caller: statements made here are closed after each step, but the connection
   * itself is never closed by this class.
   */
  private Connection connection = null;
  /**
   * Progress log shared with the caller; every step appends to it, so it must be non-null and
   * mutable.
   */
  private List<String> messages = null;
  private String stsName;
  /**
   * Uppercased in the constructor; also serves as the staging table's schema whenever
   * stagingTableOwner is null or empty.
   */
  private String newStsOwner;
  /**
   * Only the constructors taking an oldStsOwner set this; otherwise it stays null when bound in
   * the remap call.
   */
  private String oldStsOwner;
  private String stagingTable;
  /**
   * Only the last constructor sets this; the remap, unpack and drop steps fall back to newStsOwner
   * when it is null or empty.
   */
  private String stagingTableOwner;
  private String spaTask;
  /**
   * The analysis task is created on this name, so it must name the set as it exists after
   * unpacking.
   */
  private String stsNameRemapped;
  private List<String> schemas;
  /**
   * Used only as a fallback for the index filter in getSchemasFilter; the task's statement filter
   * in createSPATask ignores it.
   */
  private List<String> fullModeUserSchemas;

  private static final Logger logger = Logger.getLogger(SPAHandler.class);

  public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped, String stsOwner,
      String stagingTable, String spaTask, List<String> schemas) {
    this.connection = connection;
    this.messages = messages;
    this.stsName = stsName;
    this.newStsOwner = stsOwner;
    this.stagingTable = stagingTable;
    this.spaTask = spaTask;
    this.stsNameRemapped = stsNameRemapped;
    this.schemas = schemas;

    // Uppercased because the drop step quotes these names, and quoted identifiers match case
    // exactly against dictionary names that are stored in uppercase.
    if (!ConfigDataUtil.isNullOrEmpty(newStsOwner)) {
      newStsOwner = newStsOwner.toUpperCase();
    }
    if (!ConfigDataUtil.isNullOrEmpty(this.stagingTable)) {
      this.stagingTable = this.stagingTable.toUpperCase();
    }
  }

  public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped, String stsOwner,
      String stagingTable, String spaTask, List<String> schemas, String oldStsOwner) {
    // Delegates so that the uppercasing above applies to every constructor.
    this(connection, messages, stsName, stsNameRemapped, stsOwner, stagingTable, spaTask, schemas);
    this.oldStsOwner = oldStsOwner;
  }

  public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped, String stsOwner,
      String stagingTable, String spaTask, List<String> schemas, List<String> fullModeUserSchemas) {
    this(connection, messages, stsName, stsNameRemapped, stsOwner, stagingTable, spaTask, schemas);
    this.fullModeUserSchemas = fullModeUserSchemas;
  }

  public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped, String stsOwner,
      String stagingTable, String stagingTableOwner, String spaTask, List<String> schemas, String oldStsOwner) {
    this(connection, messages, stsName, stsNameRemapped, stsOwner, stagingTable, spaTask, schemas);
    this.oldStsOwner = oldStsOwner;
    this.stagingTableOwner = stagingTableOwner;
  }

  public void unpackAndCreateSPATask() throws Exception {
    try {
      // Check for user alias
      oldStsOwner = ExecutionUtils.getExtAuthUserAlias(connection, oldStsOwner);
      newStsOwner = ExecutionUtils.getExtAuthUserAlias(connection, newStsOwner);
      stagingTableOwner = ExecutionUtils.getExtAuthUserAlias(connection, stagingTableOwner);
    }
    catch (SQLException e) {
      logger.severe("Error occurred while checking for user alias: " + e.getMessage(), e);
    }
    // Order matters: the remap edits rows in the staging table, so it must precede the unpack; the
    // table is dropped only after the unpack has read it; and the task is created last, on the
    // remapped name.
    remapSTSName();
    unpackSTS();
    deleteStagingTable();
    createSPATask();
  }

  private void remapSTSName() throws Exception {
    messages.add(
        "Remapping SQL Tuning Set (STS) from '" + this.stsName + "' to '" + this.stsNameRemapped + "' in the staging table...");
    // Skips the remap when either name is null or empty, or when the names differ only in case,
    // e.g. "STS1" and "sts1".
    if (ConfigDataUtil.isNullOrEmpty(stsName) || ConfigDataUtil.isNullOrEmpty(stsNameRemapped)
        || this.stsName.equalsIgnoreCase(this.stsNameRemapped)) {
      messages.add(
          "Either the STS name and remapped STS name is same or one of the values is empty. Skipping remapping of STS name."
              + "\n");
      return;
    }

    // Old and new owners are bound separately, so a remap can change the owner as well as the
    // name.
    String sql = "BEGIN\n" + " DBMS_SQLTUNE.REMAP_STGTAB_SQLSET (\n" + "   old_sqlset_name  => ?,\n" + "   old_sqlset_owner => ?,\n"
        + "   new_sqlset_name => ?,\n" + "   new_sqlset_owner => ?,\n" + "   staging_table_name => ?,\n"
        + "   staging_schema_owner => ?\n" + ");\n" + "END;";
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, this.stsName);
      stmt.setString(2, this.oldStsOwner);
      stmt.setString(3, this.stsNameRemapped);
      stmt.setString(4, this.newStsOwner);
      stmt.setString(5, this.stagingTable);
      // Binds the staging schema explicitly, falling back to the new STS owner as the other steps
      // do.
      if (this.stagingTableOwner != null && !this.stagingTableOwner.isEmpty()) {
        stmt.setString(6, this.stagingTableOwner);
      }
      else {
        stmt.setString(6, this.newStsOwner);
      }
      stmt.executeUpdate();
      messages.add("STS remapped successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to remap STS: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  private void unpackSTS() throws Exception {
    messages.add("Unpacking STS from the staging table '" + this.stagingTable + "'...");
    // The '%' name unpacks every set in the staging table for the given owner, and replace => true
    // overwrites any existing set with the same name instead of failing.
    String sql = "BEGIN\n" + "DBMS_SQLTUNE.UNPACK_STGTAB_SQLSET (\n" + "sqlset_name => '%',\n" + "sqlset_owner => ?,\n"
        + " replace => true,\n" + " staging_table_name => ?," + "staging_schema_owner => ?" + ");\n" + "END;";
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, this.newStsOwner);
      stmt.setString(2, this.stagingTable);
      if (this.stagingTableOwner != null && !this.stagingTableOwner.isEmpty()) {
        stmt.setString(3, this.stagingTableOwner);
      }
      else {
        stmt.setString(3, this.newStsOwner);
      }
      stmt.executeUpdate();
      messages.add("STS unpacked successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to unpack STS: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  private void deleteStagingTable() throws Exception {
    messages.add("Dropping staging table '" + this.stagingTable + "'...");
    String stagingTableSchema = null;
    if (this.stagingTableOwner != null && !this.stagingTableOwner.isEmpty()) {
      stagingTableSchema = this.stagingTableOwner;
    }
    else {
      stagingTableSchema = this.newStsOwner;
    }
    // DDL cannot take bind variables for identifiers, so the name is built by concatenation with
    // each part quoted.
    String sql = "DROP TABLE " + quoteIdentifier(stagingTableSchema) + "." + quoteIdentifier(this.stagingTable);
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.executeUpdate();
      messages.add("Staging table dropped successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to drop staging table: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Wraps the name in double quotes and doubles any embedded quote, e.g. MY"TAB becomes "MY""TAB";
   * quoting also preserves case.
   */
  private static String quoteIdentifier(String name) {
    return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
  }

  private void createSPATask() throws Exception {
    messages.add("Creating SPA task '" + this.spaTask + "'...");

    // Default statement filter: every parsing schema except SYS.
    String filter = "'parsing_schema_name not in (''SYS'')'";

    // Worked trace for schemas [" hr ", "o'k"]: the filter becomes 'parsing_schema_name in
    // (''HR'',''O''''K'')', which the call evaluates to parsing_schema_name in ('HR','O''K').
    if (this.schemas != null && this.schemas.size() > 0) {
      filter = "'parsing_schema_name in (";
      for (String schema : this.schemas) {
        // The filter is a literal nested in a literal, so quotes are doubled twice
        filter += "''" + schema.trim().toUpperCase().replace("'", "''''") + "'',";
      }
      // Drops the trailing comma left by the loop before closing the list and the outer literal.
      filter = filter.substring(0, filter.length() - 1);
      filter += ")'";
    }
    // The filter is inlined into the call text, while the names are bound. The function result
    // goes to parameter 1, which must be registered even though it is not read afterwards.
    String sql = "{? = call DBMS_SQLPA.CREATE_ANALYSIS_TASK(sqlset_name => ?, sqlset_owner => ?, task_name => ?," + "basic_filter => "
        + filter + ")}";
    CallableStatement cstmt = null;
    try {
      cstmt = this.connection.prepareCall(sql);
      cstmt.registerOutParameter(1, Types.VARCHAR);
      cstmt.setString(2, this.stsNameRemapped);
      cstmt.setString(3, this.newStsOwner);
      cstmt.setString(4, this.spaTask);

      cstmt.executeUpdate();
      messages.add("SPA task created successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to create SPA task: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * The source trial is built first and the destination trial second, because the compare
   * references both by the execution names passed here.
   */
  public void runTrialsAndCompare(String compareExecName, String trialSourceName, String trialDestName, String metric,
      String localTimeLimit) throws Exception {
    runTrialSource(this.spaTask, trialSourceName, localTimeLimit);
    runTrialDest(this.spaTask, trialDestName, localTimeLimit);
    comparePerf(this.spaTask, compareExecName, trialSourceName, trialDestName, metric);
  }

  public void comparePerfwithNoIndexes(String compareExecNameNoIndexes, String trialSourceName, String trialNoIndexes, String metric,
      String localTimeLimit) throws Exception {

    // Captures the currently visible indexes up front; the same list is passed to both the disable
    // and enable steps, so only indexes that were visible beforehand are hidden and later
    // restored.
    List<String[]> indexes = getAllVisibleIndexes();
    List<String> indexesWithSchema = new ArrayList<String>();
    for (String[] schemaIdx : indexes) {
      indexesWithSchema.add(schemaIdx[0] + "." + schemaIdx[1]); // append schema and index name
    }

    messages.add("Indexes found: \n" + String.join("\n", indexesWithSchema));
    // Runs outside the try, so the finally below restores visibility only if the trial itself was
    // reached.
    disableIndexes(indexes);

    try {
      // Run without Indexes
      runTrialDest(this.spaTask, trialNoIndexes, localTimeLimit);
    }
    finally {
      enableIndexes(indexes);
    }
    // Runs after visibility is restored, comparing the earlier source trial with the index-free
    // trial; trialSourceName must already exist under this task.
    comparePerf(this.spaTask, compareExecNameNoIndexes, trialSourceName, trialNoIndexes, metric);
  }

  private List<String[]> getAllVisibleIndexes() throws SQLException {
    List<String[]> visibleIndexes = new ArrayList<String[]>();
    // The owner filter comes from getSchemasFilter; each result row becomes a two-element {owner,
    // index name} array.
    final String GET_VISIBLE_INDEXES = " SELECT OWNER, INDEX_NAME FROM all_indexes WHERE visibility = 'VISIBLE' AND "
        + getSchemasFilter();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = connection.prepareStatement(GET_VISIBLE_INDEXES);
      rs = pStmt.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          String[] ownerAndName = new String[2];
          ownerAndName[0] = rs.getString(1);
          ownerAndName[1] = rs.getString(2);

          visibleIndexes.add(ownerAndName);
        }
      }
    }
    finally {
      JDBCUtil.close(pStmt, rs);
    }
    return visibleIndexes;
  }

  /**
   * Defaults to excluding only SYS when neither schema list has entries.
   */
  private String getSchemasFilter() {
    String filter = " owner not in ('SYS') ";

    List<String> fSchemas = null;
    // Explicit schemas take priority; fullModeUserSchemas is used only when schemas is null or
    // empty.
    if (this.schemas != null && this.schemas.size() > 0) {
      fSchemas = this.schemas;
    }
    else if (this.fullModeUserSchemas != null && this.fullModeUserSchemas.size() > 0) {
      fSchemas = this.fullModeUserSchemas;
    }

    if (fSchemas != null && fSchemas.size() > 0) {
      filter = " owner in (";
      for (String sch : fSchemas) {
        // Each name is trimmed, uppercased and has its quotes doubled, e.g. ["hr", "scott"] gives
        // owner in ('HR','SCOTT').
        filter += "'" + sch.trim().toUpperCase().replace("'", "''") + "',";
      }
      filter = filter.substring(0, filter.length() - 1);
      filter += ")";
    }
    return filter;
  }

  /**
   * Builds an IN-list over the half-open range [start, end) of owner/name pairs, e.g. " and
   * (owner, index_name) in (('HR','IX1'),('HR','IX2'))". A null or empty list yields only blanks,
   * so nothing is added to the query.
   */
  private String getIndexesClause(List<String[]> indexes, int start, int end) {
    String filter = "  ";
    if (indexes != null && indexes.size() > 0) {
      filter = " and (owner, index_name) in (";
      for (int i = start; i < end; i++) {
        String[] idx = indexes.get(i);
        filter += "(";
        filter += "'" + idx[0].trim().toUpperCase().replace("'", "''") + "',";
        filter += "'" + idx[1].trim().toUpperCase().replace("'", "''") + "'";
        filter += ")";
        filter += ",";

      }
      filter = filter.substring(0, filter.length() - 1);
      filter += ")";
    }
    return filter;
  }

  private void disableIndexes(List<String[]> indexes) throws SQLException {
    messages.add("\nMaking indexes invisible for a short while to get the report without indexes...");
    // Caps each PL/SQL block at 5000 pairs to keep its IN-list bounded. For example, 12001 indexes
    // give 2 full batches plus 1 for the remainder, covering [0,5000), [5000,10000) and
    // [10000,12001).
    int groupSize = 5000;
    PreparedStatement stmt = null;
    try {
      int batchesCount = indexes.size() / groupSize;
      int remainder = indexes.size() % groupSize;
      if (remainder != 0)
        batchesCount++;

      for (int i = 0; i < batchesCount; i++) {
        // Inside the block, the cursor generates an ALTER INDEX ... INVISIBLE command for each
        // listed index that is still visible. Each command runs in its own BEGIN/EXCEPTION, so one
        // failing index does not stop the others and does not reach Java.
        String sql = " DECLARE \n type table_varchar  is table of varchar2(128); \n tbl  table_varchar; \n error varchar2(256); "
            + "BEGIN \n " + "       FOR tbl IN \n " + "       (\n "
            + "               SELECT 'ALTER INDEX '||OWNER||'.'||INDEX_NAME||' INVISIBLE' command\n "
            + "               FROM    all_indexes\n " + "       WHERE visibility = 'VISIBLE'" + "   \n"
            + getIndexesClause(indexes, groupSize * i, Math.min(groupSize * (i + 1), indexes.size())) + "        ) \n"
            + "        LOOP \n" + "              BEGIN \n" + "                EXECUTE immediate tbl.command; \n"
            + "              EXCEPTION WHEN OTHERS THEN \n" + "                 error := SQLERRM; \n" + "              END; \n"
            + "        END LOOP; \n" + " END; \n";
        stmt = this.connection.prepareStatement(sql);
        stmt.executeUpdate();
      }
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to make indexes invisible: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      // Rethrows the original SQLException rather than wrapping it, unlike the SPA steps.
      throw sqle;
    }
    finally {
      JDBCUtil.close(stmt);
    }
    messages.add("Indexes made invisible successfully.\n");
  }

  /**
   * Mirrors disableIndexes with the same batching.
   */
  private void enableIndexes(List<String[]> indexes) throws SQLException {
    messages.add("Make indexes visible...");
    PreparedStatement stmt = null;
    int groupSize = 5000;
    try {
      int batchesCount = indexes.size() / groupSize;
      int remainder = indexes.size() % groupSize;
      if (remainder != 0)
        batchesCount++;

      for (int i = 0; i < batchesCount; i++) {
        // Filters on visibility = 'INVISIBLE' and the given pairs, so indexes that were already
        // invisible before the run are not in the list and stay invisible.
        String sql = " DECLARE \n type table_varchar  is table of varchar2(128); \n tbl  table_varchar; \n error varchar2(256);\n "
            + "BEGIN \n " + "       FOR tbl IN \n " + "       ( \n "
            + "               SELECT 'ALTER INDEX '||OWNER||'.'||INDEX_NAME||' VISIBLE' command\n " + "               FROM    all_indexes\n "
            + "               WHERE   visibility = 'INVISIBLE'  \n"
            + getIndexesClause(indexes, groupSize * i, Math.min(groupSize * (i + 1), indexes.size())) + "        ) \n"
            + "        LOOP \n" + "              BEGIN \n" + "                EXECUTE immediate tbl.command; \n"
            + "              EXCEPTION WHEN OTHERS THEN \n" + "                 error := SQLERRM; \n" + "              END; \n"
            + "        END LOOP; \n" + " END; ";
        stmt = this.connection.prepareStatement(sql);
        stmt.executeUpdate();
      }
    }
    catch (SQLException sqle) {
      String errMsg = "Error while making indexes visible: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw sqle;
    }
    finally {
      JDBCUtil.close(stmt);
    }
    messages.add("Indexes made visible successfully.\n");
  }

  /**
   * The spaTask parameter shadows the field of the same name; callers pass the field.
   */
  private void runTrialSource(String spaTask, String trialSourceName, String localTimeLimit) throws Exception {
    messages.add("Generating SQL trial for source DB statistics...");
    // CONVERT SQLSET builds the trial from the execution statistics stored in the tuning set
    // instead of running the statements. The time limit is bound as a string inside the advisor
    // argument list.
    String sql = "BEGIN\n" + " DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n" + "execution_type => 'CONVERT SQLSET', \n"
        + "execution_name => ?," + "execution_params => dbms_advisor.arglist('LOCAL_TIME_LIMIT', ?)" + ");\n" + "END;";
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, spaTask);
      stmt.setString(2, trialSourceName);
      stmt.setString(3, localTimeLimit);

      stmt.executeUpdate();
      messages.add("SQL trial for source DB completed successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to generate SQL trial for source DB: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  private void runTrialDest(String spaTask, String trialDestName, String localTimeLimit) throws Exception {
    messages.add("Generating SQL trial for destination DB statistics...");
    // TEST EXECUTE actually runs the statements on the connected database, so this trial reflects
    // its current indexes and statistics.
    String sql = "BEGIN\n" + "DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n" + "execution_type => 'TEST EXECUTE', \n"
        + "execution_name => ?," + "execution_params => dbms_advisor.arglist('LOCAL_TIME_LIMIT', ?)" + ");\n" + "END;";
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, spaTask);
      stmt.setString(2, trialDestName);
      stmt.setString(3, localTimeLimit);
      stmt.executeUpdate();
      messages.add("SQL trial for destination DB completed successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to generate trial for destination DB: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  private void comparePerf(String spaTask, String compareExecName, String trialSourceName, String trialDestName, String metric)
      throws Exception {
    messages.add("Comparing source and destination SQL trials...");
    // execution_name1 is the baseline and execution_name2 the trial compared against it;
    // comparison_metric selects the measure used.
    String sql = "BEGIN\n" + "DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n"
        + "execution_type => 'COMPARE PERFORMANCE', \n" + "execution_name => ?, \n"
        + "execution_params => dbms_advisor.arglist( 'execution_name1', ?, 'execution_name2', ?, 'comparison_metric', ?)" + ");\n"
        + "\n" + "END;";
    PreparedStatement stmt = null;
    try {
      stmt = this.connection.prepareStatement(sql);
      stmt.setString(1, spaTask);
      stmt.setString(2, compareExecName);
      stmt.setString(3, trialSourceName);
      stmt.setString(4, trialDestName);
      stmt.setString(5, metric);
      stmt.executeUpdate();
      messages.add("Compared both SQL trials successfully.\n");
    }
    catch (SQLException sqle) {
      String errMsg = "Unable to compare SQL trials: " + sqle.getMessage();
      logger.severe(errMsg, sqle);
      throw new Exception(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  public String getReport(String compareExecName, String reportType, String reportLevel, String reportSection) throws Exception {
    messages.add("Comparing both trials ");
    String sql = "{? = call DBMS_SQLPA.REPORT_ANALYSIS_TASK( task_name => ?, type=>?, level=> ?, "
        + "section=>?, execution_name=>?)}";
    CallableStatement cstmt = null;
    String spaReport = null;
    // A null or empty argument falls back to an html report at typical level showing the summary
    // section.
    if (ConfigDataUtil.isNullOrEmpty(reportType)) {
      reportType = "html";
    }
    if (ConfigDataUtil.isNullOrEmpty(reportLevel)) {
      reportLevel = "typical";
    }
    if (ConfigDataUtil.isNullOrEmpty(reportSection)) {
      reportSection = "summary";
    }
    try {
      cstmt = this.connection.prepareCall(sql);
      // The report comes back as a CLOB in the function-result parameter.
      cstmt.registerOutParameter(1, Types.CLOB);
      cstmt.setString(2, this.spaTask);
      cstmt.setString(3, reportType);
      cstmt.setString(4, reportLevel);
      cstmt.setString(5, reportSection);
      cstmt.setString(6, compareExecName);

      cstmt.executeUpdate();
      Clob spaReportClob = cstmt.getClob(1);
      // Sizes the buffer to the CLOB's character length, cast to int, and fills it from the CLOB's
      // character stream.
      char[] clobVal = new char[(int) spaReportClob.length()];
      Reader r = spaReportClob.getCharacterStream();
      r.read(clobVal);
      StringWriter sw = new StringWriter();
      sw.write(clobVal);
      spaReport = sw.toString();
      // Line breaks are stripped for every type except text, so an html report comes back as a
      // single line while a text report keeps its layout.
      if (spaReport != null && !reportType.equalsIgnoreCase("text")) {
        spaReport = spaReport.replace("\n", "");
      }
      messages.add("Compared both successfully.");
    }
    catch (SQLException sq) {
      logger.severe("Unable to compare sql trials - " + sq.getMessage(), sq);
      // Wraps the SQLException without adding a message prefix, unlike the other steps.
      throw new Exception(sq);
    }
    finally {
      JDBCUtil.close(cstmt);
    }
    return spaReport;
  }
}
