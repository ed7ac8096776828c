package oracle.sysman.core.sec.authz.targetPrivJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Implementation class for an element in the schema.
 */
public class IncludedPrivilegesTypeImpl extends JaxbNode implements IncludedPrivilegesType
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty IncludedPrivilegesTypeImpl.
	 */
	public IncludedPrivilegesTypeImpl()
	{
	}

	public IncludedPrivilegesTypeImpl(XMLDocument ownerDoc)
	{
		// Creates a detached includedPrivileges element in the TargetPrivileges namespace under
		// the given document.
		super("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	public IncludedPrivilegesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a IncludedPrivilegesTypeImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public IncludedPrivilegesTypeImpl(XMLElement elem)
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
		// Uses slot 0, which must stay aligned with the position of _PrivName in
		// _IncludedPrivilegesType.
		return (List)super.getList("privName", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", this, 0);
	}

	/**
	 * Create JaxbNode objects.
	 */
	public Object createJaxbNode(XMLNode n)
	{
		String fieldName = n.getLocalName();
		String namespaceName = n.getNamespaceURI();

		// Treats a missing namespace as "" so the comparison below cannot hit null.
		if (namespaceName == null) {
			 namespaceName = "";
		}
		// create PrivName object
		if (fieldName.equals("privName") && namespaceName.equals("http://www.oracle.com/EnterpriseGridControl/TargetPrivileges")) {
			// Only a privName element in the TargetPrivileges namespace is wrapped here;
			// everything else goes to the superclass.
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
		// Scans direct children in document order, so privName entries keep their source order in
		// slot 0.
		XMLNode n = (XMLNode)e.getFirstChild();
		int index = 0;

		while (n != null) {
			String fieldName = n.getLocalName();
			String namespaceName = n.getNamespaceURI();

			// Nodes with no local name, such as text, are skipped but still counted.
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
	 * Slot layout for this type: index 0 is privName.
	 */
	protected static final Object[] _IncludedPrivilegesType = 
			new Object[] {
			_PrivName,
	};

	protected Object[] getSchemaObject()
	{
		return _IncludedPrivilegesType;
	}

}
