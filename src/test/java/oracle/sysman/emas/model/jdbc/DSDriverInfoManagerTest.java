/*
 * Writes a three-driver list under a temporary server home and points the weblogic.home property
 * at it for the whole class. It checks what a driver manager built for type "1" (GridLink) and for
 * type "0" (generic) offers, looking drivers up by vendor, class name and key. The property's
 * previous value is put back after the class.
 */
package oracle.sysman.emas.model.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emas.rsc.jdbc.JDBCMsg;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The drivers that the create data source pages offer, from the server's driver list: all of them
 * by vendor for a generic data source, the GridLink ones alone for a GridLink data source.
 */
public class DSDriverInfoManagerTest
{
  private final ResourceBundle m_rb = ResourceBundle.getBundle(JDBCMsg.class.getName());
  /**
   * Value of weblogic.home before the class ran, null when it was unset, so restoreHome knows
   * whether to clear it or set it back.
   */
  private String m_home;

  @BeforeClass
  public void writeDriverList() throws Exception
  {
    File home = Files.createTempDirectory("wlhome").toFile();
    new File(home, "lib").mkdir();
    // Only the first driver's name marks it as GridLink; the XA driver's test-sql lacks the SQL
    // prefix the first one has, and only MySQL has a default port.
    Files.write(new File(home, "lib/jdbcdrivers.xml").toPath(), ("<drivers>"
      + "<driver vendor='Oracle' class='oracle.jdbc.OracleDriver' name='Oracle Thin for GridLink' test-sql='SQL SELECT 1 FROM DUAL'/>"
      + "<driver vendor='Oracle' class='oracle.jdbc.xa.client.OracleXADataSource' name='Oracle Thin XA' xa='true' test-sql='DUAL'/>"
      + "<driver vendor='MySQL' class='com.mysql.jdbc.Driver' name='MySQL' default-port='3306'/>"
      + "</drivers>").getBytes(StandardCharsets.UTF_8));
    // System.setProperty returns the previous value, which is kept for restoreHome.
    m_home = System.setProperty("weblogic.home", home.getPath());
  }

  @AfterClass
  public void restoreHome()
  {
    if (m_home == null)
      System.clearProperty("weblogic.home");
    else
      System.setProperty("weblogic.home", m_home);
  }

  @Test
  public void offersTheDriversOfTheDataSourceType()
  {
    DSDriverInfoManager gridLink = new DSDriverInfoManager("1", m_rb);
    assertEquals(gridLink.getJDBCDriverList().size(), 1);
    assertEquals(gridLink.getJDBCDriverList().get(0).get("driverName"), "oracle.jdbc.OracleDriver");
    // The GridLink manager offers one driver, named by its class attribute, and leaves the driver
    // select disabled.
    assertFalse(gridLink.isDriverSelectEnabled());

    DSDriverInfoManager generic = new DSDriverInfoManager("0", m_rb);
    // MySQL comes first among the vendor choices although it is written last in the file.
    assertEquals(generic.getDbTypeSelects().get(0).getLabel(), "MySQL");
    assertEquals(generic.getDriverSelectsForSelectedDBType("Oracle").size(), 2);
    Map<String, Object> xa = generic.getJDBCDriverInfoByDriverName("oracle.jdbc.xa.client.OracleXADataSource");
    // The test SQL 'DUAL' comes back with a SQL prefix, and xa='true' becomes the transType.
    assertEquals(xa.get("testSql"), "SQL DUAL");
    assertEquals(xa.get("transType"), "true");
    List<Map<String, Object>> drivers = generic.getJDBCDriverList();
    // The third list entry is the MySQL driver; looking it up by its key gives its default-port as
    // the port.
    assertEquals(generic.getJDBCDriverInfoByKey((String) drivers.get(2).get("key")).get("port"), "3306");
  }
}
