package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.awt.Color;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatus;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatusListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatusUtils;
import oracle.sysman.emSDK.view.graph.GraphConstants;

/**
 * Creates a pie chart for count of targets in each status.
 *
 */
public class PropertyPieStatus extends PropertyPie
{
  /**
   * Create a PropertyPieStatus object to provide the Pie Chart for sub-list of status properties.
   *
   * @param homeBase - The home view.
   * @param status - The list of status properties.
   */
  public PropertyPieStatus(HomeView homeBase, ColumnStatus status)
  {
    super(homeBase, status);
  }

  /**
   * Get the color associated with the target status slice.
   *
   * @param item - The slice data.
   * @param index - The index of the color.
   * @return Color - The slice's color.
   */
  protected Color getSliceColor(ColumnListItem item, int index)
  {
    // An explicit color on the item always wins; the status mapping below only fills in when the
    // item carries none.
    Color color = item.getColor();

    // Items that are not status items and have no color of their own return null.
    if (null == color && ((Object)item instanceof ColumnStatusListItem))
    {
      // set color based on status
      ColumnStatusUtils.STATUS_LIST_ITEM listItem_Status =
        ColumnStatusUtils.getListItem(item.getValue());

      // Any status not matched here, including an unrecognized value, falls through to the
      // unknown-state color.
      if (ColumnStatusUtils.STATUS_LIST_ITEM.DOWN.equals(listItem_Status))
        color = GraphConstants.STATE_COLOR_DOWN;
      else
      if (ColumnStatusUtils.STATUS_LIST_ITEM.UP.equals(listItem_Status))
        color = GraphConstants.STATE_COLOR_UP;
      else
      if (ColumnStatusUtils.STATUS_LIST_ITEM.MAINTENANCE.equals(listItem_Status))
        color = GraphConstants.STATE_COLOR_BLACKOUT;
      else
      if (ColumnStatusUtils.STATUS_LIST_ITEM.NA.equals(listItem_Status))
        color = GraphConstants.COLOR_PALETTE.get(0);
      else
        color = GraphConstants.STATE_COLOR_UNKNOWN;
    }

    return color;
  }
}
