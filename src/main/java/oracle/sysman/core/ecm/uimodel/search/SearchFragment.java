/*
 * Describes one section of a search as a node in a tree. Each fragment carries its own section,
 * search and parent-section ids, the item it queries with its view and table path, join and filter
 * settings, a list of Filter objects and a list of child fragments. Nesting is held by object
 * reference through the child list, while the parent-section id is a separate number that nothing
 * here keeps in step with that list. All state is plain fields behind getters and setters, with no
 * order required between calls.
 */
package oracle.sysman.core.ecm.uimodel.search;

import java.util.ArrayList;

import oracle.jbo.domain.Raw;

public class SearchFragment 
{
  /**
   * The four ids start at -1 and stay there until the matching setter runs, so -1 is what a caller
   * sees for a section that has not been given a number.
   */
  private long         m_sectionId       = -1;
  private long         m_searchId        = -1;
  private long         m_parentSectionId = -1;
  private long         m_sectionOrder    = -1;

  private String       m_item;
  private String       m_itemDisplayName;
  /**
   * Reads back as 0, equal to TARGET_TYPE, on a new fragment because a byte field defaults to 0,
   * so a fragment meant as a configuration item needs setItemType(CONFIG_ITEM) called explicitly.
   */
  private byte         m_itemType; //configuration item or target type
  private String       m_view;
  private String       m_fullTablePath;
  private String       m_type;
  private String       m_displayTargetType;
  private String       m_snapshotType;
  private Raw          m_metadataId;
  /**
   * Starts as an empty list rather than null, as do the child and filter lists, so callers can add
   * to what the getter returns without a null check; passing null to a setter replaces that.
   */
  private ArrayList<String>   m_primaryKeyColumns = new ArrayList<String>();
  
  private byte         m_joinType; //current join type: outer, matching record (inner), non-matching record (not exists)
  private byte         m_membershipCondition; //leads or follows
  private byte         m_filterConjunction;
  
  private String       m_path;
  
  private boolean      m_rootSection     = false;

  /**
   * Nested sections hang off this list, each itself a SearchFragment that can hold further
   * children.
   */
  private ArrayList<SearchFragment> m_fragments = new ArrayList<SearchFragment>();
  private ArrayList<Filter> m_filters = new ArrayList<Filter>();

  /**
   * These values match TARGET_TYPE and CONFIGURATION_ITEM_TYPE in SearchModelConstants, so either
   * pair can be compared against getItemType().
   */
  public static final byte CONFIG_ITEM = 1;
  public static final byte TARGET_TYPE = 0;  
  
  /**
   * default constructor
   */
  public SearchFragment()
  {
  }

  public void setSectionId(long sectionId)
  {
    m_sectionId = sectionId;
  }

  public long getSectionId()
  {
    return m_sectionId;
  }

  public void setSearchId(long searchId)
  {
    m_searchId = searchId;
  }

  public long getSearchId()
  {
    return m_searchId;
  }

  public void setParentSectionId(long parentSectionId)
  {
    m_parentSectionId = parentSectionId;
  }

  public long getParentSectionId()
  {
    return m_parentSectionId;
  }


  public void setSectionOrder(long sectionOrder)
  {
    m_sectionOrder = sectionOrder;
  }

  public long getSectionOrder()
  {
    return m_sectionOrder;
  }


  /* configuration item name */
  public void setItem(String item)
  {
    m_item = item;
  }

  public String getItem()
  {
    return m_item;
  }

  public void setItemDisplayName(String itemDisplayName)
  {
    m_itemDisplayName = itemDisplayName;
  }

  public String getItemDisplayName()
  {
    return m_itemDisplayName;
  }


  /*
   * config item or target type? 0: target type, 1: config item 
   */
  public void setItemType(byte itemType)
  {
    m_itemType = itemType;
  }

  public byte getItemType()
  {
    return m_itemType;
  }
  
  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }



  public void setDisplayTargetType(final String displayTargetType)
  {
    m_displayTargetType = displayTargetType;
  }

  public String getDisplayTargetType()
  {
    return m_displayTargetType;
  }

  public void setSnapshotType(String snapshotType)
  {
    m_snapshotType = snapshotType;
  }

  public String getSnapshotType()
  {
    return m_snapshotType;
  }  
  
 



  public void setJoinType(byte joinType)
  {
    m_joinType = joinType;
  }

  public byte getJoinType()
  {
    return m_joinType;
  }

  public void setMembershipCondition(byte membershipCondition)
  {
    m_membershipCondition = membershipCondition;
  }
  
  public byte getMembershipCondition()
  {
    return m_membershipCondition;
  }

  public void setFilterConjunction(byte filterConjunction)
  {
    m_filterConjunction = filterConjunction;
  }

  public byte getFilterConjunction()
  {
    return m_filterConjunction;
  }





  /* string for display on the search result page */
  public void setPath(String path)
  {
    m_path = path;
  }

  public String getPath()
  {
    return m_path;
  }





  /* true if this section is the root */
  public void setRootSection(boolean rootSection)
  {
    m_rootSection = rootSection;
  }

  public boolean isRootSection()
  {
    return m_rootSection;
  }





  /**
   * Stores the caller's list itself, so later changes made through either reference are seen by
   * both, and getFilters hands out the internal list; the fragment and primary-key lists behave
   * the same way.
   */
  public void setFilters(ArrayList<Filter> filters)
  {
    m_filters = filters;
  }

  public ArrayList<Filter> getFilters()
  {
    return m_filters;
  }  
  
  public void setFragments(ArrayList<SearchFragment> fragments)
  {
    m_fragments = fragments;
  }  
  
  public ArrayList<SearchFragment> getFragments()
  {
    return m_fragments;
  }    
  
  
  public void setView(String view)
  {
    m_view = view;
  }
  
  public String getView()
  {
    return m_view;
  }
  
  
  public void setFullTablePath(String fullTablePath)
  {
    m_fullTablePath = fullTablePath;
  }
  
  public String getFullTablePath()
  {
    return m_fullTablePath;
  }
  
  
  public void setMetadataId(Raw metadataId)
  {
    m_metadataId = metadataId;
  }
  
  public Raw getMetadataId()
  {
    return m_metadataId;
  }
  
  
  public void setPrimaryKeyColumns(ArrayList<String> primaryKeyColumns) 
  {
    this.m_primaryKeyColumns = primaryKeyColumns;
  }

  public ArrayList<String>getPrimaryKeyColumns() {return m_primaryKeyColumns; }
}
