/*
 * Supplies the normalization page with its title, help topic and cancel link, and lets the
 * baseline view be rebuilt with new data sources. The constructor clears m_baselineView, so
 * setDataSources has no effect until a view exists. getPageTitle needs a baseline view set through
 * the base class beforehand.
 */
package oracle.sysman.eml.metrics.bsln.ctlr;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineView;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.eml.rsc.bsln.EmBaselineMsg;

public class ConfigureNormalizationPageView extends BaselinePageView {
  public static final String ATTR_CANCELURI = "cancelURI";

  protected String m_cancelURI;

  public ConfigureNormalizationPageView() {
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public ConfigureNormalizationPageView(final MessageData results,
      final DataObject state, final Locale locale,
      final String contextPath) {
    super(results, state, EmBaselineMsg.class.getName(), locale, contextPath);
    m_baselineView = null;
    m_cancelURI = "";
  }

  /**
   * Keeps the current baseline and replaces only its data sources. The array is passed on as
   * given, null included.
   */
  public void setDataSources(final DataSource[] dataSources) {
    if (m_baselineView != null) {
      m_baselineView = new BaselineView(this, m_baselineView.getBaseline(),
          dataSources);
    }
  }

  public String getCancelURI() {
    return m_cancelURI;
  }

  public void setCancelURI(final String cancelURI) {
    m_cancelURI = cancelURI;
  }

  /** Page title with the baseline name filled in. */
  public String getPageTitle() {
    // The title message gets the baseline view's name as its first argument.
    ResourceBundle msgs = getBundle();

    return MessageFormat.format(msgs.getString("TITLE_CONFIGNORMALIZATION"),
        new Object[] { m_baselineView.getName() });
  }

  @Override
  protected void _initialize() {
    m_helpTopic = "generic_service_gc_cs_metric_baselines_normalized_metrics_configure";    
  }
}
