/*
 * Carries one suffix or replication-member row as display strings. Names and states default to
 * empty text and counts to "0", so a row that is never filled still shows values. Instances are
 * filled through setters and compared field by field in equals.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.List;

public class Suffix
{

    private String m_name;
    private String m_numEntries;
    private String m_repRole;
    private String m_opStatus;
    private String m_nmc;
    private String m_amc;
    private String m_repConflicts;
    private String m_repAgmt;
    /**
     * Optional nested rows; null by default, and equals treats two null lists as equal.
     */
    private List<Suffix> m_members;
    private String m_hostCPU;
    private String m_hostIO;
    /**
     * SuffixMembersRegionModel builds this from the suffix name and the metric's server name
     * before the display name is replaced, so the key still follows the metric key.
     */
    private String m_compositeKey;

    public Suffix()
    {
        m_name = "";
        m_numEntries = "0";
        m_repRole = "";
        m_opStatus = "";
        m_nmc = "0";
        m_amc = "0";
        m_repConflicts = "0";
        m_repAgmt = "0";
        m_members = null;
        m_hostCPU = "0";
        m_hostIO = "0";
        m_compositeKey = "";
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setNumEntries(String numEntries)
    {
        m_numEntries = numEntries;
    }

    public String getNumEntries()
    {
        return m_numEntries;
    }

    public void setRepRole(String repRole)
    {
        m_repRole = repRole;
    }

    public String getRepRole()
    {
        return m_repRole;
    }

    public void setOpStatus(String opstatus)
    {
        m_opStatus = opstatus;

    }

    public String getOpStatus()
    {
        return m_opStatus;
    }

    public void setNMC(String nmc)
    {
        m_nmc = nmc;

    }

    public String getNMC()
    {
        return m_nmc;
    }

    public void setAMC(String amc)
    {
        m_amc = amc;

    }

    public String getAMC()
    {
        return m_amc;
    }

    public void setRepConflicts(String repConflicts)
    {
        m_repConflicts = repConflicts;

    }

    public String getRepConflicts()
    {
        return m_repConflicts;
    }

    public void setRepAgmt(String repAgmt)
    {
        m_repAgmt = repAgmt;

    }

    public String getRepAgmt()
    {
        return m_repAgmt;
    }

    public void setMembers(List<Suffix> members)
    {
        m_members = members;

    }

    public List<Suffix> getMembers()
    {
        return m_members;
    }

    public void setHostCPU(String hostCPU)
    {
        m_hostCPU = hostCPU;

    }

    public String getHostCPU()
    {
        return m_hostCPU;
    }

    public void setHostIO(String hostIO)
    {
        m_hostIO = hostIO;

    }

    public String getHostIO()
    {
        return m_hostIO;
    }

    public void setCompositeKey(String compositeKey)
    {
        m_compositeKey = compositeKey;

    }

    public String getCompositeKey()
    {
        return m_compositeKey;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Suffix))
            return false;
        Suffix target = (Suffix) obj;
        return target.getName().equals(getName())
                && target.getNumEntries().equals(getNumEntries())
                && target.getRepRole().equals(getRepRole())
                && target.getOpStatus().equals(getOpStatus())
                && target.getNMC().equals(getNMC()) && target.getAMC().equals(getAMC())
                && target.getRepConflicts().equals(getRepConflicts())
                && target.getRepAgmt().equals(getRepAgmt())
                && (target.getMembers() == null ? getMembers() == null
                        : target.getMembers().equals(getMembers()))
                && target.getHostCPU().equals(getHostCPU())
                && target.getHostIO().equals(getHostIO())
                && target.getCompositeKey().equals(getCompositeKey());

    }
}
