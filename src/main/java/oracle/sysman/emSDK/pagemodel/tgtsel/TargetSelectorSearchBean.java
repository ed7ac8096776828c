package oracle.sysman.emSDK.pagemodel.tgtsel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.category.FilterGroupCategory;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/** This class is the search bean for the target selector component.  Use this class 
 * to decide which search fields and default values as well 
 * as target types, target names to filter on for initialization of the target selector.
 * <p> 
 * Each target selector requires a privilege associated with it in order to return targets,  If a component requires multiple privileges they should be combined in their target privilege.  */
public class TargetSelectorSearchBean
{
    /**
     * Used when no other privilege is set, so a new bean filters on the view privilege by default.
     */
    public static final String DEFAULT_PRIVILEGE = "MGMT_USER.VIEW_TARGET";

	private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetSelectorSearchBean.class);
    
    /** The target name to be used to filter which targets will appear in the target selector */
    private String m_targetName;
    /** A list of target types to be used to filter which targets will appear in the target selector */
    private List<String> m_targetTypes = new ArrayList<String>();
    /** 
     * <p>
     * <b>Note: This parameter is only applicable to the simple search.</b>
     * <p>
     * A list of target types that can be chosen from in the simple search target type dropdown.
     */
    private List<String> m_targetTypesToChooseFrom = null;
    /** The host name to be used to filter which targets will appear in the target selector */
    private String m_onHost;
    /** The parent target name to be used to filter which targets will appear in the target selector */
    private String m_memberOf;
    /** The filter group searches to include in the search */
    private List<AbstractTargetFilterGroup> m_filterGroups = new ArrayList<AbstractTargetFilterGroup>();
    /** Used to specify the categories to show in the FilterGroupLink buttons. */
    private List<FilterGroupCategory> m_filterGroupCategories = new ArrayList<FilterGroupCategory>();
    /** The child target name to be used to filter which targets will appear in the target selector */
    private String m_childName;
    /** A list of child target types to be used to filter which targets will appear in the target selector */
    private List<String> m_childTypes = new ArrayList<String>();
    /** Indicates whether the simple search is included */
    private boolean m_includeSimpleSearch = true;
    /** Indicates whether the advanced search is included */
    private boolean m_includeAdvancedSearch = false;
    /** The privilege required for a user to view the target*/
    private String m_targetPrivilege = DEFAULT_PRIVILEGE;
    /** Filters which are applied to the search but not shown in the UI */
    private List<AbstractTargetFilter> m_hiddenFilters = new ArrayList<AbstractTargetFilter>();
    
    /**
     * Kept false at all times by its setter, so isFetchTargetProperties always returns false.
     * Request properties one by one through m_propertiesToFetch instead.
     */
    private boolean fetchTargetProperties = false;
    
    /**
     * Names of the properties requested individually, since fetching all properties is not
     * supported.
     */
    private List<String> m_propertiesToFetch = new ArrayList<String>();

    /** Target types that only allow a single target to be selected */
    private List<String> m_singleSelectTargetTypes = null;

    public TargetSelectorSearchBean()
    {
    }
    
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }


    /**
     * Stores the given list itself, not a copy, so later changes to that list show up in the
     * search. Passing null replaces the empty default.
     */
    public void setTargetTypes(List <String> targetTypes)
    {
        m_targetTypes = targetTypes;
    }


    public List <String> getTargetTypes()
    {
        return m_targetTypes;
    }

    /** The target privilege is a target privilege name and is used for target filtering.
     * @param targetPrivilege The target privilege.
     */
    public void setTargetPrivilege(String targetPrivilege)
    {
        m_targetPrivilege = targetPrivilege;
    }

    /** The target privilege is a target privilege name and is used for target filtering.
     * @return The target privilege
     */
    public String getTargetPrivilege()
    {
        return m_targetPrivilege;
    }

    /** Specifies the filter groups to be used for filtering which targets will appear in the target selector 
     * @param filterGroups the filter groups
     */
    public void setFilterGroups(List<AbstractTargetFilterGroup> filterGroups)
    {
        m_filterGroups = filterGroups;
    }

    /** Specifies the filter groups to be used for filtering which targets will appear in the target selector 
     * @return A list of filter groups
     */
    public List<AbstractTargetFilterGroup> getFilterGroups()
    {
        return m_filterGroups;
    }

    /** Sets the target types that only allow a single target to be selected.
     * @param singleSelectTargetTypes A list of target types that will only allow for a single target to be selected.
     * @see #setTargetTypes(List)
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setSingleSelectTargetTypes(List<String> singleSelectTargetTypes)
    {
        m_singleSelectTargetTypes = singleSelectTargetTypes;
    }

    /** Returns the target types that only allow a single target to be selected.
     * @return the single select target types to search on.
     * @see #setSingleSelectTargetTypes(List)
     * @see #getTargetTypes()
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public List<String> getSingleSelectTargetTypes()
    {
        return m_singleSelectTargetTypes;
    }

    /** This search bean allows a simple or advanced search. <br>
     * This indicates that a simple search view should be displayed only if true.
     * @param includeSimpleSearch If false, the simple search view is hidden.
     **/
    public void setIncludeSimpleSearch(boolean includeSimpleSearch)
    {
        m_includeSimpleSearch = includeSimpleSearch;
    }

    /** Indicates this search bean allows a simple view search. <br>
     * If false, the simple search view should be hidden.
     * @return True if the simple search view should be displayed. false otherwise.
     **/
    public boolean isIncludeSimpleSearch()
    {
        return m_includeSimpleSearch;
    }

    /** Specifies the host name to use in a target search to include in the search.
     * @param onHost The host name
     */
    public void setOnHost(String onHost)
    {
        m_onHost = onHost;
    }

    /** Specifies the host name to use in a target search to include in the search.
     * @return The host name to search on
     */
    public String getOnHost()
    {
        return m_onHost;
    }

    /** This search bean allows a simple or advanced search.
     * @param includeAdvancedSearch Boolean flag to indicate to display an advanced search.
     **/
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setIncludeAdvancedSearch(boolean includeAdvancedSearch)
    {
        m_includeAdvancedSearch = includeAdvancedSearch;
    }

    /** This indicates whether an advanced search should be displayed.
     * @return True if an advanced search should be displayed
     **/
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean isIncludeAdvancedSearch()
    {
        return m_includeAdvancedSearch;
    }

    /** Sets the parent target name for targets to filter in the target selector
     * @param memberOf The containing parent name.
     */
    public void setMemberOf(String memberOf)
    {
        m_memberOf = memberOf;
    }

    /** 
     * @return The parent target name to filter in the target selector
     * @see #setMemberOf(String)
     */
    public String getMemberOf()
    {
        return m_memberOf;
    }

    /** Sets the child target name for targets to filter in the target selector
     * @param childName The contained child name.
     * @see #setChildTypes(List)
     */
    public void setChildName(String childName)
    {
        m_childName = childName;
    }

    /** The child target name for targets to filter in the target selector
     * @return The child name used in the child to parent search
     * @see #setChildName(String)
     */
    public String getChildName()
    {
        return m_childName;
    }
    
    /** Sets the child target type for targets to filter in the target selector
     * This is the type of the child contained in the search.
     * @param childTypes The types for the childName.
     * @see #setChildName(String)
     */
    public void setChildTypes(List <String> childTypes)
    {
        m_childTypes = childTypes;
    }

    /** Retrieves the child target type for targets to filter in the target selector
     * @return The types for the childName to filter on
     * @see #setChildTypes(List)
     */
    public List <String> getChildTypes()
    {
        return m_childTypes;
    }
    
    /**
     * Specifies filters which do not show up in the UI, but will be applied to the search.
     */
    public void setHiddenFilters(List<AbstractTargetFilter> hiddenFilters)
    {
        m_hiddenFilters = hiddenFilters;
    }

    /**
     * @see #setHiddenFilters(List)
     */
    public List<AbstractTargetFilter> getHiddenFilters()
    {
        return m_hiddenFilters;
    }

    /** 
     * @deprecated @DeprecatedSince("12.1.0.1.0") 
     * At the moment we do not allow fetching of all target properties
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean isFetchTargetProperties()
    {
        return fetchTargetProperties;
    }

    /** 
     * @deprecated @DeprecatedSince("12.1.0.1.0")
     * Logs an invalid call at debug level if the input is true; the value always stays false
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setFetchTargetProperties(boolean fetchTargetProperties)
    {
        // The debug check comes first, so the exception is only built when debug logging is on. A
        // true argument is not rejected by throwing.
        if(fetchTargetProperties && m_log.isDebugEnabled())
        {
            IllegalArgumentException re = new IllegalArgumentException("SetFetchTargetProperties cannot accept true, properties must be specified individually using setPropertiesToFetch");
            m_log.debug("Invalid API call",re);
        }
        //ignore the argument and set to false
        this.fetchTargetProperties = false;
    }

    /** 
     * <p>
     * <b>Note: This parameter is only applicable to the simple search.</b>
     * <p>
     * A list of internal target type meta names to allow selection from in the simple search target type dropdown.
     * 
     * @param targetTypesToChooseFrom - a list of internal target type meta names to allow selection from in the target selector.
     */
    public void setTargetTypesToChooseFrom(List<String> targetTypesToChooseFrom)
    {
        this.m_targetTypesToChooseFrom = targetTypesToChooseFrom;
    }

    /** @return targetTypesToChooseFrom A list of internal target type meta names to allow selection from in the target selector. */
    public List<String> getTargetTypesToChooseFrom()
    {
        return m_targetTypesToChooseFrom;
    }

	/** Setter for m_filterGroupCategories. */
    public void setFilterGroupCategories(List<FilterGroupCategory> m_filterGroupCategories)
    {
        this.m_filterGroupCategories = m_filterGroupCategories;
    }

	/** Getter for m_filterGroupCategories. */
    public List<FilterGroupCategory> getFilterGroupCategories()
    {
        return m_filterGroupCategories;
    }

    /**
     * Setter for m_propertiesToFetch.
     * @param m_propertiesToFetch Specifies a list of properties to fetch
     */
    public void setPropertiesToFetch(List<String> m_propertiesToFetch)
    {
        this.m_propertiesToFetch = m_propertiesToFetch;
    }

    /** Getter for m_propertiesToFetch. */
    public List<String> getPropertiesToFetch()
    {
        return m_propertiesToFetch;
    }
    

}
