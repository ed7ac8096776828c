/*
 * Describes one protocol binding: the protocol key, its display text and whether it is enabled,
 * with a copy constructor for duplicating rows.
 */
package oracle.sysman.emas.model.iam.oif;

public class ProtocolBindings 
{
  private String m_protocol;
  private String m_protocolNLS;
  private boolean m_enabled;

  public ProtocolBindings() 
  { 
    // A default-built binding has null strings and is disabled until its setters are called.
    m_protocol = null;
    m_protocolNLS = null;
    m_enabled = false;
  }

  public ProtocolBindings(String protocol, String protocolNLS, boolean enabled)
  {
    m_protocol = protocol;
    m_protocolNLS = protocolNLS;
    m_enabled = enabled;
  }

  public ProtocolBindings(ProtocolBindings protocolBinding)
  {
    // Copies the two string references and the flag; because strings are immutable, the copy and
    // the source then change independently.
    this(protocolBinding.getProtocol(), protocolBinding.getProtocolNLS(), protocolBinding.isEnabled());
  }

  public void setProtocol(String protocol)
  {
    m_protocol = protocol;
  }

  public String getProtocol()
  {
    return m_protocol;
  }

  public void setProtocolNLS(String protocolNLS)
  {
    m_protocolNLS = protocolNLS;
  }           

  public String getProtocolNLS()
  {
    return m_protocolNLS;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

}
