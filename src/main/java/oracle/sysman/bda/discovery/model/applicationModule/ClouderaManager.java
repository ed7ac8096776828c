/*
 * Holds the connection details of one Cloudera Manager (URL, credentials, host, agent and plugin
 * directories) and a flag telling whether its credentials passed a check. Calling setCredRef
 * stores the credential and at once runs isClouderaCredValid. That method reads the alias and
 * password, builds a java command that runs a validation class, executes it over SSH on
 * discoveredHost with hostCredRef, and sets valid from the reply. Because the check runs inside
 * setCredRef, cmUrl, discoveredHost, hostCredRef and both directories must be set before it, or
 * their empty-string defaults or null go into the command.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class ClouderaManager 
{
    private String cmUrl="";
    private String otherServices;
    private EMCredentialReference credRef;
    private boolean valid; 
    private String rackName;
    private String cdhVersion;
    private String hadoopClusterName;
    private String name;
    private EMCredentialReference hostCredRef;
    private String discoveredHost="";
    private String m_agentHomeDir="";
    private String m_pluginBaseDir="";
    private static final String SINGLE_QUOTE = "'";
    private static final String SPACE_SINGLE_QUOTE = " '";
    
    public ClouderaManager()
    {
        super();
    }
    
    public void setAgentHomeDir(String m_agentHomeDir)
    {
        this.m_agentHomeDir = m_agentHomeDir;
    }
    
    public String getAgentHomeDir()
    {
        return m_agentHomeDir;
    }
    
    public void setPluginBaseDir(String m_pluginBaseDir)
    {
        this.m_pluginBaseDir = m_pluginBaseDir;
    }
    
    public String getPluginBaseDir()
    {
        return m_pluginBaseDir;
    }

    public void setDiscoveredHost(String discoveredHost)
    {
        this.discoveredHost = discoveredHost;
    }

    public String getDiscoveredHost()
    {
        return discoveredHost;
    }
    
    public void setCmUrl(String cmUrl)
    {
        this.cmUrl = cmUrl;
    }

    public String getCmUrl()
    {
        return cmUrl;
    }

    public void setOtherServices(String otherServices)
    {
        this.otherServices = otherServices;
    }

    public String getOtherServices()
    {
        return otherServices;
    }

    public void setCredRef(EMCredentialReference credRef)
    {
        this.credRef = credRef;
        // The check runs here and only here, so changing the URL, host or directories afterwards
        // leaves valid as it was until setCredRef is called again.
        isClouderaCredValid();
    }

    public EMCredentialReference getCredRef()
    {
        return credRef;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setRackName(String rackName)
    {
        this.rackName = rackName;
    }

    public String getRackName()
    {
        return rackName;
    }
    
    /**
     * Validates the Cloudera Manager credentials by running the validation
     * class over SSH on the discovered host.
     */
    public void isClouderaCredValid() 
    {
        // The endpoint is appended to cmUrl exactly as given, so a cmUrl that already ends in a
        // slash yields a double slash before api.
        String uri=cmUrl+"/api/v1/clusters";
        String username="";
        String cmpd="";
        try
        {
            // If reading the credential fails, the check is skipped and valid is false. A null
            // credRef throws NullPointerException.
            username = new String(credRef.getCredential().getAttributeValue("Alias"));
            cmpd = new String(credRef.getCredential().getAttributeValue("Password"));
        }
        catch(EMCredentialException e)
        {
            e.printStackTrace();
            valid=false;
            return;
        }

        // Escape single quotes so the values stay inside their shell quotes
        String quotedUsername = username.replace("'", "'\\''");
        // Each quote is turned into close-quote, escaped quote, reopen-quote: a'b becomes a'\''b,
        // which the shell reads back as a'b once the whole value is wrapped in single quotes.
        String quotedCmpd = cmpd.replace("'", "'\\''");
        String quotedUri = uri.replace("'", "'\\''");
        // Arguments go in the order URI, user name, password, each preceded by a space and wrapped
        // in single quotes.
        String cmd = "java -classpath "+m_agentHomeDir+"jlib/*:"+m_pluginBaseDir+"/archives/*"+" oracle.sysman.bda.discovery.pojo.ClouderaCredValidation"+SPACE_SINGLE_QUOTE+quotedUri+SINGLE_QUOTE+SPACE_SINGLE_QUOTE+quotedUsername+SINGLE_QUOTE+SPACE_SINGLE_QUOTE+quotedCmpd+SINGLE_QUOTE;

        String output = BDASSHHelper.executeSSHCommand(cmd, discoveredHost, hostCredRef);
        // Only the exact text true sets valid. Any other reply, including true with a trailing
        // newline or in another case, sets it to false, and a null reply throws
        // NullPointerException.
        if(output.equals("true"))
        {
            valid=true;
        }
        else
        {
            valid=false;
        }
    }

    public void setCdhVersion(String cdhVersion)
    {
        this.cdhVersion = cdhVersion;
    }

    public String getCdhVersion()
    {
        return cdhVersion;
    }

    public void setHadoopClusterName(String hadoopClusterName)
    {
        this.hadoopClusterName = hadoopClusterName;
    }

    public String getHadoopClusterName()
    {
        return hadoopClusterName;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setHostCredRef(EMCredentialReference hostCredRef)
    {
        this.hostCredRef = hostCredRef;
    }

    public EMCredentialReference getHostCredRef()
    {
        return hostCredRef;
    }
}
