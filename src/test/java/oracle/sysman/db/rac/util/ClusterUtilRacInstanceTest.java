package oracle.sysman.db.rac.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

public class ClusterUtilRacInstanceTest
{
  /**
   * The cluster home page counts a database instance's services under its cluster database: an
   * instance that a cluster database contains gives that database's name, a single-instance
   * database its own name; a property comes from the target's own rows only.
   */
  @Test
  public void racDatabaseOfInstanceAndPropertyValue() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:racinstance"))
    {
      try (Statement stmt = conn.createStatement())
      {
        stmt.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), "
                     + "target_type VARCHAR(64))");
        stmt.execute("CREATE TABLE gc_assoc_instances (source_me_guid VARCHAR(32), dest_me_guid VARCHAR(32), "
                     + "assoc_type VARCHAR(64))");
        stmt.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), "
                     + "property_value VARCHAR(256))");
        stmt.execute("INSERT INTO mgmt_targets VALUES ('R1', 'orcl', 'rac_database'), "
                     + "('I1', 'orcl_orcl1', 'oracle_database'), ('S1', 'single', 'oracle_database'), "
                     + "('C1', 'crs1', 'cluster')");
        stmt.execute("INSERT INTO gc_assoc_instances VALUES ('R1', 'I1', 'cluster_contains'), "
                     + "('C1', 'S1', 'cluster_contains')");
        stmt.execute("INSERT INTO mgmt_target_properties VALUES ('C1', 'OracleHome', '/u01/grid'), "
                     + "('R1', 'OracleHome', '/u01/db')");
      }

      assertEquals(ClusterUtil.isRacInstanceOrHost(conn, "orcl_orcl1", "oracle_database"), "orcl");
      assertEquals(ClusterUtil.isRacInstanceOrHost(conn, "single", "oracle_database"), "single");
      assertEquals(ClusterUtil.getPropValue(conn, "crs1", "cluster", "OracleHome"), "/u01/grid");
      assertNull(ClusterUtil.getPropValue(conn, "crs1", "cluster", "CRSVersion"));
    }
  }

  /** The members of a cluster are its host members, in name order; other members and clusters are not. */
  @Test
  public void clusterMembersAreItsHosts() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:clustermembers"))
    {
      try (Statement stmt = conn.createStatement())
      {
        stmt.execute("CREATE TABLE mgmt$target_members (aggregate_target_name VARCHAR(64), "
                     + "aggregate_target_type VARCHAR(64), member_target_name VARCHAR(64), member_target_type VARCHAR(64))");
        stmt.execute("INSERT INTO mgmt$target_members VALUES ('crs1', 'cluster', 'node2', 'host'), "
                     + "('crs1', 'cluster', 'node1', 'host'), ('crs1', 'cluster', 'asm1', 'osm_instance'), "
                     + "('crs2', 'cluster', 'node9', 'host')");
      }
      assertEquals(ClusterUtil.getMembers(conn, "crs1", "cluster"), java.util.Arrays.asList("node1", "node2"));
    }
  }
}
