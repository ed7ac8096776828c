package oracle.sysman.emas.model.postInstallConfig.repo;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import oracle.jdbc.driver.OracleDriver;
import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscoveryTest.AttributesMBean;

import org.testng.annotations.Test;

/**
 * Lists the MDS repositories of an Oracle database's schema_version_registry, the database standing
 * behind the driver, against a domain whose MDSDomainRuntime MBean has none registered.
 */
public class AllRepoModelTest
{
  @Test
  public void aRowWithANullStatusIsListedWithAnEmptyStatus() throws Exception
  {
    String lUrl = "jdbc:h2:mem:allrepo;DB_CLOSE_DELAY=-1";
    String lOld = System.setProperty(OracleDriver.URL_PROPERTY, lUrl);
    try (Connection lDb = DriverManager.getConnection(lUrl, "sa", ""))
    {
      lDb.createStatement().execute("create schema system");
      lDb.createStatement().execute("create table system.schema_version_registry(COMP_ID varchar(20), COMP_NAME varchar(40),"
        + " MRC_NAME varchar(40), MR_NAME varchar(40), MR_TYPE varchar(20), OWNER varchar(40), VERSION varchar(20),"
        + " STATUS varchar(20), START_TIME timestamp, MODIFIED timestamp)");
      lDb.createStatement().execute("insert into system.schema_version_registry values('MDS', 'Metadata Services', 'DEV',"
        + " 'DEV_MDS', 'DB', 'DEV_MDS', '12.2.1', null, null, null)");
      MBeanServer lMas = MBeanServerFactory.newMBeanServer();
      lMas.registerMBean(new AttributesMBean(), new ObjectName("oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime"));

      List<RepositoryInfo> lRepos = AllRepoModel.getRepository4OracleDatabase(lMas, "ORACLE_orcl", "dbhost", "1521", "orcl", "sa", "",
        "Normal", null, null, null, (short)0);

      assertEquals(lRepos.size(), 1);
      assertEquals(lRepos.get(0).getOwner(), "DEV_MDS");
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
}
