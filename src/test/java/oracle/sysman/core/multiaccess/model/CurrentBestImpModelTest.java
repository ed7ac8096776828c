/*
 * Sets up an H2 database in Oracle mode with three tables, shared by the class's tests. It checks
 * which capability rows the model lists for the server target srv1 of type oracle_exadata. The
 * server's GUID matches the best-implementation rows by parent GUID, and each row's entity GUID
 * leads to the implementing target's name.
 */
package oracle.sysman.core.multiaccess.model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The best implementations of a server target's capabilities, read from the repository (an
 * in-memory database with its tables).
 */
public class CurrentBestImpModelTest
{
  private Connection m_conn;

  @BeforeClass
  public void setUp() throws Exception
  {
    // Opened once per class in setUp and closed in tearDown; the in-memory database disappears
    // with this connection.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:currentbestimp;MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64))");
    s.execute("CREATE TABLE em_all_targets (target_guid VARCHAR(32), target_name VARCHAR(64))");
    s.execute("CREATE TABLE em_target_ap_cap_best_imp (entity_guid VARCHAR(32), parent_entity_guid VARCHAR(32), capability_type INT, capability_name VARCHAR(64))");
    // Server S1 is the parent of both best-implementation rows inserted below.
    s.execute("INSERT INTO mgmt_targets VALUES ('S1', 'srv1', 'oracle_exadata')");
    s.execute("INSERT INTO em_all_targets VALUES ('A1', 'ap1')");
    s.execute("INSERT INTO em_all_targets VALUES ('A2', 'ap2')");
    // Capability type 1. The type 2 row below must be left out, because the collection list is
    // expected to hold only one entry.
    s.execute("INSERT INTO em_target_ap_cap_best_imp VALUES ('A1', 'S1', 1, 'cpuCollection')");
    s.execute("INSERT INTO em_target_ap_cap_best_imp VALUES ('A2', 'S1', 2, 'restartAction')");
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
  }

  @Test
  public void collectionListHoldsTheCollectionsOnFirstView()
  {
    CurrentBestImpModel model = new CurrentBestImpModel();
    model.setTarget("srv1");
    model.setType("oracle_exadata");

    List<NVPair> collections = model.getCurrentBestImpCollection(m_conn);

    Assert.assertEquals(collections.size(), 1);
    Assert.assertEquals(collections.get(0).getName(), "cpuCollection");
    // The value is the implementing target's name taken from em_all_targets, ap1 for A1, not its
    // GUID.
    Assert.assertEquals(collections.get(0).getValue(), "ap1");
  }
}
