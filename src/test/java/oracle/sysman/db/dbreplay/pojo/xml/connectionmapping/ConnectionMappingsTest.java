/*
 * Puts one SEPARATE_DESCRIPTORS mapping under workload id 7 into ConnectionMappings, writes it
 * with toXmlString and parses it back with parseXmlString. It then checks that a descriptor with
 * an empty capture value survives the round trip unchanged.
 */
package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A replay task's connection mappings are stored as XML and read back from it. */
public class ConnectionMappingsTest
{
  @Test
  public void separateDescriptorWithEmptyCaptureValueIsReadBack() throws Exception
  {
    ConnectionMapping mapping = new ConnectionMapping(ConnectionMethod.SEPARATE_DESCRIPTORS);
    // The capture value is empty and the replay value is set; the empty value must come back as
    // "", not null.
    mapping.getSeparateDescriptors().add(new SeparateDescriptor("", "replay_svc"));
    ConnectionMappings mappings = new ConnectionMappings();
    oracle.jbo.domain.Number workloadId = new oracle.jbo.domain.Number(7);
    mappings.getMappings().put(workloadId, mapping);

    ConnectionMappings readBack = ConnectionMappings.parseXmlString(mappings.toXmlString());

    // The parsed map's keys are newly built objects, so this lookup depends on Number equality
    // with the original id.
    List<SeparateDescriptor> descriptors = readBack.getMappings().get(workloadId).getSeparateDescriptors();
    assertEquals(descriptors.size(), 1);
    assertEquals(descriptors.get(0).getCaptureValue(), "");
    assertEquals(descriptors.get(0).getReplayValue(), "replay_svc");
  }
}
