package oracle.sysman.core.lm.ui.project;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;
import oracle.sysman.sdkImpl.core.lm.model.task.EntityType;

/**
 * Handle logic for the CAP Add Target search fields
 */
public class AddEntitySearchBean
{
  private HashMap<String, Object> m_searchParams = new HashMap<String, Object>();
  private String m_searchTargetName;
  private String m_searchTargetType; 
  private String m_memberOf; 
  private String m_hostName; 
  private String m_version; 
  private String m_platform; 
  private String m_lob; 
  private String m_dept; 
  private String m_location; 
  private String m_contact; 
  private String m_costCenter; 
  private String m_comment;
  private Number m_platformId;
  private TreeSet m_taskTargetTypes;
  private TreeSet m_taskMemberTargetTypes;
    
  private static final String S_POPULATE_TABLE_EL = "#{bindings.populateAddTargets.execute}"; 
  private static final String S_LIFECYCLE_SELECTION_EL = "#{bindings.PropertyValue.inputValue}"; 
  private static final String S_LIFECYCLE_SET_TO_EMPTY_EL = "#{bindings.setCurrentRowWithKeyValue.execute}"; 

  private static final String S_LIFECYCLE_NONE = "_CAP_NONE";
  private static final String S_LIFECYCLE_CHOICE_COMP_ID = "addTsv:s9:soc1";    // :soc1 is the select-one-choice ID
  private static final String S_ADD_TARGET_TABLE_COMP_ID = "addTsv:pc1:tgtTab"; 

  private static final String S_SCOPE_BEAN_NAME = "#{core_cap_add_target_search}";

  private static final String S_APPLICABLE_TO_MEMBER_MSGKEY = "APPLICABLE_TO_MEMBERS";
  private static final String S_PLATFORM_VERSION_MSGKEY = "PLATFORM_VERSION";

  public static AddEntitySearchBean getBean()
  {
    AddEntitySearchBean uiBean = (AddEntitySearchBean)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME, AddEntitySearchBean.class);
    return uiBean;
  }

  /**
   * Launch LM Targets query using the search criteria filters
   * @param actionEvent
   */
  public void handleSearch(ActionEvent actionEvent)
  {   
     m_searchParams.put("target_name", getSearchTargetName()); 
     m_searchParams.put("target_type", getSearchTargetType()); 
     m_searchParams.put("host_name", getHostName());
     m_searchParams.put("version", getVersion());
     m_searchParams.put("platform", getPlatform());
     m_searchParams.put("lifecycle", getLifecycle());     
     m_searchParams.put("lob", getLob()); 
     m_searchParams.put("dept", getDept()); 
     m_searchParams.put("location", getLocation());
     m_searchParams.put("contact", getContact()); 
     m_searchParams.put("user_comment", getComment());
     m_searchParams.put("cost_center", getCostCenter()); 
     m_searchParams.put("platform_id", getPlatformId());

     // These two entries hold the same TreeSet references the bean holds, not copies.
     m_searchParams.put("S_SEARCH_PLATFORM_FILTERS", getTaskTargetTypes());
     m_searchParams.put("S_SEARCH_MEMBER_FILTERS", getTaskMemberTargetTypes());

     // wrap the member-of filter in '%' wildcards for a contains match
     String memberOf = getMemberOf();   
     if (memberOf != null)
     {
       // Wraps the value in '%' for a contains match, e.g. "prod" becomes "%prod%"; null stays
       // null so no member-of filter is applied.
       memberOf = "%" + memberOf + "%";
     }      
     m_searchParams.put("member_of", memberOf);
     
     // clear any previous target selections, as queries/filters may change        
     EcmSdkTableUtil.clearTableSelection(S_ADD_TARGET_TABLE_COMP_ID);
     doSearch();
  }

  /**
   * Clear all search filters and execute query       
   * @param actionEvent
   */
  public void handleReset(ActionEvent actionEvent)
  {
    handleReset(true);
  }

  /**
   * Clear all search filters, optionally execute query    
   * @param executeQuery
   */
  public void handleReset(boolean executeQuery)
  {
    clearSearchFields();
    EcmSdkTableUtil.clearTableSelection(S_ADD_TARGET_TABLE_COMP_ID);
    
    if (executeQuery)
    {
      handleSearch(null);
    }
  }
  
  private void clearSearchFields()
  {
    setSearchTargetName(null);
    setSearchTargetType(null);    
    setDept(null);
    setHostName(null);
    setLob(null);
    setLocation(null);
    setMemberOf(null);
    setVersion(null);
    setPlatform(null);
    setComment(null);
    setContact(null);
    setCostCenter(null);
    setPlatformId(null);

    // reset the LifeCycle select one choice component and its binding
    RichSelectOneChoice lifecycleSOC = (RichSelectOneChoice)AdfUtil.findComponent(S_LIFECYCLE_CHOICE_COMP_ID);
    if (lifecycleSOC != null)
    {
      // Index 0 is set on the component, and the binding is reset through the EL call below, so
      // the UI and model agree on the empty choice.
      lifecycleSOC.setValue(0);  
    }    
    AdfUtil.invokeEL(S_LIFECYCLE_SET_TO_EMPTY_EL);
  }
  
  /**
   * Search filter is active if any of the fields have a value
   * @return boolean
   */
  public boolean isSearchActive()
  {
    // Target type and platform ID are not checked, so a search with only those set counts as
    // inactive.
    boolean hasActiveSearch = getSearchTargetName() != null 
      || getHostName() != null 
      || getDept() != null
      || getLifecycle() != null 
      || getLocation() != null 
      || getLob() != null 
      || getMemberOf() != null 
      || getPlatform() != null 
      || getVersion() != null 
      || getComment() != null 
      || getCostCenter() != null
      || getContact() != null;

    return hasActiveSearch;
  }

  public Boolean getIsSearchActive()
  {
    return Boolean.valueOf(isSearchActive());
  }
  
  private void doSearch()
  {
    AdfUtil.invokeEL(S_POPULATE_TABLE_EL);    
  }
    
  public void setSearchTargetName(String m_searchTargetName)
  {
    this.m_searchTargetName = m_searchTargetName;
  }

  public String getSearchTargetName()
  {
    return m_searchTargetName;
  }

  /**
   * Set the target type (UI selection); when unset, the getter falls back to the plan's target type
   * @param m_searchTargetType
   */
  public void setSearchTargetType(String m_searchTargetType)
  {
    this.m_searchTargetType = m_searchTargetType;
  }

  public String getSearchTargetType()
  {
    if (m_searchTargetType == null)
    {
      // Falls back to the plan's entity type and stores it, so later calls keep that value until
      // the field is cleared back to null.
      setSearchTargetType(PlanTrainBean.getBean().getProject().getEntityType());      
    }
    return m_searchTargetType;
  }

  public void setMemberOf(String m_memberOf)
  {
    this.m_memberOf = m_memberOf;
  }

  public String getMemberOf()
  {
    return m_memberOf;
  }

  public void setHostName(String m_hostName)
  {
    this.m_hostName = m_hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  /**
   * Version search filter
   * @param m_version
   */
  public void setVersion(String m_version)
  {
    this.m_version = m_version;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setPlatform(String m_platform)
  {
    this.m_platform = m_platform;
  }

  public String getPlatform()
  {
    return m_platform;
  }

  public void setLob(String m_lob)
  {
    this.m_lob = m_lob;
  }

  public String getLob()
  {
    return m_lob;
  }

  public void setDept(String m_dept)
  {
    this.m_dept = m_dept;
  }

  public String getDept()
  {
    return m_dept;
  }

  public void setLocation(String m_location)
  {
    this.m_location = m_location;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setSearchParams(HashMap<String, Object> m_searchParams)
  {
    this.m_searchParams = m_searchParams;
  }

  public HashMap<String, Object> getSearchParams()
  {
    return m_searchParams;
  }

  /**
   * Return the selected lifecycle property, or null if the 'none' choice is selected
   * @return String
   */
  public String getLifecycle()
  {
    final String S_PROPERTY_EL = S_LIFECYCLE_SELECTION_EL;
    
    String selection = (String)AdfUtil.evaluateExpression(S_PROPERTY_EL, String.class);
    // The '_CAP_NONE' choice is reported as null so that it counts as no lifecycle filter, both in
    // the search parameters and in isSearchActive.
    if (S_LIFECYCLE_NONE.equals(selection))
    {
      selection = null;
    }    
    return selection;
  }

  public boolean getDisableAddTargets()
  {
    // The Add action stays disabled until at least one table row is selected.
    boolean isDisabled = EcmSdkTableUtil.getSelectedRowCount(S_ADD_TARGET_TABLE_COMP_ID) == 0;
    return isDisabled;
  }

  public void setContact(String m_contact)
  {
    this.m_contact = m_contact;
  }

  public String getContact()
  {
    return m_contact;
  }

  public void setCostCenter(String m_costCenter)
  {
    this.m_costCenter = m_costCenter;
  }

  public String getCostCenter()
  {
    return m_costCenter;
  }

  public void setComment(String m_comment)
  {
    this.m_comment = m_comment;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setPlatformId(Number m_platformId)
  {
    this.m_platformId = m_platformId;
  }

  public Number getPlatformId()
  {
    return m_platformId;
  }
    
  public void setTaskTargetTypes(TreeSet m_taskTargetTypes)
  {
    this.m_taskTargetTypes = m_taskTargetTypes;
  }

  public TreeSet getTaskTargetTypes()
  {
    return m_taskTargetTypes;
  }

  public void setTaskMemberTargetTypes(TreeSet m_taskMemberTargetTypes)
  {
    this.m_taskMemberTargetTypes = m_taskMemberTargetTypes;
  }

  public TreeSet getTaskMemberTargetTypes()
  {
    return m_taskMemberTargetTypes;
  }

  /**
   * For a composite target type, the Platform / Version field is labelled 'Applicable to Members';
   * otherwise the platform / version label is used.
   * The label is not cached, so it follows the current NLS locale.
   * 
   * @return String
   */
  public String getTaskTargetPlatformVersionLabel()
  {    
    String msgKey = S_PLATFORM_VERSION_MSGKEY;
    
    PlanTrainBean ptb = PlanTrainBean.getBean();
    boolean isCompositePlanTargetType = ptb.isCompositeTargetType();

    if (isCompositePlanTargetType)
    {
      msgKey = S_APPLICABLE_TO_MEMBER_MSGKEY;
    }
    return UiNLSUtil.getString(msgKey);
  }

  /**
   * For a composite target type, lists the member types, each followed by its platform and version
   * in parentheses when either exists.
   * 
   * For other target types, lists the platform and version of each task target type; returns null
   * if there are no types or none of them has a platform or version.
   * 
   * The value is not cached.
   *            
   * @return String
   */
  public String getTaskTargetPlatformVersionValue()
  {    
    TreeSet<EntityType> types = getTaskTargetTypes();
    
    PlanTrainBean ptb = PlanTrainBean.getBean();
    boolean isCompositePlanTargetType = ptb.isCompositeTargetType();
    
    if (!isCompositePlanTargetType)
    {
      if (types == null || types.isEmpty())
      {
        return null;
      }
      // Returns null early when no type has a platform or version, so the label is not followed by
      // a list of bare commas.
      boolean hasPlatform = false;
      Iterator iter = types.iterator();
      while (iter.hasNext())
      {
        EntityType tt = (EntityType)iter.next();
        if (tt.getPlatformDisplay() != null || tt.getVersion() != null)
        {
          hasPlatform = true;
          break;          
        }
      }
      if (!hasPlatform)
      {
        return null;
      }
    }
    
    StringBuilder platforms = null;
    
    // target types with platform and/or versions
    if (!isCompositePlanTargetType)
    {
      platforms = new StringBuilder();    
      Iterator iter = types.iterator();
      boolean first = true;
      while (iter.hasNext())
      {
        EntityType tt = (EntityType)iter.next();
        if (!first)
        {
          // Every type gets a separator, even one with neither platform nor version, so a list may
          // hold empty items such as "Linux 7, ".
          platforms.append(", ");
        }
        else
        {
          first = false;
        }
  
        String platform = tt.getPlatformDisplay();
        String version = tt.getVersion();
  
        if (platform != null)
        {
          platforms.append(platform);
        }
        // the version is preceded by a space
        if (version != null)
        {
          platforms.append(" ").append(tt.getVersion());
        }    
      } 
    }
    else
    {
      // iterate over the member types
      types = getTaskMemberTargetTypes();
      if (types != null)
      {
        Iterator iter = types.iterator();
        boolean first = true;
        while (iter.hasNext())
        {
          EntityType tt = (EntityType)iter.next();
          if (!first)
          {
            platforms.append(", ");
          }
          else
          {
            first = false;
            // The builder is only created on the first member, so an empty member set yields null
            // rather than "".
            platforms = new StringBuilder();
          }    
          String platform = tt.getPlatformDisplay();
          String version = tt.getVersion();
    
          platforms.append(tt.getDisplayType());
          // Parentheses are added only when a platform or version exists, e.g. "Host(Linux 7)"
          // versus just "Host".
          if (platform != null || version != null)
          {
            platforms.append("(");
          }
          if (platform != null)
          {
            platforms.append(platform);
          }
          // the version is preceded by a space
          if (version != null)
          {
            platforms.append(" ").append(tt.getVersion());
          }    
          if (platform != null || version != null)
          {
            platforms.append(")");
          }
        }       
      } 
    }

    return platforms == null ? null : platforms.toString();    
  }
}
