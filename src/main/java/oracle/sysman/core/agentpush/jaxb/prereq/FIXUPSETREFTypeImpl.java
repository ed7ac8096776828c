/*
 * Backs the FIXUPSETREF contract with an XML element. FIXUP and NAME are attributes outside any
 * namespace, read and written through lexical string conversion, while FILE children are kept in a
 * node vector at slot 0. populateNodeArray files each unqualified FILE child into that slot,
 * createJaxbNode maps a FILE element to a FILEImpl wrapper, and getFILE returns the list kept at
 * slot 0. The slot index, the single entry of the schema array and the FILE name checks must stay
 * in step.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FIXUPSETREFTypeImpl extends JaxbNode implements FIXUPSETREFType
{
  public FIXUPSETREFTypeImpl() {}

  public FIXUPSETREFTypeImpl(XMLDocument ownerDoc)
  {
    super("FIXUPSETREFType", "", ownerDoc);
  }

  public FIXUPSETREFTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public FIXUPSETREFTypeImpl(XMLElement node) {
    super(node);
  }

  public void setFIXUP(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("FIXUP", "", lexval);
  }

  public String getFIXUP() {
    String lexval = super.getJaxbAttr("FIXUP", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  public void setNAME(String value) { String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbAttr("NAME", "", lexval);
  }

  public String getNAME() {
    String lexval = super.getJaxbAttr("NAME", "");
    return JaxbDatatypeConverter.parseString(lexval); } 
  /**
   * Slot 0 is the index populateNodeArray passes to setNodeVectorValue, so the list holds the FILE
   * children gathered there.
   */
  public List getFILE() {
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();

    // A child with no namespace URI counts as unqualified, so it can pass the empty-namespace
    // check below.
    if (namespace == null) namespace = "";

    // An unqualified FILE child becomes a FILEImpl wrapping the same element; a node that matches
    // no check falls through to the base class.
    if ((name.equals("FILE")) && (namespace.equals("")))
    {
      FIXUPSETREFTypeImpl.FILEImpl obj = new FIXUPSETREFTypeImpl.FILEImpl((XMLElement)node);

      return obj;
    }

    if ((name.equals("FILE")) && (namespace.equals("")))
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

      if (_name == null) {
        _n = (XMLNode)_n.getNextSibling();
        _idx++;
        continue;
      }

      if (_nsURI == null) {
        _nsURI = "";
      }

      // Only unqualified FILE elements are stored; a FILE child in some namespace, for example, is
      // skipped here.
      if ((_name != null) && (_name.equals("FILE")) && (_nsURI.equals("")))
      {
        super.setNodeVectorValue("FILE", "", this, 0, _n);
      }

      _n = (XMLNode)_n.getNextSibling();
      _idx++;
    }

    super.populateNodeArray(node);
  }

  /**
   * Schema entry for the FILE list; it sits at index 0 of _FIXUPSETREFType, the index that getFILE
   * and populateNodeArray use.
   */
  protected static final Object[] _FILE = new Object[0];
  protected static final Object[] _FIXUPSETREFType = { FIXUPSETREFTypeImpl._FILE };

  protected Object[] getSchemaObject() {
    return _FIXUPSETREFType;
  }

  /**
   * FILE child element type: FILETypeImpl behaviour plus the Element marker from
   * FIXUPSETREFType.FILE.
   */
  public static class FILEImpl extends FILETypeImpl implements FIXUPSETREFType.FILE
  {
    public FILEImpl()
    {
    }

    public FILEImpl(XMLDocument ownerDoc)
    {
      // Names the new element FILE, which is the name createJaxbNode and populateNodeArray look
      // for.
      super("FILE", "", ownerDoc);
    }

    public FILEImpl(String name, String namespace, XMLDocument ownerDoc)
    {
      super(name, namespace, ownerDoc);
    }

    public FILEImpl(XMLElement node)
    {
      super(node);
    }
  }
}
