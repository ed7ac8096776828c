package oracle.sysman.assistants.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.bali.ewt.table.SpreadTable;

/**
 * Layout helpers of the assistants' pages: components placed in a grid bag, and spread table
 * columns sized to their table.
 */
public class Layout
{
  /**
   * Adds a component to the container under the grid bag constraints given, in the order of
   * GridBagConstraints' fields: fill, anchor, gridx, gridy, gridwidth, gridheight, weightx,
   * weighty and insets.
   */
  public static void addComponent(Component component, Container container, GridBagLayout gbl,
      GridBagConstraints gbc, int fill, int anchor, int gridx, int gridy, int gridwidth,
      int gridheight, double weightx, double weighty, Insets insets)
  {
    gbc.fill = fill;
    gbc.anchor = anchor;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.insets = insets;
    gbl.setConstraints(component, gbc);
    container.add(component);
  }

  /** Gives the column the width that the table's other columns leave, and at least minWidth. */
  public static void resizeColumnToFitTable(SpreadTable table, int column, int minWidth)
  {
    int others = 0;
    for (int i = 0; i < table.getGrid().getColumnCount(); i++)
      if (i != column)
        others += table.getGrid().getColumnWidth(i);
    table.setColumnWidth(column, Math.max(minWidth, table.getWidth() - others));
  }

  /** Widens the table's columns that are narrower than minWidth. */
  public static void resizeSpreadTable(SpreadTable table, int minWidth)
  {
    for (int i = 0; i < table.getGrid().getColumnCount(); i++)
      if (table.getGrid().getColumnWidth(i) < minWidth)
        table.setColumnWidth(i, minWidth);
  }
}
