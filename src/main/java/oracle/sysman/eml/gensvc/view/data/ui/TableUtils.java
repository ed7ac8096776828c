package oracle.sysman.eml.gensvc.view.data.ui;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.chronos.data.TableDescriptor;

/**
 * Builds the table bean of a TableDescriptor: its rows, sorted on a column in either order, one
 * column a label, the hidden columns left out.
 */
public class TableUtils
{
  /** Column type codes of TableDescriptor.getColTypes; a link cell's row data is a DictionaryData. */
  public static final int TEXT = 0;
  public static final int DATE = 3;
  public static final int UPLOAD = 9;
  public static final int DOWNLOAD = 10;

  private TableDescriptor desc = null;
  private Object[][] rows = new Object[0][];
  private int currentSortIdx = -1;
  private boolean ascending = true;

  /** Takes the descriptor's rows, sorted on its default column when it names one. */
  public void prepTableData(TableDescriptor desc)
  {
    this.desc = desc;
    Object[][] data = desc.getData();
    this.rows = (data == null) ? new Object[0][] : data.clone();
    if (desc.getDefaultSortingIdx() >= 0)
    {
      this.ascending = desc.isAscendSort();
      sort(desc.getDefaultSortingIdx());
    }
  }

  public void setCurrentSortStateAscending(boolean ascending)
  {
    this.ascending = ascending;
  }

  public void setCurrentSortIdx(int idx)
  {
    this.currentSortIdx = idx;
  }

  public int getCurrentSortIdx()
  {
    return this.currentSortIdx;
  }

  /**
   * Sorts the rows on the column in the current order: values of one kind by their own order,
   * others by their text, empty cells first. A column outside the rows leaves them as they are.
   */
  public void sort(final int column)
  {
    if (column < 0 || (this.rows.length > 0 && column >= this.rows[0].length))
      return;
    this.currentSortIdx = column;
    Arrays.sort(this.rows, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        int c = compareCells(((Object[])a)[column], ((Object[])b)[column]);
        return ascending ? c : -c;
      }
    });
  }

  public Object[][] getRows()
  {
    return this.rows;
  }

  private static int compareCells(Object a, Object b)
  {
    if (a == null || b == null)
      return (a == null ? 0 : 1) - (b == null ? 0 : 1);
    if (a instanceof Comparable && a.getClass().isInstance(b))
      return ((Comparable)a).compareTo(b);
    return a.toString().compareTo(b.toString());
  }

  /** The table of the prepared rows; null before prepTableData. */
  public UINode getTableBean()
  {
    if (this.desc == null)
      return null;
    String[] labels = this.desc.getColLabels();
    int[] types = this.desc.getColTypes();
    boolean[] shown = this.desc.getShowHideCols();
    DateFormat dates = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                      this.desc.getLocale());

    DataObject[] items = new DataObject[this.rows.length];
    for (int i = 0; i < this.rows.length; i++)
    {
      DictionaryData row = new DictionaryData();
      for (int j = 0; j < this.rows[i].length; j++)
      {
        Object value = this.rows[i][j];
        if (value instanceof DictionaryData)
        {
          // A link cell: its text under "DATA", its destination under "DEST".
          row.put("d" + j, ((DictionaryData)value).selectValue(null, "DEST"));
          value = ((DictionaryData)value).selectValue(null, "DATA");
        }
        if (value instanceof Date && types != null && j < types.length && types[j] == DATE)
          value = dates.format((Date)value);
        row.put("c" + j, (value == null) ? "" : value);
      }
      items[i] = row;
    }

    TableBean table = new TableBean(this.desc.getTableID(), new ArrayDataSet(items));
    table.setBlockSize(this.desc.getBlockSize());
    if (this.desc.getWidth() != null)
      table.setWidth(this.desc.getWidth());
    if (this.desc.getAlternateText() != null)
      table.setAlternateText(this.desc.getAlternateText());
    for (int j = 0; labels != null && j < labels.length; j++)
    {
      if (shown != null && j < shown.length && !shown[j])
        continue;
      ColumnBean column = new ColumnBean();
      column.setColumnHeader(new StyledTextBean(labels[j], null));
      int type = (types != null && j < types.length) ? types[j] : TEXT;
      if (type == UPLOAD || type == DOWNLOAD)
      {
        LinkBean link = new LinkBean();
        link.setTextBinding("c" + j);
        link.setDestinationBinding("d" + j);
        column.addIndexedChild(link);
      }
      else
        column.addIndexedChild(new DataTextNode("c" + j));
      table.addIndexedChild(column);
    }
    return table;
  }
}
