package oracle.sysman.emo.util.dbclone;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.testng.annotations.Test;

public class DBCloneUtilTest
{
  @Test
  public void versionsCompareNumberByNumber()
  {
    assertEquals(TemplateManager.compareVersion("11.2.0.4", "11.2.0.4.0"), 0);
    assertTrue(TemplateManager.compareVersion("12.1.0.2.0", "11.2.0.4.0") > 0);
    assertTrue(TemplateManager.compareVersion("9.2.0.8.0", "10.1.0.0.0") < 0);
    assertTrue(TemplateManager.compareVersion("19.10.0.0.0", "19.9.0.0.0") > 0);
  }

  /**
   * A standby's connect descriptor through an SSH tunnel points at the tunnel's end, with the
   * rest of the descriptor kept; without a tunnel port it stays as it is.
   */
  @Test
  public void tunnelDescriptorReplacesHostAndPort()
  {
    String tns = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db1.example.com)(PORT = 1521))(CONNECT_DATA=(SID=orcl)))";
    assertEquals(DBCloneUtil.getTNSForSSHTunnel(tns, "localhost", "9001"),
                 "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=9001))(CONNECT_DATA=(SID=orcl)))");
    assertEquals(DBCloneUtil.getTNSForSSHTunnel(tns, "localhost", " "), tns);
  }

  @Test
  public void databaseNamesAndPathsFollowTheirRules()
  {
    assertTrue(DBCloneUtil.isDbnameValid("orcl_1"));
    assertFalse(DBCloneUtil.isDbnameValid("1orcl"));
    assertFalse(DBCloneUtil.isDbnameValid("toolongdb"));
    assertTrue(DBCloneUtil.isPathValid("C:\\oradata", true));
    assertFalse(DBCloneUtil.isPathValid("oradata", false));
    assertTrue(DBCloneUtil.isPathValid("+DATA", false));
    assertTrue(DBCloneUtil.isReservedStringInPath("/u01/$ORACLE_BASE"));
    assertEquals(DBCloneUtil.getDirAboveLeaf("/u01/oradata/ctl.ctl"), "/u01/oradata");
    assertTrue(DBCloneUtil.isFileInDir("C:\\app\\home", "C:/app/home/dbs/x"));
  }

  /**
   * A host is a Windows host when the repository's platform of the host target says so; a host
   * that the repository doesn't know is none, and the stream given is told.
   */
  @Test
  public void windowsHostIsReadFromTheHostTarget() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbcloneutil"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt$target (target_name VARCHAR(64), target_type VARCHAR(64), type_qualifier1 VARCHAR(64))");
      st.execute("INSERT INTO mgmt$target VALUES ('winhost', 'host', 'Microsoft Windows x64 (64-bit)')");
      st.execute("INSERT INTO mgmt$target VALUES ('linhost', 'host', 'Linux x86-64')");
      st.execute("INSERT INTO mgmt$target VALUES ('linhost', 'oracle_emd', 'Windows')");
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      assertTrue(DBCloneUtil.isWindowsHost("winhost", conn, null));
      assertFalse(DBCloneUtil.isWindowsHost("linhost", conn, null));
      assertFalse(DBCloneUtil.isWindowsHost("nohost", conn, new PrintStream(err, true)));
      assertTrue(err.toString().contains("nohost"));
    }
  }
}
