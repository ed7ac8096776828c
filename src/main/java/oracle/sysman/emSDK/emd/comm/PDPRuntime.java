package oracle.sysman.emSDK.emd.comm;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.agent.auth.TMPDPOptions;

/**
 * How the agent is to run an operation under another identity: the privilege delegation
 * provider (sudo, PowerBroker, ...), the user to run as, whether the caller is trusted, and the
 * provider's properties.
 */
public class PDPRuntime
{
  private String m_pdpName;
  private String m_runAs;
  private boolean m_trusted = false;
  private final List<NVProperty> m_properties = new ArrayList<NVProperty>();

  public String getPDPName() { return m_pdpName; }

  public void setPDPName(String pdpName) { m_pdpName = pdpName; }

  public String getRunas() { return m_runAs; }

  public void setRunAs(String runAs) { m_runAs = runAs; }

  public boolean getTrusted() { return m_trusted; }

  public void setTrusted(boolean trusted) { m_trusted = trusted; }

  /** Adds the property, replacing one of the same name. */
  public void addPDPProperty(NVProperty property) throws PDPException
  {
    for (int i = 0; i < m_properties.size(); i++)
    {
      if (m_properties.get(i).getName().equals(property.getName()))
      {
        m_properties.set(i, property);
        return;
      }
    }
    m_properties.add(property);
  }

  /** The value of the named property, or null. */
  public String getPDPPropValue(String name)
  {
    for (NVProperty p : m_properties)
      if (p.getName().equals(name))
        return p.getValue();
    return null;
  }

  public List<NVProperty> getPDPProperties()
  {
    return m_properties;
  }

  /** The provider, the run-as user and the properties as the agent's auth schemes take them. */
  public TMPDPOptions toPDPOptions()
  {
    TMPDPOptions options = new TMPDPOptions(m_pdpName);
    options.setRunAs(m_runAs);
    options.setTrusted(m_trusted);
    for (NVProperty p : m_properties)
      options.setCustomPDPProperty(p.getName(), p.getValue());
    return options;
  }
}
