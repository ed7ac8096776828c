/*
 * Holds shared string constants for registering and de-registering collection metadata. These
 * cover log and error message texts, change and collection type codes, upper-case keys,
 * EM_COLLECTION_ names and text fragments for building a BEGIN ... EXCEPTION ... END block. The
 * interface carries no logic, so editing a value only changes the text seen wherever it is used.
 */
package oracle.sysman.core.common.globalemfwk.model.collections.metadata;

public interface RegisterCollectionMetaDataConstants
{

public static final String SAVE_POINT = "savePoint";
public static final String CONNECTION_RESTORE_FAILURE = "Failed to revert Connection AutoCommitStatus.";
public static final String SAVE_POINT_RESTORE_FAILURE= "Failed to restore savePoint.";
public static final String ARGUMENT_READS_EROOR = "Error While Reading Arguments ..";
public static final String NO_SCHEDULED_COLLECTION_FOUND = "No Scheduled Collection to Register/ De-register in XML File ..";
public static final String NO_USER_COLLECTION_FOUND = "No User Collection to Register/ De-register in XML File ..";
public static final String NO_REAL_TIME_COLLECTION_FOUND = "No RealTime Collection to Register/ De-register in XML File ..";
public static final String JAXB_FAILS = "Binding Exception for XML File ..";
public static final String FAIL_TO_REGISTER = "Failed to Register Collection..";
public static final String FAIL_TO_DEREGISTER = "Failed to De-register Collection ..";
public static final String METHOD_NOT_IMPLEMENTED = "This Method is not implemented";
/**
 * The three change codes differ from one another, so an equality test against one of them selects
 * exactly one state.
 */
public static final String NEW_COLLECTION="NEW";
public static final String MODIFIED_COLLECTION="MOD";
public static final String DELETED_COLLECTION="DEL";
public static final String FREQUENCY_NEAR_REAL_TIME = "NEAR_REAL_TIME";
/**
 * Not the same value as USER_COLLECTION_TYPE ("U"), so comparisons must use the matching one of
 * the two.
 */
public static final String USER_COLLECTIONS="USC";
/**
 * Single-letter collection type codes; S, R and U are all distinct.
 */
public static final String SCHEDULED_COLLECTION_TYPE="S";
public static final String REALTIME_COLLECTION_TYPE= "R";
public static final String USER_COLLECTION_TYPE= "U";
/**
 * Holds a constraint name as a literal, so renaming that constraint means changing this string as
 * well.
 */
public static final String COLLECTION_PRIMARY_KEY_CONSTRAINT = "SCHEDULED_COLLECTION_TABLE_PK";
public static final String INSERT_BEGINS_FOR_COLLECTION="Insert Meta-Data Begins for Collection ..";
public static final String INSERT_ENDS_FOR_COLLECTION="Insert Meta-Data Ends for Collection ..";
public static final String UPDATE_METADATA_FOR_COLLECTION="Updating metadata collection to a new version ..";


/**
 * Every key from here to ASSOCIATED_SC_COLL equals its own constant name, so changing a value
 * means changing the matching lookup text as well.
 */
public static final String COLLECTION_NAME= "COLLECTION_NAME";
public static final String COLLECTION_TYPE= "COLLECTION_TYPE";
public static final String PROVIDER_CLASS= "PROVIDER_CLASS";
public static final String DATA_LOADER= "DATA_LOADER";
public static final String PAYLOAD_DELIVERY_CALLBACK= "PAYLOAD_DELIVERY_CALLBACK";
public static final String FUNCTIONAL_CATEGORY= "FUNCTIONAL_CATEGORY";
public static final String SERVICE_NAME= "SERVICE_NAME";
public static final String RESPONSE_MEDIA_TYPE= "RESPONSE_MEDIA_TYPE";
public static final String ACTION= "ACTION";
public static final String FREQUENCY= "FREQUENCY";
public static final String BATCH_SIZE= "BATCH_SIZE";

public static final String PRE_PROCESSOR_CLASS= "PRE_PROCESSOR_CLASS";

public static final String MARKER_NAME = "MARKER_NAME";
public static final String MARKER_TYPE = "MARKER_TYPE";
public static final String DEPENDENT = "DEPENDENT";
public static final String DEPENDEE = "DEPENDEE";
public static final String PLUGIN_ID= "PLUGIN_ID";
public static final String ASSOCIATED_SC_COLL= "ASSOCIATED_SC_COLL";


/**
 * Each of these five values also equals its own constant name.
 */
public static final String EM_COLLECTION_DEFS = "EM_COLLECTION_DEFS";

public static final String EM_COLLECTION_DEPS = "EM_COLLECTION_DEPS";

public static final String EM_COLLECTION_DETAILS = "EM_COLLECTION_DETAILS";

public static final String EM_COLLECTION_MARKER = "EM_COLLECTION_MARKER";

public static final String EM_COLLECTION_RT_DETAILS = "EM_COLLECTION_RT_DETAILS";

public static final String BEGIN = "BEGIN";
public static final String SEMICOLON = ";";
public static final String NEW_LINE = "\n";
/**
 * END already contains its semicolon, a newline and a closing slash, so no SEMICOLON or NEW_LINE
 * is needed after it.
 */
public static final String END = "END;\n/";
public static final String EXCEPTION = "EXCEPTION";
public static final String APOSTROPHE = "'";
}
