/*
 * Checks that the heat map DAO sets a host's colour value from its metric. The DAO's connection is
 * a proxy whose prepared statements return one CPU load row for host1.example.com. That row comes
 * back only when "host" is bound as the fourth parameter, so the expected 42.5 on the host shows
 * both that the bind was made and that the row was matched to the host by name.
 */
package oracle.sysman.as.coherence.model.dao;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.cluster.TargetDetails;

import org.testng.annotations.Test;

public class HeatMapDAOTest
{
  @Test
  public void testHostHeatMapColorsHostsByTheirMetric()
  {
    // Every connection method except prepareStatement returns null, and each prepareStatement call
    // gets a fresh statement with its own bind map.
    final OracleConnection conn = (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
        new Class<?>[] { OracleConnection.class }, (proxy, method, args) ->
            method.getName().equals("prepareStatement") ? hostMetricStatement() : null);
    // The anonymous subclass routes the DAO's connection to the proxy above instead of a
    // repository.
    HeatMapDAO dao = new HeatMapDAO()
    {
      @Override
      public OracleConnection getConnection()
      {
        return conn;
      }
    };
    TargetDetails host = new TargetDetails();
    host.setTargetName("host1.example.com");
    List<TargetDetails> hosts = Arrays.asList(host);

    dao.setHostMetricDetails("cluster1", "oracle_coherence", hosts, "CPU_LOAD");

    // 42.5 comes straight from the AGGVAL column. If the fourth bind were anything but "host", the
    // result set would be empty, no row would reach the host, and this assertion would fail.
    assertEquals(host.getColorParamValue(), 42.5d);
  }

  /**
   * A statement over the repository holding one CPU load row for host1.example.com, whose target
   * type is "host": the row is returned only when the fourth bind, the host target type, matches.
   */
  private static PreparedStatement hostMetricStatement()
  {
    final Map<Integer, Object> binds = new HashMap<Integer, Object>();
    return (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> {
          // Only setString binds are recorded, keyed by parameter index; a type bound through
          // another setter would not count as a match.
          if (method.getName().equals("setString"))
            binds.put((Integer) args[0], args[1]);
          // Every call other than executeQuery, including the setString just recorded, returns
          // null.
          if (!method.getName().equals("executeQuery"))
            return null;
          Map<String, Object> row = new HashMap<String, Object>();
          row.put("entity_name", "host1.example.com");
          row.put("metric_column_name", "cpuLoad");
          row.put("AGGVAL", Double.valueOf(42.5));
          // The row is decided when executeQuery runs, so binds made before that call count. For
          // example, binds {4: "host"} give one row, and any other value at 4 gives none.
          return rows("host".equals(binds.get(4)) ? new Object[] { row } : new Object[0]);
        });
  }

  private static ResultSet rows(final Object[] rows)
  {
    // The cursor starts before the first row at -1.
    final int[] at = { -1 };
    return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
        new Class<?>[] { ResultSet.class }, (proxy, method, args) -> {
          switch (method.getName())
          {
            case "next":
              // next advances first, then reports whether the cursor is still inside the array; an
              // empty array gives false on the first call.
              return ++at[0] < rows.length;
            case "getString":
            case "getObject":
              Object value = ((Map<?, ?>) rows[at[0]]).get(args[0]);
              // getString turns a non-null value into text, so AGGVAL read this way gives "42.5",
              // while getObject returns the Double itself. A column missing from the row gives
              // null from both.
              return method.getName().equals("getString") && value != null ? value.toString() : value;
            default:
              return null;
          }
        });
  }
}
