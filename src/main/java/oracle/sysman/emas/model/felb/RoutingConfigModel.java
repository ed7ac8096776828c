/*
 * Wraps one VirtualServer for a routing configuration view. It offers fixed choice lists for
 * connection affinity and load balancing algorithm, exposes the server's front group members, and
 * reads and writes the server's affinity, algorithm and routing method directly. setVirtualServer
 * must be called before initializeData and before any getter or setter that delegates to the
 * server, as these dereference it and a null server throws NullPointerException.
 */
package oracle.sysman.emas.model.felb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class RoutingConfigModel extends EMASObject 
{
    private VirtualServer virtualServer = null;
    private List connectionAffinityMethods;
    private List loadBalancingAlgorithms;
    private List frontGroupConfigData;
    
    public RoutingConfigModel()
    {        
    }

    @Override
    public void initializeData()
    {
        initializeConfiguration();
    }
    
    /** This method creates hardcoded data for the Affinity and LB algorithm lists.
     **/
    public void initializeConfiguration()
    {
       // New lists on each call, so running initialization again replaces the entries rather than
       // doubling them.
       connectionAffinityMethods = new ArrayList() ;
       loadBalancingAlgorithms = new ArrayList() ;
       frontGroupConfigData =  new ArrayList();
       
       /*** Connection affinity methods ***/
       
       Map entry = new HashMap() ;
       // Each choice is a map with "text" and "value" keys, for example SINGLE paired with single.
       entry.put("text", "NONE");
       entry.put("value", "none");
       connectionAffinityMethods.add(entry);
       
       entry = new HashMap() ;
       entry.put("text", "SINGLE");
       entry.put("value", "single");
       connectionAffinityMethods.add(entry);

       entry = new HashMap() ;
       entry.put("text", "C-NETWORK");
       entry.put("value", "cnetwork");
       connectionAffinityMethods.add(entry);
       
       /*** Load balancing algorithms ***/
       
       entry = new HashMap() ;
       entry.put("text", "Round Robin");
       entry.put("value", "rr");
       loadBalancingAlgorithms.add(entry); 
       
        entry = new HashMap() ;
       entry.put("text", "Weighted Round Robin");
       entry.put("value", "wrr");
       loadBalancingAlgorithms.add(entry);
       // Replaces the empty list made above with the list the server returns, which
       // getFrontGroupConfiguration then hands out.
       frontGroupConfigData = virtualServer.getFrontGroupMemberList();  
       
    }

    public String getRoutingMethod()
    {
       return virtualServer.getRoutingMethod() ;
    }

    public String getConnectionAffinity()
    {
       return virtualServer.getConnectionAffinity();
    }

    /**
     * Null until initializeData or initializeConfiguration has run.
     */
    public List getConnectionAffinityMethods()
    {
	    return connectionAffinityMethods ;
    }


    public List getLoadBalancingAlgorithms()
    {
		return loadBalancingAlgorithms ;
    }

    public String getAlgorithm()
    {
		return virtualServer.getLoadBalancingAlg() ;
    }
    
    public void setConnectionAffinity(String value){
       virtualServer.setConnectionAffinity(value);                
    }
    
    public void setAlgorithm(String value){
       virtualServer.setLoadBalancingAlg(value);                
    }
    
    public void setVirtualServer(VirtualServer vs){
        virtualServer = vs;                
    }          
    
    public VirtualServer getVirtualServer(){
        return virtualServer;
        
    }
    /**
     * Null before initialization, then whatever the server gave at that time.
     */
    public List getFrontGroupConfiguration(){
        return frontGroupConfigData;
    }

}
