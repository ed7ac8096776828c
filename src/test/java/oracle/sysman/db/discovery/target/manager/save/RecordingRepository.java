/*
 * Builds JDK dynamic proxies for a connection, its statements and their result sets, so that save
 * code runs with no database behind it. Each prepared statement's SQL becomes one entry of
 * m_calls, and each string bound to it is appended to that entry as " | value", so a test can
 * match a call by its SQL and its arguments together.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;

/**
 * A repository connection for the save tests: it records each statement prepared on it, with the
 * strings bound to it, and answers queries with no rows, except the query of a container's PDBs,
 * which finds the given PDB.
 */
class RecordingRepository
{
  /**
   * Entries are in the order the statements were prepared; tests clear the list just before the
   * step they check.
   */
  final List<String> m_calls = new ArrayList<String>();
  private final String m_pdb;

  RecordingRepository(String pdb)
  {
    m_pdb = pdb;
  }

  private ResultSet rows(String... values)
  {
    // The cursor sits in a one-element array so that the lambda can move it; it starts before the
    // first row. For rows("cdb_PDB1"), the first next() moves to index 0 and returns true, and the
    // second returns false.
    int[] at = { -1 };
    return (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
      (p, m, args) -> {
        switch (m.getName())
        {
          case "next": return ++at[0] < values.length;
          case "getString": return values[at[0]];
          case "getInt": return 0;
          case "wasNull": case "getBoolean": return false;
          default: return null;
        }
      });
  }

  private Object statement(String sql)
  {
    StringBuilder call = new StringBuilder(sql);
    m_calls.add(sql);
    // The index is kept so that each later setString rewrites this same entry instead of adding a
    // new one.
    int index = m_calls.size() - 1;
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OracleCallableStatement.class },
      (p, m, args) -> {
        switch (m.getName())
        {
          case "setString": call.append(" | ").append(args[1]); m_calls.set(index, call.toString()); return null;
          case "executeQuery": case "getResultSet": case "getCursor":
            // Only SQL that names the PDB member type gets the one-row result; every other query
            // gets no rows.
            return sql.contains("member_target_type = 'oracle_pdb'") ? rows(m_pdb) : rows();
          case "execute": return false;
          case "executeUpdate": return 0;
          case "executeBatch": return new int[0];
          case "getNUMBER": return new oracle.sql.NUMBER(0);
          default: return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        }
      });
  }

  Connection connection()
  {
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
      (p, m, args) -> {
        switch (m.getName())
        {
          case "prepareCall": case "prepareStatement": return statement((String) args[0]);
          case "getAutoCommit": case "isClosed": return false;
          default: return null;
        }
      });
  }
}
