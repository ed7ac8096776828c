package oracle.sysman.core.common.events;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * The repository's event manager as the event tests need it: a connection whose statements take
 * their binds, answer each call by the outputs given for a part of its SQL text, and are kept in
 * order with their binds; commit, rollback and close are counted.
 */
public class FakeRepository
{
  /** A statement that ran: its SQL text and the values bound to it, by position. */
  public static class Call
  {
    public final String sql;
    public final Map<Integer, Object> binds = new HashMap<Integer, Object>();

    Call(String sql)
    {
      this.sql = sql;
    }
  }

  public final List<Call> calls = new ArrayList<Call>();
  public int commits;
  public int rollbacks;
  public int closes;
  private final Map<String, Map<Integer, Object>> m_answers = new HashMap<String, Map<Integer, Object>>();

  /** The outputs, by position, of the calls whose SQL holds the text; a query answers output 0. */
  public FakeRepository answer(String sqlPart, Object... positionsAndValues)
  {
    Map<Integer, Object> outs = new HashMap<Integer, Object>();
    for (int i = 0; i < positionsAndValues.length; i += 2)
      outs.put((Integer)positionsAndValues[i], positionsAndValues[i + 1]);
    m_answers.put(sqlPart, outs);
    return this;
  }

  /** The calls whose SQL holds the text. */
  public List<Call> calls(String sqlPart)
  {
    List<Call> found = new ArrayList<Call>();
    for (Call c : calls)
      if (c.sql.contains(sqlPart))
        found.add(c);
    return found;
  }

  public Connection connection()
  {
    return proxy(Connection.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "prepareCall":
        case "prepareStatement":
          return statement((String)a[0]);
        case "commit": commits++; return null;
        case "rollback": rollbacks++; return null;
        case "close": closes++; return null;
        default: return none(m);
      }
    });
  }

  private OracleCallableStatement statement(String sql)
  {
    Call call = new Call(sql);
    Map<Integer, Object> outs = new HashMap<Integer, Object>();
    return proxy(OracleCallableStatement.class, (p, m, a) -> {
      String name = m.getName();
      if ((name.equals("execute") || name.equals("executeQuery")) && !calls.contains(call))
        calls.add(call);
      if (name.equals("execute") || name.equals("executeQuery"))
        for (Map.Entry<String, Map<Integer, Object>> e : m_answers.entrySet())
          if (sql.contains(e.getKey()))
            outs.putAll(e.getValue());
      if (name.equals("executeQuery"))
        return outs.get(0);
      if (name.startsWith("set") && a != null && a.length == 2 && a[0] instanceof Integer)
      {
        call.binds.put((Integer)a[0], a[1]);
        return null;
      }
      if (name.startsWith("get") && a != null && a.length == 1 && a[0] instanceof Integer)
      {
        Object v = outs.get(a[0]);
        if (v instanceof Number && m.getReturnType() == long.class)
          return ((Number)v).longValue();
        if (v instanceof Number && m.getReturnType() == int.class)
          return ((Number)v).intValue();
        return v == null ? none(m) : v;
      }
      return none(m);
    });
  }

  /** A result set of the named columns and rows, as a cursor or a query answers it. */
  public static ResultSet rows(List<String> columns, Object[]... rows)
  {
    int[] at = { -1 };
    return proxy(ResultSet.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "next": return ++at[0] < rows.length;
        case "findColumn": return columns.indexOf(((String)a[0]).toLowerCase()) + 1;
        case "getString": return (String)rows[at[0]][(Integer)a[0] - 1];
        case "getInt": return ((Number)rows[at[0]][(Integer)a[0] - 1]).intValue();
        case "getTimestamp": return rows[at[0]][(Integer)a[0] - 1];
        default: return none(m);
      }
    });
  }

  /** A query's answer of one number, such as a count. */
  public static ResultSet count(int n)
  {
    return rows(Arrays.asList("count"), new Object[] { n });
  }

  /**
   * An incident or problem as the repository hands it over: its object type (EM_INCIDENT_OBJ,
   * EM_PROBLEM_OBJ) with the attributes given by position, the others null.
   */
  public static STRUCT issue(String type, Object... positionsAndValues) throws SQLException
  {
    Object[] attrs = new Object[21];
    for (int i = 0; i < positionsAndValues.length; i += 2)
      attrs[(Integer)positionsAndValues[i]] = positionsAndValues[i + 1];
    return new STRUCT(new StructDescriptor(type, null), null, attrs);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, InvocationHandler h)
  {
    return (T)Proxy.newProxyInstance(FakeRepository.class.getClassLoader(), new Class<?>[] { type }, h);
  }

  private static Object none(Method m)
  {
    Class<?> t = m.getReturnType();
    if (t == boolean.class)
      return false;
    if (t == int.class)
      return 0;
    if (t == long.class)
      return 0L;
    return null;
  }
}
