/*
 * Holds what a service UI page needs to render: its id, resource bundle name, title resource id
 * and the ordered types of its page segments. These come from a ServiceUIPageDetail or from given
 * values and are read back through getters.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import oracle.sysman.eml.gensvc.util.ServiceUIPageDetail;

public class PageData
{
  private String pageId;
  private String resourceBundle;
  private String titleResId;
  private String pageMode;
  private String [] pageSegmentTypes;

  public PageData(ServiceUIPageDetail svcPageData)
  {
    // With no detail, every field stays null and getNumberOfPageSegments returns 0.
    if (svcPageData == null)
    {
      return;
    }
    pageId = svcPageData.getPageId();
    titleResId = svcPageData.getTitleResId();
    resourceBundle = svcPageData.getResourceBundle();
    // The array is kept as returned, without the copy that the String[] constructor makes.
    pageSegmentTypes = svcPageData.getPageSegmentTypes();
  }

  public PageData(String pageId, String resourceBundle,
                  String titleResId, String[] psTypes)
  {
    this(resourceBundle, titleResId, psTypes);
    this.pageId = pageId;
  }

  public PageData(String resourceBundle, String titleResId,
                  String[] psTypes)
  {
    pageId = pageId;
    this.titleResId = titleResId;
    this.resourceBundle = resourceBundle;
    // Copies element by element, so later changes to the caller's array don't reach this object. A
    // null array leaves no segments.
    if (psTypes != null)
    {
      int length = psTypes.length;
      pageSegmentTypes = new String[length];
      for (int i = 0; i < length; ++i)
      {
        pageSegmentTypes[i] = psTypes[i];
      }
    }
  }

  public String getPageId()
  {
    return pageId;
  }

  public String getPageMode()
  {
    return pageMode;
  }

  /**
   * index must run from 0 to getNumberOfPageSegments() - 1. With no segments, any call throws.
   */
  public String getPageSegmentType(int index)
  {
    return pageSegmentTypes[index];
  }

  public int getNumberOfPageSegments()
  {
    if (pageSegmentTypes == null)
    {
      return 0;
    }
    return pageSegmentTypes.length;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }

  public String getTitleResId()
  {
    return titleResId;
  }

}
