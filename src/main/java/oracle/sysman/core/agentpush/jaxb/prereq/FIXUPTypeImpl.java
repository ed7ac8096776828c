/*
 * Backs the FIXUP contract with an XML element whose only content is a list of FIXUPSETREF
 * children; it has no attributes of its own. populateNodeArray stores each unqualified FIXUPSETREF
 * child in node vector slot 0, and getFIXUPSETREF returns the list at that slot. createJaxbNode
 * wraps such a child in a FIXUPSETREFImpl, which brings the attribute and FILE handling of
 * FIXUPSETREFTypeImpl. Together they give the nesting FIXUP, then FIXUPSETREF, then FILE.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FIXUPTypeImpl extends JaxbNode implements FIXUPType
{
  public FIXUPTypeImpl()
  {
  }

  public FIXUPTypeImpl(XMLDocument ownerDoc)
  {
    super("FIXUPType", "", ownerDoc);
  }

  public FIXUPTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public FIXUPTypeImpl(XMLElement node) {
    super(node);
  }

  /**
   * Reads slot 0, the index populateNodeArray fills, so the list holds the FIXUPSETREF children
   * gathered there.
   */
  public List getFIXUPSETREF() {
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();

    if (namespace == null) namespace = "";

    // An unqualified FIXUPSETREF element gets a wrapper over the same node; a node that matches no
    // check is left to the base class.
    if ((name.equals("FIXUPSETREF")) && (namespace.equals("")))
    {
      FIXUPTypeImpl.FIXUPSETREFImpl obj = new FIXUPTypeImpl.FIXUPSETREFImpl((XMLElement)node);

      return obj;
    }

    if ((name.equals("FIXUPSETREF")) && (namespace.equals("")))
    {
      return super.createSimpleType("java.lang.Object", node.getText());
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode _n = (XMLNode)node.getFirstChild();
    int _idx = 0;

    String _name = null;
    String _nsURI = null;

    while (_n != null) {
      _name = _n.getLocalName();
      _nsURI = _n.getNamespaceURI();

      // Nodes such as text or comments have no local name and are stepped over.
      if (_name == null) {
        _n = (XMLNode)_n.getNextSibling();
        _idx++;
        continue;
      }

      if (_nsURI == null) {
        _nsURI = "";
      }

      // Appends the element to slot 0; a FIXUPSETREF in some namespace is not stored.
      if ((_name != null) && (_name.equals("FIXUPSETREF")) && (_nsURI.equals("")))
      {
        super.setNodeVectorValue("FIXUPSETREF", "", this, 0, _n);
      }

      _n = (XMLNode)_n.getNextSibling();
      _idx++;
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _FIXUPSETREF = new Object[0];
  protected static final Object[] _FIXUPType = { FIXUPTypeImpl._FIXUPSETREF };

  protected Object[] getSchemaObject() {
    return _FIXUPType;
  }

  public static class FIXUPSETREFImpl extends FIXUPSETREFTypeImpl implements FIXUPType.FIXUPSETREF
  {
    public FIXUPSETREFImpl()
    {
    }

    public FIXUPSETREFImpl(XMLDocument ownerDoc)
    {
      // Names the new element FIXUPSETREF, so the name checks above accept it.
      super("FIXUPSETREF", "", ownerDoc);
    }

    public FIXUPSETREFImpl(String name, String namespace, XMLDocument ownerDoc)
    {
      super(name, namespace, ownerDoc);
    }

    public FIXUPSETREFImpl(XMLElement node)
    {
      super(node);
    }
  }
}
