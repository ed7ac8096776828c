package oracle.sysman.emInternalSDK.db.provapp.util.bean;

/**
 * A network interface of a host as the repository records it: its name, the subnet and mask of
 * its address, and whether it carries the host's own name (the public interface).
 */
public class HostNIC {

  private final String m_nicName;
  private final String m_subNet;
  private final String m_mask;
  private final boolean m_defaultNIC;

  public HostNIC(String nicName, String subNet, String mask, boolean defaultNIC) {
    m_nicName = nicName;
    m_subNet = subNet;
    m_mask = mask;
    m_defaultNIC = defaultNIC;
  }

  public String getNicName() {
    return m_nicName;
  }

  public String getSubNet() {
    return m_subNet;
  }

  public String getMask() {
    return m_mask;
  }

  public boolean isDefaultNIC() {
    return m_defaultNIC;
  }
}
