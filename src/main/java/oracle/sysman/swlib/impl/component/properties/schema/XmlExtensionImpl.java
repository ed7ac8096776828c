package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlExtension
 */
public class XmlExtensionImpl
  extends oracle.xml.jaxb.JaxbNode
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlExtension
{

  /**
  * Jaxb object contructor 
  */
  public XmlExtensionImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlExtensionImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to XmlExtension in the Properties namespace when built from an owner
	// document.
	super("XmlExtension", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlExtensionImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlExtensionImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

  /**
  * Method to set ExtensionDefinition
  *  @param value holds the ExtensionDefinition
  */
  public void setExtensionDefinition(oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition value)
  {
  // BEGIN - UDE-ImplSetterReturn ExtensionDefinition
	super.setElement("ExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 0);
  // END - UDE-ImplSetterReturn ExtensionDefinition
  }

  /**
  * Method to get ExtensionDefinition
  * @returns  ExtensionDefinition to be returned 
  */
  public oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition  getExtensionDefinition()
  {
  // BEGIN - UDE-ImplGetterReturn ExtensionDefinition
  		oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinitionImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinitionImpl(this.getOwnerDocument());
		// ExtensionDefinition is slot 0, the first entry of _XmlExtension.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition) super.getElement("ExtensionDefinition", "http://www.oracle.com/sysman/emgc/Properties", obj, 0);
  // END - UDE-ImplGetterReturn ExtensionDefinition
  }


  /**
  * Method to set PropertyValue
  *  @param value holds the PropertyValue
  */
  public void setPropertyValue(oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue value)
  {
  // BEGIN - UDE-ImplSetterReturn PropertyValue
	super.setElement("PropertyValue", "http://www.oracle.com/sysman/emgc/Properties", (oracle.xml.jaxb.JaxbNode) value, 1);
  // END - UDE-ImplSetterReturn PropertyValue
  }

  /**
  * Method to get PropertyValue
  * @returns  PropertyValue to be returned 
  */
  public oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue  getPropertyValue()
  {
  // BEGIN - UDE-ImplGetterReturn PropertyValue
  		oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValueImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValueImpl(this.getOwnerDocument());
		// PropertyValue is slot 1, the second entry of _XmlExtension.
		return (oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue) super.getElement("PropertyValue", "http://www.oracle.com/sysman/emgc/Properties", obj, 1);
  // END - UDE-ImplGetterReturn PropertyValue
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

		// Each child is matched by local name and namespace; ExtensionDefinition goes to slot 0
		// and PropertyValue to slot 1.
		String name = n.getLocalName();
		String namespace = n.getNamespaceURI();

		// Do not handle comment nodes
		if (name == null)
		{
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
			i++;
			continue;
		}
		
		// Null namespace becomes empty so the comparisons cannot fail on it.
		if (namespace == null)
			namespace = "";

  // BEGIN - UDE-RULE ExtensionDefinition
		if (name != null && name.equals("ExtensionDefinition") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// If ExtensionDefinition appears more than once, each later match is written to the
			// same slot 0.
			super.setNodeArrayValue(0, n);
		}
  // END - UDE-RULE ExtensionDefinition
  // BEGIN - UDE-RULE PropertyValue
		if (name != null && name.equals("PropertyValue") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			super.setNodeArrayValue(1, n);
		}
  // END - UDE-RULE PropertyValue

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	// The base class runs after both slots are filled.
	super.populateNodeArray(node);
  }

	/**
	 * Order fixes the slot numbers used by the accessors and populateNodeArray; reordering breaks
	 * them.
	 */
	protected static final Object[] _XmlExtension =
	{
		"ExtensionDefinition",
		"PropertyValue"
	};

	protected Object [] getSchemaObject()
	{
		return _XmlExtension;
	}
}
