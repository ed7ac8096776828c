package oracle.sysman.eml.chronos.data;

import java.util.Locale;

/**
 * What a table of the service test pages shows: its rows, column labels and column types (the
 * codes that TableUtils renders: 0 text, 3 date, 6 severity, 9 upload, 10 download), and how it is
 * laid out. A table gives its data; the layout has defaults that it may override.
 */
public abstract class TableDescriptor
{
  public abstract Object[][] getData();

  public abstract String[] getColLabels();

  public abstract int[] getColTypes();

  public boolean getShowSortableHeader()
  {
    return true;
  }

  /** The number of rows a page. */
  public int getBlockSize()
  {
    return 10;
  }

  /** The column sorted on first; negative for none. */
  public int getDefaultSortingIdx()
  {
    return -1;
  }

  public boolean isAscendSort()
  {
    return true;
  }

  public String getContextPath()
  {
    return null;
  }

  public String getWidth()
  {
    return null;
  }

  public Locale getLocale()
  {
    return Locale.getDefault();
  }

  public String getTableID()
  {
    return null;
  }

  public String getTableHeader()
  {
    return null;
  }

  /** The text shown when the table has no rows. */
  public String getAlternateText()
  {
    return null;
  }

  /** The width of each column, null for one that sizes itself; null for all. */
  public String[] getColWidths()
  {
    return null;
  }

  /** Whether each column is shown; null shows them all. */
  public boolean[] getShowHideCols()
  {
    return null;
  }
}
