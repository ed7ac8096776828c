/*
 * A plain holder for the values shown on the review step: the partition name, the members, the
 * agent, the user, the host, the domain name, and two flags that say whether the selection is a
 * partition or a domain.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

/**
 * UI Model Interface class for Discovery Wizard .
 * Encapsulates 
 * 1. Partition Name
 * 2. Members of the Partition
 * 3. Association Agent
 * 4. Whether the target is a partition or a domain
 * 5. Username
 * 6. Hostname
 * 7. Domain Name
 */
public class JBossDiscoveryReview
{
    private String partitionName = null;

    /**
     * Members are stored as one String, not a list; its format is whatever the caller stores.
     */
    private String members = null;

    private String agent = null;

    /**
     * This flag and the domain flag are independent; setting one does not clear the other, so a
     * caller must set both to keep them consistent.
     */
    private boolean Partition = false;

    private String username = null;
        
    private String hostname = null;

    private boolean domain = false;

    /**
     * Has no explicit initializer, unlike its neighbours, but as a field it still starts null.
     */
    private String domainName;
    
    public void setPartitionName(String pName)
    { 
        partitionName = pName;
    }

    public String getPartitionName()
    {
        return partitionName;
    }
    
    public void setMembers(String members)
    {
        this.members = members;
    }

    public String getMembers()
    {
        return members;
    }

    public void setAgent(String agent)
    {
        this.agent = agent;
    }

    public String getAgent()
    {
        return agent;
    }

    public void setPartition(boolean Partition)
    {
        // The parameter has the same name as the field, so the this prefix is what makes the
        // assignment reach the field.
        this.Partition = Partition;    
    }

    public boolean isPartition()
    {
        return (this.Partition);
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setHostname(String host)
    {
        this.hostname = host;
    }

    public String getHostname()
    {
        return this.hostname;
    }

    public void setDomain(boolean domain)
    {
	this.domain = domain;
    }

    public boolean isDomain()
    {
	return this.domain;
    }

    public void setDomainName(String domainName)
    {
	this.domainName = domainName;
    }

    public String getDomainName()
    {
	return this.domainName;
    }
}
