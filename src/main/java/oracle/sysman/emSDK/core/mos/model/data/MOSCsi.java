package oracle.sysman.emSDK.core.mos.model.data;

/**
 * A customer support identifier (CSI) that a support-site account is registered under. The
 * internal model's MOSCsi extends it.
 */
public class MOSCsi
{
    private String m_supportIdentifier;

    /** The CSI itself, the number that support requests are filed under. */
    public String getSupportIdentifier()
    {
        return m_supportIdentifier;
    }

    public void setSupportIdentifier(String supportIdentifier)
    {
        m_supportIdentifier = supportIdentifier;
    }
}
