package oracle.sysman.emdrep.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

import org.testng.annotations.Test;

public class TransxWrapperTest
{
  private static final String DLF =
    "<?xml version=\"1.0\"?>\n<table name=\"MGMT_MESSAGES\">\n <columns>\n"
    + "  <column name=\"MESSAGE_ID\" type=\"string\" constraint=\"unique\"/>\n"
    + "  <column name=\"LANGUAGE_CODE\" type=\"string\" constraint=\"unique\"/>\n"
    + "  <column name=\"MESSAGE\" type=\"string\"/>\n </columns>\n <dataset>\n"
    + "  <row><col name=\"MESSAGE_ID\">%s</col><col name=\"LANGUAGE_CODE\">en</col><col name=\"MESSAGE\">%s</col></row>\n"
    + " </dataset>\n</table>\n";

  /** A repository with MGMT_MESSAGES holding message M1; returns its JDBC URL. */
  private static String repository(Path dir) throws Exception
  {
    String url = "jdbc:h2:file:" + dir.resolve("rep");
    try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE MGMT_MESSAGES (MESSAGE_ID VARCHAR(64), LANGUAGE_CODE VARCHAR(8), MESSAGE NVARCHAR(200))");
      stmt.execute("INSERT INTO MGMT_MESSAGES VALUES ('M1', 'en', 'old text')");
    }
    return url;
  }

  private static Path dlf(Path dir, String name, String id, String message) throws Exception
  {
    Path f = dir.resolve(name);
    Files.createDirectories(f.getParent());
    Files.write(f, String.format(DLF, id, message).getBytes(StandardCharsets.UTF_8));
    return f;
  }

  private static Map<String, String> messages(String url) throws Exception
  {
    Map<String, String> messages = new TreeMap<String, String>();
    try (Connection conn = DriverManager.getConnection(url, "sa", "");
         ResultSet rs = conn.createStatement().executeQuery("SELECT MESSAGE_ID, MESSAGE FROM MGMT_MESSAGES"))
    {
      while (rs.next())
        messages.put(rs.getString(1), rs.getString(2));
    }
    return messages;
  }

  /** Runs the program as bin/run does, with the given lines on its standard input; it must end in failure or not. */
  private static String run(File log, boolean fails, String... lines) throws Exception
  {
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                                   System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                                   TransxWrapper.class.getName())
      .redirectErrorStream(true).redirectOutput(log).start();
    try (OutputStream in = p.getOutputStream())
    {
      in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(p.waitFor() != 0, fails);
    return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
  }

  /**
   * The program reads the connect string, user, password and DLF files from its input and loads
   * each file: a row whose unique columns match updates the stored message, a new one is added.
   */
  @Test
  public void loadsDlfFilesFromInput() throws Exception
  {
    Path dir = Files.createTempDirectory("transx");
    String url = repository(dir);
    Path a = dlf(dir, "a.dlf", "M1", "new text");
    Path b = dlf(dir, "b.dlf", "M2", "second");
    String out = run(dir.resolve("out.txt").toFile(), false, url, "sa", "", a.toString(), b.toString(), "___END___");
    assertTrue(out.contains("DLF files uploaded successfully"), out);
    Map<String, String> expected = new TreeMap<String, String>();
    expected.put("M1", "new text");
    expected.put("M2", "second");
    assertEquals(messages(url), expected);
  }

  /** A file that fails is reported, the files after it are still loaded, and the program ends in failure. */
  @Test
  public void failedFileIsReportedAndLoadingGoesOn() throws Exception
  {
    Path dir = Files.createTempDirectory("transx");
    String url = repository(dir);
    Path b = dlf(dir, "b.dlf", "M2", "second");
    String out = run(dir.resolve("out.txt").toFile(), true, url, "sa", "", dir.resolve("missing.dlf").toString(), b.toString());
    assertTrue(out.contains("DLF files uploaded did not succeed completely"), out);
    assertTrue(out.contains("Error Loading DLF: " + dir.resolve("missing.dlf")), out);
    assertEquals(messages(url).get("M2"), "second");
  }

  /**
   * Without DLF sources the schema step loads the .dlf files under the home's
   * sysman/admin/emdrep/rsc, in any letter case, and skips the ade_path folders.
   */
  @Test
  public void loadsTheHomesDlfFilesWithoutSources() throws Exception
  {
    Path home = Files.createTempDirectory("transx");
    String url = repository(home);
    Path rsc = home.resolve("sysman/admin/emdrep/rsc");
    dlf(rsc, "core/a.DLF", "M1", "from home");
    dlf(rsc, "ade_path/b.dlf", "M2", "skipped");
    dlf(home, "rsc/c.dlf", "M3", "skipped");
    try (Connection conn = DriverManager.getConnection(url, "sa", ""))
    {
      new TransxWrapper().doTransX(conn, home.toString(), "{}", null);
    }
    Map<String, String> expected = new TreeMap<String, String>();
    expected.put("M1", "from home");
    assertEquals(messages(url), expected);
  }
}
