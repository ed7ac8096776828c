package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

/**
 * A virtual machine that an adapter action made or found: its summary as a managed entity.
 */
public class VirtualMachine
{
  private CfwManagedEntityInfo m_summary;

  public CfwManagedEntityInfo getSummary()
  {
    return m_summary;
  }

  public void setSummary(CfwManagedEntityInfo summary)
  {
    m_summary = summary;
  }
}
