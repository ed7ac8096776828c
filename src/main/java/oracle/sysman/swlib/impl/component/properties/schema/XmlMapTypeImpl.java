package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlMapType
 */
@SuppressWarnings("all")
public class XmlMapTypeImpl
  extends XmlBasePropertyTypeImpl
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlMapType
{

  /**
  * Jaxb object contructor 
  */
  public XmlMapTypeImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlMapTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlMapType in the Properties namespace when built from an owner document.
	super("XmlMapType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlMapTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlMapTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

  /**
  * Method to get the NamedChild list
  */
  @SuppressWarnings("unchecked")
  public java.util.List getNamedChild()
  {
	// BEGIN - UDE-Member NamedChild
	return super.getList("NamedChild", "http://www.oracle.com/sysman/emgc/Properties", this, 2);
	// END - UDE-Member NamedChild
  }

  /**
  * Override method to create the jaxb node
  *  @param node holds the node
  */
  public java.lang.Object createJaxbNode(oracle.xml.parser.v2.XMLNode node)
  {
	// Each NamedChild element is wrapped as an XmlNamedChildTypeImpl; other children go to the
	// base class.
	String name = node.getLocalName();
	String namespace = node.getNamespaceURI();
	// Null namespace becomes empty so the equals test can run.
	if (namespace == null)
	   namespace = "";

	// BEGIN - UDE-RULE NamedChild
	if (name.equals("NamedChild") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
          {
    	    oracle.sysman.swlib.impl.component.properties.schema.XmlNamedChildTypeImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlNamedChildTypeImpl((oracle.xml.parser.v2.XMLElement)node);
    	    return obj;
	  }

	// END - UDE-RULE NamedChild
	return super.createJaxbNode(node);
  }


  /**
  * Override to set the node array values
  *  @param node holds the node
  */
  public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
  {
	// Loop through all child nodes
	oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
	int i = 0;
	while (n != null)
	{

		// Every NamedChild child is added to the list in slot 2 in document order.
		String name = n.getLocalName();
		String namespace = n.getNamespaceURI();

		// Do not handle comment nodes
		if (name == null)
		{
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
			i++;
			continue;
		}
		
		// Null namespace becomes empty so the comparison cannot fail on it.
		if (namespace == null)
			namespace = "";

		// BEGIN - UDE-RULE NamedChild
		if (name != null && name.equals("NamedChild") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// Slot 2 must agree with getNamedChild and with the position of _NamedChild in
			// _XmlMapType.
			super.setNodeVectorValue("NamedChild", "http://www.oracle.com/sysman/emgc/Properties", this, 2, n);
		}
		// END - UDE-RULE NamedChild

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	super.populateNodeArray(node);
  }

	protected static final Object[] _NamedChild =
	{
	};

	/**
	 * The empty array at index 2 marks NamedChild as a repeating list after PropertyValue 0 and
	 * Constraints 1.
	 */
	protected static final Object[] _XmlMapType =
	{
		"PropertyValue",
		"Constraints",
		_NamedChild
	};

	protected Object [] getSchemaObject()
	{
		return _XmlMapType;
	}
}
