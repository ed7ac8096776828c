package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.UrnFactory;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;

/**
 * Component URN factory.
 *
 */
public class ComponentURNFactory implements UrnFactory
{
	/**
	 * Singleton instance.
	 */
	private static final ComponentURNFactory INSTANCE = new ComponentURNFactory();

	/**
	 * Returns the instance of the component URN factory.
	 *
	 * @return  the URN factory instance
	 */
	public static final ComponentURNFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Factory method to create new category URN instances.
	 *
	 * @param guid      globally unique ID of the category
	 */
	public static final CategoryURN newCatagoryURN(String guid)
		throws UrnException
	{
		// Despite the name, this builds a category URN from its GUID alone.
		return new CategoryURN(guid);
	}

	/**
	 * Factory method to create new component URN instances.
	 *
	 * @param type      type the of the component
	 * @param guid      globally unique ID of this component
	 * @param version   the version of this component
	 */
	public static final ComponentURN newComponentURN(ComponentType type,
													 String guid,
													 String version)
		throws UrnException
	{
		// Passes the no-subtype marker, which the URN stores as a null subtype.
		return new ComponentURN(type, ComponentURN.NO_SUBTYPE, guid, version);
	}

	/**
	 * Factory method to create new component URN instances.
	 *
	 * @param type      type the of the component
	 * @param subtype   sub-type of the component
	 * @param guid      globally unique ID of this component
	 * @param version   the version of this component
	 */
	public static final ComponentURN newComponentURN(ComponentType type,
													 ComponentSubtype subtype,
													 String guid,
													 String version)
		throws UrnException
	{
		return new ComponentURN(type, subtype, guid, version);
	}

	/**
     * Returns a URN instance from its a set of field values. The returned
     * type will match the type specified by the given type.
     *
     * @param urnType  the type to create
     * @param fields   array of field values to use when parsing
     * @return  a URN instance from a set of field values
     */
	public URN fromFields(UrnRsrc urnType, String[] fields)
		throws UrnException
	{
		// Only category and component URN types are handled; any other type is rejected with both
		// allowed types listed.
		if (UrnRsrc.URN_CATEGORY_TYPE.equals(urnType))
			return new CategoryURN(fields);
		else if (UrnRsrc.URN_COMPONENT_TYPE.equals(urnType))
			return new ComponentURN(fields);
		else
		{
			// build the string of possible types
			StringBuffer buf = new StringBuffer("{");
			buf.append(UrnRsrc.URN_CATEGORY_TYPE);
			buf.append(", ");
			buf.append(UrnRsrc.URN_COMPONENT_TYPE);
			buf.append("}");

			throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
								   new Object[] {URN.URN_TYPE_FIELD,
								   				 buf.toString(),
								   				 urnType});
		}
	}

	/**
     * Not supported for component URNs; always throws an error.
     *
     * @param urnType the type to create
     * @param guid    GUID from which to build a URN
     * @throws UrnException  always
     */
	public URN fromGuid(UrnRsrc urnType, String guid)
		throws UrnException
	{
		// Always fails, whatever the type or GUID.
		throw new UrnException(ProvisionRsrc.ERR_INVALID_OPERATION,
							   new Object[] {"fromGuid",
												   UrnRsrc.URN_COMPONENT_TYPE});
	}

	/**
	 * Sole constructor.
	 */
	private ComponentURNFactory()
	{
		super();
	}

}
