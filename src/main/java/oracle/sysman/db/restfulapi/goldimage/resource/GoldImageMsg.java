/*
 * Supplies the English texts for the gold image REST API's error, validation and status messages
 * as a ListResourceBundle. A static table pairs each key with its text, and getContents hands that
 * table to the standard ResourceBundle lookup. Callers look texts up by key: most keys are
 * GoldImageMsgID constants, and a few are literal FPP_SERIES_* strings. Texts that carry {0}, {1}
 * placeholders come back as raw patterns, because the bundle itself does no formatting and leaves
 * the arguments for the caller to fill in.
 */
package oracle.sysman.db.restfulapi.goldimage.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle for gold image asset.
 */
public class GoldImageMsg extends ListResourceBundle
{

	/**
	 * Returns the contents of this ResourceBundle.
	 *
	 * @return contents of this ResourceBundle.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy. ListResourceBundle reads it on
		// the first lookup and keeps its own key map after that, so changing the array's rows
		// later will not change texts that a loaded bundle returns.
		return contents;
	}

	/**
	 * Each row is a {key, text} pair, and neither may be null, since ListResourceBundle throws
	 * NullPointerException when it loads such a row. A literal key such as FPP_SERIES_NOT_FOUND
	 * must match the caller's string exactly, or getString throws MissingResourceException.
	 * Placeholders count from 0 in argument order: INVALID_LIMIT_PARAM with 0 and 100 reads "0 is
	 * invalid limit value, it should be greater than or equal to 1 and less than or equal to
	 * 100...". If a caller passes a text through MessageFormat, a single quote starts a quoted
	 * section, so a literal apostrophe in the text has to be written as two.
	 */
	static final Object[][] contents =
	{
			// LOCALIZE THE SECOND OF EACH STRING BELOW

					{ GoldImageMsgID.INTERNAL_ERROR, "Error occurred!{0}, Please refer OMS logs" },

					{ GoldImageMsgID.INVALID_PAYLOAD, "Invalid payload! {0}" },

					{ GoldImageMsgID.INVALID_JSON_PAYLOAD, "Invalid JSON payload! {0}" },

					{ GoldImageMsgID.SET_CONTEXT_FAILED, "Error occurred while setting context. {0}, Please refer OMS logs" },

					{ GoldImageMsgID.INPUT_EMPTY, "Input is empty!" },

					{ GoldImageMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
					"Mandatory inputs validation failed. Following are the fields:  {0}!" },

					{ GoldImageMsgID.DESTINATION_HOMELOC_GIVEN_ERROR,
					"Cannot provide both destinationSameAsSource & destinationHomeLocation!" },

					{ GoldImageMsgID.PATCHING_NOT_SUPPORTED_ERROR,
						"Patching is not supported. There are targets running on RefTargetHome"
								+ " one or more DB/Listeners are running on same OracleHome,"
								+ " In-place patching is not supported if there are DB/Listener targets running on Oracle Home" },

					{ GoldImageMsgID.INVALID_CREDENTIAL, "Invalid credential.Please check and submit again." },

					{ GoldImageMsgID.INVALID_TARGET_CREDENTIAL, "Invalid credentials for the given Oracle home target."
					+ "Please check and submit again." },

					{ GoldImageMsgID.INVALID_STORAGE, "Invalid Storage location" },

					{ GoldImageMsgID.MISSING_NFS_CONFIG, "Could not obtain NFS Server Location. Check NFS reference location"
					+ " configuration in Software Library." },

					{ GoldImageMsgID.INVALID_FORMAT, "Invalid format: Remove the leading '/ ' in {0}" },

					{ GoldImageMsgID.IMAGE_NAME_VERSION_LENGTH_INVALID, "The total length of image name [{0}] and version name"
					+ "[{1}] cannot be greater than 60 characters. Please change accordingly." },

					{ GoldImageMsgID.IMAGE_EXISTS, "Image name {0} already exists" },

					{ GoldImageMsgID.IMAGE_VERSION_EXISTS, "Image version {0} already exists" },

					{ GoldImageMsgID.IMAGE_CREATION_TYPE_EMPTY, "Image creation type should be on of these values {0}" },

					{ GoldImageMsgID.IMAGE_CREATION_TYPE_INVALID, "Image creation type is invalid, should be on of these values {0}" },

					{ GoldImageMsgID.ARUID_NOT_FOUND, "ARU ID for the given target is not found in EM. Check the target name." },

					{ GoldImageMsgID.TARGET_NOT_FOUND, "Target is not found in EM. Check the target name" },

					{ GoldImageMsgID.DP_CONFIG_NULL, "Deployment Procedure configuration cannot be obtained" },

					{ GoldImageMsgID.IMAGE_TYPE_EMPTY, "Image type should be on of these values {0}" },

					{ GoldImageMsgID.IMAGE_TYPE_INVALID, "Image type is invalid, should be on of these values {0}" },

					{ GoldImageMsgID.INVALID_HOST, "The given destination host is not EM target host. Please push agent on this host"
					+ " and try again" },

					{ GoldImageMsgID.INVALID_VERSIONID, "The given versionId does not exist for the given image" },

					{ GoldImageMsgID.INVALID_VERSIONURN, "The given versionUrn does not exist for the given image" },

					{ GoldImageMsgID.VERSION_URN_OR_ID_NOT_FOUND, "Could not find Gold Image version ID / URN. Please provide Image"
					+ " version ID" },

					{ GoldImageMsgID.IMAGE_BUNDLE_EXISTS, "Gold image bundle with the same name"
					+ " already exists in the given bundle location."
					+ "Please provide different bundle name." },

					{ GoldImageMsgID.IMAGE_ID_EMPTY, "Image ID cannot be null or empty" },

					{ GoldImageMsgID.IMAGE_NOT_EXISTS, "Gold Image does not exist. Check the Gold Image ID and retry." },

					{ GoldImageMsgID.IMAGE_VERSION_NOT_EXISTS, "Gold Image Version does not exist. Check the Version ID and retry." },

					{ GoldImageMsgID.BUGINFO_NOT_FOUND, "Version ID bug info property is not set. Cannot get Bug/Patch details for"
					+ " this image version." },

					{ GoldImageMsgID.UPLOAD_PATCHES, "To upload recommended patches in EM use the following command: emcli upload_patches "
					+ "-from_host='host_name' -patch_files='metadata_file_path;ZIP_file_path'"
					+ " [-cred_name='name' -cred_owner='owner']. In online connection mode, the patches can be directly "
					+ "downloaded to EM as well." },

					{ GoldImageMsgID.CREATE_NEW_VERSION, "To create a new version of the image with the recommended patches see:"
					+ " https://www.oracle.com/pls/topic/lookup?ctx=en/enterprise-manager&id=EMLCM-GUID-431C8AE4-774B-4DD8-89A5-A6A30B071740." },

					{ GoldImageMsgID.BUG_PATCH_INFO_NOT_AVAILABLE, "Bug/Patch information not available" },

					{ GoldImageMsgID.REF_HOME_TARGET_NOT_IN_FPP,
					"Oracle Home Target {0} does not exist on either FPP Server or FPP client" },

					{ GoldImageMsgID.CLUSTER_NOT_REGISTERED_IN_FPP, "Cluster {0} is not registered with any FPP Server." },

					{ GoldImageMsgID.IMAGE_SERIES_ALREADY_EXISTS_IN_FPP, "A series with the name {0} on the FPP server {1} "
					+ "already exists .Please use another name." },

					{ GoldImageMsgID.IMAGE_NAME_ALREADY_EXISTS_IN_FPP, "An image with the name {0}  on the FPP server {1} "
					+ "already exists .Please use another name." },

					{ GoldImageMsgID.IMAGE_SERIES_NAME_INVALID, "Specified series name {0} contains invalid "
					+ "character(s)." },

					{ GoldImageMsgID.IMAGE_SERIES_NAME_LONG, "Specified series name {0} is too long." },

					{ GoldImageMsgID.IMAGE_NAME_INVALID, "Specified image name {0} contains invalid characters." },

					{ GoldImageMsgID.IMAGE_NAME_LONG, "Specified image name {0} is too long." },

					{ GoldImageMsgID.IMAGE_SERIES_GUID_NULL, "Series GUID is null." },

					{ GoldImageMsgID.DP_SUBMITTED_MSG, "It is a long running/async API. Submits a Deployment Procedure." },

					{ GoldImageMsgID.IMAGE_HAS_ACTIVE_SUBSCRIPTION, "The image has active subscriptions hence cannot be "
					+ "deleted.Please delete all subscriptions or use 'force' option to delete the image." },

					{ GoldImageMsgID.IMAGE_HAS_NO_SUBSCRIPTION, "The image has no subscriptions so can be deleted safely" },

					{ "FPP_SERIES_NO_INPUT", "No FPP series specified in request" },

					{ "FPP_SERIES_INVALID_INPUT_NONE", "Neither series ID nor series name and server name specified" },

					{ "FPP_SERIES_INVALID_INPUT_DUP", "Either series ID or series name and server name should be specified, "
					+ "but not both." },

					{ "FPP_SERIES_NOT_FOUND", "The FPP series is not found" },

					{ "FPP_SERIES_NO_VALID_IMAGE_FOUND", "No valid FPP image found" },

					{ "FPP_SERIES_DELETED", "The FPP series has been deleted" },

					{ "FPP_SERIES_ALREADY_OPT_IN", "The FPP series is already opted-in" },

					{ "FPP_SERIES_ALREADY_OPT_OUT", "The FPP series is already opted-out" },

					{ "FPP_SERIES_OPTOUT_WITH_SUBSCRIPTIONS", "The FPP series has subscriptions. Unsubscribe the subscriptions "
					+ "before opting-out" },

					{ "FPP_SERIES_OPT_IN_ERROR", "Error occurred while opting-in the series. {0}" },

					{ "FPP_SERIES_OPT_OUT_ERROR", "Error occurred while opting-out the series. {0}" },

					{ "FPP_SERIES_OPTIN_SUCCEEDED", "Succeeded" },

					{ "FPP_SERIES_OPTOUT_SUCCEEDED", "Succeeded" },

					{ GoldImageMsgID.REF_HOME_TARGET_VERSION_NOT_SAME_AS_IMAGE_VERSION,
					"The reference home version {0} is not same as the base image version {1}" },

					{ GoldImageMsgID.IMAGE_VERSION_ALREADY_EXISTS,
					"The version {0} already exists for the given gold image. Use another version name." },

					{ GoldImageMsgID.IMAGE_SERIES_ID_NOT_EXISTS, "Invalid Series Id {0} specified." },

					{ GoldImageMsgID.REF_HOME_TARGET_TYPE_NOT_SAME_AS_IMAGE_TYPE,
					"The reference home type {0} is not same as series type {1}." },

					{ GoldImageMsgID.ORACLE_BASE_LOC_NOT_FOUND,
					"Unable to fetch destination host oracle base location. Please provide oracle base location (oracleBaseLocation) as input." },

					{ GoldImageMsgID.CURRENT_IMG_VERSION_CANNOT_DELETE,
					"The Version ID {0} is in CURRENT status. Deletion of version with CURRENT status is not permitted." },

					{ GoldImageMsgID.INVALID_LIMIT_PARAM,
					"{0} is invalid limit value, it should be greater than or equal to 1 and less than or equal to {1}. Please provide valid limit value and try again." },

					{ GoldImageMsgID.INVALID_PAGE_PARAM,
					"{0} is invalid page value. Please provide valid page value and try again." },

					{ GoldImageMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE,
					"{0} is invalid page param offset value, which is greater than or equal to total available records {1}. Please provide valid page offset value and try again." },

					{ GoldImageMsgID.INVALID_SORT_FIELD_PARAM, "{0} is invalid sort field value. Valid values are - {1}" },

					{ GoldImageMsgID.INVALID_SORT_DIRECTION_PARAM,
					"{0} is invalid sort direction value. Valid values are - {1},{2}" },

					{ GoldImageMsgID.IMAGE_PLATFORM_ID_NOT_EXISTS,
					"Gold Image Platform Id does not exist. Check the Gold Image and retry." },

					{ GoldImageMsgID.GIMR_TARGET_NOT_SUBSCRIBED,
					"GIMR Target cannot be subscribed to an image of type {0}" },

					{ GoldImageMsgID.TARGET_NOT_SUBSCRIBED_TO_IMAGE,
					"Target of type {0} cannot be subscribed to an image of type {1}" },

					{ GoldImageMsgID.GIMR_NOT_SUPPORTED,
					"Image version is {0}. GIMR is supported from 21c onwards. GIMR for this cluster cannot be subscribed to the given image." },

					{ GoldImageMsgID.TARGET_LIST_EMPTY, "Target list cannot be null or empty" },

					{ GoldImageMsgID.TARGET_NAME_EMPTY, "Target name cannot be null or empty" },

					{ GoldImageMsgID.TARGET_TYPE_EMPTY, "Target type cannot be null or empty" },

					{ GoldImageMsgID.REPOSITORY_TARGET, "EM Repository Target cannot be used" },

					{ GoldImageMsgID.PlATFORM_ID_FETCH_ERROR,
					"Could not check the platform id of target with image id platform. Please run the collections and try again." },

					{ GoldImageMsgID.TARGET_BANNER_VERSION_EMPTY,
					"Could not check the target banner version. Please run the collections and try again." },

					{ GoldImageMsgID.SUBSCRIPTION_ERROR, "Error in subscribing target(s). Check OMS logs for more details." },

					{ GoldImageMsgID.SUBSCRIPTION_SUCCESSFUL, "Target {0} subscribed successfully." },

					{ GoldImageMsgID.SUBSCRIPTION_EXISTS,
					"Target {0} is already subscribed to an image of same target type. If Target is part of a subscribed cluster,"
					+ " it is considered as already subscribed." },

					{ GoldImageMsgID.PlATFORM_ID_MISMATCH,
					"Image platform is different from this target {0} platform. This target will not be subscribed to the image." },

					{ GoldImageMsgID.TARGET_GUID_FETCH_ERROR,
					"Error in getting {0} target details. Check OMS logs for more details." },

					{ GoldImageMsgID.UNSUBSCRIBE_SUCCESSFUL, "Target {0} unsubscribed successfully." },

					{ GoldImageMsgID.UNSUBSCRIBE_FAILED, "Error occurred while unsubscribing target from the image." },

					{ GoldImageMsgID.SUBSCRIPTIONS_NOT_FOUND, "No subscriptions were found for the given target" },

					{ GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED, "Error occurred while getting target subscriptions." },

					{ GoldImageMsgID.EDITION_MISMATCH,
					"The target {0} is standard edition target. Fleet supports only enterprise edition target. So, this target will not be "
					+ "subscribed to the image." },

					{ GoldImageMsgID.CHECK_APPLICABILITY_FAILED,
					"Error occurred in checking applicability of the image. Please refer OMS logs." },

					{ GoldImageMsgID.INVALID_FPP_TARGET,
					"Target {0} is not on the FPP Server or Client and cannot be subscribed to the FPP image {1}. Select image which is not of type FPP" },

					{ GoldImageMsgID.DELETE_NATIVE_IMAGE, "Image ID {0} deleted successfully." },

					{ GoldImageMsgID.DELETE_NATIVE_VERSION, "Version ID {0} deleted successfully." },

					{ GoldImageMsgID.DELETE_IMAGE_REPORT_ACTIVE_SUBSCRIPTIONS,
					"The image has active subscriptions [{0}] hence cannot be deleted.Please delete all subscriptions or use force option to delete the image & following versions are candidate for deletion." },

					{ GoldImageMsgID.VERSION_CANDIDATE_FOR_DELETION, "The following versions are candidates for deletion." },

					{ GoldImageMsgID.VERSION_ELIGIBLE_FOR_DELETION, "This version is eligible for deletion" },

					{ GoldImageMsgID.EMPTY_PATCH_RECOMMENDATIONS,
					"Image is at the same patch level/Patch recommendations not available in EM." },

					{ GoldImageMsgID.IMAGE_SUBTYPE_NOT_VALID,
					"Subtype: {0}  is not allowed as an Exapatch subtype, Subtype must be one of these types [SWITCH, STORAGE, DBNODE]" },

					{ GoldImageMsgID.MISSING_SWITCH_FILE_NAME,
					"Image subtype contains SWITCH, but switchFile was not provided." },

					{ GoldImageMsgID.MISSING_STORAGE_FILE_NAME,
					"Image subtype contains STORAGE, but storageFile was not provided." },

					{ GoldImageMsgID.MISSING_DBNODE_FILE_NAME,
					"Image subtype contains DBNODE, but dbNodeFile was not provided." },

					{ GoldImageMsgID.MISSING_PATCHMGR_FILE_NAME,
					"Image subtype contains DBNODE, but patchMgrFile was not provided." },

					{ GoldImageMsgID.EXADATA_PATCHING_FEAUTURE,
					"Patching property is disabled. Property needs to be set to true." },

					{ GoldImageMsgID.VERSION_FORMAT,
					"Incorrect Version format. Version format must be 5 numbers and  4 dots " +
							" example: 19.4.0.0.0 " },

					{ GoldImageMsgID.VERSION_CHECK,
					"Version is lower or equal than the current version {0}." },

					{ GoldImageMsgID.NEW_VERSION_NOT_OF_SAME_SUBTYPE,
					"New version subtype [ {0} ] is not of the same subtype as parent image [ {1} ]." },

					{ GoldImageMsgID.IMAGE_SUBTYPE_EMPTY,
					"Image subtype should be on of these values {0}" },

					{ GoldImageMsgID.IMAGE_SUBTYPE_INVALID,
					"Image subtype is invalid, should be on of these values {0}" },

					{ GoldImageMsgID.INVALID_TARGET_TYPES, "Invalid target types specified, allowed target types: {0}." },

					{ GoldImageMsgID.INVALID_QUERY_SUMMARY_EXCLUDE,
					"Invalid exclude/s specified, allowed exclude values: {0}." },

					{ GoldImageMsgID.INVALID_QUERY_UNSUBSCRIBED_TARGETS_EXCLUDE,
					"Invalid exclude/s specified, allowed exclude values: {0}." },

					{ GoldImageMsgID.INVALID_PATCHRECOMMENDATIONSREPORT_EXCLUDE,
					"Invalid exclude/s specified, allowed exclude values: {0}." },

					{ GoldImageMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED, "Multiple sort fields not supported." },

					{ GoldImageMsgID.SORT_FIELD_NOT_SUPPORTED, "Sort field is not supported, allowed fields: {0}." },

					{ GoldImageMsgID.INVALID_SORT_ORDER, "Invalid sort order, supported value is {0}/{1}." } };

}
