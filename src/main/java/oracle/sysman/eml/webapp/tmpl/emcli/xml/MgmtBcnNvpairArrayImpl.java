/*
 * Holds the repeated property children of an mgmt_bcn_nvpair_array element in JaxbNode list slot
 * 0, and builds PropertyImpl objects for them through createJaxbNode.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnNvpairArrayImpl extends JaxbNode implements MgmtBcnNvpairArray
{

  public MgmtBcnNvpairArrayImpl()
  {
    super();
  }

  public MgmtBcnNvpairArrayImpl(XMLDocument doc)
  {
    super("mgmt_bcn_nvpair_array","template",doc);
  }

  public MgmtBcnNvpairArrayImpl(String n,String ns,XMLDocument doc)
  {
    super(n,ns,doc);
  }

  public MgmtBcnNvpairArrayImpl(XMLElement node)
  {
    super(node);
  }

  public List getProperty()
  {
    // Returns JaxbNode's list for slot 0, which is the same slot that populateNodeArray feeds with
    // property children.
    return super.getList("","",this,0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName=node.getLocalName();
    String namespace=node.getNamespaceURI();
    if (namespace==null)
      namespace="";
    // Elements named property in namespace template become PropertyImpl wrappers. An un-namespaced
    // Property element becomes a simple java.lang.Object built from its text, and anything else
    // falls back to JaxbNode.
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
      if (localName==null)
      {
        child=(XMLNode)child.getNextSibling();
        ++childpos;
        continue;
      }
      else if (namespace==null)
        namespace="";
      // Each matching property child gets its own setNodeVectorValue call for slot 0, unlike the
      // single-element slots of EmdBcnTxnTemplateTypeImpl.
      if (localName!=null && localName.equals("property") &&
                             namespace.equals("template"))
        super.setNodeVectorValue("property","template",this,0,child);
      child=(XMLNode)child.getNextSibling();
      ++childpos;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty schema entry for slot 0, the property list.
   */
  protected static final Object _Property[]={};

  protected static final Object _MgmtBcnNvpairArray[]={
    MgmtBcnNvpairArrayImpl._Property
  };

  protected Object[] getSchemaObject()
  {
    return MgmtBcnNvpairArrayImpl._MgmtBcnNvpairArray;
  }
}
