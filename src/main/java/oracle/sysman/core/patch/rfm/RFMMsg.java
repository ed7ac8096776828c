/*
 * Supplies the text for the message IDs in RFMMsgID through a ListResourceBundle. Each ID maps to
 * a pattern in which numbered placeholders such as {0} and {1} are filled in when the message is
 * built. For example, TOTAL_TIMES with the argument "1500" gives "Total time (ms): 1500". Error
 * patterns put an error value in {0} and a cause in {1}; detail labels take a single {0}.
 */
package oracle.sysman.core.patch.rfm;

import java.util.ListResourceBundle;

/**
 * A bundle with this base name is looked up by the ResourceBundle family rules, so localized
 * copies would be subclasses named with a locale suffix carrying the same keys.
 */
public class RFMMsg extends ListResourceBundle {

    /**
     * Each row is a key and its text. Every constant in RFMMsgID has exactly one row here: 40
     * constants and 40 rows. ResourceBundle.getString throws MissingResourceException for a key
     * with no row, so any new ID needs a row here, and a localized bundle should repeat the keys.
     * Some rows, such as XML_DOC_IS_EMPTY, have no placeholders and read the same whatever
     * arguments are passed.
     */
    static final Object[][] contents = {
        {RFMMsgID.UNEXPECTED_EXCEPTION,     "Error {0}: Encountered an unexpected exception.\nCause: {1}"},
        {RFMMsgID.REP_ACCESS_ERROR,         "Error {0}: An error occurred while attempting to access the repository.\nCause: {1}"},
        {RFMMsgID.UNEXPECTED_IO_EXCEPTION,  "Error {0}: Encountered an unexpected IO exception.\nCause: {1}"},
        {RFMMsgID.SQL_INTEGRITY_CONSTRAINT_VIOLATION_EXCEPTION, "Error {0}: An integrity constraint, that is, a foreign key, a primary key, or a unique key has been violated.\nCause: {1}"},
        {RFMMsgID.DATA_PARSE_ERROR,         "Error {0}: Encountered an error while parsing the ARU XML.\nCause: {1}"},
        {RFMMsgID.NO_CACHED_RESOURCE_FOUND, "Error {0}: Could not find the corresponding resource for the URI {1} in the catalog file. This resource is required to run the \"Refresh From My Oracle Support\" job."},
        {RFMMsgID.INVALID_XML_FORMAT_ONLINE, "Error {0}: Invalid ARU XML format.\nCause: {1}\nAction: Contact Oracle support."},
        {RFMMsgID.INVALID_XML_FORMAT_OFFLINE, "Error {0}: Invalid ARU XML format.\nCause: {1}\nAction: Check if the format of the ARU metadata file in the uploaded catalog file is correct.\n\tTo upload a new catalog file, from the Setup menu, select Provisioning and Patching, then select Offline Patching."},
        {RFMMsgID.XML_DOC_IS_EMPTY,         "The XML document is empty"},
        {RFMMsgID.XML_DOC_HAS_NO_VALID_CONTENTS,  "The XML document does not have any valid contents."},
        {RFMMsgID.RESULTS_NODE_NOT_FOUND,   "The <results> node was not found where it was expected."},
        {RFMMsgID.ROWSET_NODE_NOT_FOUND,    "The <ROWSET> node was not found where it was expected."},
        {RFMMsgID.XML_NODE_DATA_IS_NOT_FULL,  "Some required attributes or content are missing from a XML node. The full content of the XML node is \"{0}\"."},
        {RFMMsgID.ROLLING_BACK,              "An error has occurred. The session is being rolled back."},
        {RFMMsgID.DONE_AND_TIMES,           "Done. Time (ms): {0}"},
        {RFMMsgID.TOTAL_TIMES,              "Total time (ms): {0}"},
        {RFMMsgID.RFM_JOB_SUCCEEDED,        "This job has run successfully."},
        {RFMMsgID.RFM_JOB_FAILED,           "This job failed. For more information, check the logs."},
        {RFMMsgID.FAILED_TO_CREATE_ARU_DUMP_DIR,  "OBSOLETE"},
        {RFMMsgID.NOT_PERMISSION_TO_CREATE_DIR,  "OBSOLETE"},
        {RFMMsgID.NO_WRITE_PERM_TO_ARU_DUMP_DIR,  "OBSOLETE"},
        {RFMMsgID.NOT_A_DIRECTORY,             "OBSOLETE"},
        {RFMMsgID.ARU_PRODUCT_DETAILS,      "Product ( {0} )"},
        {RFMMsgID.ARU_RELEASE_DETAILS,      "Release ( {0} )"},
        {RFMMsgID.ARU_PLAFORM_DETAILS,      "Platform ( {0} )"},
        {RFMMsgID.ARU_LANGUAGE_DETAILS,     "Language ( {0} )"},
        {RFMMsgID.ARU_GROUPS_DETAILS,       "Product Groups ( {0} )"},
        {RFMMsgID.ARU_PREL_DETAILS,         "Product Release ( {0} )"},
        {RFMMsgID.ARU_CREL_DETAILS,         "Component release ( {0} )"},
        {RFMMsgID.ARU_TARGET_DETAILS,       "Target ( {0} )"},
        {RFMMsgID.ARU_PATCH_RECOMMENDATIONS_DETAILS, "Patch Recommendations ( {0} )"},
        {RFMMsgID.PATCH_RECOM_IS_DISABLED, "Information: Patch recommendations are not generated as they are currently disabled."},
        {RFMMsgID.EM_CATALOG_FILE_NOT_FOUND_IN_SWLIB,  "Error {0}: The catalog file was not found in Software Library at \"{1}\"."},
        {RFMMsgID.NO_WRITE_PERM_TO_TMP_DIR, "The application does not have write permission on the system temporary directory \"{0}\"."},
        {RFMMsgID.UNVALID_CATALOG_FILE, "The uploaded catalog file is not a zip file."},
        {RFMMsgID.CATALOG_FILE_LACK_ERROR, "The uploaded catalog file does not contain the following files: \"{1}\"."},
        {RFMMsgID.UPLOAD_CATALOG_FILE_SWLIB_ERROR, "An error occurred while uploading the catalog file to Software Library."},
        {RFMMsgID.ONLINE_UPLOAD_FAILED, "Failed to upload the catalog file as Enterprise Manager is running in online mode."},
        {RFMMsgID.TWO_RFM_JOB_FAILED, "The catalog file is being processed in another session. Retry the operation later."},
        {RFMMsgID.CATALOG_FILE_ERROR, "No catalog file was specified."}
        };

    /**
     * ListResourceBundle calls this to build its key lookup, so the contents must not hold a null
     * key or a null value.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }

}
