/*
 * Holds the parameters of a template library search as mutable bean state: a search name, a search
 * type and a flag for showing provided entries, each with a plain getter and setter and no checks
 * on the values set.
 */
package oracle.sysman.core.templ.ui;

/**
 * Bean that is designed to store Search related parameters
 */
public class TemplateLibrarySearchBean 
{
  //-------------------------------------------------------------------------
  // Static Data
  //-------------------------------------------------------------------------
  public static final String BEAN_NAME = "core_templ_library_search_bean";

  //-------------------------------------------------------------------------
  // Instance Data
  //-------------------------------------------------------------------------
  private String   searchName  = null;
  /**
   * Name and type start null until set, so readers must handle a search with no criteria given.
   */
  private String   searchType  = null;
  /**
   * Defaults to false, so provided entries stay hidden until set true.
   */
  private boolean  displayOrclProvided  = false;

  //-------------------------------------------------------------------------
  // Instance Methods
  //-------------------------------------------------------------------------

  public void setSearchName(String value)
  {
    searchName = value;
  }

  public String getSearchName()
  {
    return searchName;
  }
    
  public void setSearchType(String value)
  {
    searchType = value;
  }

  public String getSearchType()
  {
    return searchType;
  }

  public void setDisplayOrclProvided(boolean value)
  {
    displayOrclProvided = value;
  }

  public boolean isDisplayOrclProvided()
  {
    return displayOrclProvided;
  }

} // END TemplateLibrarySearchBean
