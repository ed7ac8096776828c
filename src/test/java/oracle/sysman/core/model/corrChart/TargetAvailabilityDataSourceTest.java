/*
 * Checks the availability data source against an H2 in-memory table named like the repository
 * view, with the connection and English locale placed in the execution context. Four history rows
 * are inserted out of time order: one has status code 99, and one has the same name under another
 * type. The source is then asked for two targets, one of which has no rows.
 */
package oracle.sysman.core.model.corrChart;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;

import org.testng.annotations.Test;

public class TargetAvailabilityDataSourceTest
{
  /**
   * Each target's availability chart gets its own history from the repository, oldest first, each
   * change shown with the label of its state (a code without a state of its own as unknown); a
   * target without history gets no changes.
   */
  @Test
  public void eachTargetGetsItsOwnHistoryInTimeOrder() throws Exception
  {
    // The in-memory database lasts only as long as this connection, which try-with-resources
    // closes.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:targetavail"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      ctx.setLocale(Locale.ENGLISH);
      // The context is set before the source is created and used, and the finally block clears it
      // so it does not outlast the test.
      EMExecutionContext.setExecutionContext(ctx);
      Statement st = conn.createStatement();
      // The quoted name keeps the dollar sign and the upper case as a single identifier.
      st.execute("CREATE TABLE \"MGMT$AVAILABILITY_HISTORY\" (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64),"
                 + " START_TIMESTAMP TIMESTAMP, AVAILABILITY_STATUS_CODE INT)");
      st.execute("INSERT INTO \"MGMT$AVAILABILITY_HISTORY\" VALUES ('db1', 'oracle_database', TIMESTAMP '2024-01-02 00:00:00', 0)");
      // This row is inserted after the later one, so the oldest-first order checked below has to
      // come from the source, not from insert order.
      st.execute("INSERT INTO \"MGMT$AVAILABILITY_HISTORY\" VALUES ('db1', 'oracle_database', TIMESTAMP '2024-01-01 00:00:00', 1)");
      // Code 99 is expected to map to the source's unknown state.
      st.execute("INSERT INTO \"MGMT$AVAILABILITY_HISTORY\" VALUES ('db1', 'oracle_database', TIMESTAMP '2024-01-03 00:00:00', 99)");
      // This row has the same name db1 but type host. Three changes are expected for db1, not
      // four, so this row must be kept out by type.
      st.execute("INSERT INTO \"MGMT$AVAILABILITY_HISTORY\" VALUES ('db1', 'host', TIMESTAMP '2024-01-01 00:00:00', 0)");

      TargetId db = new TargetId("oracle_database", "db1");
      TargetId none = new TargetId("host", "h2");
      TargetAvailabilityDataSource source = new TargetAvailabilityDataSource();
      Map<TargetId, List<StateChange>> availability = source.getTargetAvailability(new HashSet<TargetId>(Arrays.asList(db, none)));

      List<StateChange> changes = availability.get(db);
      assertEquals(changes.size(), 3);
      assertTrue(changes.get(0).getTime().before(changes.get(1).getTime()));
      // The earliest row, with code 1, is expected as Up, and the next one, with code 0, as Down.
      assertEquals(changes.get(0).getNewStateDescriptor().getLabel(), "Up");
      assertEquals(changes.get(1).getNewStateDescriptor().getLabel(), "Down");
      assertEquals(changes.get(2).getNewStateDescriptor(), source.getUnknownState());
      // A requested target without rows still gets an entry, an empty list rather than null,
      // because isEmpty is called on it.
      assertTrue(availability.get(none).isEmpty());
      assertEquals(source.getUnknownState().getLabel(), "Status Pending");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
