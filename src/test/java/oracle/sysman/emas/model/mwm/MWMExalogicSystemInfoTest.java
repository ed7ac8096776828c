/*
 * Prints a one-rack, one-node Exalogic tree whose names hold &, < and >, then parses the result as
 * XML. It checks that each name reads back unchanged.
 */
package oracle.sysman.emas.model.mwm;

import static org.testng.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The schematic XML that an Exalogic system prints for its racks and their components.
 */
public class MWMExalogicSystemInfoTest
{
  @Test
  public void keepsRackAndComponentNamesWithMarkupCharactersReadable() throws Exception
  {
    MWMExaTarget lNode = new MWMExaTarget();
    lNode.setTargetType("host");
    lNode.setTargetDisplayName("cn01 <R&D>");
    lNode.setRackPostion(1);
    MWMExalogicRackInfo lRack = new MWMExalogicRackInfo();
    lRack.setTargetDisplayName("Rack R&D");
    List<MWMExaTarget> lNodes = new ArrayList<MWMExaTarget>();
    lNodes.add(lNode);
    lRack.setChildren(lNodes);
    MWMExalogicSystemInfo lSystem = new MWMExalogicSystemInfo();
    List<MWMExaTarget> lRacks = new ArrayList<MWMExaTarget>();
    lRacks.add(lRack);
    lSystem.setChildren(lRacks);

    // The printed rack elements are wrapped in a Schematic root so the text parses as one
    // document.
    StringBuffer lXml = new StringBuffer("<Schematic>");
    lSystem.printSchemaXml(lXml);
    lXml.append("</Schematic>");

    // Parsing fails unless the printer escaped the markup characters.
    Document lDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(lXml.toString())));
    // The rack's name is an attribute of its Rack element, and the node's display name is the text
    // of a Name element.
    assertEquals(((Element) lDoc.getElementsByTagName("Rack").item(0)).getAttribute("name"), "Rack R&D");
    assertEquals(lDoc.getElementsByTagName("Name").item(0).getTextContent(), "cn01 <R&D>");
  }
}
