package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * The Targets element of an uploaded metadata document.
 */
public class Targets
{
    private ArrayList<Target> m_target = new ArrayList<Target>();

    public ArrayList<Target> getTarget()
    {
        return m_target;
    }
}
