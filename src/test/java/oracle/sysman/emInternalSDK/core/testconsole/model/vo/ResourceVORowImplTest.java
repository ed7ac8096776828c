/*
 * Walks one workload row through its storage's whole life: none at first, then created, extended
 * with a sub-entity, removed and created again under a different root.
 */
package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import java.util.Hashtable;

import oracle.jbo.domain.Number;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

/** A workload's storage: the folder named by its id under the storage host's root folder. */
public class ResourceVORowImplTest
{
  @Test
  public void storageIsTheResourceFolderUnderTheRoot()
  {
    ResourceVORowImpl workload = new ResourceVORowImpl();
    // The ID 42 becomes the last path element, so every expected name ends in 42 or in a folder
    // below it.
    workload.populateAttribute(ResourceVORowImpl.ID, new Number(42));
    assertFalse(workload.hasStorage());
    assertNull(workload.getStorage());

    Hashtable<String, String> props = new Hashtable<String, String>();
    props.put("HOST", "0A1B2C");
    props.put("ROOT", "C:\\replay\\workloads");
    // The separator follows the root's form: a backslash after the Windows root here, a forward
    // slash after the /u01 root below.
    assertEquals(workload.createStorage(props).getName(), "C:\\replay\\workloads\\42");
    assertEquals(workload.getStorage().addSubEntity("capture").getName(), "C:\\replay\\workloads\\42\\capture");

    props.put("ROOT", "/u01/workloads");
    // Storage is removed first so the next createStorage builds it from the changed ROOT value.
    workload.removeStorage();
    assertFalse(workload.hasStorage());
    workload.createStorage(props);
    assertEquals(workload.getStorage().getName(), "/u01/workloads/42");
  }
}
