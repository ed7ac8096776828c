/*
 * Tests ParserHelper from the 11.1 to 11.2 upgrade against a small DOM built by step(). The DOM is
 * a procedure element with a guid attribute holding one named step element.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.upgrade.upg_11_1_to_11_2;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class ParserHelperTest
{
  private static NodeList step(String name) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element procedure = doc.createElement("procedure");
    procedure.setAttribute("guid", "0A1B");
    Element step = doc.createElement("step");
    step.setAttribute("name", name);
    procedure.appendChild(step);
    doc.appendChild(procedure);
    // The helper methods take the step as a NodeList, so the one-element list is returned rather
    // than the element.
    return procedure.getElementsByTagName("step");
  }

  /** A PDP step with no runAs command takes the captured PDP user and profile for its usage. */
  @Test
  public void aPdpStepWithoutCommandUsesTheCapturedUserAndProfile() throws Exception
  {
    ParserHelper helper = new ParserHelper();
    // User and profile are captured before captureCred, which uses them for this step.
    helper.capturePDPUser("oracle");
    helper.capturePDPProfile("dba");
    NodeList step = step("patch");
    helper.setRoot(step);
    helper.captureCred(step, "PDP", "", null, null, "hosts");

    // The usage attributes are gathered into a map from name to text, so the checks don't depend
    // on their order.
    Map<String, String> attrs = new HashMap<String, String>();
    NodeList nodes = helper.getAllUsageAttrs();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Element attr = (Element) nodes.item(i);
      attrs.put(attr.getAttribute("name"), attr.getTextContent());
    }
    assertEquals(helper.getUsage(step), "PDP");
    // Attribute names follow the pattern paf.preng.usages.<usage>.<field>.
    assertEquals(attrs.get("paf.preng.usages.PDP.runAsUser"), "oracle");
    assertEquals(attrs.get("paf.preng.usages.PDP.profile"), "dba");
  }

  /** A name longer than 64 characters is cut to 64 to form the step's id. */
  @Test
  public void aStepIdIsAtMost64Characters() throws Exception
  {
    String name = new String(new char[65]).replace('\0', 'a');
    // The name is 65 'a' characters, and the id keeps the first 64.
    assertEquals(new ParserHelper().generateID(step(name)), name.substring(0, 64));
  }
}
