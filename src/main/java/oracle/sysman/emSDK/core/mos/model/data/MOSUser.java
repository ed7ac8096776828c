package oracle.sysman.emSDK.core.mos.model.data;

import java.util.List;

/**
 * The support-site account of a session, with the customer support identifiers it is registered
 * under.
 */
public class MOSUser extends oracle.sysman.emSDK.core.mos.data.MOSUser
{
    private List<MOSCsi> m_csiList;

    public List<MOSCsi> getMOSCsiList()
    {
        return m_csiList;
    }

    public void setMOSCsiList(List<MOSCsi> csiList)
    {
        m_csiList = csiList;
    }
}
