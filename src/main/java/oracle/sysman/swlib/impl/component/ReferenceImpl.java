package oracle.sysman.swlib.impl.component;

import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.generic.LibraryReference;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;

import org.apache.log4j.Category;

/** A <code>ReferenceImpl</code> implements the <code>Reference</code> interface.
 */
public class ReferenceImpl implements Reference
{

	static final Category LOGGER = Category.getInstance("swlib.comp");

	private final SoftwareLibraryImpl _lib;

	private final ReferenceDef _def;

	private final String _id;
	private final String _name;

	private final URN _target;

	private final URN _source;

	private PropertyDictionary _dict;

	private PropertyGetter _props;
	
	// reference to the secret property values map
	private final Map _encryptedSecretPropsMap;

	ReferenceImpl(SoftwareLibraryImpl lib, LibraryReference libRef, URN source, Map encryptedSecretPropsMap)
		throws ComponentException
	{
		super();

		// assign fields
		_lib = lib;

		// set the id
		ResourceKey wellKnownName = ReferenceDef.getWellKnownRefName(libRef.getName());
		ComponentType type = MetadataUtil.typeFromTypesString(libRef.getType());
		ComponentSubtype subtype = MetadataUtil.subTypeFromTypesString(libRef.getType());
		// A well-known reference name leaves _name null so the id and display name come from the
		// definition; otherwise the stored name is used as both.
		_name = (null == wellKnownName ? libRef.getName() : null);
		_id = libRef.getReferenceId();
		// Needs the resolved type and subtype, so it runs after both are parsed from the reference
		// type string.
		_def = getDef(source, wellKnownName, type, subtype);

		_target = ComponentImplUtil.makeComponentUrn(type,
													 subtype,
													 libRef.getId(),
													 libRef.getRevision());
		_source = source;

		// property values are lazy initialized
		_props = null;
		_dict = null;

		_encryptedSecretPropsMap = encryptedSecretPropsMap;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferenceId()
	 */
	@Override
	public String getReferenceId()
	{
		return (null == _name ? _def.getReferenceId() : _name);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferenceName(java.util.Locale)
	 */
	@Override
	public String getReferenceName(Locale locale)
	{
		return (null == _name ? _def.getDisplayName(locale) : _name);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferenceType()
	 */
	@Override
	public ComponentType getReferenceType()
	{
		return _def.getReferencedType();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferenceSubtype()
	 */
	@Override
	public ComponentSubtype getReferenceSubtype()
	{
		return _def.getReferencedSubType();
	}

	public String getReferencedItemPath(Locale locale)
		throws ComponentException
	{
		return _lib.getComponentPath(getReferencedItemUrn(), locale);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferencedItemUrn()
	 */
	@Override
	public URN getReferencedItemUrn()
	{
		return _target;
	}

	public URN getReferencingItemUrn()
	{
		return _source;
	}

	@Override
	public PropertyDictionary getPropertyDictionary() throws ComponentException
	{
		// Built once and cached; later calls return the same dictionary even if the stored
		// document changes.
		if (null == _dict)
		{
			// get the category metadata for the referenced type. We will
			// build a new dictionary from the dictionary reserved for the
			// referenced category.
			ComponentURN urn = (ComponentURN) _target;
			ComponentTypeMetadata metadata = SoftwareLibraryImpl.getMetadata(urn.getType(),
																			 urn.getSubtype());
			PropertyDictionary baseDict = metadata.getPropertyDictionary();

			// get the XML dictionary document
			String xmlDict = _lib.getReferenceDocument(_source, _id, "dictionary");

			try
			{
				// instantiate a new dictionary from the XML document
				_dict = ((BasePropDictImpl) baseDict).newDictionary(xmlDict, _encryptedSecretPropsMap);
			}
			catch (Exception err)
			{
				throw new ComponentException(err);
			}
		}

		return _dict;
	}

	@Override
	public PropertyGetter getConfigurationProperties()
		throws ComponentException
	{
		// Needs the dictionary first, so the first call may load both the dictionary and
		// properties documents.
		if (null == _props)
		{
			// get the property dictionary for the target
			PropertyDictionary dict = getPropertyDictionary();

			// get the XML properties document
			String xmlProps = _lib.getReferenceDocument(_source, _id, "properties");

			try
			{
				// instantiate properties from the XML document
				_props = dict.getProperties(xmlProps);
			}
			catch (Exception err)
			{
				throw new ComponentException(err);
			}
		}

		// Failures while formatting the debug output are ignored so logging never stops properties
		// from being returned.
		if (LOGGER.isDebugEnabled()) {
			try {
				LOGGER.debug("Returning properties on reference to component, " + this._target + ":\n"
							+ _props.toNamedValues());
				} catch (Exception e) {}
		}
		return _props;
	}

	public ReferenceDef getDefinition()
	{
		return _def;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.sysman.emSDK.swlib.component.Reference#getReferencedItem()
	 */
	@Override
	public Component getReferencedItem()
		throws ComponentException
	{
		return _lib.getComponent(_target);
	}

	public Component getReferencingItem()
		throws ComponentException
	{
		return _lib.getComponent(_source);
	}

	public ReferenceState getReferenceState()
		throws ComponentException
	{
		return new ReferenceState(this);
	}

	/**
	 * Returns the reference definition that can be used to supply immutable fields
	 * from the given category.
	 *
	 * @param sourceUrn      source URN looking for the reference
	 * @param wellKnownName  well-known name of the reference, or null
	 * @param type           type of the referenced component
	 * @param subtype        sub-type of the referenced component
	 */
	private static ReferenceDef getDef(URN sourceUrn,
									   ResourceKey wellKnownName,
									   ComponentType type,
									   ComponentSubtype subtype)
		throws ComponentException
	{
		// get the metadata for the category
		ComponentURN urn = (ComponentURN) sourceUrn;
		String name = (null == wellKnownName ? null : wellKnownName.toString());
		ComponentTypeMetadata metadata = SoftwareLibraryImpl.getMetadata(urn.getType(),
																		 urn.getSubtype());

		// get the category reference with the given name
		ReferenceDef found = null;
		ReferenceDef[] defs = metadata.getReferenceDefinitions();

		// Stops at the first match; order in the metadata decides which definition wins.
		for (int i = 0; null == found && null != defs && i < defs.length; ++i)
		{
			// An unnamed reference matches an unnamed definition of the same type; a null subtype
			// on either side matches any subtype.
			if (null == name && null == defs[i].getReferenceId() && null != type
				&& type.equals(defs[i].getReferencedType())
				&& (null == subtype || defs[i].getReferencedSubType() == null
					|| subtype.equals(defs[i].getReferencedSubType())))
			{
				// create a copy
				found = new ReferenceDef(defs[i]);

				// allow the subtype for the reference to be overridden
				found.setReferencedSubTtpe(subtype);
			}
			else if (null != name && name.equals(defs[i].getReferenceId()))
			{
				// A named match is returned as the shared definition itself, not a copy.
				found = defs[i];
			}
		}

		// With no matching definition a new one is built from the given name, type and subtype,
		// and a warning is logged instead of failing.
		if (null == found)
		{
			found = new ReferenceDef(wellKnownName, type, subtype);
			LOGGER.warn("No reference definition found with name, '" + wellKnownName
						   + "', for the component: " + sourceUrn);
		}
		else if (!type.equals(found.getReferencedType()))
		{
			LOGGER.warn("The component type, '" + type + "', assigned to the reference named, '"
						   + wellKnownName + "', from the component, " + sourceUrn
						   + ", does not have the expected type: '" + found.getReferencedType() + "'");
		}

		return found;
	}
}
