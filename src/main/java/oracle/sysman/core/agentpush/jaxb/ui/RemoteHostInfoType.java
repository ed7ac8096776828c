package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

/**
 * Java content interface for RemoteHostInfoType complex type.
 */
public interface RemoteHostInfoType
{

    /**
     * Get Vector of all RemoteHostsInfoType member elements.
     * 
     * @return Vector of member elements of type RemoteHostsInfoType
     */
    public List getRemoteHostsInfoType ();
}
