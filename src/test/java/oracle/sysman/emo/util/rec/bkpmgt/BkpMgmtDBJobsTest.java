/*
 * Tests the backup report classes against an EMConnection proxy. The proxy answers every call by
 * matching view names in the SQL text and records the bind values it receives. The first test
 * loads a one-week job list and checks formatting, links, counts and sorting. The second test
 * loads the inputs of one chosen job. The third builds a data source of backup pieces by hand and
 * checks the end-to-end counts built from it.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.backupreport.DataFileRow;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.testng.annotations.Test;

public class BkpMgmtDBJobsTest
{
  /** A database connection that answers each query by the first view it names. */
  private static EMConnection database(final List<String> binds)
  {
    // Every method is handled the same way: args[0] is taken as the SQL. A three-argument call
    // carries its String[] binds at args[1], and these are appended to binds in order. The first
    // view name that matches wins, and an unmatched query returns an empty list.
    return (EMConnection) Proxy.newProxyInstance(EMConnection.class.getClassLoader(),
      new Class[] { EMConnection.class }, new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          String sql = (String) args[0];
          if (args.length == 3)
            binds.addAll(Arrays.asList((String[]) args[1]));
          List<String[]> rows = new ArrayList<String[]>();
          if (sql.contains("dbtimezone"))
            rows.add(new String[] { "+00:00" });
          else if (sql.contains("v$database"))
            rows.add(new String[] { "READ ONLY WITH APPLY" });
          else if (sql.contains("v$rman_backup_job_details"))
          {
            // The rows are out of start order: key 12 at Dec 14 10:00, key 9 at Dec 13 23:30, key
            // 11 at Dec 14 02:15. Two of them are COMPLETED.
            rows.add(job("12", "COMPLETED", "2026-12-14 10:00:00", "Disk"));
            rows.add(job("9", "FAILED", "2026-12-13 23:30:00", "Recovery Appliance"));
            rows.add(job("11", "COMPLETED", "2026-12-14 02:15:00", "Tape"));
          }
          else if (sql.contains("v$backup_archivelog_details"))
            rows.add(new String[] { "3", "0", "1", "0", " - " });
          else if (sql.contains("v$backup_datafile_details"))
            rows.add(new String[] { "4", "BACKUPSET", "31", "3221225472", "USERS", "2026-12-14 09:59:00",
                                    "0", "2.5", "0", "2026-01-02 08:00:00", "123456", "1" });
          return rows;
        }
      });
  }

  /**
   * Builds an 18-column job row. The key fills the first three columns, and the name BACKUP_ORCL_
   * plus the key sits at column 3. Status, start time and output type sit at columns 4, 5 and 8;
   * the rest are fixed values.
   */
  private static String[] job(String key, String status, String start, String type)
  {
    return new String[] { key, key, key, "BACKUP_ORCL_" + key, status, start, "00:05:00", "DB FULL", type,
                          "1024", "512", "1", "2", "0", "0", "0", "0", "CF" };
  }

  /**
   * The jobs of the chosen time come with their start in the page's form, a link to their details,
   * the count of completed ones, and sort by start time; the database open read only makes the
   * report read only.
   */
  @Test
  public void jobsLoadSortAndCount() throws Exception
  {
    List<String> binds = new ArrayList<String>();
    BkpMgmtDBJobs jobs = new BkpMgmtDBJobs();
    jobs.init("orcl", "oracle_database", Locale.US);
    jobs.setTargetConnection(database(binds));
    jobs.setZdlraEnabled(true);
    jobs.setFilterStartTime("oneWeek");
    jobs.doPopulate();

    // The oneWeek filter is expected to become the bind 7, following the bind Y.
    assertEquals(binds, Arrays.asList("Y", "7"));
    BkpMgmtBaseDataSource ds = jobs.getJobDataSource();
    assertEquals(ds.getRowCount(), 3);
    // The start time is reformatted from 2026-12-14 10:00:00 into the US medium date-time form.
    assertEquals(ds.getRawDataAt(0, 5), "Dec 14, 2026 10:00:00 AM");
    assertTrue(ds.getUrlAt(0, 1).endsWith("&skey=12"), ds.getUrlAt(0, 1));
    assertTrue(ds.getUrlAt(0, 1).contains("?"));
    assertEquals(jobs.getCompC(), 2);
    // The v$database row READ ONLY WITH APPLY is what makes the report read only.
    assertTrue(jobs.readOnly());

    // An ascending start sort gives 9 (Dec 13 23:30), then 11, then 12. A descending name sort
    // compares strings, so BACKUP_ORCL_9 leads because '9' is greater than '1'.
    ds.sort(5, true);
    assertEquals(ds.getRawDataAt(0, 0), "9");
    assertEquals(ds.getRawDataAt(2, 0), "12");
    ds.sort(3, false);
    assertEquals(ds.getRawDataAt(0, 3), "BACKUP_ORCL_9");
  }

  /**
   * The inputs of the chosen job are read by its session key (the text after the last dot of the
   * job); each data file row shows its size in gigabytes and its checkpoint day; with no job
   * chosen nothing is read.
   */
  @Test
  public void reportReadsTheChosenJobsInputs() throws Exception
  {
    List<String> binds = new ArrayList<String>();
    BkpMgmtReport report = new BkpMgmtReport();
    report.init("orcl", "oracle_database", Locale.US);
    report.setTargetConnection(database(binds));
    // Loading before a job is chosen must throw IllegalStateException; reaching the empty catch is
    // the expected path.
    try
    {
      report.doPopulate();
      fail("loaded with no job chosen");
    }
    catch (IllegalStateException e)
    {
    }
    // The text after the last dot, 42, is the session key, and the test expects it as the first
    // bind.
    report.setBackupJobDesc("BACKUP_ORCL.1.2_121420261200.42");
    report.setFilterByJob();
    report.setDetailsTabType(BackupReportUiUtil.DetailsTabType.BACKUP_INPUTS);
    report.doPopulate();

    assertEquals(binds.get(0), "42");
    assertTrue(report.isDFSummaryVisible());
    assertFalse(report.isLogSummaryVisible());
    assertNull(report.getLogRecoveryRange());
    // The data file row has 3221225472 bytes, which is 3221225472 / 1073741824 = 3.0 GB. Its
    // checkpoint 2026-12-14 09:59:00 is cut to that day's midnight.
    DataFileRow row = new DataFileRow((BkpMgmtDFDetDS) report.getDatafileDataSource(),
                                      report.getDatafileDataSource().getTableData().get(0));
    assertEquals(row.getSize(), 3.0);
    assertEquals(row.getTableSpace(), "USERS");
    assertEquals(row.getCheckPointTimeFMT(), "2026-12-14 00:00:00");
  }

  /** Pieces count by their location and type; a piece of a kind not known shows the tip. */
  @Test
  public void endToEndDataCountsPiecesByKind()
  {
    BkpMgmtBaseDataSource pieces = new BkpMgmtBaseDataSource();
    // Sixteen unnamed columns. The piece rows fill only the type at index 5, the location at index
    // 6 and the bytes at index 15.
    pieces.setColumnNames(new String[16]);
    pieces.m_rowWrappers.add(new BkpMgmtBaseDataSource.SimpleRowWrapper(piece("Local", "Virtual", "1073741824")));
    // The same location and type in lower case is counted with the row above. The expected summary
    // is therefore 2 pieces and 2 × 1073741824 bytes = 2.0 GB, shown with the first row's case.
    pieces.m_rowWrappers.add(new BkpMgmtBaseDataSource.SimpleRowWrapper(piece("local", "virtual", "1073741824")));
    pieces.m_rowWrappers.add(new BkpMgmtBaseDataSource.SimpleRowWrapper(piece("Downstream", "Tape", "536870912")));
    EndToEndBkpData data = new EndToEndBkpData(new String[] { "orcl", "oracle_database" }, pieces);
    assertEquals(data.getData()[0], new String[] { "Local", "Virtual", "2", "2.0" });
    assertTrue(data.getAvailable()[13]);
    assertFalse(data.getAvailable()[1]);
    assertFalse(data.getShowNATip());

    // A piece of type Floppy is not a known kind, so the tip is expected; a null target also works
    // here.
    pieces.m_rowWrappers.add(new BkpMgmtBaseDataSource.SimpleRowWrapper(piece("Local", "Floppy", "1")));
    assertTrue(new EndToEndBkpData(null, pieces).getShowNATip());
  }

  private static String[] piece(String location, String type, String bytes)
  {
    String[] row = new String[16];
    row[5] = type;
    row[6] = location;
    row[15] = bytes;
    return row;
  }
}
