/*
 * Turns a StatusRegionModel's availability buckets into pie-chart data for a status region.
 * initializeViewModel adds each bucket's target count into one of six state slots: down 0, unknown
 * 1, maintenance 2, up 3 and other 5, while slot 4 has a color but is never filled. It also keeps
 * per-state bucket lists and dialog titles, and builds one chart row per nonzero slot with up
 * moved first. m_existAvailableStates records the slot of each chart row in the same order, so
 * getColors, isClick and getClickStateIdx can map a chart row back to its state. Click listeners
 * store the clicked row in m_seriesIndex, and the legend listener then passes the event to the
 * StatusRegionView that the constructor resolved. initializeViewModel must run before getColors or
 * the click handlers are used.
 */
package oracle.sysman.core.uifwk.ui.console;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.event.chart.ChartDrillEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.sysman.core.uifwk.model.console.StatusRegionModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.BucketModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.StatusModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model class for StatusRegion
 *
 */
public class StatusRegionViewModel
{

  /**
   * Static and shared by all instances: each constructor rewrites the same three keys (0, 2 and 3)
   * with the target constants for down, blackout and up.
   */
  @Deprecated
  public static final Map<Integer, Integer> CONSOLE_HOME_CONSTANTS_MAP_TO_EML_CONSTANTS = new HashMap<Integer, Integer>();

  /**
   * Static, so every instance sees the same map; it is null until the first initializeViewModel
   * call, which replaces it with a new empty map.
   */
  private static Map<Integer, String> m_consoleHomeParams;

  private StatusRegionModel m_model;
  private StatusRegionView m_view;
  /**
   * Slice colors built lazily by getColors; initializeViewModel sets this to null so that the next
   * call rebuilds it.
   */
  private Color[] m_colors;
  private Logger m_log;
  /**
   * Slot index of each chart row, kept in the same order as m_chartData, so position n here is the
   * state of row n.
   */
  private List<Integer> m_existAvailableStates;
  /**
   * Each row is {type display label, legend text, count}.
   */
  private List<Object[]> m_chartData;

  private String m_unknownDialogTitle;
  private String m_maintenanceDialogTitle;

  private String m_otherDialogTitle;
  private String m_unknownOtherDialogTitle;
  private String m_upDialogTitle;
  private String m_downDialogTitle;
  /**
   * Sizes processedAvail and LABEL_STATES_MAPPING, so every slot index used below must be below 6.
   */
  private static int NUMBER_OF_STATES = 6;
  /**
   * -1 means no slice or legend entry has been clicked yet.
   */
  private int m_seriesIndex;
  private boolean m_showLegend;
  /**
   * Indexed by slot: down, unknown, blackout, up, error, other.
   */
  private static final Color[] COLOR_STATES_MAPPING = {GraphConstants.STATE_COLOR_DOWN, GraphConstants.STATE_COLOR_UNKNOWN, 
    GraphConstants.STATE_COLOR_BLACKOUT, GraphConstants.STATE_COLOR_UP, GraphConstants.STATE_COLOR_ERROR, GraphConstants.STATE_COLOR_OTHER};
  /**
   * Static and filled by the constructor; slot 4 is never assigned and stays null.
   */
  private static String[] LABEL_STATES_MAPPING = new String[NUMBER_OF_STATES];

  /**
   * These lists are replaced with new empty lists and refilled by each initializeViewModel call.
   */
  private List<Map<String, Object>> UNKNOWN_STATES_LIST = new ArrayList<Map<String, Object>>();
  private List<Map<String, Object>> OTHER_STATES_LIST = new ArrayList<Map<String, Object>>();
  private List<Map<String, Object>> UNKNOWN_OTHER_STATES_LIST = new ArrayList<Map<String, Object>>();
  private List<Map<String, Object>> MAINTENANCE_STATE_LIST = new ArrayList<Map<String, Object>>();
  private List<Map<String, Object>> UP_STATE_LIST = new ArrayList<Map<String, Object>>();
  private List<Map<String, Object>> DOWN_STATE_LIST = new ArrayList<Map<String, Object>>();

  private RichPopup m_popUp;
  private RichPopup m_popupD;
  private RichPopup m_popUpA;
  private RichPopup m_popupM;

  public StatusRegionViewModel()
  {
    // map console home ui state index to the target availability constant
    CONSOLE_HOME_CONSTANTS_MAP_TO_EML_CONSTANTS.put(0, MetricUtil.AvailabilityMap.AVAIL_DOWN.getTargetConstant());
    CONSOLE_HOME_CONSTANTS_MAP_TO_EML_CONSTANTS.put(3, MetricUtil.AvailabilityMap.AVAIL_UP.getTargetConstant());
    CONSOLE_HOME_CONSTANTS_MAP_TO_EML_CONSTANTS.put(2,
        MetricUtil.AvailabilityMap.AVAIL_BLACKOUT.getTargetConstant());
    // The view is resolved only once here, so a StatusRegionView must be bound in backing bean
    // scope when this object is built; clickListenerPieLegend relies on it.
    m_view = getView();
    m_log = Logger.getLogger("StatusRegion");

    m_existAvailableStates = null;
    m_chartData = null;
    m_unknownDialogTitle = "";
    m_maintenanceDialogTitle = "";
    m_otherDialogTitle = "";
    m_unknownOtherDialogTitle = "";
    m_upDialogTitle = "";
    m_downDialogTitle = "";
    m_seriesIndex = -1;
    m_showLegend = true;

    // resource keys of the legend labels, by ui state index
    LABEL_STATES_MAPPING[0] = "AVAIL_DOWN";
    LABEL_STATES_MAPPING[3] = "AVAIL_UP";
    LABEL_STATES_MAPPING[2] = "AVAIL_COMBINED_BLACKOUT";
    LABEL_STATES_MAPPING[1] = "AVAIL_COMBINED_UNKNOWN";
    LABEL_STATES_MAPPING[5] = "AVAIL_COMBINED_OTHER";
  }

  /**
   *  Get colors for Status pie chart
   *  @return Color[] Status pie slice colors  
   */
  public Color[] getColors()
  {
    // Cached until the next initializeViewModel call. It reads m_existAvailableStates, so initializeViewModel must have run
    // before the first call.
    if (m_colors == null)
    {
      // The array always has six entries, even when fewer states have slices.
      m_colors = new Color[COLOR_STATES_MAPPING.length];
      // Entries beyond the existing states stay gray; for example, states [3, 0] give the up
      // color, the down color, then four gray entries.
      Arrays.fill(m_colors, new Color(155, 155, 155, 255));
      int i = 0;
      for (int state : m_existAvailableStates)
      {
        m_colors[i++] = COLOR_STATES_MAPPING[state];
      }
    }
    return m_colors;
  }

  /**
   *  Get data for Up:5 |Unknown:3 for status chart
   *  @return List of Object[] for chart data Target_List|Status_Up:5|Status_Unknown:3    
   */
  public List<Object[]> getChartData()
  {
    List<Object[]> result = m_chartData;
    if ((result == null) || (result.size() == 0))
    {
      result = new ArrayList<Object[]>();
      // A placeholder row with count 1 lets the chart draw one full slice carrying the no-data
      // message; m_chartData itself is left unchanged.
      result.add(new Object[] { m_model.getNoDataMsg(), " ", 1 });
    }
    return result;
  }

  /**
   * Groups the availability buckets of the model into the pie chart states
   * (up, down, maintenance, unknown, other), builds the chart data, the
   * dialog titles and the region title.
   */
  public void initializeViewModel(StatusRegionModel model, StatusRegionOutput output)
  {
    m_model = model;
    m_existAvailableStates = new ArrayList<Integer>();
    m_colors = null;
    UNKNOWN_STATES_LIST = new ArrayList<Map<String, Object>>();
    OTHER_STATES_LIST = new ArrayList<Map<String, Object>>();
    MAINTENANCE_STATE_LIST = new ArrayList<Map<String, Object>>();
    UP_STATE_LIST = new ArrayList<Map<String, Object>>();
    DOWN_STATE_LIST = new ArrayList<Map<String, Object>>();
    m_consoleHomeParams = new HashMap<Integer, String>();
    ResourceBundle rsc = ProxyUtil.getBundle("oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg",
        EMExecutionContext.getExecutionContext().getLocale());
    ResourceBundle modelRsc = ProxyUtil.getBundle("oracle.sysman.core.uifwk.model.CoreUifwkUiModelMsg",
        EMExecutionContext.getExecutionContext().getLocale());
    ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    String displayLabel = m_model.getTypeDisplayLabel();

    // The capacity of 4 is only a sizing hint; up to five rows can be added.
    m_chartData = new ArrayList<Object[]>(4);
    List<BucketModel> avail = m_model.getAvailData();
    int[] processedAvail = new int[NUMBER_OF_STATES];

    int v;
    Object[] upData = null;

    for (BucketModel bm : avail)
    {
      v = bm.getDataCount();
      String k = bm.getBookmarkParam();
      // Takes the text after the first '=' and up to any second '='; a param with no '=' has no
      // index 1 and throws ArrayIndexOutOfBoundsException.
      String u = k.split("=")[1];
      AvailState as = StatusModel.genState(u);
      int statusUi = bm.getStatusUi();

      // Zero-count buckets are skipped after parsing, so they add neither a list entry nor
      // anything to a slot total.
      if (v == 0)
      {
        continue; // ignore 0 status
      }
      // A maintenance brownout or a blackout is checked first and wins over the status code, so
      // each bucket lands in exactly one slot.
      if (as.getBrownoutStatusCode() == AvailState.BrownoutStatus.MAINTENANCE_BROWNOUT || as == AvailState.AVAIL_BLACKOUT)
      {
        processedAvail[2] += v;
        Map<String, Object> maintenanceState = new HashMap<String, Object>();
        maintenanceState.put("index", u);
        maintenanceState.put("value", v);
        maintenanceState.put("status", as.toString());
        MAINTENANCE_STATE_LIST.add(maintenanceState);
      }
      else if (as.getStatusCode() == 0)
      {
        processedAvail[0] += v;
        Map<String, Object> downState = new HashMap<String, Object>();
        downState.put("index", u);
        downState.put("value", v);
        downState.put("status", as.toString());
        DOWN_STATE_LIST.add(downState);
      }
      else if (as.getStatusCode() == 1)
      {
        processedAvail[3] += v;
        Map<String, Object> upState = new HashMap<String, Object>();
        upState.put("index", u);
        upState.put("value", v);
        upState.put("status", as.toString());
        UP_STATE_LIST.add(upState);
      }
      else
      {
        // Status codes other than 0 and 1 are split by statusUi: 8 goes to the other slot 5, and
        // any other value goes to unknown slot 1.
        if (statusUi == 8)
        {
          //other state list
          processedAvail[5] += v;
          Map<String, Object> otherState = new HashMap<String, Object>();
          otherState.put("index", u);
          otherState.put("value", v);
          otherState.put("status", as.toString());
          OTHER_STATES_LIST.add(otherState);
        }
        else
        {
          processedAvail[1] += v;
          Map<String, Object> unknownState = new HashMap<String, Object>();
          unknownState.put("index", u);
          unknownState.put("value", v);
          unknownState.put("status", as.toString());
          UNKNOWN_STATES_LIST.add(unknownState);
        }
      }

    }
    // Titles are built for all five states, including those with a zero count, from the
    // SR_LEGEND_TEXT pattern, the state label and the summed count.
    m_unknownDialogTitle = MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"),
        sdkBundle.getString(LABEL_STATES_MAPPING[1]),
        processedAvail[1]);
    m_otherDialogTitle = MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"),
        sdkBundle.getString(LABEL_STATES_MAPPING[5]),
        processedAvail[5]);
    m_maintenanceDialogTitle = MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"),
        sdkBundle.getString(LABEL_STATES_MAPPING[2]),
        processedAvail[2]);
    m_upDialogTitle = MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"),
        sdkBundle.getString(LABEL_STATES_MAPPING[3]),
        processedAvail[3]);
    m_downDialogTitle = MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"),
        sdkBundle.getString(LABEL_STATES_MAPPING[0]),
        processedAvail[0]);
    // Push up was moved to the latest and to be the index = 0 ;
    // so that pie will start with up state.
    for (int i = 0; i < NUMBER_OF_STATES; i++)
    {
      // Example: down 2, unknown 0, maintenance 1 and up 5 add rows for slots 0 and 2 here and
      // hold up aside; inserting up afterwards gives states [3, 0, 2] and rows up, down,
      // maintenance.
      if (processedAvail[i] != 0)
      {
        Object[] slice = { displayLabel,
          MessageFormat.format(modelRsc.getString("SR_LEGEND_TEXT"), "\u00A0" + sdkBundle.getString(LABEL_STATES_MAPPING[i]),
              processedAvail[i]), new Integer(processedAvail[i]) };
        if (i == 3)
        {
          upData = slice;
        }
        else
        {
          m_existAvailableStates.add(i);
          m_chartData.add(slice);
        }
      }
    }
    // put Up data to index = 0;
    if (upData != null)
    {
      // The state and the row are inserted at index 0 together so that the two lists stay aligned.
      m_existAvailableStates.add(0, 3);
      m_chartData.add(0, upData);
    }

    // m_chartData was created above, so the legend is hidden only when there were no buckets or
    // every count was zero.
    if ((m_chartData == null) || (m_chartData.size() == 0))
    {
      m_showLegend = false;
    }
    else
    {
      m_showLegend = true;
    }

    // A null or empty target type gives the all-targets title; otherwise the title is formatted
    // with the type display label.
    if ((m_model.getTargetType() == null) || (m_model.getTargetType().length() == 0))
    {
      RegionUtil.setRegionTitle(rsc.getString("SR_STATUS_FOR_ALL_TARGETS"));
    }
    else
    {
      RegionUtil.setRegionTitle(MessageFormat.format(rsc.getString("SR_STATUS_FOR_TARGET_TYPE"), m_model.getTypeDisplayLabel()));
    }

    // output attribute that used in Console Home
    if (output != null)
    {
      // The output is optional; when it is null, only the chart state above is set.
      output.setTotalMonitoredTarget(m_model.getTotalMonitoredTargets());
    }
  }

  /*
   * New Legend LinkedText Support
   */
  public void clickListenerPieLegend(ChartDrillEvent event)
  {
    Object rowKeyObj = event.getRowKey();
    if (rowKeyObj != null)
    {
      // The row key is expected to be a numeric string; anything else throws
      // NumberFormatException.
      m_seriesIndex = Integer.parseInt(rowKeyObj.toString());
      System.out.println("RowKey m_seriesIndex: " + m_seriesIndex);
    }
    else
    {
      Object seriesObj = event.getSeries();
      if (seriesObj != null)
      {
        //   check title
        int index = -1;
        // Compares the series name with the legend text of each row; the last matching row wins,
        // and with no match m_seriesIndex keeps its earlier value.
        for (Object[] chartDataArr : m_chartData)
        {
          index++;
          if (seriesObj.toString().equals(chartDataArr[1]))
          {
            m_seriesIndex = index;
          }
        }
        System.out.println("Series m_seriesIndex: " + m_seriesIndex);
      }
    }
    // Navigation runs even when neither a row key nor a series was found.
    m_view.doNavigate(event);
  }

  /*
   *  click on a pie slice: remember the row of the clicked data item
   *  as the series index
   * */
  public void clickListenerPieSlice(ClickEvent event)
  {
    ComponentHandle component = event.getComponentHandle();
    ComponentInfo info = component.getComponentInfo();

    if (info instanceof DataComponentInfo)
    {
      // For a data item, the row is stored as the series index; other component kinds leave the
      // index unchanged.
      m_seriesIndex = ((DataComponentInfo) info).getRow();
    }
  }

  /**
   * check if LegendTextComponentHandle is clickable
   * return true when conditions below are satisfied
   * 1. target state is available
   * */
  public boolean isClick(ComponentHandle handle)
  {
    // Before initializeViewModel runs, or when no state has a slice, nothing is clickable.
    if (m_existAvailableStates == null || m_existAvailableStates.size() == 0)
    {
      return false;
    }
    int seriesIndex = -1;
    if (handle instanceof DataComponentHandle)
    {
      seriesIndex = ((DataComponentHandle) handle).getSeries();
    }
    if (handle instanceof SeriesComponentHandle)
    {
      seriesIndex = ((SeriesComponentHandle) handle).getSeries();
    }
    // Any data or series handle with a non-negative series index is clickable, whatever that index
    // is; every other handle is not.
    if ((seriesIndex >= 0)
        && (m_existAvailableStates != null))
    {
      return true;
    }
    return false;
  }

  /**
   * get legend text style
   * return "LINKED_TEXT" when the legend text is clickable,
   * otherwise "NONE"
   * */
  public String legendTextStyle(ComponentHandle handle)
  {
    if (isClick(handle))
    {
      // Clickable legend entries are shown as links.
      return "LINKED_TEXT";
    }
    else
    {
      return "NONE";
    }
  }

  /**
   * use to show/hide Legend
   * */
  public void setShowLegend(boolean m_showLegend)
  {
    this.m_showLegend = m_showLegend;
  }

  public boolean isShowLegend()
  {
    return this.m_showLegend;
  }

  /**
   * get clicked state index
   * */
  public int getClickStateIdx()
  {
    // Maps a clicked chart row to its slot; for example, with states [3, 0, 2], row 1 gives 0
    // (down). The row must be below the list size, or get throws.
    if ((m_seriesIndex >= 0) && (m_existAvailableStates != null))
    {
      return m_existAvailableStates.get(m_seriesIndex);
    }
    return -1;
  }

  /**
   * Getters return the live lists, so changes made by a caller stay in this object until the next
   * initializeViewModel call.
   */
  public List<Map<String, Object>> getUnknownStatesList()
  {
    return this.UNKNOWN_STATES_LIST;
  }
  
  public List<Map<String, Object>> getOtherStatesList()
  {
    return this.OTHER_STATES_LIST;
  }

  public List<Map<String, Object>> getUpStatesList()
  {
    return this.UP_STATE_LIST;
  }
  
  public List<Map<String, Object>> getDownStatesList()
  {
    return this.DOWN_STATE_LIST;
  }
  
  public List<Map<String, Object>> getUnknownOtherStatesList()
  {
    return this.UNKNOWN_OTHER_STATES_LIST;
  }

  /**
   * The setters replace whole lists; initializeViewModel later replaces the down and up lists
   * again.
   */
  public void setUnknownOtherStatesList(List<Map<String, Object>> unknownOtherStatesList)
  {
    this.UNKNOWN_OTHER_STATES_LIST = unknownOtherStatesList;
  }
  
  public void setDownStatesList(List<Map<String, Object>> downStatesList)
  {
    this.DOWN_STATE_LIST = downStatesList;
  }
  
  public void setUpStatesList(List<Map<String, Object>> upStatesList)
  {
    this.UP_STATE_LIST = upStatesList;
  }

  public String getUnknownDialogTitle()
  {
    return this.m_unknownDialogTitle;
  }

  public String getOtherDialogTitle()
  {
    return m_otherDialogTitle;
  }

  public String getUnknownOtherDialogTitle()
  {
    return m_unknownOtherDialogTitle;
  }

  /**
   * This title is only ever set from outside; initializeViewModel does not assign it.
   */
  public void setUnknownOtherDialogTitle(String unknownOtherDialogTitle)
  {
    this.m_unknownOtherDialogTitle = unknownOtherDialogTitle;
  }

  public String getUpDialogTitle()
  {
    return m_upDialogTitle;
  }
  
  public String getDownDialogTitle()
  {
    return m_downDialogTitle;
  }
  
  public void setUpDialogTitle(String upDialogTitle)
  {
    this.m_upDialogTitle = upDialogTitle;
  }

  public void setDownDialogTitle(String downDialogTitle)
  {
    this.m_downDialogTitle = downDialogTitle;
  }
  
  public List<Map<String, Object>> getMaintenanceStatesList()
  {
    return this.MAINTENANCE_STATE_LIST;
  }

  public String getMaintenanceDialogTitle()
  {
    return this.m_maintenanceDialogTitle;
  }

  /**
   * Maintenance uses the blackout icon because blackout buckets are counted under maintenance.
   */
  public String getMaintenanceDialogIcon()
  {
    // icon of the blackout state
    return AvailState.getStatusIcon(AvailState.AVAIL_BLACKOUT);
  }

  /**
   * Returns the shared static map, which is null before any initializeViewModel call.
   */
  public static Map<Integer, String> getStatusParams()
  {
    return m_consoleHomeParams;
  }

  /**
   * get SRView from the backingBeanScope of the JSF context.
   * 
   * @return view of StatusRegionView
   */

  private StatusRegionView getView()
  {
    // A bean of another type under this name makes the cast throw ClassCastException.
    return (StatusRegionView) AdfUtil.resolveVariable("backingBeanScope.statusRegionView");
  }

  /**
   * The popup bindings are only stored and returned; no other method here reads them.
   */
  public void setM_popUp(RichPopup m_popUp)
  {
    this.m_popUp = m_popUp;
  }

  public RichPopup getM_popUp()
  {
    return m_popUp;
  }
  
  public void setM_popupD(RichPopup m_popupD)
  {
    this.m_popupD = m_popupD;
  }

  public RichPopup getM_popupD()
  {
    return m_popupD;
  }
  
  public void setM_popUpA(RichPopup m_popUpA)
  {
    this.m_popUpA = m_popUpA;
  }

  public RichPopup getM_popUpA()
  {
    return m_popUpA;
  }
  
  public void setM_popupM(RichPopup m_popupM)
  {
    this.m_popupM = m_popupM;
  }

  public RichPopup getM_popupM()
  {
    return m_popupM;
  }
}
