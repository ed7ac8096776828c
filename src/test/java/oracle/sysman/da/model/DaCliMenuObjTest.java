/*
 * Loads an inline menu document into DaCliMenuObj and reads menus and commands back as Hashtables
 * keyed by field. A second test checks that a menu file that cannot be read leaves the object
 * invalid, with a message naming the path.
 */
package oracle.sysman.da.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Hashtable;

import org.testng.annotations.Test;

public class DaCliMenuObjTest
{
  /**
   * One menu maps choice 1 to command 101. The two commands have different command_menu values and
   * types, so a lookup that returned the wrong one would be seen.
   */
  private static final String MENU =
      "<menus><menu><menu_name>main</menu_name><menu_title>Main</menu_title>"
    + "<menu_text>(1) Collect logs</menu_text><menu_map>1:command:101</menu_map></menu>"
    + "<commands><command><command_menu>101</command_menu><command_type>local</command_type>"
    + "<command_title>Verify</command_title><command_args>BATCH:db_100</command_args></command>"
    + "<command><command_menu>102</command_menu><command_type>remote</command_type>"
    + "<command_title>Other</command_title><command_args>x</command_args></command></commands></menus>";

  @Test
  public void menuXmlGivesMenusAndCommands()
  {
    DaCliMenuObj menuObj = new DaCliMenuObj();
    // When setupMenuXml returns false, getXmlFileErrors is shown as the assertion message.
    assertTrue(menuObj.setupMenuXml(MENU), menuObj.getXmlFileErrors());

    Hashtable main = menuObj.getMenu("main");
    // The menu_map entry "1:command:101" splits at its first colon into key "1" and value
    // "command:101".
    assertEquals(main.get("1"), "command:101");
    // createCommandObj turns the command's Hashtable into a Command with getters.
    DaCliMenuObj.Command command = menuObj.createCommandObj(menuObj.getCommand("101"));
    assertEquals(command.getTitle(), "Verify");
    assertEquals(command.getArgs(), "BATCH:db_100");
    assertEquals(menuObj.getCommand("102").get("command_type"), "remote");
  }

  @Test
  public void unreadableMenuFileIsReported()
  {
    DaCliMenuObj menuObj = new DaCliMenuObj("no/such/menu.xml");
    assertFalse(menuObj.isValidMenuFile());
    assertEquals(menuObj.getXmlFileErrors(), "Could not read xml file: no/such/menu.xml");
  }
}
