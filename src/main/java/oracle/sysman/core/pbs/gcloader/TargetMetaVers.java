package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;

/**
 * The TargetMetaVers element of a MetaVersions upload.
 */
public class TargetMetaVers
{
    private ArrayList<TargetMetaVer> m_targetMetaVers = new ArrayList<TargetMetaVer>();

    public ArrayList<TargetMetaVer> getTargetMetaVers()
    {
        return m_targetMetaVers;
    }
}
