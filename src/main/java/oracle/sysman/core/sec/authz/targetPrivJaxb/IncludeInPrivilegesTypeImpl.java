package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Implementation class for an element in the schema.
 */
public class IncludeInPrivilegesTypeImpl extends JaxbNode implements IncludeInPrivilegesType
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty IncludeInPrivilegesTypeImpl.
	 */
	public IncludeInPrivilegesTypeImpl()
	{
	}

	/**
	 * Creates a detached element named includeInPrivileges in the TargetPrivileges namespace,
	 * owned by the given document.
	 */
	public IncludeInPrivilegesTypeImpl(XMLDocument ownerDoc)
	{
		super("includeInPrivileges", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	/**
	 * Lets a subclass reuse this content model under another element name or namespace.
	 */
	public IncludeInPrivilegesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a IncludeInPrivilegesTypeImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public IncludeInPrivilegesTypeImpl(XMLElement elem)
	{
		super(elem);
	}

	/**
	 * Access method for the PrivName property.
	 *
	 * @return   a List of PrivName objects or vector of Element objects.
	 */
	public List getPrivName()
	{
		// Slot 0 matches the single entry in _IncludeInPrivilegesType; changing either without the
		// other misaligns the list lookup.
		return (List)super.getList("privName", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", this, 0);
	}

	/**
	 * Create JaxbNode objects.
	 */
	public Object createJaxbNode(XMLNode n)
	{
		String fieldName = n.getLocalName();
		String namespaceName = n.getNamespaceURI();

		// A null namespace becomes "" so the equals check below does not throw; an unqualified
		// privName still fails to match and falls through to the superclass.
		if (namespaceName == null) {
			 namespaceName = "";
		}
		// create PrivName object
		if (fieldName.equals("privName") && namespaceName.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")) {
			// The cast assumes a matching node is an element.
			PrivNameTypeImpl obj = new PrivNameTypeImpl((XMLElement)n);
			return obj;
		}
		return super.createJaxbNode (n);
	}

	/**
	 * Build node vector.
	 */
	public void populateNodeArray(XMLNode e)
	{
		// Walks the direct children only, filing each namespaced privName element into slot 0
		// before the superclass finishes the build.
		XMLNode n = (XMLNode)e.getFirstChild();
		int index = 0;

		while (n != null) {
			String fieldName = n.getLocalName();
			String namespaceName = n.getNamespaceURI();

			// Text, comment and other nodes without a local name are skipped.
			if (fieldName == null) {
				n = (XMLNode)n.getNextSibling();
				index++;
				continue;
			}
			if (namespaceName == null) {
				 namespaceName = "";
			}
			// add PrivName to node vector
			if (fieldName != null && fieldName.equals("privName") && namespaceName.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")) {
				super.setNodeVectorValue("privName", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", this, 0, n);
			}
			n = (XMLNode)n.getNextSibling();
			index++;
		}
		super.populateNodeArray(e);
	}

	protected static final Object[] _PrivName = 
			new Object[] {
	};

	/**
	 * Schema table indexed by slot number; position 0 holds the privName entry used by getList and
	 * setNodeVectorValue.
	 */
	protected static final Object[] _IncludeInPrivilegesType = 
			new Object[] {
			_PrivName,
	};

	protected Object[] getSchemaObject()
	{
		return _IncludeInPrivilegesType;
	}

}
