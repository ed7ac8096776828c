/*
 * Each test points the system property OracleDriver.URL_PROPERTY at its own in-memory H2 database
 * and fills a schema_version_registry table with one MDS row. It then registers an
 * MDSDomainRuntime MBean and asks AllRepoModel for that database's repositories. The property is
 * restored in finally, or cleared if it had no earlier value. One test checks a null STATUS; the
 * other has the MBean report a registered repository and passes host and port with blanks around
 * them.
 */
package oracle.sysman.emas.model.postInstallConfig.repo;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.jdbc.driver.OracleDriver;
import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscoveryTest.AttributesMBean;

import org.testng.annotations.Test;

/**
 * Lists the MDS repositories of an Oracle database's schema_version_registry, the database standing
 * behind the driver, against a domain's MDSDomainRuntime MBean.
 */
public class AllRepoModelTest
{
  /** One MDS row owned by DEV_MDS, with the given status, in the database's system schema. */
  private static void createRegistry(Connection pDb, String pStatus) throws Exception
  {
    // H2 needs the schema before the qualified table; each test uses a database with its own name,
    // so the schema is created only once in each.
    pDb.createStatement().execute("create schema system");
    pDb.createStatement().execute("create table system.schema_version_registry(COMP_ID varchar(20), COMP_NAME varchar(40),"
      + " MRC_NAME varchar(40), MR_NAME varchar(40), MR_TYPE varchar(20), OWNER varchar(40), VERSION varchar(20),"
      + " STATUS varchar(20), START_TIME timestamp, MODIFIED timestamp)");
    // Every column but STATUS is fixed: component MDS, owner DEV_MDS, version 12.2.1 and null
    // times.
    PreparedStatement lInsert = pDb.prepareStatement("insert into system.schema_version_registry values('MDS', 'Metadata Services',"
      + " 'DEV', 'DEV_MDS', 'DB', 'DEV_MDS', '12.2.1', ?, null, null)");
    // A null argument stores SQL NULL in STATUS.
    lInsert.setString(1, pStatus);
    lInsert.executeUpdate();
  }

  @Test
  public void aRowWithANullStatusIsListedWithAnEmptyStatus() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
    // table outlives any single connection to it.
    String lUrl = "jdbc:h2:mem:allrepo;DB_CLOSE_DELAY=-1";
    // setProperty returns the earlier value, which finally puts back.
    String lOld = System.setProperty(OracleDriver.URL_PROPERTY, lUrl);
    try (Connection lDb = DriverManager.getConnection(lUrl, "sa", ""))
    {
      createRegistry(lDb, null);
      MBeanServer lMas = MBeanServerFactory.newMBeanServer();
      lMas.registerMBean(new AttributesMBean(), new ObjectName("oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime"));

      List<RepositoryInfo> lRepos = AllRepoModel.getRepository4OracleDatabase(lMas, "ORACLE_orcl", "dbhost", "1521", "orcl", "sa", "",
        "Normal", null, null, null, (short)0);

      assertEquals(lRepos.size(), 1);
      assertEquals(lRepos.get(0).getOwner(), "DEV_MDS");
      // A NULL status comes back as an empty string, not null.
      assertEquals(lRepos.get(0).getStatus(), "");
    }
    finally
    {
      if (lOld == null)
        System.clearProperty(OracleDriver.URL_PROPERTY);
      else
        System.setProperty(OracleDriver.URL_PROPERTY, lOld);
    }
  }

  @Test
  public void aHostEnteredWithBlanksStillMatchesItsRegisteredRepository() throws Exception
  {
    String lUrl = "jdbc:h2:mem:allrepo2;DB_CLOSE_DELAY=-1";
    String lOld = System.setProperty(OracleDriver.URL_PROPERTY, lUrl);
    try (Connection lDb = DriverManager.getConnection(lUrl, "sa", ""))
    {
      createRegistry(lDb, "VALID");
      String[] lNames = { "Type", "Name", "DbName", "DbUser", "DbVendor", "Jndi", "JdbcUrl", "Host", "Port" };
      OpenType<?>[] lTypes = new OpenType<?>[lNames.length];
      Arrays.fill(lTypes, SimpleType.STRING);
      // One repository whose Host is dbhost, whose Port is 1521 and whose JdbcUrl names the same
      // database, orcl. It is final so the anonymous MBean can return it.
      final CompositeData[] lRegistered = { new CompositeDataSupport(new CompositeType("Repository", "Repository", lNames, lNames, lTypes),
        lNames, new Object[] { "DB", "mds-DEV", "orcl", "DEV_MDS", "ORACLE", "jdbc/mds/DEV", "jdbc:oracle:thin:@dbhost:1521/orcl", "dbhost", "1521" }) };
      MBeanServer lMas = MBeanServerFactory.newMBeanServer();
      // Overrides invoke so that every operation on this MBean returns the one repository above.
      lMas.registerMBean(new AttributesMBean()
      {
        public Object invoke(String pOp, Object[] pParams, String[] pSignature)
        {
          return lRegistered;
        }
      }, new ObjectName("oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime"));

      // Host and port carry blanks that the registered values lack, and the repository must still
      // be marked as registered.
      List<RepositoryInfo> lRepos = AllRepoModel.getRepository4OracleDatabase(lMas, "ORACLE_orcl", " dbhost ", "1521 ", "orcl", "sa", "",
        "Normal", null, null, null, (short)0);

      assertTrue(lRepos.get(0).isIsRegistered());
    }
    finally
    {
      if (lOld == null)
        System.clearProperty(OracleDriver.URL_PROPERTY);
      else
        System.setProperty(OracleDriver.URL_PROPERTY, lOld);
    }
  }
}
