/*
 * Builds a repository in an in-memory H2 database in Oracle mode with two tables: targets by name
 * and type, and their properties by GUID. The shared factory for osm_instance reads an instance's
 * MachineName, Port and SID and puts them into a descriptor that asks for a dedicated server. An
 * instance without a Port property gets null.
 */
package oracle.sysman.emInternalSDK.db.conn;

import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

/**
 * The ASM instance's factory, as getSharedFactory gives it, builds a dedicated server descriptor
 * from the instance's host, port and SID in the repository, and none when the port is missing.
 */
public class DbTargetConnectionFactoryTest
{
    @Test
    public void asmInstanceDescriptorFromItsRepositoryProperties() throws Exception
    {
        // The nanoTime suffix gives each run its own in-memory database name, so its tables never
        // clash with those of another run.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:asmconn" + System.nanoTime() + ";MODE=Oracle"))
        {
            Statement s = conn.createStatement();
            s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64))");
            s.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(128))");
            s.execute("INSERT INTO mgmt_targets VALUES ('G1', '+ASM_h1', 'osm_instance'), ('G2', '+ASM_h2', 'osm_instance')");
            // +ASM_h1 has all three properties, while +ASM_h2 has only MachineName, which is the
            // case that yields null below.
            s.execute("INSERT INTO mgmt_target_properties VALUES ('G1', 'MachineName', 'h1.example.com'),"
                      + " ('G1', 'Port', '1521'), ('G1', 'SID', '+ASM1'), ('G2', 'MachineName', 'h2.example.com')");

            DbTargetConnectionFactory factory = DbTargetConnectionFactory.getSharedFactory("osm_instance");
            String descriptor = factory.getConnectDesccriptor("+ASM_h1", null, null, conn);
            assertTrue(descriptor.contains("h1.example.com"), descriptor);
            assertTrue(descriptor.contains("1521"), descriptor);
            assertTrue(descriptor.contains("+ASM1"), descriptor);
            // Upper-casing lets the server mode match in either case.
            assertTrue(descriptor.toUpperCase().contains("DEDICATED"), descriptor);
            assertNull(factory.getConnectDesccriptor("+ASM_h2", null, null, conn));
        }
    }
}
