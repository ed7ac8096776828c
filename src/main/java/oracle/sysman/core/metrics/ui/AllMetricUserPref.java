package oracle.sysman.core.metrics.ui;

import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;

/**
 * Requirements and Specifications
 *
 *    Per user setting for AllMetrics page
 */
public class AllMetricUserPref
{
  /**
   * Name under which this preference object is registered and looked up as a bean.
   */
  public static final String BEAN_NAME = "core_metrics_model_all_metric_userpref";

  /**
   * Defaults: min/max lines and thresholds are hidden, target status is shown, and the period is
   * the last 24 hours.
   */
  private boolean       showMinMaxChartLines = false;
  private boolean       showTargetStatus     = true;
  private boolean       showThresholds       = false;
  /**
   * Not initialised, so it starts false like any unset boolean field.
   */
  private boolean realtimeViewMode;
  /**
   * Stays null until a caller sets it, so readers must allow for null.
   */
  private ViewDataControl viewDataControl    = null;
  /**
   * Start and end are null because a preset period needs no explicit bounds.
   */
  private TimePeriod    timePeriod           = new TimePeriod(TimePeriod.Period.LAST_24_HOURS, null, null); // default is last 24 hrs
  private String        pageType             = "byDay";

  public void setShowMinMaxChartLines(boolean showMinMaxChartLines)
  {
    this.showMinMaxChartLines = showMinMaxChartLines;
  }

  public boolean isShowMinMaxChartLines()
  {
    return showMinMaxChartLines;
  }


  public void setShowTargetStatus(boolean showTargetStatus)
  {
    this.showTargetStatus = showTargetStatus;
  }

  public boolean isShowTargetStatus()
  {
    return showTargetStatus;
  }


  /**
   * Set the viewDataControl
   * @param viewDataControl The viewDataControl
   * @see #getViewDataControl
   */
  public void setViewDataControl(ViewDataControl viewDataControl)
  {
    this.viewDataControl = viewDataControl;
  }


  public ViewDataControl getViewDataControl()
  {
    return viewDataControl;
  }


  /**
   * Set the timePeriod
   * @param timePeriod The timePeriod
   * @see #getTimePeriod
   */

  public void setTimePeriod(TimePeriod timePeriod)
  {
    // No null check; passing null replaces the 24-hour default and callers then receive null.
    this.timePeriod = timePeriod;
  }


  public TimePeriod getTimePeriod()
  {
    return timePeriod;
  }


  /**
   * Set the pageType
   * @param pageType The pageType
   * @see #getPageType
   */
  public void setPageType(String pageType)
  {
    this.pageType = pageType;
  }


  public String getPageType()
  {
    return pageType;
  }

  public void setShowThresholds(boolean showThresholds)
  {
    this.showThresholds = showThresholds;
  }

  public boolean isShowThresholds()
  {
    return showThresholds;
  }
  public void setRealtimeViewMode(boolean realtimeViewMode)
  {
    this.realtimeViewMode = realtimeViewMode;
  }

  public boolean isRealtimeViewMode()
  {
    return realtimeViewMode;
  }
} // end class AllMetricUserPref
