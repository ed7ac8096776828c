package oracle.sysman.emInternalSDK.ssa.cloudapi.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant.Code;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 *Helper class to access Software Library content.
 */
public class SoftwareLibraryExplorer {

	/**
	 * Enum of Status
	 *
	 */
	public enum Status {
		READY(StateType.READY),
		DELETED(StateType.DELETED),
		INCOMPLETE(StateType.INCOMPLETE),
		INACTIVE(StateType.INACTIVE),
		OBSOLETED(StateType.OBSOLETED),
		FAILED(null),
		UPLOADING(null),
		UPLOADFAILURE(null);

		private StateType swlibState = null;
		Status(StateType type) {
			this.swlibState = type;
		}

		StateType getSwlibState() {
			return swlibState;
		}
	}

	/**
	 * Enum of Searchable
	 *
	 */
	public enum Searchable {
		name(BasicPropertiesEnum.NAME),
		description(BasicPropertiesEnum.DESCRIPTION),
		version(BasicPropertiesEnum.REVISION),
		creator(BasicPropertiesEnum.OWNER),
		created(BasicPropertiesEnum.CREATED_ON),
		subtype(null),
		status(null),
		sharability(null),
		componenttype(null),
		entityproperty(null),
		urn(null),
		all(null);

		private BasicPropertiesEnum swlibProperty = null;

		Searchable(BasicPropertiesEnum entityProperty) {
			this.swlibProperty = entityProperty;
		}

		Filter generateSingleFilter(SearchManager manager, Object value) {

			if(swlibProperty != null && value != null) {
				SearchProperty sp = manager.createSearchProperty(swlibProperty);
				switch(sp.getType()){
				case STRING:
					//matchesFilter requires value to be String
					return manager.createMatchesFilter(sp, value.toString(), false);
				case NUMBER:

					try {
						// A NUMBER property needs a parsable value, for example "2" becomes 2.0
						// for an equals test. Text that is not a number yields null, and that
						// criterion is skipped.
						return manager.createEqualsFilter(sp, Double.parseDouble(value.toString()));
					} catch (NumberFormatException exception) {
						return null;
					}

				default:
					return null;
				}
			} else {
				return null;
			}
		}

		static Filter generateFilterForStatus(SearchManager manager, String statusString) throws ComponentException {

			if(statusString == null || statusString.length() == 0)
				return null;

			List<StateType> stateTypes = new ArrayList<StateType>();

			String[] splits = statusString.split(",");

			for (int i = 0; i < splits.length; i++) {
				try
				{
					// Status names are matched case-insensitively after trimming, so " ready" and
					// "Ready" both select READY. Unknown names throw IllegalArgumentException and
					// are skipped.
					Status status = Enum.valueOf(Status.class, splits[i].trim().toUpperCase());
					if(status != null) {
						StateType swlibState = status.getSwlibState();
						// FAILED, UPLOADING and UPLOADFAILURE have no Software Library state, so
						// they add nothing to the filter. A status string holding only these gives
						// no status filter at all.
						if(swlibState != null) {
							stateTypes.add(swlibState);
						}
					}
				}catch(IllegalArgumentException exception) {
					//Just end do nothing
				}
			}


			// If no token maps to a state, null is returned and the caller adds no status
			// condition. Such a request matches every status rather than none.
			if(stateTypes.size() > 0) {

				return manager.createStatusFilter(stateTypes);
			} else {
				return null;
			}

		}

		/**
		 * This method is to add searchable entity properties to filter list
		 * @param manager - swlibSearchManager
		 * @param conditions - searchable property(s) string
		 * @param filters - filter list
		 * Note: filter list will be changed by this method
		 */
		static void addEntityPropertiesToFilter(SearchManager manager, String conditions, List<Filter> filters) {
			if(conditions == null || conditions.length() == 0)
				return;

			String[] splits = conditions.split("&");

			for(int i = 0; i < splits.length; i++) {
				// Pairs without exactly one '=' are dropped, so a value with a raw '=' must arrive
				// URL-encoded. The encoding in SearchComponentSummaries does this for values built
				// there.
				String[] keyvalue = splits[i].split("=");
				if(keyvalue.length == 2) {
					try {
						boolean match = true;

						// Keys and values are decoded here after splitting on '&' and '='. Encoded
						// separators inside a key or value therefore survive as data.
						String key = URLDecoder.decode(keyvalue[0], "UTF-8");
						String value = URLDecoder.decode(keyvalue[1], "UTF-8");

						// Not match condition
						if(key.startsWith("_n_") && key.endsWith("_")) {
							match = false;
							key = key.substring(3, key.length() - 1);
						}

						SearchProperty sp = manager.createEntityPropertySearchProperty( key);
						if(match) {
							filters.add(manager.createMatchesFilter(sp, value, false));
						} else {
							filters.add(manager.createNotMatchesFilter(sp, value, false));
						}
					} catch(Throwable ex) {
						// entity property that can't be added is skipped
					}
				}
			}
		}

		/**
		 * Build the list of search filters for the given search criteria
		 * @param manager instance of SearchManager for SoftwareLibrary
		 * @param queries Key value pair of Search attributes defined by Searchable
		 * @return List of Filters, or null when all components are requested
		 * @throws UrnException
		 * @throws ComponentException
		 */
		static List<Filter> generateFilterList(SearchManager manager, Map<String, String> queries) throws ComponentException, UrnException {
			List<Filter> filters = new ArrayList<Filter>();
			Set<String> keys = queries.keySet();
			String componentType = null;
			String componentSubtype = null;
			for(String key : keys){
				try {
					// Query keys are lower-cased before the lookup, so "Status" and "STATUS" both
					// select status. Keys that are not Searchable names are ignored.
					Searchable search = Enum.valueOf(Searchable.class, key.toLowerCase());
					switch(search) {
					case all:
						// An "all" key returns null at once and discards filters already built.
						// generateSearchFilter then returns a null filter, and the search runs
						// without one.
						return null;//No filter, all artifacts
					case componenttype:
						componentType = queries.get(key);
						break;
					case subtype:
						componentSubtype = queries.get(key);
						break;
					case status:
						Filter filter = generateFilterForStatus(manager, queries.get(key));
						if(filter != null)
							filters.add(filter);
						break;
					case entityproperty:
						addEntityPropertiesToFilter(manager, queries.get(key), filters);
						break;
					case urn:
						// A malformed URN throws UrnException, which leaves this method and
						// becomes a 400 in SearchComponentSummaries. A null value throws
						// NullPointerException and is only skipped.
						URN componentUrn = URN.fromString(queries.get(key));
						ArrayList<URN> searchURN = new ArrayList<URN>();
						searchURN.add(componentUrn);

						Filter urnfilter = manager.createUrnFilter(searchURN, true);
						if(urnfilter != null)
							filters.add(urnfilter);
						break;
					default:
						// Only name, description, version, creator and created reach here with a
						// property. Other keys without a mapping add nothing.
						if(search.swlibProperty != null) {
							Filter singleFilter = search.generateSingleFilter(manager, queries.get(key));
							if(singleFilter != null)
								filters.add(singleFilter);
						}
					}
				} catch(IllegalArgumentException exception) {
					//Do nothing, just ignore this filter
				}catch(NullPointerException exception) {
					//Do nothing, just ignore this filter
				}
			}

			// The type and subtype are gathered during the loop and applied afterwards, so map
			// order does not matter. A subtype filter takes the place of a type filter. A subtype
			// given with no type is ignored.
			if(componentType != null && componentSubtype != null) {
				// An unknown type or subtype name is turned into ComponentException and is not
				// skipped. The caller reports it as a 500.
				ComponentSubtype subType = GetComponentSubtype(componentType, componentSubtype);
				if (subType != null) {
					List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>(1);
					subTypeList.add(subType);

					Filter stfilter = manager.createSubTypeFilter(subTypeList);
					filters.add(stfilter);
				}
			} else if(componentType != null) {
				ComponentType cType = GetComponentType(componentType);
				if(cType != null) {
					List<ComponentType> typeList = new ArrayList<ComponentType>(1);
					typeList.add(cType);
					Filter tfilter = manager.createTypeFilter(typeList);
					filters.add(tfilter);
				}
			}

			return filters;
		}

		static Filter generateSearchFilter(SearchManager manager, Map<String, String> queries) throws ComponentException, UrnException {
			// Only a null or empty map falls back to the default status filter.
			if(queries == null || queries.size() == 0)
				return defaultSearchFilter(manager);

			List<Filter> list = generateFilterList(manager, queries);
			// Every collected filter is ANDed together. If the queries give no usable criteria,
			// null is returned, not the default status filter, so a non-empty map of only unknown
			// keys searches without a filter.
			if(list != null && list.size() > 0) {
				ANDFilter filter = manager.createANDFilter();
				for(Filter f : list) {
					filter.addFilter(f);
				}

				return filter;
			} else {
				return null;
			}
		}

		private static Filter defaultSearchFilter(SearchManager manager) throws ComponentException {
			// Default search with no queries: READY, INCOMPLETE and INACTIVE, so DELETED and
			// OBSOLETED components are left out. The enum names joined by commas are parsed back
			// by generateFilterForStatus, so renaming these constants changes the default filter.
			String status = Status.READY + "," + Status.INCOMPLETE + "," + Status.INACTIVE;
			return generateFilterForStatus(manager, status);
		}
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library based on specified component type
	 * @param context EM security context
	 * @param componentType String name of the component type as defined by class ComponentType
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context,
			String componentType) throws RestServletException {
		return SearchComponentSummaries(context, componentType, null, null, null);
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library based on specified component type
	 * @param context EM security context
	 * @param componentType String name of the component type as defined by class ComponentType
	 * @param queries Key value pair of Search attributes defined by Searchable
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context,
			String componentType, Map<String, String> queries) throws RestServletException {
		return SearchComponentSummaries(context, componentType, null, null, queries);
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library based on specified component type
	 * @param context EM security context
	 * @param componentType String name of the component type as defined by class ComponentType
	 * @param componentSubtype String name of the component sub-type as defined by class ComponentType
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context,
			String componentType, String componentSubtype) throws RestServletException {
		return SearchComponentSummaries(context, componentType, componentSubtype, null, null);
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library based on specified component type
	 * @param context EM security context
	 * @param componentType String name of the component type as defined by class ComponentType
	 * @param componentSubtype String name of the component sub-type
	 * @param entityProperties Key value pair of entity properties to match
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context,
			String componentType, String componentSubtype, Map<String, String> entityProperties) throws RestServletException {
		return SearchComponentSummaries(context, componentType, componentSubtype, entityProperties, null);
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library based on specified component type
	 * @param context EM security context
	 * @param componentType String name of the component type as defined by class ComponentType
	 * @param componentSubtype String name of the component sub-type
	 * @param entityProperties Key value pair of entity properties to match
	 * @param queries Key value pair of Search attributes defined by Searchable
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context,
			String componentType, String componentSubtype, Map<String, String> entityProperties, Map<String, String> queries) throws RestServletException {
		// The caller's queries map is written to when it is given. Type, subtype and entity
		// properties overwrite any entries with the same keys.
		if(componentType != null) {
			if(queries == null)
				queries = new HashMap<String, String>();

			queries.put(Searchable.componenttype.toString(),componentType);
		}

		if(componentSubtype != null) {
			if(queries == null)
				queries = new HashMap<String, String>();

			queries.put(Searchable.subtype.toString(),componentSubtype);
		}

		if(entityProperties != null && entityProperties.size() > 0) {
			if(queries == null)
				queries = new HashMap<String, String>();

			// The entity properties are encoded as key=value pairs joined by '&', the form
			// addEntityPropertiesToFilter decodes. Entries with null values, or that fail to
			// encode, are left out.
			StringBuffer sb = new StringBuffer();
			Set<String> keys = entityProperties.keySet();
			for(String key : keys) {
				String value = entityProperties.get(key);
				try {
					if(value != null) {
						sb.append(URLEncoder.encode(key, "UTF-8"));
						sb.append("=");
						sb.append(URLEncoder.encode(value, "UTF-8"));
						sb.append("&");
					}
				} catch(Throwable e) {

				}
			}

			if(sb.length() > 0) {
				// Removes the trailing '&'. For example {a=1,b=2} becomes "a=1&b=2".
				if(sb.charAt(sb.length() - 1) == '&')
					sb = sb.deleteCharAt(sb.length() - 1);

				if(sb.length() > 0)
					queries.put(Searchable.entityproperty.toString(), sb.toString());
			}
		}

		return SearchComponentSummaries(context, queries);
	}

	/**
	 * Retrieve list of ComponentSummaries in the software-library
	 * @param context EM security context
	 * @param queries Key value pair of Search attributes defined by Searchable
	 * @return List of ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary[] SearchComponentSummaries(EMSecurityContext context, Map<String, String> queries) throws RestServletException {
		try {
			// The managers array always holds the ComponentManager at index 0 and the
			// SearchManager at index 1.
			Object[] managers = SetupSoftwareLibrary(context);
			SearchManager searchManager = (SearchManager)managers[1];

			Filter filter = Searchable.generateSearchFilter(searchManager, queries);
			ComponentSummary[] componentsList = searchManager.search(filter, true);

			return componentsList;

		} catch(UrnException exception) {
			// A malformed URN in the queries is a client error and gives a 400. Library and search
			// failures give a 500.
			throw new RestServletException(Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03666-12", new Object[]{queries}), exception);
		} catch (ComponentException exception) {
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"ComponentException", queries}), exception);
		} catch (EntitySearchException exception) {
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"EntitySearchException", queries}), exception);
		}
	}

	/**
	 * Retrieve URN for the specified string representation of URN
	 * @param context EM security context
	 * @param urn string representation of URN
	 * @return URN
	 * @throws RestServletException
	 */
	public static URN GetComponentURN(EMSecurityContext context, String urn) throws RestServletException {
		try {
			SetupSoftwareLibrary(context);
			return URN.fromString(urn);
		} catch (ComponentException exception) {
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"ComponentException", "urn=" + urn}), exception);
		} catch (UrnException urnException) {
			throw new RestServletException(Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03666-14", new Object[]{urn}), urnException);
		}
	}

	/**
	 * Retrieve ComponentSummary for the specified string representation of URN
	 * @param context EM security context
	 * @param urn string representation of URN
	 * @return ComponentSummary
	 * @throws RestServletException
	 */
	public static ComponentSummary SearchComponentSummary(EMSecurityContext context, String urn) throws RestServletException {
		try {
			// Only SearchComponentSummaries uses searchManager. This call still sets up the
			// library context and surfaces setup failure as ComponentException.
			Object[] managers = SetupSoftwareLibrary(context);
			SearchManager searchManager = (SearchManager)managers[1];

			Map<String,String> queries = new HashMap<String,String>();
			queries.put(Searchable.urn.toString(), urn);

			ComponentSummary[] summaries = SearchComponentSummaries(context, queries);
			if(summaries != null && summaries.length > 0) {
				// The URN filter can match more than one summary. Only the first is returned. No
				// match gives a 500 rather than a 404.
				return summaries[0];
			} else {
				throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-15", new Object[]{urn}));
			}
		} catch (ComponentException exception) {
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"ComponentException", "urn=" + urn}));
		}
	}

	/**
	 * Retrieves a Component given its ComponentSummary.
	 * @param context EM security context
	 * @param summary ComponentSummary
	 * @return Component
	 * @throws RestServletException
	 */
	public static Component GetComponent(EMSecurityContext context, ComponentSummary summary) throws RestServletException {
		return GetComponent(context, summary.getUrn());
	}

	/**
	 * Retrieves a Component given its URN represented as string.
	 * @param context EM security context
	 * @param urn string representation of URN
	 * @return Component
	 * @throws RestServletException
	 */
	public static Component GetComponent(EMSecurityContext context, String urn) throws RestServletException {
		try {
			return GetComponent(context, URN.fromString(urn));
		} catch (UrnException exception) {
			throw new RestServletException(Code.C400,SSACloudapiRBMsg.GETRBMSG("EM-03666-14", new Object[]{urn}));
		}
	}

	/**
	 * Retrieves a Component given its URN.
	 * @param context EM security context
	 * @param urn URN
	 * @return Component
	 * @throws RestServletException
	 */
	public static Component GetComponent(EMSecurityContext context, URN urn) throws RestServletException {
		try {
			Object[] managers = SetupSoftwareLibrary(context);

			try {
				ComponentManager manager = (ComponentManager)managers[0];
				return manager.getComponent(urn);
			} catch (ComponentException compException) {
				throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"ComponentException", "urn=" + urn}));
			}

		} catch (ComponentException exception) {
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-13", new Object[]{"ComponentException", "urn=" + urn}));
		}
	}

	/**
	 * Setup ComponentManager and return Manager/Search instances
	 * @param context EM security context
	 * @return Managers an Array which contains Component Manager and Search Manager
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	private static Object[] SetupSoftwareLibrary(EMSecurityContext context) throws RestServletException, ComponentException {

		// Software Library calls read the request context set here. Every public entry point calls
		// this first, so calls run under the given security context.
		ProvisioningRequest.setContext(new SoftwareLibraryContext(context));

		ComponentManagerFactory componentManagerFactory = ComponentManagerFactory.getInstance();

		if (componentManagerFactory == null)
		{
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-11", new Object[]{"Component Manager Factory"}));
		}
		SearchManager searchManager = componentManagerFactory.getSearchManager();

		if (searchManager == null)
		{
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-11", new Object[]{"Search Manager"}));
		}
		ComponentManager componentManager = componentManagerFactory.getComponentManager();

		if (componentManager == null)
		{
			throw new RestServletException(Code.C500,SSACloudapiRBMsg.GETRBMSG("EM-03666-11", new Object[]{"Component Manager"}));
		}

		return new Object[]{componentManager, searchManager};
	}

	/**
	 * Get ComponentType based on string representation
	 * @param componentType string representation of ComponentType
	 * @return ComponentType
	 * @throws ComponentException
	 */
	public static ComponentType GetComponentType(String componentType) throws ComponentException {
		if (componentType == null)
			return null;

		try
		{
			ComponentType type = ComponentType.fromInternalName(componentType);
			return type;
		} catch(IllegalArgumentException exception) {
			throw new ComponentException(exception);
		}
	}

	/**
	 * Get ComponentSubtype based on string representation
	 * @param componentType string representation of ComponentType
	 * @param componentSubtype string representation of ComponentSubtype
	 * @return ComponentSubtype
	 * @throws ComponentException
	 */
	public static ComponentSubtype GetComponentSubtype(String componentType, String componentSubtype) throws ComponentException {
		if(componentType == null || componentSubtype == null) {
			return null;
		}

		ComponentType type = GetComponentType(componentType);

		try {
			ComponentSubtype subType = null;
			// Checking componentSubtype for null again has no effect after the early return. type
			// may be null if fromInternalName gives null for an unknown name.
			if (componentSubtype != null)
				subType = type.getSubtypeFromInternalName(componentSubtype);

			return subType;
		} catch(IllegalArgumentException exception) {
			throw new ComponentException(exception);
		}
	}

	/**
	 * Retrieve ComponentCategory based on URN
	 * @param context EM security context
	 * @param urn URN of the category
	 * @return ComponentCategory
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	public static ComponentCategory GetComponentCategory(EMSecurityContext context, URN urn) throws RestServletException, ComponentException {
		Object[] managers = SetupSoftwareLibrary(context);
		if(urn != null)
			return ((ComponentManager)managers[0]).getCategory(urn);
		else
			return null;
	}

	/**
	 * Retrieve ComponentCategory based path string
	 * @param context EM security context
	 * @param internalPath ComponentCategory path string
	 * @return ComponentCategory
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	public static ComponentCategory GetComponentCategory(EMSecurityContext context, String internalPath) throws RestServletException, ComponentException {
		Object[] managers = SetupSoftwareLibrary(context);
		if(internalPath != null)
			return GetComponentCategory(context, ((ComponentManager)managers[0]).getURNForInternalPath(internalPath));
		else
			return null;
	}

	/**
	 * Retrieve ComponentCategory path based on ComponentCategory object
	 * @param context EM security context
	 * @param category ComponentCategory object
	 * @return ComponentCategory path string
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	public static String GetComponentCategoryPath(EMSecurityContext context, ComponentCategory category) throws RestServletException, ComponentException {
		if(category != null) {
			Object[] managers = SetupSoftwareLibrary(context);
			return ((ComponentManager)managers[0]).getCategoryInternalPath(category.getUrn());
		} else {
			return null;
		}
	}

	/**
	 * Retrieve ComponentCategory URN based on ComponentCategory path string
	 * @param context EM security context
	 * @param path ComponentCategory path string
	 * @return URN
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	public static URN GetComponentUrnByInternalPath(EMSecurityContext context, String path) throws RestServletException, ComponentException {
		Object[] managers = SetupSoftwareLibrary(context);
		if(path != null)
			return ((ComponentManager)managers[0]).getURNForInternalPath(path);
		else
			return null;
	}

	/**
	 * Retrieve ComponentCategory based on category URN and subpath. If subbranch
	 * does not exist and createIfNotThere is true, then sub branch is created else
	 * null ComponentCategory is returned.
	 * @param context EM security context
	 * @param parentUrn URN of parent branch
	 * @param subPath creating ComponentCategory
	 * @param createIfNotThere create ComponentCategory if not present
	 * @param description create ComponentCategory with description, can be null
	 * @return ComponentCategory
	 * @throws RestServletException
	 * @throws ComponentException
	 */
	public static ComponentCategory GetComponentSubCategory(EMSecurityContext context,
			String parentUrn, String subPath, boolean createIfNotThere, String description)
					throws RestServletException, ComponentException {
		// Setup runs before the argument checks, so a setup failure is reported even when the
		// result would be null.
		Object[] managers = SetupSoftwareLibrary(context);

		if (parentUrn == null || subPath == null)
			return null;

		URN parentCategoryUrn = null;
		try
		{
			parentCategoryUrn = URN.fromString(parentUrn);
		}
		catch (UrnException e)
		{
			throw new RestServletException(Code.C400, 
					SSACloudapiRBMsg.GETRBMSG("EM-03666-14", new Object[]{ parentUrn }), e);
		}
		if (parentCategoryUrn == null)
		{
			return null;
		}

		// The child path is the parent's internal path with subPath appended directly. subPath
		// must carry any separator that the path format needs.
		String wholePath = ((ComponentManager) managers[0]).getCategoryInternalPath(parentCategoryUrn)
				+ subPath;

		URN subCategoryUrn = ((ComponentManager) managers[0]).getURNForInternalPath(wholePath);

		ComponentCategory subCategory = null;

		// A missing child category is created under the parent only when createIfNotThere is true.
		// Otherwise null is returned.
		if (subCategoryUrn == null && createIfNotThere)
		{
			ComponentDescriptionState descriptionState = new ComponentDescriptionState();
			descriptionState.setDisplayName(subPath);
			descriptionState.setDescription(description);
			descriptionState.setParentUrn(parentCategoryUrn);

			subCategory = ((ComponentManager) managers[0]).newCategory(descriptionState);
		}
		else if (subCategoryUrn != null)
		{
			subCategory = GetComponentCategory(context, subCategoryUrn);
		}

		return subCategory;
	}

}
