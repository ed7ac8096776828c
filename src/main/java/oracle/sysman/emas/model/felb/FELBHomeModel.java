/*
 * Builds, once at class load, three sample virtual servers and keeps them in one static list
 * shared by every model object. Each server gets a Master and a Backup host, two instances marked
 * Up, a named front group of three members and fixed traffic counts. The three metric getters each
 * turn that list into chart rows of series label, legend text and Double value, rebuilding their
 * own per-object list on each call. getVirtualServers and getPerformanceMetricData hand out the
 * shared list itself, so a change made through either is seen by all models. initializeData adds
 * nothing, since the data already exists before any constructor runs.
 */
package oracle.sysman.emas.model.felb;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class FELBHomeModel extends EMASObject
{
    /**
     * Per-object result lists, cleared and refilled by their getters; the same list object is
     * returned every time, so a list kept from an earlier call changes when that getter runs
     * again.
     */
    List activeConnectionsMetricData = new ArrayList();
    List totalConnectionsMetricData = new ArrayList();
    List bytesReceivedMetricData = new ArrayList();
    /**
     * Static, so every FELBHomeModel reads and can alter the same three servers; it is filled only
     * by the static block below.
     */
    static List<VirtualServer> virtualServerList = new ArrayList<>();
    String loadBalancerName;
    String loadBalancerType ;
    
    // Populates the virtual servers with sample data.
    static
    {
        String groupName = "ohsgrp0";
        // Holds the front group members for one server; a fresh list is made for each server so
        // the three groups are not mixed in one list object.
        ArrayList fgList = new ArrayList();
        
        VirtualServer vs = new VirtualServer("http://www.vendor.example", "203.0.113.4", 80, "http", groupName,11);
        FELBHost felbHost = new FELBHost("lbhost40.example");
        // Roles are set after construction; in each server the first host added is Master and the
        // second Backup.
        felbHost.setCurrentRole("Master");
        vs.addHost(felbHost);
        felbHost = new FELBHost("lbhost41.example");
        felbHost.setCurrentRole("Backup");
        vs.addHost(felbHost);
        FELBInstance felbInstance = new FELBInstance("as1.lbhost40.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);        
        felbInstance = new FELBInstance("as2.lbhost41.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);
        FrontGroupMember fgMember = new FrontGroupMember("ohs1.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("ohs2.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("ohs3.example",1);
        fgList.add(fgMember);
        vs.addFrontGroupMembers(groupName,fgList);
        // Packets and bytes derive from this count: 4 * 10 gives 40 packets and 4 * 10 * 1024
        // gives 40960 bytes.
        int activeConnections = 4;
        vs.setActiveConnections(activeConnections);
        vs.setTotalConnections(15);
        vs.setPacketsReceived(activeConnections *10);
        vs.setBytesReceived(activeConnections *10*1024);
        virtualServerList.add(vs);
        
        groupName = "wcgrp1";
        fgList = new ArrayList();
        vs = new VirtualServer("https://www.vendor.example", "203.0.113.5", 443, "https", groupName, 23);
        felbHost = new FELBHost("lbhost50.example");
        felbHost.setCurrentRole("Master");
        vs.addHost(felbHost);
        felbHost = new FELBHost("lbhost51.example");
        felbHost.setCurrentRole("Backup");
        vs.addHost(felbHost);
        felbInstance = new FELBInstance("as1.lbhost50.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);
        felbInstance = new FELBInstance("as2.lbhost51.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);
        fgMember = new FrontGroupMember("wc1.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("wc2.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("wc3.example",1);
        fgList.add(fgMember);
        vs.addFrontGroupMembers(groupName,fgList);
        vs.setActiveConnections(4);
        vs.setTotalConnections(10);
        // Fixed values here: 30 packets and 30 * 1024 = 30720 bytes; the third server below uses
        // 20 packets and 20480 bytes.
        vs.setPacketsReceived(30);
        vs.setBytesReceived(30*1024);
        virtualServerList.add(vs);
        
        groupName = "wcgrp2";
        fgList = new ArrayList();
        vs = new VirtualServer("http://www.network.example", "203.0.113.6", 80, "http", groupName, 5);
        felbHost = new FELBHost("lbhost60.example");
        felbHost.setCurrentRole("Master");
        vs.addHost(felbHost);
        felbHost = new FELBHost("lbhost61.example");
        felbHost.setCurrentRole("Backup");
        vs.addHost(felbHost);
        felbInstance = new FELBInstance("as1.lbhost60.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);
        felbInstance = new FELBInstance("as2.lbhost61.example");
        felbInstance.setStatus("Up");
        vs.addInstance(felbInstance);
        fgMember = new FrontGroupMember("wc4.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("wc5.example",1);
        fgList.add(fgMember);
        fgMember = new FrontGroupMember("wc6.example",1);
        fgList.add(fgMember);
        vs.addFrontGroupMembers(groupName,fgList);
        vs.setActiveConnections(2);
        vs.setTotalConnections(5);
        vs.setPacketsReceived(20);
        vs.setBytesReceived(20*1024);
        virtualServerList.add(vs);        
    }
    
    public FELBHomeModel()
    {        
    }

    /**
     * Nothing to load per object; the servers come from the static block.
     */
    @Override
    public void initializeData()
    {
    }

    public List getVirtualServers()
    {
        return virtualServerList;
    }

    public List getActiveConnectionsMetricData()
    {
        activeConnectionsMetricData.clear();
        if (virtualServerList != null) {                          
            int length = virtualServerList.size();
            for (int i = 0; i < length; i++) {
                VirtualServer vs = virtualServerList.get(i);
                // Legend text is the server name plus the value in brackets, so a count of 4 gives
                // "<name> (4)", and the chart value is 4.0.
                String legData = vs.getName() + " (" + vs.getActiveConnections() + ")";
                // The list is cleared above, so each call returns one row per server.
                activeConnectionsMetricData.add(new Object[] {
                                                                "Active Connections",
                                                                legData,
                                                                new Double(vs.getActiveConnections())
                });
            }
        }
        return activeConnectionsMetricData; 
    }
    
    public List getBytesReceivedMetricData()
    {
        bytesReceivedMetricData.clear();
        // An empty server list gives an empty result.
        if (virtualServerList != null) {                          
            int length = virtualServerList.size();
            for (int i = 0; i < length; i++) {
                VirtualServer vs = virtualServerList.get(i);
                // For the first sample server the bytes are 40960, giving legend "<name> (40960)"
                // and value 40960.0.
                String legData = vs.getName() + " (" + vs.getBytesReceived() + ")";
                bytesReceivedMetricData.add(new Object[] {
                                                                "Bytes Received",
                                                                legData,
                                                                new Double(vs.getBytesReceived())
                });
            }
        }
        return bytesReceivedMetricData; 
    }
    
    public List getTotalConnectionsMetricData()
    {
        totalConnectionsMetricData.clear();
        if (virtualServerList != null) {                          
            int length = virtualServerList.size();
            for (int i = 0; i < length; i++) {
                VirtualServer vs = virtualServerList.get(i);
                // Total connections for the samples are 15, 10 and 5, so the rows carry 15.0, 10.0
                // and 5.0 in that order.
                String legData = vs.getName() + " (" + vs.getTotalConnections() + ")";
                totalConnectionsMetricData.add(new Object[] {
                                                                "Total Connections",
                                                                legData,
                                                                new Double(vs.getTotalConnections())
                });
            }
        }
        return totalConnectionsMetricData; 
    }
    
    
    /**
     * Returns the raw VirtualServer list, not Object[] rows like the other metric getters, and the
     * same object as getVirtualServers.
     */
    public List getPerformanceMetricData()
    {
       return virtualServerList ;
    }
}
