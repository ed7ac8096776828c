/*
 * Holds the details of one backup job, loaded one tab at a time. setBackupJobDesc and then
 * setFilterByJob pick the session key, setDetailsTabType picks the tab, and doPopulate runs only
 * that tab's queries on the target connection. Every placeholder in those queries is bound to the
 * session key. Results stay in fields that later tabs reuse: END_TO_END_DETAILS and
 * RECOVERY_APPLIANCE load the backup sets only while the set data source is empty.
 * RECOVERY_APPLIANCE also loads the appliance pieces only when they are missing.
 * resetAvailableJobs clears everything before another job is shown.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.List;
import java.util.Map;

import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil.DetailsTabType;

/**
 * The details of one backup job (the job description "COMMAND_ID.SESSION_KEY"), loaded one tab at a
 * time: what it read (data files, archived logs, control file, server parameter file), what it
 * wrote (backup sets, copies, pieces) and where its pieces are, on the recovery appliances too.
 */
public class BkpMgmtReport extends BkpMgmtObject
{
  /**
   * One row from dual, with each subquery binding the same key, hence binds(5). With no archived
   * logs the range would come back as " - ", so doPopulate keeps it only when the log count is not
   * "0".
   */
  private static final String INPUTS_SQL =
    "select (select count(*) from v$backup_datafile_details where session_key = to_number(?)), " +
    "(select count(*) from v$backup_archivelog_details where session_key = to_number(?)), " +
    "(select count(*) from v$backup_controlfile_details where session_key = to_number(?)), " +
    "(select count(*) from v$backup_spfile_details where session_key = to_number(?)), " +
    "(select to_char(min(first_time), " + DB_DATE_SQL + ") || ' - ' || to_char(max(next_time), " + DB_DATE_SQL + ") " +
    "from v$backup_archivelog_details where session_key = to_number(?)) from dual";

  /**
   * The first four counts become the output flags; the last two give the piece count and total
   * bytes, with nvl making an empty job "0".
   */
  private static final String OUTPUTS_SQL =
    "select (select count(*) from v$backup_set_details where session_key = to_number(?)), " +
    "(select count(*) from v$backup_copy_details where session_key = to_number(?)), " +
    "(select count(*) from v$proxy_copy_details where session_key = to_number(?)), " +
    "(select count(*) from v$proxy_archivelog_details where session_key = to_number(?)), " +
    "(select to_char(count(*)) from v$backup_piece_details where session_key = to_number(?)), " +
    "(select to_char(nvl(sum(bytes), 0)) from v$backup_piece_details where session_key = to_number(?)) from dual";

  private static final String SETS_SQL =
    "select to_char(bs_key), backup_type, to_char(incremental_level), to_char(pieces), device_type, " +
    "to_char(start_time, " + DB_DATE_SQL + "), to_char(completion_time, " + DB_DATE_SQL + "), " +
    "to_char(output_bytes), to_char(compression_ratio) from v$backup_set_details where session_key = to_number(?) " +
    "order by bs_key";

  /**
   * Grouping by bs_key gives one row for each set that the details list more than once: earliest
   * start, latest completion, summed bytes.
   */
  private static final String UNIQUE_SETS_SQL =
    "select to_char(bs_key), min(backup_type), to_char(min(incremental_level)), to_char(min(pieces)), " +
    "min(device_type), to_char(min(start_time), " + DB_DATE_SQL + "), to_char(max(completion_time), " + DB_DATE_SQL + "), " +
    "to_char(sum(output_bytes)), to_char(max(compression_ratio)) from v$backup_set_details " +
    "where session_key = to_number(?) group by bs_key order by bs_key";

  /**
   * The outer join keeps pieces without a matching set row, whose level is then empty. TYPE is
   * tested in order: virtual, disk, cloud, else tape, and a copy# other than 1 is marked as a
   * copy.
   */
  private static final String PIECES_SQL =
    "select to_char(p.bs_key), to_char(s.incremental_level), to_char(p.copy#), to_char(p.bp_key), p.handle, " +
    "case when p.virtual = 'YES' then 'Virtual' when p.device_type = 'DISK' then 'Disk' " +
    "when upper(p.media) like '%CLOUD%' then decode(p.copy#, 1, 'Cloud', 'Cloud Copy') " +
    "else decode(p.copy#, 1, 'Tape', 'Tape Copy') end, 'Local', p.device_type, p.media_pool, p.media, " +
    "decode(p.device_type, 'DISK', 'Disk', 'SBT'), p.status, to_char(p.start_time, " + DB_DATE_SQL + "), " +
    "to_char(p.completion_time, " + DB_DATE_SQL + "), to_char(p.elapsed_seconds), to_char(p.bytes) " +
    "from v$backup_piece_details p, v$backup_set_details s " +
    "where p.session_key = to_number(?) and s.session_key(+) = p.session_key and s.bs_key(+) = p.bs_key " +
    "order by p.bs_key, p.copy#, p.bp_key";

  private static final String[] SET_COLUMNS = { "BS_KEY", "BACKUP_TYPE", "INCREMENTAL_LEVEL", "PIECES",
    "DEVICE_TYPE", "START_TIME", "COMPLETION_TIME", "OUTPUT_BYTES", "COMPRESSION_RATIO" };
  /**
   * The codes are the TYPE_ constants (0 text, 1 number, 2 date), one for each SET_COLUMNS entry,
   * in the same order.
   */
  private static final int[] SET_TYPES = { 1, 0, 1, 1, 0, 2, 2, 1, 1 };
  private static final String[] PIECE_COLUMNS = { "BS_KEY", "INCREMENTAL_LEVEL", "COPY#", "BP_KEY", "HANDLE",
    "TYPE", "LOCATION", "DEVICE_TYPE", "MEDIA_POOL", "MEDIA", "MEDIA_TYPE", "STATUS", "START_TIME",
    "COMPLETION_TIME", "ELAPSED_SECONDS", "BYTES" };
  private static final int[] PIECE_TYPES = { 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 1, 1 };

  private String m_sessionKey;
  private String m_jobDesc;
  private boolean m_filterByJob;
  private DetailsTabType m_tab = DetailsTabType.BACKUP_OUTPUTS;
  private String m_dataSource;

  private BkpMgmtDFDetDS m_datafiles;
  /**
   * Indexes follow INPUTS_SQL: 0 data files, 1 archived logs, 2 control file, 3 server parameter
   * file.
   */
  private boolean[] m_inputs = new boolean[4];
  private String m_logRecoveryRange;
  private BkpMgmtBaseDataSource m_sets;
  private BkpMgmtBaseDataSource m_uniqueSets;
  private BkpMgmtBaseDataSource m_pieces;
  private BkpMgmtBaseDataSource m_piecesZDLRA;
  /**
   * Indexes follow OUTPUTS_SQL: 0 backup sets, 1 copies, 2 proxy copies, 3 proxy archived logs.
   */
  private boolean[] m_outputs = new boolean[4];
  private String[] m_pieceSummary;
  private EndToEndBkpData m_raData;
  private boolean m_e2eSummaryContentPref;
  private Map<String, List<String[]>> m_inputFileMap;

  public BkpMgmtReport()
  {
    // Here m_targetConn is still null, so these first set data sources take the server's time zone
    // for their dates.
    resetAvailableJobs();
  }

  /** The job as the report lists it, "COMMAND_ID.SESSION_KEY". */
  public void setBackupJobDesc(String desc)
  {
    m_jobDesc = desc;
  }

  /** Reports on the job of the description only, its session key the text after the last dot. */
  public void setFilterByJob()
  {
    m_filterByJob = true;
    // For "BACKUP.1234" the key is "1234"; with no dot, lastIndexOf gives -1, so the whole text is
    // kept.
    m_sessionKey = m_jobDesc == null ? null : m_jobDesc.substring(m_jobDesc.lastIndexOf('.') + 1);
  }

  /** Drops what was loaded for an earlier job; the backup sets are none until a tab loads them. */
  public void resetAvailableJobs()
  {
    m_datafiles = null;
    // Empty data sources rather than null, so the getRowCount() == 0 tests in doPopulate work
    // before any load.
    m_sets = newDataSource(SET_COLUMNS, SET_TYPES);
    m_uniqueSets = newDataSource(SET_COLUMNS, SET_TYPES);
    m_pieces = m_piecesZDLRA = null;
    m_pieceSummary = null;
    m_logRecoveryRange = null;
    m_inputs = new boolean[4];
    m_outputs = new boolean[4];
    m_raData = null;
    m_inputFileMap = null;
  }

  /** The tab that the next loading fills. */
  public void setDetailsTabType(DetailsTabType tab)
  {
    m_tab = tab;
  }

  /** Where the job's details are kept ("CF": the database's control file). */
  public void setDataSource(String dataSource)
  {
    m_dataSource = dataSource;
  }

  public void doPopulate() throws Exception
  {
    // Without a chosen job every bind would be null, so loading stops here.
    if (!m_filterByJob || m_sessionKey == null)
      throw new IllegalStateException("No backup job chosen");
    switch (m_tab)
    {
      case BACKUP_INPUTS:
        List rows = m_targetConn.executeQuery(INPUTS_SQL, binds(5), 5);
        String[] counts = (String[]) rows.get(0);
        for (int i = 0; i < 4; i++)
          m_inputs[i] = !"0".equals(counts[i]);
        // The range is kept only when the job read archived logs; otherwise it is null.
        m_logRecoveryRange = m_inputs[1] ? counts[4] : null;
        // BkpMgmtDFDetDS brings its own columns and types; setDateFormats gives it the same date
        // forms that newDataSource gives.
        BkpMgmtDFDetDS ds = setDateFormats(new BkpMgmtDFDetDS());
        ds.populate(m_targetConn, BkpMgmtDFDetDS.SQL, binds(1));
        m_datafiles = ds;
        break;
      case BACKUP_OUTPUTS:
        rows = m_targetConn.executeQuery(OUTPUTS_SQL, binds(6), 6);
        counts = (String[]) rows.get(0);
        for (int i = 0; i < 4; i++)
          m_outputs[i] = !"0".equals(counts[i]);
        m_pieceSummary = new String[] { counts[4], counts[5] };
        m_sets = load(SET_COLUMNS, SET_TYPES, SETS_SQL);
        m_pieces = load(PIECE_COLUMNS, PIECE_TYPES, PIECES_SQL);
        break;
      // Loads only the grouped sets and leaves every other field as it was.
      case BSDETUNIQUE:
        m_uniqueSets = load(SET_COLUMNS, SET_TYPES, UNIQUE_SETS_SQL);
        break;
      case END_TO_END_DETAILS:
        // Always reloads the appliance pieces; the sets are loaded only if the outputs tab has not
        // filled them.
        m_piecesZDLRA = load(PIECE_COLUMNS, PIECE_TYPES, PIECES_SQL);
        if (m_sets.getRowCount() == 0)
          m_sets = load(SET_COLUMNS, SET_TYPES, SETS_SQL);
        break;
      case RECOVERY_APPLIANCE:
        // Reuses the pieces that END_TO_END_DETAILS loaded. The preference is read through
        // m_repConn, so setEMConnection must come first, or the read fails and gives false.
        if (m_piecesZDLRA == null)
          m_piecesZDLRA = load(PIECE_COLUMNS, PIECE_TYPES, PIECES_SQL);
        if (m_sets.getRowCount() == 0)
          m_sets = load(SET_COLUMNS, SET_TYPES, SETS_SQL);
        m_e2eSummaryContentPref = BackupPreferenceUtil.getE2ESummaryContentPref(m_repConn);
        m_raData = new EndToEndBkpData(new String[] { m_target, m_type }, m_piecesZDLRA);
        break;
    }
  }

  private BkpMgmtBaseDataSource load(String[] columns, int[] types, String sql) throws Exception
  {
    BkpMgmtBaseDataSource ds = newDataSource(columns, types);
    ds.populate(m_targetConn, sql, binds(1));
    return ds;
  }

  /**
   * The same session key once for each placeholder of a query.
   */
  private String[] binds(int count)
  {
    String[] binds = new String[count];
    for (int i = 0; i < count; i++)
      binds[i] = m_sessionKey;
    return binds;
  }

  public String getCurrentDatabaseName()
  {
    return m_target;
  }

  public String getCurrentDatabaseType()
  {
    return m_type;
  }

  public BkpMgmtBaseDataSource getDatafileDataSource()
  {
    return m_datafiles;
  }

  public boolean isDFSummaryVisible()
  {
    return m_inputs[0];
  }

  public boolean isLogSummaryVisible()
  {
    return m_inputs[1];
  }

  public boolean isCFSummaryVisible()
  {
    return m_inputs[2];
  }

  public boolean isSPSummaryVisible()
  {
    return m_inputs[3];
  }

  /** The first and last time of the archived logs that the job read, "FIRST - LAST", or null. */
  public String getLogRecoveryRange()
  {
    return m_logRecoveryRange;
  }

  public BkpMgmtBaseDataSource getBackupSetDataSource()
  {
    return m_sets;
  }

  public BkpMgmtBaseDataSource getBackupSetUniqueDataSource()
  {
    return m_uniqueSets;
  }

  public BkpMgmtBaseDataSource getPieceDataSource()
  {
    return m_pieces;
  }

  public BkpMgmtBaseDataSource getPieceDataSourceZDLRA()
  {
    return m_piecesZDLRA;
  }

  public boolean isBSSummaryVisible()
  {
    return m_outputs[0];
  }

  public boolean isICSummaryVisible()
  {
    return m_outputs[1];
  }

  public boolean isPCDCSummaryVisible()
  {
    return m_outputs[2];
  }

  public boolean isPCLogSummaryVisible()
  {
    return m_outputs[3];
  }

  /** The count of the job's backup pieces and their size in bytes. */
  public String[] getPieceSummary()
  {
    return m_pieceSummary;
  }

  public EndToEndBkpData getRecoveryApplianceData()
  {
    return m_raData;
  }

  public boolean getE2ESummaryContentPref()
  {
    return m_e2eSummaryContentPref;
  }

  public Map<String, List<String[]>> getInputFileMap()
  {
    return m_inputFileMap;
  }

  public void setInputFileMap(Map<String, List<String[]>> map)
  {
    m_inputFileMap = map;
  }
}
