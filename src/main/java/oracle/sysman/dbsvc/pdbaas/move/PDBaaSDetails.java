package oracle.sysman.dbsvc.pdbaas.move;

import java.util.Map;

/**
 * One PDBaaS service that depends on a PDB: the service target, the database system it runs on,
 * its key (critical) PDB target and the CDB that holds that PDB.
 */
public class PDBaaSDetails
{
    private final String m_svcTgtName;
    private final String m_svcTgtType;
    private final Map<String, String> m_svcTgtProps;
    private final String m_dbSysName;
    private final String m_critPdbTgtName;
    private final String m_cdbTargetName;
    private final String m_cdbTargetType;

    public PDBaaSDetails(String p_svcTgtName, String p_svcTgtType, Map<String, String> p_svcTgtProps, String p_dbSysName,
                         String p_critPdbTgtName, String p_cdbTargetName, String p_cdbTargetType)
    {
        m_svcTgtName = p_svcTgtName;
        m_svcTgtType = p_svcTgtType;
        m_svcTgtProps = p_svcTgtProps;
        m_dbSysName = p_dbSysName;
        m_critPdbTgtName = p_critPdbTgtName;
        m_cdbTargetName = p_cdbTargetName;
        m_cdbTargetType = p_cdbTargetType;
    }

    public String getSvcTgtName()
    {
        return m_svcTgtName;
    }

    public String getSvcTgtType()
    {
        return m_svcTgtType;
    }

    /** The service target's properties, by name. */
    public Map<String, String> getSvcTgtProps()
    {
        return m_svcTgtProps;
    }

    public String getDbSysName()
    {
        return m_dbSysName;
    }

    public String getCritPdbTgtName()
    {
        return m_critPdbTgtName;
    }

    public String getCdbTargetName()
    {
        return m_cdbTargetName;
    }

    public String getCdbTargetType()
    {
        return m_cdbTargetType;
    }
}
