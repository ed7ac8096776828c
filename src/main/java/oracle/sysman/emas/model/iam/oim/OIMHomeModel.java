/*
 * Builds three lists of PhaseEventMetricsInfo rows, for adapters, event handlers and JMS queues of
 * one target, which the page reads through the three getters once initializeData has run.
 * initializeData resets the lists and then takes one of two paths. With a repository, it batches
 * all three metric queries into one MetricBatchProvider call. Without one, it makes a separate
 * REALTIME MetricUtil request for each metric. Both paths map each row the same way: the key
 * column gives the name, the first value column gives a completion count with null as 0, and the
 * last three give Float average, maximum and minimum.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIMMsg;

/**
 * View-scoped model for the OIM home page that fills the adapter, event-handler and JMS queue
 * metric lists, either from the repository or live from the server.
 */
public class OIMHomeModel extends EMASObject 
{
  public static final String BEAN_NAME = "viewScope." + "emas_model_iam_oim_OIMHomeModel";

  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMHomeModel.class);
  /**
   * Resolved once per instance, when the model is constructed, using the client locale current at
   * that moment.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
    OIMMsg.class.getName(),
    NLSUtil.getClientLocale());

  // Version categories returned by getOIMVersion
  public static final int OIM = 0;
  /**
   * Returned codes are 0 for no recognised category, 2 for "11R2ps2plus" and 3 for "11r2ps3plus".
   * Value 1 is never returned.
   */
  public static final int R2PS2 = 2;
  public static final int R2PS3 = 3;

  private int oimVersion = 0;
  
  /**
   * Each metric name pairs with a one-entry key list and a four-entry column list. Every mapping
   * loop reads index 0 of the keys and indexes 0 to 3 of the columns, so reordering these lists
   * changes which column becomes the completed count and which become avg, max and min.
   */
  private static final String _adapter = "Adapters";
  private static List<String> _adapterKeys = new ArrayList<String>();
  static {
    _adapterKeys.add("AdapterName");
  }
  /**
   * Index 0 is read as the completion count; indexes 1, 2 and 3 are read as average, maximum and
   * minimum.
   */
  private static List<String> _adapterCols = new ArrayList<String>();
  static {
    _adapterCols.add("CompletedExec");
    _adapterCols.add("AvgProcess");
    _adapterCols.add("MaxProcess");
    _adapterCols.add("MinProcess");
  }
  private static final String _eventHandler = "EventsHandler";
  private static List<String> _eventHandlerKeys = new ArrayList<String>();
  static {
    _eventHandlerKeys.add("EventName");
  }
  private static List<String> _eventHandlerCols = new ArrayList<String>();
  static {
    _eventHandlerCols.add("CompletedExec");
    _eventHandlerCols.add("AvgProcess");
    _eventHandlerCols.add("MaxProcess");
    _eventHandlerCols.add("MinProcess");
  }
  private static final String _jmsQueue = "JMSQueue";
  private static List<String> _jmsQueueKeys = new ArrayList<String>();
  static {
    _jmsQueueKeys.add("MessageName");
  }
  /**
   * JMS takes its count from CompletedMsg rather than CompletedExec; the other three column names
   * match the adapter and event-handler lists.
   */
  private static List<String> _jmsQueueCols = new ArrayList<String>();
  static {
    _jmsQueueCols.add("CompletedMsg");
    _jmsQueueCols.add("AvgProcess");
    _jmsQueueCols.add("MaxProcess");
    _jmsQueueCols.add("MinProcess");
  }
  
  /**
   * Null until initializeData first runs. Each run replaces the lists with new empty ones, so
   * repeated initialization does not append rows twice.
   */
  List<PhaseEventMetricsInfo> adapterList;
  List<PhaseEventMetricsInfo> eventHandlerList;
  List<PhaseEventMetricsInfo> jmsList;
 
  /**
   * Never throws: any exception, and a null inst, both leave the default OIM (0). The category is
   * compared case-insensitively. emasObj is not used.
   */
  public static int getOIMVersion(EMASObject emasObj, TargetInstance inst) {
    

    int version = OIM;
    try {
      String versionStr = null;

      if (inst != null) {
        // versionStr is always null at this point, so the property is always read.
        if (versionStr == null)
          versionStr = inst.getProperty("VersionCategory");
        // Example: a category of 11R2PS3PLUS fails this test, matches the next one ignoring case,
        // and yields 3. A category such as 11R2PS1 matches neither test and the result stays 0.
        if(versionStr!=null && versionStr.equalsIgnoreCase("11R2ps2plus"))
        {
          version = R2PS2;
        }
        else if(versionStr!=null && versionStr.equalsIgnoreCase("11r2ps3plus"))
        {
          version = R2PS3;
        }
      }
    } catch (Exception e) {
    }
    return version;

  }

  /**
   * Loads no data; the lists stay null until initializeData is called.
   */
  public OIMHomeModel()
  {
  }

  @Override
  public void initializeData()
  {
    // The superclass is initialized first because getTargetName, getTargetType and getMasConn
    // below depend on it.
    super.initializeData();
    
    // Initialize metric data structures
    InitializeMetrics();

    // Each call fills the lists from exactly one source, either repository rows or live rows,
    // never both.
    if (isGridMode()) {
        fetchReposData();
    } else {
        m_mbeanServerConn = getMasConn(); 

        // Capture the live data (non-repository)
        fetchAdaptersData();      
        // The three live fetches are independent and each appends only to its own list. Order
        // matters only on failure: an exception in one fetch, such as a failed Float cast, ends
        // initializeData, so lists for later metrics stay empty.
        fetchEventsHandlerData(); 
        fetchJMSData();          
    }

  }

  public boolean isGridMode()
  {
      // Grid mode means a repository exists; only then is the repository queried.
      return !EMServletUtil.isEMRepositoryless();
  }

  /**
   * Must run before any fetch method, because those call add on the lists without checking them
   * for null.
   */
  private void InitializeMetrics()
  { 
    adapterList = new ArrayList<PhaseEventMetricsInfo>(); 
    eventHandlerList = new ArrayList<PhaseEventMetricsInfo>();
    jmsList = new ArrayList<PhaseEventMetricsInfo>(); 
  }

  private MBeanServerConnection m_mbeanServerConn;

  /**
   * Builds one query input per metric, runs the three as a single batch, then turns each metric's
   * rows into PhaseEventMetricsInfo entries. The entries are added in the order the provider
   * returns the rows.
   */
  private void fetchReposData()
  {
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();

    // Add adapter metric query input
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

    // A null key value asks for every key, so all adapter rows are returned and not one named
    // instance.
    keyInfo.put(_adapterKeys.get(0), null);
    // Each input names the metric, its four value columns and its key column, and is bound to this
    // page's target name and type.
    MetricQueryInput mqi = new MetricQueryInput(_adapter, _adapterCols, keyInfo);
    mqi.addTarget(getTargetName(),
                           getTargetType());    
    metricQueryInputList.add(mqi);

    // Add event handler metric query input.
    keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put(_eventHandlerKeys.get(0), null);
    mqi = new MetricQueryInput(_eventHandler, _eventHandlerCols, keyInfo);
    mqi.addTarget(getTargetName(),
                           getTargetType());    
    metricQueryInputList.add(mqi);

    // Add JMS metric query input.
    keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put(_jmsQueueKeys.get(0), null);
    mqi = new MetricQueryInput(_jmsQueue, _jmsQueueCols, keyInfo);
    mqi.addTarget(getTargetName(),
                           getTargetType());    
    metricQueryInputList.add(mqi);

    // The batch uses the CURRENT_REPO_MAS duration, whereas the live path uses REALTIME. Target,
    // precision and string-column settings are applied before the query runs.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType(getTargetType());
    mbp.setDoublePrecision(false);
    mbp.setStrColDataReqd(false);
    // All three metrics are fetched in a single batched query before any rows are read.
    mbp.queryMultiMetricsOneQuery();

    // Adapters
    List<Map<String, Object>> resultList = mbp.getMetricRows(_adapter,
                                                             getTargetName(),
                                                             getTargetType());
    // A null or empty row list leaves adapterList empty instead of failing, so the page shows no
    // adapter rows.
    if ( (resultList != null) && (!resultList.isEmpty()) )
    {
      for ( int i = 0; i < resultList.size(); i++)
      { 
        PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();

        info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                   _adapterKeys.get(0), true));

        // Repository rows can have no completion count; null is recorded as 0. Avg, Max and Min
        // stay null.
        Float completedExec = null;
        // The cast assumes numeric columns arrive as Float; any other type throws
        // ClassCastException.
        completedExec = (Float)resultList.get(i).get(_adapterCols.get(0));

         if (completedExec == null)
        {
          info.setCompleted(0);
        }
        else
        {
          // Example: a stored value of 7.0 is recorded as 7.
          info.setCompleted(completedExec.intValue()); 
        } 
         info.setAvg((Float)resultList.get(i).get(_adapterCols.get(1)));
         info.setMax((Float)resultList.get(i).get(_adapterCols.get(2)));
         info.setMin((Float)resultList.get(i).get(_adapterCols.get(3)));

         adapterList.add(info);
       } //for
     }

    //EventHandlers
    resultList = mbp.getMetricRows(_eventHandler,
                                                             getTargetName(),
                                                             getTargetType());
     // This block mirrors the adapter block but reads _eventHandlerCols, so its count comes from
     // CompletedExec and its name from EventName.
     if ( (resultList != null) && (!resultList.isEmpty()) )
     {
        for ( int i = 0; i < resultList.size(); i++)
        { 
          PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();
          
          info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                     _eventHandlerKeys.get(0), true));

          Float completedExec = null;
          completedExec = (Float)resultList.get(i).get(_eventHandlerCols.get(0));

          if (completedExec == null)
          {
            info.setCompleted(0);
          }
          else
          {
            info.setCompleted(completedExec.intValue()); 
          } 
          info.setAvg((Float)resultList.get(i).get(_eventHandlerCols.get(1)));
          info.setMax((Float)resultList.get(i).get(_eventHandlerCols.get(2)));
          info.setMin((Float)resultList.get(i).get(_eventHandlerCols.get(3)));
          
          eventHandlerList.add(info);
        }// for
      }
        
        // resultList - JMS
        resultList = mbp.getMetricRows(_jmsQueue,
                            getTargetName(),
                            getTargetType());
        // JMS rows take their count from CompletedMsg, the first entry of _jmsQueueCols, and their
        // name from MessageName.
        if ( (resultList != null) && (!resultList.isEmpty()) )
          {
            for ( int i = 0; i < resultList.size(); i++) {
              PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();
        
              info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                         _jmsQueueKeys.get(0), true));

              Float completedMsg = null;
              completedMsg = (Float)resultList.get(i).get(_jmsQueueCols.get(0));

              if (completedMsg == null)
              {
                info.setCompleted(0);
              }
              else
              {
                info.setCompleted(completedMsg.intValue()); 
              } 
              info.setAvg((Float)resultList.get(i).get(_jmsQueueCols.get(1)));
              info.setMax((Float)resultList.get(i).get(_jmsQueueCols.get(2)));
              info.setMin((Float)resultList.get(i).get(_jmsQueueCols.get(3)));

              jmsList.add(info);
            }// for
        }
  
    }

  private void fetchAdaptersData()
  {
    List<String> adapterKeysAndCols = new ArrayList<String>();
    adapterKeysAndCols.addAll(_adapterKeys);
    adapterKeysAndCols.addAll(_adapterCols);
    // The key column comes first, followed by the value columns in _adapterCols order, because the
    // row maps are read by these names.
    String[] adapterColsList = adapterKeysAndCols.toArray(new String[adapterKeysAndCols.size()]);

    // Requests the five columns AdapterName, CompletedExec, AvgProcess, MaxProcess and MinProcess
    // with the REALTIME duration, not the repository batch used in grid mode.
    List<Map<String, Object>> resultList = MetricUtil.getMetrics(null, _adapter, 
                                                                 adapterColsList,
                                                                 MetricUtil.Duration.REALTIME);
     if ( (resultList != null) && (!resultList.isEmpty()) )
     {
        for ( int i = 0; i < resultList.size(); i++)
        { 
          PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();
          
          // Unlike fetchReposData, the live fetches look up columns by literal names. These must
          // stay equal to the entries in _adapterKeys and _adapterCols, or the lookups return
          // null.
          info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                     "AdapterName", true));

          // As in the repository path, a live row without CompletedExec is recorded as 0.
          Float completedExec = (Float)resultList.get(i).get("CompletedExec");
          // intValue truncates toward zero, so 12.9 completions is shown as 12.
          info.setCompleted(completedExec == null ? 0 : completedExec.intValue()); 

          // A missing AvgProcess, MaxProcess or MinProcess value is passed on as null; only the
          // count gets a default.
          info.setAvg((Float)resultList.get(i).get("AvgProcess"));
          info.setMax((Float)resultList.get(i).get("MaxProcess"));
          info.setMin((Float)resultList.get(i).get("MinProcess"));
                    
          adapterList.add(info);
        }// for
      }
  }

  private void fetchEventsHandlerData()
  {
    List<String> eventHandlerKeysAndCols = new ArrayList<String>();
    eventHandlerKeysAndCols.addAll(_eventHandlerKeys);
    eventHandlerKeysAndCols.addAll(_eventHandlerCols);
    String[] eventHandlerColsList = eventHandlerKeysAndCols.toArray(new String[eventHandlerKeysAndCols.size()]);

    // Same live request shape as for adapters, but EventName is the key column.
    List<Map<String, Object>> resultList = MetricUtil.getMetrics(null, _eventHandler, 
                                                                 eventHandlerColsList,
                                                                 MetricUtil.Duration.REALTIME);

     if ( (resultList != null) && (!resultList.isEmpty()) )
     {
        for ( int i = 0; i < resultList.size(); i++)
        { 
            PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();
            
            info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                     "EventName", true));

            // A non-Float value here throws ClassCastException out of initializeData, and
            // fetchJMSData then never runs.
            Float completedExec = (Float)resultList.get(i).get("CompletedExec");
            info.setCompleted(completedExec == null ? 0 : completedExec.intValue()); 
  
            info.setAvg((Float)resultList.get(i).get("AvgProcess"));
            info.setMax((Float)resultList.get(i).get("MaxProcess"));
            info.setMin((Float)resultList.get(i).get("MinProcess"));
            
            eventHandlerList.add(info);
          }// forloop
      }// if
  }

  private void fetchJMSData()
  {
    List<String> jmsQueueKeysAndCols = new ArrayList<String>();
    jmsQueueKeysAndCols.addAll(_jmsQueueKeys);
    jmsQueueKeysAndCols.addAll(_jmsQueueCols);
    String[] jmsQueueColsList = jmsQueueKeysAndCols.toArray(new String[jmsQueueKeysAndCols.size()]);

    // Requests MessageName, CompletedMsg, AvgProcess, MaxProcess and MinProcess, in that order.
    List<Map<String, Object>> resultList = MetricUtil.getMetrics(null, _jmsQueue, 
                                                                 jmsQueueColsList,
                                                                 MetricUtil.Duration.REALTIME);
    if ((resultList != null) && (!resultList.isEmpty()))
      {
        for ( int i = 0; i < resultList.size(); i++)
        { 
          PhaseEventMetricsInfo info = new PhaseEventMetricsInfo();
          
          info.setName(OIMUtils.getMetricValueToString(resultList.get(i),
                                                     "MessageName", true));

          // As with adapters, a missing CompletedMsg in a live row is recorded as 0.
          Float completedMsg = (Float)resultList.get(i).get("CompletedMsg");
          info.setCompleted(completedMsg == null ? 0 : completedMsg.intValue()); 

          info.setAvg((Float)resultList.get(i).get("AvgProcess"));
          info.setMax((Float)resultList.get(i).get("MaxProcess"));
          info.setMin((Float)resultList.get(i).get("MinProcess"));

          jmsList.add(info);
        }// forloop
      }// if
 }

  /**
   * Returns the field itself, not a copy. Callers see the rows from the latest initializeData, and
   * any change they make to the list changes this model's data.
   */
  public List<PhaseEventMetricsInfo> getAdapterList()
  {
    return adapterList;
  }

  /**
   * Like getAdapterList, this returns null if initializeData has not run yet.
   */
  public List<PhaseEventMetricsInfo> getEventHandlerList()
  {
    return   eventHandlerList;
  }

  /**
   * Like getAdapterList, this returns null before initializeData and otherwise the model's own
   * list.
   */
  public List<PhaseEventMetricsInfo> getJmsList()
  {
    return   jmsList;
  }
}
