/*
 * Holds the string keys used to look up messages in MdsMsg, so callers name a message by a
 * constant instead of by its raw key.
 */
package oracle.sysman.emctl.extensibility;

public class MdsMsgID
{
    /**
     * Keys with an EM- code name numbered messages; each other key is a plain name spelled the
     * same as its constant.
     */
    public static final String USAGE ="EM-04034";

    public static final String PWD_PROMPT = "PWD_PROMPT";

    public static final String UNABLE_TO_READ_PWD = "EM-04035";

    public static final String UNABLE_TO_CONN = "EM-04036";

    public static final String MORE_THAN_ONE_ARG = "MORE_THAN_ONE_ARG";

    public static final String NO_VALUE_FOR_ARG = "NO_VALUE_FOR_ARG";

    public static final String UNRECOGNIZED_ARG = "UNRECOGNIZED_ARG";

    public static final String NONSENSE_ARGS = "NONSENSE_ARGS";

    /**
     * EM-04038 takes one argument, the input file, whereas SPECIFIED_FILE_DOES_NOT_EXISTS also
     * takes the argument that named the file as {1}.
     */
    public static final String FILE_DOES_NOT_EXISTS = "EM-04038";

    public static final String METADATA_REGISTRATION_SUCCESSFUL = "METADATA_REGISTRATION_SUCCESSFUL";

    public static final String METADATA_REGISTRATION_FAILURE = "EM-04041";

    public static final String METADATA_OPERATION_SKIPPED = "EM-04040";

    public static final String METADATA_DEREGISTRATION_SUCCESSFUL = "METADATA_DEREGISTRATION_SUCCESSFUL";

    public static final String METADATA_DEREGISTRATION_FAILURE = "EM-04042";

    public static final String GENERATED_SQL_FILE_DIR = "GENERATED_SQL_FILE_DIR";

    public static final String GENERATED_SQL_FILE_NAME = "GENERATED_SQL_FILE_NAME";

    public static final String ONLY_ONE_ARG_CAN_BE_SPECIFIED = "ONLY_ONE_ARG_CAN_BE_SPECIFIED";

    public static final String SPECIFIED_FILE_DOES_NOT_EXISTS = "SPECIFIED_FILE_DOES_NOT_EXISTS";

    public static final String DEREG_FILE_LIST_FORMAT = "DEREG_FILE_LIST_FORMAT";

    /**
     * Each value here must match its key in MdsMsg exactly; EM-04037 expects the plug-in id as {0}
     * and a place to check for details as {1}.
     */
    public static final String PLUGIN_NOT_DEPLOYED_ERROR = "EM-04037";
    public static final String METADATA_OPERATION_NOT_SUPPORTED = "EM-04039";
}
