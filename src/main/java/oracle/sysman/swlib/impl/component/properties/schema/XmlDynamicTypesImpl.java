package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Type declaration for XmlDynamicTypes
 */
@SuppressWarnings("all")
public class XmlDynamicTypesImpl
  extends oracle.xml.jaxb.JaxbNode
  implements oracle.sysman.swlib.impl.component.properties.schema.XmlDynamicTypes
{

  /**
  * Jaxb object contructor 
  */
  public XmlDynamicTypesImpl()
  {
  }

  /**
  * Jaxb object contructor 
  *  @param ownerDoc indicates the owner document.
  */
  public XmlDynamicTypesImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	// Binds this node to the element name XmlDynamicTypes in the Properties namespace, used when
	// the node is built from an owner document rather than from parsed XML.
	super("XmlDynamicTypes", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param name holds name of the jaxb node
  *  @param namespace holds the namespace of the jaxb node
  *  @param ownerDoc indicates the owner document.
  */
  public XmlDynamicTypesImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
	super(name, namespace, ownerDoc);
  }

  /**
  * Jaxb object contructor 
  *  @param node holds the node
  */
  public XmlDynamicTypesImpl(oracle.xml.parser.v2.XMLElement node)
  {
	super(node);
  }

  /**
  * Method to get the Extension list
  */
  @SuppressWarnings("unchecked")
  public java.util.List getExtension()
  {
	// BEGIN - UDE-Member Extension
	return super.getList("Extension", "http://www.oracle.com/sysman/emgc/Properties", this, 0);
	// END - UDE-Member Extension
  }

  /**
  * Override method to create the jaxb node
  *  @param node holds the node
  */
  public java.lang.Object createJaxbNode(oracle.xml.parser.v2.XMLNode node)
  {
	// Picks the wrapper class for a child in the Extension list; any other child goes to the base
	// class.
	String name = node.getLocalName();
	String namespace = node.getNamespaceURI();
	// Elements without a namespace report null here, so it is made empty to let the equals test
	// below run.
	if (namespace == null)
	   namespace = "";

	// BEGIN - UDE-RULE Extension
	if (name.equals("Extension") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties"))
          {
    	    // Each Extension child becomes an XmlExtensionImpl bound to that element.
    	    oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionImpl obj = new oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionImpl((oracle.xml.parser.v2.XMLElement)node);
    	    return obj;
	  }

	// END - UDE-RULE Extension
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

		// Walks the direct children once and records every Extension element in list slot 0.
		String name = n.getLocalName();
		String namespace = n.getNamespaceURI();

		// Do not handle comment nodes
		if (name == null)
		{
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
			i++;
			continue;
		}
		
		// An absent namespace is made empty so the namespace comparison never sees null.
		if (namespace == null)
			namespace = "";

		// BEGIN - UDE-RULE Extension
		if (name != null && name.equals("Extension") && namespace.equals("http://www.oracle.com/sysman/emgc/Properties")) 
		{
			// Slot 0 must match the position of _Extension in _XmlDynamicTypes and the index used
			// by getExtension.
			super.setNodeVectorValue("Extension", "http://www.oracle.com/sysman/emgc/Properties", this, 0, n);
		}
		// END - UDE-RULE Extension

		n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		i++;
	}

	// The base class runs after the local slots are filled.
	super.populateNodeArray(node);
  }

	protected static final Object[] _Extension =
	{
	};

	/**
	 * Schema layout by slot index; an empty array entry marks a repeating element kept as a list.
	 */
	protected static final Object[] _XmlDynamicTypes =
	{
		_Extension
	};

	protected Object [] getSchemaObject()
	{
		return _XmlDynamicTypes;
	}
}
