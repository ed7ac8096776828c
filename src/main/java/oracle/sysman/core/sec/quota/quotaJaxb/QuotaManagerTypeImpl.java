/*
 * Binds the root quotaManager element, whose only content is a repeating list of
 * quotaManagedComponent children in slot 0. getQuotaManagedComponent returns that list with this
 * node as the factory, so createJaxbNode wraps each item as QuotaManagedComponentTypeImpl.
 * populateNodeArray sends every matching child to the slot 0 list before the base pass runs.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class QuotaManagerTypeImpl extends JaxbNode
  implements QuotaManagerType
{
  public QuotaManagerTypeImpl()
  {
  }
  public QuotaManagerTypeImpl(XMLDocument ownerDoc)
  {
    super("quotaManager", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
  }
  public QuotaManagerTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public QuotaManagerTypeImpl(XMLElement node)
  {
    super(node);
  }
  public java.util.List getQuotaManagedComponent()
  {
    // Slot 0 is the single list marker in the schema array.
    return super.getList("quotaManagedComponent",
                         "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                         this,
                         0);
  }
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // Treats a missing namespace as empty, so unqualified children fall through to the base class.
    if (namespace == null) namespace = "";
    if (name.equals("quotaManagedComponent") &&
        namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
    {
      QuotaManagedComponentTypeImpl obj =
        new QuotaManagedComponentTypeImpl((oracle.xml.parser.v2.XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  public void populateNodeArray(XMLNode node)
  {
    int i = 0;
    XMLNode n = (XMLNode) node.getFirstChild();
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text or comment nodes under DOM rules, are skipped.
      if (name == null)
      {
        i++;
        n = (XMLNode) n.getNextSibling();
        continue;
      }
      if (namespace == null) namespace = "";
      if (name != null &&
          name.equals("quotaManagedComponent") &&
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/QuotaManager"))
      {
        super.setNodeVectorValue("quotaManagedComponent",
                                 "http://www.oracle.com/EnterpriseGridControl/QuotaManager",
                                 this,
                                 0,
                                 n);
      }
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }
  /**
   * The content array holds one entry, this list marker, so index 0 means quotaManagedComponent.
   */
  protected static final Object[] _QuotaManagedComponent = new Object[0];
  protected static final Object[] _QuotaManagerType =
  {
    _QuotaManagedComponent
  };
  protected Object[] getSchemaObject()
  {
    return _QuotaManagerType;
  }
}
