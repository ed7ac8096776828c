package oracle.sysman.platform.emuishell.rest.model;

import java.util.List;

/**
 * The UI plug-ins registered with the UI shell, as its pages receive them.
 */
public class MUPModel
{
    private final List<String> m_mups;

    /**
     * @param mups the ids of the registered UI plug-ins, or null when none is registered
     */
    public MUPModel(List<String> mups)
    {
        m_mups = mups;
    }

    public List<String> getMups()
    {
        return m_mups;
    }
}
