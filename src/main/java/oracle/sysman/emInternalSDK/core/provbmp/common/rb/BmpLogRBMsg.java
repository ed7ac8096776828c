/*
 * Supplies the English text for the Bare Metal Provisioning log messages as a
 * java.util.ListResourceBundle. Each row of the static contents table pairs a key with the message
 * shown for it. Most keys are constants from BmpLogRBMsgID whose value equals their own name, such
 * as "EM_03351". Four rows, NETWORK_PROFILE and its siblings, hold short labels instead of errors.
 * The first row holds the pair "oracle.core.ojdl.logging.MessageIdKeyResourceBundle" and "OJDL"
 * rather than a message, and the same pair is the only row of BmpLogRBMsg_ATTR. Lookups go through
 * getContents, which hands the table to the ListResourceBundle base class.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.rb;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so the class and its empty
 * no-argument constructor must stay public; all state lives in the static table. Row order has no
 * effect on lookup, because the base class copies every key and value into a hash map on first
 * use, so EM_03451 listed before EM_03410 is found the same way. An unknown key makes getString
 * throw MissingResourceException once no parent bundle has it. A null key or value in any row
 * makes that first load throw NullPointerException.
 */
public  class BmpLogRBMsg extends ListResourceBundle
{
  // Constructor of BmpLogRBMsg
  public   BmpLogRBMsg()
  {
      }

  // Interface method to get the contents of the resourcebundle
  // Returns the contents of the resourcebundle as an Object[],
  // where each Object[] contains Key,Value pair
  public Object[][] getContents()
  {
	  // Returns the shared static array itself, which the base class reads once, on the first
	  // lookup, to build its key map. A new message needs a row here and, following this table's
	  // pattern, a matching constant in BmpLogRBMsgID whose string equals the key. If the same key
	  // were listed twice the later row would win, because the map is filled in array order.
	  return contents;
  }

  // This is where the message resources are defined
  // The key is the Message ID and should match the key found in BmpLogRBMsgID.
  // The value is the message text.
  static final Object[][] contents =
  {
	{
            "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL"
 	},
	{
            BmpLogRBMsgID.EM_03351,
            "Error occurred while fetching configuration properties for the component"
        },
    	{
            BmpLogRBMsgID.EM_03352,
            "Error occurred while fetching credentials for the Host target"
        },
    	{
            BmpLogRBMsgID.EM_03353,
            "Error occurred while getting EM repository connection"
        },
    	{
    	    BmpLogRBMsgID.EM_03354,
    	    "Error occurred while getting Admin Manager instance for Bare Metal Provisioning"
        },
    	{
    	    BmpLogRBMsgID.EM_03355,
    	    "Error occurred while getting Deployed Image Manager instance for Bare Metal Provisioning"
        },
    	{
    	    BmpLogRBMsgID.EM_03356,
    	    "Error occurred while getting Staging Manager instance for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03357,
            "Error occurred while getting deployed images from deployment Manager for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03358,
            "Error occurred while getting boot servers from Admin Manager for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03359,
            "Error occurred while getting storage directory from Staging Manager for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03360,
            "Error occurred while creating a deployment image for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03361,
            "Error occurred while updating a deployment image for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03362,
            "Error occurred while deleting a deployment image for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03363,
            "Error: Unable to create the boot server record."
        },
    	{
            BmpLogRBMsgID.EM_03364,
            "Error: Unable to update the boot server record."
        },
    	{
            BmpLogRBMsgID.EM_03365,
            "Error: Unable to delete the boot server record."
        },
    	{
            BmpLogRBMsgID.EM_03366,
            "Error: Unable to fetch the DHCP server record."
        },
    	{
            BmpLogRBMsgID.EM_03367,
            "Error: Unable to create the DHCP server record."
        },
    	{
            BmpLogRBMsgID.EM_03368,
            "Error: Unable to update the DHCP server record."
        },
    	{
            BmpLogRBMsgID.EM_03369,
            "Error: Unable to delete the DHCP server record."
        },
    	{
            BmpLogRBMsgID.EM_03370,
            "Error occurred while fetching all the staging services configured for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03371,
            "Error occurred while creating a new staging service for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03372,
            "Error occurred while adding storage for the staging service"
        },
    	{
            BmpLogRBMsgID.EM_03373,
            "Error: The staging server URL provided is malformed"
        },
    	{
            BmpLogRBMsgID.EM_03374,
            "Error occurred while editing storage information for the staging server"
        },
    	{
            BmpLogRBMsgID.EM_03375,
            "Error occurred while deleting staging service/storage for Bare Metal Provisioning"
        },
    	{
            BmpLogRBMsgID.EM_03376,
            "Error occurred during search operation in S/w library"
        },
    	{
    	    BmpLogRBMsgID.EM_03377,
            "Error: Unable to fetch the boot server record"
        },
    	{
            BmpLogRBMsgID.EM_03378,
    	    "Error: Unable to fetch the RPM record."
        },
    	{
            BmpLogRBMsgID.EM_03379,
    	    "Error: Unable to create the RPM record."
        },
    	{
            BmpLogRBMsgID.EM_03380,
    	    "Error: Unable to update the RPM record."
        },
    	{
            BmpLogRBMsgID.EM_03381,
    	    "Error: Unable to delete the RPM record."
        },
        {
    	    BmpLogRBMsgID.EM_03382,
    	    "An error occurred while fetching the Boot server."
        },
        {
    	    BmpLogRBMsgID.EM_03383,
    	    "Exception occurred while creating URN from the specified string."
        },
         {
    	    BmpLogRBMsgID.EM_03384,
    	    "An error occurred while getting the connection from the context."
        },
    	 {
    	    BmpLogRBMsgID.EM_03385,
    	    "Unable to fetch the stage service data from Stage Table."
        },
    	 {
    	    BmpLogRBMsgID.EM_03386,
    	    "Unable to add stage storage."
        },
    	 {
    	    BmpLogRBMsgID.EM_03387,
    	    "Unable to update stage storage."
        },
    	 {
    	    BmpLogRBMsgID.EM_03388,
    	    "Unable to delete stage storage."
        },
    	 {
    	    BmpLogRBMsgID.EM_03389,
    	    "An error occurred while creating the stage service instance."
        },
    	 {
    	    BmpLogRBMsgID.EM_03390,
    	    "An error occurred while creating a new stage service record"
        },
    	 {
    	    BmpLogRBMsgID.EM_03391,
    	    "An error occurred while setting the context. The Context is invalid or unable to create DAO from this context."
        },
        {
    	    BmpLogRBMsgID.EM_03392,
    	    "Error fetching Deployed Images from Table"
        },
        {
    	    BmpLogRBMsgID.EM_03393,
    	    "Error adding Subnet Target to Database"
        },
        {
    	    BmpLogRBMsgID.EM_03394,
    	    "Error adding MAC Target to Database"
        },
        {
    	    BmpLogRBMsgID.EM_03395,
    	    "Error getting next value from Deployed Image Sequence generator."
        },
        {
    	    BmpLogRBMsgID.EM_03396,
    	    "Error : Failed to create the deployed image. Deployment procedure for the provisioning operation will not be submitted."
        },
        {
    	    BmpLogRBMsgID.EM_03397,
    	    "Error deleting Deployed Image from Database"
        },{
    	    BmpLogRBMsgID.EM_03398,
    	    "Error loading class"
        },
        {
    	    BmpLogRBMsgID.EM_03399,
            "Error occurred while fetching the MAC addresses of host"
        },
        {
    	    BmpLogRBMsgID.EM_03400,
    	    "Exception occurred while fetching a configuration file from the host"
        },
        {
    	    BmpLogRBMsgID.EM_03401,
    	    "Error occurred while loading class"
        },
        {
    	    BmpLogRBMsgID.EM_03402,
    	    "The Boot Server cannot be deleted. Please delete all the deployments associated with this Boot Server before deleting it."
        },
        {
    	    BmpLogRBMsgID.EM_03403,
    	    "The DHCP Server cannot be deleted. Please delete all the deployments associated with this DHCP Server before deleting it."
        },
        {
    	    BmpLogRBMsgID.EM_03404, "Error: Multiple Stage service returned for a host."
        },
         {
        	    BmpLogRBMsgID.EM_03405, "An error has occurred during Data updating. Trying to update a stale data."
        },
         {
       	    BmpLogRBMsgID.EM_03406, "An unexpected error has occurred. Please check the log files for details."
        },
        { 
       	    BmpLogRBMsgID.EM_03407, "Error occurred while fetching BMP components from S/w library. Please make sure S/w lib is configured"
        },
        {
 	            BmpLogRBMsgID.EM_03408,
 	         "Password and Confirm Password do not match."
        },
        { 
 	            BmpLogRBMsgID.EM_03409,
 	         "OVS Agent Password and Confirm Password do not match."
         },
        { 
	    	BmpLogRBMsgID.EM_03451,
	    	"Error: SQL Query Execution failed. Unable to fetch network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03452,
	    	"Error: Unable to fetch network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03410,
	    	"Error: SQL Query Execution failed. Unable to create network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03411,
	    	"Error: Unable to create network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03412,
	    	"Error: SQL Query Execution failed. Unable to update network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03413,
	    	"Error: Unable to update network profile record."
         },
         { 
	    	BmpLogRBMsgID.EM_03414,
	    	"Error: SQL Query Execution failed. Unable to delete network profile record."
         },
        { 
	    	BmpLogRBMsgID.EM_03415,
	    	"Error: Unable to delete network profile record."
         },
        { 
	        BmpLogRBMsgID.EM_03416,
	    	"Error: SQL Query Execution failed. Unable to fetch IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03417,
	    	"Error: Unable to fetch IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03418,
	    	"Error: SQL Query Execution failed. Unable to create IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03419,
	    	"Error: Unable to create IP address range record."
         },
         { 
	    	BmpLogRBMsgID.EM_03420,
	    	"Error: SQL Query Execution failed. Unable to update IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03421,
	    	"Error: Unable to update IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03422,
	    	"Error: SQL Query Execution failed. Unable to delete IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03423,
	    	"Error: Unable to delete IP address range record."
         },
        { 
	    	BmpLogRBMsgID.EM_03424,
	    	"Error: IP Addresses ordering found invalid."
         },
        { 
	        BmpLogRBMsgID.EM_03425,
	    	"Error: SQL Query Execution failed. Unable to fetch reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03426,
	    	"Error: Unable to fetch reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03427,
	    	"Error: SQL Query Execution failed. Unable to create reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03428,
	    	"Error: Unable to create reserved IP address record."
         },
         { 
	    	BmpLogRBMsgID.EM_03429,
	    	"Error: SQL Query Execution failed. Unable to update reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03430,
	    	"Error: Unable to update reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03431,
	    	"Error: SQL Query Execution failed. Unable to delete reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03432,
	    	"Error: Unable to delete reserved IP address record."
         },
        { 
	    	BmpLogRBMsgID.EM_03433,
	    	"Error: Could not fetch network profile."
         },
        { 
	    	BmpLogRBMsgID.EM_03434,
	    	"Error: Unable to create network profile instance."
         },
        { 
	    	BmpLogRBMsgID.EM_03435,
	    	"Error: Could not update IP Address range."
         },
        { 
	    	BmpLogRBMsgID.EM_03436,
	    	"Error: Unable to update network profile."
         },
        { 
	    	BmpLogRBMsgID.EM_03437,
	    	"Error: reserved IP address fell out of range."
         },
        { 
	    	BmpLogRBMsgID.EM_03438,
	    	"Error: Could not fetch IP address range."
         },
        { 
	    	BmpLogRBMsgID.EM_03439,
	    	"Error: Found IP address range overlap."
         },
        { 
	    	BmpLogRBMsgID.EM_03440,
	    	"Error: Could not create IP Address range."
         },
        { 
	    	BmpLogRBMsgID.EM_03441,
	    	"Error: could not create network profile."
         },
        { 
	    	BmpLogRBMsgID.EM_03442,
	    	"Error in fetching reserved IP address list."
         },
        { 
	    	BmpLogRBMsgID.EM_03443,
	    	"Error: IP Address is still reserved."
         },
        { 
	    	BmpLogRBMsgID.EM_03444,
	    	"Error in deleting network profile."
         },
        { 
	    	BmpLogRBMsgID.EM_03445,
	    	"Error: Unable to generate a new IP Address."
         },
        { 
	    	BmpLogRBMsgID.EM_03446,
	    	"Error: Unable to check range conflicts."
         },
        { 
	    	BmpLogRBMsgID.EM_03447,
	    	"Error: Unable to check reserved IP address conflicts."
         },
        { 
	    	BmpLogRBMsgID.EM_03448,
	    	"Error: Unable to generate a valid IP Address."
         },
        { 
	    	BmpLogRBMsgID.EM_03449,
	    	"Error: Unable to delete reserved IP address."
         },
        { 
	    	BmpLogRBMsgID.EM_03450,
	    	"Error: Unable to delete single IP address."
         },

        { 
	    	BmpLogRBMsgID.EM_03453,
	    	"Error: Unable to create Network Profile."
         },
        { 
            BmpLogRBMsgID.EM_03454,
            "Error occurred while saving Stage Server credentials. The name provided to save the credentials must be unique."
        },
        { 
            BmpLogRBMsgID.EM_03455,
            "Error occurred while saving Boot Server credentials. The name provided to save the credentials must be unique."
        },
        { 
            BmpLogRBMsgID.EM_03456,
            "Error occurred while saving DHCP Server credentials. The name provided to save the credentials must be unique."
        },
        { 
            BmpLogRBMsgID.EM_03457,
            "Error occurred while saving Host Target credentials. The name provided to save the credentials must be unique."
        },
            {
     	    	 BmpLogRBMsgID.NETWORK_PROFILE, 
     	    	 "Network Profile"
     	    },
     	    {
     	    	 BmpLogRBMsgID.NETWORK_PROFILE_DESC, 
     	    	 "A set of Network Profile settings."
     	    },
     	    {
     	    	 BmpLogRBMsgID.SETUP_NETWORK_PROFILE,
     	    	 "Setup Network Profile"
     	    },
     	    {
     	    	 BmpLogRBMsgID.SETUP_NETWORK_PROFILE_DESC, 
     	    	 "Ability to set up Network Profile."
     	    },

    {
            BmpLogRBMsgID.EM_03458,
            "A Deployment plan with the same name already exists. Provide a unique name to save the plan"
    }
  };
}
