package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Implementation class for an element in the schema.
 */
public class IncludedPrivilegesImpl extends IncludedPrivilegesTypeImpl implements IncludedPrivileges
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty IncludedPrivilegesImpl.
	 */
	public IncludedPrivilegesImpl()
	{
	}

	public IncludedPrivilegesImpl(XMLDocument ownerDoc)
	{
		// Fixes the element name to includedPrivileges, so the wrapper always produces that root
		// element.
		super("includedPrivileges", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	/**
	 * Passes a caller-chosen name and namespace straight through.
	 */
	public IncludedPrivilegesImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a IncludedPrivilegesImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public IncludedPrivilegesImpl(XMLElement elem)
	{
		super(elem);
	}

}
