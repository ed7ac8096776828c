package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.HashMap;
import java.util.Map;

/**
    Class to represent a query against the Knowledge Management System
 */
public class KMQuery
{
  // filter names
  public static final String FACET_SOURCE = "filterSource";
  public static final String FACET_SOURCE_REF = "filterSourceRef";
  public static final String FACET_PRODUCT_CATEGORY = "filterProdCat";
  public static final String FACET_PRODUCT_COMPONENT = "filterProdComp";
  public static final String FACET_PRODUCT_RELEASE = "filterProdRel";
  public static final String FACET_DOCUMENT_TYPE = "filterDocType";
  public static final String FACET_TASK = "filterTask";
  public static final String FACET_UPDATED = "filterDateWindow";
  public static final String FACET_BUG_TYPE = "filterBugType";

  // order by types
  public static final String ORDER_BY_SEARCH_SCORE = "SearchScore";
  public static final String ORDER_BY_UPDATED_DATE = "UpdatedDate";

  /**
   * Results are 1-based: the first document has index 1.
   */
  public static final int DEFAULT_START_INDEX = 1;

  // default number of documents requested
  public static final int DEFAULT_DOCS_REQUESTED = 25;

  // default order by
  public static final String DEFAULT_ORDER_BY = ORDER_BY_UPDATED_DATE;

  // map for facet and filter pairs
  private Map<String, String> facetFilterMap;

  // queries are ordered by updated date by default
  private String orderBy = DEFAULT_ORDER_BY;

  // query string
  private String queryString;

  // return start index, default is 1
  private int startIndex = DEFAULT_START_INDEX;

  // return docs requested which defaults to DEFAULT_DOCS_REQUESTED
  private int docsRequested = DEFAULT_DOCS_REQUESTED;

  // The target type to filter on
  private String targetType;

  // The bug db product id to filter on
  private String bugDbProductId; 

  // The sources for the search
  private String kmSources;

  public KMQuery()
  {
  }

  public void setOrderBy(String orderBy)
  {
    this.orderBy = orderBy;
  }

  public String getOrderBy()
  {
    return orderBy;
  }

  public void setQueryString(String queryString)
  {
    this.queryString = queryString;
  }

  public String getQueryString()
  {
    return queryString;
  }

  public void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }

  public int getStartIndex()
  {
    return startIndex;
  }

  public void setDocsRequested(int docsRequested)
  {
    this.docsRequested = docsRequested;
  }

  public int getDocsRequested()
  {
    return docsRequested;
  }
  
  public void setKmSources(String kmSources)
  {
    this.kmSources = kmSources;
  }
  
  public String getKmSources()
  {
    return kmSources;
  }  

  /**
   * Get filter value
   *
   * @param facetName
   * @return filter value
   */
  public String getFacetFilter(String facetName)
  {
    // A query with no filters set returns null here instead of creating the map.
    if (facetFilterMap == null)
    {
      return null;
    }

    return facetFilterMap.get(facetName);
  }

  /**
   * Set filter value
   *
   * @param facetName
   * @param filterValue
   */
  public void setFacetFilter(String facetName, String filterValue)
  {
    if (facetFilterMap == null)
    {
      facetFilterMap = new HashMap<String, String>();
    }

    // Setting the same facet again overwrites its value; a null value is kept as an entry.
    facetFilterMap.put(facetName, filterValue);
  }

  /**
   * Get the set of all filters
   *
   * @return the set of all filters
   */
  public Map<String, String> getFacetFilterMap()
  {
    // Null until the first setFacetFilter call; the live map is returned, so changes to it alter
    // this query.
    return facetFilterMap;
  }

  /**
   * Compares query string, start index, order, page size and filters only; target type, bug db
   * product id and sources are left out, so queries differing only in those are equal.
   */
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    else if (!(object instanceof KMQuery))
    {
      return false;
    }
    else
    {
      final KMQuery other = (KMQuery)object;

      // A null string equals only another null, and the same holds for orderBy and the filter map.
      if (queryString == null ? other.queryString != null :!queryString.equals(other.queryString))
        return false;

      if (startIndex != other.startIndex)
        return false;

      if (orderBy == null ? other.orderBy != null :!orderBy.equals(other.orderBy))
        return false;

      if (docsRequested != other.docsRequested)
        return false;

      if (facetFilterMap == null ? other.facetFilterMap != null :!facetFilterMap.equals(other.facetFilterMap))
        return false;

      return true;
    }
  }

  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    // Uses the same five fields as equals, so equal queries hash alike.
    result = PRIME * result + (facetFilterMap == null ? 0 : facetFilterMap.hashCode());
    result = PRIME * result + (orderBy == null ? 0 : orderBy.hashCode());
    result = PRIME * result + (queryString == null ? 0 : queryString.hashCode());
    // Example: with every reference field null and the defaults 1 and 25, the result is ((37^3 +
    // 1) * 37 + 25), which is 1874190.
    result = PRIME * result + startIndex;
    result = PRIME * result + docsRequested;
    return result;
  }

  public String toString()
  {
    // Shows only the query string, so queries with different filters print the same.
    return "{KM Query: " + queryString + "}";
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setBugDbProductId(String bugDbProductId)
  {
    this.bugDbProductId = bugDbProductId;
  }

  public String getBugDbProductId()
  {
    return bugDbProductId;
  }
}
