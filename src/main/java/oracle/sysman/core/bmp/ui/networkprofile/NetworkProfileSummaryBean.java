/*
 * Flattened view of one SDK NetworkProfile for the summary page: scalar display fields, gateway
 * and DNS addresses as comma-joined strings, total and free address counts, and the profile object
 * itself. The profile's address ranges are split across two lists, single addresses and ranges,
 * which start empty and are filled through the add methods or the getters.
 */
package oracle.sysman.core.bmp.ui.networkprofile;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;

public class NetworkProfileSummaryBean {
    private String profileName;
    private String domainName;
    private String subnetMask;
    /**
     * Gateway and DNS hold the page model's comma-joined text with no spaces, so addresses [a, b]
     * are stored as "a,b".
     */
    private String gateway;
    private String dnsServers;
    private long totalIP; //total IPs
    private long freeIP;   //free IPs
    private String description;
    /**
     * Holds entries built from ranges with a negative starting value; created in the constructor
     * so adds work before any setter is called.
     */
    private List<IPAddress> ipAddressList;
    /**
     * Holds entries built from ranges with a starting value of zero or more.
     */
    private List<IPAddressRange> ipAddressRanges;
    private NetworkProfile networkProfile; 
    public NetworkProfileSummaryBean(){       
        ipAddressList = new ArrayList<IPAddress> ();
        ipAddressRanges = new ArrayList<IPAddressRange> (); 
    }
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
    public String getProfileName() {
        return profileName;
    }
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
    public String getSubnetMask() {
        return subnetMask;
    }
    public void setTotalIP(long totalIP) {
        this.totalIP = totalIP;
    }
    public long getTotalIP() {
        return totalIP;
    }
    public void setFreeIP(long freeIP) {
        this.freeIP = freeIP;
    }
    public long getFreeIP() {
        return freeIP;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }
    /**
     * Replaces the list itself; after setIpAddressList(null), addIPAddress throws
     * NullPointerException.
     */
    public void setIpAddressList(List<IPAddress> ipAddressList) {
        this.ipAddressList = ipAddressList;
    }
    public List<IPAddress> getIpAddressList() {
        return ipAddressList;
    }
    public void addIPAddress(IPAddress ipAddress) {
        this.ipAddressList.add(ipAddress);
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public String getDomainName() {
        return domainName;
    }
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
    public String getGateway() {
        return gateway;
    }
    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }
    public String getDnsServers() {
        return dnsServers;
    }
     

    public void setIpAddressRanges(List<IPAddressRange> ipAddressRanges) {
        this.ipAddressRanges = ipAddressRanges;
    }

    public List<IPAddressRange> getIpAddressRanges() {
        return ipAddressRanges;
    }
    public void addIPAddressRange(IPAddressRange addr) {
        // Adds through the getter, so the entry goes into whatever list setIpAddressRanges last
        // installed.
        this.getIpAddressRanges().add(addr);
    }
    public void setNetworkProfile(NetworkProfile networkProfile) {
        this.networkProfile = networkProfile;
    }
    public NetworkProfile getNetworkProfile() {
        return networkProfile;
    }
    
}
