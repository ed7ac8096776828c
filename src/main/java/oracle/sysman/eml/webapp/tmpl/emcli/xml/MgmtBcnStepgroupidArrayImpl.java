/*
 * Binds mgmt_bcn_stepgroupid_array to a list of value child elements in the template namespace,
 * each carrying text. populateNodeArray registers every matching value child under list slot 0,
 * which getValue reads. createJaxbNode wraps such a child in the nested ValueImpl and copies the
 * element's text into it. ValueImpl keeps its string as the element's own content and has an empty
 * schema, since it has no child slots.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnStepgroupidArrayImpl extends JaxbNode
  implements MgmtBcnStepgroupidArray
{
  public MgmtBcnStepgroupidArrayImpl()
  {
  }

  public MgmtBcnStepgroupidArrayImpl(XMLDocument doc)
  {
    // Name and namespace used when a new, empty array element is created in the given document.
    super("mgmt_bcn_stepgroupid_array", "template", doc);
  }

  public MgmtBcnStepgroupidArrayImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepgroupidArrayImpl(XMLElement element)
  {
    super(element);
  }

  public List getValue()
  {
    // Returns list slot 0, filled by populateNodeArray with the value children.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName = node.getLocalName();
    String nsURI = node.getNamespaceURI();
    // A null namespace is treated as empty, so only a child explicitly in template takes the first
    // branch.
    if (nsURI == null)
      nsURI = "";
    if ((localName.equals("value")) && (nsURI.equals("template")))
    {
      JaxbNode anonInstance = new ValueImpl((XMLElement)node);
      // Unlike the other array classes here, the wrapper receives the element's text at once; for
      // example, for a value element whose text is abc, that string is set as the wrapper's value.
      anonInstance.setJaxbValue(node.getText());
      return anonInstance;
    }if ((localName.equals("Value")) && (nsURI.equals("")))
    {
      // An unqualified child named Value, with a capital V, yields a simple value from its text.
      return super.createSimpleType("java.lang.Object", node.getText());
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child = (XMLNode)node.getFirstChild();
    int childIndex = 0;
    while (child != null)
    {
      String localName = child.getLocalName();
      String nsURI = child.getNamespaceURI();
      // Skips nodes that have no local name, such as text between elements.
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Only lowercase value elements in template are added to slot 0, in document order.
        if ((localName != null) && (localName.equals("value")) && (nsURI.equals("template")))
          super.setNodeVectorValue("value", "template", this, 0, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    super.populateNodeArray(node);
  }
  /**
   * Nested element type for one value entry; its string content is the entry's payload.
   */
  public static class ValueImpl extends JaxbNode
  implements MgmtBcnStepgroupidArray.Value{
    public ValueImpl() {
    }
    public ValueImpl(XMLDocument doc) { super("value", "template", doc); }

    public ValueImpl(String nodeName, String nsURI, XMLDocument doc) {
      super(nodeName, nsURI, doc);
    }
    public ValueImpl(XMLElement element) {
      super(element);
    }

    /**
     * Stores the string as the element's own content through the superclass, not as an attribute
     * or a child.
     */
    public void setValue(String value) { super.setJaxbStringValue(value); }

    public String getValue() {
      return super.getJaxbStringValue();
    }
    /**
     * Empty schema: a value entry has no child slots.
     */
    protected static final Object[] _Value = new Object[0];

    protected Object[] getSchemaObject() { return _Value;
    } } protected static final Object[] _Value = new Object[0];
  /**
   * The outer schema's single entry is the outer class's own empty _Value, separate from
   * ValueImpl._Value, and marks list slot 0.
   */
  protected static final Object[] _MgmtBcnStepgroupidArray = { _Value };

  protected Object[] getSchemaObject() {
    return _MgmtBcnStepgroupidArray;
  }
}
