package oracle.sysman.swlib.impl.component;

import java.util.HashSet;
import java.util.Iterator;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * URN for identifying Components.
 *
 */
public class ComponentURN extends URN
{

	/**
	 * Shared marker for "no subtype"; its internal name is what a URN field holds when a component
	 * has none, and it is mapped to null on construction.
	 */
	static final ComponentSubtype NO_SUBTYPE = new NoComponentSubtype();

	/**
	 * Index in the URN fields for the component type key.
	 */
	private static final int INDEX_COMP_TYPE = 6;

	/**
	 * Index in the URN fields for the component subtype key.
	 */
	private static final int INDEX_COMP_SUB_TYPE = 7;

	/**
	 * Index in the URN fields for the GUID.
	 */
	private static final int INDEX_GUID = 8;

	/**
	 * Index in the URN fields for the version.
	 */
	private static final int INDEX_VERSION = 9;

	/**
	 * Field count.
	 */
	private static final int FLD_COUNT = 10;

	private final ComponentType _type;

	private final ComponentSubtype _subtype;

	private final String _guid;

	private final String _version;

	/**
	 * Constructs a URN from its component values.
	 *
	 * @param type      type of this component
	 * @param subtype   sub-type of this component
	 * @param guid      globally unique ID of this component
	 * @param version   the version of this component
	 */
	ComponentURN(ComponentType type,
				 ComponentSubtype subtype,
				 String guid,
				 String version)
		throws UrnException
	{
		super(UrnRsrc.URN_COMPONENT_TYPE,
			  new String[] {type.getInternalName(),
							subtype.getInternalName(),
							guid,
							version});
		assertNotNull(UrnField.COMP_TYPE, type);
		assertNotNull(UrnField.COMP_SUB_TYPE, subtype);
		// Runs after the super call, so a null type or subtype fails with a NullPointerException
		// in the field array before these null checks can report it.
		assertValidSubtype(subtype.getInternalName(), type);
		assertNotNull(UrnField.GUID, guid);
		assertNotNull(UrnField.VERSION, version);
		_type = type;
		// The no-subtype marker is never stored; callers see null instead, matching what the
		// string constructor does.
		_subtype = NO_SUBTYPE.equals(subtype) ? null : subtype;
		_guid = guid;
		_version = version;
	}

	/**
	 * Construct a new URN instance from the given component string field
	 * values.
	 *
	 * @param fields    non-null array of String values
	 */
	public ComponentURN(String[] fields)
		throws UrnException
	{
		super(fields); // call super to initialize minimum fields

		// validate the field count
		assertFieldCount(FLD_COUNT, null == fields ? 0 : fields.length);

		// validate the required fields
		assertNotNull(UrnField.COMP_TYPE, fields[INDEX_COMP_TYPE]);
		assertNotNull(UrnField.COMP_SUB_TYPE, fields[INDEX_COMP_SUB_TYPE]);
		assertNotNull(UrnField.GUID, fields[INDEX_GUID]);
		assertNotNull(UrnField.VERSION, fields[INDEX_VERSION]);

		// get the component type
		try
		{
			_type = ComponentType.fromKey(fields[INDEX_COMP_TYPE]);
		}
		catch (Exception err)
		{
			// create an error message with possible types
			ComponentType[] types = ComponentType.getAllTypes();
			// Builds the valid type list for the message, e.g. "{A, B, C}", with no trailing
			// separator.
			StringBuffer buf = new StringBuffer("{");

			for (int i = 0; i < types.length; ++i)
			{
				buf.append(types[i]);

				if (i < types.length - 1)
					buf.append(", ");
			}

			buf.append("}");

			// throw an error
			throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
								   new Object[] {UrnField.COMP_TYPE,
								   				 buf.toString(),
								   				 fields[INDEX_COMP_TYPE]});
		}

		// validate the subtype
		assertValidSubtype(fields[INDEX_COMP_SUB_TYPE], _type);

		// determine the subtype
		if (!NO_SUBTYPE.getInternalName().equals(fields[INDEX_COMP_SUB_TYPE]))
		{
			try
			{
				_subtype = _type.getSubtypeFromKey(fields[INDEX_COMP_SUB_TYPE] ); 
			}
			catch (ComponentException compErr)
			{
				throw new UrnException(compErr);
			}
			catch (Exception err)
			{
				// create an error message with possible subtypes
				try
				{
					ComponentSubtype[] subtypes = _type.getSubtypeIdentifiers();
					StringBuffer buf = new StringBuffer("{");
	
					for (int i = 0; i < subtypes.length; ++i)
					{
						buf.append( subtypes[i] );
	
						if (i < subtypes.length - 1)
							buf.append(", ");
					}
	
					buf.append("}");
	
					// throw an error
					throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
										   new Object[] {UrnField.COMP_SUB_TYPE,
										   				 buf.toString(),
										   				 fields[INDEX_COMP_SUB_TYPE]});
				}
				catch (ComponentException compErr)
				{
					throw new UrnException(compErr);
				}
			}
		}
		else
			_subtype = null;

		// assign other fields
		_guid = fields[INDEX_GUID];
		_version = fields[INDEX_VERSION];
	}

    /**
	 * Returns the type of this component instance.
	 *
     * @return  the component type.
	 */
	public final ComponentType getType()
	{
		return _type;
	}

    /**
	 * Returns the sub-type of this component instance, or null if the
	 * component has no sub-type.
	 *
	 * @return  the component instance subtype
	 */
	public final ComponentSubtype getSubtype()
	{
		return _subtype;
	}

    /**
	 * Returns a globally unique identifier for this component instance.
	 *
     * @return  this component instance GUID
	 */
	@Override
	public final String getGuid()
	{
		return _guid;
	}

    /**
	 * Returns the version of this component instance.
	 *
     * @return  the version
	 */
	public final String getVersion()
	{
		return _version;
	}

	/**
     * Checks to see if the sub-type in the array of URN field values matches
     * any of the valid sub-type identifiers from the given component type.
     * If the sub-type does not match a valid identifier an error is thrown.
     *
     * @param subtypeKey   the component subtype key for the URN being validated
     * @param forType      the type of the URN being validated
     * @throws UrnException   if the sub-type is not valid
     */
    private static void assertValidSubtype(String subtypeKey,
										   ComponentType forType)
		throws UrnException
    {
		HashSet subtypes = null;

		try
		{
			// collect the internal names of the valid subtypes
			ComponentSubtype[] subtypeIds = forType.getSubtypeIdentifiers();

			if (null != subtypeIds)
			{
				subtypes = new HashSet();

				for (int i = 0; i < subtypeIds.length; ++i)
					subtypes.add( subtypeIds[i].getInternalName() );
			}
		}
		catch (ComponentException err)
		{
			throw new UrnException(err);
		}

		// A type that returns an empty subtype array accepts any subtype key, as does a type with
		// subtypes when the key matches one of them.
		if (null != subtypes && !subtypes.isEmpty())
		{
			if (!subtypes.contains(subtypeKey))
			{
    	    	// build a string of text values that are valid for this
    	    	// type. Display these on the screen in case of error.
				StringBuffer buf = new StringBuffer("{");
				// HashSet order is unspecified, so the listed valid subtypes may appear in any
				// order in the message.
				Iterator it = subtypes.iterator();

				while (it.hasNext())
				{
					buf.append( it.next() );

					if (it.hasNext())
						buf.append(", ");
				}

				buf.append("}");

				// throw an error
				throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
				    				   new Object[] {UrnField.COMP_SUB_TYPE,
				    				   				 buf.toString(),
				    				   				 subtypeKey});
			}
		}
		else if (null == subtypes && !NO_SUBTYPE.getInternalName().equals(subtypeKey))
		{
			throw new UrnException(ProvisionRsrc.ERR_INVALID_FIELD_VALUE,
				    			   new Object[] {UrnField.COMP_SUB_TYPE,
				    			   				 NO_SUBTYPE,
				    			   				 subtypeKey});
		}
    }

	/**
	 * Represents a component with no sub-type.
	 */
	private static class NoComponentSubtype extends ComponentSubtype
	{
		private NoComponentSubtype()
		{
			// Null key and code -1 keep this marker distinct from any real subtype.
			super(null, -1, CompImplRsrc.SUBTYPE_NONE);
		}
	}

	/**
	 * Represents a component URN field.
	 */
	private static class UrnField extends Enumerated
	{
		/**
		 * The component type. This field should contain a valid
		 * component type identifier. If it is not a valid identifier
		 * an error is thrown.
		 */
		private static final UrnField COMP_TYPE = new UrnField(INDEX_COMP_TYPE,
															   CompImplRsrc.FLD_COMP_TYPE);

		/**
		 * The component sub-type. This field should contain a valid
		 * component sub-type identifier. If it is not a valid identifier
		 * an error is thrown.
		 */
		private static final UrnField COMP_SUB_TYPE = new UrnField(INDEX_COMP_SUB_TYPE,
																   CompImplRsrc.FLD_COMP_SUB_TYPE);

		/**
		 * Globally unique ID of the component
		 */
		private static final UrnField GUID = new UrnField(INDEX_GUID,
														  CompImplRsrc.FLD_GUID);

		/**
		 * Version of the component
		 */
		private static final UrnField VERSION = new UrnField(INDEX_VERSION, CompImplRsrc.FLD_VERSION);

		/**
		 * Array of all enumerated values
		 */
		private static final UrnField[] ALL = {UrnField.COMP_TYPE,
											   UrnField.COMP_SUB_TYPE,
						  				       UrnField.GUID,
						   					   UrnField.VERSION};

		/**
		 * Creates a URN field.
		 *
		 * @param   code  the field index
		 * @param   key   resource key of the field name
		 */
   	private UrnField(int code,
						 ResourceKey key)
		{
			super(code, key);
		}
   	}
}
