/*
 * Stand-in for the patching tool's SDK class oracle.opatch.opatchsdk.homecollection.InstalledPatchesInventory,
 * the patches installed in an Oracle home. Not served by any registry: only the members that this
 * project's code calls, written from the callers. It reads the home's patch inventory, one folder a
 * patch: HOME/inventory/oneoffs/PATCH_ID/etc/config/inventory.xml, whose bug elements name the
 * fixed bugs by their number attribute.
 */
package oracle.opatch.opatchsdk.homecollection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InstalledPatchesInventory
{
  private final File oneoffs;

  public InstalledPatchesInventory(String oracleHome)
  {
    oneoffs = new File(oracleHome, "inventory/oneoffs");
  }

  public InstalledPatch[] getInstalledPatches() throws Exception
  {
    List<InstalledPatch> patches = new ArrayList<InstalledPatch>();
    File[] dirs = oneoffs.listFiles(File::isDirectory);
    if (dirs == null)
      return new InstalledPatch[0];
    Arrays.sort(dirs);
    for (File dir : dirs)
    {
      File xml = new File(dir, "etc/config/inventory.xml");
      List<InstalledPatch.FixedBug> bugs = new ArrayList<InstalledPatch.FixedBug>();
      if (xml.isFile())
      {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
                           .getElementsByTagName("bug");
        for (int i = 0; i < nodes.getLength(); i++)
          bugs.add(new InstalledPatch.FixedBug(((Element) nodes.item(i)).getAttribute("number")));
      }
      patches.add(new InstalledPatch(bugs.toArray(new InstalledPatch.FixedBug[0])));
    }
    return patches.toArray(new InstalledPatch[0]);
  }
}
