/*
 * Base for TwoDDataSource implementations in which a subclass supplies only the column count, row
 * count and cell values. Every other method has a default: column type 0, no column names or enum
 * values, every cell read-only, mutation and sort calls that do nothing, and a maximum length of
 * 10. It also keeps a locale, taken from the JVM default when the object is built, which
 * subclasses read through getLocale.
 */
package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class AbstractTwoDDataSource implements TwoDDataSource 
{
  protected int [] columnTypes = null;
  private Locale m_locale = Locale.getDefault();

  public abstract int getColumnCount();

  public int getColumnType(int columnIndex)
  {
    return 0;
  }

  public String[] getColumnNames()
  {
    return null;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return 0;
  }
  
  public abstract int getRowCount();

  public abstract Object getDataAt(int rowIndex, int columnIndex);

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    return;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public void addRows(int howMany)
  {
    return;
  }
  
  public void insertRowAt(int index)
  {
    return;
  }
  
  public void removeRowAt(int index)
  {
    return;
  }
  
  public void removeAllRows()
  {
    return;
  }
  
  public void moveRow(int oldIndex, int newIndex)
  {
    return;
  }
  
  public void sort(int columnIndex, boolean ascending)
  {
    return;
  }

  public int getMaximumLength(int columnIndex)
  {
    return 10;
  }
  
  /**
   * A new formatter is built per call, so a caller that changes its pattern or uses it from
   * another thread does not affect other callers.
   */
  public DateFormat getDateFormat(int columnIndex)
  {
    return new SimpleDateFormat();
  }
  
  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }

  protected Locale getLocale()
  {
    return m_locale;
  }

  /**
   * No check is made, so setting null makes getLocale return null.
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }
}
