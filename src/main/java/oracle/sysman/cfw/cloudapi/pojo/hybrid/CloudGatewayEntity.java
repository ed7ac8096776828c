/*
 * Carries a cloud gateway's id, account, service type, agent target details, enabled flag and host
 * as a JAXB-bound bean. It overrides the base id accessors to keep the id in its own field, and
 * the gateway collection reads that field through getId when it builds each item's canonical link.
 * The other properties are plain, unchecked fields that stay null until set.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "cloudGatewayEntity")
public class CloudGatewayEntity extends CfwRESTfulResource
{
    /**
     * Both setId and getId below are overridden to use this field, so calls made through the base
     * type reach it too by dynamic dispatch.
     */
    private String id;
    private String accountId;
    private String serviceTypeId;
    private String agentTargetGuid;
    /**
     * Held as a string, not a boolean; nothing here parses or restricts its value.
     */
    private String enabled;
    private String agentHostName;
    private String agentTargetName;
    /**
     * Independent of agentHostName; neither field is filled from the other.
     */
    private String host;

    public CloudGatewayEntity()
    {
        super();
    }

    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public String getId()
    {
        return id;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setServiceTypeId(String serviceTypeId)
    {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceTypeId()
    {
        return serviceTypeId;
    }

    public void setAgentTargetGuid(String agentTargetGuid)
    {
        this.agentTargetGuid = agentTargetGuid;
    }

    public String getAgentTargetGuid()
    {
        return agentTargetGuid;
    }

    public void setEnabled(String enabled)
    {
        this.enabled = enabled;
    }

    public String getEnabled()
    {
        return enabled;
    }

    public void setAgentHostName(String agentHostName)
    {
        this.agentHostName = agentHostName;
    }

    public String getAgentHostName()
    {
        return agentHostName;
    }

    public void setAgentTargetName(String agentTargetname)
    {
        this.agentTargetName = agentTargetname;
    }

    public String getAgentTargetName()
    {
        return agentTargetName;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getHost()
    {
        return host;
    }
}
