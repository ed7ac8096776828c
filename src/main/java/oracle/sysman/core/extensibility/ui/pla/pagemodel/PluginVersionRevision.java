/*
 * Holds a plug-in version and revision pair for a dropdown, with a mutable download status, and
 * orders such pairs by version and then by revision. An empty version means "no version":
 * NO_VERSION is the shared instance of that, it displays the localized none text, and it sorts
 * below any real version. Display text combines the version with a localized revision pattern,
 * which is left out when the revision is empty or "0".
 */
package oracle.sysman.core.extensibility.ui.pla.pagemodel;

import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * Class to hold latest version and revision information to be displayed in drop down
 */
public class PluginVersionRevision implements Comparable<PluginVersionRevision>
{
    /**
     * Shared "no version" entry with id -1, an empty version and revision "0".
     */
    private static final PluginVersionRevision NO_VERSION = new PluginVersionRevision(-1,"","0");

    private final int m_pluginVersionId;
    private final String m_version;
    private final String m_revision;
    
    private int m_downloadStatus;
    
    public PluginVersionRevision(int pluginVersionId,final String version, final String revision)
    {
        m_pluginVersionId = pluginVersionId;
        m_version = version;
        m_revision = revision;
    }

    public int getPluginVersionId()
    {
      return m_pluginVersionId;
    }
    public String getVersion()
    {
        return m_version;
    }

    public String getRevision()
    {
        return m_revision;
    }
    
    public void setDownloadStatus(int m_downloadStatus)
    {
        this.m_downloadStatus = m_downloadStatus;
    }

    public int getDownloadStatus()
    {
        return m_downloadStatus;
    }

    public static PluginVersionRevision getNoVersion()
    {
        return NO_VERSION;
    }
    
    public String getVersionRevision()
    {
        return toString();
    }
    
    public String getRevisionDisplayString()
    {
        StringBuilder strBuilder = new StringBuilder("");
        
        // A revision of "" or "0" produces an empty display string.
        if(! "".equals(m_revision) && ! "0".equals(m_revision))
        {
            String truncatedRev = m_revision;
            // An 8-character revision drops its first two characters, so "12345678" is shown as
            // "345678".
            if (m_revision.length() == 8)
            {
               truncatedRev = m_revision.substring(2);
            }
            String resourceString = PLAUtils.getResourceString("REVISION_DISPLAY_PATTERN", truncatedRev);
            strBuilder.append(resourceString);
        }
        
        return strBuilder.toString();
    }

    @Override
    public String toString()
    {
      if(! "".equals(m_version))
      {
         // With revision "0" the result is the version followed by a space, for example "1.0 ".
         return  m_version  + " " + getRevisionDisplayString();
      }

      return PLAUtils.getResourceString("PLA_NONE");
    }

    /**
     * An empty version compares as less than any non-empty version and equal to another empty
     * version, such as the NO_VERSION sentinel.
     */
    @Override
    public int compareTo(PluginVersionRevision o)
    {
        // This default settles every case involving an empty version: empty against empty gives 0,
        // non-empty against empty gives 1, and anything against a non-empty version gives -1. When
        // both versions are non-empty, the block below replaces it.
        int compare = "".equals(o.getVersion()) ? ("".equals(m_version) ? 0 : 1) : -1;
        
        if(! "".equals(m_version) && ! "".equals(o.getVersion()))
        {
            EMPluginVersion ver1 = new EMPluginVersion(m_version);
            EMPluginVersion ver2 = new EMPluginVersion(o.getVersion());
            
            // Equal versions are ordered by revision; otherwise the version comparison alone
            // decides.
            if(ver1.equals(ver2))
            {
                EMPluginRevision rev1 = new EMPluginRevision(m_revision);
                EMPluginRevision rev2 = new EMPluginRevision(o.getRevision());
                
                compare = rev1.compareTo(rev2);
            }
            else
            {
                compare = ver1.compareTo(ver2);
            }
        }
        
        return compare;
    }
    
}
