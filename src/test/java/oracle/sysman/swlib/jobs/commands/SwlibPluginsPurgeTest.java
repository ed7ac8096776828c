/*
 * Runs SwlibPluginsPurge.executeCommand through a proxy CommandManager whose getConnection returns
 * a prepared H2 connection, or throws SQLException when none is given. On a table holding only a
 * non-plugin entity, the command writes its start and completion lines, closes the connection and
 * returns {5, 0}. Without a connection it returns {4, 7}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The plug-in purge job step, run as the job system runs a command: on a repository whose self
 * update inventory holds no plug-in entity, and without a repository connection.
 */
public class SwlibPluginsPurgeTest
{
  private static CommandManager manager(final Connection conn, final StringWriter out)
  {
    return (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) -> {
          if (method.getName().equals("getConnection"))
          {
            // A null conn makes getConnection throw SQLException, which is the case the second
            // test checks.
            if (conn == null)
              throw new SQLException("no repository");
            return conn;
          }
          if (method.getName().equals("getOutputWriter"))
            return out;
          return null;
        });
  }

  @Test
  public void purgeOfAnInventoryWithoutPluginsCompletes() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:swlibpurge");
    try (Statement stmt = conn.createStatement())
    {
      // A minimal em_su_entities table holds one row, whose type name, core_info_update, is not a
      // plug-in.
      stmt.execute("CREATE TABLE em_su_entities (entity_id VARCHAR(32), et_name VARCHAR(64), future_version INT)");
      stmt.execute("INSERT INTO em_su_entities VALUES ('A1', 'core_info_update', 0)");
    }
    StringWriter out = new StringWriter();

    int[] result = new SwlibPluginsPurge().executeCommand("SwlibPurgePlugins", new HashMap(), manager(conn, out));

    Assert.assertEquals(result, new int[] { 5, 0 });
    // Both the start line and the completion line must reach the writer that the manager hands
    // out.
    Assert.assertTrue(out.toString().contains("Executing: SwlibPurgePlugins"), out.toString());
    Assert.assertTrue(out.toString().contains("Plugin purge completed"), out.toString());
    // The command must close the connection it was given before it returns.
    Assert.assertTrue(conn.isClosed());
  }

  @Test
  public void purgeWithoutRepositoryConnectionFails()
  {
    int[] result = new SwlibPluginsPurge().executeCommand("SwlibPurgePlugins", new HashMap(), manager(null, new StringWriter()));

    // {4, 7} is the status pair returned when getConnection fails.
    Assert.assertEquals(result, new int[] { 4, 7 });
  }
}
