package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject {

   protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());
   protected boolean mShowSelectedRows;
   protected List<Map<String, Object>> mProducersMetricTable = null;

   protected List<PerfData> mPortalMetricsSelectedRow;
  
   protected String mFilterByPortlet;
  
   /**
    * Each event row with a positive invocation count becomes one PerfData. Rows with zero or
    * missing invocations are skipped. Any exception ends the loop silently, keeping whatever rows
    * were already built.
    */
   public List<PerfData> getEventsMetricTable() {
      List<PerfData>       EventsPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("EVENTS_ID")) return EventsPerf;
      s_log.fine("getEventsMetricTable()");
      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      int intVal = 0;
      Float floatVal = 0F;

      try {
         metricTable = getEventsMetricTableData();

         if (metricTable != null) {

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);

               int invocations = GetIntMetric(metricRow, "invocations");
            
               // Only events that were actually invoked are shown, so an idle event produces no
               // row.
               if( invocations > 0) {
                  PerfData perfInfo = new PerfData();
                  
                  strVal = ConvertEventName( GetStringMetric(metricRow, "Name") );
                  perfInfo.setParamOne(strVal);
                  
                  intVal = GetIntMetric(metricRow, "Status");
                  // Any Status above 0 counts as up; 0, negative or a missing value shows the down
                  // icon.
                  strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                  perfInfo.setParamTwo(strVal);
                  
                  String statusTooltip = (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : 
                     WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                  perfInfo.setParamThree(statusTooltip);

                  intVal = GetIntMetric(metricRow, "Availability");
                  perfInfo.setParamIntTwo(intVal);
               
                  perfInfo.setParamIntThree(invocations);

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  perfInfo.setParamFloatOne(floatVal);
                  
                  intVal = GetIntMetric(metricRow, "createEventTime.completed");
                  perfInfo.setParamIntFive(intVal);
               
                  intVal = GetIntMetric(metricRow, "updateEventTime.completed");
                  perfInfo.setParamIntSix(intVal);
               
                  intVal = GetIntMetric(metricRow, "listEventTime.completed");
                  perfInfo.setParamIntSeven(intVal);
               
                  intVal = GetIntMetric(metricRow, "deleteEventTime.completed");
                  perfInfo.setParamIntEight(intVal);
               
                  intVal = GetIntMetric(metricRow, "searchEventTime.completed");
                  perfInfo.setParamIntNine(intVal);

                  floatVal = GetFloatMetric(metricRow, "createEventTime.avg");
                  perfInfo.setParamFloatTwo(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "updateEventTime.avg");
                  perfInfo.setParamFloatThree(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "listEventTime.avg");
                  perfInfo.setParamFloatFour(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "deleteEventTime.avg");
                  perfInfo.setParamFloatFive(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "searchEventTime.avg");
                  perfInfo.setParamFloatSix(floatVal);

                  // Min and max times are filled only in repository-less mode. Otherwise those
                  // PerfData fields stay at their defaults.
                  if(EMServletUtil.isEMRepositoryless()) 
                  {
                     floatVal = GetFloatMetric(metricRow, "createEventTime.minTime");
                     perfInfo.setParamFloatSeven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "updateEventTime.minTime");
                     perfInfo.setParamFloatEight(floatVal);
                     floatVal = GetFloatMetric(metricRow, "listEventTime.minTime");
                     perfInfo.setParamFloatNine(floatVal);
                     floatVal = GetFloatMetric(metricRow, "deleteEventTime.minTime");
                     perfInfo.setParamFloatTen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "searchEventTime.minTime");
                     perfInfo.setParamFloatEleven(floatVal);

                     floatVal = GetFloatMetric(metricRow, "createEventTime.maxTime");
                     perfInfo.setParamFloatTwelve(floatVal);
                     floatVal = GetFloatMetric(metricRow, "updateEventTime.maxTime");
                     perfInfo.setParamFloatThirteen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "listEventTime.maxTime");
                     perfInfo.setParamFloatFourteen(floatVal);
                     // With a single portlet filter, the list is sorted by invocation count only
                     // when it has more than five rows, and only the first five are charted. Five
                     // or fewer rows keep their incoming order.
                     floatVal = GetFloatMetric(metricRow, "deleteEventTime.maxTime");
                     perfInfo.setParamFloatFifteen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "searchEventTime.maxTime");
                     perfInfo.setParamFloatSixteen(floatVal); 
                  }
                  
                  intVal = GetIntMetric(metricRow, "Availability.delta");
                  perfInfo.setParamIntTen(intVal);
               
                  intVal = GetIntMetric(metricRow, "invocations.delta");
                  perfInfo.setParamIntEleven(intVal);
                  
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                  perfInfo.setParamFloatSeventeen(floatVal);
                  
                  EventsPerf.add(perfInfo);
               }
            }
         }
      }
      catch (Exception e) {}

      // An empty result is returned as the shared immutable empty list, so callers must not add to
      // it.
      if ( (EventsPerf != null) && (!EventsPerf.isEmpty())) return EventsPerf;
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
   }


   public List<Map<String, Object>> getProducersMetricTableData() {
      // When the producer fragment is not selected, a fresh empty list is returned and nothing is
      // cached.
      if (notSelectedFragment("PTL_PRODUCER_ID")) return new ArrayList<Map<String,Object>>();
      // Once a non-null result is stored, it is reused for the life of this object. An empty list
      // counts as a cached value, so the query does not run again; a failed query leaves the field
      // null, so the next call retries.
      if (mProducersMetricTable != null) {
         s_log.info("getProducersMetricTableData() - cached ADML value. Metric row count is " + mProducersMetricTable.size());
         return mProducersMetricTable;
      }

      s_log.fine("getProducersMetricTableData() doing ADML query");
      try {
         mProducersMetricTable = MyGetMetrics("webcenter_all_producers");
      }
      catch (Exception e) {
         logException(e, "getProducersMetricTableData()");
      }
      return mProducersMetricTable;
   }


   /**
    * This returns one {date, producer, invocations} entry per top producer with invocations above
    * 0. A failure on one row is logged, and the remaining rows are still processed.
    */
   public ArrayList getProducerTopNCount() {
      ArrayList<Object[]>       ProducerPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerTopNCount()");
      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      String keyVal = "";
      int intVal = 0;

      try {
         // The argument is only overwritten. getProducerTopNList ignores the value passed in.
         metricTable = getProducerTopNList(metricTable);
      }
      catch (Exception e) {
         logException(e, "getProducerTopNCount()");
      }

      if (metricTable != null) {

         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               intVal = GetIntMetric(metricRow, "invocations");
               if (intVal > 0) {
                  PerfData producerInfo = new PerfData();

                  keyVal = GetStringMetric(metricRow, "Producer");

                  ProducerPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
               }
            }
            catch (Exception ex) {
               logException(ex, "getProducerTopNCount()");
            }
         }
      }

      return ProducerPerf;
   }


   protected List<Map<String, Object>> getProducerTopNList(List<Map<String, Object>> metricTable) {
      if (notSelectedFragment("PTL_PRODUCER_ID")) return new ArrayList<Map<String,Object>>();

      // In repository-less mode a dedicated top-5 query does the ranking. Otherwise the full
      // producer table is ranked here and cut to at most five rows.
      if (EMServletUtil.isEMRepositoryless()) {
         metricTable = MyGetMetrics("webcenter_all_producers_top5");
         return metricTable;
      }
      else {
         metricTable = getProducersMetricTableData();
         // This sorts the cached mProducersMetricTable itself, so every caller of
         // getProducersMetricTableData gets rows in descending invocation order from here on. If
         // the query failed and left the cache null, this line throws, and the TopN callers catch
         // and log it.
         Collections.sort(metricTable, new MetricsMapInvocationComparator());
         // subList returns a view backed by the sorted cached table, not a copy. Because
         // getProducersMetricTableData sorted that cached list in place, later callers see it
         // already in descending invocation order.
         if (metricTable.size() > 5) {
            metricTable = metricTable.subList(0, 5);
         }
      }
      return metricTable;
   }


   /**
    * This matches getProducerTopNCount, but the third element is the average processing time as a
    * Float.
    */
   public ArrayList getProducerTopNAvgTime() {
      ArrayList<Object[]>       ProducerPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerTopNAvgTime()");

      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      Float floatVal = 0F;
      String keyVal = "";

      try {
         metricTable = getProducerTopNList(metricTable);
      }
      catch (Exception e) {
         logException(e, "getProducerTopNAvgTime()");
      }

      if (metricTable != null) {

         for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            try {
               if (GetIntMetric(metricRow, "invocations") > 0) {
                  PerfData producerInfo = new PerfData();

                  keyVal = GetStringMetric(metricRow, "Producer");

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  ProducerPerf.add(new Object[] {getCurrentDate(), keyVal, floatVal});
               }
            }
            catch (Exception ex) {
               logException(ex, "getProducerTopNAvgTime()");
            }
         }
      }

      return ProducerPerf;
   }


   /**
    * This builds one PerfData per producer with invocations above 0. Invocations are stored in
    * ParamIntFour, which PortletInvocationComparator sorts on.
    */
   public List<PerfData> getProducerMetricTable() {
      List<PerfData>       ProducerPerf = new ArrayList<PerfData>();
      if (notSelectedFragment("PTL_PRODUCER_ID")) return ProducerPerf;
      s_log.fine("getProducerMetricTable()");

      List<Map<String, Object>> metricTable = null;
      String strVal = "";
      int intVal = 0;
      Float floatVal = 0F;

      try {
         metricTable = getProducersMetricTableData();

         if (metricTable != null) {

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);

               int invocations = GetIntMetric(metricRow, "invocations");
            
               if( invocations > 0) {
                  PerfData perfInfo = new PerfData();
                  
                  strVal = GetStringMetric(metricRow, "Producer");
                  perfInfo.setParamOne(strVal);
                  
                  strVal = GetStringMetric(metricRow, "ProducerType");
                  perfInfo.setParamTwo(strVal);
                  
                  intVal = GetIntMetric(metricRow, "Status");
                  strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
                  perfInfo.setParamThree(strVal);
                  
                  String statusTooltip = (intVal > 0) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : 
                     WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                  perfInfo.setParamFour(statusTooltip);

                  intVal = GetIntMetric(metricRow, "Availability");
                  perfInfo.setParamIntThree(intVal);
               
                  // This reads invocations a second time. The value is the same as the count
                  // checked above.
                  intVal = GetIntMetric(metricRow, "invocations");
                  perfInfo.setParamIntFour(intVal);

                  floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                  perfInfo.setParamFloatOne(floatVal);
               
                  
                  intVal = GetIntMetric(metricRow, "http2xx.completed");
                  perfInfo.setParamIntSix(intVal);
               
                  intVal = GetIntMetric(metricRow, "http3xx.completed");
                  perfInfo.setParamIntSeven(intVal);
               
                  intVal = GetIntMetric(metricRow, "http4xx.completed");
                  perfInfo.setParamIntEight(intVal);
               
                  intVal = GetIntMetric(metricRow, "http5xx.completed");
                  perfInfo.setParamIntNine(intVal);

                  floatVal = GetFloatMetric(metricRow, "http2xx.avg");
                  perfInfo.setParamFloatTwo(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http3xx.avg");
                  perfInfo.setParamFloatThree(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http4xx.avg");
                  perfInfo.setParamFloatFour(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http5xx.avg");
                  perfInfo.setParamFloatFive(floatVal);
                  // The min and max fields are filled only in repository-less mode, as in
                  // getEventsMetricTable.
                  if(EMServletUtil.isEMRepositoryless()) 
                  {
                     floatVal = GetFloatMetric(metricRow, "http2xx.minTime");
                     perfInfo.setParamFloatSix(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http3xx.minTime");
                     perfInfo.setParamFloatSeven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http4xx.minTime");
                     perfInfo.setParamFloatEight(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http5xx.minTime");
                     perfInfo.setParamFloatNine(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http2xx.maxTime");
                     perfInfo.setParamFloatTen(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http3xx.maxTime");
                     perfInfo.setParamFloatEleven(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http4xx.maxTime");
                     perfInfo.setParamFloatTwelve(floatVal);
                     floatVal = GetFloatMetric(metricRow, "http5xx.maxTime");
                     perfInfo.setParamFloatThirteen(floatVal);
          
                  }
                  
                  
                  intVal = GetIntMetric(metricRow, "Availability.delta");
                  perfInfo.setParamIntTen(intVal);
               
                  intVal = GetIntMetric(metricRow, "invocations.delta");
                  perfInfo.setParamIntEleven(intVal);
                  
                  floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                  perfInfo.setParamFloatFourteen(floatVal);
               
                  intVal = GetIntMetric(metricRow, "http2xx.completed.delta");
                  perfInfo.setParamIntTwelve(intVal);
               
                  intVal = GetIntMetric(metricRow, "http3xx.completed.delta");
                  perfInfo.setParamIntThirteen(intVal);
               
                  intVal = GetIntMetric(metricRow, "http4xx.completed.delta");
                  perfInfo.setParamIntFourteen(intVal);
               
                  intVal = GetIntMetric(metricRow, "http5xx.completed.delta");
                  perfInfo.setParamIntFifteen(intVal);

                  floatVal = GetFloatMetric(metricRow, "http2xx.avg.delta");
                  perfInfo.setParamFloatFifteen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http3xx.avg.delta");
                  perfInfo.setParamFloatSixteen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http4xx.avg.delta");
                  perfInfo.setParamFloatSeventeen(floatVal);
                  
                  floatVal = GetFloatMetric(metricRow, "http5xx.avg.delta");
                  perfInfo.setParamFloatEighteen(floatVal);
                  
                  ProducerPerf.add(perfInfo);
               }
            }
         }
      }
      catch (Exception e) {}

      if ( (ProducerPerf != null) && (!ProducerPerf.isEmpty())) return ProducerPerf;
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
   }


   /**
    * This is a raw Comparator; a non-PerfData element makes compare throw ClassCastException.
    */
   protected static class PortletInvocationComparator implements Comparator {
      public int compare(Object obj1, Object obj2) {

         PerfData wsi1 = (PerfData)obj1;
         PerfData wsi2 = (PerfData)obj2;

         // This sorts PerfData rows by getParamIntFour in descending order, with ties left as 0.
         // In getProducerMetricTable that field holds the invocation count.
         if( wsi1.getParamIntFour() > wsi2.getParamIntFour() ) {
            return (-1);
         } else if( wsi1.getParamIntFour() < wsi2.getParamIntFour() ) {
            return (1);
         } else {
            return (0);
         }
      }
    
      /**
       * Equality falls back to identity, so two comparator instances are never equal.
       */
      public boolean equals(Object obj) {
         if (!(obj instanceof Comparator)) {
            return (false);
         }
         return (super.equals(obj));
      }
   }


   protected static class MetricsMapInvocationComparator implements Comparator {
      public int compare(Object obj1, Object obj2) {

         Map<String, Object> mp1 = (Map<String, Object>)obj1;
         Map<String, Object> mp2 = (Map<String, Object>)obj2;
         
         // Invocation counts are read as floats and a missing value counts as 0, so rows with no
         // count sort last. The order is descending: the larger count returns -1.
         Float mp1Inv = GetFloatMetric(mp1, "invocations");
         Float mp2Inv = GetFloatMetric(mp2, "invocations");
         mp1Inv = (mp1Inv == null) ? 0.0F : mp1Inv.floatValue();
         mp2Inv = (mp2Inv == null) ? 0.0F : mp2Inv.floatValue();

         if (mp1Inv > mp2Inv) {
            return (-1);
         } else if (mp1Inv < mp2Inv) {
            return (1);
         } else {
            return (0);
         }
      }
    
      public boolean equals(Object obj) {
         if (!(obj instanceof Comparator)) {
            return (false);
         }
         return (super.equals(obj));
      }
   }


   /**
    * There are three modes, checked in order: explicitly selected rows (all of them, no top-5
    * cut), a producer filter (top five by invocations), or every portlet row with invocations
    * above 0.
    */
   public ArrayList getPortletTopNCount() {
      ArrayList<Object[]>       PortletPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PORTLETS_ID")) return PortletPerf;

      //Just the selected rows 
      if( mShowSelectedRows ) { 
         if (mPortalMetricsSelectedRow != null && !mPortalMetricsSelectedRow.isEmpty()) {
            getPortletTopNCountPerfData(PortletPerf, mPortalMetricsSelectedRow, false);
         }
      }
      else if (mFilterByPortlet != null && mFilterByPortlet.length() > 0) {
         List<PerfData> metricsData = getPortletMetricTable();
         if (metricsData != null) {
            if (metricsData.size() > 5) {
               Collections.sort(metricsData, new PortletInvocationComparator());
            }
            getPortletTopNCountPerfData(PortletPerf, metricsData, true);
         }
      }
      else {
         List<Map<String, Object>> metricTable = null;
         String strVal = "";
         String keyVal = "";
         int intVal = 0;
         String portletName = "";

         s_log.fine("getPortletTopNCount()");
         metricTable = getPortletsMetricTableData(true);

         if (metricTable != null) {
            Map<String, Integer> portletSet = metricTablePortletNameCount(metricTable);

            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);
               try {
                  intVal = GetIntMetric(metricRow, "invocations");
                  if (intVal > 0) {
                     strVal = GetStringMetric(metricRow, "Producer");
                     // Rows whose producer differs from a non-null filter are skipped. The filter
                     // branch above already covers non-empty filters, so this only acts when the
                     // filter is an empty string, which then matches no producer except "".
                     if (mFilterByPortlet != null && !mFilterByPortlet.equals(strVal)) continue;
                     keyVal = GetStringMetric(metricRow, "Name");
                     if (portletSet.containsKey(keyVal) && strVal != null) {
                        // Portlet names that appear more than once get the producer appended, for
                        // example "Search(prodA)", so chart labels stay distinct. The count covers
                        // all rows, including those with zero invocations.
                        if (portletSet.get(keyVal) > 1) keyVal = keyVal + "(" + strVal + ")"; 
                     }
                     PortletPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                  }
               } 
               catch (Exception ex) {
                  logException(ex, "getPortletTopNCount()");
               }
            }
         }
      }
      return PortletPerf;
   }


   /**
    * This appends {date, label, invocations} entries to PortletPerf. With top5 set it stops after
    * five rows; otherwise every row is added. Duplicated names get "(producer)" appended, as in
    * getPortletTopNCount.
    */
   protected void getPortletTopNCountPerfData(ArrayList<Object[]> PortletPerf, List<PerfData> metricsData, boolean top5) {
      int counter = 0;
      Map<String, Integer> portletSet = perfDataPortletNameCount(metricsData);
      for (PerfData row : metricsData) { 
         String portletName = row.getParamOne();
         String producerName = row.getParamTwo();
         if (portletSet.containsKey(portletName) && producerName != null) {
            if (portletSet.get(portletName) > 1) portletName = portletName + "(" + producerName + ")"; 
         }
         PortletPerf.add(new Object[] {getCurrentDate(), portletName, row.getParamIntFour()});
         counter++;
         if (counter == 5 && top5) break;
      }
   }


   /**
    * This counts how many rows share each portlet Name, ignoring null names. The "" check compares
    * references, so an empty string built at runtime is still counted.
    */
   protected Map<String, Integer> metricTablePortletNameCount(List<Map<String, Object>> metricTable) {
      Map<String, Integer> portletSet = new HashMap<String, Integer>(); 
      for (Map<String, Object> nameRow : metricTable) {
         String portletName = GetStringMetric(nameRow, "Name");
         if (portletName != "" && portletName != null) {
            if (portletSet.containsKey(portletName)) {
               portletSet.put(portletName, portletSet.get(portletName) + 1);
            }
            else {
               portletSet.put(portletName, 1);
            }
         }
      }
      return portletSet;
   }
   
   
   /**
    * This is the PerfData counterpart, keyed on getParamOne, which holds the portlet name.
    */
   protected Map<String, Integer> perfDataPortletNameCount(List<PerfData> metricsData) {
      Map<String, Integer> portletSet = new HashMap<String, Integer>(); 
      for (PerfData nameRow : metricsData) {
         String portletName = nameRow.getParamOne();
        if (portletName != "" && portletName != null) {
            if (portletSet.containsKey(portletName)) {
               portletSet.put(portletName, portletSet.get(portletName) + 1);
            }
            else {
               portletSet.put(portletName, 1);
            }
         }
      }
      return portletSet;
   }   


   /**
    * This uses the same three modes and the same de-duplicated labels as getPortletTopNCount, but
    * the third element is the average processing time.
    */
   public ArrayList getPortletTopNAvgTime() {
      ArrayList<Object[]>       PortletPerf = new ArrayList<Object[]>();
      if (notSelectedFragment("PORTLETS_ID")) return PortletPerf;

      if( mShowSelectedRows ) { //Just the selected rows 
         if (mPortalMetricsSelectedRow != null && !mPortalMetricsSelectedRow.isEmpty()) {
            getPortletTopNAvgTimePerfData(PortletPerf, mPortalMetricsSelectedRow, false);
         }
      }
      else if (mFilterByPortlet != null && mFilterByPortlet.length() > 0) {
         List<PerfData> metricsData = getPortletMetricTable();
         if (metricsData != null) {
            if (metricsData.size() > 5) {
               Collections.sort(metricsData, new PortletInvocationComparator());
            }
            getPortletTopNAvgTimePerfData(PortletPerf, metricsData, true);
         }
      }
      else {
         List<Map<String, Object>> metricTable = null;
         String strVal = "";
         Float floatVal = 0F;
         String keyVal = "";

         s_log.fine("getPortletTopNAvgTime()");
         metricTable = getPortletsMetricTableData(true);

         if (metricTable != null) {
            Map<String, Integer> portletSet = metricTablePortletNameCount(metricTable);
            for (Map<String, Object> metricRow : metricTable) {
               s_log.fine("Metric row = " + metricRow);
               try {
                  if (GetIntMetric(metricRow, "invocations") > 0) {
                     strVal = GetStringMetric(metricRow, "Producer");
                     // This applies the same producer filter as getPortletTopNCount. It only takes
                     // effect for an empty-string filter, because a non-empty one was handled
                     // above.
                     if (mFilterByPortlet != null && !mFilterByPortlet.equals(strVal)) continue;
                     keyVal = GetStringMetric(metricRow, "Name");
                     if (portletSet.containsKey(keyVal) && strVal != null) {
                        if (portletSet.get(keyVal) > 1) keyVal = keyVal + "(" + strVal + ")"; 
                     }
                     floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                     PortletPerf.add(new Object[] {getCurrentDate(), keyVal, floatVal});
                  }
               }
               catch (Exception e) {
                  logException(e, "getPortletTopNAvgTime()");
               }
            }
         }
      }
      return PortletPerf;
   }

}
