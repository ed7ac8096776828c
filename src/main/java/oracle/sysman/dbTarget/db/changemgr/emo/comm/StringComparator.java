package oracle.sysman.dbTarget.db.changemgr.emo.comm;

/**
 * Orders the rows of a table by the text of one column, ignoring case.
 */
public class StringComparator extends ColumnComparator
{
  public StringComparator(int index)
  {
    super(index);
  }

  protected int compareValues(Object a, Object b)
  {
    return a.toString().compareToIgnoreCase(b.toString());
  }
}
