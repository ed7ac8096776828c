/*
 * Checks how ExalogicSystemInstancePopulator builds a SystemInstance from rows of
 * GP_EMAS_EXALOGIC_COMPONENTS for a chosen component type and set of target guids. Each test
 * method gets its own H2 in-memory table. createRepository fills it with two ZFS storage head rows
 * and two gateway switch rows, all in system EL1 and rack el01, and dropRepository closes the
 * connection afterwards. The tests then walk the resulting tree: system, rack, appliance, heads
 * and switches. They assert the master flags and which targets carry properties.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import model.SystemInstance;
import model.common.AbstractBaseTarget;
import model.exalogic.ExalogicSystem;
import model.exalogic.IBGatewaySwitch;
import model.exalogic.KeyValuePair;
import model.exalogic.Rack;
import model.exalogic.StorageHead;
import model.exalogic.ZFSAppliance;

import oracle.oplan.sdk.cookies.SkipTargetCookie;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The system instance that the plan driver builds for components of an Exalogic system, from the
 * repository's component rows (GP_EMAS_EXALOGIC_COMPONENTS, here in H2).
 */
public class ExalogicSystemInstancePopulatorTest
{
  /**
   * Opened before each test and closed after it; the row helper and the populator under test both
   * use this one connection.
   */
  private Connection conn;

  @BeforeMethod
  public void createRepository() throws Exception
  {
    // An H2 in-memory database lasts only while a connection to it is open, so closing it in
    // dropRepository drops the table and lets the next createRepository create it again.
    conn = DriverManager.getConnection("jdbc:h2:mem:exalogic");
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE GP_EMAS_EXALOGIC_COMPONENTS (TARGET_GUID VARCHAR(32), EXALOGIC_SYSTEM_GUID VARCHAR(32), "
                 + "RACK_NAME VARCHAR(64), COMPONENT_TYPE VARCHAR(64), TARGET_NAME VARCHAR(64), HOST_NAME VARCHAR(64), "
                 + "ETH0_IP_ADDRESS VARCHAR(32), ILOM_IP_ADDRESS VARCHAR(32), AGENT_HOST_TARGET_NAME VARCHAR(64), "
                 + "ROLES VARCHAR(64), PRIV_USER_NAME VARCHAR(32), ILOM_PRIV_USERNAME VARCHAR(32))");
    }
    // Only SH1's roles contain "active"; SH2 is "standby", and the two switch rows have null
    // roles.
    row("SH1", "ZFS Appliance", "sn01", "active,primary");
    row("SH2", "ZFS Appliance", "sn02", "standby");
    row("SW1", "Infiniband Gateway Switch", "gw01", null);
    row("SW2", "Infiniband Gateway Switch", "gw02", null);
  }

  /**
   * Inserts one component row where only the guid, component type, target name, host name and
   * roles vary; the host name is the target name plus ".example.com", so "sn01" becomes
   * "sn01.example.com".
   */
  private void row(String guid, String type, String name, String roles) throws Exception
  {
    try (PreparedStatement st = conn.prepareStatement("INSERT INTO GP_EMAS_EXALOGIC_COMPONENTS VALUES (?,'EL1','el01',?,?,?,'10.0.0.1','10.0.1.1','agent01',?,'root','ilom-admin')"))
    {
      st.setString(1, guid);
      st.setString(2, type);
      st.setString(3, name);
      st.setString(4, name + ".example.com");
      st.setString(5, roles);
      st.executeUpdate();
    }
  }

  @AfterMethod
  public void dropRepository() throws Exception
  {
    conn.close();
  }

  @Test
  public void buildsTheStorageHeadsUnderTheirApplianceRackAndSystem() throws Exception
  {
    // The populator takes the component type and the connection, then builds the instance for just
    // the selected target guids.
    SystemInstance sys = new ExalogicSystemInstancePopulator(ExalogicMetadata.Component.ZFS_APPLIANCE, conn)
        .populateSystemInstance(new HashSet<String>(Arrays.asList("SH1", "SH2")));

    List<ExalogicSystem> systems = sys.getTargetsOfType(ExalogicSystem.class);
    assertEquals(systems.size(), 1);
    assertEquals(systems.get(0).getName(), "EL1");
    List<Rack> racks = sys.getTargetsOfType(Rack.class);
    assertEquals(racks.size(), 1);
    // The system's rack list must hold the same rack objects that the instance reports for Rack.
    assertEquals(systems.get(0).getRackList().getRack(), racks);
    ZFSAppliance appliance = racks.get(0).getZFSAppliance();
    assertNotNull(appliance);
    assertEquals(sys.getTargetsOfType(ZFSAppliance.class).size(), 1);

    List<StorageHead> heads = sys.getTargetsOfType(StorageHead.class);
    assertEquals(heads.size(), 2);
    // Compared as sets, because the test does not depend on the order in which the heads come
    // back.
    assertEquals(new HashSet<StorageHead>(appliance.getStorageHead()), new HashSet<StorageHead>(heads));
    for (StorageHead head : heads)
    {
      // the master is the head whose roles name it active
      assertEquals(head.isMaster(), head.getName().equals("sn01"), head.getName());
      // These values come straight from the row's ETH0_IP_ADDRESS, AGENT_HOST_TARGET_NAME and
      // PRIV_USER_NAME columns.
      assertEquals(head.getIP(), "10.0.0.1");
      assertEquals(head.getHost().getName(), "agent01");
      assertEquals(head.getEndUserCredentials().get(0).getUserName(), "root");
    }
    // Picks the sn01 head whichever position it was returned in.
    StorageHead first = heads.get(0).getName().equals("sn01") ? heads.get(0) : heads.get(1);
    // The ROLES value "active,primary" is split at the comma into the two-element role list.
    assertEquals(first.getRoleList(), Arrays.asList("active", "primary"));
    // A selected component carries no properties, unlike the dependant heads in the switch test.
    assertTrue(first.getProperties().isEmpty());
  }

  @Test
  public void skipsTheDependantComponentAndMarksOneSwitchMaster() throws Exception
  {
    SystemInstance sys = new ExalogicSystemInstancePopulator(ExalogicMetadata.Component.IB_GATEWAY_SWITCH, conn)
        .populateSystemInstance(new HashSet<String>(Arrays.asList("SW1", "SW2")));

    List<IBGatewaySwitch> switches = sys.getTargetsOfType(IBGatewaySwitch.class);
    assertEquals(switches.size(), 2);
    int masters = 0;
    for (IBGatewaySwitch sw : switches)
    {
      assertTrue(sw.getProperties().isEmpty(), "the switches are patched");
      // The first key-value pair on each switch is isMaster, whose value is the string "true" only
      // on the master.
      KeyValuePair isMaster = sw.getKeyValuePairs().get(0);
      assertEquals(isMaster.getKey(), "isMaster");
      if ("true".equals(isMaster.getValue()))
        masters++;
    }
    // Of the two switches, exactly one is counted as master.
    assertEquals(masters, 1);
    assertEquals(sys.getTargetsOfType(Rack.class).get(0).getIBGatewaySwitch().size(), 2);

    // the appliance's heads come in as the switches' dependant component, and are not patched
    List<StorageHead> heads = sys.getTargetsOfType(StorageHead.class);
    assertEquals(heads.size(), 2);
    for (AbstractBaseTarget head : heads)
    {
      assertEquals(head.getProperties().size(), 1);
      assertTrue(head.getProperties().get(0) instanceof SkipTargetCookie);
    }
    // The appliance above the skipped heads also ends up with at least one property.
    assertFalse(sys.getTargetsOfType(ZFSAppliance.class).get(0).getProperties().isEmpty());
  }

  @Test
  public void marksTheOnlySwitchMaster() throws Exception
  {
    // With only SW1 selected, that single switch must carry isMaster "true".
    SystemInstance sys = new ExalogicSystemInstancePopulator(ExalogicMetadata.Component.IB_GATEWAY_SWITCH, conn)
        .populateSystemInstance(new HashSet<String>(Arrays.asList("SW1")));

    List<IBGatewaySwitch> switches = sys.getTargetsOfType(IBGatewaySwitch.class);
    assertEquals(switches.size(), 1);
    assertEquals(switches.get(0).getKeyValuePairs().get(0).getValue(), "true");
  }
}
