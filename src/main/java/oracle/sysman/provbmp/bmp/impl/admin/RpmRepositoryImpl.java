/*
 * Wraps one RpmRepositoryState and answers each getter by reading the matching value from that
 * state on every call, so nothing is cached here and any change to the state shows in the next
 * call.
 */
package oracle.sysman.provbmp.bmp.impl.admin;

import java.util.Date;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepositoryState;
import oracle.sysman.emSDK.swlib.URN;

/**
 * An RPM repository of the bare metal provisioning, as its state holds it.
 */
public class RpmRepositoryImpl implements RpmRepository
{
    private final RpmRepositoryState m_state;

    public RpmRepositoryImpl(RpmRepositoryState state)
    {
        m_state = state;
    }

    public URN getUrn()
    {
        return m_state.getUrn();
    }

    public String getName()
    {
        return m_state.getName();
    }

    public String getDirectoryPath()
    {
        return m_state.getDirectoryPath();
    }

    public Date getLastModified()
    {
        return m_state.getLastModified();
    }

    /**
     * Returns the wrapped state object itself, so changes made through it show in this
     * repository's other getters.
     */
    public RpmRepositoryState getRpmRepositoryState()
    {
        return m_state;
    }
}
