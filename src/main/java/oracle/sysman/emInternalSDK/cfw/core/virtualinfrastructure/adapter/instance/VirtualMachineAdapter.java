package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance;

/**
 * An instance of a virtualization adapter: the adapter type (the name of its definition) under
 * which its actions are registered.
 */
public class VirtualMachineAdapter
{
  private String m_adapterType;

  public String getAdapterType()
  {
    return m_adapterType;
  }

  public void setAdapterType(String adapterType)
  {
    m_adapterType = adapterType;
  }
}
