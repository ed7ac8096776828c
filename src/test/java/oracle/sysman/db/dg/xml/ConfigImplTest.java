/*
 * Reads a Data Guard broker configuration through ConfigBean and drives ConfigImpl's changes
 * against a primary faked by Primary. Primary holds view rows, broker properties with error codes,
 * and a list of the DBMS_DRS calls it received. Primary.connection returns an EMConnection proxy
 * whose statements route by SQL text: PL/SQL blocks run through call, and queries run through
 * query, which returns either a DBMS_DRS function's result or a view's rows projected to the
 * selected columns. The release string answers isVersionEqualOrHigher through compare, so the same
 * code path can read a configuration as 19c or 21c. Each test builds a Primary, reads it with
 * read, and asserts on ConfigInfo, DBInfo or the recorded calls.
 */
package oracle.sysman.db.dg.xml;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.testng.annotations.Test;

/**
 * Reading a broker configuration as the Data Guard pages' bean does it (the access that matches
 * the primary's release, then initDRC), and the broker calls that the pages' changes make. The
 * primary is a connection that answers the broker's views and DBMS_DRS calls from tables held
 * here.
 */
public class ConfigImplTest
{
  /**
   * The two messages the bean formats; ENABLED_TO takes the failover target names as {0}.
   */
  private static final ResourceBundle BUNDLE = new ListResourceBundle()
  {
    protected Object[][] getContents()
    {
      return new Object[][] { { "INACTIVE", "Inactive" }, { "ENABLED_TO", "Enabled to {0}" } };
    }
  };

  /** A primary: its views (rows by column name), its broker properties and the calls it got. */
  static class Primary
  {
    /**
     * A dotted release, measured against the bean's version checks through compare.
     */
    final String version;
    /**
     * Maps a view name to its rows, each row keyed by upper-cased column name; names are
     * upper-cased both when rows are stored and when query looks them up.
     */
    final Map<String, List<Map<String, String>>> views = new HashMap<String, List<Map<String, String>>>();
    /** "member/property" for a member, "/property" for the configuration. */
    final Map<String, String> properties = new HashMap<String, String>();
    /**
     * The broker error returned by GET_PROPERTY2 for a key in the same member/property form; a key
     * that is absent gives error 0.
     */
    final Map<String, Integer> errors = new HashMap<String, Integer>();
    /**
     * One entry per DBMS_DRS function called through a query: the function name followed by its
     * bound values in index order.
     */
    final List<String> calls = new ArrayList<String>();

    Primary(String version)
    {
      this.version = version;
    }

    /**
     * Arguments alternate column and value; a null value is stored as null, which getString
     * returns as null and getInt reads as 0.
     */
    void row(String view, String... columnsAndValues)
    {
      Map<String, String> row = new HashMap<String, String>();
      for (int i = 0; i < columnsAndValues.length; i += 2)
        row.put(columnsAndValues[i].toUpperCase(), columnsAndValues[i + 1]);
      // A view's row list is created when its first row is added.
      views.computeIfAbsent(view.toUpperCase(), v -> new ArrayList<Map<String, String>>()).add(row);
    }

    EMConnection connection()
    {
      // Only the listed methods get real answers and all others return null, so any method with a
      // primitive return that the bean calls must be added here.
      return (EMConnection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EMConnection.class },
        (proxy, m, args) -> {
          switch (m.getName())
          {
            case "getConnectingRole": return "SYSDBA";
            case "isVersionEqualOrHigher": return compare(version, (String)args[0]) >= 0;
            case "prepareStatement":
            // A prepared statement keeps its SQL; createStatement passes null, and the SQL then
            // arrives as executeQuery's argument.
            case "prepareCall": return statement((String)args[0]);
            case "createStatement": return statement(null);
            default: return null;
          }
        });
    }

    private OracleCallableStatement statement(String prepared)
    {
      // Each statement has its own binds and out values, so separate calls share no parameters.
      Map<Integer, Object> binds = new HashMap<Integer, Object>();
      Map<Integer, Object> out = new HashMap<Integer, Object>();
      InvocationHandler h = (proxy, m, args) -> {
        switch (m.getName())
        {
          case "setString":
          case "setInt":
            // Binds are kept by parameter index; registerOutParameter and other methods fall to
            // default and are ignored.
            binds.put((Integer)args[0], args[1]);
            return null;
          case "executeQuery": return query(prepared != null ? prepared : (String)args[0], binds);
          case "execute":
            // execute's boolean return must not be null; the out values it fills are read back
            // through getInt and getString.
            call(prepared, binds, out);
            return true;
          // Out values are read by the index that call stored them under; getInt expects a Number
          // there.
          case "getInt": return ((Number)out.get(args[0])).intValue();
          case "getString": return out.get(args[0]);
          default: return null;
        }
      };
      return (OracleCallableStatement)Proxy.newProxyInstance(getClass().getClassLoader(),
                                                            new Class[] { OracleCallableStatement.class }, h);
    }

    /** A PL/SQL block: a member property (GET_PROPERTY2), the configuration's name, an error text. */
    private void call(String sql, Map<Integer, Object> binds, Map<Integer, Object> out)
    {
      if (sql.contains("GET_PROPERTY2"))
      {
        // GET_PROPERTY2 binds the member at 2 and the property at 3, giving keys such as
        // chicago/SidName; out 1 is the error code, 0 when none is set, and out 4 is the value.
        String key = binds.get(2) + "/" + binds.get(3);
        Integer error = errors.get(key);
        out.put(1, error == null ? 0 : error);
        out.put(4, properties.get(key));
      }
      else if (sql.contains("ConfigurationSimpleName"))
        out.put(1, properties.get("/ConfigurationSimpleName"));
      else
        out.put(1, "broker error " + binds.get(2));
    }

    /** A view's rows with the columns that the query selects, or a DBMS_DRS function's result. */
    private ResultSet query(String sql, Map<Integer, Object> binds)
    {
      // Matching is done on the upper-cased text, which is also the case used for view and column
      // keys.
      String upper = sql.toUpperCase();
      List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
      List<String> columns = new ArrayList<String>();
      // A configuration-level property: the name bound at 1 is looked up under "/" plus that name
      // and returned as one row in column V.
      if (upper.contains("DBMS_DRS.GET_PROPERTY(NULL, NULL, ?)"))
      {
        rows.add(new HashMap<String, String>());
        rows.get(0).put("V", properties.get("/" + binds.get(1)));
        columns.add("V");
      }
      else if (upper.contains("DBMS_DRS."))
      {
        // Records the text between "DBMS_DRS." (9 characters) and the next "(", in the case
        // written in the SQL, followed by the binds sorted by index, for example
        // SET_DATABASE_PROPERTY[chicago, DelayMins, 5].
        calls.add(sql.substring(upper.indexOf("DBMS_DRS.") + 9, upper.indexOf('(', upper.indexOf("DBMS_DRS."))) +
                  new java.util.TreeMap<Integer, Object>(binds).values());
        // Every other DBMS_DRS function answers one row holding 0.
        rows.add(new HashMap<String, String>());
        rows.get(0).put("V", "0");
        columns.add("V");
      }
      else
      {
        // The view is the first word after FROM; for "SELECT A FROM V$DATABASE WHERE X=1" that is
        // V$DATABASE.
        String from = upper.substring(upper.indexOf(" FROM ") + 6).trim().split("\\s")[0];
        for (String c : upper.substring(upper.indexOf("SELECT") + 6, upper.indexOf(" FROM ")).split(","))
          columns.add(c.trim().replaceAll(".*\\s", ""));
        // A view with no rows gives an empty result.
        rows.addAll(views.getOrDefault(from, new ArrayList<Map<String, String>>()));
      }
      // The cursor starts before the first row; next advances it and returns false past the last
      // row.
      int[] at = { -1 };
      return (ResultSet)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSet.class },
        (proxy, m, args) -> {
          switch (m.getName())
          {
            case "next": return ++at[0] < rows.size();
            case "getString":
            case "getInt":
              // A column given by number is 1-based and is mapped through the selected column
              // list; a column given by name is upper-cased to match the stored keys.
              String col = args[0] instanceof Integer ? columns.get((Integer)args[0] - 1) : ((String)args[0]).toUpperCase();
              String value = rows.get(at[0]).get(col);
              // getInt parses the text and reads null as 0; getString returns the value as stored.
              return "getInt".equals(m.getName()) ? Integer.valueOf(value == null ? "0" : value) : value;
            default: return null;
          }
        });
    }
  }

  private static int compare(String a, String b)
  {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++)
    {
      int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
      if (d != 0)
        return d;
    }
    return 0;
  }

  /** The configuration as the Data Guard pages' bean reads it from its primary. */
  private static ConfigInfo read(Primary primary) throws VxxStandbyException
  {
    // The bundle and the connection are set first, and then initializeConfig reads the
    // configuration from that connection.
    ConfigBean bean = new ConfigBean();
    bean.setDGBundle(BUNDLE);
    bean.setEMConnection(primary.connection());
    bean.initializeConfig();
    return bean.getConfig();
  }

  private static Primary primary19()
  {
    // A two-member 19c configuration: boston is primary and chicago is a physical standby fed by
    // boston, with fast-start failover to chicago watched by observer obs1 on host9.
    Primary p = new Primary("19.3.0.0");
    p.row("V$DG_BROKER_CONFIG", "DATABASE", "boston", "CONNECT_IDENTIFIER", "boston_cd",
          "DATAGUARD_ROLE", "PRIMARY", "REDO_SOURCE", null, "ENABLED", "TRUE");
    p.row("V$DG_BROKER_CONFIG", "DATABASE", "chicago", "CONNECT_IDENTIFIER", "chicago_cd",
          "DATAGUARD_ROLE", "PHYSICAL STANDBY", "REDO_SOURCE", "boston", "ENABLED", "TRUE");
    // Protection mode and failover status come from V$DATABASE.
    p.row("V$DATABASE", "PROTECTION_MODE", "MAXIMUM AVAILABILITY", "FS_FAILOVER_STATUS", "TARGET UNDER LAG LIMIT");
    p.row("V$FS_FAILOVER_OBSERVERS", "NAME", "obs1", "HOST", "host9");
    p.properties.put("/ConfigurationSimpleName", "dgcfg");
    p.properties.put("/STATUS", "SUCCESS");
    p.properties.put("boston/FastStartFailoverTarget", "chicago");
    // Each member gets host, instance and SID properties, keyed as member/property.
    for (String db : new String[] { "boston", "chicago" })
    {
      p.properties.put(db + "/HostName", db + "_host");
      p.properties.put(db + "/InstanceName", db + "1");
      p.properties.put(db + "/SidName", db + "_sid");
    }
    return p;
  }

  /** A 19c configuration: members and roles, protection and failover settings, instances. */
  @Test
  public void readsConfigurationOfRelease19() throws Exception
  {
    ConfigInfo info = read(primary19());

    assertEquals(info.getName(), "dgcfg");
    // MAXIMUM AVAILABILITY is read as the code "2".
    assertEquals(info.getProtectionMode(), "2");
    assertEquals(info.getAfoMode(), "ENABLED");
    assertEquals(info.getAfoTargets(), Arrays.asList("chicago"));
    // Observer hosts come from the HOST column of V$FS_FAILOVER_OBSERVERS.
    assertEquals(info.getAfoObserverHosts(), Arrays.asList("host9"));
    assertEquals(info.getPrimary().getBrokerName(), "boston");
    DBInfo standby = info.getDB("chicago");
    assertTrue(standby.isPhysicalStandby());
    assertTrue(standby.isEnabled());
    // The 19.3 primary's release sets the member's flags: at least 12 and 18, but not 21.
    assertTrue(standby.is120() && standby.is180() && !standby.is21c());
    // The connect descriptor is the member's CONNECT_IDENTIFIER from the view.
    assertEquals(standby.getConnectDescriptor(), "chicago_cd");
    // The SID comes from chicago's SidName property through GET_PROPERTY2.
    assertEquals(((InstanceInfo)standby.getInstanceList().get(0)).getSid(), "chicago_sid");
    // dbEnum holds one entry per member, here boston and chicago.
    assertEquals(info.dbEnum.length, 2);
  }

  /** When the repository can't give the failover targets' names, the page shows their unique names. */
  @Test
  public void failoverTargetsShownByUniqueNameWhenRepositoryFails() throws Exception
  {
    // The bean comes from a successful read, then gets a repository connection whose prepareCall
    // always throws.
    ConfigBean bean = read(primary19()).getConfigBean();
    bean.setNormalRepConn((OracleConnection)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { OracleConnection.class }, (proxy, m, args) -> {
        if (m.getName().equals("prepareCall"))
          throw new SQLException("ORA-03113: end-of-file on communication channel");
        // Boolean methods answer false so that their primitive returns can be unboxed.
        return m.getReturnType() == boolean.class ? false : null;
      }));

    // The target falls back to its unique name, chicago, formatted into ENABLED_TO.
    assertEquals(bean.getAfoModeString(), "Enabled to chicago");
  }

  /** A 21c configuration is read from the broker's property view. */
  @Test
  public void readsConfigurationOfRelease21() throws Exception
  {
    Primary p = new Primary("21.3.0.0");
    // Each triple is role, property and value; configuration-level rows get a null MEMBER, and the
    // two DB_Unique_Name rows name the members.
    String[][] props = { { "CONFIGURATION", "Configuration_Name", "dg21" },
                         { "CONFIGURATION", "OVERALL_PROTECTION_MODE", "3" },
                         { "CONFIGURATION", "FastStartFailoverMode", "2" },
                         { "PRIMARY", "DB_Unique_Name", "boston" },
                         { "PHYSICAL STANDBY", "DB_Unique_Name", "chicago" } };
    for (String[] prop : props)
      p.row("V$DG_BROKER_PROPERTY_INT", "MEMBER", "CONFIGURATION".equals(prop[0]) ? null :
            (prop[0].equals("PRIMARY") ? "boston" : "chicago"), "DATAGUARD_ROLE", prop[0],
            "PROPERTY", prop[1], "VALUE", prop[2]);
    // Redo source and enabled state are still served from V$DG_BROKER_CONFIG.
    p.row("V$DG_BROKER_CONFIG", "DATABASE", "chicago", "REDO_SOURCE", "boston", "ENABLED", "TRUE");
    p.properties.put("chicago/SidName", "chicago_sid");

    ConfigInfo info = read(p);

    assertEquals(info.getName(), "dg21");
    // A FastStartFailoverMode of 2 is read as ENABLED_OBSERVE_ONLY.
    assertEquals(info.getAfoMode(), "ENABLED_OBSERVE_ONLY");
    assertEquals(info.getPrimary().getBrokerName(), "boston");
    assertTrue(info.getDB("chicago").is21c());
    // chicago's SID still comes from its SidName property.
    assertEquals(info.getDB("chicago").getSingleInstance().getSid(), "chicago_sid");
  }

  /** No broker configuration is error 16532; an unreachable member keeps no SID. */
  @Test
  public void emptyBrokerAndUnreachableMember() throws Exception
  {
    try
    {
      // A primary with no view rows and no properties.
      read(new Primary("19.3.0.0"));
      fail("no configuration read");
    }
    catch (VxxStandbyException e)
    {
      assertEquals(e.exceptionId, 16532);
    }

    Primary p = primary19();
    // Error 16625 on the SID lookup leaves the SID null without stopping the read.
    p.errors.put("chicago/SidName", 16625);
    assertNull(read(p).getDB("chicago").getSingleInstance().getSid());
    // The same key now returns 16664, which surfaces as the exception's id.
    p.errors.put("chicago/SidName", 16664);
    try
    {
      read(p);
      fail("other broker errors stop the reading");
    }
    catch (VxxStandbyException e)
    {
      assertEquals(e.exceptionId, 16664);
    }
  }

  /**
   * The changes go to the DBMS_DRS function that matches: an empty value resets a property, a
   * removal keeps the redo destinations unless asked, observe-only mode needs 12.1.
   */
  @Test
  public void changesCallTheMatchingBrokerFunction() throws Exception
  {
    Primary p = primary19();
    ConfigInfo info = read(p);
    // This ConfigImpl comes from the bean and uses the same connection, so its DBMS_DRS calls land
    // in p.calls.
    ConfigImpl impl = info.getConfigBean().getConfigImpl();
    DBInfo standby = info.getDB("chicago");

    // A value sets the property; the empty value on the next line resets it instead, with no value
    // bound.
    impl.setMemberProperty(standby, "DelayMins", "5");
    impl.setMemberProperty(standby, "DelayMins", "");
    // Passing false binds 1 as remove2's second value.
    impl.removeSite(standby, false);
    info.setAfoMode("ENABLED_OBSERVE_ONLY");
    // Observe-only mode on this 19c primary calls enable_fs_failover with no binds.
    impl.updateAfoMode(info);
    // Passing true stops every observer, bound as the string all.
    impl.stopObserver(true);
    // The recorded calls follow the order of the changes above.
    assertEquals(p.calls, Arrays.asList("SET_DATABASE_PROPERTY[chicago, DelayMins, 5]",
                                        "RESET_DATABASE_PROPERTY[chicago, DelayMins]",
                                        "remove2[chicago, 1]", "enable_fs_failover[]", "stop_observer[all]"));

    Primary old = primary19();
    // Built directly from a new primary's connection and the bundle, without a read.
    ConfigImpl impl11 = new ConfigImpl(old.connection(), BUNDLE);
    try
    {
      impl11.updateAfoMode(info);
      fail("observe-only mode before 12.1");
    }
    catch (VxxStandbyException e)
    {
      // The message holds no ORA text.
      assertFalse(e.getMessage().contains("ORA"));
    }
  }
}
