/*
 * Runs JobTypeHandler in a fresh JVM and checks both its exit code and the SQL file it writes with
 * -o. A valid job type yields exit 0 and its SQL. A faulty element or a document with no job type
 * yields exit 1, an error with its line and column, and no SQL file. A nested job's credential
 * sets each get their own credential rows. Every test works in its own temporary directory.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class JobTypeHandlerTest
{
  /** Runs the program in a JVM of its own, as bin/run does; returns its exit code and output. */
  private static Object[] run(String... args) throws Exception
  {
    // The child uses the same Java installation and classpath as the running tests. Surefire's
    // test classpath is preferred, with java.class.path as the fallback outside Surefire.
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    // Four fixed slots come before the arguments: java, -cp, the classpath and the main class. For
    // example, three arguments give an array of seven.
    String[] cmd = new String[args.length + 4];
    cmd[0] = java;
    cmd[1] = "-cp";
    cmd[2] = cp;
    cmd[3] = JobTypeHandler.class.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    // Merging stderr into stdout lets one read capture the error messages the assertions look for.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full output pipe while the
    // test waits for it to exit.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new Object[] { p.waitFor(), out };
  }

  /**
   * Writes the XML in UTF-8 and returns the file's path, which the tests pass as the program
   * argument and match in its messages.
   */
  private static String write(Path dir, String name, String xml) throws Exception
  {
    Path f = dir.resolve(name);
    Files.write(f, xml.getBytes(StandardCharsets.UTF_8));
    return f.toString();
  }

  /** A job type definition is parsed and its registration SQL written to the -o file. */
  @Test
  public void writesTheSqlOfAJobType() throws Exception
  {
    Path dir = Files.createTempDirectory("jobtype");
    String xml = write(dir, "hello.xml",
                       "<jobtype name=\"HelloJob\" version=\"1.0\">\n"
                       + " <stepset ID=\"main\" type=\"serial\">\n"
                       + "  <step ID=\"s1\" command=\"remoteOp\">\n"
                       + "   <paramList><param name=\"remoteCommand\">/bin/echo</param></paramList>\n"
                       + "  </step>\n"
                       + " </stepset>\n"
                       + "</jobtype>\n");
    File sql = dir.resolve("out.sql").toFile();
    Object[] r = run("-o", sql.getPath(), xml);
    assertEquals(r[0], 0, (String) r[1]);
    // The message quotes the input path exactly as it was passed.
    assertTrue(((String) r[1]).contains("File " + xml + " parsed successfully"), (String) r[1]);
    String text = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.contains("JOB TYPE SQL FOR JOB TYPE: HelloJob"), text);
  }

  /**
   * A fault in an element and a document of no job type are both reported with their line and
   * column, and end the program with 1 and no SQL.
   */
  @Test
  public void reportsParseErrorsWithTheirPlace() throws Exception
  {
    Path dir = Files.createTempDirectory("jobtype");
    File sql = dir.resolve("out.sql").toFile();
    String bad = write(dir, "bad.xml", "<jobtype name=\"Bad\" version=\"2.0\"/>\n");
    Object[] r = run("-o", sql.getPath(), bad);
    assertEquals(r[0], 1, (String) r[1]);
    // Pos 36 is the column just past the tag's closing '>': the tag is 35 characters long.
    assertTrue(((String) r[1]).contains("ERROR: file = " + bad + ", Line = 1, Pos = 36, Message = Invalid value for version"),
               (String) r[1]);

    String other = write(dir, "other.xml", "<jobs>\n</jobs>\n");
    r = run("-o", sql.getPath(), other);
    assertEquals(r[0], 1, (String) r[1]);
    // Likewise <jobs> is 6 characters, so its position is 7.
    assertTrue(((String) r[1]).contains("ERROR: file = " + other + ", Line = 1, Pos = 7, Message = No handler is registered for tag <jobs>"),
               (String) r[1]);
    // Neither failed run may leave an SQL file behind.
    assertTrue(!sql.exists());
  }

  /** A nested job's credential set without columns gets rows of its own, not the previous set's. */
  @Test
  public void writesEmptyRowsForACredSetWithoutColumns() throws Exception
  {
    Path dir = Files.createTempDirectory("jobtype");
    String xml = write(dir, "nested.xml",
                       "<jobtype name=\"OuterJob\" version=\"1.0\">\n"
                       + " <stepset ID=\"main\" type=\"serial\">\n"
                       + "  <job ID=\"inner\" type=\"HelloJob\">\n"
                       + "   <overrideCreds>\n"
                       + "    <credSet name=\"HostCreds\" targetName=\"h1\" targetType=\"host\">\n"
                       + "     <credSetColumn name=\"username\" value=\"u1\"/>\n"
                       + "     <credSetColumn name=\"password\" value=\"p1\"/>\n"
                       + "    </credSet>\n"
                       + "    <credSet name=\"DBCreds\" targetName=\"d1\" targetType=\"oracle_database\"/>\n"
                       + "   </overrideCreds>\n"
                       + "  </job>\n"
                       + " </stepset>\n"
                       + "</jobtype>\n");
    File sql = dir.resolve("out.sql").toFile();
    Object[] r = run("-o", sql.getPath(), xml);
    assertEquals(r[0], 0, (String) r[1]);
    String text = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    // The empty MGMT_CRED_ROW_ARRAY assigned just before d1's record shows that DBCreds starts
    // with no rows, rather than reusing HostCreds' u1 and p1 rows.
    assertTrue(text.contains("l_cred_rows := MGMT_CRED_ROW_ARRAY();\n"
                             + "l_override_creds(l_cred_index) := MGMT_JOB_CRED_RECORD('d1', 'oracle_database'"), text);
  }
}
