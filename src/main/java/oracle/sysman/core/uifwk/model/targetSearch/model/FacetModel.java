/*
 * UI form of a facet: a display name, its BucketModel buckets, child facets nested under it, the
 * order taken from the data facet, and the property it filters on. The lists are stored exactly as
 * passed, so the tree of facets and sub-facets is whatever the caller builds.
 */
package oracle.sysman.core.uifwk.model.targetSearch.model;

import java.util.List;

/*
 * This class is designed to hold data for the UI
 */
public class FacetModel
{
  private String m_displayName;
  private List<BucketModel> m_buckets;
  private List<FacetModel>  m_subFacets;
  /**
   * Defaults to 0 when never set, unlike FacetData's -1.
   */
  private int    m_dataFacetOrder;
  private String m_property;

  public FacetModel()
  {
    super();
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }


  public String getDisplayName()
  {
    return m_displayName;
  }


  public void setBuckets(List<BucketModel> buckets)
  {
    m_buckets = buckets;
  }


  public List<BucketModel> getBuckets()
  {
    return m_buckets;
  }

  public void setSubFacets(List<FacetModel> subFacets)
  {
    m_subFacets = subFacets;
  }


  public List<FacetModel> getSubFacets()
  {
    return m_subFacets;
  }

  public void setDataFacetOrder(int m_dataFacetOrder)
  {
    this.m_dataFacetOrder = m_dataFacetOrder;
  }

  public int getDataFacetOrder()
  {
    return m_dataFacetOrder;
  }
  public void setProperty(String property)
  {
    m_property = property;
  }

  public String getProperty()
  {
    return m_property;
  }

}
