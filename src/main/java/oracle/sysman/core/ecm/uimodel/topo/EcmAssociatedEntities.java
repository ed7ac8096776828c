/*
 * Pairs a source EcmEntity with a dest EcmEntity. Both stay null until set, and nothing here
 * checks them.
 */
package oracle.sysman.core.ecm.uimodel.topo;

public class EcmAssociatedEntities
{
  private EcmEntity m_source;
  private EcmEntity m_dest;

  public void setSource(EcmEntity m_source)
  {
    this.m_source = m_source;
  }

  public EcmEntity getSource()
  {
    return m_source;
  }

  public void setDest(EcmEntity m_dest)
  {
    this.m_dest = m_dest;
  }

  public EcmEntity getDest()
  {
    return m_dest;
  }
}
