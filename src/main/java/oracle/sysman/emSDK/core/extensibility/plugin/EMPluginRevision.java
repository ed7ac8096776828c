/*
 * Wraps a plugin revision string that must parse as a long, which the constructor checks once.
 * equals and hashCode use the exact string, while compareTo compares the parsed numbers, so "007"
 * and "7" compare as 0 yet are not equal. The hash is computed lazily and cached.
 */
package oracle.sysman.emSDK.core.extensibility.plugin;

import java.io.Serializable;

public final class EMPluginRevision implements Comparable<EMPluginRevision>, Serializable
{
    private static final long serialVersionUID = 4815162342L;

    private final String m_revision;
    private int m_hash;

    public EMPluginRevision(String revision) throws NumberFormatException
    {
      try {
        Long.parseLong(revision);
      }
      catch(NumberFormatException nfe) {
        // Replaces the parser's message and drops its cause; a null revision also ends here,
        // because Long.parseLong(null) throws NumberFormatException.
        throw new NumberFormatException("Plugin Revision should be a valid number");
      }
      m_revision = revision;
    }

    public String getRevision()
    {
        return m_revision;
    }

    @Override
    public String toString()
    {
        return m_revision;
    }

    // compare two objects for equality
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if ( !(obj instanceof EMPluginRevision) )
            return false;
        EMPluginRevision revision = (EMPluginRevision)obj;
        return m_revision.equals(revision.getRevision());
    }

    // return a int hash-code value for the class
    @Override
    public int hashCode()
    {
        // Zero marks "not yet computed", so a string whose hash is zero is rehashed on each call
        // with the same result.
        if (m_hash == 0) {
           m_hash = m_revision.hashCode();
        }
        return m_hash;
    }

    @Override
    public int compareTo(EMPluginRevision ver2)
    {
      if (ver2 == null)
        throw new NullPointerException("Version, provided as an argument should be non null");
        long rev1 = Long.parseLong(getRevision());
        long rev2 = Long.parseLong(ver2.getRevision());
        if(rev1 > rev2) {
          return 1;
        }
        if(rev1 < rev2) {
          return -1;
        }
        return 0;
    }
};
