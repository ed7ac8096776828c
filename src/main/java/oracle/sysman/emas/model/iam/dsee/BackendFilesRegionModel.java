package oracle.sysman.emas.model.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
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
 * This class is a model class for BackendFiles Area. This model
 * holds details for a particular Backend File Region in m_backendFileList
 * This is the bean which stores data for BackendFiles Metric.
 *
 */
public class BackendFilesRegionModel {

  /// Bean name to Store BackendFilesRegionModel
  public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_dsee_BackendFilesRegionModel";

  // Resource Bundle to fetch strings from DSEEMsg
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), NLSUtil.getClientLocale());

  // This variable stores the metric name for Backendfiles metric
  private static final String m_backenfFiles = "BackendFiles";

  // This arraylist holds the key columns for metric BackendFiles
  private static List<String> m_backednFilesKeys = new ArrayList<String>();
  static {
    // Key order matters: index 0 is the backend name and index 1 is the file name.
    // fetchBackendFilesData reads them by position.
    m_backednFilesKeys.add("backendname");
    m_backednFilesKeys.add("backendfilename");
  }

  // This arraylist holds elements which needs to be fetched from BackendFiles metric data
  private static List<String> m_backenfFilesCols;
  static {
    // The order is read by index in fetchBackendFilesData: hits, misses, hit ratio, pages in,
    // pages out.
    m_backenfFilesCols = new ArrayList<String>();
    m_backenfFilesCols.add("deltadbfilecachehitpersec");
    m_backenfFilesCols.add("deltadbfilecachemispersec");
    m_backenfFilesCols.add("dbfilecachehitratio");
    m_backenfFilesCols.add("deltadbfilepageinpersec");
    m_backenfFilesCols.add("deltadbfilepageoutpersec");
  }

  // This variable holds the data for BackendFiles metric
  private ArrayList<BackendFile> m_backendFileList;

  // This variable stores the number of BackendFiles for a particular backendName
  private String m_numBackendFile;

  // This variable stores Target Name for MetricUtil to make query call
  private String m_targetName;

  // This variable stores the backendName for which backend files need to be fetched
  private String m_backendName;

  public BackendFilesRegionModel() {
    super();
  }

  /**
 * The fetchBackendFilesData method initiates the collection of data for BackendFiles metric.
 * In this method the request to collect data for BackendFiles metric for backendName
 * is placed to MetricBatchProvider.
 * This method loads the List of BackendFiles for a particular backendName
 * in ArrayList.
 */
  public String fetchBackendFilesData(Object name, Object backend) {
    // A null argument keeps the previously set target or backend name.
    if (name != null)
      setTargetName(name.toString());
    if (backend != null)
      setBackendName(backend.toString());
    // The list and count are reset on every call, so the data from an earlier call is never merged
    // in.
    m_backendFileList = new ArrayList<BackendFile>();
    m_numBackendFile = "";
    BackendFile backendFile = null;

    // Fetch Backendfiles Metric data
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    // A null value for each key column asks for every backend and every file. Filtering by backend
    // name happens later, in Java.
    keyInfo.put(m_backednFilesKeys.get(0), null);
    keyInfo.put(m_backednFilesKeys.get(1), null);
    MetricQueryInput mqi = new MetricQueryInput(m_backenfFiles, m_backenfFilesCols, keyInfo);
    mqi.addTarget(getTargetName(), getTargetType());
    metricQueryInputList.add(mqi);
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType(getTargetType());
    mbp.setDoublePrecision(false);
    mbp.queryMultiMetricsOneQuery();

    // Fetch back the backend files information and fill backendFile bean
    List<Map<String, Object>> backendFileList = mbp.getMetricRows(m_backenfFiles, getTargetName(), getTargetType());
    for (int index = 0; index < backendFileList.size(); index++) {
      String backendName = IAMUtils.getMetricValueToString(backendFileList.get(index), m_backednFilesKeys.get(0));
      // Only rows whose backend name equals the current backend are kept. If getBackendName() is
      // null, no row matches. The comparison is case-sensitive.
      if (backendName.equals(getBackendName())) {
        backendFile = new BackendFile();
        backendFile.setName(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backednFilesKeys.get(1)));
        backendFile.setCacheHits(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backenfFilesCols.get(0)));
        backendFile.setCacheMisses(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backenfFilesCols.get(1)));
        backendFile.setCacheHitRatio(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backenfFilesCols.get(2)));
        backendFile.setPagesCache(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backenfFilesCols.get(3)));
        backendFile.setPagesDisk(IAMUtils.getMetricValueToString(backendFileList.get(index), m_backenfFilesCols.get(4)));
        // The composite key is built from the same backend name and file name that identify the
        // row.
        backendFile.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String[] { getBackendName(),
                                                                                 backendFile.getName() }));
        m_backendFileList.add(backendFile);
      }
    }

    // An empty result shows an empty label. One row uses the singular message; more use the plural
    // message with the count, for example "3".
    if (m_backendFileList.size() <= 0) {
      m_numBackendFile = "";
    } else if (m_backendFileList.size() == 1) {
      m_numBackendFile = m_bundle.getString("BACKEND_FILE_FOUND_SINGLE");
    } else {
      Object[] arg = new Object[] { Integer.toString(m_backendFileList.size()) };
      m_numBackendFile = MessageFormat.format(m_bundle.getString("BACKEND_FILE_FOUND_PLURAL"), arg);
    }
    // This outcome string selects the next view to display.
    return "init_backendfiles_region_view";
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
    // The target type is fixed, so every query is against oracle_dsee targets.
    return "oracle_dsee";
  }

  /**
 * Set backend name
 * @param backendName
 */
  public void setBackendName(String backendName) {
    this.m_backendName = backendName;
  }

  /**
 * Get backend name
 * @return String
 */
  public String getBackendName() {
    return m_backendName;
  }

  public ArrayList<BackendFile> getBackendFileList() {
    return m_backendFileList;
  }

  public String getNumBackendFile() {
    return m_numBackendFile;
  }
}
