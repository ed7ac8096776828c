package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Implementation class for an element in the schema.
 */
public class PrivNameImpl extends PrivNameTypeImpl implements PrivName
{

	// -------------------------------------------------------------------------
	/**
	 * Construct an empty PrivNameImpl.
	 */
	public PrivNameImpl()
	{
	}

	/**
	 * Builds a fresh privName element in the TargetPrivileges namespace.
	 */
	public PrivNameImpl(XMLDocument ownerDoc)
	{
		super("privName", "http://www.oracle.com/EnterpriseGridControl/TargetPrivileges", ownerDoc);
	}

	/**
	 * The name and namespace are passed through without change.
	 */
	public PrivNameImpl(String name, String namespace, XMLDocument ownerDoc)
	{
		super(name, namespace, ownerDoc);
	}

	/**
	 * Construct a PrivNameImpl from the specified DOM Element.
	 * @param elem the specified DOM Element
	 */
	public PrivNameImpl(XMLElement elem)
	{
		// Wraps an existing parsed element without copying it.
		super(elem);
	}

}
