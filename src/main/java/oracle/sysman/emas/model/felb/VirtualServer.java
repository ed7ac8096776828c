/*
 * Holds one load-balanced endpoint: its fixed address details, its hosts and instances, member
 * lists keyed by front group name, the routing settings with their saved previous values, and four
 * plain counters. Hosts and instances are stored as objects, but their getters build new lists
 * holding only the names. getFrontGroupMemberList looks members up under whatever front group name
 * is set at that moment, so setFrontGroup and addFrontGroupMembers must use matching keys. Name,
 * address, port and protocol are set only in the constructor.
 */
package oracle.sysman.emas.model.felb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each routing setting is stored twice: the value in force and the "current" one, which holds the
 * previous value after a setter runs.
 */
public class VirtualServer {
    private String name;
    private String IPAddress;
    private int port;
    private String protocol;
    private String frontGroup;
    private List<FELBHost> hostList;
    /**
     * Raw list that holds only FELBInstance objects added by addInstance, which is why reads cast
     * each element back.
     */
    private List asInstanceList;
    private String routingMethod;
    private String loadBalancingAlg;
    private String connectionAffinity;
    /**
     * Unlike the other two saved values, this one has no direct setter and changes only through
     * setRoutingMethod.
     */
    private String currentRoutingMethod;
    private String currentLoadBalancingAlg;
    private String currentConnectionAffinity;
    /**
     * Raw map from group name to member list; only the entry whose key equals frontGroup can be
     * reached through getFrontGroupMemberList.
     */
    private Map frontGroupMem;
    /**
     * Only activeConnections is set by the constructor; the other three counters start at zero
     * until their setters run.
     */
    private int activeConnections;
    private int totalConnections;
    private int packetsReceived;
    private int bytesReceived;

    public VirtualServer(String name, String IP, int port, String protocol,
                         String fgName, int activeConnections) {
        this.name = name;
        this.IPAddress = IP;
        this.port = port;
        this.protocol = protocol;
        this.frontGroup = fgName;
        
        hostList = new ArrayList();
        asInstanceList = new ArrayList();
        this.activeConnections = activeConnections;
        frontGroupMem = new HashMap();
        // All three routing settings start equal to their current copies.
        routingMethod = "Direct Routing (DR)";
        loadBalancingAlg = "wrr";
        connectionAffinity = "single";
        currentRoutingMethod = routingMethod;
        currentLoadBalancingAlg = loadBalancingAlg;
        currentConnectionAffinity = connectionAffinity;                
    }
    
    public String getName() {
        return name;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void addHost(FELBHost host) {
        hostList.add(host);
    }

    public void addInstance(FELBInstance instance) {
        asInstanceList.add(instance);
    }


    /**
     * Changes only the lookup key: members stored under the old name stay in the map but are no
     * longer returned.
     */
    public void setFrontGroup(String name) {
        this.frontGroup = name;
    }


    public void setRoutingMethod(String value) {
        // The old value is saved before it is overwritten, so current holds the previous value.
        currentRoutingMethod = routingMethod;
        this.routingMethod = value;
    }

    public void setLoadBalancingAlg(String value) {
        // Calling this twice with the same value makes current equal to the new value, so the
        // earlier one is lost.
        currentLoadBalancingAlg = this.loadBalancingAlg ;
        this.loadBalancingAlg = value;
    }

    /**
     * Same save-then-overwrite order as the other two setters, so after setting "single" then
     * "none", current holds "single".
     */
    public void setConnectionAffinity(String value) {
        currentConnectionAffinity = this.connectionAffinity;
        this.connectionAffinity = value;
    }


    /**
     * @deterministic
     */
    public String getRoutingMethod() {
        return this.routingMethod;
    }

    /**
     * @deterministic
     */
    public String getLoadBalancingAlg() {
        return this.loadBalancingAlg;
    }

    /**
     * @deterministic
     */
    public String getConnectionAffinity() {
        return this.connectionAffinity;
    }


    /**
     * @deterministic
     */
    public String getCurrentRoutingMethod() {
        return currentRoutingMethod;
    }

   

    /**
     * @deterministic
     */
    public String getCurrentConnectionAffinity() {
        return currentConnectionAffinity;
    }

    /**
     * @deterministic
     */
    public String getCurrentLoadBalancingAlg() {
        return currentLoadBalancingAlg;
    }

    /**
     * @deterministic
     */
    public void setCurrentConnectionAffinity(String value) {
        // Overwrites only the saved value and leaves the value in force untouched, so the two can
        // differ in ways the paired setter would not produce.
        currentConnectionAffinity = value;
    }

    /**
     * @deterministic
     */
    public void setCurrentLoadBalancingAlg(String value) {
        currentLoadBalancingAlg = value;
    }
     
    /**
     * The same key replaces earlier members. The list is stored as given, so later changes by the
     * caller show here.
     */
    public void addFrontGroupMembers(String fg,ArrayList fgMember) {
        frontGroupMem.put(fg,fgMember);    
    }

    /**
     * @deterministic
     */
    public String getFrontGroup() {
        return this.frontGroup;
    }

    /**
     * @deterministic
     */
    public List getFrontGroupMemberList() {
        // Returns null when nothing is stored under the current front group name. The cast holds
        // because addFrontGroupMembers accepts only ArrayList values, and the stored list itself
        // is returned, so changes made by the caller alter the map entry.
        return (ArrayList)frontGroupMem.get(frontGroup);
    }
    

    /**
     * @deterministic
     */
    public List getHostList() {
        // A new list is built on each call, so callers can change it without touching hostList;
        // two added hosts give their two names in the order they were added.
        List hosts = new ArrayList() ;
        int len = hostList.size() ;
        for (int i=0; i < len ; i++)
        {
            FELBHost felbHost = hostList.get(i);
            hosts.add(felbHost.getName());
        }
        return hosts;
    }

                
   
    /**
     * @deterministic
     */
    public List getAsInstanceList() {
        List instances = new ArrayList() ;
        int len = asInstanceList.size() ;
        for (int i=0; i < len ; i++)
        {
            // The cast is needed because asInstanceList is raw; it succeeds because addInstance
            // accepts only FELBInstance.
            FELBInstance felbInstance = (FELBInstance)asInstanceList.get(i);
            instances.add(felbInstance.getName());
        }
        return instances;
    }
    
    public void setActiveConnections(int value) {
        activeConnections = value;
    }
    
    public int getActiveConnections() {
        return activeConnections;
    }
    
    public void setTotalConnections(int value) {
        totalConnections = value;
    }
    
    public int getTotalConnections() {
        return totalConnections;
    }
    
    public void setPacketsReceived(int value) {
        packetsReceived = value;
    }
    
    public int getPacketsReceived() {
        return packetsReceived;
    }
    
    public void setBytesReceived(int value) {
        bytesReceived = value;
    }
    
    public int getBytesReceived() {
        return bytesReceived;
    }    
}
