package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

/**
 * An instance of a virtualization adapter: the adapter type (the name of its definition) under
 * which its actions are registered, the summary of its managed entity (its target), and the
 * PaaS infrastructure zones associated with it.
 */
public class VirtualMachineAdapter
{
  private String m_adapterType;
  private CfwManagedEntityInfo m_summary;
  private List<String> m_associatedPaasZones;

  public VirtualMachineAdapter()
  {
  }

  public VirtualMachineAdapter(CfwManagedEntityInfo summary)
  {
    m_summary = summary;
  }

  public String getAdapterType()
  {
    return m_adapterType;
  }

  public void setAdapterType(String adapterType)
  {
    m_adapterType = adapterType;
  }

  public CfwManagedEntityInfo getSummary()
  {
    return m_summary;
  }

  public List<String> getAssociatedPaasZones()
  {
    return m_associatedPaasZones;
  }

  public void setAssociatedPaasZones(List<String> associatedPaasZones)
  {
    m_associatedPaasZones = associatedPaasZones;
  }
}
