/*
 * Records a switch name with host names and IPs, plus a flag that can only be turned on. Hosts and
 * IPs sit in separate lists filled by add and addIp; they line up by index only if callers add
 * them in step.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class IBSwitch {

    private String name;
    private ArrayList<String> bdaHosts;
    private ArrayList<String> bdaIps;
    
    private boolean isBDA=false;
    
    public IBSwitch(String name) {
        super();
        this.name = name;
        this.bdaHosts = new ArrayList<String>();
        this.bdaIps = new ArrayList<String>();
    }

    public void add(String hostName) {
        this.bdaHosts.add(hostName);
    }
    
    public void addIp(String ip) {
        this.bdaIps.add(ip);
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getHosts() {
        return bdaHosts;
    }
    
    public ArrayList<String> getHostIps() {
        return bdaIps;
    }
    
    public void setIsBDA()
    {
        isBDA = true;
    }

    public boolean isBDA()
    {
        return this.isBDA;
    }

    /**
     * Overloads rather than overrides Object.equals, so HashMap, contains and the like still
     * compare by identity. Compares host lists in order only: [a,b] and [b,a] differ, name, IPs
     * and flag are ignored, and a null argument throws.
     */
    public boolean equals(IBSwitch s) {
        if((s.getHosts().size() != this.getHosts().size())){
            return false;
        }

        ArrayList<String> thisHosts= this.getHosts();
        ArrayList<String> otherHosts= s.getHosts();

        for(int o=0; o < thisHosts.size(); o++){
            if(!thisHosts.get(o).equals(otherHosts.get(o))){
                return false;
            }
        }
        return true;
    }
}
