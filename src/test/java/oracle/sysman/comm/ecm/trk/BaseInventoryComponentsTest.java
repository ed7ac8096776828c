/*
 * Builds an inventory with two homes of the same name, adds a component and a patch set to one of
 * them, prints the snapshot XML and checks the home order and the indexes written there. The homes
 * must be added before getBaseHomes is read, because the component and patch set attach to home
 * objects taken from that array.
 */
package oracle.sysman.comm.ecm.trk;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** An inventory's snapshot: homes made unique, and the normalized order and home indexes. */
public class BaseInventoryComponentsTest
{
  /**
   * Each home row is a mutable list of name, type 'O' and location. The type comes back as TYPE in
   * the XML.
   */
  private static ArrayList home(String name, String location)
  {
    return new ArrayList(Arrays.asList(name, "O", location));
  }

  @Test
  public void normalizedSnapshotSortsHomesAndMapsTheirIndexes()
  {
    BaseInventoryComponents inv = new BaseInventoryComponents();
    inv.addContainers(new ArrayList(Arrays.asList(home("db", "/u02/db"))));
    // The second home reuses the name 'db', so the inventory is expected to rename it 'db (1)' to
    // keep home names unique.
    inv.addContainers(new ArrayList(Arrays.asList(home("db", "/u01/db"))));
    BaseHome[] homes = inv.getBaseHomes();
    assertEquals(homes[1].getName(), "db (1)");

    Timestamp ts = Timestamp.valueOf("2012-03-04 05:06:07");
    BaseInventoryComponent comp = (BaseInventoryComponent)inv.addComponent(homes[0], "oracle.server", "19.0.0.0.0",
        "Database", "desc", "en", "/u02/db", "19", "19", true, ts);
    inv.addPatchSet(homes[0], "oracle.server", "19.3.0.0.0", "Patchset", "desc", "19", "19", ts);
    // The patch set is looked up by home index 0 plus name and version, which is the home it was
    // added to.
    BasePatchSet patchSet = (BasePatchSet)inv.getPatchSet(0, "oracle.server", "19.3.0.0.0");
    patchSet.addVersionedPatch(comp.addVersionedPatch("oracle.server", "19.3.0.0.0", "Patch", "d", "en", "/u02/db", "19", "19", ts));

    StringWriter out = new StringWriter();
    inv.printSnapshotComponent(new XmlPrintWriter(out));
    String xml = out.toString();

    // Homes are printed sorted by location, so /u01/db comes first although it was added second.
    // The /u02/db home therefore gets IDX 1, and the component and patch set added under its
    // original index 0 must be written with HOME_IDX 1.
    assertTrue(xml.indexOf("LOC=\"/u01/db\"") < xml.indexOf("LOC=\"/u02/db\""), xml);
    assertTrue(xml.contains("LOC=\"/u02/db\" TYPE=\"O\" IDX=\"1\""), xml);
    assertTrue(xml.contains("HOME_IDX=\"1\" IS_TOP_LEVEL=\"Y\""), xml);
    assertTrue(xml.contains("<IN_PATCHSET NAME=\"oracle.server\" VERSION=\"19.3.0.0.0\" HOME_IDX=\"1\"/>"), xml);
    // validate is expected to return null for this consistent inventory.
    assertEquals(inv.validate(), null);
  }
}
