/*
 * Writes a central inventory under a temporary directory, points oracle.installer.invPtrLoc at its
 * oraInst.loc, and runs InventoryLoader the way bin/run does. listhomes output is captured from
 * System.out and split into lines. getCentralAgentsFromInventory is checked against the agent
 * component version recorded in a home's comps.xml.
 */
package oracle.sysman.emSDK.conf;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Lists the Oracle homes of a central inventory made on this machine, pointed at by the installer's
 * oracle.installer.invPtrLoc setting as bin/run takes it.
 */
public class InventoryLoaderTest
{
  /**
   * Temporary root that holds the inventory, the homes and oraInst.loc.
   */
  private Path dir;
  /**
   * Path of the home that has an agent component, as written into inventory.xml.
   */
  private String agentHome;
  /**
   * Path of the home that has no comps.xml, so it has no agent of any version.
   */
  private String dbHome;

  @BeforeClass
  public void makeInventory() throws Exception
  {
    dir = Files.createTempDirectory("inventory");
    Path inv = Files.createDirectories(dir.resolve("oraInventory/ContentsXML"));
    agentHome = dir.resolve("agent").toString();
    dbHome = dir.resolve("db").toString();
    // Three homes are listed; the third is marked REMOVED="T" and its directory is never created.
    Files.write(inv.resolve("inventory.xml"), ("<INVENTORY><HOME_LIST>"
        + "<HOME NAME=\"agent\" LOC=\"" + agentHome + "\" TYPE=\"O\" IDX=\"1\"/>"
        + "<HOME NAME=\"db\" LOC=\"" + dbHome + "\" TYPE=\"O\" IDX=\"2\"/>"
        + "<HOME NAME=\"gone\" LOC=\"" + dir.resolve("gone") + "\" TYPE=\"O\" IDX=\"3\" REMOVED=\"T\"/>"
        + "</HOME_LIST></INVENTORY>").getBytes(StandardCharsets.UTF_8));
    Path comps = Files.createDirectories(dir.resolve("agent/inventory/ContentsXML"));
    // Only the agent home gets comps.xml, with the agent component at 13.5.0.0.0.
    Files.write(comps.resolve("comps.xml"),
                "<PRD_LIST><TL_LIST><COMP NAME=\"oracle.sysman.top.agent\" VER=\"13.5.0.0.0\"/></TL_LIST></PRD_LIST>"
                .getBytes(StandardCharsets.UTF_8));
    // inventory_loc names the oraInventory directory, the parent of ContentsXML.
    Files.write(dir.resolve("oraInst.loc"), ("inventory_loc=" + inv.getParent() + "\n").getBytes(StandardCharsets.UTF_8));
  }

  @AfterClass(alwaysRun = true)
  public void clear()
  {
    // Runs even when tests fail, so the pointer property does not reach later test classes.
    System.clearProperty("oracle.installer.invPtrLoc");
  }

  private String listHomes(String invPtrLoc)
  {
    System.setProperty("oracle.installer.invPtrLoc", invPtrLoc);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // System.out is swapped for a buffer and restored in finally, so a failing main does not leave
    // the capture in place.
    System.setOut(new PrintStream(out, true));
    try
    {
      InventoryLoader.main(new String[] { "listhomes" });
    }
    finally
    {
      System.setOut(old);
    }
    return out.toString();
  }

  @Test
  public void listhomesPrintsTheHomesThatAreNotRemoved()
  {
    // The removed home is left out, and the others are printed one per line in inventory order.
    assertEquals(listHomes(dir.resolve("oraInst.loc").toString()).split("\\R"),
                 new String[] { agentHome, dbHome });
  }

  @Test
  public void noInventoryListsNothing()
  {
    // A pointer file that does not exist gives empty output instead of an exception.
    assertEquals(listHomes(dir.resolve("missing" + File.separator + "oraInst.loc").toString()), "");
  }

  @Test
  public void centralAgentsAreHomesWithAnAgentOfTheVersionOrLater() throws Exception
  {
    System.setProperty("oracle.installer.invPtrLoc", dir.resolve("oraInst.loc").toString());
    // 13.5.0.0.0 is at or above 13.4.0.0.0, so the agent home qualifies; the db home has no agent
    // component.
    Vector homes = InventoryLoader.getCentralAgentsFromInventory("13.4.0.0.0");
    assertEquals(homes, new Vector<String>(Arrays.asList(agentHome)));
  }

  @Test
  public void centralAgentsForALaterVersionAreNotTakenFromAnEarlierCheck() throws Exception
  {
    System.setProperty("oracle.installer.invPtrLoc", dir.resolve("oraInst.loc").toString());
    assertEquals(InventoryLoader.getCentralAgentsFromInventory("13.4.0.0.0"), new Vector<String>(Arrays.asList(agentHome)));
    // Asking for 13.6.0.0.0 after 13.4.0.0.0 must give an empty list, so the earlier result is not
    // reused for a different version.
    assertEquals(InventoryLoader.getCentralAgentsFromInventory("13.6.0.0.0"), new Vector<String>());
  }
}
