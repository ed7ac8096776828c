/*
 * Runs DLFLoaderWrapper as a separate program with an H2 file database and checks each outcome. A
 * DLF file updates a seeded row and adds a new one. A missing DLF file ends the run with exit code
 * 1. Too few arguments print the usage. Each test makes its own temporary directory for the
 * database, the DLF file and ORACLE_HOME, so no test sees another test's files.
 */
package oracle.sysman.emSDK.emdrep.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emSDK.emdrep.util.DLFLoaderWrapper USER PASSWORD CONNECT_STRING ORACLE_HOME
 * FILE.dlf..." connects to the repository through the driver (its stand-in, pointed here at an H2
 * database by oracle.jdbc.url) and loads each DLF file, a row whose unique columns match updating
 * the stored one; its log goes under ORACLE_HOME/sysman/log/schemamanager/dlfloading.
 */
public class DLFLoaderWrapperTest
{
  /**
   * DLF text for MGMT_MESSAGES with MESSAGE_ID as its unique column. Row M1 matches the seeded M1
   * and must replace its text, while M2 matches no stored row and must be added.
   */
  private static final String DLF =
    "<?xml version=\"1.0\"?>\n<table name=\"MGMT_MESSAGES\">\n <columns>\n"
    + "  <column name=\"MESSAGE_ID\" type=\"string\" constraint=\"unique\"/>\n"
    + "  <column name=\"MESSAGE\" type=\"string\"/>\n </columns>\n <dataset>\n"
    + "  <row><col name=\"MESSAGE_ID\">M1</col><col name=\"MESSAGE\">new text</col></row>\n"
    + "  <row><col name=\"MESSAGE_ID\">M2</col><col name=\"MESSAGE\">second</col></row>\n"
    + " </dataset>\n</table>\n";

  @Test
  public void loadsTheDlfFilesIntoTheRepository() throws Exception
  {
    Path dir = Files.createTempDirectory("dlf");
    String url = "jdbc:h2:file:" + dir.resolve("rep");
    // The try-with-resources closes the seeding connection before the program starts, so the table
    // and the 'old text' row are already in the database file the program opens.
    try (Connection conn = DriverManager.getConnection(url, "sysman", "pw"); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE MGMT_MESSAGES (MESSAGE_ID VARCHAR(64), MESSAGE VARCHAR(200))");
      stmt.execute("INSERT INTO MGMT_MESSAGES VALUES ('M1', 'old text')");
    }
    Path dlf = dir.resolve("msgs.dlf");
    Files.write(dlf, DLF.getBytes(StandardCharsets.UTF_8));
    Path oh = Files.createDirectories(dir.resolve("oh"));

    Map<String, String> props = new HashMap<String, String>();
    // This property points the program at the same H2 file the test seeded and later reads back.
    props.put("oracle.jdbc.url", url);
    ProgramRun r = ProgramRun.run(DLFLoaderWrapper.class, props, "sysman", "pw", "localhost:1521:emrep", oh.toString(),
                                  dlf.toString());
    // The program's output is the assertion message, so a failed load shows what the program
    // printed.
    assertEquals(r.exitCode, 0, r.output);

    // A TreeMap keeps the rows sorted by MESSAGE_ID, so the expected string does not depend on the
    // order in which the SELECT returns them.
    Map<String, String> messages = new TreeMap<String, String>();
    try (Connection conn = DriverManager.getConnection(url, "sysman", "pw");
         ResultSet rs = conn.createStatement().executeQuery("SELECT MESSAGE_ID, MESSAGE FROM MGMT_MESSAGES"))
    {
      while (rs.next())
        messages.put(rs.getString(1), rs.getString(2));
    }
    // M1 must hold the DLF's text rather than 'old text', and M2 must be present as the newly
    // added row.
    assertEquals(messages.toString(), "{M1=new text, M2=second}");
    // The log file's name is not fixed, so the test reads the first entry of the dlfloading
    // directory. If the program wrote no log, get() throws and the test fails.
    String log = new String(Files.readAllBytes(Files.list(oh.resolve("sysman/log/schemamanager/dlfloading")).findFirst().get()),
                            StandardCharsets.UTF_8);
    assertTrue(log.contains("loading dlf successful"), log);
  }

  @Test
  public void aMissingDlfFileEndsTheRunWithAnError() throws Exception
  {
    Path dir = Files.createTempDirectory("dlf");
    Path oh = Files.createDirectories(dir.resolve("oh"));
    Map<String, String> props = new HashMap<String, String>();
    // The DLF path below is never created, so the run fails on the file itself.
    props.put("oracle.jdbc.url", "jdbc:h2:file:" + dir.resolve("rep"));
    ProgramRun r = ProgramRun.run(DLFLoaderWrapper.class, props, "sysman", "pw", "localhost:1521:emrep", oh.toString(),
                                  dir.resolve("missing.dlf").toString());
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("wrong dlf file"), r.output);
  }

  @Test
  public void printsItsUsageWithTooFewArguments() throws Exception
  {
    // Only two of the five or more arguments are given, so the run must stop before it connects to
    // any database.
    ProgramRun r = ProgramRun.run(DLFLoaderWrapper.class, new HashMap<String, String>(), "sysman", "pw");
    assertEquals(r.exitCode, 1);
    assertTrue(r.output.contains("Insufficient arguments"), r.output);
  }
}
