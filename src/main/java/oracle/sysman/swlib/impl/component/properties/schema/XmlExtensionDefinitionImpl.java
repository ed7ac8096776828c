package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlExtensionDefinition
 */
@SuppressWarnings("all")
public class XmlExtensionDefinitionImpl
  extends oracle.xml.jaxb.JaxbNode
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition
{

  /**
  * Jaxb object contructor 
  */
  public XmlExtensionDefinitionImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlExtensionDefinitionImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlExtensionDefinition in the Properties namespace when built from an
	// owner document.
	super("XmlExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlExtensionDefinitionImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlExtensionDefinitionImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

	/**
	 * Method to set className
	 * @param  value holds the attribute value to be set
	 */
	public void setClassName(java.lang.String value)
	{
		// The attribute string passes through the JAXB string printer before it is stored as
		// className with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("className", "", lexval);
	}



	/**
	 * Method to get className
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getClassName()
	{
		// Reads the className attribute with no namespace and converts it back with the JAXB
		// string parser.
		String lexval = super.getJaxbAttr("className", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set key
	 * @param  value holds the attribute value to be set
	 */
	public void setKey(java.lang.String value)
	{
		// Stores key as an attribute with no namespace, through the same string conversion as
		// className.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("key", "", lexval);
	}



	/**
	 * Method to get key
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getKey()
	{
		String lexval = super.getJaxbAttr("key", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



  /**
  * Method to set PropType
  *  @param value holds the PropType
  */
  public void setPropType(oracle.sysman.swlib.impl.component.properties.schema.XmlPropType value)
  {
  // BEGIN - UDE-ImplSetterReturn PropType
	super.setElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 0);
  // END - UDE-ImplSetterReturn PropType
  }

  /**
  * Method to get PropType
  * @returns  PropType to be returned 
  */
  public oracle.sysman.swlib.impl.component.properties.schema.XmlPropType  getPropType()
  {
  // BEGIN - UDE-ImplGetterReturn PropType
  		oracle.sysman.swlib.impl.component.properties.schema.XmlPropTypeImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlPropTypeImpl(this.getOwnerDocument());
		// PropType is slot 0, the first entry of _XmlExtensionDefinition.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlPropType) super.getElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", obj, 0);
  // END - UDE-ImplGetterReturn PropType
  }


  /**
  * Method to get the ExtensionDefinition list
  */
  @SuppressWarnings("unchecked")
  public java.util.List getExtensionDefinition()
  {
	// BEGIN - UDE-Member ExtensionDefinition
	return super.getList("ExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", this, 1);
	// END - UDE-Member ExtensionDefinition
  }

  /**
  * Override method to create the jaxb node
  *  @param node holds the node
  */
  public java.lang.Object createJaxbNode(oracle.xml.parser.v2.XMLNode node)
  {
	// Picks the wrapper class for list children; a nested ExtensionDefinition becomes another
	// XmlExtensionDefinitionImpl.
	String name = node.getLocalName();
	String namespace = node.getNamespaceURI();
	// Null namespace becomes empty so the equals test can run.
	if (namespace == null)
	   namespace = "";

	// BEGIN - UDE-RULE ExtensionDefinition
	if (name.equals("ExtensionDefinition") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
          {
    	    oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinitionImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinitionImpl((oracle.xml.parser.v2.XMLElement)node);
    	    return obj;
	  }

	// END - UDE-RULE ExtensionDefinition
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

		// A single pass fills both slots: PropType goes to slot 0, each ExtensionDefinition child
		// is added to the list in slot 1.
		String name = n.getLocalName();
		String namespace = n.getNamespaceURI();

		// Do not handle comment nodes
		if (name == null)
		{
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
			i++;
			continue;
		}
		
		// Without this, an element with no namespace would make the namespace comparison below
		// fail on null.
		if (namespace == null)
			namespace = "";

  // BEGIN - UDE-RULE PropType
		if (name != null && name.equals("PropType") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			super.setNodeArrayValue(0, n);
		}
  // END - UDE-RULE PropType
		// BEGIN - UDE-RULE ExtensionDefinition
		if (name != null && name.equals("ExtensionDefinition") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// List slot 1 must agree with getExtensionDefinition and with the position of
			// _ExtensionDefinition.
			super.setNodeVectorValue("ExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", this, 1, n);
		}
		// END - UDE-RULE ExtensionDefinition

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	// The base class runs after the local slots are filled.
	super.populateNodeArray(node);
  }

	protected static final Object[] _ExtensionDefinition =
	{
	};

	/**
	 * Slot 0 is a single PropType, slot 1 the list marker for nested definitions.
	 */
	protected static final Object[] _XmlExtensionDefinition =
	{
		"PropType",
		_ExtensionDefinition
	};

	protected Object [] getSchemaObject()
	{
		return _XmlExtensionDefinition;
	}
}
