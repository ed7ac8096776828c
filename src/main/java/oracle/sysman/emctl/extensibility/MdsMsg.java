/*
 * Supplies the English text for the metadata register and deregister commands as a
 * ListResourceBundle. Each key maps to a message whose {0} and {1} placeholders are filled in by
 * whoever formats it, and most keys have a matching constant in MdsMsgID.
 */
package oracle.sysman.emctl.extensibility;

import java.util.ListResourceBundle;

public class MdsMsg extends ListResourceBundle
{

    /** 
     * Returns the message contents
     * 
     */
    public Object[][] getContents()
    {
        // ListResourceBundle calls this when a key is first needed and copies the pairs into its
        // own lookup table, so the shared static array is handed over as is.
        return contents;
    }

    /**
     * Each row is a {key, text} pair, and a key asked for but absent here and in any parent makes
     * ResourceBundle.getString throw MissingResourceException. The EM-04034 usage text spans
     * several lines through embedded \n breaks, and DEREG_FILE_LIST_FORMAT escapes the quotes
     * around the ; it shows.
     */
    static final Object[][] contents = { 
    		{"EM-04034", "Usage: \n" +
    		                    "      emctl register oms metadata -service <Metadata Service Id> (-file <Metadata Instance file> | -file_list <File containing list of files to register>)  (-core | -pluginId <Plug-in Id>) [-sysman_pwd <sysman password>] \n\n" +
    		                    "      emctl deregister oms metadata -service <Metadata Service Id> (-file <Metadata Instance file> && (-old_file <File containing previous metadata instances> | -no_old_file <in case there are no previous metadata instances>)) | -file_list <File containing list of ';' separeated new and old files to deregister>) (-core | -pluginId <Plug-in Id>) [-sysman_pwd <sysman password>] \n\n"},

    		{"PWD_PROMPT","SYSMAN password: "},
    		{"EM-04035","Unable to read password!  Exiting..."},
    		{"EM-04036","Unable to get a connection to the repository!  Exiting..."},
    		{"MORE_THAN_ONE_ARG","Found more than one {0} argument"},
    		{"NO_VALUE_FOR_ARG","Found no value for {0} argument"},
    		{"UNRECOGNIZED_ARG","Found unrecognized argument: "},
    		{"NONSENSE_ARGS","Invalid arguments!"},
    		{"EM-04038","Input file {0} does not exist"},
            {"METADATA_REGISTRATION_SUCCESSFUL","Metadata registration successful"},
            {"EM-04041", "Error occurred during Metadata registration. Error is: {0}. Check {1} for more details."},
            {"EM-04040", "Metadata operation is skipped. Reason: {0}. Check {1} for more details."},
            {"METADATA_DEREGISTRATION_SUCCESSFUL","Metadata de-registration successful"},
            {"EM-04042", "Error occurred during Metadata de-registration. Error is: {0}. Check {1} for more details."},
		    {"DEREG_FILE_LIST_FORMAT","File specified by {0} should contain < file> and <old_file> separated by \";\" in each line. "},
            {"EM-04039","This operation is not supported by service {0}"},
            {"GENERATED_SQL_FILE_DIR", "Sql files are generated in directory: {0}"},
            {"GENERATED_SQL_FILE_NAME", "Sql files names are:"},
            {"ONLY_ONE_ARG_CAN_BE_SPECIFIED", "Only one of the following two arguments: {0}, {1} can be specified"},
            {"SPECIFIED_FILE_DOES_NOT_EXISTS", "File {0} specified by argument {1} does not exists"},
            {"EM-04037","The Plug-in {0} is not deployed on this Management Server. The plug-in has to be deployed first to register metadata for that plug-in. Please check {1} for more details."},
        };

}
