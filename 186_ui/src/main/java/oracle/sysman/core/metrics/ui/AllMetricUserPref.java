/*
 * Holds one user's display choices for the all-metrics view: flags for min/max chart lines, target
 * status, thresholds and realtime mode, plus a time period, a page type and a ViewDataControl
 * reference. Each value is read and written through a plain getter/setter pair with no validation
 * or side effects, so whatever is set, null included, is returned as is.
 */
package oracle.sysman.core.metrics.ui;

import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;

/**
 *
 * user preference
 */
public class AllMetricUserPref
{ 
  public static final String BEAN_NAME = "core_metrics_model_all_metric_userpref";

  /**
   * Defaults leave only target status and thresholds shown.
   */
  private boolean showMinMaxChartLines = false;
  private boolean showTargetStatus     = true;
  private boolean showThresholds       = true;
  private boolean realtimeViewMode     = false;

  private ViewDataControl viewDataControl = null;

  /**
   * Starts on the preset last-24-hours period, passing null for the two other constructor
   * arguments.
   */
  private TimePeriod timePeriod = new TimePeriod(TimePeriod.Period.LAST_24_HOURS, null, null);

  /**
   * Defaults to "byDay"; AMConstants.BY_CUSTOM supplies the "byCustom" value in the same package.
   */
  private String pageType = "byDay";


  public void setShowMinMaxChartLines(boolean showMinMaxChartLines)
  {
    this.showMinMaxChartLines = showMinMaxChartLines;
  }

  public boolean isShowMinMaxChartLines()
  {
    return this.showMinMaxChartLines;
  }

  public void setShowTargetStatus(boolean showTargetStatus)
  {
    this.showTargetStatus = showTargetStatus;
  }

  public boolean isShowTargetStatus()
  {
    return this.showTargetStatus;
  }

  public void setViewDataControl(ViewDataControl viewDataControl)
  {
    this.viewDataControl = viewDataControl;
  }

  public ViewDataControl getViewDataControl()
  {
    return this.viewDataControl;
  }

  public void setTimePeriod(TimePeriod timePeriod)
  {
    this.timePeriod = timePeriod;
  }

  public TimePeriod getTimePeriod()
  {
    return this.timePeriod;
  }

  public void setPageType(String pageType)
  {
    this.pageType = pageType;
  }

  public String getPageType()
  {
    return this.pageType;
  }

  public void setShowThresholds(boolean showThresholds)
  {
    this.showThresholds = showThresholds;
  }

  public boolean isShowThresholds()
  {
    return this.showThresholds;
  }

  public void setRealtimeViewMode(boolean realtimeViewMode)
  {
    this.realtimeViewMode = realtimeViewMode;
  }

  public boolean isRealtimeViewMode()
  {
    return this.realtimeViewMode;
  }

}
