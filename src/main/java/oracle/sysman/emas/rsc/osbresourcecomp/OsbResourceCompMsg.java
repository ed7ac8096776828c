/*
 * Holds the English text for a file-upload and file-reference screen as a ListResourceBundle, in
 * which each row of contents pairs a key string from OsbResourceCompMsgID with the text shown for
 * it. When code asks the bundle for a key, ListResourceBundle calls getContents once, loads the
 * rows into a lookup map and answers later lookups from that map. Some texts are plain labels, and
 * others carry numbered placeholders such as {0} that the caller fills in when formatting. The two
 * classes must stay in step, because a lookup matches on the key string's value, not on the
 * constant's name.
 */
package oracle.sysman.emas.rsc.osbresourcecomp;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so ResourceBundle.getBundle treats this as the base
 * bundle of its family. A locale-specific variant named with a suffix such as _fr would be
 * searched first, and this class supplies any key that variant lacks. A key found in neither makes
 * getString throw MissingResourceException.
 */
public class OsbResourceCompMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time it needs a value and puts the rows into its own
   * map in array order. A row with a null key or a null value makes that load throw
   * NullPointerException. If two rows share a key, the later row replaces the earlier one.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so ListResourceBundle reads
    // exactly the rows declared below.
    return contents;
  }

  /**
   * Each row is {key, text}, and the key must equal the value of an OsbResourceCompMsgID constant.
   * Texts with {n} placeholders and doubled quotes are written in java.text.MessageFormat pattern
   * syntax. Formatting DUP_ENTRY_WARNING_MSG with the argument a.jar gives An entry with the name
   * 'a.jar' already exists., and BYTES_LBL with 512 gives 512 Bytes. AGENT_LOC_NOT_ACCESS_ERR has
   * eight slots, {0} to {7}; under MessageFormat, any slot with no argument stays as literal {n}.
   * The OSB instruction text puts single quotes around Save and Upload and has no placeholders.
   * Read with getString, it keeps those quotes, but MessageFormat would treat them as quoting and
   * drop them.
   */
  static final Object[][] contents =
  {
    // LABELS
    { OsbResourceCompMsgID.NAME_COL, "Name"},
    { OsbResourceCompMsgID.STATUS_COL, "Status"},
    { OsbResourceCompMsgID.NO_FILES_SET, "No files are associated with this entity."},
    { OsbResourceCompMsgID.FILE_SIZE, "Size"},
    { OsbResourceCompMsgID.MIME_TYPE, "Mime Type"},
    { OsbResourceCompMsgID.UPLOAD_FILES, "Upload Files"},
    { OsbResourceCompMsgID.REFER_TO_FILES, "Refer Files"},
    { OsbResourceCompMsgID.FILE_SOURCE_LBL, "File Source"},
    { OsbResourceCompMsgID.UPLOAD_FROM_LOCAL_LBL, "Local Machine"},
    { OsbResourceCompMsgID.UPLOAD_FROM_AGENT_LBL, "Agent Machine"},
    { OsbResourceCompMsgID.HOST_NAME, "Host"},
    { OsbResourceCompMsgID.SELECT_HOST_DESC, "Select the source host."},
    { OsbResourceCompMsgID.SELECT_STRGE_LOC_LBL, "Select the storage location."},
    { OsbResourceCompMsgID.OMS_CONF_LOC, "Upload Location"},
    { OsbResourceCompMsgID.REMOVE_LBL, "Remove"},
    { OsbResourceCompMsgID.NO_NEW_FILES, "No new files are added yet."},
    { OsbResourceCompMsgID.UPLOAD_TABL_SUMR2, "This table displays all the files that are to be uploaded into this entity."},
    { OsbResourceCompMsgID.SRC_PATH, "Source File"},
    { OsbResourceCompMsgID.EXTERNAL_LOC_DIALOG_TITLE, "Select External Location"},
    { OsbResourceCompMsgID.EXTERNAL_LOC_LBL, "Storage Type"},
    { OsbResourceCompMsgID.HTTP_LOCS_LBL, "HTTP"},
    { OsbResourceCompMsgID.NFS_LOCS_LBL, "NFS"},
    { OsbResourceCompMsgID.SELECT_EXTERNAL_LOC_DESC, "Select an external source location."},
    { OsbResourceCompMsgID.NO_EXTERNAL_FILES_EMPTY_LBL, "No files are added yet."},
    { OsbResourceCompMsgID.SUMM_EXT_TABLE, "Displays all files that are located externally."},
    { OsbResourceCompMsgID.ADD_EXTR_FILE, "Add Referenced File({0})"},


    { OsbResourceCompMsgID.UPLOAD_INTR_TEXT, "Select one or more files to be associated with the entity. Files can be uploaded to a Software Library storage location."},
    { OsbResourceCompMsgID.UPLOAD_STORAGE_LOC, "Upload Location"},
    { OsbResourceCompMsgID.SELECT_WRITABLE_LOC, "Select Upload Location"},
    { OsbResourceCompMsgID.ADD_SOURCE_FILE, "Add File"},
    { OsbResourceCompMsgID.EXT_AGENT_LOCS_LABEL, "Agent"},
    { OsbResourceCompMsgID.OMS_FILESYSTEM_LBL, "OMS Shared Filesystem"},
    { OsbResourceCompMsgID.AGENT_FILESYSTEM_LBL, "OMS Agent Filesystem"},
    { OsbResourceCompMsgID.BASE_LOC_LBL, "Base Location"},
    { OsbResourceCompMsgID.MAIN_FILE_LBL, "Main File"},
    { OsbResourceCompMsgID.UNSELECTED_LBL, "<None>"},
    { OsbResourceCompMsgID.ORACLE_OWNER_LBL, "ORACLE"},
    { OsbResourceCompMsgID.SELECT_ATTACHMENT_FILE_SHORT_DESC, "Select a file."},
    { OsbResourceCompMsgID.PATH_SEP, "/"},


    { OsbResourceCompMsgID.ATTACHMENT_SIZE_UI_WARNING, "The selected file has size more than 2MB. The file size should be less than 2MB."},
    { OsbResourceCompMsgID.AGENT_LOC_NOT_ACCESS_ERR, "{0}{1}The associated credential is not accessible.{2}{3}You do not have privilege to view the credential ''{4}''{5}associated with ''{6}'' location. Select another location.{7}"},
    { OsbResourceCompMsgID.AGENT_CRED_DELETED_MSG, "{0}{1}The associated credential may have been deleted.{2}{3}Please see logs for detail.{4}"},

    { OsbResourceCompMsgID.EXT_SRC_SHORT_DESC, "Specify relative path to a file under Base Location."},
    { OsbResourceCompMsgID.BYTES_LBL, "{0} Bytes"},
    { OsbResourceCompMsgID.KB_LBL, "{0} KB"},
    { OsbResourceCompMsgID.MB_LBL, "{0} MB"},
    { OsbResourceCompMsgID.GB_LBL, "{0} GB"},
    { OsbResourceCompMsgID.DUP_ENTRY_WARNING_MSG, "An entry with the name ''{0}'' already exists."},
    { OsbResourceCompMsgID.SIZE_SHORT_DESC, "Specify size of the source file."},
    { OsbResourceCompMsgID.NOT_AVAIL_LBL, "Not Available"},
    { OsbResourceCompMsgID.SIZE_BYTES_LBL, "Size (Bytes)"},
    { OsbResourceCompMsgID.SPECIFY_UPLOAD_DEST_LBL, "Specify Destination"},
    { OsbResourceCompMsgID.CHOOSE_UPLOAD_DEST_INSTR_TEXT, "Choose a Software Library upload files storage location for uploading the specified files."},
    { OsbResourceCompMsgID.CHOOSE_UPLOAD_SRC_INSTR_TEXT_OSB ,"The OSB Resource Component must contain a standard OSB Configuration jar and additional files such as Customization file (0..1) and Post-Deploy Script (0..1), These files can be uploaded separately or as a zip file that contains a OSBResourceComp.manifest manifest file describing the contents of the file. See the Online Help for the manifest file format. Files can be uploaded either from the local filesystem or from a remote filesystem monitored by an Enterprise Manager Agent. The 'Save and Upload' action submits a file transfer job that uploads the remote files to the specified upload location."},
    { OsbResourceCompMsgID.SPECIFY_SRC_REFER_LOC_LBL, "Specify Source"},
    { OsbResourceCompMsgID.EXT_SOURCE_LOC_LBL, "Referenced File Location"},
    { OsbResourceCompMsgID.LOC_PATH_LBL, "Location Path"},
    { OsbResourceCompMsgID.CHOOSE_EXT_SRC_INSTR_TEXT, "Files can be referred from an existing referenced file storage location."},
    { OsbResourceCompMsgID.ASSOCIATED_FILES_LBL, "Associated Files"},
    { OsbResourceCompMsgID.STORED_ON_LOC_LBL, "Stored on"},

    { OsbResourceCompMsgID.NEW_LBL, "New"},
    // these  are error msgs.
    { OsbResourceCompMsgID.GENERIC_ERR_MSG, "An error was encountered. Please check the logs." },

    { OsbResourceCompMsgID.ARCHIVE, "Archive" },
    { OsbResourceCompMsgID.PLAN, "Plan" },
    
    { OsbResourceCompMsgID.CUSTOMIZATION_FILE, "Customization File" },
    { OsbResourceCompMsgID.PRE_DEPLOYMENT_SCRIPT, "Pre-Deploy Script" },
    { OsbResourceCompMsgID.POST_DEPLOYMENT_SCRIPT, "Post-Deploy Script" },
    { OsbResourceCompMsgID.TARGET_EXECUTION_SCRIPT, "Target Execution Script" },
    { OsbResourceCompMsgID.ADDITIONAL_FILES, "Additional File" },
    
    { OsbResourceCompMsgID.TYPE, "Type" },
    
    
    {  OsbResourceCompMsgID.NOT_ZIP_FILE_UPLOAD, "Please upload zip file with .zip extension and it should be complaint with the Java EE Application component defined format." },
    {  OsbResourceCompMsgID.NOT_PROPER_ZIP_FILE, "The uploaded zip file is not complaint with the Java EE Application component defined structure, please upload proper zip file" },
  
    
    //oms file location
    { OsbResourceCompMsgID.LOC_TBL_EMPTY_TEXT, "No locations found." },
    { OsbResourceCompMsgID.OMS_LOC_TBL_SUMM, "This table displays the configured OMS Shared Filesystem locations." },
    { OsbResourceCompMsgID.LOCATION_COL_LBL, "Location" },
    
    //agent file location
    { OsbResourceCompMsgID.WRITABLE_AGENT_LOC_TBL_SUMM, "This table displays the configured Agent Filesystem locations." },
    { OsbResourceCompMsgID.HOST_NAME_LBL, "Host Name" },
    
    //http file location
    { OsbResourceCompMsgID.HTTP_LOC_TBL_SUMM, "This table displays the configured HTTP locations." },
    { OsbResourceCompMsgID.NFS_LOC_TBL_SUMM, "This table displays the configured NFS locations." },
    
    //External agent file location
    { OsbResourceCompMsgID.EXT_AGENT_LOC_TBL_SUMM, "This table displays the configured External Agent locations." },
    
    { OsbResourceCompMsgID.INDIVIDUAL_FILE, "Individual Files" },
    { OsbResourceCompMsgID.FILES_UPLOAD_TYPE, "Files Upload Type" },
    { OsbResourceCompMsgID.ZIP_FILE, "Zip File" },

    { OsbResourceCompMsgID.FILE_TYPE_ALREADY_SELECTED, "File type of {0} is already selected" },
    { OsbResourceCompMsgID.MANIFEST_READ_FAILED, "Reading of manifest failed" },
    { OsbResourceCompMsgID.FILE_TYPE_NAME_DONOT_MATCH, "File {0} can not be set as {1}." },
    
    { OsbResourceCompMsgID.NEED_ARCHIVE, "Please upload at least one archive." },
    { OsbResourceCompMsgID.SELECT_FILE_TYPE, "File type selection is mandatory for all files." },
    { OsbResourceCompMsgID.SELECT_SINGLE_ZIP_FILE, "In Zip file upload need to select only the zip file, if your selection has any other files, please deselect them." },
    { OsbResourceCompMsgID.WRONG_FILE_STATUS, "Please correct the file entries, some of the files are not updatable." },
    { OsbResourceCompMsgID.LBL_UploadJobtype, "Software Library File Upload for Java EE Component." },
    { OsbResourceCompMsgID.SET_PREFFERED_CREDENTIALS, "OMS host preferred credentials are not set, please set credentials before proceeding with Java EE Application Component creation."},
  
    { OsbResourceCompMsgID.FILE_NAME_VALIDATION_MSG,"File name should have the extension of the uploaded file and also should start with alphanumeric value."},
    
    { OsbResourceCompMsgID.FILE_TYPE_NOT_SUPPORTED_WARNING,"Only .jar, .xml and .pl or .py file types are allowed to add"}
  };

}
