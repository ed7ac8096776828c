package oracle.sysman.emInternalSDK.core.provbmp.common.rb;

/**
 * These are message ID constants whose values equal their names. Each value must match a key in
 * BmpLogRBMsg exactly, or the lookup finds no text.
 */
public class BmpLogRBMsgID
{

	// Message: Error occurred while fetching configuration properties for the component
	public final static String EM_03351 = "EM_03351";

	// Message: Error occurred while fetching credentials for the Host target
	public final static String EM_03352 = "EM_03352";

	// Message: Error occurred while getting EM repository connection
	public final static String EM_03353 = "EM_03353";

	// Message: Error occurred while getting Admin Manager instance for Bare Metal Provisioning
	public final static String EM_03354 = "EM_03354";

	// Message: Error occurred while getting Deployed Image Manager instance for Bare Metal Provisioning
	public final static String EM_03355 = "EM_03355";

	// Message: Error occurred while getting Staging Manager instance for Bare Metal Provisioning
	public final static String EM_03356 = "EM_03356";

	// Message: Error occurred while getting deployed images from deployment Manager for Bare Metal Provisioning
	public final static String EM_03357 = "EM_03357";

	// Message: Error occurred while getting boot servers from Admin Manager for Bare Metal Provisioning
	public final static String EM_03358 = "EM_03358";

	// Message: Error occurred while getting storage directory from Staging Manager for Bare Metal Provisioning
	public final static String EM_03359 = "EM_03359";

	// Message: Error occurred while creating a deployment image for Bare Metal Provisioning
	public final static String EM_03360 = "EM_03360";

	// Message: Error occurred while updating a deployment image for Bare Metal Provisioning
	public final static String EM_03361 = "EM_03361";

	// Message: Error occurred while deleting a deployment image for Bare Metal Provisioning
	public final static String EM_03362 = "EM_03362";

	// Message: Error: Unable to create the boot server record.
	public final static String EM_03363 = "EM_03363";

	// Message: Error: Unable to update the boot server record.
	public final static String EM_03364 = "EM_03364";

	// Message: Error: Unable to delete the boot server record.
	public final static String EM_03365 = "EM_03365";

	// Message: Error: Unable to fetch the DHCP server record.
	public final static String EM_03366 = "EM_03366";

	// Message: Error: Unable to create the DHCP server record.
	public final static String EM_03367 = "EM_03367";

	// Message: Error: Unable to update the DHCP server record.
	public final static String EM_03368 = "EM_03368";

	// Message: Error: Unable to delete the DHCP server record.
	public final static String EM_03369 = "EM_03369";

	// Message: Error occurred while fetching all the staging services configured for Bare Metal Provisioning
	public final static String EM_03370 = "EM_03370";

	// Message: Error occurred while creating a new staging service for Bare Metal Provisioning
	public final static String EM_03371 = "EM_03371";

	// Message: Error occurred while adding storage for the staging service
	public final static String EM_03372 = "EM_03372";

	// Message: Error: The staging server URL provided is malformed
	public final static String EM_03373 = "EM_03373";

	// Message: Error occurred while editing storage information for the staging server
	public final static String EM_03374 = "EM_03374";

	// Message: Error occurred while deleting staging service/storage for Bare Metal Provisioning
	public final static String EM_03375 = "EM_03375";

	// Message: Error occurred during search operation in S/w library
	public final static String EM_03376 = "EM_03376";

	// Message: Error: Unable to fetch the boot server record
	public final static String EM_03377 = "EM_03377";

	// Message: Error: Unable to fetch the RPM record.
	public final static String EM_03378 = "EM_03378";

	// Message: Error: Unable to create the RPM record.
	public final static String EM_03379 = "EM_03379";

	// Message: Error: Unable to update the RPM record.
	public final static String EM_03380 = "EM_03380";

	// Message: Error: Unable to delete the RPM record.
	public final static String EM_03381 = "EM_03381";

	// Message: An error occurred while fetching the Boot server.
	public final static String EM_03382 = "EM_03382";

	// Message: Exception occurred while creating URN from the specified string.
	public final static String EM_03383 = "EM_03383";

	// Message: An error occurred while getting the connection from the context.
	public final static String EM_03384 = "EM_03384";

	// Message: Unable to fetch the stage service data from Stage Table.
	public final static String EM_03385 = "EM_03385";

	// Message: Unable to add stage storage.
	public final static String EM_03386 = "EM_03386";

	// Message: Unable to update stage storage.
	public final static String EM_03387 = "EM_03387";

	// Message: Unable to delete stage storage.
	public final static String EM_03388 = "EM_03388";

	// Message: An error occurred while creating the stage service instance.
	public final static String EM_03389 = "EM_03389";

	// Message: An error occurred while creating a new stage service record
	public final static String EM_03390 = "EM_03390";

	// Message: An error occurred while setting the context. The Context is invalid or unable to create DAO from this context.
	public final static String EM_03391 = "EM_03391";

	// Message: Error fetching Deployed Images from Table
	public final static String EM_03392 = "EM_03392";

	// Message: Error adding Subnet Target to Database
	public final static String EM_03393 = "EM_03393";

	// Message: Error adding MAC Target to Database
	public final static String EM_03394 = "EM_03394";

	// Message: Error getting next value from Deployed Image Sequence generator.
	public final static String EM_03395 = "EM_03395";

	// Message: Error : Failed to create the deployed image. Deployment procedure for the provisioning operation will not be submitted.
	public final static String EM_03396 = "EM_03396";

	// Message: Error deleting Deployed Image from Database
	public final static String EM_03397 = "EM_03397";

	// Message: Error loading class
	public final static String EM_03398 = "EM_03398";

	// Message: Error occurred while fetching the MAC addresses of host
	public final static String EM_03399 = "EM_03399";

	// Message: Exception occurred while fetching a configuration file from the host
	public final static String EM_03400 = "EM_03400";

	// Message: Error occurred while loading class
	public final static String EM_03401 = "EM_03401";

	// Message: The Boot Server cannot be deleted. Please delete all the deployments associated with this Boot Server before deleting it.
	public final static String EM_03402 = "EM_03402";

	// Message: The DHCP Server cannot be deleted. Please delete all the deployments associated with this DHCP Server before deleting it.
	public final static String EM_03403 = "EM_03403";

	// Message: Error: Multiple Stage service returned for a host.
	public final static String EM_03404 = "EM_03404";

	// Message: An error has occurred during Data updating. Trying to update a stale data.
	public final static String EM_03405 = "EM_03405";

	// Message: An unexpected error has occurred. Please check the log files for details.
	public final static String EM_03406 = "EM_03406";

	// Message: Error occurred while fetching BMP components from S/w library. Please make sure S/w lib is configured
	public final static String EM_03407 = "EM_03407";

	// Message: Password and Confirm Password do not match.
	public final static String EM_03408 = "EM_03408";

	// Message: OVS Agent Password and Confirm Password do not match.
	public final static String EM_03409 = "EM_03409";

	// Message: Error: SQL Query Execution failed. Unable to fetch network profile record.
	public final static String EM_03451 = "EM_03451";

	// Message: Error: Unable to fetch network profile record.
	public final static String EM_03452 = "EM_03452";

	// Message: Error: SQL Query Execution failed. Unable to create network profile record.
	public final static String EM_03410 = "EM_03410";

	// Message: Error: Unable to create network profile record.
	public final static String EM_03411 = "EM_03411";

	// Message: Error: SQL Query Execution failed. Unable to update network profile record.
	public final static String EM_03412 = "EM_03412";

	// Message: Error: Unable to update network profile record.
	public final static String EM_03413 = "EM_03413";

	// Message: Error: SQL Query Execution failed. Unable to delete network profile record.
	public final static String EM_03414 = "EM_03414";

	// Message: Error: Unable to delete network profile record.
	public final static String EM_03415 = "EM_03415";

	// Message: Error: SQL Query Execution failed. Unable to fetch IP address range record.
	public final static String EM_03416 = "EM_03416";

	// Message: Error: Unable to fetch IP address range record.
	public final static String EM_03417 = "EM_03417";

	// Message: Error: SQL Query Execution failed. Unable to create IP address range record.
	public final static String EM_03418 = "EM_03418";

	// Message: Error: Unable to create IP address range record.
	public final static String EM_03419 = "EM_03419";

	// Message: Error: SQL Query Execution failed. Unable to update IP address range record.
	public final static String EM_03420 = "EM_03420";

	// Message: Error: Unable to update IP address range record.
	public final static String EM_03421 = "EM_03421";

	// Message: Error: SQL Query Execution failed. Unable to delete IP address range record.
	public final static String EM_03422 = "EM_03422";

	// Message: Error: Unable to delete IP address range record.
	public final static String EM_03423 = "EM_03423";

	// Message: Error: IP Addresses ordering found invalid.
	public final static String EM_03424 = "EM_03424";

	// Message: Error: SQL Query Execution failed. Unable to fetch reserved IP address record.
	public final static String EM_03425 = "EM_03425";

	// Message: Error: Unable to fetch reserved IP address record.
	public final static String EM_03426 = "EM_03426";

	// Message: Error: SQL Query Execution failed. Unable to create reserved IP address record.
	public final static String EM_03427 = "EM_03427";

	// Message: Error: Unable to create reserved IP address record.
	public final static String EM_03428 = "EM_03428";

	// Message: Error: SQL Query Execution failed. Unable to update reserved IP address record.
	public final static String EM_03429 = "EM_03429";

	// Message: Error: Unable to update reserved IP address record.
	public final static String EM_03430 = "EM_03430";

	// Message: Error: SQL Query Execution failed. Unable to delete reserved IP address record.
	public final static String EM_03431 = "EM_03431";

	// Message: Error: Unable to delete reserved IP address record.
	public final static String EM_03432 = "EM_03432";

	// Message: Error: Could not fetch network profile.
	public final static String EM_03433 = "EM_03433";

	// Message: Error: Unable to create network profile instance.
	public final static String EM_03434 = "EM_03434";

	// Message: Error: Could not update IP Address range.
	public final static String EM_03435 = "EM_03435";

	// Message: Error: Unable to update network profile.
	public final static String EM_03436= "EM_03436";

	// Message: Error: reserved IP address fell out of range.
	public final static String EM_03437 = "EM_03437";

	// Message: Error: Could not fetch IP address range.
	public final static String EM_03438 = "EM_03438";

	// Message: Error: Found IP address range overlap.
	public final static String EM_03439 = "EM_03439";

	// Message: Error: Could not create IP Address range.
	public final static String EM_03440 = "EM_03440";

	// Message: Error: could not create network profile.
	public final static String EM_03441 = "EM_03441";

	// Message: Error in fetching reserved IP address list.
	public final static String EM_03442 = "EM_03442";

	// Message: Error: IP Address is still reserved.
	public final static String EM_03443 = "EM_03443";

	// Message: Error in deleting network profile.
	public final static String EM_03444 = "EM_03444";

	// Message: Error: Unable to generate a new IP Address.
	public final static String EM_03445 = "EM_03445";

	// Message: Error: Unable to check range conflicts.
	public final static String EM_03446 = "EM_03446";

	// Message: Error: Unable to check reserved IP address conflicts.
	public final static String EM_03447 = "EM_03447";

	// Message: Error: Unable to generate a valid IP Address.
	public final static String EM_03448 = "EM_03448";

	// Message: Error: Unable to delete reserved IP address.
	public final static String EM_03449 = "EM_03449";

	// Message: Error: Unable to delete single IP address.
	public final static String EM_03450 = "EM_03450";

	// Message: Error: Unable to create Network Profile.
	public final static String EM_03453 = "EM_03453";

	/**
	 * These four keys are used in BmpLogRBMsg for the network profile name and description texts.
	 */
	public final static String NETWORK_PROFILE = "NETWORK_PROFILE";
	public final static String NETWORK_PROFILE_DESC = "NETWORK_PROFILE_DESC";
	public final static String SETUP_NETWORK_PROFILE = "SETUP_NETWORK_PROFILE";
	public final static String SETUP_NETWORK_PROFILE_DESC = "SETUP_NETWORK_PROFILE_DESC";

	// Message: Error occurred while saving Stage Server credentials. The name provided to save the credentials must be unique.
	public final static String EM_03454 = "EM_03454";

	// Message: Error occurred while saving Boot Server credentials. The name provided to save the credentials must be unique.
	public final static String EM_03455 = "EM_03455";

	// Message: Error occurred while saving DHCP Server credentials. The name provided to save the credentials must be unique.
	public final static String EM_03456 = "EM_03456";

	// Message: Error occurred while saving Host Target credentials. The name provided to save the credentials must be unique.
	public final static String EM_03457 = "EM_03457";

	// Message: A Deployment plan with the same name already exists. Provide a unique name to save the plan
	public final static String EM_03458 = "EM_03458";

}
