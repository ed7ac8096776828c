/*
 * Holds the settings and selection state of a metric selector. These cover the target, an optional
 * metric group list with a metric name, the selected metrics and categories, and flags that narrow
 * which metrics are shown or allow key selection. The four-argument constructor normalizes its
 * input, and the shorter constructors delegate to it with nulls. The remaining members are plain
 * accessors, except two setters that also switch another flag.
 */
package oracle.sysman.emSDK.pagemodel.metrics.metricsel;

import java.util.List;

import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;

public class MetricSelectorUiBean
{
  private String m_targetName;

  private String m_targetType;

  private List<String> m_metricGroups;

  private String m_metricName;

  private List<MetricSelectorMetric> m_selectedMetrics;


  private List<String> m_metricsCategories;

  
  private boolean m_allowKeySelection    = false;

  private boolean m_allowMultiKeyMetrics = false;

  
  private boolean m_showCategoryView = false;

  private boolean m_showOnlyNonKeyMetric = false;
  
  /**
   * Numeric-only filtering is on by default; every other flag starts off.
   */
  private boolean m_showNumericMetricsOnly = true;

  private boolean m_showAdaptiveMetricsOnly = false;

  private boolean m_templateContext = false;
  
  private String  m_templateName = null;
  
  // Maximum number of metrics that may be selected.
  // Default is having no limit
  private int     m_maxSelectedMetrics = Integer.MAX_VALUE;
  
  /**
   * No range check: zero or a negative limit is stored as is.
   */
  public void setMaxSelectedMetrics(int m_maxSelectedMetrics)
  {
    this.m_maxSelectedMetrics = m_maxSelectedMetrics;
  }

  public int getMaxSelectedMetrics()
  {
    return m_maxSelectedMetrics;
  }
  
  public MetricSelectorUiBean(String tgtType) {
    this(null, tgtType, null, null);
  }

  public MetricSelectorUiBean(String tgtName, String tgtType) {
    this(tgtName, tgtType, null, null);
  }

  /**
   * Blank names and an empty group list become null, and the metric name is dropped whenever there
   * are no groups. For example, ("  ", type, an empty list, "m1") yields a null target name, null
   * groups and a null metric name. Only the target type is kept exactly as given, even if null.
   */
  public MetricSelectorUiBean(String tgtName, String tgtType, List<String> metricGroups, String metricName) {
    if (tgtName != null && "".equals(tgtName.trim())) {
      tgtName = null;
    }
    if (metricGroups != null && metricGroups.size() == 0) {
      metricGroups = null;
    }
    if (metricName != null && "".equals(metricName.trim())) {
      metricName = null;
    }
    if (metricGroups == null) {
      metricName = null;
    }

    this.m_targetName = tgtName;
    this.m_targetType = tgtType;
    setMetricGroups(metricGroups);
    setMetricName(metricName);
    // Categories start null for every constructor.
    setMetricsCategories(null);
  }

  
  public String getTargetName() {
    return this.m_targetName;
  }

  public String getTargetType() {
    return this.m_targetType;
  }

  public void setMetricGroups(List<String> metricGroups) {
    this.m_metricGroups = metricGroups;
  }

  public List<String> getMetricGroups() {
    return m_metricGroups;
  }

  public void setMetricName(String metricName) {
    this.m_metricName = metricName;
  }

  public String getMetricName() {
    return m_metricName;
  }

  /**
   * The list reference is stored as given, so later changes by the caller show through
   * getSelectedMetrics.
   */
  public void setSelectedMetrics(List<MetricSelectorMetric> selectedMetrics) {
    this.m_selectedMetrics = selectedMetrics;
  }

  public List<MetricSelectorMetric> getSelectedMetrics() {
    return m_selectedMetrics;
  }

  /**
   * Configure selector to be used for either key column selection or
   * metric selection
   *
   * @param allowKeySel - allow key column selection if true
   */
  public void setAllowKeySelection(boolean allowKeySel) {
    m_allowKeySelection = allowKeySel;
  }

  /**
   * Allow key column selection if true.
   */
  public boolean isAllowKeySelection() {
    return m_allowKeySelection;
  }

  public void setMetricsCategories(List<String> metricsCategories) {
    m_metricsCategories = metricsCategories;
  }

  public List<String> getMetricsCategories() {
    return m_metricsCategories;
  }

  public void setShowCategoryView(boolean showCategoryView) {
    m_showCategoryView = showCategoryView;
  }

  public boolean isShowCategoryView() {
    return m_showCategoryView;
  }

  public void setShowOnlyNonKeyMetric(boolean showOnlyNonKeyMetric) {
    m_showOnlyNonKeyMetric = showOnlyNonKeyMetric;
  }

  public boolean isShowOnlyNonKeyMetric() {
    return m_showOnlyNonKeyMetric;
  }

  public void setShowNumericMetricsOnly(boolean showNumericMetricsOnly) {
    m_showNumericMetricsOnly = showNumericMetricsOnly;
  }

  public boolean isShowNumericMetricsOnly() {
    return m_showNumericMetricsOnly;
  }

  public void setTemplateName(String templateName) {
    m_templateName = templateName;
    // Any call, even with a null name, marks the template context, and nothing here clears it
    // again.
    m_templateContext = true;
  }

  public String getTemplateName() {
    return m_templateName;
  }

  public boolean isTemplateContext() {
    return m_templateContext;
  }

  public void setAllowMultiKeyMetrics(boolean allowMultiKeyMetrics) {
    // Enable allow key selection if multi key metrics is allowed
    if (allowMultiKeyMetrics) {
      m_allowKeySelection = true;
    }
    // Passing false clears only the multi key flag. Key selection stays as it was, so switching
    // both off takes a separate setAllowKeySelection(false).
    m_allowMultiKeyMetrics = allowMultiKeyMetrics;
  }

  public boolean isAllowMultiKeyMetrics() {
    return m_allowMultiKeyMetrics;
  }

  public void setShowAdaptiveMetricsOnly(boolean showAdaptiveMetricsOnly) {
    m_showAdaptiveMetricsOnly = showAdaptiveMetricsOnly;
  }

  public boolean isShowAdaptiveMetricsOnly() {
    return m_showAdaptiveMetricsOnly;
  }
}
