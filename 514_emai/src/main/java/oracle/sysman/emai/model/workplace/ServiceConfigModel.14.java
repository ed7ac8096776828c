package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * The POJO encapsulates all the data required for the Service Configuration
 * tab(s).
 *
 */

public class ServiceConfigModel extends EMASObject {


  /** Logger using the workplace message bundle */
  protected static final Logger s_log =
          Logger.getLogger(ServiceConfigModel.class,
                           WorkplaceMsg.class.getName());


  // Cached metric tables - BEGIN
  protected List<Map<String, Object>> mExtAppMetricTable = null;
  /**
   * Each cache field stays null until its first successful query. A query that throws leaves it
   * null, so the next call queries again rather than caching the failure.
   */
  protected List<Map<String, Object>> mExtAppAggMetricTable = null;
  protected List<Map<String, Object>> mExtAppNamesMetricTable = null;
  // Cached metric tables - END


  /**
   * Populate the Table Metric Operations for Content Repository
   *
   */
  public List<PerfData> getContentRepositoryMetricTableOperations() {

      // These holders are reused across every operation and row. Each PerfData must read its
      // values right after they are fetched, before the next GetIntMetric or GetFloatMetric call
      // overwrites them.
      Float floatVal = 0.0f;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> DoclibPerf = new ArrayList<PerfData>();
      s_log.fine("getContentRepositoryMetricTableOperations()");

      // Any exception thrown while reading a row is swallowed without logging. The rows built
      // before the failure are still returned, and all later rows and operations are dropped.
      try {
          List<Map<String, Object>> metricTable = getDocLibMetricTableData();
          if (metricTable != null) {
              for (Map<String, Object> metricRow : metricTable ) {
                  s_log.fine("Metric row = " + metricRow);

                  // download operation
                  intVal = GetIntMetric(metricRow, "download.completed");
                  // Each operation yields a row only when its completed count is positive. One
                  // metric row can therefore produce between zero and seven PerfData entries,
                  // always in the order download, upload, search, login, delete, list folder, get
                  // item.
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "download.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	// ParamFloatThree is set only in repository-less mode. Otherwise it keeps
                      	// whatever default PerfData gives it, so consumers must not assume it
                      	// holds a max time.
                      	floatVal = GetFloatMetric(metricRow, "download.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("DOWNLOAD");
                      perfInfo.setParamOne(strVal);

                      // intVal is reused here. ParamIntOne was already set from the completed
                      // count, and this value goes only into ParamIntFour.
                      intVal = GetIntMetric(metricRow, "download.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "download.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // download operation

                  // upload operation
                  intVal = GetIntMetric(metricRow, "upload.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "upload.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "upload.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);

                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("UPLOAD");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "upload.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "upload.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // upload operation

                  // search operation
                  intVal = GetIntMetric(metricRow, "search.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "search.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "search.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("SEARCH");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "search.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "search.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // search operation

                  // login operation
                  intVal = GetIntMetric(metricRow, "login.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "login.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "login.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("LOGIN");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "login.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "login.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // login operation

                  // delete operation
                  intVal = GetIntMetric(metricRow, "delete.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "delete.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "delete.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("DELETE");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "delete.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "delete.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // delete operation

                  // list folder operation
                  intVal = GetIntMetric(metricRow, "listFolder.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "listFolder.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "listFolder.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("LIST_FOLDERS");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "listFolder.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "listFolder.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // list folder operation

                  // get item operation
                  intVal = GetIntMetric(metricRow, "getItem.completed");
                  if (intVal > 0) {
                      PerfData perfInfo = new PerfData();
                      perfInfo.setParamIntOne(intVal);

                      floatVal = GetFloatMetric(metricRow, "getItem.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // highest time, only without EM repository
                      if (EMServletUtil.isEMRepositoryless()) {
                      	floatVal = GetFloatMetric(metricRow, "getItem.maxTime");
                      	perfInfo.setParamFloatThree(floatVal);
                      }

                      strVal = WorkplaceJMXUtil.getTranslatedMessage("GET_ITEM");
                      perfInfo.setParamOne(strVal);

                      intVal = GetIntMetric(metricRow, "getItem.completed.delta");
                      perfInfo.setParamIntFour(intVal);

                      floatVal = GetFloatMetric(metricRow, "getItem.avg.delta");

                      perfInfo.setParamFloatFive(floatVal);

                      // Add into result set
                      DoclibPerf.add(perfInfo);
                  }
                  // get item operation
              }
          }
      }
      catch (Exception e)
      {
          // Do nothing
      }

      // DoclibPerf is created non-null and is never reassigned, so only the isEmpty test can be
      // true here. With no qualifying rows, an exception, or a null table, the caller gets an
      // immutable empty list, and adding to it throws UnsupportedOperationException.
      if ((DoclibPerf==null) || (DoclibPerf.isEmpty()))
      {
          s_log.fine("Exiting with no rows...");
          return Collections.emptyList();
      }
      else
      {
          return DoclibPerf;
      }
  }
                       

    /**
     *
     * Returns content repository performance metric table
     *
     */
    public List<PerfData> getContentRepositoryMetricTable()
    {

      Float floatVal = 0.0f;
      int intVal = 0;
      String strVal = "";
      ArrayList<PerfData> ContentRepositoryPerf = new ArrayList<PerfData>();
      
      //Apply fragment
      if (notSelectedFragment("DOCLIB_ID")) {
          return ContentRepositoryPerf;
      }

      s_log.fine("getContentRepositoryMetricTable()");

      try
      {
          List<Map<String, Object>> metricTable = getDocLibMetricTableData();
          if (metricTable != null)
          {
              for (Map<String, Object> metricRow : metricTable)
              {
                  s_log.fine("Metric row = " + metricRow);

                  // The invocations value is read once, then used both as the filter and as
                  // ParamIntFour, so the stored value is always greater than zero.
                  int invocations = GetIntMetric(metricRow, "invocations");
                  if (invocations > 0)
                  {
                      PerfData perfInfo = new PerfData();

                      strVal = GetStringMetric(metricRow, "Name");
                      perfInfo.setParamOne(strVal);

                      // Any Status above zero shows the up icon and the up tooltip. Zero, a
                      // negative value, or whatever GetIntMetric returns for a missing entry shows
                      // down.
                      intVal = GetIntMetric(metricRow, "Status");
                      
                      // status icon direction
                      strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
                      perfInfo.setParamTwo(strVal);
                      // status icon direction

                      String statusTooltip = (intVal > 0 ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"));
                      perfInfo.setParamThree(statusTooltip);

                      intVal = GetIntMetric(metricRow, "Availability");
                      perfInfo.setParamIntThree(intVal);

                      perfInfo.setParamIntFour(invocations);

                      floatVal = GetFloatMetric(metricRow, "processingTime.avg");
                      perfInfo.setParamFloatOne(floatVal);

                      // download operation - number of operations
                      intVal = GetIntMetric(metricRow, "download.completed");
                      perfInfo.setParamIntSix(intVal);

                      // upload operation - number of operations
                      intVal = GetIntMetric(metricRow, "upload.completed");
                      perfInfo.setParamIntSeven(intVal);

                      // search operation - number of operations
                      intVal = GetIntMetric(metricRow, "search.completed");
                      perfInfo.setParamIntEight(intVal);

                      // login operation - number of operations
                      intVal = GetIntMetric(metricRow, "login.completed");
                      perfInfo.setParamIntNine(intVal);

                      // delete operation - number of operations
                      intVal = GetIntMetric(metricRow, "delete.completed");
                      perfInfo.setParamIntTen(intVal);

                      // list folder operation - number of operations
                      intVal = GetIntMetric(metricRow, "listFolder.completed");
                      perfInfo.setParamIntTwenty(intVal);

                      // get item operation - number of operations
                      intVal = GetIntMetric(metricRow, "getItem.completed");
                      perfInfo.setParamIntTwentyTwo(intVal);

                      // download operation - average time.
                      floatVal = GetFloatMetric(metricRow, "download.avg");
                      perfInfo.setParamFloatTwo(floatVal);

                      // upload operation - average time.
                      floatVal = GetFloatMetric(metricRow, "upload.avg");
                      perfInfo.setParamFloatThree(floatVal);

                      // search operation - average time.
                      floatVal = GetFloatMetric(metricRow, "search.avg");
                      perfInfo.setParamFloatFour(floatVal);

                      // login operation - average time.
                      floatVal = GetFloatMetric(metricRow, "login.avg");
                      perfInfo.setParamFloatFive(floatVal);

                      // delete operation - average time.
                      floatVal = GetFloatMetric(metricRow, "delete.avg");
                      perfInfo.setParamFloatSix(floatVal);

                      // list folder operation - average time.
                      floatVal = GetFloatMetric(metricRow, "listFolder.avg");
                      perfInfo.setParamFloatEighteen(floatVal);

                      // get item operation - average time.
                      floatVal = GetFloatMetric(metricRow, "getItem.avg");
                      perfInfo.setParamFloatTwentyOne(floatVal);

                      // download operation - total size.
                      intVal = GetIntMetric(metricRow, "downloadSize.value");
                      perfInfo.setParamIntSixteen(intVal);

                      // download operation - Download Throughput.
                      intVal = GetIntMetric(metricRow, "downloadThroughput");
                      perfInfo.setParamIntSeventeen(intVal);

                      // upload operation - total size.
                      intVal = GetIntMetric(metricRow, "uploadSize.value");
                      perfInfo.setParamIntEighteen(intVal);

                      // upload operation - Upload Throughput.
                      intVal = GetIntMetric(metricRow, "uploadThroughput");
                      perfInfo.setParamIntNineteen(intVal);

                      // The seven max-time floats are filled only in repository-less mode. In
                      // other modes those parameters are left untouched.
                      if (EMServletUtil.isEMRepositoryless()) {
                        
                        // download operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "download.maxTime");
                        perfInfo.setParamFloatTwelve(floatVal);

                        // upload operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "upload.maxTime");
                        perfInfo.setParamFloatThirteen(floatVal);

                        // search operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "search.maxTime");
                        perfInfo.setParamFloatFourteen(floatVal);

                        // login operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "login.maxTime");
                        perfInfo.setParamFloatFifteen(floatVal);

                        // delete operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "delete.maxTime");
                        perfInfo.setParamFloatSixteen(floatVal);

                        // list folder operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "listFolder.maxTime");
                        perfInfo.setParamFloatNineteen(floatVal);

                        // get item operation - highest time.
                        floatVal = GetFloatMetric(metricRow, "getItem.maxTime");
                        perfInfo.setParamFloatTwentyTwo(floatVal);
                      }

                      // Availability
                      intVal = GetIntMetric(metricRow, "Availability.delta");
                      perfInfo.setParamIntEleven(intVal);

                      // Invocations
                      intVal = GetIntMetric(metricRow, "invocations.delta");
                      perfInfo.setParamIntTwelve(intVal);

                      // Average time delta
                      floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
                      perfInfo.setParamFloatSeventeen(floatVal);

                      // download operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "download.completed.delta");
                      perfInfo.setParamIntThirteen(intVal);

                      // upload operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "upload.completed.delta");
                      perfInfo.setParamIntFourteen(intVal);

                      // search operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "search.completed.delta");
                      perfInfo.setParamIntFifteen(intVal);

                      // login operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "login.completed.delta");
                      // The login and delete completed deltas are stored in ParamIntOne and
                      // ParamIntTwo. No other field is written into those slots in this method, so
                      // the mapping must stay aligned with whatever reads these rows.
                      perfInfo.setParamIntOne(intVal);

                      // delete operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "delete.completed.delta");
                      perfInfo.setParamIntTwo(intVal);

                      // list folder operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "listFolder.completed.delta");
                      perfInfo.setParamIntTwentyOne(intVal);

                      // get item operation - number of operations delta
                      intVal = GetIntMetric(metricRow, "getItem.completed.delta");
                      perfInfo.setParamIntTwentyThree(intVal);

                      // download operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "download.avg.delta");
                      perfInfo.setParamFloatSeven(floatVal);

                      // upload operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "upload.avg.delta");
                      perfInfo.setParamFloatEight(floatVal);

                      // search operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "search.avg.delta");
                      perfInfo.setParamFloatNine(floatVal);

                      // login operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "login.avg.delta");
                      perfInfo.setParamFloatTen(floatVal);

                      // delete operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "delete.avg.delta");
                      perfInfo.setParamFloatEleven(floatVal);

                      // list folder operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "listFolder.avg.delta");
                      perfInfo.setParamFloatTwenty(floatVal);

                      // get item operation - average time delta
                      floatVal = GetFloatMetric(metricRow, "getItem.avg.delta");
                      perfInfo.setParamFloatTwentyThree(floatVal);

                      ContentRepositoryPerf.add(perfInfo);
                  }
              }
          }
      }
      catch (Exception e)
      {
          // Do nothing
      }

      // ContentRepositoryPerf is never null at this point. Only emptiness can route to the
      // immutable empty list.
      if ((ContentRepositoryPerf == null) || (ContentRepositoryPerf.isEmpty()))
      {
          s_log.fine("Exiting with no rows...");
          return Collections.emptyList();
      }
      else
      {
          return ContentRepositoryPerf;
      }
     
    }

    /*
     * Returns the external application connection metric table, cached after the first query
     */
    public List<Map<String, Object>> getExtAppNamesMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        if (mExtAppNamesMetricTable != null)
        {
            retVal = mExtAppNamesMetricTable;
            // A cached table is returned as the same list object, so changes a caller makes to it
            // are seen by every later caller on this model.
            s_log.info("getExtAppNamesMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppNamesMetricTableData() doing ADML query");
            try {
                mExtAppNamesMetricTable =
                    MyGetMetrics("webcenter_extapp_connection_rollup");
            } catch (Exception e) {
                // After a failure, retVal is the still-null field, so callers must handle a null
                // return.
                logException(e, "getExtAppNamesMetricTableData()");
            }
            // The return is read from the field after the try block, so a successful query is both
            // cached and returned by this single read.
            retVal = mExtAppNamesMetricTable;
        }

        return retVal;
    }

    /**
     * Returns External Application Popular ExtApp Chart
     *
     */
    public java.util.ArrayList getExternalAppPopularExtApp()
    {
        int intVal = 0;
        String keyVal = "";
        ArrayList<Object[]>  ExternalAppPerf = new ArrayList<Object[]>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }

        s_log.fine("getExternalAppPopularExtApp()");
        // If the fragment is selected but the query failed, metricTable is null and the result is
        // an empty list.
        List<Map<String, Object>> metricTable = getExtAppNamesMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                // Exceptions are caught per row, so one bad row is logged and skipped while the
                // remaining rows are still processed.
                try {
                    // This perfInfo is never used. Each chart entry is an Object[] of the current
                    // date, the name and a positive invocation count.
                    PerfData perfInfo = new PerfData();
                    keyVal = GetStringMetric(metricRow, "Name");
                    intVal = GetIntMetric(metricRow, "invocations");
                    if (intVal > 0) {
                        // Every row calls getCurrentDate() on its own, so entries built within one
                        // call are not guaranteed to share the same date value.
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                }
                catch(Exception ex) {
                    logException(ex, "getExternalAppPopularExtApp()");
                }
            }
        }
        return ExternalAppPerf;

    }

    /**
     * Returns External Application Popular ExtApp table details
     *
     */
    public java.util.ArrayList getExternalAppPopularExtAppTable()
    {
        int intVal = 0;
        String keyVal = "";
        ArrayList<PerfData>  ExternalAppPerf = new ArrayList<PerfData>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }
        
        s_log.fine("getExternalAppPopularExtAppTable()");
        List<Map<String, Object>> metricTable = getExtAppNamesMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                try {
                    PerfData perfInfo = new PerfData();
                    intVal = GetIntMetric(metricRow, "invocations");
                    // Only rows with positive invocations are added. ParamIntOne holds the count,
                    // ParamOne the name, and ParamIntTwo the invocations delta.
                    if (intVal > 0) {
                        perfInfo.setParamIntOne(intVal);
                        keyVal = GetStringMetric(metricRow, "Name");
                        perfInfo.setParamOne(keyVal);
                        intVal = GetIntMetric(metricRow, "invocations.delta");
                        perfInfo.setParamIntTwo(intVal);
                        ExternalAppPerf.add(perfInfo);
                    }
                }
                catch(Exception ex) {
                    logException(ex, "getExternalAppPopularExtAppTable()");
                }
            }
        }
        return ExternalAppPerf;

    }

    /*
     * Returns the external application rollup metric table, cached after the first query
     */
    public List<Map<String, Object>> getExtAppMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        if (mExtAppMetricTable != null)
        {
            retVal = mExtAppMetricTable;
            s_log.info("getExtAppMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppMetricTableData() doing ADML query");
            try {
                mExtAppMetricTable =
                    MyGetMetrics("webcenter_extapp_rollup");
            } catch (Exception e) {
                logException(e, "getExtAppMetricTableData()");
            }
            retVal = mExtAppMetricTable;
        }

        return retVal;
    }
    
    /**
     * Returns the External Application Aggregated Table
     *
     */
    public List<Map<String, Object>> getExtAppAggMetricTableData()
    {
        // Apply fragment filter
        if (notSelectedFragment("EXT_APP_ID")) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> retVal;

        // This cache works like the other two: it is filled only on success and shared by
        // reference after that.
        if (mExtAppAggMetricTable != null)
        {
            retVal = mExtAppAggMetricTable;
            s_log.info("getExtAppAggMetricTableData() - cached ADML value. Metric row count is "  +
                       retVal.size(), new Object[] {});
        }
        else
        {
            s_log.fine("getExtAppAggMetricTableData() doing ADML query");
            try {
                mExtAppAggMetricTable =
                    MyGetMetrics("webcenter_agg_extapp");
            } catch (Exception e) {
                logException(e, "getExtAppAggMetricTableData()");
            }
            retVal = mExtAppAggMetricTable;
        }

        return retVal;
    }

    /**
     * Returns the External Application Aggregated Operation Count
     *
     */
    public java.util.ArrayList getExternalAppAggregatedOperationCount() {
        
        int intVal = 0;
        String keyVal = "";
        ArrayList<Object[]> ExternalAppPerf = new ArrayList<Object[]>();
        
        //Apply fragment
        if (notSelectedFragment("EXT_APP_ID")) {
            return ExternalAppPerf;
        }
        
        s_log.fine("getExternalAppAggregatedOperationCount()");
        List<Map<String, Object>> metricTable = getExtAppAggMetricTableData();

        if (metricTable != null) {
            for (Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = " + metricRow);
                try {
                    // This perfInfo is never read. The method produces only Object[] chart
                    // entries.
                    PerfData perfInfo = new PerfData();
                    
                    // The four operations are checked on their own, so one row adds between zero
                    // and four entries, each with a positive count. If one operation throws, the
                    // later operations in that same row are lost.
                    intVal = GetIntMetric(metricRow, "fetchCredentials.completed");
                    if(intVal > 0){
                        // The label is the translated message, so the text of the entry depends on
                        // locale. Code that groups or matches entries should not compare these
                        // labels against fixed strings.
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "storeCredentials.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "fetchExtApp.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                    
                    intVal = GetIntMetric(metricRow, "automateLogin.completed");
                    if(intVal > 0){
                        keyVal = WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS");
                        ExternalAppPerf.add(new Object[] {getCurrentDate(), keyVal, intVal});
                    }
                } catch(Exception ex) {
                    logException(ex, "getExternalAppAggregatedOperationCount()");
                }
            }
        }
        return ExternalAppPerf;
    }

}
