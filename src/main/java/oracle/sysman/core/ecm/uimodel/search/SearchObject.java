/*
 * Holds one saved search: naming and ownership strings, the target, type and configuration item it
 * applies to, an SQL type and query, and a single SearchFragment through which nested sections are
 * reached via its child list. Values are only stored and returned, with nothing validated or
 * derived. Setting the search id here does not update the id held in the fragment, so the two stay
 * in step only if callers set both.
 */
package oracle.sysman.core.ecm.uimodel.search;

public class SearchObject 
{
  // Provide setter, getter for each member fields.  
  private long         m_searchId = -1;
  private String       m_internalName;
  private String       m_displayName;
  private String       m_description;
  /**
   * Defaults to USER_SEARCH ("U"); a system search needs setSearchType(SYSTEM_SEARCH) called
   * explicitly.
   */
  private String       m_searchType = SearchModelConstants.USER_SEARCH;
  private String       m_owner;
  private String       m_target;
  private String       m_type;
  private String       m_configurationItem;
  private String       m_snapshotType;
  private String       m_onHost;
  private String       m_compositeType;
  private String       m_compositeName;
  
  private SearchFragment m_searchFragment;

  /**
   * Defaults to "G" until setSqlType replaces it, while the query below has no default and stays
   * null until set.
   */
  private String       m_sqlType   = "G";
  private String       m_sqlQuery;

  public SearchObject()
  {
  }


  public void setInternalName(String internalName)
  {
    m_internalName = internalName; 
  }


  public String getInternalName()
  {
    return m_internalName;
  }


  public void setDisplayName(String displayName)
  {
    m_displayName = displayName; 
  }


  public String getDisplayName()
  {
    return m_displayName;
  }


  public void setDescription(String description)
  {
    m_description = description; 
  }


  public String getDescription()
  {
    return m_description;
  }

  public void setSearchType(String searchType)
  {
    m_searchType = searchType; 
  }


  public String getSearchType()
  {
    return m_searchType;
  }


  public void setOwner(String owner)
  {
    m_owner = owner; 
  }


  public String getOwner()
  {
    return m_owner;
  }


  public void setTarget(String target)
  {
    m_target = target; 
  }


  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type; 
  }


  public String getType()
  {
    return m_type;
  }


  public void setConfigurationItem(String configurationItem)
  {
    m_configurationItem = configurationItem; 
  }


  public String getConfigurationItem()
  {
    return m_configurationItem;
  }


  public void setSnapshotType(String snapshotType)
  {
    m_snapshotType = snapshotType; 
  }


  public String getSnapshotType()
  {
    return m_snapshotType;
  }


  public void setOnHost(String onHost)
  {
    m_onHost = onHost; 
  }


  public String getOnHost()
  {
    return m_onHost;
  }


  public void setCompositeType(String compositeType)
  {
    m_compositeType = compositeType; 
  }


  public String getCompositeType()
  {
    return m_compositeType;
  }

  public void setCompositeName(String compositeName)
  {
    m_compositeName = compositeName; 
  }


  public String getCompositeName()
  {
    return m_compositeName;
  }

  /**
   * Stores the reference as given, so edits made to the fragment tree after this call are visible
   * through this object.
   */
  public void setSearchFragment(SearchFragment searchFragment)
  {
    m_searchFragment = searchFragment;
  }
  
  public SearchFragment getSearchFragment()
  {
    return m_searchFragment;
  }

  /**
   * Changes only this object's id; the fragment from getSearchFragment keeps its own searchId,
   * which starts at -1.
   */
  public void setSearchId(long searchId)
  {
    m_searchId = searchId;
  }

  public long getSearchId()
  {
    return m_searchId;
  }

  public void setSqlType(String sqlType)
  {
    m_sqlType = sqlType;
  }

  public String getSqlType()
  {
    return m_sqlType;
  }

  public void setSqlQuery(String sqlQuery)
  {
    m_sqlQuery = sqlQuery;
  }

  public String getSqlQuery()
  {
    return m_sqlQuery;
  }



}
