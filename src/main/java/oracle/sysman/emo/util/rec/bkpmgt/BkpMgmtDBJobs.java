/*
 * Loads a database's RMAN backup jobs for the chosen time into one data source. The query joins
 * each job with per-session counts of its backup pieces. START_TIME is typed as a date so it is
 * rewritten into the display form, and the DETAILS column links to the job details page by session
 * key. After the rows are read, doPopulate counts the completed jobs and reads the database's open
 * mode. Call init and setTargetConnection before doPopulate, since the query runs on m_targetConn.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * The backup jobs of a database (its RMAN sessions) that started within the chosen time, newest
 * first, with their status, sizes and where they wrote, and the count of completed ones.
 */
public class BkpMgmtDBJobs extends BkpMgmtObject
{
  /**
   * The first bind ("Y" or "N") decides whether pieces on virtual devices count as Recovery
   * Appliance output; the second is the day count from getDays. The output kind is tested in
   * order: disk, appliance when enabled, cloud, then tape. Sizes are in KB (bytes / 1024) and the
   * rate in MB per second (bytes / 1048576). The session key is selected twice so that DETAILS can
   * carry it as the link's text.
   */
  private static final String JOBS_SQL =
    "select to_char(j.session_key), to_char(j.session_key), to_char(j.session_recid), j.command_id, j.status, " +
    "to_char(j.start_time, " + DB_DATE_SQL + "), j.time_taken_display, j.input_type, " +
    "case when j.output_device_type = 'DISK' then 'Disk' " +
    "when ? = 'Y' and p.virtual > 0 then 'Recovery Appliance' when p.cloud > 0 then 'Cloud' else 'Tape' end, " +
    "to_char(j.input_bytes / 1024), to_char(j.output_bytes / 1024), to_char(j.output_bytes_per_sec / 1048576), " +
    "to_char(j.compression_ratio), to_char(p.virtual), to_char(p.tape), to_char(p.copies), to_char(p.cloud), 'CF' " +
    "from v$rman_backup_job_details j, (select session_key, " +
    "sum(decode(virtual, 'YES', 1, 0)) virtual, sum(case when device_type = 'SBT_TAPE' and virtual = 'NO' then 1 else 0 end) tape, " +
    "sum(decode(copy#, 1, 0, 1)) copies, sum(case when upper(media) like '%CLOUD%' then 1 else 0 end) cloud " +
    "from v$backup_piece_details group by session_key) p " +
    "where p.session_key(+) = j.session_key and j.start_time >= sysdate - to_number(?) order by j.start_time desc";

  /**
   * One name per selected column, 18 in the same order: doPopulate relies on index 1 (DETAILS), 4
   * (STATUS) and 5 (START_TIME).
   */
  private static final String[] COLUMNS = { "SESSION_KEY", "DETAILS", "SESSION_RECID", "COMMAND_ID", "STATUS",
    "START_TIME", "TIME_TAKEN", "INPUT_TYPE", "OUTPUT_TYPE", "INPUT_KB", "OUTPUT_KB", "OUTPUT_RATE_MB",
    "COMPRESSION_RATIO", "VIRTUAL", "TAPE", "COPIES", "CLOUD", "DATA_SOURCE" };

  private boolean m_zdlraEnabled;
  private String m_filterStartTime = "oneDay";
  private int m_compC;
  private boolean m_readOnly;
  private BkpMgmtBaseDataSource m_jobs;

  public void setZdlraEnabled(boolean enabled)
  {
    m_zdlraEnabled = enabled;
  }

  /** The time the jobs started within: oneDay, oneWeek or oneMonth; anything else, all. */
  public void setFilterStartTime(String choice)
  {
    m_filterStartTime = choice;
  }

  /** The days that the chosen time covers. */
  static int getDays(String choice)
  {
    if ("oneDay".equals(choice))
      return 1;
    if ("oneWeek".equals(choice))
      return 7;
    if ("oneMonth".equals(choice))
      return 31;
    // 36500 days reaches back about a hundred years, so the filter does not narrow the list.
    return 36500;
  }

  public int getCompC()
  {
    return m_compC;
  }

  public void setCompC(int count)
  {
    m_compC = count;
  }

  /** Whether the database is open read only (a standby), where the report only shows. */
  public boolean readOnly()
  {
    return m_readOnly;
  }

  public BkpMgmtBaseDataSource getJobDataSource()
  {
    return m_jobs;
  }

  public void doPopulate() throws Exception
  {
    // New int arrays hold 0 (TYPE_STRING), so only START_TIME is a date and the size columns sort
    // as text.
    int[] types = new int[COLUMNS.length];
    types[5] = BkpMgmtBaseDataSource.TYPE_DATE;
    BkpMgmtBaseDataSource ds = newDataSource(COLUMNS, types);
    HashMap props = new HashMap();
    props.put("event", "jobDetails");
    props.put("target", m_target);
    props.put("type", m_type);
    // The link ends in "&skey=" because getUrlAt appends the cell's text, the session key, e.g.
    // "...&skey=1234".
    ds.setColumnUrl(1, URLUtil.getURL("/console/database/rec/bkpMgmt", props) + "&skey=");
    ds.populate(m_targetConn, JOBS_SQL,
                new String[] { m_zdlraEnabled ? "Y" : "N", String.valueOf(getDays(m_filterStartTime)) });
    // Only the exact status "COMPLETED" is counted; "COMPLETED WITH WARNINGS" is not.
    int completed = 0;
    for (int i = 0; i < ds.getRowCount(); i++)
      if ("COMPLETED".equals(ds.getRawDataAt(i, 4)))
        completed++;
    m_compC = completed;
    List rows = m_targetConn.executeQuery("select open_mode from v$database", 1);
    // String.valueOf turns a null cell into "null", which reads as not read only; any mode
    // starting "READ ONLY" matches.
    m_readOnly = rows != null && !rows.isEmpty() && String.valueOf(((String[]) rows.get(0))[0]).startsWith("READ ONLY");
    // The field is set last, so a failing query leaves the earlier data source in place.
    m_jobs = ds;
  }
}
