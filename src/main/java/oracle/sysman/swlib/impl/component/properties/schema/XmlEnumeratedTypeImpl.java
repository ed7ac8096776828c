package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlEnumeratedType
 */
public class XmlEnumeratedTypeImpl
  extends XmlBasePropertyTypeImpl
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlEnumeratedType
{

  /**
  * Jaxb object contructor 
  */
  public XmlEnumeratedTypeImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlEnumeratedTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlEnumeratedType in the Properties namespace when built from an owner
	// document.
	super("XmlEnumeratedType", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlEnumeratedTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlEnumeratedTypeImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

  /**
  * Method to set Choices
  *  @param value holds the Choices
  */
  public void setChoices(oracle.sysman.swlib.impl.component.properties.schema.XmlChoices value)
  {
  // BEGIN - UDE-ImplSetterReturn Choices
	super.setElement("Choices", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 2);
  // END - UDE-ImplSetterReturn Choices
  }

  /**
  * Method to get Choices
  * @returns  Choices to be returned 
  */
  public oracle.sysman.swlib.impl.component.properties.schema.XmlChoices  getChoices()
  {
  // BEGIN - UDE-ImplGetterReturn Choices
  		oracle.sysman.swlib.impl.component.properties.schema.XmlChoicesImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlChoicesImpl(this.getOwnerDocument());
		// Slot 2 is the third entry of _XmlEnumeratedType; slots 0 and 1 hold PropertyValue and
		// Constraints.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlChoices) super.getElement("Choices", "http://www.oracle.com/sysman/emgc/Properties", obj, 2);
  // END - UDE-ImplGetterReturn Choices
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

		// Records the Choices child in slot 2; other children are left to the base class.
		String name = n.getLocalName();
		String namespace = n.getNamespaceURI();

		// Do not handle comment nodes
		if (name == null)
		{
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
			i++;
			continue;
		}
		
		// Null namespace becomes empty so the comparison below cannot fail on it.
		if (namespace == null)
			namespace = "";

  // BEGIN - UDE-RULE Choices
		if (name != null && name.equals("Choices") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// If Choices appears more than once, each later match is written to the same slot.
			super.setNodeArrayValue(2, n);
		}
  // END - UDE-RULE Choices

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	super.populateNodeArray(node);
  }

	/**
	 * Order fixes the slot numbers: PropertyValue 0, Constraints 1, Choices 2, the same indexes
	 * the setter, getter and populateNodeArray use.
	 */
	protected static final Object[] _XmlEnumeratedType =
	{
		"PropertyValue",
		"Constraints",
		"Choices"
	};

	protected Object [] getSchemaObject()
	{
		return _XmlEnumeratedType;
	}
}
