/*
 * Describes an agent by target name, target type, target GUID and host name as a JAXB-bound bean.
 * Each property is stored and read back unchanged, with no validation and no link between the
 * fields. A caller must fill every field it needs before the bean is marshalled, because unset
 * ones stay null.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "CloudGatewayAgentEntity")
public class CloudGatewayAgentEntity extends CfwRESTfulResource
{

    private String agentTargetName;
    private String agentTargetType;
    /**
     * Uses the same property name as on the gateway entity in this package, but the two beans
     * share no state.
     */
    private String agentTargetGuid;
    private String agentHostName;

    public CloudGatewayAgentEntity()
    {
        super();
    }

    public void setAgentTargetName(String agentTargetName)
    {
        this.agentTargetName = agentTargetName;
    }

    public String getAgentTargetName()
    {
        return agentTargetName;
    }

    public void setAgentTargetType(String agentTargetType)
    {
        this.agentTargetType = agentTargetType;
    }

    public String getAgentTargetType()
    {
        return agentTargetType;
    }

    public void setAgentTargetGuid(String agentTargetGuid)
    {
        this.agentTargetGuid = agentTargetGuid;
    }

    public String getAgentTargetGuid()
    {
        return agentTargetGuid;
    }

    public void setAgentHostName(String agentHostName)
    {
        this.agentHostName = agentHostName;
    }

    public String getAgentHostName()
    {
        return agentHostName;
    }
}
