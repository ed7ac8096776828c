/*
 * Builds the search model for job queries over five criteria: start time, job status, job name,
 * cache node and owner. setupAttributes first asks the inherited CacheBasicSearch methods to build
 * each choice array. It then registers one AttributeDef per criterion in a static map that every
 * instance shares. setupSavedSearchDefList and setupBasicSavedSearchDefList each build one
 * SavedSearchDef, whose SearchFieldDef entries name those attributes and read the map to decide
 * multi-select, so attributes must be registered before either list is built. A SearchFieldDef
 * later resolves its AttributeDef through the same map when it is asked for it.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.AttributeDescriptor.Operator;
import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor.QueryMode;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CacheAdvancedSearchDef extends CacheBasicSearch
{
  Logger m_logger = Logger.getLogger(CacheAdvancedSearchDef.class);
  /**
   * Shared by every instance and both setup lists; stays null until the first addAttributeDef call
   * creates it, and registering a name that is already present replaces the earlier definition.
   */
  private static volatile Map<String, AttributeDef>    s_attributes;
  /**
   * These names are used both as keys in s_attributes and as the attribute names of search fields,
   * which is how a field finds its AttributeDef.
   */
  public static final String START_CRITERIA="Start";
  public static final String JOB_STATUS_CRITERIA="JobStatus";
  public static final String JOB_NAME_CRITERIA="JobName";
  public static final String CACHE_NODE_CRITERIA="CacheNode";
  public static final String OWNER_CRITERIA="Owner";
  
  /**
   * 
   * @param name - attribute name
   * @param label - display name (from resource file)
   * @param dataType - attribute value type
   * @param componentType - input text, select one choice
   * @param isLOV - list of values
   * @param lovValues - values of LOV
   * @param isMandatory - whether the attribute is mandatory
   * @param isUpdateable - whether the attribute is updateable
   * @return the added attribute definition
   */
  public AttributeDef addAttributeDef(String name, String label, Class dataType, 
      ComponentType componentType, boolean isLOV, Object[] lovValues, boolean isMandatory, boolean isUpdateable)
  {
    
    // Delegates with no description and isIndexed set to false.
    return addAttributeDef(name, label, null, dataType, componentType, isLOV, lovValues, isMandatory, isUpdateable, false);
  }
  
  public AttributeDef addAttributeDef(String name, String label, String description, Class dataType, 
      ComponentType componentType, boolean isLOV, Object[] lovValues, boolean isMandatory, boolean isUpdateable, boolean isIndexed)
  {
    // Checked only when assertions are enabled; without them a null name reaches
    // ConcurrentHashMap.put, which throws NullPointerException for null keys.
    assert(name != null);
    assert (dataType != null && dataType instanceof Class);
    
    AttributeDef attrDef = null;
    
    // Holding the class lock makes the null check and the map creation one step, so two first
    // callers cannot each create a map and lose the other's entry.
    synchronized (CacheAdvancedSearchDef.class)
    {
    if (s_attributes != null)
    {
      attrDef = new AttributeDef(name, label, description, dataType, componentType, isLOV, lovValues, isMandatory, isUpdateable, isIndexed);
      s_attributes.put(name, attrDef);
    }
    else
    {
      // ConcurrentHashMap lets readers such as getAttributeDescriptor use the map without taking
      // the class lock.
      s_attributes = new ConcurrentHashMap();
      attrDef = new AttributeDef(name, label, description,  dataType, componentType, isLOV, lovValues, isMandatory, isUpdateable, isIndexed);
      s_attributes.put(name, attrDef);
    }
    }
    
    return attrDef;
  }
  
  
  /**
   * Only creates the definition and stores nothing, so the caller must keep the returned object.
   */
  public SavedSearchDef addSavedSearchDef(String name, boolean autoExecute, QueryMode mode,  boolean saveResultsLayout, boolean showInList, boolean readOnly)
  {
    assert(name != null);
    
    return new SavedSearchDef(name, autoExecute, mode, saveResultsLayout, showInList, readOnly);
  }
  
  /**
   * Copies the flags of savedSearchDef, but the copy is always writable and every copied field is
   * non-removable. Each field's current first value, not its original default, becomes the copy's
   * default: a status field changed to "Failed" is cloned with default "Failed". The second value
   * slot is not carried over, and the copied field holds the same dependent-field array object as
   * the source field.
   */
  public SavedSearchDef cloneSavedSearchDef(String searchDefName, SavedSearchDef savedSearchDef)
  {
    SavedSearchDef clone = new SavedSearchDef(searchDefName,savedSearchDef.isAutoExecute() ,savedSearchDef.getMode(), savedSearchDef.isSaveResultsLayout(), savedSearchDef.isShowInList(), false);
    for (SearchFieldDef fieldDef:savedSearchDef.getSearchFields())
    {
      clone.addSearchFieldDef(fieldDef.getAttribute(), fieldDef.getBeforeConjunction(), fieldDef.getValues().get(0), fieldDef.isMultiSelectEnabled(), false, fieldDef.m_hasDependentFields);
    }
    return clone;
  }
  
  
  /**
   * Returns null both before any attribute is registered and when attrName is not registered.
   */
  public AttributeDef getAttributeDescriptor(String attrName)
  {
    if (s_attributes != null)
      return (AttributeDef)s_attributes.get(attrName);
    else
      return null;
  }
  

  /**
   * Returns a new list, so callers can change it without touching the map. The order follows
   * hash map iteration, not registration order.
   */
  public List<AttributeDef> getAttributeDescriptors()
  {
    if (s_attributes != null)
    {
      List<AttributeDef> attrDescList = new ArrayList(s_attributes.values());
      return attrDescList;
    }
    else
      return Collections.emptyList();
    
  }
  
  /**
   * Returns the live shared map itself, or null before the first registration, so changes made
   * through it affect every instance.
   */
  public static Map<String, AttributeDef> getAttributes()
  {
    return s_attributes;
  }
  
  /**
   * Needs setupAttributes to have run first, because each field looks up its attribute through
   * getAttributes(), which is null before any registration, and LOV attributes found there become
   * multi-select fields. The defaults select the first "all" entry of each choice list: "All" for
   * start time and job status, and "" for cache node and owner. These match the values
   * CacheBasicSearch gives its first SelectItem, while job name starts as null.
   */
  public List<SavedSearchDef> setupSavedSearchDefList()
  {
    SavedSearchDef savedSearchDef = null;
    List<SavedSearchDef> searchDefList = new ArrayList<SavedSearchDef>();
   
    // UIHints for SavedSearchDef
    String defaultStr = "Advanced Search";
    // Advanced mode, not auto-executed, shown in the saved-search list and read-only.
    savedSearchDef = addSavedSearchDef(defaultStr, false, QueryMode.ADVANCED, false, true, true);
    
    
    //begin time
    savedSearchDef.addSearchFieldDef(START_CRITERIA, Conjunction.AND, "All");
    
    //job status 
    savedSearchDef.addSearchFieldDef(JOB_STATUS_CRITERIA, Conjunction.AND, "All");
    
    //job name
    savedSearchDef.addSearchFieldDef(JOB_NAME_CRITERIA, Conjunction.AND, null);
    
    //cache node
    savedSearchDef.addSearchFieldDef(CACHE_NODE_CRITERIA, Conjunction.AND, "");
    
    //owner
    savedSearchDef.addSearchFieldDef(OWNER_CRITERIA, Conjunction.AND, "");
    
    searchDefList.add(savedSearchDef);
    
    return searchDefList;
  }
  
  /**
   * Has the same precondition as setupSavedSearchDefList and holds only the job name, status and
   * owner fields, in that order.
   */
  public List<SavedSearchDef> setupBasicSavedSearchDefList()
  {
    SavedSearchDef savedSearchDef = null;
    List<SavedSearchDef> searchDefList = new ArrayList<SavedSearchDef>();
   
    // UIHints for SavedSearchDef
    String defaultStr = "Basic Search";
    // Basic mode and, unlike the advanced search, left out of the saved-search list.
    savedSearchDef = addSavedSearchDef(defaultStr, false, QueryMode.BASIC, false, false, true);
    
    //job name
    savedSearchDef.addSearchFieldDef(JOB_NAME_CRITERIA, Conjunction.AND, null);
    
    //job status 
    savedSearchDef.addSearchFieldDef(JOB_STATUS_CRITERIA, Conjunction.AND, "All");
    
    //owner
    savedSearchDef.addSearchFieldDef(OWNER_CRITERIA, Conjunction.AND, "");
    
    searchDefList.add(savedSearchDef);
    
    return searchDefList;
  }
  /**
   * Each choice array is built by its CacheBasicSearch setter just before the matching getter
   * reads it, since each getter returns null until its setter has run. The cache node and owner
   * setters query stored data, so calling this again rebuilds those lists and replaces the entries
   * in the shared map. Job name is the only attribute without an LOV, so it is the only one of the
   * five that the saved searches make single-select.
   */
  public void setupAttributes()
  { 
    //begin time
    setStartChoice();
    SelectItem[] startTimeFilter = getStartedTimeFilter();
    addAttributeDef(START_CRITERIA, getResourceText("ENDED"), javax.faces.model.SelectItem.class, ComponentType.selectOneChoice,true, startTimeFilter, false, true);
    
    //job status
    setJobStatusChoice();
    SelectItem[] jobStatusFilter = getJobStatusFilter();
    addAttributeDef(JOB_STATUS_CRITERIA, getResourceText("JOB_STATUS"), javax.faces.model.SelectItem.class, ComponentType.selectOneChoice,true,jobStatusFilter, false, true);
    
    //job name
    addAttributeDef(JOB_NAME_CRITERIA, getResourceText("JOB_NAME_COL"), java.lang.String.class, ComponentType.inputText,false, null, false, true);
    
    //cache node name
    setCacheNodeNameChoice();
    SelectItem[] cacheNodeNameFilter = getCacheNodeNameFilter(); 
    addAttributeDef(CACHE_NODE_CRITERIA, getResourceText("CACHE_NODE_TYPE"), javax.faces.model.SelectItem.class, ComponentType.selectOneChoice,true, cacheNodeNameFilter, false, true);
    
    //job owner
    setJobOwnerChoice();
    SelectItem[] jobOwnerFilter = getJobOwnerFilter();
    addAttributeDef(OWNER_CRITERIA, getResourceText("OWNER_COL"), javax.faces.model.SelectItem.class, ComponentType.selectOneChoice,true,jobOwnerFilter, false, true);    
  }
  
  /**
   * Looks up the key in the UI resource bundle for the client's locale.
   */
  private String getResourceText(String key)
  {
    String msg = (String) UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, key, NLSUtil.getClientLocale());
    return msg;
  }
  
  /**
   * Read-only description of one searchable attribute: its label, value type, input component and
   * optional choice list. As an inner class, each instance belongs to the CacheAdvancedSearchDef
   * that created it.
   */
  public  class AttributeDef
  {
    private String              m_name;
    private String              m_label;
    private String              m_description;
    private ComponentType       m_componentType;
    private Class               m_type;
    private boolean             m_isLOV;
    private String              m_format;
    private boolean             m_isIndexed;
    private Object[]            m_lovValues;                            // for
                                                                         // attributes
                                                                         // using
                                                                         // picklist
                                                                         // component
    private boolean             m_isMandatory;
    private boolean             m_isUpdateable;

    /**
     * 
     * @param name  - attribute name
     * @param label - display name
     * @param description - attribute description
     * @param type  - attribute value type
     * @param comp  - component type  to be used for the attribute in searches
     * @param isLov  - if attribute uses a picklist for searches
     * @param lovValues - values used for picklist entries in search
     * @param isMandatory - whether the attribute is mandatory
     * @param isUpdateable - whether the attribute is updateable
     * @param isIndexed - whether the attribute is indexed
     */
    public AttributeDef(String name, String label, String description, Class type, ComponentType comp, boolean isLov, Object[] lovValues,
        boolean isMandatory, boolean isUpdateable, boolean isIndexed)
    {
      this.m_name = name;
      this.m_label = label;
      this.m_description = description;
      this.m_type = type;
      this.m_isLOV = isLov;
      // Choices are kept only for an LOV attribute with at least one entry; otherwise m_lovValues
      // stays null, so getListOfValues also returns null when an empty array was passed.
      if (isLov && lovValues != null && lovValues.length > 0)
        this.m_lovValues = lovValues;
      this.m_isMandatory = isMandatory;
      this.m_isUpdateable = isUpdateable;
      this.m_componentType = comp;
      this.m_isIndexed = isIndexed;

    }

    public String getName()
    {
      return m_name;
    }

    public String getLabel()
    {
      return m_label;
    }

    public String getDescription()
    {
      return m_description;
    }

    /**
     * No operators are offered for any attribute; the returned list is the shared immutable empty
     * list.
     */
    public final List<Operator> getSupportedOperators()
    {
      return Collections.emptyList();
    }

    public Class getType()
    {
      return m_type;
    }

    public ComponentType getComponentType()
    {
      return this.m_componentType;
    }

    public Object[] getListOfValues()
    {
      return this.m_lovValues != null ? this.m_lovValues : null;
    }

    /**
     * Gives 10 for date and number-spinbox components and 0 for every other type, text input
     * included.
     */
    public int getLength()
    {
      if (this.m_componentType.equals(ComponentType.inputDate) || this.m_componentType.equals(ComponentType.inputNumberSpinbox))
      {
        return 10;
      }
      else
        return 0;
    }

    /**
     * Gives 100 for text input and 0 for every other component type.
     */
    public int getMaximumLength()
    {
      if (this.m_componentType.equals(ComponentType.inputText))
      {
        return 100;
      }
      else
        return 0;
    }

    public String getFormat()
    {
      return m_format;
    }

    public boolean isLOV()
    {
      return m_isLOV;
    }

    public boolean isIndexed()
    {
      return m_isIndexed;
    }

    public boolean isMandatory()
    {
      return m_isMandatory;
    }

    public boolean isUpdateable()
    {
      return m_isUpdateable;
    }

    private void setFormat(String format)
    {
      this.m_format = format;
    }

  }
  
  /**
   * One named saved search: its ordered search fields, its conjunction settings and display hints
   * such as mode, auto-execute and whether it appears in the saved-search list.
   */
  public  class SavedSearchDef
  {
    private Conjunction                 m_defaultConjunction;
    private String                      m_name;
    private boolean                     m_isReadOnly;
    private List<SearchFieldDef>        m_searchFields;
    private Conjunction                 m_selectedConjunction;
    private boolean                     m_uiHintAutoExecute;
    private boolean                     m_uiHintDefault;
    private String                      m_uiHintResultsId;
    private QueryMode                   m_uiHintMode;
    private boolean                     m_uiHintShowInList;
    private boolean                     m_uiHintSaveResultsLayout;

    public SavedSearchDef(String name, boolean autoExecute, QueryMode mode, boolean saveResultsLayout, boolean showInList,
        boolean readOnly)
    {
      assert(name != null);
      
      // m_defaultConjunction has not been assigned yet here, so the selected conjunction starts
      // null until setSelectedConjunction is called, even though getDefaultConjunction reports
      // AND.
      this.m_selectedConjunction = m_defaultConjunction;
      this.m_name = name;
      this.m_uiHintAutoExecute = autoExecute;
      // A null mode falls back to ADVANCED.
      this.m_uiHintMode = (mode != null ? mode : QueryMode.ADVANCED);
      this.m_uiHintSaveResultsLayout = saveResultsLayout;
      this.m_uiHintShowInList = showInList;
      this.m_uiHintResultsId = null;
      this.m_uiHintDefault = false;
      this.m_isReadOnly = readOnly;
    }

    /**
     * Adds a search field definition; LOV attributes are multi-select
     * @param name
     * @param conjunction
     * @param defaultValue
     */
    private void addSearchFieldDef(String name, Conjunction conjunction, Object defaultValue)
    {
      
      boolean isMultiSelect = false;
      // Reads the shared attribute map, so the map must already exist; a name missing from it
      // yields a single-select field rather than an error.
      AttributeDef attrDef = (AttributeDef)getAttributes().get(name);
      
      if(attrDef != null && attrDef.isLOV())
        isMultiSelect = true;
      // Fields added this way are never removable and report no dependent field at positions 0 and
      // 1.
      addSearchFieldDef(name, conjunction ,defaultValue, isMultiSelect, false,new boolean[]{false,false});
    }
    
    
    /**
     * Adds a search field definition which represents an attribute for searching 
     * @param name
     * @param conjunction
     * @param defaultValue
     * @param isMultiSelect
     * @param isRemovable
     * @param hasDependentFields
     */
    public void addSearchFieldDef(String name, Conjunction conjunction, Object defaultValue, boolean isMultiSelect, boolean isRemovable, boolean[] hasDependentFields)
    {
      // The list is created on the first add, and only after that does the SearchFieldDef overload
      // below accept entries.
      if (m_searchFields == null)
      {
        m_searchFields = new ArrayList<SearchFieldDef>();
      }
      m_searchFields.add(new SearchFieldDef(name, conjunction, defaultValue, isMultiSelect, isRemovable, hasDependentFields));
    }

    /**
     * Silently drops the field while the list has never been created, that is, before any other
     * add or any getSearchFields call.
     */
    public void addSearchFieldDef(SearchFieldDef searchFieldDef)
    {
      if (m_searchFields == null)
        return;

      m_searchFields.add(searchFieldDef);
    }

    public void removeSearchFieldDef(SearchFieldDef searchFieldDef)
    {
      if (m_searchFields == null)
        return;

      // List.remove uses equals(Object), which SearchFieldDef does not override, so only this same
      // instance is removed and not another field with the same attribute name.
      m_searchFields.remove(searchFieldDef);
    }

    public Conjunction getDefaultConjunction()
    {
      // Falls back to AND when no default was set.
      return m_defaultConjunction != null ? m_defaultConjunction : Conjunction.AND;
    }

    public void setDefaultConjunction(Conjunction conjunction)
    {
      this.m_defaultConjunction = conjunction;
    }

    public void setName(String name)
    {
      this.m_name = name;
    }

    public String getName()
    {
      return m_name;
    }

    public String getResultsId()
    {
      return m_uiHintResultsId;
    }

    /**
     * Returns the live list, creating it if needed, so callers can add or remove fields directly
     * in it.
     */
    public List<SearchFieldDef> getSearchFields()
    {
      if (m_searchFields == null)
      {
        m_searchFields = new ArrayList<SearchFieldDef>();
      }

      return m_searchFields;
    }

    public Conjunction getSelectedConjunction()
    {
      return this.m_selectedConjunction;
    }

    public boolean isReadOnly()
    {
      return this.m_isReadOnly;
    }

    public boolean isAutoExecute()
    {
      return m_uiHintAutoExecute;
    }

    public QueryMode getMode()
    {
      return m_uiHintMode;
    }

    public boolean isDefault()
    {
      return m_uiHintDefault;
    }

    public boolean isShowInList()
    {
      return m_uiHintShowInList;
    }

    public boolean isSaveResultsLayout()
    {
      return m_uiHintSaveResultsLayout;
    }

    public void setAutoExecute(boolean autoExecute)
    {
      m_uiHintAutoExecute = autoExecute;
    }

    public void setReadOnly(boolean readOnly)
    {
      this.m_isReadOnly = readOnly;
    }

    public void setShowInList(boolean showInList)
    {
      m_uiHintShowInList = showInList;
    }

    public void setDefault(boolean isDefault)
    {
      m_uiHintDefault = isDefault;
    }

    public void setResultsId(String resultsId)
    {
      m_uiHintResultsId = resultsId;
    }

    public void setSaveResultsLayout(boolean saveLayout)
    {
      m_uiHintSaveResultsLayout = saveLayout;
    }

    public void setMode(QueryMode mode)
    {
      m_uiHintMode = mode;
    }

    public void setSelectedConjunction(Conjunction selectedConjunction)
    {
      this.m_selectedConjunction = selectedConjunction;
    }
    

  }
  
  /**
   * One criterion in a saved search: it names its attribute and holds the value entered for it.
   * The value list always has two slots. Slot 0 is the current value and starts at the default,
   * slot 1 starts null, and resetValue restores both.
   */
  public class SearchFieldDef 
  {

    private String                      m_attrName;
    private Conjunction                 m_beforeConjunction;
    private boolean [] m_hasDependentFields;
    private Object                      m_defaultValue;
    private List<Object>                m_values;
    private boolean                     m_isRemovable = false;
    private boolean                     m_isMultiSelect = false;
    
    public SearchFieldDef(String attrName, Object defaultValue)
    {
      // Uses the default of no dependent field at positions 0 and 1.
      this(attrName, defaultValue, new boolean[]{false, false});
    }
    
    /**
     * This form leaves the conjunction null and the field single-select and non-removable.
     */
    public SearchFieldDef(String attrName, Object defaultValue, boolean[] hasDependentFields)
    {
      this.m_attrName = attrName;
      this.m_defaultValue  = defaultValue;
      m_values = new ArrayList();
      m_values.add(this.m_defaultValue); 
      m_values.add(null);
      this.m_hasDependentFields = hasDependentFields;
     
    }

    public SearchFieldDef(String attrName, Conjunction conjunction, Object defaultValue, boolean isMultiSelect, boolean isRemovable)
    {
      this(attrName, conjunction, defaultValue, isMultiSelect, isRemovable, new boolean[]{false, false});
    }
    
    public SearchFieldDef(String attrName, Conjunction conjunction, Object defaultValue, boolean isMultiSelect, boolean isRemovable, boolean[] hasDependentFields)
    {
      this.m_attrName = attrName;
      // A null or NONE conjunction becomes AND, so every field built here has a concrete
      // conjunction.
      this.m_beforeConjunction = (conjunction != null && conjunction != Conjunction.NONE) ? conjunction : Conjunction.AND;
      this.m_defaultValue = defaultValue;
      this.m_isRemovable = isRemovable;
      this.m_isMultiSelect = isMultiSelect;
      this.m_hasDependentFields = hasDependentFields;
      m_values = new ArrayList();
      m_values.add(this.m_defaultValue);
      m_values.add(null);
    }

    public AttributeDef getAttributeDef()
    {
      // Resolves through the shared map when called, so it returns null if the attribute was never
      // registered or the map does not exist yet.
      return (AttributeDef)getAttributeDescriptor(this.m_attrName);
    }

    /**
     * Overloads rather than overrides equals, so collections never call it; it compares only
     * attribute names and returns false for null.
     */
    public boolean equals(String attrName)
    {
      if (attrName != null)
        return getAttribute().equals(attrName);
      return false;
    }

    public String getAttribute()
    {
      return m_attrName;
    }

    public Conjunction getBeforeConjunction()
    {
      return m_beforeConjunction;
    }

    /**
     * There is no operator model: getOperator and getDefaultOperator return null, getOperators is
     * always empty, and setOperator ignores its argument.
     */
    public Operator getOperator()
    {
      return null;
    }

    public final List<Operator> getOperators()
    {
      return Collections.emptyList();
    }

    public void setOperator(Operator operator)
    {
    }

    public Object getDefaultValue()
    {
      return this.m_defaultValue;
    }

    public Operator getDefaultOperator()
    {
      return null;
    }

    public boolean isRemovable()
    {
      return this.m_isRemovable;
    }

    public List<Object> getValues()
    {
      return m_values;
    }

    public void resetValue()
    {
      // Using set rather than add keeps the list at exactly two entries.
      m_values.set(0, m_defaultValue);
      m_values.set(1, null);
      
    }

    public void setRemovable(boolean removable)
    {
      this.m_isRemovable = removable;
    }

    /**
     * Whether the search field has a dependent field at the given position
     * @param position - the dependent field position, 0, 1, ...
     * @return
     */
    public boolean hasDependentField(int position)
    {
      // Fields built with the default array accept positions 0 and 1 only; any higher position
      // throws ArrayIndexOutOfBoundsException.
      return m_hasDependentFields[position];
    }

    public boolean isMultiSelectEnabled()
    {
      return this.m_isMultiSelect;
    }

    

  }
  
}
