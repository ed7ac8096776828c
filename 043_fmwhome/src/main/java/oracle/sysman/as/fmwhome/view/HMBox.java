package oracle.sysman.as.fmwhome.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.as.fmwhome.uimodel.FMWHomeModel;
import oracle.sysman.as.fmwhome.uimodel.MWRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatusUtils;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Implementation of objects plotted on the HeatMap.
 * Server-side logic for "box" objects.
 * They query what they can from their member rows in an efficient, caching manner.
 */

public class HMBox
{
  // the level in the hierarchy, top level =1.
  private final int m_level;
  // list of my target members
  private final List<DataRow> m_rows;
  private final List<HMBox>   m_boxes = new ArrayList<HMBox>();
  private final String        m_name;
  private String              m_lastOrderBy;
  /**
   * -1 means the size has not been computed yet. 0 is a real value, and it also marks a box hidden
   * by the hide-green option.
   */
  private int                 m_cacheSize       = -1;
  /**
   * Status counts for this box's subtree. An empty map is treated as "not yet computed" by
   * getChildStatusValues, so a box with no counts is recomputed on every read.
   */
  private Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> m_childStatusValues = new HashMap<ColumnStatusUtils.STATUS_LIST_ITEM, Integer>();
  private double              m_cacheMemberCPU  = -1.0;
  private int                 m_cacheWLServerCount = -1;
  private Color               m_cacheColor      = null;
  private boolean              m_isLeaf          = false;
  private boolean              m_cacheIsGreen    = false;

  // pie graph data points - updated on demand.
  private List<Object[]>        m_statusPieData;
  private Map<Integer, Series>  m_statusPieColors;
  private boolean               m_showPie = true;
  private Map<ColumnStatusUtils.STATUS_LIST_ITEM, Color> m_stateColors;

  // top level box color
  private final Color              TOP_LEVEL_NODE_COLOR    = new Color(160, 160, 160);  // grey
  // second level box color
  private final Color              SECOND_LEVEL_NODE_COLOR = new Color(220, 220, 220);  // light grey
  // drill values for non-leaf and leaf boxes
  private static final String      DRILL_TRUE              = "replace";
  private static final String      DRILL_FALSE             = "off";

  /*
   * Clears all cached values of this box. Status values are lazily updated on
   * demand in a bottom-up manner, so each parent must be reset as well.
   */
  private void resetCache()
  {
    m_cacheSize = -1;
    m_cacheColor = null;
    // A fresh empty map rather than null, so the next getChildStatusValues call rebuilds it
    // lazily.
    m_childStatusValues = new HashMap<ColumnStatusUtils.STATUS_LIST_ITEM, Integer>();
    m_statusPieData = null;
    m_cacheMemberCPU = -1.0;
    m_cacheWLServerCount = -1;
    m_cacheIsGreen = false;
  } // resetCache

  /*
   * Flushes the caches from the top down.
   */
  public void resetBoxForHideGreen()
  {
    resetCache();
    // Recurse top down so every descendant drops its caches too. Parents aggregate from children,
    // so a stale child would keep feeding old counts upward.
    for (HMBox box : m_boxes)
    {
      box.resetBoxForHideGreen();
    }
  } // resetBoxForHideGreen


  HMBox(int level, List<DataRow> rows, String name)
  {
    /*
     * When a parent name is '/' and the child has no name, names like '//member'
     * would be produced.  Strip out the leading /.
     */
    m_level = level;
    m_rows = rows;
    // Only one leading slash is removed, so a name of "/" becomes the empty string, which
    // getHeatMapName then replaces with the blank-category text.
    if ((null != name) && (name.startsWith("/")))
    {
      name = name.substring(1);
    }
    m_name = name;
    /*
     * assume only one row per leaf for simplified identification.
     */
    m_isLeaf = ((m_rows.size() == 1) && (m_level == FMWHomeView.getFMWHomeView().getHeatmapDepth() + 1));

    m_stateColors = new HashMap<ColumnStatusUtils.STATUS_LIST_ITEM, Color>();
    m_stateColors.put(ColumnStatusUtils.STATUS_LIST_ITEM.DOWN, GraphConstants.STATE_COLOR_DOWN);
    m_stateColors.put(ColumnStatusUtils.STATUS_LIST_ITEM.UP, GraphConstants.STATE_COLOR_UP);
    m_stateColors.put(ColumnStatusUtils.STATUS_LIST_ITEM.MAINTENANCE, GraphConstants.STATE_COLOR_BLACKOUT);
    // Show NA and unknown state same
    m_stateColors.put(ColumnStatusUtils.STATUS_LIST_ITEM.UNKNOWN, GraphConstants.COLOR_PALETTE.get(0));

    m_stateColors.put(ColumnStatusUtils.STATUS_LIST_ITEM.NA, GraphConstants.COLOR_PALETTE.get(0));
  } // end constructor

  /**
   * Get box's children, rebuilding them when the order-by of the next level changes.
   * @return Collection of HMBox objects.
   */
  public List<HMBox> getChildren()
  {
    // The order-by chosen for this level decides how the rows are split into child boxes. null
    // means this level is not grouped, so the box has no children.
    String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(m_level);
    if (null != orderBy)
    {
      // Children are rebuilt only when the order-by changes. Repeated calls with the same setting
      // return the existing boxes and their caches.
      if (!orderBy.equals(m_lastOrderBy))
      {
        // "None" means one child box per row instead of grouping by a column value.
        if ("None".equals(orderBy))
        {
          refreshBoxes();
        }
        else
        {
          refreshBoxes(orderBy);
        }
      } // end if new orderBy
      m_lastOrderBy = orderBy;
    }
    else
    {
      // wipe all cached values
      m_lastOrderBy = null;
      m_boxes.clear();
      // With no grouping there are no children, so the aggregated counts and colour must be
      // dropped as well.
      resetCache();
    }
    // The view recounts its levels after every call, because this call may have added or removed a
    // level.
    FMWHomeView.getFMWHomeView().updateNumLevels();
    return m_boxes;
  }

  /**
   * Update the color map of the heat map
   */
  public void updateColor()
  {
    for (HMBox box : m_boxes)
    {
      box.updateColor();
    }
    if (FMWHomeSession.getFMWHomeSession().isHeatmapCpuUsage())
    {
      m_cacheColor = HeatmapSliderUtil.getInstance().getColor(getCPUPercentage());
    }
    else
    {
      if (FMWHomeSession.getFMWHomeSession().isHeatmapColor())
      {
        // For a leaf, m_cacheSize includes the leaf itself (see updateStatusValues), but the child
        // status map does not, so one is subtracted to compare like with like.
        int totalSize = m_cacheSize;
        // for leaf level decrement by one
        // as after all child boxes are rendered
        // the current box is also added
        // for which status info it not available as
        // children would not have status set
        if (isLeaf())
        {
          totalSize--;
          List<DataRow> children = getRow().getChildren();
          // A leaf with no child rows takes its colour straight from its own status.
          if ((null == children) || (children.isEmpty()))
          {
            ColumnStatusUtils.STATUS_LIST_ITEM statusItem = ColumnStatusUtils.getListItem(getRow().getStatus());
            m_cacheColor = m_stateColors.get(statusItem);
            FMWHomeView.getFMWHomeView().addVisibleHeatMapLegendColor(statusItem);
            return;
          }
        }
        Integer na_count = m_childStatusValues.get(ColumnStatusUtils.STATUS_LIST_ITEM.NA);
        if (null == na_count)
        {
          na_count = 0;
        }
        // Every counted member is N/A, so the box is painted with the N/A colour.
        if (na_count == totalSize)
        {
          // all are in N/A state.
          m_cacheColor = m_stateColors.get(ColumnStatusUtils.STATUS_LIST_ITEM.NA);
          FMWHomeView.getFMWHomeView().addVisibleHeatMapLegendColor(ColumnStatusUtils.STATUS_LIST_ITEM.NA);
          return;
        }
        for (Map.Entry<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> status_counts : getChildStatusValues().entrySet())
        {
          Integer count = status_counts.getValue();
          if (null == count)
          {
            count = 0;
          }
          // If one status together with N/A covers every member, the box takes that status's
          // colour. Example: 5 members with 2 N/A and 3 Up give 2 + 3 = 5, so the box is
          // Up-coloured. Any mix falls through to the slider gradient below.
          if (na_count + count == totalSize)
          {
            ColumnStatusUtils.STATUS_LIST_ITEM statusItem = status_counts.getKey();
            m_cacheColor = m_stateColors.get(statusItem);
            FMWHomeView.getFMWHomeView().addVisibleHeatMapLegendColor(statusItem);
            return;
          }
        }
      } // if colored fill
      // Reached in two cases: the fill is not a single-status colour, or no single status plus N/A
      // accounts for all members.
      m_cacheColor = HeatmapSliderUtil.getInstance().getColor(calculateStatusColorPercentage());
    }
  } // updateColor

  private void refreshBoxes(final String orderBy)
  {
    resetCache();
    // column key to rows
    Map<String, ArrayList<DataRow>> value2rows = new HashMap<String, ArrayList<DataRow>>();

    // setup, hierarchy
    for (final DataRow aRow : m_rows)
    {
      // Rows are bucketed by the display value of the order-by column. A null value is a valid
      // HashMap key, and it produces a child with a null name.
      String rowKey = FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getColumn(orderBy).extractDisplayRowValue(aRow);
      ArrayList<DataRow> rowList = value2rows.get(rowKey);
      if (null == rowList)
      {
        rowList = new ArrayList<DataRow>();
        value2rows.put(rowKey, rowList);
      }
      rowList.add(aRow);
    }

    // ok, now build 'children'
    m_boxes.clear();
    // HashMap iteration order is unspecified, so the children come out in no particular order.
    for (Map.Entry<String, ArrayList<DataRow>> key_value : value2rows.entrySet())
    {
      ArrayList<DataRow> childRowList = key_value.getValue();
      HMBox child = new HMBox(m_level + 1, childRowList, key_value.getKey());
      m_boxes.add(child);
    }
  } // refreshBoxes

  private void refreshBoxes()
  {
    resetCache();

    // one child box per row
    m_boxes.clear();
    for (final DataRow aRow : m_rows)
    {
      // Only MWRow rows become child boxes. Rows of any other type are left out of this level.
      if (aRow instanceof MWRow)
      {
        MWRow row = (MWRow) aRow;
        // The single-row list plus the next level number is what lets the child qualify as a leaf
        // when it reaches the depth limit.
        List<DataRow> childList = new ArrayList<DataRow>(1);
        childList.add(row);
        HMBox child = new HMBox(m_level + 1, childList, row.getTargetName());
        m_boxes.add(child);
      }
    }

  } // refreshBoxes

  private double calculateStatusColorPercentage()
  {
    if (m_cacheSize == -1)
    {
      updateStatusValues();
    }
    // Empty boxes, including those zeroed by hide-green, report 0 percent.
    if (m_cacheSize <= 0)
    {
      return 0.0;
    }
    int num_up = 0;
    int num_down = 0;
    int num_unknown = 0;

    // Only Up, Down and Unknown take part. N/A and maintenance counts are left out of both the
    // numerator and the denominator.
    for (ColumnStatusUtils.STATUS_LIST_ITEM status : m_childStatusValues.keySet())
    {
      if (ColumnStatusUtils.STATUS_LIST_ITEM.UP.equals(status))
      {
        num_up += m_childStatusValues.get(status);
      }
      else if (ColumnStatusUtils.STATUS_LIST_ITEM.DOWN.equals(status))
      {
        num_down += m_childStatusValues.get(status);
      }
      else if (ColumnStatusUtils.STATUS_LIST_ITEM.UNKNOWN.equals(status))
      {
        num_unknown += m_childStatusValues.get(status);
      }
    } //end for

    FMWHomeSession session = FMWHomeSession.getFMWHomeSession();

    // The midpoint of the slider range. Example: a range of 20..80 gives 50, so each Unknown
    // member counts as half an Up.
    double avg_slider = (session.getHeatmapSliderRange().getMaximum().intValue() + session.getHeatmapSliderRange().getMinimum().intValue()) / 2.0;

    // unknown statuses count at the midpoint of the slider range
    double answer = ((num_up + (num_unknown * (avg_slider * .01))) / (num_up + num_down + num_unknown)) * 100;

    return answer;
  } // end calculateStatusColorPercentage

  /**
   * get size of tha HeatMap (used to triangulate size of boxes within HeatMap section
   * @return Number representing size of HeatMap section.
   */
  public int getHeatMapSize()
  {
    FMWHomeSession session = FMWHomeSession.getFMWHomeSession();
    // In CPU mode the box size is the number of WebLogic servers, not the number of targets.
    if (session.isHeatmapCpuUsage())
    {
      if (m_cacheWLServerCount == -1)
      {
        updateWeblogicCPUValues();
      }
      return m_cacheWLServerCount;
    }
    if (m_cacheSize == -1)
    {
      updateStatusValues();
    }
    return m_cacheSize;
  }

  /**
   * Updates the size and status summary data for this box.
   */
  private void updateStatusValues()
  {
    int totalCount = 0;
    m_childStatusValues = new HashMap<ColumnStatusUtils.STATUS_LIST_ITEM, Integer>();
    // A leaf counts itself once, plus the status summaries of its child rows when it has any.
    if (isLeaf())
    {
      // add one and the childStatusValue
      totalCount++;
      DataRow row = getRow();
      List<DataRow> children = row.getChildren();
      if ((null != children) && (!children.isEmpty()))
      {
        Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> statuses = row.getStatusSummaries();
        for (Map.Entry<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> status_entry : statuses.entrySet())
        {
          Integer new_status_count = status_entry.getValue();
          Integer cur_status_count = m_childStatusValues.get(status_entry.getKey());
          int status_count = (cur_status_count == null) ? 0 : cur_status_count;
          int my_status_count = (new_status_count == null) ? 0 : new_status_count;
          // Adds to any existing count for the key, treating a missing or null count as 0.
          m_childStatusValues.put(status_entry.getKey(), status_count + my_status_count);
          totalCount += my_status_count;
        } // end for status summaries
      } // end if children exist
      m_cacheSize = totalCount;
      FMWHomeSession session = FMWHomeSession.getFMWHomeSession();
      // Hide-green zeroes the size of a green leaf and flags it, so the parent skips it and the
      // treemap leaves it out.
      if (session.getHeatmapHideGreen()) // Hide green here, the other place is in the non-leaf branch below
      {
        double value = calculateStatusColorPercentage();
        // the status percentage value correspond to the lower bound of green range
        // so > or >= is implied.
        if (value >= session.getHeatmapSliderRange().getMaximum().doubleValue())
        {
          m_cacheSize = 0;
          m_cacheIsGreen = true;
        }
        // A leaf without child rows is green when it is Up and not in maintenance brownout. A leaf
        // in maintenance stays visible.
        if ((null == children) || (children.isEmpty()))
        {
          AvailState astatus = m_rows.get(0).getStatus();
          if (AvailState.AVAIL_UP.getStatusCode() == (astatus.getStatusCode()))
          {
            // did it match maintenance?
            if (!AvailState.BrownoutStatus.MAINTENANCE_BROWNOUT.equals(astatus.getBrownoutStatusCode()))
            {
              m_cacheSize = 0;
              m_cacheIsGreen = true;
            } // end if Up status
          } // end if Up
        } // end if leaf node (no children) and status = up
      } // end if hide green
    }
    else
    {
      // not a leaf, updates status values from children
      for (HMBox box : getChildren())
      {
        // The status map must be fetched before isGreen is checked. Fetching it is what runs the
        // child's updateStatusValues, which sets the green flag.
        Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> childStatus = box.getChildStatusValues();
        if (box.isGreen())
        {
          continue;
        }
        for (ColumnStatusUtils.STATUS_LIST_ITEM s : childStatus.keySet())
        {
          Integer cur_status_count = m_childStatusValues.get(s);
          Integer child_value = childStatus.get(s);
          cur_status_count = (cur_status_count == null) ? 0 : cur_status_count;
          int child_status_count = 0;
          child_status_count = (child_value == null) ? 0 : child_value;
          m_childStatusValues.put(s, cur_status_count + child_status_count);
          totalCount += child_status_count;
        } // end for child status set
        // A leaf child also contributes its own status once, on top of the summaries of its child
        // rows.
        if (box.isLeaf())
        {
          ColumnStatusUtils.STATUS_LIST_ITEM status_item = ColumnStatusUtils.getListItem(box.getRow().getStatus());
          Integer cur_status_count = m_childStatusValues.get(status_item);
          int status_count = (cur_status_count == null) ? 0 : cur_status_count;
          m_childStatusValues.put(status_item, status_count + 1);
          totalCount++;
        }
      } // end for box children

      m_cacheSize = totalCount;
    } //end else not leaf
  } // end updateStatusValues

  private void updateWeblogicCPUValues()
  {
    double cpu_sum = 0;
    int count = 0;
    int box_count = 0;

    ((FMWHomeModel) FMWHomeView.getFMWHomeView().getHomeModel()).updateHeatmapCPUs();

    if (isLeaf())
    {
      MWRow row = (MWRow) getRow();
      count = row.getHeatmapWeblogicCount();
      cpu_sum = row.getHeatmapWeblogicCPU();
      FMWHomeSession session = FMWHomeSession.getFMWHomeSession();
      // In CPU mode green means low usage: at or below the slider minimum. Such a leaf is removed
      // from the map with size 0.
      if (session.getHeatmapHideGreen() && (cpu_sum <= session.getHeatmapSliderRange().getMinimum().doubleValue()))
      {
        m_cacheWLServerCount = 0;
        m_cacheMemberCPU = 0;
        return;
      } // end if hide green and in green range
    } // if leaf
    else
    {
      // not a leaf, updates cpu values from children
      for (HMBox box : getChildren())
      {
        box_count = box.getNumWeblogicServers();
        // Children with no WebLogic servers, including hidden ones, are left out of both the
        // server count and the CPU sum.
        if (box_count > 0)
        {
          count += box_count;
          cpu_sum += box.getWeblogicCPU() * box_count;
        } // end if have non-zero weblogic server count
      } // end for box children
    } //end else not leaf
    m_cacheWLServerCount = count;
    // With no servers the CPU is 0, which avoids a division by zero.
    if (m_cacheWLServerCount > 0)
    {
      m_cacheMemberCPU = (cpu_sum / m_cacheWLServerCount);
    }
    else
    {
      m_cacheMemberCPU = 0;
    }
  } // updateWeblogicCPUValues
  /**
   * Get color used to represent status of the Box.
   * @return Color
   */
  public Color getHeatMapColor()
  {
    FMWHomeView view = FMWHomeView.getFMWHomeView();

    if (null == m_cacheColor)
    {
      updateColor();
    }

    if (isLeaf())
    {
      return m_cacheColor;
    }
    else if (FMWHomeSession.getFMWHomeSession().getHeatMapSummarize())
    {
      // When summarizing, status colours are shown only at the deepest level, or at the level
      // offset by the current drill level. Other non-leaf boxes get the fixed grey shades.
      if (m_level == view.getNumLevels())
      {
        return m_cacheColor;
      }
      else if (view.getNumLevels() + view.getDrillLevel() == m_level)
      {
        return m_cacheColor;
      }
    }
    if (m_level == 1)
    {
      return TOP_LEVEL_NODE_COLOR;
    }
    else
    {
      return SECOND_LEVEL_NODE_COLOR;
    }
  } // end getHeatMapColor

  /**
   * Get the localized text that represents the box for the HeatMap.
   * @return String
   */
  public String getHeatMapName()
  {
    if (null != m_name && !m_name.isEmpty())
    {
      return m_name;
    }
    else
    {
      ResourceBundle asBundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());

      // An empty name is labelled with the category this level was grouped by. That category is
      // the parent level's order-by key, which is also used as a bundle key.
      String category = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(m_level - 1);
      ResourceBundle sdkBundle = ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg", AdfUtil.getClientLocale());
      String category_arg = sdkBundle.getString(category); // Tooltip in the heat map for empty bucket.
      Object[] name_args =
      {
        category_arg
      };
      MessageFormat formatter = new MessageFormat(asBundle.getString("HM_BLANK_CATEGORY"), AdfUtil.getClientLocale());
      return formatter.format(name_args);
    }
  }

  public String getHeatMapDetailsName()
  {
    String name = "";
    if (isLeaf())
    {
      name = getRow().getTargetDisplayName();
    }
    else if (m_level >= 1)
    {
      ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
      ResourceBundle sdkbundle = ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg", AdfUtil.getClientLocale());
      String category = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(m_level - 1);
      String category_arg = sdkbundle.getString(category);
      String name_arg = m_name;
      // A null name is a group of rows whose grouping column was empty.
      if (null == m_name)
      {
        name_arg = sdkbundle.getString("SEARCH_EMPTY_BLANK_CHOICE");
      }

      Object[] name_args =
      {
        category_arg, name_arg
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_GENERIC"), AdfUtil.getClientLocale());
      name = formatter.format(name_args);

    }
    return name;
  } // end getHeatMapDetailsName

  private double getCPUPercentage()
  {
    // Any negative value is treated as "not computed".
    if (m_cacheMemberCPU < 0)
    {
      updateWeblogicCPUValues();
    }
    return m_cacheMemberCPU;
  } // end private double getCPUPercentage()

  /**
   * return the tooltip or flyout text for the box.
   * @return String
   */
  public String getTooltip()
  {
    String answer = null;
    String nameLine = getTooltipName();
    String typeLine = getTooltipType();
    String thirdLine = null;

    if (FMWHomeSession.getFMWHomeSession().isHeatmapCpuUsage())
    {
      thirdLine = getTooltipCPU();
    }
    else
    {
      thirdLine = getTooltipStatus();
    }

    // The type line is null for non-leaf boxes, so the tooltip has only two lines.
    if (null == typeLine)
    {
      answer = nameLine + "<br/>" + thirdLine;
    }
    else
    {
      answer = nameLine + "<br/>" + typeLine + "<br/>" + thirdLine;
    }

    return answer;
  } // end public String getTooltip()

  /**
   * returns status part of the tooltip
   * @return String
   */
  private String getTooltipStatus()
  {
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    // Non-leaf boxes keep the N/A state, so only a leaf's own Up status is added to the Up count
    // below.
    AvailState this_status = AvailState.AVAIL_STATE_NA;
    boolean has_children = true;
    if (isLeaf())
    {
      this_status = getRow().getStatus();
      // A leaf with no child rows shows only its own status. Everything else shows "n of m Up".
      if ((null == getRow().getChildren()) || (getRow().getChildren().size() == 0))
      {
        has_children = false;
      }
    }
    String answer;
    if (has_children)
    {
      if (null == m_cacheColor)
      {
        updateColor();
      }
      int num_up = 0;

      Integer up = getChildStatusValues().get(ColumnStatusUtils.STATUS_LIST_ITEM.UP);
      if (null != up)
      {
        num_up += up;
      }
      if (AvailState.AVAIL_UP.getStatusCode() == (this_status.getStatusCode()))
      {
        // did it match maintenance?
        if (!AvailState.BrownoutStatus.MAINTENANCE_BROWNOUT.equals(this_status.getBrownoutStatusCode()))
        {
          num_up++;
        } // end if up (but not in maintenance)
      } // end if Up
      Object[] tooltip_args =
      {
        m_cacheSize, num_up
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_STATUS_PARENT"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_args);
    }
    else
    {
      // child
      Object[] tooltip_args =
      {
        this_status.getLocalizedStatus()
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_STATUS_CHILD"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_args);
    }
    return answer;
  }

  /**
   * returns the type aspect of the tooltip when this box is a leaf; null otherwise
   * @return String
   */
  private String getTooltipType()
  {
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    String answer = null;

    if (isLeaf())
    {
      Object[] tooltip_type_args =
      {
        getType()
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_TYPE"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_type_args);
    }
    return answer;
  }

  /**
   * returns the target name aspect of the tooltip
   * @return String
   */
  private String getTooltipName()
  {
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    String answer;

    if (isLeaf())
    {
      Object[] tooltip_name_args =
      {
        getHeatMapName()
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_NAME"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_name_args);
    }
    else
    {
      answer = getHeatMapDetailsName();
    }

    return answer;
  }

  /**
   * returns the CPU aspect of the tooltip (summary of member cpu)
   * @return  String
   */
  private String getTooltipCPU()
  {
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.as.fmwhome.ui.AsFmwhomeUiMsg", AdfUtil.getClientLocale());
    String answer;

    // A WebLogic server leaf shows only its CPU figure. Other boxes also show the server count
    // behind the average.
    if (getFullType().equals("weblogic_j2eeserver"))
    {
      NumberFormat format = NumberFormat.getNumberInstance(AdfUtil.getClientLocale());
      format.setMaximumFractionDigits(2);

      Object[] tooltip_args =
      {
        format.format(getCPUPercentage())
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_CPU_FLAT"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_args);
    }
    else
    {
      NumberFormat format = NumberFormat.getNumberInstance(AdfUtil.getClientLocale());
      format.setMaximumFractionDigits(2);

      Object[] tooltip_args =
      {
        m_cacheWLServerCount, format.format(getCPUPercentage())
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("HMBOX_TOOLTIP_CPU"), AdfUtil.getClientLocale());
      answer = formatter.format(tooltip_args);
    } // end if else not weblogic target
    return answer;
  }

  /**
   * returns Name of the target.
   * @return String
   */
  public String getFullName()
  {
    DataRow row = getRow();
    return (null == row) ? m_name : row.getTargetName();
  }

  /**
   * Returns str if not null; else ""
   * @param str
   * @return
   */
  private String getStringorBlank(String str)
  {
    if (null == str)
    {
      return "";
    }
    return str;
  }

  /**
   * Returns the friendly target type.
   * If this box is a leaf, returns the type of its target;
   * otherwise returns the type when boxes are grouped by type at this or a higher level,
   * else blank.
   * @return String
   */
  public String getType()
  {
    String answer = "";
    if (!isLeaf())
    {
      // For a non-leaf box, the type is shown only if some enclosing level was grouped by type.
      // All rows then share that type, so the first row stands for them all.
      for (int level = m_level - 1; level >= 0; level--)
      {
        String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
        if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getType_col().getLabelKey().equals(orderBy))
        {
          // get friendly name
          String val = m_rows.get(0).getTargetTypeDisplayName();
          if (null != val)
          {
            answer = val;
          }
          break;
        }
      }
      return answer;

    }
    // simply return from the target
    String val = m_rows.get(0).getTargetTypeDisplayName(); // friendly name
    if (null != val)
    {
      answer = val;
    }
    return answer;
  } // end getType

  /**
   * For WebLogic -specific logic -> will return the 'internal/code' name of type weblogic_j2eeserver
   * rather than the friendly name.
   * @return String
   */

  public String getFullType()
  {
    if (isLeaf())
    {
      return m_rows.get(0).getTargetType();
    }
    return "";
  } // end getFullType

  /**
   * Return the target type version
   * @return String
   */
  public String getVersion()
  {
    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getVersion());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getVersion_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getVersion()); // return our version
      }
    }
    return "";
  }

  /**
   * Return the Compliance score from the target
   * @return String
   */
  public String getComplianceScore()
  {
    if (isLeaf())
    {
      int val = m_rows.get(0).getComplyInt();
      // A negative compliance value means no score, shown as blank.
      if (val < 0)
      {
        return "";
      }
      // else
      return val + "";
    }
    return "";
  }

  /**
   * Returns the target contact
   * @return String
   */
  public String getContact()
  {
    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getContact());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getContact_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getContact());
      }
    }
    return "";
  }

  /**
   * Returns the comment tag of the box
   * @return String
   */
  public String getComment()
  {
    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getComment());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getComment_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getComment());
      }
    }
    return "";
  }

  /**
   *  CSI
   *  
   * @return  String
   */
  public String getCSI()
  {
    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getCsi());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getCsi_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getCsi());
      }
    }
    return "";
  }

  /**
   * Returns the lifecycle status tag of the box
   * @return String
   */
  public String getLifecycleStatus()
  {

    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getLifecyclestatus());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getLifecyclestatus_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getLifecyclestatus());
      }
    }
    return "";
  }

  /**
   * Returns the location tag of the box
   * @return String
   */
  public String getLocation()
  {

    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getLocation());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getLocation_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getLocation());
      }
    }
    return "";
  }

  /**
   * Returns the cost center tag of the box
   * @return String
   */

  public String getCostCenter()
  {

    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getCostcenter());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getCostcenter_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getCostcenter());
      }
    }
    return "";
  }

  /**
   * Returns the department tag of the box
   * @return String
   */
  public String getDepartment()
  {

    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getDepartment());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getDepartment_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getDepartment());
      }
    }
    return "";
  }

  /**
   * Returns the LOB tag of the box
   * @return String
   */
  public String getLineBus()
  {

    if (isLeaf())
    {
      return getStringorBlank(m_rows.get(0).getLinebus());
    }
    // support related-label-set-based ordering
    for (int level = m_level - 1; level >= 0; level--)
    {
      String orderBy = FMWHomeSession.getFMWHomeSession().getHeatMapOrderBy(level);
      if (FMWHomeView.getFMWHomeView().getHomeModel().getColumnMgr().getLob_col().getLabelKey().equals(orderBy))
      {
        return getStringorBlank(m_rows.get(0).getLinebus());
      }
    }
    return "";
  } // end getLineBus

  /**
   * returns the number of weblogic servers in the box
   * @return int
   */
  public int getNumWeblogicServers()
  {
    // The cache is filled only in CPU mode. Otherwise this may return -1.
    if (FMWHomeSession.getFMWHomeSession().isHeatmapCpuUsage() && (m_cacheWLServerCount < 0))
    {
      updateWeblogicCPUValues();
    }
    return m_cacheWLServerCount;
  }

  /**
   * returns average cpu usage for the box members, or just the leaf itself
   * @return double
   */

  public double getWeblogicCPU()
  {
    if (FMWHomeSession.getFMWHomeSession().isHeatmapCpuUsage() && (m_cacheMemberCPU == -1))
    {
      updateWeblogicCPUValues();
    }
    return m_cacheMemberCPU;
  } // end public double getWeblogicCPU()

  /**
   * Returns the localized target status
   * @return String
   */
  public String getStatus()
  {
    String answer = "";
    if (isLeaf())
    {
      answer = getRow().getStatus().getLocalizedStatus();
    }
    return answer;
  }

  /**
   * Returns the status icon of the target
   */
  public String getStatusIcon()
  {
    String answer = "";
    if (isLeaf())
    {
      answer = getRow().getStatusIcon();
    }
    return answer;
  }

  /**
   * returns the localized description of the state (DownReason) for the target
   * @return String
   */
  public String getStatusDesc()
  {
    String answer = "";
    if (isLeaf())
    {
      answer = getRow().getStatusShortDesc();
      
    }
    return answer;
  }

  /**
   * returns the status pie graph data collection (lazy get logic)
   * @return List<Object[]>
   */
  public List<Object[]> getStatusPieData()
  {
    if (null == m_statusPieData)
    {
      updatePieGraphData();
    }
    return m_statusPieData;
  }

  /**
   * returns the status pie graph colors data collection (lazy get logic)
   * @return Map <Integer, Series>
   */
  public Map <Integer, Series> getStatusPieColors()
  {
    // The data list is checked rather than the colour map, because both are built together in
    // updatePieGraphData.
    if (null == m_statusPieData)
    {
      updatePieGraphData();
    }
    return m_statusPieColors;
  }

  /**
   * update the status pie graph data collection.
   */
  public void updatePieGraphData()
  {
    if (m_cacheSize < 0)
    {
      updateStatusValues();
    }
    m_statusPieData = new ArrayList<Object[]>();
    m_statusPieColors = new HashMap <Integer, Series>();

    int idx = 0;
    for (ColumnStatusUtils.STATUS_LIST_ITEM status : m_childStatusValues.keySet())
    {
      Integer count = m_childStatusValues.get(status);
      if (null != count)
      {
        String label = ColumnStatusUtils.getStatusLabel(status);
        // addPieData advances idx only for positive counts, so series indexes stay contiguous.
        idx = addPieData(count, label, idx, m_stateColors.get(status));
      }
    }

    // With no positive counts there is nothing to draw, so the pie is hidden.
    if (idx == 0)
    {
      m_showPie = false;
    }
    else
    {
      m_showPie = true;
    }
  } // updatePieGraphData

  /**
   * helper method for pie data lazy updating
   * @param count - count of status in tihs bucket.
   * @param status_lbl - the label of this status
   * @param idx - the index of this item on the pie graph.
   * @param color - the color of this staus.
   * @return - int (incrementing idx value)
   */
  private int addPieData(int count, String status_lbl, int idx, Color color)
  {
    ResourceBundle bundle =  ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg",  AdfUtil.getClientLocale());
    if (count > 0)
    {
      Object[] status_arg =
      {
        status_lbl, count
      };
      MessageFormat formatter = new MessageFormat(bundle.getString("LABEL_VALUE_PAIR"), AdfUtil.getClientLocale());
      // Row layout: an empty group label, the "label: count" series name, then the count as a
      // Double.
      Object[] dataValues = new Object[3];
      dataValues[0] = "";
      dataValues[1] = formatter.format(status_arg);
      dataValues[2] = new Double(count);
      m_statusPieData.add(dataValues);

      Series series = new Series();
      series.setIndex(idx);
      series.setColor(color);
      m_statusPieColors.put(idx, series);
      idx ++;
    }
    return idx;
  } // end addPieData
  
  /**
   * Return boolean indicating whether status pie graph should be shown for this box
   * @return boolean
   */
  public boolean getShowPie()
  {
    return m_showPie;
  }

  /**
   * Returns value indicating whether clicking a box will exercise drilldown behavior.
   * @return String
   */
  public String getDrillEnabled()
  {
    if (isLeaf())
    {
      return DRILL_FALSE;
    }
    // Non-leaf boxes drill by replacing the view with their children.
    return DRILL_TRUE; // replace
  }

  /**
   * returns the HMBox underlying row.
   * @return DataRow
   */
  public DataRow getRow()
  {
    if (isLeaf())
    {
      return m_rows.get(0); // just return the single layer row
    }
    return null; // mixture not indicative of a single row
  }

  /**
   * returns boolean indicating whether box should be treated as a leaf (for rendering purposes)
   * @returns boolean
   */
  public boolean isLeaf()
  {
    return m_isLeaf;
  }

  /**
   * returns boolean indicating whether box should be treated as a green state leaf (for rendering purposes)
   * @returns boolean
   */

  public boolean isGreen()
  {
    return m_cacheIsGreen;
  }

  /**
   * returns level of this box in the hierarchy.  Top level = 1.
   * @return int
   */
  public int getLevel()
  {
    return m_level;
  }

  /**
   * returns the Child status value map.
   * Lazy value population logic.
   * @return Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer>
   */
  public Map<ColumnStatusUtils.STATUS_LIST_ITEM, Integer> getChildStatusValues()
  {

    // Both null and empty trigger a recompute, so a box whose counts come out empty is recomputed
    // on each call.
    if ((null == m_childStatusValues) || (m_childStatusValues.isEmpty()))
    {
      updateStatusValues();
    }
    return m_childStatusValues;
  }

}
