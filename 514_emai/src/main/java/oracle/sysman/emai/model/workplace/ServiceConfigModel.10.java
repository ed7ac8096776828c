package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Page-level model that turns cached rollup metric rows into PerfData entries and {date, label,
 * value} triples. Each getter first checks whether its fragment is selected.
 */
public class ServiceConfigModel  extends EMASObject
{
  /** The ADML aggregate result set cached as an attribute  */ 
  protected List<Map<String,Object>> mPageMetricTable = null;

  /** Logger for extn model */
  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  // *** Tasks Service Statistics Metrics ***
  
  public List<PerfData> getTasksMetricTableOperations() {
    Float floatVal = 0.0f;
    int intVal = 0;
    ArrayList<PerfData> TasksPerf = new ArrayList<PerfData>();;
    // Returns before any logging or metric fetch when the tasks fragment is not selected, so the
    // remaining code runs only for the tasks view.
    if (notSelectedFragment("TASKS_ID"))
      return TasksPerf;
    s_log.fine("getTasksMetricTableOperations()");
    // The whole loop is inside one try. An exception raised while reading any row ends the loop,
    // and only the entries built before that point are returned.
    try
    {
      // A null table is treated like an empty one and ends in the shared empty list below.
      List<Map<String, Object>> metricTable = getTasksMetricTableData();
      if (metricTable != null)
      {
        // Each metric row is checked against the same seven task operations in a fixed order
        // (create, get, update, search, delete, purge, update status, toggle), so the output order
        // follows the row order first and the operation order second.
        for (Iterator it = metricTable.iterator(); it.hasNext();)
        {
          Map metricRow = (Map)it.next();
          s_log.fine("Metric row = " + metricRow);
          {
            // An operation gets an entry only when its completed count is above zero, so
            // operations with no calls never appear. With three rows where each has
            // WSGet.completed=4 and everything else zero, the list holds three GET entries, one
            // per row.
            intVal = GetIntMetric(metricRow,"WSCreateTask.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSCreateTask.avg");
              perfInfo.setParamFloatOne(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              // Min and max times are read only in repositoryless mode. Otherwise paramFloatTwo
              // and paramFloatThree are left as PerfData initialises them, so display code must
              // not expect them to be set.
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSCreateTask.minTime");
                perfInfo.setParamFloatTwo(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSCreateTask.maxTime");
                perfInfo.setParamFloatThree(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              // The label is the translated text for the operation key, so its content depends on
              // the locale and must not be used as a lookup key.
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE")); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              // The delta values are read directly from the row alongside the current totals; this
              // method does not compute them.
              intVal = GetIntMetric(metricRow,"WSCreateTask.completed.delta");
              perfInfo.setParamIntFour(intVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSCreateTask.avg.delta");
              perfInfo.setParamFloatFive(floatVal); // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSGet.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSGet.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSGet.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSGet.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("GET"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSGet.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSGet.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSUpdateTask.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateTask.avg");
              perfInfo.setParamFloatOne(floatVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSUpdateTask.minTime");
                perfInfo.setParamFloatTwo(floatVal);    // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSUpdateTask.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSUpdateTask.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateTask.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSSearch.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSSearch.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSSearch.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSSearch.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSSearch.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSSearch.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSDelete.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSDelete.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSDelete.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSDelete.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSDelete.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSDelete.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSPurge.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSPurge.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSPurge.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSPurge.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PURGE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSPurge.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSPurge.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSUpdateStatus.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSUpdateStatus.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSUpdateStatus.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
            intVal = GetIntMetric(metricRow,"WSToggle.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSToggle.avg");
              perfInfo.setParamFloatOne(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow,"WSToggle.minTime");
                perfInfo.setParamFloatTwo(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
                floatVal = GetFloatMetric(metricRow,"WSToggle.maxTime");
                perfInfo.setParamFloatThree(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"));  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              intVal = GetIntMetric(metricRow,"WSToggle.completed.delta");
              perfInfo.setParamIntFour(intVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              floatVal = GetFloatMetric(metricRow,"WSToggle.avg.delta");
              perfInfo.setParamFloatFive(floatVal);  // Integer): total operations -- Float paramFloatOne;: average time -- Float paramFloatTwo;: min time -- Float paramFloatThree;: max time -- String paramOne;: metric label -- Integer paramIntFour;: total operations delta -- Float paramFloatFive;: average time delta
              TasksPerf.add(perfInfo);
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
    }

    // An empty result is returned as the shared immutable empty list, while the early return for
    // an unselected fragment hands back a new mutable ArrayList. Callers must not add to the list
    // they receive.
    if (TasksPerf == null || TasksPerf.isEmpty())
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

    return TasksPerf;

  }


  // *** Page Service Statistics Metrics ***


  /*
    The ADML aggregate result set is returned for the current fragement.
    The value is cached to support multiple calls from the strongly typed getters
  */
  public List<Map<String, Object>> getPageMetricTableData() {
    // When the page fragment is not selected, a fresh empty list is returned and nothing is
    // cached, so selecting the fragment later still triggers a real fetch.
    if (notSelectedFragment("PAGE_SVC_ID")) {
      return new ArrayList();
    }
    // The result is cached only once it is non-null, so a fetch that threw leaves the field null
    // and the next call tries the fetch again. An empty list is cached like any other result.
    if (mPageMetricTable != null) {

      s_log.info("getPageMetricTableData() - cached ADML value. Metric row count is " + mPageMetricTable.size(),
          new Object[0]);
      return mPageMetricTable;
    }

    s_log.fine("getPageMetricTableData()");
    try {
      // Every strongly typed page getter reads through this method, so within one model instance
      // the rollup is fetched at most once after a successful call and all getters see the same
      // rows.
      mPageMetricTable = MyGetMetrics("webcenter_page_rollup");
    }
    catch (Exception ex)
    {
        logException(ex, "getPageMetricTableData()");
    }
    return mPageMetricTable;
  }


  /**
   * Returns a raw list of Object arrays holding date, translated operation label and completed
   * count for each page operation that had calls.
   */
  public ArrayList getPageAggregatedOperationCount() {
    int intVal = 0;
    String keyVal="";
    ArrayList<Object[]> PagePerf = new ArrayList<Object[]>();

    // An unselected page fragment gives a mutable empty list. Unlike the tasks method, an empty
    // result here is also returned as the same mutable ArrayList.
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageAggregatedOperationCount()");
    // Shares the cached page rollup with the other page getters, so calling several of them in one
    // request fetches the metrics only once.
    List<Map<String,Object>> metricTable = getPageMetricTableData();
    if (metricTable != null)
    {
      for (Iterator it = metricTable.iterator(); it.hasNext();)
      {
        Map metricRow = (Map)it.next();
        s_log.fine("Metric row = " + metricRow);
        // The try is placed inside the loop, so one bad row is logged and skipped while the rows
        // after it are still processed, unlike the tasks and summary methods.
        try
        {
          PerfData perfInfo = new PerfData();


          // Each row can contribute up to five triples of {current date, translated label, count}.
          // Only counts above zero are added. A row with createPage.completed=2 and
          // searchPage.completed=5 yields two triples in create-then-search order.
          intVal = GetIntMetric(metricRow,"createPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("CREATE"), intVal});
          }

          intVal = GetIntMetric(metricRow,"updatePage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_PROPERTIES"), intVal});
          }

          intVal = GetIntMetric(metricRow,"copyPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("COPY"), intVal});
          }

          intVal = GetIntMetric(metricRow,"deletePage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), intVal});
          }


          intVal = GetIntMetric(metricRow,"searchPage.completed");
          if (intVal > 0) {
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal});
          }


        }
        catch (Exception ex) {
          logException(ex, "getPageAggregatedOperationCount()");
        }
      }
    }

    return PagePerf;

  }


  /**
   * Returns a raw list of Object arrays holding date, translated operation label and average time,
   * one for each page operation with a positive completed count.
   */
  public ArrayList getPageAggregatedOperationAvgTime() {
    Float floatVal = 0.0f;
    String keyVal="";
    ArrayList<Object[]> PagePerf = new ArrayList<Object[]>();
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageAggregatedOperationAvgTime()");
    List<Map<String,Object>> metricTable = getPageMetricTableData();
    if (metricTable != null)
    {
      for (Iterator it = metricTable.iterator(); it.hasNext();)
      {
        Map metricRow = (Map)it.next();
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData perfInfo = new PerfData();



          // The average is reported only when the completed count for the same operation is above
          // zero. This keeps the entries aligned with those from getPageAggregatedOperationCount,
          // and an operation with no completions contributes no average.
          if (GetIntMetric(metricRow,"createPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"createPage.avg");
            // Entries use the same {date, label, value} layout as the count method, with a Float
            // in the third slot instead of an int.
            PagePerf.add(new Object[]{getCurrentDate(),  WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal});
          }
          if (GetIntMetric(metricRow,"updatePage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"updatePage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_PROPERTIES"), floatVal});
          }
          if (GetIntMetric(metricRow,"copyPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"copyPage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("COPY"), floatVal});
          }
          if (GetIntMetric(metricRow,"deletePage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"deletePage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal});
          }
          if (GetIntMetric(metricRow,"searchPage.completed") > 0) {
            floatVal = GetFloatMetric(metricRow,"searchPage.avg");
            PagePerf.add(new Object[]{getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});
          }

        }
        catch (Exception ex) {
          logException(ex, "getPageAggregatedOperationAvgTime()");
        }
      }
    }

    return PagePerf;

  }


  /**
   * Builds one availability summary per rollup row that has invocations. It holds a status image
   * path, availability, invocation count, average processing time and the three matching deltas.
   */
  public List<PerfData> getPageMetricTableSummary() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PagePerf = new ArrayList<PerfData>();;
    if (notSelectedFragment("PAGE_SVC_ID"))
      return PagePerf;

    s_log.fine("getPageMetricTableSummary()");
    // As in the tasks method, one try covers all rows, so an exception stops the summary at the
    // failing row and the rows built before it are kept.
    try
    {
      List<Map<String,Object>> metricTable = getPageMetricTableData();
      if (metricTable != null)
      {
        for (Iterator it = metricTable.iterator(); it.hasNext();)
        {
          Map metricRow = (Map)it.next();
          s_log.fine("Metric row = " + metricRow);
          // A row is summarised only when its invocation count is above zero. Rows with no
          // invocations are dropped completely, including their availability and deltas.
          int invocations = GetIntMetric(metricRow,"invocations");
          if (invocations > 0) {
            PerfData perfInfo = new PerfData();

             intVal = GetIntMetric(metricRow,"Status");
            // Any Status above zero maps to the up image; zero or a negative value maps to the
            // down image. For example, Status=1 gives "/images/up.gif" and Status=0 gives
            // "/images/down.gif".
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal); // Availability Metric: String paramOne;: status (URL)

            intVal = GetIntMetric(metricRow,"Availability");
            perfInfo.setParamIntTwo(intVal); // Availability Metric: int paramIntTwo;: percent

            perfInfo.setParamIntThree(invocations); // Availability Metric: int paramIntThree;: invocations

            floatVal = GetFloatMetric(metricRow,"processingTime.avg");
            perfInfo.setParamFloatOne(floatVal); // Availability Metric: float paramFloatOne;: avg processing time

        // Below are the deltas.

            intVal = GetIntMetric(metricRow,"Availability.delta");
            // The deltas go into different slots from the current values: the availability delta
            // goes to paramIntFour, the invocations delta to paramIntFive, and the processing time
            // delta to paramFloatTwo. Callers must read them from these slots.
            perfInfo.setParamIntFour(intVal);

            intVal = GetIntMetric(metricRow,"invocations.delta");
            perfInfo.setParamIntFive(intVal);

            floatVal = GetFloatMetric(metricRow,"processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);

            PagePerf.add(perfInfo);

          }
        }
      }
    }
    catch (Exception ex)
    {
    }

    // With no usable rows the method returns the shared immutable empty list instead of the
    // ArrayList built above.
    if (PagePerf == null || PagePerf.isEmpty())
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

    return PagePerf;

  }

}
