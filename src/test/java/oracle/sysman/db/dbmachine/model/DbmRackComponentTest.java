/*
 * Builds DbmRackComponent and DbmRack from small XML elements that item parses, and covers both
 * rack description formats, an empty slot, and the merge of a PAGE13 layout with a rack's items.
 * Each test passes its own pair of boolean flags to the constructors and checks only the results
 * shown.
 */
package oracle.sysman.db.dbmachine.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.testng.annotations.Test;
import org.w3c.dom.Element;

/**
 * Tests of rack component parsing in the nested and flat XML forms.
 */
public class DbmRackComponentTest
{
  /**
   * Parses the text as UTF-8 and returns the root element, which the constructors take as an ITEM
   * or RACK.
   */
  private static Element item(String xml) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  /** The newer rack description: nested ADMIN, CLIENT and ILOM elements, ULOC and UHEIGHT. */
  @Test
  public void newFormatReadsNestedNamesAndPositions() throws Exception
  {
    // ULOC holds " 16 " with spaces, yet getBeginUnum gives 16, so the unit text is trimmed before
    // it is parsed.
    DbmRackComponent comp = new DbmRackComponent(item(
      "<ITEM ID='7'><TYPE>comp</TYPE><ULOC> 16 </ULOC><UHEIGHT>2</UHEIGHT>"
      + "<ADMIN><NAME>db01.example.com</NAME><IP>10.0.0.7</IP></ADMIN>"
      + "<CLIENT><NAME>db01-client</NAME><IP>10.1.0.7</IP></CLIENT>"
      + "<ILOM><NAME>db01-ilom</NAME><IP>10.2.0.7</IP></ILOM></ITEM>"), true, true);

    // The ID attribute becomes the integer component id.
    assertEquals(comp.getCompId(), 7);
    assertEquals(comp.getComponentName(), "db01.example.com");
    assertEquals(comp.getAdminIp(), "10.0.0.7");
    assertEquals(comp.getClientName(), "db01-client");
    assertEquals(comp.getIlomIp(), "10.2.0.7");
    assertEquals(comp.getBeginUnum(), 16);
    // A comp item read with both flags true is a virtual platform target.
    assertEquals(comp.getTargetType(), DbmRackComponent.VIRTUAL_PLATFORM_TARGET_TYPE);
  }

  /** The older one: flat ADMINNAME and ULOCATION; a slot without a name is EMPTY-ID. */
  @Test
  public void oldFormatAndEmptySlot() throws Exception
  {
    // Both flags are false, and the name comes from ADMINNAME because there is no ADMIN element.
    DbmRackComponent cell = new DbmRackComponent(item(
      "<ITEM ID='3'><TYPE>cellnode</TYPE><ADMINNAME>cel01</ADMINNAME><ADMINIP>10.0.0.3</ADMINIP>"
      + "<ULOCATION>2</ULOCATION><UHEIGHT>2</UHEIGHT></ITEM>"), false, false);
    assertEquals(cell.getComponentName(), "cel01");
    assertEquals(cell.getBeginUnum(), 2);
    // A cellnode item maps to the Exadata cell target type.
    assertEquals(cell.getTargetType(), DbmRackComponent.EXADATA_CELL_TARGET_TYPE);

    // An empty item with no name or unit: its name is built from its id, 12, as EMPTY-12, its unit
    // is 0 and it has no target type.
    DbmRackComponent empty = new DbmRackComponent(item("<ITEM ID='12'><TYPE>empty</TYPE></ITEM>"), true, false);
    assertEquals(empty.getComponentName(), "EMPTY-12");
    assertEquals(empty.getBeginUnum(), 0);
    assertNull(empty.getTargetType());
  }

  /**
   * PAGE13 lists more slots than PAGE0 and starts with an empty one, which the merge leaves out:
   * each remaining slot still takes the PAGE0 component at its own unit.
   */
  @Test
  public void layoutMergeTakesPage0ComponentOfEachSlot() throws Exception
  {
    // The rack holds cel01 at unit 2 and db01 at unit 4.
    Element rack = item("<RACK ID='1'><MACHINETYPE>1</MACHINETYPE><MACHINEUSIZE>42</MACHINEUSIZE>"
      + "<ITEM ID='1'><TYPE>cellnode</TYPE><ULOC>2</ULOC><ADMIN><NAME>cel01</NAME></ADMIN></ITEM>"
      + "<ITEM ID='2'><TYPE>computenode</TYPE><ULOC>4</ULOC><ADMIN><NAME>db01</NAME></ADMIN></ITEM></RACK>");
    // The layout has three slots: unit 1 empty, and units 2 and 4 matching the rack's two items.
    Element layout = item("<PAGE13><ITEM ID='1'><TYPE>empty</TYPE><ULOC>1</ULOC></ITEM>"
      + "<ITEM ID='2'><TYPE>cell</TYPE><ULOC>2</ULOC></ITEM>"
      + "<ITEM ID='3'><TYPE>comp</TYPE><ULOC>4</ULOC></ITEM></PAGE13>");

    DbmRack dbm = new DbmRack("GUID1", "ib1", rack, layout, true, false);

    // The empty slot at unit 1 is dropped, leaving 2; the order follows the layout, with cel01 at
    // unit 2 and then db01 at unit 4.
    assertEquals(dbm.getComponents().size(), 2);
    assertEquals(dbm.getComponents().get(0).getComponentName(), "cel01");
    assertEquals(dbm.getComponents().get(1).getComponentName(), "db01");
  }
}
