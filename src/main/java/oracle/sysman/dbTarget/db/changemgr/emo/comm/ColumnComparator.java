package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.Comparator;

import oracle.cabo.ui.data.DictionaryData;

/**
 * Orders the rows of a table by one column: a row that is DictionaryData gives the value under
 * the column's key, an array row the value at the column's index.
 */
public abstract class ColumnComparator implements Comparator<Object>
{
  private final int m_index;
  private String m_key;

  protected ColumnComparator(int index)
  {
    m_index = index;
  }

  public void setKey(String key)
  {
    m_key = key;
  }

  protected Object valueOf(Object row)
  {
    if (row instanceof DictionaryData && m_key != null)
      return ((DictionaryData) row).selectValue(null, m_key);
    if (row instanceof Object[] && m_index < ((Object[]) row).length)
      return ((Object[]) row)[m_index];
    return null;
  }

  /** Orders two non-null values of the column. */
  protected abstract int compareValues(Object a, Object b);

  /** Rows without a value come first. */
  public int compare(Object row1, Object row2)
  {
    Object a = valueOf(row1), b = valueOf(row2);
    if (a == null || b == null)
      return a == null ? (b == null ? 0 : -1) : 1;
    return compareValues(a, b);
  }
}
