package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlListType
 */
public class XmlListTypeImpl
  extends XmlBasePropertyTypeImpl
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlListType
{

  /**
  * Jaxb object contructor 
  */
  public XmlListTypeImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlListTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlListType in the Properties namespace when built from an owner
	// document.
	super("XmlListType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlListTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlListTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

  /**
  * Method to set PropType
  *  @param value holds the PropType
  */
  public void setPropType(oracle.sysman.swlib.impl.component.properties.schema.XmlPropType value)
  {
  // BEGIN - UDE-ImplSetterReturn PropType
	super.setElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 2);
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
		// Slot 2 follows PropertyValue 0 and Constraints 1 from the base property layout in
		// _XmlListType.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlPropType) super.getElement("PropType", "http://www.oracle.com/sysman/emgc/Properties", obj, 2);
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

		// Only a PropType child is recorded here, in slot 2.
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
			super.setNodeArrayValue(2, n);
		}
  // END - UDE-RULE PropType

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	super.populateNodeArray(node);
  }

	/**
	 * Order fixes the indexes: PropertyValue 0, Constraints 1, PropType 2.
	 */
	protected static final Object[] _XmlListType =
	{
		"PropertyValue",
		"Constraints",
		"PropType"
	};

	protected Object [] getSchemaObject()
	{
		return _XmlListType;
	}
}
