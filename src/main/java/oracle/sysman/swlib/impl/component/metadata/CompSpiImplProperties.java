/*
 * Supplies the default display text for component metadata as a ListResourceBundle: subject and
 * image names, property labels, tips, choice labels and error messages. Java's ResourceBundle
 * machinery calls getContents to fill its key map, then getString returns the text for a key. The
 * _en subclass adds nothing, so the en locale gets these same strings. Most keys carry a prefix,
 * such as SUB_, NAME_ (with _HEADER, _DESC and Tip variants), MSG_, NET_, ADDR_, TIP_, FS_, RAID_,
 * ERR_ and LBL_; a group of camelCase keys such as credType or homeKind has none.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.util.ListResourceBundle;

/**
 * The default Localization bundle. Care must be taken to ensure that the tags
 * are uniquely named
 */
public class CompSpiImplProperties extends ListResourceBundle {

	/**
	 * Each row is a two-element array of a String key and its display text, the shape
	 * ListResourceBundle reads: a shorter row, a non-String key or a null key or value makes
	 * loading throw. Lookup keeps one value per key, and the JDK loads rows into its map in order,
	 * so a repeated key yields its later row: NAME_Hostname gives Host, not Host Name, and
	 * NAME_DynUserListRef appears twice with the same text. The ERR_ values are
	 * java.text.MessageFormat patterns, where a doubled quote prints one literal quote:
	 * ERR_InvalidPath formatted with a/b reads The specified field path, 'a/b', is not properly
	 * formed.
	 */
	private static final Object[][] CONTENTS = {

			// ----------------------------------------------------------------------------
			// Subject names and descriptions

			{ "SUB_Generic", "Generic Component" },

			{ "SUB_OracleDB", "Oracle Database Software Clone" },

			{ "SUB_OracleAS", "Oracle Application Server" },

			{ "SUB_OracleCRS", "Oracle Clusterware Clone" },

			{ "SUB_Hardware", "Hardware Profile" },

			{ "SUB_Disk", "Linux Disk Layout" },

			{ "SUB_Linux", "RedHat Linux Operating System" },

			{ "SUB_Suse", "Suse Linux Operating System" },

			{ "SUB_OVS", "OVS" },

			{ "SUB_OEL", "Oracle Enterprise Linux Operating System" },

			{ "SUB_OraSoftUpdate", "Oracle Software Update" },

			{ "SUB_SingleServerImage", "Single-Server" },

			{ "NAME_ImageCluster", "Image Cluster" },

			{ "SUB_DefaultImage", "RedHat Linux Default Image" },

			{ "SUB_Suse_DefaultImage", "Suse Linux Default Image" },

			{ "SUB_OVS_DefaultImage", "OVS Default Image" },

			{ "SUB_OEL_DefaultImage",
					"Oracle Enterprise Linux Default Image" },

			// ----------------------------------------------------------------------------
			// Property list names

			{ "NAME_CpuType", "CPU Type" },

			{ "NAME_MinCpuNumber", "Minimum Number of CPUs" },

			{ "NAME_MaxCpuNumber", "Maximum Number of CPUs" },

			{ "NAME_MinCpuSpeed", "Minimum CPU Clock Speed" },

			{ "NAME_MaxCpuSpeed", "Maximum CPU Clock Speed" },

			{ "NAME_CpuSpeedTip", "in MHz" }, { "NAME_MinRam", "Minimum RAM" },

			{ "NAME_MaxRam", "Maximum RAM" }, { "NAME_RamTip", "in MB" },

			{ "NAME_NetworkAdapters", "Network Adapters" },

			{ "NAME_AdapterName", "Adapter Name" },

			{ "NAME_AdapterType", "Adapter Type" },

			{ "MSG_CpuInfoHeader", "CPU Information" },

			{ "MSG_RamInfoHeader", "Memory Information" },

			{ "NAME_NetworkAdapters_HEADER", "Network Adapter Information" },

			{ "NAME_NetworkAdapters_DESC",
					"Specify the network adapters that must be present." },

			{ "NAME_RefInstallation", "Reference Installation" },

			{ "NAME_RefInstallationTip",
					"The host you want to use as reference installation for the operating system" },

			{ "NAME_RpmRepository", "RPM Repository" },

			{ "NAME_RpmRepositoryTip",
					"Configure choices on Administration tab" },

			{ "NAME_TimeZone", "Time Zone" },

			{ "NAME_UseUtcClock", "Use UTC Clock" },

			{ "NAME_RootPassword", "Root Password" },

			{ "NAME_OVS_PASSWD", "OVM Agent Password" },
			{ "NAME_OVS_PASSWD_CONF", "Confirm OVM Agent Password" },

			{ "NAME_RootPasswordConf", "Confirm Root Password" },

			{ "NAME_RootPasswordEncrypt", "Root Password Encryption" },

			{ "NAME_AdditionalRpm", "Additional RPM" },

			{ "NAME_AdditionalRpmTip",
					"These RPMs will be installed on the new servers in addition to RPMs installed on the reference host. Note that these RPMs should be present in the RPM repository selected above." },

			{ "NAME_DenyRpm", "Exclude RPM" },

			{ "NAME_DenyRpmTip",
					"These RPMs will be not be included in the image even if they are installed on the reference host." },

			{ "NAME_RootPasswordEncryptTip",
					"The provided password is already an MD5 hash" },

			{ "NAME_InstallMode", "Install In Graphics Mode" },

			{ "NAME_InstallModeTip",
					"Check box to perform installation in graphical mode." },

			{ "NAME_RpmLinks", "RPM Links" },

			{ "NAME_RpmLinksTip",
					"To conserve disk space you can store links to RPMs rather than the RPMs" },

			{ "NAME_RepositoryURL", "Repository URL" },

			{ "NAME_UserList", "User List" },

			{ "NAME_UserListInstruction",
					"Create Users, assign Groups/Password and enable Sudo access." },

			{ "NAME_UserAddTip", "Add User/Password/Group and Sudoer authorization" },

			{ "NAME_UserListData", "UserListData" },

			{ "NAME_UserList_HEADER", "User" },

			{ "NAME_UserName_HEADER", "Name" },

			{ "NAME_UserGroup_HEADER", "Group" },

			{ "NAME_Sudoer_HEADER", "Sudo Privilege" },

			{ "NAME_UserName", "User Name" },

			{ "NAME_UserGroup", "User Group" },

			{ "NAME_UserPassword", "Password" },

			{ "NAME_UserPasswordConfirm", "Confirm Password" },

			{ "NAME_Sudoer", "Enable Sudo Privilege" },

			{ "NAME_UserListRef", "UserListRef" },

			{ "NAME_UserListEntry", "UserListEntry" },

			{ "NAME_DynUserName", "DynUserName" },

			{ "NAME_DynUserGroup", "DynUserGroup" },

			{ "NAME_DynUserPassword", "DynUserPassword" },

			{ "NAME_DynUserPasswordConfirm", "DynUserPasswordConfirm" },

			{ "NAME_DynSudoer", "DynSudoer" },

			{ "NAME_DynUserListRef", "DynUserListRef" },

			{ "NAME_DynUserListRef", "DynUserListRef" },

			{ "NAME_RemoveUser", "RemoveUser" },

			{ "NAME_AddUser", "AddUser" },

			{ "NAME_EditUser", "EditUser" },

			{ "NAME_HardDisks", "Hard Disks" },

			{ "NAME_HardDisks_HEADER", "Hard Disk Profile" },

			{ "NAME_HardDisks_DESC",
					"Specify the hard disks with their minimum and maximum capacities." },

			{ "NAME_DiskDeviceName", "Device Name" },

			{ "NAME_MinDiskSize", "Minimum Capacity (MB)" },

			{ "NAME_MaxDiskSize", "Maximum Capacity (MB)" },

			{ "NAME_Partitions", "Partitions" },

			{ "NAME_Partitions_HEADER", "Partition Configuration" },

			{ "NAME_Partitions_DESC",
					"Specify the physical disk partitioning.  You must first specify at least one disk." },

			{ "NAME_MountPoint", "Mount Point" },

			{ "NAME_FileSysType", "File System Type" },

			{ "NAME_FileSysTypeTip",
					"Choose RAID when used by a RAID and LVM when used by the volume manager." },

			{ "NAME_PartitionSize", "Size (MB)" },

			{ "NAME_RAIDs", "RAIDs" },

			{ "NAME_RAIDs_HEADER", "RAID Configuration" },

			{ "NAME_RAIDs_DESC",
					"Specify the RAID configuration.  You must first specify at least two partitions with RAID file system type." },

			{ "NAME_RAIDLevel", "RAID Level" },

			{ "NAME_LogicalVolumeGroups", "Logical Volume Groups" },

			{ "NAME_LogicalVolumeGroups_HEADER",
					"Logical Volume Group Configuration" },

			{ "NAME_LogicalVolumeGroups_DESC",
					"Configure RAID and physical partitions into logical volume groups." },

			{ "NAME_LogicalGroupName", "Group Name" },

			{ "NAME_LogicalVolumes", "Logical Volumes" },

			{ "NAME_LogicalVolumes_HEADER", "Logical Volume Configuration" },

			{ "NAME_LogicalVolumes_DESC",
					"Specify the logical volume configuration.  You must first specify at least two logical volume groups." },

			{ "NAME_LogicalVolumeName", "Logical Volume Name" },

			{ "NAME_CmdLineVars", "Command Line Variables" },

			{ "NAME_ArgsList", "Arguments" },

			{ "NAME_ArgsList_HEADER", "Command Line Arguments" },

			{
					"NAME_ArgsList_DESC",
					"Specify command line arguments to be passed to the Directives.  Each entry represents a single command line argument.  Each argument may include a variable to be set later, a prefix and suffix.  The prefix and suffix text are appended before and after the property value to produce the command line argument." },

			{ "NAME_ArgsPrefix", "Argument Prefix" },

			{
					"NAME_ArgsPrefixTip",
					"Specify a switch or constant command line argument.\n" + //
							"Switch argument should be suffixed with a space character. For example, if commandline argument is of the form \"-<arg_name> <prop_value>\", then prefix should be \"-<arg_name><space>\".\n"
							+ //
							"Constant commandline argument should be suffixed with \"=\" character. For example, if commandline argument is of the form \"<arg_name>=<prop_value>\", then prefix should be \"<arg_name>=\"." },

			{ "NAME_ArgsSuffix", "Argument Suffix" },

			{
					"NAME_ArgsSuffixTip",
					"Specify text to follow the command line property. Space character should be appropriately prefixed if required." },

			{ "NAME_ArgsName", "Property Name" },

			{
					"NAME_ArgsNameTip",
					"Declare a String variable with this name. No space character should be either prefixed or suffixed." },

			{ "NAME_CmdLine", "Command Line" },

			{ "NAME_Other_HEADER", "Configuration Properties" },

			{ "NAME_Executor", "Shell Type" },

			{ "NAME_RunPrivileged", "Run Privileged" },

			{ "NAME_NetworkConfig", "Network Configuration" },

			{ "NAME_AdapterReference", "Adapter Reference" },

			{ "NAME_AdapterConfig", "Adapter Configuration" },

			{ "NAME_NetworkConfig_HEADER", "Network Configuration" },

			{ "NAME_DeviceName", "Network Device Name" },

			{ "NAME_NetworkName", "Logical Network Name" },

			{ "NAME_Hostname", "Host Name" },

			{ "NAME_DomainName", "Domain Name" },

			{ "NAME_AddrType", "Address Type" },

			{ "NAME_IPAddr", "IP Address" },

			{ "NAME_SubnetMask", "Subnet Mask" },

			{ "NAME_Gateways", "Gateways" },

			{ "NAME_DNSServers", "DNS Servers" },

			{ "NAME_NetConfigId", "Network Configuration" },

			{ "NAME_SlaveDevicesList", "Slave Devices List" },

			{ "NAME_IsBonding", "Is Bonding Enabled" },

			{ "NAME_PrimarySlave", "Primary Slave Device" },

			{ "NAME_BondingMode", "Bonding Mode" },

			{ "NAME_ARPInterval", "ARP Interval(arp_interval)" },

			{ "NAME_ARPIPTarget", "ARP IP Target List(arp_ip_target)" },

			{ "NAME_MIIInterval", "MII Frequency(miimon)" },

			{ "NAME_DownDelay", "MII Down Delay" },

			{ "NAME_UpDelay", "MII Up Delay" },

			{ "NAME_InitialClusterSize", "Initial Cluster Size" },

			{ "NET_Ethernet", "Ethernet" }, { "NET_Other", "Other" },

			{ "ADDR_Dynamic", "Assigned by DHCP" },

			{ "ADDR_Static", "Static (Manually Assigned)" },

			{ "ADDR_Assigned", "Assigned from Pool" },

			{ "ADDR_NetConfig", "Network Configuration Based" },

			{ "NAME_Created", "Creation Date" },

			{ "NAME_ProductType", "Type" },

			{ "NAME_ProductFamily", "Product Family" },

			{ "NAME_Release", "Release" },

			{ "NAME_Platform", "Platform" },

			{ "NAME_Language", "Language" },

			{ "NAME_ProductId", "Product" },

			{ "NAME_HomeLocation", "Home Location" },

			{ "NAME_Hostname", "Host" }, // same tag is used to identify
											// hostname(s) for hardware profile

			{ "NAME_HostUsername", "Username" },

			{ "NAME_HostPassword", "Password" },

			{ "NAME_RunAs", "Run as" },

			{ "NAME_RunAs_Pb", "Run as" },

			{ "NAME_Profile", "Profile" },

			{ "NAME_PdpName", "Run Privilege" },

			{ "NAME_credType", "Credential Type" },

			{ "NAME_WorkDir", "Working Directory" },

			{ "NAME_DirectorySelector", "Select Directory" },

			{ "NAME_Excludes", "Files to Exclude" },

			{ "NAME_OIDUser", "Internet Directory Username" },

			{ "NAME_OIDPassword", "Internet Directory Password" },

			{ "NAME_OID_Username",
					"Internet Directory Username (required only during Component creation)" },

			{ "NAME_OID_Password",
					"Internet Directory Password (required only during Component creation)" },

			{ "NAME_Prescripts", "Prescripts" },

			{ "NAME_PrescriptAsRoot", "Run Prescripts as Root" },

			{ "NAME_Postscripts", "Postscripts" },

			{ "NAME_PostscriptAsRoot", "Run Postscripts as Root" },

			{ "NAME_Rootscripts", "Root Scripts" },

			{ "NAME_DestWorkDir", "Temporary Work Directory" },

			{ "NAME_IsExtend", "Extend Existing Cluster" },

			{ "NAME_DestHomeLocation", "Clone Destination Home Location" },

			{ "NAME_DestHomeName", "Clone Destination Home Name" },

			{ "NAME_OldIASAdminPassword", "Old IAS Admin Password" },

			{ "NAME_NewIASAdminPassword", "New IAS Admin Password" },

			{ "NAME_DCMPassword", "DCM Schema Password" },

			{ "NAME_CurrentClusterNodes", "Cluster Nodes List" },

			{ "NAME_CurrentClusterHostname", "Source Hostname" },

			{ "NAME_ClusterName", "Cluster Name" },

			{ "NAME_OcrLocation", "OCR Location" },

			{ "NAME_VotingDiskLocation", "Voting Disk Location" },

			{ "NAME_CloneUser", "Clone Username" },

			{ "NAME_ClonePassword", "Clone User Password" },

			{ "NAME_NodePropertyList", "Node properties List" },

			{ "credType", " Type" },

			{ "prefCredsName", "Preferred Credentials" },

			{ "overrideCredsName", "Override Preferred Credentials" },

			{ "privilegeTypeHeader",
					"Select the Privilege Type for above user." },

			{ "oraHomeCredHeader", "Specify Oracle Home Credentials." },

			{ "pdpNoneName", "None" }, { "pdpSudoName", "Sudo" },
			{ "pdpPbName", "Power Broker" },

			{ "credSudoTip", "example: oracle" },
			{ "credPbTip", "example: admin" },

			{
					"credTypeTip",
					"Preferred Credentials must be set for the Oracle Home if this option is selected.(Refer to My Oracle Support note 739538.1)" },

			{
					"clusteredASHomeTip",
					"Please ensure that the Application Server instance located on the source Oracle Home is not in a cluster."
							+ "If the instance is in a cluster, please remove it from cluster in order to clone the Oracle Home." },

			{
					"pdpSettingRequiredTip",
					"The privilege settings must be already set for the targets if Sudo/Powerbroker option is selected." },

			{ "adHocClonable", "Ad-hoc clonable" },

			{ "archSpace", "Space required by home archive" },

			{ "DatabaseManagedClusterSupport",
					"Database Managed Cluster Support" },

			{ "InfrastructureUse", "Infrastructure Used" },

			{ "bitLength", "Bit Length" },

			{ "clonerStageCount", "Number of Clonerstages" },

			{ "clonerStageSpace", "Space required by Clonerstages" },

			{ "emdURL", "Agent URL" },

			{ "homeKind", "Type of home" },

			{ "homeSpace", "Space required by home" },

			{ "installType", "Install type" },

			{ "instanceName", "Instance name" },

			{ "isRac", "Is home a RAC home" },

			{ "ouiPlatform", "OUI Platform ID" },

			{ "platform", "Platform" },

			{ "productInternalNames", "Product Internal Names" },

			{ "products", "Products" },

			{ "productVersions", "Product Versions" },

			{
					"TIP_HomeLocation",
					"Click the image next to the host field to select an Oracle Home." },

			{
					"TIP_HostPassword",
					"Enter a user who is the owner of the oracle home or can become the oracle home owner using a privilege delegation provider like sudo and pbrun. Select the relevant sudo or Pbrun option while providing such a user." },

			{ "TIP_Host",
					"The fully qualified domain name of the host where the Oracle home is located" },

			{
					"TIP_WorkDir",
					"Enter a working directory on the host in which you have permissions to write." },

			{
					"TIP_Excludes",
					"Enter a comma-separated list of files to exclude (for example *.dbf,*.log)." },

			{
					"TIP_OIDPassword",
					"Enter the username and password for the Oracle Internet Directory. "
							+ "Leave this empty if the home is not connected to an Oracle Internet Directory." },

			{ "TIP_LOVUse",
					"Use the torch to select the host and Oracle Home combination." },

			{ "TIP_PatchCreationDate", "Date of Patch Creation" }, { "FS_ext2","ext2"}, { "FS_ext3","ext3"}, { "FS_raw","Raw Disk"},
			{ "FS_swap","swap"},{ "FS_unspecified","Unspecified"} ,{"FS_Raid","Raid"},{"FS_LVM","LVM"},{"RAID_0","RAID 0"},{"RAID_1","RAID 1"},{"RAID_5","RAID 5"},
			{ "SUB_Perl", "Perl" },

			{ "SUB_Bash", "BASH" },

			{ "SUB_Exec", "Defined in Script" },

			{
					"ERR_InvalidPath",
					"The specified field path, ''{0}'', is not properly formed." },

			{
					"ERR_MissingConfigProp",
					"The required configuration property, ''{0}'', is absent." },

			{
					"ERR_CreatingPropertyFilter",
					"There was an error creating an instance of the property filter class, ''{0}''." },

			{
					"ERR_CreatingFormatter",
					"There was an error creating an instance of the list element formatter class, ''{0}''." },

			{
					"ERR_CreatingExtension",
					"There was an error creating an instance of the extension class, ''{0}''." },

					{"ERR_DuplicateUsername",
					"Username ''{0}'' has been already added. Duplicate usernames are not allowed." },
					{"LBL_AddStaticAdapter","Add Static"},
					{"LBL_AddDynamicAdapter","Add Dynamic"},
					{"LBL_AddNetConfigAdapter","Add Network Configuration"}



	};

	/**
	 * Retrieve the contents property list
	 * 
	 * @return Object[][]
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself, not a copy. Every instance of this bundle and of its
		// _en subclass therefore reads the same rows, and anything that writes into the returned
		// array changes them for all of them.
		return CONTENTS;
	}
}
