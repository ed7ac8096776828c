/*
 * Supplies the custom normalization page with its title, help topic, cancel link, the time
 * interval of the baseline's data, and a 24-entry hour-of-day choice list. The constructor clears
 * m_baselineView, so setDataSources does nothing at first. The interval, hour and title getters
 * read the view without a null check, so a baseline view must be set through the base class before
 * they are called.
 */
package oracle.sysman.eml.metrics.bsln.ctlr;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselinePageView;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineView;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSource;
import oracle.sysman.emSDK.page.mtrx.bsln.DataSourceView;
import oracle.sysman.eml.rsc.bsln.EmBaselineMsg;

public class ConfigureCustomNormalizationPageView extends BaselinePageView {
  public static final String ATTR_INTERVALBEGIN = "intervalBegin";

  public static final String ATTR_INTERVALEND = "intervalEnd";

  public static final String ATTR_HOURS = "hours";

  public static final String ATTR_CANCELURI = "cancelURI";

  protected String m_cancelURI;

  public ConfigureCustomNormalizationPageView() {
    this(new MessageData(), new DictionaryData(), Locale.getDefault(), "em/");
  }

  public ConfigureCustomNormalizationPageView(final MessageData results,
      final DataObject state, final Locale locale,
      final String contextPath) {
    super(results, state, EmBaselineMsg.class.getName(), locale, contextPath);
    m_baselineView = null;
    m_cancelURI = "";
  }

  /**
   * Rebuilds the view around the same baseline with the given data sources, but only once a
   * baseline view exists.
   */
  public void setDataSources(final DataSource[] dataSources) {
    if (m_baselineView != null) {
      m_baselineView = new BaselineView(this, m_baselineView.getBaseline(),
          dataSources);
    }
  }

  /**
   * Reads the interval from the first data source only, and returns null when there are no data
   * sources. getIntervalEnd follows the same rule.
   */
  public Date getIntervalBegin() {
    Date intervalBegin = null;

    DataSourceView[] dataSourceViews = m_baselineView.getDataSources()
        .getDataSourceViews();
    if (dataSourceViews.length > 0) {
      intervalBegin = dataSourceViews[0].getDataSource().getIntervalBegin();
    }

    return intervalBegin;
  }

  public Date getIntervalEnd() {
    Date intervalEnd = null;

    DataSourceView[] dataSourceViews = m_baselineView.getDataSources()
        .getDataSourceViews();
    if (dataSourceViews.length > 0) {
      intervalEnd = dataSourceViews[0].getDataSource().getIntervalEnd();
    }

    return intervalEnd;
  }

  /**
   * Builds one entry per hour, with values 0 through 23 and text formatted by the bundle's
   * PATTERN_HOUROFDAY pattern in the page locale. For example, hourI 13 gives value 13 and today's
   * date at hour 13 formatted with that pattern.
   */
  public DataObjectList getHours() {
    ListDataObjectList hours = new ListDataObjectList();

    Locale locale = getLocale();
    Calendar today = Calendar.getInstance(locale);

    String pattern = m_baselineView.getBundle().getString("PATTERN_HOUROFDAY");
    SimpleDateFormat dateFmt = new SimpleDateFormat(pattern, locale);

    for (int hourI = 0; hourI < 24; hourI++) {
      // One Calendar is reused and only its hour changes, so the date, minutes and seconds stay as
      // they were when the Calendar was created.
      today.set(Calendar.HOUR_OF_DAY, hourI);

      DictionaryData oneHour = new DictionaryData();

      oneHour.put("text", dateFmt.format(today.getTime()));
      oneHour.put("value", new Integer(hourI));

      hours.addItem(oneHour);
    }

    return hours;
  }

  public String getCancelURI() {
    return m_cancelURI;
  }

  public void setCancelURI(final String cancelURI) {
    m_cancelURI = cancelURI;
  }

  /** Page title with the baseline name filled in. */
  public String getPageTitle() {
    // MessageFormat passes the baseline view's name as the first argument of the
    // TITLE_CONFIGCUSTOMNNORMALIZATION message.
    ResourceBundle msgs = getBundle();

    return MessageFormat.format(msgs.getString("TITLE_CONFIGCUSTOMNNORMALIZATION"),
        new Object[] { m_baselineView.getName() });
  }

  @Override
  protected void _initialize() {
    m_helpTopic = "generic_service_gc_cs_metric_baselines_normalized_metrics_configure";        
  }
}
