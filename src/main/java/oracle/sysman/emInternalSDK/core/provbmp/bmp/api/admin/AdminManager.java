package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

public interface AdminManager
{
    /**
     * Keys of the maps returned by the IP reservation methods.
     */
    String IPADDRESS = "IPADDRESS";
    String HOSTNAME = "HOSTNAME";

    public BootServer[] getBootServers() throws BMPException;
    public DhcpServer[] getDhcpServers() throws BMPException;

    /**
     * The add and update methods take a detached state object and return the stored server built
     * from it.
     */
    public BootServer updateBootSever(BootServerState bootServerState) throws BMPException;
    public BootServer addBootSever(BootServerState bootServerState) throws BMPException;
    public void removeBootServer(URN urn) throws BMPException;

    public DhcpServer updateDhcpServer(DhcpServerState dhcpServerState) throws BMPException;
    public DhcpServer addDhcpServer(DhcpServerState dhcpServerState) throws BMPException;
    public void removeDhcpServer(URN urn) throws BMPException;

    public RpmRepository[] getRpmRepositories() throws BMPException;
    /**
     * Update can throw a conflict when the stored record was modified after the state was read;
     * the state's overrideConflict can adopt the newer timestamp before retrying.
     */
    public RpmRepository updateRpmRepository(RpmRepositoryState rpmRepositoryState) throws BMPException, AdminUpdateConflictException;
    public RpmRepository addRpmRepository(RpmRepositoryState rpmRepositoryState) throws BMPException;
    public void removeRpmRepository(URN rpmRepositoryUrn) throws BMPException;

    public NetworkProfile getNetworkProfile(URN networkProfileUrn) throws BMPException;
    public NetworkProfile[] getNetworkProfiles() throws BMPException;
    public NetworkProfile updateNetworkProfile(NetworkProfileState networkProfileState) throws BMPException, AdminUpdateConflictException;
    public NetworkProfile addNetworkProfile(NetworkProfileState networkProfileState) throws BMPException;
    public void removeNetworkProfile(URN networkProfileUrn) throws BMPException;

    /**
       Reserves the next available IP address of the network profile.
       
       @returns a hash map containing among its extries:
                { 
                  IPADDRESS, XXX.XXX.XXX.XXX, // the allocated IP address
                  HOSTNAME,  hostname of new node
                }
     */
    public HashMap<String,String>  reserveIP(URN networkProfileUrn)
        throws BMPException;

    /**
       Resets IP's that were not properly returned to the pool.

       @param the specific IP address to release
     */
    public void freeIPAddress(String firstIpAddress)
        throws BMPException;

    /**
       @return the list of reserved IPs in a hash, similar to reserveIP
     */
    public HashMap<String,String> getReservedIPs(URN networkProfileUrn) throws BMPException;
    
    /**
       @return the list of unreserved IPs in a hash, similar to reserveIP
     */
    public HashMap<String,String> getAvailableIPs(URN networkProfileUrn) throws BMPException;
    
    /**
       This fuction reserves range of IP addresses.
     */
    public void reserveIP(String firstIPToreserve, String LastIPToreserve,URN networkProfileUrn) throws BMPException;
}
