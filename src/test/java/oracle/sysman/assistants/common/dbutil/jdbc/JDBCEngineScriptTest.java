/*
 * Runs scripts through JDBCEngine against in-memory Derby databases and, for the command-line
 * start, an H2 file database. The tests cover statement splitting that ignores terminators inside
 * quotes and comments, and DEFINE and positional substitution variables passed to an included
 * script. They also cover a failing statement stopping the script with SQLFatalErrorException,
 * continue-on-error, and the main entry point's exit code and output. Each test writes its scripts
 * into a fresh temporary directory and uses its own database name, so no tables are shared.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * A component's script as the JDBC engine runs it: statements split at their terminator outside
 * quotes and comments, substitution variables from DEFINE and from the arguments of an included
 * script, and a failing statement that stops the script.
 */
public class JDBCEngineScriptTest
{
  /**
   * The property is set in a static initializer so it is in place before the tests open their
   * first Derby connection, which sends the Derby log to the temp directory.
   */
  static
  {
    System.setProperty("derby.stream.error.file", System.getProperty("java.io.tmpdir") + "/derby.log");
  }

  /**
   * Writes text as UTF-8 to dir/name and returns the file.
   */
  private static File script(File dir, String name, String text) throws Exception
  {
    File file = new File(dir, name);
    Files.write(file.toPath(), text.getBytes("UTF-8"));
    return file;
  }

  @Test
  public void runsScriptWithIncludesAndVariables() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-script").toFile();
    // The semicolon inside quotes must not end the statement, and &1 takes the include's first
    // argument.
    script(dir, "rows.sql", "INSERT INTO &TBL VALUES (&1, 'x;y');\n");
    // The dot in "&TBL." ends the variable name, the second INSERT spans two lines up to its
    // semicolon, and "@@rows.sql 2" runs rows.sql from this script's directory with 2 as &1.
    File main = script(dir, "main.sql",
        "-- a component script\n"
      + "DEFINE TBL = RCU_T\n"
      + "CREATE TABLE &TBL. (ID INT, NAME VARCHAR(20));\n"
      + "/* two rows follow */\n"
      + "INSERT INTO &TBL\n"
      + "  VALUES (1, 'a');\n"
      + "@@rows.sql 2\n"
      );
    try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:scripttest;create=true"))
    {
      JDBCEngine.parseNexecuteScript(main.getPath(), conn);
      try (Statement st = conn.createStatement();
           ResultSet rs = st.executeQuery("SELECT ID, NAME FROM RCU_T ORDER BY ID"))
      {
        // Ordered by ID, the first row comes from main.sql and the second from the include, with
        // ID 2 and name "x;y".
        rs.next();
        assertEquals(rs.getString(2), "a");
        rs.next();
        assertEquals(rs.getInt(1), 2);
        assertEquals(rs.getString(2), "x;y");
      }
    }
  }

  @Test
  public void failingStatementStopsScript() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-script").toFile();
    // The second statement fails because its table doesn't exist, so the third must not run.
    File main = script(dir, "main.sql",
        "CREATE TABLE RCU_F (ID INT);\n"
      + "INSERT INTO NO_SUCH_TABLE VALUES (1);\n"
      + "INSERT INTO RCU_F VALUES (1);\n");
    try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:scriptfail;create=true"))
    {
      try
      {
        JDBCEngine.parseNexecuteScript(main.getPath(), conn);
        fail("the script went on");
      }
      catch (SQLFatalErrorException e)
      {
        // expected
      }
      try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RCU_F"))
      {
        rs.next();
        // A count of zero shows the CREATE ran and the INSERT after the failure did not.
        assertEquals(rs.getInt(1), 0);
      }
    }
  }

  @Test
  public void continueOnErrorGoesPastFailingScript() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-script").toFile();
    File bad = script(dir, "bad.sql", "INSERT INTO NO_SUCH_TABLE VALUES (1)");
    try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:scriptcontinue;create=true"))
    {
      JDBCEngine engine = new JDBCEngine(conn);
      // The test passes only if executeScript returns instead of throwing for the failing insert.
      engine.setContinueOnError(true);
      engine.executeScript(bad.getPath());
    }
  }

  /** The engine's own start: "USER/PWD@HOST:PORT:SID JDBC_SCRIPT FILE ARGS", through the driver stand-in. */
  @Test
  public void mainRunsScriptWithArguments() throws Exception
  {
    File dir = Files.createTempDirectory("rcu-script").toFile();
    File main = script(dir, "main.sql", "CREATE TABLE RCU_M (ID INT, NAME VARCHAR(20));\n"
      + "INSERT INTO RCU_M VALUES (&1, '&2');\nCOMMIT;\n");
    // The oracle.jdbc.url property makes the child process connect to this database, while the
    // first argument still supplies user u and password p.
    String url = "jdbc:h2:file:" + dir + "/db";
    ProgramRun r = ProgramRun.run(JDBCEngine.class, Collections.singletonMap("oracle.jdbc.url", url),
                                  "u/p@localhost:1521:orcl", "JDBC_SCRIPT", main.getPath(), "5", "bob");
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("Completed SQL script execution normally."), r.output);
    // Reconnecting with the same user and password reads what the child process committed.
    try (Connection conn = DriverManager.getConnection(url, "u", "p");
         Statement st = conn.createStatement();
         ResultSet rs = st.executeQuery("SELECT ID, NAME FROM RCU_M"))
    {
      rs.next();
      assertEquals(rs.getInt(1), 5);
      assertEquals(rs.getString(2), "bob");
    }
  }
}
