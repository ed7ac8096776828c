package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlNamedChildType
 */
public class XmlNamedChildTypeImpl
  extends oracle.xml.jaxb.JaxbNode
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlNamedChildType
{

  /**
  * Jaxb object contructor 
  */
  public XmlNamedChildTypeImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlNamedChildTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlNamedChildType in the Properties namespace when built from an owner
	// document.
	super("XmlNamedChildType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlNamedChildTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlNamedChildTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

	/**
	 * Method to set descNlsid
	 * @param  value holds the attribute value to be set
	 */
	public void setDescNlsid(java.lang.String value)
	{
		// Attributes here all have no namespace and pass through the JAXB string converter on the
		// way in.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("descNlsid", "", lexval);
	}



	/**
	 * Method to get descNlsid
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDescNlsid()
	{
		// A read converts with the JAXB string parser, the inverse of the printer used by the
		// setter.
		String lexval = super.getJaxbAttr("descNlsid", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set name
	 * @param  value holds the attribute value to be set
	 */
	public void setName(java.lang.String value)
	{
		// Stores the name attribute, separate from the nameNlsid and defaultName attributes below.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("name", "", lexval);
	}



	/**
	 * Method to get name
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getName()
	{
		// Reads the name attribute with no namespace.
		String lexval = super.getJaxbAttr("name", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set nameSubsystem
	 * @param  value holds the attribute value to be set
	 */
	public void setNameSubsystem(java.lang.String value)
	{
		// Stores nameSubsystem as an attribute with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("nameSubsystem", "", lexval);
	}



	/**
	 * Method to get nameSubsystem
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getNameSubsystem()
	{
		// Reads nameSubsystem with no namespace.
		String lexval = super.getJaxbAttr("nameSubsystem", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set nameNlsid
	 * @param  value holds the attribute value to be set
	 */
	public void setNameNlsid(java.lang.String value)
	{
		// Stores nameNlsid as an attribute with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("nameNlsid", "", lexval);
	}



	/**
	 * Method to get nameNlsid
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getNameNlsid()
	{
		// Reads nameNlsid with no namespace.
		String lexval = super.getJaxbAttr("nameNlsid", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set defaultName
	 * @param  value holds the attribute value to be set
	 */
	public void setDefaultName(java.lang.String value)
	{
		// Stores defaultName as an attribute with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("defaultName", "", lexval);
	}



	/**
	 * Method to get defaultName
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDefaultName()
	{
		// Reads defaultName with no namespace.
		String lexval = super.getJaxbAttr("defaultName", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set descSubsystem
	 * @param  value holds the attribute value to be set
	 */
	public void setDescSubsystem(java.lang.String value)
	{
		// Stores descSubsystem as an attribute with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("descSubsystem", "", lexval);
	}



	/**
	 * Method to get descSubsystem
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDescSubsystem()
	{
		// Reads descSubsystem with no namespace.
		String lexval = super.getJaxbAttr("descSubsystem", "");
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}



	/**
	 * Method to set defaultDesc
	 * @param  value holds the attribute value to be set
	 */
	public void setDefaultDesc(java.lang.String value)
	{
		// Stores defaultDesc as an attribute with no namespace.
		String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("defaultDesc", "", lexval);
	}



	/**
	 * Method to get defaultDesc
	 * @returns Value of the attribute to be returned 
	 */
	public java.lang.String  getDefaultDesc()
	{
		// Reads defaultDesc with no namespace.
		String lexval = super.getJaxbAttr("defaultDesc", "");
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
		// PropType is slot 0, the only entry of _XmlNamedChildType; attributes take no slot.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlPropType) super.getElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", obj, 0);
  // END - UDE-ImplGetterReturn PropType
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

		// Only PropType children are recorded, in slot 0; attributes are read directly by the
		// accessors.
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

  // BEGIN - UDE-RULE PropType
		if (name != null && name.equals("PropType") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// If PropType appears more than once, each later match is written to the same slot.
			super.setNodeArrayValue(0, n);
		}
  // END - UDE-RULE PropType

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	// The base class runs after slot 0 is filled.
	super.populateNodeArray(node);
  }

	/**
	 * One element slot only; the seven string properties are attributes and take no slot.
	 */
	protected static final Object[] _XmlNamedChildType =
	{
		"PropType"
	};

	protected Object [] getSchemaObject()
	{
		return _XmlNamedChildType;
	}
}
