package oracle.sysman.eml.ecm.sc;

import java.util.ArrayList;

/**
 * A search integrator that gives the columns and the inner query of each search itself, where its
 * descriptor holds none or asks for them.
 */
public interface SearchIntegratorAdvanced extends SearchIntegrator
{
  /** The ids of the columns that the search returns, as Strings. */
  public ArrayList getReturnColumnIds(SearchBean searchBean);

  /** The query whose rows the filters of the search restrict. */
  public String getInnerQuery(SearchBean searchBean);
}
