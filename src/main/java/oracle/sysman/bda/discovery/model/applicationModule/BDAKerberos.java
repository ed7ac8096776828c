package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

/**
 * 
 * BDA Model class for Kerberos service as Target of the Application Module.
 */
public class BDAKerberos extends BDASoftwareComponent
{
    //kerberos KDC servers
    private ArrayList<BDAKerberosKdc> kerberosHosts;

    /**
     * The KDC list starts empty and never becomes null.
     */
    public BDAKerberos(String name)
    {
        super(name, "oracle_hadoop_kerberos");
        kerberosHosts = new ArrayList<BDAKerberosKdc>();
    }
    
    public void addkerberosHosts(BDAKerberosKdc kerberosHost)
    {
        // Unlike the other services, KDCs are not given this service's cluster or service name.
        kerberosHosts.add(kerberosHost);
    }
    
    public ArrayList<BDAKerberosKdc> getkerberosHosts()
    {
        return  kerberosHosts;
    }
}
