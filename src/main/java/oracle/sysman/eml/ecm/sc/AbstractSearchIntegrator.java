package oracle.sysman.eml.ecm.sc;

import java.sql.Connection;

public abstract class AbstractSearchIntegrator implements SearchIntegrator
{
  // Search type
  protected String m_searchType = null;

  // Search version
  protected String m_searchVersion = null;

  /**
   * Creates the search descriptor.
   * @param searchType - The search type.
   * @param version - The search version.
   * @param dbConnection - The database connection.
   */
  public abstract SearchDescriptor createSearchDescriptor(String searchType, String version,
                                                          Connection dbConnection);

  /**
   * Return m_searchType.
   * @return m_searchType The search type.
   */
  public String getSearchType()
  {
    // Null until a subclass assigns it.
    return m_searchType;
  }

  /**
   * Return m_searchVersion.
   * @return m_searchVersion The search version.
   */
  public String getSearchVersion()
  {
    // Null until a subclass assigns it.
    return m_searchVersion;
  }
}
