package oracle.sysman.eml.metrics.bsln.ctlr;

import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.page.mtrx.bsln.Baseline;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinesView;
import oracle.sysman.eml.rsc.bsln.EmBaselineMsg;

/**
 * Page view for the list of baselines of one target; URLs are built only through the generator set
 * by setURLGenerator.
 */
public class AllBaselinesPageView extends BaselinePageView {
  /** DataObject attribute: URI of the baseline thresholds page */
  public static final String ATTR_THRESHOLDSURI = "baselineThresholdsURI";

  /** DataObject attribute: whole Baselined Target-specific URI for defining */
  public static final String ATTR_DEFINEURI = "defineBaselineURI";

  /**
   * View of the list of models for this Target.
   * 
   * @see #setBaselines(Baseline[])
   */
  protected BaselinesView m_baselinesView = new BaselinesView(this,
      new Baseline[0]);

  protected EmBaselineURLGenerator m_bug;

  /** Target-specific define-Baseline URI: "create" page */
  protected String m_defineURI;

  /** Thresholds view URI */
  protected String m_thresholdsURI = "";

  /**
   * Uses empty MessageData, DictionaryData for state, default Locale, and
   * relative URL context root.
   */
  public AllBaselinesPageView() {
    // With no arguments the view uses the default Locale and the relative context root "em/".
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public AllBaselinesPageView(final MessageData results,
      final DataObject state, final Locale locale,
      final String contextPath) {
    super(results, state, EmBaselineMsg.class.getName(), locale, contextPath);
  }

  /** Returns the view of the baselines. */
  public BaselinesView getBaselinesView() {
    return m_baselinesView;
  }

  /**
   * A null array is treated as empty.
   * 
   * @see #getBaselinesView()
   */
  public void setBaselines(final Baseline[] baselines) {
    // A new view replaces the old one, so the selection is set again afterwards from the state's
    // baseline name.
    m_baselinesView = new BaselinesView(this, baselines == null ? new Baseline[0]
        : baselines);
    m_baselinesView.setSelectedBaseline(getBaselineName());
  }

  /**
   * Until this is set, both getURL overloads return null.
   */
  public void setURLGenerator(final EmBaselineURLGenerator bug) {
    m_bug = bug;
  }

  /** Request URL for Manage Thresholds page */
  public String getBaselineThresholdsURI() {
    return m_thresholdsURI;
  }

  public void setBaselineThresholdsURI(final String thresholdsURI) {
    m_thresholdsURI = thresholdsURI;
  }

  /** URI of the define-Baseline page */
  public String getDefineBaselineURI() {
    return m_defineURI;
  }

  public void setDefineBaselineURI(final String defineURI) {
    m_defineURI = defineURI;
  }

  @Override
  protected void _initialize() {
    m_helpTopic = "generic_service_gc_cs_metric_baselines_static_manage";
  }

  @Override
  public String getURL(final String pageType, final String[] propNames,
      final String[] propValues) {
    String url = null;
    // With no generator there is no URL; callers must handle null.
    if (m_bug != null) {
      url = m_bug.getURL(pageType, m_results, propNames, propValues);
    }

    return url;
  }

  @Override
  public String getURL(final String pageName, final Map properties) {
    String url = null;
    if (m_bug != null) {
      url = m_bug.getURL(pageName, properties);
    }

    return url;
  }
}
