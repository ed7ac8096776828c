/*
 * Carries a query, its hit count, a list of KMFacet entries and an error message, as plain fields
 * with accessors.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.ArrayList;
import java.util.List;

public class KMFacets
{
  private String query;
  private int hitCount;
  private List<KMFacet> facets;
  private String errorMessage;

  public KMFacets()
  {
  }

  public void setQuery(String query)
  {
    this.query = query;
  }

  public String getQuery()
  {
    return query;
  }

  public void setHitCount(int hitCount)
  {
    this.hitCount = hitCount;
  }

  public int getHitCount()
  {
    return hitCount;
  }

  public List<KMFacet> getFacets()
  {
    // With no setter, the facet list is created empty on first call and callers add to the
    // returned list directly, so it is never null to callers.
    if (facets == null)
    {
      facets = new ArrayList<KMFacet>();
    }
    return facets;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }
}
