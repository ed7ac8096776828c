package oracle.sysman.db.dg.xml;

/**
 * A document that the Data Guard broker hands back as XML, as StandbyXMLReader parses it: the
 * name of its root element. A broker table is a TableXMLDoc.
 */
public class StandbyXMLDoc
{
  private String m_name;

  public StandbyXMLDoc(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
