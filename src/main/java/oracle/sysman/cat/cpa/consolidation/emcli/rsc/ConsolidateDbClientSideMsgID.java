package oracle.sysman.cat.cpa.consolidation.emcli.rsc;

/**
 * This class is for client side message keys. These key values will be used to
 * access messages from message bundle for EM CLI commands on Consolidate Database
 */
public class ConsolidateDbClientSideMsgID
{
    /**
     * The value of each constant is the lookup key itself, so it must match the first column of
     * ConsolidateDbClientSideMsg exactly.
     */
    public static final String MOVE_DB_USAGE = "MOVE_DB_USAGE";
    public static final String MOVE_DB_SUMMARY = "MOVE_DB_SUMMARY";
    public static final String GET_SAMPLE_XML_USAGE = "GET_SAMPLE_XML_USAGE";
    public static final String GET_SAMPLE_XML_SUMMARY = "GET_SAMPLE_XML_SUMMARY";
    
    public static final String MOVE_DB_HELP_GROUP = "MOVE_DB_HELP_GROUP";
    public static final String FILE_NAME_EMPTY = "FILE_NAME_EMPTY";
    public static final String FILE_DOES_NOT_EXISTS = "FILE_DOES_NOT_EXISTS";
    public static final String FILE_READ_ERROR = "FILE_READ_ERROR";
    /**
     * No message row in ConsolidateDbClientSideMsg uses this key, so a lookup with it finds
     * nothing in that bundle.
     */
    public static final String MOVE_DB_VERB_GROUP_NAME = "MOVE_DB_VERB_GROUP_NAME";
    public static final String XML_SAVE_SUCCESS = "XML_SAVE_SUCCESS";
    public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
}
