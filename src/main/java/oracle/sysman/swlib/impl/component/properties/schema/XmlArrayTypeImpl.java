/*
 * Backs the array property type with a DOM element: size is an unqualified attribute converted by
 * JaxbDatatypeConverter, and the nested PropType child occupies node-array slot 2, which
 * populateNodeArray fills from parsed children before the base class runs.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XmlArrayTypeImpl extends XmlBasePropertyTypeImpl implements XmlArrayType {

    public XmlArrayTypeImpl()
    {
        super();
    }

    public XmlArrayTypeImpl(XMLDocument ownerDoc)
    {
        super("XmlArrayType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
    }
    
    public XmlArrayTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public XmlArrayTypeImpl(XMLElement node)
    {
        super(node);
    }
    





	/**
	 * Written in printInt lexical form, so 3 becomes the attribute text 3.
	 */
	public void setSize(int value)
	{
		String lexval = JaxbDatatypeConverter.printInt(value);
		super.setJaxbAttr("size", "", lexval);
	}
	

	public int getSize()
	{
		String lexval = super.getJaxbAttr("size", "");
		return JaxbDatatypeConverter.parseInt(lexval);
	}
	

	public void setPropType( XmlPropType value )
	{
 		// Slot 2 is PropType's index in _XmlArrayType, the same index getPropType and
 		// populateNodeArray use.
 		super.setElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", (JaxbNode)value, 2);
	}

	public XmlPropType getPropType()
	{
		// Hands getElement a fresh XmlPropTypeImpl on this element's owner document; the result is
		// cast back.
		XmlPropTypeImpl obj = new XmlPropTypeImpl(getOwnerDocument());
    return (XmlPropType)super.getElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", obj, 2);
	}




	/**
	 * <p> populates the array of nodes for this object.
	 * <p> Should not be used by user applications.
	 *
	 */
	public void populateNodeArray(XMLNode node)
	{

		XMLNode n = (XMLNode)node.getFirstChild();
		int i = 0;

		while( n != null )
    {

      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // Children without a local name, such as text nodes, are skipped.
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
			  i++;
			  continue;
		  }

      // A missing namespace becomes empty so equals cannot throw; such a PropType then fails the
      // match.
      if (namespace == null)
        namespace = "";

			if (name != null && name.equals("PropType") &&
          namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
			{
			 super.setNodeArrayValue(2, n);
			} 

			n = (XMLNode)n.getNextSibling();
			i++;
		}

		super.populateNodeArray(node);
	}

	
	protected static final Object[] _XmlArrayType = { "PropertyValue","Constraints","PropType"};

	/**
	 * <p> get the global schema object.
	 * <p> Should not be used by user applications.
	 *
	 */
  protected Object[] getSchemaObject()
	{
		return _XmlArrayType;
	}
}
