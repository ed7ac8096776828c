/*
 * Holds one validation check as shown in a results list: its id, status, description and display
 * name. setName turns a raw id into a readable title. getName returns a fixed title from a shared
 * static table when the id is listed there, and the derived title otherwise. The table is filled
 * once, when the class loads, and every instance reads the same map.
 */
package oracle.sysman.db.migration.model.activity;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

import org.apache.commons.lang.WordUtils;

/**
 * Message from a validation check
 */
public class ActivityValidationMessageInfo implements MigrationRequestPayload {
	
	/**
	 * Also the key for the display-name lookup in getName.
	 */
	private String id;
	/**
	 * Raw state text such as PASS or FAILED, stored as given.
	 */
	private String status;
	/**
	 * Null when the source entry had no colon; for the synthetic failure entry it holds the
	 * tracking link.
	 */
	private String description;
	/**
	 * Derived title from setName; getName returns it only when id has no entry in idNameMap.
	 */
	private String name;
	
	/**
	 * Maps check ids to fixed display titles, and several ids share one title:
	 * EXPORT_ARGS_VALIDATION and VALIDATE_EXPORT_ARGS both give "Export Options Validation".
	 * Entries are added only in the static block below, so lookups always see the same set.
	 */
	private static transient Map<String, String> idNameMap=new HashMap<String, String>();
	
	static {
		idNameMap.put("EXPORT_ARGS_VALIDATION", "Export Options Validation");
		idNameMap.put("DUMP_DIR_VALIDATION", "Source Dump Directory Validation");
		idNameMap.put("LOGIN_VALIDATION", "Source Database Credentials Validation");
		idNameMap.put("USER_VALIDATION", "Source Database User Validation");
		idNameMap.put("DUMP_DIR_PERMISSION", "Source Dump Directory Permission Check");
		idNameMap.put("DUMP_DIR_STORAGE_SIZE", "Source Dump Directory Storage Check");
		idNameMap.put("DEST_DB_LOGIN_VALIDATION", "Destination Database Credentials Validation");
		idNameMap.put("DEST_DB_DEFAULT_CREDS_VALIDATION", "Destination Database Default Credentials Check");
		idNameMap.put("DEST_DUMP_DIR_PERMISSION", "Destination Dump Directory Permission Check");
		idNameMap.put("DEST_DUMP_DIR_STORAGE_SIZE", "Destination Dump Directory Storage Check");
		idNameMap.put("VALIDATE_IMPORT_ARGS", "Import Options Validation");
		idNameMap.put("VALIDATE_EXPORT_ARGS", "Export Options Validation");
		idNameMap.put("OCI_CREDENTIAL_VALIDATION", "Object Storage Credential Validation");
		idNameMap.put("OCI_NAMESPACE_VALIDATION", "Object Storage Namespace Validation");
		idNameMap.put("OCI_BUCKET_ACCESS_VALIDATION", "Object Storage Bucket Access Check");
		idNameMap.put("OCI_BUCKET_VALIDATION", "Object Storage Bucket Validation");
		idNameMap.put("DUMP_FILE_VALIDATION", "Dump File Existence Check");
		idNameMap.put("UPLOAD_HOST_CREDENTIAL_VALIDATION", "Upload Host Credential Validation");
		idNameMap.put("DUMP_DIRECTORY_PATH_VALIDATION", "Dump Directory Name Check");
		idNameMap.put("DUMP_DIRECTORY_ASM_VALIDATION", "Dump Directory Location Type Check");
		idNameMap.put("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", "Dump Directory Sharedness Check");

		idNameMap.put("DEST_DUMP_DIR_VALIDATION",  "Destination Dump Directory Validation");
		idNameMap.put("DATAPUMP_OPTIMIZER_GATHER_STATS",  "Online Statistics Gathering Check");
		idNameMap.put("DATAPUMP_STREAMS_POOL_SIZE",  "Streams Pool Size Validation");
		idNameMap.put("DATAPUMP_AQ_TM_PROCESSES",  "Advanced Queuing Time Manager Process Validation");
		idNameMap.put("DATAPUMP_ACCURATE_STATS",  "Online Statistics Staleness Check");
		idNameMap.put("DATAPUMP_SRC_PARALLELISM",  "Validation of Degree of Parallelism for Export");
		idNameMap.put("DATAPUMP_DEST_PARALLELISM",  "Validation of Degree of Parallelism for Import");

		idNameMap.put("DATAPUMP_SPA_VALIDATION",  "SPA Validation");	

		// Source and destination titles here overlap with earlier entries:
		// SOURCE_DATABASE_LOGIN_VALIDATION and LOGIN_VALIDATION both show "Source Database
		// Credentials Validation".
		idNameMap.put("SOURCE_TARGET_LOGIN_VALIDATION",  "Source Host Credentials Validation");
		idNameMap.put("SOURCE_TARGET_OS_VALIDATION",  "Source OS Validation");
		idNameMap.put("SOURCE_TARGET_DB_OS_AUTH_VALIDATION",  "Source OS Authentication Validation");
		idNameMap.put("SOURCE_TARGET_RSYNC_VALIDATION", "Source rsync Validation");
		idNameMap.put("SOURCE_DATABASE_LOGIN_VALIDATION",  "Source Database Credentials Validation");
		idNameMap.put("SOURCE_DATABASE_STATUS_VALIDATION",  "Source Database Status Validation");
		idNameMap.put("SOURCE_WORKING_DIRECTORY_VALIDATION",  "Source Work Directory Validation");
		idNameMap.put("COMPATIBILITY_VALIDATION",  "Source & Destination Compatibility Check");
		idNameMap.put("SOURCE_TARGET_PRIVILEGES_VALIDATION",  "Source Target Privilege Validation");
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION",  "Source Tablespace Existence Validation");
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_DATAFILE_ONLINE_VALIDATION",  "Source Tablespace Datafile Online Validation");
		idNameMap.put("SOURCE_DATABASE_SYSTEM_TABLESPACE_VALIDATION",  "Source SYSTEM Tablespace Validation");
		idNameMap.put("SOURCE_DATABASE_ROLE_PRIVILEGES_VALIDATION",  "Source Database Role & Privilege Validation");
		idNameMap.put("DESTINATION_TARGET_LOGIN_VALIDATION",  "Destination Host Credentials Validation");
		idNameMap.put("DESTINATION_DATABASE_LOGIN_VALIDATION",  "Destination Database Credentials Validation");
		idNameMap.put("DESTINATION_TARGET_OS_VALIDATION",  "Destination OS Validation");
		idNameMap.put("DESTINATION_TARGET_RSYNC_VALIDATION",  "Destination rsync Validation");
		idNameMap.put("DESTINATION_TARGET_DB_OS_AUTH_VALIDATION",  "Destination OS Authentication validation");
		idNameMap.put("DESTINATION_DATABASE_STATUS_VALIDATION", "Destination Database Status Validation");
		idNameMap.put("DESTINATION_WORKING_DIRECTORY_VALIDATION",  "Destination Work Directory Validation");
		idNameMap.put("DESTINATION_TARGET_PRIVILEGES_VALIDATION",  "Destination Target Privilege Validation");
		idNameMap.put("DESTINATION_DATABASE_ROLE_PRIVILEGES_VALIDATION",  "Destination Database Role & Privilege Validation");
		
		idNameMap.put("PDB_VALIDATION",  "New PDB Validation");
		idNameMap.put("SPA_VALIDATION",  "SPA Validation");
		idNameMap.put("SRC_WORK_DIR_SHAREDNESS_CHECK",  "Source Work Directory Sharedness Check");
		idNameMap.put("DEST_WORK_DIR_SHAREDNESS_CHECK",  "Destination Work Directory Sharedness Check");
		idNameMap.put("STORAGE_VALIDATION",  "Destination Storage Validation");
		
		idNameMap.put("SOURCE_DISK_SPACE_VALIDATION",  "Source Disk Space Validation");
		idNameMap.put("DESTINATION_DISK_SPACE_VALIDATION",  "Destination Disk Space Validation");
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_SELF_CONTAINMENT_VALIDATION",  "Source Tablespace Self-Containment Validation");
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_OWNER_VALIDATION",  "Source Tablespace Owner Validation");
		idNameMap.put("SOURCE_DATABASE_GLOGINSQL_VALIDATION",  "Source Site Profile File Validation");
	
		idNameMap.put("DESTINATION_DATABASE_GLOGINSQL_VALIDATION",  "Destination Site Profile File Validation");
		
		idNameMap.put("SOURCE_DATABASE_RMAN_CONFIG_VALIDATION",  "Source RMAN Configuration Validation");
		idNameMap.put("SOURCE_DATABASE_DBCONTROL_VALIDATION",  "Source Database SYS Objects Validation");
		idNameMap.put("APEX_COMPATIBILITY_VALIDATION",  "APEX Compatibility Check");
		
		idNameMap.put("TRANSPARENT_DATA_ENCRYPTION_VALIDATION",  "Transparent Data Encryption Validation");
		
	}
	
		
	public ActivityValidationMessageInfo() {
		
	}


	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Rewrites the name before storing it: "_DIR_" becomes "_DIRECTORY_" and "_AUTH_" becomes
	 * "_CREDENTIAL_", then words are capitalized and underscores become spaces.
	 * "DEST_DUMP_DIR_PERMISSION" turns into "Dest Dump Directory Permission". The argument must
	 * not be null, because replace is called on it directly.
	 */
	public void setName(String name) {
		// Only the underscore-wrapped form is replaced, so a leading "DIR_" or trailing "_DIR" is
		// left alone; matching is case-sensitive, so "_dir_" is not changed.
		name=name.replace("_DIR_", "_DIRECTORY_");
		name=name.replace("_AUTH_", "_CREDENTIAL_");
		// The "Db" and "Oci" checks are case-sensitive and run before capitalization, so they
		// affect only input already in mixed case; an all-uppercase id such as
		// "OCI_BUCKET_VALIDATION" comes out as "Oci Bucket Validation".
		name=name.replace("Db", "Database");
		boolean hasOci=name.contains("Oci");
		name=name.replace("Oci", "OCI");
		// capitalizeFully lowercases each word after the first letter, with '_' as the only word
		// separator, so any "OCI" produced above is turned back into "Oci" and is restored after
		// capitalization. Underscores become spaces only after capitalization, otherwise the
		// separators would be gone.
		name=WordUtils.capitalizeFully(name, new char[]{'_'}).replaceAll("_", " ");
		if(hasOci)
			name=name.replace("Oci", "OCI");
		this.name=name;
	}
	
	public String getName() {
		// The table wins over the derived name, so the result of setName is visible only for ids
		// that are not listed; a null id is not a key and falls through to name.
		if(idNameMap.containsKey(id))
			return idNameMap.get(id);
	
		return name;
	}
	
}
