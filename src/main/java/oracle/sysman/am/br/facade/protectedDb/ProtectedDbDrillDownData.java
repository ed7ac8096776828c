/*
 * Holds four counters for a protected-database drill-down: the total, warnings, databases without
 * incidents, and errors. Each starts at zero and is set and read through plain accessors, with no
 * check that the parts add up to the total.
 */
package oracle.sysman.am.br.facade.protectedDb;

public class ProtectedDbDrillDownData
{
    /**
     * These fields are package-private, so other classes in this package can change them without
     * going through the setters.
     */
    int m_protDbCount = 0;
    int m_protDbWarnings = 0;
    int m_protDbWithoutIncicents = 0;
    int m_protDbErrors = 0;

    public void setProDbCount(int m_protdbCount)
    {
        this.m_protDbCount = m_protdbCount;
    }

    public int getProtDbCount()
    {
        return m_protDbCount;
    }

    public void setProtDbWarnings(int m_protDbWarnings)
    {
        this.m_protDbWarnings = m_protDbWarnings;
    }

    public int getProtDbWarnings()
    {
        return m_protDbWarnings;
    }

    public void setProtDbWithoutIncicents(int m_protDbWithoutIncicents)
    {
        this.m_protDbWithoutIncicents = m_protDbWithoutIncicents;
    }

    public int getProtDbWithoutIncicents()
    {
        return m_protDbWithoutIncicents;
    }

    public void setProtDbErrors(int m_protDbErrors)
    {
        this.m_protDbErrors = m_protDbErrors;
    }

    public int getProtDbErrors()
    {
        return m_protDbErrors;
    }
}
