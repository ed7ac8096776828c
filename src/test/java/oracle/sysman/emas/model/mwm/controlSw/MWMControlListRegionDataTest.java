/*
 * Feeds MWMControlListRegionData a fake repository connection holding a control VM, its server and
 * its host. It checks both the VM-and-target pairs sent to the incident count call and the row
 * built from that call's answer.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import static org.testng.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.Struct;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sysman.core.common.events.FakeRepository;

import org.testng.annotations.Test;

public class MWMControlListRegionDataTest
{
  /**
   * Builds one result row for a target under a control VM: the guid fills the guid, name and
   * display name columns, the type fills both type columns, and availability is "1".
   */
  private static ResultSet targets(String controlVmGuid, String guid, String type)
  {
    return FakeRepository.rows(Arrays.asList("gvmtargetguiddata", "targetguiddata", "targetnamedata", "displaynamedata",
                                             "targettypedata", "typedisplaynamedata", "availability"),
                               new Object[] { controlVmGuid, guid, guid, guid, type, type, "1" });
  }

  /**
   * The incidents counted for a control VM's row are those of the VM, its server and its host.
   */
  @Test
  public void countsTheIncidentsOfAControlVmsServerAndHostOnItsRow() throws Exception
  {
    // All three targets name VM1 as their control VM; incident counts are answered for VM1 alone,
    // with 2 critical.
    FakeRepository repo = new FakeRepository()
      .answer("get_control_software_details", 4, targets("VM1", "VM1", "oracle_vm_guest"),
              5, targets("VM1", "OVS1", "oracle_vm_server"), 6, targets("VM1", "HOST1", "host"))
      .answer("GET_TARGET_INCIDENT_COUNTS", 1, FakeRepository.rows(
        Arrays.asList("target_guid", "fatal_count", "critical_count", "warning_count", "escalated_count"),
        new Object[] { "VM1", 1, 2, 0, 0 }));

    List<Map> rows = new MWMControlListRegionData(Locale.ENGLISH).getTargetData(repo.connection(), "el01",
                                                                                "exalogic_system");

    Set<String> pairs = new HashSet<String>();
    // The third bind of the first incident count call is an array of structs, each holding a
    // control VM guid and a target guid.
    ARRAY sent = (ARRAY)repo.calls("GET_TARGET_INCIDENT_COUNTS").get(0).binds.get(2);
    // Null entries of the array are skipped, so only filled pairs are compared.
    for (Object pair : (Object[])sent.getArray())
      if (pair != null)
        pairs.add(((Struct)pair).getAttributes()[0] + ">" + ((Struct)pair).getAttributes()[1]);
    assertEquals(pairs, new HashSet<String>(Arrays.asList("VM1>VM1", "VM1>OVS1", "VM1>HOST1")));
    // The server and host fold into the VM's single row, whose critical count comes back as the
    // string "2".
    assertEquals(rows.size(), 1);
    assertEquals(rows.get(0).get("CRITICAL_INCIDENTS"), "2");
  }
}
