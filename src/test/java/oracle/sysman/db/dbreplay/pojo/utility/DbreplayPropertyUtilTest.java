/*
 * Caches workload properties on a DbReplayWorkloadVORowImpl through DbreplayPropertyUtil, reads
 * them back through its typed getters, and saves them with saveCachedProperties against a
 * connection built by recorder. recorder reserves one list entry per prepareCall and fills it only
 * when execute runs, with the SQL text followed by each bound value. A call that is prepared but
 * never executed, or whose execute fails, stays null in the list. The tests cover a save followed
 * by a repeat save, a removed property, and a failing execute.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadVORowImpl;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.emInternalSDK.core.testconsole.model.TestConsoleException;

import org.testng.annotations.Test;

/**
 * The database replay's workload properties, cached on the workload's row and saved to the
 * repository through the test console's procedure.
 */
public class DbreplayPropertyUtilTest {

  /** A connection that records each call prepared on it and its bound values. */
  private static Connection recorder(final List<String> calls, final boolean fail) {
    // Only prepareCall yields a statement; every other connection method returns null.
    return (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
      (proxy, method, args) -> {
        if (!method.getName().equals("prepareCall"))
          return null;
        final StringBuilder call = new StringBuilder((String)args[0]);
        // The slot is reserved at prepare time and remembered in at, so the entries keep prepare
        // order even though each one is filled at execute.
        calls.add(null);
        final int at = calls.size() - 1;
        return Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { CallableStatement.class },
          (stmt, m, a) -> {
            // Every setter's second argument, the value, is appended after " | "; the parameter
            // index is dropped, so the entry shows values in the order they were bound.
            if (m.getName().startsWith("set"))
              call.append(" | ").append(a[1]);
            else if (m.getName().equals("execute")) {
              // With fail set, execute throws an ORA-20000 SQLException and the slot stays null.
              if (fail)
                throw new SQLException("ORA-20000: no such workload");
              calls.set(at, call.toString());
            }
            // Methods with a boolean return such as execute get FALSE, because a proxy returning
            // null for a primitive return type throws NullPointerException.
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
          });
      });
  }

  /**
   * Attribute 0 holds 7, which appears as the first bound value in each saved call.
   */
  private static DbReplayWorkloadVORowImpl workload() {
    DbReplayWorkloadVORowImpl row = new DbReplayWorkloadVORowImpl();
    row.populateAttribute(0, new Number(7));
    return row;
  }

  @Test
  public void cachedPropertiesAreSavedOnceInTheirTypedColumn() throws Exception {
    DbReplayWorkloadVORowImpl row = workload();
    DbreplayPropertyUtil.addCachedWorkloadProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID, "JOB1");
    // An empty string is read back as null, as the assertion two lines down shows.
    DbreplayPropertyUtil.addCachedWorkloadProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_NAME, "");
    // The value exceeds the int range and round-trips as a Long.
    DbreplayPropertyUtil.addCachedWorkloadProperty(row, DbreplayWorkloadProperty.CAPTURE_DURATION_SECS, Long.valueOf(1234567890123L));
    assertEquals(DbreplayPropertyUtil.getStringProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID), "JOB1");
    assertNull(DbreplayPropertyUtil.getStringProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_NAME));
    assertEquals(DbreplayPropertyUtil.getLongProperty(row, DbreplayWorkloadProperty.CAPTURE_DURATION_SECS), Long.valueOf(1234567890123L));

    List<String> calls = new ArrayList<String>();
    row.saveCachedProperties(recorder(calls, false));
    // Three properties were cached but only two calls were made, so the empty job name is not
    // saved.
    assertEquals(calls.size(), 2);
    // A string value goes through property_str_val, and the bound values are the workload id, the
    // property name, then the value.
    assertTrue(calls.get(0).startsWith("BEGIN GC_RAT_TEST_CONSOLE.UPDATE_WORKLOAD_PROPERTY_BY_ID(?, ?, property_str_val => ?"), calls.get(0));
    assertTrue(calls.get(0).endsWith(" | 7 | " + DbreplayWorkloadProperty.CAPTURE_JOB_ID.getName() + " | JOB1"), calls.get(0));
    // A Long goes through property_int_val, with encrypted written into the SQL as the literal
    // FALSE.
    assertTrue(calls.get(1).contains("property_int_val => ?, encrypted => FALSE"), calls.get(1));
    assertTrue(calls.get(1).endsWith(" | 1234567890123"), calls.get(1));

    // A second save on the same row makes no calls, so nothing remains pending after a successful
    // save.
    calls.clear();
    row.saveCachedProperties(recorder(calls, false));
    assertEquals(calls.size(), 0);
  }

  @Test
  public void removedPropertyIsNeitherReadNorSaved() throws Exception {
    DbReplayWorkloadVORowImpl row = workload();
    DbreplayPropertyUtil.addCachedWorkloadProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID, "JOB1");
    // The property is removed while it is still only cached.
    DbreplayPropertyUtil.removeProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID);
    assertNull(DbreplayPropertyUtil.getStringProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID));
    // For a missing property, getIntProperty gives 0 rather than null, while the string and date
    // getters give null.
    assertEquals(DbreplayPropertyUtil.getIntProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID), Integer.valueOf(0));
    assertNull(DbreplayPropertyUtil.getDateProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID));
    List<String> calls = new ArrayList<String>();
    row.saveCachedProperties(recorder(calls, false));
    assertEquals(calls.size(), 0);
  }

  @Test(expectedExceptions = TestConsoleException.class)
  public void failedSaveIsATestConsoleException() throws Exception {
    DbReplayWorkloadVORowImpl row = workload();
    // The cached value is a Date; only the failing execute matters here.
    DbreplayPropertyUtil.addCachedWorkloadProperty(row, DbreplayWorkloadProperty.CAPTURE_JOB_ID, new Date());
    // The SQLException thrown by execute reaches the caller as a TestConsoleException.
    row.saveCachedProperties(recorder(new ArrayList<String>(), true));
  }
}
