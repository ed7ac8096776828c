/*
 * Plain get/set holder for the target name, service name and domain partition that identify a
 * service query.
 */
package oracle.sysman.as.coherence.model.service;

public class ServiceQueryBean
{

    /**
     * All three fields stay null until their setters run.
     */
    private String targetName;

    private String serviceName;
    private String domainPartition;


    public ServiceQueryBean()
    {
        super();
    }


    public void setDomainPartition(String domainPartition)
    {
        this.domainPartition = domainPartition;
    }

    public String getDomainPartition() {
        return domainPartition;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getServiceName()
    {
        return serviceName;
    }
}
