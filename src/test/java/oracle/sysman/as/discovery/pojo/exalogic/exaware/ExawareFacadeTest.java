/*
 * Feeds Exalogic system XML to the facade and checks the targets and warnings that discover
 * produces. A document with one complete rack yields system, rack and InfiniBand network targets,
 * and the system is reported as physical. A document with another root yields no targets and one
 * parsing warning. A rack without a slot count is left out, and if it is the only rack nothing is
 * discovered.
 */
package oracle.sysman.as.discovery.pojo.exalogic.exaware;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.annotations.Test;

public class ExawareFacadeTest
{
  /**
   * The other tests derive their variants from this rack with String.replace, so the id AK0001,
   * the name el01 and the slots element must stay written exactly as here.
   */
  private static final String RACK =
    "<ex:rack><ex:id>AK0001</ex:id><ex:version>2.0.6</ex:version><ex:name>el01</ex:name>"
    + "<ex:slots>42</ex:slots><ex:size>quarter</ex:size><ex:description>Exalogic</ex:description>"
    + "<ex:certificates_list/></ex:rack>";

  /**
   * The facade reads the document from the stream given to its constructor. discover returns the
   * targets and adds any warnings to the caller's list.
   */
  private static List<TargetInstance> discover(String xml, List<DiscoveryWarning> warnings)
    throws Exception
  {
    ExawareFacade facade =
      new ExawareFacade(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    return facade.discover(warnings);
  }

  @Test
  public void discoversSystemRackAndNetworkOfAPhysicalRack() throws Exception
  {
    String xml = "<ex:oracleExalogicSystem xmlns:ex=\"urn:exaware\">"
      + "<ex:virtualized_system_services/><ex:computenode_system_services/>"
      + "<ex:rack_list>" + RACK + "</ex:rack_list></ex:oracleExalogicSystem>";
    List<DiscoveryWarning> warnings = new ArrayList<DiscoveryWarning>();
    List<TargetInstance> targets = discover(xml, warnings);

    // Keyed by type, so a second target of the same type would overwrite the first. The size check
    // below therefore counts distinct types, not targets.
    Map<String, TargetInstance> byType = new HashMap<String, TargetInstance>();
    for (TargetInstance t : targets)
      byType.put(t.getType(), t);
    assertEquals(byType.keySet().size(), 3, byType.keySet().toString());
    TargetInstance system = byType.get("exalogic_system");
    assertEquals(system.getProperty("ExalogicId"), "AK0001");
    // Both service lists are empty elements in this document, which is the shape the facade
    // reports as "physical".
    assertEquals(system.getProperty("DeploymentType"), "physical");
    assertEquals(byType.get("exa_rack").getName(), "el01");
    assertEquals(byType.get("exa_rack").getProperty("NumOfSlots"), "42");
    // The network target's IBNetworkID repeats the rack id AK0001.
    assertEquals(byType.get("oracle_ibnetwork").getProperty("IBNetworkID"), "AK0001");
    assertTrue(warnings.isEmpty());
  }

  @Test
  public void otherDocumentGivesNoTargetsAndItsWarning() throws Exception
  {
    List<DiscoveryWarning> warnings = new ArrayList<DiscoveryWarning>();
    assertTrue(discover("<ex:other xmlns:ex=\"urn:exaware\"/>", warnings).isEmpty());
    assertEquals(warnings.size(), 1);
    // A single warning means the parsing failure is not followed by a separate no-targets warning.
    assertEquals(warnings.get(0).getCode(), "ERROR_PARSING_EXALOGIC");
  }

  @Test
  public void rackWithoutSlotsGivesNoTargetsDiscovered() throws Exception
  {
    // Removing the slots element leaves the only rack without a slot count.
    String xml = "<ex:oracleExalogicSystem xmlns:ex=\"urn:exaware\">"
      + "<ex:rack_list>" + RACK.replace("<ex:slots>42</ex:slots>", "")
      + "</ex:rack_list></ex:oracleExalogicSystem>";
    List<DiscoveryWarning> warnings = new ArrayList<DiscoveryWarning>();
    assertTrue(discover(xml, warnings).isEmpty());
    // Only the last warning is checked, because warnings about the incomplete rack may come before
    // it.
    assertEquals(warnings.get(warnings.size() - 1).getCode(), "NO_TARGETS_DISCOVERED");
  }

  @Test
  public void rackWithoutSlotsBesideAValidRackIsSkipped() throws Exception
  {
    // The second rack gets its own id and name, and its slots element is replaced by a pdu
    // element, so it has content where the slots were but no slot count.
    String skipped = RACK.replace("AK0001", "AK0002").replace("el01", "el02")
      .replace("<ex:slots>42</ex:slots>", "<ex:pdu><ex:host_name>pdu2</ex:host_name></ex:pdu>");
    String xml = "<ex:oracleExalogicSystem xmlns:ex=\"urn:exaware\">"
      + "<ex:rack_list>" + RACK + skipped + "</ex:rack_list></ex:oracleExalogicSystem>";
    List<String> names = new ArrayList<String>();
    for (TargetInstance t : discover(xml, new ArrayList<DiscoveryWarning>()))
      names.add(t.getName());
    // Only el01 may be discovered: the incomplete rack is skipped without dropping the valid one
    // beside it.
    assertTrue(names.contains("el01") && !names.contains("el02"), names.toString());
  }
}
