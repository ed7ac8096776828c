/*
 * Backs the baseline thresholds page: it holds the manage-baselines link and a help topic, lets
 * the baseline view be rebuilt with new data sources, and turns page-type and property requests
 * into URLs through an EmBaselineURLGenerator. Both getURL methods return null until a generator
 * has been given through setURLGenerator.
 */
package oracle.sysman.eml.metrics.bsln.ctlr;

import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineView;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.eml.rsc.bsln.EmBaselineMsg;

public class BaselineThresholdsPageView extends BaselinePageView {
  public static final String ATTR_MANAGEURI = "manageBaselinesURI";

  protected EmBaselineURLGenerator m_bug;

  protected String m_manageURI = "";

  public BaselineThresholdsPageView() {
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public BaselineThresholdsPageView(final MessageData results,
      final DataObject state, final Locale locale,
      final String contextPath) {
    super(results, state, EmBaselineMsg.class.getName(), locale, contextPath);
  }

  public void setURLGenerator(final EmBaselineURLGenerator bug) {
    m_bug = bug;
  }

  /**
   * Keeps the current baseline and replaces only its data sources, with a null array turned into
   * an empty one. Nothing happens while no baseline view exists.
   */
  public void setDataSources(final DataSource[] dataSources) {
    if (m_baselineView != null) {
      m_baselineView = new BaselineView(this, m_baselineView.getBaseline(),
          dataSources == null ? new DataSource[0] : dataSources);
    }
  }

  public String getManageBaselinesURI() {
    return m_manageURI;
  }

  public void setManageBaselinesURI(final String manageURI) {
    m_manageURI = manageURI;
  }

  @Override
  protected void _initialize() {
    m_helpTopic = "generic_service_gc_cs_metric_baselines_adapt_thres_manage";
  }    
    
  /**
   * Passes the page's m_results to the generator along with the property names and values, so the
   * URL can draw on result messages. Returns null when no generator is set.
   */
  @Override
  public String getURL(final String pageType, final String[] propNames,
      final String[] propValues) {
    String url = null;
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
