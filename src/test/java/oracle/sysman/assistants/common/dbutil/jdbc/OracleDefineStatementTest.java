/*
 * Runs a script through the JDBC engine against an in-memory Derby database. The script holds a
 * DEFINE and two statements that use its substitution variable. The test then counts the rows of
 * the table that the variable names.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.testng.annotations.Test;

/**
 * A DEFINE in a component's script, as the JDBC engine runs it.
 */
public class OracleDefineStatementTest
{
  static
  {
    // A static block sets this before the first connection boots Derby, so its log goes to the
    // temp directory and not the working one.
    System.setProperty("derby.stream.error.file", System.getProperty("java.io.tmpdir") + "/derby.log");
  }

  @Test
  public void defineOfNameEndingInSetIsStored() throws Exception
  {
    File main = new File(Files.createTempDirectory("rcu-define").toFile(), "main.sql");
    Files.write(main.toPath(), ("DEFINE dataset = RCU_DS\n"
      + "CREATE TABLE &dataset (ID INT);\n"
      + "INSERT INTO &dataset VALUES (1);\n").getBytes("UTF-8"));
    // create=true makes the in-memory database on first connect; it lasts only as long as this
    // JVM.
    try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:definetest;create=true"))
    {
      JDBCEngine.parseNexecuteScript(main.getPath(), conn);
      try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RCU_DS"))
      {
        rs.next();
        // One row shows that both &dataset uses became RCU_DS and that the INSERT ran after the
        // CREATE.
        assertEquals(rs.getInt(1), 1);
      }
    }
  }
}
