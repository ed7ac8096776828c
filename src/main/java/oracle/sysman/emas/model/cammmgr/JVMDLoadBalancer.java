/*
 * Holds a load balancer URL, fixed when the object is built, together with a managers string and a
 * status string that are set later.
 */
package oracle.sysman.emas.model.cammmgr;

/**
 * Model Bean for JVMD LoadBalancer Information
 */
public class JVMDLoadBalancer
{
    private String loadBalancerUrl;
    private String jvmdManagers;
    private String status;

    /**
     * The URL has no setter; status and jvmdManagers stay null until their setters are called.
     */
    public JVMDLoadBalancer(String loadBalancerUrl)
    {
        this.loadBalancerUrl = loadBalancerUrl;
    }

    
    public String getLoadBalancerUrl()
    {
        return loadBalancerUrl;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getJvmdManagers()
    {
        return jvmdManagers;
    }

    public void setJvmdManagers(String jvmdManagers)
    {
        this.jvmdManagers = jvmdManagers;
    }
}
