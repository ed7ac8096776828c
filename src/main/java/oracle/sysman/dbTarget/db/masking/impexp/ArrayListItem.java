package oracle.sysman.dbTarget.db.masking.impexp;

/**
 * One value of the list of values of an array list masking format entry.
 */
public class ArrayListItem
{
  private String m_item;

  public ArrayListItem(String item)
  {
    m_item = item;
  }

  public String getItem()
  {
    return m_item;
  }
}
