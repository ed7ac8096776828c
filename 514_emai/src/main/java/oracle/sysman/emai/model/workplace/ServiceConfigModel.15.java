package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject
{

  /**
   * This is a per-instance cache of the mail rollup rows. It stays null until a query succeeds and
   * is never cleared afterwards.
   */
  protected List<Map<String, Object>> mMailMetricTable = null;

  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  /**
   * One row is added per operation whose completed count is above zero. Each row holds the current
   * date, a translated operation label and that operation's average time. With
   * fetchCredentials.completed = 3 and fetchCredentials.avg = 12.5, the result gets {now,
   * FETCH_CREDENTIALS label, 12.5}.
   */
  public ArrayList getExternalAppAggregatedOperationAvgTime()
  {
    Float floatVal = 0f;
    String paramOne = "";
    ArrayList ExternalAppPerf = new ArrayList();

    // When the external app fragment is not selected, the method returns at once with an empty
    // mutable list and runs no metric query.
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppAggregatedOperationAvgTime()");
    List<Map<String,Object>> metricTable = getExtAppAggMetricTableData();
    if (metricTable != null)
    {
      for ( Map<String,Object> metricRow :  metricTable )
      {
        s_log.fine("Metric row = " + metricRow);
        // The try is inside the loop, so an exception on one row is logged and the remaining rows
        // are still processed. Entries already added for the failing row stay in the result.
        try
        {
          PerfData keySet = new PerfData();
          if (GetIntMetric(metricRow, "fetchCredentials.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS"),
                                         floatVal });
          }
          if (GetIntMetric(metricRow, "storeCredentials.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS"),
                                          floatVal });
          }
          if (GetIntMetric(metricRow, "fetchExtApp.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP"),
                                          floatVal });
          }
          if (GetIntMetric(metricRow, "automateLogin.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg");
            ExternalAppPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS"),
                                          floatVal });
          }
        }
        catch (Exception ex)
        {
          logException(ex, "getExternalAppAggregatedOperationAvgTime()");
        }
      }
    }
    return ExternalAppPerf;
  }

  /**
   * One PerfData is built for each metric row with invocations above zero. Status above zero
   * selects the up image and anything else selects the down image. The delta values sit in their
   * own fields next to the current values.
   */
  public List<PerfData> getExternalAppMetricTableSummary()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> ExternalAppPerf = new ArrayList<PerfData>();
    
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppMetricTableSummary()");
    try
    {
      List<Map<String, Object>> metricTable = getExtAppMetricTableData();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {
          s_log.fine("Metric row = " + metricRow);

          // A row with zero or negative invocations is skipped, so a row with no traffic adds no
          // entry to the summary.
          int invocations = GetIntMetric(metricRow, "invocations");
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);
            perfInfo.setParamIntThree(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);
            ExternalAppPerf.add(perfInfo);
          }
        }
      }

    }
    catch (Exception e)
    {
    }

    if((ExternalAppPerf != null) && (!ExternalAppPerf.isEmpty()))
      return ExternalAppPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      // Collections.emptyList() is immutable, so callers that get no rows here cannot add to the
      // result, unlike the early return for an unselected fragment, which hands back a new
      // ArrayList.
      return Collections.emptyList();
    }

  }

  /**
   * One PerfData is added for each operation in each row whose completed count is above zero. A
   * single row can add up to four entries, one each for fetch credentials, store credentials,
   * fetch external app and automated login.
   */
  public List<PerfData> getExternalAppMetricTableOperations()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";

    ArrayList<PerfData> ExternalAppPerf = new ArrayList<PerfData>();
    if (notSelectedFragment("EXT_APP_ID"))
    {
      return ExternalAppPerf;
    }

    s_log.fine("getExternalAppMetricTableOperations()");
    try
    {
      List<Map<String, Object>> metricTable = getExtAppMetricTableData();
      if (metricTable != null)
      {
        for ( Map<String, Object> metricRow :  metricTable )
        {
          s_log.fine("Metric row = " + metricRow);
          // intVal is reused. It first holds the completed count that gates this block, then it is
          // overwritten by the delta just before setParamIntTwo.
          intVal = GetIntMetric(metricRow, "fetchCredentials.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg");
            perfInfo.setParamFloatSeven(floatVal);
            // The min and max times are only read when there is no repository. Otherwise
            // ParamFloatEight and ParamFloatNine keep whatever defaults PerfData gives them.
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "fetchCredentials.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "fetchCredentials.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FETCH_CREDENTIALS"));
            intVal = GetIntMetric(metricRow, "fetchCredentials.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchCredentials.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "storeCredentials.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg");
            perfInfo.setParamFloatSeven(floatVal);
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("STORE_CREDENTIALS"));

            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "storeCredentials.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "storeCredentials.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            intVal = GetIntMetric(metricRow, "storeCredentials.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "storeCredentials.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "fetchExtApp.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg");
            perfInfo.setParamFloatSeven(floatVal);
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "fetchExtApp.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "fetchExtApp.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("FETCH_EXTERNAL_APP"));
            intVal = GetIntMetric(metricRow, "fetchExtApp.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "fetchExtApp.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

          intVal = GetIntMetric(metricRow, "automateLogin.completed");
          if (intVal > 0)
          {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg");
            perfInfo.setParamFloatSeven(floatVal);
            if(EMServletUtil.isEMRepositoryless())
            {
              floatVal = GetFloatMetric(metricRow, "automateLogin.minTime");
              perfInfo.setParamFloatEight(floatVal);
              floatVal = GetFloatMetric(metricRow, "automateLogin.maxTime");
              perfInfo.setParamFloatNine(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("AUTOMATED_LOGINS"));
            intVal = GetIntMetric(metricRow, "automateLogin.completed.delta");
            perfInfo.setParamIntTwo(intVal);
            floatVal = GetFloatMetric(metricRow, "automateLogin.avg.delta");
            perfInfo.setParamFloatTen(floatVal);
            ExternalAppPerf.add(perfInfo);
          }

        }
      }
    }
    catch (Exception e)
    {
    }
    if((ExternalAppPerf != null) && (!ExternalAppPerf.isEmpty()))
      return ExternalAppPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }
  }

  public List<Map<String, Object>> getMailMetricTableData()
  {
    // When the mail fragment is not selected, a new empty list is returned and the cache is never
    // read or filled.
    if (notSelectedFragment("MAIL_ID"))
    {
      return new ArrayList<Map<String, Object>>();
    }

    // The first successful query result is cached for the life of this object and returned on
    // every later call, even when it is an empty list. A null result from a failed query is not
    // cached, so the next call queries again.
    if (mMailMetricTable != null)
    {
      s_log.info("getMailMetricTableData() - cached ADML value. Metric row count is " + mMailMetricTable.size(), new Object[] {});
      return mMailMetricTable;
    }
    s_log.fine("getMailMetricTableData() doing ADML query");
    try
    {
      mMailMetricTable = MyGetMetrics("webcenter_mail_rollup");
    }
    catch (Exception e)
    {
      // On failure mMailMetricTable keeps its previous value, so callers must handle a null
      // return. Every caller here checks for null before iterating.
      logException(e, "getMailMetricTableData()");
    }
    return mMailMetricTable;


  }

  /**
   * This works like the average-time method but carries the completed count in the third slot. For
   * example, sendMessage.completed = 7 adds {now, SEND label, 7}. Operations with a count of zero
   * or below are left out.
   */
  public ArrayList getMailAggregatedOperationCount()
  {
    int intVal = 0;
    String strVal = "";
    String paramOne = "";
    ArrayList MailPerf = new ArrayList();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailAggregatedOperationCount()");
    List<Map<String, Object>> metricTable = getMailMetricTableData();
    if (metricTable != null)
    {
      for ( Map<String, Object> metricRow :  metricTable )
      {
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData keySet = new PerfData();
          intVal = GetIntMetric(metricRow, "getMessages.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"), intVal });
          }
          intVal = GetIntMetric(metricRow, "sendMessage.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEND"), intVal });
          }
          intVal = GetIntMetric(metricRow, "search.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal });
          }
          intVal = GetIntMetric(metricRow, "login.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), intVal });
          }
          intVal = GetIntMetric(metricRow, "logout.completed");
          if (intVal > 0)
          {
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), intVal });
          }

        }
        catch (Exception ex)
        {
          logException(ex, "getMailAggregatedOperationCount()");
        }

      }
    }

    return MailPerf;
  }

  /**
   * The completed count only gates each entry. The value stored in the entry is the operation's
   * average time, not the count.
   */
  public ArrayList getMailAggregatedOperationAvgTime()
  {
    Float floatVal = 0f;
    String strVal = "";
    String paramOne = "";
    ArrayList MailPerf = new ArrayList();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable = getMailMetricTableData();
    if (metricTable != null)
    {
      for (Map<String, Object> metricRow : metricTable)
      {
        s_log.fine("Metric row = " + metricRow);
        try
        {
          PerfData keySet = new PerfData();
          if (GetIntMetric(metricRow, "getMessages.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "getMessages.avg");
            MailPerf.add(new Object[] {
                         getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"), floatVal });
          }
          if (GetIntMetric(metricRow, "sendMessage.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "sendMessage.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEND"), floatVal });
          }
          if (GetIntMetric(metricRow, "search.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "search.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal });
          }
          if (GetIntMetric(metricRow, "login.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "login.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), floatVal });
          }
          if (GetIntMetric(metricRow, "logout.completed") > 0)
          {
            floatVal = GetFloatMetric(metricRow, "logout.avg");
            MailPerf.add(new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), floatVal });
          }
        }
        catch (Exception ex)
        {
          logException(ex, "getMailAggregatedOperationAvgTime()");
        }
      }
    }
    return MailPerf;
  }

  /**
   * The mail summary fills different PerfData slots from the external app summary: ParamTwo holds
   * the status image and ParamIntThree through ParamIntSix hold the integers. Views reading these
   * objects must use the matching getters.
   */
  public List<PerfData> getMailMetricTableSummary()
  {
    Float floatVal = 0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> MailPerf = new ArrayList<PerfData>();

    if (notSelectedFragment("MAIL_ID"))
    {
      return MailPerf;
    }

    s_log.fine("getMailMetricTableSummary()");
    try
    {
      List<Map<String, Object>> metricTable = getMailMetricTableData();
      if (metricTable != null)
      {
        for (Map<String, Object> metricRow : metricTable)
        {

          s_log.fine("Metric row = " + metricRow);
          int invocations = GetIntMetric(metricRow, "invocations");
          if (invocations > 0)
          {
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            // Status above zero shows the up image. Zero or a negative value shows the down image.
            strVal = intVal > 0 ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamTwo(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntThree(intVal);
            perfInfo.setParamIntFour(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFive(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntSix(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal);
            MailPerf.add(perfInfo);
          }
        }
      }
    }
    catch (Exception e)
    {
      
    }
    if((MailPerf != null) && (!MailPerf.isEmpty()))
      return MailPerf;
    else
    {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    }

  }

}
