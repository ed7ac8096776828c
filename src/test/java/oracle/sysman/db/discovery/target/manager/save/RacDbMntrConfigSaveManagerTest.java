package oracle.sysman.db.discovery.target.manager.save;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * Saving a RAC database's monitoring configuration, against a repository that records the calls
 * made to it and knows one PDB of the database.
 */
public class RacDbMntrConfigSaveManagerTest
{
  private final List<String> m_calls = new ArrayList<String>();

  private ResultSet rows(String... values)
  {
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
    int index = m_calls.size() - 1;
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OracleCallableStatement.class },
      (p, m, args) -> {
        switch (m.getName())
        {
          case "setString": call.append(" | ").append(args[1]); m_calls.set(index, call.toString()); return null;
          case "executeQuery": case "getResultSet": case "getCursor":
            return sql.contains("member_target_type = 'oracle_pdb'") ? rows("cdb_PDB1") : rows();
          case "execute": return false;
          case "executeUpdate": return 0;
          case "executeBatch": return new int[0];
          case "getNUMBER": return new oracle.sql.NUMBER(0);
          default: return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        }
      });
  }

  /**
   * A PDB the database had and the user removed is deleted from the repository at once, so the
   * deletion stands when a later step of the save fails (here the storing of the monitoring
   * credential, with no credential service running); the failure names the last entity handled.
   */
  @Test
  public void removedPdbIsDeletedBeforeALaterStepFails() throws Exception
  {
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
      (p, m, args) -> {
        switch (m.getName())
        {
          case "prepareCall": case "prepareStatement": return statement((String) args[0]);
          case "getAutoCommit": case "isClosed": return false;
          default: return null;
        }
      });
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection(conn);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      RacDbMntrConfigBean bean = new RacDbMntrConfigBean();
      bean.setTargetName("cdb");
      bean.setTargetType("rac_database");
      bean.init();
      assertEquals(bean.getPluggableDbsAddEditList().size(), 1);
      bean.setSelectedPdb(bean.getPluggableDbsAddEditList().get(0));
      bean.removePluggableDb();
      m_calls.clear();
      try
      {
        new RacDbMntrConfigSaveManager().doSave(bean);
        fail("saved a credential with no credential service");
      }
      catch (Exception e)
      {
        assertTrue(e.getMessage().startsWith("cdb_PDB1 : "), e.getMessage());
      }
      assertTrue(m_calls.stream().anyMatch(c -> c.contains("delete_target") && c.contains("| cdb_PDB1 | oracle_pdb")),
                 m_calls.toString());
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
