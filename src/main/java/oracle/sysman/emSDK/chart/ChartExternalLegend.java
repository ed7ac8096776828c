package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * ChartExternalLegend is a utility class to help properly format chart and/or table
 * legends.
 *
 * @see oracle.sysman.emSDK.chart.ChartLegendEntry
 */
public class ChartExternalLegend
{

  /**
   * Constructor.
   */
  public ChartExternalLegend()
  {
  }

  /**
   *Get the legend as a Pane; (laid out Horizontally or vertically based on
   * number of columns), using the default color table.
   * @param legendLabel legend header
   * @param columns Array of legend entries
   * @param legendCols number of columns for the legend
   * @return a TableLayoutBean
   */
  public static TableLayoutBean getLegend(String legendLabel, ArrayList columns, int legendCols, boolean pdaDisplay)
  {
    return getLegend(legendLabel, columns, legendCols, pdaDisplay, ChartColorTable.getDefault());
  }

/**
 * Get the legend as a Pane; (laid out Horizontally or vertically based on
 * number of columns).
 * @param legendLabel legend header
 * @param columns Array of legend entries
 * @param legendCols number of columns for the legend
 * @param pdaDisplay whether the access is through handhelds
 * @param colors the color table to use
 * @return a TableLayoutBean, or null if there are no entries
 */
  public static TableLayoutBean getLegend(String legendLabel, ArrayList columns, int legendCols, boolean pdaDisplay, ChartColorTable colors)
  {
    // No entries means no legend at all; callers must handle a null result.
    if (columns == null || columns.size()==0)
      return null;
    return getTabularLegend(DEFAULT_CHIP_SIZE, legendLabel, columns, legendCols, pdaDisplay, colors);
  }

  /**
   *Get the legend as a Pane; either laid out Horizontally or vertically,
   * using the default color table.
   * @param legendLabel legend header
   * @param columns Array of legend entries
   * @param horizontal Whether to lay out the legend horizontally (true) or vertically (false)
   * @return a TableLayoutBean
   * @see #getLegend(String, ArrayList, boolean, ChartColorTable)
   */
  public static TableLayoutBean getLegend(String legendLabel, ArrayList columns, boolean horizontal)
  {
    return getLegend(legendLabel, columns, horizontal, ChartColorTable.getDefault());
  }

/**
 * Get the legend as a Pane; either laid out Horizontally or vertically;
 * @param legendLabel legend header
 * @param columns Array of legend entries
 * @param horizontal Whether to lay out the legend horizontally (true) or vertically (false)
 * @param colors the color table to use
 * @return a TableLayoutBean, or null if there are no entries
 */
  public static TableLayoutBean getLegend(String legendLabel, ArrayList columns, boolean horizontal, ChartColorTable colors)
  {
    // No entries means no legend at all; callers must handle a null result.
    if (columns == null || columns.size()==0)
      return null;
    else
    {
      if (horizontal)
        return getHorizontalLegend(DEFAULT_CHIP_SIZE, legendLabel, columns, colors);
      else
        return getVerticalLegend(DEFAULT_CHIP_SIZE, legendLabel, columns, colors);
    }
  }

/**
 * This method lays out a standard tabular legend. It lays out the table
 * column-wise so that we have a uniform matrix set.
 */
  protected static TableLayoutBean getTabularLegend(int chipSize, String legendLabel,
                            ArrayList columns, int legendCols, boolean pdaDisplay, ChartColorTable colors)
  {
    TableBean legendTable = null;
    SpacerBean spacer = null;

    TableLayoutBean table = new TableLayoutBean();

    String oraLinkText = "OraLinkText";
    String oraText = "OraFieldText";  //Use this as field title

    // Handheld display swaps both styles for a smaller text class, and links lose their distinct
    // link style.
    if (pdaDisplay)
    {
      oraLinkText = "OraCopyright";
      oraText = "OraCopyright";
    }

    RowLayoutBean row = null;

    // A null label drops the header row completely; an empty string still adds a header row.
    if (legendLabel != null)
    {
      //ok we have a header, lets make it look right
      row = new RowLayoutBean();
      row.setVAlign("middle");

      spacer = new SpacerBean();
      spacer.setWidth(5);
      row.addIndexedChild(spacer);

      StyledTextBean label = new StyledTextBean();
      label.setText(legendLabel);
      label.setStyleClass(oraText);
      row.addIndexedChild(label);

      spacer = new SpacerBean();
      spacer.setWidth(5);
      row.addIndexedChild(spacer);

      table.addIndexedChild(row);
    }

    // Rows are rounded up so every entry gets a cell; 7 entries in 3 columns give ceil(7/3.0) = 3
    // rows. A legendCols of zero or less leaves no usable layout, so callers must pass at least 1.
    double dLegendRows = ((double) columns.size())/((double) legendCols);
    dLegendRows = Math.ceil(dLegendRows);
    int legendRows = (int) dLegendRows;

    int collOffset = 0;

    for (int ir = 0; ir < legendRows; ir++)
    {
      row = new RowLayoutBean();
      row.setVAlign("middle");

      spacer = new SpacerBean();
      spacer.setWidth(5);
      row.addIndexedChild(spacer);

      // collOffset counts the entries already placed, so this condition stops the inner loop only
      // once every entry is in the table.
      for (int ic = 0; ic < legendCols && collOffset < columns.size(); ic++)
      {
        // Entries are filled column by column: with 3 rows, column 0 holds entries 0-2, column 1
        // holds 3-5 and column 2 holds 6, so reading down a column follows the list order.
        int cellIndex = ir + ic*legendRows;

        // Only the last column can run short; its missing cells are skipped instead of padded.
        if (cellIndex < columns.size())
        {
          ChartLegendEntry col = (ChartLegendEntry) columns.get(cellIndex);

          ImageBean chip = new ImageBean();
          // An explicit color wins over a preset chip image, and either wins over the table's
          // color for this index, so chips can be pinned per entry.
          if (col.getColor() != null)
            chip.setSource(colors.getColorChip(col.getColor()));
          else if (col.getColorChip() != null)
            chip.setSource(col.getColorChip());
          else
            chip.setSource(colors.getColorChip(colors.peek(cellIndex)));
          chip.setWidth(chipSize);
          chip.setHeight(chipSize);
          String altText=col.getShortDesc();
          // An empty alt text keeps the image carrying an alt attribute when the entry has no
          // description.
          if (altText == null)
            altText = "";
          chip.setShortDesc(altText);
          row.addIndexedChild(chip);

          spacer = new SpacerBean();
          spacer.setWidth(3);
          // The spacer height is taken from DEFAULT_CHIP_SIZE, not chipSize, so rows keep a
          // minimum height of 16 whatever chip size is passed.
          spacer.setHeight((DEFAULT_CHIP_SIZE+4));
          row.addIndexedChild(spacer);

          StyledTextBean text = new StyledTextBean();
          text.setText(col.getLabel());
          text.setShortDesc(col.getShortDesc());
          text.setDestination(col.getDestination());

          if (col.getDestination() == null)
          {
            text.setStyleClass(oraText);
            row.addIndexedChild(text);
          }
          else
          {
            text.setStyleClass(oraLinkText);

            // Check if we can add doPartial onClick js.
            String onClickJS = RendererUtil.validateAndGetPPRJS(text.getDestination());
            // When no partial page refresh script is available for the destination, a LinkBean is
            // used instead, so the link still works as a plain navigation.
            if (onClickJS != null)
            {
              // Use StyledTextBean when doing PPR.
              text.setOnClick(onClickJS);
              row.addIndexedChild(text);
            }
            else
            {
              // If we cannot do PPR, fall back to LinkBean.
              LinkBean link = new LinkBean(text.getText(),text.getDescription());
              link.setDestination(text.getDestination());
              // Load the link in the top-level window.
              link.setTargetFrame("_top");
              row.addIndexedChild(link);
            }
          }
          // This spacer is the same instance already added after the chip, so one bean appears
          // twice in the row.
          row.addIndexedChild(spacer);
          collOffset++;
        }
      }

      spacer = new SpacerBean();
      spacer.setWidth(5);
      row.addIndexedChild(spacer);

      table.addIndexedChild(row);
    }

    // Build the TableBean container.
    GenDataObjectList legendData = new GenDataObjectList(true);

    DictionaryData oneRow = new DictionaryData();
    oneRow.put("legend", table);

    legendData.addItem(oneRow);

    // The layout is wrapped in a one-row, column-banded table so the legend gets a light banded
    // background at full width.
    legendTable = new TableBean("legendTable", legendData);
    legendTable.setTableFormat(TableStyle.getColumnBandingFormat());
    legendTable.setWidth("100%");
    legendTable.addIndexedChild(table);

    // Build column format map.
    DictionaryData column = new DictionaryData();
    column.put("bandingShade", "light");
    GenDataObjectList columnFormats = new GenDataObjectList(false);
    columnFormats.addItem(column);
    legendTable.setColumnFormats(columnFormats);

    // Add the TableBean to the final composite container.
    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(legendTable);

    TableLayoutBean tableLayout = new TableLayoutBean();
    tableLayout.addIndexedChild(rowLayout);

    return tableLayout;
  } // End tabular legend.

  /**
   * Lays out all legend entries in a single row.
   */
  protected static TableLayoutBean getHorizontalLegend(int chipSize, String legendLabel, ArrayList columns, ChartColorTable colors)
  {
    // One column per entry gives a single row of entries.
    return getTabularLegend(chipSize, legendLabel, columns, columns.size(), false, colors);
  }

  /**
   * Lays out all legend entries in a single column.
   */
  protected static TableLayoutBean getVerticalLegend(int chipSize, String legendLabel, ArrayList columns, ChartColorTable colors)
  {
    // A single column gives one row per entry.
    return getTabularLegend(chipSize, legendLabel, columns, 1, false, colors);

  }

  // default chip size of 12x12
  private static int DEFAULT_CHIP_SIZE = 12;

}
