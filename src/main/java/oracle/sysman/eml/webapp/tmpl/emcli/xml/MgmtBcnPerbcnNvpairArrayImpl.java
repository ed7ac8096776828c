/*
 * Mirrors MgmtBcnNvpairArrayImpl for the mgmt_bcn_perbcn_nvpair_array element. Repeated property
 * children in namespace template are collected into JaxbNode list slot 0 and read back through
 * getProperty.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnPerbcnNvpairArrayImpl extends JaxbNode implements MgmtBcnPerbcnNvpairArray
{

  public MgmtBcnPerbcnNvpairArrayImpl()
  {
    super();
  }

  public MgmtBcnPerbcnNvpairArrayImpl(XMLDocument doc)
  {
    // Names the element mgmt_bcn_perbcn_nvpair_array in namespace template.
    super("mgmt_bcn_perbcn_nvpair_array","template",doc);
  }

  public MgmtBcnPerbcnNvpairArrayImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public MgmtBcnPerbcnNvpairArrayImpl(XMLElement node)
  {
    super(node);
  }

  public List getProperty()
  {
    // An empty name and namespace with index 0 select the list slot that populateNodeArray fills.
    return super.getList("","",this,0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName=node.getLocalName();
    String namespace=node.getNamespaceURI();
    if (namespace==null)
      namespace="";
    // Children here also become plain PropertyImpl objects, the same class the nvpair array uses.
    // An un-namespaced Property element becomes a simple Object from its text, and other names go
    // to JaxbNode.
    if (localName.equals("property") && namespace.equals("template"))
      return new PropertyImpl((XMLElement)node);
    if (localName.equals("Property") && namespace.equals(""))
      return (Object)super.createSimpleType("java.lang.Object",node.getText());
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child=(XMLNode)node.getFirstChild();
    String localName;
    String namespace;
    int childpos=0;
    while(child!=null)
    {
      localName=child.getLocalName();
      namespace=child.getNamespaceURI();
      // Non-element children have no local name and are passed over. An element with no namespace
      // URI is compared against the empty string.
      if (localName==null)
      {
        child=(XMLNode)child.getNextSibling();
        ++childpos;
        continue;
      }
      else if (namespace==null)
        namespace="";
      if (localName!=null && localName.equals("property") &&
                             namespace.equals("template"))
        super.setNodeVectorValue("property","template",this,0,child);
      child=(XMLNode)child.getNextSibling();
      ++childpos;
    }
    super.populateNodeArray(node);
  }

  /**
   * Schema entry for the single property list slot.
   */
  protected static final Object _Property[]={};

  protected static final Object _MgmtBcnPerbcnNvpairArray[]={
    MgmtBcnPerbcnNvpairArrayImpl._Property
  };

  protected Object[] getSchemaObject()
  {
    return MgmtBcnPerbcnNvpairArrayImpl._MgmtBcnPerbcnNvpairArray;
  }
}
