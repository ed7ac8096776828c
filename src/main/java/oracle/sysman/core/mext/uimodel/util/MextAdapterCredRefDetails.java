/*
 * Serializable value holder for one credential reference of a metric extension, pairing the
 * reference and credential set names with display names and a usage flag.
 */
package oracle.sysman.core.mext.uimodel.util;

import java.io.Serializable;

/**
 * Class encapsulates the adapter credential reference details for a Mext.
 */
public class MextAdapterCredRefDetails implements Serializable
{
    private String m_credRefName;
    private String m_credRefDisplayName;
    private String m_credSetName;
    private String m_credSetDisplayName;
    /**
     * Defaults to 0, which equals CRED_USAGE_AUXILARY, so an instance built with the no-argument
     * constructor counts as auxiliary until set.
     */
    private int m_credUsage = 0;

    /**
     * Values expected in m_credUsage; the setters do not check that a value is one of these.
     */
    public static final int CRED_USAGE_PRIMARY = 1;
    public static final int CRED_USAGE_AUXILARY = 0;

    public MextAdapterCredRefDetails()
    {

    }

    /**
     * Copies every argument as given, with no null or range checks.
     */
    public MextAdapterCredRefDetails(String credRefName,
            String credRefDisplayName,
            String credSetName,
            String credSetDisplayName,
            int credUsage)
    {
        this.m_credRefName = credRefName;
        this.m_credRefDisplayName = credRefDisplayName;
        this.m_credSetName = credSetName;
        this.m_credSetDisplayName = credSetDisplayName;
        this.m_credUsage = credUsage;
    }

    public void setCredRefName(String credRefName)
    {
        this.m_credRefName = credRefName;
    }

    public String getCredRefName()
    {
        return m_credRefName;
    }

    public void setCredRefDisplayName(String credRefDisplayName)
    {
        this.m_credRefDisplayName = credRefDisplayName;
    }

    public String getCredRefDisplayName()
    {
        return m_credRefDisplayName;
    }

    public void setCredSetName(String credSetName)
    {
        this.m_credSetName = credSetName;
    }

    public String getCredSetName()
    {
        return m_credSetName;
    }

    public void setCredSetDisplayName(String credSetDisplayName)
    {
        this.m_credSetDisplayName = credSetDisplayName;
    }

    public String getCredSetDisplayName()
    {
        return m_credSetDisplayName;
    }

    public void setCredUsage(int credUsage)
    {
        this.m_credUsage = credUsage;
    }

    public int getCredUsage()
    {
        return this.m_credUsage;
    }
}
