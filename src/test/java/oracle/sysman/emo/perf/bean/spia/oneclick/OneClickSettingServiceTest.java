/*
 * Runs the service's shipped DDL against an in-memory H2 database in Oracle mode. It stores
 * settings twice for one target and checks that the query returns the second store's values, null
 * for a field never set, and null for a target with nothing stored.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.testng.annotations.Test;

/**
 * A target's quick-check settings are stored in the repository table the service ships, read
 * back whole, and a second store replaces the first.
 */
public class OneClickSettingServiceTest
{
    @Test
    public void storedSettingsAreReadBackAndReplaced() throws Exception
    {
        // MODE=Oracle lets H2 accept Oracle-style SQL. The script name has no leading slash, so it
        // is looked up in OneClickSettingService's own package.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:oneclick;MODE=Oracle");
             InputStream ddl = OneClickSettingService.class.getResourceAsStream("em_spa_oneclick_settings.sql"))
        {
            // The whole script is run in a single execute call.
            conn.createStatement().execute(new String(ddl.readAllBytes(), StandardCharsets.UTF_8));
            OneClickSettingBean settings = new OneClickSettingBean("db1", "oracle_database");
            settings.setComparisonMetric("CPU_TIME");
            settings.setStsOwner("SYS");
            settings.setStsName("STS1");
            OneClickSettingService.storeSettings(settings, conn);
            settings.setComparisonMetric("BUFFER_GETS");
            // The same target name and type are stored again, so this store must replace the
            // first; the read below sees BUFFER_GETS.
            OneClickSettingService.storeSettings(settings, conn);

            OneClickSettingBean read = OneClickSettingService.querySettings("db1", "oracle_database", conn);
            assertEquals(read.getComparisonMetric(), "BUFFER_GETS");
            assertEquals(read.getStsOwner() + "." + read.getStsName(), "SYS.STS1");
            // The consumer group was never set, so it is read back as null.
            assertNull(read.getConsumerGroup());
            // A target with no stored settings gives null, not an empty bean.
            assertNull(OneClickSettingService.querySettings("db2", "oracle_database", conn));
        }
    }
}
