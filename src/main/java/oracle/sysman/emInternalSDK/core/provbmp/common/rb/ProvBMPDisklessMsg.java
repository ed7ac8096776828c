/*
 * Maps plain string keys, written inline rather than taken from a constants class, to English text
 * for diskless provisioning. The values are error messages for deployed images, diskless images
 * and NFS server, volume and partition records, plus display labels such as "MAC", "DHCP", the
 * bonding modes and "Disabled", "Permissive", "Enforcing". Unlike the BMP log bundles, this table
 * has no OJDL marker row. Two values are joined with + across lines, and because both parts are
 * literals each becomes one constant string. ERR_LOADING_CLASS is the only value with a {0}
 * placeholder.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.rb;

import java.util.ListResourceBundle;

/**
 * Common resource bundle class for diskless provisioning messages
 * 
 *
 */
public class ProvBMPDisklessMsg extends ListResourceBundle
{

  // Interface method to get the contents of the resourcebundle
  // Returns the contents of the resourcebundle as an Object[],
  // where each Object[] contains Key,Value pair
  public Object[][] getContents()
  {
	  // Returns the static table that ListResourceBundle loads into a hash map on the first
	  // lookup, with later rows replacing earlier ones that share a key. The text comes back
	  // unformatted, so a caller must pass it through java.text.MessageFormat to fill {0}:
	  // formatting the ERR_LOADING_CLASS text with the argument "Foo" yields There was an error in
	  // loading class "Foo". MessageFormat treats a single quote as an escape, so any value added
	  // here that contains an apostrophe and is formatted that way must write it as two quotes;
	  // none of the current values contains one.
	  return contents;
  }

  // This is where the message resources are defined
  // The value is the message text.
  // The message text can contain parameters {0}, {1} which are filled
  // in at runtime.
  static final Object[][] contents =
  {
	{"ERR_LOADING_CLASS", "There was an error in loading class \"{0}\""},
	{"ERR_CONTEXT_NULL", "An error occurred. The context is null"},
	{"ERR_GET_CONNECTION", "There was an error in getting the connection"},
	{"ERR_FETCH_DEPLOYED_IMAGES", "There was an error in getting Deployed Images from the Database."},
	{"ERR_ADD_SUBNET_TARGET", "There was an error in adding a new Subnet Target to the Database."},
	{"ERR_ADD_MAC_TARGET", "There was an error in adding a new MAC Target to the Database."},
	{"ERR_ADD_DEPLOYED_IMAGE", "There was an error in adding a new Deployed Image to the Database."},
	{"ERR_DELETE_DEPLOYED_IMAGE", "There was an error in deleting an existing Deployed Image from the Database."},
	{"ERR_FETCH_DEPLOYED_IMAGE_URN", "There was an error in getting Deployed Image URN."},
	{"ERR_GET_DEPLOYED_IMAGE_SEQ_NEXT", "There was an error in getting the Next ID from Deployment" + 
			" Image Sequence Generator."},
	{"MAC", "MAC Addresses"},
	{"SUBNET", "Subnet"},
	{"RE_IMAGE", "Re-Image EM Host Targets"},
	{"DHCP", "DHCP"},
	{"STATIC", "Static"},
        {"NETWORK_PROFILE", "Network Profile"},
        {"BONDING_MASTER", "Bond Master"},
        {"BONDING_SLAVE", "Bond Slave"},
        {"NON_BONDING", "Non-Bonding"},
        {"DISABLED", "Disabled"},
        {"PERMISSIVE", "Permissive"},
        {"ENFORCING", "Enforcing"},
	{"ERR_FETCH_DISKLESS_IMAGES", "There was an error in getting Diskless Images from the Database."},
	{"ERR_FETCH_DISKLESS_IMAGE_URN", "Error in getting URN from existing Diskless Image"},
	{"ERR_SET_TARGET_PROVISIONED", "Error while setting target provisioned."},
	{"ERR_ADD_DISKLESS_IMAGE", "There was an error in adding a new Diskless Image to the Database."},
	{"ERR_GET_DISKLESS_IMAGE_SEQ_NEXT", "There was an error in getting the Next ID from Deployment" + 
	" Image Sequence Generator for diskless image."},
	{"CONFIG_NFS_ROOT_SERVER", "Configured NFS Root Server."},
	{"FILER", "Filer"},
	{"ERR_SQL_NFS_SERVER_FETCH", "Error: SQL Query Execution failed. Unable to fetch the nfs server record."},
	{"ERR_GEN_NFS_SERVER_FETCH", "Error: Unable to fetch the nfs server record."},
	{"ERR_SQL_NFS_SERVER_CREATE", "Error: SQL Query Execution failed. Unable to create the NFS server record."},
	{"ERR_GEN_NFS_SERVER_CREATE", "Error: Unable to create the NFS server record."},
	{"ERR_SQL_NFS_SERVER_DELETE", "Error: SQL Query Execution failed. Unable to delete the NFS server record."},
	{"ERR_GEN_NFS_SERVER_DELETE", "Error: Unable to delete the NFS server record."},
	{"ERR_SQL_NFS_SERVER_UPDATE", "Error: SQL Query Execution failed. Unable to update the nfs server record."},
	{"ERR_GEN_NFS_SERVER_UPDATE", "Error: Unable to update the nfs server record."},
	{"ERR_SQL_NFS_VOLUME_FETCH", "Error: SQL Query Execution failed. Unable to fetch the nfs volume record."},
	{"ERR_GEN_NFS_VOLUME_FETCH", "Error: Unable to fetch the nfs volume record."},	
	{"ERR_SQL_NFS_PARTITION_FETCH", "Error: SQL Query Execution failed. Unable to fetch the nfs partition record."},	
	{"ERR_GEN_NFS_PARTITION_FETCH", "Error: Unable to fetch the nfs partition record."},	
	{"ERR_SQL_NFS_VOLUME_CREATE", "Error: SQL Query Execution failed. Unable to create the NFS volume record."},
	{"ERR_GEN_NFS_VOLUME_CREATE", "Error: Unable to create the NFS volume record."},
	{"ERR_SQL_NFS_PARTITION_CREATE", "Error: SQL Query Execution failed. Unable to create the NFS partition record."},
	{"ERR_GEN_NFS_PARTITION_CREATE", "Error: Unable to create the NFS partition record."},
	{"ERR_SQL_NFS_PARTITION_DELETE", "Error: SQL Query Execution failed. Unable to delete the NFS partition record."},
	{"ERR_GEN_NFS_PARTITION_DELETE", "Error: Unable to delete the NFS partition record."},
	{"ERR_SQL_NFS_VOLUME_DELETE", "Error: SQL Query Execution failed. Unable to delete the NFS volume record."},
	{"ERR_GEN_NFS_VOLUME_DELETE", "Error: Unable to delete the NFS volume record."},
	{"SPECIFY_CREDENTIALS_FOR_REFERENCE_HOST", "Specify Credentials for Reference Host"}
	
  };
  
}
