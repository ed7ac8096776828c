package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Model for the workplace service pages, built from metric rows. The Notes table and the top-5
 * Search table are fetched once per instance and then reused, so a new instance is needed to see
 * fresh data.
 */
public class ServiceConfigModel extends EMASObject {
  protected List<Map<String, Object>> mNotesMetricTable = null;
  protected List<Map<String, Object>> mSearchTop5MetricTable = null;
  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  /**
   * Comparator implementation that sorts on the Invocations Column of the Search Metrics
   * data. This creates sorted Object lists. The sorting is done in order of descending total
   * invocations.
   */
  protected static class MetricsMapInvocationComparator implements Comparator {
    public MetricsMapInvocationComparator() {
    }

    /**
     * @param o1
     *          First Map for comparison.
     * @param o2
     *          Second Map for comparison.
     * @return Our definition of sort order.
     */
    public int compare(final Object o1, final Object o2) {
      Map<String, Object> mp1 = (Map) o1;
      Map<String, Object> mp2 = (Map) o2;
      Float mp1Inv = GetFloatMetric(mp1, "invocations");
      Float mp2Inv = GetFloatMetric(mp2, "invocations");
      // Only the second map's missing "invocations" value is read as 0, so a null there does not
      // fail when the values are compared.
      mp2Inv = (mp2Inv == null) ? 0F : mp2Inv;
      // Larger invocation counts sort first. For example, 12 against 7 returns -1, so the row with
      // 12 comes before the row with 7.
      if (mp1Inv > mp2Inv)
        return -1;
      else if (mp1Inv < mp2Inv)
        return 1;
      else
        return 0;
    }

    /**
     * Only other Comparators can be equal; equality is then object identity.
     */
    public boolean equals(final Object obj) {
      // Any object that is not a Comparator is never equal. For a Comparator, the result is Object
      // identity.
      if (!(obj instanceof Comparator))
        return false;
      return super.equals(obj);
    }
  } // MetricsMapInvocationComparator

  /**
   * Writes operation performance Info to an array list of PerfData objects
   */
  public List<PerfData> getPageMetricTableOperations() {
    Float floatVal = 0F;
    int intVal = 0;

    ArrayList<PerfData> PagePerf = new ArrayList();

    // If the fragment is not selected, this returns an empty modifiable list at once, before any
    // logging or query.
    if (notSelectedFragment("PAGE_SVC_ID")) {
      return PagePerf;
    }

    s_log.fine("getPageMetricTableOperations()");
    // One try covers the whole loop. Any exception stops processing of all remaining rows, but
    // entries already added are still returned.
    try {
      List<Map<String, Object>> metricTable = getPageMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          intVal = GetIntMetric(metricRow, "createPage.completed");
          // An operation row is built only when its completed count is above 0. A zero or negative
          // count adds nothing for that operation.
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "createPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            // Min and max times are filled only in repositoryless mode. In other modes those two
            // fields are not set here.
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "createPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "createPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            // The label is looked up by message key, so the shown text depends on the locale's
            // message resources.
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));

            intVal = GetIntMetric(metricRow, "createPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "createPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "updatePage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "updatePage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "updatePage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "updatePage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil
                .getTranslatedMessage("UPDATE_PROPERTIES"));
            intVal = GetIntMetric(metricRow, "updatePage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "updatePage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "copyPage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "copyPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "copyPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "copyPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY"));

            intVal = GetIntMetric(metricRow, "copyPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "copyPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "deletePage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "deletePage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "deletePage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "deletePage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));

            intVal = GetIntMetric(metricRow, "deletePage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "deletePage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "searchPage.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "searchPage.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "searchPage.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "searchPage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));

            intVal = GetIntMetric(metricRow, "searchPage.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "searchPage.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            PagePerf.add(perfInfo);
          }
        } // for
      } // if metricTable != null
    } catch (Exception e) {
    }

    // When nothing was collected, an immutable empty list is returned here, unlike the modifiable
    // list returned by the fragment check.
    if (PagePerf != null && !PagePerf.isEmpty()) {
      return PagePerf;
    }
    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();
  }

  /**
   * Get the Notes metrics by executing an ADML query
   * 
   * @return List of ADML Query results
   */
  public List<Map<String, Object>> getNotesMetricTableData() {
    // If the fragment is not selected, this returns a new empty list each time, and the cached
    // table is neither read nor filled.
    if (notSelectedFragment("NOTES_SVC_ID"))
    {
      return new ArrayList();
    }

    // Cached after the first query that sets the field. If the query throws, the field stays null,
    // null is returned, and the next call retries.
    if (mNotesMetricTable != null) {
      s_log.info("getNotesMetricTableData() - cached ADML value. Metric row count is "
          + mNotesMetricTable.size(), new Object[0]);
      return mNotesMetricTable;
    }

    s_log.fine("getNotesMetricTableData() doing ADML query");
    try {
      mNotesMetricTable = MyGetMetrics("webcenter_notes_rollup");
    } catch (Exception e) {
      logException(e, "getNotesMetricTableData()");
    }

    return mNotesMetricTable;

  } // getNotesMetricTableData

  /**
   * Get Notes Services aggregated data
   * 
   * @return A computed summary of the aggregated data values returned in getNotesMetricTableData
   */
  public ArrayList getNoteAggregatedOperationCount() {

    int intVal = 0;
    String strVal = "";
    String keyVal = "";

    // Each entry is an Object[] of {current date, translated operation label, Integer completed
    // count}.
    ArrayList<Object[]> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }


    s_log.fine("getNoteAggregatedOperationCount()");

    List<Map<String, Object>> metricTable = getNotesMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // The try is inside the loop, so an exception skips the rest of the current row only, and
        // later rows are still processed.
        try {
          PerfData perfInfo = new PerfData();

          intVal = GetIntMetric(metricRow, "createNote.completed");
          if (intVal > 0) {
            // getCurrentDate() is called for each entry, so entries in one result can carry
            // different dates.
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("CREATE"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "updateNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("UPDATE"),
                Integer.valueOf(intVal) });

          }

          intVal = GetIntMetric(metricRow, "saveChanges.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("SAVE"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "findNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("FIND"),
                Integer.valueOf(intVal) });
          }

          intVal = GetIntMetric(metricRow, "deleteNote.completed");
          if (intVal > 0) {
            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("DELETE"),
                Integer.valueOf(intVal) });
          }

        } catch (Exception ex) {
          logException(ex, "getNoteAggregatedOperationCount()");

        }
      }
    }

    return NotePerf;

  }

  /**
   * Get Notes services aggregated data
   * 
   * @return A computed summary of the aggregated data values returned in getNotesMetricTableData
   */
  public ArrayList getNoteAggregatedOperationAvgTime() {

    Float floatVal = 0F;
    String keyVal = "";

    // Each entry is an Object[] of {current date, translated operation label, Float average}.
    ArrayList<Object[]> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }

    s_log.fine("getNoteAggregatedOperationAvgTime()");

    List<Map<String, Object>> metricTable = getNotesMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // As in the count method, a failure skips only the rest of the current row.
        try {
          PerfData perfInfo = new PerfData();

          // An average is reported only when the matching completed count is above 0, so
          // operations that never ran add no entry.
          if (GetIntMetric(metricRow, "createNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "createNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal });
          }

          if (GetIntMetric(metricRow, "updateNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "updateNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), floatVal });

          }

          if (GetIntMetric(metricRow, "saveChanges.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "saveChanges.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("SAVE"), floatVal });
          }

          if (GetIntMetric(metricRow, "findNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "findNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("FIND"), floatVal });
          }

          if (GetIntMetric(metricRow, "deleteNote.completed") > 0) {
            floatVal = GetFloatMetric(metricRow, "deleteNote.avg");

            NotePerf.add(new Object[] { getCurrentDate(),
                WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal });
          }

        } catch (Exception ex) {
          logException(ex, "getNoteAggregatedOperationAvgTime()");

        }
      }
    }

    return NotePerf;

  }

  /**
   * Summarizes data about entire group of services
   * 
   * @return One PerfData summary per metric row with invocations
   */
  public List<PerfData> getNoteMetricTableSummary() {
    Float floatVal = 0F;
    int intVal = 0;
    String strVal = "";

    s_log.fine("getNoteMetricTableSummary()");

    ArrayList<PerfData> NotePerf = new ArrayList();

    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }

    // One try covers the loop. An exception ends the summary with the rows gathered so far.
    try {
      List<Map<String, Object>> metricTable = getNotesMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          int invocations = GetIntMetric(metricRow, "invocations");

          // Rows with no invocations, zero or below, produce no summary entry.
          if (invocations > 0) {
            PerfData perfInfo = new PerfData();

            intVal = GetIntMetric(metricRow, "Status");
            // A Status above 0 picks the up image. Zero, a negative value, or whatever
            // GetIntMetric returns for a missing value picks the down image.
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);

            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);

            // The invocation count goes into slot three. Availability goes into slot two, and the
            // deltas go into slots four and five.
            perfInfo.setParamIntThree(invocations);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);

            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);

            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);

            NotePerf.add(perfInfo);

          }
        } // for
      } // if metricTable != null

    } catch (Exception e) {
    }


    // An empty result becomes an immutable empty list here, while the early fragment return gives
    // a modifiable one.
    if (NotePerf != null && !NotePerf.isEmpty()) {
      return NotePerf;
    }

    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();

  }

  /**
   * Writes operation performance Info to an array list of PerfData objects
   */
  public List<PerfData> getNoteMetricTableOperations() {
    Float floatVal = 0F;
    int intVal = 0;

    ArrayList<PerfData> NotePerf = new ArrayList();


    if (notSelectedFragment("NOTES_SVC_ID") ) {
      return NotePerf;
    }
    s_log.fine("getNoteMetricTableOperations()");
    // Same layout as the page operations: count in IntOne, average in FloatOne, min and max in
    // FloatTwo and FloatThree, count delta in IntFour, average delta in FloatFive.
    try {
      List<Map<String, Object>> metricTable = getNotesMetricTableData();
      if (metricTable != null) {
        for (Map<String, Object> metricRow : metricTable) {
          s_log.fine("Metric row = " + metricRow);
          intVal = GetIntMetric(metricRow, "createNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "createNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "createNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "createNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE"));

            intVal = GetIntMetric(metricRow, "createNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "createNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "updateNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "updateNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "updateNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "updateNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            // This uses the "UPDATE" message key. The page operations use "UPDATE_PROPERTIES" for
            // their update row.
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE"));

            intVal = GetIntMetric(metricRow, "updateNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "updateNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "saveChanges.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "saveChanges.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "saveChanges.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "saveChanges.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SAVE"));

            intVal = GetIntMetric(metricRow, "saveChanges.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "saveChanges.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "findNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "findNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "findNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "findNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FIND"));

            intVal = GetIntMetric(metricRow, "findNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "findNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "deleteNote.completed");
          if (intVal > 0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);

            floatVal = GetFloatMetric(metricRow, "deleteNote.avg");
            perfInfo.setParamFloatOne(floatVal);

            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "deleteNote.minTime");
              perfInfo.setParamFloatTwo(floatVal);

              floatVal = GetFloatMetric(metricRow, "deleteNote.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }

            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));

            intVal = GetIntMetric(metricRow, "deleteNote.completed.delta");
            perfInfo.setParamIntFour(intVal);

            floatVal = GetFloatMetric(metricRow, "deleteNote.avg.delta");
            perfInfo.setParamFloatFive(floatVal);

            NotePerf.add(perfInfo);
          }

        } // for
      } // if metricTable != null
    } catch (Exception e) {
    }

    // When nothing was collected, this returns an immutable empty list.
    if (NotePerf != null && !NotePerf.isEmpty())
      return NotePerf;
    s_log.fine("Exiting with no rows...");
    return java.util.Collections.emptyList();
  }

  /**
   * Get the SearchMetrics table, sorted (top-down) on the Invocation value. We will show the top5
   * invocations
   * 
   * @return List of data from SearchMetric table
   */
  public List<Map<String, Object>> getSearchTop5MetricTableData() {
    // If the fragment is not selected, this returns a new modifiable empty list and does not touch
    // the cache.
    if (notSelectedFragment("SEARCH_ID")) {
      return new ArrayList();
    }

    // Once the table is set, later calls return the same list and run no query. If the query threw
    // and left the field null, the next call queries again.
    if (mSearchTop5MetricTable != null) {
      s_log.info("getSearchTop5MetricTableData() - cached ADML value. Metric row count is "
          + mSearchTop5MetricTable.size(), new Object[0]);
      return mSearchTop5MetricTable;
    }

    s_log.fine("getSearchTop5MetricTableData() doing ADML query");
    try {
      // In repositoryless mode the query result is used exactly as returned. Otherwise the full
      // Search table is sorted and cut here.
      if (EMServletUtil.isEMRepositoryless()) {
        mSearchTop5MetricTable = MyGetMetrics("webcenter_search_repository_rollup_top5");
      } else {
        mSearchTop5MetricTable = getSearchMetricTableData();
        // This sorts the list returned by getSearchMetricTableData() in place, so that list is
        // reordered by descending invocations.
        Collections.sort(mSearchTop5MetricTable, new MetricsMapInvocationComparator());
        // Only the first five rows after sorting are kept. With 8 rows, indices 0 to 4 remain.
        // subList is a view of the sorted list, not a separate copy.
        if (mSearchTop5MetricTable.size() > 5) {
          mSearchTop5MetricTable = mSearchTop5MetricTable.subList(0, 5);
        }
      }
    } catch (Exception e) {
      logException(e, "getSearchTop5MetricTableData()");
    }

    return mSearchTop5MetricTable;
  }
}
