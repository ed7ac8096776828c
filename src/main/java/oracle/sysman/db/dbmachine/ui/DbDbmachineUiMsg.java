/*
 * Supplies the English user-interface text for the Database Machine screens as a Java resource
 * bundle. Screens look up a text by its string key and get the matching phrase back. The lookup is
 * done by ResourceBundle.getBundle, which creates this class through its implicit public
 * no-argument constructor. The bundle then reads the key/value table once through getContents and
 * keeps its own map of it. Some phrases hold {0} placeholders, which the bundle returns
 * unformatted. Filling them in, for example with java.text.MessageFormat, is left to the code that
 * asks for the text.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its lookup map from getContents the first time any key is requested.
 * Later lookups read that map and do not read the array again. A call such as getString("RACK")
 * returns "Rack". A key that is not in the table, and not in any parent bundle, makes getString
 * throw MissingResourceException. Key matching is exact and case-sensitive, so "Occupied Slot" and
 * "OCCUPIED" are two separate entries. ResourceBundle.getBundle can find locale-specific classes
 * whose names add a locale suffix to this one, and this unsuffixed class serves as the base they
 * fall back to.
 */
public class DbDbmachineUiMsg extends ListResourceBundle 
{
  /*
   * @see java.util.ListResourceBundle#getContents()
   */
  protected Object[][] getContents() 
  {
    // Hands the shared static table straight to the bundle's lookup loader, with no copy and no
    // filtering. The loader walks each two-element row as key then value. It throws
    // NullPointerException if either element of any row is null, so every row needs a non-null
    // string in both places. When a key appears twice, the row that comes later replaces the
    // earlier one in the map. Edits made to the array after the bundle has loaded are not seen by
    // that bundle instance, because it has already built its own map.
    return  contents; 
  } // end getContents()
  
    /**
     * Each inner array is one entry: a String key first, then the String the screen shows. The key
     * is what calling code passes in, so renaming a key breaks every lookup that uses the old
     * name. Changing the second element only changes the text on screen. Values built with +
     * across several source lines are compile-time constants joined into one string. For example,
     * the SLOTS_FULL_ERROR_MSG pieces become a single sentence beginning "Warning : All the
     * slots". A "\n" inside a value, as in NEW_COMPS_ERROR_MSG, stays a line break in the returned
     * text. Entries such as CONVERT_12C_TGTS_TIP, DBM_DELETE_CONFIRM and TOTAL_ROW_COUNT carry a
     * {0} slot that the caller must fill. Leading spaces inside the quotes, as in
     * CELL_ROOT_CREDS_INST, are returned as written. Rows can be added anywhere in the array,
     * because lookups go by key and not by position.
     */
    static final Object[][] contents =
      {
      	  // DB_INSTANCE_PLACEMENT
	      {"DB_INSTANCE_PLACEMENT", "DB Instance Placement"},
    	  {"DB_PLACEMENT", "Database Placement"},
	      // DB_INSTANCE_PLACEMENT_DESC
	      {"DB_INSTANCE_PLACEMENT_DESC", "This graph shows the placement of the database instances on the compute nodes in the Database Machine."},
    	  {"DB_PLACEMENT_DESC", "This graph shows the placement of the databases on the compute nodes in the Database Machine."},
	      {"CLUSTER_PLACEMENT", "Cluster Placement"},	      
	      // CLUSTER_PLACEMENT_DESC
	      {"CLUSTER_PLACEMENT_DESC", "This graph shows the placement of the Oracle Clusterware clusters on the compute nodes in the Database Machine."},	        	      
	      // LAYOUT_METRIC_CPU
	      {"LAYOUT_METRIC_CPU", "CPU Utilization"},
	      {"DB_CPU_UTILIZATION", "DB CPU Utilization"},
	      {"DB_MEM_UTILIZATION", "DB Memory Utilization"},
	      // LAYOUT_METRIC_CPU_DESC
	      {"LAYOUT_METRIC_CPU_DESC", "This graph shows the CPU utilization of various databases on the compute nodes in the Database Machine."}, 
	      // LAYOUT_METRIC_DISKGROUP
	      {"LAYOUT_METRIC_DISKGROUP", "Disk Group Space Allocation"}, 
	      // LAYOUT_METRIC_DISKGROUP_DESC
	      {"LAYOUT_METRIC_DISKGROUP_DESC", "This graph shows the disk group space allocation on the Exadata cells in the Database Machine"},
	      // LAYOUT_METRIC_IO
	      {"LAYOUT_METRIC_IO", "DB I/O Utilization"}, 
	      // LAYOUT_METRIC_IO_DESC
	      {"LAYOUT_METRIC_IO_DESC", "This graph shows the database I/O utilization on the Exadata cells in the Database Machine"}, 
	      // RACK_NUM
	      {"RACK_NUM", "Number Of Racks"}, 	      
	      // INCIDENTS
	      {"INCIDENTS",  "Incidents"}, 
	      // HW INCIDENTS
	      {"HARDWARE_INCIDENTS", "Hardware Incidents"},
	      // SW INCIDENTS
	      {"SOFTWARE_INCIDENTS", "Software Incidents"},
	      {"RACKS",  "Racks"},
	      {"RACK", "Rack"},
	      {"CDB_NAME", "CDB Name"}, 
	      {"CLUSTER", "Cluster"},
	      {"ALL_DB", "All Databases"},
	      {"ALL_CLUSTERS", "All Clusters"},
	      {"COMPUTE_NODES",  "Compute Nodes"}, 
	      {"COMPUTE_NODE",  "Compute Node"}, 
	      {"PHY_DB_SERVERS",  "Physical DB Servers"}, 
	      {"PHY_DB_SERVER", "Physical DB Server"}, 
	      {"VIRTUAL_MACHINES", "Virtual Machines"},
	      {"VIRTUAL_PLATFORMS", "Virtual Platforms"},
	      {"HOSTS", "Hosts"},
      	  {"SERVERS",  "Hardware Servers"},
	      {"NET_SWITCHES",  "Network Switches"}, 
	      {"EXADATA_CELLS",  "Exadata Cells"}, 
    	  {"EXADATA_STORAGE_SERVERS",  "Exadata Storage Servers"}, 
	      {"EXADATA_COMPUTE_NODES",  "Exadata Compute Nodes"}, 
	      {"EXADATA_CELL", "Exadata Cell"}, 
	      {"ETHERNET_SWITCHES",  "Ethernet Switches"}, 
	      {"ETHERNET_SWITCH",  "Ethernet Switch"}, 
	      {"CISCO_ETHERNET_SWITCH",  "Cisco Ethernet Switch"},
	      {"IB_SWITCHES",  "IB Switches"}, 
	      {"PDUS",  "PDUs"},
	      {"IB_SWITCH",  "IB Switch"}, 
	      {"INFINIBAND_SWITCHES",  "InfiniBand Switches"}, 
	      {"INFINIBAND_SWITCH", "Infiniband Switch"},
	      {"IB_NETWORK", "IB Network"},
	      {"KVM_LONG", "Keyboard-Video-Mouse"},
	      {"HEAD", "Head"},
	      {"OCCUPIED",  "Occupied"}, 
	      {"Occupied Slot", "Occupied Slot"},
	      // Resource Details
	      {"RESOURCE_UTILIZATION", "Resource Utilization"},
	      {"MEMORY_UTILIZATION", "Memory Utilization"},
	      {"CPU_UTILIZATION", "CPU Utilization"},
	      // Topology & schematic view
	      {"OVERVIEW", "Overview"},
	      {"DBM_SCHEMATIC", "Database Machine Schematic"},
	      {"AM_SCHEMATIC", "Recovery Appliance Hardware Schematic"},
	      {"LAST_COLLECTED_TS", "Last Collected at "},
	      {"HOME", "Home"},
	      {"COMPUTE_RESOURCES", "Compute Resources"},
	      {"STORAGE_RESOURCES", "Storage Resources"},
	      {"REPORT_RESOURCES", "Exadata Metrics Dashboard"},
	      {"COMPUTE_RESOURCE_TEXT", "Compute Resource Graph allows you to visualize how the databases are using the resources on the compute nodes of this DB Machine. Select the Graph Type to see how database and cluster are located as well as how memory and CPU resources are used."},
	      {"STORAGE_RESOURCE_TEXT", "Storage Resource Graphs show how the database instances are using the resources on the cells of this DB Machine. Select the Graph Type to see how database IO are distributed on each cell and how space are allocated to each disk group."},
	      {"STORAGE_RESOURCE_IO_UTIL_TEXT", "Storage Resource Graphs show how the database instances are using the resources on the cells of this DB Machine. Select the Graph Type to see how database IO are distributed on each cell and how space are allocated to each disk group. Select a particular CDB Name to see information for the Pluggable Databases (PDB) running in a specific Container Database (CDB) if applicable."},
	      // Tabs
	      {"TOPOLOGY", "Topology"},
	      {"INVENTORY", "Inventory"},
	      {"METRIC_TYPE", "Metric Type"},
	      {"UTILIZATION","Utilization"},

	      // software topology
	      {"DBMACHINE_TOPOLOGY_NAME", "DB Machine Software Topology"},
	      {"DBMACHINE_TOPOLOGY_DESC","DB Machine Software Topology shows the topology of software components deployed on it."},
	      {"CONVERT_12C_TGTS", "Convert 12c Member Targets"},
	      {"CONVERT_12C_TGTS_TIP", "Tip: {0} targets in this Database Machine are monitored using 12c target types. To leverage enhanced monitoring features for these targets, convert them to 13c target types."},
 	      {"CONVERT", "Convert"},
	      {"SLOT", "Slot"},
	      {"EMPTY",  "Empty"}, 
	      {"NOT_USED", "Not Used"},
	      {"NOT_AVAILABLE", "Not Available"},
	      {"FREE",  "Free"}, 
	      {"OTHER",  "Other"}, 
	      {"NETWORK_THROUGHPUT",  "Network Throughput"}, 	
	      {"SEV_FATAL",  "Fatal"},
	      {"SEV_CRITICAL",  "Critical"},
	      {"SEV_WARNING",  "Warning"},
	      {"SEV_ESCALATED",  "Escalated"}, 
	      {"TARGET_UP", "Up"},
	      {"TARGET_DOWN", "Down"},
	      {"EXADATA","Exadata"},
	      {"AVAILABILITY_MACHINE", "Recovery Appliance Hardware"},
	      {"DATABASE_MACHINE", "Database Machine"},
	      {"DATABASE_MACHINES", "Database Machines"},
	      {"ORACLE_DATABASE_MACHINES", "Oracle Exadata Database Machines and Cloud Services"},
	      // search
    	  {"SEARCH", "Search"},
    	  {"SIMPLE_SEARCH", "Simple Search"},
    	  {"ADV_SEARCH", "Advanced Search"},
    	  {"ADV_SEARCH_DESC", "All fields except target name are case sensitive."},
    	  {"SEARCH_DESC", "Enter the target name to search."},
    	  {"SEARCH_TARGET_NAME", "Search Target Name"},
    	  {"TARGET_NAME", "Target Name"},
	      {"REMOVE",  "Remove"},
	      {"ADD",  "Add"},
	      // Fleet Maintenance Groups
	      {"FLEET_MAINTENANCE", "Fleet Maintenance"},
	      {"FLEET_MAINTENANCE_HUB", "Fleet Maintenance Hub"},
	      {"STATUS", "Status"},
    	  // All Member Targets
    	  {"ALL_DBM_TARGETS", "All Database Machine Targets"},
    	  // N/A
    	  {"NOT_APPLICABLE", "Not Applicable"},
    	  {"N_A", "N/A"},
    	  {"N_A_LOWERCASE", "n/a"},
    	  // member targets link
	      {"MEMBERS",  "Members"}, 
	      {"MORE", "More"},
	      {"COMMA", ","},
    	  // member status summary table
	      {"MEMBER_STATUS_SUMMARY", "Member Status Summary"},
	      {"COMMENT", "Comment"},
	      {"CONTACT", "Contact"},
	      {"COST_CENTER", "Cost Center"},
	      {"DEPARTMENT", "Department"},
	      {"LIFECYCLE_STATUS", "Lifecycle Status"},
	      {"LIFE_OF_BUSINESS", "Line of Business"},
	      {"LOCATION", "Location"},
	      {"TARGET_VERSION", "Target Version"},
	      {"UP_STATUS", "Up"},
	      {"DOWN_STATUS", "Down"},
	      {"BLACKOUT_STATUS", "Under Blackout"},
	      {"UNKNOWN_STATUS", "Unknown"},
	      {"UNMANAGED_STATUS", "Unmanaged"},
	      {"ERROR_STATUS", "System Error"},
	      {"AGENT_DOWN_STATUS", "Agent Down"},
	      {"UNREACHABLE_STATUS", "Unreachable"},
	      {"STATUS_PENDING_STATUS", "Status Pending"},
	      {"GRAPH_TYPE", "Graph Type"},
	      {"DATABASES", "Databases"},
	      {"EXCEPTION", "Exception"},
	      {"DB_MEM_UTIL_ERR_MSG","The DB Memory Utilization graph and table cannot be shown because it requires that all database targets running on this DB Machine to be monitored by Oracle Database plug-in version 12.1.0.2 or later."},
	      {"TABLE_VIEW", "Table View"},
	      // ODM homepage schematic view
	      {"SCHEMATIC_VIEW", "Schematic View"},
	      {"DBM_ADD_COMP_HINT", "The following components are not shown in the schematic diagram: {0}. Click the Edit button to add them to the desired locations."},
	      // ODM delete
	      {"DBM_DELETE_CONFIRM","You have chosen to remove {0} (Oracle Exadata Database Machine). Do you want to proceed?"},
	      {"DBM_DELETE_WARN", "All member targets of this Oracle Exadata Database Machine target including the Oracle Exadata Storage Grid, Oracle Exadata Storage Servers, Oracle Infiniband Network, Oracle Infiniband Switches, Oracle Exadata PDU, Oracle Exadata KVM, Oracle Exadata Cisco Switch, and Oracle Exadata ILOM Servers for the compute nodes will be removed. Note that the host targets for the compute nodes and any targets that are also member targets of another Oracle Exadata Database Machine target will not be removed."},
	      {"DBM_DELETE_EXCEPTION", "Deletion of {0} failed with an exception"},
	      {"DBM_DELETE", "Database Machine Target Deletion"},
	      {"DBM_DELETE_CHOICE", "Specify the action to be taken on member targets of the Oracle Exadata Database Machine."},
	      {"DBM_DELETE_ALL", "Remove all members of the Oracle Exadata Database Machine."},
	      {"DBM_DELETE_SYSTEM", "Remove only system members of the Oracle Exadata Database Machine. The other member targets will continue to be monitored and can be associated to another Oracle Exadata Database Machine, if required."},
	      {"DBM_DELETE_TIP", "Host targets for the compute nodes and any targets that are also member targets of another Oracle Exadata Database Machine target will not be removed. Here is a list of system and non-system targets:"},
	      {"SUCCESS", "Success"},
	      {"FAILURE", "Failure"},
	      {"SYSTEM_TARGETS", "System Targets:"},
	      {"NON_SYSTEM_TARGETS", "Non-System Targets:"},
	      {"SOFTWARE","Software"},
	      {"HARDWARE","Hardware"},
	      {"TARGET_TYPE", "Target Type"},
	      {"SERVICE_TYPE", "Service Type"},
	      {"DEPLOYMENT_TYPE", "Deployment Type"},
	      {"AVAIL_STATUS", "Status"},
	      {"ERR_CRT_SOFTWARE_TREE", "Unable to fetch data due to unexpected error. Please check log for details."},
	      {"NON_UNIQUE_DBNAME", "Unable to perform redirection due to more than one databases with the same DB Name found."},
	      {"DB_INSTANCES", "Instances"},
	      {"PDBS", "Pluggable Databases"},
	      {"HOW_DB_SORTED", "How are the databases sorted?"},
	      {"DB_IOUTIL_SORT_HINT", "The databases are ranked to based on the average I/O utilization across the DB nodes in the chosen rack. For container databases, the I/O utilization values from all the pluggable databases inside it are aggregated."},
	      {"DB_CPU_SORT_HINT", "The databases are ranked to based on the average CPU utilization across the DB nodes in the chosen rack. "},
	      {"DB_MEMORY_SORT_HINT", "The databases are ranked to based on the average memory utilization across the DB nodes in the chosen rack. "},
	      {"GRAPH_VIEW", "Graph View"},
	      {"DB_NAME", "Database Name"},
	      {"CLUSTER_NAME", "Cluster Name"},
  		  {"HOST_NAME", "Host Name"},
  		  {"SERVER_NAME", "Server Name"},
  		  {"UTILIZATION_PERCENT", "Utilization (%)"},
  		  {"IO_UTILIZATION_PERCENT", "IO Utilization (%)"},
  		  {"DG_NAME", "Diskgroup Name"},
  		  {"ALLOCATION_PERCENT", "Allocation (%)"},
  		  {"TOTAL_ROW_COUNT", "Total number of rows: {0}"},
		  {"USAGE","Usage"},
		  // component details dialogue box 
		  {"COMPONENT_NAME", "Component Name"},
		  {"COMPONENT_TYPE", "Component Type"},		
		  {"SLOT_NUMBER", "Slot Number"},	
		  {"TEMPERATURE_C", "Temperature (C)"},		
		  {"MEMORY_UTILIZATION_PCT", "Memory Utilization (%)"},		
		  {"CPU_UTILIZATION_PCT", "CPU Utilization (%)"},
          // schematic view - details and action panel metric panel  
          // schematic view - details panel		
		  {"HOMEPAGE", "Homepage"},
		  {"LINK_TO_HOMEPAGE", "Link to homepage"},
		  {"SELECT_RACK","Select Rack"},
		  {"SHOW_EMPTY_SLOTS", "Show Empty Slots"},
          {"SAVE_CHANGES", "Save Changes"},
          {"UNALLOCATED", "Unallocated"},
          {"RACK_TYPE", "Rack Type"},
          {"DISK_TYPE", "Disk Type"},
          {"PERCENT_LDOM", "CPUs Used By LDOM (%)"},
          {"CN_RAC", "Compute Nodes Used By DB"},
          {"AVM", "Recovery Appliance"},
          {"COMPONENT", "Component"},
          {"COMPONENT_SIZE", "Size"},
          {"TEMPERATURE", "Temperature"},
          {"LEGEND", "Legend"},
		  {"HIDE_EMPTY_SLOTS", "Hide Empty Slots"},
		  {"BLACKOUT", "Blackout"},
			// schematic view - exception handling
 		  {"DBM_GET_ERROR_MSG","Error in fetching data from backend."},
 		  {"DBM_SEND_ERROR_MSG","Error in sending data to backend."},
		  {"MOVE_ERROR_MSG","Error moving the component to new location."},
		  {"ADD_COMP_ERROR_MSG","Error adding component to Exadata rack."},
		  {"NETWORK_ERROR","Network Error"},
		  {"SWAP_ERROR","Swap Error"},
		  {"DELETE_ERROR","Delete Error"},
		  {"MOVE_ERROR","Move Error"},
		  {"DBM_ERROR","DB Machine Error"},
		  {"CONNECTION_ERROR","Connection Error"},
		  {"LOAD_DATA_ERROR","Error Loading Data"},
		  
		  // Available Slots are full
 		  {"SLOTS_FULL_ERROR", "All Slots Occupied"},
 		  {"SLOTS_FULL_ERROR_MSG", "Warning : All the slots of selected type are " +
						      "occupied and new components of this type cannot be added to " +
						      "the Exadata Rack."},
 		  // No more new components
  		 {"NEW_COMPS_ERROR", "No New Components"},
 		 {"NEW_COMPS_ERROR_MSG", "No more new components available.\n" +
 				 								  "Please discover new components using DB Machine Guided " +
 				 								  "Discovery."},
 		  // for schematic view
 		 {"NO_SCHEMATIC_INFO_ERROR", "The Database Machine Schematic is not rendered since " +
 				 								  "no schematic information is available. See \"Troubleshooting " +
 				 								  "the Exadata Plug-in\" in the Oracle Enterprise Manager " +
 				 								  "\"Oracle Exadata Database Machine Getting Started Guide\" for " +
 				 								  "more information."},								  		 
		  // edit view
	      {"EDIT",  "Edit"},
	      {"DONE",  "Done"},
	      {"ADD_COMPONENT",  "Add Component"},
	      {"MOVE_COMPONENT",  "Move Component"},
	      {"SWAP_COMPONENT",  "Swap Component"},
	      {"DELETE_COMPONENT",  "Delete Component"},
	      {"SWAP_MSG", "Swap possible only between similar Component Types."},
	      {"CANCEL", "Cancel"},
	      // add component panel
			// actions view
	      {"LOADING_NEW_COMPONENTS", "Loading New Components..."},
	      {"COMPONENT_LOCATION", "Component Location (UNum)"},
	      {"AVAILABLE_LOCATION", "Available Location (UNum)"},
	      {"OK", "OK"},
	      {"MOVE_WARNING",  "Warning: No slot is available where the selected component" +
						" can be moved."},
	      {"SWAP_WARNING", "Warning: No slot is available for swap."},
	      {"SOURCE_COMPONENT", "Source Component"},
	      {"DESTINATION_LOCATION", "Destination Location (UNum)"},
	      {"DESTINATION_COMPONENT", "Destination Component"},
	      // DM partition view
	      {"DBM Partition", "DBM Partition"},
	      // configuration view
	      // monitoring agents
	      {"MON_AGENTS",  "Monitoring Agents"},
	      {"MON_AGENTS_TEXT",  "You may add a primary or backup agent if it is not present, or change " +
	    		 							"the primary agent for a target, by using the drop-down boxes and " +
	    		 							"clicking the Save Changes button. Click the Reset button to show " +
	    		 							"the current settings."},
	      {"RESET", "Reset"},
		  {"MON_AGENT", "Monitoring Agent"},
		  {"BACKUP_MON_AGENT", "Backup Monitoring Agent"},
		  {"CELL_NAME","Cell Name"},
		  {"IB_SWITCH_NAME","IB Switch Name"},
		  {"ETHERNET_SWITCH_NAME","Ethernet Switch Name"},
		  {"KVM_NAME","KVM Name"},
		  {"PDU_NAME","PDU Name"},
		  {"ILOM_NAME","ILOM Name"},
		  {"NO_COMPONENT", "No components found."},
		  {"NO_PRIMARY_AGENT", "No Primary Agent"},
		  {"NO_BACKUP_AGENT", "No Backup Agent"},
		  {"ERR_REMOVE",  "Agents may not be removed."},
		  {"ERR_COMPLETED_INCORRECTLY", "Agent changes completed incorrectly. Please " +
			  						   "inspect your agent assignments for errors."},
		  {"MON_AGENTS_SUCCESS","Changes to monitoring agents saved successfully."},
		  // DBM delete dialog contents
		  {"UNSUBSCRIBE_SNMP_CELL_IB_OPT","Unsubscribe SNMP subscriptions for member Exadata Storage Servers and Compute Nodes"},
		  {"UNSUBSCRIBE_SNMP_CELL_OPT","Specify Exadata Storage Server Root user credentials to unsubscribe SNMP subscriptions"},
		  {"UNSUBSCRIBE_SNMP_IB_OPT","Specify Infiniband Switch Root user credentials to unsubscribe SNMP subscriptions"},
		  {"IBSWITCH_TARGET_DEL", "Infiniband Switch Target Delete"},
		  {"REM_SNMP_SUB", "Unsubscribe SNMP subscription"},
		  {"CELL_ROOT_USERNAME", "Cell Root Credential username should be \"root\""},
		  {"IBSWITCH_ROOT_USERNAME", "Infiniband Switch Root Credential username should be \"root\""},
		  {"ALL_TARGETS_SHARED_NO_SNMP_UNSUBSCRIPTION","Tip: The SNMP subscriptions for the Exadata Storage Servers and Infiniband Switches in this Database Machine will be retained as they are shared with another Database Machine."},
		  {"ALL_CELLS_SHARED_NO_SNMP_UNSUBSCRIPTION","Tip: The SNMP subscriptions for the Exadata Storage Servers in this Database Machine will be retained as they are shared with another Database Machine."},
		  {"ALL_IBSWITCHES_SHARED_NO_SNMP_UNSUBSCRIPTION"," Tip: The SNMP subscriptions for the Infiniband Switches in this Database Machine will be retained as they are shared with another Database Machine."},
		  {"FEW_CELLS_SHARED_SNMP_SUBSCRIPTION_RETAINED","The SNMP subscriptions for the below Exadata Storage Servers will be retained, as they are shared with another Database Machine. "},
		  {"FEW_IBSWITCHES_SHARED_SNMP_SUBSCRIPTION_RETAINED","The SNMP subscriptions for the below Infiniband Switches will be retained,  as they are shared with another Database Machine."},
		  {"SHARED_EXADATA_STORAGE_SERVERS", "Shared Exadata Storage Server"},
		  {"SHARED_IBSWITCHES", "Shared Infiniband Switch"},
		  {"SELECTED_IBSWITCHES", "Selected Infiniband Switches"},
		  {"ALL_IBSWITCHES", "All Infiniband Switches"},
		  // create services dashboard
		  {"IBSWITCH_CREDS", "Infiniband Switch Credentials"},
		  {"REQUIRED_NOT_SET", "Required, not set"},
		  //FODMCloudAgentCredentialsList create services dashboard UI
		  {"AGENT_CREDENTIALS", "Agent Credentials"},
		  {"CELL_ROOT_CREDS_INST"," Provide the root credentials for the Oracle Exadata Storage Servers. "},
		  {"CELL_EXACLI_CREDS_INST","Provide the agent credentials and the ExaCLI credentials for the Oracle Exadata Storage Servers."},
          {"IBSWITCH_ROOT_CREDS_INST"," Provide the root credentials for the Infiniband Switches."},
          {"SERVER_ROOT_CREDS_INST"," Provide the root credentials for the Oracle Exadata Compute Nodes."},
		   {"CREDS_NOT_AVAIL","Credentials not available"},
		   {"CRED_USERNAME_ROOT","credential username must be root"},
		   //for new dashboard logic
		   {"DASHBOARD_JOBTYPE", "Database Machine Services Dashboard"},
		   {"DASHBOARD_OP_LABEL", "Operation"},
		   {"DASHBOARD_OP_STEP", "Perform Dashboard Operation"},
		   {"DASHBOARD_OP_HINT", "Please select the dashboard operation to be performed"},
		   {"DASHBOARD_CREATE", "Create Services Dashboard"},
		   {"DASHBOARD_UPDATE", "Update Services Dashboard"},
		    {"DASHBOARD_CLEANUP", "Cleanup Services Dashboard"},
		   {"AWR_COLLECT_ENABLED", "Analytics Data Collection"},
		   {"ENABLED",      "Enabled, click to view AWR Dashboard"},
		   {"NOT_ENABLED",  "Not enabled, click to view AWR Dashboard"},
		   {"UNKNOWN",      "AWR not configured, click to view AWR Dashboard"},
		   {"EXACC",        "Cloud@Customer" },
		   {"EXACS",        "Oracle Cloud Infrastructure" },
		   {"ON_PREMISES",  "On-Premises" },
		   {"ENGINEERED_SYSTEMS",  "Engineered Systems" },
		   {"EXADATA_INFRASTRUCTURE",  "Exadata Infrastructure" },
		   {"KVM",        "obsolete" },
		   {"PDU",        "obsolete" },
		   {"ILOM",       "obsolete" },
		   {"ZFS",  "obsolete"},
	   {"EXASCALE_HOME_TITLE",  "Oracle Exadata Exascale"},
	   {"EXASCALE_FEATURE_NOT_ENABLED",  "This feature is not enabled."},
	   {"EXADATA_IORM_ADVISOR",  "I/O Resource Management Advisor"},
	   {"DB_IMPACT_ADVISOR",  "Database Impact Advisor"},
	   {"EXADATA_AHF_INSTALL",  "Autonomous Health Framework"},
		   };
      
}
