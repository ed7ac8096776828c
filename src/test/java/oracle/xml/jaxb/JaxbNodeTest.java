/*
 * Binds JaxbNode subclasses over a document from the XML parser, reads the items and title through
 * them, edits the tree, then prints and reparses it to check that the edits reached the document.
 * A second test runs an XSLT stylesheet over a parsed document.
 */
package oracle.xml.jaxb;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.List;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLProcessor;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

/** The parsed document as the generated bindings read and change it. */
public class JaxbNodeTest
{
  private static final String NS = "urn:t";

  /** A binding shaped as the generated ones: slot 0 a list of items, slot 1 the title. */
  public static class Root extends JaxbNode
  {
    public Root(XMLElement node) { super(node); }
    public List getItem() { return super.getList("item", NS, this, 0); }
    public String getTitle() { return (String)super.getJaxbElement("title", NS, 1); }
    public void setTitle(String v) { super.setJaxbElement("title", NS, v, 1); }
    public Object createJaxbNode(XMLNode node)
    {
      // Item children are wrapped as Item, so the list's entries can be cast to Item; other nodes
      // go to the superclass.
      return node.getLocalName().equals("item") ? new Item((XMLElement)node) : super.createJaxbNode(node);
    }
    public void populateNodeArray(XMLNode node)
    {
      // Walks the direct children: item elements go into the slot 0 list, and a title element goes
      // into slot 1.
      for (XMLNode n = (XMLNode)node.getFirstChild(); n != null; n = (XMLNode)n.getNextSibling())
      {
        if ("item".equals(n.getLocalName()))
          super.setNodeVectorValue("item", NS, this, 0, n);
        if ("title".equals(n.getLocalName()))
          super.setNodeArrayValue(1, n);
      }
      super.populateNodeArray(node);
    }
    /**
     * Two entries, matching the two slots the getters use.
     */
    protected Object[] getSchemaObject() { return new Object[] { new Object[0], "title" }; }
  }

  public static class Item extends JaxbNode
  {
    public Item(XMLDocument doc) { super("ItemT", NS, doc); }
    public Item(XMLElement node) { super(node); }
    /**
     * The count attribute is in no namespace; the test expects 0 for an item without one.
     */
    public int getCount() { return JaxbDatatypeConverter.parseInt(super.getJaxbAttr("count", "")); }
    public void setCount(int v) { super.setJaxbAttr("count", "", JaxbDatatypeConverter.printInt(v)); }
  }

  private static XMLDocument parse(String xml) throws Exception
  {
    DOMParser parser = new DOMParser();
    // Whitespace-only text, such as the newlines between the items in the first test's input, is
    // left out of the tree.
    parser.setPreserveWhitespace(false);
    parser.parse(new StringReader(xml));
    return parser.getDocument();
  }

  @Test
  public void bindingReadsAndWritesTheParsedElements() throws Exception
  {
    XMLDocument doc = parse("<t:root xmlns:t='urn:t'>\n  <t:item count='2'/>\n  <t:item/>\n</t:root>");
    Root root = new Root((XMLElement)doc.getDocumentElement());
    // The test expects the binding object to be the document element itself after construction.
    assertSame(doc.getDocumentElement(), root);
    assertNull(root.getTitle());
    assertEquals(root.getItem().size(), 2);
    assertEquals(((Item)root.getItem().get(0)).getCount(), 2);
    assertEquals(((Item)root.getItem().get(1)).getCount(), 0);

    Item added = new Item(doc);
    added.setCount(7);
    root.getItem().add(added);
    root.setTitle("done");
    // The counts go from [2, 0] to [2, 0, 7] after the add, then to [0, 7], so the reread list
    // holds two items with 7 at index 1.
    root.getItem().remove(0);

    // Printing and reparsing makes the checks read the serialized text, not the live bindings.
    Root reread = new Root((XMLElement)parse(print(doc)).getDocumentElement());
    assertEquals(reread.getTitle(), "done");
    assertEquals(reread.getItem().size(), 2);
    assertEquals(((Item)reread.getItem().get(1)).getCount(), 7);
  }

  @Test
  public void stylesheetRunsOnTheParsedDocument() throws Exception
  {
    XSLProcessor processor = new XSLProcessor();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The text output is the count of t:item elements; with two items it is "2".
    processor.processXSL(processor.newXSLStylesheet(new StringReader(
      "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform' xmlns:t='urn:t'>"
      + "<xsl:output method='text'/><xsl:template match='/'><xsl:value-of select='count(//t:item)'/></xsl:template>"
      + "</xsl:stylesheet>")), parse("<t:root xmlns:t='urn:t'><t:item/><t:item/></t:root>"), out);
    assertEquals(out.toString("UTF-8"), "2");
  }

  private static String print(XMLDocument doc) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    return out.toString("UTF-8");
  }
}
