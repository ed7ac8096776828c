/*
 * Builds the chart data for an InfiniBand network's performance page: throughput series and a
 * health timeline over a two-hour master window, plus a detail window inside it. initializeData
 * loads localized OK and critical labels, fills any unset time bounds, then queryData opens an
 * application module and runs four view object queries bound to targetName and the master window.
 * Rows become Object[] points of (Date, series label, Double) or OK/critical StateChange entries,
 * and updateDetailData then pushes the detail window into two page operation bindings. targetName
 * must be set before initializeData, and ibNetModel before getXAPluginVerOnAgent.
 */
package oracle.sysman.core.infiniband.uimodel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

public class IBNetworkPerformanceModel extends EMObject
{
  public static final String BEAN_NAME = "viewScope.ib_infiniband_perf_model";
  private static final String AM_DEF = "oracle.sysman.core.infiniband.uimodel.applicationModule.IBPerformanceAM";
  private static final String AM_CONFIG = "IBPerformanceAMLocal";
  private static final String SWITCH_TO_NODE_THROUGHPUT_VO = "SwitchToNodeThroughput1";
  private static final String SWITCH_TO_SWITCH_THROUGHPUT_VO = "SwitchToSwitchThroughput1";
  private static final String TOTAL_THROUGHPUT_VO = "TotalThroughput1";
  private static final String PORT_HEALTH_VO = "PortHealth1";
  /**
   * Written to only at fine level, from getTargetTimezoneRegion.
   */
  private static Logger m_log = Logger.getLogger(IBNetworkPerformanceModel.class);

  /**
   * Master window bounds stay null until initializeTimePeriod or a setter fills them. Once set,
   * later calls keep them, so a window set from the page survives re-initialization.
   */
  private EMDate masterStartTime;
  private EMDate masterEndTime;
  /**
   * The detail window bounds are the parameters of ExecuteWithParams1 and ExecuteWithParams2. The
   * getters fill them lazily through initializeTimePeriod.
   */
  private EMDate detailStartTime;
  private EMDate detailEndTime;
  /**
   * These hold the detail bounds as medium-style times in the target's zone. Only
   * initializeTimePeriod (when it supplies defaults), updateDetailData (when the second binding
   * exists) and the setters write them.
   */
  private String detailEndTimeString;
  private String detailStartTimeString;
  private String targetName;
  /**
   * Each throughput list is rebuilt from scratch on every query, so it holds only points for the
   * current master window.
   */
  private List<Object[]> switchToNodeThroughput;
  private List<Object[]> switchToSwitchThroughput;
  private List<Object[]> totalThroughput;
  private List<Object[]> networkHealth;
  /**
   * This is replaced wholesale by getPortHealthData on each query.
   */
  private List<StateChange> networkHealthStates;
  private IBNetworkModel ibNetModel;
  /**
   * This stays null until initializeTimePeriod runs. updateDetailData dereferences it when the
   * second binding exists, so the time period must be initialized before detail updates.
   */
  private TimeZone targetTimeZone = null;

  /**
   * Both descriptors are built in initializeData and read by getStateTransitions, so health states
   * built without initializeData would carry null descriptors.
   */
  private StateDescriptor m_okDesc;
  private StateDescriptor m_criticalDesc;
  private String ibAdminMsgBundleName = "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";
  private ResourceBundle ibAdminMsgBundle;

  /**
   * Order matters: the state descriptors must exist before queryData builds health transitions,
   * and the time period must be set before the queries bind it.
   */
  public void initializeData()
  {
    // The bundle uses the locale of the current EM execution context, so the state labels follow
    // the requesting user's locale.
    this.ibAdminMsgBundle = ResourceBundle.getBundle(this.ibAdminMsgBundleName, EMExecutionContext.getExecutionContext().getLocale());
    this.m_okDesc = StateDescriptor.getColorInstance(this.ibAdminMsgBundle.getString("OK"), GraphConstants.STATE_COLOR_UP);
    this.m_criticalDesc = StateDescriptor.getColorInstance(this.ibAdminMsgBundle.getString("CRITICAL_ALERTS"), GraphConstants.STATE_COLOR_DOWN);

    initializeTimePeriod();
    queryData();
  }

  /**
   * Only null bounds are filled, but the target time zone is looked up again on every call,
   * including each call to a detail getter.
   */
  private void initializeTimePeriod()
  {
    // Falls back to GMT when the target cannot be found (see getTargetTimezoneRegion).
    String timezoneRegion = getTargetTimezoneRegion("oracle_ibnetwork", this.targetName);
    this.targetTimeZone = TimeZone.getTimeZone(timezoneRegion);

    // Style 2 is DateFormat.MEDIUM, formatted in the model's locale.
    DateFormat df = DateFormat.getTimeInstance(2, getLocale());

    // If either master bound is null, both are replaced, so a lone bound set by a setter is
    // discarded.
    if ((this.masterEndTime == null) || (this.masterStartTime == null))
    {
      // Truncates to the whole minute, e.g. 12:34:56.789 becomes 12:34:00.000, so the master
      // window is two hours (7,200,000 ms) ending on a minute boundary.
      long now = System.currentTimeMillis() / 60000L * 60000L;
      this.masterEndTime = new EMDate(new Date(now));
      this.masterStartTime = new EMDate(new Date(this.masterEndTime.getValue().getTime() - 7200000L));
    }
    // The display strings are only rewritten in this branch. If the detail bounds came from
    // setters, the strings keep their old values until updateDetailData runs.
    if ((this.detailStartTime == null) || (this.detailEndTime == null))
    {
      // The default detail window runs from 30 to 20 minutes before the master end, i.e. a 10
      // minute slice inside the two hour range.
      this.detailEndTime = new EMDate(new Date(this.masterEndTime.getValue().getTime() - 1200000L));
      this.detailStartTime = new EMDate(new Date(this.masterEndTime.getValue().getTime() - 1800000L));

      Date start = this.detailStartTime.getValue();
      Date end = this.detailEndTime.getValue();
      // The display strings show the detail times in the target's time zone rather than the
      // server's.
      start = NLSUtil.getConvertedTimestamp(start, TimeZone.getDefault().getID(), this.targetTimeZone.getID());
      end = NLSUtil.getConvertedTimestamp(end, TimeZone.getDefault().getID(), this.targetTimeZone.getID());

      this.detailEndTimeString = df.format(end);
      this.detailStartTimeString = df.format(start);
    }
  }

  /**
   * The application module is released in finally even when a query throws.
   */
  private void queryData()
  {
    ApplicationModule am = null;
    try
    {
      // These literals are the same values as AM_DEF and AM_CONFIG.
      am = Configuration.createRootApplicationModule("oracle.sysman.core.infiniband.uimodel.applicationModule.IBPerformanceAM", "IBPerformanceAMLocal");

      // Each query method overwrites its own field, so a failing query leaves the fields after it
      // holding the previous window's data.
      getSwitchToNodeThroughputData(am);
      getSwitchToSwitchThroughputData(am);
      getTotalThroughputData(am);
      getPortHealthData(am);

      // This runs only after all four queries succeed. It uses the page's binding container, not
      // the application module opened here.
      updateDetailData();
    }
    finally
    {
      Configuration.releaseRootApplicationModule(am, false);
    }
  }

  /**
   * It pushes the current detail window into the page's two operation bindings and re-executes
   * them. Each binding is skipped on its own when absent.
   */
  public void updateDetailData()
  {
    // Does nothing until both detail bounds are set. The display strings are refreshed only when
    // the second binding exists.
    if ((this.detailStartTime != null) && (this.detailEndTime != null))
    {
      DateFormat df = DateFormat.getTimeInstance(2, getLocale());

      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();

      // The binding names refer to the current page's binding container; a page without a given
      // binding skips that refresh.
      OperationBinding b = bindings.getOperationBinding("ExecuteWithParams1");
      if (b != null)
      {
        b.getParamsMap().put("startTime", this.detailStartTime);
        b.getParamsMap().put("endTime", this.detailEndTime);
        b.execute();
      }

      b = bindings.getOperationBinding("ExecuteWithParams2");
      if (b != null)
      {
        b.getParamsMap().put("startTime", this.detailStartTime);
        b.getParamsMap().put("endTime", this.detailEndTime);
        b.execute();

        Date start = this.detailStartTime.getValue();
        Date end = this.detailEndTime.getValue();

        // The conversion goes from the server's default zone to the target's zone, matching how
        // initializeTimePeriod builds the same strings.
        start = NLSUtil.getConvertedTimestamp(start, TimeZone.getDefault().getID(), this.targetTimeZone.getID());
        end = NLSUtil.getConvertedTimestamp(end, TimeZone.getDefault().getID(), this.targetTimeZone.getID());

        this.detailEndTimeString = df.format(end);
        this.detailStartTimeString = df.format(start);
      }
    }
  }

  /**
   * Requires setIbNetModel to have been called first; otherwise this throws NullPointerException.
   */
  public String getXAPluginVerOnAgent() {
    String ver = this.ibNetModel.getAgentXAPluginVersion(this.targetName, "oracle_ibnetwork");
    return ver;
  }

  /**
   * It queries the master window and expands each row into three labelled points.
   */
  private void getSwitchToNodeThroughputData(ApplicationModule am)
  {
    this.switchToNodeThroughput = new ArrayList();
    ViewObject vo = am.findViewObject("SwitchToNodeThroughput1");
    vo.setNamedWhereClauseParam("targetName", this.targetName);
    vo.setNamedWhereClauseParam("startTime", new EMDate(this.masterStartTime));
    vo.setNamedWhereClauseParam("endTime", new EMDate(this.masterEndTime));
    vo.executeQuery();
    EMDate time;
    while (vo.hasNext())
    {
      double averageThroughput;
      double highestThroughput;
      Row row = vo.next();
      // Collection times go to the chart as stored, without the time zone conversion applied to
      // the detail strings.
      time = (EMDate)row.getAttribute("CollectionTimeUtc");

      // Each Number attribute is unboxed to double, so a null throughput column throws
      // NullPointerException.
      double lowestThroughput = ((oracle.jbo.domain.Number)row.getAttribute("LowestThroughput")).getValue();
      averageThroughput = ((oracle.jbo.domain.Number)row.getAttribute("AverageThroughput")).getValue();
      highestThroughput = ((oracle.jbo.domain.Number)row.getAttribute("HighestThroughput")).getValue();

      // Each collected row becomes three chart points sharing one timestamp, one per series.
      this.switchToNodeThroughput.add(new Object[] { time.getValue(), "Lowest", Double.valueOf(lowestThroughput) });
      this.switchToNodeThroughput.add(new Object[] { time.getValue(), "Average", Double.valueOf(averageThroughput) });
      this.switchToNodeThroughput.add(new Object[] { time.getValue(), "Highest", Double.valueOf(highestThroughput) });
    }
  }

  /**
   * This mirrors getSwitchToNodeThroughputData but uses the switch-to-switch view object and fills
   * its own list.
   */
  private void getSwitchToSwitchThroughputData(ApplicationModule am)
  {
    this.switchToSwitchThroughput = new ArrayList();
    ViewObject vo = am.findViewObject("SwitchToSwitchThroughput1");
    vo.setNamedWhereClauseParam("targetName", this.targetName);
    vo.setNamedWhereClauseParam("startTime", new EMDate(this.masterStartTime));
    vo.setNamedWhereClauseParam("endTime", new EMDate(this.masterEndTime));
    vo.executeQuery();
    EMDate time;
    while (vo.hasNext())
    {
      double averageThroughput;
      double highestThroughput;
      Row row = vo.next();
      time = (EMDate)row.getAttribute("CollectionTimeUtc");

      double lowestThroughput = ((oracle.jbo.domain.Number)row.getAttribute("LowestThroughput")).getValue();
      averageThroughput = ((oracle.jbo.domain.Number)row.getAttribute("AverageThroughput")).getValue();
      highestThroughput = ((oracle.jbo.domain.Number)row.getAttribute("HighestThroughput")).getValue();

      this.switchToSwitchThroughput.add(new Object[] { time.getValue(), "Lowest", Double.valueOf(lowestThroughput) });
      this.switchToSwitchThroughput.add(new Object[] { time.getValue(), "Average", Double.valueOf(averageThroughput) });
      this.switchToSwitchThroughput.add(new Object[] { time.getValue(), "Highest", Double.valueOf(highestThroughput) });
    }
  }

  /**
   * Each health row becomes a millisecond interval clipped to the master start. Overlapping
   * intervals are merged, and the merged list is turned into an OK/critical timeline.
   */
  private void getPortHealthData(ApplicationModule am) {
    ViewObject vo = am.findViewObject("PortHealth1");
    vo.setNamedWhereClauseParam("targetName", this.targetName);
    // Unlike the throughput queries, the master dates are bound directly rather than copied.
    vo.setNamedWhereClauseParam("startTime", this.masterStartTime);
    vo.setNamedWhereClauseParam("endTime", this.masterEndTime);
    vo.executeQuery();

    List<Interval> intervals = new ArrayList();
    while (vo.hasNext())
    {
      Row row = vo.next();
      // A null PeriodStart throws NullPointerException here.
      long periodStart = ((EMDate)row.getAttribute("PeriodStart")).getValue().getTime();
      
      oracle.jbo.domain.Number duration = (oracle.jbo.domain.Number)row.getAttribute("Duration");
      long periodEnd = 0L;
      // A missing duration marks a period that is still open; it is stored with end -1.
      if (duration == null)
      {
        periodEnd = -1L;
      }
      else
      {
        // Duration is in hours: 1.5 hours becomes 5,400,000 ms added to the start.
        periodEnd = periodStart + (long)(duration.getValue() * 60.0D * 60.0D * 1000.0D);
      }

      // Periods that began before the window are clipped to its start so the chart starts inside
      // range.
      if (periodStart < this.masterStartTime.getValue().getTime())
      {
        // Example: a period that started at 09:50 with a master start of 10:00 is recorded as
        // starting at 10:00. Its end is left unchanged.
        periodStart = this.masterStartTime.getValue().getTime();
      }
      intervals.add(new Interval(periodStart, periodEnd));
    }
    // Merging assumes the rows arrive ordered by start time.
    intervals = mergeIntervals(intervals);
    this.networkHealthStates = getStateTransitions(intervals);
  }

  // An end of -1 marks an interval that is still open.
  private List<Interval> mergeIntervals(List<Interval> intervals)
  {
    // An empty input is returned as is, so the timeline then holds only the initial OK state.
    if (intervals.isEmpty()) return intervals;

    List mergedIntervals = new ArrayList();
    Interval curr = intervals.get(0);
    Interval next = null;
    // Trace: [0,10], [5,15], [20,-1] and [25,30] give [0,15] and [20,-1]. [5,15] extends the first
    // interval, [20,-1] starts a new one, and [25,30] is absorbed because the current interval is
    // open.
    for (int i = 1; i < intervals.size(); i++)
    {
      next = intervals.get(i);
      // Starting exactly at curr.end counts as overlap, so [0,10] and [10,20] merge into [0,20].
      if ((next.start > curr.end) && (curr.end != -1L))
      {
        // A gap closes the current interval, and the next one becomes the new current.
        mergedIntervals.add(curr);
        curr = next;
      }
      else if ((next.end != -1L) && (curr.end != -1L))
      {
        if (next.end > curr.end)
        {
          // This changes the Interval object taken from the input list in place, so the caller's
          // list reflects the merge too.
          curr.end = next.end;
        }
      }
      else
      {
        // Either side is open, so the merged interval stays open.
        curr.end = -1L;
      }
    }

    mergedIntervals.add(curr);
    return mergedIntervals;
  }

  /**
   * The series always starts OK at the master start, then alternates critical and OK at each
   * interval's bounds. An open interval leaves the state critical through the window's end.
   */
  private List<StateChange> getStateTransitions(List<Interval> intervals)
  {
    // Input [0,15] and [20,-1] with master start M yields OK at M, critical at 0, OK at 15 and
    // critical at 20.
    List states = new ArrayList();

    states.add(new StateChange(this.masterStartTime.getValue(), this.m_okDesc));

    for (Interval i : intervals)
    {
      // Each merged interval contributes a critical entry at its start.
      states.add(new StateChange(new Date(i.start), this.m_criticalDesc));
      if (i.end != -1L)
      {
        states.add(new StateChange(new Date(i.end), this.m_okDesc));
      }
    }
    return states;
  }

  /**
   * Each row adds one point with the single series label "Total", so the list has one entry per
   * row.
   */
  private void getTotalThroughputData(ApplicationModule am)
  {
    this.totalThroughput = new ArrayList();
    ViewObject vo = am.findViewObject("TotalThroughput1");
    vo.setNamedWhereClauseParam("targetName", this.targetName);
    vo.setNamedWhereClauseParam("startTime", new EMDate(this.masterStartTime));
    vo.setNamedWhereClauseParam("endTime", new EMDate(this.masterEndTime));
    vo.executeQuery();

    while (vo.hasNext())
    {
      Row row = vo.next();
      EMDate time = (EMDate)row.getAttribute("CollectionTimeUtc");

      double throughput = ((oracle.jbo.domain.Number)row.getAttribute("Throughput")).getValue();

      this.totalThroughput.add(new Object[] { time.getValue(), "Total", Double.valueOf(throughput) });
    }
  }

  /**
   * Returns GMT when the target lookup throws a TargetException.
   */
  public static String getTargetTimezoneRegion(String targetType, String targetName)
  {
    // GMT stays as the result when the lookup throws TargetException.
    String tzRegion = "GMT";
    try {
      TargetManager tmgr = TargetManager.getInstance();
      TargetInstance ti = tmgr.getTargetInstance(targetName, targetType);

      tzRegion = ti.getTZRegion();
    }
    catch (TargetException ex)
    {
      // The exception is logged at fine level and not rethrown, so callers always get a region
      // string on this path.
      m_log.fine("Exception while getting target timezone of " + targetName + ": " + ex.getMessage(), ex);
    }

    m_log.fine("exit getTargetTimezoneRegion - " + tzRegion + "," + targetName + "," + targetType);
    return tzRegion;
  }

  /**
   * This is null until queryData has run.
   */
  public List<StateChange> getNetworkHealthStates()
  {
    return this.networkHealthStates;
  }

  public void setMasterStartTime(EMDate masterStartTime)
  {
    this.masterStartTime = masterStartTime;
  }

  public EMDate getMasterStartTime()
  {
    return this.masterStartTime;
  }

  public void setMasterEndTime(EMDate masterEndTime) {
    this.masterEndTime = masterEndTime;
  }

  public EMDate getMasterEndTime()
  {
    return this.masterEndTime;
  }

  public void setDetailStartTime(EMDate detailStartTime)
  {
    this.detailStartTime = detailStartTime;
  }

  /**
   * Calling the getter fills in default times and formatted strings when any bound is unset.
   */
  public EMDate getDetailStartTime()
  {
    initializeTimePeriod();
    return this.detailStartTime;
  }

  public void setDetailEndTime(EMDate detailEndTime) {
    this.detailEndTime = detailEndTime;
  }

  public EMDate getDetailEndTime()
  {
    initializeTimePeriod();
    return this.detailEndTime;
  }

  /**
   * This is null until default detail bounds have been filled or updateDetailData has run with the
   * second binding present.
   */
  public String getDetailStartTimeString()
  {
    return this.detailStartTimeString;
  }

  public String getDetailEndTimeString()
  {
    return this.detailEndTimeString;
  }

  public List<Object[]> getSwitchToNodeThroughput() {
    return this.switchToNodeThroughput;
  }

  public List<Object[]> getSwitchToSwitchThroughput() {
    return this.switchToSwitchThroughput;
  }

  public List<Object[]> getTotalThroughput() {
    return this.totalThroughput;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public List<Object[]> getNetworkHealth() {
    return this.networkHealth;
  }

  public void setIbNetModel(IBNetworkModel ibNetModel) {
    this.ibNetModel = ibNetModel;
  }

  public IBNetworkModel getIbNetModel() {
    return this.ibNetModel;
  }

  /**
   * A zone set here is overwritten by the next initializeTimePeriod call, which each detail getter
   * triggers.
   */
  public TimeZone getTargetTimeZone() {
    return this.targetTimeZone;
  }

  public void setTargetTimeZone(TimeZone tz)
  {
    this.targetTimeZone = tz;
  }

  public void setDetailEndTimeString(String detailEndTimeString)
  {
    this.detailEndTimeString = detailEndTimeString;
  }

  public void setDetailStartTimeString(String detailStartTimeString)
  {
    this.detailStartTimeString = detailStartTimeString;
  }

  /**
   * Interval is a mutable range in epoch milliseconds, where an end of -1 means the period is
   * still open. Its fields are package-visible so mergeIntervals can extend end in place.
   */
  private static class Interval
  {
    long start;
    long end;

    Interval(long start, long end)
    {
      this.start = start;
      this.end = end;
    }
  }
}
