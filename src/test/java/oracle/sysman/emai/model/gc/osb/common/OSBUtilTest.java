/*
 * Fills in-memory H2 databases in Oracle mode with the repository tables that OSBUtil reads, then
 * calls its static reads with the open connection. The first test reads a named collection's
 * setting for a target found by name and type. The second test checks that getTargetComponents
 * returns the metric key values of one metric group. They must come ordered by value, highest
 * first, and be cut to the row count passed as a string.
 */
package oracle.sysman.emai.model.gc.osb.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * The Service Bus pages' repository reads: a metric's collection setting and the top components
 * of a metric group.
 */
public class OSBUtilTest
{
  @Test
  public void collectionSettingIsOneOnlyWhenTheCollectionIsDisabled() throws Exception
  {
    // Each test opens its own named in-memory database, so the tables of the two tests don't
    // clash; the database exists only while this connection stays open.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:osbcoll;MODE=Oracle"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE mgmt_targets (target_name VARCHAR(32), target_type VARCHAR(32), target_guid VARCHAR(32))");
        s.execute("CREATE TABLE mgmt_collections (object_guid VARCHAR(32), object_type INT, coll_name VARCHAR(32), is_enabled INT)");
        s.execute("INSERT INTO mgmt_targets VALUES ('c1', 'osb_cluster', 'G1'), ('c2', 'osb_cluster', 'G2')");
        // The collection row joins to its target through object_guid and target_guid; G1 has
        // is_enabled 0 and G2 has is_enabled 1, and the assertions below expect the opposite
        // values: 1 for c1 and 0 for c2.
        s.execute("INSERT INTO mgmt_collections VALUES ('G1', 2, 'SBClusterServicesColl', 0), ('G2', 2, 'SBClusterServicesColl', 1)");
      }
      Map<String, Object> disabled =
        OSBUtil.fetchMetricDataCollectionSettings("c1", "osb_cluster", "SBClusterServicesColl", conn);
      assertEquals(Integer.parseInt(disabled.get("SBClusterServicesColl").toString()), 1);
      Map<String, Object> enabled =
        OSBUtil.fetchMetricDataCollectionSettings("c2", "osb_cluster", "SBClusterServicesColl", conn);
      assertEquals(Integer.parseInt(enabled.get("SBClusterServicesColl").toString()), 0);
      // c3 has no row in mgmt_targets, so the map comes back empty instead of holding an entry for
      // the collection.
      assertTrue(OSBUtil.fetchMetricDataCollectionSettings("c3", "osb_cluster", "SBClusterServicesColl", conn).isEmpty());
    }
  }

  @Test
  public void topComponentsComeLargestFirstUpToTheRowCount() throws Exception
  {
    // NON_KEYWORDS=VALUE lets H2 accept a column named value, which it otherwise treats as a
    // keyword.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:osbtop;MODE=Oracle;NON_KEYWORDS=VALUE"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE gc_metric_values_latest (entity_name VARCHAR(32), entity_type VARCHAR(32), " +
                  "metric_group_name VARCHAR(32), metric_key_value VARCHAR(32), metric_column_name VARCHAR(32), value NUMBER)");
        s.execute("INSERT INTO gc_metric_values_latest VALUES " +
                  "('sb', 'osb', 'ProxyServices_TC', 'low', 'count', 1), ('sb', 'osb', 'ProxyServices_TC', 'high', 'count', 9), " +
                  "('sb', 'osb', 'ProxyServices_TC', 'mid', 'count', 5), ('sb', 'osb', 'BusinessServices_TC', 'other', 'count', 99)");
      }
      // The three ProxyServices_TC rows, valued 9, 5 and 1, sort to high, mid and low, and the row
      // count 2 keeps the first two; the BusinessServices_TC row holds the largest value, 99, and
      // its absence shows the metric group filter.
      assertEquals(OSBUtil.getTargetComponents("sb", "osb", "osb_proxy_service", "ProxyServices_TC", conn, "2"),
                   Arrays.asList("high", "mid"));
    }
  }
}
