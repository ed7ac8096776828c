/*
 * Sets up a two-page service creation wizard over a GenServiceTargetConfigData. The performance
 * page has perf and usage segments and the review page has a usage segment. The helper calls
 * setWizardSteps, setServiceData and initializePageViewBeans in that order. Requests are dynamic
 * proxies that answer getParameter from a map and report Locale.US. The tests check which bean
 * each page segment gets, that the review page shares beans only after
 * prepareReviewPageSegmentBeans, the page-index and next-page navigation, and that the performance
 * form writes its rows back into the service's Metric.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.eml.gensvc.GenSvcPageSegmentTypes;

import org.testng.annotations.Test;

/**
 * The service creation wizard: its pages' beans for the service, the review page that shows
 * them, and the performance page's rows as its form sets them.
 */
public class WizardNavigationDataTest
{
  /**
   * Every call on the returned interface proxy goes to handler, which decides the result by method
   * name.
   */
  private static Object proxy(Class type, java.lang.reflect.InvocationHandler handler)
  {
    return Proxy.newProxyInstance(WizardNavigationDataTest.class.getClassLoader(),
                                  new Class[] { type }, handler);
  }

  /**
   * Only the listed methods answer; any other returns null. The session's getServletContext
   * returns the context stub, so code that reaches the context through the session gets an object
   * rather than null.
   */
  private static HttpServletRequest request(final Map params)
  {
    final Object context = proxy(javax.servlet.ServletContext.class, (p, m, a) -> null);
    final Object session = proxy(javax.servlet.http.HttpSession.class, (p, m, a) ->
      m.getName().equals("getServletContext") ? context : null);
    return (HttpServletRequest)proxy(HttpServletRequest.class, (p, m, a) -> {
        switch (m.getName())
        {
          case "getSession": return session;
          // A parameter missing from the map gives null, as an absent form field would.
          case "getParameter": return params.get(a[0]);
          // US locale, so in "1,500.5" the comma is read as a grouping separator.
          case "getLocale": return Locale.US;
          case "getLocales": return Collections.enumeration(Collections.singletonList(Locale.US));
          case "getHeaders": return Collections.emptyEnumeration();
          default: return null;
        }
      });
  }

  private static WizardNavigationData wizard(GenServiceTargetConfigData service)
  {
    // The segment types list the page's segments in order, which are the segment indexes used by
    // getPageViewBean.
    PageData perf = new PageData("METRICS_PAGE", null, "PERFORMANCE",
      new String[] { GenSvcPageSegmentTypes.GENERIC_SERVICE_PERF,
                     GenSvcPageSegmentTypes.GENERIC_SERVICE_USAGE });
    PageData review = new PageData("REVIEW_PAGE", null, "REVIEW",
      new String[] { GenSvcPageSegmentTypes.GENERIC_SERVICE_USAGE });
    WizardNavigationData w = new WizardNavigationData();
    // The paths are matched with the pages by index, and getPageIndex looks them up.
    w.setWizardSteps("generic_service", new PageData[] { perf, review },
                     new String[] { "gensvc/admin/perf", "gensvc/admin/review" }, new HashMap());
    w.setServiceData(service);
    w.initializePageViewBeans();
    return w;
  }

  @Test
  public void thePagesGetTheirBeansAndTheReviewShowsThem()
  {
    WizardNavigationData w = wizard(new GenServiceTargetConfigData("svc1", "generic_service"));

    // getPageViewBean takes a page index and a segment index: here page 0's segment 0 is the perf
    // bean and segment 1 the usage bean.
    assertSame(w.getPageViewBean(0, 0), w.getPerfPageViewBean());
    assertSame(w.getPageViewBean(0, 1), w.getUsagePageViewBean());
    // The review page's segment has no bean until prepareReviewPageSegmentBeans runs.
    assertNull(w.getPageViewBean(1, 0));
    w.prepareReviewPageSegmentBeans();
    // The review page shows the very usage bean the performance page filled, not a copy.
    assertSame(w.getPageViewBean(1, 0), w.getUsagePageViewBean());

    assertEquals(w.getPageIndex("gensvc/admin/review"), 1);
    assertEquals(w.getNextPage(0), 1);
    // From the last page, the next page is that same page.
    assertEquals(w.getNextPage(1), 1);
  }

  @Test
  public void thePerformanceFormSetsItsRowsInTheUsersFormat()
  {
    GenServiceTargetConfigData service = new GenServiceTargetConfigData("svc1", "generic_service");
    Metric perf = new Metric(service, "Performance", "PerformanceValue", "k0", "Performance");
    service.getServiceLevelMetrics().add(new Metric(service, "Usage", "UsageValue", "u0", "Usage"));
    service.getServiceLevelMetrics().add(perf);
    PerfPageViewBean bean = wizard(service).getPerfPageViewBean();
    // Of the two service-level metrics, only the Performance one reaches the perf bean.
    assertEquals(bean.getMetrics().size(), 1);

    Map params = new HashMap();
    // The length parameter gives the row count, and each row's fields carry the row index as a
    // suffix, here 0.
    params.put("perfMetrics:length", "1");
    params.put("perfMetrics:name:0", "login time");
    params.put("perfMetrics:operator:0", "0");
    // Parsed in the request's US locale and stored without grouping: "1,500.5" becomes "1500.5"
    // and "2,000" becomes "2000".
    params.put("perfMetrics:warnThreshold:0", "1,500.5");
    params.put("perfMetrics:critThreshold:0", "2,000");
    params.put("perfMetrics:defaultChart", "login time");
    bean.updateForm(request(params));

    // The row's name field becomes the metric's key value.
    assertEquals(perf.getKeyValue(), "login time");
    assertEquals(perf.getWarningThreshold(), "1500.5");
    assertEquals(perf.getCriticalThreshold(), "2000");
    // The default chart is stored on the service under the metric name Performance.
    assertEquals(service.getDefaultChart("Performance"), "login time");
  }
}
