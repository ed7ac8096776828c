package oracle.sysman.eml.mntr.target;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.EncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.gensvc.view.data.ui.GenSvcHomeAlertsViewBean;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.servlet.ServletUtil;

public class TargetData
{

  /**
   * Sets up the display strings.
   */
  private static void setupDisplayData(BajaContext bajaContext, Page page, TargetListData ctr)
  {
    HashMap localizedTargetTypeMap = new HashMap();

    int caseNumber = ctr.getType();

    GenDataObjectList displayList = null;

    //create a display list only when we need to display
    //if the actual data is already available
    if (ctr.getActualData() == null)
    {
      //if actual data is null and the displayed data is present
      //return without doing anything.
      displayList = ctr.getData();
      // If neither actual nor displayed data exists there is nothing to page, and the method exits
      // without touching the container's paging state.
      if (displayList == null)
      {
        return;
      }
    }
    else
    {
      displayList = new GenDataObjectList(true);
    }

    String tableValue = page.getProperty("tableNavValue");

    String source = page.getProperty("source");
    
    boolean showAll = false;
    int start = 0;

    // The page value is used only when the request came from the target table. Any other source
    // reuses the paging state kept in the container.
    if ((tableValue != null) && "targetTable".equals(source))
    {
      if (tableValue.equals("all"))
        showAll = true;
      else
      {
        // A value that is neither "all" nor a number is treated as no explicit start. The first
        // page is then shown, and the stored paging state is left untouched.
        try {
          start = Integer.parseInt(tableValue);
        }catch (java.lang.NumberFormatException nfe)
        {
          start = 0;
        }
      }
    }
    // otherwise keep the list position saved from the previous request
    else
    {
      boolean curShowAll = ctr.getListShowAll();

      if (curShowAll)
        showAll = true;
      else
        start = ctr.getListStart() + 1; 
    }

    int listMaxSize = ctr.getListMax();
    int counterStart = 0;
    // By default the first page shows rows 0 to 24, or fewer when the list is shorter than 25.
    int counterEnd = listMaxSize > 25 ? 25 : listMaxSize;

    //save showAll and counterStart values
    if (start > 0)
    {
      displayList.setShowAll(false);
      ctr.setListShowAll(false);
      // A start past the last row falls back to the first page. The stored start is then zero, but
      // counterEnd keeps the default of up to 25 rows set above.
      if (start > listMaxSize)
      {
        counterStart = 0;
        ctr.setListStart(0);
      }
      else
      {
        // A one-based page value becomes the zero-based row index stored in the container. For
        // example, "26" with 60 rows gives counterStart 25 and counterEnd 50.
        counterStart = start - 1;
        ctr.setListStart(start - 1);
      }
      // A page holds at most 25 rows. The last page stops at listMaxSize, so with 60 rows and
      // start 51 it covers indexes 50 to 59.
      if (listMaxSize >= (counterStart + 25))
        counterEnd = counterStart + 25;
      else
        counterEnd = listMaxSize;
    }
    else if(showAll)
    {
      displayList.setShowAll(true);
      ctr.setListShowAll(true);
      counterEnd = listMaxSize;
    }

    //if actual data does not exist, there is nothing to set up for display
    //the displayed data has already been set up from long term memory
    //if present, so just return
    if (ctr.getActualData() == null)
    {
      return;
    }

    // From here on the display list is rebuilt only for rows counterStart up to counterEnd. Rows
    // outside the visible page are never copied into it.
    GenDataObjectList actualDataList = ctr.getActualData();

    ColumnInfo[] columnInfo = actualDataList.getColumnInfo();

    if (columnInfo != null)
    {
      //transfer all column info - display column info and actual column info are the same
      displayList.setColumnInfo(columnInfo);
    }
    // The sort state is copied so that the rebuilt page keeps the column and direction of the full
    // result.
    displayList.setSortState(actualDataList.getSortedColumnIndex(), actualDataList.isSortedColumnAscending());
    //set the displayList in the ctr
    ctr.setData(displayList);

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    
    IntegrationManager im = IntegrationManager.getInstance(servletContext);

    URLGenerator alertPageURLG=null;
    URLGenerator availPageURLG=null;
    HashMap alertURLMap=null;
    HashMap availURLMap=null;
    HashMap adfpolicyURLMap=null;
    ctr.getActualColumnNames();
    HashMap colMapping = ctr.getActualMetricShortNameMapping();
    HashMap metricMapping = ctr.getActualMetricMapping();
    HashMap racDBAvailSum = ctr.getActualRacAvailSummary();

    String metric = null;
    String metricColumn = null;
    String metShortName = null;
    String compliancePageId = "sdk-core-gccompliance-complianceCentral"; 
    String targetKey = null;
    DictionaryData oneRow = null;
    DictionaryData dataRow = null;

    String targetName = null;
    String targetType = null;
    String ctxType = null;
    String displayName = null;
    String typeDisplayName = null;
    
    String currentStatusStr = null;
    int currentStatus = 0;
    String currentSubStatusStr = null;
    int currentSubStatus = 0;
    String fatalStr = null;
    int fatal = 0;
    String escalatedStr = null;
    int escalated = 0;
    String warningStr = null;
    int warning = 0;    
    String criticalStr = null;
    int critical = 0;    
    
    String perfWarningStr = null;
    int perfWarning = 0;    
    String perfCriticalStr = null;
    int perfCritical = 0;
    
    String usageWarningStr = null;
    int usageWarning = 0;    
    String usageCriticalStr = null;
    int usageCritical = 0;

    String policyInformationStr = null;
    int policyInformation = 0;
    
    String policyWarningStr = null;
    int policyWarning = 0;
    
    String policyCriticalStr = null;
    int policyCritical = 0;

    String policyComplianceScoreStr = null;
    int policyComplianceScore = -1;

    String hasMemberStatusStr = null;
    int hasMemberStatus = 0;

    String systemWarningStr = null;
    int systemWarning = 0;
    String systemCriticalStr = null;
    int systemCritical = 0;
    String systemTargetNameStr = null;
    String systemTargetTypeStr = null;
    String systemTargetDestStr = null;

    String systemUpStr = null;
    int systemUp = 0;
    String systemDownStr = null;
    int systemDown = 0;
    String systemErrStr = null;
    int systemErr = 0;
    String systemAgDownStr = null;
    int systemAgDown = 0;
    String systemUnreachableStr = null;
    int systemUnreachable = 0;
    String systemBlackoutStr = null;
    int systemBlackout = 0;
    String systemUnknownStr = null;
    int systemUnknown = 0;
        
    String testsUpStr = null;
    String testsDownStr = null;
    String testsUnknownStr = null;
    String testsWarningStr = null;
    String testsCriticalStr = null;
    String bcnCountStr = null;
    
    int testsUp = 0;
    int testsDown = 0;
    int testsUnknown = 0;
    int testsWarning = 0;
    int testsCritical = 0;
    int bcnCount = 0;   
    
    // Each iteration reads one row of the actual data by its absolute index and appends one
    // display row. The display list therefore holds only the visible page, in source order.
    for (int k = counterStart; k < counterEnd; k++)
    {

      //image for up, down and error
      String systemUpImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(1);
      String systemDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(0);
      String systemErrImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(2);
      String systemAgDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(3);
      String systemUnreachableImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(4);
      String systemBlackoutImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(5);
      String systemUnknownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(6);     
      String testUpImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(1);
      String testDownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(0);
      String testUnknownImageStr = EMServletUtil.getContextPath(servletContext)+MetricUtil.getAvailShortIconSource(6);      
      String systemNoData = "";
      String noData = "";
      
      // getActualItem is indexed by the absolute row position, so counterEnd must not exceed the
      // number of rows in the actual data.
      dataRow = (DictionaryData) actualDataList.getActualItem(k);

      targetName = (String) dataRow.selectValue(null, "targetNameData");
      targetType = (String) dataRow.selectValue(null, "targetTypeData");
      Boolean propGrop = (Boolean) dataRow.selectValue(null, "IS_PROPAGATING_GROUP");
      boolean isPropagatingGroup = false;
      if(propGrop != null)
        isPropagatingGroup = propGrop.booleanValue();
      //the context type may not be set, e.g. on the membership page
      ctxType = getContextType(page);
      if(ctxType == null) {
        ctxType = "All Targets";
      }
      displayName = (String) dataRow.selectValue(null, "displayNameData");
      typeDisplayName = (String) dataRow.selectValue(null, "typeDisplayNameData");
      displayName = EncodeUtil.encode(displayName);
      // Every count is reset before it is read. A column missing from this row then shows zero
      // instead of the value carried over from the previous row.
      currentStatus = 0;
      currentStatusStr = (String) dataRow.selectValue(null, "currentStatusCode");
      if (currentStatusStr != null)
      {
        // Status and count columns must hold decimal integers when present. A non-numeric value
        // throws NumberFormatException and stops building the whole page.
        currentStatus = Integer.parseInt(currentStatusStr);
      }
      // Fatal, escalated and sub-status counts are read only for case 2 on the Hosts or Databases
      // context. currentSubStatus is not reset per row, so a row without the column keeps the
      // previous row's value.
      if (caseNumber == 2 &&
          (ctxType.equals("Hosts") ||
           ctxType.equals("Databases")))
      {
        fatal = 0;
        fatalStr = (String) dataRow.selectValue(null, "fatalCountName");
        if (fatalStr != null)
        {
          fatal = Integer.parseInt(fatalStr);
        }
        escalated = 0;
        escalatedStr = (String) dataRow.selectValue(null, "escalatedCountName");
        if (escalatedStr != null)
        {
          escalated = Integer.parseInt(escalatedStr);
        }
        
        currentSubStatusStr = (String) dataRow.selectValue(null, "currentSubStatusCode");
        if (currentSubStatusStr != null)
        {
          currentSubStatus = Integer.parseInt(currentSubStatusStr);
        }
        
      }
      
      warning = 0;
      warningStr = (String) dataRow.selectValue(null, "warningCountName");
      if (warningStr != null)
      {
        warning = Integer.parseInt(warningStr);
      }
      critical = 0;
      criticalStr = (String) dataRow.selectValue(null, "criticalCountName");
      if (criticalStr != null)
      {
        critical = Integer.parseInt(criticalStr);
      }

      perfWarning = 0;
      perfWarningStr = (String) dataRow.selectValue(null, "perfWarningCountNameKey");
      if (perfWarningStr != null)
      {
        perfWarning = Integer.parseInt(perfWarningStr);
      }
      perfCritical = 0;
      perfCriticalStr = (String) dataRow.selectValue(null, "perfCriticalCountNameKey");
      if (perfCriticalStr != null)
      {
        perfCritical = Integer.parseInt(perfCriticalStr);
      }

      usageWarning = 0;
      usageWarningStr = (String) dataRow.selectValue(null, "usageWarningCountNameKey");
      if (usageWarningStr != null)
      {
        usageWarning = Integer.parseInt(usageWarningStr);
      }
      usageCritical = 0;
      usageCriticalStr = (String) dataRow.selectValue(null, "usageCriticalCountNameKey");
      if (usageCriticalStr != null)
      {
        usageCritical = Integer.parseInt(usageCriticalStr);
      }
      policyInformation = 0;
      policyInformationStr = (String) dataRow.selectValue(null, "policyInformationCountName");
      if (policyInformationStr != null)
      {
        policyInformation = Integer.parseInt(policyInformationStr);
      }

      policyWarning = 0;
      policyWarningStr = (String) dataRow.selectValue(null, "policyWarningCountName");
      if (policyWarningStr != null)
      {
        policyWarning = Integer.parseInt(policyWarningStr);
      }
      policyCritical = 0;
      policyCriticalStr = (String) dataRow.selectValue(null, "policyCriticalCountName");
      if (policyCriticalStr != null)
      {
        policyCritical = Integer.parseInt(policyCriticalStr);
      }
      
      //get the system alerts info

      systemWarning = 0;
      systemWarningStr = (String) dataRow.selectValue(null, "systemWarningNameKey");
      if (systemWarningStr != null)
      {
        systemWarning = Integer.parseInt(systemWarningStr);
      }
      // The string is rebuilt from the parsed number so that a missing column displays as "0" and
      // not as null.
      systemWarningStr = systemWarning + "";

      systemCritical = 0;
      systemCriticalStr = (String) dataRow.selectValue(null, "systemCriticalNameKey");
      if (systemCriticalStr != null)
      {
        systemCritical = Integer.parseInt(systemCriticalStr);
      }
      systemCriticalStr = systemCritical + "";

      // A compliance score of -1 marks "no score". Case 2 renders any negative score as "-", and
      // case 4 renders any score that is not positive as "-".
      policyComplianceScore = -1;
      policyComplianceScoreStr = (String) dataRow.selectValue(null, "policyComplianceScore");
      if (policyComplianceScoreStr != null)
      {
        policyComplianceScore = Integer.parseInt(policyComplianceScoreStr);
      }
      
      systemUp = 0;
      systemUpStr = (String)dataRow.selectValue(null, "systemUpNameKey");
      if(systemUpStr != null)
      {
        systemUp = Integer.parseInt(systemUpStr);
      }
      systemUpStr = systemUp + "";
      
      systemDown = 0;
      systemDownStr = (String)dataRow.selectValue(null, "systemDownNameKey");
      if(systemDownStr != null)
      {
        systemDown = Integer.parseInt(systemDownStr);
      }
      systemDownStr = systemDown + "";
      
      systemErr = 0;
      systemErrStr = (String)dataRow.selectValue(null, "systemErrNameKey");
      if(systemErrStr != null)
      {
        systemErr = Integer.parseInt(systemErrStr);
      }
      systemErrStr = systemErr + "";
      
      systemAgDown = 0;
      systemAgDownStr = (String)dataRow.selectValue(null, "systemAgDownNameKey");
      if(systemAgDownStr != null)
      {
        systemAgDown = Integer.parseInt(systemAgDownStr);
      }
      systemAgDownStr = systemAgDown + "";
      
      systemUnreachable = 0;
      systemUnreachableStr = (String)dataRow.selectValue(null, "systemUnreachableNameKey");
      if(systemUnreachableStr != null)
      {
        systemUnreachable = Integer.parseInt(systemUnreachableStr);
      }
      systemUnreachableStr = systemUnreachable + "";
      
      systemBlackout = 0;
      systemBlackoutStr = (String)dataRow.selectValue(null, "systemBlackoutNameKey");
      if(systemBlackoutStr != null)
      {
        systemBlackout = Integer.parseInt(systemBlackoutStr);
      }
      systemBlackoutStr = systemBlackout + "";
      
      systemUnknown = 0;
      systemUnknownStr = (String)dataRow.selectValue(null, "systemUnknownNameKey");
      if(systemUnknownStr != null)
      {
        systemUnknown = Integer.parseInt(systemUnknownStr);
      }
      systemUnknownStr = systemUnknown + "";
      
      //get the test availability data.
      
      testsUp = 0;
      testsUpStr = (String)dataRow.selectValue(null, "testUpCountKey");
      if(testsUpStr != null)
      {
        testsUp = Integer.parseInt(testsUpStr);
      }
      testsUpStr = testsUp + "";
      
      testsDown = 0;
      testsDownStr = (String)dataRow.selectValue(null, "testDownCountKey");
      if(testsDownStr != null)
      {
        testsDown = Integer.parseInt(testsDownStr);
      }
      testsDownStr = testsDown + "";
      
      testsUnknown = 0;
      testsUnknownStr = (String)dataRow.selectValue(null, "testUnknownCountKey");
      if(testsUnknownStr != null)
      {
        testsUnknown = Integer.parseInt(testsUnknownStr);
      }
      testsUnknownStr = testsUnknown + "";
      
      //get the test alerts info

      testsWarning = 0;
      testsWarningStr = (String)dataRow.selectValue(null, "testWarningNameKey");
      if(testsWarningStr != null)
      {
        testsWarning = Integer.parseInt(testsWarningStr);
      }
      testsWarningStr = testsWarning + "";
      
      testsCritical = 0;
      testsCriticalStr = (String)dataRow.selectValue(null, "testCriticalNameKey");
      if(testsCriticalStr != null)
      {
        testsCritical = Integer.parseInt(testsCriticalStr);
      }
      testsCriticalStr = testsCritical + "";
      
      //get the bcn count.
      
      bcnCount = 0;
      bcnCountStr = (String)dataRow.selectValue(null, "monitoringBcnsCountKey");
      if(bcnCountStr != null)
      {
        bcnCount = Integer.parseInt(bcnCountStr);
      }
      bcnCountStr = bcnCount + "";
      // Aggregate services have no beacons. The count is forced to -1 and the text replaced, so
      // the parsed beacon count is not shown for them.
      if(oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType))
      {
        //no beacons are shown for aggregate services
        bcnCount = -1;
        bcnCountStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
      }
      //an aggregate service may not have a system target
      systemTargetNameStr = (String)dataRow.selectValue(null, "systemNameKey");
      systemTargetTypeStr = (String)dataRow.selectValue(null, "systemTypeKey");
      // Without a system target name, the system columns show the not-available text or empty
      // strings. The icons and the link are nulled, so the render flags below come out false.
      if(systemTargetNameStr != null && systemTargetNameStr.length() != 0)
      {
        HashMap systemMap = new HashMap();
        systemMap.put("target", systemTargetNameStr);
        systemMap.put("type", systemTargetTypeStr);
        systemTargetDestStr = IntegrationManager.getTargetHomepageURL(servletContext, request,systemTargetTypeStr,systemMap);
      }
      else
      {
        systemTargetNameStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemWarningStr = "";
        systemCriticalStr = "";
        //set no data for system up/down etc.
        systemNoData = rb.getString("DATA_NOT_AVAILABLE_STRING");
        noData = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemDownStr = "";
        systemUpStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemErrStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemAgDownStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemUnreachableStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemBlackoutStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        systemUnknownStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        //set image stuff to empty.
        systemUpImageStr = null;
        systemDownImageStr = null;
        systemErrImageStr = null;
        systemAgDownImageStr = null; 
        systemUnreachableImageStr = null;
        systemBlackoutImageStr = null;
        systemUnknownImageStr = null;
        systemTargetDestStr  = null;
      }
      
      String testsNoDataStr = "";
      String testsNoStatusDataStr = "";
      // For aggregate services the test-status columns are replaced with not-available text. Only
      // the up and down test icons are nulled, and the unknown icon is kept.
      if(oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)){
        testUpImageStr = null;
        testDownImageStr = null;
        bcnCountStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsUpStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsDownStr = "";
        testsWarningStr = "";
        testsCriticalStr = "";
        testsNoDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        testsNoStatusDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        
        // An aggregate service without a system target blanks most system status texts but keeps
        // systemDownStr empty and the not-available text only in the noData fields. This
        // comparison relies on the name having been replaced with that exact text above.
        if(systemTargetNameStr.equals(rb.getString("DATA_NOT_AVAILABLE_STRING"))) {
          
          systemUpStr = "";
          systemErrStr = "";
          systemAgDownStr = "";
          systemUnreachableStr = ""; 
          systemBlackoutStr = "";
          systemUnknownStr = "";
        }
      }

      hasMemberStatus = 0;
      hasMemberStatusStr = (String) dataRow.selectValue(null, "hasMemberStatusData");
      if (hasMemberStatusStr != null)
      {
        hasMemberStatus = Integer.parseInt(hasMemberStatusStr);
      }

      //create a new DataObject to construct the row of data
      oneRow = new DictionaryData();

      if (ctr.isShowTypeColumn())
      {
        String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
        String typeLabel;
        
        if(localizedDisplayName != null)
            typeLabel = localizedDisplayName;
        else
            typeLabel = typeDisplayName;
                
        typeDisplayName = typeLabel;
      }
      
      
      oneRow.put("targetName", displayName);
      oneRow.put("typeName", typeDisplayName);
      //for styling the link      
      Map map = ContextUtil.getContext(page);        
      
      alertURLMap = new HashMap();
      alertURLMap.put("target", targetName);
      alertURLMap.put("type", targetType);
      alertURLMap.put("timePeriod", "current");
      
      // Both URL maps get the page context added, so alert and availability links keep the
      // navigation context of the current page.
      ContextUtil.setContext(alertURLMap,map);
      
      availURLMap = new HashMap();
      availURLMap.put("target", targetName);
      availURLMap.put("type", targetType);
      availURLMap.put("timePeriod","byDay");

      ContextUtil.setContext(availURLMap,map);    

      oneRow.put("policyInformationStyle",getInformationStyle());
      oneRow.put("policyWarningStyle",getWarningStyle());
      oneRow.put("policyCriticalStyle",getCriticalStyle());
      adfpolicyURLMap = new HashMap();
      adfpolicyURLMap.put("targetName", targetName);
      adfpolicyURLMap.put("targetType", targetType);
      adfpolicyURLMap.put("selectedTab","cs");
      oneRow.put("singleSelectShortDesc",displayName);
      // In the em2go app, a target link is added only for target types with sitemap support, and
      // the propagating-group marker is never set. Rows of other types carry no targetDest.
      if (EMServletUtil.isEm2goApp(request))
      {
        if (Em2goUtil.isTargetTypeSitemapSupported(targetType))
        {
          oneRow.put("targetDest", TargetUtil.getTargetDest(servletContext, request, page, targetName, targetType, map));
        }
      }
      else
      {
        oneRow.put("targetDest", TargetUtil.getTargetDest(servletContext, request, page, targetName, targetType, map));
        oneRow.put("RENDER_PROP_GROUP_ASTRIC", isPropagatingGroup ? Boolean.TRUE : Boolean.FALSE);
      }
      
      oneRow.put("target", targetName);
      oneRow.put("type", targetType); 
        
      // Cases 1, 4, 5 and 7 form the group-style layout, cases 3 and 6 the service layout, and
      // every other case the per-target layout with metrics.
      if (caseNumber == 1 || caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
      {

        if (caseNumber != 7)
        {
          // A row that reports member status has no availability of its own, so no status icon or
          // availability link is produced for it.
          if(hasMemberStatus != 1) {
            oneRow.put("currentStatusCode", currentStatus + "");
            oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
            availPageURLG = im.getPageURLGenerator(servletContext, 
                                                   request,
                                                   "AVAILABILITY",
                                                   availURLMap);
            String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

            if(availDest!=null)
            {
              if (EMServletUtil.isEm2goApp(request))
              {
                oneRow.put("availDest", 
                           TargetUtil.getDestination(request, page,
                           targetName, targetType, map, 
                           Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
              }
              else
              {
                oneRow.put("availDest",availPageURLG.getURL(servletContext, request, availURLMap));
              }
            }

            oneRow.put("hasAvailability","true");
            oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
          }
          else {
            oneRow.put("hasAvailability","false");
          }
        }

        // Case 7 always shows alert counts. Cases 4 and 5 show them only for an up target or one
        // with member status. Case 1 never shows them.
        if ((caseNumber != 1 && (hasMemberStatus == 1 || currentStatus == 1)) || caseNumber == 7)
        {
          oneRow.put("warningCountName", warning + "");
          oneRow.put("warningShortDesc",  MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (warning + "")));
          oneRow.put("criticalCountName", critical + "");
          oneRow.put("criticalShortDesc",  MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (critical + "")));
          oneRow.put("warningStyle",getWarningStyle());
          oneRow.put("criticalStyle",getCriticalStyle());
          // memberStatus is added to the shared context map only for this row and removed again
          // after the links are built, so it does not leak into later rows.
          if (hasMemberStatus == 1)
            map.put("memberStatus", "true");
          map.put("target", targetName);
          map.put("type", targetType);
          map.put("curStatus", "1");
          map.put("timePeriod", "current");
          map.put("alertType", "warning");
          String url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", map);
          oneRow.put("statusWarningDest", url);
          // The same map is reused with alertType switched, so the warning and critical links
          // differ only in that parameter.
          map.put("alertType", "critical");
          url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", map);
          oneRow.put("statusCriticalDest", url);
          if (hasMemberStatus == 1)
            map.remove("memberStatus");
        }

        if (caseNumber != 1)
        {
          oneRow.put("policyInformationCountName", policyInformation + "");
          oneRow.put("policyInformationShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_MIN_WARNING_SHORT_DESC"), policyInformation + ""));
          oneRow.put("policyWarningCountName", policyWarning + "");
          oneRow.put("policyWarningShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_WARNING_SHORT_DESC"), policyWarning + ""));
          oneRow.put("policyCriticalCountName", policyCritical + "");
          oneRow.put("policyCriticalShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_CRITICAL_SHORT_DESC"), policyCritical + ""));
          oneRow.put("policyInformationStyle",getInformationStyle());
          oneRow.put("policyWarningStyle",getWarningStyle());
          oneRow.put("policyCriticalStyle",getCriticalStyle());

          // A compliance link is produced only when the matching count is positive. Zero counts
          // render as plain text.
          if(policyInformation>0)
          {
            oneRow.put("policyInformationDest", IntegrationManager.getPageURL(servletContext, 
                                                                             request,
                                                                             compliancePageId,
                                                                             adfpolicyURLMap));
          }
          if(policyWarning>0)
          {
            oneRow.put("policyWarningDest", IntegrationManager.getPageURL(servletContext, 
                                                                         request,
                                                                         compliancePageId,
                                                                         adfpolicyURLMap));
          }
          if(policyCritical>0)
          {
            oneRow.put("policyCriticalDest", IntegrationManager.getPageURL(servletContext, 
                                                                          request, 
                                                                          compliancePageId, 
                                                                          adfpolicyURLMap));
          }

          // Only case 4 shows the compliance score. Zero and negative scores both render as "-".
          if(caseNumber == 4)
            oneRow.put("policyComplianceScore", policyComplianceScore > 0 ? String.valueOf(policyComplianceScore) : "-");
        }
      }
      else if (caseNumber == 6 || caseNumber == 3)
      {
        oneRow.put("currentStatusCode", currentStatus + "");
        oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
        availPageURLG = im.getPageURLGenerator(servletContext, 
                               request, 
                               "AVAILABILITY", availURLMap);
        
        String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

        if(availDest!=null)
        {
          if (EMServletUtil.isEm2goApp(request))
          {
            oneRow.put("availDest", 
                       TargetUtil.getDestination(request, page,
                       targetName, targetType, map, 
                       Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
          }
          else
          {
            oneRow.put("availDest",availPageURLG.getURL(servletContext, request, availURLMap));
          }
        }
        
        oneRow.put("hasAvailability","true");
        oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
        
        oneRow.put("perfWarningCountNameKey", perfWarning + ""); 
        oneRow.put("perfWarningShortDesc",  
                   MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"),
                                        (perfWarning + "")));
        oneRow.put("perfCriticalCountNameKey", perfCritical + ""); 
        String perfAlertsLinkWarning;
        String perfAlertsLinkCritical;
        if (oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)) {
              //aggregate service: link to the alerts table of its home page
              HashMap serviceMap = new HashMap();
              serviceMap.put("target",targetName);
              serviceMap.put("type", targetType);
              serviceMap.put("alertsChoice", "Performance");
              serviceMap.put("event", "alertsSegForm_alertsChoice");
              // Counts are never below zero after parsing, so these links are always set. A count
              // of zero still links to the alerts table.
              if(perfWarning >= 0)
              oneRow.put("perfWarningDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");
              if(perfCritical >= 0)
              oneRow.put("perfCriticalDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");          
        }
        else {
          HashMap serviceMap = new HashMap();
          serviceMap.put("target",targetName);
          serviceMap.put("type", targetType);
          serviceMap.put("ctxType", ctxType);
          serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
          serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "Performance");
          // The severityType value 25 is used for the critical link and 20 for the warning link.
          // The map is reused, so the critical link must be built before the value is changed.
          serviceMap.put("severityType", String.valueOf(25));
          perfAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          serviceMap.put("severityType", String.valueOf(20));
          perfAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);          
          if(perfWarning >= 0)
              oneRow.put("perfWarningDestKey",perfAlertsLinkWarning);
          if(perfCritical >= 0)
              oneRow.put("perfCriticalDestKey",perfAlertsLinkCritical);
        }
        oneRow.put("perfCriticalShortDesc",  
                   MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                        (perfCritical + "")));
        oneRow.put("perfWarningStyle",getWarningStyle());
        oneRow.put("perfCriticalStyle",getCriticalStyle());
        oneRow.put("usageWarningCountNameKey", usageWarning + ""); 
        oneRow.put("usageWarningShortDesc",  
                   MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"),
                                        (usageWarning + "")));
        oneRow.put("usageCriticalCountNameKey", usageCritical + ""); 
        oneRow.put("usageCriticalShortDesc",  
                   MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"),
                                        (usageCritical + "")));
        oneRow.put("usageWarningStyle",getWarningStyle());
        oneRow.put("usageCriticalStyle",getCriticalStyle());
        String usageAlertsLinkWarning;
        String usageAlertsLinkCritical;          
        if (oracle.sysman.emSDK.util.tgt.TargetUtil.isAggregateService(request, targetType)) {
              //aggregate service
              HashMap serviceMap = new HashMap();
              serviceMap.put("target",targetName);
              serviceMap.put("type", targetType);
              serviceMap.put("alertsChoice", "Usage");
              serviceMap.put("event", "alertsSegForm_alertsChoice");
              if(usageWarning >= 0)
              oneRow.put("usageWarningDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");
              if(usageCritical >= 0)
              oneRow.put("usageCriticalDestKey",IntegrationManager.getPageURL(servletContext, request, "AGG_SERVICE_HOME_PAGE", serviceMap)+"#"+"alertsTable");          
        }
        else {
          HashMap serviceMap = new HashMap();
          serviceMap.put("target",targetName);
          serviceMap.put("type", targetType);
          serviceMap.put("ctxType", ctxType);
          serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
          serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "Usage");
          serviceMap.put("severityType", String.valueOf(25));
          usageAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          serviceMap.put("severityType", String.valueOf(20));
          usageAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
          if(usageWarning >= 0)
              oneRow.put("usageWarningDestKey",usageAlertsLinkWarning);
          if(usageCritical >= 0)
              oneRow.put("usageCriticalDestKey",usageAlertsLinkCritical);
        }

        HashMap sMap = new HashMap();
        sMap.put("target",targetName);
        sMap.put("type", targetType);
        sMap.put("timePeriod","current");
        sMap.put("alertType","warning");
        String url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", sMap);
        oneRow.put("statusWarningDest", url);
        
        sMap.put("alertType","critical");
        url = IntegrationManager.getPageURL(servletContext, request, "ALERT_DETAILS", sMap);
        oneRow.put("statusCriticalDest", url);

        oneRow.put("systemNameKey", systemTargetNameStr);
        if(systemTargetDestStr != null)
          oneRow.put("systemTargetDest", systemTargetDestStr);
        oneRow.put("systemWarningNameKey", systemWarningStr);
        oneRow.put("systemCriticalNameKey", systemCriticalStr);
        HashMap serviceMap = new HashMap();
        serviceMap.put("target",targetName);
        serviceMap.put("type", targetType);
        serviceMap.put("ctxType", ctxType);
        serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
        serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "SYSTEM_ALERTS");
        serviceMap.put("severityType", String.valueOf(25));
        String systemAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        serviceMap.put("severityType", String.valueOf(20));
        String systemAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        // System counts are built from parsed values that start at zero, so these links and
        // descriptions are present on every service row.
        if(systemCritical >=0) {
          oneRow.put("systemAlertsCritical", systemAlertsLinkCritical);
          oneRow.put("systemCriticalShortDesc",  
              MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (systemCritical + "")));
        }
        if(systemWarning >=0) {
          oneRow.put("systemAlertsWarning", systemAlertsLinkWarning);
          oneRow.put("systemWarningShortDesc",  
              MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (systemWarning + "")));
        }
        String destPage = "monitoring/availCurrent";
        // propsMap is reused across the status checks below. Only curStatus changes, and each link
        // is built right after it is set.
        HashMap propsMap = new HashMap(5);
        propsMap.put("target",systemTargetNameStr);
        propsMap.put("type",systemTargetTypeStr);
        propsMap.put("svcTarget",targetName);
        propsMap.put("svcType",targetType);
        HashMap eventMap = new HashMap(1);
        eventMap.put("event","refresh");
        // A status count and its link appear only when the count is positive. A zero count leaves
        // both keys absent from the row.
        if(systemUp > 0)
        {
          oneRow.put("systemUpNameKey", systemUpStr);
          propsMap.put("curStatus","1");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUpDestKey",systemDest);
        }
        if(systemDown > 0)
        {
          oneRow.put("systemDownNameKey", systemDownStr);
          propsMap.put("curStatus","0");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemDownDestKey",systemDest);
        }
        if(systemErr > 0)
        {
          oneRow.put("systemErrNameKey", systemErrStr);
          propsMap.put("curStatus","2");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemErrDestKey",systemDest);
        }
        if(systemAgDown > 0)
        {
          oneRow.put("systemAgDownNameKey", systemAgDownStr);
          propsMap.put("curStatus","3");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemAgDownDestKey",systemDest);
        }
        if(systemUnreachable > 0)
        {
          oneRow.put("systemUnreachableNameKey", systemUnreachableStr);
          propsMap.put("curStatus","4");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUnreachableDestKey",systemDest);
        }
        if(systemBlackout > 0)
        {
          oneRow.put("systemBlackoutNameKey", systemBlackoutStr);
          propsMap.put("curStatus","5");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemBlackoutDestKey",systemDest);
        }
        if(systemUnknown > 0)
        {
          oneRow.put("systemUnknownNameKey", systemUnknownStr);
          propsMap.put("curStatus","6");
          String systemDest=request.getContextPath()+request.getServletPath()+"/"+URLUtil.getUixURL(bajaContext, destPage, propsMap, eventMap);
          oneRow.put("systemUnknownDestKey",systemDest);
        }
        oneRow.put("noSystemData", systemNoData);
        oneRow.put("noData", noData);
        
        // An icon is rendered only when the count is positive and the icon was not cleared above.
        // A missing system target always gives a false flag.
        if(systemUpImageStr != null && systemUp>0)
        {
          oneRow.put("systemUpImageKey", systemUpImageStr);
          oneRow.put("renderSystemUpKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUpKey", Boolean.FALSE);
        }
        if(systemDownImageStr != null && systemDown>0)
        {
          oneRow.put("systemDownImageKey", systemDownImageStr);
          oneRow.put("renderSystemDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemDownKey", Boolean.FALSE);
        }
        if(systemErrImageStr != null && systemErr>0)
        {
          oneRow.put("systemErrImageKey", systemErrImageStr);
          oneRow.put("renderSystemErrKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemErrKey", Boolean.FALSE);
        }
        if(systemAgDownImageStr != null && systemAgDown>0)              
        {
          oneRow.put("systemAgDownImageKey", systemAgDownImageStr);
          oneRow.put("renderSystemAgDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemAgDownKey", Boolean.FALSE);
        }
        if(systemUnreachableImageStr != null && systemUnreachable>0)
        {
          oneRow.put("systemUnreachableImageKey", systemUnreachableImageStr);
          oneRow.put("renderSystemUnreachableKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUnreachableKey", Boolean.FALSE);
        }
        if(systemBlackoutImageStr != null && systemBlackout>0)
        {
          oneRow.put("systemBlackoutImageKey", systemBlackoutImageStr);
          oneRow.put("renderSystemBlackoutKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemBlackoutKey", Boolean.FALSE);
        }
        if(systemUnknownImageStr != null && systemUnknown>0)
        {
          oneRow.put("systemUnknownImageKey", systemUnknownImageStr);
          oneRow.put("renderSystemUnknownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderSystemUnknownKey", Boolean.FALSE);
        }
        if(testUpImageStr != null && testsUp>0)
        {
          oneRow.put("testUpImageKey", testUpImageStr);
          oneRow.put("renderTestUpKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestUpKey", Boolean.FALSE);
        }
        if(testDownImageStr != null && testsDown>0)
        {
          oneRow.put("testDownImageKey", testDownImageStr);
          oneRow.put("renderTestDownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestDownKey", Boolean.FALSE);
        }
        if(testUnknownImageStr != null && testsUnknown>0)
        {
          oneRow.put("testUnknownImageKey", testUnknownImageStr);
          oneRow.put("renderTestUnknownKey", Boolean.TRUE);
        } else {
          oneRow.put("renderTestUnknownKey", Boolean.FALSE);
        }
        oneRow.put("testWarningNameKey", testsWarningStr);
        oneRow.put("testCriticalNameKey", testsCriticalStr);
        oneRow.put("dataAvailable", testsNoDataStr);
        serviceMap = new HashMap();
        serviceMap.put("target",targetName);
        serviceMap.put("type", targetType);
        serviceMap.put("ctxType", ctxType);
        serviceMap.put("event", "CHANGE_TEST_TYPE_EVENT");
        serviceMap.put(GenSvcHomeAlertsViewBean.TESTS_CHOICE_BOX, "KEY_TEST_ALERTS");
        serviceMap.put("severityType", String.valueOf(25));
        String testAlertsLinkCritical = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap);
        serviceMap.put("severityType", String.valueOf(20));
        String testAlertsLinkWarning = GenSvcUtil.getLink("gensvc/test/gensvcShowAlerts", request, serviceMap); 
        if(testsCritical >=0) {
          oneRow.put("testCriticalDestKey",testAlertsLinkCritical);
          oneRow.put("testCriticalShortDesc",  
              MessageFormat.format(srb.getString("CRITICAL_ALERTS_SHORT_DESC"), (testsCritical + "")));
        }
        if(testsWarning >=0) {
          oneRow.put("testWarningDestKey",testAlertsLinkWarning);
          oneRow.put("testWarningShortDesc",  
              MessageFormat.format(srb.getString("WARNING_ALERTS_SHORT_DESC"), (testsWarning + "")));
        }
        // The test-status text defaults to not available and is cleared as soon as any test count
        // is positive.
        testsNoStatusDataStr = rb.getString("DATA_NOT_AVAILABLE_STRING");
        if(testsUp > 0)
        {
          oneRow.put("testUpCountKey", testsUpStr);
          testsNoStatusDataStr = "";
        }
        if(testsDown > 0)
        {
          oneRow.put("testDownCountKey", testsDownStr);
          testsNoStatusDataStr = "";
        }
        if(testsUnknown > 0)
        {
          oneRow.put("testUnknownCountKey", testsUnknownStr);
          testsNoStatusDataStr = "";
        }
        oneRow.put("testStatusAvailable", testsNoStatusDataStr);
        oneRow.put("monitoringBcnsCountKey", bcnCountStr);
      }
      else
      {
        String targetGUID = (String) dataRow.selectValue(null, "targetGUIDData");
        String dataGuardStatus = (String) dataRow.selectValue(null, "dataGuardStatusData");
        oneRow.put("currentStatusCode", currentStatus + "");
        oneRow.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, currentStatus));
        availPageURLG = im.getPageURLGenerator(servletContext, 
                                               request,
                                               "AVAILABILITY",
                                               availURLMap);
        String availDest = availPageURLG.getURL(servletContext, request, availURLMap);

        if(availDest!=null)
          oneRow.put("availDest",availDest);

        oneRow.put("hasAvailability","true");
        oneRow.put("availShortDesc", MetricUtil.getAvailabilityLabel(srb,currentStatus));
        // The sub-status checkbox is shown only on Hosts rows whose status is 4 and whose
        // sub-status is 1.
        if (caseNumber == 2 && ctxType.equals("Hosts")) {
          oneRow.put("showSubStatusCheckBox", "false");
          if((currentStatus == 4)  && (currentSubStatus == 1))
              oneRow.put("showSubStatusCheckBox", "true");
        }
        if (caseNumber == 2)
        {
          // A Data Guard status adds a colon after the type name so the localized status can
          // follow it. Otherwise the plain type name is used.
          if (dataGuardStatus != null) {
            oneRow.put("typeName", typeDisplayName+":");
            //Localize the Data Guard Status code
            Locale locale = NLSUtil.getClientLocale(request);
            oneRow.put("DataGuardStatus", getLocalizedDataGuardStatus(dataGuardStatus,locale));
          } 
          else {
            oneRow.put("typeName", typeDisplayName);
          }
        }
        
        // Alert and incident counts are shown only for targets that are up or that report member
        // status.
        if(hasMemberStatus == 1 || currentStatus == 1) {
            if(caseNumber == 2 && (ctxType.equals("Hosts") || ctxType.equals("Databases"))){ 
              oneRow.put("fatalCountName", fatal + "");
              oneRow.put("fatalShortDesc", MessageFormat.format(srb.getString("FATAL_INCIDENTS_SHORT_DESC"), (fatal + "")));
              oneRow.put("escalatedCountName", escalated + "");
              oneRow.put("escalatedShortDesc",  MessageFormat.format(srb.getString("ESCALATED_INCIDENTS_SHORT_DESC"), (escalated + "")));
              
            }
            
            oneRow.put("warningCountName", warning + "");
            oneRow.put("warningShortDesc",  MessageFormat.format(srb.getString("WARNING_INCIDENTS_SHORT_DESC"), (warning + "")));
            oneRow.put("criticalCountName", critical + "");
            oneRow.put("criticalShortDesc",  MessageFormat.format(srb.getString("CRITICAL_INCIDENTS_SHORT_DESC"), (critical + "")));         
            oneRow.put("warningStyle",getWarningStyle());
            oneRow.put("criticalStyle",getCriticalStyle());
            //resolve the instance availability summary for a rac database.
            if (targetType.equals("rac_database"))
            {
              // memberStatus is put into alertURLMap and stays there for the alert links built
              // below for this row.
              alertURLMap.put("memberStatus", "true");

              Integer totalCount = (Integer) racDBAvailSum.get(targetGUID + ".totalcount");
              Integer upCount = (Integer) racDBAvailSum.get(targetGUID + ".upcount");

              // The partial icon and the summary appear only when both counts exist and fewer
              // instances are up than in total. For example, 2 of 3 up shows the summary, while 3
              // of 3 keeps the normal icon.
              if (totalCount != null && upCount != null && totalCount.compareTo(upCount) > 0) {
                  oneRow.put("instStatSum", MessageFormat.format(srb.getString("AVAIL_DETAIL"), upCount, totalCount));
                  oneRow.put("currentStatusSrc", request.getContextPath() + "/images/partially_up.gif");
              }
            }
            if(caseNumber == 2 && (ctxType.equals("Hosts") || ctxType.equals("Databases")))
            {
              String dPage  = null;
              // alertURLMap is reused with severity switched from W to CR to F. It is then
              // replaced by a new map for the escalated link, which carries no context or
              // severity.
              alertURLMap.put("severity", "W");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              String alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);

              if(alertDest!=null)
              oneRow.put("statusWarningDest",alertDest);

              alertURLMap.put("severity", "CR"); 
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);
              if(alertDest!=null)
              oneRow.put("statusCriticalDest",alertDest);
              
              alertURLMap.put("severity", "F");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);
              if(alertDest!=null)
              oneRow.put("statusFatalDest",alertDest);
              
              //escalated link
              alertURLMap = new HashMap();
              alertURLMap.put("target", targetName);
              alertURLMap.put("type", targetType);
              alertURLMap.put("alertType", "escalated");
              alertPageURLG = im.getPageURLGenerator("sdk-core-event-console");
              alertDest = alertPageURLG.getURL(servletContext, request, alertURLMap);

              if(alertDest!=null)
              oneRow.put("statusEscalatedDest",alertDest);
            }
            else
            {
              String dPage  = null;
              
              alertURLMap.put("alertType", "warning");
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              // getPageName may return null, and then the row gets no link for that alert type.
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              String alertDest = Em2goUtil.getPageName(request, dPage);
              if (alertDest != null)
                oneRow.put("statusWarningDest", alertDest);
            
              alertURLMap.put("alertType", "critical");
              alertPageURLG = im.getPageURLGenerator(servletContext, 
                                                     request,
                                                     "ALERT_DETAILS",
                                                     alertURLMap);
              dPage  = alertPageURLG.getURL(servletContext, request, alertURLMap);
              alertDest = Em2goUtil.getPageName(request, dPage);
              if (alertDest != null)
                oneRow.put("statusCriticalDest", alertDest);
            
            }
          
        }
        if(caseNumber == 2)
        {
          oneRow.put("policyInformationCountName", String.valueOf(policyInformation));
          oneRow.put("policyInformationShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_MIN_WARNING_SHORT_DESC"), String.valueOf(policyInformation)));
          oneRow.put("policyWarningCountName", String.valueOf(policyWarning));
          oneRow.put("policyWarningShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_WARNING_SHORT_DESC"), String.valueOf(policyWarning)));
          oneRow.put("policyCriticalCountName", String.valueOf(policyCritical));
          oneRow.put("policyCriticalShortDesc", 
                     MessageFormat.format(srb.getString("POLICY_CRITICAL_SHORT_DESC"), String.valueOf(policyCritical)));
          oneRow.put("policyInformationStyle",getInformationStyle());
          oneRow.put("policyWarningStyle",getWarningStyle());
          oneRow.put("policyCriticalStyle",getCriticalStyle());


          if(policyInformation>0)
          {
            oneRow.put("policyInformationDest", IntegrationManager.getPageURL(servletContext, 
                                                                             request,
                                                                             compliancePageId,
                                                                             adfpolicyURLMap));
          }
          if(policyWarning>0)
          {
            oneRow.put("policyWarningDest", IntegrationManager.getPageURL(servletContext, 
                                                                         request,
                                                                         compliancePageId,
                                                                         adfpolicyURLMap));
          }
          if(policyCritical>0)
          oneRow.put("policyCriticalDest", IntegrationManager.getPageURL(servletContext, 
                                                                        request, 
                                                                        compliancePageId, 
                                                                        adfpolicyURLMap));
          // A negative score shows "-", while zero and positive scores are shown as numbers.
          oneRow.put("policyComplianceScore", policyComplianceScore < 0 ? "-" : String.valueOf(policyComplianceScore));
        }
        
        // Metric values are added only when the target is up.
        if (currentStatus == 1)
        {
          //add metric short name currentValue
          
          Iterator metricKeys = colMapping.keySet().iterator();
          while (metricKeys.hasNext())
          {
            String metricKey = (String) metricKeys.next();

            // targetKey is rebuilt for each metric, but it is not used later in the loop.
            targetKey = targetGUID + metricKey;

            String metricName = (String)metricMapping.get(metricKey);
            // Each metric mapping value must contain "|" between the metric and the column, for
            // example "Load|cpuUtil". Without it, substring throws
            // StringIndexOutOfBoundsException.
            metric = metricName.substring(0,metricName.indexOf("|"));
            metricColumn = metricName.substring(metricName.indexOf("|")+1, metricName.length());

            metShortName = (String)colMapping.get(metricKey);
            String value =(String)dataRow.selectValue(null, metShortName + "currentValue");

            String showLink = (String)dataRow.selectValue(null, metShortName + "currentValue" + "showlink");
            if (value != null)
            {
                //the metric value may be null
                oneRow.put(metShortName + "currentValue", value);
                oneRow.put(metShortName + "currentValue" + "showlink", showLink);
                if (EMServletUtil.isEm2goApp(request)) 
                {
                  String destPageEm2go = ServletUtil.getServletContextPath(request, 
                      Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));

                    oneRow.put(metShortName + "currentUrl",
                              TargetUtil.getMetricDetailDest(destPageEm2go,page,
                                                             targetName, targetType, map, metric, metricColumn, "byDay", null, false, false));

                }
                else
                {
                  oneRow.put(metShortName + "currentUrl", TargetUtil.getMetricDetailDest(request, page,targetName, targetType, map, metric, metricColumn, "byDay"));
                }
            }
            else
            {
                // A rac_database row with no value shows the not-applicable text so the column
                // stays filled. Other types leave it absent.
                if (targetType.equals("rac_database")) // If target instance is down, then add N/A so that metric value for database is still shown
                    oneRow.put(metShortName + "currentValue", srb.getString("NOT_APPLICABLE_SHORT"));
            }                   
          }
        }
      }
      
      if(caseNumber == 5 || caseNumber == 7)
      {
        String mType0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE0");
        String mType1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE1");
        String mType2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE2");
        String mTypeInt0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT0");
        String mTypeInt1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT1");
        String mTypeInt2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_INT2");
        String mTypeCount0 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT0");
        String mTypeCount1 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT1");
        String mTypeCount2 = (String) dataRow.selectValue(null, "GROUP_MEMBER_TYPE_COUNT2");
        String targetTypeShortDesc = (String) dataRow.selectValue(null, "TARGET_TYPE_SHORT_DESC");
      
        // Only the first two member types are localized, and results are cached in
        // localizedTargetTypeMap across rows. The third type is shown as read.
        mType0 = getLocalizedTargetTypeLabel(request, localizedTargetTypeMap, mTypeInt0, mType0);
        mType1 = getLocalizedTargetTypeLabel(request, localizedTargetTypeMap, mTypeInt1, mType1);
        
        oneRow.put("GROUP_MEMBER_TYPE0",mType0);
        oneRow.put("GROUP_MEMBER_TYPE1",mType1);
        oneRow.put("GROUP_MEMBER_TYPE2",mType2);
        
       HashMap memberMap = new HashMap();
       memberMap.put("target", targetName);
       memberMap.put("type", targetType);
       String memberLink = "";
       memberLink = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),
                                      memberMap);
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT0",mTypeCount0);
        
        // An empty count hides that member row. A null count is not equal to "" and therefore
        // shows the row.
        if(!("".equals(mTypeCount0)))
        {
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", mTypeInt0);
            String dest = "";
            
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST0",dest);
            oneRow.put("SHOW_ROW_0", Boolean.TRUE);
        }
        else
        {
           oneRow.put("SHOW_ROW_0", Boolean.FALSE);
        }
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT1",mTypeCount1);
        if(!("".equals(mTypeCount1)))
        {
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", mTypeInt1);
            String dest = "";
            
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST1",dest);
            oneRow.put("SHOW_ROW_1", Boolean.TRUE);
        }
        else
        {
           oneRow.put("SHOW_ROW_1", Boolean.FALSE);
        }
        
        oneRow.put("GROUP_MEMBER_TYPE_COUNT2",mTypeCount2);
        // The third row either links to all members when it has a count, or shows a "more" link to
        // the member search with an empty search type when only a type name is given.
        if(!("".equals(mTypeCount2)))
        {
            oneRow.put("GROUP_MEMBER_TYPE_COUNT_DEST2",memberLink);
            oneRow.put("SHOW_ROW_2", Boolean.TRUE);
        }
        else if(!("".equals(mType2)) && "".equals(mTypeCount2)) {
            // memberMap still holds the event and search type from the earlier rows, and the
            // search type is overwritten with an empty value here.
            memberMap.put("event", "searchTargets");
            memberMap.put("searchType", "");
            String dest = "";              
            dest = URLUtil.getURL(ServletUtil.getServletContextPath(request,"target/groups/view/members"),memberMap);
            oneRow.put("more", dest);
            oneRow.put("SHOW_ROW_2", Boolean.TRUE);              
            // Without a short description, the literal key text is used as the fallback.
            if(targetTypeShortDesc != null)
              oneRow.put("SHOW_ROW_SHORT_DESC", targetTypeShortDesc);
            else
              oneRow.put("SHOW_ROW_SHORT_DESC", "targetTypeShortDesc");
        } 
        else
        {
           oneRow.put("SHOW_ROW_2", Boolean.FALSE);
        }
      }        

      // Each property named in the container's property map is copied from the "PROP_" column in
      // encoded form. Properties without a value are skipped.
      if (ctr.getPropMap() != null)
      {
        Iterator propKeys = ctr.getPropMap().keySet().iterator();
        while (propKeys.hasNext())
        {
          String propName = (String) propKeys.next();

          String propVal = (String) dataRow.selectValue(null, "PROP_" + propName);
          if (propVal != null)
          {
            propVal = MetricDetailUtil.getEncodedComment(propVal);
            oneRow.put("PROP_" + propName, propVal);
          }
        }
      }
      //put the value in displayList
      displayList.addItem(oneRow);
    }
  }

}
