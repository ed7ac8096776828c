/*
 * Holds an editable copy of a network profile: URN, last-modified date, name, domain name, subnet
 * mask, gateway and DNS server addresses, and IP address ranges. Addresses pass through the public
 * methods as strings but are stored as InetAddress values. They are converted in through
 * IPAddressRangeState.getAddrFromString and out through getHostAddress. A state can start empty,
 * be filled from a NetworkProfile, or be copied from another state, and clone goes through the
 * copy constructor.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.net.InetAddress;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

/**
 * Represents the state of the network profile.
 */
public class NetworkProfileState
   implements Cloneable 
{

   /**
    * Fixed at construction and changed by no setter: null for an empty state, otherwise taken from
    * the profile or state being copied.
    */
   private final URN _urn;

   private Date _lastModified;
   private String _name;
   private String _domainName;
   private InetAddress _subnetMask;
   private InetAddress[] _gateways;
   private InetAddress[] _dnsServers;
   private IPAddressRangeState[] _ipAddressRanges;

   public NetworkProfileState() {
      _urn = null;
   }

   /**
    * Converts each profile field into its stored form, so a BMPException from any address
    * conversion or range conversion ends construction.
    */
   public NetworkProfileState(NetworkProfile existing)
      throws BMPException {
      _urn = existing.getUrn();
      _lastModified = existing.getLastModified();
      _name = existing.getName();
      _domainName = existing.getDomainName();
      _subnetMask = IPAddressRangeState.getAddrFromString(existing.getSubnetMask());
      _gateways = fromStringArray(existing.getGatewayAddresses());
      _dnsServers = fromStringArray(existing.getDnsServerAddresses());
      _ipAddressRanges = toState(existing.getIPAddressRanges());
   }

   /**
    * The new state shares the gateway and DNS arrays with the source. Ranges get a new array whose
    * elements come from the IPAddressRangeState copy constructor, so replacing an array element in
    * one state does not affect the other.
    */
   public NetworkProfileState(NetworkProfileState other) {
      _urn = other._urn;
      _lastModified = other._lastModified;
      _name = other._name;
      _domainName = other._domainName;
      _subnetMask = other._subnetMask;
      _gateways = other._gateways;
      _dnsServers = other._dnsServers;
      _ipAddressRanges = copyState(other._ipAddressRanges);
   }

   public Object clone() {
      return new NetworkProfileState(this);
   }

   public URN getUrn() 
   {
      return _urn;
   }

   public Date getLastModified() {
      return _lastModified;
   }

   public String getName() {
      return _name;
   }

   public String getDomainName() {
      return _domainName;
   }

   public String getSubnetMask() {
      return (null == _subnetMask) ? null : _subnetMask.getHostAddress();
   }

   public String[] getGatewayAddresses() {
      return toStringArray(_gateways);
   }

   public String[] getDnsServerAddresses() {
      return toStringArray(_dnsServers);
   }

   /**
    * Builds a fresh array on each call through copyState, so editing the returned array leaves
    * this state's array as it was; null stays null.
    */
   public IPAddressRangeState[] getIPAddressRanges() {
      return copyState(_ipAddressRanges);
   }

   public void setName(String name) {
      _name = name;
   }

   public void setDomainName(String domainName) {
      _domainName = domainName;
   }

   public void setSubnetMask(String subnetMask)
      throws BMPException {
      _subnetMask = IPAddressRangeState.getAddrFromString(subnetMask);
   }

   public void setGatewayAddressess(String[] addresses)
      throws BMPException {
      _gateways = fromStringArray(addresses);
   }

   public void setDnsServerAddresses(String[] addresses)
      throws BMPException {
      _dnsServers = fromStringArray(addresses);
   }

   /**
    * Stores the caller's array itself, unlike the getter, which hands out copies.
    */
   public void setIPAddressRanges(IPAddressRangeState[] addressRanges) {
      _ipAddressRanges = addressRanges;
   }

   /**
    * Only the last-modified date changes, taken from the conflict; every field set through the
    * setters keeps its value.
    */
   public void overrideConflict(AdminUpdateConflictException override) {
      _lastModified = override.getLastModified();
   }

   /* ====================
    * Utility methods
    */

   private static final String[] toStringArray(InetAddress[] addrs) {
      // Null in, null out. A null element (a blank address) stays null.
      if (null == addrs) {
         return null;
      }
      String[] strAry = new String[addrs.length];
      for (int i=0; i<addrs.length; i++) {
         strAry[i] = (null == addrs[i]) ? null : addrs[i].getHostAddress();
      }
      return strAry;
   }

   /**
    * Works like toStringArray in reverse: null gives null, and strings are converted in order, so
    * the first failing conversion throws and the partial array is dropped.
    */
   private static final InetAddress[] fromStringArray(String[] addrs)
      throws BMPException {
      if (null == addrs) {
         return null;
      }
      InetAddress[] adrAry = new InetAddress[addrs.length];
      for (int i=0; i<addrs.length; i++) {
         adrAry[i] = IPAddressRangeState.getAddrFromString(addrs[i]);
      }
      return adrAry;
   }

   /**
    * Builds one state per range through the IPAddressRangeState constructor that takes an
    * IPAddressRange; null input gives null.
    */
   private static final IPAddressRangeState[] toState(IPAddressRange[] rng)
      throws BMPException {
      if (null == rng) {
         return null;
      }
      IPAddressRangeState[] stateAry = new IPAddressRangeState[rng.length];
      for (int i=0; i<rng.length; i++) {
         stateAry[i] = new IPAddressRangeState(rng[i]);
      }
      return stateAry;
   }

   private static final IPAddressRangeState[] copyState(IPAddressRangeState[] rng) {
      if (null == rng) {
         return null;
      }
      IPAddressRangeState[] stateAry = new IPAddressRangeState[rng.length];
      for (int i=0; i<rng.length; i++) {
         stateAry[i] = new IPAddressRangeState(rng[i]);
      }
      return stateAry;
   }
}
