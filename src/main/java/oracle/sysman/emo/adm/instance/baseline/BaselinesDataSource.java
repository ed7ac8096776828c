/*
 * Serves the shared list of baseline rows as a two-dimensional table: column count, types,
 * localized headers, sort state and cells, with timestamps formatted for the locale. The
 * constructor sorts the list in place by name in ascending order. sort reorders it by any column
 * and records which column is sorted. The static getters read single fields from a row in the
 * BaselinesSQLList COLUMN_* layout, so the bean can use them on its chosen row.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class BaselinesDataSource extends AbstractTwoDDataSource
{
  /**
   * Holds one entry per column in COLUMN_* order, and its length is what getColumnCount reports.
   */
  private int[] columnTypes = {
     100,
     0, 0, 0,
     0, 0, 1,
     1
  };

  /**
   * Every column holds 1 until sort marks the sorted column.
   */
  private int[] sortingStatus = {
      1, 1,
      1, 1,
      1, 1,
      1, 1
  };

  /**
   * Resource keys for the headers, indexed in COLUMN_* order; an empty key yields an empty header.
   */
  private String[] columnNames = {
     "BSLN_EDIT_NAME",
     "BSLN_TYPE",
     "BSLN_VALID",
     "BSLN_START_SNAP_TIME",
     "BSLN_END_SNAP_TIME",
     "BSLN_SIZE",
     "BSLN_ID",
     "BSLN_ERROR_COUNT"
   };

  /**
   * Holds the same list object the bean fills, so sorting here reorders the bean's rows.
   */
  private ArrayList m_objects;

  public BaselinesDataSource( ArrayList objs)
  {
    m_objects = objs;
    // A null list skips the initial sort, and getRowCount then reports 0.
    if ( objs != null)
    {
      sort(0,true);
    }
  }

  /**
   * Swaps in the list without sorting it, and the earlier sorting status is kept.
   */
  public void setObjects( ArrayList objs)
  {
    m_objects = objs;
  }

  public int getColumnCount()
  {
    return columnTypes.length;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    String[] newcol = new String[columnNames.length];
    for ( int i = 0; i < columnNames.length; i++)
    {
      if ( columnNames[i].equals(""))
        newcol[i] = "" ;
      else
        newcol[i] = rb.getString(columnNames[i]);
    }
    return newcol;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return (m_objects == null) ? 0 : m_objects.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    Object result = getObjectAt(rowIndex)[columnIndex];
    // A null cell is shown as the localized NO_DATA_AVAILABLE text.
    if(result==null)
      return rb.getString("NO_DATA_AVAILABLE");
    switch(columnIndex)
    {
    case BaselinesSQLList.COLUMN_BSLN_NAME:
    case BaselinesSQLList.COLUMN_BSLN_TYPE:
    case BaselinesSQLList.COLUMN_VALID:
    case BaselinesSQLList.COLUMN_BSLN_SIZE:
    case BaselinesSQLList.COLUMN_BSLN_ID:
    case BaselinesSQLList.COLUMN_ERROR_COUNT:
      return result;
    case BaselinesSQLList.COLUMN_START_SNAP_TIME:
    case BaselinesSQLList.COLUMN_END_SNAP_TIME:
      // Time columns are formatted with MEDIUM date and time style in this source's locale; every
      // other column is returned as stored.
      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                            DateFormat.MEDIUM,
                                                            this.getLocale());
      return formatter.format((Timestamp)result);
    default:
        return result;
    }
  }

  public Object[] getObjectAt (int row)
  {
    return ( Object[]) m_objects.get(row);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Orders rows by one column, compared according to that column's stored type.
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;
    
    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }
    
    public boolean equals( Object obj)
    {
      if ( !( obj instanceof RowComparator))
        return false;
      RowComparator c = (RowComparator) obj;
      return ((c.columnIndex == columnIndex)
                 && (c.ascending == ascending));
    }

    public int compare(Object o1, Object o2)
    {
      Object[] col1 = (Object[])o1;
      Object[] col2 = (Object[])o2;
      Object s1 = col1[columnIndex];
      Object s2 = col2[columnIndex];
      switch(columnIndex)
      {
      case BaselinesSQLList.COLUMN_START_SNAP_TIME:
      case BaselinesSQLList.COLUMN_END_SNAP_TIME:
        s1 = (Timestamp) s1;
        s2 = (Timestamp) s2;
        break;
      case BaselinesSQLList.COLUMN_BSLN_NAME:
      case BaselinesSQLList.COLUMN_BSLN_TYPE:
      case BaselinesSQLList.COLUMN_BSLN_SIZE:
      case BaselinesSQLList.COLUMN_VALID:
        s1 = (String) s1;
        s2 = (String) s2;
        break;
      default:
        s1 = (Integer) s1;
        s2 = (Integer) s2;
      }

      
      // Time columns compare by instant and text columns by String.compareTo. The ID and error
      // count fall to the Integer default. Text comparison means the size column sorts "10 days"
      // before "2 days". Descending order swaps the operands rather than negating the result.
      switch(columnIndex)
      {
      case BaselinesSQLList.COLUMN_START_SNAP_TIME:
      case BaselinesSQLList.COLUMN_END_SNAP_TIME:
        return ascending 
               ? ((Timestamp)s1).compareTo((Timestamp) s2)
               : ((Timestamp)s2).compareTo((Timestamp) s1);
      case BaselinesSQLList.COLUMN_BSLN_NAME:
      case BaselinesSQLList.COLUMN_BSLN_TYPE:
      case BaselinesSQLList.COLUMN_VALID:
      case BaselinesSQLList.COLUMN_BSLN_SIZE:
        return ascending
               ? ((String) s1).compareTo((String) s2)
               : ((String) s2).compareTo((String) s1);
      default:
        return ascending
               ? ((Integer) s1).compareTo((Integer) s2)
               : ((Integer) s2).compareTo((Integer) s1);
      }
    }
  }

  /**
   * All columns are reset to 1 before the sorted column is marked, so at most one column shows a
   * sort direction.
   */
  public void sort( final int columnIndex, final boolean ascending)
  {
       Collections.sort( m_objects, new RowComparator(columnIndex, ascending));
       for ( int i = 0; i < sortingStatus.length; i++)
         sortingStatus[i] = 1;

       // 2 marks the column sorted ascending, 3 descending
       sortingStatus[columnIndex] = (ascending)
                                    ?2
                                    :3;
  }

  public static Integer getBaselineID ( Object[] baseline)
  {
    return (Integer) baseline[BaselinesSQLList.COLUMN_BSLN_ID];
  }

  public static String getBaselineName ( Object[] baseline)
  {
    return (String) baseline[BaselinesSQLList.COLUMN_BSLN_NAME];
  }

  public static Timestamp getBeginCaptureTime ( Object[] baseline)
  {
    return (Timestamp) baseline[BaselinesSQLList.COLUMN_START_SNAP_TIME];
  }

  public static Timestamp getEndCaptureTime ( Object[] baseline)
  {
    return (Timestamp) baseline[BaselinesSQLList.COLUMN_END_SNAP_TIME];
  }

  /**
   * For example, "MOVING_WINDOW (7 days)" yields "MOVING_WINDOW"; a type without that text is
   * returned unchanged.
   */
  public static String getBaselineType ( Object[] baseline)
  {
   String  type = (String) baseline[BaselinesSQLList.COLUMN_BSLN_TYPE];
   return (type.indexOf("MOVING_WINDOW") == (-1))
          ? type : "MOVING_WINDOW";
  }
}
