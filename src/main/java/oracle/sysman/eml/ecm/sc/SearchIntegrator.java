package oracle.sysman.eml.ecm.sc;

import java.sql.Connection;

/**
 * What a kind of search plugs into the search form: the descriptor of its filters and columns, for
 * its type and version.
 */
public interface SearchIntegrator
{
  public SearchDescriptor createSearchDescriptor(String searchType, String version,
                                                 Connection dbConnection);

  public String getSearchType();

  public String getSearchVersion();
}
