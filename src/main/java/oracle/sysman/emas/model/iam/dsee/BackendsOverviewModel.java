package oracle.sysman.emas.model.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

/**
 * This class is a model class for BackendsOverview Area. This model
 * holds the details for Backends Region in m_backendsList
 * This is the bean which stores data for BackendEntryCache, BackendGeneralInfo Metric.
 *
 */
public class BackendsOverviewModel {

  /// Bean name to Store BackendsOverviewModel
  public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_dsee_BackendsOverviewModel";

  // Resource Bundle to fetch strings from DSEEMsg
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());

  // This variable stores the name of the backendName key
  private static final String m_backendNameKey = "backendname";

  // This variable stores the metric name for BackendGeneralInfo metric
  private static final String m_generalInfo = "BackendGeneralInfo";

  // This arraylist holds the elements which needs to be fetched from BackendGeneralInfo metric data
  private static List<String> m_generalInfoCols = new ArrayList<String>();
  static {
    m_generalInfoCols.add("ldapentrycount");
  }

  // This variable stores the metric name for BackendEntryCache metric
  private static final String m_entryCache = "BackendEntryCache";

  // This arraylist holds the elements which needs to be fetched from BackendEntryCache metric data
  private static List<String> m_entryCacheCols;
  static {
    m_entryCacheCols = new ArrayList<String>();
    m_entryCacheCols.add("currententrycachesize");
    m_entryCacheCols.add("currententrycachecount");
    // The order is read by index: size, count, hits per second, tries per second.
    m_entryCacheCols.add("deltaentrycacheHitspersec");
    m_entryCacheCols.add("deltaentrycacheTriespersec");
  }

  // This variable stores Target Name for MetricUtil to make query call
  private String m_targetName;

  // This variable holds the data for BackendGeneralinfo and BackendEntryCache metric
  private ArrayList<Backends> m_backendsList;

  // This variable maps the result obtained from fetching BackendGeneralInfo metrics data
  // used for convenient lookup, it maps (backendName, ldapentrycount)
  private HashMap<String, String> m_backendNameKeyMap;

  // This variable stores the number of Backends
  private String m_numBackend;

  public BackendsOverviewModel() {
    super();
  }

  /**
 * The fetchBackendEntriesData method initiates the collection of data for BackendGeneralInfo
 * and BackendEntryCache metric.
 * In this method the request to collect data for BackendEntryCache metric and for
 * BackendGeneralInfo metric is placed to MetricBatchProvider.
 * This method loads the List of Backends from the data got from above two metrics
 * in ArrayList.
 */
  public String fetchBackendEntriesData(Object name) {
    if (name != null)
      setTargetName(name.toString());
    m_backendsList = new ArrayList<Backends>();
    Backends backend = null;
    m_backendNameKeyMap = new HashMap<String, String>();
    m_numBackend = "";

    // Fetch BackendGeneralInfo and BackendEntryCache Metric data
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    // The same keyInfo map is shared by both metric queries; a null value asks for every backend.
    keyInfo.put(m_backendNameKey, null);
    MetricQueryInput mqi = new MetricQueryInput(m_generalInfo, m_generalInfoCols, keyInfo);
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);
    mqi = new MetricQueryInput(m_entryCache, m_entryCacheCols, keyInfo);
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType(getTargetType());
    mbp.setDoublePrecision(false);
    mbp.queryMultiMetricsOneQuery();

    // Fetch back the backend information into hashmap for uniqueness
    List<Map<String, Object>> backendList = mbp.getMetricRows(m_generalInfo, getTargetName(), getTargetType());
    // If there are no general-info rows, the entry-cache rows are never read and the list stays
    // empty.
    if (backendList != null) {
      for (int index = 0; index < backendList.size(); index++) {

        // The map is keyed by backend name, so a duplicate name keeps the last ldapentrycount.
        m_backendNameKeyMap.put(IAMUtils.getMetricValueToString(backendList.get(index), m_backendNameKey),
                                IAMUtils.getMetricValueToString(backendList.get(index), m_generalInfoCols.get(0)));
      }
      // Each backend in the list comes from the entry-cache rows; general-info supplies only the
      // entry count.
      backendList = mbp.getMetricRows(m_entryCache, getTargetName(), getTargetType());
      for (int index = 0; index < backendList.size(); index++) {
        backend = new Backends();
        backend.setBackendName(IAMUtils.getMetricValueToString(backendList.get(index), m_backendNameKey));
        backend.setEntrycachesize(IAMUtils.getMetricValueToString(backendList.get(index), m_entryCacheCols.get(0)));
        backend.setEntrycachecount(IAMUtils.getMetricValueToString(backendList.get(index), m_entryCacheCols.get(1)));
        backend.setEntrycachehits(IAMUtils.getMetricValueToString(backendList.get(index), m_entryCacheCols.get(2)));
        backend.setEntrycachetries(IAMUtils.getMetricValueToString(backendList.get(index), m_entryCacheCols.get(3)));
        // A backend that has no general-info row gets a null ldapentrycount, which replaces the
        // default "0".
        backend.setLdapentrycount(m_backendNameKeyMap.get(backend.getBackendName()));
        m_backendsList.add(backend);
      }
    }

    // An empty result shows an empty label. One row uses the singular message; more use the plural
    // message with the count.
    if (m_backendsList.size() <= 0) {
      m_numBackend = "";
    } else if (m_backendsList.size() == 1) {
      m_numBackend = m_bundle.getString("BACKENDS_FOUND_SINGLE");
    } else {
      Object[] arg = new Object[] { Integer.toString(m_backendsList.size()) };
      m_numBackend = MessageFormat.format(m_bundle.getString("BACKENDS_FOUND_PLURAL"), arg);
    }
    return "init_backendsoverview_view";
  }

  /**
 * Set target name
 * @param targetName
 */
  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  /**
 * Get target name
 * @return String
 */
  public String getTargetName() {
    return m_targetName;
  }

  /**
 * Get target type
 * @return String
 */
  public String getTargetType() {
    return "oracle_dsee";
  }

  public ArrayList<Backends> getBackendsList() {
    return m_backendsList;
  }

  public String getNumBackend() {
    return m_numBackend;
  }
}
