package oracle.sysman.eml.gensvc.admin.ctrl;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.TestMetricSource;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcDBUtil;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.TestPropUIBean;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.testMetadata.DefaultPromotion;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestTargetMetrics;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.GenSvcHelp;
import oracle.sysman.eml.gensvc.admin.data.SystemServiceAssoc;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.FormsTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.GeneralPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.HTTPTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.MetricsPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.OatsTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.PageData;
import oracle.sysman.eml.gensvc.admin.data.ui.PageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.PerfPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SOAPTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SeleniumTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SiebelTestPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.SystemAssocPageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestGenUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestMetricsUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.UsagePageViewBean;
import oracle.sysman.eml.gensvc.admin.data.ui.WizardNavigationData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.oamtest.admin.data.ui.OAMTestPropUIBean;
import oracle.sysman.resources.eml.gensvc.GensvcStr;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Responsible to handle the creation of the service wizard
 *
 */
public class GenSvcCreationWizardHandler extends PageHandler
{
  /**
   * @param pageInfo
   * @return String
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = pageInfo.getPath();
    String targetType = GenSvcUtil.getTargetType(request);
    String[] args = new String[2];
    args[0] = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

    int pageIndex = getCurrentPageIndex(path, request);
    WizardNavigationData w = getWizardNavigationData(request);
    // pageData may be null for an unknown index. In that case args[1] stays null in the header.
    PageData pageData = w.getPageData(pageIndex);
    if (pageData != null)
    {
      ResourceBundle pageRb = NLSUtil.getBundle(pageData.getResourceBundle(), request);
      args[1] = pageRb.getString(pageData.getTitleResId());
    }

    return GensvcStr.getMessage(request, "CREATE_SERVICE_PAGE_HEADER", args);
  }

  /**
   * @param request The HttpServletRequest object.
   */
  private static void clearWizardNavigationData(HttpServletRequest request)
  {
    GenSvcUtil.clearPropertyFromSession(request, "WIZARD_NAVIGATION_CACHE");
    GenSvcUtil.clearServiceData(request);
  }
  
  /**
   * 
   * @param request
   * @param targetType
   */
  public static void clearWizardNavigationData(HttpServletRequest request, String targetType)
  {
    // get the application scope.
    ServletContext context = request.getSession().getServletContext();
    // The cache names are built per target type, so clearing one type leaves the other types'
    // wizard caches untouched.
    String cacheName = "WIZARD_NAVIGATION_CACHE_" + targetType;
    CacheHelper.cleanCache(context, request, cacheName);
    cacheName = "BACKEND_DATA_CACHE_NAME_" + targetType;
    CacheHelper.cleanCache(context, request, cacheName);  
  }

  /**
   * @param request The HttpServletRequest object.
   * @return WizardNavigationData
   */
  private static WizardNavigationData getWizardNavigationData(HttpServletRequest request)
  {
    WizardNavigationData w = (WizardNavigationData)GenSvcUtil.getPropertyFromSession(request,
      "WIZARD_NAVIGATION_CACHE");
    if (w == null)
    {
      w = GenSvcUtil.createWizardNavigationData(request);
      GenSvcUtil.setPropertyFromSession(request, "WIZARD_NAVIGATION_CACHE", w);
    }
    return w;
  }

  /**
   * Stores all the data if necessary.
   *
   * @param request The HttpServletRequest object.
   * @param wizard The WizardNavigationData object.
   */
  private static void storeData(HttpServletRequest request, WizardNavigationData wizard)
  {
    if (wizard == null) return;

    OracleConnection conn = null;
    boolean success = false;
    try
    {
      GenServiceTargetConfigData serviceData = wizard.getServiceData();
      if (serviceData != null)
      {
        // validate the service and throw exception if the data entered is inconsistent
        serviceData.validate();

        conn = GenSvcUtil.getConnection(request);
        // verify if system service has availability defined
        boolean val = initializeServiceCall(serviceData);
        // See initializeServiceCall. The service is created through createServiceSys only when the
        // system has availability and the system target function is chosen.
        if (val)
        {
          serviceData.createService(conn);
        }
        else
        {
          serviceData.createServiceSys(conn);
        }
        
        success = true;
        clearWizardNavigationData(request);
      }
    }
    catch (GenSvcException ex)
    {
      // Error code 20500 is not logged but is still reported to the page through handleException.
      if (20500 != ex.getErrorCode())
      {
        m_log.error(ex.getMessage(),ex);
      }
      GenSvcUtil.handleException(request, ex);
    }
    finally
    {
      if (success)
      {
        // The commit happens only after createService or createServiceSys returned normally. Every
        // other path, including validate() throwing, rolls back. A null connection is possible
        // when validation fails before getConnection runs.
        GenSvcDBUtil.commit(conn);
      }
      else
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      JDBCUtil.close(conn);
    }
  }

  /**
   * Returns the current page number that the service wizard is on based on the given page path.
   * When a navigation from one page to another occurs, the currentPageIndex attribute set in
   * the gotoPage method is used.
   *
   * @param path The path of the page to retrieve the current page index.
   * @param request The HttpServletRequest object.
   *
   * @return The current page index of the service wizard.
   *
   */
  private static int getCurrentPageIndex(String path, HttpServletRequest request)
  {
    // first check the value of currentPageIndex in request attribute.
    // this may be set in gotoPage() method but still not forwarded
    String value = (String)request.getAttribute("currentPageIndex");
    if ((value != null) && !"".equals(value))
    {
      // The request attribute is written only by gotoPage as newIndex + 1, so it is always numeric
      // and is parsed without a catch. The request parameter further down is parsed inside a try
      // block because it arrives from the client.
      return Integer.parseInt(value) - 1;
    }

    value = request.getParameter("currentPageIndex");
    if ((value != null) && !"".equals(value))
    {
      try
      {
        // The wizard counts pages from one ("2" means index 1). An unparsable value falls through
        // to the lookup by path instead of failing.
        return Integer.parseInt(value) - 1;
      }
      catch (NumberFormatException ex)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug(ex);
        }
        // No action required. Ignoring the exception, and try getting the value from
        // WizardNavigationData object.
      }
    }

    WizardNavigationData w = getWizardNavigationData(request);
    // Fallback when neither the attribute nor the parameter is set. The index is resolved from the
    // page path held in the session wizard data.
    return w.getPageIndex(path);
  }

  /**
   * Filters and retrieves wizard wide page properties (e.g. in this case 'target type name')
   * based on the given candidate list which are applicable for the current page.
   *
   * @param path The path of the page which contains the segment instances.
   * @param candidates The map of candidate properties to select from which to put
   * to the chosen properties collection.
   *
   * @return Returns a collection of properties covering all page segments this page
   * is assembled of.
   */
  public Map filterPageProperties(String path, Map candidates) throws IllegalArgumentException
  {
    // The target type is taken from the candidates only when the superclass filter dropped it.
    Map props = super.filterPageProperties(path, candidates);
    Object targetTypeObj = props.get("type");

    if (targetTypeObj == null)
    {
      targetTypeObj = candidates.get("type");
      if (targetTypeObj != null)
      {
        props.put("type", targetTypeObj);
      }
    }
    return props;
  }

  /**
   * Instantiates page segment beans which will construct the content of the actual page
   * during the JSP page rendering phase. The beans are being created based on the
   * definition of the page specified by the given page path.
   *
   * @param path The path of the page which contains the segment instances.
   * @param request The HttpServletRequest object.
   * @param response The HttpServletResponse object.
   *
   * @return Array of page segment contexts representing all page segments this page
   * is assembled of.
   */
  protected PageSegmentContext[] instantiatePageSegmentContexts(
                                                               String path,
                                                               HttpServletRequest request,
                                                               HttpServletResponse response)
  {
    PageSegmentContext[] pgSegCtx = super.instantiatePageSegmentContexts(path, request, response);

    int pageIndex = getCurrentPageIndex(path, request);
    WizardNavigationData w = getWizardNavigationData(request);
    PageData pageData = w.getPageData(pageIndex);
    String mode = w.getPageMode(pageIndex);

    if (pageData != null)
    {
      PageSegmentContext[] pgSegCtxs = null;
      int offset = 0;
      // The result array keeps every context built by the superclass first. The wizard page's own
      // segments are appended after them, starting at offset.
      int extraSpace = pageData.getNumberOfPageSegments();
      if (pgSegCtx != null)
      {
        pgSegCtxs = new PageSegmentContext[pgSegCtx.length + extraSpace];
        for (int i = 0; i < pgSegCtx.length; i++)
        {
          pgSegCtxs[i] = pgSegCtx[i];
        }
        offset = pgSegCtx.length;
      }
      else
      {
        pgSegCtxs = new PageSegmentContext[extraSpace];
        offset = 0;
      }

      for (int i = 0; i < pageData.getNumberOfPageSegments(); i++)
      {
        String psType = pageData.getPageSegmentType(i);
        PageSegmentContext psc = null;

        if ("gensvc/admin/segments/testProps".equals(psType))
        {
          // test properties is a special case
          psc = instantiateTestPropsSegmentPath(request, response, w, psType);
          if (psc != null)
          {
            PageViewBean bean = (PageViewBean)psc.getPageSegmentBean();
            if (bean != null && "createMode".equals(mode))
            {
              // Only in create mode is the freshly built test-properties bean stored in the
              // wizard, so later requests and the review page reuse it.
              w.setPageViewBean(pageIndex, i, bean);
            }
          }
        }
        else
        {
          psc = new PageSegmentContext(request, response, psType, null);
        }
        // Reference ids are one-based by position within the page: the first segment gets
        // SERVICE_CONTENT_ID_1.
        psc.setRefID("SERVICE_CONTENT_ID_"+(i+1));

        PageViewBean bean = w.getPageViewBean(pageIndex, i);
        if (bean != null)
        {
          // The last index is treated as the review page even when the path names a different page.
          if ((pageIndex == w.getLength() - 1) ||
                (path.contains("gensvc/admin/gensvcCreateServiceReview")))
          {
            // Since the page can be navigated to by pressing Review or manually typing in the url
            bean.setOnReviewPage(true);
          }
          else if (!(path.contains("gensvc/admin/gensvcCreateServiceReview")))
          {
            // The page can be navigated to by pressing a particular page editing and then going back to the Review page
            bean.setOnReviewPage(false);           
          }
        }

        if (bean instanceof MetricsPageViewBean)
        {
          GenServiceTargetConfigData data = w.getServiceData();
          MetricsPageViewBean mBean = (MetricsPageViewBean)bean;
          // A metrics bean is rebuilt from the service data only when it was marked dirty. Default
          // promotions are added before sync, so the performance page shows them.
          if (mBean.getDirty())
          {
            if (bean instanceof PerfPageViewBean)
            {
              // find and add default promotions
              populateDefaultPromotions(request, data);
            }
            mBean.sync(data);
          }
          bean.setMode(mode);
        }
        else if (bean instanceof SystemAssocPageViewBean && "GENERAL".equals(pageData.getTitleResId()))
        {
          SystemAssocPageViewBean sBean = (SystemAssocPageViewBean)bean;
          sBean.setMode("createMode");
          sBean.setRenderMode(false);
        }
        else if ((bean instanceof SystemAssocPageViewBean) && ("AVAILABILITY".equals(pageData.getTitleResId())))
        {
          GenServiceTargetConfigData data = w.getServiceData();

          // An explicit "avail" parameter from the current request wins over the choices stored in
          // the service data.
          String testOrSystem = request.getParameter("avail");

          if (testOrSystem != null)
          {
            if("basedOnSystem".equals(testOrSystem))
            {
              String allOrAny = request.getParameter("upCondition");

              if (allOrAny != null)
              {
                if ("upIfSys".equals(allOrAny))
                {
                  bean.setMode("hiddenMode");
                }
                else if ("upIfSysComp".equals(allOrAny))
                {
                  setSystemAssocBeanSetting(bean);
                }
              }
              else
              {
                // With no upCondition given, the system association is shown read-only only when
                // the system has no availability of its own.
                if (data.isIsSysHasAvail() == false)
                {
                  setSystemAssocBeanSetting(bean);
                }
              }
            }
            else
            {
              bean.setMode("hiddenMode");
            }
          }
          else
          {
            // Without request parameters, the stored choices decide. Test-based availability and
            // the system target function both hide the association segment.
            if (data.getIsTestAvailability())
            {
              bean.setMode("hiddenMode");
            }
            else if (data.isSysTgtFunc() == true)
            {
              bean.setMode("hiddenMode");
            }
            else if (data.isSysKeyCompFunc() == true)
            {
              setSystemAssocBeanSetting(bean);
            }
          }
        }
        else if (bean != null)
        {
          bean.setMode(mode);
        }

        psc.setPageSegmentBean(bean);
        pgSegCtxs[offset++] = psc;
      }

      return pgSegCtxs;
    }

    return pgSegCtx;
  }

  private void setSystemAssocBeanSetting(PageViewBean bean)
  {
    bean.setMode("createMode");
    // The cast is valid only for a SystemAssocPageViewBean. Every call site checks for that type
    // first.
    SystemAssocPageViewBean sBean = (SystemAssocPageViewBean)bean;
    sBean.setRenderMode(true);
    sBean.setShowSystemInfo(true);
    sBean.setReadOnly(true);
  }

  /**
   * Instantiates test properties based on the test provider from the test metadata.
   *
   * @param request The HttpServletRequest object.
   * @param response The HttpServletResponse object.
   * @param w The WizardNavigationData object.
   * @param psType The page segment type for the returned page segment context.
   *
   * @return PageSegmentContext
   */
  private PageSegmentContext instantiateTestPropsSegmentPath(HttpServletRequest request, HttpServletResponse response,
                                                             WizardNavigationData w, String psType)
  {
    PageSegmentContext psc = null;

    TestGenUIBean testGenUIBean = w.getTestGenUIBean();
    if (testGenUIBean != null)
    {
      Test test = testGenUIBean.getTest();
      if (test == null)
      {
        // Fails fast here. The test generation bean must always hold a test while the test page is
        // built.
        throw new NullPointerException("The test is null");
      }

      String event = request.getParameter("event");
      // On a type change or an upload, a new properties bean is built for the type the user
      // selected, replacing the stored bean.
      if ("testTypeChangedEvent".equals(event) || "upload".equals(event))
      {
        String testType = request.getParameter("testType");
        psc = new PageSegmentContext(request, response, getPageSegmentTypeFromTestType(testType), null);
        AbstractPropUIBean abstractPropUIBean = getPageSegmentBeanFromTestType(w.getServiceData(), test, testType);
        if ("OATS".equals(testType))
        {
          // sets the cache in createMode
          setCacheInCreateMode(request, abstractPropUIBean, OatsTestPropUIBean.class);
        }
        else if ("SELENIUM".equals(testType))
        {
          // sets the cache in createMode
          setCacheInCreateMode(request, abstractPropUIBean, SeleniumTestPropUIBean.class);
        }
        psc.setPageSegmentBean(abstractPropUIBean);
      }
      else
      {
        String testType = test.getType();

        PageViewBean testPropUIBean = w.getTestPropUIBean();
        if (testPropUIBean == null)
        {
          TestMetadata[] testMetadatas = w.getTestMetadatas();
          if ((testMetadatas != null) && (testMetadatas.length > 0))
          {
            // With no stored properties bean, HTTP is preferred when the metadata offers it.
            // Otherwise the first metadata type is used.
            testType = testMetadatas[0].getTestType();
            for (int i = 0; i < testMetadatas.length; i++)
            {
              String testMetadataType = testMetadatas[i].getTestType();
              if ("HTTP".equals(testMetadataType))
              {
                testType = testMetadataType;
                break;
              }
            }

            // DHTML is shown as HTTP whenever HTTP is also available. Because the loop above
            // already picks HTTP when present, this applies only if the loop's choice was changed.
            if (hasHTTPTestType(testMetadatas) && "DHTML".equals(testType))
            {
              testType = "HTTP";
            }

            testGenUIBean.setTestType(request, testType);

            PerfPageViewBean pBean = w.getPerfPageViewBean();
            if (pBean != null)
            {
              // A change of test type changes the test-based performance metrics, so the
              // performance page must rebuild them.
              pBean.setDirty();
            }
          }

          psc = new PageSegmentContext(request, response, getPageSegmentTypeFromTestType(testType), null);
          psc.setPageSegmentBean(getPageSegmentBeanFromTestType(w.getServiceData(), test, testType));
        }
        else
        {
          // An existing properties bean is not attached here. The caller picks it up from the
          // wizard with getPageViewBean.
          psc = new PageSegmentContext(request, response, getPageSegmentTypeFromTestType(testType), null);
        }
      }

      TestMetricsUIBean testMetricsUIBean = w.getTestMetricsUIBean();
      if (testMetricsUIBean != null)
      {
        // sync up test metric bean with the test bean
        testMetricsUIBean.setTestType(test.getType());
      }
    }

    // Fallback for when there is no test generation bean: the generic test-properties segment with
    // no bean.
    if (psc == null)
    {
      psType = "gensvc/admin/segments/testProps";
      psc = new PageSegmentContext(request, response, psType, null);
    }

    return psc;
  }

  /**
   * setCacheInCreateMode
   * @param request The HttpServletRequest object.
   * @param abstractPropUIBean bean used in creation mode 
   * @param cacheClass Class used for caching.
   */
  private void setCacheInCreateMode(HttpServletRequest request,AbstractPropUIBean abstractPropUIBean, Class cacheClass)
  {
    OracleConnection conn = null;
    try 
    {
      
      // The cast assumes the caller passes a bean made for a test type backed by
      // AbstractTestPropUIBean. The callers pass OATS and Selenium beans only.
      AbstractTestPropUIBean testPropUIBean = (AbstractTestPropUIBean) abstractPropUIBean;

      String targetName = GenSvcUtil.getTargetName(request);
      String targetType = GenSvcUtil.getTargetType(request);
      String cacheKey = oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil.getTestCacheKey(targetName, targetType,
          cacheClass);
      conn = GenSvcUtil.getConnection(request);
      String targetGuid = GenSvcUtil.getTargetGUID(conn, targetName, targetType);
      // The test is cached only while the target does not exist yet, which is signalled by
      // getTargetGUID returning null.
      if( (cacheKey != null) && 
          (testPropUIBean.getTest() != null) && 
          (targetGuid == null))
      {
        // the target does not exist yet (create mode), so the test is cached
        CacheHelper.setCachedObject(request.getSession().getServletContext(),request,
            cacheKey, testPropUIBean.getTest());
                
      }
    }
    catch (GenSvcException genEx)
    {
      GenSvcUtil.handleException(request,genEx);
    }
    catch (SQLException sqlEx)
    {
      GenSvcUtil.handleException(request,sqlEx);            
    }
    finally
    {     
      JDBCUtil.close(conn);        
    }
  }
  
  private boolean hasHTTPTestType(TestMetadata[] metadatas)
  {
    for (int i = 0; i < metadatas.length; i++)
    {
      if ("HTTP".equals(metadatas[i].getTestType()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns an instance of the page segment bean based on the given test type.
   *
   * @param service The GenServiceTargetConfigData object.
   * @param test The Test object.
   * @param testType The test type.
   *
   * @return AbstractPropUIBean
   */
  private AbstractPropUIBean getPageSegmentBeanFromTestType(GenServiceTargetConfigData service,
                                                            Test test, String testType)
  {
    AbstractPropUIBean bean = null;
    if ("HTTP".equals(testType) || "DHTML".equals(testType))
    {
      bean = new HTTPTestPropUIBean(service, test);
    }
    else if ("SOAP".equals(testType))
    {
      bean = new SOAPTestPropUIBean(service, test);
    }
    else if ("FORMS".equals(testType))
    {
      bean = new FormsTestPropUIBean(service, test);
    }
    else if ("SIEBEL".equals(testType))
    {
      bean = new SiebelTestPropUIBean(service, test);
    }
    else if ("OATS".equals(testType))
    {
      bean = new OatsTestPropUIBean(service, test);
    }
    else if ("SELENIUM".equals(testType))
    {
      bean = new SeleniumTestPropUIBean(service, test);
    }
    else if ("OAP".equals(testType))
    {
      bean = new OAMTestPropUIBean(service, test);
    }
    else
    {
      // Unknown or null test types fall back to the generic bean. This matches the generic segment
      // type in getPageSegmentTypeFromTestType.
      bean = new TestPropUIBean(service, test);
    }

    // Every bean made here is put into wizard navigation mode, whatever its test type.
    bean.setNavMode("gensvcWizardMode");

    return bean;
  }

  /**
   * Returns the page segment type used by the type for the given test type.
   *
   * @param testType The test type.
   *
   * @return String
   */
  private String getPageSegmentTypeFromTestType(String testType)
  {
    String psType = null;
    if ("HTTP".equals(testType) || "DHTML".equals(testType))
    {
      psType = "gensvc/admin/segments/httpTestProps";
    }
    else if ("SOAP".equals(testType))
    {
      psType = "gensvc/admin/segments/soapTestProps";
    }
    else if ("FORMS".equals(testType))
    {
      psType = "gensvc/admin/segments/formsTestProps";
    }
    else if ("SIEBEL".equals(testType))
    {
      psType = "gensvc/admin/segments/siebelTestProps";
    }
    else if ("OATS".equals(testType))
    {
      psType = "gensvc/admin/segments/oatsTestProps";
    }
    else if ("SELENIUM".equals(testType))
    {
      psType = "gensvc/admin/segments/seleniumTestProps";
    }
    else if ("OAP".equals(testType))
    {
      psType = "gensvc/oamtest/admin/segments/oamTestProps";
    }
    else
    {
      psType = "gensvc/admin/segments/testProps";
    }

    return psType;
  }

  /**
   * Validates the wizard navigation events; other navigation events are ignored.
   *
   * @param pageInfo The PageInfo object.
   *
   * @return PageForward
   *
   * @throws IOException Thrown if there is IO error.
   * @throws ServletException Thrown if there is a servlet error.
   */
  protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");
    String event = request.getParameter("event");
    String source = request.getParameter("source");

    WizardNavigationData w = getWizardNavigationData(request);
    String path = pageInfo.getPath();
    int currentIndex = getCurrentPageIndex(path, request);
    // Past the first page the wizard needs the service data kept in the session. If it is gone,
    // the cache-expired page is shown. Cancel and upload are exempt, because they must work even
    // without the service data.
    if (currentIndex > 0 && w.getServiceData() == null && !"cancel".equals(event)
      && !"upload".equals(event))
    {
      return GenSvcUtil.getCacheExpiredPage(request, "targets");
    }

    if ("review".equals(event))
    {
      // review is always valid
      return super.validate(pageInfo);
    }
    else if ("goto".equals(event) && "wizard".equals(source) && (value != null) && !"".equals(value))
    {
      // The value parameter is one-based, like currentPageIndex. A non-numeric value throws
      // NumberFormatException here.
      int newIndex = Integer.parseInt(value) - 1;
      // Forward moves are always passed on to the standard validation.
      if ((newIndex > currentIndex))
      {
        return super.validate(pageInfo);
      }
      else if (newIndex < currentIndex)
      {
        PageData currentPage = w.getPageData(currentIndex);
        GenServiceTargetConfigData service = w.getServiceData();
        // Moving backwards off the test page is validated only when the service already holds at
        // least one test. Any other backward move, and a goto to the same page, returns null,
        // which leaves the event unvalidated.
        if ((currentPage != null) && ("SERVICE_TEST".equals(currentPage.getTitleResId()))
          && (service != null))
        {
          ArrayList tests = service.getTests();
          if (tests.size() > 0)
          {
            return super.validate(pageInfo);
          }
        }
      }
    }

    // ignore invalid navigation event
    return null;
  }

  /**
   * This method handles the navigation of the panel tabs a.k.a. wizard nodes.
   *
   * @param pageInfo The PageInfo object.
   * @return The page forward
   *
   * @throws IOException Thrown if there is an IO error.
   * @throws ServletException Thrown if there is a servlet error.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WizardNavigationData wizard = getWizardNavigationData(request);

    String value = request.getParameter("value");
    String event = request.getParameter("event");
    String source = request.getParameter("source");

    // gotoPage has already chosen the target page in this request, so the event must not be
    // handled a second time.
    if (request.getAttribute("currentPageIndex") != null)
    {
      // the page index has already been set by gotoPage() in this request
      return null;
    }

    String currIndex = request.getParameter("currentPageIndex");
    if ("cancel".equals(event))
    {
      // Service creation is cancelled. Clear all cache first and return to ADF page.
      clearWizardNavigationData(request);
      return GenSvcUtil.getAdfReturnPage(null, null, event);
    }
    else if ("goto".equals(event) && "wizard".equals(source) && (value != null) && (value.length() != 0))
    {
      if (GenSvcUtil.hasError(request))
      {
        return null;
      }

      // navigate to a specific page within the wizard
      int oldIndex = Integer.parseInt(currIndex) - 1;
      int newIndex = Integer.parseInt(value) - 1;
      if (oldIndex < newIndex)
      {
        // A forward jump never goes straight to the requested page. It goes to the page the wizard
        // data reports as next after the current one, so no page can be skipped.
        newIndex = wizard.getNextPage(oldIndex);
        return gotoPage(request, wizard, oldIndex, newIndex);
      }
      else if (oldIndex > newIndex)
      {
        return gotoPage(request, wizard, oldIndex, newIndex);
      }
    }
    else if ("review".equals(event))
    {
      // jump to the review page
      if (GenSvcUtil.hasError(request))
      {
        return null;
      }
      int oldIndex = Integer.parseInt(currIndex) - 1;
      // The review page is always the last page of the wizard.
      int newIndex = wizard.getLength() - 1;
      return gotoPage(request, wizard, oldIndex, newIndex);
    }
    else if ("finish".equals(event))
    {
      if (GenSvcUtil.hasError(request))
      {
        return null;
      }
      // store all the data
      storeData(request, wizard);

      if (GenSvcUtil.hasError(request))
      {
        return null;
      }

      // service creation will be successful
      // clear all cached data
      clearWizardNavigationData(request);
      
      String[] args = new String[2];
      args[0] = wizard.getServiceData().getTargetName();
      args[1] = TargetMetricUtil.getLocalizedTargetTypeLabel(request, wizard.getServiceData().getTargetType());
      String successMessage = GensvcStr.getMessage(request, "SVC_WIZARD_CREATION_SUCCESS_MESSAGE", args);

      return GenSvcUtil.getAdfReturnPage(
        "updateSucceeded", successMessage, event);
    }

    PageForward page = super.handleEvent(pageInfo);

    // gotoPage sets this attribute when the test or the beacons changed. The performance and usage
    // beans must then rebuild their metric data.
    String backendChangedEvent = (String)request.getAttribute("updateBackEnd");
    if (backendChangedEvent != null)
    {
      // back end changed
      PerfPageViewBean pBean = wizard.getPerfPageViewBean();
      UsagePageViewBean uBean = wizard.getUsagePageViewBean();
      if (pBean != null)
      {
        pBean.setDirty();
      } 
      if (uBean != null)
      {
        uBean.setDirty();
      }
    }
    return page;
  }

  /**
   * Prepares the page details and creates page forward object for page navigation
   *
   * @param request The HttpServletRequest object.
   * @param wizard The WizardNavigationData object.
   * @param oldIndex The index of the previous page.
   * @param newIndex The index of the next page to forward.
   *
   * @return PageForward
   */
  private static PageForward gotoPage(HttpServletRequest request, WizardNavigationData wizard,
                                      int oldIndex, int newIndex)
  {
    // update data based on user input for each page as appropriate
    PageData oldPage = wizard.getPageData(oldIndex);
    if (oldPage != null)
    {
      String title = oldPage.getTitleResId();
      String pageId = oldPage.getPageId();
      if ("GENERAL".equals(title))
      {
        GeneralPageViewBean gBean = wizard.getGeneralPageViewBean();
        if (gBean != null)
        {
          TargetData t = gBean.getTargetData();
          // When the time zone is taken from the system, a system must already be chosen.
          // Otherwise error 33 is reported and the navigation stops.
          if ("useSystemTimeZone".equals(t.getTimeZone()))
          {
            // the time zone is taken from the associated system
            SystemAssocPageViewBean sBean = wizard.getSystemAssocPageViewBean();
            if (sBean != null)
            {
              SystemServiceAssoc system = sBean.getSystem();
              if (system == null || system.getTargetName() == null || system.getTargetName().length() == 0)
              {
                // no system is selected by user - show error message and return
                GenSvcUtil.handleException(request,
                      new GenSvcException(33));
                return null;
              }
              else
              {
                t.setTimeZone(system.getTimeZone());
              }
            }
          }

          TestMetadata[] testMetadatas = wizard.getTestMetadatas();
          // Without any test metadata, availability can come only from a system, so a system is
          // required before leaving the General page.
          if (testMetadatas == null || testMetadatas.length == 0)
          {
            SystemAssocPageViewBean sBean = wizard.getSystemAssocPageViewBean();
            if (sBean != null)
            {
              SystemServiceAssoc system = sBean.getSystem();
              if (system == null || system.getTargetName() == null || system.getTargetName().length() == 0)
              {
                GenSvcUtil.showError(request,
                    GensvcStr.getMessage(request, "SYSTEM_REQUIRED_FOR_AVAILABILITY"));
                return null;
              }
            }
          }
        }

        // backend data is already contained within the serviceData object
        // update wizard data cache with serviceData object which also contains the general properties
        GenSvcUtil.updateWizardNavigationData(request, wizard);
      }
      else if ("SERVICE_TEST".equals(title))
      {
        TestGenUIBean testGenBean = wizard.getTestGenUIBean();
        if (testGenBean != null)
        {
          // Test edits are copied into the service only on forward moves. A backward move leaves
          // the service unchanged.
          if (oldIndex < newIndex)
          {
            // backwards navigation does not update data
            GenServiceTargetConfigData service = wizard.getServiceData();

            // update service
            Test test = testGenBean.getTest();
            ArrayList tests = service.getTests();
            // only one test is allowed
            if (tests != null && test != null)
            {
              // The service holds at most one test. The current test replaces any earlier one.
              tests.clear();
              tests.add(test);
            }

            String oldTestType = testGenBean.getOldTestType();
            String newTestType = testGenBean.getNewTestType();
            // A changed test type invalidates the metrics built from the old test, so they are
            // removed and the performance page is marked dirty.
            if (newTestType != null && !newTestType.equals(oldTestType))
            {
              // back end data required for test based metrics has changed
              request.setAttribute("updateBackEnd", "REMOVED_TEST_BASED_METRICS");
              service.removeTestBasedMetrics();
              PerfPageViewBean pBean = wizard.getPerfPageViewBean();
              if (pBean != null)
              {
                pBean.setDirty();
              }
            }
          }
        }
      }
      else if ("BEACONS".equals(title))
      {
        GenServiceTargetConfigData service = wizard.getServiceData();
        if (service != null)
        {
          ArrayList beacons = service.getBeacons();
          // With no beacons, the beacon-based test metrics can no longer be computed, so they are
          // removed.
          if (beacons == null || beacons.size() == 0)
          {
            // back end data required for beacon based metrics has changed
            request.setAttribute("updateBackEnd", "REMOVED_TEST_BASED_METRICS");
            service.removeTestBasedMetrics();
            PerfPageViewBean pBean = wizard.getPerfPageViewBean();
            if (pBean != null)
            {
              pBean.setDirty();
            }
          }
        }
      }
    }

    PageData newPageData = wizard.getPageData(newIndex);
    if (newPageData != null)
    {
      String pageId = newPageData.getPageId();

      if (("GENERAL_PAGE".equals(pageId)) || ("AVAIL_SELECT_PAGE".equals(pageId)) ||
           newIndex == wizard.getLength() - 1)
      {

        SystemAssocPageViewBean sBean = wizard.getSystemAssocPageViewBean();
        if (sBean != null)
        {
          GenDataObjectList tableData = sBean.getTableData();
          if (tableData != null)
          {
            // The system association table is re-sorted on the General and availability pages and
            // on review. It is sorted on column 2, with the boolean argument false.
            tableData.sort(2, false);
          }
        }
      }
    }

    // Errors raised while saving the old page keep the user on that page.
    if (GenSvcUtil.hasError(request))
    {
      return null;
    }

    if (newIndex == wizard.getLength() - 1)
    {
      // The review page beans are prepared only when moving to the last page.
      wizard.prepareReviewPageSegmentBeans();
    }

    PageForward newPage = new PageForward(wizard.getPagePath(newIndex));
    GenServiceTargetConfigData serviceData = wizard.getServiceData();
    if (serviceData != null)
    {
      newPage.setForwardProperty("target", serviceData.getTargetName());
      newPage.setForwardProperty("type", serviceData.getTargetType());
    }
    // Retrieve the ctxType and set it in forward property. Needed for redirects
    newPage.setForwardProperty("ctxType", GenSvcUtil.getCtxType(request));

    // The stored index is one-based, and getCurrentPageIndex subtracts one when it reads it back.
    // Setting it here also marks the request as already navigated, so handleEvent returns early
    // and getCurrentPageIndex resolves the new page before the forward happens.
    request.setAttribute("currentPageIndex", new Integer(newIndex + 1).toString());

    GenSvcUtil.setForwardedPage(request);

    return newPage;
  }

  /**
   * This will always update all wizard related properties that needs to be shown on the wizard pages.
   *
   * @param pageInfo The source of information needed by this method.
   *
   * @return PageForward
   *
   * @throws IOException Thrown if there is an IO error.
   * @throws ServletException Thrown if there is a servlet error.
   */
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = pageInfo.getPath();

    WizardNavigationData wizardNavigationData = getWizardNavigationData(request);
    int index = getCurrentPageIndex(path, request);

    request.setAttribute("pageHeader", getPageHeader(pageInfo));

    request.setAttribute("wizardState", new Integer(index + 1));
    request.setAttribute("wizardLength", new Integer(wizardNavigationData.getLength()));
    request.setAttribute("wizardMode", "true");
    GenSvcUtil.setPropertyFromSession(request, "pageMode", "createMode");

    GenSvcUtil.prepareReturnURL(pageInfo);

    ArrayList wizardNodes = new ArrayList();
    PageData pageData = wizardNavigationData.getPageData(index);

    if (index == wizardNavigationData.getLength() - 1)
    {
      // Increases the buffer size as the review page has too much content
      HttpServletResponse response = (HttpServletResponse)pageInfo.getServletResponse();
      // The response buffer is enlarged to 16372 bytes on the review page only, because that page
      // has much more content than the others.
      response.setBufferSize(16372);
      String[] reviewHeaders = wizardNavigationData.getReviewHeaders(request);
      request.setAttribute("reviewHeaders", reviewHeaders);
    }

    for (int i = 0; i < wizardNavigationData.getLength(); i++)
    {
      pageData = wizardNavigationData.getPageData(i);

      DictionaryData node = new DictionaryData();
      ResourceBundle pageRb = NLSUtil.getBundle(pageData.getResourceBundle(), request);
      node.put("name", pageRb.getString(pageData.getTitleResId()));
      // Only the node for the current page is enabled.
      node.put("disabled", i == index ? Boolean.FALSE : Boolean.TRUE);
      wizardNodes.add(node);
    }

    request.setAttribute("wizardNodes", wizardNodes);

    GenSvcUtil.setPropertyFromSession(request, "wizardNodes", wizardNodes);
    GenSvcUtil.setPropertyFromSession(request, "wizardState", new Integer(index + 1));

    String pagePath = wizardNavigationData.getPagePath(index);
    pageInfo.setFileName(pagePath);
    pageData = wizardNavigationData.getPageData(index);

    if (pageData != null)
    {
      String pageId = pageData.getPageId();
      // Set page specific help topic
      if ("TEST_PAGE".equals(pageId))
      {
        TestGenUIBean testGenUIBean = wizardNavigationData.getTestGenUIBean();
        if (testGenUIBean != null)
        {
          // The test must not be null here, or this throws. instantiateTestPropsSegmentPath
          // enforces the same rule.
          String testType = testGenUIBean.getTest().getType();
          GenSvcHelp.setTestHelpTopic(request, pagePath, testType);
        }
      }
      else
      {
        GenSvcHelp.setHelpTopic(request, pagePath);
      }
    }
    return super.prepareData(pageInfo);
  }

  /**
   * populateDefaultPromotions
   * 
   * populate all default-promotions belonging to the associated tests into the service-level-metrics area
   * @param request The HttpServletRequest object.
   * @param serviceData The GenServiceTargetConfigData object
   * @return boolean
   */
  private static boolean populateDefaultPromotions(HttpServletRequest request, GenServiceTargetConfigData serviceData)
  {
    boolean added = false;

    boolean doCreateDefaultPromotions = true;
    try
    {
      ArrayList svcLevelMetrics = serviceData.getServiceLevelMetrics();

      // check if the DefaultPromotions have already been added
      if (svcLevelMetrics != null)
      {
        for (int i = 0; i < svcLevelMetrics.size(); i++)
        {
          Metric metric = (Metric)svcLevelMetrics.get(i);

          // A performance metric (type 2) that is already flagged as a default promotion means the
          // promotions were added earlier. Adding them again would create duplicates.
          if (metric != null &&
               metric.getMetricType() == 2 &&
               metric.getIsDefaultPromotion())
          {
            doCreateDefaultPromotions = false;
            break;
          }
        }
      }

      if (doCreateDefaultPromotions && svcLevelMetrics != null)
      {
        ArrayList assocBeacons = serviceData.getBeacons();
        ArrayList tests = serviceData.getTests();
        String tgtType = serviceData.getTargetType();
        Version tgtVer = serviceData.getTypeMetaVer();
        ServletContext context = request.getSession().getServletContext();

        // Promotions need both a test and at least one beacon, because each source depends on the
        // beacons.
        if (assocBeacons.size() > 0 && tests.size() > 0)
        {
          // add all DefaultPromotions of the test (chosen by the user) to the service.

          // obtain the set of DefaultPromotions from the test
          for (int j = 0; j < tests.size(); j++)
          {
            Test test = (Test)tests.get(j);
            TestTargetMetrics metricMetadata = TestMetadataUtil.readMetricColumns(test.getType(), tgtType, tgtVer,
                    context, request);

            DefaultPromotion[] dps = metricMetadata.getDefaultPromotions();
            if (dps != null)
            {
              for (int i = 0; i < dps.length; i++)
              {
                DefaultPromotion dp = dps[i];
                if (dp != null)
                {
                  String srcMetric = dp.getSrcMetric();
                  String srcMetricColumn = dp.getSrcMetricColumn();
                  double crit = dp.getCritical();
                  double warn = dp.getWarning();
                  String optr = dp.getOperator(); // e.g. ">", "<"

                  // create this new default promotion
                  // -- step 1: create the TestMetricSource that is depended on by this new promotion
                  TestMetricSource tms = new TestMetricSource(test);
                  tms.setMetricName(srcMetric);
                  tms.setMetricColumn(srcMetricColumn);
                  tms.setMetricColumnLabel(dp.getShortNameResolved()); // NLS-ed
                  tms.setMetricColumnNLSId(dp.getShortNameIdResolved());

                  Metric metric = new Metric(serviceData, "Performance", tms);
                  // Thresholds are stored as text: a critical value of 5.0 becomes "5.0".
                  metric.setCriticalThreshold("" + crit);
                  metric.setWarningThreshold("" + warn);
                  metric.setIsDefaultPromotion();

                  // set up operator type
                  if (Condition.OPERATORS[1].equals(optr))
                  {
                    metric.setOperatorType(1);
                  }
                  else if (Condition.OPERATORS[4].equals(optr))
                  {
                    metric.setOperatorType(4);
                  }
                  else if (Condition.OPERATORS[0].equals(optr))
                  {
                    metric.setOperatorType(0);
                  }
                  else if (Condition.OPERATORS[3].equals(optr))
                  {
                    metric.setOperatorType(3);
                  }
                  else if (Condition.OPERATORS[2].equals(optr))
                  {
                    metric.setOperatorType(2);
                  }

                  for (int k = 0; k < assocBeacons.size(); k++)
                  {
                    // -- step 2: add this newly created TMS to the dependency list
                    Beacon beacon = (Beacon)assocBeacons.get(k);
                    if (beacon != null)
                    {
                      tms.addDep(beacon);
                    }
                  }

                  // format the metric label + column label
                  String keyLabel = TargetMetricUtil.getLocalizedLabel(request, serviceData.getTargetType(), tms
                          .getMetricColumnLabel(), tms.getMetricColumnNLSId());
                  metric.setKeyValue(keyLabel);

                  svcLevelMetrics.add(metric);
                }
              }
            }
          }
        }
      }
    }
    catch (SQLException ex)
    {
      GenSvcUtil.handleException(request, ex);
    }
    catch (TestMetadataException ex)
    {
      GenSvcUtil.handleException(request, ex);
    }

    // The result is always false, because added is never set. The caller ignores it.
    return added;
  }
  
  /** 
   * Checks whether the service is created as a service or as a system,
   * based on the availability defined by the system.
   * @param serviceData
   * @return boolean isService
   */
  private static boolean initializeServiceCall(GenServiceTargetConfigData serviceData)
  {
    // Returns false, meaning create as a system, only when both flags are true. Any other
    // combination creates an ordinary service.
    boolean isService = true;
    // if system has availability and user has selected system target
    if (serviceData.isIsSysHasAvail() == true && serviceData.isSysTgtFunc() == true)
    {
      //then it is a system
      isService = false;
    }
    else
    {
      isService = true;      
    }
    return isService;
  }
 
  private static final Category m_log = Category.getInstance("oms.core.gensvc.admin");
}
