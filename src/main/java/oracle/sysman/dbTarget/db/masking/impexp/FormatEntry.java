package oracle.sysman.dbTarget.db.masking.impexp;

import java.util.ArrayList;

/**
 * One entry of a masking format: its type (such as AL, an array list) and, for an array list,
 * its values (ArrayListItem).
 */
public class FormatEntry
{
  private String m_type;
  private ArrayList m_arrayListItems = new ArrayList();

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public ArrayList getArrayListItems()
  {
    return m_arrayListItems;
  }

  public void setArrayListItems(ArrayList arrayListItems)
  {
    m_arrayListItems = arrayListItems;
  }
}
