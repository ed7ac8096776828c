/*
 * Supplies the English text for the Java EE Application Component pages as a
 * java.util.ListResourceBundle: one static table of key/value pairs that ResourceBundle.getBundle
 * loads, with getContents as the only hook. Its keys are the same strings held by the constants in
 * JavaEEAppCompMsgID, so the two files must change together. Several values are
 * java.text.MessageFormat patterns with numbered {n} slots that callers fill in after the lookup.
 */
package oracle.sysman.emas.rsc.jeeappcomp;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle of its family: ResourceBundle.getBundle makes it the parent of any
 * locale-suffixed JavaEEAppCompMsg_xx bundle. A key missing from a localized table therefore falls
 * back to the text here, and a key missing here as well makes getString throw
 * MissingResourceException.
 */
public class JavaEEAppCompMsg extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies every row into its own
	 * hash table keyed by the first column; later lookups never come back here. Each row must be a
	 * two-element {String key, Object value} pair. A null key or value makes that first lookup
	 * throw NullPointerException, and if a key repeats, the row read last wins.
	 */
	public Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy; because loading reads it only
		// once, the table a bundle already uses is fixed at that moment.
		return contents;
	}

	/**
	 * Row order does not affect lookup. Values holding {n} are MessageFormat patterns, where a
	 * doubled quote '' prints one apostrophe: DUP_ENTRY_WARNING_MSG formatted with app.ear yields
	 * An entry with the name 'app.ear' already exists. BYTES_LBL through GB_LBL each take one
	 * number in {0}, FILE_TYPE_NAME_DONOT_MATCH takes the file in {0} and the type in {1}, and
	 * AGENT_LOC_NOT_ACCESS_ERR takes eight arguments, with the credential in {4} and the location
	 * in {6}. getString returns every value raw; only a MessageFormat call fills the slots.
	 */
	static final Object[][] contents = {
			{"NAME_COL", "Name"},
			{"STATUS_COL", "Status"},
			{"NO_FILES_SET", "No files are associated with this entity."},
			{"FILE_SIZE", "Size"},
			{"MIME_TYPE", "Mime Type"},
			{"UPLOAD_FILES", "Upload Files"},
			{"REFER_TO_FILES", "Refer Files"},
			{"FILE_SOURCE_LBL", "File Source"},
			{"UPLOAD_FROM_LOCAL_LBL", "Local Machine"},
			{"UPLOAD_FROM_AGENT_LBL", "Agent Machine"},
			{"HOST_NAME", "Host"},
			{"SELECT_HOST_DESC", "Select the source host."},
			{"SELECT_STRGE_LOC_LBL", "Select the storage location."},
			{"OMS_CONF_LOC", "Upload Location"},
			{"REMOVE_LBL", "Remove"},
			{"NO_NEW_FILES", "No new files are added yet."},
			{"UPLOAD_TABL_SUMR2", "This table displays all the files that are to be uploaded into this entity."},
			{"SRC_PATH", "Source File"},
			{"EXTERNAL_LOC_DIALOG_TITLE", "Select External Location"},
			{"EXTERNAL_LOC_LBL", "Storage Type"},
			{"HTTP_LOCS_LBL", "HTTP"},
			{"NFS_LOCS_LBL", "NFS"},
			{"SELECT_EXTERNAL_LOC_DESC", "Select an external source location."},
			{"NO_EXTERNAL_FILES_EMPTY_LBL", "No files are added yet."},
			{"SUMM_EXT_TABLE", "Displays all files that are located externally."},
			{"ADD_EXTR_FILE", "Add Referenced File({0})"},
			{
					"UPLOAD_INTR_TEXT",
					"Select one or more files to be associated with the entity. Files can be uploaded to a Software Library storage location."},
			{"UPLOAD_STORAGE_LOC", "Upload Location"},
			{"SELECT_WRITABLE_LOC", "Select Upload Location"},
			{"ADD_SOURCE_FILE", "Add File"},
			{"EXT_AGENT_LOCS_LABEL", "Agent"},
			{"OMS_FILESYSTEM_LBL", "OMS Shared Filesystem"},
			{"AGENT_FILESYSTEM_LBL", "OMS Agent Filesystem"},
			{"BASE_LOC_LBL", "Base Location"},
			{"MAIN_FILE_LBL", "Main File"},
			{"UNSELECTED_LBL", "<None>"},
			{"ORACLE_OWNER_LBL", "ORACLE"},
			{"SELECT_ATTACHMENT_FILE_SHORT_DESC", "Select a file."},
			{"PATH_SEP", "/"},
			{
					"ATTACHMENT_SIZE_UI_WARNING",
					"The selected file has size more than 2MB. The file size should be less than 2MB."},
			{
					"AGENT_LOC_NOT_ACCESS_ERR",
					"{0}{1}The associated credential is not accessible.{2}{3}You do not have privilege to view the credential ''{4}''{5}associated with ''{6}'' location. Select another location.{7}"},
			{
					"AGENT_CRED_DELETED_MSG",
					"{0}{1}The associated credential may have been deleted.{2}{3}Please see logs for detail.{4}"},
			{"EXT_SRC_SHORT_DESC", "Specify relative path to a file under Base Location."},
			{"BYTES_LBL", "{0} Bytes"},
			{"KB_LBL", "{0} KB"},
			{"MB_LBL", "{0} MB"},
			{"GB_LBL", "{0} GB"},
			{"DUP_ENTRY_WARNING_MSG", "An entry with the name ''{0}'' already exists."},
			{"SIZE_SHORT_DESC", "Specify size of the source file."},
			{"NOT_AVAIL_LBL", "Not Available"},
			{"SIZE_BYTES_LBL", "Size (Bytes)"},
			{"SPECIFY_UPLOAD_DEST_LBL", "Specify Destination"},
			{
					"CHOOSE_UPLOAD_DEST_INSTR_TEXT",
					"Choose a Software Library upload files storage location for uploading the specified files."},
			{
					"CHOOSE_UPLOAD_SRC_INSTR_TEXT",
					"The Java EE Application Component must contain a standard Java EE archive (For example .ear, .war, .jar, .rar, or .gar) and optional files such as Plan (0..1), Pre-Deployment Script (0..1), Post-Deploy Script (0..1), Target Execution Script (0..1), Additional File (0..N). These files can be uploaded separately or as a zip file that contains a JavaEEAppComp.manifest manifest file describing the contents of the file. See the Online Help for the manifest file format. Files can be uploaded either from the local filesystem or from a remote filesystem monitored by an Enterprise Manager Agent. The 'Save and Upload' action submits a file transfer job that uploads the remote files to the specified upload location."},
			{"SPECIFY_SRC_REFER_LOC_LBL", "Specify Source"},
			{"EXT_SOURCE_LOC_LBL", "Referenced File Location"},
			{"LOC_PATH_LBL", "Location Path"},
			{"CHOOSE_EXT_SRC_INSTR_TEXT", "Files can be referred from an existing referenced file storage location."},
			{"ASSOCIATED_FILES_LBL", "Associated Files"},
			{"STORED_ON_LOC_LBL", "Stored on"},
			{"NEW_LBL", "New"},
			{"GENERIC_ERR_MSG", "An error was encountered. Please check the logs."},
			{"ARCHIVE", "Archive"},
			{"PLAN", "Plan"},
			{"PRE_DEPLOYMENT_SCRIPT", "Pre-Deploy Script"},
			{"POST_DEPLOYMENT_SCRIPT", "Post-Deploy Script"},
			{"TARGET_EXECUTION_SCRIPT", "Target Execution Script"},
			{"ADDITIONAL_FILES", "Additional File"},

			{"TYPE", "Type"},
			{
					"NOT_ZIP_FILE_UPLOAD",
					"Please upload zip file with .zip extension and it should be complaint with the Java EE Application component defined format."},
			{
					"NOT_PROPER_ZIP_FILE",
					"The uploaded zip file is not complaint with the Java EE Application component defined structure, please upload proper zip file"},

			{"LOC_TBL_EMPTY_TEXT", "No locations found."},
			{"OMS_LOC_TBL_SUMM", "This table displays the configured OMS Shared Filesystem locations."},
			{"LOCATION_COL_LBL", "Location"},
			{"WRITABLE_AGENT_LOC_TBL_SUMM", "This table displays the configured Agent Filesystem locations."},
			{"HOST_NAME_LBL", "Host Name"},
			{"HTTP_LOC_TBL_SUMM", "This table displays the configured HTTP locations."},
			{"NFS_LOC_TBL_SUMM", "This table displays the configured NFS locations."},
			{"EXT_AGENT_LOC_TBL_SUMM", "This table displays the configured External Agent locations."},
			{"INDIVIDUAL_FILE", "Individual Files"},
			{"FILES_UPLOAD_TYPE", "Files Upload Type"},
			{"ZIP_FILE", "Zip File"},
			{"FILE_TYPE_ALREADY_SELECTED", "File type of {0} is already selected"},
			{"MANIFEST_READ_FAILED", "Reading of manifest failed"},
			{"FILE_TYPE_NAME_DONOT_MATCH", "File {0} can not be set as {1}."},
			{"NEED_ARCHIVE", "Please upload at least one archive."},
			{"SELECT_FILE_TYPE", "File type selection is mandatory for all files."},
			{
					"SELECT_SINGLE_ZIP_FILE",
					"In Zip file upload need to select only the zip file, if your selection has any other files, please deselect them."},
			{"WRONG_FILE_STATUS", "Please correct the file entries, some of the files are not updatable."},
			{"LBL_UploadJobtype", "Software Library File Upload for Java EE Component."},
			{
					"SET_PREFFERED_CREDENTIALS",
					"OMS host preferred credentials are not set, please set credentials before proceeding with Java EE Application Component creation."},
			{
					"FILE_NAME_VALIDATION_MSG",
					"File name should have the extension of the uploaded file and also should start with alphanumeric value."},
			{"SELECT_UPLOAD_LOCATION", "Please select an upload location."},
			{"SELECT_SOURCE_FILE", "Please select a source file."},
			{"NAME_REQUIRED", "Please specify a name."},
			{"NAME_AND_SELECT_SOURCE_FILE", "Please select a source file and specify a name."},

	};

}
