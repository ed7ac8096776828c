/*
 * Plain holder for a source name and type and a dest name and type. Each field starts null,
 * changes only through its setter, and is stored as given, with no validation or link between the
 * four values.
 */
package oracle.sysman.core.ecm.uimodel.topo;

public class EcmEntity
{
  private String m_sourceName;
  private String m_sourceType;
  private String m_destName;
  private String m_destType;

  public void setSourceName(String m_sourceName)
  {
    this.m_sourceName = m_sourceName;
  }

  public String getSourceName()
  {
    return m_sourceName;
  }

  public void setSourceType(String m_sourceType)
  {
    this.m_sourceType = m_sourceType;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public void setDestName(String m_destName)
  {
    this.m_destName = m_destName;
  }

  public String getDestName()
  {
    return m_destName;
  }

  public void setDestType(String m_destType)
  {
    this.m_destType = m_destType;
  }

  public String getDestType()
  {
    return m_destType;
  }
}
