package oracle.sysman.db.dg.xml;

import oracle.sysman.db.dg.util.TableInfo;

/**
 * A broker table document (root element TABLE): its rows (TR), each the text of its cells (TD).
 */
public class TableXMLDoc extends StandbyXMLDoc
{
  private TableInfo m_table;

  public TableXMLDoc(String name, TableInfo table)
  {
    super(name);
    m_table = table;
  }

  /** The table's rows. */
  public TableInfo getInfoObject()
  {
    return m_table;
  }
}
