package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.math.BigDecimal;

/**
 * Orders the rows of a table by the numeric value of one column; a value that is no number sorts
 * after the numbers, as text.
 */
public class NumericComparator extends ColumnComparator
{
  public NumericComparator(int index)
  {
    super(index);
  }

  protected int compareValues(Object a, Object b)
  {
    BigDecimal x = number(a), y = number(b);
    if (x != null && y != null)
      return x.compareTo(y);
    if (x != null || y != null)
      return x != null ? -1 : 1;
    return a.toString().compareTo(b.toString());
  }

  private static BigDecimal number(Object value)
  {
    try
    {
      return new BigDecimal(value.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }
}
