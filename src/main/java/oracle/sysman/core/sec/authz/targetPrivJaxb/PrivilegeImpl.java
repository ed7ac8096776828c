package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Implementation class for an element in the schema.
 */
public class PrivilegeImpl extends PrivilegeTypeImpl implements Privilege
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty PrivilegeImpl.
	 */
	public PrivilegeImpl()
	{
	}

	public PrivilegeImpl(XMLDocument ownerDoc)
	{
		// Builds a fresh privilege element in the TargetPrivileges namespace.
		super("privilege", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	public PrivilegeImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		// The caller supplies the element name and namespace, which are passed on unchanged.
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a PrivilegeImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public PrivilegeImpl(XMLElement elem)
	{
		// Wraps an existing element, as unmarshal does.
		super(elem);
	}

}
