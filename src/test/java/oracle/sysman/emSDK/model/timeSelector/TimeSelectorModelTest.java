/*
 * Checks TimeSelectorModel's total and view time ranges. One test fills the total from a range
 * given directly and moves the view to the week preset, then to all. The other test puts a target
 * in the page context and reads the total's start from that target's metric rows in an in-memory
 * H2 table. Both tests set state on the execution context and clear it in finally, so nothing
 * carries over to the next test.
 */
package oracle.sysman.emSDK.model.timeSelector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

public class TimeSelectorModelTest
{
  private static final long ONE_HOUR = TimeSelectorModel.ONE_HOUR;
  private static final long ONE_WEEK = TimeSelectorModel.ONE_WEEK;

  /**
   * The total range runs from the first data to the current time; a preset view is that span at
   * its end, told to the view's listeners and shown as "Past week"; "all" views the whole total.
   */
  @Test
  public void viewsAPresetSpanAtTheEndOfTheTotalRange()
  {
    // English is set so that the display label can be compared with "Past week".
    EMExecutionContext.getExecutionContext().setLocale(Locale.ENGLISH);
    try
    {
      TimeSelectorModel model = new TimeSelectorModel();
      TimeSelectorModel.TotalTimeRangeModel total = model.getTotalTimeRange();
      // The target's own range is turned off, so the total starts only at the "data" range added
      // next, as the getStart assertion checks.
      total.setIncludeTargetTimeRange(false);
      long now = System.currentTimeMillis();
      total.putTimeRange("data", new DefaultTimeRangeModel(new Date(now - 3 * ONE_WEEK), new Date(now - ONE_HOUR)));
      List<TimeRangeEvent> events = new ArrayList<TimeRangeEvent>();
      model.getViewTimeRange().addTimeRangeListener(events::add);

      Date end = total.getEnd();
      // The data ends an hour ago, yet the total must reach at least the time taken just before,
      // so its end is the current time rather than the data's end.
      assertTrue(end.getTime() >= now);
      assertEquals(total.getStart(), new Date(now - 3 * ONE_WEEK));

      model.doWeek();
      assertTrue(model.getAtWeek());
      assertEquals(events.size(), 1);
      assertEquals(events.get(0).getEnd(), end);
      // The week view spans ONE_WEEK back from the total's end, and it is announced once to the
      // listener.
      assertEquals(events.get(0).getStart(), new Date(end.getTime() - ONE_WEEK));
      assertEquals(model.getTimeRangeDisplay(), "Past week");
      // With a total span of three weeks, the test expects the week preset to be shown and the
      // month preset not.
      assertTrue(model.getShowWeek());
      assertFalse(model.getShowMonth());

      model.doAll();
      assertTrue(model.getAtAll());
      assertEquals(model.getViewTimeRange().getStart(), total.getStart());
      assertEquals(model.getViewTimeRange().getEnd(), end);
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }

  /**
   * On a target's page the total range starts at the first collection of that target's data in
   * the repository (its UTC time), not of another target's.
   */
  @Test
  public void totalRangeStartsAtThePageTargetsFirstData() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:timeSelector");
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE gc$metric_values (entity_name VARCHAR(64), entity_type VARCHAR(64),"
                   + " collection_time_utc TIMESTAMP)");
      // db1 has two rows and host1 one row that is older than both, so taking the minimum across
      // all targets would give host1's time instead of db1's earlier row.
      stmt.execute("INSERT INTO gc$metric_values VALUES ('db1', 'oracle_database', TIMESTAMP '2020-01-01 00:00:00'),"
                   + " ('db1', 'oracle_database', TIMESTAMP '2020-02-01 00:00:00'),"
                   + " ('host1', 'host', TIMESTAMP '2019-01-01 00:00:00')");
      // The connection is handed to the execution context, which is how the model reaches the
      // table.
      EMExecutionContext.getExecutionContext().setConnection(conn);
      ContextObject page = new ContextObject();
      page.setContextType(ContextObject.TARGET_CONTEXT_TYPE);
      page.setName("db1");
      page.setType("oracle_database");
      EMContext context = new EMContext();
      context.setPageContext(page);
      EMContext.setCurrentEMContext(context);

      TimeSelectorModel.TotalTimeRangeModel total = new TimeSelectorModel().getTotalTimeRange();
      // The expected instant is parsed in UTC, matching collection_time_utc.
      assertEquals(total.getStart(), Date.from(Instant.parse("2020-01-01T00:00:00Z")));
      // The end is only checked to be within the last hour, since the model reads the clock on its
      // own.
      assertTrue(total.getEnd().getTime() >= System.currentTimeMillis() - ONE_HOUR);
    }
    finally
    {
      EMContext.clearEMContext();
      EMExecutionContext.clearExecutionContext();
      // The connection closes only after both contexts are cleared, because the execution context
      // holds it.
      conn.close();
    }
  }
}
