package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;

/**
 * Data Bean for a network interface
 */
public class NetworkInterface {
	private String name;
	private String macAddress;
	private ConfigTypes configurationType;
	private InterfaceTypes interfaceType;
	private NetworkProfile networkProfile;
	private String ipAddress;
	private String hostName;
	private String netmask;
	private String gateway;
	private String dnsServers;
			
	private BondingMode bondingMode;
	private String slaveDevices;
	private List<String> slaveDevicesList;
	private String primarySlaveDevice;
	
	private int arpInterval;
	private String arpIpTarget;
	private int arpFrequency;
	private int arpDownDelay;
	private int arpUpDelay;

	private String arp;
	private String mii;
	private boolean arpSelected;
	private boolean miiSelected;
	private String linkSelection;
	private boolean bootable;
	
	/**
	 * Constructor
	 */
	public NetworkInterface() {
		this.configurationType = ConfigTypes.DHCP;
		this.interfaceType = InterfaceTypes.NON_BONDING;
		this.bondingMode = BondingMode.ONE;
		this.bootable = false;
		
		this.arp = "ARP";
		this.mii = "MII";
		this.arpSelected = true;
		this.miiSelected = false;
		this.linkSelection = this.arp;
	}
	
	/**
	 * Constructor, copies the values from networkInterface
	 * into os current networkInterface
	 * @param networkInterface
	 */
	public NetworkInterface(NetworkInterface networkInterface) {
		// slaveDevicesList is not copied. The list is rebuilt from slaveDevices on
		// the next getSlaveDevicesList() call.
		this.name = networkInterface.getName();
		this.macAddress = networkInterface.getMacAddress();
		this.configurationType = networkInterface.getConfigurationType();
		this.interfaceType = networkInterface.getInterfaceType();
		this.networkProfile = networkInterface.getNetworkProfile();
		this.ipAddress = networkInterface.getIpAddress();
		this.hostName = networkInterface.getHostName();
		this.netmask = networkInterface.getNetmask();
		this.gateway = networkInterface.getGateway();
		this.dnsServers = networkInterface.getDnsServers();
		this.bondingMode = networkInterface.getBondingMode();
		this.slaveDevices = networkInterface.getSlaveDevices();
		this.primarySlaveDevice = networkInterface.getPrimarySlaveDevice();
		this.arpInterval = networkInterface.getArpInterval();
		this.arpIpTarget = networkInterface.getArpIpTarget();
		this.arpFrequency = networkInterface.getArpFrequency();
		this.arpDownDelay = networkInterface.getArpDownDelay();
		this.arpUpDelay = networkInterface.getArpUpDelay();
		this.arp = networkInterface.arp;
		this.mii = networkInterface.mii;
		this.arpSelected = networkInterface.arpSelected;
		this.miiSelected = networkInterface.miiSelected;
		this.linkSelection = networkInterface.linkSelection;
		this.bootable = networkInterface.isBootable();
	}
	
	/**
	 * Sets the name for the interface
	 * @param name Name of the Interface 
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return Name of the Interface
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the macAddress for the interface
	 * @param macAddress MAC Address of the interface
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * @return MAC Address of the interface
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Sets the interface configuration type
	 * @param configurationType IP Configuration type of the interface
	 */
	public void setConfigurationType(ConfigTypes configurationType) {
		this.configurationType = configurationType;
	}

	/**
	 * @return interface Configuration Type
	 */
	public ConfigTypes getConfigurationType() {
		return configurationType;
	}
	
	/**
	 * Sets the interface type
	 * @param interfaceType Type of the interface
	 */
	public void setInterfaceType(InterfaceTypes interfaceType) {
		this.interfaceType = interfaceType;
	}

	/**
	 * @return type of the interface
	 */
	public InterfaceTypes getInterfaceType() {
		return interfaceType;
	}

	/**
	 * Sets the Network Profile for the interface
	 * @param networkProfile Network Profile
	 */
	public void setNetworkProfile(NetworkProfile networkProfile) {
		this.networkProfile = networkProfile;
	}

	/**
	 * @return Network Profile for the interface
	 */
	public NetworkProfile getNetworkProfile() {
		return networkProfile;
	}

	/**
	 * Sets the IP Address for the interface
	 * @param ipAddress IP Address of the interface
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return IP Address for the interface
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	
	/**
	 * Sets the hostName for the interface
	 * @param hostName Hostname for the interface
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	/**
	 * @return Hostname for the interface
	 */
	
	public String getHostName() {
		return hostName;
	}
	/**
	 * Sets the netmask for the interface
	 * @param netmask NetMask of the interface
	 */
	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	/**
	 * @return NetMask of the interface
	 */
	public String getNetmask() {
		return netmask;
	}

	/**
	 * Sets the gateway for the interface
	 * @param gateway Gateway of the interface
	 */
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	/**
	 * @return Gateway of the interface
	 */
	public String getGateway() {
		return gateway;
	}
	
	/**
	 * Sets the DNS servers for the interface
	 * @param dnsServers DNS Servers for the interface
	 */
	public void setDnsServers(String dnsServers) {
		this.dnsServers = dnsServers;
	}

	/**
	 * 
	 * @return DNS Servers for the interface
	 */
	public String getDnsServers() {
		return dnsServers;
	}
	
	/**
	 * Sets the bonding Mode for the interface
	 * @param bondingMode Bonding Mode for the interface
	 */
	public void setBondingMode(BondingMode bondingMode) {
		this.bondingMode = bondingMode;
	}
	
	/**
	 * @return Bonding Mode for the interface
	 */
	public BondingMode getBondingMode() {
		return bondingMode;
	}

	/**
	 * Sets the Slave Devices for the interface
	 * @param slaveDevices Slave Devices for the interface
	 */
	public void setSlaveDevices(String slaveDevices) {
		this.slaveDevices = slaveDevices;
	}

	/**
	 * @return Slave Devices for the interface
	 */
	public String getSlaveDevices() {
		return slaveDevices;
	}
	
	public void setPrimarySlaveDevice(String primarySlaveDevice) {
		this.primarySlaveDevice = primarySlaveDevice;
	}

	public String getPrimarySlaveDevice() {
		return primarySlaveDevice;
	}


	public void setArpInterval(int arpInterval) {
		this.arpInterval = arpInterval;
	}

	public int getArpInterval() {
		return arpInterval;
	}

	public void setArpIpTarget(String arpIpTarget) {
		this.arpIpTarget = arpIpTarget;
	}

	public String getArpIpTarget() {
		return arpIpTarget;
	}


	public void setArpFrequency(int arpFrequency) {
		this.arpFrequency = arpFrequency;
	}

	public int getArpFrequency() {
		return arpFrequency;
	}

	public void setArpDownDelay(int arpDownDelay) {
		this.arpDownDelay = arpDownDelay;
	}

	public int getArpDownDelay() {
		return arpDownDelay;
	}

	public void setArpUpDelay(int arpUpDelay) {
		this.arpUpDelay = arpUpDelay;
	}

	public int getArpUpDelay() {
		return arpUpDelay;
	}

	

	/**
	 * @return true if configurationType is ConfigTypes.STATIC else false
	 */
	public boolean isConfigTypeStatic() {
		// These checks throw a NullPointerException if the type was set to null.
		if (this.configurationType.equals(ConfigTypes.STATIC)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return true if interfaceType is InterfaceTypes.BONDING_MASTER else false
	 */
	public boolean isInterfaceTypeBonding() {
		if (this.interfaceType.equals(InterfaceTypes.BONDING_MASTER)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return true if configurationType is ConfigTypes.NETWORK_PROFILE else false
	 */
	public boolean isConfigTypeNetworkProfile() {
		if (this.configurationType.equals(ConfigTypes.NETWORK_PROFILE)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true if they are same(they have same nic name) else return false
	 */
	public boolean equals(Object obj) {
		// Equality depends only on the name, and a null name on the other object throws. hashCode
		// is derived from the name, so hash-based collections follow this equality.
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof NetworkInterface)) {
			return false;
		}
		return ((NetworkInterface) obj).getName().equals(this.getName());
	}

	/**
	 * Returns a hash code based on the nic name
	 */
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	/**
	 * Returns the interface name
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Returns list of slave devices selected
	 * @return slaveDevicesList
	 */
	public List<String> getSlaveDevicesList() {
		// Splits on bare commas without trimming, so "eth0, eth1" yields "eth0" and " eth1". The
		// result is a fixed-size list backed by an array. When slaveDevices is null, the last list
		// stored is returned.
		if (null != this.slaveDevices) {
			String[] slaveDevicesArray =this.slaveDevices.split(",");
			slaveDevicesList =Arrays.asList(slaveDevicesArray);
		}
		return this.slaveDevicesList;
	}

	/**
	 * Sets list of slave devices selected
	 * @param slaveDevicesList
	 */
	public void setSlaveDevicesList(List<String> slaveDevicesList) {
		// Rebuilds slaveDevices as a comma-joined string, for example ["eth0","eth1"] becomes
		// "eth0,eth1". A null list throws.
		this.slaveDevicesList = slaveDevicesList;
		slaveDevices = "";
		for(int i=0;i<this.slaveDevicesList.size();i++){
			String networkInterface=this.slaveDevicesList.get(i);
			if(i==0){
				slaveDevices = slaveDevices +networkInterface;
			}else{
				slaveDevices = slaveDevices + "," + networkInterface;
			}
		}
	}

	/**
	 *  set the bootable
	 *  @param bootable
	 **/
	public void setBootable(boolean bootable) {
		this.bootable = bootable;
	}
	/**
	 * returns the bootable selection
	 * @return bootable selection
	 */
	public boolean isBootable() {
		return bootable;
	}
	
	/**
	 * set the link selection
	 * @param String linkSelection
	 **/
	public void setLinkSelection(String linkSelection) {
		this.linkSelection = linkSelection;
		// A value matching neither arp nor mii stores the selection but leaves both flags
		// unchanged.
		if(arp.equals(linkSelection)) {
			this.arpSelected = true;
			this.miiSelected = false;
		}
		if(mii.equals(linkSelection)) {
			this.arpSelected = false;
			this.miiSelected = true;
		}
	}
	
	/**
	 * returns the link selection can be ARP/MII
	 * @return linkSelection
	 */
	public String getLinkSelection() {
		return linkSelection;
	}
	
	/**
	 * Set arp value
	 * @param arp
	 **/
	public void setArp(String arp) {
		this.arp = arp;
	}
	/**
	 * returns arp value
	 * @return String arp
	 */
	public String getArp() {
		return arp;
	}
	
	/**
	 * Set MII value
	 * @param mii
	 **/
	public void setMii(String mii) {
		this.mii = mii;
	}
	/**
	 * returns mii
	 * @return String mii
	 */
	public String getMii() {
		return mii;
	}
	/**
	 * Set arpSelected value
	 * @param arpSelected
	 **/
	public void setArpSelected(boolean arpSelected) {
		this.arpSelected = arpSelected;
	}
	/**
	 * returns arpSelected
	 * @return boolean arpSelected
	 */
	public boolean isArpSelected() {
		return arpSelected;
	}
	/**
	 * Set miiSelected value
	 * @param miiSelected
	 **/
	public void setMiiSelected(boolean miiSelected) {
		this.miiSelected = miiSelected;
	}
	/**
	 * returns miiSelected
	 * @return boolean miiSelected
	 */
	public boolean isMiiSelected() {
		return miiSelected;
	}
}
