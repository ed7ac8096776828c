package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcPageSegmentTypes;

/**
 * The state of the wizard that creates a generic service: its pages (their data, file paths and
 * modes), the page view bean of each page segment, the service being built, the test types that
 * the target type offers and the URL to return to. The last page reviews the segments of the
 * pages before it with their beans.
 */
public class WizardNavigationData
{
  private String targetType = null;
  private PageData[] pages = new PageData[0];
  private String[] pagePaths = new String[0];
  private HashMap pageInfo = null;
  private String[] pageModes = new String[0];
  /** The bean of each page's segments: [page][segment]. */
  private PageViewBean[][] beans = new PageViewBean[0][];
  private GenServiceTargetConfigData serviceData = null;
  private TestMetadata[] testMetadatas = null;
  private String returnURL = null;

  public void setWizardSteps(String targetType, PageData[] pages, String[] pagePaths,
                             HashMap pageInfo)
  {
    this.targetType = targetType;
    this.pages = pages;
    this.pagePaths = pagePaths;
    this.pageInfo = pageInfo;
    this.pageModes = new String[pages.length];
    this.beans = new PageViewBean[pages.length][];
    for (int i = 0; i < pages.length; i++)
    {
      this.pageModes[i] = PageViewBean.CREATE_MODE;
      this.beans[i] = new PageViewBean[pages[i].getNumberOfPageSegments()];
    }
  }

  public int getLength()
  {
    return pages.length;
  }

  public PageData getPageData(int index)
  {
    return (index >= 0 && index < pages.length) ? pages[index] : null;
  }

  public String getPagePath(int index)
  {
    return (index >= 0 && index < pagePaths.length) ? pagePaths[index] : null;
  }

  /** The index of the page at the path; -1 for a path that is no page of the wizard. */
  public int getPageIndex(String path)
  {
    for (int i = 0; i < pagePaths.length; i++)
    {
      if (pagePaths[i] != null && pagePaths[i].equals(path))
        return i;
    }
    return -1;
  }

  /** The page after the index; the last page stays the last. */
  public int getNextPage(int index)
  {
    return Math.min(index + 1, pages.length - 1);
  }

  public String getPageMode(int index)
  {
    return (index >= 0 && index < pageModes.length) ? pageModes[index] : null;
  }

  public void setPageMode(int index, String mode)
  {
    pageModes[index] = mode;
  }

  public PageViewBean getPageViewBean(int page, int segment)
  {
    if (page < 0 || page >= beans.length || segment < 0 || segment >= beans[page].length)
      return null;
    return beans[page][segment];
  }

  public void setPageViewBean(int page, int segment, PageViewBean bean)
  {
    beans[page][segment] = bean;
  }

  public GenServiceTargetConfigData getServiceData()
  {
    return serviceData;
  }

  public void setServiceData(GenServiceTargetConfigData serviceData)
  {
    this.serviceData = serviceData;
  }

  public TestMetadata[] getTestMetadatas()
  {
    return testMetadatas;
  }

  public void setTestMetadatas(TestMetadata[] testMetadatas)
  {
    this.testMetadatas = testMetadatas;
  }

  public String getReturnURL()
  {
    return returnURL;
  }

  public void setReturnURL(String returnURL)
  {
    this.returnURL = returnURL;
  }

  /** The bean of a segment of that type on a page before the review page, or null. */
  private PageViewBean findBean(String segmentType)
  {
    for (int i = 0; i < pages.length - 1; i++)
    {
      for (int j = 0; j < beans[i].length; j++)
      {
        if (beans[i][j] != null && segmentType.equals(pages[i].getPageSegmentType(j)))
          return beans[i][j];
      }
    }
    return null;
  }

  /** The first bean of the class on a page before the review page, or null. */
  private PageViewBean findBean(Class beanClass)
  {
    for (int i = 0; i < pages.length - 1; i++)
    {
      for (int j = 0; j < beans[i].length; j++)
      {
        if (beanClass.isInstance(beans[i][j]))
          return beans[i][j];
      }
    }
    return null;
  }

  public GeneralPageViewBean getGeneralPageViewBean()
  {
    return (GeneralPageViewBean)findBean(GeneralPageViewBean.class);
  }

  public SystemAssocPageViewBean getSystemAssocPageViewBean()
  {
    return (SystemAssocPageViewBean)findBean(SystemAssocPageViewBean.class);
  }

  public PerfPageViewBean getPerfPageViewBean()
  {
    return (PerfPageViewBean)findBean(PerfPageViewBean.class);
  }

  public UsagePageViewBean getUsagePageViewBean()
  {
    return (UsagePageViewBean)findBean(UsagePageViewBean.class);
  }

  public TestGenUIBean getTestGenUIBean()
  {
    return (TestGenUIBean)findBean(TestGenUIBean.class);
  }

  public TestMetricsUIBean getTestMetricsUIBean()
  {
    return (TestMetricsUIBean)findBean(TestMetricsUIBean.class);
  }

  /** The bean of the test's properties segment, which depends on the test's type. */
  public PageViewBean getTestPropUIBean()
  {
    return findBean(GenSvcPageSegmentTypes.GENSVC_TEST_PROPS);
  }

  /** The bean of a segment of that type for the service; null for a type built elsewhere. */
  private PageViewBean createBean(String segmentType)
  {
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_GENERAL.equals(segmentType))
      return new GeneralPageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_SYSTEM_ASSOCIATION.equals(segmentType))
      return new SystemAssocPageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_AVAILABILITY.equals(segmentType))
      return new AvailabilityPageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_TEST.equals(segmentType))
      return new TestGenUIBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_BEACONS.equals(segmentType))
      return new BeaconsPageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_PERF.equals(segmentType))
      return new PerfPageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENERIC_SERVICE_USAGE.equals(segmentType))
      return new UsagePageViewBean(serviceData);
    if (GenSvcPageSegmentTypes.GENSVC_TEST_METRICS.equals(segmentType))
      return new TestMetricsUIBean();
    return null;
  }

  /**
   * Gives each segment of the pages before the review page that has no bean yet the bean of its
   * type for the service, in the mode of its page.
   */
  public void initializePageViewBeans()
  {
    for (int i = 0; i < pages.length - 1; i++)
    {
      for (int j = 0; j < beans[i].length; j++)
      {
        if (beans[i][j] == null)
        {
          beans[i][j] = createBean(pages[i].getPageSegmentType(j));
          if (beans[i][j] != null)
            beans[i][j].setMode(pageModes[i]);
        }
      }
    }
  }

  /** The review page shows each of its segments with the bean of that segment's page. */
  public void prepareReviewPageSegmentBeans()
  {
    int review = pages.length - 1;
    if (review < 0)
      return;
    for (int j = 0; j < beans[review].length; j++)
      beans[review][j] = findBean(pages[review].getPageSegmentType(j));
  }

  /** The title of the page that each segment of the review page comes from. */
  public String[] getReviewHeaders(HttpServletRequest request)
  {
    int review = pages.length - 1;
    if (review < 0)
      return new String[0];
    String[] headers = new String[pages[review].getNumberOfPageSegments()];
    for (int j = 0; j < headers.length; j++)
    {
      String type = pages[review].getPageSegmentType(j);
      for (int i = 0; i < review && headers[j] == null; i++)
      {
        for (int k = 0; k < pages[i].getNumberOfPageSegments(); k++)
        {
          if (type.equals(pages[i].getPageSegmentType(k)))
          {
            ResourceBundle rb = NLSUtil.getBundle(pages[i].getResourceBundle(), request);
            headers[j] = rb.getString(pages[i].getTitleResId());
            break;
          }
        }
      }
    }
    return headers;
  }
}
