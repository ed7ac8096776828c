/*
 * Maps a URL element to Java: a single path child holding text, and repeated queryParam children
 * wrapped as QueryParamTypeImpl. Unlike the attribute-based sibling classes, path is a
 * namespace-qualified child element, converted through JaxbDatatypeConverter's string print and
 * parse. path uses slot 0 and queryParam is the list in slot 1, matching their order in
 * _BasicURLType. populateNodeArray fills both slots from an existing element before JaxbNode
 * handles the rest.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BasicURLTypeImpl extends JaxbNode
  implements BasicURLType
{
  public BasicURLTypeImpl()
  {
  }

  public BasicURLTypeImpl(XMLDocument ownerDoc)
  {
    super("BasicURLType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BasicURLTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public BasicURLTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setPath(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Stored as the text of a child element in slot 0, not as an attribute, and qualified with the
    // schema namespace.
    super.setJaxbElement("path", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", lexval, 0);
  }

  public String getPath()
  {
    String lexval = super.getJaxbElement("path", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getQueryParam()
  {
    return super.getList("queryParam", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 1);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String ns = node.getNamespaceURI();
    if (ns == null)
    {
      ns = "";
    }

    // Only queryParam gets a wrapper here; path holds plain text, so any other node, path
    // included, goes to JaxbNode.
    if ((name.equals("queryParam")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      QueryParamTypeImpl obj = new QueryParamTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode curNode = (XMLNode)node.getFirstChild();
    int idx = 0;
    while (curNode != null)
    {
      String cname = curNode.getLocalName();
      String cns = curNode.getNamespaceURI();
      if (cname == null)
      {
        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
      else
      {
        if (cns == null)
        {
          cns = "";
        }

        // Slot numbers follow _BasicURLType: path is slot 0 as a single value, and queryParam is
        // slot 1 as a list.
        if ((cname != null) && (cname.equals("path")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeArrayValue(0, curNode);
        }

        if ((cname != null) && (cname.equals("queryParam")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("queryParam", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 1, curNode);
        }

        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _QueryParam = new Object[0];
  /**
   * Index 0 names the single path element and index 1 is the queryParam list marker; the accessors
   * and populateNodeArray use these same slot numbers.
   */
  protected static final Object[] _BasicURLType = { "path", _QueryParam };

  protected Object[] getSchemaObject()
  {
    return _BasicURLType;
  }
}
