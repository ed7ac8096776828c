/*
 * Defines the search attributes, a default saved search and the field definitions that back an
 * advanced job-activity search form. setupAttributes fills one static name-keyed map of
 * AttributeDef objects; it is shared by every instance and gets its job-type choices from a
 * repository query and its status choices from Status buckets. setupSavedSearchDefList then builds
 * the single default SavedSearchDef whose SearchFieldDefs look up that map by attribute name, so
 * setupAttributes has to run first. SearchFieldDef keeps a two-slot value list (current value,
 * second value), and SavedSearchDef derives its overall conjunction from its fields.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.core.jobs.ui.utils.JSFUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public  class AdvancedSearchDef extends BasicSearch 
                                
{
  

  /**
   * Instance logger, used only to report a failed job-type query.
   */
  Logger m_logger = Logger.getLogger(AdvancedSearchDef.class);
  
  /**
   * Shared by every instance and created lazily on the first addAttributeDef call, so it stays
   * null until then; volatile lets readers outside the class lock see the map once it is
   * published.
   */
  private static volatile Map<String, AttributeDef> s_attributes;
  
  /**
   * Shorter overload that registers the attribute with no description and as not indexed; it
   * returns the same object that the ten-argument form stores.
   */
  public AttributeDef addAttributeDef( String name, 
                                             String label,
                                             Class type,                              
                                             AttributeDescriptor.ComponentType componentType, 
                                             boolean isLOV,
                                             Object[] lovs,
                                             boolean isMandatory, 
                                             boolean isUpdateable )
  {
    return addAttributeDef(name, label, null, type, componentType, isLOV, lovs, isMandatory, isUpdateable,false );
  }
                                
  /**
   * Builds an AttributeDef and stores it in the shared map under its name, replacing any earlier
   * entry with that name, so calling setupAttributes again replaces each entry rather than adding
   * duplicates.
   */
  public AttributeDef addAttributeDef( String name, 
                                             String label,
                                             String description,
                                             Class type,                              
                                             AttributeDescriptor.ComponentType componentType, 
                                             boolean isLOV,
                                             Object[] lovs,
                                             boolean isMandatory, 
                                             boolean isUpdateable,
                                             boolean isIndexed )                                                          
  {
    assert name != null;
    assert type != null && type instanceof Class;
    
    AttributeDef attrDef = null;
    
    // The class lock makes creating the map and inserting into it one step, so two first callers
    // cannot each create their own map and lose the other's entry.
    synchronized ( AdvancedSearchDef.class )
    {
    if ( s_attributes != null )
    {
      attrDef =  new AttributeDef( name, 
                            label, 
                            description,
                            type, 
                            componentType,
                            isLOV,
                            lovs,
                            isMandatory,
                            isUpdateable,
                            isIndexed );
      
      s_attributes.put( name, attrDef );
    }
    else
    {
      // Both branches build and store the def the same way; this one first creates the map, which
      // then lives for the life of the class.
      s_attributes = new ConcurrentHashMap<String, AttributeDef>();
      
      attrDef =  new AttributeDef( name, 
                            label, 
                            description,
                            type, 
                            componentType,
                            isLOV,
                            lovs,
                            isMandatory,
                            isUpdateable,
                            isIndexed );
      
      s_attributes.put( name, attrDef );
    }
    }
    
    return attrDef;          
  }
                                    
  /**
   * Only constructs the definition; nothing here registers it, so the caller keeps the returned
   * object.
   */
  public SavedSearchDef addSavedSearchDef( String name,
                                             boolean autoExecute,
                                             QueryDescriptor.QueryMode mode,
                                             boolean saveResultsLayout,
                                             boolean showInList,
                                             boolean readOnly )
  {
    assert name != null;
                                             
    return new SavedSearchDef( name, autoExecute, mode, saveResultsLayout, showInList, readOnly );
  }      

  /**
   * Copies the source's UI hints under a new name as an editable search, and re-adds each field
   * with its current value (slot 0 of getValues, not its original default) as the clone's default,
   * marking each field not removable.
   */
  public SavedSearchDef cloneSavedSearchDef( String name, SavedSearchDef savedSearchDef )
  {
    SavedSearchDef clone = new SavedSearchDef( name, 
                                               savedSearchDef.isAutoExecute(), 
                                               savedSearchDef.getMode(),
                                               savedSearchDef.isSaveResultsLayout(),
                                               savedSearchDef.isShowInList(),
                                               false );
    
    // add the search fields from saved search
    for ( SearchFieldDef fieldDef : savedSearchDef.getSearchFields() )
    {
      // The dependent-field flags array is passed by reference, so the clone and the source share
      // the same boolean[] for each field.
      clone.addSearchFieldDef( fieldDef.getAttribute(), 
                               fieldDef.getBeforeConjunction(), 
                               fieldDef.getValues().get(0), 
                               fieldDef.isMultiSelectEnabled(), 
                               false, 
                               fieldDef.m_hasDependentFields );
    }
    
    return clone;
  }
  /**
   * Returns null both when no attribute has been registered yet and when the name is unknown.
   */
  public AttributeDef getAttributeDescriptor( String attrName ) 
  {           
    if ( s_attributes !=  null )
    {
      return s_attributes.get( attrName );
    }

    return null;
  }
  
  /**
   * Returns a new list taken from the map's values, so callers can change it without touching the
   * registry; the order follows the hash map, not registration order.
   */
  public List<AttributeDef> getAttributeDescriptors() 
  {       
    if ( s_attributes != null )
    {   
      List<AttributeDef> attrDescList = new ArrayList<AttributeDef>( s_attributes.values() );
    
      return attrDescList;
    }
    
    return Collections.emptyList();
  }

  
  /**
   * Static view of the registry itself, not a copy, and null until the first attribute is added.
   */
  public static Map<String, AttributeDef> getAttributes()
  {
    return s_attributes;
  }
      
  /**
   * Builds a one-element list holding the read-only default search, which is shown in the list and
   * does not auto-execute.
   */
  public List<SavedSearchDef> setupSavedSearchDefList()
  {   
    SavedSearchDef savedSearchDef = null;
    List<SavedSearchDef> searchDefList = new ArrayList<SavedSearchDef>();
    
                                        
      // get the name of the default saved search
    String defaultStr = 
    JSFUtils.getStringFromBundle("ADVANCED_SEARCH_DEFAULT");
      
    // Every field below is added through the private overload, which turns on multi-select for
    // each attribute registered as an LOV (Start, JobRuns, Owner, JobType, Status) and leaves it
    // off for the others.
    savedSearchDef = addSavedSearchDef( defaultStr, 
                                        false, 
                                        QueryDescriptor.QueryMode.ADVANCED, 
                                        false, 
                                        true, 
                                        true );
    
    savedSearchDef.addSearchFieldDef( "Start", 
                                      ConjunctionCriterion.Conjunction.AND,                                          
                                      "-1" );              
    
    savedSearchDef.addSearchFieldDef( "JobRuns", 
                                      ConjunctionCriterion.Conjunction.AND,
                                      "latest" );
                                      
    savedSearchDef.addSearchFieldDef( "JobName",
                                      ConjunctionCriterion.Conjunction.AND,                                                                                                            
                                      null );
    
    savedSearchDef.addSearchFieldDef( "Owner",
                                      ConjunctionCriterion.Conjunction.AND,                                      
                                      null );                                      

    // Needs setupAttributes to have registered JobType; the default is the first job-type choice,
    // which is the first row of the job-type query, or the multitask entry when that query
    // returned nothing.
    AttributeDef ad = this.getAttributeDescriptor( "JobType" );
    SelectItem defaultJobType = (SelectItem) (ad.getListOfValues()[0]); 
    savedSearchDef.addSearchFieldDef( "JobType",
                                      ConjunctionCriterion.Conjunction.AND,                                      
                                      defaultJobType );
    
    savedSearchDef.addSearchFieldDef( "RepeatingSchedule",
                                      ConjunctionCriterion.Conjunction.AND,
                                      null );  
    
    // The default is built as "" + code, the same way getAllRunStatus builds each status item's
    // value, so it matches the value of the all-runs status choice.
    savedSearchDef.addSearchFieldDef( "Status",
                                     ConjunctionCriterion.Conjunction.AND,                                     
                                     "" + Status.BUCKET_FILTER_ALL.getCode() );      
    
    savedSearchDef.addSearchFieldDef( "TargetName", 
                                      ConjunctionCriterion.Conjunction.AND,
                                      null );
    
    // Only TargetType is joined with OR, so getDefaultConjunction on this search sees AND then OR
    // and returns NONE.
    savedSearchDef.addSearchFieldDef( "TargetType",
                                      ConjunctionCriterion.Conjunction.OR,                                                                           
                                      "All" );    
                            
    searchDefList.add( savedSearchDef );
                                                                                                                       
    return searchDefList;
  }
  
  /**
   * Registers the nine search attributes in the shared map; the localized labels come from the
   * resource bundle on each call.
   */
  public void setupAttributes( )
  {                
    setStartChoiceForAllRuns();
    SelectItem[] startTimeFilter = getStartedTimeFilter();
 
    // The eight-argument form is used here, so Start is stored with no description and as not
    // indexed.
    addAttributeDef(  "Start", 
                      JSFUtils.getStringFromBundle("START"),
                      SelectItem.class,
                      AttributeDescriptor.ComponentType.selectOneChoice,
                      true,
                      startTimeFilter,
                      false,
                      true );    
    String jobNameText = JSFUtils.getStringFromBundle("JOB_NAME");

    // JobName, Owner and TargetName use the ten-argument form to mark the attribute as indexed;
    // the others default to not indexed.
    addAttributeDef(  "JobName",
                      jobNameText,
                      null,
                      String.class,
                      AttributeDescriptor.ComponentType.inputText,
                      false,
                      null,
                      false,
                      true,
                      true );                               
 
    String jobRunsText = JSFUtils.getStringFromBundle("JOB_RUNS");
    
    SelectItem[] jobRunsFilter = getJobRunFilter();
    addAttributeDef(  "JobRuns",
                      jobRunsText,
                      SelectItem.class,
                      AttributeDescriptor.ComponentType.selectOneChoice,
                      true,
                      jobRunsFilter,
                      false,
                      true );
    
    // Flagged as an LOV but given no values, so its AttributeDef ends up with a null list of
    // values.
    addAttributeDef(  "Owner",
                      JSFUtils.getStringFromBundle("OWNER"),
                      null,                      
                      String.class,
                      AttributeDescriptor.ComponentType.inputListOfValues,
                      true,
                      null,
                      false,
                      true,
                      true);    
            
    SelectItem[] jobTypes = getJobTypes();
    addAttributeDef(  "JobType",
                      JSFUtils.getStringFromBundle("JOB_TYPE"),
                      SelectItem.class,
                      AttributeDescriptor.ComponentType.selectManyChoice,
                      true,
                      jobTypes,
                      false,
                      true );    
        
    String repeatingText = JSFUtils.getStringFromBundle("REPEATING_JOB_MESSAGE");
    
    addAttributeDef(  "RepeatingSchedule",      
                      repeatingText,
                      Boolean.class,
                      AttributeDescriptor.ComponentType.selectBooleanCheckbox,
                      false,      
                      null,
                      false,
                      true);
                       
        
    SelectItem[] jobRunStatus = getAllRunStatus();    
    // Status is the only attribute registered as not updateable.
    addAttributeDef(  "Status", 
                      JSFUtils.getStringFromBundle("STATUS"),
                      SelectItem.class,
                      AttributeDescriptor.ComponentType.selectManyChoice,
                      true,
                      jobRunStatus, 
                      false,
                      false );                      
    
    String targetNameText = JSFUtils.getStringFromBundle("TARGET_NAME");
    
    addAttributeDef(  "TargetName",
                      targetNameText,
                      null,
                      String.class,
                      AttributeDescriptor.ComponentType.inputText,
                      false,
                      null,
                      false,
                      true,
                      true );                      
    
    String targetTypeText = JSFUtils.getStringFromBundle("TARGET_TYPE");
    
    // Flagged as not an LOV even though it uses a combobox list-of-values component, so the
    // private addSearchFieldDef leaves multi-select off for it.
    addAttributeDef(  "TargetType",
                      targetTypeText, 
                      String.class,
                      AttributeDescriptor.ComponentType.inputComboboxListOfValues,
                      false,
                      null,
                      false,
                      true);
  }

    
  /**
   * Reads the distinct job types from the repository as value/localized-label pairs, then always
   * appends multitask as the last item, so the array has at least one entry.
   */
  private SelectItem[] getJobTypes()
  {
    List<SelectItem> jobTypes = new ArrayList<SelectItem>();
            
    Connection conn           = null;
    Statement stmt            = null;
    ResultSet jobTypesRS      = null;
    
    // The connection comes from the current security context and the request from the current
    // faces context, so this must run inside a JSF request.
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
      (HttpServletRequest) facesContext.getExternalContext().getRequest();        
    
    String jobTypeSQL = getjobTypeSQL();
    
    try
    {
      // open the connection and statement
      conn = securityContext.getConnection();      
      stmt = conn.createStatement();   
      
      // The ResultSet returned by executeQuery is not kept; the same result is fetched again
      // through getResultSet.
      stmt.executeQuery( jobTypeSQL );      
      jobTypesRS = stmt.getResultSet();
      
      while ( jobTypesRS.next() ) 
      {          
        String internalName = jobTypesRS.getString("JOB_TYPE");              
        SelectItem jobType = getJobType( request, internalName );                
        jobTypes.add( jobType );
      }
    }
    catch ( SQLException ex )
    {
      // A failed query is only logged: any rows read before the failure are kept and the method
      // still returns normally.
      m_logger.log(Level.SEVERE, "Could not get job type list " + jobTypeSQL, ex);
    }
    finally
    {
      // Runs on success and failure alike, releasing the connection, statement and result set
      // together.
      JDBCUtil.close( conn, stmt, jobTypesRS );
    }
    
    // get multitask job type
    SelectItem multitask = getJobType( request, "multitask" );    
    // add multitask at the end of the list
    jobTypes.add( multitask );    
      
    return jobTypes.toArray( new SelectItem[0]);
  }
  
    /**
     * Builds one SelectItem per status bucket with the bucket code as a string value and its text
     * as label; the array is sized from the set, so 9 buckets give 9 items.
     */
    private SelectItem[] getAllRunStatus() 
    {
        EnumSet<Status> statusBuckets = getAllStatusBuckets();
        SelectItem[] runStatus = new SelectItem[statusBuckets.size()];
        int i = 0;
        // An EnumSet iterates in the enum's declaration order, so the choices follow the order of
        // Status, not the order listed in getAllStatusBuckets.
        for (Status bucket : statusBuckets)
        {
          runStatus[i++] = new SelectItem("" + bucket.getCode(), bucket.getString());
          
        }
        return runStatus;
    }


    /**
     * The first bucket goes in its own argument and the other eight go in the varargs array,
     * giving nine buckets in all.
     */
    private EnumSet<Status> getAllStatusBuckets()
    {
      // Update this list as new buckets are defined in Status.
      EnumSet<Status> buckets = EnumSet.of( Status.BUCKET_SCHEDULED,
                                            new Status[]{
                                            Status.BUCKET_ACTION_REQUIRED,
                                            Status.BUCKET_SUSPENDED,
                                            Status.BUCKET_OK,
                                            Status.BUCKET_PROBLEM,
                                            Status.BUCKET_RTL_EXCEEDED,
                                            Status.BUCKET_SKIPPED,
                                            Status.BUCKET_FILTER_ACTIVE,
                                            Status.BUCKET_FILTER_ALL} );
      return buckets;
    }
    
  /**
   * Keeps the internal job-type name as the item value and shows the label localized for the
   * request.
   */
  private SelectItem getJobType( HttpServletRequest request, String internalName )
  {                  
    String displayName = JobUIUtil.getLocalizedJobTypeLabel( request, internalName );
        
    SelectItem jobType = new SelectItem(internalName, displayName);
        
    return jobType;
  }
                                    
  /**
   * Builds a fixed query with no bind parameters that lists a job type only if a matching job
   * exists that is not corrective, system, library or nested.
   */
  private String getjobTypeSQL()
  {
    StringBuilder jobTypeSQL =
        new StringBuilder("SELECT DISTINCT jobinfo.job_type ");
    
    // FROM clause
    //
    jobTypeSQL.append(" FROM     MGMT_JOB_TYPE_MAX_VERSIONS mv, "); 
    // Joining through the max-versions table limits each job type to its highest version.
    jobTypeSQL.append("          MGMT_JOB_TYPE_INFO     jobinfo ");
    
    // JOIN conditions between MGMT_JOB_TYPE_MAX_VERSIONS, MGMT_JOB_TYPE_INFO
    //
    jobTypeSQL.append(" WHERE           mv.job_type_id = jobinfo.job_type_id ");
    
    // job types that are programs (job_type_category = 3) are excluded
    //
    jobTypeSQL.append(" AND             jobinfo.job_type_category != 3");
    
    // exclude job types with property JOB_TYPE_DISABLED
    jobTypeSQL.append(" AND             jobinfo.job_type_id NOT IN ( select job_type_id");
    // Excludes any job type that has the disabled property, whatever its value.
    jobTypeSQL.append(" from EM_JOB_TYPE_PROPERTIES ");
    jobTypeSQL.append(" where property_name = 'JOB_TYPE_DISABLED' ) ");
    
    // EXISTS subquery including MGMT_JOB
    //
    jobTypeSQL.append(" AND EXISTS");
    // The inner job must match the type name and the major version from the max-versions row, so
    // jobs of older major versions do not qualify a type.
    jobTypeSQL.append("     (SELECT 1 FROM MGMT_JOB job");
    jobTypeSQL.append("          WHERE    mv.job_type          = job.job_type");
    jobTypeSQL.append("          AND      mv.major_version     = job.job_type_major_version");
    jobTypeSQL.append("          AND      is_corrective_action = 0 ");
        
    jobTypeSQL.append(   " AND system_job = 0 ");
    jobTypeSQL.append(   " AND is_library = 0 ");
    
    jobTypeSQL.append(   " AND nested = 0 )");
    
    return jobTypeSQL.toString();
  }
    
  /**
   * Holds one search attribute's metadata for the search form; it is an inner class, so each
   * instance is tied to an AdvancedSearchDef instance.
   */
  public class AttributeDef  
  {    
    /**
     * Fields are set once in the constructor; only m_format has a setter, and that setter is
     * private.
     */
    private String m_name;
    private String m_label;
    private String m_description;
    private AttributeDescriptor.ComponentType m_componentType;
    private Class m_type;
    private boolean m_isLOV;
    private String m_format;
    private boolean m_isIndexed;
    private Object[] m_lovValues;
    private boolean m_isMandatory;
    private boolean m_isUpdateable;
    
    /**
     * Keeps the given list of values only for an LOV with at least one value; otherwise the list
     * stays null.
     */
    public AttributeDef(String name, String label, 
                        String description, Class type,
                        AttributeDescriptor.ComponentType componentType,
                        boolean isLOV, 
                        Object[] lovValues,
                        boolean isMandatory, 
                        boolean isUpdateable,
                        boolean isIndexed )  
    {      
      m_name = name;
      m_label = label;
      m_description = description;
      m_type = type;
      m_isLOV = isLOV;
      
      if ( isLOV && lovValues != null && lovValues.length > 0) 
      {
        m_lovValues = lovValues;
      }
      
      m_isMandatory = isMandatory;
      m_isUpdateable = isUpdateable;
      m_componentType = componentType;
      m_isIndexed = isIndexed;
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
     * Always returns an empty, immutable list, so no operators are offered for any attribute.
     */
    public final List<AttributeDescriptor.Operator> getSupportedOperators()
    {
      return Collections.emptyList();
    }
  
    public Class getType()
    {
      return m_type;
    }
  
    public AttributeDescriptor.ComponentType getComponentType()
    {
      return m_componentType;
    }
  
    /**
     * Returns the stored array itself, so changes made through it reach the registered attribute;
     * it is null for non-LOV or empty-list attributes.
     */
    public Object[] getListOfValues()
    {      
      return m_lovValues != null ? m_lovValues : null;
    }
    
    /**
     * Gives 10 for date and number-spinbox components and 0 for the rest.
     */
    public int getLength()
    {
      if ( m_componentType.equals( AttributeDescriptor.ComponentType.inputDate ) ||
           m_componentType.equals( AttributeDescriptor.ComponentType.inputNumberSpinbox ) )
        return 10;
      return 0;
    }
    
    /**
     * Gives 100 only for plain text inputs and 0 for other components.
     */
    public int getMaximumLength()
    {
      if ( m_componentType.equals( AttributeDescriptor.ComponentType.inputText ) )
        return 100;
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
      m_format = format;
    }
  
  }

  /**
   * Describes one saved search: its name, UI hints, read-only flag and ordered list of search
   * fields.
   */
  public class SavedSearchDef
  {          
    private ConjunctionCriterion.Conjunction m_defaultConjunction;
    private String m_name;
    private boolean m_isReadOnly;
    private List<SearchFieldDef> m_searchFields;
    private ConjunctionCriterion.Conjunction m_selectedConjunction;
    private boolean m_uiHintAutoExecute;
    private boolean m_uiHintDefault;
    private String m_uiHintResultsId;
    private QueryDescriptor.QueryMode m_uiHintMode;
    private boolean m_uiHintShowInList;
    private boolean m_uiHintSaveResultsLayout;
  
    /**
     * A null mode falls back to ADVANCED; the results id starts null and the search starts as not
     * the default.
     */
    public SavedSearchDef( String name, boolean uiHintAutoExecute, QueryDescriptor.QueryMode mode, 
                           boolean uiHintHasResultsLayout, boolean uiHintShowInList,
                           boolean readOnly )
    {
        assert ( name != null );      
        // m_defaultConjunction is still unset at this point, so the selected conjunction starts as
        // null until setSelectedConjunction is called.
        m_selectedConjunction = m_defaultConjunction;
      
        m_name = name;
        m_uiHintAutoExecute = uiHintAutoExecute;
        m_uiHintMode = mode != null ? mode : QueryDescriptor.QueryMode.ADVANCED;
        m_uiHintSaveResultsLayout = uiHintHasResultsLayout;
        m_uiHintShowInList = uiHintShowInList;                
        m_uiHintResultsId = null;
        m_uiHintDefault = false;        
        m_isReadOnly = readOnly;
    }
                                             
    /**
     * Called only from the outer class; it reads the static registry, so attributes must be
     * registered before fields are added. No field added this way is removable, and each gets two
     * false dependent-field flags.
     */
    private void addSearchFieldDef( String name, ConjunctionCriterion.Conjunction beforeConjunction, Object defaultValue )
    {      
        boolean isMultiSelect = false;
        
        AttributeDef attrDef = AdvancedSearchDef.getAttributes().get( name );
        if ( attrDef != null && attrDef.isLOV() )
          isMultiSelect = true;
          
        addSearchFieldDef( name, beforeConjunction, defaultValue, isMultiSelect, false,
                           new boolean[]{false,false} );
    }
  
    /**
     * Creates the field list on first use and appends in call order, which sets the order the
     * fields take in the search.
     */
    public void addSearchFieldDef( String name, ConjunctionCriterion.Conjunction beforeConjunction, Object defaultValue,
                                   boolean isMultiSelect, boolean isRemovable, 
                                   boolean[] hasDependentFields )
    {      
        if ( m_searchFields == null )
        {
          m_searchFields = new ArrayList<SearchFieldDef>();
        }
      
        m_searchFields.add( new SearchFieldDef( name, beforeConjunction, defaultValue, isMultiSelect,
                                                isRemovable, hasDependentFields ) ); 
    }
    
    /**
     * Adds nothing when the field list does not exist yet; the list is created by the other
     * overload or by getSearchFields.
     */
    public void addSearchFieldDef( SearchFieldDef searchFieldDef )
    {                              
      if ( m_searchFields == null )
        return;
      
      m_searchFields.add( searchFieldDef ); 
    }
    
    /**
     * SearchFieldDef does not override equals(Object), so removal matches by identity only.
     */
    public void removeSearchFieldDef( SearchFieldDef searchFieldDef )
    {            
      if ( m_searchFields == null )
        return;
        
      m_searchFields.remove( searchFieldDef );
    }
    
    /**
     * Ignores the stored default conjunction and computes one from the fields. It returns the
     * shared conjunction when every field uses the same one, and NONE when any two differ or there
     * are no fields: for [AND, AND, OR] the loop stops at OR and gives NONE.
     */
    public ConjunctionCriterion.Conjunction getDefaultConjunction()
    {
        // determine the overall conjunction 
        boolean hasSameConj = true;
        boolean bFirst = true;
        ConjunctionCriterion.Conjunction prevConj = ConjunctionCriterion.Conjunction.NONE;
        
        for ( SearchFieldDef field : getSearchFields() )
        {
          ConjunctionCriterion.Conjunction currConj = field.getBeforeConjunction();
          if ( !bFirst && !prevConj.equals( currConj ) )
          {
            hasSameConj = false;
            break;
          }
          prevConj = currConj;
          bFirst = false;
        }
        
        // if more than a condition uses a different conjunction return NONE
        if ( !hasSameConj )
        {
          return ConjunctionCriterion.Conjunction.NONE;
        }
        
        return prevConj;
    }
  
    /**
     * Stores a value that getDefaultConjunction does not read.
     */
    public void setDefaultConjunction( ConjunctionCriterion.Conjunction conjunction )
    {
        m_defaultConjunction = conjunction;
    }
  
    public void setName( String name )
    {
        m_name  = name;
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
     * Creates the list lazily and returns the live list, so callers' changes act on this search
     * directly.
     */
    public List<SearchFieldDef> getSearchFields()
    {
        if (m_searchFields == null)
          m_searchFields = new ArrayList<SearchFieldDef>();
      
        return m_searchFields;    
    }
    
    
    public ConjunctionCriterion.Conjunction getSelectedConjunction()
    {
        return m_selectedConjunction;
    }
    
    public boolean isReadOnly()
    {
        return m_isReadOnly;
    }
  
    public boolean isAutoExecute()
    {
        return m_uiHintAutoExecute;
    }
  
    public QueryDescriptor.QueryMode getMode()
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
    
    public void setAutoExecute( boolean autoExecute )
    {
        m_uiHintAutoExecute = autoExecute;    
    }
  
    public void setReadOnly( boolean readOnly )
    {
        m_isReadOnly = readOnly;    
    }
  
    public void setShowInList( boolean showInList )
    {
        m_uiHintShowInList = showInList;    
    }
  
    public void setDefault( boolean isDefault )
    {
        m_uiHintDefault = isDefault;
    }
    
    public void setResultsId( String resultsId )
    {
        m_uiHintResultsId = resultsId;
    }
    
    public void setSaveResultsLayout( boolean saveLayout )
    {
        m_uiHintSaveResultsLayout = saveLayout;
    }
    
    public void setMode( QueryDescriptor.QueryMode mode )
    {
        m_uiHintMode = mode;
    }
    
    public void setSelectedConjunction( ConjunctionCriterion.Conjunction selectedConjunction )
    {
        m_selectedConjunction = selectedConjunction;
    }
  
    
  }

    /**
     * Holds one search field: its attribute name, the conjunction before it, its default value,
     * and a two-slot value list where index 0 is the current value and index 1 starts null.
     */
    public class SearchFieldDef
    {
      private String m_attrName; 
      private ConjunctionCriterion.Conjunction m_beforeConjunction;
      /**
       * Indexed by hasDependentField; the default arrays have two entries, so only indices 0 and 1
       * are valid for them.
       */
      private boolean[] m_hasDependentFields;
      private Object m_defaultValue; 
      private List<Object> m_values;
      private boolean m_isRemovable = false;
      private boolean m_isMultiSelect=false;
      
      /**
       * Both shorter forms default the dependent-field flags to two false values.
       */
      public SearchFieldDef( String attrName, Object defaultValue )
      {
        this( attrName, defaultValue, new boolean[]{false,false} );
      }
      
      public SearchFieldDef( String attrName, ConjunctionCriterion.Conjunction conjunction, Object defaultValue,
                             boolean isMultiSelect, boolean isRemovable )
      {                  
        this( attrName, conjunction, defaultValue, isMultiSelect, isRemovable, new boolean[]{false,false} );
      }
      
      /**
       * Unlike the six-argument form, this one leaves the conjunction null and the field neither
       * removable nor multi-select.
       */
      public SearchFieldDef( String attrName, Object defaultValue,
                             boolean[] hasDependentFields )
      {
        m_attrName = attrName;
        m_defaultValue = defaultValue;
        m_values = new ArrayList<Object>();
        m_values.add( m_defaultValue );
        m_values.add( null );
        m_hasDependentFields = hasDependentFields;
      }
      
      public SearchFieldDef( String attrName, ConjunctionCriterion.Conjunction conjunction, Object defaultValue,
                             boolean isMultiSelect, boolean isRemovable, boolean[] hasDependentFields )
      {                  
        m_attrName = attrName;      
        // A null or NONE conjunction becomes AND, so a field built this way always has a concrete
        // conjunction.
        m_beforeConjunction = 
            conjunction != null && conjunction != ConjunctionCriterion.Conjunction.NONE
                ? conjunction : ConjunctionCriterion.Conjunction.AND;
        m_defaultValue = defaultValue;
        m_isRemovable = isRemovable;
        m_isMultiSelect = isMultiSelect;
        m_hasDependentFields = hasDependentFields;
        // The list always starts as [defaultValue, null], so slot 0 is always readable, as
        // cloneSavedSearchDef relies on.
        m_values = new ArrayList<Object>();
        m_values.add( m_defaultValue );
        m_values.add( null );
      }
          
      /**
       * Resolved on each call through the outer instance, so it returns null until setupAttributes
       * has registered the attribute.
       */
      public AttributeDef getAttributeDef()
      {
        return AdvancedSearchDef.this.getAttributeDescriptor( m_attrName );
      }
      
      /**
       * An overload that takes a String, not an override of Object.equals: it compares the
       * attribute name and gives false for null.
       */
      public boolean equals( String attrName )
      {
        if ( attrName != null )
          return getAttribute().equals( attrName );
          
        return false;
      }
  
      public String getAttribute()
      {
          return m_attrName;
      }
      
      public ConjunctionCriterion.Conjunction getBeforeConjunction()
      {
          return m_beforeConjunction;
      }
  
      public AttributeDescriptor.Operator getOperator()
      {
          // for the time being have this method return null
          return null;
      }
      
      public final List<AttributeDescriptor.Operator> getOperators()
      {
        return Collections.emptyList();
      }
      
      public void setOperator( AttributeDescriptor.Operator operator )
      {
          // for the time being do nothing
      }
  
      public Object getDefaultValue()
      {
        return m_defaultValue; 
      }
      
      public AttributeDescriptor.Operator getDefaultOperator()
      {
        // for the time being have this method return null
        return null;  
      }
      
      public boolean isRemovable()
      {
        return m_isRemovable;
      }
      
      /**
       * Returns the live two-element list; callers write the current values into it, and
       * resetValue restores it.
       */
      public List<Object> getValues()
      {     
          return m_values;
      }
  
      /**
       * Uses set rather than clear so the list keeps its two slots: slot 0 goes back to the
       * default and slot 1 to null.
       */
      public void resetValue()
      {
          m_values.set( 0, m_defaultValue );
          m_values.set( 1, null );
      }        
      
      public void setRemovable( boolean removable )
      {
        m_isRemovable = removable;
      }
      
      /**
       * Reads the flags array directly, so an index outside the array throws
       * ArrayIndexOutOfBoundsException.
       */
      public boolean hasDependentField( int index )
      {
        return m_hasDependentFields[index] ;
      }
      
      public boolean isMultiSelectEnabled()
      {
        return m_isMultiSelect;
      }
  }
  
}
