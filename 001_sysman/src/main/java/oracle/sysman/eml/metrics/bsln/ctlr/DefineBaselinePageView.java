/*
 * Backs the define-baseline page. It reports whether the selected baseline is static or rolling,
 * rates the pre-create data sources for enough samples with a status image, exposes those sources
 * as a DataObjectList, and tracks whether results are still pending. The define and cancel links
 * are held as set. Other URLs come from the EmBaselineURLGenerator given through setURLGenerator,
 * or are null without one. The pre-create sources stay null until setPreCreateDataSources is
 * called, and getPreCreateComputed reports whether that has happened.
 */
package oracle.sysman.eml.metrics.bsln.ctlr;

import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSourceView;
import oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary;
import oracle.sysman.eml.rsc.bsln.EmBaselineMsg;

public class DefineBaselinePageView extends BaselinePageView {
  public static final String ATTR_DATASUFFICIENCYIMAGE = "dataSufficiencyImage";

  public static final String ATTR_REFRESHINTERVAL = "refreshInterval";

  /** DataObject attribute: whole Baselined Target-specific URI for defining */
  public static final String ATTR_DEFINEURI = "defineBaselineURI";

  /** DataObject attribute: cancel URI */
  public static final String ATTR_CANCELURI = "cancelURI";

  /** DataObject attribute: pre-create data sources */
  public static final String ATTR_PRECREATEDATASOURCES = "preCreateDataSources";

  /** DataObject attribute: whether the preCreate Table is ready */
  public static final String ATTR_PRECREATECOMPUTED = "preCreateComputed";

  protected EmBaselineURLGenerator m_bug;

  /** Target-specific define-Baseline URI: "create" page */
  protected String m_defineURI;

  /** Cancel URI */
  protected String m_cancelURI = "";

  protected DataSourceView[] m_preCreateDataSources;

  protected boolean m_resultsPending = false;

  public DefineBaselinePageView() {
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public DefineBaselinePageView(final MessageData results,
      final DataObject state, final Locale locale,
      final String contextPath) {
    super(results, state, EmBaselineMsg.class.getName(), locale, contextPath);
  }

  /**
   * Both selection tests read m_baselineView without a null check and always return opposite
   * values.
   */
  public boolean isStaticSelected() {
    return m_baselineView.getBaseline().isStatic();
  }

  public boolean isRollingSelected() {
    return !m_baselineView.getBaseline().isStatic();
  }

  public void setURLGenerator(final EmBaselineURLGenerator bug) {
    m_bug = bug;
  }

  /**
   * Takes the smallest sample count over every summary of every pre-create data source, capped at
   * the starting value of 1000. A data source with no summaries forces the count to 0 and ends the
   * scan. For example, summaries with 1500 and 350 samples give 350, which picks the warning
   * image. With no pre-create sources, the count stays 1000 and the OK image is used.
   */
  public String getDataSufficiencyImage() {
    long minSamples = 1000;

    if (m_preCreateDataSources != null) {
      DataSourceView[] dataSourceViews = m_preCreateDataSources;
      for (int dataSrcI = 0; dataSrcI < dataSourceViews.length; ++dataSrcI) {
        SubdivisionSummary[] summaries = dataSourceViews[dataSrcI].getDataSource().getSummaries();

        if (summaries.length == 0) {
          minSamples = 0;
          break;
        }

        for (int summaryI = 0; summaryI < summaries.length; ++summaryI) {
          minSamples = Math.min(minSamples, summaries[summaryI].getSamples());
        }
      }
    }

    /*
     * Status image chosen by the smallest sample count found.
     */
    String img;

    // A count of 1000 or more is OK, 200 to 999 is a warning, and below 200 is critical.
    if (minSamples >= 1000) {
      img = "/images/okind_status.gif";
    } else if (minSamples >= 200) {
      img = "/images/warningind_status.gif";
    } else {
      img = "/images/criticalind_status.gif";
    }

    // The image path is prefixed with the context path given to the constructor.
    return m_contextPath + img;
  }

  /**
   * A fixed value; nothing in this class changes it.
   */
  public int getRefreshInterval() {
    return 5000;
  }

  public String getDefineBaselineURI() {
    return m_defineURI;
  }

  public void setDefineBaselineURI(final String defineURI) {
    m_defineURI = defineURI;
  }

  public String getCancelURI() {
    return m_cancelURI;
  }

  public void setCancelURI(final String cancelURI) {
    m_cancelURI = cancelURI;
  }

  /** Whether results are still pending */
  public Boolean areResultsPending() {
    return new Boolean(m_resultsPending);
  }

  public void resultsArePending(final boolean resultsPending) {
    m_resultsPending = resultsPending;
  }

  /** DataObjectList form of views of DataSources */
  public DataObjectList getPreCreateDataSources() {
    // Null sources give an empty list; otherwise each view's DataObject is added in array order.
    ListDataObjectList dataSources = new ListDataObjectList();

    if (m_preCreateDataSources != null) {
      final int dataSourceCount = m_preCreateDataSources.length;

      for (int dataSrcI = 0; dataSrcI < dataSourceCount; ++dataSrcI) {
        dataSources.addItem(m_preCreateDataSources[dataSrcI].getDataObject());
      }
    }

    return dataSources;
  }

  public void setPreCreateDataSources(final DataSourceView[] preCreateDataSources) {
    m_preCreateDataSources = preCreateDataSources;
  }

  /** Whether the pre-create data sources have been set */
  public Boolean getPreCreateComputed() {
    // True once any non-null array has been set, even an empty one.
    return new Boolean(m_preCreateDataSources != null);
  }

  /**
   * Also passes m_results to the generator along with the property names and values. Returns null
   * when no generator is set.
   */
  public String getURL(final String pageType, final String[] propNames,
      final String[] propValues) {
    String url = null;
    if (m_bug != null) {
      url = m_bug.getURL(pageType, m_results, propNames, propValues);
    }

    return url;
  }

  public String getURL(final String pageName, final Map properties) {
    String url = null;
    if (m_bug != null) {
      url = m_bug.getURL(pageName, properties);
    }

    return url;
  }

  @Override
  protected void _initialize() {
    m_helpTopic = "generic_service_gc_cs_metric_baselines_static_create";
  }
}
