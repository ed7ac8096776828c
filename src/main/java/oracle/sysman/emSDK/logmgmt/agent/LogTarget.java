/*
 * Holds what a log search needs about one target: its TargetInstance, JMX ObjectName, host name,
 * host credential and credential reference, log locations, two flags, a credential-reference state
 * and predefined file metadata. Most members are plain accessors; the derived getters read the
 * user name and password out of the credential, join the locations into one display string, and
 * decide from the target type whether the location is shown. The nested FileNameMetadata is a
 * plain triple of path, type and reader strings.
 */
package oracle.sysman.emSDK.logmgmt.agent;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.logmgmt.TargetInstance;

/**
 * Class containing details about a target.
 */
public class LogTarget {

    /**
     * Only the target instance is set here; every other field keeps its default (null, false or
     * NOT_SET) until a setter runs.
     */
    public LogTarget(TargetInstance targetInstance) {
        m_targetInstance = targetInstance;
    }

    //setters
    public void setTargetInstance(TargetInstance value) { m_targetInstance=value; }
    public void setTargetObjectName(ObjectName value) { m_targetObjectName=value; }
    public void setHostName(String value) { m_hostName=value; }
    public void setHostCreds(EMCredential value) { m_hostCreds=value; }
    public void setLocations(List<String> value) { m_locations=value; }
    public void setHostCredsReference(EMCredentialReference value) { m_hostCredsReference = value; }
    public void setExists(boolean value) { m_exists=value; }
    public void setCredRefType(CREDREF_TYPE value) { m_credRefType = value; }
    public void setPredefinedFileNameMetadata(List<FileNameMetadata> value) { m_predefinedFileNameMetadata = value; }
    public void setDefaultAgentRoute(boolean value) { m_defaultAgentRoute=value; }

    //getters
    public TargetInstance getTargetInstance() { return (m_targetInstance); }
    public ObjectName getTargetObjectName() { return (m_targetObjectName); }
    public String getHostName() { return (m_hostName); }
    public EMCredential getHostCreds() { return (m_hostCreds); }
    /**
     * Returns the stored list itself, so changes made through it also show up in getLogLocation.
     */
    public List<String> getLocations() { return (m_locations); }
    public EMCredentialReference getHostCredsReference() { return (m_hostCredsReference); }
    /**
     * Returns the user name as a new String, or null when no credential is set, the attribute is
     * missing or empty, or reading it throws, since every Throwable is swallowed.
     */
    public String getHostCredUserName() {

        if (m_hostCreds != null) {
            try {
                char[] value = null;
                // SSH credentials keep the user under a different attribute key than other host
                // credentials, so the key is chosen by the credential's class.
                if ( m_hostCreds instanceof HostSSHCreds){
                    value = m_hostCreds.getAttributeValue("USERNAME");
                }else{
                    value = m_hostCreds.getAttributeValue("HostUserName");
                }
                if (value != null && value.length > 0) {
                    return ( new String(value));
                }
            }
            catch(Throwable t) {
            }
        }

        return (null);
    } // end getHostCredUserName

    /**
     * Only non-SSH credentials are read; for HostSSHCreds the value stays null and the method
     * returns null, and failures are swallowed as in getHostCredUserName.
     */
    public String getHostCredPassword() {
        if (m_hostCreds != null) {
            try {
                char[] value = null;
                if ( !(m_hostCreds instanceof HostSSHCreds)){
                    value = m_hostCreds.getAttributeValue("HostPassword");
                }
                if (value != null && value.length > 0) {
                    return ( new String(value));
                }
            }
            catch(Throwable t) {
            }
        }

        return (null);
    } // end getHostCredPassword

    /**
     * Joins the locations with "; " between them, so ["/a", "/b"] gives "/a; /b". A null or empty
     * list, or one whose entries add up to no text such as a single empty string, yields null
     * instead of an empty string.
     */
    public String getLogLocation() {
        StringBuffer buf = new StringBuffer("");
        if (getLocations() != null) {
            boolean isFirst = true;
            for (String loc : getLocations()) {
                if (!isFirst) buf.append("; ");
                buf.append(loc);
                isFirst = false;
            }
        }
        return ((buf.length() > 0 ? buf.toString() : null));
    } // end getLogLocation
		
    public boolean isExists() { return (m_exists); }
    public CREDREF_TYPE getCredRefType() { return (m_credRefType); }
    public List<FileNameMetadata> getPredefinedFileNameMetadata() { return (m_predefinedFileNameMetadata); }
    public boolean isDefaultAgentRoute() { return (m_defaultAgentRoute); }

    /**
     * Only a target whose type is exactly "host" hides the location; a null target instance or any
     * other type, null included, shows it.
     */
    public boolean getShowLogLocation() {
        if (m_targetInstance != null &&
            "host".equals(m_targetInstance.getType())) {
            return (false);
        }
        return (true);
    } // end getShowLogLocation

    // credential reference states
    public static enum CREDREF_TYPE {
        NOT_SET,
        NOT_EXIST,
        NO_ACCESS,
        SUCCESS
    };

    //instance variables
    private TargetInstance m_targetInstance = null;
    private ObjectName m_targetObjectName = null;
    private String m_hostName = null;
    private EMCredentialReference m_hostCredsReference = null;
    private EMCredential m_hostCreds = null;
    private List<String> m_locations = null;
    private boolean m_exists = false;
    private boolean m_defaultAgentRoute = false;
    /**
     * Starts as NOT_SET; the other states come only through setCredRefType.
     */
    private CREDREF_TYPE m_credRefType = CREDREF_TYPE.NOT_SET;
    private List<FileNameMetadata> m_predefinedFileNameMetadata = null;

    /**
     * Plain holder for one predefined file entry; the constructor takes all three strings and each
     * setter can replace one later.
     */
    public static class FileNameMetadata {

        public FileNameMetadata(String filePath, String fileType, String fileReader) {
            this.m_filePath = filePath;
            this.m_fileType = fileType;
            this.m_fileReader = fileReader;
        }

        //setters
        public void setFilePath(String value) { m_filePath=value; }
        public void setFileType(String value) { m_fileType=value; }
        public void setFileReader(String value) { m_fileReader=value; }

        //getters
        public String getFilePath() { return (m_filePath); }
        public String getFileType() { return (m_fileType); }
        public String getFileReader() { return (m_fileReader); }

        //instance variables
        private String m_filePath = null;;
        private String m_fileType = null;
        private String m_fileReader = null;

    } // end static class FileNameMetadata

} // end class LogTarget
