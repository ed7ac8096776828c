package oracle.sysman.db.rac.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emo.rac.ScanInfoBean;

import org.testng.annotations.Test;

public class ClusterUtilTest
{
  /**
   * The cluster's SCAN name and port come from its properties, a collected (dynamic) value filling
   * what the static property lacks; another cluster's properties are not read.
   */
  @Test
  public void scanInfoOfClusterTarget() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:scaninfo"))
    {
      try (Statement stmt = conn.createStatement())
      {
        stmt.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), "
                     + "target_type VARCHAR(64), host_name VARCHAR(64))");
        stmt.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), "
                     + "property_value VARCHAR(256))");
        stmt.execute("INSERT INTO mgmt_targets VALUES ('G1', 'crs1', 'cluster', 'n1'), ('G2', 'crs2', 'cluster', 'n2')");
        stmt.execute("INSERT INTO mgmt_target_properties VALUES ('G1', 'scanName', 'crs1-scan.example.com'), "
                     + "('G1', 'scanPort', ''), ('G1', 'scanPort_dynamic', '1521'), ('G2', 'scanName', 'crs2-scan')");
      }

      ScanInfoBean scan = ClusterUtil.getScanInfo(conn, "crs1", "cluster");
      assertEquals(scan.getScanName(), "crs1-scan.example.com");
      assertEquals(scan.getScanPort(), "1521");
      assertNull(ClusterUtil.getScanInfo(conn, "crs3", "cluster").getScanName());
    }
  }

  /** The repository's cluster mode of a cluster, as emd_rac.get_clustermode answers it. */
  public static String clusterMode(String targetName, String targetType)
  {
    return "crs1".equals(targetName) ? "Flex" : "crs2".equals(targetName) ? "standard" : null;
  }

  /** A cluster is big when its mode is flex; a standard cluster or one without a mode is not. */
  @Test
  public void bigClusterIsFlexMode() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:clustermode"))
    {
      try (Statement stmt = conn.createStatement())
      {
        stmt.execute("CREATE SCHEMA emd_rac");
        stmt.execute("CREATE ALIAS emd_rac.get_clustermode FOR \"" + ClusterUtilTest.class.getName() + ".clusterMode\"");
      }
      assertTrue(ClusterUtil.isBigCluster(conn, "crs1", "cluster"));
      assertFalse(ClusterUtil.isBigCluster(conn, "crs2", "cluster"));
      assertFalse(ClusterUtil.isBigCluster(conn, "crs3", "cluster"));
    }
  }
}
