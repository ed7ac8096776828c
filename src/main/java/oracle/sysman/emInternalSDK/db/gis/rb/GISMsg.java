/*
 * Supplies English texts for quota, request-settings and schedule messages as a
 * ListResourceBundle, where each row of contents is a key and its text and getContents exposes
 * that table for lookup.
 */
package oracle.sysman.emInternalSDK.db.gis.rb;

import java.util.ListResourceBundle;

/**
 * Its getContents is public, wider than the protected override in GIMsg, so any caller can read
 * the raw table.
 */
public class GISMsg extends ListResourceBundle 
{ 
  /** 
   * Return the messages as an Object array 
   */ 
	public Object[][] getContents() 
	{ 
		 // Returns the shared static array itself rather than a copy.
		 return contents; 
	} 
  
	 /**
	  * Quota messages carry a {0} slot for the role name, and the ERROR text ends in a space so
	  * that a detail message can follow it directly.
	  */
	 static final Object[][] contents = 
	 {                
	    {"DBAAS_QUOTA_CREATE_SUCCESS", "Quota for Role \"{0}\" setup successfully."},
	    {"DBAAS_QUOTA_UNSUPPORTED_OPERATION", "You are not authorized to perform this operation. Only SSA Administrators can manage quota. Please contact your SSA Administrator."},
	    {"DBAAS_QUOTA_CREATE_FAILURE", "Internal Error occurred while creating the quota."},
	    {"DBAAS_QUOTA_UPDATE_SUCCESS", "Quota for Role \"{0}\" updated successfully."},
	    {"DBAAS_QUOTA_UPDATE_FAILURE", "Internal Error occurred while updating the quota."},
	    {"DBAAS_QUOTA_DELETE_SUCCESS", "Quota for Role \"{0}\" deleted successfully."},
	    {"DBAAS_QUOTA_DELETE_FAILURE", "Internal Error occurred while deleting the quota."},
	    {"DBAAS_QUOTA_GET_SUCCESS", "Quotas for Roles retrieved successfully."},
	    {"DBAAS_QUOTA_GET_FAILURE", "Internal Error occurred while retrieving quotas."},
	    {"DBAAS_REQ_SETTINGS_GET_SUCCESS", "Request Settings retrieved successfully."},
	    {"DBAAS_REQ_SETTINGS_GET_FAILURE", "Internal Error occurred while retrieving request settings."},
	    {"DBAAS_REQ_SETTINGS_UNSUPPORTED_OPERATION", "You are not authorized to perform this operation. Only SSA Administrators can manage request settings. Please contact your SSA Administrator."},
	    {"DBAAS_REQ_SETTINGS_UPDATE_SUCCESS", "Request settings updated successfully."},
	    {"DBAAS_REQ_SETTINGS_UPDATE_FAILURE", "Internal Error occurred while updating request settings."},
	    {"DEFAULT_SCH", "Schedule not specified, defaults to immediate"},
	    {"ERROR", "Error: "},
	    {"INVALID_TIMEZONE", "Invalid TimeZone"},
	    {"INVALID_DATE", "Invalid Date"},
	    {"INVALID_GRACE_PERIOD", "Invalid Grace Period"},	    
	    {"INVALID_TIME", "Invalid Time"},
	 };
}
