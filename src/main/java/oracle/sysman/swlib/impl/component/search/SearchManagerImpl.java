/*
 * Builds search filters over software library entities and their revisions, and turns them into
 * one SQL query that a SoftwareLibraryImpl runs. Factory methods wrap a property, an operator and
 * one or more values in filter objects. Properties backed by the base query also receive a map
 * from column name to the table alias that owns the column. search can check the filter tree with
 * validateFilter, adds an optional category-path column, and appends the filter's generated SQL
 * after the fixed join conditions with AND. It then hands that SQL and the filter's parameter list
 * to the library. The library gets its context only through setProvisionContext, and static locale
 * helpers supply the language and country used inside the category-path subquery.
 */
package oracle.sysman.swlib.impl.component.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchResultFieldsEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;
import oracle.sysman.emSDK.swlib.context.ContextSensitive;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.CommonDAO;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.LibraryContextImpl;
import oracle.sysman.swlib.impl.component.SoftwareLibraryImpl;

import org.apache.log4j.Category;

/**
 * Holds one SoftwareLibraryImpl for running queries and the three clause strings that make up the
 * base query. Every search call rewrites BASE_QUERY, so after a search that field holds the column
 * list of the most recent call.
 */
public class SearchManagerImpl implements SearchManager, ContextSensitive {

	private static Category            m_log = Category.getInstance(SearchManagerImpl.class);
	private static boolean             m_getFileSize = true;
	/**
	 * Maps column names to the aliases declared in m_fromClause: E is MGMT_SWLIB_ENTITIES, R is
	 * MGMT_SWLIB_ENTITY_REVISIONS and MS is MGMT_SWLIB_MATURITY_STATUS. It is handed to each
	 * SearchPropertyImpl built from a BasicPropertiesEnum, so a key added here should pair a
	 * column with the alias of the table that has it.
	 */
	private Map<String,String>         m_map;
	/**
	 * The unfiltered query. The constructor sets it from the three clauses, and search rebuilds it
	 * with any extra select column placed between the SELECT list and FROM.
	 */
	private String                     BASE_QUERY=null;
	/**
	 * Executes the final SQL in search. Its library context is set only by setProvisionContext.
	 */
	private final SoftwareLibraryImpl  _lib;
	/**
	 * The SELECT list, FROM and WHERE are kept as separate strings so that search can splice the
	 * optional category-path column in after the last selected column and before FROM.
	 */
	private String                     m_selectClause = null;
	private String                     m_fromClause = null;
	private String                     m_whereClause = null;

	public SearchManagerImpl() {
		// initialize
		_lib = new SoftwareLibraryImpl();

		// The aliases used as values here must match those in m_fromClause and m_whereClause
		// below, or the qualified columns would not resolve.
		m_map = new HashMap<String, String>();
		m_map.put("NAME", "E");
		m_map.put("DESCRIPTION", "E");
		m_map.put("OWNER", "E");
		m_map.put("TYPE", "E");
		m_map.put("SUB_TYPE", "E");
		m_map.put("ORACLE_OWNED", "E");
		m_map.put("REVISION", "R");
		m_map.put("REVISION_ID", "R");
		m_map.put("IS_CURRENT", "R");
		m_map.put("STATUS", "R");
		m_map.put("TENANT_ID", "R");
		m_map.put("MATURITY_STATUS", "MS");
		
		// HAS_SECRET_PROPS uses an outer join to the secret properties. A revision with no
		// encrypted value gives NVL2(null,1,0)=0, and any encrypted value makes the max 1.
		// TOTAL_SIZE sums file sizes over the revision's fileset entries and is null when there
		// are none. The list ends without a trailing comma, which is why the extra category column
		// starts with ", ".
		m_selectClause = "SELECT RAWTOHEX(R.REVISION_ID) AS REVISION_ID, RAWTOHEX(R.ENTITY_ID) AS ENTITY_ID, E.NAME, E.OWNER, E.CREATION_DATE, " +
		"E.DESCRIPTION, E.TYPE, RAWTOHEX(E.DIRECTORY_ID) AS DIRECTORY_ID, E.VENDOR, R.DATA_TYPE, R.CHECKSUM, R.REVISION, R.MODIFIED_DATE, " +
		"R.REVISION_AUTHOR, R.STATUS, R.PRODUCT, R.PRODUCT_VERSION, MS.MATURITY_STATUS, RAWTOHEX(R.FILESET_GUID) AS " +
		"FILESET_GUID, E.DISPLAY_NAME, E.NAME_NLSID, E.NAME_SUBSYSTEM, E.DESCRIPTION_NLSID, E.DESCRIPTION_SUBSYSTEM, " +
		"E.ORACLE_OWNED, D.NAME AS DIR_NAME, D.DISPLAY_NAME AS DIR_DISPLAY_NAME, D.NAME_NLSID AS DIR_NAME_NLSID, " +
		"D.NAME_SUBSYSTEM AS DIR_NAME_SUBSYSTEM, R.TENANT_ID," +
		"(select max(NVL2(P1.PROP_ENCRYPTED_VAL, 1, 0))    from mgmt_swlib_entity_revisions r1, mgmt_swlib_secret_props p1    where r1.revision_id=p1.group_id(+)    and r.revision_id=r1.revision_id) as HAS_SECRET_PROPS , " +
		"(select sum(file_size)    from em_swlib_fsys_fileentries fsysfe, em_swlib_fs_fileentries fsfe    where fsfe.fileset_guid = r.fileset_guid and fsysfe.fileentry_guid = fsfe.fileentry_guid) as TOTAL_SIZE ";
		
		// Four tables are joined: entities, revisions, maturity status and directories. The
		// aliases E, R, MS and D are the ones the select list, the where clause and m_map refer
		// to.
		m_fromClause =  "FROM MGMT_SWLIB_ENTITIES E, MGMT_SWLIB_ENTITY_REVISIONS R, MGMT_SWLIB_MATURITY_STATUS MS, MGMT_SWLIB_DIRECTORIES D ";
		
		// Joins each revision to its entity, maturity status and directory, and drops revisions
		// whose STATUS is 2 or 5. Because this clause already opens WHERE, search adds filter SQL
		// with a leading AND.
		m_whereClause = "WHERE E.ENTITY_ID = R.ENTITY_ID AND R.STATUS NOT IN " +
		" (2,5) AND MS.MATURITY_STATUS_ID = R.MATURITY_STATUS_ID AND D.DIRECTORY_ID = E.DIRECTORY_ID ";        
		BASE_QUERY = m_selectClause + m_fromClause + m_whereClause;
	}

	
	/**
	 * A null context raises NullPointerException before _lib is touched. Each call replaces the
	 * library context with a new LibraryContextImpl wrapping the given context.
	 */
	public void setProvisionContext(ProvisionContext context) {
		if(null == context) {
			throw new NullPointerException("context cannot be null");
		}
		_lib.setLibraryContext(new LibraryContextImpl(context));
	}
	
	public Filter createFilterForCache(String cacheHostName) {
		// Equality filter on a CacheSearchPropertyImpl named "cache", compared with the given host
		// name.
		return createEqualsFilter(new CacheSearchPropertyImpl("cache"), cacheHostName);
	}
	
	@Override
	public SearchProperty createSearchProperty(BasicPropertiesEnum bp)
		throws IllegalArgumentException {

		// Properties whose enum says they are not creatable are rejected before any property
		// object is built.
		if(!bp.isCreatable()) {
			throw new IllegalArgumentException("Property " + bp.getName() + " is not creatable");
		}
		SearchProperty sp = null;
		// FILE_NAME, COMMENTS, DISPLAY_NAME and DESCRIPTION become NonBasicSearchPropertyImpl
		// without the alias map, even though DESCRIPTION is also a key in m_map. Every other
		// creatable property gets the map.
		switch(bp) {
			case FILE_NAME:
			case COMMENTS:
			case DISPLAY_NAME:
			case DESCRIPTION:
				sp = new NonBasicSearchPropertyImpl(bp);
				break;
			default:
				sp = new SearchPropertyImpl(bp, m_map);
				break;
		}
		return sp;
	}
	
	@Override
	public SearchProperty createEntityPropertySearchProperty(String entityPropertyName) {
		// The name is not checked here. It is compared with a type's entity property dictionary
		// only in validateFilter, which runs when search is called with validation on.
		SearchProperty sp = new SearchPropertyImpl(entityPropertyName); 
		/*
		 * should we add check for name here?
		 */
		return sp;
	}
	
	public SearchProperty createRevisionPropertySearchProperty(String revPropertyName) {
		// Only null is rejected; an empty name is passed through to the revision-parameter
		// property.
		if(revPropertyName == null) {
			throw new IllegalArgumentException("Cannot create Search Property with null property name");
		}
		SearchProperty sp = new NonBasicSearchPropertyImpl(BasicPropertiesEnum.REVISION_PARAMETER, revPropertyName);
		return sp;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#createEqualsFilter(oracle.sysman.emSDK.swlib.component.search.SearchProperty, java.lang.String)
	 */
	@Override
	public Filter createEqualsFilter(SearchProperty prop, String value) {
		// The comparison operator is passed as SQL text, so the equals and not-equals variants
		// differ only in "=" versus "<>".
		return new FilterSqlImpl(value, prop, "=");
	}
	public Filter createNotEqualsFilter(SearchProperty prop, String value) {
		return new FilterSqlImpl(value, prop, "<>");
	}
	@Override
	public Filter createEqualsFilterIgnoreCase(SearchProperty prop,
			String value) {
		// Same operator as createEqualsFilter, plus a trailing false flag. This class also passes
		// that flag for the location and storage-type filters.
		return new FilterSqlImpl(value, prop,
				"=", false);
	}

        public Filter createNotEqualsFilterIgnoreCase(SearchProperty prop,
                        String value) {
                return new FilterSqlImpl(value, prop,
                                "<>", false);
        }

	public Filter createEqualsFilter(SearchProperty prop, Calendar value) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createNotEqualsFilter(SearchProperty prop, Calendar value) {
	        throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createEqualsFilter(SearchProperty prop, double value) {
		// The double overloads build the same FilterSqlImpl with a numeric value, for properties
		// compared as numbers.
		return new FilterSqlImpl(value, prop, "=");
	}
        public Filter createNotEqualsFilter(SearchProperty prop, double value) {
                return new FilterSqlImpl(value, prop, "<>");
        }
        @Override
        public Filter createUserPrivilegeFilter(String username, String privilege) {
		
		// The privilege property has no name. The filter carries both the user name and the
		// privilege, with "=" and a true flag.
		SearchProperty sp = new NonBasicSearchPropertyImpl(BasicPropertiesEnum.USER_PRIVILEGE, null);
		Filter f = new FilterSqlImpl(username, privilege, sp, "=", true);
		return f;
	}
	

	public Filter createAfterFilter(SearchProperty prop, Calendar value) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createAfterEqualFilter(SearchProperty prop, Calendar value) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createGreaterFilter(SearchProperty prop, double value) {
		// The greater and less variants differ only in the operator string: ">", ">=", "<" or
		// "<=".
		return new FilterSqlImpl(value, prop, ">");
	}
	public Filter createGreaterEqualFilter(SearchProperty prop, double value) {
		return new FilterSqlImpl(value, prop, ">=");
	}


	public Filter createBeforeFilter(SearchProperty prop, Calendar value) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createBeforeEqualFilter(SearchProperty prop, Calendar value) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createLessFilter(SearchProperty prop, double value) {
		return new FilterSqlImpl(value, prop, "<");
	}
	public Filter createLessEqualFilter(SearchProperty prop, double value) {
		return new FilterSqlImpl(value, prop, "<=");
	}
	
	/**
	 * @param prop
	 * @param value
	 * matches could take SQL Wildcards like % for any string and _ for any character
	 *   % - The percent sign represents zero, one, or multiple characters
	 *   _ - The underscore represents a single character
	 */
	@Override
	public Filter createMatchesFilter(SearchProperty prop, String value, boolean considerCase) {
		// Matches and NotMatches both use the LIKE operator and differ only in the final include
		// flag. The start and end variants also encode the negation in the operator name, for
		// example NOTSTARTSWITH with false.
		return new MatchesFilterSqlImpl(value, prop, "LIKE", considerCase, true);
	}
	
	public Filter createNotMatchesFilter(SearchProperty prop, String value, boolean considerCase) {
		return new MatchesFilterSqlImpl(value, prop, "LIKE", considerCase, false);
	}

	public Filter createStartWithFilter(SearchProperty prop, String value,
			boolean considerCase) {
		return new MatchesFilterSqlImpl(value, prop, "STARTSWITH", considerCase, true);
	}

	public Filter createNotStartWithFilter(SearchProperty prop, String value,
			boolean considerCase) {
		return new MatchesFilterSqlImpl(value, prop, "NOTSTARTSWITH", considerCase, false);
	}

	
	public Filter createEndWithFilter(SearchProperty prop, String value,
			boolean considerCase) {
		return new MatchesFilterSqlImpl(value, prop, "ENDSWITH", considerCase, true);
	}

	public Filter createNotEndWithFilter(SearchProperty prop, String value,
			boolean considerCase) {
		return new MatchesFilterSqlImpl(value, prop, "NOTENDSWITH", considerCase, false);
	}

	public Filter createBetweenFilter(SearchProperty prop, Calendar lowerBound, Calendar upperBound) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createNotBetweenFilter(SearchProperty prop, Calendar lowerBound, Calendar upperBound) {
		throw new IllegalArgumentException("Not Supported Yet.");
	}
	public Filter createBetweenFilter(SearchProperty prop, double lowerBound, double upperBound) {
		// The boolean marks inclusion, so createNotBetweenFilter passes the same bounds with
		// false.
		return new BetweenFilterSqlImpl(lowerBound, upperBound, prop, true);
	}
	public Filter createNotBetweenFilter(SearchProperty prop, double lowerBound, double upperBound) {
		return new BetweenFilterSqlImpl(lowerBound, upperBound, prop, false);
	}



	/**
	 * @param prop
	 * @param values
	 * InFilter will accept Collection of Strings.
	 */   
	public Filter createStringInFilter(SearchProperty prop,
			List<String> values) {
		// The In filters take an include flag, where false gives the NOT IN form, and an element
		// type. Strings use STRING and Double lists use NUMBER.
		return new InFilterSqlImpl(prop, values, true,SearchableTypesEnum.STRING);
	}
	
	public Filter createStringNotInFilter(SearchProperty prop, List<String> values) {
	    return new InFilterSqlImpl(prop, values, false,SearchableTypesEnum.STRING);
	}

	public Filter createDateInFilter(SearchProperty prop,
			List<Calendar> values) {
	 throw new IllegalArgumentException("Not Supported Yet.");
	}
	
	public Filter createDateNotInFilter(SearchProperty prop, List<Calendar> values) {
        throw new IllegalArgumentException("Not Supported Yet.");
	}

	public Filter createNumberInFilter(SearchProperty prop,
			List<Double> values) {
		return new InFilterSqlImpl(prop, values, true, SearchableTypesEnum.NUMBER);

	}
	
	public Filter createNumberNotInFilter(SearchProperty prop, List<Double> values) {
	    return new InFilterSqlImpl(prop, values, false, SearchableTypesEnum.NUMBER);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#createStatusFilter(java.util.List)
	 */
	@Override
	public Filter createStatusFilter(List<StateType> statusTypes) {
		
		// Null and empty lists are both rejected with IllegalArgumentException, as in the other
		// list-based filter factories.
		if(statusTypes == null) {
			throw new IllegalArgumentException("null list is not expected");
		}
		else if(statusTypes.size() < 1) {
			throw new IllegalArgumentException("Empty Status list is not expected");
		}
				
		List<Double> stTypes = new ArrayList<Double>();
		for ( StateType stat: statusTypes) {
			  // status 2 is excluded by the base query
			  if(stat.getCode()==2) continue;
		      // Codes are stored as Double so they match the NUMBER element type passed to
		      // InFilterSqlImpl.
		      Double id = new Double(stat.getCode());
		      stTypes.add(id);
	    }

		// STATUS maps to alias R, so the codes are compared with the revision's status.
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.STATUS, m_map);
		return new InFilterSqlImpl(sp, stTypes, true,SearchableTypesEnum.NUMBER);
	}
	
	/**
	 * @param maturityTypes
	 * @return a filter containing all maturity status represented in the filter
	 */
	@Override
	public Filter createMaturityFilter(List<MaturityType> maturityTypes) {
		if(maturityTypes == null) {
			throw new IllegalArgumentException("null list is not expected");
		}
		if(maturityTypes.size() < 1) {
			throw new IllegalArgumentException("Empty maturity status list is not expected");
		}
		List<String> matTypes = new ArrayList<String>();
		for ( MaturityType mat: maturityTypes) {
		      // Each maturity key's string form is matched as a STRING against MATURITY_STATUS
		      // under alias MS.
		      String id = mat.getKey().toString();
		      matTypes.add(id);
	    }
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.MATURITY_STATUS, m_map);
		return new InFilterSqlImpl(sp, matTypes, true,SearchableTypesEnum.STRING);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#createTypeFilter(java.util.List)
	 */
	@Override
	public Filter createTypeFilter(List<ComponentType> types) {
		
		if(types == null) {
			throw new IllegalArgumentException("null list is not expected");
		}
		else if(types.size() < 1) {
			throw new IllegalArgumentException("Empty component types list is not expected");
		}
				
		List<String> compTypes = new ArrayList<String>();
		for ( ComponentType comp: types) {
		      // Types are matched by internal name against the TYPE column under alias E.
		      String id = comp.getInternalName();
		      compTypes.add(id);
	    }
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.TYPE, m_map);
		InFilterSqlImpl f = new InFilterSqlImpl(sp, compTypes, true, SearchableTypesEnum.STRING);
		// Keeps the original ComponentType list on the filter. validateFilter reads it to get type
		// metadata when an entity property filter shares the AND.
		f.setRealObjects(types);
		return f;
		
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#createSubTypeFilter(java.util.List)
	 */
	@Override
	public Filter createSubTypeFilter(List<ComponentSubtype> subtypes) {
		if(subtypes == null) {
			throw new IllegalArgumentException("null list is not expected");
		}
		else if(subtypes.size() < 1) {
			throw new IllegalArgumentException("Empty component subtypes list is not expected");
		}
				
		List<String> subTypes = new ArrayList<String>();
		for ( ComponentSubtype sbType: subtypes) {
			ComponentType ct = sbType.getType();
			// Each subtype is matched as "type:subtype" internal names. A subtype S of type T
			// becomes "T:S".
			subTypes.add(ct.getInternalName() + ":" + sbType.getInternalName());
	    }
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.SUB_TYPE, m_map);
		InFilterSqlImpl ifsi = new InFilterSqlImpl(sp, subTypes, true,SearchableTypesEnum.STRING);
		// The ComponentSubtype list is kept for validateFilter, which needs subtype metadata.
		ifsi.setRealObjects(subtypes);
		return ifsi;
	}

	public Filter createRevisionFilter(List<String> revId, boolean include) {
		// A null or empty list gives a null filter rather than an exception. validateFilter skips
		// null subfilters, and search with a null filter runs the base query alone.
		if ((revId == null) || (revId.size() < 1)) {
			return null;
		}
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.REVISION_ID, m_map);
		return new InFilterSqlImpl(sp, revId, include, SearchableTypesEnum.STRING);
	}
	
	public Filter createUrnFilter(List<URN> compUrns, boolean include) {
		
		if(compUrns == null) {
			throw new IllegalArgumentException("null list is not expected");
		}
		else if(compUrns.size() < 1) {
			throw new IllegalArgumentException("Empty component urn list is not expected");
		}
				
		List<String> urns = new ArrayList<String>();
		for ( URN urn: compUrns) {
		      // Each URN costs one database lookup. A failed lookup adds null to the list instead
		      // of stopping the loop.
		      String revGuid = getRevisionId(urn);
		      urns.add(revGuid);
	    }
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.REVISION_ID, m_map);
		return new InFilterSqlImpl(sp, urns, include, SearchableTypesEnum.STRING);
	}
	
	/**
	 * Resolves a ComponentURN to its revision GUID through CommonDAO, using the URN's GUID and
	 * version. Any exception is logged only at debug level and gives null. Any URN of another
	 * class raises IllegalArgumentException.
	 */
	private String getRevisionId(URN entityUrn) {
        if( entityUrn instanceof ComponentURN) {
            String revision = ((ComponentURN) entityUrn).getVersion();
            CommonDAO dao = new CommonDAO();
            String revGuid = null;
            try {
                    revGuid = dao.getRevisionId(entityUrn.getGuid(), revision);
            } catch (Exception e) {
                    if (m_log.isDebugEnabled()) m_log.debug("getRevisionId(): There was an error retrieving revision id for entityGuid=" + entityUrn.getGuid() + ", rev=" + revision + ", returning null.", e);
            }
            return revGuid;
        }
        else {
            throw new IllegalArgumentException("URN format is not component urn format.");
        }
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#createLatestRevisionFilter()
	 */
	public Filter createLatestRevisionFilter() {
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.IS_CURRENT, m_map);
		// IS_CURRENT maps to alias R, and a value of 1.0 selects the current revision of each
		// entity.
		return new FilterSqlImpl(1.0, sp, "=");
	}

	public Filter createOracleOwnedFilter(boolean oracleOwned) {
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.ORACLE_OWNED, m_map);
		// ORACLE_OWNED is compared numerically on alias E: true becomes 1.0 and false becomes 0.0.
		return new FilterSqlImpl((oracleOwned ? 1.0 : 0.0), sp, "=");
	}

	public Filter createHiddenEntitiesFilter(boolean retrieveHiddenMatchedEntities) {
		SearchProperty sp = new NonBasicSearchPropertyImpl(BasicPropertiesEnum.HIDDEN_ENTITIES);
		// The hidden-entities flag is encoded the same way, 1.0 or 0.0, on a property not taken
		// from m_map.
		return new FilterSqlImpl((retrieveHiddenMatchedEntities?1.0:0.0), sp, "=");
	}

	public Filter createLocationFilter(String loc) {
		// A null location gives a null filter, which AND and OR filters and validateFilter
		// tolerate as a subfilter.
		if(loc == null) {
			return null;
		}
		SearchProperty sp = new NonBasicSearchPropertyImpl(BasicPropertiesEnum.LOCATION_NAME);
		return new FilterSqlImpl(loc, sp, "=", false);
	}
	
	public Filter createStorageTypeFilter(StoragePluginType pt) {
		if(pt == null) {
			return null;
		}
		SearchProperty sp = new NonBasicSearchPropertyImpl(BasicPropertiesEnum.STORAGE_TYPE);
		// The storage plugin type is compared by the string form of its key.
		return new FilterSqlImpl(pt.getKey().toString(), sp, "=", false);
	}
	
	public ORFilter createORFilter() {
		// AND and OR filters share one implementation. validateFilter tells them apart with
		// isAndFilter and isOrFilter.
		return new ANDORFilterSqlImpl("OR");
	}

	@Override
	public ANDFilter createANDFilter() {
		return new ANDORFilterSqlImpl("AND");
	}

	@Override
	public Filter createInDirectoryFilter(String dirGUID, boolean recursive) {
		// A null or empty GUID raises NullPointerException, not IllegalArgumentException.
		if ((dirGUID == null) || (dirGUID.equals(""))) {
			throw new NullPointerException("Directory guid cannot be null");
		}
		SearchPropertyImpl sp = new SearchPropertyImpl(BasicPropertiesEnum.DIRECTORY,
				m_map);
		return new InDirectorySqlImpl(sp, dirGUID, recursive);
	}

	public Filter createNotInDirectoryFilter(String dirGUID) {
		if ((dirGUID == null) || (dirGUID.equals(""))) {
			throw new NullPointerException("Directory guid cannot be null");
		}
		SearchPropertyImpl sp = new SearchPropertyImpl(BasicPropertiesEnum.DIRECTORY,
				m_map);
		// The not-in-directory form always passes true as its third argument.
		return new NotInDirectorySqlImpl(sp, dirGUID, true);

	}
	
	public Filter createInTenantFilter(String tenantGuid) {
		
		//this filter is valid only for the root user having tenant privilege
		if (!TenantUtil.isRootUserWithTenantPriv()) {
			throw new IllegalArgumentException("Filter is not available for the caller");
		}
		
		if ((tenantGuid == null) || (tenantGuid.equals(""))) {
			// A null or empty GUID raises NullPointerException; otherwise the GUID is wrapped in a
			// one-element list for InTenantSqlImpl.
			throw new NullPointerException("Tenant guid cannot be null");
		}
		SearchPropertyImpl sp = new SearchPropertyImpl(BasicPropertiesEnum.TENANT,
				m_map);
		List<String> tenantGuidList = new ArrayList<String>();
		tenantGuidList.add(tenantGuid);
		return new InTenantSqlImpl(sp, tenantGuidList);
	}

	public Filter createTenantFilter(List<EMTenant> tenants){

		//this filter is valid only for the root user having tenant privilege
		if (!TenantUtil.isRootUserWithTenantPriv()) {
			throw new IllegalArgumentException("Filter is not available for the caller");
		}

		if(tenants == null) {
			throw new IllegalArgumentException("Tenants null list is not expected");
		}
		else if(tenants.size() < 1) {
			throw new IllegalArgumentException("Empty tenants list is not expected");
		}

		// Each tenant is matched by its tenant ID string against the TENANT property.
		List<String> tenantIds = new ArrayList<String>();
		for ( EMTenant tenant: tenants) {
			String id = tenant.getTenantID();
			tenantIds.add(id);
		}
		SearchProperty sp = new SearchPropertyImpl(BasicPropertiesEnum.TENANT, m_map);
		return new InFilterSqlImpl(sp, tenantIds, true,SearchableTypesEnum.STRING);
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.swlib.component.search.SearchManager#search(oracle.sysman.emSDK.swlib.component.search.Filter, boolean)
	 */
	@Override
	public ComponentSummary[] search(Filter fl, boolean isLatestRevision)
	throws EntitySearchException {	    
		// This overload and the renderedColumns overload both turn validation on. The
		// three-argument boolean overload lets callers turn it off.
		return search(fl, isLatestRevision, true);
	}

	/*
	 * renderedColumns can request the category display path for each component record in the search result.
	 */
	public ComponentSummary[] search(Filter fl, boolean isLatestRevision,
			EnumSet<SearchResultFieldsEnum> renderedColumns)
			throws EntitySearchException {
	    return search(fl, isLatestRevision, true, renderedColumns);
	}
	
   public ComponentSummary[] search(Filter fl, boolean isLatestRevision, boolean validation)
    throws EntitySearchException {
	    return search(fl, isLatestRevision, validation, null);
    }

	public ComponentSummary[] search(Filter fl, boolean isLatestRevision, boolean validation, EnumSet<SearchResultFieldsEnum> renderedColumns)
	throws EntitySearchException {	    

		if(validation) {
			// Validation runs before any SQL is built, so an invalid filter tree throws
			// IllegalArgumentException or EntitySearchException without touching the database.
			validateFilter(fl);
		}
		
		// Rebuilt on every call because the extra category-path column depends on renderedColumns.
		// When no extra column is asked for, this equals the constructor's query.
		BASE_QUERY = m_selectClause + getAdditionalSelectSQL(fl, renderedColumns) + m_fromClause + m_whereClause;
		
		String generatedSQL = BASE_QUERY;
		SqlSegment sqlSegment = null;
		List<SqlParameter> params = new ArrayList<SqlParameter>();
		if(fl != null) {

			// Any Filter that is not an AbstractFilterSqlImpl fails here with ClassCastException.
			// That includes filters built by code other than this manager's factory methods.
			AbstractFilterSqlImpl fls = (AbstractFilterSqlImpl)fl;
			// The segment carries both the SQL text and the parameter list. The parameters go to
			// the library in the order the segment gives them.
			sqlSegment = fls.generate(0);
			params = sqlSegment.getParams();
			if(m_log.isDebugEnabled()) {
				m_log.debug("Generated SQL " + sqlSegment.getSQLString());
				int i = 0;
				for(SqlParameter p : params) {
					m_log.debug("Sql Parameter " + (i++) + "-->" + p.toString());
				}
			}
	
			String sql = sqlSegment.getSql(0);
			// A null or empty condition adds nothing, so the query stays the base query. Otherwise
			// it is joined to the fixed where clause, so a condition X yields "... AND X".
			sql = sql!=null && !sql.equals("")?" AND " + sql:"";
			generatedSQL = generatedSQL + sql;
		}
		if(m_log.isDebugEnabled()) {
		    m_log.debug("Complete SQL query that will be used to perform search " + generatedSQL);
		}
		try {
			// ComponentException is logged and wrapped in EntitySearchException. Other runtime
			// exceptions from the library propagate unchanged.
			return _lib.selectComponents(generatedSQL, params, isLatestRevision);
		}
		catch(ComponentException e) {
			m_log.error("An error was encountered during search " + e.getMessage());
			throw new EntitySearchException(e);
		}
	}
	
	/**
	 * Returns an empty string unless CATEGORY_DISPLAY_PATH is requested. In that case it returns a
	 * correlated subquery column that starts with ", " so it can follow the last column of
	 * m_selectClause.
	 */
	private String getAdditionalSelectSQL(Filter fl, EnumSet renderedColumns) {
		String selectClause = "";
		String lang;
		String countrycode;

		if (null != renderedColumns && renderedColumns.contains(SearchResultFieldsEnum.CATEGORY_DISPLAY_PATH)) {
			// Language and country come from the execution context's locale, or the JVM default
			// when there is none. For English the country is a single space.
			Locale locale = getLocale();
			lang = locale.getLanguage();
			countrycode = getCountryCode();
			// Walks from root directories down with CONNECT BY and joins each level's display name
			// with "///", then strips the leading separators and turns each "///" into "/". A root
			// "A" with child "B" gives "///A///B", then "A///B", then "A/B". Directories that are
			// not Oracle-owned use display_name, or else NAME. Oracle-owned ones first try the
			// message for this language and country, then the message with a blank country, then
			// display_name, then NAME.
			selectClause = ", (" +
	    		"           SELECT REPLACE(LTRIM(sys_connect_by_path(display_name, '///'), '///'), '///', '/')" +
	    		"           FROM (" +
	    		"                   SELECT directory_id" +
	    		"                           ,parent_id" +
	    		"                           ,CASE" +
	    		"                                    WHEN (oracle_owned = 0)" +
	    		"                                           THEN NVL(display_name, NAME)" +
	    		"                                    ELSE NVL(NVL(NVL((" +
	    		"                                                                                   SELECT mes.message" +
	    		"                                                                                   FROM mgmt_swlib_directories d" +
	    		"                                                                                           ,mgmt_messages mes" +
	    		"                                                                                   WHERE d.name_nlsid IS NOT NULL" +
	    		"                                                                                           AND d.name_subsystem IS NOT NULL" +
	    		"                                                                                           AND d.name_subsystem = mes.subsystem" +
	    		"                                                                                           AND d.name_nlsid = mes.message_id(+)" +
	    		"                                                                                           AND mes.language_code(+) = '" + lang + "'" +
	    		"                                                                                           AND mes.country_code(+) = '" + countrycode + "'" +
	    		"                                                                                           AND dd.directory_id = d.directory_id" +
	    		"                                                                                           AND oracle_owned = 1" +
	    		"                                                                                   ), (" +
	    		"                                                                                   SELECT mes.message" +
	    		"                                                                                   FROM mgmt_swlib_directories d" +
	    		"                                                                                           ,mgmt_messages mes" +
	    		"                                                                                   WHERE d.name_nlsid IS NOT NULL" +
	    		"                                                                                           AND d.name_subsystem IS NOT NULL" +
	    		"                                                                                           AND d.name_subsystem = mes.subsystem" +
	    		"                                                                                           AND d.name_nlsid = mes.message_id(+)" +
	    		"                                                                                           AND mes.language_code(+) = '" + lang + "'" +
	    		"                                                                                           AND mes.country_code(+) = ' '" +
	    		"                                                                                           AND dd.directory_id = d.directory_id" +
	    		"                                                                                           AND oracle_owned = 1" +
	    		"                                                                                   )), display_name), NAME)" +
	    		"                                   END AS display_name" +
	    		"                   FROM mgmt_swlib_directories dd" +
	    		"                   )" +
	    		"            WHERE directory_id = D.DIRECTORY_ID START" +
	    		"           WITH parent_id IS NULL CONNECT BY parent_id = PRIOR directory_id) AS CATEGORY_DISPLAY_PATH ";
		}
		
		return selectClause;
	}

	/*
	 * Checks that entity property filters are used correctly:
	 * an entity property filter must be part of an AND filter that also holds exactly one
	 * type or subtype filter for a single type/subtype, and the property must be defined
	 * in the entity property dictionary of that type/subtype.
	 * OR filters cannot contain entity property filters.
	 */
	
	private void validateFilter(Filter filter) throws EntitySearchException {
		
		// Composite filters are checked level by level. The loop sorts direct children into entity
		// property names, type filters and subtype filters, and then the AND or OR rules are
		// applied to those counts.
		if(filter instanceof ANDORFilterSqlImpl) {
			
			List<Filter> subFilters = ((ANDORFilterSqlImpl)filter).getFilters();
			
			boolean containsEPFilter = false;
			List<String> entityPropertyNames = new ArrayList<String>();
			List<Filter> typeFilters = new ArrayList<Filter>();
			List<Filter> subtypeFilters = new ArrayList<Filter>();
			for(Filter subFilter : subFilters) {
				
				// Null subfilters, such as those from createRevisionFilter or createLocationFilter
				// given empty input, are skipped.
				if(subFilter != null) {
					
					if(subFilter instanceof ANDORFilterSqlImpl) {

						// Nested AND or OR filters are validated on their own and add nothing to
						// this level's counts. So an OR holding AND(type filter, entity property
						// filter) passes, because the inner AND is judged by itself.
						validateFilter(subFilter);
					}
					else if(subFilter instanceof AbstractFilterSqlImpl) {
						AbstractSearchProperty sp = (AbstractSearchProperty)((AbstractFilterSqlImpl)subFilter).getProperty();
						
						if(sp == null) {
							//subfilter without search property whenever found will be ignored
							m_log.warn("Base filter without search property is not supported");
						}
						else {
							if(sp.isEntityProperty()) {
								containsEPFilter = true;
								entityPropertyNames.add(sp.getName());
							}
							else if(sp.isBaseQueryPart()) {
								//check for cases if two type filters are added
								if(BasicPropertiesEnum.TYPE.equals(sp.getBasicProperty())) {
									typeFilters.add(subFilter);
								}
								else if(BasicPropertiesEnum.SUB_TYPE.equals(sp.getBasicProperty())) {
									subtypeFilters.add(subFilter);
								}
							}
						}
					}
					else {
						// Filter implementations outside this package's SQL classes cannot be
						// turned into SQL, so they are rejected here.
						throw new IllegalArgumentException("Unrecognized filter implementation found");
					}
				}
			}
			
			if(((ANDORFilterSqlImpl)filter).isAndFilter()) {
				
				// Type and subtype filters are counted together, so AND(type filter, subtype
				// filter) counts as 2.
				int numTypeSubtypeFilters = typeFilters.size() + subtypeFilters.size();
				
				// More than one type or subtype filter is an error only when an entity property
				// filter is present. Without one it only logs a warning.
				if(numTypeSubtypeFilters > 1)
				{
					if(containsEPFilter) {
						throw new IllegalArgumentException("A single And Filter cannot contain more than one type/subtype filter: " + typeFilters.toString() + " / " + subtypeFilters.toString());
					}
					else {
						m_log.warn("A single And Filter should not contain more than one type/subtype filter: " + typeFilters.toString() + " / " + subtypeFilters.toString());
					}
				}
				
				if(containsEPFilter)
				{
					//Entity Property filter showing entity property name filters must be accompanied by type or subtype filters
					if(numTypeSubtypeFilters != 1) {
						throw new IllegalArgumentException("An And filter with Entity Property filter must contain a type filter or the subtype filter for the type/subtype in which the entity property is defined: " + typeFilters.toString() + " / " + subtypeFilters.toString());
					}
					else {
						ComponentTypeMetadata ctm = null; 
						if(typeFilters.size() > 0) {
							Filter typeFilter = typeFilters.get(0);
							if(typeFilter instanceof InFilterSqlImpl) {
								// Real objects are set only by createTypeFilter. A type filter
								// built another way, for example with createStringInFilter, has
								// none and is rejected.
								List<? extends Object> cts = ((InFilterSqlImpl)typeFilter).getRealObjects();
								// If the type filter was not built by createTypeFilter,
								// getRealObjects may be null here, so that case is rejected first.
								if(cts == null) {
									throw new IllegalArgumentException("The type filter is incorrectly created. Use SearchManager.createTypeFilter");
								}
								// The single type filter must also hold a single type. A filter
								// for types [T1, T2] fails even though it is one filter.
								if(cts.size() != 1) {
									throw new IllegalArgumentException("The And filter contains an entity property filter as well as a type filter. But the type filter contains more than one types: " + cts.toString());
								}
								ComponentType ct = (ComponentType)cts.get(0);
								try {
									ctm = ct.getMetadata();
								} catch (ComponentException e) {
									throw new EntitySearchException (e);
								}
							}
							else {
								throw new IllegalArgumentException("Type filter must be InFilter");
							}
						}
						// Since the combined count is exactly 1, at most one of the type and
						// subtype branches runs. ctm therefore comes from exactly one source.
						if(subtypeFilters.size() > 0) {
							Filter subtypeFilter = subtypeFilters.get(0);
							if(subtypeFilter instanceof InFilterSqlImpl) {
								List<? extends Object> csts = ((InFilterSqlImpl)subtypeFilter).getRealObjects();
								if(csts == null) {
									throw new IllegalArgumentException("The subtype filter is incorrectly created. Use SearchManager.createSubTypeFilter");
								}
								if(csts.size() != 1) {
									throw new IllegalArgumentException("The And filter contains an entity property filter as well as a subtype filter. But the subtype filter contains more than one subtypes: " + csts.toString());
								}
								ComponentSubtype cst = (ComponentSubtype) csts.get(0);
								try {
									ctm = cst.getMetadata();
								} catch (ComponentException e) {
									throw new EntitySearchException (e);
								}
							}
							else
							{
								throw new IllegalArgumentException("Subtype filter must be InFilter: " + subtypeFilter.getClass().getCanonicalName());
							}
						}
						if(ctm == null) {
							throw new IllegalArgumentException("Could not find metadata for the type/subtype for which filter has been added");
						}
						EntityPropertyDictionary epd = ctm.getEntityPropertyDictionary();
						if(epd == null) {
							throw new IllegalArgumentException("Entity property dictionary of the type/subtype does not contain any properties. Cannot add entity property filter with such a type/subtype");
						}
						// The dictionary's type IDs are the entity property names that are
						// allowed. Both a missing dictionary and a null ID array are reported as a
						// type with no properties.
						String[] refIds = epd.getTypeIds();
						if(refIds == null) {
							throw new IllegalArgumentException("Entity property dictionary of the type/subtype does not contain any properties. Cannot add entity property filter with such a type/subtype");
						}
						List<String> refIdsListFromArray = Arrays.asList(refIds);
						List<String> refIdList = new ArrayList<String>(refIdsListFromArray);
						
						// Every collected property name must be among the IDs, and null names are
						// skipped. With IDs [a, b], filters on a and b pass, while a filter on c
						// throws.
						for(String propName : entityPropertyNames) {
							if(propName != null) {
								if(!refIdList.contains(propName)) {
									throw new IllegalArgumentException("Added an entity property filter with property of name " + propName 
										+ ". But the component type/subtype specified with it does not contain an entity property of this name.");
								}
							}
						}
					}
				}
			}
			else if (((ANDORFilterSqlImpl)filter).isOrFilter()) {
				// An entity property filter directly under an OR has no type context, so it is
				// always rejected. Repeated type or subtype filters under OR only log warnings.
				if(containsEPFilter){
					throw new IllegalArgumentException("An OR filer cannot contain an entity property filter");
				}
				if(typeFilters.size() > 1){
					m_log.warn("More than one type filters should not be added to an OR filter: " + typeFilters.toString());
				}
				if(subtypeFilters.size() > 1) {
					m_log.warn("More than one subtype filters should not be added to an OR filter: " + subtypeFilters.toString());
				}
			}
		}
		else if(filter instanceof AbstractFilterSqlImpl){
			// A lone leaf filter on an entity property cannot carry a type or subtype, so it is
			// rejected. A null top-level filter matches neither branch and passes.
			AbstractSearchProperty sp = (AbstractSearchProperty)((AbstractFilterSqlImpl)filter).getProperty();
			if(sp == null) {
				//subfilter without search property whenever found will be ignored
				m_log.warn("Base filter without search property is not supported");
			}
			else if(sp.isEntityProperty()) {
				throw new IllegalArgumentException("An entity property filter must be accompanied by type/subtype filter in the same AND filter");
			}
		}
	}

	/**
	 * Uses the locale of the current execution context, or the JVM default locale when there is no
	 * context.
	 */
	static Locale getLocale( )
	{
		  EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
		  if ( ctx == null ) {  return Locale.getDefault(); }
		  return ctx.getLocale();
    }

    /**
     * Returns a single space for English and the locale's country code otherwise. For example
     * en_US gives " " and fr_FR gives "FR". The category-path subquery matches that space against
     * country_code for its fallback message lookup.
     */
    static String getCountryCode( )
    {
    	Locale locale = getLocale();
    	String lang = locale.getLanguage();
    	String country = " ";
    	if( !lang.equals("en")) {
    		country = locale.getCountry();
    	}
    	return country;
    }

    /**
     * Returns only the language part of getLocale's result, such as "fr" for fr_FR.
     */
    static String getLanguageCode( )
    {
    	Locale locale = getLocale();
    	return locale.getLanguage();
    }
}
