/*
 * Supplies the English UI texts for database provisioning as a ListResourceBundle, pairing each
 * key from DbProvCommonUIMsgID with its text in the static contents array that getContents
 * returns.
 */
package oracle.sysman.db.provcommon.ui.rb;

import java.util.ListResourceBundle;

public class DbProvCommonUIMsg extends ListResourceBundle
 {
	 /**
	  * ListResourceBundle calls this to build its lookup table; returning the shared static array
	  * means every call sees the same pairs.
	  */
	 protected Object[][] getContents() {
		 return contents;
	 }

	 /**
	  * Each row is a key and its text; looking up a key with no row here makes getString throw
	  * MissingResourceException unless a parent bundle supplies it. The save detail text is a
	  * MessageFormat pattern in which two single quotes give one literal quote, so formatting it
	  * with "cfg1" yields Data saved successfully to 'cfg1'. The last entry is built by string
	  * concatenation and contains \n line breaks.
	  */
	 static final Object[][] contents = {
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CANCEL_TXT , "Cancel Wizard" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CANCEL_INFO_TXT , "Do you really wish to cancel the wizard?" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SUBMIT_TXT, "Submit" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SUBMIT_INFO_TXT, "This will submit the deployment procedure for execution. Do you wish to submit ?" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SAVE_CONFIG_TXT, "Save Procedure" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CONFIGNAME_TXT, "Name" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CONFIG_DESC_TXT, "Description"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CHANGE_NAME_TXT, "Change Name" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CONFIGNAME_INFO_TXT, "Specify the value for configuration name" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CONFIGNAME_ERR_TXT, "Configuration name cannot be empty" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_CANCEL_ACTION_TXT, "Cancel" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SAVE_TXT, "Save"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SELECT_TXT, "Select"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SAVE_SUMM_MSG, "Saved Successfully"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_SAVE_DETAIL_MSG, "Data saved successfully to ''{0}''" },
	         { DbProvCommonUIMsgID.DBPROV_COMMON_NO_ENTITIES_FOUND, "No components available for the given search criteria."},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_LIST, "List of Database Provisioning components present in the software library."},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_SEL_NAME_COL, "Name"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_SEL_SUBTYPE_COL, "Subtype"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_SEL_VERSION_COL, "Version"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_SEL_STATUS_COL, "Status"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ENTITY_SEL_DESC_COL, "Description"},
	         { DbProvCommonUIMsgID.POST_UPGRADE_PROVISIONING_MIGRATION, "Upgrades the saved deployment procedures"},
	         { DbProvCommonUIMsgID.DBPROV_COMMON_ERROR_INIT_DP_DATA, "Enterprise Manager encountered an error.\n" +
	         			"This is usually caused by Manager Agent collecting target data incompletely.\n" +
               		"Refresh collection data of the host target and then try again. "
               		+"If you still see the same error, contact My Oracle Support."}
                
	 };

}
