/*
 * Builds the plan driver's system instance for one Exalogic system from two repository views
 * created in an in-memory H2 database. The data holds the system's row, one rack's row, and
 * membership rows for that rack and for a host. The driver uses the ZFS appliance component and a
 * provider reading that connection. It must produce the system with its one rack, and it must
 * close the provider's connection afterwards.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import model.SystemInstance;
import model.exalogic.ExalogicSystem;
import model.exalogic.Rack;

import oracle.sysman.emInternalSDK.core.patch.common.Target;

import org.testng.annotations.Test;

/**
 * The plan driver's base system instance of an Exalogic system, read from the repository's target
 * views (here in H2): the system and its racks; the provider's connection is released after.
 */
public class ExalogicOPlanEMDriverTest
{
  @Test
  public void buildsTheSystemAndItsRacksAndReleasesTheConnection() throws Exception
  {
    // A named in-memory H2 database lasts only while a connection to it is open, so once the
    // driver closes this one, the tables are gone.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:exalogicdriver");
    try (Statement st = conn.createStatement())
    {
      // Only these columns exist, so a provider query naming any other column would fail.
      st.execute("CREATE TABLE mgmt$target (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64), display_name VARCHAR(64))");
      st.execute("CREATE TABLE mgmt$target_flat_members (aggregate_target_guid VARCHAR(32), member_target_guid VARCHAR(32), member_target_type VARCHAR(64))");
      st.execute("INSERT INTO mgmt$target VALUES ('EL1', 'el01_system', 'exalogic_system', 'el01 system'), "
                 + "('R1', 'el01_rack', 'oracle_si_rack', 'Rack el01')");
      // Host H1 is a member but has no mgmt$target row, and R1 is the only member of type
      // oracle_si_rack.
      st.execute("INSERT INTO mgmt$target_flat_members VALUES ('EL1', 'R1', 'oracle_si_rack'), ('EL1', 'H1', 'host')");
    }

    ExalogicOPlanEMDriver driver = new ExalogicOPlanEMDriver(ExalogicMetadata.Component.ZFS_APPLIANCE,
                                                             new RepoBasedELSystemDataProvider(conn));
    // The system is asked for by its GUID EL1, not by its name el01_system.
    SystemInstance sys = driver.buildConfigGraph(Collections.singleton(new Target("EL1")));

    List<ExalogicSystem> systems = sys.getTargetsOfType(ExalogicSystem.class);
    assertEquals(systems.size(), 1);
    ExalogicSystem system = systems.get(0);
    assertEquals(system.getName(), "el01_system");
    assertEquals(system.getType(), "exalogic_system");
    List<Rack> racks = system.getRackList().getRack();
    assertEquals(racks.size(), 1);
    assertEquals(racks.get(0).getGUID(), "R1");
    // the system is shown under its first rack's name
    assertEquals(system.getDisplayName(), "Rack el01");
    // Three entities in all, one more than the system and its rack.
    assertEquals(sys.getEntities().size(), 3);
    // isClosed is checked on the test's own connection object, so it shows that the provider
    // closed the very connection it was given.
    assertTrue(conn.isClosed());
  }
}
