/*
 * Maps one row of the dba_workload_captures view onto a mutable entity and loads that capture's
 * filters from dba_workload_filters. A caller gets a version-matched query from
 * getSelectStatement, runs it, and hands each row to the three-argument constructor. The
 * constructor calls populate, then populateFilters, then asks CaptureReplayUtil whether an
 * analyzer report exists, and finally records time zones. The column order in the select constants
 * must match the read order in populate, and both gate the trailing columns on the same version
 * thresholds. reset puts the row fields back to their -1 or null defaults.
 */
package oracle.sysman.db.dbreplay.pojo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;

import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplay.pojo.xml.filter.SessionAttributeType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbaWorkloadCapture
{
  /**
   * Created on first use by getLogger rather than at class load.
   */
  private static Logger logger;

  /**
   * For a capture whose status is IN PROGRESS, this gives the whole seconds elapsed since
   * start_time. Subtracting two DATE values gives days, and multiplying by 86400 gives seconds: a
   * capture started 90 minutes ago gives 0.0625 * 86400 = 5400. Any other status gives -1. It is
   * only used as the nvl fallback when duration_secs is null.
   */
  private static final String CALCULATE_DURATION = "decode(status, 'IN PROGRESS', trunc((cast(systimestamp AT TIME ZONE dbtimezone AS DATE) - start_time) * 86400), -1)";

  //   Before 11.2, without time zone adjusted times
  private static final String SELECT_STATEMENT_PRE_11_2 =
      "SELECT id, name, dbid, dbname, dbversion, parallel, directory, status, "
      + "start_time, start_time start_time_adj, end_time, end_time end_time_adj, "
      + "nvl(duration_secs, -1), nvl(start_scn, -1), nvl(end_scn, -1), "
      + "default_action, nvl(filters_used, -1), nvl(capture_size, -1), nvl(dbtime, -1), "
      + "nvl(dbtime_total, -1), nvl(user_calls, -1), nvl(user_calls_total, -1), "
      + "nvl(user_calls_unreplayable, -1), nvl(transactions, -1), nvl(transactions_total, -1), "
      + "nvl(connects, -1), nvl(connects_total, -1), nvl(errors, -1), nvl(awr_dbid, -1), "
      + "nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1), "
      + "error_message, dir_path, dir_path_shared, last_processed_version";

  //   From 11.2, with time zone adjusted times
  private static final String SELECT_STATEMENT_PRE_11_2_0_2 =
      "SELECT id, name, dbid, dbname, dbversion, parallel, directory, status, "
      + "start_time, from_tz(cast(start_time AS TIMESTAMP), dbtimezone) start_time_adj, end_time, from_tz(cast(end_time AS TIMESTAMP), dbtimezone) end_time_adj, "
      + "nvl(duration_secs, " + CALCULATE_DURATION + "), nvl(start_scn, -1), nvl(end_scn, -1), "
      + "default_action, nvl(filters_used, -1), nvl(capture_size, -1), nvl(dbtime, -1), "
      + "nvl(dbtime_total, -1), nvl(user_calls, -1), nvl(user_calls_total, -1), "
      + "nvl(user_calls_unreplayable, -1), nvl(transactions, -1), nvl(transactions_total, -1), "
      + "nvl(connects, -1), nvl(connects_total, -1), nvl(errors, -1), nvl(awr_dbid, -1), "
      + "nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1), "
      + "error_message, dir_path, dir_path_shared, last_processed_version";

  //   From 11.2.0.2, just above plus sqlset_owner and sqlset_name
  private static final String SELECT_STATEMENT_PRE_12_2_0_1 =
      "SELECT id, name, dbid, dbname, dbversion, parallel, directory, status, "
      + "start_time, from_tz(cast(start_time AS TIMESTAMP), dbtimezone) start_time_adj, end_time, from_tz(cast(end_time AS TIMESTAMP), dbtimezone) end_time_adj, "
      + "nvl(duration_secs, " + CALCULATE_DURATION + "), nvl(start_scn, -1), nvl(end_scn, -1), "
      + "default_action, nvl(filters_used, -1), nvl(capture_size, -1), nvl(dbtime, -1), "
      + "nvl(dbtime_total, -1), nvl(user_calls, -1), nvl(user_calls_total, -1), "
      + "nvl(user_calls_unreplayable, -1), nvl(transactions, -1), nvl(transactions_total, -1), "
      + "nvl(connects, -1), nvl(connects_total, -1), nvl(errors, -1), nvl(awr_dbid, -1), "
      + "nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1), "
      + "error_message, dir_path, dir_path_shared, last_processed_version, sqlset_owner, sqlset_name";

  //   From 12.2.0.1, just above plus plsql_mode
  private static final String SELECT_STATEMENT =
      "SELECT id, name, dbid, dbname, dbversion, parallel, directory, status, "
      + "start_time, from_tz(cast(start_time AS TIMESTAMP), dbtimezone) start_time_adj, end_time, from_tz(cast(end_time AS TIMESTAMP), dbtimezone) end_time_adj, "
      + "nvl(duration_secs, " + CALCULATE_DURATION + "), nvl(start_scn, -1), nvl(end_scn, -1), "
      + "default_action, nvl(filters_used, -1), nvl(capture_size, -1), nvl(dbtime, -1), "
      + "nvl(dbtime_total, -1), nvl(user_calls, -1), nvl(user_calls_total, -1), "
      + "nvl(user_calls_unreplayable, -1), nvl(transactions, -1), nvl(transactions_total, -1), "
      + "nvl(connects, -1), nvl(connects_total, -1), nvl(errors, -1), nvl(awr_dbid, -1), "
      + "nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1), "
      + "error_message, dir_path, dir_path_shared, last_processed_version, sqlset_owner, sqlset_name, plsql_mode";

  /**
   * Carries no WHERE clause, so the statement from getSelectStatement selects every row of the
   * view as returned.
   */
  private static final String FROM_CLAUSE = " FROM dba_workload_captures";

  // Before 11.2.0.2
  private static final String GET_FILTERS_PRE_11_2_0_2 = "SELECT name, attribute, value FROM dba_workload_filters WHERE id = ? AND type = 'CAPTURE'";

  // Beginning with 11.2.0.2, include set_name
  private static final String GET_FILTERS = "SELECT name, attribute, value, set_name FROM dba_workload_filters WHERE id = ? AND type = 'CAPTURE'";

  /**
   * The parameters bind in this order: start_scn, start_time, name, dbid. The combination is used
   * to find a single capture id.
   */
  private static final String GET_UNIQUE_CAPTURE_ID =
      "SELECT id FROM dba_workload_captures WHERE start_scn = ? AND start_time = ? AND name = ? AND dbid = ?";

  /**
   * Joins captures to schedule captures on the capture id. It uses the same four parameters, in
   * the same order, as GET_UNIQUE_CAPTURE_ID.
   */
  private static final String GET_UNIQUE_CAPTURE_SCHEDULE_NAME =
      "SELECT sc.schedule_name FROM dba_workload_captures c, dba_workload_schedule_captures sc WHERE c.id = sc.capture_id AND c.start_scn = ? AND c.start_time = ? AND c.name = ? AND c.dbid = ?";

  /**
   * The -1 defaults on the numeric fields match the nvl(..., -1) values in the queries and the
   * values reset writes back, so -1 consistently means no value.
   */
  private long id = -1;
  private String name;
  private long dbId = -1;
  private String dbName;
  private String dbVersion;
  private String parallel;
  private String directory;
  private String status;
  private Timestamp startTime;      // without time zone
  private Timestamp startTimeAdjusted; // with time zone - 11.2
  private Timestamp endTime;        // without time zone
  private Timestamp endTimeAdjusted; // with time zone - 11.2
  private long durationSecs        = -1;
  private long startScn            = -1;
  private long endScn              = -1;
  private String defaultAction;
  private long filtersUsed         = -1;
  private long captureSize         = -1;
  private long dbTime              = -1;
  private long dbTimeTotal         = -1;
  private long userCalls           = -1;
  private long userCallsTotal      = -1;
  private long userCallsUnreplayable = -1;
  private long transactions        = -1;
  private long transactionsTotal   = -1;
  private long connects            = -1;
  private long connectsTotal       = -1;
  private long errors              = -1;
  private long awrDbId             = -1;
  private long awrBeginSnap        = -1;
  private long awrEndSnap          = -1;
  private String awrExported;
  private long errorCode           = -1;
  private String errorMessage;
  private String dirPath;
  private String dirPathShared;
  private String lastProcessedVersion;
  private String sqlsetOwner;
  private String sqlsetName;
  private String plsqlMode;
  /**
   * Starts empty. reset and setFilters can make it null, and populateFilters recreates it when it
   * finds null.
   */
  private Filters filters           = new Filters();
  private boolean analyzerReportAvailable;
  /**
   * The three time zone fields are set only by the loading constructor, and reset leaves them
   * unchanged.
   */
  private String dbTimeZone;
  private String sessionTimeZone;
  private String osTimeZone;


  /**
   * Uses double-checked locking on the class object so that concurrent first callers create the
   * logger only once.
   */
  private static Logger getLogger()
  {
    if (null == DbaWorkloadCapture.logger)
    {
      synchronized (DbaWorkloadCapture.class)
      {
        if (null == DbaWorkloadCapture.logger)
        {
          DbaWorkloadCapture.logger = Logger.getLogger(DbaWorkloadCapture.class);
        }
      }
    }

    return DbaWorkloadCapture.logger;
  }

  /**
   * Returns the version-specific select statement
   * @param connection
   * @return A select statement ready for use
   */
  public static String getSelectStatement(final EMConnection connection)
  {
    String sqlText = null;

    // A null connection yields null, not just the FROM clause, so callers must check the result.
    if (null == connection)
    {
      return sqlText;
    }

    if (connection.isVersionEqualOrHigher("12.2.0.1"))
    {
      sqlText = DbaWorkloadCapture.SELECT_STATEMENT;
    }
    else if (connection.isVersionEqualOrHigher("11.2.0.2"))
    {
      sqlText = DbaWorkloadCapture.SELECT_STATEMENT_PRE_12_2_0_1;
    }
    else if (connection.isVersionEqualOrHigher("11.2"))
    {
      sqlText = DbaWorkloadCapture.SELECT_STATEMENT_PRE_11_2_0_2;
    }
    else
    {
      // no time zone adjusted times, sqlset_owner, sqlset_name or plsql_mode
      sqlText = DbaWorkloadCapture.SELECT_STATEMENT_PRE_11_2;
    }

    // Every variant gets the same FROM clause appended.
    return sqlText + DbaWorkloadCapture.FROM_CLAUSE;
  }

  /**
   * Returns only the SQL text; the caller prepares it and binds the four parameters.
   */
  public static String getUniqueCaptureIdStatement()
  {
    return DbaWorkloadCapture.GET_UNIQUE_CAPTURE_ID;
  }

  public static String getUniqueCaptureScheduleNameStatement()
  {
    return DbaWorkloadCapture.GET_UNIQUE_CAPTURE_SCHEDULE_NAME;
  }

  /**
   * Constructs a new DBA_WORKLOAD_CAPTURES entity.
   */
  public DbaWorkloadCapture()
  {
    super();
  }

  /**
   * The order of calls matters. populate must run first because populateFilters needs the id and
   * default action, the analyzer check needs the directory, and the time zone choice needs
   * dbVersion. The connection must be non-null here, since populateFilters and the time zone
   * lookups dereference it. The resultSet must already be positioned on a row.
   */
  public DbaWorkloadCapture(final EMConnection connection, final ResultSet resultSet, final String dbTimeZone) throws SQLException
  {
    super();
    this.populate(connection, resultSet);
    this.populateFilters(connection);
    this.setAnalyzerReportAvailable(CaptureReplayUtil.isWorkloadAnalyzerReportAvailable(connection, this.getDirectory()));

    // for all workload captures
    this.setSessionTimeZone(connection.getSessionTimeZone());
    // The OS time zone field is filled from the connection's DB time zone value.
    this.setOsTimeZone(connection.getDBTimeZone());
    // When the capture's own database version is reported as relative to the DB time zone, the
    // caller-supplied dbTimeZone is kept. Otherwise the OS time zone value from the line above is
    // used instead.
    this.setDbTimeZone(DbreplayPojoUtil.isRelativeToDbTimeZone(this.getDbVersion()) ? dbTimeZone : this.getOsTimeZone());
  }

  /**
   * Reads the current row strictly by position, so the order here must stay in step with the
   * select constants. Columns are not read by name.
   */
  public void populate(final EMConnection connection, final ResultSet resultSet) throws SQLException
  {
    // The Calendar carries the JVM default time zone, and the JDBC driver uses it to build each
    // Timestamp.
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    // Pre-increment makes the first read use index 1, the first JDBC column.
    int i = 0;                      // column index

    this.setId(resultSet.getLong(++i));
    this.setName(resultSet.getString(++i));
    this.setDbId(resultSet.getLong(++i));
    this.setDbName(resultSet.getString(++i));
    this.setDbVersion(resultSet.getString(++i));
    this.setParallel(resultSet.getString(++i));
    this.setDirectory(resultSet.getString(++i));
    this.setStatus(resultSet.getString(++i));
    this.setStartTime(resultSet.getTimestamp(++i, cal));
    this.setStartTimeAdjusted(resultSet.getTimestamp(++i, cal));
    this.setEndTime(resultSet.getTimestamp(++i, cal));
    this.setEndTimeAdjusted(resultSet.getTimestamp(++i, cal));
    // This holds -1 when duration_secs is null and the capture is not in progress, or for any null
    // before 11.2.
    this.setDurationSecs(resultSet.getLong(++i));
    this.setStartScn(resultSet.getLong(++i));
    this.setEndScn(resultSet.getLong(++i));
    this.setDefaultAction(resultSet.getString(++i));
    this.setFiltersUsed(resultSet.getLong(++i));
    this.setCaptureSize(resultSet.getLong(++i));
    this.setDbTime(resultSet.getLong(++i));
    this.setDbTimeTotal(resultSet.getLong(++i));
    this.setUserCalls(resultSet.getLong(++i));
    this.setUserCallsTotal(resultSet.getLong(++i));
    this.setUserCallsUnreplayable(resultSet.getLong(++i));
    this.setTransactions(resultSet.getLong(++i));
    this.setTransactionsTotal(resultSet.getLong(++i));
    this.setConnects(resultSet.getLong(++i));
    this.setConnectsTotal(resultSet.getLong(++i));
    this.setErrors(resultSet.getLong(++i));
    this.setAwrDbId(resultSet.getLong(++i));
    this.setAwrBeginSnap(resultSet.getLong(++i));
    this.setAwrEndSnap(resultSet.getLong(++i));
    this.setAwrExported(resultSet.getString(++i));
    this.setErrorCode(resultSet.getLong(++i));
    this.setErrorMessage(resultSet.getString(++i));
    this.setDirPath(resultSet.getString(++i));
    this.setDirPathShared(resultSet.getString(++i));
    this.setLastProcessedVersion(resultSet.getString(++i));

    // With a null connection the trailing version-specific columns are skipped. sqlsetOwner,
    // sqlsetName and plsqlMode then keep whatever values they already had.
    if (connection != null)
    {
      // sqlset_owner and sqlset_name is planted starting 11.2.0.2
      if (connection.isVersionEqualOrHigher("11.2.0.2"))
      {
        this.setSqlsetOwner(resultSet.getString(++i));
        this.setSqlsetName(resultSet.getString(++i));
      }

      if (connection.isVersionEqualOrHigher("12.2.0.1"))
      {
        this.setPlsqlMode(resultSet.getString(++i));
      }
    }
  }

  /**
   * Replaces the contents of filters with the rows for this capture's id. It requires a non-null
   * connection and an id that populate or setId has already set.
   */
  public void populateFilters(final EMConnection connection) throws SQLException
  {
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    final boolean setNameSupported = connection.isVersionEqualOrHigher("11.2.0.2");
    final String sqlText = setNameSupported ? DbaWorkloadCapture.GET_FILTERS : DbaWorkloadCapture.GET_FILTERS_PRE_11_2_0_2;

    try
    {
      statement = connection.prepareStatement(sqlText);
      statement.setLong(1, this.getId());
      resultSet = statement.executeQuery();

      // Filter mode derived from the capture's default action
      final FilterModeType filterModeType = FilterModeType.fromValue(FilterModeType.fromDbValue(this.getDefaultAction()));

      // Filters may be null after reset or setFilters(null), so a fresh object is created before
      // use.
      if (null == this.filters)
      {
        this.filters = new Filters();
      }
      // Clearing the name and the list makes repeated calls replace the previous filters instead
      // of appending to them.
      this.filters.setName(null);
      this.filters.getFilter().clear();

      while (resultSet.next())
      {
        // The column index restarts at zero for each row.
        int i = 0;

        final FilterType filterType = new FilterType();
        filterType.setName(resultSet.getString(++i));

        try
        {
          // A session attribute value that SessionAttributeType does not recognize throws
          // IllegalArgumentException, which is caught below.
          filterType.setSessionAttribute(SessionAttributeType.fromValue(resultSet.getString(++i)));
        }
        catch (IllegalArgumentException iae)
        {
          if (DbaWorkloadCapture.getLogger().isFineEnabled())
          {
            DbaWorkloadCapture.getLogger().fine("Unsupported session attribute", iae);
          }

          // The rest of the row is not read, so a skipped row never supplies the set name either.
          continue;             // ignore this filter item
        }

        filterType.setValue(resultSet.getString(++i));
        filterType.setMode(filterModeType);

        // The set name is taken from the first accepted row only. Later rows never read their
        // set_name column. If rows A and B carry sets S1 and S2, the name becomes S1.
        if (setNameSupported && this.filters.getName() == null)
        {
          // Take the set name from the first filter
          this.filters.setName(resultSet.getString(++i));  // 1st set_name
        }

        this.filters.getFilter().add(filterType);
      }
    }
    finally
    {
      // Runs whether the loop finishes or throws, so the statement and result set are closed on
      // every path.
      JDBCUtil.close(statement, resultSet);
    }
  }

  /**
   * The row fields go back to the same -1 and null defaults that the field declarations use.
   * filters becomes null rather than empty, and the three time zone fields are left as they were.
   */
  public void reset()
  {
    this.setId(-1);
    this.setName(null);
    this.setDbId(-1);
    this.setDbName(null);
    this.setDbVersion(null);
    this.setParallel(null);
    this.setDirectory(null);
    this.setStatus(null);
    this.setStartTime(null);
    this.setStartTimeAdjusted(null);
    this.setEndTime(null);
    this.setEndTimeAdjusted(null);
    this.setDurationSecs(-1);
    this.setStartScn(-1);
    this.setEndScn(-1);
    this.setDefaultAction(null);
    this.setFiltersUsed(-1);
    this.setCaptureSize(-1);
    this.setDbTime(-1);
    this.setDbTimeTotal(-1);
    this.setUserCalls(-1);
    this.setUserCallsTotal(-1);
    this.setUserCallsUnreplayable(-1);
    this.setTransactions(-1);
    this.setTransactionsTotal(-1);
    this.setConnects(-1);
    this.setConnectsTotal(-1);
    this.setErrors(-1);
    this.setAwrDbId(-1);
    this.setAwrBeginSnap(-1);
    this.setAwrEndSnap(-1);
    this.setAwrExported(null);
    this.setErrorCode(-1);
    this.setErrorMessage(null);
    this.setDirPath(null);
    this.setDirPathShared(null);
    this.setLastProcessedVersion(null);
    this.setSqlsetOwner(null);
    this.setSqlsetName(null);
    this.setPlsqlMode(null);
    // After this, getFilters returns null until populateFilters or setFilters supplies an object.
    this.setFilters(null);
    this.setAnalyzerReportAvailable(false);
  }

  public void setId(final long ID)
  {
    this.id = ID;
  }

  public long getId()
  {
    return this.id;
  }

  public void setName(final String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  public void setDbId(final long dbId)
  {
    this.dbId = dbId;
  }

  public long getDbId()
  {
    return this.dbId;
  }

  public void setDbName(final String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return this.dbName;
  }

  public void setDbVersion(final String dbVersion)
  {
    this.dbVersion = dbVersion;
  }

  public String getDbVersion()
  {
    return this.dbVersion;
  }

  public void setParallel(final String parallel)
  {
    this.parallel = parallel;
  }

  public String getParallel()
  {
    return this.parallel;
  }

  public void setDirectory(final String directory)
  {
    this.directory = directory;
  }

  public String getDirectory()
  {
    return this.directory;
  }

  public void setStatus(final String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return this.status;
  }

  public void setStartTime(final Timestamp startTime)
  {
    this.startTime = startTime;
  }

  public Timestamp getStartTime()
  {
    return this.startTime;
  }

  public void setStartTimeAdjusted(final Timestamp startTimeAdjusted)
  {
    this.startTimeAdjusted = startTimeAdjusted;
  }

  public Timestamp getStartTimeAdjusted()
  {
    return this.startTimeAdjusted;
  }

  public void setEndTime(final Timestamp endTime)
  {
    this.endTime = endTime;
  }

  public Timestamp getEndTime()
  {
    return this.endTime;
  }

  public void setEndTimeAdjusted(final Timestamp endTimeAdjusted)
  {
    this.endTimeAdjusted = endTimeAdjusted;
  }

  public Timestamp getEndTimeAdjusted()
  {
    return this.endTimeAdjusted;
  }

  public void setDurationSecs(final long durationSecs)
  {
    this.durationSecs = durationSecs;
  }

  public long getDurationSecs()
  {
    return this.durationSecs;
  }

  public void setStartScn(final long startScn)
  {
    this.startScn = startScn;
  }

  public long getStartScn()
  {
    return this.startScn;
  }

  public void setEndScn(final long endScn)
  {
    this.endScn = endScn;
  }

  public long getEndScn()
  {
    return this.endScn;
  }

  public void setDefaultAction(final String defaultAction)
  {
    this.defaultAction = defaultAction;
  }

  public String getDefaultAction()
  {
    return this.defaultAction;
  }

  public void setFiltersUsed(final long filtersUsed)
  {
    this.filtersUsed = filtersUsed;
  }

  public long getFiltersUsed()
  {
    return this.filtersUsed;
  }

  public void setCaptureSize(final long captureSize)
  {
    this.captureSize = captureSize;
  }

  public long getCaptureSize()
  {
    return this.captureSize;
  }

  public void setDbTime(final long dbTime)
  {
    this.dbTime = dbTime;
  }

  public long getDbTime()
  {
    return this.dbTime;
  }

  public void setDbTimeTotal(final long dbTimeTotal)
  {
    this.dbTimeTotal = dbTimeTotal;
  }

  public long getDbTimeTotal()
  {
    return this.dbTimeTotal;
  }

  public void setUserCalls(final long userCalls)
  {
    this.userCalls = userCalls;
  }

  public long getUserCalls()
  {
    return this.userCalls;
  }

  public void setUserCallsTotal(final long userCallsTotal)
  {
    this.userCallsTotal = userCallsTotal;
  }

  public long getUserCallsTotal()
  {
    return this.userCallsTotal;
  }

  public void setUserCallsUnreplayable(final long userCallsUnreplayable)
  {
    this.userCallsUnreplayable = userCallsUnreplayable;
  }

  public long getUserCallsUnreplayable()
  {
    return this.userCallsUnreplayable;
  }

  public void setTransactions(final long transactions)
  {
    this.transactions = transactions;
  }

  public long getTransactions()
  {
    return this.transactions;
  }

  public void setTransactionsTotal(final long transactionsTotal)
  {
    this.transactionsTotal = transactionsTotal;
  }

  public long getTransactionsTotal()
  {
    return this.transactionsTotal;
  }

  public void setConnects(final long connects)
  {
    this.connects = connects;
  }

  public long getConnects()
  {
    return this.connects;
  }

  public void setConnectsTotal(final long connectsTotal)
  {
    this.connectsTotal = connectsTotal;
  }

  public long getConnectsTotal()
  {
    return this.connectsTotal;
  }

  public void setErrors(final long errors)
  {
    this.errors = errors;
  }

  public long getErrors()
  {
    return this.errors;
  }

  public void setAwrDbId(final long awrDbId)
  {
    this.awrDbId = awrDbId;
  }

  public long getAwrDbId()
  {
    return this.awrDbId;
  }

  public void setAwrBeginSnap(final long awrBeginSnap)
  {
    this.awrBeginSnap = awrBeginSnap;
  }

  public long getAwrBeginSnap()
  {
    return this.awrBeginSnap;
  }

  public void setAwrEndSnap(final long awrEndSnap)
  {
    this.awrEndSnap = awrEndSnap;
  }

  public long getAwrEndSnap()
  {
    return this.awrEndSnap;
  }

  public void setAwrExported(final String awrExported)
  {
    this.awrExported = awrExported;
  }

  public String getAwrExported()
  {
    return this.awrExported;
  }

  public void setErrorCode(final long errorCode)
  {
    this.errorCode = errorCode;
  }

  public long getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorMessage(final String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  public void setDirPath(final String dirPath)
  {
    this.dirPath = dirPath;
  }

  public String getDirPath()
  {
    return this.dirPath;
  }

  public void setDirPathShared(final String dirPathShared)
  {
    this.dirPathShared = dirPathShared;
  }

  public String getDirPathShared()
  {
    return this.dirPathShared;
  }

  public void setLastProcessedVersion(final String lastProcessedVersion)
  {
    this.lastProcessedVersion = lastProcessedVersion;
  }

  public String getLastProcessedVersion()
  {
    return this.lastProcessedVersion;
  }

  public void setSqlsetOwner(final String sqlsetOwner)
  {
    this.sqlsetOwner = sqlsetOwner;
  }

  public String getSqlsetOwner()
  {
    return this.sqlsetOwner;
  }

  public void setSqlsetName(final String sqlsetName)
  {
    this.sqlsetName = sqlsetName;
  }

  public String getSqlsetName()
  {
    return this.sqlsetName;
  }

  public void setPlsqlMode(final String plsqlMode)
  {
    this.plsqlMode = plsqlMode;
  }

  public String getPlsqlMode()
  {
    return this.plsqlMode;
  }

  /**
   * Accepts null. populateFilters creates a new Filters when it finds null here.
   */
  public void setFilters(final Filters filters)
  {
    this.filters = filters;
  }

  /**
   * Returns the live object, not a copy, so changes a caller makes to its list are seen by this
   * entity.
   */
  public Filters getFilters()
  {
    return this.filters;
  }

  /**
   * The loading constructor sets this either to the caller's value or to the OS time zone value,
   * depending on the capture's database version.
   */
  public void setDbTimeZone(final String dbTimeZone)
  {
    this.dbTimeZone = dbTimeZone;
  }

  public String getDbTimeZone()
  {
    return this.dbTimeZone;
  }

  public void setSessionTimeZone(final String sessionTimeZone)
  {
    this.sessionTimeZone = sessionTimeZone;
  }

  public String getSessionTimeZone()
  {
    return this.sessionTimeZone;
  }

  public void setOsTimeZone(final String osTimeZone)
  {
    this.osTimeZone = osTimeZone;
  }

  public String getOsTimeZone()
  {
    return this.osTimeZone;
  }

  /**
   * The loading constructor sets this from the workload analyzer check against the capture
   * directory, and reset sets it back to false.
   */
  public void setAnalyzerReportAvailable(final boolean analyzerReportAvailable)
  {
    this.analyzerReportAvailable = analyzerReportAvailable;
  }

  public boolean isAnalyzerReportAvailable()
  {
    return this.analyzerReportAvailable;
  }
}
