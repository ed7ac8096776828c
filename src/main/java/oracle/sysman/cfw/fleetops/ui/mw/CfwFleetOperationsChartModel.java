/*
 * Backs a fleet operations dashboard: it turns summary metrics and per-run activity records into
 * headline counts, trend text, CSS styles and four day-bucketed chart series. initializeData
 * drives everything in order: it loads the cached user preferences, builds the service type and
 * operation pick lists, reads the metric map, and then rebuilds the completed, performance,
 * average-time and scheduled series. Each series row is an Object[] of {day Date, series name,
 * Integer value}, and its day keys are pre-seeded midnights for the chosen number of days. The
 * metric getters read fleetOperationsMetricsMap, which only initializeData or its setter fills, so
 * they need one of those to run first. Every timestamp string is parsed with the pattern "MMM
 * d,yyyy hh:mm:ss a z" in US English.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationMetric;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * State splits into userPrefs, which sets the day count, the service and operation filters and the
 * threshold, and the lists and map derived from it, which each initializeData call replaces.
 */
public class CfwFleetOperationsChartModel 
implements RefreshListener
{
    /**
     * The large styles are for the plain running and prepared counts. The medium ones are for
     * trends, where red or green means worse or better depending on which style method chose them.
     */
    private static final String BLACK_FONT_LG = "font-size:large; color:black; font-weight: bold;";
    private static final String GREEN_FONT_LG = "font-size:large; color:green; font-weight: bold;";
    private static final String RED_FONT      = "font-size:medium; color:red; font-weight: bold;";
    private static final String BLACK_FONT    = "font-size:medium; color:black; font-weight: bold;";
    private static final String GREEN_FONT    = "font-size:medium; color:green; font-weight: bold;";

    /**
     * Passed as the status filter for the main activity query and read by getSummaryShortDesc. A
     * change takes effect in the charts only on the next initializeData.
     */
    private String statusSelected = Status.COMPLETED.getDefaultString();
    private List<FleetOperationMetric> fleetOperationsMetrics = null;
    /**
     * Maps metric group name to its parsed value. Each getter below unboxes a lookup, so a group
     * missing from the query result makes that getter throw NullPointerException.
     */
    private Map<String, Integer> fleetOperationsMetricsMap;
    private DateFormat summaryDateFormat;
    private NumberFormat numberFormat;
    /**
     * Rows are {midnight Date, operation display name, run count}, built from runs of the selected
     * status and bucketed by end day.
     */
    private List<Object[]> completedGraphData = new ArrayList<Object[]>();
    /**
     * Rows count SCHEDULED runs per operation over the coming days, bucketed by start day.
     */
    private List<Object[]> scheduledGraphData = new ArrayList<Object[]>();
    /**
     * Rows count finished runs per day under the early, on-time and delayed series names.
     */
    private List<Object[]> performanceGraphData = new ArrayList<Object[]>();
    /**
     * Rows hold the integer mean of the run minutes per operation per start day.
     */
    private List<Object[]> processingGraphData = new ArrayList<Object[]>();
    /**
     * Raw records for statusSelected. The completed, performance and average loaders all read this
     * field, so it must be assigned before they run.
     */
    private List<FleetOperationActivityDetObj> fleetOperationGraphData = new ArrayList<FleetOperationActivityDetObj>();

    private final static Logger logger = Logger.getLogger(CfwFleetOperationsChartModel.class);
    private CfwFleetOperationsUserPref userPrefs;
    private List<SelectItem> allServiceTypeItems;
    private List<SelectItem> allOpTypeItems;

    /**
     * Fixed key shared by saveUserPrefs and loadUserPrefs, so each load returns whatever
     * preferences object was last saved under it.
     */
    private static final String CACHED_USER_PREF_STR = "_FLEETOPS_CHART_PREFS_";
    private static final long CACHE_TIME = 900000; // cache for 15 minutes

    public CfwFleetOperationsChartModel() 
        {    
        }
    
    /**
     * Preferences load first because every later step reads userPrefs, and the operation list is
     * filtered by the preferred service type. Only SQLException is caught. If the metrics query
     * fails, the map and series keep their previous contents, or stay null or empty on the first
     * call.
     */
    public void initializeData() 
        {                
        loadUserPrefs();      
        loadServiceTypes();
        loadServiceActions();      
        // Both formats follow the locale of the execution context, so the date range labels and
        // the percentages match the user's locale.
        summaryDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, EMExecutionContext.getExecutionContext().getLocale());
        numberFormat = NumberFormat.getInstance(EMExecutionContext.getExecutionContext().getLocale());
        FleetOperationActivityManager fleetOperationActivityManager;
        try
          {            
          fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
          
          // The day count goes in as a string here but as an int to getFleetOperationExecTimeData.
          // Both queries also take the same service type and operation filters.
          setFleetOperationsMetrics(fleetOperationActivityManager.getFleetOperationExecutionMetrics(String.valueOf(userPrefs.getNoOfDays()), userPrefs.getServiceTypeItemValue(), userPrefs.getOpTypeItemValue()));
          
          fleetOperationsMetricsMap = new HashMap<String, Integer>(); 
          
          for ( FleetOperationMetric fleetOperationMetric :getFleetOperationsMetrics() ) 
            {
            // A repeated group name overwrites the earlier value. A non-numeric value throws
            // NumberFormatException, which the catch below does not handle.
            fleetOperationsMetricsMap.put(fleetOperationMetric.getMMetricGroup(), Integer.parseInt(fleetOperationMetric.getMMetricValue()));
            }           
                       
          // This must precede the three loaders that follow, because they read
          // fleetOperationGraphData rather than taking it as an argument.
          fleetOperationGraphData = fleetOperationActivityManager.getFleetOperationExecTimeData(userPrefs.getNoOfDays(), statusSelected, userPrefs.getOpTypeItemValue(), userPrefs.getServiceTypeItemValue());
          
          loadCompletedGraphData();
          loadPerformanceGraphData();
          loadAverageGraphData(); 
          // The scheduled runs come from a second query with the fixed status SCHEDULED. They are
          // passed in directly and never stored in fleetOperationGraphData.
          loadScheduledGraphData(fleetOperationActivityManager.getFleetOperationExecTimeData(userPrefs.getNoOfDays(), "SCHEDULED", userPrefs.getOpTypeItemValue(), userPrefs.getServiceTypeItemValue()));
          }
        catch (SQLException e)
          {
          logger.severe("Unable to retrieve fleet operations instances.", e); 
          }
        }

    /**
     * Looks up the CacheManager through the servlet context of the current request's session,
     * which getSession(true) creates if needed. A cache miss, including an expired entry, yields a
     * fresh default preferences object.
     */
    public void loadUserPrefs() 
        {   
        FacesContext context = FacesContext.getCurrentInstance();      
        ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        
        userPrefs = (CfwFleetOperationsUserPref)cacheManager.getCachedObject(CACHED_USER_PREF_STR);        
        if (userPrefs == null) 
            {
            userPrefs = new CfwFleetOperationsUserPref();                
            }
        }      
    
    /**
     * Replaces the preferences in memory only. The cached copy stays until saveUserPrefs
     * overwrites it, and reset or initializeData reloads it.
     */
    public void resetUserPrefs() 
        {
        userPrefs = new CfwFleetOperationsUserPref();      
        }
    
    /**
     * Stores the current preferences under the shared key with the CACHE_TIME expiry. A later
     * loadUserPrefs within that window returns this object instead of defaults.
     */
    public void saveUserPrefs() 
        {            
        FacesContext context = FacesContext.getCurrentInstance();        
        ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheManager.setCachedObject(CACHED_USER_PREF_STR, userPrefs, CACHE_TIME);
        }
    
    /**
     * Rebuilds the service type list from scratch on each call. A failure is logged and leaves
     * whatever items were already added.
     */
    public void loadServiceTypes() 
        {             
        allServiceTypeItems = new ArrayList<SelectItem> ();
        // The leading item carries an empty value, which loadServiceActions reads through isEmpty
        // as "no service type filter".
        allServiceTypeItems.add (new SelectItem ("",
                                                 CfwFleetopsUiUtil.getResourceString ("TOP_ALL"),
                                                 ""));
        try {
            // Set Context for further use of CfwContext object
            CfwContext.setContext(EMSecurityContext.getConnection(),EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

            // Service Type Manager Object Creation
            ServiceTypeManager upm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager (CfwContext.getContext());

            // All Supported Service Types
            List<ServiceType> allSupportedServiceTypes = upm.getAllServiceTypes ();
            // Types outside the OPC family are skipped. The item value is the internal name, which
            // is what later filters compare against.
            for (final ServiceType serviceType : allSupportedServiceTypes)
                {
                final String internalName = serviceType.getSummary().getName();

                // Only service types of the OPC service family
                if ("OPC_SERVICE_FAMILY".equalsIgnoreCase(serviceType.getFamily())) 
                    {
                    final String displayName    = serviceType.getSummary().getDisplayName().getDefault();
                    final String description    = serviceType.getSummary().getDescription().getDefault();
                    SelectItem item = new SelectItem (internalName, displayName, description);
                    allServiceTypeItems.add (item);
                    }
                }
        } catch (CfwException e){
            logger.severe(e.getMessage(), e);
        } catch (SQLException e){
            logger.severe(e.getMessage(), e);
        } finally{
           // Runs in finally so the context set above is cleared whether or not the lookup threw.
           CfwContext.removeContext();
        }
    }
    
    /**
     * Lists the operations offered by FLEET_OP handlers for the preferred service type, or for
     * every OPC service type when none is chosen. It needs userPrefs loaded first. Any exception,
     * including a failed handler cast, is logged, and the list keeps the items gathered up to that
     * point.
     */
    public void loadServiceActions()
       {        
        allOpTypeItems = new ArrayList<SelectItem> ();
        allOpTypeItems.add (new SelectItem ("",
                                                 CfwFleetopsUiUtil.getResourceString ("TOP_ALL"),
                                                 ""));
        try {
            // Set Context for further use of CfwContext object
            CfwContext.setContext(EMSecurityContext.getConnection(),EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

            // Service Type Manager Object Creation
            ServiceTypeManager upm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager (CfwContext.getContext());

            // All Supported Service Types
            List<ServiceType> allSupportedServiceTypes = upm.getAllServiceTypes ();
            // Fetched once, outside the loop, and reused for every service type.
            List<HandlerFactory> handlerFactoryList = HandlerManager.getHandlerFactories(CfwEntityType.FLEET_OP);

            for (final ServiceType serviceType : allSupportedServiceTypes)
               {
               final String serviceTypeName = serviceType.getSummary().getName();    
               // Created anew for each service type, so it only stops one factory that appears
               // more than once in handlerFactoryList from being processed twice for that service
               // type.
               List<HandlerFactory> iteratedHandlerFactories = new ArrayList<HandlerFactory>();                             
               // Only OPC service types matching the selected service type, if one is selected
               if ((CfwFleetopsModelUtil.isEmpty(userPrefs.getServiceTypeItemValue()) || (!CfwFleetopsModelUtil.isEmpty(userPrefs.getServiceTypeItemValue()) && serviceTypeName.equalsIgnoreCase(userPrefs.getServiceTypeItemValue()))) && 
                     ("OPC_SERVICE_FAMILY".equalsIgnoreCase(serviceType.getFamily()))) 
                   {
                  for (HandlerFactory handlerFactory : handlerFactoryList)
                     {                      
                     if (!iteratedHandlerFactories.contains(handlerFactory))
                        {
                        iteratedHandlerFactories.add(handlerFactory);
                        List<HandlerType> typeList  = handlerFactory.getSupportedHandlerTypes();                                                  
                        for (HandlerType type : typeList) 
                           {   
                           // The handler key is compared with case-sensitive equals, unlike the
                           // case-insensitive service type match above. The handler type must also
                           // equal FLEET_OP.
                           if (type.getKey().equals(serviceTypeName) && (CfwEntityType.FLEET_OP.compareTo(type.getHandlerType()) == 0))
                              {                                  
                              AbstractFleetopsHandler entityHandler = (AbstractFleetopsHandler)handlerFactory.getHandler(type);                                                                                                                                                  
                              // One item is added per action key, with the operation name as the
                              // value and the display name as both label and description. Items
                              // are not de-duplicated across handlers.
                              for (String operation : entityHandler.getActions().keySet())
                                 {
                                 SelectItem item = new SelectItem (entityHandler.getActions().get(operation).getOperationName(), 
                                                      entityHandler.getActions().get(operation).getOperationDisplayName(),                       
                                                      entityHandler.getActions().get(operation).getOperationDisplayName()); 
                                    
                                                                          
                                  allOpTypeItems.add (item);                                                             
                                 }
                              }
                           }
                        }
                     }
                  }
               }
        } catch (Exception e){
            logger.severe(e.getMessage(), e);
        } finally{
           CfwContext.removeContext();
        }
    }    

    /**
     * This and the following count getters unbox straight from the metric map. The _CURR and _PREV
     * keys cover the current and previous windows, and ALL_NEXT covers the coming one.
     */
    public int getPreviousFailed()
        {
        return fleetOperationsMetricsMap.get("FAILED_PREV");
        }

    public int getCurrentFailed()
        {
        return fleetOperationsMetricsMap.get("FAILED_CURR");
        }

    public int getPreviousCompleted()
        {
        return fleetOperationsMetricsMap.get("COMPLETED_PREV");
        }

    public int getCurrentCompleted()
        {
        return fleetOperationsMetricsMap.get("COMPLETED_CURR");
        }
    
    public int getPreviousAverage()
        {
        return fleetOperationsMetricsMap.get("AVG_PREV");    
        }

    public int getCurrentAverage()
        {
        return fleetOperationsMetricsMap.get("AVG_CURR");        
        }

    public int getPreviousDelayed()
        {
        return fleetOperationsMetricsMap.get("DELAYED_PREV");           
        }

    public int getCurrentDelayed()
        {
        return fleetOperationsMetricsMap.get("DELAYED_CURR");              
        }

    public int getRunningCount()
        {
        return fleetOperationsMetricsMap.get("INPROGRESS");  
        }
    
    public int getPrepareCount() 
       {
       return fleetOperationsMetricsMap.get("PREPARED");  
       }

    public int getNextAll()
        {
        return fleetOperationsMetricsMap.get("ALL_NEXT"); 
        }

    public int getCurrentAll()
        {
        return fleetOperationsMetricsMap.get("ALL_CURR");    
        }
    
    /**
     * Formats with the locale-aware numberFormat, so grouping separators follow the user's locale.
     */
    public String getPrevAvgFormat()
       {
        return numberFormat.format(getPreviousAverage());
       }
    
    public String getCurrAvgFormat()
     {
     return numberFormat.format(getCurrentAverage());
     }
    
    /**
     * Shows a percentage only when both averages are non-zero. Otherwise it shows NA rather than
     * the signed raw difference that the count trends use. Example: current 30 and previous 20
     * give (10/20)*100 = 50, returned as "+50 %".
     */
    public String getAvgTrend()
      {
      if(getCurrentAverage() != 0 && getPreviousAverage() != 0)    
         return calculateDTrend(getCurrentAverage(), getPreviousAverage());
      else
         return "NA";     
      }

    /**
     * A longer average counts as worse and is shown red, and a shorter one green. If either
     * average is zero, the style is forced to black through calculateDStyle(0.0, 0.0).
     */
    public String getAvgStyle()
       {
       if(getCurrentAverage() != 0 && getPreviousAverage() != 0)
            return calculateDStyle(getCurrentAverage(), getPreviousAverage());
       else
           return calculateDStyle(0.0, 0.0);
       }
    
    public String getPrepareStyle()
      {
        return BLACK_FONT_LG;
      }
    
    
    /**
     * Green flags that at least one run is in progress, and zero shows black.
     */
    public String getRunningStyle()
      {
        if(getRunningCount() > 0)
          {
          return GREEN_FONT_LG;
          }
        else
          {
          return BLACK_FONT_LG;
          }
      }
    
    /**
     * Treats a rise as bad: red for higher, green for lower, black for no change.
     */
    public String calculateDStyle(double currVal, double prevVal)
        {
        double diff = currVal - prevVal;

        if(diff > 0)
            {
            return RED_FONT;
            }
        else if (diff < 0)
            {
            return GREEN_FONT;
            }
        else
            {
            return BLACK_FONT;
            }
        }
    
    /**
     * Needs summaryDateFormat set by initializeData. It formats both ends of getCurrDates as
     * "start - end".
     */
    public String getCurrDate()
        {
        List<Date> dates = getCurrDates();
        String date = summaryDateFormat.format(dates.get(0)) + " - " + summaryDateFormat.format(dates.get(1));
        return date;
        }

    /**
     * The window is the last noOfDays days including today. With noOfDays 7, start is now minus 6
     * days and end is now. The long multiplier keeps the millisecond product from overflowing int.
     */
    public List<Date> getCurrDates()
        {
        List<Date> dates = new ArrayList<Date>();

        Date currentDate = new Date();
        Date start = new Date(currentDate.getTime() - ((userPrefs.getNoOfDays() - 1) * 24 * 60 * 60000L));
        Date end   = new Date(currentDate.getTime());
        dates.add(start);
        dates.add(end);

        return dates;
        }

    public String getPrevDate()
        {
        List<Date> dates = getPrevDates();
        String date = summaryDateFormat.format(dates.get(0)) + " - " + summaryDateFormat.format(dates.get(1));
        return date;
        }

    /**
     * The window just before the current one. With noOfDays 7, start is now minus 13 days and end
     * is now minus 7 days, so the two ranges meet without overlapping calendar days.
     */
    public List<Date> getPrevDates()
        {
        List<Date> dates = new ArrayList<Date>();

        Date currentDate = new Date();
        Date start = new Date(currentDate.getTime() - (((userPrefs.getNoOfDays() * 2) - 1) * 24 * 60 * 60000L));
        Date end   = new Date(currentDate.getTime() - (userPrefs.getNoOfDays() * 24 * 60 * 60000L));
        dates.add(start);
        dates.add(end);

        return dates;
        }

    public String getNextDate()
        {
        List<Date> dates = getNextDates();
        String date = summaryDateFormat.format(dates.get(0)) + " - " + summaryDateFormat.format(dates.get(1));
        return date;
        }

    /**
     * The coming window, from tomorrow up to noOfDays days ahead. With noOfDays 7, that is now
     * plus 1 day through now plus 7 days.
     */
    public List<Date> getNextDates()
        {
        List<Date> dates = new ArrayList<Date>();

        Date currentDate = new Date();
        Date start = new Date(currentDate.getTime() + (24 * 60 * 60000L));
        Date end   = new Date(currentDate.getTime() + (userPrefs.getNoOfDays() * 24 * 60 * 60000L));
        dates.add(start);
        dates.add(end);

        return dates;
        }

    public String getFailedTrend()
        {
        return calculateTrend(getCurrentFailed(), getPreviousFailed());
        }

    public String getSuccessTrend()
        {
        return calculateTrend(getCurrentCompleted(), getPreviousCompleted());
        }

    public String getDelayedTrend()
        {
        return calculateTrend(getCurrentDelayed(), getPreviousDelayed());
        }

    /**
     * Compares the count scheduled for the next window with the count in the current one, so the
     * current value plays the role of "previous" here.
     */
    public String getNextTrend()
        {
        return calculateTrend(getNextAll(), getCurrentAll());
        }

    /**
     * Failures and delays use calculateStyle, where a rise is red. Successes and upcoming work use
     * calculatePositiveTrendStyle, where a rise is green.
     */
    public String getFailedStyle()
        {
        return calculateStyle(getCurrentFailed(), getPreviousFailed());
        }

    public String getDelayedStyle()
        {
        return calculateStyle(getCurrentDelayed(), getPreviousDelayed());
        }

    public String getSuccessStyle()
        {
        return calculatePositiveTrendStyle(getCurrentCompleted(), getPreviousCompleted());
        }

    public String getNextStyle()
        {
        return calculatePositiveTrendStyle(getNextAll(), getCurrentAll());
        }

    /**
     * If either value is zero, a percentage cannot be taken, so it returns the signed raw
     * difference: current 5 and previous 0 give "+5", and 0 and 0 give "+0". Otherwise diff is a
     * double, so the division is exact before rounding: 15 against 12 gives 25, shown as "+25 %",
     * and 9 against 12 gives "-25 %".
     */
    public String calculateTrend(int currVal, int prevVal)
        {
        double diff = currVal - prevVal;
        if (currVal == 0 ||  prevVal == 0) {
            if(diff < 0)
              {
              return ""+(int)diff;
              }
            else
              {
              return "+"+(int)diff;
              }
        } else{

        // The integer value is rounded first and then formatted, so no decimals appear. A negative
        // number carries its own minus sign, which is why only the positive branch prepends "+".
        int val = (int) Math.round((diff/prevVal)*100);

        if(val < 0)
            {
            return numberFormat.format(val) + " %";
            }
        else
            {
            return "+" + numberFormat.format(val) + " %";
            }
        }
        }
    
    /**
     * The double-valued twin of calculateTrend. In its zero branch the raw difference goes through
     * numberFormat, so fractional differences keep the format's default decimals.
     */
    public String calculateDTrend(double currVal, double prevVal)
      {
      double diff = currVal - prevVal;
      if (currVal == 0 ||  prevVal == 0) {
          if(diff < 0)
            {
            return "" + numberFormat.format(diff);
            }
          else
            {
            return "+" + numberFormat.format(diff);
            }
      } else{

      int val = (int) Math.round((diff/prevVal)*100);

      if(val < 0)
          {
          return numberFormat.format(val) + " %";
          }
      else
          {
          return "+" + numberFormat.format(val) + " %";
          }
      }
      }

    /**
     * Treats a rise as good: green for higher, red for lower, black for equal.
     */
    public String calculatePositiveTrendStyle(double currVal, double prevVal)
        {
        double diff = currVal - prevVal;

        if(diff > 0)
            {
            return GREEN_FONT;
            }
        else if (diff < 0)
            {
            return RED_FONT;
            }
        else
            {
            return BLACK_FONT;
            }
        }

    /**
     * The integer version of calculateDStyle: a higher current count is red and a lower one green.
     */
    public String calculateStyle(int currVal, int prevVal)
        {
        int diff = currVal - prevVal;

        if(diff > 0)
            {
            return RED_FONT;
            }
        else if (diff < 0)
            {
            return GREEN_FONT;
            }
        else
            {
            return BLACK_FONT;
            }
        }

    /**
     * The key choice mirrors calculateTrend's zero test, so the caption says "percentage" exactly
     * when the trend text is a percentage. The same pairing holds for the Desc getters below.
     */
    public String getFailedDesc()
        {
        if(getCurrentFailed() != 0 && getPreviousFailed() != 0)
          {
          return CfwFleetopsUiUtil.getResourceString("PERCENTAGE_INCDECF");
          }
        else
          {
          return CfwFleetopsUiUtil.getResourceString("NUMBERINC_INCDECF");
          }
        }

    public String getSuccessDesc()
        {
        if(getCurrentCompleted() != 0 && getPreviousCompleted() != 0)
          {
          return CfwFleetopsUiUtil.getResourceString("PERCENTAGE_INCDECC");
          }
        else
          {
          return CfwFleetopsUiUtil.getResourceString("NUMBERINC_INCDECC");
          }
        }

    public String getAvgDesc()
        {
        if(getCurrentAverage() != 0 && getPreviousAverage() != 0)
          {
          return CfwFleetopsUiUtil.getResourceString("PERCENTAGE_INCDECW");
          }
        else
          {
          return CfwFleetopsUiUtil.getResourceString("NUMBERINC_INCDECW");
          }
        }

    public String getDelayedDesc()
        {
        if(getCurrentDelayed() != 0 && getPreviousDelayed() != 0)
          {
          return CfwFleetopsUiUtil.getResourceString("PERCENTAGE_INCDECD");
          }
        else
          {
          return CfwFleetopsUiUtil.getResourceString("NUMBERINC_INCDECD");
          }
        }

    /**
     * Uses the same values, in the same order, as getNextTrend, so the caption matches that trend.
     */
    public String getNextDesc()
        {
        if(getNextAll() != 0 && getCurrentAll() != 0)
          {
          return CfwFleetopsUiUtil.getResourceString("PERCENTAGE_INCDECI");
          }
        else
          {
          return CfwFleetopsUiUtil.getResourceString("NUMBERINC_INCDECI");
          }
        }


    /**
    *  Loads data for each series in currently selected time range (from -n to 0)
    */
    private void loadCompletedGraphData()
        {
        // Replaced rather than cleared, so a list already handed out by getCompletedGraphData is
        // not modified.
        completedGraphData =  new ArrayList<Object[]>();

        Map<String, Map<Date, Integer>> chartData = new HashMap<String, Map<Date, Integer>>();

        for(FleetOperationActivityDetObj fleetOperationActivityDetObj : fleetOperationGraphData)
            {
            // Buckets by the day of the run's end time within the current window. The series key
            // is the operation display name, so two operations sharing a display name are merged.
            addChartItem( fleetOperationActivityDetObj.getMActionInfo().getOperationDisplayName(), fleetOperationActivityDetObj.getMEndTime() , chartData, "CURRENT");
            }

        // Series order follows the HashMap and is unspecified. Within a series, the TreeMap from
        // getDatewiseMap yields the days in ascending order, including zero-count days.
        for(Map.Entry<String, Map<Date, Integer>> entry : chartData.entrySet())
            {
            Map<Date, Integer> dataValueMap = entry.getValue();

            for(Map.Entry<Date, Integer> entryDateMap: dataValueMap.entrySet())
                {           
                completedGraphData.add((new Object[] { entryDateMap.getKey(), entry.getKey(), entryDateMap.getValue() })); 
                }
            }
        }

    /**
    *  Loads data for each series in currently selected time range (from -n to 0)
    */
    private void loadPerformanceGraphData()
        {
        performanceGraphData = new ArrayList<Object[]>();

        Map<String, Map<Date, Integer>> chartData = new HashMap<String, Map<Date, Integer>>();

        for(FleetOperationActivityDetObj fleetOperationActivityDetObj : fleetOperationGraphData)
            {    
            // Only runs that finished, with or without errors, have an end time to measure, so
            // every other status is skipped.
            if(Status.COMPLETED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
               Status.COMPLETED_WITH_ERRORS.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())))                          
                {
                    // Parsed outside the try, so a non-numeric projected time is not handled by
                    // the ParseException catch below.
                    int mProjProcessTime = Integer.parseInt(fleetOperationActivityDetObj.getMProjProcessTime());
                    
                    try
                      {
                      // The pattern uses a 12-hour clock with an AM/PM marker and a zone name.
                      // Month names and markers are parsed in US English, the locale the times
                      // are written in, as in the other parsers.
                      SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
                      
                      long actualProcTime = sdf.parse(fleetOperationActivityDetObj.getMEndTime()).getTime() -
                                             sdf.parse(fleetOperationActivityDetObj.getMStartTime()).getTime();

                      // toMinutes truncates, so a run of 59 seconds counts as 0 minutes.
                      int actualProcMins  = (int)TimeUnit.MILLISECONDS.toMinutes(actualProcTime);

                      // The band is the projected minutes plus or minus threshold/100 of them.
                      // Strict comparisons mean a run landing exactly on a band edge passes none
                      // of the three tests and is not counted.
                      if(actualProcMins < (mProjProcessTime - (mProjProcessTime * (userPrefs.getProjProcessThreshold() /100))))                      
                          {
                          // The series names are localized resource strings, so the legend follows
                          // the user's language.
                          addChartItem(CfwFleetopsUiUtil.getResourceString("EARLY") , fleetOperationActivityDetObj.getMEndTime(), chartData, "CURRENT");
                          }

                      if(actualProcMins > (mProjProcessTime - (mProjProcessTime * (userPrefs.getProjProcessThreshold() /100))) && 
                         actualProcMins < (mProjProcessTime + (mProjProcessTime * (userPrefs.getProjProcessThreshold() /100))))                      
                          {
                          addChartItem(CfwFleetopsUiUtil.getResourceString("ON_TIME"), fleetOperationActivityDetObj.getMEndTime(), chartData, "CURRENT");
                          }
                      if(actualProcMins > (mProjProcessTime + (mProjProcessTime * (userPrefs.getProjProcessThreshold() /100))))
                          {
                          addChartItem(CfwFleetopsUiUtil.getResourceString("GOT_DELAYED"), fleetOperationActivityDetObj.getMEndTime(), chartData, "CURRENT");
                          }
                      }
                    catch (ParseException e)
                      {
                      logger.severe("Error parsing date.", e);
                      }
                }
            }   

        for(Map.Entry<String, Map<Date, Integer>> entry : chartData.entrySet())
        {
            Map<Date, Integer> dataValueMap = entry.getValue();
         
            for(Map.Entry<Date, Integer> entryDateMap: dataValueMap.entrySet()){           
              performanceGraphData.add((new Object[] { entryDateMap.getKey(), entry.getKey(), entryDateMap.getValue() })); 
            }
        }
    }
     
     /**
     *  Loads data for each series in the next time range (from 1 to n)
     */
     private void loadScheduledGraphData(List<FleetOperationActivityDetObj> fleetOperationGraphData)
     {
         // The parameter shadows the fleetOperationGraphData field, so this loader reads only the
         // scheduled records it is given.
         scheduledGraphData = new ArrayList<Object[]>();
         Map<String, Map<Date, Integer>> chartData = new HashMap<String, Map<Date, Integer>>();
 
         for(FleetOperationActivityDetObj fleetOperationActivityDetObj : fleetOperationGraphData)
         {  
                 // Bucketed by start time into the NEXT window, from tomorrow through noOfDays
                 // ahead. A start outside that window is logged and not counted.
                 addChartItem(fleetOperationActivityDetObj.getMActionInfo().getOperationDisplayName(), fleetOperationActivityDetObj.getMStartTime(), chartData, "NEXT");
         }    
 
         for(Map.Entry<String, Map<Date, Integer>> entry : chartData.entrySet())
         {
                 Map<Date, Integer> dataValueMap = entry.getValue();
 
                 for(Map.Entry<Date, Integer> entryDateMap: dataValueMap.entrySet())
                 {              
                     scheduledGraphData.add((new Object[] { entryDateMap.getKey(), entry.getKey(), entryDateMap.getValue() }));
                 }
         }
     } 

     /**
     *  Loads data for each series in currently selected time range (from -n to 0)
     */
     private void loadAverageGraphData()
     {
         // Unlike the count series, each day keeps a list of run durations, and getAverage reduces
         // it once all records have been placed.
         processingGraphData = new ArrayList<Object[]>();
         Map<String, Map<Date, List<Integer>>> chartData = new HashMap<String, Map<Date, List<Integer>>>();
 
         for(FleetOperationActivityDetObj fleetOperationActivityDetObj : fleetOperationGraphData)
         {
          if(Status.COMPLETED.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())) ||
             Status.COMPLETED_WITH_ERRORS.equals(Status.valueOf(fleetOperationActivityDetObj.getMStatus())))                           
           {
            try
             {
             SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
             
             long actualProcTime = sdf.parse(fleetOperationActivityDetObj.getMEndTime()).getTime() -
                                    sdf.parse(fleetOperationActivityDetObj.getMStartTime()).getTime();
 
             int actualProcMins  = (int)TimeUnit.MILLISECONDS.toMinutes(actualProcTime);
          
                // Bucketed by start day, while the completed series uses the end day, so a run
                // crossing midnight can fall on different days in the two charts. The same sdf is
                // reused for parsing.
                addListChartItem(sdf,fleetOperationActivityDetObj.getMActionInfo().getOperationDisplayName(), fleetOperationActivityDetObj.getMStartTime(), actualProcMins, chartData, "CURRENT");
             }
             catch(ParseException e)
             {
             logger.severe("Error parsing date.", e);
             }
           }
         }    
 
         for(Map.Entry<String, Map<Date, List<Integer>>> entry : chartData.entrySet())
         {
             Map<Date, List<Integer>> dataValueMap = entry.getValue();
 
             for(Map.Entry<Date, List<Integer>> entryDateMap: dataValueMap.entrySet()){           
                 // A day with no runs has an empty list and therefore plots as 0.
                 processingGraphData.add((new Object[] { entryDateMap.getKey(), entry.getKey(), getAverage(entryDateMap.getValue()) }));
             }
         }
     } 

     /**
      * Uses integer division, so the mean is floored: [5, 6] gives 5. An empty list returns 0
      * rather than dividing by zero.
      */
     private int getAverage(List<Integer> valueList) 
     {
         int sum = 0;
         if(!valueList.isEmpty()) 
         {
             for (int i = 0; i < valueList.size(); i++) 
             {
                 sum += valueList.get(i);
             }
             return sum / valueList.size();
         }
         return 0;
     }

    /**
     * Increments the count for one run's day in the series for opertionName. A new series is
     * seeded with a zero for every day of the window given by type, so days without runs still
     * plot.
     */
    private void addChartItem(String opertionName, String chartTime, Map<String, Map<Date, Integer>> chartData, String type)
        {
        SimpleDateFormat sdf = new SimpleDateFormat( "MMM d,yyyy hh:mm:ss a z", Locale.US );
        Calendar calendar = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
        try
            {
            Map<Date, Integer> dataValueMap = null;

            // An existing non-empty series is reused. Otherwise a fresh seeded map is created, for
            // instance when noOfDays is 0 and the earlier map had no days.
            if(null != chartData.get(opertionName) && !chartData.get(opertionName).isEmpty())
                {
                dataValueMap = chartData.get(opertionName);
                }
                else              
                            {                    
                    dataValueMap = getDatewiseMap(type);                
                            }

            // The parsed instant is truncated to local midnight in the default time zone, the same
            // zone getDatewiseMap uses, so the result equals a seeded key when the day falls in
            // the window.
            calendar.setTime(sdf.parse(chartTime));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            
            // A day outside the seeded window has no key. It is logged and dropped instead of
            // being added, so the series never grows past noOfDays points.
            if(null != dataValueMap.get(calendar.getTime()))
                {                
                    dataValueMap.put(calendar.getTime(), dataValueMap.get(calendar.getTime()) + 1);                
                } else
                {                
                logger.severe("time not present in datamap = "+sdf.format(calendar.getTime()));                
                }
            // Stored even when nothing was incremented, so the series exists, with all zeros, once
            // any of its runs has been seen.
            chartData.put(opertionName, dataValueMap);
                       
            }
        catch (ParseException e)
            {
            logger.severe("Error parsing date.", e);
            }
        }

    
    /**
     * Builds the sorted zero-filled day keys for one window. With noOfDays 3, CURRENT gives
     * offsets -2, -1 and 0, PREVIOUS gives -5, -4 and -3, and NEXT gives 1, 2 and 3. Any other
     * type string behaves as CURRENT.
     */
    private Map<Date, Integer> getDatewiseMap(String type) {
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());
        Map<Date, Integer> map1 = new TreeMap<Date, Integer>();
        int noOfDays = userPrefs.getNoOfDays();           
        int startDay = noOfDays;

        if ("PREVIOUS".equalsIgnoreCase(type)) {
            startDay = noOfDays * 2;
        }

        for (int i = 0; i < noOfDays; i++) {
            // A fresh instance each pass starts from the current time, so each offset is applied
            // from today rather than from the previous day. This also discards the calendar
            // created above the loop.
            cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
            // startDay is noOfDays, or twice noOfDays for PREVIOUS, so the last pass (i = noOfDays
            // - 1) lands on today or on the last day of the previous window.
            int dayOfMonth = i - startDay + 1;
            if("NEXT".equalsIgnoreCase(type)) {
                dayOfMonth = i + 1;
            }
            cal.add(Calendar.DATE, dayOfMonth);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            map1.put(cal.getTime(), 0);
        }

        return map1;
    }
 
    /**
     * The list-valued twin of addChartItem. Each run appends its minutes to its day's list, and
     * days outside the window are logged and skipped.
     */
    private void addListChartItem(SimpleDateFormat sdf, String opertionName, String chartTime, int actualProcMins, Map<String, Map<Date, List<Integer>>> chartData, String type)
    {
        try
        {                        
            Calendar calendar = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
            calendar.setTime(sdf.parse(chartTime));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            
            Map<Date, List<Integer>> dataValueMap = null;
        
            if(null != chartData.get(opertionName) && !chartData.get(opertionName).isEmpty())
            {
                dataValueMap =  chartData.get(opertionName);
            } 
            else
            {
                dataValueMap = getDatewiseMapList(type);                
            }
            
            if(null != dataValueMap.get(calendar.getTime()))
            {
                dataValueMap.get(calendar.getTime()).add(actualProcMins);   
            } 
            else 
            {
                logger.severe("time not present in datamap = " + sdf.format(calendar.getTime()));
            }
        
            chartData.put(opertionName, dataValueMap);
        }
        catch(ParseException e)
        {        
            logger.severe("Error parsing date.", e);
        }        
   }
    
    /**
     * Same day offsets as getDatewiseMap, but each key gets its own empty list so that appends on
     * one day never show up on another.
     */
    private Map<Date, List<Integer>> getDatewiseMapList(String type) {
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());
        Map<Date, List<Integer>> map1 = new TreeMap<Date, List<Integer>>();
        int noOfDays = userPrefs.getNoOfDays();           
        int startDay = noOfDays;

        if ("PREVIOUS".equalsIgnoreCase(type)) 
        {
            startDay = noOfDays * 2;
        }

        for(int i = 0; i < noOfDays; i++) 
        {
            cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
            int dayOfMonth = i - startDay + 1;
        
            if("NEXT".equalsIgnoreCase(type)) 
            {
                dayOfMonth = i + 1;
            }
            cal.add(Calendar.DATE, dayOfMonth);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            map1.put(cal.getTime(), new ArrayList<Integer>());
        }

        return map1;
    }
     
    /**
     * An empty status or the completed status maps to the completed caption, and the failed status
     * to the failed caption. Any other status returns null.
     */
    public String getSummaryShortDesc()
       {
       String summaryShortDesc = null;
       if(CfwFleetopsModelUtil.isEmpty(statusSelected) || Status.COMPLETED.getDefaultString().equalsIgnoreCase(statusSelected)) 
           {
           summaryShortDesc = CfwFleetopsUiUtil.getResourceString("COMPLETED_SUMMARY_BOX");
           }
       else if (Status.FAILED.getDefaultString().equalsIgnoreCase(statusSelected)) 
           {
           summaryShortDesc = CfwFleetopsUiUtil.getResourceString("FAILED_SUMMARY_BOX");
           }        

       return summaryShortDesc;
       }
    
    public void setFleetOperationsMetrics(List<FleetOperationMetric> fleetOperationsMetrics)
      {
      this.fleetOperationsMetrics = fleetOperationsMetrics;
      }

    public List<FleetOperationMetric> getFleetOperationsMetrics()
      {
      return fleetOperationsMetrics;
      }

    public void setSummaryDateFormat(DateFormat summaryDateFormat)
      {
      this.summaryDateFormat = summaryDateFormat;
      }

    public DateFormat getSummaryDateFormat()
      {
      return summaryDateFormat;
      }

    public void setFleetOperationsMetricsMap(Map<String, Integer> fleetOperationsMetricsMap)
      {
      this.fleetOperationsMetricsMap = fleetOperationsMetricsMap;
      }

    public Map<String, Integer> getFleetOperationsMetricsMap()
      {
      return fleetOperationsMetricsMap;
      }

    public void setNumberFormat(NumberFormat numberFormat)
      {
      this.numberFormat = numberFormat;
      }

    public NumberFormat getNumberFormat()
      {
      return numberFormat;
      }

    public void setCompletedGraphData(List<Object[]> m_completedGraphData)
       {
       this.completedGraphData = m_completedGraphData;
       }

    public List<Object[]> getCompletedGraphData()
       {
       return completedGraphData;
       }

    public void setFleetOperationGraphData(List<FleetOperationActivityDetObj> fleetOperationGraphData)
       {
       this.fleetOperationGraphData = fleetOperationGraphData;
       }

    public List<FleetOperationActivityDetObj> getFleetOperationGraphData()
       {
       return fleetOperationGraphData;
       }
    
    public void setScheduledGraphData(List<Object[]> m_scheduledGraphData)
        {
        this.scheduledGraphData = m_scheduledGraphData;
        }

    public List<Object[]> getScheduledGraphData()
        {
        return scheduledGraphData;
        }

    public void setPerformanceGraphData(List<Object[]> performanceGraphData)
      {
      this.performanceGraphData = performanceGraphData;
      }

    public List<Object[]> getPerformanceGraphData()
      {
      return performanceGraphData;
      }
     
     public void setProcessingGraphData(List<Object[]> processingGraphData)
      {
      this.processingGraphData = processingGraphData;
      }

     public List<Object[]> getProcessingGraphData()
       {
      return processingGraphData;
       }

    public void setUserPrefs(CfwFleetOperationsUserPref userPrefs)
       {
       this.userPrefs = userPrefs;
       }

    public CfwFleetOperationsUserPref getUserPrefs()
       {
       return userPrefs;
       }

    /**
     * Writes through to userPrefs, so it needs loadUserPrefs to have run. The change reaches the
     * cache only when saveUserPrefs is called.
     */
    public void setServiceTypeItemValue(String serviceTypeItemValue) 
        {
        userPrefs.setServiceTypeItemValue(serviceTypeItemValue);
        }
        
    public String getServiceTypeItemValue() 
        {
        return userPrefs.getServiceTypeItemValue();
        }
    
    /**
     * Reruns the whole load, and that begins by rereading the cached preferences. In-memory
     * preference changes that were not saved are therefore replaced by the cached or default
     * values.
     */
    public void reset()
       {
       initializeData();       
       }
    
    public void setAllServiceTypeItems (List<SelectItem> allServiceTypeItems)
       {
       this.allServiceTypeItems = allServiceTypeItems;
       }
    
    public List<SelectItem> getAllServiceTypeItems ()
       {
       return this.allServiceTypeItems;
       }  
    
    public void setAllOpTypeItems (List<SelectItem> allOpTypeItems)
    {
    this.allOpTypeItems = allOpTypeItems;
    }
 
 public List<SelectItem> getAllOpTypeItems ()
    {
    return this.allOpTypeItems;
    }  
 
 
 /**
  * Like setServiceTypeItemValue, it updates the in-memory preferences only. The operation filter
  * applies from the next initializeData.
  */
 public void setOpTypeItemValue(String opItemValue)
   {
   userPrefs.setOpTypeItemValue(opItemValue);
   }
 
 public String getOpTypeItemValue()
   {
   return userPrefs.getOpTypeItemValue();
   }
 
 /**
  * getSummaryShortDesc sees the new value at once. The charts use it only when initializeData runs
  * again.
  */
 public void setStatusSelected(String statusSelected)
   {
   this.statusSelected = statusSelected;
   }
 
 public String getStatusSelected()
   {
   return this.statusSelected;
   }
}
