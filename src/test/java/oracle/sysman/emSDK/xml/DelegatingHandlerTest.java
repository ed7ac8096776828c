/*
 * Item can be both parsed by DelegatingHandler and printed by XmlPrintWriter. The test parses a
 * document into Items, prints them, parses the printed text again and checks the result each time.
 * Tags not listed in childTypes are skipped along with everything inside them.
 */
package oracle.sysman.emSDK.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import static org.testng.Assert.assertEquals;

/** An element written by the XML writer and read back into objects by the delegating handler. */
public class DelegatingHandlerTest
{
  public static class Item implements XmlPrintable, XmlParseable2
  {
    /**
     * The name attribute is required, and init enforces this.
     */
    String m_name;
    /**
     * Text is appended, so text delivered in several pieces is joined.
     */
    StringBuilder m_text = new StringBuilder();
    List<Item> m_children = new ArrayList<Item>();

    public void init(Attributes atts) throws SAXException
    {
      m_name = atts.getValue("name");
      // A missing name throws TagException, which the last test expects.
      if (m_name == null)
        TagException.missingAttribute("item", "name");
    }

    public String getTagName()
    {
      return "item";
    }

    /**
     * Only the tag "item" maps to a class, so other elements and their contents are not read.
     */
    public Map childTypes()
    {
      Map<String, String> types = new HashMap<String, String>();
      types.put("item", Item.class.getName());
      return types;
    }

    public void addSubElement(XmlParseable2 child)
    {
      // The cast holds because childTypes maps only to Item.
      m_children.add((Item) child);
    }

    public void characters(char[] ch, int start, int length)
    {
      m_text.append(ch, start, length);
    }

    public void printXml(XmlPrintWriter pw)
    {
      pw.printIndent();
      pw.print("<item");
      pw.printAttr("name", m_name);
      // The expected output has no missing attribute, so a null value is printed as no attribute
      // at all.
      pw.printAttr("missing", (String) null);
      pw.println(">");
      pw.indentIn();
      pw.printXml(m_children);
      // The text is trimmed, and the writer escapes it, so "<" is printed as &lt;.
      pw.printPCData(m_text.toString().trim());
      pw.indentOut();
      pw.endTag("item");
    }
  }

  @Test
  public void childrenOfNamedTagsAreReadAndOthersSkipped() throws Exception
  {
    Item root = new Item();
    DelegatingHandler.parseObj(new InputSource(new StringReader(
      "<item name='a &amp; b'><item name='c'>x &lt; y</item><other><item name='skipped'/></other></item>")),
      root);
    // The entity in the attribute is decoded on parsing.
    assertEquals(root.m_name, "a & b");
    // The item nested in other is skipped, so only c is a child.
    assertEquals(root.m_children.size(), 1);
    assertEquals(root.m_children.get(0).m_text.toString(), "x < y");

    String xml = XmlPrintWriter.getXmlStr(root);
    // Whitespace is collapsed, so the check doesn't depend on the writer's indentation.
    assertEquals(xml.replaceAll("\\s+", " "),
                 "<item name=\"a &amp; b\"> <item name=\"c\"> x &lt; y</item> </item> ");
    Item again = new Item();
    DelegatingHandler.parseObj(new InputSource(new StringReader(xml)), again);
    // Printing adds indentation around the text, so it is trimmed before the comparison.
    assertEquals(again.m_children.get(0).m_text.toString().trim(), "x < y");
  }

  @Test(expectedExceptions = TagException.class)
  public void aMissingAttributeFailsTheParse() throws Exception
  {
    // The outer item already lacks name, so the parse fails there.
    DelegatingHandler.parseObj(new InputSource(new StringReader("<item><item/></item>")),
                               new Item());
  }
}
