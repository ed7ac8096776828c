package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Implementation class for an element in the schema.
 */
public class PrivNameTypeImpl extends JaxbNode implements PrivNameType
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty PrivNameTypeImpl.
	 */
	public PrivNameTypeImpl()
	{
	}

	public PrivNameTypeImpl(XMLDocument ownerDoc)
	{
		// Creates a detached privName element under the given document.
		super("privName", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	public PrivNameTypeImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a PrivNameTypeImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public PrivNameTypeImpl(XMLElement elem)
	{
		super(elem);
	}

	/**
	 * Set the name attribute.
	 *
	 * @param name the name attribute.
	 */
	public void setName(String name)
	{
		// The name is stored as an unqualified attribute (empty namespace), not as a child
		// element.
		String lexval = JaxbDatatypeConverter.printString(name);
		super.setJaxbAttr("name", "", lexval);
	}

	/**
	 * Get the name attribute.
	 *
	 * @return   the name attribute.
	 */
	public String getName()
	{
		// Reads the unqualified name attribute back through the same converter used by setName.
		String lexval = super.getJaxbAttr("name", "");
		return (String )(JaxbDatatypeConverter.parseString(lexval));
	}

	/////////////////////////////////////////////////
	/**
	 * Build node vector.
	 */
	public void populateNodeArray(XMLNode e)
	{
		// This type has no child properties, so the loop only walks the siblings and files
		// nothing; the superclass does the actual build.
		XMLNode n = (XMLNode)e.getFirstChild();
		int index = 0;

		while (n != null) {
			String fieldName = n.getLocalName();
			String namespaceName = n.getNamespaceURI();

			if (fieldName == null) {
				n = (XMLNode)n.getNextSibling();
				index++;
				continue;
			}
			if (namespaceName == null) {
				 namespaceName = "";
			}
			n = (XMLNode)n.getNextSibling();
			index++;
		}
		super.populateNodeArray(e);
	}

	/**
	 * Empty because this type has only an attribute and no element slots.
	 */
	protected static final Object[] _PrivNameType = 
			new Object[] {
	};

	protected Object[] getSchemaObject()
	{
		return _PrivNameType;
	}

}
