/*
 * Tests that PCSubPatchUtilities.getHierarchyAdvPkgs reads a channel's hierarchy from
 * gc_pc_hierarchical_patch. Each advisory becomes a key holding its packages, and packages hanging
 * directly off the channel are grouped under the NO_ADV key.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.AdvisoryData;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.AdvisoryDataImpl;

import org.testng.annotations.Test;

/**
 * A channel's advisories, each with its packages, and the packages directly under the channel.
 */
public class PCSubPatchUtilitiesTest
{
    @Test
    public void advisoriesAndPackagesOfAChannelAreAllRead() throws Exception
    {
        // A name made unique with nanoTime gives each run its own in-memory H2 database. Oracle
        // mode accepts the NUMBER type.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:hier" + System.nanoTime() + ";MODE=Oracle");
        Statement s = conn.createStatement();
        s.execute("CREATE TABLE gc_pc_hierarchical_patch (hierarchical_patch_id NUMBER, name VARCHAR(64), type VARCHAR(16),"
                  + " parent_patch_id NUMBER, property_name_1 VARCHAR(32), property_value_1 VARCHAR(64),"
                  + " property_name_2 VARCHAR(32), property_value_2 VARCHAR(64), property_name_3 VARCHAR(32), property_value_3 VARCHAR(64))");
        // The rows form the hierarchy under test. Row 2 is advisory ELSA-1 under channel 1, row 3
        // is package openssl under that advisory, and row 4 is package bash directly under channel
        // 1.
        s.execute("INSERT INTO gc_pc_hierarchical_patch VALUES (2, 'ELSA-1', 'ADVISORY', 1, 'TYPE', 'Security', 'SUMMARY', 'openssl fix', NULL, NULL),"
                  + " (3, 'openssl', 'PACKAGE', 2, 'VERSION', '1.0.2k', NULL, NULL, NULL, NULL),"
                  + " (4, 'bash', 'PACKAGE', 1, 'VERSION', '4.2', NULL, NULL, NULL, NULL)");

        Map<AdvisoryData, List<SubPatch>> advPkgs = PCSubPatchUtilities.getHierarchyAdvPkgs(conn, "1");

        // Two keys are expected: ELSA-1 and the NO_ADV entry for bash.
        assertEquals(advPkgs.size(), 2);
        // Looking a key up by a fresh AdvisoryDataImpl with the same name works only if advisories
        // compare equal by name.
        assertEquals(advPkgs.get(new AdvisoryDataImpl("ELSA-1")).get(0).getName(), "openssl");
        assertEquals(advPkgs.get(new AdvisoryDataImpl(PCSubPatchUtilities.NO_ADV)).get(0).getName(), "bash");
        // The method closes the connection it is given, so a caller cannot reuse that connection
        // afterwards.
        assertEquals(conn.isClosed(), true);
    }
}
