/*
 * Fills an in-memory H2 repository with a container database cdb1 and its pluggable database PDB1,
 * which serves the service sales. It routes EMSecurityContext.getConnection to that repository. It
 * then checks that AssocDbRegionModel.initializeData finds the pluggable database by service name
 * and reports its target name and display name.
 */
package oracle.sysman.db.service.model.region;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The region of the database behind a service, read from the repository (an in-memory database
 * here).
 */
public class AssocDbRegionModelTest
{
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes. Without
   * it, the tables made in setUp would vanish when that try block closes, and the model would see
   * an empty database.
   */
  private static final String URL = "jdbc:h2:mem:assocdbregion;DB_CLOSE_DELAY=-1";

  @BeforeClass
  public void setUp() throws Exception
  {
    try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement())
    {
      s.execute("CREATE TABLE MGMT_TARGETS (TARGET_GUID VARCHAR(32), TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), DISPLAY_NAME VARCHAR(64))");
      s.execute("CREATE TABLE GC_ASSOC_INSTANCES (SOURCE_ME_GUID VARCHAR(32), DEST_ME_GUID VARCHAR(32), ASSOC_TYPE VARCHAR(64))");
      s.execute("CREATE TABLE MGMT_TARGET_PROPERTIES (TARGET_GUID VARCHAR(32), PROPERTY_NAME VARCHAR(64), PROPERTY_VALUE VARCHAR(64))");
      s.execute("CREATE TABLE MGMT$ECM_CURRENT_SNAPSHOTS (TARGET_GUID VARCHAR(32), ECM_SNAPSHOT_ID VARCHAR(32), SNAPSHOT_TYPE VARCHAR(64))");
      s.execute("CREATE TABLE DB_CDB_PDB_SERVICES_ECM (ECM_SNAPSHOT_ID VARCHAR(32), PDB_NAME VARCHAR(64), SERVICE_NAME VARCHAR(64))");
      // C1 is the container and P1 its pluggable database; cdb1_PDB1 and PDB1 are the names the
      // assertion expects.
      s.execute("INSERT INTO MGMT_TARGETS VALUES ('C1', 'cdb1', 'oracle_database', 'cdb1'), ('P1', 'cdb1_PDB1', 'oracle_pdb', 'PDB1')");
      // The association row links container C1 to P1.
      s.execute("INSERT INTO GC_ASSOC_INSTANCES VALUES ('C1', 'P1', 'app_composite_contains')");
      s.execute("INSERT INTO MGMT_TARGET_PROPERTIES VALUES ('P1', 'Name', 'PDB1')");
      // The current snapshot S1 belongs to C1, and S1's services row below names PDB1 as the one
      // serving sales, the service set on the model.
      s.execute("INSERT INTO MGMT$ECM_CURRENT_SNAPSHOTS VALUES ('C1', 'S1', 'oracle_db_cdb_pdb_services')");
      s.execute("INSERT INTO DB_CDB_PDB_SERVICES_ECM VALUES ('S1', 'PDB1', 'sales')");
    }
  }

  /**
   * The pluggable database that serves the service is read over the repository connection that
   * initializeData opens, before that connection is closed.
   */
  @Test
  public void initializeDataFindsThePdbServingTheService()
  {
    new MockUp<EMSecurityContext>()
    {
      @Mock
      Connection getConnection() throws SQLException
      {
        // Each call opens a new connection to the same named database, so the model can close its
        // connection without dropping the data.
        return DriverManager.getConnection(URL);
      }
    };
    AssocDbRegionModel model = new AssocDbRegionModel();
    model.setDbName("cdb1");
    model.setDbType("oracle_database");
    model.setServiceName("sales");

    model.initializeData();

    // The array is compared element by element: target name first, then display name.
    Assert.assertEquals(model.getAssocPdb(), new String[] { "cdb1_PDB1", "PDB1" });
  }
}
