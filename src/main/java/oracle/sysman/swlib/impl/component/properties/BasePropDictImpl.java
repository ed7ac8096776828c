/*
 * Keeps a tree of named property types in two tables, top-level and shared, each with localized
 * name and description keys, and a list of dynamic extension types; any lookup this dictionary
 * cannot answer goes to an optional parent. A dictionary can be built from XML through
 * newDictionary(String), written back with toXml, deep-copied with clone, or extended by importing
 * another dictionary's types under a prefixed id. Secret string values are tracked by guid in
 * three structures: an encrypted-value map, a clear-text map and a list of guids whose owning type
 * was removed. Child dictionaries, clones and imports all copy these structures. Property setters
 * are built against a map type that is assembled again on each call from every top-level type
 * visible through the parent chain.
 */
package oracle.sysman.swlib.impl.component.properties;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.properties.TypeCode;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;
import oracle.sysman.emSDK.swlib.component.spi.ValueGeneratorID;
import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.common.util.UnlocalizableResourceKey;
import oracle.sysman.swlib.impl.XmlProcessor;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.properties.schema.Dictionary;
import oracle.sysman.swlib.impl.component.properties.schema.DictionaryItem;
import oracle.sysman.swlib.impl.component.properties.schema.DynamicTypes;
import oracle.sysman.swlib.impl.component.properties.schema.Extension;
import oracle.sysman.swlib.impl.component.properties.schema.ExtensionDefinition;
import oracle.sysman.swlib.impl.component.properties.schema.ObjectFactory;
import oracle.sysman.swlib.impl.component.properties.schema.PropType;
import oracle.sysman.swlib.impl.component.properties.schema.PropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.TypeDefinitions;
import oracle.sysman.swlib.impl.component.properties.schema.XmlDictionaryItem;
import oracle.sysman.swlib.impl.component.properties.schema.XmlDynamicTypes;
import oracle.sysman.swlib.impl.component.properties.schema.XmlExtension;
import oracle.sysman.swlib.impl.component.properties.schema.XmlExtensionDefinition;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropType;
import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;
import oracle.sysman.swlib.impl.component.properties.schema.XmlTypeDefinitions;

import org.apache.log4j.Category;

/**
 * Work that depends on the kind of type is left to BasePropTypeImpl subclasses. This class
 * registers those types, binds each one to a dictionary, resolves ids across the parent chain, and
 * converts to and from the XML schema classes.
 */
public class BasePropDictImpl implements PropertyDictionary {
	/**
	 * STATIC
	 */

	private static final String TOP_LEVE_MAP_TYPE_ID = "#top_level_map#";
	/**
	 * Factory class passed to every XmlProcessor that getXmlProcessor creates. Its package name
	 * also appears in the error raised when the processor cannot be built.
	 */
	private static final Class XML_OBJ_FACTORY_CLASS = ObjectFactory.class;
	/**
	 * Constructor signature that typeFromXmlType looks up by reflection. Every class in TYPE_MAP
	 * needs a public constructor taking a single XmlPropType, or that type cannot be read from
	 * XML.
	 */
	private static final Class[] XML_PROP_TYPE_CLASS = new Class[] { XmlPropType.class };
	
	/**
	 * Debug output here lists guids that are skipped or looked up. Error output reports a guid
	 * that is missing from both secret maps and decryption failures.
	 */
	private static final Category LOGGER = Category.getInstance(BasePropDictImpl.class.getName());

	/**
	 * Concrete property type classes, indexed by TypeCode code.
	 */

	private static final Class[] TYPE_MAP = new Class[] {
			PropTypeNumeric.class,
			PropTypeString.class,
			PropTypeDate.class,
			PropTypeReference.class,
			PropTypeEnumerated.class,
			PropTypeMap.class,
			PropTypeArray.class,
			PropTypeList.class,
			PropTypeObject.class,
			PropTypeBoolean.class };



	/**
	 * INSTANCE
	 */

	private final Map _topLevelTypeTbl;
	// Map<String, ResourceKey> where ResourceKey will be for Name
	private final Map<String, ResourceKey> _topLevelTypeLocTbl;
	// Map<String, ResourceKey> where ResourceKey will be for Description
	private final Map<String, ResourceKey> _topLevelTypeDescLocTbl;

	/**
	 * Shared types are the targets of references from top-level types. Imports store them under
	 * keys of the form "importRefId_sharedRefId" so that imports of different dictionaries cannot
	 * collide.
	 */
	private final Map _sharedTypeTbl;
	// Map<String, ResourceKey> where ResourceKey will be for Name
	private final Map<String, ResourceKey> _sharedTypeLocTbl;
	// Map<String, ResourceKey> where ResourceKey will be for Description
	private final Map<String, ResourceKey> _sharedTypeDescLocTbl;

	/**
	 * Receives every config passed to putDynamicType, in call order. gatherDynamicTypes and
	 * createXmlPropertyDictionary read it in that order.
	 */
	private final List _dynamicTypeTbl;
	/**
	 * Holds each dynamic type's dictionary ref id once, however many configs have been added for
	 * it.
	 */
	private final Set _dynamicTypeIds;

	/**
	 * Lookups of types, names and descriptions fall back to this. The constructor and several
	 * methods cast it to BasePropDictImpl, so a non-null parent of any other class fails with
	 * ClassCastException.
	 */
	private final PropertyDictionary _parent;

	
	/* contains guid as key and encrypted secret value property as value */
	private Map _encryptedSecretValMap;

	/* contains guid as key and clear text value property as value */
	private Map _guidClearValuePropMap = new HashMap();

	/*
	 * contains guid which are no longer used. It is list of guids for removed
	 * property type
	 */
	private List _notUsedGuids = new ArrayList();

	/**
	 * CTORS
	 */

	BasePropDictImpl(PropertyDictionary parent) {
		
		// Same as the two-argument constructor with no extra encrypted values.
		this(parent, null);
	}

	/**
	 * Creates an empty child of parent. It inherits the parent's not-used guids and encrypted
	 * values, but not its clear-text map, which starts empty. Types are not copied; they stay
	 * reachable through the parent.
	 */
	BasePropDictImpl(PropertyDictionary parent, Map encryptedSecretValMap) {
		_parent = parent;
		// Each table is wrapped in a synchronized view, so a single get, put or remove is atomic.
		_topLevelTypeTbl = Collections.synchronizedMap(new HashMap());
		_topLevelTypeLocTbl = Collections
				.synchronizedMap(new HashMap<String, ResourceKey>());
		_topLevelTypeDescLocTbl = Collections
				.synchronizedMap(new HashMap<String, ResourceKey>());
		_sharedTypeTbl = Collections.synchronizedMap(new HashMap());
		_sharedTypeLocTbl = Collections
				.synchronizedMap(new HashMap<String, ResourceKey>());
		_sharedTypeDescLocTbl = Collections
				.synchronizedMap(new HashMap<String, ResourceKey>());
		_dynamicTypeTbl = Collections.synchronizedList(new ArrayList());
		_dynamicTypeIds = Collections.synchronizedSet(new HashSet());
		/*
		 * copy guids which are not used by parent's dictionary in not used list
		 */
		if (parent != null && ((BasePropDictImpl) parent)._notUsedGuids != null)
			_notUsedGuids.addAll(((BasePropDictImpl) parent)._notUsedGuids);

		/* copy parent's encrypted secret value map into child dictionary */
		_encryptedSecretValMap = new HashMap();
		// Parent entries are copied first, so on a duplicate guid the value from the encrypted map
		// argument wins.
		if (parent != null
				&& ((BasePropDictImpl) parent)._encryptedSecretValMap != null)
			_encryptedSecretValMap
					.putAll(((BasePropDictImpl) parent)._encryptedSecretValMap);
		// A null argument leaves only the inherited parent entries.
		if (encryptedSecretValMap != null) {
			_encryptedSecretValMap.putAll(encryptedSecretValMap);
		}
	}

	/**
	 * Deep-copy constructor used by clone. Each type is cloned and bound to the new dictionary,
	 * and each dynamic config is rebuilt against it. Resource keys, secret map entries and the
	 * parent reference are shared with the source.
	 */
	private BasePropDictImpl(BasePropDictImpl other) {
		if (null == other) {
			// The null check runs before any field is read, so a null argument gives a named
			// NullPointerException.
			throw new NullPointerException("other");
		}
		_parent = other._parent;
		// deepCopyTypeTableMap calls setPropertyDictionary(this) while this object is still being
		// built. Only the fields assigned before that call are set at that point.
		_topLevelTypeTbl = Collections.synchronizedMap(deepCopyTypeTableMap(other._topLevelTypeTbl));
		_topLevelTypeLocTbl = Collections
				.synchronizedMap(deepCopyLocTableMap(other._topLevelTypeLocTbl));
		_topLevelTypeDescLocTbl = Collections
				.synchronizedMap(deepCopyLocTableMap(other._topLevelTypeDescLocTbl));
		_sharedTypeTbl = Collections.synchronizedMap(deepCopyTypeTableMap(other._sharedTypeTbl));
		_sharedTypeLocTbl = Collections
				.synchronizedMap(deepCopyLocTableMap(other._sharedTypeLocTbl));
		_sharedTypeDescLocTbl = Collections
				.synchronizedMap(deepCopyLocTableMap(other._sharedTypeDescLocTbl));
		_dynamicTypeTbl = Collections.synchronizedList(deepCopyDynamicTypeTable(other._dynamicTypeTbl));
		_dynamicTypeIds = Collections.synchronizedSet(new HashSet(other._dynamicTypeIds));
		// A fresh map is used so later changes to either dictionary's encrypted values do not
		// affect the other.
		_encryptedSecretValMap = new HashMap();
		
		/* copy the secure property maps as they are */
		if (other._encryptedSecretValMap != null
				&& !other._encryptedSecretValMap.isEmpty())
			_encryptedSecretValMap.putAll(other._encryptedSecretValMap);
		// Unlike the child constructor, a clone also copies clear-text values, so pending secrets
		// survive cloning.
		if (other._guidClearValuePropMap != null
				&& !other._guidClearValuePropMap.isEmpty())
			_guidClearValuePropMap.putAll(other._guidClearValuePropMap);
		// Guids already marked unused stay unused in the copy.
		if (other._notUsedGuids != null)
			_notUsedGuids.addAll(other._notUsedGuids);
	}

	/**
	 * Gathers configs from the root ancestor down to this dictionary and returns their instances
	 * in that order. The array is empty when no dynamic types exist anywhere in the chain.
	 */
	final DynamicType[] getDynamicTypes() throws PropertyException {
		ArrayList list = new ArrayList();
		gatherDynamicTypes(list);
		DynamicType[] types = new DynamicType[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			DynamicTypeConfig config = (DynamicTypeConfig) list.get(i);
			types[i] = config.getInstance();
		}

		return types;
	}

	public PropertyDictionary getParent() {
		return _parent;
	}

	/**
	 * PUBLIC METHODS
	 */

	public Object clone() {
        // Returns an independent deep copy built by the private copy constructor.
        BasePropDictImpl bpd = new BasePropDictImpl(this);
        return bpd;
	}

	public PropertyDictionary newDictionary() {
		
		// The cast forces the call to the package constructor that takes a parent. Without it,
		// overload resolution would pick the more specific private copy constructor and return a
		// clone instead of an empty child.
		return new BasePropDictImpl((PropertyDictionary) this);
	}
	

	public PropertyDictionary newDictionary(Map encryptedSecretValMap) {
		// Returns an empty child of this dictionary whose encrypted map also holds the given
		// entries.
		return new BasePropDictImpl(this, encryptedSecretValMap);
	}
	

	public PropertyDictionary newDictionary(String xmlString)
			throws PropertyException {
		
		// Parses the XML into a new child with no extra encrypted values.
		return newDictionary(xmlString, null);
	}

	/**
	 * Creates the child first, so a null xmlString returns an empty child. Otherwise the parsed
	 * type definitions and dynamic types are registered in the child, never in this dictionary.
	 */
	public PropertyDictionary newDictionary(String xmlString,
			Map encryptedSecretValMap) throws PropertyException {
		
		PropertyDictionary dict = newDictionary(encryptedSecretValMap);
		if (null == xmlString) {
			return dict;
		}

		Dictionary xmlDict = null;
		try {
			// Any parsing failure is wrapped in a PropertyException that carries the offending XML
			// text.
			xmlDict = (Dictionary) getXmlProcessor().objFromXml(xmlString);
		} catch (Exception err) {
			throw new PropertyException(PropImplRsrc.ERR_INTERNALIZING_XML,
					new Object[] { Dictionary.class.getName(), xmlString }, err);
		}

		if (null == xmlDict) {
			throw new NullPointerException("xmlDict");
		}

		// Each dictionary item becomes a concrete type through typeFromXmlType, and its purpose
		// string is mapped back with PropertyPurposeType.fromKey. This reverses what
		// addDictionaryItems writes.
		XmlTypeDefinitions definitions = xmlDict.getTypeDefinitions();
		List list = definitions.getDictionaryItem();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			String refId = null;
			String nameNlsid = null, nameSubsystem = null, defaultName = null, descNlsid = null, descSubsystem = null, defaultDesc = null;
			BasePropTypeImpl type = null;
			PropertyPurposeType purpose = null;
			Object obj = it.next();
			try {
				XmlDictionaryItem item = (XmlDictionaryItem) obj;
				refId = item.getRefID();

				nameNlsid = item.getNameNlsid();
				nameSubsystem = item.getNameSubsystem();
				defaultName = item.getDefaultName();
				descNlsid = item.getDescNlsid();
				descSubsystem = item.getDescSubsystem();
				defaultDesc = item.getDefaultDesc();

				XmlPropType propertyType = item.getPropType();
				type = typeFromXmlType(propertyType);
				purpose = PropertyPurposeType.fromKey(item.getPurpose());
			} catch (ClassCastException err) {
				throw new PropertyException(
						ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[] {
								XmlDictionaryItem.class.getName(),
								obj.getClass().getName() }, err);
			}

			// Registration goes through the child's putType, which checks the values and builds
			// its localization keys.
			dict.putType(refId, nameNlsid, nameSubsystem, defaultName,
					descNlsid, descSubsystem, defaultDesc, type, purpose);
			type.setPropertyDictionary(dict);
		}

		XmlDynamicTypes dynamicTypes = xmlDict.getDynamicTypes();
		list = dynamicTypes.getExtension();
		it = list.iterator();

		// The metadata tree is rebuilt recursively. The configuration type comes from this
		// dictionary, not the child, and its XML value is decoded into a map.
		while (it.hasNext()) {
			Object obj = it.next();
			DynamicTypeConfig config = null;
			try {
				XmlExtension extension = (XmlExtension) obj;
				ExtensionMetadata metadata = internalizeExtensionMetadata(extension
						.getExtensionDefinition());
				BasePropTypeImpl type = (BasePropTypeImpl) metadata
						.getConfigurationTypeDefinition(this);
				// Clear-text secret values found while reading the config are collected into the
				// child's guid map.
				Map props = (Map) type.getObjectFromXmlValue(metadata.getKey(),
						extension.getPropertyValue(),((BasePropDictImpl) dict)._guidClearValuePropMap);

				config = new DynamicTypeConfig(metadata, props);
			} catch (ClassCastException err) {
				throw new PropertyException(
						ProvisionRsrc.ERR_UNEXPECTED_TYPE, new Object[] {
								XmlExtension.class.getName(),
								obj.getClass().getName() }, err);
			}

			// putDynamicType checks that the instance's class name matches the metadata, and the
			// config is appended to the child's list.
			dict.putDynamicType(config.getMetadata(), config.getInstance());
		}

		return dict;
	}

	public String toXml() throws PropertyException {
		
		// Only this dictionary's own tables and dynamic list are written; types inherited from the
		// parent are not included.
		Dictionary xmlPropertyDictionary = createXmlPropertyDictionary();
		
		try {
			// Serialization failures are wrapped in a PropertyException naming the Dictionary
			// class.
			return getXmlProcessor().xmlToString(xmlPropertyDictionary);
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_RENDERING_DICTIONARY_XML, new Object[] { Dictionary.class
							.getName() }, err);
		}
	}

	/**
	 * Purpose: To retrieve encrypted value of secured String property. These
	 * property values are grouped together in a MAP by their corresponding
	 * GuidS. Guids which are no longer used are left out.
	 * 
	 * @return Map containing guid as key and encrypted_value as value. Here
	 *         secured property of String datatype is stored as Object of byte
	 *         array(byte[])
	 * 
	 */
	public Map getGuidEncryptedValueSecretProps() {
		// Collects the skipped guids into one newline-separated string for a single debug message.
		String notUsedGuids = "";
		
		// Builds a new map on each call. For example, with encrypted entries for g1 and g2 and g2
		// in the not-used list, it returns only g1 and logs g2.
		Map map = new HashMap();
		
		if(_encryptedSecretValMap!=null){
			Iterator it = _encryptedSecretValMap.keySet().iterator();
			while (it.hasNext()) {
				String guid = (String) it.next();
				if (_notUsedGuids.contains(guid)) {
					notUsedGuids = notUsedGuids + "\n" + guid;
					continue;
				} else {
					map.put(guid, _encryptedSecretValMap.get(guid));
				}
			}
		}
		
		if (LOGGER.isDebugEnabled()) {
			if (!"".equals(notUsedGuids)) {
				LOGGER.debug("Following guids (that maps to property values of properties) are not used anymore: "
						+ notUsedGuids);
			}
		}
		return map;
	}

	/**
	 * Returns the dictionary's own encrypted map without filtering out unused guids. It may be
	 * null if it was never set.
	 */
	public Map getOrgGuidEncryptedSecretProps() {
		return _encryptedSecretValMap;
	}
	
	/**
	 * Purpose: To retrieve clear property values for newly created/recently
	 * modified secured String property. These property values are grouped
	 * together in a MAP by their corresponding GuidS.
	 * 
	 * @return Map containing guid as key and clear_value as value
	 * 
	 */
	public Map getGuidClearValueSecretProps() {
		// Returns the dictionary's own map object, so changes made through it change this
		// dictionary.
		return _guidClearValuePropMap;
	}

	/**
	 * Returns the live list. Guids added here are the ones getGuidEncryptedValueSecretProps leaves
	 * out.
	 */
	public List getNotUsedEncryptedValGuidsList() {
		return _notUsedGuids;
	}

	/**
	 * Resolves a guid to its secret text. A guid in the encrypted map is decrypted through the
	 * component manager. Any other value is looked up in the clear-text map, which gives null when
	 * the guid is in neither map.
	 */
	protected String getClearTextValue(String strValue) throws PropertyException {
		if ((_encryptedSecretValMap != null)
				&& _encryptedSecretValMap.containsKey(strValue)) {
			// retrieve encrypted value for this guid
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Finding property value of a property in Property Dictionary. Guid value is: "
						+ strValue);
			}
			byte encryptedValue[] = (byte[]) _encryptedSecretValMap.get(strValue);

			try {
			    // The cast requires the factory's manager to be a ComponentManagerImpl. A
			    // decryption failure is logged with the guid and rethrown as a PropertyException.
			    ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			    String secretvalue = ((ComponentManagerImpl)compMgr).getValue(encryptedValue);
				return secretvalue;
			} catch (ComponentException e) {
			    LOGGER.error("Error occurred while retrieving property value for guid: "
			                 + strValue, e);
				throw new PropertyException(e);
			}
		} else {
			return (String) _guidClearValuePropMap.get(strValue);
		}
	}

	/**
	 * The reserved top-level map id always returns a freshly built map type. For other ids, only
	 * the table named by the purpose is searched, so any other purpose finds nothing locally. The
	 * parent is then asked only when it is a BasePropDictImpl.
	 */
	public PropertyType getType(String refId, PropertyPurposeType propPurpose) {
		if (TOP_LEVE_MAP_TYPE_ID.equals(refId)) {
			try {
				return getTopLevelMap();
			} catch (PropertyException err) {
				// A checked failure from building the map is rethrown unchecked, because this
				// method cannot declare PropertyException.
				throw new LocalizedRuntimeException(err);
			}
		}

		PropertyType type = null;
		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(propPurpose)) {
			type = (PropertyType) _topLevelTypeTbl.get(refId);
		} else if (PropertyPurposeType.SHARED_TYPE.equals(propPurpose)) {
			type = (PropertyType) _sharedTypeTbl.get(refId);
		}
		if (null == type && null != _parent && _parent instanceof BasePropDictImpl) {
			type = ((BasePropDictImpl) _parent).getType(refId, propPurpose);
		}
		return type;
	}

	/**
	 * Searches the top-level table first, so if an id is in both tables the top-level type is
	 * returned. Then the shared table is searched, then the parent; the result is null if none has
	 * the id.
	 */
	public PropertyType getType(String refId) {
		if (TOP_LEVE_MAP_TYPE_ID.equals(refId)) {
			try {
				return getTopLevelMap();
			} catch (PropertyException err) {
				throw new LocalizedRuntimeException(err);
			}
		}

		PropertyType type = (PropertyType) _topLevelTypeTbl.get(refId);
		if (null == type) {
			type = (PropertyType) _sharedTypeTbl.get(refId);
		}
		if (null == type && null != _parent) {
			type = _parent.getType(refId);
		}
		return type;
	}

	/**
	 * Registers a top-level type without localization keys.
	 */
	public void putType(String refId, PropertyType type) throws PropertyException {
		putType(refId, type, PropertyPurposeType.TOP_LEVEL_TYPE);
	}

	/**
	 * Registers a type under the given purpose without localization keys.
	 */
	public void putType(String refId, PropertyType type,
			PropertyPurposeType purpose) throws PropertyException {
		putType(refId, null, null, null, null, null, null, type, purpose);
	}

	/**
	 * Registers a top-level type with localization keys.
	 */
	public void putType(String refId, String nameNlsid, String nameSubsystem,
			String defaultName, String descNlsid, String descSubsystem,
			String defaultDesc, PropertyType type) throws PropertyException {
		putType(refId, nameNlsid, nameSubsystem, defaultName, descNlsid,
				descSubsystem, defaultDesc, type,
				PropertyPurposeType.TOP_LEVEL_TYPE);
	}

	/**
	 * Checks type, refId and purpose in that order, then requires a BasePropTypeImpl. Registering
	 * an existing refId replaces its type and localization keys, but a key that is not supplied
	 * keeps its earlier value.
	 */
	public void putType(String refId, String nameNlsid, String nameSubsystem,
			String defaultName, String descNlsid, String descSubsystem,
			String defaultDesc, PropertyType type, PropertyPurposeType purpose)
			throws PropertyException {
		if (null == type) {
			throw new NullPointerException("type");
		}
		if (null == refId) {
			throw new NullPointerException("refId");
		}
		if (null == purpose) {
			throw new NullPointerException("purpose");
		}
		if (!(type instanceof BasePropTypeImpl)) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropTypeImpl.class.getName(),
							type.getClass().getName() });
		}
		// Any purpose other than TOP_LEVEL_TYPE is stored in the shared table.
		Map typeTbl = (PropertyPurposeType.TOP_LEVEL_TYPE.equals(purpose) ? _topLevelTypeTbl
				: _sharedTypeTbl);

		((BasePropTypeImpl) type).setPropertyDictionary(this);
		typeTbl.put(refId, (BasePropTypeImpl) type);
		// A name key is built only when both nlsid and subsystem are given. For example, nlsid
		// "N1" and subsystem "S" give key "N1@S", with refId as the default text when defaultName
		// is null.
		if (nameNlsid != null && nameSubsystem != null) {
			Map<String, ResourceKey> typeLocTbl = (PropertyPurposeType.TOP_LEVEL_TYPE
					.equals(purpose) ? _topLevelTypeLocTbl : _sharedTypeLocTbl);
			DBResourceKey dbr = new DBResourceKey(nameNlsid + "@" + nameSubsystem,
					defaultName == null ? refId : defaultName);
			typeLocTbl.put(refId, dbr);
		}

		Map<String, ResourceKey> typeLocTbl = (PropertyPurposeType.TOP_LEVEL_TYPE
				.equals(purpose) ? _topLevelTypeDescLocTbl
				: _sharedTypeDescLocTbl);
		// A description with nlsid and subsystem becomes a database key. A default text on its own
		// becomes a non-localized key. With neither, no description key is written.
		if (descNlsid != null && descSubsystem != null) {
			DBResourceKey dbr = new DBResourceKey(descNlsid + "@" + descSubsystem,
					defaultDesc);
			typeLocTbl.put(refId, dbr);
		} else if (defaultDesc != null) {
			UnlocalizableResourceKey urk = new UnlocalizableResourceKey(
					defaultDesc);
			typeLocTbl.put(refId, urk);
		}
	}

	/**
	 * Requires non-null metadata and instance. The instance's class name must equal the metadata
	 * class name exactly, so a subclass instance is rejected.
	 */
	public void putDynamicType(ExtensionMetadata metadata,
			DynamicType dynamicType) throws PropertyException {
		if (null == metadata) {
			throw new NullPointerException("metadata");
		}
		if (null == dynamicType) {
			throw new NullPointerException("dynamicType");
		}

		if (!dynamicType.getClass().getName().equals(metadata.getClassname())) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { metadata.getClassname(),
							dynamicType.getClass().getName() });
		}

		String dictRefId = dynamicType.getDictionaryRefId();

		// Locking the id set keeps the id update and the list append together for concurrent
		// callers. Removing and re-adding the id keeps the set at one entry per id.
		synchronized (_dynamicTypeIds) {
			_dynamicTypeIds.remove(dictRefId);
			_dynamicTypeIds.add(dictRefId);
			_dynamicTypeTbl.add(new DynamicTypeConfig(metadata, dynamicType));
		}
	}

	/**
	 * Imports without localization keys for the new top-level entry.
	 */
	public void importPropertyTypes(PropertyDictionary fromDictionary,
			String refId) throws PropertyException {
		importPropertyTypes(fromDictionary, refId, null, null, null, null,
				null, null);
	}

	/**
	 * Copies another dictionary's secret state and types into this one under refId. The source's
	 * top-level map becomes a single top-level type here, and each shared type it refers to is
	 * cloned under a prefixed id. For example, refId "db" with a reference to "port" creates
	 * shared type "db_port".
	 */
	public void importPropertyTypes(PropertyDictionary fromDictionary,
			String refId, String nameNlsid, String nameSubsystem,
			String defaultName, String descNlsid, String descSubsystem,
			String defaultDesc) throws PropertyException {
		BasePropDictImpl dict = null;
		try {
			// A dictionary of another class is reported as an unexpected type instead of a raw
			// ClassCastException.
			dict = (BasePropDictImpl) fromDictionary;
		} catch (ClassCastException err) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropDictImpl.class.getName(),
							fromDictionary.getClass().getName() }, err);
		}

		/** Copy all the secure props maps from fromDictionary */
		if (dict._encryptedSecretValMap != null) {
			if (_encryptedSecretValMap == null) {
				_encryptedSecretValMap = new HashMap();
			}
			// Imported encrypted and clear-text values are added to this dictionary's maps; on
			// duplicate guids the source's values win.
			_encryptedSecretValMap.putAll(dict._encryptedSecretValMap);
		}

		if (dict._guidClearValuePropMap != null)
			_guidClearValuePropMap.putAll(dict._guidClearValuePropMap);

		if (dict._notUsedGuids != null && !dict._notUsedGuids.isEmpty())
			_notUsedGuids.addAll(dict._notUsedGuids);

		// getTopLevelMap builds a new map type on each call, so rebinding it below does not change
		// the source dictionary.
		BasePropTypeImpl topLevel = dict.getTopLevelMap();
		ArrayList refs = new ArrayList();

		// Collects the ids of every shared type reachable from the source's top-level types.
		topLevel.gatherReferences(refs);

		HashMap newRefIds = new HashMap();

		for (int i = 0; i < refs.size(); ++i) {
			String sharedRefId = (String) refs.get(i);
			String importRefId = refId + "_" + sharedRefId;
			BasePropTypeImpl sharedType = (BasePropTypeImpl) dict
					.getType(sharedRefId);
			// An unresolvable reference aborts the import. Shared types already copied in this
			// loop stay in this dictionary.
			if (null == sharedType) {
				throw new PropertyException(PropImplRsrc.ERR_NO_SUCH_TYPE,
						new Object[] { sharedRefId });
			}
			sharedType = (BasePropTypeImpl) sharedType.clone();
			sharedType.setPropertyDictionary(this);
			newRefIds.put(sharedRefId, importRefId);
			_sharedTypeTbl.put(importRefId, sharedType);
		}

		topLevel.setPropertyDictionary(this);
		// Rewrites each reference from the source id to its prefixed id using the mapping built
		// above.
		topLevel.updateReferences(newRefIds);
		_topLevelTypeTbl.put(refId, topLevel);

		if (nameNlsid != null && nameSubsystem != null) {
			DBResourceKey dbr = new DBResourceKey(nameNlsid + "@" + nameSubsystem,
					defaultName == null ? refId : defaultName);
			_topLevelTypeLocTbl.put(refId, dbr);
		}

		if (descNlsid != null && descSubsystem != null) {
			DBResourceKey dbr = new DBResourceKey(descNlsid + "@" + descSubsystem,
					defaultDesc);
			_topLevelTypeDescLocTbl.put(refId, dbr);
		} else if (defaultDesc != null) {
			UnlocalizableResourceKey urk = new UnlocalizableResourceKey(
					defaultDesc);
			_topLevelTypeDescLocTbl.put(refId, urk);
		}

		// Dynamic types come from the whole source chain. Each one is asked for its configuration
		// under the new refId and re-created, then added to this dictionary's list.
		ArrayList dynamicTypes = new ArrayList();
		dict.gatherDynamicTypes(dynamicTypes);

		for (int i = 0; i < dynamicTypes.size(); ++i) {
			DynamicTypeConfig config = (DynamicTypeConfig) dynamicTypes.get(i);
			DynamicType type = config.getInstance();
			ExtensionMetadata metadata = config.getMetadata();

			Map props = type.getConfigurationProperties(refId);
			DynamicType imported = DynamicTypeConfig.newInstance(metadata, props);
			putDynamicType(metadata, imported);
		}
	}

	/**
	 * Tries the top-level table first and then the shared table, and removes the matching
	 * localization keys. Returns null for an id unknown everywhere, and throws if the id exists
	 * only in the parent, which cannot be changed from here.
	 */
	public PropertyType removeType(String refId) throws PropertyException {
		PropertyType type = (PropertyType) _topLevelTypeTbl.remove(refId);

		if (null == type) {
			type = (PropertyType) _sharedTypeTbl.remove(refId);
			_sharedTypeLocTbl.remove(refId);
			_sharedTypeDescLocTbl.remove(refId);
		} else {
			_topLevelTypeLocTbl.remove(refId);
			_topLevelTypeDescLocTbl.remove(refId);
		}
		if (null == type) {
			if (null != _parent && null != _parent.getType(refId)) {
				throw new PropertyException(
						PropImplRsrc.ERR_CANNOT_REMOVE_TYPE_FROM_PARENT,
						new Object[] { refId });
			}
		} else {
			// A removed secret type may hold a guid that must be dropped or marked unused.
			markUnusedGuid(refId, type);
		}
		return type;
	}

	/**
	 * Removes only from the table named by the purpose. Any other purpose removes nothing and goes
	 * straight to the parent check.
	 */
	public PropertyType removeType(String refId, PropertyPurposeType propPurpose)
			throws PropertyException {
		PropertyType type = null;
		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(propPurpose)) {
			type = (PropertyType) _topLevelTypeTbl.remove(refId);
			_topLevelTypeLocTbl.remove(refId);
			_topLevelTypeDescLocTbl.remove(refId);
		} else if (PropertyPurposeType.SHARED_TYPE.equals(propPurpose)) {
			type = (PropertyType) _sharedTypeTbl.remove(refId);
			_sharedTypeLocTbl.remove(refId);
			_sharedTypeDescLocTbl.remove(refId);
		}

		if (null == type) {
			if (null != _parent && null != _parent.getType(refId)) {
				throw new PropertyException(
						PropImplRsrc.ERR_CANNOT_REMOVE_TYPE_FROM_PARENT,
						new Object[] { refId });
			}
		} else {
			markUnusedGuid(refId, type);
		}
		return type;
	}
	

	/**
	 * Acts only on secret string types whose initial value is a guid. A guid in the clear-text map
	 * is simply dropped there. A guid in the encrypted map is added to the not-used list, which
	 * filters it out of getGuidEncryptedValueSecretProps. A guid in neither map is only logged as
	 * an error.
	 */
	private void markUnusedGuid(String refId, PropertyType type)
			throws PropertyException {
        if (type.isSecret() && TypeCode.STRING.equals(type.getTypeCode())
	    		                       && type.isGuidValue()) {
			String guid = (String) type.getAttribute("InitialValue");
			if (guid != null) {
				if (_guidClearValuePropMap.remove(guid) != null) {
					/* guid and its clear text value has been cleaned up. */
				}
				else {
					/* This is Secure property. */ 
					if (_encryptedSecretValMap.containsKey(guid)) {
						/* consume this guid */
						_notUsedGuids.add(guid);
					} else {
						/*
						 * This is illegal since there must be an entry for the
						 * guid in one of the map
						 */
						LOGGER.error("Property, " + refId
								+ " currently stores following guid: "
								+ guid
								+ ". Could not find this guid in Property Dictionary's Map");
					}
				}
			}
		}
	}

	/**
	 * Returns the distinct ids of both tables and the whole parent chain in no defined order; an
	 * id present at several levels appears once.
	 */
	public String[] getTypeIds() {
		HashSet ids = new HashSet(_topLevelTypeTbl.keySet());

		ids.addAll(_sharedTypeTbl.keySet());
		if (null != _parent) {
			ids.addAll(Arrays.asList(_parent.getTypeIds()));
		}

		String[] result = new String[ids.size()];
		ids.toArray(result);

		return result;
	}

	/**
	 * Looks for a name key in the top-level table, then the shared table. With no key or a null
	 * localization it asks the parent, and in the end falls back to refId, so the result is never
	 * null.
	 */
	public String getDisplayName(String refId, Locale locale)
			throws PropertyException {
		ResourceKey rk = null;
		String result = null;

		if (_topLevelTypeLocTbl != null) {
			rk = _topLevelTypeLocTbl.get(refId);
		}

		if (rk == null) {
			rk = _sharedTypeLocTbl.get(refId);
		}

		if (rk != null) {
			result = rk.localize(locale);
		}

		if (result == null && _parent != null) {
			result = _parent.getDisplayName(refId, locale);
		}

		if (result == null) {
			result = refId;
		}
		return result;
	}

	/**
	 * Same search order as getDisplayName but over the description tables. It has no refId
	 * fallback, so the result is null when no level has a description.
	 */
	public String getDescription(String refId, Locale locale)
			throws PropertyException {
		ResourceKey rk = null;
		String result = null;

		if (_topLevelTypeLocTbl != null) {
			rk = _topLevelTypeDescLocTbl.get(refId);
		}

		if (rk == null) {
			rk = _sharedTypeDescLocTbl.get(refId);
		}

		if (rk != null) {
			result = rk.localize(locale);
		}

		if (result == null && _parent != null) {
			result = _parent.getDescription(refId, locale);

		}

		return result;
	}

	/**
	 * Searches only the table for the given purpose and passes the same purpose to the parent. An
	 * unmatched purpose goes straight to the parent, and the result falls back to refId.
	 */
	public String getDisplayName(String refId, PropertyPurposeType ppt,
			Locale locale) throws PropertyException {
		ResourceKey rk = null;
		String result = null;

		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(ppt)
				&& _topLevelTypeLocTbl != null) {
			rk = _topLevelTypeLocTbl.get(refId);
		} else if (PropertyPurposeType.SHARED_TYPE.equals(ppt)
				&& _sharedTypeTbl != null) {
			rk = _sharedTypeLocTbl.get(refId);
		}

		if (rk != null) {
			result = rk.localize(locale);
		}

		if (result == null && _parent != null) {
			result = _parent.getDisplayName(refId, ppt, locale);
		}

		if (result == null) {
			result = refId;
		}

		return result;
	}

	/**
	 * Purpose-specific description lookup that can return null, like the version without a
	 * purpose.
	 */
	public String getDescription(String refId, PropertyPurposeType ppt,
			Locale locale) throws PropertyException {
		ResourceKey rk = null;
		String result = null;

		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(ppt)
				&& _topLevelTypeLocTbl != null) {
			rk = _topLevelTypeDescLocTbl.get(refId);
		} else if (PropertyPurposeType.SHARED_TYPE.equals(ppt)
				&& _sharedTypeTbl != null) {
			rk = _sharedTypeDescLocTbl.get(refId);
		}

		if (rk != null) {
			result = rk.localize(locale);
		}

		if (result == null && _parent != null) {
			result = _parent.getDescription(refId, ppt, locale);

		}

		return result;
	}

	/**
	 * Gathers localized names for every id with a name key. A top-level entry beats a shared one
	 * with the same id, and this dictionary beats its parent. Ids without any name key, such as
	 * types added without nlsid, do not appear.
	 */
	public Map<String, String> getDisplayNames(Locale locale)
			throws PropertyException {
		Map<String, String> result = new HashMap<String, String>();

		if (_topLevelTypeLocTbl != null) {
            for (String refId : _topLevelTypeLocTbl.keySet()) {
                ResourceKey rk = _topLevelTypeLocTbl.get(refId);
                if (rk != null) {
                    result.put(refId, rk.localize(locale));
                } else {
                    result.put(refId, refId);
                }
            }
        }

        if (_sharedTypeLocTbl != null) {
            for (String refId : _sharedTypeLocTbl.keySet()) {
                if (!result.containsKey(refId)) {
                    ResourceKey rk = _sharedTypeLocTbl.get(refId);
                    if (rk != null) {
                        result.put(refId, rk.localize(locale));
                    } else {
                        result.put(refId, refId);
                    }
                }
            }
        }

        if (_parent != null) {
            addAllNoOverride(result, _parent.getDisplayNames(locale));
        }

        return result;
    }

    /**
     * Like getDisplayNames, except that ids whose key is null are left out instead of mapped to
     * themselves.
     */
    public Map<String, String> getDescriptions(Locale locale)
			throws PropertyException {
		Map<String, String> result = new HashMap<String, String>();

		if (_topLevelTypeDescLocTbl != null) {
            for (String refId : _topLevelTypeDescLocTbl.keySet()) {
                ResourceKey rk = _topLevelTypeDescLocTbl
                        .get(refId);
                if (rk != null) {
                    result.put(refId, rk.localize(locale));
                }
            }
        }

        if (_sharedTypeDescLocTbl != null) {
            for (String refId : _sharedTypeDescLocTbl.keySet()) {
                if (!result.containsKey(refId)) {
                    ResourceKey rk = _sharedTypeDescLocTbl
                            .get(refId);
                    if (rk != null) {
                        result.put(refId, rk.localize(locale));
                    }
                }
            }
        }

        if (_parent != null) {
            addAllNoOverride(result, _parent.getDescriptions(locale));
        }

        return result;
    }

    /**
     * Any purpose other than TOP_LEVEL_TYPE reads the shared name table.
     */
    public Map<String, String> getDisplayNames(PropertyPurposeType ppt,
			Locale locale) throws PropertyException {
		Map<String, String> result = new HashMap<String, String>();

		Map<String, ResourceKey> workingMap = null;
		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(ppt)) {
			workingMap = _topLevelTypeLocTbl;
		} else {
			workingMap = _sharedTypeLocTbl;
		}

		for (String refId : workingMap.keySet()) {
			ResourceKey rk = workingMap.get(refId);
			if (rk != null) {
				result.put(refId, rk.localize(locale));
			} else {
				result.put(refId, refId);
			}
		}

		if (_parent != null) {
            addAllNoOverride(result, _parent.getDisplayNames(ppt, locale));
        }

		return result;
	}

	/**
	 * Any purpose other than TOP_LEVEL_TYPE reads the shared description table; null keys are
	 * skipped.
	 */
	public Map<String, String> getDescriptions(PropertyPurposeType ppt,
			Locale locale) throws PropertyException {
		Map<String, String> result = new HashMap<String, String>();

		Map<String, ResourceKey> workingMap = null;
		if (PropertyPurposeType.TOP_LEVEL_TYPE.equals(ppt)) {
			workingMap = _topLevelTypeDescLocTbl;
		} else {
			workingMap = _sharedTypeDescLocTbl;
		}

		for (String refId : workingMap.keySet()) {
			ResourceKey rk = workingMap.get(refId);
			if (rk != null) {
				result.put(refId, rk.localize(locale));
			}
		}

		if (_parent != null) {
			addAllNoOverride(result, _parent.getDescriptions(ppt, locale));
		}

		return result;
	}

	/**
	 * Any purpose other than TOP_LEVEL_TYPE reads the shared table, and the parent's ids for the
	 * same purpose are merged in.
	 */
	public String[] getTypeIds(PropertyPurposeType purpose) {
		Map types = PropertyPurposeType.TOP_LEVEL_TYPE.equals(purpose) ? _topLevelTypeTbl
				: _sharedTypeTbl;
		HashSet ids = new HashSet(types.keySet());
		if (null != _parent) {
			ids.addAll(Arrays.asList(_parent.getTypeIds(purpose)));
		}

		String[] result = new String[ids.size()];
		ids.toArray(result);
		return result;
	}

	/**
	 * The new map type is bound to this dictionary. The other declare methods return types that
	 * are not yet bound and get bound when passed to putType.
	 */
	public PropertyType declareMap(Class concreteClass,
			NamedChildType[] childrenTypes)  throws PropertyException{
		BasePropTypeImpl map = new PropTypeMap(concreteClass, childrenTypes);
		map.setPropertyDictionary(this);
		return map;
	}

	/**
	 * The reference holds this dictionary and resolves refId through it when used.
	 */
	public PropertyType declareReference(String refId) {
		return new PropTypeReference(this, refId);
	}

	public PropertyType declareArray(PropertyType memberType, int members)
			throws PropertyException {
		return new PropTypeArray(memberType, members);
	}

	public PropertyType declareList(Class concreteClass,
			PropertyType memberType) throws PropertyException {
		return new PropTypeList(concreteClass, memberType);
	}

	public PropertyType declareEnumeration(String[] choices)
	throws PropertyException {
		return new PropTypeEnumerated(choices);
	}

	public PropertyType declareObject(Class concreteClass){
		return new PropTypeObject(concreteClass);
	}

	/**
	 * Works on a clone, so the type passed in keeps its original constraints.
	 */
	public PropertyType declareConstrainedType(PropertyType type,
			ConstraintConfig[] additionalConstraints) throws PropertyException {
		if (!(type instanceof BasePropTypeImpl)) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropTypeImpl.class.getName(),
							type.getClass().getName() });
		}

		BasePropTypeImpl newType = (BasePropTypeImpl) ((BasePropTypeImpl) type)
				.clone();
		newType.setConstraints(additionalConstraints);
		return newType;
	}

	/**
	 * Works on a clone, so the type passed in keeps its original value generator.
	 */
	public PropertyType declareValueGeneratorType(PropertyType type,
			ValueGeneratorID generatorId) throws PropertyException {
		if (!(type instanceof BasePropTypeImpl)) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropTypeImpl.class.getName(),
							type.getClass().getName() });
		}

		BasePropTypeImpl newType = (BasePropTypeImpl) ((BasePropTypeImpl) type).clone();
		newType.setValueGeneratorId(generatorId);
		return newType;
	}
	

	/**
	 * Returns a validated copy carrying the initial value and bound to this dictionary; the type
	 * passed in is unchanged.
	 */
	public PropertyType setInitialValue(PropertyType type, Object initialValue)
			throws PropertyException {
		BasePropTypeImpl copy = setInitialValueOnType(type, initialValue);
		copy.setPropertyDictionary(this);
		return copy;
	}
	

	/**
	 * Returns a copy with no initial value and no guid flag, bound to this dictionary.
	 */
	public PropertyType clearInitialValue(PropertyType type)
			throws PropertyException {
		BasePropTypeImpl copy = clearInitialValueOnType(type);
		copy.setPropertyDictionary(this);
		return copy;
	}

	/**
	 * Builds a setter over a new empty value of the current top-level map type. The setter is
	 * given references to this dictionary's encrypted and clear-text maps.
	 */
	public PropertySetter newProperties() throws PropertyException {
		BasePropTypeImpl propTypeMap = getTopLevelMap();
		PropertySetterImpl props = new PropertySetterImpl("", propTypeMap,
				propTypeMap.createValue(), _encryptedSecretValMap,
				_guidClearValuePropMap);
		props.setPropertyDictionary(this);
		return props;
	}

	public PropertySetter getProperties(String xmlString)
			throws PropertyException {
		return getProperties(xmlString, null);
	}

	/**
	 * Reads property values from XML against the current top-level map type.
	 */
	public PropertySetter getProperties(String xmlString,
			Map encryptedSecretValMap) throws PropertyException {
		BasePropTypeImpl propTypeMap = getTopLevelMap();
		// A non-empty argument map is merged into this dictionary's encrypted map for good, so
		// later calls and serialization see those entries too.
		if ((encryptedSecretValMap != null) && !encryptedSecretValMap.isEmpty()) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating PropertySetter using xml string. Encrypted values map arg is not null. Collating it with Dictionary's encrypted values map.");
			}
			if (_encryptedSecretValMap == null) {
				_encryptedSecretValMap = new HashMap();
			}
			_encryptedSecretValMap.putAll(encryptedSecretValMap);
		} else {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Creating PropertySetter using xml string. Encrypted values map arg is null. Dictionary's encrypted values map will be used.");
			}
		}
		PropertySetterImpl props = ((PropertySetterImpl) propTypeMap
				.propertyFromXml(xmlString, _encryptedSecretValMap,
						_guidClearValuePropMap));
		props.setPropertyDictionary(this);
		return props;
	}

	/**
	 * Sets an ordinary initial value, which is always validated against the type.
	 */
	static final BasePropTypeImpl setInitialValueOnType(PropertyType type,
			Object initialValue) throws PropertyException {
		return setInitialValueOnType(type, initialValue, false);
	}

	/**
	 * Clones the type and stores the value as its InitialValue attribute. For secret string types
	 * the guid flag is set from isGuidValue. A guid value is a key into the secret maps, so it is
	 * stored without validation against the type.
	 */
	protected static final BasePropTypeImpl setInitialValueOnType(PropertyType type,
			Object initialValue, boolean isGuidValue) throws PropertyException {
		if (!(type instanceof BasePropTypeImpl)) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropTypeImpl.class.getName(),
							type.getClass().getName() });
		}

		BasePropTypeImpl copy = (BasePropTypeImpl) ((BasePropTypeImpl) type)
				.clone();
		if(type.isSecret() && TypeCode.STRING.equals(type.getTypeCode())){
			if(isGuidValue)
				copy.setGuid(true);
			else
				copy.setGuid(false);
		}
		
		// if this is not guidvalue, then validate the initial value
		if (!isGuidValue) {
			copy.assertValidInitialValue(initialValue);
		}
		copy.putAttribute("InitialValue", initialValue);

		return copy;
	}

	/**
	 * Clones the type, removes any InitialValue attribute and clears the guid flag on secret
	 * string types, so markUnusedGuid later ignores the copy.
	 */
	static final BasePropTypeImpl clearInitialValueOnType(PropertyType type)
			throws PropertyException {
		if (!(type instanceof BasePropTypeImpl)) {
			throw new PropertyException(PropImplRsrc.ERR_UNEXPECTED_TYPE,
					new Object[] { BasePropTypeImpl.class.getName(),
							type.getClass().getName() });
		}

		BasePropTypeImpl copy = (BasePropTypeImpl) ((BasePropTypeImpl) type)
				.clone();
		
		if (copy.hasInitialValue()) {
			copy.clearAttribute("InitialValue");
		}
		
		/* clear Guid flag */
		if(copy.isSecret() && TypeCode.STRING.equals(copy.getTypeCode())){
			copy.setGuid(false);
		}

		return copy;
	}

	/**
	 * Maps the XML type code to a concrete class through TYPE_MAP and calls its XmlPropType
	 * constructor by reflection. Any reflection or constructor failure is wrapped with the type
	 * code and class name.
	 */
	static final BasePropTypeImpl typeFromXmlType(XmlPropType xmlElement)
			throws PropertyException {
		TypeCode type = TypeCode.fromKey(xmlElement.getTypeCode());
		Class typeClass = getConcreteTypeClass(type);

		try {
			Constructor con = typeClass.getConstructor(XML_PROP_TYPE_CLASS);
			return (BasePropTypeImpl) con.newInstance(new Object[] { xmlElement });
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_CREATING_TYPE_FROM_XML_CLASS, new Object[] {
							type, typeClass.getName() }, err);
		}
	}

	/**
	 * The type code is used only in the error message.
	 */
	static final Object newPropTypeElement(Class xmlPropTypeClass,
			TypeCode typeCode) throws PropertyException {
		try {
			return getXmlProcessor().newInstance(xmlPropTypeClass);
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_CREATING_XML_CLASS_FOR_TYPE, new Object[] {
							typeCode, xmlPropTypeClass.getName() }, err);
		}
	}

	/**
	 * The type code is used only in the error message; every value element has the same class.
	 */
	static final PropertyValue newPropValueElement(TypeCode typeCode)
			throws PropertyException {
		try {
			return (PropertyValue) getXmlProcessor().newInstance(
					PropertyValue.class);
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_CREATING_XML_CLASS_FOR_TYPE, new Object[] {
							typeCode, PropertyValue.class.getName() }, err);
		}
	}

	/**
	 * Builds a new processor on every call; nothing is cached between calls.
	 */
	static final XmlProcessor getXmlProcessor() throws PropertyException {
		XmlProcessor xmlProcessor = null;
		try {
			xmlProcessor = new XmlProcessor(XML_OBJ_FACTORY_CLASS);
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_CREATING_XML_PROCESSOR, new Object[] { XML_OBJ_FACTORY_CLASS
							.getPackage().getName() }, err);
		}
		return xmlProcessor;
	}

	/**
	 * Builds a map type with one named child per top-level id, including the parent chain's ids,
	 * and passes the name and description parts from this dictionary's keys into each child. Ids
	 * whose keys live only in a parent get null localization fields.
	 */
	private final BasePropTypeImpl getTopLevelMap() throws PropertyException {
		String[] ids = getTypeIds(PropertyPurposeType.TOP_LEVEL_TYPE);
		NamedChildType[] children = new NamedChildType[ids.length];
		for (int c = 0; c < ids.length; ++c) {
			String name = ids[c];

			ResourceKey nameRk = null;
			ResourceKey descRk = null;

			String nameNlsid = null, nameSubsystem = null, defaultName = null, descNlsid = null, descSubsystem = null, defaultDesc = null;

			if (_topLevelTypeLocTbl != null) {
				nameRk = _topLevelTypeLocTbl.get(name);
				// A database key is expected to split into three parts: nlsid, subsystem and
				// default text. Any other shape leaves the three fields null.
				if (nameRk != null && nameRk instanceof DBResourceKey) {
					String[] nlsidSubsystemDefault = ((DBResourceKey) nameRk)
							.getNlsidSubsystemDefault();
					if (nlsidSubsystemDefault != null
							&& nlsidSubsystemDefault.length == 3) {
						nameNlsid = nlsidSubsystemDefault[0];
						nameSubsystem = nlsidSubsystemDefault[1];
						defaultName = nlsidSubsystemDefault[2];
					}
				}
			}

			if (_topLevelTypeDescLocTbl != null) {
				descRk = _topLevelTypeDescLocTbl.get(name);
				if (descRk != null) {
					if (descRk instanceof DBResourceKey) {
						String nlsidSubsystemDefault[] = ((DBResourceKey) descRk)
								.getNlsidSubsystemDefault();
						if (nlsidSubsystemDefault != null
								&& nlsidSubsystemDefault.length == 3) {
							descNlsid = nlsidSubsystemDefault[0];
							descSubsystem = nlsidSubsystemDefault[1];
							defaultDesc = nlsidSubsystemDefault[2];
						}
					} else if (descRk instanceof UnlocalizableResourceKey) {
						// A non-localized description keeps only its default text.
						defaultDesc = descRk.localize();
					}
				}
			}
			// This lookup also searches the parent chain, so inherited top-level types become
			// children too.
			PropertyType type = getType(name, PropertyPurposeType.TOP_LEVEL_TYPE);
			// A type with an initial value gives its child an initial value from createValue.
			if (type.hasInitialValue()) {
				children[c] = new NamedChildType(name, nameNlsid, nameSubsystem,
						defaultName, descNlsid, descSubsystem, defaultDesc, type,
						type.createValue());
			} else {
				children[c] = new NamedChildType(name, nameNlsid, nameSubsystem,
						defaultName, descNlsid, descSubsystem, defaultDesc, type);
			}
		}
		return (BasePropTypeImpl) declareMap(HashMap.class, children);
	}

	/**
	 * Recurses to the root first, so ancestor configs come before this dictionary's own configs.
	 */
	private final void gatherDynamicTypes(List intoList) {
		if (null != _parent) {
			((BasePropDictImpl) _parent).gatherDynamicTypes(intoList);
		}
		intoList.addAll(_dynamicTypeTbl);
	}

	/**
	 * Clones each type and binds the clone to this dictionary. setPropertyDictionary's checked
	 * exception is rethrown unchecked because this runs during construction.
	 */
	private final Map deepCopyTypeTableMap(Map map) {
		HashMap copy = new HashMap();
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			BasePropTypeImpl type = (BasePropTypeImpl) ((BasePropTypeImpl) map
					.get(key)).clone();
			copy.put(key, type);
			try {
				type.setPropertyDictionary(this);
			} catch (PropertyException err) {
				throw new LocalizedRuntimeException(err);
			}
		}
		return copy;
	}

	/**
	 * Copies only the entries; each key object is shared between the two maps.
	 */
	private final Map<String, ResourceKey> deepCopyLocTableMap(Map<String, ResourceKey> map) {
		HashMap<String, ResourceKey> copy = new HashMap<String, ResourceKey>();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ResourceKey rk = map.get(key);
			copy.put(key, rk);
		}

		return copy;
	}

	/**
	 * Each config is rebuilt against this dictionary; checked failures are rethrown unchecked
	 * during construction.
	 */
	private final List deepCopyDynamicTypeTable(List list) {
		ArrayList copy = new ArrayList(list.size());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			DynamicTypeConfig config = (DynamicTypeConfig) it.next();
			try {
				config = new DynamicTypeConfig(config, this);
			} catch (PropertyException err) {
				throw new LocalizedRuntimeException(err);
			}
			copy.add(config);
		}
		return copy;
	}

	/**
	 * Shared items are written before top-level items, followed by this dictionary's own dynamic
	 * types.
	 */
	private Dictionary createXmlPropertyDictionary() throws PropertyException {
		Dictionary propertyDictionary = (Dictionary) newPropDictElement(Dictionary.class);
		TypeDefinitions definitions = (TypeDefinitions) newPropDictElement(TypeDefinitions.class);
		DynamicTypes dynamicTypes = (DynamicTypes) newPropDictElement(DynamicTypes.class);

		propertyDictionary.setTypeDefinitions(definitions);
		propertyDictionary.setDynamicTypes(dynamicTypes);

		List items = definitions.getDictionaryItem();

		addDictionaryItems(_sharedTypeTbl, PropertyPurposeType.SHARED_TYPE,
				items, _sharedTypeLocTbl, _sharedTypeDescLocTbl);
		addDictionaryItems(_topLevelTypeTbl, PropertyPurposeType.TOP_LEVEL_TYPE,
				items, _topLevelTypeLocTbl, _topLevelTypeDescLocTbl);

		items = dynamicTypes.getExtension();
		for (int i = 0; i < _dynamicTypeTbl.size(); ++i) {
			DynamicTypeConfig config = (DynamicTypeConfig) _dynamicTypeTbl.get(i);
			addExtension(config.getMetadata(), config.getConfigurationProperties(),
					items);
		}
		return propertyDictionary;
	}

	/**
	 * Writes one dictionary item per entry in tbl. The localization parts are recovered from the
	 * key tables the same way getTopLevelMap does it, and the purpose is stored as its key string.
	 */
	private final void addDictionaryItems(Map tbl, PropertyPurposeType purpose,
			List toList, Map<String, ResourceKey> locTbl,
			Map<String, ResourceKey> locDescTbl) throws PropertyException {
		Iterator it = tbl.keySet().iterator();
		while (it.hasNext()) {
			String refId = (String) it.next();
			BasePropTypeImpl propType = (BasePropTypeImpl) tbl.get(refId);
			String nameNlsid = null, nameSubsystem = null, defaultName = null, descNlsid = null, descSubsystem = null, defaultDesc = null;
			if (locTbl != null) {
				Object dbr = locTbl.get(refId);
				if (dbr != null && dbr instanceof DBResourceKey) {
					String[] nlsidSubsystemDefault = ((DBResourceKey) dbr)
							.getNlsidSubsystemDefault();
					if (nlsidSubsystemDefault != null
							&& nlsidSubsystemDefault.length == 3) {
						nameNlsid = nlsidSubsystemDefault[0];
						nameSubsystem = nlsidSubsystemDefault[1];
						defaultName = nlsidSubsystemDefault[2];
					}
				}
			}
			if (locDescTbl != null) {
				Object dbr = locDescTbl.get(refId);
				if (dbr != null) {
					if (dbr instanceof DBResourceKey) {
						String nlsidSubsystemDefault[] = ((DBResourceKey) dbr)
								.getNlsidSubsystemDefault();
						if (nlsidSubsystemDefault != null
								&& nlsidSubsystemDefault.length == 3) {
							descNlsid = nlsidSubsystemDefault[0];
							descSubsystem = nlsidSubsystemDefault[1];
							defaultDesc = nlsidSubsystemDefault[2];
						}
					} else if (dbr instanceof UnlocalizableResourceKey) {
						defaultDesc = ((ResourceKey) dbr).localize();
					}
				}
			}
			// The type is given both secret maps when it writes its XML form.
			PropType xmlPropType = propType.getXmlPropertyType(_guidClearValuePropMap, _encryptedSecretValMap);

			DictionaryItem propertyDictionaryItem = (DictionaryItem) newPropDictElement(DictionaryItem.class);
			
				propertyDictionaryItem.setRefID(refId);
				propertyDictionaryItem.setPropType(xmlPropType);
				// newDictionary reads this string back with PropertyPurposeType.fromKey.
				propertyDictionaryItem.setPurpose(purpose.getKey().toString());
				
				propertyDictionaryItem.setNameNlsid(nameNlsid);
				propertyDictionaryItem.setNameSubsystem(nameSubsystem);
				propertyDictionaryItem.setDefaultName(defaultName);
				propertyDictionaryItem.setDescNlsid(descNlsid);
				propertyDictionaryItem.setDescSubsystem(descSubsystem);
				propertyDictionaryItem.setDefaultDesc(defaultDesc);

				toList.add(propertyDictionaryItem);
		}
	}

	/**
	 * The configuration type is looked up from this dictionary, and the config map is encoded as
	 * its XML value under the metadata key.
	 */
	private final void addExtension(ExtensionMetadata metadata, Map config,
			List list) throws PropertyException {
		Extension extension = (Extension) newPropDictElement(Extension.class);
		ExtensionDefinition def = (ExtensionDefinition) newPropDictElement(ExtensionDefinition.class);
	
		externalizeExtensionMetadata(metadata, def);
		extension.setExtensionDefinition(def);

		BasePropTypeImpl type = (BasePropTypeImpl) metadata
				.getConfigurationTypeDefinition(this);
		XmlPropertyValue xmlConfig = type.getXmlValueFromObject(
				metadata.getKey(), config);
		extension.setPropertyValue(xmlConfig);

		list.add(extension);
	}

	/**
	 * Writes class name, key and property type, then writes each nested metadata entry
	 * recursively. A null key array gives no nested entries.
	 */
	private final void externalizeExtensionMetadata(ExtensionMetadata metadata,
			XmlExtensionDefinition xmlMetadata) throws PropertyException {
		xmlMetadata.setClassName(metadata.getClassname());
		xmlMetadata.setKey(metadata.getKey());

		BasePropTypeImpl propType = (BasePropTypeImpl) metadata
				.getPropertyType();
		PropType xmlPropType = propType.getXmlPropertyType(_guidClearValuePropMap, _encryptedSecretValMap);
		xmlMetadata.setPropType(xmlPropType);

		List nested = xmlMetadata.getExtensionDefinition();
		String[] keys = metadata.getMetadataKeys();

		for (int i = 0; (null != keys) && (i < keys.length); ++i) {
			ExtensionDefinition xmlNested = (ExtensionDefinition) newPropDictElement(ExtensionDefinition.class);
			nested.add(xmlNested);
			externalizeExtensionMetadata(metadata.getMetadata(keys[i]),
					xmlNested);
		}
	}

	/**
	 * Reads nested definitions depth first and in document order before building the parent
	 * metadata. With none, the nested array stays null.
	 */
	private final ExtensionMetadata internalizeExtensionMetadata(
			XmlExtensionDefinition xmlMetadata) throws PropertyException {
		ExtensionMetadata[] nested = null;
		List xmlNested = xmlMetadata.getExtensionDefinition();
		if (null != xmlNested && !xmlNested.isEmpty()) {
			ArrayList list = new ArrayList(xmlNested.size());
			Iterator it = xmlNested.iterator();
			while (it.hasNext()) {
				list
						.add(internalizeExtensionMetadata((XmlExtensionDefinition) it
								.next()));
			}
			nested = new ExtensionMetadata[list.size()];
			list.toArray(nested);
		}

		String classname = xmlMetadata.getClassName();
		String key = xmlMetadata.getKey();
		BasePropTypeImpl type = typeFromXmlType(xmlMetadata.getPropType());

		return new ExtensionMetadata(key, classname, type, nested);
	}

	/**
	 * Wraps any creation failure with the name of the requested class.
	 */
	private static final Object newPropDictElement(Class xmlPropDictClass)
			throws PropertyException {
		try {
			return getXmlProcessor().newInstance(xmlPropDictClass);
		} catch (Exception err) {
			throw new PropertyException(
					PropImplRsrc.ERR_CREATING_XML_PROPERTY_DICTIONARY_CLASS,
					new Object[] { xmlPropDictClass.getName() }, err);
		}
	}

	/**
	 * TYPE_MAP's order must match TypeCode codes; for example, code 1 gives PropTypeString. A code
	 * outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	private static final Class getConcreteTypeClass(TypeCode typeCode)
			throws PropertyException {
		return TYPE_MAP[typeCode.getCode()];
	}

	/**
	 * Marks a guid so getGuidEncryptedValueSecretProps leaves it out.
	 */
	protected void addGuidInNotUsedEncryptedList(String guid) {
		_notUsedGuids.add(guid);
	}

	protected boolean containsGuidinEncryptedMap(String guid) {
		return _encryptedSecretValMap.containsKey(guid);
	}

	/**
	 * With no encrypted values, this dictionary itself is returned. Otherwise a clone is made, and
	 * each of its own top-level and shared types replaces its initial value using this
	 * dictionary's encrypted map; the parent's types are not changed.
	 */
	public BasePropDictImpl getDictionaryWithClearPropValues()
			throws PropertyException {
		BasePropDictImpl newDict = this;
		if ((_encryptedSecretValMap != null)
				&& !_encryptedSecretValMap.isEmpty()) {
			newDict = (BasePropDictImpl) this.clone();
			BasePropTypeImpl childType;
			Iterator it = newDict._topLevelTypeTbl.keySet().iterator();
			while (it.hasNext()) {
				childType = (BasePropTypeImpl) newDict._topLevelTypeTbl.get(it
						.next());
				childType.replaceInitValueWithClearText(_encryptedSecretValMap);
			}

			Iterator it1 = newDict._sharedTypeTbl.keySet().iterator();
			while (it1.hasNext()) {
				childType = (BasePropTypeImpl) newDict._sharedTypeTbl.get(it1
						.next());
				childType.replaceInitValueWithClearText(_encryptedSecretValMap);
			}
		}
		return newDict;
	}

    /**
     * add all entries from {@code mapToAdd} into {@code origMap} if the key is not already present in
     * {@code origMap}
     * 
     * @param origMap
     * @param mapToAdd
     */
    private void addAllNoOverride(Map<String, String> origMap, Map<String, String> mapToAdd) {
        // A key already mapped to a non-null value is kept; a missing key or one mapped to null
        // takes the value from mapToAdd. For example, {a:"x"} merged with {a:"y", b:"z"} gives
        // {a:"x", b:"z"}.
        if (origMap != null && mapToAdd != null) {
            for (String key : mapToAdd.keySet()) {
                if (origMap.get(key) == null) {
                    origMap.put(key, mapToAdd.get(key));
                }
            }
        }
    }
    
}
