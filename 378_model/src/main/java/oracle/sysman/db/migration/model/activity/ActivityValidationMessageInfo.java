/*
 * Holds one validation result entry (id, status, description and display name) as a request
 * payload, and turns a raw validation id into a readable name. A class-wide lookup table maps
 * known ids to fixed display names and is filled once when the class loads. setName builds a
 * fallback name from the raw text by word substitutions and underscore-to-space capitalization.
 * getName prefers the table entry for the current id over that fallback, so the displayed name
 * depends on both setId and setName, which may be called in either order.
 */
package oracle.sysman.db.migration.model.activity;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

import org.apache.commons.lang.WordUtils;

/**
 * A plain mutable bean: nothing is checked on set, and any field can stay null until its setter is
 * called.
 */
public class ActivityValidationMessageInfo implements MigrationRequestPayload {
	private String id;
	private String status;
	private String description;
	private String name;
	/**
	 * Static, so every instance shares this one table, and the static block fills it before any
	 * instance exists. Several ids share a display name; for example, EXPORT_ARGS_VALIDATION and
	 * VALIDATE_EXPORT_ARGS both give "Export Options Validation".
	 */
	private static transient Map<String,String> idNameMap ;

    static{
		// Keys must equal the parsed ids exactly, including case, because getName does a plain
		// HashMap lookup; an id missing from this table falls back to the name built by setName.
		idNameMap = new HashMap<String, String>();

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
		idNameMap.put("DEST_DUMP_DIR_VALIDATION", "Destination Dump Directory Validation");
		idNameMap.put("DATAPUMP_OPTIMIZER_GATHER_STATS", "Online Statistics Gathering Check");
		idNameMap.put("DATAPUMP_STREAMS_POOL_SIZE", "Streams Pool Size Validation");
		idNameMap.put("DATAPUMP_AQ_TM_PROCESSES", "Advanced Queuing Time Manager Process Validation");
		idNameMap.put("DATAPUMP_ACCURATE_STATS", "Optimizer Statistics Staleness Check");
		idNameMap.put("DATAPUMP_SRC_PARALLELISM", "Validation of Degree of Parallelism for Export");
		idNameMap.put("DATAPUMP_DEST_PARALLELISM", "Validation of Degree of Parallelism for Import");
		
		idNameMap.put("SOURCE_TARGET_LOGIN_VALIDATION", "Source Host Credentials Validation");
		idNameMap.put("SOURCE_TARGET_OS_VALIDATION", "Source OS Validation");
		idNameMap.put("SOURCE_TARGET_DB_OS_AUTH_VALIDATION", "Source OS Authentication Validation");
		idNameMap.put("SOURCE_DATABASE_LOGIN_VALIDATION", "Source Database Credentials Validation");
		idNameMap.put("SOURCE_DATABASE_STATUS_VALIDATION", "Source Database Status Validation");
		idNameMap.put("SOURCE_WORKING_DIRECTORY_VALIDATION", "Source Work Directory Validation");
		idNameMap.put("COMPATIBILITY_VALIDATION", "Source & Destination Compatibility Check");
		idNameMap.put("SOURCE_TARGET_PRIVILEGES_VALIDATION", "Source Target Privilege Validation");

        idNameMap.put("SOURCE_DATABASE_TABLESPACE_EXISTENCE_VALIDATION", "Source Tablespace Existence Validation");
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_DATAFILE_ONLINE_VALIDATION", "Source Tablespace Datafile Online Validation");

		idNameMap.put("SOURCE_DATABASE_SYSTEM_TABLESPACE_VALIDATION", "Source SYSTEM Tablespace Validation");
		idNameMap.put("SOURCE_DATABASE_ROLE_PRIVILEGES_VALIDATION", "Source Database Role & Privilege Validation");
		idNameMap.put("DESTINATION_TARGET_LOGIN_VALIDATION", "Destination Host Credentials Validation");
		idNameMap.put("DESTINATION_DATABASE_LOGIN_VALIDATION", "Destination Database Credentials Validation");
		idNameMap.put("DESTINATION_TARGET_OS_VALIDATION", "Destination OS Validation");
		idNameMap.put("DESTINATION_TARGET_DB_OS_AUTH_VALIDATION", "Destination OS Authentication validation");
		idNameMap.put("DESTINATION_DATABASE_STATUS_VALIDATION", "Destination Database Status Validation");
		idNameMap.put("DESTINATION_WORKING_DIRECTORY_VALIDATION", "Destination Work Directory Validation");
		idNameMap.put("DESTINATION_TARGET_PRIVILEGES_VALIDATION", "Destination Target Privilege Validation");
		idNameMap.put("DESTINATION_DATABASE_ROLE_PRIVILEGES_VALIDATION", "Destination Database Role & Privilege Validation");
		idNameMap.put("PDB_VALIDATION", "New PDB Validation");
		idNameMap.put("SPA_VALIDATION", "SPA Validation");

        idNameMap.put("SRC_WORK_DIR_SHAREDNESS_CHECK", "Source Work Directory Sharedness Check");
		idNameMap.put("DEST_WORK_DIR_SHAREDNESS_CHECK", "Destination Work Directory Sharedness Check");
		idNameMap.put("STORAGE_VALIDATION", "Destination Storage Validation");
		idNameMap.put("SOURCE_DISK_SPACE_VALIDATION", "Source Disk Space Validation");
		idNameMap.put("DESTINATION_DISK_SPACE_VALIDATION", "Destination Disk Space Validation");		
		idNameMap.put("SOURCE_DATABASE_TABLESPACE_SELF_CONTAINMENT_VALIDATION", "Source Tablespace Self-Containment Validation");
        idNameMap.put("SOURCE_DATABASE_TABLESPACE_OWNER_VALIDATION", "Source Tablespace Owner Validation");
		idNameMap.put("SOURCE_DATABASE_GLOGINSQL_VALIDATION", "Source Site Profile File Validation");
		idNameMap.put("DESTINATION_DATABASE_GLOGINSQL_VALIDATION", "Destination Site Profile File Validation");
		idNameMap.put("SOURCE_DATABASE_RMAN_CONFIG_VALIDATION", "Source RMAN Configuration Validation");
		idNameMap.put("SOURCE_DATABASE_DBCONTROL_VALIDATION", "Source Database SYS Objects Validation");
		
		idNameMap.put("APEX_COMPATIBILITY_VALIDATION", "APEX Compatibility Check");
		
		idNameMap.put("TRANSPARENT_DATA_ENCRYPTION_VALIDATION", "Transparent Data Encryption Validation");
		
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

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The argument must be non-null because replace is called on it at once. Example:
	 * DEST_DUMP_DIR_PERMISSION becomes DEST_DUMP_DIRECTORY_PERMISSION, then
	 * Dest_Dump_Directory_Permission, then Dest Dump Directory Permission.
	 */
	public void setName(String name) {

        // This matches DIR only with an underscore on both sides, so a leading or trailing DIR, as
        // in SOME_DIR, is left unchanged.
        name = name.replace("_DIR_","_DIRECTORY_");
        // _AUTH_ inside an id becomes _CREDENTIAL_, so SOURCE_TARGET_DB_OS_AUTH_VALIDATION ends as
        // "Source Target Db Os Credential Validation"; the uppercase DB there is not touched by
        // the Db replacement below.
        name = name.replace("_AUTH_","_CREDENTIAL_");
        // "Db" and "Oci" are mixed-case, so these two only match input that is already mixed-case;
        // the capitalizeFully call below lowercases them again, so "OCI" is restored afterwards.
        name = name.replace("Db","Database");
        boolean hasOci = name.contains("Oci");
        name = name.replace("Oci","OCI");
        // capitalizeFully lowercases the whole string and then uppercases the first letter after
        // each '_'. Since '_' is the only delimiter, a space-separated input such as "Validation
        // Error" comes out as "Validation error".
        name = WordUtils.capitalizeFully(name, new char[]{'_'}).replaceAll("_", " ");
        if (hasOci)
            name = name.replace("Oci","OCI");


		this.name = name;
	}

	/**
	 * The table wins over the built name: for id DUMP_DIR_PERMISSION this returns "Source Dump
	 * Directory Permission Check" rather than "Dump Directory Permission". For a null or unknown
	 * id, the value stored by setName is returned, which is null if setName was never called.
	 */
	public String getName() {

		if (idNameMap.containsKey(id))
         return idNameMap.get(id);

		return this.name;
	}

}
