/*
 * Runs GefDbUtils against a repository that each test builds fresh in an in-memory H2 database.
 * One test resolves the consumers of an analytic through the extractor properties and looks up an
 * unknown ID. The other feeds the post-upgrade callback a series of status codes and reads
 * gef_errors after each step.
 */
package oracle.sysman.emInternalSDK.db.gef.pojo.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;

import org.testng.annotations.Test;

/**
 * The analytic types that consume an analytic's extracts (their other_extractor_name is its
 * extractor_name), and its post-upgrade result kept as an error of the module POST_UPGRADE.
 */
public class GefDbUtilsTest
{
    /**
     * Each call makes a new database named by nanoTime, so every test starts from the same rows,
     * whatever another test wrote.
     */
    private static Connection repository() throws Exception
    {
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:gef" + System.nanoTime() + ";MODE=Oracle");
        Statement s = conn.createStatement();
        s.execute("CREATE TABLE gef_analytic_type (analytic_id VARCHAR(32), analytic_type_name VARCHAR(64), analytic_type_desc VARCHAR(128))");
        s.execute("CREATE TABLE gef_analytic_properties (analytic_id VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(128))");
        s.execute("CREATE TABLE gef_errors (source_id VARCHAR(32), em_id VARCHAR(32), analytic_id VARCHAR(32), module VARCHAR(32), occur_date TIMESTAMP, error_msg VARCHAR(256), occur_timestamp TIMESTAMP)");
        s.execute("INSERT INTO gef_analytic_type VALUES ('A', 'awr', 'AWR'), ('B', 'ops', 'Operations'), ('C', 'cap', 'Capacity')");
        // A's extractor is awrx and B names awrx as its other extractor, so B consumes A. C names
        // cpux as its other extractor, so it does not consume A even though its own extractor is
        // awrx. B has no extractor_name, so nothing consumes B.
        s.execute("INSERT INTO gef_analytic_properties VALUES ('A', 'extractor_name', 'awrx'), ('B', 'other_extractor_name', 'awrx'),"
                  + " ('C', 'other_extractor_name', 'cpux'), ('C', 'extractor_name', 'awrx')");
        return conn;
    }

    @Test
    public void consumersNameTheAnalyticsExtractor() throws Exception
    {
        try (Connection conn = repository())
        {
            List<GefAnalyticsInfo> consumers = GefDbUtils.getDependentAnalytics(conn, "A");
            assertEquals(consumers.size(), 1);
            assertEquals(consumers.get(0).getAnalyticId(), "B");
            assertEquals(consumers.get(0).getAnalyticShortName(), "ops");
            assertEquals(GefDbUtils.getDependentAnalytics(conn, "B").size(), 0);
            // An unknown analytic ID gives null rather than an exception.
            assertNull(GefDbUtils.getAnalyticInfo(conn, "Z"));
        }
    }

    @Test
    public void aFailedPostUpgradeIsKeptUntilASuccess() throws Exception
    {
        try (Connection conn = repository())
        {
            // After a call with status 2 and no message and then a call with status 1 and a
            // message, exactly one row is left, holding the status 1 message.
            GefDbUtils.processPostUpgradeCallbackResult(conn, "A", 2, null);
            GefDbUtils.processPostUpgradeCallbackResult(conn, "A", 1, "bridge missing");
            ResultSet rs = conn.createStatement().executeQuery("SELECT module, error_msg FROM gef_errors WHERE analytic_id = 'A'");
            rs.next();
            assertEquals(rs.getString(1), "POST_UPGRADE");
            assertEquals(rs.getString(2), "bridge missing");
            assertEquals(rs.next(), false);
            // Status 0 removes the kept error, which leaves gef_errors empty.
            GefDbUtils.processPostUpgradeCallbackResult(conn, "A", 0, null);
            rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM gef_errors");
            rs.next();
            assertEquals(rs.getInt(1), 0);
        }
    }
}
