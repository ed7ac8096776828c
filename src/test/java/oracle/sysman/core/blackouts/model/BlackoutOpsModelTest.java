/*
 * Each test hands BlackoutOpsModel.initializeData a connection made of two dynamic proxies, then
 * checks what the model holds. Every method called on the connection records its first argument in
 * a shared list and returns one statement proxy. That statement answers each getObject out
 * parameter by running one query of a string array on in-memory H2, answers every getString and
 * getInt with a fixed value, and records each bound string. The list therefore holds the SQL text
 * first, then the bound values, in call order.
 */
package oracle.sysman.core.blackouts.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/**
 * The edit page's load of a stored blackout (BlackoutOpsModel.initializeData through
 * BlackoutDAO.getBlackoutDetails): the repository's blackout UI call answers with its cursors,
 * here result sets of H2, and the model gets the blackout's properties, schedule and target trees.
 */
public class BlackoutOpsModelTest
{
  /** A connection whose blackout details call answers with these cursors, status and occurrence. */
  private static Connection repository(final Connection h2, final String[] cursors, final List<Object> binds)
  {
    // Out parameter n is answered by cursors[n - 2], so getObject(2) runs cursors[0], the
    // properties row, and getObject(6) runs cursors[4]; the tests pass five queries, for positions
    // 2 to 6.
    final CallableStatement call = (CallableStatement) Proxy.newProxyInstance(
        BlackoutOpsModelTest.class.getClassLoader(), new Class[] { CallableStatement.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
          {
            // Each call opens a fresh H2 statement and result set, so every cursor the model reads
            // is new.
            if (m.getName().equals("getObject"))
              return h2.createStatement().executeQuery(cursors[(Integer) args[0] - 2]);
            // Every string out parameter reads "Started", which the first test expects back as the
            // blackout status.
            if (m.getName().equals("getString"))
              return "Started";
            // Every int out parameter reads 3, which the first test expects as the current
            // occurrence.
            if (m.getName().equals("getInt"))
              return 3;
            // Only the bound value is kept, not its position, so the GUID set on the call becomes
            // the entry right after the SQL text.
            if (m.getName().equals("setString"))
              binds.add(args[1]);
            // Methods that return boolean, such as execute, get false; all others, including the
            // void setters, get null.
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
          }
        });
    return (Connection) Proxy.newProxyInstance(BlackoutOpsModelTest.class.getClassLoader(), new Class[] { Connection.class },
                                               new InvocationHandler()
                                               {
                                                 public Object invoke(Object proxy, Method m, Object[] args)
                                                 {
                                                   // Whatever is called here has its first argument
                                                   // recorded; for prepareCall that is the SQL text,
                                                   // which makes it entry 0 of binds.
                                                   binds.add(args[0]);
                                                   return call;
                                                 }
                                               });
  }

  @Test
  public void loadsTheStoredBlackoutForEdit() throws Exception
  {
    // Each test opens its own named in-memory H2 database; the queries use no tables, so H2 serves
    // only as a source of result sets.
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:blackouts"))
    {
      // The five queries are, in order, the properties row, the schedule row, the selected
      // targets, the group member rows, and an empty result with the member columns; INTERVAL is
      // quoted because it is a keyword in H2's SQL.
      String[] cursors = {
        "SELECT 'patching' AS description, CAST(NULL AS INT) AS reason_id, 1 AS jobs_allowed, 0 AS is_full_blackout, 1 AS sla_required",
        "SELECT 1 AS frequency_code, TIMESTAMP '2026-01-05 10:00:00' AS start_time, CAST(NULL AS TIMESTAMP) AS end_time, "
        + "2 AS duration_hours, 30 AS duration_minutes, 0 AS \"INTERVAL\", '1,3' AS days, CAST(NULL AS VARCHAR) AS months, "
        + "'Europe/Paris' AS timezone_region",
        "SELECT * FROM (VALUES ('G1', 'grp', 'composite', 1), ('D1', 'db1', 'oracle_database', 0)) "
        + "AS t(target_guid, target_name, target_type, include_members)",
        "SELECT * FROM (VALUES ('G1', 'grp', 'composite', 'H1', 'host1', 'host', 'Host', 1), "
        + "('G1', 'grp', 'composite', 'A1', 'agent1', 'oracle_emd', 'Agent', 0)) "
        + "AS t(parent_guid, parent_name, parent_type, member_guid, member_name, member_type, member_display_type, is_privileged)",
        "SELECT 'H9' AS parent_guid, 'x' AS parent_name, 'host' AS parent_type, 'M9' AS member_guid, 'm' AS member_name, "
        + "'t' AS member_type, 'T' AS member_display_type, 1 AS is_privileged FROM (VALUES (1)) WHERE 1 = 0"
      };
      List<Object> binds = new ArrayList<Object>();
      final BlackoutOpsModel model = new BlackoutOpsModel();
      // the page's rows find their model in the view scope
      new MockUp<AdfUtil>()
      {
        @Mock
        Object resolveVariable(String variable)
        {
          return model;
        }
      };
      model.setMode("Edit");
      model.setBlackoutGuid("ABCD");
      model.setBlackoutName("nightly");
      model.initializeData(repository(h2, cursors, binds));

      // The connection was asked for the UI package call with eight placeholders, and the GUID is
      // the one string bound to it.
      assertEquals(binds.get(0), "begin mgmt_blackout_ui.get_blackout_details(?,?,?,?,?,?,?,?); end; ");
      assertEquals(binds.get(1), "ABCD");
      // The name comes from the setter, since the properties cursor has no name column.
      assertEquals(model.getBlackoutName(), "nightly");
      assertEquals(model.getComment(), "patching");
      // reason_id is NULL in the properties row, and the model shows it as "None".
      assertEquals(model.getSelBlackoutReasonId(), "None");
      assertTrue(model.isRunJobs());
      assertFalse(model.isEnableSLA());
      assertEquals(model.getBlackoutStatus(), "Started");
      assertEquals(model.getCurrentOccurrence(), 3);
      // duration_minutes 30 lands in the interval minutes, days '1,3' is split so that its second
      // element is 3, and NULL months stay null.
      assertEquals(model.getSchedule().getDurationIntervalMinutes(), 30);
      assertEquals(model.getSchedule().getDays()[1], 3);
      assertNull(model.getSchedule().getMonths());
      // The old schedule is filled from the same row, time zone region included.
      assertEquals(model.getOldSchedule().getTimeZoneInfo().getTimezoneRegion(), "Europe/Paris");

      // Both rows of the targets cursor, the group and the database, become selected targets.
      assertEquals(model.getSelectedTargets().size(), 2);
      // G1 has include_members 1, and both member rows name it as parent, so it has two children
      // and the first of them, host1, is checked.
      BlackoutTreeRowData group = model.getMemberTargetsTree().get("G1");
      assertTrue(group.isIncludeMembersBlk());
      assertEquals(group.getChildren().size(), 2);
      assertTrue(group.getChildren().get(0).isTgtSelectedForBlk());
      // the group's host member is also known by its GUID
      assertEquals(model.getTargetsForHostsTargetsTree().get("H1").getTarget().getTargetName(), "host1");
      // The last cursor is empty, so no host tree entry is made.
      assertTrue(model.getHostsTargetsTree().isEmpty());
    }
  }

  /**
   * Here the targets cursor selects only host1, while the member cursor still places host1 under
   * group G1, which is not selected itself.
   */
  @Test
  public void aGroupThatIsNotSelectedItselfLoadsWithItsMembersUnchecked() throws Exception
  {
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:blackouts3"))
    {
      String[] cursors = {
        "SELECT 'members' AS description, CAST(NULL AS INT) AS reason_id, 0 AS jobs_allowed, 0 AS is_full_blackout, 0 AS sla_required",
        "SELECT 1 AS frequency_code, TIMESTAMP '2026-01-05 10:00:00' AS start_time, CAST(NULL AS TIMESTAMP) AS end_time, "
        + "1 AS duration_hours, 0 AS duration_minutes, 0 AS \"INTERVAL\", CAST(NULL AS VARCHAR) AS days, "
        + "CAST(NULL AS VARCHAR) AS months, 'UTC' AS timezone_region",
        "SELECT 'H1' AS target_guid, 'host1' AS target_name, 'host' AS target_type, 0 AS include_members",
        "SELECT 'G1' AS parent_guid, 'grp' AS parent_name, 'composite' AS parent_type, 'H1' AS member_guid, "
        + "'host1' AS member_name, 'host' AS member_type, 'Host' AS member_display_type, 1 AS is_privileged",
        "SELECT 'H9' AS parent_guid, 'x' AS parent_name, 'host' AS parent_type, 'M9' AS member_guid, 'm' AS member_name, "
        + "'t' AS member_type, 'T' AS member_display_type, 1 AS is_privileged FROM (VALUES (1)) WHERE 1 = 0"
      };
      final BlackoutOpsModel model = new BlackoutOpsModel();
      new MockUp<AdfUtil>()
      {
        @Mock
        Object resolveVariable(String variable)
        {
          return model;
        }
      };
      model.setMode("Edit");
      model.setBlackoutGuid("EF01");
      model.initializeData(repository(h2, cursors, new ArrayList<Object>()));

      BlackoutTreeRowData group = model.getMemberTargetsTree().get("G1");
      assertFalse(group.isIncludeMembersBlk());
      // The group's blackout type is "selMemTgt", and its child host1 stays unchecked in the tree.
      assertEquals(group.getBlackoutType(), "selMemTgt");
      assertFalse(group.getChildren().get(0).isTgtSelectedForBlk());
      // the group itself joins the selected targets
      assertEquals(model.getSelectedTargets().size(), 2);
    }
  }

  /**
   * All five cursors run the same empty one-column query, so no properties, schedule or target row
   * comes back; the load is expected to throw EMBlackoutException.
   */
  @Test(expectedExceptions = EMBlackoutException.class)
  public void aBlackoutThatIsNotStoredIsAnError() throws Exception
  {
    try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:blackouts2"))
    {
      String empty = "SELECT 1 AS x FROM (VALUES (1)) WHERE 1 = 0";
      BlackoutOpsModel model = new BlackoutOpsModel();
      model.setMode("Edit");
      model.setBlackoutGuid("NONE");
      model.initializeData(repository(h2, new String[] { empty, empty, empty, empty, empty }, new ArrayList<Object>()));
    }
  }
}
