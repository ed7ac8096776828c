/*
 * Keeps a process-wide, lazily built cache that maps each top-level component type to its metadata
 * and to the metadata of its subtypes, and answers type and subtype lookups from it. The nested
 * TypeRegistry fills the cache in a fixed order: the COMPONENT type with its generic subtype, then
 * the DIRECTIVES type with its command-line dynamic types, then types from registration classes
 * named in the repository, then the remaining types and subtypes read through the metadata
 * manager. Every public lookup goes through getTypes, which builds the single static registry on
 * first use under a class lock and rebuilds it when a refresh is forced. Later calls can add
 * selected types and subtypes incrementally, or delete cached entries by internal name, without a
 * rebuild.
 */
package oracle.sysman.swlib.impl.component.spi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.swlib.component.BinaryUploadSupportType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.properties.ConstraintConfig;
import oracle.sysman.emSDK.swlib.component.properties.ConstraintDefinition;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.NamedChildType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.spi.ComponentSubtypeManager;
import oracle.sysman.emSDK.swlib.component.spi.DynamicTypeSubtypeData;
import oracle.sysman.emSDK.swlib.component.spi.ExtensionMetadata;
import oracle.sysman.emSDK.swlib.component.spi.RegisterType;
import oracle.sysman.emSDK.swlib.context.ContextSensitive;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.DBResourceKey;
import oracle.sysman.swlib.impl.component.dao.TypeRegistrationDAO;
import oracle.sysman.swlib.impl.component.metadata.MetadataManagerInternal;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.component.metadata.SwlibMetadataException;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;
import oracle.sysman.swlib.impl.component.properties.BasicValidator;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;

/**
 * Serves the component subtype manager contract from the shared static registry; instances hold no
 * cached metadata of their own, so every instance sees the same cache.
 */
public class ComponentTypeMgrImpl implements ComponentSubtypeManager, ContextSensitive
{
	/**
	 * Shared factory whose default dictionary is the base for the property dictionaries built
	 * during registry population in init.
	 */
	private static final PropertyDictionaryFactory DICT_FACTORY = PropertyDictionaryFactory.getInstance();
	
	private static Logger s_log = Logger.getLogger("swlib.component");

    /**
     * Keys under which the DIRECTIVES dictionary declares the command-line string type and the
     * command-line variables map type; the dynamic types registered in init are bound to the same
     * keys, and the NAME_CmdLine and NAME_CmdLineVars properties refer to them.
     */
    private static final String DIRECTIVES_COMMAND_LINE_TYPE_ID = "DirectivesCommandLineTypeId";
    private static final String DIRECTIVES_COMMAND_LINE_VARS_TYPE_ID = "DirectivesCommandLineVariablesTypeId";
    
    /**
     * Subsystem name passed with the hand-built type metadata and with the resource keys of the
     * COMPONENT entity properties.
     */
    private static final String SWLIB_SUBSYSTEM = "SWLIB";

    /**
     * Subtype with code 0 under COMPONENT, cached by init as the generic component subtype; the
     * metadata manager loader skips every subtype with code 0, so it does not replace this entry.
     */
    private static final HardcodedSubtype GENERIC_SUBTYPE = new HardcodedSubtype(ComponentType.COMPONENT, 
            0, new DBResourceKey("SUB_Generic@SWLIB",
                    "Generic Component"));

    /**
     * Single registry shared by all instances; it is read and replaced only inside the
     * synchronized getTypes, and stays null until the first lookup or initialization call.
     */
    private static TypeRegistry _typeReg=null;
    /**
     * Set through setProvisionContext; registry population reads its context from
     * ProvisioningRequest.getContext() rather than from this field.
     */
    private ProvisionContext _ctx;

    /**
     * Does no work; the registry is built on the first lookup or initializeCompTypes call, not at
     * construction.
     */
    public ComponentTypeMgrImpl() throws ComponentException
    {
    }

    /**
     * Stores the context only; it is not passed on to the registry.
     */
    public void setProvisionContext(ProvisionContext context)
    {
        _ctx = context;
    }

    @Override
    public ComponentTypeMetadata getTypeMetadata(ComponentType type)
    {
        // The first call on a cold cache triggers a full registry build; a type with no cache
        // entry gives null rather than an exception.
        TypeMetadata metadata = getTypes().get(type);
        if (null==metadata)
            return null;
        return metadata.getMetadata();
    }
            
    /**
     * True only when the type is cached and at least one subtype entry is stored for it; for
     * COMPONENT that includes the generic subtype when its metadata was built.
     */
    public boolean hasSubtypeMetadata(ComponentType type)
    {
        TypeMetadata metadata = getTypes().get(type);
        if (null==metadata)
            return false;
        return metadata.hasSubtypeMetadata();
    }
    
    /**
     * Returns a new array of the cached subtype metadata in the hash map's iteration order, or
     * null when the type has no cache entry.
     */
    public ComponentTypeMetadata[] getSubtypeMetadata(ComponentType type)
    {
        TypeMetadata metadata = getTypes().get(type);
        if (null==metadata)
            return null;
        return metadata.getSubtypeMetadata();
    }
    
    /**
     * Unlike the neighbouring lookups this never returns null: an uncached type is logged as a
     * warning and yields an empty array.
     */
    public ComponentSubtype[] getSubtypeIdentifiers(ComponentType type)
    {
        TypeMetadata metadata = getTypes().get(type);
        if (null==metadata) {
            s_log.warning("While getting subtype identifiers, metadata null for top-level type " + type.toString(), 
                    new Object[0]);
            return new ComponentSubtype[0];
        }
        ComponentSubtype[] sti = metadata.getSubtypeIdentifiers();
        if (sti == null) sti = new ComponentSubtype[0];
        return sti;
    }
    
    @Override
    public ComponentTypeMetadata getSubtypeMetadata(ComponentSubtype subtype)
    {
        // Resolves the parent entry through subtype.getType() and then looks the subtype up in
        // that entry's map; a miss at either level gives null.
        TypeMetadata metadata = getTypes().get(subtype.getType());
        if (null==metadata)
            return null;
        return metadata.getSubtypeMetadata(subtype);
    }

	@Override
    public ClassLoader getExtensionClassLoader()
    {
        // Returns the loader of this class, the same loader putDynamicType uses to load dynamic
        // type classes.
        return this.getClass().getClassLoader();
    }
    
	/**
	 * Lookup path used by every query: returns the existing registry or builds it once.
	 */
	private static TypeRegistry getTypes()
	{
		return getTypes(false);
	}
	
    /**
     * Synchronized on the class, so only one thread builds or replaces the registry at a time and
     * others wait for the build to finish. With force true the registry is rebuilt even if one
     * exists, which discards every entry added or removed since the last build, incremental
     * caching included.
     */
    private static synchronized TypeRegistry getTypes(boolean force)
    {
        // Fast path: an existing registry is reused unless a refresh is forced.
        if ((!(null == _typeReg)) && !force) {
            return _typeReg;
        }
        try {
			s_log.info("Software Library cache not populated, populating now", new Object[0]);
            // The field is assigned only after the constructor returns, so if a forced rebuild
            // throws, the previous registry stays in place and the exception reaches the caller.
            _typeReg=new TypeRegistry();
            return _typeReg;
        } catch (Exception err) {
            // Any failure during population surfaces as an unchecked localized exception, so the
            // lookup methods need no throws clause.
            throw new LocalizedRuntimeException(err);
        }
    }
    
    /**
     * Gives access to ComponentSubtype's constructor for the fixed generic subtype;
     * GENERIC_SUBTYPE is the only instance created in this file.
     */
    private static class HardcodedSubtype extends ComponentSubtype
    {
        private HardcodedSubtype(ComponentType type, int code, ResourceKey key)
        {
            super(type, code, key);
        }
    }
    
    /**
     * Cache entry for one top-level type: its own metadata, fixed at construction, plus a mutable
     * map from subtype identifier to subtype metadata. Methods touching the map synchronize on the
     * entry, so subtypes can be added or removed while other threads read the same entry.
     */
    private static class TypeMetadata
    {
        private ComponentTypeMetadata _metadata;
        /**
         * Keyed by whatever getIdentifier() returns for the subtype metadata and looked up later
         * with ComponentSubtype values; the map is a raw type, hence the casts on reads.
         */
        private HashMap _subTypeMetadata;
        
        private TypeMetadata(ComponentTypeMetadata metadata)
        {
            _metadata = metadata;
            _subTypeMetadata = new HashMap();
        }
        
        /**
         * A second entry with an equal identifier replaces the first, so re-adding a subtype
         * updates it rather than duplicating it.
         */
        private synchronized void addSubtypeMetadata(ComponentTypeMetadata metadata)
        {
            _subTypeMetadata.put(metadata.getIdentifier(), metadata);
        }
        
        private synchronized ComponentTypeMetadata getSubtypeMetadata(ComponentSubtype id)
        {
            return (ComponentTypeMetadata)_subTypeMetadata.get(id);
        }
        
        /**
         * Sizes the array and copies the values under the same lock, so the array length always
         * matches the copied contents; later changes to the map do not affect the returned array.
         */
        private synchronized ComponentTypeMetadata[] getSubtypeMetadata()
        {
            ComponentTypeMetadata[] metadata= new ComponentTypeMetadata[_subTypeMetadata.size()];
            _subTypeMetadata.values().toArray(metadata);
            return metadata;
        }
        
        private ComponentTypeMetadata getMetadata()
        {
            return _metadata;
        }
        
        private synchronized boolean hasSubtypeMetadata()
        {
            return (_subTypeMetadata.size()>0);
        }
        
        private synchronized ComponentSubtype[] getSubtypeIdentifiers()
        {
            ComponentSubtype[] names = new ComponentSubtype[_subTypeMetadata.size()];
            _subTypeMetadata.keySet().toArray(names);            
            return names; 
        }
                                       
        /**
         * Removing an identifier that is not present leaves the map unchanged.
         */
        private synchronized void deleteSubtypeMetadata(ComponentSubtype cst)
        {
        	_subTypeMetadata.remove(cst);
        }
    }//end class TypeMetadata

    /**
     * Holds the type-to-metadata map and all logic that fills it. Construction runs init, so a
     * registry object is handed out only after init has returned; later edits go through methods
     * synchronized on this instance.
     */
    private static class TypeRegistry
    {
        /**
         * Maps ComponentType to TypeMetadata; created fresh in init, so every rebuild starts from
         * an empty map.
         */
        private HashMap _types;
        private static final String DEGENERATE_PLUGIN_URN ="sample_pluginurn";
        
        /**
         * Any exception from init, checked or not, is wrapped, so the caller of the constructor
         * sees a single exception type.
         */
        private TypeRegistry()
        {
            try {
                init();
            } catch (Exception err) {
                throw new LocalizedRuntimeException(err);
            }
        }
        
        /**
         * Caches the types and subtypes whose codes are given, without a rebuild. Synchronized on
         * the registry, so it does not interleave with deletions or another incremental load.
         */
        synchronized void cacheTypesSubtypes(List<Integer> typeIds, List<Integer> subtypeIds)
        {
        	MetadataManagerInternal mmi = null;
        	Map<ComponentType, List<ComponentSubtype>> typesSubtypesToLoad = null;
        	try 
    		{
    			mmi = new MetadataManagerInternal();
    			// The metadata manager resolves the two code lists into a map from each top-level
    			// type to the subtypes requested for it.
    			typesSubtypesToLoad = mmi.getTypesSubtypes(typeIds, subtypeIds);
    			// With fromScratch false, a top-level type whose display name is already
    			// registered keeps its existing cache entry, though it is still returned in the
    			// list.
    			List<ComponentType> typesToLoad = loadTSNotHardcodedAbove(typesSubtypesToLoad, mmi, false);
    			if(typesToLoad != null && typesToLoad.size() > 0)
    			{
    				for(ComponentType componentType : typesToLoad)
    				{
    					// Registers each returned type as a plugin type on top of the existing
    					// ones; unlike init, nothing is cleared first.
    					ComponentType.registerPluginType(componentType);
    				}
    			}
    		}
    		catch (SwlibMetadataException e) 
    		{
    			throw new RuntimeException("Error in MetadataManagerInternal ", e);
    		}
        }
        
        /**
         * Linear scan for the first key whose code matches; with several matching keys the result
         * depends on map iteration order. A null map or no match gives null.
         */
        private static ComponentType getTLTFromMapCode(Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes, int code)
        {
            ComponentType result = null;
            if (allTypesSubtypes == null) return null;
            Iterator<ComponentType> entryIt = allTypesSubtypes.keySet().iterator();

            while (entryIt.hasNext()) {
                ComponentType ct = entryIt.next();
                if (ct == null) continue;
                if (ct.getCode() == code) {
                    // found it, return immediately
                    result = ct;
                    break;
                }
            }
            
            return result;
        }
        
        /**
         * Searches every type's subtype list for the first subtype with the given code, so a
         * subtype code shared by two types resolves to whichever the map yields first. Null keys
         * and null list entries are skipped.
         */
        private static ComponentSubtype getSubtypeFromMapCode(Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes, int code)
        {
            ComponentSubtype result = null;
                
            if (allTypesSubtypes == null) return null;

            Iterator<ComponentType> entryIt = allTypesSubtypes.keySet().iterator();
            while (entryIt.hasNext()) {
                ComponentType ct = entryIt.next();
                if (ct == null) continue;
                Iterator<ComponentSubtype> subTypeIt = allTypesSubtypes.get(ct).iterator();

                while (subTypeIt.hasNext()) {
                    ComponentSubtype cst = subTypeIt.next();
                    if (cst == null) continue;
                    if (cst.getCode() == code) {
                        // found it, return immediately
                        result = cst;
                        return result;
                    }
                }
            }
            return result;
        }

        /**
         * Removes the whole cache entry, its subtypes included, for the type resolved from this
         * internal name; a type with no cache entry leaves the map unchanged.
         */
        private synchronized void deleteTypeMetadata(String typeName)
        {
            ComponentType ct = ComponentType.fromInternalName(typeName);         
            _types.remove(ct);
        }

        private synchronized void deleteSubtypeMetadata(String typeName, String subtypeName)
	        throws ComponentException
        {
            ComponentType ct = ComponentType.fromInternalName(typeName); 
            // Resolving the subtype name goes through the type and may throw ComponentException,
            // which reaches the caller before the cache is touched.
            ComponentSubtype cst = ct.getSubtypeFromInternalName(subtypeName);
            TypeMetadata tm = (TypeMetadata)_types.get(ct);
            // A type with no cache entry makes the call do nothing rather than fail.
            if (tm != null)
            	tm.deleteSubtypeMetadata(cst);
        }
        
        /**
         * Turns the metadata manager's type-to-subtypes map into one DynamicTypeSubtypeData batch
         * and applies it through handleDynamicTypeSubtypeData, returning the top-level types that
         * call reports. Top-level metadata is taken from the cache when present and loaded
         * otherwise; a type or subtype whose metadata cannot be loaded is logged and skipped, so
         * one bad definition does not stop the others.
         */
        private List<ComponentType> loadTSNotHardcodedAbove(Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes, 
        		MetadataManagerInternal mmi, boolean fromScratch)
        {
			List<ComponentType> resultTypes = null;
            // Subtype codes never loaded here: code 0 matches GENERIC_SUBTYPE's code, and any
            // subtype with it is skipped whatever its parent type.
            List<Integer> codesOfWellKnownSubtypes = new ArrayList<Integer>();
            codesOfWellKnownSubtypes.add(new Integer(0));
            
            // Top-level codes treated as already registered. Codes 0 and 1 are preset, so types
            // with those codes skip the top-level load and only contribute subtypes; every other
            // code is added when first seen, so a second type with the same code also only
            // contributes subtypes.
            List<Integer> codesOfAlreadyRegisteredTLTs = new ArrayList<Integer>();
            codesOfAlreadyRegisteredTLTs.add(new Integer(0));
            codesOfAlreadyRegisteredTLTs.add(new Integer(1));
            
            ComponentSubtype result = null;
                
            // A null map gives null, which both callers handle the same way as an empty list.
            if (allTypesSubtypes == null) return null;
            
            // The whole batch is collected before anything touches the cache, so top-level types
            // and their subtypes are applied together by a single handleDynamicTypeSubtypeData
            // call.
            DynamicTypeSubtypeData dtsd = new DynamicTypeSubtypeData();
            Iterator<ComponentType> entryIt = allTypesSubtypes.keySet().iterator();
            while (entryIt.hasNext()) {
                ComponentType ct = entryIt.next();
                s_log.info("While TypeRegistry init, found ComponentType " + ct.toString() 
                		+ ", code=" + ct.getCode(), new Object[0]);
                if (ct == null) continue;
    
                TypeMetadata typeMetadata=null;
                ComponentTypeMetadata tltMetadata = null;
                List<ComponentSubtype> subtypes = allTypesSubtypes.get(ct);
                s_log.info("Loading top-level type of code " + ct.getCode(), new Object[0]);
                Integer codeInteger = new Integer(ct.getCode());
                String internalName = "";
				// First sight of this code: resolve its top-level metadata and queue it as a new
				// top-level type.
				if(!codesOfAlreadyRegisteredTLTs.contains(codeInteger))
				{
					codesOfAlreadyRegisteredTLTs.add(codeInteger);
					if (tltMetadata == null) {
						try {
        		        	internalName = MetadataUtil.getInternalName(ct);
                    		// Cached metadata is preferred, so an already cached type is not
                    		// reloaded; only a missing entry, or one holding null metadata, leads
                    		// to a manager lookup.
                    		if (_types.get(ct) != null)
                    			tltMetadata = ((TypeMetadata)_types.get(ct)).getMetadata();
                			if (tltMetadata == null)
                				tltMetadata = mmi.getTypeMetadata(ct);
                		} 
                		catch (SwlibMetadataException sme) 
                		{
                        		s_log.severe("Could not get top-level type " + internalName, new Object[0]);
                        		// continue moves on to the next type, so this type's subtypes are
                        		// skipped as well.
                        		continue;
                		}
                    }
                	// Queued even if both lookups gave null metadata.
                	dtsd.addTopLevelType(ct, tltMetadata);
                }
                Iterator<ComponentSubtype> subTypeIt = subtypes.iterator();
                while (subTypeIt.hasNext()) {
                    ComponentSubtype cst = subTypeIt.next();
                    s_log.info("While TypeRegistry init, found ComponentSubtype " + cst.toString() 
                    		+ ", code=" + cst.getCode(), new Object[0]);
                    // The parent metadata is refreshed from the cache for each subtype; for a
                    // preset or repeated code it stays null unless the type has a cache entry.
                    if (_types.get(ct) != null)
                    {
                    	tltMetadata = ((TypeMetadata)_types.get(ct)).getMetadata();
                    }
                    // Null entries and well-known subtype codes are skipped before any metadata
                    // load.
                    if(cst == null || codesOfWellKnownSubtypes.contains(new Integer(cst.getCode())))
                    {
                        continue;
                    }
                    ComponentTypeMetadata subtypeMetadata = null;
                    String subtypeInternalName = "";
                    try
                    {
                    	subtypeInternalName = MetadataUtil.getInternalName(cst);
                    	// Passes the parent's metadata with both identifiers; a load failure skips
                    	// only this subtype and the loop goes on.
                    	subtypeMetadata = mmi.getSubtypeMetadata(ct,
                    			cst, tltMetadata);
                    }
                    catch(SwlibMetadataException e)
                    {
                    	s_log.severe("Could not get metadata for subtype " + subtypeInternalName
                    			+ ", of top-level type " + internalName,
                    			new Object[0]);
                    	continue;
                    }
                    // A null result leaves the subtype out without a log message.
                    if (subtypeMetadata == null)
                    	continue;

                    // Subtypes found under a type with code 0 are filed under
                    // ComponentType.COMPONENT, so they land in the COMPONENT entry even when the
                    // map key is a different object with that code.
                    if (codeInteger.equals(0))
                    {	
                    	dtsd.addSubtype(ComponentType.COMPONENT, subtypeMetadata);
                    }
                    else
                    	dtsd.addSubtype(ct, subtypeMetadata);
                }
        	}
            // The class name is passed as the source of the batch; fromScratch decides whether
            // top-level types with an already known name replace their cached entries.
            resultTypes = handleDynamicTypeSubtypeData(dtsd, ComponentTypeMgrImpl.class.getName(), fromScratch);
            return resultTypes;
    	}
        /**
         * Populates a fresh cache in a fixed order: the manager's full type list is read first,
         * COMPONENT and DIRECTIVES are then built by hand, repository-registered classes add their
         * types, and finally the manager's types and subtypes are merged in. Failures in the
         * hand-built parts are logged and population goes on; failures reading the manager's list
         * or the registration classes, or initializing one, abort it.
         */
        private void init() throws LocalizedException
        {
            s_log.info("Software Library cache population is starting", new Object[0]);
            ComponentType[] ctArray = ComponentType.getAllTypes();
            s_log.info("At start of init, found " + ctArray.length + " types", new Object[0]);
            MetadataManagerInternal mmi = null;
            Map<ComponentType, List<ComponentSubtype>> allTypesSubtypes = null;
            try 
            {
            	mmi = new MetadataManagerInternal();
            	// The complete type-to-subtypes map is read once here and used only at the end by
            	// loadTSNotHardcodedAbove.
            	allTypesSubtypes = mmi.getAllComponentTypesSubtypes();
            }
            catch (SwlibMetadataException e) 
            {
            	e.printStackTrace();
            	throw new RuntimeException("Error in MetadataManagerInternal ", e);
            }
            ComponentType COMPONENT_TLT = null;
            ComponentType DIRECTIVE_TLT = null;
            COMPONENT_TLT = ComponentType.COMPONENT;
            DIRECTIVE_TLT = ComponentType.DIRECTIVES;
            
            s_log.info("Created all ComponentTypes and ComponentSubtypes. Getting their metadata now.", new Object[0]);
            // Starts from an empty map; every entry of this registry is added below.
            _types=new HashMap();
            
            // Configuration types of the formatter and dynamic-type classes, taken from the
            // default dictionary; several of them configure the DIRECTIVES dynamic types below.
            PropertyDictionary dict = DICT_FACTORY.getDefaultDictionary();
            PropertyType fieldFormatterConfigType = 
            	FieldFormatter.getConfigurationDataType(dict);
            PropertyType valueLookupFormatterConfigType = 
            	ValueLookupFormatter.getConfigurationDataType(dict);
            PropertyType appendFormatterConfigType = 
            	AppendFormatter.getConfigurationDataType(dict);
            PropertyType dynamicEnumConfigType = 
                DynamicEnum.getConfigurationDataType(dict);
            PropertyType dynamicEnumMultiListConfigType = 
                DynamicEnumMultiList.getConfigurationDataType(dict);
            PropertyType dynamicMapConfigType = 
            	DynamicMap.getConfigurationDataType(dict);
            PropertyType dynamicStringConfigType = 
            	DynamicString.getConfigurationDataType(dict);
            
            // References a COMPONENT can carry: the four named directive stages plus one unnamed
            // reference, each pointing at the DIRECTIVES type. Shared by the COMPONENT type and
            // its generic subtype.
            ReferenceDef[] COMP_REFS = {
                new ReferenceDef(ReferenceDef.REF_STAGE_DIRECTIVES, DIRECTIVE_TLT, null),
                new ReferenceDef(ReferenceDef.REF_PRE_INSTALL_DIRECTIVES, DIRECTIVE_TLT, null),
                new ReferenceDef(ReferenceDef.REF_INSTALL_DIRECTIVES, DIRECTIVE_TLT, null),
                new ReferenceDef(ReferenceDef.REF_POST_INSTALL_DIRECTIVES, DIRECTIVE_TLT, null),
                new ReferenceDef(null, DIRECTIVE_TLT, null)
                };
            
            // register entity properties of COMPONENT top-level type
            TypeMetadata compTypeMetadata = null;
            
            EntityPropertyDictionary componentTltEpd = null;
            try
            {
            	PropertyDictionary compPropDict = dict.newDictionary();
            	// If this or the metadata construction throws, compTypeMetadata stays null and the
            	// catch below logs it; COMPONENT and its generic subtype are then not cached.
            	componentTltEpd = getComponentTLTEPD();
            	TypeMetadataImpl componentTltMetadata = new TypeMetadataImpl(
            			COMPONENT_TLT, compPropDict, componentTltEpd,
            			true, BinaryUploadSupportType.getUploadUITabType(),
            			true, COMP_REFS, "oracle.sysman.core",
            			SWLIB_SUBSYSTEM, false, false  );
				compTypeMetadata = new TypeMetadata(componentTltMetadata);
				
        	}
			catch (PropertyException pe) 
			{
				s_log.severe("Could not register entity properties "
						+ "of COMPONENT type metadata, reason="
						+ pe.getMessage(), pe);
			}


            PropertyType notNullStringPropertyType = getNotNullStringPropertyType(dict);
            PropertyType notNullLongPropertyType = getNotNullLongPropertyType(dict);
            PropertyType secretStringType = (PropertyType)dict.getType("TYPE_String").clone();
            secretStringType.setSecret(true);
            
            if (compTypeMetadata != null)
            {	
            	// add metadata for generic subtype
            	try
            	{
            		PropertyDictionary genericPropDict = dict.newDictionary();
            		
            		// The generic subtype gets its own entity dictionary: a new dictionary created
            		// from the COMPONENT entity dictionary's underlying dictionary, wrapped
            		// together with the COMPONENT entity dictionary, so its entries are kept apart
            		// from the top-level type's own dictionary object.
            		PropertyDictionary genCompEntPropDictConfForm = ((EntityPropertyDictionaryImpl)componentTltEpd).getUnderlyingDictionary().newDictionary();
            		EntityPropertyDictionary genCompEntPropDict = new EntityPropertyDictionaryImpl((BasePropDictImpl)genCompEntPropDictConfForm, (EntityPropertyDictionaryImpl)componentTltEpd);
            		
            		TypeMetadataImpl genericComponentMD = new TypeMetadataImpl(COMPONENT_TLT, GENERIC_SUBTYPE, 
            				genericPropDict, genCompEntPropDict, true, BinaryUploadSupportType.getUploadUITabType(), false, 
            				COMP_REFS, "oracle.sysman.core", SWLIB_SUBSYSTEM, false, false  );
            		// A failure building this loses only the generic subtype; COMPONENT is still
            		// cached by the put below.
            		compTypeMetadata.addSubtypeMetadata(genericComponentMD);
            	}
            	catch(PropertyException pe)
            	{
            		s_log.severe("Could not register Generic Component subtype metadata "
            				+ "because of an entity property issue, reason=" + pe.getMessage(), pe);
            	}
            	// COMPONENT enters the cache only when its own metadata was built.
            	_types.put(COMPONENT_TLT, compTypeMetadata);
            }
            else
            {
            	s_log.severe("Could not register COMPONENT top-level type and any of its subtypes." +
            			" Check log files for details.", new Object[0]);
            }
            {
            	
                // Property dictionary of the DIRECTIVES type: a hidden string type and a shared
                // map type under the two constant keys, properties that refer to them, an argument
                // list, an executor choice and a privilege flag. The two keyed types are then
                // bound to dynamic types configured from the argument list.
                PropertyDictionary directivesPropDict = dict.newDictionary();
                PropertyType hiddenPropType =
                    (PropertyType)dict.getType("TYPE_String").clone();
                hiddenPropType.setUiHintHidden(true);
                // Marked hidden in the UI before it is stored under the command-line key.
                directivesPropDict.putType(DIRECTIVES_COMMAND_LINE_TYPE_ID, hiddenPropType);
                // Map type with no fixed children, declared as a shared type; NAME_CmdLineVars
                // refers to it by key.
                directivesPropDict.putType(DIRECTIVES_COMMAND_LINE_VARS_TYPE_ID
                    , directivesPropDict.declareMap(HashMap.class, new NamedChildType[0])
                    , PropertyPurposeType.SHARED_TYPE);

                directivesPropDict.putType("NAME_CmdLineVars",
                                           directivesPropDict.declareReference(DIRECTIVES_COMMAND_LINE_VARS_TYPE_ID));
                
                // Each list entry is a map with prefix, name and suffix strings; the dynamic type
                // configurations below name NAME_ArgsList and these fields.
                directivesPropDict.putType("NAME_ArgsList",
                                           directivesPropDict.declareList(ArrayList.class,
                               directivesPropDict.declareMap(HashMap.class, new NamedChildType[] { 
                                                                 new NamedChildType
                                                                     ("NAME_ArgsPrefix", dict.getType("TYPE_String"))
                                                                 , new NamedChildType
                                                                     ("NAME_ArgsName", dict.getType("TYPE_String"))
                                                                 , new NamedChildType
                                                                     ("NAME_ArgsSuffix", dict.getType("TYPE_String"))

                                                             } )
                                                             ));
                
                // A reference to the command-line type, marked read-only in the UI.
                PropertyType cmdLinePropType = directivesPropDict.declareReference(DIRECTIVES_COMMAND_LINE_TYPE_ID);
                cmdLinePropType.setUiHintReadOnly(true);
                directivesPropDict.putType("NAME_CmdLine", cmdLinePropType);
                
                // The executor is limited to these three resource-key values.
                directivesPropDict.putType("NAME_Executor", directivesPropDict.declareEnumeration(new String[] {
                    "SUB_Exec"
                    , "SUB_Bash"
                    , "SUB_Perl"
                }));

                directivesPropDict.putType("NAME_RunPrivileged", dict.getType("TYPE_Boolean"));

                // Binds the variables key to a DynamicMap configured with NAME_ArgsList as its
                // list path and each entry's NAME_ArgsName as its element path.
                putDynamicType(directivesPropDict, new ExtensionMetadata(DIRECTIVES_COMMAND_LINE_VARS_TYPE_ID
                                                                         , DynamicMap.class.getName()
                                                                         , dynamicMapConfigType
                                                                         , null)
                    , new String[][] { { "NAME_DynamicTypeDictRefId", DIRECTIVES_COMMAND_LINE_VARS_TYPE_ID }
                                        , { "NAME_DynamicListPath", "NAME_ArgsList" }
                                        , { "NAME_DynamicElementPath", "NAME_ArgsName" } } );
                
                // Binds the command-line key to a DynamicString whose formatter is an
                // AppendFormatter with three children named _0_, _1_ and _2_: a field formatter on
                // NAME_ArgsPrefix, a value lookup formatter on NAME_ArgsName under the
                // NAME_CmdLineVars path, and a field formatter on NAME_ArgsSuffix. The dotted keys
                // in the property pairs address those children by name, NAME_ArgsList is the list
                // path, NAME_CmdLineVars a dependent path, and the delimiter a single space.
                putDynamicType(directivesPropDict, new ExtensionMetadata(DIRECTIVES_COMMAND_LINE_TYPE_ID
                                                                         , DynamicString.class.getName()
                                                                         , dynamicStringConfigType
                                                                         , new ExtensionMetadata[] {
                                                                               new ExtensionMetadata("NAME_DynamicStringFormatter"
                                                                                                     , AppendFormatter.class.getName()
                                                                                                     , appendFormatterConfigType
                                                                                                     , new ExtensionMetadata[] {
                                                                                                           new ExtensionMetadata("_0_"
                                                                                                                                 , FieldFormatter.class.getName()
                                                                                                                                 , fieldFormatterConfigType
                                                                                                                                 , null)
                                                                                                           , new ExtensionMetadata("_1_"
                                                                                                                                   , ValueLookupFormatter.class.getName()
                                                                                                                                   , valueLookupFormatterConfigType
                                                                                                                                   , null)
                                                                                                           , new ExtensionMetadata("_2_"
                                                                                                                                   , FieldFormatter.class.getName()
                                                                                                                                   , fieldFormatterConfigType
                                                                                                           , null) }) }), 
                                                                                                           new String[][] { { "NAME_DynamicTypeDictRefId", DIRECTIVES_COMMAND_LINE_TYPE_ID }
                                                                         , { "NAME_DynamicListPath", "NAME_ArgsList" }
                                                                         , { "NAME_DynamicStringDependentPaths", "NAME_CmdLineVars" }
                                                                         , { "NAME_DynamicStringDelimiter", " " } // space between each command line arg
                                                                         , { "NAME_DynamicStringFormatter._0_.NAME_DynamicStringFieldName", "NAME_ArgsPrefix" }
                                                                         , { "NAME_DynamicStringFormatter._1_.NAME_DynamicStringFieldName", "NAME_ArgsName" }
                                                                         , { "NAME_DynamicStringFormatter._1_.NAME_DynamicStringPathPrefix", "NAME_CmdLineVars" }
                                                                         , { "NAME_DynamicStringFormatter._2_.NAME_DynamicStringFieldName", "NAME_ArgsSuffix" }
                                                                         } );
                
                // DIRECTIVES metadata with its edit and view page paths and the dictionary above;
                // its entity dictionary is attached below from a clone of the COMPONENT one.
                ComponentTypeMetadataImpl directiveCtmi = new ComponentTypeMetadataImpl(DIRECTIVE_TLT, null, "/provision/components/edit_directives_properties.jsp",
                		   "/provision/components/view_directives_properties.jsp", directivesPropDict, 
                		   null, false, BinaryUploadSupportType.getUploadUITabType(),
                		   true, null, null);
                
                // componentTltEpd is still null if getComponentTLTEPD threw above; DIRECTIVES is
                // then left out of the cache and init goes on.
                EntityPropertyDictionary directiveEpd = (componentTltEpd == null) ? null
                    : ((EntityPropertyDictionaryImpl)componentTltEpd).clone();

                TypeMetadata directivesTypeMetadata = null;
                if (componentTltEpd != null)
                {
                    directiveCtmi.setEntityPropertyDictionary(directiveEpd);
                    directivesTypeMetadata = new TypeMetadata(directiveCtmi);
                }
                
                // directivesTypeMetadata is null when the COMPONENT entity properties could not
                // be built.
                if (directivesTypeMetadata != null)
                {
                    _types.put(DIRECTIVE_TLT, directivesTypeMetadata);
                }
                else
                {
                	s_log.severe("Could not register DIRECTIVE type metadata, check log files for details", new Object[0]);
                }
                
            }
            s_log.info("Software Library cache population: registering Dynamic Types", new Object[0]);
            // Runs after COMPONENT and DIRECTIVES are cached, so subtypes a registration class
            // lists for those types find a cache entry to join.
            registerDynamicTypes();
            ctArray = ComponentType.getAllTypes();
            s_log.info("Just before loadTSNotHardcodedAbove, found " + ctArray.length + " types", new Object[0]);
            // Merged last with fromScratch true: a type whose display name is already registered
            // gets a fresh cache entry, which drops subtypes attached earlier unless this batch
            // adds them again.
            List<ComponentType> componentTypes = loadTSNotHardcodedAbove(allTypesSubtypes, mmi, true); 
            if(componentTypes != null && componentTypes.size() > 0)
            {
            	// The plugin type list is cleared and rebuilt only when the merge returned types;
            	// a null or empty result leaves earlier plugin registrations as they are.
            	ComponentType.clearPluginTypes();
            	for(ComponentType componentType : componentTypes)
            	{
            		ComponentType.registerPluginType(componentType);
            	}
            }
            ctArray = ComponentType.getAllTypes();
            s_log.info("Just after loadTSNotHardcodedAbove, found " + ctArray.length + " types", new Object[0]);
            s_log.info("Software Library cache population: done registering Dynamic Types", new Object[0]);
        }

        /**
         * Instantiates each type registration class listed in the repository and applies the types
         * and subtypes it defines. A class that cannot be loaded or instantiated is logged and
         * skipped; a DAO failure or a ComponentException from initialize aborts the whole
         * population as a PropertyException. The list returned comes from the most recent class
         * that reached handleDynamicTypeSubtypeData, or null when none did.
         */
        private List<ComponentType> registerDynamicTypes() throws PropertyException
        {
        	List<ComponentType> componentTypes = null;
        	TypeRegistrationDAO dao = new TypeRegistrationDAO(ProvisioningRequest.getContext());
    		String[] classes = null;
            try
            {
            	classes = dao.getTypeRegistryClassses();
            }
            catch(ComponentException e)
            {
            	s_log.severe("ComponentException occurred while fetching type registry"
            			+ " classes from repository.", e);
            	throw new PropertyException(e);
            }
    		if (classes != null && classes.length>0)
			{
				for(int k=0;k<classes.length;k++)
				{
					String currClass = classes[k];
					RegisterType typeClass = null; 
					DynamicTypeSubtypeData typeSubtypeData;
					
					try
					{
						// Each class needs an accessible no-argument constructor and must
						// implement RegisterType; otherwise instantiation or the cast fails and
						// the class is skipped.
						typeClass = (RegisterType) Class.forName(currClass).newInstance();
						typeSubtypeData = null;
					}
					catch(Exception e)
					{
						s_log.severe("Exception occurred while creating an instance of "
								+ currClass + " class to register dynamic types/subtypes." +
								" Component types and subtypes defined in this class have" +
								" not been registered. Continuing to register types/subtypes" +
								" defined by other classes.", e);
						continue;
					}

					try
					{
						// Returns this class's batch of new top-level types and subtypes; a null
						// batch is accepted downstream and adds nothing.
						typeSubtypeData = typeClass.initialize();
					}
					catch(ComponentException e)
					{
						s_log.severe("ComponentException occurred while initializing type/subtypes defined in "
								+ currClass + " class", e);
						throw new PropertyException(e);
					}
					
					// With fromScratch true, a type whose display name is already known replaces
					// the cached entry, so a later class can override an earlier one or a
					// hand-built type.
					componentTypes = handleDynamicTypeSubtypeData(typeSubtypeData, currClass, true);
				}
			}
    		return componentTypes;

        }
        /**
         * Joins internal names with commas for log output, e.g. three subtypes named A, B and C
         * give A,B,C, and null or empty input gives an empty buffer. Types and subtypes use
         * getInternalName, anything else toString; an exception part way is logged and the partial
         * buffer returned.
         */
        private StringBuffer getCommaSeparatedInternalNames(Enumerated[] items)
        {
            StringBuffer subtypeIdSb = new StringBuffer();
            
            try
            {
            	if (items != null && items.length > 0)
            	{
            		for(int j=0;j<items.length;j++)
            		{
            			String internalName = null;
            			if (items[j] instanceof  ComponentSubtype)
            				internalName = ((ComponentSubtype)items[j]).getInternalName();
            			else if (items[j] instanceof ComponentType)
            				internalName = ((ComponentType)items[j]).getInternalName();
            			else
            				internalName = items[j].toString();
                    
            			subtypeIdSb.append(internalName);
            			
            			if(j < items.length - 1) subtypeIdSb.append(",");
            		}
            	}
            }
            catch(Exception e)
            {
            	s_log.severe("Could not get comma separated internal names. Cause : " + e.getMessage(), e);
            }
            return subtypeIdSb;
        }

        /**
         * Log prefix that tells provisioning contexts apart: the identity hash code of the current
         * context as a decimal string, <null> when there is none, or an empty string if reading it
         * threw.
         */
        private static String getCurrentProvCtxId()
        {
            String result = null;
            try {
                if(ProvisioningRequest.getContext()!=null)
                	result = "" + System.identityHashCode(ProvisioningRequest.getContext());
                else
                	result = "<null>";
            }
            catch(Exception e)
            {
            	s_log.severe("Could not get current provision context ID. Cause : " + e.getMessage(), e);
            }
            if (result != null) return result;
            else return "";
        }

        /**
         * Applies one batch to the cache in two passes and returns every new top-level type in it,
         * cached or not. First each new top-level type is cached with a fresh entry when its
         * display name is unknown or fromScratch is set, any older entry being removed first. Then
         * new subtypes are attached to the listed existing types that have a cache entry. A null
         * batch gives an empty list.
         */
        private List<ComponentType> handleDynamicTypeSubtypeData(DynamicTypeSubtypeData typeSubtypeData, String currClass, boolean fromScratch)
        {
        	List<ComponentType> result = new ArrayList<ComponentType>();
        	if(typeSubtypeData != null)
			{
				ComponentType[] newTypes = typeSubtypeData.getNewTopLevelTypes();
				if(newTypes != null && newTypes.length > 0)
				{
					for(int i=0;i<newTypes.length;i++)
					{
						ComponentType curr = newTypes[i];
						// Uniqueness is judged by display name against all registered
						// ComponentTypes, not by cache contents, so a type that is registered but
						// not cached still counts as a duplicate.
						boolean isUnique = isTypeUnique(curr);
						ComponentTypeMetadata metadata = typeSubtypeData.getComponentTypeDataForType(curr);
						// Example: with fromScratch true and a batch redefining a known type, the
						// old entry and all its subtypes are removed and replaced below by an
						// entry holding only the new top-level metadata.
						if(!isUnique && fromScratch)
						{
							TypeMetadata metadataOfCurr = (TypeMetadata) _types.get(curr);
							StringBuffer subtypeIdSb = new StringBuffer();
							if(metadataOfCurr != null)
                            {
                                try
                                {
                                    subtypeIdSb = getCommaSeparatedInternalNames(metadataOfCurr.getSubtypeIdentifiers());
                                }
                                catch(Exception e)
                                {
                                    s_log.severe("Could not determine list of subtypes for type "
                                    		+ curr.toString(), new Object[0]);
                                }
							}
							if(s_log.isFineEnabled())
								s_log.warning(getCurrentProvCtxId() +  " Component type, "
									+ curr.toString() + ", is already in cache. Currently defined"
									+ " Component type defintion will be overridden by the new one."
									+ " All subtype definitions (" + subtypeIdSb.toString() + ") will be overridden too."
									, new Object[0]);
							// The old entry is looked up through ComponentType.fromString on the
							// display name, the same string isTypeUnique compared.
							ComponentType oldType = ComponentType.fromString(curr.toString());
                            _types.remove(oldType);
						}
						// Added for every new type, duplicate or not; both callers register all of
						// these as plugin types.
						result.add(curr);
						// With fromScratch false a duplicate is neither removed nor replaced, so
						// its existing entry and subtypes survive an incremental load.
						if(fromScratch || isUnique)
						{
							_types.put(curr, new TypeMetadata(metadata));
							try
							{
								Set currTypes = _types.keySet();
								Enumerated[] ctsArray = (Enumerated[])currTypes.toArray(new Enumerated[0]);
								if(s_log.isFineEnabled())
									s_log.warning(getCurrentProvCtxId() +  " Added top-level type "
										+ curr.getInternalName() + " to cache. List of types now is :"
										+ getCommaSeparatedInternalNames(ctsArray), new Object[0]);
							}
							catch(Exception e)
							{
								s_log.severe("Could not log list of types in cache after adding type "
										+ curr.toString() + " to cache", new Object[0]);
							}
						}
					}
				}
				// Runs after the first pass, so a type that the batch both defines and lists here
				// receives its subtypes in its fresh entry.
				ComponentType[] existingTopLevelTypes = typeSubtypeData.getExistingTypesForAddingSubtypes();
				if(existingTopLevelTypes != null && existingTopLevelTypes.length > 0)
				{
					for(int i=0;i<existingTopLevelTypes.length;i++)
					{
						ComponentType curr = existingTopLevelTypes[i];
						TypeMetadata metadata = (TypeMetadata)_types.get(curr);
						// Subtypes listed for a type with no cache entry are dropped without a log
						// message.
						if(metadata != null)
						{
						    ComponentTypeMetadata[] subtypeMetadataList = typeSubtypeData.getNewSubtypesForType(curr);
						    if(subtypeMetadataList != null)
						    {
						    	for(int j=0;j<subtypeMetadataList.length;j++)
						    	{
						    		// add the new subtype's metadata to the cached type
						    		metadata.addSubtypeMetadata(subtypeMetadataList[j]);
						    		try
						    		{
						    			ComponentSubtype[] currentSubtypes = metadata.getSubtypeIdentifiers();
						    			StringBuffer sb = getCommaSeparatedInternalNames(currentSubtypes);
						    			if(s_log.isFineEnabled())
						    			{
						    				s_log.warning(getCurrentProvCtxId() +  " Added subtype "
						    						+ ((ComponentSubtype)subtypeMetadataList[j].getIdentifier()).getInternalName()
						    						+ " to top-level type " + curr.getInternalName()
						    						+ " in cache. Current list of subtypes : " + sb.toString() , new Object[0]);
						    			}
						    		}
						    		catch(Exception e)
						    		{
						    			s_log.severe("Could not log list of subtypes after adding subtype " + ((ComponentSubtype)subtypeMetadataList[j].getIdentifier()).getInternalName() 
						    					+ " of top-level type " + curr.getInternalName() + " to cache. Cause : " + e.getMessage(), e);
						    		}
						    	}
						    }
						}
					}
				}
			}
			return result;
        }

        /**
         * True when no registered ComponentType has the same toString value; a null type list
         * counts as unique. The check covers every registered type, so a type that is itself
         * already registered is reported as not unique.
         */
        private boolean isTypeUnique(ComponentType type)
        {
            boolean returnVal = true;
            ComponentType[] allTypes = ComponentType.getAllTypes();
            if(allTypes!=null)
            {
                for(int i=0;i<allTypes.length;i++)
                {
                    String displayName = allTypes[i].toString();
                    if(displayName!=null && displayName.equals(type.toString()))
                    {
                        returnVal=false;
                        break;
                    }
                }
            }
            return returnVal;
        }
		/**
		 * Builds a String type carrying the not-null constraint found among the String type's
		 * supported constraints. If several definitions match, the last one wins; if none matches,
		 * the constraint config is built with a null definition.
		 */
		private PropertyType getNotNullStringPropertyType(PropertyDictionary dict) throws PropertyException
		{
			PropertyType strType = dict.getType("TYPE_String");
			ConstraintDefinition[] defs = strType.getSupportedConstraints();
			ConstraintDefinition emptyValDef = null;
			
			for (int i=0; null!=defs && i<defs.length; ++i)
				if (BasicValidator.NOT_NULL_VALUE.getKey().equals(defs[i].getNameKey()))
					emptyValDef = defs[i];
			// create NotNullConstraintDef type from string type only
			ConstraintConfig[] configs = new ConstraintConfig[1];
			configs[0] = new ConstraintConfig(emptyValDef, null);
			return dict.declareConstrainedType(strType, configs);
		}

		/**
		 * Same construction as the String variant, applied to the Long type.
		 */
		private PropertyType getNotNullLongPropertyType(PropertyDictionary dict) throws PropertyException
		{
			PropertyType longType = dict.getType("TYPE_Long"); // Note Long instead of String here
			ConstraintDefinition[] defs = longType.getSupportedConstraints();
			ConstraintDefinition emptyValDef = null;

			for (int i=0; null!=defs && i<defs.length; ++i)
					if (BasicValidator.NOT_NULL_VALUE.getKey().equals(defs[i].getNameKey()))
							emptyValDef = defs[i];
			// create NotNullConstraintDef type from LONG type only
			ConstraintConfig[] configs = new ConstraintConfig[1];
			configs[0] = new ConstraintConfig(emptyValDef, null);
			return dict.declareConstrainedType(longType, configs);
		}

        /**
         * Synchronized read of one entry, used by every public lookup; the returned entry does its
         * own locking for subtype access.
         */
        private synchronized TypeMetadata get(ComponentType key)
        {
            return (TypeMetadata)_types.get(key);
        }
       
    }
    
    /**
     * Binds a dynamic type to a dictionary: builds the extension's configuration from path/value
     * pairs, loads and instantiates the extension class through this class's loader, initializes
     * it with the configuration map and registers it in the dictionary. A load or instantiation
     * failure becomes a PropertyException naming the class; failures from the configuration or
     * registration calls propagate as thrown.
     */
    public static void putDynamicType(PropertyDictionary dict, ExtensionMetadata metadata, String[][] props)
        throws PropertyException
    {
        // The configuration type comes from the extension metadata for the target dictionary;
        // newProperty gives the value object the pairs are written into.
        PropertyType type = metadata.getConfigurationTypeDefinition(dict);
        PropertySetter config = type.newProperty();
        // Called with the same pairs before any value is set.
        TreeNodeHelper.extendLists(props, config);
        // Each pair is a path then a value, e.g. { "NAME_DynamicStringDelimiter", " " } sets the
        // delimiter to one space; a null array sets nothing.
        for (int i=0; null!=props && i<props.length; ++i)
            config.setFromString(props[i][0], props[i][1]);
        
        DynamicType dynamicType = null;
        
        try {
            Class extClass = Class.forName(metadata.getClassname(), true,
                ComponentTypeMgrImpl.class.getClassLoader());
            dynamicType = (DynamicType)extClass.newInstance();
        } catch (Exception err) {
            throw new PropertyException(CompSpiImplRsrc.ERR_CREATING_EXTENSION,
                new Object[] {metadata.getClassname()}, err);
        }
        
        // The dynamic type is initialized before it is put into the dictionary, so the dictionary
        // is only given an initialized instance.
        dynamicType.initialize(metadata, (Map)config.get());
        dict.putDynamicType(metadata, dynamicType);
    }

    /**
     * Plain factory for external callers; the metadata it returns is not added to the cache.
     */
    @Override
    public ComponentTypeMetadata createComponentTypeMetadata(ComponentType type, ComponentSubtype subtype,
                                                             String configForm, String viewForm,
                                                             PropertyDictionary dict, DynamicType[] dynamicTypes,
                                                             boolean supportsCustomProperties,
                                                             BinaryUploadSupportType binaryUploadSupport,
                                                             boolean uploadRequired,
                                                             ReferenceDef[] refs,
                                                             String job,
                                                             boolean validationRequired)
    {
        return new ComponentTypeMetadataImpl(type, subtype, configForm, viewForm, dict, dynamicTypes,
                                             supportsCustomProperties, binaryUploadSupport, uploadRequired,
                                             refs, job, validationRequired);
    }
    /**
     * Initialize component type metadata and type subtypes for use in component processing
     *
     * This will do specific loading of component type and subtype metadata in
     *  order to populate the caches held by the library.
     */
    public void initializeCompTypes()
    {
    	// Does nothing once the registry exists; otherwise performs the full build.
    	getTypes(false);
    }
 
    /**
     * Caches the types and subtypes with the given codes in the registry without a full rebuild.
     */
    public void cacheTypesSubtypes(List<Integer> typeIds, List<Integer> subtypeIds)
    {
    	// Makes sure the registry exists first, so on a cold cache this call performs a full build
    	// before the incremental load.
    	TypeRegistry tr = getTypes();
    	// Computed once and reused in both log messages.
    	String commaSepString = getCommaSepString(subtypeIds);
    	if(s_log.isFineEnabled())
    	{
    		s_log.warning(TypeRegistry.getCurrentProvCtxId()
    				+ " - Caching types " + getCommaSepString(typeIds)
    				+ ", and subtypes " + commaSepString , new Object[0]);
    	}
    	tr.cacheTypesSubtypes(typeIds, subtypeIds);
    	if(s_log.isFineEnabled())
    	{
    		s_log.warning(TypeRegistry.getCurrentProvCtxId()
    				+ " - Completed caching types " + getCommaSepString(typeIds)
    				+ ", and subtypes " + commaSepString , new Object[0]);
    	}
    }
    
    /**
     * Formats codes for logs, e.g. [3, 7] gives (3,7), an empty list gives () and null gives
     * (<NULL>).
     */
    private String getCommaSepString(List<Integer> list)
    {
    	StringBuffer result = new StringBuffer();
    	try
    	{
    		result.append("(");
    		if(list != null)
    		{
    			int i=0;
    			for(Integer typeId : list)
    			{
    				result.append(typeId);
    				i++;
    				// The comma is left out after the last element by comparing the running count
    				// with the list size.
    				if(i != list.size()) result.append(",");
    			}
    		}
    		else
    		{
    			result.append("<NULL>");
    		}
    		result.append(")");
    	}
    	catch(Exception e)
    	{
    		 s_log.severe("Could not get comma separated list. Cause : " + e.getMessage(), new Object[0]);
    	}
    	return result.toString();
    }
    /**
     * Initialize component type metadata, optionally forcing a refresh of
     *  all metadata.
     *
     * This will do specific loading of component type and subtype metadata in
     *  order to populate the caches held by the library.
     *
     * @param force flag whether to force refresh of metadata
     */
    public void initializeCompTypes(boolean force)
    {
    	// With force the whole registry is rebuilt and replaced, so incremental additions and
    	// deletions since the last build give way to a fresh load; the surrounding log lines mark
    	// that rebuild.
    	if(force)
    	{
    		s_log.warning(TypeRegistry.getCurrentProvCtxId()
    				+ " - Caching all types and subtypes", new Object[0]);
    	}
    	getTypes(force);
    	if(force)
    	{
    		s_log.warning(TypeRegistry.getCurrentProvCtxId()
    				+ " - Completed caching all types and subtypes", new Object[0]);
    	}
    }
    
    /**
     * Deletes the cached metadata of the named subtype of the named type.
     *
     * @param typeName the internal name of the type
     * @param subtypeName the internal name of the subtype
     * @throws ComponentException if the subtype lookup fails
     */
    public void deleteSubtypeMetadata(String typeName, String subtypeName)
        throws ComponentException
    {
    	// Builds the full registry if it does not exist yet, so a delete on a cold cache first
    	// performs a complete load.
    	TypeRegistry tr = getTypes(false);
    	tr.deleteSubtypeMetadata(typeName, subtypeName);
    }

    public void deleteTypeMetadata(String typeName)
    {
        // Same lazy build as above; the type's entry is removed together with all its subtypes.
        TypeRegistry tr = getTypes(false);
        tr.deleteTypeMetadata(typeName);
    }
    
    /**
     * Returns the factory's default entity property dictionary with nine string properties added
     * for component metadata. VENDOR, PRODUCT and PRODUCT_VERSION carry resource keys for their
     * labels and descriptions in the SWLIB subsystem, with English defaults; the other six are put
     * by name only and their types flagged hidden in the UI. Any PropertyException from putType
     * reaches the caller, which in init means COMPONENT is not cached.
     */
    public static EntityPropertyDictionary getComponentTLTEPD() throws PropertyException {
    	
    	PropertyDictionaryFactory pdf = PropertyDictionaryFactory.getInstance();
    	EntityPropertyDictionary componentTltEpd = pdf.getDefaultEntityPropertyDictionary();
        // getStringPropertyType is called again before each put, and the hidden flag is set on the
        // type object of that property.
        EntityPropertyType vendorType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("VENDOR", "EP_VENDOR_NLSID", SWLIB_SUBSYSTEM, "Vendor", "EP_VENDOR_DESC_NLSID", SWLIB_SUBSYSTEM, "Vendor of the software component", vendorType);
        EntityPropertyType productType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PRODUCT", "EP_PRODUCT_NLSID", SWLIB_SUBSYSTEM ,"Product", "EP_PRODUCT_DESC_NLSID", SWLIB_SUBSYSTEM ,"Product the software component represents", productType);
        EntityPropertyType productVersionType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PRODUCT_VERSION", "EP_PRODUCT_VERSION_NLSID", SWLIB_SUBSYSTEM ,"Product Version", "EP_PRODUCT_VERSION_DESC_NLSID", SWLIB_SUBSYSTEM ,"Product Version of the software component", productVersionType);
        EntityPropertyType platformType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PLATFORM", platformType);
        platformType.setUiHintHidden(true);
        EntityPropertyType productFamilyType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PRODUCT_FAMILY", productFamilyType);
        productFamilyType.setUiHintHidden(true);
        EntityPropertyType languageType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("LANGUAGE", languageType);
        languageType.setUiHintHidden(true);
        EntityPropertyType productIdType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PRODUCT_ID", productIdType);
        productIdType.setUiHintHidden(true);
        EntityPropertyType productTypeType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("PRODUCT_TYPE", productTypeType);
        productTypeType.setUiHintHidden(true);
        EntityPropertyType releaseType = componentTltEpd.getStringPropertyType();
        componentTltEpd.putType("RELEASE", releaseType);
        releaseType.setUiHintHidden(true);
    	return componentTltEpd;
    }

    
}
