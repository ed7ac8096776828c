package oracle.sysman.emSDK.chart;

import java.awt.Color;

/**
 * A color of a chart color table, and whether a series of the chart uses it.
 */
class ChartColor
{
  final Color color;
  boolean used = false;

  ChartColor(Color color)
  {
    this.color = color;
  }
}
